/*
 * Builds a Swing window that collects the BACnet points of one eBox device and of its learned
 * EnOcean inputs and outputs, shows them per sensor in a table, and writes them out as a set of
 * EDE CSV files or as an Excel workbook. The constructor first calls loadPoints, which fills the
 * shared points list and the stateTexts groups and numbers each new state-text group from
 * nextObjectId; only then are the controls built. Selecting the first selector entry makes
 * actionPerformed build the table, and the other buttons depend on that table. The "save" command
 * writes the units, object types, state texts and EDE files in that order and stops at the first
 * failure, while "xls" hands the same points and groups to ExcelExport.
 */
package com.lanveza.ede;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;
import com.lanveza.configuration.CustomName;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.NamedId;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.eep.field.AnalogObject;
import com.lanveza.eep.field.BaseObject;
import com.lanveza.eep.field.FloatObject;
import com.lanveza.eep.field.IntegerObject;
import com.lanveza.eep.field.LongObject;
import com.lanveza.eep.field.PlainObject;
import com.lanveza.eep.field.RecordListObject;
import com.lanveza.eep.field.SimpleObject;
import com.lanveza.eep.field.StringObject;
import com.lanveza.eep.field.TextRecord;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * A dialog to create the EDE file for a eBox device object
 *
 */
