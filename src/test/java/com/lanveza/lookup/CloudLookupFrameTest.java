/*
 * Starts the program with the cloud database and seeds a sensor_info row. It opens the cloud
 * lookup window from the popup menu of the received-sensor list, searches for the row by ID,
 * renames it in the result table, and searches again by description and location. It then adds the
 * found sensor and checks that DeviceVectors shows the new name. All Swing steps run on the event
 * thread, and private components are reached by reflection.
 */
package com.lanveza.lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestDatabase;
import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel2;
import com.lanveza.util.AppSettings;

class CloudLookupFrameTest {

	/**
	 * Looks up only fields declared on the object's runtime class, so a field inherited from a
	 * superclass is not found.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	void theLookupWindowOfTheSensorListFindsAndAddsADatabaseSensor() throws Exception {
		TestProgram.start();
		TestProgram.waitFor(AirConfig::isCloudEnabled, 10);
		// The delete comes first so the insert cannot clash with a row left by an earlier run.
		TestDatabase.update("delete from sensor_info where enocean_id = ?", 0x0188DC01L);
		TestDatabase.update("insert into sensor_info values (?, ?, ?, ?)", 0x0188DC01L, "A5-04-01", "Lookup sensor", "Lab");
		AppSettings.tkoInternal = true;
		JList<?> list = (JList<?>) SensorListPanel2.getScrollPane().getViewport().getView();
		// The list must hold at least one received sensor before index 0 can be selected and
		// right-clicked.
		TestProgram.waitFor(() -> list.getModel().getSize() > 0, 10);

		// right click on a received sensor, then the menu's cloud lookup
		SwingUtilities.invokeAndWait(() -> {
			list.setSelectedIndex(0);
			// A released button-3 event at (5, 5) inside the list; the loop below takes the first
			// element of the menu selection path as the open popup, and it throws if no popup has
			// been opened.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON3));
			for (MenuElement item : ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getSubElements()) {
				if (item instanceof JMenuItem && "gfc".equals(((JMenuItem) item).getActionCommand())) {
					((JMenuItem) item).doClick();
				}
			}
			// Clearing the selection path closes the popup so it does not stay open after the
			// test.
			MenuSelectionManager.defaultManager().clearSelectedPath();
		});
		CloudLookupFrame frame = null;
		// If several visible lookup frames exist, the last one found is used; it must already be
		// visible when invokeAndWait returns.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof CloudLookupFrame && f.isVisible()) {
				frame = (CloudLookupFrame) f;
			}
		}
		assertNotNull(frame);
		// An effectively final copy is needed for use inside the lambda.
		CloudLookupFrame window = frame;
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextField) field(window, "enOceanIdField")).setText("0x0188DC01");
				window.actionPerformed(new ActionEvent(window, 0, "find"));
				JTable table = (JTable) field(window, "table");
				assertEquals(1, table.getRowCount());
				assertEquals("Lookup sensor", table.getValueAt(0, 2));
				// renamed in the result table, then found by the new name and the location
				table.setValueAt("Room 4/12 R&D", 0, 2);
				((JTextField) field(window, "enOceanIdField")).setText("");
				((JTextField) field(window, "descriptionField")).setText("Room 4/12 R&D");
				((JTextField) field(window, "locationField")).setText("Lab");
				// With the ID field empty, only the description and location select the row, so
				// finding it shows that the search uses the renamed description.
				window.actionPerformed(new ActionEvent(window, 0, "find"));
				// The table field is read again so the assertions check the table the window holds
				// after the second search.
				table = (JTable) field(window, "table");
				assertEquals(1, table.getRowCount());
				assertEquals("Room 4/12 R&D", table.getValueAt(0, 2));
				table.setRowSelectionInterval(0, 0);
				window.actionPerformed(new ActionEvent(window, 0, "add"));
			} catch (Exception e) {
				// Checked reflection errors are wrapped; these and failed assertions both reach
				// the test thread as InvocationTargetException from invokeAndWait.
				throw new RuntimeException(e);
			}
			window.dispose();
		});
		// The sensor added from the result row carries the renamed description as its display
		// name.
		assertEquals("Room 4/12 R&D", DeviceVectors.findSensor(0x0188DC01L).getDisplayName());
	}
}
