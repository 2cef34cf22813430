/*
 * Models one BACnet gateway on the radio network and runs its configuration exchange from the
 * desktop UI. setMessageFromConfig, loadSsid, loadNames, loadCustomNames, learnDevice and
 * addAutoLearnDevice decode received frames at fixed byte offsets. setReversedOperation encodes
 * the same state into numbered frames, sent through DeviceVectors subscriptions when transportMode
 * is 1 and through AirConfig.sendTelegram otherwise. When learnActive is false, most
 * setHeartBeatState commands call setManufacturerID, which requests learn mode, waits up to 10 s
 * for setOutputSensor(true) and then replays the command. Waits run in SwingWorker threads that
 * poll fields other threads change through this object's setters.
 */
package com.lanveza.enocean.TKO;

import com.lanveza.bacnet.BacnetNetwork;
import com.lanveza.configuration.CustomName;
import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.IdentificationSender;
import com.lanveza.enocean.MessageServerRecord;
import com.lanveza.enocean.RpwTranslation;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.gui.SensorListView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.XmlStore;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Each instance holds one gateway's network, BACnet and radio-module settings, four device lists
 * and the flags that the send, receive and wait paths share. Cloning goes through Object.clone, so
 * a copy shares the arrays, vectors and timer with its original.
 */
@Root(name="TKO_STC_BACnet_3")
public class StcBacnetDevice  implements SensorView, ActionListener, Serializable, Cloneable{

	/**
	 * Localized text table used by every dialog and progress text below; it is read once when the
	 * class is initialized.
	 */
	static Properties language = AirConfig.getLanguage();
	private static final long serialVersionUID = 1L;

	/**
	 * When true, each decoder that changes visible state ends with AirConfig.refreshView. It is
	 * false by default and is switched only through setAutoRefresh.
	 */
	private boolean autoRefresh = false;
	/**
	 * Most recent frame handed in. compareTo returns 0 whenever this is null, so an instance that
	 * never received a frame sorts as equal to everything.
	 */
	private SensorMessage lastMessage = null;
	@Element(name = "VersionFW")
	private long versionFW = 0;
	/**
	 * Major and third version part. Every constructor keeps 3 and 2 when no version was received,
	 * and setVersionFW derives both from versionFW.
	 */
	private int versionMajor = 3;
	private int versionMinor = 2;
	@Element(name = "VersionXML")
	private long versionXML = 0;
	/**
	 * Display strings for the two versions. They hold a localized text until a frame or
	 * setFirmwareVersion replaces them.
	 */
	private String firmwareVersion = language.getProperty("MES_EBOX.VersionStr");
	private String xmlVersion =  language.getProperty("MES_EBOX.VersionStr");
	/**
	 * Radio ID of the gateway and the target of every telegram and subscription call. The
	 * description-only constructor sets -1, and setManufacturerID returns at once for that value.
	 */
	@Element(name = "EnoceanID")
	long enoceanID;
	private boolean timerRunning = false;
	/**
	 * Created by startHeartBeat and stopped by actionPerformed on its first tick, so each timer
	 * fires only once.
	 */
	private Timer refreshTimer;
	/**
	 * Argument byte for commands 5, 41 and 170, and the selector for the command 255 variant. It
	 * is written through setSignalStrength and read when the command frame is built.
	 */
	private int actionCode = 0;
	/**
	 * Gate for direct command sends; it becomes true only through setOutputSensor(true). Worker
	 * threads poll it, and while it is false setHeartBeatState requests learn mode through
	 * setManufacturerID.
	 */
	private boolean learnActive = false;
	/**
	 * Set through setRepeated and cleared by setManufacturerID before each learn-mode request. It
	 * ends that request's wait early. While it is true, commands 2, 3, 5, 9, 16 and 41 are dropped
	 * instead of asking for learn mode again.
	 */
	private boolean learnCancelled = false;
	/**
	 * Cleared by command 1 and set by the FF-FF-FF frame in learnDevice or by onMinimumReceived.
	 * The command 1 worker waits for it.
	 */
	private boolean configReceived = false;
	private boolean acknowledged = false;
    /**
     * Counters compared at the end of a radio send. acksReceived grows through acknowledge and
     * itemsAcked through toggle, while the send worker raises messagesSent and itemsSent.
     * setReversedOperation resets all four before each send.
     */
    private int acksReceived = 0;
    private int messagesSent = 0;
    private int itemsSent = 0;
	private int itemsAcked = 0;
	@Element(name = "Description", required = false)
	private String shortDesc;
	/**
	 * Static address octets, each 0 to 255 after decoding, sent only when dhcp is false. update
	 * and setIpAddress replace the array reference instead of copying the values.
	 */
	@Element(name = "IP_Address")
	private int[] ipAddress = {192,168,168,168};
	@Element(name = "SubnetMask")
	private int[] subnetMask = {255,255,255,0};
	@Element(name = "Gateway")
	private int[] gateway = {192,168,168,1};
	@Element(name = "Hostname")
	private String hostName = language.getProperty("MES_EBOX.hostname");
	/**
	 * Sent as three big-endian bytes, so only 0 to 16777215 survives the round trip. The port
	 * beside it is sent as two bytes.
	 */
	@Element(name = "BACnet_ID")
	private int bacnet_id = 123;
	@Element(name = "BACnet_Port")
	private int bacnet_port = 47808;
	/**
	 * Either 0 or 1, carried in bit 0 of the second flags byte in both directions.
	 */
	@Element(name = "XML_File_Type")
	private int xmlFileType = 0;
	@Element(name = "DHCP")
	private boolean dhcp = true;
	/**
	 * Sent only when encryption is above 0 and credentialsChanged is true. When sent, the SSID is
	 * cut to 32 ASCII bytes and the password to 64.
	 */
	@Element(name = "SSID", required = false)
	private String ssid = "";
	@Element(name = "Password", required = false)
	private String password = "";
	/**
	 * Value 0 to 3 built from flag bits 1 and 2: bit 1 alone gives 1, bit 2 alone gives 2, and
	 * both give 3.
	 */
	@Element(name = "Encryption")
	private int encryption = 0;
	/**
	 * Raised by setSsid, setPassword and update when a credential differs. Only the constructors
	 * clear it, so once raised the credentials frame goes out on every later send.
	 */
	private boolean credentialsChanged = false;
	/**
	 * Three key bytes that default to AppSettings. They are written at the end of the
	 * configuration frame as key3, key2, key1 and mixed into the learn-mode request by
	 * setManufacturerID. The SensorView interface exposes them as the org byte, sensor type and
	 * channel.
	 */
	@Element(name = "Key1")
	private int key1 = AppSettings.key1;
	@Element(name = "Key2")
	private int key2 = AppSettings.key2;
	@Element(name = "Key3")
	private int key3 = AppSettings.key3;
	@Element(name = "SensorExchange", required = false)
	private boolean sensorExchange = false;
	/**
	 * Pause after each subscription item frame: 10 ms, or 250 ms for firmware below 3000006.
	 * update copies the value from another instance.
	 */
	private int sendDelayMs;
	/**
	 * Holds a single wildcard entry; getAllowedHosts returns the array itself.
	 */
	private final String[] allowedHosts = {"*"};
	int scanState = 0;
	/**
	 * Outcome read through getSignalStrength2. It is 0 when a send starts and 1 after a successful
	 * send where the user declined command 2. It is 2 when learn mode was not reached, a forced
	 * send found no learn mode, or a failed radio send was not retried.
	 */
	private int resultState = 0;
	@Element(name = "MAC_Address")
	private String macAddress = "n/a";
	/**
	 * Update wait states: 1 while waiting, 2 for success as set from outside through the setters,
	 * 3 after the 40 s timeout, and 0 again when the worker ends.
	 */
	private int fwUpdateState = 0;
	private int xmlUpdateState = 0;
	/**
	 * startLearn replaces this only with positive IDs.
	 */
	long pendingEnoceanId = 0;
	/**
	 * Base ID of the radio module. baseID_long is the origin of the 128 output slots in
	 * freeObjectID, and both stay n/a and 0 when the configuration frame reports a base ID of 0.
	 */
	@Element(name = "TCM_BaseID_Hex")
	private String baseID_hex = "n/a";
	@Element(name = "TCM_BaseID_Long")
	private long baseID_long = 0;
	/**
	 * Module details kept as display text. All four read n/a until a frame with a non-zero base ID
	 * is decoded.
	 */
	@Element(name = "TCM_Version")
	private String tcmVersion = "n/a";
	@Element(name = "TCM_API")
	private String tcmVersionAPI = "n/a";
	@Element(name = "TCM_Type")
	private String tcmType = "n/a";
	@Element(name = "TCM_Frequency")
	private String tcmFrequency = "n/a";
	/**
	 * Bit 0 of byte 9 of the identification frame; setManufacturerID passes it to addSubscription.
	 */
	@Element(name = "ERP2")
	private boolean eRP2;
	/**
	 * With confirmNeeded set, setLearned stores 1 for yes or 2 for no in confirmChoice instead of
	 * opening a dialog. A value of -1 means no answer yet.
	 */
	private boolean confirmNeeded;
	private int confirmChoice;
	/**
	 * Limits the output-slot error dialog in addDevice to the first occurrence per instance.
	 */
	private boolean outputErrorShown = false;
	/**
	 * Learned entries, split by EnoceanSensor channel: 0 for sensors and 1 for outputs. Outputs
	 * also occupy a slot in freeObjectID, and the send worker sends all sensors before the
	 * outputs.
	 */
	@ElementList(data=true, inline=true, name="Sensor", required=false)
	private Vector<EnoceanSensor> learnedDevices;
	/**
	 * Pairs of sender and sensor ID, sent as type 6 frames; addMessageServer keeps each pair
	 * unique.
	 */
	@ElementList(data=true, inline=true, name="MSGServer", required=false)
	private Vector<MessageServerRecord> messageServerVector;
	/**
	 * Pairs of getEboxId and getRpwId values, sent as type 10 frames; addRpwTranslation keeps each
	 * pair unique.
	 */
	@ElementList(data=true, inline=true, name="RPW_Translation", required=false)
	private Vector<RpwTranslation> rpwTranslationVector;
	@ElementList(data=true, inline=true, name="AutoLrn", required=false)
	private Vector<AutoLearnObject> autoLrnVector;
	/**
	 * One flag per output slot, where slot i stands for radio ID baseID_long + i and true means
	 * free. The no-argument and description constructors leave all 128 false, while the ID
	 * constructors set all of them true.
	 */
	@Element(name = "Free_Object_IDs")
	boolean[] freeObjectID = new boolean[128];
	/**
	 * Returned by getRepeatCount and never changed in this class, so it stays Integer.MAX_VALUE.
	 */
	private int sortRank = Integer.MAX_VALUE;
	/**
	 * A value of 1 routes frames through DeviceVectors subscriptions; any other value routes them
	 * through AirConfig.sendTelegram. setManufacturerID waits for it to leave 0, and the send
	 * worker ends its acknowledgement wait when it becomes 2.
	 */
	private int transportMode = 0;
	/**
	 * Sent as the argument of command 16; setOutputSensor(false) clears it.
	 */
	private boolean teachIn = false;
	/**
	 * Time of the latest decoded frame. The command 1 worker counts its 10 s timeout from each new
	 * value.
	 */
	private long lastUpdateMillis = 0;
	/**
	 * Set through markChanged. It ends the learn-mode wait in setManufacturerID as learnActive
	 * does, but no follow-up command runs.
	 */
	private boolean stateChanged = false;
	/**
	 * Set once a configuration frame decodes without exception.
	 */
	private boolean configLoaded = false;
	/**
	 * BACnet name, description and location. With extendedNames all three go out in one frame;
	 * otherwise only the location is sent, and only when it differs from lastLocation.
	 */
	@Element(name = "BACnet_Name", required = false)
	private String name = "";
	@Element(name = "BACnet_Description", required = false)
	private String description = "unknown";
	@Element(name = "BACnet_Location", required = false)
	private String location = "unknown";
	/**
	 * Location as last received from the device. The short name frame is sent only when location
	 * differs from it.
	 */
	private String lastLocation = "unknown";
	/**
	 * Two flags behind interface accessors with unrelated names: hidden is used by isDetected and
	 * setToggled, listening by setDetected and isInverted.
	 */
	private boolean hidden = false;
	private boolean listening;
	/**
	 * 0 for no grouping, 1 or 2 from bits 4 and 5 of the first flags byte in the newer layout. The
	 * grouping ID is read and sent only when this is above 0.
	 */
	@Element(name = "Grouping_Type", required = false)
	private int groupingType;
	/**
	 * Bit 7 of the second flags byte in the newer layout. The older layout forces it true on
	 * receipt, and the older outgoing frame does not carry it.
	 */
	@Element(name = "Unreliable_After_Start", required = false)
	private boolean unreliable;
	@Element(name = "Grouping_ID", required = false)
	private int groupingID;
	/**
	 * Comes from bit 4 of the second flags byte in the newer layout and bit 5 in the older one.
	 * supportsExtendedConfig uses it only for firmware above 3000102.
	 */
	private boolean extendedConfig;
	private boolean namesSupported;
	/**
	 * Ends waitForBuild when true. It is cleared before a subscription send's item lists and set
	 * by finishSendConfig or a failed send.
	 */
	private boolean buildDone;
	/**
	 * True from firmware 3000300 on. It selects the three-length name frame in loadNames and
	 * setReversedOperation.
	 */
	private boolean extendedNames;
	private boolean altExchange;
    /**
     * newerFirmware is raised when AppSettings.forcedStc3Firmware is set or a known version is
     * below AppSettings.stc3FirmwareNumber. legacyXml is raised the same way from versionXML and
     * AppSettings.stc3XmlNumber, and neither is cleared again.
     */
    private boolean newerFirmware;
    private boolean legacyXml;
	
	/**
	 * Leaves enoceanID at 0, shortDesc null and all object-ID slots false, with versionFW 0 and
	 * versionMajor and versionMinor at 3 and 2. sendDelayMs stays 10 because no firmware threshold
	 * check runs here.
	 */
	public StcBacnetDevice() {
		this.sendDelayMs = 10;
		this.name = "";
		this.description = "unknown";
		this.location = "unknown";
		this.lastLocation = "unknown";
		this.sensorExchange = false;
		this.unreliable = true;
		this.namesSupported = false;
		this.extendedNames = false;
		this.altExchange = false;
		this.newerFirmware = false;
		this.legacyXml = false;
		
		this.key1 = AppSettings.key1;
		this.key2 = AppSettings.key2;
		this.key3 = AppSettings.key3;
		
		this.ipAddress[0] = 192;
		this.ipAddress[1] = 168;
		this.ipAddress[2] = 168;
		this.ipAddress[3] = 168;
		this.subnetMask[0] = 255;
		this.subnetMask[1] = 255;
		this.subnetMask[2] = 255;
		this.subnetMask[3] = 0;
		this.gateway[0] = 192;
		this.gateway[1] = 168;
		this.gateway[2] = 168;
		this.gateway[3] = 1;
		this.hostName = language.getProperty("MES_EBOX.hostname");
		this.bacnet_id = 123;
		this.bacnet_port = 47808;
		this.xmlFileType = 0;
		this.dhcp = true;
		this.ssid = "";
		this.password = "";
		this.encryption = 0;
		this.credentialsChanged = false;
		this.scanState = 0;
		this.resultState = 0;
		this.macAddress = "n/a";
		this.fwUpdateState = 0;
		this.xmlUpdateState = 0;
		this.pendingEnoceanId = 0;
		this.baseID_hex = "n/a";
		this.baseID_long = 0;
		this.tcmVersion = "n/a";
		this.tcmVersionAPI = "n/a";
		this.tcmType = "n/a";
		this.tcmFrequency = "n/a";
		this.eRP2 = false;
		this.confirmNeeded = false;
		this.confirmChoice = -1;
		this.outputErrorShown = false;
		this.autoRefresh = false;
		
		// Each instance gets its own empty lists, which update may later replace with another
		// instance's lists.
		this.learnedDevices = new Vector<EnoceanSensor>();
		this.messageServerVector = new Vector<MessageServerRecord>();
		this.rpwTranslationVector = new Vector<RpwTranslation>();
		this.autoLrnVector = new Vector<AutoLearnObject>();
		this.freeObjectID = new boolean[128];
		this.sortRank = Integer.MAX_VALUE;
		this.transportMode = 0;
		this.teachIn = false;
		this.lastUpdateMillis = 0;
		this.stateChanged = false;
		this.configLoaded = false;
		this.hidden = false;
		this.listening = false;
		this.groupingType = 0;
		this.versionFW = 0;
		this.versionXML = 0;
	}
	
	/**
	 * Description-only instance with enoceanID -1. setManufacturerID returns at once for it, and
	 * command 0 is sent even outside learn mode.
	 */
	public StcBacnetDevice(String shortDesc) {
		this.sendDelayMs = 10;
		this.enoceanID = -1;
		this.shortDesc = shortDesc;
		this.name = "";
		this.description = "unknown";
		this.location = "unknown";
		this.lastLocation = "unknown";
		this.sensorExchange = false;
		this.unreliable = true;
		this.namesSupported = false;
		this.extendedNames = false;
		this.altExchange = false;
		this.newerFirmware = false;
		this.legacyXml = false;
		
		this.key1 = AppSettings.key1;
		this.key2 = AppSettings.key2;
		this.key3 = AppSettings.key3;
		
		this.ipAddress[0] = 192;
		this.ipAddress[1] = 168;
		this.ipAddress[2] = 168;
		this.ipAddress[3] = 168;
		this.subnetMask[0] = 255;
		this.subnetMask[1] = 255;
		this.subnetMask[2] = 255;
		this.subnetMask[3] = 0;
		this.gateway[0] = 192;
		this.gateway[1] = 168;
		this.gateway[2] = 168;
		this.gateway[3] = 1;
		this.hostName = language.getProperty("MES_EBOX.hostname");
		this.bacnet_id = 123;
		this.bacnet_port = 47808;
		this.xmlFileType = 0;
		this.dhcp = true;
		this.ssid = "";
		this.password = "";
		this.encryption = 0;
		this.credentialsChanged = false;
		this.scanState = 0;
		this.resultState = 0;
		this.macAddress = "n/a";
		this.fwUpdateState = 0;
		this.xmlUpdateState = 0;
		this.pendingEnoceanId = 0;
		this.baseID_hex = "n/a";
		this.baseID_long = 0;
		this.tcmVersion = "n/a";
		this.tcmVersionAPI = "n/a";
		this.tcmType = "n/a";
		this.tcmFrequency = "n/a";
		this.eRP2 = false;
		this.confirmNeeded = false;
		this.confirmChoice = -1;
		this.outputErrorShown = false;
		this.autoRefresh = false;
		
		this.learnedDevices = new Vector<EnoceanSensor>();
		this.messageServerVector = new Vector<MessageServerRecord>();
		this.rpwTranslationVector = new Vector<RpwTranslation>();
		this.autoLrnVector = new Vector<AutoLearnObject>();
		this.freeObjectID = new boolean[128];
		this.sortRank = Integer.MAX_VALUE;
		this.transportMode = 0;
		this.teachIn = false;
		this.lastUpdateMillis = 0;
		this.stateChanged = false;
		this.configLoaded = false;
		this.hidden = false;
		this.listening = false;
		this.groupingType = 0;
		this.versionFW = 0;
		this.versionXML = 0;
	}
	
