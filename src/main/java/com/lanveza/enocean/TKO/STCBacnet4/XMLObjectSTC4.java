/*
 * Maps a gateway template to and from XML through Simple XML annotations. The constructor that
 * takes a StcBacnetGateway copies its settings field by field, and the XML writer then stores them
 * as elements under the root TKO_STC_BACnet_4_Template. Reading a file goes the other way: the
 * reader starts from the empty constructor and fills the annotated fields, and callers then read
 * them back through the getters. The class has no setters, so an object's values come only from
 * those two paths.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.enocean.TKO.StcBacnetGateway;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * STC4 template as saved to and read from an XML file: the settings of a gateway and its
 * template (dummy) sensors, without IDs, versions or lists read from a device.
 */
@Root(name = "TKO_STC_BACnet_4_Template")
public class XMLObjectSTC4
{
	/**
	 * Every element has required=false, so a file without an element still loads and that field
	 * keeps its Java default (0, false or null). The element names are the file format: renaming a
	 * string such as Cloud_Systsem or DC_Enpoint makes older files load without that value, and no
	 * error is raised.
	 */
	@Element(name = "Description", required = false)
	private String shortDesc;
	/**
	 * The address, mask and gateway are kept as int arrays, one entry per element, in whatever
	 * length the gateway returns.
	 */
	@Element(name = "IP_Address", required = false)
	private int[] ipAddress;
	@Element(name = "SubnetMask", required = false)
	private int[] subnetMask;
	@Element(name = "Gateway", required = false)
	private int[] gateway;
	@Element(name = "Hostname", required = false)
	private String hostName;
	@Element(name = "BACnet_ID", required = false)
	private int bacnet_id;
	@Element(name = "XML_File_Type", required = false)
	private int xmlFileType;
	@Element(name = "DHCP", required = false)
	private boolean dhcp;
	/**
	 * The three keys are stored under neutral names but taken from getOrgByte, getSensorType and
	 * getChannel of the gateway, in that order.
	 */
	@Element(name = "Key1", required = false)
	private int key1;
	@Element(name = "Key2", required = false)
	private int key2;
	@Element(name = "Key3", required = false)
	private int key3;
	@Element(name = "BACnet_Name", required = false)
	private String name;
	@Element(name = "BACnet_Description", required = false)
	private String description;
	@Element(name = "BACnet_Location", required = false)
	private String location;
	@Element(name = "LoRa_GW_Type", required = false)
	private int lora_gw_type;
	@Element(name = "LoRa_Hub_Uplink", required = false)
	private String lora_hub_uplink;
	@Element(name = "LoRa_Tko_Uplink", required = false)
	private String lora_tko_uplink;
	@Element(name = "LoRa_Lora_Uplink", required = false)
	private String lora_lora_uplink;
	@Element(name = "LoRa_VORTEX_Uplink", required = false)
	private String lora_vortex_uplink;
	@Element(name = "LoRa_Join", required = false)
	private String lora_join;
	@Element(name = "LoRa_ACK", required = false)
	private String lora_ack;
	@Element(name = "SensorExchange", required = false)
	private int sensorExchange;
	@Element(name = "Group", required = false)
	private int group;
	@Element(name = "EnOcean_Active", required = false)
	private boolean enoceanActive;
	@Element(name = "Cloud_Systsem", required = false)
	private int cloud_type;
	@Element(name = "DC_Enpoint", required = false)
	private String dc_endpoint;
	@Element(name = "DC_Serial", required = false)
	private String dc_serial;
	@Element(name = "MQTT_Broker", required = false)
	private String mqtt_broker;
	@Element(name = "MQTT_User", required = false)
	private String mqtt_user;
	/**
	 * Like the other strings, the MQTT values are written as element text, just as the gateway's
	 * getters return them.
	 */
	@Element(name = "MQTT_Password", required = false)
	private String mqtt_password;
	@Element(name = "MQTT_ClientID", required = false)
	private String mqtt_clientID;
	@Element(name = "MQTT_Topic", required = false)
	private String mqtt_topic;
	@Element(name = "MQTT_SubTopic", required = false)
	private String mqtt_subTopic;
	@Element(name = "MQTT_QOS", required = false)
	private int mqtt_qos;
	@Element(name = "Unreliable_After_Start", required = false)
	private boolean unreliable;
	/**
	 * Starts as an empty vector, so a file without a Sensors element still yields a usable, empty
	 * list.
	 */
	@ElementList(name = "Sensors", required = false)
	private Vector<DummySensor> sensors = new Vector<DummySensor>();

