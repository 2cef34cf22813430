package com.lanveza.mesh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.DeviceListPanel;

/** The mesh status window of an eBox with a mesh node stand-in (stubs/mesh-node) on the loopback network. */
class StatusWindowTest {

	private static final Path LOG = Path.of("target/mesh-node/status.log");
	private static Process node;
	private static StcBacnetDevice listed;

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
		Files.createDirectories(LOG.getParent());
		Files.deleteIfExists(LOG);
		node = new ProcessBuilder("python3", "stubs/mesh-node/mesh_node.py", "--log", LOG.toString())
				.redirectErrorStream(true).redirectOutput(LOG.resolveSibling("status.out").toFile()).start();
		TestProgram.waitFor(() -> Files.exists(LOG), 10);
		listed = new StcBacnetDevice(0xFF0100B0L);
		SwingUtilities.invokeAndWait(() -> DeviceVectors.addDevice(listed, 2));
	}

	@AfterAll
	static void stop() {
		node.destroy();
	}

	@Test
	void meshStatusShowsTheReportOfTheNode() throws Exception {
		SwingUtilities.invokeLater(() -> {
			JList<?> list = (JList<?>) DeviceListPanel.getScrollPane().getViewport().getView();
			list.setSelectedValue(listed, false);
			for (ListSelectionListener l : list.getListSelectionListeners()) {
				if (l instanceof DeviceListPanel) {
					((DeviceListPanel) l).actionPerformed(new ActionEvent(list, 0, "manQRYmesh"));
					return;
				}
			}
		});
		TestProgram.waitFor(() -> window() != null, 10);
		StatusWindow window = window();
		JTabbedPane tabs = find(window, JTabbedPane.class);
		TestProgram.waitFor(() -> tabs.getTabCount() > 0, 10);
		assertEquals("4278255633", tabs.getTitleAt(0));
		JTable table = (JTable) ((JScrollPane) ((java.awt.Container) tabs.getComponentAt(0)).getComponent(0)).getViewport().getView();
		assertEquals(20, table.getRowCount());
		assertEquals("02:00:7F:00:00:05", table.getValueAt(2, 1));
		assertEquals("1520", table.getValueAt(3, 1));
		assertEquals("-58 dBm", table.getValueAt(6, 1));
		assertEquals("24.0 Mbps", table.getValueAt(18, 1));
		SwingUtilities.invokeAndWait(() -> button(window, "exit").doClick());
		assertEquals(null, window());
	}

	private static StatusWindow window() {
		return (StatusWindow) Arrays.stream(Window.getWindows()).filter(w -> w instanceof StatusWindow && w.isShowing())
				.findFirst().orElse(null);
	}

	private static JButton button(java.awt.Container c, String command) {
		for (JButton b : findAll(c, JButton.class)) {
			if (command.equals(b.getActionCommand())) {
				return b;
			}
		}
		return null;
	}

	private static <T> T find(java.awt.Container c, Class<T> type) {
		return findAll(c, type).get(0);
	}

	private static <T> java.util.List<T> findAll(java.awt.Container c, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<>();
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof java.awt.Container) {
				found.addAll(findAll((java.awt.Container) child, type));
			}
		}
		return found;
	}
}
