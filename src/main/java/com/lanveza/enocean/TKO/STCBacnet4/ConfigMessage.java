/*
 * Carries the gateway configuration record: network settings, BACnet identity, uplink, join and
 * ack strings, MQTT settings, the dc_ endpoint and serial, logic circuits, versions, IDs and
 * licence flags. Every field is private with a plain getter and setter and no checks, so any
 * range, format or consistency rule lives in the code that fills or reads it. The only constructor
 * takes no arguments and leaves each int and long at 0, each boolean false and each String or
 * Vector null, so an unset field reads back as that default.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.codec.HexAddress;
import com.lanveza.logic.Circuit;

import java.util.Vector;

/**
 * Type 101, both directions. Out: the configuration this program sends. In: the gateway's
 * configuration and state (versions, chip and base ID, licences), which StcBacnetGateway.applyConfigMessage
 * takes over. Addresses are dotted strings.
 */
public class ConfigMessage
{
	/**
	 * key1 to key3 match the three int keys of ConnectionControlMessage by name and type; here
	 * they are held as plain values with no check.
	 */
	private int key1;
	private int key2;
	private int key3;
	/**
	 * Nothing ties this flag to the address fields below: setting dhcp leaves ipAddress,
	 * subnetAddress and gatewayAddress as they were, so both forms can be present at once.
	 */
	private boolean dhcp;
	/**
	 * Stored as the given text; nothing here parses the dotted form, so a malformed address only
	 * shows up where it is used.
	 */
	private String ipAddress;
	private String subnetAddress;
	private String gatewayAddress;
	private String hostName;
	private int bacnetID;
	private int sensorExchange;
	private int group;
	private boolean enoceanActive;
	/**
	 * Plain int code; no set of allowed values is defined in this class, so any int is kept.
	 */
	private int loraGW_Type;
	private String uplink_HUB;
	private String uplink_TKO;
	private String uplink_LORA;
	private String uplink_VORTEX;
	/**
	 * join and ack, like the four uplink fields above, are free strings with no format applied
	 * here.
	 */
	private String join;
	private String ack;
	private int cloud_type;
	private String bacnet_name;
	private String bacnet_description;
	private String bacnet_location;
	private int xmlID;
	private boolean initUnreliable;
	/**
	 * Null until set; the getter hands out this same Vector, so adding or removing a Circuit
	 * through it changes the message itself, and iterating needs a null check first.
	 */
	private Vector<Circuit> vaLogic;
	/**
	 * Same ownership as vaLogic: a shared reference, null until set.
	 */
	private Vector<HexAddress> multiTech_Device;
	private String mqtt_broker;
	private String mqtt_user;
	private String mqtt_password;
	private String mqtt_clientID;
	private String mqtt_topic;
	private String mqtt_subTopic;
	/**
	 * Any int is kept; no range is applied here.
	 */
	private int mqtt_qos;
	private String dc_endpoint;
	private String dc_serial;
	/**
	 * Held as text, not a number, so arithmetic or comparison needs parsing first.
	 */
	private String frequency;
	private boolean eRP2;
	private String macAddress;
	/**
	 * The version and ID fields below start at 0 and the flags at false, so an unset value can't
	 * be told apart from a reported 0 or false.
	 */
	private long firwmareVersion;
	private long xmlVersion;
	/**
	 * Same name and long type as ConnectionControlMessage.chip_id; a long keeps values above
	 * 2,147,483,647 positive where an int would wrap.
	 */
	private long chip_id;
	private long base_id;
	private boolean loraLicensed;
	private boolean cloudLicensed;
	private boolean sdCard;
	private String deviceID;

