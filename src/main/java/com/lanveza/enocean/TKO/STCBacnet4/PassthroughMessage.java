package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Radio telegram in hex: out (type 107) raw telegram bytes, in (type 102) a serialised
 * TCMPacket.
 */
public class PassthroughMessage
{
	private String message;

	public PassthroughMessage(){}
	public PassthroughMessage(String message)
	{
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
