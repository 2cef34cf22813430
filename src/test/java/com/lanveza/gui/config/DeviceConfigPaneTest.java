/*
 * Tests the room-controller configuration pane against one controller that answers over the
 * gateway, plus controllers built offline. The shared device() helper broadcasts one
 * identification telegram, waits for the controller with ID 0x0187A401 to appear in DeviceVectors
 * with its configuration read, and caches it so later tests reuse the same device. The pane's
 * private widgets are read and set by reflection through field(). Edits are made on the event
 * thread and copied into the device by reset(). Outgoing telegrams are confirmed by polling the
 * gateway log with waitSent().
 */
package com.lanveza.gui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.IndexedSensor;
import com.lanveza.enocean.TKO.SrcdoDevice;
import com.lanveza.gui.AirConfig;

/** The SRC-DO room controller against the USB gateway stand-in (fixture device 0187A401). */
class DeviceConfigPaneTest {

	/**
	 * Null until device() has found the controller once; after that, every test shares this
	 * instance.
	 */
	private static SrcdoDevice device;

	/** The room controller, found by its identification answer, with its configuration read once. */
	static synchronized SrcdoDevice device() throws Exception {
		// Synchronized and null-checked so discovery, learning and the configuration read run only
		// on the first call.
		if (device == null) {
			TestProgram.start();
			AirConfig.disablePressButtonDialog();
			// Sent to 0xFFFFFFFF so any device may answer; the wait that follows depends on an
			// answer putting a SrcdoDevice with this ID into DeviceVectors.
			AirConfig.sendTelegram(0xFFFFFFFFL, new byte[] { 0x02, 0x20, 0x00, 0x02, (byte) 0xFF, (byte) 0xFF, 0x00 });
			TestProgram.waitFor(() -> DeviceVectors.findDeviceById(0x0187A401L) instanceof SrcdoDevice, 10);
			SrcdoDevice found = (SrcdoDevice) DeviceVectors.findDeviceById(0x0187A401L);
			// The device is cached only after it reports both learned and toggled, which the
			// 15-second wait requires.
			found.setHeartBeatState(1);
			TestProgram.waitFor(() -> found.isLearned() && found.isToggled(), 15);
			device = found;
		}
		return device;
	}

	/**
	 * Looks up a private DeviceConfigPane field by name; a misspelt or renamed widget makes
	 * getDeclaredField throw NoSuchFieldException, failing the test.
	 */
	static Object field(Object pane, String name) throws Exception {
		Field field = DeviceConfigPane.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(pane);
	}

	/**
	 * Matches by substring, so the hex must use the log's exact spacing and case and must appear
	 * on a line that also carries crc=ok.
	 */
	static void waitSent(String hex) throws Exception {
		TestProgram.waitFor(() -> {
			try {
				// An exception while reading the log counts as not yet sent, so only the 15-second
				// limit ends the wait for a telegram that never appears.
				return TestProgram.gatewayLog().stream().anyMatch(line -> line.contains("crc=ok") && line.contains(hex));
			} catch (Exception e) {
				return false;
			}
		}, 15);
	}

