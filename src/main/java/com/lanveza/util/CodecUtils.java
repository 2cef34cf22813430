/*
 * Static helpers that convert between bytes, hex text, bit fields and numbers, pack and checksum
 * small binary frames, scale temperatures and ranges, and handle a few GUI, file, AES and
 * text-escaping tasks. Most methods depend only on their arguments. The exceptions are the shared
 * default directory, the AES key fields that encryptAes and decryptAes rebuild from the secret on
 * each call, and flashComponent, which drives a Swing timer. setBit, isBitSet, readBits and
 * setUpperBits count bits from the least significant bit of an int, while readIntBits,
 * readLongBits, bitsToBytes and bytesToBits count from the most significant bit of the first byte.
 * Several helpers print failures and return null, zero, false or a partial value instead of
 * throwing.
 */
package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.CharacterIterator;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.Timer;
import javax.swing.filechooser.FileSystemView;

import net.lingala.zip4j.core.ZipFile;

import org.apache.commons.io.FileUtils;

public final class CodecUtils {

    /**
     * Shared, mutable default directory, seeded once at class load from the platform file-system
     * view; setDefaultDirectory replaces it for every later caller of getDefaultDirectory2, and a
     * null is stored as given.
     */
    private static File defaultDirectory = FileSystemView.getFileSystemView().getDefaultDirectory();

    /** All the hex digits. */
    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F'};
    /**
     * Key state written by setKey and read right after by encryptAes and decryptAes; both call
     * setKey first, so the key in use comes from the secret passed to that same call.
     */
    private static SecretKeySpec aesKey;
    private static byte[] keyBytes;

    /**
     * Lookup table for tableChecksum, indexed by the running checksum XOR the next byte, both
     * taken as 0..255; entries are shorts narrowed back to a byte on use.
     */
    private static short crcTable[] = { 0, 7, 14, 9, 28, 27, 18, 21, 56, 63, 54, 49, 36, 35, 42, 45, 112, 119, 126, 121,
            108, 107, 98, 101, 72, 79, 70, 65, 84, 83, 90, 93, -32, -25, -18, -23, -4, -5, -14, -11, -40, -33, -42, -47,
            -60, -61, -54, -51, -112, -105, -98, -103, -116, -117, -126, -123, -88, -81, -90, -95, -76, -77, -70, -67,
            -57, -64, -55, -50, -37, -36, -43, -46, -1, -8, -15, -10, -29, -28, -19, -22, -73, -80, -71, -66, -85, -84,
            -91, -94, -113, -120, -127, -122, -109, -108, -99, -102, 39, 32, 41, 46, 59, 60, 53, 50, 31, 24, 17, 22, 3,
            4, 13, 10, 87, 80, 89, 94, 75, 76, 69, 66, 111, 104, 97, 102, 115, 116, 125, 122, -119, -114, -121, -128,
            -107, -110, -101, -100, -79, -74, -65, -72, -83, -86, -93, -92, -7, -2, -9, -16, -27, -30, -21, -20, -63,
            -58, -49, -56, -35, -38, -45, -44, 105, 110, 103, 96, 117, 114, 123, 124, 81, 86, 95, 88, 77, 74, 67, 68,
            25, 30, 23, 16, 5, 2, 11, 12, 33, 38, 47, 40, 61, 58, 51, 52, 78, 73, 64, 71, 82, 85, 92, 91, 118, 113, 120,
            127, 106, 109, 100, 99, 62, 57, 48, 55, 34, 37, 44, 43, 6, 1, 8, 15, 26, 29, 20, 19, -82, -87, -96, -89,
            -78, -75, -68, -69, -106, -111, -104, -97, -118, -115, -124, -125, -34, -39, -48, -41, -62, -59, -52, -53,
            -26, -31, -24, -17, -6, -3, -12, -13};

    /**
     * Formats epoch milliseconds in the default locale and time zone; AirConfig.hw selects a
     * month-first 12-hour pattern with AM/PM, otherwise a day-first 24-hour one. A new formatter
     * is built per call, so no formatter is shared between threads.
     */
    public static String formatDate(final long date) {
        SimpleDateFormat sdf;

        if (AirConfig.hw) {
            sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
        } else {
            sdf = new SimpleDateFormat("dd. MMM, yyyy HH:mm");
        }

        return sdf.format(new Date(date));
    }

