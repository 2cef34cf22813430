package com.lanveza.util;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Class to get the Icons for sensors, output units and other icons.
 * 
 */
public class SensorIcons {

	/** reference to the language properties */
	private static Properties language = AirConfig.getLanguage();

	/** cache icons */
	private static boolean cacheEnabled = true;

	/** sensor icons are buffered in a map */
	private static HashMap<String, BufferedImage> imageCache = new HashMap<String, BufferedImage>();

	/**
	 * loads an certain icon
	 * 
	 * @param filename file name within the image directory
	 * @return an operable and display image
	 */
	private static BufferedImage loadIcon(String filename) {

		// Fallback to Unknown Sensor
		while (null == filename) {
			// A null name is replaced by the unknown-sensor file name from the language
			// properties, so a missing property key still ends in an icon lookup.
			filename = language.getProperty("Filenames.Icons.SensorUNK");
		}

		// disable image cache
		if (!cacheEnabled) {
			// With caching off, every call reads the resource again, and any failure, including a
			// missing file, returns null rather than the unknown-sensor icon that the cached path
			// falls back to.
			try (InputStream imageInStream = openResource("mif", filename)) {
				// ImageIO.read throws IllegalArgumentException on a null stream, which is how a
				// missing resource reaches the catch below.
				return ImageIO.read(imageInStream);
			} catch (Exception e) {
				return null;
			}

		}

		// use IconCache
		return loadCachedIcon(filename);
	}

	/**
	 * Load a specific Icon of the User interface. If the Icon is not in the cache, the Icon is loaded from resources,
	 * put in cache and returned. The cache stores the Images by their filename.
	 * 
	 * @param filename of the icon
	 * @return the Image of the Icon
	 */
	private static BufferedImage loadCachedIcon(String filename) {

		// Fallback to Unknown Sensor
		if (null == filename) {
			// Reached only if this method is called with null directly; loadIcon replaces null
			// before calling it.
			return loadIcon(language.getProperty("Filenames.Icons.SensorUNK"));
		}

		// The cache is keyed by file name, not by property key, so different keys or profiles
		// naming the same file share one image instance. Drawing on a returned image changes it
		// for every later caller.
		BufferedImage image;
		// cache lookup
		if (null == (image = imageCache.get(filename))) {
			// image not found
			try (InputStream imageInStream = openResource("mif", filename)) {
				// A null result from ImageIO.read, when no reader handles the format, is not an
				// exception. It is stored and returned, and because a null entry looks like a
				// miss, the file is read again on the next call.
				image = ImageIO.read(imageInStream);
			} catch (Exception e) {
				// A failed read is not cached, so each later request for the same name tries the
				// resource again before falling back.
				System.out.println("Not found: " + filename);
				// Fallback to Unknown Sensor
				return loadIcon(language.getProperty("Filenames.Icons.SensorUNK"));
			}

			// put the icon in the cache
			imageCache.put(filename, image);

			// load and display icon
			return image;
		}

		// have an image in cache
		return image;
	}

	private static InputStream openResource(String folder, String filename) {

		// The leading slash makes the path absolute on the classpath instead of relative to this
		// class's package. For example, "tko_mt_hub.png" becomes "/mif/tko_mt_hub.png". The result
		// is null when no such resource exists.
		String relPath = "/" + folder + "/" + filename;
		Class<SensorIcons> clazz = SensorIcons.class;
		return clazz.getResourceAsStream(relPath);
	}

