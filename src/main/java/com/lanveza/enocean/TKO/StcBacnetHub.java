/*
 * Models a LoRa/BACnet hub that is configured by radio through AirConfig.sendTelegram. Its
 * configuration is kept as three raw byte blocks (LoRa settings, eight channel frequencies, ID
 * filter list) that Simple XML persists; the getters and setters decode and encode fields inside
 * those blocks. setManufacturerID sends a teach-in request, then a background thread waits up to
 * 10 s for the connected flag and runs the follow-up command. setReversedOperation sends the
 * blocks as messages 1 to 3, each waiting up to 3 s for acknowledge(), and reports progress in
 * status (read through getSignalStrength2). Many SensorView accessors are mapped onto hub-specific
 * flags rather than sensor data.
 */
package com.lanveza.enocean.TKO;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class describes the STC-BACnet hub (function 0x41, manufacturer 0x02).
 */
@Root(name = "STC_BACNET_HUB")
public class StcBacnetHub implements SensorView, ActionListener, Serializable {

	/**
	 * Language specific resource.
	 */
	private static Properties language = AirConfig.getLanguage();


	private static final long serialVersionUID = 1L;


	/**
	 * -1 marks a hub whose ID is not yet known; teach-in then clears bit 7 of DB_7 instead of
	 * setting it.
	 */
	@Element(name = "EnoceanID")
	private long enoceanID;


	@Element(name = "Description", required=false)
	private String shortDesc;


	@Element(name = "Location", required=false)
	private String longDesc;


	/**
	 * The three keys are mixed into the teach-in telegram; when all three are zero, random bytes
	 * are sent instead.
	 */
	@Element(name = "Key1")
	private int key1 = AppSettings.key1;


	@Element(name = "Key2")
	private int key2 = AppSettings.key2;


	@Element(name = "Key3")
	private int key3 = AppSettings.key3;


	/**
	 * Data of the last LoRa configuration (message 1), radio configuration (message 2) and filter
	 * list (message 3) telegrams, data bytes from 5 on.
	 */
	@Element(name = "LoraConfig", required=false)
	private byte[] loraConfig = null;


	/**
	 * Twenty-four bytes when set: 3 big-endian bytes per channel, in units of 100 Hz.
	 */
	@Element(name = "RadioConfig", required=false)
	private byte[] radioConfig = null;


	/**
	 * Byte 0 is the filter type, byte 1 the ID count, then 4 big-endian bytes per ID; the array
	 * length is kept at 2 + 4 × count.
	 */
	@Element(name = "FilterList", required=false)
	private byte[] filterList = null;


	/**
	 * Latest telegram from the hub; compareTo needs it to sort by signal strength.
	 */
	private SensorMessage sensorMessage = null;


	private long versionCode = 0;


	/**
	 * Text from the language resource until a version is read in a constructor.
	 */
	private String versionString = language.getProperty("STCBACHub.VersionStr");


	/**
	 * True for one second after startHeartBeat; reported by isReversedOperation.
	 */
	private boolean blinking = false;


	private Timer blinkTimer;


	/**
	 * Identification variant for code 0xFF and seconds for identify, set through setSignalStrength.
	 */
	private int mode = 0;


	/**
	 * Set through setOutputSensor and polled by the teach-in thread, so it is volatile.
	 */
	private volatile boolean connected = false;


	/**
	 * Set through setRepeated; stops the teach-in wait early, which then ends with status 2.
	 */
	private boolean cancelled = false;


	/**
	 * True once a LoRa configuration telegram arrives; the request-configuration command clears
	 * it, and isLearned reports it.
	 */
	private boolean configLoaded = false;


	/**
	 * Set by acknowledge() and polled by the write thread, which clears it before each message.
	 */
	private boolean acknowledged = false;


	/**
	 * Set through markReplyReceived and setAcknowledged, reported by isAcknowledged.
	 */
	private boolean locked = false;


	/**
	 * Incremented by toggle() and reported by getRepeatCount.
	 */
	private int ackCount = 0;


