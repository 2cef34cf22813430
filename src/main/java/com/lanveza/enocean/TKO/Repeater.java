/*
 * Models one repeater device in the sensor list and drives its configuration over the air. Simple
 * XML persists the identity, descriptions, repeater level, filter flags, keys and filter objects.
 * Several interface methods trigger protocol actions. setHeartBeatState sends a command chosen by
 * its code. setManufacturerID runs a teach-in first when the device is not yet connected, then
 * replays that command. setReversedOperation pushes the stored configuration. The parse and handle
 * methods take in configuration, filter and report telegrams. Background SwingWorkers poll the
 * connected, cancelled, configLoaded, responseReceived, sentCount and ackCount fields, which other
 * callers change through setOutputSensor, setRepeated, parseRepeaterConfig, acknowledge and
 * toggle.
 */
package com.lanveza.enocean.TKO;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.IndexedSensor;
import com.lanveza.enocean.LabeledSensor;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.filter.FilterConfig;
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
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This class describes the Repeater.
 */
@Root(name = "TKO_Repeater")
public class Repeater implements SensorView, ActionListener, Serializable, Cloneable {

	/**
	 * Language specific resource.
	 */
	private static Properties language = AirConfig.getLanguage();


	private static final long serialVersionUID = 1L;


	private boolean ack = false;


	/**
	 * A value of -1 marks a device whose ID is not yet known: setManufacturerID then clears bit 7
	 * of DB_7, and setHeartBeatState(0) sends even while not connected.
	 */
	@Element(name = "EnoceanID")
	private long enoceanID;
	

	/**
	 * When false, parseRepeaterConfig and addFilterObject store data without calling
	 * AirConfig.refreshView.
	 */
	private boolean syncEnabled = false;
	

	private final String[] telegramTypes = new String[] { "4BS" };
	

	/**
	 * Replaced with an empty vector by parseRepeaterConfig and refilled by addFilterObject.
	 * setReversedOperation sends the entries in order, numbered from 1.
	 */
	@ElementList(data=true, inline=true, name = "FilterObject", required=false)
	private Vector<FilterConfig> filterObjectVector = new Vector<FilterConfig>();


	/**
	 * RSSI reports (IndexedSensor) and error reports (LabeledSensor) of the received sensors.
	 */
	private Vector<EnoceanSensor> rssiReports = new Vector<EnoceanSensor>();


	/**
	 * LabeledSensor entries; removeReport keeps at most one entry per sensor ID.
	 */
	private Vector<EnoceanSensor> errorReports = new Vector<EnoceanSensor>();

	
	/**
	 * Last message received; compareTo sorts on its signal strength in sort mode 0.
	 */
	private SensorMessage sensorMessage = null;


	/**
	 * 32 bits read from data bytes 5 to 8 by the message constructor; 0 means unknown and skips
	 * the mismatch prompt in update.
	 */
	private long versionCode = 0;


	private String versionString = language.getProperty("TKO_Repeater.VersionStr");


	/**
	 * True from startHeartBeat until the first blinkTimer tick; reported through
	 * isReversedOperation.
	 */
	private boolean blinking = false;


	private Timer blinkTimer;
	

	/**
	 * Parameter set by setSignalStrength and read by setHeartBeatState: seconds for 0xAA, data
	 * byte 6 for 0x07 and 0x08, identification variant for 0xFF.
	 */
	private int mode = 0;

	/**
	 * Volatile because the learn worker polls it from a background thread; written by
	 * setOutputSensor.
	 */
	private volatile boolean connected = false;


	/**
	 * Set through setRepeated and cleared when setManufacturerID starts; ends the learn wait loop
	 * early.
	 */
	private boolean cancelled = false;

	/**
	 * Set by parseRepeaterConfig and cleared by the 0x01 request; the request worker waits on it.
	 */
	private boolean configLoaded = false;

	
	private boolean acknowledged = false;
	
	
	/**
	 * Set by acknowledge during a configuration send; part of the success test in
	 * setReversedOperation.
	 */
	private boolean responseReceived = false;
	
	
	/**
	 * Counts filter telegrams sent; success needs ackCount, raised by toggle, to reach this value.
	 */
	private int sentCount = 0;
	
	
	private int ackCount = 0;