	/**
	 * Get the Icon for a certain Sensor Type
	 * 
	 * @param sen the sensor
	 * @return an operable Image
	 */
	public static BufferedImage getSensorIcon(EnoceanSensor sen) {

		// A null sensor or a null profile throws NullPointerException, since a switch on a String
		// does not accept null. Profile matching is case-sensitive.
		String eep = sen.getProfile();
		int subType = sen.getSensorType();

		// Exact profiles are tried before the prefix rules below, so they take precedence. For
		// example, A5-38-07 gets its own icon rather than the A5-38 one, and A5-20-01 gets a valve
		// icon rather than the A5-20 one.
		switch (eep) {
		case "LORA":
			// LoRa
			return loadIcon("tko_sen_lora.png");
		case "D2-14-41":
			// D2-14-41
			return loadIcon("tko_sen_temphum.png");
		case "D2-14-59":
			// D2-14-59
			return loadIcon("tko_sen_temphum.png");
		case "D2-14-53":
			// D2-14-53
			return loadIcon(language.getProperty("Filenames.Icons.SensorLeakage"));
		case "D2-14-54":
			// D2-14-54
			return loadIcon(language.getProperty("Filenames.Icons.SensorLeakage"));
		case "D2-29-02":
			// D2-29-02
			return loadIcon(language.getProperty("Filenames.Icons.Sensor13Board"));
		case "D2-29-03":
			// D2-29-03
			return loadIcon(language.getProperty("Filenames.Icons.Sensor3Channel"));
		case "D2-29-04":
			// D2-29-04
			return loadIcon(language.getProperty("Filenames.Icons.Sensor10Channel"));
		case "D2-29-05":
			// D2-29-05
			return loadIcon(language.getProperty("Filenames.Icons.Sensor14Board"));
		case "D2-29-08":
		case "D2-29-09":
			// D2-29-08
			// D2-29-09
			return loadIcon(language.getProperty("Filenames.Icons.SensorRPW"));
		case "D2-29-0A":
			// D2-29-0A
			return loadIcon(language.getProperty("Filenames.Icons.Sensor290A.0"));
		// This profile shares the D2-29-0A icon keys, and only subtype 1 selects the .1 variant.
		case "D2-29-0E":
			// D2-29-0E
			switch (subType) {
			case 1:
				return loadIcon(language.getProperty("Filenames.Icons.Sensor290A.1"));
			default:
				return loadIcon(language.getProperty("Filenames.Icons.Sensor290A.0"));
			}

		case "D2-29-06":
		case "D2-29-07":
		case "D2-29-0F":
			// D2-29-06
			// D2-29-07
			// D2-29-0F
			switch (subType) {
			case 1:
				return loadIcon(language.getProperty("Filenames.Icons.Sensor2906_7.1"));
			default:
				return loadIcon(language.getProperty("Filenames.Icons.Sensor2906_7.0"));
			}

		case "D2-29-11":
			// D2-29-11
			return loadIcon(language.getProperty("Filenames.Icons.Sensor2911.0"));
		case "D2-29-13":
		case "D2-29-10":
			// D2-29-13
			// D2-29-10
			return loadIcon(language.getProperty("Filenames.Icons.SensorMEStstat"));
		case "D2-29-12":
		case "D2-29-15":
			// D2-29-12
			// D2-29-15
			return loadIcon(language.getProperty("Filenames.Icons.SensorCUBE"));
		case "D2-29-01":
			// D2-29-01
			return loadIcon(language.getProperty("Filenames.Icons.SensorMEStstat"));
		case "D2-32-00":
			// D2-32-00
			return loadIcon(language.getProperty("Filenames.Icons.SensorD232.0"));
		case "D2-32-01":
			// D2-32-01
			return loadIcon(language.getProperty("Filenames.Icons.SensorD232.1"));
		case "D2-32-02":
			// D2-32-02
			return loadIcon(language.getProperty("Filenames.Icons.SensorD232.2"));

		case "D1-50-01":
			// D1-50-01
			return loadIcon("tko_sen_wai.png");
		case "D2-11-01":
		case "D2-11-02":
		case "D2-11-03":
		case "D2-11-04":
		case "D2-11-05":
		case "D2-11-06":
		case "D2-11-07":
		case "D2-11-08":
		case "D2-FE-FE":
			// SR06 icon
			return loadIcon(language.getProperty("Filenames.Icons.SensorSR06"));

		case "D2-11-10":
			// D2-11-10
			return loadIcon(language.getProperty("Filenames.Icons.SensorJoy"));


		// Subtypes 0 to 5 have their own icons. Any other subtype uses the SR06 icon, not the
		// unknown-sensor one.
		case "FF-FF-00":
			// Software Sensor
			switch (subType) {

			case 1:
				return loadIcon(language.getProperty("Filenames.Icons.SensorSoftware_HeatLimit"));
			case 2:
				return loadIcon(language.getProperty("Filenames.Icons.SensorSoftware_CoolLimit"));
			case 3:
				return loadIcon(language.getProperty("Filenames.Icons.SensorSoftware_Comfort"));
			case 4:
				return loadIcon(language.getProperty("Filenames.Icons.SensorSoftware_UpLimit"));
			case 5:
				return loadIcon(language.getProperty("Filenames.Icons.SensorSoftware_DownLimit"));
			case 0:
				return loadIcon(language.getProperty("Filenames.Icons.SensorSoftware"));
			default:
				return loadIcon(language.getProperty("Filenames.Icons.SensorSR06"));
			}

		case "FF-00-01":
			// FF-00-01
			return loadIcon("tko_sen_px.png");

		case "A5-38-07":
			// A5-38-07
			return loadIcon(language.getProperty("Filenames.Icons.SensorA53807"));
		case "A5-38-05":
			// A5-38-05
			return loadIcon(language.getProperty("Filenames.Icons.SensorA53805"));
		case "A5-38-09":
			// A5-38-09
			return loadIcon(language.getProperty("Filenames.Icons.SensorA53809"));
		case "A5-38-08":
			// A5-38-08
			return loadIcon(language.getProperty("Filenames.Icons.SensorDimmer"));
		// Output sensors of these profiles get the second valve icon, and all others get the
		// first.
		case "A5-20-01":
		case "A5-20-06":
			// A5-20-01
			// A5-20-06
			// output units
			if (sen.isOutputSensor()) {
				return loadIcon(language.getProperty("Filenames.Icons.SensorValve2"));
			}
			return loadIcon(language.getProperty("Filenames.Icons.SensorValve1"));
		case "A5-30-01":
			// A5-30-01
			return loadIcon(language.getProperty("Filenames.Icons.SensorLeakage"));

			// Doors
		case "D5-00-01":
			// Unlisted subtypes use SensorDefault here, not the unknown-sensor icon.
			switch (subType) {
			case 0:
				return loadIcon(language.getProperty("Filenames.Icons.SensorD5"));
			case 1:
				return loadIcon(language.getProperty("Filenames.Icons.SensorDoor1"));
			case 2:
				return loadIcon(language.getProperty("Filenames.Icons.SensorDoor2"));
			case 3:
				return loadIcon(language.getProperty("Filenames.Icons.SensorDoor3"));
			default:
				return loadIcon(language.getProperty("Filenames.Icons.SensorDefault"));
			}

		case "D1-02-01":
			// D1-02-01
			return loadIcon(language.getProperty("Filenames.Icons.SensorThanos"));

		case "D1-02-02":
			// D1-02-02
			return loadIcon(language.getProperty("Filenames.Icons.SensorThanosR"));

		case "F6-01-01":
			// F6-01-01
			return loadIcon(language.getProperty("Filenames.Icons.SensorRockerButton"));
		case "F6-02-01":
			// F6-02-01
			switch (subType) {
			case 0:
				return loadIcon(language.getProperty("Filenames.Icons.SensorRocker_A_EUR"));
			case 1:
				return loadIcon(language.getProperty("Filenames.Icons.SensorRocker_B_EUR"));
			case 2:
				return loadIcon(language.getProperty("Filenames.Icons.SensorToggle_B1_EUR"));
			case 3:
				return loadIcon(language.getProperty("Filenames.Icons.SensorToggle_B0_EUR"));
			case 4:
				return loadIcon(language.getProperty("Filenames.Icons.SensorToggle_A1_EUR"));
			case 5:
				return loadIcon(language.getProperty("Filenames.Icons.SensorToggle_A0_EUR"));
			default:
				return loadIcon(language.getProperty("Filenames.Icons.SensorDefault"));
			}
		case "F6-02-02":
			// F6-02-02
			switch (subType) {
			case 0:
				return loadIcon(language.getProperty("Filenames.Icons.SensorRocker_A_US"));
			case 1:
				return loadIcon(language.getProperty("Filenames.Icons.SensorRocker_B_US"));
			case 2:
				return loadIcon(language.getProperty("Filenames.Icons.SensorToggle_B1_US"));
			case 3:
				return loadIcon(language.getProperty("Filenames.Icons.SensorToggle_B0_US"));
			case 4:
				return loadIcon(language.getProperty("Filenames.Icons.SensorToggle_A1_US"));
			case 5:
				return loadIcon(language.getProperty("Filenames.Icons.SensorToggle_A0_US"));
			default:
				return loadIcon(language.getProperty("Filenames.Icons.SensorDefault"));
			}
		case "F6-02-03":
			// F6-02-03
			return loadIcon(language.getProperty("Filenames.Icons.SensorSwitch_Type3"));
		// Subtypes 0 and 1 have their own icons, and any other value shares the F6-03 icon.
		case "F6-02-04":
			// F6-02-04
			switch (subType) {
			case 0:
				return loadIcon(language.getProperty("Filenames.Icons.SensorRocker_A_ERP2"));
			case 1:
				return loadIcon(language.getProperty("Filenames.Icons.SensorRocker_B_ERP2"));
			default:
				return loadIcon(language.getProperty("Filenames.Icons.SensorRockerERP4"));
			}
		case "F6-03-01":
		case "F6-03-02":
		case "F6-03-03":
			// F6-03-01
			// F6-03-03
			// F6-03-02
			return loadIcon(language.getProperty("Filenames.Icons.SensorRockerERP4"));

		case "F6-04-01":
			// F6-04-01
			return loadIcon(language.getProperty("Filenames.Icons.SensorKeyCard"));
		case "F6-04-02":
			// F6-04-02
			return loadIcon(language.getProperty("Filenames.Icons.SensorKeyCard"));
		case "F6-05-00":
			// F6-05-00 (Wind)
			return loadIcon(language.getProperty("Filenames.Icons.SensorWind"));
		case "F6-05-01":
			// F6-05-01
			return loadIcon(language.getProperty("Filenames.Icons.SensorLeakage"));
		case "F6-10-00":
		case "F6-10-01":
			// F6-10-01
			// F6-10-00
			return loadIcon(language.getProperty("Filenames.Icons.SensorHandle"));
		case "F6-05-02":
			// F6-05-02
			return loadIcon(language.getProperty("Filenames.Icons.SensorSmoke"));
		}

		// no exact profile match: select by profile prefix
		if (eep.startsWith("A5-02")) {
			// Subtype 0 and any value above 5 both use the generic A5-02 icon.
			switch (subType) {
			case 0x00:
				return loadIcon(language.getProperty("Filenames.Icons.SensorA502"));
			case 0x01:
				return loadIcon(language.getProperty("Filenames.Icons.SensorPipe"));
			case 0x02:
				return loadIcon(language.getProperty("Filenames.Icons.SensorTemp_C_O"));
			case 0x03:
				return loadIcon(language.getProperty("Filenames.Icons.SensorRetAir"));
			case 0x04:
				return loadIcon(language.getProperty("Filenames.Icons.SensorSupAir"));
			case 0x05:
				return loadIcon(language.getProperty("Filenames.Icons.SensorOutdoor"));
			default:
				return loadIcon(language.getProperty("Filenames.Icons.SensorA502"));
			}
		} else

			// A5-04
			if (eep.startsWith("A5-04")) {
				switch (subType) {
				case 0x02:
					return loadIcon(language.getProperty("Filenames.Icons.SensorTempHum_C_O"));
				default:
					return loadIcon(language.getProperty("Filenames.Icons.SensorA504"));
				}

			} else

				// A5-05
				if (eep.startsWith("A5-05")) {
					return loadIcon(language.getProperty("Filenames.Icons.SensorA505"));
				} else

					// A5-06
					if (eep.startsWith("A5-06")) {
						return loadIcon(language.getProperty("Filenames.Icons.SensorA506"));
					} else

						// A5-07
						if (eep.startsWith("A5-07")) {
							if (sen.getSensorType() == 0) {
								return loadIcon(language.getProperty("Filenames.Icons.SensorA507CO"));
							}
							return loadIcon(language.getProperty("Filenames.Icons.SensorA507"));
						} else

							// A5-08
							if (eep.startsWith("A5-08")) {
								switch (subType) {
								case 0x02:
									return loadIcon(language.getProperty("Filenames.Icons.SensorMulti_C_O"));
								default:
									return loadIcon(language.getProperty("Filenames.Icons.SensorA508"));
								}
							} else

								// A5-09
								if (eep.startsWith("A5-09")) {
									return loadIcon(language.getProperty("Filenames.Icons.SensorA509"));
								} else

									// A5-10
									if (eep.startsWith("A5-10")) {
										switch (subType) {
										case 0x02:
											return loadIcon(language.getProperty("Filenames.Icons.SensorRoomOP_C_O"));
										case 0x0C:
											return loadIcon(language.getProperty("Filenames.Icons.SensorMulti"));
										default:
											return loadIcon(language.getProperty("Filenames.Icons.SensorA510"));
										}

									} else

										// A5-11
										if (eep.startsWith("A5-11")) {
											return loadIcon(language.getProperty("Filenames.Icons.SensorA511"));
										} else

											// A5-12
											if (eep.startsWith("A5-12")) {
												return loadIcon(language.getProperty("Filenames.Icons.SensorA512"));
											} else

												// A5-13
												if (eep.startsWith("A5-13")) {
													return loadIcon(language.getProperty("Filenames.Icons.SensorA513"));
												} else

													// A5-20
													if (eep.startsWith("A5-20")) {
														return loadIcon(language.getProperty("Filenames.Icons.SensorA520"));
													} else

														// A5-30
														if (eep.startsWith("A5-30")) {
															return loadIcon(language.getProperty("Filenames.Icons.SensorA530"));
														} else

															// A5-37
															if (eep.startsWith("A5-37")) {
																return loadIcon(language.getProperty("Filenames.Icons.SensorA537"));
															} else

																// A5-38
																if (eep.startsWith("A5-38")) {
																	return loadIcon(language.getProperty("Filenames.Icons.SensorA538"));
																} else

																	// D2-10
																	if (eep.startsWith("D2-10")) {
																		// This test must stay ahead of the plain D2 test
																		// below, which would otherwise claim every D2-10
																		// profile.
																		return loadIcon(language.getProperty("Filenames.Icons.SensorRBW"));
																	} else

																		if (eep.startsWith("D2")) {
																			// All Other Variable Length Data
																			return loadIcon(language.getProperty("Filenames.Icons.SensorVLD"));
																		} else
																			// D1-30-1
																			if (eep.startsWith("D1-30-1")) {
																				// startsWith also matches longer profiles, so
																				// "D1-30-1" covers "D1-30-10" through "D1-30-1F" as
																				// well.
																				return loadIcon(language.getProperty("Filenames.Icons.SensorBQS"));
																			} else
																			// D1-30-2
																			if (eep.startsWith("D1-30-2")) {
																				return loadIcon(language.getProperty("Filenames.Icons.SensorBQR"));
																			} else
																			// D1-30-3
																			if (eep.startsWith("D1-30-3")) {
																				return loadIcon(language.getProperty("Filenames.Icons.SensorBFP"));
																			} else
																			// D1-30-4
																			if (eep.startsWith("D1-30-4")) {
																				return loadIcon(language.getProperty("Filenames.Icons.SensorBB"));
																			} else
																			// D1-30-5
																			if (eep.startsWith("D1-30-5")) {
																				return loadIcon(language.getProperty("Filenames.Icons.SensorBWAI"));
																			} else
																			// D1
																			if (eep.startsWith("D1")) {
																				// This test runs only after the D1-30-x tests, which
																				// it would otherwise shadow.
																				return loadIcon(language.getProperty("Filenames.Icons.SensorMSC"));
																			} else {
																				// When no prefix matched, the ORG byte decides.
																				// Values other than these six fall through to the
																				// unknown-sensor icon.
																				switch (sen.getOrgByte()) {
																				case 0xA5:
																					return loadIcon(
																					language.getProperty("Filenames.Icons.Sensor4BS"));

																				case 0xD1:
																					return loadIcon(
																					language.getProperty("Filenames.Icons.SensorMSC"));

																				case 0xD2:
																					return loadIcon(
																					language.getProperty("Filenames.Icons.SensorVLD"));

																				case 0xD4:
																					return loadIcon(
																					language.getProperty("Filenames.Icons.SensorUTE"));

																				case 0xD5:
																					return loadIcon(
																					language.getProperty("Filenames.Icons.Sensor1BS"));

																				case 0xF6:
																					return loadIcon(
																					language.getProperty("Filenames.Icons.SensorRPS"));
																				}
																			}
		// Unknown Sensor
		return loadIcon(language.getProperty("Filenames.Icons.SensorUNK"));
	}

