package com.lanveza.enocean;

import com.lanveza.enocean.usb.SensorMessage;

/**
 * Read-write sensor contract covering naming, EEP profile, radio flags, heartbeat, learn and
 * status state; views order themselves through Comparable.
 */
public interface SensorView extends Comparable<Object> {

	public abstract boolean isInverted();
	
	/**
	 * @return user-definable short name of sensor
	 */
	public abstract String getDescription();
	
	
	/**
	 * @return user definable long name of sensor
	 */
	public abstract String getLocation();
	
	
	/**
	 * Set user-defined short name of sensor node
	 * @param description - short name
	 */
	public abstract void setDescription(final String description);
	
	
	/**
	 * Set user-definable long name of sensor node
	 * @param location - long name
	 */
	public abstract void setLocation(final String location);


	/**
	 * @return 32-bit Enocean-ID as long value
	 */
	public abstract long getEnoceanID();
	
	
	/**
	 * @return the EnOcean ID as hexadecimal digits, e.g. 01E0DB01
	 */
	public abstract String getIdString();


	/**
	 * RORG byte, the first field of the EEP profile, e.g. 0xA5 for profile A5-02-05.
	 */
	public abstract int getOrgByte();

	/**
	 * Overwrite RORG-Byte
	 * @param orgByte - RORG-Byte
	 */
	public abstract void setOrgByte(final int orgByte);
		
	public abstract int getSensorType();

	public abstract void setSensorType(final int type);
	
	public abstract int getChannel();
	
	public abstract void setChannel(final int channel);
	
	public abstract void setManufacturerID(final int mfrID);
	
	public abstract boolean isOutputSensor();
	
	public abstract void setOutputSensor(final boolean outputSensor);
	
	
	public abstract boolean isRepeated();
	
	
	public abstract void setRepeated(final boolean repeated);
	
	
	public abstract void setMessage(final SensorMessage msg);
	
	
	public abstract int getHeartBeatState();
	
	
	/**
	 * Copies another view's values; the two flags choose whether text and state are included.
	 */
	public abstract void update(final SensorView sensor, final boolean includeText, final boolean includeState);
	
	
	public abstract void setSignalStrength(final int status);
	
	
	public abstract void setReversedOperation(final boolean reversedOperation);
	
	
	public abstract SensorMessage getMessage();
	
	
	public abstract void startHeartBeat();
	
	
	public abstract boolean isReversedOperation();


	public abstract void acknowledge();


	public abstract void toggle();


	public abstract void setHeartBeatState(final int i);


	/**
	 * Received signal strength from the last message.
	 */
	public abstract int getSignalStrength2();


	public abstract int getManufacturerID();


	public abstract void setCheckHeartBeat(final boolean checkHeartBeat);


	public abstract boolean isLearned();
	
	
	public abstract boolean isAcknowledged();
	
	
	public abstract void setAcknowledged(final boolean flag);
	
	
	public abstract void setLearned(final boolean learned);
	
	
	public abstract int getStatus();


	public abstract int getRepeatCount();


	public abstract String getShortDescription();


	public abstract int getStatusCode();


	public abstract boolean isToggled();


	public abstract void setToggled(final boolean toggled);


	public abstract boolean isDetected();


	public abstract void setDetected(boolean b);
}
