/*
 * Builds and drives the configuration form for one StcBacnetGateway. The constructor lays out
 * eight tabs with absolute positioning. save() copies the device's state into the widgets, and
 * reset() copies the widgets back into the device. The device sits in a static field, so every
 * instance of the pane reads and writes the same gateway: setValue2 assigns it, optionally after
 * writing the form into the previous one, and load() clears it. actionPerformed dispatches on
 * action-command strings, opening dialogs, sending commands to the device or switching which
 * panels are visible. Edited values reach the device only when reset() runs; the one exception is
 * the LoRa gateway type, which the "gateway" handler also stores immediately.
 */
package com.lanveza.gui.config;

import com.lanveza.backup.DatabaseAccess;
import com.lanveza.backup.DeviceBackupTimes;
import com.lanveza.backup.RestoreDialog;
import com.lanveza.ede.EdeCreator;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.STCBacnet4.DummySensorCreator;
import com.lanveza.enocean.TKO.STCBacnet4.STC4AddLogicDialog;
import com.lanveza.enocean.TKO.STCBacnet4.STC4AddMultiTechDeviceDialog;
import com.lanveza.enocean.TKO.STCBacnet4.STC4OutputCreationDialog;
import com.lanveza.enocean.TKO.STCBacnet4.SendLicenseToSTC4;
import com.lanveza.enocean.TKO.STCBacnet4.UpdateMessage;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.DeviceListPanel2;
import com.lanveza.gui.PointListPanel2;
import com.lanveza.gui.SensorListPane2;
import com.lanveza.gui.SensorPriorityList;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.AppSettings;
import com.lanveza.util.BackupUtil;
import com.lanveza.util.ChangeIdDialog;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.LengthLimitedDocument;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Implements TabbedWindow, whose methods below expose the tab pane and the load, setValue2, save,
 * reset and close calls. It also implements ActionListener and is registered on the buttons, on
 * several check boxes and on cbLoRa and cbCloud, so user actions arrive in actionPerformed as
 * command strings.
 */
public class STC4Pane implements TabbedWindow, ActionListener {
    /**
     * Localized text source: every label, tooltip, message and icon file name is looked up here by
     * key. It is static and initialised when the class loads, so the constructor can read it.
     * load() refreshes it, but that only affects lookups made afterwards, because texts already
     * set on widgets in the constructor are not read again.
     */
    private static Properties language = AirConfig.getLanguage();
    private JTabbedPane tabbedNetwork;
    private JPanel panelNetwork;
    private JPanel panelBACnet;
    private JPanel panelSensors;
    private JPanel panelPoints;
    private JPanel panelLogic;
    private JPanel panelCloud;
    private JPanel panelLora;
    private JPanel panelMaintenance;
    /**
     * The gateway being edited. Because it is static, all instances share it. It is null until
     * setValue2 assigns it and is set back to null by load(). actionPerformed, reset() and save()
     * all act on whatever is stored here at the moment they are called.
     */
    private static StcBacnetGateway device = null;
    // panelNetwork
    private JButton buttonReboot;
    private JButton buttonChangeId;
    private JButton buttonLoadSensors;
    private JButton buttonLoadPoints;
    private JPasswordField keyText1;
    private JPasswordField keyText2;
    private JPasswordField keyText3;
    /**
     * Colours for the status field messageText in the neutral not-connected state: used when it is
     * built and for signal code 0 in save().
     */
    private Color bgColor = AirConfig.getColor("mes.firmware.background");
    private Color fgColor = AirConfig.getColor("mes.firmware.foreground");
    /**
     * Colours for signal code 100 in save(), which shows the connected message.
     */
    private Color tcpBgColor = AirConfig.getColor("mes.firmware.tcp.background");
    private Color tcpFgColor = AirConfig.getColor("mes.firmware.tcp.foreground");
    /**
     * Colours shared by signal codes 1 to 4 in save(); each code shows a different message key on
     * the same error colours.
     */
    private Color tcpErrorBgColor = AirConfig.getColor("mes.firmware.tcp.error.background");
    private Color tcpErrorFgColor = AirConfig.getColor("mes.firmware.tcp.error.foreground");
    /**
     * Four spinners per address, one per octet, with index 0 leftmost. reset() and save() move
     * them to and from the device octet by octet at the same index, and both loops count to a
     * literal 4, so these arrays must keep length 4.
     */
    private JSpinner[] TextFieldIp = new JSpinner[4];
    private JSpinner[] TextFieldSubnet = new JSpinner[4];
    private JSpinner[] TextFieldGateway = new JSpinner[4];
    private JCheckBox checkboxDhcp;
    private JTextField messageText;
    private JTextField hostnameText;
    private JPanel panelNetworkConfig;
    private JPanel panelAdvanced;
    private JPanel panelIp;
    private JPanel panelSubnet;
    private JPanel panelGateway;
    private JPanel panelHostname;
    private JLabel labelKey2;
    private JLabel labelKey1;
    private JLabel labelKey3;
    private JTextField textFieldMACText;
    private JPanel panelMacAddress;
    private JTextField textFieldBaseID;
    private JLabel labelForBaseID;
    private JLabel labelForFrequency;
    private JTextField textFieldFrequency;
    private SensorListPane2 sensorList;
    private PointListPanel2 pointList;
    private JScrollPane sensorScrollPane;
    private JScrollPane objectPane_Points;
    private JSpinner textFieldBacnetID;
    private JButton btn_Add;
    private JPanel panelInfo;
    private JPanel panelDeviceInfo;
    private JButton btReset;
    private JPanel panelXML;
    private JComboBox<String> checkBoxXML;
    private JLabel labelForBacnetID;

    private JButton btnEde;

    private JTextField textFieldLocation;

    private JButton btnBackup;
    private JButton btnRestore;
    private JCheckBox checkSameId;
    private JPanel panelUpdate;

    private JCheckBox checkboxLocal;
    private JCheckBox checkboxCloud;

    private JTextField textFieldName;
    private JTextField textFieldDescription;

    /**
     * Selectors whose selected index is stored on the device. For cbEnOcean, index 0 means active
     * and 1 means inactive. cbSensorHub's index is the sensor-exchange value, cbCloud's index is
     * the cloud type and cbLoRa's index is the LoRa gateway type, so reordering any item list
     * changes the stored numbers.
     */
    private JComboBox<String> cbEnOcean;
    private JComboBox<String> cbSensorHub;
    private JComboBox<String> cbCloud;
    private JComboBox<String> cbLoRa;

    /**
     * MQTT client settings. reset() sends them to the device only while cbCloud is at index 2; for
     * every other cloud type it stores empty strings in their place.
     */
    private JTextField mqttServerText;
    private JTextField mqttUsernameText;
    private JPasswordField mqttPasswordText;

    private JTextField mqttClientIdText;
    private JTextField mqttPublishText;
    private JTextField mqttSubscribeText;
    /**
     * Broker-mode topic fields for cloud type 3. They feed the same setMqttTopic and
     * setMqttSubTopic as the client topic fields, and save() loads the stored topics into
     * whichever pair matches the device's cloud type.
     */
    private JTextField mqttBrokerPublishText;
    private JTextField mqttBrokerSubscribeText;

    private JSpinner spinnerQos;

    /**
     * DataCake endpoint and serial, kept on the device by reset() only for cloud type 1 and
     * blanked for the other types.
     */
    private JTextField dcEndpointText;
    private JTextField dcSerialText;

    /**
     * LoRa topic fields. reset() writes loraJoin, loraAckText and loraUplink1 to loraUplink4 back
     * to the device on every call. loraDown is read-only and is only ever filled from the device's
     * downlink topic.
     */
    private JTextField loraAckText;
    private JTextField loraDown;
    private JTextField loraJoin;
    private JTextField loraUplink1;
    private JTextField loraUplink4;
    private JPanel panelUplink;
    private JTextField loraUplink3;
    private JLabel lblVortexUplinkTopic;
    private JTextField loraUplink2;

    /**
     * The three cloud detail panels are created at declaration and only configured in the
     * constructor. They share the same bounds on the cloud tab, and both the "mqtt" handler and
     * save() keep at most one of them visible.
     */
    private JPanel mqttClientPanel = new JPanel();
    private JPanel mqttBrokerPanel = new JPanel();
    private JPanel dataCakePanel = new JPanel();

    private JCheckBox checkboxUnreliable;

    private JCheckBox checkboxSdCard;
    private JButton updateFw;
    private JButton updateXml;

    private JTextField textLicense;
    private JButton btnLicenseLora;
    private JButton btnLicenseCloud;
    private JPanel panelLoRaDown;

    private JSpinner spinnerGroup;

    private JTextField textFW;
    private JTextField textXML;
    private JTextField textFWAvailable;
    private JTextField textXMLAvailable;
    private JLabel lblConnected;
    private JLabel lblNotConnected;
    private JLabel lblNotActivated;
    private JLabel lblWebhook;

    /**
     * Device list for the MultiTech LoRa gateway. It, its scroll pane and its register button are
     * shown only while the gateway type is 2.
     */
    private DeviceListPanel2 multitechList;
    private JScrollPane multitechScrollPane;
    private JButton buttonRegisterDevice;
    private JLabel lbldevices;
    private JLabel lblDevices;
    /**
     * List behind the logic tab. save() fills it from device.getVaLogic(), and "addLogic" passes
     * it to STC4AddLogicDialog together with the device.
     */
    private SensorPriorityList valueAssignmentList;
    private JScrollPane logicScroll;
    private JButton vaAdd;

