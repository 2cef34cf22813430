package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 102. Commands: 0 reboot, 1 factory reset, 2 set value (new ID), 3 learn mode on,
 * 4 learn mode off.
 */
public class ControlMessage
{
	private int command;
	private String value;

	public ControlMessage(){}
	public ControlMessage(int command)
	{
		this.command = command;
	}
	public ControlMessage(int command, String value)
	{
		this.command = command;
		this.value = value;
	}
	public int getCommand() {
		return command;
	}
	public void setCommand(int command) {
		this.command = command;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
