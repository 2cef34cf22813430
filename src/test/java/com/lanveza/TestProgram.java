package com.lanveza;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;

/**
 * Starts the program once per test run, as its users do, with the USB gateway stand-in
 * (stubs/usb-gateway) on a pseudo-terminal. The log of the stand-in holds every frame the
 * program sent.
 */
public final class TestProgram {

	public static final Path DIR = new File("target/usb-gateway").getAbsoluteFile().toPath();
	public static final Path PORT = DIR.resolve("ttyAC0");
	public static final Path LOG = DIR.resolve("usb-gateway.log");
	public static final Path CONTROL = DIR.resolve("usb-gateway.ctl");

	private static boolean started = false;

	private TestProgram() {
	}

	/** The program's main window with the lists, its radio on the USB gateway stand-in. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		Files.createDirectories(DIR);
		Files.deleteIfExists(LOG);
		ProcessBuilder gateway = new ProcessBuilder("sh", "stubs/usb-gateway/run.sh", "--log", LOG.toString(),
				"--control", CONTROL.toString(), "--start-delay", "0.5");
		gateway.environment().put("PROGRAM_TTY", PORT.toString());
		gateway.environment().put("GATEWAY_TTY", DIR.resolve("ttyGW").toString());
		gateway.redirectErrorStream(true).redirectOutput(DIR.resolve("usb-gateway.out").toFile());
		Process process = gateway.start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> process.descendants().forEach(ProcessHandle::destroy)));
		waitFor(() -> Files.exists(PORT) && Files.exists(CONTROL), 10);
		// every broadcast of the program (BACnet Who-Is, mesh status query, sensor search) stays on this machine
		AppSettings.loadSettings();
		AppSettings.network = 1;
		// the sensor database: PostgreSQL on this machine (.ci/run starts it and loads schema.sql)
		AppSettings.cloud = true;
		AppSettings.databaseHost = "127.0.0.1";
		AppSettings.saveSettings();
		AppSettings.comPort = PORT.toString();
		AirConfig.main(new String[0]);
		if (!AirConfig.isConnected()) {
			AirConfig.connect(PORT.toString());
		}
		SwingUtilities.invokeAndWait(() -> { });
		started = true;
	}

	/** Lines the stand-in logged for received frames. */
	public static List<String> gatewayLog() throws Exception {
		return Files.exists(LOG) ? Files.readAllLines(LOG) : List.of();
	}

	/** Sends a line to the stand-in's control FIFO ("send", "data", "teach" or a sender id). */
	public static void control(String line) throws Exception {
		Files.writeString(CONTROL, line + "\n");
	}

	public static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("condition not met in " + seconds + " s");
			}
			Thread.sleep(50);
		}
	}
}
