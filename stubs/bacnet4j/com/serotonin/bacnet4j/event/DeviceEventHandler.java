// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.event;

import com.serotonin.bacnet4j.RemoteDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a LocalDevice.
 */
public class DeviceEventHandler {
	private final List<DeviceEventAdapter> listeners = new CopyOnWriteArrayList<>();

	public void addListener(DeviceEventAdapter l) {
		listeners.add(l);
	}

	public void fireIAmReceived(RemoteDevice d) {
		for (DeviceEventAdapter l : listeners) {
			try {
				l.iAmReceived(d);
			} catch (Throwable e) {
				l.listenerException(e);
			}
		}
	}
}
