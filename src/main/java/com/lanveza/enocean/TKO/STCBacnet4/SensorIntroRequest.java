package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 2. Asks for one SensorIntro per sensor; a null device_id asks for all sensors.
 */
public class SensorIntroRequest
{
	private String device_id;

	public SensorIntroRequest(){}
	public SensorIntroRequest(String device_id)
	{
		this.device_id = device_id;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
}
