package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * AutoLearn List XML Handler
 *
 */
@Root(name="AutoLrnList")
public final class AutoLrnListXml {
	/** The xml list */
	@ElementList
	private List<AutoLrnObjectXml> xmlList;
	/** The identifier */
	@Attribute(name="airConfig") 
	private String id = AirConfig.getRadioId();
	
	/**
	 * Basic Constructor
	 * @param argList
	 */
	public AutoLrnListXml(List<AutoLrnObjectXml> argList) {
		// The airConfig attribute takes the radio ID when this object is built, so the file
		// records the radio current at export time.
		this.xmlList = argList;
	}
}