    /**
     * Builds the whole form with no device attached. Controls that need a device start disabled,
     * and save() enables them once one is set. Every panel uses a null layout, so each component
     * is placed with explicit setBounds pixel coordinates relative to its parent panel; moving one
     * means adjusting its neighbours by hand.
     */
    public STC4Pane() {

        // The tab pane is 430 by 627 pixels at (5, 5); the panels inside are laid out for a
        // content width of 425.
        tabbedNetwork = new JTabbedPane(SwingConstants.TOP);
        tabbedNetwork.setBounds(5, 5, 430, 627);
        Font f = tabbedNetwork.getFont();
        tabbedNetwork.setFont(f.deriveFont(10.0F));
        panelNetwork = new JPanel();
        // Tabs are added in a fixed order: network, BACnet, LoRa, cloud, sensors, points, logic
        // and maintenance. Their titles come from the tab1 to tab8 keys.
        tabbedNetwork.addTab(language.getProperty("STC4Pane.tab1"), null, panelNetwork, null);
        panelNetwork.setLayout(null);
        panelBACnet = new JPanel();
        tabbedNetwork.addTab(language.getProperty("STC4Pane.tab2"), null, panelBACnet, null);
        panelBACnet.setLayout(null);
        panelLora = new JPanel();
        panelLora.setLayout(null);
        tabbedNetwork.addTab(language.getProperty("STC4Pane.tab3"), null, panelLora, null);


        panelCloud = new JPanel();
        panelCloud.setLayout(null);
        tabbedNetwork.addTab(language.getProperty("STC4Pane.tab4"), null, panelCloud, null);
        panelSensors = new JPanel();
        panelSensors.setLayout(null);
        tabbedNetwork.addTab(language.getProperty("STC4Pane.tab5"), null, panelSensors, null);
        panelPoints = new JPanel();
        panelPoints.setLayout(null);
        tabbedNetwork.addTab(language.getProperty("STC4Pane.tab6"), null, panelPoints, null);

        panelLogic= new JPanel();
        panelLogic.setLayout(null);
        tabbedNetwork.addTab(language.getProperty("STC4Pane.tab7"), null, panelLogic, null);

        panelMaintenance = new JPanel();
        tabbedNetwork.addTab(language.getProperty("STC4Pane.tab8"), null, panelMaintenance, null);
        panelMaintenance.setLayout(null);
        panelNetworkConfig = new JPanel();
        panelNetworkConfig.setToolTipText(language.getProperty("STC4Pane.PanelNetwork.Tooltip"));
        panelNetworkConfig.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelNetwork"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelNetworkConfig.setLayout(null);
        panelNetworkConfig.setBounds(0, 1, 425, 55);
        panelNetwork.add(panelNetworkConfig);
        // DHCP
        checkboxDhcp = new JCheckBox(language.getProperty("STC4Pane.cb_DHCP"));
        checkboxDhcp.setToolTipText(language.getProperty("STC4Pane.cb_DHCP.Tooltip"));
        checkboxDhcp.setHorizontalAlignment(SwingConstants.LEFT);
        checkboxDhcp.setBounds(119, 18, 284, 23);
        // DHCP starts selected, so updateNetworkFields() at the end of the constructor disables
        // the IP, subnet and gateway spinners until the box is cleared.
        checkboxDhcp.setSelected(true);
        checkboxDhcp.setActionCommand("dhcp");
        checkboxDhcp.addActionListener(this);
        panelNetworkConfig.add(checkboxDhcp);
        panelAdvanced = new JPanel();
        panelAdvanced.setToolTipText(language.getProperty("STC4Pane.PanelControl.advanced.Tooltip"));
        panelAdvanced.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelControl.advanced"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelAdvanced.setLayout(null);
        panelAdvanced.setBounds(0, 473, 425, 122);
        panelNetwork.add(panelAdvanced);
        // Reboot
        buttonReboot = new JButton(language.getProperty("STC4Pane.btn_Reboot"));
        buttonReboot.setToolTipText(language.getProperty("STC4Pane.btn_Reboot.Tooltip"));
        buttonReboot.setBounds(10, 39, 90, 30);
        panelAdvanced.add(buttonReboot);
        buttonReboot.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on"))));
        buttonReboot.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on_h"))));
        // The device action buttons start disabled. They become usable when save() calls
        // setEnabled(true) for a device whose EnOcean ID is not -1.
        buttonReboot.setEnabled(false);
        buttonReboot.setActionCommand("reset");
        // Change ID
        buttonChangeId = new JButton(language.getProperty("STC4Pane.btn_ChangeID"));
        buttonChangeId.setToolTipText(language.getProperty("STC4Pane.btn_ChangeID.Tooltip"));
        buttonChangeId.setFont(buttonChangeId.getFont().deriveFont(8.0F));
        buttonChangeId.setBounds(10, 80, 90, 30);
        panelAdvanced.add(buttonChangeId);
        buttonChangeId.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log"))));
        buttonChangeId.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log_h"))));
        buttonChangeId.setEnabled(false);
        buttonChangeId.setActionCommand("chid");
        keyText1 = new JPasswordField();
        keyText1.setToolTipText(language.getProperty("STC4Pane.tf_Key.Tooltip"));
        keyText1.setBounds(375, 28, 40, 20);
        panelAdvanced.add(keyText1);
        keyText1.setColumns(10);
        // All three key fields use the same LimitedNumberDocument settings. save() writes each key
        // zero-padded to three digits, and reset() parses them back with Integer.parseInt.
        keyText1.setDocument(new LimitedNumberDocument(3, 255, 0));
        keyText1.setHorizontalAlignment(SwingConstants.CENTER);
        keyText2 = new JPasswordField();
        keyText2.setToolTipText(language.getProperty("STC4Pane.tf_Key.Tooltip"));
        keyText2.setBounds(375, 59, 40, 20);
        panelAdvanced.add(keyText2);
        keyText2.setColumns(10);
        keyText2.setDocument(new LimitedNumberDocument(3, 255, 0));
        keyText2.setHorizontalAlignment(SwingConstants.CENTER);
        keyText3 = new JPasswordField();
        keyText3.setToolTipText(language.getProperty("STC4Pane.tf_Key.Tooltip"));
        keyText3.setBounds(375, 90, 40, 20);
        panelAdvanced.add(keyText3);
        keyText3.setColumns(10);
        keyText3.setDocument(new LimitedNumberDocument(3, 255, 0));
        keyText3.setHorizontalAlignment(SwingConstants.CENTER);
        labelKey1 = new JLabel(language.getProperty("STC4Pane.lbl_key1"));
        labelKey1.setHorizontalAlignment(SwingConstants.RIGHT);
        labelKey1.setBounds(319, 31, 46, 14);
        panelAdvanced.add(labelKey1);

        labelKey2 = new JLabel(language.getProperty("STC4Pane.lbl_key2"));
        labelKey2.setHorizontalAlignment(SwingConstants.RIGHT);
        labelKey2.setBounds(319, 62, 46, 14);
        panelAdvanced.add(labelKey2);

        labelKey3 = new JLabel(language.getProperty("STC4Pane.lbl_key3"));
        labelKey3.setHorizontalAlignment(SwingConstants.RIGHT);
        labelKey3.setBounds(319, 93, 46, 14);
        panelAdvanced.add(labelKey3);

        // Message
        messageText = new JTextField();
        messageText.setToolTipText(language.getProperty("STC4Pane.tf_message.Tooltip"));
        messageText.setText(language.getProperty("STC4Pane.tf_message.nc"));
        messageText.setHorizontalAlignment(SwingConstants.CENTER);
        // Read-only, unfocusable status line. save() recolours it and swaps its text according to
        // the device's signal code.
        messageText.setFocusable(false);
        messageText.setEditable(false);
        messageText.setColumns(10);
        messageText.setBounds(106, 39, 198, 30);
        messageText.setBackground(bgColor);
        messageText.setForeground(fgColor);
        panelAdvanced.add(messageText);
        // Factory-reset button. Its "factory" command asks for confirmation before it changes the
        // device's heartbeat state.
        btReset = new JButton(language.getProperty("STC4Pane.btn_Factory"));
        btReset.setToolTipText(language.getProperty("STC4Pane.btn_Factory.Tooltip"));
        btReset.setEnabled(false);
        btReset.setActionCommand("factory");
        btReset.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_settings"))));
        btReset.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_settings_h"))));
        btReset.setBounds(105, 80, 85, 30);
        btReset.addActionListener(this);
        panelAdvanced.add(btReset);

        // The EDE button opens an EdeCreator for the current device through the "ede" command.
        btnEde = new JButton(language.getProperty("STC4Pane.btn_EDE"));
        btnEde.setToolTipText(language.getProperty("STC4Pane.btn_EDE.Tooltip"));
        btnEde.setEnabled(false);
        btnEde.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_ede"))));
        btnEde.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_ede_h"))));
        btnEde.setActionCommand("ede");
        btnEde.addActionListener(this);
        btnEde.setBounds(195, 79, 110, 30);
        panelAdvanced.add(btnEde);

        panelIp = new JPanel();
        panelIp.setLayout(null);
        panelIp.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelBEGIP"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelIp.setBounds(0, 61, 425, 55);
        panelNetwork.add(panelIp);
        panelSubnet = new JPanel();
        panelSubnet.setLayout(null);
        panelSubnet.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelBEGSubnet"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelSubnet.setBounds(0, 121, 425, 55);
        panelNetwork.add(panelSubnet);
        panelGateway = new JPanel();
        panelGateway.setLayout(null);
        panelGateway.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelBEGGateway"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelGateway.setBounds(0, 181, 425, 55);
        panelNetwork.add(panelGateway);
        TextFieldIp[0] = new JSpinner(new SpinnerNumberModel(192, 1, 254, 1));
        TextFieldIp[1] = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
        TextFieldIp[2] = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
        TextFieldIp[3] = new JSpinner(new SpinnerNumberModel(168, 0, 254, 1));

        TextFieldSubnet[0] = new JSpinner(new SpinnerNumberModel(255, 1, 255, 1));
        TextFieldSubnet[1] = new JSpinner(new SpinnerNumberModel(255, 0, 255, 1));
        TextFieldSubnet[2] = new JSpinner(new SpinnerNumberModel(255, 0, 255, 1));
        TextFieldSubnet[3] = new JSpinner(new SpinnerNumberModel(255, 0, 255, 1));

        TextFieldGateway[0] = new JSpinner(new SpinnerNumberModel(192, 1, 254, 1));
        TextFieldGateway[1] = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
        TextFieldGateway[2] = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
        TextFieldGateway[3] = new JSpinner(new SpinnerNumberModel(1, 0, 254, 1));
        for (int i = 0; i < 4; i++) {
            // IP
            TextFieldIp[i].setToolTipText(language.getProperty("STC4Pane.tf_begIP.Tooltip"));
            // Each spinner is 54 pixels wide with a 10-pixel gap, so x = 169 + 64 * i gives 169,
            // 233, 297 and 361. The last spinner ends at 415, inside the 425-pixel panel.
            TextFieldIp[i].setBounds(169 + (i * 54) + (i * 10), 15, 54, 30);
            panelIp.add(TextFieldIp[i]);
            // Subnet
            TextFieldSubnet[i].setToolTipText(language.getProperty("STC4Pane.tf_begSubnet.Tooltip"));
            TextFieldSubnet[i].setBounds(169 + (i * 54) + (i * 10), 15, 54, 30);
            panelSubnet.add(TextFieldSubnet[i]);
            //Gateway
            TextFieldGateway[i].setToolTipText(language.getProperty("STC4Pane.tf_begGateway.Tooltip"));
            TextFieldGateway[i].setBounds(169 + (i * 54) + (i * 10), 15, 54, 30);
            panelGateway.add(TextFieldGateway[i]);
        }
        // reset() passes the hostname text to the device unchanged, with no trimming or
        // validation.
        panelHostname = new JPanel();
        panelHostname.setLayout(null);
        panelHostname.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelBEGHostname"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelHostname.setBounds(0, 241, 425, 55);
        panelNetwork.add(panelHostname);
        hostnameText = new JTextField();
        hostnameText.setToolTipText(language.getProperty("STC4Pane.tf_begHostname.Tooltip"));
        hostnameText.setHorizontalAlignment(SwingConstants.RIGHT);
        hostnameText.setColumns(10);
        hostnameText.setBounds(169, 15, 246, 30);
        panelHostname.add(hostnameText);

        JPanel pnlSD = new JPanel();
        pnlSD.setBorder(new TitledBorder(null, language.getProperty("STC4Pane.PanelSD"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        pnlSD.setToolTipText(language.getProperty("STC4Pane.PanelSD.Tooltip"));
        pnlSD.setBounds(0, 301, 425, 55);
        pnlSD.setLayout(null);
        panelNetwork.add(pnlSD);

        // SD-card presence is display-only. The box is disabled, save() sets it from
        // device.isSdCardPresent(), and reset() never reads it.
        checkboxSdCard = new JCheckBox(language.getProperty("STC4Pane.SDCard"), true);
        checkboxSdCard.setHorizontalAlignment(SwingConstants.LEFT);
        checkboxSdCard.setBounds(119, 18, 284, 23);
        checkboxSdCard.setEnabled(false);
        pnlSD.add(checkboxSdCard);
        panelDeviceInfo = new JPanel();
        panelDeviceInfo.setLayout(null);
        panelDeviceInfo.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelBACnet"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelDeviceInfo.setBounds(0, 10, 425, 200);
        panelBACnet.add(panelDeviceInfo);
        // BACnet ID is limited to 1..4194302 and defaults to 123. reset() commits any typed text
        // before it stores the spinner value with setBacnetId.
        textFieldBacnetID = new JSpinner(new SpinnerNumberModel(123, 1, 4194302, 1));
        textFieldBacnetID.setBounds(121, 30, 294, 30);
        textFieldBacnetID.setToolTipText(language.getProperty("STC4Pane.PanelBACnet.ID.Tooltip"));
        panelDeviceInfo.add(textFieldBacnetID);

        labelForBacnetID = new JLabel(language.getProperty("STC4Pane.PanelBACnet.ID.lbl"));
        labelForBacnetID.setHorizontalAlignment(SwingConstants.LEFT);
        labelForBacnetID.setBounds(10, 38, 85, 14);
        panelDeviceInfo.add(labelForBacnetID);


        textFieldName = new JTextField();
        textFieldName.setToolTipText(language.getProperty("STC4Pane.PanelBACnet.Name.Tooltip"));
        textFieldName.setHorizontalAlignment(SwingConstants.RIGHT);
        textFieldName.setColumns(10);
        textFieldName.setBounds(121, 70, 294, 30);
        panelDeviceInfo.add(textFieldName);

        JLabel labelForBacnetName = new JLabel(language.getProperty("STC4Pane.PanelBACnet.Name.lbl"));
        labelForBacnetName.setBounds(10, 78, 78, 14);
        panelDeviceInfo.add(labelForBacnetName);

        textFieldLocation = new JTextField();
        textFieldLocation.setBounds(121, 150, 294, 30);
        panelDeviceInfo.add(textFieldLocation);
        textFieldLocation.setDocument(new LengthLimitedDocument(20));
        // Location starts disabled; save() enables it once it runs with a device set.
        textFieldLocation.setEnabled(false);
        textFieldLocation.setToolTipText(language.getProperty("STC4Pane.PanelBACnet.Location.Tooltip"));
        textFieldLocation.setHorizontalAlignment(SwingConstants.RIGHT);
        textFieldLocation.setColumns(10);

        JLabel labelLocation = new JLabel(language.getProperty("STC4Pane.PanelBACnet.Location.lbl"));
        labelLocation.setBounds(10, 158, 105, 14);
        panelDeviceInfo.add(labelLocation);

        textFieldDescription = new JTextField();
        textFieldDescription.setToolTipText(language.getProperty("STC4Pane.PanelBACnet.Description.Tooltip"));
        textFieldDescription.setHorizontalAlignment(SwingConstants.RIGHT);
        textFieldDescription.setColumns(10);
        textFieldDescription.setBounds(121, 110, 294, 30);
        panelDeviceInfo.add(textFieldDescription);

        JLabel labelDescription = new JLabel(language.getProperty("STC4Pane.PanelBACnet.Description.lbl"));
        labelDescription.setBounds(10, 118, 105, 14);
        panelDeviceInfo.add(labelDescription);

        JPanel panelFeatures = new JPanel();
        panelFeatures.setLayout(null);
        panelFeatures.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelsFeatures"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelFeatures.setToolTipText(language.getProperty("STC4Pane.PanelsFeatures.Tooltip"));
        panelFeatures.setBounds(0, 215, 425, 160);
        panelBACnet.add(panelFeatures);

        cbEnOcean = new JComboBox<>();
        cbEnOcean.addItem(language.getProperty("STC4Pane.cb.Enable"));
        cbEnOcean.addItem(language.getProperty("STC4Pane.cb.Disable"));
        // Index 0 (enabled) is the default. reset() treats only index 0 as EnOcean active and any
        // other index as inactive, and save() maps the device flag back to 0 or 1.
        cbEnOcean.setSelectedIndex(0);
        ((JLabel) cbEnOcean.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        cbEnOcean.setToolTipText(language.getProperty("STC4Pane.Features.EnOcean.Toolip"));
        cbEnOcean.setSelectedIndex(0);
        cbEnOcean.setBounds(225, 28, 190, 30);
        panelFeatures.add(cbEnOcean);

        cbSensorHub = new JComboBox<>();
        // Sensor-hub modes follow the order of the Disable, unidir and bidir keys. reset() stores
        // the selected index 0..2 as the sensor-exchange value, and save() selects the device's
        // value, which must be in that range.
        cbSensorHub.addItem(language.getProperty("STC4Pane.cb.Disable"));
        cbSensorHub.addItem(language.getProperty("STC4Pane.cb.unidir"));
        cbSensorHub.addItem(language.getProperty("STC4Pane.cb.bidir"));
        cbSensorHub.setSelectedIndex(0);
        ((JLabel) cbSensorHub.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        cbSensorHub.setToolTipText(language.getProperty("STC4Pane.Features.Hub.Toolip"));
        cbSensorHub.setSelectedIndex(0);
        cbSensorHub.setBounds(225, 110, 190, 30);
        panelFeatures.add(cbSensorHub);

        JLabel lblEnOcean = new JLabel(language.getProperty("STC4Pane.Features.EnOcean.lbl"));
        lblEnOcean.setBounds(10, 36, 78, 14);
        panelFeatures.add(lblEnOcean);

        JLabel lblSensorHub = new JLabel(language.getProperty("STC4Pane.Features.Hub.lbl"));
        lblSensorHub.setBounds(10, 118, 148, 14);
        panelFeatures.add(lblSensorHub);

        panelXML = new JPanel();
        panelXML.setLayout(null);
        panelXML.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelXML"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelXML.setBounds(0, 380, 425, 75);
        panelBACnet.add(panelXML);

        // There are two XML file choices. The selected index is stored with setXmlFileType, and
        // save() selects the device's value, so the device must hold 0 or 1, or
        // JComboBox.setSelectedIndex throws IllegalArgumentException.
        checkBoxXML = new JComboBox<>();
        checkBoxXML.addItem(language.getProperty("STC4Pane.PanelXML.cb_xml.0"));
        checkBoxXML.addItem(language.getProperty("STC4Pane.PanelXML.cb_xml.1"));
        checkBoxXML.setToolTipText(language.getProperty("STC4Pane.PanelXML.Tooltip"));

        checkBoxXML.setSelectedIndex(0);
        checkBoxXML.setBounds(225, 25, 190, 30);
        ((JLabel) checkBoxXML.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        panelXML.add(checkBoxXML);

        // Group number, 0..255 with default 0. reset() commits it and stores it with setGroup.
        spinnerGroup = new JSpinner();
        spinnerGroup.setModel(new SpinnerNumberModel(0, 0, 255, 1));
        spinnerGroup.setToolTipText(language.getProperty("STC4Pane.PanelGroup.Tooltip"));
        spinnerGroup.setBounds(10, 25, 62, 30);
        panelXML.add(spinnerGroup);

        panelInfo = new JPanel();
        panelInfo.setBorder(new TitledBorder(null, language.getProperty("STC4Pane.InfoPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelInfo.setBounds(0, 462, 425, 105);
        panelInfo.setToolTipText(language.getProperty("STC4Pane.InfoPane.Tootltip"));
        panelInfo.setLayout(null);
        panelBACnet.add(panelInfo);

        // Read-only base ID display. save() fills it with a hex form and then a decimal form, or
        // with "virtual device" when the device's configuration is loaded.
        textFieldBaseID = new JTextField();
        textFieldBaseID.setFocusable(false);
        textFieldBaseID.setEditable(false);
        textFieldBaseID.setBounds(10, 45, 270, 30);
        textFieldBaseID.setColumns(10);
        textFieldBaseID.setHorizontalAlignment(SwingConstants.CENTER);
        panelInfo.add(textFieldBaseID);

        textFieldFrequency = new JTextField();
        textFieldFrequency.setEditable(false);
        textFieldFrequency.setFocusable(false);
        textFieldFrequency.setBounds(285, 45, 130, 30);
        textFieldFrequency.setColumns(10);
        textFieldFrequency.setHorizontalAlignment(SwingConstants.CENTER);
        panelInfo.add(textFieldFrequency);

        labelForBaseID = new JLabel(language.getProperty("STC4Pane.BaseID.lbl"));
        labelForBaseID.setHorizontalAlignment(SwingConstants.CENTER);
        labelForBaseID.setBounds(10, 25, 270, 14);
        panelInfo.add(labelForBaseID);

        labelForFrequency = new JLabel(language.getProperty("STC4Pane.Frequency.lbl"));
        labelForFrequency.setHorizontalAlignment(SwingConstants.CENTER);
        labelForFrequency.setBounds(285, 25, 130, 14);
        panelInfo.add(labelForFrequency);

        panelMacAddress = new JPanel();
        panelMacAddress.setLayout(null);
        panelMacAddress.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelMacAddress"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelMacAddress.setBounds(0, 366, 425, 95);
        panelNetwork.add(panelMacAddress);

        // MAC address is display-only. save() fills it from device.getMacAddress(), and reset()
        // never reads it.
        textFieldMACText = new JTextField();
        textFieldMACText.setFont(new Font("Tahoma", Font.PLAIN, 17));
        textFieldMACText.setHorizontalAlignment(SwingConstants.CENTER);
        textFieldMACText.setEditable(false);
        textFieldMACText.setBounds(10, 26, 405, 47);
        textFieldMACText.setToolTipText(language.getProperty("STC4Pane.PanelMacAddress.Tooltip"));
        panelMacAddress.add(textFieldMACText);
        textFieldMACText.setColumns(10);
        buttonChangeId.addActionListener(this);
        buttonReboot.addActionListener(this);

        // Download-topic panel. save() and the "gateway" handler show it only for gateway type 1.
        panelLoRaDown = new JPanel();
        panelLoRaDown.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.LoRa.DownloadTopic.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelLoRaDown.setBounds(0, 151, 425, 170);
        panelLora.add(panelLoRaDown);
        panelLoRaDown.setLayout(null);

        loraAckText = new JTextField();
        loraAckText.setToolTipText(language.getProperty("STC4Pane.LoRa.DownloadTopic.Ack.Tooltip"));
        loraAckText.setHorizontalAlignment(SwingConstants.RIGHT);
        loraAckText.setColumns(10);
        loraAckText.setBounds(150, 115, 265, 30);
        panelLoRaDown.add(loraAckText);

        JLabel labelLoraAck = new JLabel(language.getProperty("STC4Pane.LoRa.DownloadTopic.Ack.lbl"));
        labelLoraAck.setHorizontalAlignment(SwingConstants.LEFT);
        labelLoraAck.setBounds(10, 123, 130, 14);
        panelLoRaDown.add(labelLoraAck);

        loraDown = new JTextField();
        loraDown.setToolTipText(language.getProperty("STC4Pane.LoRa.DownloadTopic.Dl.Tooltip"));
        loraDown.setHorizontalAlignment(SwingConstants.RIGHT);
        loraDown.setColumns(10);
        loraDown.setBounds(150, 25, 265, 30);
        // The downlink topic is read-only. It is refreshed from the device whenever save() runs or
        // the "gateway" handler changes the type.
        loraDown.setEditable(false);
        panelLoRaDown.add(loraDown);

        JLabel labelLoraDown = new JLabel(language.getProperty("STC4Pane.LoRa.DownloadTopic.Dl.lbl"));
        labelLoraDown.setHorizontalAlignment(SwingConstants.LEFT);
        labelLoraDown.setBounds(10, 33, 100, 14);
        panelLoRaDown.add(labelLoraDown);

        loraJoin = new JTextField();
        loraJoin.setToolTipText(language.getProperty("STC4Pane.LoRa.DownloadTopic.Join.Tooltip"));
        loraJoin.setHorizontalAlignment(SwingConstants.RIGHT);
        loraJoin.setColumns(10);
        loraJoin.setBounds(150, 70, 265, 30);
        panelLoRaDown.add(loraJoin);

        JLabel labelLoraJoin = new JLabel(language.getProperty("STC4Pane.LoRa.DownloadTopic.Join.lbl"));
        labelLoraJoin.setHorizontalAlignment(SwingConstants.LEFT);
        labelLoraJoin.setBounds(10, 78, 100, 14);
        panelLoRaDown.add(labelLoraJoin);

        // Uplink-topic panel, shown together with panelLoRaDown only for gateway type 1.
        panelUplink = new JPanel();
        panelUplink.setBounds(0, 343, 425, 217);
        panelLora.add(panelUplink);
        panelUplink.setLayout(null);
        panelUplink.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, new Color(255, 255, 255), new Color(160, 160, 160)), language.getProperty("STC4Pane.LoRa.UplinkTopic.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));

        loraUplink3 = new JTextField();
        loraUplink3.setToolTipText(language.getProperty("STC4Pane.LoRa.UplinkTopic.Vortex.Tooltip"));
        loraUplink3.setHorizontalAlignment(SwingConstants.RIGHT);
        loraUplink3.setColumns(10);
        loraUplink3.setBounds(150, 25, 265, 30);
        panelUplink.add(loraUplink3);

        lblVortexUplinkTopic = new JLabel(language.getProperty("STC4Pane.LoRa.UplinkTopic.Vortex.lbl"));
        lblVortexUplinkTopic.setHorizontalAlignment(SwingConstants.LEFT);
        lblVortexUplinkTopic.setBounds(10, 33, 100, 14);
        panelUplink.add(lblVortexUplinkTopic);

        loraUplink2 = new JTextField();
        loraUplink2.setBounds(150, 70, 265, 30);
        panelUplink.add(loraUplink2);
        loraUplink2.setToolTipText(language.getProperty("STC4Pane.LoRa.UplinkTopic.Bridge.Tooltip"));
        loraUplink2.setHorizontalAlignment(SwingConstants.RIGHT);
        loraUplink2.setColumns(10);

        JLabel labelLoraUplink2 = new JLabel(language.getProperty("STC4Pane.LoRa.UplinkTopic.Bridge.lbl"));
        labelLoraUplink2.setBounds(10, 78, 100, 14);
        panelUplink.add(labelLoraUplink2);
        labelLoraUplink2.setHorizontalAlignment(SwingConstants.LEFT);

        loraUplink1 = new JTextField();
        loraUplink1.setBounds(150, 115, 265, 30);
        panelUplink.add(loraUplink1);
        loraUplink1.setToolTipText(language.getProperty("STC4Pane.LoRa.UplinkTopic.TKO.Tooltip"));
        loraUplink1.setHorizontalAlignment(SwingConstants.RIGHT);
        loraUplink1.setColumns(10);

        JLabel labelLoraUplink1 = new JLabel(language.getProperty("STC4Pane.LoRa.UplinkTopic.TKO.lbl"));
        labelLoraUplink1.setBounds(10, 123, 100, 14);
        panelUplink.add(labelLoraUplink1);
        labelLoraUplink1.setHorizontalAlignment(SwingConstants.LEFT);

        loraUplink4 = new JTextField();
        loraUplink4.setBounds(150, 160, 265, 30);
        panelUplink.add(loraUplink4);
        loraUplink4.setToolTipText(language.getProperty("STC4Pane.LoRa.UplinkTopic.GEN.Tooltip"));
        loraUplink4.setHorizontalAlignment(SwingConstants.RIGHT);
        loraUplink4.setColumns(10);

        JLabel labelLoraUplink3 = new JLabel(language.getProperty("STC4Pane.LoRa.UplinkTopic.GEN.lbl"));
        labelLoraUplink3.setBounds(10, 168, 100, 14);
        panelUplink.add(labelLoraUplink3);
        labelLoraUplink3.setHorizontalAlignment(SwingConstants.LEFT);

        JPanel gatewayPanel = new JPanel();
        gatewayPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.LoRa.Gateway.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        gatewayPanel.setBounds(0, 11, 425, 75);
        panelLora.add(gatewayPanel);
        gatewayPanel.setLayout(null);

        cbLoRa = new JComboBox<>();
        cbLoRa.addItem(language.getProperty("STC4Pane.Cloud.Disabled"));
        cbLoRa.addItem("MileSight");
        cbLoRa.addItem("MultiTech");
        // Index 0 is selected before addActionListener, so building the pane does not run the
        // "gateway" handler, which calls methods on device. The item order Disabled, MileSight,
        // MultiTech defines the gateway type numbers 0, 1 and 2.
        cbLoRa.setSelectedIndex(0);
        ((JLabel) cbLoRa.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        cbLoRa.setToolTipText(language.getProperty("STC4Pane.LoRa.Gateway.Tooltip"));
        cbLoRa.setBounds(225, 25, 190, 30);
        cbLoRa.setActionCommand("gateway");
        cbLoRa.addActionListener(this);
        gatewayPanel.add(cbLoRa);

        sensorList = new SensorListPane2();
        // The sensor list supplies its own scroll pane, and only that scroll pane is placed on the
        // sensors tab. Dropping stays off until save() finds a device with an EnOcean ID other
        // than -1.
        sensorScrollPane = sensorList.getListScrollPane();
        sensorScrollPane.setEnabled(false);

        sensorList.setDropEnabled(false);
        (sensorScrollPane).setBounds(10, 10, 400, 480);

        panelSensors.add(sensorScrollPane);

        pointList = new PointListPanel2();
        // The point list is added through its own scroll pane. The pane starts disabled and is
        // enabled or disabled by save() together with the sensor list.
        objectPane_Points = pointList.getScrollPane();
        objectPane_Points.setEnabled(false);

        (objectPane_Points).setBounds(10, 10, 400, 550);

        // The refresh command first asks the device for sensor introductions and then redraws the
        // point list (see "refresh_points").
        buttonLoadPoints = new JButton(language.getProperty("STC4Pane.Points.Refresh.Title"));
        buttonLoadPoints.setToolTipText(language.getProperty("STC4Pane.Points.Refresh.Tooltip"));
        buttonLoadPoints.setBounds(10, 565, 100, 30);
        buttonLoadPoints.addActionListener(this);
        buttonLoadPoints.setActionCommand("refresh_points");

        panelPoints.add(buttonLoadPoints);
        panelPoints.add(objectPane_Points);

        // The check box only mirrors device.isUnreliable(): save() sets it from the device, and
        // reset() writes it back with setUnreliable.
        checkboxUnreliable = new JCheckBox(language.getProperty("STC4Pane.Points.Init.Title"));
        checkboxUnreliable.setToolTipText(language.getProperty("STC4Pane.Points.Init.Tooltip"));
        checkboxUnreliable.setBounds(291, 569, 117, 23);
        panelPoints.add(checkboxUnreliable);


        JPanel panelMQTT = new JPanel();
        panelMQTT.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.Cloud.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelMQTT.setBounds(0, 10, 425, 75);
        panelCloud.add(panelMQTT);
        panelMQTT.setLayout(null);

        cbCloud = new JComboBox<>();
        cbCloud.addItem("Disabled");
        cbCloud.addItem("DataCake");
        cbCloud.addItem("MQTT Client");
        cbCloud.addItem("MQTT Broker");
        // This follows the same ordering rule as cbLoRa: index 0 is chosen before the listener is
        // attached, and the item order Disabled, DataCake, MQTT Client, MQTT Broker fixes cloud
        // types 0 to 3.
        cbCloud.setSelectedIndex(0);
        ((JLabel) cbCloud.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        cbCloud.setToolTipText(language.getProperty("STC4Pane.Cloud.Tooltip"));
        cbCloud.setBounds(225, 25, 190, 30);
        cbCloud.setActionCommand("mqtt");
        cbCloud.addActionListener(this);
        panelMQTT.add(cbCloud);

        // The broker and client panels hold separate topic fields at identical coordinates. This
        // works only because at most one of the two panels is visible at a time.
        mqttBrokerPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.Cloud.MQTT.Broker.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        mqttBrokerPanel.setBounds(0, 95, 425, 390);
        mqttBrokerPanel.setLayout(null);
        mqttBrokerPanel.setVisible(false);
        panelCloud.add(mqttBrokerPanel);

        mqttClientPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.Cloud.MQTT.Client.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        mqttClientPanel.setBounds(0, 95, 425, 390);
        mqttClientPanel.setLayout(null);
        mqttClientPanel.setVisible(false);
        panelCloud.add(mqttClientPanel);

        mqttServerText = new JTextField();
        mqttServerText.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Client.Broker.Tooltip"));
        mqttServerText.setHorizontalAlignment(SwingConstants.RIGHT);
        mqttServerText.setColumns(10);
        mqttServerText.setBounds(150, 25, 265, 30);
        mqttClientPanel.add(mqttServerText);

        mqttUsernameText = new JTextField();
        mqttUsernameText.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Client.User.Tooltip"));
        mqttUsernameText.setHorizontalAlignment(SwingConstants.RIGHT);
        mqttUsernameText.setColumns(10);
        mqttUsernameText.setBounds(150, 70, 265, 30);
        mqttClientPanel.add(mqttUsernameText);

        mqttPasswordText = new JPasswordField();
        mqttPasswordText.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Client.Password.Tooltip"));
        mqttPasswordText.setHorizontalAlignment(SwingConstants.RIGHT);
        mqttPasswordText.setColumns(10);
        mqttPasswordText.setBounds(150, 115, 265, 30);
        mqttClientPanel.add(mqttPasswordText);

        mqttClientIdText = new JPasswordField();
        mqttClientIdText.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Client.ID.Tooltip"));
        mqttClientIdText.setHorizontalAlignment(SwingConstants.RIGHT);
        mqttClientIdText.setColumns(10);
        mqttClientIdText.setBounds(150, 160, 265, 30);
        mqttClientPanel.add(mqttClientIdText);

        mqttPublishText = new JTextField();
        mqttPublishText.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Client.Pub.Tooltip"));
        mqttPublishText.setHorizontalAlignment(SwingConstants.RIGHT);
        mqttPublishText.setColumns(10);
        mqttPublishText.setBounds(150, 205, 265, 30);
        mqttClientPanel.add(mqttPublishText);

        mqttSubscribeText = new JTextField();
        mqttSubscribeText.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Client.Sub.Tooltip"));
        mqttSubscribeText.setHorizontalAlignment(SwingConstants.RIGHT);
        mqttSubscribeText.setColumns(10);
        mqttSubscribeText.setBounds(150, 250, 265, 30);
        mqttClientPanel.add(mqttSubscribeText);

        mqttBrokerPublishText = new JTextField();
        mqttBrokerPublishText.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Broker.Pub.Tooltip"));
        mqttBrokerPublishText.setHorizontalAlignment(SwingConstants.RIGHT);
        mqttBrokerPublishText.setColumns(10);
        mqttBrokerPublishText.setBounds(150, 205, 265, 30);
        mqttBrokerPanel.add(mqttBrokerPublishText);

        mqttBrokerSubscribeText = new JTextField();
        mqttBrokerSubscribeText.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Broker.Sub.Tooltip"));
        mqttBrokerSubscribeText.setHorizontalAlignment(SwingConstants.RIGHT);
        mqttBrokerSubscribeText.setColumns(10);
        mqttBrokerSubscribeText.setBounds(150, 250, 265, 30);
        mqttBrokerPanel.add(mqttBrokerSubscribeText);

        // QoS is limited to 0..2 and is used only for the MQTT client mode; reset() stores 0 for
        // every other cloud type.
        spinnerQos = new JSpinner(new SpinnerNumberModel(0, 0, 2, 1));
        spinnerQos.setBounds(150, 295, 265, 30);
        spinnerQos.setToolTipText(language.getProperty("STC4Pane.Cloud.MQTT.Client.QOS.Tooltip"));
        mqttClientPanel.add(spinnerQos);

        JLabel labelMQTTServer = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Client.Broker.lbl"));
        labelMQTTServer.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTServer.setBounds(10, 33, 100, 14);
        mqttClientPanel.add(labelMQTTServer);

        JLabel labelMQTTUsername = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Client.User.lbl"));
        labelMQTTUsername.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTUsername.setBounds(10, 78, 100, 14);
        mqttClientPanel.add(labelMQTTUsername);

        JLabel labelMQTTPassword = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Client.Password.lbl"));
        labelMQTTPassword.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTPassword.setBounds(10, 123, 100, 14);
        mqttClientPanel.add(labelMQTTPassword);

        JLabel labelMQTTClientId = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Client.ID.lbl"));
        labelMQTTClientId.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTClientId.setBounds(10, 168, 100, 14);
        mqttClientPanel.add(labelMQTTClientId);

        JLabel labelMQTTPublish = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Client.Pub.lbl"));
        labelMQTTPublish.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTPublish.setBounds(10, 213, 100, 14);
        mqttClientPanel.add(labelMQTTPublish);

        JLabel labelMQTTSubscribe = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Client.Sub.lbl"));
        labelMQTTSubscribe.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTSubscribe.setBounds(10, 258, 100, 14);
        mqttClientPanel.add(labelMQTTSubscribe);

        JLabel labelMQTTPublish2 = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Broker.Pub.lbl"));
        labelMQTTPublish2.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTPublish2.setBounds(10, 213, 100, 14);
        mqttBrokerPanel.add(labelMQTTPublish2);

        JLabel labelMQTTSubscribe2 = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Broker.Sub.lbl"));
        labelMQTTSubscribe2.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTSubscribe2.setBounds(10, 258, 100, 14);
        mqttBrokerPanel.add(labelMQTTSubscribe2);

        JLabel labelMQTTQos = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Client.QOS.lbl"));
        labelMQTTQos.setHorizontalAlignment(SwingConstants.LEFT);
        labelMQTTQos.setBounds(10, 303, 100, 14);
        mqttClientPanel.add(labelMQTTQos);

        // DataCake panel, visible only for cloud type 1.
        dataCakePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.Cloud.DC.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        dataCakePanel.setBounds(0, 95, 425, 390);
        dataCakePanel.setLayout(null);
        dataCakePanel.setVisible(false);
        panelCloud.add(dataCakePanel);

        dcEndpointText = new JTextField();
        dcEndpointText.setFont(new Font("Tahoma", Font.PLAIN, 10));
        dcEndpointText.setToolTipText(language.getProperty("STC4Pane.Cloud.DC.Endpoint.Tooltip"));
        dcEndpointText.setHorizontalAlignment(SwingConstants.RIGHT);
        dcEndpointText.setColumns(10);
        dcEndpointText.setBounds(10, 60, 405, 30);
        dataCakePanel.add(dcEndpointText);

        dcSerialText = new JTextField();
        dcSerialText.setToolTipText(language.getProperty("STC4Pane.Cloud.DC.Serial.Tooltip"));
        dcSerialText.setHorizontalAlignment(SwingConstants.RIGHT);
        dcSerialText.setColumns(10);
        dcSerialText.setBounds(10, 150, 405, 30);
        dataCakePanel.add(dcSerialText);

        JLabel labelDCEndpoint = new JLabel(language.getProperty("STC4Pane.Cloud.DC.Endpoint.lbl"));
        labelDCEndpoint.setHorizontalAlignment(SwingConstants.LEFT);
        labelDCEndpoint.setBounds(10, 35, 100, 14);
        dataCakePanel.add(labelDCEndpoint);

        JLabel labelDCSerial = new JLabel(language.getProperty("STC4Pane.Cloud.DC.Serial.lbl"));
        labelDCSerial.setHorizontalAlignment(SwingConstants.LEFT);
        labelDCSerial.setBounds(10, 125, 100, 14);
        dataCakePanel.add(labelDCSerial);

        JLabel labelMQTTStatus = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Status.label"));
        labelMQTTStatus.setBounds(10, 560, 120, 14);
        panelCloud.add(labelMQTTStatus);

        // The four status labels sit at the same spot, (140, 560). In each cloud-type case, the
        // "mqtt" handler and save() make exactly one of them visible; lblNotActivated is the one
        // shown at start.
        lblConnected = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Status.connected"));
        lblConnected.setForeground(new Color(0, 128, 0));
        lblConnected.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
        lblConnected.setBounds(140, 560, 109, 14);
        lblConnected.setVisible(false);
        panelCloud.add(lblConnected);

        lblNotConnected = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Status.notConnected"));
        lblNotConnected.setForeground(new Color(255, 0, 0));
        lblNotConnected.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
        lblNotConnected.setBounds(140, 560, 129, 14);
        lblNotConnected.setVisible(false);
        panelCloud.add(lblNotConnected);

        lblNotActivated = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Status.na"));
        lblNotActivated.setBounds(140, 560, 109, 14);
        panelCloud.add(lblNotActivated);

        lblWebhook = new JLabel(language.getProperty("STC4Pane.Cloud.MQTT.Status.webhook"));
        lblWebhook.setForeground(new Color(0, 0, 255));
        lblWebhook.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
        lblWebhook.setBounds(140, 560, 109, 14);
        lblWebhook.setVisible(false);
        panelCloud.add(lblWebhook);

        // Backup and restore buttons start disabled. save() enables them for a device with an
        // EnOcean ID and disables them again when the device's configuration is loaded.
        JPanel panelBackup = new JPanel();
        panelBackup.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelBackup"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelBackup.setBounds(0, 88, 425, 76);
        panelMaintenance.add(panelBackup);
        panelBackup.setLayout(null);
        // Backup
        btnBackup = new JButton(language.getProperty("STC4Pane.PanelBackup.btnBackup"));
        btnBackup.setEnabled(false);
        btnBackup.setActionCommand("backup");
        btnBackup.addActionListener(this);
        btnBackup.setBounds(10, 27, 120, 30);
        btnBackup.setEnabled(false);
        panelBackup.add(btnBackup);
        btnBackup.setEnabled(false);
        // Restore
        btnRestore = new JButton(language.getProperty("STC4Pane.PanelBackup.btnRestore"));
        btnRestore.setBounds(140, 27, 120, 30);
        panelBackup.add(btnRestore);
        btnRestore.setEnabled(false);
        btnRestore.setActionCommand("restore");
        btnRestore.addActionListener(this);
        btnRestore.setEnabled(false);

        // When this box is checked, "restore" calls restoreBackup with changeId true and then
        // waits for the device's ID-change answer. Checking it triggers the warning in
        // "cid_select", and "type" forces it off for cloud backups.
        checkSameId = new JCheckBox(language.getProperty("STC4Pane.btn_ChangeID"));
        checkSameId.setBounds(266, 31, 153, 23);
        panelBackup.add(checkSameId);
        checkSameId.setActionCommand("cid_select");
        checkSameId.addActionListener(this);

        // The update panel starts hidden. save() shows it when either firmware or XML is reported
        // OK and enables each update button separately.
        panelUpdate = new JPanel();
        panelUpdate.setLayout(null);
        panelUpdate.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelUpdate"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelUpdate.setBounds(0, 490, 425, 66);
        panelUpdate.setVisible(false);
        panelMaintenance.add(panelUpdate);

        updateFw = new JButton(language.getProperty("STC4Pane.PanelUpdate.btnUpdateFW"));
        updateFw.setEnabled(false);
        updateFw.setActionCommand("firmware");
        updateFw.addActionListener(this);
        updateFw.setBounds(10, 25, 140, 30);
        panelUpdate.add(updateFw);

        updateXml = new JButton(language.getProperty("STC4Pane.PanelUpdate.btnUpdateXML"));
        updateXml.setEnabled(false);
        updateXml.setActionCommand("xmlupd");
        updateXml.addActionListener(this);
        updateXml.setBounds(275, 25, 140, 30);
        panelUpdate.add(updateXml);

        JPanel panelBackupType = new JPanel();
        panelBackupType.setLayout(null);
        panelBackupType.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelBackupType"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelBackupType.setBounds(0, 9, 425, 76);
        panelMaintenance.add(panelBackupType);

        checkboxLocal = new JCheckBox(language.getProperty("STC4Pane.PanelBackupType.cbLocal"));
        checkboxLocal.setBounds(99, 19, 97, 42);
        checkboxLocal.setIcon(new ImageIcon(SensorIcons.getIcon("hdd_nsel.png")));
        checkboxLocal.setSelectedIcon(new ImageIcon(SensorIcons.getIcon("hdd_sel.png")));
        checkboxLocal.setRolloverIcon(new ImageIcon(SensorIcons.getIcon("hdd_nsel_r.png")));
        checkboxLocal.setRolloverSelectedIcon(new ImageIcon(SensorIcons.getIcon("hdd_sel_r.png")));
        checkboxLocal.setFocusable(false);
        checkboxLocal.setContentAreaFilled(false);
        checkboxLocal.setBorder(BorderFactory.createEmptyBorder());
        panelBackupType.add(checkboxLocal);

        checkboxCloud = new JCheckBox(language.getProperty("STC4Pane.PanelBackupType.cbCloud"));
        checkboxCloud.setBounds(246, 19, 97, 42);
        checkboxCloud.setIcon(new ImageIcon(SensorIcons.getIcon("cloud_nsel.png")));
        checkboxCloud.setSelectedIcon(new ImageIcon(SensorIcons.getIcon("cloud_sel.png")));
        checkboxCloud.setRolloverIcon(new ImageIcon(SensorIcons.getIcon("cloud_nsel_r.png")));
        checkboxCloud.setRolloverSelectedIcon(new ImageIcon(SensorIcons.getIcon("cloud_sel_r.png")));
        checkboxCloud.setFocusable(false);
        checkboxCloud.setContentAreaFilled(false);
        checkboxCloud.setBorder(BorderFactory.createEmptyBorder());
        panelBackupType.add(checkboxCloud);

        // The button group makes local and cloud backup mutually exclusive, with local selected by
        // default. Both boxes send "type", so checkSameId follows the choice.
        ButtonGroup bg = new ButtonGroup();
        bg.add(checkboxLocal);
        bg.add(checkboxCloud);

        checkboxLocal.setSelected(true);
        checkboxLocal.setActionCommand("type");
        checkboxCloud.setActionCommand("type");

        JPanel panelLicense = new JPanel();
        panelLicense.setLayout(null);
        panelLicense.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelLicense"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panelLicense.setBounds(0, 167, 425, 162);
        panelMaintenance.add(panelLicense);

        // Read-only license field. save() shows the device ID here, or "n/a" when the
        // configuration is loaded.
        textLicense = new JTextField();
        textLicense.setHorizontalAlignment(SwingConstants.CENTER);
        textLicense.setFont(new Font("Tahoma", Font.PLAIN, 10));
        textLicense.setEditable(false);
        textLicense.setBounds(10, 50, 405, 42);
        panelLicense.add(textLicense);
        textLicense.setColumns(10);

        // The two license buttons create SendLicenseToSTC4 with 1 for LoRa and 2 for cloud. They
        // are enabled only through the private setEnabled helper.
        btnLicenseLora = new JButton(language.getProperty("STC4Pane.PanelLicense.btnLora.text"));
        btnLicenseLora.setToolTipText(language.getProperty("STC4Pane.PanelLicense.btnLora.tooltip"));
        btnLicenseLora.setBounds(10, 103, 180, 35);
        btnLicenseLora.setActionCommand("liclora");
        btnLicenseLora.addActionListener(this);
        btnLicenseLora.setEnabled(false);
        panelLicense.add(btnLicenseLora);

        btnLicenseCloud = new JButton(language.getProperty("STC4Pane.PanelLicense.btnCloud.text"));
        btnLicenseCloud.setToolTipText(language.getProperty("STC4Pane.PanelLicense.btnCloud.tooltip"));
        btnLicenseCloud.setBounds(235, 103, 180, 35);
        btnLicenseCloud.setActionCommand("liccloud");
        btnLicenseCloud.addActionListener(this);
        btnLicenseCloud.setEnabled(false);
        panelLicense.add(btnLicenseCloud);

        JLabel lblLicense = new JLabel(language.getProperty("STC4Pane.PanelLicense.lbl"));
        lblLicense.setBounds(10, 29, 103, 14);
        panelLicense.add(lblLicense);

        // Shows the installed firmware and XML versions from the device beside the available
        // versions taken from AppSettings fields.
        JPanel firmwareVersion = new JPanel();
        firmwareVersion.setLayout(null);
        firmwareVersion.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.FWPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        firmwareVersion.setToolTipText(language.getProperty("STC4Pane.InfoPane.Tootltip"));
        firmwareVersion.setBounds(0, 332, 425, 155);
        panelMaintenance.add(firmwareVersion);

        textFW = new JTextField();
        textFW.setToolTipText(null);
        textFW.setHorizontalAlignment(SwingConstants.CENTER);
        textFW.setForeground(null);
        textFW.setFocusable(false);
        textFW.setEditable(false);
        textFW.setColumns(10);
        textFW.setBackground(null);
        textFW.setBounds(10, 40, 200, 30);
        firmwareVersion.add(textFW);

        textXML = new JTextField();
        textXML.setToolTipText(null);
        textXML.setHorizontalAlignment(SwingConstants.CENTER);
        textXML.setForeground(null);
        textXML.setFocusable(false);
        textXML.setEditable(false);
        textXML.setColumns(10);
        textXML.setBackground(null);
        textXML.setBounds(220, 40, 200, 30);
        firmwareVersion.add(textXML);

        JLabel labelForFW = new JLabel(language.getProperty("STC4Pane.Firmware.lbl"));
        labelForFW.setHorizontalAlignment(SwingConstants.CENTER);
        labelForFW.setBounds(10, 25, 200, 14);
        firmwareVersion.add(labelForFW);

        JLabel labelForXML = new JLabel(language.getProperty("STC4Pane.XML.lbl"));
        labelForXML.setHorizontalAlignment(SwingConstants.CENTER);
        labelForXML.setBounds(215, 25, 200, 14);
        firmwareVersion.add(labelForXML);

        JLabel labelForFWPossible = new JLabel(language.getProperty("STC4Pane.FirmwareAvail.lbl"));
        labelForFWPossible.setHorizontalAlignment(SwingConstants.CENTER);
        labelForFWPossible.setBounds(10, 95, 200, 14);
        firmwareVersion.add(labelForFWPossible);

        JLabel labelForXMLPossible = new JLabel(language.getProperty("STC4Pane.XMLAvail.lbl"));
        labelForXMLPossible.setHorizontalAlignment(SwingConstants.CENTER);
        labelForXMLPossible.setBounds(220, 95, 200, 14);
        firmwareVersion.add(labelForXMLPossible);

        textFWAvailable = new JTextField();
        textFWAvailable.setToolTipText(null);
        textFWAvailable.setHorizontalAlignment(SwingConstants.CENTER);
        textFWAvailable.setForeground(null);
        textFWAvailable.setFocusable(false);
        textFWAvailable.setEditable(false);
        textFWAvailable.setColumns(10);
        textFWAvailable.setBackground(null);
        textFWAvailable.setBounds(10, 110, 200, 30);
        firmwareVersion.add(textFWAvailable);

        textXMLAvailable = new JTextField();
        textXMLAvailable.setToolTipText(null);
        textXMLAvailable.setHorizontalAlignment(SwingConstants.CENTER);
        textXMLAvailable.setForeground(null);
        textXMLAvailable.setFocusable(false);
        textXMLAvailable.setEditable(false);
        textXMLAvailable.setColumns(10);
        textXMLAvailable.setBackground(null);
        textXMLAvailable.setBounds(220, 110, 200, 30);
        firmwareVersion.add(textXMLAvailable);

        checkboxLocal.addActionListener(this);
        checkboxCloud.addActionListener(this);

        // Add button on the sensors tab. Its "add" command opens a DummySensorCreator when the
        // device's configuration is loaded and an STC4OutputCreationDialog otherwise.
        btn_Add = new JButton("");
        btn_Add.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_PlusBig"))));
        btn_Add.setActionCommand("add");
        btn_Add.addActionListener(this);
        btn_Add.setEnabled(false);
        btn_Add.setBounds(340, 517, 72, 71);

        // This refresh only redraws the sensor list. Unlike the points refresh, it sends no
        // request to the device.
        buttonLoadSensors = new JButton(language.getProperty("STC4Pane.Sensors.Refresh.Title"));
        buttonLoadSensors.setToolTipText(language.getProperty("STC4Pane.Sensors.Refresh.Tooltip"));
        buttonLoadSensors.setBounds(10, 517, 100, 30);
        buttonLoadSensors.addActionListener(this);
        buttonLoadSensors.setActionCommand("refresh_sensors");
        
        panelSensors.add(buttonLoadSensors);
        
        panelSensors.add(btn_Add);

        // The MultiTech widgets below start hidden and are made visible together for gateway type
        // 2.
        lbldevices= new JLabel("MultiTech devices:");
        lbldevices.setHorizontalAlignment(SwingConstants.LEFT);
        lbldevices.setBounds(0, 90, 200, 14);
        lbldevices.setVisible(false);
        panelLora.add(lbldevices);

        multitechList = new DeviceListPanel2();
        multitechScrollPane = multitechList.getScrollPane();
        multitechScrollPane.setEnabled(false);

        multitechScrollPane.setBounds(0, 110, 425, 400);
        multitechScrollPane.setVisible(false);
        panelLora.add(multitechScrollPane);


        buttonRegisterDevice = new JButton("");
        buttonRegisterDevice.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_PlusBig"))));
        buttonRegisterDevice.setActionCommand("addmt");
        buttonRegisterDevice.addActionListener(this);
        buttonRegisterDevice.setBounds(355, 517, 72, 71);
        buttonRegisterDevice.setVisible(false);
        panelLora.add(buttonRegisterDevice);

        // Fixed hint text about the uplink topic. It is shown and hidden together with the
        // MultiTech list.
        lblDevices = new JLabel("Set Uplink Topic to:    lorawan/%(deveui)s/up");
        lblDevices.setBounds(0, 530, 300, 14);
        lblDevices.setVisible(false);
        panelLora.add(lblDevices);

        // Logic list and its add button. save() enables them for a device with an EnOcean ID, and
        // vaAdd is disabled again when the configuration is loaded.
        valueAssignmentList = new SensorPriorityList();
        logicScroll = valueAssignmentList.getScrollPane();
        logicScroll.setEnabled(false);
        (logicScroll).setBounds(10, 10, 400, 480);
        panelLogic.add(logicScroll);

        vaAdd = new JButton("");
        vaAdd.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_PlusBig"))));
        vaAdd.setActionCommand("addLogic");
        vaAdd.addActionListener(this);
        vaAdd.setEnabled(false);
        vaAdd.setBounds(340, 517, 72, 71);
        panelLogic.add(vaAdd);

        // Applies the initial DHCP state to the address spinners. With DHCP selected above, all
        // twelve spinners start disabled.
        updateNetworkFields();
    }

    /**
     * Returns the tab pane built in the constructor; every call returns the same instance.
     */
    @Override
    public final JTabbedPane getTabbedPane() {
        return tabbedNetwork;
    }

    /**
     * Switches the pane to a new gateway. With reset true, the form is first written into the
     * previous device through reset(), which does nothing if no device was set. The new value is
     * then cast to StcBacnetGateway and stored, and save() refreshes every widget from it. A
     * non-null value of another type throws ClassCastException.
     */
    @Override
    public final void setValue2(final Object value, final boolean reset) {
        if (reset) {
            reset();
        }
        // The device must be assigned before save(), because save() reads every value from the
        // static field.
        device = (StcBacnetGateway) value;
        save();
    }

    /**
     * Dispatches on the action command. The firmware, XML, backup and restore handlers first make
     * sure the device reports isOutputSensor(). The combo handlers mostly adjust visibility;
     * "gateway" also stores the new type on the device.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        switch (e.getActionCommand()) {
            // With OK_CANCEL, only OK acts; cancelling or closing the dialog leaves the device
            // untouched.
            case "reset": {
                final int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.RebootMessage.Text"), language.getProperty("STC4Pane.RebootMessage.Title"), JOptionPane.OK_CANCEL_OPTION);
                if (i == JOptionPane.OK_OPTION) {
                    // A confirmed reboot sets heartbeat state 2 on the device; the same value is
                    // set after a confirmed restore below.
                    device.setHeartBeatState(2);
                }
                break;
            }
            case "factory": {
                final int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.ResetMessage.Text"), language.getProperty("STC4Pane.ResetMessage.Title"), JOptionPane.OK_CANCEL_OPTION);
                if (i == JOptionPane.OK_OPTION) {
                    // A confirmed factory reset sets heartbeat state 3.
                    device.setHeartBeatState(3);
                }
                break;
            }

            case "firmware":
                if (!device.isOutputSensor()) {
                    // If the device is not yet an output sensor, the manufacturer ID is set to -1
                    // and isOutputSensor() is then polled every 10 ms. The loop ends only once it
                    // returns true; an interrupted sleep is printed and polling continues.
                    device.setManufacturerID(-1);
                    while (!device.isOutputSensor()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException err) {
                            err.printStackTrace();
                        }
                    }
                }
                if (device.isOutputSensor()) {
                    final int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Update.FW.Text"), language.getProperty("STC4Pane.Update.FW.Title"), JOptionPane.YES_NO_OPTION);
                    if (i == JOptionPane.YES_OPTION) {
                        // Firmware sends UpdateMessage(1), and "xmlupd" sends UpdateMessage(2).
                        // Both are sent only after a YES answer.
                        device.sendUpdate(new UpdateMessage(1));
                    }
                } else {
                    JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.LearnError.Text"), language.getProperty("STC4Pane.Backup.LearnError.Title"), JOptionPane.ERROR_MESSAGE);
                }
                break;
            // Same steps as "firmware", but it confirms with the XML texts and sends
            // UpdateMessage(2).
            case "xmlupd":
                if (!device.isOutputSensor()) {
                    device.setManufacturerID(-1);
                    while (!device.isOutputSensor()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException err) {
                            err.printStackTrace();
                        }
                    }
                }
                if (device.isOutputSensor()) {
                    final int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Update.XML.Text"), language.getProperty("STC4Pane.Update.XML.Title"), JOptionPane.YES_NO_OPTION);
                    if (i == JOptionPane.YES_OPTION) {
                        device.sendUpdate(new UpdateMessage(2));
                    }
                } else {
                    JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.LearnError.Text"), language.getProperty("STC4Pane.Backup.LearnError.Title"), JOptionPane.ERROR_MESSAGE);
                }
                break;
            case "chid":
                // reset() runs first so that the current form is stored into the device and
                // ChangeIdDialog works with any unsaved edits.
                reset();
                ChangeIdDialog chidDialog = new ChangeIdDialog(device);
                chidDialog.setVisible(true);
                break;
            // Backup steps: wait for the output-sensor state, refuse a cloud backup when AirConfig
            // reports no cloud, then call BackupUtil.createBackup with the device's IP string and
            // whether cloud is selected.
            case "backup":
                if (!device.isOutputSensor()) {
                    device.setManufacturerID(-1);
                    while (!device.isOutputSensor()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException err) {
                            err.printStackTrace();
                        }
                    }
                }
                if (device.isOutputSensor()) {
                    if (checkboxCloud.isSelected() && !AirConfig.isCloudAvailable()) {
                        JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.EBoxBackup.NoCloud.Text"),
                                language.getProperty("STC4Pane.EBoxBackup.NoCloud.Title"), JOptionPane.ERROR_MESSAGE);
                        // This returns from actionPerformed entirely, so no backup is attempted
                        // and no further message is shown.
                        return;
                    }
                    // createBackup's boolean result alone decides between the success and failure
                    // messages.
                    if (BackupUtil.createBackup(device, device.getIpAddressString(), checkboxCloud.isSelected())) {
                        if (checkboxCloud.isSelected()) {
                            // Only successful cloud backups record a DeviceBackupTimes entry,
                            // stamped with the device's EnOcean ID and the current time in
                            // milliseconds.
                            DatabaseAccess.saveEBoxBackup(new DeviceBackupTimes(device.getEnoceanID(), System.currentTimeMillis(), 0L));
                        }
                        JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.BackupOK.Text"), language.getProperty("STC4Pane.Backup.BackupOK.Title"), JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.BackupNOK.Text"), language.getProperty("STC4Pane.Backup.BackupNOK.Title"), JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.LearnError.Text"), language.getProperty("STC4Pane.Backup.LearnError.Title"), JOptionPane.ERROR_MESSAGE);
                }
                break;

            case "restore":
                if (!device.isOutputSensor()) {
                    device.setManufacturerID(-1);
                    while (!device.isOutputSensor()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException err) {
                            err.printStackTrace();
                        }
                    }
                }
                if (device.isOutputSensor()) {
                    // The override flag is raised for the whole restore. At the end of this case
                    // it is cleared and the ID-change choice is set back to -1, whichever branch
                    // ran.
                    device.setOverrideIdChange(true);
                    // The check box is read once here, so every later branch uses the value it had
                    // at this moment.
                    final boolean changeId = checkSameId.isSelected();
                    // A cloud restore needs AirConfig's cloud to be available. Otherwise an error
                    // is shown, and the cleanup at the end of the case still runs.
                    if (checkboxCloud.isSelected() && !AirConfig.isCloudAvailable()) {
                        JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.NoCloud.Text"),
                                language.getProperty("STC4Pane.Backup.NoCloud.Title"), JOptionPane.ERROR_MESSAGE);
                    } else if (checkboxCloud.isSelected()) {
                        // Cloud restores go entirely through RestoreDialog; the local restore and
                        // ID-change steps below are skipped.
                        RestoreDialog restoreDialog = new RestoreDialog(device);
                        restoreDialog.setVisible(true);
                    } else {
                        if (changeId) {
                            // Setting 0 primes the wait loop below, which keeps waiting while the
                            // choice is still 0.
                            device.setIdChangeChoice(0);
                        }
                        if (BackupUtil.restoreBackup(device, changeId, device.getIpAddressString())) {
                            if (changeId) {
                                // Wait for answer
                                int waitTime = 0;
                                // Waits up to 100 rounds of 10 ms, about one second, for the
                                // device to change the choice from 0. An interrupted sleep skips
                                // waitTime++, so interruptions do not shorten the wait.
                                while (device.getIdChangeChoice() == 0 && waitTime < 100) {
                                    try {
                                        Thread.sleep(10);
                                        waitTime++;
                                    } catch (InterruptedException err) {
                                        err.printStackTrace();
                                    }
                                }

                                // Only choice 1 counts as a successful ID change. Any other value,
                                // including a 0 left after the timeout, shows the ChangeIDError
                                // message and skips the reboot prompt.
                                if (device.getIdChangeChoice() == 1) {
                                    final int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.RestoreOK.Text"), language.getProperty("STC4Pane.Backup.RestoreOK.Title"), JOptionPane.YES_NO_OPTION);
                                    if (i == JOptionPane.YES_OPTION) {
                                        device.setHeartBeatState(2);
                                        // After a confirmed restore, the device gets heartbeat
                                        // state 2 and its EnOcean ID is removed from the
                                        // subscriptions held by DeviceVectors.
                                        DeviceVectors.removeSubscription(device.getEnoceanID());
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
                                            language.getProperty("STC4Pane.Backup.ChangeIDError.Text"),
                                            language.getProperty("STC4Pane.Backup.ChangeIDError.Title"),
                                            JOptionPane.ERROR_MESSAGE);
                                }
                            } else {
                                // Without an ID change, a successful restore goes straight to the
                                // same confirm-and-reboot prompt.
                                final int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.RestoreOK.Text"), language.getProperty("STC4Pane.Backup.RestoreOK.Title"), JOptionPane.YES_NO_OPTION);
                                if (i == JOptionPane.YES_OPTION) {
                                    device.setHeartBeatState(2);
                                    DeviceVectors.removeSubscription(device.getEnoceanID());
                                }
                            }
                        } else {
                            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.RestoreNOK.Text"), language.getProperty("STC4Pane.Backup.RestoreNOK.Title"), JOptionPane.ERROR_MESSAGE);
                        }
                    }

                } else {
                    JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.Backup.LearnError.Text"), language.getProperty("STC4Pane.Backup.LearnError.Title"), JOptionPane.ERROR_MESSAGE);
                }
                // This is reached on every path through the case, so the override flag and the
                // ID-change choice never stay set after a restore attempt.
                device.setOverrideIdChange(false);
                device.setIdChangeChoice(-1);
                break;

            // Enables or disables the address spinners to match the DHCP box as the user toggles
            // it.
            case "dhcp":
                updateNetworkFields();
                break;

            case "refresh_points":
                // The sensor-introduction request is sent first; pointList.refresh() then redraws
                // the list.
                device.requestSensorIntro();
                pointList.refresh();
                break;

            case "refresh_sensors":
                sensorList.refreshList();
                break;
            // Selecting cloud clears and locks checkSameId; selecting local unlocks it but leaves
            // it unchecked. setSelected fires no action event, so the "cid_select" warning does
            // not appear here.
            case "type":
                if (checkboxCloud.isSelected()) {
                    checkSameId.setSelected(false);
                    checkSameId.setEnabled(false);
                } else {
                    checkSameId.setEnabled(true);
                }
                break;

            case "cid_select":
                if (checkSameId.isSelected()) {

                    final int i = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("STC4Pane.ChangeID.WarningMSG.Text"), language.getProperty("STC4Pane.ChangeID.WarningMSG.Title"), JOptionPane.YES_NO_OPTION);
                    // Only an explicit NO unticks the box. Closing the dialog returns
                    // CLOSED_OPTION and leaves it checked.
                    if (i == JOptionPane.NO_OPTION) {
                        checkSameId.setSelected(false);
                    }
                }
                break;

            case "ede":
                EdeCreator edeCreator = new EdeCreator(device);
                edeCreator.setVisible(true);
                break;

            // Only adjusts visibility for the chosen cloud type; the device's cloud settings
            // change at the next reset(). Cases 2 and 3 show connected or not connected based on
            // device.isMqttConnected() at this moment.
            case "mqtt":
                switch (cbCloud.getSelectedIndex()) {
                    case 0:
                        dataCakePanel.setVisible(false);
                        lblConnected.setVisible(false);
                        lblNotConnected.setVisible(false);
                        lblWebhook.setVisible(false);
                        lblNotActivated.setVisible(true);
                        mqttClientPanel.setVisible(false);
                        mqttBrokerPanel.setVisible(false);
                        break;
                    case 1:
                        dataCakePanel.setVisible(true);
                        lblConnected.setVisible(false);
                        lblNotConnected.setVisible(false);
                        lblWebhook.setVisible(true);
                        lblNotActivated.setVisible(false);
                        mqttClientPanel.setVisible(false);
                        mqttBrokerPanel.setVisible(false);
                        break;
                    case 2:
                        dataCakePanel.setVisible(false);
                        if (device.isMqttConnected()) {
                            lblConnected.setVisible(true);
                            lblNotConnected.setVisible(false);
                        } else {
                            lblConnected.setVisible(false);
                            lblNotConnected.setVisible(true);
                        }
                        lblWebhook.setVisible(false);
                        lblNotActivated.setVisible(false);
                        mqttClientPanel.setVisible(true);
                        mqttBrokerPanel.setVisible(false);
                        break;
                    case 3:
                        dataCakePanel.setVisible(false);
                        if (device.isMqttConnected()) {
                            lblConnected.setVisible(true);
                            lblNotConnected.setVisible(false);
                        } else {
                            lblConnected.setVisible(false);
                            lblNotConnected.setVisible(true);
                        }
                        lblWebhook.setVisible(false);
                        lblNotActivated.setVisible(false);
                        mqttClientPanel.setVisible(false);
                        mqttBrokerPanel.setVisible(true);
                        break;
                }
                break;

            case "gateway":
                // Stores the type on the device immediately, then reloads the downlink and vortex
                // uplink topics from the device after the change.
                device.setLoraGwType(cbLoRa.getSelectedIndex());
                loraDown.setText(device.getLoraDownlinkTopic());
                loraUplink3.setText(device.getLoraVortexUplink());
                // Switches on the type the device now holds rather than on the combo index. Type 1
                // also re-enables the editable topic fields.
                switch(device.getLoraGwType()){
                    case 0:
                        panelLoRaDown.setVisible(false);
                        panelUplink.setVisible(false);
                        lbldevices.setVisible(false);
                        multitechScrollPane.setVisible(false);
                        buttonRegisterDevice.setVisible(false);
                        lblDevices.setVisible(false);
                        break;
                    case 1:
                        loraAckText.setEnabled(true);
                        loraJoin.setEnabled(true);
                        loraUplink2.setEnabled(true);
                        loraUplink1.setEnabled(true);
                        loraUplink4.setEnabled(true);
                        panelLoRaDown.setVisible(true);
                        panelUplink.setVisible(true);
                        lbldevices.setVisible(false);
                        multitechScrollPane.setVisible(false);
                        buttonRegisterDevice.setVisible(false);
                        lblDevices.setVisible(false);
                        break;
                    case 2:
                        panelLoRaDown.setVisible(false);
                        panelUplink.setVisible(false);
                        lbldevices.setVisible(true);
                        multitechScrollPane.setVisible(true);
                        buttonRegisterDevice.setVisible(true);
                        lblDevices.setVisible(true);
                        break;
                }
                break;

            case "add":
                // When the configuration is loaded, the user gets the DummySensorCreator.
                // Otherwise the output-creation dialog is given the sensor list as well as the
                // device.
                if(device.isConfigLoaded()){
                    DummySensorCreator creator = new DummySensorCreator(device);
                    creator.setVisible(true);
                } else {
                    STC4OutputCreationDialog dialog = new STC4OutputCreationDialog(AirConfig.getMainFrame(),
                            true, device, sensorList);
                    dialog.setVisible(true);
                }
                break;
            case "addmt":
                // Opens the MultiTech registration dialog with the device list only; no device is
                // passed to it.
                STC4AddMultiTechDeviceDialog dialog = new STC4AddMultiTechDeviceDialog(AirConfig.getMainFrame(), true, multitechList);
                dialog.setVisible(true);
                break;
            case "liclora":
                // Constructing SendLicenseToSTC4 is the whole action; the object is not kept
                // afterwards.
                new SendLicenseToSTC4(device, 1);
                break;
            case "liccloud":
                new SendLicenseToSTC4(device, 2);
                break;

            case "addLogic":
                STC4AddLogicDialog dialog2 = new STC4AddLogicDialog(AirConfig.getMainFrame(), true, valueAssignmentList, null, device);
                dialog2.setVisible(true);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the form into the device and does nothing when no device is set. Spinners are
     * committed first and the key texts are parsed. Then every setting is stored, with the cloud
     * section blanking whatever the chosen cloud type does not use.
     */
    @Override
    public final void reset() {
        if (device != null) {
            // commitEdit pushes text typed into a spinner editor into its model. If the text does
            // not parse, the exception is ignored and the spinner's last valid value is stored
            // below.
            for (int i = 0; i < TextFieldIp.length; i++) {
                try {
                    TextFieldIp[i].commitEdit();
                } catch (Exception e) {
                    // do nothing
                }
            }

            for (int i = 0; i < TextFieldSubnet.length; i++) {
                try {
                    TextFieldSubnet[i].commitEdit();
                } catch (Exception e) {
                    // do nothing
                }
            }

            for (int i = 0; i < TextFieldGateway.length; i++) {
                try {
                    TextFieldGateway[i].commitEdit();
                } catch (Exception e) {
                    // do nothing
                }
            }

            try {
                textFieldBacnetID.commitEdit();
            } catch (Exception e) {
                // do nothing
            }

            try {
                spinnerQos.commitEdit();
            } catch (Exception e) {
                // do nothing
            }

            try {
                spinnerGroup.commitEdit();
            } catch (Exception e) {
                // do nothing
            }

            // One try block covers all three keys. A non-numeric or empty key1 therefore leaves
            // all three device values unchanged, while an invalid key3 still lets key1 and key2
            // through.
            try {
                device.setOrgByte(Integer.parseInt(keyText1.getText()));
                device.setSensorType(Integer.parseInt(keyText2.getText()));
                device.setChannel(Integer.parseInt(keyText3.getText()));
            } catch (Exception e1) {
                //do nothing
            }

            // Writes the gateway type again, matching what the "gateway" handler already stored
            // when the combo changed.
            device.setLoraGwType(cbLoRa.getSelectedIndex());

            // SpinnerNumberModel built with int arguments holds Integer values, so these casts
            // unbox them directly.
            for (int i = 0; i < 4; i++) {
                device.setIpOctet(i, (int) TextFieldIp[i].getValue());
                device.setSubnetOctet(i, (int) TextFieldSubnet[i].getValue());
                device.setGatewayOctet(i, (int) TextFieldGateway[i].getValue());
            }
            device.setHostName(hostnameText.getText());
            device.setBacnetId((int) textFieldBacnetID.getValue());
            device.setXmlFileType(checkBoxXML.getSelectedIndex());

            device.setDhcp(checkboxDhcp.isSelected());
            device.setUnreliable(checkboxUnreliable.isSelected());
            device.setBacnetName(textFieldName.getText());
            device.setBacnetDescription(textFieldDescription.getText());
            device.setLocation(textFieldLocation.getText());

            // Index 0 stores EnOcean as active; any other index stores it as inactive.
            if(cbEnOcean.getSelectedIndex() == 0){
                device.setEnoceanActive(true);
            } else {
                device.setEnoceanActive(false);
            }
            device.setSensorExchange(cbSensorHub.getSelectedIndex());
            device.setGroup((int) spinnerGroup.getValue());

            // The cloud type is stored first. The switch then stores only the fields that type
            // uses and blanks the rest, so values typed into hidden panels are dropped.
            device.setCloudType(cbCloud.getSelectedIndex());
            switch (cbCloud.getSelectedIndex()) {
                case 0:
                    device.setMqttBroker("");
                    device.setMqttUser("");
                    device.setMqttPassword("");
                    device.setMqttClientId("");
                    device.setMqttTopic("");
                    device.setMqttSubTopic("");
                    device.setMqttQos(0);
                    device.setDcEndpoint("");
                    device.setDcSerial("");
                    break;
                case 1:
                    device.setMqttBroker("");
                    device.setMqttUser("");
                    device.setMqttPassword("");
                    device.setMqttClientId("");
                    device.setMqttTopic("");
                    device.setMqttSubTopic("");
                    device.setMqttQos(0);
                    device.setDcEndpoint(dcEndpointText.getText());
                    device.setDcSerial(dcSerialText.getText());
                    break;
                case 2:
                    String serverAdress = mqttServerText.getText();
                    if(!serverAdress.startsWith("tcp://")){
                        serverAdress = "tcp://" + serverAdress;
                    }
                    if(!serverAdress.substring(6).contains(":")){
                        serverAdress += ":1883";
                    }
                    serverAdress = serverAdress.replaceAll("\\s+","");
                    // Writing the normalised address back makes the form show exactly what was
                    // stored, and a second reset() leaves it unchanged.
                    mqttServerText.setText(serverAdress);
                    device.setMqttBroker(serverAdress);
                    device.setMqttUser(mqttUsernameText.getText());
                    device.setMqttPassword(mqttPasswordText.getText());
                    device.setMqttClientId(mqttClientIdText.getText());
                    // Identical topics get distinct suffixes
                    if(mqttPublishText.getText().equals(mqttSubscribeText.getText())){
                        device.setMqttTopic(mqttPublishText.getText() + "_pub");
                        device.setMqttSubTopic(mqttSubscribeText.getText() + "_sub");
                        // Rewriting the fields stops a later reset() from adding the suffixes
                        // again. For example, "data" in both fields becomes "data_pub" and
                        // "data_sub", which no longer match.
                        mqttPublishText.setText(mqttPublishText.getText() + "_pub");
                        mqttSubscribeText.setText(mqttSubscribeText.getText() + "_sub");
                    } else {
                        device.setMqttTopic(mqttPublishText.getText());
                        device.setMqttSubTopic(mqttSubscribeText.getText());
                    }
                    device.setMqttQos((int) spinnerQos.getValue());
                    device.setDcEndpoint("");
                    device.setDcSerial("");
                    break;
                case 3:
                    // Broker mode applies the same suffix rule to its own topic fields and blanks
                    // the client-only device settings.
                    if(mqttBrokerPublishText.getText().equals(mqttBrokerSubscribeText.getText())){
                        device.setMqttTopic(mqttBrokerPublishText.getText() + "_pub");
                        device.setMqttSubTopic(mqttBrokerSubscribeText.getText() + "_sub");
                        mqttBrokerPublishText.setText(mqttBrokerPublishText.getText() + "_pub");
                        mqttBrokerSubscribeText.setText(mqttBrokerSubscribeText.getText() + "_sub");
                    } else {
                        device.setMqttTopic(mqttBrokerPublishText.getText());
                        device.setMqttSubTopic(mqttBrokerSubscribeText.getText());
                    }
                    device.setMqttBroker("");
                    device.setMqttUser("");
                    device.setMqttPassword("");
                    device.setMqttClientId("");
                    device.setMqttQos(0);
                    device.setDcEndpoint("");
                    device.setDcSerial("");
                    break;
            }

            // LoRa topics are written on every reset(), whatever the gateway type. Four go to
            // public fields on the device and the hub uplink goes through its setter; the
            // read-only downlink is not written.
            device.lora_join = loraJoin.getText();
            device.lora_ack = loraAckText.getText();
            device.setLoraHubUplink(loraUplink2.getText());
            device.lora_tko_uplink = loraUplink1.getText();
            device.lora_lora_uplink = loraUplink4.getText();
            device.lora_vortex_uplink = loraUplink3.getText();
        }
    }

    /**
     * Copies device state into the widgets and enables controls. The device must already be set,
     * because the first switch reads it. It writes to the device only indirectly: selecting a
     * cbLoRa index notifies this pane's listener, and the "gateway" handler stores that index
     * back.
     */
    @Override
    public final void save() {
        // The signal code picks the status text: 0 for not connected; 1 to 4 for the noIP,
        // noBroker, wrongKey and locked messages on error colours; 100 for connected. Any other
        // code leaves the field as it was.
        switch (device.getSignalStrength2()) {
            case 0:
                messageText.setBackground(bgColor);
                messageText.setForeground(fgColor);
                messageText.setText(language.getProperty("STC4Pane.tf_message.nc"));
                break;
            case 1:
                messageText.setBackground(tcpErrorBgColor);
                messageText.setForeground(tcpErrorFgColor);
                messageText.setText(language.getProperty("STC4Pane.tf_message.noIP"));
                break;
            case 2:
                messageText.setBackground(tcpErrorBgColor);
                messageText.setForeground(tcpErrorFgColor);
                messageText.setText(language.getProperty("STC4Pane.tf_message.noBroker"));
                break;
            case 3:
                messageText.setBackground(tcpErrorBgColor);
                messageText.setForeground(tcpErrorFgColor);
                messageText.setText(language.getProperty("STC4Pane.tf_message.wrongKey"));
                break;
            case 4:
                messageText.setBackground(tcpErrorBgColor);
                messageText.setForeground(tcpErrorFgColor);
                messageText.setText(language.getProperty("STC4Pane.tf_message.locked"));
                break;
            case 100:
                messageText.setBackground(tcpBgColor);
                messageText.setForeground(tcpFgColor);
                messageText.setText(language.getProperty("STC4Pane.tf_message.connected"));
                break;
        }

        checkboxUnreliable.setSelected(device.isUnreliable());
        checkboxSdCard.setSelected(device.isSdCardPresent());

        // Shows the LoRa panels for the device's gateway type, treating anything other than 1 or 2
        // like 0, and selects the matching combo item. That selection reaches actionPerformed as
        // "gateway", which stores the index on the device, so an unknown type is stored back as 0.
        switch (device.getLoraGwType()){
            case 1:
                loraAckText.setEnabled(true);
                loraJoin.setEnabled(true);
                loraUplink2.setEnabled(true);
                loraUplink1.setEnabled(true);
                loraUplink4.setEnabled(true);
                panelLoRaDown.setVisible(true);
                panelUplink.setVisible(true);
                lbldevices.setVisible(false);
                multitechScrollPane.setVisible(false);
                buttonRegisterDevice.setVisible(false);
                lblDevices.setVisible(false);
                cbLoRa.setSelectedIndex(1);
                break;
            case 2:
                panelLoRaDown.setVisible(false);
                panelUplink.setVisible(false);
                lbldevices.setVisible(true);
                multitechScrollPane.setVisible(true);
                buttonRegisterDevice.setVisible(true);
                lblDevices.setVisible(true);
                cbLoRa.setSelectedIndex(2);
                break;
            default:
                panelLoRaDown.setVisible(false);
                panelUplink.setVisible(false);
                lbldevices.setVisible(false);
                multitechScrollPane.setVisible(false);
                buttonRegisterDevice.setVisible(false);
                lblDevices.setVisible(false);
                cbLoRa.setSelectedIndex(0);
                break;
        }

        // Hands the device to the three lists here, before their contents are set near the end of
        // this method.
        sensorList.setController(device);
        pointList.setStc4(device);
        valueAssignmentList.setController(device);

        if (device != null) {
            textFieldLocation.setEnabled(true);
            // The update panel stays hidden only when neither firmware nor XML is reported OK.
            if (!device.isFirmwareOk() && !device.isXmlOk()) {
                panelUpdate.setVisible(false);
            } else {
                panelUpdate.setVisible(true);
                updateFw.setEnabled(device.isFirmwareOk());
                updateXml.setEnabled(device.isXmlOk());
            }

            // An EnOcean ID of -1 leaves the action buttons and lists as they were. Any other ID
            // enables them and shows the device ID in the license field.
            if (device.getEnoceanID() != -1L) {
                setEnabled(true);
                btnBackup.setEnabled(true);
                btnRestore.setEnabled(true);
                sensorList.setDropEnabled(true);
                objectPane_Points.setEnabled(true);
                logicScroll.setEnabled(true);
                btn_Add.setEnabled(true);
                vaAdd.setEnabled(true);
                textLicense.setText(device.getDeviceId());
            }
        } else {
            btnBackup.setEnabled(false);
            btnRestore.setEnabled(false);
            sensorScrollPane.setEnabled(false);
            logicScroll.setEnabled(false);
            sensorList.setDropEnabled(false);
            objectPane_Points.setEnabled(false);
            btn_Add.setEnabled(false);
            vaAdd.setEnabled(false);
            messageText.setBackground(bgColor);
            messageText.setForeground(fgColor);
            messageText.setText(language.getProperty("STC4Pane.tf_message.nc"));
            setEnabled(false);
        }

        // Fills the octet spinners index by index, mirroring the loop in reset().
        for (int i = 0; i < 4; i++) {
            TextFieldIp[i].setValue(device.getIpOctet(i));
            TextFieldSubnet[i].setValue(device.getSubnetOctet(i));
            TextFieldGateway[i].setValue(device.getGatewayOctet(i));
        }
        hostnameText.setText(device.getHostName());
        checkboxDhcp.setSelected(device.isDhcp());
        textFieldBacnetID.setValue(device.getBacnetId());
        cbSensorHub.setSelectedIndex(device.getSensorExchange());
        spinnerGroup.setValue(device.getGroup());
        if (device.isEnoceanActive()) {
            cbEnOcean.setSelectedIndex(0);
        } else {
            cbEnOcean.setSelectedIndex(1);
        }
        // Shows the base ID twice: first as "0x" plus CodecUtils' hex text, then in decimal. The
        // text is replaced later if the configuration is loaded.
        textFieldBaseID.setText("0x" + CodecUtils.longToHexString(device.getBaseID(), false) + ", " + device.getBaseID());
        textFieldFrequency.setText(device.getTcmFrequency());
        textFW.setText(device.getVersionStr());
        textXML.setText(device.getXmlVersionStr());
        // The available versions come from AppSettings: stc3Version is shown as available firmware
        // and stc4Version as available XML.
        textFWAvailable.setText(AppSettings.stc3Version);
        textXMLAvailable.setText(AppSettings.stc4Version);

        textFieldMACText.setText(device.getMacAddress());
        // Selecting the stored cloud type also runs the "mqtt" handler through the combo's
        // listener, and the switch below then sets the same visibility again while filling the
        // fields. A type outside 0..3 makes setSelectedIndex throw IllegalArgumentException.
        cbCloud.setSelectedIndex(device.getCloudType());
        switch (cbCloud.getSelectedIndex()) {
            // Each case fills only the fields of its cloud type, blanks most of the client and
            // DataCake fields it does not use, and shows one status label.
            case 0:
                dataCakePanel.setVisible(false);
                mqttClientPanel.setVisible(false);
                mqttBrokerPanel.setVisible(false);
                mqttServerText.setText("");
                mqttUsernameText.setText("");
                mqttPasswordText.setText("");
                mqttClientIdText.setText("");
                mqttPublishText.setText("");
                mqttSubscribeText.setText("");
                spinnerQos.setValue(0);
                dcEndpointText.setText("");
                dcSerialText.setText("");
                lblConnected.setVisible(false);
                lblNotConnected.setVisible(false);
                lblWebhook.setVisible(false);
                lblNotActivated.setVisible(true);
                break;
            case 1:
                dataCakePanel.setVisible(true);
                mqttClientPanel.setVisible(false);
                mqttBrokerPanel.setVisible(false);
                mqttServerText.setText("");
                mqttUsernameText.setText("");
                mqttPasswordText.setText("");
                mqttClientIdText.setText("");
                mqttPublishText.setText("");
                mqttSubscribeText.setText("");
                spinnerQos.setValue(0);
                dcEndpointText.setText(device.getDcEndpoint());
                dcSerialText.setText(device.getDcSerial());
                lblConnected.setVisible(false);
                lblNotConnected.setVisible(false);
                lblWebhook.setVisible(true);
                lblNotActivated.setVisible(false);
                break;
            case 2:
                dataCakePanel.setVisible(false);
                mqttClientPanel.setVisible(true);
                mqttBrokerPanel.setVisible(false);
                // Client mode loads every MQTT setting from the device, including QoS, and shows
                // the connection state from isMqttConnected().
                mqttServerText.setText(device.getMqttBroker());
                mqttUsernameText.setText(device.getMqttUser());
                mqttPasswordText.setText(device.getMqttPassword());
                mqttClientIdText.setText(device.getMqttClientId());
                mqttPublishText.setText(device.getMqttTopic());
                mqttSubscribeText.setText(device.getMqttSubTopic());
                spinnerQos.setValue(device.getMqttQos());
                dcEndpointText.setText("");
                dcSerialText.setText("");
                if (device.isMqttConnected()) {
                    lblConnected.setVisible(true);
                    lblNotConnected.setVisible(false);
                }else {
                    lblConnected.setVisible(false);
                    lblNotConnected.setVisible(true);
                }
                lblWebhook.setVisible(false);
                lblNotActivated.setVisible(false);
                break;
            // Broker mode fills only the two broker topic fields from the device's topic values;
            // the client fields are blanked.
            case 3:
                dataCakePanel.setVisible(false);
                mqttClientPanel.setVisible(false);
                mqttBrokerPanel.setVisible(true);
                mqttServerText.setText("");
                mqttUsernameText.setText("");
                mqttPasswordText.setText("");
                mqttClientIdText.setText("");
                mqttBrokerPublishText.setText(device.getMqttTopic());
                mqttBrokerSubscribeText.setText(device.getMqttSubTopic());
                spinnerQos.setValue(0);
                dcEndpointText.setText("");
                dcSerialText.setText("");
                if (device.isMqttConnected()) {
                    lblConnected.setVisible(true);
                    lblNotConnected.setVisible(false);
                }else {
                    lblConnected.setVisible(false);
                    lblNotConnected.setVisible(true);
                }
                lblWebhook.setVisible(false);
                lblNotActivated.setVisible(false);
                break;
        }

        // BACnet name, description and location are copied as plain text, and reset() reads them
        // back unchanged.
        textFieldName.setText(device.getBacnetName());
        textFieldDescription.setText(device.getBacnetDescription());
        textFieldLocation.setText(device.getLocation());

        // The device's XML type must be 0 or 1 here, the only two items in the combo.
        checkBoxXML.setSelectedIndex(device.getXmlFileType());
        loraAckText.setText(device.lora_ack);
        // loraDown is filled only from the device, never from user input.
        loraDown.setText(device.getLoraDownlinkTopic());
        loraJoin.setText(device.lora_join);
        loraUplink2.setText(device.getLoraHubUplink());
        loraUplink1.setText(device.lora_tko_uplink);
        loraUplink4.setText(device.lora_lora_uplink);
        loraUplink3.setText(device.lora_vortex_uplink);

        // Keys are shown with three digits
        String key1;
        // Pads with leading zeros to three characters: for example, 7 becomes "7", then "07", then
        // "007". Values with three or more digits are shown as they are.
        key1 = Integer.toString(device.getOrgByte());
        while (key1.length() < 3) {
            key1 = "0" + key1;
        }
        keyText1.setText(key1);

        String key2;
        key2 = Integer.toString(device.getSensorType());
        while (key2.length() < 3) {
            key2 = "0" + key2;
        }
        keyText2.setText(key2);

        String key3;
        key3 = Integer.toString(device.getChannel());
        while (key3.length() < 3) {
            key3 = "0" + key3;
        }
        keyText3.setText(key3);

        // The lists are refilled last, after their controller or device was set earlier in this
        // method.
        sensorList.setSensors(this.device.getSensors());
        pointList.setPoints(this.device.getPoints());

        valueAssignmentList.setItems(this.device.getVaLogic());
        // Without a LoRa license, the gateway combo is locked and the LoRa panels are hidden, even
        // though the combo keeps the index selected above.
        if(device.isLoraLicensed()){
            cbLoRa.setEnabled(true);
        } else {
            cbLoRa.setEnabled(false);
            panelLoRaDown.setVisible(false);
            panelUplink.setVisible(false);
            lbldevices.setVisible(false);
            multitechScrollPane.setVisible(false);
            buttonRegisterDevice.setVisible(false);
        }
        if(device.isCloudLicensed()){
            cbCloud.setEnabled(true);
        } else {
            // An unlicensed cloud forces index 0, which again notifies the "mqtt" handler and
            // shows the not-activated state. The next reset() therefore stores cloud type 0 and
            // blanks the MQTT and DataCake settings.
            cbCloud.setSelectedIndex(0);
            cbCloud.setEnabled(false);
        }
        multitechList.setDeviceStore(device);
        // A loaded configuration overrides the enables above. Backup, restore, dropping, points
        // and the logic add button are turned off, the sensor add button stays on, and the info
        // fields show placeholders.
        if(device.isConfigLoaded()){
            textFieldBaseID.setText("virtual device");
            textFieldFrequency.setText("n/a");
            btnBackup.setEnabled(false);
            btnRestore.setEnabled(false);
            sensorList.setDropEnabled(false);
            objectPane_Points.setEnabled(false);
            logicScroll.setEnabled(false);
            btn_Add.setEnabled(true);
            vaAdd.setEnabled(false);
            textLicense.setText("n/a");
        }


    }

    /**
     * Enables or disables the eight device-action buttons together. It is a private helper, not
     * Component.setEnabled, since this class is not a component.
     */
    private void setEnabled(final boolean argEnabled) {
        buttonReboot.setEnabled(argEnabled);
        btReset.setEnabled(argEnabled);
        buttonChangeId.setEnabled(argEnabled);
        btnEde.setEnabled(argEnabled);
        btnBackup.setEnabled(argEnabled);
        btnRestore.setEnabled(argEnabled);
        btnLicenseLora.setEnabled(argEnabled);
        btnLicenseCloud.setEnabled(argEnabled);
    }

    /**
     * Always reports the pane as modified, whether or not anything was edited.
     */
    @Override
    public final boolean isModified() {
        return true;
    }

    /**
     * The address spinners are editable only while DHCP is unchecked; the hostname field is not
     * affected.
     */
    private void updateNetworkFields() {
        if (!checkboxDhcp.isSelected()) {
            for (int i = 0; i < 4; i++) {
                TextFieldIp[i].setEnabled(true);
                TextFieldSubnet[i].setEnabled(true);
                TextFieldGateway[i].setEnabled(true);
            }

        } else {
            for (int i = 0; i < 4; i++) {
                TextFieldIp[i].setEnabled(false);
                TextFieldSubnet[i].setEnabled(false);
                TextFieldGateway[i].setEnabled(false);
            }
        }

    }

    /**
     * Passes the editable flag to the device as its UI-refresh switch; nothing happens when no
     * device is set.
     */
    @Override
    public final void setEditable2(final boolean editable) {
        if (device != null) {
            device.setUiRefreshEnabled(editable);
        }
    }

    /**
     * Forgets the current device and reloads the language table. setValue2 must supply a device
     * again before save() runs, because save() reads the device directly.
     */
    @Override
    public final void load() {
        device = null;
        language = AirConfig.getLanguage();
    }

    @Override
    public final void close() {

    }
}
