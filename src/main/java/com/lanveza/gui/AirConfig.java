/*
 * Runs the main window and acts as a static hub for the other classes. main loads the settings and
 * profile files, queues the window build on the Swing event thread, opens the serial gateway and
 * may connect the sensor database on a background thread. Outgoing frames all pass through send,
 * which uses the first link that is set: the StcBacnetGateway passthrough, then the
 * EnoceanSocketBridge, then the UsbGateway. The console, info pane and status bar methods build
 * their styles on the calling thread and queue the Swing work with invokeLater. Device selection
 * keeps one cached configuration pane per device class.
 */
package com.lanveza.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.cyritix.dialogs.DataCakeSettingsDialog;
import com.cyritix.dialogs2.TtnSettingsDialog;
import com.cyritix.helium.HeliumTools;
import com.cyritix.helium.ManageTenantsDialog;
import com.cyritix.helium.PasswordGetter;
import com.fazecast.jSerialComm.SerialPort;
import com.lanveza.backup.DatabaseAccess;
import com.lanveza.backup.DeviceEntry;
import com.lanveza.backup.DeviceNameUpgrader;
import com.lanveza.backup.DeviceUploader;
import com.lanveza.bacnet.BacnetNetwork;
import com.lanveza.bacnet.BroadcastTarget;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.RadioTelegram;
import com.lanveza.enocean.TKO.MdsSensor;
import com.lanveza.enocean.TKO.MsgServerConfig;
import com.lanveza.enocean.TKO.Repeater;
import com.lanveza.enocean.TKO.SingleSensorConfig;
import com.lanveza.enocean.TKO.ThanosSensor;
import com.lanveza.enocean.TKO.SR65THSensor;
import com.lanveza.enocean.TKO.SR65TSensor;
import com.lanveza.enocean.TKO.Sr06Sensor;
import com.lanveza.enocean.TKO.SrcdoDevice;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.StcBacnetHub;
import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.enocean.TKO.ValveActuator;
import com.lanveza.enocean.devices.MD15Device;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.gui.config.DeviceConfigPane;
import com.lanveza.gui.config.DeviceConfigPanel;
import com.lanveza.gui.config.DeviceConfigPanel2;
import com.lanveza.gui.config.DeviceSettingsPane;
import com.lanveza.gui.config.EBoxPane;
import com.lanveza.gui.config.FirmwarePane;
import com.lanveza.gui.config.HubConfigPanel;
import com.lanveza.gui.config.JoyPane;
import com.lanveza.gui.config.OccupancySensorPanel;
import com.lanveza.gui.config.ReducedSensorSettingsPanel;
import com.lanveza.gui.config.RepeaterPane;
import com.lanveza.gui.config.SR06Pane;
import com.lanveza.gui.config.STC4Pane;
import com.lanveza.gui.config.SensorSettingsPanel;
import com.lanveza.gui.config.SimpleDeviceSettingsPane;
import com.lanveza.gui.config.ThanosPane;
import com.lanveza.gui.config.ValvePane;
import com.lanveza.gui.config.ValvePaneRestricted;
import com.lanveza.gui.device.Md15ConfigPanel;
import com.lanveza.gui.dialog.VortexConfigPanel;
import com.lanveza.gui.device.TransmitMinutesPane;
import com.lanveza.enocean.usb.UsbGateway;
import com.lanveza.packet.EnoceanSocketBridge;
import com.lanveza.packet.PacketBuilder;
import com.lanveza.update.FirmwareFiles;
import com.lanveza.update.UpdateDownloader;
import com.lanveza.util.AppSettings;
import com.lanveza.util.BacnetSettingsDialog;
import com.lanveza.util.BegmanQueryDialog;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.EepProfileLoader;
import com.lanveza.util.KeyDialog;
import com.lanveza.util.PressButtonDialog;
import com.lanveza.util.ProjectDialog;
import com.lanveza.util.RssiThresholdDialog;

/**
 * The main window of airConfig and the static access point that all other classes use: language
 * table, colours, message console, info pane, status bar, selection, clipboard, sort orders and
 * the radio link.
 */
public class AirConfig {

	/** Start mode given on the command line (8: first start in English, advanced, Fahrenheit). */
	public static int launchMode = 0;

	/** US date format in the time strings of CodecUtils. */
	public static boolean hw = false;

	/** Id of the own gateway, its telegrams are ignored. */
	public static long enoceanID = 0;

	/** Radio band of the gateway in MHz (868, 902 or 928). */
	public static int frequency = 868;

	/** SmartDongle handshake done. */
	public static boolean remoteModeActive = false;

	public static boolean valveFlag = false;

	/** Default rocker profile F6-02-02 instead of F6-02-01. */
	public static boolean defaultRockerStyle2 = false;

	/** Set by EnterDescriptionDialog when a new description was saved. */
	public static boolean descriptionChanged = false;

