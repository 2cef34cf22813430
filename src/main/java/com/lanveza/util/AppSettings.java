package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.JComponent;

/**
 * <p>Provides static fields referencing different settings/options used by the application
 */
public final class AppSettings
{
	/** Delay time to avoid abundant updates of the GUI - default: 50 */
	public static int guiRefreshDelay = 50;
	
	/** Whether or not extra dialogs for advanced users are available */
	public static boolean advancedMode = false;

	/** Number of Messages to send to the sensor */
	public static int sensorConfigSendAmount = 80;

	/** Time to wait before starting to send Messages */
	public static int sensorConfigSendSleepInit = 1;

	/**
	 * Time to wait between sending a message and sending the next one
	 */
	public static int sensorConfigSendSleepRepeat = 0;

	/**
	 * Whether or not warnings when overwriting an existing project in the tree are to be
	 * displayed
	 */
	public static boolean showOverwriteWarning = true;

	/**
	 * Whether or not a message indicating that settings have been successfully read from a
	 * connected sensor is to be displayed
	 */
	public static boolean showReadConfigMessage = true;

	/** Whether or not received raw telegrams are printed to the console */
	public static boolean showRawTelegrams = false;

	/**
	 * RSSI threshold of the sensors, stored as a positive value (100 = not set)
	 */
	public static int maxSensorRssi = 100;

	/**
	 * RSSI threshold of the smart devices, stored as a positive value (100 = not set)
	 */
	public static int maxSmartDeviceRssi = 100;

	/** Delay between sending two serial commands */
	public static int serialDelay = 10;

	/** SmartAck delay of the SR06 */
	public static int sr06SmartackDelay = 200;

	/** BACnet device ID */
	public static int bacnetId = 8;

	/** BACnet device port */
	public static int bacnetPort = 47808;

	/** Whether or not the BBMD is active */
	private static boolean bbmdActive = false;

	/** Octets 0 to 3 of the IP address used for the BBMD */
	private static int bbmdIpB0 = 0;
	private static int bbmdIpB1 = 0;
	private static int bbmdIpB2 = 0;
	private static int bbmdIpB3 = 0;

	/** Port used for the BBMD (0xBAC0 as default) */
	private static int bbmdPort = 47808;

	/** TTL set for the BBMD */
	private static int bbmdTtl = 60;

	/** Stored key values */
	public static int key1 = 0;
	public static int key2 = 0;
	/**
	 * The String key declared just below is read by the static initializers of encodedSetting1 and
	 * encodedSetting2. Java runs static initializers in text order, so key must stay declared
	 * above them or they would be decrypted with null.
	 */
	public static int key3 = 0;

	/** Key used to decode the encoded settings */
	private static String key = "STRING_KEY_PLACEHOLDER";

	/** Whether or not debug output is to be added to the software */
	public static boolean debug = true;

	/** Whether or not tkO is used internally */
	public static boolean tkoInternal = false;

	/** Host, port and name of the sensor database */
	public static String databaseHost = "sensordb.example";
	public static int databasePort = 5432;
	public static String databaseName = "airprobedb";

	/** User and password of the sensor database */
	public static String databaseUser = "airprobe";
	public static String databasePassword = "airprobe";

	/** Whether or not project files are created for radio sensors */
	public static boolean radio = true;

	/** COM port selected by the user (default = null) */
	public static String comPort = null;

	/** Network setting: the network broadcasts go to (0 = all networks, 1 = this machine only) */
	public static int network = 0;

	/** Firmware version in the string and number form */
	public static String firmwareVersionString;
	public static int firmwareVersionNumber;

	/** Reserved fields */
	public static int reservedCounter = 0;

	/** Currently selected {@link Locale} */
	private static Locale currentLocale;

	/** Containing the text in the current language */
	private static Properties language;

	/** Path to the settings file containing values to default settings */
	private static String settingsFilePath = System.getProperty("user.home") + "/airConfig/settings.ini";

	/**
	 * Language index (determines the language used on this machine)<br>
	 * -1 = use OS language / 0 = English / 1 = English / 2 = German / 3 = Italian /
	 * 4 = Spanish / 5 = French<br>
	 * Default: -1
	 */
	public static int languageIndex = -1;