	@Element(name = "Description", required=false)
	private String shortDesc;


	@Element(name = "Location", required=false)
	private String longDesc;


	/**
	 * Repeater level 0, 1 or 2, decoded from bits 0 and 1 of the configuration byte.
	 */
	@Element(name = "Repeater")
	private int repeater = 0;


	/**
	 * 0 while a configuration send runs, 1 on success, 2 on failure; exposed through
	 * getSignalStrength2.
	 */
	private int status = 0;


	/**
	 * Set through setCheckHeartBeat; when true a failed send ends with status 2 without offering a
	 * retry.
	 */
	private boolean skipConfirm = false;


	@Element(name = "Conjunction")
	private boolean conjunction = true;


	@Element(name = "FilterTable")
	private boolean filterTable = false;


	/**
	 * The three keys default to AppSettings values. They are sent in the configuration telegram
	 * and mixed into the teach-in telegram when any is non-zero.
	 */
	@Element(name = "Key1")
	private int key1 = AppSettings.key1;


	@Element(name = "Key2")
	private int key2 = AppSettings.key2;


	@Element(name = "Key3")
	private int key3 = AppSettings.key3;


	private int sequence = 0;


	/**
	 * Refreshed by every configuration or filter telegram; the 0x01 request worker measures its
	 * 3-second deadline from it.
	 */
	private long lastTimestamp = 0;


	private boolean flagged = false;


	/**
	 * Set through setDetected and read back by isInverted.
	 */
	private boolean active = false;


	/**
	 * Default constructor.
	 */
	public Repeater() {

	}


