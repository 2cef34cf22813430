package com.lanveza.enocean.TKO;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.RadioTelegram;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.XmlStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Record for one MDS device. It mirrors the configuration bytes received from the device, stores
 * them as XML under the element names below, and sends them back as a configuration telegram.
 */
@Root(name = "TKO_SR_MDS")
public class MdsSensor
		implements SensorRecord, ActionListener, Serializable, Cloneable {

	 /* Builds a sensor record with only a given name. */
	public MdsSensor(String shortDesc) {
		// -1 marks a record that has a name but no device ID.
		this.enoceanID = -1L;
		this.shortDesc = shortDesc;
	}

	/**
	 * Builds a sensor record without any variable information.
	 * 
	 * @param enoceanID
	 *            The EnOcean ID that is associated with this sensor record.
	 */
	public MdsSensor(long enoceanID) {
		this.enoceanID = enoceanID;
		// IDs 0 and 1 skip the lookup and leave both descriptions null, so getDescription falls
		// back to the ID number.
		if (enoceanID > 1) {
			String desc;
			if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {
				shortDesc = desc;
			} else {
				shortDesc = Long.toString(enoceanID);
			}
			longDesc = DeviceVectors.getLongName(enoceanID);
		}
	}

	/**
	 * Builds a sensor record and initializes it with values from an EnOcean
	 * sensor.
	 * 
	 * @param enoceanID
	 *            The EnOcean ID that is associated with this sensor record.
	 * @param Vec1
	 *            A received message.
	 */
	public MdsSensor(long enoceanID, SensorMessage Vec1) {
		// This constructor does the description lookup for every ID, including 0 and 1. A null
		// message throws in setMessage.
		String desc;
		this.enoceanID = enoceanID;
		if ((desc = DeviceVectors.getShortDesc2(enoceanID)) != null) {
			shortDesc = desc;
		} else {
			shortDesc = Long.toString(enoceanID);
		}
		longDesc = DeviceVectors.getLongName(enoceanID);
		setMessage(Vec1);
		lastMessage = Vec1;
	}

	/**
	 * Gets the UnOCC Cyclic Sending part of the Config.
	 * 
	 * @return The UnOCC Cyclic Sending part of the Config.
	 */
	public final int getCycleUnOCC() {
		return cycleUnOCC;
	}

	/**
	 * Sets the UnOCC Cyclic Sending part of the Config.
	 * 
	 * @param unOcc
	 *            The UnOCC Cyclic Sending part of the Config.
	 */
	public final void setCycleUnOCC(int unOcc) {
		this.cycleUnOCC = unOcc;
	}

	/**
	 * Gets the OCC Cyclic Sending part of the Config.
	 * 
	 * @return The OCC Cyclic Sending part of the Config.
	 */
	public final int getCycleOCC() {
		return cycleOCC;
	}

	/**
	 * Sets the OCC Cyclic Sending part of the Config.
	 * 
	 * @param occ
	 *            The OCC Cyclic Sending part of the Config.
	 */
	public final void setCycleOCC(int occ) {
		this.cycleOCC = occ;
	}

	/**
	 * Gets the Lux Cyclic Sending part of the Config.
	 * 
	 * @return The Lux Cyclic Sending part of the Config.
	 */
	public final int getCycleLux() {
		return cycleLux;
	}

	/**
	 * Sets the Lux Cyclic Sending part of the Config.
	 * 
	 * @param cyclelux
	 *            The Lux Cyclic Sending part of the Config.
	 */
	public final void setCycleLux(int cyclelux) {
		this.cycleLux = cyclelux;
	}

	/**
	 * Gets the UnOCC Delay part of the Config.
	 * 
	 * @return The UnOCC Delay part of the Config.
	 */
	public final int getUnOccDelay() {
		return unOccDelay;
	}

	/**
	 * Sets the UnOCC Delay part of the Config.
	 * 
	 * @param unOccDelay
	 *            The UnOCC Delay part of the Config.
	 */
	public final void setUnOccDelay(int unOccDelay) {
		this.unOccDelay = unOccDelay;
	}

	/**
	 * Gets the 3 times sending part of the Config.
	 * 
	 * @return The 3 times sending part of the Config.
	 */
	public final boolean getSendFirstOcc3Times() {
		return sendFirstOcc3Times;
	}

	/**
	 * Sets the 3 times sending part of the Config.
	 * 
	 * @param sendFirstOcc3Times
	 *            The 3 times sending part of the Config.
	 */
	public final void setSendFirstOcc3Times(boolean sendFirstOcc3Times) {
		this.sendFirstOcc3Times = sendFirstOcc3Times;
	}

	/**
	 * Gets the 3 times sending part of the Config.
	 * 
	 * @return The 3 times sending part of the Config.
	 */
	public final boolean getSendFirstUnOcc3Times() {
		return sendFirstUnOcc3Times;
	}

	/**
	 * Sets the 3 times sending part of the Config.
	 * 
	 * @param sendFirstUnOcc3Times
	 *            The 3 times sending part of the Config.
	 */
	public final void setSendFirstUnOcc3Times(boolean sendFirstUnOcc3Times) {
		this.sendFirstUnOcc3Times = sendFirstUnOcc3Times;
	}

	/**
	 * Gets the last sensor message received.
	 * 
	 * @return The last sensormessage received.
	 */
	public final SensorMessage getMessage() {
		return lastMessage;
	}

	/**
	 * Gets the short description of this sensor.
	 * 
	 * @return The short description.
	 */
	public final String getDescription() {
		// Null, empty and the literal text "null" all fall back to the ID in decimal.
		if (shortDesc == null || shortDesc.equals("null")
				|| shortDesc.equals("")) {
			return "" + enoceanID;
		} else {
			return shortDesc;
		}
	}

	/**
	 * Gets status bit 0 of the last received status byte.
	 * 
	 * @return Status bit 0.
	 */
	public final boolean getStatusBit0() {
		return statusBit0;
	}

	/**
	 * Gets status bit 1 of the last received status byte.
	 * 
	 * @return Status bit 1.
	 */
	public final boolean getStatusBit1() {
		return statusBit1;
	}

	/**
	 * Gets status bit 2 of the last received status byte.
	 * 
	 * @return Status bit 2.
	 */
	public final boolean getStatusBit2() {
		return statusBit2;
	}

	/**
	 * Gets status bit 3 of the last received status byte.
	 * 
	 * @return Status bit 3.
	 */
	public final boolean getStatusBit3() {
		return statusBit3;
	}

	/**
	 * Gets the long description of this sensor.
	 * 
	 * @return The long description.
	 */
	public final String getLocation() {
		if (longDesc == null) {
			return "";
		}
		return longDesc;
	}

	/**
	 * Gets the profile number of this sensor record.
	 * 
	 * @return The profile number.
	 */
	public final int getRepeatCount() {
		return profile;
	}

	/**
	 * Sets the profile property.
	 * 
	 * @param profile
	 *            Profile ID of the EnOcean device.
	 */
	public final void setProfile(int profile) {
		this.profile = profile;
	}

	/**
	 * Gets the EnOcean ID property.
	 * 
	 * @return The EnOcean ID that is associated with this sensorrecord.
	 */
	public final long getEnoceanID() {
		return enoceanID;
	}

	/**
	 * Gets the EnOcean ID as hex string.
	 * 
	 * @return The hex string of the EnOcean ID.
	 */
	public final String getProfile() {
		return CodecUtils.longToHexString(enoceanID, false);
	}

	/**
	 * Gets whether the heartbeat timer is running.
	 * 
	 * @return TRUE while the heartbeat timer is running.
	 */
	public final boolean isReversedOperation() {
		return timerRunning;
	}

	/**
	 * Starts the heartbeat indicator for one timer period.
	 */
	public final void startHeartBeat() {
		timerRunning = true;
		SensorListView.refreshList();
		// The old timer is stopped before it is replaced, so only one timer can end the heartbeat.
		// A restart inside the period extends it to a full second from now.
		if (blinkTimer != null) {
			blinkTimer.stop();
		}
		blinkTimer = new Timer(1000, this);
		blinkTimer.start();
	}

	/**
	 * Gets status bit 6 of the last received status byte.
	 * 
	 * @return Status bit 6.
	 */
	public final boolean isOutputSensor() {
		return statusBit6;
	}

	/**
	 * Gets the occupancy LED flag.
	 * 
	 * @return The occupancy LED flag.
	 */
	public final boolean getLedActive() {
		return ledActive;
	}

	/**
	 * Sets the occupancy LED flag.
	 * 
	 * @param ledActive
	 *            The occupancy LED flag.
	 */
	public final void setLedActive(boolean ledActive) {
		this.ledActive = ledActive;
	}

	/**
	 * Gets the LUX Offset part of the sensor record. A shift of the Lux Outputs
	 * by a some decimal values.
	 * 
	 * @return The Offset.
	 */
	public final int getLuxOffset() {
		return luxOffset;
	}

	/**
	 * Sets the LUX Offset part of the config. A shift of the Lux Outputs by a
	 * bunch of decimal values.
	 * 
	 * @param luxOffset
	 *            The LUX Offset part of the config.
	 */
	public final void setLuxOffset(int luxOffset) {
		this.luxOffset = luxOffset;
	}

	/**
	 * Gets the state of the presence of a LuxOffset Byte in a telegram.
	 * Telegrams with 9 or more data bytes contain a LuxOffset part.
	 * 
	 * @return State of the luxOffset presence.
	 */
	public final boolean getHasLuxOffset() {
		return hasLuxOffset;
	}

	/**
	 * Gets the config-sent flag. The flag is set to (true) once a
	 * configuration telegram was sent.
	 * 
	 * @return State of the config-sent flag.
	 */
	public final boolean isRepeated() {
		return configSent;
	}

	/**
	 * Clears the config-sent flag.
	 * 
	 * @param x
	 *            Ignored.
	 */
	public final void setOutputSensor(boolean x) {
		configSent = false;
	}

	/**
	 * Sets the description of this sensor.
	 * 
	 * @param desc
	 *            The description to store.
	 */
	public final void setDescription(String desc) {
		this.shortDesc = desc;
	}

	/**
	 * Sets the location of this sensor.
	 * 
	 * @param loc
	 *            The location to store.
	 */
	public final void setLocation(String loc) {
		this.longDesc = loc;
	}

	/**
	 * Creates a clone of this sensor record.
	 * 
	 * @return The newly created MdsSensor object.
	 */
	private MdsSensor cloneDevice() {
		MdsSensor sr = null;
		try {
			sr = (MdsSensor) super.clone(); // clone the object
		} catch (CloneNotSupportedException e) {
		}
		return sr;
	}

	/**
	 * Sets the message for this sensor. Is called whenever a new (updated)
	 * message is received. The data is used to interpret commands send for this
	 * sensor.
	 * 
	 * @param msg
	 *            The msg to set.
	 */
	public final void setMessage(final SensorMessage msg) {
		// Both layouts read data bytes 2 to 7, and only 9 or more bytes add the lux offset in byte
		// 8. hasLuxOffset is never cleared here, so after one extended packet, reset keeps sending
		// 9 bytes.
		if (msg.getDataLength() < 9) {
			/* Standard Packets without Lux Offset */
			this.cycleUnOCC = msg.getData()[2] & 0xFF;
			this.cycleOCC = msg.getData()[3] & 0xFF;
			this.cycleLux = msg.getData()[4] & 0xFF;
			this.unOccDelay = msg.getData()[5] & 0xFF;
			this.profile = msg.getData()[6] & 0xFF;

			final int statusByte = msg.getData()[7] & 0xFF;
			this.statusBit0 = CodecUtils.isBitSet(statusByte, 0); // Bit0
			this.statusBit1 = CodecUtils.isBitSet(statusByte, 1); // Bit1
			this.statusBit2 = CodecUtils.isBitSet(statusByte, 2); // Bit2
			this.statusBit3 = CodecUtils.isBitSet(statusByte, 3); // Bit3
			this.sendFirstUnOcc3Times = CodecUtils.isBitSet(statusByte, 4); // Bit4
			this.sendFirstOcc3Times = CodecUtils.isBitSet(statusByte, 5); // Bit5
			this.statusBit6 = CodecUtils.isBitSet(statusByte, 6); // Bit6
			this.ledActive = CodecUtils.isBitSet(statusByte, 7); // Bit7

		} else {
			/* Extended Packets with Lux Offset */
			this.cycleUnOCC = msg.getData()[2] & 0xFF;
			this.cycleOCC = msg.getData()[3] & 0xFF;
			this.cycleLux = msg.getData()[4] & 0xFF;
			this.unOccDelay = msg.getData()[5] & 0xFF;
			this.profile = msg.getData()[6] & 0xFF;
			/* Status byte 7 split into bits */
			final int statusByte = msg.getData()[7] & 0xFF;
			this.statusBit0 = CodecUtils.isBitSet(statusByte, 0); // Bit0
			this.statusBit1 = CodecUtils.isBitSet(statusByte, 1); // Bit1
			this.statusBit2 = CodecUtils.isBitSet(statusByte, 2); // Bit2
			this.statusBit3 = CodecUtils.isBitSet(statusByte, 3); // Bit3
			this.sendFirstUnOcc3Times = CodecUtils.isBitSet(statusByte, 4); // Bit4
			this.sendFirstOcc3Times = CodecUtils.isBitSet(statusByte, 5); // Bit5
			this.statusBit6 = CodecUtils.isBitSet(statusByte, 6); // Bit6
			this.ledActive = CodecUtils.isBitSet(statusByte, 7); // Bit7

			// Bits 0 to 6 hold the magnitude and bit 7 the sign, so 0x85 reads as -5 and 0x05 as
			// +5.
			this.luxOffset = CodecUtils.readBits(msg.getData()[8] & 0xFF, 7, 0); // Bit0 - Bit6 (7 bits, as reset() writes them)
			if (CodecUtils.isBitSet(msg.getData()[8] & 0xFF, 7)) { // Bit7
				/* Negative Lux values when Bit7 is set */
				this.luxOffset = -this.luxOffset;
			}
			this.hasLuxOffset = true;

		}
		/* keep the data always up to date */
		this.lastMessage = msg;

		// The view is refreshed only while setRefreshOnData(true) is in effect.
		if (refreshOnData) {
			AirConfig.refreshView();
		}
	}

	/**
	 * Copies the data (section) of the given sensor record into this one.
	 * 
	 * @param in
	 *            The given sensor record.
	 */
	public final void copyFrom(final SensorRecord in) {
		// Any other SensorRecord type throws ClassCastException. The ID, the descriptions, status
		// bits 0 to 3, hasLuxOffset and lastMessage are not copied, so the target keeps its
		// identity and its telegram length.
		final MdsSensor mdsio = (MdsSensor) in;

		this.cycleUnOCC = mdsio.cycleUnOCC;
		this.cycleOCC = mdsio.cycleOCC;
		this.cycleLux = mdsio.cycleLux;
		this.unOccDelay = mdsio.unOccDelay;
		this.sendFirstUnOcc3Times = mdsio.sendFirstUnOcc3Times;
		this.sendFirstOcc3Times = mdsio.sendFirstOcc3Times;
		this.statusExtra = mdsio.statusExtra;
		this.ledActive = mdsio.ledActive;
		this.profile = mdsio.profile;
		this.luxOffset = mdsio.luxOffset;

	}

	/**
	 * Applies the pending occupancy message if there is one, stores this
	 * record as XML and sends the configuration telegram.
	 */
	public final void reset() {

		// This runs first so that the saved XML and the outgoing telegram both carry the pending
		// occupancy values. The field is static and shared by all records.
		if (DeviceVectors.occupancySensor != null) {
			copyFrom(DeviceVectors.occupancySensor);
		}

		// save values from radioreceive
		if (AppSettings.projectPath != null) {
			// The file is named after the hex ID. Fields without @Element, such as hasLuxOffset
			// and the status bits, are not written.
			XmlStore.saveToDirectory(this, AppSettings.projectPath + "/MDS",
					"0x" + getProfile() + ".xml");
		}
		// save the values in ctrl telegram

		final byte[] _data;
		if (hasLuxOffset) {
			_data = new byte[9];
			_data[0] = (byte) 0x29;
			_data[1] = (byte) 0x00;
			// The byte casts keep only the low 8 bits, so a cycle of 300 goes out as 44.
			_data[2] = (byte) this.cycleUnOCC;
			_data[3] = (byte) this.cycleOCC;
			_data[4] = (byte) this.cycleLux;
			_data[5] = (byte) this.unOccDelay;
			_data[6] = (byte) this.profile;

			// Bits 0 to 3 of the sent status byte are always 0. Bit 6 comes from statusExtra, not
			// from the received statusBit6.
			int dummyX = 0;
			if (this.sendFirstUnOcc3Times) {
				/* Bit 4 */
				dummyX = CodecUtils.setBit(0, 4);
			}
			if (this.sendFirstOcc3Times) {
				/* Bit 5 */
				dummyX = CodecUtils.setBit(dummyX, 5);
			}
			if (statusExtra) {
				/* Bit 6 */
				dummyX = CodecUtils.setBit(dummyX, 6);
			}
			if (this.ledActive) {
				/* Bit 7 */
				dummyX = CodecUtils.setBit(dummyX, 7);
			}
			_data[7] = (byte) dummyX;

			/* Bit 0 to 6 */ /* Bit 7 (Negative Values) */
			if (this.luxOffset < 0) {
				/* negative value sets bit 7 */
				final int negLux = -this.luxOffset;
				// This mirrors setMessage, so -5 is sent as 0x85. Only magnitudes from 0 to 127
				// round-trip through byte 8.
				dummyX = CodecUtils.setBit(negLux, 7);
			} else {
				/* Bit 7 OFF */
				dummyX = CodecUtils.clearBit(this.luxOffset, 7);
			}
			_data[8] = (byte) dummyX;

		} else {
			// While no lux offset is known, the 8-byte layout leaves byte 8 out entirely.
			_data = new byte[8];
			_data[0] = (byte) 0x29;
			_data[1] = (byte) 0x00;
			_data[2] = (byte) this.cycleUnOCC;
			_data[3] = (byte) this.cycleOCC;
			_data[4] = (byte) this.cycleLux;
			_data[5] = (byte) this.unOccDelay;
			_data[6] = (byte) this.profile;

			int dummyX = 0;
			if (this.sendFirstUnOcc3Times) {
				/* Bit 4 */
				dummyX = CodecUtils.setBit(0, 4);
			}
			if (this.sendFirstOcc3Times) {
				/* Bit 5 */
				dummyX = CodecUtils.setBit(dummyX, 5);
			}
			if (statusExtra) {
				/* Bit 6 */
				dummyX = CodecUtils.setBit(dummyX, 6);
			}
			if (this.ledActive) {
				/* Bit 7 */
				dummyX = CodecUtils.setBit(dummyX, 7);
			}
			_data[7] = (byte) dummyX;
		}

		final RadioTelegram tgmOut = new RadioTelegram(enoceanID, _data, 210);
		AirConfig.sendTelegram(tgmOut, true);
		// The flag is set only after sendTelegram returns, so an exception from it leaves the flag
		// unchanged.
		configSent = true;
	}

	/**
	 * Callback for swing timer.
	 * 
	 * @param ae
	 *            The action to process.
	 * @see #startHeartBeat
	 */
	public void actionPerformed(final ActionEvent ae) {
		// Only the current heartbeat timer ends the indicator. Stopping it here makes the
		// repeating Swing timer act as a one-shot.
		if (ae.getSource().equals(blinkTimer)) {
			timerRunning = false;
			SensorListView.refreshList();
			blinkTimer.stop();
		}
	}

	/**
	 * Gets the type code of this record.
	 * 
	 * @return The type code.
	 */
	public final int getHeartBeatState() {
		return 103;
	}

	/**
	 * Identifies this sensor as MDS sensor. (ManufacturerID)
	 * 
	 * @return
	 *            ID for MDS sensor.
	 */
	public final int getManufacturerID() {
		return 2;
	}

	public final void setRefreshOnData(boolean state) {
		this.refreshOnData = state;
	}

	/**
	 * Gets the EEP for the configured profile.
	 *
	 * @return The EEP (RORG-FUNC-TYPE) value
	 */
	public final String getShortDescription() {
		// Profile codes outside 0 to 7 give null.
		switch (this.profile) {
			case 0:
				return "F6-02-01";
			case 1:
				return "A5-06-02";
			case 2:
				return "A5-07-01";
			case 3:
				return "A5-07-02";
			case 4:
				return "A5-07-03";
			case 5:
				return "A5-08-01";
			case 6:
				return "A5-08-02";
			case 7:
				return "A5-08-03";

		}
		return null;
	}

	/**
	 * Identifies this sensor as MDS sensor. (StatusCode)
	 * 
	 * @return
	 *            ID for MDS sensor.
	 */
	public final int getStatusCode() {
		return 3;
	}

	/**
	 * Sets the sending state of this sensor. Clearing it discards the pending
	 * occupancy message.
	 * 
	 * @param detected
	 *            The sending state.
	 */
	public final void setDetected(boolean detected) {
		this.sendingActive = detected;
		// occupancySensor is static, so clearing it drops the pending message for every record. A
		// later reset then sends the stored values only.
		if (this.sendingActive == false) {
			DeviceVectors.occupancySensor = null;
		}
	}

	/**
	 * Gets the sending state for this sensor.
	 * 
	 * @return The sending state.
	 */
	public final boolean isInverted() {
		return this.sendingActive;
	}

	/**
	 * Compares this object with the specified object for order. Returns a
	 * negative integer, zero, or a positive integer as this object is less
	 * than, equal to, or greater than the specified object.
	 * 
	 * @param o
	 *            o is the Object to be compared to this object
	 */
	public int compareTo(Object o) { // do not change the signature of this method!
		SensorRecord other = (SensorRecord) o;
		MdsSensor self = this;
		// A record without a message compares as equal to anything.
		if (lastMessage == null || other == null || other.getMessage() == null) {
			return 0;
		}
		// Mode 0 sorts by signal strength, 1 by description, 2 by location and 3 by ID, all
		// ascending. Any other mode returns -1.
		switch (AirConfig.getSortMode()) {
			case 0: {
				if (self.lastMessage.getSignalStrength() == other.getMessage()
						.getSignalStrength()) {
					return 0;
				} else if (self.lastMessage.getSignalStrength() > other.getMessage()
						.getSignalStrength()) {
					return 1;
				} else {
					return -1;
				}
			}
			case 1: {
				return self.getDescription().compareTo(other.getDescription());
			}
			case 2: {
				return self.getLocation().compareTo(other.getLocation());
			}
			case 3: {
				if (self.enoceanID == other.getEnoceanID()) {
					return 0;
				} else if (self.enoceanID > other.getEnoceanID()) {
					return 1;
				} else {
					return -1;
				}
			}

		}

		return -1;
	}

	/**
	 * Object.clone copies fields shallowly, so the clone shares lastMessage and blinkTimer with
	 * this record.
	 */
	public Object clone() throws CloneNotSupportedException {
		return cloneDevice();
	}

    /**
     * Default Constructor
     */
	public MdsSensor() {

	}

	/**
	 * Previously serialized records keep loading only while this value stays the same.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * description - The sensor description.
	 */
	@Element(name = "Description", required = false)
	private String			shortDesc;

	/**
	 * location - The sensor location.
	 */
	@Element(name = "Location", required = false)
	private String					longDesc;

	/**
	 * enoceanID - The EnOcean ID.
	 */
	@Element(name = "EnoceanID")
	private long				enoceanID;

	/**
	 * lastMessage - The last received message of this MDS device.
	 */
	private SensorMessage	lastMessage		= null;

	/** 
	 * Set while the heartbeat timer is running.
	 */
	private boolean timerRunning = false;

	/**
	 * Set once a configuration telegram was sent.
	 */
	private boolean configSent = false;

	/**
	 * A swing timer that ends the heartbeat after one period.
	 */
	private Timer blinkTimer;

	/**
	 * Simple XML treats these elements as required by default, so a stored file that lacks one
	 * fails to load. A new record starts with an unoccupied delay of 6.
	 */
	@Element(name = "Cycle_UnOccupied")
	private int cycleUnOCC = 0;
	@Element(name = "Cycle_Occupied")
	private int cycleOCC = 0;
	@Element(name = "Cycle_Lux")
	private int cycleLux = 0;
	@Element(name = "UnOccupied_Delay")
	private int unOccDelay = 6;
	@Element(name = "Profile")
	private int profile = 0;
	@Element(name = "Lux_Offset")
	private int luxOffset = 0;
	/* StatusBit0 */
	private boolean statusBit0 = false;
	/* StatusBit1 */
	private boolean statusBit1 = false;
	/* StatusBit2 */
	private boolean statusBit2 = false;
	/* StatusBit3 */
	private boolean statusBit3 = false;
	/* StatusBit6 */
	private boolean statusBit6 = false;
	/* Bit 6 of the sent status byte */
	private boolean statusExtra = false;

	/* Occupancy or Vacancy LED */
	@Element(name = "OCC_Led_Active")
	private boolean ledActive = false;
	/* hasLuxOffset */
	private boolean hasLuxOffset = false;
	/* sendFirstOcc3Times */
	@Element(name = "Send_First_Occ_3Times")
	private boolean sendFirstOcc3Times = false;
	/* sendFirstUnOcc3Times */
	@Element(name = "Send_First_UnOcc_3Times")
	private boolean sendFirstUnOcc3Times = false;

	/* sendingActive - Telegram sending state of this device. */
	private boolean			sendingActive	= false;

	private boolean refreshOnData = false;
}
