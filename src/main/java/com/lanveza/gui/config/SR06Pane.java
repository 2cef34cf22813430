/*
 * Builds a four-tab Swing editor for an Sr06Sensor and moves settings between its widgets and the
 * sensor held in the static device field. setValue2 is the entry point. When its reset flag is
 * set, it first writes the widgets into the currently held sensor through reset(). It then stores
 * the new sensor and fills the widgets from it through save(). save() ends with
 * updateDisplayOptions(), which enables or disables controls and rebuilds the displayed-value list
 * by device type, while actionPerformed keeps dependent controls consistent as combos change.
 * Because device and language are static, every instance of this pane works on the same sensor.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.Sr06Sensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Acts as the ActionListener for the smart-ack, permanent-on, unit and visualization combos and
 * for the reset and delivery buttons, and dispatches on the action command each one was given.
 */
public class SR06Pane implements TabbedWindow, ActionListener
{
	/** main tabbedPane */
	private JTabbedPane tabbedPane;
	
	/** language */
	private static Properties language = AirConfig.getLanguage();
	
	/** device */
	private static Sr06Sensor device = null;
	
	private Color okBackground = AirConfig.getColor("mes.energy.ok.background");
	private Color okForeground = AirConfig.getColor("mes.energy.ok.foreground");
	private Color nokBackground = AirConfig.getColor("mes.energy.nok.background");
	private Color nokForeground = AirConfig.getColor("mes.energy.nok.foreground");
	private Color naBackground = AirConfig.getColor("mes.energy.na.background");
	private Color naForeground = AirConfig.getColor("mes.energy.na.foreground");
	
	private JPanel genericPanel;
	private JPanel displayPanel;
	private JPanel temperaturePanel;
	/**
	 * Its enabled flag is the source state for its child checkboxes at the end of
	 * updateDisplayOptions, because disabling a JPanel does not disable the components inside it.
	 */
	private JPanel fanstagesPanel;
	
	private JSpinner enOceanTwSpinner;
	private JSpinner enOceanTiSpinner;
	
	/**
	 * Index 1 is written as setBidirectional(true). Selecting an entry fires the "smartack"
	 * command, which forces the check-sum combo on and locks it.
	 */
	private JComboBox<String> smartAckCombo;
	private JComboBox<String> checkSumCombo;
	private JComboBox<String> autoOccCombo;
	
	private JLabel displayDelayLabel;
	private JSpinner displayDelaySpinner;
	
	private JLabel displayOccLabel;
	private JComboBox<String> displayOccCombo;
	private JComboBox<String> permanentOnCombo;
	private JLabel permanentOnLabel;
	
	/**
	 * Its item list is rebuilt per device type by updateDisplayOptions, so an item's index is not
	 * always the code sent to the device; reset() maps by item text instead.
	 */
	private JComboBox<String> displayedValueCombo;
	private JLabel displayedValueLabel;
	
	private JCheckBox temperatureCheck;
	private JCheckBox humidityCheck;
	private JCheckBox fanstageCheck;
	
	private JLabel baseSetpointLabel;
	private JSpinner baseSetpointSpinner;
	
	private JSpinner spCorrectionSpinner;
	private JLabel spCorrectionLabel;
	
	private JLabel tempUnitLabel;
	private JComboBox<String> tempUnitCombo;
	private JComboBox<String> spVisualizationCombo;
	private JLabel spVisualizationLabel;
	/**
	 * Read-only text naming the display format that follows from the unit and visualization
	 * combos; only the "unit"/"relative" branch updates it.
	 */
	private JTextField displayValueField;
	
	/**
	 * These five boxes form the fan-stage bit field: auto is bit index 0 and stages 0 to 3 are bit
	 * indexes 1 to 4, in both reset() and save().
	 */
	private JCheckBox fanAutoCheck;
	private JCheckBox fanStage0Check;
	private JCheckBox fanStage1Check;
	private JCheckBox fanStage2Check;
	private JCheckBox fanStage3Check;
	
	private JTextField firmwareField;
	private JLabel firmwareLabel;
	
	private JTextField deviceField;
	private JLabel deviceLabel;
	
	/**
	 * Disabled in the constructor, so it only displays what save() sets from isKeyLocked().
	 */
	private JCheckBox batteryCheck;
	private JLabel batteryLabel;
	
	private JPanel controlPanel;
	/**
	 * Both buttons start disabled; save() enables them only when the device reports an EnOcean id
	 * other than -1.
	 */
	private JButton deliveryButton;
	private JButton resetButton;
	
