package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.SingleSensorConfig;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.HalfStepDocument;
import com.lanveza.util.LimitedDecimalDocument;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Serves as its own action and focus listener: buttons are told apart by the action command
 * strings set in the constructor, and focus events by comparing the event source with the field
 * references.
 */
public class DeviceConfigPanel2 implements TabbedWindow, ActionListener, FocusListener {

    /**
     * Every label, tooltip, combo entry, error message and icon file name is looked up here by
     * key. load() reloads it, but widgets built in the constructor keep the text they were given
     * then.
     */
    private static Properties language = AirConfig.getLanguage();

    private SensorListPanel sensorTable;
    private JScrollPane sensorScroll;
    private JTabbedPane tabbedPane;
    /**
     * Static, so all instances share it. It is null until setValue2 first runs and again after
     * load(); reset, saveSettings and setEditable2 test for null, while save and showSettings
     * expect it to be set.
     */
    private static SingleSensorConfig device = null;

    private JButton downButton;
    private JButton upButton;

    /**
     * Colours for the read-only firmware box, read from AirConfig by key when the panel is
     * created.
     */
    private Color firmwareBackground = AirConfig.getColor("mes.firmware.background");
    private Color firmwareForeground = AirConfig.getColor("mes.firmware.foreground");

    private JTextField identField;
    /**
     * These three masked fields show the device's org byte, sensor type and channel, zero-padded
     * to three digits by save(), and reset() parses them back.
     */
    private JPasswordField key1Field;
    private JPasswordField key2Field;
    private JPasswordField key3Field;
    private JTextField firmwareField;
    private JButton learnButton;
    private JButton identButton;
    private JTextField baseSetpointField;
    private JTextField setpointOffsetField;
    private JTextField freezeProtField;
    private JTextField upperAvField;
    private JTextField lowerAvField;
    private JTextField pGainField;
    private JTextField iGainField;
    private JCheckBox heatingCheckBox;
    private JCheckBox coolingCheckBox;
    private JCheckBox invertChangeOverCheckBox;
    private JComboBox<String> typeCombo;
    private JComboBox<String> partyCombo;
    private JComboBox<String> sensorFailureCombo;
    private JComboBox<String> intervalCombo;
    private JTextField nightSetbackField;

    private JPanel sensorPanel;
    private JPanel settingsPanel;
    private JPanel configPanel;
    private JPanel firmwarePanel;
    private JPanel controlPanel;

    private JLabel lowerAvLabel;
    private JLabel upperAvLabel;

    private JTextField changeOverField;

