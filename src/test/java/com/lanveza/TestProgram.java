package com.lanveza;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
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

	/** The answer the dialog answerer gives to the program's questions (message boxes are closed alike). */
	public static volatile int answer = JOptionPane.NO_OPTION;
	/** The file the dialog answerer picks in a file chooser (null: the chooser stays open). */
	public static volatile File chosenFile;
	/** The texts of the message boxes the dialog answerer closed. */
	public static final List<String> messages = new CopyOnWriteArrayList<>();

	private static boolean started = false;
	private static boolean answering = false;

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

	/** Answers the program's modal dialogs from now on, as a person would: {@link #answer}, {@link #chosenFile}. */
	public static synchronized void answerDialogs() {
		if (answering) {
			return;
		}
		answering = true;
		Thread answerer = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							if (w.isShowing() && w instanceof JDialog) {
								JOptionPane option = find(w, JOptionPane.class);
								JFileChooser chooser = find(w, JFileChooser.class);
								if (option != null) {
									messages.add(String.valueOf(option.getMessage()));
									option.setValue(answer);
								} else if (chooser != null && chosenFile != null) {
									chooser.setSelectedFile(chosenFile);
									chooser.approveSelection();
								}
							}
						}
					});
				} catch (Exception e) {
					return;
				}
			}
		});
		answerer.setDaemon(true);
		answerer.start();
	}

	/** The first component of the type in the container, the container itself included. */
	public static <T> T find(Container c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		for (Component child : c.getComponents()) {
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the call on the event thread and returns its result. */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** A private field of the object (or a static one of the class) as the program holds it. */
	public static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o instanceof Class ? null : o);
			} catch (NoSuchFieldException e) {
				// superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
