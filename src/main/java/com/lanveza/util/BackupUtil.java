package com.lanveza.util;

import com.lanveza.backup.DatabaseAccess;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.STCBacnet4.XMLObjectSTC4;
import com.lanveza.gui.AirConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Backup and restore of eBox (STC3) and STC4 configurations.
 * A backup is the configuration in the program's own XML form (eBox: the StcBacnetDevice as
 * XmlStore writes it, STC4: the XMLObjectSTC4 template of XmlExporter), stored either in a local
 * file (~/airConfig/backup/stc-bacnetip3|4/0x<id>.xml) or in the cloud table stc_backup.
 * A restore reads it back into the device and sends the configuration over the device link.
 */
public final class BackupUtil {

	private static Properties language = AirConfig.getLanguage();

	/** Folder of the local backups */
	public static String backupFolder = System.getProperty("user.home") + "/airConfig/backup";

	private BackupUtil() {
	}

	/**
	 * Local backup file of an eBox.
	 */
	public static File getBackupFile(StcBacnetDevice device) {
		return new File(backupFolder + "/stc-bacnetip3", "0x" + device.getIdString() + ".xml");
	}

	/**
	 * Local backup file of an STC4 gateway.
	 */
	public static File getBackupFile(StcBacnetGateway device) {
		return new File(backupFolder + "/stc-bacnetip4", "0x" + device.getIdString() + ".xml");
	}

	// eBox (STC3)

	/**
	 * Backs up the configuration the program has read from the eBox at ipAddress, to the cloud or
	 * to the local backup file.
	 */
	public static boolean createBackup(StcBacnetDevice device, String ipAddress, boolean cloud) {
		byte[] data = toXml(device);
		if (data == null) {
			return false;
		}
		if (cloud) {
			return DatabaseAccess.saveStcBackup(device.getEnoceanID(), data);
		}
		return writeFile(getBackupFile(device), data);
	}

	/**
	 * Restores the eBox from its local backup file. With idChange the user picks the backup of
	 * another eBox, and this eBox takes over that EnOcean ID; it confirms the change with status
	 * 5/6 (StcBacnetDevice.setLearned sets the confirm choice).
	 */
	public static boolean restoreBackup(StcBacnetDevice device, boolean idChange, String ipAddress) {
		File file = idChange ? FileDialogs.chooseFile(false, "xml", language.getProperty("MES_ScrollPane.XMLFiles")) : getBackupFile(device);
		StcBacnetDevice backup = (StcBacnetDevice) fromXml(StcBacnetDevice.class, readFile(file));
		if (!restore(device, backup, ipAddress)) {
			return false;
		}
		if (idChange) {
			device.startLearn(0, backup.getEnoceanID(), false);
		}
		return true;
	}

	/**
	 * Restores the eBox from its cloud backup (manual or scheduled; stc_backup holds one backup per
	 * device, so both read the same row).
	 */
	public static boolean restoreBackup(StcBacnetDevice device, String ipAddress, boolean manual) {
		return restore(device, (StcBacnetDevice) fromXml(StcBacnetDevice.class, DatabaseAccess.getStcBackup(device.getEnoceanID())), ipAddress);
	}

	private static boolean restore(StcBacnetDevice device, StcBacnetDevice backup, String ipAddress) {
		if (backup == null) {
			return false;
		}
		// the link to the eBox stays at the address it has now
		if (device.getTransportMode() != 1) {
			DeviceVectors.addSubscription(device.getEnoceanID(), ipAddress, false, device.isERP2());
		}
		device.update(backup, true, false);
		device.setReversedOperation(true);
		// the pane shows the restored configuration, so that the next send keeps it
		AirConfig.refreshView();
		return true;
	}

	// STC4

	/**
	 * Backs up the configuration the program has read from the STC4 at ipAddress, to the cloud or
	 * to the local backup file.
	 */
	public static boolean createBackup(StcBacnetGateway device, String ipAddress, boolean cloud) {
		byte[] data = toXml(new XMLObjectSTC4(device));
		if (data == null) {
			return false;
		}
		if (cloud) {
			return DatabaseAccess.saveStcBackup(device.getEnoceanID(), data);
		}
		return writeFile(getBackupFile(device), data);
	}

	/**
	 * Restores the STC4 from its local backup file; with idChange the user picks the backup of
	 * another gateway (the gateway reports the ID change result through StcBacnetGateway.setLearned).
	 */
	public static boolean restoreBackup(StcBacnetGateway device, boolean idChange, String ipAddress) {
		File file = idChange ? FileDialogs.chooseFile(false, "xml", language.getProperty("MES_ScrollPane.XMLFiles")) : getBackupFile(device);
		return restore(device, readFile(file));
	}

	/**
	 * Restores the STC4 at ipAddress from its cloud backup (manual or scheduled read the same row).
	 */
	public static boolean restoreBackup(StcBacnetGateway device, String ipAddress, boolean manual) {
		return restore(device, DatabaseAccess.getStcBackup(device.getEnoceanID()));
	}

	private static boolean restore(StcBacnetGateway device, byte[] data) {
		XMLObjectSTC4 backup = (XMLObjectSTC4) fromXml(XMLObjectSTC4.class, data);
		if (backup == null) {
			return false;
		}
		// take the settings and send them at once (no wait for the sensors' teach-in)
		device.loadFromXml(backup);
		device.closeWaitWindow(false);
		return true;
	}

	// blob helpers

	private static byte[] toXml(Object o) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Serializer serializer = new Persister();
			serializer.write(o, out);
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Object fromXml(Class<?> c, byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			Serializer serializer = new Persister();
			return serializer.read(c, new ByteArrayInputStream(data));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean writeFile(File file, byte[] data) {
		if (file == null) {
			return false;
		}
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			Files.write(file.toPath(), data);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static byte[] readFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
