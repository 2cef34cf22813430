/*
 * Builds a three-tab Swing editor for a device configuration object and copies values between its
 * controls and that object in both directions. The constructor lays out every control with fixed
 * bounds. setValue2 binds a device, first writing the current controls into the old one through
 * reset when asked, and save then fills the controls from the new one. Per-channel values travel
 * through the device's last index: saveChannelSettings writes the fields to it, and
 * showChannelSettings moves it to the chosen channel and reads that channel back. actionPerformed
 * and focusLost react to edits, clamping fields and sending channel, ident and learn requests.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.MsgServerConfig;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.HalfStepDocument;
import com.lanveza.util.LimitedDecimalDocument;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Font;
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
 * This class implements the GUI of the device configuration.
 * 
 * @see MsgServerConfig
 * 
 */
public class DeviceConfigPanel implements TabbedWindow, ActionListener, FocusListener {

	/**
	 * Localized strings keyed by property name; every label, tooltip, combo item and icon file
	 * name comes from here. The field is static, so load refreshing it affects every instance, but
	 * controls built earlier keep the text they were given in the constructor.
	 */
	private static Properties language = AirConfig.getLanguage();
	/**
	 * Holds the sensors of the channel currently shown; showChannelSettings fills it from the
	 * device and saveChannelSettings writes its contents back to the same channel.
	 */
	private SensorListPanel sensorList;
	private JScrollPane sensorScrollPane;
	private JTabbedPane tabbedPane;
	/**
	 * The bound configuration object. It is static, so every instance of this panel shares one
	 * device; it is null until setValue2 runs and again after load. save and showChannelSettings
	 * dereference it without a null check, so a device must be bound before either runs.
	 */
	private static MsgServerConfig device = null;

	// gui components
	private JButton downButton;
	private JButton upButton;
	/**
	 * Colors for the read-only firmware version field, read from the application configuration
	 * when the instance is created.
	 */
	private Color firmwareBackground = AirConfig.getColor("mes.firmware.background");
	private Color firmwareForeground = AirConfig.getColor("mes.firmware.foreground");
	private JTextField identValueField;
	/**
	 * The three key fields show the device's org byte, sensor type and channel number padded to
	 * three digits, and reset parses them back in that order.
	 */
	private JPasswordField firmwareKey1Field;
	private JPasswordField firmwareKey2Field;
	private JPasswordField firmwareKey3Field;
	private JTextField firmwareVersionField;
	private JButton learnButton;
	private JButton identButton;
	private JTextField baseSetpointField;
	private JTextField setpointOffsetField;

	private JTextField freezeProtField;
	private JTextField upperActuatingField;
	private JTextField lowerActuatingField;
	private JTextField pGainField;
	private JTextField iGainField;
	private JComboBox<String> hourCombo;
	private JComboBox<String> dayCombo;
	private JComboBox<String> monthCombo;
	private JComboBox<String> yearCombo;
	private JComboBox<String> minuteCombo;
	private JComboBox<String> daylightSavingCombo;
	private JComboBox<String> channelSelectCombo;
	/**
	 * When selected, the device is set to real time and the manual date and time combos are
	 * disabled.
	 */
	private JCheckBox systemTimeCheck;

	// Timer check boxes
	private JCheckBox[] mondayChecks = new JCheckBox[8];
	/**
	 * Day-of-week selectors, one box per timer for each day; index i of every weekday array and of
	 * the timer combos and labels belongs to timer i+1. reset packs a timer's seven days into one
	 * bit mask, Monday as bit 0 up to Sunday as bit 6.
	 */
	private JCheckBox[] tuesdayChecks = new JCheckBox[8];
	private JCheckBox[] wednesdayChecks = new JCheckBox[8];
	private JCheckBox[] thursdayChecks = new JCheckBox[8];
	private JCheckBox[] fridayChecks = new JCheckBox[8];
	private JCheckBox[] saturdayChecks = new JCheckBox[8];
	private JCheckBox[] sundayChecks = new JCheckBox[8];

	// Index check boxes
	private JCheckBox[] indexChecks = new JCheckBox[8];

	// various labels
	private JLabel[] weekdayLabels = new JLabel[8];
	private JLabel[] timerHourLabels = new JLabel[8];
	private JLabel[] timerMinuteLabels = new JLabel[8];
	/**
	 * Per-timer hour and minute choosers; their items start at 0, so the selected index is the
	 * stored value itself.
	 */
	private JComboBox<String>[] timerHourCombos = new JComboBox[8];
	private JComboBox<String>[] timerMinuteCombos = new JComboBox[8];
	private JCheckBox heatingCheck;
	private JCheckBox coolingCheck;
	private JCheckBox invertChangeOverCheck;
	private JComboBox<String> typeCombo;
	private JComboBox<String> partyCombo;
	private JComboBox<String> sensorFailureCombo;
	private JComboBox<String> intervalCombo;
	private JTextField nightSetbackField;
	/**
	 * One box per channel, labelled 1 to 32, mirroring the device's channel matrix; box index x
	 * corresponds to matrix entry x.
	 */
	private JCheckBox[] channelChecks = new JCheckBox[32];
	private JLabel hourLabel;
	
	//GUI elements
	private JPanel channelTabPanel;
	private JPanel settingsPanel;
	private JPanel timerTabPanel;
	private JPanel daylightSavingPanel;
	private JPanel channelSelectPanel;
	private JPanel genericTabPanel;
	private JPanel timerPanel1;
	private JPanel timerPanel2;
	private JPanel timerPanel3;
	private JPanel timerPanel4;
	private JPanel timerPanel5;
	private JPanel timerPanel6;
	private JPanel timerPanel7;
	private JPanel timerPanel8;
	private JPanel timePanel;
	private JPanel firmwarePanel;
	private JPanel controlPanel;
	private JLabel lowerActuatingLabel;
	private JLabel upperActuatingLabel;
	private JPanel indexPanel;
	/**
	 * Change-over temperature entered in half-degree steps; the device stores twice the shown
	 * value.
	 */
	private JTextField changeOverField;

