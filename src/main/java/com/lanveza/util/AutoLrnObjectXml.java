package com.lanveza.util;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The AutoLearn Object XML Handler
 *
 */
@Root(name="AutoLrnObject")
public final class AutoLrnObjectXml {
	
	/** The enocean number */
	@Element(name="EnOceanID")
	private long enoceanID;
	
	/** The manufacturer ID */
	@Element(name="ManufacturerID")
	private int manucaturerID;
	
	/** The short description */
	@Element(name="Description")
	private String shortdesc;
	
	/** The long description */
	@Element(name="Location")
	private String longdesc;
	
	/** The sensor type */
	@Element(name="SensorType")
	private int sensorType;
	
	/** The org byte */
	@Element(name="OrgByte")
	private int orgByte;
	
	/** The sensor profile */
	@Element(name="Profile")
	private String profile;
	
	/** The message server */
	@Element(name="MessageServer")
	private boolean msgSVR;
	
	/** The addressed bit */
	@Element(name="Addressed")
	private boolean addressed;
	
	/** The outputs */
	@Element(name="Outputs")
	private String outputs;
	

	/**
	 * Basic Constructor
	 * @param enoceanID
	 * @param manucaturerID
	 * @param shortdesc
	 * @param longdesc
	 * @param sensorType
	 * @param orgByte
	 * @param profile
	 * @param messageServer
	 * @param addressed
	 * @param outputs
	 */
	public AutoLrnObjectXml(long enoceanID, int manucaturerID, String shortdesc,
			String longdesc, int sensorType, int orgByte, String profile, boolean messageServer, boolean addressed, String outputs) {
		
		// The element names must match the tags importAutoLearn reads. Description and Location
		// are tried first, then ShortDescription and LongDescription.
		this.enoceanID = enoceanID;
		this.manucaturerID = manucaturerID;
		this.shortdesc = shortdesc;
		this.longdesc = longdesc;
		this.sensorType = sensorType;
		this.orgByte = orgByte;
		this.profile = profile;
		this.msgSVR = messageServer;
		this.addressed = addressed;
		// outputs holds the output names joined by commas, or an empty string when there are none.
		// The importer turns that empty string back into null.
		this.outputs = outputs;
	}
	
}
