package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Envelope of every MQTT message in both directions. The payload holds the inner message
 * serialised to a JSON string; type names its class (see MQTTConnectorSTCBac4).
 */
public class WrapperOUT
{
	private int type;
	private String payload;

	public WrapperOUT(){}
	public WrapperOUT(int type, String payload)
	{
		this.type = type;
		this.payload = payload;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getPayload() {
		return payload;
	}
	public void setPayload(String payload) {
		this.payload = payload;
	}
}
