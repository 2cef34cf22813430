// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j;

import com.serotonin.bacnet4j.event.DeviceEventHandler;
import com.serotonin.bacnet4j.npdu.ip.IpNetwork;
import com.serotonin.bacnet4j.service.unconfirmed.WhoIsRequest;
import com.serotonin.bacnet4j.transport.DefaultTransport;
import com.serotonin.bacnet4j.type.enumerated.PropertyIdentifier;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The program's own BACnet device. It only asks: it sends Who-Is and ReadProperty and answers no
 * requests, so its device number is not sent anywhere.
 */
public class LocalDevice {
	private final DefaultTransport transport;
	private final DeviceEventHandler eventHandler = new DeviceEventHandler();
	private ExecutorService events;

	public LocalDevice(int deviceNumber, DefaultTransport transport) {
		this.transport = transport;
	}

	public LocalDevice initialize() throws IOException {
		// Listeners wait for ReadProperty answers, which come in on the receive thread, so events run
		// one after another on a thread of their own (which ends when idle).
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
			Thread t = new Thread(r, "BACnet events");
			t.setDaemon(true);
			return t;
		});
		executor.allowCoreThreadTimeOut(true);
		events = executor;
		transport.initialize(this::iAmReceived);
		return this;
	}

	public DeviceEventHandler getEventHandler() {
		return eventHandler;
	}

	public IpNetwork getNetwork() {
		return transport.getNetwork();
	}

	public void sendGlobalBroadcast(WhoIsRequest request) throws IOException {
		transport.sendBroadcast(request.encode());
	}

	/** ReadProperty of the remote device's device object; see RequestUtils.getProperty. */
	public Object readProperty(RemoteDevice d, PropertyIdentifier pid) throws IOException {
		return transport.readProperty(d.getAddress(), d.getInstanceNumber(), pid.intValue());
	}

	private void iAmReceived(int instanceNumber, InetSocketAddress from) {
		events.execute(() -> {
			RemoteDevice d = new RemoteDevice(instanceNumber, from);
			try {
				d.setModelName(readProperty(d, PropertyIdentifier.modelName).toString());
			} catch (IOException e) {
				// the model name stays null
			}
			eventHandler.fireIAmReceived(d);
		});
	}
}
