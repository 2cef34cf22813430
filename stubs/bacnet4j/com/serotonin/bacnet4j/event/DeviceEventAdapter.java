// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.event;

import com.serotonin.bacnet4j.RemoteDevice;
import com.serotonin.bacnet4j.RemoteObject;

/**
 * Listener for device events; subclasses override what they need.
 */
public class DeviceEventAdapter {
	/** Gets what another method of this listener threw. */
	public void listenerException(Throwable e) {
	}

	public void iAmReceived(RemoteDevice d) {
	}

	public void iHaveReceived(RemoteDevice d, RemoteObject o) {
	}
}
