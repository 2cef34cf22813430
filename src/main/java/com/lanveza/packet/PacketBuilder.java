package com.lanveza.packet;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;

import java.awt.Color;
import java.nio.ByteBuffer;

/**
 * Handles the encoding logic of outgoing telegrams and frames.
 */
public final class PacketBuilder {

    // Foreground color (to send messages)
    private static Color msgSent = AirConfig.getColor("mes.output.sndMessage");

    static {
        // Built but never used
        byte[] mode = new byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x07, (byte) 0xFF, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x29};
    }

    /**
     * Encode/Create a message for transmission.
     *
     * @param telegram Telegram type, e.g. 0xA5.
     * @param from     Source address.
     * @param to       Target address.
     * @param data     Data values to add in the message, these values are mostly param specific.
     * @param param    Parameter/value for telegram specific message encoding.
     * @param isRadio  Selects the layout with packet type 0x0A instead of 0x01.
     * @return Complete packet/data-message for transmission, or {@code null} for an unknown telegram type.
     */
    public static byte[] encode(int telegram, long from, long to, byte[] data, byte param, boolean isRadio) {
        // Convert long into required bytes
        byte[] source = ByteBuffer.allocate(Long.BYTES).putLong(to).array();
        // Only the low 4 bytes of `to` are kept, big-endian. For example, 0x12345678 gives {0x12,
        // 0x34, 0x56, 0x78}. Any bits above 32 are dropped, so 0x100000002 gives {0x00, 0x00,
        // 0x00, 0x02}. source holds the bytes of `to`, and target is built from them.
        byte[] target = new byte[]{source[4], source[5], source[6], source[7]};
        byte[] source2 = ByteBuffer.allocate(Long.BYTES).putLong(from).array();
        // sid is the low 4 bytes of `from` in the same big-endian order; all builders rely on from
        // and to being exactly 4 bytes.
        byte[] sid = new byte[]{source2[4], source2[5], source2[6], source2[7]};
        byte[] encoded = null;
        // There is no default case, so any telegram type other than 0xF6, 0xD5, 0xD1, 0xD2, 0xA5
        // or 0xD4 leaves encoded null and encode returns null.
        switch (telegram) {
            // 0xF6 dec.
            case 246:
                // data[0] is read here, outside the builder's try block, so an empty data array
                // for 0xF6 or 0xD5 throws ArrayIndexOutOfBoundsException to the caller instead of
                // returning null.
                encoded = encodeFixed(data[0], sid, target, param, isRadio);
                break;
            // 0xD5 dec.
            case 213:
                encoded = encodeFixedShort(data[0], sid, target, isRadio);
                break;
            // 0xD1 dec.
            case 209:
                encoded = encodeAltData(data, sid, target, param, isRadio);
                break;
            // 0xD2 dec.
            case 210:
                encoded = encodeData(data, sid, target, param, isRadio);
                break;
            // 0xA5 dec.
            case 165:
                encoded = encodeBlock(data, sid, target, param, isRadio);
                break;
            // 0xD4 dec.
            case 212:
                encoded = encodeRaw(data, sid, target, isRadio);
                break;
        }
        return encoded;
    }


    /**
     * Build encoded message for telegram type 0xF6.
     *
     * @param data    Data to send.
     * @param from    Source address (of local module).
     * @param to      Target address (of remote module).
     * @param value   Value to attach.
     * @param isRadio Selects the layout with packet type 0x0A instead of 0x01.
     * @return Byte array of the resulting telegram.
     */
    private static byte[] encodeFixed(byte data, byte[] from, byte[] to, byte value, boolean isRadio) {
        try {
            byte[] finalTelegram = null;

            // Packet type 0x0A
            if (isRadio) {
                // Radio layout is 20 bytes: length 0x0B, optional length 0x02, packet type 0x0A.
                // Indices 5, 16 and 19 start as 0 and are overwritten by checksums. The data
                // checksum covers indices 6 to 15, and the last one covers only 17 and 18. Each
                // checksum has to run after every byte in its range is set.
                byte[] response;
                // 20 bytes
                response = new byte[]{
                        (byte) 0x55,
                        (byte) 0x00,
                        (byte) 0x0B,
                        (byte) 0x02,
                        (byte) 0x0A,
                        (byte) 0x00,
                        (byte) 0x40,
                        from[0],
                        from[1],
                        from[2],
                        from[3],
                        to[0],
                        to[1],
                        to[2],
                        to[3],
                        data,
                        (byte) 0x00,
                        (byte) 0x03,
                        (byte) 0xFF,
                        (byte) 0x00
                };
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[16] = CodecUtils.tableChecksum(response, 6, 10);
                // Calculate/compute the (pre-built) sub-tel-chk-byte
                response[19] = CodecUtils.tableChecksum(response, 17, 2);
                // Set response
                finalTelegram = response;
                // Packet type 0x01
            } else {
                // Non-radio layout is 21 bytes: 7 data bytes (6 to 12) plus 7 optional bytes (13
                // to 19). The checksum at 20 covers those 14 bytes from index 6.
                byte[] response;
                // 21 bytes
                response = new byte[]{
                        (byte) 0x55,
                        (byte) 0x00,
                        (byte) 0x07,
                        (byte) 0x07,
                        (byte) 0x01,
                        (byte) 0x00,
                        (byte) 0xF6,
                        data,
                        from[0],
                        from[1],
                        from[2],
                        from[3],
                        value,
                        (byte) 0x03,
                        to[0],
                        to[1],
                        to[2],
                        to[3],
                        (byte) 0xFF,
                        (byte) 0x00,
                        (byte) 0x00
                };
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[20] = CodecUtils.tableChecksum(response, 6, 14);
                // Set response
                finalTelegram = response;
            }

            return finalTelegram;
        } catch (Exception e) {
            /* Nothing to handle here */
        }
        return null;
    }

    /**
     * Build encoded message for telegram type 0xD5.
     *
     * @param data   Data to send.
     * @param from   Source address (of local module).
     * @param to     Target address (of remote module).
     * @param ignore Selects the layout with packet type 0x0A instead of 0x01.
     * @return Byte array of the resulting telegram.
     */
    private static byte[] encodeFixedShort(byte data, byte[] from, byte[] to, boolean ignore) {
        try {
            byte[] finalTelegram = null;

            // Packet type 0x0A
            if (ignore) {
                // Identical to the 0xF6 radio layout except that byte 6 is 0x41 and no value is
                // written.
                byte[] response;
                // 20 bytes
                response = new byte[]{
                        (byte) 0x55,
                        (byte) 0x00,
                        (byte) 0x0B,
                        (byte) 0x02,
                        (byte) 0x0A,
                        (byte) 0x00,
                        (byte) 0x41,
                        from[0],
                        from[1],
                        from[2],
                        from[3],
                        to[0],
                        to[1],
                        to[2],
                        to[3],
                        data,
                        (byte) 0x00,
                        (byte) 0x03,
                        (byte) 0xFF,
                        (byte) 0x00
                };
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[16] = CodecUtils.tableChecksum(response, 6, 10);

                // Calculate/compute the (pre-built) sub-tel-chk-byte
                response[19] = CodecUtils.tableChecksum(response, 17, 2);

                // Set response
                finalTelegram = response;
                // Packet type 0x01
            } else {
                // Same non-radio layout as 0xF6, but the value slot at index 12 is always 0x00.
                byte[] response;
                // 21 bytes
                response = new byte[]{
                        (byte) 0x55,
                        (byte) 0x00,
                        (byte) 0x07,
                        (byte) 0x07,
                        (byte) 0x01,
                        (byte) 0x00,
                        (byte) 0xD5,
                        data,
                        from[0],
                        from[1],
                        from[2],
                        from[3],
                        (byte) 0x00,
                        (byte) 0x03,
                        to[0],
                        to[1],
                        to[2],
                        to[3],
                        (byte) 0xFF,
                        (byte) 0x00,
                        (byte) 0x00
                };
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[20] = CodecUtils.tableChecksum(response, 6, 14);

                // Set response
                finalTelegram = response;
            }

            return finalTelegram;
        } catch (Exception e) {
            /* Nothing to handle here */
        }
        return null;
    }

    /**
     * Build encoded message for telegram type 0xA5.
     *
     * @param data    Data to send.
     * @param from    Source address (of local module).
     * @param to      Target address (of remote module).
     * @param value   Value to attach.
     * @param isRadio Selects the layout with packet type 0x0A instead of 0x01.
     * @return Byte array of the resulting telegram.
     */
    private static byte[] encodeBlock(byte[] data, byte[] from, byte[] to, byte value, boolean isRadio) {
        // data must hold at least 4 bytes. A shorter or null array throws inside this try, and the
        // method then returns null.
        try {
            byte[] finalTelegram = null;

            // Packet type 0x0A
            if (isRadio) {
                // Radio layout is 21 bytes: 6 header bytes, 14 data bytes (indices 6 to 19, with
                // the optional length 0) and the checksum at 20 over those 14 bytes.
                byte[] response;
                // 21 bytes
                response = new byte[]{
                        (byte) 0x55,
                        (byte) 0x00,
                        (byte) 0x0E,
                        (byte) 0x00,
                        (byte) 0x0A,
                        (byte) 0x00,
                        (byte) 0x42,
                        from[0],
                        from[1],
                        from[2],
                        from[3],
                        to[0],
                        to[1],
                        to[2],
                        to[3],
                        data[0],
                        data[1],
                        data[2],
                        data[3],
                        (byte) 0x00,
                        (byte) 0x00
                };
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[20] = CodecUtils.tableChecksum(response, 6, 14);
                // Set response
                finalTelegram = response;
                // Packet type 0x01
            } else {
                // Non-radio layout is 24 bytes: 10 data bytes (0xA5, 4 data bytes, from, value)
                // plus 7 optional bytes. The checksum at 23 covers the 17 bytes from index 6.
                byte[] response;
                // 24 bytes
                response = new byte[]{
                        (byte) 0x55,
                        (byte) 0x00,
                        (byte) 0x0A,
                        (byte) 0x07,
                        (byte) 0x01,
                        (byte) 0x00,
                        (byte) 0xA5,
                        data[0],
                        data[1],
                        data[2],
                        data[3],
                        from[0],
                        from[1],
                        from[2],
                        from[3],
                        value,
                        (byte) 0x03,
                        to[0],
                        to[1],
                        to[2],
                        to[3],
                        (byte) 0xFF,
                        (byte) 0x00,
                        (byte) 0x00
                };
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[23] = CodecUtils.tableChecksum(response, 6, 17);
                // Set response
                finalTelegram = response;
            }

            return finalTelegram;
        } catch (Exception e) {
            /* Nothing to handle here */
        }
        return null;
    }

    /**
     * Build encoded message for telegram type 0xD2.
     *
     * @param data    Data to send.
     * @param from    Source address (of local module).
     * @param to      Target address (of remote module).
     * @param value   Value to attach.
     * @param isRadio Selects the layout with packet type 0x0A instead of 0x01.
     * @return Byte array of the resulting telegram.
     */
    private static byte[] encodeData(byte[] data, byte[] from, byte[] to, byte value, boolean isRadio) {
        // A null data array throws inside this try and ends in the null return. An empty array is
        // accepted and gives a 17- or 20-byte telegram.
        try {
            byte[] finalTelegram = null;

            // Packet type 0x0A
            if (isRadio) {
                byte[] startingPattern = new byte[]{(byte) 0x55, (byte) 0x00};
                // Radio layout for n data bytes: 6 header bytes, then 0x44, from (4), to (4), the
                // data, one status byte and the data checksum, so 17 + n bytes in all. The length
                // byte is 10 + n and the optional length is 0. For n = 3 the array has 20 bytes,
                // byte 2 is 13, the status byte sits at 18 and the checksum at 19 covers indices 6
                // to 18. Byte 1 stays 0, so the length only fits while n is at most 245; above
                // that the cast wraps.
                byte[] response;
                // 17 + data length
                response = new byte[17 + data.length];
                // Step I
                // Prepare/set the first two base bytes
                for (int i = 0; i < startingPattern.length; i++) {
                    response[i] = startingPattern[i];
                }
                // Step II
                // Set/calculate user-data-length
                response[2] = (byte) (10 + data.length);
                // Prepare/set the remaining base bytes after calculating the size of the dynamic data-part
                response[3] = (byte) 0x00;
                response[4] = (byte) 0x0A;
                response[6] = (byte) 0x44;
                response[7] = from[0];
                response[8] = from[1];
                response[9] = from[2];
                response[10] = from[3];
                response[11] = to[0];
                response[12] = to[1];
                response[13] = to[2];
                response[14] = to[3];
                // Step III
                for (int i = 0; i < data.length; i++) {
                    response[i + 15] = data[i];
                }
                // Step IV
                // Prepare/set the remaining base bytes after adding the dynamic data-part
                response[10 + data.length + 5] = (byte) 0x00;
                // Step V
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[10 + data.length + 6] = CodecUtils.tableChecksum(response, 6, 10 + data.length);
                // Set response
                finalTelegram = response;
                // Packet type 0x01
            } else {
                byte[] startingPattern = new byte[]{(byte) 0x55, (byte) 0x00};
                // Non-radio layout: 0xD2, n data bytes, from (4) and value make 6 + n data bytes,
                // followed by 7 optional bytes (0x03, target (4), 0xFF, 0x00) and one checksum, so
                // 20 + n bytes. For n = 4 the array has 24 bytes, byte 2 is 10, from is at 11 to
                // 14, value at 15, the target at 17 to 20 and the checksum at 23 covers the 17
                // bytes 6 to 22. Byte 1 stays 0, so n must not exceed 249 for the length byte to
                // stay correct.
                byte[] response;
                // 6 + data length + 14
                response = new byte[20 + data.length];
                // Step I
                // Prepare/set the first two base bytes
                for (int i = 0; i < startingPattern.length; i++) {
                    response[i] = startingPattern[i];
                }
                // Step II
                // Set/calculate user-data-length
                response[2] = (byte) (6 + data.length);
                // Prepare/set the remaining base bytes after calculating the size of the dynamic data-part
                response[3] = (byte) 0x07;
                response[4] = (byte) 0x01;
                response[6] = (byte) 0xD2;
                // Step III
                for (int i = 0; i < data.length; i++) {
                    response[i + 7] = data[i];
                }
                // Step IV
                // Prepare/set the remaining base bytes after adding the dynamic data-part
                response[data.length + 7] = from[0];
                response[data.length + 8] = from[1];
                response[data.length + 9] = from[2];
                response[data.length + 10] = from[3];
                response[data.length + 11] = value;
                response[data.length + 12] = (byte) 0x03;
                // Payloads longer than 10 bytes always carry 0xFF 0xFF 0xFF 0xFF in the target
                // slot, whatever `to` holds; encodeAltData has no such rule and always writes
                // `to`.
                if (data.length > 10) {
                    response[data.length + 13] = (byte) 0xFF;
                    response[data.length + 14] = (byte) 0xFF;
                    response[data.length + 15] = (byte) 0xFF;
                    response[data.length + 16] = (byte) 0xFF;
                } else {
                    response[data.length + 13] = to[0];
                    response[data.length + 14] = to[1];
                    response[data.length + 15] = to[2];
                    response[data.length + 16] = to[3];
                }
                response[data.length + 17] = (byte) 0xFF;
                response[data.length + 18] = (byte) 0x00;
                // Step V
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[data.length + 19] = CodecUtils.tableChecksum(response, 6, 13 + data.length);
                // Set response
                finalTelegram = response;
            }

            return finalTelegram;
        } catch (Exception e) {
            /* Nothing to handle here */
        }
        return null;
    }

    /**
     * Build encoded message for telegram type 0xD1.
     *
     * @param data    Data to send.
     * @param from    Source address (of local module).
     * @param to      Target address (of remote module).
     * @param value   Value to attach.
     * @param isRadio Selects the layout with packet type 0x0A instead of 0x01.
     * @return Byte array of the resulting telegram.
     */
    private static byte[] encodeAltData(byte[] data, byte[] from, byte[] to, byte value, boolean isRadio) {
        try {
            byte[] finalTelegram = null;

            // Packet type 0x0A
            if (isRadio) {
                byte[] startingPattern = new byte[]{(byte) 0x55, (byte) 0x00};
                // Same radio layout as encodeData, with 0x46 at index 6 and status byte 0x00.
                byte[] response;
                // 17 + data length
                response = new byte[17 + data.length];
                // Step I
                // Prepare/set the first two base bytes
                for (int i = 0; i < startingPattern.length; i++) {
                    response[i] = startingPattern[i];
                }
                // Step II
                // Set/calculate user-data-length
                response[2] = (byte) (10 + data.length);
                // Prepare/set the remaining base bytes after calculating the size of the dynamic data-part
                response[3] = (byte) 0x00;
                response[4] = (byte) 0x0A;
                response[6] = (byte) 0x46;
                response[7] = from[0];
                response[8] = from[1];
                response[9] = from[2];
                response[10] = from[3];
                response[11] = to[0];
                response[12] = to[1];
                response[13] = to[2];
                response[14] = to[3];
                // Step III
                for (int i = 0; i < data.length; i++) {
                    response[i + 15] = data[i];
                }
                // Step IV
                // Prepare/set the remaining base bytes after adding the dynamic data-part
                response[10 + data.length + 5] = (byte) 0x00;
                // Step V
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[10 + data.length + 6] = CodecUtils.tableChecksum(response, 6, 10 + data.length);
                // Set response
                finalTelegram = response;
                // Packet type 0x01
            } else {
                byte[] startingPattern = new byte[]{(byte) 0x55, (byte) 0x00};
                // Same non-radio layout as encodeData, with 0xD1 at index 6. Here the target bytes
                // are always `to`, whatever the data length.
                byte[] response;
                // 6 + data length + 14
                response = new byte[20 + data.length];
                // Step I
                // Prepare/set the first two base bytes
                for (int i = 0; i < startingPattern.length; i++) {
                    response[i] = startingPattern[i];
                }
                // Step II
                // Set/calculate user-data-length
                response[2] = (byte) (6 + data.length);
                // Prepare/set the remaining base bytes after calculating the size of the dynamic data-part
                response[3] = (byte) 0x07;
                response[4] = (byte) 0x01;
                response[6] = (byte) 0xD1;
                // Step III
                for (int i = 0; i < data.length; i++) {
                    response[i + 7] = data[i];
                }
                // Step IV
                // Prepare/set the remaining base bytes after adding the dynamic data-part
                response[data.length + 7] = from[0];
                response[data.length + 8] = from[1];
                response[data.length + 9] = from[2];
                response[data.length + 10] = from[3];
                response[data.length + 11] = value;
                response[data.length + 12] = (byte) 0x03;
                response[data.length + 13] = to[0];
                response[data.length + 14] = to[1];
                response[data.length + 15] = to[2];
                response[data.length + 16] = to[3];
                response[data.length + 17] = (byte) 0xFF;
                response[data.length + 18] = (byte) 0x00;
                // Step V
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[data.length + 19] = CodecUtils.tableChecksum(response, 6, 13 + data.length);
                // Set response
                finalTelegram = response;
            }

            return finalTelegram;
        } catch (Exception e) {
            /* Nothing to handle here */
        }
        return null;
    }

    /**
     * Build encoded message for telegram type 0xD4.
     *
     * @param data    Data to send.
     * @param from    Source address (of local module).
     * @param to      Target address (of remote module).
     * @param isRadio Selects the layout with packet type 0x0A instead of 0x01.
     * @return Byte array of the resulting telegram.
     */
    private static byte[] encodeRaw(byte[] data, byte[] from, byte[] to, boolean isRadio) {
        try {
            byte[] finalTelegram = null;

            // Packet type 0x0A
            if (isRadio) {
                byte[] startingPattern = new byte[]{(byte) 0x55, (byte) 0x00};
                // Same radio layout as encodeData, except that byte 6 is 0x45 and the status byte
                // after the data is 0xFF instead of 0x00.
                byte[] response;
                // 17 + data length
                response = new byte[17 + data.length];
                // Step I
                // Prepare/set the first two base bytes
                for (int i = 0; i < startingPattern.length; i++) {
                    response[i] = startingPattern[i];
                }
                // Step II
                // Set/calculate user-data-length
                response[2] = (byte) (10 + data.length);
                // Prepare/set the remaining base bytes after calculating the size of the dynamic data-part
                response[3] = (byte) 0x00;
                response[4] = (byte) 0x0A;
                response[6] = (byte) 0x45;
                response[7] = from[0];
                response[8] = from[1];
                response[9] = from[2];
                response[10] = from[3];
                response[11] = to[0];
                response[12] = to[1];
                response[13] = to[2];
                response[14] = to[3];
                // Step III
                for (int i = 0; i < data.length; i++) {
                    response[i + 15] = data[i];
                }
                // Step IV
                // Prepare/set the remaining base bytes after adding the dynamic data-part
                response[10 + data.length + 5] = (byte) 0xFF;
                // Step V
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[10 + data.length + 6] = CodecUtils.tableChecksum(response, 6, 10 + data.length);
                // Set response
                finalTelegram = response;
                // Packet type 0x01
            } else {
                byte[] startingPattern = new byte[]{(byte) 0x55, (byte) 0x00};
                byte[] response;
                // 6 + data length + 14
                response = new byte[20 + data.length];
                // Step I
                // Prepare/set the first two base bytes
                for (int i = 0; i < startingPattern.length; i++) {
                    response[i] = startingPattern[i];
                }
                // Step II
                // Set/calculate user-data-length
                response[2] = (byte) (6 + data.length);
                // Prepare/set the remaining base bytes after calculating the size of the dynamic data-part
                response[3] = (byte) 0x07;
                response[4] = (byte) 0x01;
                response[6] = (byte) 0xD4;
                // Step III
                for (int i = 0; i < data.length; i++) {
                    response[i + 7] = data[i];
                }
                // Step IV
                // Prepare/set the remaining base bytes after adding the dynamic data-part
                response[data.length + 7] = from[0];
                response[data.length + 8] = from[1];
                response[data.length + 9] = from[2];
                response[data.length + 10] = from[3];
                // This builder takes no value, so the slot after the source is always 0x00.
                response[data.length + 11] = (byte) 0x00;
                response[data.length + 12] = (byte) 0x03;
                response[data.length + 13] = to[0];
                response[data.length + 14] = to[1];
                response[data.length + 15] = to[2];
                response[data.length + 16] = to[3];
                response[data.length + 17] = (byte) 0xFF;
                response[data.length + 18] = (byte) 0x00;
                // Step V
                // Calculate/compute the packet-chk-byte
                response[5] = CodecUtils.tableChecksum(response, 1, 4);
                // Calculate/compute the data-chk-byte
                response[data.length + 19] = CodecUtils.tableChecksum(response, 6, 13 + data.length);
                // Set response
                finalTelegram = response;
            }

            return finalTelegram;
        } catch (Exception e) {
            /* Nothing to handle here */
        }
        return null;
    }

    /**
     * Build a frame (+ some bytes) out of an encoded telegram (payload).
     *
     * @param telegram Telegram as a byte-array to build a message for.
     * @param sid      (Sender) base-id of local gateway/modules, the first 4 bytes are used
     * @return Frame of header (6 bytes) + telegram + sender id (4 bytes) + checksum (1 byte).
     */
    public static byte[] buildFrame(byte[] telegram, byte[] sid) {
        // Create a byte-array with header + telegram + sender id + checksum
        byte[] frame = new byte[telegram.length + 6 + 5];
        // Step I
        // Encode length to 2 bytes (short)
        short len = (short) telegram.length;
        // ByteBuffer writes big-endian, so a 20-byte telegram gives 0x00 0x14. A telegram longer
        // than 32767 bytes turns the short negative and the length field wraps.
        byte[] length = ByteBuffer.allocate(Short.BYTES).putShort(len).array();
        // Step II
        // Add the header (preamble)
        frame[0] = (byte) 0x55;
        // Add the length of the encoded message
        frame[1] = length[0];
        frame[2] = length[1];
        // Add the optional length in bytes
        frame[3] = (byte) 0x04;
        // Add the payload-type of the encoded message
        frame[4] = (byte) 0x07;
        // Add the checksum for the header
        frame[5] = CodecUtils.tableChecksum(frame, 1, 4);
        // Step III
        // Add the encoded message
        for (int i = 0; i < telegram.length; i++) {
            // The header checksum is taken before the telegram is copied in. This order is fine
            // because it only reads indices 1 to 4. The final checksum covers the telegram plus
            // sid, i.e. telegram.length + 4 bytes from index 6, and has to stay last.
            frame[i + 6] = telegram[i];
        }
        // Step IV
        // Add the source-id of the (local) device/module
        frame[telegram.length + 6] = sid[0];
        // Only the first 4 bytes of sid are used. A shorter sid throws
        // ArrayIndexOutOfBoundsException, which is not caught here, unlike in the telegram
        // builders.
        frame[telegram.length + 6 + 1] = sid[1];
        frame[telegram.length + 6 + 2] = sid[2];
        frame[telegram.length + 6 + 3] = sid[3];
        // Step V
        // Add the checksum for the main-packet
        frame[telegram.length + 6 + 4] = CodecUtils.tableChecksum(frame, 6, frame.length - 6 - 1);

        // Debug
        if (AppSettings.debug) {
            // Printed only after the checksum is written, so the logged hex matches the bytes
            // returned.
            AirConfig.printMessage("SEND/IP >> " + CodecUtils.toHexString(frame) + " >>", 12, msgSent, true, true);
        }

        return frame;
    }
}
