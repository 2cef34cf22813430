package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 105. Starts an update on the gateway: 1 firmware, 2 XML.
 */
public class UpdateMessage
{
	private int kind;

	public UpdateMessage(){}
	public UpdateMessage(int kind)
	{
		this.kind = kind;
	}
	public int getKind() {
		return kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}
}
