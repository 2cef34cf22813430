package com.lanveza.enocean;

import com.lanveza.enocean.usb.SensorMessage;

/**
 * A device in the system.
 */
public interface SensorEntry extends Comparable<SensorEntry> {

	/**
	 * Gets a short description of device.
	 * 
	 * @return short description of device
	 */
	String getDescription();

	/**
	 * Gets the location of the device
	 * 
	 * @return location of the device
	 */
	String getLocation();

	/**
	 * Gets the enoceanID of the device
	 * 
	 * @return enoceanID of the device
	 */
	long getEnoceanID();

	/**
	 * Gets the profile of the device
	 * 
	 * @return profile of the device
	 */
	String getProfile();

	/**
	 * Gets rather the device is a teach-in sensor.
	 * 
	 * @return true if device is a teach-in sensor
	 */
	boolean isTeachIn();

	/**
	 * Gets rather this is a remote sensor
	 * 
	 * @return true if this is a remote sensor
	 */
	boolean isRemote();

	/**
	 * Gets last received message from sensor.
	 * 
	 * @return last received message from sensor.
	 */
	SensorMessage getLastMessage();

	/**
	 * Gets rather sensor is enabled
	 * 
	 * @return true if sensor is enabled
	 */
	boolean isEnabled();

	/**
	 * Gets rssi of last received message
	 * 
	 * @return rssi of last received message
	 */
	int getRssi();

	/**
	 * Gets channel of last received message
	 * 
	 * @return channel of last received message
	 */
	int getChannel();

	/**
	 * Starts the device command with the given number, e.g. 255 for the device query
	 * 
	 * @param i command number
	 */
	void setHeartBeatState(int i);
}
