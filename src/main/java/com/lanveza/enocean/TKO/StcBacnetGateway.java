/*
 * Represents one gateway device inside the configuration tool. Its network, cloud, radio and point
 * settings are fields that Simple XML persists, and the same fields are filled from radio
 * telegrams, from a saved XMLObjectSTC4, or from a ConfigMessage the device sends. An online
 * session starts in setManufacturerID, which opens an MQTTConnectorSTCBac4 and waits in a
 * SwingWorker until a callback sets online, ackReceived or responseReceived; setReversedOperation
 * then sends the edited settings back as a ConfigMessage and offers a reboot. While offline,
 * commands go as raw byte telegrams through AirConfig.sendTelegram, and sendOtaCommand sends a
 * wake-up telegram and re-enters the requested action once online. The flags are written by
 * callbacks and polled by workers and plain threads, and several SensorView methods report this
 * device's own state, for example isOutputSensor returns online.
 */
package com.lanveza.enocean.TKO;

import com.lanveza.backup.DeviceEntry;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.IdentificationSender;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.STCBacnet4.ConfigMessage;
import com.lanveza.enocean.TKO.STCBacnet4.ConnectionStatus;
import com.lanveza.enocean.TKO.STCBacnet4.ControlMessage;
import com.lanveza.enocean.TKO.STCBacnet4.DummySensor;
import com.lanveza.enocean.TKO.STCBacnet4.HubsIntro;
import com.lanveza.enocean.TKO.STCBacnet4.MQTTConnectorSTCBac4;
import com.lanveza.enocean.TKO.STCBacnet4.Message_Object;
import com.lanveza.enocean.TKO.STCBacnet4.PassthroughMessage;
import com.lanveza.enocean.TKO.STCBacnet4.Point;
import com.lanveza.enocean.TKO.STCBacnet4.SendLRNToSensorMessage;
import com.lanveza.enocean.TKO.STCBacnet4.SensorIntro;
import com.lanveza.enocean.TKO.STCBacnet4.SensorIntroRequest;
import com.lanveza.enocean.TKO.STCBacnet4.SensorWaitWindow;
import com.lanveza.enocean.TKO.STCBacnet4.SetCustomName;
import com.lanveza.enocean.TKO.STCBacnet4.UpdateMessage;
import com.lanveza.enocean.TKO.STCBacnet4.XMLObjectSTC4;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.gui.SensorListView;
import com.lanveza.logic.Circuit;
import com.lanveza.codec.HexAddress;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.XmlStore;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TKO_STC_BACnet_4")
public class StcBacnetGateway implements SensorView,ActionListener, java.io.Serializable, Cloneable {

    /**
     * Loaded once when the class initializes; versionStr, xmlVersionStr and hostName take their
     * starting text from it, and every dialog title and message in this class is looked up here by
     * key.
     */
    static Properties language = AirConfig.getLanguage();
    private static final long serialVersionUID = 1L;
    private final String[] allTopicFilter = {"*"};
    /**
     * Device address passed to AirConfig.sendTelegram. The value -1 marks an instance without a
     * real device: setManufacturerID, sendOtaCommand, enableDhcpOta, factoryReset and
     * changeIpAddress return at once for it.
     */
    @Element(name = "chipID")
    long chipID;
    /**
     * Gates most calls to AirConfig.refreshView; setOutputSensor, onMessage, applyConfigMessage's
     * first refresh, setDummySensors and the session-ending paths refresh regardless of it.
     */
    private boolean uiRefreshEnabled = false;
    /**
     * compareTo returns 0 whenever this is null, so sorting leaves such devices where they are.
     */
    private SensorMessage lastSensorMessage = null;
    @Element(name = "VersionFW", required = false)
    private long versionFW = 0;
    @Element(name = "VersionXML", required = false)
    private long versionXML = 0;
    /**
     * Text form of versionFW, rebuilt by each constructor that parses a version and by
     * applyConfigMessage.
     */
    private String versionStr = language.getProperty("STC4.VersionStr");
    private String xmlVersionStr = language.getProperty("STC4.VersionStr");
    /**
     * Set by startHeartBeat and cleared by the first tick of countdownTimer, so it stays true for
     * about one second; isReversedOperation reports it.
     */
    private boolean countdownActive = false;
    private Timer countdownTimer;
    /**
     * Chosen through setSignalStrength; in setHeartBeatState(0xFF) the values 0 to 3 pick one
     * IdentificationSender method, and any other value sends nothing.
     */
    private int sendModeIndex = 0;
    private boolean configLoaded = false;
    /**
     * Source for the sensors vector when the gateway is built from XMLObjectSTC4; setSensorText
     * edits these entries, not the EnoceanSensor copies.
     */
    private Vector<DummySensor> dummySensorList = new Vector<>();
    /**
     * Set to true only by applyConfigMessage. Cleared by setOutputSensor(false) and by each path
     * that disconnects the MQTT connector, and polled by the waits in setManufacturerID,
     * setHeartBeatState(0) and sendOtaCommand.
     */
    private boolean online = false;
    private MQTTConnectorSTCBac4 mqttConnector;
    /**
     * Written through setRepeated and reset by sendOtaCommand; a true value ends the waits in
     * setManufacturerID and sendOtaCommand early.
     */
    private boolean responseReceived = false;
    private int pendingState = 0;
    /**
     * Becomes true on the first applyConfigMessage and is reported by isLearned; nothing in this
     * class sets it back to false.
     */
    private boolean configReceived = false;
    private boolean initialized = false;
    @Element(name = "Description", required = false)
    private String shortDesc;
    /**
     * Four octets held as ints from 0 to 255. update and setIpAddress assign the other array
     * itself, so octet writes through either holder change both.
     */
    @Element(name = "IP_Address", required = false)
    int[] ipAddress = {192, 168, 168, 168};
    @Element(name = "SubnetMask", required = false)
    int[] subnetMask = {255, 255, 255, 0};
    @Element(name = "Gateway", required = false)
    int[] gateway = {192, 168, 168, 1};
    @Element(name = "Hostname", required = false)
    private String hostName = language.getProperty("STC4.hostname");
    @Element(name = "BACnet_ID")
    private int bacnet_id = 992;
    @Element(name = "XML_File_Type")
    private int xmlFileType = 0;
    @Element(name = "DHCP")
    private boolean dhcp = true;
    private boolean loraLicensed = false;
    private boolean cloudLicensed = false;
    /**
     * The three key fields start from AppSettings and are exposed as org byte, sensor type and
     * channel. They go into every ConfigMessage and, interleaved with random bytes, into the
     * wake-up telegram of sendOtaCommand.
     */
    @Element(name = "Key1")
    private int key1 = AppSettings.key1;
    @Element(name = "Key2")
    private int key2 = AppSettings.key2;
    @Element(name = "Key3")
    private int key3 = AppSettings.key3;
    /**
     * Status value read through getSignalStrength2: setReversedOperation resets it to 0, a failed
     * connect or an unanswered wake-up sets 2, and applyConfigMessage sets 100.
     */
    private int connectionState = 0;
    @Element(name = "MAC_Address")
    private String macAddress = "n/a";
    @Element(name = "TCM_Base_ID")
    private long baseID = 0;
    @Element(name = "TCM_Frequency")
    private String tcmFrequency = "n/a";
    @Element(name = "ERP2")
    private boolean eRP2 = false;
    /**
     * Set to true when the reported version is above 0 and below the AppSettings threshold;
     * nothing in this class sets either flag back to false.
     */
    private boolean firmwareOk = false;
    private boolean xmlOk = false;
    /**
     * While true, setLearned only records the outcome in idChangeChoice instead of showing
     * dialogs.
     */
    private boolean overrideIdChange = false;
    /**
     * -1 until setLearned runs in override mode; 1 records a true result and 2 a false one.
     */
    private int idChangeChoice = -1;
    /**
     * The inline lists are written as repeated elements without a wrapper, and each is optional,
     * so a file without them loads with the empty vectors from the initializers.
     */
    @ElementList(data = true, inline = true, name = "Sensors", required = false)
    private Vector<EnoceanSensor> sensors = new Vector<EnoceanSensor>();
    @ElementList(data = true, inline = true, name = "MultiTechDevices", required = false)
    private Vector<HexAddress> mtDevices = new Vector<HexAddress>();
    @ElementList(data = true, inline = true, name = "VALogic", required = false)
    private Vector<Circuit> vaLogic = new Vector<Circuit>();
    @ElementList(data = true, inline = true, name = "Points", required = false)
    private Vector<Point> points = new Vector<Point>();
    @ElementList(data = true, inline = true, name = "Hubs", required = false)
    private Vector<String> hubs = new Vector<String>();
    /**
     * getRepeatCount returns this value; nothing in this class changes it.
     */
    private int sortRank = Integer.MAX_VALUE;
    private int lastLrnOption = 0;
    /**
     * True while passthrough is on. Every shown path that disconnects or goes offline calls
     * endLrnMode first when this is set, so AirConfig gets its own chip id back.
     */
    private boolean lrnMode = false;
    /**
     * Set by acknowledge() and by an incoming message with id "101". It is cleared before each
     * wait so that an acknowledgement from an earlier session cannot end the wait.
     */
    private boolean ackReceived = false;
    private boolean unusedFlag = false;
    @Element(name = "BACnet_Name", required = false)
    private String name = "";
    @Element(name = "BACnet_Description", required = false)
    private String description = "unknown";
    @Element(name = "BACnet_Location", required = false)
    private String location = "unknown";
    /**
     * Read by isDetected and written by setToggled.
     */
    private boolean db = false;
    private int retryCount = 10;
    /**
     * Written by setDetected and read by isInverted; setting it false also clears
     * DeviceVectors.stc4Device.
     */
    private boolean sensorMode = false;

    /**
     * lora_gw_type selects the fixed topics returned by getLoraDownlinkTopic and
     * getLoraVortexUplink. The lora_* topic strings below are sent unchanged in every
     * ConfigMessage.
     */
    @Element(name = "LoRa_GW_Type", required = false)
    private int lora_gw_type = 0;

