/*
 * Holds one message-server device's configuration as exchanged over EnOcean radio telegrams:
 * per-channel settings in 32-slot arrays, eight timed entries, clock fields and a list of
 * taught-in sensors, all persisted by Simple XML through the annotated fields. setManufacturerID
 * sends a learn telegram and waits in a SwingWorker until setOutputSensor or setRepeated changes
 * connected or repeated. setHeartBeatState sends short command telegrams. setReversedOperation
 * writes the whole configuration as one settings telegram, then one telegram per enabled channel
 * and one per taught-in device. applyTelegram and handleTelegram read replies back into the same
 * arrays and device list.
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
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TKO_MSG_SVR")
public class MsgServerConfig implements SensorView, ActionListener, Serializable, Cloneable {

    /**
     * Shared by all instances and read once when the class initialises; every user-visible text in
     * this class is looked up here by key, so a missing key yields a null text.
     */
    static private Properties language = AirConfig.getLanguage();

    private static final long serialVersionUID = 1L;

    /**
     * The value -1 marks a configuration that is not bound to a device, as built by the
     * description-only constructor. setHeartBeatState sends state 0 for it even when not
     * connected, and setManufacturerID clears bit 7 of byte 5 and runs the two fixed learn phases
     * instead of waiting for a connection.
     */
    @Element(name = "EnoceanID")
    private long enoceanID;

    /**
     * Set by startHeartBeat and cleared one second later by the timer in actionPerformed;
     * isReversedOperation reports it, not isToggled.
     */
    private boolean _isToggled = false;

    /**
     * Taught-in sensors of all channels in one list, each tagged with its zero-based channel index
     * through EnoceanSensor.setChannel. getDevicesOnChannel filters this list, and
     * setReversedOperation walks it channel by channel when sending teach-in telegrams.
     */
    @ElementList(inline = true, required = false, data = true, name = "Sensors")
    private Vector<EnoceanSensor> learnedDevices = new Vector<EnoceanSensor>();

    /**
     * Returned as is by getProfiles. Apart from "4BS", each entry has the XX-XX-XX shape that
     * setReversedOperation parses from a device profile as three hex pairs at positions 0, 3 and
     * 6.
     */
    private final String[] profiles = {"4BS", "FF-FF-00",
        "F6-02-01", "F6-02-02", "F6-02-03", "F6-04-01",
        "D5-00-01", "D5-00-02",
        "A5-02-01", "A5-02-02", "A5-02-03", "A5-02-04", "A5-02-05", "A5-02-06",
        "A5-02-07", "A5-02-08", "A5-02-09", "A5-02-10", "A5-02-0A", "A5-02-0B",
        "A5-02-10", "A5-02-11", "A5-02-12", "A5-02-13", "A5-02-14", "A5-02-15",
        "A5-02-16", "A5-02-17", "A5-02-18", "A5-02-19", "A5-02-1A", "A5-02-1B",
        "A5-02-20", "A5-02-30", 
        "A5-04-01", "A5-04-02", "A5-04-03", 
        "A5-06-01", "A5-10-02", "A5-06-02", 
        "A5-07-01", "A5-07-02", "A5-08-01", 
        "A5-10-01", "A5-10-03", "A5-10-05", "A5-10-08", "A5-10-0C", "A5-10-10",
        "A5-10-12", "A5-10-13", "A5-10-14", "A5-10-16", "A5-10-17", "A5-10-18",
        "A5-10-19", "A5-10-1A", "A5-10-1B", "A5-10-1C", "A5-10-1D", "A5-10-1E",
        "A5-20-01", "A5-38-08"};

    /**
     * Last telegram seen, set by the constructor, setMessage and applyTelegram; compareTo orders
     * two configurations only when both have one.
     */
    private SensorMessage myMessage = null;

    /**
     * Read by isDetected but written only through setToggled.
     */
    private boolean _isDetected = false;
    /**
     * Created by startHeartBeat with this object as listener; actionPerformed stops it at its
     * first tick, so it acts as a one-second one-shot.
     */
    private Timer t;
    /**
     * Updated by every incoming telegram and at the start of the configuration request; that wait
     * runs until 3000 ms after this value, so telegrams arriving in the meantime extend it.
     */
    private long lastActivity = 0;

    private String vrs = language.getProperty("TKO_STCMSGSVR.VersionStr");
    /**
     * Written only through setSignalStrength. For state 0xAA it is both the telegram parameter and
     * the wait in seconds; for state 0xFF it selects one of four identification modes.
     */
    private int identifySeconds = 0;
    /**
     * Volatile because the background workers poll it in loops while setOutputSensor may change it
     * from another thread.
     */
    private volatile boolean connected = false;

    private boolean loaded = false;
    /**
     * Set through setRepeated. It ends the learn wait early without counting as a connection and
     * keeps states 2, 3, 5 and 0xAA from starting a new learn; setManufacturerID resets it to
     * false before each learn telegram.
     */
    private boolean repeated = false;
    /**
     * Thirty-two bits read from the constructor message starting at bit offset 48; update compares
     * it against the incoming configuration's value, and 0 there skips the check.
     */
    private long vc = 0;
    /**
     * Written by setDetected and reported by isInverted; setting it to false also clears
     * DeviceVectors.stcMsgSvrDevice.
     */
    private boolean attached = false;
    /**
     * Set when handleTelegram receives the FF-FF-FF profile, cleared at the start of each state-1
     * request, and reported by isLearned.
     */
    private boolean configReceived = false;
    /**
     * Only stored and read back through setAcknowledged and isAcknowledged; acknowledge() sets
     * retryPending instead.
     */
    private boolean acknowledged = false;
    /**
     * A send run counts as confirmed once acknowledge() has set this flag and toggle() has raised
     * retryCount to at least sentCount; all three are reset at the start of each run.
     */
    private boolean retryPending = false;
    /**
     * Number of device teach-in telegrams sent in the current run; 4BS devices are skipped and not
     * counted.
     */
    private int sentCount = 0;
    /**
     * Raised by one on each toggle() call, which other code makes for each confirmation it
     * receives.
     */
    private int retryCount = 0;
    private int configState = 0; // 0 = waiting, 1 = successful, 2= canceled
    /**
     * Set through setCheckHeartBeat; when true, an unconfirmed run ends as canceled without asking
     * whether to retry.
     */
    private boolean silent = false;

    /**
     * The three keys default to AppSettings values and also serve getOrgByte, getSensorType and
     * getChannel. They are packed into the learn telegram and sent in bytes 40 to 42 of the
     * settings telegram in the order key3, key2, key1; when all three are zero the learn payload
     * is random.
     */
    @Element(name = "Key1")
    private int key1 = AppSettings.key1;
    @Element(name = "Key2")
    private int key2 = AppSettings.key2;
    @Element(name = "Key3")
    private int key3 = AppSettings.key3;

    /**
     * Null, the text "null" or an empty string make getDescription fall back to the decimal ID.
     */
    @Element(required = false, name = "Description")
    private String shortDesc;

    @Element(required = false, name = "Location")
    private String longDesc;

    /**
     * Overwritten by every applyTelegram call with data byte 5, where 0 selects the general block
     * and any other value a one-based channel; it plays no part in building outgoing telegrams.
     */
    @Element(name = "Channel")
    private int channel = 0x10;

    private int lastIndex = 0;

    @Element(name = "Repeater")
    private int repeater = 0x00;
    @Element(name = "DaylightSaving")
    private int daylightSaving = 0x00;
    @Element(name = "Day")
    private int day = 0x00;
    @Element(name = "Month")
    private int month = 0x00;
    /**
     * Holds the year as an offset from 2000, matching the real-time path, which sends YEAR minus
     * 2000 in the same byte.
     */
    @Element(name = "Year")
    private int year = 0x00; // 2000
    @Element(name = "Hour")
    private int hour = 0x00; // 00:00
    @Element(name = "Minute")
    private int minute = 0x00; // 00:00
    /**
     * When true, setReversedOperation sends the computer clock and ignores day, month, year, hour
     * and minute.
     */
    @Element(name = "Realtime")
    private boolean realTime = true; // true ->Date from Computer

    /**
     * Taken from data byte 5 of the constructor message and only returned by getChannelAmount;
     * every per-channel array stays 32 slots long whatever this value is.
     */
    @Element(name = "ChannelAmount")
    private int channel_amount = 0x20; // default 32 Channels

    /**
     * Eight timed entries, each sent as a weekday, hour and minute triple in bytes 16 to 39 of the
     * settings telegram; the default 127 has bits 0 to 6 set.
     */
    @Element(name = "CT_Weekday")
    int[] ct_weekday = new int[]{127, 127, 127, 127, 127, 127, 127, 127};

    @Element(name = "CT_Hour")
    int[] ct_hour = new int[8];
    @Element(name = "CT_Minute")
    int[] ct_minute = new int[8];

    /**
     * Enabled channels, index 0 being channel 1. They are packed into bytes 6 to 9 with channel 1
     * in the low bit of byte 9 and channels 25 to 32 in byte 6; only enabled channels get a
     * channel telegram and teach-in telegrams.
     */
    @Element(name = "ChannelMatrix")
    boolean[] channelMatrix = new boolean[0x20];
    /**
     * Values 1 and 2 set bit 2 and bit 3 of the channel flag byte; 0 or any other value sets
     * neither.
     */
    @Element(name = "HC_Settings")
    int[] h_c_settings = new int[0x20];
    /**
     * Sent as bit 1 of the channel flag byte, while invertCO below is bit 0.
     */
    @Element(name = "PI")
    boolean[] pi = new boolean[0x20];
    @Element(name = "ImvertCO")
    boolean[] invertCO = new boolean[0x20];
    /**
     * This array and the following ones down to ctIndex each give one byte of a channel telegram,
     * in declaration order from byte 7 to byte 19, except that nightSB is sent before changeover.
     * The byte cast keeps only the low 8 bits, e.g. 300 is sent as 44.
     */
    @Element(name = "BaseSP")
    int[] baseSP = new int[]{0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64};
    @Element(name = "Offset")
    int[] offset = new int[0x20];
    @Element(name = "FreezeProtection")
    int[] freezeprot = new int[]{0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07};
    @Element(name = "ChangeOver")
    int[] changeover = new int[]{0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c, 0x2c};
    @Element(name = "NightSetback")
    int[] nightSB = new int[0x20];
    @Element(name = "AP")
    int[] alarmPoint = new int[]{0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32};
    @Element(name = "AI")
    int[] alarmIndicator = new int[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01};
    @Element(name = "UAV")
    int[] upperAlarmValue = new int[0x20];
    @Element(name = "LAV")
    int[] lowerAlarmValue = new int[0x20];
    @Element(name = "Party")
    int[] party = new int[0x20];
    @Element(name = "SensorFailure")
    int[] sensorFailure = new int[]{0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff};
    @Element(name = "SendInterval")
    int[] sendInterval = new int[]{0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03, 0x03};
    @Element(name = "CT_Index")
    int[] ctIndex = new int[0x20];

    /**
     * Reported by getRepeatCount and never changed, so it stays 32.
     */
    private int maxChannels = 0x20;
    /**
     * When true, incoming telegrams and new devices trigger AirConfig.refreshView.
     */
    private boolean liveUpdate = false;

    /**
     * Object.clone makes a shallow copy, so the arrays and the learnedDevices vector are shared
     * between the original and the copy.
     */
    private MsgServerConfig copy() {
        MsgServerConfig msg = null;
        try {
            msg = (MsgServerConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // This should never happen
        }
        return msg;
    }

    /**
     * Leaves enoceanID at 0 and keeps all field defaults; Simple XML can build instances through
     * it before filling the annotated fields.
     */
    public MsgServerConfig() {
        super();
    }

    /**
     * Builds the unbound placeholder with ID -1, which the learn and heartbeat code treat
     * specially.
     */
    public MsgServerConfig(String shortDesc) {
        enoceanID = -1L;
        this.shortDesc = shortDesc;
    }

    /**
     * The description comes from DeviceVectors or, failing that, the decimal ID, e.g. 0x0180A1B2
     * becomes "25207218". vc, vrs and channel_amount are read from msg when one is given; with a
     * null msg vc is 0, so update never asks about a version mismatch.
     */
    public MsgServerConfig(long enoceanid, SensorMessage msg) {
        super();
        this.enoceanID = enoceanid;
        // Get Short Description
        String shDesc = DeviceVectors.getShortDesc2(enoceanid);
        if (shDesc != null) {
            this.shortDesc = shDesc;
        } else {
            this.shortDesc = Long.toString(enoceanid);
        }
        // Get Location
        this.longDesc = DeviceVectors.getLongName(enoceanid);
        // Get Version String
        if (msg != null) {
            vc = CodecUtils.readLongBits(msg.getData(), 48, 32);
            this.vrs = msg.getData()[6] + "." + msg.getData()[7] + "." + msg.getData()[8] + "." + msg.getData()[9];

        } else {
            vc = 0;
            this.vrs = language.getProperty("TKO_STCMSGSVR.VersionStr");
        }
        if (msg != null) {
            // The mask turns the signed byte into 0 to 255.
            channel_amount = msg.getData()[5] & 0xFF;
        }
        myMessage = msg;
    }

    public final int getDaylightSaving() {
        return daylightSaving;
    }

    public final void setDaylightSaving(int daylightSaving) {
        this.daylightSaving = daylightSaving;
    }

    public final int getDay() {
        return day;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final int getMonth() {
        return month;
    }

    public final int getChannelAmount() {
        return channel_amount;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final int getYear() {
        return year;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final int getHour() {
        return hour;
    }

    public final void setHour(int hour) {
        this.hour = hour;
    }

    public final int getMinute() {
        return minute;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }

    public final boolean isRealTime() {
        return realTime;
    }

    public final void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    /**
     * Each array getter returns the live array, so writes through it change this configuration
     * directly.
     */
    public final int[] getCtWeekday() {
        return ct_weekday;
    }

    /**
     * Index 0 to 7 for the timed entries and 0 to 31 for the per-channel setters below; any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public final void setCtWeekday(int index, int value) {
        this.ct_weekday[index] = value;
    }

    public final int[] getCtHour() {
        return ct_hour;
    }

    public final void setCtHour(int index, int value) {
        this.ct_hour[index] = value;
    }

    public final int[] getCtMinute() {
        return ct_minute;
    }

    public final void setCtMinute(int index, int value) {
        this.ct_minute[index] = value;
    }

    public final boolean[] getChannelMatrix() {
        return channelMatrix;
    }

    public final void setChannelMatrix(int index, boolean value) {
        this.channelMatrix[index] = value;
    }

    public final int[] getHcSettings() {
        return h_c_settings;
    }

    public final void setHcSettings(int index, int value) {
        this.h_c_settings[index] = value;
    }

    public final boolean[] getPulse() {
        return pi;
    }

    public final void setPulse(int index, boolean value) {
        this.pi[index] = value;
    }

    public final boolean[] getInvertCO() {
        return invertCO;
    }

    public final void setInvertCO(int index, boolean value) {
        this.invertCO[index] = value;
    }

    public final int[] getBaseSP() {
        return baseSP;
    }

    public final void setBaseSP(int index, int value) {
        this.baseSP[index] = value;
    }

    public final int[] getOffset() {
        return offset;
    }

    public final void setOffset(int index, int value) {
        this.offset[index] = value;
    }

    public final int[] getFreezeProtection() {
        return freezeprot;
    }

    public final void setFreezeProtection(int index, int value) {
        this.freezeprot[index] = value;
    }

    public final int[] getChangeover() {
        return changeover;
    }

    public final void setChangeover(int index, int value) {
        this.changeover[index] = value;
    }

    public final int[] getNightSetback() {
        return nightSB;
    }

    public final void setNightSetback(int index, int value) {
        this.nightSB[index] = value;
    }

    public final int[] getAlarmPoint() {
        return alarmPoint;
    }

    public final void setAlarmPoint(int index, int value) {
        this.alarmPoint[index] = value;
    }

    public final int[] getAlarmIndicator() {
        return alarmIndicator;
    }

    public final void setAlarmIndicator(int index, int value) {
        this.alarmIndicator[index] = value;
    }

    public final int[] getUpperAlarmValue() {
        return upperAlarmValue;
    }

    public final void setUpperAlarmValue(int index, int value) {
        this.upperAlarmValue[index] = value;
    }

    public final int[] getLowerAlarmValue() {
        return lowerAlarmValue;
    }

    public final void setLowerAlarmValue(int index, int value) {
        this.lowerAlarmValue[index] = value;
    }

    public final int[] getParty() {
        return party;
    }

    public final void setParty(int index, int value) {
        this.party[index] = value;
    }

    public final int[] getSensorFailure() {
        return sensorFailure;
    }

    public final void setSensorFailure(int index, int value) {
        this.sensorFailure[index] = value;
    }

    public final int[] getSendInterval() {
        return sendInterval;
    }

    public final void setSendInterval(int index, int value) {
        this.sendInterval[index] = value;
    }

    public final int[] getCtIndex() {
        return ctIndex;
    }

    public final void setCtIndex(int index, int value) {
        this.ctIndex[index] = value;
    }

    public final int getLastIndex() {
        return lastIndex;
    }

    public final void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Falls back to the decimal ID so the list always shows some text.
     */
    @Override
    public final String getDescription() {
        if (shortDesc == null || shortDesc.equals("null") || shortDesc.equals("")) {
            return "" + enoceanID;
        }
        return shortDesc;
    }

    @Override
    public final String getLocation() {
        if (longDesc == null) {
            return "";
        }
        return longDesc;
    }

    @Override
    public final void setDescription(String description) {
        this.shortDesc = description;
    }

    @Override
    public final void setLocation(String location) {
        this.longDesc = location;
    }

    @Override
    public final long getEnoceanID() {
        return enoceanID;
    }

    /**
     * Hex form of the ID from CodecUtils; it also forms the XML file name in setReversedOperation.
     */
    @Override
    public final String getIdString() {
        return CodecUtils.longToHexString(enoceanID, false);
    }

    /**
     * Maps the SensorView output flag onto connected, which gates whether telegrams go out
     * directly or through a learn first.
     */
    @Override
    public final boolean isOutputSensor() {
        return connected;
    }

    @Override
    public final void setOutputSensor(boolean outputSensor) {
        connected = outputSensor;
    }

    @Override
    public final boolean isRepeated() {
        return repeated;
    }

    @Override
    public final void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }

    public final String[] getProfiles() {
        return profiles;
    }

    @Override
    public final SensorMessage getMessage() {
        return myMessage;
    }

    /**
     * The SensorView key accessors map onto key1, key2 and key3 in that order.
     */
    @Override
    public final int getOrgByte() {
        return key1;
    }

    @Override
    public final void setOrgByte(int orgByte) {
        this.key1 = orgByte;
    }

    @Override
    public final int getSensorType() {
        return key2;
    }

    @Override
    public final void setSensorType(int sensorType) {
        this.key2 = sensorType;
    }

    @Override
    public final int getChannel() {
        return key3;
    }

    @Override
    public final void setChannel(int channelNo) {
        this.key3 = channelNo;
    }

    /**
     * Removal advances the index only when nothing was removed, so adjacent matches are not
     * skipped: channels [2, 2, 5] with channelNo 2 leave [5]. Each given device is then retagged
     * to channelNo, which changes the caller's objects, and appended.
     */
    public final void replaceDevicesOnChannel(Vector<EnoceanSensor> devices, int channelNo) {
        int count = 0;
        while (count < learnedDevices.size()) {
            if (this.learnedDevices.get(count).getChannel() == channelNo) {
                this.learnedDevices.remove(count);
            } else {
                count++;
            }
        }
        for (int anz = 0; anz < devices.size(); anz++) {
            devices.get(anz).setChannel(channelNo);
            this.learnedDevices.add(devices.get(anz));
        }
    }

    /**
     * Dispatches a command by state. Each direct command is a 7-byte telegram with the same
     * header, the command code in byte 5 and a parameter in byte 6. When not connected, states 1,
     * 2, 3, 5 and 0xAA go through setManufacturerID(state), whose worker calls back here once
     * connected. States not listed do nothing.
     */
    @Override
    public final void setHeartBeatState(int state) {
        byte[] buffer;

        switch (state) {
            case 0x00:
                buffer = new byte[7];
                buffer[0] = 0x02;
                buffer[1] = 0x22; // packet type;
                buffer[2] = 0x00; // manufacturer id
                buffer[3] = 0x02; // manufacturer id
                buffer[4] = (byte) 0xFF;
                buffer[5] = 0x00; // command code
                buffer[6] = 0x00; // param
                // State 0 goes out only for a connected device or the unbound placeholder.
                if (connected || enoceanID == -1) {
                    AirConfig.sendTelegram(enoceanID, buffer);
                }
                break;
            case 0x01:
                // Cleared before the request so only a reply to this request can end the wait.
                configReceived = false;
                buffer = new byte[7];
                buffer[0] = 0x02;
                buffer[1] = 0x22; // packet type;
                buffer[2] = 0x00; // manufacturer id
                buffer[3] = 0x02; // manufacturer id
                buffer[4] = (byte) 0xFF;
                buffer[5] = 0x01; // command code
                buffer[6] = 0x00; // param

                // State 1 starts a learn even when repeated is set, unlike the other states.
                if (!connected) {
                    setManufacturerID(1);
                } else {
                    AirConfig.sendTelegram(enoceanID, buffer);
                    // Polls every 500 ms until the configuration end marker arrives or 3 s pass
                    // after the last telegram.
                    SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {
                            firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.ReqConfigData.Text"));
                            firePropertyChange("indeterminate", null, true);
                            lastActivity = System.currentTimeMillis();
                            while (!configReceived && lastActivity + 3000 > System.currentTimeMillis()) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // On timeout the dialog is closed by firing DONE before the error
                            // message is shown.
                            if (!configReceived) {
                                firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                                JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("TKO_STCMSGSVR.NoConfigData.Text"),
                                        language.getProperty("TKO_STCMSGSVR.NoConfigData.Title"), JOptionPane.ERROR_MESSAGE);
                            }
                            return null;
                        }
                    };
                    // The progress dialog is owned by the first window Java knows of, so at least
                    // one window has to exist.
                    ProgressDialog<Void> pMon = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("TKO_STCMSGSVR.ReqConfigData.Title"), worker, false);
                    pMon.setHeaderImage(SensorIcons.getOemSoftwareIcon());
                    worker.execute();
                }
                break;
            case 0x02:
                buffer = new byte[7];
                buffer[0] = 0x02;
                buffer[1] = 0x22; // packet type;
                buffer[2] = 0x00; // manufacturer id
                buffer[3] = 0x02; // manufacturer id
                buffer[4] = (byte) 0xFF;
                buffer[5] = 0x02; // command code
                buffer[6] = 0x00; // param

                if (!connected) {
                    if (!repeated) {
                        setManufacturerID(2);
                    }
                } else {
                    AirConfig.sendTelegram(enoceanID, buffer);
                }
                break;
            case 0x03:
            case 0x05:
                buffer = new byte[7];
                buffer[0] = 0x02;
                buffer[1] = 0x22; // packet type;
                buffer[2] = 0x00; // manufacturer id
                buffer[3] = 0x02; // manufacturer id
                buffer[4] = (byte) 0xFF;
                // The state value itself is the command code, which lets 3 and 5 share this
                // branch.
                buffer[5] = (byte) state; // command code
                buffer[6] = 0x00; // param
                if (!connected) {
                    if (!repeated) {
                        setManufacturerID(state);
                    }
                } else {
                    AirConfig.sendTelegram(enoceanID, buffer);
                }
                break;
            case 0xAA:
                buffer = new byte[7];
                buffer[0] = 0x02;
                buffer[1] = 0x22; // packet type;
                buffer[2] = 0x00; // manufacturer id
                buffer[3] = 0x02; // manufacturer id
                buffer[4] = (byte) 0xFF;
                buffer[5] = (byte) 0xAA; // command code
                // The byte cast sends only the low 8 bits of identifySeconds, e.g. 10 as 0x0A.
                buffer[6] = (byte) identifySeconds; // param
                if (!connected) {
                    if (!repeated) {
                        setManufacturerID(0xAA);
                    }
                } else {
                    // The final copy lets the anonymous worker use the value and keeps later
                    // setSignalStrength calls from changing a running wait.
                    final int seconds = identifySeconds;
                    AirConfig.sendTelegram(enoceanID, buffer);
                    SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {
                            firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.IdentDevice.Text"));
                            firePropertyChange("indeterminate", null, true);
                            long time = System.currentTimeMillis();
                            // Waits the given number of seconds in 500 ms steps, e.g. 10 s for 10;
                            // 0 or a negative value ends at once.
                            while (time + (seconds * 1000) > System.currentTimeMillis()) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            return null;
                        }
                    };
                    ProgressDialog<Void> pMon = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("TKO_STCMSGSVR.IdentDevice.Title"), worker, false);
                    pMon.setHeaderImage(SensorIcons.getOemSoftwareIcon());
                    worker.execute();
                }
                break;
            case 0xFA:
                buffer = new byte[7];
                buffer[0] = 0x02;
                buffer[1] = 0x22; // packet type;
                buffer[2] = 0x00; // manufacturer id
                buffer[3] = 0x02; // manufacturer id
                buffer[4] = (byte) 0xFF;
                buffer[5] = (byte) 0xFA; // command code
                buffer[6] = 0x00; // param
                // Sent regardless of connected or repeated.
                AirConfig.sendTelegram(enoceanID, buffer);
                break;
            case 0xFF:
                // Any value outside 0 to 3 sends nothing.
                switch (identifySeconds) {
                    case 0:
                        IdentificationSender.sendIdentification((byte) 0x22, (byte) 0x02);
                        break;
                    case 1:
                        IdentificationSender.sendIdentificationSweep((byte) 0x22, (byte) 0x02);
                        break;
                    case 2:
                        IdentificationSender.sendIdentificationSelected((byte) 0x22, (byte) 0x02);
                        break;
                    case 3:
                        IdentificationSender.sendIdentificationPicked((byte) 0x22, (byte) 0x02);
                        break;
                }
                break;
        }
    }

    /**
     * Sends a 16-byte learn telegram and then waits in a worker. For a bound device it waits up to
     * 10 s for a connection, then runs the requested follow-up: mode 0xFF sends the configuration,
     * -1 does nothing else and any other mode becomes setHeartBeatState(mode). The placeholder
     * waits through two fixed 3-second phases, and only mode 0xFF then acts.
     */
    @Override
    public final void setManufacturerID(int mode) {
        AirConfig.prepareLearnMode();
        repeated = false;
        byte[] buffer = new byte[16];
        buffer[0] = 0x02;
        buffer[1] = 0x22; // packet type
        buffer[2] = 0x00; // manufacturer id
        buffer[3] = 0x02; // manufacturer id
        buffer[4] = (byte) 0;

        // Bit 7 of this random byte tells the receiver whether the telegram targets the
        // placeholder or a bound device.
        byte tempData = (byte) CodecUtils.randomInt(0x7F);
        if (enoceanID == -1) {
            tempData = (byte) CodecUtils.clearBit(tempData, 7);
        } else {
            tempData = (byte) CodecUtils.setBit(tempData, 7);
        }
        buffer[5] = tempData;

        // With all keys zero, bytes 6 to 15 are random; otherwise two key-derived bytes each from
        // key2, key3 and key1, made by CodecUtils.toShiftedBytes with differing shift arguments,
        // sit between random filler bytes.
        if (key1 == 0 && key2 == 0 && key3 == 0) {
            for (int i = 0; i < 10; i++) {
                buffer[i + 6] = (byte) CodecUtils.randomInt(0xFF);
            }
        } else {
            final byte[] hw = CodecUtils.toShiftedBytes(key2, 3);
            buffer[6] = hw[0];
            buffer[7] = hw[1];
            buffer[8] = (byte) CodecUtils.randomInt(0xFF);
            final byte[] fw = CodecUtils.toShiftedBytes(key3, 1);
            buffer[9] = fw[0];
            buffer[10] = fw[1];
            buffer[11] = (byte) CodecUtils.randomInt(0xFF);
            buffer[12] = (byte) CodecUtils.randomInt(0xFF);
            final byte[] hwr = CodecUtils.toShiftedBytes(key1, 6);
            buffer[13] = hwr[0];
            buffer[14] = hwr[1];
            buffer[15] = (byte) CodecUtils.randomInt(0xFF);
        }
        // Sent before the worker starts, so the wait below covers the device's answer.
        AirConfig.sendTelegram(enoceanID, buffer);

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                long time = System.currentTimeMillis();
                // The placeholder has no connection to wait for, so it only shows two timed
                // phases.
                if (enoceanID == -1) {
                    AirConfig.prepareLearnMode();
                    firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SetLRNMode.Text1"));
                    firePropertyChange("indeterminate", null, true);
                    while (time + 3000 > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SetLRNMode.Text2"));
                    firePropertyChange("indeterminate", null, true);
                    time = System.currentTimeMillis();
                    while (time + 3000 > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // After the two phases only 0xFF acts, passing true so setReversedOperation
                    // gives up instead of starting another learn if still not connected.
                    switch (mode) {
                        case 0xFF:
                            setReversedOperation(true);
                            break;
                    }

                } else {
                    firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SetLRNMode.Text2"));
                    firePropertyChange("indeterminate", null, true);
                    // Ends early when connected or repeated is set, otherwise after 10000 ms.
                    while (!connected && !repeated && time + 10000 > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // A repeated-only answer also ends the wait but lands in the else branch, so
                    // it counts as canceled.
                    if (connected) {
                        switch (mode) {
                            case 0xFF:
                                setReversedOperation(false);
                                break;
                            // 0xFFFFFFFF equals the int -1, so callers pass -1 to learn without a
                            // follow-up.
                            case 0xFFFFFFFF:
                                // Do Nothing
                                break;
                            default:
                                setHeartBeatState(mode);
                                break;
                        }
                    } else {
                        configState = 2;
                    }
                }
                return null;
            }
        };
        // The dialog gets no maximum, so only the indeterminate progress set by the worker is
        // shown.
        ProgressDialog<Void> pMon = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("TKO_STCMSGSVR.SetLRNMode.Title"), worker, false);
        pMon.setHeaderImage(SensorIcons.getOemSoftwareIcon());
        worker.execute();

    }

    @Override
    public final void setMessage(SensorMessage message) {
        myMessage = message;
    }

    /**
     * Sends the full configuration. First it merges the device list from
     * DeviceVectors.stcMsgSvrDevice and saves this object as XML under projectPath/MSGSVR. If not
     * connected, false starts a learn with mode 255 (which calls back here once connected) and
     * true ends the attempt as canceled.
     */
    @Override
    public final void setReversedOperation(boolean timer) {
        if (DeviceVectors.stcMsgSvrDevice != null) {
            update(DeviceVectors.stcMsgSvrDevice, true, true);
        }
        if (AppSettings.projectPath != null) {
            XmlStore.saveToDirectory(this, AppSettings.projectPath + "/MSGSVR", "0x" + this.getIdString() + ".xml");
        }

        // Callers polling getSignalStrength2 see 0 while a run is under way.
        configState = 0;
        if (!connected && !timer) {
            setManufacturerID(255);
            return;
        } else if (!connected) {
            configState = 2;
            return;
        }

        // Confirmation counters start fresh for each run, including retries started from the
        // dialog below.
        sentCount = 0;
        retryCount = 0;
        retryPending = false;

        // Sends the settings telegram, channel telegrams and device telegrams one second apart,
        // then checks the counters for confirmation. A confirmed run sends state 0 and sets
        // configState 1; otherwise it waits up to three more seconds and then offers a retry
        // unless silent is set.
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                int tempData;
                // 43 bytes: header, byte 5 = 0 for the general block, channel bits in 6 to 9,
                // clock in 10 to 15, timed entries in 16 to 39 and keys in 40 to 42, the same
                // layout applyTelegram reads for channel 0.
                byte[] buffer_10 = new byte[0x2b];
                byte[] buffer_60 = new byte[14];
                buffer_10[0] = 0x02;
                buffer_10[1] = 0x22; // packet type;
                buffer_10[2] = 0x00; // manufacturer id
                buffer_10[3] = 0x02; // manufacturer id
                buffer_10[4] = 0x01;
                buffer_10[5] = 0x00; // command code
                // Channel1 = LSB
                tempData = 0;
                // Channels 1 to 8 become byte 9 bits 0 to 7, e.g. channels 1 and 10 enabled give
                // byte 9 = 0x01 and byte 8 = 0x02.
                for (int i = 0; i < 8; i++) {
                    if (channelMatrix[i]) {
                        tempData = CodecUtils.setBit(tempData, i);
                    }
                }
                buffer_10[9] = (byte) tempData;
                tempData = 0;
                for (int i = 8; i < 16; i++) {
                    if (channelMatrix[i]) {
                        tempData = CodecUtils.setBit(tempData, i - 8);
                    }
                }
                buffer_10[8] = (byte) tempData;
                tempData = 0;
                for (int i = 16; i < 24; i++) {
                    if (channelMatrix[i]) {
                        tempData = CodecUtils.setBit(tempData, i - 16);
                    }
                }
                buffer_10[7] = (byte) tempData;
                tempData = 0;
                for (int i = 24; i < 32; i++) {
                    if (channelMatrix[i]) {
                        tempData = CodecUtils.setBit(tempData, i - 24);

                    }
                }
                buffer_10[6] = (byte) tempData;
                buffer_10[10] = (byte) daylightSaving;
                if (realTime) {
                    Calendar calendar = Calendar.getInstance();
                    Date now = new Date();
                    calendar.setTime(now);
                    buffer_10[11] = (byte) calendar.get(Calendar.DATE);
                    // Calendar months run from 0, hence the +1.
                    buffer_10[12] = (byte) (calendar.get(Calendar.MONTH) + 1);
                    buffer_10[13] = (byte) (calendar.get(Calendar.YEAR) - 2000);
                    buffer_10[14] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                    buffer_10[15] = (byte) calendar.get(Calendar.MINUTE);
                } else {
                    buffer_10[11] = (byte) day;
                    buffer_10[12] = (byte) month;
                    buffer_10[13] = (byte) year;
                    buffer_10[14] = (byte) hour;
                    buffer_10[15] = (byte) minute;
                }
                // Entry i fills bytes 16 + 3i to 18 + 3i, so entry 7 ends at byte 39, just before
                // the keys.
                int index = 0;
                // Time-controlled channels
                for (int i = 0; i < 8; i++) {
                    buffer_10[16 + index] = (byte) ct_weekday[i];
                    buffer_10[17 + index] = (byte) ct_hour[i];
                    buffer_10[18 + index] = (byte) ct_minute[i];
                    index += 3;
                }
                buffer_10[40] = (byte) key3;
                buffer_10[41] = (byte) key2;
                buffer_10[42] = (byte) key1;

                firePropertyChange("progressInfo", null, "Settings");
                firePropertyChange("progress", null, 1);
                AirConfig.sendTelegram(enoceanID, buffer_10);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                // One 20-byte telegram per enabled channel, with the one-based channel number in
                // byte 5.
                for (int i = 0; i < channelMatrix.length; i++) {
                    if (channelMatrix[i]) {

                        byte[] buffer_20 = new byte[20];
                        buffer_20[0] = 0x02;
                        buffer_20[1] = 0x22; // packet type;
                        buffer_20[2] = 0x00; // manufacturer id
                        buffer_20[3] = 0x02; // manufacturer id
                        buffer_20[4] = 0x01;
                        buffer_20[5] = (byte) (i + 1);
                        // Flag byte example: invertCO true, pi false and h_c_settings 2 give bits
                        // 0 and 3, so 0x09.
                        tempData = 0;
                        if (invertCO[i]) {
                            tempData = CodecUtils.setBit(tempData, 0);
                        }
                        if (pi[i]) {
                            tempData = CodecUtils.setBit(tempData, 1);
                        }
                        if (h_c_settings[i] == 1) {
                            tempData = CodecUtils.setBit(tempData, 2);
                        } else if (h_c_settings[i] == 2) {
                            tempData = CodecUtils.setBit(tempData, 3);
                        }
                        buffer_20[6] = (byte) tempData;
                        buffer_20[7] = (byte) baseSP[i];
                        buffer_20[8] = (byte) offset[i];
                        buffer_20[9] = (byte) freezeprot[i];
                        buffer_20[10] = (byte) nightSB[i];
                        buffer_20[11] = (byte) changeover[i];
                        buffer_20[12] = (byte) alarmPoint[i];
                        buffer_20[13] = (byte) alarmIndicator[i];
                        buffer_20[14] = (byte) upperAlarmValue[i];
                        buffer_20[15] = (byte) lowerAlarmValue[i];
                        buffer_20[16] = (byte) party[i];
                        buffer_20[17] = (byte) sensorFailure[i];
                        buffer_20[18] = (byte) sendInterval[i];
                        buffer_20[19] = (byte) ctIndex[i];

                        firePropertyChange("progressInfo", null, "Channel: " + (i + 1));
                        firePropertyChange("progress", null, 1);
                        AirConfig.sendTelegram(enoceanID, buffer_20);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Device telegrams carry 0x03 in byte 4; bytes 5 to 13 are rewritten for each
                // device before sending.
                buffer_60[0] = 0x02;
                buffer_60[1] = 0x22; // packet type;
                buffer_60[2] = 0x00; // manufacturer id
                buffer_60[3] = 0x02; // manufacturer id
                buffer_60[4] = 0x03;

                // Teach-in devices
                EnoceanSensor dev;
                // Channels are visited in index order and devices in list order, but only for
                // enabled channels, so devices on disabled channels are never sent.
                for (int channel = 0; channel < channelMatrix.length; channel++) {
                    if (channelMatrix[channel]) {
                        Vector<EnoceanSensor> devices = getDevicesOnChannel(channel);

                        for (int anz = 0; anz < devices.size(); anz++) {
                            boolean hasProfile = true;
                            int tempData2 = 0;
                            dev = devices.get(anz);
                            // A 4BS device gets no telegram, only a progress message, and is not
                            // counted in sentCount.
                            if (devices.get(anz).getProfile().equals("4BS")) {
                                hasProfile = false;
                            } else {
                                // Bit 4 carries the device's boolean value 0; the profile-specific
                                // bits below match what handleTelegram decodes.
                                if (dev.getBooleanValue(0)) {
                                    tempData2 = CodecUtils.setBit(tempData2, 4);
                                }
                                if (dev.getProfile().startsWith("A5-02")) {
                                    switch (dev.getSensorType()) {
                                        case 2:
                                            tempData2 = CodecUtils.setBit(tempData2, 1);
                                            break;
                                    }
                                } else if (dev.getProfile().startsWith("F6-02")
                                        || dev.getProfile().startsWith("F6-03")) {
                                    // Sensor types map to bit 5, bit 6 and bit 1 as follows: 1
                                    // gives bit 5, 2 gives bits 6, 5 and 1, 3 gives bits 5 and 1,
                                    // 4 gives bits 6 and 1, 5 gives bit 1 alone; any other type
                                    // sets none of them.
                                    switch (dev.getSensorType()) {
                                        case 1:
                                            tempData2 = CodecUtils.setBit(tempData2, 5);
                                            break;
                                        case 2:
                                            tempData2 = CodecUtils.setBit(tempData2, 6);
                                            tempData2 = CodecUtils.setBit(tempData2, 5);
                                            tempData2 = CodecUtils.setBit(tempData2, 1);
                                            break;
                                        case 3:
                                            tempData2 = CodecUtils.setBit(tempData2, 5);
                                            tempData2 = CodecUtils.setBit(tempData2, 1);
                                            break;
                                        case 4:
                                            tempData2 = CodecUtils.setBit(tempData2, 6);
                                            tempData2 = CodecUtils.setBit(tempData2, 1);
                                            break;
                                        case 5:
                                            tempData2 = CodecUtils.setBit(tempData2, 1);
                                            break;
                                    }
                                } else if (dev.getProfile().startsWith("D5-00")) {
                                    switch (dev.getSensorType()) {
                                        case 1:
                                            tempData2 = CodecUtils.setBit(tempData2, 1);
                                            break;
                                    }
                                } else if (dev.getProfile().startsWith("F6-04")) {
                                    switch (dev.getSensorType()) {
                                        case 0:
                                            tempData2 = CodecUtils.clearBit(tempData2, 3);
                                            break;
                                        case 1:
                                            tempData2 = CodecUtils.setBit(tempData2, 3);
                                            break;
                                    }
                                } else if (dev.getProfile().startsWith("A5-07")) {
                                    switch (dev.getSensorType()) {
                                        case 0:
                                            tempData2 = CodecUtils.clearBit(tempData2, 3);
                                            break;
                                        case 1:
                                            tempData2 = CodecUtils.setBit(tempData2, 3);
                                            break;
                                    }
                                }
                                // The profile text is read as three hex pairs, e.g. "F6-02-01"
                                // gives 0xF6, 0x02 and 0x01; a profile without that shape throws
                                // inside the worker.
                                buffer_60[5] = (byte) Integer.parseInt(dev.getProfile().substring(0, 2), 16);
                                buffer_60[6] = (byte) Integer.parseInt(dev.getProfile().substring(3, 5), 16);
                                buffer_60[7] = (byte) Integer.parseInt(dev.getProfile().substring(6), 16);
                            }
                            // Bit 7 marks reversed operation and is set for every device,
                            // including 4BS ones that are not sent.
                            if (dev.isReversedOperation()) {
                                tempData2 = CodecUtils.setBit(tempData2, 7);
                            }

                            if (hasProfile) {
                                // ByteBuffer writes big-endian, so elements 4 to 7 are the low 32
                                // bits of the ID, most significant first, e.g. 0x0180A1B2 gives 01
                                // 80 A1 B2.
                                byte[] eoID = ByteBuffer.allocate(8).putLong(dev.getEnoceanId()).array();
                                buffer_60[8] = eoID[4];
                                buffer_60[9] = eoID[5];
                                buffer_60[10] = eoID[6];
                                buffer_60[11] = eoID[7];
                                buffer_60[12] = (byte) (channel + 1);
                                buffer_60[13] = (byte) tempData2;

                                firePropertyChange("progressInfo", null,
                                        language.getProperty("TKO_STCMSGSVR.SendConfig.Text2") + dev.getEnoceanId());
                                firePropertyChange("progress", null, anz + 3);
                                sentCount++;
                                AirConfig.sendTelegram(enoceanID, buffer_60);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                firePropertyChange("progressInfo", null,
                                        language.getProperty("TKO_STCMSGSVR.SendConfig.Text3") + dev.getEnoceanId());
                                firePropertyChange("progress", null, anz + 3);

                            }
                        }
                    }
                }

                // Confirmed when acknowledge() has been called and toggle() calls have caught up
                // with the telegrams sent, e.g. 3 sent and 3 toggles give 0; a run that sent no
                // device telegrams still needs acknowledge().
                if (retryPending && sentCount - retryCount <= 0) {
                    firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SendConfig.Text4"));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    setHeartBeatState(0);
                    firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                    configState = 1;
                    return null;
                }

                // Gives late confirmations up to three more seconds, adding a dot to the message
                // each second.
                int tmcount = 0;
                String msg = language.getProperty("TKO_STCMSGSVR.SendConfig.Text7");
                while ((!retryPending || sentCount - retryCount > 0) && tmcount < 3) {
                    msg += ".";
                    firePropertyChange("progressInfo", null, msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    tmcount++;
                }
                // Same success path as above, checked again after the grace period.
                if (retryPending && sentCount - retryCount <= 0) {
                    firePropertyChange("progressInfo", null, language.getProperty("TKO_STCMSGSVR.SendConfig.Text4"));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    setHeartBeatState(0);
                    firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                    configState = 1;
                    return null;
                }
                // The dialog is closed before the retry question; choosing yes starts a whole new
                // run through setReversedOperation(true).
                firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                if (!silent && JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("TKO_STCMSGSVR.SendConfig.Text6"),
                        language.getProperty("TKO_STCMSGSVR.SendConfig.Text5"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    setReversedOperation(true);
                } else {
                    configState = 2;
                }
                return null;

            }
        };
        // The progress maximum is one for the settings telegram, one per enabled channel and one
        // per stored device, counting devices on disabled channels and 4BS devices too.
        int max = 1;
        for (int i = 0; i < channelMatrix.length; i++) {
            if (channelMatrix[i]) {
                max++;
            }
        }
        max += learnedDevices.size();

        ProgressDialog<Void> pMon = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("TKO_STCMSGSVR.SendConfig.Title"), worker, false);
        pMon.setMax(max);
        pMon.setHeaderImage(SensorIcons.getOemSoftwareIcon());
        worker.execute();
    }

    /**
     * Each call stops any running timer and starts a new one, so the toggled state lasts until one
     * second after the latest call.
     */
    @Override
    public final void startHeartBeat() {
        _isToggled = true;
        SensorListView.refreshList();
        if (t != null) {
            t.stop();
        }
        t = new Timer(1000, this);
        t.start();
    }

    @Override
    public final boolean isReversedOperation() {
        return _isToggled;
    }

    /**
     * Reads one configuration telegram into the fields. Byte 5 = 0 is the general block laid out
     * as in setReversedOperation, with byte 9 holding channels 1 to 8; any other value is a
     * one-based channel number whose bytes 6 to 19 fill that channel's slots. Any exception, such
     * as a channel byte of 40 giving index 39, ends in the invalid-data dialog, and fields already
     * written stay changed.
     */
    public final void applyTelegram(SensorMessage message) {
        lastActivity = System.currentTimeMillis();
        myMessage = message;
        try {
            channel = message.getData()[5] & 0xFF;
            if (channel == 0x00) {
                int value = message.getData()[6] & 0xFF;
                for (int i = 0; i < 8; i++) {
                    if (CodecUtils.isBitSet(value, i)) {
                        channelMatrix[i + 24] = true;
                    } else {
                        channelMatrix[i + 24] = false;
                    }
                }
                value = message.getData()[7] & 0xFF;
                for (int i = 0; i < 8; i++) {
                    if (CodecUtils.isBitSet(value, i)) {
                        channelMatrix[i + 16] = true;
                    } else {
                        channelMatrix[i + 16] = false;
                    }
                }
                value = message.getData()[8] & 0xFF;
                for (int i = 0; i < 8; i++) {
                    if (CodecUtils.isBitSet(value, i)) {
                        channelMatrix[i + 8] = true;
                    } else {
                        channelMatrix[i + 8] = false;
                    }
                }
                value = message.getData()[9] & 0xFF;
                for (int i = 0; i < 8; i++) {
                    if (CodecUtils.isBitSet(value, i)) {
                        channelMatrix[i] = true;
                    } else {
                        channelMatrix[i] = false;
                    }
                }
                daylightSaving = message.getData()[10] & 0xFF;
                day = message.getData()[11] & 0xFF;
                month = message.getData()[12] & 0xFF;
                year = message.getData()[13] & 0xFF;
                hour = message.getData()[14] & 0xFF;
                minute = message.getData()[15] & 0xFF;
                for (int i = 0; i < 8; i++) {
                    ct_weekday[i] = message.getData()[16 + i * 3] & 0xFF;
                    ct_hour[i] = message.getData()[17 + i * 3] & 0xFF;
                    ct_minute[i] = message.getData()[18 + i * 3] & 0xFF;
                }

            } else {
                int value = message.getData()[6] & 0xFF;
                // Channel byte 1 maps to index 0.
                int ch = channel - 1;
                invertCO[ch] = CodecUtils.isBitSet(value, 0);
                pi[ch] = CodecUtils.isBitSet(value, 1);
                // Bit 3 wins over bit 2, so a flag byte of 0x0C gives 2.
                if (CodecUtils.isBitSet(value, 3)) {
                    h_c_settings[ch] = 2;
                } else if (CodecUtils.isBitSet(value, 2)) {
                    h_c_settings[ch] = 1;
                } else {
                    h_c_settings[ch] = 0;
                }
                baseSP[ch] = message.getData()[7] & 0xFF;
                offset[ch] = message.getData()[8] & 0xFF;
                freezeprot[ch] = message.getData()[9] & 0xFF;
                nightSB[ch] = message.getData()[10] & 0xFF;
                changeover[ch] = message.getData()[11] & 0xFF;
                alarmPoint[ch] = message.getData()[12] & 0xFF;
                alarmIndicator[ch] = message.getData()[13] & 0xFF;
                upperAlarmValue[ch] = message.getData()[14] & 0xFF;
                lowerAlarmValue[ch] = message.getData()[15] & 0xFF;
                party[ch] = message.getData()[16] & 0xFF;
                sensorFailure[ch] = message.getData()[17] & 0xFF;
                sendInterval[ch] = message.getData()[18] & 0xFF;
                ctIndex[ch] = message.getData()[19] & 0xFF;
            }

            if (liveUpdate) {
                AirConfig.refreshView();
            }

        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
                    language.getProperty("TKO_STCMSGSVR.InvalidConfigData.Text"),
                    language.getProperty("TKO_STCMSGSVR.InvalidConfigData.Title"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Turns one teach-in reply into a new EnoceanSensor on the reported channel, decoding the flag
     * bits that setReversedOperation encodes; the FF-FF-FF profile instead marks the configuration
     * as fully received. Every call appends a new entry, so an ID already in the list is not
     * replaced. Profile matching is case-sensitive except for the end marker.
     */
    public final void handleTelegram(SensorMessage message, String profile, long enoceanID) {
        lastActivity = System.currentTimeMillis();
        // Byte 12 carries the channel number (index + 1, as the teach-in telegram writes it) and
        // byte 13 the flag byte; the devices are kept by the zero-based channel index.
        int status = message.getData()[13] & 0xFF;
        int channel = (message.getData()[12] & 0xFF) - 1;
        EnoceanSensor dev;
        if (profile.equals("ff-ff-ff") || profile.equals("FF-FF-FF")) {
            configReceived = true;
        } else {
            // status_b0 is bit 1 and status_b1 is bit 4 of the flag byte; bit 4 becomes the
            // device's boolean value 0.
            boolean status_b0 = CodecUtils.isBitSet(status, 1);
            boolean status_b1 = CodecUtils.isBitSet(status, 4);
            // Decoding mirrors the encoder: without bit 1, bit 5 picks type 1 or 0; with bit 1,
            // bits 5 and 6 pick 2 (both), 3 (bit 5 only), 4 (bit 6 only) or 5 (neither).
            if (profile.equals("F6-02-01") || profile.equals("F6-02-02")
                    || profile.equals("F6-03-01") || profile.equals("F6-03-02")) {
                dev = new EnoceanSensor(enoceanID, profile);
                dev.setBooleanValue(0, status_b1);
                boolean status_b2 = CodecUtils.isBitSet(status, 5);
                boolean status_b3 = CodecUtils.isBitSet(status, 6);
                if (!status_b0) {
                    if (!status_b2) {
                        dev.setSensorType(0);
                    } else {
                        dev.setSensorType(1);
                    }
                } else {
                    if (status_b2 && !status_b3) {
                        dev.setSensorType(3);
                    } else if (status_b2 && status_b3) {
                        dev.setSensorType(2);
                    } else if (!status_b2 && !status_b3) {
                        dev.setSensorType(5);
                    } else if (!status_b2 && status_b3) {
                        dev.setSensorType(4);
                    }
                }
                addDevice(dev, channel);

            } else if (profile.equals("F6-04-01")) {
                boolean status_b3 = CodecUtils.isBitSet(status, 3);
                dev = new EnoceanSensor(enoceanID, profile);
                dev.setBooleanValue(0, status_b1);
                if (status_b3) {
                    dev.setSensorType(1);
                } else {
                    dev.setSensorType(0);
                }
                addDevice(dev, channel);

            } else if (profile.equals("F6-10-00")) {
                dev = new EnoceanSensor(enoceanID, profile);
                dev.setBooleanValue(0, status_b1);
                addDevice(dev, channel);

            } else if (profile.equals("D5-00-01")) {
                dev = new EnoceanSensor(enoceanID, profile);
                dev.setBooleanValue(0, status_b1);
                if (status_b0) {
                    dev.setSensorType(1);
                }
                addDevice(dev, channel);

            } else if (profile.startsWith("A5-07")) {
                boolean state3 = CodecUtils.isBitSet(status, 3);
                dev = new EnoceanSensor(enoceanID, profile);
                dev.setBooleanValue(0, status_b1);
                if (state3) {
                    dev.setSensorType(1);
                }
                addDevice(dev, channel);
            } else {
                // Any other profile is stored with its profile only, without decoding flags.
                dev = new EnoceanSensor(enoceanID, profile);
                addDevice(dev, channel);
            }
        }
        if (configReceived && liveUpdate) {
            AirConfig.refreshView();
        }
    }

    /**
     * Returns a new vector holding the same sensor objects, so changes to the entries affect
     * learnedDevices.
     */
    public final Vector<EnoceanSensor> getDevicesOnChannel(int channelNo) {
        Vector<EnoceanSensor> devices = new Vector<EnoceanSensor>();
        for (int i = 0; i < learnedDevices.size(); i++) {
            if (learnedDevices.get(i).getChannel() == channelNo) {
                devices.add(learnedDevices.get(i));
            }
        }
        return devices;
    }

    /**
     * Tags the device with the zero-based channel index before storing it, the form
     * getDevicesOnChannel filters on.
     */
    private void addDevice(EnoceanSensor dev, int channel) {
        dev.setChannel(channel);
        this.learnedDevices.add(dev);
        if (liveUpdate) {
            AirConfig.refreshView();
        }
    }

    public final void clearDevices() {
        this.learnedDevices.removeAllElements();
    }

    /**
     * Reacts only to the heartbeat timer, clearing the toggled state and stopping the timer after
     * its first tick.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(t)) {
            _isToggled = false;
            SensorListView.refreshList();
            t.stop();
        }

    }

    /**
     * Stored as the identify duration or identification mode used by states 0xAA and 0xFF of
     * setHeartBeatState.
     */
    @Override
    public final void setSignalStrength(int signalStrength) {
        identifySeconds = signalStrength;
    }

    public final String getVersionString() {
        return vrs;
    }

    /**
     * Marks that a confirmation has arrived; the send run checks it together with the counters.
     */
    @Override
    public final void acknowledge() {
        retryPending = true;
    }

    /**
     * Counts one confirmed device telegram toward sentCount.
     */
    @Override
    public final void toggle() {
        retryCount++;
    }

    /**
     * Reports configState: 0 while sending, 1 when confirmed, 2 when canceled.
     */
    @Override
    public final int getSignalStrength2() {
        return configState;
    }

    /**
     * Stored as silent, which suppresses the retry question.
     */
    @Override
    public final void setCheckHeartBeat(boolean check) {
        silent = check;
    }

    @Override
    public final boolean isLearned() {
        return configReceived;
    }

    /**
     * Returns a fixed value regardless of state.
     */
    @Override
    public final int getHeartBeatState() {
        return 0x193;
    }

    /**
     * The argument is ignored; isLearned reports configReceived instead.
     */
    @Override
    public final void setLearned(boolean learned) {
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

    /**
     * Fixed at 2, the same value every telegram built here puts in byte 3.
     */
    @Override
    public final int getManufacturerID() {
        return 2;
    }

    public final void setLiveUpdate(boolean liveUpdate) {
        this.liveUpdate = liveUpdate;
    }

    /**
     * Takes over all settings of another MsgServerConfig; passing any other SensorView throws
     * ClassCastException. ID, description, location, version text and vc stay as they are. The
     * array fields are assigned by reference, so both objects then work on the same arrays.
     */
    @Override
    public final void update(SensorView sensor, boolean learned, boolean merge) {
        MsgServerConfig sv = (MsgServerConfig) sensor;
        if (sv.vc != 0 && this.vc != sv.vc) {
            int reply = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
                    language.getProperty("VersionMismatch.Text"),
                    language.getProperty("VersionMismatch.Titel"),
                    JOptionPane.YES_NO_OPTION);
            // Only an explicit No aborts; closing the dialog returns CLOSED_OPTION, so the copy
            // goes ahead.
            if (reply == JOptionPane.NO_OPTION) {
                return;
            }
        }

        key1 = sv.key1;
        key2 = sv.key2;
        key3 = sv.key3;

        channel = sv.channel;

        repeater = sv.repeater;
        daylightSaving = sv.daylightSaving;
        day = sv.day;
        month = sv.month;
        year = sv.year;
        hour = sv.hour;
        minute = sv.minute;
        realTime = sv.realTime;

        channel_amount = sv.channel_amount;
        ct_weekday = sv.ct_weekday;
        ct_hour = sv.ct_hour;
        ct_minute = sv.ct_minute;

        channelMatrix = sv.channelMatrix;
        h_c_settings = sv.h_c_settings;
        pi = sv.pi;
        invertCO = sv.invertCO;
        baseSP = sv.baseSP;
        offset = sv.offset;
        freezeprot = sv.freezeprot;
        changeover = sv.changeover;
        nightSB = sv.nightSB;
        alarmPoint = sv.alarmPoint;
        alarmIndicator = sv.alarmIndicator;
        upperAlarmValue = sv.upperAlarmValue;
        lowerAlarmValue = sv.lowerAlarmValue;
        party = sv.party;
        sensorFailure = sv.sensorFailure;
        sendInterval = sv.sendInterval;
        ctIndex = sv.ctIndex;

        // With learned false the device list is left untouched.
        if (learned) {
            if (merge) {
                // Every stored device sharing an ID with an incoming one is removed, then all
                // incoming devices are appended, e.g. [A, B] merged with [B', C] gives [A, B', C].
                for (int count2 = 0; count2 < sv.learnedDevices.size(); count2++) {
                    int count = 0;
                    while (count < learnedDevices.size()) {
                        if (this.learnedDevices.get(count).getEnoceanId() == sv.learnedDevices.get(count2).getEnoceanId()) {
                            this.learnedDevices.remove(count);
                        } else {
                            count++;
                        }
                    }
                }
                for (int count = 0; count < sv.learnedDevices.size(); count++) {
                    this.learnedDevices.add(sv.learnedDevices.get(count));
                }

            } else {
                // Without merge this object takes over the other object's vector itself, so later
                // additions appear in both.
                this.learnedDevices = sv.learnedDevices;
            }
        }
    }

    /**
     * Always 32, as maxChannels is never changed.
     */
    @Override
    public final int getRepeatCount() {
        return maxChannels;
    }

    @Override
    public final String getShortDescription() {
        return "MSG_SVR";
    }

    @Override
    public final int getStatusCode() {
        return 6;
    }

    /**
     * The SensorView flags are crossed over here: isToggled reports loaded, setToggled writes
     * _isDetected, and setDetected and isInverted use attached.
     */
    @Override
    public final boolean isToggled() {
        return loaded;
    }

    @Override
    public final boolean isDetected() {
        return _isDetected;
    }

    @Override
    public final void setToggled(boolean b) {
        _isDetected = b;
    }

    @Override
    public final void setDetected(boolean detacted) {
        attached = detacted;
        if (!attached) {
            DeviceVectors.stcMsgSvrDevice = null;
        }
    }

    @Override
    public final boolean isInverted() {
        return attached;
    }

    /**
     * Orders by AirConfig.getSortMode(): 0 by signal strength of the last messages, 1 by
     * description, 2 by location, 3 by ID. Other modes return -1, and if either side lacks a
     * message, or arg0 is null, the result is 0; an argument that is not a SensorView throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object arg0) {
        SensorView sv;

        sv = (SensorView) arg0;
        MsgServerConfig msv = (MsgServerConfig) this;

        if (this.myMessage != null && arg0 != null && ((SensorView) arg0).getMessage() != null) {
            switch (AirConfig.getSortMode()) {
                case 0:
                    if (msv.myMessage.getSignalStrength() == sv.getMessage().getSignalStrength()) {
                        return 0;
                    } else if (msv.myMessage.getSignalStrength() > sv.getMessage().getSignalStrength()) {
                        return 1;
                    } else {
                        return -1;
                    }

                case 1:
                    return msv.getDescription().compareTo(sv.getDescription());

                case 2:
                    return msv.getLocation().compareTo(sv.getLocation());

                case 3:
                    if (msv.enoceanID == sv.getEnoceanID()) {
                        return 0;
                    } else if (msv.enoceanID > sv.getEnoceanID()) {
                        return 1;
                    } else {
                        return -1;
                    }

                default:
                    return -1;
            }
        }

        return 0;
    }

    /**
     * Returns the shallow copy from copy(), which shares arrays and the device list with this
     * object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

}