	/** URLs of the selectable languages */
	private static String englishLanguageUrl = "jar:file:./languages/english.jar!/";
	private static String germanLanguageUrl = "jar:file:./languages/german.jar!/";
	private static String italianLanguageUrl = "jar:file:./languages/italian.jar!/";
	private static String frenchLanguageUrl = "jar:file:./languages/french.jar!/";
	private static String spanishLanguageUrl = "jar:file:./languages/spanish.jar!/";

	/** Level thresholds 1 to 7 */
	public static int levelThreshold1 = 75;
	public static int levelThreshold2 = 80;
	public static int levelThreshold3 = 80;
	public static int levelThreshold4 = 74;
	public static int levelThreshold5 = 68;
	public static int levelThreshold6 = 62;
	public static int levelThreshold7 = 56;

	/** First encoded setting */
	public static final String encodedSetting1 = CodecUtils.decryptAes("X4G7pkZDdJTsUygvflDl+A==", key);

	/** Second encoded setting */
	public static final String encodedSetting2 = CodecUtils.decryptAes("+JqHFQ/tLMdVx5mlS0g4Mw==", key);

	/** Whether or not the cloud functionality is enabled */
	public static boolean cloud = true;

	/** Newest firmware and XML versions and files found in ~/airConfig, and the forced firmware */
	public static int stc3FirmwareNumber = 0;
	public static int stc4FirmwareNumber = 0;
	public static String stc3Version = "n/a";
	public static int stc3XmlNumber = 0;
	public static int stc4XmlNumber = 0;
	public static String stc4Version = "n/a";
	public static String forcedStc3FirmwarePath = "";
	public static String forcedStc4FirmwarePath = "";
	public static String stc3XmlPath = "";
	public static String stc4XmlPath = "";
	public static String forcedStc3Firmware = null;
	public static String forcedStc4Firmware = null;
	public static int projectMode = 1;

	/** Project folder */
	public static String projectFolder = System.getProperty("user.home") + "/airConfig/projects";

	/** Folder of the current project (null without a project) */
	public static String projectPath = null;

	/** Whether the TTN and Datacake settings files are saved encrypted */
	public static boolean ttnEncrypted = false;
	public static boolean datacakeEncrypted = false;

	/** TTN servers, API key, application id and frequency plan */
	public static String ttnServer = "";
	public static String ttnNetworkServer = "";
	public static String ttnIdentityServer = "";
	public static String ttnApplicationServer = "";
	public static String ttnJoinServer = "";
	public static String ttnApiKey = "";
	public static String ttnApplicationId = "";
	public static String ttnFrequencyPlan = "";

	/** air config version */
	public static String appVersion = "1.0.3";
	public static String appVersionLabel = "1.0.3-a";

	/** TTN tenant (empty for a non-tenant account), Datacake API key, workspace and plan code */
	public static String ttnTenant = "";
	public static String reservedText12;
	public static String reservedText13;
	public static String datacakeApiKey;
	public static String datacakeWorkspaceId;
	public static String datacakePlanCode;

	/** Base URL of the LoRa console API (HeliumTools) and the user who logs in there */
	public static String heliumUrl = "http://127.0.0.1:8091";
	public static String heliumUser = "";

	/** Python interpreter and folder of the Datacake helper scripts, and the GraphQL URL they send to */
	public static String pythonCommand = System.getProperty("os.name").startsWith("Windows") ? "Python\\Python311\\python" : "python3";
	public static String scriptFolder = ".";
	public static String datacakeUrl = "http://127.0.0.1:8092/graphql/";

	/** Whether or not temperatures are displayed in Fahrenheit */
	public static boolean fahrenheit = false;

	/** Colors used for STC4 sensors (in/out) */
	public static int stc4SensorInR = 213;
	public static int stc4SensorInG = 234;
	public static int stc4SensorInB = 255;
	public static int stc4SensorOutR = 228;
	public static int stc4SensorOutG = 228;
	public static int stc4SensorOutB = 197;