    @Element(name = "LoRa_Hub_Uplink", required = false)
    private String lora_hub_uplink = "uplink/bridge";

    @Element(name = "LoRa_Tko_Uplink", required = false)
    public String lora_tko_uplink = "uplink/tko";

    @Element(name = "LoRa_Lora_Uplink", required = false)
    public String lora_lora_uplink = "uplink/lora";

    @Element(name = "LoRa_VORTEX_Uplink", required = false)
    public String lora_vortex_uplink = "uplink/morgen";

    @Element(name = "LoRa_Join", required = false)
    public String lora_join = "join";
    private boolean reservedFlag = false;
    @Element(name = "SensorExchange", required = false)
    private int sensorExchange = 0;
    @Element(name = "Group", required = false)
    private int group = 0;
    @Element(name = "EnOcean_Active", required = false)
    private boolean enoceanActive = true;
    /**
     * Selects which credential group travels in a ConfigMessage: 1 uses dc_endpoint and dc_serial,
     * 2 uses the mqtt_* fields, and 0 or 3 send all of them empty.
     */
    @Element(name = "Cloud_Systsem", required = false)
    private int cloud_type = 0;
    @Element(name = "DC_Enpoint", required = false)
    private String dc_endpoint = "";
    @Element(name = "DC_Serial", required = false)
    private String dc_serial = "";
    @Element(name = "MQTT_Broker", required = false)
    private String mqtt_broker;
    @Element(name = "MQTT_User", required = false)
    private String mqtt_user;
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
    /**
     * Sent to the device as InitUnreliable and overwritten by each applyConfigMessage.
     */
    @Element(name = "Unreliable_After_Start", required = false)
    private boolean unreliable = true;

    @Element(name = "LoRa_ACK", required = false)
    public String lora_ack = "ack";
    private boolean sdCardPresent = false;
    /**
     * Filled only by applyConfigMessage; null until the device has sent its configuration.
     */
    @Element(name = "DeviceID", required = false)
    private String deviceID = null;
    /**
     * Created by the first onSensorIntro of a burst and disposed of by that burst's watcher
     * thread; a null value tells the next intro to open a fresh frame.
     */
    private JFrame waitFrame = null;

    /**
     * Used when reading XML; fields absent from the file keep their initializer values.
     */
    public StcBacnetGateway() {
    }

    /**
     * chipID -1 marks the instance as having no device, so the network actions return without
     * sending anything.
     */
    public StcBacnetGateway(String shortDesc) {
        chipID = -1;
        this.shortDesc = shortDesc;
    }

    /**
     * Builds an offline instance that already counts as loaded and initialized, with fixed default
     * name and description texts.
     */
    public StcBacnetGateway(boolean z, String shortDesc) {
        chipID = -1;
        configLoaded = true;
        this.shortDesc = shortDesc;
        initialized = true;
        enoceanActive = true;
        name = "STC-BACnet/IP 4";
        description = "BACnet Gateway";
        location = "unknown";
    }

    /**
     * Copies every setting from a saved XMLObjectSTC4 in the same order as loadFromXml, but marks
     * the instance loaded and initialized, and it neither clears the other lists nor opens the
     * wait window.
     */
    public StcBacnetGateway(XMLObjectSTC4 xml) {
        chipID = -1;
        configLoaded = true;
        initialized = true;
        enoceanActive = true;

        shortDesc = xml.getShortDesc();
        ipAddress = xml.getIpAddress();
        subnetMask = xml.getSubnetMask();
        gateway = xml.getGateway();
        hostName = xml.getHostName();
        bacnet_id = xml.getBacnet_id();
        xmlFileType = xml.getXmlFileType();
        dhcp = xml.isDhcp();
        key1 = xml.getKey1();
        key2 = xml.getKey2();
        key3 = xml.getKey3();
        // The list is taken by reference, so later edits through setSensorText also change the
        // XMLObjectSTC4's list.
        dummySensorList = xml.getSensors();
        name = xml.getName();
        description = xml.getDescription();
        location = xml.getLocation();

        lora_gw_type = xml.getLora_gw_type();
        lora_hub_uplink = xml.getLora_hub_uplink();
        lora_tko_uplink = xml.getLora_tko_uplink();
        lora_lora_uplink = xml.getLora_lora_uplink();
        lora_vortex_uplink = xml.getLora_vortex_uplink();
        lora_join = xml.getLora_join();

        sensorExchange = xml.getSensorExchange();
        group = xml.getGroup();
        enoceanActive = xml.isEnoceanActive();

        cloud_type = xml.getCloud_type();
        dc_endpoint = xml.getDc_endpoint();
        dc_serial = xml.getDc_serial();
        mqtt_broker = xml.getMqtt_broker();
        mqtt_user = xml.getMqtt_user();
        mqtt_password = xml.getMqtt_password();
        mqtt_clientID = xml.getMqtt_clientID();
        mqtt_topic = xml.getMqtt_topic();
        mqtt_subTopic = xml.getMqtt_subTopic();
        mqtt_qos = xml.getMqtt_qos();

        unreliable = xml.isUnreliable();
        lora_ack = xml.getLora_ack();

        // One EnoceanSensor per dummy sensor, using the list index as its id; for example, the
        // entry at index 3 gets CodecUtils.intToBytes(3) as its address.
        sensors = new Vector<>();
        for (int i = 0; i < dummySensorList.size(); i++) {

            sensors.add(new EnoceanSensor(CodecUtils.intToBytes(i), dummySensorList.get(i).getProfile(), dummySensorList.get(i).isOutput(), dummySensorList.get(i).getText()));
        }

    }

    /**
     * For chip ids of 1 or below, including -1, shortDesc stays null, and getDescription then
     * falls back to the decimal chip id.
     */
    public StcBacnetGateway(long chipID) {
        this.chipID = chipID;
        if (chipID > 1) {
            String tmp = DeviceVectors.getShortDesc2(chipID);
            if (tmp != null) {
                shortDesc = tmp;
            } else {
                shortDesc = Long.toString(chipID);
            }
        }
    }

    /**
     * Reads bytes 2 to 5 as the four version parts and bytes 6 to 9 as the IP octets.
     */
    public StcBacnetGateway(long chipID, byte[] data) {

        this.chipID = chipID;
        String tmp = DeviceVectors.getShortDesc2(chipID);
        if (tmp != null) {
            shortDesc = tmp;
        } else {
            shortDesc = Long.toString(chipID);
        }
        // Any exception, for example from an array shorter than ten bytes, is swallowed, leaving
        // the fields assigned before the throw and firmwareOk false.
        if (data != null) {
            try {
                // Masking with 0x00FF undoes Java's signed bytes: the byte 0xC8 reads as 200, not
                // -56.
                versionStr = "" + (0x00FF & data[2]) + "." + (0x00FF & data[3]) + "." + (0x00FF & data[4]) + "." + (0x00FF & data[5]);
                versionFW = (0x00FF & data[2]) * 1000000;
                versionFW += (0x00FF & data[3]) * 10000;
                versionFW += (0x00FF & data[4]) * 100;
                versionFW += (0x00FF & data[5]);
                ipAddress[0] = (0x00FF & (int) data[6]);
                ipAddress[1] = (0x00FF & (int) data[7]);
                ipAddress[2] = (0x00FF & (int) data[8]);
                ipAddress[3] = (0x00FF & (int) data[9]);
                if (versionFW > 0 && versionFW < AppSettings.stc4FirmwareNumber) {
                    firmwareOk = true;
                }

            } catch (Exception e) {
            }
        } else {
            versionFW = 0;
            versionStr = language.getProperty("STC4.VersionStr");
        }
    }

    /**
     * Parses the version from a radio message in one of two layouts, chosen by data byte 5, and
     * reads the eRP2 flag when the message is longer than nine bytes.
     */
    public StcBacnetGateway(long chipID, SensorMessage msg) {

        this.chipID = chipID;
        String tmp = DeviceVectors.getShortDesc2(chipID);
        if (tmp != null) {
            shortDesc = tmp;
        } else {
            shortDesc = Long.toString(chipID);
        }
        if (msg != null) {
            // A zero at byte 5 selects the packed form: a 32-bit number read from bit 40 onward,
            // already encoded as decimal pairs.
            if (msg.getData()[5] == 0) {
                versionFW = CodecUtils.readLongBits(msg.getData(), 40, 32);
                // Only the three lowest pairs reach the text. For versionFW 1020304: 1020304 % 100
                // = 4, then 10203 % 100 = 3, then 102 % 100 = 2, giving "2.3.4".
                versionStr = "" + versionFW % 100;
                versionStr = (versionFW / 100) % 100 + "." + versionStr;
                versionStr = (versionFW / (100 * 100)) % 100 + "." + versionStr;
            } else {
                // Otherwise bytes 5 to 8 are the four parts, combined with the same decimal
                // weights as the byte-array constructor.
                versionStr = "" + (0x00FF & msg.getData()[5]) + "." + (0x00FF & msg.getData()[6]) + "." + (0x00FF & msg.getData()[7]) + "." + (0x00FF & msg.getData()[8]);
                versionFW = (0x00FF & msg.getData()[5]) * 1000000;
                versionFW += (0x00FF & msg.getData()[6]) * 10000;
                versionFW += (0x00FF & msg.getData()[7]) * 100;
                versionFW += (0x00FF & msg.getData()[8]);
            }
            if (versionFW > 0 && versionFW < AppSettings.stc4FirmwareNumber) {
                firmwareOk = true;
            }
            // Bit 0 of byte 9, as CodecUtils.isBitSet numbers bits, becomes eRP2; shorter messages
            // leave it false.
            if (msg.getDataLength() > 9) {
                eRP2 = CodecUtils.isBitSet(0x00FF & msg.getData()[9], 0);
            }
        } else {
            versionFW = 0;
            versionStr = language.getProperty("STC4.VersionStr");
        }
        // Kept so that getMessage and compareTo can use its signal strength.
        lastSensorMessage = msg;
    }

