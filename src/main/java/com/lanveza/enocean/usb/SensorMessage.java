package com.lanveza.enocean.usb;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.Sr06Sensor;
import com.lanveza.enocean.TKO.ThanosSensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;

import java.awt.Color;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Properties;

/**
 * Wraps one received TCMPacket. The two-argument constructor classifies the telegram and forwards
 * it to DeviceVectors and AirConfig, so building an instance can register devices and send radio
 * replies.
 */
public class SensorMessage implements Serializable
{
	/***************************************************************************
	 * INITIALIZATION                                                          *
	 **************************************************************************/
	private static Properties language = AirConfig.getLanguage();

	/**
	 * Keep this value fixed so that instances serialized earlier can still be read.
	 */
	private static final long serialVersionUID = -3040968842753246796L;

	// Modes
	public static final int FU_AIRCONFIG = 0x02;
	public static final int FU_NO_SRCDOTKO = 0x20;
	public static final int FU_NO_STCMSGSVRTKO = 0x22;
	public static final int FU_NO_STCMSGSVR_STKO = 0x21;
	public static final int FU_NO_REPEATER_TKO = 0x23;
	public static final int FU_NO_JOY_TKO = 0x24;
	public static final int FU_NO_STC_BAC3 = 0x39;
	public static final int FU_NO_STC_BAC4 = 0x40;
	public static final int FU_NO_STC_BACHub = 0x41;
	public static final int FU_NO_MOR_VOR = 0x42;

	// Message IDs for FU_SRC_AIRCONFIG
	public static final int MID_MES1 = 0x00;
	public static final int MID_MES2 = 0x29;
	public static final int MID_MES3 = 0xFF;

	// Message IDs for FU_SRC_TKO
	public static final int MID_TKO1 = 0x00;
	public static final int MID_TKO2 = 0x02;

	// Message IDs for FU_STC_BAC
	public static final int MID_PMDM = 0x62;

	// Sensor message identifier
	public static final int DEVICE_MOTION = 0x00;
	public static final int DEVICE_RPW = 0x04;
	public static final int DEVICE_RS3 = 0x05;
	public static final int DEVICE_TKO_SR65_T = 0x03;
	public static final int DEVICE_TKO_SR65_TH = 0x04;
	public static final int DEVICE_TKO_SR65_LI = 0x05;
	public static final int DEVICE_TKO_SR65_DI = 0x06;
	public static final int DEVICE_TKO_SR06 = 0x07;
	public static final int DEVICE_PMDM_VALVE = 0x01;

	private int securityLevel = 0x00;
	private String profile = "";
	private int manuID = 0x00;

	private TCMPacket packet;

	// LRN
	private boolean isLearnPressed = false;
	SimpleDateFormat sdf = new SimpleDateFormat(
			language.getProperty("SensorMessage.DateFormat"));
	Calendar calendar = Calendar.getInstance();

	private static Color msgSent = AirConfig
			.getColor("mes.output.sndMessage");

	private static Color msgRcv = AirConfig
			.getColor("mes.output.rcvMessage");

	private static Color msgError = AirConfig
			.getColor("mes.output.errorMessage");

	private static Color msgUnsupported = AirConfig
			.getColor("mes.output.rcvUnsupportedMessage");

	public SensorMessage()
	{

	}

	/**
	 * Only wraps the bytes. Unlike the two-argument constructor, it runs no classification and has
	 * no side effects.
	 */
	public SensorMessage(byte[] argByteArray)
	{

		packet = new TCMPacket(argByteArray);

	}