	/**
	 * returns the Image of the main Gateway
	 * 
	 * @return the Image
	 */
	public static BufferedImage getTkoIcon() {
		return loadIcon("tko_mt_tko.png");
	}
	/**
	 * returns the Image of the LoraStick Gateway
	 * 
	 * @return the Image
	 */
	public static BufferedImage getLoraIcon() {
		return loadIcon("tko_sen_lora.png");
	}

	/**
	 * returns the Image of the Enocean Interface
	 * 
	 * @return the Image
	 */
	public static BufferedImage getVtxIcon() {
		return loadIcon("tko_mt_vtx.png");
	}

	/**
	 * returns the Image of a Hub
	 * 
	 * @return the Image
	 */
	public static BufferedImage getHubIcon() {
		return loadIcon("tko_mt_hub.png");
	}

	/**
	 * returns the Image of a unknown Sensor
	 * 
	 * @return the Image
	 */
	public static BufferedImage getUndefinedSensorIcon() {
		// This uses the SensorUndefined key, which is separate from the SensorUNK fallback used
		// elsewhere.
		return loadIcon(language.getProperty("Filenames.Icons.SensorUndefined"));
	}

	// System Icons

	/**
	 * returns the Image of the HDD Icon
	 * 
	 * @return the Image
	 */
	public static BufferedImage getHddIcon() {
		return loadIcon(language.getProperty("Filenames.Icons.btn_HDD"));
	}

