/*
 * Models one SRC-DO room controller as a list entry and drives its configuration over radio
 * telegrams. Telegrams from the device are passed to applyConfigTelegram, handleLearnTelegram and
 * the two report handlers, which fill configData, the learned sensor list and one report per
 * sensor, then refresh the view. The getters and setters read and write single bytes or high-first
 * byte pairs of configData, with DEFAULTS as the fallback. A write goes from setManufacturerID
 * (teach-in) to setReversedOperation (configuration, sensor list, end command), run on threads
 * that poll connected and responseReceived; the outcome ends up in status.
 */
package com.lanveza.enocean.TKO;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.IndexedSensor;
import com.lanveza.enocean.LabeledSensor;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This class describes the SRC-DO room controller (function 0x20, manufacturer 0x02).
 */
@Root(name = "TKO_SRC_DO")
public class SrcdoDevice implements SensorView, ActionListener, Serializable {

	/**
	 * Language specific resource.
	 */
	private static Properties language = AirConfig.getLanguage();


	private static final long serialVersionUID = 1L;


	/**
	 * -1 marks a device whose ID is not yet known. For such a device, setManufacturerID clears bit
	 * 7 of DB_7, and setHeartBeatState does not start a teach-in before sending.
	 */
	@Element(name = "EnoceanID")
	private long enoceanID;


	@Element(name = "Description", required=false)
	private String shortDesc;


	@Element(name = "Location", required=false)
	private String longDesc;


	/**
	 * The three keys default to the application-wide AppSettings values and are mixed into the
	 * teach-in telegram. When all three are 0, random bytes take their place.
	 */
	@Element(name = "Key1")
	private int key1 = AppSettings.key1;


	@Element(name = "Key2")
	private int key2 = AppSettings.key2;


	@Element(name = "Key3")
	private int key3 = AppSettings.key3;


	/**
	 * Configuration data of the last configuration telegram (data bytes from 5 on).
	 */
	@Element(name = "ConfigData", required=false)
	private byte[] configData = null;


	/**
	 * The sensors as the device reported them, each put on channel 1. This list is saved in the
	 * XML file, and update replaces it only when its update flag is set.
	 */
	@ElementList(data=true, inline=true, name = "Sensors", required=false)
	private Vector<EnoceanSensor> learnedDevices = new Vector<EnoceanSensor>();


	/**
	 * RSSI reports (IndexedSensor) and error reports (LabeledSensor) of the learned sensors.
	 */
	private Vector<EnoceanSensor> rssiReports = new Vector<EnoceanSensor>();


	/**
	 * The two report lists are not saved. Each holds at most one entry per sensor ID, because
	 * removeReport runs before every add.
	 */
	private Vector<EnoceanSensor> errorReports = new Vector<EnoceanSensor>();


	/**
	 * The last telegram handled for the device. compareTo sorts on its signal strength and treats
	 * two entries as equal while it is null.
	 */
	private SensorMessage sensorMessage = null;


	/**
	 * Data bytes 5 to 8 of the teach-in telegram, read as one 32-bit value. It stays 0 when no
	 * message was given.
	 */
	private long versionCode = 0;


	/**
	 * The language default stays in place until a teach-in message supplies the four version
	 * bytes.
	 */
	private String versionString = language.getProperty("TKO_SRC_DO.VersionStr");


	/**
	 * True for about one second after startHeartBeat; isReversedOperation reports it to the list
	 * view.
	 */
	private boolean blinking = false;


	private Timer blinkTimer;


	/**
	 * Identification variant for code 0xFF and seconds for identify, set through setSignalStrength.
	 */
	private int mode = 0;


	/**
	 * Written through setOutputSensor and polled by the threads of setManufacturerID and
	 * setReversedOperation. It is volatile so that a polling thread sees a change made on another
	 * thread.
	 */
	private volatile boolean connected = false;


	/**
	 * Set through setRepeated. It ends the teach-in wait early, and that wait then ends with
	 * status 2 unless connected was also set.
	 */
	private boolean cancelled = false;


	/**
	 * Set when a configuration telegram arrives and cleared by the request command (state 1), so
	 * isLearned stays false until the fresh answer is in.
	 */
	private boolean configLoaded = false;


	/**
	 * Set by the FF-FF-FF end marker, cleared by clearLearnedDevices, and reported by isToggled.
	 */
	private boolean learnComplete = false;


	private boolean acknowledged = false;


	/**
	 * Set by acknowledge and cleared before each telegram of a write. Each wait polls it every 500
	 * ms for up to 3 s.
	 */
	private boolean responseReceived = false;


	/**
	 * Raised by toggle and returned by getRepeatCount; no shown method resets it.
	 */
	private int ackCount = 0;


	/**
	 * 0 while a write is running, 1 after a confirmed write, 2 when teach-in or write failed.
	 */
	private int status = 0;


	private boolean skipConfirm = false;


	/**
	 * flagged is written by setToggled and read by isDetected. active is written by setDetected
	 * and read by isInverted.
	 */
	private boolean flagged = false;


	private boolean active = false;


	/**
	 * Set while the pane may be edited: a received configuration is shown at once.
	 */
	private boolean editable = false;


	/**
	 * Default constructor.
	 */
	public SrcdoDevice() {

	}


	/**
	 * Constructor for a device whose ID is not yet known.
	 * @param shortDesc the description.
	 */
	public SrcdoDevice(String shortDesc) {
		// The unknown-ID marker makes a later teach-in clear bit 7 of DB_7.
		enoceanID = -1;
		this.shortDesc = shortDesc;
	}


