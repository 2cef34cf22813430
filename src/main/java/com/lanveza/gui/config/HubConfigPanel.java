/*
 * Builds a three-tab Swing editor (Configuration, Info, Filter) for one StcBacnetHub held in a
 * static field, and moves settings between its controls and that hub. setValue2 is the entry
 * point: it can first write the current controls into the previous hub through reset, then swaps
 * in the new hub and fills the controls from it through save. So reset means controls to hub, and
 * save means hub to controls. actionPerformed handles the buttons and combos: reboot and factory
 * actions wait for a confirmation dialog, and a region change reloads the default channel
 * frequencies. load clears the hub and refreshes the shared language properties.
 */
package com.lanveza.gui.config;

import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel3;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.enocean.TKO.StcBacnetHub;
import com.lanveza.util.ChangeIdDialog;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Panel for GUI to set up EnOcean Gateway
 */
public class HubConfigPanel implements TabbedWindow, ActionListener {
	/**
	 * Shared by all instances and read once when the class loads. load replaces it, but labels and
	 * tooltips built in the constructor keep the text from the properties that were current then.
	 */
	private static Properties language = AirConfig.getLanguage();
	private JTabbedPane tabbedPane;
	private JPanel configPanel;
	private JPanel infoPanel;
	private JPanel filterPanel;
	/**
	 * Static, so every instance of this panel edits the same hub. It stays null until setValue2
	 * runs and load clears it again; reset, save, the filter action and setEditable2 check for
	 * null before using it.
	 */
	private static StcBacnetHub device=null;
	private JButton rebootButton;
	private JButton changeIdButton;
	private JButton factoryButton;
	/**
	 * The three masked fields show the hub's org byte, sensor type and channel as zero-padded
	 * text. save fills them, and reset does not read them.
	 */
	private JPasswordField keyPart1Field;
	private JPasswordField keyPart2Field;
	private JPasswordField keyPart3Field;
	/**
	 * Read from AirConfig once, when the instance is created; the firmware and LoRa ID fields use
	 * this first pair.
	 */
	private Color backgroundColor=AirConfig.getColor("mes.firmware.background");
	private Color foregroundColor=AirConfig.getColor("mes.firmware.foreground");
	private Color tcpBackgroundColor=AirConfig.getColor("mes.firmware.tcp.background");
	private Color tcpForegroundColor=AirConfig.getColor("mes.firmware.tcp.foreground");
	private Color tcpErrorBackgroundColor=AirConfig.getColor("mes.firmware.tcp.error.background");
	private Color tcpErrorForegroundColor=AirConfig.getColor("mes.firmware.tcp.error.foreground");
	private JTextField firmwareField;
	private JTextField loraWanIdField;

	private JPanel advancedPanel;
	private JLabel keyLabel2;
	private JLabel keyLabel1;
	private JLabel keyLabel3;
	private JPanel gatewayInfoPanel;
	private JPanel loraWanPanel;
	private JLabel regionLabel;
	private JLabel coolOffLabel;

	private JComboBox<String> regionCombo;
	private JComboBox<String> coolOffCombo;
	private JComboBox<String> heartbeatCombo;

	private JPanel loraWanInfoPanel;
	private JSpinner repeatSpinner;
	private JCheckBox cidCheckBox;
	private JSpinner channel0Spinner;
	private JSpinner channel1Spinner;
	private JSpinner channel2Spinner;
	private JSpinner channel3Spinner;
	private JSpinner channel4Spinner;
	private JSpinner channel5Spinner;
	private JSpinner channel6Spinner;
	private JSpinner channel7Spinner;
	private JPanel channelsPanel;
	private JPanel filterTypePanel;
	private JComboBox<String> filterTypeCombo;
	private SensorListPanel3 filterListView;
	private JScrollPane filterScrollPane;
	private JTextField appKeyField;

