package com.lanveza.util;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Sensor XML Handler
 *
 */
@Root(name="Sensor")
public final class SensorXml {
	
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

	/**
	 * Basic Constructor
	 * @param enoceanID
	 * @param manucaturerID
	 * @param shortdesc
	 * @param longdesc
	 * @param sensorType
	 * @param orgByte
	 * @param profile
	 */
	public SensorXml(long enoceanID, int manucaturerID, String shortdesc,
			String longdesc, int sensorType, int orgByte, String profile) {
		
		// The element names must stay in step with importSensors, which looks up Description and
		// Location before ShortDescription and LongDescription, and requires EnOceanID,
		// ManufacturerID, SensorType, OrgByte and Profile.
		this.enoceanID = enoceanID;
		this.manucaturerID = manucaturerID;
		this.shortdesc = shortdesc;
		this.longdesc = longdesc;
		this.sensorType = sensorType;
		this.orgByte = orgByte;
		this.profile = profile;
	}
	
}
