// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j;

import java.net.InetSocketAddress;

/**
 * A device that answered with I-Am: its instance number, its BACnet/IP address and the model name
 * read from it (null when the read failed).
 */
public class RemoteDevice {
	private final int instanceNumber;
	private final InetSocketAddress address;
	private String modelName;

	RemoteDevice(int instanceNumber, InetSocketAddress address) {
		this.instanceNumber = instanceNumber;
		this.address = address;
	}

	int getInstanceNumber() {
		return instanceNumber;
	}

	InetSocketAddress getAddress() {
		return address;
	}

	void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelName() {
		return modelName;
	}
}