	/**
	 * Builds all controls once with null layouts and fixed pixel bounds, so moving or resizing
	 * anything means editing the bounds by hand. Controls that need a device (sensor list, up and
	 * down, ident, learn) start disabled, and save enables them only when the bound device has an
	 * ID. No listener is put on the channel combo here; save attaches it after its first fill.
	 */
	public DeviceConfigPanel() {
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(5, 5, 430, 627);

		// create the sensor list
		sensorList = new SensorListPanel(403);
		sensorScrollPane = sensorList.getScrollPane();
		// The sensor list stays inert until a device with an ID is shown; save switches scroll
		// pane and drop support on and off together.
		sensorScrollPane.setEnabled(false);
		sensorList.setDropEnabled(false);

		sensorScrollPane.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.sensorPane.Tooltip"));
		sensorScrollPane.setBounds(10, 401, 376, 188);

		// generic settings on first tab
		genericTabPanel = new JPanel();
		tabbedPane.addTab(language.getProperty("TKO_STCMSGSVRPane.genericPane.Title"), null, genericTabPanel, null);
		// Null layout: every child is positioned only by its own setBounds call.
		genericTabPanel.setLayout(null);

		// daylight saving settings
		daylightSavingPanel = new JPanel();
		daylightSavingPanel.setLayout(null);
		daylightSavingPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.genericPane.dlSavingsPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		daylightSavingPanel.setBounds(0, 153, 425, 70);
		genericTabPanel.add(daylightSavingPanel);

		daylightSavingCombo = new JComboBox<String>();
		daylightSavingCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.dlSavingsPane.combo_DaylightSavings.0"));
		daylightSavingCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.dlSavingsPane.combo_DaylightSavings.1"));
		daylightSavingCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.dlSavingsPane.combo_DaylightSavings.2"));
		daylightSavingCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.genericPane.dlSavingsPane.combo_DaylightSavings.Tooltip"));
		daylightSavingCombo.setBounds(211, 22, 172, 30);
		// Centers the entries only when the look and feel uses the basic renderer; with any other
		// renderer the default alignment stays. The same check is repeated for each combo below.
		ListCellRenderer daylightSavingRenderer = daylightSavingCombo.getRenderer();
		if (daylightSavingRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) daylightSavingRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		daylightSavingPanel.add(daylightSavingCombo);

		// control field with ident and learn button
		controlPanel = new JPanel();
		controlPanel.setLayout(null);
		controlPanel.setToolTipText((String) null);
		controlPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.genericPane.controlPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		controlPanel.setBounds(0, 455, 425, 117);
		genericTabPanel.add(controlPanel);

		// Ident sends the number typed in the field beside it to the device; the button stays
		// disabled until save finds a device with an ID.
		identButton = new JButton(language.getProperty("TKO_STCMSGSVRPane.genericPane.controlPane.btn_ident.Title"));
		identButton.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.genericPane.controlPane.btn_ident.Tooltip"));
		identButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident"))));
		identButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident_h"))));
		identButton.setEnabled(false);
		// The action command routes the click to the matching case in actionPerformed, so a
		// changed string here needs the same change there.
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

		identValueField = new JTextField();
		identValueField.setToolTipText((String) null);
		identValueField.setHorizontalAlignment(SwingConstants.CENTER);
		identValueField.setColumns(10);
		// save replaces this document once a device with an ID is bound, so the limits set here
		// apply only before then.
		identValueField.setDocument(new LimitedNumberDocument(2, 99, 0));
		identValueField.setBounds(346, 70, 40, 30);
		identValueField.setEnabled(false);
		controlPanel.add(identValueField);

		// firmware key fields
		firmwarePanel = new JPanel();
		firmwarePanel.setLayout(null);
		firmwarePanel.setToolTipText((String) null);
		firmwarePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.genericPane.firmwarePane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		firmwarePanel.setBounds(0, 363, 425, 81);
		genericTabPanel.add(firmwarePanel);

		firmwareKey1Field = new JPasswordField();
		firmwareKey1Field.setHorizontalAlignment(SwingConstants.CENTER);
		firmwareKey1Field.setColumns(10);
		firmwareKey1Field.setBounds(95, 40, 45, 30);
		firmwarePanel.add(firmwareKey1Field);

		firmwareKey2Field = new JPasswordField();
		firmwareKey2Field.setHorizontalAlignment(SwingConstants.CENTER);
		firmwareKey2Field.setColumns(10);
		firmwareKey2Field.setBounds(155, 40, 45, 30);
		firmwarePanel.add(firmwareKey2Field);

		firmwareKey3Field = new JPasswordField();
		firmwareKey3Field.setHorizontalAlignment(SwingConstants.CENTER);
		firmwareKey3Field.setColumns(10);
		firmwareKey3Field.setBounds(215, 40, 45, 30);
		firmwarePanel.add(firmwareKey3Field);

		// Shows the device's version string; it is neither editable nor focusable, so it only
		// displays the value.
		firmwareVersionField = new JTextField();
		firmwareVersionField.setHorizontalAlignment(SwingConstants.CENTER);
		firmwareVersionField.setBackground(firmwareBackground);
		firmwareVersionField.setForeground(firmwareForeground);
		firmwareVersionField.setFocusable(false);
		firmwareVersionField.setEditable(false);
		firmwareVersionField.setColumns(10);
		firmwareVersionField.setBounds(285, 40, 100, 30);
		firmwarePanel.add(firmwareVersionField);

		JLabel keyLabel1 = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.firmwarePane.lbl_key1"));
		keyLabel1.setBounds(95, 20, 46, 14);
		firmwarePanel.add(keyLabel1);

		JLabel keyLabel2 = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.firmwarePane.lbl_key2"));
		keyLabel2.setBounds(155, 20, 46, 14);
		firmwarePanel.add(keyLabel2);

		JLabel keyLabel3 = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.firmwarePane.lbl_key3"));
		keyLabel3.setBounds(215, 20, 46, 14);
		firmwarePanel.add(keyLabel3);

		// channel selection on the generic tab
		channelTabPanel = new JPanel();
		channelTabPanel.setLayout(null);
		channelTabPanel.setToolTipText((String) null);
		channelTabPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.genericPane.channelPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		channelTabPanel.setBounds(0, 0, 425, 144);
		genericTabPanel.add(channelTabPanel);

		// 32 available channels in 4 rows x 8 columns
		channelChecks[0] = new JCheckBox("1");
		// Boxes are placed column by column at y 23, 49, 75 and 101, with columns about 44 pixels
		// apart starting at x 39.
		channelChecks[0].setBounds(39, 23, 42, 23);

		channelChecks[1] = new JCheckBox("2");
		channelChecks[1].setBounds(39, 49, 42, 23);

		channelChecks[2] = new JCheckBox("3");
		channelChecks[2].setBounds(39, 75, 42, 23);

		channelChecks[3] = new JCheckBox("4");
		channelChecks[3].setBounds(39, 101, 42, 23);

		channelChecks[4] = new JCheckBox("5");
		channelChecks[4].setBounds(83, 23, 42, 23);

		channelChecks[5] = new JCheckBox("6");
		channelChecks[5].setBounds(83, 49, 42, 23);

		channelChecks[6] = new JCheckBox("7");
		channelChecks[6].setBounds(83, 75, 42, 23);

		channelChecks[7] = new JCheckBox("8");
		channelChecks[7].setBounds(83, 101, 42, 23);

		channelChecks[8] = new JCheckBox("9");
		channelChecks[8].setBounds(127, 23, 42, 23);

		channelChecks[9] = new JCheckBox("10");
		channelChecks[9].setBounds(127, 49, 43, 23);

		channelChecks[10] = new JCheckBox("11");
		channelChecks[10].setBounds(127, 75, 43, 23);

		channelChecks[11] = new JCheckBox("12");
		channelChecks[11].setBounds(171, 23, 43, 23);

		channelChecks[12] = new JCheckBox("13");
		channelChecks[12].setBounds(127, 101, 43, 23);

		channelChecks[13] = new JCheckBox("14");
		channelChecks[13].setBounds(171, 49, 43, 23);

		channelChecks[14] = new JCheckBox("15");
		channelChecks[14].setBounds(171, 75, 43, 23);

		channelChecks[15] = new JCheckBox("16");
		channelChecks[15].setBounds(171, 101, 43, 23);

		channelChecks[16] = new JCheckBox("17");
		channelChecks[16].setBounds(215, 23, 43, 23);

		channelChecks[17] = new JCheckBox("18");
		channelChecks[17].setBounds(215, 49, 43, 23);

		channelChecks[18] = new JCheckBox("19");
		channelChecks[18].setBounds(215, 75, 43, 23);

		channelChecks[19] = new JCheckBox("20");
		channelChecks[19].setBounds(215, 101, 43, 23);

		channelChecks[20] = new JCheckBox("21");
		channelChecks[20].setBounds(259, 23, 43, 23);

		channelChecks[21] = new JCheckBox("22");
		channelChecks[21].setBounds(259, 49, 43, 23);

		channelChecks[22] = new JCheckBox("23");
		channelChecks[22].setBounds(259, 75, 43, 23);

		channelChecks[23] = new JCheckBox("24");
		channelChecks[23].setBounds(259, 101, 43, 23);

		channelChecks[24] = new JCheckBox("25");
		channelChecks[24].setBounds(303, 23, 43, 23);

		channelChecks[25] = new JCheckBox("26");
		channelChecks[25].setBounds(303, 49, 43, 23);

		channelChecks[26] = new JCheckBox("27");
		channelChecks[26].setBounds(303, 75, 43, 23);

		channelChecks[27] = new JCheckBox("28");
		channelChecks[27].setBounds(303, 101, 43, 23);

		channelChecks[28] = new JCheckBox("29");
		channelChecks[28].setBounds(347, 23, 43, 23);

		channelChecks[29] = new JCheckBox("30");
		channelChecks[29].setBounds(347, 49, 43, 23);

		channelChecks[30] = new JCheckBox("31");
		channelChecks[30].setBounds(347, 75, 43, 23);

		channelChecks[31] = new JCheckBox("32");
		channelChecks[31].setBounds(347, 101, 43, 23);

		// Every channel box shares the "channel" command, so any single toggle rewrites the whole
		// channel matrix and rebuilds the channel combo.
		for (int i = 0; i < channelChecks.length; i++) {
			channelTabPanel.add(channelChecks[i]);
			// Starts selected; save later sets each box from the device's channel matrix.
			channelChecks[i].setSelected(true);
			channelChecks[i].setActionCommand("channel");
			channelChecks[i].addActionListener(this);
		}

		// time settings
		timePanel = new JPanel();
		timePanel.setLayout(null);
		timePanel.setToolTipText((String) null);
		timePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timePanel.setBounds(0, 234, 425, 118);
		genericTabPanel.add(timePanel);

		systemTimeCheck = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.cb_SysTime.Title"));
		systemTimeCheck.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.cb_SysTime.Tooltip"));
		systemTimeCheck.setBounds(6, 21, 128, 23);
		systemTimeCheck.setActionCommand("systime");
		systemTimeCheck.addActionListener(this);
		timePanel.add(systemTimeCheck);

		hourCombo = new JComboBox<String>();
		// Items 0 to 23, so the selected index is the hour itself and reset passes the index
		// straight to the device.
		for (int i = 0; i < 24; i++) {
			hourCombo.addItem("" + i);
		}
		hourCombo.setBounds(196, 20, 65, 25);
		ListCellRenderer hourRenderer = hourCombo.getRenderer();
		if (hourRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) hourRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		timePanel.add(hourCombo);

		monthCombo = new JComboBox<String>();
		// Twelve month names in order; index 0 is month 1 when written to the device, and save
		// subtracts one when reading it back.
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.0"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.1"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.2"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.3"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.4"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.5"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.6"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.7"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.8"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.9"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.10"));
		monthCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.combo_Month.11"));
		monthCombo.setBounds(178, 82, 115, 25);
		ListCellRenderer monthRenderer = monthCombo.getRenderer();
		if (monthRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) monthRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		timePanel.add(monthCombo);

		yearCombo = new JComboBox<String>();
		// Items read 2000 to 2099; the device stores the index, which is the offset from 2000.
		for (int i = 0; i < 100; i++) {
			yearCombo.addItem("" + (i + 2000));
		}
		yearCombo.setBounds(302, 82, 83, 25);
		ListCellRenderer yearRenderer = yearCombo.getRenderer();
		if (yearRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) yearRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		timePanel.add(yearCombo);

		minuteCombo = new JComboBox<String>();
		// Items 0 to 59, so the index equals the minute.
		for (int i = 0; i < 60; i++) {
			minuteCombo.addItem("" + i);
		}
		minuteCombo.setBounds(320, 20, 65, 25);
		ListCellRenderer minuteRenderer = minuteCombo.getRenderer();
		if (minuteRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) minuteRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		timePanel.add(minuteCombo);

		dayCombo = new JComboBox<String>();
		// Items read 1 to 31, so index 0 is day 1; reset adds one and save subtracts one.
		for (int i = 1; i < 32; i++) {
			dayCombo.addItem("" + i);
		}
		dayCombo.setBounds(110, 82, 58, 25);
		ListCellRenderer dayRenderer = dayCombo.getRenderer();
		if (dayRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) dayRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		timePanel.add(dayCombo);

		JLabel dayLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.lbl_Day"));
		dayLabel.setBounds(110, 64, 58, 14);
		timePanel.add(dayLabel);

		JLabel monthLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.lbl_Month"));
		monthLabel.setBounds(178, 64, 115, 14);
		timePanel.add(monthLabel);

		JLabel yearLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.lbl_Year"));
		yearLabel.setBounds(302, 64, 83, 14);
		timePanel.add(yearLabel);

		JLabel minuteLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.lbl_Minute"));
		minuteLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		minuteLabel.setBounds(264, 25, 46, 14);
		timePanel.add(minuteLabel);

		hourLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.genericPane.timePane.lbl_Hour"));
		hourLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hourLabel.setBounds(140, 25, 46, 14);
		timePanel.add(hourLabel);

		// 2nd tab with timer settings
		timerTabPanel = new JPanel();
		// Second tab: eight timers, each in its own titled panel placed 70 pixels below the
		// previous one.
		tabbedPane.addTab(language.getProperty("TKO_STCMSGSVRPane.timerPane.Title"), null, timerTabPanel, null);
		timerTabPanel.setLayout(null);

		// settings for the 8 timers
		timerPanel1 = new JPanel();
		timerPanel1.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.timerPane.ct1Pane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timerPanel1.setBounds(0, 21, 425, 65);
		timerTabPanel.add(timerPanel1);
		timerPanel1.setLayout(null);

		timerPanel2 = new JPanel();
		timerPanel2.setLayout(null);
		timerPanel2.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.timerPane.ct2Pane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timerPanel2.setBounds(0, 91, 425, 65);
		timerTabPanel.add(timerPanel2);

		timerPanel3 = new JPanel();
		timerPanel3.setLayout(null);
		timerPanel3.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.timerPane.ct3Pane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timerPanel3.setBounds(0, 161, 425, 65);
		timerTabPanel.add(timerPanel3);

		timerPanel4 = new JPanel();
		timerPanel4.setLayout(null);
		timerPanel4.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.timerPane.ct4Pane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timerPanel4.setBounds(0, 231, 425, 65);
		timerTabPanel.add(timerPanel4);

		timerPanel5 = new JPanel();
		timerPanel5.setLayout(null);
		timerPanel5.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.timerPane.ct5Pane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timerPanel5.setBounds(0, 301, 425, 65);
		timerTabPanel.add(timerPanel5);

		timerPanel6 = new JPanel();
		timerPanel6.setLayout(null);
		timerPanel6.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.timerPane.ct6Pane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timerPanel6.setBounds(0, 371, 425, 65);
		timerTabPanel.add(timerPanel6);

		timerPanel7 = new JPanel();
		timerPanel7.setLayout(null);
		timerPanel7.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.timerPane.ct7Pane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timerPanel7.setBounds(0, 441, 425, 65);
		timerTabPanel.add(timerPanel7);

		timerPanel8 = new JPanel();
		timerPanel8.setLayout(null);
		timerPanel8.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.timerPane.ct8Pane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		timerPanel8.setBounds(0, 511, 425, 65);
		timerTabPanel.add(timerPanel8);

		// Builds each timer's controls in one pass. All timers get identical bounds because each
		// set is added to a different panel below, so the coordinates are relative to that panel.
		for (int i = 0; i < mondayChecks.length; i++) {
			mondayChecks[i] = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.timerPane.cb_Monday.Title"));
			mondayChecks[i].setBounds(3, 35, 40, 23);
			mondayChecks[i].setFont(new Font("Tahoma", Font.PLAIN, 8));

			tuesdayChecks[i] = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.timerPane.cb_Tuesday.Title"));
			tuesdayChecks[i].setBounds(45, 35, 40, 23);
			tuesdayChecks[i].setFont(new Font("Tahoma", Font.PLAIN, 8));

			wednesdayChecks[i] = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.timerPane.cb_Wednesday.Title"));
			wednesdayChecks[i].setBounds(87, 35, 41, 23);
			wednesdayChecks[i].setFont(new Font("Tahoma", Font.PLAIN, 8));

			thursdayChecks[i] = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.timerPane.cb_Thursday.Title"));
			thursdayChecks[i].setBounds(129, 35, 40, 23);
			thursdayChecks[i].setFont(new Font("Tahoma", Font.PLAIN, 8));

			fridayChecks[i] = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.timerPane.cb_Friday.Title"));
			fridayChecks[i].setBounds(168, 35, 40, 23);
			fridayChecks[i].setFont(new Font("Tahoma", Font.PLAIN, 8));

			saturdayChecks[i] = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.timerPane.cb_Saturday.Title"));
			saturdayChecks[i].setBounds(210, 35, 40, 23);
			saturdayChecks[i].setFont(new Font("Tahoma", Font.PLAIN, 8));

			sundayChecks[i] = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.timerPane.cb_Sunday.Title"));
			sundayChecks[i].setBounds(252, 35, 40, 23);
			sundayChecks[i].setFont(new Font("Tahoma", Font.PLAIN, 8));

			// hour and minute combo boxes for the timer
			timerHourCombos[i] = new JComboBox<String>();
			// Hour items 0 to 23 and minute items 0 to 59 make the selected index equal to the
			// stored value, which reset and save both rely on.
			timerHourCombos[i].setBounds(360, 12, 55, 20);
			for (int j = 0; j < 24; j++) {
				timerHourCombos[i].addItem("" + j);
			}
			ListCellRenderer timerHourRenderer = timerHourCombos[i].getRenderer();
			if (timerHourRenderer instanceof BasicComboBoxRenderer) {
				((BasicComboBoxRenderer) timerHourRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
			}

			timerMinuteCombos[i] = new JComboBox<String>();
			timerMinuteCombos[i].setBounds(360, 38, 55, 20);
			for (int j = 0; j < 60; j++) {
				timerMinuteCombos[i].addItem("" + j);
			}
			ListCellRenderer timerMinuteRenderer = timerMinuteCombos[i].getRenderer();
			if (timerMinuteRenderer instanceof BasicComboBoxRenderer) {
				((BasicComboBoxRenderer) timerMinuteRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
			}

			// labels for the timer controls
			weekdayLabels[i] = new JLabel(language.getProperty("TKO_STCMSGSVRPane.timerPane.lbl_Weekday"));
			weekdayLabels[i].setBounds(0, 12, 285, 20);
			weekdayLabels[i].setHorizontalAlignment(SwingConstants.CENTER);

			timerHourLabels[i] = new JLabel(language.getProperty("TKO_STCMSGSVRPane.timerPane.lbl_Hour"));
			timerHourLabels[i].setBounds(305, 12, 46, 20);
			timerHourLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);

			timerMinuteLabels[i] = new JLabel(language.getProperty("TKO_STCMSGSVRPane.timerPane.lbl_Minute"));
			timerMinuteLabels[i].setBounds(305, 38, 46, 20);
			timerMinuteLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);
		}

		// add all checkboxes, comboboxes and labels to their associated panels
		timerPanel1.add(mondayChecks[0]);
		timerPanel1.add(tuesdayChecks[0]);
		timerPanel1.add(wednesdayChecks[0]);
		timerPanel1.add(thursdayChecks[0]);
		timerPanel1.add(fridayChecks[0]);
		timerPanel1.add(saturdayChecks[0]);
		timerPanel1.add(sundayChecks[0]);
		timerPanel1.add(timerHourCombos[0]);
		timerPanel1.add(timerMinuteCombos[0]);
		timerPanel1.add(weekdayLabels[0]);
		timerPanel1.add(timerHourLabels[0]);
		timerPanel1.add(timerMinuteLabels[0]);

		// Each panel receives the components at the array index one below its own number; a
		// mismatch here would show one timer's controls under another timer's title.
		timerPanel2.add(mondayChecks[1]);
		timerPanel2.add(tuesdayChecks[1]);
		timerPanel2.add(wednesdayChecks[1]);
		timerPanel2.add(thursdayChecks[1]);
		timerPanel2.add(fridayChecks[1]);
		timerPanel2.add(saturdayChecks[1]);
		timerPanel2.add(sundayChecks[1]);
		timerPanel2.add(timerHourCombos[1]);
		timerPanel2.add(timerMinuteCombos[1]);
		timerPanel2.add(weekdayLabels[1]);
		timerPanel2.add(timerHourLabels[1]);
		timerPanel2.add(timerMinuteLabels[1]);

		timerPanel3.add(mondayChecks[2]);
		timerPanel3.add(tuesdayChecks[2]);
		timerPanel3.add(wednesdayChecks[2]);
		timerPanel3.add(thursdayChecks[2]);
		timerPanel3.add(fridayChecks[2]);
		timerPanel3.add(saturdayChecks[2]);
		timerPanel3.add(sundayChecks[2]);
		timerPanel3.add(timerHourCombos[2]);
		timerPanel3.add(timerMinuteCombos[2]);
		timerPanel3.add(weekdayLabels[2]);
		timerPanel3.add(timerHourLabels[2]);
		timerPanel3.add(timerMinuteLabels[2]);

		timerPanel4.add(mondayChecks[3]);
		timerPanel4.add(tuesdayChecks[3]);
		timerPanel4.add(wednesdayChecks[3]);
		timerPanel4.add(thursdayChecks[3]);
		timerPanel4.add(fridayChecks[3]);
		timerPanel4.add(saturdayChecks[3]);
		timerPanel4.add(sundayChecks[3]);
		timerPanel4.add(timerHourCombos[3]);
		timerPanel4.add(timerMinuteCombos[3]);
		timerPanel4.add(weekdayLabels[3]);
		timerPanel4.add(timerHourLabels[3]);
		timerPanel4.add(timerMinuteLabels[3]);

		timerPanel5.add(mondayChecks[4]);
		timerPanel5.add(tuesdayChecks[4]);
		timerPanel5.add(wednesdayChecks[4]);
		timerPanel5.add(thursdayChecks[4]);
		timerPanel5.add(fridayChecks[4]);
		timerPanel5.add(saturdayChecks[4]);
		timerPanel5.add(sundayChecks[4]);
		timerPanel5.add(timerHourCombos[4]);
		timerPanel5.add(timerMinuteCombos[4]);
		timerPanel5.add(weekdayLabels[4]);
		timerPanel5.add(timerHourLabels[4]);
		timerPanel5.add(timerMinuteLabels[4]);

		timerPanel6.add(mondayChecks[5]);
		timerPanel6.add(tuesdayChecks[5]);
		timerPanel6.add(wednesdayChecks[5]);
		timerPanel6.add(thursdayChecks[5]);
		timerPanel6.add(fridayChecks[5]);
		timerPanel6.add(saturdayChecks[5]);
		timerPanel6.add(sundayChecks[5]);
		timerPanel6.add(timerHourCombos[5]);
		timerPanel6.add(timerMinuteCombos[5]);
		timerPanel6.add(weekdayLabels[5]);
		timerPanel6.add(timerHourLabels[5]);
		timerPanel6.add(timerMinuteLabels[5]);

		timerPanel7.add(mondayChecks[6]);
		timerPanel7.add(tuesdayChecks[6]);
		timerPanel7.add(wednesdayChecks[6]);
		timerPanel7.add(thursdayChecks[6]);
		timerPanel7.add(fridayChecks[6]);
		timerPanel7.add(saturdayChecks[6]);
		timerPanel7.add(sundayChecks[6]);
		timerPanel7.add(timerHourCombos[6]);
		timerPanel7.add(timerMinuteCombos[6]);
		timerPanel7.add(weekdayLabels[6]);
		timerPanel7.add(timerHourLabels[6]);
		timerPanel7.add(timerMinuteLabels[6]);

		timerPanel8.add(mondayChecks[7]);
		timerPanel8.add(tuesdayChecks[7]);
		timerPanel8.add(wednesdayChecks[7]);
		timerPanel8.add(thursdayChecks[7]);
		timerPanel8.add(fridayChecks[7]);
		timerPanel8.add(saturdayChecks[7]);
		timerPanel8.add(sundayChecks[7]);
		timerPanel8.add(timerHourCombos[7]);
		timerPanel8.add(timerMinuteCombos[7]);
		timerPanel8.add(weekdayLabels[7]);
		timerPanel8.add(timerHourLabels[7]);
		timerPanel8.add(timerMinuteLabels[7]);

		// 3rd tab is the channel select tab.
		channelSelectPanel = new JPanel();
		// Third tab: the channel picker, the settings of the picked channel and the sensors
		// assigned to it.
		tabbedPane.addTab(language.getProperty("TKO_STCMSGSVRPane.channelPane.Title"), null, channelSelectPanel, null);
		channelSelectPanel.setLayout(null);

		// the panel with all the channel settings on the 3rd tab.
		// this stuff has to be saved whenever you change the channel.
		settingsPanel = new JPanel();
		// The fields in this panel describe one channel at a time; saveChannelSettings writes them
		// to the channel last shown before showChannelSettings loads another.
		settingsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPanel.setBounds(10, 35, 405, 342);
		channelSelectPanel.add(settingsPanel);
		settingsPanel.setLayout(null);

		typeCombo = new JComboBox<String>();
		typeCombo.setBounds(265, 15, 130, 20);
		// Index 0 is written as not pulsed and index 1 as pulsed.
		typeCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Type.0"));
		typeCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Type.1"));
		typeCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Type.Tooltip"));
		ListCellRenderer typeRenderer = typeCombo.getRenderer();
		if (typeRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) typeRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		settingsPanel.add(typeCombo);

		partyCombo = new JComboBox<String>();
		partyCombo.setBounds(265, 255, 130, 20);
		// Seven entries; the selected index is stored as the party value unchanged.
		partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.0"));
		partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.1"));
		partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.2"));
		partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.3"));
		partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.4"));
		partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.5"));
		partyCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.6"));
		partyCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Party.Tooltip"));
		ListCellRenderer partyRenderer = partyCombo.getRenderer();
		if (partyRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) partyRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		settingsPanel.add(partyCombo);

		sensorFailureCombo = new JComboBox<String>();
		sensorFailureCombo.setBounds(265, 285, 130, 20);
		// Entry 0 is the language-string choice, stored as 0xff; the entries after it read 0 to
		// 100, so index k is stored as k minus 1. For example index 5, shown as "4", stores 4.
		sensorFailureCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_SensorFailure.0"));
		sensorFailureCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_SensorFailure.Tooltip"));
		for (int i = 0; i < 101; i++) {
			sensorFailureCombo.addItem("" + i);
		}
		ListCellRenderer sensorFailureRenderer = sensorFailureCombo.getRenderer();
		if (sensorFailureRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) sensorFailureRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		settingsPanel.add(sensorFailureCombo);

		intervalCombo = new JComboBox<String>();
		// Four send-interval entries; the index is stored as is.
		intervalCombo.setBounds(265, 315, 130, 20);
		intervalCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.0"));
		intervalCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.1"));
		intervalCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.2"));
		intervalCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.3"));
		intervalCombo.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.combo_Interval.Tooltip"));
		ListCellRenderer intervalRenderer = intervalCombo.getRenderer();
		if (intervalRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) intervalRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		settingsPanel.add(intervalCombo);

		JLabel typeLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_Type"));
		typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		typeLabel.setBounds(209, 18, 46, 14);
		settingsPanel.add(typeLabel);

		// Together with the cooling box this encodes the heat/cool setting: both selected give 2,
		// cooling alone gives 1, anything else gives 0. Showing 0 selects heating alone, so
		// clearing both boxes comes back as heating only.
		heatingCheck = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_Heating.Title"));
		heatingCheck.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_Heating.Tooltip"));
		heatingCheck.setBounds(6, 27, 97, 23);
		settingsPanel.add(heatingCheck);

		coolingCheck = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_Cooling.Title"));
		coolingCheck.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_Cooling.Tooltip"));
		coolingCheck.setBounds(6, 45, 97, 23);
		settingsPanel.add(coolingCheck);

		invertChangeOverCheck = new JCheckBox(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_InvertChangeOver.Title"));
		invertChangeOverCheck.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.cb_InvertChangeOver.Tooltip"));
		invertChangeOverCheck.setBounds(6, 76, 145, 23);
		settingsPanel.add(invertChangeOverCheck);

		baseSetpointField = new JTextField();
		baseSetpointField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_BaseSetpoint.Tooltip"));
		baseSetpointField.setHorizontalAlignment(SwingConstants.CENTER);
		baseSetpointField.setDocument(new LimitedDecimalDocument(false, 30.0d, 1));
		// The focus listener raises values below 15 to 15.0 and adds ".0" to whole numbers when
		// the field loses focus.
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
		// No focus listener; saveChannelSettings skips this field when it is empty instead of
		// writing a value.
		setpointOffsetField.setDocument(new LimitedNumberDocument(2, 10));
		setpointOffsetField.setColumns(10);
		setpointOffsetField.setBounds(265, 75, 109, 20);
		settingsPanel.add(setpointOffsetField);

		JLabel setpointOffsetLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_SetpointOffset"));
		setpointOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		setpointOffsetLabel.setBounds(131, 80, 124, 14);
		settingsPanel.add(setpointOffsetLabel);

		freezeProtField = new JTextField();
		freezeProtField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_FreezeProt.Tooltip"));
		freezeProtField.setHorizontalAlignment(SwingConstants.CENTER);
		freezeProtField.setDocument(new LimitedNumberDocument(2, 10));
		freezeProtField.setColumns(10);
		// On focus loss, empty text or any value below 5 becomes 5.
		freezeProtField.addFocusListener(this);
		freezeProtField.setBounds(265, 105, 109, 20);
		settingsPanel.add(freezeProtField);

		JLabel freezeProtLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_FreezeProt"));
		freezeProtLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		freezeProtLabel.setBounds(131, 108, 124, 14);
		settingsPanel.add(freezeProtLabel);

		upperActuatingField = new JTextField();
		upperActuatingField.setHorizontalAlignment(SwingConstants.CENTER);
		upperActuatingField.setColumns(10);
		upperActuatingField.setBounds(265, 195, 109, 20);
		// Written to the device as the upper alarm value; the unit label beside it shows percent.
		upperActuatingField.setDocument(new LimitedNumberDocument(3, 100));
		upperActuatingField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_UpperAV.Tooltip"));
		settingsPanel.add(upperActuatingField);

		upperActuatingLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_UpperActuatingVariable"));
		upperActuatingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		upperActuatingLabel.setBounds(110, 198, 145, 14);
		settingsPanel.add(upperActuatingLabel);

		lowerActuatingField = new JTextField();
		lowerActuatingField.setHorizontalAlignment(SwingConstants.CENTER);
		lowerActuatingField.setColumns(10);
		lowerActuatingField.setBounds(265, 225, 109, 20);
		lowerActuatingField.setDocument(new LimitedNumberDocument(3, 100));
		lowerActuatingField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_LowerAV.Tooltip"));
		settingsPanel.add(lowerActuatingField);

		lowerActuatingLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_LowerActuatingVariable"));
		lowerActuatingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lowerActuatingLabel.setBounds(110, 228, 145, 14);
		settingsPanel.add(lowerActuatingLabel);

		// labels for party time, sensor failure and send interval
		JLabel partyTimeLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_PartyTime"));
		partyTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		partyTimeLabel.setBounds(146, 258, 109, 14);
		settingsPanel.add(partyTimeLabel);

		JLabel sensorFailureLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_SensorFailure"));
		sensorFailureLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		sensorFailureLabel.setBounds(146, 288, 109, 14);
		settingsPanel.add(sensorFailureLabel);

		JLabel sendIntervalLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_SendInterval"));
		sendIntervalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		sendIntervalLabel.setBounds(146, 318, 109, 14);
		settingsPanel.add(sendIntervalLabel);

		// those are for the PID stuff
		pGainField = new JTextField();
		pGainField.setHorizontalAlignment(SwingConstants.CENTER);
		pGainField.setColumns(10);
		pGainField.setBounds(28, 165, 51, 20);
		// Shown as a decimal and stored times ten; focusLost keeps it at 0.1 or above and adds
		// ".0" to whole numbers.
		pGainField.setDocument(new LimitedDecimalDocument(false, 10.0d, 1));
		pGainField.addFocusListener(this);
		settingsPanel.add(pGainField);

		iGainField = new JTextField();
		iGainField.setHorizontalAlignment(SwingConstants.CENTER);
		iGainField.setColumns(10);
		iGainField.setBounds(28, 196, 51, 20);
		// Stored unscaled; focusLost replaces empty text or a value of 0 or less with 1.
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

		// units of all value labels
		JLabel offsetUnitLabel = new JLabel("K");
		offsetUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
		offsetUnitLabel.setBounds(380, 80, 15, 14);
		settingsPanel.add(offsetUnitLabel);

		JLabel baseSetpointUnitLabel = new JLabel("°C");
		baseSetpointUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
		baseSetpointUnitLabel.setBounds(380, 49, 15, 14);
		settingsPanel.add(baseSetpointUnitLabel);

		JLabel freezeProtUnitLabel = new JLabel("°C");
		freezeProtUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
		freezeProtUnitLabel.setBounds(380, 108, 15, 14);
		settingsPanel.add(freezeProtUnitLabel);

		JLabel upperActuatingUnitLabel = new JLabel("%");
		upperActuatingUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
		upperActuatingUnitLabel.setBounds(380, 198, 15, 14);
		settingsPanel.add(upperActuatingUnitLabel);

		JLabel lowerActuatingUnitLabel = new JLabel("%");
		lowerActuatingUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
		lowerActuatingUnitLabel.setBounds(380, 228, 15, 14);
		settingsPanel.add(lowerActuatingUnitLabel);

		// night setback
		nightSetbackField = new JTextField();
		nightSetbackField.setHorizontalAlignment(SwingConstants.CENTER);
		nightSetbackField.setColumns(10);
		nightSetbackField.setBounds(265, 165, 109, 20);
		// saveChannelSettings parses this field with Integer.parseInt, which throws
		// NumberFormatException on empty text; no focus handler refills it.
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

		// index panel with all the index check boxes
		indexPanel = new JPanel();
		// Holds eight boxes that are packed into one byte per channel, box 1 as bit 0 up to box 8
		// as bit 7.
		indexPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.indexPanel.Title"), TitledBorder.LEADING, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
		indexPanel.setBounds(6, 258, 145, 78);
		settingsPanel.add(indexPanel);
		indexPanel.setLayout(null);

		changeOverField = new JTextField();
		changeOverField.setToolTipText(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.tf_ChangeOver.Tooltip"));
		changeOverField.setHorizontalAlignment(SwingConstants.CENTER);
		changeOverField.setColumns(10);
		// Holds degrees in half steps; saveChannelSettings stores twice the value, so 20.5 becomes
		// 41, and showChannelSettings halves it back.
		changeOverField.setDocument(new HalfStepDocument(false, 50.0));
		changeOverField.setBounds(265, 135, 109, 20);
		settingsPanel.add(changeOverField);

		JLabel changeOverUnitLabel = new JLabel("°C");
		changeOverUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
		changeOverUnitLabel.setBounds(380, 138, 15, 14);
		settingsPanel.add(changeOverUnitLabel);

		JLabel changeOverLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.channelPane.settingsPanel.lbl_ChangeOver"));
		changeOverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		changeOverLabel.setBounds(85, 138, 170, 14);
		settingsPanel.add(changeOverLabel);

		// create all the index checkboxes and add them to corresponding container
		for (int i = 0; i < indexChecks.length; i++) {
			// Labels 1 to 8 match bit positions 0 to 7 of the channel's index byte.
			indexChecks[i] = new JCheckBox("" + (i + 1));
			indexChecks[i].setFont(new Font("Tahoma", Font.PLAIN, 8));
			indexPanel.add(indexChecks[i]);
		}

		// 8 index checkboxes arranged in 4x2 matrix
		indexChecks[0].setBounds(6, 24, 35, 23);
		// Boxes fill each column before the next: 1 and 2 share x 6, 3 and 4 share x 39, and so
		// on.
		indexChecks[1].setBounds(6, 50, 35, 23);
		indexChecks[2].setBounds(39, 24, 35, 23);
		indexChecks[3].setBounds(39, 50, 35, 23);
		indexChecks[4].setBounds(72, 24, 35, 23);
		indexChecks[5].setBounds(72, 50, 35, 23);
		indexChecks[6].setBounds(105, 24, 35, 23);
		indexChecks[7].setBounds(105, 50, 35, 23);

		// channel select combo
		channelSelectCombo = new JComboBox<String>();
		// Lists only the channels switched on in the device's matrix, so its index is not the
		// channel number; showChannelSettings maps it back. Its listener is added at the end of
		// save, not here.
		channelSelectCombo.setBounds(234, 11, 181, 20);
		ListCellRenderer channelSelectRenderer = channelSelectCombo.getRenderer();
		if (channelSelectRenderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) channelSelectRenderer).setHorizontalAlignment(BasicComboBoxRenderer.CENTER);
		}
		channelSelectCombo.setActionCommand("channelselected");
		channelSelectPanel.add(channelSelectCombo);

		// finally add the sensor list to the 3rd tab
		channelSelectPanel.add(sensorScrollPane);

		// buttons to move the selected sensor up and down
		upButton = new JButton("");
		// Moves the selected sensor one place up in the channel's list; enabled only for a device
		// with an ID.
		upButton.setBounds(390, 400, 30, 90);
		upButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_up"))));
		upButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_up_h"))));
		upButton.setEnabled(false);
		upButton.setActionCommand("up1");
		upButton.addActionListener(this);

		downButton = new JButton("");
		downButton.setBounds(390, 500, 30, 90);
		downButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Down"))));
		downButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Down_h"))));
		downButton.setEnabled(false);
		downButton.setActionCommand("down1");
		downButton.addActionListener(this);

		channelSelectPanel.add(upButton);
		channelSelectPanel.add(downButton);

		JLabel sensorsLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.sensorPane.lbl_SensorsTBL"));
		sensorsLabel.setBounds(10, 378, 181, 14);
		channelSelectPanel.add(sensorsLabel);

		JLabel selectedChannelLabel = new JLabel(language.getProperty("TKO_STCMSGSVRPane.sensorPane.lbl_SelectedChannel"));
		selectedChannelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		selectedChannelLabel.setBounds(65, 14, 146, 14);
		channelSelectPanel.add(selectedChannelLabel);
	}