	/**
	 * Reads values of fields from the settings file and sets them as default values of the
	 * equivalent fields
	 */
	public static void loadSettings()
	{
		/****************************************************************************************************
		 * Load settings file
		 ****************************************************************************************************/
		File f = new File(settingsFilePath);
		// An existing file is read. Otherwise the current defaults are written to a new file.
		if (f.exists())
		{
			// All reads share one try block, so the first malformed number throws. Fields read
			// before it keep their new values, and every later field keeps its current value.
			// Fallbacks passed to getProperty apply only to absent keys, and several differ from
			// the field initializers. For example GUI_REFRESH_DELAY falls back to 70 (field 50),
			// SENSOR_CONFIG_SEND_AMOUNT to 10 (field 80), BACNET_ID to 0 (field 8), and CLOUD and
			// DEBUG to false (fields true).
			try
			{
				// Create a new Properties instance
				Properties props = new Properties();

				// Load existing default values
				try (FileInputStream in = new FileInputStream(f))
				{
					props.load(in);
				}

				// Overwrite temperature setting
				fahrenheit = Boolean.parseBoolean(props.getProperty("FAHRENHEIT", "false"));

				// Overwrite language setting
				languageIndex = Integer.parseInt(props.getProperty("LANGUAGE", "-1"));

				// Overwrite "show overwrite warning" setting
				showOverwriteWarning = Boolean.parseBoolean(props.getProperty("SHOW_OVERWRITE_WARNING", "true"));

				// Overwrite "show read configuration successfully message" setting
				showReadConfigMessage = Boolean.parseBoolean(
						props.getProperty("SHOW_READ_CONFIG_MESSAGE", "true"));

				// Overwrite value for raw telegram output
				showRawTelegrams = Boolean.parseBoolean(props.getProperty("SHOW_RAW_TELEGRAMS", "false"));

				// Overwrite refresh delay setting
				guiRefreshDelay = Integer.parseInt(props.getProperty("GUI_REFRESH_DELAY", "70"));

				// Overwrite maximum RSSI level for the sensors
				maxSensorRssi = Integer.parseInt(props.getProperty("MAX_SENSOR_RSSI", "100"));

				// Overwrite maximum RSSI level for the smart devices
				maxSmartDeviceRssi = Integer.parseInt(props.getProperty("MAX_SMARTDEVICE_RSSI", "100"));

				// Overwrite BACnet values
				bacnetId = Integer.parseInt(props.getProperty("BACNET_ID", "0"));
				bacnetPort = Integer.parseInt(props.getProperty("BACNET_PORT", "47808"));

				// Overwrite BBMD values
				bbmdActive = Boolean.parseBoolean(props.getProperty("BBMD_ACTIVE", "false"));
				// Absent octet keys fall back to 192, 168, 1 and 0, while the field initializers
				// and a freshly written file hold zeros.
				bbmdIpB0 = Integer.parseInt(props.getProperty("BBMD_IP_B0", "192"));
				bbmdIpB1 = Integer.parseInt(props.getProperty("BBMD_IP_B1", "168"));
				bbmdIpB2 = Integer.parseInt(props.getProperty("BBMD_IP_B2", "1"));
				bbmdIpB3 = Integer.parseInt(props.getProperty("BBMD_IP_B3", "0"));
				bbmdPort = Integer.parseInt(props.getProperty("BBMD_PORT", "47808"));
				bbmdTtl = Integer.parseInt(props.getProperty("BBMD_TTL", "60"));

				// Overwrite serial delay setting
				serialDelay = Integer.parseInt(props.getProperty("SERIAL_DELAY", "10"));

				// Overwrite number of configurations to send to the sensor
				sensorConfigSendAmount = Integer.parseInt(props.getProperty("SENSOR_CONFIG_SEND_AMOUNT", "10"));

				// Overwrite time to wait before starting to send configurations to the sensor
				sensorConfigSendSleepInit = Integer.parseInt(props.getProperty("SENSOR_CONFIG_SEND_SLEEP_INIT", "0"));

				// Overwrite time to wait between sending two configurations to the sensor
				sensorConfigSendSleepRepeat = Integer.parseInt(props.getProperty("SENSOR_CONFIG_SEND_SLEEP_REPEAT", "0"));

				// Overwrite key values
				key1 = Integer.parseInt(props.getProperty("KEY1", "0"));
				key2 = Integer.parseInt(props.getProperty("KEY2", "0"));
				key3 = Integer.parseInt(props.getProperty("KEY3", "0"));

				// Overwrite SmartAck delay
				sr06SmartackDelay = Integer.parseInt(props.getProperty("SR06_SMARTACK_DELAY", "200"));

				// Overwrite value for advanced settings
				advancedMode = Boolean.parseBoolean(props.getProperty("advanced", "false"));

				// Overwrite value for debug visible setting
				debug = Boolean.parseBoolean(props.getProperty("DEBUG", "false"));

				// Overwrite value for sensor type setting
				radio = Boolean.parseBoolean(props.getProperty("RADIO", "true"));

				// Overwrite value for cloud enabled/disabled setting
				cloud = Boolean.parseBoolean(props.getProperty("CLOUD", "false"));

				// Overwrite value for COM Port
				comPort = props.getProperty("COMPort");
				
				// Overwrite value for network
				network = Integer.parseInt(props.getProperty("NETWORK", "0"));

				// Overwrite database host, port and name
				databaseHost = props.getProperty("DB_HOST", databaseHost);
				databasePort = Integer.parseInt(props.getProperty("DB_PORT", Integer.toString(databasePort)));
				databaseName = props.getProperty("DB_NAME", databaseName);

				// Overwrite database user and password
				databaseUser = props.getProperty("DB_USER", databaseUser);
				databasePassword = props.getProperty("DB_PASSWORD", databasePassword);

				// Overwrite project folder
				projectFolder = props.getProperty("ProjectFolder",
						System.getProperty("user.home") + "/airConfig/projects");
				
				// Overwrite tkO internal
				tkoInternal = Boolean.parseBoolean(props.getProperty("tkO_Internal", "false"));
				
				// Overwrite STC3 and STC4 firmware path
				forcedStc3Firmware = props.getProperty("forceSTC3FW", null);
				// Absent keys leave these null and the path fields keep their earlier values. A
				// value "fw.bin" gives the path user.home/airConfig/fw.bin, with the directory
				// part in platform form from Paths.get.
				forcedStc4Firmware = props.getProperty("forceSTC4FW", null);
				if (forcedStc3Firmware != null)
				{					
					forcedStc3FirmwarePath = Paths.get(System.getProperty("user.home") 
							+ "/airConfig") + "/" + forcedStc3Firmware;	
				}
				if (forcedStc4Firmware != null)
				{					
					forcedStc4FirmwarePath = Paths.get(System.getProperty("user.home") 
							+ "/airConfig") + "/" + forcedStc4Firmware;	
				}
				
				// STC4
				stc4SensorInR = Integer.parseInt(props.getProperty("STC4_SEN_IN_R", "213"));
				stc4SensorInG = Integer.parseInt(props.getProperty("STC4_SEN_IN_G", "234"));
				stc4SensorInB = Integer.parseInt(props.getProperty("STC4_SEN_IN_B", "255"));
				stc4SensorOutR = Integer.parseInt(props.getProperty("STC4_SEN_OUT_R", "228"));
				stc4SensorOutG = Integer.parseInt(props.getProperty("STC4_SEN_OUT_G", "228"));
				stc4SensorOutB = Integer.parseInt(props.getProperty("STC4_SEN_OUT_B", "197"));

				// LoRa console, Datacake scripts
				heliumUrl = props.getProperty("HELIUM_URL", heliumUrl);
				heliumUser = props.getProperty("HELIUM_USER", heliumUser);
				pythonCommand = props.getProperty("PYTHON", pythonCommand);
				scriptFolder = props.getProperty("SCRIPT_FOLDER", scriptFolder);
				datacakeUrl = props.getProperty("DATACAKE_URL", datacakeUrl);
			}
			catch (Exception eX)
			{
			}
			
			// Runs after the try, so a language is applied even if reading stopped early.
			// languageIndex is then either the value read or its previous value.
			setLanguage(languageIndex);
		}

		/****************************************************************************************************
		 * Settings file not found, save settings to a new file
		 ****************************************************************************************************/
		else
		{
			// Launch mode 8 starts a new file in English with advanced mode and Fahrenheit on. The
			// first saveSettings below writes these values.
			if(AirConfig.launchMode == 8)
			{
				// Set default language to english
				setLanguage(0);
				
				// Enable advanced mode and Fahrenheit by default
				advancedMode = true;
				fahrenheit = true;
			}
			else
			{
				// Set default language if nothing was specified
				setLanguage(-1);
			}

			// Create directory to save the settings
			File dirAirConfig = new File(System.getProperty("user.home") + "/airConfig");
			if (!dirAirConfig.exists())
			{
				// mkdir creates only this last directory and its result is ignored. If it fails,
				// saveSettings only prints the write error.
				dirAirConfig.mkdir();
			}
			
			// Save all default settings
			saveSettings();
			setLanguage(languageIndex);
		}
	}