    public final String getIpAddressString() {
        return "" + this.ipAddress[0] + "." + this.ipAddress[1] + "." + this.ipAddress[2] + "." + this.ipAddress[3];
    }

    public final boolean isLrnMode() {
        return lrnMode;
    }

    public final long getBaseID() {
        return baseID;
    }

    public final String getTcmFrequency() {
        return tcmFrequency;
    }

    /**
     * Falls back to the decimal chip id when shortDesc is null, the literal text "null" or empty.
     */
    @Override
    public final String getDescription() {
        if (shortDesc == null || shortDesc.equals("null") || shortDesc.equals("")) {
            return chipID + "";
        }
        return shortDesc;
    }

    @Override
    public final String getLocation() {
        return location;
    }

    public final String getBacnetName() {
        return name;
    }

    public final String getBacnetDescription() {
        return description;
    }

    @Override
    public final void setDescription(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    @Override
    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setBacnetName(String name) {
        this.name = name;
    }

    public final void setBacnetDescription(String description) {
        this.description = description;
    }

    @Override
    public final long getEnoceanID() {
        return chipID;
    }

    @Override
    public final String getIdString() {
        return CodecUtils.longToHexString(chipID, false);
    }

    /**
     * Reports the online flag; setOutputSensor(false) is the way the rest of the tool ends a
     * session.
     */
    @Override
    public final boolean isOutputSensor() {
        return online;
    }

    /**
     * Going offline ends passthrough, resets lastLrnOption and removes the device's subscription
     * in DeviceVectors; ackReceived is cleared for either value.
     */
    @Override
    public final void setOutputSensor(boolean o) {
        online = o;
        if (o == false) {
            if (lrnMode) {
                endLrnMode();
            }
            lastLrnOption = 0;
            DeviceVectors.removeSubscription(chipID);
            AirConfig.refreshView();
        }
        ackReceived = false;
    }

    /**
     * isToggled reports the acknowledgement flag that onMessage sets for message id "101".
     */
    @Override
    public final boolean isToggled() {
        return ackReceived;
    }

    @Override
    public final void acknowledge() {
        this.ackReceived = true;
    }

    /**
     * isRepeated and setRepeated expose responseReceived, one of the three flags that end the
     * connection waits.
     */
    @Override
    public final boolean isRepeated() {
        return responseReceived;
    }

    @Override
    public final void setRepeated(boolean o) {
        responseReceived = o;
    }

    @Override
    public final SensorMessage getMessage() {
        return lastSensorMessage;
    }

    public final void setVersionFW(long versionFW) {
        this.versionFW = versionFW;
    }

    public final void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }

    @Override
    public final boolean isLearned() {
        return configReceived;
    }

    /**
     * The org byte, sensor type and channel accessors map to key1, key2 and key3, which
     * sendOtaCommand and ConfigMessage carry.
     */
    @Override
    public final int getOrgByte() {
        return key1;
    }

    @Override
    public final void setOrgByte(int orgByte) {
        this.key1 = orgByte;
    }

    @Override
    public final int getSensorType() {
        return key2;
    }

    @Override
    public final void setSensorType(int sensorType) {
        this.key2 = sensorType;
    }

    @Override
    public final int getChannel() {
        return key3;
    }

