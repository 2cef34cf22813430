package com.lanveza.backup;

import java.io.Serializable;

/**
 * Timestamp representation for e-box restore.
 */
public final class DeviceBackupTimes implements Serializable
{
	private static final long serialVersionUID = 1L;
	private long enoceanID;
	private long manualTime;
	private long autoTime;

	/**
	 * Creates a {@link DeviceBackupTimes} object.
	 * @param enoceanID EnOcean ID
	 * @param manualTime epoch of last manual backup
	 * @param autoTime epoch of last scheduled backup
	 */
	public DeviceBackupTimes(long enoceanID, long manualTime, long autoTime)
	{
		//default values
		this.enoceanID = 0;
		this.manualTime = 0;
		this.autoTime = 0;
		//
		
		this.enoceanID = enoceanID;
		
		// Zero or negative times are stored as 0, which RestoreDialog treats as "no backup". 0
		// also compares as older than any real time.
		if (manualTime > 0)
		{
			this.manualTime = manualTime;
		}
		
		if (autoTime > 0)
		{
			this.autoTime = autoTime;
		}
	}

	/**
	 * Gets EnOcean ID of the gateway.
	 * @return EnOcean ID of gateway
	 */
	public final long getEnoceanID()
	{
		return enoceanID;
	}

	/**
	 * Gets time stamp of last manual backup.
	 * @return epoch of manual backup
	 */
	public final long getManualTime()
	{
		return manualTime;
	}

	/**
	 * Gets time stamp of last scheduled backup.
	 * @return epoch of scheduled backup
	 */
	public final long getAutoTime()
	{
		return autoTime;
	}
}