	/**
	 * These Swing components are created by createWindow on the event thread and stay null until
	 * it has run. The methods that use them either check for null or run later on the same thread.
	 */
	private static JFrame mainFrame;
	private static JTextPane console;
	private static JTextPane infoPane;
	/**
	 * The status labels are created when the class loads, so their setters can queue text before
	 * the status bar exists; createWindow only adds them to the bar.
	 */
	private static JLabel idLabel = new JLabel(" ");
	private static JLabel signalLabel = new JLabel(" ");
	private static JLabel deviceCountLabel = new JLabel(" ");
	private static JLabel sensorCountLabel = new JLabel(" ");
	private static JLabel projectLabel = new JLabel(" ");
	/**
	 * Indexed by language index + 1, so index -1 is slot 0. It holds seven slots for the six menu
	 * entries because slot 2 is a second reference to slot 1.
	 */
	private static JRadioButtonMenuItem[] languageItems;
	private static Properties colors;

	private static Object clipboard = null;
	/**
	 * sortOrder is returned by getSortMode, and sortMode by getSortPriority. Keep each setter
	 * paired with its getter when renaming.
	 */
	private static int sortOrder = 0;
	private static int sortMode = 0;
	private static boolean deviceMonitorActive = true;
	private static boolean sensorMonitorActive = true;
	private static boolean configEnabled = true;
	private static boolean pressButtonDialogDisabled = false;
	/**
	 * The sender id of sendRADIO. It stays 0 until UsbGateway stores the chip id from the version
	 * response.
	 */
	private static long chipID = 0;
	/**
	 * Volatile because the "cloud" thread writes it while the event thread and others read it.
	 */
	private static volatile boolean cloudConnected = false;

	/**
	 * Replaced by each connect call. It is null when no port is open or the last open failed.
	 */
	private static UsbGateway usbGateway;
	private static StcBacnetGateway teachInGateway;
	private static EnoceanSocketBridge subscription;
	private static JPanel configArea;
	private static TabbedWindow currentPane;
	/**
	 * One pane per device class, filled on first selection and reused after that. A pane therefore
	 * keeps the advancedMode choice it was created with.
	 */
	private static Map<Class<?>, TabbedWindow> panes = new HashMap<Class<?>, TabbedWindow>();

	public static void main(String[] args) {
		if (args.length > 0) {
			// Integer.parseInt throws NumberFormatException on a non-numeric first argument, which
			// ends main before the window is queued.
			launchMode = Integer.parseInt(args[0]);
		}
		// the settings come first: classes copy the language table on first use
		AppSettings.loadSettings();
		// hw is the US-format flag that CodecUtils reads. Here it follows the Fahrenheit setting.
		hw = AppSettings.fahrenheit;
		new DeviceVectors();
		installEepProfiles();
		// the firmware and XML files already in ~/airConfig, before a device is found and before the update check
		FirmwareFiles.findLatestStc3Firmware();
		FirmwareFiles.findLatestStc4Firmware();
		FirmwareFiles.findLatestStc3Xml();
		FirmwareFiles.findLatestStc4Xml();
		EepProfileLoader.loadEepProfiles();
		if (AppSettings.advancedMode) {
			EepProfileLoader.registerAllProfiles();
		} else {
			EepProfileLoader.registerStandardProfiles();
		}
		// invokeLater runs tasks in the order they are queued. createWindow therefore completes
		// before the BACnet start below and before any printMessage queued later, so the console
		// exists when those messages arrive.
		SwingUtilities.invokeLater(AirConfig::createWindow);
		// BACnet/IP discovery on the network of the settings (NETWORK: 0 = all networks, 1 = this machine)
		SwingUtilities.invokeLater(() -> BacnetNetwork.startNetwork(new BroadcastTarget("BACnet/IP",
				AppSettings.network == 1 ? "Loopback" : "First available", AppSettings.getBroadcastAddress())));
		// connect runs on the main thread. Its error message is still shown in the console,
		// because printMessage queues its text behind createWindow.
		if (AppSettings.comPort != null) {
			connect(AppSettings.comPort);
		}
		if (AppSettings.cloud) {
			new Thread(() -> {
				cloudConnected = DatabaseAccess.connectDatabase();
				if (cloudConnected) {
					// their progress dialogs need the main window
					try {
						// An empty invokeAndWait blocks until every task queued earlier on the
						// event thread has run, including createWindow. The dialogs created below
						// can then use the main frame.
						SwingUtilities.invokeAndWait(() -> { });
					} catch (Exception e) {
						e.printStackTrace();
					}
					new DeviceNameUpgrader();
					// sensors the database lacks, chosen as FileDialogs.restoreSensorInfo chooses them
					Vector<DeviceEntry> upload = new Vector<DeviceEntry>();
					for (DeviceEntry entry : DeviceVectors.getCloudDevices()) {
						// A device is uploaded only if it has a positive id and a profile and is
						// not yet marked uploaded. Entries with id 0 or no profile are skipped.
						if (entry.getEnoceanID() > 0 && entry.getProfile() != null && !entry.isUploaded()) {
							upload.add(entry);
						}
					}
					// isUploadEnabled needs both the cloud setting and cloudConnected.
					// cloudConnected can become false in the meantime through showConnectionError.
					if (isUploadEnabled() && upload.size() > 0) {
						new DeviceUploader(upload);
					}
					new UpdateDownloader();
				}
			}, "cloud").start();
		}
	}

