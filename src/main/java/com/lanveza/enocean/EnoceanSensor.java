/*
 * Represents one EnOcean device: its 32-bit ID, manufacturer, profile string, RORG byte, names,
 * option flags and small indexed value slots. Fields marked with @Element are written to and read
 * from XML by Simple XML. The last message, the learned, toggled and acknowledged flags and the
 * heartbeat state exist only at runtime. startHeartBeat sets the state to 2 and starts a
 * one-second Swing timer, and actionPerformed puts it back to 0. Both steps repaint
 * SensorListPanel2. Lists are ordered through compareTo, which uses the key chosen by
 * AirConfig.getSortPriority().
 */
package com.lanveza.enocean;

import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel2;
import com.lanveza.util.CodecUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.nio.ByteBuffer;

import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Sensor")
public class EnoceanSensor implements ActionListener, Serializable, Cloneable, Comparable {
	private static final long serialVersionUID = 8159158988467556282L;
	
	@Element(name="EnoceanID")
	private long enoceanId;
	
	@Element(name="ManufacturerID")
	private int manufacturerID;
	
	/**
	 * 0 means idle and 2 means a heartbeat is being shown; only startHeartBeat and actionPerformed
	 * change it.
	 */
	private int heartBeatState = 0;
	
	/**
	 * Fires every 1000 ms with this sensor as listener, so the heartbeat indication lasts about
	 * one second.
	 */
	private Timer timer = new Timer(1000, this);
	
	@Element(name="Check_HeartBeat")
	private boolean checkHeartBeat = false;
	
	@Element(name="Description", required=false)
	private String shortDesc;
	@Element(name="Location", required=false)
	private String longDesc;

	@Element(name="Reversed_Operation")
	private boolean reversedOperation = false;
	
	@Element(name="Repeater")
	private boolean repeated = false;
	
	@Element(name="Output_Sensor")
	private boolean outputSensor = false;
	
	private boolean toggled = false;
	
	@Element(name="Sensor_Type")
	private int sensorType = 0;

	@Element(name="OrgByte")
	private int orgByte = -1;
	
	private boolean learned = false;
	
	private boolean acknowledged = false;

	@Element(name="Profile", required=false)
	private String profile = null;
	
	/**
	 * Holds the latest received message; getSignalStrength reads from it.
	 */
	private SensorMessage message;
	
	@Element(name="StringArray", required=false)
	private String[] stringArray = new String[6];
	
	@Element(name="longArray", required=false)
	private long[] longArray = new long[4];
	
	@Element(name="booleanArray", required=false)
	private boolean[] booleanArray = new boolean[2];
	
	@Element(name="learnMessage", required=false)
	private byte[] learnMessage;
	
	@Element(name="Channel")
	private int channel = 0;
	
	
	public EnoceanSensor() {
		//default constructor
	}
	
	
	public EnoceanSensor(final String id, final String profile) {
		// The ID is read as base-16, so "0180A2F3" becomes 0x0180A2F3; orgByte keeps its -1
		// default here.
		enoceanId = Long.parseLong(id, 16);
		manufacturerID = 0;
		this.profile = profile;
		message = null;
	}
	
	
	public EnoceanSensor(final long enoceanId) {
		this.enoceanId = enoceanId;
		manufacturerID = 0;
		message = null;
	}
	