	/**
	 * Constructor.
	 * @param enoceanID the enoceanID.
	 * @param message the teach-in message, version in data bytes 5 to 8.
	 */
	public SrcdoDevice(long enoceanID, SensorMessage message) {
		this.enoceanID = enoceanID;
		String desc;
		// Uses the short name known for this ID if there is one; otherwise the decimal ID, e.g.
		// 16909060 for ID 0x01020304.
		if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {
			shortDesc = desc;
		} else {
			shortDesc = Long.toString(enoceanID);
		}
		longDesc = DeviceVectors.getLongName(enoceanID);
		// Without a message the language default version and versionCode 0 remain.
		if (message != null) {
			// Bit offset 40 is data byte 5, so the 32 bits cover bytes 5 to 8, the same bytes the
			// string below joins with dots.
			versionCode = CodecUtils.readLongBits(message.getData(), 40, 32);
			versionString = message.getData()[5] + "." + message.getData()[6] + "." + message.getData()[7] + "." + message.getData()[8];
		}
		sensorMessage = message;
	}


	/**
	 * Clears the learned sensors before the configuration is received again.
	 */
	public final void clearLearnedDevices() {
		// Resetting learnComplete makes isToggled false again until the end marker of the new list
		// arrives.
		learnedDevices.removeAllElements();
		learnComplete = false;
	}


	/**
	 * Stores the configuration telegram.
	 * @param message the configuration message
	 */
	public final void applyConfigTelegram(final SensorMessage message) {
		sensorMessage = message;
		// The first five data bytes are the header used by every telegram here, so only the rest
		// is kept; a 90-byte telegram gives 85 configuration bytes. configData is replaced, not
		// padded, so a shorter answer leaves the later fields to DEFAULTS through value().
		configData = new byte[Math.max(message.getData().length - 5, 0)];
		System.arraycopy(message.getData(), 5, configData, 0, configData.length);
		configLoaded = true;
		// The view is refreshed here only while the pane may be edited.
		if (editable) {
			AirConfig.refreshView();
		}
	}


	/**
	 * Adds a learned sensor; profile FF-FF-FF marks the end of the list.
	 * @param message the message
	 * @param profile the profile of the learned sensor
	 * @param sensorId the ID of the learned sensor
	 */
	public final void handleLearnTelegram(final SensorMessage message, final String profile, final long sensorId) {
		sensorMessage = message;
		// The end marker adds no sensor. IDs are not checked for duplicates, so an entry received
		// twice is listed twice.
		if (profile.equals("FF-FF-FF")) {
			learnComplete = true;
			AirConfig.refreshView();
		} else {
			// the room controller has one sensor list, kept as channel 1 (see getSensorData)
			EnoceanSensor sensor = new EnoceanSensor(sensorId, profile);
			sensor.setChannel(1);
			learnedDevices.add(sensor);
		}
	}


	/**
	 * Stores an RSSI report: sensor ID in data bytes 5 to 8, ten values in bytes 9 to 18.
	 * @param message the message
	 */
	public final void handleSensorDataTelegram(final SensorMessage message) {
		// Bit offset 40 is data byte 5, so the ID comes from bytes 5 to 8.
		long sensorId = CodecUtils.readLongBits(message.getData(), 40, 32);
		int[] values = new int[10];
		// The loop stops at the end of the data, so in a telegram shorter than 19 bytes the
		// missing values stay 0. For example, 15 data bytes fill values 0 to 5 from bytes 9 to 14,
		// and values 6 to 9 stay 0.
		for (int i = 0; i < 10 && i + 9 < message.getData().length; i++) {
			values[i] = message.getData()[i + 9] & 0xFF;
		}
		// An ID that was never learned gets a new sensor holding only that ID, and it is not added
		// to learnedDevices.
		EnoceanSensor sensor = findLearnedDevice(sensorId);
		// Drops any older report for this ID, so a new RSSI report replaces the old one instead of
		// piling up.
		removeReport(rssiReports, sensorId);
		rssiReports.add(new IndexedSensor(sensor, values));
		AirConfig.refreshView();
	}


	/**
	 * Stores an error report: sensor ID in data bytes 5 to 8, error code in byte 9.
	 * @param message the message
	 */
	public final void handleErrorTelegram(final SensorMessage message) {
		long sensorId = CodecUtils.readLongBits(message.getData(), 40, 32);
		// A telegram without byte 9 is recorded with code 0.
		int code = message.getData().length > 9 ? message.getData()[9] & 0xFF : 0;
		EnoceanSensor sensor = findLearnedDevice(sensorId);
		removeReport(errorReports, sensorId);
		errorReports.add(new LabeledSensor(sensor, "0x" + CodecUtils.lastTwoHexDigits(code, 2)));
		AirConfig.refreshView();
	}


	/*
	 * Configuration data (message 1, data bytes from 5 on): 0 application type (1 heating, 2
	 * cooling, 3 lighting, 4 humistat, 5 heating/cooling, 6 conditions); 1 flags (bit 0 CRC, 1
	 * transmit status, 2 service telegram, 3 monitor sensors, 4 stairway control); 2 sensor missing
	 * mode; 3, 4 PTM on/off delay (128 and above: minutes + 128). Heating/cooling 5 to 16, lighting
	 * 17 to 26, humistat 27 to 32, heating/cooling 33 to 59, conditions 60 to 84, in the order of
	 * the getters below; two-byte values high byte first, condition temperatures in 0.1 degrees.
	 */
	private static final byte[] DEFAULTS = new byte[] {
		1, 0, 0, 0, 0,
		0, 0, 10, 0, 8, 10, 0x01, 0x2C, 20, 0, 0, 0,
		0x01, 0x2C, 0x01, 0x2C, 0, 0, 0, 0, 0, 0,
		60, 20, 0, 0, 40, 0,
		0, 0, 0, 8, 22, 10, 0, 0, 100, 10, 10, 0x01, 0x2C, 0, 0, 0, 10, 0, 0, 100, 20, 10, 0x01, 0x2C, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};


	/**
	 * Profiles of the sensors the room controller can learn.
	 */
	private static final String[] SENSOR_TYPES = {"F6-02-01", "F6-02-02", "F6-04-01", "F6-10-00", "D5-00-01", "A5-02-05",
			"A5-04-01", "A5-06-01", "A5-07-01", "A5-08-01", "A5-09-04", "A5-10-03"};


