/*
 * Builds and drives a three-tab Swing editor for a TkoJoyDevice. The Generic tab holds type
 * selection, firmware keys, CSV load/save and control buttons, the Settings tab hosts an
 * AirConfigPanel, and the Sensors tab lists learned sensors. save() pushes the device into the
 * widgets and reset() pulls widget values back into the device, so callers pair them around any
 * change of device. The device sits in a static field shared by every instance, and
 * actionPerformed routes button and combo commands to it. setValue2 is the entry point: it can
 * write back the old device, then loads and shows the new one.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JoyPane implements TabbedWindow, ActionListener, DocumentListener {

    /**
     * Static and read once when the class loads; load() reads it again from AirConfig.
     */
    private static Properties language = AirConfig.getLanguage();
    private SensorListPanel sensorPane;
    private JScrollPane sensorScroll;
    private JTabbedPane tabs;
    /**
     * Static, so all JoyPane instances share one device. It is null until setValue2 runs, and
     * save(), reset() and setEditable2 do nothing while it is null.
     */
    private static TkoJoyDevice device = null;
    private JButton identButton;
    private JButton onButton;
    private JButton offButton;
    private JButton downButton;
    private JButton upButton;
    private JLabel sensorsLabel;
    private JPasswordField key1Field;
    private JPasswordField key2Field;
    private JPasswordField key3Field;
    private JTextField firmwareVersionField;
    private JTextField identValueField;
    /**
     * Both colours are read from AirConfig once per instance and used only to paint the read-only
     * firmware version field.
     */
    private Color backgroundColor = AirConfig.getColor("mes.firmware.background");
    private Color foregroundColor = AirConfig.getColor("mes.firmware.foreground");
    private JLabel key1Label;
    private JLabel key3Label;
    private JLabel key2Label;
    private JPanel genericPanel;
    private JPanel settingsPanel;
    private JPanel sensorsPanel;
    private JPanel firmwarePanel;
    private JPanel controlPanel;
    /**
     * Settings-tab panel: reset() builds a fresh device from it and save() loads the current
     * device back into it.
     */
    private AirConfigPanel sensorList = new AirConfigPanel();
    /**
     * Holds 11 type entries, and the selected index is stored as the device's sensor count.
     */
    private JComboBox<String> typeCombo;

    /**
     * Every panel uses a null layout with fixed bounds. The control buttons, the ident field and
     * the up/down buttons start disabled, and save() enables them once it gets a device whose
     * EnOcean ID is not -1.
     */
    public JoyPane() {
        tabs = new JTabbedPane(JTabbedPane.TOP);
        tabs.setBounds(5, 5, 430, 627);
        sensorsPanel = new JPanel();
        sensorPane = new SensorListPanel(412);
        sensorScroll = sensorPane.getScrollPane();
        // The sensor list starts disabled and refuses drops until save() sees a device with an
        // EnOcean ID.
        sensorScroll.setEnabled(false);
        sensorPane.setDropEnabled(false);
        sensorScroll.setToolTipText(language.getProperty("TKO_JoyPane.sensorPane.Tooltip"));
        sensorScroll.setBounds(10, 41, 376, 551);
        sensorsPanel.add(sensorScroll);
        genericPanel = new JPanel();
        genericPanel.setLayout(null);
        settingsPanel = new JPanel();
        controlPanel = new JPanel();
        controlPanel.setToolTipText(language.getProperty("TKO_JoyPane.panel_Control.Tooltip"));
        controlPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_JoyPane.panel_Control"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        controlPanel.setLayout(null);
        controlPanel.setBounds(0, 470, 425, 115);
        genericPanel.add(controlPanel);
        identButton = new JButton(language.getProperty("TKO_JoyPane.button_Ident"));
        identButton.setToolTipText(language.getProperty("TKO_JoyPane.button_Ident.Tooltip"));
        identButton.setBounds(253, 68, 100, 30);
        controlPanel.add(identButton);
        identButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident"))));
        this.identButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident_h"))));
        identButton.setEnabled(false);
        identButton.setActionCommand("blink");
        onButton = new JButton(language.getProperty("TKO_JoyPane.button_On"));
        onButton.setToolTipText(language.getProperty("TKO_JoyPane.button_On.Tooltip"));
        onButton.setBounds(10, 30, 100, 30);
        controlPanel.add(onButton);
        onButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on"))));
        onButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on_h"))));
        onButton.setEnabled(false);
        onButton.setActionCommand("on");
        onButton.addActionListener(this);
        offButton = new JButton(language.getProperty("TKO_JoyPane.button_Off"));
        offButton.setToolTipText(language.getProperty("TKO_JoyPane.button_Off.Tooltip"));
        offButton.setBounds(10, 70, 100, 30);
        controlPanel.add(offButton);
        offButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_off"))));
        offButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_off_h"))));
        offButton.setEnabled(false);
        offButton.setActionCommand("off");
        offButton.addActionListener(this);
        identValueField = new JTextField();
        identValueField.setToolTipText(language.getProperty("TKO_JoyPane.input_IdentValue.Tooltip"));
        identValueField.setBounds(363, 68, 40, 30);
        controlPanel.add(identValueField);
        identValueField.setColumns(10);
        // Initial document for the ident field; save() replaces it with a LimitedNumberDocument(3,
        // 255, 0) when it enables the field.
        identValueField.setDocument(new LimitedNumberDocument(2, 99, 0));
        identValueField.setHorizontalAlignment(SwingConstants.CENTER);
        firmwarePanel = new JPanel();
        firmwarePanel.setToolTipText(language.getProperty("TKO_JoyPane.panel_Firmware.Tooltip"));
        firmwarePanel.setBorder(new TitledBorder(null, language.getProperty("TKO_JoyPane.panel_Firmware"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        firmwarePanel.setLayout(null);
        firmwarePanel.setBounds(0, 11, 425, 290);
        genericPanel.add(firmwarePanel);
        key1Field = new JPasswordField();
        key1Field.setToolTipText(language.getProperty("TKO_JoyPane.input_Key1"));
        key1Field.setBounds(204, 209, 56, 30);
        firmwarePanel.add(key1Field);
        key1Field.setColumns(10);
        // Password fields mask the three key values. Each one gets its own
        // LimitedNumberDocument(3, 255, 0), so the document and its text belong to that field
        // alone.
        key1Field.setDocument(new LimitedNumberDocument(3, 255, 0));
        key1Field.setHorizontalAlignment(SwingConstants.CENTER);
        key2Field = new JPasswordField();
        key2Field.setToolTipText(language.getProperty("TKO_JoyPane.input_Key2"));
        key2Field.setBounds(274, 209, 56, 30);
        firmwarePanel.add(key2Field);
        key2Field.setColumns(10);
        key2Field.setDocument(new LimitedNumberDocument(3, 255, 0));
        key2Field.setHorizontalAlignment(SwingConstants.CENTER);
        key3Field = new JPasswordField();
        key3Field.setToolTipText(language.getProperty("TKO_JoyPane.input_Key3"));
        key3Field.setBounds(344, 209, 56, 30);
        firmwarePanel.add(key3Field);
        key3Field.setColumns(10);
        key3Field.setDocument(new LimitedNumberDocument(3, 255, 0));
        key3Field.setHorizontalAlignment(SwingConstants.CENTER);
        firmwareVersionField = new JTextField();
        firmwareVersionField.setBounds(204, 109, 196, 30);
        firmwarePanel.add(firmwareVersionField);
        firmwareVersionField.setColumns(10);
        // Display only: it is unfocusable and uneditable, and save() fills it from
        // device.getVersionString().
        firmwareVersionField.setFocusable(false);

        firmwareVersionField.setBackground(backgroundColor);
        firmwareVersionField.setForeground(foregroundColor);

        firmwareVersionField.setEditable(false);
        firmwareVersionField.setHorizontalAlignment(SwingConstants.CENTER);
        key1Label = new JLabel(language.getProperty("TKO_JoyPane.label_Key1"));
        key1Label.setHorizontalAlignment(SwingConstants.CENTER);
        key1Label.setBounds(204, 194, 56, 14);
        firmwarePanel.add(key1Label);
        key2Label = new JLabel(language.getProperty("TKO_JoyPane.label_Key2"));
        key2Label.setHorizontalAlignment(SwingConstants.CENTER);
        key2Label.setBounds(274, 194, 56, 14);
        firmwarePanel.add(key2Label);
        key3Label = new JLabel(language.getProperty("TKO_JoyPane.label_Key3"));
        key3Label.setHorizontalAlignment(SwingConstants.CENTER);
        key3Label.setBounds(344, 194, 56, 14);
        firmwarePanel.add(key3Label);
        JLabel versionLabel;
        (versionLabel = new JLabel(language.getProperty("TKO_JoyPane.label_FirmwareVersion"))).setHorizontalAlignment(SwingConstants.RIGHT);
        versionLabel.setBounds(10, 117, 170, 14);
        firmwarePanel.add(versionLabel);
        final JLabel keysLabel;
        (keysLabel = new JLabel(language.getProperty("TKO_JoyPane.label_ConfigKeys"))).setHorizontalAlignment(SwingConstants.RIGHT);
        keysLabel.setBounds(10, 217, 170, 14);
        firmwarePanel.add(keysLabel);
        this.typeCombo = new JComboBox<>();
        ((JLabel) this.typeCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        // Adds language keys TKO_JoyPane.Types.0 to Types.10, 11 entries, so the entry at index i
        // stands for sensor count i.
        for (int i = 0; i < 11; ++i) {
            this.typeCombo.addItem(language.getProperty("TKO_JoyPane.Types." + i));
        }
        // JComboBox fires its action event on programmatic setSelectedIndex calls as well as on
        // user picks. That is why setValue2 detaches this listener while it sets the index.
        this.typeCombo.setActionCommand("equip");
        this.typeCombo.addActionListener(this);
        this.typeCombo.setBounds(20, 39, 380, 30);
        firmwarePanel.add(this.typeCombo);
        JLabel typeLabel;
        (typeLabel = new JLabel(language.getProperty("TKO_JoyPane.Types.Label"))).setHorizontalAlignment(SwingConstants.LEFT);
        typeLabel.setBounds(20, 22, 170, 14);
        firmwarePanel.add(typeLabel);
        identButton.addActionListener(this);
        upButton = new JButton("");
        upButton.setBounds(390, 171, 30, 110);
        upButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_up"))));
        upButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_up_h"))));
        upButton.setEnabled(false);
        upButton.setActionCommand("up");
        upButton.addActionListener(this);
        // A null layout lets the up and down buttons sit at fixed spots beside the scrolled sensor
        // list.
        sensorsPanel.setLayout(null);
        sensorsPanel.add(upButton);
        downButton = new JButton("");
        downButton.setBounds(390, 311, 30, 110);
        downButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Down"))));
        downButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Down_h"))));
        downButton.setEnabled(false);
        downButton.setActionCommand("down");
        downButton.addActionListener(this);
        sensorsPanel.add(downButton);
        sensorsLabel = new JLabel(language.getProperty("TKO_JoyPane.label_SensorsLearned"));
        sensorsLabel.setBounds(12, 15, 272, 14);
        sensorsPanel.add(sensorsLabel);
        // Tabs are added in the order Generic, Settings, Sensors, so they get indices 0, 1 and 2.
        tabs.addTab(language.getProperty("TKO_JoyPane.Panels.Generic"), null, genericPanel, null);
        final JPanel csvPanel;
        (csvPanel = new JPanel()).setLayout(null);
        csvPanel.setToolTipText(null);
        csvPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_JoyPane.panel_CSV"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        // The Generic tab stacks three panels vertically: firmware at y 11 (height 290), CSV at y
        // 323 and control at y 470 (height 115 each).
        csvPanel.setBounds(0, 323, 425, 115);
        genericPanel.add(csvPanel);
        final JButton loadButton;
        (loadButton = new JButton(language.getProperty("TKO_JoyPane.panel_CSV.btn_Load"))).setIcon(new ImageIcon(SensorIcons.getIcon("btn_load35.png")));
        loadButton.setHorizontalAlignment(SwingConstants.LEFT);
        loadButton.setActionCommand("loadCSV");
        loadButton.addActionListener(this);
        loadButton.setBounds(188, 40, 100, 50);
        csvPanel.add(loadButton);
        final JButton saveButton;
        (saveButton = new JButton(language.getProperty("TKO_JoyPane.panel_CSV.btn_Save"))).setIcon(new ImageIcon(SensorIcons.getIcon("btn_save35.png")));
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setActionCommand("saveCSV");
        saveButton.addActionListener(this);
        saveButton.setBounds(300, 40, 100, 50);
        csvPanel.add(saveButton);
        tabs.addTab(language.getProperty("TKO_JoyPane.Panels.Settings"), null, settingsPanel, null);
        tabs.addTab(language.getProperty("TKO_JoyPane.Panels.Sensors"), null, sensorsPanel, null);
        settingsPanel.setLayout(null);
        JScrollPane settingsScroll;
        (settingsScroll = new JScrollPane(sensorList)).setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        settingsScroll.setBounds(10, 11, 405, 577);
        settingsPanel.add(settingsScroll);
    }

    @Override
    public final JTabbedPane getTabbedPane() {
        // Returns the one tabbed pane built in the constructor; the host window embeds this
        // instead of the JoyPane itself.
        return tabs;
    }

    @Override
    public final void setValue2(Object value, boolean saveFirst) {
        // With saveFirst set, reset() writes the on-screen edits into the device still held before
        // the new one replaces it.
        if (saveFirst) {
            this.reset();
        }
        // The value must be a non-null TkoJoyDevice: the cast rejects other types, and
        // getSensorCount below dereferences it.
        device = (TkoJoyDevice) value;
        // The listener is detached here so "equip" does not run save() in addition to the save()
        // below.
        this.typeCombo.removeActionListener(this);
        try {
            // The sensor count must be between 0 and 10. JComboBox throws IllegalArgumentException
            // for any index outside its 11 entries, and in that case save() is skipped.
            this.typeCombo.setSelectedIndex(device.getSensorCount());
            this.save();
        } finally {
            // Runs in finally, so the "equip" listener is attached again even when
            // setSelectedIndex or save() throws.
            this.typeCombo.addActionListener(this);
        }
    }

    @Override
	public void actionPerformed(ActionEvent ev) {
        // Each command string matches one set with setActionCommand in the constructor; any other
        // command falls through and does nothing.
        switch (ev.getActionCommand()) {
            case "blink": {
                // The ident value is optional. For example, text "3" gives setSignalStrength(3)
                // and then setHeartBeatState(170), while an empty field sends only the heartbeat
                // state.
                if (!identValueField.getText().isEmpty()) {
                    device.setSignalStrength(Integer.parseInt(identValueField.getText()));
                }
                device.setHeartBeatState(170);
                break;
            }
            case "up": {
                // The sensor list moves its selected entry; the up and down buttons are enabled
                // only after save() has loaded a device with an EnOcean ID.
                sensorPane.moveUp(sensorPane.getSelectedIndex());
                break;
            }
            case "down": {
                sensorPane.moveDown(sensorPane.getSelectedIndex());
                break;
            }
            case "equip": {
                // Stores the combo index as the sensor count, so picking the fifth entry stores 4.
                // save() then shows the device again.
                device.setSensorCount(typeCombo.getSelectedIndex());
                this.save();
                break;
            }
            case "on": {
                // The on and off buttons send heartbeat states 2 and 3; they take no value from
                // the ident field.
                device.setHeartBeatState(2);
                break;
            }
            case "off": {
                device.setHeartBeatState(3);
                break;
            }
            case "loadCSV": {
                final String newfileName;
                // A null or empty path means the dialog was cancelled, and nothing changes. A
                // successful load is shown through save(); a failed one shows an error dialog and
                // leaves the widgets as they were.
                if ((newfileName = FileDialogs.getCsvOpenPath()) != null && !newfileName.equals("")) {
                    if (device.loadFromFile(newfileName)) {
                        this.save();
                    } else {
                        JOptionPane.showMessageDialog(null, language.getProperty("TKO_JoyPane.panel_CSV.Error.Load"), language.getProperty("TKO_JoyPane.panel_CSV.Error.Title"), JOptionPane.ERROR_MESSAGE);
                    }
                }
                break;
            }
            case "saveCSV": {
                String newfileName;
                if ((newfileName = FileDialogs.getCsvSavePath()) != null) {
                    // reset() runs first so the file gets the current on-screen keys, settings and
                    // learned sensors rather than the last loaded state.
                    this.reset();
                    if (!device.saveToFile(newfileName)) {
                        JOptionPane.showMessageDialog(null, language.getProperty("TKO_JoyPane.panel_CSV.Error.Save"), language.getProperty("TKO_JoyPane.panel_CSV.Error.Title"), JOptionPane.ERROR_MESSAGE);
                    }
                }
                break;
            }
        }
    }

    @Override
	public final void reset() {
        // Without a device there is nothing to write back, so the method returns at once.
        if (device != null) {
            // This replaces the shared device object with one built from the Settings panel, so
            // the setters below write to that new object.
            device = this.sensorList.buildDevice();
            try {
                // Key 1 goes to the org byte, key 2 to the sensor type and key 3 to the channel. A
                // key that fails to parse, such as an empty field, ends the try, so the keys after
                // it keep the values buildDevice gave.
                device.setOrgByte(Integer.parseInt(key1Field.getText()));
                device.setSensorType(Integer.parseInt(key2Field.getText()));
                device.setChannel(Integer.parseInt(key3Field.getText()));
            } catch (Exception e) {}
            // This runs outside the try, so the learned sensors from the Sensors tab are always
            // copied, even after a key fails to parse.
            device.setLearnedDevices(sensorPane.getSensors());
        }
    }

    @Override
	public final void save() {
        // save() needs a device; without one the widgets are left as they are.
        if (device != null) {
            sensorPane.setGateway(device);
            // Only a device whose EnOcean ID is not -1 gets the sensor list, drops, allowed EEP
            // types, up/down, ident, on and off enabled.
            if (device.getEnoceanID() != -1L) {
                sensorScroll.setEnabled(true);
                sensorPane.setDropEnabled(true);
                sensorPane.setAllowedTypes(device.getEepTypes());
                upButton.setEnabled(true);
                downButton.setEnabled(true);
                identButton.setEnabled(true);
                onButton.setEnabled(true);
                offButton.setEnabled(true);
                identValueField.setEnabled(true);
                // Setting a new document clears the field, and its text is then reset to "3" on
                // every save() of a device with an ID.
                identValueField.setDocument(new LimitedNumberDocument(3, 255, 0));
                identValueField.setText("3");
            } else {
                sensorScroll.setEnabled(false);
                sensorPane.setDropEnabled(false);
                // An empty array stops the sensor list from accepting any EEP type while the
                // device has no ID.
                sensorPane.setAllowedTypes(new String[0]);
                upButton.setEnabled(false);
                downButton.setEnabled(false);
                identButton.setEnabled(false);
                onButton.setEnabled(false);
                offButton.setEnabled(false);
                identValueField.setEnabled(false);
            }
            // The version, learned sensors and keys are shown whether or not the device has an ID.
            firmwareVersionField.setText(device.getVersionString());
            sensorPane.setSensors(device.getLearnedDevices());
            // key values are shown zero-padded to three digits
            String page;
            // Left-pads with zeros to three characters. For example, org byte 7 becomes "7", then
            // "07", then "007"; 255 stays "255".
            for (page = Integer.toString(device.getOrgByte()); page.length() < 3; page = "0" + page) {}
            key1Field.setText(page);
            for (page = Integer.toString(device.getSensorType()); page.length() < 3; page = "0" + page) {}
            key2Field.setText(page);
            for (page = Integer.toString(device.getChannel()); page.length() < 3; page = "0" + page) {}
            key3Field.setText(page);
            // Only device profiles 1584 and 1552 load straight away. Any other profile needs the
            // user to agree to reset it to 1584.
            if (device.getDeviceProfile() != 1584 && device.getDeviceProfile() != 1552) {
                // If the user answers no, the type combo, the Settings panel and the
                // learned-sensor count label keep their previous contents.
                if (JOptionPane.showConfirmDialog(null, language.getProperty("TKO_JoyPane.InvalidJoy.Text"), language.getProperty("TKO_JoyPane.InvalidJoy.Title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    typeCombo.setSelectedIndex(device.getSensorCount());
                    device.resetDeviceProfile(1584);
                    this.sensorList.loadDevice(device);
                    this.close();
                }
            } else {
                typeCombo.setSelectedIndex(device.getSensorCount());
                this.sensorList.loadDevice(device);
                this.close();
            }
        }
    }

    @Override
	public void changedUpdate(DocumentEvent arg0) {
    }

    @Override
	public void insertUpdate(DocumentEvent arg0) {
    }

    @Override
	public void removeUpdate(DocumentEvent arg0) {
    }

    @Override
	public final void setEditable2(boolean flag) {
        // Passes the flag to the device's auto-save flag; with no device loaded the call does
        // nothing.
        if (device != null) {
            device.setAutoSaveFlag(flag);
        }
    }

    @Override
	public final void load() {
        // Clears the shared device, so save(), reset() and setEditable2 do nothing until setValue2
        // supplies a new one. It also reloads the language properties.
        device = null;
        language = AirConfig.getLanguage();
    }

    @Override
	public final void close() {
        // Appends the learned-sensor count in parentheses to the label, so four learned sensors
        // give "<label text> (4)". It dereferences the device, and save() calls it only after its
        // null check.
        sensorsLabel.setText(language.getProperty("TKO_JoyPane.label_SensorsLearned") + " (" + device.getLearnedDevices().size() + ")");
    }

    @Override
	public final boolean isModified() {
        // Always true, so every caller treats this pane as changed.
        return true;
    }
}
