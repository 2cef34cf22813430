/*
 * Data holder for one sensor reported by the gateway: its IDs, profile, hub, output, learned and
 * smart-ack flags, and its points. It has only a no-argument constructor, so every field is filled
 * through its setter.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import java.util.Vector;

/**
 * Type 1 (in). One sensor of the gateway with its BACnet points.
 */
public class SensorIntro
{
	private String device_id;
	private String profile;
	private String hub_id;
	private boolean output;
	private String destination_id;
	private boolean learned;
	private boolean smartAck;
	/**
	 * With Jackson, the point_type property of each element selects its Point subclass, as
	 * declared on Point.
	 */
	private Vector<Point> data;

	public SensorIntro(){}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getProfile() {
		return profile;
	}
	public void setProfile(String profile) {
		this.profile = profile;
	}
	public String getHub_id() {
		return hub_id;
	}
	public void setHub_id(String hub_id) {
		this.hub_id = hub_id;
	}
	public boolean isOutput() {
		return output;
	}
	public void setOutput(boolean output) {
		this.output = output;
	}
	public String getDestination_id() {
		return destination_id;
	}
	public void setDestination_id(String destination_id) {
		this.destination_id = destination_id;
	}
	public boolean isLearned() {
		return learned;
	}
	public void setLearned(boolean learned) {
		this.learned = learned;
	}
	public boolean isSmartAck() {
		return smartAck;
	}
	public void setSmartAck(boolean smartAck) {
		this.smartAck = smartAck;
	}
	public Vector<Point> getData() {
		return data;
	}
	public void setData(Vector<Point> data) {
		this.data = data;
	}
}
