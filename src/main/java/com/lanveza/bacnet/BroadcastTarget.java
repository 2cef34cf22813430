/*
 * Holds a description and the broadcast address that BacnetNetwork binds its network to; it has no
 * setters, and the constructor's label argument is not stored.
 */
package com.lanveza.bacnet;

public final class BroadcastTarget {
	@SuppressWarnings("unused")
	private String ipAddress = "0.0.0.0";
	private String broadcastAddress = "255.255.255.255";
	private String description = "First available";

	public BroadcastTarget(String label, String desc, String broadcast) {
		description = desc;
		broadcastAddress = broadcast;
	}

	public final String getDescription() {
		return description;
	}

	public final String getBroadcastAddress() {
		return broadcastAddress;
	}
}
