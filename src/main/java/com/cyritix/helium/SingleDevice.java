/*
 * Holds one DeviceData value through a plain getter and setter.
 */
package com.cyritix.helium;

public class SingleDevice 
{
	private DeviceData data;

	public DeviceData getData() {
		return data;
	}

	public void setData(DeviceData data) {
		this.data = data;
	}

}
