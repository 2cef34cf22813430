/*
 * Drives the project builder dialogs in sequence, starting from an EBoxPane for one
 * StcBacnetDevice. It defines two layouts, fills two rooms from barcode lines, then saves and
 * reloads the project. Every dialog command is posted with later so modal dialogs cannot block the
 * test thread. showing waits for the next dialog to appear, and edt runs field edits on the event
 * thread with their exceptions passed back. The outcome is checked in three places: the device's
 * auto-learn entries, the rooms of DeviceVectors.defaultHelper, and a custom name.
 */
package com.lanveza.project;

import static com.lanveza.TestProgram.answerDialogs;
import static com.lanveza.TestProgram.chosenFile;
import static com.lanveza.TestProgram.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.config.EBoxPane;

/**
 * The project builder as a person uses it from the eBox pane: two layouts, two rooms filled by
 * barcode scans, save and load of the project.
 */
class ProjectBuilderTest {

	@Test
	void aProjectBuiltWithTwoRoomsGivesItsAutoLearnEntries() throws Exception {
		TestProgram.start();
		answerDialogs();
		StcBacnetDevice device = new StcBacnetDevice(0x01E0B0D1L);
		EBoxPane pane = edt(() -> {
			EBoxPane p = new EBoxPane();
			p.setValue2(device, false);
			return p;
		});
		later(pane, "projectbuilder");
		ProjectBuilderDialog2 rooms = showing(ProjectBuilderDialog2.class);

		later(rooms, "layout");
		LayoutBuilderDialog layouts = showing(LayoutBuilderDialog.class);
		// The device arguments come in (device, type) pairs, so this layout gets Mx-RTS1 with
		// A5-02-05 and Mx-EDSW with a null type.
		layout(layouts, "Office", "Mx-RTS1", "A5-02-05", "Mx-EDSW", null);
		// This layout is given an empty name; the built string shows it as "Layout 2".
		layout(layouts, "", "Mx-ML2", "A5-07-01");
		close(layouts, "exit");

		// room 1: the first layout, two scans fill it
		later(rooms, "add");
		ProjectBuilderDialog3 room = showing(ProjectBuilderDialog3.class);
		edt(() -> {
			((JTextField) field(room, "textBuilding")).setText("B1");
			((JTextField) field(room, "textFloor")).setText("1");
			((JTextField) field(room, "textRoom")).setText("101");
			return null;
		});
		// Each line's decimal ID becomes the sensor ID, so 25538561 is 0x185B001 and appears as
		// "185b001" in the entries.
		scan(room, "A5-02-05,1,165,0000,25538561#", "D5-00-01,1,213,0000,25538562#");
		close(room, "exit");

		// room 2: the second layout, no building
		later(rooms, "add");
		ProjectBuilderDialog3 room2 = showing(ProjectBuilderDialog3.class);
		edt(() -> {
			((JComboBox<?>) field(room2, "comboLayout")).setSelectedIndex(1);
			((JCheckBox) field(room2, "checkBuilding")).doClick();
			assertFalse(((JTextField) field(room2, "textBuilding")).isEnabled());
			((JTextField) field(room2, "textRoom")).setText("102");
			return null;
		});
		scan(room2, "A5-07-01,7,165,0000,25538563#");
		close(room2, "exit");

		List<String> entries = new ArrayList<>();
		for (AutoLearnObject o : device.getAutoLearnDevices()) {
			entries.add(Long.toHexString(o.getSensor().getEnoceanId()) + " " + o.getSensor().getProfile());
		}
		// The entries must come in scan order: both sensors of room 1 first, then room 2's sensor.
		assertEquals(List.of("185b001 A5-02-05", "185b002 D5-00-01", "185b003 A5-07-01"), entries);

		String built = rooms();
		// Each room is listed as its display name, its layout name, then the hex IDs of its
		// sensors.
		assertEquals("[B1_1_101 Office 185b001 185b002, 1_102 Layout 2 185b003]", built);
		chosenFile = new File("target/project/project.xml").getAbsoluteFile();
		chosenFile.getParentFile().mkdirs();
		chosenFile.delete();
		later(rooms, "save");
		TestProgram.waitFor(() -> chosenFile.length() > 0, 10);
		// load puts a new object into defaultHelper, so the old reference is kept to detect when
		// loading has finished.
		Project saved = DeviceVectors.defaultHelper;
		later(rooms, "load");
		TestProgram.waitFor(() -> DeviceVectors.defaultHelper != saved, 10);
		// The rooms are read on the event thread and must match those built before the save.
		assertEquals(built, edt(ProjectBuilderTest::rooms));
		assertEquals(3, device.getAutoLearnDevices().size());

		close(rooms, "exit");
		// The sensor's custom name starts with its room's display name and its slot number.
		assertTrue(DeviceVectors.findCustomName("0185B001", 0, 0).getName().startsWith("B1_1_101_1 "));
	}