    @Override
    public final void setChannel(int channel) {
        this.key3 = channel;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the IP arrays, the vectors and the
     * connector. The catch cannot be reached because the class implements Cloneable.
     */
    private StcBacnetGateway cloneDevice() {

        StcBacnetGateway obj = null;
        try {
            obj = (StcBacnetGateway) super.clone();
        } catch (CloneNotSupportedException ex) {

        }
        return obj;
    }

    /**
     * Opens a new MQTT connection in a SwingWorker, waits up to 10 s for the device, then acts on
     * key only if the device came online: -1 does nothing, 0xFF pushes the settings through
     * setReversedOperation(true), and any other value is passed to setHeartBeatState.
     */
    @Override
    public final void setManufacturerID(int key) {
        // Instances built without a device (chip id -1) never connect.
        if (chipID == -1) {
            return;
        }

        // A new connector replaces any earlier one each time, so later calls such as sendRaw go
        // through this latest connection.
        mqttConnector = new MQTTConnectorSTCBac4(this);
        // a stale acknowledgement (sessions ended by update/reboot/change ID keep it) would end the
        // wait below at once and the key would not be acted on
        ackReceived = false;

        // A raw SwingWorker runs doWork off the event thread; the property changes feed the
        // ProgressDialog created below.
        SwingWorker runner = new SwingWorker() {

            private Void doWork() {
                long time = System.currentTimeMillis();
                this.firePropertyChange("progressInfo", null, language.getProperty("STC4.SetLRNMode.Text2"));
                this.firePropertyChange("indeterminate", null, true);

                // On a failed connect, the worker marks state 2 and fires DONE before the modal
                // error dialog, then returns without waiting.
                if (!mqttConnector.connect()) {
                    connectionState = 2;
                    this.firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                    JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4.NoConnection.Text"), language.getProperty("STC4.NoConnection.Title"), JOptionPane.ERROR_MESSAGE);
                    if (uiRefreshEnabled) {
                        AirConfig.refreshView();
                    }
                    return null;
                }
                // Polls every 500 ms and stops when any flag is set or 10 s have passed. Only
                // applyConfigMessage sets online, so an acknowledgement or response alone ends the
                // wait without the key being acted on.
                while (!online && !responseReceived && !ackReceived) {
                    if (time + 10000 > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
                // For example, setReversedOperation(false) on an offline gateway calls this with
                // 0xFF; once the config arrives, the worker calls setReversedOperation(true),
                // which now finds the device online and sends.
                if (online) {
                    switch (key) {
                        case -1:
                            break;
                        case 0xFF:
                            StcBacnetGateway.this.setReversedOperation(true);
                            break;
                        default:
                            StcBacnetGateway.this.setHeartBeatState(key);
                            break;
                    }
                }
                if (StcBacnetGateway.this.uiRefreshEnabled) {
                    AirConfig.refreshView();
                }
                return null;
            }

            @Override
            protected final Object doInBackground() throws Exception {
                return doWork();
            }
        };

        // The first window from Window.getWindows() owns the dialog; the worker is started only
        // after the dialog is bound to it.
        ProgressDialog progressDialog = new ProgressDialog(Window.getWindows()[0], language.getProperty("STC4.Network.Title"), runner, false);
        progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
        runner.execute();
    }

    @Override
    public final void setMessage(SensorMessage msg) {
        lastSensorMessage = msg;
    }

    /**
     * Message id "101" sets ackReceived, which ends the waits in setManufacturerID and
     * sendOtaCommand; the view is refreshed for every message.
     */
    public final void onMessage(Message_Object message) {
        if (message.getMessage_id().equals("101")) {
            ackReceived = true;
        }
        AirConfig.refreshView();
    }

    /**
     * Takes in the configuration the device reports. It marks the gateway online, which releases
     * the connect wait, replaces the sensor and point lists, and overwrites most settings with the
     * device's values.
     */
    public final void applyConfigMessage(ConfigMessage msg) {
        online = true;
        configReceived = true;
        connectionState = 100;
        AirConfig.refreshView();
        // New vectors replace the old ones, so a caller still holding the result of getPoints or
        // getSensors keeps the old contents.
        points = new Vector<Point>();
        sensors = new Vector<EnoceanSensor>();

        // String.split takes a regex, so the dot is bracketed; a bare "." would match every
        // character. Fewer than four parts, or a non-numeric one, throws after online and the
        // cleared lists are already in place.
        String[] quads = msg.getIpAddress().split("[.]");
        for (int i = 0; i < 4; i++) {
            ipAddress[i] = Integer.parseInt(quads[i]);
        }
        quads = msg.getSubnetAddress().split("[.]");
        for (int i = 0; i < 4; i++) {
            subnetMask[i] = Integer.parseInt(quads[i]);
        }
        quads = msg.getGatewayAddress().split("[.]");
        for (int i = 0; i < 4; i++) {
            gateway[i] = Integer.parseInt(quads[i]);
        }
        hostName = msg.getHostName();
        dhcp = msg.isDhcp();
        bacnet_id = msg.getBacnetID();
        sensorExchange = msg.getSensorExchange();
        group = msg.getGroup();
        enoceanActive = msg.isEnoceanActive();
        lora_gw_type = msg.getLoraGW_Type();
        tcmFrequency = msg.getFrequency();
        eRP2 = msg.iseRP2();
        macAddress = msg.getMacAddress();
        cloud_type = msg.getCloud_type();
        versionFW = msg.getFirwmareVersion();
        versionXML = msg.getXmlVersion();
        versionStr = versionFW / 1000000 + "." + versionFW % 1000000 / 10000 + "." + versionFW % 10000 / 100 + "." + versionFW % 100;
        // Same decoding for the XML version, which is checked against AppSettings.stc4XmlNumber
        // below.
        xmlVersionStr = versionXML / 1000000 + "." + versionXML % 1000000 / 10000 + "." + versionXML % 10000 / 100 + "." + versionXML % 100;
        xmlFileType = msg.getXmlID();
        // The device sends umlauts encoded; setReversedOperation applies the matching
        // CodecUtils.encodeUmlauts when sending.
        name = CodecUtils.decodeUmlauts(msg.getBacnet_name());
        description = CodecUtils.decodeUmlauts(msg.getBacnet_description());
        location = CodecUtils.decodeUmlauts(msg.getBacnet_location());
        chipID = msg.getChip_id();
        baseID = msg.getBase_id();
        loraLicensed = msg.isLoraLicensed();
        cloudLicensed = msg.isCloudLicensed();
        unreliable = msg.isInitUnreliable();
        sdCardPresent = msg.isSdCard();
        deviceID = msg.getDeviceID();
        // The flags are only raised here, never lowered, so a later config with a newer version
        // leaves a previous true in place.
        if (versionFW > 0 && versionFW < AppSettings.stc4FirmwareNumber) {
            firmwareOk = true;
        }
        if (versionXML > 0 && versionXML < AppSettings.stc4XmlNumber) {
            xmlOk = true;
        }
        // Only the credential group of the reported cloud type is taken over; for types 0 and 3
        // the local dc_* and mqtt_* values stay as they were.
        switch (cloud_type) {
            case 0:
            case 3:
                break;
            case 1:
                dc_endpoint = msg.getDc_endpoint();
                dc_serial = msg.getDc_serial();
                break;
            case 2:
                mqtt_broker = msg.getMqtt_broker();
                mqtt_user = msg.getMqtt_user();
                mqtt_password = msg.getMqtt_password();
                mqtt_clientID = msg.getMqtt_clientID();
                mqtt_topic = msg.getMqtt_topic();
                mqtt_subTopic = msg.getMqtt_subTopic();
                mqtt_qos = msg.getMqtt_qos();
                break;
        }

        lora_join = msg.getJoin();
        lora_ack = msg.getAck();
        lora_hub_uplink = msg.getUplink_HUB();
        lora_tko_uplink = msg.getUplink_TKO();
        lora_lora_uplink = msg.getUplink_LORA();
        lora_vortex_uplink = msg.getUplink_VORTEX();
        // The MultiTech and logic lists are replaced by the message's own vectors, which
        // addMultiTechDevice and addVaLogic then edit directly.
        mtDevices = msg.getMultiTech_Device();
        vaLogic = msg.getVaLogic();
        if (uiRefreshEnabled) {
            AirConfig.refreshView();
        }
    }
    private SensorWaitWindow waitWindow;

    /**
     * Handles one sensor announcement of a burst. The first intro opens a wait frame and a watcher
     * thread, each intro renews lastProgressTime, and a separate thread turns the intro into an
     * EnoceanSensor and appends its points. The method holds the instance lock, and the watcher
     * takes the same lock.
     */
    public final synchronized void onSensorIntro(final SensorIntro intro) {
        try {
            // A null frame means no burst is in progress, so only the first intro of a burst
            // builds the frame and starts the watcher.
            if (waitFrame == null) {
                waitFrame = new JFrame(language.getProperty("STC4.PleaseWait"));
                ImageIcon ii = new ImageIcon("includes/wait.gif");
                waitFrame.getContentPane().setBackground(Color.WHITE);
                waitFrame.setBackground(Color.WHITE);
                waitFrame.getContentPane().setLayout(null);
                JLabel label = new JLabel("", ii, SwingConstants.CENTER);
                label.setBounds(10, 30, 350, 150);
                JLabel text = new JLabel(language.getProperty("STC4.RcvBacnetPoints"));
                text.setForeground(Color.BLUE);
                text.setHorizontalAlignment(SwingConstants.CENTER);
                text.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 17));
                text.setBounds(10, 185, 350, 20);
                waitFrame.getContentPane().add(label);
                waitFrame.getContentPane().add(text);
                waitFrame.setIconImage(SensorIcons.getOemSoftwareIcon());
                waitFrame.setBounds(AirConfig.getCenterX() - 210, AirConfig.getCenterY() - 150, 370, 300);
                waitFrame.setAlwaysOnTop(true);
                waitFrame.setVisible(true);
                // closes the wait frame once no further intro has arrived for a second
                new Thread() {
                    public final void run() {
                        boolean loop = true;
                        while (loop) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {
                            }
                            // Locking the instance keeps the check of lastProgressTime and the
                            // disposal of waitFrame from running in the middle of an onSensorIntro
                            // call.
                            synchronized (StcBacnetGateway.this) {
                                // Closes once more than 1000 ms have passed since the last intro.
                                // With the last intro at 10.0 s, the checks at 10.5 s and 11.0 s
                                // keep looping and the check at 11.5 s closes, so the frame stays
                                // open between 1.0 and 1.5 s after the final intro.
                                if (System.currentTimeMillis() - 1000 > lastProgressTime) {
                                    loop = false;
                                    // Points are sorted by their natural order once per burst,
                                    // after all intros have been appended.
                                    Collections.sort(points);
                                    if (uiRefreshEnabled) {
                                        AirConfig.refreshView();
                                    }
                                    waitFrame.setVisible(false);
                                    waitFrame.dispose();
                                    waitFrame = null;
                                }
                            }
                        }
                    }
                }.start();

            }
            // Stamped under the instance lock on every intro; the watcher compares the clock
            // against it.
            lastProgressTime = System.currentTimeMillis();
            // Each intro is converted on its own thread. These threads append to the vectors
            // without the instance lock, so points from different intros can interleave before the
            // final sort.
            new Thread() {
                public final void run() {
                    String chipID = intro.getDevice_id();
                    // For the "LORA" profile, ids longer than 8 characters keep only the last 8; a
                    // 16-character id becomes its final 8 characters.
                    if (intro.getProfile().equals("LORA") && chipID.length() > 8) {
                        chipID = chipID.substring(chipID.length() - 8);
                    }
                    EnoceanSensor sensor = new EnoceanSensor(chipID, intro.getProfile());
                    if (!sensor.getProfile().equals("LORA")) {
                        // Descriptions are copied from the matching cloud device entry when one
                        // exists; "LORA" sensors skip the lookup.
                        DeviceEntry dev = DeviceVectors.findCloudDevice(sensor.getEnoceanId());
                        if (dev != null) {
                            sensor.setShortDesc(dev.getShortDesc());
                            sensor.setLongDesc(dev.getLongDesc());
                        }
                    }
                    // The numbered value slots are filled with the hub id, destination id, learned
                    // flag and smart-ack flag as EnoceanSensor stores them by index.
                    sensor.setStringValue(4, intro.getHub_id());
                    sensor.setOutputSensor(intro.isOutput());
                    sensor.setStringValue(2, intro.getDestination_id());
                    sensor.setStringValue(5, String.valueOf(intro.isLearned()));
                    sensor.setBooleanValue(1, intro.isSmartAck());
                    // The first point's bacnet id, rounded down to a multiple of 1000, becomes the
                    // sensor's long value 0; for example "12345" gives 12000. An empty data list
                    // or a non-numeric id throws inside this thread, so that sensor and its points
                    // are not added.
                    long y = Long.parseLong(intro.getData().get(0).getBacnet_id());
                    long z = y / 1000;
                    z *= 1000;
                    sensor.setLongValue(0, z);
                    // The sensor is added before its points, into whichever vectors the fields
                    // hold at that moment.
                    sensors.add(sensor);
                    for (int i = 0; i < intro.getData().size(); i++) {
                        points.add(intro.getData().get(i));
                    }
                }
            }.start();
        } catch (Exception e) {
            // Covers failures while building the frame or starting threads; it ends the burst as
            // the watcher would, leaving waitFrame null so the next intro starts over.
            e.printStackTrace();
            if (waitFrame != null) {
                Collections.sort(points);
                if (uiRefreshEnabled) {
                    AirConfig.refreshView();
                }
                waitFrame.setVisible(false);
                waitFrame.dispose();
                waitFrame = null;
            }
        }
    }
    /**
     * Time of the latest intro, read by the watcher under the instance lock.
     */
    private long lastProgressTime;

    /**
     * Replaces the hub list on a new thread with a fresh vector holding the announced hub ids in
     * order.
     */
    public final void onHubsIntro(final HubsIntro intro) {
        new Thread() {
            public final void run() {
                hubs = new Vector<String>();
                for (int i = 0; i < intro.getHub_ids().size(); i++) {
                    hubs.add(intro.getHub_ids().get(i));
                }
            }
        }.start();
    }
    /**
     * Last MQTT link state the device reported through onConnectionStatus.
     */
    private boolean mqttConnected = false;

    /**
     * Stores the reported state on a new thread and refreshes the view when refreshes are enabled.
     */
    public final void onConnectionStatus(final ConnectionStatus status) {
        new Thread() {
            public final void run() {
                mqttConnected = status.isMqttConnected();
                if (uiRefreshEnabled) {
                    AirConfig.refreshView();
                }
            }
        }.start();
    }

