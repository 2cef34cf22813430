/*
 * Models an SR06 sensor as a SensorRecord. setMessage unpacks a received telegram into
 * configuration fields. Those fields are edited through the accessors or copied from a shared
 * template with copyFrom. reset then packs them into a 13-byte telegram, saves them as XML and
 * sends them through AirConfig. The Simple XML annotations choose which fields persist, so the
 * last message, the pending-send flag and the heartbeat timer are not saved. startHeartBeat and
 * actionPerformed work as a pair to highlight the list entry for about one second.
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

/**
 * SR06 Comfort Sensor
 */
@Root(name = "TKO_SR06")
public class Sr06Sensor implements SensorRecord, ActionListener, Serializable, Cloneable {

	// Serial Version ID
  private static final long serialVersionUID = 1L;

  /** command codes */
	private final int CMD_CONFIG = 0x10;
	/**
	 * The command code goes in the last byte of each outgoing telegram: reset uses CMD_CONFIG,
	 * sendResetValues uses this code, and sendFactoryReset uses the next one.
	 */
	private final int CMD_RESET_VALUES = 0x20;
	private final int CMD_FACTORY_RESET = 0x30;
	private final int CMD_NONE = 0x00;
	
	/** flags */
	private final boolean FLAG_ENABLED = true;

	// Name fields
	/** Enocean Id */
	@Element(name = "EnoceanID")
	private long enoceanID;
	
	/** Track change of physical input */
	private boolean notifyChanges = false; 
	
	/** Detected state */
	private boolean sending = false; 
	
	/** Last received message */
	private SensorMessage lastMessage = null;
	
	/** Short description of device */
	@Element(name = "Description", required=false)
	private String shortDesc;
	
	/** Location of device */
	@Element(name = "Location", required=false)
	private String longDesc;
	
	/** Led flash */
	private boolean flashing = false;
	
	/** Flag for feedback about parameter was send */
  private boolean sendPending = false;	

	/** Timer */
	private Timer flashTimer;

	/** Enocean repeat TWATWA */
	@Element(name = "EnOcean_TW")
	private int enoceanTW = 0x64;

	/** Enocean repeat TIATIA */
	@Element(name = "EnOcean_TI")
  private int enoceanTI = 0x0A;
	
	/** Internal set point of the Sensor */
	@Element(name = "Internal_Base_Setpoint")
	private int internalBaseSP = 21;
	
	//--special-----------------------------
	@Element(name = "Setpoint_Correction")
	private int spCorrection = 0x01;
	
	@Element(name = "Display_Delay")
	private int displayDelay = 0x01;
	
	/**
	 * reset packs both hysteresis values into one byte, humidity in the high nibble and
	 * temperature in the low nibble, so each must stay within 0..15. setMessage reads them as
	 * 4-bit fields at bit offsets 56 and 60.
	 */
	@Element(name = "Hysteresis_Humidity")
	private int hysteresisHumidity = 0x00;
	
	@Element(name = "Hysteresis_Temperature")
  private int hysteresisTemperature = 0x00;
	
	@Element(name = "Fan_Stages")
  private int fanStages = 1;
	
	@Element(name = "Fahrenheit")
  private boolean isFahrenheit = false;
	
	@Element(name = "Absolut")
  private boolean isAbsolut = false;
	
	@Element(name = "BiDirectional")
  private boolean isBidirectional = false;
	
	@Element(name = "Toggle_Temperature")
  private boolean toggleTemperature = false;
	
	@Element(name = "Toggle_Humidity")
  private boolean toggleHumidity = false;
	
	@Element(name = "Toggle_Fanstages")
  private boolean toggleFanstage = false;
	
	@Element(name = "CRC")
  private boolean isCRC = false;
	
	@Element(name = "Show_Occupancy")
  private boolean showOccupancy = false;
	
	@Element(name = "Aut_Occupancy")
  private boolean isAutoOccupancy = false;
	
	@Element(name = "Display_Permanently_On")
  private boolean isDisplayPermanentlyON = false;
	
