/*
 * Drives the settings dialogs through their actionPerformed commands on the Swing event thread and
 * checks what each press leaves behind: static AppSettings values, the settings.ini under the
 * user's home folder, files in the project folder and frames in the TestProgram gateway log. press
 * fills private text fields by reflection and then fires the command, while settingsFile, logged
 * and checkKeys read the results back. AppSettings fields are static and settings.ini persists
 * between runs, so tests that change them restore and save the defaults in finally.
 */
package com.lanveza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.MsgServerConfig;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.AirConfig;

/** The settings dialogs of the main menu and the OEM dialog, through what their buttons do. */
class SettingsDialogsTest {

	/**
	 * getDeclaredField looks only at the object's own class, so a field inherited from a
	 * superclass throws NoSuchFieldException here.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Fills the dialog's text fields, then presses the button with the command. */
	private static void press(ActionListener dialog, String command, String... fieldsAndTexts) throws Exception {
		// invokeAndWait blocks until the runnable is done on the event thread, so fields are set
		// and the command has run before the test reads any result.
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The varargs come in pairs of field name and text; an odd count fails on the last
				// name with ArrayIndexOutOfBoundsException.
				for (int i = 0; i < fieldsAndTexts.length; i += 2) {
					((JTextField) field(dialog, fieldsAndTexts[i])).setText(fieldsAndTexts[i + 1]);
				}
			} catch (Exception e) {
				// The lambda cannot throw checked reflection exceptions, so they are rethrown
				// unchecked and fail the test.
				throw new AssertionError(e);
			}
			dialog.actionPerformed(new ActionEvent(dialog, 0, command));
		});
	}

	private static Properties settingsFile() throws Exception {
		Properties p = new Properties();
		// The file is read again on each call, so it shows what the last save wrote; a missing
		// file throws FileNotFoundException.
		try (FileInputStream in = new FileInputStream(System.getProperty("user.home") + "/airConfig/settings.ini")) {
			p.load(in);
		}
		return p;
	}

	private static boolean logged(String hex) {
		try {
			// Only lines with a good CRC count, and any failure to read the log counts as not
			// logged yet, so waitFor keeps polling.
			return TestProgram.gatewayLog().stream().anyMatch(l -> l.contains("crc=ok") && l.contains(hex));
		} catch (Exception e) {
			return false;
		}
	}

	private static String hex(byte[] b) {
		// Formats the first two bytes as uppercase hex separated by one space, such as "0A 3F", to
		// match the log's notation.
		return String.format("%02X %02X", b[0], b[1]);
	}

	@Test
	void theKeysAreSavedAndGoIntoTheNextTeachIn() throws Exception {
		TestProgram.start();
		AirConfig.disablePressButtonDialog();
		KeyDialog[] dialog = new KeyDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new KeyDialog());
		// Key 2 is typed as "034" and must be saved as "34", without the leading zero.
		press(dialog[0], "save", "fieldKey1", "12", "fieldKey2", "034", "fieldKey3", "200");
		try {
			assertEquals("12", settingsFile().getProperty("KEY1"));
			assertEquals("34", settingsFile().getProperty("KEY2"));
			assertEquals("200", settingsFile().getProperty("KEY3"));
			MsgServerConfig server = new MsgServerConfig(0x01A6E0F1L, null);
			SwingUtilities.invokeAndWait(() -> DeviceVectors.addDevice(server, 1));
			SwingUtilities.invokeAndWait(() -> server.setManufacturerID(-1));
			// teach-in to 01A6E0F1: key 2 in bytes 6-7, key 3 in 9-10, key 1 in 13-14 (ESP3 data from frame byte 6)
			TestProgram.waitFor(() -> {
				try {
					// A line must hold both the device address and the marker run, and its key
					// bytes must then pass checkKeys.
					return TestProgram.gatewayLog().stream().anyMatch(l -> l.contains("01 A6 E0 F1") && l.contains(" 02 22 00 02 00 ")
							&& checkKeys(l));
				} catch (Exception e) {
					return false;
				}
			}, 5);
			// a digit typed in front is checked at its place: "5" before "25" is 525, above 255
			JTextField key1 = (JTextField) field(dialog[0], "fieldKey1");
			// insertString goes through the field's document, so the check applies to the whole
			// resulting text, not only the typed digit.
			TestProgram.onEdt(() -> {
				key1.setText("25");
				key1.getDocument().insertString(0, "5", null);
				return null;
			});
			assertEquals("25", key1.getText());
			// an empty key leaves all three as they were
			press(dialog[0], "save", "fieldKey2", "");
			assertEquals(12, AppSettings.key1);
			// and so does an empty key in the dialog that asks a device for its keys
			int deviceKey1 = server.getOrgByte();
			ReadConfigDialog[] read = new ReadConfigDialog[1];
			SwingUtilities.invokeAndWait(() -> read[0] = new ReadConfigDialog(server));
			press(read[0], "yes", "key1Field", "99", "key2Field", "");
			assertEquals(deviceKey1, server.getOrgByte());
		} finally {
			// Zero keys are written back to settings.ini so the keys saved above do not carry over
			// into later runs.
			AppSettings.key1 = AppSettings.key2 = AppSettings.key3 = 0;
			AppSettings.saveSettings();
		}
	}

	private static boolean checkKeys(String line) {
		// The substring starts after the leading space, so b[0] to b[4] are the marker tokens
		// themselves and the indices count from its first "02".
		String data = line.substring(line.indexOf(" 02 22 00 02 00 ") + 1);
		String[] b = data.split(" ");
		return (b[6] + " " + b[7]).equals(hex(CodecUtils.toShiftedBytes(34, 3)))
				&& (b[9] + " " + b[10]).equals(hex(CodecUtils.toShiftedBytes(200, 1)))
				&& (b[13] + " " + b[14]).equals(hex(CodecUtils.toShiftedBytes(12, 6)));
	}

	@Test
	void theProjectFolderTakesTheLastConfigurationsAndTheThresholdsAreSaved() throws Exception {
		TestProgram.start();
		File folder = new File(AppSettings.projectFolder, "4711");
		folder.mkdirs();
		ProjectDialog[] dialog = new ProjectDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new ProjectDialog());
		press(dialog[0], "save", "projectNrField", "4711");
		assertEquals(folder.getPath(), new File(AppSettings.projectPath).getPath());
		// a configuration sent (here: not connected, no retry) is first saved in the project
		new MsgServerConfig(0x01A6E0F2L, null).setReversedOperation(true);
		// list returns null when the MSGSVR folder does not exist, hence the null check; the
		// address is matched without regard to case.
		String[] saved = new File(folder, "MSGSVR").list();
		assertTrue(saved != null && String.join(",", saved).toUpperCase().contains("01A6E0F2"));
		SwingUtilities.invokeAndWait(() -> dialog[0] = new ProjectDialog());
		press(dialog[0], "close");
		assertNull(AppSettings.projectPath);

		RssiThresholdDialog[] rssi = new RssiThresholdDialog[1];
		SwingUtilities.invokeAndWait(() -> rssi[0] = new RssiThresholdDialog());
		try {
			// "-85" must be stored as 85, and "0" for the sensor must leave 100.
			press(rssi[0], "save", "smartDeviceField", "-85", "sensorField", "0");
			assertEquals(85, AppSettings.maxSmartDeviceRssi);
			assertEquals(100, AppSettings.maxSensorRssi);
			assertEquals("85", settingsFile().getProperty("MAX_SMARTDEVICE_RSSI"));
		} finally {
			// Only the smart device threshold needs resetting, because the sensor threshold is
			// already 100 after the save.
			AppSettings.maxSmartDeviceRssi = 100;
			AppSettings.saveSettings();
		}
	}

	@Test
	void theOemDialogSendsTheChosenNameToTheEBox() throws Exception {
		TestProgram.start();
		StcBacnetDevice ebox = new StcBacnetDevice(0x01A6E0F3L);
		ebox.setOutputSensor(true);
		SettingsDialog[] dialog = new SettingsDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new SettingsDialog(ebox);
			try {
				((JComboBox<?>) field(dialog[0], "combo")).setSelectedIndex(1);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		press(dialog[0], "set");
		// Selecting index 1 in the combo must send this eBox message within the wait limit.
		TestProgram.waitFor(() -> logged("02 39 00 29 FF 05 01"), 5);
	}
}