	/**
	 * 0 while a write is running, 1 after a confirmed write, 2 when teach-in or write failed.
	 */
	private int status = 0;


	/**
	 * Set through setCheckHeartBeat.
	 */
	private boolean skipConfirm = false;


	private boolean flagged = false;


	private boolean active = false;


	/**
	 * Set while the pane may be edited: received configuration is shown at once.
	 */
	private boolean autoRefresh = false;


	/**
	 * Default constructor.
	 */
	public StcBacnetHub() {

	}


	/**
	 * Constructor for a device whose ID is not yet known.
	 * @param shortDesc the description.
	 */
	public StcBacnetHub(String shortDesc) {
		enoceanID = -1;
		this.shortDesc = shortDesc;
	}


	/**
	 * Constructor for a hub answer of the device monitor (02 04 ...), version in bytes 2 to 5.
	 * @param enoceanID the enoceanID.
	 * @param data the received data.
	 */
	public StcBacnetHub(long enoceanID, byte[] data) {
		// Delegating with a null message takes the description and location from DeviceVectors and
		// leaves the default version text.
		this(enoceanID, (SensorMessage) null);
		if (data != null && data.length > 5) {
			versionCode = CodecUtils.readLongBits(data, 16, 32);
			versionString = (data[2] & 0xFF) + "." + (data[3] & 0xFF) + "." + (data[4] & 0xFF) + "." + (data[5] & 0xFF);
		}
	}


	/**
	 * Constructor.
	 * @param enoceanID the enoceanID.
	 * @param message the teach-in message, version in data bytes 5 to 8.
	 */
	public StcBacnetHub(long enoceanID, SensorMessage message) {
		this.enoceanID = enoceanID;
		String desc;
		// Falls back to the decimal ID when DeviceVectors knows no description.
		if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {
			shortDesc = desc;
		} else {
			shortDesc = Long.toString(enoceanID);
		}
		longDesc = DeviceVectors.getLongName(enoceanID);
		if (message != null) {
			// Bit offset 40 is data byte 5, so the code covers bytes 5 to 8 as in the version
			// string.
			versionCode = CodecUtils.readLongBits(message.getData(), 40, 32);
			versionString = (message.getData()[5] & 0xFF) + "." + (message.getData()[6] & 0xFF) + "." + (message.getData()[7] & 0xFF) + "." + (message.getData()[8] & 0xFF);
		}
		sensorMessage = message;
	}


	/**
	 * Stores the LoRa configuration telegram (message 1).
	 * @param message the message
	 */
	public final void parseLoraConfig(final SensorMessage message) {
		sensorMessage = message;
		// payload drops the five header bytes, so the stored block starts at the region byte.
		loraConfig = payload(message);
		// Only the LoRa telegram marks the configuration as loaded; radio and filter telegrams do
		// not.
		configLoaded = true;
		if (autoRefresh) {
			AirConfig.refreshView();
		}
	}


	/**
	 * Stores the radio configuration telegram (message 2).
	 * @param message the message
	 */
	public final void parseRadioConfig(final SensorMessage message) {
		sensorMessage = message;
		radioConfig = payload(message);
		if (autoRefresh) {
			AirConfig.refreshView();
		}
	}


	/**
	 * Stores the filter list telegram (message 3).
	 * @param message the message
	 */
	public final void parseFilterList(final SensorMessage message) {
		sensorMessage = message;
		filterList = payload(message);
		if (autoRefresh) {
			AirConfig.refreshView();
		}
	}


	/*
	 * LoRa configuration (message 1): byte 0 region (0 EU868, 1 US915), 1 cool-off index, 2
	 * heartbeat index, 3 signal repeat, 4 to 11 LoRaWAN ID, 12 key length, then the ASCII key.
	 * Radio configuration (message 2): the eight channel frequencies, 3 bytes each in 100 Hz.
	 * Filter list (message 3): byte 0 filter type (0 none, 1 whitelist, 2 blacklist), 1 count,
	 * then 4 bytes per filtered ID.
	 */
	private byte[] lora() {
		// Created lazily with the same values the getters report for a null block (repeat 1,
		// everything else 0, empty key), so the first setter does not change any other field a
		// getter returns.
		if (loraConfig == null) {
			loraConfig = new byte[13];
			loraConfig[3] = 1;
		}
		return loraConfig;
	}


