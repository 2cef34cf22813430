package com.lanveza.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.MsgServerConfig;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.config.DeviceConfigPanel;
import com.lanveza.util.EnterDescriptionDialog;

/** The device lists (DeviceListPanel, SensorListView) driven through their popup commands. */
class DeviceListsTest {

	/**
	 * The id the first test waits for after the identification request: a MsgServerConfig found
	 * under it.
	 */
	private static final long SERVER = 0x0185E0C2L;

	/**
	 * Blocks until the task has run on the event thread, where the Swing state is touched.
	 */
	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static JList<?> list(JScrollPane pane) {
		return (JList<?>) pane.getViewport().getView();
	}

	/** The list's own command handler, as its popup items call it. */
	private static ActionListener handler(JList<?> list, Class<?> type) {
		// The first listener of the given type is used; if there is none, the test fails.
		for (Object l : list.getListSelectionListeners()) {
			if (type.isInstance(l)) {
				return (ActionListener) l;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static void command(ActionListener handler, String command) throws Exception {
		// The second, empty task runs after anything the command queued on the event thread, so
		// the test sees its effects.
		onEdt(() -> handler.actionPerformed(new ActionEvent(handler, 0, command)));
		onEdt(() -> { });
	}

	/** Runs a command that opens modal dialogs; each step answers the next dialog it opens. */
	@SafeVarargs
	private static void commandWithDialogs(ActionListener handler, String command, Consumer<JDialog>... steps) throws Exception {
		// Uses invokeLater, not invokeAndWait, because a modal dialog keeps actionPerformed from
		// returning until the dialog closes, so waiting here would block before any step could
		// answer.
		SwingUtilities.invokeLater(() -> handler.actionPerformed(new ActionEvent(handler, 0, command)));
		for (Consumer<JDialog> step : steps) {
			JDialog[] found = new JDialog[1];
			// found is an array so the lambda can store the dialog it saw. Waiting for that dialog
			// to close keeps the next step from answering the same one again.
			TestProgram.waitFor(() -> (found[0] = answerable()) != null, 10);
			onEdt(() -> step.accept(found[0]));
			TestProgram.waitFor(() -> !found[0].isShowing(), 5);
		}
		// Lets the rest of the command run after its last dialog has closed.
		onEdt(() -> { });
	}

	private static JDialog answerable() {
		// Returns the first showing dialog the steps can answer: the description, RSSI or time
		// dialog, or any dialog holding a file chooser or an option pane.
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && (w instanceof EnterDescriptionDialog
					|| w instanceof RssiQueryDialog || w instanceof TimeQueryDialog
					|| find((JDialog) w, JFileChooser.class) != null || find((JDialog) w, JOptionPane.class) != null)) {
				return (JDialog) w;
			}
		}
		return null;
	}

	private static <T> T find(Container c, Class<T> type) {
		// Searches the component tree depth first; the first match wins, and null means none was
		// found.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static Consumer<JDialog> choose(File file) {
		return d -> {
			JFileChooser chooser = find(d, JFileChooser.class);
			// approveSelection closes the chooser's dialog as its approve button would, with this
			// file chosen.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}

	/**
	 * Setting the option pane's value ends its dialog with OK.
	 */
	private static final Consumer<JDialog> OK = d -> find(d, JOptionPane.class).setValue(JOptionPane.OK_OPTION);

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field inherited from a
		// superclass is not found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A frame the stand-in received holds all these hex strings. */
	private static boolean logged(String... hex) {
		try {
			return TestProgram.gatewayLog().stream().anyMatch(l -> l.contains("crc=ok") && java.util.Arrays.stream(hex).allMatch(l::contains));
		} catch (Exception e) {
			return false;
		}
	}

	private static int indexOf(JList<?> list, Object device) throws Exception {
		// Compares by identity on the event thread and returns the last matching row, or -1 if
		// there is none.
		int[] index = { -1 };
		onEdt(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if (list.getModel().getElementAt(i) == device) {
					index[0] = i;
				}
			}
		});
		return index[0];
	}

	/** Message servers of the test's own, in the device list of their type. */
	private static MsgServerConfig[] servers(long... ids) throws Exception {
		// Switches AirConfig to the type whose list shows the servers, then adds each server on
		// the event thread.
		onEdt(() -> AirConfig.setSelectedType(0x193));
		MsgServerConfig[] servers = new MsgServerConfig[ids.length];
		for (int i = 0; i < ids.length; i++) {
			MsgServerConfig server = new MsgServerConfig(ids[i], null);
			servers[i] = server;
			onEdt(() -> DeviceVectors.addDevice(server, 1));
		}
		return servers;
	}

	@Test
	void anIdentifiedDeviceIsListedShowsItsPaneGetFillsItAndSendCarriesThePaneEdits() throws Exception {
		TestProgram.start();
		AirConfig.disablePressButtonDialog();
		JList<?> drivers = list(DeviceListPanel.getScrollPane());
		// The loop keeps the last MsgServerConfig row in the drivers list.
		int driver = -1;
		for (int i = 0; i < drivers.getModel().getSize(); i++) {
			if (drivers.getModel().getElementAt(i) instanceof MsgServerConfig) {
				driver = i;
			}
		}
		int selected = driver;
		onEdt(() -> drivers.setSelectedIndex(selected));
		command(handler(drivers, DeviceListPanel.class), "getLRN");
		TestProgram.waitFor(() -> logged("02 22 00 02 FF FF 00"), 5);
		TestProgram.waitFor(() -> DeviceVectors.findDeviceById(SERVER) instanceof MsgServerConfig, 5);
		MsgServerConfig server = (MsgServerConfig) DeviceVectors.findDeviceById(SERVER);

		JList<?> devices = list(SensorListView.getScrollPane());
		// indexOf throws checked exceptions, so the predicate maps them to false and keeps
		// polling.
		TestProgram.waitFor(() -> { try { return indexOf(devices, server) >= 0; } catch (Exception e) { return false; } }, 5);
		// Selecting another row first makes the next selection a change, so the list reacts and
		// shows the server's pane.
		onEdt(() -> devices.setSelectedIndex(0));
		int index = indexOf(devices, server);
		onEdt(() -> devices.setSelectedIndex(index));
		onEdt(() -> { });
		assertTrue(AirConfig.getCurrentPane() instanceof DeviceConfigPanel);
		DeviceConfigPanel pane = (DeviceConfigPanel) AirConfig.getCurrentPane();
		// The pane's channel checkboxes are private; reflection gets the array the pane shows, so
		// later checks see the live boxes.
		JCheckBox[] channels = (JCheckBox[]) field(pane, "channelChecks");

		ActionListener view = handler(devices, SensorListView.class);
		// get is followed by a request ending FF 01 00, where getLRN sent FF FF 00. The checkboxes
		// may update after isLearned turns true, hence the wait.
		command(view, "get");
		TestProgram.waitFor(server::isLearned, 20);
		assertTrue(logged("02 22 00 02 FF 01 00"));
		TestProgram.waitFor(() -> channels[0].isSelected() && channels[1].isSelected(), 5);
		assertFalse(channels[2].isSelected());

		// an edit still in the pane goes out with "send": channels 1..3 in the settings message
		onEdt(() -> channels[2].setSelected(true));
		command(view, "send");
		TestProgram.waitFor(() -> logged("02 22 00 02 01 00 00 00 00 07", "01 85 E0 C2"), 10);
		TestProgram.waitFor(() -> server.getSignalStrength2() != 0, 20);
		assertEquals(1, server.getSignalStrength2());
	}

	@Test
	void theRssiAndTimeLearnRequestsCarryTheChosenValue() throws Exception {
		TestProgram.start();
		JList<?> drivers = list(DeviceListPanel.getScrollPane());
		int driver = -1;
		for (int i = 0; i < drivers.getModel().getSize(); i++) {
			if (drivers.getModel().getElementAt(i) instanceof MsgServerConfig) {
				driver = i;
			}
		}
		int selected = driver;
		onEdt(() -> drivers.setSelectedIndex(selected));
		ActionListener panel = handler(drivers, DeviceListPanel.class);
		// -60 dBm (the dialog's default) goes out as 60, the time as chosen
		commandWithDialogs(panel, "getLRNRSSI", d -> ((RssiQueryDialog) d).actionPerformed(new ActionEvent(d, 0, "OK")));
		// 3C is 60, the dialog's -60 dBm without its sign, in the request's last byte.
		TestProgram.waitFor(() -> logged("02 22 00 02 FF FF 3C"), 5);
		commandWithDialogs(panel, "getLRNTime", d -> {
			// The spinner is set to 4 before OK, and the request's last byte must then be 04.
			find(d, javax.swing.JSpinner.class).setValue(4);
			((TimeQueryDialog) d).actionPerformed(new ActionEvent(d, 0, "OK"));
		});
		TestProgram.waitFor(() -> logged("02 22 00 02 FF FF 04"), 5);
	}

	@Test
	void renameCopyPasteAndDeleteActOnTheSelectedDevice() throws Exception {
		TestProgram.start();
		// Two servers with ids of their own, added to the sensor list for this test.
		MsgServerConfig[] s = servers(0x01A6E001L, 0x01A6E002L);
		// Only the first server has channel index 4 set, so the paste below shows whether the copy
		// carried it.
		s[0].setChannelMatrix(4, true);
		JList<?> devices = list(SensorListView.getScrollPane());
		ActionListener view = handler(devices, SensorListView.class);

		int a = indexOf(devices, s[0]);
		onEdt(() -> devices.setSelectedIndex(a));
		// The dialog's private shortDescField is filled through reflection, and its save action
		// must close the dialog for the step to end.
		commandWithDialogs(view, "rename", d -> {
			try {
				((JTextField) field(d, "shortDescField")).setText("Boiler room");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			((EnterDescriptionDialog) d).actionPerformed(new ActionEvent(d, 0, "save"));
		});
		assertEquals("Boiler room", s[0].getDescription());
		assertTrue(AirConfig.descriptionChanged);

		// copy takes the selected first server; paste then writes into whatever is selected, here
		// the second server.
		command(view, "copy");
		int b = indexOf(devices, s[1]);
		onEdt(() -> devices.setSelectedIndex(b));
		command(view, "paste");
		assertTrue(s[1].getChannelMatrix()[4]);

		// delete acts on the selection, still the second server, and must remove it from both
		// DeviceVectors and the list model.
		command(view, "delete");
		assertNull(DeviceVectors.findDeviceById(0x01A6E002L));
		assertEquals(-1, indexOf(devices, s[1]));
	}

	@Test
	void aSavedDeviceListLoadsItsDevicesAgain() throws Exception {
		TestProgram.start();
		MsgServerConfig[] s = servers(0x01A6E011L, 0x01A6E012L, 0x01A6E013L);
		s[1].setDescription("Hall");
		JList<?> devices = list(SensorListView.getScrollPane());
		ActionListener view = handler(devices, SensorListView.class);
		// An absolute path is given to the chooser, and the file is deleted first so that exists()
		// below proves savesome wrote it.
		File file = new File("target/devlists/device-list.xml").getAbsoluteFile();
		file.getParentFile().mkdirs();
		file.delete();

		// Only the first two servers are selected, so only they are expected back from the file.
		int[] both = { indexOf(devices, s[0]), indexOf(devices, s[1]) };
		onEdt(() -> devices.setSelectedIndices(both));
		// Two dialogs come in turn: the file chooser, then an option pane answered with OK.
		commandWithDialogs(view, "savesome", choose(file), OK);
		assertTrue(file.exists());
		// The two saved ids must be gone, so the load below has to recreate them from the file.
		command(view, "deleteALL");
		assertNull(DeviceVectors.findDeviceById(0x01A6E011L));
		assertNull(DeviceVectors.findDeviceById(0x01A6E012L));

		int other = indexOf(devices, s[2]);
		// loadlst opens only the file chooser, so it has a single step.
		onEdt(() -> devices.setSelectedIndex(other));
		commandWithDialogs(view, "loadlst", choose(file));
		assertTrue(DeviceVectors.findDeviceById(0x01A6E011L) instanceof MsgServerConfig);
		// Hall was set only on the second server, so finding it again shows that descriptions pass
		// through the file.
		assertEquals("Hall", ((MsgServerConfig) DeviceVectors.findDeviceById(0x01A6E012L)).getDescription());
	}

	@Test
	void bulkConfigurationSendsTheMastersSettingsToTheSelectedDevices() throws Exception {
		TestProgram.start();
		AirConfig.disablePressButtonDialog();
		MsgServerConfig[] s = servers(0x01A6E021L, 0x01A6E022L, 0x01A6E023L);
		// Only the master has channel index 5, which is 0x20 (bit 5) in the settings byte. Each
		// target's frame must show 20 together with its own id, 01 A6 E0 22 or 01 A6 E0 23, in the
		// same logged line.
		s[0].setChannelMatrix(5, true);
		JList<?> devices = list(SensorListView.getScrollPane());
		ActionListener view = handler(devices, SensorListView.class);

		int master = indexOf(devices, s[0]);
		onEdt(() -> devices.setSelectedIndex(master));
		// isDetected is the flag by which the test sees that setBulkMaster marked the selected
		// server.
		command(view, "setBulkMaster");
		assertTrue(s[0].isDetected());
		int[] targets = { indexOf(devices, s[1]), indexOf(devices, s[2]) };
		onEdt(() -> devices.setSelectedIndices(targets));
		command(view, "bulk");
		// Both targets must reach a signal strength 2 of 1, the value the single send in the first
		// test also ends with.
		TestProgram.waitFor(() -> s[1].getSignalStrength2() == 1 && s[2].getSignalStrength2() == 1, 30);
		// the master's channel 6 in the settings message to each device
		assertTrue(logged("02 22 00 02 01 00 00 00 00 20", "01 A6 E0 22") && logged("02 22 00 02 01 00 00 00 00 20", "01 A6 E0 23"));
		// DeviceVectors is shared by every test in the run, so the device flags set here are
		// cleared before the test ends.
		DeviceVectors.clearDeviceFlags();
	}

	@Test
	void aTemplateIsAddedToTheGatewayDevices() throws Exception {
		TestProgram.start();
		JList<?> drivers = list(DeviceListPanel.getScrollPane());
		int driver = -1;
		// Selects the last StcBacnetGateway row.
		for (int i = 0; i < drivers.getModel().getSize(); i++) {
			if (drivers.getModel().getElementAt(i) instanceof StcBacnetGateway) {
				driver = i;
			}
		}
		int selected = driver;
		onEdt(() -> drivers.setSelectedIndex(selected));
		// Counts the gateways whose configuration is loaded. create_template must add exactly one,
		// and command() returns only after the event thread has run the handler.
		long before = DeviceVectors.getDevicesByType(-1).stream()
				.filter(d -> d instanceof StcBacnetGateway && ((StcBacnetGateway) d).isConfigLoaded()).count();
		command(handler(drivers, DeviceListPanel.class), "create_template");
		assertEquals(before + 1, DeviceVectors.getDevicesByType(-1).stream()
				.filter(d -> d instanceof StcBacnetGateway && ((StcBacnetGateway) d).isConfigLoaded()).count());
	}
}
