/*
 * Holds the settings of one SR65T sensor and moves them between radio telegrams, memory and XML.
 * setMessage unpacks bit fields and two signed 12-bit temperatures from a message, registers the
 * sensor in DeviceVectors and redraws the AirConfig view in config mode. reset applies the
 * DeviceVectors.sr65t template, saves the sensor as XML and sends the fields back as a 9-byte
 * telegram. Only the @Element fields are persisted. A one-second Swing timer started by
 * startHeartBeat clears the refreshing flag that the list view reads.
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

@Root(name = "TKO_SR65_T")
public class SR65TSensor implements SensorRecord, ActionListener, Serializable, Cloneable {
 private static final long serialVersionUID = 1L;
 @Element(name = "EnoceanID")
 private long enoceanID;
 /**
  * When true, each decoded message also redraws the AirConfig view.
  */
 private boolean configMode = false;

 /**
  * Reported by isInverted; clearing it through setDetected also drops DeviceVectors.sr65t.
  */
 private boolean selected = false;

 private SensorMessage lastMessage = null;

 @Element(name = "Description", required = false)
 private String shortDesc;

 @Element(name = "Location", required = false)
 private String longDesc;

 /**
  * True from startHeartBeat until the timer's first tick; read through isReversedOperation.
  */
 private boolean refreshing = false;
 /**
  * Set after reset sends the telegram and cleared by setOutputSensor.
  */
 private boolean configSent = false;
 private Timer timer;
 /**
  * Decoded from bit 29 of each message.
  */
 private boolean enabled = true;


 @Element(name = "Profile")
 private int profile = 0x00;

 @Element(name = "Firmware_Version")
 private int fw_version = 0x00;

 @Element(name = "EEP")
 private int eepType = 0x01;

 @Element(name = "COV")
 private int cov = 0x01;

 @Element(name = "WakeUp")
 private int wakeUp = 0x01;

 @Element(name = "HeartBeat")
 private int heartBeat = 0x01;

 @Element(name = "BitRange")
 private int bitRange = 0x00;

 /**
  * Temperatures are held with one decimal and travel as tenths.
  */
 @Element(name = "Temperature_Min")
 private double temp_min = 0.0;

 @Element(name = "Temperature_Max")
 private double temp_max = 0.0;

 @Element(name = "Temperature_Offset")
 private double temp_offset = 0.0;


 public SR65TSensor(){}

 /**
  * Builds an entry with ID -1 and a description only; the settings keep their defaults.
  */
 public SR65TSensor(String shortDesc){
 	this.enoceanID = -1;
 	this.shortDesc = shortDesc;
 }

 /**
  * Uses the DeviceVectors description or the decimal ID, then decodes msg into the fields.
  */
 public SR65TSensor(long enoceanID, SensorMessage msg)
 {
 	this.enoceanID = enoceanID;
 	String desc;
 	if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null)
 		this.shortDesc = desc;
 	else
 		this.shortDesc = Long.toString(enoceanID);

 	desc = DeviceVectors.getLongName(enoceanID);
 	this.longDesc = desc;

 	this.setMessage(msg);
 	this.lastMessage = msg;
 }

 @Override
 public final SensorMessage getMessage()
 {
 	return this.lastMessage;
 }

 @Override
 public final String getDescription()
 {
 	// With no usable description, ID 1234 is shown as "1234".
 	if (shortDesc != null && !shortDesc.equals("null") && !shortDesc.equals(""))
 		return shortDesc;
 	else
 		return ""+this.enoceanID;
 }

 @Override
 public final String getLocation()
 {
 	if (longDesc == null)
 		return "";
 	else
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
 }

 @Override
 public final String getProfile()
 {
 	return CodecUtils.longToHexString(enoceanID, false);
 }

 @Override
 public final boolean isReversedOperation()
 {
 	return this.refreshing;
 }

 /**
  * Stopping an earlier timer first keeps a single pending tick.
  */
 @Override
 public final void startHeartBeat()
 {
 	refreshing = true;
 	SensorListView.refreshList();

 	if (timer != null)
 		timer.stop();
 	timer = new Timer(1000, this);
 	timer.start();
 }

 @Override
 public final boolean isOutputSensor()
 {
 	return this.enabled;
 }

 @Override
 public final boolean isRepeated()
 {
 	return this.configSent;
 }

 /**
  * Clears configSent whatever b is, so isRepeated returns false until the next reset.
  */
 @Override
 public final void setOutputSensor(boolean b)
 {
 	configSent = false;
 }

 @Override
 public final void setDescription(String s)
 {
 	this.shortDesc = s;
 }

 @Override
 public final void setLocation(String s)
 {
 	this.longDesc = s;
 }

 public final int getFirmwareVersion()
 {
 	return(this.fw_version);
 }

 public final int getEepType()
 {
 	return(this.eepType);
 }

 public final void setEepType(int v)
 {
 	this.eepType = v;
 }

 public final int getCov()
 {
 	return(this.cov);
 }

 public final void setCov(int v)
 {
 	this.cov = v;
 }

 public final int getWakeUp()
 {
 	return(this.wakeUp);
 }

 public final void setWakeUp(int v)
 {
 	this.wakeUp = v;
 }

 public final int getHeartBeat()
 {
 	return(this.heartBeat);
 }

 public final void setHeartBeat(int v)
 {
 	this.heartBeat = v;
 }

 public final int getBitRange()
 {
 	return(this.bitRange);
 }

 public final void setBitRange(int bR)
 {
 	this.bitRange = bR;
 }

 public final double getTempMin()
 {
 	return(this.temp_min);
 }

 public final void setTempMin(double t)
 {
 	this.temp_min = t;
 }

 public final double getTempMax()
 {
 	return(this.temp_max);
 }

 public final void setTempMax(double t)
 {
 	this.temp_max = t;
 }

 public final double getTempOffset()
 {
 	return(this.temp_offset);
 }

 public final void setTempOffset(double t)
 {
 	this.temp_offset = t;
 }

 /**
  * Object.clone makes a field-by-field copy that shares timer, message and strings; it does not
  * throw because the class implements Cloneable.
  */
 private SR65TSensor copySelf()
 {
  SR65TSensor copy = null;
  try
  {
   copy = (SR65TSensor)super.clone();
  }
  catch (CloneNotSupportedException e){}
  return copy;
 }

 @Override
 public final void setMessage(SensorMessage sm)
 {

 	// Any failure, such as a null message or a payload shorter than 9 bytes, is only printed;
 	// fields set before it keep their new values and lastMessage stays at the previous message.
 	try
 	{
 		byte[] data = sm.getData();

 		this.eepType = CodecUtils.readIntBits(data, 18, 6);

 		// COV uses 5 bits at 24 to 28, and bit 29 is the enabled flag.
 		this.cov = CodecUtils.readIntBits(data, 24, 5);

 		if (CodecUtils.readIntBits(data, 29, 1) == 1)
 			this.enabled = true;
 		else
 			this.enabled = false;	
 			
 		
 		// Bit range, heartbeat and wake-up take two bits each at 38, 36 and 34, with the 4-bit
 		// firmware version at 30 to 33.
 		this.bitRange = CodecUtils.readIntBits(data, 38, 2);	
 		this.heartBeat = CodecUtils.readIntBits(data, 36, 2);
 		this.wakeUp = CodecUtils.readIntBits(data, 34, 2);
 		this.fw_version = CodecUtils.readIntBits(data, 30, 4);
 		
 		//Temp values are 12Bit and advanced by factor 10	

 		long temp = CodecUtils.readLongBits(data, 40, 12);		
 		// 12-bit two's complement in tenths: raw 215 gives 21.5, raw 4000 gives (4000 - 4096) / 10
 		// = -9.6.
 		if(temp > 2047)
 			this.temp_min = ((double) temp - 4096.0) / 10;
 		else
 			this.temp_min = ((double) temp) / 10;		
 		
 		temp = CodecUtils.readLongBits(data, 52, 12);		
 		if(temp > 2047)
 			this.temp_max = ((double) temp - 4096.0) / 10;
 		else
 			this.temp_max = ((double) temp) / 10;		
 		
 		// Byte 8 is a signed 8-bit offset in tenths: 0xFB gives (251 - 256) / 10 = -0.5.
 		temp = (int)(data[8] & 0xFF);
 		if(temp > 127)
 			this.temp_offset = ((double) temp - 256.0) / 10;
 		else
 			this.temp_offset = ((double) temp) / 10;		
 	
 		String eep;
 		// One-digit hex types get a leading zero: type 5 gives "A5-02-05", type 27 gives
 		// "A5-02-1B"; type 63 is registered as "4BS".
 		if(eepType != 63)
 		{
 			String temp_eep = Integer.toHexString(this.eepType);
 			temp_eep = temp_eep.toUpperCase();
 			if(temp_eep.length()  < 2)
 			{
 			eep = "A5-02-0" + temp_eep;
 			}
 			else
 			{
 				eep = "A5-02-" + temp_eep;
 			}
 		}
 		else
 			eep = "4BS";
 		// The third argument parses "0002" as hex, giving 2.
 		DeviceVectors.updateSensor(this.enoceanID, 0x00A5, (int) Long.parseLong("0002", 16), eep, sm, true,0);
 	
 		this.lastMessage = sm;
 		if (configMode)
 		{
			AirConfig.refreshView();
 		}
 	}
 	catch(Exception e)
 	{
 		System.out.println("SR65T Exception");
 	}
 }

 @Override
 public final void copyFrom(SensorRecord aSensorRecord)
 {
 	// Throws ClassCastException for other record types; ID, texts and flags are not copied.
 	SR65TSensor srtc = (SR65TSensor) aSensorRecord;
 	
 	this.profile = srtc.profile;
 	
 	this.eepType = srtc.eepType;
 	this.cov = srtc.cov;
 	
 	this.fw_version = srtc.fw_version;
 	this.wakeUp = srtc.wakeUp;
 	this.heartBeat = srtc.heartBeat;
 	this.bitRange = srtc.bitRange;
 	this.temp_min = srtc.temp_min;
 	this.temp_max = srtc.temp_max;
  this.temp_offset = srtc.temp_offset;
 }

 // applies the stored settings, saves the sensor as XML and
 // sends the configuration telegram to the device

 @Override
 public final void reset()
 {
 	// When a template is set, its values override this sensor's before saving and sending.
 	if (DeviceVectors.sr65t != null) copyFrom(DeviceVectors.sr65t);
 	// save the current state as XML file named after the sensor ID
 	if (AppSettings.projectPath != null)
 	{
 		// The file lands at projectPath/SR06T/0x<hex ID>.xml.
 		String xmlPath = AppSettings.projectPath + "/" + "SR06T";
 		String xmlFileName = "0x" + this.getProfile() + ".xml";
 		XmlStore.saveToDirectory(this, xmlPath, xmlFileName);
 	}

 	// build the configuration telegram from the current data members
 	boolean[] data = new boolean[72];		// sr65
 	CodecUtils.writeIntBits(data, 0x02, 0  , 8);
 	
 	// Byte 1 is 3 here, versus 4 in the SR65TH telegram; the field positions match those
 	// setMessage reads.
 	CodecUtils.writeIntBits(data, 3, 8, 8);
 	CodecUtils.writeIntBits(data, eepType, 18, 6);
 	CodecUtils.writeIntBits(data, cov, 24, 5);
 	
 	CodecUtils.writeIntBits(data, wakeUp, 34, 2);
 	CodecUtils.writeIntBits(data, heartBeat, 36, 2);
 	CodecUtils.writeIntBits(data, bitRange, 38, 2);
 	
 	// Temperatures go out as tenths truncated toward zero: -9.6 becomes -96.
 	CodecUtils.writeIntBits(data, (int) (temp_min * 10), 40, 12);
 	CodecUtils.writeIntBits(data, (int) (temp_max * 10), 52, 12);
 	CodecUtils.writeIntBits(data, (int) (temp_offset * 10), 64, 8);
 	byte[] bdata = CodecUtils.bitsToBytes(data);

 	// configSent is set only after sendTelegram returns.
 	RadioTelegram reset = new RadioTelegram(this.enoceanID, bdata, 0xD2);
 	AirConfig.sendTelegram(reset, true);
 	this.configSent = true;
 }

 @Override
 public void actionPerformed(ActionEvent ae)
 {
 	// Stopping on the first tick makes the repeating timer act once.
 	if (ae.getSource().equals(this.timer))
 	{
 		this.refreshing = false;
 		SensorListView.refreshList();
 		this.timer.stop();
 	}
 }

 @Override
 public final int getHeartBeatState()
 {
 	return 406;
 }

 @Override
 public final int getManufacturerID()
	{
		return 0x02;
	}

 public final void setConfigMode(boolean b)
 {
 	this.configMode = b;
 }

 @Override
 public final String getShortDescription()
 {
 	return "SR65T";
 }

 @Override
 public final int getStatusCode()
 {
 	return 0x08;
 }

 @Override
 public final void setDetected(boolean b)
 {
 	// Deselecting clears the shared template, so later resets keep this sensor's own values.
 	selected = b;
 	if (!selected)
 		DeviceVectors.sr65t = null;
 }

 @Override
 public final boolean isInverted()
 {
 	return this.selected;
 }

 @Override
 public int compareTo(Object o)
 {
    SensorRecord gwms = (SensorRecord)o;
    SR65TSensor gws = this;
    // Sensors without a message compare equal to everything.
    if ((gws.lastMessage != null) && (gwms != null) && (gwms.getMessage() != null))
    {
     // Mode 0 orders by signal strength, 1 by description, 2 by location, 3 by ID; other modes
     // return -1.
     switch (AirConfig.getSortMode())
     {
      case 0: // signal strength
       if (gws.lastMessage.getSignalStrength() == gwms.getMessage().getSignalStrength())
        return 0;
       else if (gws.lastMessage.getSignalStrength() > gwms.getMessage().getSignalStrength())
        return 1;
       else
        return -1;
      case 1: // description
       return gws.getDescription().compareTo(gwms.getDescription());
      case 2: // location
       return gws.getLocation().compareTo(gwms.getLocation());
      case 3: // Enocean ID
       if (gws.enoceanID == gwms.getEnoceanID())
        return 0;
       else if (gws.enoceanID > gwms.getEnoceanID())
        return 1;
       else
        return -1;
      default:
       return -1;
     }
    }
    else
     return 0;
 }

 @Override
 public Object clone() throws CloneNotSupportedException
 {
  return copySelf();
 }
}
