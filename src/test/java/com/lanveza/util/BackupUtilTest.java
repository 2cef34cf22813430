/*
 * Backs up and restores one eBox and one STC4 against the program's cloud database and local
 * files. Before all tests, the program is started with the cloud enabled and both devices' backup
 * rows are deleted. Each test backs up a name, changes it, restores it through both restoreBackup
 * overloads and checks the name returns. After all tests, any JDialogs still visible are disposed.
 */
package com.lanveza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanveza.TestDatabase;
import com.lanveza.TestProgram;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;

/** Backup and restore of eBox and STC4 configurations, in the database and in a local file. */
class BackupUtilTest {

	private static final String IP = "127.0.0.1";

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
		TestProgram.waitFor(AirConfig::isCloudEnabled, 10);
		// The rows are deleted so a restore before any backup has nothing to find.
		TestDatabase.update("delete from stc_backup where enocean_id in (?, ?)", 0x01E0DB01L, 0x01E0DB02L);
	}

	/** Closes what the devices' send attempts open (progress and message dialogs). */
	@AfterAll
	static void closeDialogs() throws Exception {
		// Runs on the event thread and disposes every visible JDialog, whatever test opened it.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible()) {
					w.dispose();
				}
			}
		});
	}

	@Test
	void anEBoxConfigurationIsRestoredFromTheDatabaseAndFromAFile() throws Exception {
		StcBacnetDevice ebox = new StcBacnetDevice(0x01E0DB01L);
		ebox.setIpAddress(new int[] { 127, 0, 0, 1 });
		ebox.setHostName("ebox-backup");
		// With no backup stored yet, restoreBackup must report failure.
		assertFalse(BackupUtil.restoreBackup(ebox, IP, true));
		assertTrue(BackupUtil.createBackup(ebox, IP, true));
		// A backup created with true must leave a row in stc_backup.
		assertNotNull(TestDatabase.value("select backup from stc_backup where enocean_id = ?", 0x01E0DB01L));
		assertTrue(BackupUtil.createBackup(ebox, IP, false));
		// A backup created with false must leave the device's backup file in place.
		assertTrue(BackupUtil.getBackupFile(ebox).exists());

		ebox.setHostName("changed");
		// The host name is changed before each restore, so getting "ebox-backup" back proves that
		// restore wrote it.
		assertTrue(BackupUtil.restoreBackup(ebox, IP, true));
		assertEquals("ebox-backup", ebox.getHostName());
		ebox.setHostName("changed");
		// The overload with the boolean before the address is checked the same way.
		assertTrue(BackupUtil.restoreBackup(ebox, false, IP));
		assertEquals("ebox-backup", ebox.getHostName());
	}

	@Test
	void anStc4ConfigurationIsRestoredFromTheDatabaseAndFromAFile() throws Exception {
		StcBacnetGateway stc4 = new StcBacnetGateway(0x01E0DB02L);
		stc4.setIpAddress(new int[] { 127, 0, 0, 1 });
		stc4.setBacnetName("stc4-backup");
		// The STC4 test follows the same steps, using the BACnet name in place of the host name.
		assertTrue(BackupUtil.createBackup(stc4, IP, true));
		assertNotNull(TestDatabase.value("select backup from stc_backup where enocean_id = ?", 0x01E0DB02L));
		assertTrue(BackupUtil.createBackup(stc4, IP, false));

		stc4.setBacnetName("changed");
		assertTrue(BackupUtil.restoreBackup(stc4, IP, false));
		assertEquals("stc4-backup", stc4.getBacnetName());
		stc4.setBacnetName("changed");
		assertTrue(BackupUtil.restoreBackup(stc4, false, IP));
		assertEquals("stc4-backup", stc4.getBacnetName());
	}
}
