package com.lanveza.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.enocean.usb.TCMPacket;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.TelegramFilter;
import com.lanveza.util.XmlExporter;
import com.lanveza.util.XmlImporter;

class RadioMonitorTest {

	/**
	 * Collects the ids on the event thread and checks them afterwards; every row of the model is
	 * cast to EnoceanSensor.
	 */
	private static boolean listed(long id) throws Exception {
		List<Long> ids = new ArrayList<Long>();
		SwingUtilities.invokeAndWait(() -> {
			ListModel<?> model = ((JList<?>) SensorListPanel2.getScrollPane().getViewport().getView()).getModel();
			for (int i = 0; i < model.getSize(); i++) {
				ids.add(((EnoceanSensor) model.getElementAt(i)).getEnoceanId());
			}
		});
		return ids.contains(id);
	}

	@Test
	void aTeachInTelegramShowsTheSensorWithItsProfile() throws Exception {
		TestProgram.start();
		// A5-02-05 teach-in (func 02, type 05, manufacturer 00B) from 0x0199AA01
		byte[] frame = new byte[] { 0x55, 0x00, 0x0A, 0x07, 0x01, 0, (byte) 0xA5, 0x08, 0x28, 0x0B, (byte) 0x80, 0x01,
				(byte) 0x99, (byte) 0xAA, 0x01, 0x00, 0x03, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x3C, 0x00, 0 };
		// The frame uses the same 24-byte RADIO_ERP1 layout as the USB reader test, with dBm 0x3C
		// at index 21. The header CRC covers bytes 1 to 4, and the data CRC covers the 17 data and
		// optional bytes from index 6.
		frame[5] = CodecUtils.tableChecksum(frame, 1, 4);
		frame[23] = CodecUtils.tableChecksum(frame, 6, 17);
		// The message is constructed only for its effect; the test then waits for the sensor to
		// appear.
		new SensorMessage(new TCMPacket(frame, 0), false);
		TestProgram.waitFor(() -> DeviceVectors.findSensor(0x0199AA01L) != null, 5);
		assertEquals("A5-02-05", DeviceVectors.findSensor(0x0199AA01L).getProfile());
		TestProgram.waitFor(() -> { try { return listed(0x0199AA01L); } catch (Exception e) { return false; } }, 5);
	}

	@Test
	void theStandInsTelegramsAreListedAndSentFramesReachIt() throws Exception {
		TestProgram.start();
		TestProgram.control("0181A2B2");
		TestProgram.waitFor(() -> DeviceVectors.findSensor(0x0181A2B2L) != null, 10);
		assertEquals("A5-04-01", DeviceVectors.findSensor(0x0181A2B2L).getProfile());
		TestProgram.waitFor(() -> { try { return listed(0x0181A2B2L); } catch (Exception e) { return false; } }, 5);

		AirConfig.sendRADIO(0xF6, 0x0181A2B2L, new byte[] { 0x30 }, (byte) 0x30);
		TestProgram.waitFor(() -> { try { return TestProgram.gatewayLog().stream()
				.anyMatch(l -> l.contains("RADIO_ERP1 crc=ok") && l.contains("01 81 A2 B2")); } catch (Exception e) { return false; } }, 5);
	}

	@Test
	void aSelectedReceivedSensorShowsItsProfileManufacturerAndSignal() throws Exception {
		TestProgram.start();
		TestProgram.control("0181A2B2");
		TestProgram.waitFor(() -> { try { return listed(0x0181A2B2L); } catch (Exception e) { return false; } }, 10);
		JList<?> list = (JList<?>) SensorListPanel2.getScrollPane().getViewport().getView();
		// Selecting the row fills AirConfig's private info pane and signal label; the empty task
		// after it waits for that to finish.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if (((EnoceanSensor) list.getModel().getElementAt(i)).getEnoceanId() == 0x0181A2B2L) {
					list.setSelectedIndex(i);
				}
			}
		});
		SwingUtilities.invokeAndWait(() -> { });
		EnoceanSensor sensor = DeviceVectors.findSensor(0x0181A2B2L);
		String info = ((JTextPane) TestProgram.field(AirConfig.class, "infoPane")).getText();
		// The info text writes the id as 0x181A2B2, without its leading zero, and the manufacturer
		// by the name DeviceVectors gives for its id.
		assertTrue(info.contains("0x181A2B2") && info.contains("A5-04-01")
				&& info.contains(DeviceVectors.getManufacturerName(sensor.getManufacturerID())), info);
		// The label shows the stored signal strength with a minus sign before it and dBm after it,
		// so a stored 60 reads -60 dBm.
		assertEquals("-" + sensor.getSignalStrength() + " dBm", ((JLabel) TestProgram.field(AirConfig.class, "signalLabel")).getText());
	}

	@Test
	void aSavedSensorListLoadsTheSameSensors() throws Exception {
		TestProgram.start();
		Vector<EnoceanSensor> sensors = new Vector<EnoceanSensor>();
		sensors.add(new EnoceanSensor(0x0177CC01L, "D5-00-01"));
		sensors.add(new EnoceanSensor(0x0177CC02L, "F6-02-01"));
		sensors.get(0).setShortDesc("Window");
		File file = new File("target/sensors-test.xml");
		// The list is exported to XML and imported back into DeviceVectors; the short description
		// must come back as the display name.
		XmlExporter.exportSensors(sensors, file.getPath());
		assertTrue(XmlImporter.importSensors(file.getPath()));
		assertEquals("D5-00-01", DeviceVectors.findSensor(0x0177CC01L).getProfile());
		assertEquals("Window", DeviceVectors.findSensor(0x0177CC01L).getDisplayName());
		assertEquals("F6-02-01", DeviceVectors.findSensor(0x0177CC02L).getProfile());
	}

	@Test
	void filterAndSortFollowTheirRules() throws Exception {
		TestProgram.start();
		EnoceanSensor rocker = new EnoceanSensor(0x0155DD01L, 0, "b rocker", "hall", 0, 0xF6, "F6-02-01");
		EnoceanSensor contact = new EnoceanSensor(0x0155DD02L, 0, "a contact", "door", 0, 0xD5, "D5-00-01");
		// the filter passes by org byte, then by name
		assertTrue(TelegramFilter.accepts(rocker));
		// With RPS not accepted, the 0xF6 rocker is rejected while the 0xD5 contact still passes;
		// finally restores the static flag for the other tests.
		TelegramFilter.acceptRps = false;
		try {
			assertFalse(TelegramFilter.accepts(rocker));
			assertTrue(TelegramFilter.accepts(contact));
		} finally {
			TelegramFilter.acceptRps = true;
		}
		// The name filter contact matches only a contact.
		TelegramFilter.name = "contact";
		try {
			assertFalse(TelegramFilter.accepts(rocker));
			assertTrue(TelegramFilter.accepts(contact));
		} finally {
			TelegramFilter.name = null;
		}
		// the sensor order set by the list's menu: by name, then by id
		List<EnoceanSensor> list = new ArrayList<EnoceanSensor>(List.of(rocker, contact));
		// Mode 1 orders by name, so a contact comes before b rocker.
		AirConfig.setSortMode(1);
		Collections.sort(list);
		assertEquals(contact, list.get(0));
		// Mode 3 orders by id, so the rocker, 0x0155DD01, comes before 0x0155DD02.
		AirConfig.setSortMode(3);
		Collections.sort(list);
		assertEquals(rocker, list.get(0));
	}
}
