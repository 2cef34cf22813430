/*
 * Base type of the gateway's BACnet points, holding ID, name, description and value as strings.
 * The Jackson annotations choose one of six subclasses from the point_type property, and a missing
 * or unregistered type yields a plain Point. The simple-xml annotations mark every element
 * optional, so fields absent from stored XML stay null.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One BACnet point of the gateway. bacnet_id is a decimal number; id / 1000 is the point's group.
 * Points arrive inside a SensorIntro (Jackson, the kind named by "point_type") and are stored
 * with the gateway (simple-xml). Points sort by BACnet ID.
 */
@Root(name = "Point")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "point_type", defaultImpl = Point.class)
@JsonSubTypes({
	@JsonSubTypes.Type(value = Point_AnalogInput.class, name = "AI"),
	@JsonSubTypes.Type(value = Point_AnalogOutput.class, name = "AO"),
	@JsonSubTypes.Type(value = Point_BinaryInput.class, name = "BI"),
	@JsonSubTypes.Type(value = Point_BinaryOutput.class, name = "BO"),
	@JsonSubTypes.Type(value = Point_MultiStateInput.class, name = "MI"),
	@JsonSubTypes.Type(value = Point_MultiStateOutput.class, name = "MO")
})
public class Point implements Comparable<Point>, Serializable
{
	private static final long serialVersionUID = 1L;
	@Element(name = "BACnet_ID", required = false)
	private String bacnet_id;
	@Element(name = "Name", required = false)
	private String name;
	@Element(name = "Description", required = false)
	private String description;
	// Neither constructor sets this, so it stays null until setValue or deserialisation fills it.
	@Element(name = "Value", required = false)
	private String value;

	public Point(){}
	public Point(String name, String description, String bacnet_id)
	{
		this.name = name;
		this.description = description;
		this.bacnet_id = bacnet_id;
	}
	public String getBacnet_id() {
		return bacnet_id;
	}
	public void setBacnet_id(String bacnet_id) {
		this.bacnet_id = bacnet_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public int compareTo(Point o) {
		// Parses both IDs as decimal longs, so "1002" sorts before "10001" although text order
		// would put it after. A null or non-numeric ID on either side throws
		// NumberFormatException.
		return Long.compare(Long.parseLong(bacnet_id), Long.parseLong(o.bacnet_id));
	}
}
