package com.lanveza.enocean.usb;

import com.lanveza.util.CodecUtils;

import java.io.Serializable;

/**
 * One received ESP3 packet (EnOcean Serial Protocol 3). It is built either from a whole ESP3 frame
 * read from the USB gateway, or from the raw data of an eBox message. The packet is sent
 * Java-serialized by the eBox and the STC4, so its fields are primitives and arrays only.
 */
public class TCMPacket implements Serializable
{
	private static final long serialVersionUID = 1L;

	// Packet types
	private static final int TYPE_RADIO_ERP1 = 0x01;
	private static final int TYPE_RADIO_SUB_TEL = 0x03;
	private static final int TYPE_REMOTE_MAN_COMMAND = 0x07;
	private static final int TYPE_RADIO_ERP2 = 0x0A;

	public static final int SYNC_BYTE = 0x55;

	// RORG of the ERP2 telegram types 0..10
	private static final int[] ERP2_RORG = { 0xF6, 0xD5, 0xA5, 0xD0, 0xD2, 0xD4, 0xD1, 0x30, 0x31,
			0x35, 0xB3 };

	// RORG of the ERP2 extended telegram types 0..8
	private static final int[] ERP2_EXT_RORG = { 0xC5, 0xC6, 0xC7, 0x40, 0x32, 0xB0, 0xB1, 0xB2,
			0xB4 };

	private int type = 0;
	private int rorg = 0;
	private int header = 0;
	private int status = 0;
	private int rssi = 0;
	private byte[] data = new byte[0];
	private byte[] sourceID = new byte[4];
	private byte[] destinationID = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
	private long timestamp;