	/**
	 * Sole constructor: builds an empty message to be filled one field at a time through the
	 * setters.
	 */
	public ConfigMessage(){}
	public int getKey1() {
		return key1;
	}
	public void setKey1(int key1) {
		this.key1 = key1;
	}
	public int getKey2() {
		return key2;
	}
	public void setKey2(int key2) {
		this.key2 = key2;
	}
	public int getKey3() {
		return key3;
	}
	public void setKey3(int key3) {
		this.key3 = key3;
	}
	public boolean isDhcp() {
		return dhcp;
	}
	public void setDhcp(boolean dhcp) {
		this.dhcp = dhcp;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public String getSubnetAddress() {
		return subnetAddress;
	}
	public void setSubnetAddress(String subnetAddress) {
		this.subnetAddress = subnetAddress;
	}
	public String getGatewayAddress() {
		return gatewayAddress;
	}
	public void setGatewayAddress(String gatewayAddress) {
		this.gatewayAddress = gatewayAddress;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public int getBacnetID() {
		return bacnetID;
	}
	public void setBacnetID(int bacnetID) {
		this.bacnetID = bacnetID;
	}
	public int getSensorExchange() {
		return sensorExchange;
	}
	public void setSensorExchange(int sensorExchange) {
		this.sensorExchange = sensorExchange;
	}
	public int getGroup() {
		return group;
	}
	public void setGroup(int group) {
		this.group = group;
	}
	public boolean isEnoceanActive() {
		return enoceanActive;
	}
	public void setEnoceanActive(boolean enoceanActive) {
		this.enoceanActive = enoceanActive;
	}
	public int getLoraGW_Type() {
		return loraGW_Type;
	}
	public void setLoraGW_Type(int loraGW_Type) {
		this.loraGW_Type = loraGW_Type;
	}
	public String getUplink_HUB() {
		return uplink_HUB;
	}
	public void setUplink_HUB(String uplink_HUB) {
		this.uplink_HUB = uplink_HUB;
	}
	public String getUplink_TKO() {
		return uplink_TKO;
	}
	public void setUplink_TKO(String uplink_TKO) {
		this.uplink_TKO = uplink_TKO;
	}
	public String getUplink_LORA() {
		return uplink_LORA;
	}
	public void setUplink_LORA(String uplink_LORA) {
		this.uplink_LORA = uplink_LORA;
	}
	public String getUplink_VORTEX() {
		return uplink_VORTEX;
	}
	public void setUplink_VORTEX(String uplink_VORTEX) {
		this.uplink_VORTEX = uplink_VORTEX;
	}
	public String getJoin() {
		return join;
	}
	public void setJoin(String join) {
		this.join = join;
	}
	public String getAck() {
		return ack;
	}
	public void setAck(String ack) {
		this.ack = ack;
	}
	public int getCloud_type() {
		return cloud_type;
	}
	public void setCloud_type(int cloud_type) {
		this.cloud_type = cloud_type;
	}
	public String getBacnet_name() {
		return bacnet_name;
	}
	public void setBacnet_name(String bacnet_name) {
		this.bacnet_name = bacnet_name;
	}
	public String getBacnet_description() {
		return bacnet_description;
	}
	public void setBacnet_description(String bacnet_description) {
		this.bacnet_description = bacnet_description;
	}
	public String getBacnet_location() {
		return bacnet_location;
	}
	public void setBacnet_location(String bacnet_location) {
		this.bacnet_location = bacnet_location;
	}
	public int getXmlID() {
		return xmlID;
	}
	public void setXmlID(int xmlID) {
		this.xmlID = xmlID;
	}
	public boolean isInitUnreliable() {
		return initUnreliable;
	}
	public void setInitUnreliable(boolean initUnreliable) {
		this.initUnreliable = initUnreliable;
	}
	public Vector<Circuit> getVaLogic() {
		return vaLogic;
	}
	/**
	 * Stores the caller's Vector itself, null included; later changes the caller makes to it show
	 * up in this message.
	 */
	public void setVaLogic(Vector<Circuit> vaLogic) {
		this.vaLogic = vaLogic;
	}
	public Vector<HexAddress> getMultiTech_Device() {
		return multiTech_Device;
	}
	public void setMultiTech_Device(Vector<HexAddress> multiTech_Device) {
		this.multiTech_Device = multiTech_Device;
	}
	public String getMqtt_broker() {
		return mqtt_broker;
	}
	public void setMqtt_broker(String mqtt_broker) {
		this.mqtt_broker = mqtt_broker;
	}
	public String getMqtt_user() {
		return mqtt_user;
	}
	public void setMqtt_user(String mqtt_user) {
		this.mqtt_user = mqtt_user;
	}
	public String getMqtt_password() {
		return mqtt_password;
	}
	public void setMqtt_password(String mqtt_password) {
		this.mqtt_password = mqtt_password;
	}
	public String getMqtt_clientID() {
		return mqtt_clientID;
	}
	public void setMqtt_clientID(String mqtt_clientID) {
		this.mqtt_clientID = mqtt_clientID;
	}
	public String getMqtt_topic() {
		return mqtt_topic;
	}
	public void setMqtt_topic(String mqtt_topic) {
		this.mqtt_topic = mqtt_topic;
	}
	public String getMqtt_subTopic() {
		return mqtt_subTopic;
	}
	public void setMqtt_subTopic(String mqtt_subTopic) {
		this.mqtt_subTopic = mqtt_subTopic;
	}
	public int getMqtt_qos() {
		return mqtt_qos;
	}
	public void setMqtt_qos(int mqtt_qos) {
		this.mqtt_qos = mqtt_qos;
	}
	public String getDc_endpoint() {
		return dc_endpoint;
	}
	public void setDc_endpoint(String dc_endpoint) {
		this.dc_endpoint = dc_endpoint;
	}
	public String getDc_serial() {
		return dc_serial;
	}
	public void setDc_serial(String dc_serial) {
		this.dc_serial = dc_serial;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public boolean iseRP2() {
		return eRP2;
	}
	public void seteRP2(boolean eRP2) {
		this.eRP2 = eRP2;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public long getFirwmareVersion() {
		return firwmareVersion;
	}
	/**
	 * Accepts any long; no version format or ordering is enforced, so comparing versions is left
	 * to the caller.
	 */
	public void setFirwmareVersion(long firwmareVersion) {
		this.firwmareVersion = firwmareVersion;
	}
	public long getXmlVersion() {
		return xmlVersion;
	}
	public void setXmlVersion(long xmlVersion) {
		this.xmlVersion = xmlVersion;
	}
	public long getChip_id() {
		return chip_id;
	}
	public void setChip_id(long chip_id) {
		this.chip_id = chip_id;
	}
	public long getBase_id() {
		return base_id;
	}
	public void setBase_id(long base_id) {
		this.base_id = base_id;
	}
	public boolean isLoraLicensed() {
		return loraLicensed;
	}
	public void setLoraLicensed(boolean loraLicensed) {
		this.loraLicensed = loraLicensed;
	}
	public boolean isCloudLicensed() {
		return cloudLicensed;
	}
	public void setCloudLicensed(boolean cloudLicensed) {
		this.cloudLicensed = cloudLicensed;
	}
	public boolean isSdCard() {
		return sdCard;
	}
	public void setSdCard(boolean sdCard) {
		this.sdCard = sdCard;
	}
	public String getDeviceID() {
		return deviceID;
	}
	/**
	 * Accepts null or any text; deviceID is a String, unlike the numeric chip_id and base_id.
	 */
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
}
