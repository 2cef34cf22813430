/*
 * Builds a window that lists the named entries (CustomName) of one EnOcean sensor and lets the
 * user edit their names and descriptions in a table. The constructor picks the entries from the
 * sensor's profile string and the output flag. For each key (sensor id, multi-message number,
 * object id), it uses a stored entry from DeviceVectors if there is one, else it builds a default.
 * createTable then sorts the entries and shows them. The two text fields rename the sensor and
 * change its location when they lose focus, and the buttons add a prefix or suffix to a whole
 * column, undo those additions, or close the window.
 */
package com.lanveza.ede;

import com.lanveza.configuration.CustomName;
import com.lanveza.eep.field.BaseObject;
import com.lanveza.eep.field.PlainObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * A JFrame that is its own ActionListener: the close, left, right and undo buttons all report
 * here, and actionPerformed switches on their command text. The window's state is the entry list,
 * the table built from it, and four counters used by quick edit undo.
 */
public final class SingleNameCreator extends JFrame implements ActionListener
{
    /**
     * JFrame is Serializable, so a fixed stream identifier is declared instead of letting Java
     * derive one from the class shape.
     */
    private static final long serialVersionUID = -2052943905726616144L;
    // Objects
    private static Properties language = AirConfig.getLanguage();
    /**
     * Panel with a null layout: every child below is placed with setBounds, so all positions and
     * sizes in this class are absolute pixel values.
     */
    private JPanel contentPane;
    /**
     * One entry per table row. The constructor fills it, createTable sorts it in place, and the
     * name field's focus handler walks it to rename and store each entry.
     */
    private Vector<CustomName> customNames;
    /**
     * Read-only line that shows the sensor id and profile.
     */
    private JTextField sensorInfoField;
    /**
     * Sensor name; its text is compared and written back only when the field loses focus.
     */
    private JTextField sensorNameField;
    /**
     * Sensor location; like the name, it is applied on focus loss.
     */
    private JTextField sensorLocationField;
    /**
     * Stays null until the first createTable call, which creates it and adds it to the panel once.
     */
    private JScrollPane scrollPane = null;
    /**
     * Built by createTable; actionPerformed reads and writes its cells through the table model.
     */
    private JTable table;
    /**
     * Not read by the window itself; createTable places it in the fourth column of every row.
     */
    private StcBacnetDevice ebox;
    /**
     * Gives the id and profile that choose the rows, and receives the name and location edits.
     */
    private EnoceanSensor sensor;
    /**
     * Chooses between the input and output branches of the constructor; nothing reads it after
     * construction.
     */
    private boolean output;

    /**
     * Text that Left and Right add to every cell of the column chosen by the radio buttons.
     */
    private JTextField quickEditField;
    /**
     * Name selects column 0 for quick edit and undo; the description radio selects column 1.
     */
    private JRadioButton nameRadio;
    private JRadioButton descRadio;
    /**
     * Prefix increment, (Quick Edit, Left)
     */
    private int namePrefixLength = 0;
    /**
     * Suffix increment, (Quick Edit, Right)
     */
    private int nameSuffixLength = 0;
    /**
     * Prefix increment, (Quick Edit, Left)
     */
    private int descPrefixLength = 0;
    /**
     * Suffix increment, (Quick Edit, Right)
     */
    private int descSuffixLength = 0;