	/**
	 * Returns the single tabbed pane built by the constructor, which holds every control of this
	 * panel.
	 */
	@Override
	public final JTabbedPane getTabbedPane() {

		return tabbedPane;
	}

	/**
	 * Binds a new device. When saveFirst is true, reset first writes the current controls into the
	 * device still bound, and writes nothing if none is bound. The object is cast to
	 * MsgServerConfig, so any other type throws ClassCastException before the field changes.
	 */
	@Override
	public final void setValue2(Object o, boolean saveFirst) {
		if(saveFirst) {
			reset();
		}
		device = (MsgServerConfig) o;
		// The sensor list learns the new device before save, which then passes the device's
		// profiles to it as the allowed types.
		sensorList.setGateway(device);
		// save dereferences device without a check, so binding null fails inside save.
		save();
	}

	/**
	 * Rebuilds the channel combo from the device's matrix and enables only the first
	 * getChannelAmount channel boxes. Every enabled matrix entry of all 32 is listed as the
	 * localized prefix plus its one-based number. Example: a device with 4 channels and matrix
	 * entries 0 and 2 set gives boxes 1 to 4 enabled and combo entries for channels 1 and 3.
	 */
	private void refreshChannelList() {
		// Clearing and refilling the combo fires its action listeners if attached, so callers
		// detach this panel first to keep the "channelselected" case from running during the
		// rebuild.
		channelSelectCombo.removeAllItems();
		if (device != null) {
			// only the channels the device has can be selected
			int channelCount = device.getChannelAmount();
			// Boxes past the device's channel count are disabled so they cannot be toggled, though
			// a matrix entry already set past that count is still listed below.
			for (int x = 0; x < channelCount; x++) {
				channelChecks[x].setEnabled(true);
			}
			for (int x = channelCount; x < 32; x++) {
				channelChecks[x].setEnabled(false);
			}
			boolean[] channels = device.getChannelMatrix();
			for (int x = 0; x < 32; x++) {
				if (channels[x]) {
					channelSelectCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.channel") + (x + 1));
				}
			}
		} else {
			// Without a device every one of the 32 channels is offered.
			for (int x = 0; x < 32; x++) {
				channelSelectCombo.addItem(language.getProperty("TKO_STCMSGSVRPane.channelPane.channel") + (x + 1));
			}
		}
	}

