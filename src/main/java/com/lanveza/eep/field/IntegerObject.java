/*
 * Adds a count, a maximum and engineering units to the shared field data; count and max start at 0
 * and units at null until the setters fill them.
 */
package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;

public final class IntegerObject extends BaseObject {

	private int count = 0;
	private int max = 0;
	private int precision = 0;
	private int resolution = 0;
	private EngineeringUnits units = null; 
	
	/**
	 * Construction only forwards to BaseObject; none of the integer values are taken here.
	 */
	public IntegerObject(int id, int group, int flags, ObjectType type, String description) {
		super(id, group, flags, type, description);
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getMax() {
		return max;
	}

	public final void setMax(int max) {
		this.max = max;
	}

	public final EngineeringUnits getUnits() {
		return units;
	}

	public final void setUnits(EngineeringUnits units) {
		this.units = units;
	}
}