	/**
	 * Extracts the data from a tcmPacket object. The object variables are set
	 * according to the contained data in the tcmPacket.
	 * 
	 * @param argPacket
	 *            the tcmPacket object that contains the data received
	 * @param argERP2
	 *            indicates that the received data is using ERP2 protocol
	 */
	public SensorMessage(TCMPacket argPacket, boolean argERP2)
	{
		// The packet is stored before the early returns, so the getters also work for ignored
		// telegrams, while profile and manuID keep their defaults.
		packet = argPacket; // store the current packet

		// Ignore telegrams sent by the own gateway
		if (argPacket.getSourceIDLong() == AirConfig.enoceanID)
		{
			return;
		}

		// Devices with very high signal => don't put them in database
		// We suspect the sender to be very close => part of other network
		int rssi = argPacket.getRSSI();
		// RSSI is in dBm. A value equal to the limit is still processed.
		if(rssi > AppSettings.maxSensorRssi)
		{
			return;
		}

		// Message received on USB?
		if ((packet.getType() == 1) | (packet.getType() == 3)
				| (packet.getType() == 0x0A))
		{

			// No case falls through: 0xA5 and 0xD2 return on every path, 0xD4 always returns, and
			// 0xD1, 0xD5 and 0xF6 either break or return.
			switch(packet.getRORG())
			{
				// Data bytes are signed, so a byte of 0xA5 reads as the int 0xFFFFFFA5; the first
				// three tests below only match in that sign-extended form, and a plain 0xA5 would
				// never be equal.
				case 0xA5:
					// Step 1: check for Thanos telegram
					if(packet.getData()[0] == 0xFFFFFFA5 && packet.getData()[1] == 0xFFFFFFA5
							&& packet.getData()[2] == 0xFFFFFFA5 && packet.getData()[3] == 0x08
							&& packet.getStatus() == 0x7F)
					{
						DeviceVectors.handleEboxMessage(
								packet.getSourceIDLong(), FU_AIRCONFIG,
								410, 0x00, this);

						return;
					}

					// 4BS coming from a TKO sensor
					else if((DeviceVectors.findDeviceById(packet
							.getSourceIDLong()) instanceof ThanosSensor))
					{
						DeviceVectors.handleEboxMessage(
								packet.getSourceIDLong(), FU_AIRCONFIG,
								410, 0x01, this);
						return;
					}

					// Teach-in telegram received
					if(isLearnButtonPressed(packet.getData()[3] & 0xFF))
					{
						isLearnPressed = true;
						// get a 32 bit int variable for OP and
						// FuncType Calculation
						int value = 0;
						for(int i = 0; i < 4; i++)
						{
							// Builds a big-endian int from data bytes 0..3. Each byte is masked
							// first, so the shifted parts never overlap and += gives the same
							// result as |. If data[0] is 0x80 or more, the int is negative, which
							// readBits handles because it reads single bits.
							value += ((packet.getData()[i] & 0xFF) << (8 * (3 - i)));
						}

						// Build OpStart
						profile = "A5-"
								+ CodecUtils.lastTwoHexDigits(readBits(value,
										0, 6), 2) + "-";

						// Build FuncType
						profile += CodecUtils.lastTwoHexDigits(readBits(value,
								6, 7), 2);
						profile = profile.toUpperCase();

						// For data FF F8 02 80, the bits give func 0x3F (offset 0, 6 bits), type
						// 0x7F (offset 6, 7 bits) and manuID 0x002. These two fixed patterns
						// replace that computed name, but manuID is still read from the same bits.
						if((packet.getData()[0] & 0xFF) == 0xFF
								&& (packet.getData()[1] & 0xFF) == 0xF8
								&& (packet.getData()[2] & 0xFF) == 0x02
								&& (packet.getData()[3] & 0xFF) == 0x80)
						{
							profile = "D1-02-01";
						}
						else if((packet.getData()[0] & 0xFF) == 0xFF
								&& (packet.getData()[1] & 0xFF) == 0xF8
								&& (packet.getData()[2] & 0xFF) == 0x29
								&& (packet.getData()[3] & 0xFF) == 0x80)
						{
							profile = "FF-FF-00";
						}

						// Takes the 11 bits at offsets 13..23, counted from the most significant
						// bit. For 0x0A, 0x02 and 0x29 the branches below send a reply.
						manuID = readBits(value, 13, 11);
						// An unknown profile is stored as plain 4BS without the learn flag. A
						// known profile is stored with it. 4278190080 is 0xFF000000, so senders at
						// or above it get no reply, and the three A5-20-01 branches differ only in
						// bytes 0 and 1 of the reply.
						if(DeviceVectors.findProfile(profile) == null)
						{
							// set Parameters so that the Sensor list can be
							// shown
							DeviceVectors.updateSensor(packet.getSourceIDLong(),
									packet.getRORG(), 0x00, "4BS", this, false,
									0);
							return;
						}
						else
						{
							// ID must be automatically set on the Smart
							// Dongle to get communication
							if(packet.getSourceIDLong() < 4278190080L
									&& profile.equals("A5-20-01")
									&& this.manuID == 0x0A)
							{

								// SmartDongle Mode
								if(AirConfig.getMode() == 16)
								{

									byte[] tempin = new byte[8];
									tempin[0] = 0x00;
									tempin[1] = (byte) 0xA0;
									tempin[2] = 0x00;
									tempin[3] = 0x00;
									tempin[4] = (byte) 0xFF;
									tempin[5] = 0x0C;
									tempin[6] = (byte) 0xFF;
									tempin[7] = 0x00;

									// filter dongle
									if(!AirConfig.isDongleId(packet
											.getSourceIDLong()))
									{
										if(AirConfig.getMode() == 16)
										{
											if(AirConfig.remoteModeActive)
											{
												AirConfig
														.sendRADIO(
																0xD1,
																packet.getSourceIDLong(),
																tempin, (byte) 0x00);
											}
											else
											{
												// The flag is static on AirConfig and shared by all
												// senders. The first qualifying teach-in only sets
												// it and sends nothing; a reply goes out on a later
												// teach-in.
												AirConfig.remoteModeActive = true;
											}
										}
									}
								}

								// store information in media object
								DeviceVectors.updateSensor(packet
										.getSourceIDLong(), packet.getRORG(),
										this.manuID, profile, this, true, 0);
								return;
							}
							else if(packet.getSourceIDLong() < 4278190080L
									&& profile.equals("A5-20-01")
									&& this.manuID == 0x02)
							{

								// SmartDongle Mode
								if(AirConfig.getMode() == 16)
								{

									byte[] tempin = new byte[8];
									tempin[0] = 0x00;
									tempin[1] = 0x20;
									tempin[2] = 0x00;
									tempin[3] = 0x00;
									tempin[4] = (byte) 0xFF;
									tempin[5] = 0x0C;
									tempin[6] = (byte) 0xFF;
									tempin[7] = 0x00;

									// filter dongle
									if(!AirConfig.isDongleId(packet
											.getSourceIDLong()))
									{
										if(AirConfig.getMode() == 16)
										{
											if(AirConfig.remoteModeActive)
											{
												AirConfig
														.sendRADIO(
																0xD1,
																packet.getSourceIDLong(),
																tempin, (byte) 0x00);
											}
											else
											{
												AirConfig.remoteModeActive = true;
											}
										}
									}
								}

								// store information in media object
								DeviceVectors.updateSensor(packet
										.getSourceIDLong(), packet.getRORG(),
										this.manuID, profile, this, true, 0);
								return;
							}
							else if(packet.getSourceIDLong() < 4278190080L
									&& profile.equals("A5-20-01")
									&& this.manuID == 0x29)
							{

								// SmartDongle Mode
								if(AirConfig.getMode() == 16)
								{

									byte[] tempin = new byte[8];
									tempin[0] = 0x02;
									tempin[1] = (byte) 0x90;
									tempin[2] = 0x00;
									tempin[3] = 0x00;
									tempin[4] = (byte) 0xFF;
									tempin[5] = 0x0C;
									tempin[6] = (byte) 0xFF;
									tempin[7] = 0x00;

									// filter dongle
									if(!AirConfig.isDongleId(packet
											.getSourceIDLong()))
									{
										if(AirConfig.getMode() == 16)
										{
											if(AirConfig.remoteModeActive)
											{
												AirConfig
														.sendRADIO(
																0xD1,
																packet.getSourceIDLong(),
																tempin, (byte) 0x00);
											}
											else
											{
												AirConfig.remoteModeActive = true;
											}
										}
									}
								}

								// store information in media object
								DeviceVectors.updateSensor(packet
										.getSourceIDLong(), packet.getRORG(),
										this.manuID, profile, this, true, 0);
								return;

							}
							else
							{
								// store information in media object
								DeviceVectors.updateSensor(packet
										.getSourceIDLong(), packet.getRORG(),
										this.manuID, profile, this, true, 0);
								return;
							}

						}// Eof if profile found

					} // Eof LRN button
					else
					{
						DeviceVectors.updateSensor(packet.getSourceIDLong(),
								packet.getRORG(), 0x00, "4BS", this, false,
								0);
						return;
					}
				// 0xFFFFFFF8 is the sign-extended byte 0xF8. Unlike D4, this profile reads bytes
				// 2, 3, 4 in forward order.
				case 0xD1:
					// internal message or Smartdongle back channel

					if(packet.getData()[0] == 0xFFFFFFF8
							&& packet.getData()[1] == 0x02)
					{

						if(AirConfig.isDongleId(packet
								.getSourceIDLong()))
						{
							return;
						}

						profile = CodecUtils
								.byteToHex(packet.getData()[2]);
						profile += "-";
						profile += CodecUtils
								.byteToHex(packet.getData()[3]);
						profile += "-";
						profile += CodecUtils
								.byteToHex(packet.getData()[4]);
						profile = profile.toUpperCase();

						// store information in media object
						DeviceVectors.updateSensor(packet.getSourceIDLong(),
								0xD1, 0x2, profile, this, true, 0);
						return;
					}
					else
					{
						// store information in media object
						DeviceVectors.handleTelegram(
								packet.getSourceIDLong(), this);
					}

					break;

				// Order matters here. The first test accepts 29 00 or 02 00 at any length, while
				// the later ones need an exact data length. A 02 03 telegram of the wrong length
				// therefore reaches the generic branch at the end.
				case 0xD2:
					// VLD Type Message

					if((packet.getData()[0] == 0x29
							|| packet.getData()[0] == 0x02)
							&& packet.getData()[1] == 0x00)
					{
						// WT-D
						if(!AirConfig.isDongleId(packet
								.getSourceIDLong()))
						{
							DeviceVectors.handleEboxMessage(packet.getSourceIDLong(), (int) packet.getData()[0], 103, 0x00, this);
						}
						return;
					}

					// WT-Drehring
					else if(packet.getData()[0] == 0x02
							&& packet.getData()[1] == 0x03
							&& packet.getData().length == 9)
					{

						// Filter eBox
						if(!AirConfig.isDongleId(packet.getSourceIDLong()))
						{
							DeviceVectors.handleEboxMessage(
									packet.getSourceIDLong(),
									(int) packet.getData()[0],
									406, 0x00, this);
						}
						return;
					}

					// WT-SL
					else if(packet.getData()[0] == 0x02
							&& packet.getData()[1] == 0x04
							&& packet.getData().length == 9)
					{

						// Filter eBox
						if(!AirConfig.isDongleId(packet.getSourceIDLong()))
						{
							DeviceVectors.handleEboxMessage(
									packet.getSourceIDLong(),
									(int) packet.getData()[0],
									407, 0x00, this);
						}
						return;
					}

					// WT-AK
					else if(packet.getData()[0] == 0x02
							&& packet.getData()[1] == 0x05
							&& packet.getData().length == 6)
					{

						// Filter eBox
						if(!AirConfig.isDongleId(packet.getSourceIDLong()))
						{
							DeviceVectors.handleEboxMessage(
									packet.getSourceIDLong(),
									(int) packet.getData()[0],
									408, 0x00, this);
						}
						return;
					}

					// WT-OP
					else if(packet.getData()[0] == 0x02
							&& packet.getData()[1] == 0x06
							&& packet.getData().length == 5)
					{

						// Filter eBox
						if(!AirConfig.isDongleId(packet.getSourceIDLong()))
						{
							DeviceVectors.handleEboxMessage(
									packet.getSourceIDLong(),
									(int) packet.getData()[0],
									409, 0x00, this);
						}
						return;
					}

					// TH
					else if(packet.getData()[0] == 0x02
							&& packet.getData()[1] == 0x07
							&& packet.getData().length == 13)
					{

						// Filter eBox
						if(!AirConfig.isDongleId(packet.getSourceIDLong()))
						{
							// This assumes the sender is already registered as an Sr06Sensor. A
							// null result or another type throws here, after handleEboxMessage has
							// run.
							DeviceVectors.handleEboxMessage(
									packet.getSourceIDLong(),
									(int) packet.getData()[0],
									411, 0x00, this);

							// store information in database
							DeviceVectors
									.updateSensor(
											packet.getSourceIDLong(),
											packet.getRORG(),
											0x2,
											((Sr06Sensor) DeviceVectors
													.findRemoteById(packet
															.getSourceIDLong()))
													.getShortDescription(),
											this, true, 0);

						}
						return;
					}

					// PMDM
					// VLD => 0x62
					else if(packet.getData()[0] == MID_PMDM
							&& packet.getData()[1] == 0x01)
					{

						// Filter eBox
						if(!AirConfig.isDongleId(packet.getSourceIDLong()))
						{
							DeviceVectors.handleEboxMessage(
									packet.getSourceIDLong(),
									(int) packet.getData()[0],
									601, 0x00, this);
						}
						return;
					}

					// Generic profile for AirConfig
					else
					{

						// Device is DI and AirConfiguration chip
						if(DeviceVectors.getDeviceTypeById(packet
								.getSourceIDLong()) == 503)
						{

							// Call Dsc for AirConfig Chips to let them know.
							if(!AirConfig.isDongleId(packet.getSourceIDLong()))
							{

								// only call if Airconfig is in server modus
								if(AirConfig.getMode() == 34)
								{

									// for AirConfig Dongle
									// Do not handle dongle info - only
									// remote infos
									byte[] tempin = new byte[2];
									// A new Java array is zero-filled, so this sends two zero
									// bytes.
									AirConfig.sendRADIO(0xD2,
											packet.getSourceIDLong(), tempin,
											(byte) 0x00);
								}
							}

							/**
							 * For DI devices - AirConfig should be at least in
							 * server mode to intercept properly the messages
							 * only called on AirConfig
							 */
							if(AirConfig.getMode() == 34)
							{
								// DI detected
								DeviceVectors.handleVldMessage(
										packet.getSourceIDLong(), this);
							}

						}

						else if(DeviceVectors.getDeviceTypeById(packet
								.getSourceIDLong()) == 601)
						{
							// Passes MID_PMDM explicitly, because data[0] did not match 0x62 in
							// this branch.
							DeviceVectors.handleEboxMessage(
									packet.getSourceIDLong(),
									MID_PMDM, 601, 0x00, this);
						}

						else
						{

							DeviceVectors
									.updateSensor(packet.getSourceIDLong(),
											packet.getRORG(), 0x00, "VLD",
											this, false, 0);

						}

						return;
					}

				case 0xD4:
					// Dispatch
					profile = CodecUtils.byteToHex(packet
							.getData()[6]);
					profile += "-" + CodecUtils.byteToHex(packet.getData()[5]);
					profile += "-" + CodecUtils.byteToHex(packet.getData()[4]);
					profile = profile.toUpperCase();

					// The high byte is data[3] and the low byte is data[2]; for 07 at [3] and FF
					// at [2], manuID is 0x7FF. The profile above reads bytes 6, 5, 4 in that
					// order, so D2 10 01 stored at 6..4 gives D2-10-01.
					manuID = (int) ((packet.getData()[3] & 0xFF) << 8 | (packet.getData()[2]) & 0xFF);

					/**
					 * If the device is not registered, send UTERpy with RMCC = 1
					 */

					if(AirConfig.getMode() == 29
							&& (profile.equals("D2-10-01") || profile
									.equals("D2-10-02"))
							&& packet.getSourceIDLong() < 4278190080L
							&& DeviceVectors.findRemoteById(packet.getSourceIDLong()) == null)
					{

						// UTERpy
						byte[] payload = new byte[7];
						// Mirrors the incoming layout: [4] holds the profile type, [5] the func
						// 0x10 and [6] the RORG 0xD2. Byte 3 keeps Java's default of zero.
						payload[0] = (byte) 0x91;
						payload[1] = (byte) 0x02;
						payload[2] = (byte) 0x0A; // Das ist 10 decimal, also
													// jeden 10. frame
						payload[5] = (byte) 0x10;
						payload[6] = (byte) 0xD2;
						if(profile.equals("D2-10-01"))
						{
							payload[4] = (byte) 0x01;

							AirConfig.sendRADIO(0xD4, packet.getSourceIDLong(),
									payload, (byte) 0x00);
						}
						else if(profile.equals("D2-10-02"))
						{
							payload[4] = (byte) 0x02;

							AirConfig.sendRADIO(0xD4, packet.getSourceIDLong(),
									payload, (byte) 0x00);
						}

						// Now, create the device
						DeviceVectors.handleRbwMessage(packet
								.getSourceIDLong(), profile);
					}

					else if(AirConfig.getMode() == 34
							&& (profile.equals("D2-10-30") || profile
									.equals("D2-10-31"))
							&& packet.getSourceIDLong() < 4278190080L
							&& DeviceVectors.findRemoteById(packet.getSourceIDLong()) == null)
					{

						byte[] payload = new byte[7];
						payload[0] = (byte) 0x91;
						payload[1] = (byte) 0x02;
						payload[2] = (byte) 0x0A; // Das ist 10 decimal, also
													// jeden 10. frame
						payload[5] = (byte) 0x10;
						payload[6] = (byte) 0xD2;
						if(profile.equals("D2-10-30"))
						{
							payload[4] = (byte) 0x30;

							AirConfig.sendRADIO(0xD4, packet.getSourceIDLong(),
									payload, (byte) 0x00);
						}
						else if(profile.equals("D2-10-31"))
						{
							payload[4] = (byte) 0x31;

							AirConfig.sendRADIO(0xD4, packet.getSourceIDLong(),
									payload, (byte) 0x00);
						}

						// Now, create the device
						DeviceVectors.handleRbwMessage(packet
								.getSourceIDLong(), profile);

					}
					else if(profile.startsWith("D1-30")
							&& packet.getSourceIDLong() < 4278190080L
							&& DeviceVectors.findRemoteById(packet.getSourceIDLong()) == null)
					{

						// Now, create the device
						DeviceVectors.handleRbwMessage(packet
								.getSourceIDLong(), profile);
					}

					// Not registered ID, anyways, DI able
					DeviceVectors.updateSensor(packet.getSourceIDLong(),
							0xD4, manuID, profile, this, true, 0);
					// Every D4 telegram reaches the updateSensor call above, with the learn flag
					// set, whether or not a branch created the device.
					return;

				case 0xD5:
					// 1BS Profil

					if(isLearnButtonPressed((packet.getData()[0] & 0xFF)))
					{
						isLearnPressed = true;
						DeviceVectors.updateSensor(packet.getSourceIDLong(),
								packet.getRORG(), 0x00, "D5-00-01", this, true, 0);
						return;
					}
					else
					{
						DeviceVectors.updateSensor(packet.getSourceIDLong(),
								packet.getRORG(), 0x00, "D5-00-01", this, false, 0);
					}

					break;

				case 0xF6:
					// RPS Telegramm

					manuID = 0x00;

					// argERP2 is only consulted for RPS telegrams. In the ERP2 path a data byte of
					// 0x00 records nothing.
					if(argERP2)
					{
						// Supported: UTE
						if((argPacket.getData()[0] & 0xFF) >= 0xC0)
						{
							DeviceVectors.updateSensor(packet.getSourceIDLong(),
									packet.getRORG(), 0x00, "F6-10-01", this, false, 0);
						}
						else
						{
							if(CodecUtils.isBitSet(argPacket.getData()[0], 0)
									|| CodecUtils.isBitSet(argPacket.getData()[0],
											1))
							{
								DeviceVectors.updateSensor(packet.getSourceIDLong(),
										packet.getRORG(), 0x00, "F6-02-04", this, false, 0);
							}
							else if(CodecUtils.isBitSet(argPacket.getData()[0], 2)
									|| CodecUtils
											.isBitSet(argPacket.getData()[0], 3))
							{
								DeviceVectors.updateSensor(packet.getSourceIDLong(),
										packet.getRORG(), 0x00, "F6-02-04", this, false, 1);
							}
							else
							{
								if(argPacket.getData()[0] != 0x00)
								{
									DeviceVectors.updateSensor(packet.getSourceIDLong(),
											packet.getRORG(), 0x00, "F6-04-02", this, false, 1);
								}
							}
						}
						return;
					}
					else
					{
						if((packet.getData()[0] & 0xFF) >= 0xC0)
						{
							DeviceVectors.updateSensor(packet.getSourceIDLong(),
									packet.getRORG(), 0x00, "F6-10-00", this, false, 0);
						}
						else
						{
							// CodeByte checked
							if(AirConfig.frequency == 902)
							{
								// The switch runs on the signed byte, and only the listed values
								// are recorded. Any other value below 0xC0 stores nothing, and so
								// do frequencies other than 902 and 868.
								switch(packet.getData()[0])
								{
									case 0x00:

										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-04-01", this, false, 1);
										break;

									case 0x10:

										// The same data byte 0x10 is told apart by the status
										// byte. At 902 that is 0xA0, at 868 it is 0x20.
										if(packet.getStatus() == 0xA0)
										{

											DeviceVectors.updateSensor(packet.getSourceIDLong(),
													packet.getRORG(), 0x00, "F6-04-01", this, false, 1);
										}
										else
										{
											DeviceVectors.updateSensor(packet.getSourceIDLong(),
													packet.getRORG(), 0x00, "F6-02-02", this, false, 0);
										}
										break;

									case 0x30:
										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-02-02", this, false, 0);
										break;

									case 0x50:
										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-02-02", this, false, 1);
										break;

									case 0x70:

										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-02-02", this, false, 1);
										break;

									case 0x11:
										// Analog value A1
										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-05-01", this, false, 1);

										break;
								}// eof switch A1 / A0

							}// eof if AirConfig 902
							else if(AirConfig.frequency == 868)
							{
								switch(packet.getData()[0])
								{
									case 0x00:

										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-04-01", this, false, 1);
										break;

									case 0x10:

										if(packet.getStatus() == 0x20)
										{

											DeviceVectors.updateSensor(packet.getSourceIDLong(),
													packet.getRORG(), 0x00, "F6-04-01", this, false, 1);
										}
										else
										{
											DeviceVectors.updateSensor(packet.getSourceIDLong(),
													packet.getRORG(), 0x00, "F6-02-01", this, false, 0);
										}
										break;

									case 0x30:
										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-02-01", this, false, 0);
										break;

									case 0x50:

										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-02-01", this, false, 1);
										break;

									case 0x70:

										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-02-01", this, false, 1);
										break;

									case 0x11:
										// Analog value A1
										DeviceVectors.updateSensor(packet.getSourceIDLong(),
												packet.getRORG(), 0x00, "F6-05-01", this, false, 1);

										break;

								}// eof switch A1 / A0
							}

						}

					}
					break;

			}// eof switch

		} // eof Commando (0x01,0x03)
		else if(packet.getType() == 7)
		{

			// Accepts only broadcast or telegrams addressed to this chip. Everything else is
			// dropped silently.
			if((packet.getDestinationIDLong() == 0xFFFFFFFFL)
					| (packet.getDestinationIDLong() == AirConfig
							.getChipID()))
			{

				// Spam filter
				if(DeviceVectors.containsKnownId(packet
						.getSourceIDLong()))
				{
					return;
				}
				else
				{

					if(packet.getDataLength() == 8)
					{

						byte[] tempin = new byte[8];
						tempin[0] = 0x00;
						tempin[1] = 0x01;
						tempin[2] = 0x07;
						tempin[3] = (byte) 0xFF;
						tempin[4] = 0x00;
						tempin[5] = 0x00;
						tempin[6] = 0x00;
						tempin[7] = 0x29;

						// The sender is remembered only when the data is exactly these 8 bytes.
						// After that, the filter above drops every later telegram from it before
						// anything is printed.
						if(Arrays.equals(packet.getData(), tempin))
						{
							DeviceVectors.addKnownId(packet
									.getSourceIDLong());
							return;
						}
					}
					// Put the data in the main console
					if(AppSettings.showRawTelegrams)
					{
						AirConfig.printMessage(
								"RCV << "
										+ CodecUtils.toHexString(packet.getData())
										+ " <<",
								12, Color.GRAY, true, true);
					}

					// Bytes 0..4 are read here and below, and byte 4 is passed unsigned.
					if(packet.getData()[2] == 0x00
							&& packet.getData()[3] == 0x29)
					{

						if(packet.getData()[0] == 0x02)
						{

							if(packet.getData()[1] == 57)
							{
								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												123,
												packet.getData()[4] & 0xFF, this);
							}

							else
							{
								// unknown device

								AirConfig.printMessage(
										language
												.getProperty("SensorMessage.unsupportedAC"),
										12, msgUnsupported, true, true);
							}
						}
						else
						{
							// unknown device
							AirConfig.printMessage(
									language
											.getProperty("SensorMessage.unsupportedAC"),
									12, msgUnsupported, true, true);
						}
					}
					else if(packet.getData()[2] == 0x00
							&& packet.getData()[3] == 0x02)
					{
						if(packet.getData()[0] == 0x02)
						{

							// The decimal sub-type codes map to handler numbers out of order (33
							// to 405, 35 to 404), so keep each code and number pair together.
							if(packet.getData()[1] == 32)
							{
								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												401,
												packet.getData()[4] & 0xFF, this);
							}
							else if(packet.getData()[1] == 34)
							{

								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												403,
												packet.getData()[4] & 0xFF, this);
							}
							else if(packet.getData()[1] == 33)
							{
								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												405,
												packet.getData()[4] & 0xFF, this);
							}
							else if(packet.getData()[1] == 35)
							{
								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												404,
												packet.getData()[4] & 0xFF, this);
							}

							else if(packet.getData()[1] == 36)
							{
								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												412,
												packet.getData()[4] & 0xFF, this);
							}

