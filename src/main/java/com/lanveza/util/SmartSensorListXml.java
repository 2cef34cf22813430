package com.lanveza.util;

import java.util.Vector;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Smart Sensor List XML Handler
 *
 */
@Root(name="SmartSensorList")
public class SmartSensorListXml {
	
	/** The Smart Sensor list */
	@ElementList(data=true, inline=true, name="SmartSensorList", required=false)
	private Vector<?> smartSensors;
	
	/**
	 * Basic Constructor  - empty
	 */
	public SmartSensorListXml() {}
	
	/**
	 * Basic Constructor - 
	 * @param argSensor
	 */
	public SmartSensorListXml(Vector<?> argSensor) {
		// Entries are written inline with no wrapper. Because they are optional on read,
		// getSmartSensors returns null when the file has none.
		this.smartSensors = argSensor;
	}
	
	/**
	 * Accessor to Get the List of Smart Sensors
	 * @return vector
	 */
	public final Vector<?> getSmartSensors() {
		return this.smartSensors;
	}

}
