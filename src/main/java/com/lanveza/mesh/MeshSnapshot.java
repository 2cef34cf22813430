/*
 * Bundles one report's access point statistics with the reporting device's EnOcean ID and the
 * local time of receipt. StatusWindow keys its tabs by that ID.
 */
package com.lanveza.mesh;

import java.io.Serializable;
import java.util.Vector;

/**
 * One mesh snapshot.
 */
public final class MeshSnapshot implements Serializable
{

    private static final long serialVersionUID = -3048373444187325300L;

    /**
     * Milliseconds since the epoch, formatted into the first table row.
     */
    private long timestamp;

    private Vector<ApStats> aps;

    private long enoceanID;
    
    public MeshSnapshot(long enoceanId, long timestamp, Vector<ApStats> aps)
    {
        this.timestamp = timestamp;
        this.aps = aps;
        this.enoceanID = enoceanId;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final Vector<ApStats> getAps()
    {
        return aps;
    }

    public final long getEnoceanID()
    {
        return enoceanID;
    }
}