    public static File getDefaultDirectory2() {
        return defaultDirectory;
    }

    public static void setDefaultDirectory(final File file) {
        defaultDirectory = file;
    }

    /**
     * Gets the hex string representation of the value in question.
     * 
     * @param data
     *            The bytes to convert into a hex string.
     * @return The hex string representation of the value in question.
     */
    public static String toHexString(final byte[] data) {
        final StringBuffer buff = new StringBuffer();
        for (int index = 0; index < data.length; index++) {
            buff.append(byteToHex(data[index]));
        }
        return buff.toString();
    }

    public static String toHexStringTrimmed(final byte[] data, final boolean trimLeading) {
        boolean leadingZeros = true;

        final StringBuffer buff = new StringBuffer();
        for (int index = 0; index < data.length; index++) {
            // Once a non-zero byte is seen the flag stays false, so only the leading run of zero
            // bytes is dropped: {0x00, 0x01, 0x00} gives "0100", and all-zero or empty input gives
            // "".
            leadingZeros &= ((data[index] & 0xFF) == 0);
            if (!leadingZeros) {
                buff.append(byteToHex(data[index]));
            }
        }
        return buff.toString();
    }

    /**
     * The long is read as eight bytes, most significant first, and leading zero bytes are skipped,
     * so 0x1F00L gives "1F00" and 0 gives "".
     */
    public static String longToHexString(final long data, final boolean trimLeading) {
        boolean leadingZeros = true;

        final StringBuffer buff = new StringBuffer();
        for (int index = 7; index >= 0; index--) {
            final byte value = (byte) (data >>> (8 * index));
            leadingZeros &= (value == 0);
            if (!leadingZeros) {
                buff.append(byteToHex(value));
            }
        }
        return buff.toString();
    }

    public static String intToHexString(final int data) {
        return intToHexStringTrimmed(data, true);
    }

    /**
     * With keepLeadingZeros true all four bytes are written, so 255 gives "000000FF"; with false
     * the leading zero bytes are dropped, giving "FF", and 0 gives "". intToHexString uses the
     * true form, so its output is always eight digits.
     */
    public static String intToHexStringTrimmed(final int data, final boolean keepLeadingZeros) {
        boolean leadingZeros = true;

        final StringBuffer buff = new StringBuffer();
        for (int index = 3; index >= 0; index--) {
            final byte value = (byte) (data >>> (8 * index));
            leadingZeros &= (value == 0);
            if ((leadingZeros && keepLeadingZeros) || !leadingZeros) {
                buff.append(byteToHex(value));
            }
        }
        return buff.toString();
    }

    /**
     * The loop appends all four bytes as eight digits and the tail keeps the last two, which are
     * the low byte: 0x1234 gives "34" and -1 gives "FF".
     */
    public static String lastTwoHexDigits(final int data, final int zeros) {
        boolean leadingZeros = true;

        final StringBuffer buff = new StringBuffer();
        for (int index = 3; index >= 0; index--) {
            final byte value = (byte) (data >>> (8 * index));
            leadingZeros &= (value == 0);
            if (leadingZeros | !leadingZeros) {
                buff.append(byteToHex(value));
            }
        }

        if (buff.length() <= 2) {
            return buff.toString();
        }

        return buff.toString().substring(buff.length() - 2);
    }

    /**
     * Gets the hex string representation of the value in question.
     * 
     * @param data
     *            The byte to convert into a hex string.
     * @return The hex string representation of the value in question.
     */
    public static String byteToHex(final byte data) {
        final char[] array = new char[2];
        // The byte is sign-extended to int before the shift, so the 0x0F mask is what keeps the
        // index within 0..15; (byte) 0xA5 gives "A5", always in upper case.
        array[0] = hexDigits[(data >>> 4) & 0x0F];
        array[1] = hexDigits[data & 0x0F];
        return new String(array);
    }