	public final int getLoraRegion() {
		// Masking with 0xFF reads the byte unsigned, so stored values 128 to 255 are not negative.
		return loraConfig == null ? 0 : loraConfig[0] & 0xFF;
	}


	public final void setLoraRegion(int region) {
		lora()[0] = (byte) region;
	}


	public final int getLoraCooloff() {
		return loraConfig == null ? 0 : loraConfig[1] & 0xFF;
	}


	public final void setLoraCooloff(int index) {
		lora()[1] = (byte) index;
	}


	public final int getLoraHeartbeat() {
		return loraConfig == null ? 0 : loraConfig[2] & 0xFF;
	}


	public final void setLoraHeartbeat(int index) {
		lora()[2] = (byte) index;
	}


	public final int getLoraRepeat() {
		return loraConfig == null ? 1 : loraConfig[3] & 0xFF;
	}


	public final void setLoraRepeat(int repeat) {
		lora()[3] = (byte) repeat;
	}


	public final String getLoraId() {
		if (loraConfig == null) {
			return "n/a";
		}
		byte[] id = new byte[8];
		// Bytes 4 to 11 hold the eight-byte LoRaWAN ID, shown as hex.
		System.arraycopy(loraConfig, 4, id, 0, 8);
		return CodecUtils.toHexString(id);
	}


	public final String getLoraKey() {
		if (loraConfig == null) {
			return "";
		}
		// Byte 12 gives the key length, read unsigned; the key bytes start at index 13.
		return new String(loraConfig, 13, loraConfig[12] & 0xFF, java.nio.charset.StandardCharsets.US_ASCII);
	}


	public final void setLoraKey(String key) {
		// Characters outside US-ASCII become '?' when encoded.
		byte[] bytes = key.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
		// The array is rebuilt because the key length changes its size; bytes 0 to 11 are taken
		// from lora(), so missing configuration gets its defaults first.
		byte[] config = new byte[13 + bytes.length];
		System.arraycopy(lora(), 0, config, 0, 12);
		config[12] = (byte) bytes.length;
		System.arraycopy(bytes, 0, config, 13, bytes.length);
		loraConfig = config;
	}


	/**
	 * Frequency of channel 0 to 7 in MHz; without a radio configuration the defaults of the
	 * region, as the pane sets them when the region is changed.
	 */
	public final double getChannelFrequency(int channel) {
		if (radioConfig == null) {
			// Region 0 defaults are 868.1, 868.3 and 868.5 for channels 0 to 2, then 867.1 to
			// 867.9; any other region counts up from 903.9, reaching 905.3 at channel 7.
			if (getLoraRegion() == 0) {
				return channel < 3 ? 868.1 + channel * 0.2 : 867.1 + (channel - 3) * 0.2;
			}
			return 903.9 + channel * 0.2;
		}
		// The 24-bit value is in 100 Hz units; dividing by 1000, rounding and dividing by 10 gives
		// MHz to one decimal, so 8681000 yields 868.1.
		return Math.round(CodecUtils.readLongBits(radioConfig, channel * 24, 24) / 1000.0) / 10.0;
	}


	public final void setChannelFrequency(int channel, double frequency) {
		// A missing block is first filled with all eight defaults, so the other channels keep the
		// frequencies the pane showed. radioConfig is assigned only after the loop, because
		// getChannelFrequency must still see null to return defaults.
		if (radioConfig == null) {
			byte[] config = new byte[24];
			for (int i = 0; i < 8; i++) {
				writeFrequency(config, i, getChannelFrequency(i));
			}
			radioConfig = config;
		}
		writeFrequency(radioConfig, channel, frequency);
	}