    /**
     * Create the panel.
     */
    public DeviceConfigPanel2() {
        // Every container here uses a null layout, so each component appears only where its
        // setBounds call puts it; a component added without bounds has zero size and stays
        // invisible. Controls that act on a device start disabled, and save() enables them.
        tabbedPane = new JTabbedPane(SwingConstants.TOP);
        tabbedPane.setBounds(5, 5, 430, 627);

        // The sensor list starts locked, with scrolling disabled and drops refused; save() unlocks
        // it only for a device whose EnoceanID is not -1.
        sensorTable = new SensorListPanel(403);
        sensorScroll = sensorTable.getScrollPane();
        sensorScroll.setEnabled(false);
        sensorTable.setDropEnabled(false);
        sensorScroll.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.sensorPane.Tooltip"));
        sensorScroll.setBounds(10, 41, 376, 551);

        configPanel = new JPanel();
        // Tabs take their index from the order of addTab calls, so this configuration tab is index
        // 0 and the sensor tab added later is index 1.
        tabbedPane.addTab(language.getProperty("TKO_STCMSGSVRPane.configPane.Title"), null, configPanel, null);
        configPanel.setLayout(null);

        controlPanel = new JPanel();
        controlPanel.setLayout(null);
        controlPanel.setToolTipText(null);
        controlPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.genericPane.controlPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        // Inside the configuration tab the three titled panels are stacked by their bounds:
        // settings from y 10, firmware from y 363, control from y 455.
        controlPanel.setBounds(0, 455, 425, 117);
        configPanel.add(controlPanel);

        // The command string set below is what actionPerformed switches on; changing one side
        // without the other leaves the button doing nothing.
        identButton = new JButton(language.getProperty("TKO_STCMSGSVRPane.genericPane.controlPane.btn_ident.Title"));
        identButton.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.genericPane.controlPane.btn_ident.Tooltip"));
        identButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident"))));
        identButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident_h"))));
        identButton.setEnabled(false);
        identButton.setActionCommand("ident");
        identButton.addActionListener(this);
        identButton.setBounds(236, 70, 100, 30);
        controlPanel.add(identButton);

        learnButton = new JButton(language.getProperty("TKO_STCMSGSVRPane.genericPane.controlPane.btn_lrn.Title"));
        learnButton.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.genericPane.controlPane.btn_lrn.Tooltip"));
        learnButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_learn"))));
        learnButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_learn_h"))));
        learnButton.setEnabled(false);
        learnButton.setActionCommand("lrn");
        learnButton.addActionListener(this);
        learnButton.setBounds(10, 70, 100, 30);
        controlPanel.add(learnButton);

        identField = new JTextField();
        identField.setToolTipText(null);
        identField.setHorizontalAlignment(SwingConstants.CENTER);
        identField.setColumns(10);
        // This document is replaced in save() once a device with an EnoceanID other than -1 is
        // loaded, and setting a new document drops the field's current text before it is seeded
        // with 3.
        identField.setDocument(new LimitedNumberDocument(2, 99, 0));
        identField.setBounds(346, 70, 40, 30);
        identField.setEnabled(false);
        controlPanel.add(identField);

        firmwarePanel = new JPanel();
        firmwarePanel.setLayout(null);
        firmwarePanel.setToolTipText(null);
        firmwarePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.genericPane.firmwarePane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        firmwarePanel.setBounds(0, 363, 425, 81);
        configPanel.add(firmwarePanel);

        key1Field = new JPasswordField();
        key1Field.setHorizontalAlignment(SwingConstants.CENTER);
        key1Field.setColumns(10);
        key1Field.setBounds(95, 40, 45, 30);
        firmwarePanel.add(key1Field);

        key2Field = new JPasswordField();
        key2Field.setHorizontalAlignment(SwingConstants.CENTER);
        key2Field.setColumns(10);
        key2Field.setBounds(155, 40, 45, 30);
        firmwarePanel.add(key2Field);

        key3Field = new JPasswordField();
        key3Field.setHorizontalAlignment(SwingConstants.CENTER);
        key3Field.setColumns(10);
        key3Field.setBounds(215, 40, 45, 30);
        firmwarePanel.add(key3Field);

        // Display only: it cannot be edited or focused, and save() fills it from the device's
        // version string.
        firmwareField = new JTextField();
        firmwareField.setHorizontalAlignment(SwingConstants.CENTER);
        firmwareField.setBackground(firmwareBackground);
        firmwareField.setForeground(firmwareForeground);
        firmwareField.setFocusable(false);
        firmwareField.setEditable(false);
        firmwareField.setColumns(10);
        firmwareField.setBounds(285, 40, 100, 30);
        firmwarePanel.add(firmwareField);

        JLabel key1Label;
        key1Label = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.firmwarePane.lbl_key1"));
        key1Label.setBounds(95, 20, 46, 14);
        firmwarePanel.add(key1Label);

        JLabel key2Label;
        key2Label = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.firmwarePane.lbl_key2"));
        key2Label.setBounds(155, 20, 46, 14);
        firmwarePanel.add(key2Label);

        JLabel key3Label;
        key3Label = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.firmwarePane.lbl_key3"));
        key3Label.setBounds(215, 20, 46, 14);
        firmwarePanel.add(key3Label);

        sensorPanel = new JPanel();
        tabbedPane.addTab(language.getProperty("TKO_STCMSGSVRPane.sensorOnlyPane.Title"), null, sensorPanel, null);
        sensorPanel.setLayout(null);

        settingsPanel = new JPanel();
        settingsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        settingsPanel.setBounds(0, 10, 425, 342);
        configPanel.add(settingsPanel);
        settingsPanel.setLayout(null);

        typeCombo = new JComboBox<String>();
        typeCombo.setBounds(265, 15, 130, 20);
        // Index 0 is written as setPi(false) and any other index as setPi(true), and showSettings
        // selects index 1 for true, so the order of these two entries carries meaning.
        typeCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Type.0"));
        typeCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Type.1"));
        typeCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Type.Tooltip"));
        // The renderer's class depends on the look and feel, so centering is applied only when it
        // is a BasicComboBoxRenderer; otherwise the entries keep the renderer's own alignment. The
        // same check follows each combo below.
        ListCellRenderer lcr = typeCombo.getRenderer();
        if (lcr instanceof BasicComboBoxRenderer) {
            ((BasicComboBoxRenderer) lcr).setHorizontalAlignment(SwingConstants.CENTER);
        }
        settingsPanel.add(typeCombo);

        partyCombo = new JComboBox<String>();
        partyCombo.setBounds(265, 255, 130, 20);
        // The selected index, 0 to 6, is stored as the party value, and showSettings selects by
        // the stored number, so reordering or removing entries changes what is written.
        partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.0"));
        partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.1"));
        partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.2"));
        partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.3"));
        partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.4"));
        partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.5"));
        partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.6"));
        partyCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.Tooltip"));
        lcr = partyCombo.getRenderer();
        if (lcr instanceof BasicComboBoxRenderer) {
            ((BasicComboBoxRenderer) lcr).setHorizontalAlignment(SwingConstants.CENTER);
        }
        settingsPanel.add(partyCombo);


        // The first entry is a language string and the loop adds "0" to "100", giving 102 entries;
        // index k above 0 stands for the value k - 1, as saveSettings and showSettings assume.
        sensorFailureCombo = new JComboBox<String>();
        sensorFailureCombo.setBounds(265, 285, 130, 20);
        sensorFailureCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_SensorFailure.0"));
        sensorFailureCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_SensorFailure.Tooltip"));
        for (int i = 0; i < 101; i++) {
            sensorFailureCombo.addItem(i + "");
        }
        lcr = sensorFailureCombo.getRenderer();
        if (lcr instanceof BasicComboBoxRenderer) {
            ((BasicComboBoxRenderer) lcr).setHorizontalAlignment(SwingConstants.CENTER);
        }
        settingsPanel.add(sensorFailureCombo);


        intervalCombo = new JComboBox<String>();
        intervalCombo.setBounds(265, 315, 130, 20);
        // The selected index, 0 to 3, is stored directly as the send interval.
        intervalCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.0"));
        intervalCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.1"));
        intervalCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.2"));
        intervalCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.3"));
        intervalCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.Tooltip"));
        lcr = intervalCombo.getRenderer();
        if (lcr instanceof BasicComboBoxRenderer) {
            ((BasicComboBoxRenderer) lcr).setHorizontalAlignment(SwingConstants.CENTER);
        }
        settingsPanel.add(intervalCombo);

        JLabel typeLabel;
        typeLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_Type"));
        typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        typeLabel.setBounds(209, 18, 46, 14);
        settingsPanel.add(typeLabel);

        heatingCheckBox = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_Heating.Title"));
        heatingCheckBox.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_Heating.Tooltip"));
        heatingCheckBox.setBounds(6, 27, 97, 23);
        settingsPanel.add(heatingCheckBox);

        coolingCheckBox = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_Cooling.Title"));
        coolingCheckBox.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_Cooling.Tooltip"));
        coolingCheckBox.setBounds(6, 45, 97, 23);
        settingsPanel.add(coolingCheckBox);

        invertChangeOverCheckBox = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_InvertChangeOver.Title"));
        invertChangeOverCheckBox.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_InvertChangeOver.Tooltip"));
        invertChangeOverCheckBox.setBounds(6, 76, 145, 23);
        settingsPanel.add(invertChangeOverCheckBox);

        baseSetpointField = new JTextField();
        baseSetpointField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_BaseSetpoint.Tooltip"));
        baseSetpointField.setHorizontalAlignment(SwingConstants.CENTER);
        baseSetpointField.setDocument(new LimitedDecimalDocument(false, 30.0, 1));
        baseSetpointField.addFocusListener(this);
        baseSetpointField.setBounds(265, 45, 109, 20);
        settingsPanel.add(baseSetpointField);
        baseSetpointField.setColumns(10);

        JLabel baseSetpointLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_BaseSetpoint"));
        baseSetpointLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        baseSetpointLabel.setBounds(131, 49, 124, 14);
        settingsPanel.add(baseSetpointLabel);

        setpointOffsetField = new JTextField();
        setpointOffsetField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_SetpointOffset.Tooltip"));
        setpointOffsetField.setHorizontalAlignment(SwingConstants.CENTER);
        setpointOffsetField.setDocument(new LimitedNumberDocument(2, 10));
        setpointOffsetField.setColumns(10);
        setpointOffsetField.setBounds(265, 75, 109, 20);
        settingsPanel.add(setpointOffsetField);

        JLabel setpointOffsetLabel;
        setpointOffsetLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_SetpointOffset"));
        setpointOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        setpointOffsetLabel.setBounds(131, 80, 124, 14);
        settingsPanel.add(setpointOffsetLabel);

        freezeProtField = new JTextField();
        freezeProtField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_FreezeProt.Tooltip"));
        freezeProtField.setHorizontalAlignment(SwingConstants.CENTER);
        freezeProtField.setDocument(new LimitedNumberDocument(2, 10));
        freezeProtField.setColumns(10);
        freezeProtField.addFocusListener(this);
        freezeProtField.setBounds(265, 105, 109, 20);
        settingsPanel.add(freezeProtField);

        JLabel freezeProtLabel;
        freezeProtLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_FreezeProt"));
        freezeProtLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        freezeProtLabel.setBounds(131, 108, 124, 14);
        settingsPanel.add(freezeProtLabel);

        upperAvField = new JTextField();
        upperAvField.setHorizontalAlignment(SwingConstants.CENTER);
        upperAvField.setColumns(10);
        upperAvField.setBounds(265, 195, 109, 20);
        upperAvField.setDocument(new LimitedNumberDocument(3, 100));
        upperAvField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_UpperAV.Tooltip"));
        settingsPanel.add(upperAvField);

        upperAvLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_UpperActuatingVariable"));
        upperAvLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        upperAvLabel.setBounds(110, 198, 145, 14);
        settingsPanel.add(upperAvLabel);

        lowerAvField = new JTextField();
        lowerAvField.setHorizontalAlignment(SwingConstants.CENTER);
        lowerAvField.setColumns(10);
        lowerAvField.setBounds(265, 225, 109, 20);
        lowerAvField.setDocument(new LimitedNumberDocument(3, 100));
        lowerAvField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_LowerAV.Tooltip"));
        settingsPanel.add(lowerAvField);

        lowerAvLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_LowerActuatingVariable"));
        lowerAvLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lowerAvLabel.setBounds(110, 228, 145, 14);
        settingsPanel.add(lowerAvLabel);

        JLabel partyLabel;
        partyLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_PartyTime"));
        partyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        partyLabel.setBounds(146, 258, 109, 14);
        settingsPanel.add(partyLabel);

        JLabel sensorFailureLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_SensorFailure"));
        sensorFailureLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sensorFailureLabel.setBounds(146, 288, 109, 14);
        settingsPanel.add(sensorFailureLabel);

        JLabel sendIntervalLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_SendInterval"));
        sendIntervalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sendIntervalLabel.setBounds(146, 318, 109, 14);
        settingsPanel.add(sendIntervalLabel);

        pGainField = new JTextField();
        pGainField.setHorizontalAlignment(SwingConstants.CENTER);
        pGainField.setColumns(10);
        pGainField.setBounds(28, 165, 51, 20);
        // Shown with one decimal and stored by saveSettings as tenths.
        pGainField.setDocument(new LimitedDecimalDocument(false, 10.0, 1));
        pGainField.addFocusListener(this);
        settingsPanel.add(pGainField);

        iGainField = new JTextField();
        iGainField.setHorizontalAlignment(SwingConstants.CENTER);
        iGainField.setColumns(10);
        iGainField.setBounds(28, 196, 51, 20);
        // Minutes, per the label beside it; focusLost replaces an empty or zero value with 1.
        iGainField.setDocument(new LimitedNumberDocument(3, 255));
        iGainField.addFocusListener(this);
        settingsPanel.add(iGainField);

        JLabel pLabel = new JLabel("P");
        pLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        pLabel.setBounds(6, 168, 17, 14);
        settingsPanel.add(pLabel);

        JLabel iLabel = new JLabel("I");
        iLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        iLabel.setBounds(6, 199, 17, 14);
        settingsPanel.add(iLabel);

        JLabel kLabel = new JLabel("K");
        kLabel.setHorizontalAlignment(SwingConstants.LEFT);
        kLabel.setBounds(85, 168, 26, 14);
        settingsPanel.add(kLabel);

        JLabel minLabel = new JLabel("min");
        minLabel.setHorizontalAlignment(SwingConstants.LEFT);
        minLabel.setBounds(85, 199, 26, 14);
        settingsPanel.add(minLabel);

        JLabel setpointOffsetUnitLabel = new JLabel("K");
        setpointOffsetUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        setpointOffsetUnitLabel.setBounds(380, 80, 15, 14);
        settingsPanel.add(setpointOffsetUnitLabel);

        JLabel baseSetpointUnitLabel = new JLabel("°C");
        baseSetpointUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        baseSetpointUnitLabel.setBounds(380, 49, 15, 14);
        settingsPanel.add(baseSetpointUnitLabel);

        JLabel freezeProtUnitLabel = new JLabel("°C");
        freezeProtUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        freezeProtUnitLabel.setBounds(380, 108, 15, 14);
        settingsPanel.add(freezeProtUnitLabel);

        JLabel upperAvUnitLabel = new JLabel("%");
        upperAvUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        upperAvUnitLabel.setBounds(380, 198, 15, 14);
        settingsPanel.add(upperAvUnitLabel);

        JLabel lowerAvUnitLabel = new JLabel("%");
        lowerAvUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        lowerAvUnitLabel.setBounds(380, 228, 15, 14);
        settingsPanel.add(lowerAvUnitLabel);

        nightSetbackField = new JTextField();
        nightSetbackField.setHorizontalAlignment(SwingConstants.CENTER);
        nightSetbackField.setColumns(10);
        nightSetbackField.setBounds(265, 165, 109, 20);
        nightSetbackField.setDocument(new LimitedNumberDocument(2, 15));
        nightSetbackField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_NightSetback.Tooltip"));
        settingsPanel.add(nightSetbackField);

        JLabel nightSetbackLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_NightSetback"));
        nightSetbackLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nightSetbackLabel.setBounds(131, 168, 124, 14);
        settingsPanel.add(nightSetbackLabel);

        JLabel nightSetbackUnitLabel = new JLabel("K");
        nightSetbackUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        nightSetbackUnitLabel.setBounds(380, 168, 15, 14);
        settingsPanel.add(nightSetbackUnitLabel);

        changeOverField = new JTextField();
        changeOverField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_ChangeOver.Tooltip"));
        changeOverField.setHorizontalAlignment(SwingConstants.CENTER);
        changeOverField.setColumns(10);
        // Shown in degrees and stored by saveSettings as a count of half degrees.
        changeOverField.setDocument(new HalfStepDocument(false, 50.0));
        changeOverField.setBounds(265, 135, 109, 20);
        settingsPanel.add(changeOverField);

        JLabel changeOverUnitLabel;
        changeOverUnitLabel = new JLabel("°C");
        changeOverUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        changeOverUnitLabel.setBounds(380, 138, 15, 14);
        settingsPanel.add(changeOverUnitLabel);

        JLabel changeOverLabel;
        changeOverLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_ChangeOver"));
        changeOverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        changeOverLabel.setBounds(85, 138, 170, 14);
        settingsPanel.add(changeOverLabel);


        // The scroll pane was created and given bounds at the start of the constructor, but only
        // joins the sensor tab here.
        sensorPanel.add(sensorScroll);

        // Both arrow buttons start disabled and move the selected sensor-list row through the
        // "up1" and "down1" commands.
        upButton = new JButton("");
        upButton.setBounds(390, 171, 30, 110);
        upButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_up"))));
        upButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_up_h"))));
        upButton.setEnabled(false);
        upButton.setActionCommand("up1");
        upButton.addActionListener(this);

        downButton = new JButton("");
        downButton.setBounds(390, 311, 30, 110);
        downButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Down"))));
        downButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Down_h"))));
        downButton.setEnabled(false);
        downButton.setActionCommand("down1");
        downButton.addActionListener(this);

        sensorPanel.add(upButton);
        sensorPanel.add(downButton);

        JLabel sensorsLabel;
        sensorsLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.sensorPane.lbl_SensorsTBL"));
        sensorsLabel.setBounds(12, 15, 272, 14);
        sensorPanel.add(sensorsLabel);
    }