    /**
     * Gets the byte array representation of the value represented in the hex string in question.
     * 
     * @param data
     *            The hex string to convert into a byte array.
     * @return The byte array representation of the value represented in the hex string in question
     * @exception IllegalArgumentException
     *                If the parameter's length is not divisible by 2 or if it has a non-hex character
     */
    public static byte[] hexToBytes(final String data) {
        if ((data.length() & 0x1) != 0) {
            throw new IllegalArgumentException("fromHexString requires an even number of hex characters");
        }

        // Each byte takes two characters, high nibble first, so "0a" and "0A" both give 10; an
        // empty string gives an empty array, and a bad character throws from hexCharValue.
        final byte[] data1 = new byte[data.length() / 2];
        for (int index1 = 0, index2 = 0, l = data.length(); index1 < l; index1 += 2, index2++) {
            data1[index2] = (byte) ((hexCharValue(data.charAt(index1)) << 4) | hexCharValue(data.charAt(index1 + 1)));
        }
        return data1;
    }

    public static int toUnsignedShort(final byte data0, final byte data1) {
        // Big-endian; masking with 0xFF stops sign extension, so (byte) 0xFF, (byte) 0x01 gives
        // 65281 rather than a negative value, and the result stays within 0..65535.
        final int data = ((data0 & 0xFF) << 8) | (data1 & 0xFF);
        return data;
    }

    public static int toUnsignedInt24(final byte hiByte, final byte midByte, final byte loByte) {
        // Same masking for three bytes, hiByte first, giving 0..16777215.
        return ((hiByte << 16) & 0x00FF0000) | ((midByte << 8) & 0x0000FF00) | (loByte & 0x000000FF);
    }

    /**
     * Returns the integer value of the hex character in question.
     * 
     * @param hexChar
     *            The hex character to interpret.
     * @return The integer value of the hex character in question.
     * @exception IllegalArgumentException
     *                If the character is not a hex character
     */
    private static int hexCharValue(final char hexChar) {
        if ((hexChar >= '0') && (hexChar <= '9')) {
            return hexChar - '0';
        }

        if ((hexChar >= 'a') && (hexChar <= 'f')) {
            return (hexChar - 'a') + 10;
        }

        if ((hexChar >= 'A') && (hexChar <= 'F')) {
            return (hexChar - 'A') + 10;
        }

        throw new IllegalArgumentException("Invalid hex character: " + hexChar);
    }

    /**
     * Flashes the background of the component twice with the given color, then restores it. Does nothing for a null
     * component or one that is already flashing.
     */
    public static synchronized void flashComponent(final Component component, final Color color, final int times) {
        // The name "FlashingComponent" marks a component in mid-flash, so a second call while the
        // timer runs returns at once instead of saving the flash color as the original background.
        if ((component == null)
                || ((component.getName() != null) && component.getName().equals("FlashingComponent"))) {
            return;
        }
        // Four toggles at 250 ms each show the color, the original, the color and the original
        // again, after which the timer stops itself and restores the saved background and name;
        // the first toggle fires at once because the initial delay is 0.
        final int count = 2 << 1;
        final Timer t = new Timer(250, new ActionListener() {
            private boolean visible = true;
            private int remainingToggles = count;
            // These fields are captured when the listener is built, before the marker name is set,
            // so the component's own name, not the marker, is restored at the end.
            private Color originalBackground = component.getBackground();
            private String originalName = component.getName();

            @Override
            public final void actionPerformed(final ActionEvent e) {
                component.setBackground(visible ? color : originalBackground);
                visible = !visible;
                --remainingToggles;
                if (remainingToggles == 0) {
                    ((Timer) e.getSource()).stop();
                    component.setBackground(originalBackground);
                    component.setName(originalName);
                }
            }
        });

        component.setName("FlashingComponent");
        t.setInitialDelay(0);
        t.start();
    }

    /**
     * Copies length bytes from offset and folds them from a start of 0 as crc = crcTable[crc XOR
     * byte]; an empty range returns 0, and a range past the array's end throws from arraycopy.
     */
    public static byte tableChecksum(final byte[] data, final int offset, final int length) {
        final byte[] array = new byte[length];
        System.arraycopy(data, offset, array, 0, length);
        byte crc = 0;
        for (final byte datum : array) {
            final short crcNew = (short) (datum & 0xFF);
            final short xor16 = (short) ((crc & 0xFF) ^ crcNew);
            crc = (byte) crcTable[xor16];
        }
        return crc;
    }

