/*
 * Builds and drives a Swing form that edits one SrcdoDevice. The constructor lays out every tab
 * panel with absolute bounds, and updateTabs shows the Basic tab, the tabs for the application
 * chosen in applicationCombo, and then the Service and Sensors tabs. Data moves both ways through
 * the shared static device: setValue2 stores a device and calls save(), which copies device values
 * into the controls, while reset() reads the controls back into the device and turns Fahrenheit
 * display values into Celsius. itemStateChanged keeps dependent controls in step, switches the
 * temperature unit and, when the user picks another application, loads device defaults and refills
 * the form. actionPerformed sends button commands straight to the device, and save() rebuilds the
 * Service tab report table from the device's RSSI or error reports.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.IndexedSensor;
import com.lanveza.enocean.LabeledSensor;
import com.lanveza.enocean.TKO.SrcdoDevice;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel;
import com.lanveza.gui.StaticTableModel;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Configuration pane for one SrcdoDevice. It builds a tabbed form with a Basic tab, the tabs of
 * the selected application and a Sensors tab. save() fills the form from the device and reset()
 * writes it back. Temperatures go to the device in Celsius; the form shows Celsius or Fahrenheit
 * according to tempFormatCombo and converts on the way in and out.
 */
public class DeviceConfigPane implements TabbedWindow, ActionListener, ItemListener {
	/**
	 * Static and read when the class loads. load() reloads it, but labels already built keep
	 * their old text.
	 */
	private static Properties language = AirConfig.getLanguage();
	/**
	 * Holds every visible tab. updateTabs empties and refills it whenever the application index
	 * changes, so which panels appear depends entirely on applicationCombo.
	 */
	private JTabbedPane tabbedPane;
	/**
	 * Static, so every instance of this pane and the static row builders below share one device.
	 * load() sets it back to null for all of them.
	 */
	private static SrcdoDevice device = null;
	/**
	 * Learned-sensor list on the Sensors tab. save() fills it with device.getSensorData(1), and
	 * reset() writes its contents back with device.setSensors(..., 1).
	 */
	private SensorListPanel sensorPane;
	/**
	 * Scroll pane handed out by sensorPane itself. It is the component placed on the Sensors tab,
	 * and save() enables or disables it from the device's EnOcean id.
	 */
	private JScrollPane sensorScroll;
	private JButton btnDown;
	private JButton btnUp;
	private JButton btnOn;
	private JButton btnOff;
	private JButton btnIdent;
	private JButton btnError;
	private JButton btnReduce;
	private JButton btnReport;
	/**
	 * The three key fields on the firmware panel. save() shows the device's org byte, sensor type
	 * and channel in key1, key2 and key3, and reset() parses them back into the same three
	 * setters.
	 */
	private JPasswordField key1Field;
	private JPasswordField key2Field;
	private JPasswordField key3Field;
	private JTextField firmwareField;
	/**
	 * Numeric value sent with the blink command. actionPerformed parses its text and sends nothing
	 * while it is empty.
	 */
	private JTextField identField;
	/**
	 * Read from AirConfig in the constructor and applied only to the read-only firmware field.
	 */
	private Color firmwareBackground;
	private Color firmwareForeground;
	private JLabel key1Label;
	private JLabel key3Label;
	private JLabel key2Label;
	private JLabel sensorsLearnedLabel;
	private JPanel basicTab;
	private JPanel heatingTab;
	private JPanel sensorsTab;
	private JPanel servicePanel;
	private JPanel radioPanel;
	private JPanel applicationPanel;
	private JPanel firmwarePanel;
	private JPanel controlPanel;
	private JPanel panelSettings;
	private JPanel heatingSetpointPanel;
	private JPanel heatingPowerOnPanel;
	private JPanel twilightPanel;
	private JPanel hcCoolingCorrectionPanel;
	/**
	 * Index i stands for device application type i + 1. reset() writes index + 1, and save()
	 * selects type - 1, so a stored type 0 lands on index 0 just like type 1.
	 */
	private JComboBox<String> applicationCombo;
	private JComboBox<String> controllerTypeCombo;
	private JComboBox<String> outputCombo;
	private JComboBox<String> heatingPowerOnCombo;
	private JComboBox<String> hOutputCombo;
	private JComboBox<String> hPowerOnCombo;
	private JComboBox<String> cOutputCombo;
	private JComboBox<String> cPowerOnCombo;
	private JComboBox<String> hcControllerTypeCombo;
	private JComboBox<String> hcPipesCombo;
	private JComboBox<String> lightOnCombo;
	private JComboBox<String> lightOffCombo;
	private JComboBox<String> co2OnCombo;
	private JComboBox<String> co2OffCombo;
	private JComboBox<String> tempOnCombo;
	private JComboBox<String> tempOffCombo;
	private JComboBox<String> humidityOnCombo;
	private JComboBox<String> humidityOffCombo;
	private JComboBox<String> windowOnCombo;
	private JComboBox<String> windowOffCombo;
	private JComboBox<String> sensorMissingCombo;
	private JCheckBox crcCheck;
	private JCheckBox transmitStatusCheck;
	private JCheckBox serviceTelegramCheck;
	private JCheckBox monitorSensorCheck;
	private JCheckBox heatingNonComfortCheck;
	private JSpinner heatingBasicSetpoint;
	private JSpinner heatingSetpointOffset;
	private JSpinner heatingP;
	private JSpinner heatingI;
	private JSpinner heatingPwmCycle;
	private JSpinner standByCorrection;
	private JSpinner ecoCorrection;
	private JSpinner heatingFreezeProtection;
	private JSpinner ptmOnDelay;
	private JSpinner ptmOffDelay;
	private JLabel missingSignalLabel;
	private JLabel heatingFreezeLabel;
	private JSpinner twilightOnSetpoint;
	private JSpinner twilightOffSetpoint;
	private JLabel twilightOnLabel;
	private JLabel twilightOffLabel;
	private JPanel humControlPanel;
	private JSpinner humControlOnSetpoint;
	private JSpinner humControlOffSetpoint;
	private JLabel humControlOnLabel;
	private JLabel humControlOffLabel;
	private JLabel baseSetpointLabel;
	private JLabel spOffsetLabel;
	private JComboBox<String> baseSetpointCombo;
	private JComboBox<String> spOffsetCombo;
	private JPanel hSettingsPanel;
	private JSpinner hOutputSpinner;
	private JLabel hOutputLabel;
	private JLabel hBasicSetpointLabel;
	private JLabel hFreezeLabel;
	private JSpinner hMinLimit;
	private JSpinner hSetpointOffset;
	private JSpinner hFreezeProtection;
	private JSpinner hP;
	private JSpinner hI;
	private JSpinner hPwmCycle;
	private JLabel hSetpointOffsetLabel;
	private JLabel hMinLimitLabel;
	private JLabel hPLabel;
	private JLabel hILabel;
	private JLabel hPwmCycleLabel;
	private JSpinner hEcoCorrection;
	private JSpinner hStandByCorrection;
	private JLabel hEcoLabel;
	private JLabel hStandByLabel;
	private JPanel hPowerOnPanel;
	private JSpinner hMaxLimit;
	private JLabel hMaxLimitLabel;
	private JPanel coolingTab;
	private JPanel hcSettingsTab;
	private JPanel specialTab;
	private JPanel cSettingsPanel;
	private JSpinner cOutputValue;
	private JLabel cOutputLabel;
	private JLabel cBasicSetpointLabel;
	private JSpinner cMinLimit;
	private JSpinner cSetpointOffset;
	private JSpinner cP;
	private JSpinner cI;
	private JSpinner cPwmCycle;
	private JLabel cSetpointOffsetLabel;
	private JLabel cMinLimitLabel;
	private JLabel cPLabel;
	private JLabel cILabel;
	private JLabel cPwmCycleLabel;
	private JSpinner cMaxLimit;
	private JLabel cMaxLimitLabel;
	private JPanel cSetpointCorrectionPanel;
	private JSpinner cEcoCorrection;
	private JSpinner cStandByCorrection;
	private JLabel cEcoLabel;
	private JLabel cStandByLabel;
	private JPanel cPowerOnPanel;
	private JPanel hcControllerPanel;
	private JLabel hcControllerTypeLabel;
	private JLabel hcPipesLabel;
	private JPanel hSetpointCorrectionPanel;
	private JPanel conditionPanel;
	private JPanel temperaturePanel;
	private JSpinner tempOnSetpoint;
	private JSpinner tempOffSetpoint;
	private JLabel tempOnLabel;
	private JLabel tempOffLabel;
	private JPanel lightPanel;
	private JSpinner lightOnSetpoint;
	private JSpinner lightOffSetpoint;
	private JLabel lightOnLabel;
	private JLabel lightOffLabel;
	private JPanel co2Panel;
	private JSpinner co2OnSetpoint;
	private JSpinner co2OffSetpoint;
	private JLabel co2OnLabel;
	private JLabel co2OffLabel;
	private JPanel humidityPanel;
	private JSpinner humidityOnSetpoint;
	private JSpinner humidityOffSetpoint;
	private JLabel humidityOnLabel;
	private JLabel humidityOffLabel;
	private JPanel windowPanel;
	private JLabel windowOnLabel;
	private JLabel windowOffLabel;
	private JPanel lightingTab;
	private JPanel humistatTab;
	private JPanel hcHeatingTab;
	private JPanel delaysTab;
	private JPanel serviceTab;
	private JCheckBox hcNonComfortCheck;
	private JPanel conditionPowerOnPanel;
	private JComboBox<String> conditionPowerOnCombo;
	/**
	 * Unit the temperature spinners currently show. itemStateChanged flips it only when it
	 * disagrees with tempFormatCombo, and save() uses it to pick spinner ranges and whether to
	 * convert device values.
	 */
	private boolean fahrenheit = false;
	/**
	 * Index 0 is Celsius and index 1 is Fahrenheit. reset() converts back to Celsius whenever
	 * index 1 is selected, independent of the fahrenheit flag.
	 */
	private JComboBox<String> tempFormatCombo;
	private JLabel heatingBasicUnit;
	private JLabel heatingEcoUnit;
	private JLabel heatingStandByUnit;
	private JLabel twilightOnUnit;
	private JLabel twilightOffUnit;
	private JLabel humControlOnUnit;
	private JLabel humControlOffUnit;
	private JLabel hOutputUnit;
	private JLabel hBasicSetpointUnit;
	private JLabel hcChangeOverUnit;
	private JLabel hMinLimitUnit;
	private JLabel hMaxLimitUnit;
	private JLabel hPUnit;
	private JLabel hIUnit;
	private JLabel hPwmUnit;
	private JLabel hStandByUnit;
	private JLabel hEcoUnit;
	private JLabel cOutputUnit;
	private JLabel cBasicSetpointUnit;
	private JLabel cMinLimitUnit;
	private JLabel cMaxLimitUnit;
	private JLabel cPUnit;
	private JLabel cIUnit;
	private JLabel cPwmUnit;
	private JLabel cEcoUnit;
	private JLabel cStandByUnit;
	private JLabel heatingOffsetUnit;
	private JLabel heatingFreezeUnit;
	private JLabel heatingPUnit;
	private JLabel tempOnUnit;
	private JLabel tempOffUnit;
	private JLabel hFreezeUnit;
	private JLabel lightOffUnit;
	private JLabel lightOnUnit;
	private JLabel co2OffUnit;
	private JLabel co2OnUnit;
	private JLabel humidityOffUnit;
	private JLabel humidityOnUnit;
	/**
	 * Viewport on the Service tab. At the end of save() it shows the learned table, the error
	 * table, or nothing.
	 */
	private JScrollPane reportScroll;
	/**
	 * Cached report tables. showLearnedTable and showErrorTable null the matching field first, so
	 * the getter rebuilds it from the current device.
	 */
	private JTable learnedTable = null;
	private JTable errorTable = null;
	/**
	 * Model of whichever report table was built most recently; both getters assign to this one
	 * field.
	 */
	private StaticTableModel sensorTableModel = null;
	private JPanel baseSetpointPanel;
	private JPanel lightingSettingsPanel;
	private JLabel lightingOutputLabel;
	private JLabel humidityOutputLabel;
	private JComboBox<String> lightingOutputCombo;
	private JComboBox<String> humidityOutputCombo;
	private JCheckBox pirCheck;
	private JLabel button0Label;
	private JComboBox<String> button0Combo;
	private JComboBox<String> button0SCombo;
	private JLabel button1Label;
	private JComboBox<String> button1Combo;
	private JComboBox<String> button1SCombo;
	private JPanel hcChangeOverPanel;
	private JSpinner hcChangeOver;
	private JPanel ptmPanel;
	private JPanel reportPanel;
	private JPanel serviceControlPanel;
	private JCheckBox stairwayCheck;
	private JComboBox<String> lightingPowerOnCombo;
	private JLabel lightingPowerOnLabel;
	private JComboBox<String> humidityPowerOnCombo;
	private JLabel humidityPowerOnLabel;
	private JPanel humidityOptionsPanel;
	/**
	 * Learn button. Its command sends the selected application index to the device together with a
	 * state change.
	 */
	private JButton learnBtn;
	/**
	 * True while save() copies device values into the controls. applicationCombo's handler checks
	 * it so that a programmatic index change does not reset the device to defaults.
	 */
	private boolean refreshing = false;
	/**
	 * Eight unit selectors, each with item 0 for minutes and item 1 for seconds. Only indices 0
	 * and 1 go onto the PTM panel and are read by reset() and save().
	 */
	@SuppressWarnings("unchecked")
	private JComboBox<String>[] ptmUnitCombos = new JComboBox[8];
	/**
	 * Lighting-tab panel holding the two button-function selectors and their hidden
	 * second-function counterparts.
	 */
	private JPanel panelButtons;