	/**
	 * Reads from configData while the offset lies inside it and from DEFAULTS otherwise, masked to
	 * 0 to 255. If the device sent 40 bytes, offset 39 comes from the device and offset 40 from
	 * DEFAULTS.
	 */
	private int value(final int offset) {
		return (configData != null && offset < configData.length ? configData : DEFAULTS)[offset] & 0xFF;
	}


	/**
	 * Before any write, pads a missing or short configData to the full DEFAULTS length and keeps
	 * the received bytes in front. This way a setter for, say, offset 60 never indexes past a
	 * 40-byte answer, and every later telegram carries the full length.
	 */
	private byte[] config() {
		if (configData == null || configData.length < DEFAULTS.length) {
			byte[] data = DEFAULTS.clone();
			if (configData != null) {
				System.arraycopy(configData, 0, data, 0, configData.length);
			}
			configData = data;
		}
		return configData;
	}


	/**
	 * Sets the configuration to the defaults; the application type stays.
	 */
	public final void loadDefaults() {
		// The type is read before configData is replaced, since value(0) would otherwise return
		// the default. For example, type 3 stays 3 while every other byte is reset.
		int type = value(0);
		configData = DEFAULTS.clone();
		configData[0] = (byte) type;
	}


	public final String getFirmwareVersion() {
		return versionString;
	}


	public final void setEditable(boolean editable) {
		this.editable = editable;
	}


	public final String[] getAllowedSensorTypes() {
		return SENSOR_TYPES;
	}


	/**
	 * The learned sensors: all for 0, else those on the given channel.
	 */
	public final Vector<EnoceanSensor> getSensorData(int channel) {
		// Builds a new vector, so a caller may change it without touching learnedDevices; the
		// sensor objects inside are the same ones.
		Vector<EnoceanSensor> sensors = new Vector<EnoceanSensor>();
		for (int i = 0; i < learnedDevices.size(); i++) {
			if (channel == 0 || learnedDevices.get(i).getChannel() == channel) {
				sensors.add(learnedDevices.get(i));
			}
		}
		return sensors;
	}


	/**
	 * Replaces the learned sensors of a channel by the given ones, in their order.
	 */
	public final void setSensors(Vector<EnoceanSensor> sensors, int channel) {
		// Removes the current entries of the channel (matched by equals) before appending. Each
		// given sensor gets this channel set on the caller's own object. Since handleLearnTelegram
		// puts every sensor on channel 1, setSensors(list, 1) replaces the whole list.
		learnedDevices.removeAll(getSensorData(channel));
		for (int i = 0; i < sensors.size(); i++) {
			sensors.get(i).setChannel(channel);
			learnedDevices.add(sensors.get(i));
		}
	}


	public final Vector<EnoceanSensor> getRssiReports() {
		return rssiReports;
	}


	public final Vector<EnoceanSensor> getErrorReports() {
		return errorReports;
	}


	public final int getApplicationType() {
		return value(0);
	}


	public final void setApplicationType(int value) {
		config()[0] = (byte) value;
	}


	public final boolean isCrcEnabled() {
		return CodecUtils.isBitSet(value(1), 0);
	}


	public final void setCrcEnabled(boolean value) {
		// Every flag setter works the same way: it reads the current byte, changes one bit and
		// writes the whole byte back, so the other flags in that byte keep their values. config()
		// runs first, so value(1) already reads the padded array.
		config()[1] = (byte) (value ? CodecUtils.setBit(value(1), 0) : CodecUtils.clearBit(value(1), 0));
	}


	public final boolean isTransmitStatus() {
		return CodecUtils.isBitSet(value(1), 1);
	}


	public final void setTransmitStatus(boolean value) {
		config()[1] = (byte) (value ? CodecUtils.setBit(value(1), 1) : CodecUtils.clearBit(value(1), 1));
	}


	public final boolean isServiceTelegram() {
		return CodecUtils.isBitSet(value(1), 2);
	}


	public final void setServiceTelegram(boolean value) {
		config()[1] = (byte) (value ? CodecUtils.setBit(value(1), 2) : CodecUtils.clearBit(value(1), 2));
	}


	public final boolean isMonitorSensor() {
		return CodecUtils.isBitSet(value(1), 3);
	}


	public final void setMonitorSensor(boolean value) {
		config()[1] = (byte) (value ? CodecUtils.setBit(value(1), 3) : CodecUtils.clearBit(value(1), 3));
	}


	public final boolean isStairwayControl() {
		return CodecUtils.isBitSet(value(1), 4);
	}


	public final void setStairwayControl(boolean value) {
		config()[1] = (byte) (value ? CodecUtils.setBit(value(1), 4) : CodecUtils.clearBit(value(1), 4));
	}


	public final int getSensorMissingMode() {
		return value(2);
	}


	public final void setSensorMissingMode(int value) {
		config()[2] = (byte) value;
	}


	public final int getPtmOnDelay() {
		return value(3);
	}


	public final void setPtmOnDelay(int value) {
		config()[3] = (byte) value;
	}


	public final int getPtmOffDelay() {
		return value(4);
	}


	public final void setPtmOffDelay(int value) {
		config()[4] = (byte) value;
	}


	public final int getControllerType() {
		return value(5);
	}


	public final void setControllerType(int value) {
		config()[5] = (byte) value;
	}


	public final boolean isOutputMode() {
		return CodecUtils.isBitSet(value(6), 0);
	}


	public final void setOutputMode(boolean value) {
		config()[6] = (byte) (value ? CodecUtils.setBit(value(6), 0) : CodecUtils.clearBit(value(6), 0));
	}


	public final boolean isActiveDuringNonComfort() {
		return CodecUtils.isBitSet(value(6), 1);
	}


	public final void setActiveDuringNonComfort(boolean value) {
		config()[6] = (byte) (value ? CodecUtils.setBit(value(6), 1) : CodecUtils.clearBit(value(6), 1));
	}


