package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 6. Gives a sensor of the gateway a new ID (both hex).
 */
public class SensorReplaceRequest
{
	private String old_id;
	private String new_id;

	public SensorReplaceRequest(){}
	public SensorReplaceRequest(String old_id, String new_id)
	{
		this.old_id = old_id;
		this.new_id = new_id;
	}
	public String getOld_id() {
		return old_id;
	}
	public void setOld_id(String old_id) {
		this.old_id = old_id;
	}
	public String getNew_id() {
		return new_id;
	}
	public void setNew_id(String new_id) {
		this.new_id = new_id;
	}
}