	/**
	 * Dispatches the actions of the buttons, the check boxes and the channel combo box.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands not listed here are ignored.
		switch (e.getActionCommand()) {
		case "systime":
			// Mirrors the box onto the manual date and time combos; they stay selectable only
			// while the system time is not used.
			if (systemTimeCheck.isSelected()) {
				hourCombo.setEnabled(false);
				minuteCombo.setEnabled(false);
				yearCombo.setEnabled(false);
				dayCombo.setEnabled(false);
				monthCombo.setEnabled(false);
				yearCombo.setEnabled(false);
			} else {
				hourCombo.setEnabled(true);
				minuteCombo.setEnabled(true);
				yearCombo.setEnabled(true);
				dayCombo.setEnabled(true);
				monthCombo.setEnabled(true);
				yearCombo.setEnabled(true);
			}
			break;
		case "ident":
			// An empty field sends nothing.
			if (!identValueField.getText().isEmpty()) {
				// parseInt relies on the field's document to keep the text numeric; the device
				// receives the number first and then the heartbeat state 0xaa. The button is
				// enabled only after save has bound a device.
				device.setSignalStrength(Integer.parseInt(identValueField.getText()));
				device.setHeartBeatState(0xaa);
			}
			break;
		case "lrn":
			// Sets the heartbeat state to 5; the button is enabled only after save, so a device is
			// bound.
			device.setHeartBeatState(5);
			break;
		case "channel":
			// Detaching keeps the rebuild in refreshChannelList from running the "channelselected"
			// case; the listener is attached again afterwards, even if it was not attached before.
			channelSelectCombo.removeActionListener(this);
			// Writes all 32 boxes into the device's matrix, skipped entirely when no device is
			// bound, in which case refreshChannelList lists every channel.
			for (int x = 0; device != null && x < channelChecks.length; x++) {
				device.setChannelMatrix(x, channelChecks[x].isSelected());
			}
			refreshChannelList();
			channelSelectCombo.addActionListener(this);
			break;
		case "channelselected":
			// Order matters: saveChannelSettings writes the fields to the device's last index, the
			// channel shown until now, and only then does showChannelSettings move the last index
			// to the new pick and load its values. Swapped, the edits made to the old channel
			// would be lost.
			saveChannelSettings();
			showChannelSettings();
			break;
		case "up1":
			// Moves the row at the list's selected index; the new order reaches the device only
			// when saveChannelSettings next copies the list to the channel.
			sensorList.moveUp(sensorList.getSelectedIndex());
			break;
		case "down1":
			sensorList.moveDown(sensorList.getSelectedIndex());
			break;
		}
	}

	/**
	 * Writes the values of the GUI to the device.
	 */
	@Override
	public final void reset() {
		// nothing to write without a device
		if (device != null) {
			// The 32 channel boxes go straight into the matrix by index.
			for (int i = 0; i < channelChecks.length; i++) {
				device.setChannelMatrix(i, channelChecks[i].isSelected());
			}
			// The index is stored as is, so the three daylight-saving entries map to 0, 1 and 2.
			device.setDaylightSaving(daylightSavingCombo.getSelectedIndex());
			if (systemTimeCheck.isSelected()) {
				// With real time selected only the flag is written; the manual date and time
				// values already on the device are left as they are.
				device.setRealTime(true);
			} else {
				device.setRealTime(false);
				// Hour, minute and year pass their indexes unchanged; day and month add one
				// because their first item is 1. Example: day "15" (index 14) and the third month
				// (index 2) write day 15 and month 3.
				device.setHour(hourCombo.getSelectedIndex());
				device.setMinute(minuteCombo.getSelectedIndex());
				device.setDay(dayCombo.getSelectedIndex() + 1);
				device.setMonth(monthCombo.getSelectedIndex() + 1);
				device.setYear(yearCombo.getSelectedIndex());
			}
			try {
				// The three keys are parsed in order inside one try. An empty or non-numeric key
				// throws, the keys after it are not written, the keys before it stay written, and
				// the empty catch shows nothing to the user.
				device.setOrgByte(Integer.parseInt(firmwareKey1Field.getText()));
				device.setSensorType(Integer.parseInt(firmwareKey2Field.getText()));
				device.setChannel(Integer.parseInt(firmwareKey3Field.getText()));
			} catch (Exception ex) {

			}
			// Packs each timer's days into a mask, Monday 1 up to Sunday 64. Example: Monday,
			// Wednesday and Friday give 1 + 4 + 16 = 21, which save decodes back through bits 0, 2
			// and 4.
			for (int i = 0; i < mondayChecks.length; i++) {
				int weekdays = 0;
				if (mondayChecks[i].isSelected()) {
					weekdays++;
				}
				if (tuesdayChecks[i].isSelected()) {
					weekdays += 2;
				}
				if (wednesdayChecks[i].isSelected()) {
					weekdays += 4;
				}
				if (thursdayChecks[i].isSelected()) {
					weekdays += 8;
				}
				if (fridayChecks[i].isSelected()) {
					weekdays += 16;
				}
				if (saturdayChecks[i].isSelected()) {
					weekdays += 32;
				}
				if (sundayChecks[i].isSelected()) {
					weekdays += 64;
				}
				device.setCtWeekday(i, weekdays);
				// Timer hour and minute indexes equal the values because their items start at 0.
				device.setCtHour(i, timerHourCombos[i].getSelectedIndex());
				device.setCtMinute(i, timerMinuteCombos[i].getSelectedIndex());
			}
			// writes the values of the current channel
			saveChannelSettings();
		}
	}