	public final int getBasicSetpoint() {
		return value(7);
	}


	public final void setBasicSetpoint(int value) {
		config()[7] = (byte) value;
	}


	public final int getSetpointOffset() {
		return value(8);
	}


	public final void setSetpointOffset(int value) {
		config()[8] = (byte) value;
	}


	public final int getFreezeProtection() {
		return value(9);
	}


	public final void setFreezeProtection(int value) {
		config()[9] = (byte) value;
	}


	public final int getPValue() {
		return value(10);
	}


	public final void setPValue(int value) {
		config()[10] = (byte) value;
	}


	public final int getIValue() {
		// The two-byte values are stored high byte first. Bytes 2 and 1 read back as (2 << 8) | 1
		// = 513.
		return (value(11) << 8) | value(12);
	}


	public final void setIValue(int value) {
		// The casts keep only the low 8 bits of each part, so setIValue(513) stores 2 and 1. A
		// value above 65535 loses its upper bits: 70000 is stored as 17 and 112, which read back
		// as 4464.
		config()[11] = (byte) (value >> 8);
		config()[12] = (byte) value;
	}


	public final int getPwmCycleTime() {
		return value(13);
	}


	public final void setPwmCycleTime(int value) {
		config()[13] = (byte) value;
	}


	public final int getEcoCorrection() {
		return value(14);
	}


	public final void setEcoCorrection(int value) {
		config()[14] = (byte) value;
	}


	public final int getStandByCorrection() {
		return value(15);
	}


	public final void setStandByCorrection(int value) {
		config()[15] = (byte) value;
	}


	public final int getPowerOnStatus() {
		return value(16);
	}


	public final void setPowerOnStatus(int value) {
		config()[16] = (byte) value;
	}


	public final int getTwilightOnSetpoint() {
		return (value(17) << 8) | value(18);
	}


	public final void setTwilightOnSetpoint(int value) {
		config()[17] = (byte) (value >> 8);
		config()[18] = (byte) value;
	}


	public final int getTwilightOffSetpoint() {
		return (value(19) << 8) | value(20);
	}


	public final void setTwilightOffSetpoint(int value) {
		config()[19] = (byte) (value >> 8);
		config()[20] = (byte) value;
	}


	public final boolean isLightingOutputMode() {
		return CodecUtils.isBitSet(value(21), 0);
	}


	public final void setLightingOutputMode(boolean value) {
		config()[21] = (byte) (value ? CodecUtils.setBit(value(21), 0) : CodecUtils.clearBit(value(21), 0));
	}


	public final boolean isPirEnabled() {
		return CodecUtils.isBitSet(value(21), 1);
	}


	public final void setPirEnabled(boolean value) {
		config()[21] = (byte) (value ? CodecUtils.setBit(value(21), 1) : CodecUtils.clearBit(value(21), 1));
	}


	public final int getLightingPowerOnStatus() {
		return value(22);
	}


	public final void setLightingPowerOnStatus(int value) {
		config()[22] = (byte) value;
	}


	public final int getButton0Function() {
		return value(23);
	}


	public final void setButton0Function(int value) {
		config()[23] = (byte) value;
	}


	public final int getButton1Function() {
		return value(24);
	}


	public final void setButton1Function(int value) {
		config()[24] = (byte) value;
	}


	public final int getButton0SFunction() {
		return value(25);
	}


	public final void setButton0SFunction(int value) {
		config()[25] = (byte) value;
	}


	public final int getButton1SFunction() {
		return value(26);
	}


	public final void setButton1SFunction(int value) {
		config()[26] = (byte) value;
	}


	public final int getHumistatOnSetpoint() {
		return value(27);
	}


	public final void setHumistatOnSetpoint(int value) {
		config()[27] = (byte) value;
	}


	public final int getHumistatOffSetpoint() {
		return value(28);
	}


	public final void setHumistatOffSetpoint(int value) {
		config()[28] = (byte) value;
	}


	public final boolean isHumistatOutputMode() {
		return CodecUtils.isBitSet(value(29), 0);
	}


	public final void setHumistatOutputMode(boolean value) {
		config()[29] = (byte) (value ? CodecUtils.setBit(value(29), 0) : CodecUtils.clearBit(value(29), 0));
	}


	public final int getHumistatPowerOnStatus() {
		return value(30);
	}


	public final void setHumistatPowerOnStatus(int value) {
		config()[30] = (byte) value;
	}


	public final int getHumistatBaseSetpoint() {
		return value(31);
	}


	public final void setHumistatBaseSetpoint(int value) {
		config()[31] = (byte) value;
	}


	public final int getHumistatSetpointOffset() {
		return value(32);
	}


	public final void setHumistatSetpointOffset(int value) {
		config()[32] = (byte) value;
	}


	public final int getHcControllerType() {
		return value(33);
	}


	public final void setHcControllerType(int value) {
		config()[33] = (byte) value;
	}


	public final int getHcPipes() {
		return value(34);
	}


	public final void setHcPipes(int value) {
		config()[34] = (byte) value;
	}


	public final boolean isHcActiveDuringNonComfort() {
		return CodecUtils.isBitSet(value(35), 0);
	}


	public final void setHcActiveDuringNonComfort(boolean value) {
		config()[35] = (byte) (value ? CodecUtils.setBit(value(35), 0) : CodecUtils.clearBit(value(35), 0));
	}


	public final boolean isHcHeatingOutputMode() {
		return CodecUtils.isBitSet(value(35), 1);
	}


	public final void setHcHeatingOutputMode(boolean value) {
		config()[35] = (byte) (value ? CodecUtils.setBit(value(35), 1) : CodecUtils.clearBit(value(35), 1));
	}


	public final boolean isHcCoolingOutputMode() {
		return CodecUtils.isBitSet(value(35), 2);
	}


	public final void setHcCoolingOutputMode(boolean value) {
		config()[35] = (byte) (value ? CodecUtils.setBit(value(35), 2) : CodecUtils.clearBit(value(35), 2));
	}


