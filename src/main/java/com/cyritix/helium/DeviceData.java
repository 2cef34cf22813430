/*
 * Holds the JSON of one console device. HeliumTools binds it with a Jackson ObjectMapper set to
 * skip unknown properties, and getDeviceObjects reads each page into these objects and turns every
 * device into one table row. Each nested class is a plain bean whose getter and setter names set
 * the JSON key it binds, so renaming one changes which reply field it takes. Fields absent from a
 * reply keep their Java defaults of 0, false or null, and nothing here checks or converts a value.
 */
package com.cyritix.helium;

/**
 * One device of a tenant as the console API returns it. deviceId is the DevEUI; the join keys and
 * the class are in protocol.attributes, and lastMessage holds the last uplink with its radio data
 * (from.metadata) and the gateways that heard it (via[].metadata). The timestamp is in
 * microseconds.
 */
public class DeviceData 
{
	/**
	 * The console's numeric ID, used in the device routes; getDeviceObjects maps the DevEUI to it
	 * so getDeviceID can find it, and it stays 0 when a reply lacks an id.
	 */
	private int id;
	private String name;
	/**
	 * Key of that DevEUI-to-ID map; if two listed devices share a DevEUI, the later one wins
	 * because HashMap.put replaces the value.
	 */
	private String deviceId;
	private int tenantId;
	private boolean enabled;
	/**
	 * May be null, which the table shows as ""; otherwise the tags are joined with ", ", so
	 * {"a","b"} becomes "a, b".
	 */
	private String[] tags;
	/**
	 * When protocol or its attributes is null, getDeviceObjects substitutes an empty Attributes,
	 * so the AppEUI, AppKey and class columns read null rather than throwing.
	 */
	private Protocol protocol;
	/**
	 * Null for a device with no uplink yet; the table then leaves time and RSSI empty.
	 */
	private LastMessage lastMessage;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public LastMessage getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(LastMessage lastMessage) {
		this.lastMessage = lastMessage;
	}

	/**
	 * Only wraps attributes, mirroring the reply's protocol.attributes nesting.
	 */
	public static class Protocol {
		private Attributes attributes;

		public Attributes getAttributes() {
			return attributes;
		}

		public void setAttributes(Attributes attributes) {
			this.attributes = attributes;
		}
	}

	public static class Attributes {
		private String appEui;
		/**
		 * Passed into the table row as is; createDevice and updateDevice send it back under the
		 * same key appKey.
		 */
		private String appKey;
		private String deviceClass;

		public String getAppEui() {
			return appEui;
		}

		public void setAppEui(String appEui) {
			this.appEui = appEui;
		}

		public String getAppKey() {
			return appKey;
		}

		public void setAppKey(String appKey) {
			this.appKey = appKey;
		}

		public String getDeviceClass() {
			return deviceClass;
		}

		public void setDeviceClass(String deviceClass) {
			this.deviceClass = deviceClass;
		}
	}

	public static class LastMessage {
		/**
		 * Divided by 1000 before CodecUtils.formatDate, so 5,000,000 becomes 5,000 milliseconds; 0
		 * counts as no message and leaves both time and RSSI blank.
		 */
		private long timestamp;
		private String payload;
		private int numErrors;
		/**
		 * Put in the table with Integer.toString, so -97 becomes "-97", but only when the
		 * timestamp is non-zero.
		 */
		private int rssi;
		private From from;
		/**
		 * Null when the reply has no via array; getDeviceObjects does not read it, so check for
		 * null and empty before indexing.
		 */
		private Via[] via;

		public long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		public String getPayload() {
			return payload;
		}

		public void setPayload(String payload) {
			this.payload = payload;
		}

		public int getNumErrors() {
			return numErrors;
		}

		public void setNumErrors(int numErrors) {
			this.numErrors = numErrors;
		}

		public int getRssi() {
			return rssi;
		}

		public void setRssi(int rssi) {
			this.rssi = rssi;
		}

		public From getFrom() {
			return from;
		}

		public void setFrom(From from) {
			this.from = from;
		}

		public Via[] getVia() {
			return via;
		}

		public void setVia(Via[] via) {
			this.via = via;
		}
	}

	public static class From {
		private FromMetadata metadata;

		public FromMetadata getMetadata() {
			return metadata;
		}

		public void setMetadata(FromMetadata metadata) {
			this.metadata = metadata;
		}
	}

	/**
	 * Every radio value is held as a String, so numeric use needs parsing first.
	 */
	public static class FromMetadata {
		private String devAddr;
		private String dr;
		private String fPort;
		private String txFrequency;
		private String txModulationLoraBandwidth;
		private String txModulationLoraSpreadingFactor;
		private String txModulationLoraCodeRate;

		public String getDevAddr() {
			return devAddr;
		}

		public void setDevAddr(String devAddr) {
			this.devAddr = devAddr;
		}

		public String getDr() {
			return dr;
		}

		public void setDr(String dr) {
			this.dr = dr;
		}

		public String getfPort() {
			return fPort;
		}

		public void setfPort(String fPort) {
			this.fPort = fPort;
		}

		public String getTxFrequency() {
			return txFrequency;
		}

		public void setTxFrequency(String txFrequency) {
			this.txFrequency = txFrequency;
		}

		public String getTxModulationLoraBandwidth() {
			return txModulationLoraBandwidth;
		}

		public void setTxModulationLoraBandwidth(String txModulationLoraBandwidth) {
			this.txModulationLoraBandwidth = txModulationLoraBandwidth;
		}

		public String getTxModulationLoraSpreadingFactor() {
			return txModulationLoraSpreadingFactor;
		}

		public void setTxModulationLoraSpreadingFactor(String txModulationLoraSpreadingFactor) {
			this.txModulationLoraSpreadingFactor = txModulationLoraSpreadingFactor;
		}

		public String getTxModulationLoraCodeRate() {
			return txModulationLoraCodeRate;
		}

		public void setTxModulationLoraCodeRate(String txModulationLoraCodeRate) {
			this.txModulationLoraCodeRate = txModulationLoraCodeRate;
		}
	}

	public static class Via {
		private ViaMetadata metadata;

		public ViaMetadata getMetadata() {
			return metadata;
		}

		public void setMetadata(ViaMetadata metadata) {
			this.metadata = metadata;
		}
	}

	public static class ViaMetadata {
		private String gatewayId;
		private String gatewayName;
		private String regionCommonName;

		public String getGatewayId() {
			return gatewayId;
		}

		public void setGatewayId(String gatewayId) {
			this.gatewayId = gatewayId;
		}

		public String getGatewayName() {
			return gatewayName;
		}

		public void setGatewayName(String gatewayName) {
			this.gatewayName = gatewayName;
		}

		public String getRegionCommonName() {
			return regionCommonName;
		}

		public void setRegionCommonName(String regionCommonName) {
			this.regionCommonName = regionCommonName;
		}
	}
}
