/*
 * Builds BACnet point descriptions for one EnOcean gateway and its sensors, shows them per sensor
 * in a Swing table with an active checkbox, and exports them. The constructor runs buildPoints
 * once. That call fills the shared points and stateTexts vectors and advances nextStateTextRef, so
 * each dynamic text-group number handed to a point is also registered as a PointGroup.
 * actionPerformed dispatches on command strings: "sensor" rebuilds the table, "save" writes four
 * semicolon-separated files in a fixed order, "xls" passes the same data to ExcelExport, "select"
 * ticks or clears the visible rows, and "close" disposes the window.
 */
package com.lanveza.ede;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;
import com.lanveza.configuration.CustomName;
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
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.NamedId;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.TKO.StcBacnetGateway;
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
 * The window is its own listener for the three buttons, the sensor selector and the select-all
 * toggle, so each of them reaches actionPerformed and is told apart only by its action command
 * string. The gateway passed in is kept in device because the spreadsheet export reads its
 * location, address and IP again at export time rather than using copies taken in the constructor.
 */
public final class EdeCreator
  extends JFrame
  implements ActionListener
{
  private static final long serialVersionUID = -2052943905726616144L;
  /**
   * Read once when the class is initialised and shared by every instance; it supplies all labels,
   * messages, icon file names and the spreadsheet extension, and the anonymous file filter reaches
   * it through the class name.
   */
  static Properties language = AirConfig.getLanguage();
  private JPanel contentPane;
  private JTextField projectNameField;
  private JTextField authorField;
  /**
   * Every point the window knows about, in creation order: the gateway point and four fixed
   * points, then every input sensor's points, then every output sensor's. writeEdeFile walks this
   * list directly, so EDE rows keep this order, while the table works on a sorted copy.
   */
  private Vector<SensorPoint> points;
  /**
   * Text groups that points refer to by number. initStateTexts puts groups 0 to 6 first,
   * buildPoints appends the dynamic ones, and writeStateTextsFile prints them in list order, so a
   * point's reference is only meaningful if a group with that number is in this list.
   */
  private Vector<PointGroup> stateTexts;
  /**
   * Next free number for dynamically added text groups. Starting at 10 leaves 7 to 9 unused after
   * the seven fixed groups. Every use adds a PointGroup with this number and then increments it,
   * which keeps numbers unique only while both steps stay together.
   */
  private int nextStateTextRef = 10;
  private JComboBox<String> sensorSelector;
  /**
   * Formatted once in the constructor with the "dd. MMM yy" pattern and the default locale, so a
   * file saved long after the window was opened still carries the opening time as its last-change
   * stamp.
   */
  private String lastChangeStamp;
  private JSpinner versionSpinner;
  /**
   * The gateway's BACnet id as decimal text; it fills the device-instance column of every EDE row
   * and is the first part of every output sensor's key prefix.
   */
  private String deviceInstance;
  /**
   * Prefix of all four saved file names. Because FileWriter replaces an existing file, saving the
   * same gateway twice into one directory overwrites the earlier set.
   */
  private String enoceanAddress;
  /**
   * Created on the first "sensor" event and then reused; later selections only put a new table
   * into its viewport.
   */
  private JScrollPane scrollPane = null;
  /**
   * Replaced by a new JTable on every sensor selection, so the select-all toggle and the
   * commit-before-export steps act only on the table of the sensor currently shown.
   */
  private JTable table;
  private StcBacnetGateway device;
  private JToggleButton selectAllToggle;
  
  public EdeCreator(StcBacnetGateway gateway)
  {
    setIconImage(SensorIcons.getOemSoftwareIcon());
    this.device = gateway;
    this.deviceInstance = ("" + gateway.getBacnetId());
    // The EnOcean id is cast to int before hex formatting, so only its low 32 bits reach the
    // file-name prefix.
    this.enoceanAddress = ("0x" + CodecUtils.intToHexString((int)gateway.getEnoceanID()));
    setTitle("EDE");
    // Must run before the selector is filled below, because the selector's entries are derived
    // from the points this call creates.
    buildPoints(gateway);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setBounds(100, 100, 1062, 758);
    this.contentPane = new JPanel();
    this.contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
    setContentPane(this.contentPane);
    // A null layout means every component below is placed by its own setBounds inside the fixed
    // 1062 by 758 frame, so moving or resizing one control means editing its coordinates by hand.
    this.contentPane.setLayout(null);
    this.sensorSelector = new JComboBox<>();
    // The pseudo-entry "STC Points" always comes first. actionPerformed compares the selection
    // against the same literal, so the two strings must stay identical. Each non-placeholder
    // sensor id is added once, in the order it first appears in points, so sensors keep the
    // input-then-output order of buildPoints.
    Vector<String> sensorIds = new Vector<>();
    sensorIds.add("STC Points");
    for (int i = 0; i < this.points.size(); i++) {
      if ((!sensorIds.contains(((SensorPoint)this.points.get(i)).getSensorId())) && (!((SensorPoint)this.points.get(i)).isPlaceholder())) {
        sensorIds.add(((SensorPoint)this.points.get(i)).getSensorId());
      }
    }
    for (int j = 0; j < sensorIds.size(); j++) {
      this.sensorSelector.addItem((String)sensorIds.get(j));
    }
    this.sensorSelector.setActionCommand("sensor");
    this.sensorSelector.addActionListener(this);
    this.sensorSelector.setBounds(10, 113, 468, 20);
    this.contentPane.add(this.sensorSelector);
    // The listener is attached before this call. JComboBox fires an action event from
    // setSelectedIndex even when the index is already selected, so this runs the "sensor" branch
    // and builds the first table, which the "select" branch later uses without a null check.
    if (this.sensorSelector.getItemCount() > 0) {
      this.sensorSelector.setSelectedIndex(0);
    }
    JLabel projectLabel = new JLabel(language.getProperty("EDECreator.lblProject"));
    projectLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
    projectLabel.setBounds(10, 22, 118, 14);
    this.contentPane.add(projectLabel);
    JLabel versionLabel = new JLabel(language.getProperty("EDECreator.lblVersion"));
    versionLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
    versionLabel.setBounds(10, 47, 118, 14);
    this.contentPane.add(versionLabel);
    JLabel authorLabel = new JLabel(language.getProperty("EDECreator.lblAuthor"));
    authorLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
    authorLabel.setBounds(10, 72, 118, 14);
    this.contentPane.add(authorLabel);
    this.projectNameField = new JTextField();
    this.projectNameField.setHorizontalAlignment(SwingConstants.RIGHT);
    this.projectNameField.setBounds(138, 19, 340, 20);
    this.contentPane.add(this.projectNameField);
    this.projectNameField.setColumns(10);
    this.authorField = new JTextField();
    this.authorField.setHorizontalAlignment(SwingConstants.RIGHT);
    this.authorField.setColumns(10);
    this.authorField.setBounds(138, 69, 340, 20);
    this.contentPane.add(this.authorField);
    this.versionSpinner = new JSpinner();
    this.versionSpinner.setBounds(138, 44, 340, 20);
    this.contentPane.add(this.versionSpinner);
    JLabel timeStampLabel = new JLabel(language.getProperty("EDECreator.lblTimeStamp"));
    timeStampLabel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
    timeStampLabel.setBounds(182, 694, 90, 14);
    this.contentPane.add(timeStampLabel);
    JLabel layoutLabel = new JLabel(language.getProperty("EDECreator.lblLayout"));
    layoutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    layoutLabel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
    layoutLabel.setBounds(892, 694, 144, 14);
    this.contentPane.add(layoutLabel);
    // The red label shows the current date month first, while the stamp stored for the EDE file
    // uses a day-first pattern; the two are taken from separate clock reads.
    Format dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    this.lastChangeStamp = new SimpleDateFormat("dd. MMM yy").format(GregorianCalendar.getInstance().getTime());
    JLabel dateLabel = new JLabel(dateFormat.format(GregorianCalendar.getInstance().getTime()));
    dateLabel.setForeground(Color.RED);
    dateLabel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
    dateLabel.setBounds(282, 694, 90, 14);
    this.contentPane.add(dateLabel);
    // The "save" command writes the four CSV files into a chosen directory, while "xls" below
    // hands the same points to the spreadsheet export; both commit any open cell edit first.
    JButton saveButton = new JButton(language.getProperty("EDECreator.btnSave"));
    saveButton.setActionCommand("save");
    saveButton.addActionListener(this);
    saveButton.setBounds(937, 18, 99, 40);
    saveButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ashrae"))));
    this.contentPane.add(saveButton);
    JButton closeButton = new JButton(language.getProperty("EDECreator.btnClose"));
    closeButton.setActionCommand("close");
    closeButton.addActionListener(this);
    closeButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Close"))));
    closeButton.setBounds(937, 105, 99, 30);
    this.contentPane.add(closeButton);
    BufferedImage logoImage = SensorIcons.getIcon(language.getProperty("Filenames.Icons.EBELogo"));
    JLabel logoLabel = new JLabel(new ImageIcon(logoImage));
    logoLabel.setBounds(548, 20, 329, 113);
    this.contentPane.add(logoLabel);
    JButton xlsButton = new JButton(language.getProperty("EDECreator.btnXLS"));
    xlsButton.setActionCommand("xls");
    xlsButton.addActionListener(this);
    xlsButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Excel"))));
    xlsButton.setBounds(937, 63, 99, 35);
    this.contentPane.add(xlsButton);
    // The toggle has no text and is drawn only through its two icons, which come from the language
    // table like the other button images.
    this.selectAllToggle = new JToggleButton();
    this.selectAllToggle.setSelectedIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("EDECreator.btnUnSelAll"))));
    this.selectAllToggle.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("EDECreator.btnSelAll"))));
    this.selectAllToggle.setContentAreaFilled(false);
    this.selectAllToggle.setBorder(BorderFactory.createEmptyBorder());
    this.selectAllToggle.setFocusable(false);
    this.selectAllToggle.setActionCommand("select");
    // Starts selected, so the first click clears it and the "select" branch writes false into
    // column 0 of every visible row; the next click writes true. Its state is not reset when
    // another sensor's table is shown.
    this.selectAllToggle.setSelected(true);
    this.selectAllToggle.addActionListener(this);
    this.selectAllToggle.setBounds(10, 683, 25, 25);
    this.contentPane.add(this.selectAllToggle);
  }
  
  /**
   * Fills points and stateTexts from the gateway in three stages: fixed gateway points, then every
   * input sensor, then every output sensor, so all input points precede output points whatever the
   * gateway's sensor order. Each sensor's profile prefix picks a branch. F6 and D5 profiles get
   * hand-written points at fixed instance offsets, and A5, D2 and D1 profiles are expanded field
   * by field from DeviceVectors profile definitions. A sensor whose profile starts with none of
   * these prefixes gets no points.
   */
  private void buildPoints(StcBacnetGateway gateway)
  {
    this.points = new Vector<>();
    // Must run first: it recreates stateTexts with groups 0 to 6, which the hand-written branches
    // below reference by number, and the dynamic groups are appended after them.
    initStateTexts();
    Vector sensors = gateway.getSensors();
    Vector<EnoceanSensor> inputSensors = new Vector<>();
    Vector<EnoceanSensor> outputSensors = new Vector<>();
    // Splits by isOutputSensor while keeping the gateway's order within each half; both halves
    // hold the same sensor objects, so setShortDesc calls below change the gateway's own sensors.
    for (int i = 0; i < sensors.size(); i++) {
      if (((EnoceanSensor)sensors.get(i)).isOutputSensor()) {
        outputSensors.add((EnoceanSensor)sensors.get(i));
      } else {
        inputSensors.add((EnoceanSensor)sensors.get(i));
      }
    }
    String description = gateway.getDescription();
    String location = gateway.getLocation();
    // Falls back to the localized gateway name when the description is empty or only repeats the
    // decimal EnOcean id, for example an id of 12345 with the description "12345".
    if ((description.equals("")) || (description.equals("" + gateway.getEnoceanID()))) {
      description = language.getProperty("EDECreator.eBoxName");
    }
    // The gateway's own point comes first with its BACnet id as instance. The four fixed points
    // after it use instances 1 to 4 and the gateway's location. These five are the only points
    // built with the short constructor and without a sensor.
    this.points.add(new SensorPoint(description, location, "8", "" + gateway.getBacnetId(), "", "", "", "", "", "", "", false));
    this.points.add(new SensorPoint("CPU load", location, "0", "1", "CPU load in %", "0.00", "0.00", "100.0", "", "", "98", true));
    this.points.add(new SensorPoint("EnOcean error Count", location, "0", "2", "Cumulated EnOcean Radio Error Counter", "0.00", "", "", "", "", "95", true));
    this.points.add(new SensorPoint("BACnet error Count", location, "0", "3", "Cumulated BACnet Stack Error Counter", "0.00", "", "", "", "", "95", true));
    this.points.add(new SensorPoint("Purge MessageServer", location, "4", "4", "delete all MessageServers for all objects", "0", "", "", "", "", "95", true));
    for (int j = 0; j < inputSensors.size(); j++)
    {
      // Every instance of this sensor is baseInstance plus an offset: 1 upward for data points,
      // 995 for the heartbeat, 997 for the signal flag and 999 for signal strength. With a base of
      // 5000 the heartbeat becomes 5995. Instances of different sensors stay distinct only while
      // their bases are far enough apart that these offset ranges do not meet.
      long baseInstance = inputSensors.get(j).getLongValue(0);
      String idString = inputSensors.get(j).getIdString(true);
      // Produces text such as "[INPUT] 5000 - 0x<id> (F6-02-01)", extended below with ", " and the
      // display name when one is set; the same string is handed to every point of this sensor.
      String sensorInfo = "[INPUT] " + baseInstance + " - 0x" + inputSensors.get(j).getIdString(true) + " (" + inputSensors.get(j).getProfile() + ")";
      // Input key names start with "0x" and the sensor id, so they do not change when the display
      // name changes; only the point names use namePrefix.
      String keyPrefix = "0x" + idString;
      String profile = "";
      String namePrefix;
      // A display name counts only when it is non-empty and not just the decimal EnOcean id. A
      // display name "Office" gives the prefix "Office," and point names such as "Office, Handle
      // Position"; otherwise the key prefix is used, giving "0x<id> Handle Position".
      if ((!inputSensors.get(j).getDisplayName().equals("")) && (!inputSensors.get(j).getDisplayName().equals("" + inputSensors.get(j).getEnoceanId())))
      {
        namePrefix = inputSensors.get(j).getDisplayName() + ",";
        sensorInfo = sensorInfo + ", " + inputSensors.get(j).getDisplayName();
      }
      else
      {
        namePrefix = keyPrefix;
      }
      String longDesc = inputSensors.get(j).getLongDesc();
      CustomName customName;
      String pointDesc;
      String pointName;
      // Each F6 sub-branch adds a general analog point at base+1 and one or more state points from
      // base+2 upward. After the chain the shared tail adds heartbeat, signal and RSSI. An F6
      // profile that matches none of the sub-branches still gets that tail, with profile left as
      // the empty string set above.
      if (inputSensors.get(j).getProfile().startsWith("F6")) {
        if (inputSensors.get(j).getProfile().startsWith("F6-10-00"))
        {
          // Unlike most sub-branches, this one stores the fixed text "F6-10-00" as profile instead
          // of the sensor's full profile string.
          profile = "F6-10-00";
          // Custom names are looked up by sensor id, message index and field id. The hand-written
          // F6 and D5 points use message index 0, with field ids counting from 1 in step with the
          // instance offset, and the diagnostic tail uses index -1. Only a custom name on this
          // first point calls setShortDesc, which changes the sensor object taken from the
          // gateway.
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Window Handle";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          // Every sub-branch's first point has the same shape: an analog input at base+1 with the
          // same numeric limits, and a key of the form "0x<id> [0] (1) <text>" that mirrors the
          // message index and field id used for the custom-name lookup.
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Window Handle", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Handle Position";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          // The handle position is a multi-state input at base+2 that refers to fixed group 2
          // (close, open, tilted), with states 1 to 3.
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Handle Position", pointName, longDesc, "" + ObjectType.multiStateInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "MULTISTATE"));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-10-01"))
        {
          // Mirrors the F6-10-00 branch but keeps the sensor's own profile string and uses the
          // ERP2 wording in its default texts and key.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Window Handle ERP2";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Window Handle ERP2", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Handle Position";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Handle Position", pointName, longDesc, "" + ObjectType.multiStateInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "MULTISTATE"));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-01-01"))
        {
          // Matches only the full F6-01-01 prefix, whereas the output pass accepts any profile
          // starting with F6-01.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Push button";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Push button", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Button";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          // The button state is a binary input at base+2 with key suffix " Status" even though its
          // default name says Button; it refers to group 2 with the same 1 to 3 range as the
          // window-handle points.
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "BINARY"));
        }
        else if ((inputSensors.get(j).getProfile().startsWith("F6-02-01")) || (inputSensors.get(j).getProfile().startsWith("F6-02-02")) || (inputSensors.get(j).getProfile().startsWith("F6-02-03")))
        {
          // The three F6-02 variants share one layout: two rocker points at base+2 and base+3 on
          // group 3 (on, off) with states 0 and 1, and an EnergyBow point at base+4 on group 5
          // (released, pressed).
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Rocker Switch, 2 Rocker";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Rocker Switch, 2 Rocker", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Rocker1";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Rocker1", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 3);
          if (customName == null)
          {
            pointDesc = "Rocker2";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Rocker2", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 3L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 4);
          if (customName == null)
          {
            pointDesc = "EnergyBow";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " EnergyBow", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 4L), profile, pointDesc, "5", "0", "0", "1", "1", "0", "95", null));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-02-04"))
        {
          // Same layout as the F6-02-01 to F6-02-03 branch, with the ERP2 wording only in the
          // general point's default description and key.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Rocker Switch, ERP2";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Rocker Switch, ERP2", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Rocker1";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Rocker1", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 3);
          if (customName == null)
          {
            pointDesc = "Rocker2";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Rocker2", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 3L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 4);
          if (customName == null)
          {
            pointDesc = "EnergyBow";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " EnergyBow", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 4L), profile, pointDesc, "5", "0", "0", "1", "1", "0", "95", null));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-03"))
        {
          // Four rocker points at base+2 to base+5, each on group 3, followed by the EnergyBow
          // point at base+6, so this profile uses offsets 1 to 6 before the tail.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Rocker Switch, 4 Rocker";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Rocker Switch, 4 Rocker", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Rocker1";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Rocker1", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 3);
          if (customName == null)
          {
            pointDesc = "Rocker2";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Rocker2", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 3L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 4);
          if (customName == null)
          {
            pointDesc = "Rocker3";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Rocker3", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 4L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 5);
          if (customName == null)
          {
            pointDesc = "Rocker4";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Rocker4", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 5L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 6);
          if (customName == null)
          {
            pointDesc = "EnergyBow";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " EnergyBow", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 6L), profile, pointDesc, "5", "0", "0", "1", "1", "0", "95", null));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-04-01"))
        {
          // A key-card profile gets the general point and one binary status point at base+2 that
          // refers to group 2 with states 1 to 3.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "KeyCard";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) KeyCard", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "BINARY"));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-04-02"))
        {
          // Same layout as F6-04-01, with ERP2 wording in the general point's default description
          // and key.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "KeyCard ERP2";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) KeyCard ERP2", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "BINARY"));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-05-00"))
        {
          // Here the status point is a multi-state input rather than a binary one; it still uses
          // base+2 and group 2.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Wind Speed Threshold";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Wind Speed Threshold", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.multiStateInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "MULTISTATE"));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-05-01"))
        {
          // Leakage status is a binary input at base+2 on group 2, matching the key-card layout
          // rather than the wind-speed one.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Liquid Leakage Sensor";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Liquid Leakage Sensor", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "BINARY"));
        }
        else if (inputSensors.get(j).getProfile().startsWith("F6-05-02"))
        {
          // Smoke status is a multi-state input at base+2 on group 2, like the wind-speed branch.
          profile = inputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Smoke Alarm";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            inputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Smoke Alarm", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.multiStateInput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "MULTISTATE"));
        }
        // Runs for every F6 profile after the sub-branch chain. A custom name found here replaces
        // only the point name; the descriptions stay the fixed texts "Sensor heartbeat check",
        // "Signal" and "SignalStrength".
        customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 1);
        if (customName == null)
        {
          pointName = namePrefix + " {HeartBeat}";
        }
        else
        {
          customName.getDescription();
          pointName = customName.getName();
        }
        // The heartbeat is an analog output even though it belongs to an input sensor; its
        // instance is base+995.
        this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {HeartBeat}", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 995L), profile, "Sensor heartbeat check", "", "255", "0", "255", "255", "0", "95", null));
        customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 2);
        if (customName == null)
        {
          pointName = namePrefix + " {Signal}";
        }
        else
        {
          customName.getDescription();
          pointName = customName.getName();
        }
        // The signal flag is a binary input at base+997 that refers to group 1 (invalid, valid).
        this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {Signal}", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 997L), profile, "Signal", "1", "0", "1", "1", "0", "0", "95", null));
        customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 3);
        if (customName == null)
        {
          pointName = namePrefix + " {RSSI}";
        }
        else
        {
          customName.getDescription();
          pointName = customName.getName();
        }
        // Signal strength is an analog input at base+999; its limits differ from those of the
        // general points above.
        this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {RSSI}", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 999L), profile, "SignalStrength", "", "0", "255", "255", "0", "0", "95", null));
      } else if (inputSensors.get(j).getProfile().startsWith("D5"))
      {
        // D5 sensors always report profile "D5-00-01" and get one contact point at base+1 on group
        // 4 (open, closed), followed by the same heartbeat, signal and RSSI points as the F6 tail.
        profile = "D5-00-01";
        customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), 0, 1);
        if (customName == null)
        {
          pointDesc = "Single Input Contact";
          pointName = namePrefix + " [0] (1) " + pointDesc;
        }
        else
        {
          pointDesc = customName.getDescription();
          pointName = customName.getName();
          inputSensors.get(j).setShortDesc(customName.getSensorName());
        }
        this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Single Input Contact", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "4", "0", "0", "1", "1", "0", "95", null, "BINARY"));
        customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 1);
        if (customName == null)
        {
          pointName = namePrefix + " {HeartBeat}";
        }
        else
        {
          customName.getDescription();
          pointName = customName.getName();
        }
        this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {HeartBeat}", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 995L), profile, "Sensor heartbeat check", "", "255", "0", "255", "255", "0", "95", null));
        customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 2);
        if (customName == null)
        {
          pointName = namePrefix + " {Signal}";
        }
        else
        {
          customName.getDescription();
          pointName = customName.getName();
        }
        this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {Signal}", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 997L), profile, "Signal", "1", "0", "1", "1", "0", "0", "95", null));
        customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 3);
        if (customName == null)
        {
          pointName = namePrefix + " {RSSI}";
        }
        else
        {
          customName.getDescription();
          pointName = customName.getName();
        }
        this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {RSSI}", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 999L), profile, "SignalStrength", "", "0", "255", "255", "0", "0", "95", null));
      }
      else if ((inputSensors.get(j).getProfile().startsWith("A5")) || (inputSensors.get(j).getProfile().startsWith("D2")) || (inputSensors.get(j).getProfile().startsWith("D1")))
      {
        // Profile definitions are looked up by index, and each call uses profileIndex and then
        // advances it. From a start of 0, a miss continues at 1 and tries indexes up to
        // getHighestProfileIndex. If none matches, profileDefinition stays null and the sensor
        // gets no points at all, not even the diagnostic ones.
        int profileIndex = 0;
        // D2-10-3x profiles are searched from index 33 on
        if (inputSensors.get(j).getProfile().startsWith("D2-10-3")) {
          profileIndex = 33;
        }
        ProfileDefinition profileDefinition = DeviceVectors.findProfileMatch(inputSensors.get(j).getProfile(), profileIndex++, 1);
        // The highest index is fetched for the same profile text and with the same last argument
        // as the lookups, 1 in this input pass and 2 in the output pass.
        int highestIndex = DeviceVectors.getHighestProfileIndex(inputSensors.get(j).getProfile(), 1);
        if (profileDefinition == null) {
          while ((profileDefinition == null) && (profileIndex <= highestIndex)) {
            profileDefinition = DeviceVectors.findProfileMatch(inputSensors.get(j).getProfile(), profileIndex++, 1);
          }
        }
        // These flags limit the heartbeat, signal and RSSI points to one each per sensor. They are
        // added right after the first field of the first definition that has fields, and they take
        // that definition's short name and profile.
        boolean rssiAdded = false;
        boolean heartBeatAdded = false;
        boolean signalAdded = false;
        // Each matched definition contributes all of its fields. The search then resumes at the
        // current profileIndex, so every index is consulted at most once and the loop ends once
        // the index passes highestIndex without a match.
        while (profileDefinition != null)
        {
          Vector fields = profileDefinition.getFields();
          for (int k = 0; k < fields.size(); k++)
          {
            // Input fields keep their declared BACnet object type unchanged, written as a decimal
            // string; the output pass maps some of them to other types.
            String fieldType = "" + ((BaseObject)fields.get(k)).getType().intValue();
            // The instance is the base plus the field's original id, so a base of 5000 and field
            // id 3 give "5003". Fields of different definitions that share an original id
            // therefore share an instance.
            String instanceId = "" + (baseInstance + ((BaseObject)fields.get(k)).getOriginalId());
            // The key has the form "0x<id> [<message count>] (<field id>) <description>", for
            // example "0x<id> [0] (3) <description>", mirroring the arguments of the custom-name
            // lookup on the next line.
            String fieldKey = keyPrefix + " [" + profileDefinition.getMultiMessageCount() + "] (" + ((BaseObject)fields.get(k)).getOriginalId() + ") " + ((BaseObject)fields.get(k)).getDescription();
            customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), profileDefinition.getMultiMessageCount(), ((BaseObject)fields.get(k)).getOriginalId());
            profile = profileDefinition.getProfile();
            if (customName == null)
            {
              pointDesc = profileDefinition.getShortName() + ", " + ((BaseObject)fields.get(k)).getDescription();
              pointName = namePrefix + " " + ((BaseObject)fields.get(k)).getDescription();
            }
            else
            {
              pointDesc = customName.getDescription();
              pointName = customName.getName();
              inputSensors.get(j).setShortDesc(customName.getSensorName());
            }
            // Field classes are tested in a fixed order and the first match wins. A SimpleObject,
            // or a field of none of the listed types, adds no point of its own, but it can still
            // trigger the once-only diagnostic points below.
            if ((fields.get(k) instanceof StringObject))
            {
              StringObject stringObject = (StringObject)fields.get(k);
              // A string field becomes a two-state binary point whose new text group holds the
              // field's note and name. The same number goes into the point, so the first such
              // field of a run refers to group 10.
              this.stateTexts.add(new PointGroup(this.nextStateTextRef, new String[] { stringObject.getNote(), stringObject.getName() }));
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "" + this.nextStateTextRef, "0", "0", "0", "1", "0", "95", null, "BINARY"));
              this.nextStateTextRef += 1;
            }
            else if ((fields.get(k) instanceof IntegerObject))
            {
              IntegerObject integerObject = (IntegerObject)fields.get(k);
              // An integer field copies getCount into the lower value slots and getMax into the
              // upper ones. Its unit is written as a code and, through getUnitName, as text in the
              // last argument.
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "", "" + integerObject.getCount(), "" + integerObject.getCount(), "" + integerObject.getMax(), "" + integerObject.getMax(), "" + integerObject.getCount(), "" + integerObject.getUnits().intValue(), null, DeviceVectors.getUnitName(integerObject.getUnits().intValue())));
            }
            else if ((fields.get(k) instanceof FloatObject))
            {
              FloatObject floatObject = (FloatObject)fields.get(k);
              // A float field follows the integer pattern, with getValue in the lower slots and
              // getScale in the upper ones.
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "", "" + floatObject.getValue(), "" + floatObject.getValue(), "" + floatObject.getScale(), "" + floatObject.getScale(), "" + floatObject.getValue(), "" + floatObject.getUnits().intValue(), null, DeviceVectors.getUnitName(floatObject.getUnits().intValue())));
            }
            else if ((fields.get(k) instanceof LongObject))
            {
              LongObject longObject = (LongObject)fields.get(k);
              // A long field fills the lower slots from getTimestamp and the upper ones from
              // getDuration, again with the unit code and unit name.
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "", "" + longObject.getTimestamp(), "" + longObject.getTimestamp(), "" + longObject.getDuration(), "" + longObject.getDuration(), "" + longObject.getTimestamp(), "" + longObject.getUnits().intValue(), null, DeviceVectors.getUnitName(longObject.getUnits().intValue())));
            }
            else if ((fields.get(k) instanceof AnalogObject))
            {
              AnalogObject analogObject = (AnalogObject)fields.get(k);
              // An analog field uses getMin for the lower slots and getMax for the upper ones.
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "", "" + analogObject.getMin(), "" + analogObject.getMin(), "" + analogObject.getMax(), "" + analogObject.getMax(), "" + analogObject.getMin(), "" + analogObject.getUnits().intValue(), null, DeviceVectors.getUnitName(analogObject.getUnits().intValue())));
            }
            else if ((fields.get(k) instanceof RecordListObject))
            {
              // A record list becomes a multi-state point. The record texts form a new group in
              // list order, and the range runs from 1 to the record count, so three records give
              // states 1 to 3. An empty list still takes a group number and yields a range of 1 to
              // 0.
              RecordListObject recordList = (RecordListObject)fields.get(k);
              Vector records = recordList.getRecords();
              String[] recordTexts = new String[records.size()];
              for (int i1 = 0; i1 < records.size(); i1++) {
                recordTexts[i1] = ((TextRecord)records.get(i1)).getText();
              }
              this.stateTexts.add(new PointGroup(this.nextStateTextRef, recordTexts));
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "" + this.nextStateTextRef, "1", "1", "" + records.size(), "" + records.size(), "1", "95", null, "MULTISTATE"));
              this.nextStateTextRef += 1;
            }
            else if ((!(fields.get(k) instanceof SimpleObject)) && ((fields.get(k) instanceof PlainObject)))
            {
              // A PlainObject that is not a SimpleObject becomes a two-state binary point whose
              // group holds the unit text followed by the meaning.
              PlainObject plainObject = (PlainObject)fields.get(k);
              this.stateTexts.add(new PointGroup(this.nextStateTextRef, new String[] { plainObject.getUnit(), plainObject.getMeaning() }));
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "" + this.nextStateTextRef, "0", "0", "0", "1", "0", "95", null, "BINARY"));
              this.nextStateTextRef += 1;
            }
            // Unlike the F6 and D5 tail, these diagnostic points put the definition's short name
            // in front of their default description and take the custom description when a custom
            // name exists.
            if (!heartBeatAdded)
            {
              heartBeatAdded = true;
              customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 1);
              if (customName == null)
              {
                pointDesc = profileDefinition.getShortName() + ", Sensor heartbeat check";
                pointName = namePrefix + " {HeartBeat}";
              }
              else
              {
                pointDesc = customName.getDescription();
                pointName = customName.getName();
              }
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {HeartBeat}", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 995L), profileDefinition.getProfile(), pointDesc, "", "255", "0", "255", "255", "0", "95", null));
            }
            if (!signalAdded)
            {
              signalAdded = true;
              customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 2);
              if (customName == null)
              {
                pointDesc = profileDefinition.getShortName() + ", Signal";
                pointName = namePrefix + " {Signal}";
              }
              else
              {
                pointDesc = customName.getDescription();
                pointName = customName.getName();
              }
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {Signal}", pointName, longDesc, "" + ObjectType.binaryInput.intValue(), "" + (baseInstance + 997L), profileDefinition.getProfile(), pointDesc, "1", "0", "1", "1", "0", "0", "95", null));
            }
            if (!rssiAdded)
            {
              rssiAdded = true;
              customName = DeviceVectors.findCustomName(inputSensors.get(j).getIdString(true), -1, 3);
              if (customName == null)
              {
                pointDesc = profileDefinition.getShortName() + ", SignalStrength";
                pointName = namePrefix + " {RSSI}";
              }
              else
              {
                pointDesc = customName.getDescription();
                pointName = customName.getName();
              }
              this.points.add(new SensorPoint(inputSensors.get(j), sensorInfo, keyPrefix + " {RSSI}", pointName, longDesc, "" + ObjectType.analogInput.intValue(), "" + (baseInstance + 999L), profileDefinition.getProfile(), pointDesc, "", "0", "255", "255", "0", "0", "95", null));
            }
          }
          // Resetting to null before the search is what lets the outer loop end: the next
          // definition comes from the first remaining index that matches, and running past
          // highestIndex leaves null.
          profileDefinition = null;
          while ((profileDefinition == null) && (profileIndex <= highestIndex)) {
            profileDefinition = DeviceVectors.findProfileMatch(inputSensors.get(j).getProfile(), profileIndex++, 1);
          }
        }
      }
    }
    // Output sensors follow the same overall shape as inputs. They use output object types and key
    // names built from the device instance. Only A5, D2 and D1 outputs get diagnostic points, and
    // those are Sending, an optional message selector and Manufacturer instead of heartbeat,
    // signal and RSSI.
    for (int j = 0; j < outputSensors.size(); j++)
    {
      long baseInstance = outputSensors.get(j).getLongValue(0);
      // Integer division groups instances by thousands: a base of 5000 gives 5, and with device
      // instance 1234 the key prefix becomes "1234_5", so output key names do not contain the
      // EnOcean id.
      long instanceGroup = baseInstance / 1000L;
      // Kept as text because it becomes the value argument of the Manufacturer point added after
      // the first field of an EEP output profile.
      String manufacturerId = "" + outputSensors.get(j).getManufacturerID();
      // Unlike the input text there is no space before the profile, giving for example "[OUTPUT]
      // 5000 - 0x<id>(F6-02-01)".
      String sensorInfo = "[OUTPUT] " + baseInstance + " - 0x" + outputSensors.get(j).getIdString(true) + "(" + outputSensors.get(j).getProfile() + ")";
      String keyPrefix = this.deviceInstance + "_" + instanceGroup;
      String namePrefix;
      if ((!outputSensors.get(j).getDisplayName().equals("")) && (!outputSensors.get(j).getDisplayName().equals("" + outputSensors.get(j).getEnoceanId())))
      {
        namePrefix = outputSensors.get(j).getDisplayName() + ",";
        sensorInfo = sensorInfo + ", " + outputSensors.get(j).getDisplayName();
      }
      else
      {
        namePrefix = keyPrefix;
      }
      String longDesc = outputSensors.get(j).getLongDesc();
      String profile;
      CustomName customName;
      String pointDesc;
      String pointName;
      // Output F6 points mirror the input layout with analog, binary and multi-state output types.
      // There is no diagnostic tail, and every rocker variant gets a single rocker point instead
      // of one per rocker.
      if (outputSensors.get(j).getProfile().startsWith("F6")) {
        if (outputSensors.get(j).getProfile().startsWith("F6-10-00"))
        {
          // Like the input pass, this branch stores the fixed "F6-10-00" text; unlike the input
          // pass, the F6-10-01 branch below also stores a fixed text rather than the sensor's
          // profile.
          profile = "F6-10-00";
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Window Handle";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Window Handle", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Handle Position";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Handle Position", pointName, longDesc, "" + ObjectType.multiStateOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "MULTISTATE"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-10-01"))
        {
          // Stores "F6-10-01" as written here, even for a longer profile string that starts with
          // it.
          profile = "F6-10-01";
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Window Handle ERP2";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Window Handle ERP2", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Handle Position";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Handle Position", pointName, longDesc, "" + ObjectType.multiStateOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "MULTISTATE"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-01"))
        {
          // Accepts any profile starting with F6-01 and always records it as "F6-01-01".
          profile = "F6-01-01";
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Push button";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Push button", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Button";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          // This point uses instance base+2, after the push button analog output at base+1. It
          // uses state text 5 (released/pressed).
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Button", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "5", "0", "0", "1", "1", "0", "95", null, "BINARY"));
        }
        else if ((outputSensors.get(j).getProfile().startsWith("F6-02-01")) || (outputSensors.get(j).getProfile().startsWith("F6-02-02")) || (outputSensors.get(j).getProfile().startsWith("F6-02-03")))
        {
          // The three F6-02 variants produce a general analog output at base+1 and one rocker
          // binary output at base+2 on group 3; there is no EnergyBow point in the output pass.
          profile = outputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Rocker Switch";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Rocker Switch", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Rocker";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Rocker", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-02-04"))
        {
          // Same two points as the F6-02-01 to F6-02-03 branch, with ERP2 wording in the general
          // point only.
          profile = outputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Rocker Switch, ERP2";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Rocker Switch, ERP2", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Rocker";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Rocker", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-03"))
        {
          // Although F6-03 inputs get four rocker points, an F6-03 output gets one rocker at
          // base+2, the same as the F6-02 outputs.
          profile = outputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Rocker Switch";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Rocker Switch", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Rocker";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Rocker", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "3", "0", "0", "1", "1", "0", "95", null, "BINARY"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-04-01"))
        {
          // The key-card output has a binary status output at base+2 on group 2, with states 1 to
          // 3 as in the input pass.
          profile = outputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "KeyCard";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) KeyCard", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "BINARY"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-04-02"))
        {
          profile = outputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "KeyCard ERP2";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) KeyCard ERP2", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "BINARY"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-05-00"))
        {
          // The wind-speed status stays multi-state in the output pass, now as a multi-state
          // output.
          profile = outputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Wind Speed Threshold";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Wind Speed Threshold", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.multiStateOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "MULTISTATE"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-05-01"))
        {
          profile = outputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Liquid Leakage Sensor";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Liquid Leakage Sensor", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "BINARY"));
        }
        else if (outputSensors.get(j).getProfile().startsWith("F6-05-02"))
        {
          profile = outputSensors.get(j).getProfile();
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
          if (customName == null)
          {
            pointDesc = "Smoke Alarm";
            pointName = namePrefix + " [0] (1) " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
            outputSensors.get(j).setShortDesc(customName.getSensorName());
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Smoke Alarm", pointName, longDesc, "" + ObjectType.analogOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "", "0", "0", "255", "255", "0", "95", null));
          customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 2);
          if (customName == null)
          {
            pointDesc = "Status";
            pointName = namePrefix + " " + pointDesc;
          }
          else
          {
            pointDesc = customName.getDescription();
            pointName = customName.getName();
          }
          this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " Status", pointName, longDesc, "" + ObjectType.multiStateOutput.intValue(), "" + (baseInstance + 2L), profile, pointDesc, "2", "1", "1", "3", "3", "1", "95", null, "MULTISTATE"));
        }
      } else if (outputSensors.get(j).getProfile().startsWith("D5"))
      {
        // The D5 output gets only the contact point, now a binary output on group 4, with no
        // diagnostic points after it.
        profile = "D5-00-01";
        customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), 0, 1);
        if (customName == null)
        {
          pointDesc = "Single Input Contact";
          pointName = namePrefix + " [0] (1) " + pointDesc;
        }
        else
        {
          pointDesc = customName.getDescription();
          pointName = customName.getName();
          outputSensors.get(j).setShortDesc(customName.getSensorName());
        }
        this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " [0] (1) Single Input Contact", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 1L), profile, pointDesc, "4", "0", "0", "1", "1", "0", "95", null, "BINARY"));
      }
      else if ((outputSensors.get(j).getProfile().startsWith("A5")) || (outputSensors.get(j).getProfile().startsWith("D2")) || (outputSensors.get(j).getProfile().startsWith("D1")))
      {
        // Same definition search as the input pass, but with 2 as the last lookup argument and
        // always from index 0, including for D2-10-3 profiles.
        int profileIndex = 0;
        ProfileDefinition profileDefinition = DeviceVectors.findProfileMatch(outputSensors.get(j).getProfile(), profileIndex++, 2);
        int highestIndex = DeviceVectors.getHighestProfileIndex(outputSensors.get(j).getProfile(), 2);
        if (profileDefinition == null) {
          while ((profileDefinition == null) && (profileIndex <= highestIndex)) {
            profileDefinition = DeviceVectors.findProfileMatch(outputSensors.get(j).getProfile(), profileIndex++, 2);
          }
        }
        // These flags make the Sending block and the Manufacturer point run once per output
        // sensor, in that order, directly after the first field's point.
        boolean manufacturerAdded = false;
        boolean sendingAdded = false;
        while (profileDefinition != null)
        {
          Vector fields = profileDefinition.getFields();
          for (int i = 0; i < fields.size(); i++)
          {
            String fieldType;
            // input object types are exported as their output counterparts
            switch (((BaseObject)fields.get(i)).getType().intValue())
            {
            // Following the bacnet4j object type numbers: analog input 0 is exported as analog
            // output 1, binary input 3 as binary output 4, and multi-state input 13 as multi-state
            // output 14; every other type passes through as its own number.
            case 0: 
              fieldType = "1";
              break;
            case 3: 
              fieldType = "4";
              break;
            case 13: 
              fieldType = "14";
              break;
            default: 
              fieldType = "" + ((BaseObject)fields.get(i)).getType().intValue();
            }
            // Key and instance are built as in the input pass, except that the key prefix is the
            // device-instance group rather than the EnOcean id.
            String fieldKey = keyPrefix + " [" + profileDefinition.getMultiMessageCount() + "] (" + ((BaseObject)fields.get(i)).getOriginalId() + ") " + ((BaseObject)fields.get(i)).getDescription();
            String instanceId = "" + (baseInstance + ((BaseObject)fields.get(i)).getOriginalId());
            customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), profileDefinition.getMultiMessageCount(), ((BaseObject)fields.get(i)).getOriginalId());
            profile = profileDefinition.getProfile();
            if (customName == null)
            {
              pointDesc = profileDefinition.getShortName() + ", " + ((BaseObject)fields.get(i)).getDescription();
              pointName = namePrefix + " " + ((BaseObject)fields.get(i)).getDescription();
            }
            else
            {
              pointDesc = customName.getDescription();
              pointName = customName.getName();
              outputSensors.get(j).setShortDesc(customName.getSensorName());
            }
            if ((fields.get(i) instanceof StringObject))
            {
              // Every output field point carries the sensor's first string value in the argument
              // that input field points leave null; otherwise the branches match the input pass.
              StringObject stringObject = (StringObject)fields.get(i);
              this.stateTexts.add(new PointGroup(this.nextStateTextRef, new String[] { stringObject.getNote(), stringObject.getName() }));
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "" + this.nextStateTextRef, "0", "0", "0", "1", "0", "95", outputSensors.get(j).getStringValue(0), "BINARY"));
              this.nextStateTextRef += 1;
            }
            else if ((fields.get(i) instanceof IntegerObject))
            {
              IntegerObject integerObject = (IntegerObject)fields.get(i);
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "", "" + integerObject.getCount(), "" + integerObject.getCount(), "" + integerObject.getMax(), "" + integerObject.getMax(), "" + integerObject.getCount(), "" + integerObject.getUnits().intValue(), outputSensors.get(j).getStringValue(0), DeviceVectors.getUnitName(integerObject.getUnits().intValue())));
            }
            else if ((fields.get(i) instanceof FloatObject))
            {
              FloatObject floatObject = (FloatObject)fields.get(i);
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "", "" + floatObject.getValue(), "" + floatObject.getValue(), "" + floatObject.getScale(), "" + floatObject.getScale(), "" + floatObject.getValue(), "" + floatObject.getUnits().intValue(), outputSensors.get(j).getStringValue(0), DeviceVectors.getUnitName(floatObject.getUnits().intValue())));
            }
            else if ((fields.get(i) instanceof LongObject))
            {
              LongObject longObject = (LongObject)fields.get(i);
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "", "" + longObject.getTimestamp(), "" + longObject.getTimestamp(), "" + longObject.getDuration(), "" + longObject.getDuration(), "" + longObject.getTimestamp(), "" + longObject.getUnits().intValue(), outputSensors.get(j).getStringValue(0), DeviceVectors.getUnitName(longObject.getUnits().intValue())));
            }
            else if ((fields.get(i) instanceof AnalogObject))
            {
              AnalogObject analogObject = (AnalogObject)fields.get(i);
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "", "" + analogObject.getMin(), "" + analogObject.getMin(), "" + analogObject.getMax(), "" + analogObject.getMax(), "" + analogObject.getMin(), "" + analogObject.getUnits().intValue(), outputSensors.get(j).getStringValue(0), DeviceVectors.getUnitName(analogObject.getUnits().intValue())));
            }
            else if ((fields.get(i) instanceof RecordListObject))
            {
              RecordListObject recordList = (RecordListObject)fields.get(i);
              Vector records = recordList.getRecords();
              String[] recordTexts = new String[records.size()];
              for (int i2 = 0; i2 < records.size(); i2++) {
                recordTexts[i2] = ((TextRecord)records.get(i2)).getText();
              }
              this.stateTexts.add(new PointGroup(this.nextStateTextRef, recordTexts));
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "" + this.nextStateTextRef, "1", "1", "" + records.size(), "" + records.size(), "1", "95", outputSensors.get(j).getStringValue(0), "MULTISTATE"));
              this.nextStateTextRef += 1;
            }
            else if ((!(fields.get(i) instanceof SimpleObject)) && ((fields.get(i) instanceof PlainObject)))
            {
              PlainObject plainObject = (PlainObject)fields.get(i);
              this.stateTexts.add(new PointGroup(this.nextStateTextRef, new String[] { plainObject.getUnit(), plainObject.getMeaning() }));
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, fieldKey, pointName, longDesc, fieldType, instanceId, profile, pointDesc, "" + this.nextStateTextRef, "0", "0", "0", "1", "0", "95", outputSensors.get(j).getStringValue(0), "BINARY"));
              this.nextStateTextRef += 1;
            }
            // Adds the Sending flag at base+996 on group 6 (Send, Suppress). It then registers a
            // group of the profile's output labels under the current nextStateTextRef. That number
            // is used up even when the profile is not multi-message and no selector point refers
            // to it.
            if (!sendingAdded)
            {
              sendingAdded = true;
              customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), -1, 5);
              if (customName == null)
              {
                pointDesc = profileDefinition.getShortName() + ", Radio Signal Creation Flag";
                pointName = namePrefix + " {Sending}";
              }
              else
              {
                pointDesc = customName.getDescription();
                pointName = customName.getName();
              }
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " {Sending}", pointName, longDesc, "" + ObjectType.binaryOutput.intValue(), "" + (baseInstance + 996L), profileDefinition.getProfile(), pointDesc, "6", "0", "0", "1", "1", "0", "95", outputSensors.get(j).getStringValue(0)));
              Vector labels = DeviceVectors.getProfileLabels(profileDefinition.getProfile(), 2);
              String[] labelTexts = new String[labels.size()];
              for (int i2 = 0; i2 < labels.size(); i2++) {
                labelTexts[i2] = ((String)labels.get(i2));
              }
              this.stateTexts.add(new PointGroup(this.nextStateTextRef, labelTexts));
              // Only multi-message profiles get a selector: a multi-state output at base+997 that
              // refers to the label group just added, with states 1 to the label count, so three
              // labels give 1 to 3.
              if (profileDefinition.isMultiMessage())
              {
                customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), -1, 6);
                if (customName == null)
                {
                  pointDesc = profileDefinition.getShortName() + ", Radio Signal Message ID Selector";
                  pointName = namePrefix + " {Msg.Selector}";
                }
                else
                {
                  pointDesc = customName.getDescription();
                  pointName = customName.getName();
                }
                this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " {Msg.Selector}", pointName, longDesc, "" + ObjectType.multiStateOutput.intValue(), "" + (baseInstance + 997L), profileDefinition.getProfile(), pointDesc, "" + this.nextStateTextRef, "1", "1", "" + labels.size(), "" + labels.size(), "1", "95", outputSensors.get(j).getStringValue(0)));
              }
              // Incremented after both the group and the optional selector point are built, so the
              // selector and its group share one number.
              this.nextStateTextRef += 1;
            }
            // Manufacturer is a multi-state input at base+998 even in the output pass. Where other
            // points pass a group number it passes 0, the manufacturer-name group from
            // initStateTexts. Its value is the sensor's manufacturer id, and its upper limit is
            // the number of known manufacturers.
            if (!manufacturerAdded)
            {
              manufacturerAdded = true;
              customName = DeviceVectors.findCustomName(outputSensors.get(j).getIdString(true), -1, 4);
              if (customName == null)
              {
                pointDesc = profileDefinition.getShortName() + ", Manufacturer ID";
                pointName = namePrefix + " {Manufacturer}";
              }
              else
              {
                pointDesc = customName.getDescription();
                pointName = customName.getName();
              }
              this.points.add(new SensorPoint(outputSensors.get(j), sensorInfo, keyPrefix + " {Manufacturer}", pointName, longDesc, "" + ObjectType.multiStateInput.intValue(), "" + (baseInstance + 998L), profileDefinition.getProfile(), pointDesc, "0", manufacturerId, "0", "" + DeviceVectors.getManufacturers().size(), "" + DeviceVectors.getManufacturers().size(), "0", "95", outputSensors.get(j).getStringValue(0)));
            }
          }
          // Same advance-and-search step as the input pass, so each definition of the output
          // profile is expanded once.
          profileDefinition = null;
          while ((profileDefinition == null) && (profileIndex <= highestIndex)) {
            profileDefinition = DeviceVectors.findProfileMatch(outputSensors.get(j).getProfile(), profileIndex++, 2);
          }
        }
      }
    }
  }
  
  /**
   * Dispatches on the action command string set on each component; an unknown command does
   * nothing. The xls, save and close branches first try to stop cell editing, so a checkbox still
   * being edited reaches the model; with no active editor, getCellEditor returns null and the
   * resulting exception is swallowed.
   */
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    switch (event.getActionCommand())
    {
    case "sensor": 
      // Eight columns: seven localized headers and a last column named "object" that holds the
      // SensorPoint itself.
      String[] columnNames = new String[] { language.getProperty("EDECreator.ColumnName.active"), language.getProperty("EDECreator.ColumnName.ID"), language.getProperty("EDECreator.ColumnName.Type"), language.getProperty("EDECreator.ColumnName.Name"), language.getProperty("EDECreator.ColumnName.Keyname"), language.getProperty("EDECreator.ColumnName.Location"), language.getProperty("EDECreator.ColumnName.Value"), "object" };
      String selectedItem = (String)this.sensorSelector.getSelectedItem();
      Vector<SensorPoint> rows = new Vector<>();
      // The pseudo-entry lists placeholder points that are also enabled; any other entry lists the
      // non-placeholder points whose sensor id equals the chosen text.
      if (selectedItem.equals("STC Points")) {
        for (int i = 0; i < this.points.size(); i++) {
          if ((((SensorPoint)this.points.get(i)).isPlaceholder()) && (((SensorPoint)this.points.get(i)).isEnabled())) {
            rows.add(this.points.get(i));
          }
        }
      } else {
        for (int i = 0; i < this.points.size(); i++) {
          if ((((SensorPoint)this.points.get(i)).getSensorId().equals(selectedItem)) && (!((SensorPoint)this.points.get(i)).isPlaceholder())) {
            rows.add(this.points.get(i));
          }
        }
      }
      // Rows are gathered into a separate vector and sorted there, so the order of points, and
      // with it the EDE row order, is not changed by viewing.
      Object[][] data = new Object[rows.size()][8];
      Collections.sort(rows);
      for (int j = 0; j < rows.size(); j++)
      {
        SensorPoint point = rows.get(j);
        // Column 0 starts from the point's active flag, which is what writeEdeFile later filters
        // on; the last column keeps the point object next to the displayed values.
        data[j][0] = Boolean.valueOf(point.isActive());
        data[j][1] = point.getMqttIdentifier();
        // Object types are stored as decimal strings, so they are parsed back to build the
        // bacnet4j ObjectType whose name is shown; a non-numeric string would throw here.
        data[j][2] = new ObjectType(Integer.parseInt(point.getObjectType())).toString();
        data[j][3] = point.getProfileName();
        data[j][4] = point.getSensorName();
        data[j][5] = point.getLocation();
        data[j][6] = point.getValueType();
        data[j][7] = point;
      }
      this.table = new JTable(new SensorTableModel(data, columnNames));
      // The row sorter reorders only the view; the "select" branch walks the model, so it covers
      // every row whatever the current sort.
      this.table.setAutoCreateRowSorter(true);
      DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
      centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
      this.table.getColumnModel().getColumn(1).setCellRenderer(centerRenderer);
      this.table.getColumnModel().getColumn(2).setCellRenderer(centerRenderer);
      this.table.getColumnModel().getColumn(6).setCellRenderer(centerRenderer);
      TableColumnModel columnModel = this.table.getColumnModel();
      columnModel.getColumn(0).setMaxWidth(50);
      columnModel.getColumn(1).setMaxWidth(70);
      columnModel.getColumn(2).setMinWidth(130);
      columnModel.getColumn(2).setMaxWidth(130);
      columnModel.getColumn(5).setMaxWidth(100);
      columnModel.getColumn(6).setMaxWidth(60);
      // The scroll pane is added to the content pane once, and afterwards only its viewport
      // content is swapped.
      if (this.scrollPane == null)
      {
        this.scrollPane = new JScrollPane();
        this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.scrollPane.setBounds(10, 153, 1026, 523);
        this.contentPane.add(this.scrollPane);
      }
      this.scrollPane.setViewportView(this.table);
      break;
    case "xls": 
      try
      {
        // Commits a checkbox that is still being edited before the data is collected, because a
        // value inside the editor has not yet reached the model.
        this.table.getCellEditor().stopCellEditing();
      }
      catch (Exception ignored) {}
      // The export receives the whole points and stateTexts lists, not only the rows visible in
      // the table, plus the gateway's address as hex followed by the decimal value in brackets.
      EBox exportData = new EBox(this.projectNameField.getText(), this.authorField.getText(), this.device.getLocation(), "0x" + CodecUtils.longToHexString(this.device.getEnoceanID(), false) + " (" + this.device.getEnoceanID() + ")", this.device.getIpAddressString(), this.device.getBacnetId(), this.points, this.stateTexts);
      JFileChooser xlsChooser = new JFileChooser();
      xlsChooser.setCurrentDirectory(CodecUtils.getDefaultDirectory2());
      JFrame dialogFrame = new JFrame();
      dialogFrame.setIconImage(SensorIcons.getHddIcon());
      // Accepts only directories, so existing files are hidden in the chooser and the user types
      // the file name; the filter's description comes from the language table.
      xlsChooser.setFileFilter(new FileFilter()
      {
        public boolean accept(File file)
        {
          return file.isDirectory();
        }
        
        public String getDescription()
        {
          return EdeCreator.language.getProperty("EDECreator.FileFilter");
        }
      });
      // 3 marks a dialog that was not approved
      int result = 3;
      // A result of 0 from showSaveDialog is JFileChooser's approve value; the extension from the
      // language table is appended unless the chosen path already ends with it.
      if (xlsChooser.showSaveDialog(dialogFrame) == 0) {
        if (xlsChooser.getSelectedFile().getAbsolutePath().endsWith(language.getProperty("EDECreator.XLS.Extension"))) {
          result = ExcelExport.exportEbox(exportData, xlsChooser.getSelectedFile().getAbsolutePath());
        } else {
          result = ExcelExport.exportEbox(exportData, xlsChooser.getSelectedFile().getAbsolutePath() + language.getProperty("EDECreator.XLS.Extension"));
        }
      }
      // 1 shows the success message and 0 or 2 the error message; any other value, including the 3
      // left by a cancelled dialog, shows nothing.
      switch (result)
      {
      case 1: 
        JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.OK_XLS.Message"), language.getProperty("EDECreator.OK_XLS.Title"), JOptionPane.INFORMATION_MESSAGE);
        break;
      case 0: 
      case 2: 
        JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.NOK_XLS.Message"), language.getProperty("EDECreator.NOK_XLS.Title"), JOptionPane.ERROR_MESSAGE);
      }
      break;
    case "save": 
      try
      {
        this.table.getCellEditor().stopCellEditing();
      }
      catch (Exception ignored) {}
      JFileChooser dirChooser = new JFileChooser();
      dirChooser.setCurrentDirectory(CodecUtils.getDefaultDirectory2());
      dirChooser.setDialogTitle(language.getProperty("EDECreator.DirectoryChooser"));
      // Mode 1 limits the chooser to directories, and turning off the accept-all filter leaves no
      // other choice, so the selected file is always the target directory.
      dirChooser.setFileSelectionMode(1);
      dirChooser.setAcceptAllFileFilterUsed(false);
      // As in the xls branch, 0 is the approve value; cancelling skips writing entirely and shows
      // no message.
      if (dirChooser.showOpenDialog(this) == 0)
      {
        String directory = dirChooser.getSelectedFile().getPath();
        // Joined with the platform separator, so each file is "<dir>/<enoceanAddress>_<suffix>.csv". The four
        // files are written in sequence. The first failure stops the rest, and the files already
        // written stay on disk.
        String basePath = directory + File.separator + this.enoceanAddress;
        if (writeUnitsFile(basePath + "_Units.csv")) {
          if (writeObjectTypesFile(basePath + "_ObjTypes.csv")) {
            if (writeStateTextsFile(basePath + "_StateTexts.csv")) {
              // The EDE file is written last, and its rows refer to codes listed in the other
              // three files: object type, state-text reference and unit code.
              if (writeEdeFile(basePath + "_EDE.csv")) {
                JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.OK.Message"), language.getProperty("EDECreator.OK.Title"), JOptionPane.INFORMATION_MESSAGE);
              } else {
                JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.Error.EDE"), language.getProperty("EDECreator.Error.FileTitle"), JOptionPane.ERROR_MESSAGE);
              }
            } else {
              JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.Error.StateTexts"), language.getProperty("EDECreator.Error.FileTitle"), JOptionPane.ERROR_MESSAGE);
            }
          } else {
            JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.Error.ObjTypes"), language.getProperty("EDECreator.Error.FileTitle"), JOptionPane.ERROR_MESSAGE);
          }
        } else {
          JOptionPane.showMessageDialog(this, language.getProperty("EDECreator.Error.Units"), language.getProperty("EDECreator.Error.FileTitle"), JOptionPane.ERROR_MESSAGE);
        }
      }
      break;
    case "close": 
      try
      {
        this.table.getCellEditor().stopCellEditing();
      }
      catch (Exception ignored) {}
      // Closing does not ask to save; points built for this window are discarded with it, although
      // short descriptions set on the gateway's sensors remain.
      dispose();
      break;
    // Writes the toggle's new state into column 0 of every row of the current table only; points
    // of other sensors keep their flags.
    case "select": 
      for (int m = 0; m < this.table.getModel().getRowCount(); m++) {
        this.table.getModel().setValueAt(Boolean.valueOf(this.selectAllToggle.isSelected()), m, 0);
      }
    }
  }
  
  /**
   * Recreates stateTexts with the seven fixed groups 0 to 6 that the hand-written points refer to
   * by number; it does not reset nextStateTextRef.
   */
  private void initStateTexts()
  {
    this.stateTexts = new Vector<>();
    // Manufacturer names are copied in DeviceVectors order, so a name's position in group 0 equals
    // its index in that list, and the Manufacturer points' upper limit equals this group's size.
    String[] manufacturerNames = new String[DeviceVectors.getManufacturers().size()];
    for (int i = 0; i < DeviceVectors.getManufacturers().size(); i++) {
      manufacturerNames[i] = ((NamedId)DeviceVectors.getManufacturers().get(i)).getName();
    }
    this.stateTexts.add(new PointGroup(0, manufacturerNames));
    this.stateTexts.add(new PointGroup(1, new String[] { "invalid", "valid" }));
    this.stateTexts.add(new PointGroup(2, new String[] { "close", "open", "tilted" }));
    this.stateTexts.add(new PointGroup(3, new String[] { "on", "off" }));
    this.stateTexts.add(new PointGroup(4, new String[] { "open", "closed" }));
    this.stateTexts.add(new PointGroup(5, new String[] { "released", "pressed" }));
    this.stateTexts.add(new PointGroup(6, new String[] { "Send", "Suppress" }));
  }
  
  /**
   * Writes one line per code from 0 to 189 as "code;NAME", with the bacnet4j unit name in upper
   * case. Any exception is printed and reported as false, try-with-resources still closes the
   * writer, and a partly written file stays on disk.
   */
  private static boolean writeUnitsFile(String path)
  {
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(path)))
    {
      writer.write("#Encoding of BACnet Engineering Units;\n");
      writer.write("#Code;Unit Text\n");
      for (int i = 0; i < 190; i++) {
        writer.write(i + ";" + new EngineeringUnits(i).toString().toUpperCase() + "\n");
      }
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Writes object-type codes 0 to 30 with their bacnet4j names, one "code;name" line each, with
   * the same error handling as writeUnitsFile.
   */
  private static boolean writeObjectTypesFile(String path)
  {
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(path)))
    {
      writer.write("#Encoding of BACnet Object Types;\n");
      writer.write("#Code;Object Type\n");
      for (int i = 0; i < 31; i++) {
        writer.write(i + ";" + new ObjectType(i).toString() + "\n");
      }
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Each group becomes one line of its number followed by its texts, each ending in a semicolon:
   * group 2 gives "2;close;open;tilted;", and an empty record list gives just "<number>;".
   */
  private boolean writeStateTextsFile(String path)
  {
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(path)))
    {
      writer.write("#State Text Reference;\n");
      writer.write("#Reference Number;Text 1 or Inactive-Text ;Text 2 or Active-Text ;Text 3;Text 4;Text 5;");
      writer.write("...;Text n\n");
      for (int i = 0; i < this.stateTexts.size(); i++)
      {
        writer.write(((PointGroup)this.stateTexts.get(i)).getGroupId() + ";");
        for (int j = 0; j < ((PointGroup)this.stateTexts.get(i)).getNames().length; j++) {
          writer.write(((PointGroup)this.stateTexts.get(i)).getNames()[j] + ";");
        }
        writer.write("\n");
      }
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Writes the header block and then one line per active point. Empty project and author fields
   * are replaced by localized defaults only in the file, not in the text fields. Any exception is
   * printed and returns false.
   */
  private boolean writeEdeFile(String path)
  {
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(path)))
    {
      // The title is written without a line break; the next write starts with "\n", which ends the
      // title line.
      writer.write(language.getProperty("EDECreator.Title"));
      String projectName = this.projectNameField.getText();
      // The cast relies on the spinner's default number model holding an Integer.
      String version = ((Integer)this.versionSpinner.getValue()).toString();
      String author = this.authorField.getText();
      if (projectName.equals("")) {
        projectName = language.getProperty("EDECreator.Project");
      }
      if (author.equals("")) {
        author = language.getProperty("EDECreator.Author");
      }
      writer.write("\nPROJECT_NAME;" + projectName + ";\n");
      writer.write("VERSION_OF_REFERENCEFILE;" + version + ";\n");
      writer.write("TIMESTAMP_OF_LAST_CHANGE;" + this.lastChangeStamp + ";\n");
      writer.write("AUTHOR_OF_LAST_CHANGE;" + author + ";\n");
      // The layout version is fixed at 2.1 regardless of the version spinner, which fills
      // VERSION_OF_REFERENCEFILE instead.
      writer.write("VERSION_OF_LAYOUT;2.1;\n");
      writer.write("#mandatory;mandatory;mandatory;mandatory;mandatory;optional;optional;optional;optional;optional;optional;optional;optional;optional;optional;optional\n");
      writer.write("#keyname;device obj.-instance;object-name;object-type;object-instance;description;present-value-default;min-present-value;max-present-value;settable;supports COV;hi-limit;low-limit;state-text-reference;unit-code;vendor-specific-address\n");
      // Only active points are written, in the order of points, which keeps the gateway and fixed
      // points first and then input and output sensors.
      for (int i = 0; i < this.points.size(); i++) {
        if (((SensorPoint)this.points.get(i)).isActive())
        {
          // The sixteen writes line up with the sixteen header names above: keyname from
          // getSensorName, object name from getProfileName, instance from getMqttIdentifier, and
          // so on. Adding a column means changing both the header and these writes.
          writer.write(((SensorPoint)this.points.get(i)).getSensorName() + ";");
          writer.write(this.deviceInstance + ";");
          writer.write(((SensorPoint)this.points.get(i)).getProfileName() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getObjectType() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getMqttIdentifier() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getDescription() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getValueType() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getMinValue() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getMaxValue() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getReadFlag() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getWriteFlag() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getValueKind() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getPrecision() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getGroupId() + ";");
          writer.write(((SensorPoint)this.points.get(i)).getUnitId() + ";");
          // The last column ends the line with a newline instead of a semicolon, so each row has
          // fifteen separators for sixteen fields.
          writer.write(((SensorPoint)this.points.get(i)).getComment() + "\n");
        }
      }
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
}
