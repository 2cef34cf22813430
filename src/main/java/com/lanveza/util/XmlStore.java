/*
 * Static helpers that move objects between memory and XML files through the Simple XML Persister.
 * Save methods write an object, a device list wrapped in SmartSensorListXml, or the custom-name
 * list to a file picked through FileDialogs, to a given directory, or to a fixed path under the
 * user's home directory. Load methods read a file back and either place the result into
 * DeviceVectors or return it. Every method catches all exceptions, including a failed file choice,
 * and reports failure as false, or as null in loadObject; only some print a stack trace.
 */
package com.lanveza.util;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.MdsSensor;
import com.lanveza.enocean.TKO.MsgServerConfig;
import com.lanveza.enocean.TKO.Repeater;
import com.lanveza.enocean.TKO.SR65THSensor;
import com.lanveza.enocean.TKO.SR65TSensor;
import com.lanveza.enocean.TKO.Sr06Sensor;
import com.lanveza.enocean.TKO.Sr65DiDevice;
import com.lanveza.enocean.TKO.Sr65LiDevice;
import com.lanveza.enocean.TKO.SingleSensorConfig;
import com.lanveza.enocean.TKO.SrcdoDevice;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.StcBacnetHub;
import com.lanveza.enocean.TKO.ThanosSensor;
import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.enocean.TKO.ValveActuator;
import com.lanveza.enocean.devices.MD15Device;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.gui.AirConfig;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Loads and stores device configurations as XML files.
 */
final public class XmlStore {

	/**
	 * Read once at class initialisation and used only for the file-type label in the file
	 * choosers.
	 */
	private static Properties language = AirConfig.getLanguage();