	/**
	 * Stored in the upper nibble of the second flag byte, so only values 0..15 survive a round
	 * trip through reset and setMessage.
	 */
	@Element(name = "Value_Displayed")
  private int valueDisplayed = 1;
	
	/*
	 * Flags from Sensor
	 */
	@Element(name = "Firmware_Version")
  private double firmwareVersion = 0;
  
	/**
	 * Read from byte 10 of a received telegram and never sent back; getShortDescription maps it to
	 * a profile string.
	 */
	@Element(name = "Device_Type")
	private int deviceTypeTKO = 0x00;
	
	/**
	 * Not annotated, so it is neither saved to nor loaded from XML. Only setMessage sets it, from
	 * bit 0 of the second flag byte, and reset never sends it.
	 */
	private boolean keyLocked = false;
  
	 /**
	  * Leaves every field at its declared default value.
	  */
	 public Sr06Sensor() {
	 }
	 
	 /**
	  * Constructor for a default sensor
	  * @param shortDesc  description
	  */
	 public Sr06Sensor(String shortDesc) {
	   // Uses -1 as the id for a default sensor that has no radio identity.
	   this.enoceanID = -1;
	   this.shortDesc = shortDesc;
	 }

	 /**
	  * Constructor for a received sensor
	  * @param enoceanID  Enocean Id
	  * @param lastMessage  received message
	  */
	 public Sr06Sensor(long enoceanID, SensorMessage lastMessage) {
	   this.enoceanID = enoceanID;
	   // Falls back to the decimal id when DeviceVectors has no short name, so shortDesc is never
	   // null after this constructor; longDesc may still be null, which getLocation handles.
	   String desc = DeviceVectors.getShortDesc2(enoceanID);
	   if (desc != null) {
	     this.shortDesc = desc;
	   }
	   else {
	     this.shortDesc = Long.toString(enoceanID);
	   }
	   this.longDesc = DeviceVectors.getLongName(enoceanID);
	   // The message must be non-null and its data must hold at least 13 bytes. notifyChanges is
	   // still false here, so no view refresh is triggered.
	   setMessage(lastMessage);
	   this.lastMessage = lastMessage;
	 }
	
  /**
   * Last received message
   */
  @Override
  public final SensorMessage getMessage() {
    return lastMessage;
  }

  /**
   * Return the short description of the device
   */
  @Override
  public final String getDescription() {
    // The text "null" counts as a missing name, so a description stored as that text still falls
    // back to the id written in decimal.
    if (shortDesc == null || shortDesc.equals("null") || shortDesc.equals("")) {
    	return "" + enoceanID;
    }
    else {
      return shortDesc;
    }
  }
  
  /**
   * Return the long description of the device
   */
  @Override
  public final String getLocation() {
    if (longDesc == null) {
    	return "";
    }
    else {
      return longDesc;
    }
  }

  @Override
  public final int getRepeatCount() {
    return 0;
  }

  /**
   * Enocean Id Number
   */
  @Override
  public final long getEnoceanID() {
    return enoceanID;
  }
  
  /* 
   * Enocean Id as hex string
   * @see com.lanveza.enocean.SensorRecord#getProfile()
   */
  @Override
  public final String getProfile() {
    // reset also uses this hex form of the id to name the saved XML file.
    return CodecUtils.longToHexString(enoceanID,false);
  }

  /*
   * Heartbeat is active
   */
  @Override
  public final boolean isReversedOperation() {
  	// True from startHeartBeat until the timer fires and actionPerformed clears it.
  	return flashing;
  }

  /**
   * Set on HeartBeat for 1 second after the telegram
   */
  @Override
  public final void startHeartBeat() {
		// The flag is set and the list repainted before the timer starts, so the highlight shows
		// at once.
		flashing = true;
		SensorListView.refreshList();
		// A new timer is created on every call and the previous one is stopped. actionPerformed
		// only reacts to the timer referenced here.
		if (flashTimer != null) {
			flashTimer.stop();
		}
		flashTimer = new Timer(1000, this);
		flashTimer.start();
	}

  /**
   * Output device
   */
  @Override
  public final boolean isOutputSensor() {
    return true;
  }