	/**
	 * returns the Image of the Close Icon
	 * 
	 * @return the Image
	 */
	public static BufferedImage getCloseIcon() {
		return loadIcon(language.getProperty("Filenames.Icons.btn_Close"));
	}

	/**
	 * get the Icon for a certain device
	 * 
	 * @param devId Id of the Driver/Device
	 * @param stage stage index, ignored if negative
	 * @param isDevice driver or device
	 * @param slave use the locked variant of the device icon
	 * @return an operable Image
	 */
	public static BufferedImage getDeviceIcon(final int devId, final int stage, boolean isDevice, boolean slave) {
		// Key examples: devId 12, stage 2, device, slave gives
		// "Filenames.Icons.12.device.2.locked". A negative stage omits the stage part. A driver
		// gives "Filenames.Icons.12.driver" and ignores stage and slave.
		try {
			// resolve filename
			String fileId = "Filenames.Icons." + devId;
			// choose device or driver
			if (isDevice) {
				fileId += ".device";
				// choose stage
				if (stage >= 0) {
					fileId += "." + stage;
				}
				// choose locked state
				if (slave) {
					fileId += ".locked";
				}
			} else {
				// add the driver suffix
				fileId += ".driver";
			}
			// get the icon
			BufferedImage icon = loadIcon(language.getProperty(fileId));
			// A missing key already falls back to the unknown-sensor name inside loadIcon, so null
			// here comes only from a failed or unreadable image read. That case and any exception
			// both fall back to the unknown-sensor icon.
			if (null != icon) {
				return icon;
			}
		} catch (Exception e) {
			// undefined device
		}
		return loadIcon(language.getProperty("Filenames.Icons.SensorUNK"));
	}