	public StcBacnetDevice(long enoceanID) {
		this.sendDelayMs = 10;
		this.name = "";
		this.description = "unknown";
		this.location = "unknown";
		this.lastLocation = "unknown";
		this.sensorExchange = false;
		this.unreliable = true;
		this.namesSupported = false;
		this.extendedNames = false;
		this.altExchange = false;
		this.newerFirmware = false;
		this.legacyXml = false;
		
		this.key1 = AppSettings.key1;
		this.key2 = AppSettings.key2;
		this.key3 = AppSettings.key3;
		
		this.ipAddress[0] = 192;
		this.ipAddress[1] = 168;
		this.ipAddress[2] = 168;
		this.ipAddress[3] = 168;
		this.subnetMask[0] = 255;
		this.subnetMask[1] = 255;
		this.subnetMask[2] = 255;
		this.subnetMask[3] = 0;
		this.gateway[0] = 192;
		this.gateway[1] = 168;
		this.gateway[2] = 168;
		this.gateway[3] = 1;
		this.hostName = language.getProperty("MES_EBOX.hostname");
		this.bacnet_id = 123;
		this.bacnet_port = 47808;
		this.xmlFileType = 0;
		this.dhcp = true;
		this.ssid = "";
		this.password = "";
		this.encryption = 0;
		this.credentialsChanged = false;
		this.scanState = 0;
		this.resultState = 0;
		this.macAddress = "n/a";
		this.fwUpdateState = 0;
		this.xmlUpdateState = 0;
		this.pendingEnoceanId = 0;
		this.baseID_hex = "n/a";
		this.baseID_long = 0;
		this.tcmVersion = "n/a";
		this.tcmVersionAPI = "n/a";
		this.tcmType = "n/a";
		this.tcmFrequency = "n/a";
		this.eRP2 = false;
		this.confirmNeeded = false;
		this.confirmChoice = -1;
		this.outputErrorShown = false;
		this.autoRefresh = false;
		
		this.learnedDevices = new Vector<EnoceanSensor>();
		this.messageServerVector = new Vector<MessageServerRecord>();
		this.rpwTranslationVector = new Vector<RpwTranslation>();
		this.autoLrnVector = new Vector<AutoLearnObject>();
		this.freeObjectID = new boolean[128];
		// All 128 output slots start free here, unlike in the first two constructors.
		for (int i=0; i<128; i++) {
			this.freeObjectID[i] = true;
		}
		this.sortRank = Integer.MAX_VALUE;
		this.transportMode = 0;
		this.teachIn = false;
		this.lastUpdateMillis = 0;
		this.stateChanged = false;
		this.configLoaded = false;
		this.hidden = false;
		this.listening = false;
		this.groupingType = 0;
		this.versionFW = 0;
		this.versionXML = 0;
		
		this.enoceanID = enoceanID;

		// IDs of 1 or less skip the name lookup, which leaves shortDesc null so getDescription
		// falls back to the number. When the lookup finds no name, the decimal ID is used as text.
		if (this.enoceanID > 1) {
			String shortDescr = DeviceVectors.getShortDesc2(this.enoceanID);
			if (shortDescr != null) {
				this.shortDesc = shortDescr;
			} else {
				this.shortDesc = Long.toString(this.enoceanID);
			}
		}
	}
	
	/**
	 * Builds the instance from an identification frame. A null message keeps the default version
	 * fields, and in either case the firmware thresholds at the end set sendDelayMs and
	 * extendedNames.
	 */
	public StcBacnetDevice(long enoceanID, SensorMessage message) {
		this.sendDelayMs = 10;
		this.name = "";
		this.description = "unknown";
		this.location = "unknown";
		this.lastLocation = "unknown";
		this.sensorExchange = false;
		this.unreliable = true;
		this.namesSupported = false;
		this.extendedNames = false;
		this.altExchange = false;
		this.newerFirmware = false;
		this.legacyXml = false;
		
		this.key1 = AppSettings.key1;
		this.key2 = AppSettings.key2;
		this.key3 = AppSettings.key3;
		
		this.ipAddress[0] = 192;
		this.ipAddress[1] = 168;
		this.ipAddress[2] = 168;
		this.ipAddress[3] = 168;
		this.subnetMask[0] = 255;
		this.subnetMask[1] = 255;
		this.subnetMask[2] = 255;
		this.subnetMask[3] = 0;
		this.gateway[0] = 192;
		this.gateway[1] = 168;
		this.gateway[2] = 168;
		this.gateway[3] = 1;
		this.hostName = language.getProperty("MES_EBOX.hostname");
		this.bacnet_id = 123;
		this.bacnet_port = 47808;
		this.xmlFileType = 0;
		this.dhcp = true;
		this.ssid = "";
		this.password = "";
		this.encryption = 0;
		this.credentialsChanged = false;
		this.scanState = 0;
		this.resultState = 0;
		this.macAddress = "n/a";
		this.fwUpdateState = 0;
		this.xmlUpdateState = 0;
		this.pendingEnoceanId = 0;
		this.baseID_hex = "n/a";
		this.baseID_long = 0;
		this.tcmVersion = "n/a";
		this.tcmVersionAPI = "n/a";
		this.tcmType = "n/a";
		this.tcmFrequency = "n/a";
		this.eRP2 = false;
		this.confirmNeeded = false;
		this.confirmChoice = -1;
		this.outputErrorShown = false;
		this.autoRefresh = false;
		
		this.learnedDevices = new Vector<EnoceanSensor>();
		this.messageServerVector = new Vector<MessageServerRecord>();
		this.rpwTranslationVector = new Vector<RpwTranslation>();
		this.autoLrnVector = new Vector<AutoLearnObject>();
		this.freeObjectID = new boolean[128];
		for (int i=0; i<128; i++) {
			this.freeObjectID[i] = true;
		}
		this.sortRank = Integer.MAX_VALUE;
		this.transportMode = 0;
		this.teachIn = false;
		this.lastUpdateMillis = 0;
		this.stateChanged = false;
		this.configLoaded = false;
		this.hidden = false;
		this.listening = false;
		this.groupingType = 0;
		this.versionFW = 0;
		this.versionXML = 0;
		
		this.enoceanID = enoceanID;

		String shortDescr = DeviceVectors.getShortDesc2(this.enoceanID);
		if (shortDescr != null) {
			this.shortDesc = shortDescr;
		} else {
			this.shortDesc = Long.toString(this.enoceanID);
		}
		
		if( message != null ) {
			// A zero in byte 5 selects the packed form, where bytes 5 to 8 hold one 32-bit number.
			// Otherwise bytes 5 to 8 are the four version parts.
			if ((message.getData()[5] & 0xFF) == 0) {
				this.versionFW = CodecUtils.readLongBits(message.getData(), 40, 32);
				// Splits off two decimal digits per part, lowest first, and builds three parts.
				// For example 30306 gives 6, then 3, then 3, so the text is 3.3.6, versionMajor 3
				// and versionMinor 0.
				long fwLoop = this.versionFW;
				this.firmwareVersion = "" + fwLoop % 100;
				fwLoop = fwLoop / 100;
				this.firmwareVersion = fwLoop % 100 + "." + this.firmwareVersion;
				fwLoop = fwLoop / 100;
				this.firmwareVersion = fwLoop % 100 + "." + this.firmwareVersion;
				this.versionMajor = (int)(fwLoop % 100);
				this.versionMinor = 0;
			} else {
				this.firmwareVersion = (message.getData()[5] & 0xFF) + "." + (message.getData()[6] & 0xFF) + "." + (message.getData()[7] & 0xFF) + "." + (message.getData()[8] & 0xFF);
				this.versionMajor = message.getData()[5] & 0xFF;
				this.versionMinor = message.getData()[7] & 0xFF;
				this.versionFW = (message.getData()[5] & 0xFF) * 1000000;
				this.versionFW += (message.getData()[6] & 0xFF) * 10000;
				this.versionFW += (message.getData()[7] & 0xFF) * 100;
				this.versionFW += (message.getData()[8] & 0xFF);
			}
			// A forced firmware setting always raises newerFirmware. Otherwise only a known
			// version below AppSettings.stc3FirmwareNumber raises it, and version 0 never does.
			if(AppSettings.forcedStc3Firmware != null) {
				this.newerFirmware = true;
			} else if((this.versionFW > 0) & (this.versionFW < AppSettings.stc3FirmwareNumber)) {
				this.newerFirmware = true;
			}
			// Byte 9 is optional; frames with nine data bytes or fewer keep eRP2 false.
			if( message.getDataLength() > 9 ) {
				this.eRP2 = CodecUtils.isBitSet(message.getData()[9] & 0xFF, 0);
			}
		} else {
			this.versionFW = 0;
			this.versionMajor = 3;
			this.versionMinor = 2;
			this.firmwareVersion = language.getProperty("MES_EBOX.VersionStr");
		}
		// Example: 3000005 uses 250 ms pauses, 3000300 keeps 10 ms and enables extendedNames, and
		// anything in between keeps 10 ms with the short name frame. Version 0 also gets 250 ms.
		if (this.versionFW < 3000006) {
			this.sendDelayMs = 250;
		} else if (this.versionFW >= 3000300) {
			this.extendedNames = true;
		}

		// Stored even when null, in which case compareTo treats this instance as equal to all
		// others.
		this.lastMessage = message;
	}

	
	/**
	 * Builds the instance from a raw reply in which bytes 2 to 5 hold the version parts and bytes
	 * 6 to 9 the IP address.
	 */
	public StcBacnetDevice(long enoceanID, byte[] data) {
		this.sendDelayMs = 10;
		this.name = "";
		this.description = "unknown";
		this.location = "unknown";
		this.lastLocation = "unknown";
		this.sensorExchange = false;
		this.unreliable = true;
		this.namesSupported = false;
		this.extendedNames = false;
		this.altExchange = false;
		this.newerFirmware = false;
		this.legacyXml = false;
		
		this.key1 = AppSettings.key1;
		this.key2 = AppSettings.key2;
		this.key3 = AppSettings.key3;
		
		this.ipAddress[0] = 192;
		this.ipAddress[1] = 168;
		this.ipAddress[2] = 168;
		this.ipAddress[3] = 168;
		this.subnetMask[0] = 255;
		this.subnetMask[1] = 255;
		this.subnetMask[2] = 255;
		this.subnetMask[3] = 0;
		this.gateway[0] = 192;
		this.gateway[1] = 168;
		this.gateway[2] = 168;
		this.gateway[3] = 1;
		this.hostName = language.getProperty("MES_EBOX.hostname");
		this.bacnet_id = 123;
		this.bacnet_port = 47808;
		this.xmlFileType = 0;
		this.dhcp = true;
		this.ssid = "";
		this.password = "";
		this.encryption = 0;
		this.credentialsChanged = false;
		this.scanState = 0;
		this.resultState = 0;
		this.macAddress = "n/a";
		this.fwUpdateState = 0;
		this.xmlUpdateState = 0;
		this.pendingEnoceanId = 0;
		this.baseID_hex = "n/a";
		this.baseID_long = 0;
		this.tcmVersion = "n/a";
		this.tcmVersionAPI = "n/a";
		this.tcmType = "n/a";
		this.tcmFrequency = "n/a";
		this.eRP2 = false;
		this.confirmNeeded = false;
		this.confirmChoice = -1;
		this.outputErrorShown = false;
		this.autoRefresh = false;
		
		this.learnedDevices = new Vector<EnoceanSensor>();
		this.messageServerVector = new Vector<MessageServerRecord>();
		this.rpwTranslationVector = new Vector<RpwTranslation>();
		this.autoLrnVector = new Vector<AutoLearnObject>();
		this.freeObjectID = new boolean[128];
		for (int i=0; i<128; i++) {
			this.freeObjectID[i] = true;
		}
		this.sortRank = Integer.MAX_VALUE;
		this.transportMode = 0;
		this.teachIn = false;
		this.lastUpdateMillis = 0;
		this.stateChanged = false;
		this.configLoaded = false;
		this.hidden = false;
		this.listening = false;
		this.groupingType = 0;
		this.versionFW = 0;
		this.versionXML = 0;
	
		this.enoceanID = enoceanID;
		
		String shortDescr = DeviceVectors.getShortDesc2(this.enoceanID);
		
		if (shortDescr != null) {
			this.shortDesc = shortDescr;
		} else {
			this.shortDesc = Long.toString(this.enoceanID);
		}
		
		if( data != null ) {
			// Any exception, for example from an array shorter than 10 bytes, is swallowed. Fields
			// written before it keep their new values, the rest keep their defaults, and
			// newerFirmware stays false.
			try {
				this.firmwareVersion = (data[2] & 0xFF) + "." + (data[3] & 0xFF) + "." + (data[4] & 0xFF) + "." + (data[5] & 0xFF);
				this.versionMajor = data[2] & 0xFF;
				this.versionMinor = data[4] & 0xFF;
				this.versionFW = (data[2] & 0xFF) * 1000000;
				this.versionFW += (data[3] & 0xFF) * 10000;
				this.versionFW += (data[4] & 0xFF) * 100;
				this.versionFW += (data[5] & 0xFF);
				this.ipAddress[0] = data[6] & 0xFF;
				this.ipAddress[1] = data[7] & 0xFF;
				this.ipAddress[2] = data[8] & 0xFF;
				this.ipAddress[3] = data[9] & 0xFF;
				if(AppSettings.forcedStc3Firmware != null) {
					this.newerFirmware = true;
				} else if((this.versionFW > 0) & (this.versionFW < AppSettings.stc3FirmwareNumber)) {
					this.newerFirmware = true;
				}
			} catch (Exception e) {}
		} else {
			this.versionFW = 0;
			this.versionMajor = 3;
			this.versionMinor = 2;
			this.firmwareVersion = language.getProperty("MES_EBOX.VersionStr");
		}
		if (this.versionFW < 3000006) {
			this.sendDelayMs = 250;
		} else if (this.versionFW >= 3000300) {
			this.extendedNames = true;
		}
	}

	public final String getIpAddressString() {
		return ipAddress[0] + "." + ipAddress[1] + "." + ipAddress[2] + "." + ipAddress[3];
	}

	public final boolean isTeachIn() {
		return teachIn;
	}

	/**
	 * Enabling teach-in copies the module band into AirConfig.frequency from the start of
	 * tcmFrequency (868, 902 or 928; 315MHz, unknown and n/a leave it unchanged) and sets the chip
	 * ID to this device. Command 16 follows in both cases, and it reaches the device only over a
	 * subscription.
	 */
	public final void setTeachIn(boolean teachMode) {
		this.teachIn = teachMode;
		if( teachMode) {
			if (tcmFrequency.startsWith("868")) {
				AirConfig.frequency = 868;
			} else if (tcmFrequency.startsWith("902")) {
				AirConfig.frequency = 902;
			} else if (tcmFrequency.startsWith("928")) {
				AirConfig.frequency = 928;
			}
			AirConfig.setChipID( this.enoceanID);
		}
		setHeartBeatState(16);
	}

	public final String getBaseIdHex() {
		return this.baseID_hex;
	}

	public final long getBaseIdLong() {
		return this.baseID_long;
	}

	public final String getTcmVersion() {
		return this.tcmVersion;
	}

	public final String getTcmVersionApi() {
		return this.tcmVersionAPI;
	}

	public final String getTcmType() {
		return this.tcmType;
	}

	public final String getTcmFrequency() {
		return this.tcmFrequency;
	}

	/**
	 * Falls back to the decimal enoceanID when shortDesc is null, empty or the literal text null.
	 */
	@Override
	public final String getDescription() {
		if ((this.shortDesc != null) && (!this.shortDesc.equals("null")) && (!this.shortDesc.equals("")))
			return this.shortDesc;
		else
			return ""+this.enoceanID;
	}

	@Override
	public final String getLocation() {
		return this.location;
	}
	
	public final String getName() {
		return this.name;
	}

	public final String getLongDescription() {
		return this.description;
	}
	
	public final boolean isExtendedNames() {
		return this.extendedNames;
	}
	
