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


	@Element(name = "EnoceanID")
	private long enoceanID;


	@Element(name = "Description", required=false)
	private String shortDesc;


	@Element(name = "Location", required=false)
	private String longDesc;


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


	@ElementList(data=true, inline=true, name = "Sensors", required=false)
	private Vector<EnoceanSensor> learnedDevices = new Vector<EnoceanSensor>();


	/**
	 * RSSI reports (IndexedSensor) and error reports (LabeledSensor) of the learned sensors.
	 */
	private Vector<EnoceanSensor> rssiReports = new Vector<EnoceanSensor>();


	private Vector<EnoceanSensor> errorReports = new Vector<EnoceanSensor>();


	private SensorMessage sensorMessage = null;


	private long versionCode = 0;


	private String versionString = language.getProperty("TKO_SRC_DO.VersionStr");


	private boolean blinking = false;


	private Timer blinkTimer;


	/**
	 * Identification variant for code 0xFF and seconds for identify, set through setSignalStrength.
	 */
	private int mode = 0;


	private boolean connected = false;


	private boolean cancelled = false;


	private boolean configLoaded = false;


	private boolean learnComplete = false;


	private boolean locked = false;


	private boolean responseReceived = false;


	private int ackCount = 0;


	/**
	 * 0 while a write is running, 1 after a confirmed write, 2 when teach-in or write failed.
	 */
	private int status = 0;


	private boolean skipConfirm = false;


	private boolean flagged = false;


	private boolean active = false;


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
		if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {
			shortDesc = desc;
		} else {
			shortDesc = Long.toString(enoceanID);
		}
		longDesc = DeviceVectors.getLongName(enoceanID);
		if (message != null) {
			versionCode = CodecUtils.readLongBits(message.getData(), 40, 32);
			versionString = message.getData()[5] + "." + message.getData()[6] + "." + message.getData()[7] + "." + message.getData()[8];
		}
		sensorMessage = message;
	}


	/**
	 * Clears the learned sensors before the configuration is received again.
	 */
	public final void clearLearnedDevices() {
		learnedDevices.removeAllElements();
		learnComplete = false;
	}


	/**
	 * Stores the configuration telegram.
	 * @param message the configuration message
	 */
	public final void applyConfigTelegram(final SensorMessage message) {
		sensorMessage = message;
		configData = new byte[Math.max(message.getData().length - 5, 0)];
		System.arraycopy(message.getData(), 5, configData, 0, configData.length);
		configLoaded = true;
	}


	/**
	 * Adds a learned sensor; profile FF-FF-FF marks the end of the list.
	 * @param message the message
	 * @param profile the profile of the learned sensor
	 * @param sensorId the ID of the learned sensor
	 */
	public final void handleLearnTelegram(final SensorMessage message, final String profile, final long sensorId) {
		sensorMessage = message;
		if (profile.equals("FF-FF-FF")) {
			learnComplete = true;
			AirConfig.refreshView();
		} else {
			learnedDevices.add(new EnoceanSensor(sensorId, profile));
		}
	}


	/**
	 * Stores an RSSI report: sensor ID in data bytes 5 to 8, ten values in bytes 9 to 18.
	 * @param message the message
	 */
	public final void handleSensorDataTelegram(final SensorMessage message) {
		long sensorId = CodecUtils.readLongBits(message.getData(), 40, 32);
		int[] values = new int[10];
		for (int i = 0; i < 10 && i + 9 < message.getData().length; i++) {
			values[i] = message.getData()[i + 9] & 0xFF;
		}
		EnoceanSensor sensor = findLearnedDevice(sensorId);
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
		int code = message.getData().length > 9 ? message.getData()[9] & 0xFF : 0;
		EnoceanSensor sensor = findLearnedDevice(sensorId);
		removeReport(errorReports, sensorId);
		errorReports.add(new LabeledSensor(sensor, "0x" + CodecUtils.lastTwoHexDigits(code, 2)));
		AirConfig.refreshView();
	}


	private EnoceanSensor findLearnedDevice(final long sensorId) {
		for (int i = 0; i < learnedDevices.size(); i++) {
			if (learnedDevices.get(i).getEnoceanId() == sensorId) {
				return learnedDevices.get(i);
			}
		}
		return new EnoceanSensor(sensorId);
	}


	private static void removeReport(final Vector<EnoceanSensor> reports, final long sensorId) {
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
		if (this.shortDesc != null && !this.shortDesc.equals("null") && !this.shortDesc.equals("")) {
			return shortDesc;
		} else {
			return enoceanID + "";
		}
	}


	@Override
	public final String getLocation() {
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
	public final String getProfile2() {
		return CodecUtils.longToHexString(this.enoceanID, false);
	}


	@Override
	public final boolean isOutputSensor() {
		return this.connected;
	}


	@Override
	public final void setOutputSensor(boolean set) {
		this.connected = set;
	}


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


	@Override
	public final boolean isLearned() {
		return this.configLoaded;
	}


	@Override
	public final void setLearned(boolean set) {

	}


	@Override
	public final boolean isAcknowledged() {
		return locked;
	}


	@Override
	public final void setAcknowledged(boolean set) {
		this.locked = true;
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
		this.cancelled = false;

		final byte[] data = new byte[16];
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x20;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0x00;

		byte db_7 = (byte) CodecUtils.randomInt(127);
		if (this.enoceanID == -1) {
			db_7 = (byte) CodecUtils.clearBit(db_7, 7);
		} else {
			db_7 = (byte) CodecUtils.setBit(db_7, 7);
		}
		data[5] = db_7;

		if (key1 == 0 && key2 == 0 && key3 == 0) {
			for (int i = 0; i < 10; i++) {
				data[i + 6] = (byte) CodecUtils.randomInt(255);
			}
		} else {
			byte[] db;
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

		new Thread() {
			@Override
			public void run() {
				long timestamp = System.currentTimeMillis();
				while (!connected && !cancelled && timestamp + 10000 > System.currentTimeMillis()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				}
				if (!connected) {
					status = 2;
					return;
				}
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
		if (!connected && enoceanID != -1 && state != 0) {
			setManufacturerID(state);
			return;
		}
		if (state == 0x01) {
			configLoaded = false;
		}
		final byte[] data = new byte[7];
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x20;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0xFF;
		data[5] = (byte) state;
		data[6] = (byte) (state == 0xAA ? mode : 0);
		AirConfig.sendTelegram(enoceanID, data);
	}


	@Override
	public final void update(SensorView newSensor, boolean keepVersion, final boolean update) {
		SrcdoDevice srcSensor = (SrcdoDevice) newSensor;
		versionCode = srcSensor.versionCode;
		key1 = srcSensor.key1;
		key2 = srcSensor.key2;
		key3 = srcSensor.key3;
		configData = srcSensor.configData;
		if (update) {
			learnedDevices = srcSensor.learnedDevices;
		}
	}


	/**
	 * Sends the stored configuration (message 1) to the device and waits for its acknowledge.
	 */
	@Override
	public final void setReversedOperation(final boolean forced) {
		if (DeviceVectors.srcDoDevice != null && DeviceVectors.srcDoDevice != this) {
			update(DeviceVectors.srcDoDevice, true, false);
		}
		status = 0;
		if (!connected && !forced) {
			setManufacturerID(0xFF);
			return;
		}
		if (!connected || configData == null) {
			status = 2;
			return;
		}
		responseReceived = false;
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
				while (!responseReceived && timestamp + 3000 > System.currentTimeMillis()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				}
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
		blinking = true;
		SensorListView.refreshList();
		this.blinkTimer = new Timer(1000, this);
		this.blinkTimer.start();
	}


	@Override
	public final boolean isReversedOperation() {
		return blinking;
	}


	@Override
	public void actionPerformed(ActionEvent evt) {
		if ((evt.getSource()).equals(this.blinkTimer)) {
			blinking = false;
			SensorListView.refreshList();
			this.blinkTimer.stop();
		}
	}


	@Override
	public final void setSignalStrength(final int mode) {
		this.mode = mode;
	}


	@Override
	public final void acknowledge() {
		responseReceived = true;
	}


	@Override
	public final void toggle() {
		ackCount++;
	}


	@Override
	public final int getSignalStrength2() {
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
				retVal = -1;
				break;
			}
		}
		return retVal;
	}
}