public final class EdeCreatorFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = -2052943905726616144L;
	/**
	 * Shared localized text table used for every label, button caption, icon file name, column
	 * title and message in this window, each looked up by key.
	 */
	static Properties language = AirConfig.getLanguage();
	private JPanel contentPane;
	private JTextField projectNameField;
	private JTextField authorField;
	/**
	 * Every point of the device, its inputs and its outputs, in load order. loadPoints fills it
	 * once, and the table builder, the Excel export and writeEdeFile all read this one list;
	 * writeEdeFile writes only points whose active flag is set.
	 */
	private Vector<SensorPoint> points;
	/**
	 * State-text groups for the StateTexts file. initStateTexts fixes ids 0 to 6, and loadPoints
	 * appends further groups for text fields, record lists and output message labels under ids
	 * taken from nextObjectId.
	 */
	private Vector<PointGroup> stateTexts;
	/**
	 * Next free state-text group id. It starts at 10, above the fixed groups 0 to 6, and rises by
	 * one for each group loadPoints adds; a point refers to its group by receiving the same value
	 * as its state-text reference argument.
	 */
	private int nextObjectId = 10;
	/**
	 * Lists a fixed first entry for the device's own points, then each sensor id once; changing
	 * the selection rebuilds the table.
	 */
	private JComboBox<String> sensorSelector;
	/**
	 * Creation date formatted for the EDE header; it is set once in the constructor, so every save
	 * from this window writes the same value.
	 */
	private String timestamp;
	private JSpinner versionSpinner;
	/**
	 * BACnet id of the device as a decimal string. It is written as the device instance in every
	 * EDE row and forms the prefix of every output point's identifier text.
	 */
	private String deviceInstance;
	/**
	 * Device EnOcean id in hex with a 0x prefix, used as the common file name prefix of the four
	 * CSV files written on save.
	 */
	private String enoceanIdHex;
	/**
	 * Created on the first "sensor" action and reused afterwards, so later sensor changes only
	 * swap its viewport content.
	 */
	private JScrollPane scrollPane = null;
	/**
	 * Replaced on every "sensor" action and null until the first one; the "select" handler reads
	 * its model, so the constructor must run that action before the user can press anything.
	 */
	private JTable table;
	private StcBacnetDevice device;
	/**
	 * Starts selected; the "select" action copies its state into the first column of every row of
	 * the table shown.
	 */
	private JToggleButton selectAllToggle;

	/**
	 * Points are loaded before any control exists because the sensor selector and the first table
	 * are built from them. The content pane uses a null layout, so every component is placed with
	 * explicit bounds.
	 */
	public EdeCreatorFrame(StcBacnetDevice device) {
		setIconImage(SensorIcons.getOemSoftwareIcon());
		this.device = device;
		deviceInstance = "" + device.getBacnetId();
		// The EnOcean id is cast to int before the hex conversion, so only its low 32 bits reach
		// the file name prefix.
		enoceanIdHex = "0x" + CodecUtils.intToHexString((int) device.getEnoceanID());
		loadPoints(device);

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 1062, 758);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		sensorSelector = new JComboBox<String>();
		// The fixed first entry is always present; after it each distinct sensor id is added once,
		// in the order points were loaded, and points flagged as placeholder never add an entry of
		// their own.
		Vector<String> mqttIds = new Vector<String>();
		mqttIds.add("eBox Points");
		for (int i = 0; i < points.size(); i++) {
			// The contains check keeps duplicates out: an input that produced ten points adds its
			// id only once.
			if (!mqttIds.contains(points.get(i).getSensorId()) && !points.get(i).isPlaceholder()) {
				mqttIds.add(points.get(i).getSensorId());
			}
		}
		for (int i = 0; i < mqttIds.size(); i++) {
			sensorSelector.addItem(mqttIds.get(i));
		}
		// The listener is attached only after all items are in, so filling the list fires no table
		// build; the explicit selection below does that.
		sensorSelector.setActionCommand("sensor");
		sensorSelector.addActionListener(this);
		sensorSelector.setBounds(10, 113, 468, 20);
		contentPane.add(sensorSelector);
		// Setting index 0 fires an action event with the command "sensor" even though item 0 is
		// already selected, so actionPerformed builds the first table and the scroll pane at this
		// point.
		if (sensorSelector.getItemCount() > 0) {
			sensorSelector.setSelectedIndex(0);
		}

		JLabel lblProject = new JLabel(language.getProperty("EDECreator.lblProject"));
		lblProject.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblProject.setBounds(10, 22, 118, 14);
		contentPane.add(lblProject);

		JLabel lblVersion = new JLabel(language.getProperty("EDECreator.lblVersion"));
		lblVersion.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblVersion.setBounds(10, 47, 118, 14);
		contentPane.add(lblVersion);

		JLabel lblAuthor = new JLabel(language.getProperty("EDECreator.lblAuthor"));
		lblAuthor.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblAuthor.setBounds(10, 72, 118, 14);
		contentPane.add(lblAuthor);

		// Project name and author are free text; writeEdeFile puts localized default values in the
		// header when either is left empty.
		projectNameField = new JTextField();
		projectNameField.setHorizontalAlignment(SwingConstants.RIGHT);
		projectNameField.setBounds(138, 19, 340, 20);
		contentPane.add(projectNameField);
		projectNameField.setColumns(10);

		authorField = new JTextField();
		authorField.setHorizontalAlignment(SwingConstants.RIGHT);
		authorField.setColumns(10);
		authorField.setBounds(138, 69, 340, 20);
		contentPane.add(authorField);

		// A spinner built without a model uses an integer number model, which writeEdeFile relies
		// on when it casts the value to Integer.
		versionSpinner = new JSpinner();
		versionSpinner.setBounds(138, 44, 340, 20);
		contentPane.add(versionSpinner);

		JLabel lblTimeStamp = new JLabel(language.getProperty("EDECreator.lblTimeStamp"));
		lblTimeStamp.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
		lblTimeStamp.setBounds(182, 694, 90, 14);
		contentPane.add(lblTimeStamp);

		JLabel lblLayout = new JLabel(language.getProperty("EDECreator.lblLayout"));
		lblLayout.setHorizontalAlignment(SwingConstants.RIGHT);
		lblLayout.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
		lblLayout.setBounds(892, 694, 144, 14);
		contentPane.add(lblLayout);

		// Date shown in the dialog
		Format formatter = new SimpleDateFormat("MM/dd/yyyy");
		// Date written to the EDE file
		Format isoFormatter = new SimpleDateFormat("dd. MMM yy");
		// Both dates use the current time at construction; the file format is day, abbreviated
		// month and two-digit year, while the label shows month/day/year.
		timestamp = isoFormatter.format(GregorianCalendar.getInstance().getTime());

		JLabel lblDate = new JLabel(formatter.format(GregorianCalendar.getInstance().getTime()));
		lblDate.setForeground(Color.RED);
		lblDate.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
		lblDate.setBounds(282, 694, 90, 14);
		contentPane.add(lblDate);

		// Save, Excel and close all route through actionPerformed by their action command; save
		// writes four CSV files into a chosen directory.
		JButton saveBtn = new JButton(language.getProperty("EDECreator.btnSave"));
		saveBtn.setActionCommand("save");
		saveBtn.addActionListener(this);
		saveBtn.setBounds(927, 18, 109, 40);
		saveBtn.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ashrae"))));
		contentPane.add(saveBtn);

		JButton closeBtn = new JButton(language.getProperty("EDECreator.btnClose"));
		closeBtn.setActionCommand("close");
		closeBtn.addActionListener(this);
		closeBtn.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Close"))));
		closeBtn.setBounds(927, 105, 109, 30);
		contentPane.add(closeBtn);

		BufferedImage img = SensorIcons.getIcon(language.getProperty("Filenames.Icons.EBELogo"));
		JLabel label = new JLabel(new ImageIcon(img));
		label.setBounds(548, 20, 329, 113);
		contentPane.add(label);

		// Exports the same points and state-text groups to a workbook through ExcelExport instead
		// of the CSV files.
		JButton xlsBtn = new JButton(language.getProperty("EDECreator.btnXLS"));
		xlsBtn.setActionCommand("xls");
		xlsBtn.addActionListener(this);
		xlsBtn.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Excel"))));
		xlsBtn.setBounds(927, 63, 109, 35);
		contentPane.add(xlsBtn);

		// The toggle shows one icon while selected and another while not; because it starts
		// selected, the first click sets every shown row to inactive.
		selectAllToggle = new JToggleButton();
		selectAllToggle.setSelectedIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("EDECreator.btnUnSelAll"))));
		selectAllToggle.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("EDECreator.btnSelAll"))));
		selectAllToggle.setContentAreaFilled(false);
		selectAllToggle.setBorder(BorderFactory.createEmptyBorder());
		selectAllToggle.setFocusable(false);
		selectAllToggle.setActionCommand("select");
		selectAllToggle.setSelected(true);
		selectAllToggle.addActionListener(this);
		selectAllToggle.setBounds(10, 683, 25, 25);
		contentPane.add(selectAllToggle);

	}

	/**
	 * The device's own points come first, then inputs (learned type 0), then outputs (learned type
	 * 1). An input or output whose profile cannot be resolved is skipped, and loading continues
	 * with the next one.
	 */
	private void loadPoints(StcBacnetDevice device) {
		// stateTexts must be reset before any sensor is processed because the loops below append
		// dynamic groups to it. Learned devices of type 0 are treated as inputs and of type 1 as
		// outputs.
		points = new Vector<SensorPoint>();
		initStateTexts();
		Vector<EnoceanSensor> sensorList = device.getLearnedDevicesByType(0);
		Vector<EnoceanSensor> outputList = device.getLearnedDevicesByType(1);

		// A description that is empty or only the decimal EnOcean id counts as unnamed and is
		// replaced by a localized default name for the device row.
		String eboxName = device.getDescription();
		String location = device.getLocation();
		if (eboxName.equals("") || eboxName.equals("" + device.getEnoceanID())) {
			eboxName = language.getProperty("EDECreator.eBoxName");
		}
		// The device row's instance is the BACnet id; the fixed rows below use instances 1 to 12
		// and differ from it in their final boolean argument, which is true for all of them.
		String sensorId = "" + device.getBacnetId();
		SensorPoint sensorPoint = new SensorPoint(eboxName, location, "8", sensorId, "", "", "", "", "", "", "", false);
		points.add(sensorPoint);
		// Points of the device itself
		points.add(new SensorPoint("Update interval", location, "1", "1", "Interval in seconds how often the values get updated", "1", "",
				"", "", "", "73", true));
		points.add(new SensorPoint("CPU load", location, "0", "2", "CPU load in %", "0.00", "0.00", "100.0",
				"", "", "98", true));
		points.add(new SensorPoint("Free RAM in kb", location, "0", "3", "Free memory in kb", "0.00", "",
				"", "", "", "95", true));
		points.add(new SensorPoint("System UpTime in hours", location, "0", "4", "UpTime in hours", "0.00", "",
				"", "", "", "71", true));
		points.add(new SensorPoint("EnOcean Error Count", location, "0", "5", "Cumulated EnOcean Radio Error Counter", "0.00", "",
				"", "", "", "95", true));
		points.add(new SensorPoint("BACnet Stack Error Count", location, "0", "6", "Cumulated BACnet Stack Error Counter", "0.00", "",
				"", "", "", "95", true));
		points.add(new SensorPoint("Misc Error Count", location, "0", "7", "Cumulated Miscellaneous Error Counter", "0.00", "",
				"", "", "", "95", true));
		// Command-style rows such as error log, discover, purge and firmware update share the same
		// layout and differ only in name, instance and description.
		points.add(new SensorPoint("Create Error Log", location, "4", "8", "Write all device error messages in log file", "0", 
				"", "", "", "", "95", true));
		points.add(new SensorPoint("Discover", location, "4", "9", "Discover all devices", "0", 
				"", "", "", "", "95", true));
		points.add(new SensorPoint("Purge MessageServer", location, "4", "10", "delete all MessageServers for all objects", "0", 
				"", "", "", "", "95", true));
		points.add(new SensorPoint("Update available", location, "3", "11", "New firmware update available", "0", 
				"", "", "", "", "95", true));
		points.add(new SensorPoint("Update firmware", location, "4", "12", "Update device firmware", "0", 
				"", "", "", "", "95", true));
		// Each input's point instances are its first long value plus a fixed offset, e.g. a sensor
		// with value 5000 gets 5001 and 5002 for its first template points, 5995 for {HeartBeat},
		// 5997 for {Signal} and 5999 for {RSSI}.
		for (int i = 0; i < sensorList.size(); i++) {
			long id = sensorList.get(i).getLongValue(0);
			// This local shadows the field of the same name: inside this loop it is the sensor's
			// own id without prefix, and enoceanIdHex2 below adds the 0x.
			String enoceanIdHex = sensorList.get(i).getIdString(true);
			// The same sensorIdbase string goes into every point of this input, e.g. "[INPUT] 5000
			// - 0x<id> (A5-02-05)", with ", <display name>" appended below when the sensor has a
			// real name.
			String sensorIdbase = "[INPUT] " + id + " - 0x" + sensorList.get(i).getIdString(true) + " (" + sensorList.get(i).getProfile()
					+ ")";
			String enoceanIdHex2 = "0x" + enoceanIdHex;
			String profileStr = "";
			String displayName = "";
			// A sensor without a real display name (empty or equal to its decimal EnOcean id) is
			// labelled by its hex id; otherwise the name plus a comma is used, so point names read
			// like "Kitchen, Rocker1".
			if (sensorList.get(i).getDisplayName().equals("") || (sensorList.get(i).getDisplayName().equals("" + sensorList.get(i).getEnoceanId()))) {
				displayName = enoceanIdHex2;
			} else {
				displayName = sensorList.get(i).getDisplayName() + ",";
				sensorIdbase = sensorIdbase + ", " + sensorList.get(i).getDisplayName();
			}
			// The sensor's long description is passed unchanged to every point of this input.
			String longDescription = sensorList.get(i).getLongDesc();
			// F6 inputs use fixed templates instead of profile definitions: each adds an analog
			// input at id+1 whose identifier carries "[0] (1)", then one or more status points.
			// Custom names are looked up with message index 0 and field ids 1, 2, 3 and so on in
			// point order.
			if (sensorList.get(i).getProfile().startsWith("F6")) {
				// This branch stores the fixed string "F6-10-00" as profile, while the other F6
				// branches keep the sensor's full profile string.
				if (sensorList.get(i).getProfile().startsWith("F6-10-00")) {
					profileStr = "F6-10-00";
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					// Only when field 1 has a custom name is the sensor's short description
					// replaced by the custom sensor name; later fields change only their own
					// point's name and description.
					if (customName==null) { 
						desc = "Window Handle";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 
					// The state-text reference argument right after the description is empty for
					// this analog point, which uses the 0 to 255 numeric arguments shared by all
					// first template points.
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Window Handle", platzhalterName,
							longDescription, "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255",
							"255", "0", "95", null));
					// A second lookup for field 2 overrides the handle position point
					// independently of whether field 1 had a custom name.
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Handle Position";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					// The handle position point references state-text group 2 (close, open,
					// tilted) and uses values 1 to 3, one per text.
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Handle Position", name,
							longDescription, "" + ObjectType.multiStateInput.intValue(), "" + (id + 2), profileStr, desc, "2", "1",
							"1", "3", "3", "1", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-10-01")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "Window Handle ERP2";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Window Handle ERP2", platzhalterName,
							longDescription, "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0",
							"255", "255", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Handle Position";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Handle Position", name,
							longDescription, "" + ObjectType.multiStateInput.intValue(), "" + (id + 2), profileStr, desc, "2", "1",
							"1", "3", "3", "1", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-01-01")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "Push button";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Push button", platzhalterName, longDescription,
			                "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", 
			                "255", "0", "95", null));      
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Button";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
			                "" + ObjectType.multiStateInput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3", 
			                "1", "95", null));                
				} else if (sensorList.get(i).getProfile().startsWith("F6-02-01") || 
						   sensorList.get(i).getProfile().startsWith("F6-02-02") ||
						   sensorList.get(i).getProfile().startsWith("F6-02-03")	) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "Rocker Switch, 2 Rocker";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Rocker Switch, 2 Rocker", platzhalterName, longDescription,
			                "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", 
			                "255", "0", "95", null));              
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Rocker1";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker1", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 2), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 3);
					if (customName==null) { 
						desc = "Rocker2";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker2", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 3), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 4);
					if (customName==null) { 
						desc = "EnergyBow";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " EnergyBow", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 4), profileStr, desc, "5", "0", "0", "1",
							"1", "0", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-02-04")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "Rocker Switch, ERP2";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Rocker Switch, ERP2", platzhalterName, longDescription,
			                "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", 
			                "255", "0", "95", null));              
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Rocker1";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker1", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 2), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 3);
					if (customName==null) { 
						desc = "Rocker2";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker2", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 3), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 4);
					if (customName==null) { 
						desc = "EnergyBow";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " EnergyBow", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 4), profileStr, desc, "5", "0", "0", "1",
							"1", "0", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-03")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "Rocker Switch, 4 Rocker";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Rocker Switch, 4 Rocker", platzhalterName, longDescription,
			                "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", 
			                "255", "0", "95", null));   
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Rocker1";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker1", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 2), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 3);
					if (customName==null) { 
						desc = "Rocker2";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker2", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 3), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 4);
					if (customName==null) { 
						desc = "Rocker3";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker3", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 4), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 5);
					if (customName==null) { 
						desc = "Rocker4";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker4", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 5), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 6);
					if (customName==null) { 
						desc = "EnergyBow";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " EnergyBow", name, longDescription,
							"" + ObjectType.binaryInput.intValue(), "" + (id + 6), profileStr, desc, "5", "0", "0", "1",
							"1", "0", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-04-01")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "KeyCard";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) KeyCard", platzhalterName, longDescription,
				            "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255",
				            "255", "0", "95", null));    
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
			                "" + ObjectType.multiStateInput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3",
			                "1", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-04-02")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "KeyCard ERP2";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) KeyCard ERP2", platzhalterName, longDescription,
							"" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255",
							"255", "0", "95", null));   
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
							"" + ObjectType.multiStateInput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3", 
							"1", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-05-00")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "Wind Speed Threshold";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 					 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Wind Speed Threshold", platzhalterName,
							longDescription, "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0",
							"255", "255", "0", "95", null));
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
							"" + ObjectType.multiStateInput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3",
							"1", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-05-01")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "Liquid Leakage Sensor";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Liquid Leakage Sensor", platzhalterName,
			                longDescription, "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0",
			                "255", "255", "0", "95", null));    
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 					
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
			                "" + ObjectType.multiStateInput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3",
			                "1", "95", null));
				} else if (sensorList.get(i).getProfile().startsWith("F6-05-02")) {
					profileStr = sensorList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
					String desc;
					String platzhalterName;
					if (customName==null) { 
						desc = "Smoke Alarm";
						platzhalterName = displayName + " [0] (1) "+ desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						sensorList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Smoke Alarm", platzhalterName,
			                longDescription, "" + ObjectType.analogInput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", 
			                "255", "255", "0", "95", null));   
					customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 2);
					String name;
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 					
					points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
			                "" + ObjectType.multiStateInput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3",
			                "1", "95", null));
				} 
				// Every F6 input, including one whose profile matched none of the templates above,
				// gets the three diagnostic points; their custom names use message index -1 with
				// field ids 1, 2 and 3. For an unmatched F6 profile profileStr stays empty.
				CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 1);
				String name;
				if (customName==null) { 
					name = displayName + " " + "{HeartBeat}";
				}else {
					customName.getDescription();
					name = customName.getName();
				}
				// {HeartBeat} is an analog output at id+995, {Signal} below a binary input at
				// id+997 referencing group 1 (invalid, valid), and {RSSI} an analog input at
				// id+999.
				points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {HeartBeat}", name,
						longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 995), profileStr, "Sensor heartbeat check", "", "255", "0",
						"255", "255", "0", "95", null));
				customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 2);
				if (customName==null) { 
					name = displayName + " " + "{Signal}";
				}else {
					customName.getDescription();
					name = customName.getName();
				}				
				points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {Signal}", name,
						longDescription, "" + ObjectType.binaryInput.intValue(), "" + (id + 997), profileStr, "Signal", "1", "0",
						"1", "1", "0", "0", "95", null));
				customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 3);
				if (customName==null) { 
					name = displayName + " " + "{RSSI}";
				}else {
					customName.getDescription();
					name = customName.getName();
				}										
				points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {RSSI}", name, longDescription,
						"" + ObjectType.analogInput.intValue(), "" + (id + 999), profileStr, "SignalStrength", "", "0",
						"255", "255", "0", "0", "95", null));
			} else if (sensorList.get(i).getProfile().startsWith("D5")) {
				// Any D5 profile is stored as D5-00-01 and yields one binary input at id+1 that
				// references group 4 (open, closed).
				profileStr = "D5-00-01";
				CustomName customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), 0, 1);
				String desc;
				String platzhalterName;
				if (customName==null) { 
					desc = "Single Input Contact";
					platzhalterName = displayName + " [0] (1) "+ desc;
				}else {
					desc = customName.getDescription();
					platzhalterName = customName.getName();
					sensorList.get(i).setShortDesc(customName.getSensorName());
				} 					
				points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Single Input Contact", 
						platzhalterName, longDescription,
						"" + ObjectType.binaryInput.intValue(), "" + (id + 1), profileStr, desc, "4", "0", "0", "1",
						 "1", "0", "95", null));
				// The same three diagnostic points with the same offsets and custom-name keys as
				// for F6 inputs.
				customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 1);
				String name;
				if (customName==null) { 
					name = displayName + " " + "{HeartBeat}";
				}else {
					customName.getDescription();
					name = customName.getName();
				}
				points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {HeartBeat}", name,
						longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 995), profileStr, "Sensor heartbeat check", "", "255", "0",
						"255", "255", "0", "95", null));
				customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 2);
				if (customName==null) { 
					name = displayName + " " + "{Signal}";
				}else {
					customName.getDescription();
					name = customName.getName();
				}									
				points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {Signal}", name,
						longDescription, "" + ObjectType.binaryInput.intValue(), "" + (id + 997), profileStr, "Signal", "1", "0",
						"1", "1", "0", "0", "95", null));
				customName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 3);
				if (customName==null) { 
					name = displayName + " " + "{RSSI}";
				}else {
					customName.getDescription();
					name = customName.getName();
				}										
				points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {RSSI}", name, longDescription,
						"" + ObjectType.analogInput.intValue(), "" + (id + 999), profileStr, "SignalStrength", "", "0",
						"255", "255", "0", "0", "95", null));
			} else if (sensorList.get(i).getProfile().startsWith("A5") || sensorList.get(i).getProfile().startsWith("D2")
					|| sensorList.get(i).getProfile().startsWith("D1")) {

				// startIndex is the message index searched first; the three added flags make each
				// diagnostic point appear once per input, right after the first field point
				// created.
				int startIndex = 0;
				int multiMessageCount = 0;
				int rssiAdded = 0, heartbeatAdded = 0, signalAdded = 0;

				// D2-10-3 profiles begin their lookup at message index 33 instead of 0.
				if (sensorList.get(i).getProfile().startsWith("D2-10-3")) {
					startIndex = 33;
				}
				// If nothing matches at the start index, the lookup retries at index 1 and
				// continues from there; if that fails too, the input gets no points at all, not
				// even the diagnostic ones.
				ProfileDefinition profile = DeviceVectors.findProfileMatch(sensorList.get(i).getProfile(), startIndex, 1);
				if (profile == null) {
					profile = DeviceVectors.findProfileMatch(sensorList.get(i).getProfile(), 1, 1);
					if (profile == null) {
						// Unknown profile: skip this input
						continue;
					}
					startIndex = 1;
				}
				// Walks every message definition of the profile: after each, findNextProfile
				// returns the definition following startIndex, startIndex moves to that
				// definition's message count, and the walk ends when null comes back.
				while (profile != null) {
					Vector<BaseObject> fields = profile.getFields();
					for (int field = 0; field < fields.size(); field++) {
						// The point type is the field's BACnet object type code, and the instance
						// is the sensor value plus the field state, e.g. 5000 + 3 = 5003.
						String objectTypeStr = "" + fields.get(field).getType().intValue();
						String objectInstance = "" + (id + fields.get(field).getState());
						// The identifier reads "0x<id> [m] (f) <field description>", where m is
						// the definition's message count and f the field id, the same pair used
						// for the custom-name lookup below.
						String enoceanId2 = enoceanIdHex2 + " [" + profile.getMultiMessageCount() + "] (" + fields.get(field).getId() + ") "
								+ fields.get(field).getDescription();
						multiMessageCount = profile.getMultiMessageCount();
						String secureName;
						String description;

						// A custom name for this message and field replaces the point name and
						// description and sets the sensor's short description; without one the
						// description is "<profile short name>, <field description>".
						CustomName myCustomName = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), multiMessageCount, fields.get(field).getId());
						String fieldProfile = profile.getProfile();
						if (myCustomName==null) {
							description = profile.getShortName()+", "+fields.get(field).getDescription();
							secureName = displayName + " "+fields.get(field).getDescription();
						}else {
							description = myCustomName.getDescription();
							secureName = myCustomName.getName();
							sensorList.get(i).setShortDesc(myCustomName.getSensorName());
						}						
						// StringObject: two state texts referenced by the point
						if (fields.get(field) instanceof StringObject) {
							StringObject dataField = (StringObject) fields.get(field);
							// The note becomes the first text and the name the second; the point
							// gets the same id as its reference before nextObjectId moves on,
							// which keeps group and point paired.
							this.stateTexts.add(new PointGroup(nextObjectId,new String[]{dataField.getNote(),dataField.getName()}));
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanId2, secureName, longDescription, objectTypeStr,
									objectInstance, fieldProfile, description, "" + nextObjectId, "0", "0", "0", "1", "0", "95", null));							
							nextObjectId++;

						} else if (fields.get(field) instanceof IntegerObject) {
							// Integer fields fill the numeric arguments from count and max, float
							// fields from value and scale, long fields from timestamp and
							// duration, analog fields from min and max; each passes its unit code
							// and none references a state text.
							IntegerObject dataField = (IntegerObject) fields.get(field);
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanId2, secureName, longDescription, objectTypeStr,
									objectInstance, fieldProfile, description, "", "" + dataField.getCount(), "" + dataField.getCount(), "" + dataField.getMax(), ""
											+ dataField.getMax(), "" + dataField.getCount(), "" + dataField.getUnits().intValue(), null));

						}else if (fields.get(field) instanceof FloatObject) {
							FloatObject dataField = (FloatObject) fields.get(field);
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanId2, secureName, longDescription, objectTypeStr,
									objectInstance, fieldProfile, description, "", "" + dataField.getValue(), "" + dataField.getValue(), "" + dataField.getScale(), "" + dataField.getScale(),
									"" + dataField.getValue(), "" + dataField.getUnits().intValue(), null));
						} else if (fields.get(field) instanceof LongObject) {
							LongObject dataField = (LongObject) fields.get(field);
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanId2, secureName, longDescription, objectTypeStr,
									objectInstance, fieldProfile, description, "", "" + dataField.getTimestamp(), 
									"" + dataField.getTimestamp(), "" + dataField.getDuration(), "" + dataField.getDuration(),
									"" + dataField.getTimestamp(), "" + dataField.getUnits().intValue(), null));
						} else if (fields.get(field) instanceof AnalogObject) {
							AnalogObject dataField = (AnalogObject) fields.get(field);
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanId2, secureName, longDescription, objectTypeStr,
									objectInstance, fieldProfile, description, "", "" + dataField.getMin(), 
									"" + dataField.getMin(), "" + dataField.getMax(), "" + dataField.getMax(),
									"" + dataField.getMin(), "" + dataField.getUnits().intValue(), null));
						} else if (fields.get(field) instanceof RecordListObject) {
							// Record lists get a new state-text group holding the record texts in
							// order, and the point's values run from 1 to the record count, e.g.
							// four records give 1 to 4.
							RecordListObject dataField = (RecordListObject) fields.get(field);
							Vector<TextRecord> records = dataField.getRecords();
							String[] recordText = new String[records.size()];
							for (int x = 0; x < records.size(); x++) {
								recordText[x] = records.get(x).getText();
							}
							this.stateTexts.add(new PointGroup(nextObjectId,recordText));
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanId2, secureName, longDescription, objectTypeStr,
									objectInstance, fieldProfile, description, "" + nextObjectId, "1", "1", "" + records.size(), 
									"" + records.size(),"1" , "95", null));
							nextObjectId++;

						} else if (fields.get(field) instanceof SimpleObject) {
							// simple fields get no point
						} else if (fields.get(field) instanceof PlainObject) {
							// plain fields are not supported
							throw new NullPointerException();
						}
						// These checks run inside the field loop after the first field's point, so
						// the diagnostic points take the short name and profile of the first
						// definition that has any field.
						if (heartbeatAdded == 0) {
							heartbeatAdded = 1;
							CustomName myCustomName2 = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 1);
							String secureName2;
							String description2;
							if (myCustomName2==null) {
								// Without a custom name the description is the profile short name
								// followed by the fixed diagnostic label.
								description2 = profile.getShortName()+", Sensor heartbeat check";
								secureName2 = displayName + " {HeartBeat}";
							}else {
								description2 = myCustomName2.getDescription();
								secureName2 = myCustomName2.getName();
							}						
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {HeartBeat}", secureName2, longDescription,
									"" + ObjectType.analogOutput.intValue(), "" + (id + 995), profile.getProfile(), description2, "", "255",
									"0", "255", "255", "0", "95", null));
						}
						if (signalAdded == 0) {
							signalAdded = 1;
							CustomName myCustomName3 = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 2);
							String secureName3;
							String description3;
							if (myCustomName3==null) {
								description3 = profile.getShortName()+", Signal";
								secureName3 = displayName + " {Signal}";
							}else {
								description3 = myCustomName3.getDescription();
								secureName3 = myCustomName3.getName();
							}
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {Signal}", secureName3, longDescription,
									"" + ObjectType.binaryInput.intValue(), "" + (id + 997), profile.getProfile(), description3, "1", "0",
									"1", "1", "0", "0", "95", null));
						}
						if (rssiAdded == 0) {
							rssiAdded = 1;
							CustomName myCustomName4 = DeviceVectors.findCustomName(sensorList.get(i).getIdString(true), -1, 3);
							String secureName4;
							String description4;
							if (myCustomName4==null) {
								description4 = profile.getShortName()+", SignalStrength";
								secureName4 = displayName + " {RSSI}";
							}else {
								description4 = myCustomName4.getDescription();
								secureName4 = myCustomName4.getName();
							}
							points.add(new SensorPoint(sensorList.get(i), sensorIdbase, enoceanIdHex2 + " {RSSI}", secureName4, longDescription,
									"" + ObjectType.analogInput.intValue(), "" + (id + 999), profile.getProfile(), description4, "", "0",
									"255", "255", "0", "0", "95", null));
						}
					}
					// The walk depends on findNextProfile returning a later definition for this
					// start index and null after the last one.
					profile = DeviceVectors.findNextProfile(sensorList.get(i).getProfile(), startIndex, 1);
					if (profile != null) {
						startIndex = profile.getMultiMessageCount();
					}
				}
			}
		}
		// Output identifiers use the device instance and the output's long value divided by 1000,
		// e.g. device 1234 with value 5000 gives "1234_5"; instances still add offsets to the full
		// value, so that output's first point is 5001.
		for (int i = 0; i < outputList.size(); i++) {
			long id = outputList.get(i).getLongValue(0);
			long instanceId = id / 1000;
			// Decimal manufacturer id of the output, used as a value of the {Manufacturer} point
			// below.
			String manufacturer = ""+outputList.get(i).getManufacturerID();
			String sensorIdbase = "[OUTPUT] " + id + " - " + "0x" + outputList.get(i).getIdString(true) + "("
					+ outputList.get(i).getProfile() + ")";
			String enoceanIdHex2 = "" + deviceInstance + "_" + instanceId;
			String displayName = "";
			if (outputList.get(i).getDisplayName().equals("") || (outputList.get(i).getDisplayName().equals("" + outputList.get(i).getEnoceanId()))) {
				displayName = enoceanIdHex2;
			} else {
				displayName = outputList.get(i).getDisplayName() + ",";
				sensorIdbase = sensorIdbase + ", " + outputList.get(i).getDisplayName();
			}
			String longDescription = outputList.get(i).getLongDesc();
			// Declared once per output and assigned in each branch before use.
			String profileStr, desc, name, platzhalterName, description, secureName;
			// F6 output templates mirror the input ones but use output object types and add no
			// diagnostic points; the rocker templates add a single Rocker binary output at id+2
			// referencing group 3 rather than separate rocker and energy-bow points.
			if (outputList.get(i).getProfile().startsWith("F6")) {
				if (outputList.get(i).getProfile().startsWith("F6-10-00")) {
					profileStr = "F6-10-00";
					 CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Window Handle";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Window Handle", platzhalterName,
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", "255",
							"0", "95", null));
					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Handle Position";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Handle Position", name,
							longDescription, "" + ObjectType.multiStateOutput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3",
							"1", "95", null));
				} else if (outputList.get(i).getProfile().startsWith("F6-10-01")) {
					profileStr = "F6-10-01";
					CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Window Handle ERP2";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Window Handle ERP2", platzhalterName,
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255",
							"255", "0", "95", null));
					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Handle Position";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Handle Position", name,
							longDescription, "" + ObjectType.multiStateOutput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3",
							"3", "1", "95", null));

				} else if (outputList.get(i).getProfile().startsWith("F6-01")) {
					// Any F6-01 output is stored as F6-01-01, and its Button point is a binary
					// output at id+2 that references group 5 (released, pressed).
					profileStr = "F6-01-01";
					CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Push button";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Push button", platzhalterName,
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", "255",
							"0", "95", null));

					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Button";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Button", name, longDescription,
							"" + ObjectType.binaryOutput.intValue(), "" + (id + 2), profileStr, desc, "5", "0", "0", "1", "1", "0", "95",
							null));
				} else if (outputList.get(i).getProfile().startsWith("F6-02-01") ||
						   outputList.get(i).getProfile().startsWith("F6-02-02") ||
						   outputList.get(i).getProfile().startsWith("F6-02-03")	) {
					profileStr = outputList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Rocker Switch";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Rocker Switch", platzhalterName,
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", "255",
							"0", "95", null));
					
					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Rocker";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker", name,
							longDescription, "" + ObjectType.binaryOutput.intValue(), "" + (id + 2), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
					
				} else if (outputList.get(i).getProfile().startsWith("F6-02-04")) {
					profileStr = outputList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Rocker Switch, ERP2";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Rocker Switch, ERP2", platzhalterName,
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", "255",
							"0", "95", null));
					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Rocker";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker", name,
							longDescription, "" + ObjectType.binaryOutput.intValue(), "" + (id + 2), profileStr, desc, "3", "0", "0", "1",
							"1", "0", "95", null));
				} else if (outputList.get(i).getProfile().startsWith("F6-03")) {
					profileStr = outputList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Rocker Switch";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Rocker Switch", platzhalterName, 
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", 
							"255", "0", "95", null));
					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Rocker";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 				
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Rocker", name, 
							longDescription, "" + ObjectType.binaryOutput.intValue(), "" + (id + 2), profileStr, desc, "3", "0", "0", "1", 
							"1", "0", "95", null));
				} else if (outputList.get(i).getProfile().startsWith("F6-04-01")) {
					profileStr = outputList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "KeyCard";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) KeyCard", platzhalterName, 
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", 
							"255", "0", "95", null));					
					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					}					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, 
							longDescription, "" + ObjectType.multiStateOutput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3", 
							"1", "95", null));
				} else if (outputList.get(i).getProfile().startsWith("F6-04-02")) {
					profileStr = outputList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "KeyCard ERP2";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) KeyCard ERP2", platzhalterName, 
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255", 
							"255", "0", "95", null));
					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, 
							longDescription, "" + ObjectType.multiStateOutput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3", 
							"1", "95", null));
				} else if (outputList.get(i).getProfile().startsWith("F6-05-01")) {
					profileStr = outputList.get(i).getProfile();
					CustomName customName =DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Liquid Leakage Sensor";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Liquid Leakage Sensor", platzhalterName,
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255",
							"255", "0", "95", null));					
					customName =DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
							"" + ObjectType.multiStateOutput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3", "1", "95", null));
				} else if (outputList.get(i).getProfile().startsWith("F6-05-00")) {
					profileStr = outputList.get(i).getProfile();
					CustomName customName =DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Wind Speed Threshold";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Wind Speed Threshold", platzhalterName,
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255",
							"255", "0", "95", null));						
					customName =DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
							"" + ObjectType.multiStateOutput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3", "1", "95", null));
				} else if (outputList.get(i).getProfile().startsWith("F6-05-02")) {
					profileStr = outputList.get(i).getProfile();
					CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
					if (customName==null) { 
						desc = "Smoke Alarm";
						platzhalterName = displayName + " [0] (1) " + desc;
					}else {
						desc = customName.getDescription();
						platzhalterName = customName.getName();
						outputList.get(i).setShortDesc(customName.getSensorName());
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Smoke Alarm", platzhalterName,
							longDescription, "" + ObjectType.analogOutput.intValue(), "" + (id + 1), profileStr, desc, "", "0", "0", "255",
							"255", "0", "95", null));
					customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 2);
					if (customName==null) { 
						desc = "Status";
						name = displayName + " " + desc;
					}else {
						desc = customName.getDescription();
						name = customName.getName();
					} 					
					points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " Status", name, longDescription,
							"" + ObjectType.multiStateOutput.intValue(), "" + (id + 2), profileStr, desc, "2", "1", "1", "3", "3", "1", "95", null));
				}
			} else if (outputList.get(i).getProfile().startsWith("D5")) {
				// D5 outputs produce only one binary output at id+1 referencing group 4 (open,
				// closed).
				profileStr = "D5-00-01";
				CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), 0, 1);
				if (customName==null) { 
					desc = "Single Input Contact";
					platzhalterName = displayName + " [0] (1) " + desc;
				}else {
					desc = customName.getDescription();
					platzhalterName = customName.getName();
					outputList.get(i).setShortDesc(customName.getSensorName());
				} 				
				points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " [0] (1) Single Input Contact", platzhalterName,
						longDescription, "" + ObjectType.binaryOutput.intValue(), "" + (id + 1), profileStr, desc, "4", "0", "0", "1", "1", "0",
						"95", null));
			} else if (outputList.get(i).getProfile().startsWith("A5") || outputList.get(i).getProfile().startsWith("D2")
					|| outputList.get(i).getProfile().startsWith("D1")) {
				// Output lookups pass 2 as the last argument where inputs pass 1; the two flags
				// make the {Sending} and {Manufacturer} points appear once per output.
				int startIndex = 0;
				int multiMessageCount = 0;

				boolean sendingFlagAdded = false, manufacturerAdded = false;

				// The lookup starts at message index 0; on a miss it restarts at the lowest index
				// known for the profile, and a negative index or a second miss skips this output
				// entirely.
				ProfileDefinition profile = DeviceVectors.findProfileMatch(outputList.get(i).getProfile(), 0, 2);
				if (profile == null) {
					// Fall back to the lowest known message index
					startIndex = DeviceVectors.getLowestProfileIndex(outputList.get(i).getProfile(), 2);
					if (startIndex >= 0) {
						profile = DeviceVectors.findProfileMatch(outputList.get(i).getProfile(), startIndex, 2);
						if (profile == null) {
							continue;
						}
					} else {
						continue;
					}
				}
				while (profile != null) {
					Vector<BaseObject> fields = profile.getFields();
					for (int field = 0; field < fields.size(); field++) {
						String bacnetType = "";
						// Input object types are exported as the matching output types
						switch (fields.get(field).getType().intValue()) {
						// For example analog input 0 becomes analog output 1, binary input 3
						// becomes binary output 4, and multi-state input 13 becomes multi-state
						// output 14.
						case 0:
							bacnetType = "1";
							break;
						case 3:
							bacnetType = "4";
							break;
						case 13:
							bacnetType = "14";
							break;
						default:
							// Any other type code is kept unchanged.
							bacnetType = "" + fields.get(field).getType().intValue();
						}

						String secureName2 = "" + enoceanIdHex2
								+ " [" + profile.getMultiMessageCount() + "] (" + fields.get(field).getId() + ") " + fields.get(field).getDescription();
						// As for inputs, the instance is the output's long value plus the field
						// state, while the identifier text uses the device-based prefix instead of
						// the hex id.
						String instance = "" + (id + fields.get(field).getState());
						multiMessageCount = profile.getMultiMessageCount();

						// A custom name for this message and field replaces name and description
						// and sets the output's short description, exactly as for input fields.
						CustomName customName = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), multiMessageCount, fields.get(field).getId());
						if (customName==null) {
							description = profile.getShortName()+", "+fields.get(field).getDescription();
							secureName = displayName + " "+fields.get(field).getDescription();
						}else {
							description = customName.getDescription();
							secureName = customName.getName();
							outputList.get(i).setShortDesc(customName.getSensorName());
						}						
						
						if (fields.get(field) instanceof StringObject) {
							StringObject dataField2 = (StringObject) fields.get(field);
							this.stateTexts.add(new PointGroup(nextObjectId,new String[]{dataField2.getNote(),dataField2.getName()}));
							// Output points pass the output's first string value as their final
							// argument, where every input point passes null.
							points.add(new SensorPoint(outputList.get(i), sensorIdbase, secureName2, secureName, longDescription,
									bacnetType, instance, profile.getProfile(), description, "" + nextObjectId, "0", "0", "0", "1", "0", "95",
									outputList.get(i).getStringValue(0)));
							nextObjectId++;

						} else if (fields.get(field) instanceof IntegerObject) {
							IntegerObject dataField2 = (IntegerObject) fields.get(field);
							points.add(new SensorPoint(outputList.get(i), sensorIdbase, secureName2, secureName, longDescription, bacnetType,
									instance, profile.getProfile(), description, "", "" + dataField2.getCount(), "" + dataField2.getCount(), "" + dataField2.getMax(), ""
											+ dataField2.getMax(), "" + dataField2.getCount(), "" + dataField2.getUnits().intValue(),
											outputList.get(i).getStringValue(0)));
						}else if (fields.get(field) instanceof FloatObject) {
							FloatObject dataField2 = (FloatObject) fields.get(field);
							points.add(new SensorPoint(outputList.get(i), sensorIdbase, secureName2, secureName, longDescription, bacnetType,
									instance, profile.getProfile(), description, "", "" + dataField2.getValue(), "" + dataField2.getValue(), "" + dataField2.getScale(), ""
											+ dataField2.getScale(), "" + dataField2.getValue(), "" + dataField2.getUnits().intValue(),
											outputList.get(i).getStringValue(0)));
						} else if (fields.get(field) instanceof LongObject) {
							LongObject dataField2 = (LongObject) fields.get(field);
							points.add(new SensorPoint(outputList.get(i), sensorIdbase, secureName2, secureName, longDescription, bacnetType,
									instance, profile.getProfile(), description, "", "" + dataField2.getTimestamp(), "" + dataField2.getTimestamp(),
									"" + dataField2.getDuration(), "" + dataField2.getDuration(), "" + dataField2.getTimestamp(),
									"" + dataField2.getUnits().intValue(), outputList.get(i).getStringValue(0)));
						} else if (fields.get(field) instanceof AnalogObject) {
							AnalogObject dataField2 = (AnalogObject) fields.get(field);
							points.add(new SensorPoint(outputList.get(i), sensorIdbase, secureName2, secureName, longDescription, bacnetType,
									instance, profile.getProfile(), description, "", "" + dataField2.getMin(), "" + dataField2.getMin(),
									"" + dataField2.getMax(), "" + dataField2.getMax(), "" + dataField2.getMin(),
									"" + dataField2.getUnits().intValue(), outputList.get(i).getStringValue(0)));
						} else if (fields.get(field) instanceof RecordListObject) {
							RecordListObject dataField2 = (RecordListObject) fields.get(field);
							Vector<TextRecord> records = dataField2.getRecords();
							String[] recordText = new String[records.size()];
							for (int x = 0; x < records.size(); x++) {
								recordText[x] = records.get(x).getText();
							}
							this.stateTexts.add(new PointGroup(nextObjectId, recordText));
							points.add(new SensorPoint(outputList.get(i), sensorIdbase, secureName2, secureName, longDescription, bacnetType,
									instance, profile.getProfile(), description, "" + nextObjectId, "1", "1", "" + records.size(), "" + records.size(),
									"1", "95", outputList.get(i).getStringValue(0)));
							nextObjectId++;

						} else if (fields.get(field) instanceof SimpleObject) {
							// simple fields get no point
						} else if (fields.get(field) instanceof PlainObject) {
							// plain fields are not supported
							throw new NullPointerException();
						}
						// The {Sending} point is a binary output at id+996 that references group 6
						// (Send, Suppress); its custom-name key is message -1, field 5.
						if (sendingFlagAdded == false) {
							sendingFlagAdded = true;
							CustomName customName2 = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), -1, 5);
							String secureName2b, description2;
							if (customName2==null) {
								description2 = profile.getShortName()+", "+"Radio Signal Creation Flag";							
								secureName2b = displayName + " "+"{Sending}";
							}else {
								description2 = customName2.getDescription();
								secureName2b = customName2.getName();
							}	
							points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " {Sending}", secureName2b, longDescription,
									"" + ObjectType.binaryOutput.intValue(), "" + (id + 996), profile.getProfile(), description2, "6", "0", "0",
									"1", "1", "0", "95", outputList.get(i).getStringValue(0)));

							// The profile's labels become a new group under nextObjectId, which is
							// always added; only a multi-message profile also gets the
							// {Msg.Selector} multi-state output at id+997 that references it, with
							// values 1 to the label count.
							Vector<String> options = DeviceVectors.getProfileLabels(profile.getProfile(), 2);
							String[] stateArray = new String[options.size()];
							for (int index=0;index<options.size();index++) {
								stateArray[index] = options.get(index);
							}
							this.stateTexts.add(new PointGroup(nextObjectId,stateArray));

							if (profile.isMultiMessage()) {
								CustomName customName4 = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), -1, 6);
								String description4 = "", secureName4;	
								if (customName4==null) {
									description4 = profile.getShortName()+", "+"Radio Signal Message ID Selector";
									secureName4 = displayName + " "+"{Msg.Selector}";
								}else {
									description4 = customName4.getDescription();
									secureName4 = customName4.getName();
								}
								points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " {Msg.Selector}", secureName4, longDescription,
										"" + ObjectType.multiStateOutput.intValue(), "" + (id + 997), profile.getProfile(), description4,
										""+nextObjectId, "1", "1", "" + options.size(), "" + options.size(), "1", "95",
										outputList.get(i).getStringValue(0)));

							}
							// The id is consumed whether or not the selector point was added, so
							// the next group always gets a fresh id.
							nextObjectId++;
						}
						// The {Manufacturer} point is a multi-state input at id+998 that
						// references group 0, the manufacturer names, and carries the output's
						// manufacturer id and the manufacturer count among its values.
						if (manufacturerAdded == false) {
							manufacturerAdded = true;
							CustomName customName3 = DeviceVectors.findCustomName(outputList.get(i).getIdString(true), -1, 4);
							String description3 = "", secureName3;
							if (customName3==null) {
								description3 = profile.getShortName()+", "+"Manufacturer ID";
								secureName3 = displayName + " "+"{Manufacturer}";
							}else {
								description3 = customName3.getDescription();
								secureName3 = customName3.getName();
							}							
							points.add(new SensorPoint(outputList.get(i), sensorIdbase, enoceanIdHex2 + " {Manufacturer}", secureName3,
									longDescription, "" + ObjectType.multiStateInput.intValue(), "" + (id + 998), profile.getProfile(),
									description3, "0", manufacturer, "0",  "" + DeviceVectors.getManufacturers().size(), "" + DeviceVectors.getManufacturers().size(),
									"0", "95", outputList.get(i).getStringValue(0)));
						}
					}
					profile = DeviceVectors.findNextProfile(outputList.get(i).getProfile(), startIndex, 2);
					if (profile != null) {
						startIndex = profile.getMultiMessageCount();
					}
				}
			}
		}
	}

	@Override
	/**
	 * Internal handler for pressed button events
	 */
	public final void actionPerformed(ActionEvent arg0) {
		// Dispatches on the action command of each control. Save, close and xls first stop a
		// running cell edit so a value still being typed reaches the model; when no cell is being
		// edited getCellEditor returns null, and the exception this causes is ignored.
		switch (arg0.getActionCommand()) {
		case "save": {
			try {
				table.getCellEditor().stopCellEditing();
			} catch (Exception e) { }
			JFileChooser directoryChooser = new JFileChooser();
			directoryChooser.setCurrentDirectory(CodecUtils.getDefaultDirectory2());
			directoryChooser.setDialogTitle(language.getProperty("EDECreator.DirectoryChooser"));
			directoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			directoryChooser.setAcceptAllFileFilterUsed(false);
			if (directoryChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// All four files share the prefix: choosing directory D writes D/0x<id>_Units.csv,
				// then _ObjTypes.csv, _StateTexts.csv and _EDE.csv, each only if the previous one
				// succeeded, and the message names the first file that failed. FileWriter replaces
				// existing files.
				String basePath = directoryChooser.getSelectedFile().getPath() + File.separator + enoceanIdHex;
				if (writeUnitsFile(basePath + "_Units.csv")) {
					if (writeObjectTypesFile(basePath + "_ObjTypes.csv")) {
						if (writeStateTextsFile(basePath + "_StateTexts.csv")) {
							if (writeEdeFile(basePath + "_EDE.csv")) {
								JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.OK.Message"),
										language.getProperty("EDECreator.OK.Title"), JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.Error.EDE"),
										language.getProperty("EDECreator.Error.FileTitle"), JOptionPane.ERROR_MESSAGE);
							}
						} else {
							JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.Error.StateTexts"),
									language.getProperty("EDECreator.Error.FileTitle"), JOptionPane.ERROR_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.Error.ObjTypes"),
								language.getProperty("EDECreator.Error.FileTitle"), JOptionPane.ERROR_MESSAGE);

					}
				} else {
					JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.Error.Units"),
							language.getProperty("EDECreator.Error.FileTitle"), JOptionPane.ERROR_MESSAGE);
				}
			}
			break;
		}
		case "close": {
			try {
				table.getCellEditor().stopCellEditing();
			} catch (Exception e) { }
			// Ends editing first, then disposes only this window.
			dispose();
			break;
		}

		case "xls": {
			try {
				table.getCellEditor().stopCellEditing();
			} catch (Exception e) { }
			// Export snapshot: project name, author, location, the device id as "0x<hex>
			// (<decimal>)", IP address and BACnet id, plus the same points and stateTexts lists
			// the CSV writers use.
			EBox export = new EBox(projectNameField.getText(),authorField.getText(),device.getLocation(),"0x"+
			CodecUtils.longToHexString(device.getEnoceanID(), false)+" ("+device.getEnoceanID()+")",
					device.getIpAddressString(),device.getBacnetId(),points, stateTexts);
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(CodecUtils.getDefaultDirectory2());
			// The chooser is parented by a separate new frame that carries the disk icon.
			JFrame frame = new JFrame();
			frame.setIconImage(SensorIcons.getHddIcon());
			fc.setFileFilter(new FileFilter() {
				@Override
				public boolean accept(File myFile) {
					// Shows directories and files ending in the localized workbook extension.
					return myFile.isDirectory() || myFile.getAbsolutePath().endsWith(language.getProperty("EDECreator.XLS.Extension"));
				}

				@Override
				public String getDescription() {
					return language.getProperty("EDECreator.XLS.Filefilter");
				}
			});
			int ret = fc.showSaveDialog(frame);
			// 3 stands for a cancelled dialog; it matches no case below, so cancelling shows no
			// message, while exportEbox results 0 and 2 show the error and 1 the success message.
			int exportResult = 3;
			if (ret == JFileChooser.APPROVE_OPTION) {
				if (fc.getSelectedFile().getAbsolutePath().endsWith(language.getProperty("EDECreator.XLS.Extension"))) {
					exportResult = ExcelExport.exportEbox(export, fc.getSelectedFile().getAbsolutePath());
				} else {
					// A chosen name without the extension gets it appended before the export.
					exportResult = ExcelExport.exportEbox(export, fc.getSelectedFile().getAbsolutePath() + language.getProperty("EDECreator.XLS.Extension"));
				}
			}
			switch (exportResult) {
			case 0: {
				JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.NOK_XLS.Message"),
						language.getProperty("EDECreator.NOK_XLS.Title"), JOptionPane.ERROR_MESSAGE);
				break;
			}
			case 1: {
				JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.OK_XLS.Message"), language.getProperty("EDECreator.OK_XLS.Title"),
						JOptionPane.INFORMATION_MESSAGE);
				break;
			}
			case 2: {
				JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.NOK_XLS.Message"), language.getProperty("EDECreator.NOK_XLS.Title"),
						JOptionPane.ERROR_MESSAGE);
				break;
			}
			}
			break;
		}
		case "sensor": {
			// The last column title is not localized; each row carries its SensorPoint object in
			// that column.
			String[] columns = new String[] { 
					language.getProperty("EDECreator.ColumnName.active"), 
					language.getProperty("EDECreator.ColumnName.ID"),
					language.getProperty("EDECreator.ColumnName.Type"),
					language.getProperty("EDECreator.ColumnName.Name"),
					language.getProperty("EDECreator.ColumnName.Keyname"),
					language.getProperty("EDECreator.ColumnName.Location"),
					language.getProperty("EDECreator.ColumnName.Value"),
					"object" };
			String sensorId = (String) sensorSelector.getSelectedItem();
			// Convert all points with the same ID to a 2D array
			Vector<SensorPoint> filteredPoints = new Vector<SensorPoint>();
			// The fixed first entry shows points that are both placeholder and enabled; any other
			// entry shows the non-placeholder points whose sensor id equals the selected text
			// exactly.
			if (sensorId.equals("eBox Points")) {
				for (int i = 0; i < points.size(); i++) {
					if (points.get(i).isPlaceholder() && points.get(i).isEnabled()) {
						filteredPoints.add(points.get(i));
					}
				}
			} else {
				for (int i = 0; i < points.size(); i++) {
					if (points.get(i).getSensorId().equals(sensorId) && !points.get(i).isPlaceholder()) {
						filteredPoints.add(points.get(i));
					}
				}
			}
			// The array is sized before sorting, and rows are filled after Collections.sort
			// applies the SensorPoint natural order, so row i matches the sorted list.
			Object[][] data = new Object[filteredPoints.size()][8];
			Collections.sort(filteredPoints);
			for (int i = 0; i < filteredPoints.size(); i++) {
				SensorPoint myPoint = filteredPoints.get(i);
				data[i][0] = myPoint.isActive();
				data[i][1] = myPoint.getMqttIdentifier();
				// The stored type code string is parsed as an integer and shown as the library's
				// ObjectType name.
				data[i][2] = new ObjectType(Integer.parseInt(myPoint.getObjectType())).toString();
				data[i][3] = myPoint.getProfileName();
				data[i][4] = myPoint.getSensorName();
				data[i][5] = myPoint.getLocation();
				data[i][6] = myPoint.getValueType();
				data[i][7] = myPoint;
			}
			// A new model and table replace the previous ones on each selection; the row sorter
			// lets view order differ from the data order.
			table = new JTable(new SensorTableModel(data, columns));
			table.setAutoCreateRowSorter(true);
			DefaultTableCellRenderer cellRender2 = new DefaultTableCellRenderer();
			cellRender2.setHorizontalAlignment(JLabel.CENTER);
			table.getColumnModel().getColumn(1).setCellRenderer(cellRender2);
			table.getColumnModel().getColumn(2).setCellRenderer(cellRender2);
			table.getColumnModel().getColumn(6).setCellRenderer(cellRender2);

			TableColumnModel cmodel = table.getColumnModel();
			cmodel.getColumn(0).setMaxWidth(50);
			cmodel.getColumn(1).setMaxWidth(70);
			cmodel.getColumn(2).setMinWidth(130);
			cmodel.getColumn(2).setMaxWidth(130);
			cmodel.getColumn(5).setMaxWidth(100);
			cmodel.getColumn(6).setMaxWidth(60);
			// The scroll pane is created and added only on the first selection; later selections
			// only change its viewport.
			if (scrollPane == null) {
				scrollPane = new JScrollPane();
				scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				scrollPane.setBounds(10, 153, 1026, 523);
				contentPane.add(scrollPane);
			}
			scrollPane.setViewportView(table);
			break;
		}
		case "select": {
			// Writes the toggle state into column 0 of each model row; only rows of the table
			// currently shown are touched.
			for (int i=0;i<table.getModel().getRowCount();i++) {
				table.getModel().setValueAt(selectAllToggle.isSelected(), i, 0);
			}
			break;
		}
		}
	}

	/**
	 * These ids are hard-coded in the point templates of loadPoints, so renumbering or reordering
	 * them changes the meaning of every exported point that references them; ids 7 to 9 stay
	 * unused because dynamic groups begin at 10.
	 */
	private void initStateTexts() {
		stateTexts = new Vector<PointGroup>();
		String[] manufacturers = new String[DeviceVectors.getManufacturers().size()]; 
		for (int i=0;i<DeviceVectors.getManufacturers().size();i++) {
			// Manufacturer names are copied in the order DeviceVectors returns them, forming group
			// 0 for the {Manufacturer} points.
			manufacturers[i] = ((NamedId) DeviceVectors.getManufacturers().get(i)).getName(); 
		}
		stateTexts.add(new PointGroup(0,manufacturers));
		stateTexts.add(new PointGroup(1,new String[]{"invalid","valid"}));
		stateTexts.add(new PointGroup(2,new String[] {"close","open","tilted"}));
		stateTexts.add(new PointGroup(3,new String[] {"on","off"}));
		stateTexts.add(new PointGroup(4,new String[] {"open","closed"}));
		stateTexts.add(new PointGroup(5,new String[] {"released","pressed"}));
		stateTexts.add(new PointGroup(6,new String[]{"Send","Suppress"}));
	}


	/**
	 * Write the unit table to file; returns false on error
	 */
	private static boolean writeUnitsFile(String destPath) {
		// Writes one line per unit code from 0 to 189 as "code;NAME" with the library's unit name
		// in upper case; the writer is closed by try-with-resources, and any exception is printed
		// and turned into false.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(destPath))) {
			out.write("#Encoding of BACnet Engineering Units;\n");
			out.write("#Code;Unit Text\n");
			for (int i = 0; i < 190; i++) {
				out.write(i + ";" + (new EngineeringUnits(i)).toString().toUpperCase() + "\n");
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Write the object types table to file; returns false on error
	 */
	private static boolean writeObjectTypesFile(String destPath) {
		// Same layout for BACnet object type codes 0 to 30, using the library's names as they are.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(destPath))) {
			out.write("#Encoding of BACnet Object Types;\n");
			out.write("#Code;Object Type\n");
			for (int i = 0; i < 31; i++) {
				out.write(i + ";" + (new ObjectType(i)).toString() + "\n");
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Each group becomes one line with its id and all its texts, each followed by a semicolon,
	 * e.g. group 3 gives "3;on;off;". An exception is printed and turned into false.
	 */
	private boolean writeStateTextsFile(String destPath) {
		try (BufferedWriter out = new BufferedWriter(new FileWriter(destPath))) {
			out.write("#State Text Reference;\n");
			out.write(
					"#Reference Number;Text 1 or Inactive-Text ;Text 2 or Active-Text ;Text 3;Text 4;Text 5;...;Text n\n");
			for (int i = 0; i < stateTexts.size(); i++) {
				out.write(stateTexts.get(i).getGroupId()+";");
				for (int t = 0; t < stateTexts.get(i).getNames().length; t++) {
					out.write(stateTexts.get(i).getNames()[t] + ";");
				}
				out.write("\n");
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}


	/**
	 * Write the EDE file to disk; returns false on error
	 */
	private boolean writeEdeFile(String destPath) {
		// Writes the localized title, the project header and two column header lines, then one row
		// per active point in load order; inactive points are left out entirely.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(destPath))) {
			out.write(language.getProperty("EDECreator.Title"));
			String projectName = projectNameField.getText();
			// The cast depends on the spinner's default integer model.
			String version = ((Integer) versionSpinner.getValue()).toString();
			String author = authorField.getText();
			if (projectName.equals("")) {
				projectName = language.getProperty("EDECreator.Project");
			}
			if (author.equals("")) {
				author = language.getProperty("EDECreator.Author");
			}
			out.write("\nPROJECT_NAME;" + projectName + ";\n");
			out.write("VERSION_OF_REFERENCEFILE;" + version + ";\n");
			out.write("TIMESTAMP_OF_LAST_CHANGE;" + this.timestamp + ";\n");
			out.write("AUTHOR_OF_LAST_CHANGE;" + author + ";\n");
			// The layout version written here is fixed and independent of the version entered in
			// the spinner.
			out.write("VERSION_OF_LAYOUT;2.1;\n");
			out.write(
					"#mandatory;mandatory;mandatory;mandatory;mandatory;optional;optional;optional;optional;optional;optional;optional;optional;optional;optional;optional\n");
			out.write(
					"#keyname;device obj.-instance;object-name;object-type;object-instance;description;present-value-default;min-present-value;max-present-value;settable;supports COV;hi-limit;low-limit;state-text-reference;unit-code;vendor-specific-address\n");
			// Each row has sixteen fields in the order of the header line, each ended by a
			// semicolon except the last; the device instance fills the second field of every row.
			for (int i = 0; i < points.size(); i++) {
				if (points.get(i).isActive()) {
					out.write(points.get(i).getSensorName() + ";");
					out.write(deviceInstance + ";");
					out.write(points.get(i).getProfileName() + ";");
					out.write(points.get(i).getObjectType() + ";");
					out.write(points.get(i).getMqttIdentifier() + ";");
					out.write(points.get(i).getDescription() + ";");
					out.write(points.get(i).getValueType() + ";");
					out.write(points.get(i).getMinValue() + ";");
					out.write(points.get(i).getMaxValue() + ";");
					out.write(points.get(i).getReadFlag() + ";");
					out.write(points.get(i).getWriteFlag() + ";");
					out.write(points.get(i).getValueKind() + ";");
					out.write(points.get(i).getPrecision() + ";");
					out.write(points.get(i).getGroupId() + ";");
					out.write(points.get(i).getUnitId() + ";");
					out.write(points.get(i).getComment() + "\n");
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

}