	private static void writeFrequency(byte[] config, int channel, double frequency) {
		// MHz times 10000 gives 100 Hz units: 868.1 becomes 8681000, stored as bytes 0x84, 0x76,
		// 0x28.
		long value = Math.round(frequency * 10000);
		config[channel * 3] = (byte) (value >> 16);
		config[channel * 3 + 1] = (byte) (value >> 8);
		config[channel * 3 + 2] = (byte) value;
	}


	public final int getFilterType() {
		return filterList == null ? 0 : filterList[0] & 0xFF;
	}


	public final void setFilterType(int type) {
		if (filterList == null) {
			// A new list has count 0 and the type written next.
			filterList = new byte[2];
		}
		filterList[0] = (byte) type;
	}


	/**
	 * The filtered IDs as sensors: the known sensor of an ID, else a sensor with the ID only.
	 */
	public final Vector<EnoceanSensor> getFilterDevices() {
		Vector<EnoceanSensor> devices = new Vector<EnoceanSensor>();
		int count = filterList == null ? 0 : filterList[1] & 0xFF;
		for (int i = 0; i < count; i++) {
			// Bit offset 16 + i × 32 is byte 2 + 4i, the start of the i-th ID.
			long id = CodecUtils.readLongBits(filterList, 16 + i * 32, 32);
			EnoceanSensor known = DeviceVectors.findSensor(id);
			devices.add(known != null ? new EnoceanSensor(known) : new EnoceanSensor(id));
		}
		return devices;
	}


	public final void addFilter(long id) {
		// Rewriting the current type creates an empty list when none exists, without changing the
		// type.
		setFilterType(getFilterType());
		int count = filterList[1] & 0xFF;
		// Grows by one 4-byte slot; IDs already present are not checked, so adding an ID twice
		// stores it twice. With count 2 the new array has 14 bytes and the ID goes to bytes 10 to
		// 13.
		byte[] list = new byte[2 + (count + 1) * 4];
		System.arraycopy(filterList, 0, list, 0, 2 + count * 4);
		list[1] = (byte) (count + 1);
		for (int b = 0; b < 4; b++) {
			// Writes the low 32 bits of the ID, most significant byte first.
			list[2 + count * 4 + b] = (byte) (id >> (24 - b * 8));
		}
		filterList = list;
	}


	public final void removeFilter(long id) {
		if (filterList == null) {
			return;
		}
		int count = filterList[1] & 0xFF;
		for (int i = 0; i < count; i++) {
			// Only the first matching entry is removed.
			if (CodecUtils.readLongBits(filterList, 16 + i * 32, 32) == id) {
				byte[] list = new byte[filterList.length - 4];
				System.arraycopy(filterList, 0, list, 0, 2 + i * 4);
				// Shifts the entries after the match down one slot: removing entry 1 of 3 copies
				// bytes 0 to 5, then bytes 10 to 13 to positions 6 to 9.
				System.arraycopy(filterList, 2 + (i + 1) * 4, list, 2 + i * 4, (count - i - 1) * 4);
				list[1] = (byte) (count - 1);
				filterList = list;
				return;
			}
		}
	}


	public final String getVersionString() {
		return versionString;
	}


	public final void setAutoRefresh(boolean value) {
		this.autoRefresh = value;
	}


	private static byte[] payload(final SensorMessage message) {
		// Data of exactly five bytes gives an empty block.
		byte[] result = new byte[Math.max(message.getData().length - 5, 0)];
		System.arraycopy(message.getData(), 5, result, 0, result.length);
		return result;
	}


	/**
	 * Called with true when the hub reports that its configuration is locked.
	 * @param flag the flag
	 */
	public final void markReplyReceived(final boolean flag) {
		this.locked = flag;
	}


	@Override
	public final int getStatus() {
		// Always -1 for this device.
		return -1;
	}


	@Override
	public final String getDescription() {
		// A null, empty or literal "null" description falls back to the decimal ID.
		if (this.shortDesc != null && !this.shortDesc.equals("null") && !this.shortDesc.equals("")) {
			return shortDesc;
		} else {
			return enoceanID + "";
		}
	}


