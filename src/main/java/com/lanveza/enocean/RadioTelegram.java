/*
 * Holds one received telegram, with the sender ID as both a long and four bytes, the payload and
 * an int type, all set in the constructor.
 */
package com.lanveza.enocean;

import java.nio.ByteBuffer;

public final class RadioTelegram {
	
	private byte[] idBytes;
	private long id;
	private byte[] data;
	private int type;

	
	public final byte[] getIdBytes() {
		return this.idBytes;
	}
	
	
	public final long getId() {
		return this.id;
	}
	
	
	public final byte[] getData() {
		return this.data;
	}
	
	
	public final int getType() {
		return this.type;
	}
	
	
	/**
	 * idBytes are the low 32 bits of sensorID, most significant first, so 0x0180A2F3 gives 01 80
	 * A2 F3.
	 */
	public RadioTelegram(final long sensorID, final byte[] dataBytes, final int profile) {
		this.id = sensorID;
		this.data = dataBytes;
		this.type = profile;
		
		ByteBuffer buffer = ByteBuffer.allocate(8).putLong(sensorID);
		final byte[] input = buffer.array();
		final byte[] output = new byte[4];
		output[0] = input[4];
		output[1] = input[5];
		output[2] = input[6];
		output[3] = input[7];
		this.idBytes = output;
	}
}