	public final int getHcFreezeProtection() {
		return value(36);
	}


	public final void setHcFreezeProtection(int value) {
		config()[36] = (byte) value;
	}


	public final int getHcChangeOver() {
		return value(37);
	}


	public final void setHcChangeOver(int value) {
		config()[37] = (byte) value;
	}


	public final int getHcHeatingSetpoint() {
		return value(38);
	}


	public final void setHcHeatingSetpoint(int value) {
		config()[38] = (byte) value;
	}


	public final int getHcHeatingSetpointOffset() {
		return value(39);
	}


	public final void setHcHeatingSetpointOffset(int value) {
		config()[39] = (byte) value;
	}


	public final int getHcHeatingMinLimit() {
		return value(40);
	}


	public final void setHcHeatingMinLimit(int value) {
		config()[40] = (byte) value;
	}


	public final int getHcHeatingMaxLimit() {
		return value(41);
	}


	public final void setHcHeatingMaxLimit(int value) {
		config()[41] = (byte) value;
	}


	public final int getHcHeatingPwmCycleTime() {
		return value(42);
	}


	public final void setHcHeatingPwmCycleTime(int value) {
		config()[42] = (byte) value;
	}


	public final int getHcHeatingPValue() {
		return value(43);
	}


	public final void setHcHeatingPValue(int value) {
		config()[43] = (byte) value;
	}


	public final int getHcHeatingIValue() {
		return (value(44) << 8) | value(45);
	}


	public final void setHcHeatingIValue(int value) {
		config()[44] = (byte) (value >> 8);
		config()[45] = (byte) value;
	}


	public final int getHcHeatingStandByCorrection() {
		return value(46);
	}


	public final void setHcHeatingStandByCorrection(int value) {
		config()[46] = (byte) value;
	}


	public final int getHcHeatingEcoCorrection() {
		return value(47);
	}


	public final void setHcHeatingEcoCorrection(int value) {
		config()[47] = (byte) value;
	}


	public final int getHcHeatingPowerOnStatus() {
		return value(48);
	}


	public final void setHcHeatingPowerOnStatus(int value) {
		config()[48] = (byte) value;
	}


	public final int getHcCoolingSetpoint() {
		return value(49);
	}


	public final void setHcCoolingSetpoint(int value) {
		config()[49] = (byte) value;
	}


	public final int getHcCoolingSetpointOffset() {
		return value(50);
	}


	public final void setHcCoolingSetpointOffset(int value) {
		config()[50] = (byte) value;
	}


	public final int getHcCoolingMinLimit() {
		return value(51);
	}


	public final void setHcCoolingMinLimit(int value) {
		config()[51] = (byte) value;
	}


	public final int getHcCoolingMaxLimit() {
		return value(52);
	}


	public final void setHcCoolingMaxLimit(int value) {
		config()[52] = (byte) value;
	}


	public final int getHcCoolingPwmCycleTime() {
		return value(53);
	}


	public final void setHcCoolingPwmCycleTime(int value) {
		config()[53] = (byte) value;
	}


	public final int getHcCoolingPValue() {
		return value(54);
	}


	public final void setHcCoolingPValue(int value) {
		config()[54] = (byte) value;
	}


	public final int getHcCoolingIValue() {
		return (value(55) << 8) | value(56);
	}


	public final void setHcCoolingIValue(int value) {
		config()[55] = (byte) (value >> 8);
		config()[56] = (byte) value;
	}


	public final int getHcCoolingStandByCorrection() {
		return value(57);
	}


	public final void setHcCoolingStandByCorrection(int value) {
		config()[57] = (byte) value;
	}


	public final int getHcCoolingEcoCorrection() {
		return value(58);
	}


	public final void setHcCoolingEcoCorrection(int value) {
		config()[58] = (byte) value;
	}


	public final int getHcCoolingPowerOnStatus() {
		return value(59);
	}


	public final void setHcCoolingPowerOnStatus(int value) {
		config()[59] = (byte) value;
	}


	public final int getTempOnCondition() {
		return value(60);
	}


	public final void setTempOnCondition(int value) {
		config()[60] = (byte) value;
	}


	public final int getTempOffCondition() {
		return value(61);
	}


	public final void setTempOffCondition(int value) {
		config()[61] = (byte) value;
	}


	public final double getTempOnSetpoint() {
		// The value is stored in tenths of a degree: bytes 0 and 215 read back as 21.5.
		return ((value(62) << 8) | value(63)) / 10.0;
	}


	public final void setTempOnSetpoint(Double value) {
		// Rounds to the nearest tenth: 21.46 gives 214.6, rounded to 215, which reads back as
		// 21.5. A null value throws NullPointerException on unboxing.
		int tenths = (int) Math.round(value * 10);
		config()[62] = (byte) (tenths >> 8);
		config()[63] = (byte) tenths;
	}


	public final double getTempOffSetpoint() {
		return ((value(64) << 8) | value(65)) / 10.0;
	}


	public final void setTempOffSetpoint(Double value) {
		int tenths = (int) Math.round(value * 10);
		config()[64] = (byte) (tenths >> 8);
		config()[65] = (byte) tenths;
	}


	public final int getLightOnCondition() {
		return value(66);
	}


	public final void setLightOnCondition(int value) {
		config()[66] = (byte) value;
	}


	public final int getLightOffCondition() {
		return value(67);
	}


	public final void setLightOffCondition(int value) {
		config()[67] = (byte) value;
	}


	public final int getLightOnSetpoint() {
		return (value(68) << 8) | value(69);
	}


	public final void setLightOnSetpoint(int value) {
		config()[68] = (byte) (value >> 8);
		config()[69] = (byte) value;
	}


	public final int getLightOffSetpoint() {
		return (value(70) << 8) | value(71);
	}


	public final void setLightOffSetpoint(int value) {
		config()[70] = (byte) (value >> 8);
		config()[71] = (byte) value;
	}