	/** Puts the profile files that ship with the program where the loader reads them. */
	private static void installEepProfiles() {
		// Each file is copied only when it is absent, so a copy already in the user's home folder
		// is never overwritten. A missing resource gives a null stream, and Files.copy then throws
		// the caught NullPointerException.
		for (String name : new String[] { "eep_c.xml", "eep_f.xml" }) {
			// The target is ~/airConfig/<name>. mkdirs below creates the folder on the first run.
			File file = new File(System.getProperty("user.home") + "/airConfig/" + name);
			if (!file.exists()) {
				try (InputStream is = AirConfig.class.getResourceAsStream("/" + name)) {
					file.getParentFile().mkdirs();
					Files.copy(is, file.toPath());
				} catch (IOException | NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void createWindow() {
		Properties language = getLanguage();
		// The title is the language table's AirConfig.Title plus the version label, e.g. "<title>
		// 3.2" when the label is "3.2".
		mainFrame = new JFrame(language.getProperty("AirConfig.Title") + " " + AppSettings.appVersionLabel);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setJMenuBar(createMenuBar(language));

		console = new JTextPane();
		console.setEditable(false);
		infoPane = new JTextPane();
		infoPane.setEditable(false);
		infoPane.setPreferredSize(new Dimension(260, 200));

		new DeviceListPanel();
		new SensorListView();
		new SensorListPanel2(AppSettings.guiRefreshDelay);
		configArea = new JPanel(new BorderLayout());
		JSplitPane devices = new JSplitPane(JSplitPane.VERTICAL_SPLIT, DeviceListPanel.getScrollPane(),
				SensorListView.getScrollPane());
		// The resize weight gives the upper component that share of extra space. Here the device
		// list gets 40 % and the sensor list view 60 %. The other splits below work the same way,
		// e.g. 0.75 for the config area above the console.
		devices.setResizeWeight(0.4);
		JSplitPane center = new JSplitPane(JSplitPane.VERTICAL_SPLIT, configArea, new JScrollPane(console));
		center.setResizeWeight(0.75);
		JSplitPane sensors = new JSplitPane(JSplitPane.VERTICAL_SPLIT, SensorListPanel2.getScrollPane(),
				new JScrollPane(infoPane));
		sensors.setResizeWeight(0.7);
		JSplitPane right = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, center, sensors);
		right.setResizeWeight(0.7);
		mainFrame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, devices, right), BorderLayout.CENTER);

		JPanel statusBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 2));
		// The labels appear left to right in this order: id, signal, device count, sensor count,
		// project.
		for (JLabel label : new JLabel[] { idLabel, signalLabel, deviceCountLabel, sensorCountLabel, projectLabel }) {
			label.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
			statusBar.add(label);
		}
		mainFrame.add(statusBar, BorderLayout.SOUTH);
		setDeviceCount(0);
		setSensorCount(0);
		// Only the part after the last '/' is shown, e.g. "/data/projects/P17" shows "P17". A path
		// without '/' gives lastIndexOf -1 + 1 = 0 and shows the whole string.
		setProjectNumber(AppSettings.projectPath == null ? null
				: AppSettings.projectPath.substring(AppSettings.projectPath.lastIndexOf('/') + 1));