							else if(packet.getData()[1] == 64)
							{
								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												125,
												packet.getData()[4] & 0xFF, this);
							}

							else if(packet.getData()[1] == 65)
							{
								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												127,
												packet.getData()[4] & 0xFF, this);
							}
							else if(packet.getData()[1] == 66)
							{
								DeviceVectors
										.handleEboxMessage(packet
												.getSourceIDLong(), packet.getData()[3],
												128,
												packet.getData()[4] & 0xFF, this);
							}

							else
							{
								// unknown device
								AirConfig
										.printMessage(
												language
														.getProperty("SensorMessage.unsupportedAC"),
												12, msgUnsupported, true, true);
							}

						}
						else
						{
							// unknown device
							AirConfig
									.printMessage(
											language
													.getProperty("SensorMessage.unsupportedAC"),
											12, msgUnsupported, true, true);
						}

					}

				}

			}

		}
		else if(packet.getType() == 2)
		{
			// 2 = RESPONSE (in order to get the status for
			// sendRADIO payloads)

			switch(packet.getData()[0])
			{
				// Response codes of 0x80 or more arrive negative and go to default, which prints
				// their hex value.
				case 0:
					AirConfig
							.printMessage(language
											.getProperty("SensorMessage.MessageSent"),
									10, msgSent, false, true);
					break;
				case 1:
					AirConfig
							.printMessage(language
											.getProperty("SensorMessage.ErrorSendingMessage"),
									12, msgError, true, true);
					break;
				case 2:
					AirConfig.printMessage(
							language
									.getProperty("SensorMessage.FunctionNotSupported"),
							12, msgError, true, true);
					break;
				case 3:
					AirConfig
							.printMessage(language
											.getProperty("SensorMessage.ParameterError"),
									12, msgError, true, true);
					break;
				case 4:
					AirConfig.printMessage(
							language
									.getProperty("SensorMessage.MemoryAccessDenied"),
							12, msgError, true, true);
					break;
				default:
					AirConfig.printMessage(
							language
									.getProperty("SensorMessage.Response1")
									+ CodecUtils.byteToHex(packet
											.getData()[0])
									+ language
											.getProperty("SensorMessage.Response2"),
							12, msgRcv, true, false);
					break;
			}
		}
		else if(packet.getType() == 6)
		{
			// type 6 is ignored
		}
		else
		{
			// unknown frame type
			System.err.println("Not supported");
		}

	}

	/**
	 * Returns the received tcmPacket object. Contains the received network data
	 * according to the ESP3 protocol.
	 * 
	 * @return received tcmPacket object with RF data
	 */
	public TCMPacket getTCMPacket()
	{
		return packet;
	}

	/**
	 * Returns the ORG field of the received ESP3 messages. The ORG field is a
	 * byte, indicates the profile of the protocol that is used.
	 * 
	 * @return the ORG field
	 */
	public int getOrgByte()
	{
		return packet.getRORG();
	}

	/**
	 * Returns the sending ID of the received ESP3 packet
	 * 
	 * @return 32 Bit sending ID
	 */
	public long getObjectID()
	{
		return packet.getSourceIDLong();
	}

	/**
	 * Returns the header of the tcmPacket object that was received.
	 * 
	 * @return header information byte
	 */
	public int getHeaderID()
	{
		return packet.getHeader();
	}

	/**
	 * Returns the status field of the ESP3 header
	 * 
	 * @return status field byte
	 */
	public int getStatus()
	{
		return packet.getStatus();
	}

	/**
	 * Returns the timestamp of the packet object. The timestamp indicates the
	 * time when the received packet was stored in the tcmPacket object.
	 * 
	 * @return timestamp of the received packet
	 */
	public long getDatum_uhrzeit()
	{
		return packet.getTimestamp();
	}

	/**
	 * This Method converts one byte of a byte array to an unsigned integer.
	 * 
	 * @param value
	 *            the byte array to convert
	 * @param start
	 *            the offset of the byte to convert
	 * @return the converted integer
	 */
	public static int byteArrToInt(byte[] value, int start)
	{
		return ((int) (value[start] & 0xFF));
	}

	/**
	 * This Method converts four bytes of a byte array to a long.
	 * 
	 * @param value
	 *            the byte array to convert
	 * @param start
	 *            the start offset from where the convert should start
	 * @return the converted long
	 */
	public static long byteArrToLong(byte[] value, int start)
	{
		// Only the first term is widened to long, so a top byte of 0x80 or more is not
		// sign-extended. The other terms stay below 2^24. For FF 00 00 01 the result is
		// 4278190081. This needs start + 3 < value.length.
		return (((long) (value[start] & 0xFF)) << 24)
				| (((value[start + 1] & 0xFF)) << 16)
				| (((value[start + 2] & 0xFF)) << 8)
				| ((value[start + 3] & 0xFF));

	}

	/**
	 * Returns the given raw message in a special format: id#hex#timestamp.
	 */
	public static String reformMessage(byte[] raw, long id)
	{
		StringBuffer sbuf = new StringBuffer(100);
		sbuf.append(String.valueOf(id));
		sbuf.append('#');
		sbuf.append(getHexString(raw));
		sbuf.append('#');
		sbuf.append(String.valueOf(System.currentTimeMillis()));
		return sbuf.toString();
	}

	/**
	 * Returns a hex representation of the given byte array as String.
	 * 
	 * @param raw
	 *            The byte array, whose content should be converted.
	 * @return A String object which represents the content of given byte array
	 *         as hex characters.
	 */
	public static String getHexString(byte[] raw)
	{
		StringBuffer buf = new StringBuffer(raw.length);
		for(int i = 0; i < raw.length; i++)
		{
			// OR-ing with 0x100 always yields three hex digits, and substring(1) keeps the last
			// two in lowercase; 0x0A becomes "10a" and then "0a".
			String curr_byte = Integer.toHexString(0x100 | (raw[i] & 0x00ff))
					.substring(1);
			buf.append((curr_byte.length() < 2) ? "0" : "");
			buf.append(curr_byte);
		}
		return buf.toString();
	}

	/**
	 * This Method reads selected bits (offset and length) from an 32 bit
	 * integer.
	 * 
	 * @param in
	 *            the 32 bit integer where the bits has to be read
	 * @param ofset
	 *            the start position of the bits in the 32 bit integer
	 * @param len
	 *            the amount of bits that has to be read from the 32 bit integer
	 * @return 32 bit integer containing the bits that has been read out of the
	 *         input integer
	 */
	public static int readBits(int in, int ofset, int len)
	{
		// Offsets count from the most significant bit, so offset 0 is bit 31. A len of zero or
		// below returns 0.
		if(ofset + len > 32 || ofset < 0 || ofset > 31)
		{
			throw (new ArrayIndexOutOfBoundsException());
		}

		int temp = 0;
		// Example: readBits(0xFFF80280, 13, 11) collects bits 18..8 of the int and returns 0x002.
		int shft = (31 - ofset);
		for(int i = 0; i < len; i++)
		{
			temp <<= 1;
			temp |= ((in >> shft) & 0x00000001);
			shft--;
		}
		return temp;

	}

	/**
	 * This Method reads selected bits (offset and length) from an 8 bit byte.
	 * 
	 * @param in
	 *            the 8 bit byte where the bits has to be read
	 * @param ofset
	 *            the start position of the bits in the 8 bit byte
	 * @param len
	 *            the amount of bits that has to be read from the 8 bit byte
	 * @return 32 bit integer containing the bits that has been read out of the
	 *         input byte (data bits are written start with LSB)
	 */
	public static int readBits(byte in, int ofset, int len)
	{
		if(ofset + len > 8 || ofset < 0 || ofset > 7)
		{
			throw (new ArrayIndexOutOfBoundsException());
		}

		int temp = 0;
		// Offset 0 is bit 7. The byte is sign-extended by >>, but the mask keeps only the original
		// bit, since shft stays between 0 and 7.
		int shft = (7 - ofset);
		for(int i = 0; i < len; i++)
		{
			temp <<= 1;
			temp |= ((in >> shft) & 0x01);
			shft--;
		}
		return temp;

	}

	/**
	 * This Method reads selected bits (offset and length) from an byte array
	 * the byte array stays unchanged the coordinates (ofset and length) are
	 * independent from the beginning of the array
	 * 
	 * @param in
	 *            the byte array where the bits has to be read
	 * @param ofset
	 *            the start position of the bits in the byte array
	 * @param len
	 *            the amount of bits that has to be read from the byte array
	 * @return 64 bit long containing the bits that has been read out of the
	 *         input byte array (data bits are written start with LSB)
	 */
	public long readBits(byte[] in, int ofset, int len)
	{
		long temp = 0;
		try
		{ // Bit-/Byte Sicht
			int shft;
			// Bit i lives in in[i / 8], most significant bit first. For {0xA5, 0x0F}, offset 4 and
			// len 8 give 0x50. With len above 64, the earliest bits are shifted out.
			for(int i = ofset; i < len + ofset; i++)
			{
				shft = i / 8;
				temp <<= 1;
				temp |= ((in[shft] >> (7 - i % 8)) & 0x01);
			}
		} catch (Exception ex)
		{
			// An index past the array ends the loop here, and the bits collected so far are
			// returned.
			ex.printStackTrace();
		}
		return (temp);
	}

	/**
	 * Returns signal strength of the received telegram in dBm
	 * 
	 * @return RSSI in dBm
	 */
	public int getSignalStrength()
	{
		// packet is null only after the no-argument constructor. This getter returns 0 then, while
		// the others read packet directly.
		if(packet != null)
		{
			return packet.getRSSI();
		}

		return 0;

	}

	/**
	 * Returns the data length of the received packet. Used to select the coding
	 * of the data part.
	 * 
	 * @return length of the data part
	 */
	public int getDataLength()
	{
		return packet.getDataLength();
	}

	/**
	 * Returns if the Learn Button of the sensor is pressed or not. This
	 * function is used for 4BS telegrams. (see EnOcean data spec).
	 * 
	 * @param argByte
	 *            byte value of the data set that includes the LRN button
	 * @return if learn button is pressed or not
	 */
	public boolean isLearnButtonPressed(int argByte)
	{
		// A clear bit 3 (0x08) marks a teach-in telegram. A data byte of 0x80 counts as teach-in,
		// 0x08 does not.
		if((argByte & 0x08) == 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns the security level of the received packet as String. Only
	 * relevant for a secured packet.
	 * 
	 * @return security level of the packet
	 */
	public String getSecurity()
	{
		return "0x" + CodecUtils.lastTwoHexDigits(securityLevel, 2);
	}

	/**
	 * Returns the destination ID of the packet.
	 * 
	 * @return hex string of the destination ID
	 */
	public String getDestination()
	{
		return "0x" + CodecUtils.toHexString(packet.getDestinationID());
	}

	/**
	 * returns true if the learn Button is pressed
	 * 
	 * @return true if pressed, false if not
	 */
	public boolean isLearnPressed()
	{
		return isLearnPressed;
	}

	/**
	 * returns the sensors data in byte[]
	 * 
	 * @return the data
	 */
	public byte[] getData()
	{
		return packet.getData();

	}

}
