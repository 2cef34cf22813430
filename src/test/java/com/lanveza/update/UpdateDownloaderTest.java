/*
 * Seeds the update tables before the program starts and deletes the local copies of the firmware
 * and XML files. It then starts the program and checks that the STC3 firmware and the XML row were
 * downloaded, with their numbers stored in AppSettings. Finally it waits for a JTextPane in the
 * main frame to show the language's update-available text.
 */
package com.lanveza.update;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

import com.lanveza.TestDatabase;
import com.lanveza.TestProgram;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;

class UpdateDownloaderTest {

	/**
	 * Searches the component tree depth-first and stops at the first JTextPane whose text contains
	 * the given text.
	 */
	private static boolean shows(Component c, String text) {
		if (c instanceof JTextPane && ((JTextPane) c).getText().contains(text)) {
			return true;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				if (shows(child, text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void updateRowsAnnounceTheProgramAndDownloadFirmwareAndXml() throws Exception {
		// the rows come first: the program checks for updates as soon as it has connected to the database
		AppSettings.databaseHost = "127.0.0.1";
		// All four tables are emptied so that only the rows inserted here can be found.
		for (String table : new String[] { "ac_file", "stc3_file", "stc4_file", "xml_file" }) {
			TestDatabase.update("delete from " + table);
		}
		TestDatabase.update("insert into ac_file values (70400)");
		TestDatabase.update("insert into stc3_file values (?, ?)", 3090100, new byte[] { 3, 9, 1 });
		TestDatabase.update("insert into xml_file values (?, ?)", 7123, new byte[] { 'x', 'm', 'l' });
		// File names pad the number to 8 digits: 3090100 gives stc3_fw_03090100.bin and 7123 gives
		// stc4_xml_00007123.bin.
		File firmware = new File(System.getProperty("user.home"), "airConfig/stc3_fw_03090100.bin");
		File xml = new File(System.getProperty("user.home"), "airConfig/stc4_xml_00007123.bin");
		// Deleting the files first means their contents can only come from this run's download.
		firmware.delete();
		xml.delete();

		TestProgram.start();
		// The test waits on the XML number, then reads the files and the other numbers.
		TestProgram.waitFor(() -> AppSettings.stc4XmlNumber == 7123, 10);
		assertArrayEquals(new byte[] { 3, 9, 1 }, Files.readAllBytes(firmware.toPath()));
		assertEquals(3090100, AppSettings.stc3FirmwareNumber);
		assertArrayEquals(new byte[] { 'x', 'm', 'l' }, Files.readAllBytes(xml.toPath()));
		assertEquals(7123, AppSettings.stc3XmlNumber);
		TestProgram.waitFor(() -> shows(AirConfig.getMainFrame(), AirConfig.getLanguage().getProperty("AirConfig.UpdateAvailable")), 5);
	}
}
