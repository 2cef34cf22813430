package com.lanveza.util;

import com.lanveza.backup.DeviceEntry;
import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.STCBacnet4.XMLObjectSTC4;
import com.lanveza.gui.AirConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class XmlExporter {
	
	/**
	 * Fetched once when the class loads and reused for the dialog title.
	 */
	private static Properties language = AirConfig.getLanguage();

	/**
	 * Export Normal Sensors to XML
	 * @param argList
	 * @param argFileName
	 */
	public static void exportSensors(Vector<EnoceanSensor> argList, String argFileName) {
		try {
			/* Output the XML object to a file. */
			File result = new File(argFileName);
			Serializer serializer = new Persister();
			
			List<SensorXml> out = new ArrayList<SensorXml>();
			
			for (int b = 0; b < argList.size(); b++) {
				
				// Description and Location are filled from the display name and the long
				// description.
				out.add(new SensorXml(
						argList.get(b).getEnoceanId(),
						argList.get(b).getManufacturerID(),
						argList.get(b).getDisplayName(),
						argList.get(b).getLongDesc(),
						argList.get(b).getSensorType(),
						argList.get(b).getOrgByte(),
						argList.get(b).getProfile()));
			}
			serializer.write(new SensorListXml(out), result);
		} catch (Exception e) { throw new RuntimeException(e); }
	}
	
	/**
	 * Export AutoLearn Sensors to XML
	 * @param argList
	 * @param argFileName
	 */
	public static void exportAutoLearn(Vector<AutoLearnObject> argList, String argFileName) {
		try {
			/* Output the XML object to a file. */
			File result = new File(argFileName);
			Serializer serializer = new Persister();
			
			List<AutoLrnObjectXml> out = new ArrayList<AutoLrnObjectXml>();
			
			for (int b = 0; b < argList.size(); b++) {
				
				// An empty string stands for no outputs.
				String outputs = "";
				/* Check for Outputs */
				if (argList.get(b).getOutputs() != null) {
					// Example: outputs {"A","B"} are written as "A,B". The importer splits on
					// commas and trims the spaces around them.
					outputs  = String.join(",", argList.get(b).getOutputs());
				}
				
				out.add(new AutoLrnObjectXml(
						argList.get(b).getSensor().getEnoceanId(),
						argList.get(b).getSensor().getManufacturerID(),
						argList.get(b).getSensor().getDisplayName(),
						argList.get(b).getSensor().getLongDesc(),
						argList.get(b).getSensor().getSensorType(),
						argList.get(b).getSensor().getOrgByte(),
						argList.get(b).getSensor().getProfile(),
						argList.get(b).isMessageServer(),
						argList.get(b).isAddressed(),
						outputs));
			}
			serializer.write(new AutoLrnListXml(out), result);
		} catch (Exception e) { throw new RuntimeException(e); }
	}
	
	/**
	 * Export the Sensor Info
	 * @param argList
	 * @param argFileName
	 */
	public static boolean exportSensorInfo(Vector<DeviceEntry> argList, String argFileName) {
		// Only this export returns its result: false on any exception, true otherwise.
		try {
			/* Output the XML object to a file. */
			File result = new File(argFileName);
			Serializer serializer = new Persister();
			
			List<SensorInfoXml> out = new ArrayList<SensorInfoXml>();
			
			for (int b = 0; b < argList.size(); b++) {
				
				out.add(new SensorInfoXml(
						argList.get(b).getEnoceanID(),
						argList.get(b).getProfile(),
						argList.get(b).getShortDesc(),
						argList.get(b).getLongDesc(),
						argList.get(b).isUploaded()));
			}
			serializer.write(new SensorInfoListXml(out), result);
		} catch (Exception e) { 
			e.printStackTrace(); 
			return false;
		}
		return true;
	}
	
	/**
	 * Show the Export Dialog 
	 */
	public static boolean showExportDialog() {
		
		/* Launch a Dialog to Choose the Directory name
		 * the file is named after the radio ID, or noRadio_currentmillis without one
		 */
		JFileChooser directoryChooser = new JFileChooser();
		directoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		directoryChooser.setCurrentDirectory(CodecUtils.getDefaultDirectory2());
		directoryChooser.setDialogTitle(language.getProperty("XMLExport.Title"));
		directoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Only a directory can be chosen. The file name is built below.
		directoryChooser.setAcceptAllFileFilterUsed(false);
		int userSelection = directoryChooser.showOpenDialog(null);
		
		/* Only continue when the user approved the dialog */
		if (userSelection == JFileChooser.APPROVE_OPTION) {
			String chosenDir = directoryChooser.getSelectedFile().getPath();
			
			/* Set Default */
			CodecUtils.setDefaultDirectory(new File(chosenDir));
			
			/* Use the radio ID as name if there is one */
			String name = AirConfig.getRadioId();
			// A radio ID counts as present only when it starts with 0x. Otherwise the name is
			// noRadio_ followed by the current milliseconds, so repeated exports get different
			// files.
			if (!name.startsWith("0x")) {
				name = "noRadio_" + System.currentTimeMillis();
			}
			
			/* Determine the File Path */
			String path = new File(chosenDir, name + ".xml").getPath();
			
			/* Get the Sensor Info List */
			Vector<DeviceEntry> list = DeviceVectors.getCloudDevices();
			
			/* Export the Sensor Info List */
			return exportSensorInfo(list, path);
		}
		// If the dialog is cancelled or closed, nothing is written and false is returned.
		return false;
	}
	
	/**
	 * Export STC Configuration Object
	 * @param argSTC
	 * @param argFile
	 */
	public static void exportStc(StcBacnetGateway argSTC, String argFile) {
		try {
			/* Output the XML object to a file. */
			File result = new File(argFile);
			Serializer serializer = new Persister();
			// readStc reads the same XMLObjectSTC4 type back.
			serializer.write(new XMLObjectSTC4(argSTC), result);
		} catch (Exception e) { throw new RuntimeException(e); }
	}

}
