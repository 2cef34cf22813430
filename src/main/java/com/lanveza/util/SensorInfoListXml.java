package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Sensor INFO List XML Handler
 *
 */
@Root(name="SensorInfoList")
public final class SensorInfoListXml {
	
	/** The xml list */
	@ElementList
	private List<SensorInfoXml> xmlList;
	
	/** The identifier */
	@Attribute(name="airConfig") 
	private String id = AirConfig.getRadioId();
	
	/**
	 * Basic Constructor
	 * @param argList
	 */
	public SensorInfoListXml(List<SensorInfoXml> argList) {
		// The airConfig attribute records the radio ID current when this list is built.
		// importSensorInfo does not read it back.
		this.xmlList = argList;
	}
}
