package com.lanveza.util;

import java.util.Vector;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Custom name list XML handler
 *
 */

@Root(name="SmartSensorList")
public class CustomNameListXml {

	/** The custom name list */
	@ElementList(data=true, inline=true, name="CustomNameList", required=false)
	private Vector<?> customNames;
	
	/**
	 * Basic Constructor  - empty
	 */
	public CustomNameListXml() {}
	
	/**
	 * Basic Constructor - 
	 * @param argSensor
	 */
	public CustomNameListXml(Vector<?> argSensor) {
		// This shares the root name SmartSensorList with SmartSensorListXml. Entries are inlined
		// with no wrapper, and the list stays null when none are present on read.
		this.customNames = argSensor;
	}
	
	/**
	 * Accessor to Get the List of Custom Names
	 * @return vector
	 */
	public final Vector<?> getCustomNames() {
		return this.customNames;
	}
	
}
