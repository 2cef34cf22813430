/*
 * Tests that UsbGateway.feed splits a raw byte stream into TCMPacket objects, skipping leading
 * noise, joining a frame split across calls and dropping a frame whose data checksum fails. frame
 * builds valid ESP3 RADIO_ERP1 frames, and join concatenates byte arrays into a single read.
 */
package com.lanveza.enocean.usb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.lanveza.util.CodecUtils;

class UsbGatewayTest {

	/** An ERP1 frame of a 4BS telegram from the sender with the given id. */
	static byte[] frame(int senderId, byte[] data) {
		// The frame is 24 bytes. It holds sync 0x55, data length 10, optional length 7, packet
		// type 1 and the header CRC. Then come RORG 0xA5, the four data bytes, the big-endian
		// sender id and a status byte. Last come the optional part, with dBm 0x2D at index 21, and
		// the data CRC at index 23.
		byte[] frame = new byte[] { 0x55, 0x00, 0x0A, 0x07, 0x01, 0, (byte) 0xA5, data[0], data[1], data[2], data[3],
				(byte) (senderId >> 24), (byte) (senderId >> 16), (byte) (senderId >> 8), (byte) senderId, 0x00, 0x03,
				(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x2D, 0x00, 0 };
		// The CRCs are filled in last: the header CRC over the 4 bytes from index 1, and the data
		// CRC over the 10 data bytes plus 7 optional bytes from index 6.
		frame[5] = CodecUtils.tableChecksum(frame, 1, 4);
		frame[23] = CodecUtils.tableChecksum(frame, 6, 17);
		return frame;
	}

	/**
	 * Concatenates the parts in order into one array sized to their total length.
	 */
	static byte[] join(byte[]... parts) {
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		byte[] all = new byte[length];
		int offset = 0;
		for (byte[] part : parts) {
			System.arraycopy(part, 0, all, offset, part.length);
			offset += part.length;
		}
		return all;
	}

	@Test
	void readerSplitsTheStreamIntoFramesAndDropsBadOnes() {
		UsbGateway reader = new UsbGateway();
		byte[] first = frame(0x01020304, new byte[] { 0, 0, 0x76, 0x08 });
		byte[] second = frame(0x01020305, new byte[] { 0, 0, 0x40, 0x08 });
		byte[] bad = frame(0x01020306, new byte[] { 0, 0, 0x11, 0x08 });
		// Flips a bit in the last data byte after its CRC was computed, so the data checksum no
		// longer matches.
		bad[10] ^= 0x01;

		// noise, two frames in one chunk
		List<TCMPacket> packets = reader.feed(join(new byte[] { 0x12, 0x55 }, first, second), 2 + 48);
		// The feed was told to read 50 bytes: 2 bytes of noise plus two 24-byte frames. The stray
		// 0x55 in the noise must not cost the first frame.
		assertEquals(2, packets.size());
		assertEquals(0x01020304L, packets.get(0).getSourceIDLong());
		assertArrayEquals(new byte[] { 0, 0, 0x76, 0x08 }, packets.get(0).getData());
		// 45 is the second frame's dBm byte 0x2D.
		assertEquals(45, packets.get(1).getRSSI());

		// a frame split over two reads
		assertEquals(0, reader.feed(first, 10).size());
		// The feed got the whole first frame but a length of 10, so it read only 10 bytes and
		// returned nothing. The bytes from index 10 must then complete the frame, which needs the
		// reader to keep partial input between calls.
		byte[] rest = java.util.Arrays.copyOfRange(first, 10, first.length);
		assertEquals(0x01020304L, reader.feed(rest, rest.length).get(0).getSourceIDLong());

		// a frame with a bad CRC is dropped and the next one is found
		packets = reader.feed(join(bad, second), 48);
		// The bad frame is dropped, and the second frame right after it must still be found.
		assertEquals(1, packets.size());
		assertEquals(0x01020305L, packets.get(0).getSourceIDLong());
	}
}