	@Override
	public final String getLocation() {
		if (longDesc == null) {
			return "";
		} else {
			return longDesc;
		}
	}


	@Override
	public final void setDescription(String shortDesc) {
		this.shortDesc = shortDesc;
	}


	@Override
	public final void setLocation(String longDesc) {
		this.longDesc = longDesc;
	}


	@Override
	public final long getEnoceanID() {
		return enoceanID;
	}


	@Override
	public final String getIdString() {
		return CodecUtils.longToHexString(this.enoceanID, false);
	}


	@Override
	public final boolean isOutputSensor() {
		return this.connected;
	}


	@Override
	public final void setOutputSensor(boolean set) {
		this.connected = set;
	}


	@Override
	public final boolean isRepeated() {
		return this.cancelled;
	}


	@Override
	public final void setRepeated(boolean set) {
		this.cancelled = set;
	}


	@Override
	public final SensorMessage getMessage() {
		return this.sensorMessage;
	}


	@Override
	public final void setMessage(final SensorMessage sensorMessage) {
		this.sensorMessage = sensorMessage;
	}


	@Override
	public final boolean isLearned() {
		return this.configLoaded;
	}


	@Override
	public final void setLearned(boolean set) {

	}


	@Override
	public final boolean isAcknowledged() {
		return locked;
	}


	@Override
	public final void setAcknowledged(boolean set) {
		this.locked = set;
	}


	@Override
	public final int getManufacturerID() {
		return 2;
	}


	@Override
	public final int getOrgByte() {
		return key1;
	}


	@Override
	public final void setOrgByte(int org) {
		this.key1 = org;
	}


	@Override
	public final int getSensorType() {
		return key2;
	}