	/**
	 * Parses the version of the firmware to a string and number
	 * 
	 * @param version firmware version in the form a.b.c.d
	 */
	public static void parseFirmwareVersion(String version)
	{
		// Write version string
		firmwareVersionString = version;

		// Initialize number
		firmwareVersionNumber = 0;

		// Parse firmware version and convert to decimal version
		String remaining = firmwareVersionString;
		int major = Integer.parseInt(remaining.substring(0, remaining.indexOf('.')));
		remaining = remaining.substring(remaining.indexOf('.') + 1);
		firmwareVersionNumber += major * 1000000;

		int minor = Integer.parseInt(remaining.substring(0, remaining.indexOf('.')));
		remaining = remaining.substring(remaining.indexOf('.') + 1);
		firmwareVersionNumber += minor * 10000;

		int patch = Integer.parseInt(remaining.substring(0, remaining.indexOf('.')));
		remaining = remaining.substring(remaining.indexOf('.') + 1);
		firmwareVersionNumber += patch * 100;

		int build = Integer.parseInt(remaining);
		firmwareVersionNumber += build;
	}

	/**
	 * Initialize the {@link Properties} instance from the bundled language file<br>
	 * Used if no language is loaded yet or the selected language could not be loaded
	 */
	private static void loadDefaultLanguage()
	{
		// Fetch the bundled language file
		InputStream is = AppSettings.class
				.getResourceAsStream("/language.properties");
		// Load language properties
		language = new Properties();
		// A read failure is only printed, which leaves language as an empty Properties instance
		// for applyLocale.
		try
		{
			language.load(is);
			is.close();
		}
		catch (IOException eX)
		{
			eX.printStackTrace();
		}

		// Set default Locale
		applyLocale();
	}