	/**
	 * Get an icon by file name within the image folder
	 * 
	 * @param filename
	 * @return Icon
	 */
	public static BufferedImage getIcon(String filename) {
		// A null name yields the unknown-sensor icon.
		return loadIcon(filename);
	}

	/**
	 * Get the OEM software icon
	 * 
	 * @return the Image
	 */
	public static BufferedImage getOemSoftwareIcon() {
		return loadIcon(language.getProperty("Filenames.Icons.OEMSoftwareIcon"));
	}

	/**
	 * Get the Filter Icon (depending on the type and value)
	 * 
	 * @param filter
	 * @param value
	 * @return icon
	 */
	public static BufferedImage getFilterIcon(final byte filter, final byte value) {
		switch (filter) {
		case 0x04: // Destination
			// The cast is needed because byte is signed: (byte) 0xC0 is -64, while a bare 0xC0 is
			// the int 192 and never equals a byte. Any value other than 0xC0 shows the block icon.
			if (value == (byte) 0xC0) {
				// Accept
				return loadIcon(language.getProperty("Filenames.Icons.FilterDestination.Apply"));
			}
			// Block
			return loadIcon(language.getProperty("Filenames.Icons.FilterDestination.Block"));

		case 0x03: // RORG
			if (value == (byte) 0xC0) {
				// Accept
				return loadIcon(language.getProperty("Filenames.Icons.FilterRORG.Apply"));
			}
			// Block
			return loadIcon(language.getProperty("Filenames.Icons.FilterRORG.Block"));

		case 0x02: // Signal
			if (value == (byte) 0xC0) {
				// Accept
				return loadIcon(language.getProperty("Filenames.Icons.FilterSignalStrength.Apply"));
			}
			// Block
			return loadIcon(language.getProperty("Filenames.Icons.FilterSignalStrength.Block"));

		case 0x01: // Source
			if (value == (byte) 0xC0) {
				// Accept
				return loadIcon(language.getProperty("Filenames.Icons.FilterSource.Apply"));
			}
			// Block
			return loadIcon(language.getProperty("Filenames.Icons.FilterSource.Block"));
		}

		// Filter types other than 1 to 4 return null, not the unknown-sensor icon, so callers must
		// handle a missing image.
		return null;
	}

	/**
	 * Get a certain Icon from the language files
	 * 
	 * @param key
	 * @return the Icon
	 */
	public static BufferedImage getIconByKey(String key) {
		// An absent key gives null from getProperty, which loadIcon turns into the unknown-sensor
		// icon.
		return loadIcon(language.getProperty(key));
	}

}