    /**
     * Create the frame.
     * 
     * @param ebox
     *        Main StcBacnetDevice
     * @param sensor
     *        Receptor
     * @param output
     *        True for output objects
     * @throws NullPointerException
     *         if sensor is NULL
     */
    public SingleNameCreator(StcBacnetDevice ebox, EnoceanSensor sensor, boolean output)
    {
        // The constructor first fills customNames, then lays out the controls, and only at the
        // very end calls createTable, which reads customNames. Every row must be added before that
        // call, or it will not appear in the table.
        this.setIconImage(SensorIcons.getOemSoftwareIcon());
        // Variables
        this.ebox = ebox;
        this.sensor = sensor;
        this.output = output;
        // Inside the anonymous listeners below, this names the listener, so this final local gives
        // them access to the frame's fields.
        final SingleNameCreator frame = this;
        // Starts empty. A profile that matches none of the branches below leaves it empty, and the
        // table then shows headers with no rows.
        this.customNames = new Vector<CustomName>();
        // idPrefix is the readable id that begins every default name. name is reused as scratch
        // text for each branch's label, and in the EEP loops it holds the whole default name.
        String idPrefix;
        String name;
        // EnOcean ID
        String id = this.sensor.getIdString(true);
        // Worked example: if getIdString(true) gave 01234567, idPrefix is 0x01234567. For profile
        // F6-10-00 the default first row is named 0x01234567 [0] (1) Window Handle, with
        // description [F6-10-00] Window Handle. The bare id, without 0x, is the key passed to
        // findCustomName.
        idPrefix = "0x" + id;
        // Inputs and outputs get different row sets. Input branches add event rows under
        // multi-message number -1: heartbeat 1, signal 2, RSSI 3, and for EEPs also manufacturer 4
        // and send queue 7. Output F6 and D5 branches add no event rows, and the output EEP loop
        // adds only sending 5, message selector 6 and manufacturer 4.
        if (!this.output)
        {
            // Inputs
            if (this.sensor.getProfile().startsWith("F6"))
            {
                // F6-10-00
                if (this.sensor.getProfile().startsWith("F6-10-00"))
                {
                    // Fixed-row profiles put their rows under multi-message number 0, with object
                    // 1 carrying the profile label and higher ids its values. The startsWith tests
                    // run in order, so the first matching prefix decides the list.
                    name = "Window Handle";
                    // Same rule for every row in this class: a non-null stored entry for this id,
                    // multi-message number and object id is added as it is; otherwise a default
                    // with a generated name and description is built. When found, findCustomName
                    // is called a second time to fetch the entry it just reported.
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    // Object 2 differs from object 1 only in its text: the name ends in Handle
                    // Position and the description in Window Handle.
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " "
                                + "Handle Position", "[" + this.sensor.getProfile()
                                + "] " + "Window Handle"));
                }
                else if (this.sensor.getProfile().startsWith("F6-10-01"))// F6-10-01
                {
                    // Same two rows as F6-10-00, with the ERP2 label on object 1.
                    name = "Window Handle ERP2";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " "
                                + "Handle Position", "[" + this.sensor.getProfile()
                                + "] " + "Window Handle"));
                }
                else if (this.sensor.getProfile().startsWith("F6-01-01"))// F6-01-01
                {
                    // On the input side only F6-01-01 matches here. Any other F6-01 profile gets
                    // no fixed rows, only the three event rows that follow the chain. The output
                    // side accepts any F6-01.
                    name = "Push button";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                else if (this.sensor.getProfile().startsWith("F6-02-01")// F6-02-01,
                                                                   // F6-02-02,
                                                                   // F6-02-03
                        || this.sensor.getProfile().startsWith("F6-02-02")
                        || this.sensor.getProfile().startsWith("F6-02-03"))
                {
                    // The three two-rocker variants share one list: object 1, Rocker1 as id 2,
                    // Rocker2 as id 3 and EnergyBow as id 4.
                    name = "Rocker Switch, 2 Rocker";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " "
                                + "Rocker1", "[" + this.sensor.getProfile() + "] "
                                + "Rocker1"));
                    if (DeviceVectors.findCustomName(id, 0, 3) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 3));
                    else
                        this.customNames.add(new CustomName(id, 0, 3, idPrefix + " "
                                + "Rocker2", "[" + this.sensor.getProfile() + "] "
                                + "Rocker2"));
                    if (DeviceVectors.findCustomName(id, 0, 4) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 4));
                    else
                        this.customNames.add(new CustomName(id, 0, 4, idPrefix + " "
                                + "EnergyBow", "[" + this.sensor.getProfile() + "] "
                                + "EnergyBow"));
                }
                else if (this.sensor.getProfile().startsWith("F6-02-04"))// F6-02-04
                {
                    // F6-02-04 uses the same four ids as the two-rocker case, with the ERP2 label
                    // on object 1.
                    name = "Rocker Switch, ERP2";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " "
                                + "Rocker1", "[" + this.sensor.getProfile() + "] "
                                + "Rocker1"));
                    if (DeviceVectors.findCustomName(id, 0, 3) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 3));
                    else
                        this.customNames.add(new CustomName(id, 0, 3, idPrefix + " "
                                + "Rocker2", "[" + this.sensor.getProfile() + "] "
                                + "Rocker2"));
                    if (DeviceVectors.findCustomName(id, 0, 4) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 4));
                    else
                        this.customNames.add(new CustomName(id, 0, 4, idPrefix + " "
                                + "EnergyBow", "[" + this.sensor.getProfile() + "] "
                                + "EnergyBow"));
                }
                else if (this.sensor.getProfile().startsWith("F6-03"))// F6-03xx
                {
                    // Four rockers take ids 2 to 5, so EnergyBow moves to id 6 here, unlike id 4
                    // in the two-rocker lists.
                    name = "Rocker Switch, 4 Rocker";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " "
                                + "Rocker1", "[" + this.sensor.getProfile() + "] "
                                + "Rocker1"));
                    if (DeviceVectors.findCustomName(id, 0, 3) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 3));
                    else
                        this.customNames.add(new CustomName(id, 0, 3, idPrefix + " "
                                + "Rocker2", "[" + this.sensor.getProfile() + "] "
                                + "Rocker2"));
                    if (DeviceVectors.findCustomName(id, 0, 4) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 4));
                    else
                        this.customNames.add(new CustomName(id, 0, 4, idPrefix + " "
                                + "Rocker3", "[" + this.sensor.getProfile() + "] "
                                + "Rocker3"));
                    if (DeviceVectors.findCustomName(id, 0, 5) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 5));
                    else
                        this.customNames.add(new CustomName(id, 0, 5, idPrefix + " "
                                + "Rocker4", "[" + this.sensor.getProfile() + "] "
                                + "Rocker4"));
                    if (DeviceVectors.findCustomName(id, 0, 6) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 6));
                    else
                        this.customNames.add(new CustomName(id, 0, 6, idPrefix + " "
                                + "EnergyBow", "[" + this.sensor.getProfile() + "] "
                                + "EnergyBow"));
                }
                else if (this.sensor.getProfile().startsWith("F6-04-01"))// F6-04-01
                {
                    // The key card, wind speed, leakage and smoke branches each add object 1 with
                    // their own label and a Status row as object 2.
                    name = "KeyCard";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                else if (this.sensor.getProfile().startsWith("F6-04-02"))// F6-04-02
                {
                    name = "KeyCard ERP2";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                else if (this.sensor.getProfile().startsWith("F6-05-00"))// F6-05-00
                {
                    name = "Wind Speed Threshold";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                else if (this.sensor.getProfile().startsWith("F6-05-01"))// F6-05-01
                {
                    name = "Liquid Leakage Sensor";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                else if (this.sensor.getProfile().startsWith("F6-05-02"))// F6-05-02
                {
                    name = "Smoke Alarm";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                // Event Entries
                if (DeviceVectors.findCustomName(id, -1, 1) != null)// Heartbeat check
                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 1));
                else
                    this.customNames.add(new CustomName(id, -1, 1, idPrefix
                            + " " + "{HeartBeat}", "[" + this.sensor.getProfile()
                            + "] " + "Sensor heartbeat check"));
                // The heartbeat row above and the signal and RSSI rows here run after the whole F6
                // chain, whichever sub-profile matched. An F6 profile that matched no branch still
                // gets these three rows.
                if (DeviceVectors.findCustomName(id, -1, 2) != null)// Signal incoming
                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 2));
                else
                    this.customNames.add(new CustomName(id, -1, 2, idPrefix
                            + " " + "{Signal}", "[" + this.sensor.getProfile()
                            + "] " + "Signal"));
                if (DeviceVectors.findCustomName(id, -1, 3) != null)// Set Signal Strength
                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 3));
                else
                    this.customNames.add(new CustomName(id, -1, 3, idPrefix
                            + " " + "{RSSI}", "[" + this.sensor.getProfile() + "] "
                            + "SignalStrength"));
            }
            else if (this.sensor.getProfile().startsWith("D5"))// D5-XX-XX
            {
                // D5 has a single fixed row, object 1 under 0, followed by the same three event
                // rows as F6 inputs.
                name = "Single Input Contact";
                if (DeviceVectors.findCustomName(id, 0, 1) != null)
                    this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                else
                    this.customNames.add(new CustomName(id, 0, 1,
                            idPrefix + " [0] (1) " + name, "["
                                    + this.sensor.getProfile() + "] "
                                    + name));

                // Heartbeat
                if (DeviceVectors.findCustomName(id, -1, 1) != null)
                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 1));
                else
                    this.customNames.add(new CustomName(id, -1, 1, idPrefix
                            + " " + "{HeartBeat}", "[" + this.sensor.getProfile()
                            + "] " + "Sensor heartbeat check"));
                if (DeviceVectors.findCustomName(id, -1, 2) != null)// Signal incoming
                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 2));
                else
                    this.customNames.add(new CustomName(id, -1, 2, idPrefix
                            + " " + "{Signal}", "[" + this.sensor.getProfile()
                            + "] " + "Signal"));
                if (DeviceVectors.findCustomName(id, -1, 3) != null)// Set Signal Strength
                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 3));
                else
                    this.customNames.add(new CustomName(id, -1, 3, idPrefix
                            + " " + "{RSSI}", "[" + this.sensor.getProfile() + "] "
                            + "SignalStrength"));
            }
            else if (this.sensor.getProfile().startsWith("A5")
                    || this.sensor.getProfile().startsWith("D2")
                    || this.sensor.getProfile().startsWith("D1"))
            {
                // A5 || D2 || D1
                int currentProfile = 0;
                int nextProfile = 0;
                // Inputs pass true here and 1 as the last argument to findProfileMatch and
                // findNextProfile. The output side passes false and 2. Keep each pair together when
                // changing one.
                currentProfile = DeviceVectors.getProfileMinimum(this.sensor.getProfile(), true);
                // Both cursors start at the EEP's minimum input profile number.
                nextProfile = currentProfile;
                // Looks up the profile at that number. A null result switches to number 1 below.
                ProfileDefinition profile = DeviceVectors.findProfileMatch(this.sensor.getProfile(), currentProfile, 1);
                if (profile == null)
                {
                    // Fallback: retries at number 1. If that also gives null, the while loop never
                    // runs and this branch adds no rows at all, not even event rows.
                    nextProfile = 1;
                    currentProfile = 1;
                    profile = DeviceVectors.findProfileMatch(this.sensor.getProfile(), nextProfile, 1);
                }
                {
                    // These flags sit outside the profile loop, so each event row is added once
                    // for the whole EEP, on the first field of the first profile that has any
                    // fields. If every profile has an empty field list, no event rows are added.
                    boolean heartbeat = false;
                    boolean signalIncoming = false;
                    boolean setManufacturer = false;
                    boolean setSignalStrength = false;

                    // Walks the profiles of the EEP starting at the one found above. Each pass
                    // asks for the profile after currentProfile, so the loop ends only when
                    // findNextProfile returns null. A profile without objects adds nothing.
                    while (profile != null)
                    {
                        // Raw Vector. Elements are cast to BaseObject below, except PlainObject
                        // ones, which are tested first and take another path.
                        Vector objects = profile.getFields();
                        for (int i = 0; i < objects.size(); i++)
                        {
                            // Plain objects
                            if (objects.get(i) instanceof PlainObject)
                            {
                                // A PlainObject adds no row of its own. It adds the Send Queue row
                                // (id 7 under -1) instead, and no flag guards this, so each
                                // further PlainObject adds that row again.
                                if (DeviceVectors.findCustomName(id, -1, 7) != null) // Send
                                                                                 // Queue
                                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 7));
                                else
                                    this.customNames.add(new CustomName(id, -1, 7, idPrefix + " "
                                            + "{Send Queue}", "[" + this.sensor.getProfile() + "] "
                                            + profile.getShortName()
                                            + ", " + "Message waiting to be "
                                            + "sent"));
                            }
                            else
                            {
                                // Default name format: idPrefix, the multi-message number in
                                // brackets, the object id in parentheses, then the field
                                // description. Example: profile number 2, object id 5 and
                                // description Temperature give 0x01234567 [2] (5) Temperature.
                                name = idPrefix + " [" + profile.getMultiMessageCount() + "] ("
                                        + ((BaseObject)objects.get(i)).getId()
                                        + ") " + ((BaseObject)objects.get(i)).getDescription();
                                // The stored entry is looked up with the same key the default
                                // would use: sensor id, the profile's multi-message number and the
                                // field id.
                                if (DeviceVectors.findCustomName(id, profile.getMultiMessageCount(),
                                        ((BaseObject)objects.get(i)).getId()) != null)
                                    this.customNames.add(DeviceVectors.findCustomName(id, profile.getMultiMessageCount(),
                                            ((BaseObject)objects.get(i)).getId()));
                                else
                                    this.customNames.add(new CustomName(id, profile.getMultiMessageCount(),
                                            ((BaseObject)objects.get(i)).getId(), name, "["
                                                    + this.sensor.getProfile() + "] "
                                                    + profile.getShortName() + ", "
                                                    + ((BaseObject)objects.get(i)).getDescription()));
                            }
                            // Event rows are appended after the field row that triggers them.
                            // Order in customNames does not matter, because createTable sorts the
                            // list before showing it.
                            if (!heartbeat)// Heartbeat
                            {
                                heartbeat = true;
                                // The default description includes the short name of the profile
                                // that happened to be current at the first field.
                                if (DeviceVectors.findCustomName(id, -1, 1) != null)
                                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 1));
                                else
                                    this.customNames.add(new CustomName(id, -1, 1, idPrefix
                                            + " " + "{HeartBeat}", "["
                                            + this.sensor.getProfile() + "] "
                                            + profile.getShortName() + ", " + "Sensor heartbeat "
                                            + "check"));
                            }
                            if (!signalIncoming)// Signal incoming
                            {
                                signalIncoming = true;
                                if (DeviceVectors.findCustomName(id, -1, 2) != null)
                                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 2));
                                else
                                    this.customNames.add(new CustomName(id, -1, 2, idPrefix
                                            + " " + "{Signal}", "["
                                            + this.sensor.getProfile() + "] "
                                            + profile.getShortName() + ", " + "Signal"));
                            }
                            // The EEP input path also adds the manufacturer row (id 4), which F6
                            // and D5 inputs never get.
                            if (!setManufacturer)// Set Manufacturer
                            {
                                setManufacturer = true;
                                if (DeviceVectors.findCustomName(id, -1, 4) != null)
                                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 4));
                                else
                                    this.customNames.add(new CustomName(id, -1, 4, idPrefix
                                            + " " + "{Manufacturer}", "["
                                            + this.sensor.getProfile() + "] "
                                            + profile.getShortName() + ", " + "Manufacturer ID"));
                            }
                            // RSSI uses id 3 here, the same key as in the F6 and D5 input lists.
                            if (!setSignalStrength)// Set Signal Strength
                            {
                                setSignalStrength = true;
                                if (DeviceVectors.findCustomName(id, -1, 3) != null)
                                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 3));
                                else
                                    this.customNames.add(new CustomName(id, -1, 3, idPrefix + " "
                                            + "{RSSI}", "[" + this.sensor.getProfile() + "] "
                                            + profile.getShortName()
                                            + ", SignalStrength"));
                            }
                        }
                        // Asks for the profile after currentProfile, and its multi-message number
                        // becomes the new cursor. Example: starting at 1 and being handed profiles
                        // numbered 2 and then 3, the calls ask after 1, after 2 and after 3, and
                        // the walk stops when the third call returns null.
                        profile = DeviceVectors.findNextProfile(this.sensor.getProfile(), currentProfile, 1);
                        if (profile != null)
                            currentProfile = profile.getMultiMessageCount();
                    }
                }
            }
        }
        else
        {
            // Output
            if (this.sensor.getProfile().startsWith("F6"))
            {
                // F6-10-00
                if (this.sensor.getProfile().startsWith("F6-10-00"))
                {
                    // Output F6 lists repeat the input ones for object 1, but no event rows follow
                    // this chain.
                    name = "Window Handle";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));

                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " "
                                + "Handle Position", "[" + this.sensor.getProfile()
                                + "] " + "Window Handle"));
                }
                else if (this.sensor.getProfile().startsWith("F6-10-01"))// F6-10-01
                {
                    name = "Window Handle ERP2";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " "
                                + "Handle Position", "[" + this.sensor.getProfile()
                                + "] " + "Window Handle"));
                }
                else if (this.sensor.getProfile().startsWith("F6-01"))// F6-01-XX
                {
                    // The output side matches every F6-01 profile, wider than the input F6-01-01
                    // test.
                    name = "Push button";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                // F6-02-01 F6-02-02 F6-02-03
                else if (this.sensor.getProfile().startsWith("F6-02-01")
                        || this.sensor.getProfile().startsWith("F6-02-02")
                        || this.sensor.getProfile().startsWith("F6-02-03"))
                {
                    // Output rocker profiles get only object 1 and a single Rocker row (id 2), not
                    // one row per rocker as on the input side.
                    name = "Rocker Switch";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Rocker",
                                "[" + this.sensor.getProfile() + "] " + "Rocker"));
                }
                // F6-02-04, ERP2
                else if (this.sensor.getProfile().startsWith("F6-02-04"))
                {
                    name = "Rocker Switch, ERP2";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Rocker",
                                "[" + this.sensor.getProfile() + "] " + "Rocker"));
                }
                // F6-03xx
                else if (this.sensor.getProfile().startsWith("F6-03"))
                {
                    // F6-03 outputs use the same two-row list as the other output rocker branches.
                    name = "Rocker Switch";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Rocker",
                                "[" + this.sensor.getProfile() + "] " + "Rocker"));
                }
                // F6-04-01
                else if (this.sensor.getProfile().startsWith("F6-04-01"))
                {
                    // The key card, wind speed, leakage and smoke outputs repeat the input rows:
                    // object 1 and Status as object 2.
                    name = "KeyCard";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                // F6-04-02 ERP2
                else if (this.sensor.getProfile().startsWith("F6-04-02"))
                {
                    name = "KeyCard ERP2";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                // F6-05-00
                else if (this.sensor.getProfile().startsWith("F6-05-00"))
                {
                    name = "Wind Speed Threshold";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                // F6-05-01
                else if (this.sensor.getProfile().startsWith("F6-05-01"))
                {
                    name = "Liquid Leakage Sensor";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
                // F6-05-02
                else if (this.sensor.getProfile().startsWith("F6-05-02"))
                {
                    name = "Smoke Alarm";
                    if (DeviceVectors.findCustomName(id, 0, 1) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                    else
                        this.customNames.add(new CustomName(id, 0, 1,
                                idPrefix + " [0] (1) " + name, "["
                                        + this.sensor.getProfile() + "] "
                                        + name));
                    if (DeviceVectors.findCustomName(id, 0, 2) != null)
                        this.customNames.add(DeviceVectors.findCustomName(id, 0, 2));
                    else
                        this.customNames.add(new CustomName(id, 0, 2, idPrefix + " " + "Status",
                                "[" + this.sensor.getProfile() + "] " + "Status"));
                }
            }
            else if (this.sensor.getProfile().startsWith("D5")) // D5-XX-XX
            {
                // Single Input Contact
                name = "Single Input Contact";
                // Output D5 has only object 1 and no event rows.
                if (DeviceVectors.findCustomName(id, 0, 1) != null)
                    this.customNames.add(DeviceVectors.findCustomName(id, 0, 1));
                else
                    this.customNames.add(new CustomName(id, 0, 1,
                            idPrefix + " [0] (1) " + name, "["
                                    + this.sensor.getProfile() + "] "
                                    + name));
            }
            else if (this.sensor.getProfile().startsWith("A5")
                    || this.sensor.getProfile().startsWith("D2")
                    || this.sensor.getProfile().startsWith("D1"))
            {
                // A5 || D2 || D1
                int currentProfile = 0;
                int nextProfile = 0;
                currentProfile = DeviceVectors.getProfileMinimum(this.sensor.getProfile(), false);
                nextProfile = currentProfile;
                // First tries the profile at the minimum output number.
                ProfileDefinition profile = DeviceVectors.findProfileMatch(this.sensor.getProfile(), currentProfile, 2);
                // The output side falls back to the first output profile of the EEP instead. A
                // negative number from getLowestProfileIndex leaves profile null, so no rows are
                // added.
                if (profile == null)
                {
                    nextProfile = DeviceVectors.getLowestProfileIndex(this.sensor.getProfile(), 2);
                    if (nextProfile >= 0 && profile == null)
                    {
                        // currentProfile must follow the fallback number, so that findNextProfile
                        // steps on from the profile actually shown.
                        currentProfile = nextProfile;
                        profile = DeviceVectors.findProfileMatch(this.sensor.getProfile(), nextProfile, 2);
                    }
                }
                {
                    // Both flags are set on the first field only. The sending, message selector
                    // and manufacturer rows are therefore added once per EEP, from the first
                    // profile that has fields.
                    boolean setManufacturer = false;
                    boolean setRadioSignalType = false;

                    while (profile != null)
                    {
                        // Every element must be a BaseObject here. The output loop has no
                        // PlainObject test, so an element of any other type makes the cast throw
                        // ClassCastException.
                        Vector objects = profile.getFields();
                        for (int i = 0; i < objects.size(); i++)
                        {
                            // Same name format as on the input side: idPrefix [multi-message
                            // number] (object id) description.
                            name = idPrefix + " [" + profile.getMultiMessageCount()
                                    + "] (" + ((BaseObject)objects.get(i)).getId()
                                    + ") " + ((BaseObject)objects.get(i)).getDescription();
                            if (DeviceVectors.findCustomName(id, profile.getMultiMessageCount(),
                                    ((BaseObject)objects.get(i)).getId()) != null)
                                this.customNames.add(DeviceVectors.findCustomName(id, profile.getMultiMessageCount(),
                                        ((BaseObject)objects.get(i)).getId()));
                            else
                                this.customNames.add(new CustomName(id, profile.getMultiMessageCount(),
                                        ((BaseObject)objects.get(i)).getId(), name, "["
                                                + this.sensor.getProfile() + "] "
                                                + profile.getShortName() + ", "
                                                + ((BaseObject)objects.get(i)).getDescription()));
                            // Set Manufacturer
                            if (!setManufacturer)
                            {
                                setManufacturer = true;
                                // Set Radio Signal Type and Message Selector
                                if (!setRadioSignalType)
                                {
                                    // Sending flag row, id 5 under -1.
                                    setRadioSignalType = true;
                                    if (DeviceVectors.findCustomName(id, -1, 5) != null)
                                        this.customNames.add(DeviceVectors.findCustomName(id, -1, 5));
                                    else
                                        this.customNames.add(new CustomName(id, -1, 5, idPrefix
                                                + " " + "{Sending}", "["
                                                + this.sensor.getProfile() + "] "
                                                + profile.getShortName() + ", "
                                                + "Radio Signal Creation Flag"));
                                    // The message selector row (id 6) depends only on the profile
                                    // current at the first field. A later multi-message profile
                                    // does not add it, because the flag is already set.
                                    if (profile.isMultiMessage())
                                    {
                                        if (DeviceVectors.findCustomName(id, -1, 6) != null)
                                            this.customNames.add(DeviceVectors.findCustomName(id, -1, 6));
                                        else
                                            this.customNames.add(new CustomName(id, -1, 6, idPrefix
                                                    + " " + "{Msg.Selector}", "["
                                                    + this.sensor.getProfile() + "] "
                                                    + profile.getShortName() + ", "
                                                    + "Radio Signal Message ID Selector"));
                                    }
                                }
                                // Manufacturer row, id 4, with the same key as on the input side.
                                if (DeviceVectors.findCustomName(id, -1, 4) != null)
                                    this.customNames.add(DeviceVectors.findCustomName(id, -1, 4));
                                else
                                    this.customNames.add(new CustomName(id, -1, 4, idPrefix + " "
                                            + "{Manufacturer}", "["
                                            + this.sensor.getProfile() + "] "
                                            + profile.getShortName() + ", " + "Manufacturer ID"));
                            }
                        }
                        // Moves to the next output profile, with the same cursor rule as the input
                        // loop.
                        profile = DeviceVectors.findNextProfile(this.sensor.getProfile(), currentProfile, 2);
                        if (profile != null)
                            currentProfile = profile.getMultiMessageCount();
                    }
                }
            }
        }

        // Drawing
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Fixed size at the position given by AirConfig. Resizing is off, so the absolute bounds
        // below stay aligned with the frame.
        this.setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 750 + 12, 465);
        this.setResizable(false);
        this.contentPane = new JPanel();
        this.contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.setContentPane(this.contentPane);
        this.contentPane.setLayout(null);

        // Labels
        JLabel lblSensor = new JLabel(language.getProperty("SingleNameCreator.lblSensor"));
        // Each label text comes from the language Properties by key. A missing key makes
        // getProperty return null, and the label then shows no text.
        JLabel lblName = new JLabel(language.getProperty("SingleNameCreator.lblName"));
        JLabel lblLocation = new JLabel(language.getProperty("SingleNameCreator.lblLocation"));
        lblSensor.setBounds(10, 10, 80, 20);
        lblName.setBounds(10, 40, 80, 20);
        lblLocation.setBounds(10, 70, 80, 20);
        this.contentPane.add(lblSensor);
        this.contentPane.add(lblName);
        this.contentPane.add(lblLocation);

        // Text fields
        this.sensorInfoField = new JTextField("0x" + sensor.getIdString(false) + ", "
                + sensor.getProfile());
        // The shown id uses getIdString(false), while every lookup key in this class uses
        // getIdString(true).
        this.sensorInfoField.setBounds(90, 10, 200, 20);
        // Read only: this field shows the id and profile but does not edit them.
        this.sensorInfoField.setEditable(false);
        this.contentPane.add(this.sensorInfoField);

        // Set sensor name if available
        if (DeviceVectors.getSensorName(this.sensor.getIdString(true)) != null)
            this.sensorNameField = new JTextField(
                    DeviceVectors.getSensorName(this.sensor.getIdString(true)));
        else
            this.sensorNameField = new JTextField(sensor.getDisplayName());
        // The name field starts with the name stored in DeviceVectors under the sensor id if there
        // is one, otherwise with the sensor's display name.
        this.sensorNameField.setBounds(90, 40, 200, 20);
        this.contentPane.add(this.sensorNameField);

        // Location starts from the sensor's long description, the same property its focus handler
        // writes back.
        this.sensorLocationField = new JTextField(sensor.getLongDesc());
        this.sensorLocationField.setBounds(90, 70, 200, 20);
        this.contentPane.add(this.sensorLocationField);

        // Name
        this.sensorNameField.addFocusListener(new FocusListener()
        {
            // Runs when the user leaves the name field, including by clicking another control.
            @Override
            public final void focusLost(FocusEvent arg0)
            {
                // Acts only when the text differs from the sensor's current name. Every entry,
                // including defaults never stored before, then gets the new sensor name and is
                // passed to addCustomName. Table cell text is not touched here.
                if (!frame.sensor.getDisplayName().equals(
                        frame.sensorNameField.getText()))
                {
                    // The new name is written with setShortDesc, while the test above compares it
                    // with getDisplayName.
                    frame.sensor.setShortDesc(frame.sensorNameField.getText());
                    for (int i = 0; i < frame.customNames.size(); i++)
                    {
                        // Set sensor name
                        frame.customNames.get(i).setSensorName(
                                frame.sensorNameField.getText());
                        // Update name
                        DeviceVectors.addCustomName((frame.customNames.get(i)));
                    }
                }
            }

            // FocusListener needs both methods; nothing happens when focus arrives.
            @Override
            public final void focusGained(FocusEvent arg0)
            {
            }
        });
        // Location
        this.sensorLocationField
                .addFocusListener(new FocusListener()
                {
                    @Override
                    public final void focusLost(
                            FocusEvent arg0)
                    {
                        // Writes the location only when it changed. The entries and the table are
                        // not touched by a location change.
                        if (!frame.sensor.getLongDesc().equals(
                                frame.sensorLocationField.getText()))
                            frame.sensor.setLongDesc(frame.sensorLocationField
                                    .getText());
                    }

                    @Override
                    public final void focusGained(
                            FocusEvent arg0)
                    {
                    }
                });

        // Close stops any cell edit in progress before disposing of the window.
        JButton btnClose = new JButton(language.getProperty("SingleNameCreator.btnClose"));
        btnClose.setActionCommand("close");
        btnClose.addActionListener(this);
        // The icon file name is itself looked up in the language Properties.
        btnClose.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Close"))));
        btnClose.setBounds(657, 50, 89, 40);
        this.contentPane.add(btnClose);

        // //////////////////////////////////////////
        // Quick edit text field
        // //////////////////////////////////////////
        quickEditField = new JTextField();
        quickEditField.setBounds(377, 40, 200, 20);
        this.contentPane.add(quickEditField);

        // Quick Edit Label
        JLabel lblQuickEdit = new JLabel(language.getProperty("SingleNameCreator.lblQuickEdit"));
        lblQuickEdit.setBounds(377, 13, 71, 20);
        this.contentPane.add(lblQuickEdit);
        // Quick Edit Left
        JButton btnLeft = new JButton(language.getProperty("SingleNameCreator.btnLeft"));
        // Left, Right and undo act on the column chosen by the radio buttons; actionPerformed
        // handles all three.
        btnLeft.setActionCommand("left");
        btnLeft.addActionListener(this);
        btnLeft.setBounds(377, 69, 85, 20);
        this.contentPane.add(btnLeft);
        // Quick Edit Right
        JButton btnRight = new JButton(language.getProperty("SingleNameCreator.btnRight"));
        btnRight.setActionCommand("right");
        btnRight.addActionListener(this);
        btnRight.setBounds(462, 69, 85, 20);
        this.contentPane.add(btnRight);

        // //////////////////////////////////////////
        // Radio buttons
        // //////////////////////////////////////////
        nameRadio = new JRadioButton(language.getProperty("SingleNameCreator.rdbtnName"));
        nameRadio.setBounds(454, 13, 67, 23);
        this.contentPane.add(nameRadio);
        descRadio = new JRadioButton(language.getProperty("SingleNameCreator.rdbtnDesc"));
        descRadio.setBounds(523, 13, 67, 23);
        this.contentPane.add(descRadio);

        // The ButtonGroup keeps exactly one of name and description selected. Name is selected at
        // start, so quick edit acts on column 0 until the user switches.
        ButtonGroup group = new ButtonGroup();
        group.add(nameRadio);
        group.add(descRadio);

        nameRadio.setSelected(true);

        // Undo shows only an icon, with no text.
        JButton btnUndo = new JButton("");
        btnUndo.setIcon(new ImageIcon(SensorIcons.getIcon("Undo.png")));
        btnUndo.setActionCommand("undo");
        btnUndo.addActionListener(this);
        btnUndo.setBounds(547, 69, 30, 20);
        this.contentPane.add(btnUndo);

        // //////////////////////////////////////////
        // TABLE
        // //////////////////////////////////////////

        createTable();
    }

    /**
     * Builds the table from customNames. It sorts the list, copies each entry's name and
     * description into the first two columns, and puts the entry and the device into the last two.
     * It must run after the constructor has added every row.
     */
    private void createTable()
    {
        // Table model
        String[] columnNames =
            {
                language.getProperty("SingleNameCreator.ColumnName.Name"),
                language.getProperty("SingleNameCreator.ColumnName.Description"),
                "objectCN",
                "objectEBOX"
            };

        // Four cells per entry. An empty list gives a table with headers and no rows.
        Object[][] rowData = new Object[this.customNames.size()][4];
        int i;

        // Sorts customNames in place by CustomName's own ordering, so the table rows start in the
        // same order that the name field's focus handler later walks.
        Collections.sort(this.customNames);

        for (i = 0; i < this.customNames.size(); i++)
        {
            // Cells 0 and 1 hold the strings that getName and getDescription return at build time.
            rowData[i][0] = this.customNames.get(i).getName();
            rowData[i][1] = this.customNames.get(i).getDescription();

            // Column 2 keeps the CustomName object itself and column 3 the device, so each row
            // carries its backing entry next to the visible text.
            rowData[i][2] = this.customNames.get(i);
            rowData[i][3] = this.ebox;

        }
        final NameTableModel myModel = new NameTableModel(rowData, columnNames);
        this.table = new JTable(myModel);
        // Clicking a header sorts the view, so view and model row order can differ. The
        // right-click handler converts its row index, while the quick edit loops address model
        // rows directly.
        this.table.setAutoCreateRowSorter(true);
        this.table.setCellSelectionEnabled(true);

        // Set selection mode
        final ListSelectionModel selectionModel = table.getSelectionModel();
        // Only one cell at a time can be selected.
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        this.table.addMouseListener(new MouseAdapter()
        {
            // A right press clears the cell under the pointer in the model, then opens the same
            // view cell for editing, so the editor starts on empty text. Other buttons are left to
            // the table's own handling.
            @Override
            public final void mousePressed(MouseEvent me)
            {
                int column, row;
                JTable table = (JTable) me.getSource();
                Point p = me.getPoint();
                // rowAtPoint and columnAtPoint give view indices.
                row = table.rowAtPoint(p);
                column = table.columnAtPoint(p);
                // Right button
                if (me.getButton() == 3)
                {
                    // Wipe cell content
                    table.getModel().setValueAt("", table.convertRowIndexToModel(row), column);
                    // Start editing this cell
                    table.editCellAt(row, column);
                }
            }
        });

        // Guard that keeps a single scroll pane. If createTable ran again, only the viewport view
        // would change to the new table.
        if (scrollPane == null)
        {
            scrollPane = new JScrollPane();

            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            // The pane spans x 10 to 736 and y 103 to 426, below the sensor fields and the quick
            // edit controls.
            scrollPane.setBounds(10, 103, 736 - 10, 323);
            this.contentPane.add(scrollPane);
        }

        scrollPane.setViewportView(table);
    }

    /**
     * Dispatches on the action command set on each button. The four counters record how many
     * characters Left and Right have added to each column since its last undo, and undo cuts that
     * count off every cell of the selected column.
     */
    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        // Switch on strings; a command that matches no case does nothing.
        switch (arg0.getActionCommand())
        {
            case "close":
                try
                {
                    // Commits an open cell edit before closing. When no cell is being edited,
                    // getCellEditor returns null and this call throws; the empty catch lets
                    // closing go ahead either way.
                    table.getCellEditor().stopCellEditing();
                }
                catch (@SuppressWarnings("unused") Exception e)
                {
                }
                // Releases the window, the same action that DISPOSE_ON_CLOSE gives its own close
                // box.
                this.dispose();
                break;
            case "left":
                // Prepends the quick edit text to every model row of the chosen column. The loop
                // bound is the view row count, which equals the model count because no filter is
                // set here. Example: Lab- on the name Sensor1 gives Lab-Sensor1 and adds 4 to
                // namePrefixLength. An empty field changes nothing and adds 0.
                for (int i = 0; i < table.getRowCount(); i++)
                    if (this.nameRadio.isSelected())
                        table.getModel().setValueAt(quickEditField.getText()
                                + table.getModel().getValueAt(i, 0), i, 0);
                    else
                        table.getModel().setValueAt(quickEditField.getText()
                                + table.getModel().getValueAt(i, 1), i, 1);
                
                // Increase prefix length
                if (this.nameRadio.isSelected())
                    namePrefixLength += quickEditField.getText().length();
                else
                    descPrefixLength += quickEditField.getText().length();
                // Clicks add up: Lab- twice gives Lab-Lab-Sensor1 and a prefix count of 8.
                break;
            case "right":
                // Appends the quick edit text to every model row of the chosen column. Example: _1
                // on Sensor1 gives Sensor1_1 and adds 2 to nameSuffixLength; a second click gives
                // Sensor1_1_1 and a count of 4.
                for (int i = 0; i < table.getRowCount(); i++)
                    if (this.nameRadio.isSelected())
                        table.getModel().setValueAt(table.getModel().getValueAt(i,
                                0)
                                + quickEditField.getText(), i, 0);
                    else
                        table.getModel().setValueAt(table.getModel().getValueAt(i,
                                1)
                                + quickEditField.getText(), i, 1);

                // Increase suffix length
                if (this.nameRadio.isSelected())
                    nameSuffixLength += quickEditField.getText().length();
                else
                    descSuffixLength += quickEditField.getText().length();
                break;
            // Undo removes all quick edits on the selected column since its last undo, not only
            // the latest click. Example: Left with A- then Right with _1 on X gives A-X_1, with
            // both counters at 2. Undo cuts two characters from the front to get X_1, then two
            // from the end to get X, and sets both counters to 0.
            case "undo":
                // Undo name
                if (this.nameRadio.isSelected())
                {
                    // Remove prefix
                    if (namePrefixLength > 0)
                        for (int i = 0; i < table.getRowCount(); i++)
                        {
                            // Undo cuts by count, not by matching text. It assumes every cell
                            // still begins with the whole prefix added since the last undo. A cell
                            // edited by hand in between loses the wrong characters, and one
                            // shorter than the count, such as a cell wiped by a right click, is
                            // left as it is.
                            String text = (String) table.getModel().getValueAt(i, 0);                           
                            // A cell exactly as long as the count becomes empty.
                            if (text.length() >= namePrefixLength)
                                table.getModel().setValueAt(
                                        text.substring(namePrefixLength), i, 0);
                        }
                    // Remove suffix
                    if (nameSuffixLength > 0)
                        for (int i = 0; i < table.getRowCount(); i++)
                        {
                            // The suffix cut works on the text already shortened by the prefix
                            // step above.
                            String text = (String) table.getModel().getValueAt(i, 0);
                            // Cells shorter than the suffix count are left whole.
                            if (text.length() >= nameSuffixLength)
                                table.getModel().setValueAt(
                                    text.substring(0, text.length()
                                    - nameSuffixLength), i, 0);
                        }
                    // Reset
                    namePrefixLength = 0;
                    // Only the selected column's counters reset. The other column keeps its counts
                    // for its own undo later.
                    nameSuffixLength = 0;
                }
                // Undo description
                else
                {
                    // Remove prefix
                    if (descPrefixLength > 0)
                        for (int i = 0; i < table.getRowCount(); i++){
                            // Description undo repeats the same steps on column 1, with its own
                            // two counters.
                            String text = (String) table.getModel().getValueAt(i, 1);

                            if (text.length() >= descPrefixLength)
                                table.getModel().setValueAt(
                                        text.substring(descPrefixLength), i, 1);
                        }
                    // Remove suffix
                    if (descSuffixLength > 0)
                        for (int i = 0; i < table.getRowCount(); i++)
                        {
                            String text = (String) table.getModel().getValueAt(i, 1);

                            // As for names, a cell shorter than the count is left whole, and one
                            // of equal length becomes empty.
                            if (text.length() >= descSuffixLength)
                                table.getModel().setValueAt(
                                        text.substring(0, text.length()
                                        - descSuffixLength), i, 1);
                        }
                    // Reset
                    descPrefixLength = 0;
                    // Resetting both description counters means a second undo without new quick
                    // edits changes nothing.
                    descSuffixLength = 0;
                }
                break;
        }
    }

}
