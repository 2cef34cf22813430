/*
 * Keeps the state of one radio device: setMessage decodes each received telegram into int fields,
 * choosing the byte layout by data byte 5, and the getters hand those values to the GUI. The ID,
 * description, location and five out_ settings are stored through Simple XML annotations. reset
 * takes settings from DeviceVectors.eventListener, saves the record as XML, sends an 8-byte
 * configuration telegram and sets writePending. startHeartBeat and actionPerformed share the busy
 * flag and a Swing timer, which mark the record for about one second. How a 0x3D telegram is
 * decoded depends on valvePosition from an earlier 0x1D telegram, so the order in which telegrams
 * arrive matters.
 */
package com.lanveza.enocean.devices;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.RadioTelegram;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.XmlStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "KP_MD15")
public class MD15Device implements SensorRecord, ActionListener,
        Serializable, Cloneable
{

    private static final long serialVersionUID = 1L;
    @Element(name = "EnoceanID")
    private long enoceanID;
    /**
     * When true, setMessage asks AirConfig to redraw after each decode. Only setConfiguring
     * changes it.
     */
    private boolean configuring = false;
    /**
     * Set by setDetected and read back through isInverted.
     */
    private boolean teachIn = false;
    private SensorMessage lastMessage = null;
    @Element(name = "Description", required = false)
    private String shortDesc;
    @Element(name = "Location", required = false)
    private String longDesc;
    /**
     * Set by startHeartBeat and cleared by the timer in actionPerformed; isReversedOperation
     * returns it.
     */
    private boolean busy = false;
    /**
     * Becomes true once reset has sent a configuration telegram, and false again in
     * setOutputSensor; isRepeated returns it.
     */
    private boolean writePending = false;
    private Timer blinkTimer;
    private int profile = 0;
    private int valvePosition = 0;
    private int supplyTemp = 0;
    private int returnTemp = 0;
    private int valveMode = 0;
    private int flowRate = 0;
    private int errorCode = 0;
    private int runTime = 0;
    private int lowTemp = 0;
    private int highTemp = 0;
    private int energyCount = 0;
    private int offsetTemp = 0;
    private int thresholdA = 0;
    private int thresholdB = 0;
    private int thresholdC = 0;
    private int profileIndex = 0;
    private int subIndex = 0;
    private int subValue = 0;
    private int secondaryValue = 0;
    /**
     * The four raw bytes 6 to 9 of the last 0x3D telegram, kept undecoded.
     */
    private byte dataBytes[] = new byte[4];
    private int checksum = 0;
    private int timestamp = 0;
    private int statusA = 0;
    private int statusB = 0;
    private int statusC = 0;
    private int statusD = 0;
    private int statusE = 0;
    private int statusF = 0;
    private int statusG = 0;
    private int counter = 0;
    private int statusH = 0;
    private int statusI = 0;
    /**
     * These five values become bytes 2, 3, 4, 6 and 7 of the telegram built in reset. Each is cast
     * to byte there, so only its low 8 bits are sent.
     */
    @Element(name = "TimeBasis")
    private int out_timeBasis = 1;
    @Element(name = "Config")
    private int out_Config = 0;
    @Element(name = "Tn")
    private int out_tn = 0xFF;
    @Element(name = "Xp")
    private int out_xp = 0xFF;
    @Element(name = "CycleAmount")
    private int out_cycleAmount = 0;

    public MD15Device()
    {
    }

    public MD15Device(String description)
    {
        // With ID -1 and no message, compareTo returns 0 when this record is compared.
        enoceanID = -1;
        this.shortDesc = description;
    }

    /**
     * message must not be null, because setMessage reads its data array at once. configuring is
     * still false here, so no view refresh happens.
     */
    public MD15Device(long address, SensorMessage message)
    {
        enoceanID = address;
        String d;
        // If no short name is registered for the address, the description is the address in
        // decimal, e.g. "305419896".
        if ((d = DeviceVectors.getShortDesc2(address)) != null)
        {
            setDescription(d);
        } else
        {
            setDescription(Long.toString(address));
        }
        setLocation(DeviceVectors.getLongName(address));
        setMessage(message);
        lastMessage = message;
    }

    @Override
    public final SensorMessage getMessage()
    {
        return lastMessage;
    }

    @Override
    public final String getDescription()
    {
        // A null value, the literal text "null" or an empty string all fall back to the decimal
        // ID, e.g. "42" for ID 42.
        if ((shortDesc == null)
                || shortDesc.equals("null")
                || shortDesc.equals(""))
        {
            return "" + enoceanID;
        }
        return shortDesc;
    }

    @Override
    public final String getLocation()
    {
        if (longDesc == null)
        {
            return "";
        }
        return longDesc;
    }

    @Override
    public final int getRepeatCount()
    {
        return profile;
    }

    @Override
    public final long getEnoceanID()
    {
        return enoceanID;
    }// getEnoceanID

    @Override
    public final String getProfile()
    {
        // reset also uses this hex text, prefixed with "0x", as the XML file name.
        String result = CodecUtils.longToHexString(enoceanID, false);
        return result;
    }

    @Override
    public final boolean isReversedOperation()
    {
        return busy;
    }

    @Override
    public final void startHeartBeat()
    {
        // The flag is set and the list redrawn before the timer starts, so the mark shows at once.
        busy = true;
        SensorListView.refreshList();
        if (blinkTimer != null)
        {
            // Stopping the old timer first keeps one timer running; calling this again within the
            // second restarts the full 1000 ms.
            blinkTimer.stop();
        }
        // The Swing timer would repeat, but actionPerformed stops it after the first tick, so busy
        // lasts about one second.
        blinkTimer = new Timer(1000, this);
        blinkTimer.start();
    }

    @Override
    public final boolean isOutputSensor()
    {
        return true;
    }

    @Override
    public final boolean isRepeated()
    {
        return writePending;
    }

    @Override
    public final void setOutputSensor(boolean newOutputSensor)
    {
        writePending = false;
    }

    @Override
    public final void setDescription(String argShortDesc)
    {
        this.shortDesc = argShortDesc;
    }

    @Override
    public final void setLocation(String argLongDesc)
    {
        this.longDesc = argLongDesc;
    }

    private MD15Device copyInstance()
    {
        MD15Device c = null;
        try
        {
            c = (MD15Device) super.clone();
        } catch (CloneNotSupportedException e)
        {
        }
        return c;
    }// copyInstance

    @Override
    public final void setMessage(SensorMessage newMessage)
    {
        // Byte 5 selects the layout, and each case skips it. Every case reads up to index 13, so
        // the data array needs at least 14 entries. Any other selector leaves all fields unchanged
        // but still stores the message.
        switch (newMessage.getData()[5])
        {
            case 0x1d:
                // The 0x3D case reads this value later to decide how to split its bytes.
                valvePosition = (newMessage.getData()[2]) & 0xFF;
                supplyTemp = CodecUtils.toUnsignedShort(newMessage.getData()[3],
                        newMessage.getData()[4]);
                returnTemp = CodecUtils.toUnsignedShort(newMessage.getData()[6],
                        newMessage.getData()[7]);
                valveMode = (newMessage.getData()[8]) & 0xFF;
                flowRate = (newMessage.getData()[9]) & 0xFF;
                errorCode = (newMessage.getData()[10]) & 0xFF;
                runTime = CodecUtils.toUnsignedInt24(newMessage.getData()[11],
                        newMessage.getData()[12], newMessage.getData()[13]);
                break;
            case 0x2D:
                lowTemp = CodecUtils.toUnsignedInt24(newMessage.getData()[2],
                        newMessage.getData()[3], newMessage.getData()[4]);
                highTemp = (newMessage.getData()[6]) & 0xFF;
                energyCount = CodecUtils.toUnsignedInt24(newMessage.getData()[7],
                        newMessage.getData()[8], newMessage.getData()[9]);
                offsetTemp = (newMessage.getData()[10]) & 0xFF;
                thresholdA = (newMessage.getData()[11]) & 0xFF;
                thresholdB = (newMessage.getData()[12]) & 0xFF;
                thresholdC = (newMessage.getData()[13]) & 0xFF;
                break;
            case 0x3D:
                // above 48 the first byte carries two nibbles and byte 3 is a separate value
                if (valvePosition > 48)
                {
                    // Example with valvePosition 60 and byte 2 = 0x5A: profileIndex = 5, subIndex
                    // = 10, subValue = byte 3, secondaryValue = byte 4.
                    profileIndex = (newMessage.getData()[2] & 0xF0) >> 4;
                    subIndex = newMessage.getData()[2] & 0x0F;
                    subValue = (newMessage.getData()[3]) & 0xFF;
                    secondaryValue = (newMessage.getData()[4]) & 0xFF;
                } else
                {
                    // Here subIndex and subValue keep whatever values they had before, and bytes 3
                    // and 4 form one 16-bit secondaryValue.
                    profileIndex = (newMessage.getData()[2]) & 0xFF;
                    secondaryValue = CodecUtils.toUnsignedShort(newMessage.getData()[3],
                            newMessage.getData()[4]);

                }
                dataBytes[0] = newMessage.getData()[6];
                dataBytes[1] = newMessage.getData()[7];
                dataBytes[2] = newMessage.getData()[8];
                dataBytes[3] = newMessage.getData()[9];
                checksum = (newMessage.getData()[10]) & 0xFF;
                timestamp = CodecUtils.toUnsignedInt24(newMessage.getData()[11],
                        newMessage.getData()[12], newMessage.getData()[13]);
                break;
            case 0x4D:
                // Masking with 0xFF turns the signed Java byte into 0 to 255, e.g. (byte)-1
                // becomes 255.
                statusA = newMessage.getData()[2] & 0xFF;
                statusB = newMessage.getData()[3] & 0xFF;
                statusC = newMessage.getData()[4] & 0xFF;
                statusD = newMessage.getData()[6] & 0xFF;
                statusE = newMessage.getData()[7] & 0xFF;
                statusF = newMessage.getData()[8] & 0xFF;
                statusG = newMessage.getData()[9] & 0xFF;
                counter = CodecUtils.toUnsignedShort(newMessage.getData()[10],
                        newMessage.getData()[11]);
                statusH = newMessage.getData()[12] & 0xFF;
                statusI = newMessage.getData()[13] & 0xFF;
                break;
            default:
        }
        // The message is stored under every selector, including unknown ones, so getMessage and
        // compareTo always see the latest telegram.
        lastMessage = newMessage;
        if (configuring)
        {
            AirConfig.refreshView();
        }
    }

    @Override
    public final void copyFrom(SensorRecord d)
    {
        // Throws ClassCastException if d is any other SensorRecord type.
        MD15Device r = (MD15Device) d;
        profile = r.profile;
        valvePosition = r.valvePosition;
        supplyTemp = r.supplyTemp;
        returnTemp = r.returnTemp;
        valveMode = r.valveMode;
        flowRate = r.flowRate;
        errorCode = r.errorCode;
        runTime = r.runTime;
        lowTemp = r.lowTemp;
        highTemp = r.highTemp;
        energyCount = r.energyCount;
        offsetTemp = r.offsetTemp;
        thresholdA = r.thresholdA;
        thresholdB = r.thresholdB;
        thresholdC = r.thresholdC;
        profileIndex = r.profileIndex;
        subIndex = r.subIndex;
        subValue = r.subValue;
        secondaryValue = r.secondaryValue;
        // This copies the array reference, so both records then share one dataBytes array.
        dataBytes = r.dataBytes;
        checksum = r.checksum;
        timestamp = r.timestamp;
        statusA = r.statusA;
        statusB = r.statusB;
        statusC = r.statusC;
        statusD = r.statusD;
        statusE = r.statusE;
        statusF = r.statusF;
        statusG = r.statusG;
        counter = r.counter;
        statusH = r.statusH;
        statusI = r.statusI;
        out_timeBasis = r.out_timeBasis;
        out_Config = r.out_Config;
        out_tn = r.out_tn;
        out_xp = r.out_xp;
        out_cycleAmount = r.out_cycleAmount;
    }//copyFrom

    @Override
    public final void reset()
    {
        // Settings come from the shared record first, so both the saved XML and the telegram below
        // carry the copied values.
        if (DeviceVectors.eventListener != null)
        {
            copyFrom(DeviceVectors.eventListener);
        }

        // Saving is skipped when no project path is set, but the telegram is still sent.
        if (AppSettings.projectPath != null)
        {
            XmlStore.saveToDirectory(this, AppSettings.projectPath
                    + "/MD15", "0x" + getProfile() + ".xml");
        }

        // Fixed bytes 0x00, 0x20 and 0x0C surround the five settings, e.g. tn 0xFF becomes
        // (byte)0xFF.
        byte param[] =
        {
            0x00, 0x20, (byte) out_timeBasis, (byte) out_Config,
            (byte) out_tn, 0x0C, (byte) out_xp, (byte) out_cycleAmount
        };
        AirConfig.sendTelegram(new RadioTelegram(enoceanID, param, 0xD1), true);
        // Stays true until setOutputSensor clears it.
        writePending = true;
    }//reset

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // This only reacts to this record's own timer, so events from any other source change
        // nothing.
        if (e.getSource().equals(blinkTimer))
        {
            busy = false;
            SensorListView.refreshList();
            blinkTimer.stop();
        }
    }//actionPerformed

    public final int getValvePosition()
    {
        return valvePosition;
    }

    public final int getSupplyTemp()
    {
        return supplyTemp;
    }

    public final int getReturnTemp()
    {
        return returnTemp;
    }

    public final int getValveMode()
    {
        return valveMode;
    }

    public final int getFlowRate()
    {
        return flowRate;
    }

    public final int getErrorCode()
    {
        return errorCode;
    }

    public final int getRunTime()
    {
        return runTime;
    }

    public final int getLowTemp()
    {
        return lowTemp;
    }

    public final int getHighTemp()
    {
        return highTemp;
    }

    public final int getEnergyCount()
    {
        return energyCount;
    }

    public final int getOffsetTemp()
    {
        return offsetTemp;
    }

    public final int getThresholdA()
    {
        return thresholdA;
    }

    public final int getThresholdB()
    {
        return thresholdB;
    }

    public final int getThresholdC()
    {
        return thresholdC;
    }

    public final int getProfileIndex()
    {
        return profileIndex;
    }

    /**
     * Returns the internal array itself, so a caller who changes it changes this record.
     */
    public final byte[] getDataBytes()
    {
        return dataBytes;
    }

    public final int getChecksum()
    {
        return checksum;
    }

    public final int getTimestamp()
    {
        return timestamp;
    }

    public final int getStatusA()
    {
        return statusA;
    }

    public final int getStatusB()
    {
        return statusB;
    }

    public final int getStatusC()
    {
        return statusC;
    }

    public final int getStatusD()
    {
        return statusD;
    }

    public final int getStatusE()
    {
        return statusE;
    }

    public final int getStatusF()
    {
        return statusF;
    }

    public final int getStatusG()
    {
        return statusG;
    }

    public final int getCounter()
    {
        return counter;
    }

    public final int getStatusH()
    {
        return statusH;
    }

    public final int getStatusI()
    {
        return statusI;
    }

    public final int getTimeBasis()
    {
        return out_timeBasis;
    }

    /**
     * No range check here; values above 255 lose their high bits in reset.
     */
    public final void setTimeBasis(int basis)
    {
        out_timeBasis = basis;
    }

    public final int getConfig()
    {
        return out_Config;
    }

    public final void setConfig(int config)
    {
        out_Config = config;
    }

    public final int getTn()
    {
        return out_tn;
    }

    public final void setTn(int tn)
    {
        out_tn = tn;
    }

    public final int getXp()
    {
        return out_xp;
    }

    public final void setXp(int xp)
    {
        out_xp = xp;
    }

    public final int getCycleAmount()
    {
        return out_cycleAmount;
    }

    public final void setCycleAmount(int amount)
    {
        out_cycleAmount = amount;
    }

    @Override
    public final int getHeartBeatState()
    {
        return 501;
    }

    @Override
    public final int getManufacturerID()
    {
        return 0x2;
    }

    public final void setConfiguring(boolean configuring)
    {
        this.configuring = configuring;
    }

    @Override
    public final String getShortDescription()
    {
        return "A5-20-01";
    }

    @Override
    public final int getStatusCode()
    {
        return 0x10;
    }

    public final int getSubIndex()
    {
        return subIndex;
    }

    public final int getSubValue()
    {
        return subValue;
    }

    @Override
    public final void setDetected(boolean detected)
    {
        // Clearing detection also drops the shared DeviceVectors.eventListener, so a later reset
        // copies nothing.
        this.teachIn = detected;
        if (!detected)
        {
            DeviceVectors.eventListener = null;
        }
    }//setDetected

    @Override
    public final boolean isInverted()
    {
        return teachIn;
    }//isInverted

    @Override
    public int compareTo(Object obj)
    {
        // obj must be a SensorRecord, or a ClassCastException is thrown.
        SensorRecord b = (SensorRecord) obj;
        MD15Device a = this;
        // If either side has no message, the two records compare equal whatever the sort mode.
        if (a.lastMessage == null || b == null || b.getMessage() == null)
        {
            return 0;
        }
        switch (AirConfig.getSortMode())
        {
            default:
                return -1;
            case 0:
                // Mode 0 orders by ascending signal strength. Modes 1 and 2 compare description
                // and location as strings. Mode 3 compares IDs, e.g. 5 against 9 gives -1.
                if (a.lastMessage.getSignalStrength() == b.getMessage().getSignalStrength())
                {
                    return 0;
                }
                return (a.lastMessage.getSignalStrength()
                        > b.getMessage().getSignalStrength()) ? 1 : -1;
            case 1:
                return a.getDescription().compareTo(b.getDescription());
            case 2:
                return a.getLocation().compareTo(b.getLocation());
            case 3:
                if (a.enoceanID == b.getEnoceanID())
                {
                    return 0;
                }
                return (a.enoceanID > b.getEnoceanID()) ? 1 : -1;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy, so lastMessage, dataBytes and blinkTimer are shared
        // with the copy. The class implements Cloneable, so the exception is not thrown here.
        return copyInstance();
    }//clone

}//MD15Device