	/**
	 * Applies language properties (language and country) to the instance of the current
	 * program's {@link Locale}
	 */
	private static void applyLocale()
	{
		// Reads the Language and Country keys of the loaded file, so it must run after language is
		// assigned. The locale set here becomes Locale.getDefault() and the default for Swing
		// components created afterwards.
		currentLocale = new Locale(AppSettings.getLanguageProperties().getProperty("Language"),
				AppSettings.getLanguageProperties().getProperty("Country"));
		Locale.setDefault(currentLocale);
		JComponent.setDefaultLocale(currentLocale);
	}

	/**
	 * Returns the broadcast address of the network setting: the loopback network for 1, else
	 * all networks
	 * 
	 * @return the broadcast address
	 */
	public static String getBroadcastAddress()
	{
		return network == 1 ? "127.255.255.255" : "255.255.255.255";
	}

	/**
	 * Returns the {@link Properties} instance providing
	 * the text in the current selected language<br>
	 * If nothing is set yet the bundled language file is loaded
	 * 
	 * @return the {@link Properties} instance
	 */
	public static Properties getLanguageProperties()
	{
		// Nothing is loaded yet
		if (language == null)
		{
			// Loads the bundled language properties
			loadDefaultLanguage();
		}

		// Return the instance of the application language
		return language;
	}