	/** Adds a layout in the layout list and edits it: name and the device (type) pairs. */
	private static void layout(LayoutBuilderDialog layouts, String name, String... devices) throws Exception {
		// The new layout is appended at the end, so selecting the last row makes "edit" open it.
		edt(() -> {
			layouts.actionPerformed(new ActionEvent(layouts, 0, "add"));
			JTable table = (JTable) field(layouts, "table");
			table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
			return null;
		});
		later(layouts, "edit");
		ProjectBuilderDialog editor = showing(ProjectBuilderDialog.class);
		edt(() -> {
			((JTextField) field(editor, "nameField")).setText(name);
			// The devices array must have an even length; an odd length throws
			// ArrayIndexOutOfBoundsException on devices[i + 1].
			for (int i = 0; i < devices.length; i += 2) {
				((JComboBox<?>) field(editor, "deviceCombo")).setSelectedItem(devices[i]);
				((JComboBox<?>) field(editor, "typeCombo")).setSelectedItem(devices[i + 1]);
				editor.actionPerformed(new ActionEvent(editor, 0, "add"));
			}
			return null;
		});
		close(editor, "exit");
	}

	/** Scans the lines with the barcode input; the last one fills the room and closes it. */
	private static void scan(ProjectBuilderDialog3 room, String... lines) throws Exception {
		later(room, "scan");
		ProjectBuilderDialog4 scanner = showing(ProjectBuilderDialog4.class);
		for (String line : lines) {
			edt(() -> {
				scanner.textField.setText(line);
				return null;
			});
			// After each line, the wait ends once the scanner has cleared its field or closed; the
			// final wait below requires it to be closed.
			TestProgram.waitFor(() -> !scanner.isShowing() || scanner.textField.getText().isEmpty(), 5);
		}
		TestProgram.waitFor(() -> !scanner.isShowing(), 5);
	}

	private static String rooms() {
		List<String> rooms = new ArrayList<>();
		// The rooms are iterated from a copy made here, not from the collection getRooms returns.
		for (RoomConfig r : new Vector<>(DeviceVectors.defaultHelper.getRooms())) {
			StringBuilder s = new StringBuilder(r.getDisplayName() + " " + r.getLayoutName());
			for (EnoceanSensor sensor : r.getSensorVector()) {
				// An empty sensor slot appears as "-".
				s.append(' ').append(sensor == null ? "-" : Long.toHexString(sensor.getEnoceanId()));
			}
			rooms.add(s.toString());
		}
		return rooms.toString();
	}

	private static void later(Object listener, String command) {
		// Posts the command to the listener's actionPerformed on the event thread and returns at
		// once; a listener that is not an ActionListener fails there with ClassCastException.
		SwingUtilities.invokeLater(() -> ((ActionListener) listener).actionPerformed(new ActionEvent(listener, 0, command)));
	}

	private static void close(Window w, String command) throws Exception {
		later(w, command);
		// Returns only once the window is hidden, so the next step never sees it showing.
		TestProgram.waitFor(() -> !w.isShowing(), 10);
	}

	private static <T extends Window> T showing(Class<T> type) throws Exception {
		Object[] found = new Object[1];
		TestProgram.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Matches the exact class, not subclasses; if several windows match, the last one
				// found is returned.
				if (w.getClass() == type && w.isShowing()) {
					found[0] = w;
				}
			}
			return found[0] != null;
		}, 10);
		return type.cast(found[0]);
	}

	private interface Call<T> {
		T call() throws Exception;
	}

	/**
	 * Runs the call with invokeAndWait but catches inside the runnable, so the caller gets the
	 * original Exception or Error, such as an AssertionError, instead of an
	 * InvocationTargetException.
	 */
	private static <T> T edt(Call<T> call) throws Exception {
		Object[] result = new Object[1];
		Throwable[] error = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Throwable e) {
				error[0] = e;
			}
		});
		if (error[0] instanceof Exception) {
			throw (Exception) error[0];
		} else if (error[0] != null) {
			throw (Error) error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}
}
