// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.type.enumerated;

/**
 * The BACnet property identifiers that are read from a device object.
 */
public class PropertyIdentifier {
	public static final PropertyIdentifier firmwareRevision = new PropertyIdentifier(44);
	public static final PropertyIdentifier modelName = new PropertyIdentifier(70);
	public static final PropertyIdentifier serialNumber = new PropertyIdentifier(372);
	public static final PropertyIdentifier ipAddress = new PropertyIdentifier(400);

	private final int value;

	private PropertyIdentifier(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}
}
