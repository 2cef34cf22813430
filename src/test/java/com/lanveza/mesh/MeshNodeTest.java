/*
 * Checks the mesh status window and the sensor search dialog, both opened from the device-list
 * popup commands for one eBox added to DeviceVectors. Before all tests, the program starts and a
 * Python mesh node runs as a separate process on loopback; it is destroyed after all tests.
 * Commands are posted with invokeLater, and the test thread polls for the opened window with
 * showing. It then walks the component tree with find, table and button to read tabs and table
 * cells and to click exit.
 */
package com.lanveza.mesh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.discovery.SensorSearchDialog;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.DeviceListPanel;

/** The mesh status and the sensor search of an eBox with a mesh node stand-in (stubs/mesh-node) on the loopback network. */
class MeshNodeTest {

	/**
	 * The node writes this log, and its appearance is the signal that the process is up.
	 */
	private static final Path LOG = Path.of("target/mesh-node/node.log");
	private static Process node;
	private static StcBacnetDevice listed;

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
		Files.createDirectories(LOG.getParent());
		Files.deleteIfExists(LOG);
		// stderr is merged into stdout and both go to node.out beside the log.
		node = new ProcessBuilder("python3", "stubs/mesh-node/mesh_node.py", "--log", LOG.toString())
				.redirectErrorStream(true).redirectOutput(LOG.resolveSibling("node.out").toFile()).start();
		TestProgram.waitFor(() -> Files.exists(LOG), 10);
		listed = new StcBacnetDevice(0xFF0100B0L);
		// The eBox is added on the event thread because the device list shown in Swing reads
		// DeviceVectors.
		SwingUtilities.invokeAndWait(() -> DeviceVectors.addDevice(listed, 2));
	}

	@AfterAll
	static void stop() {
		// destroy asks the process to end and does not wait for it to exit.
		node.destroy();
	}

	@Test
	void meshStatusShowsTheReportOfTheNode() throws Exception {
		listCommand("manQRYmesh");
		TestProgram.waitFor(() -> showing(StatusWindow.class) != null, 10);
		StatusWindow window = showing(StatusWindow.class);
		JTabbedPane tabs = find(window, JTabbedPane.class).get(0);
		TestProgram.waitFor(() -> tabs.getTabCount() > 0, 10);
		// The first tab is titled with the reporting node's number as text.
		assertEquals("4278255633", tabs.getTitleAt(0));
		JTable table = table(tabs);
		// The table holds 20 rows, and rows 2, 3, 6 and 18 are checked by their zero-based index.
		assertEquals(20, table.getRowCount());
		assertEquals("02:00:7F:00:00:05", table.getValueAt(2, 1));
		assertEquals("1520", table.getValueAt(3, 1));
		assertEquals("-58 dBm", table.getValueAt(6, 1));
		assertEquals("24.0 Mbps", table.getValueAt(18, 1));
		// a gateway without access points gets its own tab
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(report);
		// DataOutputStream writes each int as 4 big-endian bytes and writeUTF writes a 2-byte
		// length before the text, so the packet holds 8 bytes, then 2, then the string.
		data.writeInt(444650105);
		data.writeInt(4);
		data.writeUTF("4278255634#02:00:7F:00:00:04#0@");
		try (DatagramSocket socket = new DatagramSocket()) {
			// The report is sent from a temporary socket to port 44465 on loopback, where the
			// status window must receive it.
			socket.send(new DatagramPacket(report.toByteArray(), report.size(), InetAddress.getLoopbackAddress(), 44465));
		}
		TestProgram.waitFor(() -> tabs.getTabCount() == 2, 10);
		assertEquals("4278255634", tabs.getTitleAt(1));
		SwingUtilities.invokeAndWait(() -> button(window, "exit").doClick());
		// null means no StatusWindow is still showing after the exit click.
		assertEquals(null, showing(StatusWindow.class));
	}

	@Test
	void findSensorShowsTheEBoxThatKnowsIt() throws Exception {
		listCommand("findSensor");
		TestProgram.waitFor(() -> showing(SensorSearchDialog.class) != null, 10);
		SensorSearchDialog dialog = showing(SensorSearchDialog.class);
		JTabbedPane tabs = find(dialog, JTabbedPane.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JTextField.class).get(0).setText("0x0199AABB");
			button(dialog, "find").doClick();
		});
		TestProgram.waitFor(() -> tabs.getTabCount() > 0, 10);
		// The tab is titled with the searched ID in decimal: 0x0199AABB is 26847931.
		assertEquals("26847931", tabs.getTitleAt(0));
		JTable table = table(tabs);
		assertEquals("4278255633", table.getValueAt(0, 0));
		assertEquals("4711", table.getValueAt(0, 1));
		assertEquals("127.0.0.3", table.getValueAt(0, 2));
		SwingUtilities.invokeAndWait(() -> button(dialog, "exit").doClick());
		assertEquals(null, showing(SensorSearchDialog.class));
	}

	/** A command of the device list's popup on the listed eBox. */
	private static void listCommand(String command) {
		// invokeLater returns at once, so a modal window opened by the command cannot block the
		// test thread, which waits for it with showing instead.
		SwingUtilities.invokeLater(() -> {
			JList<?> list = (JList<?>) DeviceListPanel.getScrollPane().getViewport().getView();
			list.setSelectedValue(listed, false);
			// The command goes to the first DeviceListPanel among the list's selection listeners;
			// if there is none, nothing happens and the later wait times out.
			for (ListSelectionListener l : list.getListSelectionListeners()) {
				if (l instanceof DeviceListPanel) {
					((DeviceListPanel) l).actionPerformed(new ActionEvent(list, 0, command));
					return;
				}
			}
		});
	}

	private static JTable table(JTabbedPane tabs) {
		// Takes the first tab's first child as a scroll pane and returns the table in its
		// viewport.
		return (JTable) ((JScrollPane) ((Container) tabs.getComponentAt(0)).getComponent(0)).getViewport().getView();
	}

	private static <T extends Window> T showing(Class<T> type) {
		// Returns the first showing window of the type or any subclass, or null if none is
		// showing.
		return Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).map(type::cast)
				.findFirst().orElse(null);
	}

	private static JButton button(Container c, String command) {
		// get() throws NoSuchElementException when no button under the container has the command.
		return find(c, JButton.class).stream().filter(b -> command.equals(b.getActionCommand())).findFirst().get();
	}

	/**
	 * Collects matches depth-first in component order, descending into every nested container.
	 */
	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}
}
