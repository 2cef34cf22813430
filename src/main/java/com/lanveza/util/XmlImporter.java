/*
 * Reads XML files back into the application's device lists. Most methods parse with DOM, turning
 * off external entities and external DTD loading, then find elements by tag name and rebuild
 * sensors. importSensors adds each sensor to DeviceVectors as soon as it is parsed.
 * importSensorInfo adds cloud devices whose EnOcean ID is not yet present. importAutoLearn returns
 * its results in a new vector. importAllSensorInfo sets the static knownSensors list before
 * calling importSensorInfoFile for each chosen file, so that method depends on that call order,
 * and then writes the merged list through XmlExporter. readStc uses Simple XML instead of DOM.
 */
package com.lanveza.util;

import com.lanveza.backup.DeviceEntry;
import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.STCBacnet4.XMLObjectSTC4;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlImporter {
	
	/* List of known sensors	*/
	private static Vector<DeviceEntry> knownSensors;
	
	/**
	 * Import Sensors
	 * @param argPath
	 * @return boolean
	 */
	public static boolean importSensors(String argPath) {
		// Any failure ends the import with false: an unreadable file, a parse error, a missing
		// required child (item(0) is null, so getTextContent throws) or a bad number. Sensors
		// added before the failing element stay added.
		try {
			File fXmlFile = new File(argPath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			/* Do not resolve external entities */
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// If the parser does not support one of these features, setFeature throws, and the
			// method returns false before the file is read.
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			org.w3c.dom.Document doc = dBuilder.parse(fXmlFile);
					
			/* optional, but recommended see normalize */
			doc.getDocumentElement().normalize();
					
			// getElementsByTagName matches descendants at any depth, in document order, so the
			// Sensor children under the SensorList root written by exportSensors are all found.
			NodeList nList = doc.getElementsByTagName("Sensor");
					
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {

					org.w3c.dom.Element eElement = (org.w3c.dom.Element) nNode;

					/* Parse the Data */
					long enoceanID = Long.parseLong(eElement.getElementsByTagName("EnOceanID").item(0).getTextContent());
					// These values are parsed as decimal text; a value such as "0x1A" throws
					// NumberFormatException and aborts the whole import.
					int manufacturerID = Integer.parseInt(eElement.getElementsByTagName("ManufacturerID").item(0).getTextContent());
					int sensorType = Integer.parseInt(eElement.getElementsByTagName("SensorType").item(0).getTextContent());
					int orgByte = Integer.parseInt(eElement.getElementsByTagName("OrgByte").item(0).getTextContent());
					String eProfile = eElement.getElementsByTagName("Profile").item(0).getTextContent();

					/* Exception -- for default XML Handling */
					String shortDescr = ""; String longDescr = "";
					// Sensor files use Description and Location, while SensorInfo files use
					// ShortDescription and LongDescription; a missing tag throws and the catch
					// tries the other pair. If both attempts fail, values set before the exception
					// remain: with Description present but Location absent, shortDescr keeps the
					// Description text and longDescr stays "".
					try { shortDescr = eElement.getElementsByTagName("Description").item(0).getTextContent();
						  longDescr = eElement.getElementsByTagName("Location").item(0).getTextContent();
					} catch (Exception e) {
						try { shortDescr = eElement.getElementsByTagName("ShortDescription").item(0).getTextContent();
							  longDescr = eElement.getElementsByTagName("LongDescription").item(0).getTextContent();
						} catch (Exception e2) {}
					}
							
					// Each sensor is handed to DeviceVectors inside the loop, so a later failure
					// in the same file does not undo earlier additions.
					EnoceanSensor mSensor = new  EnoceanSensor(enoceanID, manufacturerID, shortDescr, longDescr,
							sensorType, orgByte, eProfile);
					DeviceVectors.addSensor(mSensor);
				}
			}
		} catch (Exception e) { e.printStackTrace(); return false; }
		return true;
	}
	
	/**
	 * Import SensorInfo File
	 * @param argPath
	 * @return boolean
	 */
	public static boolean importSensorInfo(String argPath) {
		// Any exception prints a message and returns false; devices already added before the
		// failure remain in the cloud list.
		try {			
			File fXmlFile = new File(argPath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			/* Do not resolve external entities */
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			
			/* optional, but recommended see normalize */
			doc.getDocumentElement().normalize();
					
			NodeList nList = doc.getElementsByTagName("SensorInfo");
					
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) nNode;

					/* Parse the Data */
					long eId = Long.parseLong(eElement.getElementsByTagName("EnOceanID").item(0).getTextContent());
					// parseBoolean gives true only for "true" in any letter case; any other text,
					// such as "yes", gives false without an error.
					boolean confirmed = Boolean.parseBoolean(eElement.getElementsByTagName("Uploaded").item(0).getTextContent());
					String shortDescr = eElement.getElementsByTagName("ShortDescription").item(0).getTextContent();
					String longDescr = eElement.getElementsByTagName("LongDescription").item(0).getTextContent();
					String profile = eElement.getElementsByTagName("Profile").item(0).getTextContent();
							
					boolean addNew = true;
					// A linear search by EnOcean ID; on a match, setting g to the size ends the
					// loop early, and the file's entry is dropped so the existing device is kept.
					for (int g = 0; g < DeviceVectors.getCloudDevices().size(); g++) {
						if (DeviceVectors.getCloudDevices().get(g).getEnoceanID() == eId) {
							addNew = false;
							g = DeviceVectors.getCloudDevices().size();
						}
					}
					
					if (addNew) {
						// The Uploaded text read above becomes the entry's confirmed flag here;
						// importSensorInfoFile instead always passes true.
						DeviceEntry entry = new DeviceEntry(eId, profile, shortDescr, longDescr, confirmed, false);
						DeviceVectors.addCloudDevice(entry);
					}		
				}
			}
		} catch (Exception e) { System.out.println("Not a valid XML file!"); return false; }
		return true;
	}
	
	/**
	 * Import the single sensor info File
	 * @param argFile
	 * @return number of entries not added (unknown profile or already known), -1 on error
	 */
	private static int importSensorInfoFile(File argFile) {

		// On any exception this returns -1. Entries already added to knownSensors before the
		// failure stay in that list.
		try {
			/* The entries not added */
			int skipped = 0;
			
			/* Open the File */
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			/* Do not resolve external entities */
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(argFile);
			
			/* optional, but recommended see normalize */
			doc.getDocumentElement().normalize();
			
			/* Get the Sensor Info Elements */
			NodeList nList = doc.getElementsByTagName("SensorInfo");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					
					Element eElement = (Element) nNode;
					
					/* Parse the Data */
					long eId = Long.parseLong(eElement.getElementsByTagName("EnOceanID").item(0).getTextContent());
					String shortDescr = eElement.getElementsByTagName("ShortDescription").item(0).getTextContent();
					String longDescr = eElement.getElementsByTagName("LongDescription").item(0).getTextContent();
					
					/* Get the Profile */
					String profile = eElement.getElementsByTagName("Profile").item(0).getTextContent();
					
					// Counting example: a file with three SensorInfo elements, one with a profile
					// findProfile does not know and one whose ID is already in knownSensors,
					// returns 2 and adds one entry.
					boolean addNew = true;
					
					/* Confirm that this is a valid profile */
					if (DeviceVectors.findProfile(profile) != null) { 
				
						/* Check if it exists */
						for (int g = 0; g < knownSensors.size(); g++) {
							if (knownSensors.get(g).getEnoceanID() == eId) {
								addNew = false;
								skipped++;
								g = knownSensors.size();
							}
						}
					} else {
						
						/* Unknown profile: do not add it */
						addNew = false;
						skipped++;
					}
				
					if (addNew) {
						DeviceEntry entry = new DeviceEntry(eId, profile, shortDescr, longDescr, true, false);
						// The search above runs over knownSensors, so adding here means the same
						// ID appearing later in this file or a later file is counted as skipped.
						knownSensors.add(entry);
					}
				}
			}
			
			/* Return the entries not added */
			return skipped;
		} catch (Exception e) { e.printStackTrace(); }
		
		/* Error */
		return -1;
	}
	
	/**
	 * Import the All the Sensor Info Files
	 */
	public static int importAllSensorInfo() {
		
		/* Before we start, take our current list */
		knownSensors = DeviceVectors.getCloudDevices();
		
		/* The entries not added */
		int skipped = 0;
		
		/* Select All the Files */
		File[] files = FileDialogs.chooseSensorInfoFiles();
		
		/* Select All the XML Files */
		for (int p = 0; p < files.length; p++) {
			
			/* Verify Not Directory */
			if (!files[p].isDirectory()) {
				
				/* Get the Return Value */
				int result = importSensorInfoFile(files[p]);
				
				/* Determine the Result */
				if (result >= 0) {
					/* Update the result */
					skipped = skipped + result;
				} else {
					/* Error has occured */
					return -1;
				}
			}
		}
		
		/* Save To Master File */
		String path = System.getProperty("user.home") + "/airConfig/SensorInfo.bin";
		
		/* Export the Sensor Info List */
		XmlExporter.exportSensorInfo(knownSensors, path);
		
		/* Return */
		return skipped;
	}

	/**
	 * Import AutoLearn Sensors
	 * @param argPath
	 * @return Vector
	 */
	public static Vector<AutoLearnObject> importAutoLearn(String argPath) {
		// The vector is returned even after an exception, so a caller gets whatever was parsed
		// before the failure and cannot tell a partial read from a complete one.
		Vector<AutoLearnObject> imported = new Vector<AutoLearnObject>();
		try {
			File fXmlFile = new File(argPath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			/* Do not resolve external entities */
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			org.w3c.dom.Document doc = dBuilder.parse(fXmlFile);
					
			/* optional, but recommended see normalize */
			doc.getDocumentElement().normalize();
					
			NodeList nList = doc.getElementsByTagName("AutoLrnObject");
					
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {

					org.w3c.dom.Element eElement = (org.w3c.dom.Element) nNode;

					/* Parse the Data */
					long enoceanID = Long.parseLong(eElement.getElementsByTagName("EnOceanID").item(0).getTextContent());
					int manufacturerID = Integer.parseInt(eElement.getElementsByTagName("ManufacturerID").item(0).getTextContent());
					int sensorType = Integer.parseInt(eElement.getElementsByTagName("SensorType").item(0).getTextContent());
					int orgByte = Integer.parseInt(eElement.getElementsByTagName("OrgByte").item(0).getTextContent());
					String eProfile = eElement.getElementsByTagName("Profile").item(0).getTextContent();
					
					/* Special Parsing of Properties */
					boolean messageServer = Boolean.parseBoolean(eElement.getElementsByTagName("MessageServer").item(0).getTextContent());
					
					/* Special Parsing of Properties */
					boolean addressed = Boolean.parseBoolean(eElement.getElementsByTagName("Addressed").item(0).getTextContent());
					
					/* Check outputs */
					String outputs = eElement.getElementsByTagName("Outputs").item(0).getTextContent();
					// The split removes whitespace around commas: "a , b" gives ["a", "b"]. An
					// empty Outputs element gives a one-element array [""], which is turned into
					// null just below, mirroring the exporter writing "" when there are no
					// outputs.
					List<String> list = Arrays.asList(outputs.split("\\s*,\\s*"));
					String[] objects = list.toArray(new String[list.size()]);
					if (objects[0].equals("")) {
						objects = null;
					}
					
					/* Exception -- for default XML Handling */
					String shortDescr = ""; String longDescr = "";
					// This uses the same two-name fallback for descriptions as importSensors, with
					// the same result when either lookup fails.
					try { shortDescr = eElement.getElementsByTagName("Description").item(0).getTextContent();
						  longDescr = eElement.getElementsByTagName("Location").item(0).getTextContent();
					} catch (Exception e) {
						try { shortDescr = eElement.getElementsByTagName("ShortDescription").item(0).getTextContent();
							  longDescr = eElement.getElementsByTagName("LongDescription").item(0).getTextContent();
						} catch (Exception e2) {}
					}
							
					EnoceanSensor mSensor = new  EnoceanSensor(enoceanID, manufacturerID, shortDescr, longDescr,
							sensorType, orgByte, eProfile);
					
					/* Construct the Object */
					AutoLearnObject obj = new AutoLearnObject(mSensor, objects, addressed, messageServer);
					
					/* Add it to the Vector */
					imported.add(obj);
				}
			}
		} catch (Exception e) { e.printStackTrace(); }
		return imported;
	}
	
	/**
	 * Read STC XML
	 * @param argPath
	 * @return XMLObjectSTC4
	 */
	public static XMLObjectSTC4 readStc(File argPath) {
		// Null is returned when reading fails, so callers must check for null before using the
		// gateway.
		XMLObjectSTC4 gateway = null;
		try {
			Serializer serializer = new Persister();
			 // Persister maps the XML onto XMLObjectSTC4 through its annotations, the reverse of
			 // XmlExporter.exportStc.
			 gateway = serializer.read(XMLObjectSTC4.class, argPath);
		} catch (Exception e) { e.printStackTrace(); }
		return gateway;
	}
	
}