  public final int getEnoceanTW() {
    return enoceanTW;
  }

  public final void setEnoceanTW(int enoceanTW) {
    this.enoceanTW = enoceanTW;
  }

  public final int getEnoceanTI() {
    return enoceanTI;
  }

  public final void setEnoceanTI(int enoceanTI) {
    this.enoceanTI = enoceanTI;
  }

  public final int getInternalBaseSP() {
    return internalBaseSP;
  }

  public final void setInternalBaseSP(int internalBaseSP) {
    this.internalBaseSP = internalBaseSP;
  }

  public final int getSpCorrection() {
    return spCorrection;
  }

  public final void setSpCorrection(int spCorrection) {
    this.spCorrection = spCorrection;
  }

  public final int getDisplayDelay() {
    return displayDelay;
  }

  public final void setDisplayDelay(int displayDelay) {
    this.displayDelay = displayDelay;
  }

  public final int getHysteresisHumidity() {
    return hysteresisHumidity;
  }

  public final void setHysteresisHumidity(int hysteresisHumidity) {
    this.hysteresisHumidity = hysteresisHumidity;
  }

  public final int getHysteresisTemperature() {
    return hysteresisTemperature;
  }

  public final void setHysteresisTemperature(int hysteresisTemperature) {
    this.hysteresisTemperature = hysteresisTemperature;
  }

  public final int getFanStages() {
    return fanStages;
  }

  public final void setFanStages(int fanStages) {
    this.fanStages = fanStages;
  }

  public final boolean isFahrenheit() {
    return isFahrenheit;
  }

  public final void setFahrenheit(boolean isFahrenheit) {
    this.isFahrenheit = isFahrenheit;
  }

  public final boolean isAbsolut() {
    return isAbsolut;
  }

  public final void setAbsolut(boolean isAbsolut) {
    this.isAbsolut = isAbsolut;
  }

  public final boolean isBidirectional() {
    return isBidirectional;
  }

  public final void setBidirectional(boolean isBidirectional) {
    this.isBidirectional = isBidirectional;
  }

  public final boolean isToggleTemperature() {
    return toggleTemperature;
  }

  public final void setToggleTemperature(boolean toggleTemperature) {
    this.toggleTemperature = toggleTemperature;
  }

  public final boolean isToggleHumidity() {
    return toggleHumidity;
  }

  public final void setToggleHumidity(boolean toggleHumidity) {
    this.toggleHumidity = toggleHumidity;
  }

  public final boolean isToggleFanstage() {
    return toggleFanstage;
  }

  public final void setToggleFanstage(boolean toggleFanstage) {
    this.toggleFanstage = toggleFanstage;
  }

  public final boolean isCRC() {
    return isCRC;
  }

  public final void setCRC(boolean isCRC) {
    this.isCRC = isCRC;
  }

  public final boolean isShowOccupancy() {
    return showOccupancy;
  }

  public final void setShowOccupancy(boolean showOccupancy) {
    this.showOccupancy = showOccupancy;
  }

  public final boolean isAutoOccupancy() {
    return isAutoOccupancy;
  }

  public final void setAutoOccupancy(boolean isAutoOccupancy) {
    this.isAutoOccupancy = isAutoOccupancy;
  }

  public final boolean isDisplayPermanentlyON() {
    return isDisplayPermanentlyON;
  }

  public final void setDisplayPermanentlyON(boolean isDisplayPermanentlyON) {
    this.isDisplayPermanentlyON = isDisplayPermanentlyON;
  }

  public final int getValueDisplayed() {
    return valueDisplayed;
  }

  public final void setValueDisplayed(int valueDisplayed) {
    this.valueDisplayed = valueDisplayed;
  }

  public final double getFirmwareVersion() {
    return firmwareVersion;
  }

  public final boolean isKeyLocked() {
    return keyLocked;
  }

  /**
   * Returns the raw device type byte; getShortDescription turns it into a profile string.
   */
  public final int getDeviceType() {
    return deviceTypeTKO;
  }