	@Override
	public final void setDescription(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	@Override
	public final void setLocation(String location) {
		this.location = location;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setLongDescription(String description) {
		this.description = description;
	}
	
	@Override
	public final long getEnoceanID() {
		return this.enoceanID;
	}

	/**
	 * Hex form of enoceanID; setReversedOperation builds the XML file name from it.
	 */
	@Override
	public final String getIdString() {
		return CodecUtils.longToHexString(this.enoceanID, false);
	}

	/**
	 * Interface accessor that reports learnActive here.
	 */
	@Override
	public final boolean isOutputSensor() {
		return this.learnActive;
	}

	/**
	 * Sets learnActive. Clearing it also clears teach-in, resets transportMode to 0, removes the
	 * subscription and refreshes the view. stateChanged is reset in both cases.
	 */
	@Override
	public final void setOutputSensor(boolean p) {
		this.learnActive = p;
		if (!this.learnActive) {
			this.teachIn = false;
			this.transportMode = 0;
			DeviceVectors.removeSubscription( this.enoceanID);
			AirConfig.refreshView();
		}
		this.stateChanged = false;
	}

	/**
	 * Interface accessor for stateChanged, which markChanged sets.
	 */
	@Override
	public final boolean isToggled() {
		return this.stateChanged;
	}

	public final void markChanged(boolean p) {
		this.stateChanged = p;
	}

	/**
	 * Interface pair backed by learnCancelled.
	 */
	@Override
	public final boolean isRepeated() {
		return this.learnCancelled;
	}

	@Override
	public final void setRepeated(boolean p) {
		this.learnCancelled = p;
	}

	/**
	 * Returns the last frame passed to a constructor, setMessage or setMessageFromConfig.
	 */
	@Override
	public final SensorMessage getMessage() {
		return this.lastMessage;
	}

	public final long getVersionFW() {
		return this.versionFW;
	}

	/**
	 * Re-derives every value that depends on the packed version. Example: 3000306 gives
	 * versionMajor 3 and versionMinor (3000306 % 10000) / 100 = 3, keeps sendDelayMs and sets
	 * extendedNames. This method only raises sendDelayMs, extendedNames and newerFirmware and
	 * never resets them.
	 */
	public final void setVersionFW(long versionFW) {
		this.versionFW = versionFW;
		if (this.versionFW < 3000006) {
			this.sendDelayMs = 250;
		} else if (this.versionFW >= 3000300) {
			this.extendedNames = true;
		}
		this.versionMajor = (int) (this.versionFW / 1000000);
		this.versionMinor = (int) ((this.versionFW % 10000) / 100);
		if(AppSettings.forcedStc3Firmware != null) {
			this.newerFirmware = true;
		} else if((this.versionFW > 0) & (this.versionFW < AppSettings.stc3FirmwareNumber)) {
			this.newerFirmware = true;
		}
	}

	public final void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	/**
	 * Interface accessor for configReceived, which becomes true once learnDevice sees the FF-FF-FF
	 * profile or onMinimumReceived runs.
	 */
	@Override
	public final boolean isLearned() {
		return this.configReceived;
	}

	/**
	 * The org-byte, sensor-type and channel accessors map to key1, key2 and key3, not to radio
	 * profile fields.
	 */
	@Override
	public final int getOrgByte() {
		return this.key1;
	}

	@Override
	public final void setOrgByte(int orgByte) {
		this.key1 = orgByte;
	}

	@Override
	public final int getSensorType() {
		return this.key2;
	}

	@Override
	public final void setSensorType(int sensorType) {
		this.key2 = sensorType;
	}

	@Override
	public final int getChannel() {
		return this.key3;
	}

	@Override
	public final void setChannel(int channel) {
		this.key3 = channel;
	}

	
	/**
	 * Object.clone copies only fields, so arrays, vectors and the timer are shared with the copy.
	 * The null branch runs only if cloning is refused, which Cloneable prevents.
	 */
	private StcBacnetDevice copy() {
		try {
			StcBacnetDevice copiedBean = (StcBacnetDevice) super.clone();
			return copiedBean;
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}

	/**
	 * Requests learn mode. If learnActive turns true within 10 s, manufID runs as a follow-up: -1
	 * does nothing, 0xFF starts a configuration send through setReversedOperation(true), and any
	 * other value is sent as that command through setHeartBeatState. Commands call back here with
	 * their own number, so a command issued outside learn mode is sent once learn mode is reached.
	 */
	@Override
	public final void setManufacturerID(int manufID) {
		if (this.enoceanID == -1) {
			return;
		}
		// Outside subscription mode a subscription is requested first, and the calling thread
		// blocks for up to 20 x 10 ms = 200 ms waiting for transportMode to leave 0. If it stays 0
		// the request goes out by radio.
		if (this.transportMode != 1) {
			DeviceVectors.addSubscription( this.enoceanID, getIpAddressString(), false, this.eRP2);
			int waitTime = 0;
			while (this.transportMode == 0 && waitTime < 20) {
				try {
					Thread.sleep(10);
					waitTime++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		this.learnCancelled = false;
		// 16-byte request with type byte 0 at position 4 and ten payload bytes from position 6.
		byte[] data = new byte[16];
		data[0] = 2;
		data[1] = 57;
		data[2] = 0;
		data[3] = 41;
		data[4] = 0x00;
		data[5] = 0;
		// without keys the whole payload is random, otherwise the key bytes are mixed into random filler
		if (this.key1 == 0 && this.key2 == 0 && this.key3 == 0) {
			for (int i=0; i<10; i++) {
				data[6+i] = (byte)CodecUtils.randomInt(255);
			}
		} else {
			// Each key becomes two bytes through CodecUtils.toShiftedBytes, called with 3 for
			// key2, 1 for key3 and 6 for key1. The pairs go to positions 6-7, 9-10 and 13-14, and
			// positions 8, 11, 12 and 15 get random bytes.
			byte[] id = CodecUtils.toShiftedBytes(this.key2, 3);
			data[6] = id[0];
			data[7] = id[1];
			data[8] = (byte)CodecUtils.randomInt(255);
			id = CodecUtils.toShiftedBytes(this.key3, 1);
			data[9] = id[0];
			data[10] = id[1];
			data[11] = (byte)CodecUtils.randomInt(255);
			data[12] = (byte)CodecUtils.randomInt(255);
			id = CodecUtils.toShiftedBytes(this.key1, 6);
			data[13] = id[0];
			data[14] = id[1];
			data[15] = (byte)CodecUtils.randomInt(255);
		}

		if (this.transportMode == 1) {
			DeviceVectors.sendSubscriptionData( this.enoceanID, data);
		} else {
			AirConfig.sendTelegram( this.enoceanID, data);
		}

		// Polls every 500 ms for up to 10 s. learnActive, learnCancelled and stateChanged are
		// written by other threads through setOutputSensor, setRepeated and markChanged.
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.SetLRNMode.Text2"));
				firePropertyChange("indeterminate", null, Boolean.TRUE);
				long waitEnd = System.currentTimeMillis();
				waitEnd += 10000;

				while(true) {
					if (learnActive || learnCancelled || stateChanged) {
						break;
					}
					if (waitEnd < System.currentTimeMillis()) {
						break;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The follow-up runs only when learn mode was reached. An early end through
				// learnCancelled or stateChanged, or the timeout, sets resultState to 2.
				if (learnActive) {
					switch (manufID) {
					case -1:
						break;
					case 0xFF:
						setReversedOperation(true);
						break;
					default: 
						setHeartBeatState(manufID);
						break;
					}
				} else {
					resultState = 2;
				}
				return null;
			}
		};
		// Window.getWindows()[0] requires at least one open window. execute returns at once and
		// the worker runs in the background.
		ProgressDialog<Void> dialog = new ProgressDialog<Void>(
				            Window.getWindows()[0],
				            language.getProperty("MES_EBOX.SetLRNMode.Title"),
				            worker,
				            false);
				    dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
				    worker.execute();
	}

	@Override
	public final void setMessage(SensorMessage message) {
		this.lastMessage = message;
	}

	/**
	 * Decodes the configuration frame into fields. Firmware below 3000000, including an unknown
	 * version 0, is refused with a dialog; below 3000300 the older flag layout is used, otherwise
	 * the newer one with grouping. Any exception, such as a frame shorter than the offsets read,
	 * shows an invalid-data dialog, leaves the fields read before it changed and does not set
	 * configLoaded.
	 */
	public final void setMessageFromConfig(SensorMessage message) {
		this.lastUpdateMillis = System.currentTimeMillis();
		this.lastMessage = message;
		if(versionFW <3000000) {
        	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "STC v2 not supported!", "Error", JOptionPane.ERROR_MESSAGE);
        	return;
		}
		// Byte layout shared by both branches: 5-8 IP, 9-12 mask, 13-16 gateway, 17-22 MAC, 23
		// first flags, 24-26 BACnet ID, 27-28 port, 29 second flags, 33-36 base ID, 37-44 two
		// module versions, 45 band code, 46 module type code, 47 name marker, 48-68 host name,
		// 69-72 XML version.
		if (versionFW < 3000300) {
			try {
				this.ipAddress[0] = message.getData()[5] & 0xFF;
				this.ipAddress[1] = message.getData()[6] & 0xFF;
				this.ipAddress[2] = message.getData()[7] & 0xFF;
				this.ipAddress[3] = message.getData()[8] & 0xFF;
				this.subnetMask[0] = message.getData()[9] & 0xFF;
				this.subnetMask[1] = message.getData()[10] & 0xFF;
				this.subnetMask[2] = message.getData()[11] & 0xFF;
				this.subnetMask[3] = message.getData()[12] & 0xFF;
				this.gateway[0] = message.getData()[13] & 0xFF;
				this.gateway[1] = message.getData()[14] & 0xFF;
				this.gateway[2] = message.getData()[15] & 0xFF;
				this.gateway[3] = message.getData()[16] & 0xFF;

				// Each MAC byte becomes two upper-case hex digits, joined by dashes; for example
				// bytes 0A, 1B and FF give 0A-1B-FF for the first three.
				StringBuilder aux1 = new StringBuilder();
				aux1.append(Integer.toHexString(message.getData()[17] & 0xFF));
				if (aux1.length() < 2)
					aux1.insert(0,'0');
				this.macAddress = aux1.toString();
				this.macAddress += "-";
				StringBuilder aux2 = new StringBuilder();
				aux2.append(Integer.toHexString(message.getData()[18] & 0xFF));
				if (aux2.length() < 2)
					aux2.insert(0,'0');
				this.macAddress += aux2.toString();
				this.macAddress += "-";
				StringBuilder aux3 = new StringBuilder();
				aux3.append(Integer.toHexString(message.getData()[19] & 0xFF));
				if(aux3.length() < 2)
					aux3.insert(0,'0');
				this.macAddress += aux3.toString();
				this.macAddress += "-";
				StringBuilder aux4 = new StringBuilder();
				aux4.append(Integer.toHexString(message.getData()[20] & 0xFF));
				if (aux4.length() < 2)
					aux4.insert(0,'0');
				this.macAddress += aux4.toString();
				this.macAddress += "-";
				StringBuilder aux5 = new StringBuilder();
				aux5.append(Integer.toHexString(message.getData()[21] & 0xFF));
				if (aux5.length() < 2)
					aux5.insert(0,'0');
				this.macAddress += aux5.toString();
				this.macAddress += "-";
				StringBuilder aux6 = new StringBuilder();
				aux6.append(Integer.toHexString(message.getData()[22] & 0xFF));
				if(aux6.length() < 2)
					aux6.insert(0,'0');
				this.macAddress += aux6.toString();
				this.macAddress = this.macAddress.toUpperCase();

				// Bit 0 is DHCP; bits 1 and 2 give the encryption value 0 to 3.
				int flags = message.getData()[23] & 0xFF;
				this.dhcp = CodecUtils.isBitSet(flags, 0);

				boolean enc1 = CodecUtils.isBitSet(flags, 1);
				boolean enc2 = CodecUtils.isBitSet(flags, 2);

				if (!enc1 && !enc2) {
					this.encryption = 0;
				} else if (enc1 && !enc2) {
					this.encryption = 1;
				} else if (!enc1 && enc2) {
					this.encryption = 2;
				} else if (enc1 && enc2) {
					this.encryption = 3;
				}

				// Offset 192 is 24 x 8, so the 24-bit BACnet ID spans bytes 24-26. The 16-bit port
				// at 216 spans bytes 27-28, just before flags byte 29.
				bacnet_id = 0;
				bacnet_port = 0;
				this.bacnet_id = CodecUtils.readIntBits(message.getData(), 192, 24);
				this.bacnet_port = CodecUtils.readIntBits(message.getData(), 216, 16);
				// Older second-flags layout: bit 0 is the XML type, bit 4 sensor exchange and bit
				// 5 extended config. This layout reads no bits for unreliable and altExchange, so
				// they are set to true and false.
				flags = message.getData()[29] & 0xFF;
				if(CodecUtils.isBitSet(flags, 0)) {
					xmlFileType = 1;
				}else{
					xmlFileType = 0;
				}
				this.sensorExchange = CodecUtils.isBitSet(flags, 4);
				this.extendedConfig = CodecUtils.isBitSet(flags, 5);
				this.unreliable = true;
				this.altExchange = false;
				// Offset 264 is byte 33, so the base ID spans bytes 33-36. A value not above 0
				// skips the module fields and shows n/a for all of them.
				this.baseID_long = CodecUtils.readLongBits(message.getData(), 264, 32);
			if( this.baseID_long > 0) {
				StringBuilder aux7 = new StringBuilder();
				this.baseID_hex = "";
				// The four base ID bytes become eight upper-case hex digits; for example FF 80 00
				// 00 gives FF800000.
				aux7.append(Integer.toHexString(message.getData()[33] & 0xFF));
				if (aux7.length() < 2)
					aux7.insert(0,'0');
				this.baseID_hex += aux7.toString();
				StringBuilder aux8 = new StringBuilder();
				aux8.append(Integer.toHexString(message.getData()[34] & 0xFF));
				if (aux8.length() < 2)
					aux8.insert(0,'0');
				this.baseID_hex += aux8.toString();
				StringBuilder aux9 = new StringBuilder();
				aux9.append(Integer.toHexString(message.getData()[35] & 0xFF));
				if (aux9.length() < 2)
					aux9.insert(0,'0');
				this.baseID_hex += aux9.toString();
				StringBuilder aux10 = new StringBuilder();
				aux10.append(Integer.toHexString(message.getData()[36] & 0xFF));
				if (aux10.length() < 2)
					aux10.insert(0,'0');
				this.baseID_hex += aux10.toString();
				this.baseID_hex = this.baseID_hex.toUpperCase();
				// Each module version is four decimal parts, from bytes 37-40 and 41-44, for
				// example 2.1.0.3.
				this.tcmVersion = "";
				this.tcmVersion += Integer.toString(message.getData()[37] & 0xFF);
				this.tcmVersion += ".";
				this.tcmVersion += Integer.toString(message.getData()[38] & 0xFF);
				this.tcmVersion += ".";
				this.tcmVersion += Integer.toString(message.getData()[39] & 0xFF);
				this.tcmVersion += ".";
				this.tcmVersion += Integer.toString(message.getData()[40] & 0xFF);
				this.tcmVersionAPI = "";
				this.tcmVersionAPI += Integer.toString(message.getData()[41] & 0xFF);
				this.tcmVersionAPI += ".";
				this.tcmVersionAPI += Integer.toString(message.getData()[42] & 0xFF);
				this.tcmVersionAPI += ".";
				this.tcmVersionAPI += Integer.toString(message.getData()[43] & 0xFF);
				this.tcmVersionAPI += ".";
				this.tcmVersionAPI += Integer.toString(message.getData()[44] & 0xFF);
				// Band and module type are looked up by code, and codes outside the list give the
				// text unknown.
				switch (message.getData()[45] & 0xFF) {
					case 0x03:
						this.tcmFrequency = "315MHz";
						break;
					case 0x04:
						this.tcmFrequency = "928MHz";
						break;
					case 0x08:
						this.tcmFrequency = "868MHz";
						break;
					case 0x09:
						this.tcmFrequency = "902MHz";
						break;
					default:
						this.tcmFrequency = "unknown";
				}
				switch(message.getData()[46] & 0xFF) {
					case 0x00:
						this.tcmType = "TCM300";
						break;
					case 0x01:
						this.tcmType = "TCM320";
						break;
					case 0x02:
						this.tcmType = "STM300";
						break;
					case 0x03:
						this.tcmType = "TCM410";
						break;
					default:
						this.tcmType = "unknown";
						break;
				}
				} else {
					this.baseID_hex = "n/a";
					this.tcmVersion = "n/a";
					this.tcmVersionAPI = "n/a";
					this.tcmType = "n/a";
					this.tcmFrequency = "n/a";
				}
				// The host name is read only when byte 47 is 0x03. Bytes 48 to 68 are taken up to
				// the first 0x02 and zero bytes are skipped, matching the marker 3 and terminator
				// 2 that the send path writes around the name.
				this.hostName = "";
				if (( message.getData()[47] & 0xFF) == 0x03) {
					for (int i=48; i<69; i++) {
						if( message.getData()[i] == 0x02) {
							break;
						}
						if( message.getData()[i] != 0x00) {
							String orig = new String(new byte[] { (byte) message.getData()[i] }, "US-ASCII");
							this.hostName = orig + this.hostName;
						}
					}
				}
			this.xmlVersion = (message.getData()[69] & 0xFF) + "." + (message.getData()[70] & 0xFF) + "." + (message.getData()[71] & 0xFF) + "." + (message.getData()[72] & 0xFF);
			this.versionXML = 0;
			this.versionXML = (message.getData()[69] & 0xFF) * 1000000;
			this.versionXML += (message.getData()[70] & 0xFF) * 10000;
			this.versionXML += (message.getData()[71] & 0xFF) * 100;
			this.versionXML += (message.getData()[72] & 0xFF);
			// legacyXml and namesSupported are only ever set here; a later frame never clears
			// them.
			if( (this.versionXML > 0) & (this.versionXML < AppSettings.stc3XmlNumber)) {
				this.legacyXml = true;
			}
			if (this.versionXML >= 1021) {
				this.namesSupported = true;
			}
			
			// refreshView runs only with autoRefresh on, after all fields are set.
			if(this.autoRefresh) {
				AirConfig.refreshView();
			}
			this.configLoaded = true;
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.InvalidConfigData.Text"),
		            language.getProperty("MES_EBOX.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);
		}

			return;
	} else {
			// Newer layout with the same byte positions; only the flag bits and the trailing
			// grouping ID differ.
			try {
				this.ipAddress[0] = message.getData()[5] & 0xFF;
				this.ipAddress[1] = message.getData()[6] & 0xFF;
				this.ipAddress[2] = message.getData()[7] & 0xFF;
				this.ipAddress[3] = message.getData()[8] & 0xFF;
				this.subnetMask[0] = message.getData()[9] & 0xFF;
				this.subnetMask[1] = message.getData()[10] & 0xFF;
				this.subnetMask[2] = message.getData()[11] & 0xFF;
				this.subnetMask[3] = message.getData()[12] & 0xFF;
				this.gateway[0] = message.getData()[13] & 0xFF;
				this.gateway[1] = message.getData()[14] & 0xFF;
				this.gateway[2] = message.getData()[15] & 0xFF;
				this.gateway[3] = message.getData()[16] & 0xFF;

				StringBuilder aux1 = new StringBuilder();
				aux1.append(Integer.toHexString(message.getData()[17] & 0xFF));
				if (aux1.length() < 2)
					aux1.insert(0,'0');
				this.macAddress = aux1.toString();
				this.macAddress += "-";
				StringBuilder aux2 = new StringBuilder();
				aux2.append(Integer.toHexString(message.getData()[18] & 0xFF));
				if (aux2.length() < 2)
					aux2.insert(0,'0');
				this.macAddress += aux2.toString();
				this.macAddress += "-";
				StringBuilder aux3 = new StringBuilder();
				aux3.append(Integer.toHexString(message.getData()[19] & 0xFF));
				if (aux3.length() < 2)
					aux3.insert(0,'0');
				this.macAddress += aux3.toString();
				this.macAddress += "-";
				StringBuilder aux4 = new StringBuilder();
				aux4.append(Integer.toHexString(message.getData()[20] & 0xFF));
				if (aux4.length() < 2)
					aux4.insert(0,'0');
				this.macAddress += aux4.toString();
				this.macAddress += "-";
				StringBuilder aux5 = new StringBuilder();
				aux5.append(Integer.toHexString(message.getData()[21] & 0xFF));
				if (aux5.length() < 2)
					aux5.insert(0,'0');
				this.macAddress += aux5.toString();
				this.macAddress += "-";
				StringBuilder aux6 = new StringBuilder();
				aux6.append(Integer.toHexString(message.getData()[22] & 0xFF));
				if(aux6.length() < 2)
					aux6.insert(0,'0');
				this.macAddress += aux6.toString();
				this.macAddress = this.macAddress.toUpperCase();

				int flags = message.getData()[23] & 0xFF;
				this.dhcp = CodecUtils.isBitSet(flags, 0);

				boolean enc1 = CodecUtils.isBitSet(flags, 1);
				boolean enc2 = CodecUtils.isBitSet(flags, 2);

				if (!enc1 && !enc2) {
					this.encryption = 0;
				} else if (enc1 && !enc2) {
					this.encryption = 1;
				} else if (!enc1 && enc2) {
					this.encryption = 2;
				} else if (enc1 && enc2) {
					this.encryption = 3;
				}

				// Bits 4 and 5 of the first flags byte give grouping 1 or 2, and bit 4 wins when
				// both are set.
				boolean grouping1 = CodecUtils.isBitSet(flags, 4);
				boolean grouping2 = CodecUtils.isBitSet(flags, 5);

				if (grouping1) {
					this.groupingType = 1;
				} else if (grouping2) {
					this.groupingType = 2;
				} else {
					this.groupingType = 0;
				}
				this.bacnet_id = 0;
				this.bacnet_port = 0;
				this.bacnet_id = CodecUtils.readIntBits(message.getData(), 192, 24);
				this.bacnet_port = CodecUtils.readIntBits(message.getData(), 216, 16);
				flags = message.getData()[29] & 0xFF;
				if(CodecUtils.isBitSet(flags, 0)) {
					xmlFileType = 1;
				}else{
					xmlFileType = 0;
				}
				// Newer second-flags layout: bit 0 XML type, bit 4 extended config, bit 5 alt
				// exchange, bit 6 sensor exchange, bit 7 unreliable.
				this.extendedConfig = CodecUtils.isBitSet(flags, 4);
				this.altExchange = CodecUtils.isBitSet(flags, 5);
				this.sensorExchange = CodecUtils.isBitSet(flags, 6);
				this.unreliable = CodecUtils.isBitSet(flags, 7);
				this.baseID_long = CodecUtils.readLongBits(message.getData(), 264, 32);
				if( this.baseID_long > 0) {
					StringBuilder aux7 = new StringBuilder();
					this.baseID_hex = "";
					aux7.append(Integer.toHexString(message.getData()[33] & 0xFF));
					if (aux7.length() < 2)
						aux7.insert(0,'0');
					this.baseID_hex += aux7.toString();
					StringBuilder aux8 = new StringBuilder();
					aux8.append(Integer.toHexString(message.getData()[34] & 0xFF));
					if (aux8.length() < 2)
						aux8.insert(0,'0');
					this.baseID_hex += aux8.toString();
					StringBuilder aux9 = new StringBuilder();
					aux9.append(Integer.toHexString(message.getData()[35] & 0xFF));
					if (aux9.length() < 2)
						aux9.insert(0,'0');
					this.baseID_hex += aux9.toString();
					StringBuilder aux10 = new StringBuilder();
					aux10.append(Integer.toHexString(message.getData()[36] & 0xFF));
					if (aux10.length() < 2)
						aux10.insert(0,'0');
					this.baseID_hex += aux10.toString();
					this.baseID_hex = this.baseID_hex.toUpperCase();
					this.tcmVersion = "";
					this.tcmVersion += Integer.toString(message.getData()[37] & 0xFF);
					this.tcmVersion += ".";
					this.tcmVersion += Integer.toString(message.getData()[38] & 0xFF);
					this.tcmVersion += ".";
					this.tcmVersion += Integer.toString(message.getData()[39] & 0xFF);
					this.tcmVersion += ".";
					this.tcmVersion += Integer.toString(message.getData()[40] & 0xFF);
					this.tcmVersionAPI = "";
					this.tcmVersionAPI += Integer.toString(message.getData()[41] & 0xFF);
					this.tcmVersionAPI += ".";
					this.tcmVersionAPI += Integer.toString(message.getData()[42] & 0xFF);
					this.tcmVersionAPI += ".";
					this.tcmVersionAPI += Integer.toString(message.getData()[43] & 0xFF);
					this.tcmVersionAPI += ".";
					this.tcmVersionAPI += Integer.toString(message.getData()[44] & 0xFF);
					switch (message.getData()[45] & 0xFF) {
					case 0x03:
						this.tcmFrequency = "315MHz";
						break;
					case 0x04:
						this.tcmFrequency = "928MHz";
						break;
					case 0x08:
						this.tcmFrequency = "868MHz";
						break;
					case 0x09:
						this.tcmFrequency = "902MHz";
						break;
					default:
						this.tcmFrequency = "unknown";
					}
					switch(message.getData()[46] & 0xFF) {
					case 0x00:
						this.tcmType = "TCM300";
						break;
					case 0x01:
						this.tcmType = "TCM320";
						break;
					case 0x02:
						this.tcmType = "STM300";
						break;
					case 0x03:
						this.tcmType = "TCM410";
						break;
					default:
						this.tcmType = "unknown";
						break;
					}
				} else {
					this.baseID_hex = "n/a";
					this.tcmVersion = "n/a";
					this.tcmVersionAPI = "n/a";
					this.tcmType = "n/a";
					this.tcmFrequency = "n/a";
				}
				this.hostName = "";
				if (( message.getData()[47] & 0xFF) == 0x03) {
					for (int i=48; i<69; i++) {
						if( message.getData()[i] == 0x02) {
							break;
						}
						if( message.getData()[i] != 0x00) {
							String orig = new String(new byte[] { (byte) message.getData()[i] }, "US-ASCII");
							this.hostName = orig + this.hostName;
						}
					}
				}
				this.xmlVersion = (message.getData()[69] & 0xFF) + "." + (message.getData()[70] & 0xFF) + "." + (message.getData()[71] & 0xFF) + "." + (message.getData()[72] & 0xFF);
				this.versionXML = 0;
				this.versionXML = (message.getData()[69] & 0xFF) * 1000000;
				this.versionXML += (message.getData()[70] & 0xFF) * 10000;
				this.versionXML += (message.getData()[71] & 0xFF) * 100;
				this.versionXML += (message.getData()[72] & 0xFF);
				if (this.versionXML >= 1021) {
					this.namesSupported = true;
				}
				if( (this.versionXML > 0) & (this.versionXML < AppSettings.stc3XmlNumber)) {
					this.legacyXml = true;
				}
				
				// Offset 584 is byte 73, so the 16-bit grouping ID follows the XML version in
				// bytes 73-74. Without grouping the ID is reset to 0 and those bytes are not read.
				if( this.groupingType > 0) {
					this.groupingID = CodecUtils.readIntBits(message.getData(), 584, 16);
				} else {
					this.groupingID = 0;
				}
				
				if(this.autoRefresh) {
					AirConfig.refreshView();
				}
				this.configLoaded = true;
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.InvalidConfigData.Text"),
			            language.getProperty("MES_EBOX.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);
			}

				return;
			}
		}

	/**
	 * Byte 5 is the SSID length, and the SSID follows from byte 6. No password is read from the
	 * frame; the field is set to the text nochange, and setPassword with any other text then
	 * raises credentialsChanged.
	 */
	public final void loadSsid(SensorMessage message) {
		this.lastUpdateMillis = System.currentTimeMillis();
		try {
			int ssidLen = message.getData()[5] & 0xFF;
			byte[] data = new byte[ssidLen];
			for (int i = 0; i < ssidLen; i++) {
				data[i] = message.getData()[i + 6];
			}
			this.ssid = new String(data, "US-ASCII");
			this.password = "nochange";
			if(this.autoRefresh) {
				AirConfig.refreshView();
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.InvalidConfigData.Text"),
		            language.getProperty("MES_EBOX.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * The payload from byte 6 is a Java-serialized Vector of CustomName, the form the send path
	 * writes. The filter admits java.util.Vector, classes under com.lanveza.configuration and
	 * java.lang, and rejects every other class through !*, which makes readObject throw. Errors
	 * inside the try are only printed, but a frame shorter than 6 bytes throws before it and
	 * reaches the caller.
	 */
	public final void loadCustomNames(SensorMessage message) {
		this.lastUpdateMillis = System.currentTimeMillis();
		byte[] data = new byte[message.getData().length - 6];
		for (int i=0; i<message.getData().length-6; i++) {
			data[i] = message.getData()[i+6];
		}
		try {
			ByteArrayInputStream b1n = new ByteArrayInputStream(data);
			ObjectInputStream in = new ObjectInputStream(b1n);
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.Vector;com.lanveza.configuration.*;java.lang.*;!*"));
			ObjectInput s = in;
			@SuppressWarnings("unchecked")
			Vector<CustomName> temp = (Vector<CustomName>)s.readObject();
			// The import runs in CustomNameImportWorker, with the progress maximum set to the size
			// of the list that was read.
			SwingWorker<Void, Void> worker = new CustomNameImportWorker(this, temp);
			ProgressDialog<Void> dialog = new ProgressDialog<Void>(
				            Window.getWindows()[0],
				            language.getProperty("MES_EBOX.ReceiveConfig.CustomNames"),
				            worker,
				            false);
			dialog.setMax( temp.size());
			dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			worker.execute();
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With extendedNames, bytes 5, 6 and 7 are the lengths of name, description and location, and
	 * the texts follow from byte 8 in that order. Example: lengths 3, 0 and 4 put the name at 8-10
	 * and the location at 11-14. Each text is read in its own try, so a short frame keeps the
	 * texts read before it.
	 */
	public final void loadNames(SensorMessage message) {
		if (this.extendedNames) {
			this.lastUpdateMillis = System.currentTimeMillis();
			this.name = "";
			this.description = "";
			this.location = "";
			byte nameLen = message.getData()[5];
			byte descLen = message.getData()[6];
			byte locLen = message.getData()[7];
			try {
				for (int i = 8; i < nameLen + 8; i++) {
					byte b = message.getData()[i];
					// Bytes below 0x20 are dropped. Java bytes are signed, so every byte from 0x80
					// up is dropped as well.
					if (b >= 0x20) {
						this.name += new String(new byte[] { b }, "US-ASCII");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				for (int i = nameLen + 8; i < nameLen + 8 + descLen; i++) {
					byte b = message.getData()[i];
					if (b >= 0x20) {
						this.description += new String(new byte[] { b }, "US-ASCII");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				for (int i = nameLen + 8 + descLen; i < nameLen + 8 + descLen + locLen; i++) {
					byte b = message.getData()[i];
					if (b >= 0x20) {
						this.location += new String(new byte[] { b }, "US-ASCII");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (this.autoRefresh) {
				AirConfig.refreshView();
			}
		} else {
			// Older firmware sends only the location, which fills the rest of the frame from byte
			// 6. lastLocation is updated so the send path resends the location only after a local
			// change.
			this.lastUpdateMillis = System.currentTimeMillis();
			try {
				this.location = "";
				for (int i = 6; i < message.getData().length; i++) {
					byte b = message.getData()[i];
					if (b >= 0x20) {
						this.location += new String(new byte[] { b }, "US-ASCII");
					}
				}
				this.lastLocation = this.location;
				if (this.autoRefresh) {
					AirConfig.refreshView();
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.InvalidConfigData.Text"),
						language.getProperty("MES_EBOX.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Sends one device command, or performs the local action for 255. Outside learn mode most
	 * commands call setManufacturerID with their own number, which requests learn mode and calls
	 * back here once it is reached. Commands 0, 1 and 170 also open progress dialogs whose workers
	 * wait for the device.
	 */
	@Override
	public final void setHeartBeatState(int force) {
		// In BACnet mode, command 255 calls BacnetNetwork.sendWhoIs instead of sending a radio
		// frame.
		if( AirConfig.isBacnetMode() && (force == 255)) {
			BacnetNetwork.sendWhoIs();
			return;
		}
		// Command frames use 0xFF as type byte 4, where configuration frames use 1, 2, 3 and so
		// on.
		byte[] data = new byte[ 7];
		data[0] = 2;
		data[1] = 57;
		data[2] = 0;
		data[3] = 41;
		data[4] = (byte)0xFF;
		// the command goes to data[5], its argument to data[6]
		switch (force) {
		// Sent only while learnActive is true, or always for the -1 instance. The worker then
		// waits up to 5 s for learnActive to drop and shows an error dialog if it has not.
		case 0:
			if (!this.learnActive && this.enoceanID != -1) {
				break;
			}
			data[5] = 0;
			data[6] = 0;
			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData(this.enoceanID, data);
			} else {
				AirConfig.sendTelegram(this.enoceanID, data);
			}
			SwingWorker<Void, Void> workerEnd = new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() {
					this.firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.EndLrn.Text"));
					this.firePropertyChange("indeterminate", null, Boolean.TRUE);
					long waitEnd = System.currentTimeMillis();
					waitEnd += 5000;

					while (learnActive && waitEnd > System.currentTimeMillis()) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (learnActive) {
						this.firePropertyChange("state", null, StateValue.DONE);
						JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.EndError.Text"),
								language.getProperty("MES_EBOX.EndError.Title"), JOptionPane.ERROR_MESSAGE);
					}
					return null;
				}
			};
			ProgressDialog<Void> dialogEnd = new ProgressDialog<Void>(Window.getWindows()[0],
					language.getProperty("MES_EBOX.EndLrn.Title"), workerEnd, false);
			dialogEnd.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			workerEnd.execute();
			break;
		// Clears configReceived first. Outside learn mode it requests learn mode and replays this
		// command, even when learnCancelled is set.
		case 1:
			this.configReceived = false;
			data[5] = 1;
			data[6] = 0;

			if (!this.learnActive) {
				this.setManufacturerID(1);
				return;
			}

			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData(this.enoceanID, data);
			} else {
				AirConfig.sendTelegram(this.enoceanID, data);
			}

			SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() {
					this.firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.ReqConfigData.Text"));
					this.firePropertyChange("indeterminate", null, Boolean.TRUE);
					// Resetting lastUpdateMillis here makes the 10 s timeout count from the moment
					// the worker starts.
					lastUpdateMillis = System.currentTimeMillis();

					// every received config message moves lastUpdateMillis and so extends the wait
					while (!configReceived && lastUpdateMillis + 10000 > System.currentTimeMillis()) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (!configReceived) {
						this.firePropertyChange("state", null, StateValue.DONE);
						JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.NoConfigData.Text"),
								language.getProperty("MES_EBOX.NoConfigData.Title"), JOptionPane.ERROR_MESSAGE);
					}
					return null;
				}
			};
			ProgressDialog<Void> dialog = new ProgressDialog<Void>(Window.getWindows()[0],
					language.getProperty("MES_EBOX.ReqConfigData.Title"), worker, false);
			dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			worker.execute();
			break;
		// After sending, SensorListView.removeSelected is called. Over a subscription the
		// subscription is removed right after the frame.
		case 2:
			data[5] = 2;
			data[6] = 0;
			if (!this.learnActive) {
				if( !this.learnCancelled) {
					this.setManufacturerID(2);
				}
				return;
			}

			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData(this.enoceanID, data);
				DeviceVectors.removeSubscription( this.enoceanID);
			} else {
				AirConfig.sendTelegram(this.enoceanID, data);
			}
			SensorListView.removeSelected();
			break;
		// Handled like command 2, but the subscription is kept.
		case 3:
			data[5] = 3;
			data[6] = 0;
			if (!this.learnActive) {
				if (!this.learnCancelled) {
					this.setManufacturerID(3);
				}
				return;
			}

			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData( this.enoceanID, data);
			} else {
				AirConfig.sendTelegram(this.enoceanID, data);
			}
			SensorListView.removeSelected();
			break;
		// Same handling as command 2, with command byte 9.
		case 9:
			data[5] = 9;
			data[6] = 0;
			if (!this.learnActive) {
				if( !this.learnCancelled) {
					this.setManufacturerID(9);
				}
				return;
			}
			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData( this.enoceanID, data);
				DeviceVectors.removeSubscription( this.enoceanID);
			} else {
				AirConfig.sendTelegram(this.enoceanID, data);
			}
			SensorListView.removeSelected();
			break;
		// Sends the teach-in flag as argument 1 or 0. Outside subscription mode nothing happens,
		// not even a learn-mode request, so setTeachIn reaches no device over radio.
		case 16:
			if( this.transportMode != 1) {
				break;
			}
			data[5] = 16;
			if( this.teachIn)
				data[6] = 0x01;
			else
				data[6] = 0;
			if (!this.learnActive) {
				if( !this.learnCancelled) {
					this.setManufacturerID(16);
				}
				return;
			}
			DeviceVectors.sendSubscriptionData(this.enoceanID, data);
			break;
		// Sends actionCode as the argument and leaves the list untouched.
		case 5:
			data[5] = 5;
			data[6] = (byte)this.actionCode;
			if (!this.learnActive) {
				if( !this.learnCancelled) {
					this.setManufacturerID(5);
				}
				return;
			}
			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData(this.enoceanID, data);
			} else {
				AirConfig.sendTelegram(this.enoceanID, data);
			}
			break;
		// Sends actionCode as the argument, then calls SensorListView.removeSelected.
		case 41:
			data[5] = 41;
			data[6] = (byte)this.actionCode;
			if (!this.learnActive) {
				if( !this.learnCancelled) {
					this.setManufacturerID(41);
				}
				return;
			}
			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData(this.enoceanID, data);
			} else {
				AirConfig.sendTelegram(this.enoceanID, data);
			}
			SensorListView.removeSelected();
			break;
		// Identifies for actionCode seconds, and the worker keeps its dialog open that long; for
		// example 10 gives 10 s. The value is copied to a final local so a later setSignalStrength
		// cannot change the wait. Learn mode is requested even when learnCancelled is set.
		case 170:
			data[5] = (byte)170;
			data[6] = (byte)this.actionCode;
			if (!this.learnActive) {
				this.setManufacturerID(170);
				return;
			}
			final int identifyTime = this.actionCode;
			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData(this.enoceanID, data);
			} else {
				AirConfig.sendTelegram(this.enoceanID, data);
			}
			SwingWorker<Void, Void> workerIdent = new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() {
					this.firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.IdentDevice.Text"));
					this.firePropertyChange("indeterminate", null, Boolean.TRUE);
					long waitEnd = System.currentTimeMillis();
					waitEnd += (identifyTime*1000);

					while(true) {
						if (waitEnd < System.currentTimeMillis()) {
							break;
						}
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					return null;
				}
			};

			ProgressDialog<Void> dialogIdent = new ProgressDialog<Void>(
					Window.getWindows()[0],
					language.getProperty("MES_EBOX.IdentDevice.Title"),
					workerIdent,
					false);
			dialogIdent.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			workerIdent.execute();
			break;
		// Sent only by radio and without a learn-mode check; over a subscription it is dropped.
		case 250:
			data[5] = (byte)250;
			data[6] = 0;
			
			if( this.transportMode != 1) {
				AirConfig.sendTelegram(this.enoceanID, data);
			}
			break;
		// Outside BACnet mode, actionCode 0 to 3 picks the IdentificationSender variant and any
		// other value does nothing. 0x39 and 0x29 equal 57 and 41, the second and fourth header
		// bytes of every frame here.
		case 255:
			switch (this.actionCode) {
			case 0:
				IdentificationSender.sendIdentification((byte)0x39, (byte)0x29);
				break;
			case 1:
				IdentificationSender.sendIdentificationSweep((byte)0x39, (byte)0x29);
				break;
			case 2:
				IdentificationSender.sendIdentificationSelected((byte)0x39, (byte)0x29);
				break;
			case 3:
				IdentificationSender.sendIdentificationPicked((byte)0x39, (byte)0x29);
				break;
			default:	
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies settings from another instance, which must be a StcBacnetDevice or the cast throws.
	 * When the other version is non-zero and differs from this one the user is asked, and No
	 * abandons the whole update. Keys, BACnet values and flags are copied whenever the update goes
	 * ahead; the lists only when fullUpdate is true.
	 */
	@Override
	public final void update(SensorView bean, boolean fullUpdate, boolean mergeDevices) {
		final StcBacnetDevice device = (StcBacnetDevice) bean;
		if( (device.versionFW != 0) && (this.versionFW != device.versionFW) &&
				(JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VersionMismatch.Text"), 
				language.getProperty("VersionMismatch.Titel"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)) {
			return;
		}
		this.versionFW = device.versionFW;
		this.sendDelayMs = device.sendDelayMs;
		this.dhcp = device.dhcp;
		// Addresses are taken only for static setups, and then by reference, so both instances
		// share the same arrays afterwards.
		if( !this.dhcp) {
			this.ipAddress = device.ipAddress;
			this.subnetMask = device.subnetMask;
			this.gateway = device.gateway;
		}
		this.hostName = device.hostName;
		this.bacnet_id = device.bacnet_id;
		this.bacnet_port = device.bacnet_port;
		this.xmlFileType = device.xmlFileType;
		this.unreliable = device.unreliable;
		this.altExchange = device.altExchange;
		this.sensorExchange = device.sensorExchange;
		this.groupingID = device.groupingID;
		this.groupingType = device.groupingType;
		this.key1 = device.key1;
		this.key2 = device.key2;
		this.key3 = device.key3;
		// Any difference in SSID, password or encryption raises credentialsChanged, so the next
		// send includes the credentials frame.
		if(!Objects.equals(device.ssid, this.ssid) || !Objects.equals(device.password, this.password) || (device.encryption != this.encryption)) {
			this.credentialsChanged = true;
		}
		this.ssid = device.ssid;
		this.password = device.password;
		this.encryption = device.encryption;

		if (fullUpdate) {
			// Merging appends the other instance's lists to these and marks a slot used if either
			// side uses it. Replacing makes both instances share the same vectors and slot array.
			if( mergeDevices) {
				for (int i=0; i<device.learnedDevices.size(); i++) {
					this.learnedDevices.add(device.learnedDevices.get(i));
				}
				for (int i=0; i<device.messageServerVector.size(); i++) {
					this.messageServerVector.add(device.messageServerVector.get(i));
				}
				for (int i=0; i<device.rpwTranslationVector.size(); i++) {
					this.rpwTranslationVector.add(device.rpwTranslationVector.get(i));
				}
				for (int i=0; i<device.autoLrnVector.size(); i++) {
					this.autoLrnVector.add(device.autoLrnVector.get(i));
				}
				for (int i=0; i<device.freeObjectID.length; i++) {
					if (!device.freeObjectID[i]) {
						this.freeObjectID[i] = false;
					}
				}
			} else {
				this.learnedDevices = device.learnedDevices;
				this.messageServerVector = device.messageServerVector;
				this.rpwTranslationVector = device.rpwTranslationVector;
				this.freeObjectID = device.freeObjectID;
				this.autoLrnVector = device.autoLrnVector;
			}
		}
	}

	/**
	 * Sends the full configuration. A non-null DeviceVectors.eboxDevice is merged in first, and
	 * nothing more happens unless AirConfig.isConfigEnabled is true. When a project path exists,
	 * XmlStore writes the settings before the send.
	 */
	@Override
	public final void setReversedOperation(boolean forceCfg) {
		if (DeviceVectors.eboxDevice != null) {
			this.update(DeviceVectors.eboxDevice, true, true);
		}
		if (AirConfig.isConfigEnabled()) {
			// The file goes into projectPath/stc-bacnetip3 and is named 0x plus getIdString() plus
			// .xml, one file per gateway ID.
			if (AppSettings.projectPath != null) {
				XmlStore.saveToDirectory(this, AppSettings.projectPath + "/stc-bacnetip3",
						"0x" + this.getIdString() + ".xml");
			}

			this.resultState = 0;
			// With learnActive the send starts now. With only forceCfg set, nothing is sent and
			// resultState becomes 2. With neither, setManufacturerID(255) requests learn mode and
			// calls back here with forceCfg true once it is reached.
			if (this.learnActive || forceCfg) {
				if (this.learnActive) {
					// The counters restart so the acknowledgement check counts only this send.
					this.acksReceived = 0;
					this.itemsAcked = 0;
					this.messagesSent = 0;
					this.itemsSent = 0;
					SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
						@Override
						protected Void doInBackground() {
							byte[] data;
							// Firmware below 3000300 gets the 52-byte frame; newer firmware gets
							// the 54-byte frame with grouping.
							if( versionFW < 3000300) {
								data = new byte[52];
								data[0] = 2;
								data[1] = 57;
								data[2] = 0;
								data[3] = 41;
								data[4] = 1;
								// With DHCP, address bytes 5-16 stay zero from array creation; the
								// newer branch zeroes them explicitly.
								if( !dhcp) {
									data[5] = (byte)ipAddress[0];
									data[6] = (byte)ipAddress[1];
									data[7] = (byte)ipAddress[2];
									data[8] = (byte)ipAddress[3];
									data[9] = (byte)subnetMask[0];
									data[10] = (byte)subnetMask[1];
									data[11] = (byte)subnetMask[2];
									data[12] = (byte)subnetMask[3];
									data[13] = (byte)gateway[0];
									data[14] = (byte)gateway[1];
									data[15] = (byte)gateway[2];
									data[16] = (byte)gateway[3];
								}

								// Uses the decoder's bit meanings: bit 0 DHCP, bits 1 and 2 the
								// encryption value.
								int con = 0;

								if( dhcp) {
									con = CodecUtils.setBit(con, 0);
								}
								switch( encryption) {
									case 1:
										con = CodecUtils.setBit(con, 1);
										break;
									case 2:
										con = CodecUtils.setBit(con, 2);
										break;
									case 3:
										con = CodecUtils.setBit(con, 1);
										con = CodecUtils.setBit(con, 2);
										break;
									default:
										break;
								}
								// From the first flags byte to the second, positions here are six
								// lower than in the received frame: flags at 17 instead of 23, ID
								// at 18-20, port at 21-22, second flags at 23. That offset equals
								// the six MAC bytes 17-22, which this frame does not carry.
								data[17] = (byte) con;
								// The BACnet ID goes out as three big-endian bytes and the port as
								// two: ID 123 gives 00 00 7B and port 47808 gives BA C0.
								data[18] = (byte)(bacnet_id >> 16);
								data[19] = (byte)(bacnet_id >> 8);
								data[20] = (byte)bacnet_id;
								data[21] = (byte)(bacnet_port >> 8);
								data[22] = (byte)bacnet_port;
								con = 0;
								// Second flags: bit 0 is the XML type and bit 6 sensor exchange.
								if( xmlFileType == 1) {
									con = CodecUtils.setBit(con, 0);
								}
								if( sensorExchange) {
									con = CodecUtils.setBit(con, 6);
								}
								data[23] = (byte) con;
								data[24] = 0;
								data[25] = 0;
								data[26] = 0;

								// The host name is cut to 20 ASCII bytes and written from position
								// 28, with a 2 right after it and zeros up to 48. Example: box
								// fills 28-30, the 2 goes to 31 and 32-48 are zeroed; a 20-byte
								// name puts the 2 at 48.
								byte[] byteArr = null;
								int padding = 0;

								try {
									byteArr = hostName.getBytes("US-ASCII");
									padding = byteArr.length;
									if( padding > 20) {
										padding = 20;
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								// Marker 3 before the name, the value the decoder checks at byte
								// 47.
								data[27] = 3;
								for (int i = 0; i < padding; i++) {
									data[i + 28] = byteArr[i];
								}
								data[padding + 28] = 2;
								for (int i = padding; i < 20; i++) {
									data[i + 29] = 0;
								}

								// The keys close the frame in reverse order: key3, key2, key1.
								data[49] = (byte)key3;
								data[50] = (byte)key2;
								data[51] = (byte)key1;

							} else {
								// Same layout as the older frame, plus grouping bits in byte 17,
								// unreliable in bit 7 of byte 23 and the grouping ID at 49-50,
								// which moves the keys to 51-53.
								data = new byte[54];
								data[0] = 2;
								data[1] = 57;
								data[2] = 0;
								data[3] = 41;
								data[4] = 1;
								if( !dhcp) {
									data[5] = (byte)ipAddress[0];
									data[6] = (byte)ipAddress[1];
									data[7] = (byte)ipAddress[2];
									data[8] = (byte)ipAddress[3];
									data[9] = (byte)subnetMask[0];
									data[10] = (byte)subnetMask[1];
									data[11] = (byte)subnetMask[2];
									data[12] = (byte)subnetMask[3];
									data[13] = (byte)gateway[0];
									data[14] = (byte)gateway[1];
									data[15] = (byte)gateway[2];
									data[16] = (byte)gateway[3];
								} else {
									data[5] = 0;
									data[6] = 0;
									data[7] = 0;
									data[8] = 0;
									data[9] = 0;
									data[10] = 0;
									data[11] = 0;
									data[12] = 0;
									data[13] = 0;
									data[14] = 0;
									data[15] = 0;
									data[16] = 0;
								}

								int con = 0;
								if( dhcp) {
									con = CodecUtils.setBit(con, 0);
								}
								switch( encryption) {
									case 1:
										con = CodecUtils.setBit(con, 1);
										break;
									case 2:
										con = CodecUtils.setBit(con, 2);
										break;
									case 3:
										con = CodecUtils.setBit(con, 1);
										con = CodecUtils.setBit(con, 2);
										break;
									default:
										break;
								}
								// Grouping 1 and 2 map to bits 4 and 5, the same bits the decoder
								// reads. Any other value leaves both bits clear.
								switch( groupingType) {
									case 0:
										con = CodecUtils.clearBit(con, 4);
										con = CodecUtils.clearBit(con, 5);
										break;
									case 1:
										con = CodecUtils.setBit(con, 4);
										con = CodecUtils.clearBit(con, 5);
										break;
									case 2:
										con = CodecUtils.clearBit(con, 4);
										con = CodecUtils.setBit(con, 5);
										break;
									default:
								}
								data[17] = (byte) con;
								data[18] = (byte)(bacnet_id >> 16);
								data[19] = (byte)(bacnet_id >> 8);
								data[20] = (byte)bacnet_id;
								data[21] = (byte)(bacnet_port >> 8);
								data[22] = (byte)bacnet_port;
								con = 0;
								if( xmlFileType == 1) {
									con = CodecUtils.setBit(con, 0);
								}
								if( sensorExchange) {
									con = CodecUtils.setBit(con, 6);
								}
								if( unreliable) {
									con = CodecUtils.setBit(con, 7);
								}
								data[23] = (byte) con;
								data[24] = 0;
								data[25] = 0;
								data[26] = 0;

								byte[] byteArr = null;
								int padding = 0;

								try {
									byteArr = hostName.getBytes("US-ASCII");
									padding = byteArr.length;
									if( padding > 20) {
										padding = 20;
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								data[27] = 3;
								for (int i = 0; i < padding; i++) {
									data[i + 28] = byteArr[i];
								}
								data[padding + 28] = 2;
								for (int i = padding; i < 20; i++) {
									data[i + 29] = 0;
								}
								// Grouping ID in big-endian order, for example 300 gives 01 2C;
								// both bytes are zero when grouping is off.
								if( groupingType > 0) {
									data[49] = (byte)(groupingID >> 8);
									data[50] = (byte)groupingID;
								} else {
									data[49] = 0;
									data[50] = 0;
								}
								data[51] = (byte)key3;
								data[52] = (byte)key2;
								data[53] = (byte)key1;
							}

							firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.SendConfig.Text1"));
							firePropertyChange("progress", null, 1);

							// Over radio each frame is followed by a 4 s pause; subscription
							// frames go out back to back here.
							if (transportMode == 1) {
								DeviceVectors.sendSubscriptionData(enoceanID, data);
							} else {
								AirConfig.sendTelegram(enoceanID, data);
								try {
									Thread.sleep(4000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
							}
							messagesSent++;

							// Credentials frame type 2: byte 5 is the SSID length (at most 32),
							// byte 6 the password length (at most 64), and both texts follow from
							// byte 7. Example: SSID net with an 8-character password gives 7 + 3 +
							// 8 = 18 bytes.
							if (encryption > 0 && credentialsChanged) {
								byte[] ssidArr = null;
								int ssidLen = 0;
								byte[] passwArr = null;
								int passwLen = 0;
								try {
									ssidArr = ssid.getBytes("US-ASCII");
									ssidLen = ssidArr.length;
									if (ssidLen > 32) {
										ssidLen = 32;
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								try {
									passwArr = password.getBytes("US-ASCII");
									passwLen = passwArr.length;
									if (passwLen > 64) {
										passwLen = 64;
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								byte[] sendSsid = new byte[ssidLen + passwLen + 7];
								sendSsid[0] = 2;
								sendSsid[1] = 57;
								sendSsid[2] = 0;
								sendSsid[3] = 41;
								sendSsid[4] = 2;
								sendSsid[5] = (byte) ssidLen;
								sendSsid[6] = (byte) passwLen;
								for (int i = 0; i < ssidLen; i++) {
									sendSsid[i + 7] = ssidArr[i];
								}
								for (int i = 0; i < passwLen; i++) {
									sendSsid[i + ssidLen + 7] = passwArr[i];
								}
								firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.SendConfig.Text1a"));
								firePropertyChange("progress", null, 1);
								if (transportMode == 1) {
									DeviceVectors.sendSubscriptionData(enoceanID, sendSsid);
								} else {
									AirConfig.sendTelegram(enoceanID, sendSsid);
									try {
										Thread.sleep(4000);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}
								}
								messagesSent++;
							}
							// Everything from here to the end of the item lists is sent only over
							// a subscription; a radio send goes straight to the acknowledgement
							// check.
							if (transportMode == 1) {
								// Older firmware gets a type 11 frame holding only the location,
								// with its length at byte 5, sent only when location differs from
								// lastLocation.
								if (!location.equals(lastLocation) && !extendedNames) {
									byte[] byteArr = null;
									int padding = 0;
									try {
										byteArr = location.getBytes("US-ASCII");
										padding = byteArr.length;
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									byte[] locMessage = new byte[6 + padding];
									locMessage[0] = 2;
									locMessage[1] = 57;
									locMessage[2] = 0;
									locMessage[3] = 41;
									locMessage[4] = 11;
									locMessage[5] = (byte) padding;
									for (int i = 0; i < padding; i++) {
										locMessage[6 + i] = byteArr[i];
									}
									firePropertyChange("progressInfo", null,
												language.getProperty("MES_EBOX.SendConfig.Text1b"));
									firePropertyChange("progress", null, 1);
									DeviceVectors.sendSubscriptionData(enoceanID, locMessage);
									messagesSent++;
								}
								// Extended name frame: type 11 with three single-byte lengths at
								// 5-7 and the texts from byte 8, the layout loadNames reads.
								if( extendedNames) {
									byte[] byteArrName = null;
									int paddingName = 0;
									byte[] byteArrDescription = null;
									int paddingDescription = 0;
									byte[] byteArrLocation = null;
									int paddingLocation = 0;
									try {
										byteArrName = name.getBytes("US-ASCII");
										paddingName = byteArrName.length;
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									try {
										byteArrDescription = description.getBytes("US-ASCII");
										paddingDescription = byteArrDescription.length;
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									try {
										byteArrLocation = location.getBytes("US-ASCII");
										paddingLocation = byteArrLocation.length;
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									byte[] locMessage = new byte[8 + paddingName + paddingDescription + paddingLocation];
									locMessage[0] = 2;
									locMessage[1] = 57;
									locMessage[2] = 0;
									locMessage[3] = 41;
									locMessage[4] = 11;
									locMessage[5] = (byte) paddingName;
									locMessage[6] = (byte) paddingDescription;
									locMessage[7] = (byte) paddingLocation;
									for (int i = 0; i < paddingName; i++) {
										locMessage[8 + i] = byteArrName[i];
									}
									for (int i = 0; i < paddingDescription; i++) {
										locMessage[8 + paddingName + i] = byteArrDescription[i];
									}
									for (int i = 0; i < paddingLocation; i++) {
										locMessage[8 + paddingName + paddingDescription + i] = byteArrLocation[i];
									}
									firePropertyChange("progressInfo", null,
												language.getProperty("MES_EBOX.SendConfig.Text1b"));
									firePropertyChange("progress", null, 1);
									if (transportMode == 1) {
										DeviceVectors.sendSubscriptionData(enoceanID, locMessage);
									} else {
										AirConfig.sendTelegram(enoceanID, locMessage);
										try {
											Thread.sleep(4000);
										} catch (InterruptedException e1) {
											e1.printStackTrace();
										}
									}
									messagesSent++;
								}
								
								// Cleared here so that waitForBuild at the end blocks until
								// finishSendConfig or a failure path sets it.
								buildDone = false;

								// custom names belonging to learned devices or outputs are sent along
								if (DeviceVectors.getCustomNames() != null && DeviceVectors.getCustomNames().size() > 0) {
									Vector<CustomName> customNames = new Vector<CustomName>();
									for (int i = 0; i < DeviceVectors.getCustomNames().size(); i++) {
										CustomName entry = (CustomName) DeviceVectors.getCustomNames().get(i);
										boolean found = false;
										for (int ii = 0; ii < learnedDevices.size(); ii++) {
											if (entry.getEnoceanID().equals(learnedDevices.get(ii).getIdString(true))) {
												found = true;
												break;
											}
										}
										// Entries that match no learned ID are still kept when
										// they match an auto-learn sensor ID or start with OUT.
										if (!found) {
											for (int ii = 0; ii < autoLrnVector.size(); ii++) {
												if (entry.getEnoceanID().equals(autoLrnVector.get(ii).getSensor().getIdString(true))) {
													found = true;
													break;
												}
											}
											if (!found) {
												if (entry.getEnoceanID().startsWith("OUT")) {
													found = true;
												}
											}
										}
										if (found) {
											customNames.add(entry);
										}
									}
									if (customNames.size() > 0) {
										try {
											// Uses Java object serialization, framed as type 12
											// with byte 5 set to 11; loadCustomNames reads the
											// same payload back from byte 6. Failures are printed
											// and the send continues.
											ByteArrayOutputStream bos = new ByteArrayOutputStream();
											ObjectOutput output = new ObjectOutputStream(bos);
											output.writeObject(customNames);
											output.flush();
											byte[] serialized = bos.toByteArray();
											if (serialized.length > 0) {
												byte[] namesMessage = new byte[serialized.length + 6];
												namesMessage[0] = 2;
												namesMessage[1] = 57;
												namesMessage[2] = 0;
												namesMessage[3] = 41;
												namesMessage[4] = 12;
												namesMessage[5] = 11;
												for (int i = 0; i < serialized.length; i++) {
													namesMessage[i + 6] = serialized[i];
												}
												DeviceVectors.sendSubscriptionData(enoceanID, namesMessage);
												try {
													Thread.sleep(sendDelayMs);
												} catch (InterruptedException e1) {
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}

								// Type 3 item of 24 bytes: profile bytes at 5-7, the low four ID
								// bytes at 8-11, FF FF FF FF at 12-15, the manufacturer at 16, a
								// zero flags byte 17 for a sensor, 0xFF at 20 and the period at
								// 21-22. Example: a stored value 0 of 300000 is sent as 300, bytes
								// 01 2C.
								Vector<EnoceanSensor> sensorEntry = getSensorDevices();
								for (int i = 0; i < sensorEntry.size(); i++) {
									long period;
									if (sensorEntry.get(i).getLongValue(0) == -1) {
										period = 0;
									} else {
										period = sensorEntry.get(i).getLongValue(0) / 1000;
									}
									data = new byte[24];
									data[0] = 2;
									data[1] = 57;
									data[2] = 0;
									data[3] = 41;
									data[4] = 3;
									// The profile must be three hex parts in the form XX-XX-XX;
									// otherwise parseInt throws and ends the worker.
									data[5] = (byte)Integer.parseInt(sensorEntry.get(i).getProfile().substring(0, 2), 16);
									data[6] = (byte)Integer.parseInt(sensorEntry.get(i).getProfile().substring(3, 5), 16);
									data[7] = (byte)Integer.parseInt(sensorEntry.get(i).getProfile().substring(6), 16);
									// ByteBuffer writes big-endian, so array bytes 4-7 are the low
									// 32 bits of the ID.
									byte[] id = ByteBuffer.allocate(8).putLong(sensorEntry.get(i).getEnoceanId()).array();
									data[8] = id[4];
									data[9] = id[5];
									data[10] = id[6];
									data[11] = id[7];
									data[12] = (byte) 0xFF;
									data[13] = (byte) 0xFF;
									data[14] = (byte) 0xFF;
									data[15] = (byte) 0xFF;
									data[16] = (byte) sensorEntry.get(i).getManufacturerID();
									data[17] = 0x00;
									data[18] = 0x00;
									data[19] = 0x00;
									data[20] = (byte) 0xFF;
									data[21] = (byte) (period >>> 8);
									data[22] = (byte) period;
									data[23] = 0;

									firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.SendConfig.Text2")+sensorEntry.get(i).getEnoceanId());
									firePropertyChange("progress", null, 3 + itemsSent);
									itemsSent++;
									DeviceVectors.sendSubscriptionData( enoceanID, data);
									try {
										Thread.sleep(sendDelayMs);
									} catch (InterruptedException e1) {
									}
								}
								// Outputs use the same item layout but always set flag bit 0 in
								// byte 17, which learnDevice reads back as the output mark. A
								// negative value 0 sends period 0.
								Vector<EnoceanSensor> outputEntry = getOutputDevices();
								for (int i = 0; i < outputEntry.size(); i++) {
									long period;
									if (outputEntry.get(i).getLongValue(0) < 0) {
										period = 0;
									} else {
										period = outputEntry.get(i).getLongValue(0) / 1000;
									}
									data = new byte[24];
									// Byte 20 carries the sensor type for D2-20 profiles and 0xFF
									// otherwise, unless the D2-10-3 rule below overrides it.
									if (outputEntry.get(i).getProfile().startsWith("D2-20")) {
										data[20] = (byte) outputEntry.get(i).getSensorType();
									} else {
										data[20] = (byte) 0xFF;
									}
									data[0] = 2;
									data[1] = 57;
									data[2] = 0;
									data[3] = 41;
									data[4] = 3;
									data[5] = (byte)Integer.parseInt(outputEntry.get(i).getProfile().substring(0, 2), 16);
									data[6] = (byte)Integer.parseInt(outputEntry.get(i).getProfile().substring(3,5), 16);
									data[7] = (byte)Integer.parseInt(outputEntry.get(i).getProfile().substring(6), 16);
									byte[] id = ByteBuffer.allocate(8).putLong(outputEntry.get(i).getEnoceanId()).array();
									// Bytes 12-15 carry the target ID, parsed as hex from value
									// string 0. A null string or FFFFFFFF sends four 0xFF bytes.
									if (outputEntry.get(i).getStringValue(0)==null || outputEntry.get(i).getStringValue(0).equals("FFFFFFFF")) {
										data[12] = (byte) 0xFF;
										data[13] = (byte) 0xFF;
										data[14] = (byte) 0xFF;
										data[15] = (byte) 0xFF;
									} else {
										id = ByteBuffer.allocate(8).putLong(Long.parseLong(outputEntry.get(i).getStringValue(0),16)).array();
										data[12] = id[4];
										data[13] = id[5];
										data[14] = id[6];
										data[15] = id[7];
									}
									id = ByteBuffer.allocate(8).putLong(outputEntry.get(i).getEnoceanId()).array();
									data[8] = id[4];
									data[9] = id[5];
									data[10] = id[6];
									data[11] = id[7];
									data[16] = (byte) outputEntry.get(i).getManufacturerID();
									int flags = 0;
									flags = CodecUtils.setBit(flags, 0);
									// A positive value 1 sets flag bit 1 and goes to bytes 18-19,
									// where learnDevice reads it back at offset 144, which is byte
									// 18.
									if (outputEntry.get(i).getLongValue(1) > 0) {
										flags = CodecUtils.setBit(flags, 1);
										int rory = (int) outputEntry.get(i).getLongValue(1);
										data[18] = (byte) (rory >>> 8);
										data[19] = (byte) rory;
									}
									data[17] = (byte) flags;
									// Profiles starting with D2-10-3 put 0x80 (-128) in byte 20.
									if (outputEntry.get(i).getProfile().startsWith("D2-10-3")) {
										data[20] = new Integer(-128).byteValue();
									}
									data[21] = (byte) (period >>> 8);
									data[22] = (byte) period;
									data[23] = 0;

									firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.SendConfig.Text2a")+outputEntry.get(i).getEnoceanId());
									firePropertyChange("progress", null, 3 + itemsSent);
									itemsSent++;
									DeviceVectors.sendSubscriptionData( enoceanID, data);
									try {
										Thread.sleep(sendDelayMs);
									} catch (InterruptedException e1) {
									}
								}
								// Type 6 frame of 13 bytes: the sender ID at 5-8 and the sensor ID
								// at 9-12, each the low four bytes of the long.
								for (int i = 0; i < messageServerVector.size(); i++) {
									byte[] idServer = ByteBuffer.allocate(8).putLong(messageServerVector.get(i).getSensorID()).array();
									byte[] idOut = ByteBuffer.allocate(8).putLong(messageServerVector.get(i).getSenderID()).array();
									data = new byte[13];
									data[0] = 2;
									data[1] = 57;
									data[2] = 0;
									data[3] = 41;
									data[4] = 6;
									data[5] = idOut[4];
									data[6] = idOut[5];
									data[7] = idOut[6];
									data[8] = idOut[7];
									data[9] = idServer[4];
									data[10] = idServer[5];
									data[11] = idServer[6];
									data[12] = idServer[7];
									firePropertyChange("progressInfo", null,
												language.getProperty("MES_EBOX.SendConfig.Text2b")+messageServerVector.get(i).getSenderID());
									firePropertyChange("progress", null, 3 + itemsSent);
									itemsSent++;
									DeviceVectors.sendSubscriptionData( enoceanID, data);
									try {
										Thread.sleep(sendDelayMs);
									} catch (InterruptedException e1) {
									}
								}
								// Type 10 frame of 13 bytes: getEboxId at 5-8 and getRpwId at
								// 9-12.
								for (int i = 0; i < rpwTranslationVector.size(); i++) {
									byte[] rpwRec = ByteBuffer.allocate(8).putLong(rpwTranslationVector.get(i).getRpwId()).array();
									byte[] eboxRec = ByteBuffer.allocate(8).putLong(rpwTranslationVector.get(i).getEboxId()).array();
									data = new byte[13];
									data[0] = 2;
									data[1] = 57;
									data[2] = 0;
									data[3] = 41;
									data[4] = 10;
									data[5] = eboxRec[4];
									data[6] = eboxRec[5];
									data[7] = eboxRec[6];
									data[8] = eboxRec[7];
									data[9] = rpwRec[4];
									data[10] = rpwRec[5];
									data[11] = rpwRec[6];
									data[12] = rpwRec[7];
									firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.SendConfig.Text2c")+rpwTranslationVector.get(i).getEboxId());
									firePropertyChange("progress", null, 3 + itemsSent);
									itemsSent++;
									DeviceVectors.sendSubscriptionData( enoceanID, data);
									try {
										Thread.sleep(sendDelayMs);
									} catch (InterruptedException e1) {
									}
								}

								try {
									// Runs only from firmware 2000200 on. The whole block shares
									// one try, so the first bad entry stops the rest, and unlike
									// the other items these frames do not raise itemsSent.
									if( autoLrnVector != null && versionFW >= 2000200) {
										for (int i = 0; i < autoLrnVector.size(); i++) {
											int outputs = autoLrnVector.get(i).countOutputs();
											int pos;
											// Type 13 frame of 14 bytes plus three per output, so
											// two outputs give 20 bytes.
											data = new byte[14 + (outputs * 3)];
											data[0] = 2;
											data[1] = 57;
											data[2] = 0;
											data[3] = 41;
											data[4] = 13;
											data[5] = (byte)Integer.parseInt(autoLrnVector.get(i).getSensor().getProfile().substring(0, 2), 16);
											data[6] = (byte)Integer.parseInt(autoLrnVector.get(i).getSensor().getProfile().substring(3, 5), 16);
											data[7] = (byte)Integer.parseInt(autoLrnVector.get(i).getSensor().getProfile().substring(6), 16);
											byte[] id = ByteBuffer.allocate(8).putLong(autoLrnVector.get(i).getSensor().getEnoceanId()).array();
											data[8] = id[4];
											data[9] = id[5];
											data[10] = id[6];
											data[11] = id[7];
											data[12] = (byte) autoLrnVector.get(i).getSensor().getManufacturerID();
											// Byte 13 holds the output count in its low bits, bit
											// 7 for message server and bit 6 for addressed. Two
											// outputs with both flags give 0xC2, which
											// addAutoLearnDevice decodes back.
											int flags = outputs;
											if (autoLrnVector.get(i).isMessageServer()) {
												flags = CodecUtils.setBit(flags, 7);
											}
											if (autoLrnVector.get(i).isAddressed()) {
												flags = CodecUtils.setBit(flags, 6);
											}
											data[13] = (byte) flags;
											if( outputs > 0) {
												pos = 14;
												String[] list = autoLrnVector.get(i).getOutputs();
												for (int ii = 0; ii < outputs; ii++) {
													data[pos] = (byte)Integer.parseInt(list[ii].substring(0, 2), 16);
													pos++;
													data[pos] = (byte)Integer.parseInt(list[ii].substring(3, 5), 16);
													pos++;
													data[pos] = (byte)Integer.parseInt(list[ii].substring(6), 16);
													pos++;
												}
											}
											firePropertyChange("progressInfo", null,
													language.getProperty("MES_EBOX.SendConfig.Text2") + autoLrnVector.get(i).getSensor().getEnoceanId());
											firePropertyChange("progress", null, 3 + itemsSent);
											DeviceVectors.sendSubscriptionData(enoceanID, data);
											try {
												Thread.sleep(sendDelayMs);
											} catch (InterruptedException e1) {
											}
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							// Over radio, acksReceived is raised by one before the counts are
							// compared.
							if (transportMode != 1) {
								acksReceived++;
							}
							if (transportMode != 1) {
								// If the counts still differ, waits up to five rounds of 1 s for
								// acknowledge and toggle to catch up, adding a dot to the text
								// each round.
								if ((acksReceived != messagesSent) | (itemsSent != itemsAcked)) {
									int tCount = 0;
									String text = language.getProperty("MES_EBOX.SendConfig.Text7");
									do {
										text += ".";
										firePropertyChange("progressInfo", null, text);
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										tCount++;
									} while (((messagesSent > acksReceived) | (itemsSent > itemsAcked)) & (tCount != 5));
									// If acknowledgements are still missing, the user may retry,
									// which calls setReversedOperation(true) again from this
									// worker thread. Declining sets resultState to 2.
									if ((acksReceived < messagesSent) | (itemsAcked < itemsSent)) {
										buildDone = true;
										firePropertyChange("state", null, StateValue.DONE);
										if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language
												.getProperty("MES_EBOX.SendConfig.Text6"), language
												.getProperty("MES_EBOX.SendConfig.Text5"),
												JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
											setReversedOperation(true);
										} else {
											resultState = 2;
										}
										return null;
									} else {
										firePropertyChange("progressInfo", null,
														language.getProperty("MES_EBOX.SendConfig.Text4"));
										firePropertyChange("state", null, StateValue.DONE);
										int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
													language.getProperty("MES_EBOX.SendConfig.Text8"),
													language.getProperty("MES_EBOX.SendConfig.Text9"),
													JOptionPane.YES_NO_OPTION);
										if (i == JOptionPane.YES_OPTION) {
												setHeartBeatState(2);
										} else {
												resultState = 1;
												if (transportMode != 1) {
													setHeartBeatState(0);
												}
										}
										return null;
									}
								}
							}
							// 22-byte type 3 item with zero profile and ID bytes and FF at 12-15,
							// sent after all lists on either route.
							data = new byte[22];
							data[0] = 2;
							data[1] = 57;
							data[2] = 0;
							data[3] = 41;
							data[4] = 3;

							data[5] = 0;
							data[6] = 0;
							data[7] = 0;
							data[8] = 0;
							data[9] = 0;
							data[10] = 0;
							data[11] = 0;
							data[12] = (byte) 0xFF;
							data[13] = (byte) 0xFF;
							data[14] = (byte) 0xFF;
							data[15] = (byte) 0xFF;
							data[16] = 0;
							data[17] = 0;
							data[18] = 0;
							data[19] = 0;
							data[20] = 0;
							data[21] = 0;

							if (transportMode == 1) {
								DeviceVectors.sendSubscriptionData( enoceanID, data);
							} else {
								AirConfig.sendTelegram(enoceanID, data);
							}

							// wait until the device has confirmed at least one item, for at most 10 s
							if (transportMode == 1 && versionFW > 2000114) {
								long waitEnd = System.currentTimeMillis() + 10000;
								while (itemsAcked == 0) {
									if (transportMode == 2 || waitEnd < System.currentTimeMillis()) {
										firePropertyChange("state", null, StateValue.DONE);
										learnActive = false;
										teachIn = false;
										buildDone = true;
										if (JOptionPane
												.showConfirmDialog(AirConfig.getMainFrame(), language
												.getProperty("MES_EBOX.SendConfig.Text6"), language
												.getProperty("MES_EBOX.SendConfig.Text5"),
												JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
											setReversedOperation(false);
										}
										return null;
									}
									try {
										Thread.sleep(10);
									} catch (InterruptedException e1) {
									}
								}
							}
							firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.SendConfig.Text4"));
							firePropertyChange("state", null, StateValue.DONE);
							// Firmware below 3000006 asks at once whether to send command 2,
							// pausing 2 s first over a subscription. Newer firmware waits in
							// waitForBuild over a subscription, and over radio ends here without a
							// dialog.
							if (versionFW < 3000006) {
								int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language
										.getProperty("MES_EBOX.SendConfig.Text8"), language
										.getProperty("MES_EBOX.SendConfig.Text9"), JOptionPane.YES_NO_OPTION);
								if (i == JOptionPane.YES_OPTION) {
									if (transportMode == 1) {
										try {
											Thread.sleep(2000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
									setHeartBeatState(2);
								} else {
									resultState = 1;
									if (transportMode != 1) {
										setHeartBeatState(0);
									}
								}
							} else {
								if (transportMode == 1) {
									waitForBuild();
								}
							}
							return null;
						}
					};
					ProgressDialog<Void> dialog = new ProgressDialog<Void>(Window.getWindows()[0], language
							.getProperty("MES_EBOX.SendConfig.Title"), worker, false);
					// The bar maximum counts 3 plus the sensor, output, message-server and
					// translation items over a subscription, matching progress values of 3 +
					// itemsSent.
					if (transportMode == 1) {
						dialog.setMax(3 + learnedDevices.size() + messageServerVector.size() + rpwTranslationVector.size());
					} else {
						dialog.setMax(3);
					}
					dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
					worker.execute();
				} else {
					resultState = 2;
				}
			} else {
				this.setManufacturerID(255);
			}
		}
	}
	
	/**
	 * Polls buildDone every 500 ms with no time limit, so the dialog stays until finishSendConfig
	 * or a failed send sets the flag.
	 */
	public final void waitForBuild() {
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				this.firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.WaitForBuild.Text"));
				this.firePropertyChange("indeterminate", null, Boolean.TRUE);
				while(true) {
					if (buildDone) {
						break;
					}
					try {
						Thread.sleep(500l);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		};
		ProgressDialog<Void> dialog = new ProgressDialog<Void>(
		            Window.getWindows()[0],
		            language.getProperty("MES_EBOX.WaitForBuild.Title"),
		            worker,
		            false);
		dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		worker.execute();
	}

	/**
	 * Marks recent activity for about one second: isReversedOperation returns true until the
	 * timer's first tick after 1000 ms. A call while a timer runs stops it and starts a new one,
	 * restarting the second.
	 */
	@Override
	public final void startHeartBeat() {
		this.timerRunning = true;
		SensorListView.refreshList();
		if (refreshTimer != null) {
			refreshTimer.stop();
		}
		refreshTimer = new Timer(1000, this);
		refreshTimer.start();
	}

	@Override
	public final boolean isReversedOperation() {
		return this.timerRunning;
	}

	/**
	 * Only events from the current timer clear the flag; an earlier timer has been stopped and
	 * fires no more.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(refreshTimer)) {
			this.timerRunning = false;
			SensorListView.refreshList();
			refreshTimer.stop();
		}
	}

	/**
	 * Interface setter reused to store actionCode, the argument of the next command.
	 */
	@Override
	public final void setSignalStrength(int signalStrength) {
		this.actionCode = signalStrength;
	}

	public final String getFirmwareVersion() {
		return this.firmwareVersion;
	}

	public final String getXmlVersion() {
		return this.xmlVersion;
	}

	/**
	 * Interface hook that counts one acknowledged message, while toggle counts acknowledged items.
	 */
	@Override
	public final void acknowledge() {
		this.acksReceived++;
	}

	/**
	 * p must be 0 to 3; other values throw ArrayIndexOutOfBoundsException.
	 */
	public final int getIpOctet(int p) {
		return this.ipAddress[p];
	}

	public final void setIpOctet(int p, int v) {
		this.ipAddress[p] = v;
	}

	/**
	 * Masks each signed byte, so (byte)0xC0 becomes 192; ip needs at least four bytes.
	 */
	public final void setIpAddressBytes(byte[] ip) {
		for (int i=0; i<4; i++) {
			this.ipAddress[i] = ip[i] & 0xFF;
		}
	}

	public final int getSubnetOctet(int p) {
		return this.subnetMask[p];
	}

	public final void setSubnetOctet(int p, int v) {
		this.subnetMask[p] = v;
	}

	public final int getGatewayOctet(int p) {
		return this.gateway[p];
	}

	public final void setGatewayOctet(int p, int v) {
		this.gateway[p] = v;
	}

	public final boolean isDhcp() {
		return this.dhcp;
	}

	public final void setDhcp(boolean p) {
		this.dhcp = p;
	}

	public final String getHostName() {
		return this.hostName;
	}

	public final void setHostName(String p) {
		this.hostName = p;
	}

	/**
	 * Interface accessor that reports resultState.
	 */
	@Override
	public final int getSignalStrength2() {
		return this.resultState;
	}

	public final String getMacAddress() {
		return this.macAddress;
	}

	/**
	 * Decodes one learned-device frame into a new entry. The FF-FF-FF profile carries no device;
	 * it sets configReceived and runs the duplicate check instead.
	 */
	public final void learnDevice(SensorMessage message, String profileId, long senderId) {
		this.lastUpdateMillis = System.currentTimeMillis();
		if (profileId.equals("FF-FF-FF")) {
			if( this.autoRefresh) {
				AirConfig.refreshView();
			}
			this.configReceived = true;
			int dupcount = 0;
			// Every pair of entries sharing the same positive value 0 gets acknowledge called on
			// both, and one dialog follows if any pair was found. Example: values 5, 7, 5
			// acknowledge the first and third entries.
			for( int i=0; i<this.learnedDevices.size(); i++) {
				long id = this.learnedDevices.get(i).getLongValue(0);
				for( int ii=i+1; ii<this.learnedDevices.size(); ii++) {
					// value 0 is the BACnet id; 0 or less is an entry without one
					if( id > 0 && this.learnedDevices.get(ii).getLongValue(0) == id) {
						this.learnedDevices.get(i).acknowledge();
						this.learnedDevices.get(ii).acknowledge();
						dupcount = 1;
					}
				}
			}
			if( dupcount != 0) {
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.DuplicateBACnetID.Text"),
			            language.getProperty("MES_EBOX.DuplicateBACnetID.Title"), JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
		// Uses the offsets of the item frame the send path writes: target ID 12-15, manufacturer
		// 16, flags 17, sensor type 20, value 1 at offset 144 (bytes 18-19), value 0 at offset 168
		// (bytes 21-22), extra length 23 and extra bytes from 24.
		byte[] idBytes = new byte[4];
		idBytes[0] = message.getData()[12];
		idBytes[1] = message.getData()[13];
		idBytes[2] = message.getData()[14];
		idBytes[3] = message.getData()[15];
		int manufId = message.getData()[16] & 0xFF;
		int flags = (message.getData()[17] & 0xFF);
		boolean useRory = CodecUtils.isBitSet(flags, 0);
		boolean useValue = CodecUtils.isBitSet(flags, 1);
		int sensorType = message.getData()[20] & 0xFF;
		// Multiplied by 1000, the inverse of the division in the send path, so 300 is stored as
		// 300000.
		int value1 = CodecUtils.readIntBits(message.getData(), 168, 16);
		value1 *= 1000;
		int additionalMsgLen = message.getData()[23] & 0xFF;
		byte[] additionalMsg = null;
		if( additionalMsgLen >0) {
			additionalMsg = new byte[additionalMsgLen];
			for (int i=24; i<24+additionalMsgLen; i++) {
				additionalMsg[i-24] = message.getData()[i];
			}
		}
		EnoceanSensor out = new EnoceanSensor( senderId, profileId);
		out.setManufacturerID( manufId);
		out.setStringValue(0, CodecUtils.toHexStringTrimmed( idBytes, false));
		if( useValue) {
			out.setLongValue(1, CodecUtils.readIntBits(message.getData(), 144, 16));
		}
		// The sensor type applies only to outputs with a D2-20 profile, the same case in which the
		// send path writes it to byte 20.
		if( useRory && profileId.startsWith( "D2-20")) {
			out.setSensorType( sensorType);
		}
		out.setLongValue(0, value1);
		if( additionalMsgLen > 0) {
			out.setLearnMessage( additionalMsg);
		}
		DeviceVectors.setDeviceName( out.getEnoceanId(), out.getProfile());

		// Flag bit 0 selects channel 1, an output with an object-ID slot, or channel 0, a sensor.
		if (useRory) {
			out.setOutputSensor( true);
			addDevice( out, 1);
		} else {
			addDevice( out, 0);
		}
	}

	/**
	 * Decodes one auto-learn frame into an AutoLearnObject and appends it. The profile and sender
	 * come as parameters, so bytes 5-11 are not read here.
	 */
	public final void addAutoLearnDevice(SensorMessage message, String profileId, long senderId) {
		this.lastUpdateMillis = System.currentTimeMillis();

		String[] outStr = null;

		int manufId = message.getData()[12] & 0xFF;
		int flags = message.getData()[13] & 0xFF;
		boolean msrv = CodecUtils.isBitSet(flags, 7);
		boolean addressed = CodecUtils.isBitSet(flags, 6);
		// Clearing bits 7 and 6 leaves the output count; for example 0xC2 gives 2.
		int numOut = CodecUtils.clearBit(CodecUtils.clearBit(flags, 7), 6);
		if (numOut > 0) {
			outStr = new String[numOut];
			int ii2 = 0;
			// Reads three bytes per output until the data ends. Each group becomes three two-digit
			// hex parts joined by dashes, and a one-digit part gets a leading zero.
			for (int ii=14; ii<message.getData().length; ) {
				String out = "";
				String prof = CodecUtils.intToHexStringTrimmed(message.getData()[ii] & 0xFF, false);
				ii++;
				if( prof.length() < 2) {
					out += "0";
				}
				out += prof;
				out += "-";
				prof = CodecUtils.intToHexStringTrimmed(message.getData()[ii] & 0xFF, false);
				ii++;
				if( prof.length() < 2) {
					out += "0";
				}
				out += prof;
				out += "-";
				prof = CodecUtils.intToHexStringTrimmed(message.getData()[ii] & 0xFF, false);
				ii++;
				if( prof.length() < 2) {
					out += "0";
				}
				out += prof;
				outStr[ii2] = out;
				ii2++;
			}
		}

		EnoceanSensor out = new EnoceanSensor( senderId, profileId);
		out.setManufacturerID( manufId);
		AutoLearnObject auto = new AutoLearnObject( out, outStr, addressed, msrv);
		this.autoLrnVector.add( auto);


		if( this.autoRefresh) {
			AirConfig.refreshView();
		}
	}


	public final void setAutoLearnDevices(Vector<AutoLearnObject> remoteVector) {
		this.autoLrnVector = remoteVector;
	}

	public final Vector<AutoLearnObject> getAutoLearnDevices() {
		return this.autoLrnVector;
	}

	public final String[] getAllowedHosts() {
		return this.allowedHosts;
	}

	/**
	 * Returns a new vector holding the same entry objects whose channel matches: 0 gives sensors
	 * and 1 outputs.
	 */
	public final Vector<EnoceanSensor> getLearnedDevicesByType( int channel) {
		Vector<EnoceanSensor> result = new Vector<EnoceanSensor>();
		for (int i=0; i<this.learnedDevices.size(); i++) {
			if( this.learnedDevices.get(i).getChannel() == channel) {
				result.add( (EnoceanSensor)learnedDevices.get(i));
			}
		}
		return result;
	}

	public final Vector<EnoceanSensor> getSensorDevices() {
		return getLearnedDevicesByType( 0);
	}

	public final Vector<EnoceanSensor> getOutputDevices() {
		return getLearnedDevicesByType( 1);
	}

	/**
	 * Replaces all entries of one channel with newDevices, whose channel fields are overwritten.
	 * For outputs every slot is freed and then re-marked from the remaining outputs, and IDs
	 * outside the 128 slots are skipped by the empty catch.
	 */
	public final void replaceLearnedDevices(Vector<EnoceanSensor> newDevices, int channel) {
		for( int i=0; i<this.learnedDevices.size();) {
			if( this.learnedDevices.get(i).getChannel() == channel) {
				this.learnedDevices.remove( i);
			} else {
				i++;
			}
		}
		for( int i=0; i<newDevices.size(); i++) {
			newDevices.get( i).setChannel( channel);
			this.learnedDevices.add( newDevices.get(i));
		}
		if( channel == 1) {
			for( int i=0; i<128; i++) {
				this.freeObjectID[i] = true;
			}
			for( int i=0; i<this.learnedDevices.size(); i++) {
				if( this.learnedDevices.get(i).getChannel() == 1) {
					try {
						int fOID = (int) (this.learnedDevices.get(i).getEnoceanId() - this.baseID_long);
						this.freeObjectID[fOID] = false;
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * An output takes slot ID minus baseID_long; with base 0xFF800000, ID 0xFF800005 takes slot 5.
	 * An ID outside slots 0 to 127 throws, the output is not added, and the error dialog shows
	 * only once per instance. Sensors are added without a slot.
	 */
	public final void addDevice( EnoceanSensor dev, int channel) {
		dev.setChannel( channel);
		if( channel == 1) {
			try {
				int fOID = (int) (dev.getEnoceanId() - this.baseID_long);
				this.freeObjectID[fOID] = false;
				this.learnedDevices.add( dev);
			} catch (Exception e) {
				if( !this.outputErrorShown) {
					this.outputErrorShown  = true;
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.OutputError.Text"),
			            language.getProperty("MES_EBOX.OutputError.Title"), JOptionPane.ERROR_MESSAGE);
				}
			}
		} else {
			this.learnedDevices.add( dev);
		}
	}

	/**
	 * Removes every output whose value string 0 equals the hex text of id. i advances only when
	 * nothing is removed, so the entry shifted into place is checked too.
	 */
	public final void removeLearnedDevice( long id) {
		String idStr = CodecUtils.longToHexString( id, false);
		String idStr2;
		for (int i = 0; i < this.learnedDevices.size();) {
			idStr2 = this.learnedDevices.get(i).getStringValue(0);
			if( idStr2 != null) {
				if( idStr2.equals( idStr) && this.learnedDevices.get(i).getChannel() == 1) {
				 	this.learnedDevices.remove( i);
				} else {
					i++;
				}
			} else {
				i++;
			}
		}
	}
	
	/**
	 * Interface hook that counts one acknowledged item for the send worker's check.
	 */
	@Override
	public final void toggle() {
		this.itemsAcked++;
	}

	/**
	 * Empties all four lists in place and frees all 128 slots. Instances sharing these lists after
	 * update see the change too.
	 */
	public final void clearAllDevices() {
		this.learnedDevices.removeAllElements();
		this.messageServerVector.removeAllElements();
		this.rpwTranslationVector.removeAllElements();
		this.autoLrnVector.removeAllElements();
		for (int i=0; i<128; i++) {
			this.freeObjectID[i] = true;
		}
	}

	/**
	 * Returns the lowest free slot as a radio ID; with slots 0 and 1 used and base 0xFF800000 it
	 * returns 0xFF800002. Returns -1 when all 128 slots are used.
	 */
	public final long getFreeObjectId() {
		for (int i=0; i<128; i++) {
			if( this.freeObjectID[i]) {
				return this.baseID_long + i;
			}
		}
		return -1;
	}

	/**
	 * Interface methods with fixed results here: the check flag is ignored, the heartbeat state is
	 * always 123 and the status always -1.
	 */
	@Override
	public final void setCheckHeartBeat(boolean setVal) {
	}

	@Override
	public final int getHeartBeatState() {
		return 123;
	}

	@Override
	public final int getStatus() {
		return -1;
	}

	/**
	 * With confirmNeeded set, only the answer is stored. Otherwise a positive result offers
	 * command 2, and a negative one shows an error dialog.
	 */
	@Override
	public final void setLearned(boolean learned) {
		if( this.confirmNeeded) {
			if( learned) {
				this.confirmChoice = 1;
				
			} else {
				this.confirmChoice = 2;
			}
		} else if (learned) {
			int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.SendConfig.Text10"),
					language.getProperty("MES_EBOX.SendConfig.Text11"), JOptionPane.YES_NO_OPTION);
			if (i == JOptionPane.YES_OPTION) {
				setHeartBeatState(2);
			}
		} else {
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.SendConfig.Text12"),
					language.getProperty("MES_EBOX.SendConfig.Text13"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Outside learn mode, requests learn mode with follow-up 254; setHeartBeatState ignores 254,
	 * so the call only enters learn mode. In learn mode, EboxConfigWorker runs with a progress
	 * maximum of 3. pendingEnoceanId changes only for positive IDs.
	 */
	public final void startLearn(int channel, long idLrn, boolean init) {
		if( idLrn > 0) {
			this.pendingEnoceanId = idLrn;
		}
		this.scanState = 0;
		if (!this.learnActive) {
			this.setManufacturerID(254);
		} else {
			SwingWorker<Void, Void> worker = new EboxConfigWorker(this);
			ProgressDialog<Void> dialog = new ProgressDialog<Void>(
		            Window.getWindows()[0],
		            language.getProperty("MES_EBOX.SendConfig.Title"),
		            worker,
		            false);
			dialog.setMax(3);
			dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			worker.execute();
		}
	}

	public final int getBacnetId() {
		return this.bacnet_id;
	}

	public final void setBacnetId(int bacnetId) {
		this.bacnet_id = bacnetId;
	}

	public final int getBacnetPort() {
		return this.bacnet_port;
	}

	public final void setBacnetPort(int bacnetPort) {
		this.bacnet_port = bacnetPort;
	}

	public final int getXmlFileType() {
		return this.xmlFileType;
	}

	public final void setXmlFileType(int xmlFileType) {
		this.xmlFileType = xmlFileType;
	}

	/**
	 * Sends a device frame and then a follow-up frame, sendCount times, with 100 ms between the
	 * two and 500 ms after each pair. sendCount 0 sends nothing. data needs at least four bytes,
	 * and the profile must have the form XX-XX-XX.
	 */
	public final void sendDeviceData( int manufID, byte cmd, EnoceanSensor dev, int sendCount, boolean useRory, byte[] data) {
		byte[] msg;
		// Manufacturer 0 gets the 19-byte frame; any other value gets the 22-byte frame with D4 at
		// byte 5 and 91 01 at bytes 7-8.
		if( manufID == 0) {
			msg = new byte[ 19];
		} else {
			msg = new byte[ 22];
		}
		byte[] idRec = dev.getIdBytes();
		String profileId = dev.getProfile();
		// A5-20-01 clears AirConfig.valveFlag, and D1-02-01 or D1-02-02 are sent as profile
		// A5-3F-7F.
		if( profileId.equals("A5-20-01")) {
			AirConfig.valveFlag = false;
		} else if( profileId.equals("D1-02-01") || profileId.equals("D1-02-02") ) {
			profileId = "A5-3F-7F";
		}
		// The profile parts are parsed as hex. The header bytes 0x02 0x39 0x00 0x29 below are the
		// 2, 57, 0, 41 header of every frame here, followed by type 5.
		byte rorg = (byte)Integer.parseInt(profileId.substring(0, 2), 16);
		byte func = (byte)Integer.parseInt(profileId.substring(3, 5), 16);
		byte type = (byte)Integer.parseInt(profileId.substring(6, 8), 16);
		int rork = 0;
		if( useRory) { rork = 1; }

		msg[0] = 0x02;
		msg[1] = 0x39;
		msg[2] = 0x00;
		msg[3] = 0x29;
		msg[4] = 0x05;

		if (manufID == 0) {
			// -10 and -43 are the signed byte values of 0xF6 and 0xD5. Both pass the four data
			// bytes through unchanged, and the first also puts fixed bytes 0x50 0x30 at 7-8.
			if( rorg == -10) {
				msg[5] = rorg;
				msg[6] = (byte)rork;
				msg[7] = 0x50;
				msg[8] = 0x30;
				msg[9] = 0;
				msg[10] = 0;
				msg[11] = idRec[0];
				msg[12] = idRec[1];
				msg[13] = idRec[2];
				msg[14] = idRec[3];
				msg[15] = data[0];
				msg[16] = data[1];
				msg[17] = data[2];
				msg[18] = data[3];
			} else if( rorg == -43) {
				msg[5] = rorg;
				msg[6] = (byte)rork;
				msg[7] = 0;
				msg[8] = 0;
				msg[9] = 0;
				msg[10] = 0;
				msg[11] = idRec[0];
				msg[12] = idRec[1];
				msg[13] = idRec[2];
				msg[14] = idRec[3];
				msg[15] = data[0];
				msg[16] = data[1];
				msg[17] = data[2];
				msg[18] = data[3];
			} else {
				// Other profiles get four bytes from CodecUtils.buildFrame. byte2 is 0xF0, or 0x80
				// for command 2 unless the profile is A5-20-01 or A5-20-06.
				int byte2 = (byte) 0xF0;
				if (cmd == 0x02) {
					if( !profileId.equals("A5-20-01") && !profileId.equals("A5-20-06")) {
						byte2 = (byte)0x80;
					}
				}
				byte[] telegram = CodecUtils.buildFrame( func, type, (byte)0, cmd, (byte)byte2);
				msg[5] = rorg;
				msg[6] = (byte)rork;
				msg[7] = telegram[0];
				msg[8] = telegram[1];
				msg[9] = telegram[2];
				msg[10] = telegram[3];
				msg[11] = idRec[0];
				msg[12] = idRec[1];
				msg[13] = idRec[2];
				msg[14] = idRec[3];
				msg[15] = data[0];
				msg[16] = data[1];
				msg[17] = data[2];
				msg[18] = data[3];
			}
		} else {
			msg[5] = (byte)0xD4;
			msg[6] = (byte)rork;
			msg[7] =(byte)0x91;
			msg[8] = (byte)0x01;
			msg[9] = cmd;
			msg[10] = 0;
			msg[11] = type;
			msg[12] =  func;
			msg[13] = rorg;
			msg[14] = idRec[0];
			msg[15] = idRec[1];
			msg[16] = idRec[2];
			msg[17] = idRec[3];
			msg[18] = data[0];
			msg[19] = data[1];
			msg[20] = data[2];
			msg[21] = data[3];
		}

		for(int i=0; i<sendCount; i++) {
			// The follow-up frame repeats rorg, ID and data, with zeros at 6-10.
			byte[] msg2 = new byte[ 19];
			msg2[0] = 0x02;
			msg2[1] = 0x39;
			msg2[2] = 0x00;
			msg2[3] = 0x29;
			msg2[4] = 0x05;
			msg2[5] = rorg;
			msg2[6] = 0;
			msg2[7] = 0;
			msg2[8] = 0;
			msg2[9] = 0;
			msg2[10] = 0;
			msg2[11] = idRec[0];
			msg2[12] = idRec[1];
			msg2[13] = idRec[2];
			msg2[14] = idRec[3];
			msg2[15] = data[0];
			msg2[16] = data[1];
			msg2[17] = data[2];
			msg2[18] = data[3];


			if (this.transportMode == 1) {
				DeviceVectors.sendSubscriptionData( this.enoceanID, msg);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
				}
				DeviceVectors.sendSubscriptionData( this.enoceanID, msg2);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
				}
			} else {
				AirConfig.sendTelegram(this.enoceanID, msg);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
				}
				AirConfig.sendTelegram(this.enoceanID, msg2);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
				}
			}

		}
	}

	public final void setUnreliable(boolean unreliable) {
		this.unreliable = unreliable;
	}

	public final boolean isUnreliable() {
		return this.unreliable;
	}


	public final boolean isAltExchange() {
		return this.altExchange;
	}

	public final void setSensorExchange(boolean sensorExchange) {
		this.sensorExchange = sensorExchange;
	}

	public final boolean isSensorExchange() {
		return this.sensorExchange;
	}

	public final boolean supportsExtendedConfig() {
		if( this.versionFW == 0) {
			return false;
		} else if( this.versionFW <= 3000102) {
			return true;
		} else {
			return this.extendedConfig;
		}
	}

	/**
	 * The first matching pair wins; -1 when no pair has this sender.
	 */
	public final long findMessageServerId(long senderID) {
		for( int i=0; i<this.messageServerVector.size(); i++) {
			if( this.messageServerVector.get(i).getSenderID() == senderID) {
				return this.messageServerVector.get(i).getSensorID();
			}
		}
		return -1;
	}
	
	public final long findRpwTranslationId(long senderID) {
		for( int i=0; i<this.rpwTranslationVector.size(); i++) {
			if( this.rpwTranslationVector.get(i).getEboxId() == senderID) {
				return this.rpwTranslationVector.get(i).getRpwId();
			}
		}
		return -1;
	}
	
	/**
	 * Exact duplicates are ignored. Before the pair is stored, each output whose ID equals the
	 * sender gets the sensor ID as hex text in value string 1.
	 */
	public final void addMessageServer(MessageServerRecord rec) {
		this.lastUpdateMillis = System.currentTimeMillis();
		for( int i=0; i<this.messageServerVector.size(); i++) {
			if((this.messageServerVector.get(i).getSenderID() == rec.getSenderID()) &&
					(this.messageServerVector.get(i).getSensorID() == rec.getSensorID())) {
				return;
			}
		}
		for( int i=0; i<this.learnedDevices.size(); i++) {
			if( (this.learnedDevices.get(i).getEnoceanId() == rec.getSenderID()) && (this.learnedDevices.get(i).getChannel() == 1)) {
				this.learnedDevices.get(i).setStringValue( 1, CodecUtils.longToHexString( rec.getSensorID(), false));
			}
		}
		this.messageServerVector.add( rec);
	}

	/**
	 * Removes only the first pair with this sender.
	 */
	public final void removeMessageServer( long senderID) {
		for( int i=0; i<this.messageServerVector.size(); i++) {
			if(this.messageServerVector.get(i).getSenderID() == senderID) {
				this.messageServerVector.remove(i);
				return;
			}
		}
	}
	
	public final void addRpwTranslation(RpwTranslation rec) {
		this.lastUpdateMillis = System.currentTimeMillis();
		for( int i=0; i<this.rpwTranslationVector.size(); i++) {
			if((this.rpwTranslationVector.get(i).getEboxId() == rec.getEboxId()) &&
					(this.rpwTranslationVector.get(i).getRpwId() == rec.getRpwId())) {
				return;
			}
		}
		this.rpwTranslationVector.add( rec);
	}
	
	/**
	 * Removes only the first pair with this ID.
	 */
	public final void removeRpwTranslation( long eboxId) {
		for( int i=0; i<this.rpwTranslationVector.size(); i++) {
			if(this.rpwTranslationVector.get(i).getEboxId() == eboxId) {
				this.rpwTranslationVector.remove(i);
				return;
			}
		}
	}

	public final String getSsid() {
		return this.ssid;
	}

	/**
	 * credentialsChanged is raised only on a real change. setEncryption never raises it, although
	 * update also compares encryption.
	 */
	public final void setSsid(String ssid) {
		if( !this.ssid.equals( ssid)) {
			this.ssid = ssid;
			this.credentialsChanged = true;
		}
	}
	
	public final int getEncryption() {
		return this.encryption;
	}

	public final void setEncryption(int encryption) {
		this.encryption = encryption;
	}

	public final String getPassword() {
		return this.password;
	}

	public final void setPassword(String password) {
		if( !this.password.equals( password)) {
			this.password = password;
			this.credentialsChanged = true;
		}
	}

	@Override
	public final boolean isAcknowledged() {
		return this.acknowledged;
	}

	@Override
	public final void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}

	/**
	 * Always 2 for this class, regardless of the manufacturer bytes in any frame.
	 */
	@Override
	public final int getManufacturerID() {
		return 2;
	}
	
	public final void setAutoRefresh( boolean value) {
		this.autoRefresh = value;
	}

	/**
	 * Interface accessor reporting sortRank, which stays Integer.MAX_VALUE.
	 */
	@Override
	public final int getRepeatCount() {
		return this.sortRank;
	}

	/**
	 * Written from outside when the route changes; setManufacturerID and the send worker poll it
	 * from other threads.
	 */
	public final void setTransportMode(int transportMode) {
		this.transportMode = transportMode;
		if( this.autoRefresh) {
			AirConfig.refreshView();
		}
	}

	public final int getTransportMode() {
		return this.transportMode;
	}

	/**
	 * Stores the caller's array itself, so later changes the caller makes to it change this
	 * address.
	 */
	public final void setIpAddress(int[] ipAddress) {
		this.ipAddress = ipAddress;
		if( this.autoRefresh) {
			AirConfig.refreshView();
		}

	}

	/**
	 * Fixed short label, the same for every instance.
	 */
	@Override
	public final String getShortDescription() {
		return "eBox";
	}

	/**
	 * Waits up to 40 s for setFwUpdateState(2). The success dialog shows when the state is 2 or
	 * learnActive has dropped meanwhile, and the error dialog after the timeout. In both cases the
	 * state returns to 0 at the end.
	 */
	public final void startFwUpdate() {
		this.fwUpdateState = 1;

		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				long timeOut = System.currentTimeMillis();
				this.firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.FWUpdate.Text"));
				this.firePropertyChange("indeterminate", null, Boolean.TRUE);
				while(fwUpdateState == 1) {
					if (timeOut + 40000 < System.currentTimeMillis()) {
						// continue re-tests the loop condition, which is now false, so the loop
						// ends without another sleep.
						fwUpdateState = 3;
						continue;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				this.firePropertyChange("state", null, StateValue.DONE);
				if (fwUpdateState == 3) {
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.UpdateERROR.FW.Text"),
			            language.getProperty("MES_EBOX.UpdateERROR.FW.Title"), JOptionPane.ERROR_MESSAGE);
				} else if ((fwUpdateState == 2) || !learnActive) {
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.UpdateOK.FW.Text"),
					            language.getProperty("MES_EBOX.UpdateOK.FW.Title"), JOptionPane.PLAIN_MESSAGE);
					SensorListView.removeSelected();
				}

				fwUpdateState = 0;
				return null;
			}
		};
		ProgressDialog<Void> dialog = new ProgressDialog<Void>(
				            Window.getWindows()[0],
				            language.getProperty("MES_EBOX.FWUpdate.Title"),
				            worker,
				            false);
		dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		worker.execute();
	}
	
	/**
	 * Same 40 s wait for setXmlUpdateState(2). It reuses the firmware dialog title and progress
	 * text but has its own result texts.
	 */
	public final void startXmlUpdate() {
		this.xmlUpdateState = 1;

		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				long timeOut = System.currentTimeMillis();
				this.firePropertyChange("progressInfo", null, language.getProperty("MES_EBOX.FWUpdate.Text"));
				this.firePropertyChange("indeterminate", null, Boolean.TRUE);
				while(xmlUpdateState == 1) {
					if (timeOut + 40000 < System.currentTimeMillis()) {
						xmlUpdateState = 3;
						continue;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				this.firePropertyChange("state", null, StateValue.DONE);
				if (xmlUpdateState == 3) {
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.UpdateERROR.XML.Text"),
			            language.getProperty("MES_EBOX.UpdateERROR.XML.Title"), JOptionPane.ERROR_MESSAGE);
				} else if ((xmlUpdateState == 2) || !learnActive) {
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.UpdateOK.XML.Text"),
					            language.getProperty("MES_EBOX.UpdateOK.XML.Title"), JOptionPane.PLAIN_MESSAGE);
					SensorListView.removeSelected();
				}
	
				xmlUpdateState = 0;
				return null;
			}
		};
		ProgressDialog<Void> dialog = new ProgressDialog<Void>(
				            Window.getWindows()[0],
				            language.getProperty("MES_EBOX.FWUpdate.Title"),
				            worker,
				            false);
		dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		worker.execute();
	}

	public final void setFwUpdateState(int fwUpdateState) {
		this.fwUpdateState = fwUpdateState;
	}

	public final void setXmlUpdateState(int xmlUpdateState) {
		this.xmlUpdateState = xmlUpdateState;
	}

	/**
	 * Ends the command 1 wait by setting configReceived, then shows a warning.
	 */
	public final void onMinimumReceived() {
		this.configReceived = true;
		JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOX.MinimumReceived.Text"),
	            language.getProperty("MES_EBOX.MinimumReceived.Title"), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Releases waitForBuild, then offers command 2, pausing 2 s first over a subscription.
	 * Declining sets resultState to 1 and sends command 0 over radio only.
	 */
	public final void finishSendConfig() {
		this.buildDone = true;
		int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
					language.getProperty("MES_EBOX.SendConfig.Text8"),
					language.getProperty("MES_EBOX.SendConfig.Text9"),
					JOptionPane.YES_NO_OPTION);
		if (i == JOptionPane.YES_OPTION) {
			if (transportMode == 1) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			setHeartBeatState(2);
		} else {
			resultState = 1;
			if (transportMode != 1) {
				setHeartBeatState(0);
			}
		}
		return;
	}

	@Override
	public final int getStatusCode() {
		return 1;
	}

	public final boolean isConfigLoaded() {
		return this.configLoaded;
	}

	public final void setConfigLoaded(boolean configLoaded) {
		this.configLoaded = configLoaded;
	}

	public final int getConfirmChoice() {
		return this.confirmChoice;
	}

	public final void setConfirmChoice(int confirmChoice) {
		this.confirmChoice = confirmChoice;
	}

	/**
	 * Switches setLearned from showing dialogs to storing the answer in confirmChoice.
	 */
	public final void setConfirmNeeded(boolean confirmNeeded) {
		this.confirmNeeded = confirmNeeded;
	}
	
	public final boolean isERP2() {
		return this.eRP2;
	}

	/**
	 * isDetected and setToggled both use hidden.
	 */
	@Override
	public final boolean isDetected() {
		return this.hidden;
	}

	@Override
	public final void setToggled(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Clearing the flag also sets the shared DeviceVectors.eboxDevice to null, so
	 * setReversedOperation no longer merges it in.
	 */
	@Override
	public final void setDetected(boolean p) {
		this.listening = p;
		if( !p) {
			DeviceVectors.eboxDevice = null;
		}
	}

	@Override
	public final boolean isInverted() {
		return this.listening;
	}
	
	public final boolean isNamesSupported() {
		return this.namesSupported;
	}

	/**
	 * Overrides the namesSupported value derived from the XML version.
	 */
	public final void markNamesSupported( boolean param) {
		this.namesSupported = param;
	}
	
	public final int getVersionMajor() {
		return this.versionMajor;
	}
	
	public final int getVersionMinor() {
		return this.versionMinor;
	}

	public final int getGroupingType() {
		return this.groupingType;
	}
	
	public final int getGroupingID() {
		return this.groupingID;
	}

	public final void setGroupingType(int type) {
		this.groupingType = type;
	}

	public final void setGroupingID(int id) {
		this.groupingID = id;
	}
	
	public final boolean isNewerFirmware() {
		return this.newerFirmware;
	}

	public final boolean isLegacyXml() {
		return this.legacyXml;
	}


	/**
	 * Delegates to copy, so the clone is shallow and shares lists and arrays.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

	/**
	 * Orders by AirConfig.getSortMode: 0 signal strength, 1 description, 2 location, 3 ID, 4
	 * BACnet ID; any other mode returns -1. A missing frame on either side, or a null argument,
	 * makes the two equal.
	 */
	@Override
	public int compareTo(Object arg0) {
		SensorView dev = (SensorView)arg0;
		if( (this.lastMessage == null) || (dev == null) || (dev.getMessage() == null)) {
			return 0;
		}
		switch (AirConfig.getSortMode()) {
		case 0:
			if( ((StcBacnetDevice)this).lastMessage.getSignalStrength() == dev.getMessage().getSignalStrength()) {
				return 0;
			} else {
				if( ((StcBacnetDevice)this).lastMessage.getSignalStrength() > dev.getMessage().getSignalStrength()) {
					return 1;
				} else {
					return -1;	
				}
			}
		case 1:
			return this.getDescription().compareTo( dev.getDescription());
		case 2:
			return this.location.compareTo( dev.getLocation());
		case 3:
			if( ((StcBacnetDevice)this).enoceanID == dev.getEnoceanID()) {
				return 0;
			} else {
				if( ((StcBacnetDevice)this).enoceanID > dev.getEnoceanID()) {
					return 1;
				} else {
					return -1;
				}
			}
		case 4:
			// Mode 4 reads the other object's bacnet_id directly, so the argument must be another
			// StcBacnetDevice.
			if( ((StcBacnetDevice)this).bacnet_id == ((StcBacnetDevice)dev).bacnet_id) {
				return 0;
			} else {
				if( ((StcBacnetDevice)this).bacnet_id > ((StcBacnetDevice)dev).bacnet_id) {
					return 1;
				} else {
					return -1;
				}
			}
		default:
			return -1;
		}
	}

}