		mainFrame.setSize(1280, 800);
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
	}

	private static JMenuBar createMenuBar(Properties language) {
		JMenuBar bar = new JMenuBar();

		JMenu settings = new JMenu(language.getProperty("AirConfig.Menu.Settings"));
		settings.add(menuItem(language.getProperty("AirConfig.Menu.Keys"), e -> showDialog(new KeyDialog())));
		settings.add(menuItem(language.getProperty("AirConfig.Menu.Project"), e -> showDialog(new ProjectDialog())));
		settings.add(menuItem(language.getProperty("AirConfig.Menu.Bacnet"), e -> showDialog(new BacnetSettingsDialog())));
		settings.add(menuItem(language.getProperty("AirConfig.Menu.RssiThresholds"),
				e -> showDialog(new RssiThresholdDialog())));
		settings.add(menuItem(language.getProperty("AirConfig.Menu.Port"), e -> choosePort()));
		settings.add(menuItem(language.getProperty("AirConfig.Menu.ConnectEBox"),
				e -> showDialog(new BegmanQueryDialog())));
		settings.add(menuItem(language.getProperty("TTNSettings.Title"), e -> showDialog(new TtnSettingsDialog())));
		settings.add(menuItem(language.getProperty("DataCakeSettings.Title"), e -> showDialog(new DataCakeSettingsDialog())));
		settings.add(menuItem(language.getProperty("AddVortexToHeliumDialogTHIS.Title.Tenants"), e -> manageTenants()));
		JCheckBoxMenuItem editItem = new JCheckBoxMenuItem(language.getProperty("AirConfig.Menu.Edit"), configEnabled);
		// This only changes the flag. setSelectedDevice applies it to a pane through setEditable2
		// at the next selection.
		editItem.addActionListener(e -> configEnabled = editItem.isSelected());
		settings.add(editItem);

		JMenu languageMenu = new JMenu(language.getProperty("AirConfig.Menu.Language"));
		ButtonGroup languageGroup = new ButtonGroup();
		languageItems = new JRadioButtonMenuItem[7];
		// Indexes -1, 0, 2, 3, 4 and 5 fill slots 0, 1, 3, 4, 5 and 6. Slot 2 (index 1) is filled
		// after the loop.
		for (int index : new int[] { -1, 0, 2, 3, 4, 5 }) {
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(language.getProperty("AirConfig.Menu.Language." + index));
			// The setting is saved at once. The menu texts built here are not rebuilt by this
			// listener.
			item.addActionListener(e -> {
				AppSettings.setLanguage(index);
				AppSettings.saveSettings();
			});
			languageItems[index + 1] = item;
			languageGroup.add(item);
			languageMenu.add(item);
		}
		// 0 and 1 both load English
		languageItems[2] = languageItems[1];
		// Marks the saved language. An index outside -1..5 selects nothing, because
		// setLanguageIndex checks the bounds.
		setLanguageIndex(AppSettings.languageIndex);
		settings.add(languageMenu);
		bar.add(settings);

		JMenu view = new JMenu(language.getProperty("AirConfig.Menu.View"));
		JCheckBoxMenuItem deviceMonitor = new JCheckBoxMenuItem(language.getProperty("AirConfig.Menu.DeviceMonitor"),
				deviceMonitorActive);
		// These flags are read through isDeviceMonitorActive and isSensorMonitorActive. They are
		// not stored in the settings, so each start begins with both true.
		deviceMonitor.addActionListener(e -> deviceMonitorActive = deviceMonitor.isSelected());
		view.add(deviceMonitor);
		JCheckBoxMenuItem sensorMonitor = new JCheckBoxMenuItem(language.getProperty("AirConfig.Menu.SensorMonitor"),
				sensorMonitorActive);
		sensorMonitor.addActionListener(e -> sensorMonitorActive = sensorMonitor.isSelected());
		view.add(sensorMonitor);
		JCheckBoxMenuItem rawTelegrams = new JCheckBoxMenuItem(language.getProperty("AirConfig.Menu.RawTelegrams"),
				AppSettings.showRawTelegrams);
		// Unlike the two monitor flags, the raw telegram choice is written to AppSettings and
		// saved.
		rawTelegrams.addActionListener(e -> {
			AppSettings.showRawTelegrams = rawTelegrams.isSelected();
			AppSettings.saveSettings();
		});
		view.add(rawTelegrams);
		bar.add(view);
		return bar;
	}

	private static JMenuItem menuItem(String text, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(listener);
		return item;
	}

	/** Asks for the serial port of the USB gateway (the ports found are listed) and opens it. */
	private static void choosePort() {
		// The found port paths are joined by two spaces and shown as the dialog message. The input
		// field is free text, so a port not listed can be typed too.
		String found = String.join("  ", Arrays.stream(SerialPort.getCommPorts()).map(SerialPort::getSystemPortPath)
				.toArray(String[]::new));
		Object port = JOptionPane.showInputDialog(mainFrame, found, getLanguage().getProperty("AirConfig.Menu.Port"),
				JOptionPane.QUESTION_MESSAGE, null, null, AppSettings.comPort);
		// Cancel returns null and leaves the saved port and the open gateway as they are.
		if (port != null) {
			AppSettings.comPort = port.toString();
			AppSettings.saveSettings();
			connect(AppSettings.comPort);
		}
	}

	/** Logs in to the Helium console (the password is asked for) and opens its tenants. */
	private static void manageTenants() {
		Properties language = getLanguage();
		// A password is asked for only when getAuth() is not positive. Otherwise the tenants
		// dialog opens at once with the current token.
		if (HeliumTools.getAuth() <= 0) {
			// A null password means the password dialog was cancelled, and nothing more happens.
			String password = new PasswordGetter(mainFrame, false).showDialog();
			if (password == null) {
				return;
			}
			if (!HeliumTools.login(AppSettings.heliumUser, password)) {
				JOptionPane.showMessageDialog(mainFrame, language.getProperty("PasswordGetter.PasswordError.Text"),
						language.getProperty("PasswordGetter.PasswordError.Title"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// the Vortex pane's Helium button depends on getAuth()
			refreshView();
		}
		showDialog(new ManageTenantsDialog(HeliumTools.getToken()));
	}

	/** Opens the USB gateway on the given serial port (the previous one is closed). */
	public static void connect(String portName) {
		// The old gateway is closed first, so choosing the same port again reopens it instead of
		// failing on a busy port.
		if (usbGateway != null) {
			usbGateway.close();
		}
		try {
			// The UsbGateway constructor starts its reader thread and queues the version, base id
			// and frequency requests.
			usbGateway = new UsbGateway(portName);
		} catch (Exception e) {
			// Cleared so that isConnected is false and send reports "not connected" instead of
			// using a closed port.
			usbGateway = null;
			printMessage(getLanguage().getProperty("AirConfig.PortError") + " " + portName, 12,
					getColor("mes.output.errorMessage"), true, false);
		}
	}

	private static void showDialog(JDialog dialog) {
		dialog.setLocationRelativeTo(mainFrame);
		dialog.setVisible(true);
	}

	/* ------------------------------------------------------------------------------------------
	 * Language and colours
	 * ------------------------------------------------------------------------------------------ */

	public static Properties getLanguage() {
		return AppSettings.getLanguageProperties();
	}

	public static Color getColor(String key) {
		// The colour table is read once, on first use. If the resource is missing or unreadable,
		// the table stays empty and every key falls back to black.
		if (colors == null) {
			Properties table = new Properties();
			try (InputStream is = AirConfig.class.getResourceAsStream("/colors.properties")) {
				table.load(is);
			} catch (IOException | NullPointerException e) {
				e.printStackTrace();
			}
			colors = table;
		}
		String value = colors.getProperty(key);
		// Color.decode takes values such as "#FF0000" or "0xFF0000" and throws
		// NumberFormatException on other text.
		return value == null ? Color.BLACK : Color.decode(value);
	}

	public static void setLanguageIndex(int index) {
		// The index + 1 check keeps calls made before the menu exists, or with an unknown index,
		// from failing.
		if (languageItems != null && index + 1 >= 0 && index + 1 < languageItems.length) {
			languageItems[index + 1].setSelected(true);
		}
	}

	/* ------------------------------------------------------------------------------------------
	 * Window parents and positions
	 * ------------------------------------------------------------------------------------------ */

	public static JFrame getMainFrame() {
		return mainFrame;
	}

	public static int getDialogX() {
		// Until the frame exists, dialogs are placed at fixed points: 100/100 here, and 640/400
		// for the centre below.
		return mainFrame == null ? 100 : mainFrame.getX() + 100;
	}

	public static int getDialogY() {
		return mainFrame == null ? 100 : mainFrame.getY() + 100;
	}

	public static int getCenterX() {
		return mainFrame == null ? 640 : mainFrame.getX() + mainFrame.getWidth() / 2;
	}

	public static int getCenterY() {
		return mainFrame == null ? 400 : mainFrame.getY() + mainFrame.getHeight() / 2;
	}

	/* ------------------------------------------------------------------------------------------
	 * Message console, info pane and status bar (callable from any thread)
	 * ------------------------------------------------------------------------------------------ */

	public static void printMessage(String text, int fontSize, Color color, boolean bold, boolean italic) {
		SimpleAttributeSet style = new SimpleAttributeSet();
		StyleConstants.setFontSize(style, fontSize);
		// A null colour prints black. The style is built on the calling thread and only read later
		// on the event thread.
		StyleConstants.setForeground(style, color == null ? Color.BLACK : color);
		StyleConstants.setBold(style, bold);
		StyleConstants.setItalic(style, italic);
		SwingUtilities.invokeLater(() -> {
			// The null check runs on the event thread. Text queued before createWindow has run
			// goes to standard output instead.
			if (console != null) {
				append(console, text + "\n", style);
				// Moving the caret to the end keeps the newest line in view.
				console.setCaretPosition(console.getDocument().getLength());
			} else {
				System.out.println(text);
			}
		});
	}

	public static void appendInfo(boolean clear, String text, int fontSize, int style, boolean scrollToTop) {
		SimpleAttributeSet attributes = new SimpleAttributeSet();
		StyleConstants.setFontSize(attributes, fontSize);
		// Only style 2 is bold; any other value gives plain text.
		StyleConstants.setBold(attributes, style == 2);
		SwingUtilities.invokeLater(() -> {
			if (infoPane != null) {
				// With clear set, the old text is removed in the same event-thread task, so no
				// other update can come between the clear and the new text.
				if (clear) {
					infoPane.setText("");
				}
				append(infoPane, text, attributes);
				if (scrollToTop) {
					infoPane.setCaretPosition(0);
				}
			}
		});
	}

	private static void append(JTextPane pane, String text, SimpleAttributeSet style) {
		StyledDocument doc = pane.getStyledDocument();
		try {
			doc.insertString(doc.getLength(), text, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public static void setDetailsPosition(int position) {
		SwingUtilities.invokeLater(() -> {
			if (infoPane != null) {
				int length = infoPane.getDocument().getLength();
				// Negative positions become 0 and positions past the end become the text length,
				// e.g. 500 in a 120-character text gives 120.
				infoPane.setCaretPosition(position < 0 ? 0 : Math.min(position, length));
			}
		});
	}

	public static void setIdLabel(String id) {
		setLabel(idLabel, id);
	}

	public static void setSignalStrength(int dBm) {
		// 0 blanks the label. Other values print their absolute value, so both 78 and -78 show
		// "-78 dBm".
		setLabel(signalLabel, dBm == 0 ? " " : "-" + Math.abs(dBm) + " dBm");
	}

	public static void setDeviceCount(int count) {
		setLabel(deviceCountLabel, getLanguage().getProperty("AirConfig.Status.Devices") + " " + count);
	}

	public static void setSensorCount(int count) {
		setLabel(sensorCountLabel, getLanguage().getProperty("AirConfig.Status.Sensors") + " " + count);
	}

	public static void setProjectNumber(String number) {
		setLabel(projectLabel, number == null ? " " : getLanguage().getProperty("AirConfig.Status.Project") + " " + number);
	}

	private static void setLabel(JLabel label, String text) {
		SwingUtilities.invokeLater(() -> label.setText(text));
	}

	public static void notifyProgramUpdate() {
		printMessage(getLanguage().getProperty("AirConfig.UpdateAvailable"), 12, getColor("mes.output.rcvMessage"),
				true, false);
	}

	/* ------------------------------------------------------------------------------------------
	 * Modes and flags
	 * ------------------------------------------------------------------------------------------ */

	/** Operating mode from the command line: 16 SmartDongle, 29 UTE answers, 34 server mode. */
	public static int getMode() {
		return launchMode;
	}

	public static boolean isConfigEnabled() {
		return configEnabled;
	}

	public static boolean isDeviceMonitorActive() {
		return deviceMonitorActive;
	}

	public static boolean isSensorMonitorActive() {
		return sensorMonitorActive;
	}

	public static long getChipID() {
		return chipID;
	}

	public static void setChipID(long id) {
		chipID = id;
	}

	/** Opens the "press the button" hint at the start of a teach-in unless it was switched off. */
	public static void prepareLearnMode() {
		if (!pressButtonDialogDisabled) {
			SwingUtilities.invokeLater(() -> showDialog(new PressButtonDialog(true)));
		}
	}

	public static void disablePressButtonDialog() {
		pressButtonDialogDisabled = true;
	}

	/* ------------------------------------------------------------------------------------------
	 * Radio: USB gateway, or the eBox link / STC4 passthrough that stands in for it
	 * ------------------------------------------------------------------------------------------ */

	public static boolean isConnected() {
		// True only while a UsbGateway exists and its port is open. The bridge and passthrough
		// links set elsewhere are not counted here.
		return usbGateway != null && usbGateway.isOpen();
	}

	public static boolean isDongleId(long id) {
		// isOwnId matches the chip id or one of 128 ids from the base id on, e.g. base 0xFF800000
		// matches up to 0xFF80007F. Before the base id response arrives, only the chip id matches.
		return usbGateway != null && usbGateway.isOwnId(id);
	}

	public static String getRadioId() {
		return isConnected() ? "0x" + Long.toHexString(usbGateway.getChipId()).toUpperCase()
				: getLanguage().getProperty("AirConfig.NoRadio");
	}

	/** The gateway answers each frame on its own: nothing to prepare between two requests. */
	public static void prepareSending() {
	}

	/** Sends a remote management command (ESP3 packet type 7) to the device. */
	public static void sendTelegram(long destId, byte[] data) {
		// The id is cut to its low 32 bits and written big-endian, e.g. 0x0512ABCD becomes bytes
		// 05 12 AB CD.
		send(PacketBuilder.buildFrame(data, ByteBuffer.allocate(4).putInt((int) destId).array()));
	}

	/** Sends a radio telegram (ESP3 packet type 1) to the telegram's device. */
	public static void sendTelegram(RadioTelegram telegram, boolean addressed) {
		// An unaddressed telegram goes to the broadcast id FF FF FF FF.
		sendRADIO(telegram.getType(), addressed ? telegram.getId() : 0xFFFFFFFFL, telegram.getData(), (byte) 0);
	}

	public static void sendRADIO(int rorg, long destId, byte[] data, byte status) {
		// The sender is chipID, which is 0 until the gateway's version response has been handled.
		send(PacketBuilder.encode(rorg, chipID, destId, data, status, false));
	}

	private static void send(byte[] frame) {
		// A null frame from PacketBuilder is dropped silently, without the "not connected"
		// message.
		if (frame == null) {
			return;
		}
		// The links are tried in a fixed order, and the first one set takes the frame. A
		// passthrough gateway or a bridge therefore hides an open USB gateway until it is set back
		// to null.
		if (teachInGateway != null) {
			teachInGateway.sendPassthrough(frame);
		} else if (subscription != null) {
			subscription.send(frame);
		} else if (isConnected()) {
			usbGateway.send(frame);
		} else {
			printMessage(getLanguage().getProperty("AirConfig.NotConnected"), 12, getColor("mes.output.errorMessage"),
					true, false);
			return;
		}
		// The SEND line is printed only after a link has taken the frame.
		printMessage("SEND >> " + CodecUtils.toHexString(frame), 12, getColor("mes.output.sndMessage"), false, false);
	}

	/** Radio of an STC4 used instead of the USB gateway (null: back to the USB gateway). */
	public static void setTeachInGateway(StcBacnetGateway gateway) {
		teachInGateway = gateway;
	}

	/** eBox link used instead of the USB gateway. */
	public static void setSubscription(EnoceanSocketBridge bridge) {
		subscription = bridge;
	}

	/** A sensor seen by a LoRa Vortex: its signal strength in the console. */
	public static void b(long senderId, byte rssi) {
		// The byte is masked to 0..255 and printed with a minus sign, e.g. a byte of 78 prints
		// "-78 dBm".
		printMessage("0x" + Long.toHexString(senderId).toUpperCase() + " -" + (rssi & 0xFF) + " dBm", 12,
				getColor("mes.output.rcvMessage"), false, false);
	}

	public static boolean isBacnetMode() {
		return BacnetNetwork.localDevice != null;
	}

	/* ------------------------------------------------------------------------------------------
	 * Selection and refresh
	 * ------------------------------------------------------------------------------------------ */

	/**
	 * Shows the configuration pane of the device's class. There is one pane per class: it writes its
	 * edits back into its previous device before it shows the new one.
	 */
	public static void setSelectedDevice(Object device, boolean writeBack) {
		SwingUtilities.invokeLater(() -> {
			// computeIfAbsent stores nothing when createPane returns null. A device of an unknown
			// class, or a null device, therefore leaves the config area empty.
			TabbedWindow pane = device == null ? null : panes.computeIfAbsent(device.getClass(), c -> createPane(device));
			// Before the selection moves to a pane of another class, the old pane gets reset and
			// then load. Within one class, the same pane receives the new device through
			// setValue2.
			if (currentPane != null && currentPane != pane) {
				currentPane.reset();
				currentPane.load();
			}
			currentPane = pane;
			configArea.removeAll();
			if (pane != null) {
				pane.setValue2(device, writeBack);
				pane.setEditable2(configEnabled);
				// the panes are laid out by hand at their own bounds: the config area scrolls to all of them
				JTabbedPane tabs = pane.getTabbedPane();
				// The preferred size is taken from the current size only once. Later selections
				// keep it, so the scroll pane scrolls over the same area.
				if (!tabs.isPreferredSizeSet()) {
					tabs.setPreferredSize(tabs.getSize());
				}
				configArea.add(new JScrollPane(tabs), BorderLayout.CENTER);
			}
			configArea.revalidate();
			configArea.repaint();
		});
	}

	/** The pane of a device class; without advanced mode its restricted variant, where there is one. */
	private static TabbedWindow createPane(Object device) {
		boolean advanced = AppSettings.advancedMode;
		// The instanceof tests run in this order and the first match wins. A class that extends
		// one of the later types must be tested before it.
		if (device instanceof Sr06Sensor) {
			return new SR06Pane();
		} else if (device instanceof SR65TSensor) {
			return advanced ? new DeviceSettingsPane() : new SimpleDeviceSettingsPane();
		} else if (device instanceof SR65THSensor) {
			return advanced ? new SensorSettingsPanel() : new ReducedSensorSettingsPanel();
		} else if (device instanceof ValveActuator) {
			return advanced ? new ValvePane() : new ValvePaneRestricted();
		} else if (device instanceof MdsSensor) {
			return new OccupancySensorPanel();
		} else if (device instanceof MD15Device) {
			return advanced ? new Md15ConfigPanel() : new TransmitMinutesPane();
		} else if (device instanceof TkoJoyDevice) {
			return new JoyPane();
		} else if (device instanceof MsgServerConfig) {
			return new DeviceConfigPanel();
		} else if (device instanceof SingleSensorConfig) {
			return new DeviceConfigPanel2();
		} else if (device instanceof Repeater) {
			return new RepeaterPane();
		} else if (device instanceof ThanosSensor) {
			return new ThanosPane();
		} else if (device instanceof StcBacnetHub) {
			return new HubConfigPanel();
		} else if (device instanceof SrcdoDevice) {
			return new DeviceConfigPane();
		} else if (device instanceof StcBacnetGateway) {
			return new STC4Pane();
		} else if (device instanceof MorgenVortex) {
			return new VortexConfigPanel();
		} else if (device instanceof StcBacnetDevice) {
			return advanced ? new EBoxPane() : new FirmwarePane();
		}
		return null;
	}

	/** Fills the device list with the configured devices of the type. */
	public static void setSelectedType(int type) {
		// The list is cleared before it is refilled, so devices of the previous type do not stay
		// in it.
		SensorListView.clearList(false);
		SensorListView.setSelectedId(type);
		for (Object device : DeviceVectors.getDevicesByType(type)) {
			SensorListView.addSensor(device);
		}
	}

	public static TabbedWindow getCurrentPane() {
		return currentPane;
	}

	/** Shows the received sensor as SensorListView shows a configured device: id, profile, manufacturer, RSSI. */
	public static void setSelectedSensor(EnoceanSensor sensor) {
		// A null sensor blanks the id, the signal and the info pane.
		if (sensor == null) {
			setIdLabel(" ");
			setSignalStrength(0);
			appendInfo(true, "", 14, 1, true);
			return;
		}
		String id = "0x" + Long.toHexString(sensor.getEnoceanId()).toUpperCase();
		setIdLabel(id);
		setSignalStrength(sensor.getSignalStrength());
		appendInfo(true, " ", 14, 1, true);
		Properties language = getLanguage();
		// Each row prints the label at 10 pt, a 7 pt indent and then the value at 12 pt in bold
		// (style 2).
		String[][] rows = { { "MES_ScrollPane.EnOceanID", id }, { "MES_ScrollPane.Type", sensor.getProfile() },
				{ "MES_ScrollPane.Manufacturer", DeviceVectors.getManufacturerName(sensor.getManufacturerID()) } };
		for (String[] row : rows) {
			appendInfo(false, language.getProperty(row[0]) + "\n", 10, 1, true);
			appendInfo(false, "  ", 7, 1, true);
			appendInfo(false, row[1] + "\n", 12, 2, true);
		}
	}

	/** Repaints the lists and shows the device's values in the current pane again. */
	public static void refreshView() {
		SwingUtilities.invokeLater(() -> {
			// Both steps run in one event-thread task: the list is repainted before the current
			// pane's save is called.
			SensorListView.refreshList();
			if (currentPane != null) {
				currentPane.save();
			}
		});
	}

	/**
	 * A list inside the current pane changed: the device list is repainted; the pane writes its
	 * lists into the device when it is sent or left.
	 */
	public static void configChanged() {
		// Only the list is repainted here. The current pane is left alone, unlike in refreshView.
		SwingUtilities.invokeLater(SensorListView::refreshList);
	}

	public static void beginUpdate() {
		// beginUpdate and endUpdate are meant to be called in pairs: each sets the frame's cursor,
		// and the last one queued wins.
		SwingUtilities.invokeLater(() -> mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)));
	}

	public static void endUpdate() {
		SwingUtilities.invokeLater(() -> mainFrame.setCursor(Cursor.getDefaultCursor()));
	}

	public static void clearHighlight() {
	}

	/* ------------------------------------------------------------------------------------------
	 * Sensor database ("cloud")
	 * ------------------------------------------------------------------------------------------ */

	public static boolean isCloudEnabled() {
		// The cloud setting and a working connection must both hold. isCloudAvailable checks only
		// the connection.
		return AppSettings.cloud && cloudConnected;
	}

	public static boolean isCloudAvailable() {
		return cloudConnected;
	}

	public static boolean isUploadEnabled() {
		return isCloudEnabled();
	}

	/** The database failed: tell the user once and stop using it. */
	public static void showConnectionError() {
		// The flag check makes the message appear only once. Later calls find cloudConnected false
		// and do nothing.
		if (cloudConnected) {
			cloudConnected = false;
			printMessage(getLanguage().getProperty("AirConfig.CloudError"), 12, getColor("mes.output.errorMessage"),
					true, false);
		}
	}

	/* ------------------------------------------------------------------------------------------
	 * Clipboard and sort orders
	 * ------------------------------------------------------------------------------------------ */

	public static void setClipboard(Object object) {
		clipboard = object;
	}

	public static Object getClipboard() {
		return clipboard;
	}

	public static void clearClipboard() {
		clipboard = null;
	}

	/** Order of the device lists (0 rssi, 1 name, 2 location, 3 id, 4 bac). */
	public static void setSortOrder(int order) {
		// Stored in sortOrder and read back through getSortMode.
		sortOrder = order;
	}

	public static int getSortMode() {
		return sortOrder;
	}

	/** Order of the sensor list (0 rssi, 1 name, 2 location, 3 id, 4 profile, 5 message). */
	public static void setSortMode(int mode) {
		// Stored in sortMode and read back through getSortPriority.
		sortMode = mode;
	}

	public static int getSortPriority() {
		return sortMode;
	}
}
