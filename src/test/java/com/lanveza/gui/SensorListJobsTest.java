/*
 * Drives SensorListPanel2's list commands and the dialogs they open. These cover adding sensors by
 * scan code and by hand, renaming, saving and loading the list, and the id filter, along with the
 * sensor cache file, the status bar and the console. The program is started once for the class.
 * open queues a command with invokeLater and waits for a showing window of the wanted type; the
 * test then fills that window's fields and presses its buttons on the event thread. Results are
 * polled from DeviceVectors, the list model and the main window's components.
 */
package com.lanveza.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.backup.DeviceEntry;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.enocean.usb.TCMPacket;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.CreateSensorDialog;
import com.lanveza.util.EnterDescriptionDialog;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.IdNameFilterDialog;
import com.lanveza.util.ScanDialog;
import com.lanveza.util.TelegramFilter;

/** The radio monitor's list commands and what they open, the sensor cache and the status bar. */
class SensorListJobsTest {

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
	}

	private static JList<?> list() {
		return (JList<?>) SensorListPanel2.getScrollPane().getViewport().getView();
	}

	/** Runs a list command that opens a modal dialog, and returns the dialog once it shows. */
	private static <T extends Window> T open(String command, Class<T> type) throws Exception {
		// The command is queued and not waited for, because the modal dialog would hold the event
		// thread's call until it closes. Every SensorListPanel2 among the selection listeners gets
		// the command.
		SwingUtilities.invokeLater(() -> {
			for (Object l : list().getListSelectionListeners()) {
				if (l instanceof SensorListPanel2) {
					((SensorListPanel2) l).actionPerformed(new ActionEvent(l, 0, command));
				}
			}
		});
		AtomicReference<T> found = new AtomicReference<T>();
		// If several windows of the type are showing, the last one in getWindows order is kept.
		TestProgram.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found.set(type.cast(w));
				}
			}
			return found.get() != null;
		}, 10);
		return found.get();
	}

	/**
	 * Searches depth first and returns every match in tree order, so get(0) is the first one
	 * found.
	 */
	private static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	private static void click(Container root, String text) throws Exception {
		// The first button with exactly this text is clicked. If none is found, get() throws
		// inside the event thread task and the call fails.
		SwingUtilities.invokeAndWait(() -> find(root, AbstractButton.class).stream()
				.filter(b -> text.equals(b.getText())).findFirst().get().doClick());
	}

	private static boolean listed(long id) {
		List<Long> ids = new ArrayList<Long>();
		try {
			// Any failure of the event thread task reads as not listed, so the waits keep polling.
			SwingUtilities.invokeAndWait(() -> {
				ListModel<?> model = list().getModel();
				for (int i = 0; i < model.getSize(); i++) {
					ids.add(((EnoceanSensor) model.getElementAt(i)).getEnoceanId());
				}
			});
		} catch (Exception e) {
			return false;
		}
		return ids.contains(id);
	}

	@Test
	void sensorsAddedByCodeAndByHandAreListedAndRenamed() throws Exception {
		// by its code: the scanner types "$id$profile$manufacturer" into the scan dialog
		ScanDialog scan = open("scan", ScanDialog.class);
		// Typing the whole code is enough: the dialog closes by itself, with no button pressed.
		SwingUtilities.invokeAndWait(() -> find(scan, JTextField.class).get(0).setText("$0188EE01$D5-00-01$29"));
		TestProgram.waitFor(() -> !scan.isShowing(), 5);
		TestProgram.waitFor(() -> listed(0x0188EE01L), 5);
		assertEquals("D5-00-01", DeviceVectors.findSensor(0x0188EE01L).getProfile());

		// by hand: the "new" menu's A5-02-05 entry, id typed in hex
		CreateSensorDialog create = open("newA5-02-05", CreateSensorDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// The first editable text field takes the id, written in hex with 0x.
			find(create, JTextField.class).stream().filter(JTextField::isEditable).findFirst().get().setText("0x0188EE02");
			create.actionPerformed(new ActionEvent(create, 0, "create"));
		});
		TestProgram.waitFor(() -> listed(0x0188EE02L), 5);
		EnoceanSensor byHand = DeviceVectors.findSensor(0x0188EE02L);
		assertEquals("A5-02-05", byHand.getProfile());

		// rename the selected sensor; the name goes to the sensor cache
		SwingUtilities.invokeAndWait(() -> list().setSelectedValue(byHand, false));
		EnterDescriptionDialog rename = open("rename", EnterDescriptionDialog.class);
		SwingUtilities.invokeAndWait(() -> find(rename, JTextField.class).stream().filter(JTextField::isEditable)
				.findFirst().get().setText("Office"));
		// The Save label comes from the language file, so the click works whatever language is
		// loaded.
		click(rename, AirConfig.getLanguage().getProperty("EnterDescriptionDialog.Save"));
		TestProgram.waitFor(() -> !rename.isShowing(), 5);
		// The cloud entry for the id may appear only after the dialog has closed, hence the wait.
		TestProgram.waitFor(() -> DeviceVectors.findCloudDevice(0x0188EE02L) != null, 5);
		assertEquals("Office", byHand.getDisplayName());
		assertEquals("Office", DeviceVectors.findCloudDevice(0x0188EE02L).getShortDesc());
	}

	/** Runs a list command that opens a file chooser and picks the file in it. */
	private static void choose(String command, File file) throws Exception {
		// Any showing JDialog is taken, and the test then waits until a file chooser appears
		// inside it.
		JDialog dialog = open(command, JDialog.class);
		TestProgram.waitFor(() -> !find(dialog, JFileChooser.class).isEmpty(), 5);
		SwingUtilities.invokeAndWait(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		TestProgram.waitFor(() -> !dialog.isShowing(), 5);
	}

	@Test
	void theListIsSavedAndLoadedThroughItsCommands() throws Exception {
		EnoceanSensor contact = new EnoceanSensor(0x0166EF01L, "D5-00-01");
		contact.setShortDesc("Back door");
		DeviceVectors.addSensor(contact);
		TestProgram.waitFor(() -> listed(0x0166EF01L), 5);
		File file = new File("target/monitor-list.xml").getAbsoluteFile();
		Files.deleteIfExists(file.toPath());
		// "save list": the chooser's name without extension gets ".xml"
		choose("savel", new File("target/monitor-list").getAbsoluteFile());
		// The name was given without an extension, so the saved file must appear with .xml; it was
		// deleted first, so the wait proves this save.
		TestProgram.waitFor(file::exists, 5);
		// Removing the sensor empties its row, so the load must restore it.
		DeviceVectors.removeSensor(contact);
		TestProgram.waitFor(() -> !listed(0x0166EF01L), 5);
		// "load list" brings it back with its profile and name
		choose("loadl", file);
		TestProgram.waitFor(() -> listed(0x0166EF01L), 5);
		assertEquals("D5-00-01", DeviceVectors.findSensor(0x0166EF01L).getProfile());
		assertEquals("Back door", DeviceVectors.findSensor(0x0166EF01L).getDisplayName());
		// a list that can't be written shows the error
		TestProgram.answerDialogs();
		// After answerDialogs, the program's questions are answered No (per TestVortex), so the
		// error dialog does not block the run.
		choose("savel", new File("target/no-such-folder/monitor-list").getAbsoluteFile());
		// The error text is the language file's SaveList.NOK entry, which must turn up in
		// TestProgram.messages.
		TestProgram.waitFor(() -> TestProgram.messages.contains(AirConfig.getLanguage().getProperty("MES_ScrollPane.SaveList.NOK")), 5);
	}

	@Test
	void theIdFilterDialogLimitsTheList() throws Exception {
		DeviceVectors.addSensor(new EnoceanSensor(0x0166AB01L, "A5-02-05"));
		DeviceVectors.addSensor(new EnoceanSensor(0x0166CD02L, "F6-02-01"));
		TestProgram.waitFor(() -> listed(0x0166AB01L) && listed(0x0166CD02L), 5);
		try {
			IdNameFilterDialog filter = open("filter_id", IdNameFilterDialog.class);
			// Selects filtering by id and types 66ab. Set then stores it upper-cased as 66AB, and
			// only 0x0166AB01 stays listed.
			SwingUtilities.invokeAndWait(() -> {
				find(filter, AbstractButton.class).stream().filter(b -> "Filter by ID".equals(b.getText())).findFirst().get()
						.setSelected(true);
				find(filter, JTextField.class).get(0).setText("66ab");
			});
			click(filter, "Set");
			TestProgram.waitFor(() -> !filter.isShowing(), 5);
			TestProgram.waitFor(() -> listed(0x0166AB01L) && !listed(0x0166CD02L), 5);
			assertEquals("66AB", TelegramFilter.profileFilter);

			IdNameFilterDialog clear = open("filter_id", IdNameFilterDialog.class);
			// Delete lifts the filter, and both sensors must be listed again.
			click(clear, "Delete");
			TestProgram.waitFor(() -> listed(0x0166AB01L) && listed(0x0166CD02L), 5);
		} finally {
			// The filter fields are static, so they are reset even when an assertion fails.
			TelegramFilter.profileFilter = null;
			TelegramFilter.name = null;
		}
	}

	@Test
	void theSensorCacheIsReadAtTheNextStart() throws Exception {
		File cache = new File(System.getProperty("user.home"), "airConfig/SensorInfo.bin");
		// at a start the cache is read before any telegram arrives: wait until the program stopped writing it
		long[] last = { -1, System.nanoTime() };
		TestProgram.waitFor(() -> {
			if (cache.lastModified() != last[0]) {
				last[0] = cache.lastModified();
				last[1] = System.nanoTime();
			}
			return System.nanoTime() - last[1] > 1_500_000_000L;
		}, 20);
		// a cache of an older version: a serialized list of entries
		Vector<DeviceEntry> old = new Vector<DeviceEntry>();
		old.add(new DeviceEntry(0x0199BB01L, "A5-04-01", "Kitchen", "first floor", true, false));
		// The old format, a Java-serialized Vector of DeviceEntry objects, is written over the
		// cache file.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache))) {
			out.writeObject(old);
		}
		// Cloud entries are cleared so the value found next can only come from the file.
		DeviceVectors.clearCloudDevices();
		FileDialogs.restoreSensorInfo();
		assertEquals("Kitchen", DeviceVectors.findCloudDevice(0x0199BB01L).getShortDesc());
		// written back as XML, which the next start reads
		assertTrue(Files.readString(cache.toPath()).contains("Kitchen"));
		DeviceVectors.clearCloudDevices();
		// A second restore reads the rewritten file, and the long description and profile must
		// survive that round trip.
		FileDialogs.restoreSensorInfo();
		assertEquals("first floor", DeviceVectors.findCloudDevice(0x0199BB01L).getLongDesc());
		assertEquals("A5-04-01", DeviceVectors.findCloudDevice(0x0199BB01L).getProfile());
		// the database's record of a cached id (as a received telegram's lookup adds it) takes the entry's place
		DeviceVectors.addCloudDevice(new DeviceEntry(0x0199BB01L, "A5-04-01", "Kitchen", "ground floor", true, false));
		// Adding an entry for an id already cached must leave one entry, holding the new long
		// description.
		assertEquals(1, DeviceVectors.getCloudDevices().stream().filter(e -> e.getEnoceanID() == 0x0199BB01L).count());
		assertEquals("ground floor", DeviceVectors.findCloudDevice(0x0199BB01L).getLongDesc());
	}

	@Test
	void theStatusBarCountsSensorsAndTheConsoleShowsRawTelegrams() throws Exception {
		// View > Show raw telegrams
		SwingUtilities.invokeAndWait(() -> {
			// Finds the raw telegrams item by its localized text in any menu. It is clicked only
			// when it is off, since a click toggles it.
			JMenuItem item = null;
			for (int m = 0; m < AirConfig.getMainFrame().getJMenuBar().getMenuCount(); m++) {
				for (Component c : AirConfig.getMainFrame().getJMenuBar().getMenu(m).getMenuComponents()) {
					if (c instanceof JMenuItem && AirConfig.getLanguage().getProperty("AirConfig.Menu.RawTelegrams")
							.equals(((JMenuItem) c).getText())) {
						item = (JMenuItem) c;
					}
				}
			}
			if (!item.isSelected()) {
				item.doClick();
			}
		});
		// a remote management request the stand-in answers (message server identification)
		AirConfig.sendTelegram(0xFFFFFFFFL, new byte[] { 0x02, 0x22, 0x00, 0x02, (byte) 0xFF, (byte) 0xFF });
		TestProgram.waitFor(() -> consoleHas("RCV << 0222000200"), 10);

		// a new sensor's teach-in (A5-02-05 from 0x0199CC01) raises the count
		byte[] frame = new byte[] { 0x55, 0x00, 0x0A, 0x07, 0x01, 0, (byte) 0xA5, 0x08, 0x28, 0x0B, (byte) 0x80, 0x01,
				(byte) 0x99, (byte) 0xCC, 0x01, 0x00, 0x03, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x3C, 0x00, 0 };
		// The same 24-byte teach-in layout as in the radio monitor test, from sender 0x0199CC01,
		// with both CRCs filled in here.
		frame[5] = CodecUtils.tableChecksum(frame, 1, 4);
		frame[23] = CodecUtils.tableChecksum(frame, 6, 17);
		new SensorMessage(new TCMPacket(frame, 0), false);
		TestProgram.waitFor(() -> DeviceVectors.findSensor(0x0199CC01L) != null, 5);
		// The status label reads the language file's Sensors text, a space and the count. It is
		// compared with the current number of sensors, so sensors added by other tests don't
		// matter.
		String prefix = AirConfig.getLanguage().getProperty("AirConfig.Status.Sensors") + " ";
		TestProgram.waitFor(() -> find(AirConfig.getMainFrame().getContentPane(), JLabel.class).stream()
				.anyMatch(l -> (prefix + DeviceVectors.getSensors().size()).equals(l.getText())), 5);
	}

	/**
	 * Searches every JTextPane in the main window's content pane, the console among them.
	 */
	private static boolean consoleHas(String text) {
		return find(AirConfig.getMainFrame().getContentPane(), JTextPane.class).stream()
				.anyMatch(p -> p.getText().contains(text));
	}
}