	@Override
	public final void setSensorType(int st) {
		this.key2 = st;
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
	 * Sends the teach-in request: random DB_7 (bit 7 set for a known device) and the keys mixed
	 * with random bytes. After the device connects, hb is sent as command (0xFF sends the
	 * configuration, -1 nothing).
	 */
	@Override
	public final void setManufacturerID(final int hb) {
		// Bytes 0 to 4 are the same header as the other telegrams, with message number 0 for
		// teach-in.
		AirConfig.prepareLearnMode();
		this.cancelled = false;

		final byte[] data = new byte[16];
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x41;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0x00;

		// Bit 7 of DB_7 tells the hub whether the ID is already known.
		byte db_7 = (byte) CodecUtils.randomInt(127);
		if (this.enoceanID == -1) {
			db_7 = (byte) CodecUtils.clearBit(db_7, 7);
		} else {
			db_7 = (byte) CodecUtils.setBit(db_7, 7);
		}
		data[5] = db_7;

		if (key1 == 0 && key2 == 0 && key3 == 0) {
			for (int i = 0; i < 10; i++) {
				data[i + 6] = (byte) CodecUtils.randomInt(255);
			}
		} else {
			byte[] db;
			// Each key is spread over two bytes with its own shift, and random bytes fill the
			// gaps.
			db = CodecUtils.toShiftedBytes(key2, 3);
			data[6] = db[0];
			data[7] = db[1];
			data[8] = (byte) CodecUtils.randomInt(255);
			db = CodecUtils.toShiftedBytes(key3, 1);
			data[9] = db[0];
			data[10] = db[1];
			data[11] = (byte) CodecUtils.randomInt(255);
			data[12] = (byte) CodecUtils.randomInt(255);
			db = CodecUtils.toShiftedBytes(key1, 6);
			data[13] = db[0];
			data[14] = db[1];
			data[15] = (byte) CodecUtils.randomInt(255);
		}

		AirConfig.sendTelegram(enoceanID, data);

		new Thread() {
			@Override
			public void run() {
				long timestamp = System.currentTimeMillis();
				// Polls every 500 ms until connected, cancelled or 10 s have passed; an interrupt
				// ends the thread without changing status.
				while (!connected && !cancelled && timestamp + 10000 > System.currentTimeMillis()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				}
				if (!connected) {
					status = 2;
					return;
				}
				// 0xFF writes the configuration, and because the hub is now connected that call
				// proceeds to the write thread. Any other value except -1 is sent as a command.
				switch (hb) {
				case 0xFF:
					setReversedOperation(false);
					break;
				case -1:
					break;
				default:
					setHeartBeatState(hb);
				}
			}
		}.start();
	}


	/**
	 * Sends a command: 0 end configuration, 1 request configuration, 0xAA identify (mode = seconds),
	 * 0xFF identification request in the variant set by setSignalStrength.
	 */
	@Override
	public final void setHeartBeatState(int state) {
		// Identification needs no teach-in, so it returns before the connection check; modes 0 to
		// 3 choose the variant, and other modes send nothing.
		if (state == 0xFF) {
			switch (mode) {
			case 0:
				com.lanveza.enocean.IdentificationSender.sendIdentification((byte) 0x41, (byte) 0x02);
				break;
			case 1:
				com.lanveza.enocean.IdentificationSender.sendIdentificationSweep((byte) 0x41, (byte) 0x02);
				break;
			case 2:
				com.lanveza.enocean.IdentificationSender.sendIdentificationSelected((byte) 0x41, (byte) 0x02);
				break;
			case 3:
				com.lanveza.enocean.IdentificationSender.sendIdentificationPicked((byte) 0x41, (byte) 0x02);
				break;
			default:
				break;
			}
			return;
		}
		// Other commands to a known but unconnected hub run teach-in first, which sends the same
		// command afterwards. Command 0 and hubs without an ID are sent at once.
		if (!connected && enoceanID != -1 && state != 0) {
			setManufacturerID(state);
			return;
		}
		if (state == 0x01) {
			// Requesting the configuration clears the loaded flag, so isLearned is true again only
			// after parseLoraConfig handles the new LoRa telegram.
			configLoaded = false;
		}
		final byte[] data = new byte[7];
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x41;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0xFF;
		data[5] = (byte) state;
		// Only identify carries the mode, meaning seconds: after setSignalStrength(5), command
		// 0xAA sends 02 41 00 02 FF AA 05.
		data[6] = (byte) (state == 0xAA ? mode : 0);
		AirConfig.sendTelegram(enoceanID, data);
	}


	@Override
	public final void update(SensorView newSensor, boolean keepVersion, final boolean update) {
		// Copies regardless of the two flags. The arrays are assigned, not cloned, so in-place
		// setters on either object change both until one replaces its array.
		StcBacnetHub srcSensor = (StcBacnetHub) newSensor;
		versionCode = srcSensor.versionCode;
		key1 = srcSensor.key1;
		key2 = srcSensor.key2;
		key3 = srcSensor.key3;
		loraConfig = srcSensor.loraConfig;
		radioConfig = srcSensor.radioConfig;
		filterList = srcSensor.filterList;
	}


	/**
	 * Sends the stored LoRa configuration, radio configuration and filter list (messages 1 to 3)
	 * to the hub; each must be acknowledged.
	 */
	@Override
	public final void setReversedOperation(final boolean forced) {
		// Copies the other device's settings first, so the write sends that configuration.
		if (DeviceVectors.eboxConfigDevice != null && DeviceVectors.eboxConfigDevice != this) {
			update(DeviceVectors.eboxConfigDevice, true, false);
		}
		status = 0;
		// Without a connection and unforced, teach-in runs with 0xFF, which calls this method
		// again once the hub connects.
		if (!connected && !forced) {
			setManufacturerID(0xFF);
			return;
		}
		// A forced write without a connection, or one without a LoRa block, fails immediately.
		if (!connected || loraConfig == null) {
			status = 2;
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// Takes the array references when the thread starts; missing radio or filter
				// blocks are skipped, while the LoRa block is required above.
				byte[][] parts = new byte[][] { loraConfig, radioConfig, filterList };
				for (int part = 0; part < parts.length; part++) {
					if (parts[part] == null) {
						continue;
					}
					acknowledged = false;
					byte[] message = new byte[5 + parts[part].length];
					message[0] = (byte) 0x02;
					message[1] = (byte) 0x41;
					message[2] = (byte) 0x00;
					message[3] = (byte) 0x02;
					message[4] = (byte) (part + 1);
					System.arraycopy(parts[part], 0, message, 5, parts[part].length);
					AirConfig.sendTelegram(enoceanID, message);
					long timestamp = System.currentTimeMillis();
					// Each message waits up to 3 s, in 500 ms steps, for acknowledge(); a miss
					// sets status 2 and skips the remaining messages.
					while (!acknowledged && timestamp + 3000 > System.currentTimeMillis()) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							return;
						}
					}
					if (!acknowledged) {
						status = 2;
						return;
					}
				}
				// Ends configuration mode before reporting success.
				setHeartBeatState(0);
				status = 1;
			}
		}.start();
	}


	@Override
	public final void startHeartBeat() {
		blinking = true;
		SensorListView.refreshList();
		// A running timer is stopped and replaced, so repeated calls restart the one-second blink.
		if (this.blinkTimer != null) {
			this.blinkTimer.stop();
		}
		this.blinkTimer = new Timer(1000, this);
		this.blinkTimer.start();
	}


	@Override
	public final boolean isReversedOperation() {
		return blinking;
	}


	@Override
	public void actionPerformed(ActionEvent evt) {
		// The Timer repeats by default, so the first tick stops it; events from other sources are
		// ignored.
		if ((evt.getSource()).equals(this.blinkTimer)) {
			blinking = false;
			SensorListView.refreshList();
			this.blinkTimer.stop();
		}
	}


	@Override
	public final void setSignalStrength(final int mode) {
		this.mode = mode;
	}


	@Override
	public final void acknowledge() {
		acknowledged = true;
	}


	@Override
	public final void toggle() {
		// Counts toggle calls; getRepeatCount returns the total.
		ackCount++;
	}


	@Override
	public final int getSignalStrength2() {
		return this.status;
	}


	@Override
	public final int getHeartBeatState() {
		return 127;
	}


	@Override
	public final void setCheckHeartBeat(final boolean check) {
		this.skipConfirm = check;
	}


	@Override
	public final int getRepeatCount() {
		return ackCount;
	}


	@Override
	public final String getShortDescription() {
		return "STC-BACnet Hub";
	}


	@Override
	public final int getStatusCode() {
		return 17;
	}


	@Override
	public final boolean isToggled() {
		return acknowledged;
	}


	@Override
	public final boolean isDetected() {
		return this.flagged;
	}


	@Override
	public final void setToggled(boolean set) {
		this.flagged = set;
	}


	@Override
	public final void setDetected(boolean set) {
		this.active = set;
		// Clearing the flag clears the shared DeviceVectors.eboxConfigDevice, even when another
		// device set it.
		if (!active) {
			DeviceVectors.eboxConfigDevice = null;
		}
	}


	@Override
	public final boolean isInverted() {
		return this.active;
	}


	@Override
	public int compareTo(Object obj) {
		SensorView object = (SensorView) obj;
		int retVal = 0;
		// Returns 0 when either side has no message, so such entries compare as equal.
		if (this.sensorMessage != null && object != null && object.getMessage() != null) {
			switch (AirConfig.getSortMode()) {
			case 0:
				retVal = Integer.compare(this.sensorMessage.getSignalStrength(), object.getMessage().getSignalStrength());
				break;
			case 1:
				retVal = this.getDescription().compareTo(object.getDescription());
				break;
			case 2:
				retVal = this.getLocation().compareTo(object.getLocation());
				break;
			case 3:
				retVal = Long.compare(this.enoceanID, object.getEnoceanID());
				break;
			default:
				// Sort modes other than 0 to 3 give -1.
				retVal = -1;
				break;
			}
		}
		return retVal;
	}
}
