/*
 * Keeps the settings and last reported state of one radio valve actuator, decodes its incoming
 * frames and builds the frame that writes new settings back to it. Incoming messages go through
 * setMessage, which picks one of two frame layouts by its leading bytes and fills the matching
 * fields. reset goes the other way: it copies settings from the shared template
 * DeviceVectors.smartValve, saves the object as XML under the project path, packs the fields into
 * a 13-byte frame and hands it to AirConfig.sendTelegram. A Swing timer started by startHeartBeat
 * turns a highlight flag on for about one second, and the sensor list is refreshed on each change.
 * Fields with @Element are persisted by Simple XML; the other fields exist only while the program
 * runs.
 */
package com.lanveza.enocean.TKO;

import com.lanveza.enocean.RadioTelegram;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListView;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.XmlStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Simple XML root element is named SAB+, and reset writes these files into the SAB folder
 * under the project path.
 */
@Root(name = "SAB+")
public class ValveActuator implements SensorRecord, ActionListener, Serializable, Cloneable {
    private static final long serialVersionUID = 1;
    @Element(name = "EnoceanID")
    private long enoceanID;
    /**
     * When true, setMessage refreshes the AirConfig view after each decoded frame; set only
     * through setConfigMode.
     */
    private boolean configMode = false;
    /**
     * Reported by isInverted; setting it to false through setDetected also clears the shared
     * template.
     */
    private boolean linked = false;
    /**
     * Holds only frames of the settings layout taken by setMessage, plus the message given to the
     * full constructor; status frames leave it unchanged.
     */
    private SensorMessage lastMessage = null;
    @Element(name = "Description", required = false)
    private String shortDesc;
    @Element(name = "Location", required = false)
    private String longDesc;
    /**
     * Reported by isReversedOperation; on from startHeartBeat until the timer's first tick.
     */
    private boolean highlighted = false;
    /**
     * Set by reset once a frame is sent and reported by isRepeated; setOutputSensor clears it
     * whatever its argument.
     */
    private boolean sendPending = false;
    private Timer blinkTimer;
    @Element(name = "Profile")
    private int profile = 0;
    /**
     * Stored with an offset of 200 on the radio side: a raw byte of 100 gives 300, and reset sends
     * 300 back as 100.
     */
    @Element(name = "Full_Stroke")
    private int full_stroke = 300;
    @Element(name = "Zero_Position_Offset")
    private int zero_position_offset = 20;
    @Element(name = "Stall_Current")
    private int stallCurrent = 50;
    @Element(name = "Safe_Position")
    private int safePosition = 50;
    @Element(name = "Setpoint_On_Com_Loss")
    private double spOnCommLoss = 0.0;
    @Element(name = "Setpoint_Temperature_Offset")
    private double spTempOffset = 0.0;
    @Element(name = "Factory_Reset")
    private boolean factoryReset = false;
    @Element(name = "Low_Power_Mode")
    private boolean lowPowerMode = false;
    @Element(name = "Safe_Position_Active")
    private boolean safePosActive = false;
    @Element(name = "Summer_Mode")
    private boolean summerMode = false;
    @Element(name = "Valve_Off")
    private boolean valveOff = false;
    @Element(name = "Vacation_Mode")
    private boolean vacaMode = false;
    @Element(name = "Ki")
    private int ki = 255;
    @Element(name = "Kp")
    private int kp = 255;
    @Element(name = "Kd")
    private int kd = 0;
    @Element(name = "RF_Interval")
    private int rfInterval = 10;
    @Element(name = "Supply_Voltage")
    private double supVoltage = 0.0;
    @Element(name = "Harvester_Voltage")
    private int harvesterVoltage = 0;
    /**
     * The counter fields and forceOpen are filled only from incoming frames, are not persisted,
     * and are not copied by copyFrom.
     */
    private int runtimeCounter = 0;
    private int cycleCounter = 0;
    private boolean forceOpen = false;

    public ValveActuator() {
    }