	public final int getCo2OnCondition() {
		return value(72);
	}


	public final void setCo2OnCondition(int value) {
		config()[72] = (byte) value;
	}


	public final int getCo2OffCondition() {
		return value(73);
	}


	public final void setCo2OffCondition(int value) {
		config()[73] = (byte) value;
	}


	public final int getCo2OnSetpoint() {
		return (value(74) << 8) | value(75);
	}


	public final void setCo2OnSetpoint(int value) {
		config()[74] = (byte) (value >> 8);
		config()[75] = (byte) value;
	}


	public final int getCo2OffSetpoint() {
		return (value(76) << 8) | value(77);
	}


	public final void setCo2OffSetpoint(int value) {
		config()[76] = (byte) (value >> 8);
		config()[77] = (byte) value;
	}


	public final int getHumidityOnCondition() {
		return value(78);
	}


	public final void setHumidityOnCondition(int value) {
		config()[78] = (byte) value;
	}


	public final int getHumidityOffCondition() {
		return value(79);
	}


	public final void setHumidityOffCondition(int value) {
		config()[79] = (byte) value;
	}


	public final int getHumidityOnSetpoint() {
		return value(80);
	}


	public final void setHumidityOnSetpoint(int value) {
		config()[80] = (byte) value;
	}


	public final int getHumidityOffSetpoint() {
		return value(81);
	}


	public final void setHumidityOffSetpoint(int value) {
		config()[81] = (byte) value;
	}


	public final int getWindowOnCondition() {
		return value(82);
	}


	public final void setWindowOnCondition(int value) {
		config()[82] = (byte) value;
	}


	public final int getWindowOffCondition() {
		return value(83);
	}


	public final void setWindowOffCondition(int value) {
		config()[83] = (byte) value;
	}


	public final int getConditionPowerOnStatus() {
		return value(84);
	}


	public final void setConditionPowerOnStatus(int value) {
		config()[84] = (byte) value;
	}


	/**
	 * Matches on the EnOcean ID and returns the first learned sensor found. A miss gives a new
	 * sensor that is not stored.
	 */
	private EnoceanSensor findLearnedDevice(final long sensorId) {
		for (int i = 0; i < learnedDevices.size(); i++) {
			if (learnedDevices.get(i).getEnoceanId() == sensorId) {
				return learnedDevices.get(i);
			}
		}
		return new EnoceanSensor(sensorId);
	}


	private static void removeReport(final Vector<EnoceanSensor> reports, final long sensorId) {
		// Runs backwards so that removing an entry does not shift the next unchecked one past the
		// loop.
		for (int i = reports.size() - 1; i >= 0; i--) {
			if (reports.get(i).getEnoceanId() == sensorId) {
				reports.remove(i);
			}
		}
	}


	@Override
	public final int getStatus() {
		return -1;
	}


	@Override
	public final String getDescription() {
		// The literal string "null" is treated like a missing description, and the decimal ID is
		// shown instead.
		if (this.shortDesc != null && !this.shortDesc.equals("null") && !this.shortDesc.equals("")) {
			return shortDesc;
		} else {
			return enoceanID + "";
		}
	}


	@Override
	public final String getLocation() {
		// Never returns null, so sorting by location in compareTo can call compareTo on the result
		// directly.
		if (longDesc == null) {
			return "";
		} else {
			return longDesc;
		}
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
		// The ID in hex, unlike getDescription, which falls back to the decimal ID.
		return CodecUtils.longToHexString(this.enoceanID, false);
	}


	/**
	 * The output-sensor flag carries the connection state that the write threads wait for.
	 */
	@Override
	public final boolean isOutputSensor() {
		return this.connected;
	}


	@Override
	public final void setOutputSensor(boolean set) {
		this.connected = set;
	}


	/**
	 * The repeated flag carries the cancel request for the teach-in wait.
	 */
	@Override
	public final boolean isRepeated() {
		return this.cancelled;
	}


	@Override
	public final void setRepeated(boolean set) {
		this.cancelled = set;
	}


	@Override
	public final SensorMessage getMessage() {
		return this.sensorMessage;
	}


	@Override
	public final void setMessage(final SensorMessage sensorMessage) {
		this.sensorMessage = sensorMessage;
	}


	/**
	 * Reports whether a configuration telegram has been received since the last request.
	 */
	@Override
	public final boolean isLearned() {
		return this.configLoaded;
	}


	@Override
	public final void setLearned(boolean set) {

	}


	@Override
	public final boolean isAcknowledged() {
		return acknowledged;
	}


	@Override
	public final void setAcknowledged(boolean set) {
		this.acknowledged = set;
	}


	@Override
	public final int getManufacturerID() {
		return 2;
	}


	@Override
	public final int getOrgByte() {
		return key1;
	}


	@Override
	public final void setOrgByte(int org) {
		this.key1 = org;
	}


	@Override
	public final int getSensorType() {
		return key2;
	}


	@Override
	public final void setSensorType(int st) {
		this.key2 = st;
	}


	@Override
	public final int getChannel() {
		return key3;
	}


	@Override
	public final void setChannel(int channel) {
		this.key3 = channel;
	}