	// saves channel settings of the currently selected channel
	private void saveChannelSettings() {
		// Writes the third tab's fields to the channel stored as the device's last index, which is
		// the one showChannelSettings loaded most recently; does nothing without a device.
		if (device != null) {
			// Read once so every setter below targets the same channel.
			int lastIndex = device.getLastIndex();
			// heating and cooling and settings
			if (heatingCheck.isSelected() && coolingCheck.isSelected()) {
				// Both boxes give 2, cooling alone gives 1, and heating alone or neither gives 0.
				device.setHcSettings(lastIndex, 2);
			} else if (coolingCheck.isSelected()) {
				device.setHcSettings(lastIndex, 1);
			} else {
				device.setHcSettings(lastIndex, 0);
			}
			device.setInvertCO(lastIndex, invertChangeOverCheck.isSelected());
			if (typeCombo.getSelectedIndex() == 0) {
				device.setPulse(lastIndex, false);
			} else {
				device.setPulse(lastIndex, true);
			}
			// Base SetPoint. In the textfield the value is shown in Centigrade,
			// the device stores tenths of a degree above 10°C
			double c = Double.parseDouble(baseSetpointField.getText());
			// Math.round picks the nearest step: 21.5 gives (21.5 - 10) * 10 = 115, and
			// showChannelSettings turns 115 back into 21.5. Empty text makes parseDouble throw
			// NumberFormatException.
			device.setBaseSP(lastIndex, (int) Math.round((c - 10) * 10));
			if (!setpointOffsetField.getText().isEmpty()) {
				// Only written when the field has text; an empty field leaves the device's offset
				// unchanged.
				device.setOffset(lastIndex, Integer.parseInt(setpointOffsetField.getText()));
			}
			// freeze protection
			device.setFreezeProtection(lastIndex, Integer.parseInt(freezeProtField.getText()));
			device.setNightSetback(lastIndex, Integer.parseInt(nightSetbackField.getText()));
			c = Double.parseDouble(changeOverField.getText());
			// Half steps: 20.5 becomes 41. The cast truncates, so a value off the half-step grid
			// drops to the step below, for example 20.7 gives 41.
			device.setChangeover(lastIndex, (int) (c * 2));
			device.setUpperAlarmValue(lastIndex, Integer.parseInt(upperActuatingField.getText()));
			device.setLowerAlarmValue(lastIndex, Integer.parseInt(lowerActuatingField.getText()));
			device.setParty(lastIndex, partyCombo.getSelectedIndex());
			if (sensorFailureCombo.getSelectedIndex() == 0) {
				// Index 0 stores 0xff; any other index k stores k minus 1, the number that entry
				// shows.
				device.setSensorFailure(lastIndex, 0xff);
			} else {
				device.setSensorFailure(lastIndex, sensorFailureCombo.getSelectedIndex() - 1);

			}
			device.setSendInterval(lastIndex, intervalCombo.getSelectedIndex());
			c = Double.parseDouble(pGainField.getText());
			// Stored in tenths by truncation: 2.5 gives 25, and showChannelSettings divides by ten
			// to show 2.5 again.
			device.setAlarmPoint(lastIndex, (int) (c * 10));
			device.setAlarmIndicator(lastIndex, Integer.parseInt(iGainField.getText()));
			// Packs the eight index boxes into one byte, box 1 as 1 up to box 8 as 128. Example:
			// boxes 1 and 8 give 1 + 128 = 129.
			int indexNumber = 0;
			if (indexChecks[0].isSelected()) {
				indexNumber++;
			}
			if (indexChecks[1].isSelected()) {
				indexNumber += 2;
			}
			if (indexChecks[2].isSelected()) {
				indexNumber += 4;
			}
			if (indexChecks[3].isSelected()) {
				indexNumber += 8;
			}
			if (indexChecks[4].isSelected()) {
				indexNumber += 16;
			}
			if (indexChecks[5].isSelected()) {
				indexNumber += 32;
			}
			if (indexChecks[6].isSelected()) {
				indexNumber += 64;
			}
			if (indexChecks[7].isSelected()) {
				indexNumber += 128;
			}
			device.setCtIndex(lastIndex, indexNumber);
			// The sensors now in the list replace those the device holds for this channel, so
			// reordering with the up and down buttons is kept only once this runs.
			device.replaceDevicesOnChannel(sensorList.getSensors(), lastIndex);
		}
	}

