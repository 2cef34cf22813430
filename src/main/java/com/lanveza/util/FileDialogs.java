/*
 * Gathers the application's file handling behind Swing dialogs. It chooses files to open or save,
 * exports and imports sensor lists, auto-learn lists and gateway configurations as XML, and
 * restores the saved device store in the user's airConfig folder. Many public methods first call
 * chooseFile, which remembers the chosen folder through CodecUtils and adds the extension, and
 * then pass the absolute path to XmlExporter or XmlImporter. Several kinds of loaded data are
 * added to the shared DeviceVectors collections instead of being returned: serialized sensors,
 * restored cloud devices, whitelist profiles and devices.ini entries. Failures are mostly printed
 * and swallowed, with an error dialog only for some exports, and cancelled dialogs yield null or
 * false.
 */
package com.lanveza.util;

import com.lanveza.backup.DeviceEntry;
import com.lanveza.backup.DeviceUploader;
import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.MdsSensor;
import com.lanveza.enocean.TKO.MsgServerConfig;
import com.lanveza.enocean.TKO.Repeater;
import com.lanveza.enocean.TKO.SR65THSensor;
import com.lanveza.enocean.TKO.SR65TSensor;
import com.lanveza.enocean.TKO.SingleSensorConfig;
import com.lanveza.enocean.TKO.Sr06Sensor;
import com.lanveza.enocean.TKO.Sr65DiDevice;
import com.lanveza.enocean.TKO.Sr65LiDevice;
import com.lanveza.enocean.TKO.SrcdoDevice;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.StcBacnetHub;
import com.lanveza.enocean.TKO.ThanosSensor;
import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.enocean.TKO.ValveActuator;
import com.lanveza.enocean.TKO.STCBacnet4.XMLObjectSTC4;
import com.lanveza.enocean.devices.MD15Device;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.ede.ProfileFilter;
import com.lanveza.gui.AirConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public final class FileDialogs {

	/**
	 * Fetched once when the class is first initialised; dialog messages and several file
	 * descriptions are looked up in this Properties object by key.
	 */
	private static Properties language = AirConfig.getLanguage();
	/**
	 * Relative path, so it resolves against the process working directory rather than the user's
	 * home folder used for SensorInfo.bin.
	 */
	private static String devicesIniPath = "includes/devices.ini";

	/**
	 * Deserialization is limited to classes under com.lanveza and java packages, including
	 * subpackages. Any other class in the stream makes readObject throw, so callers treat such
	 * files as unreadable.
	 */
	private static ObjectInputStream openSensorObjectStream(InputStream source) throws IOException {
		ObjectInputStream in = new ObjectInputStream(source);
		in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.lanveza.**;java.**;!*"));
		return in;
	}

	/**
	 * Appends ".xml" when the path lacks it, ignoring case: "devices" becomes "devices.xml", while
	 * "Devices.XML" is kept as is. Export errors are printed and shown to the user.
	 */
	private static void writeXml(File file, Vector<EnoceanSensor> sensors) {
		try {
			String filename = file.getAbsolutePath();
			if (!file.getAbsolutePath().toLowerCase().endsWith("." + "xml")) {
				filename += "." + "xml";
			}
			// The File argument is not used past this point; only the suffixed name reaches the
			// exporter.
			XmlExporter.exportSensors(sensors, filename);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveList.NOK"),
					language.getProperty("MES_ScrollPane.SaveList.Title"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Asks for a save location and writes the auto-learn list as XML. A cancelled dialog writes
	 * nothing, and export failures show the same save-list error dialog as writeXml.
	 */
	public static void exportAutoLearnList(Vector<AutoLearnObject> list) {
		File file = chooseFile(true, "xml", language.getProperty("Filenames.Files.AutoLrnList.Desc"));
		if (file != null) {
			try {
				String filename = file.getAbsolutePath();
				// This check is stricter than chooseFile, which tests for "xml" without the dot: a
				// chosen name "listxml" passes there unchanged but becomes "listxml.xml" here.
				if (!file.getAbsolutePath().toLowerCase().endsWith("." + "xml")) {
					filename += "." + "xml";
				}
				XmlExporter.exportAutoLearn(list, filename);
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveList.NOK"),
						language.getProperty("MES_ScrollPane.SaveList.Title"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Returns null when the dialog is cancelled; otherwise it returns whatever
	 * XmlImporter.importAutoLearn gives for the chosen path.
	 */
	public static Vector<AutoLearnObject> loadAutoLearnList() {
		File file = chooseFile(false, "xml", language.getProperty("Filenames.Files.AutoLrnList.Desc"));
		Vector<AutoLearnObject> list = null;
		if (file != null) {
			list = XmlImporter.importAutoLearn(file.getAbsolutePath());
		}
		return list;
	}

	/**
	 * Both CSV helpers return the absolute path, with the extension ensured by chooseFile, or null
	 * on cancel; they only pick a path and never open the file.
	 */
	public static String getCsvOpenPath() {
		File file = chooseFile(false, "csv", language.getProperty("Filenames.Files.CSVFiles"));
		return file == null ? null : file.getAbsolutePath();
	}

	public static String getCsvSavePath() {
		File file = chooseFile(true, "csv", language.getProperty("Filenames.Files.CSVFiles"));
		return file == null ? null : file.getAbsolutePath();
	}

	// read as serializable object (old sensor info)
	private static boolean readSensorInfoFile(File file) {
		// Used by openXmlFile as the fallback when XML import fails. Each sensor in the stored
		// vector is added to DeviceVectors in turn; a null vector, a class rejected by the filter,
		// a stream that is not a Vector, or an I/O error returns false.
		try (FileInputStream fis = new FileInputStream(file); ObjectInputStream in = openSensorObjectStream(fis)) {
			@SuppressWarnings("unchecked")
			Vector<EnoceanSensor> sensors = (Vector<EnoceanSensor>) in.readObject();
			if (sensors != null) {
				for (int i = 0; i < sensors.size(); i++) {
					DeviceVectors.addSensor(sensors.get(i));
				}
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes the cloud device list as XML to SensorInfo.bin under ~/airConfig. Despite the .bin
	 * suffix the content is XML, which is the format restoreSensorInfo tries first. Errors are
	 * only printed.
	 */
	public static void saveSensorInfo() {
		// write as xml
		try {
			XmlExporter.exportSensorInfo(DeviceVectors.getCloudDevices(), System.getProperty("user.home") + "/airConfig/SensorInfo.bin");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Multi-select variant of chooseFile, limited to .xml names. It appends no extension and
	 * returns the selected array, or null on cancel.
	 */
	public static File[] chooseSensorInfoFiles() {
		JFileChooser fileDialog = new JFileChooser(CodecUtils.getDefaultDirectory2());
		fileDialog.setOpaque(true);
		fileDialog.setMultiSelectionEnabled(true);
		javax.swing.filechooser.FileFilter fileFilter = new javax.swing.filechooser.FileFilter() {

			@Override
			public boolean accept(File file) {
				String filename = file.getName().toLowerCase();
				if (file.isDirectory()) {
					return true;
				} else if (filename.endsWith(".xml")) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getDescription() {
				return "SensorInfo files";
			}
		};
		fileDialog.setFileFilter(fileFilter);
		int returnVal = fileDialog.showOpenDialog(AirConfig.getMainFrame());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File[] files = fileDialog.getSelectedFiles();

			// With one selection, a folder becomes the new default directory itself, while a file
			// contributes its parent folder.
			if (files.length == 1) {
				if (files[0].isDirectory()) { // check if file should be a folder
					CodecUtils.setDefaultDirectory(files[0]);
				} else {
					CodecUtils.setDefaultDirectory(files[0].getParentFile());
				}
			} else {// several files: use the folder of the first one
				// If the first of several entries is a folder, the default directory is left
				// unchanged.
				if (files.length > 0) {
					if (!files[0].isDirectory()) {
						CodecUtils.setDefaultDirectory(files[0].getParentFile());
					}
				}
			}
			return files;
		} else {
			return null;
		}
	}

	/**
	 * Loads the cloud device store from ~/airConfig/SensorInfo.bin. It accepts either the XML
	 * format written by saveSensorInfo or a serialized Vector of DeviceEntry. A serialized store
	 * is migrated: its valid entries go into DeviceVectors, a copy is kept as SensorInfo.old, and
	 * the file is rewritten as XML. Nothing happens when the file is absent.
	 */
	@SuppressWarnings("resource")
	public static void restoreSensorInfo() {
		if (new File(System.getProperty("user.home") + "/airConfig/SensorInfo.bin").exists()) {
			try {
				// try to import as xml
				if (XmlImporter.importSensorInfo(System.getProperty("user.home") + "/airConfig/SensorInfo.bin")) {
					@SuppressWarnings("unchecked")
					Vector<DeviceEntry> entries = DeviceVectors.getCloudDevices();
					// upload all devices which are not uploaded
					Vector<DeviceEntry> devicesToUpload = new Vector<DeviceEntry>();
					for (int i = 0; i < entries.size(); i++) {
						// An entry qualifies for upload only with a positive EnOcean ID, a
						// non-null profile and no uploaded flag; ID 0 or a missing profile skips
						// it.
						if (entries.get(i).getEnoceanID() > 0 && entries.get(i).getProfile() != null && !entries.get(i).isUploaded()) {
							devicesToUpload.add(entries.get(i));
						}
					}
					// The uploader is created only when uploading is enabled and at least one
					// entry qualifies.
					if (AirConfig.isUploadEnabled() && devicesToUpload.size() > 0) {
						new DeviceUploader(devicesToUpload);
					}
					return;
				} else {
					// backup file
					try {
						System.gc();
						Path sFileName = Paths.get(System.getProperty("user.home") + "/airConfig/SensorInfo.bin");
						Path tFileName = sFileName.resolveSibling("SensorInfo.old");
						// The copy is made before the serialized read because both outcomes of
						// that read delete SensorInfo.bin; the .old copy is what remains if the
						// read fails.
						Files.copy(sFileName, tFileName, StandardCopyOption.REPLACE_EXISTING);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// not .xml -> try to read as serialized object
					ObjectInputStream in = null;

					try {
						// old serialized vector (has to be read to keep down compatibility)
						in = openSensorObjectStream(new FileInputStream(System.getProperty("user.home") + "/airConfig/SensorInfo.bin"));
						// The stream goes through the same class filter as readSensorInfoFile, so
						// any class outside com.lanveza or java packages lands in the catch below.
						@SuppressWarnings("unchecked")
						Vector<DeviceEntry> savedEntries = (Vector<DeviceEntry>) in.readObject();
						Vector<DeviceEntry> entries = new Vector<DeviceEntry>();
						// add to vectors
						in.close();
						for (int i = 0; i < savedEntries.size(); i++) {
							// Entries with a non-positive ID or no profile are never added to the
							// cloud device list that saveSensorInfo writes back. Valid entries are
							// queued for upload only if not yet uploaded.
							if (savedEntries.get(i).getEnoceanID() > 0 && savedEntries.get(i).getProfile() != null) {
								DeviceVectors.addCloudDevice(savedEntries.get(i));
								if (!savedEntries.get(i).isUploaded()) {
									entries.add(savedEntries.get(i));
								}
							}
						}
						// delete
						try {
							// The file is deleted before saveSensorInfo writes the XML version
							// under the same name, so a later call takes the XML branch.
							new File(System.getProperty("user.home") + "/airConfig/SensorInfo.bin").delete();
						} catch (Exception e) {
							// ... save still backed up
						}
						// save
						saveSensorInfo();
						// upload devices which are not uploaded
						if (AirConfig.isUploadEnabled() && entries.size() > 0) {
							new DeviceUploader(entries);
						}
						return;
					} catch (Exception e1) {
						// A failed read removes SensorInfo.bin and returns with nothing loaded,
						// leaving the SensorInfo.old copy made above in place.
						try {
							in.close();
							new File(System.getProperty("user.home") + "/airConfig/SensorInfo.bin").delete();
						} catch (Exception e2) {
						}
						// delete
						try {
							new File(System.getProperty("user.home") + "/airConfig/SensorInfo.bin").delete();
						} catch (Exception e) {
							// ... save still backed up
						}
						return;
					}
				}
			} catch (Exception e) {
				// An exception from the XML import or from collecting upload candidates also
				// deletes the store, and in that case no SensorInfo.old copy has been made.
				new File(System.getProperty("user.home") + "/airConfig/SensorInfo.bin").delete();
			}
		}
	}

	/**
	 * Reads ~/airConfig/xmlwhitelist.txt with one filter per line, as profile,state,id,id and so
	 * on; a missing file is ignored.
	 */
	public static void loadXmlWhitelist() {
		if (new File(System.getProperty("user.home") + "/airConfig/xmlwhitelist.txt").exists()) {
			try (FileReader fr = new FileReader(new File(System.getProperty("user.home") + "/airConfig/xmlwhitelist.txt"))) {
				BufferedReader br = new BufferedReader(fr);
				String line = null;
				while ((line = br.readLine()) != null) {
					// For example, "P1,IN,3,7" splits into profile "P1", state "in" and IDs [3,
					// 7], giving a ProfileFilter with true; with "out" it gets false.
					String[] split = line.split(",");
					String profile = split[0];
					String state = split[1].toLowerCase();
					Vector<Integer> ids = new Vector<Integer>();
					// IDs are optional, so a line with only profile and state yields an empty ID
					// list. A non-numeric ID or a line without a comma throws, and the outer catch
					// then stops reading the rest of the file.
					for (int i = 2; i < split.length; i++) {
						ids.add(Integer.parseInt(split[i]));
					}

					// State is matched after lowercasing. Any value other than the six listed,
					// such as "yes", skips the line silently.
					if (state.equals("in") || state.equals("input") || state.equals("true")) {
						DeviceVectors.addProfile(new ProfileFilter(profile, true, ids));
					} else if (state.equals("out") || state.equals("output") || state.equals("false")) {
						DeviceVectors.addProfile(new ProfileFilter(profile, false, ids));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Shows an open or save dialog that starts in the last used folder and is filtered to names
	 * ending in ext. On approval it stores the chosen folder as the new default and returns the
	 * file, adding "." + ext when the lowercased path does not end with ext; for example, "report"
	 * with "csv" becomes "report.csv". A selected folder is returned unchanged, and any other
	 * outcome returns null.
	 */
	public static File chooseFile(boolean save, final String ext, final String desc) {
		JFileChooser fileDialog = new JFileChooser(CodecUtils.getDefaultDirectory2());
		fileDialog.setOpaque(true);
		javax.swing.filechooser.FileFilter fileFilter = new javax.swing.filechooser.FileFilter() {

			@Override
			public boolean accept(File file) {
				String filename = file.getName().toLowerCase();
				// Folders always pass the filter so the user can navigate into them.
				if (file.isDirectory()) {
					return true;
				} else if (filename.endsWith(ext)) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getDescription() {
				return desc;
			}
		};
		fileDialog.setFileFilter(fileFilter);
		int returnVal;
		if (save) {
			returnVal = fileDialog.showSaveDialog(AirConfig.getMainFrame());
		} else {
			returnVal = fileDialog.showOpenDialog(AirConfig.getMainFrame());
		}
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileDialog.getSelectedFile();

			if (file.isDirectory()) {// handling if file should be a folder
				CodecUtils.setDefaultDirectory(file);
			} else {
				CodecUtils.setDefaultDirectory(file.getParentFile());
				if (!file.getAbsolutePath().toLowerCase().endsWith(ext)) {
					file = new File(file.getAbsolutePath() + "." + ext);
				}
			}
			return file;
		} else {
			return null;
		}
	}

	/**
	 * Opens in the presets folder under projectPath when a project folder is set, creating it if
	 * needed. Otherwise it opens in the last used folder. Cancel returns null.
	 */
	public static File choosePresetFile(final String ext, final String desc) {
		JFileChooser fileDialog;
		if (AppSettings.projectPath != null) {
			// open in the presets folder
			String path = AppSettings.projectPath + "/presets";
			File tmpDir = new File(path);
			if (!tmpDir.exists()) {
				// mkdirs also creates any missing parent folders of the presets path.
				tmpDir.mkdirs();
			}
			fileDialog = new JFileChooser(path);
		} else {
			fileDialog = new JFileChooser(CodecUtils.getDefaultDirectory2());
		}
		fileDialog.setOpaque(true);
		javax.swing.filechooser.FileFilter fileFilter = new javax.swing.filechooser.FileFilter() {

			@Override
			public boolean accept(File file) {
				String filename = file.getName().toLowerCase();
				if (file.isDirectory()) {
					return true;
				} else if (filename.endsWith(ext)) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getDescription() {
				return desc;
			}
		};
		fileDialog.setFileFilter(fileFilter);
		// This is always an open dialog, yet a name lacking the extension is still extended below,
		// as in chooseFile.
		int returnVal = fileDialog.showOpenDialog(AirConfig.getMainFrame());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileDialog.getSelectedFile();

			if (file.isDirectory()) {// handling if file should be a folder
				CodecUtils.setDefaultDirectory(file);
			} else {
				CodecUtils.setDefaultDirectory(file.getParentFile());
				// This check includes the dot, so with ext "xml" the name "presetxml" becomes
				// "presetxml.xml", whereas chooseFile would keep it.
				if (!file.getAbsolutePath().toLowerCase().endsWith("." + ext)) {
					file = new File(file.getAbsolutePath() + "." + ext);
				}
			}

			return file;
		} else {
			return null;
		}
	}

	/**
	 * Reads includes/devices.ini as a Properties file. Each known key that is present creates one
	 * device from its value and adds it to the pending device list, in the order the keys are
	 * checked here. Unknown keys are ignored. The result is always true, whether the file is
	 * missing, loaded or fails partway.
	 */
	public static boolean loadDevicesIni() {
		File file = new File(devicesIniPath);
		if (file.exists()) {
			Properties prop = new Properties();
			try {
				// The stream is closed right after loading, before any device constructor runs.
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// If a constructor throws, the catch below skips every key checked after it, while
				// devices added earlier stay pending.
				if (prop.getProperty("VORTEX", null) != null) {
					MorgenVortex vortex = new MorgenVortex(prop.getProperty("VORTEX"));
					DeviceVectors.addPendingDevice(vortex);
				}
				if (prop.getProperty("STCBAC3", null) != null) {
					StcBacnetDevice stc3 = new StcBacnetDevice(prop.getProperty("STCBAC3"));
					DeviceVectors.addPendingDevice(stc3);
				}
				if (prop.getProperty("STCBAC4", null) != null) {
					StcBacnetGateway stc4 = new StcBacnetGateway(prop.getProperty("STCBAC4"));
					DeviceVectors.addPendingDevice(stc4);
				}
				if (prop.getProperty("STCBACHub", null) != null) {
					StcBacnetHub stcHub = new StcBacnetHub(prop.getProperty("STCBACHub"));
					DeviceVectors.addPendingDevice(stcHub);
				}
				if (prop.getProperty("STCDO", null) != null) {
					SrcdoDevice stcdo = new SrcdoDevice(prop.getProperty("STCDO"));
					DeviceVectors.addPendingDevice(stcdo);
				}
				if (prop.getProperty("STCMSGSVR", null) != null) {
					MsgServerConfig config = new MsgServerConfig(prop.getProperty("STCMSGSVR"));
					DeviceVectors.addPendingDevice(config);
				}
				if (prop.getProperty("STCMSGSVRUP", null) != null) {
					SingleSensorConfig config = new SingleSensorConfig(prop.getProperty("STCMSGSVRUP"));
					DeviceVectors.addPendingDevice(config);
				}
				if (prop.getProperty("SRCREPEAT", null) != null) {
					Repeater repeater = new Repeater(prop.getProperty("SRCREPEAT"));
					DeviceVectors.addPendingDevice(repeater);
				}
				if (prop.getProperty("THA", null) != null) {
					ThanosSensor tha = new ThanosSensor(prop.getProperty("THA"));
					DeviceVectors.addPendingDevice(tha);
				}
				if (prop.getProperty("MD15", null) != null) {
					MD15Device md15 = new MD15Device(prop.getProperty("MD15"));
					DeviceVectors.addPendingDevice(md15);
				}
				if (prop.getProperty("ML2", null) != null) {
					MdsSensor ml2 = new MdsSensor(prop.getProperty("ML2"));
					DeviceVectors.addPendingDevice(ml2);
				}
				if (prop.getProperty("ITRV", null) != null) {
					ValveActuator iTrv = new ValveActuator(prop.getProperty("ITRV"));
					DeviceVectors.addPendingDevice(iTrv);
				}
				if (prop.getProperty("SR06", null) != null) {
					Sr06Sensor sr06 = new Sr06Sensor(prop.getProperty("SR06"));
					DeviceVectors.addPendingDevice(sr06);
				}
				if (prop.getProperty("SR65DI", null) != null) {
					Sr65DiDevice sr65di = new Sr65DiDevice(prop.getProperty("SR65DI"));
					DeviceVectors.addPendingDevice(sr65di);
				}
				if (prop.getProperty("SR65LI", null) != null) {
					Sr65LiDevice sr65li = new Sr65LiDevice(prop.getProperty("SR65LI"));
					DeviceVectors.addPendingDevice(sr65li);
				}
				if (prop.getProperty("SR65T", null) != null) {
					SR65TSensor sr65t = new SR65TSensor(prop.getProperty("SR65T"));
					DeviceVectors.addPendingDevice(sr65t);
				}
				if (prop.getProperty("SR65RH", null) != null) {
					SR65THSensor sr65th = new SR65THSensor(prop.getProperty("SR65RH"));
					DeviceVectors.addPendingDevice(sr65th);
				}
				// JOY goes to the pending list too.
				if (prop.getProperty("JOY", null) != null) {
					TkoJoyDevice joy = new TkoJoyDevice(prop.getProperty("JOY"));
					DeviceVectors.addPendingDevice(joy);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Lets the user pick a sensor file and tries XML import first, then the serialized format
	 * through readSensorInfoFile. True means one of them succeeded; false covers both cancel and
	 * both attempts failing.
	 */
	public static boolean openXmlFile() {
		File file = FileDialogs.chooseFile(false, "xml", "XML File");

		if (file != null) {
			File tmpFile = file;
			// try to import as xml
			if (XmlImporter.importSensors(file.getAbsolutePath())) {
				return true;
			}
			// try to read as serialized object
			if (FileDialogs.readSensorInfoFile(tmpFile)) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * A null sensor saves every sensor from DeviceVectors.getSensors(). Otherwise only the given
	 * sensor is written, wrapped in a one-element vector, and writeXml handles the suffix and the
	 * error dialog.
	 */
	public static void saveDevice(EnoceanSensor sensor) {
		File file = FileDialogs.chooseFile(true, "xml", "XML File");
		if (file != null) {
			if (sensor == null) {
				writeXml(file, DeviceVectors.getSensors());
			} else {
				EnoceanSensor tmpSensor = sensor;
				File tmpFile = file;
				try {
					String filename = tmpFile.getAbsolutePath();
					if (!tmpFile.getAbsolutePath().toLowerCase().endsWith("." + "xml")) {
						filename += "." + "xml";
					}
					if (tmpSensor instanceof EnoceanSensor) {
						Vector<EnoceanSensor> sensors = new Vector<>();
						sensors.add(tmpSensor);
						writeXml(tmpFile, sensors);
						return;
					}
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(new File(filename)));
					objectOutputStream.writeObject(tmpSensor);
					objectOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the list it is given rather than the one held in DeviceVectors; cancel writes
	 * nothing.
	 */
	public static void exportDeviceList(Vector<EnoceanSensor> sensors) {
		File file = FileDialogs.chooseFile(true, "xml", "XML File");
		if (file != null) {
			writeXml(file, sensors);
		}
	}

	/**
	 * Unlike writeXml, failures here show the SaveConfig message keys rather than the SaveList
	 * ones.
	 */
	public static void saveXmlObjectSTC4(StcBacnetGateway stc4) {
		File file = FileDialogs.chooseFile(true, "xml", "XML File");
		if (file != null) {
			String filename = file.getAbsolutePath();
			if (!file.getAbsolutePath().toLowerCase().endsWith("." + "xml")) {
				filename += "." + "xml";
			}
			try {
				XmlExporter.exportStc(stc4, filename);
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveConfig.NOK"),
						language.getProperty("MES_ScrollPane.SaveConfig.Title"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Returns null on cancel; otherwise it returns whatever XmlImporter.readStc gives for the
	 * chosen file, which may be a folder because chooseFile returns folders unchanged.
	 */
	public static XMLObjectSTC4 loadXmlObjectSTC4() {
		File file = FileDialogs.chooseFile(false, "xml", "XML File");
		XMLObjectSTC4 object = null;
		if (file != null) {
			object = XmlImporter.readStc(file);
		}
		return object;
	}
}
