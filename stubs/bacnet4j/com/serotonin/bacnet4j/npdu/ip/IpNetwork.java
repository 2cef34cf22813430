// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.npdu.ip;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.BiConsumer;

/**
 * BACnet/IP data link (ASHRAE 135 Annex J): one UDP socket on all local addresses, and the BVLC
 * header (0x81, function, 2-byte length) around each NPDU.
 */
public class IpNetwork {
	private static final int ORIGINAL_UNICAST = 0x0a;
	private static final int ORIGINAL_BROADCAST = 0x0b;

	private final String broadcastAddress;
	private final int port;
	private DatagramSocket socket;

	IpNetwork(String broadcastAddress, int port) {
		this.broadcastAddress = broadcastAddress;
		this.port = port;
	}

	/**
	 * Binds the port and starts the receive thread, which hands each NPDU with its sender to the
	 * receiver. The address is reusable, so another BACnet program on this machine can bind it too.
	 */
	public void initialize(BiConsumer<InetSocketAddress, byte[]> receiver) throws IOException {
		DatagramSocket s = new DatagramSocket(null);
		s.setReuseAddress(true);
		s.setBroadcast(true);
		s.bind(new InetSocketAddress(port));
		socket = s;
		Thread t = new Thread(() -> {
			byte[] buf = new byte[1500];
			while (!s.isClosed()) {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				try {
					s.receive(p);
				} catch (IOException e) {
					break;
				}
				if (p.getLength() < 6 || buf[0] != (byte) 0x81
						|| (buf[1] != ORIGINAL_UNICAST && buf[1] != ORIGINAL_BROADCAST)) {
					continue;
				}
				try {
					receiver.accept((InetSocketAddress) p.getSocketAddress(), Arrays.copyOfRange(buf, 4, p.getLength()));
				} catch (RuntimeException e) {
					// a malformed frame is dropped
				}
			}
		}, "BACnet/IP receive " + port);
		t.setDaemon(true);
		t.start();
	}

	public void sendBroadcast(byte[] npdu) throws IOException {
		send(ORIGINAL_BROADCAST, new InetSocketAddress(broadcastAddress, port), npdu);
	}

	public void send(InetSocketAddress to, byte[] npdu) throws IOException {
		send(ORIGINAL_UNICAST, to, npdu);
	}

	private void send(int function, InetSocketAddress to, byte[] npdu) throws IOException {
		byte[] frame = new byte[4 + npdu.length];
		frame[0] = (byte) 0x81;
		frame[1] = (byte) function;
		frame[2] = (byte) (frame.length >> 8);
		frame[3] = (byte) frame.length;
		System.arraycopy(npdu, 0, frame, 4, npdu.length);
		socket.send(new DatagramPacket(frame, frame.length, to));
	}

	/** Closes the socket, which ends the receive thread. */
	public void terminate() {
		if (socket != null) {
			socket.close();
		}
	}
}