	public EnoceanSensor(final byte[] idBytes, final String profile, final boolean output) {
		enoceanId = 0L;
		// Builds the ID big-endian from the first four bytes, so at least four are required. The &
		// 0xff keeps a negative byte such as 0xF3 from sign-extending into the upper bits.
		enoceanId |= (long) (idBytes[0] & 0xff) << 24L;
		enoceanId |= (long) (idBytes[1] & 0xff) << 16L;
		enoceanId |= (long) (idBytes[2] & 0xff) << 8L;
		enoceanId |= (long) (idBytes[3] & 0xff);
		manufacturerID = 0;
		message = null;
		this.profile = profile;
		outputSensor = output;
	}
	
	
	public EnoceanSensor(final byte[] idBytes, final String profile, final boolean output, final String desc) {
		enoceanId = 0L;
		enoceanId |= (long) (idBytes[0] & 0xff) << 24L;
		enoceanId |= (long) (idBytes[1] & 0xff) << 16L;
		enoceanId |= (long) (idBytes[2] & 0xff) << 8L;
		enoceanId |= (long) (idBytes[3] & 0xff);
		manufacturerID = 0;
		message = null;
		this.profile = profile;
		outputSensor = output;
		shortDesc = desc;
	}
	
	
	/**
	 * Copies every field except heartBeatState, which restarts at 0, and the timer, which the
	 * field initializer creates anew. Arrays, learnMessage and message are shared by reference, so
	 * a setStringValue on the copy also changes the original.
	 */
	public EnoceanSensor(final EnoceanSensor sensor) {
		this.enoceanId = sensor.enoceanId;
		this.manufacturerID = sensor.manufacturerID;
		this.checkHeartBeat = sensor.checkHeartBeat;
		this.shortDesc = sensor.shortDesc;
		this.longDesc = sensor.longDesc;
		this.reversedOperation = sensor.reversedOperation;
		this.repeated = sensor.repeated;
		this.sensorType = sensor.sensorType;
		this.orgByte = sensor.orgByte;
		this.heartBeatState = 0;
		this.toggled = sensor.toggled;
		this.learned = sensor.learned;
		this.profile = sensor.profile;
		this.message = sensor.message;
		this.stringArray = sensor.stringArray;
		this.longArray = sensor.longArray;
		this.booleanArray = sensor.booleanArray;
		this.outputSensor = sensor.outputSensor;
		this.channel = sensor.channel;
		this.learnMessage = sensor.learnMessage;
		this.acknowledged = sensor.acknowledged;
	}
	
	
	public EnoceanSensor(final long id, final int manIdInt, 
			final String desc, final String longDesc, final int sensorType, final int orgByte, final String profile) {
		enoceanId = id;
		manufacturerID = manIdInt;
		shortDesc = desc;
		this.longDesc = longDesc;
		this.sensorType = sensorType;
		this.orgByte = orgByte;
		this.profile = profile;
		
		// With orgByte -1 the profile must be non-null and at least two characters long. For
		// example "A5-02-05" gives 0xA5.
		if (this.orgByte == -1) {
			this.orgByte = Integer.parseInt(this.profile.substring(0, 2), 16);
		}
	}

	
	public EnoceanSensor(final long id, final int manIdInt, 
			final String spName, final int type, final boolean taught, final int sensorType, final SensorMessage msg) {
		this.enoceanId = id;
		this.manufacturerID = manIdInt;
		this.orgByte = type;
		if (taught) {
			this.learned = true;
		}
		// The field starts as null, so spName is always taken here.
		if (this.profile == null) {
			this.profile = spName;
		}
		// Uses the name known to DeviceVectors, or else the ID in decimal.
		String name = DeviceVectors.getShortDesc2(id);
		if (name != null) {
			shortDesc = name;
		} else {
			shortDesc = Long.toString(id);
		}
		longDesc = DeviceVectors.getLongName(id);
		// For profiles A5-07-01 and A5-07-02 the type is derived from the manufacturer: 0 for
		// 0x07FF and 1 for any other value. Other profiles use the sensorType argument.
		if (spName.equals("A5-07-01") || spName.equals("A5-07-02")) {
			if (manIdInt != 0x07FF) {
				this.sensorType = 1;
			} else {
				this.sensorType = 0;
			}
		} else {
			this.sensorType = sensorType;
		}
		this.message = msg;
		
		if (this.orgByte == -1) {
			this.orgByte = Integer.parseInt(this.profile.substring(0, 2), 16);
		}
		
		timer.setRepeats(true);
	}
	
	
	public final boolean isToggled() {
		return toggled;
	}


	public final void toggle() {
		if (toggled) {
			toggled = false;
		} else {
			toggled = true;
		}
	}


