package com.lanveza.enocean;

import com.lanveza.enocean.usb.SensorMessage;

/**
 * Narrower sensor contract than SensorView: naming, profile, message and heartbeat access, with
 * copyFrom and reset for bulk changes; records order themselves through Comparable.
 */
public interface SensorRecord extends Comparable<Object> {

	/**
	 * @return user definable short name of sensor
	 */
	public abstract String getDescription();
	
	
	/**
	 * @return user definable long name of sensor
	 */
	public abstract String getLocation();


	public abstract int getRepeatCount();


	public abstract String getShortDescription();


	/**
	 * @return 32-bit Enocean-ID as long value
	 */
	public abstract long getEnoceanID();
	
	
	/**
	 * @return String sequence of EEP profile as hexadecimal digits RORG-FUNC-TYPE e.g. 00-00-01
	 */
	public abstract String getProfile();


	public abstract boolean isReversedOperation();


	public abstract void startHeartBeat();


	public abstract boolean isOutputSensor();
	
	
	public abstract boolean isRepeated();


	public abstract void setOutputSensor(final boolean outputSensor);
	
	
	/**
	 * Set user-defined short name of sensor node
	 * @param description - short name
	 */
	public abstract void setDescription(String description);
	
	
	/**
	 * Set user-definable long name of sensor node
	 * @param location - long name
	 */
	public abstract void setLocation(String location);
	
	
	/**
	 * @param msg [{@link SensorMessage}]
	 */
	public abstract void setMessage(final SensorMessage msg);
	
	
	public abstract int getHeartBeatState();


	public abstract int getManufacturerID();


	public abstract SensorMessage getMessage();


	/**
	 * Copy the contents of a sensor into this instance
	 * @param sensor [{@link SensorRecord}] - to be copied
	 */
	public abstract void copyFrom(final SensorRecord sensor);
	
	
	/**
	 * Returns the record to its initial state.
	 */
	public void reset();


	public int getStatusCode();


	public void setDetected(boolean detected);


	public abstract boolean isInverted();
}