	/**
	 * Writes the current global default values to a file
	 */
	public static void saveSettings()
	{
		/****************************************************************************************************
		 * Create new Properties instance to be exported
		 ****************************************************************************************************/
		Properties settings = new Properties();

		/****************************************************************************************************
		 * Write current values to be saved into the properties instance
		 ****************************************************************************************************/
		// Temperature
		settings.setProperty("FAHRENHEIT", Boolean.toString(fahrenheit));

		// Language
		settings.setProperty("LANGUAGE", Integer.toString(languageIndex));

		// RSSI Threshold for Sensors
		settings.setProperty("MAX_SENSOR_RSSI", Integer.toString(maxSensorRssi));

		// RSSI Threshold for SmartDevices
		settings.setProperty("MAX_SMARTDEVICE_RSSI", Integer.toString(maxSmartDeviceRssi));

		// Overwrite warning
		settings.setProperty("SHOW_OVERWRITE_WARNING", Boolean.toString(showOverwriteWarning));

		// Show Read Config Message
		settings.setProperty("SHOW_READ_CONFIG_MESSAGE", Boolean.toString(showReadConfigMessage));

		// Raw telegram output
		settings.setProperty("SHOW_RAW_TELEGRAMS", Boolean.toString(showRawTelegrams));

		// GUI refresh delay
		settings.setProperty("GUI_REFRESH_DELAY", Integer.toString(guiRefreshDelay));

		// BACnet ID
		settings.setProperty("BACNET_ID", Integer.toString(bacnetId));

		// BACnet port
		settings.setProperty("BACNET_PORT", Integer.toString(bacnetPort));

		// BBMD settings
		settings.setProperty("BBMD_ACTIVE", Boolean.toString(bbmdActive));
		settings.setProperty("BBMD_IP_B0", Integer.toString(bbmdIpB0));
		settings.setProperty("BBMD_IP_B1", Integer.toString(bbmdIpB1));
		settings.setProperty("BBMD_IP_B2", Integer.toString(bbmdIpB2));
		settings.setProperty("BBMD_IP_B3", Integer.toString(bbmdIpB3));
		settings.setProperty("BBMD_PORT", Integer.toString(bbmdPort));
		settings.setProperty("BBMD_TTL", Integer.toString(bbmdTtl));

		// Serial delay
		settings.setProperty("SERIAL_DELAY", Integer.toString(serialDelay));

		// Sensor configuration send delay
		settings.setProperty("SENSOR_CONFIG_SEND_AMOUNT", Integer.toString(sensorConfigSendAmount));
		settings.setProperty("SENSOR_CONFIG_SEND_SLEEP_INIT",
				Integer.toString(sensorConfigSendSleepInit));
		settings.setProperty("SENSOR_CONFIG_SEND_SLEEP_REPEAT",
				Integer.toString(sensorConfigSendSleepRepeat));

		// SmartAck delay
		settings.setProperty("SR06_SMARTACK_DELAY", Integer.toString(sr06SmartackDelay));

		// Cloud
		settings.setProperty("CLOUD", Boolean.toString(cloud));

		// Key values
		settings.setProperty("KEY1", Integer.toString(key1));
		settings.setProperty("KEY2", Integer.toString(key2));
		settings.setProperty("KEY3", Integer.toString(key3));
		
		// Network
		settings.setProperty("NETWORK", Integer.toString(network));

		// Database host, port and name
		settings.setProperty("DB_HOST", databaseHost);
		settings.setProperty("DB_PORT", Integer.toString(databasePort));
		settings.setProperty("DB_NAME", databaseName);

		// Database user and password
		settings.setProperty("DB_USER", databaseUser);
		settings.setProperty("DB_PASSWORD", databasePassword);
		
		// STC4 colors
		settings.setProperty("STC4_SEN_IN_R", Integer.toString(stc4SensorInR));
		settings.setProperty("STC4_SEN_IN_G", Integer.toString(stc4SensorInG));
		settings.setProperty("STC4_SEN_IN_B", Integer.toString(stc4SensorInB));
		settings.setProperty("STC4_SEN_OUT_R", Integer.toString(stc4SensorOutR));
		settings.setProperty("STC4_SEN_OUT_G", Integer.toString(stc4SensorOutG));
		settings.setProperty("STC4_SEN_OUT_B", Integer.toString(stc4SensorOutB));

		// LoRa console, Datacake scripts
		settings.setProperty("HELIUM_URL", heliumUrl);
		settings.setProperty("HELIUM_USER", heliumUser);
		settings.setProperty("PYTHON", pythonCommand);
		settings.setProperty("SCRIPT_FOLDER", scriptFolder);
		settings.setProperty("DATACAKE_URL", datacakeUrl);
		
		// Internal value (only written when enabled)
		if (tkoInternal)
		{
			// Written only when true. loadSettings treats the absent key as false.
			settings.setProperty("tkO_Internal", Boolean.toString(true));
		}

		// Advanced feature
		settings.setProperty("advanced", Boolean.toString(advancedMode));

		// Debug feature
		settings.setProperty("DEBUG", Boolean.toString(debug));

		// Sensor type feature
		settings.setProperty("RADIO", Boolean.toString(radio));
		
		// COM Port
		if (comPort != null)
		{
			// Omitted when null. loadSettings reads the absent key back as null.
			settings.setProperty("COMPort", comPort);
		}

		// Project folder
		settings.setProperty("ProjectFolder", projectFolder);

		/****************************************************************************************************
		 * Save settings
		 ****************************************************************************************************/
		try
		{
			// Replaces the whole file, so a setting not set above is not persisted. Keys must
			// match those read in loadSettings, including the lowercase "advanced" and the
			// mixed-case "COMPort", "ProjectFolder" and "tkO_Internal". store does not create the
			// airConfig directory, and a failure is only printed.
			try (FileOutputStream out = new FileOutputStream(new File(settingsFilePath)))
			{
				settings.store(out, null);
			}
		}
		catch (Exception eX)
		{
			eX.printStackTrace();
		}
	}