    /**
     * Splits the long into eight big-endian bytes and checksums only the last four, the low 32
     * bits, so 0x1_00000005L and 5L give the same result.
     */
    public static byte checksum(final long llstrenb) {
        final byte[] array = new byte[Long.SIZE / Byte.SIZE];
        long lenb = llstrenb;
        for (int i = 7; i >= 0; --i) {
            array[i] = (byte) (lenb & 0xFF);
            lenb = lenb >> 8;
        }

        return tableChecksum(array, 4, 4);
    }

    /**
     * Uses a fresh Random per call; the result is 0..bound1-1, and a bound of zero or less throws
     * IllegalArgumentException.
     */
    public static int randomInt(final int bound1) {
        final Random rand = new Random();

        return rand.nextInt(bound1);
    }

    /**
     * Bits count from the least significant; Java uses only the low five bits of an int shift
     * count, so index 32 acts as index 0.
     */
    public static int setBit(final int bits, final int bitIndex) {
        return bits | (1 << bitIndex);
    }

    public static int clearBit(final int bits, final int bitIndex) {
        return bits & (~(1 << bitIndex));
    }

    public static boolean isBitSet(final int bits, final int bitIndex) {
        final int bitValue = 1 << bitIndex;
        return ((bits & bitValue) == bitValue);
    }

    /**
     * Shifts the low eight bits of number left by bitShift into a byte pair: bits that stay below
     * 8 go to data1[1], and bits pushed past 7 go to data1[0]. For number 0x81 and bitShift 1, bit
     * 0 lands on bit 1 of data1[1] and bit 7 on bit 0 of data1[0], giving {0x01, 0x02}.
     */
    public static byte[] toShiftedBytes(final int number, final int bitShift) {
        final byte[] data1 = new byte[2];

        int i = 0; // bit index into number
        int resultLsb = 0;
        int resultMsb = 0;
        // A shift above 7 fills both bytes with random values from 0 to 254 instead.
        if (bitShift > 7) {
            data1[0] = (byte) randomInt(255);
            data1[1] = (byte) randomInt(255);
        } else {
            for (i = 0; i < 8; i++) {
                if (isBitSet(number, i)) {
                    final int iAdjusted = i + bitShift;
                    if (iAdjusted < 8) {
                        resultMsb = setBit(resultMsb, iAdjusted);
                    } else {
                        resultLsb = setBit(resultLsb, iAdjusted - 8);
                    }
                }
            }
            data1[0] = (byte) resultLsb;
            data1[1] = (byte) resultMsb;
        }
        return data1;
    }

    /**
     * Rounded to the nearest whole degree: 100 gives 37.78 and so 38.
     */
    public static int fahrenheitToCelsius(final int fahrenheit) {
        return Math.round((5 * (fahrenheit - 32)) / 9f);
    }

    public static int celsiusToFahrenheit(final int centigrade) {
        // 37 gives 66.6, which rounds to 67, plus 32 is 99.
        return Math.round((9 * centigrade) / 5f) + 32;
    }

    public static double roundToTwoDecimals(final double number, final int precision) {
        // The factor is fixed at 100 and Math.round rounds half up: 3.14159 becomes 314.159, then
        // 314, then 3.14.
        final long p = (long) Math.pow(10, 2);
        final double d1 = number * p;
        final long d2 = Math.round(d1);
        return ((double) d2) / p;
    }

