/*
 * Checks BACnet discovery and identify against two Python device stubs, started as child processes
 * on the program's BACnet port, one per fixture. The class setup starts the program, then launches
 * each stub and waits for its log to report listening. It then adds an eBox to the device list so
 * the tests can drive that list's menu. Tests judge what reached the stubs by reading the stubs'
 * log files, and the stubs are destroyed after all tests.
 */
package com.lanveza.bacnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.DeviceListPanel;
import com.lanveza.util.AppSettings;

/** BACnet discovery with an eBox and an STC4 stand-in (stubs/bacnet-device) on the loopback network. */
class BacnetDiscoveryTest {

	private static final Path DIR = Path.of("target/bacnet-device");
	/**
	 * Ids the discovery test looks up once the stubs have answered.
	 */
	private static final long EBOX = 4278255633L, STC4 = 4278255650L;
	/**
	 * Kept so that stop() can end every stub this class launched.
	 */
	private static final List<Process> devices = new ArrayList<>();
	/**
	 * The eBox whose row command() selects; it is static because the setup creates it and both
	 * tests use it.
	 */
	private static StcBacnetDevice listed;

	@BeforeAll
	static void start() throws Exception {
		// The program starts first, so that the stubs' --port argument can be taken from
		// AppSettings.bacnetPort.
		TestProgram.start();
		Files.createDirectories(DIR);
		for (String fixture : new String[] { "ebox", "stc4" }) {
			// A log left from an earlier run would already say listening, and the wait below would
			// then pass before this stub is up.
			Files.deleteIfExists(DIR.resolve(fixture + ".log"));
			// The stub's stdout and stderr go together to <fixture>.out, while the stub writes its
			// own log to <fixture>.log, which the tests read.
			devices.add(new ProcessBuilder("python3", "stubs/bacnet-device/bacnet_device.py", "--fixture",
					"stubs/bacnet-device/" + fixture + ".json", "--port", "" + AppSettings.bacnetPort, "--log",
					DIR.resolve(fixture + ".log").toString()).redirectErrorStream(true)
					.redirectOutput(DIR.resolve(fixture + ".out").toFile()).start());
			// Waits for each stub in turn, with a limit of 10 as TestProgram.waitFor counts it,
			// before the next stub is launched.
			TestProgram.waitFor(() -> log(fixture).contains("listening"), 10);
		}
		// an eBox in the device list, for its menu commands
		listed = new StcBacnetDevice(0xFF0100A0L);
		// Runs on the event thread and is waited for, so the list holds the device before any test
		// selects it.
		SwingUtilities.invokeAndWait(() -> DeviceVectors.addDevice(listed, 2));
	}

	@AfterAll
	static void stop() {
		// destroy asks each stub process to end and does not wait for it to exit.
		devices.forEach(Process::destroy);
	}

	@Test
	void discoverAddsTheEBoxAndTheStc4WithSerialIpAndFirmware() throws Exception {
		assertTrue(AirConfig.isBacnetMode(), "the start runs the BACnet network");
		command("discover");
		// Waits until discovery has added both ids with their expected classes: StcBacnetDevice
		// for the eBox and StcBacnetGateway for the STC4.
		TestProgram.waitFor(() -> DeviceVectors.findDeviceById(EBOX) instanceof StcBacnetDevice
				&& DeviceVectors.findDeviceById(STC4) instanceof StcBacnetGateway, 15);
		StcBacnetDevice ebox = (StcBacnetDevice) DeviceVectors.findDeviceById(EBOX);
		assertEquals("127.0.0.2", ebox.getIpAddressString());
		assertEquals("3.0.12", ebox.getFirmwareVersion());
		// The same firmware as a number, 30012 for 3.0.12.
		assertEquals(30012, ebox.getVersionFW());
		StcBacnetGateway stc4 = (StcBacnetGateway) DeviceVectors.findDeviceById(STC4);
		assertEquals("127.0.0.4", stc4.getIpAddressString());
		assertEquals("4.1.3", stc4.getVersionStr());
	}

	@Test
	void identifyOfAnEBoxSendsWhoIsInBacnetMode() throws Exception {
		// The stub's log grows over the whole run, so only Who-Is lines beyond this count show
		// that getLRN sent one.
		long before = log("ebox").lines().filter(l -> l.contains("Who-Is")).count();
		command("getLRN");
		TestProgram.waitFor(() -> log("ebox").lines().filter(l -> l.contains("Who-Is")).count() > before, 10);
	}

	/** The command of the list's menu on the listed eBox. */
	private static void command(String command) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The scroll pane's view is the device list, and its DeviceListPanel is registered
			// there as a selection listener that also handles the menu's commands.
			JList<?> list = (JList<?>) DeviceListPanel.getScrollPane().getViewport().getView();
			list.setSelectedValue(listed, false);
			for (ListSelectionListener l : list.getListSelectionListeners()) {
				if (l instanceof DeviceListPanel) {
					((DeviceListPanel) l).actionPerformed(new ActionEvent(list, 0, command));
					// Only the first DeviceListPanel gets the command; if there is none, nothing
					// runs.
					return;
				}
			}
		});
	}

	private static String log(String fixture) {
		try {
			// A log that is missing or unreadable reads as empty, so waitFor predicates can poll
			// before a stub has written anything.
			return Files.exists(DIR.resolve(fixture + ".log")) ? Files.readString(DIR.resolve(fixture + ".log")) : "";
		} catch (Exception e) {
			return "";
		}
	}
}