	/**
	 * Shows the values of the device in the GUI.
	 */
	@Override
	public final void save() {
		// Detached while the controls are refilled, so the combo rebuild in refreshChannelList
		// does not run the "channelselected" case and write half-updated fields into the device;
		// it is attached again as the last step.
		channelSelectCombo.removeActionListener(this);
		// An ID of -1 is treated as no device ID: the sensor list stops accepting drops and the
		// learn, ident and move buttons are disabled, though the allowed sensor types are still
		// taken from the device's profiles.
		if (device.getEnoceanID() != -1L) {
			sensorScrollPane.setEnabled(true);
			sensorList.setDropEnabled(true);
			sensorList.setAllowedTypes(device.getProfiles());
			upButton.setEnabled(true);
			downButton.setEnabled(true);
			learnButton.setEnabled(true);
			identButton.setEnabled(true);
			identValueField.setEnabled(true);
			// Replacing the document clears the field, so the default text "3" is set after it.
			identValueField.setDocument(new LimitedNumberDocument(3, 0xff, 0));
			identValueField.setText("3");
		} else {
			sensorScrollPane.setEnabled(false);
			sensorList.setDropEnabled(false);
			sensorList.setAllowedTypes(device.getProfiles());
			upButton.setEnabled(false);
			downButton.setEnabled(false);
			learnButton.setEnabled(false);
			identButton.setEnabled(false);
		}
		// firmware keys, padded to three digits
		String xxx = Integer.toString(device.getOrgByte());
		// Pads with leading zeros to three characters: 7 becomes "007", while a longer value stays
		// as it is.
		while (xxx.length() < 3) {
			xxx = "0" + xxx;
		}
		firmwareKey1Field.setText(xxx);
		xxx = Integer.toString(device.getSensorType());
		while (xxx.length() < 3) {
			xxx = "0" + xxx;
		}
		firmwareKey2Field.setText(xxx);
		xxx = Integer.toString(device.getChannel());
		while (xxx.length() < 3) {
			xxx = "0" + xxx;
		}
		firmwareKey3Field.setText(xxx);
		// Each matrix entry i sets box i; if the matrix were shorter than 32, the boxes past its
		// end would keep their previous state.
		for (int i = 0; i < device.getChannelMatrix().length; i++) {
			if (device.getChannelMatrix()[i]) {
				channelChecks[i].setSelected(true);
			} else {
				channelChecks[i].setSelected(false);
			}
		}
		// The stored value selects the entry directly; setSelectedIndex throws
		// IllegalArgumentException for any value outside 0 to 2.
		daylightSavingCombo.setSelectedIndex(device.getDaylightSaving());
		// date/time
		if (device.isRealTime()) {
			// Same enabling rule as the "systime" case in actionPerformed; the combos are still
			// filled below, so unchecking the box later shows the device's stored time.
			systemTimeCheck.setSelected(true);
			hourCombo.setEnabled(false);
			minuteCombo.setEnabled(false);
			yearCombo.setEnabled(false);
			dayCombo.setEnabled(false);
			monthCombo.setEnabled(false);
			yearCombo.setEnabled(false);
		} else {
			hourCombo.setEnabled(true);
			minuteCombo.setEnabled(true);
			yearCombo.setEnabled(true);
			dayCombo.setEnabled(true);
			monthCombo.setEnabled(true);
			yearCombo.setEnabled(true);
			systemTimeCheck.setSelected(false);
		}
		hourCombo.setSelectedIndex(device.getHour());
		minuteCombo.setSelectedIndex(device.getMinute());
		// Day and month subtract one to match their combos, whose first item is 1; a stored 0
		// gives -1, which clears the selection.
		dayCombo.setSelectedIndex(device.getDay() - 1);
		monthCombo.setSelectedIndex(device.getMonth() - 1);
		yearCombo.setSelectedIndex(device.getYear());
		// Runs over the device's timer array and decodes each weekday mask with
		// CodecUtils.isBitSet, the reverse of the packing in reset; the panel has eight timers for
		// it to fill.
		for (int i = 0; i < device.getCtWeekday().length; i++) {
			// monday is LSB, sunday MSB
			int weekdayValue = device.getCtWeekday()[i];
			if (CodecUtils.isBitSet(weekdayValue, 0)) {
				mondayChecks[i].setSelected(true);
			} else {
				mondayChecks[i].setSelected(false);
			}
			if (CodecUtils.isBitSet(weekdayValue, 1)) {
				tuesdayChecks[i].setSelected(true);
			} else {
				tuesdayChecks[i].setSelected(false);
			}
			if (CodecUtils.isBitSet(weekdayValue, 2)) {
				wednesdayChecks[i].setSelected(true);
			} else {
				wednesdayChecks[i].setSelected(false);
			}
			if (CodecUtils.isBitSet(weekdayValue, 3)) {
				thursdayChecks[i].setSelected(true);
			} else {
				thursdayChecks[i].setSelected(false);
			}
			if (CodecUtils.isBitSet(weekdayValue, 4)) {
				fridayChecks[i].setSelected(true);
			} else {
				fridayChecks[i].setSelected(false);
			}
			if (CodecUtils.isBitSet(weekdayValue, 5)) {
				saturdayChecks[i].setSelected(true);
			} else {
				saturdayChecks[i].setSelected(false);
			}
			if (CodecUtils.isBitSet(weekdayValue, 6)) {
				sundayChecks[i].setSelected(true);
			} else {
				sundayChecks[i].setSelected(false);
			}
			// The stored hour and minute become combo indexes directly.
			timerHourCombos[i].setSelectedIndex(device.getCtHour()[i]);
			timerMinuteCombos[i].setSelectedIndex(device.getCtMinute()[i]);
		}
		firmwareVersionField.setText(device.getVersionString());
		// After the rebuild the combo selects its first entry, so showChannelSettings loads the
		// first enabled channel.
		refreshChannelList();
		showChannelSettings();
		channelSelectCombo.addActionListener(this);
	}