	/**
	 * Create the panel.
	 */
	public HubConfigPanel() {
		// Every tab uses a null layout, so each component's position and size come only from its
		// setBounds call. The Configuration stack reaches y 599, inside this 430 by 627 box.
		tabbedPane=new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(5, 5, 430, 627);
		tabbedPane.setFont(tabbedPane.getFont().deriveFont(10f));

		configPanel = new JPanel();
		tabbedPane.addTab("Configuration", null, configPanel, null);
		configPanel.setLayout(null);

		infoPanel = new JPanel();
		tabbedPane.addTab("Info", null, infoPanel, null);
		infoPanel.setLayout(null);

		filterPanel = new JPanel();
		tabbedPane.addTab("Filter", null, filterPanel, null);
		filterPanel.setLayout(null);


		loraWanPanel = new JPanel();
		loraWanPanel.setLayout(null);
		loraWanPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "LoRa WAN", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		loraWanPanel.setBounds(0, 10, 425, 200);
		configPanel.add(loraWanPanel);

		regionCombo = new JComboBox<String>();
		regionCombo.setToolTipText("Select the Region the Hub is installed in");
		// Index 0 is EU868 and index 1 is US915. reset stores the index, not the text, with
		// setLoraRegion, and both the region action and save test that index against 0.
		regionCombo.addItem("EU868");
		regionCombo.addItem("US915");
		((JLabel) regionCombo.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		regionCombo.setBounds(121, 20, 294, 24);
		loraWanPanel.add(regionCombo);
		regionCombo.setActionCommand("region");
		// The listener is attached after both items are added, so the automatic selection of the
		// first item does not run the region action. The channel spinners therefore start at 867.0
		// until a region is picked or save loads a hub.
		regionCombo.addActionListener(this);

		regionLabel = new JLabel("Region");
		regionLabel.setHorizontalAlignment(SwingConstants.LEFT);
		regionLabel.setBounds(10, 25, 85, 14);
		loraWanPanel.add(regionLabel);

		coolOffLabel = new JLabel("Cool-Off");
		coolOffLabel.setHorizontalAlignment(SwingConstants.LEFT);
		coolOffLabel.setBounds(10, 59, 85, 14);
		loraWanPanel.add(coolOffLabel);

		coolOffCombo = new JComboBox<String>();
		coolOffCombo.setToolTipText("Time delay between two LoRa telegrams");
		// reset passes the selected index to setLoraCooloff: 0 for "5 sec" through 13 for "10
		// min". save does the reverse, so the hub's stored value must be a valid index or
		// setSelectedIndex throws IllegalArgumentException.
		coolOffCombo.addItem("5 sec");
		coolOffCombo.addItem("10 sec");
		coolOffCombo.addItem("15 sec");
		coolOffCombo.addItem("20 sec");
		coolOffCombo.addItem("25 sec");
		coolOffCombo.addItem("30 sec");
		coolOffCombo.addItem("35 sec");
		coolOffCombo.addItem("40 sec");
		coolOffCombo.addItem("45 sec");
		coolOffCombo.addItem("50 sec");
		coolOffCombo.addItem("55 sec");
		coolOffCombo.addItem("1 min");
		coolOffCombo.addItem("5 min");
		coolOffCombo.addItem("10 min");
		((JLabel) coolOffCombo.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		coolOffCombo.setBounds(121, 54, 294, 26);
		loraWanPanel.add(coolOffCombo);

		heartbeatCombo = new JComboBox<String>();
		heartbeatCombo.setToolTipText("Heartbeat frequency");
		// Stored by index as well: 0 is "15 min", 3 is "1 hr" and 26 is "24 hr", giving 27
		// entries. The hub's value must stay within 0 to 26 for save to select it.
		heartbeatCombo.addItem("15 min");
		heartbeatCombo.addItem("30 min");
		heartbeatCombo.addItem("45 min");
		heartbeatCombo.addItem("1 hr");
		heartbeatCombo.addItem("2 hr");
		heartbeatCombo.addItem("3 hr");
		heartbeatCombo.addItem("4 hr");
		heartbeatCombo.addItem("5 hr");
		heartbeatCombo.addItem("6 hr");
		heartbeatCombo.addItem("7 hr");
		heartbeatCombo.addItem("8 hr");
		heartbeatCombo.addItem("9 hr");
		heartbeatCombo.addItem("10 hr");
		heartbeatCombo.addItem("11 hr");
		heartbeatCombo.addItem("12 hr");
		heartbeatCombo.addItem("13 hr");
		heartbeatCombo.addItem("14 hr");
		heartbeatCombo.addItem("15 hr");
		heartbeatCombo.addItem("16 hr");
		heartbeatCombo.addItem("17 hr");
		heartbeatCombo.addItem("18 hr");
		heartbeatCombo.addItem("19 hr");
		heartbeatCombo.addItem("20 hr");
		heartbeatCombo.addItem("21 hr");
		heartbeatCombo.addItem("22 hr");
		heartbeatCombo.addItem("23 hr");
		heartbeatCombo.addItem("24 hr");
		((JLabel) heartbeatCombo.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		heartbeatCombo.setBounds(121, 88, 294, 25);
		loraWanPanel.add(heartbeatCombo);

		// Free text with no length or format check; reset passes whatever is typed to setLoraKey.
		appKeyField = new JTextField();
		appKeyField.setToolTipText("LoRa WAN Application Key");
		appKeyField.setHorizontalAlignment(SwingConstants.CENTER);
		appKeyField.setColumns(10);
		appKeyField.setBounds(121, 122, 294, 25);
		loraWanPanel.add(appKeyField);

		JLabel lblNewLabel;
		(lblNewLabel = new JLabel("Signal-Repeat")).setBounds(10, 161, 88, 14);
		loraWanPanel.add(lblNewLabel);

		JLabel lblNewLabel_1;
		(lblNewLabel_1 = new JLabel("Key")).setBounds(10, 127, 78, 14);
		loraWanPanel.add(lblNewLabel_1);

		JLabel lblNewLabel_2;
		(lblNewLabel_2 = new JLabel("Heartbeat")).setBounds(10, 93, 78, 14);
		loraWanPanel.add(lblNewLabel_2);

		// Integer model from 1 to 10 in steps of 1, so getValue yields an Integer, which reset
		// unboxes with an int cast.
		repeatSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
		repeatSpinner.setBounds(121, 156, 294, 25);
		loraWanPanel.add(repeatSpinner);

		channelsPanel = new JPanel();
		channelsPanel.setLayout(null);
		channelsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "LoRa Channels", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Placed at y 220, below the LoRa WAN panel's span of 10 to 210; the advanced panel
		// follows at y 500.
		channelsPanel.setBounds(0, 220, 425, 270);
		configPanel.add(channelsPanel);

		// These starting models use the EU range of 867.0 to 893.5, with the value at its minimum.
		// The region action and save replace each model, and reset unboxes the Double each one
		// holds with a double cast.
		channel0Spinner = new JSpinner(new SpinnerNumberModel(867.0, 867.0, 893.5, 0.1));
		channel1Spinner = new JSpinner(new SpinnerNumberModel(867.0, 867.0, 893.5, 0.1));
		channel2Spinner = new JSpinner(new SpinnerNumberModel(867.0, 867.0, 893.5, 0.1));
		channel3Spinner = new JSpinner(new SpinnerNumberModel(867.0, 867.0, 893.5, 0.1));
		channel4Spinner = new JSpinner(new SpinnerNumberModel(867.0, 867.0, 893.5, 0.1));
		channel5Spinner = new JSpinner(new SpinnerNumberModel(867.0, 867.0, 893.5, 0.1));
		channel6Spinner = new JSpinner(new SpinnerNumberModel(867.0, 867.0, 893.5, 0.1));
		channel7Spinner = new JSpinner(new SpinnerNumberModel(867.0, 867.0, 893.5, 0.1));

		channel0Spinner.	setBounds(121, 25,  294, 20);
		channel1Spinner.	setBounds(121, 55,  294, 20);
		channel2Spinner.	setBounds(121, 85,  294, 20);
		channel3Spinner.	setBounds(121, 115, 294, 20);
		channel4Spinner.	setBounds(121, 145, 294, 20);
		channel5Spinner.	setBounds(121, 175, 294, 20);
		channel6Spinner.	setBounds(121, 205, 294, 20);
		channel7Spinner.	setBounds(121, 235, 294, 20);

		channelsPanel.add(channel0Spinner);
		channelsPanel.add(channel1Spinner);
		channelsPanel.add(channel2Spinner);
		channelsPanel.add(channel3Spinner);
		channelsPanel.add(channel4Spinner);
		channelsPanel.add(channel5Spinner);
		channelsPanel.add(channel6Spinner);
		channelsPanel.add(channel7Spinner);

		JLabel channel0Label;
		(channel0Label = new JLabel("Channel 0")).setHorizontalAlignment(SwingConstants.LEFT);
		channel0Label.setBounds(10, 28, 85, 14);
		channelsPanel.add(channel0Label);

		JLabel channel1Label;
		(channel1Label = new JLabel("Channel 1")).setHorizontalAlignment(SwingConstants.LEFT);
		channel1Label.setBounds(10, 58, 85, 14);
		channelsPanel.add(channel1Label);

		JLabel channel2Label;
		(channel2Label = new JLabel("Channel 2")).setHorizontalAlignment(SwingConstants.LEFT);
		channel2Label.setBounds(10, 88, 85, 14);
		channelsPanel.add(channel2Label);

		JLabel channel3Label;
		(channel3Label = new JLabel("Channel 3")).setHorizontalAlignment(SwingConstants.LEFT);
		channel3Label.setBounds(10, 118, 85, 14);
		channelsPanel.add(channel3Label);

		JLabel channel4Label;
		(channel4Label = new JLabel("Channel 4")).setHorizontalAlignment(SwingConstants.LEFT);
		channel4Label.setBounds(10, 148, 85, 14);
		channelsPanel.add(channel4Label);

		JLabel channel5Label;
		(channel5Label = new JLabel("Channel 5")).setHorizontalAlignment(SwingConstants.LEFT);
		channel5Label.setBounds(10, 178, 85, 14);
		channelsPanel.add(channel5Label);

		JLabel channel6Label;
		(channel6Label = new JLabel("Channel 6")).setHorizontalAlignment(SwingConstants.LEFT);
		channel6Label.setBounds(10, 208, 85, 14);
		channelsPanel.add(channel6Label);

		JLabel channel7Label;
		(channel7Label = new JLabel("Channel 7")).setHorizontalAlignment(SwingConstants.LEFT);
		channel7Label.setBounds(10, 238, 85, 14);
		channelsPanel.add(channel7Label);

		advancedPanel = new JPanel();
		advancedPanel.setToolTipText(language.getProperty("MES_EBOXPane.PanelControl.advanced.Tooltip"));
		advancedPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("MES_EBOXPane.PanelControl.advanced"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		advancedPanel.setLayout(null);
		advancedPanel.setBounds(0, 500, 425, 99);
		configPanel.add(advancedPanel);

		keyPart1Field = new JPasswordField();
		keyPart1Field.setToolTipText(language.getProperty("MES_EBOXPane.tf_Key.Tooltip"));
		keyPart1Field.setBounds(66, 28, 40, 20);
		advancedPanel.add(keyPart1Field);
		keyPart1Field.setColumns(10);
		keyPart1Field.setDocument(new LimitedNumberDocument(3,255,0));
		keyPart1Field.setHorizontalAlignment(JTextField.CENTER);

		keyPart2Field = new JPasswordField();
		keyPart2Field.setToolTipText(language.getProperty("MES_EBOXPane.tf_Key.Tooltip"));
		keyPart2Field.setBounds(214, 28, 40, 20);
		advancedPanel.add(keyPart2Field);
		keyPart2Field.setColumns(10);
		keyPart2Field.setDocument(new LimitedNumberDocument(3,255,0));
		keyPart2Field.setHorizontalAlignment(JTextField.CENTER);

		keyPart3Field = new JPasswordField();
		keyPart3Field.setToolTipText(language.getProperty("MES_EBOXPane.tf_Key.Tooltip"));
		keyPart3Field.setBounds(362, 28, 40, 20);
		advancedPanel.add(keyPart3Field);
		keyPart3Field.setColumns(10);
		keyPart3Field.setDocument(new LimitedNumberDocument(3,255,0));
		keyPart3Field.setHorizontalAlignment(JTextField.CENTER);

		keyLabel1 = new JLabel(language.getProperty("MES_EBOXPane.lbl_key1"));
		keyLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		keyLabel1.setBounds(10, 31, 46, 14);
		advancedPanel.add(keyLabel1);

		keyLabel2 = new JLabel(language.getProperty("MES_EBOXPane.lbl_key2"));
		keyLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		keyLabel2.setBounds(158, 31, 46, 14);
		advancedPanel.add(keyLabel2);

		keyLabel3 = new JLabel(language.getProperty("MES_EBOXPane.lbl_key3"));
		keyLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		keyLabel3.setBounds(306, 31, 46, 14);
		advancedPanel.add(keyLabel3);

		changeIdButton = new JButton(language.getProperty("MES_EBOXPane.btn_ChangeID"));
		changeIdButton.setToolTipText(language.getProperty("MES_EBOXPane.btn_ChangeID.Tooltip"));
		changeIdButton.setFont(changeIdButton.getFont().deriveFont(8.0f));
		changeIdButton.setBounds(10, 60, 110, 30);
		advancedPanel.add(changeIdButton);
		changeIdButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log"))));
		changeIdButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log_h"))));
		// All three advanced buttons start disabled. Only save enables them, and only once a hub
		// with an EnOcean ID other than -1 is set.
		changeIdButton.setEnabled(false);
		// This command string picks the "chid" case in actionPerformed; the button's listener is
		// added further down.
		changeIdButton.setActionCommand("chid");

		factoryButton = new JButton(language.getProperty("MES_EBOXPane.btn_Factory"));
		factoryButton.setToolTipText(language.getProperty("MES_EBOXPane.btn_Factory.Tooltip"));
		factoryButton.setEnabled(false);
		factoryButton.setActionCommand("factory");
		factoryButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_settings"))));
		factoryButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_settings_h"))));
		factoryButton.setBounds(158, 60, 110, 30);
		factoryButton.addActionListener(this);
		advancedPanel.add(factoryButton);

		rebootButton = new JButton(language.getProperty("MES_EBOXPane.btn_Reboot"));
		rebootButton.setToolTipText(language.getProperty("MES_EBOXPane.btn_Reboot.Tooltip"));
		rebootButton.setBounds(306, 60, 110, 30);
		advancedPanel.add(rebootButton);
		rebootButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on"))));
		rebootButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on_h"))));
		rebootButton.setEnabled(false);
		rebootButton.setActionCommand("reset");

		gatewayInfoPanel = new JPanel();
		gatewayInfoPanel.setBorder(new TitledBorder(null, "Gateway Info", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		gatewayInfoPanel.setBounds(0, 10, 425, 100);
		gatewayInfoPanel.setToolTipText("Gateway Information");
		gatewayInfoPanel.setLayout(null);
		infoPanel.add(gatewayInfoPanel);

		loraWanInfoPanel = new JPanel();
		loraWanInfoPanel.setBorder(new TitledBorder(null, "LoRa Info", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		loraWanInfoPanel.setBounds(0, 135, 425, 100);
		loraWanInfoPanel.setToolTipText("EnOcean Information");
		loraWanInfoPanel.setLayout(null);
		infoPanel.add(loraWanInfoPanel);

		firmwareField = new JTextField();
		firmwareField.setToolTipText(language.getProperty("MES_EBOXPane.tf_firmware.Tooltip"));
		firmwareField.setHorizontalAlignment(SwingConstants.CENTER);
		// Neither editable nor focusable, so the firmware text changes only through save.
		firmwareField.setFocusable(false);
		firmwareField.setEditable(false);
		firmwareField.setColumns(10);
		firmwareField.setBounds(10, 50, 405, 30);
		firmwareField.setBackground(backgroundColor);
		firmwareField.setForeground(foregroundColor);
		gatewayInfoPanel.add(firmwareField);

		// Shows "n/a" until save writes the hub's LoRa ID. Unlike the firmware field it stays
		// focusable, so its text can still be selected.
		loraWanIdField = new JTextField("n/a");
		loraWanIdField.setToolTipText("LoRaWAN ID");
		loraWanIdField.setHorizontalAlignment(SwingConstants.CENTER);
		loraWanIdField.setEditable(false);
		loraWanIdField.setColumns(10);
		loraWanIdField.setBounds(10, 50, 405, 30);
		loraWanIdField.setBackground(backgroundColor);
		loraWanIdField.setForeground(foregroundColor);
		loraWanInfoPanel.add(loraWanIdField);

		JLabel firmwareVersionLabel;
		(firmwareVersionLabel = new JLabel("Firmware Version")).setHorizontalAlignment(SwingConstants.CENTER);
		firmwareVersionLabel.setBounds(10, 25, 405, 14);
		gatewayInfoPanel.add(firmwareVersionLabel);

		JLabel loraWanIdLabel;
		(loraWanIdLabel = new JLabel("LoRaWAN ID")).setHorizontalAlignment(SwingConstants.CENTER);
		loraWanIdLabel.setBounds(10, 25, 405, 14);
		loraWanInfoPanel.add(loraWanIdLabel);

		// The change-ID and reboot buttons are wired here; the factory button was wired when it
		// was created. Without these calls the "chid" and "reset" commands would never reach
		// actionPerformed.
		changeIdButton.addActionListener(this);
		rebootButton.addActionListener(this);

		filterTypePanel = new JPanel();
		filterTypePanel.setLayout(null);
		filterTypePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Filter Type", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		filterTypePanel.setBounds(10, 10, 400, 80);
		filterPanel.add(filterTypePanel);

		filterTypeCombo = new JComboBox<String>();
		filterTypeCombo.setToolTipText("Filter Type");
		filterTypeCombo.addItem("none");
		filterTypeCombo.addItem("Whitelist");
		filterTypeCombo.addItem("Blacklist");
		// Items are added before the listener, so construction does not fire the "filter" action.
		// Index 0 is "none", 1 is "Whitelist" and 2 is "Blacklist", and the index maps directly to
		// the hub's filter type.
		filterTypeCombo.setActionCommand("filter");
		filterTypeCombo.addActionListener(this);

		((JLabel) filterTypeCombo.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		filterTypeCombo.setBounds(10, 30, 380, 30);
		filterTypePanel.add(filterTypeCombo);

		filterListView = new SensorListPanel3();
		filterScrollPane = filterListView.getScrollPane();
		// The list's scroll pane, not the list panel itself, goes onto the tab. It starts disabled
		// and refuses drops; only the filter action or save turns both on, and only when the
		// filter type is above 0.
		filterScrollPane.setEnabled(false);
		filterListView.setAcceptingDrops(false);
		filterScrollPane.setBounds(10, 110, 400, 480);
		filterPanel.add(filterScrollPane);
	}

	/**
	 * Returns the single tabbed pane built by the constructor, so the host window shows this
	 * object's tabs.
	 */
	@Override
	public final JTabbedPane getTabbedPane() {
		return tabbedPane;
	}


	@Override
	public final void setValue2(Object argDevice, boolean doReset) {
		// Order matters here. reset runs while device still points at the previous hub, so the
		// current control values are written there before the switch; save then fills the controls
		// from the new hub. With doReset false, the old hub keeps its earlier values.
		if(doReset) reset();
		// The cast throws ClassCastException for any other device type. A null argument is
		// accepted and makes save disable the advanced buttons and return early.
		device=(StcBacnetHub)argDevice;
		save();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the action command set on each button or combo; any command not listed
		// falls to default and does nothing.
		switch (e.getActionCommand()) {
		case "cid_select":
			// cidCheckBox is never assigned, so this always fails
			cidCheckBox.isSelected();
			break;
		case "chid":
			// Pending edits are written to the hub before the dialog opens, so the dialog receives
			// a hub that already holds what the user typed.
			reset();
			new ChangeIdDialog(device).setVisible(true);
			break;
		case "reset":
			// Only an explicit OK sends heartbeat state 2. Cancel, or closing the dialog, returns
			// another value and leaves the hub untouched.
			int confirm=JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),language.getProperty("MES_EBOXPane.RebootMessage.Text"),   language.getProperty("MES_EBOXPane.RebootMessage.Title")  , JOptionPane.OK_CANCEL_OPTION);
			if (confirm==JOptionPane.OK_OPTION) {
				device.setHeartBeatState(2);	
			}
			break;
		case "factory":
			// Same confirmation pattern as reboot, but OK sends heartbeat state 3 instead.
			confirm=JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),language.getProperty("MES_EBOXPane.ResetMessage.Text"),   language.getProperty("MES_EBOXPane.ResetMessage.Title")  , JOptionPane.OK_CANCEL_OPTION);
			if (confirm==JOptionPane.OK_OPTION) {
				device.setHeartBeatState(3);
			}
			break;
		case "region":
			// Choosing a region overwrites all eight spinners with that region's defaults and
			// bounds, discarding any frequency typed before. Index 0 gives 868.1, 868.3 and 868.5,
			// then 867.1 to 867.9 in steps of 0.2, within 867.0 to 893.5. Any other index gives
			// 903.9 to 905.3 in steps of 0.2, within 900.0 to 925.5. The hub itself changes only
			// at the next reset.
			if (regionCombo.getSelectedIndex()==0) {
				channel0Spinner.setModel(new SpinnerNumberModel(868.1, 867.0, 893.5, 0.1));
				channel1Spinner.setModel(new SpinnerNumberModel(868.3, 867.0, 893.5, 0.1));
				channel2Spinner.setModel(new SpinnerNumberModel(868.5, 867.0, 893.5, 0.1));
				channel3Spinner.setModel(new SpinnerNumberModel(867.1, 867.0, 893.5, 0.1));
				channel4Spinner.setModel(new SpinnerNumberModel(867.3, 867.0, 893.5, 0.1));
				channel5Spinner.setModel(new SpinnerNumberModel(867.5, 867.0, 893.5, 0.1));
				channel6Spinner.setModel(new SpinnerNumberModel(867.7, 867.0, 893.5, 0.1));
				channel7Spinner.setModel(new SpinnerNumberModel(867.9, 867.0, 893.5, 0.1));
			} else {
				channel0Spinner.setModel(new SpinnerNumberModel(903.9, 900.0, 925.5, 0.1));
				channel1Spinner.setModel(new SpinnerNumberModel(904.1, 900.0, 925.5, 0.1));
				channel2Spinner.setModel(new SpinnerNumberModel(904.3, 900.0, 925.5, 0.1));
				channel3Spinner.setModel(new SpinnerNumberModel(904.5, 900.0, 925.5, 0.1));
				channel4Spinner.setModel(new SpinnerNumberModel(904.7, 900.0, 925.5, 0.1));
				channel5Spinner.setModel(new SpinnerNumberModel(904.9, 900.0, 925.5, 0.1));
				channel6Spinner.setModel(new SpinnerNumberModel(905.1, 900.0, 925.5, 0.1));
				channel7Spinner.setModel(new SpinnerNumberModel(905.3, 900.0, 925.5, 0.1));
			}
			break;
		case "filter":
			// With no hub, the selection changes on screen only. Otherwise the type is written at
			// once and then read back to set the list state: type 0 empties and locks the list,
			// and any other type loads the hub's filter devices and accepts drops.
			if (device!=null) {
				device.setFilterType(filterTypeCombo.getSelectedIndex());
				if (device.getFilterType()==0) {
					filterListView.clearSensors();
					filterScrollPane.setEnabled(false);
					filterListView.setAcceptingDrops(false);
				} else {
					filterListView.setSensors(device.getFilterDevices());
					filterScrollPane.setEnabled(true);
					filterListView.setAcceptingDrops(true);
				}
			}
			break;

		default:
			break;

		}
	}

	//	tell all components to write their values to the device
	@Override
	public final void reset() {
		// Nothing is written when no hub is set, so a call before setValue2 or after load does
		// nothing.
		if (device != null) {
			try {
				// commitEdit moves text still being typed in a spinner's editor into its model, so
				// getValue below sees it. A ParseException from unparsable text is swallowed and
				// the model's last valid value is written instead. Each spinner has its own try,
				// so one bad entry does not skip the rest.
				repeatSpinner.commitEdit();
			} catch (Exception e) { }
			try {
				channel0Spinner.commitEdit();
			} catch (Exception e) { }
			try {
				channel1Spinner.commitEdit();
			} catch (Exception e) { }
			try {
				channel2Spinner.commitEdit();
			} catch (Exception e) { }
			try {
				channel3Spinner.commitEdit();
			} catch (Exception e) { }
			try {
				channel4Spinner.commitEdit();
			} catch (Exception e) { }
			try {
				channel5Spinner.commitEdit();
			} catch (Exception e) { }
			try {
				channel6Spinner.commitEdit();
			} catch (Exception e) { }
			try {
				channel7Spinner.commitEdit();
			} catch (Exception e) { }
			// Each combo's index is stored as it stands; for example, "1 hr" in the heartbeat
			// combo is written as 3.
			device.setLoraRegion(regionCombo.getSelectedIndex());
			device.setLoraCooloff(coolOffCombo.getSelectedIndex());
			device.setLoraHeartbeat(heartbeatCombo.getSelectedIndex());
			device.setLoraKey(appKeyField.getText());
			device.setLoraRepeat((int) repeatSpinner.getValue());
			// Channel numbers 0 to 7 map to the spinners with the same number. The values come
			// from the current models, so they are the region defaults if the region changed since
			// the last save.
			device.setChannelFrequency(0, (double) channel0Spinner.getValue());
			device.setChannelFrequency(1, (double) channel1Spinner.getValue());
			device.setChannelFrequency(2, (double) channel2Spinner.getValue());
			device.setChannelFrequency(3, (double) channel3Spinner.getValue());
			device.setChannelFrequency(4, (double) channel4Spinner.getValue());
			device.setChannelFrequency(5, (double) channel5Spinner.getValue());
			device.setChannelFrequency(6, (double) channel6Spinner.getValue());
			device.setChannelFrequency(7, (double) channel7Spinner.getValue());
			// Only the filter type index is written here, not the contents of the filter list.
			device.setFilterType(filterTypeCombo.getSelectedIndex());
		}
	}


	//	tell components to read data from device and update
	@Override
	public final void save() {
		// The region listener is detached while the controls are filled, so that setSelectedIndex
		// below cannot fire the "region" action. That action would replace the device's channel
		// frequencies with the region defaults. The listener is attached again before every
		// return, so every path through this method must do so.
		regionCombo.removeActionListener(this);
		// A hub with an EnOcean ID of -1 leaves the buttons in whatever state they already had;
		// this path never switches them off.
		if (device != null) {
			if (device.getEnoceanID()!=-1) {
				setEnabled(true);
			}
		} else {
			// Without a hub the buttons are disabled and the controls keep their previous
			// contents. The listener is reattached before the early return, as the comment above
			// requires.
			setEnabled(false);
			regionCombo.addActionListener(this);
			return;
		}
		// From here on the device is known to be set, so it is used without a null check.
		firmwareField.setText(device.getVersionString());
		// Pads the number with zeros to three characters. An org byte of 7 becomes "7", and the
		// loop then runs for lengths 1 and 2, giving "007". A value of 255 already has three
		// digits and is left as it is.
		String orgTxt = Integer.toString(device.getOrgByte());
		for (int t=orgTxt.length();t<3;t++) orgTxt="0"+orgTxt;
		keyPart1Field.setText(orgTxt);
		String valueTxt = Integer.toString(device.getSensorType());
		for (int t=valueTxt.length();t<3;t++) valueTxt="0"+valueTxt;
		keyPart2Field.setText(valueTxt);
		String devTxt = Integer.toString(device.getChannel());
		for (int t=devTxt.length();t<3;t++) devTxt="0"+devTxt;
		keyPart3Field.setText(devTxt);

		appKeyField.setText(device.getLoraKey());
		// setSelectedIndex throws IllegalArgumentException for an index outside the combo's items.
		// The hub's region, cool-off and heartbeat values must therefore lie in 0 to 1, 0 to 13
		// and 0 to 26.
		regionCombo.setSelectedIndex(device.getLoraRegion());
		coolOffCombo.setSelectedIndex(device.getLoraCooloff());
		loraWanIdField.setText(device.getLoraId());
		heartbeatCombo.setSelectedIndex(device.getLoraHeartbeat());
		repeatSpinner.setValue(device.getLoraRepeat());
		// New models carry the hub's stored frequencies with the bounds of its region. The
		// SpinnerNumberModel constructor throws IllegalArgumentException if a value lies outside
		// them, so a region 0 hub needs every frequency within 867.0 to 893.5, and any other
		// region needs 900.0 to 925.5.
		if (device.getLoraRegion()==0) {
			channel0Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(0), 867.0, 893.5, 0.1));
			channel1Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(1), 867.0, 893.5, 0.1));
			channel2Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(2), 867.0, 893.5, 0.1));
			channel3Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(3), 867.0, 893.5, 0.1));
			channel4Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(4), 867.0, 893.5, 0.1));
			channel5Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(5), 867.0, 893.5, 0.1));
			channel6Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(6), 867.0, 893.5, 0.1));
			channel7Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(7), 867.0, 893.5, 0.1));
		} else {
			channel0Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(0), 900.0, 925.5, 0.1));
			channel1Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(1), 900.0, 925.5, 0.1));
			channel2Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(2), 900.0, 925.5, 0.1));
			channel3Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(3), 900.0, 925.5, 0.1));
			channel4Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(4), 900.0, 925.5, 0.1));
			channel5Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(5), 900.0, 925.5, 0.1));
			channel6Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(6), 900.0, 925.5, 0.1));
			channel7Spinner.setModel(new SpinnerNumberModel(device.getChannelFrequency(7), 900.0, 925.5, 0.1));
		}

		SensorListPanel3.setPriorityPane(device);
		// This call still fires the "filter" action, because only the region listener was removed.
		// That handler writes the same type back and, for type 0, clears and locks the list; the
		// block below repeats the enabling for the other types.
		filterTypeCombo.setSelectedIndex(device.getFilterType());
		if (device.getFilterType()>0) {
			filterListView.setSensors(device.getFilterDevices());
			filterScrollPane.setEnabled(true);
			filterListView.setAcceptingDrops(true);
		}
		// Reattached only after every control is filled, so from here on a user change to the
		// region reloads the default channel frequencies.
		regionCombo.addActionListener(this);
	}

	/**
	 * Switches the three advanced buttons together. The class is not a component, so this helper
	 * affects nothing else.
	 */
	private void setEnabled(boolean enabled) {
		rebootButton.setEnabled(enabled);
		factoryButton.setEnabled(enabled);
		changeIdButton.setEnabled(enabled);
	}




	//	may we close
	@Override
	public final boolean isModified() {
		// Returns true on every call, whatever has been edited.
		return true;
	}


	@Override
	public final void setEditable2(boolean b) {
		// Only passes the flag on to the hub's auto refresh; no control in the panel changes its
		// editable state.
		if (device!=null) { 
			device.setAutoRefresh(b);
		}
	}



	/**
	 * Nothing is released here: the components stay in place, and the hub reference remains until
	 * load clears it.
	 */
	@Override
	public final void close() {}

	@Override
	public final void load() {
		// After this, reset, the filling steps of save and the filter action do nothing until
		// setValue2 supplies a hub, and the controls keep showing the last hub's values.
		device=null;
		// Refreshes the shared properties for later lookups only; texts already set on components
		// are not updated.
		language=AirConfig.getLanguage();
	}


}