	public EnoceanSensor(final long id, final String profile) {
		this.enoceanId = id;
		this.profile = profile;
		manufacturerID = 0;
		// The RORG byte is always derived here, so the profile needs at least two hex digits.
		this.orgByte = Integer.parseInt(this.profile.substring(0, 2), 16);
		// IDs 0 and 1 skip the name lookup and leave both descriptions null, so getDisplayName
		// falls back to the number.
		if (id > 1L) {
			String name = DeviceVectors.getShortDesc2(id);
			if (name != null) {
				shortDesc = name;
			} else {
				shortDesc = Long.toString(id);
			}
			longDesc = DeviceVectors.getLongName(id);
		}
	}
	
	
	public EnoceanSensor(final long id, final String profile, final int command, final long value1, final String desc, final String locaction) {
		this.enoceanId = id;
		this.profile = profile;
		shortDesc = desc;
		longDesc = locaction;
		manufacturerID = 0x29;
		// The value is stored as a hex string in string slot 0; orgByte stays -1.
		stringArray[0] = CodecUtils.longToHexString(value1, false);
	}
	
	
	public EnoceanSensor(final long id, final String profile, final int manId, final long value1, final long value2, final String desc, final String location) {
		this.enoceanId = id;
		this.profile = profile;
		shortDesc = desc;
		longDesc = location;
		manufacturerID = manId;
		stringArray[0] = CodecUtils.longToHexString(value1, false);
		stringArray[1] = CodecUtils.longToHexString(value2, false);
	}
	
	
	public final long getEnoceanId() {
		return enoceanId;
	}
	

	public final byte[] getIdBytes() {
		// Returns the low 32 bits as bytes 4 to 7 of the big-endian long, so 0x0180A2F3 gives 01
		// 80 A2 F3. Upper bits are dropped.
		ByteBuffer buffer = ByteBuffer.allocate(8).putLong(enoceanId);
		final byte[] input = buffer.array();
		byte[] output = new byte[4];
		output[0] = input[4];
		output[1] = input[5];
		output[2] = input[6];
		output[3] = input[7];
		return output;
	}
	
	
	public final int getManufacturerID() {
		return manufacturerID;
	}
	
	
	public final void setManufacturerID(int mfrID) {
		manufacturerID = mfrID;
	}

	
	public final SensorMessage getMessage() {
		return message;
	}
	
	
	public final void setMessage(SensorMessage msg) {
		message = msg;
	}
	
	
	public final void update(final int manIdInt, final String sp, final boolean taught, final SensorMessage msg) {
		manufacturerID = manIdInt;
		message = msg;
		// A false taught never clears an existing learned flag.
		if (taught) {
			learned = true;
		}
		if (sp.equals("A5-07-01") || sp.equals("A5-07-02")) {
			if (manIdInt != 0x07FF) {
				sensorType = 1;
			} else {
				sensorType = 0;
			}
		}
		// Replaces the profile only with a specific name that differs from the current one. The
		// generic labels 4BS, VLD and MSC never overwrite it. The list is repainted only on a
		// change, and profile must be non-null here.
		if (!(profile.equals(sp) || sp.equals("4BS") || sp.equals("VLD") || sp.equals("MSC"))) {
			profile = sp;
			SensorListPanel2.repaintList();
		}
	}
	
	
	public final int getSignalStrength() {
		if (this.message != null) {
			return this.message.getSignalStrength();
		} else {
			// Without a received message the strength is reported as 0.
			return 0;
		}
	}
	
	
	public final String getProfile() {
		return this.profile;
	}
	
	
	public final void setProfile(final String profile) {
		this.profile = profile;
	}
	
	
	public final int getSensorType() {
		return sensorType;
	}

	
	public final void setSensorType(final int type) {
		sensorType = type;
	}

	
	/**
	 * The duration comes from the timer's fixed 1000 ms delay, not from msec.
	 */
	public final void startHeartBeat(final int msec) {
		heartBeatState = 2;
		SensorListPanel2.repaintList();
		timer.start();
	}
	
	
	public final int getHeartBeatState() {
		return heartBeatState;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Ignores events from any other source. Stopping the timer makes the heartbeat fire only
		// once per start.
		if (arg0.getSource().equals(timer)) {
			heartBeatState = 0;
			SensorListPanel2.repaintList();
			timer.stop();
		}
	}
	
	
	public final boolean isCheckHeartBeat() {
		return checkHeartBeat;
	}


	public final String getDisplayName() {
		// A null, empty or literal "null" name falls back to the decimal ID.
		if (shortDesc == null || shortDesc.equals("null") || shortDesc.equals("")) {
			return enoceanId + "";
		} else {
			return shortDesc;
		}
	}


	public final String getIdString(final boolean hex) {
		// With false the whole long goes to longToHexString. With true only the low 32 bits, cast
		// to int, go to intToHexStringTrimmed.
		if (!hex) {
			return CodecUtils.longToHexString(enoceanId, false);
		} else {
			return CodecUtils.intToHexStringTrimmed((int)(enoceanId), true);
		}
	}