	/**
	 * Wraps the data of an eBox message (02 39 00 29 msgId ...). getData() returns the given
	 * array unchanged.
	 * 
	 * @param argData
	 *            the message data
	 */
	public TCMPacket(byte[] argData)
	{
		type = TYPE_REMOTE_MAN_COMMAND;
		data = argData;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Parses a whole ESP3 frame: sync byte 0x55, data length (2 bytes), optional length, packet
	 * type, CRC8 of the header, data, optional data, CRC8 of data and optional data.
	 * 
	 * @param frame
	 *            the bytes that hold the frame
	 * @param offset
	 *            the position of the sync byte
	 * @throws IllegalArgumentException
	 *             if the frame is incomplete or a checksum does not match
	 */
	public TCMPacket(byte[] frame, int offset)
	{
		if(frame.length < offset + 7 || (frame[offset] & 0xFF) != SYNC_BYTE)
		{
			throw new IllegalArgumentException("no ESP3 frame");
		}
		int dataLength = ((frame[offset + 1] & 0xFF) << 8) | (frame[offset + 2] & 0xFF);
		int optionalLength = frame[offset + 3] & 0xFF;
		if(CodecUtils.tableChecksum(frame, offset + 1, 4) != frame[offset + 5])
		{
			throw new IllegalArgumentException("ESP3 header checksum error");
		}
		int dataStart = offset + 6;
		if(frame.length < dataStart + dataLength + optionalLength + 1)
		{
			throw new IllegalArgumentException("ESP3 frame incomplete");
		}
		if(CodecUtils.tableChecksum(frame, dataStart, dataLength + optionalLength) != frame[dataStart
				+ dataLength + optionalLength])
		{
			throw new IllegalArgumentException("ESP3 data checksum error");
		}
		timestamp = System.currentTimeMillis();
		type = frame[offset + 4] & 0xFF;
		byte[] raw = copy(frame, dataStart, dataLength);
		byte[] optional = copy(frame, dataStart + dataLength, optionalLength);

		switch(type)
		{
			case TYPE_RADIO_ERP1:
			case TYPE_RADIO_SUB_TEL:
				// RORG, user data, sender ID (4), status
				// optional: sub telegram number, destination ID (4), dBm, ...
				if(raw.length < 6)
				{
					throw new IllegalArgumentException("ESP3 radio telegram too short");
				}
				rorg = raw[0] & 0xFF;
				header = rorg;
				data = copy(raw, 1, raw.length - 6);
				sourceID = copy(raw, raw.length - 5, 4);
				status = raw[raw.length - 1] & 0xFF;
				if(optional.length >= 6)
				{
					destinationID = copy(optional, 1, 4);
					rssi = optional[5] & 0xFF;
				}
				break;
			case TYPE_RADIO_ERP2:
				// optional: sub telegram number, dBm
				parseErp2(raw);
				if(optional.length >= 2)
				{
					rssi = optional[1] & 0xFF;
				}
				break;
			case TYPE_REMOTE_MAN_COMMAND:
				// function (2), manufacturer (2), message data
				// optional: destination ID (4), source ID (4), dBm, send with delay
				data = raw;
				if(optional.length >= 9)
				{
					destinationID = copy(optional, 0, 4);
					sourceID = copy(optional, 4, 4);
					rssi = optional[8] & 0xFF;
				}
				break;
			default:
				// response, event, common command, smart ack: the whole data
				data = raw;
				break;
		}
	}

	/**
	 * Reads an ERP2 telegram: header, extended header, extended telegram type, originator ID,
	 * destination ID, data, optional data, CRC8.
	 */
	private void parseErp2(byte[] raw)
	{
		if(raw.length < 2)
		{
			throw new IllegalArgumentException("ERP2 telegram too short");
		}
		header = raw[0] & 0xFF;
		int addressControl = (header >> 5) & 0x07;
		int telegramType = header & 0x0F;
		int index = 1;
		int optionalLength = 0;
		if((header & 0x10) != 0)
		{
			optionalLength = raw[index++] & 0x0F;
		}
		if(telegramType == 0x0F)
		{
			int extendedType = raw[index++] & 0xFF;
			rorg = (extendedType < ERP2_EXT_RORG.length) ? ERP2_EXT_RORG[extendedType] : 0;
		}
		else
		{
			rorg = (telegramType < ERP2_RORG.length) ? ERP2_RORG[telegramType] : 0;
		}
		switch(addressControl)
		{
			case 0:
				// 24 bit originator
				sourceID = new byte[4];
				System.arraycopy(raw, index, sourceID, 1, 3);
				index += 3;
				break;
			case 1:
				sourceID = copy(raw, index, 4);
				index += 4;
				break;
			case 2:
				sourceID = copy(raw, index, 4);
				destinationID = copy(raw, index + 4, 4);
				index += 8;
				break;
			default:
				// 48 bit originator, the lower 32 bits are kept
				sourceID = copy(raw, index + 2, 4);
				index += 6;
				break;
		}
		// the last byte is the CRC8 of the telegram
		data = copy(raw, index, raw.length - 1 - optionalLength - index);
	}

	private static byte[] copy(byte[] source, int start, int length)
	{
		byte[] result = new byte[Math.max(length, 0)];
		System.arraycopy(source, start, result, 0, result.length);
		return result;
	}

	private static long toLong(byte[] id)
	{
		return (((long) (id[0] & 0xFF)) << 24) | ((id[1] & 0xFF) << 16) | ((id[2] & 0xFF) << 8)
				| (id[3] & 0xFF);
	}

	/**
	 * Returns the ESP3 packet type (1 radio, 2 response, 3 sub telegram, 7 remote management,
	 * 0x0A radio ERP2).
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Returns the RORG of a radio telegram.
	 */
	public int getRORG()
	{
		return rorg;
	}

	/**
	 * Returns the user data of a radio telegram (without RORG, sender ID and status), or the whole
	 * data of the other packet types.
	 */
	public byte[] getData()
	{
		return data;
	}

	public int getDataLength()
	{
		return data.length;
	}

	/**
	 * Returns the 4 byte sender ID.
	 */
	public byte[] getSourceID()
	{
		return sourceID;
	}

	public long getSourceIDLong()
	{
		return toLong(sourceID);
	}

	/**
	 * Returns the 4 byte destination ID (FF FF FF FF = broadcast).
	 */
	public byte[] getDestinationID()
	{
		return destinationID;
	}

	public long getDestinationIDLong()
	{
		return toLong(destinationID);
	}

	/**
	 * Returns the status byte of an ERP1 radio telegram.
	 */
	public int getStatus()
	{
		return status;
	}

	/**
	 * Returns the header byte of an ERP2 telegram, the RORG of an ERP1 telegram.
	 */
	public int getHeader()
	{
		return header;
	}

	/**
	 * Returns the signal strength as positive dBm value (78 means -78 dBm), 0 if unknown.
	 */
	public int getRSSI()
	{
		return rssi;
	}

	/**
	 * Returns the time when the packet was stored in this object.
	 */
	public long getTimestamp()
	{
		return timestamp;
	}
}