    public static byte[] buildFrame(final byte data0, final byte data1, final byte data2, final byte data3,
            final byte data4) {
        String data6 = "";

        // Builds 24 bits, most significant first: the low 6 bits of data0, 7 of data1, 3 of data2
        // and 8 of data3. A data0 above 63 or data1 above 127 makes its binary text longer than
        // its width and shifts every later field.
        final String data5 = String.format("%6s", Integer.toBinaryString(data0 & 0xFF)).replace(' ', '0')
                + String.format("%7s", Integer.toBinaryString(data1 & 0xFF)).replace(' ', '0')
                + String.format("%3s", Integer.toBinaryString(data2 & 0b111)).replace(' ', '0')
                + String.format("%8s", Integer.toBinaryString(data3 & 0xFF)).replace(' ', '0');

        // reverse the bit string
        for (int i = 0; i < data5.length(); i++) {
            // After reversing, index j of the string holds bit j counted from the least
            // significant end of the 24-bit value.
            data6 += data5.charAt((data5.length() - 1) - i);
        }

        final char[] bits = data6.toCharArray();
        // For 24 bits this is 8, not 0, so the array grows to 32 bits and four bytes.
        final int trailingZeros = (8 - (bits.length % 8));

        // pad with trailing zeros
        final char[] data = new char[bits.length + trailingZeros];
        System.arraycopy(bits, 0, data, 0, bits.length);
        for (int i = 0; i < trailingZeros; i++) {
            data[bits.length + i] = '0';
        }

        // convert bits to bytes
        final byte[] bytes = new byte[data.length / 8];
        for (int j = 0; j < data.length; j++) {
            if (data[j] == '1') {
                // Bit j goes to position j % 8 of byte (length - 1 - j / 8), so the last byte gets
                // data3, the two middle ones the data0, data1 and data2 bits, and byte 0 only the
                // zero padding.
                bytes[bytes.length - (j / 8) - 1] |= 1 << (j % 8);
            }
        }

        // Shifting left by one byte drops the empty byte 0 and frees the last slot for data4. For
        // example data0 1, data1 0, data2 0, data3 0x7F and data4 9 give {0x04, 0x00, 0x7F, 0x09}.
        for (int i = 0; i < (bytes.length - 1); i++) {
            bytes[i] = bytes[i + 1];
        }

        bytes[3] = data4;

        return bytes;
    }

    public static byte[] intToBytes(final int value) {
        // Big-endian, most significant byte first: 0x01020304 gives {1, 2, 3, 4}.
        return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
    }

    /**
     * Extracts numBits bits starting at bit startPos, counted from the least significant, into the
     * low end of the result: bits 2 to 4 of 0b101100 give 0b011, which is 3.
     */
    public static int readBits(final int bitBlock, final int numBits, final int startPos) {
        int result = 0;

        for (int i = startPos; i < (startPos + numBits); i++) {
            if (isBitSet(bitBlock, i)) {
                result = setBit(result, i - startPos);
            }
        }
        return result;
    }