    /**
     * Built once in the constructor; the same pane is returned on every call.
     */
    @Override
    public final JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * With close true, reset() writes the widgets into the device being replaced before the field
     * is reassigned, since afterwards it would write into the new one. If reset stops on a key
     * parse error after its dialog, the switch still goes ahead and the old device's other
     * settings are not written. newValue must be a SingleSensorConfig and must not be null,
     * because save() calls methods on it straight away.
     */
    @Override
    public final void setValue2(Object newValue, boolean close) {
        if (close) {
            reset();
        }

        device = (SingleSensorConfig) newValue;
        sensorTable.setGateway(device);
        save();
    }

    /**
     * Handles the four command strings set in the constructor; any other command matches no case
     * and does nothing.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        switch (ae.getActionCommand()) {
            case "ident":
                // The ident number is parsed from the field; an empty field sends nothing. The
                // heartbeat values 0xAA and 0x05 are written as they stand.
                if (!identField.getText().isEmpty()) {
                    device.setSignalStrength(Integer.parseInt(identField.getText()));
                    device.setHeartBeatState(0xAA);
                }
                break;

            case "lrn":
                device.setHeartBeatState(0x05);
                break;

            case "down1":
                // The row currently selected in the sensor list is passed on; SensorListPanel
                // performs the move, and saveSettings later stores the list in its new order.
                sensorTable.moveDown(sensorTable.getSelectedIndex());
                break;

            case "up1":
                sensorTable.moveUp(sensorTable.getSelectedIndex());
                break;
        }
    }

    /**
     * Despite its name, this copies the widgets into the device rather than discarding them: the
     * three key fields first, then every setting through saveSettings. With no device set it does
     * nothing.
     */
    @Override
    public final void reset() {
        // If any key field does not parse, no key is written, the error is shown and
        // saveSettings() does not run.
        if (device != null) {
            try {
                // parseInt accepts the zero padding that save() adds, so "042" reads back as 42.
                int orgByte = Integer.parseInt(key1Field.getText());
                int sensorType = Integer.parseInt(key2Field.getText());
                int channel = Integer.parseInt(key3Field.getText());
                device.setOrgByte(orgByte);
                device.setSensorType(sensorType);
                device.setChannel(channel);
            } catch (Exception ex) {
                // The catch takes any exception from the three parses; with a null parent the
                // dialog is not tied to the panel's window.
                JOptionPane.showMessageDialog(null, language.getProperty("MES_EBOXPane.ErrorMessage.9"),
                        language.getProperty("MES_EBOXPane.ErrorMessage.7"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            saveSettings();
        }

    }

    /**
     * Inverse of showSettings: each unit conversion here must match the one there, or values drift
     * each time a device is switched. Fields are parsed and written one at a time, so an empty or
     * unparsable field makes parseInt or parseDouble throw NumberFormatException, which reset does
     * not catch; settings before it are already written and the rest are not. Only the four fields
     * handled in focusLost are refilled when emptied.
     */
    private void saveSettings() {
        if (device != null) {
            // Both boxes give 2 and cooling alone gives 1; heating alone and neither both give 0,
            // which showSettings displays as heating only.
            if (heatingCheckBox.isSelected() && coolingCheckBox.isSelected()) {
                device.setHcSettings(2);
            } else if (coolingCheckBox.isSelected()) {
                device.setHcSettings(1);
            } else {
                device.setHcSettings(0);
            }

            device.setInvertCO(invertChangeOverCheckBox.isSelected());

            if (typeCombo.getSelectedIndex() == 0) {
                device.setPi(false);
            } else {
                device.setPi(true);
            }

            // stored in tenths of a degree above 10 °C
            double tmpDoub = Double.parseDouble(baseSetpointField.getText());
            tmpDoub = tmpDoub - 10;
            tmpDoub = tmpDoub * 10;
            // Math.round absorbs floating-point error in the scaling: 21.5 gives (21.5 - 10) * 10
            // = 115.0 and is stored as 115, and the focusLost minimum of 15.0 gives 50.
            device.setBaseSP((int) Math.round(tmpDoub));

            device.setOffset(Integer.parseInt(setpointOffsetField.getText()));

            device.setFreezeprot(Integer.parseInt(freezeProtField.getText()));

            device.setNightSB(Integer.parseInt(nightSetbackField.getText()));

            // stored in half degrees
            tmpDoub = Double.parseDouble(changeOverField.getText());
            tmpDoub = tmpDoub * 2;
            // 22.5 gives 45; the cast keeps only the whole part after doubling.
            device.setChangeover((int) tmpDoub);

            device.setUpperAirValue(Integer.parseInt(upperAvField.getText()));

            device.setLowerAirValue(Integer.parseInt(lowerAvField.getText()));

            device.setParty(partyCombo.getSelectedIndex());

            // the first entry stands for 0xFF, the others for 0..100
            if (sensorFailureCombo.getSelectedIndex() == 0) {
                device.setSensorFailure(0xFF);
            } else {
                // Index 31, shown as "30", stores 30.
                device.setSensorFailure(sensorFailureCombo.getSelectedIndex() - 1);
            }

            device.setSendInterval(intervalCombo.getSelectedIndex());

            tmpDoub = Double.parseDouble(pGainField.getText());
            tmpDoub = tmpDoub * 10;
            // 2.5 gives 25; as with the changeover, the cast keeps only the whole part after
            // scaling.
            device.setApValue((int) tmpDoub);

            device.setIntegralTime(Integer.parseInt(iGainField.getText()));
            // The list's current order, including moves made with the arrow buttons, is what the
            // device receives.
            device.setLearnedDevices(sensorTable.getSensors());
        }

    }

    /**
     * Despite its name, this fills the widgets from the device; setValue2 calls it right after
     * assigning device, which must then be non-null. An EnoceanID other than -1 enables the sensor
     * list, arrows, learn and ident controls, while -1 disables them; in both cases the list is
     * told which sensor types the device allows.
     */
    @Override
    public final void save() {
        if (device.getEnoceanID() != -1) {
            sensorScroll.setEnabled(true);
            sensorTable.setDropEnabled(true);
            sensorTable.setAllowedTypes(device.getSensorTypes());
            downButton.setEnabled(true);
            upButton.setEnabled(true);
            learnButton.setEnabled(true);
            identButton.setEnabled(true);
            identField.setEnabled(true);
            // A fresh document replaces the one from the constructor, and the field is seeded with
            // 3 each time such a device is loaded, overwriting anything typed before.
            identField.setDocument(new LimitedNumberDocument(3, 255, 0));
            identField.setText("3");

        } else {
            sensorScroll.setEnabled(false);
            sensorTable.setDropEnabled(false);
            sensorTable.setAllowedTypes(device.getSensorTypes());
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            learnButton.setEnabled(false);
            identButton.setEnabled(false);
            identField.setEnabled(false);
        }

        firmwareField.setText(device.getVersionString());

        // Left-pads to three digits: 5 becomes "005" and 42 becomes "042", while 255 is left
        // unchanged; the other two keys follow the same pattern.
        String tmpstr = Integer.toString(device.getOrgByte());
        for (int i = tmpstr.length(); i < 3; i++) {
            tmpstr = "0" + tmpstr;
        }
        key1Field.setText(tmpstr);

        tmpstr = Integer.toString(device.getSensorType());
        for (int i = tmpstr.length(); i < 3; i++) {
            tmpstr = "0" + tmpstr;
        }
        key2Field.setText(tmpstr);

        tmpstr = Integer.toString(device.getChannel());
        for (int i = tmpstr.length(); i < 3; i++) {
            tmpstr = "0" + tmpstr;
        }
        key3Field.setText(tmpstr);

        showSettings();
    }

    /**
     * Copies the device's stored values into the widgets, undoing each conversion of saveSettings;
     * save() calls it last, after the key and firmware fields.
     */
    private void showSettings() {
        // A stored value other than 0, 1 or 2 matches no case, so both boxes keep whatever state
        // the previous device left.
        switch (device.getHcSettings()) {
            case 0:
                heatingCheckBox.setSelected(true);
                coolingCheckBox.setSelected(false);
                break;
            case 1:
                heatingCheckBox.setSelected(false);
                coolingCheckBox.setSelected(true);
                break;
            case 2:
                heatingCheckBox.setSelected(true);
                coolingCheckBox.setSelected(true);
                break;
        }

        invertChangeOverCheckBox.setSelected(device.isInvertCO());

        if (device.isPi()) {
            typeCombo.setSelectedIndex(1);
        } else {
            typeCombo.setSelectedIndex(0);
        }

        // Dividing by 10.0 keeps the fraction: 115 shows as 115 / 10.0 + 10 = 21.5, and 50 as
        // 15.0.
        double tmpDoub = device.getBaseSP() / 10.0 + 10.0;
        baseSetpointField.setText("" + tmpDoub);

        setpointOffsetField.setText("" + device.getOffset());

        freezeProtField.setText("" + device.getFreezeprot());

        nightSetbackField.setText("" + device.getNightSB());

        // The cast to double comes before the division, so 45 shows as 22.5 instead of 22.
        tmpDoub = (double) device.getChangeover() / 2;
        changeOverField.setText("" + tmpDoub);

        upperAvField.setText("" + device.getUpperAirValue());

        lowerAvField.setText("" + device.getLowerAirValue());

        // setSelectedIndex throws IllegalArgumentException for an index outside the combo's 0 to 6
        // entries; the same applies to the send interval below with 0 to 3.
        partyCombo.setSelectedIndex(device.getParty());

        // 0xFF selects the first entry; any other value v selects index v + 1, so 30 selects the
        // entry "30".
        if (device.getSensorFailure() == 0xFF) {
            sensorFailureCombo.setSelectedIndex(0);
        } else {
            sensorFailureCombo.setSelectedIndex(device.getSensorFailure() + 1);
        }

        intervalCombo.setSelectedIndex(device.getSendInterval());

        // 25 shows as 2.5; the cast to double avoids integer division.
        tmpDoub = (double) device.getApValue() / 10;
        pGainField.setText("" + tmpDoub);

        iGainField.setText("" + device.getIntegralTime());

        // A device with no learned list clears the table, so sensors from the previously shown
        // device do not carry over.
        if (device.getLearnedDevices() != null) {
            sensorTable.setSensors(device.getLearnedDevices());
        } else {
            sensorTable.clearSensors();
        }

    }

    @Override
    public void focusLost(FocusEvent fe) {
        // Lower bounds are enforced when focus leaves a field, not while typing. An empty field
        // gets the lower bound.
        if (fe.getSource() == baseSetpointField) {
            // The || short-circuits, so parseDouble never sees empty text. "12" becomes "15.0",
            // "22" becomes "22.0" to match the decimal form used when values are loaded, and
            // "22.5" is kept.
            if (baseSetpointField.getText().isEmpty() || Double.parseDouble(baseSetpointField.getText()) < 15) {
                baseSetpointField.setText("15.0");
            } else if (baseSetpointField.getText().indexOf(".") == -1) {
                baseSetpointField.setText(baseSetpointField.getText() + ".0");
            }
        } else if (fe.getSource() == freezeProtField) {
            // "3" becomes "5"; larger values are kept.
            if (freezeProtField.getText().isEmpty() || Integer.parseInt(freezeProtField.getText()) < 5) {
                freezeProtField.setText("5");
            }
        } else if (fe.getSource() == pGainField) {
            // "0.05" becomes "0.1", "2" becomes "2.0", and "2.5" is kept.
            if (pGainField.getText().isEmpty() || Double.parseDouble(pGainField.getText()) < 0.1) {
                pGainField.setText("0.1");
            } else if (pGainField.getText().indexOf(".") == -1) {
                pGainField.setText(pGainField.getText() + ".0");
            }
        } else if (fe.getSource() == iGainField) {
            // "0" and empty text both become "1".
            if (iGainField.getText().isEmpty() || Integer.parseInt(iGainField.getText()) <= 0) {
                iGainField.setText("1");
            }
        }
    }

    /**
     * Required by FocusListener; nothing is done when a field gains focus.
     */
    @Override
    public void focusGained(FocusEvent fe) {
    }

    /**
     * Reports a change on every call; this class keeps no record of edits.
     */
    @Override
    public final boolean isModified() {
        return true;
    }

    /**
     * Clears the shared device for every instance and reloads the language table. Widgets keep
     * their current values and enabled state, and their texts are not rebuilt.
     */
    @Override
    public final void load() {
        device = null;
        language = AirConfig.getLanguage();
    }

    /**
     * Writes nothing back; widget values reach the device only through reset().
     */
    @Override
    public final void close() {
    }

    /**
     * Passes the flag to the device's setUiRefresh; the widgets' own editability is not changed
     * here, and the call is ignored while no device is set.
     */
    @Override
    public final void setEditable2(boolean editable) {
        if (device != null) {
            device.setUiRefresh(editable);
        }
    }
}
