/*
 * Builds a four-tab Swing view of an MD10 or MD15 drive and moves values between its widgets and
 * an MD15Device in both directions. setValue2 optionally calls reset, which reads the spinners and
 * check boxes on the send tab and writes them into the device's setters. It then stores the new
 * device and calls save, which reads the device's getters into the read-only fields and the send
 * controls. save picks the mode from the device's type code and then shows, hides and moves panels
 * to match. The device, the language table and the mode field are shared by these methods.
 * actionPerformed only toggles which send controls are enabled, and for three of its commands it
 * reloads them from the device.
 */
package com.lanveza.gui.device;

import com.lanveza.gui.AirConfig;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.enocean.devices.MD15Device;
import com.lanveza.util.CodecUtils;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Implements TabbedWindow so the tab pane and the setValue2, reset, save and load cycle can be
 * driven from outside, and ActionListener so the five "previous value" check boxes on the send tab
 * can switch their paired controls on and off.
 */
public class Md15ConfigPanel
implements TabbedWindow, ActionListener{
	
	/**
	 * The only component handed out through getTabbedPane; the constructor adds all four tabs to
	 * it.
	 */
	private JTabbedPane tabPane;
	/**
	 * Static, so every label lookup goes through one shared table. load fetches it again, but only
	 * the texts that save sets later (distance units, voltage labels, lead time) pick up the new
	 * table; labels built in the constructor keep their old text.
	 */
	public static Properties language = AirConfig.getLanguage();
	/**
	 * Static, so every instance of this panel reads and writes the same device. It stays null
	 * until setValue2 runs, and reset, save and setEditable2 do nothing while it is null. The p2,
	 * p3 and p4 actions read it directly.
	 */
	public static MD15Device device = null;
	
	private JPanel devicePanel;
	private JPanel counterPanel;
	private JPanel specialPanel;
	private JPanel sendPanel;
	private JPanel deviceTypePanel;
	private JLabel operationLabel;
	private JLabel dolphinLabel;
	private JLabel atmegaLabel;
	private JLabel masterIdLabel;
	/**
	 * These three radios, together with eepRadio, form causeGroup. save selects one of them from
	 * the low nibble of the type code: 0 selects notLearned, 1 perfectPair and 2 eep.
	 */
	private JRadioButton notLearnedRadio;
	private JRadioButton perfectPairRadio;
	private JRadioButton eepRadio;
	private JTextField dolphinField;
	private JTextField atmegaField;
	private JTextField masterIdField;
	/**
	 * md10Radio and md15Radio share one ButtonGroup, and only save sets them, from the high nibble
	 * of the type code.
	 */
	private JRadioButton md10Radio;
	private JRadioButton md15Radio;
	private JTextField tempField;
	private JTextField positionField;
	private JTextField voltageField;
	private JPanel timeslotPanel;
	private JPanel distancePanel;
	private JLabel distCounterLabel;
	private JTextField distCounterField;
	private JTextField distBcField;
	private JTextField flywheelSetField;
	private JTextField flywheelActField;
	private JTextField messageCounterField;
	private JTextField resyncCounterField;
	private JTextField batteryVoltageField;
	private JTextField batChangeField;
	private JTextField voltage1Field;
	private JTextField voltage2Field;
	private JTextField leadTimeField;
	private JTextField liftField;
	private JTextField liftToGasketField;
	private JTextField tnField;
	private JTextField xpField;
	/**
	 * The transmit interval in seconds. The model's step of 6 matches the factor reset divides by
	 * and save multiplies by.
	 */
	public JSpinner transmitSpinner;
	private JSpinner tnSpinner;
	private JSpinner xpSpinner;
	private JSpinner drivesSpinner;
	/**
	 * When this is selected, reset leaves the device's time basis untouched. save selects it when
	 * the device reports a time basis of 0.
	 */
	public JCheckBox previousTransmitBox;
	private JCheckBox previousConfigBox;
	private JCheckBox delayBox;
	private JCheckBox learnBox;
	private JCheckBox valveBox;
	private JCheckBox sendBox;
	private JCheckBox leadBox;
	private JCheckBox windowBox;
	private JCheckBox tnCheckBox;
	private JCheckBox xpCheckBox;
	private JCheckBox drivesNoneBox;
	private JCheckBox timeslotWindowBox;
	private JCheckBox blockageBox;
	private JCheckBox activeBox;
	private JCheckBox serviceBox;
	private JCheckBox delayConfigBox;
	private JCheckBox learnConfigBox;
	private JCheckBox valveConfigBox;
	private JCheckBox leadConfigBox;
	private JCheckBox sendConfigBox;
	private JCheckBox failureBox;
	private JCheckBox batteryBox;
	private JCheckBox windowConfigBox;
    /**
     * "#.##" prints at most two fraction digits and drops trailing zeros, so 20.0784 prints as
     * "20.08" and 40.0 as "40". Only the temperature field uses this format.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
	private JPanel deviceConfigPanel;
	private JPanel flywheelPanel;
	private JPanel batteryPanel;
	private JPanel messagePanel;
	private JPanel md10Panel;
	private JPanel md15Panel;
	public JPanel transmitPanel;
	private JPanel tnXpPanel;
	private JPanel drivesPanel;
	private JPanel statusPanel;
	private JLabel distBcLabel;
	/**
	 * Holds the editable counterparts of the config display boxes on the device tab. reset packs
	 * their states into the config byte.
	 */
	private JPanel	sendDeviceConfigPanel;
	private JLabel scheduledDriveLabel;
	/**
	 * A display-only mirror of checksum bit 0. Its editable twin on the send tab is
	 * configSendSendBox.
	 */
	private JCheckBox configSendBox;
	private JTextField signalDbField;
	/**
	 * The editable box for config bit 0. reset sets bit 0 of the config byte when this box is
	 * selected.
	 */
	private JCheckBox configSendSendBox;
	private JTextField lastMessageField;
	private JLabel distanceLabel1;
	private JLabel distanceLabel2;
	private JLabel flywheelSecLabel1;
	private JLabel flywheelSecLabel2;
	private JLabel voltLabel1;
	private JLabel voltLabel2;
	private JLabel voltLabel3;
	// 0 = MD15, 1 = MD10
	private int mode = 0;
	private JLabel voltage1Label;
	private JLabel voltage2Label;
	private JLabel lastMessageLabel;
	private JPanel signalStrengthPanel;
	public JLabel transmitSecondsLabel;
	private JLabel md15TypeLabel;
	/**
	 * These three radios select the MD15 variant: save picks FTL for a high nibble of 2, CFL for 3
	 * and KBL for 4. In MD10 mode save hides them.
	 */
	private JRadioButton ftlRadio;
	private JRadioButton cflRadio;
	private JRadioButton kblRadio;
	/**
	 * Filled by save from getStatusF; the label beside the field shows the value in percent.
	 */
	private JTextField emergencyPosField;
	private JTextField slaveNrField;

	/**
	 * Creates every widget with null layouts and fixed bounds, and reads no device data. All
	 * fields stay blank and both mode panels stay visible until save runs for the first time.
	 */
	public Md15ConfigPanel() {
		tabPane = new JTabbedPane(JTabbedPane.TOP);
		// The inner panels are 425 wide so that they fit inside this 430-wide pane; if the pane is
		// resized, the child bounds must be changed by hand.
		tabPane.setBounds(5, 5, 430, 627);
		
		// ---------------------------------------- Panel DevicePane
		
		devicePanel = new JPanel();
		// With a null layout, each child needs its own setBounds call, or it has zero size and
		// does not appear.
		devicePanel.setLayout(null);

		// Tabs appear in the order they are added: device, counter, special, then send.
		tabPane.addTab(language.getProperty("KP_MD15Pane.DevicePane.Titel"), null, devicePanel, null);

		timeslotPanel = new JPanel();
		timeslotPanel.setLayout(null);
		timeslotPanel.setToolTipText(null);
		timeslotPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.Titel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// The device tab stacks its panels in this vertical order: type (y 5), status (196),
		// timeslot (327) and device config (453). Moving one panel means shifting the others to
		// avoid overlap.
		timeslotPanel.setBounds(0, 327, 425, 115);
		devicePanel.add(timeslotPanel);

		timeslotWindowBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_window"));
		timeslotWindowBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_window.Tooltip"));
		// strip the mouse listeners so the box only displays the device state
		MouseListener[] oldListenerList = timeslotWindowBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList.length; i++) {
			timeslotWindowBox.removeMouseListener(oldListenerList[i]);
		}
		// Making the box non-focusable also shuts out toggling from the keyboard, which removing
		// the mouse listeners alone would not do. The same pair of steps is repeated for each
		// display-only box below.
		timeslotWindowBox.setFocusable(false);
		timeslotWindowBox.setBounds(20, 25, 190, 23);
		timeslotPanel.add(timeslotWindowBox);

		// Shown by save from status bit 5; it uses the same listener removal as the window box.
		activeBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_active"));
		activeBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_active.Tooltip"));
		MouseListener[] oldListenerList2 = activeBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList2.length; i++) {
			activeBox.removeMouseListener(oldListenerList2[i]);
		}
		activeBox.setFocusable(false);
		activeBox.setBounds(20, 79, 190, 23);
		timeslotPanel.add(activeBox);

		// Mirrors status bit 0. save hides it in MD10 mode.
		blockageBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_blockage"));
		blockageBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_blockage.Tooltip"));
		MouseListener[] oldListenerList3 = blockageBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList3.length; i++) {
			blockageBox.removeMouseListener(oldListenerList3[i]);
		}
		blockageBox.setFocusable(false);
		blockageBox.setBounds(20, 53, 190, 23);
		timeslotPanel.add(blockageBox);

		// Mirrors status bit 7.
		serviceBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_service"));
		serviceBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_service.Tooltip"));
		MouseListener[] oldListenerList4 = serviceBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList4.length; i++) {
			serviceBox.removeMouseListener(oldListenerList4[i]);
		}
		serviceBox.setFocusable(false);
		serviceBox.setBounds(220, 79, 190, 23);
		timeslotPanel.add(serviceBox);

		// Mirrors status bit 2.
		failureBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_failure"));
		failureBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_failure.Tooltip"));
		MouseListener[] oldListenerList5 = failureBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList5.length; i++) {
			failureBox.removeMouseListener(oldListenerList5[i]);
		}
		failureBox.setFocusable(false);
		failureBox.setBounds(220, 27, 190, 23);
		timeslotPanel.add(failureBox);

		// Shows the inverse of status bit 4; save selects it when that bit is clear.
		batteryBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_battery"));
		batteryBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.TimeslotPane.cb_battery.Tooltip"));
		MouseListener[] oldListenerList6 = batteryBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList6.length; i++) {
			batteryBox.removeMouseListener(oldListenerList6[i]);
		}
		batteryBox.setFocusable(false);
		batteryBox.setBounds(220, 53, 190, 23);
		timeslotPanel.add(batteryBox);
		
		
		deviceConfigPanel = new JPanel();
		deviceConfigPanel.setLayout(null);
		deviceConfigPanel.setToolTipText(null);
		deviceConfigPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.Titel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// The display-only copy of the device's current config flags. save sets these boxes from
		// checksum bits: delay 6, learn 5, valve 4, send 3, window 2, lead 1 and config-send 0.
		deviceConfigPanel.setBounds(0, 453, 425, 135);
		devicePanel.add(deviceConfigPanel);

		delayConfigBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_delay"));
		delayConfigBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_delay.Tooltip"));
		MouseListener[] oldListenerList7 = delayConfigBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList7.length; i++) {
			delayConfigBox.removeMouseListener(oldListenerList7[i]);
		}
		delayConfigBox.setFocusable(false);
		delayConfigBox.setBounds(20, 25, 190, 23);
		deviceConfigPanel.add(delayConfigBox);

		learnConfigBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_learn"));
		// The smaller font and the disabled state make this box greyed out even when save selects
		// it.
		learnConfigBox.setFont(new Font("Tahoma", Font.PLAIN, 10));
		learnConfigBox.setEnabled(false);
		learnConfigBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_learn.Tooltip"));
		MouseListener[] oldListenerList8 = learnConfigBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList8.length; i++) {
			learnConfigBox.removeMouseListener(oldListenerList8[i]);
		}
		learnConfigBox.setFocusable(false);
		learnConfigBox.setBounds(20, 51, 204, 23);
		deviceConfigPanel.add(learnConfigBox);

		// Mirrors checksum bit 1. It is visible only in MD10 mode.
		leadConfigBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_lead"));
		leadConfigBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_lead.Tooltip"));
		MouseListener[] oldListenerList9 = leadConfigBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList9.length; i++) {
			leadConfigBox.removeMouseListener(oldListenerList9[i]);
		}
		leadConfigBox.setFocusable(false);
		leadConfigBox.setBounds(220, 77, 190, 23);
		deviceConfigPanel.add(leadConfigBox);

		// Mirrors checksum bit 4. It is visible only in MD15 mode.
		valveConfigBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_valve"));
		valveConfigBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_valve.Tooltip"));
		MouseListener[] oldListenerList10 = valveConfigBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList10.length; i++) {
			valveConfigBox.removeMouseListener(oldListenerList10[i]);
		}
		valveConfigBox.setFocusable(false);
		valveConfigBox.setBounds(20, 77, 190, 23);
		deviceConfigPanel.add(valveConfigBox);

		// Mirrors checksum bit 3. It is visible only in MD10 mode.
		sendConfigBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_send"));
		sendConfigBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_send.Tooltip"));
		MouseListener[] oldListenerList11 = sendConfigBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList11.length; i++) {
			sendConfigBox.removeMouseListener(oldListenerList11[i]);
		}
		sendConfigBox.setFocusable(false);
		sendConfigBox.setBounds(220, 25, 190, 23);
		deviceConfigPanel.add(sendConfigBox);

		// Mirrors checksum bit 2. It appears in both modes.
		windowConfigBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_window"));
		windowConfigBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_window.Tooltip"));
		MouseListener[] oldListenerList12 = windowConfigBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList12.length; i++) {
			windowConfigBox.removeMouseListener(oldListenerList12[i]);
		}
		windowConfigBox.setFocusable(false);
		windowConfigBox.setBounds(220, 51, 190, 23);
		deviceConfigPanel.add(windowConfigBox);

		configSendBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_configsend"));
		configSendBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_configsend.Tooltip"));
		MouseListener[] oldListenerList14 = configSendBox.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList14.length; i++) {
			configSendBox.removeMouseListener(oldListenerList14[i]);
		}
		configSendBox.setFocusable(false);
		configSendBox.setBounds(20, 105, 190, 23);
		deviceConfigPanel.add(configSendBox);

		
		// ---------------------------------------- Panel CounterPane

		counterPanel = new JPanel();
		// The counter tab holds only read-only fields, and save fills them.
		counterPanel.setLayout(null);

		tabPane.addTab(language.getProperty("KP_MD15Pane.CounterPane.Title"), null, counterPanel, null);

		// Panels on this tab run down the page: distance at y 5, flywheel at 125, battery at 245
		// and messages at 435, even though the battery panel is built last.
		distancePanel = new JPanel();
		distancePanel.setLayout(null);
		distancePanel.setToolTipText(null);
		distancePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.CounterPane.DistancePane.Titel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		distancePanel.setBounds(0, 5, 425, 110);
		counterPanel.add(distancePanel);

		distCounterLabel = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distCounter"));
		distCounterLabel.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distCounter.Tooltip"));
		distCounterLabel.setBounds(10, 35, 178, 20);
		distancePanel.add(distCounterLabel);

		// Every text field in this class is right-aligned, disabled and not editable, and only
		// save gives it text.
		distCounterField = new JTextField();
		distCounterField.setHorizontalAlignment(SwingConstants.RIGHT);
		distCounterField.setEnabled(false);
		distCounterField.setEditable(false);
		distCounterField.setColumns(10);
		distCounterField.setBounds(210, 35, 100, 20);
		distancePanel.add(distCounterField);


		distBcLabel = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distBC"));
		distBcLabel.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distBC.Tooltip"));
		distBcLabel.setBounds(10, 70, 200, 20);
		distancePanel.add(distBcLabel);
		
		// Shows getEnergyCount, as a plain number.
		distBcField = new JTextField();
		distBcField.setHorizontalAlignment(SwingConstants.RIGHT);
		distBcField.setEnabled(false);
		distBcField.setEditable(false);
		distBcField.setColumns(10);
		distBcField.setBounds(210, 70, 100, 20);
		distancePanel.add(distBcField);
		
		// Both distance unit labels start with the MD15 text; save swaps both to the MD10 key in
		// MD10 mode and back again in MD15 mode.
		distanceLabel1 = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distance.md15"));
		distanceLabel1.setBounds(320, 38, 95, 14);
		distancePanel.add(distanceLabel1);
		
		distanceLabel2 = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distance.md15"));
		distanceLabel2.setBounds(320, 73, 95, 14);
		distancePanel.add(distanceLabel2);
		
		
		flywheelPanel = new JPanel();
		flywheelPanel.setLayout(null);
		flywheelPanel.setToolTipText(null);
		flywheelPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.CounterPane.FlywheelPane.Titel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		flywheelPanel.setBounds(0, 125, 425, 110);
		counterPanel.add(flywheelPanel);

		JLabel lblSetfwtimer = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.FlywheelPane.lbl_SetFWTimer"));
		lblSetfwtimer.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.FlywheelPane.lbl_SetFWTimer.Tooltip"));
		lblSetfwtimer.setBounds(10, 35, 179, 20);
		flywheelPanel.add(lblSetfwtimer);

		// Shows getTimestamp divided by 1000, with the seconds unit beside it.
		flywheelSetField = new JTextField();
		flywheelSetField.setHorizontalAlignment(SwingConstants.RIGHT);
		flywheelSetField.setEnabled(false);
		flywheelSetField.setEditable(false);
		flywheelSetField.setColumns(10);
		flywheelSetField.setBounds(210, 35, 100, 20);
		flywheelPanel.add(flywheelSetField);

		JLabel lblActfwtimer = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.FlywheelPane.lbl_ActFWTimer"));
		lblActfwtimer.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.FlywheelPane.lbl_ActFWTimer.Tooltip"));
		lblActfwtimer.setBounds(10, 70, 179, 20);
		flywheelPanel.add(lblActfwtimer);

		// Shows getRunTime divided by 1000.
		flywheelActField = new JTextField();
		flywheelActField.setHorizontalAlignment(SwingConstants.RIGHT);
		flywheelActField.setEnabled(false);
		flywheelActField.setEditable(false);
		flywheelActField.setColumns(10);
		flywheelActField.setBounds(210, 70, 100, 20);
		flywheelPanel.add(flywheelActField);

		flywheelSecLabel1 = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.FlywheelPane.lbl_Sec"));
		flywheelSecLabel1.setBounds(320, 38, 95, 14);
		flywheelPanel.add(flywheelSecLabel1);
		
		flywheelSecLabel2 = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.FlywheelPane.lbl_Sec"));
		flywheelSecLabel2.setBounds(320, 73, 95, 14);
		flywheelPanel.add(flywheelSecLabel2);
		
		
		messagePanel = new JPanel();
		messagePanel.setLayout(null);
		messagePanel.setToolTipText(null);
		messagePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.CounterPane.MessagePane.Titel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		messagePanel.setBounds(0, 435, 425, 153);
		counterPanel.add(messagePanel);
		
		// This label names the message counter, which save fills from the low nibble of
		// getThresholdB in MD15 mode and from the whole value in MD10 mode.
		JLabel lblErrorcounter = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.MessagePane.lbl_MessageCounter"));
		lblErrorcounter.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.MessagePane.lbl_ErrorCounter.Tooltip"));
		lblErrorcounter.setBounds(10, 35, 164, 20);
		messagePanel.add(lblErrorcounter);
		
		messageCounterField = new JTextField();
		messageCounterField.setHorizontalAlignment(SwingConstants.RIGHT);
		messageCounterField.setEnabled(false);
		messageCounterField.setEditable(false);
		messageCounterField.setColumns(10);
		messageCounterField.setBounds(210, 35, 100, 20);
		messagePanel.add(messageCounterField);
		
		JLabel lblResyncCounter = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.MessagePane.lbl_ResyncCounter"));
		lblResyncCounter.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.MessagePane.lbl_ResyncCounter.Tooltip"));
		lblResyncCounter.setBounds(10, 97, 179, 20);
		messagePanel.add(lblResyncCounter);
		
		// Shows getThresholdC unchanged in both modes.
		resyncCounterField = new JTextField();
		resyncCounterField.setHorizontalAlignment(SwingConstants.RIGHT);
		resyncCounterField.setEnabled(false);
		resyncCounterField.setEditable(false);
		resyncCounterField.setColumns(10);
		resyncCounterField.setBounds(210, 97, 100, 20);
		messagePanel.add(resyncCounterField);
		
		// save fills this from the high nibble of getThresholdB in MD15 mode. In MD10 mode it sets
		// "n/a" and hides both this field and its label.
		lastMessageField = new JTextField();
		lastMessageField.setHorizontalAlignment(SwingConstants.RIGHT);
		lastMessageField.setEnabled(false);
		lastMessageField.setEditable(false);
		lastMessageField.setColumns(10);
		lastMessageField.setBounds(210, 66, 100, 20);
		messagePanel.add(lastMessageField);
		
		lastMessageLabel = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.MessagePane.lbl_LastMessage"));
		lastMessageLabel.setToolTipText(null);
		lastMessageLabel.setBounds(10, 66, 101, 20);
		messagePanel.add(lastMessageLabel);

		
		batteryPanel = new JPanel();
		batteryPanel.setLayout(null);
		batteryPanel.setToolTipText(null);
		batteryPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.Titel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		batteryPanel.setBounds(0, 245, 425, 180);
		counterPanel.add(batteryPanel);

		JLabel lblVoltage = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage"));
		lblVoltage.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage.Tooltip"));
		lblVoltage.setBounds(10, 35, 101, 20);
		batteryPanel.add(lblVoltage);

		// Shows getCounter divided by 1000.0, the same value as the voltage field on the device
		// tab.
		batteryVoltageField = new JTextField();
		batteryVoltageField.setHorizontalAlignment(SwingConstants.RIGHT);
		batteryVoltageField.setEnabled(false);
		batteryVoltageField.setEditable(false);
		batteryVoltageField.setColumns(10);
		batteryVoltageField.setBounds(210, 35, 100, 20);
		batteryPanel.add(batteryVoltageField);
		
		JLabel lblBatchangecount = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_BatChangeCounter"));
		lblBatchangecount.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_BatChangeCounter.Tootltip"));
		lblBatchangecount.setBounds(10, 70, 190, 20);
		batteryPanel.add(lblBatchangecount);

		// Shows getHighTemp as a plain count, so this row has no volt unit label.
		batChangeField = new JTextField();
		batChangeField.setHorizontalAlignment(SwingConstants.RIGHT);
		batChangeField.setEnabled(false);
		batChangeField.setEditable(false);
		batChangeField.setColumns(10);
		batChangeField.setBounds(210, 70, 100, 20);
		batteryPanel.add(batChangeField);

		// save replaces this text and tooltip with the MD10 or MD15 keys depending on the mode;
		// voltage2Label is handled the same way.
		voltage1Label = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage1.md15"));
		voltage1Label.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage1.md15.Tooltip"));
		voltage1Label.setBounds(10, 105, 190, 20);
		batteryPanel.add(voltage1Label);
		
		voltage1Field = new JTextField();
		voltage1Field.setHorizontalAlignment(SwingConstants.RIGHT);
		voltage1Field.setEnabled(false);
		voltage1Field.setEditable(false);
		voltage1Field.setColumns(10);
		voltage1Field.setBounds(210, 105, 100, 20);
		batteryPanel.add(voltage1Field);
		
		voltage2Label = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage2.md15"));
		voltage2Label.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage2.md15.Tooltip"));
		voltage2Label.setBounds(10, 140, 190, 20);
		batteryPanel.add(voltage2Label);
		
		voltage2Field = new JTextField();
		voltage2Field.setHorizontalAlignment(SwingConstants.RIGHT);
		voltage2Field.setEnabled(false);
		voltage2Field.setEditable(false);
		voltage2Field.setColumns(10);
		voltage2Field.setBounds(210, 140, 100, 20);
		batteryPanel.add(voltage2Field);
		
		// The three volt labels sit beside the battery voltage row and the two voltage rows (y 38,
		// 108 and 143); the battery change row at y 73 has none.
		voltLabel1 = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Volt"));
		voltLabel1.setBounds(320, 38, 95, 14);
		batteryPanel.add(voltLabel1);
		
		voltLabel2 = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Volt"));
		voltLabel2.setBounds(320, 108, 95, 14);
		batteryPanel.add(voltLabel2);
		
		voltLabel3 = new JLabel(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Volt"));
		voltLabel3.setBounds(320, 143, 95, 14);
		batteryPanel.add(voltLabel3);
		
		
		

		// ---------------------------------------- Panel SpecialPane

		specialPanel = new JPanel();
		specialPanel.setLayout(null);

		tabPane.addTab(language.getProperty("KP_MD15Pane.SpecialPane.Titel"), null, specialPanel, null);

		// md10Panel and md15Panel share the top of the special tab; save shows exactly one of them
		// and moves the signal panel directly below it.
		md10Panel = new JPanel();
		md10Panel.setLayout(null);
		md10Panel.setToolTipText(null);
		md10Panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.SpecialPane.MD10.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		md10Panel.setBounds(0, 11, 425, 80);
		specialPanel.add(md10Panel);

		JLabel lblLeadtimecounter = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD10.lbl_LeadTimeCounter"));
		lblLeadtimecounter.setToolTipText(language.getProperty("KP_MD15Pane.SpecialPane.MD10.lbl_LeadTimeCounter.Tooltip"));
		lblLeadtimecounter.setBounds(10, 35, 190, 20);
		md10Panel.add(lblLeadtimecounter);

		// Set only in MD10 mode, to the winter or summer text depending on getStatusA.
		leadTimeField = new JTextField();
		leadTimeField.setHorizontalAlignment(SwingConstants.RIGHT);
		leadTimeField.setEnabled(false);
		leadTimeField.setEditable(false);
		leadTimeField.setColumns(10);
		leadTimeField.setBounds(210, 35, 100, 20);
		md10Panel.add(leadTimeField);

		md15Panel = new JPanel();
		md15Panel.setLayout(null);
		md15Panel.setToolTipText(null);
		md15Panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.SpecialPane.MD15.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Starts at y 100; in MD15 mode save moves it up to y 11, into the slot md10Panel uses.
		md15Panel.setBounds(0, 100, 425, 176);
		specialPanel.add(md15Panel);

		JLabel lblLift = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Lift"));
		lblLift.setToolTipText(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Lift.Tooltip"));
		lblLift.setBounds(10, 35, 101, 20);
		md15Panel.add(lblLift);

		// Shows getStatusB divided by 10.0, so a raw 35 reads 3.5.
		liftField = new JTextField();
		liftField.setHorizontalAlignment(SwingConstants.RIGHT);
		liftField.setEnabled(false);
		liftField.setEditable(false);
		liftField.setColumns(10);
		liftField.setBounds(210, 35, 100, 20);
		md15Panel.add(liftField);

		JLabel lblLiftToGasket = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_LiftToGasket"));
		lblLiftToGasket.setToolTipText(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_LiftToGasket.Tooltip"));
		lblLiftToGasket.setBounds(10, 70, 151, 20);
		md15Panel.add(lblLiftToGasket);

		JLabel lblTn = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Tn"));
		lblTn.setToolTipText(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Tn.Tooltip"));
		lblTn.setBounds(10, 105, 101, 20);
		md15Panel.add(lblTn);
		
		JLabel lblXp = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Xp"));
		lblXp.setToolTipText(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Xp.Tooltip"));
		lblXp.setBounds(10, 140, 101, 20);
		md15Panel.add(lblXp);

		liftToGasketField = new JTextField();
		liftToGasketField.setHorizontalAlignment(SwingConstants.RIGHT);
		liftToGasketField.setEnabled(false);
		liftToGasketField.setEditable(false);
		liftToGasketField.setColumns(10);
		liftToGasketField.setBounds(210, 70, 100, 20);
		md15Panel.add(liftToGasketField);

		// Shows getStatusD as read, the same value save first loads into the Tn spinner on the
		// send tab.
		tnField = new JTextField();
		tnField.setHorizontalAlignment(SwingConstants.RIGHT);
		tnField.setEnabled(false);
		tnField.setEditable(false);
		tnField.setColumns(10);
		tnField.setBounds(210, 105, 100, 20);
		md15Panel.add(tnField);
		
		// Shows getStatusE divided by 10.0, the same scale the Xp spinner uses.
		xpField = new JTextField();
		xpField.setHorizontalAlignment(SwingConstants.RIGHT);
		xpField.setEnabled(false);
		xpField.setEditable(false);
		xpField.setColumns(10);
		xpField.setBounds(210, 140, 100, 20);
		md15Panel.add(xpField);

		JLabel lblMm_3 = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_mm"));
		lblMm_3.setBounds(320, 38, 95, 14);
		md15Panel.add(lblMm_3);
		
		JLabel lblMm_4 = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_mm"));
		lblMm_4.setBounds(320, 73, 95, 14);
		md15Panel.add(lblMm_4);
		
		// The °C unit for the Xp row at y 140; the minutes label just below belongs to the Tn row
		// at y 105.
		JLabel lblMin = new JLabel("°C");
		lblMin.setBounds(320, 143, 95, 14);
		md15Panel.add(lblMin);
		
		JLabel label = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_minutes"));
		label.setBounds(320, 108, 95, 14);
		md15Panel.add(label);
		
		
		
		signalStrengthPanel = new JPanel();
		signalStrengthPanel.setLayout(null);
		signalStrengthPanel.setToolTipText(null);
		signalStrengthPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.SpecialPane.SignalStrength.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// This y of 287 only lasts until the first save; save moves the panel to y 100 in MD10
		// mode and y 196 in MD15 mode.
		signalStrengthPanel.setBounds(0, 287, 425, 72);
		specialPanel.add(signalStrengthPanel);
		
		// save writes the negated getStatusH here, so a raw 70 shows as -70.
		signalDbField = new JTextField();
		signalDbField.setHorizontalAlignment(SwingConstants.RIGHT);
		signalDbField.setEnabled(false);
		signalDbField.setEditable(false);
		signalDbField.setColumns(10);
		signalDbField.setBounds(210, 26, 100, 20);
		signalStrengthPanel.add(signalDbField);
		
		JLabel signalLabel = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_DB"));
		signalLabel.setToolTipText(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_DB.Tooltip"));
		signalLabel.setBounds(10, 26, 101, 20);
		signalStrengthPanel.add(signalLabel);
		
		JLabel lblDb = new JLabel("db");
		lblDb.setBounds(320, 29, 95, 14);
		signalStrengthPanel.add(lblDb);
	
		
		
		
		// Kept only as a local because nothing changes its visibility or position after
		// construction; it stays at y 489 in both modes.
		JPanel advancedPanel = new JPanel();
		advancedPanel.setLayout(null);
		advancedPanel.setToolTipText(null);
		advancedPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.SpecialPane.Adcanced.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		advancedPanel.setBounds(0, 489, 425, 99);
		specialPanel.add(advancedPanel);

		emergencyPosField = new JTextField();
		emergencyPosField.setHorizontalAlignment(SwingConstants.RIGHT);
		emergencyPosField.setEnabled(false);
		emergencyPosField.setEditable(false);
		emergencyPosField.setColumns(10);
		emergencyPosField.setBounds(210, 25, 100, 20);
		advancedPanel.add(emergencyPosField);
		
		JLabel lblSlaveNrField = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.Adcanced.lblSlaveNr"));
		lblSlaveNrField.setToolTipText(null);
		lblSlaveNrField.setBounds(10, 60, 190, 20);
		advancedPanel.add(lblSlaveNrField);

		JLabel lblNewLabel_1 = new JLabel("%");
		lblNewLabel_1.setBounds(320, 28, 95, 14);
		advancedPanel.add(lblNewLabel_1);
		
		// Shows getStatusG unchanged.
		slaveNrField = new JTextField();
		slaveNrField.setHorizontalAlignment(SwingConstants.RIGHT);
		slaveNrField.setEnabled(false);
		slaveNrField.setEditable(false);
		slaveNrField.setColumns(10);
		slaveNrField.setBounds(210, 60, 100, 20);
		advancedPanel.add(slaveNrField);
		
		JLabel lblEmergencyPosition = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.Adcanced.lblEmergencyPos"));
		lblEmergencyPosition.setToolTipText(null);
		lblEmergencyPosition.setBounds(10, 25, 190, 20);
		advancedPanel.add(lblEmergencyPosition);
	
		
		
		// ---------------------------------------- Panel SendPane

		sendPanel = new JPanel();
		// The send tab holds the only editable controls; reset reads them and writes their values
		// into the device.
		sendPanel.setLayout(null);

		tabPane.addTab(language.getProperty("KP_MD15Pane.SendPane.Titel"), null, sendPanel, null);

		sendDeviceConfigPanel = new JPanel();
		sendDeviceConfigPanel.setLayout(null);
		sendDeviceConfigPanel.setToolTipText(null);
		sendDeviceConfigPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.SendPane.DeviceConfig.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// These boxes reuse the language keys of the display boxes on the device tab. reset maps
		// them to the same bit positions save reads them from.
		sendDeviceConfigPanel.setBounds(0, 105, 425, 233);
		sendPanel.add(sendDeviceConfigPanel);

		delayBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_delay"));
		delayBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_delay.Tooltip"));
		delayBox.setBounds(206, 23, 201, 23);
		sendDeviceConfigPanel.add(delayBox);
		
		learnBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_learn"));
		// Starts disabled, but save and the p2 action call setEnabled(true) on it whenever the
		// config boxes are unlocked, so it does not stay disabled.
		learnBox.setEnabled(false);
		learnBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_learn.Tooltip"));
		learnBox.setBounds(206, 48, 201, 23);
		sendDeviceConfigPanel.add(learnBox);
		
		
		// Bit 1 of the config byte. It is visible only in MD10 mode.
		leadBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_lead"));
		leadBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_lead.Tooltip"));
		leadBox.setBounds(206, 150, 213, 23);
		sendDeviceConfigPanel.add(leadBox);
		
		// Bit 4 of the config byte. It is visible only in MD15 mode.
		valveBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_valve"));
		valveBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_valve.Tooltip"));
		valveBox.setBounds(206, 73, 201, 23);
		sendDeviceConfigPanel.add(valveBox);
		
		// Bit 2 of the config byte. It appears in both modes.
		windowBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_window"));
		windowBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_window.Tooltip"));
		windowBox.setBounds(206, 124, 201, 23);
		sendDeviceConfigPanel.add(windowBox);
		
		// Bit 3 of the config byte. It is visible only in MD10 mode.
		sendBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_send"));
		sendBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_send.Tooltip"));
		sendBox.setBounds(206, 98, 201, 23);
		sendDeviceConfigPanel.add(sendBox);
		
		// selecting this shows the device's current flags and locks the config boxes
		previousConfigBox = new JCheckBox(language.getProperty("KP_MD15Pane.SendPane.cb_previous"));
		previousConfigBox.setToolTipText(language.getProperty("KP_MD15Pane.SendPane.cb_previous.Tooltip"));
		// The strings p1 to p5 are the keys actionPerformed switches on. Renaming one here also
		// requires changing its case there.
		previousConfigBox.setActionCommand("p2");
		previousConfigBox.addActionListener(this);
		previousConfigBox.setBounds(10, 203, 330, 23);
		sendDeviceConfigPanel.add(previousConfigBox);
		
		
		// Bit 0 of the config byte. It is the only config box with no opposite toggle in save's
		// mode switch, so it shows in both modes.
		configSendSendBox = new JCheckBox(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_configsend"));
		configSendSendBox.setToolTipText(language.getProperty("KP_MD15Pane.ConfigPane.DeviceConfigPane.cb_configsend.Tooltip"));
		configSendSendBox.setBounds(206, 176, 213, 23);
		sendDeviceConfigPanel.add(configSendSendBox);

		
		
		transmitPanel = new JPanel();
		transmitPanel.setLayout(null);
		transmitPanel.setToolTipText(null);
		transmitPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.SendPane.TransmitPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		transmitPanel.setBounds(0, 11, 425, 85);
		sendPanel.add(transmitPanel);

		JLabel lblTransmittime = new JLabel(language.getProperty("KP_MD15Pane.SendPane.TransmitPane.lbl_TransmitTime"));
		lblTransmittime.setToolTipText(language.getProperty("KP_MD15Pane.SendPane.TransmitPane.lbl_TransmitTime.Tooltip"));
		lblTransmittime.setBounds(10, 23, 187, 20);
		transmitPanel.add(lblTransmittime);

		// The model allows 6 to 600 seconds in steps of 6, which reset turns into a time basis
		// from 1 to 100 (for example, 60 seconds gives 10).
		transmitSpinner = new JSpinner(new SpinnerNumberModel(6, 6, 600, 6));
		transmitSpinner.setBounds(210, 23, 100, 20);
		transmitPanel.add(transmitSpinner);

		// Setting the check box disables the spinner and keeps the previous time basis value
		previousTransmitBox = new JCheckBox(language.getProperty("KP_MD15Pane.SendPane.cb_previous"));
		previousTransmitBox.setToolTipText(language.getProperty("KP_MD15Pane.SendPane.cb_previous.Tooltip"));
		previousTransmitBox.setBounds(206, 53, 209, 23);
		previousTransmitBox.setActionCommand("p1");
		previousTransmitBox.addActionListener(this);
		transmitPanel.add(previousTransmitBox);
		
		transmitSecondsLabel = new JLabel(language.getProperty("KP_MD15Pane.SendPane.TransmitPane.lbl_seconds"));
		transmitSecondsLabel.setBounds(320, 26, 95, 14);
		transmitPanel.add(transmitSecondsLabel);
		

		tnXpPanel = new JPanel();
		tnXpPanel.setLayout(null);
		tnXpPanel.setToolTipText(null);
		tnXpPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.SendPane.TnXpPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		tnXpPanel.setBounds(0, 347, 425, 123);
		sendPanel.add(tnXpPanel);

		JLabel lblTnSend = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Tn"));
		lblTnSend.setToolTipText(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Tn.Tooltip"));
		lblTnSend.setBounds(14, 23, 109, 20);
		tnXpPanel.add(lblTnSend);

		// Tn is capped at 254 so that a real value can never equal 255, the value reset sends when
		// tnCheckBox is selected.
		tnSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 254, 1));
		tnSpinner.setToolTipText(language.getProperty("KP_MD15Pane.SendPane.TnXpPane.tf_tn_Tooltip"));
		tnSpinner.setBounds(14, 50, 100, 20);
		tnXpPanel.add(tnSpinner);

		// Selecting this makes reset send 0xFF for Tn. Its action reloads and locks the spinner.
		tnCheckBox = new JCheckBox(language.getProperty("KP_MD15Pane.SendPane.cb_previous"));
		tnCheckBox.setToolTipText(language.getProperty("KP_MD15Pane.SendPane.cb_previous.Tooltip"));
		tnCheckBox.setActionCommand("p3");
		tnCheckBox.addActionListener(this);
		tnCheckBox.setBounds(10, 80, 198, 23);
		tnXpPanel.add(tnCheckBox);

		// Selecting this makes reset send 0xFF for Xp. Its action reloads and locks the Xp
		// spinner.
		xpCheckBox = new JCheckBox(language.getProperty("KP_MD15Pane.SendPane.cb_previous"));
		xpCheckBox.setToolTipText(language.getProperty("KP_MD15Pane.SendPane.cb_previous.Tooltip"));
		xpCheckBox.setActionCommand("p4");
		xpCheckBox.addActionListener(this);
		xpCheckBox.setBounds(210, 80, 209, 23);
		tnXpPanel.add(xpCheckBox);
		
		// Built with double arguments, so the model holds Double values; reset casts getValue to
		// Double accordingly.
		xpSpinner = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 9.9, 0.1));
		xpSpinner.setToolTipText(language.getProperty("KP_MD15Pane.SendPane.TnXpPane.tf_xp_Tooltip"));
		xpSpinner.setBounds(214, 50, 100, 20);
		tnXpPanel.add(xpSpinner);
		
		JLabel lblXpSend = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Xp"));
		lblXpSend.setToolTipText(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_Xp.Tooltip"));
		lblXpSend.setBounds(218, 23, 109, 20);
		tnXpPanel.add(lblXpSend);
		
		JLabel lblminutes_1 = new JLabel(language.getProperty("KP_MD15Pane.SpecialPane.MD15.lbl_minutes"));
		lblminutes_1.setBounds(124, 53, 80, 14);
		tnXpPanel.add(lblminutes_1);

		JLabel lblKelvin = new JLabel("°C");
		lblKelvin.setBounds(324, 53, 80, 14);
		tnXpPanel.add(lblKelvin);


		drivesPanel = new JPanel();
		drivesPanel.setLayout(null);
		drivesPanel.setToolTipText(null);
		drivesPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.SendPane.DrivesPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		drivesPanel.setBounds(0, 481, 425, 107);
		sendPanel.add(drivesPanel);

		scheduledDriveLabel = new JLabel(language.getProperty("KP_MD15Pane.SendPane.DrivesPane.lbl_ScheduledDriveAmount"));
		scheduledDriveLabel.setToolTipText(language.getProperty("KP_MD15Pane.SendPane.DrivesPane.lbl_ScheduledDriveAmount.Tooltip"));
		scheduledDriveLabel.setBounds(10, 23, 200, 20);
		drivesPanel.add(scheduledDriveLabel);

		// The range is 0 to 15 drives. A value of 0 here is stored the same way as selecting the
		// None box, so save shows both cases with the box selected.
		drivesSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 15, 1));
		drivesSpinner.setBounds(210, 23, 100, 20);
		drivesPanel.add(drivesSpinner);

		// The whole drives panel is visible only in MD10 mode, which save controls.
		drivesNoneBox = new JCheckBox(language.getProperty("KP_MD15Pane.SendPane.DrivesPane.cb_None"));
		drivesNoneBox.setActionCommand("p5");
		drivesNoneBox.addActionListener(this);
		drivesNoneBox.setBounds(206, 53, 180, 23);
		drivesPanel.add(drivesNoneBox);
		
		
		// ---------------------------------------- Panel General Device Configuration
		
		deviceTypePanel = new JPanel();
		deviceTypePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		deviceTypePanel.setLayout(null);
		deviceTypePanel.setBounds(0, 5, 425, 180);
		devicePanel.add(deviceTypePanel);

		// Like the display boxes, this radio has no mouse listeners, so only save changes it;
		// unlike them, it stays focusable.
		md10Radio = new JRadioButton(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.btn_MD10"));
		MouseListener[] oldListenerList1 = md10Radio.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList1.length; i++) {
			md10Radio.removeMouseListener(oldListenerList1[i]);
		}
		md10Radio.setBounds(168, 19, 73, 23);
		deviceTypePanel.add(md10Radio);
		
		md15Radio = new JRadioButton(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.btn_MD15"));
		MouseListener[] oldListenerList13 = md15Radio.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList13.length; i++) {
			md15Radio.removeMouseListener(oldListenerList13[i]);
		}
		md15Radio.setBounds(261, 19, 109, 23);
		deviceTypePanel.add(md15Radio);
		// Because the two radios share a group, save's setSelected on one clears the other, so the
		// display never shows both types.
		ButtonGroup group = new ButtonGroup();
		group.add(md10Radio);
		group.add(md15Radio);

		
		JLabel lblType = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_Type"));
		lblType.setToolTipText(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_Type.Tooltip"));
		lblType.setBounds(10, 20, 101, 20);
		deviceTypePanel.add(lblType);

		operationLabel = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_Operation"));
		operationLabel.setToolTipText(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_Operation.Tooltip"));
		operationLabel.setBounds(10, 51, 101, 20);
		deviceTypePanel.add(operationLabel);

		dolphinLabel = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_Dolphin"));
		dolphinLabel.setToolTipText(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_Dolphin.Tooltip"));
		dolphinLabel.setBounds(10, 82, 150, 20);
		deviceTypePanel.add(dolphinLabel);

		atmegaLabel = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_ATmega"));
		atmegaLabel.setToolTipText(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_ATmega.Tooltip"));
		atmegaLabel.setBounds(10, 113, 150, 20);
		deviceTypePanel.add(atmegaLabel);
		
		masterIdLabel = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_MasterID"));
		masterIdLabel.setToolTipText(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_MasterID.Tooltip"));
		masterIdLabel.setBounds(10, 144, 101, 20);
		deviceTypePanel.add(masterIdLabel);

		// Selected by save when the low nibble of the type code is 0.
		notLearnedRadio = new JRadioButton(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.btn_nlearned"));
		MouseListener[] oldListenerList15 = notLearnedRadio.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList15.length; i++) {
			notLearnedRadio.removeMouseListener(oldListenerList15[i]);
		}
		notLearnedRadio.setBounds(168, 45, 95, 23);
		deviceTypePanel.add(notLearnedRadio);
		
		perfectPairRadio = new JRadioButton(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.btn_PerfectPair"));
		MouseListener[] oldListenerList16 = perfectPairRadio.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList16.length; i++) {
			perfectPairRadio.removeMouseListener(oldListenerList16[i]);
		}
		perfectPairRadio.setBounds(261, 45, 95, 23);
		deviceTypePanel.add(perfectPairRadio);
		
		eepRadio = new JRadioButton(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.btn_EEP"));
		MouseListener[] oldListenerList17 = eepRadio.getListeners(MouseListener.class);
		for (int i = 0; i < oldListenerList17.length; i++) {
			eepRadio.removeMouseListener(oldListenerList17[i]);
		}
		eepRadio.setBounds(355, 45, 64, 23);
		deviceTypePanel.add(eepRadio);

		// Groups the three learn-mode radios so that save's choice of one clears the previous
		// choice.
		ButtonGroup causeGroup = new ButtonGroup();
		causeGroup.add(notLearnedRadio);
		causeGroup.add(perfectPairRadio);
		causeGroup.add(eepRadio);
		
		
		// Shows the hex form of getSupplyTemp, trimmed by save.
		dolphinField = new JTextField();
		dolphinField.setHorizontalAlignment(SwingConstants.RIGHT);
		dolphinField.setEnabled(false);
		dolphinField.setEditable(false);
		dolphinField.setBounds(168, 82, 100, 20);
		deviceTypePanel.add(dolphinField);
		dolphinField.setColumns(10);

		// Shows the hex form of getReturnTemp; save hides it and its label in MD10 mode.
		atmegaField = new JTextField();
		atmegaField.setHorizontalAlignment(SwingConstants.RIGHT);
		atmegaField.setEnabled(false);
		atmegaField.setEditable(false);
		atmegaField.setColumns(10);
		atmegaField.setBounds(168, 113, 100, 20);
		deviceTypePanel.add(atmegaField);
		
		// Shows getDataBytes as hex with a 0x prefix.
		masterIdField = new JTextField();
		masterIdField.setHorizontalAlignment(SwingConstants.RIGHT);
		masterIdField.setEnabled(false);
		masterIdField.setEditable(false);
		masterIdField.setColumns(10);
		masterIdField.setBounds(168, 144, 100, 20);
		deviceTypePanel.add(masterIdField);
		
		// The FTL, CFL and KBL radios keep their mouse listeners, unlike the other radios, so a
		// click changes which one is selected until save selects one again.
		ButtonGroup md15TypeGroup = new ButtonGroup();
		
		ftlRadio = new JRadioButton(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.btn_FTL"));
		ftlRadio.setBounds(359, 100, 60, 23);
		deviceTypePanel.add(ftlRadio);
		
		cflRadio = new JRadioButton(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.btn_CFL"));
		cflRadio.setBounds(359, 120, 60, 23);
		deviceTypePanel.add(cflRadio);
		
		kblRadio = new JRadioButton(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.btn_KBL"));
		kblRadio.setBounds(359, 140, 60, 23);
		deviceTypePanel.add(kblRadio);
		
		md15TypeGroup.add(ftlRadio);
		md15TypeGroup.add(cflRadio);
		md15TypeGroup.add(kblRadio);
		
		// Hidden together with the three variant radios in MD10 mode.
		md15TypeLabel = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.DevicePane.lbl_MD15"));
		md15TypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		md15TypeLabel.setBounds(335, 82, 80, 14);
		deviceTypePanel.add(md15TypeLabel);
		

		
		// ---------------------------------------- Panel General Actual DeviceStatus

		statusPanel = new JPanel();
		statusPanel.setLayout(null);
		statusPanel.setToolTipText(null);
		statusPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.StatusPane.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// The status panel sits between the type panel (ending at y 185) and the timeslot panel
		// (starting at y 327).
		statusPanel.setBounds(0, 196, 425, 120);
		devicePanel.add(statusPanel);

		JLabel lblTemp = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.StatusPane.lbl_Temp"));
		lblTemp.setToolTipText(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.StatusPane.lbl_Temp.Tooltip"));
		lblTemp.setBounds(10, 20, 150, 20);
		statusPanel.add(lblTemp);

		JLabel lblPosition = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.StatusPane.lbl_Position"));
		lblPosition.setToolTipText(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.StatusPane.lbl_Position.Tooltip"));
		lblPosition.setBounds(10, 51, 101, 20);
		statusPanel.add(lblPosition);

		JLabel lblVoltage_1 = new JLabel(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.StatusPane.lbl_Voltage"));
		lblVoltage_1.setToolTipText(language.getProperty("KP_MD15Pane.DevicePane.DeviceConfig.StatusPane.lbl_Voltage.Tooltip"));
		lblVoltage_1.setBounds(10, 82, 150, 20);
		statusPanel.add(lblVoltage_1);

		// Filled by save using the shared decimalFormat.
		tempField = new JTextField();
		tempField.setHorizontalAlignment(SwingConstants.RIGHT);
		tempField.setEnabled(false);
		tempField.setEditable(false);
		tempField.setColumns(10);
		tempField.setBounds(170, 20, 100, 20);
		statusPanel.add(tempField);

		// Shows getFlowRate unchanged, with a % unit beside it.
		positionField = new JTextField();
		positionField.setHorizontalAlignment(SwingConstants.RIGHT);
		positionField.setEnabled(false);
		positionField.setEditable(false);
		positionField.setColumns(10);
		positionField.setBounds(170, 51, 100, 20);
		statusPanel.add(positionField);

		// Shows getCounter divided by 1000.0, with a V unit beside it.
		voltageField = new JTextField();
		voltageField.setHorizontalAlignment(SwingConstants.RIGHT);
		voltageField.setEnabled(false);
		voltageField.setEditable(false);
		voltageField.setColumns(10);
		voltageField.setBounds(170, 82, 100, 20);
		statusPanel.add(voltageField);

		JLabel lblKelvin_2 = new JLabel("°C");
		lblKelvin_2.setBounds(280, 23, 46, 14);
		statusPanel.add(lblKelvin_2);

		JLabel lblNewLabel = new JLabel("%");
		lblNewLabel.setBounds(280, 54, 46, 14);
		statusPanel.add(lblNewLabel);

		JLabel lblVolt = new JLabel("V");
		lblVolt.setBounds(280, 85, 46, 14);
		statusPanel.add(lblVolt);
	}
	
	@Override
	public final JTabbedPane getTabbedPane() {
		return tabPane;
	}

	@Override
	public final void setValue2(Object obj, boolean doReset) {
		if (doReset) {
			// This step must come before the assignment, because reset writes into whatever device
			// is stored at that moment.
			reset();
		}
		// A non-null object of another type throws ClassCastException here. A null passes the
		// cast, and save then does nothing.
		device = (MD15Device)obj;
		save();
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		switch (ev.getActionCommand()) {
			// An incoming "rebuild" command is accepted and does nothing.
			case "rebuild":
				break;
				
			case "p1":
				// Only the enabled state changes; the spinner keeps its value, and reset ignores
				// that value while the box is selected.
				transmitSpinner.setEnabled(!previousTransmitBox.isSelected());
				break;
			case "p2":
				// When selected, the send boxes are overwritten with the device's current checksum
				// bits and then locked, so the screen shows the flags that will be kept.
				if (previousConfigBox.isSelected()) {
					if (CodecUtils.isBitSet(device.getChecksum(), 6)) {
						delayBox.setSelected(true);
					} else {
						delayBox.setSelected(false);
					}
					
					if (CodecUtils.isBitSet(device.getChecksum(), 5)) {
						learnBox.setSelected(true);
					} else {
						learnBox.setSelected(false);
					}
					
					if (CodecUtils.isBitSet(device.getChecksum(), 4)) {
						valveBox.setSelected(true);
					} else {
						valveBox.setSelected(false);
					}
					
					if (CodecUtils.isBitSet(device.getChecksum(), 3)) {
						sendBox.setSelected(true);
					} else {
						sendBox.setSelected(false);
					}
					
					if (CodecUtils.isBitSet(device.getChecksum(), 2)) {
						windowBox.setSelected(true);
					} else {
						windowBox.setSelected(false);
					}
					
					if (CodecUtils.isBitSet(device.getChecksum(), 1)) {
						leadBox.setSelected(true);
					} else {
						leadBox.setSelected(false);
					}
			
					// Locking the boxes also stops reset's bits from mattering, because reset
					// sends a config byte of 0 while previousConfigBox is selected.
					delayBox.setEnabled(false);
					learnBox.setEnabled(false);
					valveBox.setEnabled(false);
					sendBox.setEnabled(false);
					windowBox.setEnabled(false);
					leadBox.setEnabled(false);
					configSendSendBox.setEnabled(false);
				} else {
					// Unchecking unlocks the boxes but leaves their selections as they were, so
					// the device's current flags become the starting point for editing.
					delayBox.setEnabled(true);
					learnBox.setEnabled(true);
					valveBox.setEnabled(true);
					sendBox.setEnabled(true);
					windowBox.setEnabled(true);
					leadBox.setEnabled(true);
					configSendSendBox.setEnabled(true);
				}
				break;
			case "p3":
				// Both checking and unchecking reload the spinner with the measured Tn, so any
				// edit made before the toggle is dropped.
				tnSpinner.setValue(device.getStatusD());
				tnSpinner.setEnabled(!tnCheckBox.isSelected());
				break;
			case "p4":
				// The raw value is in tenths, so a getStatusE of 25 puts 2.5 in the spinner.
				xpSpinner.setValue(device.getStatusE() / 10d);
				xpSpinner.setEnabled(!xpCheckBox.isSelected());
				break;
			case "p5":
				// Only the enabled state changes; reset sends 0 cycles while the box is selected,
				// whatever the spinner holds.
				drivesSpinner.setEnabled(!drivesNoneBox.isSelected());
				break;
		}
	}

	@Override
	public void reset() {
		if (device != null) {
			// invalid spinner text is ignored, the last valid value is used
			try {
				// commitEdit moves typed text into the model, so getValue below sees what the user
				// typed and not the last value committed.
				transmitSpinner.commitEdit();
			} catch (Exception e) {
			}
			try {
				tnSpinner.commitEdit();
			} catch (Exception e) {
			}
			try {
				xpSpinner.commitEdit();
			} catch (Exception e) {
			}
			try {
				drivesSpinner.commitEdit();
			} catch (Exception e) {
			}
			
			if (!previousTransmitBox.isSelected()) {
				// Integer division means a typed value that is not a multiple of 6 rounds down;
				// for example, 10 seconds gives a time basis of 1.
				device.setTimeBasis((Integer)transmitSpinner.getValue() / 6);
			}
			
			// With previousConfigBox selected, none of the bits below are set, so the device
			// receives a config byte of 0.
			int ccByte = 0;
			if (!previousConfigBox.isSelected()) {
				if (configSendSendBox.isSelected()) {
					// The bit positions match save's checksum reads. For example, with only the
					// lead and window boxes selected, bits 1, 2 and 7 give 2 + 4 + 128 = 134.
					ccByte = CodecUtils.setBit(ccByte, 0);
				}
				if (leadBox.isSelected()) {
					ccByte = CodecUtils.setBit(ccByte, 1);
				}
				if (windowBox.isSelected()) {
					ccByte = CodecUtils.setBit(ccByte, 2);
				}
				if (sendBox.isSelected()) {
					ccByte = CodecUtils.setBit(ccByte, 3);
				}
				if (valveBox.isSelected()) {
					ccByte = CodecUtils.setBit(ccByte, 4);
				}
				if (learnBox.isSelected()) {
					ccByte = CodecUtils.setBit(ccByte, 5);
				}
				if (delayBox.isSelected()) {
					ccByte = CodecUtils.setBit(ccByte, 6);
				}
				
				// bit 7 is always set when new config flags are sent
				ccByte = CodecUtils.setBit(ccByte, 7);
			}
			// Runs in both branches, so a config byte of 0 is written whenever previous values are
			// chosen; save reads that 0 back as "previous selected".
			device.setConfig(ccByte);
			
			if (tnCheckBox.isSelected()) {
				// 0xFF is the value save treats as "keep previous Tn"; it selects tnCheckBox when
				// it reads 255 back.
				device.setTn(0xFF);
			} else {
				device.setTn((Integer)tnSpinner.getValue());
			}
			
			if (xpCheckBox.isSelected()) {
				device.setXp(0xFF);
			} else {
				// Xp is stored in tenths and rounded to the nearest tenth, so 2.5 gives 25. The
				// spinner maximum of 9.9 keeps this at 99 or below, well under the 255 marker.
				device.setXp((int)Math.round((Double)xpSpinner.getValue() * 10d));
			}
			
			if (drivesNoneBox.isSelected()) {
				// A cycle amount of 0 is what save reads back as the None box being selected.
				device.setCycleAmount(0);
			} else {
				device.setCycleAmount((Integer)drivesSpinner.getValue());
			}
		}
	}

	@Override
	public void save() {
		if (device != null) {
			// high nibble: variant (1 = MD10, 2 = FTL, 3 = CFL, 4 = KBL), low nibble: learn mode
			switch(device.getValvePosition()) {
		   	 	case 16:
		   	 		// An MD10 has no variant, so its label and all three variant radios are
		   	 		// hidden.
		   	 		md15TypeLabel.setVisible(false);
		   	 		ftlRadio.setVisible(false);
		   	 		cflRadio.setVisible(false);
		   	 		kblRadio.setVisible(false);
		   	 		md10Radio.setSelected(true);
					notLearnedRadio.setSelected(true);
					mode = 1;
					break;
		   	 	case 17:
		   	 		md15TypeLabel.setVisible(false);
		   	 		ftlRadio.setVisible(false);
		   	 		cflRadio.setVisible(false);
		   	 		kblRadio.setVisible(false);
		   	 		md10Radio.setSelected(true);
					perfectPairRadio.setSelected(true);
					mode = 1;
					break;
		   	 	case 18:
		   	 		md15TypeLabel.setVisible(false);
		   	 		ftlRadio.setVisible(false);
		   	 		cflRadio.setVisible(false);
		   	 		kblRadio.setVisible(false);
		   	 		md10Radio.setSelected(true);
					eepRadio.setSelected(true);
					mode = 1;
					break;
					
				case 32:
					// Each MD15 case makes the variant controls visible again, because an earlier
					// MD10 device may have hidden them.
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					ftlRadio.setSelected(true);
					md15Radio.setSelected(true);
					notLearnedRadio.setSelected(true);
					mode = 0;
					break;
				case 33:
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					ftlRadio.setSelected(true);
					md15Radio.setSelected(true);
					perfectPairRadio.setSelected(true);
					mode = 0;
					break;
				case 34:
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					ftlRadio.setSelected(true);
					md15Radio.setSelected(true);
					eepRadio.setSelected(true);
					mode = 0;
					break;
					
				case 48:
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					cflRadio.setSelected(true);
					md15Radio.setSelected(true);
					notLearnedRadio.setSelected(true);
					mode = 0;
					break;
				case 49:
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					cflRadio.setSelected(true);
					md15Radio.setSelected(true);
					perfectPairRadio.setSelected(true);
					mode = 0;
					break;
				case 50:
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					cflRadio.setSelected(true);
					md15Radio.setSelected(true);
					eepRadio.setSelected(true);
					mode = 0;
					break;
					
				case 64:
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					kblRadio.setSelected(true);
					md15Radio.setSelected(true);
					notLearnedRadio.setSelected(true);
					mode = 0;
					break;
				case 65:
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					kblRadio.setSelected(true);
					md15Radio.setSelected(true);
					perfectPairRadio.setSelected(true);
					mode = 0;
					break;
				case 66:
					md15TypeLabel.setVisible(true);
					ftlRadio.setVisible(true);
					cflRadio.setVisible(true);
					kblRadio.setVisible(true);
					kblRadio.setSelected(true);
					md15Radio.setSelected(true);
					eepRadio.setSelected(true);
					mode = 0;
					break;
				default:
					break;
			}
			
			// Shows or hides controls that exist for only one of the two drive types, and replaces
			// the mode-dependent texts from the language table.
			if (mode != 0) {
				atmegaLabel.setVisible(false);
				atmegaField.setVisible(false);
				blockageBox.setVisible(false);
				delayConfigBox.setVisible(false);
				valveConfigBox.setVisible(false);
				sendConfigBox.setVisible(true);
				leadConfigBox.setVisible(true);
		   	 	distanceLabel1.setText(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distance.md10"));
		   	 	distanceLabel2.setText(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distance.md10"));
		   	 	voltage1Label.setText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage1.md10"));
		   	 	voltage1Label.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage1.md10.Tooltip"));
		   	 	voltage2Label.setText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage2.md10"));
		   	 	voltage2Label.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage2.md10.Tooltip"));
				lastMessageLabel.setVisible(false);
				lastMessageField.setVisible(false);
				md10Panel.setVisible(true);
				md15Panel.setVisible(false);
				// In MD10 mode the signal panel moves up to y 100, just below the md10Panel, into
				// the space the hidden md15Panel would take.
				signalStrengthPanel.setBounds(0, 100, 425, 72);
				delayBox.setVisible(false);
				valveBox.setVisible(false);
				learnBox.setVisible(true);
				sendBox.setVisible(true);
				leadBox.setVisible(true);
				
				// The drives panel on the send tab appears only in MD10 mode.
				drivesPanel.setVisible(true);
			} else {
				atmegaLabel.setVisible(true);
				atmegaField.setVisible(true);
				blockageBox.setVisible(true);
				delayConfigBox.setVisible(true);
				valveConfigBox.setVisible(true);
				sendConfigBox.setVisible(false);
				leadConfigBox.setVisible(false);
		   	 	distanceLabel1.setText(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distance.md15"));
		   	 	distanceLabel2.setText(language.getProperty("KP_MD15Pane.CounterPane.DistancePane.lbl_distance.md15"));
		   	 	voltage1Label.setText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage1.md15"));
		   	 	voltage1Label.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage1.md15.Tooltip"));
		   	 	voltage2Label.setText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage2.md15"));
		   	 	voltage2Label.setToolTipText(language.getProperty("KP_MD15Pane.CounterPane.BatteryPane.lbl_Voltage2.md15.Tooltip"));
				lastMessageLabel.setVisible(true);
				lastMessageField.setVisible(true);
				md10Panel.setVisible(false);
				md15Panel.setVisible(true);
				// In MD15 mode the md15Panel moves up to the top slot, and the signal panel goes
				// just below it at y 196.
				md15Panel.setBounds(0, 11, 425, 176);
				signalStrengthPanel.setBounds(0, 196, 425, 72);
				delayBox.setVisible(true);
				valveBox.setVisible(true);
				learnBox.setVisible(false);
				sendBox.setVisible(false);
				leadBox.setVisible(false);
				
				drivesPanel.setVisible(false);
			}
			
			// MD15Device decodes the diagnostic telegrams into neutrally named fields, read here by
			// layout: 0x1D type, Dolphin and ATmega version, temperature, position, status flags,
			// actual flywheel timer; 0x2D distance counter, battery changes, distance since
			// calibration, voltages 1/2, message and resync counter; 0x3D master id (data bytes),
			// config flags (checksum), set flywheel timer; 0x4D lead time, lift, lift to gasket,
			// Tn, Xp, emergency position, slave nr, battery voltage (counter), signal strength.
			// Drops the first four characters of the full-width hex string before adding the 0x
			// prefix.
			dolphinField.setText("0x" + CodecUtils.intToHexString(device.getSupplyTemp()).substring(4));
			atmegaField.setText("0x" + CodecUtils.intToHexString(device.getReturnTemp()).substring(4));
			// The master id is taken from the whole data byte array, not from a single field.
			masterIdField.setText("0x" + CodecUtils.toHexString(device.getDataBytes()));
			// raw value 0..255 scaled to 0..40 °C
			tempField.setText(decimalFormat.format(device.getValveMode() * 0.1568627450980392));
			positionField.setText("" + device.getFlowRate());
			// The value is divided by 1000.0, so a raw 3012 shows as 3.012.
			voltageField.setText("" + device.getCounter() / 1000.0);
			signalDbField.setText("" + -device.getStatusH());
			
			// Status bits map to boxes as follows: 0 is blockage, 1 window, 2 failure, 4 battery
			// (inverted), 5 active and 7 service. Bits 3 and 6 are not shown.
			if (CodecUtils.isBitSet(device.getErrorCode(), 0)) {
				blockageBox.setSelected(true);
			} else {
				blockageBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getErrorCode(), 1)) {
				timeslotWindowBox.setSelected(true);
			} else {
				timeslotWindowBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getErrorCode(), 2)) {
				failureBox.setSelected(true);
			} else {
				failureBox.setSelected(false);
			}
			// battery flag is inverted
			if (CodecUtils.isBitSet(device.getErrorCode(), 4)) {
				batteryBox.setSelected(false);
			} else {
				batteryBox.setSelected(true);
			}
			if (CodecUtils.isBitSet(device.getErrorCode(), 5)) {
				activeBox.setSelected(true);
			} else {
				activeBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getErrorCode(), 7)) {
				serviceBox.setSelected(true);
			} else {
				serviceBox.setSelected(false);
			}
			
			// Each checksum bit is written both to the editable send box and to its display twin
			// on the device tab, so both tabs start out showing the same flags.
			if (CodecUtils.isBitSet(device.getChecksum(), 6)) {
				delayBox.setSelected(true);
				delayConfigBox.setSelected(true);
			} else {
				delayBox.setSelected(false);
				delayConfigBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getChecksum(), 5)) {
				learnBox.setSelected(true);
				learnConfigBox.setSelected(true);
			} else {
				learnBox.setSelected(false);
				learnConfigBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getChecksum(), 4)) {
				valveBox.setSelected(true);
				valveConfigBox.setSelected(true);
			} else {
				valveBox.setSelected(false);
				valveConfigBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getChecksum(), 3)) {
				sendBox.setSelected(true);
				sendConfigBox.setSelected(true);
			} else {
				sendBox.setSelected(false);
				sendConfigBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getChecksum(), 2)) {
				windowBox.setSelected(true);
				windowConfigBox.setSelected(true);
			} else {
				windowBox.setSelected(false);
				windowConfigBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getChecksum(), 1)) {
				leadBox.setSelected(true);
				leadConfigBox.setSelected(true);
			} else {
				leadBox.setSelected(false);
				leadConfigBox.setSelected(false);
			}
			if (CodecUtils.isBitSet(device.getChecksum(), 0)) {
				configSendSendBox.setSelected(true);
				configSendBox.setSelected(true);
			} else {
				configSendSendBox.setSelected(false);
				configSendBox.setSelected(false);
			}
			
			// These counters are shown exactly as the device returns them, with no scaling.
			distCounterField.setText("" + device.getLowTemp());
			distBcField.setText("" + device.getEnergyCount());
			// Both flywheel timers are divided by 1000 for display next to the seconds label.
			flywheelSetField.setText("" + device.getTimestamp() / 1000);
			flywheelActField.setText("" + device.getRunTime() / 1000);
			batteryVoltageField.setText("" + device.getCounter() / 1000.0);
			batChangeField.setText("" + device.getHighTemp());
			
			// MD15 measures from a 3.0 V base, MD10 from a 2.0 V base
			if (mode == 0) {
				// For example, a raw 64 gives 64 × 255 / 32 = 510, plus 3000 is 3510, divided by
				// 1000 is 3.51. In MD10 mode the same raw value gives 2.51.
				voltage1Field.setText("" + roundToTwo((device.getOffsetTemp() * 255.0 / 32.0 + 3000.0) / 1000.0, 2));
				voltage2Field.setText("" + roundToTwo((device.getThresholdA() * 255.0 / 32.0 + 3000.0) / 1000.0, 2));
			} else {
				voltage1Field.setText("" + roundToTwo((device.getOffsetTemp() * 255.0 / 32.0 + 2000.0) / 1000.0, 2));
				voltage2Field.setText("" + roundToTwo((device.getThresholdA() * 255.0 / 32.0 + 2000.0) / 1000.0, 2));
			}
			
			// MD15 packs the last message in the high nibble and the counter in the low nibble
			if (mode == 0) {
				// For example, a raw 0x35 (53) shows a last message of 3 and a message counter of
				// 5.
				lastMessageField.setText("" + (device.getThresholdB() >> 4));
				messageCounterField.setText("" + (device.getThresholdB() & 0xf));
			} else {
				lastMessageField.setText("n/a");
				messageCounterField.setText("" + device.getThresholdB());
			}
			// The resync counter is shown unchanged in both modes.
			resyncCounterField.setText("" + device.getThresholdC());
			
			if (mode == 1) {
				// Readings below 210 show the winter text, and 210 or more show summer. In MD15
				// mode the field is left as it was.
				if (device.getStatusA() < 210) {
					leadTimeField.setText(language.getProperty("KP_MD15Pane.SpecialPane.MD10.Winter"));
				} else {
					leadTimeField.setText(language.getProperty("KP_MD15Pane.SpecialPane.MD10.Summer"));
				}
			}
			
			// Both lift values are stored in tenths, so a raw 35 is displayed as 3.5.
			liftField.setText("" + device.getStatusB() / 10.0);
			liftToGasketField.setText("" + device.getStatusC() / 10.0);
			tnField.setText("" + device.getStatusD());
			// The spinners are filled with the measured Tn and Xp first. The pending values loaded
			// below replace them unless they are 255, in which case the spinners keep the measured
			// values.
			tnSpinner.setValue(device.getStatusD());
			xpField.setText("" + device.getStatusE() / 10.0);
			xpSpinner.setValue(device.getStatusE() / 10.0);
			
			// A time basis of 0 is read as "keep previous". The spinner is set to its minimum of 6
			// and locked, and the box is selected.
			if (device.getTimeBasis() == 0) {
				transmitSpinner.setValue(6);
				transmitSpinner.setEnabled(false);
				previousTransmitBox.setSelected(true);
			} else {
				transmitSpinner.setEnabled(true);
				// This reverses reset's division by 6, so a time basis of 10 shows as 60 seconds.
				transmitSpinner.setValue(device.getTimeBasis() * 6);
				previousTransmitBox.setSelected(false);
			}
			
			// A config byte of 0 is what reset sends while previousConfigBox is selected. In that
			// case the boxes show the checksum flags again and are locked, just as the p2 action
			// does.
			if (device.getConfig() == 0) {
				if (CodecUtils.isBitSet(device.getChecksum(), 6)) {
					delayBox.setSelected(true);
				} else {
					delayBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getChecksum(), 5)) {
					learnBox.setSelected(true);
				} else {
					learnBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getChecksum(), 4)) {
					valveBox.setSelected(true);
				} else {
					valveBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getChecksum(), 3)) {
					sendBox.setSelected(true);
				} else {
					sendBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getChecksum(), 2)) {
					windowBox.setSelected(true);
				} else {
					windowBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getChecksum(), 1)) {
					leadBox.setSelected(true);
				} else {
					leadBox.setSelected(false);
				}
				previousConfigBox.setSelected(true);
				delayBox.setEnabled(false);
				learnBox.setEnabled(false);
				valveBox.setEnabled(false);
				leadBox.setEnabled(false);
				windowBox.setEnabled(false);
				sendBox.setEnabled(false);
				configSendSendBox.setEnabled(false);
			} else {
				previousConfigBox.setSelected(false);
				delayBox.setEnabled(true);
				learnBox.setEnabled(true);
				valveBox.setEnabled(true);
				leadBox.setEnabled(true);
				windowBox.setEnabled(true);
				sendBox.setEnabled(true);
				configSendSendBox.setEnabled(true);
				// Uses the same bit positions reset packs, 1 to 6. Bit 0 and bit 7 of the config
				// byte are not read back here.
				if (CodecUtils.isBitSet(device.getConfig(), 1)) {
					leadBox.setSelected(true);
				} else {
					leadBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getConfig(), 2)) {
					windowBox.setSelected(true);
				} else {
					windowBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getConfig(), 3)) {
					sendBox.setSelected(true);
				} else {
					sendBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getConfig(), 4)) {
					valveBox.setSelected(true);
				} else {
					valveBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getConfig(), 5)) {
					learnBox.setSelected(true);
				} else {
					learnBox.setSelected(false);
				}
				if (CodecUtils.isBitSet(device.getConfig(), 6)) {
					delayBox.setSelected(true);
				} else {
					delayBox.setSelected(false);
				}
			}
			
			// 255 means the previous value is kept
			if (device.getTn() == 255) {
				tnSpinner.setEnabled(false);
				tnCheckBox.setSelected(true);
			} else {
				// This overwrites the measured Tn placed in the spinner earlier with the pending
				// value that will be sent.
				tnSpinner.setValue(device.getTn());
				tnSpinner.setEnabled(true);
				tnCheckBox.setSelected(false);
			}
			
			if (device.getXp() == 255) {
				xpSpinner.setEnabled(false);
				xpCheckBox.setSelected(true);
			} else {
				// Pending Xp is stored in tenths, so a 25 shows as 2.5, the reverse of reset's
				// multiplication by 10.
				xpSpinner.setValue(device.getXp() / 10.0);
				xpSpinner.setEnabled(true);
				xpCheckBox.setSelected(false);
			}
			
			// A cycle amount of 0 selects the None box and resets the spinner to 0.
			if (device.getCycleAmount() == 0) {
				drivesSpinner.setValue(0);
				drivesSpinner.setEnabled(false);
				drivesNoneBox.setSelected(true);
			} else {
				drivesSpinner.setValue(device.getCycleAmount());
				drivesSpinner.setEnabled(true);
				drivesNoneBox.setSelected(false);
			}
			
			// Both advanced fields are shown unchanged in both modes.
			emergencyPosField.setText("" + device.getStatusF());
			slaveNrField.setText("" + device.getStatusG());
		}
	}
	
	@Override
	public final void setEditable2(boolean val) {
		if (device != null) {
			device.setConfiguring(val);
		}
	}
	
	@Override
	public final void load() {
		this.device = null;
		language = AirConfig.getLanguage();
	}

	@Override
	public final boolean isModified() {
		return true;
	}

	@Override
	public final void close() {
	}
	
	// always rounds to two decimal places
	private static double roundToTwo(double value, int places) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