  /**
   * A configuration telegram was sent
   */
  @Override
  public final boolean isRepeated() {
		// True after any of the three send methods has queued a telegram, until setOutputSensor
		// clears it.
		return sendPending;
		
	}
  
  /**
   * Clear the flag for a sent configuration telegram
   */
  @Override
  public final void setOutputSensor(boolean outputSensor) {
    // The argument is ignored; every call only clears the pending-send flag.
    sendPending = false;
  }

  /**
   * Set short description
   */
  @Override
  public final void setDescription(String argShortDesc) {
    this.shortDesc = argShortDesc;
  }
  
  /**
   * Set long description
   */
  @Override
  public final void setLocation(String argLocation) {
    this.longDesc = argLocation;
  }

  /**
   * Return a copy of this sensor
   * @return shallow copy of this sensor
   */
  private Sr06Sensor cloneSensor() {
  	Sr06Sensor sensor = null;
    try { // call superclass
    	// Object.clone gives a shallow copy, so the clone shares lastMessage and flashTimer with
    	// this sensor.
    	sensor = (Sr06Sensor) super.clone();
    }
    catch (CloneNotSupportedException e) { } // won't happen

    return sensor;
  }

  @Override
  public final void setMessage(SensorMessage lastMessage) {    
    
    // Bytes 2 to 8 hold the same parameters at the same positions that reset writes. Each byte is
    // masked with 0xFF so it reads as 0..255 rather than as a negative value.
    this.enoceanTW = lastMessage.getData()[2] & 0xFF;
    
    this.enoceanTI = lastMessage.getData()[3] & 0xFF;
    
    this.internalBaseSP = (int)lastMessage.getData()[4] & 0xFF;

    this.spCorrection = lastMessage.getData()[5] & 0xFF;
    
    this.displayDelay = lastMessage.getData()[6] & 0xFF;
    
    this.hysteresisHumidity = CodecUtils.readIntBits(lastMessage.getData(), 56, 4);
    
    this.hysteresisTemperature = CodecUtils.readIntBits(lastMessage.getData(), 60, 4);
    
    this.fanStages = lastMessage.getData()[8] & 0xFF;
    
    int tmp =  lastMessage.getData()[9] & 0xFF;
    // The firmware byte holds two nibbles, major then minor: 0x23 gives 2 + 3/10 = 2.3.
    firmwareVersion = (tmp >> 4);
    firmwareVersion += (tmp & 0x0F) / 10.0d;
    
    // Bytes 9 and 10 are only received, so the flag bytes sit at 11 and 12 here but at 9 and 10 in
    // the outgoing telegram.
    this.deviceTypeTKO = lastMessage.getData()[10] & 0xFF;
    
    /*
     * Flags_1: ------------------------------------------------
     */
    tmp = lastMessage.getData()[11] & 0xFF;
    // The bit order of this first flag byte matches the one reset builds for sendData[9].
    this.isFahrenheit = CodecUtils.isBitSet(tmp, 0);
    this.isAbsolut = CodecUtils.isBitSet(tmp, 1);
    this.isBidirectional = CodecUtils.isBitSet(tmp, 2);
    this.toggleTemperature = CodecUtils.isBitSet(tmp, 3);
    this.toggleHumidity = CodecUtils.isBitSet(tmp, 4);
    this.toggleFanstage = CodecUtils.isBitSet(tmp, 5);
    this.isCRC = CodecUtils.isBitSet(tmp, 6);
    this.showOccupancy = CodecUtils.isBitSet(tmp, 7);

    /*
     * Flags_2: ------------------------------------------------
     */
    tmp = lastMessage.getData()[12] & 0xFF;
    this.keyLocked = CodecUtils.isBitSet(tmp, 0);
    this.isAutoOccupancy = CodecUtils.isBitSet(tmp, 1);
    this.isDisplayPermanentlyON = CodecUtils.isBitSet(tmp, 3);
    // The upper nibble gives the displayed value, so 0x5A gives 5; bits 0, 1 and 3 are read above.
    this.valueDisplayed = (tmp >> 4);
    
    this.lastMessage = lastMessage;
    
    // fire GUI to repaint with changed message
    if (notifyChanges) {
    	// Repaints only when notifyChanges is set, so the constructor and silent updates leave the
    	// configuration view alone.
    	AirConfig.refreshView();
    }
  }

