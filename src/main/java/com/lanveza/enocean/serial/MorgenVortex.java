package com.lanveza.enocean.serial;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.lanveza.backup.DatabaseAccess;
import com.lanveza.ede.ExcelExport;
import com.lanveza.eep.field.AnalogObject;
import com.lanveza.eep.field.BaseObject;
import com.lanveza.eep.field.FloatObject;
import com.lanveza.eep.field.IntegerObject;
import com.lanveza.eep.field.LongObject;
import com.lanveza.eep.field.RecordListObject;
import com.lanveza.eep.field.StringObject;
import com.lanveza.eep.field.TextRecord;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.IdentificationSender;
import com.lanveza.enocean.ProfileDefinition;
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
import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * internal representation of a Morgen VORTEX device.
 */
@Root(name = "MORGEN_VORTEX")
public class MorgenVortex implements SensorView, ActionListener, Serializable, Cloneable {
	/**
	 * the language resources
	 */
	static Properties language = AirConfig.getLanguage();
	/**
	 * serial UID reminder
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * wildcard entry
	 */
	private final String[] wildcard = {"*"};
	/**
	 * the chip id
	 */
	@Element(name = "chipID")
	long chipID;
	/**
	 * the base id
	 */
	@Element(name = "baseID")
	private long baseID;
	/**
	 * shows that the "properties" button was clicked before
	 */
	private boolean guiVisible = false;
	/**
	 * the last data received from a base module
	 */
	private SensorMessage lastMessage = null;
	/**
	 * the version of the last firmware known
	 */
	@Element(name = "VersionFW")
	private long versionFW = 0;
	/**
	 * the version of the last firmware known, human readable
	 */
	private String versionText = language.getProperty("VORTEX.VersionStr");
	/**
	 * shows that the timer is running
	 */
	private boolean timerRunning = false;
	/**
	 * the timer resetting the running state
	 */
	private Timer pollTimer;
	/**
	 * current mode index
	 */
	private int modeIndex = 0;
	/**
	 * learn mode active
	 */
	private volatile boolean learning = false;
	/**
	 * was a message received already?
	 */
	private boolean responseReceived = false;
	/**
	 * was a lora configuration received already?
	 */
	private boolean loraReceived = false;
	/**
	 * was a device info received already?
	 */
	private boolean deviceReceived = false;
	/**
	 * was an AppEui received already?
	 */
	private boolean appEuiReceived = false;
	/**
	 * firmware newer than version 1000010
	 */
	private boolean newFirmware = false;
	/**
	 * are sensor records cloud synched?
	 */
	private boolean cloudSync = true;
	/**
	 * counts the different sensors
	 */
	private int[] sensorTypeCounts = new int[3];
	/**
	 * acknowledged flag
	 */
	private boolean acknowledged = false;
	/**
	 * send counter
	 */
	private int sentCount = 0;
	/**
	 * ack counter
	 */
	private int ackCount = 0;
	/**
	 * the last received cloud state
	 */
	private int cloudState = 0;
	/**
	 * The short description of the station from the ini-database
	 */
	@Element(name = "Description", required = false)
	private String shortDesc = null;
	/**
	 * the label id1
	 */
	@Element(name = "LabelID1", required = false)
	private String labelID1 = "";
	/**
	 * the label id2
	 */
	@Element(name = "LabelID2", required = false)
	private String labelID2 = "";
	/**
	 * key1
	 */
	@Element(name = "Key1")
	private int key1 = AppSettings.key1;
	/**
	 * second key byte
	 */
	@Element(name = "Key2")
	private int key2 = AppSettings.key2;
	/**
	 * key3
	 */
	@Element(name = "Key3")
	private int key3 = AppSettings.key3;
	/**
	 * describes the results from the latest config attempt
	 */
	private int configState = 0;
	/**
	 * time of the last config request
	 */
	private long requestTime = 0;
	/**
	 * flag for the config state
	 */
	private boolean received = false;
	/**
	 * toggled state
	 */
	private boolean flag = false;
	/**
	 * interval copied on update
	 */
	private int interval = 10;
	/**
	 * status active
	 */
	private boolean enabled = false;
	/**
	 * indicate heartbeat
	 */
	private boolean heartbeatMode = false;
	/**
	 * the lora region
	 */
	@Element(name = "LoRa_Region", required = false)
	private int lora_region = 1;
	/**
	 * the lora appkey
	 */
	@Element(name = "LoRa_App_Key", required = false)
	private String lora_appkey = "";
	/**
	 * the lora appeui
	 */
	@Element(name = "LoRa_App_EUI", required = false)
	private String lora_appeui = "";
	/**
	 * the device eui
	 */
	@Element(name = "LoRa_Dev_EUI", required = false)
	private String lora_deveui = "";
	/**
	 * the lora transmission interval index
	 */
	@Element(name = "LoRa_Frequency", required = false)
	private int lora_freq = 2;
	/**
	 * the lora gateway mode
	 */
	@Element(name = "LoRa_Gateway", required = false)
	private int lora_gateway = 1;
	/**
	 * lora adaptive data rate enabled
	 */
	@Element(name = "LoRa_ADR", required = false)
	private boolean lora_adr = false;
	/**
	 * the lora data rate
	 */
	@Element(name = "LoRa_DR", required = false)
	private int lora_dr = 1;
	/**
	 * the sensor list
	 */
	@Element(name = "Sensors", required = false)
	byte[] sensors = new byte[0];
	/**
	 * the last received network status
	 */
	private int netStatus = 0;
	/**
	 * enocean heartbeat time
	 */
	@Element(name = "EnOcean_HeartBeat", required = false)
	private int heartBeatEnOcean = 0;
	
	
	/**
	 * Empty constructor.
	 */
	public MorgenVortex() {
	}

	/**
	 * Construction with description
	 * 
	 * @param argShortDesc the description
	 */
	public MorgenVortex(String argShortDesc) {
		// Chip ID -1 marks a placeholder. setManufacturerID returns early for it, and
		// setHeartBeatState(0) still sends the end-learn telegram.
		this.chipID = -1;
		this.shortDesc = argShortDesc;
	}

