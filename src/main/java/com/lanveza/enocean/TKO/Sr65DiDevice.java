/*
 * Models one SR65 DI radio device as a sensor record that is filled from received messages and can
 * push its settings back to the device. setMessage unpacks settings fields from the message bits
 * and registers the device with DeviceVectors under an EEP string chosen by the decoded enum. It
 * also keeps the message for display and sorting. reset goes the other way: it restores fields
 * from the DeviceVectors backup when one exists, saves the record as XML, then packs the same bit
 * positions into a telegram sent through AirConfig. A one-second Swing timer started by
 * startHeartBeat drives the blink flag that the list view reads.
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

@Root(name = "TKO_SR65_DI")
public class Sr65DiDevice implements SensorRecord, ActionListener,
		Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@Element(name="EnoceanID")
	private long enoceanID;
	
	/**
	 * These flags are runtime only and not persisted. configuring makes setMessage refresh the
	 * config view. learning is set by setDetected and reported by isInverted.
	 */
	private boolean configuring = false;
	private boolean learning = false;	
	private SensorMessage lastMessage = null;
	
	@Element(name="Description", required = false)
	private String shortDesc;
	
	@Element(name="Location", required = false)
	private String longDesc;
	
	/**
	 * blinking is reported by isReversedOperation and cleared by the timer. sent is raised once
	 * reset has sent a telegram, is reported by isRepeated and is cleared by setOutputSensor.
	 */
	private boolean blinking = false;
	private boolean sent = false;
	
	private Timer blinkTimer;
	
	/**
	 * Taken from bit 4 of data byte 4 in setMessage and reported by isOutputSensor.
	 */
	private boolean active = true;
	
	@Element(name="Profile")
	private int profile = 0;
	
	@Element(name="Firmware_Version")
	private int fw_version = 0;
	
	@Element(name="EEP")
	private int eepEnum = 0;
	
	@Element(name="HeartBeat")
	private int heartBeat = 1;
	
	@Element(name="Function1")
	private int funtionEnum1 = 0;
	
	@Element(name="Function2")
	private int funtionEnum2 = 0;
	
	public Sr65DiDevice() {}
	
	public Sr65DiDevice(String shortDesc) {
		
		this.enoceanID = -1;
		this.shortDesc = shortDesc;
	}
	
	/**
	 * The description comes from DeviceVectors when it has one, otherwise the decimal ID. msg must
	 * not be null, since setMessage reads its data at once.
	 */
	public Sr65DiDevice(long enoceanID, SensorMessage msg) {
		
		String desc = "";
		
		this.enoceanID = enoceanID;
		
		if((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {
			
			shortDesc = desc;
		}
		else {
			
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
		
		// A null, empty or literal "null" description falls back to the decimal ID, so an unnamed
		// device with ID 25 shows "25".
		if(shortDesc != null && shortDesc.equals("null") == false && shortDesc.equals("") == false)
			return shortDesc;
		else
			return ""+enoceanID;
	}
	
	@Override
	public final String getLocation() {
		
		if(longDesc == null) {
			return "";
		}
		else {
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
		
		// The hex form of the ID, also used to name the XML backup file in reset.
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
				
		// Stopping the earlier timer first means a repeated call cannot leave an older timer
		// running that would clear the flag early.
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
	
	public final int getFunction1() {
		
		return this.funtionEnum1;
	}
	
	public final int getFunction2() {
		
		return this.funtionEnum2;
	}
	public final void setFunction1(int function1) {
		
		this.funtionEnum1 = function1;
	}
	
	public final void setFunction2(int function2) {
		
		this.funtionEnum2 = function2;
	}
	
	public final int getHeartBeat() {
		
		return this.heartBeat;
	}
	
	public final void setHeartBeat(int which) {
		
		this.heartBeat = which;
	}
	
	/**
	 * Object.clone makes a shallow copy, so the clone shares the message and timer references.
	 * Because the class is Cloneable the catch branch is not taken; if it were, null would be
	 * returned.
	 */
	private Sr65DiDevice cloneDevice() {
		
		Sr65DiDevice cloned = null;
		
		try {
			
			cloned = (Sr65DiDevice) super.clone();
		}
		catch(CloneNotSupportedException e) {
			
		}
		
		return cloned;
	}
	
	@Override
	public final void setMessage(SensorMessage msg) {
		
		// Each field is read from its own bit range. reset writes eepEnum, heartBeat and both
		// functions back at the same offsets and widths.
		heartBeat = CodecUtils.readIntBits(msg.getData(), 22, 2);
		
		eepEnum = CodecUtils.readIntBits(msg.getData(), 16, 4);
		funtionEnum1 = CodecUtils.readIntBits(msg.getData(), 24, 4);
		funtionEnum2 = CodecUtils.readIntBits(msg.getData(), 28, 4);
		
		fw_version = CodecUtils.readBits(msg.getData()[4], 4, 0);
		active = CodecUtils.isBitSet(msg.getData()[4], 4);

			// The decoded enum picks the EEP string handed to DeviceVectors. Values above 6, for
			// example 9, register as "4BS".
			switch(eepEnum) {
			
			case 0: DeviceVectors.updateSensor(this.enoceanID, 165, 2, "A5-30-01", msg, true, 0);  
					break;
			
			case 1: DeviceVectors.updateSensor(this.enoceanID, 165, 2, "A5-30-02", msg, true, 0);
					break;
			
			case 2: DeviceVectors.updateSensor(this.enoceanID, 165, 2, "F6-02-01", msg, true, 0);
				break;
			
			case 3: DeviceVectors.updateSensor(this.enoceanID, 165, 2, "F6-04-01", msg, true, 0);
					break;
			
			case 4: DeviceVectors.updateSensor(this.enoceanID, 165, 2, "D5-00-01", msg, true, 0);
					break;
				
			case 5: DeviceVectors.updateSensor(this.enoceanID, 165, 2, "A5-07-01", msg, true, 0);
					break;
			
			case 6: DeviceVectors.updateSensor(this.enoceanID, 165, 2, "A5-07-02", msg, true, 0);
					break;
			
			default: DeviceVectors.updateSensor(this.enoceanID, 165, 2, "4BS", msg, true, 0);
					break;
			}
		
		this.lastMessage = msg;
		
		if(configuring == true)
			AirConfig.refreshView();
	}
	
	@Override
	public final void copyFrom(SensorRecord record) {
		
		// Any other record type throws ClassCastException. Only the settings fields are copied;
		// the ID, names and message stay as they are.
		Sr65DiDevice sr65diCpy = (Sr65DiDevice)record;
		
		this.profile = sr65diCpy.profile;
		this.eepEnum = sr65diCpy.eepEnum;
		this.funtionEnum1 = sr65diCpy.funtionEnum1;
		this.funtionEnum2 = sr65diCpy.funtionEnum2;
		this.fw_version = sr65diCpy.fw_version;
		this.heartBeat = sr65diCpy.heartBeat;
	}
	
	@Override
	public final void reset() {
		
		// A backup held in DeviceVectors.sr65di overwrites the current settings first.
		// setDetected(false) clears that backup, after which reset sends the fields unchanged.
		if(com.lanveza.enocean.DeviceVectors.sr65di != null) { // reset
			
			// reset the device to the backup data
			copyFrom(com.lanveza.enocean.DeviceVectors.sr65di);
		}
		
		// backup current device
		if(AppSettings.projectPath != null) {
		
			// The record is saved before the send, so the file holds the values the telegram
			// carries. The file name is "0x" plus the hex ID.
			XmlStore.saveToDirectory(this, AppSettings.projectPath+"/SR06DI" , "0x" + getProfile() + ".xml");
		}
		
		// send vld telegram
		boolean [] vldData = new boolean[40];

		// Bits 0 to 15 carry the constants 2 and 6. The rest of the 40-bit buffer uses the
		// positions setMessage decodes.
		CodecUtils.writeIntBits(vldData, 2, 0, 8);
		CodecUtils.writeIntBits(vldData, 6, 8, 8);
		
		CodecUtils.writeIntBits(vldData, eepEnum, 16, 4);
	
		CodecUtils.writeIntBits(vldData, heartBeat, 22, 2);
		
		CodecUtils.writeIntBits(vldData, funtionEnum1, 24, 4);
		CodecUtils.writeIntBits(vldData, funtionEnum2, 28, 4);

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
		
		return 0x199; 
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
		
		return "SR65DI";
	}
	
	@Override
	public final int getStatusCode() {
		
		return 0xb;
	}
	
	@Override
	public final void setDetected(boolean learning) {
		
		this.learning = learning;
		
		if(learning == false) {
			
			DeviceVectors.sr65di = null;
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
		SensorRecord sensor = (SensorRecord)other;

		Sr65DiDevice _this = this;
		
		if(_this.lastMessage == null || sensor == null || sensor.getMessage() == null) {
			
			return 0;
		}
		
		// The mode comes from AirConfig: 0 compares signal strength, 1 description, 2 location and
		// 3 ID. Any other mode returns -1, so the result depends on argument order.
		switch(AirConfig.getSortMode()) {
		
			case 0:
				if(_this.lastMessage.getSignalStrength() == sensor.getMessage().getSignalStrength())
					return 0;
				
				if(_this.lastMessage.getSignalStrength() > sensor.getMessage().getSignalStrength())
					return 1;
				else
					return -1;
			
			case 1:					
				return _this.getDescription().compareTo(sensor.getDescription());
			
			case 2:
				return _this.getLocation().compareTo(sensor.getLocation());
			
			case 3:	

				if(_this.enoceanID == sensor.getEnoceanID())
					return 0;
				
				if(_this.enoceanID > sensor.getEnoceanID())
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