	public static boolean saveToXml(Object o) {
		try {
			File targetFile = FileDialogs.chooseFile(true, "xml",language.getProperty("MES_ScrollPane.XMLFiles"));
			Serializer serializer = new Persister();
			serializer.write(o, targetFile);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Creates the directory first when it is missing. The mkdirs result is not checked, so a
	 * directory that cannot be made shows up as a write exception and a false return. The
	 * directory and file name are joined with "/".
	 */
	public static boolean saveToDirectory(Object o, String dirPath, String fileName) {
		try {
			File directory = new File(dirPath);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			File targetFile = new File(dirPath + "/" + fileName);
			Serializer serializer = new Persister();
			serializer.write(o, targetFile);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Writes the names held by DeviceVectors to user.home/airConfig/customnames.xml, the same path
	 * loadCustomNames reads, so the two paths must be changed together.
	 */
	public static boolean saveCustomNames() {
		try {
			CustomNameListXml xmlObj = new CustomNameListXml(DeviceVectors.getCustomNames());
			File targetFile = new File(System.getProperty("user.home") + "/airConfig/customnames.xml");
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdirs();
			}
			Serializer serializer = new Persister();
			serializer.write(xmlObj, targetFile);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * A missing file counts as success with nothing loaded. A file that fails to parse returns
	 * false without printing and leaves DeviceVectors untouched, because addCustomNames is only
	 * reached after a successful read.
	 */
	public static boolean loadCustomNames() {
		try {
			File targetFile = new File(System.getProperty("user.home") + "/airConfig/customnames.xml");
			if(targetFile.exists()) {
				Serializer serializer = new Persister();
				CustomNameListXml xmlObj = serializer.read(CustomNameListXml.class, targetFile);
				DeviceVectors.addCustomNames(xmlObj.getCustomNames());
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	

	/**
	 * Wraps all devices of the given type from DeviceVectors in a SmartSensorListXml. Unlike
	 * saveToXml, this method does not print failures.
	 */
	public static boolean saveDevice(int deviceType) {
		try {
			SmartSensorListXml xmlObj = new SmartSensorListXml(DeviceVectors.getDevicesByType(deviceType));
			File targetFile = FileDialogs.chooseFile(true, "xml",language.getProperty("MES_ScrollPane.XMLFiles"));
			Serializer serializer = new Persister();
			serializer.write(xmlObj, targetFile);
		} catch (Exception e) {
			return false;
		}
		return true;
	}


	public static boolean saveDeviceList(Vector<?> deviceList) {
		try {
			SmartSensorListXml xmlObj = new SmartSensorListXml(deviceList);
			File targetFile = FileDialogs.chooseFile(true, "xml",language.getProperty("MES_ScrollPane.XMLFiles"));
			Serializer serializer = new Persister();
			serializer.write(xmlObj, targetFile);
		} catch (Exception e) {
			return false;
		}
		return true;
	}


	/**
	 * Reads a preset file into the DeviceVectors field that matches the numeric device type. The
	 * file is chosen before the switch, so an unlisted type still prompts for a file and then
	 * returns false without reading it. A read that throws leaves the field's previous value in
	 * place.
	 */
	public static boolean loadByType(int deviceType) {
		try {
			File file = FileDialogs.choosePresetFile("xml",language.getProperty("MES_ScrollPane.XMLFiles"));
			Serializer serializer = new Persister();

			switch (deviceType) {
			case 128:
				DeviceVectors.vortexDevice = serializer.read(MorgenVortex.class, file);
				break;
			case 403:
				DeviceVectors.stcMsgSvrDevice = serializer.read(MsgServerConfig.class, file);
				break;

			case 103:
				DeviceVectors.occupancySensor = serializer.read(MdsSensor.class, file);
				break;
			case 404:
				DeviceVectors.srcRepeaterDevice = serializer.read(Repeater.class, file);
				break;
			case 411:
				DeviceVectors.sr06Switch = serializer.read(Sr06Sensor.class, file);
				break;
			case 412:
				DeviceVectors.srcJoyDevice = serializer.read(TkoJoyDevice.class, file);
				break;
			case 407:
				DeviceVectors.sr65th = serializer.read(SR65THSensor.class, file);
				break;
			case 410:
				DeviceVectors.thanosDevice = serializer.read(ThanosSensor.class, file);
				break;

			case 406:
				DeviceVectors.sr65t = serializer.read(SR65TSensor.class, file);
				break;

			case 409:
				DeviceVectors.sr65di = serializer.read(Sr65DiDevice.class, file);
				break;
			case 408:
				DeviceVectors.sr65li = serializer.read(Sr65LiDevice.class, file);
				break;

			case 601:
				DeviceVectors.smartValve = serializer.read(ValveActuator.class, file);
				break;

			case 405:
				DeviceVectors.stcMsgServerDevice = serializer.read(SingleSensorConfig.class, file);
				break;

			case 401:
				DeviceVectors.srcDoDevice = serializer.read(SrcdoDevice.class, file);
				break;

			case 123:
				DeviceVectors.eboxDevice = serializer.read(StcBacnetDevice.class, file);
				break;

			case 125:
				DeviceVectors.stc4Device = serializer.read(StcBacnetGateway.class, file);
				break;

			case 127:
				DeviceVectors.eboxConfigDevice = serializer.read(StcBacnetHub.class, file);
				break;
			case 501:
				DeviceVectors.eventListener = serializer.read(MD15Device.class, file);
				break;

			default:
				return false;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}


	/**
	 * Reads a SmartSensorListXml and passes its sensors to DeviceVectors.showSkippedDevices; this
	 * method adds nothing to DeviceVectors directly.
	 */
	public static boolean loadDeviceList() {
		try {
			File targetFile = FileDialogs.chooseFile(false, "xml",language.getProperty("MES_ScrollPane.XMLFiles"));
			Serializer serializer = new Persister();
			SmartSensorListXml xmlObj = serializer.read(SmartSensorListXml.class, targetFile);
			DeviceVectors.showSkippedDevices(xmlObj.getSmartSensors());
		} catch (Exception e) {
			return false;
		}
		return true;
	}



	/**
	 * The class argument sets the type Persister builds from the file, and the result goes
	 * straight to DeviceVectors.addDevice.
	 */
	public static boolean loadIntoConfig(Class<?> c) {
		try {
			File targetFile = FileDialogs.chooseFile(false, "xml",language.getProperty("MES_ScrollPane.XMLFiles"));
			Serializer serializer = new Persister();
			DeviceVectors.addDevice((Object) serializer.read(c, targetFile), 1);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Returns null for any exception, such as a failed file choice or unparsable XML, so callers
	 * must check for null before using the result.
	 */
	public static Object loadObject(Class<?> c) {
		try {
			File targetFile = FileDialogs.chooseFile(false, "xml",language.getProperty("MES_ScrollPane.XMLFiles"));
			Serializer serializer = new Persister();
			return serializer.read(c, targetFile);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