	/**
	 * Builds all four tabs with absolute positions, since every panel uses a null layout. It sets
	 * spinner ranges and combo entries and registers listeners. No sensor values are read here, so
	 * the widgets show their defaults until save() runs.
	 */
	public SR06Pane() 
	{	
		// wiring up the gui	
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		// setBounds only takes effect if the container holding the tabbed pane has no layout
		// manager.
		tabbedPane.setBounds(5, 5, 430, 627);
		
		// create the panel for the generic settings 
		genericPanel = new JPanel();
		tabbedPane.addTab(language.getProperty("TKO_SR06Pane.panel_Generic.Title"), null, genericPanel, null);
		genericPanel.setLayout(null);
		
		// TW accepts 100 to 255 and starts at 100; TI below accepts 10 to 255 and starts at 10,
		// both in steps of 1.
		enOceanTwSpinner = new JSpinner(new SpinnerNumberModel(100 , 100, 255, 1));
		enOceanTwSpinner.setBounds(10, 60, 125, 20);
		genericPanel.add(enOceanTwSpinner);
		enOceanTiSpinner = new JSpinner(new SpinnerNumberModel(10 , 10, 255, 1));
		enOceanTiSpinner.setBounds(10, 140, 125, 20);
		genericPanel.add(enOceanTiSpinner);
		
		// Entries are added before the listener is registered, so the automatic selection of the
		// first entry fires no "smartack" event during construction.
		smartAckCombo = new JComboBox<String>();
		smartAckCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Generic.cbSmartAck.0"));
		smartAckCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Generic.cbSmartAck.1"));
		((JLabel)smartAckCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		smartAckCombo.setBounds(270, 60, 145, 20);
		// This string is the case label actionPerformed switches on.
		smartAckCombo.setActionCommand("smartack");
		smartAckCombo.addActionListener(this);
		
		genericPanel.add(smartAckCombo);
		
		JLabel enOceanTwLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblEnOceanTW"));
		enOceanTwLabel.setBounds(10, 40, 125, 14);
		genericPanel.add(enOceanTwLabel);
		
		JLabel enOceanTiLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblEnOceanTI"));
		enOceanTiLabel.setBounds(10, 120, 125, 14);
		genericPanel.add(enOceanTiLabel);
		
		JLabel hysteresisTempLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblHysteresisTemperature"));
		hysteresisTempLabel.setBounds(10, 200, 182, 14);
		genericPanel.add(hysteresisTempLabel);
		
		JLabel hysteresisHumLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblHysteresisHumidity"));
		hysteresisHumLabel.setBounds(10, 280, 182, 14);
		genericPanel.add(hysteresisHumLabel);

		// Index 1 is written as setCRC(true). While smart ack is selected, the "smartack" branch
		// forces it to 1 and disables it.
		checkSumCombo = new JComboBox<String>();
		checkSumCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Generic.cbCheckSum.0"));
		checkSumCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Generic.cbCheckSum.1"));
		((JLabel)checkSumCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		checkSumCombo.setBounds(270, 140, 145, 20);
		genericPanel.add(checkSumCombo);
		
		// Index 1 is written as setAutoOccupancy(true). updateDisplayOptions enables it only for
		// device types 2, 3, 127, 130, 131 and 255.
		autoOccCombo = new JComboBox<String>();
		autoOccCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Generic.cbAutoOCC.0"));
		autoOccCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Generic.cbAutoOCC.1"));
		((JLabel)autoOccCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		autoOccCombo.setBounds(270, 220, 145, 20);
		genericPanel.add(autoOccCombo);
		
		JLabel smartAckLabel;
		
		// Any exception while loading or wrapping the icon falls back to a plain text label, so a
		// missing icon does not stop construction.
		try
		{
			BufferedImage image = SensorIcons.getIcon(language.getProperty("TKO_SR06Pane.panel_Generic.lblSmartAckIcon"));
			smartAckLabel = new JLabel(new ImageIcon(image));
		}
		catch (Exception e)
		{
			smartAckLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblSmartAck"));
		}
		smartAckLabel.setBounds(271, 36, 141, 18);
		genericPanel.add(smartAckLabel);
		
		JLabel checkSumLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblCheckSum"));
		checkSumLabel.setBounds(270, 120, 125, 14);
		genericPanel.add(checkSumLabel);
		
		JLabel autoOccLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblAutoOCC"));
		autoOccLabel.setBounds(270, 200, 125, 14);
		genericPanel.add(autoOccLabel);
		
		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SR06Pane.panel_Generic.panel_Info.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		infoPanel.setBounds(10, 367, 405, 112);
		genericPanel.add(infoPanel);
		infoPanel.setLayout(null);
		
		deviceLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblDevice"));
		deviceLabel.setBounds(43, 27, 197, 14);
		infoPanel.add(deviceLabel);
		deviceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		
		// Shows the n/a text until save() replaces it with the name looked up for the device type.
		deviceField = new JTextField();
		deviceField.setFont(new Font("Tahoma", Font.PLAIN, 9));
		deviceField.setBounds(250, 24, 145, 20);
		infoPanel.add(deviceField);
		deviceField.setText(language.getProperty("TKO_SR06Pane.panel_Generic.tfDevice.na"));
		deviceField.setHorizontalAlignment(SwingConstants.CENTER);
		deviceField.setEditable(false);
		deviceField.setColumns(10);
		
		firmwareLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblFirmware"));
		firmwareLabel.setBounds(43, 58, 197, 14);
		infoPanel.add(firmwareLabel);
		firmwareLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		
		firmwareField = new JTextField();
		firmwareField.setBounds(250, 55, 145, 20);
		infoPanel.add(firmwareField);
		firmwareField.setText(language.getProperty("TKO_SR06Pane.panel_Generic.tfFirmware"));
		firmwareField.setHorizontalAlignment(SwingConstants.CENTER);
		firmwareField.setEditable(false);
		firmwareField.setColumns(10);
		
		batteryLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Generic.lblBattery"));
		batteryLabel.setBounds(43, 83, 197, 14);
		infoPanel.add(batteryLabel);
		batteryLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		
		batteryCheck = new JCheckBox("");
		batteryCheck.setBounds(310, 82, 26, 23);
		infoPanel.add(batteryCheck);
		batteryCheck.setEnabled(false);
		
		controlPanel = new JPanel();
		controlPanel.setLayout(null);
		controlPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SR06Pane.panel_Generic.panel_Control.Title"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		controlPanel.setBounds(10, 490, 405, 98);
		genericPanel.add(controlPanel);
		// Routed to the "reset" branch, which asks the sensor to send its reset values.
		resetButton = new JButton(language.getProperty("TKO_SR06Pane.panel_Generic.panel_Control.btnReset"));
		resetButton.setEnabled(false);
		resetButton.setActionCommand("reset");
		resetButton.addActionListener(this);
		resetButton.setBounds(250, 30, 145, 23);
		controlPanel.add(resetButton);
		// Routed to the "delivery" branch, which sends a factory reset to the sensor.
		deliveryButton = new JButton(language.getProperty("TKO_SR06Pane.panel_Generic.panel_Control.btnDeliveryStatus"));
		deliveryButton.setEnabled(false);
		deliveryButton.setActionCommand("delivery");
		deliveryButton.addActionListener(this);
		deliveryButton.setBounds(250, 64, 145, 23);
		controlPanel.add(deliveryButton);
		
		// Sixteen hysteresis steps starting at 0.30 °C and rising by 0.14. Index 0 is 0.30, index
		// 1 is 0.44, and index 15 is 0.30 + 15 × 0.14 = 2.40. Only the selected index reaches the
		// device through setHysteresisTemperature, so changing this list changes which index a
		// label stands for.
		temperatureStepCombo = new JComboBox<String>();
		for (int i = 0; i < 16; i++)
		{
			// String.format uses the default locale, so the decimal separator may show as a comma.
			temperatureStepCombo.addItem(String.format("%.2f", 0.3+(i*0.14))+" °C");
		}
		((JLabel)temperatureStepCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		temperatureStepCombo.setBounds(10, 220, 145, 20);
		genericPanel.add(temperatureStepCombo);
		
		// Thirteen humidity steps of 0.4: index 0 is 0.0 % and index 12 is 4.8 %. As with
		// temperature, the index is what gets stored.
		humidityStepCombo = new JComboBox<String>();
		for (int i = 0; i < 13; i++)
		{
			humidityStepCombo.addItem(String.format("%.1f", i*0.4)+" %");
		}
		((JLabel)humidityStepCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		humidityStepCombo.setBounds(10, 300, 145, 20);
		genericPanel.add(humidityStepCombo);
				
		// create the panel for the display settings
		displayPanel = new JPanel();
		tabbedPane.addTab(language.getProperty("TKO_SR06Pane.panel_Display.Title"), null, displayPanel, null);
		displayPanel.setLayout(null);

		displayDelayLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Display.lblDisplayDelay"));
		displayDelayLabel.setBounds(10, 40, 125, 14);
		displayPanel.add(displayDelayLabel);
		// Display delay runs from 1 to 6 and starts at 3.
		displayDelaySpinner = new JSpinner(new SpinnerNumberModel(3 , 1, 6, 1));
		displayDelaySpinner.setBounds(10, 60, 125, 20);
		displayPanel.add(displayDelaySpinner);
		
		displayOccLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Display.lblDisplayOCC"));
		displayOccLabel.setBounds(270, 40, 125, 14);
		displayPanel.add(displayOccLabel);
		
		displayOccCombo = new JComboBox<String>();
		displayOccCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayOCC.0"));
		displayOccCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayOCC.1"));
		((JLabel)displayOccCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		displayOccCombo.setBounds(270, 60, 145, 20);
		displayPanel.add(displayOccCombo);
		
		// Index 1 keeps the display on. Its "permanent" command enables displayedValueCombo only
		// for that index.
		permanentOnCombo = new JComboBox<String>();
		permanentOnCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbPermanentON.0"));
		permanentOnCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbPermanentON.1"));
		((JLabel)permanentOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		permanentOnCombo.setBounds(270, 140, 145, 20);
		permanentOnCombo.setActionCommand("permanent");
		permanentOnCombo.addActionListener(this);
		displayPanel.add(permanentOnCombo);
		
		permanentOnLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Display.lblPermanentON"));
		permanentOnLabel.setBounds(270, 120, 125, 14);
		displayPanel.add(permanentOnLabel);
		
		// All four entries exist only until the first save(), when updateDisplayOptions rebuilds
		// the list for the device type.
		displayedValueCombo = new JComboBox<String>();
		displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.0"));
		displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.1"));
		displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.2"));
		displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.3"));
		((JLabel)displayedValueCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		displayedValueCombo.setBounds(270, 220, 145, 20);
		displayPanel.add(displayedValueCombo);
		
		displayedValueLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Display.lblDisplayedValue"));
		displayedValueLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
		displayedValueLabel.setBounds(270, 200, 145, 14);
		displayPanel.add(displayedValueLabel);
		
		JPanel displayTogglePanel = new JPanel();
		// The three boxes map to setToggleTemperature, setToggleHumidity and setToggleFanstage;
		// the humidity and fan-stage boxes are enabled per device type.
		displayTogglePanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SR06Pane.panel_Display.panel_DisplayToogle.Title"), TitledBorder.LEADING, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 10), null));
		displayTogglePanel.setBounds(10, 120, 125, 121);
		displayPanel.add(displayTogglePanel);
		displayTogglePanel.setLayout(null);
		
		temperatureCheck = new JCheckBox(language.getProperty("TKO_SR06Pane.panel_Display.panel_DisplayToogle.chkTemperature"));
		temperatureCheck.setBounds(6, 27, 113, 23);
		displayTogglePanel.add(temperatureCheck);
		
		humidityCheck = new JCheckBox(language.getProperty("TKO_SR06Pane.panel_Display.panel_DisplayToogle.chkHumidity"));
		humidityCheck.setBounds(6, 53, 97, 23);
		displayTogglePanel.add(humidityCheck);
		
		fanstageCheck = new JCheckBox(language.getProperty("TKO_SR06Pane.panel_Display.panel_DisplayToogle.chkFanstage"));
		fanstageCheck.setBounds(6, 79, 97, 23);
		displayTogglePanel.add(fanstageCheck);

		// create the panel for the temperature settings
		temperaturePanel = new JPanel();
		tabbedPane.addTab(language.getProperty("TKO_SR06Pane.panel_Temperature.Title"), null, temperaturePanel, null);
		temperaturePanel.setLayout(null);

		baseSetpointLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Temperature.lblBasesetpoint"));
		baseSetpointLabel.setBounds(10, 40, 125, 14);
		temperaturePanel.add(baseSetpointLabel);
		
		// Base setpoint runs from 15 to 30 and starts at 21; the correction spinner below runs
		// from 1 to 10 and starts at 3.
		baseSetpointSpinner = new JSpinner(new SpinnerNumberModel(21, 15, 30, 1));
		baseSetpointSpinner.setBounds(10, 60, 125, 20);
		temperaturePanel.add(baseSetpointSpinner);
		
		spCorrectionSpinner = new JSpinner(new SpinnerNumberModel(3 , 1, 10, 1));
		spCorrectionSpinner.setBounds(10, 140, 125, 20);
		temperaturePanel.add(spCorrectionSpinner);
		
		spCorrectionLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Temperature.lblSPCorretion"));
		spCorrectionLabel.setBounds(10, 120, 175, 14);
		temperaturePanel.add(spCorrectionLabel);
		
		tempUnitLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Temperature.lblTempUnit"));
		tempUnitLabel.setBounds(270, 40, 125, 14);
		temperaturePanel.add(tempUnitLabel);
		
		// Index 1 is Fahrenheit. This combo and the visualization combo share one branch in
		// actionPerformed, so changing either refreshes displayValueField.
		tempUnitCombo = new JComboBox<String>();
		tempUnitCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Temperature.cbTempUnit.0"));
		tempUnitCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Temperature.cbTempUnit.1"));
		((JLabel)tempUnitCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		tempUnitCombo.setBounds(270, 60, 145, 20);
		tempUnitCombo.setActionCommand("unit");
		tempUnitCombo.addActionListener(this);
		temperaturePanel.add(tempUnitCombo);
		
		spVisualizationCombo = new JComboBox<String>();
		spVisualizationCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Temperature.cbSPVisualization.0"));
		spVisualizationCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Temperature.cbSPVisualization.1"));
		((JLabel)spVisualizationCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		spVisualizationCombo.setBounds(270, 140, 145, 20);
		spVisualizationCombo.setActionCommand("relative");
		spVisualizationCombo.addActionListener(this);
		temperaturePanel.add(spVisualizationCombo);
		
		spVisualizationLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Temperature.lblSPVisualization"));
		spVisualizationLabel.setBounds(270, 120, 125, 14);
		temperaturePanel.add(spVisualizationLabel);
		
		displayValueField = new JTextField();
		displayValueField.setEditable(false);
		// The relative text matches the initial state, where both the unit and visualization
		// combos select index 0.
		displayValueField.setText(language.getProperty("TKO_SR06Pane.panel_Temperature.tfDisplayValue.relative"));
		displayValueField.setHorizontalAlignment(SwingConstants.CENTER);
		displayValueField.setBounds(270, 220, 145, 20);
		temperaturePanel.add(displayValueField);
		displayValueField.setColumns(10);
		
		JLabel displayValueLabel = new JLabel(language.getProperty("TKO_SR06Pane.panel_Temperature.lblDisplayValue"));
		displayValueLabel.setBounds(270, 200, 125, 14);
		temperaturePanel.add(displayValueLabel);
		
		// Holds only the five fan-stage checkboxes, whose enabled state is driven through this
		// panel's flag.
		fanstagesPanel = new JPanel();
		tabbedPane.addTab(language.getProperty("TKO_SR06Pane.panel_Fanstages.Title"), null, fanstagesPanel, null);
		fanstagesPanel.setLayout(null);
		
		fanAutoCheck = new JCheckBox(language.getProperty("TKO_SR06Pane.panel_Fanstages.chkFan.auto"));
		fanAutoCheck.setBounds(6, 40, 163, 23);
		fanstagesPanel.add(fanAutoCheck);
		
		fanStage0Check = new JCheckBox(language.getProperty("TKO_SR06Pane.panel_Fanstages.chkFan.stage0"));
		fanStage0Check.setBounds(6, 66, 163, 23);
		fanstagesPanel.add(fanStage0Check);
		
		fanStage1Check = new JCheckBox(language.getProperty("TKO_SR06Pane.panel_Fanstages.chkFan.stage1"));
		fanStage1Check.setBounds(6, 92, 163, 23);
		fanstagesPanel.add(fanStage1Check);
		
		fanStage2Check = new JCheckBox(language.getProperty("TKO_SR06Pane.panel_Fanstages.chkFan.stage2"));
		fanStage2Check.setBounds(6, 118, 163, 23);
		fanstagesPanel.add(fanStage2Check);
		
		fanStage3Check = new JCheckBox(language.getProperty("TKO_SR06Pane.panel_Fanstages.chkFan.stage3"));
		fanStage3Check.setBounds(6, 144, 163, 23);
		fanstagesPanel.add(fanStage3Check);
	}

	@Override
	public final JTabbedPane getTabbedPane() { return tabbedPane; }

	/**
	 * Order matters here. reset() runs while the static field still holds the previous sensor, so
	 * pending edits go to that sensor before the new one replaces it. The cast throws
	 * ClassCastException for anything that is not an Sr06Sensor. A null value is accepted, and
	 * save() then leaves the widgets unchanged.
	 */
	@Override
	public final void setValue2(Object value, boolean reset) 
	{
		if(reset) 
		{
			this.reset();
		}

		SR06Pane.device = (Sr06Sensor) value;
		this.save();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		switch (e.getActionCommand())
		{
			// Re-applies the per-device-type options. updateDisplayOptions reads the device type
			// directly, so a sensor must already be set.
			case "rebuild":
				updateDisplayOptions();
				break;
			case "reset":
				// The buttons stay enabled after load() clears device, and this null check keeps a
				// press from reaching a missing sensor.
				if (device != null)
					device.sendResetValues();
				break;
			case "smartack":
				// Smart ack forces the checksum on and locks that choice. Switching smart ack off
				// unlocks the checksum combo, keeps its current selection, and locks the occupancy
				// display. Without a device, the occupancy display stays locked.
				if (smartAckCombo.getSelectedIndex() == 1)
				{
					checkSumCombo.setSelectedIndex(1);
					checkSumCombo.setEnabled(false);
					// only these device types allow the occupancy display with smart ack
					if (device != null && (device.getDeviceType() == 0 || 
							device.getDeviceType() == 1 || 
							device.getDeviceType() == 4 || 
							device.getDeviceType() == 5 || 
							device.getDeviceType() == 128 || 
							device.getDeviceType() == 129 ||
							device.getDeviceType() == 132))
					{
						// This list matches the types for which updateDisplayOptions makes the
						// occupancy combo follow smart ack; the remaining types have it forced to
						// index 1 and disabled there.
						displayOccCombo.setEnabled(true);
					}
					else
					{
						displayOccCombo.setEnabled(false);
					}
				}
				else
				{
					checkSumCombo.setEnabled(true);
					displayOccCombo.setEnabled(false);
				}
				
				break;
			case "unit":				
			case "relative":
				// Only the absolute visualization (index 1) depends on the unit: Fahrenheit gives
				// absoluteF and Celsius gives absoluteC. Relative visualization shows the same
				// text for both units, so unit 1 with visualization 0 falls to the else branch.
				if (tempUnitCombo.getSelectedIndex() == 1 && spVisualizationCombo.getSelectedIndex() == 1)
				{
					displayValueField.setText(language.getProperty("TKO_SR06Pane.panel_Temperature.tfDisplayValue.absoluteF"));
				}
				else if (tempUnitCombo.getSelectedIndex() == 0 && spVisualizationCombo.getSelectedIndex() == 1)
				{
					displayValueField.setText(language.getProperty("TKO_SR06Pane.panel_Temperature.tfDisplayValue.absoluteC"));
				}
				else
				{
					displayValueField.setText(language.getProperty("TKO_SR06Pane.panel_Temperature.tfDisplayValue.relative"));
				}
				
				break;
			case "delivery":
				if (device != null)
					device.sendFactoryReset();
				break;
			case "permanent":
				// This also runs during save(), because setSelectedIndex on permanentOnCombo fires
				// this listener, so the displayed-value combo's enabled state tracks the loaded
				// sensor.
				if (permanentOnCombo.getSelectedIndex() == 1)
					displayedValueCombo.setEnabled(true);
				else
					displayedValueCombo.setEnabled(false);
				break;
		}
	}

	/**
	 * Copies every widget into the held sensor, the reverse direction of save(); with no sensor it
	 * does nothing.
	 */
	@Override
	public final void reset() 
	{
		if(device != null) 
		{
			try
			{
				// commitEdit pushes text typed in the editor into the spinner's model, so a value
				// not yet confirmed with Enter is still written. A ParseException is swallowed,
				// and the spinner's last valid value is used instead. The same applies to each
				// spinner below.
				enOceanTwSpinner.commitEdit();
			}
			catch (Exception e)
			{
				
			}
			try
			{
				enOceanTiSpinner.commitEdit();
			}
			catch (Exception e)
			{
				
			}
			try
			{
				displayDelaySpinner.commitEdit();
			}
			catch (Exception e)
			{
				
			}
			try
			{
				baseSetpointSpinner.commitEdit();
			}
			catch (Exception e)
			{
				
			}
			try
			{
				spCorrectionSpinner.commitEdit();
			}
			catch (Exception e)
			{
				
			}
			
			// The casts unbox the Integer values produced by the int-based SpinnerNumberModels.
			device.setEnoceanTW((int) enOceanTwSpinner.getValue());
			device.setEnoceanTI((int) enOceanTiSpinner.getValue());

			device.setInternalBaseSP((int) baseSetpointSpinner.getValue());
			device.setSpCorrection((int) spCorrectionSpinner.getValue());
			
			device.setDisplayDelay((int) displayDelaySpinner.getValue());
			// The hysteresis combos send their selected index, not the shown value; an empty
			// selection would send -1.
			device.setHysteresisHumidity(humidityStepCombo.getSelectedIndex());
			device.setHysteresisTemperature(temperatureStepCombo.getSelectedIndex());
			
			// Starts from an empty field and sets one bit per checked box. For example, auto and
			// stage 1 checked set bit indexes 0 and 2, and every unchecked box leaves its bit
			// clear.
			int fanstages = 0;
			if (fanAutoCheck.isSelected())	fanstages = CodecUtils.setBit(fanstages, 0);
			if (fanStage0Check.isSelected()) fanstages = CodecUtils.setBit(fanstages, 1);
			if (fanStage1Check.isSelected()) fanstages = CodecUtils.setBit(fanstages, 2);
			if (fanStage2Check.isSelected()) fanstages = CodecUtils.setBit(fanstages, 3);
			if (fanStage3Check.isSelected()) fanstages = CodecUtils.setBit(fanstages, 4);
			device.setFanStages(fanstages);
			
			// Each two-entry combo is stored as a boolean that is true for index 1.
			device.setFahrenheit((tempUnitCombo.getSelectedIndex() == 1));
			device.setAbsolut((spVisualizationCombo.getSelectedIndex() == 1));
			
			device.setBidirectional(smartAckCombo.getSelectedIndex() == 1);
			
			device.setToggleTemperature(temperatureCheck.isSelected());
			device.setToggleHumidity(humidityCheck.isSelected());
			device.setToggleFanstage(fanstageCheck.isSelected());
			
			device.setCRC(checkSumCombo.getSelectedIndex() == 1);
			device.setShowOccupancy(displayOccCombo.getSelectedIndex() == 1);
			device.setAutoOccupancy(autoOccCombo.getSelectedIndex() == 1);
			
			device.setDisplayPermanentlyON(permanentOnCombo.getSelectedIndex() == 1);
			try
			{
				// Maps by text because the entries depend on device type. For types 1 and 2 the
				// list is .0, .1, .3, so index 2 must send 4, not 3. Entry .0 sends 1, .1 sends 2,
				// .2 sends 3 and .3 sends 4. A text matching none of the keys leaves the stored
				// value unchanged.
				if (((String)displayedValueCombo.getSelectedItem()).equals(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.0")))
				{
					device.setValueDisplayed(1);
				}
				else if (((String)displayedValueCombo.getSelectedItem()).equals(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.1")))
				{
					device.setValueDisplayed(2);
				}
				else if (((String)displayedValueCombo.getSelectedItem()).equals(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.2")))
				{
					device.setValueDisplayed(3);
				}
				else if (((String)displayedValueCombo.getSelectedItem()).equals(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.3")))
				{
					device.setValueDisplayed(4);
				}
			}
			catch (Exception e)
			{
				// With no selection, getSelectedItem returns null and the equals call throws,
				// which lands here and sends 1.
				device.setValueDisplayed(1);
			}
		}
	}
	
	/**
	 * Fills every widget from the held sensor, then re-applies the device-type rules; with no
	 * sensor nothing changes. Setting a combo's selection fires its ActionListener in Swing, so
	 * the "unit", "relative", "smartack" and "permanent" branches of actionPerformed run as side
	 * effects while values load.
	 */
	@Override
	public final void save() 
	{
		if(device != null) 
		{
			// The id check is the only place that enables the reset and delivery buttons.
			if (device.getEnoceanID() != -1)
			{
				deliveryButton.setEnabled(true);
				resetButton.setEnabled(true);
			}
			else
			{
				deliveryButton.setEnabled(false);
				resetButton.setEnabled(false);
			}
			
			// SpinnerNumberModel.setValue does no bounds checking, so a sensor value outside a
			// spinner's range is shown as is.
			enOceanTwSpinner.setValue(device.getEnoceanTW());
			enOceanTiSpinner.setValue(device.getEnoceanTI());

			baseSetpointSpinner.setValue(device.getInternalBaseSP());
			spCorrectionSpinner.setValue(device.getSpCorrection());
			
			displayDelaySpinner.setValue(device.getDisplayDelay());
			
			// Stored hysteresis values are used directly as indexes, so they must lie within 0–12
			// and 0–15; setSelectedIndex throws IllegalArgumentException outside -1 to size − 1.
			humidityStepCombo.setSelectedIndex(device.getHysteresisHumidity());
			temperatureStepCombo.setSelectedIndex(device.getHysteresisTemperature());
			
			// Reads back the same bit indexes that reset() sets, so the box order and bit order
			// stay paired.
			int fanstages = device.getFanStages();
			fanAutoCheck.setSelected(CodecUtils.isBitSet(fanstages, 0));
			fanStage0Check.setSelected(CodecUtils.isBitSet(fanstages, 1));
			fanStage1Check.setSelected(CodecUtils.isBitSet(fanstages, 2));
			fanStage2Check.setSelected(CodecUtils.isBitSet(fanstages, 3));
			fanStage3Check.setSelected(CodecUtils.isBitSet(fanstages, 4));
			
			firmwareField.setText(""+device.getFirmwareVersion());
			
			if (device.isFahrenheit()) 
				tempUnitCombo.setSelectedIndex(1);
			else 
				tempUnitCombo.setSelectedIndex(0);
			
			if (device.isAbsolut())
				spVisualizationCombo.setSelectedIndex(1);
			else
				spVisualizationCombo.setSelectedIndex(0);
			
			// smartAckCombo is set before the check-sum and occupancy combos. The selections
			// restored below therefore replace whatever the "smartack" branch forced, while the
			// enabled states it chose are kept. The occupancy state is settled again by
			// updateDisplayOptions.
			if (device.isBidirectional())
				smartAckCombo.setSelectedIndex(1);
			else
				smartAckCombo.setSelectedIndex(0);
			
			temperatureCheck.setSelected(device.isToggleTemperature());
			humidityCheck.setSelected(device.isToggleHumidity());
			fanstageCheck.setSelected(device.isToggleFanstage());
			
			if (device.isCRC()) 
				checkSumCombo.setSelectedIndex(1);
			else 
				checkSumCombo.setSelectedIndex(0);
			
			if (device.isShowOccupancy()) 
				displayOccCombo.setSelectedIndex(1);
			else 
				displayOccCombo.setSelectedIndex(0);
			
			batteryCheck.setSelected(device.isKeyLocked());
			
			if (device.isAutoOccupancy())
				autoOccCombo.setSelectedIndex(1);
			else
				autoOccCombo.setSelectedIndex(0);
			
			// Firing "permanent" here sets displayedValueCombo's enabled state to match the stored
			// flag.
			if (device.isDisplayPermanentlyON())
			{
				permanentOnCombo.setSelectedIndex(1);
			}
			else
			{
				permanentOnCombo.setSelectedIndex(0);
			}
			
			// The key is built from the type number, for example type 129 gives
			// "TKO_SR06Pane.panel_Generic.tfDevice.129". A type with no such key gets null from
			// getProperty.
			deviceField.setText(language.getProperty("TKO_SR06Pane.panel_Generic.tfDevice."+device.getDeviceType()));
			// Runs last so that it sees the smart-ack selection already loaded above.
			updateDisplayOptions();
		}
	}
	
	/**
	 * Created in the constructor like the other widgets; reset() and save() move their indexes as
	 * hysteresis values.
	 */
	private JComboBox<String> temperatureStepCombo;
	private JComboBox<String> humidityStepCombo;
	
	/** enables the options and fills the displayed values depending on the device type */
	private void updateDisplayOptions()
	{
		// No listener is registered on this combo, so emptying and refilling it fires no action.
		displayedValueCombo.removeAllItems();
		displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.0"));
		displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.1"));
		
		switch (device.getDeviceType())
		{
			// Only entries .0 and .1 exist for these types, so the stored code must be 1 or 2.
			case 0:
			case 4:
			case 5:
			{
				humidityStepCombo.setEnabled(false);
				// The occupancy display follows smart ack, the same rule the "smartack" branch
				// applies.
				if (smartAckCombo.getSelectedIndex() == 1)
				{
					displayOccCombo.setEnabled(true);
				}
				else
				{
					displayOccCombo.setEnabled(false);
				}
				humidityCheck.setEnabled(false);
				fanstageCheck.setEnabled(false);
				autoOccCombo.setEnabled(false);
				fanstagesPanel.setEnabled(false);
				displayedValueCombo.setSelectedIndex(device.getValueDisplayed()-1);
				break;
			}
			case 1:
			{
				humidityStepCombo.setEnabled(false);
				if (smartAckCombo.getSelectedIndex() == 1)
				{
					displayOccCombo.setEnabled(true);
				}
				else
				{
					displayOccCombo.setEnabled(false);
				}
				autoOccCombo.setEnabled(false);
				humidityCheck.setEnabled(false);
				fanstageCheck.setEnabled(true);
				displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.3"));
				// A code of 3 has no entry here, so the selection stays on the first item, which
				// addItem selected automatically after the list was emptied.
				switch (device.getValueDisplayed())
				{
					case(1):displayedValueCombo.setSelectedIndex(0);break;
					case(2):displayedValueCombo.setSelectedIndex(1);break;
					case(4):displayedValueCombo.setSelectedIndex(2);break;
				}
				fanstagesPanel.setEnabled(true);
				break;
			}
			// The occupancy display is forced to index 1 and locked, while auto occupancy becomes
			// editable.
			case 2:
			{
				humidityStepCombo.setEnabled(false);
				displayOccCombo.setEnabled(false);
				displayOccCombo.setSelectedIndex(1);
				humidityCheck.setEnabled(false);
				fanstageCheck.setEnabled(true);
				autoOccCombo.setEnabled(true);
				displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.3"));
				switch (device.getValueDisplayed())
				{
					case(1):displayedValueCombo.setSelectedIndex(0);break;
					case(2):displayedValueCombo.setSelectedIndex(1);break;
					case(4):displayedValueCombo.setSelectedIndex(2);break;
				}
				fanstagesPanel.setEnabled(true);
				break;
			}
			// As with type 2, the occupancy display is forced on and locked, and only entries .0
			// and .1 exist, so the code must be 1 or 2.
			case 3:
			case 127:
			{
				humidityStepCombo.setEnabled(false);
				autoOccCombo.setEnabled(true);
				humidityCheck.setEnabled(false);
				fanstageCheck.setEnabled(false);
				displayOccCombo.setEnabled(false);
				displayOccCombo.setSelectedIndex(1);
				fanstagesPanel.setEnabled(false);
				displayedValueCombo.setSelectedIndex(device.getValueDisplayed()-1);
				break;
			}
			// These types add entry .2, so codes 1 to 3 map to indexes 0 to 2, and the humidity
			// controls are enabled.
			case 128:
			case 132:
			{
				humidityStepCombo.setEnabled(true);
				if (smartAckCombo.getSelectedIndex() == 1)
				{
					displayOccCombo.setEnabled(true);
				}
				else
				{
					displayOccCombo.setEnabled(false);
				}
				autoOccCombo.setEnabled(false);
				humidityCheck.setEnabled(true);
				fanstageCheck.setEnabled(false);
				displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.2"));
				displayedValueCombo.setSelectedIndex(device.getValueDisplayed()-1);
				fanstagesPanel.setEnabled(false);
				break;
			}
			// All four entries are present, so codes 1 to 4 map directly to indexes 0 to 3.
			case 129:
			{
				humidityStepCombo.setEnabled(true);
				autoOccCombo.setEnabled(false);
				humidityCheck.setEnabled(true);
				fanstageCheck.setEnabled(true);
				if (smartAckCombo.getSelectedIndex() == 1)
				{
					displayOccCombo.setEnabled(true);
				}
				else
				{
					displayOccCombo.setEnabled(false);
				}
				displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.2"));
				displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.3"));
				displayedValueCombo.setSelectedIndex(device.getValueDisplayed()-1);
				fanstagesPanel.setEnabled(true);
				break;
			}
			// All four entries with humidity and fan-stage controls, but the occupancy display is
			// forced to index 1 and locked.
			case 130:
			{
				humidityStepCombo.setEnabled(true);
				displayOccCombo.setEnabled(false);
				displayOccCombo.setSelectedIndex(1);
				humidityCheck.setEnabled(true);
				fanstageCheck.setEnabled(true);
				displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.2"));
				displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.3"));
				displayedValueCombo.setSelectedIndex(device.getValueDisplayed()-1);
				autoOccCombo.setEnabled(true);
				fanstagesPanel.setEnabled(true);
				break;
			}
			// Entries .0 to .2 with humidity controls and auto occupancy; the occupancy display is
			// forced on and locked.
			case 131:
			case 255:
			{
				humidityStepCombo.setEnabled(true);
				displayOccCombo.setEnabled(false);
				displayOccCombo.setSelectedIndex(1);
				autoOccCombo.setEnabled(true);
				humidityCheck.setEnabled(true);
				fanstageCheck.setEnabled(false);
				displayedValueCombo.addItem(language.getProperty("TKO_SR06Pane.panel_Display.cbDisplayedValue.2"));
				displayedValueCombo.setSelectedIndex(device.getValueDisplayed()-1);
				fanstagesPanel.setEnabled(false);
				break;
			}
			default:
				break;
		}
		// JPanel.setEnabled does not reach its children, so each fan checkbox is set explicitly.
		// In the default case this re-applies the panel's previous state.
		for (Component c : fanstagesPanel.getComponents())
			c.setEnabled(fanstagesPanel.isEnabled());
	}
	
	/**
	 * Nothing is held that needs releasing.
	 */
	@Override
	public final void close() 
	{
	}

	/**
	 * Clears the shared sensor, so reset() and save() do nothing until setValue2 supplies one. It
	 * also reloads the static language. Labels already built keep their old texts, while texts set
	 * later, such as the device field, the displayed-value list and the display-value field, use
	 * the new one.
	 */
	@Override
	public final void load() 
	{
		device = null;
		language = AirConfig.getLanguage();
	}

	/**
	 * Passes the flag to the sensor's change notification only; the widgets themselves stay
	 * editable. With no sensor it has no effect.
	 */
	@Override
	public final void setEditable2(boolean flag) 
	{
		if (device != null)
			device.setNotifyChanges(flag);
	}

	/**
	 * Reports a modification regardless of whether any widget changed.
	 */
	@Override
	public final boolean isModified() 
	{
		return true;
	}
}
