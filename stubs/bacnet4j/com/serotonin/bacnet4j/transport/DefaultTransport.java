// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.transport;

import com.serotonin.bacnet4j.npdu.ip.IpNetwork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

/**
 * NPDU and APDU layer (ASHRAE 135 clauses 6 and 20): sends unconfirmed broadcasts and ReadProperty
 * requests, matches the answers to their invoke ids, and reports I-Am of device objects.
 * No segmentation, no routing to remote networks, one try per request.
 */
public class DefaultTransport {
	private static final int TIMEOUT_MS = 5000;
	private static final int DEVICE = 8;
	private static final int READ_PROPERTY = 12;
	private static final String[] ANSWERS = { null, null, "SimpleACK", "ComplexACK", "SegmentACK", "Error", "Reject", "Abort" };

	private final IpNetwork network;
	private final Map<Integer, CompletableFuture<byte[]>> pending = new ConcurrentHashMap<>();
	private final AtomicInteger nextInvokeId = new AtomicInteger();
	private BiConsumer<Integer, InetSocketAddress> iAmHandler;

	public DefaultTransport(IpNetwork network) {
		this.network = network;
	}

	public IpNetwork getNetwork() {
		return network;
	}

	/** Starts the network; iAmHandler gets the instance number and address of each device's I-Am, on the receive thread. */
	public void initialize(BiConsumer<Integer, InetSocketAddress> iAmHandler) throws IOException {
		this.iAmHandler = iAmHandler;
		network.initialize(this::received);
	}

	public void sendBroadcast(byte[] apdu) throws IOException {
		network.sendBroadcast(npdu(false, apdu));
	}

	/**
	 * ReadProperty of a device object's property; waits for the ComplexACK and returns the value as
	 * text: character string as is, unsigned as decimal, octet string as hex bytes "[c0,a8,1,14]".
	 */
	public String readProperty(InetSocketAddress to, int deviceInstance, int propertyId) throws IOException {
		int invokeId = nextInvokeId.getAndIncrement() & 0xff;
		ByteArrayOutputStream apdu = new ByteArrayOutputStream();
		apdu.write(0x00); // confirmed request, not segmented
		apdu.write(0x05); // segments not accepted, APDUs up to 1476 bytes
		apdu.write(invokeId);
		apdu.write(READ_PROPERTY);
		apdu.write(0x0c); // context tag 0, 4 bytes: object identifier
		writeUnsigned(apdu, (DEVICE << 22) | deviceInstance, 4);
		int length = propertyId < 0x100 ? 1 : 2;
		apdu.write(0x18 | length); // context tag 1: property identifier
		writeUnsigned(apdu, propertyId, length);
		CompletableFuture<byte[]> answer = new CompletableFuture<>();
		pending.put(invokeId, answer);
		try {
			network.send(to, npdu(true, apdu.toByteArray()));
			return decodeReadPropertyAck(answer.get(TIMEOUT_MS, TimeUnit.MILLISECONDS));
		} catch (TimeoutException e) {
			throw new SocketTimeoutException("no answer from " + to + " to ReadProperty " + propertyId);
		} catch (ExecutionException e) {
			throw new IOException(e.getCause().getMessage());
		} catch (InterruptedException e) {
			throw new IOException(e);
		} finally {
			pending.remove(invokeId);
		}
	}

	private static byte[] npdu(boolean expectingReply, byte[] apdu) {
		byte[] npdu = new byte[2 + apdu.length];
		npdu[0] = 0x01; // version
		npdu[1] = (byte) (expectingReply ? 0x04 : 0x00); // local network, normal priority
		System.arraycopy(apdu, 0, npdu, 2, apdu.length);
		return npdu;
	}

	private void received(InetSocketAddress from, byte[] npdu) {
		int control = npdu[1] & 0xff;
		if ((control & 0x80) != 0) {
			return; // network layer message
		}
		int i = 2;
		if ((control & 0x20) != 0) {
			i += 3 + (npdu[i + 2] & 0xff); // DNET, DLEN, DADR
		}
		if ((control & 0x08) != 0) {
			i += 3 + (npdu[i + 2] & 0xff); // SNET, SLEN, SADR
		}
		if ((control & 0x20) != 0) {
			i++; // hop count
		}
		int type = (npdu[i] & 0xff) >> 4;
		if (type == 1) {
			// I-Am: unconfirmed service 0, first the application-tagged object identifier (0xc4)
			if (npdu[i + 1] == 0 && (npdu[i + 2] & 0xff) == 0xc4) {
				int id = (int) readUnsigned(npdu, i + 3, 4);
				if (id >>> 22 == DEVICE) {
					iAmHandler.accept(id & 0x3fffff, from);
				}
			}
		} else if (type >= 2 && type <= 7) {
			CompletableFuture<byte[]> answer = pending.get(npdu[i + 1] & 0xff);
			if (answer == null) {
				return;
			}
			if (type == 3 && (npdu[i] & 0x08) == 0) {
				answer.complete(Arrays.copyOfRange(npdu, i + 3, npdu.length)); // after invoke id and service choice
			} else {
				answer.completeExceptionally(new IOException("BACnet " + ANSWERS[type] + " from " + from + ": "
						+ HexFormat.of().formatHex(npdu, i, npdu.length)));
			}
		}
	}

	/** ReadProperty-ACK: [0] object id, [1] property id, optional [2] array index, [3] { value }. */
	private static String decodeReadPropertyAck(byte[] d) throws IOException {
		int i = 1 + (d[0] & 7);
		i += 1 + (d[i] & 7);
		if ((d[i] & 0xf8) == 0x28) {
			i += 1 + (d[i] & 7);
		}
		if ((d[i] & 0xff) != 0x3e) {
			throw new IOException("ReadProperty-ACK without a value");
		}
		i++;
		int tag = (d[i] & 0xff) >> 4;
		int length = d[i] & 7;
		i++;
		if (length == 5) {
			length = d[i++] & 0xff;
			if (length == 254) {
				length = (int) readUnsigned(d, i, 2);
				i += 2;
			}
		}
		switch (tag) {
		case 2: // unsigned
			return Long.toString(readUnsigned(d, i, length));
		case 6: { // octet string
			StringBuilder text = new StringBuilder("[");
			for (int k = 0; k < length; k++) {
				text.append(k > 0 ? "," : "").append(Integer.toHexString(d[i + k] & 0xff));
			}
			return text.append("]").toString();
		}
		case 7: // character string: a character set byte (0 = UTF-8), then the text
			return new String(d, i + 1, length - 1, d[i] == 0 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
		default:
			throw new IOException("BACnet application tag " + tag + " is not decoded here");
		}
	}

	private static long readUnsigned(byte[] d, int i, int length) {
		long value = 0;
		for (int k = 0; k < length; k++) {
			value = (value << 8) | (d[i + k] & 0xff);
		}
		return value;
	}

	private static void writeUnsigned(ByteArrayOutputStream out, int value, int length) {
		for (int k = length - 1; k >= 0; k--) {
			out.write(value >> (8 * k));
		}
	}
}