	/**
	 * Constructor.
	 * @param shortDesc the description.
	 */
	public Repeater(String shortDesc) {
		super();
		// No ID is known yet, so -1 selects the unknown-device paths in setManufacturerID and
		// setHeartBeatState.
		enoceanID = -1;
		this.shortDesc = shortDesc;
	}

	
	/**
	 * Constructor.
	 * @param enoceanID the enoceanID.
	 * @param message the sensor message.
	 */
	public Repeater(long enoceanID, SensorMessage message) {		
		super();
		this.enoceanID = enoceanID;
		String desc;
		// Falls back to the decimal ID when DeviceVectors has no description for it.
		if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {
			shortDesc = desc;
		} else {
			 shortDesc = Long.toString(enoceanID);
		}
		longDesc = DeviceVectors.getLongName(enoceanID);

		// get version code
		if (message != null) {
			// Bit offset 40 with length 32 covers data bytes 5 to 8; the version string joins
			// those same four bytes with dots.
			versionCode = CodecUtils.readLongBits(message.getData(), 40, 32);
			versionString = message.getData()[5] + "." + message.getData()[6] + "." + message.getData()[7] + "." + message.getData()[8];
		} else {
			versionCode = 0;
			versionString = language.getProperty("TKO_Repeater.VersionStr");
		}
		sensorMessage = message;
	}
	
		
	@Override
	public final int getStatus() {
		return -1;
	}
	
	
	@Override
	public final String getDescription() {
		// Falls back to the decimal ID for a null description, an empty one or the literal text
		// "null".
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
	public final void setRepeated(boolean reenabled) {
		this.cancelled = reenabled;
	}


	@Override
	public final SensorMessage getMessage() {
		return this.sensorMessage;
	}
	
	
	@Override
	public final boolean isLearned() {
		return this.configLoaded;
	}
	

	@Override
	public final void setLearned(boolean set) {
		
	}
	
	
	/**
	 * Get conjunction.
	 * TRUE = AND, FALSE= OR
	 * @return the conjunction.
	 */
	public final boolean getConjunction() {
		return conjunction;
	}


	/**
	 * Set conjunction.
	 * TRUE = AND, FALSE= OR
	 * @param ack the conjunction.
	 */
	public final void setConjunction(boolean ack) {
		conjunction = ack;
	}


	/**
	 * Get filter table.
	 * @return TRUE = Configurable Filter Table Enabled, FALSE = Configurable Filter Table Disabled
	 */
	public final boolean getFilterTable() {
		return filterTable;
	}


	/**
	 * Set filter table.
	 * @param filterTable the filter table flag.
	 */
	public final void setFilterTable(boolean filterTable) {
		this.filterTable = filterTable;
	}


	@Override
	public final boolean isAcknowledged() {
		return acknowledged;
	}
	
	
	@Override
	public final void setAcknowledged(boolean set) {
		this.acknowledged = set;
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
	 * Clone this object instance.
	 * @return a cloned instance of this object. 
	 */
	private Repeater cloneInstance() {		
		Repeater ret = null;
		try {
			ret = (Repeater) super.clone();
		} catch (java.lang.CloneNotSupportedException e) {
		}
		return ret;
	}


	@Override
	public final void setManufacturerID(final int hb) {
		
		AirConfig.prepareLearnMode();
		
		// Reset so that a cancel left over from an earlier attempt does not end this wait loop at
		// once.
		this.cancelled = false;

		final byte[] data = new byte[16];
		
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x23;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0x00;

		// random DB_7, bit 7 cleared for unknown device, set otherwise
		byte db_7 = (byte) CodecUtils.randomInt(127);
		if (this.enoceanID == -1) {
			db_7 = (byte) CodecUtils.clearBit(db_7, 7);
		} else {
			db_7 = (byte) CodecUtils.setBit(db_7, 7);
		}
		data[5] = (byte) db_7;

		// set teach request info
		if (key1 == 0 && key2 == 0 && key3 == 0) {
			// no keys: fill with random bytes
			for (int i = 0; i < 10; i++) {
				data[i + 6] = (byte) CodecUtils.randomInt(255);
			}

		} else {
			// keys mixed with random bytes
			byte[] db;

			db = CodecUtils.toShiftedBytes(key2, 3);
			data[6] = (byte) db[0];
			data[7] = (byte) db[1]; 

			data[8] = (byte) CodecUtils.randomInt(255);

			db = CodecUtils.toShiftedBytes(key3, 1);
			data[9] = (byte) db[0];
			data[10] = (byte) db[1];

			data[11] = (byte) CodecUtils.randomInt(255);
			data[12] = (byte) CodecUtils.randomInt(255);

			db = CodecUtils.toShiftedBytes(key1, 6);
			data[13] = (byte) db[0];
			data[14] = (byte) db[1];

			data[15] = (byte) CodecUtils.randomInt(255);
		}
		
		// send message
		AirConfig.sendTelegram(enoceanID, data);

		SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
			@Override
			protected final Object doInBackground() throws Exception {
				
				long timestamp = System.currentTimeMillis();
				// An unknown device gives no answer to wait for, so two fixed 3-second phases run.
				// Only hb 0xFF continues, with forced true so that setReversedOperation does not
				// start learning again.
				if (enoceanID == -1) {
					AirConfig.prepareLearnMode();
					firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.SetLRNMode.Text1"));
					firePropertyChange("indeterminate", null, Boolean.TRUE);
					/**
					 * Transmission time for LRN command request
					 */
					while (timestamp + 3000 > System.currentTimeMillis()) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.SetLRNMode.Text2"));
					firePropertyChange("indeterminate", null, Boolean.TRUE);
					/**
					 * Transmission time for LRN teach in
					 */
					timestamp = System.currentTimeMillis();
					while (timestamp + 3000 > System.currentTimeMillis()) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					switch (hb) {
					case 0xFF:
						setReversedOperation(true);
						break;
					default:
						// null
					}
					
				} else {
					/*
					 * wait until LRN mode left
					 */
					firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.SetLRNMode.Text2"));
					firePropertyChange("indeterminate", null, Boolean.TRUE);
					/**
					 * Transmission time for LRN teach in
					 */
					while (!connected && !cancelled && timestamp + 10000 > System.currentTimeMillis()) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					/*
					 * check if device learn mode left
					 */
					if (connected) {
						switch (hb) {
						case 0xFF:
							setReversedOperation(false);						
							break;
						// 0xFFFFFFFF is the int -1, which means learn only with no follow-up
						// command.
						case 0xFFFFFFFF:
							/*
							 * nothing to do
							 */
							break;
						default:
							setHeartBeatState(hb);
						}						
					} else {
						// Timed out or cancelled without a connection: the status shows failure.
						status = 2;
					}
				}
				return null;
			}
		};
		
		// Needs at least one open window, because the dialog is anchored to
		// Window.getWindows()[0].
		ProgressDialog progressDialog = new ProgressDialog<Object>(Window.getWindows()[0], language.getProperty("TKO_Repeater.SetLRNMode.Title"), worker, false);	
		progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());		
		worker.execute();
	}