	public final String getLongDesc() {
		// Maps null and "null" to an empty string, so comparing by location never sees null.
		if (longDesc == null || longDesc.equals("null")) {
			return "";
		} else {
			return longDesc;
		}
	}


	public final void setShortDesc(final String shortDesc) {
		this.shortDesc = shortDesc;
	}


	public final void setLongDesc(final String longDesc) {
		this.longDesc = longDesc;
	}


	public final boolean isReversedOperation() {
		return reversedOperation;
	}


	public final void setReversedOperation(final boolean reversedOperation) {
		this.reversedOperation = reversedOperation;
	}
	
	
	/**
	 * Object.clone makes a shallow copy, so arrays, message and timer are shared with the
	 * original. The catch can only run if Cloneable were absent, and then it returns null.
	 */
	public final EnoceanSensor copy() {
		try {
			return (EnoceanSensor) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}


	public final int getOrgByte() {
		return orgByte;
	}


	public final boolean isLearned() {
		return learned;
	}
	
	
	public final boolean isAcknowledged() {
		return acknowledged;
	}
	
	
	public final void acknowledge() {
		acknowledged = true;
	}


	public final boolean isRepeated() {
		return repeated;
	}


	public final void setRepeated(final boolean repeated) {
		this.repeated = repeated;
	}


	public final void setStringValue(final int idx, final String value) {
		// Throws ArrayIndexOutOfBoundsException outside 0 to 5, unlike the getters, which catch
		// the error.
		stringArray[idx] = value;
	}
	
	
	public final void setLongValue(final int idx, final long value) {
		longArray[idx] = value;
	}
	
	
	public final void setBooleanValue(final int idx, final boolean value) {
		booleanArray[idx] = value;
	}
	
	
	public final void setLearnMessage(final byte[] message) {
		learnMessage = message;
	}
	
	
	public final String getStringValue(final int idx) {
		// Returns null for an index outside the slots, just like an unset slot.
		try {
			return stringArray[idx];
		} catch(Exception e) {
			return null;
		}
	}
	
	
	public final long getLongValue(final int idx) {
		try {
			return longArray[idx];
		} catch(Exception e) {
			// -1 marks an out-of-range index, but it cannot be told apart from a stored -1.
			return -1L;
		}
	}
	
	
	public final boolean getBooleanValue(final int idx) {
		try {
			return booleanArray[idx];
		} catch(Exception e) {
			// An out-of-range index reads as false.
			return false;
		}
	}


	public final boolean isOutputSensor() {
		return outputSensor;
	}


	public final void setOutputSensor(final boolean outputSensor) {
		this.outputSensor = outputSensor;
	}
	
	
	public final int getChannel() {
		return channel;
	}


	final public void setChannel(final int channel) {
		this.channel = channel;
	}


	@Override
	public int compareTo(final Object sensor) {
		// A non-sensor argument throws ClassCastException at this cast. A null argument compares
		// as equal.
		final EnoceanSensor o = (EnoceanSensor) sensor;
		
		if (o == null) {
			return 0;
		}
		
		// The key comes from AirConfig each time, so a sorted list must be re-sorted after the
		// priority changes. Sorting by profile needs non-null profiles, and an unknown priority
		// returns -1.
		switch (AirConfig.getSortPriority()) {
		case 0: // signal strength
			if (getSignalStrength() == o.getSignalStrength()) {
				return 0;
			} else if (getSignalStrength() > o.getSignalStrength()) {
				return 1;
			} else {
				return -1;
			}
		case 1: // display name
			return getDisplayName().compareTo(o.getDisplayName());
		case 2: // location
			return getLongDesc().compareTo(o.getLongDesc());
		case 3: // EnOcean ID
			if (enoceanId == o.enoceanId) {
				return 0;
			} else if (enoceanId > o.enoceanId) {
				return 1;
			} else {
				return -1;
			}
		case 4: // profile
			return profile.compareTo(o.profile);
		case 5: // RORG byte
			if (orgByte == o.orgByte) {
				return 0;
			} else if (orgByte > o.orgByte) {
				return 1;
			} else {
				return -1;
			}
		default: return -1;
		}
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to copy, so the returned object is shallow-copied as well.
		return copy();
	}
}
