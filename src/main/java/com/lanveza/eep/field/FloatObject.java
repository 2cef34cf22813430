/*
 * Adds a float value, a scale and engineering units to the shared field data; all start at zero or
 * null and are filled in through the setters after construction.
 */
package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;

public final class FloatObject extends BaseObject {

	private float value = 0.0f;
	/**
	 * Stored as given; nothing here applies it to value.
	 */
	private float scale = 0.0f;
	private int precision = 0;
	private int resolution = 0;
	private EngineeringUnits units = null; 
	
	public FloatObject(int id, int group, int flags, ObjectType type,
			String description) {
		super(id, group, flags, type, description);
	}

	public final float getValue() {
		return value;
	}

	public final void setValue(float value) {
		this.value = value;
	}

	public final float getScale() {
		return scale;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}
	
	public final EngineeringUnits getUnits() {
		return units;
	}

	public final void setUnits(EngineeringUnits units) {
		this.units = units;
	}
}
