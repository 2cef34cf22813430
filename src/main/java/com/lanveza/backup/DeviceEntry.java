package com.lanveza.backup;

import java.io.Serializable;

/**
 * Serializable entry of an EnOcean device with its profile and descriptions.
 */
public final class DeviceEntry implements Serializable
{
	/**
	 * Keep this value unchanged while existing serialized entries must still be read.
	 */
	private static final long serialVersionUID = 1L;
	private long enoceanID;
	private String shortDesc;
	private String longDesc;
	private boolean uploaded;
	private String profile;
	private boolean pending;

	/**
	 * Creates an entry of a device.
	 * @param enoceanID device EnOcean ID
	 * @param profile device representation
	 * @param shortDesc brief device label (sensor)
	 * @param longDesc full description of device (sensor)
	 */
	public DeviceEntry(long enoceanID, String profile, String shortDesc, String longDesc)
	{
		// default values
		this.enoceanID = 0;
		// These defaults are overwritten below. Null descriptions become "" so the getters return
		// non-null right after construction.
		this.shortDesc = "";
		this.longDesc = "";
		this.uploaded = false;
		this.profile = "";
		this.pending = false;
		//

		this.enoceanID = enoceanID;
		
		if (shortDesc == null)
		{
			this.shortDesc = "";
		}
		else
		{
			this.shortDesc = shortDesc;
		}
		
		if (longDesc == null)
		{
			this.longDesc = "";
		}
		else
		{
			this.longDesc = longDesc;
		}
		
		// The profile is stored as passed and is not replaced when null.
		this.profile = profile;
	}
	
	/**
	 * Creates a device entry with a known upload state.
	 * @param enoceanID device EnOcean ID
	 * @param profile device representation
	 * @param shortDesc brief device label (sensor)
	 * @param longDesc full description of device (sensor)
	 * @param uploaded is description known by database? true = yes
	 * @param pending unused; the pending flag is always cleared
	 */
	public DeviceEntry(long enoceanID, String profile, String shortDesc, String longDesc,
			boolean uploaded, boolean pending)
	{
		// default values
		this.enoceanID = 0;
		this.shortDesc = "";
		this.longDesc = "";
		this.uploaded = false;
		this.pending = false;
		//

		this.enoceanID = enoceanID;
		
		if (shortDesc == null)
		{
			this.shortDesc = "";
		}
		else
		{
			this.shortDesc = shortDesc;
		}
		
		if (longDesc == null)
		{
			this.longDesc = "";
		}
		else
		{
			this.longDesc = longDesc;
		}
		
		this.profile = profile;
		this.uploaded = uploaded;
		this.pending = false;
	}
	
	/**
	 * Creates an entry of a device without descriptions.
	 * @param enoceanID device EnOcean ID
	 * @param profile device representation
	 */
	public DeviceEntry(long enoceanID, String profile)
	{
		// default values
		this.enoceanID = 0;
		this.shortDesc = "";
		this.longDesc = "";
		this.uploaded = false;
		this.profile = "";
		this.pending = false;
		//

		this.enoceanID = enoceanID;
		// The descriptions keep their "" defaults here.
		this.profile = profile;
	}

	/**
	 * Gets sensor ID.
	 * @return sensor ID
	 */
	public final long getEnoceanID()
	{
		return enoceanID;
	}

	/**
	 * Gets brief description.
	 * @return short description
	 */
	public final String getShortDesc()
	{
		return shortDesc;
	}

	/**
	 * Gets verbose description.
	 * @return long description
	 */
	public final String getLongDesc()
	{
		return longDesc;
	}

	/**
	 * Sets short and long description of this device.
	 * @param shortDesc short description
	 * @param longDesc long description
	 */
	public final void setDescriptions(String shortDesc, String longDesc)
	{
		// Unlike the constructors, these setters store null as given, so the description getters
		// can return null afterwards. DeviceUploader guards for that.
		this.shortDesc = shortDesc;
		this.longDesc = longDesc;
	}

	/**
	 * Ask whether description is known by database.
	 * @return true - yes, false otherwise
	 */
	public final boolean isUploaded()
	{
		return uploaded;
	}

	/**
	 * Sets device description known by database.
	 */
	public final void markUploaded()
	{
		// DeviceUploader only sends entries whose flag is false and sets it after a successful
		// write. clearUploaded() queues an entry for the next upload.
		uploaded = true;
	}

	/**
	 * Unsets device description known by database.
	 */
	public final void clearUploaded()
	{
		uploaded = false;
	}

	/**
	 * Gets profile string of this device.
	 * @return profile string
	 */
	public final String getProfile()
	{
		return profile;
	}

	/**
	 * Sets profile of this device.
	 * @param s profile string
	 */
	public final void setProfile(String s)
	{
		profile = s;
	}

	/**
	 * Sets the short description.
	 * @param shortDesc short description
	 */
	public final void setShortDesc(String shortDesc)
	{
		this.shortDesc = shortDesc;
	}

	/**
	 * Sets the long description.
	 * @param longDesc long description
	 */
	public final void setLongDesc(String longDesc)
	{
		this.longDesc = longDesc;
	}
}
