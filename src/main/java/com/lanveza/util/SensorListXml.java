package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Sensor List XML Handler
 *
 */
@Root(name="SensorList")
public final class SensorListXml {
	/** The xml list	*/
	@ElementList
	private List<SensorXml> xmlList;
	/** The identifier	*/
	@Attribute(name="airConfig") 
	private String id = AirConfig.getRadioId();
	
	/**
	 * Basic Constructor
	 * @param argList
	 */
	public SensorListXml(List<SensorXml> argList) {
		// importSensors searches only for Sensor elements, so neither this root name nor the
		// airConfig attribute is checked on import.
		this.xmlList = argList;
	}
}
