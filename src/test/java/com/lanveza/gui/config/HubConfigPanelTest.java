/*
 * Drives a HubConfigPanel against the hub with ID 0x0187A127 and checks two things: the hub's read
 * configuration and filter list fill the panel's widgets, and edits applied through reset() show
 * up as frames in the gateway log. The hub() helper sends the identification broadcast only when
 * the device list lacks the hub. It asks for the configuration once per run, guarded by the static
 * read flag, so later tests start from whatever state earlier ones left. field() reads private
 * widgets by reflection, and sent() scans the log. A third test uses an unconnected hub to check
 * the region defaults.
 */
package com.lanveza.gui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetHub;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel3;

/** The LoRa/EnOcean hub against the USB gateway stand-in (fixture hub 0187A127). */
class HubConfigPanelTest {

	/**
	 * Static, so it outlives each test instance: the heartbeat request and its wait for the
	 * configuration happen at most once in a run.
	 */
	private static boolean read = false;

	/** The hub, found by its identification answer, with its configuration read. */
	static StcBacnetHub hub() throws Exception {
		TestProgram.start();
		AirConfig.disablePressButtonDialog();
		// The broadcast goes out only when no StcBacnetHub is registered under this ID yet; later
		// calls reuse the device already in the list.
		if (!(DeviceVectors.findDeviceById(0x0187A127L) instanceof StcBacnetHub)) {
			// Addressed to 0xFFFFFFFF, the EnOcean broadcast ID, so the hub answers with its
			// identification and gets added to the device list.
			AirConfig.sendTelegram(0xFFFFFFFFL, new byte[] { 0x02, 0x41, 0x00, 0x02, (byte) 0xFF, (byte) 0xFF, 0x00 });
			TestProgram.waitFor(() -> DeviceVectors.findDeviceById(0x0187A127L) instanceof StcBacnetHub, 10);
		}
		StcBacnetHub hub = (StcBacnetHub) DeviceVectors.findDeviceById(0x0187A127L);
		if (!read) {
			// once: the tests go on from the state the other left
			hub.setHeartBeatState(1);
			// The assertions below expect region index 1 and filter type index 1, so the tests
			// only start once the hub holds both values.
			TestProgram.waitFor(() -> hub.getFilterType() == 1 && hub.getLoraRegion() == 1, 15);
			read = true;
		}
		return hub;
	}

	/**
	 * Looks the name up on HubConfigPanel itself, so a field inherited from a superclass is not
	 * found and NoSuchFieldException is thrown.
	 */
	static Object field(Object pane, String name) throws Exception {
		Field field = HubConfigPanel.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(pane);
	}

	/**
	 * A plain substring test on each log line: the hex must match the log's spacing and upper
	 * case, and a frame logged by an earlier test also counts.
	 */
	static boolean sent(String hex) throws Exception {
		return TestProgram.gatewayLog().stream().anyMatch(line -> line.contains("crc=ok") && line.contains(hex));
	}