	/**
	 * Create the DeviceConfigPane.
	 */
	public DeviceConfigPane() 
	{
		// Colours come from AirConfig under fixed keys and are applied to firmwareField further
		// down.
		firmwareBackground = AirConfig.getColor("mes.firmware.background");
		firmwareForeground = AirConfig.getColor("mes.firmware.foreground");
		
		// Every container here uses a null layout, so each component's position comes only from
		// its setBounds call; resizing one means moving its neighbours by hand.
		tabbedPane = new JTabbedPane(SwingConstants.TOP);
		tabbedPane.setBounds(5, 5, 430, 627);
		
		// Basic tab, always the first tab that updateTabs adds. It holds the application, radio,
		// service, firmware and control panels.
		basicTab = new JPanel();
		basicTab.setLayout(null);
		
		// Shared by application indices 0 and 1. updateTabs only retitles panelSettings and hides
		// the freeze-protection row for index 1.
		heatingTab = new JPanel();
		heatingTab.setLayout(null);
		
		// Settings block of the heating tab. The right-aligned labels end at x 330, and the
		// spinners sit at x 341 with unit labels at x 390.
		panelSettings = new JPanel();
		panelSettings.setBounds(0, 4, 425, 386);
		heatingTab.add(panelSettings);
		panelSettings.setLayout(null);
		
		// The selected index goes to device.setControllerType unchanged in reset(), and save()
		// selects device.getControllerType() directly.
		controllerTypeCombo = new JComboBox<String>();
		controllerTypeCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_ControllerType.0"));
		controllerTypeCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_ControllerType.1"));
		((JLabel)controllerTypeCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		controllerTypeCombo.setBounds(174, 25, 241, 25);
		panelSettings.add(controllerTypeCombo);
		
		// Index 1 becomes output mode true in reset(), and any other index becomes false. save()
		// maps back to 1 or 0.
		outputCombo = new JComboBox<String>();
		outputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_Output.0"));
		outputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_Output.1"));
		((JLabel)outputCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		outputCombo.setBounds(174, 61, 241, 25);
		panelSettings.add(outputCombo);
		
		// This is the start model for Celsius. save() replaces it through applySpinnerRanges()
		// before writing the device value, so these start values show only until the first device
		// is loaded.
		heatingBasicSetpoint = new JSpinner(new SpinnerNumberModel(10, 0, 40, 1));
		heatingBasicSetpoint.setBounds(341, 97, 50, 25);
		panelSettings.add(heatingBasicSetpoint);
		
		JLabel controllerTypeLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_ControllerType"));
		controllerTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		controllerTypeLabel.setBounds(10, 30, 154, 14);
		panelSettings.add(controllerTypeLabel);
		
		JLabel outputLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_Output"));
		outputLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		outputLabel.setBounds(10, 66, 154, 14);
		panelSettings.add(outputLabel);
		
		JLabel basicSetpointLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_BasicSetpoint"));
		basicSetpointLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		basicSetpointLabel.setBounds(0, 102, 330, 14);
		panelSettings.add(basicSetpointLabel);
		
		// Written and read without unit conversion, so it keeps its 0..10 range in both
		// temperature modes.
		heatingSetpointOffset = new JSpinner(new SpinnerNumberModel(0, 0, 10, 1));
		heatingSetpointOffset.setBounds(341, 133, 50, 25);
		panelSettings.add(heatingSetpointOffset);
		
		// Celsius range 0..30. applySpinnerRanges switches it to 32..86 in Fahrenheit, and reset()
		// and save() convert it like a temperature.
		heatingP = new JSpinner(new SpinnerNumberModel(10, 0, 30, 1));
		heatingP.setBounds(341, 242, 50, 25);
		panelSettings.add(heatingP);
		
		// Integral value, never converted and never replaced by applySpinnerRanges.
		heatingI = new JSpinner(new SpinnerNumberModel(300, 0, 600, 1));
		heatingI.setBounds(341, 278, 50, 25);
		panelSettings.add(heatingI);
		
		// Minimum 1. applySpinnerRanges does not touch this spinner, so this model stays for the
		// life of the pane.
		heatingPwmCycle = new JSpinner(new SpinnerNumberModel(20, 1, 99, 1));
		heatingPwmCycle.setBounds(341, 350, 50, 25);
		panelSettings.add(heatingPwmCycle);
		
		JLabel setpointOffsetLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_SetpointOffset"));
		setpointOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		setpointOffsetLabel.setBounds(0, 138, 330, 14);
		panelSettings.add(setpointOffsetLabel);
		
		JLabel pLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_P"));
		pLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		pLabel.setBounds(0, 247, 330, 14);
		panelSettings.add(pLabel);
		
		JLabel iLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_I"));
		iLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		iLabel.setBounds(0, 283, 330, 14);
		panelSettings.add(iLabel);
		
		JLabel pwmCycleLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_PWMCycleTimer"));
		pwmCycleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		pwmCycleLabel.setBounds(0, 355, 330, 14);
		panelSettings.add(pwmCycleLabel);
		
		// Hidden together with its label and unit by updateTabs for application index 1; reset()
		// still writes its value for indices 0 and 1.
		heatingFreezeProtection = new JSpinner(new SpinnerNumberModel(8, 0, 16, 1));
		heatingFreezeProtection.setBounds(341, 170, 50, 25);
		panelSettings.add(heatingFreezeProtection);
		
		// Kept as a field because updateTabs toggles its visibility with the spinner.
		heatingFreezeLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_FreezeProtection"));
		heatingFreezeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		heatingFreezeLabel.setBounds(0, 175, 330, 14);
		panelSettings.add(heatingFreezeLabel);
		
		// This and the other degree labels are switched between °C and °F by the tempFormatCombo
		// branch of itemStateChanged. The K labels of the correction spinners are never switched.
		heatingOffsetUnit = new JLabel("\u00B0C");
		heatingOffsetUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		heatingOffsetUnit.setBounds(390, 133, 25, 25);
		panelSettings.add(heatingOffsetUnit);
		
		heatingFreezeUnit = new JLabel("\u00B0C");
		heatingFreezeUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		heatingFreezeUnit.setBounds(390, 170, 25, 25);
		panelSettings.add(heatingFreezeUnit);
		
		heatingPUnit = new JLabel("\u00B0C");
		heatingPUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		heatingPUnit.setBounds(390, 242, 25, 25);
		panelSettings.add(heatingPUnit);
		
		// Both minute labels come from the language file and stay the same in either temperature
		// mode.
		JLabel minLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_Min"));
		minLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		minLabel.setBounds(390, 278, 25, 25);
		panelSettings.add(minLabel);
		
		JLabel minLabel2 = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_Min"));
		minLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		minLabel2.setBounds(390, 350, 25, 25);
		panelSettings.add(minLabel2);
		
		// Degree label next to the basic setpoint spinner, switched with the other degree labels.
		heatingBasicUnit = new JLabel("\u00B0C");
		heatingBasicUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		heatingBasicUnit.setBounds(390, 97, 25, 25);
		panelSettings.add(heatingBasicUnit);
		
		// Correction block of the heating tab. The check box and both correction spinners are
		// written by reset() only for application types 1 and 2.
		heatingSetpointPanel = new JPanel();
		heatingSetpointPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type12.panel_SetpointCorrection"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		heatingSetpointPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type12.panel_SetpointCorrection.Tooltip"));
		heatingSetpointPanel.setBounds(0, 395, 425, 144);
		heatingTab.add(heatingSetpointPanel);
		heatingSetpointPanel.setLayout(null);
		
		// Value goes to device.setActiveDuringNonComfort in reset() and comes back from
		// isActiveDuringNonComfort in save().
		heatingNonComfortCheck = new JCheckBox(language.getProperty("TKO_SRCDOPane.Type12.check_ActiveDuringNonComfort"));
		heatingNonComfortCheck.setToolTipText(language.getProperty("TKO_SRCDOPane.Type12.check_ActiveDuringNonComfort.Tooltip"));
		heatingNonComfortCheck.setBounds(6, 21, 306, 23);
		heatingSetpointPanel.add(heatingNonComfortCheck);
		
		// Celsius 0..40 here. In Fahrenheit, applySpinnerRanges gives it 32..104, and the value is
		// converted with the same functions as absolute temperatures.
		standByCorrection = new JSpinner(new SpinnerNumberModel(0, 0, 40, 1));
		standByCorrection.setBounds(341, 75, 50, 25);
		heatingSetpointPanel.add(standByCorrection);
		
		ecoCorrection = new JSpinner(new SpinnerNumberModel(0, 0, 40, 1));
		ecoCorrection.setBounds(341, 40, 50, 25);
		heatingSetpointPanel.add(ecoCorrection);
		
		JLabel ecoLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_Eco"));
		ecoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ecoLabel.setBounds(0, 45, 330, 14);
		heatingSetpointPanel.add(ecoLabel);
		
		JLabel standByLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_StandBy"));
		standByLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		standByLabel.setBounds(0, 80, 330, 14);
		heatingSetpointPanel.add(standByLabel);
		
		// Fixed K unit; the temperature switch leaves this label alone.
		heatingEcoUnit = new JLabel("K");
		heatingEcoUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		heatingEcoUnit.setBounds(385, 40, 25, 25);
		heatingSetpointPanel.add(heatingEcoUnit);
		
		heatingStandByUnit = new JLabel("K");
		heatingStandByUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		heatingStandByUnit.setBounds(385, 75, 25, 25);
		heatingSetpointPanel.add(heatingStandByUnit);
		
		// Power-on block; the combo index, 0 to 2, is passed straight to setPowerOnStatus.
		heatingPowerOnPanel = new JPanel();
		heatingPowerOnPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type12.panel_PowerOnStatus"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		heatingPowerOnPanel.setBounds(0, 544, 425, 52);
		heatingTab.add(heatingPowerOnPanel);
		heatingPowerOnPanel.setLayout(null);
		
		heatingPowerOnCombo = new JComboBox<String>();
		heatingPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.0"));
		heatingPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.1"));
		heatingPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.2"));
		((JLabel)heatingPowerOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		heatingPowerOnCombo.setBounds(130, 16, 285, 25);
		heatingPowerOnPanel.add(heatingPowerOnCombo);
		
		// Device control buttons. Each starts disabled and is enabled by save() only for a device
		// whose EnOcean id is not -1.
		controlPanel = new JPanel();
		controlPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.panel_Control.Tooltip"));
		controlPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.panel_Control"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		controlPanel.setLayout(null);
		controlPanel.setBounds(0, 488, 425, 109);
		basicTab.add(controlPanel);
		
		// Action command "blink" routes a click to the branch that sends identField's number.
		btnIdent = new JButton(language.getProperty("TKO_SRCDOPane.button_Ident"));
		btnIdent.setToolTipText(language.getProperty("TKO_SRCDOPane.button_Ident.Tooltip"));
		btnIdent.setBounds(140, 70, 100, 30);
		controlPanel.add(btnIdent);
			btnIdent.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident"))));
			btnIdent.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident_h"))));
			// Every device button starts disabled, and save() enables them once a device with an
			// id other than -1 is set.
			btnIdent.setEnabled(false);
			btnIdent.setActionCommand("blink");
			
		// Command "off" sets the device heartbeat state in actionPerformed.
		btnOff = new JButton(language.getProperty("TKO_SRCDOPane.button_Off"));
		btnOff.setToolTipText(language.getProperty("TKO_SRCDOPane.button_Off.Tooltip"));
		btnOff.setBounds(10, 70, 100, 30);
		controlPanel.add(btnOff);
		btnOff.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_off"))));
		btnOff.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_off_h"))));
		btnOff.setEnabled(false);
		btnOff.setActionCommand("off");
			
		// Command "on" sets the device heartbeat state in actionPerformed.
		btnOn = new JButton(language.getProperty("TKO_SRCDOPane.button_On"));
		btnOn.setToolTipText(language.getProperty("TKO_SRCDOPane.button_On.Tooltip"));
		btnOn.setBounds(10, 30, 100, 30);
		controlPanel.add(btnOn);
			btnOn.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on"))));
			btnOn.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on_h"))));
			btnOn.setEnabled(false);
			btnOn.setActionCommand("on");
			
		// Enabled or disabled by save() together with the buttons. Its document is replaced there,
		// so the one set below only applies until the first device arrives.
		identField = new JTextField();
		identField.setToolTipText(language.getProperty("TKO_SRCDOPane.input_IdentValue.Tooltip"));
		identField.setBounds(363, 68, 40, 30);
		controlPanel.add(identField);
		identField.setColumns(10);
		// save() replaces this document and sets the text once the device has an id. Because
		// setDocument drops the old text, the text has to be written after the swap.
		identField.setDocument(new LimitedNumberDocument(2,99,0));
		identField.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Command "lrn". actionPerformed sends the application index as the signal value before
		// changing the state.
		learnBtn = new JButton(language.getProperty("TKO_SRCDOPane.button_LRN"));
			learnBtn.setToolTipText(language.getProperty("TKO_SRCDOPane.button_LRN.Tooltip"));
			learnBtn.setEnabled(false);
			learnBtn.setActionCommand("lrn");
			learnBtn.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_learn"))));
			learnBtn.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_learn_h"))));
			learnBtn.setBounds(140, 30, 100, 30);
		controlPanel.add(learnBtn);
		
		// Firmware block: the read-only version field and the three masked key fields.
		firmwarePanel = new JPanel();
		firmwarePanel.setToolTipText(language.getProperty("TKO_SRCDOPane.panel_Firmware.Tooltip"));
		firmwarePanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.panel_Firmware"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		firmwarePanel.setLayout(null);
		firmwarePanel.setBounds(0, 357, 425, 120);
		basicTab.add(firmwarePanel);
		
		// Masked entry. reset() parses it with Integer.parseInt inside one try block shared with
		// the other two keys.
		key1Field = new JPasswordField();
		key1Field.setToolTipText(language.getProperty("TKO_SRCDOPane.input_Key1"));
		key1Field.setBounds(125, 84, 46, 20);
		firmwarePanel.add(key1Field);
		key1Field.setColumns(10);
		// save() shows keys zero-padded to three digits and reset() parses them back with
		// Integer.parseInt, so leading zeros do not change the value: 007 is written as 7.
		key1Field.setDocument(new LimitedNumberDocument(3,255,0));
		key1Field.setHorizontalAlignment(SwingConstants.CENTER);
		
		key2Field = new JPasswordField();
		key2Field.setToolTipText(language.getProperty("TKO_SRCDOPane.input_Key2"));
		key2Field.setBounds(185, 84, 46, 20);
		firmwarePanel.add(key2Field);
		key2Field.setColumns(10);
		key2Field.setDocument(new LimitedNumberDocument(3,255,0));
		key2Field.setHorizontalAlignment(SwingConstants.CENTER);
		
		key3Field = new JPasswordField();
		key3Field.setToolTipText(language.getProperty("TKO_SRCDOPane.input_Key3"));
		key3Field.setBounds(245, 84, 46, 20);
		firmwarePanel.add(key3Field);
		key3Field.setColumns(10);
		key3Field.setDocument(new LimitedNumberDocument(3,255,0));
		key3Field.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Shows device.getFirmwareVersion() as set by save().
		firmwareField = new JTextField();
		firmwareField.setBounds(315, 79, 100, 30);
		firmwarePanel.add(firmwareField);
		firmwareField.setColumns(10);
		// Display only, neither focusable nor editable. save() fills it from the device.
		firmwareField.setFocusable(false);
		firmwareField.setBackground(firmwareBackground);
		firmwareField.setForeground(firmwareForeground);
		firmwareField.setEditable(false);
		firmwareField.setHorizontalAlignment(SwingConstants.CENTER);
		
		key1Label = new JLabel(language.getProperty("TKO_SRCDOPane.label_Key1"));
		key1Label.setBounds(125, 59, 46, 14);
		firmwarePanel.add(key1Label);
		
		key2Label = new JLabel(language.getProperty("TKO_SRCDOPane.label_Key2"));
		key2Label.setBounds(185, 59, 46, 14);
		firmwarePanel.add(key2Label);
		
		key3Label = new JLabel(language.getProperty("TKO_SRCDOPane.label_Key3"));
		key3Label.setBounds(245, 59, 46, 14);
		firmwarePanel.add(key3Label);
		
		// Service options. Monitoring controls whether the missing-sensor mode can be chosen.
		servicePanel = new JPanel();
		servicePanel.setToolTipText(language.getProperty("TKO_SRCDOPane.panel_Service.Tooltip"));
		servicePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.panel_Service"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		servicePanel.setLayout(null);
		servicePanel.setBounds(0, 186, 425, 160);
		basicTab.add(servicePanel);
		
		// Written to device.setTransmitStatus by reset() for every application type.
		transmitStatusCheck = new JCheckBox(language.getProperty("TKO_SRCDOPane.check_TransmitStatus"));
		transmitStatusCheck.setToolTipText(language.getProperty("TKO_SRCDOPane.check_TransmitStatus.Tooltip"));
		transmitStatusCheck.setBounds(190, 20, 229, 23);
		servicePanel.add(transmitStatusCheck);
		
		serviceTelegramCheck = new JCheckBox(language.getProperty("TKO_SRCDOPane.check_ServiceTelegram"));
		serviceTelegramCheck.setToolTipText(language.getProperty("TKO_SRCDOPane.check_ServiceTelegram.Tooltip"));
		serviceTelegramCheck.setBounds(190, 50, 229, 25);
		servicePanel.add(serviceTelegramCheck);
		
		// This pane listens to its item events, so any change, including one made by save(),
		// enables or disables sensorMissingCombo.
		monitorSensorCheck = new JCheckBox(language.getProperty("TKO_SRCDOPane.check_MonitorSensor"));
		monitorSensorCheck.setToolTipText(language.getProperty("TKO_SRCDOPane.check_MonitorSensor.Tooltip"));
		monitorSensorCheck.setBounds(190, 80, 229, 25);
		monitorSensorCheck.addItemListener(this);
		servicePanel.add(monitorSensorCheck);
		
		missingSignalLabel = new JLabel(language.getProperty("TKO_SRCDOPane.label_MissingSignal"));
		missingSignalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		missingSignalLabel.setBounds(48, 120, 132, 14);
		servicePanel.add(missingSignalLabel);
		
		// Selected index goes to setSensorMissingMode. It starts disabled, and the
		// monitorSensorCheck listener keeps it in step with that box.
		sensorMissingCombo = new JComboBox<String>();
		sensorMissingCombo.setBounds(190, 117, 225, 25);
		sensorMissingCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_SensorMissing.0"));
		sensorMissingCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_SensorMissing.1"));
		sensorMissingCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.combo_SensorMissing.Tooltip"));
		((JLabel)sensorMissingCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		servicePanel.add(sensorMissingCombo);
		
		// Radio block; its single check box is written to setCrcEnabled in reset() for every
		// application type.
		radioPanel = new JPanel();
		radioPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.panel_Radio.Tooltip"));
		radioPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.panel_Radio"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		radioPanel.setLayout(null);
		radioPanel.setBounds(0, 115, 425, 60);
		basicTab.add(radioPanel);
		
		crcCheck = new JCheckBox(language.getProperty("TKO_SRCDOPane.check_CRC"));
		crcCheck.setToolTipText(language.getProperty("TKO_SRCDOPane.check_CRC.Tooltip"));
		crcCheck.setBounds(190, 20, 225, 25);
		radioPanel.add(crcCheck);
		
		// Holds applicationCombo and tempFormatCombo; updateTabs hides the unit selector for
		// applications without temperature spinners.
		applicationPanel = new JPanel();
		applicationPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.panel_Application.Tooltip"));
		applicationPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.panel_Application"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		applicationPanel.setLayout(null);
		applicationPanel.setBounds(0, 10, 425, 94);
		basicTab.add(applicationPanel);
		
		// Items and the item listener are added later in the constructor, after every panel that
		// the listener touches exists.
		applicationCombo = new JComboBox<String>();
		applicationCombo.setBounds(190, 20, 225, 25);
		((JLabel)applicationCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		
		// Command strings set above select the matching branch in actionPerformed; this single
		// pane handles every button.
		learnBtn.addActionListener(this);
		btnOn.addActionListener(this);
		btnOff.addActionListener(this);
		btnIdent.addActionListener(this);
		
		// Lighting tab, shown for application index 2 together with the delays tab.
		lightingTab = new JPanel();
		lightingTab.setLayout(null);
		
		// Twilight block: light on and off thresholds plus the PIR option.
		twilightPanel = new JPanel();
		twilightPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type3.panel_Twilight"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		twilightPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.panel_Twilight.Tooltip"));
		twilightPanel.setBounds(0, 130, 425, 138);
		lightingTab.add(twilightPanel);
		twilightPanel.setLayout(null);
		
		// Plain integer thresholds, 0..60000, written with setTwilightOnSetpoint and
		// setTwilightOffSetpoint without conversion.
		twilightOnSetpoint = new JSpinner(new SpinnerNumberModel(300, 0, 60000, 1));
		twilightOnSetpoint.setBounds(320, 24, 70, 25);
		twilightPanel.add(twilightOnSetpoint);
		
		twilightOffSetpoint = new JSpinner(new SpinnerNumberModel(300, 0, 60000, 1));
		twilightOffSetpoint.setBounds(320, 60, 70, 25);
		twilightPanel.add(twilightOffSetpoint);
		
		twilightOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_LightOnSetpoint"));
		twilightOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		twilightOnLabel.setBounds(10, 29, 300, 14);
		twilightPanel.add(twilightOnLabel);
		
		twilightOffLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_LightOffSetpoint"));
		twilightOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		twilightOffLabel.setBounds(10, 65, 300, 14);
		twilightPanel.add(twilightOffLabel);
		
		twilightOnUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_Lux"));
		twilightOnUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		twilightOnUnit.setBounds(390, 24, 25, 25);
		twilightPanel.add(twilightOnUnit);
		
		twilightOffUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_Lux"));
		twilightOffUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		twilightOffUnit.setBounds(390, 60, 25, 25);
		twilightPanel.add(twilightOffUnit);
		
		// Humistat tab, shown for application index 3.
		humistatTab = new JPanel();
		humistatTab.setLayout(null);
		
		// On and off humidity setpoints in percent; both pass to the device unchanged.
		humControlPanel = new JPanel();
		humControlPanel.setLayout(null);
		humControlPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type4.panel_HumidityControl"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		humControlPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type4.panel_HumidityControl.Tooltip"));
		humControlPanel.setBounds(0, 11, 425, 108);
		humistatTab.add(humControlPanel);
		
		// Range 0..100; reset() writes it with setHumistatOnSetpoint.
		humControlOnSetpoint = new JSpinner(new SpinnerNumberModel(60, 0, 100, 1));
		humControlOnSetpoint.setBounds(350, 24, 50, 25);
		humControlPanel.add(humControlOnSetpoint);
		
		humControlOffSetpoint = new JSpinner(new SpinnerNumberModel(20, 0, 100, 1));
		humControlOffSetpoint.setBounds(350, 60, 50, 25);
		humControlPanel.add(humControlOffSetpoint);
		
		humControlOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type4.label_OnSetpoint"));
		humControlOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		humControlOnLabel.setBounds(0, 29, 340, 14);
		humControlPanel.add(humControlOnLabel);
		
		humControlOffLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type4.label_OffSetpoint"));
		humControlOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		humControlOffLabel.setBounds(0, 65, 340, 14);
		humControlPanel.add(humControlOffLabel);
		
		humControlOnUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type4.label_Percent"));
		humControlOnUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		humControlOnUnit.setBounds(390, 24, 25, 25);
		humControlPanel.add(humControlOnUnit);
		
		humControlOffUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type4.label_Percent"));
		humControlOffUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		humControlOffUnit.setBounds(390, 60, 25, 25);
		humControlPanel.add(humControlOffUnit);
		
		// Settings tab of the combined heating and cooling application, index 4.
		hcSettingsTab = new JPanel();
		hcSettingsTab.setLayout(null);
		
		hcControllerPanel = new JPanel();
		hcControllerPanel.setLayout(null);
		hcControllerPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type5.panel_HCSettings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		hcControllerPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_HCSettings.Tooltip"));
		hcControllerPanel.setBounds(0, 11, 425, 110);
		hcSettingsTab.add(hcControllerPanel);
		
		// Index passes straight to setHcControllerType.
		hcControllerTypeCombo = new JComboBox<String>();
		hcControllerTypeCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_ControllerType.0"));
		hcControllerTypeCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_ControllerType.1"));
		hcControllerTypeCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.combo_ControllerType.Tooltip"));
		((JLabel)hcControllerTypeCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		hcControllerTypeCombo.setBounds(174, 25, 241, 25);
		hcControllerPanel.add(hcControllerTypeCombo);
		
		// Built disabled. save() still selects the device value, and reset() writes the index with
		// setHcPipes.
		hcPipesCombo = new JComboBox<String>();
		hcPipesCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_Pipes.0"));
		hcPipesCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_Pipes.1"));
		hcPipesCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.combo_Pipes.Tooltip"));
		((JLabel)hcPipesCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		hcPipesCombo.setBounds(174, 61, 241, 25);
		hcPipesCombo.setEnabled(false);
		hcControllerPanel.add(hcPipesCombo);
		
		hcControllerTypeLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_ControllerType"));
		hcControllerTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hcControllerTypeLabel.setBounds(10, 30, 154, 14);
		hcControllerPanel.add(hcControllerTypeLabel);
		
		hcPipesLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Pipes"));
		hcPipesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hcPipesLabel.setBounds(10, 66, 154, 14);
		hcControllerPanel.add(hcPipesLabel);
		
		// Holds only the non-comfort check box, which is written with setHcActiveDuringNonComfort.
		hcCoolingCorrectionPanel = new JPanel();
		hcCoolingCorrectionPanel.setLayout(null);
		hcCoolingCorrectionPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type5.panel_SetpointCorrection"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		hcCoolingCorrectionPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_SetpointCorrection.Tooltip"));
		hcCoolingCorrectionPanel.setBounds(0, 132, 425, 82);
		hcSettingsTab.add(hcCoolingCorrectionPanel);
		
		hcNonComfortCheck = new JCheckBox(language.getProperty("TKO_SRCDOPane.Type5.check_ActiveDuringNonComfort"));
		hcNonComfortCheck.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.check_ActiveDuringNonComfort.Tooltip"));
		hcNonComfortCheck.setHorizontalAlignment(SwingConstants.RIGHT);
		hcNonComfortCheck.setBounds(113, 31, 306, 23);
		hcCoolingCorrectionPanel.add(hcNonComfortCheck);
		
