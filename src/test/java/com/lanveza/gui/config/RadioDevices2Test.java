package com.lanveza.gui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.MsgServerConfig;
import com.lanveza.enocean.TKO.Repeater;
import com.lanveza.enocean.TKO.SingleSensorConfig;
import com.lanveza.enocean.TKO.ThanosSensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.FilterTablePane;
import com.lanveza.gui.SensorListPanel;
import com.lanveza.gui.TabbedWindow;

/**
 * Radio devices II against the USB gateway stand-in: each device is identified, its configuration
 * read into its pane, an edit sent (fixture single sensor 0187B201, repeater 0187B301, Thanos
 * 0187B401, message server 0185E0C2).
 */
class RadioDevices2Test {

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
		AirConfig.disablePressButtonDialog();
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A frame the stand-in received holds all these hex strings. */
	static boolean sent(String... hex) {
		try {
			return TestProgram.gatewayLog().stream().anyMatch(l -> l.contains("crc=ok") && Arrays.stream(hex).allMatch(l::contains));
		} catch (Exception e) {
			return false;
		}
	}

	static void onEdt(ThrowingRunnable r) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	interface ThrowingRunnable {
		void run() throws Exception;
	}

	/** The device answering the identification, shown in its pane, with its configuration read ("get"). */
	static TabbedWindow identifyAndRead(SensorView device) throws Exception {
		onEdt(() -> AirConfig.setSelectedDevice(device, false));
		onEdt(() -> { });
		device.setHeartBeatState(1);
		TestProgram.waitFor(device::isLearned, 20);
		Thread.sleep(300);
		onEdt(() -> { });
		return AirConfig.getCurrentPane();
	}

	static SensorView find(long id) throws Exception {
		TestProgram.waitFor(() -> DeviceVectors.findDeviceById(id) != null, 10);
		return (SensorView) DeviceVectors.findDeviceById(id);
	}

	@Test
	void singleSensorConfigurationIsReadIntoItsPaneAndAnEditGoesOut() throws Exception {
		AirConfig.sendTelegram(0xFFFFFFFFL, new byte[] { 0x02, 0x21, 0x00, 0x02, (byte) 0xFF, (byte) 0xFF, 0x00 });
		SingleSensorConfig device = (SingleSensorConfig) find(0x0187B201L);
		DeviceConfigPanel2 pane = (DeviceConfigPanel2) identifyAndRead(device);
		assertEquals("21.5", ((JTextField) field(pane, "baseSetpointField")).getText());
		assertEquals("8", ((JTextField) field(pane, "freezeProtField")).getText());
		assertEquals("2.5", ((JTextField) field(pane, "pGainField")).getText());
		assertEquals(1, ((JComboBox<?>) field(pane, "typeCombo")).getSelectedIndex());
		assertEquals(0x0181A2B1L, ((SensorListPanel) field(pane, "sensorTable")).getSensors().get(0).getEnoceanId());

		onEdt(() -> {
			((JTextField) field(pane, "baseSetpointField")).setText("23.0");
			((JTextField) field(pane, "freezeProtField")).setText("9");
			pane.reset();
		});
		device.setReversedOperation(false);
		// channel message: set-point (23.0 - 10) x 10 = 0x82, freeze 9; the learned change-over sensor as read
		TestProgram.waitFor(() -> device.getSignalStrength2() == 1, 20);
		assertTrue(sent("02 21 00 02 01 01 0A 82 03 09 02 2C 19 0A 5A 0A 02 32 01 00", "01 87 B2 01"));
		assertTrue(sent("02 21 00 02 03 A5 02 05 01 81 A2 B1 01 11", "01 87 B2 01"));
	}

