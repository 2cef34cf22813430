/*
 * Holds one exportable data point, all as strings: the EnOcean sensor it belongs to (or none), its
 * identifiers, BACnet object type, value range, group, unit and optional destination. Two
 * constructors build sensor-backed points, and the third builds a placeholder with no sensor.
 * Points compare by their MQTT identifier as an integer, which ExcelExport uses when it sorts
 * rows.
 */
package com.lanveza.ede;

import com.lanveza.enocean.EnoceanSensor;

public final class SensorPoint implements Comparable {
	private EnoceanSensor 	sensor;
	private String			sensorId;
	private String			profileName;
	private String			sensorName	= "";
	private String			description;
	private String			location;
	private String 			objectType;
	private String			mqttIdentifier;
	private String			valueType;
	private String			minValue;
	private String			maxValue;
	/**
	 * No constructor sets these flags, so every point carries "N" and "Y", which ExcelExport
	 * writes to columns 12 and 13.
	 */
	private String			readFlag	= "N";
	private String			writeFlag	= "Y";
	private String			valueKind;
	private String			precision;
	private String			groupId;
	private String			unitId;
	/**
	 * Starts empty, and no constructor assigns it.
	 */
	private String 			comment 	= "";
	private String			profile 	= "";
	/**
	 * Stays null for placeholder points; ExcelExport fills the destination columns only when it is
	 * non-null.
	 */
	private String 			destination = null;
	private boolean			active		= true;
	private boolean			enabled		= true;
	/**
	 * True only for points built by the constructor that takes no sensor.
	 */
	private boolean			placeHolder	= false;
	/**
	 * Null unless the longer sensor constructor sets it; while it is null, getPrefixedIdentifier
	 * returns "".
	 */
	private String 	addressPrefix = null;
		
	/**
	 * The parameter order differs from the field order: mqttIdentifier is followed by profile and
	 * then description. addressPrefix stays null, so the prefixed identifier is empty.
	 */
	public SensorPoint(EnoceanSensor sensor, String sensorId, String profileName, 
			String sensorName, String location, String objectType, String mqttIdentifier, String profile, String description,
			String groupId, String valueType, String minValue, String maxValue, String valueKind, String precision, String unitId, String destination) {
		this.sensor 			= sensor;
		this.sensorId 			= sensorId;
		this.profileName		= profileName;
		this.sensorName 		= sensorName;
		this.location			= location;
		this.objectType 		= objectType;
		this.profile			= profile;
		this.mqttIdentifier 	= mqttIdentifier;
		this.description 		= description;
		this.groupId			= groupId;
		this.valueType 			= valueType;
		this.minValue 			= minValue;
		this.maxValue 			= maxValue;
		this.valueKind 			= valueKind;
		this.precision 			= precision;
		this.unitId				= unitId;
		this.destination		= destination;
	}
	
	public SensorPoint(EnoceanSensor sensor, String sensorId, String profileName, String sensorName, String location, String objectType, String mqttIdentifier, String profile, String description,
			String groupId, String valueType, String minValue, String maxValue, String valueKind, String precision, String unitId, String destination, String addressPrefix) {
		// Delegates every other field, then adds the prefix that getPrefixedIdentifier puts in
		// front of the MQTT identifier.
		this(sensor,sensorId,profileName,sensorName,location,objectType,mqttIdentifier,profile,description,groupId,valueType,minValue,maxValue,valueKind,precision,unitId,destination);
		this.addressPrefix	= addressPrefix;
	}
	
	/**
	 * Builds a placeholder: sensor is null, and one name fills the id, profile name and sensor
	 * name. The profile is "n/a" and the group id is empty, which ExcelExport writes as a "n/a"
	 * group cell.
	 */
	public SensorPoint(String sensorname, String location, String objectType, String mqttIdentifier, String description, 
			String valueType, String minValue, String maxValue, String valueKind, String precision, String unitId, boolean enabled) {
		this.sensor 			= null;
		this.sensorId 			= sensorname;
		this.profileName		= sensorname;
		this.sensorName 		= sensorname;
		this.location			= location;
		this.objectType 		= objectType;
		this.profile			= "n/a";
		this.mqttIdentifier 	= mqttIdentifier;
		this.description		= description;
		this.groupId			= "";
		this.valueType 			= valueType;
		this.minValue 			= minValue;
		this.maxValue 			= maxValue;
		this.valueKind 			= valueKind;
		this.precision 			= precision;
		this.unitId				= unitId;
		this.placeHolder		= true;
		this.enabled			= enabled;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	public final boolean isPlaceholder() {
		return placeHolder;
	}
	
	public final boolean isActive() {
		return active;
	}
	
	public final void setActive(boolean active) {
		this.active = active;
	}
	
	public final String getSensorName() {
		return sensorName;
	}
	
	public final void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}
	
	public final String getProfileName() {
		return profileName;
	}
	
	public final String getObjectType() {
		return objectType;
	}
	
	public final String getMqttIdentifier() {
		return mqttIdentifier;
	}
	
	public final String getDescription() {
		return description;
	}

	public final String getValueType() {
		return valueType;
	}

	public final String getMinValue() {
		return minValue;
	}

	public final String getMaxValue() {
		return maxValue;
	}

	public final String getReadFlag() {
		return readFlag;
	}

	public final String getWriteFlag() {
		return writeFlag;
	}

	public final String getValueKind() {
		return valueKind;
	}

	public final String getPrecision() {
		return precision;
	}

	public final String getGroupId() {
		return groupId;
	}

	public final String getUnitId() {
		return unitId;
	}
	
	public final String getComment() {
		return comment;
	}

	public final String getSensorId() {
		return sensorId;
	}
	
	public final EnoceanSensor getSensor() {
		return sensor;
	}
	
	public final String getLocation() {
		return location;
	}
	
	public final void setLocation(String location) {
		this.location = location;
	}
	
	public final String getProfile() {
		return profile;
	}
	
	public final String getDestination() {
		return destination;
	}
	
	/**
	 * Concatenates with no separator: prefix "P" and identifier "1001" give "P1001".
	 */
	public final String getPrefixedIdentifier() {
		if(addressPrefix == null) {
			return "";
		}else {
			return (addressPrefix + mqttIdentifier);
		}
	}

	/**
	 * Compares both MQTT identifiers as numbers, so "9" sorts before "10". Throws
	 * NumberFormatException if either is not an int, and ClassCastException if o is not a
	 * SensorPoint; the raw Comparable type means the compiler does not check o's type.
	 */
	@Override
	public final int compareTo(Object o) {
		Integer a = Integer.parseInt(mqttIdentifier);
		Integer b = Integer.parseInt(((SensorPoint) o).mqttIdentifier);
		return a.compareTo(b);
	}
}
