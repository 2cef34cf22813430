/*
 * Drives VortexConfigPanel and the dialogs it opens against the device from TestVortex.get().
 * Results are checked in three places: the device's own getters, an exported workbook, and the
 * gateway log. Private Swing fields are reached by reflection through text and TestProgram.field,
 * and Swing work runs on the event thread via invokeAndWait or onEdt. Sent frames are found by
 * building spaced hex strings with hex and polling log() through TestProgram.waitFor until a line
 * contains them. JUnit's order annotation runs the two @Order tests first and places the
 * unnumbered tests after them.
 */
package com.lanveza.gui.dialog;

import static com.lanveza.TestProgram.field;
import static com.lanveza.TestProgram.onEdt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.lanveza.TestProgram;
import com.lanveza.eep.field.AnalogObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.enocean.serial.TestVortex;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPane;
import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;

/**
 * The Vortex pane on the Vortex of the USB gateway stand-in (fixture rules 02 42 / 00 02). The
 * cases that need learn mode go first: sending the configuration ends it (its question answered No).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VortexConfigPanelTest {

	/**
	 * Reads the text of the named private JTextField by reflection; an unknown name throws
	 * NoSuchFieldException and a field of another type throws ClassCastException.
	 */
	private static String text(VortexConfigPanel pane, String field) throws Exception {
		Field f = VortexConfigPanel.class.getDeclaredField(field);
		f.setAccessible(true);
		return ((JTextField) f.get(pane)).getText();
	}

	/**
	 * Writes each byte as a space plus two uppercase hex digits, so { 0x00, (byte) 0xE0 } gives "
	 * 00 E0"; Byte formatting prints a negative byte as its unsigned value, and the leading space
	 * lets the result be matched with contains against the spaced log lines.
	 */
	private static String hex(byte[] bytes) {
		StringBuilder s = new StringBuilder();
		for (byte b : bytes) {
			s.append(String.format(" %02X", b));
		}
		return s.toString();
	}

	@Test
	void configurationReadIntoThePaneIsSentBackWithNewKeys() throws Exception {
		MorgenVortex v = TestVortex.get();
		// A one-element array lets the lambda on the event thread hand the new pane back to the
		// test thread.
		VortexConfigPanel[] pane = new VortexConfigPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			pane[0] = new VortexConfigPanel();
			pane[0].setValue2(v, false);
		});
		assertEquals("70B3D57ED0001234", text(pane[0], "devEuiField"));
		assertEquals("70B3D57ED0000001", text(pane[0], "appEuiField"));
		assertEquals("00112233445566778899AABBCCDDEEFF", text(pane[0], "appKeyField"));

		SwingUtilities.invokeAndWait(() -> {
			pane[0].actionPerformed(new ActionEvent(this, 0, "appkey_rnd"));
			pane[0].actionPerformed(new ActionEvent(this, 0, "appeui_rnd"));
			try {
				((JComboBox<?>) field(pane[0], "dataRateCombo")).setSelectedIndex(2);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// leaving the pane writes its fields into the device
			pane[0].reset();
		});
		String appKey = text(pane[0], "appKeyField");
		String appEui = text(pane[0], "appEuiField");
		// The random-key command must have replaced the key read from the device, and reset must
		// have stored the field's new text back in the device.
		assertNotEquals("00112233445566778899AABBCCDDEEFF", appKey);
		assertEquals(appKey, v.getLoraAppKey());
		// "send" of the device list
		v.setReversedOperation(false);
		// LoRa config (DR 2 as chosen + ADR, gateway/region 0, interval 2, heartbeat 5, the three keys, key length 32, key), AppEUI, DevEUI
		String config = " 02 42 00 02 01 21 00 02 05";
		// The key goes out as the length byte 0x20 (32) followed by the ASCII codes of its hex
		// text, so a key starting "AB" gives " 20 41 42 ...".
		String key = " 20" + hex(appKey.getBytes("US-ASCII"));
		// The AppEUI instead goes out as the binary bytes its hex text encodes, 16 characters
		// giving 8 bytes.
		String eui = " 02 42 00 02 05" + hex(com.lanveza.util.CodecUtils.hexToBytes(appEui));
		String devEui = " 02 42 00 02 06 70 B3 D5 7E D0 00 12 34";
		TestProgram.waitFor(() -> {
			String log = String.join("\n", log());
			// The config and key parts must appear on the same log line, while the AppEUI and
			// DevEUI frames may be anywhere in the joined log.
			return log().stream().anyMatch(l -> l.contains(config) && l.contains(key)) && log.contains(eui) && log.contains(devEui);
		}, 20);
	}

	@Test
	void chipTableIsExportedToExcel() throws Exception {
		MorgenVortex v = TestVortex.get();
		// The old file is deleted so that a nonzero length can only come from this export; the
		// export target is handed over through TestProgram.chosenFile.
		File file = new File("target/vortex-chip-table.xlsx").getAbsoluteFile();
		Files.deleteIfExists(file.toPath());
		TestProgram.chosenFile = file;
		SwingUtilities.invokeAndWait(() -> {
			VortexConfigPanel pane = new VortexConfigPanel();
			pane.setValue2(v, false);
			// invokeLater queues the export to run after invokeAndWait has returned, so a window
			// the export opens cannot hold the test thread.
			SwingUtilities.invokeLater(() -> pane.actionPerformed(new ActionEvent(this, 0, "xls")));
		});
		TestProgram.waitFor(() -> file.length() > 0, 20);
		// A nonzero length can appear while the workbook is still being written, so the test
		// pauses before POI reads it.
		Thread.sleep(500);
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file))) {
			Sheet sheet = book.getSheetAt(0);
			// POI rows and cells are zero-based: row 0, cell 1 is the second column of the first
			// row.
			assertEquals("0186A0F1", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("70B3D57ED0001234", sheet.getRow(2).getCell(1).getStringCellValue());
			// the descriptor rows after the title row 7: the input sensor's, then the output's
			assertEquals("0181A2B1", sheet.getRow(8).getCell(1).getStringCellValue());
			assertTrue(sheet.getLastRowNum() > 8);
		}
	}

	@Test
	void anAnalogFieldOfASensorsProfileGivesARowWithItsRange() throws Exception {
		MorgenVortex v = TestVortex.get();
		// an analog datafield (type 4 of the profile file) in the definition of the Vortex's A5-02-05 input
		ProfileDefinition definition = DeviceVectors.findProfileMatch("A5-02-05", 0, 1);
		AnalogObject setpoint = new AnalogObject(1, 8, 8, ObjectType.analogInput, "Setpoint");
		setpoint.setMin(5);
		setpoint.setMax(35);
		setpoint.setUnits(new EngineeringUnits(62));
		// The field is added to the shared profile definition, and the finally block removes it so
		// later tests see the definition unchanged.
		definition.addField(setpoint);
		try {
			// The test looks for a row whose getMaxValue is the field name, whose getRawMax is the
			// min of 5 and whose getScaleMin is the max of 35, both printed as doubles.
			assertTrue(v.buildSensorRows().stream()
					.anyMatch(r -> r.getMaxValue().equals("Setpoint") && r.getRawMax().equals("5.0") && r.getScaleMin().equals("35.0")));
		} finally {
			definition.getFields().remove(setpoint);
		}
	}

	@Test
	@Order(1)
	void anOutputAddressedToASensorWithALeadingZeroByteIsSent() throws Exception {
		MorgenVortex v = TestVortex.get();
		// the destination is listed as "01E0B1 (...)"; it goes out as the 4-byte 00 01 E0 B1
		v.sendSensorRecord("A5-02-05", new byte[] { 0x00, 0x01, (byte) 0xE0, (byte) 0xB1 }, 0);
		onEdt(() -> {
			VortexConfigPanel pane = new VortexConfigPanel();
			pane.setValue2(v, false);
			// The dialog is given the pane's own sensorList, so it works on the same list the pane
			// shows.
			AddOutputDialog dialog = new AddOutputDialog(AirConfig.getMainFrame(), true, v, (SensorListPane) field(pane, "sensorList"));
			JComboBox<?> destination = (JComboBox<?>) field(dialog, "cb_Destination");
			// The loop has no break, so the last matching entry is selected; the trailing space in
			// "01E0B1 " keeps longer labels that merely begin with these digits from matching.
			for (int i = 0; i < destination.getItemCount(); i++) {
				if (destination.getItemAt(i).toString().startsWith("01E0B1 ")) {
					destination.setSelectedIndex(i);
				}
			}
			((JRadioButton) field(dialog, "rdbtn_Addressed")).setSelected(true);
			// profile: the first line, A5-20-01
			dialog.actionPerformed(new ActionEvent(dialog, 0, "add"));
			dialog.dispose();
			return null;
		});
		// The expected frame carries the profile bytes A5 20 01 followed by the full 4-byte
		// destination 00 01 E0 B1, leading zero included.
		TestProgram.waitFor(() -> log().stream().anyMatch(l -> l.contains(" 02 42 00 02 03 A5 20 01 00 01 E0 B1 02")), 10);
	}

	@Test
	@Order(2)
	void replacingASensorChangesOnlyItsOwnRecord() throws Exception {
		MorgenVortex v = TestVortex.get();
		// a rocker whose ID is also found across the first record's fields: A5 02 [05 01 81 A2] B1 00
		v.sendSensorRecord("F6-02-01", new byte[] { 0x05, 0x01, (byte) 0x81, (byte) 0xA2 }, 0);
		// The rocker is the last element because sendSensorRecord has just appended it.
		EnoceanSensor rocker = v.getSensors().lastElement();
		// "Replace" of the pane's sensor list, new ID 0x050181A9
		onEdt(() -> {
			ReplaceSensorDialog2 dialog = new ReplaceSensorDialog2(v, rocker.getIdBytes());
			((JTextField) field(dialog, "textFieldNewID")).setText("0x050181A9");
			dialog.actionPerformed(new ActionEvent(dialog, 0, "set"));
			return null;
		});
		StringBuilder list = new StringBuilder();
		// Each sensor gives its profile and then hex() of its ID, so the first record reads
		// "A5-02-05 01 81 A2 B1,".
		v.getSensors().forEach(s -> list.append(s.getProfile()).append(hex(s.getIdBytes())).append(","));
		// startsWith proves the first record's bytes are untouched even though they contain the
		// rocker's old ID, and endsWith proves the rocker got the new ID; the list text is the
		// failure message.
		assertTrue(list.toString().startsWith("A5-02-05 01 81 A2 B1,"), list.toString());
		assertTrue(list.toString().endsWith("F6-02-01 05 01 81 A9,"), list.toString());
	}

	/**
	 * Any failure while reading the log yields an empty list, so a waitFor condition evaluates to
	 * false and polls again instead of throwing.
	 */
	private static java.util.List<String> log() {
		try {
			return TestProgram.gatewayLog();
		} catch (Exception e) {
			return java.util.List.of();
		}
	}
}