	/**
	 * Constructor.
	 * 
	 * @param chipID: the chip id
	 * @param version: the version bytes
	 */
	public MorgenVortex(long chipID, byte[] version) {
		this.chipID = chipID;
		String res;
		// Without a stored description, the decimal chip ID is used.
		if ((res = DeviceVectors.getShortDesc2(chipID)) != null) {
			this.shortDesc = res;
		} else {
			this.shortDesc = Long.toString(chipID);
		}
		if (version != null) {
			// An array shorter than 7 bytes throws and is ignored, keeping the default text and
			// versionFW 0.
			try {
				this.versionText = (version[3] & 0xff) + "." + (version[4] & 0xff) + "." + (version[5] & 0xff) + "." + (version[6] & 0xff);
				versionFW = (version[3] & 0xff) * 1000000;
				versionFW += (version[4] & 0xff) * 10000;
				versionFW += (version[5] & 0xff) * 100;
				versionFW += (version[6] & 0xff);
				// True only from 1000011 on. It decides whether the device EUI telegram is sent in
				// setReversedOperation.
				if (versionFW > 1000010) {
					newFirmware = true;
				}
			} catch (Exception fe) {
			}
		} else {
			this.versionFW = 0;
			this.versionText = language.getProperty("VORTEX.VersionStr");
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param chipID:  the chip id
	 * @param message: the message received
	 */
	public MorgenVortex(long chipID, SensorMessage message) {
		this.chipID = chipID;
		String res;
		if ((res = DeviceVectors.getShortDesc2(chipID)) != null) {
			this.shortDesc = res;
		} else {
			this.shortDesc = Long.toString(chipID);
		}
		if (message != null) {
			// A zero in byte 5 selects a single packed version number. Only its lower three digit
			// pairs reach the text: 30512 gives "3.5.12".
			if (message.getData()[5] == 0) {
				versionFW = CodecUtils.readLongBits(message.getData(), 40, 32);
				long version = versionFW;
				versionText = "" + (version % 100);
				version /= 100;
				versionText = "" + (version % 100) + "." + versionText;
				version /= 100;
				versionText = "" + (version % 100) + "." + versionText;
			} else {
				// Otherwise bytes 5-8 are four dotted parts, weighted as in the byte-array
				// constructor.
				this.versionText = (message.getData()[5] & 0xff) + "." + (message.getData()[6] & 0xff) + "." + (message.getData()[7] & 0xff) + "."
						+ (message.getData()[8] & 0xff);

				versionFW = (message.getData()[5] & 0xff) * 1000000;
				versionFW += (message.getData()[6] & 0xff) * 10000;
				versionFW += (message.getData()[7] & 0xff) * 100;
				versionFW += (message.getData()[8] & 0xff);
			}
			if (versionFW > 1000010) {
				newFirmware = true;
			}
		} else {
			this.versionFW = 0;
			this.versionText = language.getProperty("VORTEX.VersionStr");
		}
		this.lastMessage = message;
	}

	@Override
	public final String getDescription() {
		// Null, empty or the literal text "null" fall back to the decimal chip ID.
		if (shortDesc == null || shortDesc.equals("null") || shortDesc.equals("")) {
			return "" + chipID;
		} else {
			return shortDesc;
		}
	}

	@Override
	public final String getLocation() {
		return "";
	}

	@Override
	public final void setDescription(String argShortDesc) {
		this.shortDesc = argShortDesc;
	}

	@Override
	public final void setLocation(String argLocation) {
	}

	@Override
	public final long getEnoceanID() {
		return chipID;
	}

	@Override
	public final String getIdString() {
		// The hex chip ID also names the saved XML file in setReversedOperation.
		return CodecUtils.longToHexString(chipID, false);
	}

	@Override
	public final boolean isOutputSensor() {
		// Reports learn mode. Learn mode gates sendSensorRecord, sendSensorAddress,
		// replaceSensorId and the direct command sends.
		return learning;
	}

	@Override
	public final void setOutputSensor(boolean enable) {
		this.learning = enable;
		// Leaving learn mode drops the subscription and refreshes the view. received is cleared in
		// both directions.
		if (!enable) {
			DeviceVectors.removeSubscription(chipID);
			AirConfig.refreshView();
		}
		this.received = false;
	}

	@Override
	public final boolean isLearned() {
		return received;
	}

	/**
	 * sets the received state.
	 * 
	 * @param flag
	 */
	public final void markReceived(boolean flag) {
		this.received = flag;
	}

	@Override
	public final boolean isRepeated() {
		return responseReceived;
	}

	@Override
	public final void setRepeated(boolean flag) {
		this.responseReceived = flag;
	}

	@Override
	public final SensorMessage getMessage() {
		return lastMessage;
	}

	/**
	 * Return true once the lora configuration and the device info were received
	 * 
	 * @return both received
	 */
	public final boolean isConfigReceived() {
		if (loraReceived && deviceReceived) {
			return true;
		}
		return false;
	}

	@Override
	public final int getOrgByte() {
		return key1;
	}

	@Override
	public final void setOrgByte(int key1) {
		this.key1 = key1;
	}

	@Override
	public final int getSensorType() {
		return key2;
	}

	@Override
	public final void setSensorType(int key2) {
		this.key2 = key2;
	}

	@Override
	public final int getChannel() {
		return key3;
	}

	@Override
	public final void setChannel(int key3) {
		this.key3 = key3;
	}

	private MorgenVortex copySelf() {
		MorgenVortex clone = null;
		try {
			clone = (MorgenVortex) super.clone();
		} catch (CloneNotSupportedException cnse) {
		}
		return clone;
	}

	@Override
	public final void setManufacturerID(final int value) {
		// Placeholder devices built with a chip ID of -1 never send a learn request.
		if (chipID == -1) {
			return;
		}
		// Cleared so the wait loop below ends only on a response that arrives after this request.
		this.responseReceived = false;
		byte[] data = new byte[16];
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x42;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0;
		data[5] = (byte) 0;
		if (key1 == 0 && key2 == 0 && key3 == 0) {
			// no keys defined: fill with random bytes
			for (int i = 0; i < 10; i++) {
				data[6 + i] = (byte) CodecUtils.randomInt(255);
			}
		} else {
			// key bytes interleaved with random bytes
			byte[] bytes = CodecUtils.toShiftedBytes(key2, 3);
			data[6] = bytes[0];
			data[7] = bytes[1];
			data[8] = (byte) CodecUtils.randomInt(255);
			bytes = CodecUtils.toShiftedBytes(key3, 1);
			data[9] = bytes[0];
			data[10] = bytes[1];
			data[11] = (byte) CodecUtils.randomInt(255);
			data[12] = (byte) CodecUtils.randomInt(255);
			bytes = CodecUtils.toShiftedBytes(key1, 6);
			data[13] = bytes[0];
			data[14] = bytes[1];
			data[15] = (byte) CodecUtils.randomInt(255);
		}
		// write the new data to module
		AirConfig.sendTelegram(chipID, data);
		// Progress runner
		SwingWorker<Void, Void> frt = new SwingWorker<Void, Void>() {
			// Polls every 500 ms for at most 10 s until learn mode, a response or the received
			// flag appears. It then replays the requested action.
			private Void runBackground() {
				// in this case it is the current time
				long killTime = System.currentTimeMillis();
				firePropertyChange("progressInfo", null, language.getProperty("VORTEX.SetLRNMode.Text"));
				// show indeterminate mode
				firePropertyChange("indeterminate", null, Boolean.TRUE);
				// wait for a reaction or the timeout
				while (!learning && !responseReceived && !received && (killTime + 10000 > System.currentTimeMillis())) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
				// if it is EnOcean-Learn mode
				if (learning) {
					// 0xFF runs the configuration send, -1 does nothing more, and any other value
					// re-enters setHeartBeatState.
					switch (value) {
					case 0xFF:
						setReversedOperation(true);
						break;
					case -1:
						break;
					default:
						// learning is true at this point, so setHeartBeatState takes its
						// learn-mode branch and sends directly instead of coming back here.
						setHeartBeatState(value);
					}
				} else {
					// add to config notification
					configState = 2;
				}
				return null;
			}

			@Override
			protected final Void doInBackground() throws Exception {
				return this.runBackground();
			}
		};
		// create the progress dialog
		final ProgressDialog<Void> progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("VORTEX.SetLRNMode.Title"), frt, false);
		// set the title image
		progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		// The dialog above is parented to Window.getWindows()[0], which needs at least one open
		// window. An empty array makes the index fail.
		frt.execute();
	}

	@Override
	public final void setMessage(SensorMessage message) {
		this.lastMessage = message;
	}

	/**
	 * parse the received config data
	 * 
	 * @param message the message
	 */
	public final void parseLoraConfig(SensorMessage message) {
		// Payload layout: bytes 5-12 device EUI, byte 13 data rate (high nibble) and ADR (bit 0),
		// byte 14 gateway (high nibble) and region (low nibble), byte 15 interval index, byte 16
		// EnOcean heartbeat, byte 17 key length, then that many ASCII key bytes. A key length that
		// runs past the payload throws. Fields parsed before that point stay updated and
		// loraReceived stays false.
		try {
			this.lastMessage = message;
			// read the device euid
			byte[] bytes = new byte[8];
			for (int i = 0; i < 8; i++) {
				bytes[i] = message.getData()[5 + i];
			}
			this.lora_deveui = CodecUtils.toHexString(bytes);
			// the 14th byte holds data rate and adr flag
			int cfg = (message.getData()[13] & 0xFF);
			// For example, 0x31 gives data rate 3 with ADR on.
			this.lora_dr = cfg >> 4;
			this.lora_adr = CodecUtils.isBitSet(cfg, 0);
			// the 15th byte holds gateway and region
			cfg = (message.getData()[14] & 0xFF);
			// For example, 0x12 gives gateway 1 and region 2.
			this.lora_gateway = cfg >> 4;
			this.lora_region = cfg & 0xF;
			cfg = (message.getData()[15] & 0xFF);
			this.lora_freq = cfg;
			// get the 17th byte
			cfg = (message.getData()[16] & 0xFF);
			this.heartBeatEnOcean = cfg;

			// the next byte contains the length of the key
			int length = (int) (message.getData()[17] & 0xFF);
			// read the key from the message
			bytes = new byte[length];
			for (int i = 0; i < length; i++) {
				bytes[i] = message.getData()[18 + i];
			}
			// cast the bytes back to a String
			this.lora_appkey = new String(bytes, "US-ASCII");

			// The AppEUI is reset to a fixed default on every config message. parseAppEui replaces
			// it when an AppEUI telegram arrives.
			this.lora_appeui = "8000000000000006";

			// Set after every field is written, so the wait in setHeartBeatState(1) never ends
			// before the values are in place.
			this.loraReceived = true;
			if (guiVisible) {
				AirConfig.refreshView();
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.RcvError.Text"), language.getProperty("VORTEX.RcvError.Title"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * parse the received base id
	 * 
	 * @param message the message
	 */
	public final void parseBaseId(SensorMessage message) {
		try {
			// Reset first, then assembled big-endian from bytes 5-8; for example, FF 80 00 00
			// gives 0xFF800000. A short message leaves whatever part was already assembled.
			this.baseID = 0;
			// p1
			this.baseID |= ((long) ((message.getData()[5] & 0xFF)) << 24);
			// p2
			this.baseID |= ((long) ((message.getData()[6] & 0xFF)) << 16);
			// p3
			this.baseID |= ((long) ((message.getData()[7] & 0xFF)) << 8);
			// p4
			this.baseID |= (long) ((message.getData()[8] & 0xFF));
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.BaseError.Text"), language.getProperty("VORTEX.BaseError.Title"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * parse the received appeui
	 * 
	 * @param message the message
	 */
	public final void parseAppEui(SensorMessage message) {
		// After storing the AppEUI, the device's reported sensor count (cloudState from
		// parseDeviceInfo) is reconciled with the locally stored records, which are 8 bytes each.
		// cloudState is read as it is at this moment, so the device info must be parsed before
		// this.
		try {
			// read the app eui
			byte[] bytes = new byte[8];
			for (int i = 0; i < 8; i++) {
				bytes[i] = message.getData()[5 + i];
			}
			this.lora_appeui = CodecUtils.toHexString(bytes);
			this.appEuiReceived = true;
			if (guiVisible) {
				AirConfig.refreshView();
			}
			System.out.println("Checking cloud");
			MorgenVortex v = this;
			if (v.sensors == null) {
				v.sensors = new byte[0];
			}
			// no sensors reported and none stored
			if (v.cloudState == 0 && v.sensors.length < 8) {
				v.cloudSync = true;
				v.sensors = new byte[0];
				// no sensors reported but some stored
			} else if (v.cloudState == 0 && v.sensors.length > 7) {
				if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.CloudRestore.Text"),
						language.getProperty("VORTEX.CloudRestore.Title"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					v.cloudSync = true;
					MorgenVortex fv = v;
					// SensorConfigSender sends every stored record to the device as its own
					// telegram, one per second.
					if (v.learning || fv.sensors.length >= 8) {
						// Progress runner
						SwingWorker<Void, Void> fs = new SensorConfigSender(fv);
						// create the progress dialog
						final ProgressDialog<Void> dialog = new ProgressDialog<Void>(Window.getWindows()[0],
								language.getProperty("VORTEX.SendConfig.Title"), fs, false);						
						// set the maximum value
						dialog.setMax(1);
						// set the title image
						dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
						fs.execute();
					}
					// Afterwards the device count is taken to equal the stored records; for
					// example, 24 bytes gives 3.
					v.cloudState = (v.sensors.length / 8);
				} else {
					System.out.println("No clicked");
					v.cloudSync = true;
					System.out.println("...1");
					v.sensors = new byte[0];
					System.out.println("...2");
				}
				// reported and stored sensors match
			} else if (v.cloudState == (v.sensors.length / 8)) {
				v.cloudSync = true;
				// read the number of sensors in the local cloud to prepare the routing of the current readings
				try {
					// reset the counters
					v.sensorTypeCounts = new int[3];
					int offset = 0;
					while (offset < v.sensors.length) {
						// count up the sensors
						v.sensorTypeCounts[v.sensors[offset + 7]]++;
						// move to next record
						offset += 8;
					}
				} catch (Exception x) {
					x.printStackTrace();
					v.cloudSync = false;
					// reset the counters
					v.sensorTypeCounts = new int[3];
					// show a warning message
					new CloudMismatchNotifier(v).start();
				}
			} else {
				// The counts differ, so new records are no longer appended to the stored list
				// until a later reconciliation succeeds.
				v.cloudSync = false;
				v.sensorTypeCounts = new int[3];
				new CloudMismatchNotifierAlt(v).start();
			}
			System.out.println("Done...");
			System.out.println("setAppEui Finished");
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.AppEUIError.Text"), language.getProperty("VORTEX.AppEUIError.Title"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * parse the received data for lora network state
	 * 
	 * @param message the message
	 */
	public final void parseNetMessage(SensorMessage message) {
		try {
			this.netStatus = (message.getData()[5] & 0xFF);
			if (!guiVisible) {
				return;
			}
			AirConfig.refreshView();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.NetMsgError.Text"), language.getProperty("VORTEX.NetMsgError.Title"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * parse the received data for device state
	 * 
	 * @param message the message
	 */
	public final void parseDeviceInfo(SensorMessage message) {
		try {
			this.lastMessage = message;
			// Byte 5 is the sensor count the device reports. parseAppEui compares it with the
			// number of stored records.
			this.cloudState = (message.getData()[5] & 0xFF);
			// Together with loraReceived, this ends the wait in setHeartBeatState(1).
			this.deviceReceived = true;
			if (!guiVisible) {
				return;
			}
			AirConfig.refreshView();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.DeviceError.Text"), language.getProperty("VORTEX.DeviceError.Title"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * parse and forward the received data
	 * 
	 * @param message the message
	 */
	public final static void sendRawData(SensorMessage message) {
		// Sender ID is big-endian in bytes 5-8. The RSSI in byte 9 is passed on as the raw signed
		// byte. A short message only prints a stack trace.
		try {
			long sid = 0;
			// get the sender id
			sid |= ((long) ((message.getData()[5] & 0xFF)) << 24);
			sid |= ((long) ((message.getData()[6] & 0xFF)) << 16);
			sid |= ((long) ((message.getData()[7] & 0xFF)) << 8);
			sid |= (long) ((message.getData()[8] & 0xFF));
			// get the rssi
			byte rssi = message.getData()[9];
			// forward it
			AirConfig.b(sid, rssi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the current heart beat mode
	 */
	public final boolean isHeartbeatMode() {
		return heartbeatMode;
	}

	@Override
	public final void setHeartBeatState(int value) {
		// default
		byte[] data = new byte[7];
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x42;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0xFF;
		switch (value) {
		case 0:
			// End learning
			if (learning || (this.chipID == -1)) {
				// prepare the data
				data[5] = (byte) 0x00;
				data[6] = (byte) 0x00;
				// write the new data to module
				AirConfig.sendTelegram(chipID, data);
				// Progress runner
				final SwingWorker<Void, Void> tfr = new SwingWorker<Void, Void>() {
					private Void runBackground() {
						// in this case it is the current time
						long killTime = System.currentTimeMillis();
						firePropertyChange("progressInfo", null, language.getProperty("VORTEX.EndLrn.Text"));
						// show indeterminate mode
						firePropertyChange("indeterminate", null, Boolean.TRUE);
						// wait until learning ends or the timeout
						while (learning && (killTime + 7000 > System.currentTimeMillis())) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException tie) {
								tie.printStackTrace();
							}
						}
						// at least show that this was not successful
						if (learning) {
							// close the progress dialog
							firePropertyChange("state", null, SwingWorker.StateValue.DONE);
							// Show a notification
							JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.EndError.Text"), language.getProperty("VORTEX.EndError.Title"), JOptionPane.ERROR_MESSAGE);
						}
						// ready
						return null;
					}

					@Override
					protected final Void doInBackground() throws Exception {
						return this.runBackground();
					}
				};
				// create the progress dialog
				final ProgressDialog<Void> progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("VORTEX.EndLrn.Title"), tfr, false);
				// set the title image
				progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
				tfr.execute();
			}
			break;
		case 1:
			// request the configuration
			loraReceived = false;
			deviceReceived = false;
			data[5] = (byte) 0x01;
			data[6] = (byte) 0x00;
			// always send the first learn request
			if (!learning) {
				setManufacturerID(value);
			} else {
				// activate sending
				AirConfig.sendTelegram(chipID, data);
				
				// read sensors stored in the local cloud
				this.sensors = DatabaseAccess.getVortexSensors(chipID);
				
				// Progress runner
				final SwingWorker<Void, Void> fr = new SwingWorker<Void, Void>() {
					private Void runBackground() {
						firePropertyChange("progressInfo", null, language.getProperty("VORTEX.ReqConfigData.Text"));
						// show indeterminate mode
						firePropertyChange("indeterminate", null, Boolean.TRUE);
						// The 10-second timeout starts when the worker runs, not when the telegram
						// was sent.
						requestTime = System.currentTimeMillis();
						// wait for both answers or the timeout
						while ((!loraReceived || !deviceReceived) && (requestTime + 10000 > System.currentTimeMillis())) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException ie) {
								ie.printStackTrace();
							}
						}
						if (!loraReceived || !deviceReceived) {
							firePropertyChange("state", null, SwingWorker.StateValue.DONE);
							// Show a notification
							JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.NoConfigData.Text"), language.getProperty("VORTEX.NoConfigData.Title"), JOptionPane.ERROR_MESSAGE);
							return null;
						}
						return null;
					}

					@Override
					protected final Void doInBackground() throws Exception {
						return this.runBackground();
					}
				};
				// create the progress dialog
				final ProgressDialog<Void> progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("VORTEX.ReqConfigData.Title"), fr, false);
				// set the title image
				progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
				fr.execute();
			}

			break;
		case 2:
			data[5] = (byte) 0x02;
			data[6] = (byte) 0x00;
			// at the first time send the request
			if (!learning) {
				// Outside learn mode, the learn request is sent only when no response has come
				// yet. Otherwise the call sends nothing.
				if (!responseReceived) {
					setManufacturerID(value);
				}
			} else {
				// activate sending
				AirConfig.sendTelegram(chipID, data);
				SensorListView.removeSelected();
			}
			break;
		case 3:
			data[5] = (byte) 0x03;
			data[6] = (byte) 0x00;
			// always send the first learn request
			if (!learning) {
				if (!responseReceived) {
					setManufacturerID(value);
				}
			} else {
				// activate sending
				AirConfig.sendTelegram(chipID, data);
				SensorListView.removeSelected();
				// clean the sensor data
				DatabaseAccess.saveVortexSensors(this.chipID, new byte[0]);
			}
			break;
		
		case 4:
			data[5] = (byte) 0x04;
			data[6] = (byte) 0x00;
			// always send the first learn request
			if (!learning) {
				if (!responseReceived) {
					setManufacturerID(value);
				}
			} else {
				// activate sending
				AirConfig.sendTelegram(chipID, data);
			}
			break;
		case 5:
			data[5] = (byte) 0x05;
			data[6] = (byte) 0x00;
			// always send the first learn request
			if (!learning) {
				if (!responseReceived) {
					setManufacturerID(value);
				}
			} else {
				// activate sending
				AirConfig.sendTelegram(chipID, data);
			}
			break;
		// Command 250 is sent whether or not learn mode is active.
		case 250:
			data[5] = (byte) 0xFA;
			data[6] = (byte) 0x00;
			// activate sending
			AirConfig.sendTelegram(chipID, data);
			break;
		
		case 255:
			// modeIndex comes from setSignalStrength. Values outside 0..3 send nothing.
			switch (modeIndex) {
			case 0:
				IdentificationSender.sendIdentification((byte) 0x42, (byte) 0x02);
				break;
			case 1:
				IdentificationSender.sendIdentificationSweep((byte) 0x42, (byte) 0x02);
				break;
			case 2:
				IdentificationSender.sendIdentificationSelected((byte) 0x42, (byte) 0x02);
				break;
			case 3:
				IdentificationSender.sendIdentificationPicked((byte) 0x42, (byte) 0x02);
				break;
			default:
			}
			break;
		}
	}

	/**
	 * Copies the settings of another MorgenVortex and throws ClassCastException for other
	 * SensorView types. The question is asked only when the other version is known (non-zero) and
	 * differs. Only "No" aborts, so closing the dialog proceeds. Device EUI, heartbeat, sensor
	 * list and chip ID are not copied.
	 */
	@Override
	public final void update(SensorView rs, boolean inverse, boolean orgByte) {
		// get the reference
		MorgenVortex device = (MorgenVortex) rs;
		// if the firmware versions differ
		if ((device.versionFW != 0) && (this.versionFW != device.versionFW)) {
			// show a message
			int res = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VersionMismatch.Text"),
					language.getProperty("VersionMismatch.Titel"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// if "no"
			if (res == JOptionPane.NO_OPTION) {
				return;
			}
		}
		// update the firmware version
		this.versionFW = device.versionFW;
		// update the interval
		this.interval = device.interval;
		// update lora adr state
		this.lora_adr = device.lora_adr;
		// update lora dr state
		this.lora_dr = device.lora_dr;
		// update lora region
		this.lora_region = device.lora_region;
		// update lora gateway
		this.lora_gateway = device.lora_gateway;
		// update transmission interval
		this.lora_freq = device.lora_freq;
		// update the key
		this.lora_appkey = device.lora_appkey;
		// update the lora_appeui
		this.lora_appeui = device.lora_appeui;
		// update the keys
		this.key1 = device.key1;
		this.key2 = device.key2;
		this.key3 = device.key3;
	}

	/**
	 * sends the configuration to the device
	 * 
	 * @param buttonStateTyped
	 */
	@Override
	public final void setReversedOperation(boolean buttonStateTyped) {
		// if a vortex was clicked before
		if (DeviceVectors.vortexDevice != null) {
			// take over the settings of the last one
			this.update(DeviceVectors.vortexDevice, true, true);
		}
		// Nothing is saved or sent unless AirConfig.isConfigEnabled() returns true.
		if (AirConfig.isConfigEnabled()) {
			// check if the configuration should be saved to the project directory
			if (AppSettings.projectPath != null) {
				// store the device as last configuration
				XmlStore.saveToDirectory(this, AppSettings.projectPath + "/mor-vortex", "0x" + this.getIdString() + ".xml");
			}
			// reset the state
			configState = 0;
			// if the "learn" state was not seen before
			if ((!learning) && !buttonStateTyped) {
				// Outside learn mode, the learn request goes out first. setManufacturerID(0xFF)
				// calls back here with true once learn mode is reported.
				setManufacturerID(0xFF);
				return;
			} else if (!learning) {
				// add to config notification
				configState = 2;
				return;
			}
			// reset the counters
			this.sentCount = 0;
			this.ackCount = 0;
			// create swing worker
			final SwingWorker<Void, Void> fr = new SwingWorker<Void, Void>() {
				private Void runBackground() {
					// temp byte array for the key
					byte[] key = null;
					// the key length
					int length = 0;
					try {
						// convert the given string to bytes
						key = lora_appkey.getBytes("US-ASCII");
						// save the length
						length = key.length;
					} catch (UnsupportedEncodingException uee) {
						uee.printStackTrace();
					}
					// prepare the data array
					byte[] data = new byte[13 + length];
					// write the header bytes
					data[0] = (byte) 0x02;
					data[1] = (byte) 0x42;
					data[2] = (byte) 0x00;
					data[3] = (byte) 0x02;
					data[4] = (byte) 0x01;
					int cfg = 0;
					// data rate and adr flag
					cfg = lora_dr << 4;
					if (lora_adr) {
						cfg = CodecUtils.setBit(cfg, 0);
					}
					// write it to the 6th byte
					data[5] = (byte) cfg;
					// configure the region and the gateway mode
					cfg = lora_gateway << 4;
					// The region must stay within 0..15 or the addition carries into the gateway
					// nibble. For example, gateway 1 and region 2 give 0x12.
					cfg += lora_region;
					// write them to the 7th byte
					data[6] = (byte) cfg;
					// write the frequency byte
					data[7] = (byte) lora_freq;
					// write the heartbeat
					data[8] = (byte) heartBeatEnOcean;
					// write the keys
					data[9] = (byte) key1;
					data[10] = (byte) key2;
					data[11] = (byte) key3;
					// write the length
					data[12] = (byte) length;
					// fill in the key
					for (int i = 0; i < length; i++) {
						data[13 + i] = key[i];
					}
					firePropertyChange("progressInfo", null, language.getProperty("VORTEX.SendConfig.Text1"));
					// set value 
					firePropertyChange("progress", null, 1);
					// count the sent telegram
					sentCount++;
					// activate sending
					AirConfig.sendTelegram(chipID, data);
					// number of loops
					int count = 0;
					String msg = language.getProperty("VORTEX.SendConfig.Text2");
					// send the app eui
					if (appEuiReceived) {
						byte[] bytes = CodecUtils.hexToBytes(lora_appeui);
						// A converted EUI shorter than 8 bytes is zero-filled at the end. Bytes
						// beyond the eighth are not sent.
						if (bytes.length < 8) {
							byte[] shifted = new byte[8];
							for (int i = 0; i < bytes.length; i++) {
								shifted[i] = bytes[i];
							}
							bytes = shifted;
						}
						// prepare the content
						data = new byte[13];
						data[0] = (byte) 0x02;
						data[1] = (byte) 0x42;
						data[2] = (byte) 0x00;
						data[3] = (byte) 0x02;
						data[4] = (byte) 0x05;
						data[5] = bytes[0];
						data[6] = bytes[1];
						data[7] = bytes[2];
						data[8] = bytes[3];
						data[9] = bytes[4];
						data[10] = bytes[5];
						data[11] = bytes[6];
						data[12] = bytes[7];
						// recalculate the amount
						sentCount++;
						// pause between the telegrams
						try {
							// A one-second pause comes before each follow-up telegram. sentCount
							// is raised first, so the wait loop below expects one acknowledge per
							// telegram.
							Thread.sleep(1000);
						} catch (InterruptedException ie) {
						}
						// activate sending
						AirConfig.sendTelegram(chipID, data);
					}
					// send the device eui
					if (newFirmware) {
						byte[] bytes = CodecUtils.hexToBytes(lora_deveui);
						if (bytes.length < 8) {
							byte[] shifted = new byte[8];
							for (int i = 0; i < bytes.length; i++) {
								shifted[i] = bytes[i];
							}
							bytes = shifted;
						}
						// prepare the content
						data = new byte[13];
						data[0] = (byte) 0x02;
						data[1] = (byte) 0x42;
						data[2] = (byte) 0x00;
						data[3] = (byte) 0x02;
						data[4] = (byte) 0x06;
						data[5] = bytes[0];
						data[6] = bytes[1];
						data[7] = bytes[2];
						data[8] = bytes[3];
						data[9] = bytes[4];
						data[10] = bytes[5];
						data[11] = bytes[6];
						data[12] = bytes[7];
						// recalculate the amount
						sentCount++;
						// pause between the telegrams
						try {
							Thread.sleep(1000);
						} catch (InterruptedException ie) {
						}
						// activate sending
						AirConfig.sendTelegram(chipID, data);
					}
					// The loop waits at least one second and at most five, adding one dot per
					// second, until acknowledges catch up with sends. For example, 3 sent and 3
					// acknowledged after two seconds ends the loop at count 2.
					do {
						// increment the index
						count++;
						// construct the message
						msg += ".";
						firePropertyChange("progressInfo", null, msg);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException ie) {
							ie.printStackTrace();
						}
					} while ((sentCount > ackCount) && (count != 5));
					// done
					if (ackCount >= sentCount) {
						firePropertyChange("progressInfo", null, language.getProperty("VORTEX.SendConfig.Text3"));
						// close the progress dialog
						firePropertyChange("state", null, SwingWorker.StateValue.DONE);
						// Show a notification
						int res = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.SendConfig.Text4"), language.getProperty("VORTEX.SendConfig.Text5"),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						if (res == JOptionPane.YES_OPTION) {
							setHeartBeatState(2);
						} else {
							// show a warning in the dialog
							configState = 1;
							// end learning
							setHeartBeatState(0);
						}
					} else {
						// close the progress dialog
						firePropertyChange("state", null, SwingWorker.StateValue.DONE);
						int res = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.SendConfig.Text6"), language.getProperty("VORTEX.SendConfig.Text7"),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						if (res == JOptionPane.YES_OPTION) {
							// try again
							setReversedOperation(true);
						} else {
							// add to config notification
							configState = 2;
						}
						firePropertyChange("progressInfo", null, language.getProperty("VORTEX.SendConfig.Text3"));
						// close the progress dialog
						firePropertyChange("state", null, SwingWorker.StateValue.DONE);
					}
					// ready
					return null;
				}

				@Override
				protected final Void doInBackground() throws Exception {
					return this.runBackground();
				}
			};
			// create the progress dialog
			final ProgressDialog<Void> progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("VORTEX.SendConfig.Title"), fr, false);
			// set the maximum value
			progressDialog.setMax(1);
			// set the title image
			progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			fr.execute();
		}
	}

	/**
	 * The running state lasts about one second. Each call creates a new timer in pollTimer.
	 */
	@Override
	public final void startHeartBeat() {
		// activate the timer state
		timerRunning = true;
		// refresh the list
		SensorListView.refreshList();
		// create and start the timer
		if (pollTimer != null) {
			pollTimer.stop();
		}
		pollTimer = new Timer(1000, this);
		pollTimer.start();
	}

	@Override
	public final boolean isReversedOperation() {
		// reference to the timer state
		return timerRunning;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// if the timer event was from the internal timer
		if (arg0.getSource().equals(pollTimer)) {
			// reset the timer state
			timerRunning = false;
			// refresh the list
			SensorListView.refreshList();
			// stop the timer
			pollTimer.stop();
		}
	}

	@Override
	public final void setSignalStrength(int value) {
		// remember the mode index
		this.modeIndex = value;
	}

	/**
	 * @return the versionText
	 */
	public final String getVersionText() {
		return versionText;
	}

	@Override
	public final void acknowledge() {
		// increment the number
		ackCount++;
	}

	@Override
	public final int getSignalStrength2() {
		// 0 after a fresh attempt, 1 when the user declined the follow-up step, 2 when the
		// configuration is still pending.
		return configState;
	}

	@Override
	public final void toggle() {
		ackCount++;
	}

	@Override
	public final void setCheckHeartBeat(boolean checkHeartBeat) {
	}

	@Override
	public final int getHeartBeatState() {
		return 128;
	}

	@Override
	public final int getStatus() {
		return -1;
	}

	@Override
	public final void setLearned(boolean learned) {
		if (learned) {
			// ask the user
			int res = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.SendConfig.Text8"), language.getProperty("VORTEX.SendConfig.Text9"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// user clicked "yes"
			if (res == JOptionPane.YES_OPTION) {
				setHeartBeatState(2);
			}
		} else {
			// show a notification
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEX.SendConfig.Text10"), language.getProperty("VORTEX.SendConfig.Text11"), JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public final boolean isAcknowledged() {
		return acknowledged;
	}

	@Override
	public final void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}

	@Override
	public final int getManufacturerID() {
		return 2;
	}

	/**
	 * store the visibility of the properties GUI
	 * 
	 * @param guiVisible the visibility
	 */
	public final void setGuiVisible(boolean guiVisible) {
		this.guiVisible = guiVisible;
	}

	@Override
	public final int getRepeatCount() {
		return 0;
	}

	@Override
	public final String getShortDescription() {
		return "Morgen VORTEX";
	}

	@Override
	public final int getStatusCode() {
		return 2;
	}

	@Override
	public final boolean isDetected() {
		return flag;
	}

	@Override
	public final void setToggled(boolean value) {
		this.flag = value;
	}

	@Override
	public final void setDetected(boolean value) {
		this.enabled = value;
		if (!enabled) {
			DeviceVectors.vortexDevice = null;
		}
	}

	@Override
	public final boolean isInverted() {
		return enabled;
	}

	@Override
	public final boolean isToggled() {
		return acknowledged;
	}

	/**
	 * @return the lora_region
	 */
	public final int getLoraRegion() {
		return lora_region;
	}

	/**
	 * @param lora_region the lora_region to set
	 */
	public final void setLoraRegion(int lora_region) {
		this.lora_region = lora_region;
	}

	/**
	 * @return the lora_adr
	 */
	public final boolean isLoraAdr() {
		return lora_adr;
	}

	/**
	 * @param lora_adr the lora_adr to set
	 */
	public final void setLoraAdr(boolean lora_adr) {
		this.lora_adr = lora_adr;
	}

	/**
	 * @return the lora_dr
	 */
	public final int getLoraDr() {
		return lora_dr;
	}

	/**
	 * @param lora_dr the lora_dr to set
	 */
	public final void setLoraDr(int lora_dr) {
		this.lora_dr = lora_dr;
	}

	/**
	 * @return the lora_gateway
	 */
	public final int getLoraGateway() {
		return lora_gateway;
	}

	/**
	 * @param lora_gateway the lora_gateway to set
	 */
	public final void setLoraGateway(int lora_gateway) {
		this.lora_gateway = lora_gateway;
	}

	/**
	 * @return the lora_freq
	 */
	public final int getLoraFreq() {
		return lora_freq;
	}

	/**
	 * @param lora_freq the lora_freq to set
	 */
	public final void setLoraFreq(int lora_freq) {
		this.lora_freq = lora_freq;
	}

	/**
	 * @return the lora_appkey
	 */
	public final String getLoraAppKey() {
		return lora_appkey;
	}

	/**
	 * @param lora_appkey the lora_appkey to set
	 */
	public final void setLoraAppKey(String lora_appkey) {
		this.lora_appkey = lora_appkey;
	}

	/**
	 * @return the lora_appeui
	 */
	public final String getLoraAppEui() {
		return lora_appeui;
	}

	/**
	 * @param lora_appeui the lora_appeui to set
	 */
	public final void setLoraAppEui(String lora_appeui) {
		this.lora_appeui = lora_appeui;
	}

	/**
	 * @return the lora_deveui
	 */
	public final String getLoraDevEui() {
		return lora_deveui;
	}

	/**
	 * @param lora_deveui the lora_deveui to set
	 */
	public final void setLoraDevEui(String lora_deveui) {
		this.lora_deveui = lora_deveui;
	}

	/**
	 * @return the cloud state
	 */
	public final int getCloudState() {
		return cloudState;
	}

	/**
	 * send a new sensor record to the device and store it locally.
	 * 
	 * @param sensorId
	 * @param data
	 * @param type 
	 */
	public final void sendSensorRecord(String sensorId, byte[] data, int type) {
		// only do this when learning is enabled
		if (!learning) {
			return;
		}
		// prepare the data
		final SwingWorker<Void, Void> fs = new SwingWorker<Void, Void>() {
			private Void runBackground() {
				// create the data object
				byte[] sid = new byte[13];
				//write constants to data
				sid[0] = 2;
				sid[1] = 66;
				sid[2] = 0;
				sid[3] = 2;
				sid[4] = 3;
				String val = sensorId.replaceAll("-", "");
				byte[] bytes = CodecUtils.hexToBytes(val);
				// write sensor id
				sid[5] = bytes[0]; 
				sid[6] = bytes[1]; 
				sid[7] = bytes[2]; 
				// write value to read
				sid[8] = data[0]; 
				sid[9] = data[1]; 
				sid[10] = data[2]; 
				sid[11] = data[3]; 
				// write sensor mode to read
				sid[12] = (byte) type; 

				firePropertyChange("progressInfo", null, language.getProperty("VORTEX.SendConfig.Text12"));
				// set value 
				firePropertyChange("progress", null, 1);

				// activate sending
				AirConfig.sendTelegram(chipID, sid);

				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}

				// close the progress dialog
				firePropertyChange("state", null, SwingWorker.StateValue.DONE);
				firePropertyChange("progressInfo", null,  language.getProperty("VORTEX.SendConfig.Text3"));
				// close the progress dialog
				firePropertyChange("state", null, SwingWorker.StateValue.DONE);
				// ready
				return null;
			}

			@Override
			protected final Void doInBackground() throws Exception {
				return this.runBackground();
			}
		};
		// create the progress dialog
		final ProgressDialog<Void> progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("VORTEX.SendConfig.Title"), fs, false);
		// set the maximum value
		progressDialog.setMax(1);
		// set the title image
		progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		fs.execute();
		// if cloud sync
		int mode = type;
		byte[] bytes = data;
		String id = sensorId;
		MorgenVortex v = this;
		// The record is appended to the local list only while in sync. Otherwise the device still
		// gets the telegram but storage is untouched. The list changes whether or not the send
		// succeeds.
		if (cloudSync) {
			// create the new array
			byte[] result = new byte[v.sensors.length + 8];
			// copy the current array
			for (int i = 0; i < v.sensors.length; i++) {
				result[i] = v.sensors[i];
			}
			String val = id.replaceAll("-", "");
			// convert the address into byte array
			byte[] idValue = CodecUtils.hexToBytes(val);
			// reset array 
			bytes = new byte[4];
			// Mode 0 stores the given data, mode 1 uses baseID plus the number of mode-1 records
			// so far (base 0xFF800000 with two gives 0xFF800002), and mode 2 uses the chip ID. Any
			// other mode stores four zero bytes.
			if (mode == 0) {
				// write the current value
				bytes = data;
				// The counters must match the stored records. parseAppEui rebuilds them from the
				// mode bytes.
				v.sensorTypeCounts[0]++;
			} else if (mode == 1) {
				// derive the id from the base id
				bytes = CodecUtils.longToBytes(v.baseID + v.sensorTypeCounts[1]);
				v.sensorTypeCounts[1]++;
			} else if (mode == 2) {
				// use the chip id
				bytes = CodecUtils.longToBytes(v.chipID);
				v.sensorTypeCounts[2]++;
			}
			// copy the id
			result[v.sensors.length] = idValue[0];
			result[v.sensors.length+1] = idValue[1];
			result[v.sensors.length+2] = idValue[2];
			// copy the value
			result[v.sensors.length+3] = bytes[0];
			result[v.sensors.length+4] = bytes[1];
			result[v.sensors.length+5] = bytes[2];
			result[v.sensors.length+6] = bytes[3];
			// copy the mode
			result[v.sensors.length+7] = (byte) mode;
			// copy the list back to the general storage
			v.sensors = result;
			// ...sync after change
			DatabaseAccess.saveVortexSensors(v.chipID, v.sensors);
		}
	}

	/**
	 * sends a sensor address with its type
	 * @param data 
	 * @param type 
	 */
	public final void sendSensorAddress(byte[] data, int type) {
		// only do this when learn mode is enabled
		if (!learning) {
			return;
		}
		// prepare the data
		final SwingWorker<Void, Void> fr = new SwingWorker<Void, Void>() {
			// Ten-byte command 0x33 telegram: 4 address bytes and the type. The local sensor list
			// is not changed.
			private Void runBackground() {
				// create the data object
				byte[] sid = new byte[10];
				//write constants to data
				sid[0] = 2;
				sid[1] = 66;
				sid[2] = 0;
				sid[3] = 2;
				sid[4] = 0x33;
				sid[5] = data[0]; 
				sid[6] = data[1]; 
				sid[7] = data[2]; 
				sid[8] = data[3]; 
				// write the new sensor type
				sid[9] = (byte) type;

				firePropertyChange("progressInfo", null, language.getProperty("VORTEX.SendConfig.Text12"));
				// set value 
				firePropertyChange("progress", null, 1);

				// activate sending
				AirConfig.sendTelegram(chipID, sid);

				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}

				// close the progress dialog
				firePropertyChange("state", null, SwingWorker.StateValue.DONE);
				firePropertyChange("progressInfo", null,  language.getProperty("VORTEX.SendConfig.Text3"));
				// close the progress dialog
				firePropertyChange("state", null, SwingWorker.StateValue.DONE);
				// ready
				return null;
			}

			@Override
			protected final Void doInBackground() throws Exception {
				return this.runBackground();
			}
		};
		// create the progress dialog
		final ProgressDialog<Void> progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("VORTEX.SendConfig.Title"), fr, false);
		// set the maximum value
		progressDialog.setMax(1);
		// set the title image
		progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		fr.execute();
	}

	/**
	 * creates a registration object and stores it into a newly created or into an existing file.
	 * 
	 * @return result
	 */
	public final int exportToSpreadsheet() {
		// nothing to do here
		if (sensors.length < 8) {
			return 1; 
		}
		// prepare a file chooser
		JFileChooser fc = new JFileChooser();
		// set the currently available working dir to this one
		fc.setCurrentDirectory(CodecUtils.getDefaultDirectory2());
		// Used only as the chooser's parent so the dialog carries the HDD icon.
		JFrame jf = new JFrame();
		// set the icon
		jf.setIconImage(SensorIcons.getHddIcon());
		// apply the filter for xls files
		fc.setFileFilter(new FileFilter() {

			@Override
			public final boolean accept(File f) {
		        // The name is lower-cased before matching, so the filter accepts files only if the
		        // extension property is lower case.
		        String extension = f.getName().toLowerCase();
		        if (f.isDirectory()) {
		            return true;
		        }
		        if (extension.endsWith(language.getProperty("EDECreator.XLS.Extension"))) {
		            return true;
		        } else {
			        return false;
		        }
		    }

		    @Override
		    public final String getDescription() {
		        return language.getProperty("EDECreator.XLS.FileType");
		    }
		
	    });
		// show the xls file chooser
		int res = fc.showSaveDialog(jf);
		jf.dispose();
		// if the choosing of a file was not aborted
		if (res == JFileChooser.APPROVE_OPTION) {
			// create the sensor array			
			Vector<SensorDescriptor> registration = buildSensorRows();
			// a sensor of an unknown profile gives no rows
			if (registration == null) {
				return 1;
			}
			// add the vortex data
			SensorTemplate curReg = new SensorTemplate(CodecUtils.longToHexString(chipID, false), CodecUtils.longToHexString(baseID, false), lora_deveui, lora_appkey, lora_appeui, registration);
			// build the path
			if (fc.getSelectedFile().getAbsolutePath().endsWith(language.getProperty("EDECreator.XLS.Extension"))) {
				// export it to given directory
				return ExcelExport.exportChipTable(curReg, fc.getSelectedFile().getAbsolutePath());
			} else {
				// export it to given directory
				return ExcelExport.exportChipTable(curReg, fc.getSelectedFile().getAbsolutePath() + language.getProperty("EDECreator.XLS.Extension"));
			}
		}
		// aborted
		return 3;
	}

	/**
	 * @return the sensors
	 */
	public final Vector<EnoceanSensor> getSensors() {
		// prepare the sensor array
		Vector<EnoceanSensor> registration =  new Vector<EnoceanSensor>();
		// don't run this if no sensors are added
		if (sensors == null || sensors.length <= 7) {
			// Each 8-byte record holds 3 EEP bytes, a 4-byte address and a direction flag. A
			// length that is not a multiple of 8 throws on the last record. For example, A5 02 05
			// 01 02 03 04 00 gives "A5-02-05", address 01020304, input.
			return registration;
		}
		 // counter for the device
		int count = 0;
		// combine multiple records to a sensor
		while (count < sensors.length) {
			// get the current eep
			String eep = CodecUtils.byteToHex(sensors[count++]).toUpperCase();
			eep += "-";
			// get the next byte
			eep += CodecUtils.byteToHex(sensors[count++]).toUpperCase();
			eep += "-";
			// append the third part
			eep += CodecUtils.byteToHex(sensors[count++]).toUpperCase();
			// get the current address
			byte[] address = {sensors[count++], sensors[count++], sensors[count++], sensors[count++]};
			// the input/output flag
			boolean isOutput = false;
			// use the flag
			if (sensors[count++] > 0) {
				// Flag bytes 0x80-0xFF are negative in Java and count as input here.
				// buildSensorRows treats every non-zero flag as output.
				isOutput = true;
			}
			// create sensor
			EnoceanSensor sensor = new EnoceanSensor(address, eep, isOutput);
			// add it to list
			registration.add(sensor);
		}
		return registration;
	}
	
	/**
	 * @return the sensors as registration
	 */
	public final Vector<SensorDescriptor> buildSensorRows() {
		// prepare the sensor array
		Vector<SensorDescriptor> registration =  new Vector<SensorDescriptor>();
		 // counter for the device
		int count = 0;
		 // counter for the sensor
		int sensorCount = 1;
		// combine multiple records to a sensor
		while (count < sensors.length) {
			// get the current eep
			String profile = CodecUtils.byteToHex(sensors[count++]) + "-";
			// get the next byte
			profile += CodecUtils.byteToHex(sensors[count++]) + "-";
			// append the third part
			profile += CodecUtils.byteToHex(sensors[count++]);
			// get the current address
			String sensorId = CodecUtils.byteToHex(sensors[count++]);
			sensorId += CodecUtils.byteToHex(sensors[count++]);
			sensorId += CodecUtils.byteToHex(sensors[count++]);
			sensorId += CodecUtils.byteToHex(sensors[count++]);
			// the input/output flag
			String direction = "input";
			// use the flag
			if (sensors[count++] != 0) {
				direction = "output";
			}
			// read the current records
			if (profile.startsWith("F6")) {
				if (profile.startsWith("F6-10-00") || profile.startsWith("F6-10-01")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Window Handle", "Window Position", "MULTISTATE" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(254), direction));
					sensorCount++;
				} else if (profile.startsWith("F6-01-01")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Push Button", "Button", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				} else if (profile.startsWith("F6-02-01") || profile.startsWith("F6-02-02") || profile.startsWith("F6-02-03")) {					
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Rocker Switch, 2 Rocker", "Rocker1", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
					// Input rockers get one row. Outputs get one row per rocker.
					if (!direction.equals("input")) {
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Rocker Switch, 2 Rocker", "Rocker2", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
						sensorCount++;
					}
				} else if (profile.startsWith("F6-03")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Rocker Switch, 4 Rocker", "Rocker1", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
					if (!direction.equals("input")) {
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Rocker Switch, 4 Rocker", "Rocker2", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
						sensorCount++;
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Rocker Switch, 4 Rocker", "Rocker3", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
						sensorCount++;
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Rocker Switch, 4 Rocker", "Rocker4", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
						sensorCount++;
					}
				} else if (profile.startsWith("F6-04-01")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "KeyCard", "Status", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				} else if (profile.startsWith("F6-04-02")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "KeyCard ERP2", "Status", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				} else if (profile.startsWith("F6-05-00")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Wind Speed Threshold", "Status", "MULTISTATE" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				} else if (profile.startsWith("F6-05-01")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Liquid Leakage Sensor", "Status", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				} else if (profile.startsWith("F6-05-02")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Smoke Alarm", "Status", "MULTISTATE" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				}				
			} else if (profile.startsWith("D5")) {
				registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Single Input Contact", "Status", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
				sensorCount++;
			} else if (profile.startsWith("A5") || profile.startsWith("D2") || profile.startsWith("D1")) {
				// D2-32 inputs get a kWh and an amperes row. The -01 variant adds one more pair
				// and -02 adds two.
				if (profile.startsWith("D2-32") && direction.equals("input")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Vortex Meter", "Accumulative meter", "KWH" + sensorCount, "0", "max", EngineeringUnits.nameForId(19), DeviceVectors.getEepDataFormat(19), direction));
					sensorCount++;
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Vortex Meter", "Amperes", "AMPERES" + sensorCount, "0", "max", EngineeringUnits.nameForId(3), DeviceVectors.getEepDataFormat(3), direction));
					sensorCount++;					
					// if more than 1
					if (profile.startsWith("D2-32-01")) {
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Vortex Meter", "Accumulative meter 2", "KWH" + sensorCount, "0", "max", EngineeringUnits.nameForId(19), DeviceVectors.getEepDataFormat(19), direction));
						sensorCount++;
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Vortex Meter", "Amperes 2", "AMPERES" + sensorCount, "0", "max", EngineeringUnits.nameForId(3), DeviceVectors.getEepDataFormat(3), direction));
						sensorCount++;
					} else if (profile.startsWith("D2-32-02")) {
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Vortex Meter", "Accumulative meter 2", "KWH" + sensorCount, "0", "max", EngineeringUnits.nameForId(19), DeviceVectors.getEepDataFormat(19), direction));
						sensorCount++;
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Vortex Meter", "Amperes 2", "AMPERES" + sensorCount, "0", "max", EngineeringUnits.nameForId(3), DeviceVectors.getEepDataFormat(3), direction));
						sensorCount++;
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Vortex Meter", "Accumulative meter 3", "KWH" + sensorCount, "0", "max", EngineeringUnits.nameForId(19), DeviceVectors.getEepDataFormat(19), direction));
						sensorCount++;
						registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Vortex Meter", "Amperes 3", "AMPERES" + sensorCount, "0", "max", EngineeringUnits.nameForId(3), DeviceVectors.getEepDataFormat(3), direction));
						sensorCount++;
					}
				} else if (profile.startsWith("A5-12-00") && direction.equals("input")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Lanveza DI", "Accumulative value Channel 1", "NO_UNITS" + sensorCount, "0", "max", EngineeringUnits.nameForId(95), DeviceVectors.getEepDataFormat(95), direction));
					sensorCount++;
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Lanveza DI", "Accumulative value Channel 2", "NO_UNITS" + sensorCount, "0", "max", EngineeringUnits.nameForId(95), DeviceVectors.getEepDataFormat(95), direction));
					sensorCount++;
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Lanveza DI", "Accumulative value Channel 3", "NO_UNITS" + sensorCount, "0", "max", EngineeringUnits.nameForId(95), DeviceVectors.getEepDataFormat(95), direction));
					sensorCount++;
				} else if (profile.startsWith("A5-30-01") && direction.equals("input")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Leak", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Battery Low", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				} else if (profile.startsWith("D2-14-53") && direction.equals("input")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Leak", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Battery Low", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				} else if (profile.startsWith("D2-14-53") && direction.equals("input")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Leak", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Battery Low", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Temperature", "DEGREES_FAHRENHEIT" + sensorCount, "0", "max", EngineeringUnits.nameForId(64), DeviceVectors.getEepDataFormat(64), direction));
					sensorCount++;
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Relative Humidity", "PERCENT_RH" + sensorCount, "0", "max", EngineeringUnits.nameForId(29), DeviceVectors.getEepDataFormat(29), direction));
					sensorCount++;
				} else if (profile.startsWith("D2-B0-51") && direction.equals("input")) {
					registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Leak Sensor", "Leak", "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
					sensorCount++;
				} else {
					// initialize profile and profile index
					ProfileDefinition cur = null;
					int index = 0;
					// search input eeps,
					if (direction.equals("input")) {
						cur = DeviceVectors.findProfileMatch(profile, index, 1);					
					} // search output eeps
					else { 
						cur = DeviceVectors.findProfileMatch(profile, index, 2);					
					}
					// try the next profile index
					if (cur == null) {
						// search input eeps,
						if (direction.equals("input")) {
							cur = DeviceVectors.findProfileMatch(profile, 1, 1);					
						} // search output eeps
						else { 
							cur = DeviceVectors.findProfileMatch(profile, 1, 2);					
						}
						// if still null we can return null
						if (cur == null) {
							return null;
						}
						index = 1;
					}
					// Walks every message part of the profile via findNextProfile and adds one row
					// per field. The two columns after the unit name are filled from each field
					// type's own values.
					do {
						// get the subfields
						Vector<BaseObject> columns = cur.getFields();
						for (int i = 0; i < columns.size(); i++) {
							// add according object
							if (columns.get(i) instanceof StringObject) {
								StringObject tmp = (StringObject) columns.get(i);
								registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, cur.getShortName(), tmp.getDescription(), "BINARY" + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(255), direction));
								sensorCount++;
							} else if (columns.get(i) instanceof IntegerObject) {
								IntegerObject mixer = (IntegerObject) columns.get(i);
								registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, cur.getShortName(), mixer.getDescription(), DeviceVectors.getUnitName(mixer.getUnits().intValue()) + sensorCount, "" + mixer.getCount(), "" + mixer.getMax(), EngineeringUnits.nameForId(mixer.getUnits().intValue()), DeviceVectors.getEepDataFormat(mixer.getUnits().intValue()), direction));
								sensorCount++;
							} else if (columns.get(i) instanceof FloatObject) {
								FloatObject mixer = (FloatObject) columns.get(i);
								registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, cur.getShortName(), mixer.getDescription(), DeviceVectors.getUnitName(mixer.getUnits().intValue()) + sensorCount, "" + mixer.getValue(), "" + mixer.getScale(), EngineeringUnits.nameForId(mixer.getUnits().intValue()), DeviceVectors.getEepDataFormat(mixer.getUnits().intValue()), direction));
								sensorCount++;
							} else if (columns.get(i) instanceof LongObject) {
								LongObject mixer = (LongObject) columns.get(i);
								registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, cur.getShortName(), mixer.getDescription(), DeviceVectors.getUnitName(mixer.getUnits().intValue()) + sensorCount, "" + mixer.getTimestamp(), "" + mixer.getDuration(), EngineeringUnits.nameForId(mixer.getUnits().intValue()), DeviceVectors.getEepDataFormat(mixer.getUnits().intValue()), direction));
								sensorCount++;
							} else if (columns.get(i) instanceof AnalogObject) {
								AnalogObject mixer = (AnalogObject) columns.get(i);
								registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, cur.getShortName(), mixer.getDescription(), DeviceVectors.getUnitName(mixer.getUnits().intValue()) + sensorCount, "" + mixer.getMin(), "" + mixer.getMax(), EngineeringUnits.nameForId(mixer.getUnits().intValue()), DeviceVectors.getEepDataFormat(mixer.getUnits().intValue()), direction));
								sensorCount++;
							} else if (columns.get(i) instanceof RecordListObject) {
								RecordListObject tmp = (RecordListObject) columns.get(i);
								BaseObject entry = tmp;
								Vector<TextRecord> records = tmp.getRecords();
								// Multistate rows use 0 and the number of records as their range.
								registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, cur.getShortName(), entry.getDescription(), "MULTISTATE" + sensorCount, "0" , "" + records.size(), "n/a", DeviceVectors.getEepDataFormat(254), direction));
								sensorCount++;
							}
						}
						// search input eeps,
						if (direction.equals("input")) {
							cur = DeviceVectors.findNextProfile(profile, index, 1);					
						} // search output eeps
						else { 
							cur = DeviceVectors.findNextProfile(profile, index, 2);					
						}
						if (cur != null) {
							index = cur.getMultiMessageCount();
						}
					} while (cur != null);
				}
			} else if (profile.equals("FF-00-01")) {
				registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Power Meter current", "PxCurrent", DeviceVectors.getUnitName(89) + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(89), direction));
				sensorCount++;
				registration.add(new SensorDescriptor("" + sensorCount, sensorId, profile, "Power Meter accumulative", "PxAccumulative", DeviceVectors.getUnitName(83) + sensorCount, "n/a", "n/a", "n/a", DeviceVectors.getEepDataFormat(83), direction));
				sensorCount++;
			}
		}
		// return the read records
		return registration;
	}

	/**
	 * creates the new replace sensor command.
	 * 
	 * @param oldValue 
	 * @param newValue 
	 */
	public final void replaceSensorId(byte[] oldValue, byte[] newValue) {
		// only do this when learn mode is enabled
		if (!learning) {
			return;
		}
		// prepare the data
		final SwingWorker<Void, Void> fr = new SwingWorker<Void, Void>() {
			// Thirteen-byte command 4 telegram: old 4-byte ID followed by new 4-byte ID. Both
			// arrays need at least 4 bytes.
			private Void runBackground() {
				// create the data object
				byte[] data = new byte[13];
				//write constants to data
				data[0] = 2;
				data[1] = 66;
				data[2] = 0;
				data[3] = 2;
				data[4] = 4;
				// write old ID
				data[5] = oldValue[0]; 
				data[6] = oldValue[1]; 
				data[7] = oldValue[2]; 
				data[8] = oldValue[3]; 
				// write new ID
				data[9] = newValue[0]; 
				data[10] = newValue[1]; 
				data[11] = newValue[2]; 
				data[12] = newValue[3];

				firePropertyChange("progressInfo", null, language.getProperty("VORTEX.SendConfig.Text12"));
				// set value 
				firePropertyChange("progress", null, 1);

				// activate sending
				AirConfig.sendTelegram(chipID, data);

				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}

				// close the progress dialog
				firePropertyChange("state", null, SwingWorker.StateValue.DONE);
				firePropertyChange("progressInfo", null, language.getProperty("VORTEX.SendConfig.Text13"));
				// close the progress dialog
				firePropertyChange("state", null, SwingWorker.StateValue.DONE);
				// ready
				return null;
			}

			@Override
			protected final Void doInBackground() throws Exception {
				return this.runBackground();
			}
		};
		// create the progress dialog
		final ProgressDialog<Void> progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("VORTEX.SendConfig.Title"), fr, false);
		// set the maximum value
		progressDialog.setMax(1);
		// set the title image
		progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		fr.execute();
		// now replace the old address with the new one
		int index = 3;
		// search for the ID
		while (index + 3 < sensors.length) {
			if (sensors[index] == oldValue[0] && sensors[index+1] == oldValue[1] && sensors[index+2] == oldValue[2] && sensors[index+3] == oldValue[3]) {
				// write new ID
				sensors[index] = newValue[0]; 
				sensors[index+1] = newValue[1]; 
				sensors[index+2] = newValue[2]; 
				sensors[index+3] = newValue[3];
				// leave the loop
				break;
			}
			// next
			index += 8;
		}
		// The list changes in memory either way. The database is updated only while in sync.
		if (cloudSync) {
			// ...sync after change
			DatabaseAccess.saveVortexSensors(this.chipID, this.sensors);
		}
		// refresh in case the config panel is visible
		if (guiVisible) {
			AirConfig.refreshView();
		}
	}

	/**
	 * switches the heartbeat mode on the device
	 * 
	 * @param heartbeatMode the heartbeatMode to set
	 */
	public final void setHeartbeatMode(boolean heartbeatMode) {
		// The field is set before sending, even when the command does not go out. 4 switches the
		// mode on, 5 off.
		this.heartbeatMode = heartbeatMode;
		if (heartbeatMode) {
			setHeartBeatState(4);
		} else {
			setHeartBeatState(5);
		}
	}

	/**
	 * @return the heartBeatEnOcean
	 */
	public final int getHeartBeat() {
		return heartBeatEnOcean;
	}

	/**
	 * @param heartBeat the heartBeat to set
	 */
	public final void setHeartBeat(int heartBeat) {
		this.heartBeatEnOcean = heartBeat;
	}
	
	/**
	 * get the interval value for the interval index
	 * 
	 * @return the interval
	 */
	public final float getLoraIntervalMinutes() {
		// Indexes 0-10 map to the same number of minutes and 11-16 to 15, 30, 60, 120, 720 and
		// 1440. Anything else gives 2, like the default index 2.
		switch (lora_freq) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 5;
		case 6:
			return 6;
		case 7:
			return 7;
		case 8:
			return 8;
		case 9:
			return 9;
		case 10:
			return 10;
		case 11:
			return 15;
		case 12:
			return 30;
		case 13:
			return 60;
		case 14:
			return 120;
		case 15:
			return 720;
		case 16:
			return 1440;
		default:
			return 2;
		}
	}

	/**
	 * @return the heartBeat interval
	 */
	public final float getHeartBeatMinutes() {
		// The stored heartbeat value is returned unchanged as minutes.
		return heartBeatEnOcean;
	}
	
	/**
	 * @return the netStatus
	 */
	public final int getNetStatus() {
		return netStatus;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copySelf();
	}

	@Override
	public int compareTo(Object o) {
		SensorView other = (SensorView) o;
		MorgenVortex winds = this;
		// if the given sensor or the current one has no message
		if (this.lastMessage != null && other != null && other.getMessage() != null) {
			switch(AirConfig.getSortMode()) {
			case 0:
				int v1 = winds.lastMessage.getSignalStrength();
				int v2 = other.getMessage().getSignalStrength();
				if (v1 == v2) {
					return 0;
				} else if (v1 > v2) {
					return 1;
				}
				return -1;
			case 1:
				// Short Description
				String shortDescription = winds.getDescription();
				return shortDescription.compareTo(other.getDescription());
			case 2:
				// Location
				String location = winds.getLocation();
				// getLocation always returns "" here.
				return location.compareTo(other.getLocation());
			case 3:
				// EnOcean ID
				if (winds.chipID == other.getEnoceanID()) {
					return 0;
				} else if (winds.chipID > other.getEnoceanID()) {
					return 1;
				}
				return -1;
			default:
				return -1;
			}
		}
		return 0;
	}
	
}
