package com.lanveza.util;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Sensor INFO XML Handler
 *
 */
@Root(name="SensorInfo")
public final class SensorInfoXml {
	
	/** The enocean number */
	@Element(name="EnOceanID")
	private long enoceanID;
	
	/** The sensor profile */
	@Element(name="Profile")
	private String profile;
	
	/** The short description */
	@Element(name="ShortDescription")
	private String shortdesc;
	
	/** The long description */
	@Element(name="LongDescription")
	private String longdesc;
	
	/** The uploaded value */
	@Element(name="Uploaded")
	private boolean uploaded;
	
	/**
	 * Basic Constructor
	 * @param argID
	 * @param argProfile
	 * @param argShort
	 * @param argLong
	 * @param argUploaded
	 */
	public SensorInfoXml(long argID, String argProfile, String argShort, String argLong, boolean argUploaded) {
		// importSensorInfo looks up these tags, including Uploaded. If one is renamed, reading the
		// first entry throws and the import returns false.
		this.enoceanID = argID;
		this.shortdesc = argShort;
		this.longdesc = argLong;
		this.uploaded = argUploaded;
		this.profile = argProfile;
	}
}
