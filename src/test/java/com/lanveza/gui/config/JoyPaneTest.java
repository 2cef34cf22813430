/*
 * Tests JoyPane and its AirConfigPanel settings list against the Joy room unit with ID 0x0187A412;
 * @Order sets the test order because all tests share one device and one pane. readConfiguration
 * sends the identification broadcast and asks for the configuration, then waits for the learned
 * state and one learned device before filling the pane once. Later tests change widgets through
 * set() and apply them with reset(), then wait for the matching frames in the gateway log. A test
 * that changes a shared value puts it back, e.g. the set-point to 21.5. The tests marked 5 build
 * their own unconnected TkoJoyDevice and AirConfigPanel to check loading, clamping and write-back.
 */
package com.lanveza.gui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.gui.AirConfig;

/** The Joy room unit against the USB gateway stand-in (fixture device 0187A412). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JoyPaneTest {

	/**
	 * Set once in readConfiguration and never replaced, so each test sees the device state the
	 * previous one left.
	 */
	private static TkoJoyDevice device;
	/**
	 * The single pane filled from device; all widget lookups go through it.
	 */
	private static JoyPane pane;

	/** The Joy, found by its identification answer, with its configuration read once. */
	@BeforeAll
	static void readConfiguration() throws Exception {
		TestProgram.start();
		AirConfig.disablePressButtonDialog();
		// Sent on every class run without checking the device list first; the wait below needs a
		// TkoJoyDevice under the ID before the cast.
		AirConfig.sendTelegram(0xFFFFFFFFL, new byte[] { 0x02, 0x24, 0x00, 0x02, (byte) 0xFF, (byte) 0xFF, 0x00 });
		TestProgram.waitFor(() -> DeviceVectors.findDeviceById(0x0187A412L) instanceof TkoJoyDevice, 10);
		device = (TkoJoyDevice) DeviceVectors.findDeviceById(0x0187A412L);
		device.setHeartBeatState(1);
		// Waiting for exactly one learned device keeps the profile assertion and the later
		// learned-sensor frames tied to a known list.
		TestProgram.waitFor(() -> device.isLearned() && device.getLearnedDevices().size() == 1, 20);
		pane = new JoyPane();
		// Filled once here, so every ordered test reads and edits widgets that hold the read
		// configuration.
		SwingUtilities.invokeAndWait(() -> pane.setValue2(device, false));
	}

	static Object field(Object owner, String name) throws Exception {
		// Uses the owner's runtime class, so only fields declared on that class are found, not
		// inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** A widget of the settings list (AirConfigPanel) inside the pane. */
	static Object setting(String name) throws Exception {
		// Two reflective steps: first the pane's sensorList object, then the named widget declared
		// on that object's class.
		return field(field(pane, "sensorList"), name);
	}

	/** Sets a widget of the settings list on the event thread: a spinner's value or a combo's index. */
	static void set(String name, Object value) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Combos take an Integer index; any other widget is cast to JSpinner and given the
				// value as is, so the boxed type must fit the model, e.g. 23.0 for
				// setpointSpinner1 and 9 for the hours spinner.
				Object widget = setting(name);
				if (widget instanceof JComboBox) {
					((JComboBox<?>) widget).setSelectedIndex((Integer) value);
				} else {
					((JSpinner) widget).setValue(value);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Runs a pane action that opens a file chooser and answers the chooser with the file. */
	static void choose(String command, File file) throws Exception {
		// invokeLater rather than invokeAndWait: the action opens a modal file chooser and returns
		// only when it is answered, so waiting for it here would block the test thread before the
		// chooser can be answered.
		SwingUtilities.invokeLater(() -> pane.actionPerformed(new ActionEvent(pane, 0, command)));
		TestProgram.waitFor(() -> {
			JFileChooser[] found = new JFileChooser[1];
			try {
				SwingUtilities.invokeAndWait(() -> {
					// Looks for a showing JDialog whose first content component is a JFileChooser,
					// which is how JFileChooser's own dialogs are built; approveSelection() then
					// closes it with the file chosen.
					for (Window w : Window.getWindows()) {
						if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
								&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
							found[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
							found[0].setSelectedFile(file);
							found[0].approveSelection();
						}
					}
				});
			} catch (Exception e) {
				return false;
			}
			// True only once a chooser was found and answered; until the dialog shows, the scan
			// finds nothing.
			return found[0] != null;
		}, 10);
		// An empty task queued after the answer, so event-thread work queued ahead of it has run
		// before the caller checks the result.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	@Order(1)
	void configurationAnswerFillsThePanel() throws Exception {
		assertEquals("2.6", ((JTextField) field(pane, "firmwareVersionField")).getText());
		assertEquals(2, ((JComboBox<?>) field(pane, "typeCombo")).getSelectedIndex());
		assertEquals(0, ((JComboBox<?>) setting("temperatureUnit")).getSelectedIndex());
		assertEquals(21.5, ((JSpinner) setting("setpointSpinner1")).getValue());
		assertEquals(-2.0, ((JSpinner) setting("calibrationOffsetB")).getValue());
		assertEquals(30, ((JSpinner) setting("controllerSpinner2")).getValue());
		// channel 1: Mon-Fri from 6:30 at 21.0
		assertTrue(((JCheckBox) setting("channel1FridayBox")).isSelected());
		assertFalse(((JCheckBox) setting("channel1SaturdayBox")).isSelected());
		assertTrue(((JCheckBox) setting("channel2SundayBox")).isSelected());
		assertEquals(6, ((JSpinner) setting("channel1Period1HoursSpinner")).getValue());
		assertEquals(19.0, ((JSpinner) setting("channel1Period2TemperatureSpinner")).getValue());
		assertEquals(26, ((JSpinner) setting("maxHeatSetpointSpinner")).getValue());
		// The learned sensor readConfiguration waited for carries profile A5-02-05.
		assertEquals("A5-02-05", device.getLearnedDevices().get(0).getProfile());
	}

	@Test
	@Order(3)
	void changedParameterGoesOutInTheParameterBlock() throws Exception {
		set("setpointSpinner1", 23.0);
		// reset() applies the edit to device; in the first frame awaited below, 23.0 appears as
		// 0x00E6 = 230, ten times the value.
		SwingUtilities.invokeAndWait(pane::reset);
		device.setReversedOperation(false);
		// block 1: ... 2 fan stages (Joy type 3), set-point after reset 23.0 = 0x00E6 at bytes 26-27,
		// then the adjustment range 3.0
		waitSent("02 24 00 02 01 01 00 01 00 05 FF EC 01 40 01 02 00 00 00 00 00 00 5A 14 00 00 00 E6 1E");
		// Each waitSent must succeed in turn, so the second block and both learned-sensor frames
		// are all required, not just the changed one.
		waitSent("02 24 00 02 01 06 01 5E 00 32 14 03 03 00 02 14 1A");
		waitSent("02 24 00 02 03 A5 02 05 01 81 A2 B1 00");
		waitSent("02 24 00 02 03 A5 02 05 FF FF FF FF");
		TestProgram.waitFor(() -> device.getSignalStrength2() == 1, 20);
		set("setpointSpinner1", 21.5);
		// Puts back the read set-point of 21.5, since the CSV and later tests use the same device
		// and pane.
		SwingUtilities.invokeAndWait(pane::reset);
	}

	@Test
	@Order(4)
	void csvExportThenImportRestoresTheParameters() throws Exception {
		// Deleted first, so csv.exists() below can only turn true from this run's export.
		File csv = new File("target/joy-0187A412.csv").getAbsoluteFile();
		Files.deleteIfExists(csv.toPath());
		choose("saveCSV", csv);
		TestProgram.waitFor(csv::exists, 5);
		// Slots 0 and 1 stay 0 and are never compared; parameters 2 to 166 are taken after the
		// export, so they are what the CSV should hold.
		double[] saved = new double[167];
		for (int p = 2; p < saved.length; p++) {
			saved[p] = device.getParameter(p);
		}
		set("calibrationOffsetA", 3.0);
		set("channel1Period1HoursSpinner", 9);
		set("controllerSpinner2", 45);
		set("addressLow", 55); // parameter 17, the ring brightness (20 as read)
		// reset() pushes the four edits into the device; parameter 107 at 45.0 shows
		// controllerSpinner2 landed there.
		SwingUtilities.invokeAndWait(pane::reset);
		assertEquals(45.0, device.getParameter(107));

		// choose returns only after the chooser was answered and the queue drained, so the loaded
		// values can be compared at once.
		choose("loadCSV", csv);
		for (int p = 2; p < saved.length; p++) {
			assertEquals(saved[p], device.getParameter(p), "parameter " + p);
		}
		// Beyond the loop, the widgets are refreshed from the load: calibrationOffsetA no longer
		// shows 3.0 and the hours spinner is back at 6.
		assertEquals(1.5, device.getParameter(31));
		assertEquals(0.5, ((JSpinner) setting("calibrationOffsetA")).getValue());
		assertEquals(6, ((JSpinner) setting("channel1Period1HoursSpinner")).getValue());
	}

	@Test
	@Order(2)
	void fahrenheitAndBackKeepsTheValues() throws Exception {
		set("temperatureUnit", 1);
		// Choosing index 1 switches the device to Fahrenheit at once, with no reset() needed.
		assertTrue(device.isFahrenheit());
		// 35.0 °C maps exactly to 95.0 °F, while 21.5 °C, which is 70.7 °F, is shown as 70.5.
		assertEquals(70.5, ((JSpinner) setting("setpointSpinner1")).getValue());
		assertEquals(95.0, ((JSpinner) setting("setpointSpinner8")).getValue());
		set("temperatureUnit", 0);
		assertFalse(device.isFahrenheit());
		// Back in Celsius, the 21.5 returns although 70.5 °F is about 21.39 °C, so the round trip
		// does not drift.
		assertEquals(21.5, ((JSpinner) setting("setpointSpinner1")).getValue());
		assertEquals(35.0, ((JSpinner) setting("setpointSpinner8")).getValue());
		assertEquals(7.0, ((JSpinner) setting("setpointSpinner7")).getValue());
		assertEquals(20, ((JSpinner) setting("minCoolSetpointSpinner")).getValue());
		assertEquals(26, ((JSpinner) setting("maxHeatSetpointSpinner")).getValue());
	}

	@Test
	@Order(5)
	void frostProtectionAboveItsRangeIsClampedOnLoad() throws Exception {
		TkoJoyDevice offline = new TkoJoyDevice("offline Joy");
		AirConfigPanel panel = new AirConfigPanel();
		offline.setFahrenheit(false);
		// 20.0 °C is above the frost-protection range; loadDevice stores the clamped 15.0 back in
		// the device itself.
		offline.setParameter(26, 20.0);
		SwingUtilities.invokeAndWait(() -> panel.loadDevice(offline));
		assertEquals(15.0, offline.getParameter(26));
		offline.setFahrenheit(true);
		// In Fahrenheit the same limit is 59.0 (15 × 9/5 + 32), so 70.0 is clamped to it.
		offline.setParameter(26, 70.0);
		SwingUtilities.invokeAndWait(() -> panel.loadDevice(offline));
		assertEquals(59.0, offline.getParameter(26));
	}

	@Test
	@Order(5)
	void inputCodeOfParameter18IsWrittenBackAsLoaded() throws Exception {
		TkoJoyDevice offline = new TkoJoyDevice("offline Joy");
		AirConfigPanel panel = new AirConfigPanel();
		offline.setParameter(18, 5);
		SwingUtilities.invokeAndWait(() -> panel.loadDevice(offline));
		// buildDevice writes the panel back into the device; code 5 survives the round trip
		// unchanged.
		SwingUtilities.invokeAndWait(panel::buildDevice);
		assertEquals(5.0, offline.getParameter(18));
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JComboBox<?>) field(panel, "inputsCombo1")).setSelectedIndex(19);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		SwingUtilities.invokeAndWait(panel::buildDevice);
		// Combo index 19 is stored as input code 53, so the stored code is not the combo index.
		assertEquals(53.0, offline.getParameter(18));
	}

	@Test
	@Order(5)
	void theHeatPumpDifferentialAndOutput2AreLoadedEditableAndWrittenBack() throws Exception {
		TkoJoyDevice offline = new TkoJoyDevice("offline Joy");
		AirConfigPanel panel = new AirConfigPanel();
		// The sensor count is set to 2 before loading, the case in which the test expects the
		// differential spinner and outputsCombo2 to be enabled.
		offline.setSensorCount(2);
		offline.setParameter(164, 5);
		SwingUtilities.invokeAndWait(() -> panel.loadDevice(offline));
		JSpinner differential = (JSpinner) field(panel, "heatPumpSpinner1");
		assertEquals(5, differential.getValue());
		assertTrue(differential.isEnabled());
		assertTrue(((JComboBox<?>) field(panel, "outputsCombo2")).isEnabled());
		SwingUtilities.invokeAndWait(() -> differential.setValue(7));
		SwingUtilities.invokeAndWait(panel::buildDevice);
		// heatPumpSpinner1 reads and writes parameter 164: 5 loaded, 7 written back.
		assertEquals(7.0, offline.getParameter(164));
	}

	@Test
	@Order(6)
	void onAndOffButtonsSendTheirCommands() throws Exception {
		// Both clicks run in one event task; the wait needs both command frames, each with the
		// device's ID bytes.
		SwingUtilities.invokeAndWait(() -> {
			try {
				((javax.swing.JButton) field(pane, "onButton")).doClick();
				((javax.swing.JButton) field(pane, "offButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		TestProgram.waitFor(() -> sent("02 24 00 02 FF 02 00") && sent("02 24 00 02 FF 03 00"), 10);
	}

	@Test
	@Order(7)
	void aLearnedD5SensorOfType1GoesOutWithFlagBit0() throws Exception {
		// Added straight to the device's learned list, not through the pane, and removed at the
		// end so the list is back to the one read sensor.
		EnoceanSensor contact = new EnoceanSensor(0x0182C3D4L, "D5-00-01");
		contact.setSensorType(1);
		device.getLearnedDevices().add(contact);
		device.setReversedOperation(false);
		// second learned sensor (index 01): flags 01
		waitSent("02 24 00 02 03 D5 00 01 01 82 C3 D4 01 01");
		waitSent("02 24 00 02 03 D5 00 01 FF FF FF FF");
		device.getLearnedDevices().remove(contact);
	}

	/**
	 * Unlike waitSent, the ID bytes 01 87 A4 12 must be in the same log line, and the log is
	 * checked once, without waiting.
	 */
	static boolean sent(String hex) {
		try {
			return TestProgram.gatewayLog().stream().anyMatch(line -> line.contains("crc=ok") && line.contains(hex) && line.contains("01 87 A4 12"));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Accepts any CRC-valid line holding the hex, whatever device ID it carries.
	 */
	static void waitSent(String hex) throws Exception {
		TestProgram.waitFor(() -> {
			try {
				return TestProgram.gatewayLog().stream().anyMatch(line -> line.contains("crc=ok") && line.contains(hex));
			} catch (Exception e) {
				return false;
			}
		}, 20);
	}
}