	@Test
	void configurationFillsThePaneAndAnEditGoesOut() throws Exception {
		// The values asserted next are the ones the controller returned when device() read its
		// configuration.
		SrcdoDevice device = device();
		DeviceConfigPane pane = new DeviceConfigPane();
		SwingUtilities.invokeAndWait(() -> pane.setValue2(device, false));
		assertEquals(0, ((JComboBox<?>) field(pane, "applicationCombo")).getSelectedIndex());
		assertEquals(1, ((JComboBox<?>) field(pane, "controllerTypeCombo")).getSelectedIndex());
		assertEquals(22, ((JSpinner) field(pane, "heatingBasicSetpoint")).getValue());
		assertEquals(250, ((JSpinner) field(pane, "heatingI")).getValue());
		assertEquals(7, ((JSpinner) field(pane, "heatingFreezeProtection")).getValue());
		// PTM delays: 133 = 5 minutes, 30 = 30 seconds
		assertEquals(5, ((JSpinner) field(pane, "ptmOnDelay")).getValue());
		assertEquals(30, ((JSpinner) field(pane, "ptmOffDelay")).getValue());
		assertEquals("2.1.0.7", ((JTextField) field(pane, "firmwareField")).getText());
		assertEquals(1, device.getSensorData(1).size());
		assertEquals("A5-02-05", device.getSensorData(1).get(0).getProfile());

		// The setpoint change and reset() share one event-thread task, so the device already holds
		// 24 when the send is triggered.
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JSpinner) field(pane, "heatingBasicSetpoint")).setValue(24);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			pane.reset();
		});
		// Clearing reversed operation is what the following waits depend on to see the
		// configuration leave over the gateway.
		device.setReversedOperation(false);
		// message 1: heating, flags CRC + monitor, missing mode 1, PTM 133/30, type 1, output +
		// non-comfort, set-point 24 (0x18), offset 2, freeze 7, P 12, I 250
		waitSent("02 20 00 02 01 01 09 01 85 1E 01 03 18 02 07 0C 00 FA");
		// then the learned sensor and the end of the list
		waitSent("02 20 00 02 03 A5 02 05 01 81 A2 B1");
		waitSent("02 20 00 02 03 FF FF FF");
		// The test ends only once the device's getSignalStrength2() reads 1, after the end-of-list
		// telegram has been seen.
		TestProgram.waitFor(() -> device.getSignalStrength2() == 1, 10);
	}

	@Test
	void errorAndRssiReportsShowRowsFromTheDevice() throws Exception {
		SrcdoDevice device = device();
		DeviceConfigPane pane = new DeviceConfigPane();
		SwingUtilities.invokeAndWait(() -> pane.setValue2(device, false));

		// The answer arrives asynchronously, so the test waits on the device's report list before
		// asking the pane to rebuild its table.
		SwingUtilities.invokeAndWait(() -> pane.actionPerformed(new ActionEvent(pane, 0, "geterror")));
		TestProgram.waitFor(() -> device.getErrorReports().size() == 1, 15);
		// save() rebuilds the report table, and the JTable is fetched again from the viewport
		// after each save rather than kept between steps.
		SwingUtilities.invokeAndWait(pane::save);
		JTable errors = (JTable) ((JScrollPane) field(pane, "reportScroll")).getViewport().getView();
		assertEquals(1, errors.getRowCount());
		// Column 1 holds the error code as a hex string and column 0 names the reporting sensor,
		// whose text must include 0181A2B1.
		assertEquals("0x05", errors.getValueAt(0, 1));
		assertTrue(errors.getValueAt(0, 0).toString().toUpperCase().contains("0181A2B1"));

		SwingUtilities.invokeAndWait(() -> pane.actionPerformed(new ActionEvent(pane, 0, "getrssi")));
		TestProgram.waitFor(() -> device.getRssiReports().size() == 1, 15);
		SwingUtilities.invokeAndWait(pane::save);
		JTable rssi = (JTable) ((JScrollPane) field(pane, "reportScroll")).getViewport().getView();
		assertEquals(1, rssi.getRowCount());
		// RSSI cells hold plain integers; the report's ten values fill columns 1 to 10.
		assertEquals(0x3A, rssi.getValueAt(0, 1));
		assertEquals(0x43, rssi.getValueAt(0, 10));

		// another room controller in the same pane shows its own report
		SrcdoDevice other = new SrcdoDevice();
		// The new device reuses the live device's learned sensor and has a single report whose
		// first value is 7, so reading 7 shows the pane switched to this device's report.
		other.getRssiReports().add(new IndexedSensor(device.getSensorData(1).get(0), new int[] { 7, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
		SwingUtilities.invokeAndWait(() -> pane.setValue2(other, false));
		rssi = (JTable) ((JScrollPane) field(pane, "reportScroll")).getViewport().getView();
		assertEquals(7, rssi.getValueAt(0, 1));
	}

	@Test
	void anotherApplicationLoadsItsDefaultsAndKeepsTheType() throws Exception {
		TestProgram.start();
		// Created from a name and never discovered, so the pane is driven without the gateway.
		SrcdoDevice offline = new SrcdoDevice("offline SRC-DO");
		DeviceConfigPane pane = new DeviceConfigPane();
		SwingUtilities.invokeAndWait(() -> pane.setValue2(offline, false));
		// Selecting index 3 changes the device at once: the assertions that follow, made before
		// any reset(), expect application type 4 and the new application's defaults.
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JComboBox<?>) field(pane, "applicationCombo")).setSelectedIndex(3);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(4, offline.getApplicationType());
		assertEquals(60, ((JSpinner) field(pane, "humControlOnSetpoint")).getValue());
		assertEquals(0, ((JComboBox<?>) field(pane, "baseSetpointCombo")).getSelectedIndex());
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JSpinner) field(pane, "humControlOnSetpoint")).setValue(70);
				((JComboBox<?>) field(pane, "baseSetpointCombo")).setSelectedIndex(2);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			pane.reset();
		});
		// Base setpoint index 2 is stored as 60, and the application type chosen earlier survives
		// the reset().
		assertEquals(70, offline.getHumistatOnSetpoint());
		assertEquals(60, offline.getHumistatBaseSetpoint());
		assertEquals(4, offline.getApplicationType());
	}

	@Test
	void fahrenheitValuesGoBackInCelsius() throws Exception {
		TestProgram.start();
		SrcdoDevice offline = new SrcdoDevice("offline SRC-DO");
		DeviceConfigPane pane = new DeviceConfigPane();
		JComboBox<?> application = (JComboBox<?>) field(pane, "applicationCombo");
		JComboBox<?> format = (JComboBox<?>) field(pane, "tempFormatCombo");
		JSpinner eco = (JSpinner) field(pane, "ecoCorrection");
		JSpinner standBy = (JSpinner) field(pane, "standByCorrection");
		JSpinner freeze = (JSpinner) field(pane, "hFreezeProtection");
		JSpinner hEco = (JSpinner) field(pane, "hEcoCorrection");
		JSpinner cStandBy = (JSpinner) field(pane, "cStandByCorrection");
		// heating (the default application), then heating/cooling (type 5); 41 °F = 5 °C, 50 °F = 10 °C
		SwingUtilities.invokeAndWait(() -> {
			// Filling, switching the format and committing share one task, so no other event runs
			// between setValue2 and reset().
			pane.setValue2(offline, false);
			// Index 1 is the Fahrenheit format, so the spinner values entered are read as
			// Fahrenheit when reset() stores them.
			format.setSelectedIndex(1);
			eco.setValue(41);
			standBy.setValue(50);
			pane.reset();
		});
		assertEquals(5, offline.getEcoCorrection());
		assertEquals(10, offline.getStandByCorrection());
		SwingUtilities.invokeAndWait(() -> {
			// Index 4 is heating/cooling; the Fahrenheit format is chosen again after the
			// application change, before its spinners are set.
			application.setSelectedIndex(4);
			format.setSelectedIndex(1);
			freeze.setValue(41);
			hEco.setValue(41);
			cStandBy.setValue(50);
			pane.reset();
		});
		assertEquals(5, offline.getHcFreezeProtection());
		assertEquals(5, offline.getHcHeatingEcoCorrection());
		assertEquals(10, offline.getHcCoolingStandByCorrection());
	}

	@Test
	void switchingTheUnitConvertsTheCorrections() throws Exception {
		TestProgram.start();
		SrcdoDevice offline = new SrcdoDevice("offline SRC-DO");
		// Stored in Celsius: with the Fahrenheit format the pane shows 5 as 41, and switching back
		// shows 5 again.
		offline.setEcoCorrection(5);
		offline.setStandByCorrection(7);
		DeviceConfigPane pane = new DeviceConfigPane();
		JComboBox<?> format = (JComboBox<?>) field(pane, "tempFormatCombo");
		JSpinner eco = (JSpinner) field(pane, "ecoCorrection");
		JSpinner standBy = (JSpinner) field(pane, "standByCorrection");
		SwingUtilities.invokeAndWait(() -> {
			pane.setValue2(offline, false);
			format.setSelectedIndex(1);
		});
		assertEquals(41, eco.getValue());
		SwingUtilities.invokeAndWait(() -> format.setSelectedIndex(0));
		assertEquals(5, eco.getValue());
		// 7 °C is 44.6 °F: rounded both ways, it comes back as 7
		assertEquals(7, standBy.getValue());
	}
}
