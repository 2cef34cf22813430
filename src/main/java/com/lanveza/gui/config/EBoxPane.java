/*
 * Builds a six-tab Swing editor for one gateway device (a StcBacnetDevice) and moves its settings
 * between the widgets and that device object. The constructor lays out every widget with fixed
 * pixel bounds and gives buttons, checkboxes and combos action commands, which actionPerformed
 * dispatches on. save() copies the device's state into the widgets and decides which controls are
 * enabled from the EnOcean ID, transport mode and firmware version, while reset() writes the
 * widgets back into the device. setValue2 chains the two so pending edits reach the previous
 * device before the new one is shown. The device sits in a static field shared by every instance
 * and by openProjectBuilder, and load() clears it.
 */
package com.lanveza.gui.config;

import com.lanveza.backup.DatabaseAccess;
import com.lanveza.backup.DeviceBackupTimes;
import com.lanveza.backup.EBoxRestoreDialog;
import com.lanveza.ede.EdeCreatorFrame;
import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel;
import com.lanveza.gui.SensorPriorityPane;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.project.CustomNameBuilder;
import com.lanveza.project.ProjectBuilderDialog2;
import com.lanveza.util.AppSettings;
import com.lanveza.util.BackupUtil;
import com.lanveza.util.ChangeIdDialog;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.LengthLimitedDocument;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.SettingsDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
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
import javax.swing.border.TitledBorder;

/**
 * Implements TabbedWindow by handing out its JTabbedPane and acts as its own ActionListener, so a
 * widget gets behaviour by setting an action command string that actionPerformed switches on;
 * widgets without a listener, such as cb_Profiles, are only read by other handlers.
 */
public class EBoxPane implements TabbedWindow, ActionListener {
	
	/**
	 * Read once when the class initialises; load() replaces it, but texts set in the constructor
	 * keep the strings read at construction, while texts set later by save(), close() and the
	 * dialogs use whatever table is current.
	 */
	public static Properties language = AirConfig.getLanguage();
	/**
	 * The component returned by getTabbedPane; every panel built in the constructor ends up inside
	 * it, directly as a tab or nested in one.
	 */
	private JTabbedPane tabs;

	private JPanel generalPanel;
	private JPanel featuresPanel;
	private JPanel inputsPanel;
	private JPanel outputsPanel;
	private JPanel autoLearnPanel;
	private JPanel maintenancePanel;

	
	/**
	 * Static, so every EBoxPane and the static openProjectBuilder work on the same device object;
	 * null until setValue2 assigns one and again after load(). Handlers that use it dereference it
	 * directly, and the buttons leading to them start disabled and are enabled only by save().
	 */
	protected static StcBacnetDevice device = null;
	
	protected JButton rebootButton;
	protected JButton oemButton;
	protected JButton changeIdButton;
	/**
	 * Three numeric keys in the advanced panel; reset() writes them to the device as org byte,
	 * sensor type and channel, and save() fills them back zero-padded to three digits.
	 */
	private JPasswordField key1Field;
	private JPasswordField key2Field;
	private JPasswordField key3Field;
	/**
	 * Colour pairs for messageField: the normal pair for transport mode 0 or an EnOcean ID of -1,
	 * the LAN pair for mode 1 and the error pair for mode 2. The normal pair is also the starting
	 * colour of firmwareField and xmlField.
	 */
	private Color normalBackground = AirConfig.getColor("mes.firmware.background");
	private Color normalForeground = AirConfig.getColor("mes.firmware.foreground");
	private Color lanBackground = AirConfig.getColor("mes.firmware.tcp.background");
	private Color lanForeground = AirConfig.getColor("mes.firmware.tcp.foreground");
	private Color errorBackground = AirConfig.getColor("mes.firmware.tcp.error.background");
	private Color errorForeground = AirConfig.getColor("mes.firmware.tcp.error.foreground");

	/**
	 * Four octets per address, index 0 being the leftmost; reset() and save() copy them octet by
	 * octet through the device's set/get octet methods.
	 */
	private JSpinner[] gatewaySpinners = new JSpinner[4];
	private JSpinner subnetSpinners[] = new JSpinner[4];
	private JSpinner ipSpinners[] = new JSpinner[4];
	private JCheckBox dhcpCheck;
	private JTextField firmwareField;
	private JTextField messageField;
	private JTextField hostnameField;
	private JPanel addFeaturesPanel;
	private JPanel wlanPanel;
	private JPanel networkPanel;
	protected JPanel controlPanel;
	private JPanel beginIpPanel;
	private JPanel subnetPanel;
	private JPanel gatewayPanel;
	private JPanel hostnamePanel;
	private JPanel updatePanel;
	private JLabel lblKey2;
	private JLabel lblKey1;
	private JLabel lblKey3;
	private JTextField macField;
	private JPanel macPanel;
	private JTextField baseIdDecField;
	private JTextField baseIdHexField;
	private JPanel baseIdPanel;
	private JLabel lblDec;
	private JLabel lblHex;
	private JPanel corePanel;
	private JTextField coreField;
	private JTextField apiField;
	private JLabel lblCore;
	private JLabel lblApi;
	private JPanel typePanel;
	private JTextField typeField;
	/**
	 * Inputs hold learned devices of type 0 and outputs those of type 1, both in reset() and
	 * save(); the auto-learn list maps to the device's auto-learn devices.
	 */
	private SensorListPanel inputsList;
	private SensorListPanel outputsList;
	private SensorPriorityPane autoLearnList;
	private JScrollPane inputsScroll;
	private JScrollPane outputsScroll;
	private JScrollPane autoLearnScroll;
	private JSpinner bacnetIdSpinner;
	/**
	 * Output profile lines; only the "add" case reads its selection, using the first eight
	 * characters as the profile code.
	 */
	private JComboBox<String> cb_Profiles;
	private JButton btn_Add;
	private JButton loadButton;
	private JButton saveButton;
	private JButton clearButton;
	private JPanel tcmPanel;
	private JPanel tcm1Panel;
	private JPanel bacnetPanel;
	private JPasswordField wlanPasswordField;
	private JTextField wlanSsidField;
	private JCheckBox wlanCheck;
	private JComboBox<String> encryptionCombo;
	protected JButton factoryButton;
	private JLabel lblSecurity;
	private JLabel lblSsid;
	private JLabel lblPassword;
	private JPanel xmlPanel;
	/**
	 * Manufacturer list for new outputs; the "add" case parses characters 2..3 of the selected
	 * entry as a hex manufacturer ID.
	 */
	private JComboBox<String> outputProfileCombo;
	private JLabel lblOutputs;
	private JLabel lblInputs;
	private JLabel lblAutoLearn;
	private JLabel lblManufacturer;
	private JComboBox<String> xmlCombo;
	protected JSpinner bacnetPortSpinner;
	protected JLabel lblPort;
	private JLabel lblBacnetId;
	protected JButton edeButton;
	private JTextField locationField;
	protected JButton backupButton;
	protected JButton restoreButton;
	/**
	 * Change-ID option for local restore; "cid_select" confirms checking it and "type" unchecks
	 * and disables it while cloud backup is chosen.
	 */
	private JCheckBox changeIdCheck;
	private JTextField xmlField;
	private JCheckBox localBackupCheck;
	private JCheckBox cloudBackupCheck;
	private JButton projectBuilderButton;
	private JCheckBox sensorExchangeCheck;
	private JTextField nameField;
	private JTextField descriptionField;
	private JComboBox<String> groupingCombo;
	private JSpinner groupIdSpinner;
	private JCheckBox unreliableCheck;
	private JCheckBox sdCardCheck;
	private JButton updateFirmwareButton;
	private JButton updateXmlButton;

