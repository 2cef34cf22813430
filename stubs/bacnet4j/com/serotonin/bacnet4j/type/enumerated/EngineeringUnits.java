// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.type.enumerated;

import com.lanveza.enocean.DeviceVectors;

/**
 * A BACnet engineering unit code; the names come from the program's own unit table.
 */
public class EngineeringUnits {
	private final int value;

	public EngineeringUnits(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	@Override
	public String toString() {
		return nameForId(value);
	}

	public static String nameForId(int id) {
		return DeviceVectors.getUnitName(id);
	}
}
