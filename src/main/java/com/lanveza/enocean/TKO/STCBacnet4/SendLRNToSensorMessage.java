/*
 * Plain message holding a teach-in mode, a device ID, a destination ID and a profile. It is filled
 * either by the four-argument constructor or by the setters after the no-argument one.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 104. Has the gateway send a teach-in to an actuator: mode 0 LRN, 1 LRN3, 2 UTE.
 */
public class SendLRNToSensorMessage
{
	private int mode;
	private String device_id;
	private String destination_id;
	private String profile;

	public SendLRNToSensorMessage(){}
	public SendLRNToSensorMessage(int mode, String device_id, String destination_id, String profile)
	{
		this.mode = mode;
		this.device_id = device_id;
		this.destination_id = destination_id;
		this.profile = profile;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getDestination_id() {
		return destination_id;
	}
	public void setDestination_id(String destination_id) {
		this.destination_id = destination_id;
	}
	public String getProfile() {
		return profile;
	}
	public void setProfile(String profile) {
		this.profile = profile;
	}
}