    /**
     * The id -1 marks an object not tied to a radio id yet; getDescription still returns the given
     * text unless it is null, "null" or empty.
     */
    public ValveActuator(String argShortDesc) {
        this.enoceanID = -1l;
        this.shortDesc = argShortDesc;
    }

    /**
     * Builds the record from a received frame: the name comes from DeviceVectors, or falls back to
     * the id in decimal. The message must be non-null with at least 13 data bytes, because
     * setMessage reads it. It is stored afterwards whatever its layout, so lastMessage is set here
     * even for a status frame.
     */
    public ValveActuator(long argEnoceanID, SensorMessage argLastMessage) {
        String details;
        this.enoceanID = argEnoceanID;
        if ((details = DeviceVectors.getShortDesc2(argEnoceanID)) != null) {
            this.shortDesc = details;
        } else {
            this.shortDesc = Long.toString(argEnoceanID);
        }
        this.longDesc = DeviceVectors.getLongName(argEnoceanID);
        this.setMessage(argLastMessage);
        this.lastMessage = argLastMessage;
    }

    public final double getSupplyVoltage() {
        return this.supVoltage;
    }

    public final int getHarvesterVoltage() {
        return this.harvesterVoltage;
    }

    public final int getRuntimeCounter() {
        return this.runtimeCounter;
    }

    public final int getCycleCounter() {
        return this.cycleCounter;
    }

    public final boolean isForceOpen() {
        return this.forceOpen;
    }

    public final int getFullStroke() {
        return this.full_stroke;
    }

    public final void setFullStroke(int argFull_stroke) {
        this.full_stroke = argFull_stroke;
    }

    public final int getZeroPositionOffset() {
        return this.zero_position_offset;
    }

    public final void setZeroPositionOffset(int argZero_position_offset) {
        this.zero_position_offset = argZero_position_offset;
    }

    public final int getStallCurrent() {
        return this.stallCurrent;
    }

    public final void setStallCurrent(int argStallCurrent) {
        this.stallCurrent = argStallCurrent;
    }

    public final int getSafePosition() {
        return this.safePosition;
    }

    public final void setSafePosition(int argSafePosition) {
        this.safePosition = argSafePosition;
    }

    public final double getSpOnCommLoss() {
        return this.spOnCommLoss;
    }

    public final void setSpOnCommLoss(double argSpOnCommLoss) {
        this.spOnCommLoss = argSpOnCommLoss;
    }

    public final double getSpTempOffset() {
        return this.spTempOffset;
    }

    public final void setSpTempOffset(double argSpTempOffset) {
        this.spTempOffset = argSpTempOffset;
    }

    public final void setFactoryReset(boolean factoryReset) {
        this.factoryReset = factoryReset;
    }

    public final int getKi() {
        return this.ki;
    }

    public final void setKi(int argKi) {
        this.ki = argKi;
    }

    public final int getKp() {
        return this.kp;
    }

    public final void setKp(int argKp) {
        this.kp = argKp;
    }

    public final int getKd() {
        return this.kd;
    }

    public final void setKd(int argKd) {
        this.kd = argKd;
    }

    @Override
    public final SensorMessage getMessage() {
        return this.lastMessage;
    }

    @Override
    public final String getDescription() {
        // The literal text "null" counts as missing too, so a stored "null" description shows the
        // decimal id instead.
        if (this.shortDesc == null || this.shortDesc.equals("null") || this.shortDesc.equals("")) {
            return "" + this.enoceanID;
        }
        return this.shortDesc;
    }

    @Override
    public final String getLocation() {
        // Callers get an empty string rather than null, which keeps compareTo's location ordering
        // from failing on a missing location.
        if (this.longDesc == null) {
            return "";
        }
        return this.longDesc;
    }

    @Override
    public final int getRepeatCount() {
        return this.profile;
    }

    @Override
    public final long getEnoceanID() {
        return this.enoceanID;
    }

    @Override
    public final String getProfile() {
        // The hex form of the id also names the XML file that reset writes, as 0x<hex>.xml.
        return CodecUtils.longToHexString(this.enoceanID, false);
    }

