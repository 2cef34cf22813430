/*
 * Message carrying the sensors to delete as a string vector of ID and destination ID pairs, plus a
 * second string vector named longDelete; the two-argument constructor stores both vectors as
 * given.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import java.util.Vector;

/**
 * Type 5. Deletes several sensors. devices holds pairs of ID and destination ID.
 */
public class MultipleSensorDeleteRequest
{
	private Vector<String> devices;
	private Vector<String> longDelete;

	public MultipleSensorDeleteRequest(){}
	public MultipleSensorDeleteRequest(Vector<String> devices, Vector<String> longDelete)
	{
		this.devices = devices;
		this.longDelete = longDelete;
	}
	public Vector<String> getDevices() {
		return devices;
	}
	public void setDevices(Vector<String> devices) {
		this.devices = devices;
	}
	public Vector<String> getLongDelete() {
		return longDelete;
	}
	public void setLongDelete(Vector<String> longDelete) {
		this.longDelete = longDelete;
	}
}