    /**
     * Bit 0 is the most significant bit of bitBlock[0], and each bit read becomes the new lowest
     * bit: {(byte) 0xA5} from 0 for 4 bits gives 0b1010, which is 10. An index past the array is
     * printed, and the bits read so far are returned.
     */
    public static long readLongBits(final byte[] bitBlock, final int startPos, final int numBits) {
        long result = 0;
        try {
            for (int i = startPos; i < (numBits + startPos); i++) {
                final int bytePosition = i / 8;
                final int bitPosition = i % 8;
                result = result << 1;
                // The shifted byte is sign-extended, but & 1 keeps only the wanted bit.
                result |= (bitBlock[bytePosition] >> (7 - bitPosition)) & 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Works like readLongBits but builds an int, with bits as the start position and length as the
     * count; reading more than 32 bits keeps only the last 32.
     */
    public static int readIntBits(final byte[] data0, final int bits, final int length) {
        int data1 = 0;

        try {

            for (int i = bits; i < (length + bits); i++) {
                final int bytePosition = i / 8;
                final int bitPosition = i % 8;
                data1 = data1 << 1;
                data1 |= (data0[bytePosition] >> (7 - bitPosition)) & 0b1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data1;
    }

    /**
     * Copies the low (stopPos - startPos) bits of bitBlock up to positions startPos..stopPos-1 and
     * only ever sets bits: 0b0101 with 4 and 8 gives 0x55.
     */
    public static int setUpperBits(final int bitBlock, final int startPos, final int stopPos) {
        int result = bitBlock;

        for (int i = startPos; i < stopPos; i++) {
            if (isBitSet(bitBlock, i - startPos)) {
                result = setBit(result, i);
            }
        }
        return result;
    }

    public static int bytesToInt(final byte[] data) {
        // Reads the first four bytes big-endian, the ByteBuffer default; fewer than four throws
        // BufferUnderflowException, and any extra bytes are ignored.
        return ByteBuffer.wrap(data).getInt();
    }

    public static final byte[] intToByteArray(final int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /**
     * Writes the low length bits of value into bitBlock[startPos..startPos+length-1], most
     * significant first, and only sets entries: value 5, start 0, length 4 sets indices 1 and 3.
     * Entries that are already true stay true.
     */
    public static void writeIntBits(final boolean[] bitBlock, final int value, final int startPos, final int length) {
        final byte[] bytes = intToByteArray(value);
        final boolean[] bitBlock2 = bytesToBits(bytes);
        for (int i = 0; i < length; i++) {
            if (bitBlock2[bitBlock2.length - 1 - i]) {
                bitBlock[startPos + (length - 1) - i] = true;
            }
        }
    }

    /**
     * Writes the byte's eight bits, most significant first, into bitBlock[40..47] and only sets
     * entries, so bitBlock needs at least 48 entries.
     */
    public static void writeByteBits(final boolean[] bitBlock, final byte value, final int startPos, final int length) {
        final byte[] bytes = { value };
        final boolean[] bitBlock2 = bytesToBits(bytes);

        for (int i = 8 - 1; i >= 0; i--) {
            if (bitBlock2[bitBlock2.length - 1 - i]) {
                bitBlock[47 - i] = true;
            }
        }
    }

    public static byte[] bitsToBytes(final boolean[] bits) {
        // Groups the bits eight per byte, with the first of each group becoming bit 7; a trailing
        // group shorter than eight is dropped, so 12 bits give one byte.
        final byte[] bytes = new byte[bits.length >> 3];

        for (int byteIndex = 0; byteIndex < bytes.length; byteIndex++) {
            for (int bitIndex = 0; bitIndex <= 7; ++bitIndex) {
                if (bits[byteIndex << 3 | bitIndex]) {
                    bytes[byteIndex] |= 1 << (7 - bitIndex);
                } else {
                    bytes[byteIndex] &= ~(1 << (7 - bitIndex));
                }
            }
        }
        return bytes;
    }

    public static byte setBit(final byte data, final int bitIndex) {
        return (byte) (data | (1 << bitIndex));
    }

    /**
     * Works as the inverse of bitsToBytes: bit i is bit (7 - i % 8) of byte i / 8. The mask is at
     * most 0x80, so even for a sign-extended byte a set bit yields a positive AND.
     */
    private static boolean[] bytesToBits(final byte[] bytes) {
        final boolean[] bits = new boolean[bytes.length << 3];

        for (int i = 0; i <= (bytes.length << 3) - 1; ++i) {
            if ((bytes[i / 8] & (1 << (7 - i % 8))) > 0) {
                bits[i] = true;
            }
        }
        return bits;
    }

    /**
     * Masks off the alpha byte, writes the hex digits in lower case and restores missing leading
     * zeros, so pure blue gives "#0000ff".
     */
    public static String colorToHex(final Color color) {
        // Convert to hex
        String hexstring = Integer.toHexString(color.getRGB() & 0x00FFFFFF);

        // buffer with zeroes
        if (hexstring.length() < 6) {
            final String zerostring = "000000";
            hexstring = zerostring.substring(0, 6 - hexstring.length()) + hexstring;
        }

        // Prefix '#' and return
        return '#' + hexstring;
    }

    public static final byte[] lowerFourBytes(final long v) {
        // Gives the big-endian low 32 bits of v, the same bytes longToBytes returns.
        final byte[] longBytes = ByteBuffer.allocate(8).putLong(v).array();
        return new byte[] { longBytes[4], longBytes[5], longBytes[6], longBytes[7] };
    }

    /**
     * Values at or below 0 give 0 and values at or above valueMax give targetMax; values in
     * between scale by targetMax / valueMax. The byte cast wraps above 127, so 30 on 0..40 into
     * 0..255 gives 191 and is returned as -65; callers must read it unsigned.
     */
    public static byte scaleToByte(final double value, final double valueMin, final double valueMax,
            final int targetMin, final int targetMax) {
        if (value <= 0) {
            return 0;
        } else if (value >= valueMax) {
            return (byte) targetMax;
        } else {
            final double d1 = (double) targetMax / valueMax;
            // rounded, not truncated: a raw value read back through interpolate() (e.g. 128 ->
            // 20.0784 on 0..40) comes out as the same raw value (128, not 127)
            final long d2 = Math.round(d1 * value);
            return (byte) d2;
        }
    }

    public static double interpolate(final int value, final double valueMin, final double valueMax, final int targetMin,
            final int targetMax) {

        double x = 0d;
        double y = 0d;
        int x0 = 0;
        int x1 = 0;

        // For a non-negative targetMax, raw 0..targetMax maps linearly onto 0..valueMax, so 51
        // with valueMax 40 and targetMax 255 gives 8.0. For a negative targetMax the line runs
        // from targetMax to valueMax and from 0 to 0, so with targetMax -100 and valueMax 40, raw
        // -50 gives 20.
        if (targetMax < 0) {
            x = 0d;
            y = valueMax;
            x0 = 0;
            x1 = targetMax;
        } else {
            x = valueMax;
            y = 0d;
            x0 = targetMax;
            x1 = 0;
        }

        if (value < x1) {
            // Out-of-range raw values clamp to the line's ends and pass through float, so they
            // carry float precision.
            return (float) y;
        } else if (value > x0) {
            return (float) x;
        }
        final double d1 = (x - y) / (long) (x0 - x1);
        // (x - y) - x equals -y, so this is d1 * (value - x1) + y, a line through (x1, y) with
        // slope d1. A targetMax of 0 makes the divisor 0, so value 0 gives NaN.
        return (d1 * (value - x1) - ((x - y) - x));
    }

    /**
     * Clamps load to 0..250 and doubles it, giving 0..500: the factor is the integer quotient 500
     * / 250 = 2, so 100 gives 200 and 300 gives 500.
     */
    public static int scaleLoad(final long load, final int loadMin, final int loadMax, final int targetMin,
            final int targetMax) {

        final int loadMinThreshold = 0;
        final int loadMaxThreshold = 250;

        final int resultMinScaled = 0;
        final int resultMaxScaled = 500;

        int result = 0;

        if (load < loadMinThreshold) {
            result = resultMinScaled;
        } else if (load > loadMaxThreshold) {
            result = resultMaxScaled;
        } else {
            final double u1 = (resultMaxScaled - resultMinScaled) / (loadMaxThreshold - loadMinThreshold);
            result = (int) (u1 * (load - loadMinThreshold));
        }

        return result;
    }

    /**
     * Converts to Fahrenheit and rounds the magnitude to a whole or half degree: a fraction below
     * 0.3 rounds down, one below 0.8 goes to .5, and anything else rounds up. 22 gives 71.6 and so
     * 71.5; a negative result is rounded on its absolute value and then gets its sign back.
     */
    public static double celsiusToFahrenheitRounded(final double value) {
        final double x = ((value * 1.8) + 32);

        double r;

        boolean sign = true;
        double d = x;

        if (d < 0.0) {
            sign = false;
            d = -d;
        }
        double y = d % 1;
        // The limits are float literals widened to double, and 0.3f and 0.8f sit just above 0.3
        // and 0.8, so a fraction of exactly 0.8 still maps to .5.
        if (y < 0.3f) {
            r = d - y;
        } else if (y < 0.8f) {
            r = d - y + 0.5f;
        } else {
            r = d - y + 1.0f;
        }
        if (!sign) {
            r = -r;
        }
        return r;
    }

    /**
     * Applies the same rounding after converting to Celsius: 73 gives 22.78 and so 22.5, while 72
     * gives 22.22 and so 22.0.
     */
    public static double fahrenheitToCelsiusRounded(final double value) {
        final double x = (((value - 32) * 5) / 9);

        double r;

        boolean sign = true;
        double d = x;

        if (d < 0.0) {
            sign = false;
            d = -d;
        }
        double y = d % 1;
        if (y < 0.3f) {
            r = d - y;
        } else if (y < 0.8f) {
            r = d - y + 0.5f;
        } else {
            r = d - y + 1.0f;
        }
        if (!sign) {
            r = -r;
        }
        return r;
    }

    public static byte[] longToBytes(final long value) {
        // Keeps only the low 32 bits of the long, big-endian: 0x1_00000002L gives {0, 0, 0, 2}.
        return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
    }

    /**
     * Returns null when reading fails, after printing the stack trace, so callers must check the
     * result.
     */
    public static byte[] readFileBytes(final String path) {
        byte[] bytes = null;
        try {
            bytes = FileUtils.readFileToByteArray(new File(path));
        } catch (final IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * length counts bytes, not characters, so "0A1B" is valid for 2; an odd length, a bad
     * character or a null string all return false.
     */
    public static boolean isValidHexOfLength(final String data, final int length) {
        try {
            final byte[] frameData = hexToBytes(data);
            if (frameData.length != length) {
                return false;
            }
        } catch (final Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Derives a 128-bit AES key from the SHA-1 digest of the UTF-8 secret, which is 20 bytes long
     * and cut to its first 16.
     */
    private static void setKey(final String myKey) {
        MessageDigest sha = null;
        try {
            keyBytes = myKey.getBytes("UTF-8");
            sha = MessageDigest.getInstance("SHA-1");
            keyBytes = sha.digest(keyBytes);
            keyBytes = Arrays.copyOf(keyBytes, 16); // use only first 128 bit
            aesKey = new SecretKeySpec(keyBytes, "AES");
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts the UTF-8 bytes with PKCS5 padding and returns standard Base64; any failure is
     * printed, and null is returned.
     */
    public static String encryptAes(final String strToEncrypt, final String secret) {
        try {
            setKey(secret);
            final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            return Base64.getEncoder().encodeToString(cipher.doFinal(strToEncrypt.getBytes("UTF-8")));
        } catch (final Exception e) {
            System.out.println("Error while encrypting: " + e.toString());
        }
        return null;
    }

    /**
     * Reverses encryptAes: it Base64-decodes the input, decrypts it with the key from the same
     * secret and builds the String in the platform default charset. A wrong secret, bad padding or
     * bad Base64 prints the error and returns null.
     */
    public static String decryptAes(final String strToDecrypt, final String secret) {
        try {
            setKey(secret);
            final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt)));
        } catch (final Exception e) {
            System.out.println("Error while decrypting: " + e.toString());
        }
        return null;
    }

    /**
     * Sets the password only for an encrypted archive and then extracts every entry into destDir;
     * any failure is printed and reported as false.
     */
    public static boolean unzipFile(final String zipFile, final String destDir, final String password) {
        try {
            final ZipFile zFile = new ZipFile(zipFile);
            if (zFile.isEncrypted()) {
                zFile.setPassword(password);
            }
            zFile.extractAll(destDir);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Doubles ' for a '...' literal (standard_conforming_strings on); all else stays as typed, in a ~ pattern too. */
    public static String escapeForQuoting(final String str) {
        final StringBuilder sb = new StringBuilder();
        final StringCharacterIterator iter = new StringCharacterIterator(str);
        // The iterator returns DONE at once for an empty string, so "" gives ""; each quote
        // becomes two, so it's becomes it''s.
        for (char ch = iter.current(); ch != CharacterIterator.DONE; ch = iter.next()) {

            if (ch == '\'') {
                sb.append("''");
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();

    }

    public static String encodeUmlauts(final String str) {
        // Lower-case umlauts and ß are replaced first. A capital followed by a lower-case letter
        // or a space then becomes a mixed-case token, and any other capital an all-caps one: "Über
        // ÖL" gives "@Ue@ber @OE@L".
        final String str2 = str.replace("ü", "@ue@").replace("ö", "@oe@").replace("ä", "@ae@").replace("ß", "@ss@");
        final String str3 = str2.replaceAll("Ü(?=[a-zäöüß ])", "@Ue@").replaceAll("Ö(?=[a-zäöüß ])", "@Oe@")
                .replaceAll("Ä(?=[a-zäöüß ])", "@Ae@");
        return str3.replace("Ü", "@UE@").replace("Ö", "@OE@").replace("Ä", "@AE@");
    }

    public static String decodeUmlauts(final String str) {
        // Maps every token back, and both capital forms decode to the same letter; text that
        // already held a token such as "@ue@" comes back as "ü". The replaceAll patterns hold no
        // regex metacharacters, so they match literally.
        final String str2 = str.replace("@ue@", "ü").replace("@oe@", "ö").replace("@ae@", "ä").replace("@ss@",
                "ß");
        final String str3 = str2.replaceAll("@Ue@", "Ü").replaceAll("@Oe@", "Ö").replaceAll("@Ae@", "Ä");
        return str3.replace("@UE@", "Ü").replace("@OE@", "Ö").replace("@AE@", "Ä");
    }

}