		// Change-over block. Its spinner is written by reset() through setHcChangeOver.
		hcChangeOverPanel = new JPanel();
		hcChangeOverPanel.setLayout(null);
		hcChangeOverPanel.setToolTipText(null);
		hcChangeOverPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type5.panel_HCChangeOver"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		hcChangeOverPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_HCChangeOver.Tooltip"));
		hcChangeOverPanel.setBounds(0, 225, 425, 82);
		hcSettingsTab.add(hcChangeOverPanel);
		
		// Celsius 0..40 here. The first save() replaces the model through applySpinnerRanges with
		// 0..255, or 32..491 in Fahrenheit.
		hcChangeOver = new JSpinner(new SpinnerNumberModel(22, 0, 40, 1));
		hcChangeOver.setBounds(346, 31, 50, 25);
		hcChangeOverPanel.add(hcChangeOver);
		
		JLabel changeOverLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HCChangeOver"));
		changeOverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		changeOverLabel.setBounds(59, 36, 277, 14);
		hcChangeOverPanel.add(changeOverLabel);
		
		hcChangeOverUnit = new JLabel("\u00B0C");
		hcChangeOverUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hcChangeOverUnit.setBounds(390, 31, 25, 25);
		hcChangeOverPanel.add(hcChangeOverUnit);
		
		// Heating tab of the combined application: settings, correction and power-on blocks, laid
		// out like heatingTab.
		hcHeatingTab = new JPanel();
		hcHeatingTab.setLayout(null);
		
		hSettingsPanel = new JPanel();
		hSettingsPanel.setLayout(null);
		hSettingsPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type5.panel_HSettings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		hSettingsPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_HSettings.Tooltip"));
		hSettingsPanel.setBounds(0, 4, 425, 386);
		hcHeatingTab.add(hSettingsPanel);
		
		// Index 0 becomes heating output mode false in reset(), and any other index becomes true.
		hOutputCombo = new JComboBox<String>();
		hOutputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_HOutput.0"));
		hOutputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_HOutput.1"));
		hOutputCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.combo_HOutput.Tooltip"));
		((JLabel)hOutputCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		hOutputCombo.setBounds(174, 25, 241, 25);
		hSettingsPanel.add(hOutputCombo);
		
		// Sits on the basic-setpoint row. reset() writes it through setHcHeatingSetpoint, and
		// save() shows a device value below 10 as 10, or 50 in Fahrenheit.
		hOutputSpinner = new JSpinner(new SpinnerNumberModel(10, 0, 40, 1));
		hOutputSpinner.setBounds(341, 61, 50, 25);
		hSettingsPanel.add(hOutputSpinner);
		
		hOutputLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HOutput"));
		hOutputLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hOutputLabel.setBounds(10, 30, 154, 14);
		hSettingsPanel.add(hOutputLabel);
		
		hBasicSetpointLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HBasicSetpoint"));
		hBasicSetpointLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hBasicSetpointLabel.setBounds(0, 66, 330, 14);
		hSettingsPanel.add(hBasicSetpointLabel);
		
		// Percent limit, 0..100, passed without conversion; hMaxLimit below is its upper
		// counterpart.
		hMinLimit = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		hMinLimit.setBounds(341, 170, 50, 25);
		hSettingsPanel.add(hMinLimit);
		
		// Offset passed as is; it is not among the spinners that applySpinnerRanges replaces.
		hSetpointOffset = new JSpinner(new SpinnerNumberModel(0, 0, 10, 1));
		hSetpointOffset.setBounds(341, 97, 50, 25);
		hSettingsPanel.add(hSetpointOffset);
		
		// Celsius 0..16; applySpinnerRanges gives it 32..61 in Fahrenheit.
		hFreezeProtection = new JSpinner(new SpinnerNumberModel(8, 0, 16, 1));
		hFreezeProtection.setBounds(341, 133, 50, 25);
		hSettingsPanel.add(hFreezeProtection);
		
		// Reuses the Type12 freeze-protection text; this label is not toggled by updateTabs.
		hFreezeLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type12.label_FreezeProtection"));
		hFreezeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hFreezeLabel.setBounds(0, 138, 330, 14);
		hSettingsPanel.add(hFreezeLabel);
		
		hFreezeUnit = new JLabel("\u00B0C");
		hFreezeUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hFreezeUnit.setBounds(390, 133, 25, 25);
		hSettingsPanel.add(hFreezeUnit);
		
		// Heating P value, converted like a temperature; 0..30 in Celsius and 32..86 in
		// Fahrenheit.
		hP = new JSpinner(new SpinnerNumberModel(10, 0, 30, 1));
		hP.setBounds(341, 242, 50, 25);
		hSettingsPanel.add(hP);
		
		hI = new JSpinner(new SpinnerNumberModel(300, 0, 600, 1));
		hI.setBounds(341, 278, 50, 25);
		hSettingsPanel.add(hI);
		
		// Minimum 0, unlike heatingPwmCycle, which starts at 1; neither is touched by the unit
		// switch.
		hPwmCycle = new JSpinner(new SpinnerNumberModel(10, 0, 99, 1));
		hPwmCycle.setBounds(341, 350, 50, 25);
		hSettingsPanel.add(hPwmCycle);
		
		hSetpointOffsetLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HSetpointOffset"));
		hSetpointOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hSetpointOffsetLabel.setBounds(0, 102, 330, 14);
		hSettingsPanel.add(hSetpointOffsetLabel);
		
		hMinLimitLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HMinLimit"));
		hMinLimitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hMinLimitLabel.setBounds(0, 175, 330, 14);
		hSettingsPanel.add(hMinLimitLabel);
		
		hPLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HP"));
		hPLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hPLabel.setBounds(0, 247, 330, 14);
		hSettingsPanel.add(hPLabel);
		
		hILabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HI"));
		hILabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hILabel.setBounds(0, 283, 330, 14);
		hSettingsPanel.add(hILabel);
		
		hPwmCycleLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HPWMCycleTimer"));
		hPwmCycleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hPwmCycleLabel.setBounds(0, 355, 330, 14);
		hSettingsPanel.add(hPwmCycleLabel);
		
		// Starts at the top of its 0..100 range; save() overwrites it from getHcHeatingMaxLimit.
		hMaxLimit = new JSpinner(new SpinnerNumberModel(100, 0, 100, 1));
		hMaxLimit.setBounds(341, 206, 50, 25);
		hSettingsPanel.add(hMaxLimit);
		
		hMaxLimitLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HMaxLimit"));
		hMaxLimitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hMaxLimitLabel.setBounds(0, 211, 330, 14);
		hSettingsPanel.add(hMaxLimitLabel);
		
		// Degree label of the setpoint spinner, switched by the unit handler.
		hOutputUnit = new JLabel("\u00B0C");
		hOutputUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hOutputUnit.setBounds(390, 61, 25, 25);
		hSettingsPanel.add(hOutputUnit);
		
		hBasicSetpointUnit = new JLabel("\u00B0C");
		hBasicSetpointUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hBasicSetpointUnit.setBounds(390, 97, 25, 25);
		hSettingsPanel.add(hBasicSetpointUnit);
		
		// Percent unit for the min and max limits; it stays fixed in both modes.
		hMinLimitUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Percent"));
		hMinLimitUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hMinLimitUnit.setBounds(390, 170, 25, 25);
		hSettingsPanel.add(hMinLimitUnit);
		
		hMaxLimitUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Percent"));
		hMaxLimitUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hMaxLimitUnit.setBounds(390, 206, 25, 25);
		hSettingsPanel.add(hMaxLimitUnit);
		
		hPUnit = new JLabel("\u00B0C");
		hPUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hPUnit.setBounds(390, 242, 25, 25);
		hSettingsPanel.add(hPUnit);
		
		hIUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Min"));
		hIUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hIUnit.setBounds(390, 278, 25, 25);
		hSettingsPanel.add(hIUnit);
		
		hPwmUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Min"));
		hPwmUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hPwmUnit.setBounds(390, 350, 25, 25);
		hSettingsPanel.add(hPwmUnit);
		
		// Eco and stand-by corrections for the combined application's heating side.
		hSetpointCorrectionPanel = new JPanel();
		hSetpointCorrectionPanel.setLayout(null);
		hSetpointCorrectionPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type5.panel_HSetpointCorrection"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		hSetpointCorrectionPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_HSetpointCorrection.Tooltip"));
		hSetpointCorrectionPanel.setBounds(0, 395, 425, 144);
		hcHeatingTab.add(hSetpointCorrectionPanel);
		
		// 0..40 in Celsius and 32..104 in Fahrenheit, converted like an absolute temperature in
		// both directions.
		hEcoCorrection = new JSpinner(new SpinnerNumberModel(0, 0, 40, 1));
		hEcoCorrection.setBounds(341, 40, 50, 25);
		hSetpointCorrectionPanel.add(hEcoCorrection);
		
		hStandByCorrection = new JSpinner(new SpinnerNumberModel(0, 0, 40, 1));
		hStandByCorrection.setBounds(341, 75, 50, 25);
		hSetpointCorrectionPanel.add(hStandByCorrection);
		
		hEcoLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HEco"));
		hEcoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hEcoLabel.setBounds(0, 45, 330, 14);
		hSetpointCorrectionPanel.add(hEcoLabel);
		
		hStandByLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HStandBy"));
		hStandByLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		hStandByLabel.setBounds(0, 80, 330, 14);
		hSetpointCorrectionPanel.add(hStandByLabel);
		
		hStandByUnit = new JLabel("K");
		hStandByUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hStandByUnit.setBounds(385, 75, 25, 25);
		hSetpointCorrectionPanel.add(hStandByUnit);
		
		hEcoUnit = new JLabel("K");
		hEcoUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		hEcoUnit.setBounds(385, 40, 25, 25);
		hSetpointCorrectionPanel.add(hEcoUnit);
		
		// Heating power-on block; its combo index goes to setHcHeatingPowerOnStatus.
		hPowerOnPanel = new JPanel();
		hPowerOnPanel.setLayout(null);
		hPowerOnPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type5.panel_HPowerOnStatus"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		hPowerOnPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_HPowerOnStatus.Tooltip"));
		hPowerOnPanel.setBounds(0, 544, 425, 52);
		hcHeatingTab.add(hPowerOnPanel);
		
		hPowerOnCombo = new JComboBox<String>();
		hPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_HPowerOn.0"));
		hPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_HPowerOn.1"));
		hPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_HPowerOn.2"));
		hPowerOnCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.combo_HPowerOn.Tooltip"));
		((JLabel)hPowerOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		hPowerOnCombo.setBounds(130, 16, 285, 25);
		hPowerOnPanel.add(hPowerOnCombo);
		
		// Cooling tab of the combined application, laid out like hcHeatingTab.
		coolingTab = new JPanel();
		coolingTab.setLayout(null);
		
		cSettingsPanel = new JPanel();
		cSettingsPanel.setLayout(null);
		cSettingsPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type5.panel_CSettings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		cSettingsPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_CSettings.Tooltip"));
		cSettingsPanel.setBounds(0, 4, 425, 386);
		coolingTab.add(cSettingsPanel);
		
		// Index 0 becomes cooling output mode false; reset() writes it last in the
		// combined-application case.
		cOutputCombo = new JComboBox<String>();
		cOutputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_COutput.0"));
		cOutputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_COutput.1"));
		cOutputCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.combo_COutput.Tooltip"));
		((JLabel)cOutputCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		cOutputCombo.setBounds(174, 25, 241, 25);
		cSettingsPanel.add(cOutputCombo);
		
		// Written by reset() through setHcCoolingSetpoint. save() shows a device value below 10 as
		// 10, or 50 in Fahrenheit.
		cOutputValue = new JSpinner(new SpinnerNumberModel(10, 0, 40, 1));
		cOutputValue.setBounds(341, 61, 50, 25);
		cSettingsPanel.add(cOutputValue);
		
		// Fixed text rather than a language property, unlike the other labels on this panel.
		cOutputLabel = new JLabel("Output");
		cOutputLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cOutputLabel.setBounds(10, 30, 154, 14);
		cSettingsPanel.add(cOutputLabel);
		
		cBasicSetpointLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_CBasicSetpoint"));
		cBasicSetpointLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cBasicSetpointLabel.setBounds(0, 66, 330, 14);
		cSettingsPanel.add(cBasicSetpointLabel);
		
		// Percent limits, 0..100, passed without conversion.
		cMinLimit = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		cMinLimit.setBounds(341, 170, 50, 25);
		cSettingsPanel.add(cMinLimit);
		
		cSetpointOffset = new JSpinner(new SpinnerNumberModel(0, 0, 10, 1));
		cSetpointOffset.setBounds(341, 97, 50, 25);
		cSettingsPanel.add(cSetpointOffset);
		
		// Cooling P value, converted like a temperature; reset() writes it with
		// setHcCoolingPValue.
		cP = new JSpinner(new SpinnerNumberModel(10, 0, 30, 1));
		cP.setBounds(341, 242, 50, 25);
		cSettingsPanel.add(cP);
		
		cI = new JSpinner(new SpinnerNumberModel(300, 0, 600, 1));
		cI.setBounds(341, 278, 50, 25);
		cSettingsPanel.add(cI);
		
		// Cooling PWM cycle, 0..99 with start 20; it is not replaced by applySpinnerRanges.
		cPwmCycle = new JSpinner(new SpinnerNumberModel(20, 0, 99, 1));
		cPwmCycle.setBounds(341, 350, 50, 25);
		cSettingsPanel.add(cPwmCycle);
		
		cSetpointOffsetLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_CSetpointOffset"));
		cSetpointOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cSetpointOffsetLabel.setBounds(0, 102, 330, 14);
		cSettingsPanel.add(cSetpointOffsetLabel);
		
		cMinLimitLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_CMinLimit"));
		cMinLimitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cMinLimitLabel.setBounds(0, 175, 330, 14);
		cSettingsPanel.add(cMinLimitLabel);
		
		cPLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_CP"));
		cPLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cPLabel.setBounds(0, 247, 330, 14);
		cSettingsPanel.add(cPLabel);
		
		cILabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_CI"));
		cILabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cILabel.setBounds(0, 283, 330, 14);
		cSettingsPanel.add(cILabel);
		
		cPwmCycleLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_CPWMCycleTimer"));
		cPwmCycleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cPwmCycleLabel.setBounds(0, 355, 330, 14);
		cSettingsPanel.add(cPwmCycleLabel);
		
		// Upper percent limit; the label below reuses the heating max-limit text.
		cMaxLimit = new JSpinner(new SpinnerNumberModel(100, 0, 100, 1));
		cMaxLimit.setBounds(341, 206, 50, 25);
		cSettingsPanel.add(cMaxLimit);
		
		cMaxLimitLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HMaxLimit"));
		cMaxLimitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cMaxLimitLabel.setBounds(0, 211, 330, 14);
		cSettingsPanel.add(cMaxLimitLabel);
		
		cOutputUnit = new JLabel("\u00B0C");
		cOutputUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cOutputUnit.setBounds(390, 61, 25, 25);
		cSettingsPanel.add(cOutputUnit);
		
		cBasicSetpointUnit = new JLabel("\u00B0C");
		cBasicSetpointUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cBasicSetpointUnit.setBounds(390, 97, 25, 25);
		cSettingsPanel.add(cBasicSetpointUnit);
		
		cMinLimitUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Percent"));
		cMinLimitUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cMinLimitUnit.setBounds(390, 170, 25, 25);
		cSettingsPanel.add(cMinLimitUnit);
		
		cMaxLimitUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Percent"));
		cMaxLimitUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cMaxLimitUnit.setBounds(390, 206, 25, 25);
		cSettingsPanel.add(cMaxLimitUnit);
		
		cPUnit = new JLabel("\u00B0C");
		cPUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cPUnit.setBounds(390, 242, 25, 25);
		cSettingsPanel.add(cPUnit);
		
		cIUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Min"));
		cIUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cIUnit.setBounds(390, 278, 25, 25);
		cSettingsPanel.add(cIUnit);
		
		cPwmUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_Min"));
		cPwmUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cPwmUnit.setBounds(390, 350, 25, 25);
		cSettingsPanel.add(cPwmUnit);
		
		// Cooling eco and stand-by corrections.
		cSetpointCorrectionPanel = new JPanel();
		cSetpointCorrectionPanel.setLayout(null);
		cSetpointCorrectionPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type5.panel_CSetpointCorrection"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		cSetpointCorrectionPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_CSetpointCorrection.Tooltip"));
		cSetpointCorrectionPanel.setBounds(0, 395, 425, 144);
		coolingTab.add(cSetpointCorrectionPanel);
		
		// 0..40 in Celsius and 32..104 in Fahrenheit, converted like the heating corrections.
		cEcoCorrection = new JSpinner(new SpinnerNumberModel(0, 0, 40, 1));
		cEcoCorrection.setBounds(341, 40, 50, 25);
		cSetpointCorrectionPanel.add(cEcoCorrection);
		
		cStandByCorrection = new JSpinner(new SpinnerNumberModel(0, 0, 40, 1));
		cStandByCorrection.setBounds(341, 75, 50, 25);
		cSetpointCorrectionPanel.add(cStandByCorrection);
		
		cEcoLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HEco"));
		cEcoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cEcoLabel.setBounds(0, 45, 330, 14);
		cSetpointCorrectionPanel.add(cEcoLabel);
		
		cStandByLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type5.label_HStandBy"));
		cStandByLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cStandByLabel.setBounds(0, 80, 330, 14);
		cSetpointCorrectionPanel.add(cStandByLabel);
		
		cEcoUnit = new JLabel("K");
		cEcoUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cEcoUnit.setBounds(385, 40, 25, 25);
		cSetpointCorrectionPanel.add(cEcoUnit);
		
		cStandByUnit = new JLabel("K");
		cStandByUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		cStandByUnit.setBounds(385, 75, 25, 25);
		cSetpointCorrectionPanel.add(cStandByUnit);
		
		// Cooling power-on block; its combo index goes to setHcCoolingPowerOnStatus.
		cPowerOnPanel = new JPanel();
		cPowerOnPanel.setLayout(null);
		cPowerOnPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type5.panel_CPowerOnStatus"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		cPowerOnPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.panel_CPowerOnStatus.Tooltip"));
		cPowerOnPanel.setBounds(0, 544, 425, 52);
		coolingTab.add(cPowerOnPanel);
		
		cPowerOnCombo = new JComboBox<String>();
		cPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_CPowerOn.0"));
		cPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_CPowerOn.1"));
		cPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type5.combo_CPowerOn.2"));
		cPowerOnCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type5.combo_CPowerOn.Tooltip"));
		((JLabel)cPowerOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		cPowerOnCombo.setBounds(130, 16, 285, 25);
		cPowerOnPanel.add(cPowerOnCombo);
		
		// Delays tab, shown only for application index 2 next to the lighting tab.
		delaysTab = new JPanel();
		delaysTab.setLayout(null);
		
		// PTM on and off delays with their unit selectors and the stairway option.
		ptmPanel = new JPanel();
		ptmPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Delays.panel_PTM"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		ptmPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Delays.panel_PTM.Tooltip"));
		ptmPanel.setBounds(0, 11, 425, 120);
		delaysTab.add(ptmPanel);
		ptmPanel.setLayout(null);
		
		// unit selectors (min / sec); only the first two are placed on the panel
		Font font = new JComboBox<String>().getFont().deriveFont(9.0F);
		// Each selector gets the 9-point font and a centred renderer; the switch only decides the
		// listener and the row.
		for (int i = 0; i < 8; i++) {
			ptmUnitCombos[i] = new JComboBox<String>();
			ptmUnitCombos[i].addItem(language.getProperty("TKO_SRCDOPane.Delays.min"));
			ptmUnitCombos[i].addItem(language.getProperty("TKO_SRCDOPane.Delays.sec"));
			ptmUnitCombos[i].setFont(font);
			((JLabel)ptmUnitCombos[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
			// Index 0 goes on the upper row. Index 1 registers its listener and then falls through
			// to take the lower-row bounds it shares with 3, 5 and 7. Even indices 2 to 6 take the
			// upper row.
			switch (i) {
			case 0:
				ptmUnitCombos[i].addActionListener(this);
				ptmUnitCombos[i].setActionCommand("PTMON");
				ptmUnitCombos[i].setBounds(370, 20, 45, 25);
				break;
			case 1:
				ptmUnitCombos[i].addActionListener(this);
				ptmUnitCombos[i].setActionCommand("PTMOFF");
			case 3:
			case 5:
			case 7:
				ptmUnitCombos[i].setBounds(370, 56, 45, 25);
				break;
			case 2:
			case 4:
			case 6:
				ptmUnitCombos[i].setBounds(370, 20, 45, 25);
				break;
			}
		}
		
		// The 0..127 range keeps the minute encoding, value plus 128, at 255 or less; 127 minutes
		// is stored as 255.
		ptmOnDelay = new JSpinner(new SpinnerNumberModel(0, 0, 127, 1));
		ptmOnDelay.setBounds(311, 20, 50, 25);
		ptmPanel.add(ptmOnDelay);
		
		ptmOffDelay = new JSpinner(new SpinnerNumberModel(0, 0, 127, 1));
		ptmOffDelay.setBounds(311, 56, 50, 25);
		ptmPanel.add(ptmOffDelay);
		
		JLabel ptmOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Delays.label_on"));
		ptmOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ptmOnLabel.setBounds(0, 25, 300, 14);
		ptmPanel.add(ptmOnLabel);
		
		JLabel ptmOffLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Delays.label_off"));
		ptmOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ptmOffLabel.setBounds(0, 61, 300, 14);
		ptmPanel.add(ptmOffLabel);
		
		// Only the first two selectors are added, which are the ones reset() and save() read.
		ptmPanel.add(ptmUnitCombos[0]);
		ptmPanel.add(ptmUnitCombos[1]);
		
		// Sensors tab: the learned-sensor list, the up and down buttons and the count label.
		sensorsTab = new JPanel();
		
		// The list panel supplies its own scroll pane, which is what gets placed on the tab.
		sensorPane = new SensorListPanel(401);
		sensorScroll = sensorPane.getScrollPane();
		// The sensor list stays disabled until save() sees a device whose EnOcean id is not -1.
		sensorScroll.setEnabled(false);
		sensorPane.setDropEnabled(false);
		sensorScroll.setToolTipText(language.getProperty("TKO_SRCDOPane.sensorPane.Tooltip"));
		sensorScroll.setBounds(10, 41, 376, 551);
		sensorsTab.add(sensorScroll);
		
		// Command "up" moves the selected sensor one place up through sensorPane.moveUp.
		btnUp = new JButton("");
		btnUp.setBounds(390, 171, 30, 110);
			btnUp.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_up"))));
			btnUp.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_up_h"))));
			btnUp.setEnabled(false);
			btnUp.setActionCommand("up");
			btnUp.addActionListener(this);
		sensorsTab.setLayout(null);
		sensorsTab.add(btnUp);
			
		// Command "down" moves the selected sensor one place down through sensorPane.moveDown.
		btnDown = new JButton("");
		btnDown.setBounds(390, 311, 30, 110);
			btnDown.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Down"))));
			btnDown.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Down_h"))));
			btnDown.setEnabled(false);
			btnDown.setActionCommand("down");
			btnDown.addActionListener(this);
		sensorsTab.add(btnDown);
			
		// close() rewrites this text with the number of entries in device.getSensorData(0) in
		// brackets.
		sensorsLearnedLabel = new JLabel(language.getProperty("TKO_SRCDOPane.label_SensorsLearned"));
		sensorsLearnedLabel.setBounds(12, 15, 272, 14);
		sensorsTab.add(sensorsLearnedLabel);
		
		// Service tab: the report viewport and the service command buttons.
		serviceTab = new JPanel();
		serviceTab.setLayout(null);
		
		reportPanel = new JPanel();
		reportPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Service.panel_Report"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		reportPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Service.panel_Report.Tooltip"));
		reportPanel.setBounds(0, 11, 425, 451);
		serviceTab.add(reportPanel);
		reportPanel.setLayout(null);
		
		// Vertical bar always shown. Its view is set at the end of save().
		reportScroll = new JScrollPane();
		reportScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		reportScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		reportScroll.setBounds(10, 21, 405, 419);
		reportPanel.add(reportScroll);
		
		serviceControlPanel = new JPanel();
		serviceControlPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Service.panel_Control"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		serviceControlPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Service.panel_Control.Tooltip"));
		serviceControlPanel.setBounds(0, 473, 425, 126);
		serviceTab.add(serviceControlPanel);
		serviceControlPanel.setLayout(null);
		
		// Command "reduce" sends signal value 0 and then a state change.
		btnReduce = new JButton(language.getProperty("TKO_SRCDOPane.Service.panel_Control.button_Reduce"));
		btnReduce.setToolTipText(language.getProperty("TKO_SRCDOPane.Service.panel_Control.button_Reduce.Tooltip"));
			btnReduce.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_reduce"))));
			btnReduce.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_reduce_h"))));
			btnReduce.setEnabled(false);
			btnReduce.setActionCommand("reduce");
			btnReduce.addActionListener(this);
			btnReduce.setBounds(10, 45, 170, 30);
		serviceControlPanel.add(btnReduce);
		
		// Command "getrssi" shares the state value of "geterror" and differs only in the signal
		// value sent first, 2 instead of 1.
		btnReport = new JButton(language.getProperty("TKO_SRCDOPane.Service.panel_Control.button_Report"));
		btnReport.setToolTipText(language.getProperty("TKO_SRCDOPane.Service.panel_Control.button_Report.Tooltip"));
			btnReport.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_rssi"))));
			btnReport.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_rssi_h"))));
			btnReport.setEnabled(false);
			btnReport.setActionCommand("getrssi");
			btnReport.addActionListener(this);
			btnReport.setBounds(245, 25, 170, 30);
		serviceControlPanel.add(btnReport);
		
		// Command "geterror" sends signal value 1 and then the state shared with "getrssi".
		btnError = new JButton(language.getProperty("TKO_SRCDOPane.Service.panel_Control.button_Error"));
		btnError.setToolTipText(language.getProperty("TKO_SRCDOPane.Service.panel_Control.button_Error.Tooltip"));
			btnError.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log"))));
			btnError.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log_h"))));
			btnError.setEnabled(false);
			btnError.setActionCommand("geterror");
			btnError.addActionListener(this);
			btnError.setBounds(245, 73, 170, 30);
		serviceControlPanel.add(btnError);
		// Six items, for application types 1 to 6. The order must match the case numbers in
		// reset() and updateTabs.
		applicationCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_Application.0"));
		applicationCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_Application.1"));
		applicationCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_Application.2"));
		applicationCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_Application.3"));
		applicationCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_Application.4"));
		applicationCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_Application.5"));
		applicationCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.combo_Application.Tooltip"));
		// The first addItem already selected index 0. The item listener is added only after this,
		// so construction fires no application event while device is still null.
		applicationCombo.setSelectedIndex(0);
		applicationPanel.add(applicationCombo);
		applicationCombo.addItemListener(this);

		// Two items: index 0 Celsius, index 1 Fahrenheit.
		tempFormatCombo = new JComboBox<String>();
		tempFormatCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_TempFormat.0"));
		tempFormatCombo.addItem(language.getProperty("TKO_SRCDOPane.combo_TempFormat.1"));
		tempFormatCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.combo_TempFormat.Tooltip"));
		tempFormatCombo.setSelectedIndex(0);
		((JLabel)tempFormatCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		tempFormatCombo.setBounds(190, 56, 225, 25);
		// Added after the initial selection, so the unit handler does not run during construction.
		tempFormatCombo.addItemListener(this);
		applicationPanel.add(tempFormatCombo);
		// Starts disabled to match the unchecked monitorSensorCheck; the check box listener
		// enables it later.
		sensorMissingCombo.setEnabled(false);
		
		// Special tab with condition rows and a power-on block, shown for application index 5.
		specialTab = new JPanel();
		specialTab.setLayout(null);
		
		// One sub-panel per measured quantity. Each row has a condition combo and, except for the
		// window rows, a value spinner.
		conditionPanel = new JPanel();
		conditionPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type6.panel_Condition"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		conditionPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.panel_Condition.Tooltip"));
		conditionPanel.setBounds(0, 0, 425, 546);
		specialTab.add(conditionPanel);
		conditionPanel.setLayout(null);
		
		temperaturePanel = new JPanel();
		temperaturePanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type6.panel_Temperature"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		temperaturePanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.panel_Temperature.Tooltip"));
		temperaturePanel.setBounds(10, 24, 405, 103);
		conditionPanel.add(temperaturePanel);
		temperaturePanel.setLayout(null);
		
		// The only double-valued spinners, 0.0..6553.5 in steps of 0.1. Their range is the same in
		// both units, and they are converted with the rounded conversion functions.
		tempOnSetpoint = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 6553.5, 0.1));
		tempOnSetpoint.setBounds(285, 24, 80, 25);
		tempOnSetpoint.setEnabled(false);
		temperaturePanel.add(tempOnSetpoint);
		
		tempOffSetpoint = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 6553.5, 0.1));
		tempOffSetpoint.setBounds(285, 60, 80, 25);
		tempOffSetpoint.setEnabled(false);
		temperaturePanel.add(tempOffSetpoint);
		
		// Index 0 disables the matching spinner through itemStateChanged, which is why every
		// condition spinner starts disabled.
		tempOnCombo = new JComboBox<String>();
		tempOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.0"));
		tempOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.1"));
		tempOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.2"));
		tempOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.3"));
		tempOnCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.Tooltip"));
		((JLabel)tempOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		tempOnCombo.addItemListener(this);
		tempOnCombo.setBounds(218, 24, 57, 25);
		temperaturePanel.add(tempOnCombo);
		
		tempOffCombo = new JComboBox<String>();
		tempOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.0"));
		tempOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.1"));
		tempOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.2"));
		tempOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.3"));
		tempOffCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.Tooltip"));
		((JLabel)tempOffCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		tempOffCombo.addItemListener(this);
		tempOffCombo.setBounds(218, 60, 57, 25);
		temperaturePanel.add(tempOffCombo);
		
		tempOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_on"));
		tempOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		tempOnLabel.setBounds(0, 29, 210, 14);
		temperaturePanel.add(tempOnLabel);
		
		tempOffLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_off"));
		tempOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		tempOffLabel.setBounds(0, 65, 210, 14);
		temperaturePanel.add(tempOffLabel);
		
		tempOnUnit = new JLabel("\u00B0C");
		tempOnUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		tempOnUnit.setBounds(370, 24, 25, 25);
		temperaturePanel.add(tempOnUnit);
		
		tempOffUnit = new JLabel("\u00B0C");
		tempOffUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		tempOffUnit.setBounds(370, 60, 25, 25);
		temperaturePanel.add(tempOffUnit);
		
		lightPanel = new JPanel();
		lightPanel.setLayout(null);
		lightPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type6.panel_Light"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		lightPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.panel_Light.Tooltip"));
		lightPanel.setBounds(10, 127, 405, 103);
		conditionPanel.add(lightPanel);
		
		// Lux thresholds, 0..65535, written as int without conversion.
		lightOnSetpoint = new JSpinner(new SpinnerNumberModel(0, 0, 65535, 1));
		lightOnSetpoint.setBounds(285, 24, 80, 25);
		lightOnSetpoint.setEnabled(false);
		lightPanel.add(lightOnSetpoint);
		
		lightOffSetpoint = new JSpinner(new SpinnerNumberModel(0, 0, 65535, 1));
		lightOffSetpoint.setBounds(285, 60, 80, 25);
		lightOffSetpoint.setEnabled(false);
		lightPanel.add(lightOffSetpoint);
		
		// Same four condition texts as the temperature row; index 0 disables lightOnSetpoint.
		lightOnCombo = new JComboBox<String>();
		lightOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.0"));
		lightOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.1"));
		lightOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.2"));
		lightOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.3"));
		lightOnCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.Tooltip"));
		((JLabel)lightOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		lightOnCombo.addItemListener(this);
		lightOnCombo.setBounds(218, 24, 57, 25);
		lightPanel.add(lightOnCombo);
		
		lightOffCombo = new JComboBox<String>();
		lightOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.0"));
		lightOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.1"));
		lightOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.2"));
		lightOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.3"));
		lightOffCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.Tooltip"));
		((JLabel)lightOffCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		lightOffCombo.addItemListener(this);		
		lightOffCombo.setBounds(218, 60, 57, 25);
		lightPanel.add(lightOffCombo);
		
		lightOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_on"));
		lightOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lightOnLabel.setBounds(0, 29, 210, 14);
		lightPanel.add(lightOnLabel);
		
		lightOffLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_off"));
		lightOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lightOffLabel.setBounds(0, 65, 210, 14);
		lightPanel.add(lightOffLabel);
		
		// CO2 row, with thresholds in ppm up to 65535.
		co2Panel = new JPanel();
		co2Panel.setLayout(null);
		co2Panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type6.panel_CO2"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		co2Panel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.panel_CO2.Tooltip"));
		co2Panel.setBounds(10, 230, 405, 103);
		conditionPanel.add(co2Panel);
		
		// Integer threshold passed straight to setCo2OnSetpoint.
		co2OnSetpoint = new JSpinner(new SpinnerNumberModel(0, 0, 65535, 1));
		co2OnSetpoint.setBounds(285, 24, 80, 25);
		co2OnSetpoint.setEnabled(false);
		co2Panel.add(co2OnSetpoint);
		
		co2OffSetpoint = new JSpinner(new SpinnerNumberModel(0, 0, 65535, 1));
		co2OffSetpoint.setBounds(285, 60, 80, 25);
		co2OffSetpoint.setEnabled(false);
		co2Panel.add(co2OffSetpoint);				
		
		// Condition index written with setCo2OnCondition; index 0 disables the spinner.
		co2OnCombo = new JComboBox<String>();
		co2OnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.0"));
		co2OnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.1"));
		co2OnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.2"));
		co2OnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.3"));		
		co2OnCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.Tooltip"));
		((JLabel)co2OnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		co2OnCombo.addItemListener(this);
		co2OnCombo.setBounds(218, 24, 57, 25);
		co2Panel.add(co2OnCombo);
		
		co2OffCombo = new JComboBox<String>();
		co2OffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.0"));
		co2OffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.1"));
		co2OffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.2"));
		co2OffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.3"));		
		co2OffCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.Tooltip"));
		((JLabel)co2OffCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		co2OffCombo.addItemListener(this);
		co2OffCombo.setBounds(218, 60, 57, 25);
		co2Panel.add(co2OffCombo);
		
		co2OnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_on"));
		co2OnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		co2OnLabel.setBounds(0, 29, 210, 14);
		co2Panel.add(co2OnLabel);
		
		co2OffLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_off"));
		co2OffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		co2OffLabel.setBounds(0, 65, 210, 14);
		co2Panel.add(co2OffLabel);
		
		// Humidity row, with percent thresholds 0..100.
		humidityPanel = new JPanel();
		humidityPanel.setLayout(null);
		humidityPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type6.panel_Humidity"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		humidityPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.panel_Humidity.Tooltip"));
		humidityPanel.setBounds(10, 333, 405, 103);
		conditionPanel.add(humidityPanel);
		
		humidityOnSetpoint = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		humidityOnSetpoint.setBounds(285, 24, 80, 25);
		humidityOnSetpoint.setEnabled(false);
		humidityPanel.add(humidityOnSetpoint);
		
		humidityOffSetpoint = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		humidityOffSetpoint.setBounds(285, 60, 80, 25);
		humidityOffSetpoint.setEnabled(false);
		humidityPanel.add(humidityOffSetpoint);				
		
		// Condition index written with setHumidityOnCondition; index 0 disables the spinner.
		humidityOnCombo = new JComboBox<String>();
		humidityOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.0"));
		humidityOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.1"));
		humidityOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.2"));
		humidityOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.3"));		
		humidityOnCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.Tooltip"));
		((JLabel)humidityOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		humidityOnCombo.addItemListener(this);
		humidityOnCombo.setBounds(218, 24, 57, 25);
		humidityPanel.add(humidityOnCombo);
		
		humidityOffCombo = new JComboBox<String>();
		humidityOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.0"));
		humidityOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.1"));
		humidityOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.2"));
		humidityOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.3"));		
		humidityOffCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Condition.Tooltip"));
		((JLabel)humidityOffCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		humidityOffCombo.addItemListener(this);
		humidityOffCombo.setBounds(218, 60, 57, 25);
		humidityPanel.add(humidityOffCombo);
		
		humidityOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_on"));
		humidityOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		humidityOnLabel.setBounds(0, 29, 210, 14);
		humidityPanel.add(humidityOnLabel);
		
		humidityOffLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_off"));
		humidityOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		humidityOffLabel.setBounds(0, 65, 210, 14);
		humidityPanel.add(humidityOffLabel);
		
		// Window row. It has no value spinner; only the two condition combos are written.
		windowPanel = new JPanel();
		windowPanel.setLayout(null);
		windowPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type6.panel_Window"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		windowPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.panel_Window.Tooltip"));
		windowPanel.setBounds(10, 434, 405, 103);
		conditionPanel.add(windowPanel);
		
		windowOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_on"));
		windowOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		windowOnLabel.setBounds(0, 29, 210, 14);
		windowPanel.add(windowOnLabel);
		
		windowOffLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_off"));
		windowOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		windowOffLabel.setBounds(0, 65, 210, 14);
		windowPanel.add(windowOffLabel);
		
		// Three items. itemStateChanged resets the other window combo to 0 when both would hold
		// the same non-zero index.
		windowOnCombo = new JComboBox<String>();
		windowOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Window.0"));
		windowOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Window.1"));
		windowOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Window.2"));		
		windowOnCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Window.Tooltip"));
		((JLabel)windowOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		windowOnCombo.addItemListener(this);
		windowOnCombo.setBounds(220, 24, 175, 25);
		windowPanel.add(windowOnCombo);
		
		windowOffCombo = new JComboBox<String>();
		windowOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Window.0"));
		windowOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Window.1"));
		windowOffCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_Window.2"));		
		windowOffCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_Window.Tooltip"));
		((JLabel)windowOffCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		windowOffCombo.addItemListener(this);
		windowOffCombo.setBounds(220, 60, 175, 25);
		windowPanel.add(windowOffCombo);
		
		// Power-on block of the special tab; its combo index goes to setConditionPowerOnStatus.
		conditionPowerOnPanel = new JPanel();
		conditionPowerOnPanel.setLayout(null);
		conditionPowerOnPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Type6.panel_PowerOnStatus"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		conditionPowerOnPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.panel_PowerOnStatus.Tooltip"));
		conditionPowerOnPanel.setBounds(0, 547, 425, 52);
		specialTab.add(conditionPowerOnPanel);
		
		conditionPowerOnCombo = new JComboBox<String>();
		conditionPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_PowerOn.0"));
		conditionPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_PowerOn.1"));
		conditionPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type6.combo_PowerOn.2"));
		conditionPowerOnCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type6.combo_PowerOn.Tooltip"));
		((JLabel)conditionPowerOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		conditionPowerOnCombo.setBounds(130, 16, 285, 25);
		conditionPowerOnPanel.add(conditionPowerOnCombo);

		// Made visible by updateTabs only for application index 2, yet reset() writes it for every
		// application type.
		stairwayCheck = new JCheckBox(language.getProperty("TKO_SRCDOPane.Delays.check_StairwayCTRL"));
		stairwayCheck.setToolTipText(language.getProperty("TKO_SRCDOPane.Delays.check_StairwayCTRL.Tooltip"));
		stairwayCheck.setBounds(10, 88, 405, 23);
		ptmPanel.add(stairwayCheck);
		
		// Written with setPirEnabled in the lighting case of reset().
		pirCheck = new JCheckBox(language.getProperty("TKO_SRCDOPane.Type3.cb_PIR"));
		pirCheck.setBounds(256, 98, 150, 23);
		twilightPanel.add(pirCheck);
		
		// Output mode and power-on status for the lighting application.
		lightingSettingsPanel = new JPanel();
		lightingSettingsPanel.setLayout(null);
		lightingSettingsPanel.setToolTipText(null);
		lightingSettingsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type3.panel_Settings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		lightingSettingsPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.panel_Settings.Tooltip"));
		lightingSettingsPanel.setBounds(0, 279, 425, 108);
		lightingTab.add(lightingSettingsPanel);
		
		// Index 1 becomes lighting output mode true; any other index becomes false.
		lightingOutputCombo = new JComboBox<String>();
		lightingOutputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Output.0"));
		lightingOutputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Output.1"));
		lightingOutputCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.combo_Output.Tooltip"));
		((JLabel)lightingOutputCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		lightingOutputCombo.setBounds(256, 28, 159, 25);
		lightingSettingsPanel.add(lightingOutputCombo);
		
		
		lightingOutputLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_Output"));
		lightingOutputLabel.setHorizontalAlignment(SwingConstants.RIGHT);		
		lightingOutputLabel.setBounds(191, 33, 55, 14);
		lightingSettingsPanel.add(lightingOutputLabel);
		
		
		// Reuses the Type12 power-on texts; the index goes to setLightingPowerOnStatus.
		lightingPowerOnCombo = new JComboBox<String>();
		lightingPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.0"));
		lightingPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.1"));
		lightingPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.2"));
		((JLabel)lightingPowerOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		lightingPowerOnCombo.setBounds(256, 69, 159, 25);
		lightingSettingsPanel.add(lightingPowerOnCombo);
		
		lightingPowerOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_PowerOnStatus"));
		lightingPowerOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lightingPowerOnLabel.setBounds(91, 74, 155, 14);
		lightingSettingsPanel.add(lightingPowerOnLabel);
		
		// Button-function block. The first-function combos are visible; the second-function combos
		// are hidden further down.
		panelButtons = new JPanel();
		panelButtons.setLayout(null);
		panelButtons.setToolTipText(null);
		panelButtons.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type3.panel_Buttons"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panelButtons.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.panel_Buttons.Tooltip"));
		panelButtons.setBounds(0, 11, 425, 108);
		lightingTab.add(panelButtons);
		
		// Six functions; the index is written with setButton0Function.
		button0Combo = new JComboBox<String>();
		button0Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0.0"));
		button0Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0.1"));
		button0Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0.2"));
		button0Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0.3"));
		button0Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0.4"));
		button0Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0.5"));		
		button0Combo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0.Tooltip"));
		((JLabel)button0Combo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		button0Combo.setBounds(85, 27, 159, 25);
		panelButtons.add(button0Combo);
		
		button0Label = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_Button0"));
		button0Label.setHorizontalAlignment(SwingConstants.RIGHT);		
		button0Label.setBounds(20, 32, 55, 14);
		panelButtons.add(button0Label);
		
		button1Label = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_Button1"));
		button1Label.setHorizontalAlignment(SwingConstants.RIGHT);		
		button1Label.setBounds(20, 68, 55, 14);
		panelButtons.add(button1Label);
		
		// Six functions; the index is written with setButton1Function.
		button1Combo = new JComboBox<String>();
		button1Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1.0"));
		button1Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1.1"));
		button1Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1.2"));
		button1Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1.3"));
		button1Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1.4"));
		button1Combo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1.5"));		
		button1Combo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1.Tooltip"));
		((JLabel)button1Combo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		button1Combo.setBounds(85, 63, 159, 25);
		panelButtons.add(button1Combo);
		
		// Three items; the index is written with setButton0SFunction.
		button0SCombo = new JComboBox<String>();
		button0SCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0S.0"));
		button0SCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0S.1"));
		button0SCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0S.2"));				
		button0SCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.combo_Button0S.Tooltip"));
		((JLabel)button0SCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		button0SCombo.setBounds(256, 27, 159, 25);
		panelButtons.add(button0SCombo);
		
		button1SCombo = new JComboBox<String>();
		button1SCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1S.0"));
		button1SCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1S.1"));
		button1SCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1S.2"));		
		button1SCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.combo_Button1S.Tooltip"));
		((JLabel)button1SCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		button1SCombo.setBounds(256, 63, 159, 25);
		panelButtons.add(button1SCombo);
		
		// Both second-function selectors are built and filled but hidden. save() still sets them
		// and reset() still writes their index, so the device values pass through unchanged.
		button0SCombo.setVisible(false);
		button1SCombo.setVisible(false);
		
		// Base setpoint and offset of the humistat.
		baseSetpointPanel = new JPanel();
		baseSetpointPanel.setLayout(null);
		baseSetpointPanel.setToolTipText(null);
		baseSetpointPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type4.panel_BaseSetpoint"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		baseSetpointPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type4.panel_BaseSetpoint.Tooltip"));
		baseSetpointPanel.setBounds(0, 130, 425, 108);
		humistatTab.add(baseSetpointPanel);
		
		// Output and power-on options of the humistat; the output and label texts reuse the
		// lighting (Type3) keys.
		humidityOptionsPanel = new JPanel();
		humidityOptionsPanel.setLayout(null);
		humidityOptionsPanel.setToolTipText(null);
		humidityOptionsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_SRCDOPane.Type4.panel_HumidityControl"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		humidityOptionsPanel.setToolTipText(language.getProperty("TKO_SRCDOPane.Type4.panel_HumidityControl.Tooltip"));
		humidityOptionsPanel.setBounds(0, 250, 425, 108);
		humistatTab.add(humidityOptionsPanel);
		
		// Index 1 becomes humistat output mode true.
		humidityOutputCombo = new JComboBox<String>();
		humidityOutputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Output.0"));
		humidityOutputCombo.addItem(language.getProperty("TKO_SRCDOPane.Type3.combo_Output.1"));
		humidityOutputCombo.setToolTipText(language.getProperty("TKO_SRCDOPane.Type3.combo_Output.Tooltip"));
		((JLabel)humidityOutputCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		humidityOutputCombo.setBounds(256, 28, 159, 25);
		humidityOptionsPanel.add(humidityOutputCombo);
				
		// Index goes to setHumistatPowerOnStatus.
		humidityPowerOnCombo = new JComboBox<String>();
		humidityPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.0"));
		humidityPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.1"));
		humidityPowerOnCombo.addItem(language.getProperty("TKO_SRCDOPane.Type12.combo_PowerOn.2"));
		((JLabel)humidityPowerOnCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		humidityPowerOnCombo.setBounds(256, 69, 159, 25);
		humidityOptionsPanel.add(humidityPowerOnCombo);
		
		humidityOutputLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_Output"));
		humidityOutputLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		humidityOutputLabel.setBounds(191, 33, 55, 14);
		humidityOptionsPanel.add(humidityOutputLabel);
		
		humidityPowerOnLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type3.label_PowerOnStatus"));
		humidityPowerOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		humidityPowerOnLabel.setBounds(91, 74, 155, 14);
		humidityOptionsPanel.add(humidityPowerOnLabel);
		
		// Six items, indices 0 to 5, standing for base setpoints 40 to 90 in steps of 10, as set
		// in reset() and save().
		baseSetpointCombo = new JComboBox<String>();
		baseSetpointCombo.addItem(language.getProperty("TKO_SRCDOPane.Type4.dd_BaseSP.0"));
		baseSetpointCombo.addItem(language.getProperty("TKO_SRCDOPane.Type4.dd_BaseSP.1"));
		baseSetpointCombo.addItem(language.getProperty("TKO_SRCDOPane.Type4.dd_BaseSP.2"));
		baseSetpointCombo.addItem(language.getProperty("TKO_SRCDOPane.Type4.dd_BaseSP.3"));
		baseSetpointCombo.addItem(language.getProperty("TKO_SRCDOPane.Type4.dd_BaseSP.4"));
		baseSetpointCombo.addItem(language.getProperty("TKO_SRCDOPane.Type4.dd_BaseSP.5"));
		baseSetpointCombo.setBounds(318, 26, 97, 20);
		baseSetpointPanel.add(baseSetpointCombo);
		((JLabel)baseSetpointCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		
		spOffsetCombo = new JComboBox<String>();
		// Item i reads "i%", so the selected index is the offset in percent; index 15, for
		// example, is 15%. reset() and save() rely on this one-to-one mapping.
		for (int i = 0; i < 31; i++)
			spOffsetCombo.addItem(i + "%");
		spOffsetCombo.setBounds(318, 66, 97, 20);
		((JLabel)spOffsetCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);		
		baseSetpointPanel.add(spOffsetCombo);		
		
		// Labels for the two humistat combos, right-aligned up to x 295.
		baseSetpointLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type4.label_BaseSetpoint"));
		baseSetpointLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		baseSetpointLabel.setBounds(155, 29, 140, 14);
		baseSetpointPanel.add(baseSetpointLabel);
		
		spOffsetLabel = new JLabel(language.getProperty("TKO_SRCDOPane.Type4.label_SPOffset"));
		spOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		spOffsetLabel.setBounds(155, 69, 140, 14);
		baseSetpointPanel.add(spOffsetLabel);
		
		// Unit labels of the light, CO2 and humidity rows; the temperature switch does not touch
		// them.
		lightOffUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_lux"));
		lightOffUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		lightOffUnit.setBounds(370, 60, 25, 25);
		lightPanel.add(lightOffUnit);
		
		lightOnUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_lux"));
		lightOnUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		lightOnUnit.setBounds(370, 24, 25, 25);
		lightPanel.add(lightOnUnit);
		
		co2OffUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_ppm"));
		co2OffUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		co2OffUnit.setBounds(370, 60, 25, 25);
		co2Panel.add(co2OffUnit);
		
		co2OnUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_ppm"));
		co2OnUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		co2OnUnit.setBounds(370, 24, 25, 25);
		co2Panel.add(co2OnUnit);
		
		humidityOffUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_percent"));
		humidityOffUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		humidityOffUnit.setBounds(370, 60, 25, 25);
		humidityPanel.add(humidityOffUnit);
		
		humidityOnUnit = new JLabel(language.getProperty("TKO_SRCDOPane.Type6.label_percent"));
		humidityOnUnit.setHorizontalAlignment(SwingConstants.RIGHT);
		humidityOnUnit.setBounds(370, 24, 25, 25);
		humidityPanel.add(humidityOnUnit);
		
		// Index 0 is selected at this point, so the pane opens with the Basic, Heating, Service
		// and Sensors tabs.
		updateTabs(applicationCombo.getSelectedIndex());
	}
	
	/**
	 * Returns the single pane built in the constructor; its tabs change whenever updateTabs runs.
	 */
	@Override
	public final JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	@Override
	public void itemStateChanged(ItemEvent arg0) {
		// Dispatches on the event source by reference. No branch reads getStateChange, so each
		// acts on the current selections, whether the event reports the deselected item or the
		// newly selected one.
		Object source = arg0.getSource();
		if (source instanceof JComboBox) {
			@SuppressWarnings("unchecked")
			JComboBox<String> cb = (JComboBox<String>)source;	
			// The application branch returns early. It stores type index + 1 first, reloads
			// defaults only for a user change, and always rebuilds the tabs.
			if (cb == applicationCombo){
				device.setApplicationType(applicationCombo.getSelectedIndex()+1);
				// Only a user change resets the device to defaults and reloads the form. A change
				// made by save() itself keeps the loaded values.
				if(!refreshing) {						
					device.loadDefaults();
					// Passes the same device back in. save() raises refreshing, so the
					// applicationCombo change it makes does not run this reload again.
					setValue2(device,false);
				}
				// Rebuilds the tabs for the new index, for example index 4 gives Basic, Settings,
				// Heating, Cooling, Service and Sensors.
				updateTabs(applicationCombo.getSelectedIndex());
				return;
			}
			else if (cb == tempOnCombo)
			{
				// Index 0 of every condition combo disables the paired spinner, and any other
				// index enables it. save() sets the combos after the spinner values, so the
				// spinners end up matching the device conditions.
				if(tempOnCombo.getSelectedIndex()==0)
					tempOnSetpoint.setEnabled(false);
				else
					tempOnSetpoint.setEnabled(true);
			}
			else if (cb == tempOffCombo)
			{
				if(tempOffCombo.getSelectedIndex()==0)
					tempOffSetpoint.setEnabled(false);
				else
					tempOffSetpoint.setEnabled(true);
			}
			else if (cb == lightOnCombo)
			{
				if(lightOnCombo.getSelectedIndex()==0)
					lightOnSetpoint.setEnabled(false);
				else
					lightOnSetpoint.setEnabled(true);
			}
			else if (cb == lightOffCombo)
			{
				if(lightOffCombo.getSelectedIndex()==0)
					lightOffSetpoint.setEnabled(false);
				else
					lightOffSetpoint.setEnabled(true);
			}
			else if (cb == co2OnCombo)
			{
				if(co2OnCombo.getSelectedIndex()==0)
					co2OnSetpoint.setEnabled(false);
				else
					co2OnSetpoint.setEnabled(true);
			}
			else if (cb == co2OffCombo)
			{
				if(co2OffCombo.getSelectedIndex()==0)
					co2OffSetpoint.setEnabled(false);
				else
					co2OffSetpoint.setEnabled(true);
			}
			else if (cb == humidityOnCombo)
			{
				if(humidityOnCombo.getSelectedIndex()==0)
					humidityOnSetpoint.setEnabled(false);
				else
					humidityOnSetpoint.setEnabled(true);
			}
			else if (cb == humidityOffCombo)
			{
				if(humidityOffCombo.getSelectedIndex()==0)
					humidityOffSetpoint.setEnabled(false);
				else
					humidityOffSetpoint.setEnabled(true);
			}
			else if (cb == windowOnCombo)
			{
				// Keeps the two window conditions apart. Choosing on = 2 while off = 2 sets off to
				// 0. The event that change fires lands in the next branch, which does nothing
				// because its index is 0.
				if(windowOnCombo.getSelectedIndex()!=0
						&& windowOnCombo.getSelectedIndex() == windowOffCombo.getSelectedIndex())
					windowOffCombo.setSelectedIndex(0);
			}
			else if (cb == windowOffCombo)
			{
				// Mirror of the previous branch: a non-zero off index equal to the on index clears
				// the on combo.
				if(windowOffCombo.getSelectedIndex()!=0
						&& windowOffCombo.getSelectedIndex() == windowOnCombo.getSelectedIndex())
					windowOnCombo.setSelectedIndex(0);
			}
			else if (cb == tempFormatCombo)
			{
				// The fahrenheit guard makes the conversion run once per real change, even though
				// the combo reports both a deselection and a selection. The branch below converts
				// back to Celsius.
				if(fahrenheit == true && tempFormatCombo.getSelectedIndex() == 0) {
					//heatingTemp
					int basicSetpoint = (int) heatingBasicSetpoint.getValue();
					int freezeProtection = (int) heatingFreezeProtection.getValue();
					int heatingPValue = (int) heatingP.getValue();
					//cool
					int cOutputV = (int) cOutputValue.getValue(); 
					int changeOver = (int) hcChangeOver.getValue();
					int cPValue = (int) cP.getValue();
					//heat hc
					int hOutputV = (int) hOutputSpinner.getValue();
					int hPValue = (int) hP.getValue();
					int hFreeze = (int) hFreezeProtection.getValue();
					int eco = (int) ecoCorrection.getValue();
					int standBy = (int) standByCorrection.getValue();
					int hEco = (int) hEcoCorrection.getValue();
					int hStandBy = (int) hStandByCorrection.getValue();
					int cEco = (int) cEcoCorrection.getValue();
					int cStandBy = (int) cStandByCorrection.getValue();
					//special tab temp
					double tempOn = (double) tempOnSetpoint.getValue();
					double tempOff = (double) tempOffSetpoint.getValue();
					fahrenheit = false;
					// Replaces the 15 unit-dependent spinner models. These are exactly the int
					// values read above; the two special-tab spinners keep their model.
					applySpinnerRanges(fahrenheit);
					// Degree labels are switched one by one; the K labels of the corrections stay
					// as they are.
					heatingBasicUnit.setText("\u00B0C");
					heatingOffsetUnit.setText("\u00B0C");
					heatingFreezeUnit.setText("\u00B0C");
					heatingPUnit.setText("\u00B0C");

					hOutputUnit.setText("\u00B0C");
					hBasicSetpointUnit.setText("\u00B0C");
					hcChangeOverUnit.setText("\u00B0C");
					hPUnit.setText("\u00B0C");

					cOutputUnit.setText("\u00B0C");
					cBasicSetpointUnit.setText("\u00B0C");
					cPUnit.setText("\u00B0C");

					tempOnUnit.setText("\u00B0C");
					tempOffUnit.setText("\u00B0C");
					hFreezeUnit.setText("\u00B0C");
					
					// Converts each value read above back to Celsius before it goes into the new
					// Celsius models.
					basicSetpoint = CodecUtils.fahrenheitToCelsius(basicSetpoint);
					freezeProtection = CodecUtils.fahrenheitToCelsius(freezeProtection);
					heatingPValue = CodecUtils.fahrenheitToCelsius(heatingPValue);
					cOutputV = CodecUtils.fahrenheitToCelsius(cOutputV);
					changeOver = CodecUtils.fahrenheitToCelsius(changeOver);
					cPValue = CodecUtils.fahrenheitToCelsius(cPValue);
					hOutputV = CodecUtils.fahrenheitToCelsius(hOutputV);
					hPValue = CodecUtils.fahrenheitToCelsius(hPValue);
					tempOn = CodecUtils.fahrenheitToCelsiusRounded(tempOn);
					tempOff = CodecUtils.fahrenheitToCelsiusRounded(tempOff);
					hFreeze = CodecUtils.fahrenheitToCelsius(hFreeze);
					eco = CodecUtils.fahrenheitToCelsius(eco);
					standBy = CodecUtils.fahrenheitToCelsius(standBy);
					hEco = CodecUtils.fahrenheitToCelsius(hEco);
					hStandBy = CodecUtils.fahrenheitToCelsius(hStandBy);
					cEco = CodecUtils.fahrenheitToCelsius(cEco);
					cStandBy = CodecUtils.fahrenheitToCelsius(cStandBy);

					// Writes the converted values into the fresh models, in the same set of 15 int
					// spinners plus the two temperature spinners.
					heatingBasicSetpoint.setValue(basicSetpoint);
					heatingFreezeProtection.setValue(freezeProtection);
					heatingP.setValue(heatingPValue);
					cOutputValue.setValue(cOutputV);
					hcChangeOver.setValue(changeOver);
					hFreezeProtection.setValue(hFreeze);
					cP.setValue(cPValue);
					hOutputSpinner.setValue(hOutputV);
					hP.setValue(hPValue);
					tempOnSetpoint.setValue(tempOn);
					tempOffSetpoint.setValue(tempOff);
					ecoCorrection.setValue(eco);
					standByCorrection.setValue(standBy);
					hEcoCorrection.setValue(hEco);
					hStandByCorrection.setValue(hStandBy);
					cEcoCorrection.setValue(cEco);
					cStandByCorrection.setValue(cStandBy);
				}
				else if (fahrenheit == false && tempFormatCombo.getSelectedIndex() == 1) {
					//heatingTemp
					int basicSetpoint = (int) heatingBasicSetpoint.getValue();
					int freezeProtection = (int) heatingFreezeProtection.getValue();
					int heatingPValue = (int) heatingP.getValue();
					//cool
					int cOutputV = (int) cOutputValue.getValue(); 
					int changeOver = (int) hcChangeOver.getValue();
					int cPValue = (int) cP.getValue();
					//heat hc
					int hOutputV = (int) hOutputSpinner.getValue();
					int hPValue = (int) hP.getValue();
					int hFreeze = (int) hFreezeProtection.getValue();
					int eco = (int) ecoCorrection.getValue();
					int standBy = (int) standByCorrection.getValue();
					int hEco = (int) hEcoCorrection.getValue();
					int hStandBy = (int) hStandByCorrection.getValue();
					int cEco = (int) cEcoCorrection.getValue();
					int cStandBy = (int) cStandByCorrection.getValue();
					//special tab temp
					double tempOn = (double) tempOnSetpoint.getValue();
					double tempOff = (double) tempOffSetpoint.getValue();
					// Set before the models are swapped, so applySpinnerRanges builds the
					// Fahrenheit ranges.
					fahrenheit = true;
					applySpinnerRanges(fahrenheit);
					heatingBasicUnit.setText("\u00B0F");
					heatingOffsetUnit.setText("\u00B0F");
					heatingFreezeUnit.setText("\u00B0F");
					heatingPUnit.setText("\u00B0F");

					hOutputUnit.setText("\u00B0F");
					hBasicSetpointUnit.setText("\u00B0F");
					hcChangeOverUnit.setText("\u00B0F");
					hPUnit.setText("\u00B0F");

					cOutputUnit.setText("\u00B0F");
					cBasicSetpointUnit.setText("\u00B0F");
					cPUnit.setText("\u00B0F");

					tempOnUnit.setText("\u00B0F");
					tempOffUnit.setText("\u00B0F");
					hFreezeUnit.setText("\u00B0F");
					
					// Converts the Celsius values read above for the new Fahrenheit models.
					basicSetpoint = CodecUtils.celsiusToFahrenheit(basicSetpoint);
					freezeProtection = CodecUtils.celsiusToFahrenheit(freezeProtection);
					heatingPValue = CodecUtils.celsiusToFahrenheit(heatingPValue);
					cOutputV = CodecUtils.celsiusToFahrenheit(cOutputV);
					changeOver = CodecUtils.celsiusToFahrenheit(changeOver);
					cPValue = CodecUtils.celsiusToFahrenheit(cPValue);
					hOutputV = CodecUtils.celsiusToFahrenheit(hOutputV);
					hPValue = CodecUtils.celsiusToFahrenheit(hPValue);
					tempOn = CodecUtils.celsiusToFahrenheitRounded(tempOn);
					tempOff = CodecUtils.celsiusToFahrenheitRounded(tempOff);
					hFreeze = CodecUtils.celsiusToFahrenheit(hFreeze);
					eco = CodecUtils.celsiusToFahrenheit(eco);
					standBy = CodecUtils.celsiusToFahrenheit(standBy);
					hEco = CodecUtils.celsiusToFahrenheit(hEco);
					hStandBy = CodecUtils.celsiusToFahrenheit(hStandBy);
					cEco = CodecUtils.celsiusToFahrenheit(cEco);
					cStandBy = CodecUtils.celsiusToFahrenheit(cStandBy);

					heatingBasicSetpoint.setValue(basicSetpoint);
					heatingFreezeProtection.setValue(freezeProtection);
					heatingP.setValue(heatingPValue);
					cOutputValue.setValue(cOutputV);
					hcChangeOver.setValue(changeOver);
					hFreezeProtection.setValue(hFreeze);
					cP.setValue(cPValue);
					hOutputSpinner.setValue(hOutputV);
					hP.setValue(hPValue);
					tempOnSetpoint.setValue(tempOn);
					tempOffSetpoint.setValue(tempOff);
					ecoCorrection.setValue(eco);
					standByCorrection.setValue(standBy);
					hEcoCorrection.setValue(hEco);
					hStandByCorrection.setValue(hStandBy);
					cEcoCorrection.setValue(cEco);
					cStandByCorrection.setValue(cStandBy);
				}

			}
		}
		else if (source instanceof JCheckBox) {
			// The only check box with this listener is monitorSensorCheck; any other check box
			// source leaves this branch without effect.
			JCheckBox cb = (JCheckBox)source;

			// Keeps sensorMissingCombo enabled only while monitoring is on. When save() changes
			// the box state, this event also fires, so the combo follows the device value.
			if(cb == monitorSensorCheck) {
				if(cb.isSelected())
					sensorMissingCombo.setEnabled(true);
				else		
					sensorMissingCombo.setEnabled(false);
			}
		}
	}

	/**
	 * Entry point for handing this pane a device; the order of the steps below matters.
	 */
	@Override
	public final void setValue2(Object value, boolean firstreset) {
		// With firstreset, pending edits are first written into the device this pane held until
		// now, before the static field is replaced.
		if(firstreset)
			reset();
		device = (SrcdoDevice)value;
		// Fills every control from the new device and sets the button and list enable state from
		// its id.
		save();
	}

	/**
	 * Button commands. Each goes straight to device, so these buttons stay disabled until save()
	 * sees a device with an id other than -1.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) 
	{
		// Commands come from the action commands set in the constructor. Any other command, such
		// as the PTM unit selectors' commands, matches no case.
		switch (arg0.getActionCommand()) 
		{
		// Moves the sensor selected in sensorPane; the list order is what reset() later hands to
		// setSensors.
		case "down":
			sensorPane.moveDown(sensorPane.getSelectedIndex());
			break;
		case "up":
			sensorPane.moveUp(sensorPane.getSelectedIndex());
			break;
		// "on" and "off" differ only in the heartbeat state value set on the device.
		case "on":
			device.setHeartBeatState(2);
			break;
		case "off":
			device.setHeartBeatState(3);
			break;
		// Where a command sends two values, the signal value is set before the heartbeat state.
		case "lrn":
			device.setSignalStrength(applicationCombo.getSelectedIndex());
			device.setHeartBeatState(5);
			break;
		case "blink":
			// An empty field sends nothing.
			if (!identField.getText().isEmpty()) {
				device.setSignalStrength(Integer.parseInt(identField.getText()));
				device.setHeartBeatState(170);
			}
			break;
		// Signal value 0, then state 7; the two report requests below share state 8 and differ in
		// the signal value.
		case "reduce":
			device.setSignalStrength(0);
			device.setHeartBeatState(7);
			break;
		case "geterror":
			device.setSignalStrength(1);
			device.setHeartBeatState(8);
			break;
		case "getrssi":
			device.setSignalStrength(2);
			device.setHeartBeatState(8);
			break;
		}
	}

	/**
	 * Commits all spinner edits and writes the current GUI values to the device.
	 */
	@Override 
	public final void reset()
	{
		// Without a device there is nothing to write, so the whole method does nothing.
		if(device != null)
		{	
			// commitEdit moves text typed into a spinner, but not yet confirmed, into its model. A
			// ParseException from unparsable text is swallowed, so that spinner keeps its previous
			// model value and the loop of writes below still runs.
			try{ heatingBasicSetpoint.commitEdit(); } catch (Exception e) {}
			try{ heatingSetpointOffset.commitEdit(); } catch (Exception e) {}
			try{ heatingP.commitEdit(); } catch (Exception e) {}
			try{ heatingI.commitEdit(); } catch (Exception e) {}
			try{ heatingPwmCycle.commitEdit(); } catch (Exception e) {}
			try{ standByCorrection.commitEdit(); } catch (Exception e) {}
			try{ ecoCorrection.commitEdit(); } catch (Exception e) {}
			try{ heatingFreezeProtection.commitEdit(); } catch (Exception e) {}
			try{ ptmOnDelay.commitEdit(); } catch (Exception e) {}
			try{ ptmOffDelay.commitEdit(); } catch (Exception e) {}
			try{ twilightOnSetpoint.commitEdit(); } catch (Exception e) {}
			try{ twilightOffSetpoint.commitEdit(); } catch (Exception e) {}
			try{ humControlOnSetpoint.commitEdit(); } catch (Exception e) {}
			try{ humControlOffSetpoint.commitEdit(); } catch (Exception e) {}
			try{ hOutputSpinner.commitEdit(); } catch (Exception e) {}
			try{ hMinLimit.commitEdit(); } catch (Exception e) {}
			try{ hSetpointOffset.commitEdit(); } catch (Exception e) {}
			try{ hFreezeProtection.commitEdit(); } catch (Exception e) {}
			try{ hP.commitEdit(); } catch (Exception e) {}
			try{ hI.commitEdit(); } catch (Exception e) {}
			try{ hPwmCycle.commitEdit(); } catch (Exception e) {}
			try{ hEcoCorrection.commitEdit(); } catch (Exception e) {}
			try{ hStandByCorrection.commitEdit(); } catch (Exception e) {}
			try{ hMaxLimit.commitEdit(); } catch (Exception e) {}
			try{ cOutputValue.commitEdit(); } catch (Exception e) {}
			try{ cMinLimit.commitEdit(); } catch (Exception e) {}
			try{ cSetpointOffset.commitEdit(); } catch (Exception e) {}
			try{ cP.commitEdit(); } catch (Exception e) {}
			try{ cI.commitEdit(); } catch (Exception e) {}
			try{ cPwmCycle.commitEdit(); } catch (Exception e) {}
			try{ cMaxLimit.commitEdit(); } catch (Exception e) {}
			try{ cEcoCorrection.commitEdit(); } catch (Exception e) {}
			try{ cStandByCorrection.commitEdit(); } catch (Exception e) {}
			try{ tempOnSetpoint.commitEdit(); } catch (Exception e) {}
			try{ tempOffSetpoint.commitEdit(); } catch (Exception e) {}
			try{ lightOnSetpoint.commitEdit(); } catch (Exception e) {}
			try{ lightOffSetpoint.commitEdit(); } catch (Exception e) {}
			try{ co2OnSetpoint.commitEdit(); } catch (Exception e) {}
			try{ co2OffSetpoint.commitEdit(); } catch (Exception e) {}
			try{ humidityOnSetpoint.commitEdit(); } catch (Exception e) {}
			try{ humidityOffSetpoint.commitEdit(); } catch (Exception e) {}
			try{ hcChangeOver.commitEdit(); } catch (Exception e) {}
			
			// Case numbers are application types, index + 1. Only the section of the selected type
			// is written, and the common fields after the switch are written for every type.
			switch(applicationCombo.getSelectedIndex()+1) 
			{
			case 1: 
			case 2:
				// Heating and cooling (types 1 and 2) share one tab. The five temperature-like
				// values are read here so they can be converted as a group.
				int hSetpoint = (int) heatingBasicSetpoint.getValue();
				int hFreeze = (int) heatingFreezeProtection.getValue();
				int hp = (int) heatingP.getValue();
				int eco = (int) ecoCorrection.getValue();
				int standBy = (int) standByCorrection.getValue();
				
				// Reads the combo, not the fahrenheit flag. The form shows Fahrenheit when index 1
				// is selected, so the values go back to Celsius before reaching the device.
				if(tempFormatCombo.getSelectedIndex()==1)
				{
					hSetpoint = CodecUtils.fahrenheitToCelsius(hSetpoint);
					hFreeze = CodecUtils.fahrenheitToCelsius(hFreeze);
					hp = CodecUtils.fahrenheitToCelsius(hp);
					eco = CodecUtils.fahrenheitToCelsius(eco);
					standBy = CodecUtils.fahrenheitToCelsius(standBy);
				}
				
				device.setControllerType(controllerTypeCombo.getSelectedIndex());
				// Output index 1 means output mode true; any other index means false.
				if(outputCombo.getSelectedIndex() == 1)
					device.setOutputMode(true);
				else 
					device.setOutputMode(false);
				device.setBasicSetpoint(hSetpoint);
				device.setSetpointOffset((int)heatingSetpointOffset.getValue());
				device.setFreezeProtection(hFreeze);
				device.setPValue(hp);
				device.setIValue((int)heatingI.getValue());
				device.setPwmCycleTime((int)heatingPwmCycle.getValue());
				device.setActiveDuringNonComfort(heatingNonComfortCheck.isSelected());
				device.setEcoCorrection(eco);
				device.setStandByCorrection(standBy);
				device.setPowerOnStatus(heatingPowerOnCombo.getSelectedIndex());		
				break;
				
			// Lighting (type 3): thresholds and options go to the device unchanged, with no unit
			// handling.
			case 3:					
				device.setTwilightOnSetpoint((int)twilightOnSetpoint.getValue());
				device.setTwilightOffSetpoint((int)twilightOffSetpoint.getValue());
				if(lightingOutputCombo.getSelectedIndex() == 1)
					device.setLightingOutputMode(true);
				else 
					device.setLightingOutputMode(false);
				
				device.setPirEnabled(pirCheck.isSelected());
				device.setLightingPowerOnStatus(lightingPowerOnCombo.getSelectedIndex());
				
				// All four button selectors are written, including the two hidden second-function
				// ones.
				device.setButton0Function(button0Combo.getSelectedIndex());
				device.setButton1Function(button1Combo.getSelectedIndex());
				device.setButton0SFunction(button0SCombo.getSelectedIndex());
				device.setButton1SFunction(button1SCombo.getSelectedIndex());
				
				break;
			// Humistat (type 4): humidity values are percentages and need no conversion.
			case 4:				
				device.setHumistatOnSetpoint((int)humControlOnSetpoint.getValue());
				device.setHumistatOffSetpoint((int)humControlOffSetpoint.getValue());
				if(humidityOutputCombo.getSelectedIndex() == 1)
					device.setHumistatOutputMode(true);
				else 
					device.setHumistatOutputMode(false);
				device.setHumistatPowerOnStatus(humidityPowerOnCombo.getSelectedIndex());
				// Index i is written as 40 + 10 * i, so index 0 gives 40 and index 5 gives 90.
				// save() maps back with the same table.
				switch(baseSetpointCombo.getSelectedIndex())
				{
					case 0: device.setHumistatBaseSetpoint(40); break;
					case 1: device.setHumistatBaseSetpoint(50); break;
					case 2: device.setHumistatBaseSetpoint(60); break;
					case 3: device.setHumistatBaseSetpoint(70); break;
					case 4: device.setHumistatBaseSetpoint(80); break;
					case 5: device.setHumistatBaseSetpoint(90); break;
				}
				device.setHumistatSetpointOffset(spOffsetCombo.getSelectedIndex());
				break;
			// Combined heating and cooling (type 5). Local names are reused: hSetpoint holds the
			// change-over spinner, hp the cooling P, coolp the heating setpoint spinner and heatp
			// the heating P. Each reaches the setter shown below.
			case 5:
				hSetpoint = (int) hcChangeOver.getValue();
				int cSetpoint = (int) cOutputValue.getValue();
				hp = (int) cP.getValue();
				int coolp = (int) hOutputSpinner.getValue();
				int heatp = (int) hP.getValue();
				int freeze = (int) hFreezeProtection.getValue();
				int hEco = (int) hEcoCorrection.getValue();
				int hStandBy = (int) hStandByCorrection.getValue();
				int cEco = (int) cEcoCorrection.getValue();
				int cStandBy = (int) cStandByCorrection.getValue();
				
				// All ten temperature-like values are converted to Celsius together when
				// Fahrenheit is selected.
				if(tempFormatCombo.getSelectedIndex() == 1) {
					cSetpoint = CodecUtils.fahrenheitToCelsius(cSetpoint);
					hSetpoint = CodecUtils.fahrenheitToCelsius(hSetpoint);
					hp = CodecUtils.fahrenheitToCelsius(hp);
					coolp = CodecUtils.fahrenheitToCelsius(coolp);
					heatp = CodecUtils.fahrenheitToCelsius(heatp);
					freeze = CodecUtils.fahrenheitToCelsius(freeze);
					hEco = CodecUtils.fahrenheitToCelsius(hEco);
					hStandBy = CodecUtils.fahrenheitToCelsius(hStandBy);
					cEco = CodecUtils.fahrenheitToCelsius(cEco);
					cStandBy = CodecUtils.fahrenheitToCelsius(cStandBy);
				}
				// Heating-side values follow; the output mode is taken from hOutputCombo.
				device.setHcControllerType(hcControllerTypeCombo.getSelectedIndex());
				device.setHcPipes(hcPipesCombo.getSelectedIndex());
				device.setHcActiveDuringNonComfort(hcNonComfortCheck.isSelected());
				device.setHcFreezeProtection(freeze);
				
				if (hOutputCombo.getSelectedIndex() == 0)
					device.setHcHeatingOutputMode(false);
				else
					device.setHcHeatingOutputMode(true);
				device.setHcHeatingSetpoint(coolp);
				device.setHcHeatingSetpointOffset((int)hSetpointOffset.getValue());
				device.setHcHeatingMinLimit((int)hMinLimit.getValue());
				device.setHcHeatingMaxLimit((int)hMaxLimit.getValue());
				device.setHcHeatingPwmCycleTime((int)hPwmCycle.getValue());
				device.setHcHeatingPValue(heatp);
				device.setHcHeatingIValue((int)hI.getValue());
				device.setHcHeatingStandByCorrection(hStandBy);
				device.setHcHeatingEcoCorrection(hEco);
				device.setHcHeatingPowerOnStatus(hPowerOnCombo.getSelectedIndex());
				
				if (hOutputCombo.getSelectedIndex() == 0)
					device.setHcHeatingOutputMode(false);
				else
					device.setHcHeatingOutputMode(true);
				// Cooling-side values. The change-over spinner goes to setHcChangeOver here,
				// between the cooling setpoint and its limits.
				device.setHcCoolingSetpoint(cSetpoint);
				device.setHcCoolingSetpointOffset((int)cSetpointOffset.getValue());
				device.setHcChangeOver(hSetpoint);
				device.setHcCoolingMinLimit((int)cMinLimit.getValue());
				device.setHcCoolingMaxLimit((int)cMaxLimit.getValue());
				device.setHcCoolingPwmCycleTime((int)cPwmCycle.getValue());
				device.setHcCoolingPValue(hp);
				device.setHcCoolingIValue((int)cI.getValue());
				device.setHcCoolingStandByCorrection(cStandBy);
				device.setHcCoolingEcoCorrection(cEco);
				device.setHcCoolingPowerOnStatus(cPowerOnCombo.getSelectedIndex());
				
				if (cOutputCombo.getSelectedIndex() == 0)
					device.setHcCoolingOutputMode(false);
				else
					device.setHcCoolingOutputMode(true);
				break;
			// Special conditions (type 6). The temperature setpoints are doubles and use the
			// rounded conversion when Fahrenheit is selected.
			case 6:
				Double tempOn = (double)tempOnSetpoint.getValue();
				Double tempOff = (double)tempOffSetpoint.getValue();
				
				if(tempFormatCombo.getSelectedIndex()==1) {
					tempOn = CodecUtils.fahrenheitToCelsiusRounded(tempOn);
					tempOff = CodecUtils.fahrenheitToCelsiusRounded(tempOff);
				}
				// Condition indices are written even when 0, together with the disabled spinner's
				// current value.
				device.setTempOnCondition(tempOnCombo.getSelectedIndex());
				device.setTempOffCondition(tempOffCombo.getSelectedIndex());
				device.setTempOnSetpoint(tempOn);
				device.setTempOffSetpoint(tempOff);
				
				device.setLightOnCondition(lightOnCombo.getSelectedIndex());
				device.setLightOffCondition(lightOffCombo.getSelectedIndex());
				device.setLightOnSetpoint((int)lightOnSetpoint.getValue());
				device.setLightOffSetpoint((int)lightOffSetpoint.getValue());
				
				device.setCo2OnCondition(co2OnCombo.getSelectedIndex());
				device.setCo2OffCondition(co2OffCombo.getSelectedIndex());
				device.setCo2OnSetpoint((int)co2OnSetpoint.getValue());
				device.setCo2OffSetpoint((int)co2OffSetpoint.getValue());
				
				device.setHumidityOnCondition(humidityOnCombo.getSelectedIndex());
				device.setHumidityOffCondition(humidityOffCombo.getSelectedIndex());
				device.setHumidityOnSetpoint((int)humidityOnSetpoint.getValue());
				device.setHumidityOffSetpoint((int)humidityOffSetpoint.getValue());
				
				device.setWindowOnCondition(windowOnCombo.getSelectedIndex());
				device.setWindowOffCondition(windowOffCombo.getSelectedIndex());
				device.setConditionPowerOnStatus(conditionPowerOnCombo.getSelectedIndex());
				break;
			}
			// Fields written for every application type, starting with the type itself taken from
			// the combo.
			device.setApplicationType(applicationCombo.getSelectedIndex()+1);
			device.setCrcEnabled(crcCheck.isSelected());
			device.setTransmitStatus(transmitStatusCheck.isSelected());
			device.setServiceTelegram(serviceTelegramCheck.isSelected());
			device.setMonitorSensor(monitorSensorCheck.isSelected());
			device.setSensorMissingMode(sensorMissingCombo.getSelectedIndex());

			// One try block: if key1 does not parse, for example when it is empty, key2 and key3
			// are not written either, and the device keeps its previous values.
			try
			{
				device.setOrgByte(Integer.parseInt(key1Field.getText()));
				device.setSensorType(Integer.parseInt(key2Field.getText()));
				device.setChannel(Integer.parseInt(key3Field.getText()));
			}
			catch(Exception e)
			{}
			//PTMON, PTMOFF
			if(ptmUnitCombos[0].getSelectedIndex()==0) // MIN
				device.setPtmOnDelay((int) ptmOnDelay.getValue()+128);
			else
				device.setPtmOnDelay((int) ptmOnDelay.getValue());
			
			// Minutes (item 0) are stored with 128 added, seconds as they are. For example, 5
			// minutes becomes 133 and 30 seconds stays 30. save() reverses this.
			if(ptmUnitCombos[1].getSelectedIndex()==0) // MIN
				device.setPtmOffDelay((int) ptmOffDelay.getValue()+128);
			else
				device.setPtmOffDelay((int) ptmOffDelay.getValue());
			
			// The stairway flag is written for every type, although its check box is only visible
			// for the lighting application.
			device.setStairwayControl(stairwayCheck.isSelected());
			// Hands the current list order back to the device; the 1 matches the getSensorData(1)
			// call in save().
			device.setSensors(sensorPane.getSensors(), 1);
		}
	}
	
	/**
	 * Copies the static device into the form. It replaces the spinner models, sets the enable
	 * state from the EnOcean id, fills the sections for the stored type and finally picks the
	 * report table.
	 */
	@Override
	public final void save()
	{
		// Raised first, so that every listener fired by the programmatic selections below can tell
		// them from user input.
		refreshing = true;
		if(device == null)
			return;

		// Replacing the models resets values, so this must come before any value is written below.
		// It uses the current fahrenheit flag, which save() does not change.
		this.applySpinnerRanges(fahrenheit);

		// The sensor list is pointed at the device before the id check decides whether drops and
		// buttons are allowed.
		sensorPane.setGateway(device);
		// An id of -1 disables the sensor list, every device button and identField; any other id
		// enables them and passes the device's allowed sensor types to the list.
		if(device.getEnoceanID() != -1)
		{
			sensorScroll.setEnabled(true);
			sensorPane.setDropEnabled(true);
			sensorPane.setAllowedTypes(device.getAllowedSensorTypes());
			btnUp.setEnabled(true);
			btnDown.setEnabled(true);
			btnOn.setEnabled(true);
			btnOff.setEnabled(true);
			
			learnBtn.setEnabled(true);
			btnIdent.setEnabled(true);
			btnReduce.setEnabled(true);
			btnReport.setEnabled(true);
			btnError.setEnabled(true);
			identField.setEnabled(true);
			// The document is swapped first and the text set afterwards, because a new document
			// starts empty.
			identField.setDocument(new LimitedNumberDocument(3,255,0));
			identField.setText("3");
		}
		else
		{
			sensorScroll.setEnabled(false);
			sensorPane.setDropEnabled(false);
			// An empty type array is passed to the list instead of the device's types.
			sensorPane.setAllowedTypes(new String[0]);

			btnUp.setEnabled(false);
			btnDown.setEnabled(false);
			btnOn.setEnabled(false);
			btnOff.setEnabled(false);
			
			learnBtn.setEnabled(false);
			btnIdent.setEnabled(false);
			btnReduce.setEnabled(false);
			btnReport.setEnabled(false);
			btnError.setEnabled(false);
			identField.setEnabled(false);
		}

		// Read-only display; no setter reads this field back.
		firmwareField.setText(device.getFirmwareVersion());
		// Stored type 0 fills every section below, and types 1 to 6 fill only their own.
		int appl = device.getApplicationType();

		// Setting monitorSensorCheck fires the check box listener, so sensorMissingCombo becomes
		// enabled exactly when the device has monitoring on.
		crcCheck.setSelected(device.isCrcEnabled());
		transmitStatusCheck.setSelected(device.isTransmitStatus());
		serviceTelegramCheck.setSelected(device.isServiceTelegram());
		monitorSensorCheck.setSelected(device.isMonitorSensor());
		sensorMissingCombo.setSelectedIndex(device.getSensorMissingMode());
		// keys are shown zero-padded to three digits
		String bla = Integer.toString(device.getOrgByte());
		while(bla.length() < 3)
			bla = "0" + bla;
		key1Field.setText(bla);

		String bla2 = Integer.toString(device.getSensorType());
		while(bla2.length() < 3)
			bla2 = "0" + bla2;
		key2Field.setText(bla2);

		String bla3 = Integer.toString(device.getChannel());
		while(bla3.length() < 3)
			bla3 = "0" + bla3;
		key3Field.setText(bla3);

		// Types 1 and 2 share the heating controls; type 0 also fills them.
		if((appl == 0 || appl == 1 || appl == 2)) 
		{
			controllerTypeCombo.setSelectedIndex(device.getControllerType());
			if(device.isOutputMode())
				outputCombo.setSelectedIndex(1);
			else
				outputCombo.setSelectedIndex(0);
			// In Fahrenheit the five temperature-like values are converted. A converted basic
			// setpoint below 10 is shown as 50, which is 10 °C in Fahrenheit.
			if(fahrenheit) {
				int htmp = CodecUtils.celsiusToFahrenheit(device.getBasicSetpoint());
				if(htmp < 10)
					heatingBasicSetpoint.setValue(50);
				else
					heatingBasicSetpoint.setValue(htmp);
				heatingFreezeProtection.setValue(CodecUtils.celsiusToFahrenheit(device.getFreezeProtection()));
				heatingP.setValue(CodecUtils.celsiusToFahrenheit(device.getPValue()));
				standByCorrection.setValue(CodecUtils.celsiusToFahrenheit(device.getStandByCorrection()));
				ecoCorrection.setValue(CodecUtils.celsiusToFahrenheit(device.getEcoCorrection()));
			} else {
			// In Celsius a stored basic setpoint below 10 is shown as 10; any other value is shown
			// as stored.
			int htmp = device.getBasicSetpoint();
			if(htmp < 10)
				heatingBasicSetpoint.setValue(10);
			else
				heatingBasicSetpoint.setValue(htmp);
			heatingFreezeProtection.setValue(device.getFreezeProtection());
			heatingP.setValue(device.getPValue());
			standByCorrection.setValue(device.getStandByCorrection());
			ecoCorrection.setValue(device.getEcoCorrection());
			}
			// These four values are the same in both units and are copied as they are.
			heatingSetpointOffset.setValue(device.getSetpointOffset());
			heatingI.setValue(device.getIValue());
			heatingPwmCycle.setValue(device.getPwmCycleTime());
			heatingNonComfortCheck.setSelected(device.isActiveDuringNonComfort());
			heatingPowerOnCombo.setSelectedIndex(device.getPowerOnStatus());
		}

		// Lighting section, filled for type 3 and for type 0.
		if((appl == 0 || appl == 3))
		{
			twilightOnSetpoint.setValue(device.getTwilightOnSetpoint());
			twilightOffSetpoint.setValue(device.getTwilightOffSetpoint());
			
			if(device.isLightingOutputMode())
				lightingOutputCombo.setSelectedIndex(1);
			else
				lightingOutputCombo.setSelectedIndex(0);
			
			pirCheck.setSelected(device.isPirEnabled());
			lightingPowerOnCombo.setSelectedIndex(device.getLightingPowerOnStatus());
			
			// All four button selectors are filled, including the hidden second-function ones, so
			// reset() writes back what was read.
			button0Combo.setSelectedIndex(device.getButton0Function());
			button1Combo.setSelectedIndex(device.getButton1Function());
			button0SCombo.setSelectedIndex(device.getButton0SFunction());
			button1SCombo.setSelectedIndex(device.getButton1SFunction());
		}

		// Humistat section. A base setpoint other than 40, 50, …, 90 matches no case and leaves
		// the combo's previous selection.
		if((appl == 0 || appl == 4))
		{
			humControlOnSetpoint.setValue(device.getHumistatOnSetpoint());
			humControlOffSetpoint.setValue(device.getHumistatOffSetpoint());
			if(device.isHumistatOutputMode())
				humidityOutputCombo.setSelectedIndex(1);
			else
				humidityOutputCombo.setSelectedIndex(0);
			humidityPowerOnCombo.setSelectedIndex(device.getHumistatPowerOnStatus());
			switch(device.getHumistatBaseSetpoint())
			{		
			case 40: baseSetpointCombo.setSelectedIndex(0); break;
			case 50: baseSetpointCombo.setSelectedIndex(1); break;
			case 60: baseSetpointCombo.setSelectedIndex(2); break;
			case 70: baseSetpointCombo.setSelectedIndex(3); break;
			case 80: baseSetpointCombo.setSelectedIndex(4); break;
			case 90: baseSetpointCombo.setSelectedIndex(5); break;
			}
			// JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside the
			// item range, here for an offset outside 0..30. The other setSelectedIndex calls in
			// save() have the same limit.
			spOffsetCombo.setSelectedIndex(device.getHumistatSetpointOffset());
		}

		// Combined heating and cooling section, filled for type 5 and for type 0.
		if((appl == 0 || appl == 5))
		{
			hcControllerTypeCombo.setSelectedIndex(device.getHcControllerType());
			hcPipesCombo.setSelectedIndex(device.getHcPipes());
			hcNonComfortCheck.setSelected(device.isHcActiveDuringNonComfort());
			
			if(device.isHcHeatingOutputMode())
				hOutputCombo.setSelectedIndex(1);
			else
				hOutputCombo.setSelectedIndex(0);
			
			// Fahrenheit path: ten values are converted. Setpoints whose converted value is below
			// 10 are shown as 50, the Fahrenheit value of 10 °C.
			if(fahrenheit) {
				int htmp = CodecUtils.celsiusToFahrenheit(device.getHcHeatingSetpoint());
				if(htmp < 10) {
					hOutputSpinner.setValue(50);
				}
				else {
					hOutputSpinner.setValue(htmp);
					hOutputSpinner.setEnabled(true);
				}
				hFreezeProtection.setValue(CodecUtils.celsiusToFahrenheit(device.getHcFreezeProtection()));
				hcChangeOver.setValue(CodecUtils.celsiusToFahrenheit(device.getHcChangeOver()));
				hP.setValue(CodecUtils.celsiusToFahrenheit(device.getHcHeatingPValue()));
				hEcoCorrection.setValue(CodecUtils.celsiusToFahrenheit(device.getHcHeatingEcoCorrection()));
				hStandByCorrection.setValue(CodecUtils.celsiusToFahrenheit(device.getHcHeatingStandByCorrection()));
			int ctmp = CodecUtils.celsiusToFahrenheit(device.getHcCoolingSetpoint());
			if(ctmp < 10) {
				cOutputValue.setValue(50);
			}
			else {
				cOutputValue.setValue(ctmp);
				cOutputValue.setEnabled(true);
			}
			cP.setValue(CodecUtils.celsiusToFahrenheit(device.getHcCoolingPValue()));
			
			cEcoCorrection.setValue(CodecUtils.celsiusToFahrenheit(device.getHcCoolingEcoCorrection()));
			cStandByCorrection.setValue(CodecUtils.celsiusToFahrenheit(device.getHcCoolingStandByCorrection()));
					
			} else {
			// Celsius path: heating and cooling setpoints below 10 are shown as 10, and the other
			// values are copied unconverted.
			int taste = device.getHcHeatingSetpoint();
			if(taste < 10)
			{
				hOutputSpinner.setValue(10);
			}
			else
			{
				hOutputSpinner.setValue(taste);
				hOutputSpinner.setEnabled(true);
			}
			hFreezeProtection.setValue(device.getHcFreezeProtection());
			hcChangeOver.setValue(device.getHcChangeOver());
			hP.setValue(device.getHcHeatingPValue());
			hEcoCorrection.setValue(device.getHcHeatingEcoCorrection());
			hStandByCorrection.setValue(device.getHcHeatingStandByCorrection());
			
			int tasteC = device.getHcCoolingSetpoint();
			if(tasteC < 10)
			{
				cOutputValue.setValue(10);
			}
			else
			{
				cOutputValue.setValue(tasteC);
				cOutputValue.setEnabled(true);
			}
			cP.setValue(device.getHcCoolingPValue());
			
			cEcoCorrection.setValue(device.getHcCoolingEcoCorrection());
			cStandByCorrection.setValue(device.getHcCoolingStandByCorrection());
			
			}
			hSetpointOffset.setValue(device.getHcHeatingSetpointOffset());			
			hMinLimit.setValue(device.getHcHeatingMinLimit());
			hMaxLimit.setValue(device.getHcHeatingMaxLimit());
			hI.setValue(device.getHcHeatingIValue());
			hPwmCycle.setValue(device.getHcHeatingPwmCycleTime());
			hPowerOnCombo.setSelectedIndex(device.getHcHeatingPowerOnStatus());
			
			cSetpointOffset.setValue(device.getHcCoolingSetpointOffset());
			cMinLimit.setValue(device.getHcCoolingMinLimit());
			cMaxLimit.setValue(device.getHcCoolingMaxLimit());
			cI.setValue(device.getHcCoolingIValue());
			cPwmCycle.setValue(device.getHcCoolingPwmCycleTime());
			cPowerOnCombo.setSelectedIndex(device.getHcCoolingPowerOnStatus());
			
			// Output index 1 stands for cooling output mode true, as in reset().
			if(device.isHcCoolingOutputMode())
				cOutputCombo.setSelectedIndex(1);
			else
				cOutputCombo.setSelectedIndex(0);
		}

		// Special-conditions section, filled for type 6 and for type 0.
		if((appl == 0 || appl == 6))
		{

			// Temperature setpoints use the rounded conversion in Fahrenheit, and they share the
			// spinners' fixed 0..6553.5 range.
			if(fahrenheit) {
				tempOnSetpoint.setValue(CodecUtils.celsiusToFahrenheitRounded(device.getTempOnSetpoint()));
				tempOffSetpoint.setValue(CodecUtils.celsiusToFahrenheitRounded(device.getTempOffSetpoint()));
			} else {
			tempOnSetpoint.setValue(device.getTempOnSetpoint());
			tempOffSetpoint.setValue(device.getTempOffSetpoint());
			}
			// Conditions are selected after or alongside their values; the listener then enables a
			// spinner only for a non-zero condition.
			tempOnCombo.setSelectedIndex(device.getTempOnCondition());
			tempOffCombo.setSelectedIndex(device.getTempOffCondition());
			lightOnCombo.setSelectedIndex(device.getLightOnCondition());
			lightOnSetpoint.setValue(device.getLightOnSetpoint());
			lightOffCombo.setSelectedIndex(device.getLightOffCondition());
			lightOffSetpoint.setValue(device.getLightOffSetpoint());
			co2OnCombo.setSelectedIndex(device.getCo2OnCondition());
			co2OnSetpoint.setValue(device.getCo2OnSetpoint());
			co2OffCombo.setSelectedIndex(device.getCo2OffCondition());
			co2OffSetpoint.setValue(device.getCo2OffSetpoint());
			humidityOnCombo.setSelectedIndex(device.getHumidityOnCondition());
			humidityOnSetpoint.setValue(device.getHumidityOnSetpoint());
			humidityOffCombo.setSelectedIndex(device.getHumidityOffCondition());
			humidityOffSetpoint.setValue(device.getHumidityOffSetpoint());
			// The window listeners run during these two calls. If the device stores the same
			// non-zero index for both, setting the off combo clears the on combo to 0.
			windowOnCombo.setSelectedIndex(device.getWindowOnCondition());
			windowOffCombo.setSelectedIndex(device.getWindowOffCondition());
			conditionPowerOnCombo.setSelectedIndex(device.getConditionPowerOnStatus());
		}
		// values of 128 and above are minutes (offset 128), below are seconds
		if(device.getPtmOnDelay() < 128) {
			// Below 128 the value is seconds, selector index 1. For example, 30 shows as 30 s,
			// while 133 shows as 5 with index 0, minutes.
			ptmOnDelay.setValue(device.getPtmOnDelay());
			ptmUnitCombos[0].setSelectedIndex(1);
		}
		else {
			ptmOnDelay.setValue(device.getPtmOnDelay()-128);
			ptmUnitCombos[0].setSelectedIndex(0);
		}
		if(device.getPtmOffDelay() < 128) {
			ptmOffDelay.setValue(device.getPtmOffDelay());
			ptmUnitCombos[1].setSelectedIndex(1);
		}
		else {
			ptmOffDelay.setValue(device.getPtmOffDelay()-128);
			ptmUnitCombos[1].setSelectedIndex(0);
		}
		
		// Copied for every type, matching reset(), which writes it for every type.
		stairwayCheck.setSelected(device.isStairwayControl());
		// Types 1 to 6 become indices 0 to 5, and type 0 stays at index 0.
		if(appl != 0)
			appl--;
		// With refreshing still set, a change of index here only stores type index + 1 and
		// rebuilds the tabs; it does not reload defaults.
		applicationCombo.setSelectedIndex(appl);

		// Index 1 data feeds the list, while close() counts the index 0 data for the label.
		sensorPane.setSensors(device.getSensorData(1));
		// RSSI reports win. The error table appears only when there are no RSSI reports, and the
		// viewport is cleared when both lists are empty.
		if(device.getRssiReports().size() > 0)
			showLearnedTable();
		else if(device.getErrorReports().size() > 0)
			showErrorTable();
		else 
			clearSensorTable();
		
		// Refreshes the learned-sensor count label for the device just loaded.
		close();

		// Cleared only at the end, so that every programmatic change above counted as a refresh.
		refreshing = false;
	}
	
	/**
	 * Rebuilds the tab set from scratch. Basic always comes first and Service and Sensors last,
	 * and the case adds the application tabs and sets the visibility of the unit selector and
	 * stairway check box.
	 */
	private void updateTabs(int activeAppIdx) {
		// After removeAll, the first tab added becomes the selected one, so a rebuild always
		// returns the view to Basic.
		tabbedPane.removeAll();
		tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Basic"), null, basicTab, null);
		switch(activeAppIdx){
		// Index 0 (type 1): heating tab with the freeze-protection row shown and the heating
		// title.
		case 0:
			tempFormatCombo.setVisible(true);
			heatingFreezeProtection.setVisible(true);
			heatingFreezeLabel.setVisible(true);
			heatingFreezeUnit.setVisible(true);
			panelSettings.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Panes.HeatingSettings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Heating"), null, heatingTab, null);
			stairwayCheck.setVisible(false);
			break;
		// Index 1 (type 2): the same heating tab under the cooling title, with the
		// freeze-protection row hidden.
		case 1:
			tempFormatCombo.setVisible(true);
			heatingFreezeProtection.setVisible(false);
			heatingFreezeLabel.setVisible(false);
			heatingFreezeUnit.setVisible(false);
			panelSettings.setBorder(new TitledBorder(null, language.getProperty("TKO_SRCDOPane.Panes.CoolingSettings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Cooling"), null, heatingTab, null);
			stairwayCheck.setVisible(false);
			break;
		// Index 2 (type 3): lighting and delays tabs. It is the only case that shows the stairway
		// check box and hides the unit selector.
		case 2:
			tempFormatCombo.setVisible(false);
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.LightingControl"), null, lightingTab, null);
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Delays"), null, delaysTab, null);
			stairwayCheck.setVisible(true);
			break;
		// Index 3 (type 4): humistat tab only; humidity needs no temperature unit.
		case 3:
			tempFormatCombo.setVisible(false);
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Humistat"), null, humistatTab, null);
			stairwayCheck.setVisible(false);
			break;
		// Index 4 (type 5): three tabs for settings, heating and cooling, with the unit selector
		// visible.
		case 4:
			tempFormatCombo.setVisible(true);
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Settings"), null, hcSettingsTab, null);
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Heating"), null, hcHeatingTab, null);
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Cooling"), null, coolingTab, null);
			stairwayCheck.setVisible(false);
			break;
		// Index 5 (type 6): special tab. The unit selector is hidden here, although reset() still
		// reads it for the temperature setpoints.
		case 5:
			tempFormatCombo.setVisible(false);
			tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Special"), null, specialTab, null);
			stairwayCheck.setVisible(false);
			break;
		}
		
		// Service and Sensors are added for every index, after the application tabs.
		tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Service"), null, serviceTab, null);
		tabbedPane.addTab(language.getProperty("TKO_SRCDOPane.Panes.Sensors"), null, sensorsTab, null);
		tabbedPane.repaint();
	}

	/**
	 * Replaces the models of the 15 unit-dependent spinners. New models start at their minimum, so
	 * any caller must write the values afterwards, as save() and the unit handler do.
	 */
	private void applySpinnerRanges(boolean fahrenheit2) 
	{
		if(fahrenheit2) { // Fahrenheit
			// Each Fahrenheit range is the Celsius range below converted: 0..40 °C is 32..104 °F,
			// 0..16 reaches 61, 0..30 reaches 86 and 0..255 reaches 491.
			heatingBasicSetpoint.setModel(new SpinnerNumberModel(32,32,104, 1));
			heatingFreezeProtection.setModel(new SpinnerNumberModel(32,32,61,1));
			hFreezeProtection.setModel(new SpinnerNumberModel(32,32,61,1));
			heatingP.setModel(new SpinnerNumberModel(32,32,86, 1));
			standByCorrection.setModel(new SpinnerNumberModel(32,32,104, 1));
			ecoCorrection.setModel(new SpinnerNumberModel(32,32,104, 1));		
			cOutputValue.setModel(new SpinnerNumberModel(32,32,104, 1));
			hcChangeOver.setModel(new SpinnerNumberModel(32,32,491, 1));
			cP.setModel(new SpinnerNumberModel(32,32,86, 1));
			cEcoCorrection.setModel(new SpinnerNumberModel(32,32,104, 1));
			cStandByCorrection.setModel(new SpinnerNumberModel(32,32,104, 1));
			hOutputSpinner.setModel(new SpinnerNumberModel(32,32,104, 1));
			hP.setModel(new SpinnerNumberModel(32,32,86, 1));
			hEcoCorrection.setModel(new SpinnerNumberModel(32,32,104, 1));
			hStandByCorrection.setModel(new SpinnerNumberModel(32,32,104, 1));
		}
		else { // Celcius
			// Celsius ranges; these start at 0 rather than the constructor's start values, for
			// example 10 for the basic setpoint.
			heatingBasicSetpoint.setModel(new SpinnerNumberModel(0, 0, 40, 1));
			heatingFreezeProtection.setModel(new SpinnerNumberModel(0,0,16,1));
			hFreezeProtection.setModel(new SpinnerNumberModel(0,0,16,1));
			heatingP.setModel(new SpinnerNumberModel(0, 0, 30, 1));
			standByCorrection.setModel(new SpinnerNumberModel(0, 0, 40, 1));
			ecoCorrection.setModel(new SpinnerNumberModel(0, 0, 40, 1));		
			cOutputValue.setModel(new SpinnerNumberModel(0, 0, 40, 1));
			hcChangeOver.setModel(new SpinnerNumberModel(0, 0, 255, 1));
			cP.setModel(new SpinnerNumberModel(0, 0, 30, 1));
			cEcoCorrection.setModel(new SpinnerNumberModel(0, 0, 40, 1));
			cStandByCorrection.setModel(new SpinnerNumberModel(0, 0, 40, 1));
			hOutputSpinner.setModel(new SpinnerNumberModel(0, 0, 40, 1));
			hP.setModel(new SpinnerNumberModel(0,0, 30, 1));
			hEcoCorrection.setModel(new SpinnerNumberModel(0, 0, 40, 1));
			hStandByCorrection.setModel(new SpinnerNumberModel(0, 0, 40, 1));
		}
	}	
		
	/**
	 * Passes the flag to the device; this pane changes no control's enabled state here.
	 */
	@Override
	public final void setEditable2(boolean flag)
	{
		if(device != null) 
		{
			// Without a device the call does nothing.
			device.setEditable(flag);
		}
	}

	/**
	 * Detaches the device for every instance and reloads the language properties. save() then
	 * returns at once until setValue2 supplies a new device.
	 */
	@Override
	public final void load()
	{
		device = null;
		language = AirConfig.getLanguage();
	}

	// Service Toolbox
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private JTable getLearnedTable() {
		// The table is built when there is none; showLearnedTable drops the previous one, so each
		// show holds the current device's rows. sensorTableModel is overwritten by whichever of
		// the two tables was built last. The columns are "Sensor" and #1 to #10.
		if (learnedTable == null) {
			// Eleven columns: the sensor id and ten values, in the order buildLearnedRows fills
			// each row.
			String[] columns = new String[11];
			columns[0] = "Sensor";
			for (int j = 0; j < 10; j++)
				columns[j + 1] = "#" + (1 + j);
			// The row count is fixed when the table is built, so the table shows the reports
			// present at that moment.
			sensorTableModel = new StaticTableModel((Object[][]) buildLearnedRows(), columns, 11);
			learnedTable = new JTable(sensorTableModel);
			learnedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			learnedTable.setRowHeight(20);

		}
		return learnedTable;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private JTable getErrorTable() {
		// Built only when the cache is empty; showErrorTable empties it first, so each call
		// reflects the current device.
		if (errorTable == null) {
			String[] columns = new String[2];
			columns[0] = "Sensor";
			columns[1] = "Error-Code";

			// Two columns: the sensor id and its label, as filled by buildErrorRows.
			sensorTableModel = new StaticTableModel((Object[][]) buildErrorRows(), columns, 2);
			errorTable = new JTable(sensorTableModel);
			errorTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			errorTable.setRowHeight(20);

		}
		return errorTable;
	}
	
    /**
     * The trailing [][] after the parameter list makes the return type Object[][]. The method is
     * static because it reads the static device, and it returns null when there is no device.
     */
    private static Object buildLearnedRows()[][] {
        int rows, j;
    	if (device == null) {
            return null;
        }
        rows = device.getRssiReports().size();
        Object data[][] = new Object[rows][11];
        for (int i = 0; i < rows; i++) {
        	// Each RSSI report entry is cast to IndexedSensor; getValue(0) to getValue(9) fill
        	// columns 1 to 10.
        	IndexedSensor sensor = (IndexedSensor)device.getRssiReports().get(i);
            data[i][0] = sensor.getIdString(false);
            for (j = 0; j < 10; j++)
                data[i][j + 1] = sensor.getValue(j);
        }
        return data;
    }

    /**
     * Error counterpart of buildLearnedRows; it returns null without a device and one row per
     * error report otherwise.
     */
    private static Object buildErrorRows()[][] {
        int rows, j;
    	if (device == null) {
            return null;
        }
        rows = device.getErrorReports().size();
        Object data[][] = new Object[rows][2];
        for (int i = 0; i < rows; i++) {
        	// Each error report entry is cast to LabeledSensor; its id fills column 0.
        	LabeledSensor sensor = (LabeledSensor)device.getErrorReports().get(i);
            data[i][0] = sensor.getIdString(false);
            // Runs exactly once and writes the sensor label into column 1.
            for (j = 0; j < 1; j++)
                data[i][j + 1] = sensor.getLabel();
        }
        return data;
    }

	/**
	 * Drops the cached table so that getLearnedTable rebuilds it with the current device's RSSI
	 * reports.
	 */
	private void showLearnedTable()
	{
		learnedTable = null;
		reportScroll.setViewportView(getLearnedTable());
	}
	/**
	 * Same as above, for the error reports.
	 */
	private void showErrorTable()
	{
		errorTable = null;
		reportScroll.setViewportView(getErrorTable());
	}
	/**
	 * Leaves the report viewport empty; save() does this when the device has neither RSSI nor
	 * error reports.
	 */
	private void clearSensorTable()
	{
		reportScroll.setViewportView(null);
	}

	/**
	 * Called at the end of save(), after the null check there; it reads device without checking it
	 * again.
	 */
	@Override
	public final void close()
	{
		// Appends the entry count of getSensorData(0) in brackets, for example the label text
		// followed by " (3)" for three entries.
		sensorsLearnedLabel.setText(language.getProperty("TKO_SRCDOPane.label_SensorsLearned") + " (" + device.getSensorData(0).size() + ")");
	}

	/**
	 * Reports a change regardless of any edit; this class keeps no record of whether a control
	 * changed.
	 */
	@Override
	public final boolean isModified() {
		return true;
	}
}
