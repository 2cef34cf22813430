/*
 * Builds a Swing tab set for configuring a ThanosSensor and copies its settings between the
 * widgets and the device's integer register arrays. The constructor lays out the tabs with fixed
 * pixel bounds and does not read any device data. setValue2 first calls reset, which writes the
 * current widgets into the getRegisterArrayAC array of the device held so far; it then stores the
 * new device in the static field and calls save, which fills the widgets from
 * getRegisterArrayDevice. actionPerformed keeps dependent widgets consistent, and two inner
 * TransferHandlers fill ID fields from dropped sensor objects. Each setting sits at a fixed
 * register index or block stride, and reset and save must use the same ones.
 */
package com.lanveza.gui.config;

import com.lanveza.gui.AirConfig;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.ThanosSensor;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.LengthLimitedDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The methods from TabbedWindow (getTabbedPane, setValue2, reset, save, load, close, setEditable2,
 * isModified) form the outside interface. The ActionListener callback serves the components that
 * register this pane as their listener in the constructor: the allocation button, the menu-button
 * boxes, the 12h/24h radios and the scheduler action boxes.
 */
public class ThanosPane implements TabbedWindow, ActionListener, DocumentListener
{
	/**
	 * Every caption that comes from a language key is looked up in this shared Properties object.
	 * A key missing from it makes getProperty return null, so that caption is empty. load()
	 * assigns a fresh object, but widgets that are already built keep the text they were created
	 * with.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	/**
	 * JVM-local object flavor for java.lang.Object. Both drop handlers accept a drop only when the
	 * transfer offers this flavor, so plain dragged text is refused even though the same fields
	 * can drag text out.
	 */
	private DataFlavor objectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class=java.lang.Object", "Local Object");

    private JTabbedPane tabs;
    
    /**
     * Because the field is static, every ThanosPane instance and both drop handlers share one
     * device. Instance code reaches it through this.device. It stays null until setValue2 runs and
     * becomes null again after load().
     */
    public static ThanosSensor device = null;
    
    private Color firmwareBackground =  AirConfig.getColor("mes.firmware.background");
    private Color firmwareForeground =  AirConfig.getColor("mes.firmware.foreground");

    private JPanel generalPanel;
    private JPanel displayPanel;
    private JPanel generalCommonPanel;
    private JPanel temperaturePanel;
    private JPanel humidityPanel;
    private int pendingIndex = -1;
    private JPanel infoPanel;
    private JPanel devicePanel;
    private JPanel versionsPanel;
    private JTextField bootLoaderField;
    private JTextField operatingUnitField;
    private JTextField netUnitField;
    private JTextField touchPanelField;
    private JTextField parameterField;
    private JSpinner passcodeSpinner;
    private JLabel passcodeLabel;
    private JComboBox<String> modeAfterResetBox;
    private JLabel modeAfterResetLabel;
    private JComboBox<String> modeSelectionBox;
    private JLabel modeSelectionLabel;
    private JSpinner temperatureOffsetSpinner;
    private JLabel temperatureOffsetLabel;
    private JComboBox<String> temperatureAppearanceBox;
    private JComboBox<String> temperatureShowOnDisplayBox;
    private JComboBox<String> temperatureUnitBox;
    private JLabel humidityOffsetLabel;
    private JSpinner humidityOffsetSpinner;
    private JComboBox<String> humidityAppearanceBox;
    private JComboBox<String> humidityShowOnDisplayBox;
    private JLabel temperatureAppearanceLabel;
    private JLabel temperatureShowOnDisplayLabel;
    private JLabel temperatureUnitLabel;
    private JLabel humidityAppearanceLabel;
    private JLabel humidityShowOnDisplayLabel;
    private JComboBox<String> showMainMenuBox;
    private JSpinner brightnessActiveSpinner;
    private JSpinner brightnessDimmedSpinner;
    private JSpinner brightnessStandbySpinner;
    private JSpinner brightnessKeysActiveSpinner;
    private JSpinner brightnessKeysDimmedSpinner;
    private JSpinner brightnessKeysStandbySpinner;
    private JSpinner submenuCountSpinner;
    private JSpinner valueDurationSpinner;
    private JSpinner cleaningModeDurationSpinner;
    private JSpinner switchingTimeActiveSpinner;
    private JSpinner switchingTimeDimmedSpinner;
    private JSpinner menuDurationSpinner;
    private JSpinner actionDurationSpinner;
    private JSpinner submenuDurationSpinner;
    private JComboBox<String> separator1Box;
    private JComboBox<String> separator2Box;
    private JComboBox<String> separator3Box;
    private JComboBox<String> separator4Box;
    private JComboBox<String> separator5Box;
    private JLabel brightnessActiveLabel;
    private JLabel brightnessDimmedLabel;
    private JLabel brightnessStandbyLabel;
    private JLabel brightnessKeysActiveLabel;
    private JLabel brightnessKeysDimmedLabel;
    private JLabel brightnessKeysStandbyLabel;
    private JLabel submenuCountLabel;
    private JLabel valueDurationLabel;
    private JLabel cleaningModeDurationLabel;
    private JLabel switchingTimeActiveLabel;
    private JLabel switchingTimeDimmedLabel;
    private JLabel menuDurationLabel;
    private JLabel actionDurationLabel;
    private JLabel submenuDurationLabel;
    private JLabel separator1Label;
    private JLabel separator2Label;
    private JLabel separator3Label;
    private JLabel separator4Label;
    private JLabel separator5Label;
    private JLabel showMainMenuLabel;
    private JComboBox<String> backgroundColorBox;
    private JLabel backgroundColorLabel;
    private JComboBox<String> fanStageOffBox;
    private JComboBox<String> fanCoilStagesBox;
    private JComboBox<String> stageAfterResetBox;
    private JComboBox<String> displayedStageAfterResetBox;
    private JComboBox<String> displayedStageAutoModeBox;
    private JSpinner lowestFanStageSpinner;
    private JComboBox<String> occupancyAfterResetBox;
    private JComboBox<String> showOccupancyAfterResetBox;
    private JSpinner bypassTimeSpinner;
    private JSpinner loweringValueSpinner;
    private JComboBox<String> setpointShiftBox;
    private JButton showButtonAllocationButton;
    private JComboBox<String> clipBox;
    private JComboBox<String> menuButton1Box;
    private JComboBox<String> menuButton4Box;
    private JComboBox<String> menuButton5Box;
    private JComboBox<String> menuButton6Box;
    private JComboBox<String> menuButton7Box;
    private JSpinner menuButton1Spinner;
    private JSpinner menuButton4Spinner;
    private JSpinner menuButton5Spinner;
    private JSpinner menuButton6Spinner;
    private JSpinner menuButton7Spinner;
    private JComboBox<String> invertLightOnOffBox;
    private JComboBox<String> invertLightDimmBox;
    private JComboBox<String> invertShutterBox;
    private JComboBox<String> invertUniversalOnOffBox;
    private JComboBox<String> invertUniversalUpDownBox;
    private JComboBox<String> invertSceneBox;
    private JComboBox<String> keyLockBox;
    private JComboBox<String> showChannelNumbersBox;
    private JComboBox<String> showChannelNumber0Box;
    private JComboBox<String> deviceOrientationBox;
    private JSpinner keyPressVolumeSpinner;
    private JComboBox<String> showTimeOfDayBox;
    private JComboBox<String> timeModeBox;
    private JCheckBox humiditySensorCheckBox;
    private JRadioButton largeDeviceRadio;
    private JRadioButton smallDeviceRadio;
    private JComboBox<String> alarmCommunicationBox;
    private JComboBox<String> alarmErrorBox;
    private JComboBox<String> alarmBatteryBox;
    private JComboBox<String> calendarDateBox;
    /**
     * Holds one hour list per scheduler tab. fillHourOptions fills each list with 24 entries in
     * hour order in either display mode, so the selected index is the hour from 0 to 23, and that
     * index is what reset stores.
     */
    private JComboBox<String> hourBoxes[];
    /**
     * The 12-hour and 24-hour radios of the 15 scheduler tabs. Choosing either radio on any one
     * tab makes fillHourOptions switch all tabs together.
     */
    private JRadioButton radio12hs[];
    private JRadioButton radio24hs[];
    /**
     * Holds 24 boxes for the buttons labelled 8 to 31. Index i pairs with directButtonSpinners[i]
     * and with register 161+i.
     */
    private JComboBox<String> directButtonBoxes[];
    private JSpinner clipSpinner;
    private JSpinner directButtonSpinners[];
    /**
     * One spinner per setpoint tab. When the scheduler action chosen is 1 to 6, this spinner and
     * lowerRangeSpinners at index action−1 also set the bounds of that scheduler tab's value
     * spinner.
     */
    private JSpinner upperRangeSpinners[];
    private JSpinner lowerRangeSpinners[];
    private JSpinner stepSizeSpinners[];
    private JSpinner baseSetpointSpinners[];
    private JComboBox<String> unitBoxes[];
    private JComboBox<String> appearanceSetpointBoxes[];
    private JComboBox<String> appearanceIntoMenuBoxes[];
    private JComboBox<String> showEffectiveValueBoxes[];
    private JComboBox<String> showOffsetValueBoxes[];
    /**
     * The document caps these fields at 15 characters, but reset writes only 14 name registers per
     * setpoint, so a 15th character is not stored.
     */
    private JTextField setpointNameFields[];
    private JComboBox<String> eepBoxes[];
    /**
     * Eight message texts, each capped at 15 characters. reset packs the first 14 characters into
     * seven registers per message.
     */
    private JTextField messageFields[];
    private JComboBox<String> inputLeftBoxes[];
    private JComboBox<String> inputRightBoxes[];
    private JComboBox<String> extValueAppearanceBoxes[];
    private JComboBox<String> extValueDisplayBoxes[];
    private JTextField extValueUnitFields[];
    private JTextField extValueNameFields[];
    private JComboBox<String> sensorEnabledBoxes[];
    private JComboBox<String> sensorRepresentBoxes[];
    private JComboBox<String> sensorValueBoxes[];
    /**
     * Together with sensorOrgFields and sensorFuncFields, these hold two-digit hex parts that
     * reset pads and upper-cases before storing them in one code register and one combined
     * register.
     */
    private JTextField sensorTypeFields[];
    private JTextField sensorOrgFields[];
    private JTextField sensorFuncFields[];
    private JTextField sensorIdFields[];
    /**
     * The component of each sensor sub-tab. SensorDropHandler checks which of these panels is
     * visible to find the tab a drop belongs to.
     */
    private JPanel sensorPanels[];
    private JComboBox<String> actuatorSetpointBoxes[];
    private JComboBox<String> actuatorTemperatureBoxes[];
    private JComboBox<String> actuatorWindowBoxes[];
    private JComboBox<String> actuatorModeBoxes[];
    private JTextField receiverIdFields[];
    /**
     * Read-only ID fields filled by save from the last two registers of each actuator block. reset
     * skips those two registers.
     */
    private JTextField thanosIdFields[];
    /**
     * The component of each actuator sub-tab. ActuatorDropHandler uses their visibility to pick
     * the receiver ID field to fill.
     */
    private JPanel actuatorPanels[];
    private JCheckBox mondayBoxes[];
    private JCheckBox tuesdayBoxes[];
    private JCheckBox wednesdayBoxes[];
    private JCheckBox thursdayBoxes[];
    private JCheckBox fridayBoxes[];
    private JCheckBox saturdayBoxes[];
    private JCheckBox sundayBoxes[];
    private JComboBox<String> minuteBoxes[];
    private JComboBox<String> actionBoxes[];
    private JPanel schedulerPanels[];
    /**
     * One value spinner per scheduler tab. Its model is replaced depending on the chosen action:
     * decimal for actions 1 to 6, integer 0 to 9 for actions 27 to 48, disabled for the rest.
     */
    private JSpinner actionValueSpinners[];