	/**
	 * Loads one channel's settings from the device into the third tab and records that channel as
	 * the device's last index, which saveChannelSettings later writes to.
	 */
	private void showChannelSettings() {
		// calculate the channel number
		int channel = channelSelectCombo.getSelectedIndex();
		// The combo lists only enabled channels, so its index becomes a matrix index by skipping
		// disabled entries, and the bound grows with each skip. Example: entries 0 and 2 off, 1
		// and 3 on, combo index 1: i=0 off gives 2, i=1 on, i=2 off gives 3, i=3 on, so channel 3,
		// the fourth, is shown.
		for (int i = 0; i <= channel; i++) {
			if (!device.getChannelMatrix()[i]) {
				channel++;
			}
		}
		// An empty combo gives index -1, which the loop leaves unchanged, so channel 0 is used.
		if (channel < 0) {
			channel = 0;
		}
		device.setLastIndex(channel);
		// Values other than 0, 1 and 2 leave both boxes as they were.
		switch (device.getHcSettings()[channel]) {
		case 0:
			heatingCheck.setSelected(true);
			coolingCheck.setSelected(false);
			break;
		case 1:
			heatingCheck.setSelected(false);
			coolingCheck.setSelected(true);
			break;
		case 2:
			heatingCheck.setSelected(true);
			coolingCheck.setSelected(true);
			break;
		}
		invertChangeOverCheck.setSelected(device.getInvertCO()[channel]);
		if (device.getPulse()[channel]) {
			typeCombo.setSelectedIndex(1);
		} else {
			typeCombo.setSelectedIndex(0);
		}
		// setpoint is stored in tenths of a degree above 10°C
		double c = device.getBaseSP()[channel] / 10.0d + 10.0d;
		// baseSetpoint
		baseSetpointField.setText("" + c);
		// Offset, freeze protection and night setback are shown unscaled.
		setpointOffsetField.setText("" + device.getOffset()[channel]);
		freezeProtField.setText("" + device.getFreezeProtection()[channel]);
		nightSetbackField.setText("" + device.getNightSetback()[channel]);
		// Half steps: a stored 41 shows as 20.5.
		c = device.getChangeover()[channel] / 2.0d;
		// changeOver
		changeOverField.setText("" + c);
		upperActuatingField.setText("" + device.getUpperAlarmValue()[channel]);
		lowerActuatingField.setText("" + device.getLowerAlarmValue()[channel]);
		// The stored index selects the entry directly; setSelectedIndex throws
		// IllegalArgumentException for a value past the seven entries.
		partyCombo.setSelectedIndex(device.getParty()[channel]);
		// sensor failure
		if (device.getSensorFailure()[channel] == 0xff) {
			// 0xff selects the first entry; any other value v selects entry v + 1, which reads v.
			sensorFailureCombo.setSelectedIndex(0);
		} else {
			sensorFailureCombo.setSelectedIndex(device.getSensorFailure()[channel] + 1);

		}
		intervalCombo.setSelectedIndex(device.getSendInterval()[channel]);
		// Tenths back to a decimal: 25 shows as 2.5.
		c = device.getAlarmPoint()[channel] / 10.0d;
		// pGain
		pGainField.setText("" + c);
		// iGain
		iGainField.setText("" + device.getAlarmIndicator()[channel]);
		// Bit i of the index byte selects box i+1, so 129 ticks boxes 1 and 8.
		int indexNumber = device.getCtIndex()[channel];
		for (int i = 0; i < 8; i++) {
			if (CodecUtils.isBitSet(indexNumber, i)) {
				indexChecks[i].setSelected(true);
			} else {
				indexChecks[i].setSelected(false);
			}
		}
		device.getDevicesOnChannel(channel);
		// The list is replaced with this channel's sensors, so changes to the previous channel's
		// list are lost unless saveChannelSettings ran first.
		sensorList.setSensors(device.getDevicesOnChannel(channel));
	}