	/**
	 * Sends the teach-in request: random DB_7 (bit 7 set for a known device) and the keys mixed
	 * with random bytes. After the device connects, hb is sent as command (0xFF sends the
	 * configuration, -1 nothing).
	 */
	@Override
	public final void setManufacturerID(final int hb) {
		AirConfig.prepareLearnMode();
		// Clears any earlier cancel so that it does not end this new wait at once.
		this.cancelled = false;

		final byte[] data = new byte[16];
		// Bytes 0 to 3 are the header shared by every telegram here. Byte 4 selects the kind: 0x00
		// here, 0x01 configuration, 0x03 sensor entry, 0xFF command.
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x20;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0x00;

		// Bit 7 of DB_7 tells a known device (ID given) from an unknown one (ID -1); the other
		// bits are random.
		byte db_7 = (byte) CodecUtils.randomInt(127);
		if (this.enoceanID == -1) {
			db_7 = (byte) CodecUtils.clearBit(db_7, 7);
		} else {
			db_7 = (byte) CodecUtils.setBit(db_7, 7);
		}
		data[5] = db_7;

		// With all keys 0, bytes 6 to 15 are all random; otherwise each key takes two bytes and
		// the gaps get random filler.
		if (key1 == 0 && key2 == 0 && key3 == 0) {
			for (int i = 0; i < 10; i++) {
				data[i + 6] = (byte) CodecUtils.randomInt(255);
			}
		} else {
			byte[] db;
			// key2 goes to bytes 6 to 7, key3 to bytes 9 to 10 and key1 to bytes 13 to 14. Bytes
			// 8, 11, 12 and 15 are random.
			db = CodecUtils.toShiftedBytes(key2, 3);
			data[6] = db[0];
			data[7] = db[1];
			data[8] = (byte) CodecUtils.randomInt(255);
			db = CodecUtils.toShiftedBytes(key3, 1);
			data[9] = db[0];
			data[10] = db[1];
			data[11] = (byte) CodecUtils.randomInt(255);
			data[12] = (byte) CodecUtils.randomInt(255);
			db = CodecUtils.toShiftedBytes(key1, 6);
			data[13] = db[0];
			data[14] = db[1];
			data[15] = (byte) CodecUtils.randomInt(255);
		}

		AirConfig.sendTelegram(enoceanID, data);

		// Waits off the calling thread so the caller returns at once; the result is only visible
		// through status and the follow-up command.
		new Thread() {
			@Override
			public void run() {
				long timestamp = System.currentTimeMillis();
				// Polls every 500 ms for up to 10 s, until the device connects or the wait is
				// cancelled.
				while (!connected && !cancelled && timestamp + 10000 > System.currentTimeMillis()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				}
				// A cancel or a timeout without a connection ends with status 2, and hb is not
				// sent.
				if (!connected) {
					status = 2;
					return;
				}
				// 0xFF here means "write the configuration" and goes to setReversedOperation.
				// Since connected is now true, that call sends at once instead of starting another
				// teach-in.
				switch (hb) {
				case 0xFF:
					setReversedOperation(false);
					break;
				case -1:
					break;
				default:
					setHeartBeatState(hb);
				}
			}
		}.start();
	}


	/**
	 * Sends a command: 0 end configuration, 1 request configuration, 0xAA identify (mode = seconds),
	 * 0xFF identification request in the variant set by setSignalStrength.
	 */
	@Override
	public final void setHeartBeatState(int state) {
		// 0xFF is the identification request and is sent without checking the connection. A mode
		// outside 0 to 3 sends nothing.
		if (state == 0xFF) {
			switch (mode) {
			case 0:
				com.lanveza.enocean.IdentificationSender.sendIdentification((byte) 0x20, (byte) 0x02);
				break;
			case 1:
				com.lanveza.enocean.IdentificationSender.sendIdentificationSweep((byte) 0x20, (byte) 0x02);
				break;
			case 2:
				com.lanveza.enocean.IdentificationSender.sendIdentificationSelected((byte) 0x20, (byte) 0x02);
				break;
			case 3:
				com.lanveza.enocean.IdentificationSender.sendIdentificationPicked((byte) 0x20, (byte) 0x02);
				break;
			default:
				break;
			}
			return;
		}
		// Before a nonzero command is sent to a known device that is not connected, a teach-in
		// runs first; it calls this method again with the same state once connected. State 0 (end)
		// is sent without that step.
		if (!connected && enoceanID != -1 && state != 0) {
			setManufacturerID(state);
			return;
		}
		// A configuration request marks the stored configuration as not loaded until the device
		// answers.
		if (state == 0x01) {
			configLoaded = false;
		}
		final byte[] data = new byte[7];
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x20;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0xFF;
		// For example, setSignalStrength(5) and then setHeartBeatState(0xAA) send 0xAA and 5.
		// States 0 and 1 always send 0 as the parameter.
		data[5] = (byte) state;
		// the parameter set by setSignalStrength: identify seconds (0xAA), application (5), type of
		// report (8: 1 errors, 2 RSSI), 0 for reduce (7)
		data[6] = (byte) (state == 0 || state == 1 ? 0 : mode);
		AirConfig.sendTelegram(enoceanID, data);
	}


	@Override
	public final void update(SensorView newSensor, boolean keepVersion, final boolean update) {
		// Any SensorView other than SrcdoDevice throws ClassCastException here.
		SrcdoDevice srcSensor = (SrcdoDevice) newSensor;
		versionCode = srcSensor.versionCode;
		key1 = srcSensor.key1;
		key2 = srcSensor.key2;
		key3 = srcSensor.key3;
		// The array reference is taken over, so both instances now share one configuration array,
		// and a setter on either changes both until config() or loadDefaults replaces it.
		configData = srcSensor.configData;
		// The learned list is taken over only when update is true; setReversedOperation passes
		// false and keeps its own list.
		if (update) {
			learnedDevices = srcSensor.learnedDevices;
		}
	}


