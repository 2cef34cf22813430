package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.ObjectType;

/**
 * A base object that also carries a unit and a meaning text (the two EDE state texts). Both read
 * "n/a"; nothing sets them.
 */
public final class PlainObject extends BaseObject {

	private String unit = "n/a";
	private String meaning = "n/a";
	
	public PlainObject(int id, int group, int flags, ObjectType type, String description) {
		super(id, group, flags, type, description);
	}

	public final String getUnit() {
		return unit;
	}

	public final String getMeaning() {
		return meaning;
	}
}