    /**
     * Dispatches device commands by code. 0x00 ends the session, 0x01 only connects, 0x02 and 0x03
     * send ControlMessage 0 or 1 over MQTT (or a raw telegram when not connected), 0xFA sends a
     * fixed telegram, 0xFF sends an identification using sendModeIndex, and other codes do
     * nothing.
     */
    @Override
    public final void setHeartBeatState(int state) {
        byte[] msg = null;
        switch (state) {
            case 0x00:
                // The end-of-session branch runs only when online or for an instance without a
                // device.
                if (online || chipID == -1) {
                    if (lrnMode) {
                        endLrnMode();
                    }
                    // Over MQTT, ending the session means disconnecting and dropping online right
                    // away; there is no wait.
                    if (mqttConnector != null && mqttConnector.isConnected()) {
                        mqttConnector.disconnect();
                        online = false;
                    } else {
                        // Without MQTT, a fixed seven-byte telegram is sent to the chip id, and
                        // the worker below watches whether online drops.
                        msg = new byte[]{2, 64, 0, 2, (byte) 0xFF, (byte) 0x00, (byte) 0x00};
                        AirConfig.sendTelegram(chipID, msg);

                        // Waits up to 5 s, polling every 500 ms, for online to become false; if it
                        // is still true, the worker fires DONE and shows an error dialog.
                        SwingWorker runner = new SwingWorker() {

                            private Void doWork() {
                                this.firePropertyChange("progressInfo", null, language.getProperty("STC4.EndLrn.Text"));
                                this.firePropertyChange("indeterminate", null, true);

                                long time = System.currentTimeMillis();
                                while (online) {
                                    if (time + 5000 > System.currentTimeMillis()) {
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (online) {
                                    this.firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                                    JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4.EndError.Text"), language.getProperty("STC4.EndError.Title"), JOptionPane.ERROR_MESSAGE);
                                }
                                return null;
                            }

                            @Override
                            protected final Object doInBackground() throws Exception {
                                return doWork();
                            }
                        };

                        ProgressDialog progressDialog = new ProgressDialog(Window.getWindows()[0], language.getProperty("STC4.EndLrn.Title"), runner, false);
                        progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
                        runner.execute();
                    }
                }
                // Refreshes even when the session branch was skipped.
                AirConfig.refreshView();
                break;
            // Code 0x01 only opens the connection; -1 tells setManufacturerID to do nothing once
            // online.
            case 0x01:
                setManufacturerID(-1);
                break;
            // setLearned(true) lands here after the user confirms. Over MQTT the gateway is then
            // removed from the list; a send failure is ignored and the removal still happens.
            case 0x02:
            {
                if (mqttConnector != null && mqttConnector.isConnected()) {
                    try {
                        mqttConnector.sendMessage(new ControlMessage(0));

                    } catch (Exception e) {
                    }
                    SensorListView.removeSelected();
                } else {
                    msg = new byte[]{0x02, 0x40, 0x00, 0x02, (byte) 0xFF, (byte) 0xBB, (byte) 0x02};
                    AirConfig.sendTelegram(chipID, msg);
                }
                break;
            }
            case 0x03:
            {
                if (mqttConnector != null && mqttConnector.isConnected()) {
                    try {
                        mqttConnector.sendMessage(new ControlMessage(1));
                    } catch (Exception e) {
                    }
                    SensorListView.removeSelected();
                } else {
                    msg = new byte[]{0x02, 0x40, 0x00, 0x02, (byte) 0xFF, (byte) 0xBB, 0x03};
                    AirConfig.sendTelegram(chipID, msg);
                }
                break;
            }
            // The local copy of lastLrnOption has no effect on the telegram sent.
            case 0xFA:
                msg = new byte[]{0x02, 0x40, 0x00, 0x02, (byte) 0xFF, (byte) 0xFA, (byte) 0x00};
                int Timestart = lastLrnOption;
                AirConfig.sendTelegram(chipID, msg);
                break;
            // The DATA and OPTIONS byte pairs below are handed unchanged to the
            // IdentificationSender method chosen by sendModeIndex.
            case 0xFF:
                switch (sendModeIndex) {
                    case 0:
                        IdentificationSender.sendIdentification(DATA, OPTIONS);
                        break;
                    case 1:
                        IdentificationSender.sendIdentificationSweep(DATA2, OPTIONS2);
                        break;
                    case 2:
                        IdentificationSender.sendIdentificationSelected(DATA2, OPTIONS2);
                        break;
                    case 3:
                        IdentificationSender.sendIdentificationPicked(DATA2, OPTIONS2);
                        break;
                }
                break;
            default:
                break;
        }
    }
    private static final byte DATA = (byte) 0x40;
    private static final byte OPTIONS = (byte) 2;
    private static final byte DATA2 = (byte) 0x40;
    private static final byte OPTIONS2 = (byte) 2;

    /**
     * Takes over the editable settings of another gateway instance, usually
     * DeviceVectors.stc4Device through setReversedOperation. A non-StcBacnetGateway argument
     * throws ClassCastException.
     */
    @Override
    public final void update(SensorView sensor, boolean a, boolean b) {
        StcBacnetGateway o = (StcBacnetGateway) sensor;
        // Asks only when the other instance knows a version and it differs; answering No leaves
        // every field unchanged.
        if (o.versionFW != 0 && this.versionFW != o.versionFW) {
            if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VersionMismatch.Text"), language.getProperty("VersionMismatch.Titel"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                return;
            }
        }
        // dhcp is copied before it is tested, so the addresses are taken only when the other
        // instance uses static addressing; the arrays are shared, not copied.
        this.versionFW = o.versionFW;
        retryCount = o.retryCount;
        dhcp = o.dhcp;
        if (!dhcp) {
            ipAddress = o.ipAddress;
            subnetMask = o.subnetMask;
            gateway = o.gateway;
        }
        hostName = o.hostName;
        bacnet_id = o.bacnet_id;
        xmlFileType = o.xmlFileType;
        key1 = o.key1;
        key2 = o.key2;
        key3 = o.key3;
        lora_gw_type = o.lora_gw_type;
        lora_join = o.lora_join;
        lora_ack = o.lora_ack;
        lora_hub_uplink = o.lora_hub_uplink;
        lora_tko_uplink = o.lora_tko_uplink;
        lora_lora_uplink = o.lora_lora_uplink;
        lora_vortex_uplink = o.lora_vortex_uplink;
        unreliable = o.unreliable;
    }

    /**
     * Merges DeviceVectors.stc4Device into this instance, saves it as "0x<id>.xml" under the
     * project's stc-bacnetip4 folder, then sends the settings if the device is online. If offline
     * and x is false, it connects through setManufacturerID(0xFF), whose worker calls back here
     * with x true once the device is online.
     */
    @Override
    public final void setReversedOperation(boolean x) {
        if (DeviceVectors.stc4Device != null) {
            update(DeviceVectors.stc4Device, true, true);
        }
        if (AppSettings.projectPath != null) {
            XmlStore.saveToDirectory(this, AppSettings.projectPath + "/stc-bacnetip4", "0x" + getIdString() + ".xml");
        }
        // Reset before sending, so getSignalStrength2 shows 0 during a push and 2 for an offline
        // call with x set.
        connectionState = 0;
        if (online || x) {
            if (!online) {
                connectionState = 2;
                return;
            }
            ConfigMessage msg = new ConfigMessage();
            msg.setKey1(key1);
            msg.setKey2(key2);
            msg.setKey3(key3);
            msg.setDhcp(dhcp);
            // Under DHCP the three address strings go out empty; the host name is sent empty in
            // both cases.
            if (dhcp) {
                msg.setIpAddress("");
                msg.setSubnetAddress("");
                msg.setGatewayAddress("");
            } else {
                msg.setIpAddress(getIpAddressString());
                msg.setSubnetAddress("" + subnetMask[0] + "." + subnetMask[1] + "." + subnetMask[2] + "." + subnetMask[3]);
                msg.setGatewayAddress("" + gateway[0] + "." + gateway[1] + "." + gateway[2] + "." + gateway[3]);
            }
            msg.setHostName("");
            msg.setBacnetID(bacnet_id);
            msg.setSensorExchange(sensorExchange);
            msg.setGroup(group);
            msg.setEnoceanActive(enoceanActive);
            msg.setLoraGW_Type(lora_gw_type);
            msg.setUplink_HUB(lora_hub_uplink);
            msg.setUplink_TKO(lora_tko_uplink);
            msg.setUplink_LORA(lora_lora_uplink);
            msg.setUplink_VORTEX(lora_vortex_uplink);
            msg.setJoin(lora_join);
            msg.setAck(lora_ack);
            msg.setCloud_type(cloud_type);
            // Names are umlaut-encoded, the counterpart of decodeUmlauts in applyConfigMessage.
            msg.setBacnet_name(CodecUtils.encodeUmlauts(name));
            msg.setBacnet_description(CodecUtils.encodeUmlauts(description));
            msg.setBacnet_location(CodecUtils.encodeUmlauts(location));
            msg.setXmlID(xmlFileType);
            msg.setInitUnreliable(unreliable);
            msg.setVaLogic(vaLogic);
            msg.setMultiTech_Device(mtDevices);
            // Only the group that matches cloud_type carries values; the other group is blanked so
            // the device receives no stale credentials of another cloud type.
            switch (cloud_type) {

                case 0:
                case 3:
                    msg.setMqtt_broker("");
                    msg.setMqtt_user("");
                    msg.setMqtt_password("");
                    msg.setMqtt_clientID("");
                    msg.setMqtt_topic("");
                    msg.setMqtt_subTopic("");
                    msg.setMqtt_qos(0);
                    msg.setDc_endpoint("");
                    msg.setDc_serial("");
                    break;
                case 1:
                    msg.setMqtt_broker("");
                    msg.setMqtt_user("");
                    msg.setMqtt_password("");
                    msg.setMqtt_clientID("");
                    msg.setMqtt_topic("");
                    msg.setMqtt_subTopic("");
                    msg.setMqtt_qos(0);
                    msg.setDc_endpoint(dc_endpoint);
                    msg.setDc_serial(dc_serial);
                    break;
                case 2:
                    msg.setMqtt_broker(mqtt_broker);
                    msg.setMqtt_user(mqtt_user);
                    msg.setMqtt_password(mqtt_password);
                    msg.setMqtt_clientID(mqtt_clientID);
                    msg.setMqtt_topic(mqtt_topic);
                    msg.setMqtt_subTopic(mqtt_subTopic);
                    msg.setMqtt_qos(mqtt_qos);
                    msg.setDc_endpoint("");
                    msg.setDc_serial("");
                    break;
            }
            // Sends the whole configuration in one message before any reboot or disconnect choice.
            mqttConnector.sendMessage(msg);
            // Yes reboots: ControlMessage(0) is sent, and the one-second pause keeps the
            // disconnect from following the send immediately, then the session is ended and the
            // gateway is removed from the list.
            if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4.Reboot"), language.getProperty("STC4.SendConfig.OK.Title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                mqttConnector.sendMessage(new ControlMessage(0));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(StcBacnetGateway.class.getName()).log(Level.SEVERE, null, ex);
                }
                mqttConnector.disconnect();
                if (lrnMode) {
                    endLrnMode();
                }
                online = false;
                SensorListView.removeSelected();
                AirConfig.refreshView();
            } else if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4.EndLrn"), language.getProperty("STC4.SendConfig.OK.Title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                mqttConnector.disconnect();
                if (lrnMode) {
                    endLrnMode();
                }
                online = false;
                AirConfig.refreshView();
            }
        } else {
            // Neither online nor forced, so the settings are pushed after a fresh connect; see
            // setManufacturerID.
            setManufacturerID(0xFF);
        }
    }

    /**
     * Starts a one-second countdown that isReversedOperation reports; a running timer is stopped
     * first, so repeated calls restart the countdown instead of stacking timers.
     */
    @Override
    public final void startHeartBeat() {
        countdownActive = true;
        SensorListView.refreshList();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        countdownTimer = new Timer(1000, this);
        countdownTimer.start();
    }

    @Override
    public final boolean isReversedOperation() {
        return countdownActive;
    }

    /**
     * The first tick of countdownTimer ends the countdown and stops the timer, which makes it
     * one-shot. Events from other sources are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(countdownTimer)) {

            countdownActive = false;
            SensorListView.refreshList();
            countdownTimer.stop();
        }
    }

    /**
     * Used as a mode selector: the value picks the identification variant sent by
     * setHeartBeatState(0xFF).
     */
    @Override
    public final void setSignalStrength(int i) {
        sendModeIndex = i;
    }

    public final String getVersionStr() {
        return versionStr;
    }

    public final String getXmlVersionStr() {
        return xmlVersionStr;
    }

    public final void refresh() {
    }

    public final int[] getIpAddress() {
        return ipAddress;
    }

    /**
     * The octet accessors take indexes 0 to 3; others throw ArrayIndexOutOfBoundsException. Writes
     * go into the live array, which may be shared.
     */
    public final int getIpOctet(int index) {
        return ipAddress[index];
    }

    public final void setIpOctet(int index, int value) {
        ipAddress[index] = value;
    }

    /**
     * Reads the first four bytes as unsigned octets; extra bytes are ignored, and fewer than four
     * throw.
     */
    public final void setIpAddressBytes(byte[] address) {
        for (int i = 0; i < 4; i++) {
            ipAddress[i] = (0x00FF & address[i]);
        }
    }

    public final int[] getSubnetMask() {
        return subnetMask;
    }

    public final int getSubnetOctet(int index) {
        return subnetMask[index];
    }

    public final void setSubnetOctet(int index, int value) {
        subnetMask[index] = value;
    }

    public final int[] getGateway() {
        return gateway;
    }

    public final int getGatewayOctet(int index) {
        return gateway[index];
    }

    public final void setGatewayOctet(int index, int value) {
        gateway[index] = value;
    }

    public final boolean isDhcp() {
        return dhcp;
    }

    public final void setDhcp(boolean d) {
        this.dhcp = d;
    }

    public final String getHostName() {
        return hostName;
    }

    public final void setHostName(String hostname) {
        this.hostName = hostname;
    }

    @Override
    public final int getSignalStrength2() {
        return connectionState;
    }

    public final String getMacAddress() {
        return macAddress;
    }

    /**
     * Joins each byte's CodecUtils.byteToHex text with colons, drops the trailing colon and
     * upper-cases the result. An empty array throws at the substring call because the text stays
     * empty.
     */
    public final void setMacAddress(byte[] mac) {
        macAddress = "";
        for (int i = 0; i < mac.length; i++) {
            macAddress += CodecUtils.byteToHex(mac[i]) + ":";
        }
        macAddress = macAddress.substring(0, macAddress.length() - 1);
        macAddress = macAddress.toUpperCase();
        if (uiRefreshEnabled) {
            AirConfig.refreshView();
        }
    }

    public final Vector<Point> getPoints() {
        return points;
    }

    public final Vector<EnoceanSensor> getSensors() {
        return sensors;
    }

    @Override
    public final void toggle() {
    }

    /**
     * Empties the existing vectors in place, so holders of getSensors or getPoints see the change;
     * resetLists instead swaps in new vectors.
     */
    public final void clearSensorsAndPoints() {
        sensors.removeAllElements();
        points.removeAllElements();
    }

    @Override
    public final void setCheckHeartBeat(boolean check) {
    }

    @Override
    public final int getHeartBeatState() {
        return 125;
    }

    @Override
    public final int getStatus() {
        return -1;
    }

    /**
     * Handles the outcome of an ID change. In override mode it only records the choice. Otherwise
     * true asks for confirmation and then runs setHeartBeatState(2), and false shows an error
     * dialog.
     */
    @Override
    public final void setLearned(boolean b) {
        if (overrideIdChange) {
            if (b) {
                idChangeChoice = 1;
            } else {
                idChangeChoice = 2;
            }
            return;
        }
        if (b) {
            // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so the Yes button passes
            // this check.
            if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4.SendConfig.OK.IDChange"), language.getProperty("STC4.SendConfig.OK.Title"), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                setHeartBeatState(2);
                return;
            }
        } else {
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4.SendConfig.NOK.IDChange"), language.getProperty("STC4.SendConfig.Error.Title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    public final int getBacnetId() {
        return bacnet_id;
    }

    public final void setBacnetId(int id) {
        this.bacnet_id = id;
    }

    public final int getXmlFileType() {
        return xmlFileType;
    }

    public final void setXmlFileType(int typ) {
        this.xmlFileType = typ;
    }

    public final boolean isLoraLicensed() {
        return loraLicensed;
    }

    public final boolean isCloudLicensed() {
        return cloudLicensed;
    }

    @Override
    public final boolean isAcknowledged() {
        return initialized;
    }

    @Override
    public final void setAcknowledged(boolean b) {
        initialized = b;
    }

    @Override
    public final int getManufacturerID() {
        return 2;
    }

    public final void setUiRefreshEnabled(boolean uiRefreshEnabled) {
        this.uiRefreshEnabled = uiRefreshEnabled;
    }

    @Override
    public final int getRepeatCount() {
        return sortRank;
    }

    /**
     * Orders gateways by the sort mode set in AirConfig. When either message is missing, it
     * returns 0 for every mode, even for modes that do not use the message.
     */
    @Override
    public int compareTo(Object o) {
        SensorView sensor = (SensorView) o;
        // A null argument also returns 0 rather than throwing.
        if (lastSensorMessage == null || sensor == null || sensor.getMessage() == null) {
            return 0;
        }
        switch (AirConfig.getSortMode()) {
            case 0:
                //Signalstärke
                return this.lastSensorMessage.getSignalStrength() == sensor.getMessage().getSignalStrength() ? 0 : this.lastSensorMessage.getSignalStrength() > sensor.getMessage().getSignalStrength() ? 1 : -1;
            case 1:
                //Beschreibung
                return this.getDescription().compareTo(sensor.getDescription());
            case 2:
                //Standort
                return this.location.compareTo(sensor.getLocation());
            case 3:
                //Chip-ID
                return this.chipID == sensor.getEnoceanID() ? 0 : this.chipID > sensor.getEnoceanID() ? 1 : -1;
            // The bacnet id mode casts the other view to StcBacnetGateway and throws for any other
            // SensorView.
            case 4:
                //Bacnet-ID
                return this.bacnet_id == ((StcBacnetGateway) sensor).bacnet_id ? 0 : this.bacnet_id > (((StcBacnetGateway) sensor).bacnet_id) ? 1 : -1;

            // Unknown sort modes always return -1, so the result does not depend on which object
            // is compared first.
            default:
                return -1;
        }
    }

    @Override
    public final int getStatusCode() {
        return 0;
    }

    /**
     * Stores the caller's array itself; later changes through setIpOctet also reach the caller.
     */
    public final void setIpAddress(int[] ipAddress) {
        this.ipAddress = ipAddress;
        if (uiRefreshEnabled) {
            AirConfig.refreshView();
        }
    }

    @Override
    public final String getShortDescription() {
        return "STC-BACnetIP4";
    }

    public final int getIdChangeChoice() {
        return idChangeChoice;
    }

    public final void setIdChangeChoice(int idChangeChoice) {
        this.idChangeChoice = idChangeChoice;
    }

    public final void setOverrideIdChange(boolean overrideIdChange) {
        this.overrideIdChange = overrideIdChange;
    }

    public final boolean isErp2() {
        return eRP2;
    }

    public final boolean isFirmwareOk() {
        return firmwareOk;
    }

    public final boolean isXmlOk() {
        return xmlOk;
    }

    @Override
    public final boolean isDetected() {
        return this.db;
    }

    @Override
    public final void setToggled(boolean d) {
        this.db = d;
    }

    /**
     * Clearing sensor mode also drops DeviceVectors.stc4Device, so the next setReversedOperation
     * has nothing to merge.
     */
    @Override
    public final void setDetected(boolean d) {
        this.sensorMode = d;
        if (d == false) {
            DeviceVectors.stc4Device = null;

        }
    }

    @Override
    public final boolean isInverted() {
        return this.sensorMode;
    }

    public final int getSensorExchange() {
        return sensorExchange;
    }

    public final void setSensorExchange(int sensorExchange) {
        this.sensorExchange = sensorExchange;
    }

    public final int getGroup() {
        return group;
    }

    public final void setGroup(int group) {
        this.group = group;
    }

    public final boolean isEnoceanActive() {
        return enoceanActive;
    }

    public final void setEnoceanActive(boolean enoceanActive) {
        this.enoceanActive = enoceanActive;
    }

    public final int getCloudType() {
        return cloud_type;
    }

    public final void setCloudType(int cloud_type) {
        this.cloud_type = cloud_type;
    }

    public final String getDcEndpoint() {
        return dc_endpoint;
    }

    public final void setDcEndpoint(String dc_endpoint) {
        this.dc_endpoint = dc_endpoint;
    }

    public final String getDcSerial() {
        return dc_serial;
    }

    public final void setDcSerial(String dc_serial) {
        this.dc_serial = dc_serial;
    }

    public final String getMqttBroker() {
        return mqtt_broker;
    }

    public final void setMqttBroker(String mqtt_broker) {
        this.mqtt_broker = mqtt_broker;
    }

    public final String getMqttUser() {
        return mqtt_user;
    }

    public final void setMqttUser(String mqtt_user) {
        this.mqtt_user = mqtt_user;
    }

    public final String getMqttPassword() {
        return mqtt_password;
    }

    public final void setMqttPassword(String mqtt_password) {
        this.mqtt_password = mqtt_password;
    }

    public final String getMqttClientId() {
        return mqtt_clientID;
    }

    public final void setMqttClientId(String mqtt_clientid) {
        this.mqtt_clientID = mqtt_clientid;
    }

    public final String getMqttTopic() {
        return mqtt_topic;
    }

    public final void setMqttTopic(String mqtt_topic) {
        this.mqtt_topic = mqtt_topic;
    }

    public final String getMqttSubTopic() {
        return mqtt_subTopic;
    }

    public final void setMqttSubTopic(String mqtt_subTopic) {
        this.mqtt_subTopic = mqtt_subTopic;
    }

    public final int getMqttQos() {
        return mqtt_qos;
    }

    public final void setMqttQos(int mqtt_qos) {
        this.mqtt_qos = mqtt_qos;
    }

    /**
     * Without a connector, that is before the first setManufacturerID, the message is dropped
     * silently.
     */
    public final void sendRaw(Object msg) {
        if (mqttConnector != null) {
            mqttConnector.sendMessage(msg);
        }
    }

    public final Vector<String> getHubs() {
        return hubs;
    }

    /**
     * Swaps in new empty vectors; references handed out earlier keep the old contents.
     */
    public final void resetLists() {
        sensors = new Vector<EnoceanSensor>();
        points = new Vector<Point>();
    }

    /**
     * Only positive values are sent. Offline, it only starts a connect through
     * setManufacturerID(0xFE) and returns, so the value is not sent. Online, it sends the value,
     * then ControlMessage(0), pausing one second after each, and then ends the session. The pauses
     * block the calling thread.
     */
    public final void sendControlValue(long control, boolean confirm) {
        if (control > 0) {
            if (!online) {
                setManufacturerID(0xFE);
                return;
            }
            // Value-carrying control messages use code 2, with the number passed as decimal text.
            mqttConnector.sendMessage(new ControlMessage(2, "" + control));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(StcBacnetGateway.class.getName()).log(Level.SEVERE, null, ex);
            }
            mqttConnector.sendMessage(new ControlMessage(0));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(StcBacnetGateway.class.getName()).log(Level.SEVERE, null, ex);
            }
            mqttConnector.disconnect();
            if (lrnMode) {
                endLrnMode();
            }
            online = false;
            SensorListView.removeSelected();
            AirConfig.refreshView();
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4.Rebooting"), language.getProperty("STC4.SendConfig.OK.Title"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Sends the update and disconnects at once; the connector must already exist.
     */
    public final void sendUpdate(UpdateMessage msg) {
        mqttConnector.sendMessage(msg);
        mqttConnector.disconnect();
        online = false;
        if (lrnMode) {
            endLrnMode();
        }
        SensorListView.removeSelected();
        AirConfig.refreshView();
        JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4.Rebooting"), language.getProperty("STC4.SendConfig.OK.Title"), JOptionPane.INFORMATION_MESSAGE);
    }

    public final int getLoraGwType() {
        return lora_gw_type;
    }

    public final void setLoraGwType(int lora_gw_type) {
        this.lora_gw_type = lora_gw_type;
    }

    /**
     * Exact, case-sensitive match against every point name; an empty list reports the name as
     * free.
     */
    public final boolean isPointNameFree(String name) {
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getName().equals(name)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Renames the first point whose bacnet id matches. The SetCustomName message is sent even when
     * no point matched.
     */
    public final void updatePoint(Point point) {
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getBacnet_id().equals(point.getBacnet_id())) {
                points.get(i).setName(point.getName());
                points.get(i).setDescription(point.getDescription());
                break;
            }
        }
        // The id must be a decimal integer, or parseInt throws before anything is sent.
        sendRaw(new SetCustomName(Integer.parseInt(point.getBacnet_id()), point.getName(), point.getDescription()));
    }

    public final String getLoraHubUplink() {
        return lora_hub_uplink;
    }

    public final void setLoraHubUplink(String lora_hub_uplink) {
        this.lora_hub_uplink = lora_hub_uplink;
    }

    /**
     * Type 1 returns a fixed topic with a placeholder segment; types 0, 2 and any other value
     * return an empty string.
     */
    public final String getLoraDownlinkTopic() {
        switch (lora_gw_type) {
            case 0:
                break;
            case 1:
                return "/milesight/downlink/$deveui";
            case 2:
                return "";
        }
        return "";
    }

    /**
     * The getter writes lora_vortex_uplink for types 1 and 2, so reading it replaces a custom
     * topic that setReversedOperation would otherwise send; type 0 returns the stored value.
     */
    public final String getLoraVortexUplink() {
        switch (lora_gw_type) {
            case 0:
                break;
            case 1:
                lora_vortex_uplink = "uplink/morgen";
                break;
            case 2:
                lora_vortex_uplink = "";
                break;
        }
        return lora_vortex_uplink;
    }

    public final void setUnreliable(boolean unreliable) {
        this.unreliable = unreliable;
    }

    public final boolean isUnreliable() {
        return unreliable;
    }

    public final boolean isSdCardPresent() {
        return sdCardPresent;
    }

    /**
     * Toggles passthrough. Switching on sets AirConfig's radio frequency from tcmFrequency, saves
     * AirConfig's chip id, gives AirConfig this gateway's id, then sends ControlMessage(3);
     * switching off sends ControlMessage(4) and restores the id. The connector must exist.
     */
    public final void toggleLrnMode() {
        if (lrnMode) {
            mqttConnector.sendMessage(new ControlMessage(4));
            lrnMode = false;
            restoreChipId();
        } else {
            // Only the prefixes 868, 902 and 928 change the frequency; any other text, including
            // the "n/a" default, leaves AirConfig.frequency as it was.
            if (tcmFrequency.startsWith("868")) {
                AirConfig.frequency = 868;
            } else if (tcmFrequency.startsWith("902")) {
                AirConfig.frequency = 902;
            } else if (tcmFrequency.startsWith("928")) {
                AirConfig.frequency = 928;
            }
            // the program's own radio id while passthrough is on; restoreChipId gives it back
            chipIdBeforeLrn = AirConfig.getChipID();
            // This runs after the old id was saved, so restoreChipId can later put back the
            // program's own id rather than the gateway's.
            AirConfig.setChipID(chipID);
            mqttConnector.sendMessage(new ControlMessage(3));
            lrnMode = true;
        }
    }

    /** Leaves learn (passthrough) mode: the USB gateway is the radio again, with its own id. */
    private void endLrnMode() {
        // Besides restoring the id, this also clears AirConfig's teach-in gateway, which the off
        // branch of toggleLrnMode does not do.
        lrnMode = false;
        AirConfig.setTeachInGateway(null);
        restoreChipId();
    }

    /**
     * Restores only when an id was saved and resets the marker afterwards, so a second call, for
     * example endLrnMode after toggleLrnMode, changes nothing.
     */
    private void restoreChipId() {
        if (chipIdBeforeLrn != 0) {
            AirConfig.setChipID(chipIdBeforeLrn);
            chipIdBeforeLrn = 0;
        }
    }

    /** AirConfig's chip id before passthrough made it this gateway's (0: not in passthrough). */
    private transient long chipIdBeforeLrn;

    /**
     * Sends directly over the current connector, which must exist.
     */
    public final void sendLrnToSensor(int state, String id, String prof, String tx) {
        mqttConnector.sendMessage(new SendLRNToSensorMessage(state, id, prof, tx));
    }

    /**
     * Sends a 16-byte wake-up telegram to the chip id, then waits up to 3 s for the device. If it
     * comes online, the requested action runs again with key false so no second confirmation is
     * asked: 1 changeIpAddress, 2 enableDhcpOta, 3 factoryReset. Otherwise state 2 is set.
     */
    private void sendOtaCommand(final int function) {
        if (chipID == -1) {
            return;
        }
        // Cleared so that only an answer to this telegram can end the wait.
        responseReceived = false;
        // an acknowledgement of an earlier session must not end the wait for the wake-up's answer
        ackReceived = false;
        // Bytes 0 to 5 form a fixed header; bytes 6 to 15 are the payload filled below.
        byte[] msg = new byte[16];
        msg[0] = 2;
        msg[1] = 0x40;
        msg[2] = 0;
        msg[3] = 2;
        msg[4] = 0x00;
        msg[5] = 0x00;
        // When all three keys are zero, the ten payload bytes are random values from
        // CodecUtils.randomInt(255).
        if (key1 == 0 && key2 == 0 && key3 == 0) {
            for (int i = 0; i < 10; i++) {
                msg[6 + i] = (byte) CodecUtils.randomInt(255);
            }
        } else {
            // Otherwise the two bytes from CodecUtils.toShiftedBytes for key2 go to positions 6
            // and 7, for key3 to 9 and 10, and for key1 to 13 and 14, while positions 8, 11, 12
            // and 15 get random bytes.
            byte[] b;
            b = CodecUtils.toShiftedBytes(key2, 3);
            msg[6] = b[0];
            msg[7] = b[1];
            msg[8] = (byte) CodecUtils.randomInt(255);
            b = CodecUtils.toShiftedBytes(key3, 1);
            msg[9] = b[0];
            msg[10] = b[1];
            msg[11] = (byte) CodecUtils.randomInt(255);
            msg[12] = (byte) CodecUtils.randomInt(255);

            b = CodecUtils.toShiftedBytes(key1, 6);
            msg[13] = b[0];
            msg[14] = b[1];
            msg[15] = (byte) CodecUtils.randomInt(255);

        }
        AirConfig.sendTelegram(chipID, msg);

        SwingWorker runner = new SwingWorker() {

            private Void doWork() {
                long time = System.currentTimeMillis();
                this.firePropertyChange("progressInfo", null, language.getProperty("STC4.SetLRNMode.Text2 "));
                this.firePropertyChange("indeterminate", null, true);
                // Same three-flag poll as setManufacturerID, every 500 ms up to 3 s; only online
                // leads to the action.
                while (!online && !responseReceived && !ackReceived) {
                    if (time + 3000 > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
                if (online) {
                    switch (function) {
                        case 1:
                            changeIpAddress(false);
                            break;
                        case 2:
                            enableDhcpOta(false);
                            break;
                        case 3:
                            factoryReset(false);
                            break;
                    }
                } else {
                    connectionState = 2;
                }
                return null;
            }

            @Override
            protected final Object doInBackground() throws Exception {
                return doWork();
            }
        };

        ProgressDialog progressDialog = new ProgressDialog(Window.getWindows()[0], language.getProperty("STC4.OTA.Title"), runner, false);
        progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
        runner.execute();
    }

    /**
     * Confirms only when key is true. Offline, it wakes the device through sendOtaCommand(2),
     * which calls back with key false; online, it sends a fixed seven-byte telegram to the chip
     * id.
     */
    public final void enableDhcpOta(boolean key) {
        if (chipID == -1) {
            return;
        }
        if (!key || JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4.SetDHCP.Text"), language.getProperty("STC4.SetDHCP.Title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            if (!online) {
                sendOtaCommand(2);
                return;
            }
            if (!online) {
                return;
            }
            byte[] msg = new byte[7];
            msg[0] = 2;
            msg[1] = 0x40;
            msg[2] = 0;
            msg[3] = 2;
            msg[4] = (byte) 0xFF;
            msg[5] = (byte) 0xBB;
            msg[6] = 0x01;
            AirConfig.sendTelegram(chipID, msg);

        }
    }

    /**
     * Same flow as enableDhcpOta, with its own confirmation, OTA function 3 and a different fixed
     * seven-byte telegram.
     */
    public final void factoryReset(boolean key) {
        if (chipID == -1) {
            return;
        }
        if (!key || JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4.FactoryReset.Text"), language.getProperty("STC4.FactoryReset.Title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            if (!online) {
                sendOtaCommand(3);
                return;
            }
            if (!online) {
                return;
            }
            byte[] msg = new byte[7];
            msg[0] = 2;
            msg[1] = 0x40;
            msg[2] = 0;
            msg[3] = 2;
            msg[4] = (byte) 0xBB;
            msg[5] = (byte) 0xBB;
            msg[6] = 0x02;
            AirConfig.sendTelegram(chipID, msg);

        }
    }

    /**
     * Sends the static address, mask and gateway over the radio. It refuses under DHCP, does
     * nothing unless AirConfig reports a connection, and when offline wakes the device with
     * sendOtaCommand(1), which calls back with key false.
     */
    public final void changeIpAddress(boolean key) {
        if (chipID == -1) {
            return;
        }
        if (dhcp) {
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4.DHCP.Text"), language.getProperty("STC4.DHCP.Title"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!key || JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4.IPChange.Text"), language.getProperty("STC4.IPChange.Title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            if (AirConfig.isConnected()) {
                if (!online) {
                    sendOtaCommand(1);
                    return;
                }
                if (!online) {
                    return;
                }
                SwingWorker runner = new SwingWorker() {

                    @Override
                    protected final Object doInBackground() throws Exception {
                        // After the header bytes 0 to 4, positions 5 to 8 hold the IP octets, 9 to
                        // 12 the mask and 13 to 16 the gateway.
                        byte[] msg = new byte[17];
                        msg[0] = 2;
                        msg[1] = 0x40;
                        msg[2] = 0;
                        msg[3] = 2;
                        msg[4] = (byte) 0x01;
                        // The byte cast keeps the low 8 bits, so octet 200 is sent as the byte
                        // 0xC8, which a receiver reading unsigned bytes sees as 200 again.
                        msg[5] = (byte) ipAddress[0];
                        msg[6] = (byte) ipAddress[1];
                        msg[7] = (byte) ipAddress[2];
                        msg[8] = (byte) ipAddress[3];
                        msg[9] = (byte) subnetMask[0];
                        msg[10] = (byte) subnetMask[1];
                        msg[11] = (byte) subnetMask[2];
                        msg[12] = (byte) subnetMask[3];
                        msg[13] = (byte) gateway[0];
                        msg[14] = (byte) gateway[1];
                        msg[15] = (byte) gateway[2];
                        msg[16] = (byte) gateway[3];
                        this.firePropertyChange("progressInfo", null, language.getProperty("STC4.IPConfig"));
                        this.firePropertyChange("progress", null, 1);
                        AirConfig.sendTelegram(chipID, msg);
                        return null;
                    }
                };

                ProgressDialog progressDialog = new ProgressDialog(Window.getWindows()[0], language.getProperty("STC4.OTA.Title"), runner, false);
                progressDialog.setMax(1);
                progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
                runner.execute();
            }
        }
    }

    public final String getDeviceId() {
        return deviceID;
    }

    /**
     * The content travels as CodecUtils hex text inside a PassthroughMessage; the connector must
     * exist.
     */
    public final void sendPassthrough(byte[] content) {
        mqttConnector.sendMessage(new PassthroughMessage(CodecUtils.toHexString(content)));
    }

    /**
     * Clears the lists before asking, so the intros that follow fill fresh vectors through
     * onSensorIntro.
     */
    public final void requestSensorIntro() {
        sensors = new Vector<EnoceanSensor>();
        points = new Vector<Point>();
        mqttConnector.sendMessage(new SensorIntroRequest(null));

    }

    public final boolean isMqttConnected() {
        return mqttConnected;
    }

    /**
     * Duplicates are judged by HexAddress.equals; addVaLogic below applies the same rule using
     * Circuit.equals.
     */
    public final void addMultiTechDevice(HexAddress dev) {
        if (!mtDevices.contains(dev)) {
            mtDevices.add(dev);
        }
    }

    public final void removeMultiTechDevice(HexAddress dev) {
        mtDevices.remove(dev);
    }

    public final Vector<HexAddress> getMultiTechDevices() {
        return mtDevices;
    }

    public final void addVaLogic(Circuit c) {
        if (!vaLogic.contains(c)) {
            vaLogic.add(c);
        }
    }

    public final void removeVaLogic(Circuit c) {
        vaLogic.remove(c);
    }

    public final Vector<Circuit> getVaLogic() {
        return vaLogic;
    }

    public final boolean isConfigLoaded() {
        return configLoaded;
    }

    public final Vector<DummySensor> getDummySensors() {
        return dummySensorList;
    }

    /**
     * Replaces the dummy list and rebuilds sensors from it, using each index as the id, just as
     * the XML constructor does.
     */
    public final void setDummySensors(Vector<DummySensor> newDummySennsorlist) {
        dummySensorList = newDummySennsorlist;
        sensors = new Vector<>();
        for (int i = 0; i < dummySensorList.size(); i++) {
            sensors.add(new EnoceanSensor(CodecUtils.intToBytes(i), dummySensorList.get(i).getProfile(), dummySensorList.get(i).isOutput(), dummySensorList.get(i).getText()));
        }
        AirConfig.refreshView();
    }

    /**
     * Copies the settings from a saved XMLObjectSTC4, empties every runtime list and opens a
     * SensorWaitWindow. Unlike the XML constructor, it leaves chipID, configLoaded and initialized
     * as they are, and it does not rebuild sensors from the dummy list.
     */
    public final void loadFromXml(XMLObjectSTC4 xml) {
        dummySensorList = xml.getSensors();

        shortDesc = xml.getShortDesc();
        ipAddress = xml.getIpAddress();
        subnetMask = xml.getSubnetMask();
        gateway = xml.getGateway();
        hostName = xml.getHostName();
        bacnet_id = xml.getBacnet_id();
        xmlFileType = xml.getXmlFileType();
        dhcp = xml.isDhcp();
        key1 = xml.getKey1();
        key2 = xml.getKey2();
        key3 = xml.getKey3();
        name = xml.getName();
        description = xml.getDescription();
        location = xml.getLocation();

        lora_gw_type = xml.getLora_gw_type();
        lora_hub_uplink = xml.getLora_hub_uplink();
        lora_tko_uplink = xml.getLora_tko_uplink();
        lora_lora_uplink = xml.getLora_lora_uplink();
        lora_vortex_uplink = xml.getLora_vortex_uplink();
        lora_join = xml.getLora_join();

        sensorExchange = xml.getSensorExchange();
        group = xml.getGroup();
        enoceanActive = xml.isEnoceanActive();

        cloud_type = xml.getCloud_type();
        dc_endpoint = xml.getDc_endpoint();
        dc_serial = xml.getDc_serial();
        mqtt_broker = xml.getMqtt_broker();
        mqtt_user = xml.getMqtt_user();
        mqtt_password = xml.getMqtt_password();
        mqtt_clientID = xml.getMqtt_clientID();
        mqtt_topic = xml.getMqtt_topic();
        mqtt_subTopic = xml.getMqtt_subTopic();
        mqtt_qos = xml.getMqtt_qos();

        unreliable = xml.isUnreliable();
        lora_ack = xml.getLora_ack();

        // Points, hubs and sensors are rebuilt from the device later, so stale entries from the
        // previous configuration cannot remain.
        sensors = new Vector<>();
        mtDevices = new Vector<>();
        vaLogic = new Vector<>();
        points = new Vector<>();
        hubs = new Vector<>();
        
        // The window receives this gateway so it can end through closeWaitWindow.
        waitWindow = new SensorWaitWindow(this);
        waitWindow.setVisible(true);
        

    }

    /**
     * Closes the window if it is showing. A cancel stops there; otherwise the loaded settings are
     * pushed with setReversedOperation(false), which connects first when the device is offline.
     */
    public final void closeWaitWindow(boolean cancel) {
        if(waitWindow != null && waitWindow.isVisible()) {
            waitWindow.setVisible(false);
            waitWindow.dispose();
        }
        if(!cancel) {
            setReversedOperation(false);
        }
    }

    /**
     * Edits the dummy entry only; the EnoceanSensor built from it keeps its old text until
     * setDummySensors rebuilds the list. An index outside the list throws.
     */
    public final void setSensorText(int number, String text) {
        this.dummySensorList.get(number).setText(text);
    }

    /**
     * Returns a shallow copy through cloneDevice, so the copy shares the arrays, vectors and
     * connector with this instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneDevice();
    }
}