	/**
	 * Change language
	 * 
	 * @param selectedIndex New language setting
	 */
	public static void setLanguage(int selectedIndex)
	{
		// <-1> Use OS language / <0> English / <1> English / <2> German / <3> Italian / <4> Spanish / <5> French
		languageIndex = selectedIndex;
		// The index is stored before anything is loaded. An index without a case keeps its value,
		// is later saved, and loads English.
		AirConfig.setLanguageIndex(selectedIndex);
		
		// Load corresponding language jar
		String languageUrl = englishLanguageUrl;
		switch (languageIndex)
		{
		case -1:
			// applyLocale replaces Locale.getDefault() at the end of every call. After the first
			// call, -1 therefore follows the last applied language rather than the locale the
			// program started with.
			if (Locale.getDefault().getLanguage().equals((new Locale("de")).getLanguage()))
			{
				languageUrl = germanLanguageUrl;
			}
			else if (Locale.getDefault().getLanguage().equals((new Locale("it")).getLanguage()))
			{
				languageUrl = italianLanguageUrl;
			}
			else if (Locale.getDefault().getLanguage().equals((new Locale("es")).getLanguage()))
			{
				languageUrl = spanishLanguageUrl;
			}
			else if (Locale.getDefault().getLanguage().equals((new Locale("fr")).getLanguage()))
			{
				languageUrl = frenchLanguageUrl;
			}
			else
			{
				languageUrl = englishLanguageUrl;
			}
			break;
		case 0:
		case 1:
			languageUrl = englishLanguageUrl;
			break;
		case 2:
			languageUrl = germanLanguageUrl;
			break;
		case 3:
			languageUrl = italianLanguageUrl;
			break;
		case 4:
			languageUrl = spanishLanguageUrl;
			break;
		case 5:
			languageUrl = frenchLanguageUrl;
			break;
		default:
			break;
		}

		// The jar URLs are relative file paths resolved against the working directory. Any failure
		// opening the jar, finding the entry or reading it falls back to the bundled language
		// file.
		try
		{
			// Get connection to jar
			URL jarUrl = new URL(languageUrl);
			JarURLConnection jarConnection = (JarURLConnection) jarUrl.openConnection();
			// Get file from jar
			JarFile jar = jarConnection.getJarFile();
			// Get language properties file
			ZipEntry file = jar.getEntry("language.properties");
			// Get stream
			InputStream is = jar.getInputStream(file);
			// Load language properties
			language = new Properties();
			language.load(is);
			// Release the stream
			is.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("Language file not found - loading standard language.");

			loadDefaultLanguage();
		}

		// Set default Locale
		applyLocale();
	}
}