  /**
   * Copy all values supported by the SR06
   * @param sensor Sensor description where to get default values
   */
  @Override
  public final void copyFrom(SensorRecord sensor) {
  	// Throws ClassCastException for any other SensorRecord type. The id, descriptions, firmware,
  	// device type and key lock stay as they are, so only the settings that reset sends are copied.
  	Sr06Sensor tkoSensor = (Sr06Sensor) sensor;
  	
  	this.enoceanTW = tkoSensor.enoceanTW;
  	this.enoceanTI = tkoSensor.enoceanTI;
  	this.internalBaseSP = tkoSensor.internalBaseSP;
  	this.spCorrection = tkoSensor.spCorrection;
    this.displayDelay = tkoSensor.displayDelay;
    this.hysteresisHumidity = tkoSensor.hysteresisHumidity;
    this.hysteresisTemperature = tkoSensor.hysteresisTemperature;
    this.fanStages = tkoSensor.fanStages;
    this.isFahrenheit = tkoSensor.isFahrenheit;
    this.isAbsolut = tkoSensor.isAbsolut;
    this.isBidirectional = tkoSensor.isBidirectional;
    this.toggleTemperature = tkoSensor.toggleTemperature;
    this.toggleHumidity = tkoSensor.toggleHumidity;
    this.toggleFanstage = tkoSensor.toggleFanstage;
    this.isCRC = tkoSensor.isCRC;
    this.showOccupancy = tkoSensor.showOccupancy;
    this.isAutoOccupancy = tkoSensor.isAutoOccupancy;
    this.isDisplayPermanentlyON = tkoSensor.isDisplayPermanentlyON;
    this.valueDisplayed = tkoSensor.valueDisplayed;  	
  }

  /**
   * Take over the stored configuration, save it and send it to the sensor
   */
  @Override
  public final void reset() {
  	
  	// When present, the template in DeviceVectors overrides this sensor's own settings;
  	// setDetected(false) clears it.
  	if (DeviceVectors.sr06Switch != null) {
  		copyFrom(DeviceVectors.sr06Switch);
  	}
  	
    // update the configuration file
    if (AppSettings.projectPath != null) {
    	// Saved before sending, to projectPath/SR06/0x<hex id>.xml, so the file holds the values
    	// being sent.
    	XmlStore.saveToDirectory(this, AppSettings.projectPath + "/SR06", "0x" + getProfile() + ".xml");
    }

		// configuration for default sensor (special)
  	byte[] sendData = new byte[13];
		//--RS Type 7 Byte 2-13
		sendData[0] = (byte) 0x02;
		sendData[1] = (byte) 0x07;
		sendData[2] = (byte) enoceanTW;
		sendData[3] = (byte) enoceanTI;
		sendData[4] = (byte) internalBaseSP;
		sendData[5] = (byte) spCorrection;
		sendData[6] = (byte) displayDelay;

		// Puts humidity in the high nibble: humidity 3 and temperature 2 give 0x32. A temperature
		// above 15 would overlap the humidity bits.
		int tmp = (hysteresisHumidity << 4) | hysteresisTemperature;
		sendData[7] = (byte) tmp;
		sendData[8] = (byte) fanStages;

		int flags = 0;
		if (isFahrenheit) 
			flags = CodecUtils.setBit(flags, 0);
		if (isAbsolut) 
			flags = CodecUtils.setBit(flags, 1);
		if (isBidirectional) 
			flags = CodecUtils.setBit(flags, 2);
		if (toggleTemperature) 
			flags = CodecUtils.setBit(flags, 3);
		if (toggleHumidity) 
			flags = CodecUtils.setBit(flags, 4);
		if (toggleFanstage) 
			flags = CodecUtils.setBit(flags, 5);
		if (isCRC) 
			flags = CodecUtils.setBit(flags, 6);
		if (showOccupancy) 
			flags = CodecUtils.setBit(flags, 7);
		sendData[9] = (byte) flags;

		// The displayed value fills the upper nibble and the cast keeps only the low 8 bits, so
		// value 2 with auto occupancy gives 0x22. Bit 0 stays clear, so the key lock read by
		// setMessage is not sent.
		flags = (valueDisplayed << 4);
		if (isAutoOccupancy)
			flags = CodecUtils.setBit(flags, 1);
		if (isDisplayPermanentlyON)
			flags = CodecUtils.setBit(flags, 3);
		sendData[10] = (byte) flags;

		// Byte 11 carries a checksum derived from the id, and the command code follows in the last
		// byte.
		sendData[11] = CodecUtils.checksum(enoceanID);
		sendData[12] = CMD_CONFIG;

		// send the configuration telegram
		AirConfig.sendTelegram(new RadioTelegram(enoceanID, sendData, 210), true);
		// Set only after sendTelegram returns; if that call throws, the flag stays unchanged.
		sendPending	= true;
	}