    @Override
    public final boolean isReversedOperation() {
        return this.highlighted;
    }

    @Override
    public final void startHeartBeat() {
        // The highlight is turned on and the list is redrawn at once; actionPerformed clears it
        // when the timer fires.
        this.highlighted = true;
        SensorListView.refreshList();
        // A timer that is still running is stopped before a new one replaces it, so repeated calls
        // keep only one pending tick and the one-second period starts again.
        if (this.blinkTimer != null) {
            this.blinkTimer.stop();
        }
        this.blinkTimer = new Timer(1000, this);
        this.blinkTimer.start();
    }

    @Override
    public final boolean isOutputSensor() {
        return true;
    }

    @Override
    public final boolean isRepeated() {
        return this.sendPending;
    }

    @Override
    public final void setOutputSensor(boolean use) {
        this.sendPending = false;
    }

    @Override
    public final void setDescription(String description) {
        this.shortDesc = description;
    }

    @Override
    public final void setLocation(String location) {
        this.longDesc = location;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares this object's timer and message
     * references. The catch cannot run because the class implements Cloneable, which leaves copy
     * non-null in practice.
     */
    private ValveActuator copy() {
        ValveActuator copy = null;
        try {
            copy = (ValveActuator) super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            // cannot happen, the class is Cloneable
        }
        return copy;
    }

    @Override
    public final void setMessage(SensorMessage message) {
        int status;
        // A frame of the settings layout has bytes 98 and 1 at the start, and data bytes 2 to 12
        // map onto the settings fields. Bytes are masked with 255 to read them as 0 to 255 rather
        // than as signed Java bytes. The data array needs at least 13 entries.
        if ((message.getData()[0] & 255) == 98 && (message.getData()[1] & 255) == 1) {
            this.full_stroke = (message.getData()[2] & 255) + 200;
            this.zero_position_offset = message.getData()[3] & 255;
            this.stallCurrent = message.getData()[4] & 255;
            this.safePosition = message.getData()[5] & 255;
            // The raw byte is passed to CodecUtils.interpolate with the ranges 0.0 to 40.0 and 0
            // to 255; reset uses the same ranges with scaleToByte when it writes the byte back.
            this.spOnCommLoss = CodecUtils.interpolate(message.getData()[6] & 255, 0.0, 40.0, 0, 255);
            this.ki = message.getData()[7] & 255;
            this.kp = message.getData()[8] & 255;
            this.kd = message.getData()[9] & 255;
            this.spTempOffset = CodecUtils.interpolate(message.getData()[10] & 255, 0.0, 12.7, 0, 127);
            this.rfInterval = message.getData()[11] & 255;
            // Byte 12 holds the mode flags in bits 1 to 5 and force-open in bit 7, in the same
            // layout that reset builds for its outgoing frame.
            status = message.getData()[12] & 255;
            this.vacaMode = CodecUtils.isBitSet(status, 1);
            this.valveOff = CodecUtils.isBitSet(status, 2);
            this.summerMode = CodecUtils.isBitSet(status, 3);
            this.safePosActive = CodecUtils.isBitSet(status, 4);
            this.lowPowerMode = CodecUtils.isBitSet(status, 5);
            this.forceOpen = CodecUtils.isBitSet(status, 7);
            this.lastMessage = message;
        } else if ((message.getData()[0] & 255) == 5) {
            this.rfInterval = message.getData()[1] & 255;
            this.supVoltage = CodecUtils.interpolate(message.getData()[2] & 255, 0.0, 5.0, 0, 250);
            this.harvesterVoltage = CodecUtils.scaleLoad((long) (message.getData()[3] & 255), 0, 500, 0, 250);
            // Four bytes are joined big-endian into one int: bytes 0, 0, 1, 2 give 1 × 256 + 2 =
            // 258. A first byte of 128 or more makes the result negative.
            this.runtimeCounter = (message.getData()[4] & 255) << 24 | (message.getData()[5] & 255) << 16 | (message.getData()[6] & 255) << 8 | message.getData()[7] & 255;
            this.cycleCounter = (message.getData()[8] & 255) << 24 | (message.getData()[9] & 255) << 16 | (message.getData()[10] & 255) << 8 | message.getData()[11] & 255;
            status = message.getData()[12] & 255;
            this.vacaMode = CodecUtils.isBitSet(status, 1);
            this.valveOff = CodecUtils.isBitSet(status, 2);
            this.summerMode = CodecUtils.isBitSet(status, 3);
            this.safePosActive = CodecUtils.isBitSet(status, 4);
            this.lowPowerMode = CodecUtils.isBitSet(status, 5);
            this.forceOpen = CodecUtils.isBitSet(status, 7);
        }
        if (this.configMode) {
            AirConfig.refreshView();
        }
    }

    /**
     * Copies only the settings and mode flags; id, names, measurements, counters and forceOpen
     * stay as they are. The argument must be a ValveActuator, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void copyFrom(SensorRecord other) {
        this.profile = ((ValveActuator) other).profile;
        this.full_stroke = ((ValveActuator) other).full_stroke;
        this.zero_position_offset = ((ValveActuator) other).zero_position_offset;
        this.stallCurrent = ((ValveActuator) other).stallCurrent;
        this.safePosition = ((ValveActuator) other).safePosition;
        this.spOnCommLoss = ((ValveActuator) other).spOnCommLoss;
        this.spTempOffset = ((ValveActuator) other).spTempOffset;
        this.factoryReset = ((ValveActuator) other).factoryReset;
        this.ki = ((ValveActuator) other).ki;
        this.kp = ((ValveActuator) other).kp;
        this.kd = ((ValveActuator) other).kd;
        this.rfInterval = ((ValveActuator) other).rfInterval;
        this.vacaMode = ((ValveActuator) other).vacaMode;
        this.valveOff = ((ValveActuator) other).valveOff;
        this.summerMode = ((ValveActuator) other).summerMode;
        this.safePosActive = ((ValveActuator) other).safePosActive;
        this.lowPowerMode = ((ValveActuator) other).lowPowerMode;
    }

    @Override
    public final void reset() {
        // Settings from the shared template replace this object's own settings before the frame is
        // built, so the frame carries the template's values whenever a template exists.
        if (DeviceVectors.smartValve != null) {
            this.copyFrom(DeviceVectors.smartValve);
        }
        if (AppSettings.projectPath != null) {
            // The XML file is written before the flag is cleared, so the saved factoryReset value
            // is the one being sent.
            XmlStore.saveToDirectory(this, AppSettings.projectPath + "/SAB", "0x" + this.getProfile() + ".xml");
        }
        byte[] data = new byte[13];
        int status = 0;
        if (this.vacaMode) {
            status = CodecUtils.setBit(status, 1);
        }
        if (this.valveOff) {
            status = CodecUtils.setBit(status, 2);
        }
        if (this.summerMode) {
            status = CodecUtils.setBit(status, 3);
        }
        if (this.safePosActive) {
            status = CodecUtils.setBit(status, 4);
        }
        if (this.lowPowerMode) {
            status = CodecUtils.setBit(status, 5);
        }
        data[0] = 98;
        // Byte 1 is 2 here, while incoming settings frames carry 1, so setMessage does not take
        // this frame's layout for one of its own.
        data[1] = 2;
        // A full stroke outside 200 to 455 does not fit one unsigned byte; the cast keeps only the
        // low 8 bits.
        data[2] = (byte) (this.full_stroke - 200);
        data[3] = (byte) this.zero_position_offset;
        data[4] = (byte) this.stallCurrent;
        data[5] = (byte) this.safePosition;
        data[6] = CodecUtils.scaleToByte(this.spOnCommLoss, 0.0, 40.0, 0, 255);
        data[7] = (byte) this.ki;
        data[8] = (byte) this.kp;
        data[9] = (byte) this.kd;
        data[10] = CodecUtils.scaleToByte(this.spTempOffset, 0.0, 12.7, 0, 127);
        data[11] = (byte) this.rfInterval;
        data[12] = (byte) status;
        // Bit 7 is set after the scaled offset is stored, so the flag is added on top of the
        // offset value rather than replaced by it.
        if (this.factoryReset) {
            // factory reset flag is bit 7 of the temperature offset byte
            data[10] = CodecUtils.setBit(data[10], 7);
        }
        AirConfig.sendTelegram(new RadioTelegram(this.enoceanID, data, 210), true);
        // The pending flag goes up after sending, and the factory reset request is dropped so that
        // the next reset call does not repeat it.
        this.sendPending = true;
        this.factoryReset = false;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Only ticks from this object's own timer are handled; the timer is stopped after its
        // first tick, so the highlight turns off once.
        if (ae.getSource().equals(this.blinkTimer)) {
            this.highlighted = false;
            SensorListView.refreshList();
            this.blinkTimer.stop();
        }
    }

    @Override
    public final int getHeartBeatState() {
        return 601;
    }

    @Override
    public final int getManufacturerID() {
        return 2;
    }

    public final void setConfigMode(boolean argConfigMode) {
        this.configMode = argConfigMode;
    }

    @Override
    public final String getShortDescription() {
        return "A5-20-01";
    }

    @Override
    public final int getStatusCode() {
        return 14;
    }

    public final boolean isLowPowerMode() {
        return this.lowPowerMode;
    }

    public final void setLowPowerMode(boolean lowPowerMode) {
        this.lowPowerMode = lowPowerMode;
    }

    public final boolean isSafePosActive() {
        return this.safePosActive;
    }

    public final void setSafePosActive(boolean vaPosActive) {
        this.safePosActive = vaPosActive;
    }

    public final boolean isValveOff() {
        return this.valveOff;
    }

    public final void setValveOff(boolean valveOff) {
        this.valveOff = valveOff;
    }

    public final boolean isVacaMode() {
        return this.vacaMode;
    }

    public final void setVacaMode(boolean vacaMode) {
        this.vacaMode = vacaMode;
    }

    public final boolean isSummerMode() {
        return this.summerMode;
    }

    public final void setSummerMode(boolean summerMode) {
        this.summerMode = summerMode;
    }

    public final int getRfInterval() {
        return this.rfInterval;
    }

    public final void setRfInterval(int rfInterval) {
        this.rfInterval = rfInterval;
    }

    @Override
    public final void setDetected(boolean detected) {
        this.linked = detected;
        // Clearing the shared template means later reset calls on any actuator skip copyFrom and
        // send their own settings.
        if (!this.linked) {
            DeviceVectors.smartValve = null;
        }
    }

    @Override
    public final boolean isInverted() {
        return this.linked;
    }

    @Override
    public int compareTo(Object arg0) {
        SensorRecord o = (SensorRecord) arg0;
        // If either side has no message, the records compare as equal under every sort mode.
        if (this.lastMessage == null || o == null || o.getMessage() == null) {
            return 0;
        }
        // Sort modes 0 and 3 return 0 for equal values, 1 when this value is larger, and otherwise
        // fall through to -1. Modes 1 and 2 compare text, and any other mode returns -1.
        switch (AirConfig.getSortMode()) {
            case 0: {
                if (this.lastMessage.getSignalStrength() == o.getMessage().getSignalStrength()) {
                    return 0;
                }
                if (this.lastMessage.getSignalStrength() <= o.getMessage().getSignalStrength()) break;
                return 1;
            }
            case 1: {
                return this.getDescription().compareTo(o.getDescription());
            }
            case 2: {
                return this.getLocation().compareTo(o.getLocation());
            }
            case 3: {
                if (this.enoceanID == o.getEnoceanID()) {
                    return 0;
                }
                if (this.enoceanID <= o.getEnoceanID()) break;
                return 1;
            }
        }
        return -1;
    }

    /**
     * Returns the shallow copy from copy(), so callers get a new ValveActuator that still shares
     * its message and timer with this one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
}
