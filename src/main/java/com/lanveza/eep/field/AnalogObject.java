/*
 * Holds an analog field's minimum, maximum and engineering units on top of the shared field data
 * in BaseObject; min and max start at 0.0 and units at null until set.
 */
package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;

public final class AnalogObject extends BaseObject {

	private double min = 0.0;
	private double max = 0.0;
	private int precision = 0;
	private int resolution = 0;
	private EngineeringUnits units = null; 

	/**
	 * Passes everything to BaseObject; the analog values are set afterwards through the setters.
	 */
	public AnalogObject(int id, int group, int flags, ObjectType type, String description) {
		super(id, group, flags, type, description);

	}

	public final double getMin() {
		return min;
	}

	public final void setMin(double min) {
		this.min = min;
	}

	public final double getMax() {
		return max;
	}

	public final void setMax(double max) {
		this.max = max;
	}

	public final EngineeringUnits getUnits() {
		return units;
	}

	public final void setUnits(EngineeringUnits units) {
		this.units = units;
	}
}
