/*
 * Adds a timestamp, a duration and engineering units to the shared field data, each 0 or null
 * until set.
 */
package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;

public final class LongObject extends BaseObject {

	private long timestamp = 0;
	private long duration = 0;
	private long baseTime = 0;
	private long lastTime = 0;
	private EngineeringUnits units = null; 
	
	/**
	 * Forwards to BaseObject only; timestamp and duration are set later and are not tied to each
	 * other here.
	 */
	public LongObject(int id, int group, int flags, ObjectType type, String description) {
		super(id, group, flags, type, description);
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final long getDuration() {
		return duration;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final EngineeringUnits getUnits() {
		return units;
	}

	public final void setUnits(EngineeringUnits units) {
		this.units = units;
	}
}
