package com.lanveza.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.enocean.serial.TestVortex;

/** The Vortex pane on the Vortex of the USB gateway stand-in (fixture rules 02 42 / 00 02). */
class VortexConfigPanelTest {

	private static String text(VortexConfigPanel pane, String field) throws Exception {
		Field f = VortexConfigPanel.class.getDeclaredField(field);
		f.setAccessible(true);
		return ((JTextField) f.get(pane)).getText();
	}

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
			// leaving the pane writes its fields into the device
			pane[0].reset();
		});
		String appKey = text(pane[0], "appKeyField");
		String appEui = text(pane[0], "appEuiField");
		assertNotEquals("00112233445566778899AABBCCDDEEFF", appKey);
		assertEquals(appKey, v.getLoraAppKey());
		// "send" of the device list
		v.setReversedOperation(false);
		// LoRa config (DR 3 + ADR, gateway/region 0, interval 2, heartbeat 5, the three keys, key length 32, key), AppEUI, DevEUI
		String config = " 02 42 00 02 01 31 00 02 05";
		String key = " 20" + hex(appKey.getBytes("US-ASCII"));
		String eui = " 02 42 00 02 05" + hex(com.lanveza.util.CodecUtils.hexToBytes(appEui));
		String devEui = " 02 42 00 02 06 70 B3 D5 7E D0 00 12 34";
		TestProgram.waitFor(() -> {
			String log = String.join("\n", log());
			return log().stream().anyMatch(l -> l.contains(config) && l.contains(key)) && log.contains(eui) && log.contains(devEui);
		}, 20);
	}

	@Test
	void chipTableIsExportedToExcel() throws Exception {
		MorgenVortex v = TestVortex.get();
		File file = new File("target/vortex-chip-table.xlsx").getAbsoluteFile();
		Files.deleteIfExists(file.toPath());
		TestProgram.chosenFile = file;
		SwingUtilities.invokeAndWait(() -> {
			VortexConfigPanel pane = new VortexConfigPanel();
			pane.setValue2(v, false);
			SwingUtilities.invokeLater(() -> pane.actionPerformed(new ActionEvent(this, 0, "xls")));
		});
		TestProgram.waitFor(() -> file.length() > 0, 20);
		Thread.sleep(500);
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file))) {
			Sheet sheet = book.getSheetAt(0);
			assertEquals("0186A0F1", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("70B3D57ED0001234", sheet.getRow(2).getCell(1).getStringCellValue());
			// the descriptor rows after the title row 7: the input sensor's, then the output's
			assertEquals("0181A2B1", sheet.getRow(8).getCell(1).getStringCellValue());
			assertTrue(sheet.getLastRowNum() > 8);
		}
	}

	private static java.util.List<String> log() {
		try {
			return TestProgram.gatewayLog();
		} catch (Exception e) {
			return java.util.List.of();
		}
	}
}
