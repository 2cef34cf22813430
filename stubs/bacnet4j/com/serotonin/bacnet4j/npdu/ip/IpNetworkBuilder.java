// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.npdu.ip;

public class IpNetworkBuilder {
	private String broadcastAddress;
	private int port;

	/** The prefix length is not used: broadcasts go to the address as given. */
	public IpNetworkBuilder withBroadcast(String broadcastAddress, int networkPrefixLength) {
		this.broadcastAddress = broadcastAddress;
		return this;
	}

	/** The local UDP port, which is also the port broadcasts are sent to. */
	public IpNetworkBuilder withPort(int port) {
		this.port = port;
		return this;
	}

	public IpNetwork build() {
		return new IpNetwork(broadcastAddress, port);
	}
}
