/*
 * A plain holder for a BACnet point ID with a new name and description. It can be filled through
 * the no-argument constructor and the setters, or all at once through the three-argument
 * constructor; no value is checked or trimmed.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 103. New name and description of the BACnet point with the given ID.
 */
public class SetCustomName
{
	private int bacnet_id;
	private String name;
	private String description;

	public SetCustomName(){}
	public SetCustomName(int bacnet_id, String name, String description)
	{
		this.bacnet_id = bacnet_id;
		this.name = name;
		this.description = description;
	}
	public int getBacnet_id() {
		return bacnet_id;
	}
	public void setBacnet_id(int bacnet_id) {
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
}
