/*
 * Models one SR65 LI radio device as a sensor record that is filled from received messages and can
 * push its settings back to the device. setMessage unpacks enum, wake-up, heartbeat, COV, active
 * flag, firmware and lux offset from the message, then registers the device with DeviceVectors
 * under an EEP string. reset restores fields from the DeviceVectors backup when one exists, saves
 * the record as XML, then packs the settings into a 48-bit telegram sent through AirConfig.
 * startHeartBeat and actionPerformed share a one-second Swing timer that sets and later clears the
 * blink flag the list view reads.
 */
package com.lanveza.enocean.TKO;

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

@Root(name = "TKO_SR65_LI")
public class Sr65LiDevice implements SensorRecord, ActionListener,Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@Element(name = "EnoceanID")
	private long enoceanID;

	/**
	 * These flags are runtime only. configuring makes setMessage refresh the config view, and
	 * learning is set by setDetected and reported by isInverted.
	 */
	private boolean configuring = false;
	private boolean learning = false;

	private SensorMessage lastMessage = null;

	@Element(name = "Description", required = false)
	private String shortDesc;

	@Element(name = "Location", required = false)
	private String longDesc;

	/**
	 * blinking is cleared by the timer. sent is raised once reset has sent a telegram and cleared
	 * by setOutputSensor.
	 */
	private boolean blinking = false;
	private boolean sent = false;

	private Timer blinkTimer;

	private boolean active = true;

	@Element(name = "Profile")
	private int profile = 0;

	@Element(name = "Firmware_Version")
	private int fw_version = 0;

	@Element(name = "EEP")
	private int eepEnum = 0;

	@Element(name = "WakeUp")
	private int wakeUp = 1;

	@Element(name = "HeartBeat")
	private int heartBeat = 1;

	@Element(name = "COV")
	private int cov = 0;

	/**
	 * Stored as ten times the raw signed byte, so a raw -3 is held as -30.
	 */
	@Element(name = "Lux_Offset")
	private int lux_offset = 0;

	public Sr65LiDevice() {
	}
	
	public Sr65LiDevice(String shortDesc) {

		this.enoceanID = -1;
		this.shortDesc = shortDesc;
	}

	/**
	 * The description comes from DeviceVectors when it has one, otherwise the decimal ID. msg must
	 * not be null, since setMessage reads its data at once.
	 */
	public Sr65LiDevice(long enoceanID, SensorMessage msg) {

		String desc = "";

		this.enoceanID = enoceanID;

		if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {

			shortDesc = desc;
		} else {

			shortDesc = Long.toString(enoceanID);
		}

		this.longDesc = DeviceVectors.getLongName(enoceanID);

		setMessage(msg);
		lastMessage = msg;
		
	}

	@Override
	public final SensorMessage getMessage() {

		return this.lastMessage;
	}

	@Override
	public final String getDescription() {

		// A null, empty or literal "null" description falls back to the decimal ID.
		if (shortDesc != null && shortDesc.equals("null") == false
				&& shortDesc.equals("") == false)
			return shortDesc;
		else
			return "" + enoceanID;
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
	public final int getRepeatCount() {

		return this.profile;
	}

	@Override
	public final long getEnoceanID() {

		return this.enoceanID;
	}

	@Override
	public final String getProfile() {

		return CodecUtils.longToHexString(this.enoceanID, false);
	}

	@Override
	public final boolean isReversedOperation() {

		return this.blinking;
	}

	@Override
	public final void startHeartBeat() {

		blinking = true;

		SensorListView.refreshList();

		// Stopping the earlier timer keeps a repeated call from leaving an older timer running
		// that would clear the flag early.
		if(blinkTimer != null)
			blinkTimer.stop();
		blinkTimer = new Timer(1000, this);
		blinkTimer.start();
	}

	@Override
	public final boolean isOutputSensor() {

		return this.active;
	}

	@Override
	public final boolean isRepeated() {

		return sent;
	}

	@Override
	public final void setOutputSensor(boolean active) {

		sent = false;
	}

	@Override
	public final void setDescription(String argShortDesc) {

		this.shortDesc = argShortDesc;
	}

	@Override
	public final void setLocation(String argLocation) {

		this.longDesc = argLocation;
	}

	public final int getFirmwareVersion() {

		return this.fw_version;
	}

	public final int getEepEnum() {

		return this.eepEnum;
	}

	public final void setEepEnum(int eepEnum) {

		this.eepEnum = eepEnum;
	}

	public final int getCov() {

		return this.cov;
	}

	public final void setCov(int cov) {

		this.cov = cov;
	}

	public final int getWakeUp() {

		return this.wakeUp;
	}

	public final void setWakeUp(int which) {

		this.wakeUp = which;
	}

	public final int getHeartBeat() {

		return this.heartBeat;
	}

	public final void setHeartBeat(int which) {

		this.heartBeat = which;
	}

	public final int getLuxOffset() {

		return this.lux_offset;
	}

	public final void setLuxOffset(int which) {

		this.lux_offset = which;
	}

	/**
	 * Object.clone makes a shallow copy that shares the message and timer references. Because the
	 * class is Cloneable the catch branch is not taken; if it were, null would be returned.
	 */
	private Sr65LiDevice cloneDevice() {

		Sr65LiDevice cloned = null;

		try {

			cloned = (Sr65LiDevice) super.clone();
		} catch (CloneNotSupportedException e) {

		}

		return cloned;
	}

	@Override
	public final void setMessage(SensorMessage msg) {

		eepEnum = CodecUtils.readIntBits(msg.getData(), 16, 4);
		wakeUp = CodecUtils.readIntBits(msg.getData(), 20, 2);
		heartBeat = CodecUtils.readIntBits(msg.getData(), 22, 2);
		// COV takes bits 27 to 31. reset writes it back at the same offset and width, as it does
		// the enum, wake-up and heartbeat.
		cov = CodecUtils.readIntBits(msg.getData(), 27, 5);

		// The single bit at 35 sets active. reset does not write this bit back, nor the firmware
		// bits.
		if (CodecUtils.readIntBits(msg.getData(), 35, 1) == 1)
			active = true;
		else
			active = false;

		fw_version = CodecUtils.readIntBits(msg.getData(), 36, 4);

		// The byte is signed, so a raw 3 gives 30 and a raw -2 gives -20. reset divides by ten to
		// get the raw byte back.
		lux_offset = msg.getData()[5] * 10;

		// Enum values 0 and 1 register the same EEP string, as do 2 and 3. Values above 4 skip the
		// DeviceVectors update entirely.
		switch (eepEnum) {

		case 0:
			DeviceVectors.updateSensor(this.enoceanID, 165,
					2, "A5-06-01", msg,
					true, 0);
			break;
		case 1:
			DeviceVectors.updateSensor(this.enoceanID, 165,
					2, "A5-06-01", msg,
					true, 0);
			break;
		case 2:
			DeviceVectors.updateSensor(this.enoceanID, 165,
					2, "A5-06-02", msg,
					true, 0);
			break;
		case 3:
			DeviceVectors.updateSensor(this.enoceanID, 165,
					2, "A5-06-02",
					msg, true, 0);
			break;
		case 4:
			DeviceVectors.updateSensor(this.enoceanID, 165,
					2, "A5-06-03", msg,
					true, 0);
			break;
			
		default:
			break;
		}

		this.lastMessage = msg;

		if (configuring == true)
			AirConfig.refreshView();
	}

	@Override
	public final void copyFrom(SensorRecord record) {

		// Any other record type throws ClassCastException. Only the settings fields are copied,
		// not the ID, names, message or active flag.
		Sr65LiDevice sr65LiCpy = (Sr65LiDevice) record;

		this.profile = sr65LiCpy.profile;
		this.eepEnum = sr65LiCpy.eepEnum;
		this.cov = sr65LiCpy.cov;
		this.fw_version = sr65LiCpy.fw_version;
		this.wakeUp = sr65LiCpy.wakeUp;
		this.heartBeat = sr65LiCpy.heartBeat;
		this.lux_offset = sr65LiCpy.lux_offset;

	}

	@Override
	public final void reset() {

		// A backup held in DeviceVectors.sr65li overwrites the current settings first.
		// setDetected(false) clears it, after which reset sends the fields unchanged.
		if (com.lanveza.enocean.DeviceVectors.sr65li != null) { // reset

			// reset the device to the backup data
			copyFrom(com.lanveza.enocean.DeviceVectors.sr65li);
		}

		// backup current device
		if (AppSettings.projectPath != null) {

			// The record is saved before the send, so the file holds the values the telegram
			// carries.
			XmlStore.saveToDirectory(this, AppSettings.projectPath + "/SR06LI",
					"0x" + getProfile() + ".xml");
		}

		boolean[] vldData = new boolean[48];

		// Bits 0 to 15 carry the constants 2 and 5.
		CodecUtils.writeIntBits(vldData, 2, 0, 8);
		CodecUtils.writeIntBits(vldData, 5, 8, 8);

		CodecUtils.writeIntBits(vldData, eepEnum, 16, 4);
		CodecUtils.writeIntBits(vldData, wakeUp, 20, 2);
		CodecUtils.writeIntBits(vldData, heartBeat, 22, 2);
		CodecUtils.writeIntBits(vldData, cov, 27, 5);
		
		// Integer division reverses the scaling in setMessage: 30 becomes 3. An offset that is not
		// a multiple of ten loses its remainder, so 35 also becomes 3.
		byte mOffset = (byte)(lux_offset / 10);
		
		CodecUtils.writeByteBits(vldData, mOffset, 40, 8); 

		// convert bits to bytes and send

		byte[] bytes = CodecUtils.bitsToBytes(vldData);

		AirConfig.sendTelegram(new RadioTelegram(this.enoceanID, bytes, 0xd2), true);

		sent = true;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		// Only this device's own timer is handled here. It must be stopped because a Swing Timer
		// repeats by default.
		if (event.getSource().equals(blinkTimer)) {

			blinking = false;

			SensorListView.refreshList();

			blinkTimer.stop();
		}
	}

	@Override
	public final int getHeartBeatState() {

		return 0x198;
	}

	@Override
	public final int getManufacturerID() {

		return 2;
	}

	public final void setConfiguring(boolean configuring) {

		this.configuring = configuring;
	}

	@Override
	public final String getShortDescription() {

		return "SR65LI";
	}

	@Override
	public final int getStatusCode() {

		return 0xa;
	}

	@Override
	public final void setDetected(boolean learning) {

		this.learning = learning;

		if (learning == false) {

			DeviceVectors.sr65li = null;
		}
	}

	@Override
	public final boolean isInverted() {

		return this.learning;
	}

	@Override
	public int compareTo(Object other) {

		// A non-SensorRecord argument throws ClassCastException. Records on either side without a
		// message compare as equal.
		SensorRecord sensor = (SensorRecord) other;

		Sr65LiDevice _this = this;

		if (_this.lastMessage == null || sensor == null
				|| sensor.getMessage() == null) {

			return 0;
		}

		// Mode 0 compares signal strength, 1 description, 2 location and 3 ID. Any other mode
		// returns -1, whatever the arguments.
		switch (AirConfig.getSortMode()) {

		case 0:
			if (_this.lastMessage.getSignalStrength() == sensor.getMessage()
					.getSignalStrength())
				return 0;

			if (_this.lastMessage.getSignalStrength() > sensor.getMessage()
					.getSignalStrength())
				return 1;
			else
				return -1;

		case 1:
			return _this.getDescription().compareTo(sensor.getDescription());

		case 2:
			return _this.getLocation().compareTo(sensor.getLocation());

		case 3:

			if (_this.enoceanID == sensor.getEnoceanID())
				return 0;

			if (_this.enoceanID > sensor.getEnoceanID())
				return 1;
			else
				return -1;

		default:
			return -1;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		return cloneDevice();
	}

}
