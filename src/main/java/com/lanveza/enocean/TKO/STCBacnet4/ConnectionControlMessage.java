package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 100. Opens the session with the three device keys and the chip ID of this program,
 * or closes it with the chip ID alone.
 */
public class ConnectionControlMessage
{
	private boolean connect;
	private int key1;
	private int key2;
	private int key3;
	private long chip_id;

	public ConnectionControlMessage(){}
	public ConnectionControlMessage(int key1, int key2, int key3, long chip_id)
	{
		connect = true;
		this.key1 = key1;
		this.key2 = key2;
		this.key3 = key3;
		this.chip_id = chip_id;
	}
	public ConnectionControlMessage(long chip_id)
	{
		connect = false;
		this.chip_id = chip_id;
	}
	public boolean isConnect() {
		return connect;
	}
	public void setConnect(boolean connect) {
		this.connect = connect;
	}
	public int getKey1() {
		return key1;
	}
	public void setKey1(int key1) {
		this.key1 = key1;
	}
	public int getKey2() {
		return key2;
	}
	public void setKey2(int key2) {
		this.key2 = key2;
	}
	public int getKey3() {
		return key3;
	}
	public void setKey3(int key3) {
		this.key3 = key3;
	}
	public long getChip_id() {
		return chip_id;
	}
	public void setChip_id(long chip_id) {
		this.chip_id = chip_id;
	}
}
