/*
 * Reads an XML profile catalogue from the airConfig folder in the user's home directory with the
 * DOM parser and registers what it finds in DeviceVectors. loadEepProfiles builds one
 * ProfileDefinition per translation element, fills it with field objects chosen by each
 * datafield's numeric type, and only after all profiles are added calls fixProfileOffsets and then
 * numberProfileIndices. loadA502Ranges and loadA504Fields reread the Celsius file and turn A5-02
 * and A5-04 entries into SR65TProfile range records. The three register methods add fixed F6 and
 * D5 profile lists with localized texts and finish with splitRorgTypes.
 */
package com.lanveza.util;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;
import com.lanveza.eep.field.AnalogObject;
import com.lanveza.eep.field.FloatObject;
import com.lanveza.eep.field.IntegerObject;
import com.lanveza.eep.field.LongObject;
import com.lanveza.eep.field.RecordListObject;
import com.lanveza.eep.field.StringObject;
import com.lanveza.eep.field.TextRecord;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.TKO.SR65TProfile;
import com.lanveza.gui.AirConfig;

import java.io.File;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class EepProfileLoader {
	/**
	 * Resolved once, when the class is initialized, and read by the three register methods; a key
	 * missing from these properties makes getProperty return null, and that null is passed into
	 * the ProfileDefinition.
	 */
	private static Properties language = AirConfig.getLanguage();

	public static void loadEepProfiles() {
		// Added before the file is opened, so this generic 4BS entry is registered even when the
		// XML cannot be read or parsed.
		DeviceVectors.addEepProfile(new ProfileDefinition("4BS", "4BS Message",
				"unidentified"));
		String datapath = System.getProperty("user.home") + "/airConfig/eep_c.xml";
		// The Fahrenheit flag only selects which catalogue file loadEepProfiles reads; the two
		// range loaders below always read the Celsius file.
		if (AppSettings.fahrenheit)
			datapath = System.getProperty("user.home") + "/airConfig/eep_f.xml";
		// Declared outside the try block so that the catch block can report the description of the
		// last profile that was built before a failure.
		ProfileDefinition profile = null;
		try {
			File fXmlFile = new File(datapath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			// Stops the parser from loading external general and parameter entities named in the
			// file; a factory that does not support either feature throws here, and the catch
			// below ends the load before any file profile is registered.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			// Merges adjacent text nodes so that every getTextContent call below sees one value
			// per element.
			doc.getDocumentElement().normalize();
			// Only the first version element is read. If it or its versionnr child is missing, the
			// null dereference jumps to the catch block and no profile from the file is
			// registered.
			Element e = (Element) doc.getElementsByTagName("version").item(0);
			String versionNr = e.getElementsByTagName("versionnr").item(0)
					.getTextContent();
			AppSettings.parseFirmwareVersion(versionNr);
			// Each translation element describes one profile. getElementsByTagName searches all
			// descendants, so every item(0) lookup on tNode returns the first match in document
			// order, which can sit inside a datafield.
			NodeList nList = doc.getElementsByTagName("translation");
			for (int i = 0; i < nList.getLength(); i++) {
				Node nNode = nList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element tNode = (Element) nNode;
					String profileId = tNode.getElementsByTagName("profile")
							.item(0).getTextContent();
					String title = tNode.getElementsByTagName("title").item(0)
							.getTextContent();
					// Because the search covers descendants, the profile's description must appear
					// before any datafield description. Otherwise a field's text is taken as the
					// profile description.
					String desc = tNode.getElementsByTagName("description")
							.item(0).getTextContent();
					profile = new ProfileDefinition(profileId, title, desc);
					// The direction element is optional; when it is present, its integer text
					// becomes the profile offset, and a value that is not a whole number aborts
					// the load.
					if (tNode.getElementsByTagName("direction").item(0) != null) {
						String profileDirection = tNode
								.getElementsByTagName("direction").item(0)
								.getTextContent();
						profile.setOffset(Integer.parseInt(profileDirection));
					}
					NodeList nMList = tNode
							.getElementsByTagName("multi_message");
					// Each multi_message needs integer id, offset and size elements, and is set
					// in document order, so the last one counts.
					for (int j = 0; j < nMList.getLength(); j++) {
						Node nMNode = nMList.item(j);
						if (nMNode.getNodeType() == Node.ELEMENT_NODE) {
							Element mNode = (Element) nMNode;
							String groupIdSr = mNode
									.getElementsByTagName("multi_message_id")
									.item(0).getTextContent();
							String groupOffSr = mNode
									.getElementsByTagName(
											"multi_message_offset").item(0)
									.getTextContent();
							String groupLenSr = mNode
									.getElementsByTagName("multi_message_size")
									.item(0).getTextContent();
							profile.setMultiMessage(
									Integer.parseInt(groupIdSr),
									Integer.parseInt(groupOffSr),
									Integer.parseInt(groupLenSr));
						}
					}
					// The id and type elements are required in every datafield, and the type
					// selects the field class. Values outside 0 to 5 match no case, so such a
					// field is dropped without any message.
					NodeList nFList = tNode.getElementsByTagName("datafield");
					for (int k = 0; k < nFList.getLength(); k++) {
						Node nFNode = nFList.item(k);
						if (nFNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fNode = (Element) nFNode;
							String idString = fNode
									.getElementsByTagName("id").item(0)
									.getTextContent();
							int id = Integer.parseInt(idString);
							String typeString = fNode
									.getElementsByTagName("type").item(0)
									.getTextContent();
							int type = Integer.parseInt(typeString);
							switch (type) {
							// A single-bit field: the size is fixed at 1 regardless of the file,
							// and the on and off texts are kept in the object's name and note.
							case 0: {
								String bitofString = fNode
										.getElementsByTagName("bitoffset")
										.item(0).getTextContent();
								int bitof = Integer.parseInt(bitofString);
								String objTypeString = fNode
										.getElementsByTagName("ObjectType")
										.item(0).getTextContent();
								ObjectType objT = new ObjectType(
										Integer.parseInt(objTypeString));
								String description = fNode
										.getElementsByTagName("description")
										.item(0).getTextContent();
								String bvalon = fNode
										.getElementsByTagName("bvalue_text_on")
										.item(0).getTextContent();
								String bvaloff = fNode
										.getElementsByTagName(
												"bvalue_text_off").item(0)
										.getTextContent();
								// The on text goes into name and the off text into note, so any
								// reader of this StringObject must take the labels from those two
								// properties.
								StringObject o = new StringObject(id, bitof, 1,
										objT, description);
								o.setName(bvalon);
								o.setNote(bvaloff);
								profile.addField(o);
								break;
							}
							// Integer field. min is stored through setCount and max through
							// setMax, and both are parsed as int, so a value such as 1.5 throws
							// and stops the whole load.
							case 1: {
								String bitofString = fNode
										.getElementsByTagName("bitoffset")
										.item(0).getTextContent();
								int bitof = Integer.parseInt(bitofString);
								String bitsString = fNode
										.getElementsByTagName("bitsize").item(0)
										.getTextContent();
								int bits = Integer.parseInt(bitsString);
								String objTypeString = fNode
										.getElementsByTagName("ObjectType")
										.item(0).getTextContent();
								ObjectType objT = new ObjectType(
										Integer.parseInt(objTypeString));
								String description = fNode
										.getElementsByTagName("description")
										.item(0).getTextContent();
								// The startvalue and endvalue results are discarded here. Both
								// elements must still exist, because a missing one leaves item(0)
								// null and the call throws.
								fNode.getElementsByTagName("startvalue")
										.item(0).getTextContent();
								fNode.getElementsByTagName("endvalue")
										.item(0).getTextContent();
								String minString = fNode
										.getElementsByTagName("min").item(0)
										.getTextContent();
								int count = Integer.parseInt(minString);
								String maxString = fNode
										.getElementsByTagName("max").item(0)
										.getTextContent();
								int max = Integer.parseInt(maxString);
								String engunitString = fNode
										.getElementsByTagName(
												"EngineeringUnits").item(0)
										.getTextContent();
								EngineeringUnits engunits = new EngineeringUnits(
										Integer.parseInt(engunitString));
								IntegerObject o = new IntegerObject(id, bitof,
										bits, objT, description);
								o.setCount(count);
								o.setMax(max);
								o.setUnits(engunits);
								profile.addField(o);
								break;
							}
							// Float field. min becomes the object's value and max its scale, and
							// both are parsed with Float.parseFloat.
							case 2: {
								String bitofString = fNode
										.getElementsByTagName("bitoffset")
										.item(0).getTextContent();
								int bitof = Integer.parseInt(bitofString);
								String bitsString = fNode
										.getElementsByTagName("bitsize").item(0)
										.getTextContent();
								int bits = Integer.parseInt(bitsString);
								String objTypeString = fNode
										.getElementsByTagName("ObjectType")
										.item(0).getTextContent();
								ObjectType objT = new ObjectType(
										Integer.parseInt(objTypeString));
								String description = fNode
										.getElementsByTagName("description")
										.item(0).getTextContent();
								fNode.getElementsByTagName("startvalue")
										.item(0).getTextContent();
								fNode.getElementsByTagName("endvalue")
										.item(0).getTextContent();
								String minString = fNode
										.getElementsByTagName("min").item(0)
										.getTextContent();
								float value = Float.parseFloat(minString);
								String maxString = fNode
										.getElementsByTagName("max").item(0)
										.getTextContent();
								float scale = Float.parseFloat(maxString);
								String engunitString = fNode
										.getElementsByTagName(
												"EngineeringUnits").item(0)
										.getTextContent();
								EngineeringUnits engunits = new EngineeringUnits(
										Integer.parseInt(engunitString));
								FloatObject o = new FloatObject(id, bitof,
										bits, objT, description);
								o.setValue(value);
								o.setScale(scale);
								o.setUnits(engunits);
								profile.addField(o);
								break;
							}
							// Long field. min is stored as the timestamp and max as the duration,
							// and both are parsed as long.
							case 3: {
								String bitofString = fNode
										.getElementsByTagName("bitoffset")
										.item(0).getTextContent();
								int bitof = Integer.parseInt(bitofString);
								String bitsString = fNode
										.getElementsByTagName("bitsize").item(0)
										.getTextContent();
								int bits = Integer.parseInt(bitsString);
								String objTypeString = fNode
										.getElementsByTagName("ObjectType")
										.item(0).getTextContent();
								ObjectType objT = new ObjectType(
										Integer.parseInt(objTypeString));
								String description = fNode
										.getElementsByTagName("description")
										.item(0).getTextContent();
								fNode.getElementsByTagName("startvalue")
										.item(0).getTextContent();
								fNode.getElementsByTagName("endvalue")
										.item(0).getTextContent();
								String minString = fNode
										.getElementsByTagName("min").item(0)
										.getTextContent();
								long timestamp = Long.parseLong(minString);
								String maxString = fNode
										.getElementsByTagName("max").item(0)
										.getTextContent();
								long duration = Long.parseLong(maxString);
								String engunitString = fNode
										.getElementsByTagName(
												"EngineeringUnits").item(0)
										.getTextContent();
								EngineeringUnits engunits = new EngineeringUnits(
										Integer.parseInt(engunitString));
								LongObject o = new LongObject(id, bitof, bits,
										objT, description);
								o.setTimestamp(timestamp);
								o.setDuration(duration);
								o.setUnits(engunits);
								profile.addField(o);
								break;
							}
							// Analog field. min and max are kept as strings until the object
							// exists and are then parsed as doubles into its range.
							case 4: {
								String bitofString = fNode
										.getElementsByTagName("bitoffset")
										.item(0).getTextContent();
								int bitof = Integer.parseInt(bitofString);
								String bitsString = fNode
										.getElementsByTagName("bitsize").item(0)
										.getTextContent();
								int bits = Integer.parseInt(bitsString);
								String objTypeString = fNode
										.getElementsByTagName("ObjectType")
										.item(0).getTextContent();
								ObjectType objT = new ObjectType(
										Integer.parseInt(objTypeString));
								String description = fNode
										.getElementsByTagName("description")
										.item(0).getTextContent();
								fNode.getElementsByTagName("startvalue")
										.item(0).getTextContent();
								fNode.getElementsByTagName("endvalue")
										.item(0).getTextContent();
								String minString = fNode.getElementsByTagName("min").item(0)
										.getTextContent();
								String maxString = fNode.getElementsByTagName("max").item(0)
										.getTextContent();
								String engunitString = fNode
										.getElementsByTagName(
												"EngineeringUnits").item(0)
										.getTextContent();
								EngineeringUnits engunits = new EngineeringUnits(
										Integer.parseInt(engunitString));
								AnalogObject o = new AnalogObject(id, bitof,
										bits, objT, description);
								o.setMin(Double.parseDouble(minString));
								o.setMax(Double.parseDouble(maxString));
								o.setUnits(engunits);
								profile.addField(o);
								break;
							}
							// Enumerated field. The object is created first, and then every item
							// of every enum element below this datafield is appended to it as a
							// TextRecord.
							case 5: {
								String bitofString = fNode
										.getElementsByTagName("bitoffset")
										.item(0).getTextContent();
								int bitof = Integer.parseInt(bitofString);
								String bitsString = fNode
										.getElementsByTagName("bitsize").item(0)
										.getTextContent();
								int bits = Integer.parseInt(bitsString);
								String objTypeString = fNode
										.getElementsByTagName("ObjectType")
										.item(0).getTextContent();
								ObjectType objT = new ObjectType(
										Integer.parseInt(objTypeString));
								String description = fNode
										.getElementsByTagName("description")
										.item(0).getTextContent();
								RecordListObject o = new RecordListObject(id,
										bitof, bits, objT, description);
								NodeList nTL = fNode
										.getElementsByTagName("enum");
								for (int l = 0; l < nTL.getLength(); l++) {
									Node nLNode = nTL.item(l);
									// No node-type check is needed before these casts, because
									// getElementsByTagName only returns Element nodes.
									Element lNode = (Element) nLNode;
									NodeList nLL = lNode
											.getElementsByTagName("item");
									for (int m = 0; m < nLL.getLength(); m++) {
										Node nIt = nLL.item(m);
										Element iNode = (Element) nIt;
										String tString = iNode
												.getElementsByTagName(
														"evalue_index").item(0)
												.getTextContent();
										int index = Integer.parseInt(tString);
										tString = iNode
												.getElementsByTagName(
														"evalue_from").item(0)
												.getTextContent();
										int from = Integer.parseInt(tString);
										tString = iNode
												.getElementsByTagName(
														"evalue_to").item(0)
												.getTextContent();
										int to = Integer.parseInt(tString);
										tString = iNode
												.getElementsByTagName(
														"evalue_text").item(0)
												.getTextContent();
										// Records are added in document order. Each record carries
										// its index, the from and to values and the display text.
										// For example, an item with index 0, from 0, to 0 and text
										// "Off" gives TextRecord(0, 0, 0, "Off").
										o.addRecord(new TextRecord(index, from,
												to, tString));
									}
								}
								profile.addField(o);
								break;
								}
							}
						}
					}
					// A profile is registered only after all of its fields have parsed. An
					// exception part way through drops that profile and every translation after
					// it, while profiles registered earlier stay in DeviceVectors.
					DeviceVectors.addEepProfile(profile);
				}
			}
			// These two calls run once, after every profile is registered, and in this order. A
			// parse failure skips both, so neither offsets nor indices are adjusted for that run.
			DeviceVectors.fixProfileOffsets();
			DeviceVectors.numberProfileIndices();
		} catch (Exception spe) {
			// Reports the last profile that was built, which may already be registered if the
			// failure came between profiles; an empty string is printed when the failure came
			// before the first translation.
			System.out.println("Error Reading XML: "
					+ (profile != null ? profile.getDescription() : ""));
			spe.printStackTrace();
		}
	}

	/**
	 * Derives one SR65TProfile per translation whose profile id starts with "A5-02" and registers
	 * it with addSensorType. The first startvalue, endvalue, min and max found anywhere under that
	 * translation are used.
	 */
	public static void loadA502Ranges() {
		try {
			// Always the Celsius file, whatever the Fahrenheit setting, so the stored ranges are
			// in Celsius.
			String datapath = System.getProperty("user.home") + "/airConfig/eep_c.xml";
			File fXmlFile = new File(datapath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			doc.getDocumentElement().normalize();
			NodeList nList = doc.getElementsByTagName("translation");
			for (int i = 0; i < nList.getLength(); i++) {
				Node nNode = nList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element tNode = (Element) nNode;
					String profileId = tNode.getElementsByTagName("profile")
							.item(0).getTextContent();
					if (profileId.startsWith("A5-02")) {
						String startString = tNode
								.getElementsByTagName("startvalue").item(0)
								.getTextContent();
						// All four values are required. A missing or non-numeric one throws, and
						// the outer catch ends the whole scan, so later A5-02 entries are not
						// registered.
						int startvalue = Integer.parseInt(startString);
						String endString = tNode
								.getElementsByTagName("endvalue").item(0)
								.getTextContent();
						int endvalue = Integer.parseInt(endString);
						String minString = tNode.getElementsByTagName("min")
								.item(0).getTextContent();
						double min = Double.parseDouble(minString);
						String maxString = tNode.getElementsByTagName("max")
								.item(0).getTextContent();
						double max = Double.parseDouble(maxString);
						// alt defaults to 1 and depends on the larger of the two raw bounds: 250
						// gives 0, 1023 gives 2, and any other value keeps 1.
						int alt = 1;
						double op1 = 0d;
						double op2 = 0d;
						// When the raw range runs downward, op1 and op2 are swapped. For example,
						// start 255, end 0, min -40 and max 0 match no case, so alt stays 1, op1
						// is 0 and op2 is -40.
						if (startvalue > endvalue) {
							switch (startvalue) {
							case 250: {
								alt = 0;
								break;
							}
							case 1023: {
								alt = 2;
								break;
							}
							}
							op1 = max;
							op2 = min;
						} else {
							// Rising range: start 0, end 1023, min -10 and max 50 give alt 2, op1
							// -10 and op2 50; with end 250, alt would be 0.
							switch (endvalue) {
							case 250: {
								alt = 0;
								break;
							}
							case 1023: {
								alt = 2;
								break;
							}
							}
							op1 = min;
							op2 = max;
						}
						// The description is the first description under the translation, which
						// can be a datafield's text if the profile's own description comes later.
						SR65TProfile p = new SR65TProfile(profileId, tNode
								.getElementsByTagName("description").item(0)
								.getTextContent(), alt, op1, op2);
						DeviceVectors.addSensorType(p);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers an SR65TProfile with addSensorTypeAlt for each datafield under an "A5-04"
	 * translation whose EngineeringUnits text is exactly "62". One translation can therefore add
	 * several records.
	 */
	public static void loadA504Fields() {
		try {
			// Like the A5-02 loader, this reads the Celsius file regardless of the Fahrenheit
			// setting.
			String datapath = System.getProperty("user.home") + "/airConfig/eep_c.xml";
			File fXmlFile = new File(datapath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			doc.getDocumentElement().normalize();
			NodeList nList = doc.getElementsByTagName("translation");
			for (int i = 0; i < nList.getLength(); i++) {
				Node nNode = nList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element tNode = (Element) nNode;
					String profileId = tNode.getElementsByTagName("profile")
							.item(0).getTextContent();
					if (profileId.startsWith("A5-04")) {
						NodeList nFList = tNode.getElementsByTagName("datafield");
						for (int k = 0; k < nFList.getLength(); k++) {
							Node nFNode = nFList.item(k);
							if (nFNode.getNodeType() == Node.ELEMENT_NODE) {
								Element fNode = (Element) nFNode;
								// Per-field try: a datafield that lacks EngineeringUnits or a
								// range element, or has a non-numeric value, is skipped silently,
								// and the loop goes on with the next field.
								try {
									String rnge = fNode
											.getElementsByTagName(
													"EngineeringUnits").item(0)
											.getTextContent();
									// String comparison, so surrounding whitespace or a leading
									// zero in the element text makes the field not match.
									if (rnge.equals("62")) {
										String startString = fNode
												.getElementsByTagName("startvalue")
												.item(0).getTextContent();
										int startvalue = Integer
												.parseInt(startString);
										String endString = fNode
												.getElementsByTagName("endvalue")
												.item(0).getTextContent();
										int endvalue = Integer
												.parseInt(endString);
										String minString = fNode
												.getElementsByTagName("min")
												.item(0).getTextContent();
										double min = Double
												.parseDouble(minString);
										String maxString = fNode
												.getElementsByTagName("max")
												.item(0).getTextContent();
										double max = Double
												.parseDouble(maxString);
										// Here alt has two values: 1 when the larger raw bound is
										// 1023, and 0 otherwise. This mapping differs from the
										// A5-02 mapping above.
										int alt = 0;
										double op1 = 0d;
										double op2 = 0d;
										// Falling range: start 1023, end 0, min 0 and max 100 give
										// alt 1, op1 100 and op2 0.
										if (startvalue > endvalue) {
											switch (startvalue) {
											case 1023: {
												alt = 1;
												break;
											}
											default: {
												alt = 0;
												break;
											}
											}
											op1 = max;
											op2 = min;
										} else {
											// Rising range: start 0, end 255, min -20 and max 60
											// fall to the default, so alt is 0, op1 -20 and op2
											// 60.
											switch (endvalue) {
											case 1023: {
												alt = 1;
												break;
											}
											default: {
												alt = 0;
												break;
											}
											}
											op1 = min;
											op2 = max;
										}
										// Each record takes the first description under the whole
										// translation, not the field's own, so all records from
										// one translation share that text.
										SR65TProfile p = new SR65TProfile(
												profileId,
												tNode.getElementsByTagName("description").item(0).getTextContent(),
												alt, op1, op2);
										DeviceVectors.addSensorTypeAlt(p);
									}
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Reached only on a failure outside the per-field try, such as a missing file or a
			// translation without a profile element. Records registered before the failure remain.
			e.printStackTrace();
			}
	}

		/**
		 * Registers twelve fixed profiles: F6-01-01, four F6-02/03 rocker variants, F6-04-01,
		 * F6-05-00 to 02, F6-10-00 and D5-00-01. Titles and descriptions come from language keys
		 * built as Profile.<id without hyphens>.Func and .Desc.
		 */
		public static void registerStandardProfiles() {
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-01-01", language.getProperty("Profile.F60101.Func"), language.getProperty("Profile.F60101.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-02-01", language.getProperty("Profile.F60201.Func"), language.getProperty("Profile.F60201.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-02-02", language.getProperty("Profile.F60202.Func"), language.getProperty("Profile.F60202.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-02-03", language.getProperty("Profile.F60203.Func"), language.getProperty("Profile.F60203.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-03-01", language.getProperty("Profile.F60301.Func"), language.getProperty("Profile.F60301.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-03-02", language.getProperty("Profile.F60302.Func"), language.getProperty("Profile.F60302.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-04-01", language.getProperty("Profile.F60401.Func"), language.getProperty("Profile.F60401.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-00", language.getProperty("Profile.F60500.Func"), language.getProperty("Profile.F60500.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-01", language.getProperty("Profile.F60501.Func"), language.getProperty("Profile.F60501.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-02", language.getProperty("Profile.F60502.Func"), language.getProperty("Profile.F60502.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-10-00", language.getProperty("Profile.F61000.Func"), language.getProperty("Profile.F61000.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("D5-00-01", language.getProperty("Profile.D50001.Func"), language.getProperty("Profile.D50001.Desc")));
			// Called after the last addition, so the split sees the complete list registered by
			// this method.
			DeviceVectors.splitRorgTypes();
	}

	/**
	 * Eight-profile variant. It keeps F6-01-01, F6-05-00 to 02 and D5-00-01, and uses F6-02-04,
	 * F6-04-02 and F6-10-01 in place of the other rocker, F6-04-01 and F6-10-00 entries.
	 */
	public static void registerAltProfiles() {
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-01-01", language.getProperty("Profile.F60101.Func"), language.getProperty("Profile.F60101.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-02-04", language.getProperty("Profile.F60204.Func"), language.getProperty("Profile.F60204.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-04-02", language.getProperty("Profile.F60402.Func"), language.getProperty("Profile.F60402.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-00", language.getProperty("Profile.F60500.Func"), language.getProperty("Profile.F60500.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-01", language.getProperty("Profile.F60501.Func"), language.getProperty("Profile.F60501.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-02", language.getProperty("Profile.F60502.Func"), language.getProperty("Profile.F60502.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-10-01", language.getProperty("Profile.F61001.Func"), language.getProperty("Profile.F61001.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("D5-00-01", language.getProperty("Profile.D50001.Func"), language.getProperty("Profile.D50001.Desc")));
			// As in the standard set, the split runs only once every profile of this list is in
			// place.
			DeviceVectors.splitRorgTypes();
	}

	/**
	 * Registers fifteen profiles, which is exactly the union of the standard and alternate lists,
	 * in id order, with the same language keys.
	 */
	public static void registerAllProfiles() {
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-01-01", language.getProperty("Profile.F60101.Func"), language.getProperty("Profile.F60101.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-02-01", language.getProperty("Profile.F60201.Func"), language.getProperty("Profile.F60201.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-02-02", language.getProperty("Profile.F60202.Func"), language.getProperty("Profile.F60202.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-02-03", language.getProperty("Profile.F60203.Func"), language.getProperty("Profile.F60203.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-02-04", language.getProperty("Profile.F60204.Func"), language.getProperty("Profile.F60204.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-03-01", language.getProperty("Profile.F60301.Func"), language.getProperty("Profile.F60301.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-03-02", language.getProperty("Profile.F60302.Func"), language.getProperty("Profile.F60302.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-04-01", language.getProperty("Profile.F60401.Func"), language.getProperty("Profile.F60401.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-04-02", language.getProperty("Profile.F60402.Func"), language.getProperty("Profile.F60402.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-00", language.getProperty("Profile.F60500.Func"), language.getProperty("Profile.F60500.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-01", language.getProperty("Profile.F60501.Func"), language.getProperty("Profile.F60501.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-05-02", language.getProperty("Profile.F60502.Func"), language.getProperty("Profile.F60502.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-10-00", language.getProperty("Profile.F61000.Func"), language.getProperty("Profile.F61000.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("F6-10-01", language.getProperty("Profile.F61001.Func"), language.getProperty("Profile.F61001.Desc")));
			DeviceVectors.addEepProfile(new ProfileDefinition("D5-00-01", language.getProperty("Profile.D50001.Func"), language.getProperty("Profile.D50001.Desc")));
			// Runs once after the full list, so every one of the fifteen entries takes part in the
			// split.
			DeviceVectors.splitRorgTypes();
	}

}