	/**
	 * Sends the stored configuration (message 1) to the device and waits for its acknowledge.
	 */
	@Override
	public final void setReversedOperation(final boolean forced) {
		// Takes the keys and configuration of the globally selected SRC-DO instance before
		// writing, when that instance is another object.
		if (DeviceVectors.srcDoDevice != null && DeviceVectors.srcDoDevice != this) {
			update(DeviceVectors.srcDoDevice, true, false);
		}
		// Status 0 marks a write in progress until one of the branches below or the thread sets 1
		// or 2.
		status = 0;
		// Without a connection, a teach-in with 0xFF runs first, and it calls this method again
		// with forced false once connected.
		if (!connected && !forced) {
			setManufacturerID(0xFF);
			return;
		}
		// A forced write without a connection, or with no configuration at all, fails at once with
		// status 2.
		if (!connected || configData == null) {
			status = 2;
			return;
		}
		responseReceived = false;
		// The header plus the whole configData; with 85 configuration bytes the telegram is 90
		// bytes long.
		final byte[] message = new byte[5 + configData.length];
		message[0] = (byte) 0x02;
		message[1] = (byte) 0x20;
		message[2] = (byte) 0x00;
		message[3] = (byte) 0x02;
		message[4] = (byte) 0x01;
		System.arraycopy(configData, 0, message, 5, configData.length);
		AirConfig.sendTelegram(enoceanID, message);
		new Thread() {
			@Override
			public void run() {
				long timestamp = System.currentTimeMillis();
				// Waits up to 3 s for the acknowledge of the configuration telegram.
				while (!responseReceived && timestamp + 3000 > System.currentTimeMillis()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				}
				// then the learned sensors (message 3, as handleLearnTelegram reads them: profile
				// in bytes 5 to 7, ID in 8 to 11), closed by profile FF-FF-FF
				Vector<EnoceanSensor> sensors = getSensorData(1);
				// The loop runs while each telegram is acknowledged. The bound i <= size adds one
				// end-marker telegram after the sensors, so two sensors give three telegrams. If
				// the configuration itself was not acknowledged, the loop does not run and the
				// write fails.
				for (int i = 0; responseReceived && i <= sensors.size(); i++) {
					byte[] sensorMessage = new byte[] { 0x02, 0x20, 0x00, 0x02, 0x03, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0, 0, 0 };
					if (i < sensors.size()) {
						// The profile with its dashes removed is turned into bytes, and the first
						// three are copied to bytes 5 to 7.
						byte[] profile = CodecUtils.hexToBytes(sensors.get(i).getProfile().replace("-", ""));
						System.arraycopy(profile, 0, sensorMessage, 5, 3);
						long id = sensors.get(i).getEnoceanId();
						// The ID is written high byte first: 0x01020304 fills bytes 8 to 11 with
						// 01, 02, 03, 04.
						for (int b = 0; b < 4; b++) {
							sensorMessage[8 + b] = (byte) (id >> (24 - b * 8));
						}
					}
					// Cleared just before sending, so that an earlier acknowledge does not count
					// for this telegram.
					responseReceived = false;
					AirConfig.sendTelegram(enoceanID, sensorMessage);
					long sent = System.currentTimeMillis();
					while (!responseReceived && sent + 3000 > System.currentTimeMillis()) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				// Only when the last telegram (the end marker) was acknowledged is the
				// end-configuration command sent and status set to 1.
				if (responseReceived) {
					setHeartBeatState(0);
					status = 1;
				} else {
					status = 2;
				}
			}
		}.start();
	}


	@Override
	public final void startHeartBeat() {
		// The refresh lets the list show the blinking state at once.
		blinking = true;
		SensorListView.refreshList();
		if (this.blinkTimer != null) {
			this.blinkTimer.stop();
		}
		// Any earlier timer was stopped above, so a repeated call restarts the one-second period.
		// actionPerformed stops this timer after its first tick.
		this.blinkTimer = new Timer(1000, this);
		this.blinkTimer.start();
	}


	@Override
	public final boolean isReversedOperation() {
		return blinking;
	}


	@Override
	public void actionPerformed(ActionEvent evt) {
		// Only an event from the current timer ends the blinking.
		if ((evt.getSource()).equals(this.blinkTimer)) {
			blinking = false;
			SensorListView.refreshList();
			this.blinkTimer.stop();
		}
	}


	@Override
	public final void setSignalStrength(final int mode) {
		// This value is the identification variant for command 0xFF and the parameter byte of the
		// other commands.
		this.mode = mode;
	}


	@Override
	public final void acknowledge() {
		// Releases the current wait in the write thread.
		responseReceived = true;
	}


	@Override
	public final void toggle() {
		ackCount++;
	}


	@Override
	public final int getSignalStrength2() {
		// Lets the caller poll the write result: 0 running, 1 done, 2 failed.
		return this.status;
	}


	@Override
	public final int getHeartBeatState() {
		return 401;
	}


	@Override
	public final void setCheckHeartBeat(final boolean check) {
		this.skipConfirm = check;
	}


	@Override
	public final int getRepeatCount() {
		return ackCount;
	}


	@Override
	public final String getShortDescription() {
		return "SRC-DO";
	}


	@Override
	public final int getStatusCode() {
		return 4;
	}


	@Override
	public final boolean isToggled() {
		// Reports whether the whole learned list has arrived (end marker received).
		return learnComplete;
	}


	@Override
	public final boolean isDetected() {
		return this.flagged;
	}


	@Override
	public final void setToggled(boolean set) {
		this.flagged = set;
	}


	@Override
	public final void setDetected(boolean set) {
		// Clearing the flag drops the global SRC-DO reference, even if it points to another
		// instance.
		this.active = set;
		if (!active) {
			DeviceVectors.srcDoDevice = null;
		}
	}


	@Override
	public final boolean isInverted() {
		return this.active;
	}


	@Override
	public int compareTo(Object obj) {
		SensorView object = (SensorView) obj;
		int retVal = 0;
		// Entries are compared only when both have a message; otherwise they count as equal. The
		// sort mode chooses the key: 0 signal strength, 1 description, 2 location, 3 ID.
		if (this.sensorMessage != null && object != null && object.getMessage() != null) {
			switch (AirConfig.getSortMode()) {
			case 0:
				retVal = Integer.compare(this.sensorMessage.getSignalStrength(), object.getMessage().getSignalStrength());
				break;
			case 1:
				retVal = this.getDescription().compareTo(object.getDescription());
				break;
			case 2:
				retVal = this.getLocation().compareTo(object.getLocation());
				break;
			case 3:
				retVal = Long.compare(this.enoceanID, object.getEnoceanID());
				break;
			default:
				// Any other sort mode places this entry first.
				retVal = -1;
				break;
			}
		}
		return retVal;
	}
}
