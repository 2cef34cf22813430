// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.type.enumerated;

/**
 * A BACnet object type code (ASHRAE 135 clause 21, codes 0..30 named).
 */
public class ObjectType {
	public static final ObjectType analogInput = new ObjectType(0);
	public static final ObjectType analogOutput = new ObjectType(1);
	public static final ObjectType binaryInput = new ObjectType(3);
	public static final ObjectType binaryOutput = new ObjectType(4);
	public static final ObjectType multiStateInput = new ObjectType(13);
	public static final ObjectType multiStateOutput = new ObjectType(14);
	public static final ObjectType accessDoor = new ObjectType(30);

	private static final String[] NAMES = { "Analog Input", "Analog Output", "Analog Value", "Binary Input",
			"Binary Output", "Binary Value", "Calendar", "Command", "Device", "Event Enrollment", "File", "Group",
			"Loop", "Multi-state Input", "Multi-state Output", "Notification Class", "Program", "Schedule",
			"Averaging", "Multi-state Value", "Trend Log", "Life Safety Point", "Life Safety Zone", "Accumulator",
			"Pulse Converter", "Event Log", "Global Group", "Trend Log Multiple", "Load Control", "Structured View",
			"Access Door" };

	private final int value;

	public ObjectType(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	@Override
	public String toString() {
		return value >= 0 && value < NAMES.length ? NAMES[value] : "Unknown (" + value + ")";
	}
}
