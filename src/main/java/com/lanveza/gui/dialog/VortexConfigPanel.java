/*
 * Builds and drives a two-tab Swing editor for one MorgenVortex device: a configuration tab with
 * LoRa settings, integration buttons, firmware status and advanced controls, and a sensor tab with
 * the device's sensor list. setValue2 binds a device and calls save(), which copies the device's
 * state into the widgets. reset() copies the widget values back into the device. actionPerformed
 * routes every button and combo event by its action command string. Document listeners on the
 * DevEUI, AppEUI and AppKey fields keep three validity flags, and updateButtonStates turns those
 * flags into enabled integration buttons. The bound device sits in a static field, so load()
 * clears it for every instance, and actions that use it should only run after setValue2.
 */
package com.lanveza.gui.dialog;

import com.cyritix.dialogs.AddDeviceDialog;
import com.cyritix.dialogs2.AddVortexDialog;
import com.cyritix.helium.AddVortexToHeliumDialog;
import com.cyritix.helium.HeliumTools;
import com.lanveza.backup.DatabaseAccess;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPane;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.AppSettings;
import com.lanveza.util.ChangeIdDialog;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VortexConfigPanel implements TabbedWindow, ActionListener {

    /**
     * All labels, tooltips, combo items and most icon filenames are looked up by key in these
     * Properties. load() reloads them, but texts already set in the constructor are not rebuilt.
     */
    private static Properties language = AirConfig.getLanguage();

    // Privates
    private JTabbedPane tabbedPane;
    private JPanel configPanel;
    private JPanel sensorPanel;
    /**
     * Shared by every instance because it is static. It is null until setValue2 binds a device and
     * becomes null again after load(). reset() and setEditable2 test for null before using it.
     */
    private static MorgenVortex device2 = null;
    private JButton rebootButton;
    private JButton changeIdButton;
    private JButton factoryButton;
    private JPasswordField key1Field;
    private JPasswordField key2Field;
    private JPasswordField key3Field;
    /**
     * These colours are read from AirConfig by key. firmwareBackground fills both firmware fields.
     * firmwareForeground colours the version text and the not-joined status that save() writes.
     */
    private Color firmwareBackground = AirConfig.getColor("mes.firmware.background");
    private Color firmwareForeground = AirConfig.getColor("mes.firmware.foreground");
    private Color tcpBackground = AirConfig.getColor("mes.firmware.tcp.background");
    private Color tcpForeground = AirConfig.getColor("mes.firmware.tcp.foreground");
    private Color tcpErrorBackground = AirConfig.getColor("mes.firmware.tcp.error.background");
    private Color tcpErrorForeground = AirConfig.getColor("mes.firmware.tcp.error.foreground");
    private JTextField firmwareField;
    private JPanel advancedPanel;
    private JLabel key2Label;
    private JLabel key1Label;
    private JLabel key3Label;
    private JPanel firmwarePanel;
    private JPanel loraPanel;
    private JLabel regionLabel;
    private JLabel adrLabel;
    private JComboBox<String> regionCombo;
    private JComboBox<String> adrCombo;
    private JComboBox<String> frequencyCombo;
    private JComboBox<String> networkCombo;
    private SensorListPane sensorList;
    private JScrollPane sensorScroll;
    private JTextField appKeyField;
    private JComboBox<String> dataRateCombo;
    private JButton btn_Add;
    private JButton xlsButton;
    private JLabel sensorCountLabel;
    private JTextField appEuiField;
    private JTextField devEuiField;
    private JButton devEuiRandomButton;
    private JButton appKeyRandomButton;
    private JButton appEuiRandomButton;
    private JButton deleteCloudButton;
    private JButton heliumButton;
    private JButton ttnButton;
    private JButton morgenButton;
    /**
     * Only the three document listeners change these flags, and updateButtonStates reads them. All
     * three start false, so every integration button starts disabled.
     */
    private boolean devEuiValid = false;
    private boolean appEuiValid = false;
    private boolean appKeyValid = false;
    private JToggleButton rssiButton;
    /**
     * Holds the heartbeat value. save() writes it from getHeartBeat() and reset() reads it back
     * after commitEdit().
     */
    private JSpinner hbSpinner;
    private JTextField firmwareTcpField;

    // Constructor
    public VortexConfigPanel() {

        // getTabbedPane returns this pane for the host to place. Every panel below uses a null
        // layout, so each widget's position comes only from its setBounds call.
        tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        tabbedPane.setBounds(5, 5, 430, 627);
        tabbedPane.setFont(tabbedPane.getFont().deriveFont(10f));

        configPanel = new JPanel();
        tabbedPane.addTab(language.getProperty("VORTEXPane.ConfigurationTab.Title"), null, configPanel, null);
        // Child panels are stacked by absolute y: LoRa 5 to 345, integration 350 to 430, firmware
        // 435 to 495, advanced 500 to 599. Moving one means shifting the others to keep them from
        // overlapping.
        configPanel.setLayout(null);

        sensorPanel = new JPanel();
        tabbedPane.addTab(language.getProperty("VORTEXPane.SensorTab.Title"), null, sensorPanel, null);
        sensorPanel.setLayout(null);

        loraPanel = new JPanel();
        loraPanel.setLayout(null);
        loraPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"),
                language.getProperty("VORTEXPane.PanelLora.Title"), TitledBorder.LEADING, TitledBorder.TOP, null,
                null));
        loraPanel.setBounds(0, 5, 425, 340);
        configPanel.add(loraPanel);

        regionCombo = new JComboBox<>();
        regionCombo.setToolTipText(language.getProperty("VORTEXPane.PanelLora.cbRegion.Tooltip"));
        regionCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbRegion.EU"));
        regionCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbRegion.US"));
        ((JLabel) regionCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        regionCombo.setBounds(121, 20, 294, 24);
        loraPanel.add(regionCombo);
        // The "region" command rebuilds dataRateCombo for the chosen region. save() detaches this
        // listener while it restores the region and rebuilds the list itself.
        regionCombo.setActionCommand("region");
        regionCombo.addActionListener(this);

        regionLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblRegion"));
        regionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        regionLabel.setBounds(10, 25, 85, 14);
        loraPanel.add(regionLabel);

        adrLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblADR"));
        adrLabel.setHorizontalAlignment(SwingConstants.LEFT);
        adrLabel.setBounds(10, 59, 85, 14);
        loraPanel.add(adrLabel);

        adrCombo = new JComboBox<>();
        adrCombo.setToolTipText(language.getProperty("VORTEXPane.PanelLora.cbADR.Tooltip"));
        adrCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbADR.enabled"));
        adrCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbADR.disabled"));
        adrCombo.setEnabled(false);
        ((JLabel) adrCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        adrCombo.setBounds(121, 54, 294, 26);
        loraPanel.add(adrCombo);

        frequencyCombo = new JComboBox<>();
        frequencyCombo.setToolTipText(language.getProperty("VORTEXPane.PanelLora.cbFreq.Tooltip"));
        // Adds 17 entries with keys cbFreq.0 to cbFreq.16. The selected index is stored as-is
        // through setLoraFreq and restored with setSelectedIndex, so the item order is the stored
        // encoding.
        for (int i=0;i<17;i++) {
            frequencyCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbFreq." + i));
        }
        ((JLabel) frequencyCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        frequencyCombo.setBounds(121, 122, 294, 25);
        loraPanel.add(frequencyCombo);


        appKeyField = new JTextField();
        appKeyField.setToolTipText(language.getProperty("VORTEXPane.PanelLora.tfAppKey.Tooltip"));
        appKeyField.setHorizontalAlignment(SwingConstants.CENTER);
        appKeyField.setColumns(10);
        appKeyField.setBounds(121, 230, 294, 25);
        loraPanel.add(appKeyField);

        JLabel networkLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblNetwork"));
        networkLabel.setBounds(10, 271, 88, 14);
        loraPanel.add(networkLabel);

        JLabel appKeyLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblAppKey"));
        appKeyLabel.setBounds(10, 235, 78, 14);
        loraPanel.add(appKeyLabel);

        JLabel freqLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblFreq"));
        freqLabel.setBounds(10, 127, 101, 14);
        loraPanel.add(freqLabel);

        networkCombo = new JComboBox<>();
        networkCombo.setBounds(121, 266, 294, 25);
        networkCombo.setToolTipText(language.getProperty("VORTEXPane.PanelLora.cbNetwork.Tooltip"));
        networkCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbNetwork.TTN"));
        networkCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbNetwork.Helium"));
        // Index 0 shows ttnButton and later sends "TTI" to AddDeviceDialog. Index 1 shows
        // heliumButton and sends the other type string. reset() stores the index through
        // setLoraGateway.
        networkCombo.setActionCommand("network");
        networkCombo.addActionListener(this);
        ((JLabel) networkCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        loraPanel.add(networkCombo);

        // Starts with no items. It is filled by the "region" action or by save(): 7 entries when
        // region index 0 is selected and 5 otherwise. Its selected index is what setLoraDr
        // receives.
        dataRateCombo = new JComboBox<>();
        dataRateCombo.setToolTipText(language.getProperty("VORTEXPane.PanelLora.cbDR.Tooltip"));
        dataRateCombo.setBounds(121, 88, 294, 25);
        ((JLabel) dataRateCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        loraPanel.add(dataRateCombo);

        JLabel drLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblDR"));
        drLabel.setBounds(10, 93, 101, 14);
        loraPanel.add(drLabel);

        appEuiField = new JTextField();
        appEuiField.setToolTipText(language.getProperty("VORTEXPane.PanelLora.tfAppEUI.Tooltip"));
        appEuiField.setHorizontalAlignment(SwingConstants.CENTER);
        appEuiField.setColumns(10);
        appEuiField.setBounds(121, 194, 294, 25);
        loraPanel.add(appEuiField);


        JLabel appEuiLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblAppEUI"));
        appEuiLabel.setBounds(10, 199, 66, 14);
        loraPanel.add(appEuiLabel);

        devEuiField = new JTextField();
        devEuiField.setToolTipText(language.getProperty("VORTEXPane.PanelLora.tfDevEUI.Tooltip"));
        devEuiField.setHorizontalAlignment(SwingConstants.CENTER);
        devEuiField.setColumns(10);
        devEuiField.setBounds(121, 158, 294, 25);
        loraPanel.add(devEuiField);

        JLabel devEuiLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblDevEUI"));
        devEuiLabel.setBounds(10, 163, 78, 14);
        loraPanel.add(devEuiLabel);

        // The three random buttons sit in a 25-pixel column at x = 93, between each label and its
        // field. Each fills its field with random hex, and that text then goes through the field's
        // validity listener.
        appEuiRandomButton = new JButton("");
        appEuiRandomButton.setBounds(93, 194, 25, 25);
        appEuiRandomButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_refresh"))));
        appEuiRandomButton.setActionCommand("appeui_rnd");
        appEuiRandomButton.addActionListener(this);
        loraPanel.add(appEuiRandomButton);

        devEuiRandomButton = new JButton("");
        devEuiRandomButton.setBounds(93, 159, 25, 25);
        devEuiRandomButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_refresh"))));
        devEuiRandomButton.setActionCommand("deveui_rnd");
        devEuiRandomButton.addActionListener(this);
        loraPanel.add(devEuiRandomButton);

        appKeyRandomButton = new JButton("");
        appKeyRandomButton.setBounds(93, 231, 25, 25);
        appKeyRandomButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_refresh"))));
        appKeyRandomButton.setActionCommand("appkey_rnd");
        appKeyRandomButton.addActionListener(this);
        loraPanel.add(appKeyRandomButton);

        hbSpinner = new JSpinner();
        // The spinner starts at 0 and accepts 0 to 255 in steps of 1. Integer arguments give
        // Integer values, which is what the int cast in reset() relies on.
        hbSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
        hbSpinner.setBounds(360, 302, 55, 25);
        loraPanel.add(hbSpinner);

        JLabel hbLabel = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblEnOceanHB"));
        hbLabel.setBounds(10, 307, 281, 14);
        loraPanel.add(hbLabel);

        // Bottom panel
        advancedPanel = new JPanel();
        advancedPanel.setToolTipText(language.getProperty("VORTEXPane.PanelControl.advanced.Tooltip"));
        advancedPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"),
                language.getProperty("VORTEXPane.PanelControl.advanced"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        advancedPanel.setLayout(null);
        advancedPanel.setBounds(0, 500, 425, 99);
        configPanel.add(advancedPanel);

        key1Field = new JPasswordField();
        key1Field.setToolTipText(language.getProperty("VORTEXPane.tf_Key.Tooltip"));
        key1Field.setBounds(66, 28, 40, 20);
        advancedPanel.add(key1Field);
        key1Field.setColumns(10);
        // Each key field gets its own LimitedNumberDocument(3, 255, 0). save() writes three-digit,
        // zero-padded numbers into these fields.
        key1Field.setDocument(new LimitedNumberDocument(3, 255, 0));
        key1Field.setHorizontalAlignment(SwingConstants.CENTER);

        key2Field = new JPasswordField();
        key2Field.setToolTipText(language.getProperty("VORTEXPane.tf_Key.Tooltip"));
        key2Field.setBounds(214, 28, 40, 20);
        advancedPanel.add(key2Field);
        key2Field.setColumns(10);
        key2Field.setDocument(new LimitedNumberDocument(3, 255, 0));
        key2Field.setHorizontalAlignment(SwingConstants.CENTER);

        key3Field = new JPasswordField();
        key3Field.setToolTipText(language.getProperty("VORTEXPane.tf_Key.Tooltip"));
        key3Field.setBounds(362, 28, 40, 20);
        advancedPanel.add(key3Field);
        key3Field.setColumns(10);
        key3Field.setDocument(new LimitedNumberDocument(3, 255, 0));
        key3Field.setHorizontalAlignment(SwingConstants.CENTER);

        key1Label = new JLabel(language.getProperty("VORTEXPane.lbl_key1"));
        key1Label.setHorizontalAlignment(SwingConstants.RIGHT);
        key1Label.setBounds(10, 31, 46, 14);
        advancedPanel.add(key1Label);

        key2Label = new JLabel(language.getProperty("VORTEXPane.lbl_key2"));
        key2Label.setHorizontalAlignment(SwingConstants.RIGHT);
        key2Label.setBounds(158, 31, 46, 14);
        advancedPanel.add(key2Label);

        key3Label = new JLabel(language.getProperty("VORTEXPane.lbl_key3"));
        key3Label.setHorizontalAlignment(SwingConstants.RIGHT);
        key3Label.setBounds(306, 31, 46, 14);
        advancedPanel.add(key3Label);

        changeIdButton = new JButton(language.getProperty("VORTEXPane.btn_ChangeID"));
        changeIdButton.setToolTipText(language.getProperty("VORTEXPane.btn_ChangeID.Tooltip"));
        changeIdButton.setFont(changeIdButton.getFont().deriveFont(8f));
        changeIdButton.setBounds(10, 60, 110, 30);
        advancedPanel.add(changeIdButton);
        changeIdButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log"))));
        changeIdButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log_h"))));
        // Starts disabled. setEnabled(true) turns it on when save() finds a device whose
        // getEnoceanID() is not -1. Its listener is added further down, together with
        // rebootButton's.
        changeIdButton.setEnabled(false);
        changeIdButton.setActionCommand("chid");


        factoryButton = new JButton(language.getProperty("VORTEXPane.btn_Factory"));
        factoryButton.setToolTipText(language.getProperty("VORTEXPane.btn_Factory.Tooltip"));
        factoryButton.setEnabled(false);
        factoryButton.setActionCommand("factory");
        factoryButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_settings"))));
        factoryButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_settings_h"))));
        factoryButton.setBounds(130, 60, 100, 30);
        factoryButton.addActionListener(this);
        advancedPanel.add(factoryButton);

        rebootButton = new JButton(language.getProperty("VORTEXPane.btn_Reboot"));
        rebootButton.setToolTipText(language.getProperty("VORTEXPane.btn_Reboot.Tooltip"));
        rebootButton.setBounds(306, 60, 110, 30);
        advancedPanel.add(rebootButton);
        rebootButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on"))));
        rebootButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on_h"))));
        rebootButton.setEnabled(false);
        rebootButton.setActionCommand("reset");

        // Icon-only button. Unlike most icons here, it loads literal filenames rather than
        // language keys.
        deleteCloudButton = new JButton("");
        deleteCloudButton.setToolTipText(language.getProperty("VORTEXPane.btn_DelCloud.Tooltip"));
        deleteCloudButton.setEnabled(false);
        deleteCloudButton.setActionCommand("delcloud");
        deleteCloudButton.setIcon(new ImageIcon(SensorIcons.getIcon("cloud_del_nsel.png")));
        deleteCloudButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon("cloud_del_sel.png")));
        deleteCloudButton.setBounds(240, 60, 56, 30);
        deleteCloudButton.addActionListener(this);
        advancedPanel.add(deleteCloudButton);

        firmwarePanel = new JPanel();
        firmwarePanel.setBorder(
                new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, new Color(255, 255, 255), new Color(160, 160, 160)),
                        language.getProperty("VORTEXPane.PanelFirmware.Title"), TitledBorder.LEADING, TitledBorder.TOP,
                        null, new Color(0, 0, 0)));
        firmwarePanel.setBounds(0, 435, 425, 60);
        firmwarePanel.setToolTipText(language.getProperty("VORTEXPane.PanelFirmware.Tooltip"));
        firmwarePanel.setLayout(null);
        configPanel.add(firmwarePanel);

        firmwareField = new JTextField();
        firmwareField.setToolTipText(language.getProperty("VORTEXPane.PanelFirmware.Tooltip"));
        firmwareField.setHorizontalAlignment(SwingConstants.CENTER);
        firmwareField.setFocusable(false);
        firmwareField.setEditable(false);
        firmwareField.setColumns(10);
        firmwareField.setBounds(10, 20, 196, 30);
        firmwareField.setBackground(firmwareBackground);
        firmwareField.setForeground(firmwareForeground);
        firmwarePanel.add(firmwareField);

        // save() fills this field from getNetStatus() and picks its text colour per status. It
        // stays empty for status 0.
        firmwareTcpField = new JTextField();
        firmwareTcpField.setToolTipText(null);
        firmwareTcpField.setHorizontalAlignment(SwingConstants.CENTER);
        firmwareTcpField.setForeground(null);
        firmwareTcpField.setFocusable(false);
        firmwareTcpField.setEditable(false);
        firmwareTcpField.setColumns(10);
        firmwareTcpField.setBackground(firmwareBackground);
        firmwareTcpField.setBounds(219, 20, 196, 30);
        firmwarePanel.add(firmwareTcpField);

        JPanel integrationPanel = new JPanel();
        integrationPanel.setLayout(null);
        integrationPanel.setToolTipText(language.getProperty("VORTEXPane.PanelIntegration.Tooltip"));
        integrationPanel.setBorder(
                new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, new Color(255, 255, 255), new Color(160, 160, 160)),
                        language.getProperty("VORTEXPane.PanelIntegration.Title"), TitledBorder.LEADING, TitledBorder.TOP,
                        null, new Color(0, 0, 0)));
        integrationPanel.setBounds(0, 350, 425, 80);
        configPanel.add(integrationPanel);

        heliumButton = new JButton(language.getProperty("VORTEXPane.PanelIntegration.btnHelium"));
        heliumButton.setIcon(new ImageIcon(SensorIcons.getIcon("helium24.png")));
        heliumButton.setActionCommand("helium");
        heliumButton.addActionListener(this);
        // heliumButton and ttnButton get identical bounds. The "network" action keeps exactly one
        // of them visible, so they never show on top of each other.
        heliumButton.setBounds(10, 25, 180, 40);
        heliumButton.setEnabled(false);

        ttnButton = new JButton(language.getProperty("VORTEXPane.PanelIntegration.btnTTN"));
        ttnButton.setIcon(new ImageIcon(SensorIcons.getIcon("ttn24.png")));
        ttnButton.setActionCommand("ttn");
        ttnButton.addActionListener(this);
        ttnButton.setBounds(10, 25, 180, 40);
        // Hidden at first, so heliumButton is the one visible until a "network" action runs.
        ttnButton.setVisible(false);
        ttnButton.setEnabled(false);

        integrationPanel.add(heliumButton);
        integrationPanel.add(ttnButton);

        // updateButtonStates alone enables this button, copying the state of the visible network's
        // button.
        morgenButton = new JButton(language.getProperty("VORTEXPane.PanelIntegration.btnMorgen"));
        morgenButton.setIcon(new ImageIcon(SensorIcons.getIcon("MorgenONE24.png")));
        morgenButton.setEnabled(false);
        morgenButton.setActionCommand("morgenone");
        morgenButton.addActionListener(this);
        morgenButton.setBounds(235, 25, 180, 40);
        integrationPanel.add(morgenButton);


        // Actionlisteners
        changeIdButton.addActionListener(this);
        rebootButton.addActionListener(this);

        // The sensor list starts disabled and refuses drops. save() turns drops on only for a
        // device whose getEnoceanID() is not -1.
        sensorList = new SensorListPane();
        sensorScroll = sensorList.getScrollPane();
        sensorScroll.setEnabled(false);
        sensorList.setAcceptDrops(false);
        sensorScroll.setBounds(10, 10, 400, 480);
        sensorPanel.add(sensorScroll);


        xlsButton = new JButton(language.getProperty("EDECreator.btnXLS"));
        xlsButton.setToolTipText(language.getProperty("VORTEXPane.btn_XLS.Tooltip"));
        xlsButton.setActionCommand("xls");
        xlsButton.addActionListener(this);
        xlsButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Excel"))));
        xlsButton.setBounds(191, 517, 121, 35);
        sensorPanel.add(xlsButton);

        btn_Add = new JButton("");
        btn_Add.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_PlusBig"))));
        btn_Add.setActionCommand("add");
        btn_Add.addActionListener(this);
        btn_Add.setEnabled(false);
        btn_Add.setBounds(340, 517, 72, 71);
        sensorPanel.add(btn_Add);

        // save() replaces the 0 with device2.getCloudState() when a device with a valid ID is
        // loaded.
        sensorCountLabel = new JLabel(language.getProperty("VORTEXPane.lblSensorAdded") + " 0");
        sensorCountLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        sensorCountLabel.setBounds(10, 517, 128, 30);
        sensorPanel.add(sensorCountLabel);

        rssiButton = new JToggleButton(language.getProperty("VORTEXPane.btn_RSSI"));
        rssiButton.setToolTipText(language.getProperty("VORTEXPane.btn_RSSI.Tooltip"));
        rssiButton.setBounds(191, 563, 121, 23);
        rssiButton.setEnabled(false);
        rssiButton.setActionCommand("rssi");
        rssiButton.addActionListener(this);
        sensorPanel.add(rssiButton);

        // Any insert, remove or attribute change reruns updateState. That includes setText calls
        // from the random button and from save().
        devEuiField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                updateState();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateState();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateState();
            }

            // Refreshes the buttons only when the flag changes, which avoids work on every
            // keystroke. 16 hex characters encode 8 bytes. Typing the 16th valid character sets
            // the flag and enables dependent buttons. Deleting one character leaves length 15, so
            // the first branch clears the flag and refreshes.
            private void updateState() {
                if (devEuiField.getText().length() != 16 && devEuiValid) {
                    devEuiValid = false;
                    updateButtonStates();
                } else if (CodecUtils.isValidHexOfLength(devEuiField.getText(), 8)) {
                    if (!devEuiValid) {
                        devEuiValid = true;
                        updateButtonStates();
                    }
                } else {
                    if (devEuiValid) {
                        updateButtonStates();
                        devEuiValid = false;
                    }
                }
            }
        });

        appEuiField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                updateState();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateState();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateState();
            }

            // Same transition logic as the DevEUI listener: the AppEUI must be 16 characters that
            // CodecUtils.isValidHexOfLength accepts for 8 bytes.
            private void updateState() {
                if (appEuiField.getText().length() != 16 && appEuiValid) {
                    appEuiValid = false;
                    updateButtonStates();
                } else if (CodecUtils.isValidHexOfLength(appEuiField.getText(), 8)) {
                    if (!appEuiValid) {
                        appEuiValid = true;
                        updateButtonStates();
                    }
                } else {
                    if (appEuiValid) {
                        updateButtonStates();
                        appEuiValid = false;
                    }
                }
            }
        });

        appKeyField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                updateState();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateState();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateState();
            }

            // The AppKey needs 32 hex characters, which is 16 bytes. For example, a 31-character
            // entry fails the first test, and if the flag was set it is cleared before
            // updateButtonStates runs.
            private void updateState() {
                if (appKeyField.getText().length() != 32 && appKeyValid) {
                    appKeyValid = false;
                    updateButtonStates();
                } else if (CodecUtils.isValidHexOfLength(appKeyField.getText(), 16)) {
                    if (!appKeyValid) {
                        appKeyValid = true;
                        updateButtonStates();
                    }
                } else {
                    if (appKeyValid) {
                        appKeyValid = false;
                        updateButtonStates();
                    }
                }
            }
        });

    } // Constructor

    /**
     * Enables the integration buttons only when all three LoRa identifiers are valid. Helium also
     * needs HeliumTools.getAuth() > 0. TTN also needs AppSettings.ttnApiKey to be exactly 98
     * characters long.
     */
    private void updateButtonStates() {
        if (devEuiValid && appEuiValid && appKeyValid && HeliumTools.getAuth() > 0) {
            heliumButton.setEnabled(true);
        } else {
            heliumButton.setEnabled(false);
        }
        if (devEuiValid && appEuiValid && appKeyValid && AppSettings.ttnApiKey.length() == 98) {
            ttnButton.setEnabled(true);
        } else {
            ttnButton.setEnabled(false);
        }
        // The Morgen button also needs datacakeApiKey and datacakeWorkspaceId to be non-null. It then
        // mirrors the button of the selected network: TTN for index 0, Helium for index 1. Any
        // other index disables it.
        if (!devEuiValid || AppSettings.datacakeApiKey == null || AppSettings.datacakeWorkspaceId == null) {
            morgenButton.setEnabled(false);
        } else {
            // This reads ttnButton and heliumButton after they have been set above, so those two
            // blocks must stay ahead of this one.
            if (networkCombo.getSelectedIndex() == 0) {
                morgenButton.setEnabled(ttnButton.isEnabled());
            } else if (networkCombo.getSelectedIndex() == 1){
                morgenButton.setEnabled(heliumButton.isEnabled());
            } else {
                morgenButton.setEnabled(false);
            }
        }
    }

    @Override
    public final JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    @Override
    public final void setValue2(Object pValue, boolean pIsCRC) {
        if (pIsCRC) {
            reset();
        }
        device2 = (MorgenVortex) pValue;
        save();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case "reset":
                int confirm2 = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.Reboot"),
                        language.getProperty("VORTEXPane.Confirmation"), JOptionPane.OK_CANCEL_OPTION);
                // The dialog uses OK_CANCEL_OPTION, and its OK result equals
                // JOptionPane.YES_OPTION (both are 0), so this comparison matches OK. A reboot
                // sends heartbeat state 2; the factory case below sends 3.
                if (confirm2 == JOptionPane.YES_OPTION) {
                    device2.setHeartBeatState(2);
                }
                break;

            case "chid":
                // Writing the widgets back first means ChangeIdDialog works on a device holding
                // the values shown.
                reset();
                new ChangeIdDialog(device2).setVisible(true);
                break;

            case "factory":
                int confirm = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.Reset"),
                        language.getProperty("VORTEXPane.Confirmation"), JOptionPane.OK_CANCEL_OPTION);
                if (confirm == JOptionPane.YES_OPTION) {
                    device2.setHeartBeatState(3);
                }
                break;

            case "xls":
                // Return codes map as follows: 0 returns with no message; 1 shows Error.1, 2 shows
                // Error.2, and 4 shows Error.3, each titled Error.0; any other code shows nothing.
                switch (device2.exportToSpreadsheet()) {
                    case (0):
                        return;
                    case (1):
                        JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.Error.1"),
                                language.getProperty("VORTEXPane.Error.0"), JOptionPane.ERROR_MESSAGE);
                        break;
                    case (2):
                        JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.Error.2"),
                                language.getProperty("VORTEXPane.Error.0"), JOptionPane.ERROR_MESSAGE);
                        break;
                    case (4):
                        JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.Error.3"),
                                language.getProperty("VORTEXPane.Error.0"), JOptionPane.ERROR_MESSAGE);
                        break;
                }
                break;

            case "add":
                // The dialog receives sensorList as well as the device, so it can act on the list
                // shown in the sensor tab.
                new AddOutputDialog(AirConfig.getMainFrame(), true, device2, sensorList).setVisible(true);
                break;

            case "rssi":
                // The toggle's selected state becomes the heartbeat mode. save() restores the
                // toggle from isHeartbeatMode().
                device2.setHeartbeatMode(rssiButton.isSelected());
                break;

            case "region":

                // Rebuild data rate combobox
                dataRateCombo.removeAllItems();

                // Region index 0 loads keys cbDR.EU.0 to EU.6, and any other index loads US.0 to
                // US.4. removeAllItems clears the selection, and the first item added then becomes
                // selected.
                if (regionCombo.getSelectedIndex()==0) {
                    for (int i=0;i<7;i++) {
                        dataRateCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbDR.EU." + i));
                    }
                } else {
                    for (int i=0;i<5;i++) {
                        dataRateCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbDR.US." + i));
                    }
                }
                break;

            case "network":
                // Writes the panel into the device first. Exactly one of the two overlapping
                // integration buttons is shown afterward: ttnButton for index 0, heliumButton
                // otherwise.
                reset();
                heliumButton.setVisible(false);
                ttnButton.setVisible(false);
                if (networkCombo.getSelectedIndex()==0) {
                    ttnButton.setVisible(true);
                } else {
                    heliumButton.setVisible(true);
                }

                break;
            case "deveui_rnd":
                // 8 random bytes become 16 hex characters. setText then fires the DevEUI listener,
                // which sets devEuiValid and refreshes the buttons.
                Random random = new Random();
                byte[] devEui = new byte[8];
                random.nextBytes(devEui);
                devEuiField.setText(CodecUtils.toHexString(devEui));
                break;

            case "appkey_rnd":
                // 16 bytes from SecureRandom become 32 hex characters, the length the AppKey
                // listener and isModified expect.
                SecureRandom secureRandom = new SecureRandom();
                byte[] appKey = new byte[16];
                secureRandom.nextBytes(appKey);
                appKeyField.setText(CodecUtils.toHexString(appKey));
                break;

            case "appeui_rnd":
                Random random3 = new Random();
                byte[] appEui = new byte[8];
                random3.nextBytes(appEui);
                appEuiField.setText(CodecUtils.toHexString(appEui));
                break;

            case "delcloud":
                int confirm3 = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.CloudDelete"),
                        language.getProperty("VORTEXPane.Confirmation"), JOptionPane.OK_CANCEL_OPTION);
                if (confirm3 == JOptionPane.YES_OPTION) {
                    // After confirmation, stores an empty byte array for this device's
                    // getEnoceanID() through DatabaseAccess.
                    DatabaseAccess.saveVortexSensors(device2.getEnoceanID(), new byte[0]);
                }
                break;

            case "ttn":
                reset();
                new AddVortexDialog(device2).setVisible(true);
                break;

            case "helium":
                reset();
                // Besides the device, the dialog receives the token returned by
                // HeliumTools.getToken().
                new AddVortexToHeliumDialog(device2, HeliumTools.getToken()).setVisible(true);
                break;

            case "morgenone":
                reset();
                // Network index 0 sends the type "TTI". Every other index sends the second type
                // string.
                if (networkCombo.getSelectedIndex()==0) {
                    new AddDeviceDialog(device2, "TTI").setVisible(true);
                } else {
                    new AddDeviceDialog(device2, "CHIRPSTACK").setVisible(true);
                }
                break;
            default:
                // Commands with no case are ignored.
                return;
        }

    }

    @Override
    public final void reset() {
        // commitEdit turns typed but uncommitted spinner text into the model value read below. If
        // parsing fails, the exception is ignored and the last committed value is used. This runs
        // even when no device is bound.
        try {
            hbSpinner.commitEdit();
        } catch (Exception ignored) {

        }
        // With no device bound, there is nothing to write into.
        if (device2 == null) {
            return;
        }

        // Network
        device2.setLoraGateway(networkCombo.getSelectedIndex());

        // Region
        device2.setLoraRegion(regionCombo.getSelectedIndex());
        if (adrCombo.getSelectedIndex()==0) {
            device2.setLoraAdr(true);
        } else {
            device2.setLoraAdr(false);
        }
        device2.setLoraDr(dataRateCombo.getSelectedIndex());

        device2.setLoraFreq(frequencyCombo.getSelectedIndex());

        device2.setLoraAppKey(appKeyField.getText());
        device2.setLoraAppEui(appEuiField.getText());
        device2.setLoraDevEui(devEuiField.getText());
        device2.setHeartBeat((int)hbSpinner.getValue());
    }

    @Override
    public final void save() {

        // With this listener detached, the setSelectedIndex on regionCombo below cannot run the
        // "region" case. The data rate list is rebuilt explicitly instead, and the listener is
        // added back at the end.
        regionCombo.removeActionListener(this);

        // Hands the device and its sensors to the sensor list before the rest of the widgets are
        // filled.
        sensorList.setGateway(device2);
        sensorList.setSensors(device2.getSensors());

        // Empties both fields and makes them editable again, because only the DevEUI field has the
        // lock rule below. When a field held text, clearing it runs its listener, so the flag
        // falls before the device value is set and checked again.
        appEuiField.setText("");
        appEuiField.setEnabled(true);
        appEuiField.setEditable(true);
        appEuiRandomButton.setEnabled(true);

        appKeyField.setText("");
        appKeyField.setEnabled(true);
        appKeyField.setEditable(true);
        appKeyRandomButton.setEnabled(true);

        // A device with ID -1 leaves the advanced buttons, the add button, the RSSI toggle and
        // list drops disabled, and the count shows 0.
        if (device2 != null && device2.getEnoceanID() != -1) {
            setEnabled(true);
            btn_Add.setEnabled(true);
            rssiButton.setEnabled(true);
            sensorList.setAcceptDrops(true);
            sensorCountLabel.setText(language.getProperty("VORTEXPane.lblSensorAdded") + " " + device2.getCloudState());
        } else {
            setEnabled(false);
            btn_Add.setEnabled(false);
            rssiButton.setEnabled(false);
            sensorList.setAcceptDrops(false);
            sensorCountLabel.setText(language.getProperty("VORTEXPane.lblSensorAdded") + " 0");
        }

        hbSpinner.setValue(device2.getHeartBeat());
        firmwareField.setText(device2.getVersionText());

        // Status 1 shows the not-joined text in firmwareForeground, and status 2 shows the joined
        // text in green (0, 153, 0). Any other value leaves the field as it was.
        switch(device2.getNetStatus()) {
            case 0:
                firmwareTcpField.setText("");
                break;
            case 1:
                firmwareTcpField.setForeground(firmwareForeground);
                firmwareTcpField.setText(language.getProperty("VORTEXPane.LoRaNotJoined"));
                break;
            case 2:
                firmwareTcpField.setForeground(new Color(0, 153, 0));
                firmwareTcpField.setText(language.getProperty("VORTEXPane.LoRaJoined"));
                break;
        }

        rssiButton.setSelected(device2.isHeartbeatMode());

        // Left-pads with zeros to three characters. For example, getOrgByte() 7 gives "7", the
        // loop runs for i = 1 and 2 and yields "007", and 42 gives "042". Values of three or more
        // digits stay unchanged. The same padding applies to key fields 2 and 3.
        String textField1 = Integer.toString(device2.getOrgByte());
        for(int i = textField1.length();i<3;i++) {
            textField1 = "0" + textField1;
        }
        key1Field.setText(textField1);

        String textField2 = Integer.toString(device2.getSensorType());
        for(int i = textField2.length();i<3;i++) {
            textField2 = "0" + textField2;
        }
        key2Field.setText(textField2);

        String textField3 = Integer.toString(device2.getChannel());
        for(int i = textField3.length();i<3;i++) {
            textField3 = "0" + textField3;
        }
        key3Field.setText(textField3);

        devEuiField.setText(device2.getLoraDevEui());
        // A DevEUI starting with this fixed prefix locks the field and its random button. Any
        // other value leaves both usable.
        if (device2.getLoraDevEui().startsWith("8C1F64A87")) {
            devEuiField.setEnabled(false);
            devEuiField.setEditable(false);
            devEuiRandomButton.setEnabled(false);
        } else {
            devEuiField.setEnabled(true);
            devEuiField.setEditable(true);
            devEuiRandomButton.setEnabled(true);
        }
        appKeyField.setText(device2.getLoraAppKey());
        appEuiField.setText(device2.getLoraAppEui());
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside the
        // list. The stored region, ADR, frequency and network indices must therefore fit 2, 2, 17
        // and 2 items.
        regionCombo.setSelectedIndex(device2.getLoraRegion());

        if (device2.isLoraAdr()) {
            adrCombo.setSelectedIndex(0);
        } else {
            adrCombo.setSelectedIndex(1);
        }

        frequencyCombo.setSelectedIndex(device2.getLoraFreq());

        // networkCombo keeps its listener, so this call can run the "network" case. That case
        // calls reset() and shows the integration button that matches the restored network.
        networkCombo.setSelectedIndex(device2.getLoraGateway());

        // Writes network, region and ADR back from the combos, so the device holds exactly what
        // the panel shows.
        device2.setLoraGateway(networkCombo.getSelectedIndex());
        device2.setLoraRegion(regionCombo.getSelectedIndex());
        if (adrCombo.getSelectedIndex()==0) {
            device2.setLoraAdr(true);
        } else {
            device2.setLoraAdr(false);
        }

        // The region listener is detached, so the data rate list is rebuilt here for the restored
        // region. The stored data rate index must then be 0 to 6 for region 0 and 0 to 4
        // otherwise.
        dataRateCombo.removeAllItems();
        if (regionCombo.getSelectedIndex()==0) {
            for (int i=0;i<7;i++) {
                dataRateCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbDR.EU." + i));
            }
        } else {
            for (int i=0;i<5;i++) {
                dataRateCombo.addItem(language.getProperty("VORTEXPane.PanelLora.cbDR.US." + i));
            }
        }

        dataRateCombo.setSelectedIndex(device2.getLoraDr());

        regionCombo.addActionListener(this);
    }


    /**
     * Enables or disables the four advanced buttons. The class implements interfaces only and is
     * not a component, so this name refers to nothing inherited.
     */
    private void setEnabled(boolean pEnabled) {
        rebootButton.setEnabled(pEnabled);
        factoryButton.setEnabled(pEnabled);
        deleteCloudButton.setEnabled(pEnabled);
        changeIdButton.setEnabled(pEnabled);
    }

    @Override
    public final boolean isModified() {

        //Check for validity of input
        byte[] test;
        boolean devEuiOk = true;
        boolean appEuiOk = true;
        boolean appKeyOk = true;

        try {
            test = CodecUtils.hexToBytes(devEuiField.getText());
            if (test.length != 8) {
                devEuiOk = false;
            }
        } catch (Exception e) {
            devEuiOk = false;
        }

        try {
            test = CodecUtils.hexToBytes(appEuiField.getText());
            if (test.length != 8) {
                appEuiOk = false;
            }
        } catch (Exception e) {
            appEuiOk = false;
        }

        try {
            test = CodecUtils.hexToBytes(appKeyField.getText());
            if (test.length != 16) {
                appKeyOk = false;
            }
        } catch (Exception e) {
            appKeyOk = false;
        }

        if (!devEuiOk) {
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.Error.4"),
                    language.getProperty("VORTEXPane.Error.0"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (!appKeyOk) {
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.Error.5"),
                    language.getProperty("VORTEXPane.Error.0"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (!appEuiOk) {
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("VORTEXPane.Error.6"),
                    language.getProperty("VORTEXPane.Error.0"), JOptionPane.ERROR_MESSAGE);
            return false;
        }


        return true;
    }

    @Override
    public final void setEditable2(boolean pIsEditable) {
        if (device2 != null) {
            device2.setGuiVisible(pIsEditable);
        }
    }

    @Override
    public final void load() {
        device2 = null;
        language = AirConfig.getLanguage();
    }

    @Override
    public final void close() {
        // Nothing to do here
    }

    /**
     * Passes the sensor ID and state straight to the list's setSensorRssi, which updates that
     * sensor's entry in the sensor tab.
     */
    public final void setSensorState(long pEnoceanId, int pState) {
        sensorList.setSensorRssi(pEnoceanId, pState);
    }

}