	@Test
	void configurationFillsThePaneAndAnEditGoesOut() throws Exception {
		StcBacnetHub hub = hub();
		HubConfigPanel pane = new HubConfigPanel();
		// Filling the pane touches Swing widgets, so it runs on the event dispatch thread, and the
		// test blocks until it is done before reading them.
		SwingUtilities.invokeAndWait(() -> pane.setValue2(hub, false));
		assertEquals(1, ((JComboBox<?>) field(pane, "regionCombo")).getSelectedIndex());
		assertEquals(2, ((JComboBox<?>) field(pane, "coolOffCombo")).getSelectedIndex());
		assertEquals(3, ((JComboBox<?>) field(pane, "heartbeatCombo")).getSelectedIndex());
		assertEquals(4, ((JSpinner) field(pane, "repeatSpinner")).getValue());
		// The spinner value comes back as an Object holding a Double; it is unboxed and compared
		// with a tolerance of 1e-9.
		assertEquals(903.9, (double) ((JSpinner) field(pane, "channel0Spinner")).getValue(), 1e-9);
		assertEquals(905.3, (double) ((JSpinner) field(pane, "channel7Spinner")).getValue(), 1e-9);
		assertEquals("HUBKEY01", ((JTextField) field(pane, "appKeyField")).getText());
		assertEquals("70B3D57ED0001234", ((JTextField) field(pane, "loraWanIdField")).getText());
		assertEquals("1.2.0.5", ((JTextField) field(pane, "firmwareField")).getText());

		// The edits and reset() share one event-thread task, so reset() sees the new values;
		// reflection errors are wrapped because Runnable cannot throw checked exceptions.
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JSpinner) field(pane, "repeatSpinner")).setValue(7);
				((JSpinner) field(pane, "channel1Spinner")).setValue(915.0);
				((JTextField) field(pane, "appKeyField")).setText("NEWKEY");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			pane.reset();
		});
		hub.setReversedOperation(false);
		// LoRa configuration: region 1, cool-off 2, heartbeat 3, repeat 7, the ID, key length 6, NEWKEY
		TestProgram.waitFor(() -> {
			try {
				// NEWKEY has six characters, hence the length byte 06, followed by their ASCII
				// codes 4E 45 57 4B 45 59; 07 is the repeat count set above.
				return sent("02 41 00 02 01 01 02 03 07 70 B3 D5 7E D0 00 12 34 06 4E 45 57 4B 45 59");
			} catch (Exception e) {
				// A log read that throws counts as not yet sent rather than failing the test.
				return false;
			}
		}, 10);
		// radio configuration: channel 1 now 915.0 MHz = 9150000 x 100 Hz = 8B 9E 30
		TestProgram.waitFor(() -> {
			try {
				// 8B 9E 30 is 139 × 65536 + 158 × 256 + 48 = 9150000; the frame and
				// getSignalStrength2() == 1 must both hold in the same check.
				return sent("02 41 00 02 02 89 EC 98 8B 9E 30 89 FC 38") && hub.getSignalStrength2() == 1;
			} catch (Exception e) {
				return false;
			}
		}, 15);
	}

	@Test
	void filterListShowsTheHubsFiltersAndADeleteGoesOut() throws Exception {
		StcBacnetHub hub = hub();
		HubConfigPanel pane = new HubConfigPanel();
		SwingUtilities.invokeAndWait(() -> pane.setValue2(hub, false));
		assertEquals(1, ((JComboBox<?>) field(pane, "filterTypeCombo")).getSelectedIndex());
		// The list is not a field of its own but the scroll pane's viewport view.
		JList<?> list = (JList<?>) ((javax.swing.JScrollPane) field(pane, "filterScrollPane")).getViewport().getView();
		assertEquals(2, list.getModel().getSize());
		assertEquals(0x0181A2B1L, ((com.lanveza.enocean.EnoceanSensor) list.getModel().getElementAt(0)).getEnoceanId());

		SensorListPanel3 panel = (SensorListPanel3) field(pane, "filterListView");
		SwingUtilities.invokeAndWait(() -> {
			list.setSelectedIndex(0);
			// Row 0 is selected first, so the "delete" command sent to SensorListPanel3 removes
			// the sensor 0x0181A2B1.
			panel.actionPerformed(new ActionEvent(list, 0, "delete"));
		});
		// Right after the event task returns, both the hub's filter list and the list model have
		// dropped from 2 entries to 1.
		assertEquals(1, hub.getFilterDevices().size());
		assertEquals(1, list.getModel().getSize());
		hub.setReversedOperation(false);
		// filter list: whitelist, one ID left
		TestProgram.waitFor(() -> {
			try {
				// The last four bytes, 01 81 A2 B2, are the remaining ID 0x0181A2B2.
				return sent("02 41 00 02 03 01 01 01 81 A2 B2");
			} catch (Exception e) {
				return false;
			}
		}, 15);
		assertTrue(hub.getFilterDevices().get(0).getEnoceanId() == 0x0181A2B2L);
	}

	@Test
	void hubWithoutConfigurationShowsTheRegionDefaultsAndTakesTheEdit() throws Exception {
		TestProgram.start();
		// Built from a name only, with no identification answer or configuration read, so the pane
		// has to fall back to defaults.
		StcBacnetHub offline = new StcBacnetHub("offline hub");
		HubConfigPanel pane = new HubConfigPanel();
		SwingUtilities.invokeAndWait(() -> pane.setValue2(offline, false));
		assertEquals(0, ((JComboBox<?>) field(pane, "regionCombo")).getSelectedIndex());
		assertEquals(868.1, (double) ((JSpinner) field(pane, "channel0Spinner")).getValue(), 1e-9);
		assertEquals(867.9, (double) ((JSpinner) field(pane, "channel7Spinner")).getValue(), 1e-9);
		// With no LoRaWAN ID read, the field shows the text n/a.
		assertEquals("n/a", ((JTextField) field(pane, "loraWanIdField")).getText());
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JComboBox<?>) field(pane, "regionCombo")).setSelectedIndex(1);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// reset() writes the pane into the hub: region 1 brings its own channel plan, so
			// channel 3 becomes 904.5, and the repeat count comes out as 1.
			pane.reset();
		});
		assertEquals(1, offline.getLoraRegion());
		assertEquals(904.5, offline.getChannelFrequency(3), 1e-9);
		assertEquals(1, offline.getLoraRepeat());
	}
}