	@Test
	void repeaterFiltersAreReadIntoItsPaneAndAFilterEditGoesOut() throws Exception {
		AirConfig.sendTelegram(0xFFFFFFFFL, new byte[] { 0x02, 0x23, 0x00, 0x02, (byte) 0xFF, (byte) 0xFF, 0x00 });
		Repeater device = (Repeater) find(0x0187B301L);
		RepeaterPane pane = (RepeaterPane) identifyAndRead(device);
		@SuppressWarnings("unchecked")
		JList<Object> filters = (JList<Object>) field(field(pane, "filterTable"), "filterList");
		TestProgram.waitFor(() -> filters.getModel().getSize() == 2, 5);
		assertEquals(2, ((JComboBox<?>) field(pane, "operationBox")).getSelectedIndex());

		// choosing filter 2 shows it for editing (dBm 60); 70 dBm is the edit
		onEdt(() -> filters.setSelectedIndex(1));
		JComboBox<?> dbm = (JComboBox<?>) field(pane, "optionDbmBox");
		assertEquals(3, dbm.getSelectedIndex());
		onEdt(() -> {
			dbm.setSelectedIndex(5);
			pane.actionPerformed(new java.awt.event.ActionEvent(pane, 0, "edit"));
			pane.reset();
		});
		device.setReversedOperation(false);
		TestProgram.waitFor(() -> device.getSignalStrength2() == 1, 20);
		assertTrue(sent("02 23 00 02 01 19", "01 87 B3 01"));
		assertTrue(sent("02 23 00 02 03 01 01 C0 01 81 A2 B1", "01 87 B3 01"));
		assertTrue(sent("02 23 00 02 03 02 02 40 46 00 00 00", "01 87 B3 01"));

		// filter 1 deleted, a RORG A5 filter added (the free id 1), then the dBm filter (id 2) edited to 80 dBm:
		// sent by position, the dBm filter first, then the added one with its own values
		FilterTablePane table = (FilterTablePane) field(pane, "filterTable");
		onEdt(() -> {
			filters.setSelectedIndex(0);
			pane.actionPerformed(new java.awt.event.ActionEvent(pane, 0, "delete"));
			table.addFilter((byte) 3, (byte) 0xC0, new byte[] { (byte) 0xA5, 0, 0, 0 });
			filters.clearSelection();
			filters.setSelectedIndex(0);
			dbm.setSelectedIndex(7);
			pane.actionPerformed(new java.awt.event.ActionEvent(pane, 0, "edit"));
			pane.reset();
		});
		device.setReversedOperation(false);
		TestProgram.waitFor(() -> sent("02 23 00 02 03 01 02 40 50 00 00 00", "01 87 B3 01")
				&& sent("02 23 00 02 03 02 03 C0 A5 00 00 00", "01 87 B3 01"), 20);
	}

	@Test
	void repeaterServiceCommandsGoOutAndItsReportsFillTheTable() throws Exception {
		AirConfig.sendTelegram(0xFFFFFFFFL, new byte[] { 0x02, 0x23, 0x00, 0x02, (byte) 0xFF, (byte) 0xFF, 0x00 });
		Repeater device = (Repeater) find(0x0187B301L);
		RepeaterPane pane = (RepeaterPane) identifyAndRead(device);
		javax.swing.JScrollPane reports = (javax.swing.JScrollPane) field(pane, "reportScroll");
		for (String button : new String[] { "onButton", "offButton", "reduceButton", "errorButton" }) {
			onEdt(() -> ((javax.swing.JButton) field(pane, button)).doClick());
		}
		// on, off (no parameter), reduce (parameter 0), error report (parameter 1)
		TestProgram.waitFor(() -> sent("02 23 00 02 FF 02 00", "01 87 B3 01") && sent("02 23 00 02 FF 03 00", "01 87 B3 01")
				&& sent("02 23 00 02 FF 07 00", "01 87 B3 01"), 10);
		TestProgram.waitFor(() -> reports.getViewport().getView() instanceof javax.swing.JTable, 10);
		javax.swing.JTable errors = (javax.swing.JTable) reports.getViewport().getView();
		assertEquals(1, errors.getRowCount());
		assertEquals("0181A2B2", errors.getValueAt(0, 0));
		assertEquals("0x05", errors.getValueAt(0, 1));

		// the RSSI report (parameter 2) answers one message per sensor; its table takes the place
		onEdt(() -> ((javax.swing.JButton) field(pane, "reportButton")).doClick());
		TestProgram.waitFor(() -> reports.getViewport().getView() != errors
				&& ((javax.swing.JTable) reports.getViewport().getView()).getRowCount() == 2, 10);
		// read on the event thread, where each report's refresh rebuilds the table
		onEdt(() -> {
			javax.swing.JTable rssi = (javax.swing.JTable) reports.getViewport().getView();
			assertEquals(11, rssi.getColumnCount());
			assertEquals("0181A2B1", rssi.getValueAt(0, 0));
			assertEquals(0x3A, rssi.getValueAt(0, 1));
			assertEquals(0x45, rssi.getValueAt(0, 4));
			assertEquals(0x40, rssi.getValueAt(1, 1));
		});
	}

