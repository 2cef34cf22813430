/*
 * Starts and restarts a BACnet/IP stack over UDP and broadcasts a discovery request. Either start
 * method builds an IpNetwork from the chosen broadcast target and the configured port, wraps it in
 * a LocalDevice, initializes it, registers a DiscoveryListener and sends Who-Is; the replies then
 * flow into that listener. The static localDevice is shared state that DiscoveryListener uses for
 * its property reads, so it must be initialized before any I-Am arrives. restartNetwork needs an
 * earlier start, because it terminates the current device's network first.
 */
package com.lanveza.bacnet;

import com.serotonin.bacnet4j.LocalDevice;
import com.serotonin.bacnet4j.npdu.ip.IpNetwork;
import com.serotonin.bacnet4j.npdu.ip.IpNetworkBuilder;
import com.serotonin.bacnet4j.service.unconfirmed.WhoIsRequest;
import com.serotonin.bacnet4j.transport.DefaultTransport;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;

import java.util.Properties;

import javax.swing.JOptionPane;

public final class BacnetNetwork {
	/**
	 * Read by DiscoveryListener for every property request; replaced on each start or restart.
	 */
	public static LocalDevice localDevice;
	
	private static IpNetwork network;
	
	private static Properties language = AirConfig.getLanguage();

	public static void startNetwork(BroadcastTarget target) {
		System.out.println(target.getDescription());
		IpNetworkBuilder networkBuilder;
		(networkBuilder = new IpNetworkBuilder()).withBroadcast(target.getBroadcastAddress(), 
			1);
		networkBuilder.withPort(AppSettings.bacnetPort);
		network = networkBuilder.build();
		try {
			localDevice = new LocalDevice(AppSettings.bacnetId, new DefaultTransport(network));
		} catch (Exception e) {
			Exception e1 = e;
			e.printStackTrace();
		}
		try {
			localDevice.initialize();
			// The listener is attached to the freshly built device, so each new device instance
			// gets exactly one listener.
			localDevice.getEventHandler().addListener(new DiscoveryListener());
			sendWhoIs();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, 
				language.getProperty("BACnetClient.Error.Text"), 
				language.getProperty("BACnetClient.Error.Title"), 
				JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void restartNetwork(final BroadcastTarget target) {
		System.out.println("RE-Init: " + target.getDescription());
		// Stops the old transport before a new network is built on the same port; this line is
		// outside any try, so calling restart before a successful start throws to the caller.
		localDevice.getNetwork().terminate();
		localDevice = null;
		IpNetworkBuilder networkBuilder;
		(networkBuilder = new IpNetworkBuilder()).withBroadcast(target.getBroadcastAddress(), 
			1);
		networkBuilder.withPort(AppSettings.bacnetPort);
		network = networkBuilder.build();
		localDevice = null;
		try {
			localDevice = new LocalDevice(AppSettings.bacnetId, new DefaultTransport(network));
		} catch (Exception e) {
			Exception e1 = e;
			e.printStackTrace();
		}
		try {
			localDevice.initialize();
			localDevice.getEventHandler().addListener(new DiscoveryListener());
			sendWhoIs();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, 
				language.getProperty("BACnetClient.Error.Text"), 
				language.getProperty("BACnetClient.Error.Title"), 
				JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public static void sendWhoIs() {
		try {
			// Send failures are printed and swallowed, so callers get no signal that discovery did
			// not go out.
			localDevice.sendGlobalBroadcast(new WhoIsRequest());
		} catch (Exception e) {
			Exception e1 = e;
			e.printStackTrace();
		}
	}
}
