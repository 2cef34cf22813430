package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 0. Creates a sensor or an output on the gateway. out_profile is null for a plain
 * input sensor; addressed marks a sensor or output that talks to one destination.
 */
public class CreateSensorRequest
{
	private String hub_id;
	private String device_id;
	private String in_profile;
	private String out_profile;
	private boolean addressed;
	private boolean smartAck;

	public CreateSensorRequest(){}
	public CreateSensorRequest(String hub_id, String device_id, String in_profile, String out_profile, boolean addressed, boolean smartAck)
	{
		this.hub_id = hub_id;
		this.device_id = device_id;
		this.in_profile = in_profile;
		this.out_profile = out_profile;
		this.addressed = addressed;
		this.smartAck = smartAck;
	}
	public String getHub_id() {
		return hub_id;
	}
	public void setHub_id(String hub_id) {
		this.hub_id = hub_id;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getIn_profile() {
		return in_profile;
	}
	public void setIn_profile(String in_profile) {
		this.in_profile = in_profile;
	}
	public String getOut_profile() {
		return out_profile;
	}
	public void setOut_profile(String out_profile) {
		this.out_profile = out_profile;
	}
	public boolean isAddressed() {
		return addressed;
	}
	public void setAddressed(boolean addressed) {
		this.addressed = addressed;
	}
	public boolean isSmartAck() {
		return smartAck;
	}
	public void setSmartAck(boolean smartAck) {
		this.smartAck = smartAck;
	}
}