	@Test
	void thanosRegistersAreReadIntoItsPaneAndAnEditedRegisterGoesOut() throws Exception {
		AirConfig.sendRADIO(0xA5, 0xFFFFFFFFL, new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF }, (byte) 0x7F);
		ThanosSensor device = (ThanosSensor) find(0x0187B401L);
		ThanosPane pane = (ThanosPane) identifyAndRead(device);
		JSpinner volume = (JSpinner) field(pane, "keyPressVolumeSpinner");
		assertEquals(40, volume.getValue());
		assertEquals("00000102", ((JTextField) field(pane, "bootLoaderField")).getText());

		onEdt(() -> {
			volume.setValue(55);
			pane.reset();
		});
		device.setReversedOperation(false);
		// register 114 (0x72) = 55 (0x37): value, index low byte, index high nibble + 8
		TestProgram.waitFor(() -> sent("A5 00 37 72 08"), 30);
		TestProgram.waitFor(() -> device.getRegisterArrayDevice()[114] == 55, 30);
	}

	@Test
	void learnedSensorCommandsOfTheMessageServerChangeWhatIsSent() throws Exception {
		AirConfig.sendTelegram(0xFFFFFFFFL, new byte[] { 0x02, 0x22, 0x00, 0x02, (byte) 0xFF, (byte) 0xFF, 0x00 });
		MsgServerConfig device = (MsgServerConfig) find(0x0185E0C2L);
		DeviceConfigPanel pane = (DeviceConfigPanel) identifyAndRead(device);
		SensorListPanel list = (SensorListPanel) field(pane, "sensorList");
		@SuppressWarnings("unchecked")
		JList<EnoceanSensor> rows = (JList<EnoceanSensor>) field(list, "sensorList");
		// the device's channel 1 sensor is listed under channel 1
		TestProgram.waitFor(() -> list.getSensors().size() == 1, 5);
		assertEquals(0x0181A2B1L, list.getSensors().get(0).getEnoceanId());
		onEdt(() -> {
			Vector<EnoceanSensor> sensors = list.getSensors();
			sensors.add(new EnoceanSensor(0xFEF1C5D4L, "F6-02-01"));
			device.replaceDevicesOnChannel(sensors, 0);
			pane.save();
		});

		// popup items as the user picks them: check destination on the sensor, rocker style 2 and toggle on the rocker
		onEdt(() -> {
			for (int i = 0; i < pane.getTabbedPane().getTabCount(); i++) {
				if (SwingUtilities.isDescendingFrom(rows, pane.getTabbedPane().getComponentAt(i))) {
					pane.getTabbedPane().setSelectedIndex(i);
				}
			}
		});
		popup(list, rows, 0, "checkDestinationItem");
		popup(list, rows, 0, "changeOverItem");
		popup(list, rows, 1, "rockerStyle2Item");
		popup(list, rows, 1, "rockerToggleItem");
		onEdt(() -> pane.reset());
		device.setReversedOperation(false);
		// learned sensors: profile, id, channel 1 (as read), flags (bit 4 destination; change-over = type 2: bit 1;
		// toggle = type 4: bits 6 + 1)
		TestProgram.waitFor(() -> sent("02 22 00 02 03 A5 02 05 01 81 A2 B1 01 12"), 20);
		TestProgram.waitFor(() -> sent("02 22 00 02 03 F6 02 02 FE F1 C5 D4 01 42"), 10);
		TestProgram.waitFor(() -> sent("02 22 00 02 03 F6 02 02 FE F1 C5 D4 01 02"), 10);
		// chosen again: type 0, the change-over bit is gone from the next send
		popup(list, rows, 0, "changeOverItem");
		onEdt(() -> pane.reset());
		device.setReversedOperation(false);
		TestProgram.waitFor(() -> sent("02 22 00 02 03 A5 02 05 01 81 A2 B1 01 10"), 20);
	}

	static void popup(SensorListPanel list, JList<EnoceanSensor> rows, int row, String item) throws Exception {
		onEdt(() -> {
			rows.setSelectedIndex(row);
			list.showPopupMenu(new MouseEvent(rows, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true));
			((JCheckBoxMenuItem) field(list, item)).doClick();
			MenuSelectionManager.defaultManager().clearSelectedPath();
		});
	}
}
