package com.lanveza.enocean.TKO.STCBacnet4;

public class Message_Object 
{
	private String message_id;
	public Message_Object(){}
	public Message_Object(String argMessageID)
	{
		message_id = argMessageID;
	}
	/**
	 * @return the message_id
	 */
	public String getMessage_id() {
		return message_id;
	}
	/**
	 * @param message_id the message_id to set
	 */
	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}	
}
