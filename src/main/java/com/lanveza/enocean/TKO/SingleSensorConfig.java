/*
 * Models one configurable device addressed by an EnOcean ID: it holds the device's control
 * settings and a list of learned sensors, and exchanges telegrams with it through
 * AirConfig.sendTelegram. The settings and learned sensors are persisted through the Simple XML
 * annotations and XmlStore. Commands go through setHeartBeatState. When the device is not linked,
 * setManufacturerID first sends a learn telegram, then waits in a SwingWorker shown by a
 * ProgressDialog for the linked flag before running the command or the configuration upload.
 * Incoming data arrives through parseConfig (settings) and processTelegram (learned sensors and a
 * marker that sets configReceived), while acknowledge and toggle feed the confirmation counters
 * that the upload worker in setReversedOperation polls. Flags such as linked, sending,
 * configReceived and finishRequested, and the counters, are shared between caller threads and
 * these workers.
 */
package com.lanveza.enocean.TKO;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.IdentificationSender;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.gui.SensorListView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.XmlStore;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Device Class for the STC Message Server in single mode
 */
@Root(name = "TKO_MSG_SVR_S")
public class SingleSensorConfig implements SensorView, ActionListener, Serializable, Cloneable {
    /**
     * Shared by every instance and read once when the class loads; all dialog and progress texts
     * are looked up in it by key.
     */
    private static Properties language = AirConfig.getLanguage();

    private static final long serialVersionUID = 1L;
    private boolean initialized = false;
    /**
     * The value -1 marks a device without its own ID (see the one-argument constructor). It
     * changes which branches setHeartBeatState and setManufacturerID take, and which way bit 7 of
     * the learn telegram is set.
     */
    @Element(name = "EnoceanID")
    private long enoceanID;
    /**
     * While false, parseConfig, processTelegram and addLearnedDevice update state without calling
     * AirConfig.refreshView; it is set through setUiRefresh.
     */
    private boolean uiRefresh = false;
    /**
     * Profile strings exposed by getSensorTypes. Apart from "4BS", the upload in
     * setReversedOperation parses learned profiles of this XX-XX-XX form into three bytes.
     */
    private final String[] sensorTypes = {"4BS", "FF-FF-00", "F6-02-01", "F6-02-02", "F6-02-03", "F6-04-01", "D5-00-01", "D5-00-02", "A5-02-01",
            "F6-10-00", "A5-02-02", "A5-02-03", "A5-02-04", "A5-02-05", "A5-02-06", "A5-02-07", "A5-02-08", "A5-02-09", "A5-02-10", "A5-02-0A", "A5-02-0B",
            "A5-02-10", "A5-02-11", "A5-02-12", "A5-02-13", "A5-02-14", "A5-02-15", "A5-02-16", "A5-02-17", "A5-02-18", "A5-02-19", "A5-02-1A", "A5-02-1B",
            "A5-02-20", "A5-02-30", "A5-04-01", "A5-04-02", "A5-04-03", "A5-06-01", "A5-06-02", "A5-07-01", "A5-07-02", "A5-08-01", "A5-10-01",
            "A5-10-03", "A5-10-04", "A5-10-05", "A5-10-06", "A5-10-08", "A5-10-0C", "A5-10-10", "A5-10-11", "A5-10-12", "A5-10-13", "A5-10-14",
            "A5-10-16", "A5-10-17", "A5-10-18", "A5-10-19", "A5-10-1A", "A5-10-1B", "A5-10-1C", "A5-10-22", "A5-10-23",
            "A5-10-1D", "A5-10-1E", "A5-20-01", "A5-20-12", "A5-30-01", "A5-38-08"};
    /**
     * Serialized inline under the name Sensors and optional, so an XML file without sensor entries
     * still loads. New entries are inserted at the front by processTelegram.
     */
    @ElementList(data = true, inline = true, name = "Sensors", required = false)
    private Vector<EnoceanSensor> learnedDevices = new Vector<>();
    /**
     * Also drives compareTo: while it is null, compareTo returns 0 for any other sensor.
     */
    private SensorMessage lastMessage = null;
    /**
     * True from startHeartBeat until the first tick of the timer, and reported by
     * isReversedOperation.
     */
    private boolean timerRunning = false;
    private Timer timer;
    private String versionString = language.getProperty("TKO_STCMSGSVR.VersionStr");
    /**
     * Set through setSignalStrength. For command 170 it is both the argument byte and the number
     * of seconds the progress dialog waits. For command 255 it selects one of four identification
     * variants, 0 to 3.
     */
    private int identSeconds = 0;
    /**
     * Volatile because the learn and upload workers poll it in loops while it is changed from
     * outside through setOutputSensor.
     */
    private volatile boolean linked = false;
    /**
     * Set through setRepeated and reset to false at the start of setManufacturerID. It ends the
     * learn wait early, and while true it keeps commands 2, 3, 5 and 170 from starting learn mode
     * for an unlinked device.
     */
    private boolean sending = false;
    /**
     * Taken from bytes 5 to 8 of the first message. A value of 0 means unknown: update skips the
     * version question when the source instance reports 0.
     */
    private long fwVersion = 0;
    /**
     * Cleared by command 1 before the request is sent, and set by processTelegram when the
     * FF-FF-FF marker profile arrives. The command 1 wait loop and isLearned read it.
     */
    private boolean configReceived = false;
    private boolean acknowledged = false;
    /**
     * Set by acknowledge. Together with sentCount and ackCount it decides success: the upload
     * counts as confirmed once finishRequested is true and ackCount has reached sentCount.
     */
    private boolean finishRequested = false;
    /**
     * Counts the identification telegrams actually sent by the upload; "4BS" entries are skipped
     * and not counted.
     */
    private int sentCount = 0;
    /**
     * Incremented once per call to toggle; reset together with sentCount before each upload.
     */
    private int ackCount = 0;
    /**
     * 0 while reset or running, 1 after a confirmed upload, 2 after a failed link or upload;
     * returned by getSignalStrength2.
     */
    private int resultState = 0;
    /**
     * Set through setCheckHeartBeat; it decides whether a timed-out upload asks the user to retry.
     */
    private boolean skipConfirm = false;

