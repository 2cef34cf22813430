package com.lanveza.enocean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Object that links two device-ids: the sensor with id {@link #getSensorID()}
 * and the sender with id {@link #getSenderID()}.
 */
@Root(name = "MessageServerObject")
public final class MessageServerRecord implements Serializable {

	/**
	 * Changing this breaks reading records serialized with the current value.
	 */
	private static final long serialVersionUID = 2075874181004310555L;

	/**
	 * These element names define the stored XML; renaming them stops files written before from
	 * loading.
	 */
	@Element(name = "SensorID")
	private long sensorID = 0;

	@Element(name = "SenderID")
	private long senderID = 0;

	/**
	 * Object that links two device-ids.
	 * 
	 * @param sensorIdArg
	 *            Id of the sensor. {@link #getSensorID()}
	 * @param senderIdArg
	 *            Id of the sender. {@link #getSenderID()}
	 */
	public MessageServerRecord(final long sensorIdArg, final long senderIdArg) {
		this.sensorID = sensorIdArg;
		this.senderID = senderIdArg;
	}

	/**
	 * Both IDs stay 0 unless set by the XML reader.
	 */
	public MessageServerRecord() {

	}

	/**
	 * Gets id of the sensor.
	 * 
	 * @return id of the sensor.
	 */
	public final long getSensorID() {
		return this.sensorID;
	}

	/**
	 * Gets id of the sender.
	 * 
	 * @return id of the sender.
	 */
	public final long getSenderID() {
		return this.senderID;
	}
}