	/**
	 * Gives the XML reader an empty object whose annotated fields it then fills.
	 */
	public XMLObjectSTC4(){}
	public XMLObjectSTC4(StcBacnetGateway stc)
	{
		shortDesc = stc.getDescription();
		// The arrays and the sensor vector are stored as the getters return them, and no copy is
		// made here. A later change to the gateway's array or vector therefore shows up in this
		// object as well.
		ipAddress = stc.getIpAddress();
		subnetMask = stc.getSubnetMask();
		gateway = stc.getGateway();
		hostName = stc.getHostName();
		bacnet_id = stc.getBacnetId();
		xmlFileType = stc.getXmlFileType();
		dhcp = stc.isDhcp();
		// key1 to key3 take org byte, sensor type and channel. XML files keep the names Key1 to
		// Key3, so these must stay in this order to round-trip.
		key1 = stc.getOrgByte();
		key2 = stc.getSensorType();
		key3 = stc.getChannel();
		name = stc.getBacnetName();
		description = stc.getBacnetDescription();
		location = stc.getLocation();
		lora_gw_type = stc.getLoraGwType();
		lora_hub_uplink = stc.getLoraHubUplink();
		// These four uplink strings and the two after them are read straight from public fields of
		// the gateway rather than through getters.
		lora_tko_uplink = stc.lora_tko_uplink;
		lora_lora_uplink = stc.lora_lora_uplink;
		lora_vortex_uplink = stc.lora_vortex_uplink;
		lora_join = stc.lora_join;
		lora_ack = stc.lora_ack;
		sensorExchange = stc.getSensorExchange();
		group = stc.getGroup();
		enoceanActive = stc.isEnoceanActive();
		cloud_type = stc.getCloudType();
		dc_endpoint = stc.getDcEndpoint();
		dc_serial = stc.getDcSerial();
		mqtt_broker = stc.getMqttBroker();
		mqtt_user = stc.getMqttUser();
		mqtt_password = stc.getMqttPassword();
		mqtt_clientID = stc.getMqttClientId();
		mqtt_topic = stc.getMqttTopic();
		mqtt_subTopic = stc.getMqttSubTopic();
		mqtt_qos = stc.getMqttQos();
		unreliable = stc.isUnreliable();
		// The dummy sensor vector replaces the empty one from the field initializer.
		sensors = stc.getDummySensors();
	}
	public String getShortDesc() {
		return shortDesc;
	}
	public int[] getIpAddress() {
		return ipAddress;
	}
	public int[] getSubnetMask() {
		return subnetMask;
	}
	public int[] getGateway() {
		return gateway;
	}
	public String getHostName() {
		return hostName;
	}
	public int getBacnet_id() {
		return bacnet_id;
	}
	public int getXmlFileType() {
		return xmlFileType;
	}
	public boolean isDhcp() {
		return dhcp;
	}
	public int getKey1() {
		return key1;
	}
	public int getKey2() {
		return key2;
	}
	public int getKey3() {
		return key3;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getLocation() {
		return location;
	}
	public int getLora_gw_type() {
		return lora_gw_type;
	}
	public String getLora_hub_uplink() {
		return lora_hub_uplink;
	}
	public String getLora_tko_uplink() {
		return lora_tko_uplink;
	}
	public String getLora_lora_uplink() {
		return lora_lora_uplink;
	}
	public String getLora_vortex_uplink() {
		return lora_vortex_uplink;
	}
	public String getLora_join() {
		return lora_join;
	}
	public String getLora_ack() {
		return lora_ack;
	}
	public int getSensorExchange() {
		return sensorExchange;
	}
	public int getGroup() {
		return group;
	}
	public boolean isEnoceanActive() {
		return enoceanActive;
	}
	public int getCloud_type() {
		return cloud_type;
	}
	public String getDc_endpoint() {
		return dc_endpoint;
	}
	public String getDc_serial() {
		return dc_serial;
	}
	public String getMqtt_broker() {
		return mqtt_broker;
	}
	public String getMqtt_user() {
		return mqtt_user;
	}
	public String getMqtt_password() {
		return mqtt_password;
	}
	public String getMqtt_clientID() {
		return mqtt_clientID;
	}
	public String getMqtt_topic() {
		return mqtt_topic;
	}
	public String getMqtt_subTopic() {
		return mqtt_subTopic;
	}
	public int getMqtt_qos() {
		return mqtt_qos;
	}
	public boolean isUnreliable() {
		return unreliable;
	}
	/**
	 * Returns the stored vector itself, so changes made by a caller affect this object and what is
	 * written next.
	 */
	public Vector<DummySensor> getSensors() {
		return sensors;
	}
}