    // Config values
    @Element(name = "Key1")
    private int key1 = AppSettings.key1;
    @Element(name = "Key2")
    private int key2 = AppSettings.key2;
    @Element(name = "Key3")
    private int key3 = AppSettings.key3;
    @Element(name = "Description", required = false)
    private String shortDesc;
    @Element(name = "Location", required = false)
    private String longDesc;
    @Element(name = "Repeater")
    private int repeater = 0;
    /**
     * Holds 0, 1 or 2, encoded as no bit, bit 2 or bit 3 of the service byte. parseConfig tests
     * bit 3 first, so a byte with both bits set reads back as 2.
     */
    @Element(name = "HC_Settings")
    int hcSettings = 0;
    @Element(name = "PI")
    boolean pi = false;
    @Element(name = "InvertCO")
    boolean invertCO = false;
    /**
     * This field and the ones down to sendInterval are each sent as one byte (bytes 7 to 18 of the
     * channel telegram) and read back from the same positions. Values above 255 lose their high
     * bits when sent.
     */
    @Element(name = "BaseSP")
    int baseSP = 100;
    @Element(name = "Offset")
    int offset = 0;
    @Element(name = "FreezeProtection")
    int freezeprot = 7;
    @Element(name = "ChangeOver")
    int changeover = 44;
    @Element(name = "NightSetback")
    int nightSB = 0;
    @Element(name = "AP")
    int apValue = 50;
    @Element(name = "AI")
    int ai = 1;
    @Element(name = "UAV")
    int uav = 0;
    @Element(name = "LAV")
    int lav = 0;
    @Element(name = "Party")
    int party = 0;
    @Element(name = "SensorFailure")
    int sensorFailure = 255;
    /**
     * The element name is the key in stored XML files, so changing it stops existing files from
     * matching this field.
     */
    @Element(name = "SendImterval")
    int sendInterval = 3;

    /**
     * Returned by getRepeatCount; no code in this class changes it.
     */
    private int maxDevices = 32;
    /**
     * Updated by parseConfig and processTelegram. The command 1 wait measures its three-second
     * deadline from this field, so each incoming telegram extends that wait.
     */
    private long lastActivity = 0;
    /**
     * Written by setToggled and returned by isDetected.
     */
    private boolean readOnly = false;
    /**
     * Written by setDetected and returned by isInverted.
     */
    private boolean selected = false;

    /**
     * Create an instance of an STC Message Server device
     */
    public SingleSensorConfig() {
    }

    /**
     * Creates a device without its own ID, marked as -1. Command 0 sends for such a device even
     * when it is unlinked, and learn mode runs fixed timed phases instead of waiting for a link.
     */
    public SingleSensorConfig(String desc) {
        this.enoceanID = -1;
        this.shortDesc = desc;
    }

    /**
     * Create an instance of an STC Message Server device
     *
     * @param enoceanID - EnOcean device ID
     * @param msg       - Received message of the device, may be null
     */
    public SingleSensorConfig(long enoceanID, SensorMessage msg) {
        // The description falls back to the decimal ID. For example, an ID of 0x0180ABCD with no
        // stored name becomes "25209805". The location is whatever DeviceVectors.getLongName
        // returns.
        this.enoceanID = enoceanID;
        String desc;
        if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {
            shortDesc = desc;
        } else {
            shortDesc = Long.toString(enoceanID);
        }
        longDesc = DeviceVectors.getLongName(enoceanID);
        if (msg != null) {
            // Reads the 32 bits starting at bit offset 40, which are data bytes 5 to 8. The
            // version string below shows the same four bytes.
            fwVersion = CodecUtils.readLongBits(msg.getData(), 40, 32);
            // The bytes are signed Java bytes, so values above 127 print as negative numbers; for
            // example, 0x81 shows as -127.
            versionString = "" + msg.getData()[5] + "." + msg.getData()[6] + "." + msg.getData()[7] + "." + msg.getData()[8];
        } else {
            fwVersion = 0;
            versionString = language.getProperty("TKO_STCMSGSVR.VersionStr");
        }
        this.lastMessage = msg;
    }

    public final int getHcSettings() {
        return hcSettings;
    }

    public final void setHcSettings(int hcSettings) {
        this.hcSettings = hcSettings;
    }

    public final boolean isPi() {
        return pi;
    }

    public final void setPi(boolean pi) {
        this.pi = pi;
    }

    public final boolean isInvertCO() {
        return invertCO;
    }

    public final void setInvertCO(boolean invertCO) {
        this.invertCO = invertCO;
    }

    public final int getBaseSP() {
        return baseSP;
    }