	/**
	 * Send the reset values command
	 */
  public final void sendResetValues() {
		// configuration for default sensor (special)
  	byte[] sendData = new byte[13];
		//--RS Type 7 Byte 2-13
		sendData[0] = (byte) 0x02;
		sendData[1] = (byte) 0x07;
		// Payload bytes 2..10 are sent as zeros; only the command code in byte 12 differs from the
		// factory reset telegram.
		for (int i = 2; i < 11; i++) {
			sendData[i] = (byte) 0;
		}
		
		sendData[11] = CodecUtils.checksum(enoceanID);
		sendData[12] = CMD_RESET_VALUES;
		
		// Uses the same AirConfig path and arguments as reset, but neither saves XML nor copies
		// the template.
		AirConfig.sendTelegram(new RadioTelegram(enoceanID, sendData, 210), true);
		sendPending = true;
	}

  /**
   * Reset all parameters 
   */
  public final void sendFactoryReset() {
		// configuration for default sensor (special)
  	byte[] sendData = new byte[13];
		
  	//--RS Type 7 Byte 2-13
		sendData[0] = (byte) 0x02;
		sendData[1] = (byte) 0x07;
		// Same zero payload and checksum as sendResetValues, with the factory reset command in the
		// last byte.
		for (int i = 2; i < 11; i++) {
			sendData[i] = (byte) 0;
		}
		
		sendData[11] = CodecUtils.checksum(enoceanID);
		sendData[12] = CMD_FACTORY_RESET;
		
		AirConfig.sendTelegram(new RadioTelegram(enoceanID, sendData, 210), true);
		sendPending = true;
	}

  /**
   * Smoothly switch off the heartbeat
   */
	@Override
  public void actionPerformed(ActionEvent ae) {
		// Ignores events from a timer replaced by a later startHeartBeat, so only the current
		// timer clears the flag. Stopping it makes the repeating Swing timer fire just once.
		if (ae.getSource().equals(flashTimer)) {
			flashing = false;
			SensorListView.refreshList();
			flashTimer.stop();
		}
	}

	@Override
	public final int getHeartBeatState() {
	  return 411;
  }

  /**
   * Return manufacturer id
   */
	@Override
  public final int getManufacturerID() {
	  return 0x2;
  }
	
	/**
	 * Track before setting a message if a parameter has changed
	 * @param notifyChanges enable tracking of parameters
	 */
	public final void setNotifyChanges(boolean notifyChanges) {
	  this.notifyChanges = notifyChanges;
  }

