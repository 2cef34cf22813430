package com.lanveza.gui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.TKO.MdsSensor;
import com.lanveza.enocean.TKO.SR65THSensor;
import com.lanveza.enocean.TKO.SR65TSensor;
import com.lanveza.enocean.TKO.Sr06Sensor;
import com.lanveza.enocean.TKO.Sr65DiDevice;
import com.lanveza.enocean.TKO.Sr65LiDevice;
import com.lanveza.enocean.TKO.ValveActuator;
import com.lanveza.enocean.devices.MD15Device;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListView;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.gui.device.Md15ConfigPanel;
import com.lanveza.util.AppSettings;

/**
 * Radio devices I (fixture senders 0188B001..8): the stand-in's telegram lists the device, selecting
 * it in the device list shows its pane with the decoded values, an edit goes out with the list's
 * "send" as the device's configuration telegram, and the configuration is saved under projectPath.
 */
class RadioDevicesTest {

	private static final File RESERVED = new File("target/radio-devices").getAbsoluteFile();

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
		AppSettings.advancedMode = true; // the full panes
		AppSettings.showOverwriteWarning = false;
		AppSettings.projectPath = RESERVED.getPath();
	}

	interface Edit {
		void apply(TabbedWindow pane) throws Exception;
	}

	/** The device the sender's telegrams list, selected in the device list: its pane. */
	static <T extends SensorRecord> T receive(String sender, Class<T> type) throws Exception {
		long id = Long.parseLong(sender, 16);
		TestProgram.control(sender);
		TestProgram.waitFor(() -> type.isInstance(DeviceVectors.findDeviceById(id)), 10);
		return type.cast(DeviceVectors.findDeviceById(id));
	}

	static TabbedWindow select(SensorRecord device) throws Exception {
		JList<?> list = (JList<?>) SensorListView.getScrollPane().getViewport().getView();
		SwingUtilities.invokeAndWait(() -> {
			AirConfig.setSelectedType(device.getHeartBeatState());
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if (list.getModel().getElementAt(i) == device) {
					list.setSelectedIndex(i);
				}
			}
		});
		assertTrue(list.getSelectedValue() == device, "listed");
		SwingUtilities.invokeAndWait(() -> { });
		return AirConfig.getCurrentPane();
	}

	/** The edit in the pane, then the list's "send": the telegram and the saved configuration. */
	static void send(SensorRecord device, Edit edit, String folder, String... telegram) throws Exception {
		JList<?> list = (JList<?>) SensorListView.getScrollPane().getViewport().getView();
		File xml = new File(RESERVED, folder + "/0x" + device.getProfile() + ".xml");
		xml.delete();
		SwingUtilities.invokeAndWait(() -> {
			try {
				if (edit != null) {
					edit.apply(AirConfig.getCurrentPane());
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			for (Object l : list.getListSelectionListeners()) {
				if (l instanceof SensorListView) {
					((ActionListener) l).actionPerformed(new ActionEvent(l, 0, "send"));
				}
			}
		});
		TestProgram.waitFor(() -> logged(telegram), 10);
		assertTrue(xml.isFile(), xml + " saved");
	}

	/** A frame the stand-in received holds all the parts. */
	static boolean logged(String... parts) {
		try {
			return TestProgram.gatewayLog().stream().anyMatch(l -> l.contains("crc=ok")
					&& java.util.Arrays.stream(parts).allMatch(l::contains));
		} catch (Exception e) {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object pane, String name) throws Exception {
		for (Class<?> c = pane.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(pane);
			} catch (NoSuchFieldException e) {
				// the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	@Test
	void sr06() throws Exception {
		Sr06Sensor sr06 = receive("0188B001", Sr06Sensor.class);
		TabbedWindow pane = select(sr06);
		assertTrue(pane instanceof SR06Pane);
		assertEquals(120, ((JSpinner) field(pane, "enOceanTwSpinner")).getValue());
		assertEquals(30, ((JSpinner) field(pane, "enOceanTiSpinner")).getValue());
		assertEquals("1.2", ((JTextField) field(pane, "firmwareField")).getText());
		assertEquals(1, ((JComboBox<?>) field(pane, "smartAckCombo")).getSelectedIndex());
		// TI 30 -> 40; the flags go to bytes 9/10, then the id checksum and command 0x10
		send(sr06, p -> ((JSpinner) field(p, "enOceanTiSpinner")).setValue(40), "SR06",
				"D2 02 07 78 28 15 03 04 23 1F 44");
		// Delivery status lies below the config area at the window's size: scrolled to, then clicked
		javax.swing.JButton delivery = field(pane, "deliveryButton");
		SwingUtilities.invokeAndWait(() -> delivery.scrollRectToVisible(new java.awt.Rectangle(delivery.getSize())));
		assertEquals(delivery.getHeight(), delivery.getVisibleRect().height);
		SwingUtilities.invokeAndWait(delivery::doClick);
		TestProgram.waitFor(() -> logged("D2 02 07 00 00 00 00 00 00 00 00 00"), 10);
	}

	@Test
	void sr65t() throws Exception {
		SR65TSensor sensor = receive("0188B002", SR65TSensor.class);
		DeviceSettingsPane pane = (DeviceSettingsPane) select(sensor);
		assertTrue(((String) pane.cb_Profiles.getSelectedItem()).startsWith("A5-02-05"));
		assertEquals(3, ((JComboBox<?>) field(pane, "covBox")).getSelectedIndex());
		assertEquals(2, pane.wakeUpBox.getSelectedIndex());
		assertEquals("0.5", ((JTextField) field(pane, "tempOffsetField")).getText());
		// offset 0.5 -> 1.5 (byte 8)
		send(sensor, p -> ((JTextField) field(p, "tempOffsetField")).setText("1.5"), "SR06T",
				"D2 02 03 05 20 25 19 00 00 0F");
	}

	@Test
	void sr65th() throws Exception {
		SR65THSensor sensor = receive("0188B003", SR65THSensor.class);
		SensorSettingsPanel pane = (SensorSettingsPanel) select(sensor);
		assertTrue(((String) pane.cb_Profiles.getSelectedItem()).startsWith("A5-04-01"));
		assertEquals(2, pane.cb_Wakeup.getSelectedIndex());
		assertEquals("1.0", ((JTextField) field(pane, "tf_RhOffset")).getText());
		// rH offset 1.0 -> 2.0 (byte 8)
		send(sensor, p -> ((JTextField) field(p, "tf_RhOffset")).setText("2.0"), "SR06TH",
				"D2 02 04 01 93 00 01 90 05 14");
	}

	@Test
	void valveActuator() throws Exception {
		ValveActuator valve = receive("0188B004", ValveActuator.class);
		ValvePane pane = (ValvePane) select(valve);
		assertEquals(300, pane.fullStroke.getValue());
		assertEquals(3, pane.kd.getValue());
		assertTrue(pane.summerMode.isSelected());
		// kd 3 -> 7 (byte 9); the set-point on loss (128) and the offset (10) go back as they came
		send(valve, p -> ((ValvePane) p).kd.setValue(7), "SAB", "D2 62 02 64 14 32 32 80 01 02 07 0A 0A 08");
	}

	@Test
	void mdsOccupancySensor() throws Exception {
		MdsSensor mds = receive("0188B005", MdsSensor.class);
		OccupancySensorPanel pane = (OccupancySensorPanel) select(mds);
		assertEquals(3, ((JComboBox<?>) field(pane, "occupiedDelayCombo")).getSelectedIndex());
		assertEquals(2, ((JComboBox<?>) field(pane, "delayCombo")).getSelectedIndex());
		assertTrue(((JCheckBox) field(pane, "ledActiveCheck")).isSelected());
		// occupied cycle 20 -> 30 (byte 3); the lux offset -69 goes back as it came (C5)
		send(mds, p -> ((JComboBox<?>) field(p, "occupiedDelayCombo")).setSelectedIndex(4), "MDS",
				"D2 29 00 01 1E 1E 3C 00 A0 C5");
	}

	@Test
	void md15() throws Exception {
		MD15Device md15 = receive("0188B006", MD15Device.class);
		Md15ConfigPanel pane = (Md15ConfigPanel) select(md15);
		assertEquals("0x0123", ((JTextField) field(pane, "dolphinField")).getText());
		assertEquals("50", ((JTextField) field(pane, "positionField")).getText());
		assertEquals("30", ((JTextField) field(pane, "flywheelActField")).getText());
		// transmit every 120 s: time basis 20 (byte 2); config and Tn kept (00, FF); Xp typed as 0.79 goes out
		// in tenths rounded, 8 (byte 6)
		send(md15, p -> {
			((Md15ConfigPanel) p).transmitSpinner.setValue(120);
			((JCheckBox) field(p, "xpCheckBox")).setSelected(false);
			((JSpinner.DefaultEditor) ((JSpinner) field(p, "xpSpinner")).getEditor()).getTextField().setText("0.79");
		}, "MD15", "D1 00 20 14 00 FF 0C 08");
	}

	@Test
	void sr65li() throws Exception {
		Sr65LiDevice li = receive("0188B007", Sr65LiDevice.class);
		select(li);
		// no pane: the received configuration goes back as the class builds it
		send(li, null, "SR06LI", "D2 02 05 19 05 00 03");
	}

	@Test
	void sr65di() throws Exception {
		Sr65DiDevice di = receive("0188B008", Sr65DiDevice.class);
		select(di);
		// function 1 = 3, function 2 = 0 (byte 3) go back as they came
		send(di, null, "SR06DI", "D2 02 06 21 30");
	}
}