	/**
	 * Builds every tab with null layouts and fixed bounds, so moving a widget means editing its
	 * setBounds numbers. Nothing here reads or writes the device; device actions start disabled
	 * until save() enables them.
	 */
	public EBoxPane() {
		// General Tab
		tabs = new JTabbedPane(JTabbedPane.TOP);
		// The tab pane is 430 px wide and each section panel below is 425 px wide at x 0, so the
		// panels fill the tab content area side to side.
		tabs.setBounds(5, 5, 430, 627);
		tabs.setFont(tabs.getFont().deriveFont(10f));
		generalPanel = new JPanel();
		tabs.addTab(language.getProperty("MES_EBOXPane.tab1"), null, generalPanel, null);
		// With a null layout a child is shown only at the bounds it was given; a child added
		// without setBounds stays at size zero and does not appear.
		generalPanel.setLayout(null);

			// Network switches sit at the top of the general tab; address, subnet, gateway,
			// hostname, WLAN, MAC and control panels follow downward at y 61, 121, 181, 241, 301,
			// 366 and 473.
			networkPanel = new JPanel();
			networkPanel.setToolTipText(language.getProperty("MES_EBOXPane.PanelNetwork.Tooltip"));
			networkPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelNetwork"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			networkPanel.setLayout(null);
			networkPanel.setBounds(00, 11, 425, 45);
			generalPanel.add(networkPanel);
				
				dhcpCheck = new JCheckBox(language.getProperty("MES_EBOXPane.cb_DHCP"));
				dhcpCheck.setToolTipText(language.getProperty("MES_EBOXPane.cb_DHCP.Tooltip"));
				dhcpCheck.setHorizontalAlignment(SwingConstants.TRAILING);	
				dhcpCheck.setBounds(97, 15, 77, 23);
				// The "dhcp" case disables all twelve address spinners while this box is checked
				// and enables them again when it is cleared.
				dhcpCheck.setActionCommand("dhcp");
				dhcpCheck.addActionListener(this);
				networkPanel.add(dhcpCheck);
				
				wlanCheck = new JCheckBox(language.getProperty("MES_EBOXPane.cb_WLAN"));
				wlanCheck.setToolTipText(language.getProperty("MES_EBOXPane.cb_WLAN.Tooltip"));
				wlanCheck.setHorizontalAlignment(SwingConstants.TRAILING);
				// The "wlan" case enables the SSID field and encryption combo, and enables the
				// password only for encryption index 1 or 2.
				wlanCheck.setActionCommand("wlan");
				wlanCheck.setBounds(176, 15, 65, 23);
				wlanCheck.addActionListener(this);					
				networkPanel.add(wlanCheck);
			
				encryptionCombo = new JComboBox<>();
				encryptionCombo.setToolTipText(language.getProperty("MES_EBOXPane.combo_Encryption.Tooltip"));
				// Index mapping shared with reset() and save(): with WLAN on, index 0 is stored as
				// encryption 3, index 1 as 1 and index 2 as 2; WLAN off stores 0. save() maps 3
				// back to index 0 with the password disabled, so index 0 is the choice without a
				// password.
				encryptionCombo.addItem(language.getProperty("MES_EBOXPane.combo_Encryption.0"));
				encryptionCombo.addItem(language.getProperty("MES_EBOXPane.combo_Encryption.1"));
				encryptionCombo.addItem(language.getProperty("MES_EBOXPane.combo_Encryption.2"));
				((JLabel) encryptionCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
				encryptionCombo.setActionCommand("encryption");
				encryptionCombo.addActionListener(this);
				encryptionCombo.setBounds(317, 16, 98, 20);
				networkPanel.add(encryptionCombo);
			
				lblSecurity = new JLabel(language.getProperty("MES_EBOXPane.lbl_security"));
				lblSecurity.setHorizontalAlignment(SwingConstants.TRAILING);
				lblSecurity.setBounds(247, 19, 60, 14);
				networkPanel.add(lblSecurity);	
				
			// Device actions for the loaded gateway: reboot, change ID, factory reset, EDE export
			// and the three keys, placed at the bottom of the general tab.
			controlPanel = new JPanel();
			controlPanel.setToolTipText(language.getProperty("MES_EBOXPane.PanelControl.advanced.Tooltip"));
			controlPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelControl.advanced"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			controlPanel.setLayout(null);
			controlPanel.setBounds(0, 473, 425, 122);
			generalPanel.add(controlPanel);

				rebootButton = new JButton(language.getProperty("MES_EBOXPane.btn_Reboot"));
				rebootButton.setToolTipText(language.getProperty("MES_EBOXPane.btn_Reboot.Tooltip"));
				rebootButton.setBounds(10, 39, 90, 30);
				controlPanel.add(rebootButton);
				rebootButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on"))));
				rebootButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on_h"))));
				// Disabled here and switched only through setEnabled, which save() calls with true
				// once the device reports an EnOcean ID other than -1.
				rebootButton.setEnabled(false);
				rebootButton.setActionCommand("reset");
					
				changeIdButton = new JButton(language.getProperty("MES_EBOXPane.btn_ChangeID"));
				changeIdButton.setToolTipText(language.getProperty("MES_EBOXPane.btn_ChangeID.Tooltip"));
				changeIdButton.setFont(changeIdButton.getFont().deriveFont(8f));
				changeIdButton.setBounds(10, 80, 90, 30);
				controlPanel.add(changeIdButton);
				changeIdButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log"))));
				changeIdButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log_h"))));
				changeIdButton.setEnabled(false);
				changeIdButton.setActionCommand("chid");
					
				oemButton = new JButton(language.getProperty("MES_EBOXPane.btn_OEM"));
				oemButton.setBounds(75, 23, 110, 30);
				oemButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_OEM"))));
				oemButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_OEM_h"))));
				oemButton.setEnabled(false);
				oemButton.setActionCommand("oem");
					
					key1Field = new JPasswordField();
					key1Field.setToolTipText(language.getProperty("MES_EBOXPane.tf_Key.Tooltip"));
					key1Field.setBounds(375, 28, 40, 20);
					controlPanel.add(key1Field);
					key1Field.setColumns(10);
					// isModified() accepts the keys only when each parses as an integer from 0 to
					// 255, and save() writes each back as three digits, e.g. 7 becomes "007".
					key1Field.setDocument(new LimitedNumberDocument(3, 255, 0));
					key1Field.setHorizontalAlignment(SwingConstants.CENTER);
					
					key2Field = new JPasswordField();
					key2Field.setToolTipText(language.getProperty("MES_EBOXPane.tf_Key.Tooltip"));
					key2Field.setBounds(375, 59, 40, 20);
					controlPanel.add(key2Field);
						key2Field.setColumns(10);
						key2Field.setDocument(new LimitedNumberDocument(3, 255, 0));
						key2Field.setHorizontalAlignment(SwingConstants.CENTER);
				
					key3Field = new JPasswordField();
					key3Field.setToolTipText(language.getProperty("MES_EBOXPane.tf_Key.Tooltip"));
					key3Field.setBounds(375, 90, 40, 20);
					controlPanel.add(key3Field);
						key3Field.setColumns(10);
						key3Field.setDocument(new LimitedNumberDocument(3, 255, 0));
						key3Field.setHorizontalAlignment(SwingConstants.CENTER);
			
					lblKey1 = new JLabel(language.getProperty("MES_EBOXPane.lbl_key1"));
					lblKey1.setHorizontalAlignment(SwingConstants.TRAILING);
					lblKey1.setBounds(319, 31, 46, 14);
					controlPanel.add(lblKey1);
						
					lblKey2 = new JLabel(language.getProperty("MES_EBOXPane.lbl_key2"));
					lblKey2.setHorizontalAlignment(SwingConstants.TRAILING);
					lblKey2.setBounds(319, 62, 46, 14);
					controlPanel.add(lblKey2);
							
					lblKey3 = new JLabel(language.getProperty("MES_EBOXPane.lbl_key3"));
					lblKey3.setHorizontalAlignment(SwingConstants.TRAILING);
					lblKey3.setBounds(319, 93, 46, 14);
					controlPanel.add(lblKey3);
					
					messageField = new JTextField();
					messageField.setToolTipText(language.getProperty("MES_EBOXPane.tf_message.Tooltip"));
					// Starts with the not-connected text and normal colours; save() recolours it
					// and changes the text by transport mode.
					messageField.setText(language.getProperty("MES_EBOXPane.tf_message.nc"));
					messageField.setHorizontalAlignment(SwingConstants.CENTER);
					messageField.setFocusable(false);
					messageField.setEditable(false);
					messageField.setColumns(10);
					messageField.setBounds(106, 39, 198, 30);
					messageField.setBackground(normalBackground);
					messageField.setForeground(normalForeground);
					controlPanel.add(messageField);
					
					// The "factory" case asks for confirmation and then sets heart-beat state 3 on
					// the device; reboot uses state 2 the same way.
					factoryButton = new JButton(language.getProperty("MES_EBOXPane.btn_Factory"));
					factoryButton.setToolTipText(language.getProperty("MES_EBOXPane.btn_Factory.Tooltip"));
					factoryButton.setEnabled(false);
					factoryButton.setActionCommand("factory");
					factoryButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_settings"))));
					factoryButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_settings_h"))));
					factoryButton.setBounds(105, 80, 80, 30);		
					factoryButton.addActionListener(this);
					controlPanel.add(factoryButton);
						
					// The "ede" case opens EdeCreatorFrame only when device.isConfigLoaded() is
					// true; otherwise it shows a message and opens nothing.
					edeButton = new JButton(language.getProperty("MES_EBOXPane.btn_EDE"));
					edeButton.setToolTipText(language.getProperty("MES_EBOXPane.btn_EDE.Tooltip"));
					edeButton.setEnabled(false);
					edeButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_ede"))));
					edeButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_ede_h"))));
					edeButton.setActionCommand("ede");		
					edeButton.addActionListener(this);
					edeButton.setBounds(195, 79, 110, 30);
					controlPanel.add(edeButton);
					
			beginIpPanel = new JPanel();
			beginIpPanel.setLayout(null);
			beginIpPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelBEGIP"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			beginIpPanel.setBounds(00, 61, 425, 55);
			generalPanel.add(beginIpPanel);
	
			subnetPanel = new JPanel();
			subnetPanel.setLayout(null);
			subnetPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelBEGSubnet"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			subnetPanel.setBounds(00, 121, 425, 55);
			generalPanel.add(subnetPanel);
				
			gatewayPanel = new JPanel();
			gatewayPanel.setLayout(null);
			gatewayPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelBEGGateway"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			gatewayPanel.setBounds(00, 181, 425, 55);
			generalPanel.add(gatewayPanel);

			ipSpinners[0] = new JSpinner(new SpinnerNumberModel(192, 1, 254, 1));
			ipSpinners[1] = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
			ipSpinners[2] = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
			ipSpinners[3] = new JSpinner(new SpinnerNumberModel(168, 0, 254, 1));
				
			subnetSpinners[0] = new JSpinner(new SpinnerNumberModel(255, 1, 255, 1));
			subnetSpinners[1] = new JSpinner(new SpinnerNumberModel(255, 0, 255, 1));
			subnetSpinners[2] = new JSpinner(new SpinnerNumberModel(255, 0, 255, 1));
			subnetSpinners[3] = new JSpinner(new SpinnerNumberModel(255, 0, 255, 1));
			
			gatewaySpinners[0] = new JSpinner(new SpinnerNumberModel(192, 1, 254, 1));
			gatewaySpinners[1] = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
			gatewaySpinners[2] = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
			gatewaySpinners[3] = new JSpinner(new SpinnerNumberModel(1, 0, 254, 1));
			
			for (int i = 0 ; i < 4 ; i++){
				ipSpinners[i].setToolTipText(language.getProperty("MES_EBOXPane.tf_begIP.Tooltip"));
				// x = 169 + 64 × i puts the octets at 169, 233, 297 and 361, each 54 px wide with
				// a 10 px gap, so the fourth ends at 415 inside the 425 px panel; all three
				// address panels share this row.
				ipSpinners[i].setBounds(169+i*54+i*10,15,54,30);
				beginIpPanel.add(ipSpinners[i]);
				
				subnetSpinners[i].setToolTipText(language.getProperty("MES_EBOXPane.tf_begSubnet.Tooltip"));
				subnetSpinners[i].setBounds(169+i*54+i*10,15,54,30);
				subnetPanel.add(subnetSpinners[i]);
				
				gatewaySpinners[i].setToolTipText(language.getProperty("MES_EBOXPane.tf_begGateway.Tooltip"));
				gatewaySpinners[i].setBounds(169+i*54+i*10,15,54,30);
				gatewayPanel.add(gatewaySpinners[i]);
			}

			hostnamePanel = new JPanel();
			hostnamePanel.setLayout(null);
			hostnamePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelBEGHostname"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			hostnamePanel.setBounds(00, 241, 425, 55);
			generalPanel.add(hostnamePanel);
			
				// reset() stores this text with setHostName and save() fills it from getHostName,
				// with no length limit set on the field.
				hostnameField = new JTextField();
				hostnameField.setToolTipText(language.getProperty("MES_EBOXPane.tf_begHostname.Tooltip"));
				hostnameField.setHorizontalAlignment(SwingConstants.TRAILING);
				hostnameField.setColumns(10);
				hostnameField.setBounds(169, 15, 246, 30);
				hostnamePanel.add(hostnameField);
			
		// Features Tab
		featuresPanel = new JPanel();
		tabs.addTab(language.getProperty("MES_EBOXPane.tab2"), null, featuresPanel, null);
		featuresPanel.setLayout(null);

			addFeaturesPanel = new JPanel();
			addFeaturesPanel.setBounds(0, 484, 425, 93);
			featuresPanel.add(addFeaturesPanel);
			addFeaturesPanel.setLayout(null);
			addFeaturesPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelAddFeatures"), TitledBorder.LEADING, TitledBorder.TOP, null, null));

				// Enabled by save() only for version major ≥ 3 and minor ≥ 2; reset() passes its
				// state to setSensorExchange twice, both times with the same value.
				sensorExchangeCheck = new JCheckBox(language.getProperty("MES_EBOXPane.PanelAddFeatures.SensorExchange.bl"));
				sensorExchangeCheck.setToolTipText(language.getProperty("MES_EBOXPane.PanelAddFeatures.SensorExchange.Tooltip"));
				sensorExchangeCheck.setHorizontalAlignment(SwingConstants.LEFT);
				sensorExchangeCheck.setBounds(220, 21, 200, 23);
				addFeaturesPanel.add(sensorExchangeCheck);

				// save() loads it from the device only for version major ≥ 3 and minor ≥ 2 and
				// forces it checked for major ≥ 3 with a lower minor; it is never disabled.
				unreliableCheck = new JCheckBox(language.getProperty("MES_EBOXPane.PanelAddFeatures.Unreliable.bl"));
				unreliableCheck.setToolTipText(language.getProperty("MES_EBOXPane.PanelAddFeatures.Unreliable.Tooltip"));
				unreliableCheck.setHorizontalAlignment(SwingConstants.LEFT);
				unreliableCheck.setBounds(220, 50, 200, 23);
				addFeaturesPanel.add(unreliableCheck);
			
			// BACnet section of the features tab: device ID, UDP port, name, description and
			// location, all written back by reset().
			bacnetPanel = new JPanel();
			bacnetPanel.setLayout(null);
			bacnetPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelBACnet"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			bacnetPanel.setBounds(0,10,425,240);
			featuresPanel.add(bacnetPanel);
			
				// This upper bound of 4194302 does not survive save(): a model up to 4194303
				// replaces it, and for firmware versions up to 3000000 a model of 1..65535 seeded
				// with the device's ID replaces that.
				bacnetIdSpinner = new JSpinner(	new SpinnerNumberModel(123, 1, 4194302, 1));
				bacnetIdSpinner.setBounds(225,28,190,30);
				bacnetIdSpinner.setToolTipText(language.getProperty("MES_EBOXPane.PanelBACnet.ID.Tooltip"));
				bacnetPanel.add(bacnetIdSpinner);
				
				// 47808 is the standard BACnet/IP UDP port (0xBAC0); save() overwrites it with the
				// device's stored port.
				bacnetPortSpinner = new JSpinner(new SpinnerNumberModel(47808, 1, 65535, 1));
				bacnetPortSpinner.setToolTipText(language.getProperty("MES_EBOXPane.PanelBACnet.Port.Tooltip"));
				bacnetPortSpinner.setBounds(225,69,190,30);
				bacnetPanel.add(bacnetPortSpinner); 
				
				lblBacnetId = new JLabel(language.getProperty("MES_EBOXPane.PanelBACnet.ID.lbl"));
				lblBacnetId.setHorizontalAlignment(SwingConstants.LEFT);
				lblBacnetId.setBounds(10,33,85,14);
				bacnetPanel.add(lblBacnetId);
				
				lblPort = new JLabel(language.getProperty("MES_EBOXPane.PanelBACnet.Port.lbl"));
				lblPort.setHorizontalAlignment(SwingConstants.LEFT);
				lblPort.setBounds(10,77,85,14);
				bacnetPanel.add(lblPort);
				
				// Stays disabled until save() runs for a device; reset() writes its text back with
				// setLocation on every call.
				locationField = new JTextField();
				locationField.setBounds(121, 190, 294, 30);
				bacnetPanel.add(locationField);
				locationField.setDocument(new LengthLimitedDocument(20));
				locationField.setEnabled(false);
				locationField.setToolTipText(language.getProperty("MES_EBOXPane.PanelBACnet.Location.Tooltip"));
				locationField.setHorizontalAlignment(SwingConstants.TRAILING);
				locationField.setColumns(10);

				JLabel lblLocation = new JLabel(language.getProperty("MES_EBOXPane.PanelBACnet.Location.lbl"));
				lblLocation.setBounds(10, 198, 105, 14);
				bacnetPanel.add(lblLocation);

				// Name and description are enabled and filled by save() only when
				// device.isExtendedNames() is true, and reset() writes them back under the same
				// condition, so for other devices their text never reaches the device.
				nameField = new JTextField();
				nameField.setToolTipText(language.getProperty("MES_EBOXPane.PanelBACnet.Name.Tooltip"));
				nameField.setHorizontalAlignment(SwingConstants.TRAILING);
				nameField.setEnabled(false);
				nameField.setColumns(10);
				nameField.setBounds(121, 110, 294, 30);
				bacnetPanel.add(nameField);

				descriptionField = new JTextField();
				descriptionField.setToolTipText(language.getProperty("MES_EBOXPane.PanelBACnet.Description.Tooltip"));
				descriptionField.setHorizontalAlignment(SwingConstants.TRAILING);
				descriptionField.setEnabled(false);
				descriptionField.setColumns(10);
				descriptionField.setBounds(121, 151, 294, 30);
				bacnetPanel.add(descriptionField);

				JLabel lblName = new JLabel(language.getProperty("MES_EBOXPane.PanelBACnet.Name.lbl"));
				lblName.setBounds(10, 118, 78, 14);
				bacnetPanel.add(lblName);

				JLabel lblDescription = new JLabel(language.getProperty("MES_EBOXPane.PanelBACnet.Description.lbl"));
				lblDescription.setBounds(10, 159, 105, 14);
				bacnetPanel.add(lblDescription);
			
			xmlPanel = new JPanel();
			xmlPanel.setLayout(null);
			xmlPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelXML"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			xmlPanel.setBounds(00, 392, 425, 81);
			featuresPanel.add(xmlPanel);
			
				// The selected index is written as the XML file type by reset() and set back by
				// save() from device.getXmlFileType().
				xmlCombo = new JComboBox<>();
				xmlCombo.addItem(language.getProperty("MES_EBOXPane.PanelXML.cb_xml.0"));
				xmlCombo.addItem(language.getProperty("MES_EBOXPane.PanelXML.cb_xml.1"));
				xmlCombo.setToolTipText(language.getProperty("MES_EBOXPane.PanelXML.Tooltip"));
				xmlCombo.setSelectedIndex(0);
				xmlCombo.setBounds(225,28,190,30);
				((JLabel) xmlCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
				xmlPanel.add(xmlCombo);
			
			JPanel groupingPanel = new JPanel();
			groupingPanel.setLayout(null);
			groupingPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelGrouping"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			groupingPanel.setBounds(0, 261, 425, 120);
			featuresPanel.add(groupingPanel);
			

				// Indexes 0, 1 and 2 become grouping types 0, 1 and 2 in reset(); for index 0 it
				// stores grouping ID 0 while the spinner is forced to 1 and disabled.
				groupingCombo = new JComboBox<>();
				groupingCombo.addItem(language.getProperty("MES_EBOXPane.PanelGrouping.Type.comboBox.0"));
				groupingCombo.addItem(language.getProperty("MES_EBOXPane.PanelGrouping.Type.comboBox.1"));
				groupingCombo.addItem(language.getProperty("MES_EBOXPane.PanelGrouping.Type.comboBox.2"));
				groupingCombo.setSelectedIndex(0);
				((JLabel) groupingCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
				groupingCombo.setToolTipText(language.getProperty("MES_EBOXPane.PanelGrouping.Type.Tooltip"));
				groupingCombo.setSelectedIndex(0);
				groupingCombo.setBounds(225,28,190,30);
				groupingCombo.setEnabled(false);
				// The "grouping" case runs on every selection change, including programmatic ones
				// from save() and from its own switch back to index 0.
				groupingCombo.setActionCommand("grouping");
				groupingCombo.addActionListener(this);
				groupingPanel.add(groupingCombo);
			
				// Group IDs run 1..65535; reset() reads the spinner only for grouping index 1 or
				// 2.
				groupIdSpinner = new JSpinner(new SpinnerNumberModel(1,1,65535,1));
				groupIdSpinner.setToolTipText(language.getProperty("MES_EBOXPane.PanelGrouping.GroupID.Tooltip"));
				groupIdSpinner.setBounds(225,69,190,30);
				groupIdSpinner.setEnabled(false);
				groupingPanel.add(groupIdSpinner);
				
				JLabel label = new JLabel(language.getProperty("MES_EBOXPane.PanelGrouping.Type.lbl"));
				label.setBounds(10, 36, 78, 14);
				groupingPanel.add(label);
				
				JLabel label_1 = new JLabel(language.getProperty("MES_EBOXPane.PanelGrouping.GroupID.lbl"));
				label_1.setBounds(10, 77, 78, 14);
				groupingPanel.add(label_1);
			
			// Panels shown in the maintenance tab
			JPanel firmwarePanel = new JPanel();
			// Built here but added to the maintenance tab further down, together with updatePanel
			// and tcmPanel.
			firmwarePanel.setLayout(null);
			firmwarePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelFirmware"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			firmwarePanel.setBounds(0, 399, 425, 100);

				// Read-only; save() fills it with the firmware version, and its colours become the
				// reference that xmlField copies when the XML version is accepted.
				firmwareField = new JTextField();
				firmwareField.setToolTipText(language.getProperty("MES_EBOXPane.tf_firmware.Tooltip"));
				firmwareField.setHorizontalAlignment(SwingConstants.CENTER);
				firmwareField.setFocusable(false);
				firmwareField.setEditable(false);
				firmwareField.setColumns(10);
				firmwareField.setBounds(302, 20, 109, 30);
				firmwareField.setBackground(normalBackground);
				firmwareField.setForeground(normalForeground);
				firmwarePanel.add(firmwareField);
				
				xmlField = new JTextField();
				xmlField.setToolTipText(language.getProperty("MES_EBOXPane.tf_xml.Tooltip"));
				xmlField.setHorizontalAlignment(SwingConstants.CENTER);
				xmlField.setFocusable(false);
				xmlField.setEditable(false);
				xmlField.setColumns(10);
				xmlField.setBackground(normalBackground);
				xmlField.setForeground(normalForeground);
				xmlField.setBounds(94, 20, 109, 30);
				firmwarePanel.add(xmlField);
				
				JLabel lblXML = new JLabel("XML");
				lblXML.setHorizontalAlignment(SwingConstants.TRAILING);
				lblXML.setBounds(25, 28, 59, 14);
				firmwarePanel.add(lblXML);
				
				JLabel lblFirmware = new JLabel("Firmware");
				lblFirmware.setHorizontalAlignment(SwingConstants.TRAILING);
				lblFirmware.setBounds(209, 28, 83, 14);
				firmwarePanel.add(lblFirmware);

				// Starts checked and disabled; save() sets it from isAltExchange() for major ≥ 3
				// with minor ≥ 2 and clears it for major ≥ 3 with a lower minor, while reset()
				// never reads it.
				sdCardCheck = new JCheckBox("<html>" + language.getProperty("MES_EBOXPane.SDCard") + "</html>", true);
				sdCardCheck.setHorizontalAlignment(SwingConstants.LEFT);
				sdCardCheck.setBounds(235, 68, 176, 20);
				sdCardCheck.setEnabled(false);
				firmwarePanel.add(sdCardCheck);

			updatePanel = new JPanel();
			updatePanel.setLayout(null);
			updatePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("STC4Pane.PanelUpdate"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			updatePanel.setBounds(0, 510, 425, 66);
			// Hidden until save() finds the device reports newer firmware or a legacy XML; each
			// button inside is then enabled only for its own condition.
			updatePanel.setVisible(false);

				updateFirmwareButton = new JButton(language.getProperty("STC4Pane.PanelUpdate.btnUpdateFW"));
				updateFirmwareButton.setEnabled(false);
				// The "firmware" and "xmlupd" cases send subscription commands 2 and 1 for the
				// device's EnOcean ID through DeviceVectors.
				updateFirmwareButton.setActionCommand("firmware");
				updateFirmwareButton.addActionListener(this);
				updateFirmwareButton.setBounds(275, 25, 140, 30);
				updatePanel.add(updateFirmwareButton);

				updateXmlButton = new JButton(language.getProperty("STC4Pane.PanelUpdate.btnUpdateXML"));
				updateXmlButton.setEnabled(false);
				updateXmlButton.setActionCommand("xmlupd");
				updateXmlButton.addActionListener(this);
				updateXmlButton.setBounds(10, 25, 140, 30);
				updatePanel.add(updateXmlButton);

			// Lives on the general tab between the hostname and MAC panels even though it is built
			// after the maintenance panels.
			wlanPanel = new JPanel();
			wlanPanel.setBounds(00, 301, 425, 60);
			generalPanel.add(wlanPanel);
			wlanPanel.setLayout(null);
			wlanPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelWLAN"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			
				wlanPasswordField = new JPasswordField();
				// Password and SSID use LengthLimitedDocument with 63 and 32; save() loads their
				// text from the device and reset() writes it back whether or not WLAN is on.
				wlanPasswordField.setDocument(new LengthLimitedDocument(63));
				wlanPasswordField.setToolTipText(language.getProperty("MES_EBOXPane.PanelWLAN.Password.Tooltip"));
				wlanPasswordField.setHorizontalAlignment(SwingConstants.TRAILING);
				wlanPasswordField.setColumns(10);
				wlanPasswordField.setBounds(295, 19, 120, 30);
				wlanPanel.add(wlanPasswordField);
				
				wlanSsidField = new JTextField();
				wlanSsidField.setDocument(new LengthLimitedDocument(32));
				wlanSsidField.setToolTipText(language.getProperty("MES_EBOXPane.PanelWLAN.SSID.Tooltip"));
				wlanSsidField.setHorizontalAlignment(SwingConstants.TRAILING);
				wlanSsidField.setColumns(10);
				wlanSsidField.setBounds(88, 19, 120, 30);
				wlanPanel.add(wlanSsidField);
				
				lblPassword = new JLabel(language.getProperty("MES_EBOXPane.lbl_password"));
				lblPassword.setHorizontalAlignment(SwingConstants.TRAILING);
				lblPassword.setBounds(218, 27, 67, 14);
				wlanPanel.add(lblPassword);
				
				lblSsid = new JLabel(language.getProperty("MES_EBOXPane.lbl_ssid"));
				lblSsid.setHorizontalAlignment(SwingConstants.TRAILING);
				lblSsid.setBounds(10, 27, 68, 14);
				wlanPanel.add(lblSsid);
				
			macPanel = new JPanel();
			macPanel.setLayout(null);
			macPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelMacAddress"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			macPanel.setBounds(00, 366, 425, 95);
			generalPanel.add(macPanel);
			
				// Read-only; save() fills it from device.getMacAddress() and reset() never reads
				// it.
				macField = new JTextField();
				macField.setFont(new Font("Tahoma", Font.PLAIN, 17));
				macField.setHorizontalAlignment(SwingConstants.CENTER);
				macField.setEditable(false);
				macField.setBounds(10, 26, 405, 47);
				macField.setToolTipText(language.getProperty("MES_EBOXPane.PanelMacAddress.Tooltip"));
				macPanel.add(macField);
				macField.setColumns(10);
					
			// These three buttons get no listener where they are created, so their "oem", "chid"
			// and "reset" commands reach actionPerformed only from here on.
			oemButton.addActionListener(this);
			changeIdButton.addActionListener(this);
			rebootButton.addActionListener(this);
			
		
		// Subpanels of the maintenance tab
		
			// TCM PANEL
			tcmPanel = new JPanel();
			// Read-only radio-module data that save() fills: base ID in decimal and hex, core and
			// API versions, and type with frequency.
			tcmPanel.setBorder(new TitledBorder(null, language.getProperty("MES_EBOXPane.PanelTCM.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			tcmPanel.setBounds(0, 165, 425, 233);
			tcmPanel.setToolTipText(language.getProperty("MES_EBOXPane.PanelTCM.Tooltip"));
			tcmPanel.setLayout(null);
		
				tcm1Panel = new JPanel();
				tcm1Panel.setBorder(new TitledBorder(null, language.getProperty("MES_EBOXPane.PanelTCM.TCM1"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
				tcm1Panel.setBounds(10, 20, 405, 202);
				tcmPanel.add(tcm1Panel);
				tcm1Panel.setLayout(null);
				
					baseIdPanel = new JPanel();
					baseIdPanel.setBorder(new TitledBorder(null, language.getProperty("MES_EBOXPane.PanelTCM.BaseID"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
					baseIdPanel.setBounds(10, 24, 385, 53);
					tcm1Panel.add(baseIdPanel);
					baseIdPanel.setLayout(null);
						
						baseIdDecField = new JTextField();
						baseIdDecField.setEditable(false);
						baseIdDecField.setBounds(74, 22, 109, 20);
						baseIdDecField.setColumns(10);
						baseIdDecField.setHorizontalAlignment(SwingConstants.CENTER);
						baseIdPanel.add(baseIdDecField);
						
						baseIdHexField = new JTextField();
						baseIdHexField.setEditable(false);
						baseIdHexField.setBounds(266, 22, 109, 20);
						baseIdHexField.setColumns(10);
						baseIdHexField.setHorizontalAlignment(SwingConstants.CENTER);
						baseIdPanel.add(baseIdHexField);
						
						lblDec = new JLabel(language.getProperty("MES_EBOXPane.PanelTCM.dec"));
						lblDec.setHorizontalAlignment(SwingConstants.TRAILING);
						lblDec.setBounds(5, 25, 66, 14);
						baseIdPanel.add(lblDec);
					
						lblHex = new JLabel(language.getProperty("MES_EBOXPane.PanelTCM.hex"));
						lblHex.setHorizontalAlignment(SwingConstants.TRAILING);
						lblHex.setBounds(197, 25, 66, 14);
						baseIdPanel.add(lblHex);
						
					corePanel = new JPanel();
					corePanel.setLayout(null);
					corePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelTCM.hex"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
					corePanel.setBounds(10, 83, 385, 53);
					tcm1Panel.add(corePanel);
						
						coreField = new JTextField();
						coreField.setEditable(false);
						coreField.setColumns(10);
						coreField.setBounds(74, 22, 109, 20);
						coreField.setHorizontalAlignment(SwingConstants.CENTER);
						corePanel.add(coreField);
					
						apiField = new JTextField();
						apiField.setEditable(false);
						apiField.setColumns(10);
						apiField.setBounds(266, 22, 109, 20);
						apiField.setHorizontalAlignment(SwingConstants.CENTER);
						corePanel.add(apiField);
					
						lblCore = new JLabel(language.getProperty("MES_EBOXPane.PanelTCM.Core"));
						lblCore.setHorizontalAlignment(SwingConstants.TRAILING);
						lblCore.setBounds(5, 25, 66, 14);
						corePanel.add(lblCore);
					
						lblApi = new JLabel(language.getProperty("MES_EBOXPane.PanelTCM.API"));
						lblApi.setHorizontalAlignment(SwingConstants.TRAILING);
						lblApi.setBounds(197, 25, 66, 14);
						corePanel.add(lblApi);
					
					typePanel = new JPanel();
					typePanel.setLayout(null);
					typePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelTCM.Type"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
					typePanel.setBounds(10, 142, 385, 53);
					tcm1Panel.add(typePanel);
						
						typeField = new JTextField();
						typeField.setEditable(false);
						typeField.setBounds(73, 22, 302, 20);
						typeField.setColumns(10);
						typeField.setHorizontalAlignment(SwingConstants.CENTER);
						typePanel.add(typeField);
		
		// Inputs Tab
		inputsPanel = new JPanel();
		// Inputs tab: the list of learned type 0 devices and a label whose count close() keeps
		// current.
		inputsPanel.setLayout(null);
		tabs.addTab(language.getProperty("MES_EBOXPane.tab3"), null, inputsPanel, null);
		
			// save() enables dropping into this list only in transport mode 1, with the device's
			// allowed hosts as accepted types.
			inputsList = new SensorListPanel(123);
			inputsScroll = inputsList.getScrollPane();
			inputsScroll.setEnabled(false);
			inputsList.setDropEnabled(false);
			inputsScroll.setBounds(10, 40, 400, 540);
			inputsPanel.add(inputsScroll);
			
			lblInputs = new JLabel(language.getProperty("MES_EBOXPane.lbl_Inputs"));
			lblInputs.setBounds(10, 11, 220, 14);
			inputsPanel.add(lblInputs);

		// Outputs Tab
		outputsPanel = new JPanel();
		// Outputs tab; its list, profile combos and add button are built near the end of the
		// constructor.
		outputsPanel.setLayout(null);
		tabs.addTab(language.getProperty("MES_EBOXPane.tab4"), null, outputsPanel, null);

		// Auto learn Tab
		autoLearnPanel = new JPanel();
		// Auto-learn tab; its list drop and the load, save, clear and project-builder buttons are
		// enabled only for firmware version 2000200 or later.
		autoLearnPanel.setLayout(null);
		tabs.addTab(language.getProperty("MES_EBOXPane.tab7"), null, autoLearnPanel, null);
			
			lblAutoLearn = new JLabel(language.getProperty("MES_EBOXPane.PanelAutoLrn.Label"));
			lblAutoLearn.setBounds(10, 11, 220, 14);
			autoLearnPanel.add(lblAutoLearn);
			
			autoLearnList = new SensorPriorityPane();
			autoLearnScroll = autoLearnList.getScrollPane();
			autoLearnScroll.setEnabled(false);
			autoLearnList.setDropEnabled(false);
			autoLearnScroll.setBounds(10, 40, 400, 450);
			autoLearnPanel.add(autoLearnScroll);
			
			// Load, save and clear run "loadAL", "saveAL" and "clearAL" against the list without
			// touching the device; addProfile and reset() write the list to it.
			loadButton = new JButton(language.getProperty("MES_EBOXPane.PanelAutoLrn.btnLoad"));
			loadButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_load35.png")));
			loadButton.setHorizontalAlignment(SwingConstants.LEFT);
			loadButton.setActionCommand("loadAL");
			loadButton.addActionListener(this);
			loadButton.setEnabled(false);
			loadButton.setBounds(310, 500, 100, 42);
			autoLearnPanel.add(loadButton);
							
			projectBuilderButton = new JButton(language.getProperty("MES_EBOXPane.PanelAutoLrn.btnPB"));
			projectBuilderButton.setIcon(new ImageIcon(SensorIcons.getIcon("pb_icon35.png")));
			projectBuilderButton.setBounds(130, 518, 158, 60);
			projectBuilderButton.setEnabled(false);
			projectBuilderButton.setActionCommand("projectbuilder");
			projectBuilderButton.addActionListener(this);
			autoLearnPanel.add(projectBuilderButton);
			
			saveButton = new JButton(language.getProperty("MES_EBOXPane.PanelAutoLrn.btnSave"));
			saveButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_save35.png")));
			saveButton.setHorizontalAlignment(SwingConstants.LEFT);
			saveButton.setActionCommand("saveAL");
			saveButton.addActionListener(this);
			saveButton.setEnabled(false);
			saveButton.setBounds(310, 552, 100, 42);
			autoLearnPanel.add(saveButton);
			
			clearButton = new JButton(language.getProperty("MES_EBOXPane.PanelAutoLrn.btnClear"));
			clearButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_clear35.png")));
			clearButton.setHorizontalAlignment(SwingConstants.LEFT);
			clearButton.setActionCommand("clearAL");
			clearButton.addActionListener(this);
			clearButton.setEnabled(false);
			clearButton.setBounds(10, 500, 100, 42);
			autoLearnPanel.add(clearButton);
		
			
		// Maintenance Tab
		maintenancePanel = new JPanel();
		// Maintenance tab: backup type at y 9, backup buttons at 88, TCM data at 165, firmware at
		// 399 and the hidden update panel at 510.
		tabs.addTab(language.getProperty("MES_EBOXPane.tab8"), null, maintenancePanel, null);
		maintenancePanel.setLayout(null);
		
			maintenancePanel.add(firmwarePanel);
			maintenancePanel.add(updatePanel);
			maintenancePanel.add(tcmPanel);


			JPanel backupPanel = new JPanel();
			backupPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelBackup"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			backupPanel.setBounds(0, 88, 425, 76);
			maintenancePanel.add(backupPanel);
			backupPanel.setLayout(null);
			
				// Backup and restore also follow setEnabled, and save() re-sets both by transport
				// mode: only mode 1 turns them on.
				backupButton = new JButton(language.getProperty("MES_EBOXPane.PanelBackup.btnBackup"));
				backupButton.setEnabled(false);
				backupButton.setActionCommand("backup");
				backupButton.addActionListener(this);
				backupButton.setBounds(10, 27, 120, 30);
				backupButton.setEnabled(false);
				backupPanel.add(backupButton);
				backupButton.setEnabled(false);
			
				restoreButton = new JButton(language.getProperty("MES_EBOXPane.PanelBackup.btnRestore"));
				restoreButton.setBounds(140, 27, 120, 30);
				backupPanel.add(restoreButton);
				restoreButton.setEnabled(false);
				restoreButton.setActionCommand("restore");
				restoreButton.addActionListener(this);
				restoreButton.setEnabled(false);
				
				// The "cid_select" case asks for confirmation when this box is checked; the "type"
				// case unchecks and disables it while cloud backup is chosen.
				changeIdCheck = new JCheckBox(language.getProperty("MES_EBOXPane.ChangeID.cb_ChangeID"));
				changeIdCheck.setBounds(266, 31, 153, 23);
				backupPanel.add(changeIdCheck);
				changeIdCheck.setActionCommand("cid_select");
				changeIdCheck.addActionListener(this);
				
			JPanel backupTypePanel = new JPanel();
			backupTypePanel.setLayout(null);
			backupTypePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelBackupType"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			backupTypePanel.setBounds(0, 9, 425, 76);
			maintenancePanel.add(backupTypePanel);
			
				localBackupCheck = new JCheckBox(language.getProperty("MES_EBOXPane.PanelBackupType.cbLocal"));
				localBackupCheck.setBounds(99, 19, 97, 42);
				localBackupCheck.setIcon(new ImageIcon(SensorIcons.getIcon("hdd_nsel.png")));
				localBackupCheck.setSelectedIcon(new ImageIcon(SensorIcons.getIcon("hdd_sel.png")));
				localBackupCheck.setRolloverIcon(new ImageIcon(SensorIcons.getIcon("hdd_nsel_r.png")));
				localBackupCheck.setRolloverSelectedIcon(new ImageIcon(SensorIcons.getIcon("hdd_sel_r.png")));
				localBackupCheck.setFocusable(false);
				localBackupCheck.setContentAreaFilled(false);
				localBackupCheck.setBorder(BorderFactory.createEmptyBorder());
				backupTypePanel.add(localBackupCheck);
				
				cloudBackupCheck = new JCheckBox(language.getProperty("MES_EBOXPane.PanelBackupType.cbCloud"));
				cloudBackupCheck.setBounds(246, 19, 97, 42);
				cloudBackupCheck.setIcon(new ImageIcon(SensorIcons.getIcon("cloud_nsel.png")));
				cloudBackupCheck.setSelectedIcon(new ImageIcon(SensorIcons.getIcon("cloud_sel.png")));
				cloudBackupCheck.setRolloverIcon(new ImageIcon(SensorIcons.getIcon("cloud_nsel_r.png")));
				cloudBackupCheck.setRolloverSelectedIcon(new ImageIcon(SensorIcons.getIcon("cloud_sel_r.png")));
				cloudBackupCheck.setFocusable(false);
				cloudBackupCheck.setContentAreaFilled(false);
				cloudBackupCheck.setBorder(BorderFactory.createEmptyBorder());
				backupTypePanel.add(cloudBackupCheck);
			
			// The group makes local and cloud backup exclusive, with local selected at start; both
			// carry the "type" command.
			ButtonGroup bGroup = new ButtonGroup();
			bGroup.add(localBackupCheck);
			bGroup.add(cloudBackupCheck);
			localBackupCheck.setSelected(true);
			localBackupCheck.setActionCommand("type");
			cloudBackupCheck.setActionCommand("type");
			localBackupCheck.addActionListener(this);
			cloudBackupCheck.addActionListener(this);
			
		// Outputs Tab
			cb_Profiles = new JComboBox<>();
			// Each line's first eight characters serve as the profile code in the "add" case, e.g.
			// a line starting "D1-02-01".
			for (int i = 0 ; i < DeviceVectors.loadProfileLines().size() ; i++) {
				cb_Profiles.addItem(DeviceVectors.loadProfileLines().get(i));
			}
			cb_Profiles.setBounds(90, 517, 240, 30);
			outputsPanel.add(cb_Profiles);
			((JLabel) cb_Profiles.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		
			btn_Add = new JButton("");
			btn_Add.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_PlusBig"))));
			btn_Add.setActionCommand("add");
			btn_Add.addActionListener(this);
			btn_Add.setEnabled(false);
			// Enabled by save() only when the device is in transport mode 1 and reports a non-zero
			// base ID.
			btn_Add.setBounds(340, 517, 72, 71);
			outputsPanel.add(btn_Add);
		
			// Dropping into this list stays disabled even for a loaded device; outputs are added
			// with the add button instead.
			outputsList = new SensorListPanel(124);
			outputsScroll = outputsList.getScrollPane();
			outputsScroll.setEnabled(false);
			outputsList.setDropEnabled(false);
			outputsScroll.setBounds(10, 40, 400, 450);
			outputsPanel.add(outputsScroll);
			
			lblOutputs = new JLabel(language.getProperty("MES_EBOXPane.lbl_Outputs"));
			lblOutputs.setBounds(10, 11, 220, 14);
			outputsPanel.add(lblOutputs);
			
			outputProfileCombo = new JComboBox<>();
			// The loop stops at size() - 1, so the last manufacturer returned is left out. Each
			// entry reads "0x" + hex ID + " - " + name, and "add" parses characters 2..3 as hex,
			// e.g. "0x02 - …" gives 0x02.
			for (int i = 0 ; i < DeviceVectors.getManufacturers().size() - 1 ; i++) {
				outputProfileCombo.addItem("0x" + CodecUtils.intToHexStringTrimmed(DeviceVectors.getManufacturers().get(i).getId(), false) + " - " + DeviceVectors.getManufacturers().get(i).getName());
			}
			ComboBoxModel cbProfileModel = outputProfileCombo.getModel();
			// Selects the last entry whose text contains "0x02"; if none does, the first entry
			// added stays selected.
			for (int i = 0 ; i < cbProfileModel.getSize() ; i++) {
				String t = (String) cbProfileModel.getElementAt(i);
				if(t.contains("0x02")) outputProfileCombo.setSelectedIndex(i); 
			}
			outputProfileCombo.setBounds(90, 558, 240, 30);
			outputsPanel.add(outputProfileCombo);
			
			JLabel lblProfile = new JLabel(language.getProperty("MES_EBOXPane.lbl_Profile"));
			lblProfile.setHorizontalAlignment(SwingConstants.TRAILING);
			lblProfile.setBounds(10, 525, 70, 14);
			outputsPanel.add(lblProfile);
		
			lblManufacturer = new JLabel(language.getProperty("MES_EBOXPane.lbl_Manufacturer"));
			lblManufacturer.setHorizontalAlignment(SwingConstants.TRAILING);
			lblManufacturer.setBounds(0, 566, 80, 14);
			outputsPanel.add(lblManufacturer);
			((JLabel) outputProfileCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	@Override
	public final JTabbedPane getTabbedPane() {
		return tabs;
	}
	
	/**
	 * When initial is true, reset() first writes the widgets into the device held until now, doing
	 * nothing if there is none; the new value then becomes the shared device and save() loads it
	 * into the widgets. A value of another type fails the cast with ClassCastException after
	 * reset() has already run.
	 */
	@Override
	public void setValue2 (Object value, boolean initial) {
		Object args = value;
		if (initial) reset();
		device = (StcBacnetDevice)args;
		save();
	}

	/**
	 * Dispatches on the action command strings set in the constructor; a command not listed falls
	 * through the switch and does nothing. Several cases show modal dialogs or poll the device in
	 * this same call.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch(e.getActionCommand()){
		case "wlan":
			if(wlanCheck.isSelected()){
				encryptionCombo.setEnabled(true);
				wlanSsidField.setEnabled(true);
				// The password rule is applied again here because the encryption index may have
				// changed while WLAN was off.
				switch(encryptionCombo.getSelectedIndex()){
				case 0:
					wlanPasswordField.setEnabled(false);
					break;
				case 1:
				case 2:
					wlanPasswordField.setEnabled(true);
					break;
				}
			}else{
				encryptionCombo.setEnabled(false);
				wlanSsidField.setEnabled(false);
				wlanPasswordField.setEnabled(false);
			}
			break;
			
		case "encryption":
			switch(encryptionCombo.getSelectedIndex()){
			case 0:
				wlanPasswordField.setEnabled(false);
				break;
			case 1:
			case 2:
				wlanPasswordField.setEnabled(true);
				break;
			}
			break;
				
		case "dhcp":
			// Only enablement changes; the spinner values stay, and reset() still writes them to
			// the device while DHCP is on.
			if(dhcpCheck.isSelected()){
				for(int i = 0 ; i < 4 ; i++){
					ipSpinners[i].setEnabled(false);
					subnetSpinners[i].setEnabled(false);
					gatewaySpinners[i].setEnabled(false);
				}
			}else{
				for(int i = 0 ; i < 4 ; i++){
					ipSpinners[i].setEnabled(true);
					subnetSpinners[i].setEnabled(true);
					gatewaySpinners[i].setEnabled(true);
				}
			}
			break;
		
		// Reboot the gateway
		case "reset":
			int res = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
					language.getProperty("MES_EBOXPane.RebootMessage.Text"),
					language.getProperty("MES_EBOXPane.RebootMessage.Title"), 
					JOptionPane.OK_CANCEL_OPTION);
			if(res == JOptionPane.OK_OPTION){
				// Heart-beat state 2 is the same value the restore path sets after a confirmed
				// restore.
				device.setHeartBeatState(2);
			}
			break;
			
		// Open change ID dialog
		case "chid":
			// reset() pushes the current widget values into the device before ChangeIdDialog opens
			// on it, so the dialog works on the edited settings.
			reset();
			new ChangeIdDialog(device).setVisible(true);
			break;
		
		// Open EDE dialog
		case "ede":
			if (device.isConfigLoaded()) new EdeCreatorFrame(device).setVisible(true);
			else JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
					language.getProperty("MES_EBOXPane.EDEMessage.Text"),
					language.getProperty("MES_EBOXPane.EDEMessage.Title"), JOptionPane.CANCEL_OPTION);
		break;
			
		// Reset to factory settings
		case "factory":
			// Only OK leads on; Cancel or closing the dialog leaves the device's heart-beat state
			// as it was.
			int res2 = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
					language.getProperty("MES_EBOXPane.ResetMessage.Text"),
					language.getProperty("MES_EBOXPane.ResetMessage.Title"), 
					JOptionPane.OK_CANCEL_OPTION);
			if(res2 == JOptionPane.OK_OPTION){
				device.setHeartBeatState(3);
			}
			break;
			
		// Backup
		case "backup":
			// The wait ends once isOutputSensor() turns true or the 10 seconds of the learn mode
			// are over. Interruptions are printed and the wait continues.
			if(!device.isOutputSensor()){		// Synchronize
				// Both backup and restore start the same way: manufacturer ID -1, then polling
				// isOutputSensor() every 10 ms for up to 10000 ms.
				device.setManufacturerID(-1);		// Initial sync
				long waitEnd = System.currentTimeMillis() + 10000;
				while(!device.isOutputSensor() && waitEnd > System.currentTimeMillis()){		// Wait for sync
					try {
						Thread.sleep(10);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
			if(device.isOutputSensor()){
				// A cloud backup with no cloud available stops here; the break leaves the whole
				// "backup" case without creating a backup.
				if(cloudBackupCheck.isSelected()){
					if(!AirConfig.isCloudAvailable()){
						JOptionPane.showMessageDialog(AirConfig.getMainFrame(), 
								language.getProperty("MES_EBOXPane.EBoxBackup.NoCloud.Text"), 
								language.getProperty("MES_EBOXPane.EBoxBackup.NoCloud.Title"), 
								JOptionPane.ERROR_MESSAGE);
						break;
					}
				}
				// createBackup gets the device, its IP string and the cloud flag; its boolean
				// result alone decides between the success and failure messages.
				if(BackupUtil.createBackup(device, 
						device.getIpAddressString(), 
						cloudBackupCheck.isSelected())){
					// Only cloud backups are recorded, as DeviceBackupTimes with the EnOcean ID,
					// the current time in milliseconds and 0.
					if(cloudBackupCheck.isSelected()) DatabaseAccess.saveEBoxBackup(new DeviceBackupTimes(device.getEnoceanID(), System.currentTimeMillis(), 0));
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
							language.getProperty("MES_EBOXPane.EBoxBackup.BackupOK.Text"),
							language.getProperty("MES_EBOXPane.EBoxBackup.BackupOK.Title"), JOptionPane.INFORMATION_MESSAGE);
				} else
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
							language.getProperty("MES_EBOXPane.EBoxBackup.BackupNOK.Text"),
							language.getProperty("MES_EBOXPane.EBoxBackup.BackupNOK.Title"), JOptionPane.ERROR_MESSAGE);
				} else
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
							language.getProperty("MES_EBOXPane.EBoxBackup.LearnError.Text"),
							language.getProperty("MES_EBOXPane.EBoxBackup.LearnError.Title"), JOptionPane.ERROR_MESSAGE);
			break;
			
		// Restore
		case "restore":
			// Same synchronisation as in "backup"; if isOutputSensor() is still false after the
			// wait, the learn-error message is shown and nothing is restored.
			if(!device.isOutputSensor()){		// Synchronize
				device.setManufacturerID(-1);		// Initial sync
				long waitEnd = System.currentTimeMillis() + 10000;
				while(!device.isOutputSensor() && waitEnd > System.currentTimeMillis()){		// Wait for sync
					try {
						Thread.sleep(10);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
			if(device.isOutputSensor()){
				// Confirm-needed is set before any restore and cleared, with the choice reset to
				// -1, after every branch below, because this case has no early break.
				device.setConfirmNeeded(true);
				// Read once here; the cloud path does not use it, and the "type" case keeps the
				// box unchecked while cloud is selected.
				boolean idChange = changeIdCheck.isSelected();
				if(cloudBackupCheck.isSelected()){
					if(!AirConfig.isCloudAvailable()){
						JOptionPane.showMessageDialog(AirConfig.getMainFrame(), 
								language.getProperty("MES_EBOXPane.EBoxBackup.NoCloud.Text"), 
								language.getProperty("MES_EBOXPane.EBoxBackup.NoCloud.Title"), 
								JOptionPane.ERROR_MESSAGE);
					} else {
						// Open cloud restore dialog
						EBoxRestoreDialog eRestoreD = new EBoxRestoreDialog(device);
						eRestoreD.setVisible(true);
					}
				} else {
					// With an ID change the choice is set to 0 before restoring; the loop below
					// waits while it stays 0.
					if(idChange) device.setConfirmChoice(0);
					if(BackupUtil.restoreBackup(device, idChange, device.getIpAddressString())){
						if(idChange){
							int counter = 0;
							// Up to 100 sleeps of 10 ms, about one second; an interrupted sleep
							// does not advance the counter. Choice 1 counts as success, anything
							// else, including a value still at 0, shows the change-ID error.
							while(device.getConfirmChoice() == 0 && counter < 100){
								try {
									Thread.sleep(10);
									counter++;
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
							}
						
							if(device.getConfirmChoice() == 1){
								int result = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
										language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Text"),
										language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Title"), 
										JOptionPane.YES_NO_OPTION);
								// The dialog is YES_NO but the test uses OK_OPTION; both constants
								// are 0 in JOptionPane, so Yes sets heart-beat state 2 and removes
								// the device's subscription.
								if(result == JOptionPane.OK_OPTION){
									device.setHeartBeatState(2);
									DeviceVectors.removeSubscription(device.getEnoceanID());
								}
							} else
								JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
										language.getProperty("MES_EBOXPane.EBoxBackup.ChangeIDError.Text"),
										language.getProperty("MES_EBOXPane.EBoxBackup.ChangeIDError.Title"), JOptionPane.ERROR_MESSAGE);
						} else {
							// Without an ID change a successful restore goes straight to the same
							// Yes/No question and the same reboot and unsubscription on Yes.
							int result = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
									language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Text"),
									language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Title"), 
									JOptionPane.YES_NO_OPTION);
							if(result == JOptionPane.OK_OPTION){
								device.setHeartBeatState(2);
								DeviceVectors.removeSubscription(device.getEnoceanID());
							}
						}
					} else
						JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
								language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Text"),
								language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Title"), JOptionPane.ERROR_MESSAGE);
				}
			} else
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
						language.getProperty("MES_EBOXPane.EBoxBackup.LearnError.Text"),
						language.getProperty("MES_EBOXPane.EBoxBackup.LearnError.Title"), 
						JOptionPane.ERROR_MESSAGE);
			// Runs after every branch, including the no-cloud and learn-error paths, so the device
			// never keeps confirm-needed set after this case.
			device.setConfirmNeeded(false);
			device.setConfirmChoice(-1);
			break;
			
		// Open OEM settings window
		case "oem":
			new SettingsDialog(device).setVisible(true);
			break;
		
		// Add button pressed in Outputs tab
		case "add":
			// A free object ID of 0 or less means none is available, and the case adds nothing and
			// leaves the view as it is.
			long plId = device.getFreeObjectId();
			if(plId > 0) {
				// The first eight characters of the selected profile line are the profile code,
				// e.g. "D1-02-01".
				EnoceanSensor es = new EnoceanSensor(plId, cb_Profiles.getSelectedItem().toString().substring(0, 8));
				es.setOutputSensor(true);
					
					// D1-02-01 from manufacturer 0x02 also gets a D1-02-02 output
					if(cb_Profiles.getSelectedItem().toString().substring(0, 8).equals("D1-02-01")
							&& Integer.parseInt(outputProfileCombo.getSelectedItem().toString().substring(2, 4), 16) == 0x02) {
						// The manufacturer test above parses characters 2..3 of the entry as hex,
						// so "0x02 - …" gives 2 and picks this branch for D1-02-01.
						es.setManufacturerID(0x02);
						es.setStringValue(0, "FFFFFFFF");
						device.addDevice(es, 1);
						
						// A second object ID is requested after es has been added, and the
						// D1-02-02 sensor with manufacturer 0x02 is added under it.
						long temp = device.getFreeObjectId();
						EnoceanSensor es2 = new EnoceanSensor(temp, "D1-02-02");
						es2.setManufacturerID(0x02);
						es2.setStringValue(0, "FFFFFFFF");
						device.addDevice(es2, 1);
					} else if(cb_Profiles.getSelectedItem().toString().substring(0, 5).equals("D2-20")){
						try{
							// For D2-20 profiles the single character at index 17 of the profile
							// line becomes the sensor type; if the line is too short or that
							// character is not a digit, the exception is swallowed and the type
							// stays as constructed.
							es.setSensorType(Integer.parseInt(cb_Profiles.getSelectedItem().toString().substring(17, 18)));
						} catch(Exception nfe) {}
						es.setManufacturerID(Integer.parseInt(outputProfileCombo.getSelectedItem().toString().substring(2, 4), 16));
						es.setStringValue(0, "FFFFFFFF");
						device.addDevice(es, 1);
					} else if(cb_Profiles.getSelectedItem().toString().startsWith("F6-02-02")){
						try{
							es.setSensorType(1);
						} catch(Exception nfe){}
						es.setManufacturerID(Integer.parseInt(outputProfileCombo.getSelectedItem().toString().substring(2, 4), 16));
						es.setStringValue(0, "FFFFFFFF");
						device.addDevice(es, 1);
					}
					else {
						// Every branch sets string value 0 to "FFFFFFFF" and adds with type 1, the
						// same type the outputs list reads back below.
						es.setManufacturerID(Integer.parseInt(outputProfileCombo.getSelectedItem().toString().substring(2, 4), 16));
						es.setStringValue(0, "FFFFFFFF");
						device.addDevice(es, 1);
					}
				
				// Refreshes the outputs list from the device, redraws the application view and
				// updates the tab counts through close().
				outputsList.setSensors(device.getLearnedDevicesByType(1));
				AirConfig.refreshView();
				close();
			}
			break;
			
		// Load Auto-Learn list from file
		case "loadAL":
			Vector<AutoLearnObject> alProfileVector = FileDialogs.loadAutoLearnList();
			// A null result leaves the list unchanged; otherwise each loaded entry goes through
			// addSensor without the list being cleared first.
			if (alProfileVector != null) {
				for (int i = 0 ; i < alProfileVector.size() ; i++) {
					autoLearnList.addSensor(alProfileVector.get(i));
				}
			}
			break;
			
		// Open ProjectBuilderDialog
		case "projectbuilder":
			// The dialog receives this pane as its argument, which also offers addProfile for
			// auto-learn entries.
			new ProjectBuilderDialog2(this).setVisible(true);
			break;
					
		// Save Auto-Learn list to file
		case "saveAL":
			// Exports the list as currently shown, whether or not reset() or addProfile has yet
			// written it to the device.
			Vector<AutoLearnObject> tempPriorityVector = autoLearnList.getSensors();
			FileDialogs.exportAutoLearnList(tempPriorityVector);
			break;
			
		// Auto-Learn list clear
		case "clearAL":
			autoLearnList.clearSensors();
			break;
			
		// Grouping type change
		case "grouping":
			// Index 0 resets the group ID to 1 and locks it, index 1 unlocks it. Index 2 with any
			// learned inputs or outputs asks first: Yes clears both lists, No switches back to
			// index 0, which fires this case again. Index 2 with both lists empty just unlocks the
			// ID.
			if(groupingCombo.getSelectedIndex() == 0 ){
				groupIdSpinner.setValue(1);
				groupIdSpinner.setEnabled(false);
			} else if(groupingCombo.getSelectedIndex() == 1 ){
				groupIdSpinner.setEnabled(true);
			} else if (groupingCombo.getSelectedIndex() == 2 && (inputsList.getSensors().size() > 0 || outputsList.getSensors().size() > 0)){
				int res3 = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
						language.getProperty("MES_EBOXPane.SwithToNode.WarningMSG.Text"),
						language.getProperty("MES_EBOXPane.SwithToNode.WarningMSG.Title"), 
						JOptionPane.YES_NO_OPTION);
				if(res3 == JOptionPane.YES_OPTION){
					inputsList.clearSensors();
					outputsList.clearSensors();
					groupIdSpinner.setEnabled(true);
				}
				else {					// NO
					groupingCombo.setSelectedIndex(0);
					groupIdSpinner.setValue(1);
					groupIdSpinner.setEnabled(false);
				}
			} else if (groupingCombo.getSelectedIndex() == 2){
				groupIdSpinner.setEnabled(true);
			}
			break;
			
		// Update Firmware
		case "firmware":
			DeviceVectors.sendSubscriptionCommand(2, device.getEnoceanID());
			break;
			
		// Update XML
		case "xmlupd":
			DeviceVectors.sendSubscriptionCommand(1, device.getEnoceanID());
			break;
			
		case "type":
			// Cloud backup unchecks and disables change-ID, so a cloud restore never carries the
			// ID-change flag; choosing local only re-enables it and leaves it unchecked.
			if(EBoxPane.this.cloudBackupCheck.isSelected()){		// Cloud -> Disable ChangeID checkbox
				changeIdCheck.setSelected(false);
				changeIdCheck.setEnabled(false);
			} else
				changeIdCheck.setEnabled(true);
		break;
		// Only checking the box triggers the question; clearing it needs no confirmation.
		case "cid_select":
			if(changeIdCheck.isSelected()){
				int result = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
						language.getProperty("MES_EBOXPane.ChangeID.WarningMSG.Text"),
						language.getProperty("MES_EBOXPane.ChangeID.WarningMSG.Title"), 
						JOptionPane.YES_NO_OPTION);
				// Closing the dialog returns CLOSED_OPTION, which leaves the box checked.
				if(result == JOptionPane.NO_OPTION)
				changeIdCheck.setSelected(false);
			}
		break;
		}
	}
	

	/**
	 * Copies the widgets into the device and does nothing while no device is set. Spinners are
	 * committed first so text typed but not yet confirmed is used; a commit that fails keeps the
	 * spinner's last valid value.
	 */
	@Override
	public final void reset() {
		if(device != null){
			
			// Confirm changes to spinners
			for(int i = 0 ; i < ipSpinners.length ; i++){
				try{ipSpinners[i].commitEdit();}catch(Exception exc){}
			}
			for(int i = 0 ; i < subnetSpinners.length ; i++){
				try{subnetSpinners[i].commitEdit();}catch(Exception exc){}
			}
			for(int i = 0 ; i < gatewaySpinners.length ; i++){
				try{gatewaySpinners[i].commitEdit();}catch(Exception exc){}
			}
			try{bacnetIdSpinner.commitEdit();}catch(Exception exc){}
			try{bacnetPortSpinner.commitEdit();}catch(Exception exc){}
			try{groupIdSpinner.commitEdit();}catch(Exception exc){}
			
			for(int i = 0 ; i < 4 ; i++){
				// Every spinner model here is built from int arguments, so the values are Integer
				// and the (int) casts unbox them.
				device.setIpOctet(i, (int) ipSpinners[i].getValue());
				device.setSubnetOctet(i, (int) subnetSpinners[i].getValue());
				device.setGatewayOctet(i, (int) gatewaySpinners[i].getValue());
			}
			// Hostname, BACnet ID and port, XML type, DHCP and the two feature flags are copied
			// unconditionally, whatever the firmware version.
			device.setHostName(hostnameField.getText());
			device.setBacnetId((int) bacnetIdSpinner.getValue());
			device.setBacnetPort((int) bacnetPortSpinner.getValue());
			device.setXmlFileType(xmlCombo.getSelectedIndex());
			device.setDhcp(dhcpCheck.isSelected());
			device.setSensorExchange(sensorExchangeCheck.isSelected());
			device.setUnreliable(unreliableCheck.isSelected());
			
			// Index 0 stores grouping ID 0 regardless of the spinner, which shows 1 in that state.
			switch(groupingCombo.getSelectedIndex()) {
			case 0:
				device.setGroupingType(0);
				device.setGroupingID(0);
				break;
			case 1:
				device.setGroupingType(1);
				device.setGroupingID((int) groupIdSpinner.getValue());
				break;
			case 2:
				device.setGroupingType(2);
				device.setGroupingID((int) groupIdSpinner.getValue());
			}
			
			// Keys are parsed in order and the first failure skips the rest, e.g. key1 "12" and an
			// empty key2 set the org byte to 12 but leave sensor type and channel unchanged. No
			// range check happens here; isModified() does that.
			try {
				device.setOrgByte(Integer.parseInt(key1Field.getText()));
				device.setSensorType(Integer.parseInt(key2Field.getText()));
				device.setChannel(Integer.parseInt(key3Field.getText()));
			} catch (Exception exc) {}
			
			// WLAN on maps combo index 0, 1 and 2 to encryption 3, 1 and 2; WLAN off stores 0, the
			// value save() reads as "WLAN unchecked".
			if(wlanCheck.isSelected()){
				switch(encryptionCombo.getSelectedIndex()){
				case 0:
					device.setEncryption(3);
					break;
				case 1:
					device.setEncryption(1);
					break;
				case 2:
					device.setEncryption(2);
					break;
				}
			}else{
				device.setEncryption(0);
			}
			// SSID and password are written even with WLAN off, so the device keeps the last
			// entered values.
			device.setSsid(wlanSsidField.getText());
			device.setPassword(wlanPasswordField.getText());
			
			// Learned devices are replaced as whole lists: type 0 from the inputs list and type 1
			// from the outputs list.
			device.replaceLearnedDevices(inputsList.getSensors(), 0);
			device.replaceLearnedDevices(outputsList.getSensors(), 1);
			
			device.setAutoLearnDevices(autoLearnList.getSensors());
			
			device.setLocation(locationField.getText());
			device.setSensorExchange(sensorExchangeCheck.isSelected());
			
			if(device.isExtendedNames()){
				device.setName(nameField.getText());
				device.setLongDescription(descriptionField.getText());
			}
			
		}
	}

	/**
	 * Copies the device into the widgets and decides which controls are enabled. With a null
	 * device, wlanCheck is disabled and both lists get a null gateway, and everything else is
	 * skipped.
	 */
	@Override
	public final void save() {
		/*
		 * Code to load values from Object
		 */
		wlanCheck.setEnabled(false);
		// Both lists get the device before the null check, so they see the current device even
		// when it is null.
		inputsList.setGateway(device);
		outputsList.setGateway(device);
		if(device != null){
			
			// The update panel is shown when either condition holds, and each of its buttons is
			// enabled only for its own condition.
			if(device.isNewerFirmware() || device.isLegacyXml()){
				updatePanel.setVisible(true);
				updateFirmwareButton.setEnabled(device.isNewerFirmware());
				updateXmlButton.setEnabled(device.isLegacyXml());
			} else
				updatePanel.setVisible(false);
			
			// wlanCheck was disabled at the start of save(); only devices reporting
			// extended-config support get it back.
			if(device.supportsExtendedConfig()) wlanCheck.setEnabled(true);
			
			// The model is replaced rather than updated; the firmware check further down may
			// replace it again with a narrower range.
			bacnetIdSpinner.setModel(new SpinnerNumberModel(123, 1, 4194303, 1));
			locationField.setEnabled(true);
			
			// An EnOcean ID of -1 is the not-connected case: every device action, list drop and
			// auto-learn button is disabled and the message shows the not-connected text.
			if (device.getEnoceanID() == -1) {
				backupButton.setEnabled(false);
				restoreButton.setEnabled(false);
				inputsScroll.setEnabled(false);
				inputsList.setDropEnabled(false);
				outputsScroll.setEnabled(false);
				outputsList.setDropEnabled(false);
				outputsList.setAllowedTypes(new String[] {});
				btn_Add.setEnabled(false);
				loadButton.setEnabled(false);
				saveButton.setEnabled(false);
				clearButton.setEnabled(false);
				projectBuilderButton.setEnabled(false);
				autoLearnList.setDropEnabled(false);

				messageField.setBackground(normalBackground);
				messageField.setForeground(normalForeground);
				messageField.setText(language.getProperty("MES_EBOXPane.tf_message.nc"));
				
				setEnabled(false);
			} else {		// EnOcean ID known
				// Enables all seven device actions first; backup and restore are then set again
				// below by transport mode.
				this.setEnabled(true);
				// Output drop stays off and the allowed types empty for every connected device;
				// only the add button adds outputs.
				outputsList.setDropEnabled(false);
				outputsList.setAllowedTypes(new String[] {});
				outputsList.setGateway(device);
				// Auto-learn editing needs firmware version 2000200 or later. Below that, these
				// buttons are disabled.
				if(device.getVersionFW() >= 2000200){
					// SensorPriorityPane.setGateway is called through the class, so the device is
					// set on the class rather than on autoLearnList alone.
					loadButton.setEnabled(true);
					saveButton.setEnabled(true);
					clearButton.setEnabled(true);
					projectBuilderButton.setEnabled(true);
					autoLearnList.setDropEnabled(true);
					SensorPriorityPane.setGateway(device);
				} else {
					loadButton.setEnabled(false);
					saveButton.setEnabled(false);
					clearButton.setEnabled(false);
					projectBuilderButton.setEnabled(false);
					autoLearnList.setDropEnabled(false);
				}
				// Transport mode 1 enables backup, restore, dropping into the inputs list with the
				// device's allowed hosts as types, and the outputs scroll pane; any other mode
				// disables them.
				if(device.getTransportMode() == 1){
					backupButton.setEnabled(true);
					restoreButton.setEnabled(true);
					inputsList.setDropEnabled(true);
					inputsList.setAllowedTypes(device.getAllowedHosts());
					outputsScroll.setEnabled(true);
				} else {
					backupButton.setEnabled(false);
					restoreButton.setEnabled(false);
					inputsList.setDropEnabled(false);
					outputsScroll.setEnabled(false);
				}
				// Adding outputs needs both LAN mode and a non-zero base ID; either missing leaves
				// the add button off.
				if(device.getBaseIdLong() != 0 && device.getTransportMode() == 1){
					btn_Add.setEnabled(true);
				} else
					btn_Add.setEnabled(false);
				
				// The same colouring is repeated later for every device, including an EnOcean ID
				// of -1, so that later switch decides what the field finally shows.
				switch(device.getTransportMode()){
				case 0:
					messageField.setBackground(normalBackground);
					messageField.setForeground(normalForeground);
					messageField.setText(language.getProperty("MES_EBOXPane.tf_message.nc"));
					break;
				case 1:
					messageField.setBackground(lanBackground);
					messageField.setForeground(lanForeground);
					messageField.setText(language.getProperty("MES_EBOXPane.tf_message.lan"));
					break;
				case 2:
					messageField.setBackground(errorBackground);
					messageField.setForeground(errorForeground);
					messageField.setText(language.getProperty("MES_EBOXPane.tf_message.radio"));
					break;
				}
			}
			
			wlanSsidField.setText(device.getSsid());
			wlanPasswordField.setText(device.getPassword());
			// Encryption 0 means WLAN off; 1 and 2 select the same combo index; 3 selects index 0
			// with the password disabled. Any other value leaves the WLAN widgets as they were.
			switch(device.getEncryption()){
			case 0:
				wlanCheck.setSelected(false);
				wlanSsidField.setEnabled(false);
				wlanPasswordField.setEnabled(false);
				encryptionCombo.setEnabled(false);
				encryptionCombo.setSelectedIndex(0);
				break;
			case 1:
				wlanCheck.setSelected(true);
				wlanSsidField.setEnabled(true);
				wlanPasswordField.setEnabled(true);
				encryptionCombo.setEnabled(true);
				encryptionCombo.setSelectedIndex(1);
				break;
			case 2:
				wlanCheck.setSelected(true);
				wlanSsidField.setEnabled(true);
				wlanPasswordField.setEnabled(true);
				encryptionCombo.setEnabled(true);
				encryptionCombo.setSelectedIndex(2);
				break;
			case 3:
				wlanCheck.setSelected(true);
				wlanSsidField.setEnabled(true);
				wlanPasswordField.setEnabled(false);
				encryptionCombo.setEnabled(true);
				encryptionCombo.setSelectedIndex(0);
				break;
			}
			
			// Firmware and XML strings are shown as reported; the XML field's colours are decided
			// at the end of this method.
			firmwareField.setText(device.getFirmwareVersion());
			xmlField.setText(device.getXmlVersion());
			// For firmware versions up to 3000000 the ID range narrows to 1..65535; the
			// SpinnerNumberModel constructor throws IllegalArgumentException if the stored ID lies
			// outside it.
			if(device.getVersionFW() <= 3000000) bacnetIdSpinner.setModel(new SpinnerNumberModel(device.getBacnetId(), 1, 65535, 1));
			else bacnetIdSpinner.setValue(device.getBacnetId());
			bacnetPortSpinner.setValue(device.getBacnetPort());
			xmlCombo.setSelectedIndex(device.getXmlFileType());
			for(int i = 0 ; i < 4 ; i++){
				ipSpinners[i].setValue(device.getIpOctet(i));
				subnetSpinners[i].setValue(device.getSubnetOctet(i));
				gatewaySpinners[i].setValue(device.getGatewayOctet(i));
			}
			macField.setText(device.getMacAddress());
			hostnameField.setText(device.getHostName());
			dhcpCheck.setSelected(device.isDhcp());
			
			String val;
			// Each key is left-padded with zeros to three characters: 5 becomes "005", 42 becomes
			// "042", and values of three or more digits stay as they are.
			val = Integer.toString(device.getOrgByte());
			for (int i = val.length() ; i < 3 ; i++) {
				val = "0" + val;
			}
			key1Field.setText(val);
			
			val = Integer.toString(device.getSensorType());
			for (int i = val.length() ; i < 3 ; i++) {
				val = "0" + val;
			}
			key2Field.setText(val);
			
			val = Integer.toString(device.getChannel());
			for (int i = val.length() ; i < 3 ; i++) {
				val = "0" + val;
			}
			key3Field.setText(val);
			
			// major ≥ 3 with minor ≥ 2 loads exchange, unreliable and SD values from the device;
			// major ≥ 3 with a lower minor disables exchange, forces unreliable on and SD off;
			// lower majors only disable and clear exchange.
			if(device.getVersionMajor() >= 3){
				if(device.getVersionMinor() >= 2){
					sensorExchangeCheck.setEnabled(true);
					sensorExchangeCheck.setSelected(device.isSensorExchange());
					unreliableCheck.setSelected(device.isUnreliable());
					sdCardCheck.setSelected(device.isAltExchange());
				} else {
					sensorExchangeCheck.setEnabled(false);
					sensorExchangeCheck.setSelected(false);
					unreliableCheck.setSelected(true);
					sdCardCheck.setSelected(false);
				}
			} else {
				sensorExchangeCheck.setEnabled(false);
				sensorExchangeCheck.setSelected(false);
			}
			
			// Base ID is shown twice: as a decimal long and as the device's own hex string.
			baseIdDecField.setText(Long.toString(device.getBaseIdLong()));
			baseIdHexField.setText(device.getBaseIdHex());
			coreField.setText(device.getTcmVersion());
			apiField.setText(device.getTcmVersionApi());
			
			// Unless the type equals the localized "na" text, " - " and the frequency are
			// appended, e.g. type T and frequency F show as "T - F".
			String tcmTypeString = device.getTcmType();
			if(!tcmTypeString.equals(language.getProperty("MES_EBOXPane.PanelTCM.na"))) {
				tcmTypeString += " - ";
				tcmTypeString += device.getTcmFrequency();
			}
			typeField.setText(tcmTypeString);
			// The lists are refilled from the device, dropping any edits not yet written back by
			// reset().
			inputsList.setSensors(device.getLearnedDevicesByType(0));
			outputsList.setSensors(device.getLearnedDevicesByType(1));
			autoLearnList.setSensors(device.getAutoLearnDevices());
			
			// Runs even when the EnOcean ID is -1, so modes 1 and 2 override the not-connected
			// text set above. In mode 2 the radio text appears only while isOutputSensor() is
			// true.
			switch(device.getTransportMode()){
			case 0:
				messageField.setBackground(normalBackground);
				messageField.setForeground(normalForeground);
				messageField.setText(language.getProperty("MES_EBOXPane.tf_message.nc"));
				break;
			case 1:
				messageField.setBackground(lanBackground);
				messageField.setForeground(lanForeground);
				messageField.setText(language.getProperty("MES_EBOXPane.tf_message.lan"));
				break;
			case 2:
				messageField.setBackground(errorBackground);
				messageField.setForeground(errorForeground);
				if(device.isOutputSensor()) messageField.setText(language.getProperty("MES_EBOXPane.tf_message.radio"));
				else messageField.setText(language.getProperty("MES_EBOXPane.tf_message.nc"));
				break;
			}
			
			locationField.setText(device.getLocation());
			
			// Grouping is shown only for devices with extended names; setSelectedIndex fires the
			// "grouping" case, and a positive type enables the ID spinner with the stored ID.
			if(device.isExtendedNames()){
				nameField.setEnabled(true);
				descriptionField.setEnabled(true);
				nameField.setText(device.getName());
				descriptionField.setText(device.getLongDescription());
				
				groupingCombo.setEnabled(true);
				groupingCombo.setSelectedIndex(device.getGroupingType());
				if(device.getGroupingType() > 0){
					groupIdSpinner.setEnabled(true);
					groupIdSpinner.setValue(device.getGroupingID());
				} else {
					groupIdSpinner.setEnabled(false);
					groupIdSpinner.setValue(1);
				}
			}

			// Updates the three tab labels with the counts just loaded.
			this.close();
			// The XML field keeps the firmware field's colours when the XML version equals the
			// localized version string or AppSettings.firmwareVersionString; any other value turns
			// it red on white.
			if(!device.getXmlVersion().equals(language.getProperty("MES_EBOX.VersionStr"))){
			    if(device.getXmlVersion().equals(AppSettings.firmwareVersionString)){
	            	xmlField.setBackground(firmwareField.getBackground());
	            	xmlField.setForeground(firmwareField.getForeground());
	        }else{
	        	// The mismatch dialog shows only while isNamesSupported() is false and is followed
	        	// by markNamesSupported(true) on the same device.
	        	if(!device.isNamesSupported()){
	        	JOptionPane.showMessageDialog(null, 
	        			language.getProperty("MES_EBOX.XMLMismatch.Text"), 
	        			language.getProperty("MES_EBOX.XMLMismatch.Title"), 
	        			JOptionPane.ERROR_MESSAGE);
	        	device.markNamesSupported(true);
	        	}
	            xmlField.setBackground(Color.red);
	        	xmlField.setForeground(Color.white);
	        }
		    }else{
		    	xmlField.setBackground(firmwareField.getBackground());
	        	xmlField.setForeground(firmwareField.getForeground());
		    }
		}
	}
	
	/**
	 * Toggles the seven device-action buttons together: reboot, factory reset, change ID, OEM,
	 * EDE, backup and restore. save() is its caller here, with false for an EnOcean ID of -1 and
	 * true otherwise.
	 */
	public void setEnabled(boolean argEnabled){
		rebootButton.setEnabled(argEnabled);
		factoryButton.setEnabled(argEnabled);
		changeIdButton.setEnabled(argEnabled);
		oemButton.setEnabled(argEnabled);
		edeButton.setEnabled(argEnabled);
		backupButton.setEnabled(argEnabled);
		restoreButton.setEnabled(argEnabled);
	}

	/**
	 * Checks only the three key fields and returns true when each parses as an integer from 0 to
	 * 255. A value such as 256 shows the ErrorMessage.8 text and an empty or non-numeric field the
	 * ErrorMessage.9 text; both return false.
	 */
	@Override
	public final boolean isModified() {
		boolean valid = false;
		try {
			int temp1 = Integer.parseInt(key1Field.getText());
			int temp2 = Integer.parseInt(key2Field.getText());
			int temp3 = Integer.parseInt(key3Field.getText());
			if ((temp1 >= 0 && temp1 <= 255) && (temp2 >= 0 && temp2 <= 255) && (temp3 >= 0 && temp3 <= 255)) {
				valid = true;
			} else {
				JOptionPane.showMessageDialog(null, language.getProperty("MES_EBOXPane.ErrorMessage.8"),
						language.getProperty("MES_EBOXPane.ErrorMessage.7"), JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, language.getProperty("MES_EBOXPane.ErrorMessage.9"),
					language.getProperty("MES_EBOXPane.ErrorMessage.7"), JOptionPane.ERROR_MESSAGE);
		}
		return valid;
	}
	
	/**
	 * Passes the flag to the device's auto-refresh setting and is ignored while no device is set.
	 */
	@Override
	public final void setEditable2(boolean arg) {
		if(device != null) device.setAutoRefresh(arg);
	}
	
	/**
	 * Re-reads the language table and drops the shared device for every instance; setValue2 must
	 * assign a device again before close() or any device handler runs.
	 */
	@Override
	public final void load() {
		language = AirConfig.getLanguage();
		device = null;
	}

	/**
	 * Appends counts to the inputs, outputs and auto-learn labels, e.g. 3 learned inputs give the
	 * inputs label followed by " (3)". It reads the device directly, so a device must be set.
	 */
	@Override
	public final void close() {
		lblInputs.setText(language.getProperty("MES_EBOXPane.lbl_Inputs") + 
				" (" + device.getLearnedDevicesByType(0).size() + ")");
		lblOutputs.setText(language.getProperty("MES_EBOXPane.lbl_Outputs") + 
				" (" + device.getLearnedDevicesByType(1).size() + ")");
		lblAutoLearn.setText(language.getProperty("MES_EBOXPane.PanelAutoLrn.Label") + 
				" (" + device.getAutoLearnDevices().size() + ")");
	}
	
	/**
	 * Adds one entry to the auto-learn list, then sends the whole list to the device and refreshes
	 * the view, so the device holds the change without waiting for reset().
	 */
	public final void addProfile(AutoLearnObject pObject) {
		autoLearnList.addSensor(pObject);
		device.setAutoLearnDevices(autoLearnList.getSensors());
		AirConfig.refreshView();
	}
	
	/**
	 * Static, so it works on the shared device without an instance; it passes that device to
	 * CustomNameBuilder.registerCustomNames.
	 */
	public static void openProjectBuilder(){
		CustomNameBuilder.registerCustomNames(device);
	}
}
