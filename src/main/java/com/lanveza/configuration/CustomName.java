package com.lanveza.configuration;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * User defined name and description of one data point. A point is identified by the EnOcean id
 * string of its device, the message id (0 = fixed points of F6/D5 devices, -1 = events, otherwise
 * the profile's message number) and the byte id (the field id within the message).
 */
@Root(name = "CustomName")
public final class CustomName implements Serializable, Comparable<CustomName> {

	private static final long serialVersionUID = 1L;

	@Element(name = "EnoceanID")
	private String enoceanID = "";

	@Element(name = "MessageID")
	private int messageID = 0;

	@Element(name = "ByteID")
	private int byteID = 0;

	@Element(name = "Name", required = false)
	private String name;

	@Element(name = "Description", required = false)
	private String description;

	@Element(name = "SensorName", required = false)
	private String sensorName;

	/**
	 * Used by the XML reader.
	 */
	public CustomName() {

	}

	public CustomName(final String enoceanIdArg, final int messageIdArg, final int byteIdArg,
			final String nameArg, final String descriptionArg) {
		this.enoceanID = enoceanIdArg;
		this.messageID = messageIdArg;
		this.byteID = byteIdArg;
		this.name = nameArg;
		this.description = descriptionArg;
	}

	public final String getEnoceanID() {
		return this.enoceanID;
	}

	public final int getMessageID() {
		return this.messageID;
	}

	public final int getByteID() {
		return this.byteID;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(final String nameArg) {
		this.name = nameArg;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(final String descriptionArg) {
		this.description = descriptionArg;
	}

	public final String getSensorName() {
		return this.sensorName;
	}

	public final void setSensorName(final String sensorNameArg) {
		this.sensorName = sensorNameArg;
	}

	/**
	 * Orders by id string, then message id, then byte id.
	 */
	@Override
	public final int compareTo(final CustomName other) {
		int result = this.enoceanID.compareTo(other.enoceanID);
		if (result == 0) {
			result = Integer.compare(this.messageID, other.messageID);
		}
		if (result == 0) {
			result = Integer.compare(this.byteID, other.byteID);
		}
		return result;
	}
}