	/**
	 * Return the EEP of the device type:
	 * D2-11-* if bidirectional, A5-10-* otherwise
	 */
	@Override
	public final String getShortDescription() {
		// The device type picks the profile family and isBidirectional picks its D2 or A5 form.
		// Type 0x02 gives D2-11-05 when bidirectional and A5-10-02 otherwise; unlisted types give
		// D2-FE-FE.
		switch (deviceTypeTKO) {
    	case 0x00:
    	case 0x04:
    	case 0x05: // D2-11-01
    		{
	    		if (isBidirectional) {
	    			return("D2-11-01");
	    		}
	    		else {
	    			return("A5-10-03");
	    		}
    		}
    	case 0x7F:
    	case 0x03: // D2-11-07
    		{
	    		if (isBidirectional) {
	    			return("D2-11-07");
	    		}
	    		else {
	    			return("A5-10-06");
	    		}
    		}
    	case 0x01:  // D2-11-03
    		{
	    		if (isBidirectional) {
	    			return("D2-11-03");
	    		}
	    		else {
	    			return("A5-10-04");
	    		}
    		}
    	case 0x02: // D2-11-05
    		{
	    		if (isBidirectional) {
	    			return("D2-11-05");
	    		}
	    		else {
	    			return("A5-10-02");
	    		}
    		}
			case 0x54:
    	case 0x80: // D2-11-02 
    		{
	    		if (isBidirectional) {
	    			return("D2-11-02");
	    		}
	    		else {
	    			return("A5-10-12");
	    		}
    		}
			case 0x81: // D2-11-04 
				{
	    		if (isBidirectional) {
	    			return("D2-11-04");
	    		}
	    		else {
	    			return("A5-10-22");
	    		}
				}
			case 0x82: // D2-11-06 
				{
	    		if (isBidirectional) {
	    			return("D2-11-06");
	    		}
	    		else {
	    			return("A5-10-23");
	    		}
				}
    	case 0x83:
    	case 0xFF: // D2-11-08           
    		{
	    		if (isBidirectional) {
	    			return("D2-11-08");
	    		}
	    		else {
	    			return("A5-10-11");
	    		}
    		}
    	default:
    		return("D2-FE-FE"); // no equipment
  	}
  }

	@Override
	public final int getStatusCode() {
		return 12;
	}

	/**
	 * Set the detected state, clearing the stored configuration when unset
	 */
	@Override
	public final void setDetected(boolean detected) {
		this.sending = detected;
		// Clearing detection drops the shared template, so a later reset on any SR06 sends that
		// sensor's own values.
		if (!detected && DeviceVectors.sr06Switch != null) {
			DeviceVectors.sr06Switch = null; // delete association with config
		}
	}


	@Override
	public final boolean isInverted() {
		// Returns the detected state stored by setDetected.
		return this.sending;
	}

	/**
   * Compare to objects by
   * - signal strength 
   * - short description  
   * - location
   * - Enocean Id 
   * @param o object to compare
   * @return -1, 0, and 1
   */
  @Override
  public int compareTo(Object o) {

  	Sr06Sensor a = this;
  	SensorRecord b = (SensorRecord) o;
  	
    int result = 0;
    // A missing message on either side or a null argument leaves the result at 0, so such sensors
    // compare equal to all others.
    if (a.lastMessage != null && b != null && b.getMessage() != null) {
	    switch (AirConfig.getSortMode()) {
	    case 1: // sort by name
	      // Name and location modes use String.compareTo on getDescription and getLocation, which
	      // never return null here.
	      result = a.getDescription().compareTo(b.getDescription());
	      break;
	    case 0: // sort by signal
	      // Signal mode puts weaker signals first: strengths 40 and 55 give -1.
	      if (a.lastMessage.getSignalStrength() == b.getMessage().getSignalStrength())
	        result = 0;
	      else if (a.lastMessage.getSignalStrength() > b.getMessage().getSignalStrength())
	        result = +1;
	      else
	        result = -1;
	      break;
	    case 2: // sort by location
	    	result = a.getLocation().compareTo(b.getLocation());
	    	break;
	    case 3: // sort by Enocean Id
        if (a.enoceanID == b.getEnoceanID())
          result = 0;
        else if (a.enoceanID > b.getEnoceanID())
          result = +1;
        else
          result = -1;
	      break;
	    default:
	      // Any unknown sort mode reports this sensor as the smaller one.
	      result = -1; 
	    	break;
	    }
    }
    return result;
  }

  /*
   * Clone a sensor
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Could return null only if Object.clone refused, which cannot happen while the class
    // implements Cloneable.
    return cloneSensor();
  }

} // end of class