    /**
     * Creates all widgets with null layouts and absolute bounds, and nests sub-tab panes for
     * setpoints and for the "More" group. No device is read here, so widgets start at their first
     * item, zero or unchecked until save() fills them.
     */
    public ThanosPane()
    {
        this.tabs = new JTabbedPane(JTabbedPane.TOP);
        // Fixed outer size of 430×627. Each child panel is placed with absolute coordinates inside
        // this area.
        this.tabs.setBounds(5,5,430,627);
    
        this.infoPanel = new JPanel();
        // A null layout means setBounds alone positions children, so moving a widget means editing
        // its coordinates.
        this.infoPanel.setLayout(null);
        this.tabs.addTab(this.language.getProperty("TKO_ThanosPane.Info.Panel"),null,this.infoPanel,null);
        
        this.versionsPanel = new JPanel();
        this.versionsPanel.setLayout(null);
        this.versionsPanel.setToolTipText(null);
        this.versionsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), this.language.getProperty("TKO_ThanosPane.Info.Versions.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        this.versionsPanel.setBounds(0,11,425,245);
        this.infoPanel.add(this.versionsPanel);
        
        JLabel bootLoaderLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Info.Versions.BootLoader"));
        bootLoaderLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        bootLoaderLabel.setBounds(143,47,127,14);  
        this.versionsPanel.add(bootLoaderLabel);
        
        this.bootLoaderField = new JTextField();
        this.bootLoaderField.setHorizontalAlignment(SwingConstants.CENTER);
        // The version fields are display-only. save() fills them from registers 102 to 104 as hex
        // and from registers 105 and 106 as decimal.
        this.bootLoaderField.setEditable(false);
        this.bootLoaderField.setBounds(280,42,135,25);
        this.versionsPanel.add(this.bootLoaderField);
        this.bootLoaderField.setColumns(10);
        
        this.operatingUnitField = new JTextField();
        this.operatingUnitField.setEditable(false);
        this.operatingUnitField.setHorizontalAlignment(SwingConstants.CENTER);
        this.operatingUnitField.setColumns(10);
        this.operatingUnitField.setBounds(280,78,135,25);
        this.versionsPanel.add(this.operatingUnitField);
        
        this.netUnitField = new JTextField();
        this.netUnitField.setEditable(false);
        this.netUnitField.setHorizontalAlignment(SwingConstants.CENTER);
        this.netUnitField.setColumns(10);
        this.netUnitField.setBounds(280,114,135,25);
        this.versionsPanel.add(this.netUnitField);
        
        this.touchPanelField = new JTextField();
        this.touchPanelField.setHorizontalAlignment(SwingConstants.CENTER);
        this.touchPanelField.setEditable(false);
        this.touchPanelField.setColumns(10);
        this.touchPanelField.setBounds(280,150,135,25);
        this.versionsPanel.add(this.touchPanelField);
        
        this.parameterField = new JTextField();
        this.parameterField.setHorizontalAlignment(SwingConstants.CENTER);
        this.parameterField.setEditable(false);
        this.parameterField.setColumns(10);
        this.parameterField.setBounds(280,186,135,25);
        this.versionsPanel.add(this.parameterField);
        
        JLabel operatingUnitLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Info.Versions.OperatingUnit"));
        operatingUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        operatingUnitLabel.setBounds(143,83,127,14);  
        this.versionsPanel.add(operatingUnitLabel);
        
        JLabel netUnitLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Info.Versions.NetUnit"));
        netUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        netUnitLabel.setBounds(143,119,127,14);  
        this.versionsPanel.add(netUnitLabel);
        
        JLabel touchPanelLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Info.Versions.TouchPanel"));
        touchPanelLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        touchPanelLabel.setBounds(143,155,127,14);  
        this.versionsPanel.add(touchPanelLabel);
        
        JLabel parameterLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Info.Versions.Parameter"));
        parameterLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        parameterLabel.setBounds(143,191,127,14);  
        this.versionsPanel.add(parameterLabel);
        
        this.devicePanel = new JPanel();
        this.devicePanel.setLayout(null);
        this.devicePanel.setToolTipText(null);
        this.devicePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), this.language.getProperty("TKO_ThanosPane.Info.Device.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        this.devicePanel.setBounds(0,267,425,169);
        this.infoPanel.add(this.devicePanel);
        
        this.smallDeviceRadio = new JRadioButton(this.language.getProperty("TKO_ThanosPane.Info.Device.S"));
        this.smallDeviceRadio.setFocusable(false);
        // Disabled and unfocusable, so the user cannot change the size. save() selects small when
        // register 107 is 0 and large otherwise.
        this.smallDeviceRadio.setEnabled(false);
        this.smallDeviceRadio.setBounds(328,31,41,23);
        this.devicePanel.add(this.smallDeviceRadio);
        
        this.largeDeviceRadio = new JRadioButton(this.language.getProperty("TKO_ThanosPane.Info.Device.L"));
    	this.largeDeviceRadio.setFocusable(false);
        this.largeDeviceRadio.setEnabled(false);
        this.largeDeviceRadio.setBounds(328,57,41,23);
        this.devicePanel.add(this.largeDeviceRadio);
        
        // Grouping the two radios makes selecting one clear the other, so exactly one size shows
        // once save() has run.
        ButtonGroup group = new ButtonGroup();
        group.add(this.smallDeviceRadio);
        group.add(this.largeDeviceRadio);
        
        this.humiditySensorCheckBox = new JCheckBox("");
        this.humiditySensorCheckBox.setFocusable(false);
        // Display-only. save() ticks it when register 108 is non-zero.
        this.humiditySensorCheckBox.setEnabled(false);
        this.humiditySensorCheckBox.setBounds(328,108,41,23);
        this.devicePanel.add(this.humiditySensorCheckBox);
        
        JLabel deviceTypeLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Info.Device.Type"));
        deviceTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        deviceTypeLabel.setBounds(143,47,127,14);  
        this.devicePanel.add(deviceTypeLabel);
        
        JLabel humiditySensorLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Info.Device.HumiditySensor"));
        humiditySensorLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        humiditySensorLabel.setBounds(143,113,127,14);  
        this.devicePanel.add(humiditySensorLabel);
        
        this.generalPanel = new JPanel();
    	this.generalPanel.setLayout(null);
    	this.tabs.addTab(this.language.getProperty("TKO_ThanosPane.General.Panel"),null,this.generalPanel,null);
    	
    	this.generalCommonPanel = new JPanel();
    	this.generalCommonPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), this.language.getProperty("TKO_ThanosPane.General.Common.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
    	this.generalCommonPanel.setLayout(null);
    	this.generalCommonPanel.setBounds(0,0,425,348);
    	this.generalPanel.add(this.generalCommonPanel);
    	
    	// Two-item off/on boxes store their selected index unchanged, so off is 0 and on is 1 in
    	// the register (110 for this box).
    	this.keyLockBox = new JComboBox<>();
    	this.keyLockBox.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.keyLockBox.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	// The renderer cast on the next line assumes a JLabel renderer, as the default Swing combo
    	// renderer is, and centres the item text. The same pattern repeats for the boxes below.
    	this.keyLockBox.setBounds(234,11,181,20);
    	((JLabel)this.keyLockBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.generalCommonPanel.add(this.keyLockBox);
    	
    	this.showChannelNumbersBox = new JComboBox<>();
    	this.showChannelNumbersBox.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.showChannelNumbersBox.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	this.showChannelNumbersBox.setBounds(234,42,181,20);
    	((JLabel)this.showChannelNumbersBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.generalCommonPanel.add(this.showChannelNumbersBox);
    	
    	this.showChannelNumber0Box = new JComboBox<>();
    	this.showChannelNumber0Box.setBounds(234,73,181,20);
    	this.showChannelNumber0Box.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.showChannelNumber0Box.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	((JLabel)this.showChannelNumber0Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.generalCommonPanel.add(this.showChannelNumber0Box);
    	
    	this.deviceOrientationBox = new JComboBox<>();
    	this.deviceOrientationBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbOrientation.0"));
    	this.deviceOrientationBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbOrientation.1"));
    	this.deviceOrientationBox.setBounds(234,104,181,20);
    	((JLabel)this.deviceOrientationBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.generalCommonPanel.add(this.deviceOrientationBox);
    	
    	this.showTimeOfDayBox = new JComboBox<>();
    	this.showTimeOfDayBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbShowTimeOfDay.0"));
    	this.showTimeOfDayBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbShowTimeOfDay.1"));
    	this.showTimeOfDayBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbShowTimeOfDay.2"));
    	this.showTimeOfDayBox.setBounds(234,197,181,20);
    	((JLabel)this.showTimeOfDayBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.generalCommonPanel.add(this.showTimeOfDayBox);
    	
    	this.timeModeBox = new JComboBox<>();
    	this.timeModeBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbTimeMode.0"));
    	this.timeModeBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbTimeMode.1"));
    	((JLabel)this.timeModeBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.timeModeBox.setBounds(234,228,181,20);
    	this.generalCommonPanel.add(this.timeModeBox);
    	
    	JLabel keyLockLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblAutomaticKeyLock"));
    	keyLockLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
    	keyLockLabel.setBounds(30,14,180,14);  
        this.generalCommonPanel.add(keyLockLabel);
        
        JLabel showChannelNumbersLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblShowChannelNumbers"));
        showChannelNumbersLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        showChannelNumbersLabel.setBounds(30,45,180,14);  
        this.generalCommonPanel.add(showChannelNumbersLabel);
        
        JLabel showChannelNumber0Label = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblShowChannelNumber0"));
        showChannelNumber0Label.setHorizontalAlignment(SwingConstants.RIGHT);   
        showChannelNumber0Label.setBounds(30,76,180,14);  
        this.generalCommonPanel.add(showChannelNumber0Label);
        
        JLabel deviceOrientationLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblDeviceOrientation"));
        deviceOrientationLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        deviceOrientationLabel.setBounds(30,107,180,14);  
        this.generalCommonPanel.add(deviceOrientationLabel);
        
        // Key-press volume from 0 to 100 in steps of 1. Its Integer value goes straight to
        // register 114.
        SpinnerNumberModel model = new SpinnerNumberModel(0,0,100,1); 
        this.keyPressVolumeSpinner = new JSpinner(model);
        this.keyPressVolumeSpinner.setBounds(234,135,181,20);
        this.generalCommonPanel.add(this.keyPressVolumeSpinner);
        
        JLabel keyPressVolumeLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblKeyPressVolume"));
        keyPressVolumeLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        keyPressVolumeLabel.setBounds(30,138,180,14);  
        this.generalCommonPanel.add(keyPressVolumeLabel);
        
        JLabel showTimeOfDayLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblShowTimeOfDay"));
        showTimeOfDayLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        showTimeOfDayLabel.setBounds(30,199,180,14);  
        this.generalCommonPanel.add(showTimeOfDayLabel);
        
        JLabel timeModeLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblTimeMode"));
        timeModeLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        timeModeLabel.setBounds(30,230,180,14);  
        this.generalCommonPanel.add(timeModeLabel);
        
        // Built with the default JSpinner model, which holds an unbounded Integer. Any integer
        // typed here reaches register 151 unchanged.
        this.passcodeSpinner = new JSpinner();
        this.passcodeSpinner.setBounds(234,259,181,20);
        this.generalCommonPanel.add(this.passcodeSpinner);
        
        this.passcodeLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblPasscodeConfigurationMenu"));
        this.passcodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        this.passcodeLabel.setBounds(30,261,180,14);  
        this.generalCommonPanel.add(this.passcodeLabel);
        
        // Six entries whose index is stored in register 118. modeSelectionBox below follows the
        // same pattern for register 119.
        this.modeAfterResetBox = new JComboBox<>();
        this.modeAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeAfterReset.0"));
        this.modeAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeAfterReset.1"));
        this.modeAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeAfterReset.2"));
        this.modeAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeAfterReset.3"));
        this.modeAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeAfterReset.4"));
        this.modeAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeAfterReset.5"));
        this.modeAfterResetBox.setBounds(234,290,181,20);
        ((JLabel)this.modeAfterResetBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        this.generalCommonPanel.add(this.modeAfterResetBox);
        
        this.modeAfterResetLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblModeAfterReset"));
        this.modeAfterResetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.modeAfterResetLabel.setBounds(30,292,180,14);
        this.generalCommonPanel.add(this.modeAfterResetLabel);
        
        this.modeSelectionBox = new JComboBox<>();
        this.modeSelectionBox.setFont(new Font("Tahoma", Font.PLAIN, 9));
        this.modeSelectionBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeSelection.0"));
        this.modeSelectionBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeSelection.1"));
        this.modeSelectionBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeSelection.2"));
        this.modeSelectionBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeSelection.3"));
        this.modeSelectionBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeSelection.4"));
        this.modeSelectionBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbModeSelection.5"));
        this.modeSelectionBox.setBounds(234,321,181,20);
        ((JLabel)this.modeSelectionBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        this.generalCommonPanel.add(this.modeSelectionBox);
        
        this.modeSelectionLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblModeSelection"));
        this.modeSelectionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.modeSelectionLabel.setBounds(30,323,180,14);
        this.generalCommonPanel.add(this.modeSelectionLabel);
        
        // Four entries stored in register 115. The box sits in the row between key-press volume
        // and time of day (y 166).
        this.calendarDateBox = new JComboBox<>();
        this.calendarDateBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbCalendarDate.0"));
        this.calendarDateBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbCalendarDate.1"));
        this.calendarDateBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbCalendarDate.2"));
        this.calendarDateBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Common.cbCalendarDate.3"));
        ((JLabel)this.calendarDateBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        this.calendarDateBox.setBounds(234,166,181,20);
        this.generalCommonPanel.add(this.calendarDateBox);
        
        JLabel calendarDateLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Common.lblShowCalendarDate"));
        calendarDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        calendarDateLabel.setBounds(30,169,180,14);  
        this.generalCommonPanel.add(calendarDateLabel);
    	 
    	this.temperaturePanel = new JPanel();
    	this.temperaturePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), this.language.getProperty("TKO_ThanosPane.General.Temperature.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
    	this.temperaturePanel.setLayout(null);
    	this.temperaturePanel.setBounds(0,347,425,131);
    	this.generalPanel.add(this.temperaturePanel);
    	
    	// Temperature offset from −20.0 to 20.0 in steps of 0.1. reset stores it times ten in
    	// register 120, so 1.5 becomes 15.
    	SpinnerNumberModel offsetModel = new SpinnerNumberModel(0.0,-20.0,20.0,0.1); 
        this.temperatureOffsetSpinner = new JSpinner(offsetModel);
        this.temperatureOffsetSpinner.setBounds(234,11,181,20);
        this.temperaturePanel.add(this.temperatureOffsetSpinner);
        
        this.temperatureOffsetLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Temperature.lblTemperatureOffset"));
        this.temperatureOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        this.temperatureOffsetLabel.setBounds(30,14,180,14);  
        this.temperaturePanel.add(this.temperatureOffsetLabel);
        
        this.temperatureAppearanceBox = new JComboBox<>();
        this.temperatureAppearanceBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Temperature.cbTemperatureAppearance.0"));
        this.temperatureAppearanceBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Temperature.cbTemperatureAppearance.1"));
        this.temperatureAppearanceBox.setBounds(234,42,181,20);
        ((JLabel)this.temperatureAppearanceBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        this.temperaturePanel.add(this.temperatureAppearanceBox);
        
        this.temperatureShowOnDisplayBox = new JComboBox<>();
        this.temperatureShowOnDisplayBox.addItem(this.language.getProperty("TKO_ThanosPane.off"));
        this.temperatureShowOnDisplayBox.addItem(this.language.getProperty("TKO_ThanosPane.on"));
        this.temperatureShowOnDisplayBox.setBounds(234,73,181,20);
        ((JLabel)this.temperatureShowOnDisplayBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        this.temperaturePanel.add(this.temperatureShowOnDisplayBox);
        
        this.temperatureUnitBox = new JComboBox<>();
    	this.temperatureUnitBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Temperature.cbTemperatureUnit.0"));
    	this.temperatureUnitBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Temperature.cbTemperatureUnit.1"));
    	this.temperatureUnitBox.setBounds(234,104,181,20);
    	((JLabel)this.temperatureUnitBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.temperaturePanel.add(this.temperatureUnitBox);
    	
    	this.temperatureAppearanceLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Temperature.lblTemperatureAppearance"));
    	this.temperatureAppearanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
    	this.temperatureAppearanceLabel.setBounds(30,45,180,14);  
        this.temperaturePanel.add(this.temperatureAppearanceLabel);
        
        this.temperatureShowOnDisplayLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.lblShowOnDisplay"));
        this.temperatureShowOnDisplayLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        this.temperatureShowOnDisplayLabel.setBounds(30,76,180,14);  
        this.temperaturePanel.add(this.temperatureShowOnDisplayLabel);
        
        this.temperatureUnitLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Temperature.lblTemperatureUnit"));
        this.temperatureUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        this.temperatureUnitLabel.setBounds(30,107,180,14);  
        this.temperaturePanel.add(this.temperatureUnitLabel);
        
        this.humidityPanel = new JPanel();
    	this.humidityPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), this.language.getProperty("TKO_ThanosPane.General.Humidity.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
    	this.humidityPanel.setLayout(null);
    	this.humidityPanel.setBounds(0,477,425,100);
    	this.generalPanel.add(this.humidityPanel);
    	
    	this.humidityOffsetLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Humidity.lblHumidityOffset"));
    	this.humidityOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
    	this.humidityOffsetLabel.setBounds(30,14,180,14);  
        this.humidityPanel.add(this.humidityOffsetLabel);
    	
    	// Humidity offset from −10.0 to 10.0, stored times ten in register 125.
    	SpinnerNumberModel humidityOffsetModel = new SpinnerNumberModel(0.0,-10.0,10.0,0.1); 
        this.humidityOffsetSpinner = new JSpinner(humidityOffsetModel);
        this.humidityOffsetSpinner.setBounds(234,11,181,20);
        this.humidityPanel.add(this.humidityOffsetSpinner);
        
        this.humidityAppearanceBox = new JComboBox<>();
        this.humidityAppearanceBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Humidity.cbHumidityAppearance.0"));
        this.humidityAppearanceBox.addItem(this.language.getProperty("TKO_ThanosPane.General.Humidity.cbHumidityAppearance.1"));
        this.humidityAppearanceBox.setBounds(234,42,181,20);
        ((JLabel)this.humidityAppearanceBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        this.humidityPanel.add(this.humidityAppearanceBox);
        
        this.humidityShowOnDisplayBox = new JComboBox<>();
        this.humidityShowOnDisplayBox.addItem(this.language.getProperty("TKO_ThanosPane.off"));
        this.humidityShowOnDisplayBox.addItem(this.language.getProperty("TKO_ThanosPane.on"));
        this.humidityShowOnDisplayBox.setBounds(234,73,181,20);
        ((JLabel)this.humidityShowOnDisplayBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        this.humidityPanel.add(this.humidityShowOnDisplayBox);
        
    	this.humidityAppearanceLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.Humidity.lblHumidityAppearance"));
    	this.humidityAppearanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
    	this.humidityAppearanceLabel.setBounds(30,45,180,14);  
        this.humidityPanel.add(this.humidityAppearanceLabel);
        
        this.humidityShowOnDisplayLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.General.lblShowOnDisplay"));
        this.humidityShowOnDisplayLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        this.humidityShowOnDisplayLabel.setBounds(30,76,180,14);  
        this.humidityPanel.add(this.humidityShowOnDisplayLabel);
    	
    	// The Display tab holds brightness, timing, separator and background settings for
    	// registers 130 to 150.
    	this.displayPanel = new JPanel();
    	this.displayPanel.setLayout(null);
    	this.tabs.addTab(this.language.getProperty("TKO_ThanosPane.Display.Panel"),null,this.displayPanel,null);

    	this.showMainMenuBox = new JComboBox<>();
    	this.showMainMenuBox.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.showMainMenuBox.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	this.showMainMenuBox.setBounds(355,490,60,20);
    	((JLabel)this.showMainMenuBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.displayPanel.add(this.showMainMenuBox);
    	
    	// The six brightness spinners each run from 0 to 100 and map in order to registers 131 to
    	// 136.
    	this.brightnessActiveSpinner = new JSpinner(new SpinnerNumberModel(0,0,100,1));
        this.brightnessActiveSpinner.setBounds(294,5,121,20);
        this.displayPanel.add(this.brightnessActiveSpinner);
    	
        this.brightnessDimmedSpinner = new JSpinner(new SpinnerNumberModel(0,0,100,1));
        this.brightnessDimmedSpinner.setBounds(294,35,121,20);
        this.displayPanel.add(this.brightnessDimmedSpinner);
        
        this.brightnessStandbySpinner = new JSpinner(new SpinnerNumberModel(0,0,100,1));
        this.brightnessStandbySpinner.setBounds(294,65,121,20);
        this.displayPanel.add(this.brightnessStandbySpinner);
        
        this.brightnessKeysActiveSpinner = new JSpinner(new SpinnerNumberModel(0,0,100,1));
        this.brightnessKeysActiveSpinner.setBounds(294,95,121,20);
        this.displayPanel.add(this.brightnessKeysActiveSpinner);
        
        this.brightnessKeysDimmedSpinner = new JSpinner(new SpinnerNumberModel(0,0,100,1));
        this.brightnessKeysDimmedSpinner.setBounds(294,125,121,20);
        this.displayPanel.add(this.brightnessKeysDimmedSpinner);
        
        this.brightnessKeysStandbySpinner = new JSpinner(new SpinnerNumberModel(0,0,100,1));
        this.brightnessKeysStandbySpinner.setBounds(294,155,121,20);
        this.displayPanel.add(this.brightnessKeysStandbySpinner);
        
        // Submenu count from 0 to 3 for register 137. save() enables it only when register 107 is
        // 0, and reset writes it only in that case.
        this.submenuCountSpinner = new JSpinner(new SpinnerNumberModel(0,0,3,1));
        this.submenuCountSpinner.setBounds(294,185,121,20);
        this.displayPanel.add(this.submenuCountSpinner);
        
        // Duration spinners from 0 to 1000 for registers 138 and 140 to 143. Their units are not
        // set here.
        this.valueDurationSpinner = new JSpinner(new SpinnerNumberModel(0,0,1000,1));
        this.valueDurationSpinner.setBounds(294,215,121,20);
        this.displayPanel.add(this.valueDurationSpinner);
        
        // Cleaning-mode duration from 0 to 65535, the full range of an unsigned 16-bit register
        // (139).
        this.cleaningModeDurationSpinner = new JSpinner(new SpinnerNumberModel(0,0,65535,1));
        this.cleaningModeDurationSpinner.setBounds(294,245,121,20);
        this.displayPanel.add(this.cleaningModeDurationSpinner);
        
        this.switchingTimeActiveSpinner = new JSpinner(new SpinnerNumberModel(0,0,1000,1));
        this.switchingTimeActiveSpinner.setBounds(294,275,121,20);
        this.displayPanel.add(this.switchingTimeActiveSpinner);
        
        this.switchingTimeDimmedSpinner = new JSpinner(new SpinnerNumberModel(0,0,1000,1));
        this.switchingTimeDimmedSpinner.setBounds(294,305,121,20);
        this.displayPanel.add(this.switchingTimeDimmedSpinner);
        
        this.menuDurationSpinner = new JSpinner(new SpinnerNumberModel(0,0,1000,1));
        this.menuDurationSpinner.setBounds(294,335,121,20);
        this.displayPanel.add(this.menuDurationSpinner);
        
        this.actionDurationSpinner = new JSpinner(new SpinnerNumberModel(0,0,1000,1));
        this.actionDurationSpinner.setBounds(294,365,121,20);
        this.displayPanel.add(this.actionDurationSpinner);
        
        // Submenu duration for register 144. Like the submenu count, it is written and enabled
        // only when register 107 is 0.
        this.submenuDurationSpinner = new JSpinner(new SpinnerNumberModel(0,0,1000,1));
        this.submenuDurationSpinner.setBounds(294,395,121,20);
        this.displayPanel.add(this.submenuDurationSpinner);
        
        // Separator boxes 1 to 5 store their off/on index in registers 145 to 149.
        this.separator1Box = new JComboBox<>();
    	this.separator1Box.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.separator1Box.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	this.separator1Box.setBounds(114,430,60,20);
    	((JLabel)this.separator1Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.displayPanel.add(this.separator1Box);
    	
    	this.separator2Box = new JComboBox<>();
    	this.separator2Box.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.separator2Box.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	this.separator2Box.setBounds(114,460,60,20);
    	((JLabel)this.separator2Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.displayPanel.add(this.separator2Box);
    	
    	this.separator3Box = new JComboBox<>();
    	this.separator3Box.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.separator3Box.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	this.separator3Box.setBounds(114,490,60,20);
    	((JLabel)this.separator3Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.displayPanel.add(this.separator3Box);
    	
    	this.separator4Box = new JComboBox<>();
    	this.separator4Box.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.separator4Box.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	this.separator4Box.setBounds(355,430,60,20);
    	((JLabel)this.separator4Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.displayPanel.add(this.separator4Box);
    	
    	this.separator5Box = new JComboBox<>();
    	this.separator5Box.addItem(this.language.getProperty("TKO_ThanosPane.off"));
    	this.separator5Box.addItem(this.language.getProperty("TKO_ThanosPane.on"));
    	this.separator5Box.setBounds(355,460,60,20);
    	((JLabel)this.separator5Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.displayPanel.add(this.separator5Box);
        
        this.brightnessActiveLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblBrightnessDisplayActive"));
        this.brightnessActiveLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.brightnessActiveLabel.setBounds(104,8,180,14);
        this.displayPanel.add(this.brightnessActiveLabel);
        
        this.brightnessDimmedLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblBrightnessDisplayDimmed"));
        this.brightnessDimmedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.brightnessDimmedLabel.setBounds(104,38,180,14);
        this.displayPanel.add(this.brightnessDimmedLabel);
        
        this.brightnessStandbyLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblBrightnessDisplayStandby"));
        this.brightnessStandbyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.brightnessStandbyLabel.setBounds(104,68,180,14);
        this.displayPanel.add(this.brightnessStandbyLabel);
        
        this.brightnessKeysActiveLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblBrightnessKeysActive"));
        this.brightnessKeysActiveLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.brightnessKeysActiveLabel.setBounds(104,98,180,14);
        this.displayPanel.add(this.brightnessKeysActiveLabel);
        
        this.brightnessKeysDimmedLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblBrightnessKeysDimmed"));
        this.brightnessKeysDimmedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.brightnessKeysDimmedLabel.setBounds(104,128,180,14);
        this.displayPanel.add(this.brightnessKeysDimmedLabel);
        
        this.brightnessKeysStandbyLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblBrightnessKeysStandby"));
        this.brightnessKeysStandbyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.brightnessKeysStandbyLabel.setBounds(104,158,180,14);
        this.displayPanel.add(this.brightnessKeysStandbyLabel);
        
        this.submenuCountLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblNumberOfSubmenus"));
        this.submenuCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.submenuCountLabel.setBounds(104,188,180,14);
        this.displayPanel.add(this.submenuCountLabel);
        
        this.valueDurationLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblDurationOfDisplayedValue"));
        this.valueDurationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.valueDurationLabel.setBounds(104,218,180,14);
        this.displayPanel.add(this.valueDurationLabel);
        
        this.cleaningModeDurationLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblDurationOfCleaningMode"));
        this.cleaningModeDurationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.cleaningModeDurationLabel.setBounds(104,248,180,14);
        this.displayPanel.add(this.cleaningModeDurationLabel);
        
        this.switchingTimeActiveLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblSwitchingTimeActive"));
        this.switchingTimeActiveLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.switchingTimeActiveLabel.setBounds(30,278,254,14);
        this.displayPanel.add(this.switchingTimeActiveLabel);
        
        this.switchingTimeDimmedLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblSwitchingTimeDimmed"));
        this.switchingTimeDimmedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.switchingTimeDimmedLabel.setBounds(30,308,254,14);
        this.displayPanel.add(this.switchingTimeDimmedLabel);
        
        this.menuDurationLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblDisplayDurationMenu"));
        this.menuDurationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.menuDurationLabel.setBounds(104,338,180,14);
        this.displayPanel.add(this.menuDurationLabel);
        
        this.actionDurationLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblDisplayDurationAction"));
        this.actionDurationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.actionDurationLabel.setBounds(104,368,180,14);
        this.displayPanel.add(this.actionDurationLabel);
        
        this.submenuDurationLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblDisplayDurationSubmenu"));
        this.submenuDurationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.submenuDurationLabel.setBounds(104,398,180,14);
        this.displayPanel.add(this.submenuDurationLabel);
        
        // The caption is the language text followed by the separator number, so the same key
        // serves all five labels.
        this.separator1Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblSperator") + " 1: ");
        this.separator1Label.setHorizontalAlignment(SwingConstants.LEFT);
        this.separator1Label.setBounds(10, 433, 100, 14);
        this.displayPanel.add(this.separator1Label);
        
        this.separator2Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblSperator") + " 2: ");
        this.separator2Label.setHorizontalAlignment(SwingConstants.LEFT);
        this.separator2Label.setBounds(10, 463, 100, 14);
        this.displayPanel.add(this.separator2Label);
        
        this.separator3Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblSperator") + " 3: ");
        this.separator3Label.setHorizontalAlignment(SwingConstants.LEFT);
        this.separator3Label.setBounds(10, 493, 100, 14);
        this.displayPanel.add(this.separator3Label);
        
        this.separator4Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblSperator") + " 4: ");
        this.separator4Label.setHorizontalAlignment(SwingConstants.RIGHT);
        this.separator4Label.setBounds(245, 433, 100, 14);
        this.displayPanel.add(this.separator4Label);
        
        this.separator5Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblSperator") + " 5: ");
        this.separator5Label.setHorizontalAlignment(SwingConstants.RIGHT);
        this.separator5Label.setBounds(245, 463, 100, 14);
        this.displayPanel.add(this.separator5Label);
        
        this.showMainMenuLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblShowMainMenu"));
        this.showMainMenuLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.showMainMenuLabel.setBounds(245, 493, 100, 14);
        this.displayPanel.add(this.showMainMenuLabel);
        
        // Background colour index goes to register 130.
        this.backgroundColorBox = new JComboBox<>();
    	this.backgroundColorBox.addItem(this.language.getProperty("TKO_ThanosPane.Display.cbBackgroundColor.0"));
    	this.backgroundColorBox.addItem(this.language.getProperty("TKO_ThanosPane.Display.cbBackgroundColor.1"));
    	this.backgroundColorBox.setBounds(294,540,121,20);
    	((JLabel)this.backgroundColorBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	this.displayPanel.add(this.backgroundColorBox);
    	
    	this.backgroundColorLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Display.lblBackgroundColor"));
        this.backgroundColorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.backgroundColorLabel.setBounds(137, 543, 147, 14);
        this.displayPanel.add(this.backgroundColorLabel);
    	
    	JPanel buttonsPanel = new JPanel();
    	this.tabs.addTab(this.language.getProperty("TKO_ThanosPane.Buttons.Panel"),null,buttonsPanel,null);
    	buttonsPanel.setLayout(null);
    	
    	// Its action command "buttons" makes actionPerformed open a new ThanosFrame on each press.
    	this.showButtonAllocationButton = new JButton(this.language.getProperty("TKO_ThanosPane.Buttons.btnShowButtonAllocation"));
    	this.showButtonAllocationButton.setActionCommand("buttons");
    	this.showButtonAllocationButton.addActionListener(this);
    	this.showButtonAllocationButton.setBounds(10,1,405,25);
    	buttonsPanel.add(this.showButtonAllocationButton);
    	
    	// The scroll content is 1350 pixels tall, enough for the direct-buttons panel that starts
    	// at y 543 and is 775 high, ending at 1318.
    	JPanel buttonsPanel2 = new JPanel();
    	buttonsPanel2.setLayout(null);
    	buttonsPanel2.setPreferredSize(new Dimension(405,1350));
    	
    	JScrollPane scroll = new JScrollPane(buttonsPanel2);
    	// The vertical bar is always shown and the horizontal bar is hidden, because the content
    	// width matches the 405-pixel viewport.
    	scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    	scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    	scroll.setBounds(10,30,405,544);
    	buttonsPanel.add(scroll);
    	
    	JPanel clipPanel = new JPanel();
    	clipPanel.setBorder(new TitledBorder(null, this.language.getProperty("TKO_ThanosPane.Buttons.Clip.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
    	clipPanel.setBounds(10,11,366,67);
    	buttonsPanel2.add(clipPanel);
    	clipPanel.setLayout(null);
    	
    	// Fifteen entries. Index 0 means no clip, and reset then writes 0 to register 155 whatever
    	// the spinner shows.
    	this.clipBox = new JComboBox<>();
    	for(int i=0; i<15; i++)
    		this.clipBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.cbButtons." + i));
    	this.clipBox.setBounds(109,25,197,20);
    	((JLabel)this.clipBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	clipPanel.add(this.clipBox);
    	
    	// The clip value runs from 0 to 9 and is packed with the box index into register 155.
    	SpinnerNumberModel clipModel = new SpinnerNumberModel(0,0,9,1); 
        this.clipSpinner = new JSpinner(clipModel);
        this.clipSpinner.setBounds(315,25,40,20);
        clipPanel.add(this.clipSpinner);
    	
        JLabel clipLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.Clip.lblClip"));
        clipLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        clipLabel.setBounds(10,28,89,14);  
        clipPanel.add(clipLabel);
        
        JPanel menuButtonsPanel = new JPanel();
        menuButtonsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), this.language.getProperty("TKO_ThanosPane.Buttons.MenuButtons.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        menuButtonsPanel.setBounds(10,89,366,215);
        buttonsPanel2.add(menuButtonsPanel);
        menuButtonsPanel.setLayout(null);
        
        JLabel menuButton1Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.lblButton") + " 1:");
        menuButton1Label.setHorizontalAlignment(SwingConstants.RIGHT);   
        menuButton1Label.setBounds(10,28,89,14);  
        menuButtonsPanel.add(menuButton1Label);
        
        // Each selection fires actionPerformed with "mkey1", which replaces or disables
        // menuButton1Spinner. save() relies on this when it sets the box before the spinner.
        this.menuButton1Box = new JComboBox<>();
        this.menuButton1Box.setBounds(109,25,197,20);
        this.menuButton1Box.setActionCommand("mkey1");
        this.menuButton1Box.addActionListener(this);
        ((JLabel)this.menuButton1Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        menuButtonsPanel.add(this.menuButton1Box);
        
        this.menuButton1Spinner = new JSpinner(new SpinnerNumberModel(0,0,9,1));
        this.menuButton1Spinner.setBounds(315,25,40,20);
        // Starts disabled and is enabled only when actionPerformed sees an entry that takes a
        // value.
        this.menuButton1Spinner.setEnabled(false);
        menuButtonsPanel.add(this.menuButton1Spinner);
        
        // Buttons 2 and 3 have only a caption here and no registers.
        JLabel menuButtons2and3Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.MenuButtons.lblButton2and3"));
        menuButtons2and3Label.setBounds(103,63,252,14);  
        menuButtonsPanel.add(menuButtons2and3Label);
        
        JLabel menuButton4Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.lblButton") + " 4:");
        menuButton4Label.setHorizontalAlignment(SwingConstants.RIGHT);   
        menuButton4Label.setBounds(10,95,89,14);  
        menuButtonsPanel.add(menuButton4Label);
        
        this.menuButton4Box = new JComboBox<>();
        this.menuButton4Box.setBounds(109,92,197,20);
        this.menuButton4Box.setActionCommand("mkey4");
        this.menuButton4Box.addActionListener(this);
        ((JLabel)this.menuButton4Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        menuButtonsPanel.add(this.menuButton4Box);
        
        this.menuButton4Spinner = new JSpinner(new SpinnerNumberModel(0,0,9,1));
        this.menuButton4Spinner.setBounds(315,92,40,20);
        this.menuButton4Spinner.setEnabled(false);
        menuButtonsPanel.add(this.menuButton4Spinner);
        
        JLabel menuButton5Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.lblButton") + " 5:");
        menuButton5Label.setHorizontalAlignment(SwingConstants.RIGHT);   
        menuButton5Label.setBounds(10,123,89,14);  
        menuButtonsPanel.add(menuButton5Label);
        
        this.menuButton5Box = new JComboBox<>();
        this.menuButton5Box.setBounds(109,120,197,20);
        this.menuButton5Box.setActionCommand("mkey5");
        this.menuButton5Box.addActionListener(this);
        ((JLabel)this.menuButton5Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        menuButtonsPanel.add(this.menuButton5Box);
        
        this.menuButton5Spinner = new JSpinner(new SpinnerNumberModel(0,0,9,1));
        this.menuButton5Spinner.setBounds(315,120,40,20);
        this.menuButton5Spinner.setEnabled(false);
        menuButtonsPanel.add(this.menuButton5Spinner);
        
        JLabel menuButton6Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.lblButton") + " 6:");
        menuButton6Label.setHorizontalAlignment(SwingConstants.RIGHT);   
        menuButton6Label.setBounds(10,151,89,14);  
        menuButtonsPanel.add(menuButton6Label);
        
        this.menuButton6Box = new JComboBox<>();
        this.menuButton6Box.setBounds(109,148,197,20);
        this.menuButton6Box.setActionCommand("mkey6");
        this.menuButton6Box.addActionListener(this);
        ((JLabel)this.menuButton6Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        menuButtonsPanel.add(this.menuButton6Box);
        
        this.menuButton6Spinner = new JSpinner(new SpinnerNumberModel(0,0,9,1));
        this.menuButton6Spinner.setBounds(315,148,40,20);
        this.menuButton6Spinner.setEnabled(false);
        menuButtonsPanel.add(this.menuButton6Spinner);
        
        JLabel menuButton7Label = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.lblButton") + " 7:");
        menuButton7Label.setHorizontalAlignment(SwingConstants.RIGHT);   
        menuButton7Label.setBounds(10,179,89,14);  
        menuButtonsPanel.add(menuButton7Label);
        
        this.menuButton7Box = new JComboBox<>();
        this.menuButton7Box.setBounds(109,176,197,20);
        this.menuButton7Box.setActionCommand("mkey7");
        this.menuButton7Box.addActionListener(this);
        ((JLabel)this.menuButton7Box.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        menuButtonsPanel.add(this.menuButton7Box);
        
        this.menuButton7Spinner = new JSpinner(new SpinnerNumberModel(0,0,9,1));
        this.menuButton7Spinner.setBounds(315,176,40,20);
        this.menuButton7Spinner.setEnabled(false);
        menuButtonsPanel.add(this.menuButton7Spinner);
    	
    	// The five menu-button boxes share 14 entries, indices 0 to 13. The case lists in
    	// actionPerformed, reset and save are written for exactly these indices.
    	for(int i=0; i<14; i++)
    	{
    		this.menuButton1Box.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.MenuButtons.cbButtonsMenu." + i));
    		this.menuButton4Box.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.MenuButtons.cbButtonsMenu." + i));
    		this.menuButton5Box.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.MenuButtons.cbButtonsMenu." + i));
    		this.menuButton6Box.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.MenuButtons.cbButtonsMenu." + i));
    		this.menuButton7Box.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.MenuButtons.cbButtonsMenu." + i));
    	}
        
    	JPanel invertButtonsPanel = new JPanel();
    	invertButtonsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
    	invertButtonsPanel.setBounds(10,315,366,217);
    	buttonsPanel2.add(invertButtonsPanel);
    	invertButtonsPanel.setLayout(null);
    	
    	// The six invert boxes store their index in registers 185 to 190, in the order created.
    	this.invertLightOnOffBox = new JComboBox<>();
    	this.invertLightOnOffBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.0"));
    	this.invertLightOnOffBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.1"));
    	this.invertLightOnOffBox.setBounds(159,25,197,20);
    	((JLabel)this.invertLightOnOffBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	invertButtonsPanel.add(this.invertLightOnOffBox);
    	
    	this.invertLightDimmBox = new JComboBox<>();
    	this.invertLightDimmBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.0"));
    	this.invertLightDimmBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.1"));
    	this.invertLightDimmBox.setBounds(159,56,197,20);
    	((JLabel)this.invertLightDimmBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	invertButtonsPanel.add(this.invertLightDimmBox);
    	
    	JLabel lightOnOffLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.lblLightOnOff"));
    	lightOnOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
    	lightOnOffLabel.setBounds(10,28,139,14);  
        invertButtonsPanel.add(lightOnOffLabel);
        
        this.invertShutterBox = new JComboBox<>();
    	this.invertShutterBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.0"));
    	this.invertShutterBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.1"));
    	this.invertShutterBox.setBounds(159,87,197,20);
    	((JLabel)this.invertShutterBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	invertButtonsPanel.add(this.invertShutterBox);
    	
    	this.invertUniversalOnOffBox = new JComboBox<>();
    	this.invertUniversalOnOffBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.0"));
    	this.invertUniversalOnOffBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.1"));
    	this.invertUniversalOnOffBox.setBounds(159,118,197,20);
    	((JLabel)this.invertUniversalOnOffBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	invertButtonsPanel.add(this.invertUniversalOnOffBox);
    	
    	this.invertUniversalUpDownBox = new JComboBox<>();
    	this.invertUniversalUpDownBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.0"));
    	this.invertUniversalUpDownBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.1"));
    	this.invertUniversalUpDownBox.setBounds(159,149,197,20);
    	((JLabel)this.invertUniversalUpDownBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	invertButtonsPanel.add(this.invertUniversalUpDownBox);
    	
    	this.invertSceneBox = new JComboBox<>();
    	this.invertSceneBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.0"));
    	this.invertSceneBox.addItem(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.cbInvert.1"));
    	this.invertSceneBox.setBounds(159,180,197,20);
    	((JLabel)this.invertSceneBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    	invertButtonsPanel.add(this.invertSceneBox);
    	
    	JLabel lightDimmLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.lblLightDimm"));
    	lightDimmLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
    	lightDimmLabel.setBounds(10,59,139,14);  
        invertButtonsPanel.add(lightDimmLabel);
        
        JLabel shutterBlindsLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.lblShutterBlinds"));
        shutterBlindsLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        shutterBlindsLabel.setBounds(10,90,139,14);  
        invertButtonsPanel.add(shutterBlindsLabel);
        
        JLabel universalOnOffLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.lblUniversalOnOff"));
        universalOnOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        universalOnOffLabel.setBounds(10,121,139,14);  
        invertButtonsPanel.add(universalOnOffLabel);
        
        JLabel universalUpDownLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.lblUniversalUpDown"));
        universalUpDownLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        universalUpDownLabel.setBounds(10,152,139,14);  
        invertButtonsPanel.add(universalUpDownLabel);
        
        JLabel sceneLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.InvertButtons.lblScene"));
        sceneLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        sceneLabel.setBounds(10,183,139,14);  
        invertButtonsPanel.add(sceneLabel);
        
        JPanel directButtonsPanel = new JPanel();
        directButtonsPanel.setBounds(10,543,366,775);
        buttonsPanel2.add(directButtonsPanel);
        directButtonsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), this.language.getProperty("TKO_ThanosPane.Buttons.DirectButtons.Panel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        directButtonsPanel.setLayout(null);
        
        // Twenty-four direct-button rows. The box, spinner and label arrays share index i.
        this.directButtonBoxes = new JComboBox[24];
        this.directButtonSpinners = new JSpinner[24];
        SpinnerNumberModel dmodels[] = new SpinnerNumberModel[24];
        JLabel dlabels[] = new JLabel[24];
        // start positions the boxes and spinners, and start2 positions the labels 3 pixels lower.
        // Both grow by 31 per row, so row 23 sits at y 738.
        int start = 25;
        int start2 = 28;
        for(int i=0; i<24; i++)
        {
	        this.directButtonBoxes[i] = new JComboBox<>();
	        this.directButtonBoxes[i].setBounds(109,start,197,20);
	        ((JLabel)this.directButtonBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	        
	        dmodels[i] = new SpinnerNumberModel(0,0,9,1); 
	        this.directButtonSpinners[i] = new JSpinner(dmodels[i]);
	        this.directButtonSpinners[i].setBounds(315,start,40,20);
	        directButtonsPanel.add(this.directButtonSpinners[i]);
	        
	        for(int j=0; j<15; j++)
	    		this.directButtonBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Buttons.cbButtons." + j));
	        directButtonsPanel.add(this.directButtonBoxes[i]);
	        
	        // Direct buttons are numbered from 8, so i=0 shows "8:" and i=23 shows "31:".
	        dlabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Buttons.lblButton") + " " + (i+8) + ":");
	        dlabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
	        dlabels[i].setBounds(10,start2,89,14);
	        directButtonsPanel.add(dlabels[i]);
	        start += 31;
	        start2 += 31;
        }
        
    	// The Setpoints tab is its own JTabbedPane with six sub-tabs. Sub-tab i maps to register
    	// block 200+26·i.
    	JTabbedPane setpoints = new JTabbedPane(JTabbedPane.TOP);
    	this.tabs.addTab(this.language.getProperty("TKO_ThanosPane.Setpoints.Panel"),null,setpoints,null);

    	JPanel setpointsPanels[] = new JPanel[6];
    	
    	JLabel urangeLabels[] = new JLabel[6];
    	JLabel lrangeLabels[] = new JLabel[6];
    	JLabel ssizeLabels[] = new JLabel[6];
    	JLabel baseLabels[] = new JLabel[6];
    	JLabel ulabels[] = new JLabel[6];
    	JLabel asetLabels[] = new JLabel[6];
    	JLabel ainteLabels[] = new JLabel[6];
    	JLabel seffLabels[] = new JLabel[6];
    	JLabel soffLabels[] = new JLabel[6];
    	JLabel eepLabels[] = new JLabel[6];
    	JLabel nameLabels[] = new JLabel[6];
    	
    	this.upperRangeSpinners = new JSpinner[6];
    	this.lowerRangeSpinners = new JSpinner[6];
    	this.stepSizeSpinners = new JSpinner[6];
    	this.baseSetpointSpinners = new JSpinner[6];
        
    	this.unitBoxes = new JComboBox[6];
    	this.eepBoxes = new JComboBox[6];
    	
    	this.appearanceSetpointBoxes = new JComboBox[6];
    	this.appearanceIntoMenuBoxes = new JComboBox[6];
    	this.showEffectiveValueBoxes = new JComboBox[6];
    	this.showOffsetValueBoxes = new JComboBox[6];
    	
    	this.setpointNameFields = new JTextField[6];
    	
    	SpinnerNumberModel models1[] = new SpinnerNumberModel[6];
    	SpinnerNumberModel models2[] = new SpinnerNumberModel[6];
    	SpinnerNumberModel models3[] = new SpinnerNumberModel[6];
    	SpinnerNumberModel models4[] = new SpinnerNumberModel[6];
        for(int i=0; i<6; i++)
        {
        	setpointsPanels[i] = new JPanel();
        	setpointsPanels[i].setLayout(null);
        	// The tab title is the language text followed by i+1, giving setpoints 1 to 6.
        	setpoints.addTab(this.language.getProperty("TKO_ThanosPane.Setpoints.lblSetpoint") + (i+1),null,setpointsPanels[i],null);
        	
        	urangeLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblUpperRange"));
        	urangeLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
        	urangeLabels[i].setBounds(10,14,200,14);  
        	setpointsPanels[i].add(urangeLabels[i]);
        	
    		lrangeLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblLowerRange"));
    		lrangeLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		lrangeLabels[i].setBounds(10,42,200,14);  
    		setpointsPanels[i].add(lrangeLabels[i]);
    		
    		ssizeLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblStepSize"));
    		ssizeLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		ssizeLabels[i].setBounds(10,70,200,14);  
    		setpointsPanels[i].add(ssizeLabels[i]);
    		
    		baseLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblBaseSetpointAfterReset"));
    		baseLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		baseLabels[i].setBounds(10,98,200,14);  
    		setpointsPanels[i].add(baseLabels[i]);
    		
    		ulabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblUnit"));
    		ulabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		ulabels[i].setBounds(10,126,200,14);  
    		setpointsPanels[i].add(ulabels[i]);
    		
    		asetLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblAppearanceSetpoint"));
    		asetLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		asetLabels[i].setBounds(10,154,200,14);  
    		setpointsPanels[i].add(asetLabels[i]);
    		
    		ainteLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblAppearanceIntoSetpointMenu"));
    		ainteLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		ainteLabels[i].setBounds(10,182,200,14);  
    		setpointsPanels[i].add(ainteLabels[i]);
    		
    		seffLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblShowEffectiveValue"));
    		seffLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		seffLabels[i].setBounds(10,210,200,14);  
    		setpointsPanels[i].add(seffLabels[i]);

    		soffLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblShowOffsetValue"));
    		soffLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		soffLabels[i].setBounds(10,238,200,14);  
    		setpointsPanels[i].add(soffLabels[i]);
    		
    		eepLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblEEP"));
    		eepLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		eepLabels[i].setBounds(10,266,200,14);  
    		setpointsPanels[i].add(eepLabels[i]);
			
			nameLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Setpoints.lblName"));
			nameLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);
			nameLabels[i].setBounds(4,363,180,14);
			setpointsPanels[i].add(nameLabels[i]);
			
			// Range and base spinners run from −3000.0 to 3000.0 in steps of 0.1. reset stores
			// them times ten, giving register values from −30000 to 30000.
			models1[i] = new SpinnerNumberModel(0.0,-3000.0,3000.0,0.1); 
	        this.upperRangeSpinners[i] = new JSpinner(models1[i]);
	        this.upperRangeSpinners[i].setBounds(234,11,181,20);
	        setpointsPanels[i].add(this.upperRangeSpinners[i]);
	        
	        models2[i] = new SpinnerNumberModel(0.0,-3000.0,3000.0,0.1); 
	        this.lowerRangeSpinners[i] = new JSpinner(models2[i]);
	        this.lowerRangeSpinners[i].setBounds(234,39,181,20);
	        setpointsPanels[i].add(this.lowerRangeSpinners[i]);
	        
	        // Step size runs from −1000.0 to 1000.0 and is also stored times ten.
	        models3[i] = new SpinnerNumberModel(0.0,-1000.0,1000.0,0.1); 
	        this.stepSizeSpinners[i] = new JSpinner(models3[i]);
	        this.stepSizeSpinners[i].setBounds(234,67,181,20);
	        setpointsPanels[i].add(this.stepSizeSpinners[i]);

	        models4[i] = new SpinnerNumberModel(0.0,-3000.0,3000.0,0.1); 
	        this.baseSetpointSpinners[i] = new JSpinner(models4[i]);
	        this.baseSetpointSpinners[i].setBounds(234,95,181,20);
	        setpointsPanels[i].add(this.baseSetpointSpinners[i]);

	        // Index 0 uses the Fahrenheit key and index 1 the Celsius key. reset turns this into
	        // three unit characters, and save reads it back by looking for an F.
	        this.unitBoxes[i] = new JComboBox<>();
	        this.unitBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Fahrenheit"));
	        this.unitBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Celsius"));
	        this.unitBoxes[i].setBounds(234,123,181,20);
	        ((JLabel)this.unitBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	        setpointsPanels[i].add(this.unitBoxes[i]);

	        this.appearanceSetpointBoxes[i] = new JComboBox<>();
	        this.appearanceSetpointBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Setpoints.cbAppearanceSetpoint.0"));
	        this.appearanceSetpointBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Setpoints.cbAppearanceSetpoint.1"));
	        this.appearanceSetpointBoxes[i].setBounds(234,151,181,20);
	        ((JLabel)this.appearanceSetpointBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	        setpointsPanels[i].add(this.appearanceSetpointBoxes[i]);
	
	        this.appearanceIntoMenuBoxes[i] = new JComboBox<>();
	        this.appearanceIntoMenuBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Setpoints.cbAppearanceIntoSetpointMenu.0"));
	        this.appearanceIntoMenuBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Setpoints.cbAppearanceIntoSetpointMenu.1"));
	        this.appearanceIntoMenuBoxes[i].setBounds(234,179,181,20);
	        ((JLabel)this.appearanceIntoMenuBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	        setpointsPanels[i].add(this.appearanceIntoMenuBoxes[i]);
	
	        this.showEffectiveValueBoxes[i] = new JComboBox<>();
	        this.showEffectiveValueBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.off"));
	        this.showEffectiveValueBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.on"));
	        this.showEffectiveValueBoxes[i].setBounds(234,207,181,20);
	        ((JLabel)this.showEffectiveValueBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	        setpointsPanels[i].add(this.showEffectiveValueBoxes[i]);

	        this.showOffsetValueBoxes[i] = new JComboBox<>();
	        this.showOffsetValueBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.off"));
	        this.showOffsetValueBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.on"));
	        this.showOffsetValueBoxes[i].setBounds(234,235,181,20);
	        ((JLabel)this.showOffsetValueBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	        setpointsPanels[i].add(this.showOffsetValueBoxes[i]);

	        // Six EEP entries. The index is the last register of the setpoint block.
	        this.eepBoxes[i] = new JComboBox<>();
	        for(int j=0; j<6; j++)
	        	this.eepBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Setpoints.cbEEP." + j));
	        this.eepBoxes[i].setBounds(234,263,181,20);
	        ((JLabel)this.eepBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	        setpointsPanels[i].add(this.eepBoxes[i]);
	        
	        this.setpointNameFields[i] = new JTextField();
	        this.setpointNameFields[i].setBounds(194,354,216,30);
	        this.setpointNameFields[i].setFont(new Font("Tahoma", Font.BOLD, 15));
			this.setpointNameFields[i].setHorizontalAlignment(SwingConstants.CENTER);
	        // The document caps names at 15 characters. Only 14 reach the registers.
	        this.setpointNameFields[i].setDocument(new LengthLimitedDocument(15));
	        setpointsPanels[i].add(this.setpointNameFields[i]);
    	}
    	
    	JPanel occupancyPanel = new JPanel();
    	this.tabs.addTab(this.language.getProperty("TKO_ThanosPane.Occupancy.Panel"),null,occupancyPanel,null);
    	occupancyPanel.setLayout(null);
    	
    	JLabel occupancyStateLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Occupancy.lblOccupancyStateAfterReset"));
    	occupancyStateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	occupancyStateLabel.setBounds(104,14,180,14);
        occupancyPanel.add(occupancyStateLabel);
        
        // Three occupancy states for register 360. The box for showing occupancy after reset maps
        // to 361.
        this.occupancyAfterResetBox = new JComboBox<>();
        this.occupancyAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.Occupancy.cbOccupancyStateAfterReset.0"));
        this.occupancyAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.Occupancy.cbOccupancyStateAfterReset.1"));
        this.occupancyAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.Occupancy.cbOccupancyStateAfterReset.2"));
        this.occupancyAfterResetBox.setBounds(294,11,121,20);
        ((JLabel)this.occupancyAfterResetBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        occupancyPanel.add(this.occupancyAfterResetBox);
        
        JLabel showOccupancyLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Occupancy.lblShowOccupancyAfterReset"));
        showOccupancyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        showOccupancyLabel.setBounds(104,42,180,14);
        occupancyPanel.add(showOccupancyLabel);
        
        this.showOccupancyAfterResetBox = new JComboBox<>();
        this.showOccupancyAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.off"));
        this.showOccupancyAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.on"));
        this.showOccupancyAfterResetBox.setBounds(294,39,121,20);
        ((JLabel)this.showOccupancyAfterResetBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        occupancyPanel.add(this.showOccupancyAfterResetBox);
        
        JLabel shiftLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Occupancy.lblSetpointShift"));
        shiftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        shiftLabel.setBounds(104,126,180,14);
        occupancyPanel.add(shiftLabel);
        
        // Setpoint shift index goes to register 364.
        this.setpointShiftBox = new JComboBox<>();
        this.setpointShiftBox.addItem(this.language.getProperty("TKO_ThanosPane.Occupancy.cbSetpointShift.0"));
        this.setpointShiftBox.addItem(this.language.getProperty("TKO_ThanosPane.Occupancy.cbSetpointShift.1"));
        this.setpointShiftBox.setBounds(294,123,121,20);
        ((JLabel)this.setpointShiftBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        occupancyPanel.add(this.setpointShiftBox);
        
        JLabel bypassLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Occupancy.lblBypassTime"));
        bypassLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        bypassLabel.setBounds(104,70,180,14);
        occupancyPanel.add(bypassLabel);
        
        // Bypass time from 0 to 65535 for register 362.
        SpinnerNumberModel bypassModel = new SpinnerNumberModel(0,0,65535,1);
        this.bypassTimeSpinner = new JSpinner(bypassModel);
        this.bypassTimeSpinner.setBounds(294,67,121,20);
        occupancyPanel.add(this.bypassTimeSpinner);
        
        JLabel loweringLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Occupancy.lblLoweringValue"));
        loweringLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        loweringLabel.setBounds(104,98,180,14);
        occupancyPanel.add(loweringLabel);
        
        // Lowering value from −30 to 30 in whole steps, held as a Double. reset stores
        // value×10+30000, so −30 becomes 29700 and 30 becomes 30300.
        SpinnerNumberModel loweringModel = new SpinnerNumberModel(0.0,-30.0,30.0,1.0);
        this.loweringValueSpinner = new JSpinner(loweringModel);
        this.loweringValueSpinner.setBounds(294,95,121,20);
        occupancyPanel.add(this.loweringValueSpinner);
    	
    	JPanel fanPanel = new JPanel();
    	this.tabs.addTab(this.language.getProperty("TKO_ThanosPane.Fan.Panel"),null,fanPanel,null);
    	fanPanel.setLayout(null);
    	
    	JLabel stagesLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Fan.lblFanCoilStages"));
    	stagesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	stagesLabel.setBounds(104,14,180,14);
        fanPanel.add(stagesLabel);
        
        // Seven stage entries (0 to 6). Indices 4 and up are stored with 65280 added by reset.
        this.fanCoilStagesBox = new JComboBox<>();
        for(int b=0; b<7; b++)
        	this.fanCoilStagesBox.addItem(this.language.getProperty("TKO_ThanosPane.Occupancy.cbFanCoilStages." + b));
        this.fanCoilStagesBox.setBounds(294,11,121,20);
        ((JLabel)this.fanCoilStagesBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        fanPanel.add(this.fanCoilStagesBox);
        
        JLabel astageLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Fan.lblStageAfterReset"));
        astageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        astageLabel.setBounds(104,42,180,14);
        fanPanel.add(astageLabel);
        
        this.stageAfterResetBox = new JComboBox<>();
        // Eight entries (0 to 7) from the same key list. reset and save use an offset of 4 here,
        // not the offset of 3 used for the box above.
        for(int b=0; b<8; b++)
        	this.stageAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.Occupancy.cbFanCoilStages." + b));
        this.stageAfterResetBox.setBounds(294,39,121,20);
        ((JLabel)this.stageAfterResetBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        fanPanel.add(this.stageAfterResetBox);
        
        JLabel dslabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Fan.lblDisplayedStageAfterReset"));
        dslabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dslabel.setBounds(104,70,180,14);
        fanPanel.add(dslabel);
        
        this.displayedStageAfterResetBox = new JComboBox<>();
        this.displayedStageAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.off"));
        this.displayedStageAfterResetBox.addItem(this.language.getProperty("TKO_ThanosPane.on"));
        this.displayedStageAfterResetBox.setBounds(294,67,121,20);
        ((JLabel)this.displayedStageAfterResetBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        fanPanel.add(this.displayedStageAfterResetBox);
        
    	JLabel dsmLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Fan.lblDisplayedStageInAutoMode"));
    	dsmLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	dsmLabel.setBounds(104,98,180,14);
        fanPanel.add(dsmLabel);
        
        this.displayedStageAutoModeBox = new JComboBox<>();
        this.displayedStageAutoModeBox.addItem(this.language.getProperty("TKO_ThanosPane.off"));
        this.displayedStageAutoModeBox.addItem(this.language.getProperty("TKO_ThanosPane.on"));
        this.displayedStageAutoModeBox.setBounds(294,95,121,20);
        ((JLabel)this.displayedStageAutoModeBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        fanPanel.add(this.displayedStageAutoModeBox);
        
        JLabel stageOffLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Fan.lblFanStageOff"));
        stageOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        stageOffLabel.setBounds(104,126,180,14);
        fanPanel.add(stageOffLabel);
        
        // Disabled/enabled index for register 369.
        this.fanStageOffBox = new JComboBox<>();
        this.fanStageOffBox.addItem(this.language.getProperty("TKO_ThanosPane.disabled"));
        this.fanStageOffBox.addItem(this.language.getProperty("TKO_ThanosPane.enabled"));
        this.fanStageOffBox.setBounds(294,123,121,20);
        ((JLabel)this.fanStageOffBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        fanPanel.add(this.fanStageOffBox);
        
        JLabel lowestFanLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Fan.lblLowestFanStage"));
        lowestFanLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lowestFanLabel.setBounds(104,154,180,14);
        fanPanel.add(lowestFanLabel);
        
        // Lowest fan stage from 0 to 3 for register 370.
        SpinnerNumberModel fanModel = new SpinnerNumberModel(0,0,3,1);
        this.lowestFanStageSpinner = new JSpinner(fanModel);
        this.lowestFanStageSpinner.setBounds(294,151,121,20);
        fanPanel.add(this.lowestFanStageSpinner);
    	
    	// The "More" tab nests the messages, inputs, external values, sensors, actuators and
    	// scheduler sub-tabs.
    	JTabbedPane more = new JTabbedPane(JTabbedPane.TOP);
    	this.tabs.addTab(this.language.getProperty("TKO_ThanosPane.More.Panel"),null,more,null);
    	
    	JPanel messagesPanel = new JPanel();
    	more.addTab(this.language.getProperty("TKO_ThanosPane.Messages.Panel"),null,messagesPanel,null);
    	messagesPanel.setLayout(null);
    	
    	JLabel messagesLabels[] = new JLabel[8];
    	this.messageFields = new JTextField[8];
    	// Labels start at y 20 and fields at y 11, both stepping 41 per message, so each label
    	// lines up with the middle of its 30-pixel field.
    	int ypos = 20;
    	int ypos2 = 11;
    	for(int i=0; i<8; i++)
    	{
    		messagesLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Messages.lblMessage") + (i+1) + ":");
    		messagesLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		messagesLabels[i].setBounds(0,ypos,180,14);  
    		
    		this.messageFields[i] = new JTextField();
    		this.messageFields[i].setHorizontalAlignment(SwingConstants.CENTER);
    		this.messageFields[i].setFont(new Font("Tahoma", Font.BOLD, 15));
    		this.messageFields[i].setColumns(10);
    		this.messageFields[i].setBounds(190,ypos2,216,30);
    		// Each message field is capped at 15 characters, while reset packs 14 characters per
    		// message.
    		this.messageFields[i].setDocument(new LengthLimitedDocument(15));
			
    		messagesPanel.add(messagesLabels[i]);
    		messagesPanel.add(this.messageFields[i]);
    		
    		ypos += 41;
    		ypos2 += 41;
    	}
    	
    	JPanel inputPanel = new JPanel();
    	more.addTab(this.language.getProperty("TKO_ThanosPane.Input.Panel"),null,inputPanel,null);
    	inputPanel.setLayout(null);
    	
    	JPanel inputPanels[] = new JPanel[4];
    	this.inputLeftBoxes = new JComboBox[4];
    	this.inputRightBoxes = new JComboBox[4];
    	
    	// The input panels are stacked 84 pixels apart, each 73 high.
    	int ypos3 = 11;
    	for(int i=0; i<4; i++)
    	{
    		inputPanels[i] = new JPanel();
    		inputPanels[i].setBorder(new TitledBorder(null, this.language.getProperty("TKO_ThanosPane.Input.lblInput") + (i+1), TitledBorder.LEADING, TitledBorder.TOP, null, null));
    		inputPanels[i].setBounds(10,ypos3,400,73);
    		inputPanels[i].setLayout(null);
    		
    		inputPanel.add(inputPanels[i]);
    		
    		ypos3 += 84;
    		
    		// The left box chooses whether reset adds 256 to the right box's index in registers
    		// 435 to 438.
    		this.inputLeftBoxes[i] = new JComboBox<>();
    		this.inputLeftBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Input.cbLeft.0"));
    		this.inputLeftBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Input.cbLeft.1"));
    		this.inputLeftBoxes[i].setBounds(10,27,121,20);
    		((JLabel)this.inputLeftBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    		
    		this.inputRightBoxes[i] = new JComboBox<>();
    		// The right box holds 35 entries, so stored values range from 0 to 34, or 256 to 290
    		// with the left option 1.
    		for(int j=0; j<35; j++)
    			this.inputRightBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Input.cbRight." + j));
    		this.inputRightBoxes[i].setBounds(141,27,249,20);
    		((JLabel)this.inputRightBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    		
    		inputPanels[i].add(this.inputLeftBoxes[i]);
    		inputPanels[i].add(this.inputRightBoxes[i]);
    	}
    	
    	JTabbedPane values = new JTabbedPane(JTabbedPane.TOP);
    	more.addTab(this.language.getProperty("TKO_ThanosPane.ExtValues.Panel"),null,values,null);
    	
    	JPanel valuesPanels[] = new JPanel[6];
    	JLabel eappLabels[] = new JLabel[6];
    	JLabel edisplayLabels[] = new JLabel[6];
    	JLabel ehunitLabels[] = new JLabel[6];
    	JLabel enameLabels[] = new JLabel[6];
    	
    	this.extValueAppearanceBoxes = new JComboBox[6];
    	this.extValueDisplayBoxes = new JComboBox[6];
    	this.extValueUnitFields = new JTextField[6];
    	this.extValueNameFields = new JTextField[6];
    	// Six external-value sub-tabs. Tab i maps to registers 440+17·i, plus bit i of registers
    	// 542 and 543.
    	for(int i=0; i<6; i++)
    	{
    		valuesPanels[i] = new JPanel();
    		valuesPanels[i].setLayout(null);
    		values.addTab(this.language.getProperty("TKO_ThanosPane.ExtValues.lblValue") + (i+1),null,valuesPanels[i],null);
    		
    		eappLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.ExtValues.lblAppearance"));
    		eappLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		eappLabels[i].setBounds(0,14,180,14);  
    		valuesPanels[i].add(eappLabels[i]);
    		
    		edisplayLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.ExtValues.lblShowOnDisplay"));
    		edisplayLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		edisplayLabels[i].setBounds(0,45,180,14);  
    		valuesPanels[i].add(edisplayLabels[i]);
    		
    		ehunitLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.ExtValues.lblUnit"));
    		ehunitLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		ehunitLabels[i].setBounds(0,82,180,14);  
    		valuesPanels[i].add(ehunitLabels[i]);
    		
    		enameLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.ExtValues.lblName"));
    		enameLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		enameLabels[i].setBounds(0,123,180,14);  
    		valuesPanels[i].add(enameLabels[i]);
    		
    		this.extValueAppearanceBoxes[i] = new JComboBox<>();
    		this.extValueAppearanceBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.ExtValues.cbAppearance.0"));
    		this.extValueAppearanceBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.ExtValues.cbAppearance.1"));
    		this.extValueAppearanceBoxes[i].setBounds(190,11,216,20);
    		((JLabel)this.extValueAppearanceBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    		valuesPanels[i].add(this.extValueAppearanceBoxes[i]);
    		
    		this.extValueDisplayBoxes[i] = new JComboBox<>();
    		this.extValueDisplayBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.off"));
    		this.extValueDisplayBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.on"));
    		this.extValueDisplayBoxes[i].setBounds(190,42,216,20);
    		((JLabel)this.extValueDisplayBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    		valuesPanels[i].add(this.extValueDisplayBoxes[i]);
    		
    		this.extValueUnitFields[i] = new JTextField();
    		this.extValueUnitFields[i].setHorizontalAlignment(SwingConstants.CENTER);
    		this.extValueUnitFields[i].setFont(new Font("Tahoma", Font.BOLD, 15));
    		this.extValueUnitFields[i].setColumns(10);
    		this.extValueUnitFields[i].setBounds(316,73,90,30);
    		// The unit field allows 4 characters but reset writes 3 registers, so a fourth
    		// character is not stored.
    		this.extValueUnitFields[i].setDocument(new LengthLimitedDocument(4));
    		valuesPanels[i].add(this.extValueUnitFields[i]);
    		
    		this.extValueNameFields[i] = new JTextField();
    		this.extValueNameFields[i].setHorizontalAlignment(SwingConstants.CENTER);
    		this.extValueNameFields[i].setFont(new Font("Tahoma", Font.BOLD, 15));
    		this.extValueNameFields[i].setColumns(10);
    		this.extValueNameFields[i].setBounds(190,114,216,30);
    		// The external-value name allows 15 characters, of which 14 are stored.
    		this.extValueNameFields[i].setDocument(new LengthLimitedDocument(15));
    		valuesPanels[i].add(this.extValueNameFields[i]);
    	}
    	
    	JTabbedPane sensors = new JTabbedPane(JTabbedPane.TOP);
    	more.addTab(this.language.getProperty("TKO_ThanosPane.Sensors.Panel"),null,sensors,null);
    	
    	JLabel salCommLabels[] = new JLabel[20];
    	JLabel sfuncLabels[] = new JLabel[20];
    	JLabel stypeLabels[] = new JLabel[20];
    	JLabel srepLabels[] = new JLabel[20];
    	JLabel senLabels[] = new JLabel[20];
    	JLabel sorgLabels[] = new JLabel[20];
    	JLabel sensorsLabels[] = new JLabel[20];
    	
    	this.sensorEnabledBoxes = new JComboBox[20];
    	this.sensorRepresentBoxes = new JComboBox[20];
    	this.sensorValueBoxes = new JComboBox[20];
    	this.sensorTypeFields = new JTextField[20];
    	this.sensorOrgFields = new JTextField[20];
    	this.sensorFuncFields = new JTextField[20];
    	this.sensorIdFields = new JTextField[20];
    	this.sensorPanels = new JPanel[20];
    	// Twenty sensor sub-tabs. Tab i maps to the seven registers starting at 545+7·i.
    	for(int i=0; i<20; i++)
    	{
    		this.sensorPanels[i] = new JPanel();
    		this.sensorPanels[i].setLayout(null);
    		// Titles are plain "#1" to "#20", not language keys.
    		sensors.addTab("#" + (i+1),null,this.sensorPanels[i],null);
    		
    		salCommLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Sensors.lblAlarmCommunication"));
    		salCommLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		salCommLabels[i].setBounds(10,27,180,14);
    		this.sensorPanels[i].add(salCommLabels[i]);
    		
    		srepLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Sensors.lblRepresentSensorValue"));
    		srepLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		srepLabels[i].setBounds(10,55,180,14);
    		this.sensorPanels[i].add(srepLabels[i]);
    		
    		senLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Sensors.lblValue"));
    		senLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		senLabels[i].setBounds(10,83,180,14);
    		this.sensorPanels[i].add(senLabels[i]);
    		
    		sorgLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Sensors.lblEnOceanID"));
    		sorgLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
    		sorgLabels[i].setBounds(10,111,180,14);
    		this.sensorPanels[i].add(sorgLabels[i]);
    		
    		stypeLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Sensors.lblORG"));
    		stypeLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
            stypeLabels[i].setBounds(10,139,180,14);  
            this.sensorPanels[i].add(stypeLabels[i]);
            
            sfuncLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Sensors.lblFUNC"));
            sfuncLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
            sfuncLabels[i].setBounds(10,167,180,14);  
            this.sensorPanels[i].add(sfuncLabels[i]);
            
            sensorsLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Sensors.lblTYPE"));
            sensorsLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
            sensorsLabels[i].setBounds(10,195,180,14);  
            this.sensorPanels[i].add(sensorsLabels[i]);
    		
            this.sensorEnabledBoxes[i] = new JComboBox<>();
            this.sensorEnabledBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.disabled"));
            this.sensorEnabledBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.enabled"));
            this.sensorEnabledBoxes[i].setBounds(200,24,161,20);
            ((JLabel)this.sensorEnabledBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
            this.sensorPanels[i].add(this.sensorEnabledBoxes[i]);
            
            this.sensorRepresentBoxes[i] = new JComboBox<>();
            // Thirty "represent" entries. The index is the second register of the sensor block.
            for(int j=0; j<30; j++)
            	this.sensorRepresentBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Sensors.cbRepresentSensorValue." + j));
            this.sensorRepresentBoxes[i].setBounds(200,52,161,20);
            ((JLabel)this.sensorRepresentBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
            this.sensorPanels[i].add(this.sensorRepresentBoxes[i]);
            
            this.sensorValueBoxes[i] = new JComboBox<>();
            for(int j=0; j<4; j++)
            	this.sensorValueBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Sensors.cbValue." + j));
            this.sensorValueBoxes[i].setBounds(200,80,161,20);
            ((JLabel)this.sensorValueBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
            this.sensorPanels[i].add(this.sensorValueBoxes[i]);
            
            this.sensorIdFields[i] = new JTextField();
            // Dragging out exports the selected text. Dropping in is handled by SensorDropHandler,
            // which accepts only object drops.
            this.sensorIdFields[i].setDragEnabled(true);
            this.sensorIdFields[i].setTransferHandler(new SensorDropHandler());
            this.sensorIdFields[i].setHorizontalAlignment(SwingConstants.CENTER);
            // Up to 9 characters can be typed. reset left-pads shorter IDs with zeros to 8 hex
            // digits.
            this.sensorIdFields[i].setDocument(new LengthLimitedDocument(9));
            this.sensorIdFields[i].setBounds(200,108,161,20);
            this.sensorPanels[i].add(this.sensorIdFields[i]);
            
            this.sensorTypeFields[i] = new JTextField();
            // Type, org and func each allow 3 characters. reset pads single characters to two
            // digits.
            this.sensorTypeFields[i].setDocument(new LengthLimitedDocument(3));
            this.sensorTypeFields[i].setHorizontalAlignment(SwingConstants.CENTER);
            this.sensorTypeFields[i].setBounds(200,136,161,20);
            this.sensorPanels[i].add(this.sensorTypeFields[i]);
            
            this.sensorOrgFields[i] = new JTextField();
            this.sensorOrgFields[i].setDocument(new LengthLimitedDocument(3));
            this.sensorOrgFields[i].setHorizontalAlignment(SwingConstants.CENTER);
            this.sensorOrgFields[i].setBounds(200,164,161,20);
            this.sensorPanels[i].add(this.sensorOrgFields[i]);
            
            this.sensorFuncFields[i] = new JTextField();
            this.sensorFuncFields[i].setDocument(new LengthLimitedDocument(3));
            this.sensorFuncFields[i].setHorizontalAlignment(SwingConstants.CENTER);
            this.sensorFuncFields[i].setBounds(200,192,161,20);
            this.sensorPanels[i].add(this.sensorFuncFields[i]);
    	}
    	
    	// A general alarm tab comes first, followed by eight actuator tabs.
    	JTabbedPane actuators = new JTabbedPane(JTabbedPane.TOP);
    	more.addTab(this.language.getProperty("TKO_ThanosPane.Actuators.Panel"),null,actuators,null);
    	
    	JPanel generalActuatorPanel = new JPanel();
    	actuators.addTab(this.language.getProperty("TKO_ThanosPane.Actuators.General.Panel"),null,generalActuatorPanel,null);
    	generalActuatorPanel.setLayout(null);
    	
    	JLabel alarmComLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.General.lblAlarmCommunication"));
    	alarmComLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
    	alarmComLabel.setBounds(94,70,180,14);  
        generalActuatorPanel.add(alarmComLabel);
        
        JLabel alarmErrorLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.General.lblAlarmError"));
        alarmErrorLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        alarmErrorLabel.setBounds(94,42,180,14);  
        generalActuatorPanel.add(alarmErrorLabel);
        
        JLabel alarmBatteryLabel = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.General.lblAlarmBattery"));
        alarmBatteryLabel.setHorizontalAlignment(SwingConstants.RIGHT);   
        alarmBatteryLabel.setBounds(94,14,180,14);  
        generalActuatorPanel.add(alarmBatteryLabel);
    	
        // The alarm boxes for battery, error and communication map to registers 690, 691 and 692.
        this.alarmBatteryBox = new JComboBox<>();
        this.alarmBatteryBox.addItem(this.language.getProperty("TKO_ThanosPane.disabled"));
        this.alarmBatteryBox.addItem(this.language.getProperty("TKO_ThanosPane.enabled"));
        this.alarmBatteryBox.setBounds(284,11,121,20);
        ((JLabel)this.alarmBatteryBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        generalActuatorPanel.add(this.alarmBatteryBox);
        
        this.alarmErrorBox = new JComboBox<>();
        this.alarmErrorBox.addItem(this.language.getProperty("TKO_ThanosPane.disabled"));
        this.alarmErrorBox.addItem(this.language.getProperty("TKO_ThanosPane.enabled"));
        this.alarmErrorBox.setBounds(284,39,121,20);
        ((JLabel)this.alarmErrorBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        generalActuatorPanel.add(this.alarmErrorBox);
        
        this.alarmCommunicationBox = new JComboBox<>();
        this.alarmCommunicationBox.addItem(this.language.getProperty("TKO_ThanosPane.disabled"));
        this.alarmCommunicationBox.addItem(this.language.getProperty("TKO_ThanosPane.enabled"));
        this.alarmCommunicationBox.setBounds(284,67,121,20);
        ((JLabel)this.alarmCommunicationBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        generalActuatorPanel.add(this.alarmCommunicationBox);
        
        this.actuatorPanels = new JPanel[8];
        JLabel asLabels[] = new JLabel[8];
        JLabel tempLabels[] = new JLabel[8];
        JLabel windowLabels[] = new JLabel[8];
        JLabel operatingLabels[] = new JLabel[8];
        JLabel thanosIdLabels[] = new JLabel[8];
        JLabel receiverIdLabels[] = new JLabel[8];
        
        this.actuatorSetpointBoxes = new JComboBox[8];
        this.actuatorTemperatureBoxes = new JComboBox[8];
        this.actuatorWindowBoxes = new JComboBox[8];
        this.actuatorModeBoxes = new JComboBox[8];
        
        this.receiverIdFields = new JTextField[8];
        this.thanosIdFields = new JTextField[8];
        
        // Actuator tab i maps to the eight registers starting at 693+8·i.
        for(int i=0; i<8; i++)
        {
        	this.actuatorPanels[i] = new JPanel();
        	this.actuatorPanels[i].setLayout(null);
        	actuators.addTab("#" + (i+1),null,this.actuatorPanels[i],null);
        	
        	asLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.lblSetpointSelection"));
        	asLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
        	asLabels[i].setBounds(94,14,180,14);  
        	this.actuatorPanels[i].add(asLabels[i]);
        	
        	tempLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.lblTemperatureSelection"));
        	tempLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
        	tempLabels[i].setBounds(94,42,180,14);  
        	this.actuatorPanels[i].add(tempLabels[i]);
        	
        	windowLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.lblWindowState"));
        	windowLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
        	windowLabels[i].setBounds(94,70,180,14);  
        	this.actuatorPanels[i].add(windowLabels[i]);
        	
        	operatingLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.lblOperationMode"));
        	operatingLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
        	operatingLabels[i].setBounds(94,98,180,14);  
        	this.actuatorPanels[i].add(operatingLabels[i]);
        	
        	receiverIdLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.lblReceiverID"));
        	receiverIdLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
        	receiverIdLabels[i].setBounds(94,146,180,14);  
        	this.actuatorPanels[i].add(receiverIdLabels[i]);
        	
        	thanosIdLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.lblThanosID"));
        	thanosIdLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);   
        	thanosIdLabels[i].setBounds(94,176,180,14);  
        	this.actuatorPanels[i].add(thanosIdLabels[i]);
        	
        	this.actuatorSetpointBoxes[i] = new JComboBox<>();
        	// Entries are caption plus 1 to 6, and the stored index runs from 0 to 5.
        	for(int j=0; j<6; j++)
        		this.actuatorSetpointBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.cbSetpoint") + (j+1));
        	this.actuatorSetpointBoxes[i].setBounds(284,11,121,20);
        	((JLabel)this.actuatorSetpointBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        	this.actuatorPanels[i].add(this.actuatorSetpointBoxes[i]);
        	
        	this.actuatorTemperatureBoxes[i] = new JComboBox<>();
        	// Twenty-two entries: index 0 uses one key, indices 1 to 20 are numbered captions, and
        	// index 21 uses the actuator key.
        	this.actuatorTemperatureBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.cbThanos"));
        	for(int j=0; j<20; j++)
        		this.actuatorTemperatureBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.cbSetpoint") + (j+1));
        	this.actuatorTemperatureBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.cbActuator"));
        	this.actuatorTemperatureBoxes[i].setBounds(284,39,121,20);
        	((JLabel)this.actuatorTemperatureBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        	this.actuatorPanels[i].add(this.actuatorTemperatureBoxes[i]);
        	
        	this.actuatorWindowBoxes[i] = new JComboBox<>();
        	this.actuatorWindowBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.cbWindowState.0"));
        	this.actuatorWindowBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.cbWindowState.1"));
        	this.actuatorWindowBoxes[i].setBounds(284,67,121,20);
        	((JLabel)this.actuatorWindowBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        	this.actuatorPanels[i].add(this.actuatorWindowBoxes[i]);
        	
        	this.actuatorModeBoxes[i] = new JComboBox<>();
        	this.actuatorModeBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.cbOperatingMode.0"));
        	this.actuatorModeBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Actuators.Actuators.cbOperatingMode.1"));
        	this.actuatorModeBoxes[i].setBounds(284,95,121,20);
        	((JLabel)this.actuatorModeBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        	this.actuatorPanels[i].add(this.actuatorModeBoxes[i]);
        	
        	this.receiverIdFields[i] = new JTextField();
        	// Drops are handled by ActuatorDropHandler, which fills this field only for profiles
        	// starting with A5-20-.
        	this.receiverIdFields[i].setDragEnabled(true);
        	this.receiverIdFields[i].setTransferHandler(new ActuatorDropHandler());
        	this.receiverIdFields[i].setHorizontalAlignment(SwingConstants.CENTER);
        	this.receiverIdFields[i].setDocument(new LengthLimitedDocument(9));
        	this.receiverIdFields[i].setBounds(284,143,121,20);
        	this.actuatorPanels[i].add(this.receiverIdFields[i]);
        	
        	this.thanosIdFields[i] = new JTextField();
        	this.thanosIdFields[i].setHorizontalAlignment(SwingConstants.CENTER);
        	// Read-only, because reset skips the two registers this field shows.
        	this.thanosIdFields[i].setEditable(false);
        	this.thanosIdFields[i].setBounds(284,173,121,20);
        	this.actuatorPanels[i].add(this.thanosIdFields[i]);
        }

    	JTabbedPane scheduler = new JTabbedPane(JTabbedPane.TOP);
    	more.addTab(this.language.getProperty("TKO_ThanosPane.Scheduler.Panel"),null,scheduler,null);

    	// Fifteen scheduler sub-tabs. Tab i maps to the five registers starting at 760+5·i.
    	this.schedulerPanels = new JPanel[15];
    	this.mondayBoxes = new JCheckBox[15];
    	this.tuesdayBoxes = new JCheckBox[15];
    	this.wednesdayBoxes = new JCheckBox[15];
    	this.thursdayBoxes = new JCheckBox[15];
    	this.fridayBoxes = new JCheckBox[15];
    	this.saturdayBoxes = new JCheckBox[15];
    	this.sundayBoxes = new JCheckBox[15];
    	
    	this.radio12hs = new JRadioButton[15];
    	this.radio24hs = new JRadioButton[15];
    	
    	ButtonGroup groups[] = new ButtonGroup[15];
    	
    	this.actionValueSpinners = new JSpinner[15];
    	
    	this.hourBoxes = new JComboBox[15];
    	this.minuteBoxes = new JComboBox[15];
    	this.actionBoxes = new JComboBox[15];
    	
    	JLabel hourLabels[] = new JLabel[15];
    	JLabel minuteLabels[] = new JLabel[15];
    	JLabel actionLabels[] = new JLabel[15];
        for(int i=0; i<15; i++)
        {
        	this.schedulerPanels[i] = new JPanel();
        	this.schedulerPanels[i].setLayout(null);
        	scheduler.addTab("#" + (i+1),null,this.schedulerPanels[i],null);
        	
        	// The weekday boxes become bits 0 (Monday) to 6 (Sunday) of the entry's first
        	// register.
        	this.mondayBoxes[i] = new JCheckBox(this.language.getProperty("TKO_ThanosPane.Scheduler.chkMonday"));
        	this.mondayBoxes[i].setBounds(270,7,139,23);
        	
            this.tuesdayBoxes[i] = new JCheckBox(this.language.getProperty("TKO_ThanosPane.Scheduler.chkTuesday"));
            this.tuesdayBoxes[i].setBounds(270,33,139,23);
            
            this.wednesdayBoxes[i] = new JCheckBox(this.language.getProperty("TKO_ThanosPane.Scheduler.chkWednesday"));
            this.wednesdayBoxes[i].setBounds(270,59,139,23);
            
            this.thursdayBoxes[i] = new JCheckBox(this.language.getProperty("TKO_ThanosPane.Scheduler.chkThursday"));
            this.thursdayBoxes[i].setBounds(270,85,139,23);
            
            this.fridayBoxes[i] = new JCheckBox(this.language.getProperty("TKO_ThanosPane.Scheduler.chkFriday"));
            this.fridayBoxes[i].setBounds(270,111,139,23);
            
            this.saturdayBoxes[i] = new JCheckBox(this.language.getProperty("TKO_ThanosPane.Scheduler.chkSaturday"));
            this.saturdayBoxes[i].setBounds(270,137,139,23);
            
            this.sundayBoxes[i] = new JCheckBox(this.language.getProperty("TKO_ThanosPane.Scheduler.chkSunday"));
            this.sundayBoxes[i].setBounds(270,163,139,23);
            
        	this.schedulerPanels[i].add(this.mondayBoxes[i]);
        	this.schedulerPanels[i].add(this.tuesdayBoxes[i]);
        	this.schedulerPanels[i].add(this.wednesdayBoxes[i]);
        	this.schedulerPanels[i].add(this.thursdayBoxes[i]);
        	this.schedulerPanels[i].add(this.fridayBoxes[i]);
        	this.schedulerPanels[i].add(this.saturdayBoxes[i]);
        	this.schedulerPanels[i].add(this.sundayBoxes[i]);
        	
            this.radio12hs[i] = new JRadioButton(this.language.getProperty("TKO_ThanosPane.Scheduler.rbtn12h"));
            this.radio12hs[i].setHorizontalAlignment(SwingConstants.LEFT);
            this.radio12hs[i].setBounds(6,264,50,23);
            this.schedulerPanels[i].add(this.radio12hs[i]);
            
            this.radio24hs[i] = new JRadioButton(this.language.getProperty("TKO_ThanosPane.Scheduler.rbtn24h"));
            this.radio24hs[i].setHorizontalAlignment(SwingConstants.LEFT);
            this.radio24hs[i].setBounds(54,264,54,23);
            this.schedulerPanels[i].add(this.radio24hs[i]);
            
            // Each tab has its own ButtonGroup, but the shared "12h"/"24h" commands make
            // fillHourOptions reselect the radios in all tabs together.
            groups[i] = new ButtonGroup();
            groups[i].add(this.radio12hs[i]);
            groups[i].add(this.radio24hs[i]);
            
            // 12-hour is selected before the listener is attached. setSelected does not fire an
            // ActionEvent in any case.
            this.radio12hs[i].setSelected(true);
            this.radio12hs[i].setActionCommand("12h");
            this.radio12hs[i].addActionListener(this);
            
            this.radio24hs[i].setActionCommand("24h");
            this.radio24hs[i].addActionListener(this);
        	
        	// The hour lists stay empty here until fillHourOptions runs at the end of the
        	// constructor.
        	this.hourBoxes[i] = new JComboBox<>();
        	this.hourBoxes[i].setBounds(121,265,139,20);
        	((JLabel)this.hourBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        	this.schedulerPanels[i].add(this.hourBoxes[i]);
        	
        	this.minuteBoxes[i] = new JComboBox<>();
        	// Sixty zero-padded entries, so the index equals the minute: index 7 shows "07".
        	for(int j=0; j<60; j++)
        	{
        		if(j<10)
        			this.minuteBoxes[i].addItem("0" + j);
        		else
        			this.minuteBoxes[i].addItem("" + j);
        	}
        	this.minuteBoxes[i].setBounds(270,265,139,20);
        	((JLabel)this.minuteBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        	this.schedulerPanels[i].add(this.minuteBoxes[i]);
        	
        	this.actionBoxes[i] = new JComboBox<>();
        	// Fifty-eight actions. The index goes to the fourth register of the entry, and the
        	// ranges 1–6 and 27–48 decide whether a value is kept.
        	for(int j=0; j<58; j++)
        		this.actionBoxes[i].addItem(this.language.getProperty("TKO_ThanosPane.Scheduler.cbAction." + j));
        	this.actionBoxes[i].setBounds(6,359,338,20);
        	// The action command is the tab index as text, so the default branch of
        	// actionPerformed can parse it back to find this tab's spinner.
        	this.actionBoxes[i].setActionCommand("" + i);
        	this.actionBoxes[i].addActionListener(this);
        	((JLabel)this.actionBoxes[i].getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        	this.schedulerPanels[i].add(this.actionBoxes[i]);
        	
        	this.actionValueSpinners[i] = new JSpinner();
        	// Disabled until an action that takes a value is chosen or save() enables it.
        	this.actionValueSpinners[i].setEnabled(false);
        	this.actionValueSpinners[i].setBounds(349,359,60,20);
        	this.schedulerPanels[i].add(this.actionValueSpinners[i]);
        	
        	hourLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Scheduler.lblHour"));
        	hourLabels[i].setBounds(121,240,46,14);
        	this.schedulerPanels[i].add(hourLabels[i]);
        	
        	minuteLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Scheduler.lblMinute"));
        	minuteLabels[i].setBounds(270,240,46,14);
        	this.schedulerPanels[i].add(minuteLabels[i]);
        	
        	actionLabels[i] = new JLabel(this.language.getProperty("TKO_ThanosPane.Scheduler.lblAction"));
        	actionLabels[i].setBounds(6,334,46,14);
            this.schedulerPanels[i].add(actionLabels[i]);
        }
        
        // radio12hs[0] was selected in the loop, so this check takes the 12-hour branch and fills
        // the lists to match the radios.
        if(this.radio12hs[0].isSelected())
        {
            this.fillHourOptions(false);
        }
        else
        {
            this.fillHourOptions(true);
        }
    }

    /**
     * Rebuilds all 15 hour lists for 24-hour display (mode true) or 12-hour display (false) and
     * selects the matching radio in every tab. Both modes add 24 entries in hour order, so the
     * stored index keeps its meaning. Index 13 shows "13" in one mode and "01 pm" in the other.
     */
    private void fillHourOptions(boolean mode)
    {
    	for(int i=0; i<15; i++)
    	{
    		// Clearing the list drops the current choice. When items are re-added, the default
    		// combo model selects the first entry, so each box returns to hour 0 after a mode
    		// switch.
    		this.hourBoxes[i].removeAllItems();
    		// setSelected on a radio fires no ActionEvent, so reselecting here does not call back
    		// into actionPerformed.
    		if(mode)
    			this.radio24hs[i].setSelected(true);
    		else
    			this.radio12hs[i].setSelected(true);
    	}

    	if(mode)
		{
	    	for(int i=0; i<15; i++)
	    	{
	    		// Twenty-four-hour labels run "00" to "23", padded to two digits.
	    		for(int b=0;b<24;b++)
	    		{
	    			if(b<10)
	    				this.hourBoxes[i].addItem("0" + b);
	    			else
	    				this.hourBoxes[i].addItem("" + b);
	    		}
	    		this.hourBoxes[i].repaint();
	    	}
		}
		else
		{
	    	for(int i=0; i<15; i++)
	    	{
		    	// "12 am" comes first so that index 0 is midnight, followed by "01 am" to "11 am"
		    	// at indices 1 to 11.
		    	this.hourBoxes[i].addItem("12 am");
		    	for(int b=1; b<12; b++)
		    	{
		    		if(b<10)
		    			this.hourBoxes[i].addItem("0" + b + " am");
		    		else
		    			this.hourBoxes[i].addItem(b + " am");
		    	}
		    	
		    	// "12 pm" lands at index 12 and "01 pm" to "11 pm" at indices 13 to 23, matching
		    	// the 24-hour order.
		    	this.hourBoxes[i].addItem("12 pm");
		    	for(int b=1; b<12; b++)
		    	{
		    		if(b<10)
		    			this.hourBoxes[i].addItem("0" + b  + " pm");
		    		else
		    			this.hourBoxes[i].addItem(b + " pm");
		    	}
		    	
		    	this.hourBoxes[i].repaint();
	    	}
		}
    }
    
    /**
     * Returns the tab set built in the constructor, the same object on each call.
     */
    @Override
    public final JTabbedPane getTabbedPane()
    {
        return this.tabs;
    }
    
    /**
     * With useNull true, the widgets are first written into the device held so far through reset,
     * which does nothing if none is held. Without it, unsaved widget edits are not written to the
     * old device. A non-ThanosSensor argument throws ClassCastException before the field changes.
     * A null argument is stored and then makes save() throw NullPointerException.
     */
    @Override
    public final void setValue2(Object object, boolean useNull)
    {
		if(useNull)
		{
			this.reset();
		}
		
    	// Assigns the static field, so the drop handlers and any other instance see this device
    	// from now on.
    	this.device = (ThanosSensor)object;
		
    	// save() loads the widgets from the new device's register array, so the form shows its
    	// values.
    	this.save();
    }
    
	/**
	 * Routes each event by its action command. "mkeyN" re-ranges the spinner of menu button N,
	 * "buttons" opens the allocation frame, and "12h"/"24h" refill the hour lists. Any other
	 * command is a scheduler tab index.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The mkey branches react to their box's selected index. When save() sets a box, this
		// handler runs before save() sets the spinner value.
		switch(e.getActionCommand())
		{
			case "mkey1":
			{
				switch(this.menuButton1Box.getSelectedIndex())
				{
					// Entries 0, 4, 9, 10 and 13 carry no value, because reset encodes them as
					// fixed constants. The spinner is disabled and zeroed.
					case 0:
					case 4:
					case 9:
					case 10:
					case 13:
					{
						this.menuButton1Spinner.setEnabled(false);
						this.menuButton1Spinner.setValue(0);
						break;
					}
					// Entries 1 to 3 take a value from 1 to 6. A new model starting at 1 replaces
					// the old one, so any earlier value is lost.
					case 1:
					case 2:
					case 3:
					{
						this.menuButton1Spinner.setModel(new SpinnerNumberModel(1,1,6,1));
						this.menuButton1Spinner.setEnabled(true);
						break;
					}
					// Entries 5 to 8, 11 and 12 take a value from 0 to 9, again through a new
					// model that starts at 0.
					default:
					{
						this.menuButton1Spinner.setModel(new SpinnerNumberModel(0,0,9,1));
						this.menuButton1Spinner.setEnabled(true);
						break;
					}
				}
				break;
			}
			// Same index rules as button 1, applied to the button 4 spinner.
			case "mkey4":
			{
				switch(this.menuButton4Box.getSelectedIndex())
				{
					case 0:
					case 4:
					case 9:
					case 10:
					case 13:
					{
						this.menuButton4Spinner.setEnabled(false);
						this.menuButton4Spinner.setValue(0);
						break;
					}
					case 1:
					case 2:
					case 3:
					{
						this.menuButton4Spinner.setModel(new SpinnerNumberModel(1,1,6,1));
						this.menuButton4Spinner.setEnabled(true);
						break;
					}
					default:
					{
						this.menuButton4Spinner.setModel(new SpinnerNumberModel(0,0,9,1));
						this.menuButton4Spinner.setEnabled(true);
						break;
					}
				}
				break;
			}
			// Same rules for button 5.
			case "mkey5":
			{
				switch(this.menuButton5Box.getSelectedIndex())
				{
					case 0:
					case 4:
					case 9:
					case 10:
					case 13:
					{
						this.menuButton5Spinner.setEnabled(false);
						this.menuButton5Spinner.setValue(0);
						break;
					}
					case 1:
					case 2:
					case 3:
					{
						this.menuButton5Spinner.setModel(new SpinnerNumberModel(1,1,6,1));
						this.menuButton5Spinner.setEnabled(true);
						break;
					}
					default:
					{
						this.menuButton5Spinner.setModel(new SpinnerNumberModel(0,0,9,1));
						this.menuButton5Spinner.setEnabled(true);
						break;
					}
				}
				break;
			}
			// Same rules for button 6.
			case "mkey6":
			{
				switch(this.menuButton6Box.getSelectedIndex())
				{
					case 0:
					case 4:
					case 9:
					case 10:
					case 13:
					{
						this.menuButton6Spinner.setEnabled(false);
						this.menuButton6Spinner.setValue(0);
						break;
					}
					case 1:
					case 2:
					case 3:
					{
						this.menuButton6Spinner.setModel(new SpinnerNumberModel(1,1,6,1));
						this.menuButton6Spinner.setEnabled(true);
						break;
					}
					default:
					{
						this.menuButton6Spinner.setModel(new SpinnerNumberModel(0,0,9,1));
						this.menuButton6Spinner.setEnabled(true);
						break;
					}
				}
				break;
			}
			// Same rules for button 7.
			case "mkey7":
			{
				switch(this.menuButton7Box.getSelectedIndex())
				{
					case 0:
					case 4:
					case 9:
					case 10:
					case 13:
					{
						this.menuButton7Spinner.setEnabled(false);
						this.menuButton7Spinner.setValue(0);
						break;
					}
					case 1:
					case 2:
					case 3:
					{
						this.menuButton7Spinner.setModel(new SpinnerNumberModel(1,1,6,1));
						this.menuButton7Spinner.setEnabled(true);
						break;
					}
					default:
					{
						this.menuButton7Spinner.setModel(new SpinnerNumberModel(0,0,9,1));
						this.menuButton7Spinner.setEnabled(true);
						break;
					}
				}
				break;
			}
			case "buttons":
			{
				// A new ThanosFrame is created on every press. Earlier frames are not reused.
				new ThanosFrame().setVisible(true);
				break;
			}
			// Fills the 15 hour lists in 12-hour form. The hour indices keep their meaning.
			case "12h":
			{
				this.fillHourOptions(false);
				break;
			}
			case "24h":
			{
				this.fillHourOptions(true);
				break;
			}
			default:
			{
				// Scheduler action boxes use their index as action command
				try
				{
					// Only the scheduler action boxes send numeric commands. A non-numeric command
					// would throw NumberFormatException, which the catch below prints.
					int id = Integer.parseInt(e.getActionCommand());
					// Actions 1 to 6 take a decimal value bounded by setpoint tab action−1. For
					// example, action 2 reads lowerRangeSpinners[1] and upperRangeSpinners[1].
					if(this.actionBoxes[id].getSelectedIndex() > 0 && this.actionBoxes[id].getSelectedIndex() < 7)
					{
						// The new model starts at 0.0. If 0.0 lies outside the setpoint's range,
						// SpinnerNumberModel throws IllegalArgumentException, which is printed
						// below and leaves the spinner as it was.
						this.actionValueSpinners[id].setModel(new SpinnerNumberModel(0.0,((Double)this.lowerRangeSpinners[this.actionBoxes[id].getSelectedIndex()-1].getValue()).doubleValue(),((Double)this.upperRangeSpinners[this.actionBoxes[id].getSelectedIndex()-1].getValue()).doubleValue(),0.1));
						this.actionValueSpinners[id].setEnabled(true);
					}
					else
					{
						// Actions 27 to 48 take an integer from 0 to 9.
						if(this.actionBoxes[id].getSelectedIndex() > 26 && this.actionBoxes[id].getSelectedIndex() < 49)
						{
							this.actionValueSpinners[id].setModel(new SpinnerNumberModel(0,0,9,1));
							this.actionValueSpinners[id].setEnabled(true);
						}
						else
						{
							// All other actions only disable the spinner. reset writes 0 for them,
							// so the leftover value is not stored.
							this.actionValueSpinners[id].setEnabled(false);
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
    
    /**
     * Despite its name, copies the widget state into the array returned by
     * device.getRegisterArrayAC(), and only when a device is held. Single settings go to fixed
     * indices. Repeated groups use a running register counter whose stride must match the one
     * save() reads with. Registers not named here keep their previous values.
     */
    @Override
    public final void reset()
    {
    	// With no device held, for example after load(), nothing is written.
    	if(this.device != null)
    	{
	    	try
			{
				// commitEdit moves text typed into the spinner's editor into its model, so the
				// getValue calls below see it. A ParseException or any other failure is swallowed,
				// and the spinner keeps its last valid value.
				this.passcodeSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.temperatureOffsetSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.humidityOffsetSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.brightnessActiveSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.brightnessDimmedSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.brightnessStandbySpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.brightnessKeysActiveSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.brightnessKeysDimmedSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.brightnessKeysStandbySpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.submenuCountSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.valueDurationSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.cleaningModeDurationSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.switchingTimeActiveSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.switchingTimeDimmedSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.menuDurationSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.actionDurationSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.submenuDurationSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.lowestFanStageSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.bypassTimeSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.loweringValueSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.menuButton1Spinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.menuButton4Spinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.menuButton5Spinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.menuButton6Spinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.menuButton7Spinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.keyPressVolumeSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			try
			{
				this.clipSpinner.commitEdit();
			}
			catch(Exception e1) {}
			
			// Array spinners are committed one by one, each with its own try, so one bad entry
			// does not block the rest.
			for(int i=0; i<this.directButtonSpinners.length; i++)
			{
				try
				{
					this.directButtonSpinners[i].commitEdit();
				}
				catch(Exception e1) {}
			}
			
			for(int i=0; i<this.upperRangeSpinners.length; i++)
			{
				try
				{
					this.upperRangeSpinners[i].commitEdit();
				}
				catch(Exception e1) {}
			}
			
			for(int i=0; i<this.lowerRangeSpinners.length; i++)
			{
				try
				{
					this.lowerRangeSpinners[i].commitEdit();
				}
				catch(Exception e1) {}
			}
			
			for(int i=0; i<this.stepSizeSpinners.length; i++)
			{
				try
				{
					this.stepSizeSpinners[i].commitEdit();
				}
				catch(Exception e1) {}
			}
			
			for(int i=0; i<this.baseSetpointSpinners.length; i++)
			{
				try
				{
					this.baseSetpointSpinners[i].commitEdit();
				}
				catch(Exception e1) {}
			}
			
			for(int i=0; i<this.actionValueSpinners.length; i++)
			{
				try
				{
					this.actionValueSpinners[i].commitEdit();
				}
				catch(Exception e1) {}
			}
	    	
    		// Register values are written into this array by index.
    		int data[] = this.device.getRegisterArrayAC();
    		
    		// These bytes are reused below to pack the clip, direct-button, message and
    		// description registers.
    		byte loByte = 0;
    		byte hiByte = 0;
    		
    		// Box indices are stored unchanged, so off/on becomes 0/1 and entry 3 of a box becomes
    		// 3.
    		data[110] = this.keyLockBox.getSelectedIndex();
    		data[111] = this.showChannelNumbersBox.getSelectedIndex();
    		data[112] = this.showChannelNumber0Box.getSelectedIndex();
    		data[113] = this.deviceOrientationBox.getSelectedIndex();
    		// The Integer cast matches the integer model built in the constructor and the Integer
    		// values save() sets.
    		data[114] = (Integer)this.keyPressVolumeSpinner.getValue();
    		data[115] = this.calendarDateBox.getSelectedIndex();
    		data[116] = this.showTimeOfDayBox.getSelectedIndex();
    		data[117] = this.timeModeBox.getSelectedIndex();
    		data[118] = this.modeAfterResetBox.getSelectedIndex();
    		data[119] = this.modeSelectionBox.getSelectedIndex();
    		
    		// The offset is scaled to tenths and truncated by the int cast, so −1.5 is stored as
    		// −15.
    		data[120] = (int)((Double)this.temperatureOffsetSpinner.getValue()*10.0);
    		data[121] = this.temperatureAppearanceBox.getSelectedIndex();
    		data[122] = this.temperatureShowOnDisplayBox.getSelectedIndex();
    		data[123] = this.temperatureUnitBox.getSelectedIndex();
    		// Register 124 lies between the temperature and humidity settings and is not written.
    		data[125] = (int)((Double)this.humidityOffsetSpinner.getValue()*10.0);
    		data[126] = this.humidityAppearanceBox.getSelectedIndex();
    		data[127] = this.humidityShowOnDisplayBox.getSelectedIndex();
    		// Registers 128 and 129 are skipped, and the display settings start at 130.
    		data[130] = this.backgroundColorBox.getSelectedIndex();
    		data[131] = (Integer)this.brightnessActiveSpinner.getValue();
    		data[132] = (Integer)this.brightnessDimmedSpinner.getValue();
    		data[133] = (Integer)this.brightnessStandbySpinner.getValue();
    		data[134] = (Integer)this.brightnessKeysActiveSpinner.getValue();
    		data[135] = (Integer)this.brightnessKeysDimmedSpinner.getValue();
    		data[136] = (Integer)this.brightnessKeysStandbySpinner.getValue();
    		
    		// Register 107 is the same value save() uses to choose small (0) or large. For other
    		// values, registers 137 and 144 keep what they held.
    		if(data[107] == 0)
    		{
    			data[137] = (Integer)this.submenuCountSpinner.getValue();
    		}
    		
    		data[138] = (Integer)this.valueDurationSpinner.getValue();
    		data[139] = (Integer)this.cleaningModeDurationSpinner.getValue();
    		data[140] = (Integer)this.switchingTimeActiveSpinner.getValue();
    		data[141] = (Integer)this.switchingTimeDimmedSpinner.getValue();
    		data[142] = (Integer)this.menuDurationSpinner.getValue();
    		data[143] = (Integer)this.actionDurationSpinner.getValue();
    		
    		// Second use of the same register-107 gate, here for the submenu duration.
    		if(data[107] == 0)
    		{
        		data[144] = (Integer)this.submenuDurationSpinner.getValue();
    		}
    		
    		data[145] = this.separator1Box.getSelectedIndex();
    		data[146] = this.separator2Box.getSelectedIndex();
    		data[147] = this.separator3Box.getSelectedIndex();
    		data[148] = this.separator4Box.getSelectedIndex();
    		data[149] = this.separator5Box.getSelectedIndex();
    		data[150] = this.showMainMenuBox.getSelectedIndex();
    		
    		// Cast to Integer because the default JSpinner model holds Integers.
    		data[151] = (Integer)this.passcodeSpinner.getValue();
    		
    		// Box index 0 means no clip and writes 0, ignoring the spinner.
    		if(this.clipBox.getSelectedIndex() == 0)
    		{
    			data[155] = 0;
    		}
    		else
    		{
	    		// Otherwise the spinner value and the box index plus 159 (box 2 gives 161) are
	    		// combined by CodecUtils.toUnsignedShort. save() recovers them from hex digits of
	    		// the result.
	    		loByte = ((Integer)this.clipSpinner.getValue()).byteValue();
	    		hiByte = (byte)(this.clipBox.getSelectedIndex() + 159);
	    		
	    		data[155] = CodecUtils.toUnsignedShort(loByte, hiByte);
    		}
    		
    		// Menu button registers 156 to 160 use one of three encodings chosen by box index, and
    		// save() reverses them. Index −1 (nothing selected) matches no case, leaving the
    		// register unchanged.
    		switch(this.menuButton1Box.getSelectedIndex())
    		{
	    		case 0:
	    		{
	    			data[156] = 0;
	    			break;
	    		}
	    		case 1:
	    		case 2:
	    		case 3:
	    		{
    				// Entries 1 to 3 put the index at bit 12 and up and the value in the low bits.
    				// Entry 2 with value 5 gives 2<<12|5 = 8197.
    				data[156] = this.menuButton1Box.getSelectedIndex()<<12 | (Integer)this.menuButton1Spinner.getValue();
    				break;
	    		}
	    		case 4:
	    		{
	    			// Entry 4 is the constant 7, which save() recognises by its low nibble.
	    			data[156] = 7;
    				break;
	    		}
	    		case 5:
	    		case 6:
	    		case 7:
	    		case 8:
	    		{
	    			// Entries 5 to 8 put the value in the high byte and index+3 (8 to 11) in the
	    			// low byte. Entry 6 with value 3 gives 3<<8|9 = 777.
	    			data[156] = ((Integer)this.menuButton1Spinner.getValue())<<8 | (this.menuButton1Box.getSelectedIndex()+3);
    				break;
	    		}
	    		case 9:
	    		{
	    			// Entries 9, 10 and 13 are the fixed values 12, 192 and 15. save() checks
	    			// these exact values first.
	    			data[156] = 12;
    				break;
	    		}
	    		case 10:
	    		{
	    			data[156] = 192;
    				break;
	    		}
	    		case 11:
	    		{
    				// Entry 11 puts the value in the high byte with low code 14, so value 2 gives
    				// 526.
    				data[156] = ((Integer)this.menuButton1Spinner.getValue())<<8 | 14;
    				break;
	    		}
	    		case 12:
	    		{
    				// Entry 12 uses low code 13. With value 0 the register is exactly 13, which
    				// save() also maps back to entry 12.
    				data[156] = ((Integer)this.menuButton1Spinner.getValue())<<8 | 13;
	    			break;
	    		}
	    		case 13:
	    		{
	    			data[156] = 15;
    				break;
	    		}
    		}
    		// Button 4 writes register 157 with the same encodings.
    		switch(this.menuButton4Box.getSelectedIndex())
    		{
	    		case 0:
	    		{
	    			data[157] = 0;
	    			break;
	    		}
	    		case 1:
	    		case 2:
	    		case 3:
	    		{
    				data[157] = this.menuButton4Box.getSelectedIndex()<<12 | (Integer)this.menuButton4Spinner.getValue();
    				break;
	    		}
	    		case 4:
	    		{
	    			data[157] = 7;
    				break;
	    		}
	    		case 5:
	    		case 6:
	    		case 7:
	    		case 8:
	    		{
	    			data[157] = ((Integer)this.menuButton4Spinner.getValue())<<8 | (this.menuButton4Box.getSelectedIndex()+3);
    				break;
	    		}
	    		case 9:
	    		{
	    			data[157] = 12;
    				break;
	    		}
	    		case 10:
	    		{
	    			data[157] = 192;
    				break;
	    		}
	    		case 11:
	    		{
    				data[157] = ((Integer)this.menuButton4Spinner.getValue())<<8 | 14;
    				break;
	    		}
	    		case 12:
	    		{
    				data[157] = ((Integer)this.menuButton4Spinner.getValue())<<8 | 13;
	    			break;
	    		}
	    		case 13:
	    		{
	    			data[157] = 15;
    				break;
	    		}
    		}
    		// Button 5 writes register 158 with the same encodings.
    		switch(this.menuButton5Box.getSelectedIndex())
    		{
	    		case 0:
	    		{
	    			data[158] = 0;
	    			break;
	    		}
	    		case 1:
	    		case 2:
	    		case 3:
	    		{
    				data[158] = this.menuButton5Box.getSelectedIndex()<<12 | (Integer)this.menuButton5Spinner.getValue();
    				break;
	    		}
	    		case 4:
	    		{
	    			data[158] = 7;
    				break;
	    		}
	    		case 5:
	    		case 6:
	    		case 7:
	    		case 8:
	    		{
	    			data[158] = ((Integer)this.menuButton5Spinner.getValue())<<8 | (this.menuButton5Box.getSelectedIndex()+3);
    				break;
	    		}
	    		case 9:
	    		{
	    			data[158] = 12;
    				break;
	    		}
	    		case 10:
	    		{
	    			data[158] = 192;
    				break;
	    		}
	    		case 11:
	    		{
    				data[158] = ((Integer)this.menuButton5Spinner.getValue())<<8 | 14;
    				break;
	    		}
	    		case 12:
	    		{
    				data[158] = ((Integer)this.menuButton5Spinner.getValue())<<8 | 13;
	    			break;
	    		}
	    		case 13:
	    		{
	    			data[158] = 15;
    				break;
	    		}
    		}
    		// Button 6 writes register 159 with the same encodings.
    		switch(this.menuButton6Box.getSelectedIndex())
    		{
	    		case 0:
	    		{
	    			data[159] = 0;
	    			break;
	    		}
	    		case 1:
	    		case 2:
	    		case 3:
	    		{
    				data[159] = this.menuButton6Box.getSelectedIndex()<<12 | (Integer)this.menuButton6Spinner.getValue();
    				break;
	    		}
	    		case 4:
	    		{
	    			data[159] = 7;
    				break;
	    		}
	    		case 5:
	    		case 6:
	    		case 7:
	    		case 8:
	    		{
	    			data[159] = ((Integer)this.menuButton6Spinner.getValue())<<8 | (this.menuButton6Box.getSelectedIndex()+3);
    				break;
	    		}
	    		case 9:
	    		{
	    			data[159] = 12;
    				break;
	    		}
	    		case 10:
	    		{
	    			data[159] = 192;
    				break;
	    		}
	    		case 11:
	    		{
    				data[159] = ((Integer)this.menuButton6Spinner.getValue())<<8 | 14;
    				break;
	    		}
	    		case 12:
	    		{
    				data[159] = ((Integer)this.menuButton6Spinner.getValue())<<8 | 13;
	    			break;
	    		}
	    		case 13:
	    		{
	    			data[159] = 15;
    				break;
	    		}
    		}
    		// Button 7 writes register 160 with the same encodings.
    		switch(this.menuButton7Box.getSelectedIndex())
    		{
	    		case 0:
	    		{
	    			data[160] = 0;
	    			break;
	    		}
	    		case 1:
	    		case 2:
	    		case 3:
	    		{
    				data[160] = this.menuButton7Box.getSelectedIndex()<<12 | (Integer)this.menuButton7Spinner.getValue();
    				break;
	    		}
	    		case 4:
	    		{
	    			data[160] = 7;
    				break;
	    		}
	    		case 5:
	    		case 6:
	    		case 7:
	    		case 8:
	    		{
	    			data[160] = ((Integer)this.menuButton7Spinner.getValue())<<8 | (this.menuButton7Box.getSelectedIndex()+3);
    				break;
	    		}
	    		case 9:
	    		{
	    			data[160] = 12;
    				break;
	    		}
	    		case 10:
	    		{
	    			data[160] = 192;
    				break;
	    		}
	    		case 11:
	    		{
    				data[160] = ((Integer)this.menuButton7Spinner.getValue())<<8 | 14;
    				break;
	    		}
	    		case 12:
	    		{
    				data[160] = ((Integer)this.menuButton7Spinner.getValue())<<8 | 13;
	    			break;
	    		}
	    		case 13:
	    		{
	    			data[160] = 15;
    				break;
	    		}
    		}
    		// Direct buttons 8 to 31 fill registers 161 to 184, packed like the clip register.
    		for(int i=0; i<24; i++)
    		{
    			loByte = 0;
        		hiByte = 0;
        		
        		// Index 0 means unassigned and stores 0, ignoring the spinner.
        		if(this.directButtonBoxes[i].getSelectedIndex() == 0)
    			{
        			data[161+i] = 0;
    			}
    			else
    			{
    				loByte = ((Integer)this.directButtonSpinners[i].getValue()).byteValue();
    				hiByte = (byte)(this.directButtonBoxes[i].getSelectedIndex() + 159);
    				
    				data[161+i] = CodecUtils.toUnsignedShort(loByte, hiByte);
    			}
    		}
    		
    		// The invert settings are plain indices in registers 185 to 190.
    		data[185] = this.invertLightOnOffBox.getSelectedIndex();
    		data[186] = this.invertLightDimmBox.getSelectedIndex();
    		data[187] = this.invertShutterBox.getSelectedIndex();
    		data[188] = this.invertUniversalOnOffBox.getSelectedIndex();
    		data[189] = this.invertUniversalUpDownBox.getSelectedIndex();
    		data[190] = this.invertSceneBox.getSelectedIndex();
    		
    		// Setpoint blocks start at 200 and take 26 registers each: 4 scaled values, 4 indices,
    		// 3 unit characters, 14 name characters and 1 EEP index. Tab 2 starts at 226, and the
    		// last block ends at 355.
    		int register = 200;
    		
    		for(int i=0; i<6; i++)
    		{
    			// Values are stored times ten and truncated, so an upper range of 21.5 becomes
    			// 215.
    			data[register++] = (int)((Double)this.upperRangeSpinners[i].getValue()*10.0);
    			data[register++] = (int)((Double)this.lowerRangeSpinners[i].getValue()*10.0);
    			data[register++] = (int)((Double)this.stepSizeSpinners[i].getValue()*10.0);
    			data[register++] = (int)((Double)this.baseSetpointSpinners[i].getValue()*10.0);
    			data[register++] = this.appearanceSetpointBoxes[i].getSelectedIndex();
    			data[register++] = this.appearanceIntoMenuBoxes[i].getSelectedIndex();
    			data[register++] = this.showEffectiveValueBoxes[i].getSelectedIndex();
    			data[register++] = this.showOffsetValueBoxes[i].getSelectedIndex();
    			
    			// Unit as three characters: degree sign, 'F' or 'C', space
    			if(this.unitBoxes[i].getSelectedIndex() == 0)
				{
					data[register++] = 176;
					data[register++] = 0x46;
					data[register++] = 0x20;
				}
				else
				{
					data[register++] = 176;
					data[register++] = 67;
					data[register++] = 0x20;
				}
    			
    			// The string grows one character per pass, so name.charAt(j) is always the
    			// character just added.
    			String name = "";
    			
    			// Exactly 14 registers are written per name. Empty text writes 14 zeros. Otherwise
    			// the text is space-padded to 14, a 15th character is dropped, and each register
    			// holds one char code: "AB" gives 65, 66, then twelve 32s.
    			for(int j=0; j<14; j++)
    			{
    				if(this.setpointNameFields[i].getText().length() == 0)
    					data[register++] = 0;
    				else
    				{
	    				if(j<this.setpointNameFields[i].getText().length())
	    					name += this.setpointNameFields[i].getText().charAt(j);
	    				else
	    					name += " ";
	    				data[register++] = name.charAt(j);
    				}
    			}
    			
    			// The EEP index closes the 26-register block, so the counter lands on the next
    			// setpoint's first register.
    			data[register++] = this.eepBoxes[i].getSelectedIndex();
    		}
    		
    		// Occupancy settings fill registers 360 to 364 at fixed indices.
    		data[360] = this.occupancyAfterResetBox.getSelectedIndex();
    		data[361] = this.showOccupancyAfterResetBox.getSelectedIndex();
    		data[362] = (Integer)this.bypassTimeSpinner.getValue();
    		// The lowering value is stored times ten plus 30000, so −2.0 becomes 29980 and 3.0
    		// becomes 30030. save() subtracts 30000 before dividing.
    		data[363] = (int)((Double)this.loweringValueSpinner.getValue()*10.0) + 30000;
    		data[364] = this.setpointShiftBox.getSelectedIndex();
    		
    		// Stages 0 to 3 are stored unchanged. Indices 4 to 6 become 65280 (0xFF00) plus
    		// index−3, so index 5 is stored as 65282.
    		if(this.fanCoilStagesBox.getSelectedIndex() < 4)
    			data[365] = this.fanCoilStagesBox.getSelectedIndex();
    		else
    			data[365] = 65280 + (this.fanCoilStagesBox.getSelectedIndex() - 3);
    		
    		// Here indices 4 to 7 become 65280 plus index−4, so index 4 is stored as 65280 and
    		// index 7 as 65283. save() undoes this with +4.
    		if(this.stageAfterResetBox.getSelectedIndex() < 4)
    			data[366] = this.stageAfterResetBox.getSelectedIndex();
    		else
    			data[366] = 65280 + (this.stageAfterResetBox.getSelectedIndex() - 4);
    		
    		// The displayed-stage, stage-off and lowest-stage settings fill registers 367 to 370.
    		data[367] = this.displayedStageAfterResetBox.getSelectedIndex();
    		data[368] = this.displayedStageAutoModeBox.getSelectedIndex();
    		data[369] = this.fanStageOffBox.getSelectedIndex();
    		data[370] = (Integer)this.lowestFanStageSpinner.getValue();
    		
    		// Messages: two characters per register, seven registers each
    		register = 375;
    		loByte = 0;
    		hiByte = 0;
    		// Eight messages of seven registers each occupy registers 375 to 430.
    		for(int i=0; i<8; i++)
    		{
    			char first = 0;
    			char second = 0;
    			
    			// j goes up twice per pass, once in the loop header and once in the body, so seven
    			// passes cover characters 0 to 13. Characters past the text are spaces, and an
    			// empty text gives zeros throughout.
    			for(int j=0; j<14; j++)
        		{
    				if(this.messageFields[i].getText().length() == 0)
        				first = 0;
        			else
        			{
        				if(j<this.messageFields[i].getText().length())
        					first = this.messageFields[i].getText().charAt(j);
        				else		
        					first = 0x20;
        			}
        			
        			// This extra step moves to the second character of the pair that goes into the
        			// same register.
        			j++;
    				
    				if(this.messageFields[i].getText().length() == 0)
        				second = 0;
        			else
        			{
        				if(j<this.messageFields[i].getText().length())
        					second = this.messageFields[i].getText().charAt(j);
        				else		
        					second = 0x20;
        			}
    				// Casting a char to byte keeps only its low 8 bits, so char codes above 255
    				// lose their high bits.
    				loByte = (byte)first;
    				hiByte = (byte)second;
    				
    				data[register++] = CodecUtils.toUnsignedShort(loByte, hiByte);
        		}
    		}
    		
    		// With left option 0 the right index is stored as is. With option 1, 256 is added, so
    		// right index 12 becomes 268.
    		for(int i=0; i<4; i++)
    		{
    			if(this.inputLeftBoxes[i].getSelectedIndex() == 0)
    				data[435+i] = this.inputRightBoxes[i].getSelectedIndex();
    			else
    				data[435+i] = 256 + this.inputRightBoxes[i].getSelectedIndex();
    		}
    		
    		// External-value blocks take 17 registers each (3 unit characters and 14 name
    		// characters) from 440 to 541. The flag registers 542 and 543 follow.
    		register = 440;
    		
    		for(int i=0; i<6; i++)
    		{
    			String unit = "";
    			
    			// Three unit registers: zeros for empty text, otherwise the text padded with
    			// spaces.
    			for(int j=0; j<3; j++)
        		{
    				if(this.extValueUnitFields[i].getText().length() == 0)
    					data[register++] = 0;
    				else
    				{
	    				if(j<this.extValueUnitFields[i].getText().length())
	    					unit += this.extValueUnitFields[i].getText().charAt(j);
	    				else
	    					unit += " ";
	    				
	    				data[register++] = unit.charAt(j);
    				}
        		}
    			
    			String name = "";
    			
    			for(int j=0; j<14; j++)
        		{
    				if(this.extValueNameFields[i].getText().length() == 0)
    					data[register++] = 0;
    				else
    				{
	    				if(j<this.extValueNameFields[i].getText().length())
	    					name += this.extValueNameFields[i].getText().charAt(j);
	    				else
	    					name += " ";
	    				
	    				data[register++] = name.charAt(j);
    				}
        		}
    		}
    		
    		// Bit i of register 542 holds the show-on-display choice of value i, and bit i of 543
    		// its appearance choice. This loop touches only bits 0 to 5.
    		for(int i=0; i<6; i++)
    		{
    			if(this.extValueDisplayBoxes[i].getSelectedIndex() == 1)
    				data[542] = CodecUtils.setBit(data[542], i);
    			else
    				data[542] = CodecUtils.clearBit(data[542], i);
    			if(this.extValueAppearanceBoxes[i].getSelectedIndex() == 1)
    				data[543] = CodecUtils.setBit(data[543], i);
    			else
    				data[543] = CodecUtils.clearBit(data[543], i);
    		}
    		
    		// Sensor blocks take 7 registers each from 545 (enabled, represent, value, ID high, ID
    		// low, type code, org+func), ending at 684.
    		register = 545;
    		
    		for(int i=0; i<20; i++)
    		{
    			data[register++] = this.sensorEnabledBoxes[i].getSelectedIndex();
    			data[register++] = this.sensorRepresentBoxes[i].getSelectedIndex();
    			data[register++] = this.sensorValueBoxes[i].getSelectedIndex();

    			// The texts are normalised below and written back into the fields, so the form
    			// shows what was stored.
    			String id = this.sensorIdFields[i].getText();
    			String type = this.sensorTypeFields[i].getText();
    			String org = this.sensorOrgFields[i].getText();
    			String func = this.sensorFuncFields[i].getText();
    			
    			// Upper-casing lets typed lowercase hex match "FF", the type cases and the all-F
    			// check.
    			id = id.toUpperCase();
    			type = type.toUpperCase();
    			org = org.toUpperCase();
    			func = func.toUpperCase();
    			
    			int len = id.length();
    			
    			// The ID is left-padded to 8 digits, so "1a2b3" becomes "0001A2B3". An empty field
    			// becomes "00000000" and counts as no sensor.
    			for(int j=len; j<8; j++)
    			{
    				id = "0" + id;
    			}
    			
    			// Single-character parts are padded, so "5" becomes "05".
    			if(type.length() == 1)
    				type = "0" + type;
    			
    			if(org.length() == 1)
    				org = "0" + org;
    			
    			if(func.length() == 1)
    				func = "0" + func;
    			
    			// RORG is stored as a code: F6 -> 05, D5 -> 06, A5 -> 07
    			String code;
    			
    			// An all-F or all-zero ID, or any part equal to FF, marks the slot unused. The
    			// registers get FFFF, FFFF, FF and FFFF, and the fields are cleared.
    			if(id.equals("FFFFFFFF") || id.equals("00000000") || type.equals("FF") || org.equals("FF") || func.equals("FF"))
    			{
    				id = "FFFFFFFF";
    				code = "FF";
    				org = "FF";
    				func = "FF";
    				
    				this.sensorIdFields[i].setText("");
    				
    				this.sensorTypeFields[i].setText("");
	    			this.sensorOrgFields[i].setText("");
	    			this.sensorFuncFields[i].setText("");
    			}
    			else
    			{
    				// The typed type selects the stored code. Type text other than F6, D5 or A5
    				// falls to default and clears the slot.
    				switch(type)
    				{
    					case "F6":
    					{
    						code = "05";
    						
			    			this.sensorIdFields[i].setText(id);
			    			
			    			this.sensorTypeFields[i].setText(type);
			    			this.sensorOrgFields[i].setText(org);
			    			this.sensorFuncFields[i].setText(func);
    						break;
    					}
    					case "D5":
    					{
    						code = "06";
    						
			    			this.sensorTypeFields[i].setText(type);
			    			this.sensorOrgFields[i].setText(org);
			    			this.sensorFuncFields[i].setText(func);
    						break;
    					}
    					case "A5":
    					{
    						code = "07";
			    			
			    			this.sensorIdFields[i].setText(id);
			    			
			    			this.sensorTypeFields[i].setText(type);
			    			this.sensorOrgFields[i].setText(org);
			    			this.sensorFuncFields[i].setText(func);
			    			
    						break;
    					}
    					// An unknown type is stored exactly like an unused slot.
    					default:
    					{
    						id = "FFFFFFFF";
    						code = "FF";
    						org = "FF";
    						func = "FF";
    						
    						this.sensorIdFields[i].setText("");
    						
    						this.sensorTypeFields[i].setText("");
			    			this.sensorOrgFields[i].setText("");
			    			this.sensorFuncFields[i].setText("");
    						break;
    					}
    				}
    			}
    			
    			// The ID is split into two 16-bit registers, so "0001A2B3" gives 1 and 0xA2B3
    			// (41651). Non-hex text makes parseInt throw NumberFormatException, which is not
    			// caught here.
    			data[register++] = Integer.parseInt(id.substring(0, 4), 16);
    			data[register++] = Integer.parseInt(id.substring(4), 16);
    			data[register++] = Integer.parseInt(code, 16);
    			// Org and func are joined into one register, so "20" and "01" give 0x2001 = 8193.
    			data[register++] = Integer.parseInt(org + func, 16);
    		}
    		
    		// The general alarm choices are stored as indices in registers 690 to 692.
    		data[690] = this.alarmBatteryBox.getSelectedIndex();
    		data[691] = this.alarmErrorBox.getSelectedIndex();
    		data[692] = this.alarmCommunicationBox.getSelectedIndex();
    		
    		// Actuator blocks take 8 registers each from 693 (setpoint, temperature, window, mode,
    		// receiver ID high/low, read-only ID high/low), ending at 756.
    		register = 693;
    		
    		for(int i=0; i<8; i++)
    		{
    			data[register++] = this.actuatorSetpointBoxes[i].getSelectedIndex();
    			data[register++] = this.actuatorTemperatureBoxes[i].getSelectedIndex();
    			data[register++] = this.actuatorWindowBoxes[i].getSelectedIndex();
    			data[register++] = this.actuatorModeBoxes[i].getSelectedIndex();
    			
    			String id = this.receiverIdFields[i].getText();
    			// The length is taken before upper-casing. Both give the same count, and the
    			// padding below works as for sensors.
    			int len = id.length();
    			
    			id = id.toUpperCase();
    			
    			for(int j=len; j<8; j++)
    			{
    				id = "0" + id;
    			}
    			
    			// An empty or all-F receiver writes 0xffff twice and clears the field.
    			if(id.equals("FFFFFFFF") || id.equals("00000000"))
    			{
    				this.receiverIdFields[i].setText("");
    				data[register++] = 0xffff;
    				data[register++] = 0xffff;
    			}
    			else
    			{
    				// Otherwise the padded, upper-cased ID goes back into the field and is split
    				// into two registers.
    				this.receiverIdFields[i].setText(id);
    				data[register++] = Integer.parseInt(id.substring(0, 4), 16);
    				data[register++] = Integer.parseInt(id.substring(4), 16);
    			}
    			
    			// The read-only Thanos ID registers are skipped
    			register++;
    			// Two increments skip the read-only ID pair, keeping the 8-register stride.
    			register++;
    		}
    		
    		// Each scheduler entry takes five registers: days, hour, minute, action, action value
    		register = 760;
    		
    		// Scheduler entries take 5 registers each from 760, ending at 834.
    		for(int i=0; i<15; i++)
    		{
    			// Monday to Sunday set bits 0 to 6 of days through CodecUtils.setBit.
    			int days = 0;
    			
    			if(this.mondayBoxes[i].isSelected())
    				days = CodecUtils.setBit(days, 0);
    			if(this.tuesdayBoxes[i].isSelected())
    				days = CodecUtils.setBit(days, 1);
    			if(this.wednesdayBoxes[i].isSelected())
    				days = CodecUtils.setBit(days, 2);
    			if(this.thursdayBoxes[i].isSelected())
    				days = CodecUtils.setBit(days, 3);
    			if(this.fridayBoxes[i].isSelected())
    				days = CodecUtils.setBit(days, 4);
    			if(this.saturdayBoxes[i].isSelected())
    				days = CodecUtils.setBit(days, 5);
    			if(this.sundayBoxes[i].isSelected())
    				days = CodecUtils.setBit(days, 6);
    			
    			// An entry with no day ticked is written as five zeros, so its hour, minute and
    			// action are discarded.
    			if(days == 0)
    			{
    				data[register++] = 0;
    				data[register++] = 0;
    				data[register++] = 0;
    				data[register++] = 0;
    				data[register++] = 0;
    			}
    			else
    			{
    				// Hour and minute indices equal the hour (0 to 23) and the minute, whichever
    				// hour display mode is shown.
    				data[register++] = days;
    				data[register++] = this.hourBoxes[i].getSelectedIndex();
    				data[register++] = this.minuteBoxes[i].getSelectedIndex();
    				
    				data[register++] = this.actionBoxes[i].getSelectedIndex();
    				
    				if(this.actionBoxes[i].getSelectedIndex() == 0)
    				{
    					data[register++] = 0;
    				}
    				else
    				{
	    				// Actions 1 to 6 store their decimal value times ten, so 21.5 becomes 215.
	    				if(this.actionBoxes[i].getSelectedIndex() > 0 && this.actionBoxes[i].getSelectedIndex() < 7)
	    				{
	    					data[register++] = (int)((Double)this.actionValueSpinners[i].getValue()*10.0);
	    				}
	    				else
	    				{
	    					// Actions 7 to 26 carry no value and store 0.
	    					if(this.actionBoxes[i].getSelectedIndex() > 6 && this.actionBoxes[i].getSelectedIndex() < 27)
	    					{
	    						data[register++] = 0;
	    					}
	    					else
	    					{
	    						// Actions 27 to 48 store the integer spinner value, from 0 to 9.
	    						if(this.actionBoxes[i].getSelectedIndex() > 26 && this.actionBoxes[i].getSelectedIndex() < 49)
	    						{
	    							data[register++] = (Integer)this.actionValueSpinners[i].getValue();
	    						}
	    						else
	    						{
	    							// Actions from 49 up store 0.
	    							data[register++] = 0;
	    						}
	    					}
	    				}
    				}
    			}
    		}
    		
    		loByte = 0;
    		hiByte = 0;
    		
    		// The description uses the seven registers 835 to 841, two characters each, packed
    		// like the messages.
    		register = 835;
    		
    		// With no description set on the device, all seven registers are zeroed.
    		if(this.device.getDescription() == null)
    		{
    			for(int i=register; i<842; i++)
    	    	{
    				data[i] = 0;
    	    	}
    		}
    		else
    		{
	    		char first = 0;
	    		char second = 0;
	    		
	    		String description = this.device.getDescription();
	    		
    			// Fourteen characters are handled over seven passes. A 15th character is not
    			// written, and a shorter text is padded with spaces.
    			for(int j=0; j<14; j++)
        		{
	    			if(description.length() == 0)
        				first = 0;
        			else
        			{
        				if(j<description.length())
        					first = description.charAt(j);
        				else		
        					first = 0x20;
        			}
	    			
	    			j++;
	    			
	    			if(description.length() == 0)
        				second = 0;
        			else
        			{
        				if(j<description.length())
        					second = description.charAt(j);
        				else		
        					second = 0x20;
        			}
	    			// Each character is narrowed to its low byte before packing.
	    			loByte = (byte)first;
	    			hiByte = (byte)second;
	    			
	    			data[register++] = CodecUtils.toUnsignedShort(loByte, hiByte);
        		}
    		}
	    }
    }
    
    /**
     * Despite its name, fills the widgets from device.getRegisterArrayDevice(), reversing reset
     * register by register. Setting a box index fires that box's action listener, so boxes whose
     * listener rebuilds a spinner model are set before the spinner value. A register value outside
     * a box's range makes setSelectedIndex throw IllegalArgumentException, which is not caught, so
     * the load stops partway.
     */
    @Override
    public final void save()
    {
    	// With an ID of −1 the widgets are left as they are. A null device throws
    	// NullPointerException here.
    	if(this.device.getEnoceanID() != -1L)
    	{
    		// All values below are read from this array by fixed index.
    		int data[] = this.device.getRegisterArrayDevice();
    		
    		// Boot loader, operating unit and net unit versions are shown through intToHexString.
    		// The touch panel and parameter versions follow as decimal.
    		this.bootLoaderField.setText(CodecUtils.intToHexString(data[102]));
    		this.operatingUnitField.setText(CodecUtils.intToHexString(data[103]));
    		this.netUnitField.setText(CodecUtils.intToHexString(data[104]));
    		this.touchPanelField.setText("" + data[105]);
    		this.parameterField.setText("" + data[106]);
    		
    		// Zero selects small and any other value selects large. The same test gates the
    		// submenu spinners below.
    		if(data[107] == 0)
    			this.smallDeviceRadio.setSelected(true);
    		else
    			this.largeDeviceRadio.setSelected(true);
    		
    		if(data[108] == 0)
    			this.humiditySensorCheckBox.setSelected(false);
    		else
    			this.humiditySensorCheckBox.setSelected(true);
    		
    		// Box indices come straight from the registers, so a value of 1 selects the second
    		// entry.
    		this.keyLockBox.setSelectedIndex(data[110]);
    		this.showChannelNumbersBox.setSelectedIndex(data[111]);
    		this.showChannelNumber0Box.setSelectedIndex(data[112]);
    		this.deviceOrientationBox.setSelectedIndex(data[113]);
    		// The autoboxed Integer keeps the integer model type that reset casts back with
    		// (Integer).
    		this.keyPressVolumeSpinner.setValue(data[114]);
    		this.calendarDateBox.setSelectedIndex(data[115]);
    		this.showTimeOfDayBox.setSelectedIndex(data[116]);
    		this.timeModeBox.setSelectedIndex(data[117]);
    		this.modeAfterResetBox.setSelectedIndex(data[118]);
    		this.modeSelectionBox.setSelectedIndex(data[119]);
    		
    		// Dividing by 10.0 undoes reset's scaling, so 15 becomes 1.5, and passes a Double to
    		// match the Double model.
    		this.temperatureOffsetSpinner.setValue(data[120]/10.0);
    		this.temperatureAppearanceBox.setSelectedIndex(data[121]);
    		this.temperatureShowOnDisplayBox.setSelectedIndex(data[122]);
    		this.temperatureUnitBox.setSelectedIndex(data[123]);
    		this.humidityOffsetSpinner.setValue(data[125]/10.0);
    		this.humidityAppearanceBox.setSelectedIndex(data[126]);
    		this.humidityShowOnDisplayBox.setSelectedIndex(data[127]);
    		this.backgroundColorBox.setSelectedIndex(data[130]);
    		this.brightnessActiveSpinner.setValue(data[131]);
    		this.brightnessDimmedSpinner.setValue(data[132]);
    		this.brightnessStandbySpinner.setValue(data[133]);
    		this.brightnessKeysActiveSpinner.setValue(data[134]);
    		this.brightnessKeysDimmedSpinner.setValue(data[135]);
    		this.brightnessKeysStandbySpinner.setValue(data[136]);
    		
    		// Register 107 equal to 0 enables and loads the submenu count. Otherwise the spinner
    		// is disabled and shows 0, matching reset's skip.
    		if(data[107] == 0)
    		{
    			this.submenuCountSpinner.setEnabled(true);
    			this.submenuCountSpinner.setValue(data[137]);
    		}
    		else
    		{
    			this.submenuCountSpinner.setEnabled(false);
    			this.submenuCountSpinner.setValue(0);
    		}
    		
    		this.valueDurationSpinner.setValue(data[138]);
    		this.cleaningModeDurationSpinner.setValue(data[139]);
    		this.switchingTimeActiveSpinner.setValue(data[140]);
    		this.switchingTimeDimmedSpinner.setValue(data[141]);
    		this.menuDurationSpinner.setValue(data[142]);
    		this.actionDurationSpinner.setValue(data[143]);
    		
    		// The same gate applies to the submenu duration in register 144.
    		if(data[107] == 0)
    		{
    			this.submenuDurationSpinner.setEnabled(true);
    			this.submenuDurationSpinner.setValue(data[144]);
    		}
    		else
    		{
    			this.submenuDurationSpinner.setEnabled(false);
    			this.submenuDurationSpinner.setValue(0);
    		}
    		
    		this.separator1Box.setSelectedIndex(data[145]);
    		this.separator2Box.setSelectedIndex(data[146]);
    		this.separator3Box.setSelectedIndex(data[147]);
    		this.separator4Box.setSelectedIndex(data[148]);
    		this.separator5Box.setSelectedIndex(data[149]);
    		this.showMainMenuBox.setSelectedIndex(data[150]);
    		
    		// Integer value for the default integer model.
    		this.passcodeSpinner.setValue(data[151]);
    		
    		// Values above 159 are decoded from the hex string. The digit at position 5 gives the
    		// spinner value and the last two digits minus 159 give the box. A register whose hex
    		// reads 000003A1 gives spinner 3 and box 0xA1−159 = 2.
    		if(data[155] > 159)
    		{
    			String clip = CodecUtils.intToHexString(data[155]);
    			// That single digit is parsed in base 10, not 16.
    			this.clipSpinner.setValue(Integer.parseInt(clip.substring(5, 6)));
    			this.clipBox.setSelectedIndex(Integer.parseInt(clip.substring(6), 16) - 159);
    		}
    		else
    		{
    			// Values up to 159 select "no clip" and leave the spinner as it was.
    			this.clipBox.setSelectedIndex(0);
    		}
    		
    		// The spinners are zeroed first, so entries without a value show 0. The box set below
    		// fires mkeyN and may rebuild the spinner model, so the value is set after the box.
    		this.menuButton1Spinner.setValue(0);
    		this.menuButton4Spinner.setValue(0);
    		this.menuButton5Spinner.setValue(0);
    		this.menuButton6Spinner.setValue(0);
    		this.menuButton7Spinner.setValue(0);
    		
    		// Menu button registers: box index in the upper nibble with the value in the lowest,
    		// or the value in the high byte with a function code in the lowest nibble
    		if(data[156] == 0)
    			this.menuButton1Box.setSelectedIndex(0);
    		else if(data[156] == 12)
    			this.menuButton1Box.setSelectedIndex(9);
    		else if(data[156] == 13)
    			this.menuButton1Box.setSelectedIndex(12);
    		else if(data[156] == 15)
    			this.menuButton1Box.setSelectedIndex(13);
    		else if(data[156] == 192)
    			this.menuButton1Box.setSelectedIndex(10);
    		else
    		{
    			// When the register is none of the exact constants, it is split into index (bits
    			// 12 and up), value (bits 8–11) and code (low nibble). 8197 gives index 2 and code
    			// 5, so entry 2 with spinner 5. 777 gives value 3 and code 9, so entry 6 with
    			// spinner 3.
    			int index = data[156] / 256 / 16;
    			int value = data[156] / 256 % 16;
    			int code = data[156] % 256 % 16;
    			
    			// A code below 7 means the entries 1 to 3 layout, where the low nibble holds the
    			// spinner value.
    			if(code < 7)
    			{
    				this.menuButton1Box.setSelectedIndex(index);
    				this.menuButton1Spinner.setValue(code);
    			}
    			else if(code == 7)
    				this.menuButton1Box.setSelectedIndex(4);
    			else if(code == 8 || code == 9 || code == 10 || code == 11 || code == 14)
    			{
    				// Codes 8 to 11 and 14 map back to entries 5 to 8 and 11 by subtracting 3. 526
    				// gives code 14, so entry 11 with value 2.
    				this.menuButton1Box.setSelectedIndex(code - 3);
    				this.menuButton1Spinner.setValue(value);
    			}
    			else if(code == 12)
    				this.menuButton1Box.setSelectedIndex(9);
    			else if(code == 13)
    			{
    				this.menuButton1Box.setSelectedIndex(12);
    				this.menuButton1Spinner.setValue(value);
    			}
    		}
    		
    		// Register 157 is decoded into button 4 by the same rules.
    		if(data[157] == 0)
    			this.menuButton4Box.setSelectedIndex(0);
    		else if(data[157] == 12)
    			this.menuButton4Box.setSelectedIndex(9);
    		else if(data[157] == 13)
    			this.menuButton4Box.setSelectedIndex(12);
    		else if(data[157] == 15)
    			this.menuButton4Box.setSelectedIndex(13);
    		else if(data[157] == 192)
    			this.menuButton4Box.setSelectedIndex(10);
    		else
    		{
    			int index = data[157] / 256 / 16;
    			int value = data[157] / 256 % 16;
    			int code = data[157] % 256 % 16;
    			
    			if(code < 7)
    			{
    				this.menuButton4Box.setSelectedIndex(index);
    				this.menuButton4Spinner.setValue(code);
    			}
    			else if(code == 7)
    				this.menuButton4Box.setSelectedIndex(4);
    			else if(code == 8 || code == 9 || code == 10 || code == 11 || code == 14)
    			{
    				this.menuButton4Box.setSelectedIndex(code - 3);
    				this.menuButton4Spinner.setValue(value);
    			}
    			else if(code == 12)
    				this.menuButton4Box.setSelectedIndex(9);
    			else if(code == 13)
    			{
    				this.menuButton4Box.setSelectedIndex(12);
    				this.menuButton4Spinner.setValue(value);
    			}
    		}
    		
    		// Register 158 is decoded into button 5 by the same rules.
    		if(data[158] == 0)
    			this.menuButton5Box.setSelectedIndex(0);
    		else if(data[158] == 12)
    			this.menuButton5Box.setSelectedIndex(9);
    		else if(data[158] == 13)
    			this.menuButton5Box.setSelectedIndex(12);
    		else if(data[158] == 15)
    			this.menuButton5Box.setSelectedIndex(13);
    		else if(data[158] == 192)
    			this.menuButton5Box.setSelectedIndex(10);
    		else
    		{
    			int index = data[158] / 256 / 16;
    			int value = data[158] / 256 % 16;
    			int code = data[158] % 256 % 16;
    			
    			if(code < 7)
    			{
    				this.menuButton5Box.setSelectedIndex(index);
    				this.menuButton5Spinner.setValue(code);
    			}
    			else if(code == 7)
    				this.menuButton5Box.setSelectedIndex(4);
    			else if(code == 8 || code == 9 || code == 10 || code == 11 || code == 14)
    			{
    				this.menuButton5Box.setSelectedIndex(code - 3);
    				this.menuButton5Spinner.setValue(value);
    			}
    			else if(code == 12)
    				this.menuButton5Box.setSelectedIndex(9);
    			else if(code == 13)
    			{
    				this.menuButton5Box.setSelectedIndex(12);
    				this.menuButton5Spinner.setValue(value);
    			}
    		}
    		
    		// Register 159 is decoded into button 6 by the same rules.
    		if(data[159] == 0)
    			this.menuButton6Box.setSelectedIndex(0);
    		else if(data[159] == 12)
    			this.menuButton6Box.setSelectedIndex(9);
    		else if(data[159] == 13)
    			this.menuButton6Box.setSelectedIndex(12);
    		else if(data[159] == 15)
    			this.menuButton6Box.setSelectedIndex(13);
    		else if(data[159] == 192)
    			this.menuButton6Box.setSelectedIndex(10);
    		else
    		{
    			int index = data[159] / 256 / 16;
    			int value = data[159] / 256 % 16;
    			int code = data[159] % 256 % 16;
    			
    			if(code < 7)
    			{
    				this.menuButton6Box.setSelectedIndex(index);
    				this.menuButton6Spinner.setValue(code);
    			}
    			else if(code == 7)
    				this.menuButton6Box.setSelectedIndex(4);
    			else if(code == 8 || code == 9 || code == 10 || code == 11 || code == 14)
    			{
    				this.menuButton6Box.setSelectedIndex(code - 3);
    				this.menuButton6Spinner.setValue(value);
    			}
    			else if(code == 12)
    				this.menuButton6Box.setSelectedIndex(9);
    			else if(code == 13)
    			{
    				this.menuButton6Box.setSelectedIndex(12);
    				this.menuButton6Spinner.setValue(value);
    			}
    		}
    		
    		// Register 160 is decoded into button 7 by the same rules.
    		if(data[160] == 0)
    			this.menuButton7Box.setSelectedIndex(0);
    		else if(data[160] == 12)
    			this.menuButton7Box.setSelectedIndex(9);
    		else if(data[160] == 13)
    			this.menuButton7Box.setSelectedIndex(12);
    		else if(data[160] == 15)
    			this.menuButton7Box.setSelectedIndex(13);
    		else if(data[160] == 192)
    			this.menuButton7Box.setSelectedIndex(10);
    		else
    		{
    			int index = data[160] / 256 / 16;
    			int value = data[160] / 256 % 16;
    			int code = data[160] % 256 % 16;
    			
    			if(code < 7)
    			{
    				this.menuButton7Box.setSelectedIndex(index);
    				this.menuButton7Spinner.setValue(code);
    			}
    			else if(code == 7)
    				this.menuButton7Box.setSelectedIndex(4);
    			else if(code == 8 || code == 9 || code == 10 || code == 11 || code == 14)
    			{
    				this.menuButton7Box.setSelectedIndex(code - 3);
    				this.menuButton7Spinner.setValue(value);
    			}
    			else if(code == 12)
    				this.menuButton7Box.setSelectedIndex(9);
    			else if(code == 13)
    			{
    				this.menuButton7Box.setSelectedIndex(12);
    				this.menuButton7Spinner.setValue(value);
    			}
    		}
    		
    		// Registers 161 to 184 fill direct-button rows 0 to 23.
    		for(int i=161; i<185; i++)
    		{
    			// Values from 160 to 2477 are decoded with the same hex digit positions as the
    			// clip. Anything else resets the row to unassigned with 0.
    			if(data[i] > 159 && data[i] < 2478)
    			{
    				String button = CodecUtils.intToHexString(data[i]);
    				this.directButtonSpinners[i-161].setValue(Integer.parseInt(button.substring(5, 6)));
    				this.directButtonBoxes[i-161].setSelectedIndex(Integer.parseInt(button.substring(6), 16) - 159);
    			}
    			else
    			{
    				this.directButtonSpinners[i-161].setValue(0);
    				this.directButtonBoxes[i-161].setSelectedIndex(0);
    			}
    		}
    		
    		this.invertLightOnOffBox.setSelectedIndex(data[185]);
    		this.invertLightDimmBox.setSelectedIndex(data[186]);
    		this.invertShutterBox.setSelectedIndex(data[187]);
    		this.invertUniversalOnOffBox.setSelectedIndex(data[188]);
    		this.invertUniversalUpDownBox.setSelectedIndex(data[189]);
    		this.invertSceneBox.setSelectedIndex(data[190]);
    		
    		// Reads the six 26-register setpoint blocks from 200, in the order reset writes them.
    		int register = 200;
    		
    		for(int i=0; i<6; i++)
    		{
    			// Division by 10.0 restores the decimal value, so 215 becomes 21.5.
    			this.upperRangeSpinners[i].setValue(data[register++]/10.0);
    			this.lowerRangeSpinners[i].setValue(data[register++]/10.0);
    			this.stepSizeSpinners[i].setValue(data[register++]/10.0);
    			this.baseSetpointSpinners[i].setValue(data[register++]/10.0);
    			this.appearanceSetpointBoxes[i].setSelectedIndex(data[register++]);
    			this.appearanceIntoMenuBoxes[i].setSelectedIndex(data[register++]);
    			this.showEffectiveValueBoxes[i].setSelectedIndex(data[register++]);
    			this.showOffsetValueBoxes[i].setSelectedIndex(data[register++]);
    			
    			// Three unit characters are read but only the presence of "F" is tested. 176, 70,
    			// 32 selects index 0, and anything else selects index 1.
    			String unit = Character.toString((char)data[register++]) + Character.toString((char)data[register++]) + Character.toString((char)data[register++]);
    			
    			if(unit.contains("F"))
    				this.unitBoxes[i].setSelectedIndex(0);
    			else
    				this.unitBoxes[i].setSelectedIndex(1);
    			
    			// The name is rebuilt from 14 one-character registers.
    			String name = "";
    			
    			for(int j=0; j<14; j++)
    			{
    				// The round trip through hex and back gives the register value. Codes 32 to
    				// 254 are kept, so zero padding disappears while padding spaces stay in the
    				// text.
    				int value = Integer.parseInt(CodecUtils.intToHexString(data[register++]), 16);
    				if(value > 31 && value < 255)
    					name += Character.toString((char)value);
    			}
    			
    			// The field's 15-character document limit also applies to text set here.
    			this.setpointNameFields[i].setText(name);
    			this.eepBoxes[i].setSelectedIndex(data[register++]);
    		}
    		
    		// Occupancy boxes and the bypass spinner take registers 360 to 362 directly.
    		this.occupancyAfterResetBox.setSelectedIndex(data[360]);
    		this.showOccupancyAfterResetBox.setSelectedIndex(data[361]);
    		this.bypassTimeSpinner.setValue(data[362]);
    		// Subtracting 30000 and dividing by 10.0 undoes reset, so 29980 becomes −2.0.
    		this.loweringValueSpinner.setValue((data[363] - 30000)/10.0);
    		this.setpointShiftBox.setSelectedIndex(data[364]);
    		
    		// Values of 65280 and up map back with +3, so 65282 gives index 5.
    		if(data[365] < 65280)
    			this.fanCoilStagesBox.setSelectedIndex(data[365]);
    		else
    			this.fanCoilStagesBox.setSelectedIndex(data[365] - 65280 + 3);
    		
    		// This stage uses +4, so 65280 gives index 4 and 65283 gives index 7.
    		if(data[366] < 65280)
    			this.stageAfterResetBox.setSelectedIndex(data[366]);
    		else
    			this.stageAfterResetBox.setSelectedIndex(data[366] - 65280 + 4);
    		
    		// Registers 367 to 370 map directly onto their widgets.
    		this.displayedStageAfterResetBox.setSelectedIndex(data[367]);
    		this.displayedStageAutoModeBox.setSelectedIndex(data[368]);
    		this.fanStageOffBox.setSelectedIndex(data[369]);
    		this.lowestFanStageSpinner.setValue(data[370]);
    		
    		// Reads the eight seven-register message blocks from 375.
    		register = 375;
    		
    		for(int i=0; i<8; i++)
    		{
    			String message = "";
    			
    			// Seven registers give up to 14 characters per message.
    			for(int j=0; j<7; j++)
    			{
    				// Each register yields two characters, from hex positions 4–5 and 6–7. A
    				// register whose hex ends in 4869 gives 72 and then 105. Codes below 32 or
    				// from 255 up are skipped.
    				String hex = CodecUtils.intToHexString(data[register]);
    				int first = Integer.parseInt(hex.substring(4, 6), 16);
    				int second = Integer.parseInt(hex.substring(6), 16);
    				
    				if(first > 31 && first < 255)
    					message += Character.toString((char)first);
    				if(second > 31 && second < 255)
    					message += Character.toString((char)second);
    				
    				register++;
    				// The field is updated on each pass, and after the seventh it holds the full
    				// message.
    				this.messageFields[i].setText(message);
    			}
    		}
    		
    		// Values below 256 mean left option 0 with the value as right index. Otherwise it is
    		// option 1 with value−256, so 268 gives right index 12.
    		for(int i=0; i<4; i++)
    		{
    			if(data[435+i] < 256)
    			{
    				this.inputLeftBoxes[i].setSelectedIndex(0);
    				this.inputRightBoxes[i].setSelectedIndex(data[435+i]);
    			}
    			else
    			{
    				this.inputLeftBoxes[i].setSelectedIndex(1);
    				this.inputRightBoxes[i].setSelectedIndex(data[435+i] - 256);
    			}
    		}
    		
    		// Reads the six external-value blocks, 17 registers each from 440.
    		register = 440;
    		
    		for(int i=0; i<6; i++)
    		{
    			String unit = "";
    			String name = "";
    			
    			// Three unit registers, then 14 name registers, keeping only codes from 32 to 254.
    			for(int j=0; j<3; j++)
    			{
    				int value = Integer.parseInt(CodecUtils.intToHexString(data[register++]), 16);
    				if(value > 31 && value < 255)
    					unit += Character.toString((char)value);
    			}
    			
    			for(int j=0; j<14; j++)
    			{
    				int value = Integer.parseInt(CodecUtils.intToHexString(data[register++]), 16);
    				if(value > 31 && value < 255)
    					name += Character.toString((char)value);
    			}
    			
    			this.extValueUnitFields[i].setText(unit);
    			this.extValueNameFields[i].setText(name);
    		}
    		
    		// Bit i of 542 and 543 chooses entry 1 or 0 of value i's display and appearance boxes.
    		for(int i=0; i<6; i++)
    		{
    			if(CodecUtils.isBitSet(data[542], i))
    				this.extValueDisplayBoxes[i].setSelectedIndex(1);
    			else
    				this.extValueDisplayBoxes[i].setSelectedIndex(0);
    			if(CodecUtils.isBitSet(data[543], i))
    				this.extValueAppearanceBoxes[i].setSelectedIndex(1);
    			else
    				this.extValueAppearanceBoxes[i].setSelectedIndex(0);
    		}
    		
    		// Reads the twenty sensor blocks, 7 registers each from 545.
    		register = 545;
    		
    		for(int i=0; i<20; i++)
    		{
    			this.sensorEnabledBoxes[i].setSelectedIndex(data[register++]);
    			this.sensorRepresentBoxes[i].setSelectedIndex(data[register++]);
    			this.sensorValueBoxes[i].setSelectedIndex(data[register++]);
    			
    			// The ID is rebuilt from the last four hex digits of the two ID registers, so 1
    			// and 0xA2B3 give "0001A2B3".
    			String id = "" + CodecUtils.intToHexString(data[register++]).substring(4) + CodecUtils.intToHexString(data[register++]).substring(4);
    			
    			// An all-F or all-zero ID clears the fields. The else branch still advances past
    			// the two remaining registers to keep the stride of 7.
    			if(!id.equals("FFFFFFFF") && !id.equals("00000000"))
    			{
    				this.sensorIdFields[i].setText(id);
    				
    				// The code comes from the last two hex digits: 05 shows F6, 06 shows D5, 07
    				// shows A5. Other codes leave the type field unchanged.
    				String code = CodecUtils.intToHexString(data[register++]).substring(6);
    				
    				switch(code)
    				{
    					case "05":
    					{
    						this.sensorTypeFields[i].setText("F6");
    						break;
    					}
    					case "06":
    					{
    						this.sensorTypeFields[i].setText("D5");
    						break;
    					}
    					case "07":
    					{
    						this.sensorTypeFields[i].setText("A5");
    						break;
    					}
    				}
    				
    				// Org comes from hex positions 4–5 and func from 6–7 of the same register, so
    				// 8193 gives "20" and "01". Only the second read advances the counter.
    				this.sensorOrgFields[i].setText(CodecUtils.intToHexString(data[register]).substring(4, 6));
    				this.sensorFuncFields[i].setText(CodecUtils.intToHexString(data[register++]).substring(6));
    			}
    			else
    			{
    				this.sensorIdFields[i].setText("");
    				this.sensorTypeFields[i].setText("");
    				this.sensorOrgFields[i].setText("");
    				this.sensorFuncFields[i].setText("");
    				// Two increments skip the code and org+func registers of the unused slot.
    				register++;
    				register++;
    			}
    		}
    		
    		// Alarm boxes from registers 690 to 692.
    		this.alarmBatteryBox.setSelectedIndex(data[690]);
    		this.alarmErrorBox.setSelectedIndex(data[691]);
    		this.alarmCommunicationBox.setSelectedIndex(data[692]);
    		
    		// Reads the eight actuator blocks, 8 registers each from 693.
    		register = 693;
    		
    		for(int i=0; i<8; i++)
    		{
    			this.actuatorSetpointBoxes[i].setSelectedIndex(data[register++]);
    			this.actuatorTemperatureBoxes[i].setSelectedIndex(data[register++]);
    			this.actuatorWindowBoxes[i].setSelectedIndex(data[register++]);
    			this.actuatorModeBoxes[i].setSelectedIndex(data[register++]);
    			
    			// The receiver ID is rebuilt from two registers like the sensor IDs, and all-F or
    			// all-zero shows as empty.
    			String id = "" + CodecUtils.intToHexString(data[register++]).substring(4) + CodecUtils.intToHexString(data[register++]).substring(4);
    			
    			if(!id.equals("FFFFFFFF") && !id.equals("00000000"))
    				this.receiverIdFields[i].setText(id);
    			else
    				this.receiverIdFields[i].setText("");
    			
    			// The read-only ID from the block's last two registers is shown only when set.
    			// Otherwise the field keeps its current text.
    			String thanosId = "" + CodecUtils.intToHexString(data[register++]).substring(4) + CodecUtils.intToHexString(data[register++]).substring(4);
    			
    			if(!thanosId.equals("FFFFFFFF") && !thanosId.equals("00000000"))
    				this.thanosIdFields[i].setText(thanosId);
    		}
    		
    		// Reads the fifteen scheduler entries, 5 registers each from 760.
    		register = 760;
    		
    		for(int i=0; i<15; i++)
    		{
    			// The day bitmask is read first and decides whether the remaining four registers
    			// are used.
    			int days = data[register++];
    			
    			// 0xFFFF or 0 means an empty entry. The tab is cleared and the other four
    			// registers are skipped.
    			if(days != 0xffff && days != 0)
    			{
    				this.mondayBoxes[i].setSelected(CodecUtils.isBitSet(days, 0));
    				this.tuesdayBoxes[i].setSelected(CodecUtils.isBitSet(days, 1));
    				this.wednesdayBoxes[i].setSelected(CodecUtils.isBitSet(days, 2));
    				this.thursdayBoxes[i].setSelected(CodecUtils.isBitSet(days, 3));
    				this.fridayBoxes[i].setSelected(CodecUtils.isBitSet(days, 4));
    				this.saturdayBoxes[i].setSelected(CodecUtils.isBitSet(days, 5));
    				this.sundayBoxes[i].setSelected(CodecUtils.isBitSet(days, 6));
    				
    				// Hour indices 0 to 23 fit the 24-entry list in either display mode.
    				this.hourBoxes[i].setSelectedIndex(data[register++]);
    				this.minuteBoxes[i].setSelectedIndex(data[register++]);
    				
    				int action = data[register++];
    				// This fires the box's listener, which may build a model from the setpoint
    				// ranges. The lines below then replace that model.
    				this.actionBoxes[i].setSelectedIndex(action);
    				
    				int value = data[register++];
    				
    				if(action > 0 && action < 7)
    				{
    					// Decimal actions get a fixed 0.0 to 100.0 model, then value/10.0, so 215
    					// shows 21.5.
    					this.actionValueSpinners[i].setModel(new SpinnerNumberModel(0.0,0.0,100.0,0.1));
    					this.actionValueSpinners[i].setEnabled(true);
    					this.actionValueSpinners[i].setValue(value/10.0);
    				}
    				else if(action > 26 && action < 49)
    				{
    					// Integer actions get a 0 to 9 model and the raw register value.
    					this.actionValueSpinners[i].setModel(new SpinnerNumberModel(0,0,9,1));
    					this.actionValueSpinners[i].setEnabled(true);
    					this.actionValueSpinners[i].setValue(value);
    				}
    				else
    				{
    					// Actions without a value disable the spinner and show 0.
    					this.actionValueSpinners[i].setEnabled(false);
    					this.actionValueSpinners[i].setValue(0);
    				}
    			}
    			else
    			{
    				// For an empty entry, all days are unticked, the hour, minute and action go
    				// back to their first entry, and the spinner is disabled.
    				this.mondayBoxes[i].setSelected(false);
    				this.tuesdayBoxes[i].setSelected(false);
    				this.wednesdayBoxes[i].setSelected(false);
    				this.thursdayBoxes[i].setSelected(false);
    				this.fridayBoxes[i].setSelected(false);
    				this.saturdayBoxes[i].setSelected(false);
    				this.sundayBoxes[i].setSelected(false);
    				
    				this.hourBoxes[i].setSelectedIndex(0);
    				this.minuteBoxes[i].setSelectedIndex(0);
    				this.actionBoxes[i].setSelectedIndex(0);
    				this.actionValueSpinners[i].setEnabled(false);
    				this.actionValueSpinners[i].setValue(0);
    				
    				// Four increments skip hour, minute, action and value, keeping the stride of
    				// 5.
    				register++;
    				register++;
    				register++;
    				register++;
    			}
    		}
    		
    		// The description is decoded only when the array is longer than 836. It spans
    		// registers 835 to 841.
    		if(data.length > 836)
    		{
    			register = 835;
    			String description = "";
    			
    			// Seven registers give up to 14 characters, unpacked like the messages.
    			for(int j=0; j<7; j++)
    			{
    				String hex = CodecUtils.intToHexString(data[register]);
    				int first = Integer.parseInt(hex.substring(4, 6), 16);
    				int second = Integer.parseInt(hex.substring(6), 16);
    				
    				if(first > 31 && first < 255)
    					description += Character.toString((char)first);
    				if(second > 31 && second < 255)
    					description += Character.toString((char)second);
    				
    				register++;
    			}
    			
    			// A decoded text that starts with seven spaces is not copied to the device, so its
    			// previous description stays.
    			if(!description.startsWith("       "))
    				this.device.setDescription(description);
    		}
    	}
    }
    
    /**
     * This DocumentListener callback and the two below do nothing, so document changes trigger no
     * work here.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {}

    @Override
    public void insertUpdate(DocumentEvent e) {}

    @Override
    public void removeUpdate(DocumentEvent e) {}

    /**
     * Passes the flag to the held device. The widgets' own enabled state is not changed, and
     * nothing happens without a device.
     */
    @Override
    public final void setEditable2(boolean editable)
    {
    	if(this.device != null)
    	{
    		this.device.setConfigEnabled(editable);
    	}
    }
    
    /**
     * Drops the device, so later reset() calls write nothing until setValue2 supplies a new one.
     */
    @Override
    public final void load()
    {
		this.device = null;
		
		// Reloads the shared language Properties. Captions built in the constructor keep their old
		// text.
		language = AirConfig.getLanguage();
    }

    /**
     * No resources are held, so closing does nothing.
     */
    @Override
    public final void close() {}

    /**
     * Installed on each sensor ID field. It drags the selected text out as a string, accepts only
     * JVM-local object drops, and fills the ID, type, org and func fields of the visible sensor
     * tab from the first EnoceanSensor dropped.
     */
    final class SensorDropHandler extends TransferHandler
	{
		/**
		 * The enclosing pane, used to reach its sensor panels, fields and flavor.
		 */
		private ThanosPane owner;
		
		SensorDropHandler()
		{
			super();
			
			this.owner = ThanosPane.this;
		}
		
		@Override
		public final int getSourceActions(JComponent comp)
		{
			// Drags from the field may copy or move the text.
			return COPY_OR_MOVE;
		}
		
		@Override
		public final Transferable createTransferable(JComponent comp)
		{
			// The dragged payload is the field's current selection as a plain string.
			return new StringSelection(((JTextComponent)comp).getSelectedText());
		}
		
		@Override
		public final void exportDone(JComponent comp, Transferable transferdata, int opt)
		{
			// After a move, the dragged text is removed from the source field.
			if (opt==MOVE)
			{
				((JTextComponent)comp).replaceSelection("");
			}
		}

		@Override
		public final boolean canImport(TransferHandler.TransferSupport support)
		{
			// Only the object flavor is accepted, so dropped plain text is refused.
			return support.isDataFlavorSupported(this.owner.objectFlavor);
		}

		@Override
		public final boolean importData(TransferHandler.TransferSupport support)
		{
			try
			{
				// getTransferData below may throw, and the catch turns any failure into a false
				// result.
				Transferable tran = support.getTransferable();

				if (tran.isDataFlavorSupported(this.owner.objectFlavor))
				{
					Object transferObj = tran.getTransferData(this.owner.objectFlavor);
					
					// The payload must be an Object array. Any other type returns false.
					if(transferObj instanceof Object[])
					{
						Object transferObject[] = (Object[])transferObj;
						
						// The first EnoceanSensor element decides the result. Later elements are
						// ignored.
						for(int i=0; i<transferObject.length; i++)
						{
							if (transferObject[i] instanceof EnoceanSensor)
							{
								EnoceanSensor sc = (EnoceanSensor)transferObject[i];
								
								// −1 stays only if no panel is visible. Then the array access
								// below throws and the catch returns false.
								int index = -1;
								
								// The visible tab is the drop target
								for(int b=0; b<20; b++)
								{
									// JTabbedPane keeps only its selected tab's component visible,
									// so this finds the current sensor tab.
									if(this.owner.sensorPanels[b].isVisible())
										index = b;
								}
								
								// The profile text is sliced at fixed positions below, so it is
								// expected in the form "XX-XX-XX".
								String profile = sc.getProfile();
								
								// The support check goes through the static device field. With no
								// device set it throws NullPointerException, which the catch turns
								// into false.
								if(ThanosPane.device.isSupportedProfile(profile))
								{
									this.owner.sensorIdFields[index].setText(sc.getIdString(false));
									
									// Profile "A5-02-05" fills the type field with "A5", org with
									// "02" and func with "05". The ID comes from
									// getIdString(false).
									this.owner.sensorTypeFields[index].setText(profile.substring(0, 2));
									this.owner.sensorOrgFields[index].setText(profile.substring(3, 5));
									this.owner.sensorFuncFields[index].setText(profile.substring(6));
									return true;
								}
								else
								{
									// An unsupported profile rejects the drop without changing any
									// field.
									return false;
								}
							}
						}
						return false;
					}
					return false;
				}
				return false;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return false;
			}
		}
	}
    
    /**
     * Installed on each receiver ID field. It works like SensorDropHandler but fills only the
     * receiver ID of the visible actuator tab, and only for dropped sensors whose profile starts
     * with "A5-20-".
     */
    final class ActuatorDropHandler extends TransferHandler
	{
    	private ThanosPane owner;
		
		ActuatorDropHandler()
		{
			super();
			
			this.owner = ThanosPane.this;
		}
		
		@Override
		public final int getSourceActions(JComponent comp)
		{
			// Receiver IDs can be dragged out by copying or moving.
			return COPY_OR_MOVE;
		}
		
		@Override
		public final Transferable createTransferable(JComponent comp)
		{
			return new StringSelection(((JTextComponent)comp).getSelectedText());
		}
		
		@Override
		public final void exportDone(JComponent comp, Transferable transferdata, int opt)
		{
			if (opt==MOVE)
			{
				((JTextComponent)comp).replaceSelection("");
			}
		}

		@Override
		public final boolean canImport(TransferHandler.TransferSupport support)
		{
			// As for sensors, only JVM-local object drops are accepted.
			return support.isDataFlavorSupported(this.owner.objectFlavor);
		}

		@Override
		public final boolean importData(TransferHandler.TransferSupport support)
		{
			try
			{
				Transferable tran = support.getTransferable();

				if (tran.isDataFlavorSupported(this.owner.objectFlavor))
				{
					Object transferObj = tran.getTransferData(this.owner.objectFlavor);
					
					if(transferObj instanceof Object[])
					{
						Object transferObject[] = (Object[])transferObj;
						
						for(int i=0; i<transferObject.length; i++)
						{
							if (transferObject[i] instanceof EnoceanSensor)
							{
								EnoceanSensor sc = (EnoceanSensor)transferObject[i];
								
								// Stays −1 if no actuator tab is visible. The array access then
								// throws and the catch returns false.
								int index = -1;
								
								// The visible tab is the drop target
								for(int b=0; b<this.owner.actuatorPanels.length; b++)
								{
									// The loop runs over all eight actuator panels, and the
									// selected tab's panel is the visible one.
									if(this.owner.actuatorPanels[b].isVisible())
										index = b;
								}
								
								String profile = sc.getProfile();
								
								// Only profiles starting with "A5-20-" are accepted. Others return
								// false with the field unchanged.
								if(profile.startsWith("A5-20-"))
								{
									// Only the receiver ID is filled. reset later pads and splits
									// it into two registers.
									this.owner.receiverIdFields[index].setText(sc.getIdString(false));
									return true;
								}
								else
								{
									return false;
								}
							}
						}
						return false;
					}
					return false;
				}
				return false;
			}
			catch(Exception ex)
			{
				// Any failure during import is printed and reported as a rejected drop.
				ex.printStackTrace();
				return false;
			}
		}
	}
    
    /**
     * Returns true on every call, without comparing the widgets to the registers.
     */
    @Override
    public final boolean isModified()
    {
    	return true;
    }
}