    public final void setBaseSP(int baseSP) {
        this.baseSP = baseSP;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getFreezeprot() {
        return freezeprot;
    }

    public final void setFreezeprot(int freezeprot) {
        this.freezeprot = freezeprot;
    }

    public final int getChangeover() {
        return changeover;
    }

    public final void setChangeover(int changeover) {
        this.changeover = changeover;
    }

    public final int getNightSB() {
        return nightSB;
    }

    public final void setNightSB(int nightSB) {
        this.nightSB = nightSB;
    }

    public final int getApValue() {
        return apValue;
    }

    public final void setApValue(int apValue) {
        this.apValue = apValue;
    }

    public final int getIntegralTime() {
        return ai;
    }

    public final void setIntegralTime(int ai) {
        this.ai = ai;
    }

    public final int getUpperAirValue() {
        return uav;
    }

    public final void setUpperAirValue(int uav) {
        this.uav = uav;
    }

    public final int getLowerAirValue() {
        return lav;
    }

    public final void setLowerAirValue(int lav) {
        this.lav = lav;
    }

    public final int getParty() {
        return party;
    }

    public final void setParty(int party) {
        this.party = party;
    }

    public final int getSensorFailure() {
        return sensorFailure;
    }

    public final void setSensorFailure(int sensorFailure) {
        this.sensorFailure = sensorFailure;
    }

    public final int getSendInterval() {
        return sendInterval;
    }

    public final void setSendInterval(int sendInterval) {
        this.sendInterval = sendInterval;
    }

    @Override
    public final String getDescription() {
        // Falls back to the decimal ID when the description is null, empty or the literal text
        // "null". For example, a device created with the ID -1 and no description shows "-1".
        if (shortDesc == null || shortDesc.equals("null") || shortDesc.equals("")) {
            return "" + enoceanID;
        }
        return shortDesc;
    }

    @Override
    public final String getLocation() {
        // Returns an empty string rather than null, so compareTo in location mode can compare the
        // result directly.
        if (longDesc == null) {
            return "";
        }
        return longDesc;
    }

    @Override
    public final void setDescription(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    @Override
    public final void setLocation(String longDesc) {
        this.longDesc = longDesc;
    }

    @Override
    public final long getEnoceanID() {
        return enoceanID;
    }

    @Override
    public final String getIdString() {
        // Gives the hex form of the ID with no prefix; setReversedOperation adds "0x" in front of
        // it to build the XML file name.
        return CodecUtils.longToHexString(enoceanID, false);
    }

    @Override
    public final boolean isOutputSensor() {
        // Reports the linked flag, which decides whether a command telegram is sent directly or
        // the device is first put into learn mode.
        return linked;
    }

    @Override
    public final void setOutputSensor(boolean linked) {
        this.linked = linked;
    }

    @Override
    public final boolean isRepeated() {
        return sending;
    }

    @Override
    public final void setRepeated(boolean sending) {
        this.sending = sending;
    }

    /**
     * Returns the internal array itself, so a caller that changes its elements changes this
     * instance's list.
     */
    public final String[] getSensorTypes() {
        return sensorTypes;
    }

    @Override
    public final SensorMessage getMessage() {
        return lastMessage;
    }

    /**
     * The org byte, sensor type and channel accessors map onto key1, key2 and key3, which feed
     * both the learn telegram and the settings telegram.
     */
    @Override
    public final int getOrgByte() {
        return key1;
    }

    @Override
    public final void setOrgByte(int key1) {
        this.key1 = key1;
    }

    @Override
    public final int getSensorType() {
        return key2;
    }

    @Override
    public final void setSensorType(int key2) {
        this.key2 = key2;
    }

    @Override
    public final int getChannel() {
        return key3;
    }

    @Override
    public final void setChannel(int key3) {
        this.key3 = key3;
    }

    /**
     * Stores the caller's vector by reference, so later changes made through either side are
     * visible to both.
     */
    public final void setLearnedDevices(Vector<EnoceanSensor> learnedDevices) {
        this.learnedDevices = learnedDevices;
    }

    /**
     * Makes a shallow copy through Object.clone: the learned device vector, the timer and the last
     * message are shared between the copy and the original. Because the class implements
     * Cloneable, the catch branch is not reached and s is not null.
     */
    private SingleSensorConfig copy() {
        SingleSensorConfig s = null;
        try {
            s = (SingleSensorConfig) super.clone();
        } catch (CloneNotSupportedException cnse) {
         // nothing to do
        }
        return s;
    }

    /**
     * Send a simple command telegram to the device
     *
     * @param state - command code (0, 1, 2, 3, 5, 0xAA, 0xFA or 255)
     */
    @Override
    public final void setHeartBeatState(int state) {
        // A command telegram has 7 bytes: five fixed header bytes, the command code at index 5 and
        // its argument at index 6.
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = (byte) 0x21;
        data[2] = 0x00;
        data[3] = 0x02;
        data[4] = (byte) 0xFF;

        switch (state) {
            case 0:
                data[5] = 0x00;
                data[6] = 0x00;
                // Command 0 is sent only to a linked device or to one without its own ID;
                // otherwise nothing happens.
                if (linked || (enoceanID == -1)) {
                    AirConfig.sendTelegram(enoceanID, data);
                }
                break;
            case 1:
                // Cleared before the request, so the wait below ends only on a marker received
                // after this call.
                configReceived = false;
                data[5] = 0x01;
                data[6] = 0x00;
                // An unlinked device is put into learn mode with code 1; once it is linked,
                // setManufacturerID calls this method again with 1, and the linked branch then
                // runs.
                if (!linked) {
                    setManufacturerID(1);
                } else {
                    AirConfig.sendTelegram(enoceanID, data);
                    SwingWorker uiWorker = new SwingWorker<Object, Object>() {

                        @Override
                        protected final Object doInBackground() throws Exception {

                            firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.ReqConfigData.Text"));
                            firePropertyChange("indeterminate", null, true);
                            lastActivity = System.currentTimeMillis();
                            // Polls every 500 ms until the marker arrives or three seconds pass
                            // without any telegram. Since lastActivity moves forward with each
                            // parsed telegram, a steady stream of sensor reports keeps the wait
                            // going.
                            while (!configReceived && ((lastActivity + 3000) > System.currentTimeMillis())) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!configReceived) {
                                // Marks the worker as done for the dialog before the error box, so
                                // the progress display does not stay open behind it.
                                firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                                JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("TKO_STCMSGSVR.NoConfigData.Text"),
                                        language.getProperty("TKO_STCMSGSVR.NoConfigData.Title"), JOptionPane.ERROR_MESSAGE);
                            }
                            return null;
                        }
                    };
                    ProgressDialog dialog;
                    (dialog = new ProgressDialog<Object>(Window.getWindows()[0], language.getProperty("TKO_STCMSGSVR.ReqConfigData.Title"),
                            uiWorker, false)).setHeaderImage(SensorIcons.getOemSoftwareIcon());
                    uiWorker.execute();
                }
                break;
            case 2:
                data[5] = 0x02;
                data[6] = 0x00;
                // Commands 2, 3 and 5 share one pattern: a linked device gets the telegram, an
                // unlinked one enters learn mode with the same code, and nothing happens while
                // sending is true.
                if (!linked) {
                    if (!sending) {
                        setManufacturerID(2);
                    }
                } else {
                    AirConfig.sendTelegram(enoceanID, data);
                }
                break;
            case 3:
                data[5] = 0x03;
                data[6] = 0x00;
                if (!linked) {
                    if (!sending) {
                        setManufacturerID(3);
                    }
                } else {
                    AirConfig.sendTelegram(enoceanID, data);
                }
                break;
            case 5:
                data[5] = 0x05;
                data[6] = 0x00;
                if (!linked) {
                    if (!sending) {
                        setManufacturerID(5);
                    }
                } else {
                    AirConfig.sendTelegram(enoceanID, data);
                }
                break;
            case 255:
                // Code 255 sends no command telegram and ignores the linked state. identSeconds
                // picks one of four IdentificationSender calls with the same two bytes; any other
                // value sends nothing.
                switch (identSeconds) {
                    case 0:
                        IdentificationSender.sendIdentification((byte) 0x21, (byte) 0x02);
                        break;
                    case 1:
                        IdentificationSender.sendIdentificationSweep((byte) 0x21, (byte) 0x02);
                        break;
                    case 2:
                        IdentificationSender.sendIdentificationSelected((byte) 0x21, (byte) 0x02);
                        break;
                    case 3:
                        IdentificationSender.sendIdentificationPicked((byte) 0x21, (byte) 0x02);
                        break;
                    default:
                        break;
                }
                break;
            case 170:
                data[5] = (byte) 0xAA;
                // identSeconds serves both as the argument byte and as the wait time. For example,
                // 10 sends 0x0A and keeps the progress dialog up for about ten seconds.
                data[6] = (byte) identSeconds;
                if (!linked) {
                    if (!sending) {
                        setManufacturerID(170);
                    }
                } else {
                    // Copied into a final local so the anonymous worker can use it; a later
                    // setSignalStrength call does not change a wait already started.
                    final int seconds = identSeconds;
                    AirConfig.sendTelegram(enoceanID, data);
                    SwingWorker uiWorker = new SwingWorker<Object, Object>() {
                        @Override
                        protected final Object doInBackground() throws Exception {
                            firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.IdentDevice.Text"));
                            firePropertyChange("indeterminate", null, true);
                            long breakTime = System.currentTimeMillis();
                            // With seconds at 0 the condition is false at once and the worker
                            // returns immediately.
                            while (breakTime + seconds * 1000 > System.currentTimeMillis()) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                    };
                    ProgressDialog dialog;
                    (dialog = new ProgressDialog<Object>(Window.getWindows()[0], language.getProperty("TKO_STCMSGSVR.IdentDevice.Title"),
                            uiWorker, false)).setHeaderImage(SensorIcons.getOemSoftwareIcon());
                    uiWorker.execute();
                }
                break;
            case 250:
                // Code 250 is sent whether or not the device is linked.
                data[5] = (byte) 0xFA;
                data[6] = 0x00;
                AirConfig.sendTelegram(enoceanID, data);
                break;
            default:
                break;
        }

    }

    /**
     * Put the device into learn mode and run the given command once it is linked
     *
     * @param state - command to run afterwards (-1: none, 255: send configuration, else a command code)
     */
    @Override
    public final void setManufacturerID(final int state) {
        // The learn telegram has 16 bytes: five fixed header bytes, a random byte whose bit 7
        // reflects the ID state, and ten key or random bytes.
        AirConfig.prepareLearnMode();
        sending = false;
        byte[] ident = new byte[16];
        ident[0] = 0x02;
        ident[1] = (byte) 0x21;
        ident[2] = 0x00;
        ident[3] = 0x02;
        ident[4] = 0x00;

        int sett = CodecUtils.randomInt(127);

        // Bit 7 is cleared for a device without EnOcean ID and set otherwise
        if (enoceanID == -1) {
            // The random value keeps its low bits and only bit 7 is forced; for example, a draw of
            // 0x25 becomes 0x25 without an ID and 0xA5 with one.
            ident[5] = (byte) (CodecUtils.clearBit((byte) sett, 7));
        } else {
            ident[5] = (byte) (CodecUtils.setBit((byte) sett, 7));
        }

        // Without keys the remaining bytes are random
        if (key1 == 0 && key2 == 0 && key3 == 0) {
            for (int i = 0; i < 10; i++) {
                ident[i + 6] = (byte) (CodecUtils.randomInt(255));
            }
        } else {
            // Key bytes mixed with random filler bytes
            byte[] conv = CodecUtils.toShiftedBytes(key2, 3);
            ident[6] = conv[0];
            ident[7] = conv[1];
            ident[8] = (byte) (CodecUtils.randomInt(255));
            conv = CodecUtils.toShiftedBytes(key3, 1);
            ident[9] = conv[0];
            ident[10] = conv[1];
            ident[11] = (byte) (CodecUtils.randomInt(255));
            ident[12] = (byte) (CodecUtils.randomInt(255));
            conv = CodecUtils.toShiftedBytes(key1, 6);
            ident[13] = conv[0];
            ident[14] = conv[1];
            ident[15] = (byte) (CodecUtils.randomInt(255));
        }

        AirConfig.sendTelegram(enoceanID, ident);

        SwingWorker uiWorker = new SwingWorker<Object, Object>() {

            @Override
            protected final Object doInBackground() throws Exception {

                long breakTime = System.currentTimeMillis();

                // A device without its own ID gets no link check: the worker shows two fixed
                // three-second phases with different texts, then starts the upload only for state
                // 255. Every other state ends without running a command.
                if (enoceanID == -1) {
                    AirConfig.prepareLearnMode();
                    firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SetLRNMode.Text1"));
                    firePropertyChange("indeterminate", null, true);
                    while (breakTime + 3000 > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SetLRNMode.Text2"));
                    firePropertyChange("indeterminate", null, true);
                    breakTime = System.currentTimeMillis();
                    while (breakTime + 3000 > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    switch (state) {
                        case 255:
                            // Passes send as true, so if the device is still not linked,
                            // setReversedOperation records failure (resultState 2) instead of
                            // entering learn mode again.
                            setReversedOperation(true);
                            break;
                        default:
                            break;
                    }

                } else {
                    firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SetLRNMode.Text2"));
                    firePropertyChange("indeterminate", null, true);
                    // Waits at most ten seconds, polling every 500 ms, and stops early when the
                    // device links or when sending is set.
                    while (!linked && !sending && ((breakTime + 10000) > System.currentTimeMillis())) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Once linked, -1 runs nothing, 255 starts the upload with send false, and any
                    // other code returns to setHeartBeatState, which now takes its linked branch
                    // and sends directly.
                    if (linked) {
                        switch (state) {
                            case -1:
                                break;
                            case 255:
                                setReversedOperation(false);
                                break;
                            default:
                                setHeartBeatState(state);
                        }
                    } else {
                        // Reached on timeout, or when sending ended the wait without a link; this
                        // is recorded as failure for any requested state.
                        resultState = 2;
                    }
                }
                return null;
            }
        };
        ProgressDialog dialog;
        (dialog = new ProgressDialog<Object>(Window.getWindows()[0], language.getProperty("TKO_STCMSGSVR.SetLRNMode.Title"), uiWorker, false)).setHeaderImage(SensorIcons.getOemSoftwareIcon());
        uiWorker.execute();

    }

    @Override
    public final void setMessage(SensorMessage msg) {
        this.lastMessage = msg;
    }

    /**
     * Byte 5 of the data selects the block type, and only type 1 is decoded. For other types,
     * lastActivity and lastMessage are still updated, which also extends a running command 1 wait.
     */
    public final void parseConfig(SensorMessage msg) {

        int danger;

        lastActivity = System.currentTimeMillis();

        lastMessage = msg;

        try {
            if ((danger = (msg.getData()[5] & 0xFF)) != 0) {
                switch (danger) {
                    case 1:
                        int servSet;
                        // Bit 0 gives invertCO and bit 1 gives pi, while bit 3 takes precedence
                        // over bit 2 for hcSettings. For example, 0x0E gives invertCO false, pi
                        // true and hcSettings 2.
                        servSet = msg.getData()[6] & 0xFF;
                        invertCO = CodecUtils.isBitSet(servSet, 0);
                        pi = CodecUtils.isBitSet(servSet, 1);
                        if (CodecUtils.isBitSet(servSet, 3)) {
                            hcSettings = 2;
                        } else if (CodecUtils.isBitSet(servSet, 2)) {
                            hcSettings = 1;
                        } else {
                            hcSettings = 0;
                        }
                        // Bytes 7 to 18 use the same order as the channel telegram built in
                        // setReversedOperation, so values read here and uploaded unchanged go back
                        // in the same positions. Masking keeps each one in 0 to 255.
                        baseSP = msg.getData()[7] & 0xFF;
                        offset = msg.getData()[8] & 0xFF;
                        freezeprot = msg.getData()[9] & 0xFF;
                        nightSB = msg.getData()[10] & 0xFF;
                        changeover = msg.getData()[11] & 0xFF;
                        apValue = msg.getData()[12] & 0xFF;
                        ai = msg.getData()[13] & 0xFF;
                        uav = msg.getData()[14] & 0xFF;
                        lav = msg.getData()[15] & 0xFF;
                        party = msg.getData()[16] & 0xFF;
                        sensorFailure = msg.getData()[17] & 0xFF;
                        sendInterval = msg.getData()[18] & 0xFF;
                        break;
                    default:
                        break;
                }
            }

            // Without uiRefresh the parsed fields are kept silently and the view is not redrawn.
            if (!uiRefresh) {
                return;
            }
            AirConfig.refreshView();

        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("TKO_STCMSGSVR.InvalidConfigData.Text"), language.getProperty("TKO_STCMSGSVR.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Record a sensor reported by the device as learned
     *
     * @param msg       - Complete message incl. fixed data
     * @param profile   - EnOcean profile of the sensor
     * @param enoceanId - EnOcean ID of the sensor
     */
    public final void processTelegram(SensorMessage msg, String profile, long enoceanId) {
        // Only the profile branches below that handle flags use enabled; unknown profiles are
        // stored with the sensor's defaults.
        boolean enabled;
        lastActivity = System.currentTimeMillis();

        // Byte 13 of the data holds the flag byte: bit 4 is the enabled value, and bits 0 to 3
        // encode the sensor type per profile family.
        int input = (msg.getData()[13] & 0xFF);

        if (profile.equals("ff-ff-ff") || profile.equals("FF-FF-FF")) {
            // The FF-FF-FF profile, in either letter case, is only a marker: it sets
            // configReceived and adds no sensor.
            configReceived = true;
        } else {
            enabled = CodecUtils.isBitSet(input, 4);

            if (profile.equals("F6-02-01") || profile.equals("F6-02-02") || profile.equals("F6-03-01") || profile.equals("F6-03-02")) {
                EnoceanSensor ds = new EnoceanSensor(enoceanId, profile);
                ds.setBooleanValue(0, enabled);

                boolean holOne = false;
                boolean holTwo = false;
                // holOne needs both bit 0 and bit 1. The mapping is the inverse of the upload
                // encoding. For example, input 0x17 (bits 0, 1, 2 and 4) gives enabled true,
                // holOne true, holTwo true and holThree false, so the type is 3.
                if (CodecUtils.isBitSet(input, 0) && CodecUtils.isBitSet(input, 1)) {
                    holOne = true;
                }
                if (CodecUtils.isBitSet(input, 2)) {
                    holTwo = true;
                }
                boolean holThree = CodecUtils.isBitSet(input, 3);

                if (!holOne) {
                    if (!holTwo) {
                        ds.setSensorType(0);
                    } else {
                        ds.setSensorType(1);
                    }
                } else {
                    if (holTwo && !holThree) {
                        ds.setSensorType(3);
                    } else if (holTwo && holThree) {
                        ds.setSensorType(2);
                    } else if (!holTwo && !holThree) {
                        ds.setSensorType(5);
                    } else if (!holTwo && holThree) {
                        ds.setSensorType(4);
                    }
                }
                addLearnedDevice(0, ds);
            } else if (profile.equals("F6-04-01")) {
                // Bit 0 decides between type 1 and type 0, matching the upload, which sets bit 0
                // only for type 1.
                boolean holOne = CodecUtils.isBitSet(input, 0);

                EnoceanSensor ds = new EnoceanSensor(enoceanId, profile);
                ds.setBooleanValue(0, enabled);

                if (holOne) {
                    ds.setSensorType(1);
                } else {
                    ds.setSensorType(0);
                }
                addLearnedDevice(0, ds);

            } else if (profile.equals("F6-10-00")) {
                EnoceanSensor ds = new EnoceanSensor(enoceanId, profile);
                ds.setBooleanValue(0, enabled);
                addLearnedDevice(0, ds);
            } else if (profile.equals("D5-00-01")) {

                EnoceanSensor ds = new EnoceanSensor(enoceanId, profile);
                ds.setBooleanValue(0, enabled);

                // Only bit 0 is checked, and the sensor type is set only when it is on; otherwise
                // the EnoceanSensor default stays. The upload sets bit 0 for any type above 0.
                if ((CodecUtils.isBitSet(input, 0))) {
                    ds.setSensorType(1);
                }
                addLearnedDevice(0, ds);

            } else if (profile.startsWith("A5-07") || profile.startsWith("A5-08")) {
                EnoceanSensor ds = new EnoceanSensor(enoceanId, profile);
                ds.setBooleanValue(0, enabled);

                if ((CodecUtils.isBitSet(input, 0))) {
                    ds.setSensorType(1);
                }

                addLearnedDevice(0, ds);
            } else if (profile.startsWith("A5-02") || profile.startsWith("A5-04")) {
                EnoceanSensor ds = new EnoceanSensor(enoceanId, profile);
                ds.setBooleanValue(0, enabled);

                // For these families bit 0 stands for type 2, matching the upload's case 2.
                if ((CodecUtils.isBitSet(input, 0))) {
                    ds.setSensorType(2);
                }
                addLearnedDevice(0, ds);
            } else {
                // Sensors of any other profile are stored without flags or type.
                addLearnedDevice(0, new EnoceanSensor(enoceanId, profile));
            }
        }

        // The marker telegram adds no device, so this refresh is the only one it triggers.
        // Refreshes for added sensors already happen in addLearnedDevice.
        if (configReceived && uiRefresh) {
            AirConfig.refreshView();
        }
    }

    public final Vector<EnoceanSensor> getLearnedDevices() {
        return learnedDevices;
    }

    /**
     * Add new learned sensor to the local server vector
     *
     * @param device - Information about sensor
     */
    private void addLearnedDevice(int location, EnoceanSensor device) {
        // An index at or beyond the end appends; a smaller one inserts and shifts later entries.
        // processTelegram passes 0, so the newest report comes first. No check for an ID already
        // in the list is made, so repeated reports add repeated entries.
        if (location >= learnedDevices.size()) {
            learnedDevices.add(device);
        } else {
            learnedDevices.add(location, device);
        }
        if (uiRefresh) {
            AirConfig.refreshView();
        }
    }

    /**
     * Clear all learned sensors
     */
    public final void clearLearnedDevices() {
        // Empties the vector in place, so anyone holding the same vector through getLearnedDevices
        // or setLearnedDevices sees it empty too.
        learnedDevices.removeAllElements();
    }

    /**
     * Update this device with another STC message Server instance
     *
     * @param sensor   - Instance to copy the settings from
     * @param update   - Also take over the learned sensors
     * @param advanced - Merge the learned sensors instead of replacing them
     */
    @Override
    public final void update(SensorView sensor, boolean update, boolean advanced) {
        // The cast throws ClassCastException for any other SensorView implementation.
        SingleSensorConfig newSensor = (SingleSensorConfig) sensor;

        // The question is asked only when the source reports a version that differs from this one,
        // including when this instance's version is 0. Only NO aborts; YES or closing the dialog
        // goes on with the copy.
        if (newSensor.fwVersion == 0) {
            // No version known for the other instance
        } else {
            if (fwVersion == newSensor.fwVersion) {
                // Same version
            } else {
                if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VersionMismatch.Text"), language.getProperty("VersionMismatch.Titel"),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                    return;
                }
            }
        }

        // Copies the version, keys and all control settings. The ID, description, location and the
        // runtime flags stay as they were.
        fwVersion = newSensor.fwVersion;
        key1 = newSensor.key1;
        key2 = newSensor.key2;
        key3 = newSensor.key3;
        repeater = newSensor.repeater;
        this.hcSettings = newSensor.hcSettings;
        this.pi = newSensor.pi;
        this.invertCO = newSensor.invertCO;
        this.baseSP = newSensor.baseSP;
        this.offset = newSensor.offset;
        this.freezeprot = newSensor.freezeprot;
        this.changeover = newSensor.changeover;
        this.nightSB = newSensor.nightSB;
        this.apValue = newSensor.apValue;
        this.ai = newSensor.ai;
        this.uav = newSensor.uav;
        this.lav = newSensor.lav;
        this.party = newSensor.party;
        this.sensorFailure = newSensor.sensorFailure;
        this.sendInterval = newSensor.sendInterval;

        if (update) {
            // The advanced merge removes every local entry whose ID appears in the source, then
            // appends the source entries. For example, local [A, B] and source [B', C] give [A,
            // B', C].
            if (advanced) {
                for (int k = 0; k < newSensor.learnedDevices.size(); k++) {
                    // l advances only when nothing was removed, because remove shifts the next
                    // entry into index l.
                    for (int l = 0; l < learnedDevices.size(); ) {
                        if (learnedDevices.get(l).getEnoceanId() == newSensor.learnedDevices.get(k).getEnoceanId()) {
                            learnedDevices.remove(l);
                            continue;
                        }
                        l++;
                    }

                }

                for (int k = 0; k < newSensor.learnedDevices.size(); k++) {
                    learnedDevices.add(newSensor.learnedDevices.get(k));
                }
            } else {
                // Without the advanced merge, the source's vector itself is shared, not copied.
                learnedDevices = newSensor.learnedDevices;
            }
        }

    }

    /**
     * Send the configuration to the device
     *
     * @param send - true to skip the learn mode when the device is not linked
     */
    @Override
    public final void setReversedOperation(final boolean send) {

        if (DeviceVectors.stcMsgServerDevice != null) {
            // Merges settings and learned sensors from the shared instance in DeviceVectors first.
            // If the user declines a version mismatch, update returns early and the upload
            // continues with the current settings.
            update(DeviceVectors.stcMsgServerDevice, true, true);
        }

        // The file is saved as <projectPath>/MSGSVR-S/0x<hex id>.xml before anything is sent, so
        // it holds the merged settings even if transmission fails.
        if (AppSettings.projectPath != null) {
            XmlStore.saveToDirectory(this, AppSettings.projectPath + "/" + "MSGSVR-S", "0x" + this.getIdString() + ".xml");
        }

        // Reset before any branch, so a caller polling getSignalStrength2 sees 0 until this run
        // decides 1 or 2.
        resultState = 0;

        if (!linked && !send) {
            // Learn mode with code 255 ends by calling this method again with send false. That
            // call repeats the merge and the XML save, then uploads once the device is linked.
            this.setManufacturerID(255);
        } else {
            if (!linked) {
                // With send true but no link, the upload fails at once and nothing is sent.
                resultState = 2;
            } else {

                // Reset before the worker starts, so confirmations from an earlier run do not
                // count toward this one.
                sentCount = 0;
                ackCount = 0;
                finishRequested = false;

                SwingWorker uiWorker = new SwingWorker<Object, Object>() {

                    @Override
                    protected final Object doInBackground() throws Exception {
                        // Java fills new arrays with zeros, so bytes 5 to 39 of the settings
                        // telegram stay 0 unless set below.
                        byte[] single = new byte[43];
                        byte[] identification = new byte[14];
                        int loop, loop1;

                        // 1) Send default settings

                        single[0] = 0x02;
                        single[1] = (byte) 0x21;
                        single[2] = 0x00;
                        single[3] = 0x02;
                        single[4] = 0x01;
                        for (loop = 5; loop < 40; loop++) {
                            single[5] = 0x00;
                        }
                        single[40] = (byte) key3;
                        single[41] = (byte) key2;
                        single[42] = (byte) key1;
                        firePropertyChange("progressInfo", null, "Settings");
                        firePropertyChange("progress", null, 1);

                        AirConfig.sendTelegram(enoceanID, single);

                        // A one-second pause follows each telegram sent in this worker.
                        try {
                            Thread. sleep(1000);
                        } catch (InterruptedException ie) {
                         // nothing to do
                        }

                        // 2) Send channel settings
                        byte[] channel = new byte[20];
                        int tmp = 0;

                        channel[0] = 0x02;
                        channel[1] = (byte) 0x21;
                        channel[2] = 0x00;
                        channel[3] = 0x02;
                        channel[4] = 0x01;
                        channel[5] = 0x01;
                        if (invertCO) {
                            tmp = CodecUtils.setBit(tmp, 0);
                        }
                        if (pi) {
                            tmp = CodecUtils.setBit(tmp, 1);
                        }
                        if (hcSettings == 1) {
                            tmp = CodecUtils.setBit(tmp, 2);
                        } else if (hcSettings == 2) {
                            tmp = CodecUtils.setBit(tmp, 3);
                        }
                        channel[6] = (byte) tmp;
                        // The casts keep only the low 8 bits; for example, a baseSP of 300 is sent
                        // as 44.
                        channel[7] = (byte) baseSP;
                        channel[8] = (byte) offset;
                        channel[9] = (byte) freezeprot;
                        channel[10] = (byte) nightSB;
                        channel[11] = (byte) changeover;
                        channel[12] = (byte) apValue;
                        channel[13] = (byte) ai;
                        channel[14] = (byte) uav;
                        channel[15] = (byte) lav;
                        channel[16] = (byte) party;
                        channel[17] = (byte) sensorFailure;
                        channel[18] = (byte) sendInterval;
                        channel[19] = 0x00;

                        firePropertyChange("progressInfo", null, "Channel: " + 1);
                        firePropertyChange("progress", null, 1);

                        AirConfig.sendTelegram(enoceanID, channel);

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                         // nothing to do
                        }

                        // 3) Send associated sensor data
                        identification[0] = 0x02;
                        identification[1] = (byte) 0x21;
                        identification[2] = 0x00;
                        identification[3] = 0x02;
                        identification[4] = 0x03;

                        for (loop = 0; loop < learnedDevices.size(); loop++) {
                            // Entries with the profile "4BS" keep flags at 0, so they only update
                            // the progress text and are not sent or counted.
                            int flags = 1;
                            tmp = 0;
                            if (learnedDevices.get(loop).getProfile().equals("4BS")) {
                                flags = 0;
                            } else {
                                // The flag bits built here are the inverse of processTelegram's
                                // decoding, so a learned sensor goes back with the type it was
                                // reported with.
                                if (learnedDevices.get(loop).getBooleanValue(0)) {
                                    tmp = CodecUtils.setBit(tmp, 4);
                                }

                                if (learnedDevices.get(loop).getProfile().startsWith("A5-02") || learnedDevices.get(loop).getProfile().startsWith("A5-04")) {
                                    switch (learnedDevices.get(loop).getSensorType()) {
                                        case 2:
                                            tmp = CodecUtils.setBit(tmp, 0);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (learnedDevices.get(loop).getProfile().startsWith("D5-00")) {
                                    if (learnedDevices.get(loop).getSensorType() > 0) {
                                        tmp = CodecUtils.setBit(tmp, 0);
                                    }
                                } else if (learnedDevices.get(loop).getProfile().startsWith("F6-02") || learnedDevices.get(loop).getProfile().startsWith("F6-03")) {
                                    switch (learnedDevices.get(loop).getSensorType()) {
                                        case 0:
                                            tmp = CodecUtils.setBit(tmp, 1);
                                            break;
                                        case 1:
                                            tmp = CodecUtils.setBit(tmp, 1);
                                            tmp = CodecUtils.setBit(tmp, 2);
                                            break;
                                        case 2:
                                            tmp = CodecUtils.setBit(tmp, 0);
                                            tmp = CodecUtils.setBit(tmp, 1);
                                            tmp = CodecUtils.setBit(tmp, 2);
                                            tmp = CodecUtils.setBit(tmp, 3);
                                            break;
                                        case 3:
                                            tmp = CodecUtils.setBit(tmp, 0);
                                            tmp = CodecUtils.setBit(tmp, 1);
                                            tmp = CodecUtils.setBit(tmp, 2);
                                            break;
                                        case 4:
                                            tmp = CodecUtils.setBit(tmp, 0);
                                            tmp = CodecUtils.setBit(tmp, 1);
                                            tmp = CodecUtils.setBit(tmp, 3);
                                            break;
                                        case 5:
                                            tmp = CodecUtils.setBit(tmp, 0);
                                            tmp = CodecUtils.setBit(tmp, 1);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (learnedDevices.get(loop).getProfile().startsWith("F6-04")) {
                                    switch (learnedDevices.get(loop).getSensorType()) {
                                        case 1:
                                            tmp = CodecUtils.setBit(tmp, 0);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (learnedDevices.get(loop).getProfile().startsWith("A5-07") ||
                                        learnedDevices.get(loop).getProfile().startsWith("A5-08")) {
                                    switch (learnedDevices.get(loop).getSensorType()) {
                                        case 1:
                                            tmp = CodecUtils.setBit(tmp, 0);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                // A profile such as "A5-02-05" becomes 0xA5, 0x02 and 0x05. Any
                                // profile not in the form XX-XX-XX with hex digits throws here,
                                // which ends doInBackground before the following sensors are sent.
                                identification[5] = (byte) (Integer.parseInt((learnedDevices.get(loop).getProfile().substring(0, 2)), 16));
                                identification[6] = (byte) (Integer.parseInt((learnedDevices.get(loop).getProfile().substring(3, 5)), 16));
                                identification[7] = (byte) (Integer.parseInt((learnedDevices.get(loop).getProfile().substring(6)), 16));
                            }

                            // Bit 7 comes from the sensor's own isReversedOperation and is added
                            // after the family bits.
                            if (learnedDevices.get(loop).isReversedOperation()) {
                                tmp = CodecUtils.setBit(tmp, 7);
                            }

                            if (flags != 0) {
                                // The long is written big-endian, so its low four bytes are the
                                // 32-bit sensor ID; for example, 0x0180ABCD gives 01 80 AB CD.
                                byte[] addr = ByteBuffer.allocate(8).putLong(learnedDevices.get(loop).getEnoceanId()).array();
                                identification[8] = addr[4];
                                identification[9] = addr[5];
                                identification[10] = addr[6];
                                identification[11] = addr[7];

                                identification[12] = 0x01;
                                identification[13] = (byte) tmp;
                                firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SendConfig.Text2")
                                        + learnedDevices.get(loop).getEnoceanId());
                                // Progress values run from 3 up to 2 plus the list size, within
                                // the maximum of 3 plus size set on the dialog.
                                firePropertyChange("progress", null, loop + 3);
                                sentCount++;
                                AirConfig.sendTelegram(enoceanID, identification);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException ie) {
                                 // nothing to do
                                }
                            } else {
                                firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SendConfig.Text3")
                                        + learnedDevices.get(loop).getEnoceanId());
                                firePropertyChange("progress", null, loop + 3);
                            }
                        }

                        // Checked once right after the last telegram. If acknowledge has already
                        // arrived and the acknowledgements cover every sent telegram, the worker
                        // finishes, sends command 0 and records success. An empty list with
                        // finishRequested set also succeeds, with sentCount at 0.
                        if (finishRequested && (sentCount - ackCount) <= 0) {
                            // All devices confirmed
                            firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SendConfig.Text4"));
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            setHeartBeatState(0);
                            firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                            resultState = 1;
                            return null;
                        }

                        // Wait up to three seconds for outstanding confirmations
                        String dynamic = language.getProperty("TKO_STCMSGSVR.SendConfig.Text7");
                        // Waits at most three more seconds, adding one dot per second, and stops
                        // early once the confirmation condition holds.
                        for (loop1 = 0; (!finishRequested || (sentCount - ackCount) > 0) && (loop1 < 3); loop1++) {
                            dynamic += ".";
                            firePropertyChange("progressInfo", null, dynamic);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // All devices confirmed
                        if (finishRequested && (sentCount - ackCount) <= 0) {
                            firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SendConfig.Text4"));
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            setHeartBeatState(0);
                            firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                            resultState = 1;
                            return null;
                        } else {
                            firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                            // When skipConfirm is set through setCheckHeartBeat, a timeout fails
                            // at once. Otherwise YES calls setReversedOperation(true), which
                            // repeats the merge, the XML save and the whole transmission. Any
                            // other answer, including closing the dialog, records failure.
                            if (skipConfirm == false) {
                                int result = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("TKO_STCMSGSVR.SendConfig.Text6"),
                                        language.getProperty("TKO_STCMSGSVR.SendConfig.Text5"), JOptionPane.YES_NO_OPTION);
                                if (result == JOptionPane.YES_OPTION) {
                                    // The retry starts a new worker and resets resultState to 0,
                                    // while this worker returns.
                                    setReversedOperation(true);
                                } else {
                                    resultState = 2;
                                }
                            } else {
                                resultState = 2;
                            }

                        }

                        return null;
                    }
                };
                ProgressDialog dialog;
                (dialog = new ProgressDialog<Object>(Window.getWindows()[0], language.getProperty("TKO_STCMSGSVR.SendConfig.Title"), uiWorker, false)).setMax(3 + learnedDevices.size());
                dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
                uiWorker.execute();
            }
        }
    }

    @Override
    public final void startHeartBeat() {
        // timerRunning turns the indicator on, and the list is refreshed before the timer starts.
        timerRunning = true;
        SensorListView.refreshList();
        // Any running timer is stopped and replaced, so repeated calls restart the one-second
        // period instead of stacking timers.
        if (timer != null) {
            timer.stop();
        }
        timer = new Timer(1000, this);
        timer.start();
    }

    @Override
    public final boolean isReversedOperation() {
        return timerRunning;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The first tick of this instance's own timer clears the indicator and stops the timer, so
        // it acts as a single one-second delay.
        if (e.getSource().equals(timer)) {
            timerRunning = false;
            SensorListView.refreshList();
            timer.stop();
        }
    }

    @Override
    public final void setSignalStrength(int strength) {
        // Stores the value in identSeconds, which commands 170 and 255 of setHeartBeatState read.
        this.identSeconds = strength;
    }

    public final String getVersionString() {
        return versionString;
    }

    @Override
    public final void acknowledge() {
        // Marks that the device has finished sending its confirmations; the upload worker checks
        // it together with the counters.
        finishRequested = true;
    }

    @Override
    public final void toggle() {
        // Counts one confirmation; the upload succeeds once this count reaches the number of sent
        // identification telegrams.
        ackCount++;

    }

    @Override
    public final int getSignalStrength2() {
        return resultState;
    }

    @Override
    public final void setCheckHeartBeat(boolean config) {
        // True makes a timed-out upload fail without asking the user.
        skipConfirm = config;
    }

    @Override
    public final boolean isLearned() {
        // Reports configReceived, which only command 1 and the FF-FF-FF marker in processTelegram
        // change.
        return configReceived;
    }

    @Override
    public final int getHeartBeatState() {
        return 0x195;
    }

    @Override
    public final void setLearned(boolean config) {
    }

    @Override
    public final int getStatus() {
        return -1;
    }

    @Override
    public final boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public final void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    @Override
    public final int getManufacturerID() {
        return 2;
    }

    public final void setUiRefresh(boolean uiRefresh) {
        this.uiRefresh = uiRefresh;
    }

    @Override
    public final int getRepeatCount() {
        return maxDevices;
    }

    @Override
    public final String getShortDescription() {
        return "MSG_SVR_Single";
    }

    @Override
    public final int getStatusCode() {
        return 7;
    }

    @Override
    public final boolean isToggled() {
        return initialized;
    }

    @Override
    public final boolean isDetected() {
        return readOnly;
    }

    @Override
    public final void setToggled(boolean initialized) {
        // Stores the value in readOnly, which isDetected returns.
        readOnly = initialized;
    }

    @Override
    public final void setDetected(boolean detected) {
        // Clearing it also clears the shared DeviceVectors.stcMsgServerDevice, so the next
        // setReversedOperation skips its merge step.
        selected = detected;
        if (!detected) {
            DeviceVectors.stcMsgServerDevice = null;
        }
    }

    @Override
    public final boolean isInverted() {
        return selected;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so the clone is shallow and shares the learned device vector.
        return copy();
    }

    @Override
    public int compareTo(Object msg2) {
        int sortKey;
        SingleSensorConfig sensor1;
        SensorView sensor2;
        sensor1 = this;
        sensor2 = (SensorView) msg2;

        // If either side has no message the result is 0, whatever the sort mode. Modes 0 to 3 sort
        // by signal strength, description, location or ID; any other mode returns -1.
        if (lastMessage != null && sensor2 != null && sensor2.getMessage() != null) {
            sortKey = AirConfig.getSortMode();
        } else {
            return 0;
        }

        switch (sortKey) {
            case 0:
                // Sorts ascending by signal strength; for example, -70 against -80 returns 1.
                if (sensor1.lastMessage.getSignalStrength() == sensor2.getMessage().getSignalStrength()) {
                    return 0;
                } else if (sensor1.lastMessage.getSignalStrength() > sensor2.getMessage().getSignalStrength()) {
                    return 1;
                } else {
                    return -1;
                }
            case 1:
                return sensor1.getDescription().compareTo(sensor2.getDescription());
            case 2:
                return sensor1.getLocation().compareTo(sensor2.getLocation());
            case 3:
                // Compares the raw long IDs, so a device without an ID (-1) sorts before every
                // device with a positive ID.
                if (sensor1.enoceanID == sensor2.getEnoceanID()) {
                    return 0;
                } else if (sensor1.enoceanID > sensor2.getEnoceanID()) {
                    return 1;
                } else {
                    return -1;
                }
            default:
                return -1;
        }

    }

}