	@Override
	public final void setMessage(final SensorMessage sensorMessage) {
		this.sensorMessage = sensorMessage;
	}


	/**
	 * Set the values from SensorMessage object
	 * @param data the sensor message
	 */
	public final void parseRepeaterConfig(final SensorMessage data) {
		// Decodes configuration byte 5 and starts a new filter list for the addFilterObject calls
		// that follow. Bit 1 is tested after bit 0, so rc 0x03 gives level 2. Example rc 0x19
		// (bits 0, 3, 4): repeater 1, filterTable true, conjunction true. A data array that is too
		// short throws and shows the error dialog.
		this.lastTimestamp = System.currentTimeMillis();
		this.filterObjectVector = new Vector<FilterConfig>();
		this.sensorMessage = data;
		try {
			// Bit 0-1 Repeater function
			int rc = data.getData()[5] & 0xFF;
			repeater = 0;
			if (CodecUtils.isBitSet(rc, 0)) {
				repeater = 1;
			}
			if (CodecUtils.isBitSet(rc, 1)) {
				repeater = 2;
			}

			// Bit 3 = filter table enabled
			if (CodecUtils.isBitSet(rc, 3)) {
				filterTable = true;
			} else {
				filterTable = false;
			}
			// Bit 4 = conjunction between filter stages
			if (CodecUtils.isBitSet(rc, 4)) {
				conjunction  = true;

			} else {
				conjunction  = false;
			}
			// Ends the wait in the 0x01 request worker.
			configLoaded = true;
			if (!syncEnabled) {
				return;
			}
			AirConfig.refreshView();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("TKO_Repeater.InvalidConfigData.Text"), language.getProperty("TKO_Repeater.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);		
		}
	}


	/**
	 * Add the SensorMessage object to vector
	 * @param data the sensor message
	 */
	public final void addFilterObject(final SensorMessage data) {
		this.lastTimestamp = System.currentTimeMillis();
		try {
			// Byte 5 is the filter id, byte 6 the type, byte 7 the kind and bytes 8 to 11 the
			// options. Entries are appended without checking for a duplicate id.
			int filterId = data.getData()[5] & 0xFF;
			byte filterType = data.getData()[6];
			byte filterKind = data.getData()[7];
			byte[] filterOption = new byte[4];
			for (int i = 0; i < 4; i++) {
				filterOption[i] = data.getData()[i + 8];
			}
			filterObjectVector.add(new FilterConfig(filterId, filterType, filterKind, filterOption));
			if (syncEnabled) {
				AirConfig.refreshView();
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("TKO_Repeater.InvalidConfigData.Text"), language.getProperty("TKO_Repeater.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);		
		}
	}


	/**
	 * Stores an RSSI report: sensor ID in data bytes 5 to 8, ten values in bytes 9 to 18.
	 * @param message the message
	 */
	public final void handleSensorDataTelegram(final SensorMessage message) {
		long sensorId = CodecUtils.readLongBits(message.getData(), 40, 32);
		int[] values = new int[10];
		// Stops at the end of the data, so a short telegram leaves the remaining values at 0; a
		// full report needs 19 data bytes.
		for (int i = 0; i < 10 && i + 9 < message.getData().length; i++) {
			values[i] = message.getData()[i + 9] & 0xFF;
		}
		// Drops any earlier report for the same sensor before adding, so the list keeps its latest
		// report.
		removeReport(rssiReports, sensorId);
		rssiReports.add(new IndexedSensor(new EnoceanSensor(sensorId), values));
		AirConfig.refreshView();
	}


	/**
	 * Stores an error report: sensor ID in data bytes 5 to 8, error code in byte 9.
	 * @param message the message
	 */
	public final void handleErrorTelegram(final SensorMessage message) {
		long sensorId = CodecUtils.readLongBits(message.getData(), 40, 32);
		// A telegram without byte 9 is recorded with code 0.
		int code = message.getData().length > 9 ? message.getData()[9] & 0xFF : 0;
		removeReport(errorReports, sensorId);
		errorReports.add(new LabeledSensor(new EnoceanSensor(sensorId), "0x" + CodecUtils.lastTwoHexDigits(code, 2)));
		AirConfig.refreshView();
	}


	private static void removeReport(final Vector<EnoceanSensor> reports, final long sensorId) {
		// Runs backwards so that removing an entry does not shift entries still to be checked.
		for (int i = reports.size() - 1; i >= 0; i--) {
			if (reports.get(i).getEnoceanId() == sensorId) {
				reports.remove(i);
			}
		}
	}


	/**
	 * Returns the live vector, so callers see later reports and can change it.
	 */
	public final Vector<EnoceanSensor> getRssiReports() {
		return rssiReports;
	}


	public final Vector<EnoceanSensor> getErrorReports() {
		return errorReports;
	}


	@Override
	public final void setHeartBeatState(int state) {
		// Builds a 7-byte command telegram with the command code in byte 5 and its parameter in
		// byte 6. Commands that need a connection call setManufacturerID(state) when not
		// connected, which learns first and then calls back here.
		final byte[] data = new byte[7];
		data[0] = (byte) 0x02;
		data[1] = (byte) 0x23;
		data[2] = (byte) 0x00;
		data[3] = (byte) 0x02;
		data[4] = (byte) 0xFF;
		switch (state) {
		case 0xAA:
			// identify device
			data[5] = (byte) 0xAA;
			data[6] = (byte) mode;
			if (!connected) {
				setManufacturerID(0xAA);
			} else {
				// Example: mode 5 gives a wait of 5000 ms, polled every 500 ms, while the dialog
				// is shown.
				final int seconds = mode;
				// send message
				AirConfig.sendTelegram(enoceanID, data);

				SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
					@Override
					protected final Object doInBackground() throws Exception {
						firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.IdentDevice.Text"));
						firePropertyChange("indeterminate", null, Boolean.TRUE);

						// wait "seconds"
						long timestamp = System.currentTimeMillis();
						while (timestamp + (seconds * 1000) > System.currentTimeMillis()) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						return null;
					}
				};
				ProgressDialog progressDialog = new ProgressDialog<Object>(Window.getWindows()[0], language.getProperty("TKO_Repeater.IdentDevice.Title"), worker, false);	
				progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());		
				worker.execute();
			}
			break;
		case 0x0:
			data[5] = (byte) 0x00;
			data[6] = (byte) 0x00;
			// A known but disconnected device is skipped silently; an unknown device (-1) is sent
			// the telegram anyway.
			if (!connected && enoceanID != -1) {
				return;
			}
			// send message
			AirConfig.sendTelegram(enoceanID, data);
			break;
		case 0x01:
			// request configuration data
			configLoaded = false;
			data[5] = (byte) 0x01;
			data[6] = (byte) 0x00;
			if (!connected) {
				setManufacturerID(0x01);
			} else {
				// send message
				AirConfig.sendTelegram(enoceanID, data);
				SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
					@Override
					protected final Object doInBackground() throws Exception {
						firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.ReqConfigData.Text"));
						firePropertyChange("indeterminate", null, Boolean.TRUE);

						// wait until configuration data received
						lastTimestamp = System.currentTimeMillis();
						// Gives up 3 seconds after lastTimestamp; any configuration or filter
						// telegram handled in the meantime moves that deadline forward.
						while (!configLoaded && lastTimestamp + 3000 > System.currentTimeMillis()) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						if (!configLoaded) {
							firePropertyChange("state", null, StateValue.DONE);
							JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("TKO_Repeater.NoConfigData.Text"), language.getProperty("TKO_Repeater.NoConfigData.Title"), JOptionPane.ERROR_MESSAGE);
						}
						return null;
					}
				};
				ProgressDialog progressDialog = new ProgressDialog<Object>(Window.getWindows()[0], language.getProperty("TKO_Repeater.ReqConfigData.Title"), worker, false);	
				progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());		
				worker.execute();
			}
			break;
		case 0x02:
		case 0x03:
		case 0x07:
		case 0x08:
			// on (2), off (3), reduce (7), report request (8); the parameter set by
			// setSignalStrength: 0 for reduce, type of report (1 errors, 2 RSSI)
			data[5] = (byte) state;
			// Only reduce (0x07) and report request (0x08) carry mode; on and off send 0.
			data[6] = (byte) (state == 0x07 || state == 0x08 ? mode : 0);
			if (!connected) {
				setManufacturerID(state);
			} else {
				AirConfig.sendTelegram(enoceanID, data);
			}
			break;
		case 0xFA:
			// Sent whether or not the device is connected.
			data[5] = (byte) 0xFA;
			data[6] = (byte) 0x00;
			// send message
			AirConfig.sendTelegram(enoceanID, data);
			break;
		case 0xFF:
			// device identification
			switch (mode) {
			case 0:
				com.lanveza.enocean.IdentificationSender.sendIdentification((byte) 0x23, (byte) 0x02);
				break;
			case 1:
				com.lanveza.enocean.IdentificationSender.sendIdentificationSweep((byte) 0x23, (byte) 0x02);
				break;
			case 2:
				com.lanveza.enocean.IdentificationSender.sendIdentificationSelected((byte) 0x23, (byte) 0x02);
				break;
			case 3:
				com.lanveza.enocean.IdentificationSender.sendIdentificationPicked((byte) 0x23, (byte) 0x02);
				break;
			default:
				break;
			}			
			break;
		default:
			break;
		}
	}	
	
	
	@Override
	public final void update(SensorView newSensor, boolean keepVersion, final boolean update) {
		// newSensor must be a Repeater or the cast throws. Declining the version prompt leaves
		// this object unchanged.
		Repeater srcSensor = (Repeater) newSensor;
		if (srcSensor.versionCode != 0 && versionCode != srcSensor.versionCode) {
			if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VersionMismatch.Text"), language.getProperty("VersionMismatch.Titel"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				return;
			}
		}
		versionCode = srcSensor.versionCode;

		repeater = srcSensor.repeater;
		conjunction = srcSensor.conjunction;
		filterTable = srcSensor.filterTable;

		key1 = srcSensor.key1;
		key2 = srcSensor.key2;
		key3 = srcSensor.key3;

		// Takes the reference to the source vector instead of copying it, so both objects share
		// one filter list.
		filterObjectVector = srcSensor.filterObjectVector;
	}
	
	
	@Override
	public final void setReversedOperation(final boolean forced) {
		
		// update repeater configuration from reference device
		if (DeviceVectors.srcRepeaterDevice != null) {
			update(DeviceVectors.srcRepeaterDevice, true, true);
		}
		
		// projectPath is present -> save reference device
		if (AppSettings.projectPath != null) {
			XmlStore.saveToDirectory(this, AppSettings.projectPath + "/Repeater", "0x" + getIdString() + ".xml");
		}
		
		status = 0;
		
		if (!connected && !forced) {
			setManufacturerID(0xFF);
		} else {
			if (!connected) {
				status = 2;
				return;
			}
			// Counters are reset before the worker starts so that acknowledge and toggle calls
			// from this run are counted from zero.
			sentCount = 0;
			ackCount = 0;
			responseReceived = false;
			SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
				@Override
				protected final Object doInBackground() throws Exception {
					int objCount = 0;
					byte[] message = new byte[9];

					// Example: repeater 1, filterTable true, conjunction true sets bits 0, 3 and
					// 4, giving 0x19. With filterTable true and conjunction false, bit 5 is set
					// instead of bit 4. Bits 3 to 5 stay clear when filterTable is false.
					if (repeater == 1) {
						objCount = CodecUtils.setBit(objCount, 0);
					}
					if (repeater == 2) {
						objCount = CodecUtils.setBit(objCount, 1);
					}

					// Bit 3 = filter table enabled
					if (filterTable) {
						objCount = CodecUtils.setBit(objCount, 3);
						// Bit 4 = conjunction between filter stages
						if (conjunction) {
							objCount = CodecUtils.setBit(objCount, 4);
						} else {
							objCount = CodecUtils.setBit(objCount, 5);
						}
					}
					
					// repeater config first message
					message[0] = (byte) 0x02;
					message[1] = (byte) 0x23;
					message[2] = (byte) 0x00;
					message[3] = (byte) 0x02;
					message[4] = (byte) 0x01;
					message[5] = (byte) objCount;
					message[6] = (byte) key3;
					message[7] = (byte) key2;
					message[8] = (byte) key1;

					firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.SendConfig.Text1"));
					firePropertyChange("progress", null, 1);
					
					// send message
					AirConfig.sendTelegram(enoceanID, message);
					
					try {
						// The 3-second pause after the base telegram comes before any filter
						// telegram is sent.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// filter configuration messages
					message = new byte[12];
					message[0] = (byte) 0x02;
					message[1] = (byte) 0x23;
					message[2] = (byte) 0x00;
					message[3] = (byte) 0x02;
					message[4] = (byte) 0x03;

					FilterConfig filterConfig;
					for (int i = 0; i < filterObjectVector.size(); i++) {
						// get filter config
						filterConfig = filterObjectVector.get(i);

						// Filters are numbered by list position from 1, not by their stored filter
						// id.
						message[5] = (byte) (i + 1);
						message[6] = filterConfig.getFilterType();
						message[7] = filterConfig.getFilterKind();

						message[8] = filterConfig.getFilterOption()[0];
						message[9] = filterConfig.getFilterOption()[1];
						message[10] = filterConfig.getFilterOption()[2];
						message[11] = filterConfig.getFilterOption()[3];

						firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.SendConfig.Text2") + filterConfig.getFilterId());
						// Progress runs from 1 to 2 + size, within the maximum of 3 + size set on
						// the dialog.
						firePropertyChange("progress", null, i + 3);
						
						// send message
						sentCount++;
						AirConfig.sendTelegram(enoceanID, message);
						
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// Success needs a response and ackCount at least sentCount. With no filters
					// sentCount stays 0, so the response alone is enough.
					if (responseReceived == true && sentCount - ackCount <= 0) {
						firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.SendConfig.Text4"));
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// get repeater message
						setHeartBeatState(0);

						// stop with success
						firePropertyChange("state", null, StateValue.DONE);
						status = 1;
						return null;
					}

					String message2 = language.getProperty("TKO_Repeater.SendConfig.Text7");
					int cnt = 0;
					// Waits up to three more seconds for late acknowledgements, adding one dot to
					// the text each second.
					while ((responseReceived == false || sentCount - ackCount > 0) && cnt <	3) {
						message2 += ".";
						firePropertyChange("progressInfo", null, message2);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						cnt++;
					}

					if (responseReceived == true && sentCount - ackCount <= 0) {
						firePropertyChange("progressInfo", null, language.getProperty("TKO_Repeater.SendConfig.Text4"));
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// get repeater message
						setHeartBeatState(0);

						// stop with success
						firePropertyChange("state", null, StateValue.DONE);
						status = 1;
						return null;
					}

					// stop without confirmation
					firePropertyChange("state", null, StateValue.DONE);

					if (skipConfirm == false) {
						if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("TKO_Repeater.SendConfig.Text6"), language.getProperty("TKO_Repeater.SendConfig.Text5"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
							// Retry with forced true: a connected device gets a new send worker,
							// otherwise status becomes 2.
							setReversedOperation(true);
						} else {
							status = 2;
						}
					} else {
						status = 2;
					}
					return null;
				}
			};
			ProgressDialog progressDialog = new ProgressDialog<Object>(Window.getWindows()[0], language.getProperty("TKO_Repeater.SendConfig.Title"), worker, false);	
			progressDialog.setMax(3 + filterObjectVector.size());
			progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());		
			worker.execute();
		}
	}
	

	@Override
	public final void startHeartBeat() {
		blinking = true;
		SensorListView.refreshList();

		// Stops any running timer so that repeated calls leave a single timer.
		if (this.blinkTimer != null) {
			this.blinkTimer.stop();
		}
		// The timer fires after one second. actionPerformed clears blinking and stops it, so the
		// mark lasts about one tick.
		this.blinkTimer = new Timer(1000, this);
		this.blinkTimer.start();
	}


	@Override
	public final boolean isReversedOperation() {
		return blinking;
	}


	@Override
	public void actionPerformed(ActionEvent evt) {
		// Events from other sources are ignored.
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
	
	
	/**
	 * Get version description.
	 * @return the version description,
	 */
	public final String getVersionString() {
		return versionString;
	}
	
	
	@Override
	public final void acknowledge() {
		// Called when the device answers during a configuration send.
		responseReceived = true;
	}
	
	@Override
	public final void toggle() {
		// Each call counts one acknowledged filter telegram against sentCount.
		ackCount++;
	}


	/**
	 * Get repeater level.
	 * @return the repeater.
	 */
	public final int getRepeater() {
		return repeater;
	}


	/**
	 * Set repeater level.
	 * @param repeater the repeater to set
	 */
	public final void setRepeater(final int repeater) {
		this.repeater = repeater;
	}


	@Override
	public final int getSignalStrength2() {
		return this.status;
	}
	
	
	@Override
	public final int getHeartBeatState() {
		return 404;
	}

	
	@Override
	public final void setCheckHeartBeat(final boolean check) {
		this.skipConfirm = check;
	}


	/**
	 * Set synchronization flag. 
	 * @param enableSync true = synchronize, false = don't synchronize
	 */
	public final void setSyncEnabled(final boolean enableSync) {
		this.syncEnabled = enableSync;
	}

	
	@Override
	public final int getRepeatCount() {
		return sequence;
	}
	
	
	/**
	 * Get filter objects.
	 * @return the vector of filter objects.
	 */
	public final Vector<FilterConfig> getFilterObjects() {
		return filterObjectVector;
	}


	/**
	 * Set filter objects.
	 * @param filterObjectVector the vector of filter objects to set.
	 */
	public final void setFilterObjects(final Vector<FilterConfig> filterObjectVector) {
		this.filterObjectVector = filterObjectVector;
	}


	@Override
	public final String getShortDescription() {
		return "Repeater";
	}
	
	
	@Override
	public final int getStatusCode() {
		return 5;
	}
	
	
	@Override
	public final boolean isToggled() {
		return ack;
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
		// Clearing also drops the shared reference device, so a later setReversedOperation no
		// longer copies settings from it.
		if (!active) {
			DeviceVectors.srcRepeaterDevice = null;
		}
	}

	@Override
	public final boolean isInverted() {
		return this.active;
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		return cloneInstance();
	}


	@Override
	public int compareTo(Object obj) {
		SensorView object= (SensorView) obj;
		int retVal = 0;
		
		if (this.sensorMessage != null && object != null && object.getMessage() != null) {
			switch(AirConfig.getSortMode()) {
			case 0:
				if (this.sensorMessage.getSignalStrength() == object.getMessage().getSignalStrength()) {
					retVal = 0;
				} else if (this.sensorMessage.getSignalStrength() > object.getMessage().getSignalStrength()) {
					retVal = 1;
				} else {
					retVal = -1;
				}
				break;
			case 1:
				retVal = this.getDescription().compareTo(object.getDescription());
				break;
			case 2:
				retVal = this.getLocation().compareTo(object.getLocation());
				break;
			case 3:
				if (this.enoceanID == object.getEnoceanID()) {
					retVal = 0;
				} else if (this.enoceanID > object.getEnoceanID()) {
					retVal = 1;
				} else {
					retVal = -1;
				}
				break;
			default:
				retVal = -1;
				break;
			}
		} else {
			// If either side has no message, the pair compares equal in every sort mode, even
			// those that do not read the message.
			retVal = 0;
		}
		return retVal;
	}
}