	/**
	 * Only the four fields registered in the constructor reach this method. Each branch rewrites
	 * the text at most once and returns; nothing reaches the device until saveChannelSettings
	 * runs.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		if (e.getSource() == baseSetpointField) {
			// checking base Setpoint against minimum allowed value 15
			double c = baseSetpointField.getText().isEmpty() ? 0 : Double.parseDouble(baseSetpointField.getText());
			// Empty text counts as 0 and becomes 15.0; a whole number such as 22 gets ".0" added
			// to read 22.0. The minimum check comes first, so 12 becomes 15.0 rather than 12.0.
			if (c < 15) {
				baseSetpointField.setText("15.0");
				return;
			}
			if (baseSetpointField.getText().indexOf(".") == -1) {
				baseSetpointField.setText(baseSetpointField.getText() + ".0");
				return;
			}
		} else if (e.getSource() == freezeProtField) {
			// Empty text counts as 0; anything below 5 is replaced by 5.
			int i = freezeProtField.getText().isEmpty() ? 0 : Integer.parseInt(freezeProtField.getText());
			if (i < 5) {
				freezeProtField.setText("5");
				return;
			}
		} else if (e.getSource() == pGainField) {
			double value = pGainField.getText().isEmpty() ? 0 : Double.parseDouble(pGainField.getText());
			// Empty text or anything under 0.1 becomes 0.1; a whole number such as 3 becomes 3.0.
			if (value < 0.1d) {
				pGainField.setText("0.1");
				return;
			}
			if (pGainField.getText().indexOf(".") == -1) {
				pGainField.setText(pGainField.getText() + ".0");
				return;
			}
		} else if (e.getSource() == iGainField) {
			// The empty check runs first, so parseInt never sees empty text; empty, 0 or negative
			// input becomes 1.
			if (iGainField.getText().isEmpty() || Integer.parseInt(iGainField.getText()) <= 0) {
				iGainField.setText("1");
				return;
			}
		}
	}

	@Override
	public void focusGained(FocusEvent arg0) {
	}

	/**
	 * In this class we only care to enable/disable live updates.
	 */
	@Override
	public final void setEditable2(boolean edit) {
		// Without a bound device the call has no effect.
		if (device != null) {
			device.setLiveUpdate(edit);
		}
	}

	/**
	 * Unbinds the device and reloads the language strings. Because device is static, this unbinds
	 * it for every instance, and save must not run again until setValue2 binds a new one.
	 */
	@Override
	public final void load() {
		device = null;
		language = AirConfig.getLanguage();
	}

	/**
	 * Does nothing.
	 */
	@Override
	public final void close() {
	}

	/**
	 * Always reports a change, whatever the controls hold.
	 */
	@Override
	public final boolean isModified() {
		return true;
	}


}
