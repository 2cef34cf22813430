/*
 * Presents every setting of one TkoJoyDevice as a tall Swing form with absolute positions, and
 * moves values between that form and the device's numbered parameters. The constructor only builds
 * and labels the controls, filling each combo from keys in the shared language Properties.
 * loadDevice must run first. It keeps the device in the controller field, maps stored codes to
 * list indices, clamps temperatures, builds every spinner model and sets enabled and visible
 * states. buildDevice reverses the mapping, writes each control back into the same device and
 * returns it, or returns null before any load. Picking the other temperature unit converts the
 * temperature spinners and swaps the °C and °F labels.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.ComboBoxRenderer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public final class AirConfigPanel extends JPanel {
	private static final long serialVersionUID = -4988495735148059251L;
    /**
     * Read once, when the class is initialised, and shared by every instance. Each label text and
     * combo item is looked up here by key while the constructor runs, so labels keep the text they
     * received at construction. Only the twelve period mode combos read this object again, because
     * loadDevice empties and refills them on every load.
     */
    private static Properties language = AirConfig.getLanguage();
    private JLabel keysLabel1;
    private JLabel keysLabel2;
    /**
     * Selects the code stored in parameter 115. Its eleven items do not match device codes one to
     * one, so loadDevice and buildDevice translate through a switch. Indices 0 to 4 equal the
     * code, index 5 stands for 255 and for every code the read side does not list, and indices 6
     * to 10 stand for codes 22, 23, 24, 25 and 31.
     */
    private JComboBox<String> keysCombo1;
    /**
     * keysCombo2 to keysCombo5 share one 31-item list and one translation, applied to parameters
     * 116, 118, 121 and 123 in that order. Code 0 is index 0. The code blocks 17..30, 40..45,
     * 50..55 and 60..63 follow each other as indices 1..14, 15..20, 21..26 and 27..30, so the list
     * has no gaps where the codes do.
     */
    private JComboBox<String> keysCombo2;
    private JComboBox<String> keysCombo3;
    private JComboBox<String> keysCombo4;
    private JLabel keysLabel4;
    private JLabel keysLabel3;
    private JComboBox<String> keysCombo5;
    private JLabel keysLabel5;
    /**
     * Holds eight label and combo rows. They map parameters 10 to 15, 114 and 156 directly to list
     * indices, with no code translation, so the order of the language keys alone fixes what each
     * stored number means.
     */
    private JPanel mainscreenPanel;
    private JPanel commonSettingsPanel;
    private JPanel timeDatePanel;
    private JLabel mainscreenLabel1;
    private JComboBox<String> mainscreenCombo1;
    private JComboBox<String> mainscreenCombo2;
    private JComboBox<String> mainscreenCombo3;
    private JComboBox<String> mainscreenCombo4;
    private JComboBox<String> mainscreenCombo5;
    private JComboBox<String> mainscreenCombo6;
    private JComboBox<String> mainscreenCombo7;
    private JComboBox<String> mainscreenCombo8;
    private JLabel mainscreenLabel2;
    private JLabel mainscreenLabel3;
    private JLabel mainscreenLabel4;
    private JLabel mainscreenLabel5;
    private JLabel mainscreenLabel6;
    private JLabel mainscreenLabel7;
    private JLabel mainscreenLabel8;
    /**
     * Parameter 124, stored as the index of one of two items.
     */
    private JComboBox<String> commonCombo1;
    /**
     * Parameter 3 is stored as the index of the selected item, not as a rate. The item order given
     * by keys cb_3.0 and cb_3.1 therefore decides what the stored values 0 and 1 mean.
     */
    private JComboBox<String> baudRate;
    /**
     * Parameter 16 as a whole number from 0 to 100, once loadDevice has built its model, with a
     * "%" label beside it. addressLow holds parameter 17 the same way, one row lower.
     */
    private JSpinner addressHigh;
    private JSpinner addressLow;
    private JLabel commonLabel1;
    private JLabel commonLabel2;
    private JLabel commonLabel3;
    private JLabel commonLabel4;
    /**
     * Three items for the stored codes 0, 64 and 255 of parameter 7. Both directions translate
     * through a switch, so the item order must stay in step with those three codes.
     */
    private JComboBox<String> timeDateCombo1;
    /**
     * Three items for parameter 8, whose codes are 0, 1 and 255. Index 2 therefore reads and
     * writes 255, not 2.
     */
    private JComboBox<String> buttonMode;
    /**
     * Parameter 97, stored as the plain index of two items.
     */
    private JComboBox<String> timeDateCombo3;
    private JLabel timeDateLabel1;
    private JLabel timeDateLabel2;
    private JLabel timeDateLabel3;
    /**
     * Channel fields follow one parameter layout. Channel n keeps a weekday mask at 34 + 21(n -
     * 1). Its period p takes five parameters starting at 35 + 21(n - 1) + 5(p - 1), in the order
     * hours, minutes, temperature, mode, second. For channel 2, period 3 the start is 35 + 21 + 10
     * = 66, so minutes is 67, temperature 68, mode 69 and second 70.
     */
    private JSpinner channel1Period1HoursSpinner;
    private JSpinner channel1Period1MinutesSpinner;
    /**
     * The temperature spinners follow the device's unit. They run from 0.0 to 50.0 in steps of 0.1
     * while isFahrenheit is false and from 32.0 to 122.0 while it is true, and both unit methods
     * rebuild them around converted values.
     */
    private JSpinner channel1Period1TemperatureSpinner;
    /**
     * The mode combos hold five items and take their index straight from the mode parameter.
     * loadDevice empties and refills them before it selects, so they are the only combos whose
     * items are added twice.
     */
    private JComboBox<String> channel1Period1ModeCombo;
    /**
     * The second combos hold two items, and a stored 0 or 1 is the index.
     */
    private JComboBox<String> channel1Period1SecondCombo;
    private JSpinner channel1Period2HoursSpinner;
    private JSpinner channel1Period2MinutesSpinner;
    private JSpinner channel1Period2TemperatureSpinner;
    private JComboBox<String> channel1Period2ModeCombo;
    private JComboBox<String> channel1Period2SecondCombo;
    private JSpinner channel1Period3HoursSpinner;
    private JSpinner channel1Period3MinutesSpinner;
    private JSpinner channel1Period3TemperatureSpinner;
    private JComboBox<String> channel1Period3ModeCombo;
    private JComboBox<String> channel1Period3SecondCombo;
    private JSpinner channel1Period4HoursSpinner;
    private JSpinner channel1Period4MinutesSpinner;
    private JSpinner channel1Period4TemperatureSpinner;
    private JComboBox<String> channel1Period4ModeCombo;
    private JComboBox<String> channel1Period4SecondCombo;
    private JSpinner channel2Period1HoursSpinner;
    private JSpinner channel2Period1MinutesSpinner;
    private JSpinner channel2Period1TemperatureSpinner;
    private JComboBox<String> channel2Period1ModeCombo;
    private JComboBox<String> channel2Period1SecondCombo;
    private JSpinner channel2Period2HoursSpinner;
    private JSpinner channel2Period2MinutesSpinner;
    private JSpinner channel2Period2TemperatureSpinner;
    private JComboBox<String> channel2Period2ModeCombo;
    private JComboBox<String> channel2Period2SecondCombo;
    private JSpinner channel2Period3HoursSpinner;
    private JSpinner channel2Period3MinutesSpinner;
    private JSpinner channel2Period3TemperatureSpinner;
    private JComboBox<String> channel2Period3ModeCombo;
    private JComboBox<String> channel2Period3SecondCombo;
    private JSpinner channel2Period4HoursSpinner;
    private JSpinner channel2Period4MinutesSpinner;
    private JSpinner channel2Period4TemperatureSpinner;
    private JComboBox<String> channel2Period4ModeCombo;
    private JComboBox<String> channel2Period4SecondCombo;
    private JSpinner channel3Period1HoursSpinner;
    private JSpinner channel3Period1MinutesSpinner;
    private JSpinner channel3Period1TemperatureSpinner;
    private JComboBox<String> channel3Period1ModeCombo;
    private JComboBox<String> channel3Period1SecondCombo;
    private JSpinner channel3Period2HoursSpinner;
    private JSpinner channel3Period2MinutesSpinner;
    private JSpinner channel3Period2TemperatureSpinner;
    private JComboBox<String> channel3Period2ModeCombo;
    private JComboBox<String> channel3Period2SecondCombo;
    private JSpinner channel3Period3HoursSpinner;
    private JSpinner channel3Period3MinutesSpinner;
    private JSpinner channel3Period3TemperatureSpinner;
    private JComboBox<String> channel3Period3ModeCombo;
    private JComboBox<String> channel3Period3SecondCombo;
    private JSpinner channel3Period4HoursSpinner;
    private JSpinner channel3Period4MinutesSpinner;
    private JSpinner channel3Period4TemperatureSpinner;
    private JComboBox<String> channel3Period4ModeCombo;
    private JComboBox<String> channel3Period4SecondCombo;
    /**
     * Each channel's seven boxes mirror positions 0 (the box from the Mo key) to 6 (the box from
     * the Su key) of its weekday mask. The mask is read with CodecUtils.isBitSet and rebuilt with
     * CodecUtils.setBit, from parameter 34, 55 or 76 for channels 1, 2 and 3.
     */
    private JCheckBox channel1MondayBox;
    private JCheckBox channel1TuesdayBox;
    private JCheckBox channel1WednesdayBox;
    private JCheckBox channel1ThursdayBox;
    private JCheckBox channel1FridayBox;
    private JCheckBox channel1SaturdayBox;
    private JCheckBox channel1SundayBox;
    private JCheckBox channel2MondayBox;
    private JCheckBox channel2TuesdayBox;
    private JCheckBox channel2WednesdayBox;
    private JCheckBox channel2ThursdayBox;
    private JCheckBox channel2FridayBox;
    private JCheckBox channel2SaturdayBox;
    private JCheckBox channel2SundayBox;
    private JCheckBox channel3MondayBox;
    private JCheckBox channel3TuesdayBox;
    private JCheckBox channel3WednesdayBox;
    private JCheckBox channel3ThursdayBox;
    private JCheckBox channel3FridayBox;
    private JCheckBox channel3SaturdayBox;
    private JCheckBox channel3SundayBox;
    /**
     * Of all the period labels, only the Mode labels change state after construction.
     * disableAllControls greys them, and loadDevice enables them again together with their combos.
     * The hours, minutes, temperature and second labels stay as built.
     */
    private JLabel channel1Period1HoursLabel;
    private JLabel channel1Period1MinutesLabel;
    private JLabel channel1Period1TemperatureLabel;
    private JLabel channel1Period1ModeLabel;
    private JLabel channel1Period1SecondLabel;
    private JLabel channel1Period2HoursLabel;
    private JLabel channel1Period2MinutesLabel;
    private JLabel channel1Period2TemperatureLabel;
    private JLabel channel1Period2ModeLabel;
    private JLabel channel1Period2SecondLabel;
    private JLabel channel1Period3HoursLabel;
    private JLabel channel1Period3MinutesLabel;
    private JLabel channel1Period3TemperatureLabel;
    private JLabel channel1Period3ModeLabel;
    private JLabel channel1Period3SecondLabel;
    private JLabel channel1Period4HoursLabel;
    private JLabel channel1Period4MinutesLabel;
    private JLabel channel1Period4TemperatureLabel;
    private JLabel channel1Period4ModeLabel;
    private JLabel channel1Period4SecondLabel;
    private JLabel channel2Period1HoursLabel;
    private JLabel channel2Period1MinutesLabel;
    private JLabel channel2Period1TemperatureLabel;
    private JLabel channel2Period1ModeLabel;
    private JLabel channel2Period1SecondLabel;
    private JLabel channel2Period2HoursLabel;
    private JLabel channel2Period2MinutesLabel;
    private JLabel channel2Period2TemperatureLabel;
    private JLabel channel2Period2ModeLabel;
    private JLabel channel2Period2SecondLabel;
    private JLabel channel2Period3HoursLabel;
    private JLabel channel2Period3MinutesLabel;
    private JLabel channel2Period3TemperatureLabel;
    private JLabel channel2Period3ModeLabel;
    private JLabel channel2Period3SecondLabel;
    private JLabel channel2Period4HoursLabel;
    private JLabel channel2Period4MinutesLabel;
    private JLabel channel2Period4TemperatureLabel;
    private JLabel channel2Period4ModeLabel;
    private JLabel channel2Period4SecondLabel;
    private JLabel channel3Period1HoursLabel;
    private JLabel channel3Period1MinutesLabel;
    private JLabel channel3Period1TemperatureLabel;
    private JLabel channel3Period1ModeLabel;
    private JLabel channel3Period1SecondLabel;
    private JLabel channel3Period2HoursLabel;
    private JLabel channel3Period2MinutesLabel;
    private JLabel channel3Period2TemperatureLabel;
	private JLabel channel3Period2ModeLabel;
	private JLabel channel3Period2SecondLabel;
	private JLabel channel3Period3HoursLabel;
	private JLabel channel3Period3MinutesLabel;
	private JLabel channel3Period3TemperatureLabel;
	private JLabel channel3Period3ModeLabel;
	private JLabel channel3Period3SecondLabel;
	private JLabel channel3Period4HoursLabel;
	private JLabel channel3Period4MinutesLabel;
	private JLabel channel3Period4TemperatureLabel;
	private JLabel channel3Period4ModeLabel;
	private JLabel channel3Period4SecondLabel;
	/**
	 * Holds the eight setpoint spinners for parameters 20 to 27, the mode combo for parameter 135,
	 * and the two whole-number limits read through getMinSpCooling and getMaxSpHeating.
	 */
	private JPanel setpointPanel;
	/**
	 * Seventeen rows, one per control, for parameters 28, 29, 33, 102 to 109, 125 to 128, 146 and
	 * 147. The titled border is set after the panel is added, which makes no difference with
	 * absolute positions.
	 */
	private JPanel controllerPanel;
	private JLabel temperatureLabel1;
	private JLabel temperatureLabel2;
	private JLabel temperatureUnitLabel;
	/**
	 * Parameter 4, with a fixed range of -15.0 to 15.0 in either unit. The unit methods do not
	 * convert it, so a unit switch changes only the unit label beside it. calibrationOffsetB does
	 * the same for parameter 5.
	 */
	private JSpinner calibrationOffsetA;
	private JSpinner calibrationOffsetB;
	/**
	 * Index 0 goes with isFahrenheit false and index 1 with true, as its listener's tests show.
	 * buildDevice stores the index plus 1 in parameter 6, and loadDevice subtracts 1 again.
	 */
	private JComboBox<String> temperatureUnit;
	/**
	 * Parameter 20. It is one of the spinners converted and re-bounded when the unit changes.
	 */
	private JSpinner setpointSpinner1;
	/**
	 * Each of these 32 labels shares its bounds with the matching Fahrenheit label further down,
	 * and the code keeps one of each pair visible. All four places that change them (both branches
	 * in loadDevice, enableRangeLimits and resetRangeDefaults) switch the whole group at once, so
	 * adding a pair means adding it at all four.
	 */
	private JLabel channel1Period1CelsiusLabel;
	private JLabel channel1Period2CelsiusLabel;
	private JLabel channel1Period3CelsiusLabel;
	private JLabel channel1Period4CelsiusLabel;
	private JLabel channel2Period1CelsiusLabel;
	private JLabel channel2Period2CelsiusLabel;
	private JLabel channel2Period3CelsiusLabel;
	private JLabel channel2Period4CelsiusLabel;
	private JLabel channel3Period1CelsiusLabel;
	private JLabel channel3Period2CelsiusLabel;
	private JLabel channel3Period3CelsiusLabel;
	private JLabel channel3Period4CelsiusLabel;
	private JLabel calibrationOffsetACelsiusLabel;
	private JLabel calibrationOffsetBCelsiusLabel;
	private JLabel setpointCelsiusLabel1;
	private JLabel setpointCelsiusLabel2;
	private JLabel setpointCelsiusLabel3;
	private JLabel setpointCelsiusLabel4;
	private JLabel setpointCelsiusLabel5;
	private JLabel setpointCelsiusLabel6;
	private JLabel setpointCelsiusLabel7;
	private JLabel setpointCelsiusLabel8;
	private JLabel minCoolSetpointCelsiusLabel;
	private JLabel maxHeatSetpointCelsiusLabel;
	private JLabel controllerCelsiusLabel1;
	private JLabel controllerCelsiusLabel2;
	private JLabel controllerCelsiusLabel3;
	private JLabel fanCelsiusLabel1;
	private JLabel fanCelsiusLabel2;
	private JLabel fanCelsiusLabel3;
	private JLabel auxCelsiusLabel1;
	private JLabel auxCelsiusLabel2;
	/**
	 * The Fahrenheit labels start hidden, because the constructor calls setVisible(false) right
	 * after adding each one. A form shown before loadDevice therefore shows °C next to every
	 * temperature.
	 */
	private JLabel channel1Period1FahrenheitLabel;
	private JLabel channel1Period2FahrenheitLabel;
	private JLabel channel1Period3FahrenheitLabel;
	private JLabel channel1Period4FahrenheitLabel;
	private JLabel channel2Period1FahrenheitLabel;
	private JLabel channel2Period2FahrenheitLabel;
	private JLabel channel2Period3FahrenheitLabel;
	private JLabel channel2Period4FahrenheitLabel;
	private JLabel channel3Period1FahrenheitLabel;
	private JLabel channel3Period2FahrenheitLabel;
	private JLabel channel3Period3FahrenheitLabel;
	private JLabel channel3Period4FahrenheitLabel;
	private JLabel calibrationOffsetAFahrenheitLabel;
	private JLabel calibrationOffsetBFahrenheitLabel;
	private JLabel setpointFahrenheitLabel1;
	private JLabel setpointFahrenheitLabel2;
	private JLabel setpointFahrenheitLabel3;
	private JLabel setpointFahrenheitLabel4;
	private JLabel setpointFahrenheitLabel5;
	private JLabel setpointFahrenheitLabel6;
	private JLabel setpointFahrenheitLabel7;
	private JLabel setpointFahrenheitLabel8;
	private JLabel minCoolSetpointFahrenheitLabel;
	private JLabel maxHeatSetpointFahrenheitLabel;
	private JLabel controllerFahrenheitLabel1;
	private JLabel controllerFahrenheitLabel2;
	private JLabel controllerFahrenheitLabel3;
	private JLabel fanFahrenheitLabel1;
	private JLabel fanFahrenheitLabel2;
	private JLabel fanFahrenheitLabel3;
	private JLabel auxFahrenheitLabel1;
	private JLabel auxFahrenheitLabel2;
	/**
	 * setpointSpinner2 to setpointSpinner8 hold parameters 21 to 27 in order. Spinners 2 to 6 keep
	 * fixed ranges in both units: 0..10 for 2 and 3, and 0..15 for 4 to 6. Only 7 and 8 are
	 * converted when the unit changes.
	 */
	private JSpinner setpointSpinner2;
	private JSpinner setpointSpinner3;
	private JSpinner setpointSpinner4;
	private JSpinner setpointSpinner5;
	private JSpinner setpointSpinner6;
	private JSpinner setpointSpinner7;
	private JSpinner setpointSpinner8;
	/**
	 * Parameter 135, stored as the plain index of three items.
	 */
	private JComboBox<String> setpointModeCombo;
	private JLabel setpointLabel1;
	private JLabel setpointLabel2;
	private JLabel setpointLabel3;
	private JLabel setpointLabel4;
	private JLabel setpointLabel5;
	private JLabel setpointLabel6;
	private JLabel setpointLabel7;
	private JLabel setpointLabel8;
	private JLabel setpointModeLabel;
	/**
	 * Parameter 28, with a range of 0.0 to 15.0 in both units. The unit methods do not convert it.
	 */
	private JSpinner controllerSpinner1;
	/**
	 * Six items for parameter 29. Indices 0 to 3 equal the code, index 4 stands for 17 and index 5
	 * for 18.
	 */
	private JComboBox<String> controllerCombo1;
	/**
	 * Uses the same two cb_33 items as controllerCombo2, but stores parameter 106 instead of 33.
	 */
	private JComboBox<String> controllerCombo3;
	private JComboBox<String> controllerCombo2;
	/**
	 * Parameter 107, shown next to a minutes label. loadDevice builds a whole-number model for it.
	 */
	private JSpinner controllerSpinner2;
	/**
	 * controllerCombo4 and controllerCombo5 share the two cb_108 items and store parameters 108
	 * and 109.
	 */
	private JComboBox<String> controllerCombo4;
	private JComboBox<String> controllerCombo5;
	/**
	 * controllerSpinner3 to controllerSpinner10 hold parameters 102 to 105 and then 125 to 128, in
	 * that order. Spinners 3 and 7 are decimals from 0.0 to 10.0. The others are whole numbers,
	 * bounded 0..1000 for 4 and 8 and 0..100 for 5, 6, 9 and 10.
	 */
	private JSpinner controllerSpinner3;
	private JSpinner controllerSpinner4;
	private JSpinner controllerSpinner5;
	private JSpinner controllerSpinner6;
	private JSpinner controllerSpinner7;
	private JSpinner controllerSpinner8;
	private JSpinner controllerSpinner9;
	private JSpinner controllerSpinner10;
	/**
	 * controllerSpinner11 and controllerSpinner12 hold parameters 146 and 147. Both are greyed by
	 * disableAllControls and enabled again by loadDevice.
	 */
	private JSpinner controllerSpinner11;
	private JSpinner controllerSpinner12;
	private JLabel controllerLabel16;
	private JLabel controllerLabel17;
	private JLabel controllerLabel1;
	private JLabel controllerLabel2;
	private JLabel controllerLabel3;
	private JLabel controllerLabel4;
	private JLabel controllerLabel5;
	private JLabel controllerLabel6;
	private JLabel controllerLabel7;
	private JLabel controllerLabel8;
	private JLabel controllerLabel9;
	private JLabel controllerLabel10;
	private JLabel controllerLabel11;
	private JLabel controllerLabel12;
	private JLabel controllerLabel13;
	private JLabel controllerLabel14;
	private JLabel controllerLabel15;
	/**
	 * outputsCombo1 to outputsCombo4 store parameters 99, 100, 132 and 133 as plain indices. Only
	 * the first two are greyed by disableAllControls.
	 */
	private JComboBox<String> outputsCombo1;
	private JComboBox<String> outputsCombo2;
	private JComboBox<String> outputsCombo3;
	private JComboBox<String> outputsCombo4;
	private JLabel outputsLabel1;
	private JLabel outputsLabel2;
	private JLabel outputsLabel3;
	private JLabel outputsLabel4;
	/**
	 * Parameter 9 minus 1 gives its index. loadDevice then lets the sensor configuration choose
	 * the item and always leaves the combo disabled, so for configurations 0 to 10 the value
	 * written back follows getSensorCount rather than a user choice.
	 */
	private JComboBox<String> fanCombo1;
	/**
	 * Parameter 1030, from 0.0 to 15.0 in both units, with °C/°F labels that switch with the unit.
	 */
	private JSpinner fanSpinner1;
	/**
	 * fanSpinner2 and fanSpinner3 hold parameters 31 and 32, each from 0.0 to 15.0. Whether they
	 * can be edited depends on the sensor configuration.
	 */
	private JSpinner fanSpinner2;
	private JSpinner fanSpinner3;
	/**
	 * Parameter 98, stored as the index of three items.
	 */
	private JComboBox<String> fanCombo2;
	/**
	 * Parameter 113, shown in tenths. loadDevice divides by 10.0 and buildDevice multiplies by 10,
	 * so a stored 125 appears as 12.5 and is written back as 125. The 0.0..30.0 model therefore
	 * covers stored values 0 to 300.
	 */
	private JSpinner fanSpinner4;
	/**
	 * Parameter 129, a whole number from 0 to 40, with a "%" label.
	 */
	private JSpinner fanSpinner5;
	/**
	 * Parameter 134, stored as the index of four items.
	 */
	private JComboBox<String> fanCombo3;
	/**
	 * Parameter 157, a whole number from 0 to 600, with a seconds label.
	 */
	private JSpinner fanSpinner6;
	private JLabel fanLabel1;
	private JLabel fanLabel2;
	private JLabel fanLabel3;
	private JLabel fanLabel4;
	private JLabel fanLabel5;
	private JLabel fanLabel6;
	private JLabel fanLabel7;
	private JLabel fanLabel8;
	private JLabel fanLabel9;
	private JLabel fanSecondsLabel1;
	private JLabel fanPercentLabel;
	private JLabel fanSecondsLabel2;
	/**
	 * Parameter 136, stored as the index of two items.
	 */
	private JComboBox<String> occupancyCombo;
	private JLabel occupancyLabel;
	/**
	 * Twenty items for parameter 18. Codes 0 to 7 are used as the index itself, codes 16 to 21
	 * become indices 8 to 13, and codes 48 to 53 become 14 to 19.
	 */
	private JComboBox<String> inputsCombo1;
	/**
	 * Thirteen items for parameter 19. Code 0 is index 0, codes 16 to 21 are indices 1 to 6, and
	 * codes 48 to 53 are 7 to 12.
	 */
	private JComboBox<String> inputsCombo2;
	private JLabel inputsLabel1;
	private JLabel inputsLabel2;
	/**
	 * Parameter 139, from -10.0 to 10.0 in steps of 0.1. Its unit label is a fixed "K" that no
	 * unit switch touches.
	 */
	private JSpinner enoceanSpinner;
	private JLabel enoceanLabel;
	private JLabel enoceanUnitLabel;
	/**
	 * The device being edited. It stays null until loadDevice receives a non-null device.
	 * buildDevice writes into this same object, the unit listener reads its Fahrenheit flag, and
	 * the two unit methods set that flag.
	 */
	private TkoJoyDevice controller;
	/**
	 * alarmMode and alarmPriority store parameters 130 and 131 as plain indices into three and two
	 * items.
	 */
	private JComboBox<String> alarmMode;
	private JComboBox<String> alarmPriority;
	private JLabel alarmModeLabel;
	private JLabel alarmPriorityLabel;
	private JLabel auxLabel1;
	private JLabel auxLabel2;
	private JLabel auxLabel3;
	private JLabel auxMinutesLabel;
	private JLabel heatPumpLabel1;
	private JLabel heatPumpKelvinLabel;
	private JLabel heatPumpLabel2;
	private JLabel heatPumpMinutesLabel;
	private JLabel heatPumpLabel3;
	/**
	 * auxSpinner1, auxSpinner2 and auxSpinner3 hold parameters 161, 162 and 163. Only auxSpinner1
	 * follows the unit range. auxSpinner2 is fixed at 0.0..10.0 and auxSpinner3 holds whole
	 * minutes from 0 to 59. Among configurations 0 to 10, all three are enabled only for 1, 3, 5
	 * and 7.
	 */
	private JSpinner auxSpinner1;
	private JSpinner auxSpinner2;
	private JSpinner auxSpinner3;
	/**
	 * Parameter 164, a whole number from 0 to 255. Among configurations 0 to 10, it is enabled
	 * only for 2, 3, 6 and 7.
	 */
	private JSpinner heatPumpSpinner1;
	/**
	 * Parameter 165, a whole number from 0 to 60. loadDevice enables it for every device.
	 */
	private JSpinner heatPumpSpinner2;
	/**
	 * Its selection is set by the sensor configuration switch in loadDevice, not read from a
	 * parameter.
	 */
	private JComboBox<String> heatPumpCombo;
	private JLabel minCoolSetpointLabel;
	private JLabel maxHeatSetpointLabel;
	/**
	 * A whole-number limit, read through getMinSpCooling and written through setMinSpCooling
	 * rather than setParameter. It runs from 13 to 32 while the device is in Celsius mode and from
	 * 55 to 90 in Fahrenheit mode. maxHeatSetpointSpinner works the same way through
	 * getMaxSpHeating and setMaxSpHeating.
	 */
	private JSpinner minCoolSetpointSpinner;
	private JSpinner maxHeatSetpointSpinner;
	/**
	 * Created when the field is initialised, before the constructor body runs. The constructor
	 * fills it, and loadDevice hides or shows it according to the sensor configuration.
	 * heatPumpPanel below is also moved by loadDevice, between y 2958 and 3089.
	 */
	private JPanel auxPanel = new JPanel();
	private JPanel heatPumpPanel = new JPanel();

    /**
     * Builds every section from top to bottom. No control holds device data yet: spinners have the
     * default JSpinner model (Integer 0, no bounds, step 1), and each combo has its first item
     * selected when that first key exists. All of this is replaced by loadDevice.
     */
    public AirConfigPanel() {
        // With a null layout every child keeps exactly the bounds its setBounds call gives it.
        // Nothing is resized or reflowed when the panel changes size, and a child added without
        // bounds would stay 0 by 0 and never show.
        setLayout(null);
        // A null layout computes no size from the children, so the size is fixed here. The width
        // 385 is a 10 px margin, the 365 px sections and another 10 px. The height 3247 covers
        // heatPumpPanel at its lowest position, 3089 + 120 = 3209, with 38 px to spare.
        setPreferredSize(new Dimension(385, 3247));
        // A null border makes TitledBorder use the look and feel's "TitledBorder.border", the same
        // border some sections below pass explicitly. Null font and colour also fall back to the
        // look and feel defaults.
        JPanel keysPanel;
        (keysPanel = new JPanel())
                .setBorder(
                        new TitledBorder(
                                null,
                                language.getProperty("TKO_JoyPane.Config.Panel.keys"),
                                TitledBorder.LEADING,
                                TitledBorder.TOP,
                                null,
                                null));
        // Sections are stacked on the outer panel, most of them 11 px apart. keysPanel covers y 10
        // to 195 and holds five rows, the last combo ending at 166.
        keysPanel.setBounds(10, 10, 365, 185);
        add(keysPanel);
        // Each section has its own null layout, so child bounds are measured from the section's
        // top-left corner. The first row starts at y 22 to 25 so it clears the titled border.
        keysPanel.setLayout(null);

        keysLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_115"));
        // The same small font is set separately on each label and combo, so a font change has to be
        // repeated at every site.
        keysLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        // Rows follow one grid used in every section. Labels sit at x 10, 160 wide and 14 high,
        // and controls start at x 180. Rows are 31 px apart, and each label sits 3 px below its
        // control so that their centres line up: 25 + 14/2 = 32 = 22 + 20/2.
        keysLabel1.setBounds(10, 25, 160, 14);
        keysPanel.add(keysLabel1);

        keysCombo1 = new JComboBox<>();
        keysCombo1.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // ix is declared once for the whole constructor. Every item loop resets it to 0, so each
        // loop's item count depends only on its own bound.
        int ix;
        // The count 11 must stay in step with the two parameter 115 switches, which use indices 0
        // to 10. With fewer items, loadDevice's setSelectedIndex(10) for code 31 would throw
        // IllegalArgumentException.
        for (ix = 0; ix < 11; ++ix) {
            keysCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_115." + ix));
        }

        keysCombo1.setRenderer(new ComboBoxRenderer(155));
        // Combos are 175 wide at x 180 and end at 355, 10 px inside the 365 px section. The
        // spinners further down are 140 wide and leave x 323 to 355 for a unit label.
        keysCombo1.setBounds(180, 22, 175, 20);
        keysPanel.add(keysCombo1);
        keysLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_116"));
        keysLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        keysLabel2.setBounds(10, 56, 160, 14);
        keysPanel.add(keysLabel2);
        keysCombo2 = new JComboBox<>();
        keysCombo2.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // Thirty-one items, indices 0 to 30, matching the code blocks translated for parameter
        // 116: 1 + 14 + 6 + 6 + 4 = 31.
        for (ix = 0; ix < 31; ++ix) {
            keysCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_116." + ix));
        }

        keysCombo2.setRenderer(new ComboBoxRenderer(155));
        keysCombo2.setBounds(180, 53, 175, 20);
        keysPanel.add(keysCombo2);
        keysLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_118"));
        keysLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        keysLabel3.setBounds(10, 87, 160, 14);
        keysPanel.add(keysLabel3);
        keysCombo3 = new JComboBox<>();
        keysCombo3.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // keysCombo3 takes its items from the cb_116 keys, not from a cb_118 set. Combos 2 to 5
        // therefore show identical lists and share one code translation, while their labels come
        // from lbl_116, lbl_118, lbl_121 and lbl_123.
        for (ix = 0; ix < 31; ++ix) {
            keysCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_116." + ix));
        }

        keysCombo3.setRenderer(new ComboBoxRenderer(155));
        keysCombo3.setBounds(180, 84, 175, 20);
        keysPanel.add(keysCombo3);
        keysLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_121"));
        keysLabel4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        keysLabel4.setBounds(10, 118, 160, 14);
        keysPanel.add(keysLabel4);
        keysCombo4 = new JComboBox<>();
        keysCombo4.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 31; ++ix) {
            keysCombo4.addItem(language.getProperty("TKO_JoyPane.Config.cb_116." + ix));
        }

        keysCombo4.setRenderer(new ComboBoxRenderer(155));
        keysCombo4.setBounds(180, 115, 175, 20);
        keysPanel.add(keysCombo4);
        keysLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_123"));
        keysLabel5.setFont(new Font("Tahoma", Font.PLAIN, 9));
        keysLabel5.setBounds(10, 149, 160, 14);
        keysPanel.add(keysLabel5);
        keysCombo5 = new JComboBox<>();
        keysCombo5.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 31; ++ix) {
            keysCombo5.addItem(language.getProperty("TKO_JoyPane.Config.cb_116." + ix));
        }

        keysCombo5.setRenderer(new ComboBoxRenderer(155));
        keysCombo5.setBounds(180, 146, 175, 20);
        keysPanel.add(keysCombo5);
        // mainscreenPanel starts at y 206, 11 px below keysPanel's bottom edge at 195. It is 275
        // high to hold eight rows, the last combo running from y 239 to 259.
        mainscreenPanel = new JPanel();
        mainscreenPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.mainscreen"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        mainscreenPanel.setBounds(10, 206, 365, 275);
        add(mainscreenPanel);
        mainscreenPanel.setLayout(null);
        mainscreenLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_10"));
        mainscreenLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        mainscreenLabel1.setBounds(10, 25, 160, 14);
        mainscreenPanel.add(mainscreenLabel1);
        mainscreenCombo1 = new JComboBox<>();
        mainscreenCombo1.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // Seven items for parameter 10, which is stored as the index itself. loadDevice passes the
        // stored value to setSelectedIndex unchanged, so the device must hold 0 to 6, or -1 for no
        // selection.
        for (ix = 0; ix < 7; ++ix) {
            mainscreenCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_10." + ix));
        }

        mainscreenCombo1.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo1.setBounds(180, 22, 175, 20);
        mainscreenPanel.add(mainscreenCombo1);
        mainscreenLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_11"));
        mainscreenLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        mainscreenLabel2.setBounds(10, 56, 160, 14);
        mainscreenPanel.add(mainscreenLabel2);
        mainscreenCombo2 = new JComboBox<>();
        mainscreenCombo2.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // mainscreenCombo2 to mainscreenCombo6 all take the same six cb_11 items and store their
        // indices in parameters 11 to 15.
        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo2.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo2.setBounds(180, 53, 175, 20);
        mainscreenPanel.add(mainscreenCombo2);
        mainscreenLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_12"));
        mainscreenLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        mainscreenLabel3.setBounds(10, 87, 160, 14);
        mainscreenPanel.add(mainscreenLabel3);
        mainscreenCombo3 = new JComboBox<>();
        mainscreenCombo3.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo3.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo3.setBounds(180, 84, 175, 20);
        mainscreenPanel.add(mainscreenCombo3);
        mainscreenLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_13"));
        mainscreenLabel4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        mainscreenLabel4.setBounds(10, 118, 160, 14);
        mainscreenPanel.add(mainscreenLabel4);
        mainscreenCombo4 = new JComboBox<>();
        mainscreenCombo4.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo4.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo4.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo4.setBounds(180, 115, 175, 20);
        mainscreenPanel.add(mainscreenCombo4);
        mainscreenLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_14"));
        mainscreenLabel5.setFont(new Font("Tahoma", Font.PLAIN, 9));
        mainscreenLabel5.setBounds(10, 149, 160, 14);
        mainscreenPanel.add(mainscreenLabel5);
        mainscreenCombo5 = new JComboBox<>();
        mainscreenCombo5.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo5.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo5.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo5.setBounds(180, 146, 175, 20);
        mainscreenPanel.add(mainscreenCombo5);
        mainscreenLabel6 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_15"));
        mainscreenLabel6.setFont(new Font("Tahoma", Font.PLAIN, 9));
        mainscreenLabel6.setBounds(10, 180, 160, 14);
        mainscreenPanel.add(mainscreenLabel6);
        mainscreenCombo6 = new JComboBox<>();
        mainscreenCombo6.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo6.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo6.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo6.setBounds(180, 177, 175, 20);
        mainscreenPanel.add(mainscreenCombo6);
        mainscreenLabel7 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_114"));
        mainscreenLabel7.setFont(new Font("Tahoma", Font.PLAIN, 9));
        mainscreenLabel7.setBounds(10, 211, 160, 14);
        mainscreenPanel.add(mainscreenLabel7);
        mainscreenCombo7 = new JComboBox<>();
        mainscreenCombo7.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // Five cb_114 items for parameter 114, valid stored values 0 to 4.
        for (ix = 0; ix < 5; ++ix) {
            mainscreenCombo7.addItem(language.getProperty("TKO_JoyPane.Config.cb_114." + ix));
        }

        mainscreenCombo7.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo7.setBounds(180, 208, 175, 20);
        mainscreenPanel.add(mainscreenCombo7);
        mainscreenLabel8 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_156"));
        mainscreenLabel8.setFont(new Font("Tahoma", Font.PLAIN, 9));
        mainscreenLabel8.setBounds(10, 242, 160, 14);
        mainscreenPanel.add(mainscreenLabel8);
        mainscreenCombo8 = new JComboBox<>();
        mainscreenCombo8.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // Two cb_156 items for parameter 156, valid stored values 0 and 1.
        for (ix = 0; ix < 2; ++ix) {
            mainscreenCombo8.addItem(language.getProperty("TKO_JoyPane.Config.cb_156." + ix));
        }

        mainscreenCombo8.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo8.setBounds(180, 239, 175, 20);
        mainscreenPanel.add(mainscreenCombo8);
        // commonSettingsPanel starts at y 492, 11 px below mainscreenPanel's bottom at 481. Its
        // height of 215 holds six rows, the last combo ending at 197.
        commonSettingsPanel = new JPanel();
        commonSettingsPanel.setLayout(null);
        commonSettingsPanel.setBorder(
                new TitledBorder(
                        UIManager.getBorder("TitledBorder.border"),
                        language.getProperty("TKO_JoyPane.Config.Panel.commonsettings"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        commonSettingsPanel.setBounds(10, 492, 365, 215);
        add(commonSettingsPanel);
        commonLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_124"));
        commonLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        commonLabel1.setBounds(10, 25, 160, 14);
        commonSettingsPanel.add(commonLabel1);
        commonCombo1 = new JComboBox<>();
        commonCombo1.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // Parameter 124, stored as the index of one of two items.
        for (ix = 0; ix < 2; ++ix) {
            commonCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_124." + ix));
        }

        commonCombo1.setRenderer(new ComboBoxRenderer(155));
        commonCombo1.setBounds(180, 22, 175, 20);
        commonSettingsPanel.add(commonCombo1);
        commonLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_3"));
        commonLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        commonLabel2.setBounds(10, 56, 160, 14);
        commonSettingsPanel.add(commonLabel2);
        baudRate = new JComboBox<>();
        baudRate.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // Only two items. loadDevice selects parameter 3 directly, so any stored value other than
        // 0, 1 or -1 makes setSelectedIndex throw IllegalArgumentException.
        for (ix = 0; ix < 2; ++ix) {
            baudRate.addItem(language.getProperty("TKO_JoyPane.Config.cb_3." + ix));
        }

        baudRate.setRenderer(new ComboBoxRenderer(155));
        baudRate.setBounds(180, 53, 175, 20);
        commonSettingsPanel.add(baudRate);
        commonLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_16"));
        commonLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        // This label is 170 wide, 10 more than its neighbours, so it reaches x 180, where the
        // spinner starts.
        commonLabel3.setBounds(10, 87, 170, 14);
        commonSettingsPanel.add(commonLabel3);
        // A plain JSpinner starts with the default SpinnerNumberModel (Integer 0, no bounds, step
        // 1). loadDevice replaces that model with one bounded 0..100 around parameter 16.
        addressHigh = new JSpinner();
        addressHigh.setBounds(180, 84, 140, 20);
        commonSettingsPanel.add(addressHigh);
        // Fixed unit labels stay local, so they cannot be reached after the constructor returns.
        // The text is centred in its 32 px slot at x 323..355.
        JLabel percentUnitLabel1;
        (percentUnitLabel1 = new JLabel("%")).setHorizontalAlignment(SwingConstants.CENTER);
        percentUnitLabel1.setBounds(323, 87, 32, 14);
        commonSettingsPanel.add(percentUnitLabel1);
        commonLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_17"));
        commonLabel4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        commonLabel4.setBounds(10, 118, 160, 14);
        commonSettingsPanel.add(commonLabel4);
        // The same layout one row lower, for parameter 17, again bounded 0..100 once it is loaded.
        addressLow = new JSpinner();
        addressLow.setBounds(180, 115, 140, 20);
        commonSettingsPanel.add(addressLow);
        JLabel percentUnitLabel2;
        (percentUnitLabel2 = new JLabel("%")).setHorizontalAlignment(SwingConstants.CENTER);
        percentUnitLabel2.setBounds(323, 118, 32, 14);
        commonSettingsPanel.add(percentUnitLabel2);
        alarmModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_130"));
        alarmModeLabel.setFont(new Font("Tahoma", Font.PLAIN, 9));
        alarmModeLabel.setBounds(10, 149, 160, 14);
        commonSettingsPanel.add(alarmModeLabel);
        alarmMode = new JComboBox<>();
        alarmMode.setFont(new Font("Tahoma", Font.PLAIN, 9));
        // Here setBounds runs before the items are added, unlike in the rows above. With a null
        // layout the order of these calls makes no difference.
        alarmMode.setBounds(180, 146, 175, 20);

        // Three cb_130 items, with parameter 130 as the plain index.
        for (ix = 0; ix < 3; ++ix) {
            alarmMode.addItem(language.getProperty("TKO_JoyPane.Config.cb_130." + ix));
        }

        alarmMode.setRenderer(new ComboBoxRenderer(155));
        commonSettingsPanel.add(alarmMode);
        alarmPriorityLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_131"));
        alarmPriorityLabel.setFont(new Font("Tahoma", Font.PLAIN, 9));
        alarmPriorityLabel.setBounds(10, 180, 160, 14);
        commonSettingsPanel.add(alarmPriorityLabel);
        alarmPriority = new JComboBox<>();
        alarmPriority.setFont(new Font("Tahoma", Font.PLAIN, 9));
        alarmPriority.setBounds(180, 177, 175, 20);

        // Two cb_131 items, with parameter 131 as the plain index.
        for (ix = 0; ix < 2; ++ix) {
            alarmPriority.addItem(language.getProperty("TKO_JoyPane.Config.cb_131." + ix));
        }

        alarmPriority.setRenderer(new ComboBoxRenderer(155));
        commonSettingsPanel.add(alarmPriority);
        timeDatePanel = new JPanel();
        timeDatePanel.setLayout(null);
        timeDatePanel.setBorder(
                new TitledBorder(
                        UIManager.getBorder("TitledBorder.border"),
                        language.getProperty("TKO_JoyPane.Config.Panel.timedate"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        // timeDatePanel covers y 718 to 838 and holds three rows.
        timeDatePanel.setBounds(10, 718, 365, 120);
        add(timeDatePanel);
        timeDateLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_7"));
        timeDateLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        timeDateLabel1.setBounds(10, 25, 160, 14);
        timeDatePanel.add(timeDateLabel1);
        timeDateCombo1 = new JComboBox<>();
        timeDateCombo1.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // Indices 0, 1 and 2 stand for the stored codes 0, 64 and 255 of parameter 7. A stored
        // code other than these three leaves the selection unchanged on load.
        for (ix = 0; ix < 3; ++ix) {
            timeDateCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_7." + ix));
        }

        timeDateCombo1.setRenderer(new ComboBoxRenderer(155));
        timeDateCombo1.setBounds(180, 22, 175, 20);
        timeDatePanel.add(timeDateCombo1);
        timeDateLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_8"));
        timeDateLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        timeDateLabel2.setBounds(10, 56, 160, 14);
        timeDatePanel.add(timeDateLabel2);
        buttonMode = new JComboBox<>();
        buttonMode.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // buttonMode's indices 0, 1 and 2 stand for parameter 8 codes 0, 1 and 255.
        for (ix = 0; ix < 3; ++ix) {
            buttonMode.addItem(language.getProperty("TKO_JoyPane.Config.cb_8." + ix));
        }

        buttonMode.setRenderer(new ComboBoxRenderer(155));
        buttonMode.setBounds(180, 53, 175, 20);
        timeDatePanel.add(buttonMode);
        timeDateLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_97"));
        timeDateLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        timeDateLabel3.setBounds(10, 87, 160, 14);
        timeDatePanel.add(timeDateLabel3);
        timeDateCombo3 = new JComboBox<>();
        timeDateCombo3.setFont(new Font("Tahoma", Font.PLAIN, 9));

        // Parameter 97, stored as the plain index of two items.
        for (ix = 0; ix < 2; ++ix) {
            timeDateCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_97." + ix));
        }

        timeDateCombo3.setRenderer(new ComboBoxRenderer(155));
        timeDateCombo3.setBounds(180, 84, 175, 20);
        timeDatePanel.add(timeDateCombo3);
        JTabbedPane timeChannelTabs1;
        (timeChannelTabs1 = new JTabbedPane(JTabbedPane.TOP)).setBounds(10, 849, 365, 300);
        // The channel tabs sit directly on the outer panel, between timeDatePanel (ending at 838)
        // and temperaturePanel (starting at 1158). They cover y 849 to 1149 and have no titled
        // border.
        add(timeChannelTabs1);
        // Each channel page has its own null layout, so its day boxes, title and period tabs use
        // page-relative bounds.
        JPanel channel1TimePanel = new JPanel();
        timeChannelTabs1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Titel.1"), null, channel1TimePanel, null);
        channel1TimePanel.setLayout(null);
        channel1MondayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Mo"));
        // The day boxes run 50 px apart from x 6 (Mo key) to x 306 (Su key), all at y 32 and 23
        // high. Their order is the mask order that loadDevice and buildDevice use, positions 0 to
        // 6.
        channel1MondayBox.setBounds(6, 32, 50, 23);
        channel1TimePanel.add(channel1MondayBox);
        channel1TuesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Tu"));
        channel1TuesdayBox.setBounds(56, 32, 50, 23);
        channel1TimePanel.add(channel1TuesdayBox);
        channel1WednesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.We"));
        channel1WednesdayBox.setBounds(106, 32, 50, 23);
        channel1TimePanel.add(channel1WednesdayBox);
        channel1ThursdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Th"));
        channel1ThursdayBox.setBounds(156, 32, 50, 23);
        channel1TimePanel.add(channel1ThursdayBox);
        channel1FridayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Fr"));
        channel1FridayBox.setBounds(206, 32, 50, 23);
        channel1TimePanel.add(channel1FridayBox);
        channel1SaturdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Sa"));
        channel1SaturdayBox.setBounds(256, 32, 50, 23);
        channel1TimePanel.add(channel1SaturdayBox);
        channel1SundayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Su"));
        channel1SundayBox.setBounds(306, 32, 50, 23);
        channel1TimePanel.add(channel1SundayBox);
        // The same key lbl_34_55_75 titles all three channel pages.
        JLabel channel1TitleLabel;
        (channel1TitleLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_34_55_75")))
                .setFont(new Font("Tahoma", Font.ITALIC, 11));
        // The title sits at y 11, above the day boxes at 32.
        channel1TitleLabel.setBounds(6, 11, 197, 14);
        channel1TimePanel.add(channel1TitleLabel);
        JTabbedPane timeChannelPeriods1;
        (timeChannelPeriods1 = new JTabbedPane(JTabbedPane.TOP)).setBounds(6, 62, 346, 200);
        // The inner tab set starts at y 62, below the day boxes, which end at 32 + 23 = 55. Its
        // four pages hold the periods of this channel.
        channel1TimePanel.add(timeChannelPeriods1);
        // Period pages use a tighter grid than the sections. Rows sit at y 15, 46, 77, 108 and
        // 139, labels at x 10 and 79 wide, and controls from x 159.
        JPanel channel1Period1Panel = new JPanel();
        timeChannelPeriods1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.1"), null, channel1Period1Panel, null);
        channel1Period1Panel.setLayout(null);
        channel1Period1HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel1Period1HoursLabel.setBounds(10, 18, 79, 14);
        channel1Period1Panel.add(channel1Period1HoursLabel);
        // Hours spinner for parameter 35 (channel 1, period 1). loadDevice bounds it to 0..23.
        channel1Period1HoursSpinner = new JSpinner();
        channel1Period1HoursSpinner.setBounds(159, 15, 140, 20);
        channel1Period1Panel.add(channel1Period1HoursSpinner);
        JLabel channel1Period1HourUnit;
        (channel1Period1HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        // Unit labels on period pages take x 300 to 332, directly right of the 140-wide spinner,
        // which ends at 299.
        channel1Period1HourUnit.setBounds(300, 18, 32, 14);
        channel1Period1Panel.add(channel1Period1HourUnit);
        channel1Period1MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel1Period1MinutesLabel.setBounds(10, 49, 79, 14);
        channel1Period1Panel.add(channel1Period1MinutesLabel);
        // Minutes spinner for parameter 36, bounded 0..59 once loaded.
        channel1Period1MinutesSpinner = new JSpinner();
        channel1Period1MinutesSpinner.setBounds(159, 46, 140, 20);
        channel1Period1Panel.add(channel1Period1MinutesSpinner);
        JLabel channel1Period1MinuteUnit;
        (channel1Period1MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period1MinuteUnit.setBounds(300, 49, 32, 14);
        channel1Period1Panel.add(channel1Period1MinuteUnit);
        channel1Period1TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel1Period1TemperatureLabel.setBounds(10, 80, 79, 14);
        channel1Period1Panel.add(channel1Period1TemperatureLabel);
        // Temperature spinner for parameter 37. Its range follows the device's unit.
        channel1Period1TemperatureSpinner = new JSpinner();
        channel1Period1TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel1Period1Panel.add(channel1Period1TemperatureSpinner);
        // Celsius and Fahrenheit unit labels share one spot; only one of them is visible at a time
        channel1Period1CelsiusLabel = new JLabel("°C");
        channel1Period1CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period1CelsiusLabel.setBounds(300, 80, 32, 14);
        channel1Period1Panel.add(channel1Period1CelsiusLabel);
        channel1Period1FahrenheitLabel = new JLabel("°F");
        channel1Period1FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period1FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel1Period1Panel.add(channel1Period1FahrenheitLabel);
        // Stays hidden until loadDevice or a unit switch finds the device in Fahrenheit mode.
        channel1Period1FahrenheitLabel.setVisible(false);
        channel1Period1ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel1Period1ModeLabel.setBounds(10, 111, 79, 14);
        channel1Period1Panel.add(channel1Period1ModeLabel);
        // Mode combo for parameter 38. loadDevice discards these five items and adds them again.
        channel1Period1ModeCombo = new JComboBox<>();
        channel1Period1ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel1Period1ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel1Period1ModeCombo.setRenderer(new ComboBoxRenderer(155));
        // Combos on period pages are 173 wide, so they end at x 332, level with the unit labels.
        channel1Period1ModeCombo.setBounds(159, 108, 173, 20);
        channel1Period1Panel.add(channel1Period1ModeCombo);
        channel1Period1SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel1Period1SecondLabel.setBounds(10, 142, 79, 14);
        channel1Period1Panel.add(channel1Period1SecondLabel);
        // Second combo for parameter 39, with the two cb_39_ items.
        channel1Period1SecondCombo = new JComboBox<>();
        channel1Period1SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel1Period1SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel1Period1SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period1SecondCombo.setBounds(159, 139, 173, 20);
        channel1Period1Panel.add(channel1Period1SecondCombo);
        // Period 2 repeats period 1 five parameters higher: 40 to 44 for hours, minutes,
        // temperature, mode and second.
        JPanel channel1Period2Panel = new JPanel();
        timeChannelPeriods1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.2"), null, channel1Period2Panel, null);
        channel1Period2Panel.setLayout(null);
        channel1Period2HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel1Period2HoursLabel.setBounds(10, 18, 79, 14);
        channel1Period2Panel.add(channel1Period2HoursLabel);
        channel1Period2HoursSpinner = new JSpinner();
        channel1Period2HoursSpinner.setBounds(159, 15, 140, 20);
        channel1Period2Panel.add(channel1Period2HoursSpinner);
        JLabel channel1Period2HourUnit;
        (channel1Period2HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period2HourUnit.setBounds(300, 18, 32, 14);
        channel1Period2Panel.add(channel1Period2HourUnit);
        channel1Period2MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel1Period2MinutesLabel.setBounds(10, 49, 79, 14);
        channel1Period2Panel.add(channel1Period2MinutesLabel);
        channel1Period2MinutesSpinner = new JSpinner();
        channel1Period2MinutesSpinner.setBounds(159, 46, 140, 20);
        channel1Period2Panel.add(channel1Period2MinutesSpinner);
        JLabel channel1Period2MinuteUnit;
        (channel1Period2MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period2MinuteUnit.setBounds(300, 49, 32, 14);
        channel1Period2Panel.add(channel1Period2MinuteUnit);
        channel1Period2TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel1Period2TemperatureLabel.setBounds(10, 80, 79, 14);
        channel1Period2Panel.add(channel1Period2TemperatureLabel);
        channel1Period2TemperatureSpinner = new JSpinner();
        channel1Period2TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel1Period2Panel.add(channel1Period2TemperatureSpinner);
        channel1Period2CelsiusLabel = new JLabel("°C");
        channel1Period2CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period2CelsiusLabel.setBounds(300, 80, 32, 14);
        channel1Period2Panel.add(channel1Period2CelsiusLabel);
        channel1Period2FahrenheitLabel = new JLabel("°F");
        channel1Period2FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period2FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel1Period2Panel.add(channel1Period2FahrenheitLabel);
        channel1Period2FahrenheitLabel.setVisible(false);
        channel1Period2ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel1Period2ModeLabel.setBounds(10, 111, 79, 14);
        channel1Period2Panel.add(channel1Period2ModeLabel);
        channel1Period2ModeCombo = new JComboBox<>();
        channel1Period2ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel1Period2ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel1Period2ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period2ModeCombo.setBounds(159, 108, 173, 20);
        channel1Period2Panel.add(channel1Period2ModeCombo);
        channel1Period2SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel1Period2SecondLabel.setBounds(10, 142, 79, 14);
        channel1Period2Panel.add(channel1Period2SecondLabel);
        channel1Period2SecondCombo = new JComboBox<>();
        channel1Period2SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel1Period2SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel1Period2SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period2SecondCombo.setBounds(159, 139, 173, 20);
        channel1Period2Panel.add(channel1Period2SecondCombo);
        // Period 3 of channel 1 uses parameters 45 to 49.
        JPanel channel1Period3Panel = new JPanel();
        timeChannelPeriods1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.3"), null, channel1Period3Panel, null);
        channel1Period3Panel.setLayout(null);
        channel1Period3HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel1Period3HoursLabel.setBounds(10, 18, 79, 14);
        channel1Period3Panel.add(channel1Period3HoursLabel);
        channel1Period3HoursSpinner = new JSpinner();
        channel1Period3HoursSpinner.setBounds(159, 15, 140, 20);
        channel1Period3Panel.add(channel1Period3HoursSpinner);
        JLabel channel1Period3HourUnit;
        (channel1Period3HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period3HourUnit.setBounds(300, 18, 32, 14);
        channel1Period3Panel.add(channel1Period3HourUnit);
        channel1Period3MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel1Period3MinutesLabel.setBounds(10, 49, 79, 14);
        channel1Period3Panel.add(channel1Period3MinutesLabel);
        channel1Period3MinutesSpinner = new JSpinner();
        channel1Period3MinutesSpinner.setBounds(159, 46, 140, 20);
        channel1Period3Panel.add(channel1Period3MinutesSpinner);
        JLabel channel1Period3MinuteUnit;
        (channel1Period3MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period3MinuteUnit.setBounds(300, 49, 32, 14);
        channel1Period3Panel.add(channel1Period3MinuteUnit);
        channel1Period3TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel1Period3TemperatureLabel.setBounds(10, 80, 79, 14);
        channel1Period3Panel.add(channel1Period3TemperatureLabel);
        channel1Period3TemperatureSpinner = new JSpinner();
        channel1Period3TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel1Period3Panel.add(channel1Period3TemperatureSpinner);
        channel1Period3CelsiusLabel = new JLabel("°C");
        channel1Period3CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period3CelsiusLabel.setBounds(300, 80, 32, 14);
        channel1Period3Panel.add(channel1Period3CelsiusLabel);
        channel1Period3FahrenheitLabel = new JLabel("°F");
        channel1Period3FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period3FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel1Period3Panel.add(channel1Period3FahrenheitLabel);
        channel1Period3FahrenheitLabel.setVisible(false);
        channel1Period3ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel1Period3ModeLabel.setBounds(10, 111, 79, 14);
        channel1Period3Panel.add(channel1Period3ModeLabel);
        channel1Period3ModeCombo = new JComboBox<>();
        channel1Period3ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel1Period3ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel1Period3ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period3ModeCombo.setBounds(159, 108, 173, 20);
        channel1Period3Panel.add(channel1Period3ModeCombo);
        channel1Period3SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel1Period3SecondLabel.setBounds(10, 142, 79, 14);
        channel1Period3Panel.add(channel1Period3SecondLabel);
        channel1Period3SecondCombo = new JComboBox<>();
        channel1Period3SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel1Period3SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel1Period3SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period3SecondCombo.setBounds(159, 139, 173, 20);
        channel1Period3Panel.add(channel1Period3SecondCombo);
        // Period 4 uses parameters 50 to 54, the last ones of channel 1.
        JPanel channel1Period4Panel = new JPanel();
        timeChannelPeriods1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.4"), null, channel1Period4Panel, null);
        channel1Period4Panel.setLayout(null);
        channel1Period4HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel1Period4HoursLabel.setBounds(10, 18, 79, 14);
        channel1Period4Panel.add(channel1Period4HoursLabel);
        channel1Period4HoursSpinner = new JSpinner();
        channel1Period4HoursSpinner.setBounds(159, 15, 140, 20);
        channel1Period4Panel.add(channel1Period4HoursSpinner);
        JLabel channel1Period4HourUnit;
        (channel1Period4HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period4HourUnit.setBounds(300, 18, 32, 14);
        channel1Period4Panel.add(channel1Period4HourUnit);
        channel1Period4MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel1Period4MinutesLabel.setBounds(10, 49, 79, 14);
        channel1Period4Panel.add(channel1Period4MinutesLabel);
        channel1Period4MinutesSpinner = new JSpinner();
        channel1Period4MinutesSpinner.setBounds(159, 46, 140, 20);
        channel1Period4Panel.add(channel1Period4MinutesSpinner);
        JLabel channel1Period4MinuteUnit;
        (channel1Period4MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period4MinuteUnit.setBounds(300, 49, 32, 14);
        channel1Period4Panel.add(channel1Period4MinuteUnit);
        channel1Period4TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel1Period4TemperatureLabel.setBounds(10, 80, 79, 14);
        channel1Period4Panel.add(channel1Period4TemperatureLabel);
        channel1Period4TemperatureSpinner = new JSpinner();
        channel1Period4TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel1Period4Panel.add(channel1Period4TemperatureSpinner);
        channel1Period4CelsiusLabel = new JLabel("°C");
        channel1Period4CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period4CelsiusLabel.setBounds(300, 80, 32, 14);
        channel1Period4Panel.add(channel1Period4CelsiusLabel);
        channel1Period4FahrenheitLabel = new JLabel("°F");
        channel1Period4FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel1Period4FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel1Period4Panel.add(channel1Period4FahrenheitLabel);
        channel1Period4FahrenheitLabel.setVisible(false);
        channel1Period4ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel1Period4ModeLabel.setBounds(10, 111, 79, 14);
        channel1Period4Panel.add(channel1Period4ModeLabel);
        channel1Period4ModeCombo = new JComboBox<>();
        channel1Period4ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel1Period4ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel1Period4ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period4ModeCombo.setBounds(159, 108, 173, 20);
        channel1Period4Panel.add(channel1Period4ModeCombo);
        channel1Period4SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel1Period4SecondLabel.setBounds(10, 142, 79, 14);
        channel1Period4Panel.add(channel1Period4SecondLabel);
        channel1Period4SecondCombo = new JComboBox<>();
        channel1Period4SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel1Period4SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel1Period4SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period4SecondCombo.setBounds(159, 139, 173, 20);
        channel1Period4Panel.add(channel1Period4SecondCombo);
        // Channel 2 repeats channel 1 twenty-one parameters higher: weekday mask 55 and periods
        // starting at 56, 61, 66 and 71.
        JPanel channel2TimePanel = new JPanel();
        timeChannelTabs1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Titel.2"), null, channel2TimePanel, null);
        channel2TimePanel.setLayout(null);
        channel2MondayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Mo"));
        // The same 50 px day grid as channel 1. These boxes feed parameter 55.
        channel2MondayBox.setBounds(6, 32, 50, 23);
        channel2TimePanel.add(channel2MondayBox);
        channel2TuesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Tu"));
        channel2TuesdayBox.setBounds(56, 32, 50, 23);
        channel2TimePanel.add(channel2TuesdayBox);
        channel2WednesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.We"));
        channel2WednesdayBox.setBounds(106, 32, 50, 23);
        channel2TimePanel.add(channel2WednesdayBox);
        channel2ThursdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Th"));
        channel2ThursdayBox.setBounds(156, 32, 50, 23);
        channel2TimePanel.add(channel2ThursdayBox);
        channel2FridayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Fr"));
        channel2FridayBox.setBounds(206, 32, 50, 23);
        channel2TimePanel.add(channel2FridayBox);
        channel2SaturdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Sa"));
        channel2SaturdayBox.setBounds(256, 32, 50, 23);
        channel2TimePanel.add(channel2SaturdayBox);
        channel2SundayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Su"));
        channel2SundayBox.setBounds(306, 32, 50, 23);
        channel2TimePanel.add(channel2SundayBox);
        JLabel channel2TitleLabel;
        (channel2TitleLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_34_55_75")))
                .setFont(new Font("Tahoma", Font.ITALIC, 11));
        channel2TitleLabel.setBounds(6, 11, 197, 14);
        channel2TimePanel.add(channel2TitleLabel);
        JTabbedPane timeChannelPeriods2;
        (timeChannelPeriods2 = new JTabbedPane(JTabbedPane.TOP)).setBounds(6, 62, 346, 200);
        channel2TimePanel.add(timeChannelPeriods2);
        // Channel 2, period 1 uses parameters 56 to 60.
        JPanel channel2Period1Panel = new JPanel();
        timeChannelPeriods2.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.1"), null, channel2Period1Panel, null);
        channel2Period1Panel.setLayout(null);
        channel2Period1HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel2Period1HoursLabel.setBounds(10, 18, 79, 14);
        channel2Period1Panel.add(channel2Period1HoursLabel);
        channel2Period1HoursSpinner = new JSpinner();
        channel2Period1HoursSpinner.setBounds(159, 15, 140, 20);
        channel2Period1Panel.add(channel2Period1HoursSpinner);
        JLabel channel2Period1HourUnit;
        (channel2Period1HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period1HourUnit.setBounds(300, 18, 32, 14);
        channel2Period1Panel.add(channel2Period1HourUnit);
        channel2Period1MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel2Period1MinutesLabel.setBounds(10, 49, 79, 14);
        channel2Period1Panel.add(channel2Period1MinutesLabel);
        channel2Period1MinutesSpinner = new JSpinner();
        channel2Period1MinutesSpinner.setBounds(159, 46, 140, 20);
        channel2Period1Panel.add(channel2Period1MinutesSpinner);
        JLabel channel2Period1MinuteUnit;
        (channel2Period1MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period1MinuteUnit.setBounds(300, 49, 32, 14);
        channel2Period1Panel.add(channel2Period1MinuteUnit);
        channel2Period1TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel2Period1TemperatureLabel.setBounds(10, 80, 79, 14);
        channel2Period1Panel.add(channel2Period1TemperatureLabel);
        channel2Period1TemperatureSpinner = new JSpinner();
        channel2Period1TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel2Period1Panel.add(channel2Period1TemperatureSpinner);
        channel2Period1CelsiusLabel = new JLabel("°C");
        channel2Period1CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period1CelsiusLabel.setBounds(300, 80, 32, 14);
        channel2Period1Panel.add(channel2Period1CelsiusLabel);
        channel2Period1FahrenheitLabel = new JLabel("°F");
        channel2Period1FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period1FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel2Period1Panel.add(channel2Period1FahrenheitLabel);
        channel2Period1FahrenheitLabel.setVisible(false);
        channel2Period1ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel2Period1ModeLabel.setBounds(10, 111, 79, 14);
        channel2Period1Panel.add(channel2Period1ModeLabel);
        channel2Period1ModeCombo = new JComboBox<>();
        channel2Period1ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel2Period1ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel2Period1ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period1ModeCombo.setBounds(159, 108, 173, 20);
        channel2Period1Panel.add(channel2Period1ModeCombo);
        channel2Period1SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel2Period1SecondLabel.setBounds(10, 142, 79, 14);
        channel2Period1Panel.add(channel2Period1SecondLabel);
        channel2Period1SecondCombo = new JComboBox<>();
        channel2Period1SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel2Period1SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel2Period1SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period1SecondCombo.setBounds(159, 139, 173, 20);
        channel2Period1Panel.add(channel2Period1SecondCombo);
        // Channel 2, period 2 uses parameters 61 to 65.
        JPanel channel2Period2Panel = new JPanel();
        timeChannelPeriods2.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.2"), null, channel2Period2Panel, null);
        channel2Period2Panel.setLayout(null);
        channel2Period2HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel2Period2HoursLabel.setBounds(10, 18, 79, 14);
        channel2Period2Panel.add(channel2Period2HoursLabel);
        channel2Period2HoursSpinner = new JSpinner();
        channel2Period2HoursSpinner.setBounds(159, 15, 140, 20);
        channel2Period2Panel.add(channel2Period2HoursSpinner);
        JLabel channel2Period2HourUnit;
        (channel2Period2HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period2HourUnit.setBounds(300, 18, 32, 14);
        channel2Period2Panel.add(channel2Period2HourUnit);
        channel2Period2MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel2Period2MinutesLabel.setBounds(10, 49, 79, 14);
        channel2Period2Panel.add(channel2Period2MinutesLabel);
        channel2Period2MinutesSpinner = new JSpinner();
        channel2Period2MinutesSpinner.setBounds(159, 46, 140, 20);
        channel2Period2Panel.add(channel2Period2MinutesSpinner);
        JLabel channel2Period2MinuteUnit;
        (channel2Period2MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period2MinuteUnit.setBounds(300, 49, 32, 14);
        channel2Period2Panel.add(channel2Period2MinuteUnit);
        channel2Period2TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel2Period2TemperatureLabel.setBounds(10, 80, 79, 14);
        channel2Period2Panel.add(channel2Period2TemperatureLabel);
        channel2Period2TemperatureSpinner = new JSpinner();
        channel2Period2TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel2Period2Panel.add(channel2Period2TemperatureSpinner);
        channel2Period2CelsiusLabel = new JLabel("°C");
        channel2Period2CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period2CelsiusLabel.setBounds(300, 80, 32, 14);
        channel2Period2Panel.add(channel2Period2CelsiusLabel);
        channel2Period2FahrenheitLabel = new JLabel("°F");
        channel2Period2FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period2FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel2Period2Panel.add(channel2Period2FahrenheitLabel);
        channel2Period2FahrenheitLabel.setVisible(false);
        channel2Period2ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel2Period2ModeLabel.setBounds(10, 111, 79, 14);
        channel2Period2Panel.add(channel2Period2ModeLabel);
        channel2Period2ModeCombo = new JComboBox<>();
        channel2Period2ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel2Period2ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel2Period2ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period2ModeCombo.setBounds(159, 108, 173, 20);
        channel2Period2Panel.add(channel2Period2ModeCombo);
        channel2Period2SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel2Period2SecondLabel.setBounds(10, 142, 79, 14);
        channel2Period2Panel.add(channel2Period2SecondLabel);
        channel2Period2SecondCombo = new JComboBox<>();
        channel2Period2SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel2Period2SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel2Period2SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period2SecondCombo.setBounds(159, 139, 173, 20);
        channel2Period2Panel.add(channel2Period2SecondCombo);
        // Channel 2, period 3 uses parameters 66 to 70.
        JPanel channel2Period3Panel = new JPanel();
        timeChannelPeriods2.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.3"), null, channel2Period3Panel, null);
        channel2Period3Panel.setLayout(null);
        channel2Period3HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel2Period3HoursLabel.setBounds(10, 18, 79, 14);
        channel2Period3Panel.add(channel2Period3HoursLabel);
        channel2Period3HoursSpinner = new JSpinner();
        channel2Period3HoursSpinner.setBounds(159, 15, 140, 20);
        channel2Period3Panel.add(channel2Period3HoursSpinner);
        JLabel channel2Period3HourUnit;
        (channel2Period3HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period3HourUnit.setBounds(300, 18, 32, 14);
        channel2Period3Panel.add(channel2Period3HourUnit);
        channel2Period3MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel2Period3MinutesLabel.setBounds(10, 49, 79, 14);
        channel2Period3Panel.add(channel2Period3MinutesLabel);
        channel2Period3MinutesSpinner = new JSpinner();
        channel2Period3MinutesSpinner.setBounds(159, 46, 140, 20);
        channel2Period3Panel.add(channel2Period3MinutesSpinner);
        JLabel channel2Period3MinuteUnit;
        (channel2Period3MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period3MinuteUnit.setBounds(300, 49, 32, 14);
        channel2Period3Panel.add(channel2Period3MinuteUnit);
        channel2Period3TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel2Period3TemperatureLabel.setBounds(10, 80, 79, 14);
        channel2Period3Panel.add(channel2Period3TemperatureLabel);
        channel2Period3TemperatureSpinner = new JSpinner();
        channel2Period3TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel2Period3Panel.add(channel2Period3TemperatureSpinner);
        channel2Period3CelsiusLabel = new JLabel("°C");
        channel2Period3CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period3CelsiusLabel.setBounds(300, 80, 32, 14);
        channel2Period3Panel.add(channel2Period3CelsiusLabel);
        channel2Period3FahrenheitLabel = new JLabel("°F");
        channel2Period3FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period3FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel2Period3Panel.add(channel2Period3FahrenheitLabel);
        channel2Period3FahrenheitLabel.setVisible(false);
        channel2Period3ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel2Period3ModeLabel.setBounds(10, 111, 79, 14);
        channel2Period3Panel.add(channel2Period3ModeLabel);
        channel2Period3ModeCombo = new JComboBox<>();
        channel2Period3ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel2Period3ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel2Period3ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period3ModeCombo.setBounds(159, 108, 173, 20);
        channel2Period3Panel.add(channel2Period3ModeCombo);
        channel2Period3SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel2Period3SecondLabel.setBounds(10, 142, 79, 14);
        channel2Period3Panel.add(channel2Period3SecondLabel);
        channel2Period3SecondCombo = new JComboBox<>();
        channel2Period3SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel2Period3SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel2Period3SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period3SecondCombo.setBounds(159, 139, 173, 20);
        channel2Period3Panel.add(channel2Period3SecondCombo);
        // Channel 2, period 4 uses parameters 71 to 75.
        JPanel channel2Period4Panel = new JPanel();
        timeChannelPeriods2.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.4"), null, channel2Period4Panel, null);
        channel2Period4Panel.setLayout(null);
        channel2Period4HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel2Period4HoursLabel.setBounds(10, 18, 79, 14);
        channel2Period4Panel.add(channel2Period4HoursLabel);
        channel2Period4HoursSpinner = new JSpinner();
        channel2Period4HoursSpinner.setBounds(159, 15, 140, 20);
        channel2Period4Panel.add(channel2Period4HoursSpinner);
        JLabel channel2Period4HourUnit;
        (channel2Period4HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period4HourUnit.setBounds(300, 18, 32, 14);
        channel2Period4Panel.add(channel2Period4HourUnit);
        channel2Period4MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel2Period4MinutesLabel.setBounds(10, 49, 79, 14);
        channel2Period4Panel.add(channel2Period4MinutesLabel);
        channel2Period4MinutesSpinner = new JSpinner();
        channel2Period4MinutesSpinner.setBounds(159, 46, 140, 20);
        channel2Period4Panel.add(channel2Period4MinutesSpinner);
        JLabel channel2Period4MinuteUnit;
        (channel2Period4MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period4MinuteUnit.setBounds(300, 49, 32, 14);
        channel2Period4Panel.add(channel2Period4MinuteUnit);
        channel2Period4TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel2Period4TemperatureLabel.setBounds(10, 80, 79, 14);
        channel2Period4Panel.add(channel2Period4TemperatureLabel);
        channel2Period4TemperatureSpinner = new JSpinner();
        channel2Period4TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel2Period4Panel.add(channel2Period4TemperatureSpinner);
        channel2Period4CelsiusLabel = new JLabel("°C");
        channel2Period4CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period4CelsiusLabel.setBounds(300, 80, 32, 14);
        channel2Period4Panel.add(channel2Period4CelsiusLabel);
        channel2Period4FahrenheitLabel = new JLabel("°F");
        channel2Period4FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel2Period4FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel2Period4Panel.add(channel2Period4FahrenheitLabel);
        channel2Period4FahrenheitLabel.setVisible(false);
        channel2Period4ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel2Period4ModeLabel.setBounds(10, 111, 79, 14);
        channel2Period4Panel.add(channel2Period4ModeLabel);
        channel2Period4ModeCombo = new JComboBox<>();
        channel2Period4ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel2Period4ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel2Period4ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period4ModeCombo.setBounds(159, 108, 173, 20);
        channel2Period4Panel.add(channel2Period4ModeCombo);
        channel2Period4SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel2Period4SecondLabel.setBounds(10, 142, 79, 14);
        channel2Period4Panel.add(channel2Period4SecondLabel);
        channel2Period4SecondCombo = new JComboBox<>();
        channel2Period4SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel2Period4SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel2Period4SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period4SecondCombo.setBounds(159, 139, 173, 20);
        channel2Period4Panel.add(channel2Period4SecondCombo);
        // Channel 3 sits another 21 higher: mask 76 and periods starting at 77, 82, 87 and 92,
        // ending with parameter 96.
        JPanel channel3TimePanel = new JPanel();
        timeChannelTabs1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Titel.3"), null, channel3TimePanel, null);
        channel3TimePanel.setLayout(null);
        channel3MondayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Mo"));
        // These boxes feed the weekday mask in parameter 76.
        channel3MondayBox.setBounds(6, 32, 50, 23);
        channel3TimePanel.add(channel3MondayBox);
        channel3TuesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Tu"));
        channel3TuesdayBox.setBounds(56, 32, 50, 23);
        channel3TimePanel.add(channel3TuesdayBox);
        channel3WednesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.We"));
        channel3WednesdayBox.setBounds(106, 32, 50, 23);
        channel3TimePanel.add(channel3WednesdayBox);
        channel3ThursdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Th"));
        channel3ThursdayBox.setBounds(156, 32, 50, 23);
        channel3TimePanel.add(channel3ThursdayBox);
        channel3FridayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Fr"));
        channel3FridayBox.setBounds(206, 32, 50, 23);
        channel3TimePanel.add(channel3FridayBox);
        channel3SaturdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Sa"));
        channel3SaturdayBox.setBounds(256, 32, 50, 23);
        channel3TimePanel.add(channel3SaturdayBox);
        channel3SundayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Su"));
        channel3SundayBox.setBounds(306, 32, 50, 23);
        channel3TimePanel.add(channel3SundayBox);
        JLabel channel3TitleLabel;
        (channel3TitleLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_34_55_75")))
                .setFont(new Font("Tahoma", Font.ITALIC, 11));
        channel3TitleLabel.setBounds(6, 11, 197, 14);
        channel3TimePanel.add(channel3TitleLabel);
        JTabbedPane timeChannelPeriods3;
        (timeChannelPeriods3 = new JTabbedPane(JTabbedPane.TOP)).setBounds(6, 62, 346, 200);
        channel3TimePanel.add(timeChannelPeriods3);
        // Channel 3, period 1 uses parameters 77 to 81.
        JPanel channel3Period1Panel = new JPanel();
        timeChannelPeriods3.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.1"), null, channel3Period1Panel, null);
        channel3Period1Panel.setLayout(null);
        channel3Period1HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel3Period1HoursLabel.setBounds(10, 18, 79, 14);
        channel3Period1Panel.add(channel3Period1HoursLabel);
        channel3Period1HoursSpinner = new JSpinner();
        channel3Period1HoursSpinner.setBounds(159, 15, 140, 20);
        channel3Period1Panel.add(channel3Period1HoursSpinner);
        JLabel channel3Period1HourUnit;
        (channel3Period1HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period1HourUnit.setBounds(300, 18, 32, 14);
        channel3Period1Panel.add(channel3Period1HourUnit);
        channel3Period1MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel3Period1MinutesLabel.setBounds(10, 49, 79, 14);
        channel3Period1Panel.add(channel3Period1MinutesLabel);
        channel3Period1MinutesSpinner = new JSpinner();
        channel3Period1MinutesSpinner.setBounds(159, 46, 140, 20);
        channel3Period1Panel.add(channel3Period1MinutesSpinner);
        JLabel channel3Period1MinuteUnit;
        (channel3Period1MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period1MinuteUnit.setBounds(300, 49, 32, 14);
        channel3Period1Panel.add(channel3Period1MinuteUnit);
        channel3Period1TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel3Period1TemperatureLabel.setBounds(10, 80, 79, 14);
        channel3Period1Panel.add(channel3Period1TemperatureLabel);
        channel3Period1TemperatureSpinner = new JSpinner();
        channel3Period1TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel3Period1Panel.add(channel3Period1TemperatureSpinner);
        channel3Period1CelsiusLabel = new JLabel("°C");
        channel3Period1CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period1CelsiusLabel.setBounds(300, 80, 32, 14);
        channel3Period1Panel.add(channel3Period1CelsiusLabel);
        channel3Period1FahrenheitLabel = new JLabel("°F");
        channel3Period1FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period1FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel3Period1Panel.add(channel3Period1FahrenheitLabel);
        channel3Period1FahrenheitLabel.setVisible(false);
        channel3Period1ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel3Period1ModeLabel.setBounds(10, 111, 79, 14);
        channel3Period1Panel.add(channel3Period1ModeLabel);
        channel3Period1ModeCombo = new JComboBox<>();
        channel3Period1ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel3Period1ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel3Period1ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period1ModeCombo.setBounds(159, 108, 173, 20);
        channel3Period1Panel.add(channel3Period1ModeCombo);
        channel3Period1SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel3Period1SecondLabel.setBounds(10, 142, 79, 14);
        channel3Period1Panel.add(channel3Period1SecondLabel);
        channel3Period1SecondCombo = new JComboBox<>();
        channel3Period1SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel3Period1SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel3Period1SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period1SecondCombo.setBounds(159, 139, 173, 20);
        channel3Period1Panel.add(channel3Period1SecondCombo);
        // Channel 3, period 2 uses parameters 82 to 86.
        JPanel channel3Period2Panel = new JPanel();
        timeChannelPeriods3.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.2"), null, channel3Period2Panel, null);
        channel3Period2Panel.setLayout(null);
        channel3Period2HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel3Period2HoursLabel.setBounds(10, 18, 79, 14);
        channel3Period2Panel.add(channel3Period2HoursLabel);
        channel3Period2HoursSpinner = new JSpinner();
        channel3Period2HoursSpinner.setBounds(159, 15, 140, 20);
        channel3Period2Panel.add(channel3Period2HoursSpinner);
        JLabel channel3Period2HourUnit;
        (channel3Period2HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period2HourUnit.setBounds(300, 18, 32, 14);
        channel3Period2Panel.add(channel3Period2HourUnit);
        channel3Period2MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel3Period2MinutesLabel.setBounds(10, 49, 79, 14);
        channel3Period2Panel.add(channel3Period2MinutesLabel);
        channel3Period2MinutesSpinner = new JSpinner();
        channel3Period2MinutesSpinner.setBounds(159, 46, 140, 20);
        channel3Period2Panel.add(channel3Period2MinutesSpinner);
        JLabel channel3Period2MinuteUnit;
        (channel3Period2MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period2MinuteUnit.setBounds(300, 49, 32, 14);
        channel3Period2Panel.add(channel3Period2MinuteUnit);
        channel3Period2TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel3Period2TemperatureLabel.setBounds(10, 80, 79, 14);
        channel3Period2Panel.add(channel3Period2TemperatureLabel);
        channel3Period2TemperatureSpinner = new JSpinner();
        channel3Period2TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel3Period2Panel.add(channel3Period2TemperatureSpinner);
        channel3Period2CelsiusLabel = new JLabel("°C");
        channel3Period2CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period2CelsiusLabel.setBounds(300, 80, 32, 14);
        channel3Period2Panel.add(channel3Period2CelsiusLabel);
        channel3Period2FahrenheitLabel = new JLabel("°F");
        channel3Period2FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period2FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel3Period2Panel.add(channel3Period2FahrenheitLabel);
        channel3Period2FahrenheitLabel.setVisible(false);
        channel3Period2ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel3Period2ModeLabel.setBounds(10, 111, 79, 14);
        channel3Period2Panel.add(channel3Period2ModeLabel);
        channel3Period2ModeCombo = new JComboBox<>();
        channel3Period2ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel3Period2ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel3Period2ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period2ModeCombo.setBounds(159, 108, 173, 20);
        channel3Period2Panel.add(channel3Period2ModeCombo);
        channel3Period2SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel3Period2SecondLabel.setBounds(10, 142, 79, 14);
        channel3Period2Panel.add(channel3Period2SecondLabel);
        channel3Period2SecondCombo = new JComboBox<>();
        channel3Period2SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel3Period2SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel3Period2SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period2SecondCombo.setBounds(159, 139, 173, 20);
        channel3Period2Panel.add(channel3Period2SecondCombo);
        // Channel 3, period 3 uses parameters 87 to 91.
        JPanel channel3Period3Panel = new JPanel();
        timeChannelPeriods3.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.3"), null, channel3Period3Panel, null);
        channel3Period3Panel.setLayout(null);
        channel3Period3HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel3Period3HoursLabel.setBounds(10, 18, 79, 14);
        channel3Period3Panel.add(channel3Period3HoursLabel);
        channel3Period3HoursSpinner = new JSpinner();
        channel3Period3HoursSpinner.setBounds(159, 15, 140, 20);
        channel3Period3Panel.add(channel3Period3HoursSpinner);
        JLabel channel3Period3HourUnit;
        (channel3Period3HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period3HourUnit.setBounds(300, 18, 32, 14);
        channel3Period3Panel.add(channel3Period3HourUnit);
        channel3Period3MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel3Period3MinutesLabel.setBounds(10, 49, 79, 14);
        channel3Period3Panel.add(channel3Period3MinutesLabel);
        channel3Period3MinutesSpinner = new JSpinner();
        channel3Period3MinutesSpinner.setBounds(159, 46, 140, 20);
        channel3Period3Panel.add(channel3Period3MinutesSpinner);
        JLabel channel3Period3MinuteUnit;
        (channel3Period3MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period3MinuteUnit.setBounds(300, 49, 32, 14);
        channel3Period3Panel.add(channel3Period3MinuteUnit);
        channel3Period3TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel3Period3TemperatureLabel.setBounds(10, 80, 79, 14);
        channel3Period3Panel.add(channel3Period3TemperatureLabel);
        channel3Period3TemperatureSpinner = new JSpinner();
        channel3Period3TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel3Period3Panel.add(channel3Period3TemperatureSpinner);
        channel3Period3CelsiusLabel = new JLabel("°C");
        channel3Period3CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period3CelsiusLabel.setBounds(300, 80, 32, 14);
        channel3Period3Panel.add(channel3Period3CelsiusLabel);
        channel3Period3FahrenheitLabel = new JLabel("°F");
        channel3Period3FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period3FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel3Period3Panel.add(channel3Period3FahrenheitLabel);
        channel3Period3FahrenheitLabel.setVisible(false);
        channel3Period3ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel3Period3ModeLabel.setBounds(10, 111, 79, 14);
        channel3Period3Panel.add(channel3Period3ModeLabel);
        channel3Period3ModeCombo = new JComboBox<>();
        channel3Period3ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel3Period3ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel3Period3ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period3ModeCombo.setBounds(159, 108, 173, 20);
        channel3Period3Panel.add(channel3Period3ModeCombo);
        channel3Period3SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel3Period3SecondLabel.setBounds(10, 142, 79, 14);
        channel3Period3Panel.add(channel3Period3SecondLabel);
        channel3Period3SecondCombo = new JComboBox<>();
        channel3Period3SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel3Period3SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel3Period3SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period3SecondCombo.setBounds(159, 139, 173, 20);
        channel3Period3Panel.add(channel3Period3SecondCombo);
        // Channel 3, period 4 uses parameters 92 to 96, the highest parameter of the timer pages.
        JPanel channel3Period4Panel = new JPanel();
        timeChannelPeriods3.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.4"), null, channel3Period4Panel, null);
        channel3Period4Panel.setLayout(null);
        channel3Period4HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel3Period4HoursLabel.setBounds(10, 18, 79, 14);
        channel3Period4Panel.add(channel3Period4HoursLabel);
        channel3Period4HoursSpinner = new JSpinner();
        channel3Period4HoursSpinner.setBounds(159, 15, 140, 20);
        channel3Period4Panel.add(channel3Period4HoursSpinner);
        JLabel channel3Period4HourUnit;
        (channel3Period4HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period4HourUnit.setBounds(300, 18, 32, 14);
        channel3Period4Panel.add(channel3Period4HourUnit);
        channel3Period4MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel3Period4MinutesLabel.setBounds(10, 49, 79, 14);
        channel3Period4Panel.add(channel3Period4MinutesLabel);
        channel3Period4MinutesSpinner = new JSpinner();
        channel3Period4MinutesSpinner.setBounds(159, 46, 140, 20);
        channel3Period4Panel.add(channel3Period4MinutesSpinner);
        JLabel channel3Period4MinuteUnit;
        (channel3Period4MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period4MinuteUnit.setBounds(300, 49, 32, 14);
        channel3Period4Panel.add(channel3Period4MinuteUnit);
        channel3Period4TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel3Period4TemperatureLabel.setBounds(10, 80, 79, 14);
        channel3Period4Panel.add(channel3Period4TemperatureLabel);
        channel3Period4TemperatureSpinner = new JSpinner();
        channel3Period4TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel3Period4Panel.add(channel3Period4TemperatureSpinner);
        channel3Period4CelsiusLabel = new JLabel("°C");
        channel3Period4CelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period4CelsiusLabel.setBounds(300, 80, 32, 14);
        channel3Period4Panel.add(channel3Period4CelsiusLabel);
        channel3Period4FahrenheitLabel = new JLabel("°F");
        channel3Period4FahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        channel3Period4FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel3Period4Panel.add(channel3Period4FahrenheitLabel);
        channel3Period4FahrenheitLabel.setVisible(false);
        channel3Period4ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel3Period4ModeLabel.setBounds(10, 111, 79, 14);
        channel3Period4Panel.add(channel3Period4ModeLabel);
        channel3Period4ModeCombo = new JComboBox<>();
        channel3Period4ModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel3Period4ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel3Period4ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period4ModeCombo.setBounds(159, 108, 173, 20);
        channel3Period4Panel.add(channel3Period4ModeCombo);
        channel3Period4SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel3Period4SecondLabel.setBounds(10, 142, 79, 14);
        channel3Period4Panel.add(channel3Period4SecondLabel);
        channel3Period4SecondCombo = new JComboBox<>();
        channel3Period4SecondCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel3Period4SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel3Period4SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period4SecondCombo.setBounds(159, 139, 173, 20);
        channel3Period4Panel.add(channel3Period4SecondCombo);
        JPanel temperaturePanel;
        (temperaturePanel = new JPanel())
                .setBorder(
                        new TitledBorder(
                                null,
                                language.getProperty("TKO_JoyPane.Config.Panel.temperature"),
                                TitledBorder.LEADING,
                                TitledBorder.TOP,
                                null,
                                null));
        // temperaturePanel starts at y 1158, 9 px below the tab set's bottom at 1149. It holds the
        // two offsets and the unit choice.
        temperaturePanel.setBounds(10, 1158, 365, 120);
        add(temperaturePanel);
        temperaturePanel.setLayout(null);
        temperatureLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_4"));
        temperatureLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        temperatureLabel1.setBounds(10, 25, 160, 14);
        temperaturePanel.add(temperatureLabel1);
        // Parameter 4. loadDevice gives it a -15.0..15.0 model with step 0.1 in both units.
        calibrationOffsetA = new JSpinner();
        calibrationOffsetA.setBounds(180, 22, 140, 20);
        temperaturePanel.add(calibrationOffsetA);
        calibrationOffsetACelsiusLabel = new JLabel("°C");
        calibrationOffsetACelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        calibrationOffsetACelsiusLabel.setBounds(323, 25, 32, 14);
        temperaturePanel.add(calibrationOffsetACelsiusLabel);
        calibrationOffsetAFahrenheitLabel = new JLabel("°F");
        calibrationOffsetAFahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        calibrationOffsetAFahrenheitLabel.setBounds(323, 25, 32, 14);
        temperaturePanel.add(calibrationOffsetAFahrenheitLabel);
        calibrationOffsetAFahrenheitLabel.setVisible(false);
        temperatureLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_5"));
        temperatureLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        temperatureLabel2.setBounds(10, 56, 160, 14);
        temperaturePanel.add(temperatureLabel2);
        // Parameter 5, with the same range as the offset above.
        calibrationOffsetB = new JSpinner();
        calibrationOffsetB.setBounds(180, 53, 140, 20);
        temperaturePanel.add(calibrationOffsetB);
        calibrationOffsetBCelsiusLabel = new JLabel("°C");
        calibrationOffsetBCelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        calibrationOffsetBCelsiusLabel.setBounds(323, 56, 32, 14);
        temperaturePanel.add(calibrationOffsetBCelsiusLabel);
        calibrationOffsetBFahrenheitLabel = new JLabel("°F");
        calibrationOffsetBFahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        calibrationOffsetBFahrenheitLabel.setBounds(323, 56, 32, 14);
        temperaturePanel.add(calibrationOffsetBFahrenheitLabel);
        calibrationOffsetBFahrenheitLabel.setVisible(false);
        temperatureUnitLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_6"));
        temperatureUnitLabel.setFont(new Font("Tahoma", Font.PLAIN, 9));
        temperatureUnitLabel.setBounds(10, 87, 160, 14);
        temperaturePanel.add(temperatureUnitLabel);
        temperatureUnit = new JComboBox<>();
        temperatureUnit.setFont(new Font("Tahoma", Font.PLAIN, 9));
        temperatureUnit.setBounds(180, 84, 175, 20);

        // Two cb_6 items. Parameter 6 is stored as index + 1, so the items correspond to the
        // stored values 1 and 2.
        for (ix = 0; ix < 2; ++ix) {
            temperatureUnit.addItem(language.getProperty("TKO_JoyPane.Config.cb_6." + ix));
        }

        // The listener is attached only after both items are in the list. Adding the first item to
        // an empty combo selects it and fires an action event, which at this point would call
        // isFahrenheit on a controller that is still null.
        temperatureUnit.setRenderer(new ComboBoxRenderer(155));
        // Switch the units when the selection no longer matches the controller's current unit
        temperatureUnit.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                // setSelectedIndex fires an action event even when the index does not change, so
                // this runs on every load that reaches the unit selection. Comparing with the
                // device flag makes it convert only when the list and the flag disagree. For
                // example, parameter 6 equal to 2 with isFahrenheit false converts the freshly
                // built Celsius models.
                if (temperatureUnit.getSelectedIndex() == 0 && controller.isFahrenheit()) {
                    System.out.println("TO C");
                    // Each conversion method sets the device flag first. A repeated event for the
                    // same index then finds the flag already matching and does nothing, where
                    // otherwise the values would be converted a second time.
                    AirConfigPanel.this.resetRangeDefaults();
                } else if (temperatureUnit.getSelectedIndex() == 1 && !controller.isFahrenheit()) {
                    System.out.println("TO F");
                    AirConfigPanel.this.enableRangeLimits();
                }

            }
        });
        temperaturePanel.add(temperatureUnit);
        setpointPanel = new JPanel();
        setpointPanel.setLayout(null);
        setpointPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.setpoint"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        // setpointPanel covers y 1289 to 1656 and holds ten rows.
        setpointPanel.setBounds(10, 1289, 365, 367);
        add(setpointPanel);
        setpointLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_20"));
        setpointLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointLabel1.setBounds(10, 25, 160, 14);
        setpointPanel.add(setpointLabel1);
        // Parameter 20. Its model is 0.0..50.0 or 32.0..122.0 depending on the unit, and both unit
        // methods convert it.
        setpointSpinner1 = new JSpinner();
        setpointSpinner1.setBounds(180, 22, 140, 20);
        setpointPanel.add(setpointSpinner1);
        setpointCelsiusLabel1 = new JLabel("°C");
        setpointCelsiusLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        setpointCelsiusLabel1.setBounds(323, 25, 32, 14);
        setpointPanel.add(setpointCelsiusLabel1);
        setpointFahrenheitLabel1 = new JLabel("°F");
        setpointFahrenheitLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        setpointFahrenheitLabel1.setBounds(323, 25, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel1);
        setpointFahrenheitLabel1.setVisible(false);
        setpointLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_21"));
        setpointLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointLabel2.setBounds(10, 56, 160, 14);
        setpointPanel.add(setpointLabel2);
        // Parameter 21, with a fixed 0.0..10.0 model. Its °C/°F labels switch with the unit, but
        // its number is never converted.
        setpointSpinner2 = new JSpinner();
        setpointSpinner2.setBounds(180, 53, 140, 20);
        setpointPanel.add(setpointSpinner2);
        setpointCelsiusLabel2 = new JLabel("°C");
        setpointCelsiusLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        setpointCelsiusLabel2.setBounds(323, 56, 32, 14);
        setpointPanel.add(setpointCelsiusLabel2);
        setpointFahrenheitLabel2 = new JLabel("°F");
        setpointFahrenheitLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        setpointFahrenheitLabel2.setBounds(323, 56, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel2);
        setpointFahrenheitLabel2.setVisible(false);
        setpointLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_22"));
        setpointLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointLabel3.setBounds(10, 87, 160, 14);
        setpointPanel.add(setpointLabel3);
        // Parameter 22, fixed at 0.0..10.0 in both units.
        setpointSpinner3 = new JSpinner();
        setpointSpinner3.setBounds(180, 84, 140, 20);
        setpointPanel.add(setpointSpinner3);
        setpointCelsiusLabel3 = new JLabel("°C");
        setpointCelsiusLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        setpointCelsiusLabel3.setBounds(323, 87, 32, 14);
        setpointPanel.add(setpointCelsiusLabel3);
        setpointFahrenheitLabel3 = new JLabel("°F");
        setpointFahrenheitLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        setpointFahrenheitLabel3.setBounds(323, 87, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel3);
        setpointFahrenheitLabel3.setVisible(false);
        setpointLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_23"));
        setpointLabel4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointLabel4.setBounds(10, 118, 160, 14);
        setpointPanel.add(setpointLabel4);
        // Parameter 23, fixed at 0.0..15.0 in both units.
        setpointSpinner4 = new JSpinner();
        setpointSpinner4.setBounds(180, 115, 140, 20);
        setpointPanel.add(setpointSpinner4);
        setpointCelsiusLabel4 = new JLabel("°C");
        setpointCelsiusLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        setpointCelsiusLabel4.setBounds(323, 118, 32, 14);
        setpointPanel.add(setpointCelsiusLabel4);
        setpointFahrenheitLabel4 = new JLabel("°F");
        setpointFahrenheitLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        setpointFahrenheitLabel4.setBounds(323, 118, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel4);
        setpointFahrenheitLabel4.setVisible(false);
        setpointLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_24"));
        setpointLabel5.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointLabel5.setBounds(10, 149, 160, 14);
        setpointPanel.add(setpointLabel5);
        // Parameter 24, fixed at 0.0..15.0.
        setpointSpinner5 = new JSpinner();
        setpointSpinner5.setBounds(180, 146, 140, 20);
        setpointPanel.add(setpointSpinner5);
        setpointCelsiusLabel5 = new JLabel("°C");
        setpointCelsiusLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        setpointCelsiusLabel5.setBounds(323, 149, 32, 14);
        setpointPanel.add(setpointCelsiusLabel5);
        setpointFahrenheitLabel5 = new JLabel("°F");
        setpointFahrenheitLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        setpointFahrenheitLabel5.setBounds(323, 149, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel5);
        setpointFahrenheitLabel5.setVisible(false);
        setpointLabel6 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_25"));
        setpointLabel6.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointLabel6.setBounds(10, 180, 160, 14);
        setpointPanel.add(setpointLabel6);
        // Parameter 25, fixed at 0.0..15.0.
        setpointSpinner6 = new JSpinner();
        setpointSpinner6.setBounds(180, 177, 140, 20);
        setpointPanel.add(setpointSpinner6);
        setpointCelsiusLabel6 = new JLabel("°C");
        setpointCelsiusLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        setpointCelsiusLabel6.setBounds(323, 180, 32, 14);
        setpointPanel.add(setpointCelsiusLabel6);
        setpointFahrenheitLabel6 = new JLabel("°F");
        setpointFahrenheitLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        setpointFahrenheitLabel6.setBounds(323, 180, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel6);
        setpointFahrenheitLabel6.setVisible(false);
        setpointLabel7 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_26"));
        setpointLabel7.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointLabel7.setBounds(10, 211, 160, 14);
        setpointPanel.add(setpointLabel7);
        // Parameter 26. loadDevice bounds it to 0.0..15.0 in Celsius mode and 32.0..59.0 in
        // Fahrenheit mode.
        setpointSpinner7 = new JSpinner();
        setpointSpinner7.setBounds(180, 208, 140, 20);
        setpointPanel.add(setpointSpinner7);
        setpointCelsiusLabel7 = new JLabel("°C");
        setpointCelsiusLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        setpointCelsiusLabel7.setBounds(323, 211, 32, 14);
        setpointPanel.add(setpointCelsiusLabel7);
        setpointFahrenheitLabel7 = new JLabel("°F");
        setpointFahrenheitLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        setpointFahrenheitLabel7.setBounds(323, 211, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel7);
        setpointFahrenheitLabel7.setVisible(false);
        setpointLabel8 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_27"));
        setpointLabel8.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointLabel8.setBounds(10, 242, 160, 14);
        setpointPanel.add(setpointLabel8);
        // Parameter 27, bounded like parameter 20 in both units.
        setpointSpinner8 = new JSpinner();
        setpointSpinner8.setBounds(180, 239, 140, 20);
        setpointPanel.add(setpointSpinner8);
        setpointCelsiusLabel8 = new JLabel("°C");
        setpointCelsiusLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        setpointCelsiusLabel8.setBounds(323, 242, 32, 14);
        setpointPanel.add(setpointCelsiusLabel8);
        setpointFahrenheitLabel8 = new JLabel("°F");
        setpointFahrenheitLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        setpointFahrenheitLabel8.setBounds(323, 242, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel8);
        setpointFahrenheitLabel8.setVisible(false);
        setpointModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_135"));
        setpointModeLabel.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointModeLabel.setBounds(10, 273, 160, 14);
        setpointPanel.add(setpointModeLabel);
        // Parameter 135, stored as the plain index of three items.
        setpointModeCombo = new JComboBox<>();
        setpointModeCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));
        setpointModeCombo.setBounds(180, 270, 175, 20);

        for (ix = 0; ix < 3; ++ix) {
            setpointModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_135." + ix));
        }

        setpointModeCombo.setRenderer(new ComboBoxRenderer(155));
        setpointPanel.add(setpointModeCombo);
        minCoolSetpointLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_minSPCool"));
        minCoolSetpointLabel.setFont(new Font("Tahoma", Font.PLAIN, 9));
        // The two limit rows break the 31 px pitch: they sit at y 304 and 338, 34 apart. The
        // panel's height of 367 leaves 12 px below the last spinner, which ends at 355.
        minCoolSetpointLabel.setBounds(10, 304, 160, 14);
        setpointPanel.add(minCoolSetpointLabel);
        minCoolSetpointCelsiusLabel = new JLabel("°C");
        minCoolSetpointCelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        minCoolSetpointCelsiusLabel.setBounds(323, 304, 32, 14);
        setpointPanel.add(minCoolSetpointCelsiusLabel);
        minCoolSetpointFahrenheitLabel = new JLabel("°F");
        minCoolSetpointFahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        minCoolSetpointFahrenheitLabel.setBounds(323, 304, 32, 14);
        setpointPanel.add(minCoolSetpointFahrenheitLabel);
        minCoolSetpointFahrenheitLabel.setVisible(false);
        // Built after its unit labels, unlike the rows above. With a null layout the creation
        // order has no visual effect.
        minCoolSetpointSpinner = new JSpinner();
        minCoolSetpointSpinner.setBounds(180, 301, 140, 20);
        setpointPanel.add(minCoolSetpointSpinner);
        maxHeatSetpointLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_maxSPHeat"));
        maxHeatSetpointLabel.setFont(new Font("Tahoma", Font.PLAIN, 9));
        maxHeatSetpointLabel.setBounds(10, 338, 160, 14);
        setpointPanel.add(maxHeatSetpointLabel);
        maxHeatSetpointCelsiusLabel = new JLabel("°C");
        maxHeatSetpointCelsiusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        maxHeatSetpointCelsiusLabel.setBounds(323, 338, 32, 14);
        setpointPanel.add(maxHeatSetpointCelsiusLabel);
        maxHeatSetpointFahrenheitLabel = new JLabel("°F");
        maxHeatSetpointFahrenheitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        maxHeatSetpointFahrenheitLabel.setBounds(323, 338, 32, 14);
        setpointPanel.add(maxHeatSetpointFahrenheitLabel);
        maxHeatSetpointFahrenheitLabel.setVisible(false);
        // Same row shape for the heating limit, built with a default model until loadDevice
        // replaces it.
        maxHeatSetpointSpinner = new JSpinner();
        maxHeatSetpointSpinner.setBounds(180, 335, 140, 20);
        setpointPanel.add(maxHeatSetpointSpinner);
        controllerPanel = new JPanel();
        // controllerPanel covers y 1667 to 2222. Seventeen rows at a 31 px pitch put the last
        // spinner at y 518 to 538.
        controllerPanel.setBounds(10, 1667, 365, 555);
        add(controllerPanel);
        controllerPanel.setLayout(null);
        controllerPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.controller"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        controllerLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_28"));
        controllerLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel1.setBounds(10, 25, 160, 14);
        controllerPanel.add(controllerLabel1);
        // Parameter 28, fixed at 0.0..15.0 in both units.
        controllerSpinner1 = new JSpinner();
        controllerSpinner1.setBounds(180, 22, 140, 20);
        controllerPanel.add(controllerSpinner1);
        controllerCelsiusLabel1 = new JLabel("°C");
        controllerCelsiusLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        controllerCelsiusLabel1.setBounds(323, 25, 32, 14);
        controllerPanel.add(controllerCelsiusLabel1);
        controllerFahrenheitLabel1 = new JLabel("°F");
        controllerFahrenheitLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        controllerFahrenheitLabel1.setBounds(323, 25, 32, 14);
        controllerPanel.add(controllerFahrenheitLabel1);
        controllerFahrenheitLabel1.setVisible(false);
        controllerLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_29"));
        controllerLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel2.setBounds(10, 56, 160, 14);
        controllerPanel.add(controllerLabel2);
        controllerCombo1 = new JComboBox<>();
        controllerCombo1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerCombo1.setBounds(180, 53, 175, 20);

        // Six cb_29 items: indices 0 to 3 for codes 0 to 3 of parameter 29, index 4 for 17 and
        // index 5 for 18.
        for (ix = 0; ix < 6; ++ix) {
            controllerCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_29." + ix));
        }

        controllerCombo1.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo1);
        controllerLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_33"));
        controllerLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel3.setBounds(10, 87, 160, 14);
        controllerPanel.add(controllerLabel3);
        controllerCombo2 = new JComboBox<>();
        controllerCombo2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerCombo2.setBounds(180, 84, 175, 20);

        // Two cb_33 items, with parameter 33 as the plain index.
        for (ix = 0; ix < 2; ++ix) {
            controllerCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_33." + ix));
        }

        controllerCombo2.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo2);
        controllerLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_106"));
        controllerLabel4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel4.setBounds(10, 118, 160, 14);
        controllerPanel.add(controllerLabel4);
        controllerCombo3 = new JComboBox<>();
        controllerCombo3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerCombo3.setBounds(180, 115, 175, 20);

        // The same cb_33 items again, this time for parameter 106.
        for (ix = 0; ix < 2; ++ix) {
            controllerCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_33." + ix));
        }

        controllerCombo3.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo3);
        controllerLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_107"));
        controllerLabel5.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel5.setBounds(10, 149, 160, 14);
        controllerPanel.add(controllerLabel5);
        // Parameter 107, shown with the minutes label from key TKO_JoyPane.Config.min.
        controllerSpinner2 = new JSpinner();
        controllerSpinner2.setBounds(180, 146, 140, 20);
        controllerPanel.add(controllerSpinner2);
        JLabel pauseMinuteUnit;
        (pauseMinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        pauseMinuteUnit.setBounds(323, 149, 32, 14);
        controllerPanel.add(pauseMinuteUnit);
        controllerLabel6 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_108"));
        controllerLabel6.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel6.setBounds(10, 180, 160, 14);
        controllerPanel.add(controllerLabel6);
        controllerCombo4 = new JComboBox<>();
        controllerCombo4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerCombo4.setBounds(180, 177, 175, 20);

        // Two cb_108 items for parameter 108. controllerCombo5 below reuses the same keys for
        // parameter 109.
        for (ix = 0; ix < 2; ++ix) {
            controllerCombo4.addItem(language.getProperty("TKO_JoyPane.Config.cb_108." + ix));
        }

        controllerCombo4.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo4);
        controllerLabel7 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_109"));
        controllerLabel7.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel7.setBounds(10, 211, 160, 14);
        controllerPanel.add(controllerLabel7);
        controllerCombo5 = new JComboBox<>();
        controllerCombo5.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerCombo5.setBounds(180, 208, 175, 20);

        for (ix = 0; ix < 2; ++ix) {
            controllerCombo5.addItem(language.getProperty("TKO_JoyPane.Config.cb_108." + ix));
        }

        controllerCombo5.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo5);
        controllerLabel8 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_102"));
        controllerLabel8.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel8.setBounds(10, 242, 160, 14);
        controllerPanel.add(controllerLabel8);
        // Parameter 102, fixed at 0.0..10.0, with °C/°F labels that switch with the unit.
        controllerSpinner3 = new JSpinner();
        controllerSpinner3.setBounds(180, 239, 140, 20);
        controllerPanel.add(controllerSpinner3);
        controllerCelsiusLabel2 = new JLabel("°C");
        controllerCelsiusLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        controllerCelsiusLabel2.setBounds(323, 242, 32, 14);
        controllerPanel.add(controllerCelsiusLabel2);
        controllerFahrenheitLabel2 = new JLabel("°F");
        controllerFahrenheitLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        controllerFahrenheitLabel2.setBounds(323, 242, 32, 14);
        controllerPanel.add(controllerFahrenheitLabel2);
        controllerFahrenheitLabel2.setVisible(false);
        controllerLabel9 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_103"));
        controllerLabel9.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel9.setBounds(10, 273, 160, 14);
        controllerPanel.add(controllerLabel9);
        // Parameter 103, a whole number from 0 to 1000, with a minutes label.
        controllerSpinner4 = new JSpinner();
        controllerSpinner4.setBounds(180, 270, 140, 20);
        controllerPanel.add(controllerSpinner4);
        JLabel intervalAMinuteUnit;
        (intervalAMinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        intervalAMinuteUnit.setBounds(323, 273, 32, 14);
        controllerPanel.add(intervalAMinuteUnit);
        controllerLabel10 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_104"));
        controllerLabel10.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel10.setBounds(10, 304, 160, 14);
        controllerPanel.add(controllerLabel10);
        // Parameter 104, a whole number from 0 to 100, with a "%" label.
        controllerSpinner5 = new JSpinner();
        controllerSpinner5.setBounds(180, 301, 140, 20);
        controllerPanel.add(controllerSpinner5);
        JLabel intervalBPercentUnit;
        (intervalBPercentUnit = new JLabel("%")).setHorizontalAlignment(SwingConstants.CENTER);
        intervalBPercentUnit.setBounds(323, 304, 32, 14);
        controllerPanel.add(intervalBPercentUnit);
        controllerLabel11 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_105"));
        controllerLabel11.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel11.setBounds(10, 335, 160, 14);
        controllerPanel.add(controllerLabel11);
        // Parameter 105, a whole number from 0 to 100.
        controllerSpinner6 = new JSpinner();
        controllerSpinner6.setBounds(180, 332, 140, 20);
        controllerPanel.add(controllerSpinner6);
        JLabel intervalCPercentUnit;
        (intervalCPercentUnit = new JLabel("%")).setHorizontalAlignment(SwingConstants.CENTER);
        intervalCPercentUnit.setBounds(323, 335, 32, 14);
        controllerPanel.add(intervalCPercentUnit);
        controllerLabel12 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_125"));
        controllerLabel12.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel12.setBounds(10, 366, 160, 14);
        controllerPanel.add(controllerLabel12);
        // Parameter 125, fixed at 0.0..10.0, with °C/°F labels that switch.
        controllerSpinner7 = new JSpinner();
        controllerSpinner7.setBounds(180, 363, 140, 20);
        controllerPanel.add(controllerSpinner7);
        controllerCelsiusLabel3 = new JLabel("°C");
        controllerCelsiusLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        controllerCelsiusLabel3.setBounds(323, 366, 32, 14);
        controllerPanel.add(controllerCelsiusLabel3);
        controllerFahrenheitLabel3 = new JLabel("°F");
        controllerFahrenheitLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        controllerFahrenheitLabel3.setBounds(323, 366, 32, 14);
        controllerPanel.add(controllerFahrenheitLabel3);
        controllerFahrenheitLabel3.setVisible(false);
        controllerLabel13 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_126"));
        controllerLabel13.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel13.setBounds(10, 397, 160, 14);
        controllerPanel.add(controllerLabel13);
        // Parameter 126, a whole number from 0 to 1000.
        controllerSpinner8 = new JSpinner();
        controllerSpinner8.setBounds(180, 394, 140, 20);
        controllerPanel.add(controllerSpinner8);
        JLabel limitAMinuteUnit;
        (limitAMinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        limitAMinuteUnit.setBounds(323, 397, 32, 14);
        controllerPanel.add(limitAMinuteUnit);
        controllerLabel14 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_127"));
        controllerLabel14.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel14.setBounds(10, 428, 160, 14);
        controllerPanel.add(controllerLabel14);
        // Parameter 127, a whole number from 0 to 100.
        controllerSpinner9 = new JSpinner();
        controllerSpinner9.setBounds(180, 425, 140, 20);
        controllerPanel.add(controllerSpinner9);
        JLabel limitBPercentUnit;
        (limitBPercentUnit = new JLabel("%")).setHorizontalAlignment(SwingConstants.CENTER);
        limitBPercentUnit.setBounds(323, 428, 32, 14);
        controllerPanel.add(limitBPercentUnit);
        controllerLabel15 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_128"));
        controllerLabel15.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel15.setBounds(10, 459, 160, 14);
        controllerPanel.add(controllerLabel15);
        // Parameter 128, a whole number from 0 to 100.
        controllerSpinner10 = new JSpinner();
        controllerSpinner10.setBounds(180, 456, 140, 20);
        controllerPanel.add(controllerSpinner10);
        JLabel limitCPercentUnit;
        (limitCPercentUnit = new JLabel("%")).setHorizontalAlignment(SwingConstants.CENTER);
        limitCPercentUnit.setBounds(323, 459, 32, 14);
        controllerPanel.add(limitCPercentUnit);
        controllerLabel16 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_146"));
        controllerLabel16.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel16.setBounds(10, 490, 160, 14);
        controllerPanel.add(controllerLabel16);
        // Parameter 146, from 0 to 60. disableAllControls greys it and loadDevice enables it again
        // later.
        controllerSpinner11 = new JSpinner();
        controllerSpinner11.setBounds(180, 487, 140, 20);
        controllerPanel.add(controllerSpinner11);
        JLabel repeatCountMinuteUnit;
        (repeatCountMinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(SwingConstants.CENTER);
        repeatCountMinuteUnit.setBounds(323, 490, 32, 14);
        controllerPanel.add(repeatCountMinuteUnit);
        controllerLabel17 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_147"));
        controllerLabel17.setFont(new Font("Tahoma", Font.PLAIN, 9));
        controllerLabel17.setBounds(10, 521, 160, 14);
        controllerPanel.add(controllerLabel17);
        controllerSpinner12 = new JSpinner();
        controllerSpinner12.setBounds(180, 518, 140, 20);
        controllerPanel.add(controllerSpinner12);
        JLabel repeatIntervalSecondUnit;
        (repeatIntervalSecondUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.sec"))).setHorizontalAlignment(SwingConstants.CENTER);
        repeatIntervalSecondUnit.setBounds(323, 521, 32, 14);
        controllerPanel.add(repeatIntervalSecondUnit);
        JPanel outputsPanel;
        (outputsPanel = new JPanel()).setLayout(null);
        outputsPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.outputs"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        // outputsPanel covers y 2232 to 2385 and holds four rows. It starts 10 px below
        // controllerPanel.
        outputsPanel.setBounds(10, 2232, 365, 153);
        add(outputsPanel);
        outputsLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_99"));
        outputsLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        outputsLabel1.setBounds(10, 25, 160, 14);
        outputsPanel.add(outputsLabel1);
        outputsCombo1 = new JComboBox<>();
        outputsCombo1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        outputsCombo1.setBounds(180, 22, 175, 20);

        // Three cb_99 items, with parameter 99 as the plain index.
        for (ix = 0; ix < 3; ++ix) {
            outputsCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_99." + ix));
        }

        outputsCombo1.setRenderer(new ComboBoxRenderer(155));
        outputsPanel.add(outputsCombo1);
        outputsLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_100"));
        outputsLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        outputsLabel2.setBounds(10, 56, 160, 14);
        outputsPanel.add(outputsLabel2);
        outputsCombo2 = new JComboBox<>();
        outputsCombo2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        outputsCombo2.setBounds(180, 53, 175, 20);

        // Three cb_100 items for parameter 100.
        for (ix = 0; ix < 3; ++ix) {
            outputsCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_100." + ix));
        }

        outputsCombo2.setRenderer(new ComboBoxRenderer(155));
        outputsPanel.add(outputsCombo2);
        outputsLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_132"));
        outputsLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        outputsLabel3.setBounds(10, 87, 160, 14);
        outputsPanel.add(outputsLabel3);
        outputsCombo3 = new JComboBox<>();
        outputsCombo3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        outputsCombo3.setBounds(180, 84, 175, 20);

        // Two cb_132 items for parameter 132. This row and the next are not greyed by
        // disableAllControls, unlike the two above.
        for (ix = 0; ix < 2; ++ix) {
            outputsCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_132." + ix));
        }

        outputsCombo3.setRenderer(new ComboBoxRenderer(155));
        outputsPanel.add(outputsCombo3);
        outputsLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_133"));
        outputsLabel4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        outputsLabel4.setBounds(10, 118, 160, 14);
        outputsPanel.add(outputsLabel4);
        outputsCombo4 = new JComboBox<>();
        outputsCombo4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        outputsCombo4.setBounds(180, 115, 175, 20);

        // Two cb_133 items for parameter 133.
        for (ix = 0; ix < 2; ++ix) {
            outputsCombo4.addItem(language.getProperty("TKO_JoyPane.Config.cb_133." + ix));
        }

        outputsCombo4.setRenderer(new ComboBoxRenderer(155));
        outputsPanel.add(outputsCombo4);
        JPanel fanPanel;
        (fanPanel = new JPanel()).setLayout(null);
        fanPanel.setBorder(
                new TitledBorder(
                        null, language.getProperty("TKO_JoyPane.Config.Panel.fan"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        // fanPanel covers y 2392 to 2697, 7 px below outputsPanel. Its ninth row breaks the pitch
        // at y 270.
        fanPanel.setBounds(10, 2392, 365, 305);
        add(fanPanel);
        fanLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_9"));
        fanLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanLabel1.setBounds(10, 25, 160, 14);
        fanPanel.add(fanLabel1);
        fanCombo1 = new JComboBox<>();
        fanCombo1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanCombo1.setBounds(180, 22, 175, 20);

        // Three cb_9 items. Parameter 9 holds 1 to 3, one more than the index.
        for (ix = 0; ix < 3; ++ix) {
            fanCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_9." + ix));
        }

        fanCombo1.setRenderer(new ComboBoxRenderer(155));
        fanPanel.add(fanCombo1);
        fanLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_1030"));
        fanLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanLabel2.setBounds(10, 56, 160, 14);
        fanPanel.add(fanLabel2);
        // Parameter 1030, from 0.0 to 15.0 in both units.
        fanSpinner1 = new JSpinner();
        fanSpinner1.setBounds(180, 53, 140, 20);
        fanPanel.add(fanSpinner1);
        fanCelsiusLabel1 = new JLabel("°C");
        fanCelsiusLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fanCelsiusLabel1.setBounds(323, 56, 32, 14);
        fanPanel.add(fanCelsiusLabel1);
        fanFahrenheitLabel1 = new JLabel("°F");
        fanFahrenheitLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fanFahrenheitLabel1.setBounds(323, 56, 32, 14);
        fanPanel.add(fanFahrenheitLabel1);
        fanFahrenheitLabel1.setVisible(false);
        fanLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_31"));
        fanLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanLabel3.setBounds(10, 87, 160, 14);
        fanPanel.add(fanLabel3);
        // Parameter 31, from 0.0 to 15.0. Among sensor configurations 0 to 10 it is enabled only
        // for 2, 3, 6, 7, 9 and 10.
        fanSpinner2 = new JSpinner();
        fanSpinner2.setBounds(180, 84, 140, 20);
        fanPanel.add(fanSpinner2);
        fanCelsiusLabel2 = new JLabel("°C");
        fanCelsiusLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        fanCelsiusLabel2.setBounds(323, 87, 32, 14);
        fanPanel.add(fanCelsiusLabel2);
        fanFahrenheitLabel2 = new JLabel("°F");
        fanFahrenheitLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        fanFahrenheitLabel2.setBounds(323, 87, 32, 14);
        fanPanel.add(fanFahrenheitLabel2);
        fanFahrenheitLabel2.setVisible(false);
        fanLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_32"));
        fanLabel4.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanLabel4.setBounds(10, 118, 160, 14);
        fanPanel.add(fanLabel4);
        // Parameter 32, from 0.0 to 15.0.
        fanSpinner3 = new JSpinner();
        fanSpinner3.setBounds(180, 115, 140, 20);
        fanPanel.add(fanSpinner3);
        fanCelsiusLabel3 = new JLabel("°C");
        fanCelsiusLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        fanCelsiusLabel3.setBounds(323, 118, 32, 14);
        fanPanel.add(fanCelsiusLabel3);
        fanFahrenheitLabel3 = new JLabel("°F");
        fanFahrenheitLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        fanFahrenheitLabel3.setBounds(323, 118, 32, 14);
        fanPanel.add(fanFahrenheitLabel3);
        fanFahrenheitLabel3.setVisible(false);
        fanLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_98"));
        fanLabel5.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanLabel5.setBounds(10, 149, 160, 14);
        fanPanel.add(fanLabel5);
        fanCombo2 = new JComboBox<>();
        fanCombo2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanCombo2.setBounds(180, 146, 175, 20);

        // Three cb_98 items for parameter 98.
        for (ix = 0; ix < 3; ++ix) {
            fanCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_98." + ix));
        }

        fanCombo2.setRenderer(new ComboBoxRenderer(155));
        fanPanel.add(fanCombo2);
        fanLabel6 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_113"));
        fanLabel6.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanLabel6.setBounds(10, 180, 160, 14);
        fanPanel.add(fanLabel6);
        // Parameter 113 divided by ten, with a seconds label.
        fanSpinner4 = new JSpinner();
        fanSpinner4.setBounds(180, 177, 140, 20);
        fanPanel.add(fanSpinner4);
        fanSecondsLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.sec"));
        fanSecondsLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fanSecondsLabel1.setBounds(323, 180, 32, 14);
        fanPanel.add(fanSecondsLabel1);
        fanLabel7 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_129"));
        fanLabel7.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanLabel7.setBounds(10, 211, 160, 14);
        fanPanel.add(fanLabel7);
        // Parameter 129, a whole number from 0 to 40, with a "%" label.
        fanSpinner5 = new JSpinner();
        fanSpinner5.setBounds(180, 208, 140, 20);
        fanPanel.add(fanSpinner5);
        fanPercentLabel = new JLabel("%");
        fanPercentLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fanPercentLabel.setBounds(323, 211, 32, 14);
        fanPanel.add(fanPercentLabel);
        fanLabel8 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_134"));
        fanLabel8.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanLabel8.setBounds(10, 242, 160, 14);
        fanPanel.add(fanLabel8);
        fanCombo3 = new JComboBox<>();
        fanCombo3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        fanCombo3.setBounds(180, 239, 175, 20);

        // Four cb_134 items for parameter 134.
        for (ix = 0; ix < 4; ++ix) {
            fanCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_134." + ix));
        }

        fanCombo3.setRenderer(new ComboBoxRenderer(155));
        fanPanel.add(fanCombo3);
        fanLabel9 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_157"));
        fanLabel9.setFont(new Font("Tahoma", Font.PLAIN, 9));
        // This row sits at y 270 instead of 273, 28 px after the row at 242. The 305-high panel
        // leaves 18 px under the spinner, which ends at 287.
        fanLabel9.setBounds(10, 270, 160, 14);
        fanPanel.add(fanLabel9);
        // Parameter 157, a whole number from 0 to 600.
        fanSpinner6 = new JSpinner();
        fanSpinner6.setBounds(180, 267, 140, 20);
        fanPanel.add(fanSpinner6);
        fanSecondsLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.sec"));
        fanSecondsLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        fanSecondsLabel2.setBounds(323, 270, 32, 14);
        fanPanel.add(fanSecondsLabel2);
        JPanel occupancyPanel;
        (occupancyPanel = new JPanel()).setLayout(null);
        occupancyPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.occupancy"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        // occupancyPanel starts at y 2725, 28 px below fanPanel's bottom at 2697, and holds one
        // row.
        occupancyPanel.setBounds(10, 2725, 365, 60);
        add(occupancyPanel);
        occupancyLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_136"));
        occupancyLabel.setFont(new Font("Tahoma", Font.PLAIN, 9));
        occupancyLabel.setBounds(10, 25, 160, 14);
        occupancyPanel.add(occupancyLabel);
        occupancyCombo = new JComboBox<>();
        occupancyCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));
        occupancyCombo.setBounds(180, 22, 175, 20);

        // Two cb_136 items for parameter 136.
        for (ix = 0; ix < 2; ++ix) {
            occupancyCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_136." + ix));
        }

        occupancyCombo.setRenderer(new ComboBoxRenderer(155));
        occupancyPanel.add(occupancyCombo);
        JPanel inputsPanel;
        (inputsPanel = new JPanel()).setBounds(10, 2786, 365, 90);
        // inputsPanel covers y 2786 to 2876, starting 1 px below occupancyPanel's bottom at 2785.
        add(inputsPanel);
        inputsPanel.setLayout(null);
        inputsPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.inputs"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        inputsLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_18"));
        inputsLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        inputsLabel1.setBounds(10, 25, 160, 14);
        inputsPanel.add(inputsLabel1);
        inputsCombo1 = new JComboBox<>();
        inputsCombo1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        inputsCombo1.setBounds(180, 22, 175, 20);

        // Twenty items. Indices 0 to 7, 8 to 13 and 14 to 19 stand for the code blocks 0..7,
        // 16..21 and 48..53 of parameter 18.
        for (ix = 0; ix < 20; ++ix) {
            inputsCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_18." + ix));
        }

        inputsCombo1.setRenderer(new ComboBoxRenderer(155));
        inputsPanel.add(inputsCombo1);
        inputsLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_19"));
        inputsLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        inputsLabel2.setBounds(10, 56, 160, 14);
        inputsPanel.add(inputsLabel2);
        inputsCombo2 = new JComboBox<>();
        inputsCombo2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        inputsCombo2.setBounds(180, 53, 175, 20);

        // Thirteen items. Index 0 and the blocks 1..6 and 7..12 stand for code 0, codes 16..21 and
        // codes 48..53 of parameter 19.
        for (ix = 0; ix < 13; ++ix) {
            inputsCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_19." + ix));
        }

        inputsCombo2.setRenderer(new ComboBoxRenderer(155));
        inputsPanel.add(inputsCombo2);
        JPanel enoceanPanel;
        (enoceanPanel = new JPanel()).setLayout(null);
        enoceanPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.enocean"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));
        // enoceanPanel covers y 2887 to 2947 and holds one row.
        enoceanPanel.setBounds(10, 2887, 365, 60);
        add(enoceanPanel);
        enoceanSpinner = new JSpinner();
        enoceanSpinner.setBounds(180, 22, 140, 20);
        enoceanPanel.add(enoceanSpinner);
        enoceanUnitLabel = new JLabel("K");
        enoceanUnitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        enoceanUnitLabel.setBounds(323, 25, 32, 14);
        enoceanPanel.add(enoceanUnitLabel);
        enoceanLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_139"));
        enoceanLabel.setFont(new Font("Tahoma", Font.PLAIN, 9));
        enoceanLabel.setBounds(10, 25, 160, 14);
        enoceanPanel.add(enoceanLabel);
        auxPanel.setLayout(null);
        auxPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.aux"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP, null, null));
        // auxPanel's default place is y 2958 to 3078, directly below enoceanPanel. heatPumpPanel
        // sits 131 px lower by default and is moved up into this slot when auxPanel is hidden.
        auxPanel.setBounds(10, 2958, 365, 120);
        add(auxPanel);
        auxLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_160"));
        auxLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        auxLabel1.setBounds(10, 25, 160, 14);
        auxPanel.add(auxLabel1);
        auxLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_161"));
        auxLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        auxLabel2.setBounds(10, 56, 160, 14);
        auxPanel.add(auxLabel2);
        // Parameter 161, converted with the unit like the period temperatures.
        auxSpinner1 = new JSpinner();
        auxSpinner1.setBounds(180, 22, 140, 20);
        auxPanel.add(auxSpinner1);
        // Parameter 162, fixed at 0.0..10.0.
        auxSpinner2 = new JSpinner();
        auxSpinner2.setBounds(180, 53, 140, 20);
        auxPanel.add(auxSpinner2);
        auxCelsiusLabel1 = new JLabel("°C");
        auxCelsiusLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        auxCelsiusLabel1.setBounds(323, 25, 32, 14);
        auxPanel.add(auxCelsiusLabel1);
        auxFahrenheitLabel1 = new JLabel("°F");
        auxFahrenheitLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        auxFahrenheitLabel1.setBounds(323, 25, 32, 14);
        auxPanel.add(auxFahrenheitLabel1);
        auxFahrenheitLabel1.setVisible(false);
        auxCelsiusLabel2 = new JLabel("°C");
        auxCelsiusLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        auxCelsiusLabel2.setBounds(323, 56, 32, 14);
        auxPanel.add(auxCelsiusLabel2);
        auxFahrenheitLabel2 = new JLabel("°F");
        auxFahrenheitLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        auxFahrenheitLabel2.setBounds(323, 56, 32, 14);
        auxPanel.add(auxFahrenheitLabel2);
        auxFahrenheitLabel2.setVisible(false);
        auxLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_162"));
        auxLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        auxLabel3.setBounds(10, 87, 160, 14);
        auxPanel.add(auxLabel3);
        // Parameter 163 in whole minutes from 0 to 59. Its unit label "Min" is a literal, not
        // looked up in language.
        auxSpinner3 = new JSpinner();
        auxSpinner3.setBounds(180, 84, 140, 20);
        auxPanel.add(auxSpinner3);
        auxMinutesLabel = new JLabel("Min");
        auxMinutesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        auxMinutesLabel.setBounds(323, 87, 32, 14);
        auxPanel.add(auxMinutesLabel);
        heatPumpPanel.setLayout(null);
        heatPumpPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.heatpump"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP, null, null));
        // The default place, below auxPanel. loadDevice resets these bounds for sensor
        // configurations 0 to 7.
        heatPumpPanel.setBounds(10, 3089, 365, 120);
        add(heatPumpPanel);
        heatPumpLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_163"));
        heatPumpLabel1.setFont(new Font("Tahoma", Font.PLAIN, 9));
        heatPumpLabel1.setBounds(10, 25, 160, 14);
        heatPumpPanel.add(heatPumpLabel1);
        // Parameter 164, a whole number from 0 to 255.
        heatPumpSpinner1 = new JSpinner();
        heatPumpSpinner1.setBounds(180, 22, 140, 20);
        heatPumpPanel.add(heatPumpSpinner1);
        heatPumpKelvinLabel = new JLabel("°K");
        heatPumpKelvinLabel.setHorizontalAlignment(SwingConstants.CENTER);
        heatPumpKelvinLabel.setBounds(323, 25, 32, 14);
        heatPumpPanel.add(heatPumpKelvinLabel);
        heatPumpLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_164"));
        heatPumpLabel2.setFont(new Font("Tahoma", Font.PLAIN, 9));
        heatPumpLabel2.setBounds(10, 56, 160, 14);
        heatPumpPanel.add(heatPumpLabel2);
        // Parameter 165, a whole number from 0 to 60.
        heatPumpSpinner2 = new JSpinner();
        heatPumpSpinner2.setBounds(180, 53, 140, 20);
        heatPumpPanel.add(heatPumpSpinner2);
        heatPumpMinutesLabel = new JLabel("Min");
        heatPumpMinutesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        heatPumpMinutesLabel.setBounds(323, 56, 32, 14);
        heatPumpPanel.add(heatPumpMinutesLabel);
        heatPumpLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_165"));
        heatPumpLabel3.setFont(new Font("Tahoma", Font.PLAIN, 9));
        heatPumpLabel3.setBounds(10, 87, 160, 14);
        heatPumpPanel.add(heatPumpLabel3);
        heatPumpCombo = new JComboBox<>();
        heatPumpCombo.setFont(new Font("Tahoma", Font.PLAIN, 9));
        heatPumpCombo.setBounds(180, 84, 175, 20);
        // Two items added without a loop. Their order gives the indices 0 and 1 that the sensor
        // configuration switch selects.
        heatPumpCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_165.0"));
        heatPumpCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_165.1"));
        heatPumpCombo.setRenderer(new ComboBoxRenderer(155));
        heatPumpPanel.add(heatPumpCombo);
    }

    /**
     * Fills every control from the device and fixes enabled states. A null argument changes
     * nothing, so the previous device and values stay. The steps must stay in order: models are
     * built before temperatureUnit is selected, because that selection can convert them, and the
     * sensor configuration switch runs after the general enabling so that its states are the final
     * ones.
     */
    public final void loadDevice(TkoJoyDevice tkoJoyDevice) {
        if (tkoJoyDevice != null) {
            // Only the reference is kept. buildDevice later writes into this same object, and the
            // temperature clamps below already write into it during loading.
            this.controller = tkoJoyDevice;
            // Every load first greys the controls listed in disableAllControls. The block further
            // down enables most of them again and the sensor switch enables the rest, so states
            // left by an earlier device do not carry over. For example, auxSpinner1, enabled for
            // configuration 1, is off again when the next device has configuration 0.
            this.disableAllControls(false);
            // Show the unit labels that match the device's temperature scale
            if (this.controller.isFahrenheit()) {
                this.channel1Period1CelsiusLabel.setVisible(false);
                this.channel1Period2CelsiusLabel.setVisible(false);
                this.channel1Period3CelsiusLabel.setVisible(false);
                this.channel1Period4CelsiusLabel.setVisible(false);
                this.channel2Period1CelsiusLabel.setVisible(false);
                this.channel2Period2CelsiusLabel.setVisible(false);
                this.channel2Period3CelsiusLabel.setVisible(false);
                this.channel2Period4CelsiusLabel.setVisible(false);
                this.channel3Period1CelsiusLabel.setVisible(false);
                this.channel3Period2CelsiusLabel.setVisible(false);
                this.channel3Period3CelsiusLabel.setVisible(false);
                this.channel3Period4CelsiusLabel.setVisible(false);
                this.calibrationOffsetACelsiusLabel.setVisible(false);
                this.calibrationOffsetBCelsiusLabel.setVisible(false);
                this.setpointCelsiusLabel1.setVisible(false);
                this.setpointCelsiusLabel2.setVisible(false);
                this.setpointCelsiusLabel3.setVisible(false);
                this.setpointCelsiusLabel4.setVisible(false);
                this.setpointCelsiusLabel5.setVisible(false);
                this.setpointCelsiusLabel6.setVisible(false);
                this.setpointCelsiusLabel7.setVisible(false);
                this.setpointCelsiusLabel8.setVisible(false);
                this.minCoolSetpointCelsiusLabel.setVisible(false);
                this.maxHeatSetpointCelsiusLabel.setVisible(false);
                this.controllerCelsiusLabel1.setVisible(false);
                this.controllerCelsiusLabel2.setVisible(false);
                this.controllerCelsiusLabel3.setVisible(false);
                this.fanCelsiusLabel1.setVisible(false);
                this.fanCelsiusLabel2.setVisible(false);
                this.fanCelsiusLabel3.setVisible(false);
                this.auxCelsiusLabel2.setVisible(false);
                this.auxCelsiusLabel1.setVisible(false);
                this.channel1Period1FahrenheitLabel.setVisible(true);
                this.channel1Period2FahrenheitLabel.setVisible(true);
                this.channel1Period3FahrenheitLabel.setVisible(true);
                this.channel1Period4FahrenheitLabel.setVisible(true);
                this.channel2Period1FahrenheitLabel.setVisible(true);
                this.channel2Period2FahrenheitLabel.setVisible(true);
                this.channel2Period3FahrenheitLabel.setVisible(true);
                this.channel2Period4FahrenheitLabel.setVisible(true);
                this.channel3Period1FahrenheitLabel.setVisible(true);
                this.channel3Period2FahrenheitLabel.setVisible(true);
                this.channel3Period3FahrenheitLabel.setVisible(true);
                this.channel3Period4FahrenheitLabel.setVisible(true);
                this.calibrationOffsetAFahrenheitLabel.setVisible(true);
                this.calibrationOffsetBFahrenheitLabel.setVisible(true);
                this.setpointFahrenheitLabel1.setVisible(true);
                this.setpointFahrenheitLabel2.setVisible(true);
                this.setpointFahrenheitLabel3.setVisible(true);
                this.setpointFahrenheitLabel4.setVisible(true);
                this.setpointFahrenheitLabel5.setVisible(true);
                this.setpointFahrenheitLabel6.setVisible(true);
                this.setpointFahrenheitLabel7.setVisible(true);
                this.setpointFahrenheitLabel8.setVisible(true);
                this.minCoolSetpointFahrenheitLabel.setVisible(true);
                this.maxHeatSetpointFahrenheitLabel.setVisible(true);
                this.controllerFahrenheitLabel1.setVisible(true);
                this.controllerFahrenheitLabel2.setVisible(true);
                this.controllerFahrenheitLabel3.setVisible(true);
                this.fanFahrenheitLabel1.setVisible(true);
                this.fanFahrenheitLabel2.setVisible(true);
                this.fanFahrenheitLabel3.setVisible(true);
                this.auxFahrenheitLabel2.setVisible(true);
                this.auxFahrenheitLabel1.setVisible(true);
            } else {
                this.channel1Period1CelsiusLabel.setVisible(true);
                this.channel1Period2CelsiusLabel.setVisible(true);
                this.channel1Period3CelsiusLabel.setVisible(true);
                this.channel1Period4CelsiusLabel.setVisible(true);
                this.channel2Period1CelsiusLabel.setVisible(true);
                this.channel2Period2CelsiusLabel.setVisible(true);
                this.channel2Period3CelsiusLabel.setVisible(true);
                this.channel2Period4CelsiusLabel.setVisible(true);
                this.channel3Period1CelsiusLabel.setVisible(true);
                this.channel3Period2CelsiusLabel.setVisible(true);
                this.channel3Period3CelsiusLabel.setVisible(true);
                this.channel3Period4CelsiusLabel.setVisible(true);
                this.calibrationOffsetACelsiusLabel.setVisible(true);
                this.calibrationOffsetBCelsiusLabel.setVisible(true);
                this.setpointCelsiusLabel1.setVisible(true);
                this.setpointCelsiusLabel2.setVisible(true);
                this.setpointCelsiusLabel3.setVisible(true);
                this.setpointCelsiusLabel4.setVisible(true);
                this.setpointCelsiusLabel5.setVisible(true);
                this.setpointCelsiusLabel6.setVisible(true);
                this.setpointCelsiusLabel7.setVisible(true);
                this.setpointCelsiusLabel8.setVisible(true);
                this.minCoolSetpointCelsiusLabel.setVisible(true);
                this.maxHeatSetpointCelsiusLabel.setVisible(true);
                this.controllerCelsiusLabel1.setVisible(true);
                this.controllerCelsiusLabel2.setVisible(true);
                this.controllerCelsiusLabel3.setVisible(true);
                this.fanCelsiusLabel1.setVisible(true);
                this.fanCelsiusLabel2.setVisible(true);
                this.fanCelsiusLabel3.setVisible(true);
                this.auxCelsiusLabel2.setVisible(true);
                this.auxCelsiusLabel1.setVisible(true);
                this.channel1Period1FahrenheitLabel.setVisible(false);
                this.channel1Period2FahrenheitLabel.setVisible(false);
                this.channel1Period3FahrenheitLabel.setVisible(false);
                this.channel1Period4FahrenheitLabel.setVisible(false);
                this.channel2Period1FahrenheitLabel.setVisible(false);
                this.channel2Period2FahrenheitLabel.setVisible(false);
                this.channel2Period3FahrenheitLabel.setVisible(false);
                this.channel2Period4FahrenheitLabel.setVisible(false);
                this.channel3Period1FahrenheitLabel.setVisible(false);
                this.channel3Period2FahrenheitLabel.setVisible(false);
                this.channel3Period3FahrenheitLabel.setVisible(false);
                this.channel3Period4FahrenheitLabel.setVisible(false);
                this.calibrationOffsetAFahrenheitLabel.setVisible(false);
                this.calibrationOffsetBFahrenheitLabel.setVisible(false);
                this.setpointFahrenheitLabel1.setVisible(false);
                this.setpointFahrenheitLabel2.setVisible(false);
                this.setpointFahrenheitLabel3.setVisible(false);
                this.setpointFahrenheitLabel4.setVisible(false);
                this.setpointFahrenheitLabel5.setVisible(false);
                this.setpointFahrenheitLabel6.setVisible(false);
                this.setpointFahrenheitLabel7.setVisible(false);
                this.setpointFahrenheitLabel8.setVisible(false);
                this.minCoolSetpointFahrenheitLabel.setVisible(false);
                this.maxHeatSetpointFahrenheitLabel.setVisible(false);
                this.controllerFahrenheitLabel1.setVisible(false);
                this.controllerFahrenheitLabel2.setVisible(false);
                this.controllerFahrenheitLabel3.setVisible(false);
                this.fanFahrenheitLabel1.setVisible(false);
                this.fanFahrenheitLabel2.setVisible(false);
                this.fanFahrenheitLabel3.setVisible(false);
                this.auxFahrenheitLabel2.setVisible(false);
                this.auxFahrenheitLabel1.setVisible(false);
            }
            // Parameter 115 codes become indices. Codes 0..4 map to themselves, 22..25 to 6..9, 31
            // to 10, and every other code to 5. A stored 24 selects index 8.
            switch ((int) this.controller.getParameter(115)) {
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: {
                    this.keysCombo1.setSelectedIndex((int) this.controller.getParameter(115));
                    break;
                }
                case 22: {
                    this.keysCombo1.setSelectedIndex(6);
                    break;
                }
                case 23: {
                    this.keysCombo1.setSelectedIndex(7);
                    break;
                }
                case 24: {
                    this.keysCombo1.setSelectedIndex(8);
                    break;
                }
                case 25: {
                    this.keysCombo1.setSelectedIndex(9);
                    break;
                }
                case 31: {
                    this.keysCombo1.setSelectedIndex(10);
                    break;
                }
                // Index 5 collects all unlisted codes, and buildDevice writes it back as 255. A
                // stored 9 therefore loads as index 5 and is saved as 255.
                default: {
                    this.keysCombo1.setSelectedIndex(5);
                }
            }
            // Device values map onto the combo's contiguous item ranges
            switch ((int) this.controller.getParameter(116)) {
                case 0: {
                    this.keysCombo2.setSelectedIndex(0);
                    break;
                }
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: 
                case 22: 
                case 23: 
                case 24: 
                case 25: 
                case 26: 
                case 27: 
                case 28: 
                case 29: 
                case 30: {
                    // The block 17..30 minus 16 gives indices 1..14: 17 selects 1 and 30 selects
                    // 14.
                    this.keysCombo2.setSelectedIndex((int) this.controller.getParameter(116) - 16);
                    break;
                }
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: {
                    // The block 40..45 minus 25 gives 15..20, so a stored 42 selects index 17.
                    this.keysCombo2.setSelectedIndex((int) this.controller.getParameter(116) - 25);
                    break;
                }
                case 50: 
                case 51: 
                case 52: 
                case 53: 
                case 54: 
                case 55: {
                    // The block 50..55 minus 29 gives 21..26, so 50 selects 21.
                    this.keysCombo2.setSelectedIndex((int) this.controller.getParameter(116) - 29);
                    break;
                }
                case 60: 
                case 61: 
                case 62: 
                case 63: {
                    // The block 60..63 minus 33 gives 27..30, the last four items of the 31-item
                    // list.
                    this.keysCombo2.setSelectedIndex((int) this.controller.getParameter(116) - 33);
                    break;
                }
                // Codes outside 0 and the four blocks, such as 1..16 or 31..39, select index 0 and
                // are written back as 0.
                default: {
                    this.keysCombo2.setSelectedIndex(0);
                }
            }
            // Parameter 118 goes through the same translation into keysCombo3.
            switch ((int) this.controller.getParameter(118)) {
                case 0: {
                    this.keysCombo3.setSelectedIndex(0);
                    break;
                }
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: 
                case 22: 
                case 23: 
                case 24: 
                case 25: 
                case 26: 
                case 27: 
                case 28: 
                case 29: 
                case 30: {
                    this.keysCombo3.setSelectedIndex((int) this.controller.getParameter(118) - 16);
                    break;
                }
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: {
                    this.keysCombo3.setSelectedIndex((int) this.controller.getParameter(118) - 25);
                    break;
                }
                case 50: 
                case 51: 
                case 52: 
                case 53: 
                case 54: 
                case 55: {
                    this.keysCombo3.setSelectedIndex((int) this.controller.getParameter(118) - 29);
                    break;
                }
                case 60: 
                case 61: 
                case 62: 
                case 63: {
                    this.keysCombo3.setSelectedIndex((int) this.controller.getParameter(118) - 33);
                    break;
                }
                default: {
                    this.keysCombo3.setSelectedIndex(0);
                }
            }
            // Parameter 121 goes into keysCombo4, with the same blocks and offsets.
            switch ((int) this.controller.getParameter(121)) {
                case 0: {
                    this.keysCombo4.setSelectedIndex(0);
                    break;
                }
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: 
                case 22: 
                case 23: 
                case 24: 
                case 25: 
                case 26: 
                case 27: 
                case 28: 
                case 29: 
                case 30: {
                    this.keysCombo4.setSelectedIndex((int) this.controller.getParameter(121) - 16);
                    break;
                }
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: {
                    this.keysCombo4.setSelectedIndex((int) this.controller.getParameter(121) - 25);
                    break;
                }
                case 50: 
                case 51: 
                case 52: 
                case 53: 
                case 54: 
                case 55: {
                    this.keysCombo4.setSelectedIndex((int) this.controller.getParameter(121) - 29);
                    break;
                }
                case 60: 
                case 61: 
                case 62: 
                case 63: {
                    this.keysCombo4.setSelectedIndex((int) this.controller.getParameter(121) - 33);
                    break;
                }
                default: {
                    this.keysCombo4.setSelectedIndex(0);
                }
            }
            // Parameter 123 goes into keysCombo5, with the same blocks and offsets.
            switch ((int) this.controller.getParameter(123)) {
                case 0: {
                    this.keysCombo5.setSelectedIndex(0);
                    break;
                }
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: 
                case 22: 
                case 23: 
                case 24: 
                case 25: 
                case 26: 
                case 27: 
                case 28: 
                case 29: 
                case 30: {
                    this.keysCombo5.setSelectedIndex((int) this.controller.getParameter(123) - 16);
                    break;
                }
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: {
                    this.keysCombo5.setSelectedIndex((int) this.controller.getParameter(123) - 25);
                    break;
                }
                case 50: 
                case 51: 
                case 52: 
                case 53: 
                case 54: 
                case 55: {
                    this.keysCombo5.setSelectedIndex((int) this.controller.getParameter(123) - 29);
                    break;
                }
                case 60: 
                case 61: 
                case 62: 
                case 63: {
                    this.keysCombo5.setSelectedIndex((int) this.controller.getParameter(123) - 33);
                    break;
                }
                default: {
                    this.keysCombo5.setSelectedIndex(0);
                }
            }
            // These parameters are selected as plain indices. The int cast drops any fraction, and
            // setSelectedIndex throws IllegalArgumentException for a value below -1 or at or above
            // the item count. mainscreenCombo1 therefore needs 0..6, the next five need 0..5, and
            // -1 clears a selection.
            this.mainscreenCombo1.setSelectedIndex((int) this.controller.getParameter(10));
            this.mainscreenCombo2.setSelectedIndex((int) this.controller.getParameter(11));
            this.mainscreenCombo3.setSelectedIndex((int) this.controller.getParameter(12));
            this.mainscreenCombo4.setSelectedIndex((int) this.controller.getParameter(13));
            this.mainscreenCombo5.setSelectedIndex((int) this.controller.getParameter(14));
            this.mainscreenCombo6.setSelectedIndex((int) this.controller.getParameter(15));
            this.mainscreenCombo7.setSelectedIndex((int) this.controller.getParameter(114));
            this.mainscreenCombo8.setSelectedIndex((int) this.controller.getParameter(156));
            // commonCombo1 and baudRate accept only 0 or 1 (or -1).
            this.commonCombo1.setSelectedIndex((int) this.controller.getParameter(124));
            this.baudRate.setSelectedIndex((int) this.controller.getParameter(3));
            // Each call installs a fresh model around the stored value. SpinnerNumberModel's
            // constructor throws IllegalArgumentException when the value lies outside its bounds,
            // so parameters 16 and 17 must be 0..100 or the load stops here, leaving the later
            // controls as they were.
            this.addressHigh.setModel(new SpinnerNumberModel((int) this.controller.getParameter(16), 0, 100, 1));
            this.addressLow.setModel(new SpinnerNumberModel((int) this.controller.getParameter(17), 0, 100, 1));
            // alarmMode takes 0..2 and alarmPriority 0..1 as plain indices.
            this.alarmMode.setSelectedIndex((int) this.controller.getParameter(130));
            this.alarmPriority.setSelectedIndex((int) this.controller.getParameter(131));
            // Codes 0, 64 and 255 select indices 0, 1 and 2. There is no default, so any other
            // code keeps the current selection: the first item after construction, or whatever the
            // previous load chose.
            switch ((int) this.controller.getParameter(7)) {
                case 0: {
                    this.timeDateCombo1.setSelectedIndex(0);
                    break;
                }
                case 64: {
                    this.timeDateCombo1.setSelectedIndex(1);
                    break;
                }
                case 255: {
                    this.timeDateCombo1.setSelectedIndex(2);
                    break;
                }
            }
            // The same scheme for parameter 8, with codes 0, 1 and 255 and no default.
            switch ((int) this.controller.getParameter(8)) {
                case 0: {
                    this.buttonMode.setSelectedIndex(0);
                    break;
                }
                case 1: {
                    this.buttonMode.setSelectedIndex(1);
                    break;
                }
                case 255: {
                    this.buttonMode.setSelectedIndex(2);
                    break;
                }
            }
            // timeDateCombo3 accepts 0 or 1.
            this.timeDateCombo3.setSelectedIndex((int) this.controller.getParameter(97));
            // Weekday bit masks of the three channels
            int channel1Days = (int) this.controller.getParameter(34);
            // The masks sit 21 parameters apart, at 34, 55 and 76, following the channel layout.
            int channel2Days = (int) this.controller.getParameter(55);
            int channel3Days = (int) this.controller.getParameter(76);
            // Position 0 drives the box made from the Mo key and position 6 the one from the Su
            // key. buildDevice passes the same positions to CodecUtils.setBit when it rebuilds the
            // mask.
            this.channel1MondayBox.setSelected(CodecUtils.isBitSet(channel1Days, 0));
            this.channel1TuesdayBox.setSelected(CodecUtils.isBitSet(channel1Days, 1));
            this.channel1WednesdayBox.setSelected(CodecUtils.isBitSet(channel1Days, 2));
            this.channel1ThursdayBox.setSelected(CodecUtils.isBitSet(channel1Days, 3));
            this.channel1FridayBox.setSelected(CodecUtils.isBitSet(channel1Days, 4));
            this.channel1SaturdayBox.setSelected(CodecUtils.isBitSet(channel1Days, 5));
            this.channel1SundayBox.setSelected(CodecUtils.isBitSet(channel1Days, 6));
            this.channel2MondayBox.setSelected(CodecUtils.isBitSet(channel2Days, 0));
            this.channel2TuesdayBox.setSelected(CodecUtils.isBitSet(channel2Days, 1));
            this.channel2WednesdayBox.setSelected(CodecUtils.isBitSet(channel2Days, 2));
            this.channel2ThursdayBox.setSelected(CodecUtils.isBitSet(channel2Days, 3));
            this.channel2FridayBox.setSelected(CodecUtils.isBitSet(channel2Days, 4));
            this.channel2SaturdayBox.setSelected(CodecUtils.isBitSet(channel2Days, 5));
            this.channel2SundayBox.setSelected(CodecUtils.isBitSet(channel2Days, 6));
            this.channel3MondayBox.setSelected(CodecUtils.isBitSet(channel3Days, 0));
            this.channel3TuesdayBox.setSelected(CodecUtils.isBitSet(channel3Days, 1));
            this.channel3WednesdayBox.setSelected(CodecUtils.isBitSet(channel3Days, 2));
            this.channel3ThursdayBox.setSelected(CodecUtils.isBitSet(channel3Days, 3));
            this.channel3FridayBox.setSelected(CodecUtils.isBitSet(channel3Days, 4));
            this.channel3SaturdayBox.setSelected(CodecUtils.isBitSet(channel3Days, 5));
            this.channel3SundayBox.setSelected(CodecUtils.isBitSet(channel3Days, 6));
            // Hours (0..23) and minutes (0..59) are not clamped like the temperatures below. A
            // stored value outside those bounds makes the SpinnerNumberModel constructor throw and
            // ends the load.
            this.channel1Period1HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(35), 0, 23, 1));
            this.channel1Period1MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(36), 0, 59, 1));
            // Period 2 of channel 1 reads 40 and 41, five above period 1's 35 and 36.
            this.channel1Period2HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(40), 0, 23, 1));
            this.channel1Period2MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(41), 0, 59, 1));
            this.channel1Period3HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(45), 0, 23, 1));
            this.channel1Period3MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(46), 0, 59, 1));
            this.channel1Period4HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(50), 0, 23, 1));
            this.channel1Period4MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(51), 0, 59, 1));
            // Channel 2 starts at 56, 21 above channel 1's 35, and keeps the same five-step
            // pattern.
            this.channel2Period1HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(56), 0, 23, 1));
            this.channel2Period1MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(57), 0, 59, 1));
            this.channel2Period2HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(61), 0, 23, 1));
            this.channel2Period2MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(62), 0, 59, 1));
            this.channel2Period3HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(66), 0, 23, 1));
            this.channel2Period3MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(67), 0, 59, 1));
            this.channel2Period4HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(71), 0, 23, 1));
            this.channel2Period4MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(72), 0, 59, 1));
            // Channel 3 starts at 77, and its last period reads 92 and 93.
            this.channel3Period1HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(77), 0, 23, 1));
            this.channel3Period1MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(78), 0, 59, 1));
            this.channel3Period2HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(82), 0, 23, 1));
            this.channel3Period2MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(83), 0, 59, 1));
            this.channel3Period3HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(87), 0, 23, 1));
            this.channel3Period3MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(88), 0, 59, 1));
            this.channel3Period4HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(92), 0, 23, 1));
            this.channel3Period4MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(93), 0, 59, 1));
            // auxSpinner3 gets its whole-minute model here, next to the schedule spinners, from
            // parameter 163.
            this.auxSpinner3.setModel(new SpinnerNumberModel((int) this.controller.getParameter(163), 0, 59, 1));
            // Clamp stored temperatures into the scale's range before building the spinner models
            if (this.controller.isFahrenheit()) {
                // Fahrenheit mode clamps each stored temperature to 32.0..122.0 and writes the
                // clamped value into the device before building the model, so the model
                // constructor never sees an out-of-range value. A stored 20.0 becomes 32.0 and a
                // stored 130.0 becomes 122.0, both in the spinner and in the device.
                if (this.controller.getParameter(37) < 32.0) {
                    this.controller.setParameter(37, 32.0);
                } else if (this.controller.getParameter(37) > 122.0) {
                    this.controller.setParameter(37, 122.0);
                }
                // Step 0.1 makes the arrows move in tenths. The model holds Double values, which
                // buildDevice and the unit methods read with Double casts.
                this.channel1Period1TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(37), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(42) < 32.0) {
                    this.controller.setParameter(42, 32.0);
                } else if (this.controller.getParameter(42) > 122.0) {
                    this.controller.setParameter(42, 122.0);
                }
                this.channel1Period2TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(42), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(47) < 32.0) {
                    this.controller.setParameter(47, 32.0);
                } else if (this.controller.getParameter(47) > 122.0) {
                    this.controller.setParameter(47, 122.0);
                }
                this.channel1Period3TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(47), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(52) < 32.0) {
                    this.controller.setParameter(52, 32.0);
                } else if (this.controller.getParameter(52) > 122.0) {
                    this.controller.setParameter(52, 122.0);
                }
                this.channel1Period4TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(52), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(58) < 32.0) {
                    this.controller.setParameter(58, 32.0);
                } else if (this.controller.getParameter(58) > 122.0) {
                    this.controller.setParameter(58, 122.0);
                }
                this.channel2Period1TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(58), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(63) < 32.0) {
                    this.controller.setParameter(63, 32.0);
                } else if (this.controller.getParameter(63) > 122.0) {
                    this.controller.setParameter(63, 122.0);
                }
                this.channel2Period2TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(63), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(68) < 32.0) {
                    this.controller.setParameter(68, 32.0);
                } else if (this.controller.getParameter(68) > 122.0) {
                    this.controller.setParameter(68, 122.0);
                }
                this.channel2Period3TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(68), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(73) < 32.0) {
                    this.controller.setParameter(73, 32.0);
                } else if (this.controller.getParameter(73) > 122.0) {
                    this.controller.setParameter(73, 122.0);
                }
                this.channel2Period4TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(73), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(79) < 32.0) {
                    this.controller.setParameter(79, 32.0);
                } else if (this.controller.getParameter(79) > 122.0) {
                    this.controller.setParameter(79, 122.0);
                }
                this.channel3Period1TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(79), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(84) < 32.0) {
                    this.controller.setParameter(84, 32.0);
                } else if (this.controller.getParameter(84) > 122.0) {
                    this.controller.setParameter(84, 122.0);
                }
                this.channel3Period2TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(84), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(89) < 32.0) {
                    this.controller.setParameter(89, 32.0);
                } else if (this.controller.getParameter(89) > 122.0) {
                    this.controller.setParameter(89, 122.0);
                }
                this.channel3Period3TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(89), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(94) < 32.0) {
                    this.controller.setParameter(94, 32.0);
                } else if (this.controller.getParameter(94) > 122.0) {
                    this.controller.setParameter(94, 122.0);
                }
                this.channel3Period4TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(94), 32.0, 122.0, 0.1));
                // Parameter 20 uses the same 32.0..122.0 range as the schedule temperatures.
                if (this.controller.getParameter(20) < 32.0) {
                    this.controller.setParameter(20, 32.0);
                } else if (this.controller.getParameter(20) > 122.0) {
                    this.controller.setParameter(20, 122.0);
                }
                this.setpointSpinner1.setModel(new SpinnerNumberModel(this.controller.getParameter(20), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(26) < 32.0) {
                    this.controller.setParameter(26, 32.0);
                } else if (this.controller.getParameter(26) > 59.0) {
                    // the model below ends at 59 (15 °C)
                    this.controller.setParameter(26, 59.0);
                }
                this.setpointSpinner7.setModel(new SpinnerNumberModel(this.controller.getParameter(26), 32.0, 59.0, 0.1));
                if (this.controller.getParameter(27) < 32.0) {
                    this.controller.setParameter(27, 32.0);
                } else if (this.controller.getParameter(27) > 122.0) {
                    this.controller.setParameter(27, 122.0);
                }
                // Parameter 27 uses the full 32.0..122.0 range, unlike parameter 26 just above.
                this.setpointSpinner8.setModel(new SpinnerNumberModel(this.controller.getParameter(27), 32.0, 122.0, 0.1));
                // Parameter 161, for auxSpinner1, gets the same clamp and range.
                if (this.controller.getParameter(161) < 32.0) {
                    this.controller.setParameter(161, 32.0);
                } else if (this.controller.getParameter(161) > 122.0) {
                    this.controller.setParameter(161, 122.0);
                }
                this.auxSpinner1.setModel(new SpinnerNumberModel(this.controller.getParameter(161), 32.0, 122.0, 0.1));
                // The two setpoint limits are read and written through their own getters and
                // setters, clamped to 55..90, and given whole-number models with step 1.
                if (this.controller.getMinSpCooling() < 55) {
                    this.controller.setMinSpCooling(55);
                } else if (this.controller.getMinSpCooling() > 90) {
                    this.controller.setMinSpCooling(90);
                }
                this.minCoolSetpointSpinner.setModel(new SpinnerNumberModel(this.controller.getMinSpCooling(), 55, 90, 1));
                if (this.controller.getMaxSpHeating() < 55) {
                    this.controller.setMaxSpHeating(55);
                } else if (this.controller.getMaxSpHeating() > 90) {
                    this.controller.setMaxSpHeating(90);
                }
                this.maxHeatSetpointSpinner.setModel(new SpinnerNumberModel(this.controller.getMaxSpHeating(), 55, 90, 1));
            } else {
                // Celsius mode clamps to 0.0..50.0 the same way: a stored -2.5 becomes 0.0 and
                // 55.0 becomes 50.0, in the spinner and in the device.
                if (this.controller.getParameter(37) < 0.0) {
                    this.controller.setParameter(37, 0.0);
                } else if (this.controller.getParameter(37) > 50.0) {
                    this.controller.setParameter(37, 50.0);
                }
                this.channel1Period1TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(37), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(42) < 0.0) {
                    this.controller.setParameter(42, 0.0);
                } else if (this.controller.getParameter(42) > 50.0) {
                    this.controller.setParameter(42, 50.0);
                }
                this.channel1Period2TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(42), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(47) < 0.0) {
                    this.controller.setParameter(47, 0.0);
                } else if (this.controller.getParameter(47) > 50.0) {
                    this.controller.setParameter(47, 50.0);
                }
                this.channel1Period3TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(47), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(52) < 0.0) {
                    this.controller.setParameter(52, 0.0);
                } else if (this.controller.getParameter(52) > 50.0) {
                    this.controller.setParameter(52, 50.0);
                }
                this.channel1Period4TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(52), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(58) < 0.0) {
                    this.controller.setParameter(58, 0.0);
                } else if (this.controller.getParameter(58) > 50.0) {
                    this.controller.setParameter(58, 50.0);
                }
                this.channel2Period1TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(58), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(63) < 0.0) {
                    this.controller.setParameter(63, 0.0);
                } else if (this.controller.getParameter(63) > 50.0) {
                    this.controller.setParameter(63, 50.0);
                }
                this.channel2Period2TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(63), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(68) < 0.0) {
                    this.controller.setParameter(68, 0.0);
                } else if (this.controller.getParameter(68) > 50.0) {
                    this.controller.setParameter(68, 50.0);
                }
                this.channel2Period3TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(68), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(73) < 0.0) {
                    this.controller.setParameter(73, 0.0);
                } else if (this.controller.getParameter(73) > 50.0) {
                    this.controller.setParameter(73, 50.0);
                }
                this.channel2Period4TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(73), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(79) < 0.0) {
                    this.controller.setParameter(79, 0.0);
                } else if (this.controller.getParameter(79) > 50.0) {
                    this.controller.setParameter(79, 50.0);
                }
                this.channel3Period1TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(79), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(84) < 0.0) {
                    this.controller.setParameter(84, 0.0);
                } else if (this.controller.getParameter(84) > 50.0) {
                    this.controller.setParameter(84, 50.0);
                }
                this.channel3Period2TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(84), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(89) < 0.0) {
                    this.controller.setParameter(89, 0.0);
                } else if (this.controller.getParameter(89) > 50.0) {
                    this.controller.setParameter(89, 50.0);
                }
                this.channel3Period3TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(89), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(94) < 0.0) {
                    this.controller.setParameter(94, 0.0);
                } else if (this.controller.getParameter(94) > 50.0) {
                    this.controller.setParameter(94, 50.0);
                }
                this.channel3Period4TemperatureSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(94), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(20) < 0.0) {
                    this.controller.setParameter(20, 0.0);
                } else if (this.controller.getParameter(20) > 50.0) {
                    this.controller.setParameter(20, 50.0);
                }
                this.setpointSpinner1.setModel(new SpinnerNumberModel(this.controller.getParameter(20), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(26) < 0.0) {
                    this.controller.setParameter(26, 0.0);
                } else if (this.controller.getParameter(26) > 15.0) {
                    // the model below ends at 15
                    this.controller.setParameter(26, 15.0);
                }
                this.setpointSpinner7.setModel(new SpinnerNumberModel(this.controller.getParameter(26), 0.0, 15.0, 0.1));
                if (this.controller.getParameter(27) < 0.0) {
                    this.controller.setParameter(27, 0.0);
                } else if (this.controller.getParameter(27) > 50.0) {
                    this.controller.setParameter(27, 50.0);
                }
                this.setpointSpinner8.setModel(new SpinnerNumberModel(this.controller.getParameter(27), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(161) < 0.0) {
                    this.controller.setParameter(161, 0.0);
                } else if (this.controller.getParameter(161) > 50.0) {
                    this.controller.setParameter(161, 50.0);
                }
                this.auxSpinner1.setModel(new SpinnerNumberModel(this.controller.getParameter(161), 0.0, 50.0, 0.1));
                // In Celsius the limits are clamped to 13..32. Converted with toFahrenheit, these
                // ends become 55 and 90, the Fahrenheit bounds above.
                if (this.controller.getMinSpCooling() < 13) {
                    this.controller.setMinSpCooling(13);
                } else if (this.controller.getMinSpCooling() > 32) {
                    this.controller.setMinSpCooling(32);
                }
                this.minCoolSetpointSpinner.setModel(new SpinnerNumberModel(this.controller.getMinSpCooling(), 13, 32, 1));
                if (this.controller.getMaxSpHeating() < 13) {
                    this.controller.setMaxSpHeating(13);
                } else if (this.controller.getMaxSpHeating() > 32) {
                    this.controller.setMaxSpHeating(32);
                }
                this.maxHeatSetpointSpinner.setModel(new SpinnerNumberModel(this.controller.getMaxSpHeating(), 13, 32, 1));
            }
            // These models do not depend on the unit and are built without clamping, so each
            // stored value must already lie within its bounds. For parameters 4 and 5 that is
            // -15.0..15.0.
            this.calibrationOffsetA.setModel(new SpinnerNumberModel(this.controller.getParameter(4), -15.0, 15.0, 0.1));
            this.calibrationOffsetB.setModel(new SpinnerNumberModel(this.controller.getParameter(5), -15.0, 15.0, 0.1));
            // Parameters 21 to 25 get fixed ranges: 0..10 for 21 and 22, and 0..15 for 23 to 25.
            this.setpointSpinner2.setModel(new SpinnerNumberModel(this.controller.getParameter(21), 0.0, 10.0, 0.1));
            this.setpointSpinner3.setModel(new SpinnerNumberModel(this.controller.getParameter(22), 0.0, 10.0, 0.1));
            this.setpointSpinner4.setModel(new SpinnerNumberModel(this.controller.getParameter(23), 0.0, 15.0, 0.1));
            this.setpointSpinner5.setModel(new SpinnerNumberModel(this.controller.getParameter(24), 0.0, 15.0, 0.1));
            this.setpointSpinner6.setModel(new SpinnerNumberModel(this.controller.getParameter(25), 0.0, 15.0, 0.1));
            // Parameters 28, 102 and 125 follow, with ranges 0..15, 0..10 and 0..10.
            this.controllerSpinner1.setModel(new SpinnerNumberModel(this.controller.getParameter(28), 0.0, 15.0, 0.1));
            this.controllerSpinner3.setModel(new SpinnerNumberModel(this.controller.getParameter(102), 0.0, 10.0, 0.1));
            this.controllerSpinner7.setModel(new SpinnerNumberModel(this.controller.getParameter(125), 0.0, 10.0, 0.1));
            // Parameter 162, for auxSpinner2, gets 0.0..10.0.
            this.auxSpinner2.setModel(new SpinnerNumberModel(this.controller.getParameter(162), 0.0, 10.0, 0.1));
            // Both heat pump spinners get whole-number models from int casts: 0..60 for parameter
            // 165 and 0..255 for parameter 164.
            this.heatPumpSpinner2.setModel(new SpinnerNumberModel((int) this.controller.getParameter(165), 0, 60, 1));
            this.heatPumpSpinner1.setModel(new SpinnerNumberModel((int) this.controller.getParameter(164), 0, 255, 1));
            // The second combos accept 0 or 1 from parameters 39, 44, 49 and 54, and from the
            // matching parameters of channels 2 and 3.
            this.channel1Period1SecondCombo.setSelectedIndex((int) this.controller.getParameter(39));
            this.channel1Period2SecondCombo.setSelectedIndex((int) this.controller.getParameter(44));
            this.channel1Period3SecondCombo.setSelectedIndex((int) this.controller.getParameter(49));
            this.channel1Period4SecondCombo.setSelectedIndex((int) this.controller.getParameter(54));
            this.channel2Period1SecondCombo.setSelectedIndex((int) this.controller.getParameter(60));
            this.channel2Period2SecondCombo.setSelectedIndex((int) this.controller.getParameter(65));
            this.channel2Period3SecondCombo.setSelectedIndex((int) this.controller.getParameter(70));
            this.channel2Period4SecondCombo.setSelectedIndex((int) this.controller.getParameter(75));
            this.channel3Period1SecondCombo.setSelectedIndex((int) this.controller.getParameter(81));
            this.channel3Period2SecondCombo.setSelectedIndex((int) this.controller.getParameter(86));
            this.channel3Period3SecondCombo.setSelectedIndex((int) this.controller.getParameter(91));
            this.channel3Period4SecondCombo.setSelectedIndex((int) this.controller.getParameter(96));
            // Parameter 6 minus 1: a stored 1 selects index 0 and a stored 2 selects index 1. This
            // runs after every temperature model above is built, because the listener it triggers
            // may convert those models. A stored 0 gives -1 and clears the selection, which
            // matches neither listener test, and a stored 3 throws.
            this.temperatureUnit.setSelectedIndex((int) this.controller.getParameter(6) - 1);
            // Three items, with parameter 135 as the index.
            this.setpointModeCombo.setSelectedIndex((int) this.controller.getParameter(135));
            // Codes 0..3 select the same index, 17 selects 4 and 18 selects 5. Codes 4..16 and
            // codes above 18 match no case and keep the previous selection.
            switch ((int) this.controller.getParameter(29)) {
                case 0: 
                case 1: 
                case 2: 
                case 3: {
                    this.controllerCombo1.setSelectedIndex((int) this.controller.getParameter(29));
                    break;
                }
                case 17: {
                    this.controllerCombo1.setSelectedIndex(4);
                    break;
                }
                case 18: {
                    this.controllerCombo1.setSelectedIndex(5);
                }
            }
            // controllerCombo2 and controllerCombo3 accept 0 or 1 from parameters 33 and 106.
            this.controllerCombo2.setSelectedIndex((int) this.controller.getParameter(33));
            this.controllerCombo3.setSelectedIndex((int) this.controller.getParameter(106));
            // controllerSpinner2 has a minimum of 5, so parameter 107 must be at least 5 or the model
            // constructor throws.
            this.controllerSpinner2.setModel(new SpinnerNumberModel((int) this.controller.getParameter(107), 5, 60, 1));
            // Parameters 108 and 109 accept 0 or 1.
            this.controllerCombo4.setSelectedIndex((int) this.controller.getParameter(108));
            this.controllerCombo5.setSelectedIndex((int) this.controller.getParameter(109));
            // Whole-number models for parameters 103 to 105 and 126 to 128: 0..1000 for 103 and
            // 126, 0..100 for the rest. There is no clamp, so a stored value outside its bounds
            // throws.
            this.controllerSpinner4.setModel(new SpinnerNumberModel((int) this.controller.getParameter(103), 0, 1000, 1));
            this.controllerSpinner5.setModel(new SpinnerNumberModel((int) this.controller.getParameter(104), 0, 100, 1));
            this.controllerSpinner6.setModel(new SpinnerNumberModel((int) this.controller.getParameter(105), 0, 100, 1));
            this.controllerSpinner8.setModel(new SpinnerNumberModel((int) this.controller.getParameter(126), 0, 1000, 1));
            this.controllerSpinner9.setModel(new SpinnerNumberModel((int) this.controller.getParameter(127), 0, 100, 1));
            this.controllerSpinner10.setModel(new SpinnerNumberModel((int) this.controller.getParameter(128), 0, 100, 1));
            // Parameter 136 accepts 0 or 1.
            this.occupancyCombo.setSelectedIndex((int) this.controller.getParameter(136));
            // Parameter 18 codes map block by block: 0..7 keep their value, 16..21 subtract 8, and
            // 48..53 subtract 34. There is no default, so codes 8..15, 22..47 and above 53 leave
            // the selection as it was.
            switch ((int) this.controller.getParameter(18)) {
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: 
                case 5: 
                case 6: 
                case 7: {
                    this.inputsCombo1.setSelectedIndex((int) this.controller.getParameter(18));
                    break;
                }
                case 16: 
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: {
                    // A stored 16 selects index 8 and 21 selects 13.
                    this.inputsCombo1.setSelectedIndex((int) this.controller.getParameter(18) - 8);
                    break;
                }
                case 48: 
                case 49: 
                case 50: 
                case 51: 
                case 52: 
                case 53: {
                    // A stored 48 selects index 14 and 53 selects 19. This is the last case, so
                    // leaving it ends the switch without a break.
                    this.inputsCombo1.setSelectedIndex((int) this.controller.getParameter(18) - 34);
                }
            }
            // Parameter 19: code 0 selects 0, codes 16..21 subtract 15 (16 gives 1), and codes
            // 48..53 subtract 41 (48 gives 7). Other codes leave the selection unchanged.
            switch ((int) this.controller.getParameter(19)) {
                case 0: {
                    this.inputsCombo2.setSelectedIndex(0);
                    break;
                }
                case 16: 
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: {
                    this.inputsCombo2.setSelectedIndex((int) this.controller.getParameter(19) - 15);
                    break;
                }
                case 48: 
                case 49: 
                case 50: 
                case 51: 
                case 52: 
                case 53: {
                    this.inputsCombo2.setSelectedIndex((int) this.controller.getParameter(19) - 41);
                }
            }
            // outputsCombo1 and outputsCombo2 take parameters 99 and 100 as plain indices from 0
            // to 2.
            this.outputsCombo1.setSelectedIndex((int) this.controller.getParameter(99));
            this.outputsCombo2.setSelectedIndex((int) this.controller.getParameter(100));
            // Re-enables most of what disableAllControls greyed. Left out are auxSpinner1 to
            // auxSpinner3 and heatPumpSpinner1, which only the sensor configuration switch
            // enables, and heatPumpSpinner2, which is enabled just before that switch.
            this.fanLabel1.setEnabled(true);
            this.fanCombo1.setEnabled(true);
            this.fanLabel3.setEnabled(true);
            this.fanSpinner2.setEnabled(true);
            this.fanLabel4.setEnabled(true);
            this.fanSpinner3.setEnabled(true);
            this.channel1Period1ModeLabel.setEnabled(true);
            this.channel1Period1ModeCombo.setEnabled(true);
            this.channel1Period2ModeLabel.setEnabled(true);
            this.channel1Period2ModeCombo.setEnabled(true);
            this.channel1Period3ModeLabel.setEnabled(true);
            this.channel1Period3ModeCombo.setEnabled(true);
            this.channel1Period4ModeLabel.setEnabled(true);
            this.channel1Period4ModeCombo.setEnabled(true);
            this.channel2Period1ModeLabel.setEnabled(true);
            this.channel2Period1ModeCombo.setEnabled(true);
            this.channel2Period2ModeLabel.setEnabled(true);
            this.channel2Period2ModeCombo.setEnabled(true);
            this.channel2Period3ModeLabel.setEnabled(true);
            this.channel2Period3ModeCombo.setEnabled(true);
            this.channel2Period4ModeLabel.setEnabled(true);
            this.channel2Period4ModeCombo.setEnabled(true);
            this.channel3Period1ModeLabel.setEnabled(true);
            this.channel3Period1ModeCombo.setEnabled(true);
            this.channel3Period2ModeLabel.setEnabled(true);
            this.channel3Period2ModeCombo.setEnabled(true);
            this.channel3Period3ModeLabel.setEnabled(true);
            this.channel3Period3ModeCombo.setEnabled(true);
            this.channel3Period4ModeLabel.setEnabled(true);
            this.channel3Period4ModeCombo.setEnabled(true);
            this.fanLabel5.setEnabled(true);
            this.fanCombo2.setEnabled(true);
            this.outputsLabel1.setEnabled(true);
            this.outputsCombo1.setEnabled(true);
            this.outputsLabel2.setEnabled(true);
            this.outputsCombo2.setEnabled(true);
            this.fanLabel6.setEnabled(true);
            this.fanSpinner4.setEnabled(true);
            this.fanLabel7.setEnabled(true);
            this.fanSpinner5.setEnabled(true);
            this.outputsLabel3.setEnabled(true);
            this.outputsCombo3.setEnabled(true);
            this.outputsLabel4.setEnabled(true);
            this.outputsCombo4.setEnabled(true);
            this.fanLabel8.setEnabled(true);
            this.fanCombo3.setEnabled(true);
            this.enoceanLabel.setEnabled(true);
            this.enoceanSpinner.setEnabled(true);
            this.controllerLabel16.setEnabled(true);
            this.controllerSpinner11.setEnabled(true);
            this.controllerLabel17.setEnabled(true);
            this.controllerSpinner12.setEnabled(true);
            this.fanLabel9.setEnabled(true);
            this.fanSpinner6.setEnabled(true);
            this.fanLabel2.setEnabled(true);
            this.fanSpinner1.setEnabled(true);
            this.heatPumpCombo.setEnabled(true);
            // Parameter 9 holds 1..3, so subtracting 1 gives index 0..2. A stored 0 gives -1 and
            // clears the selection, and a stored 4 or more throws. For configurations 0 to 10 the
            // switch below replaces this choice.
            this.fanCombo1.setSelectedIndex((int) this.controller.getParameter(9) - 1);
            // Parameters 31 and 32 get fixed 0.0..15.0 models, and their numbers do not follow the
            // unit.
            this.fanSpinner2.setModel(new SpinnerNumberModel(this.controller.getParameter(31), 0.0, 15.0, 0.1));
            this.fanSpinner3.setModel(new SpinnerNumberModel(this.controller.getParameter(32), 0.0, 15.0, 0.1));
            // Emptying the twelve mode combos also clears their selection. The refill below adds
            // the same five keys the constructor used, reading language again.
            this.channel1Period1ModeCombo.removeAllItems();
            this.channel1Period2ModeCombo.removeAllItems();
            this.channel1Period3ModeCombo.removeAllItems();
            this.channel1Period4ModeCombo.removeAllItems();
            this.channel2Period1ModeCombo.removeAllItems();
            this.channel2Period2ModeCombo.removeAllItems();
            this.channel2Period3ModeCombo.removeAllItems();
            this.channel2Period4ModeCombo.removeAllItems();
            this.channel3Period1ModeCombo.removeAllItems();
            this.channel3Period2ModeCombo.removeAllItems();
            this.channel3Period3ModeCombo.removeAllItems();
            this.channel3Period4ModeCombo.removeAllItems();
            // Each loop adds items 0..4 and stops once index reaches 5, just like a for loop from
            // 0 to 4. index is reset to 0 before each of the twelve loops.
            int index = 0;
            do {
                if (index >= 5) break;
                this.channel1Period1ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel1Period2ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel1Period3ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel1Period4ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel2Period1ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel2Period2ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel2Period3ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel2Period4ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel3Period1ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel3Period2ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel3Period3ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            index = 0;
            do {
                if (index >= 5) break;
                this.channel3Period4ModeCombo.addItem(AirConfigPanel.language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + index));
                ++index;
            } while (true);
            // The selections come after the refill, because setSelectedIndex on an empty combo
            // throws for any index other than -1. The mode parameters 38, 43, 48, 53 and the
            // matching ones of channels 2 and 3 must hold 0..4.
            this.channel1Period1ModeCombo.setSelectedIndex((int) this.controller.getParameter(38));
            this.channel1Period2ModeCombo.setSelectedIndex((int) this.controller.getParameter(43));
            this.channel1Period3ModeCombo.setSelectedIndex((int) this.controller.getParameter(48));
            this.channel1Period4ModeCombo.setSelectedIndex((int) this.controller.getParameter(53));
            this.channel2Period1ModeCombo.setSelectedIndex((int) this.controller.getParameter(59));
            this.channel2Period2ModeCombo.setSelectedIndex((int) this.controller.getParameter(64));
            this.channel2Period3ModeCombo.setSelectedIndex((int) this.controller.getParameter(69));
            this.channel2Period4ModeCombo.setSelectedIndex((int) this.controller.getParameter(74));
            this.channel3Period1ModeCombo.setSelectedIndex((int) this.controller.getParameter(80));
            this.channel3Period2ModeCombo.setSelectedIndex((int) this.controller.getParameter(85));
            this.channel3Period3ModeCombo.setSelectedIndex((int) this.controller.getParameter(90));
            this.channel3Period4ModeCombo.setSelectedIndex((int) this.controller.getParameter(95));
            // Parameter 98, stored values 0 to 2.
            this.fanCombo2.setSelectedIndex((int) this.controller.getParameter(98));
            // Parameter 113 is divided by 10.0, so a stored 125 shows as 12.5. The model ends at
            // 30.0, so a stored value above 300 makes the constructor throw.
            this.fanSpinner4.setModel(new SpinnerNumberModel(this.controller.getParameter(113) / 10.0, 0.0, 30.0, 0.1));
            // Parameter 129, a whole number from 0 to 40.
            this.fanSpinner5.setModel(new SpinnerNumberModel((int) this.controller.getParameter(129), 0, 40, 1));
            // Parameters 132 and 133, 0 or 1 each.
            this.outputsCombo3.setSelectedIndex((int) this.controller.getParameter(132));
            this.outputsCombo4.setSelectedIndex((int) this.controller.getParameter(133));
            // Parameter 134, stored values 0 to 3.
            this.fanCombo3.setSelectedIndex((int) this.controller.getParameter(134));
            // Parameter 139 keeps -10.0..10.0 in either unit.
            this.enoceanSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(139), -10.0, 10.0, 0.1));
            // Parameter 146, a whole number from 0 to 60.
            this.controllerSpinner11.setModel(new SpinnerNumberModel((int) this.controller.getParameter(146), 0, 60, 1));
            // controllerSpinner12 has a minimum of 3, so parameter 147 must be between 3 and 600.
            this.controllerSpinner12.setModel(new SpinnerNumberModel((int) this.controller.getParameter(147), 3, 600, 1));
            // Parameter 157, a whole number from 0 to 600.
            this.fanSpinner6.setModel(new SpinnerNumberModel((int) this.controller.getParameter(157), 0, 600, 1));
            // Parameter 1030, from 0.0 to 15.0.
            this.fanSpinner1.setModel(new SpinnerNumberModel(this.controller.getParameter(1030), 0.0, 15.0, 0.1));
            // heatPumpSpinner2's model was built earlier in this method; it is enabled here regardless of
            // the sensor configuration.
            this.heatPumpSpinner2.setEnabled(true);
            // Configurations 0 to 7 come in pairs. Even values place the sensor options panel at y
            // 2958 and hide the additional sensor panel. Odd values move it 131 pixels lower, to y
            // 3089, show the additional panel and enable parameters 161 to 163. A configuration
            // outside 0 to 10 matches no case, so the controls keep the enabled state set above
            // and fanCombo1 keeps the value read from parameter 9.
            switch (this.controller.getSensorCount()) {
                case 0: {
                    // heatPumpPanel moves up into the slot auxPanel would use, y 2958, because
                    // auxPanel is hidden in this case. Without the move, a 131 px gap would open
                    // below enoceanPanel.
                    this.heatPumpPanel.setBounds(10, 2958, 365, 120);
                    this.heatPumpPanel.setVisible(true);
                    this.auxPanel.setVisible(false);
                    // Configurations 0 to 3 select item 1 of heatPumpCombo and 4 to 7 select
                    // item 0. In every one of these cases the combo is then disabled, so the
                    // configuration is only shown here.
                    this.heatPumpCombo.setSelectedIndex(1);
                    this.heatPumpCombo.setEnabled(false);
                    this.fanSpinner2.setEnabled(false);
                    this.fanSpinner3.setEnabled(false);
                    this.heatPumpSpinner1.setEnabled(false);
                    // This overrides the index read from parameter 9, so buildDevice later writes
                    // 0 + 1 = 1 back to parameter 9.
                    this.fanCombo1.setSelectedIndex(0);
                    break;
                }
                case 1: {
                    // With auxPanel visible at 2958..3078, heatPumpPanel goes below it at
                    // 3089..3209, the lowest point the preferred height of 3247 was sized for.
                    this.heatPumpPanel.setBounds(10, 3089, 365, 120);
                    this.heatPumpPanel.setVisible(true);
                    this.auxPanel.setVisible(true);
                    // Odd configurations are the only place where the three aux spinners are
                    // enabled. Elsewhere they keep the disabled state from disableAllControls.
                    this.auxSpinner1.setEnabled(true);
                    this.auxSpinner2.setEnabled(true);
                    this.auxSpinner3.setEnabled(true);
                    this.heatPumpCombo.setSelectedIndex(1);
                    this.heatPumpCombo.setEnabled(false);
                    this.fanSpinner2.setEnabled(false);
                    this.fanSpinner3.setEnabled(false);
                    this.heatPumpSpinner1.setEnabled(false);
                    this.fanCombo1.setSelectedIndex(0);
                    break;
                }
                // Configurations 2, 3, 6 and 7 enable only the scale minimum and its option
                // control and select item 1 of fanCombo1. The other configurations from 0 to 7
                // disable all three scale controls and select item 0.
                case 2: {
                    this.heatPumpPanel.setBounds(10, 2958, 365, 120);
                    this.heatPumpPanel.setVisible(true);
                    this.auxPanel.setVisible(false);
                    this.heatPumpCombo.setSelectedIndex(1);
                    this.heatPumpCombo.setEnabled(false);
                    this.fanSpinner2.setEnabled(true);
                    this.fanSpinner3.setEnabled(false);
                    this.heatPumpSpinner1.setEnabled(true);
                    // For this configuration, buildDevice writes 1 + 1 = 2 to parameter 9.
                    this.fanCombo1.setSelectedIndex(1);
                    break;
                }
                case 3: {
                    this.heatPumpPanel.setBounds(10, 3089, 365, 120);
                    this.heatPumpPanel.setVisible(true);
                    this.auxPanel.setVisible(true);
                    this.auxSpinner1.setEnabled(true);
                    this.auxSpinner2.setEnabled(true);
                    this.auxSpinner3.setEnabled(true);
                    this.heatPumpCombo.setSelectedIndex(1);
                    this.heatPumpCombo.setEnabled(false);
                    this.fanSpinner2.setEnabled(true);
                    this.fanSpinner3.setEnabled(false);
                    this.heatPumpSpinner1.setEnabled(true);
                    this.fanCombo1.setSelectedIndex(1);
                    break;
                }
                case 4: {
                    this.heatPumpPanel.setBounds(10, 2958, 365, 120);
                    this.heatPumpPanel.setVisible(true);
                    this.auxPanel.setVisible(false);
                    // Configuration 4 differs from configuration 0 only in this selection: item 0
                    // instead of item 1.
                    this.heatPumpCombo.setSelectedIndex(0);
                    this.heatPumpCombo.setEnabled(false);
                    this.fanSpinner2.setEnabled(false);
                    this.fanSpinner3.setEnabled(false);
                    this.heatPumpSpinner1.setEnabled(false);
                    this.fanCombo1.setSelectedIndex(0);
                    break;
                }
                case 5: {
                    this.heatPumpPanel.setBounds(10, 3089, 365, 120);
                    this.heatPumpPanel.setVisible(true);
                    this.auxPanel.setVisible(true);
                    this.auxSpinner1.setEnabled(true);
                    this.auxSpinner2.setEnabled(true);
                    this.auxSpinner3.setEnabled(true);
                    this.heatPumpCombo.setSelectedIndex(0);
                    this.heatPumpCombo.setEnabled(false);
                    this.fanSpinner2.setEnabled(false);
                    this.fanSpinner3.setEnabled(false);
                    this.heatPumpSpinner1.setEnabled(false);
                    this.fanCombo1.setSelectedIndex(0);
                    break;
                }
                case 6: {
                    this.heatPumpPanel.setBounds(10, 2958, 365, 120);
                    this.heatPumpPanel.setVisible(true);
                    this.auxPanel.setVisible(false);
                    this.heatPumpCombo.setSelectedIndex(0);
                    this.heatPumpCombo.setEnabled(false);
                    this.fanSpinner2.setEnabled(true);
                    this.fanSpinner3.setEnabled(false);
                    this.heatPumpSpinner1.setEnabled(true);
                    this.fanCombo1.setSelectedIndex(1);
                    break;
                }
                case 7: {
                    this.heatPumpPanel.setBounds(10, 3089, 365, 120);
                    this.heatPumpPanel.setVisible(true);
                    this.auxPanel.setVisible(true);
                    this.auxSpinner1.setEnabled(true);
                    this.auxSpinner2.setEnabled(true);
                    this.auxSpinner3.setEnabled(true);
                    this.heatPumpCombo.setSelectedIndex(0);
                    this.heatPumpCombo.setEnabled(false);
                    this.fanSpinner2.setEnabled(true);
                    this.fanSpinner3.setEnabled(false);
                    this.heatPumpSpinner1.setEnabled(true);
                    this.fanCombo1.setSelectedIndex(1);
                    break;
                }
                // Configurations 8 to 10 hide both panels and never touch heatPumpCombo or
                // heatPumpSpinner1. Only configuration 10 enables fanSpinner3, and it selects item
                // 2 of fanCombo1.
                case 8: {
                    // Hiding leaves both panels' bounds as the last configuration set them, and
                    // only their visibility changes. The outer panel keeps its preferred height,
                    // so the area from y 2958 down stays empty.
                    this.heatPumpPanel.setVisible(false);
                    this.auxPanel.setVisible(false);
                    this.fanSpinner2.setEnabled(false);
                    this.fanSpinner3.setEnabled(false);
                    this.fanCombo1.setSelectedIndex(0);
                    break;
                }
                case 9: {
                    this.heatPumpPanel.setVisible(false);
                    this.auxPanel.setVisible(false);
                    this.fanSpinner2.setEnabled(true);
                    this.fanSpinner3.setEnabled(false);
                    this.fanCombo1.setSelectedIndex(1);
                    break;
                }
                case 10: {
                    this.heatPumpPanel.setVisible(false);
                    this.auxPanel.setVisible(false);
                    this.fanSpinner2.setEnabled(true);
                    this.fanSpinner3.setEnabled(true);
                    // For this configuration, buildDevice writes 2 + 1 = 3 to parameter 9.
                    this.fanCombo1.setSelectedIndex(2);
                }
            }
            // fanCombo1 ends disabled for every device, even though it was enabled earlier in
            // this method, so the user can see its value here but not change it.
            this.fanCombo1.setEnabled(false);
        }
    }

	// Writes the values of the controls into the device and returns it; without a device nothing is written.
	public final TkoJoyDevice buildDevice() {

		// Nothing is read from the controls, and null is returned, until loadDevice has stored a
		// device. The method never creates a device itself.
		if (controller != null) {

			// Check if the user is still typing stuff. If yes, finish editing.
			// Edits that cannot be committed are ignored.
			try { addressHigh.commitEdit(); } catch (Exception e) {}
			// Each commit sits in its own try block, so one spinner with unparseable text does not
			// stop the others from committing. That spinner keeps its last valid value, which is
			// what gets written below.
			try { addressLow.commitEdit(); } catch (Exception e) {}
			try { channel1Period1HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period1MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period1TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period2HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period2MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period2TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period3HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period3MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period3TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period4HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period4MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel1Period4TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period1HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period1MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period1TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period2HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period2MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period2TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period3HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period3MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period3TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period4HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period4MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel2Period4TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period1HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period1MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period1TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period2HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period2MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period2TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period3HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period3MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period3TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period4HoursSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period4MinutesSpinner.commitEdit(); } catch (Exception e) {}
			try { channel3Period4TemperatureSpinner.commitEdit(); } catch (Exception e) {}
			try { calibrationOffsetA.commitEdit(); } catch (Exception e) {}
			try { calibrationOffsetB.commitEdit(); } catch (Exception e) {}
			try { setpointSpinner1.commitEdit(); } catch (Exception e) {}
			try { setpointSpinner2.commitEdit(); } catch (Exception e) {}
			try { setpointSpinner3.commitEdit(); } catch (Exception e) {}
			try { setpointSpinner4.commitEdit(); } catch (Exception e) {}
			try { setpointSpinner5.commitEdit(); } catch (Exception e) {}
			try { setpointSpinner6.commitEdit(); } catch (Exception e) {}
			try { setpointSpinner7.commitEdit(); } catch (Exception e) {}
			try { setpointSpinner8.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner1.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner2.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner3.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner4.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner5.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner6.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner7.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner8.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner9.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner10.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner11.commitEdit(); } catch (Exception e) {}
			try { controllerSpinner12.commitEdit(); } catch (Exception e) {}
			try { fanSpinner1.commitEdit(); } catch (Exception e) {}
			try { fanSpinner2.commitEdit(); } catch (Exception e) {}
			try { fanSpinner3.commitEdit(); } catch (Exception e) {}
			try { fanSpinner4.commitEdit(); } catch (Exception e) {}
			try { fanSpinner5.commitEdit(); } catch (Exception e) {}
			try { fanSpinner6.commitEdit(); } catch (Exception e) {}
			try { enoceanSpinner.commitEdit(); } catch (Exception e) {}
			try { auxSpinner1.commitEdit(); } catch (Exception e) {}
			try { auxSpinner2.commitEdit(); } catch (Exception e) {}
			try { auxSpinner3.commitEdit(); } catch (Exception e) {}
			try { minCoolSetpointSpinner.commitEdit(); } catch (Exception e) {}
			try { maxHeatSetpointSpinner.commitEdit(); } catch (Exception e) {}

			// Parameter 115: list index to device code
			switch (keysCombo1.getSelectedIndex()) {
			
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				// Indices 0 to 4 are written as codes 0 to 4.
				controller.setParameter(115, keysCombo1.getSelectedIndex());
				break;

			case 5:
				// Index 5 is written as 255. loadDevice maps 255, and every other code it does not
				// list, to index 5.
				controller.setParameter(115, 255);
				break;
				
			case 6:
				// Indices 6 to 9 become codes 22 to 25 and index 10 becomes 31, mirroring the read
				// side.
				controller.setParameter(115, 22);
				break;
				
			case 7:
				controller.setParameter(115, 23);
				break;

			case 8:
				controller.setParameter(115, 24);
				break;
				
			case 9:
				controller.setParameter(115, 25);
				break;

			case 10:
				controller.setParameter(115, 31);
				break;
			}
			
			// Parameter 116: list index to device code
			switch (keysCombo2.getSelectedIndex()) {
				
			case 0:
				// Index 0 writes code 0.
				controller.setParameter(116, 0);
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				// Indices 1..14 plus 16 give 17..30, so index 1 writes 17.
				controller.setParameter(116, (keysCombo2.getSelectedIndex()+16));
				break;
				
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				// Indices 15..20 plus 25 give 40..45, so index 17 writes 42.
				controller.setParameter(116, (keysCombo2.getSelectedIndex()+25));
				break;
				
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				// Indices 21..26 plus 29 give 50..55.
				controller.setParameter(116, (keysCombo2.getSelectedIndex()+29));
				break;
				
			case 27:
			case 28:
			case 29:
			case 30:
				// Indices 27..30 plus 33 give 60..63.
				controller.setParameter(116, (keysCombo2.getSelectedIndex()+33));
				break;
			}

			// Parameter 118: list index to device code
			switch (keysCombo3.getSelectedIndex()) {
			
			case 0:
				// keysCombo3 writes parameter 118 with the same table. There is no default branch,
				// so no selection (index -1) leaves parameter 118 untouched.
				controller.setParameter(118, 0);
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				controller.setParameter(118, (keysCombo3.getSelectedIndex()+16));
				break;
			
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				controller.setParameter(118, (keysCombo3.getSelectedIndex()+25));
				break;
				
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				controller.setParameter(118, (keysCombo3.getSelectedIndex()+29));
				break;
				
			case 27:
			case 28:
			case 29:
			case 30:
				controller.setParameter(118, (keysCombo3.getSelectedIndex()+33));
				break;
			}
			
			// Parameter 121: list index to device code
			switch (keysCombo4.getSelectedIndex()) {
			
			case 0:
				// Parameter 121 is written with the same table.
				controller.setParameter(121, 0);
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				controller.setParameter(121, (keysCombo4.getSelectedIndex()+16));
				break;

			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				controller.setParameter(121, (keysCombo4.getSelectedIndex()+25));
				break;
				
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				controller.setParameter(121, (keysCombo4.getSelectedIndex()+29));
				break;

			case 27:
			case 28:
			case 29:
			case 30:
				controller.setParameter(121, (keysCombo4.getSelectedIndex()+33));
				break;
			}
			
			// Parameter 123: list index to device code
			switch (keysCombo5.getSelectedIndex()) {
			
			case 0:
				// Parameter 123 is written with the same table.
				controller.setParameter(123, 0);
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				controller.setParameter(123, (keysCombo5.getSelectedIndex()+16));
				break;
				
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				controller.setParameter(123, (keysCombo5.getSelectedIndex()+25));
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				controller.setParameter(123, (keysCombo5.getSelectedIndex()+29));
				break;
			
			case 27:
			case 28:
			case 29:
			case 30:
				controller.setParameter(123, (keysCombo5.getSelectedIndex()+33));
				break;
			}
			
			// The plain indices go straight into parameters 10 to 15, 114 and 156. A combo with
			// nothing selected writes -1.
			controller.setParameter( 10, mainscreenCombo1.getSelectedIndex());
			controller.setParameter( 11, mainscreenCombo2.getSelectedIndex());
			controller.setParameter( 12, mainscreenCombo3.getSelectedIndex());
			controller.setParameter( 13, mainscreenCombo4.getSelectedIndex());
			controller.setParameter( 14, mainscreenCombo5.getSelectedIndex());
			controller.setParameter( 15, mainscreenCombo6.getSelectedIndex());
			controller.setParameter(114, mainscreenCombo7.getSelectedIndex());
			controller.setParameter(156, mainscreenCombo8.getSelectedIndex());
			controller.setParameter(124, commonCombo1.getSelectedIndex());
			
			// baudRate writes its index, 0 or 1, to parameter 3.
			controller.setParameter(3, baudRate.getSelectedIndex());
			// Casting the spinner value to int unboxes an Integer. loadDevice built these models
			// from int values, so getValue returns an Integer; a Double here would throw
			// ClassCastException.
			controller.setParameter(16, (int) addressHigh.getValue());
			controller.setParameter(17, (int) addressLow.getValue());

			// The alarmMode and alarmPriority indices go to parameters 130 and 131.
			controller.setParameter(130, (int) alarmMode.getSelectedIndex());
			controller.setParameter(131, (int) alarmPriority.getSelectedIndex());
			// auxSpinner1 and auxSpinner2 hold Double values in every model this class gives them,
			// which these double casts unbox.
			controller.setParameter(161, (double) auxSpinner1.getValue());
			controller.setParameter(162, (double) auxSpinner2.getValue());
			// auxSpinner3 and the two heat pump spinners hold Integer values from their int
			// models.
			controller.setParameter(163, (int) auxSpinner3.getValue());
			controller.setParameter(164, (int) heatPumpSpinner1.getValue());
			controller.setParameter(165, (int) heatPumpSpinner2.getValue());
			
			// Parameter 7
			switch (timeDateCombo1.getSelectedIndex()) {
			
			// Indices 0, 1 and 2 go back to codes 0, 64 and 255. No selection writes nothing.
			case 0:
				controller.setParameter(7, 0);
				break;

			case 1:
				controller.setParameter(7, 64);
				break;

			case 2:
				controller.setParameter(7, 255);
				break;
			}
			
			// Parameter 8
			switch (buttonMode.getSelectedIndex()) {

			// Indices 0, 1 and 2 go back to codes 0, 1 and 255.
			case 0:
				controller.setParameter(8, 0);
				break;
	
			case 1:
				controller.setParameter(8, 1);
				break;

			case 2:
				controller.setParameter(8, 255);
				break;
			}
			
			// Parameter 97 is written as the index.
			controller.setParameter(97, timeDateCombo3.getSelectedIndex());

			int day;

			// The mask starts at 0, and each ticked box adds its position through setBit. A
			// channel with no box ticked therefore writes 0.
			day = 0;
			if(channel1MondayBox.isSelected()){day = CodecUtils.setBit(day, 0);}
			if(channel1TuesdayBox.isSelected()){day = CodecUtils.setBit(day, 1);}
			if(channel1WednesdayBox.isSelected()){day = CodecUtils.setBit(day, 2);}
			if(channel1ThursdayBox.isSelected()){day = CodecUtils.setBit(day, 3);}
			if(channel1FridayBox.isSelected()){day = CodecUtils.setBit(day, 4);}
			if(channel1SaturdayBox.isSelected()){day = CodecUtils.setBit(day, 5);}
			if(channel1SundayBox.isSelected()){day = CodecUtils.setBit(day, 6);}
			// Channel 1's mask goes to parameter 34.
			controller.setParameter(34, day);
	
			day = 0;
			// Same layout for parameter 55: channel2MondayBox uses position 0, channel2SundayBox position 6.
			if(channel2MondayBox.isSelected()){day = CodecUtils.setBit(day, 0);}
			if(channel2TuesdayBox.isSelected()){day = CodecUtils.setBit(day, 1);}
			if(channel2WednesdayBox.isSelected()){day = CodecUtils.setBit(day, 2);}
			if(channel2ThursdayBox.isSelected()){day = CodecUtils.setBit(day, 3);}
			if(channel2FridayBox.isSelected()){day = CodecUtils.setBit(day, 4);}
			if(channel2SaturdayBox.isSelected()){day = CodecUtils.setBit(day, 5);}
			if(channel2SundayBox.isSelected()){day = CodecUtils.setBit(day, 6);}
			controller.setParameter(55, day);

			// Channel 3 starts again from 0 and writes parameter 76.
			day = 0;
			if(channel3MondayBox.isSelected()){day = CodecUtils.setBit(day, 0);}
			if(channel3TuesdayBox.isSelected()){day = CodecUtils.setBit(day, 1);}
			if(channel3WednesdayBox.isSelected()){day = CodecUtils.setBit(day, 2);}
			if(channel3ThursdayBox.isSelected()){day = CodecUtils.setBit(day, 3);}
			if(channel3FridayBox.isSelected()){day = CodecUtils.setBit(day, 4);}
			if(channel3SaturdayBox.isSelected()){day = CodecUtils.setBit(day, 5);}
			if(channel3SundayBox.isSelected()){day = CodecUtils.setBit(day, 6);}
			controller.setParameter(76, day);

			// Timers
			controller.setParameter( 35, (int) channel1Period1HoursSpinner.getValue());
			// Minutes of channel 1, period 1 go to parameter 36, next to the hours at 35.
			controller.setParameter( 36, (int) channel1Period1MinutesSpinner.getValue());

			// Each following period is five parameters higher: 40/41, 45/46 and 50/51 for channel
			// 1, then channel 2 from 56/57 and channel 3 from 77/78.
			controller.setParameter( 40, (int) channel1Period2HoursSpinner.getValue());
			controller.setParameter( 41, (int) channel1Period2MinutesSpinner.getValue());
			
			controller.setParameter( 45, (int) channel1Period3HoursSpinner.getValue());
			controller.setParameter( 46, (int) channel1Period3MinutesSpinner.getValue());
			
			controller.setParameter( 50, (int) channel1Period4HoursSpinner.getValue());
			controller.setParameter( 51, (int) channel1Period4MinutesSpinner.getValue());
			
			controller.setParameter( 56, (int) channel2Period1HoursSpinner.getValue());
			controller.setParameter( 57, (int) channel2Period1MinutesSpinner.getValue());
			
			controller.setParameter( 61, (int) channel2Period2HoursSpinner.getValue());
			controller.setParameter( 62, (int) channel2Period2MinutesSpinner.getValue());
			
			controller.setParameter( 66, (int) channel2Period3HoursSpinner.getValue());
			controller.setParameter( 67, (int) channel2Period3MinutesSpinner.getValue());
			
			controller.setParameter( 71, (int) channel2Period4HoursSpinner.getValue());
			controller.setParameter( 72, (int) channel2Period4MinutesSpinner.getValue());

			controller.setParameter( 77, (int) channel3Period1HoursSpinner.getValue());
			controller.setParameter( 78, (int) channel3Period1MinutesSpinner.getValue());
			
			controller.setParameter( 82, (int) channel3Period2HoursSpinner.getValue());
			controller.setParameter( 83, (int) channel3Period2MinutesSpinner.getValue());
			
			controller.setParameter( 87, (int) channel3Period3HoursSpinner.getValue());
			controller.setParameter( 88, (int) channel3Period3MinutesSpinner.getValue());
			
			controller.setParameter( 92, (int) channel3Period4HoursSpinner.getValue());
			controller.setParameter( 93, (int) channel3Period4MinutesSpinner.getValue());

			// Temperatures are written in the unit the spinners show at this moment. After a unit
			// switch that is the converted value, and enableRangeLimits or resetRangeDefaults has
			// already set the device flag.
			controller.setParameter( 37, (double) channel1Period1TemperatureSpinner.getValue());
			controller.setParameter( 42, (double) channel1Period2TemperatureSpinner.getValue());
			controller.setParameter( 47, (double) channel1Period3TemperatureSpinner.getValue());
			controller.setParameter( 52, (double) channel1Period4TemperatureSpinner.getValue());
			
			// Channel 2 temperatures go to 58, 63, 68 and 73, five apart.
			controller.setParameter( 58, (double) channel2Period1TemperatureSpinner.getValue());
			controller.setParameter( 63, (double) channel2Period2TemperatureSpinner.getValue());
			controller.setParameter( 68, (double) channel2Period3TemperatureSpinner.getValue());
			controller.setParameter( 73, (double) channel2Period4TemperatureSpinner.getValue());

			// Channel 3 temperatures go to 79, 84, 89 and 94.
			controller.setParameter( 79, (double) channel3Period1TemperatureSpinner.getValue());
			controller.setParameter( 84, (double) channel3Period2TemperatureSpinner.getValue());
			controller.setParameter( 89, (double) channel3Period3TemperatureSpinner.getValue());
			controller.setParameter( 94, (double) channel3Period4TemperatureSpinner.getValue());
			
			// Setpoints 20, 26 and 27 are the ones whose ranges depend on the unit.
			controller.setParameter( 20, (double) setpointSpinner1.getValue());
			controller.setParameter( 26, (double) setpointSpinner7.getValue());
			controller.setParameter( 27, (double) setpointSpinner8.getValue());
			
			// The limits go through the device's own setters. The Integer casts need these
			// spinners to hold Integer values, which the int models built by the unit methods do.
			controller.setMinSpCooling((Integer) minCoolSetpointSpinner.getValue());
			controller.setMaxSpHeating((Integer) maxHeatSetpointSpinner.getValue());

			// Calibration offsets 4 and 5 are written unconverted.
			controller.setParameter(  4, (double) calibrationOffsetA.getValue());
			controller.setParameter(  5, (double) calibrationOffsetB.getValue());
			
			// Parameters 21 to 25 come from setpointSpinner2 to setpointSpinner6, in order.
			controller.setParameter( 21, (double) setpointSpinner2.getValue());
			controller.setParameter( 22, (double) setpointSpinner3.getValue());
			controller.setParameter( 23, (double) setpointSpinner4.getValue());
			controller.setParameter( 24, (double) setpointSpinner5.getValue());
			controller.setParameter( 25, (double) setpointSpinner6.getValue());
			// Parameters 28 and 102 come from controllerSpinner1 and controllerSpinner3.
			controller.setParameter( 28, (double) controllerSpinner1.getValue());
			controller.setParameter(102, (double) controllerSpinner3.getValue());
			
			controller.setParameter(125, (double) controllerSpinner7.getValue());

			// Settings
			controller.setParameter( 39, channel1Period1SecondCombo.getSelectedIndex());
			// Channel 1's second combos write 39, 44, 49 and 54, five apart.
			controller.setParameter( 44, channel1Period2SecondCombo.getSelectedIndex());
			controller.setParameter( 49, channel1Period3SecondCombo.getSelectedIndex());
			controller.setParameter( 54, channel1Period4SecondCombo.getSelectedIndex());
			
			// Channel 2's second combos write 60, 65, 70 and 75.
			controller.setParameter( 60, channel2Period1SecondCombo.getSelectedIndex());
			controller.setParameter( 65, channel2Period2SecondCombo.getSelectedIndex());
			controller.setParameter( 70, channel2Period3SecondCombo.getSelectedIndex());
			controller.setParameter( 75, channel2Period4SecondCombo.getSelectedIndex());

			// Channel 3's second combos write 81, 86, 91 and 96.
			controller.setParameter( 81, channel3Period1SecondCombo.getSelectedIndex());
			controller.setParameter( 86, channel3Period2SecondCombo.getSelectedIndex());
			controller.setParameter( 91, channel3Period3SecondCombo.getSelectedIndex());
			controller.setParameter( 96, channel3Period4SecondCombo.getSelectedIndex());

			// Index 0 stores 1 and index 1 stores 2, the inverse of loadDevice's subtraction. No
			// selection stores 0.
			controller.setParameter(  6, temperatureUnit.getSelectedIndex()+1);
			controller.setParameter(135, setpointModeCombo.getSelectedIndex());

			// Parameter 29: list index to device code
			switch (controllerCombo1.getSelectedIndex()) {

			// Indices 0 to 3 pass through unchanged; 4 becomes 17 and 5 becomes 18. With no
			// selection nothing is written.
			case 0:
			case 1:
			case 2:
			case 3:
				controller.setParameter(29, controllerCombo1.getSelectedIndex());
				break;
				
			case 4:
				controller.setParameter(29, 17);
				break;
				
			case 5:
				controller.setParameter(29, 18);
				break;
			}
			
			// Parameters 33 and 106 come from the two combos that share the cb_33 items.
			controller.setParameter( 33, controllerCombo2.getSelectedIndex());
			controller.setParameter(106, controllerCombo3.getSelectedIndex());
			// Parameter 107 comes from controllerSpinner2.
			controller.setParameter(107, (int) controllerSpinner2.getValue());
			controller.setParameter(108, controllerCombo4.getSelectedIndex());
			controller.setParameter(109, controllerCombo5.getSelectedIndex());
			// Spinners 4 to 6 write parameters 103 to 105 as whole numbers.
			controller.setParameter(103, (int) controllerSpinner4.getValue());
			controller.setParameter(104, (int) controllerSpinner5.getValue());
			controller.setParameter(105, (int) controllerSpinner6.getValue());
			// Spinners 8 to 10 write parameters 126 to 128.
			controller.setParameter(126, (int) controllerSpinner8.getValue());
			controller.setParameter(127, (int) controllerSpinner9.getValue());
			controller.setParameter(128, (int) controllerSpinner10.getValue());
			// Parameter 136 comes from occupancyCombo.
			controller.setParameter(136, occupancyCombo.getSelectedIndex());

			// Parameter 18: list index to device code
			switch (inputsCombo1.getSelectedIndex()) {
			
			// Three blocks, as loadDevice reads them: 0 to 7 unchanged; 8 to 13 add 8 (8 gives 16,
			// 13 gives 21); 14 to 19 add 34 (14 gives 48, 19 gives 53). Index -1 writes nothing.
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				controller.setParameter(18, inputsCombo1.getSelectedIndex());
				break;
				
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
				controller.setParameter(18, (inputsCombo1.getSelectedIndex()+8));
				break;
				
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				controller.setParameter(18, (inputsCombo1.getSelectedIndex()+34));
				break;
			}
			
			// Parameter 19: list index to device code
			switch (inputsCombo2.getSelectedIndex()) {
			
			case 0:
				// Index 0 writes 0.
				controller.setParameter(19, inputsCombo2.getSelectedIndex());
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				// Indices 1..6 plus 15 give 16..21.
				controller.setParameter(19, (inputsCombo2.getSelectedIndex()+15));
				break;
			
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				// Indices 7..12 plus 41 give 48..53. No selection leaves parameter 19 as it was.
				controller.setParameter(19, (inputsCombo2.getSelectedIndex()+41));
				break;
			}
			
			// Parameter 8 once more, as an integer value
			switch (buttonMode.getSelectedIndex()) {

			case 0:
				controller.setParameter(8, 0);
				break;
	
			case 1:
				controller.setParameter(8, 1);
				break;

			case 2:
				controller.setParameter(8, 255);
				break;
			}
			
			controller.setParameter( 77, (int) channel3Period1HoursSpinner.getValue());
			// Parameters 99 and 100 come from the first two output combos.
			controller.setParameter( 99, outputsCombo1.getSelectedIndex());
			controller.setParameter(100, outputsCombo2.getSelectedIndex());
			// fanCombo1 is disabled after every load and its item is set by the sensor
			// configuration. For configurations 0 to 10 this therefore writes 1, 2 or 3 according
			// to that configuration, for example 3 for configuration 10.
			controller.setParameter(  9, fanCombo1.getSelectedIndex()+1);
			// Parameters 31 and 32 are written as unconverted decimals.
			controller.setParameter( 31, (double) fanSpinner2.getValue());
			controller.setParameter( 32, (double) fanSpinner3.getValue());
			// The mode combos write 38, 43, 48 and 53, then 59 to 74 and 80 to 95 in steps of
			// five.
			controller.setParameter( 38, channel1Period1ModeCombo.getSelectedIndex());
			controller.setParameter( 43, channel1Period2ModeCombo.getSelectedIndex());
			controller.setParameter( 48, channel1Period3ModeCombo.getSelectedIndex());
			controller.setParameter( 53, channel1Period4ModeCombo.getSelectedIndex());
			controller.setParameter( 59, channel2Period1ModeCombo.getSelectedIndex());
			controller.setParameter( 64, channel2Period2ModeCombo.getSelectedIndex());
			controller.setParameter( 69, channel2Period3ModeCombo.getSelectedIndex());
			controller.setParameter( 74, channel2Period4ModeCombo.getSelectedIndex());
			controller.setParameter( 80, channel3Period1ModeCombo.getSelectedIndex());
			controller.setParameter( 85, channel3Period2ModeCombo.getSelectedIndex());
			controller.setParameter( 90, channel3Period3ModeCombo.getSelectedIndex());
			controller.setParameter( 95, channel3Period4ModeCombo.getSelectedIndex());
			// Parameter 98 comes from fanCombo2.
			controller.setParameter( 98, fanCombo2.getSelectedIndex());
			// Multiplies back to tenths, so 12.5 is stored as 125. The int cast drops whatever
			// fraction the product still has.
			controller.setParameter(113, (int) (((double) fanSpinner4.getValue())*10));

			controller.setParameter(129, (int) fanSpinner5.getValue());
			// Parameters 132, 133 and 134 are written as indices.
			controller.setParameter(132, outputsCombo3.getSelectedIndex());
			controller.setParameter(133, outputsCombo4.getSelectedIndex());
			controller.setParameter(134, fanCombo3.getSelectedIndex());
			
			// Parameter 139 is written as a double.
			controller.setParameter(139, (double) enoceanSpinner.getValue());
			// Parameters 146 and 147 are written as whole numbers.
			controller.setParameter(146, (int) controllerSpinner11.getValue());
			controller.setParameter(147, (int) controllerSpinner12.getValue());
			// Parameter 157 comes from fanSpinner6.
			controller.setParameter(157, (int) fanSpinner6.getValue());
			
			// Parameter 1030 comes from fanSpinner1.
			controller.setParameter(1030, (double) fanSpinner1.getValue());
		}
		// Returns the object given to loadDevice, now updated, or null when no device has been
		// loaded.
		return controller;
	}

	// Whole degrees, rounded (not truncated): 26 °C gives 79 °F and 79 °F gives 26 °C again.
	private static int toFahrenheit(int celsius) {
		// celsius * 9 is computed in int before the division by 5.0, and Math.round returns a long
		// that is cast back to int. 13 gives 117 / 5.0 = 23.4, rounded to 23, plus 32 makes 55. 32
		// gives 57.6, rounded to 58, which makes 90.
		return (int) Math.round(celsius * 9 / 5.0) + 32;
	}

	/**
	 * Subtracts 32 first, then scales by 5/9 and rounds. 55 gives 115 / 9.0 = 12.8, rounded to 13,
	 * and 90 gives 290 / 9.0 = 32.2, rounded to 32. Only the two whole-number setpoint limits use
	 * it.
	 */
	private static int toCelsius(int fahrenheit) {
		return (int) Math.round((fahrenheit - 32) * 5 / 9.0);
	}

	// Converts the current spinner values, clamps them to the 32..122 (32..59, 55..90)
	// ranges and swaps the two label groups.
	private void enableRangeLimits() {
		// Each temperature spinner goes through the same steps: read its current value as a
		// Double, convert it with CodecUtils.celsiusToFahrenheitRounded, clamp it to the
		// Fahrenheit bounds, and install a new model holding the result.
		SpinnerModel sm;
		double temp;
		
		// The flag is set first because the unit listener compares against it, so once it reads
		// true a repeated action event with index 1 does nothing. Parameter 6 is not touched here;
		// buildDevice writes it from the combo.
		controller.setFahrenheit(true);

		// The Double cast matches the double models loadDevice builds for these spinners.
		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel1Period1TemperatureSpinner.getValue());
		// The clamp protects the new model, whose constructor would throw for a value outside
		// 32.0..122.0. A converted 125.0, for example, becomes 122.0.
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		// The model is replaced rather than set with setValue because the bounds change as well as
		// the value.
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel1Period1TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel1Period2TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel1Period2TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel1Period3TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel1Period3TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel1Period4TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel1Period4TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel2Period1TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel2Period1TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel2Period2TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel2Period2TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel2Period3TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel2Period3TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel2Period4TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel2Period4TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel3Period1TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel3Period1TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel3Period2TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel3Period2TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel3Period3TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel3Period3TemperatureSpinner.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel3Period4TemperatureSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		channel3Period4TemperatureSpinner.setModel(sm);

		// setpointSpinner1, for parameter 20, uses the same 32.0..122.0 bounds.
		temp = CodecUtils.celsiusToFahrenheitRounded((Double) setpointSpinner1.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		setpointSpinner1.setModel(sm);

		// Frost protection (parameter 26) uses 32..59 instead of 32..122, the span of 0..15 on the
		// other scale.
		temp = CodecUtils.celsiusToFahrenheitRounded((Double) setpointSpinner7.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 59.0) {
			temp = 59.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 59.0, 0.1);
		setpointSpinner7.setModel(sm);

		// Heat protection (parameter 27) spans 0..50, as loadDevice builds it.
		temp = CodecUtils.celsiusToFahrenheitRounded((Double) setpointSpinner8.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		setpointSpinner8.setModel(sm);

		// auxSpinner1 also follows the unit. auxSpinner2 and the other fixed-range spinners are
		// not converted.
		temp = CodecUtils.celsiusToFahrenheitRounded((Double) auxSpinner1.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		auxSpinner1.setModel(sm);
		
		int temp2;
		
		// For any value the 13..32 model allows, toFahrenheit already lands in 55..90 (13 gives
		// 55, 32 gives 90), so this clamp only acts on values outside that model.
		temp2 = toFahrenheit((Integer) minCoolSetpointSpinner.getValue());
		if (temp2 < 55) {
			temp2 = 55;
		} else if (temp2 > 90) {
			temp2 = 90;
		}
		// An int model, so buildDevice's Integer cast still holds after the switch.
		sm = new SpinnerNumberModel(temp2, 55, 90, 1);
		minCoolSetpointSpinner.setModel(sm);
		
		temp2 = toFahrenheit((Integer) maxHeatSetpointSpinner.getValue());
		if (temp2 < 55) {
			temp2 = 55;
		} else if (temp2 > 90) {
			temp2 = 90;
		}
		sm = new SpinnerNumberModel(temp2, 55, 90, 1);
		maxHeatSetpointSpinner.setModel(sm);
		
		// The labels are swapped after all models are rebuilt: the Celsius group is hidden and
		// then the Fahrenheit group shown, the same set loadDevice's Fahrenheit branch uses.
		channel1Period1CelsiusLabel.setVisible(false);
		channel1Period2CelsiusLabel.setVisible(false);
		channel1Period3CelsiusLabel.setVisible(false);
		channel1Period4CelsiusLabel.setVisible(false);
		channel2Period1CelsiusLabel.setVisible(false);
		channel2Period2CelsiusLabel.setVisible(false);
		channel2Period3CelsiusLabel.setVisible(false);
		channel2Period4CelsiusLabel.setVisible(false);
		channel3Period1CelsiusLabel.setVisible(false);
		channel3Period2CelsiusLabel.setVisible(false);
		channel3Period3CelsiusLabel.setVisible(false);
		channel3Period4CelsiusLabel.setVisible(false);
		calibrationOffsetACelsiusLabel.setVisible(false);
		calibrationOffsetBCelsiusLabel.setVisible(false);
		setpointCelsiusLabel1.setVisible(false);
		setpointCelsiusLabel2.setVisible(false);
		setpointCelsiusLabel3.setVisible(false);
		setpointCelsiusLabel4.setVisible(false);
		setpointCelsiusLabel5.setVisible(false);
		setpointCelsiusLabel6.setVisible(false);
		setpointCelsiusLabel7.setVisible(false);
		setpointCelsiusLabel8.setVisible(false);
		minCoolSetpointCelsiusLabel.setVisible(false);
		maxHeatSetpointCelsiusLabel.setVisible(false);
		controllerCelsiusLabel1.setVisible(false);
		controllerCelsiusLabel2.setVisible(false);
		controllerCelsiusLabel3.setVisible(false);
		fanCelsiusLabel1.setVisible(false);
		fanCelsiusLabel2.setVisible(false);
		fanCelsiusLabel3.setVisible(false);
		auxCelsiusLabel1.setVisible(false);
		auxCelsiusLabel2.setVisible(false);

		channel1Period1FahrenheitLabel.setVisible(true);
		channel1Period2FahrenheitLabel.setVisible(true);
		channel1Period3FahrenheitLabel.setVisible(true);
		channel1Period4FahrenheitLabel.setVisible(true);
		channel2Period1FahrenheitLabel.setVisible(true);
		channel2Period2FahrenheitLabel.setVisible(true);
		channel2Period3FahrenheitLabel.setVisible(true);
		channel2Period4FahrenheitLabel.setVisible(true);
		channel3Period1FahrenheitLabel.setVisible(true);
		channel3Period2FahrenheitLabel.setVisible(true);
		channel3Period3FahrenheitLabel.setVisible(true);
		channel3Period4FahrenheitLabel.setVisible(true);
		calibrationOffsetAFahrenheitLabel.setVisible(true);
		calibrationOffsetBFahrenheitLabel.setVisible(true);
		setpointFahrenheitLabel1.setVisible(true);
		setpointFahrenheitLabel2.setVisible(true);
		setpointFahrenheitLabel3.setVisible(true);
		setpointFahrenheitLabel4.setVisible(true);
		setpointFahrenheitLabel5.setVisible(true);
		setpointFahrenheitLabel6.setVisible(true);
		setpointFahrenheitLabel7.setVisible(true);
		setpointFahrenheitLabel8.setVisible(true);
		minCoolSetpointFahrenheitLabel.setVisible(true);
		maxHeatSetpointFahrenheitLabel.setVisible(true);
		controllerFahrenheitLabel1.setVisible(true);
		controllerFahrenheitLabel2.setVisible(true);
		controllerFahrenheitLabel3.setVisible(true);
		fanFahrenheitLabel1.setVisible(true);
		fanFahrenheitLabel2.setVisible(true);
		fanFahrenheitLabel3.setVisible(true);
		auxFahrenheitLabel1.setVisible(true);
		auxFahrenheitLabel2.setVisible(true);


	}

	// Converts the current spinner values back to the 0.0..50.0 (0.0..15.0, 13..32) ranges and
	// swaps the two label groups back.
	private void resetRangeDefaults() {
		// Mirrors enableRangeLimits. It sets the device flag to false, runs each converted spinner
		// back through CodecUtils.fahrenheitToCelsiusRounded into its Celsius model, and then
		// swaps the labels.
		SpinnerModel sm;
		double temp;
		int temp2;
		
		// Set first, so a repeated action event with index 0 finds the flag false and does
		// nothing.
		controller.setFahrenheit(false);
		
		// The Double cast runs here. A spinner that does not hold a Double throws before its
		// model is replaced.
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel1Period1TemperatureSpinner.getValue());
		// 32..122 maps onto 0.0..50.0 (32..59 onto 0.0..15.0), so the converted value lies in range.
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel1Period1TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel1Period2TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel1Period2TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel1Period3TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel1Period3TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel1Period4TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel1Period4TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel2Period1TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel2Period1TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel2Period2TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel2Period2TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel2Period3TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel2Period3TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel2Period4TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel2Period4TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel3Period1TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel3Period1TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel3Period2TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel3Period2TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel3Period3TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel3Period3TemperatureSpinner.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) channel3Period4TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		channel3Period4TemperatureSpinner.setModel(sm);
		
		// Parameter 20's spinner returns to 0.0..50.0.
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) setpointSpinner1.getValue());
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		setpointSpinner1.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) setpointSpinner7.getValue());
		// setpointSpinner7 gets 0.0..15.0, the range loadDevice uses for parameter 26 in Celsius
		// mode.
		sm = new SpinnerNumberModel(temp, 0.0, 15.0, 0.1);
		setpointSpinner7.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) setpointSpinner8.getValue());
		// setpointSpinner8 returns to 0.0..50.0.
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		setpointSpinner8.setModel(sm);
		
		temp = CodecUtils.fahrenheitToCelsiusRounded((Double) auxSpinner1.getValue());
		// auxSpinner1 returns to 0.0..50.0.
		sm = new SpinnerNumberModel(temp, 0.0, 50.0, 0.1);
		auxSpinner1.setModel(sm);
		
		// The int result of the fan spinners is clamped to 13..32, the same range the model is
		// built with.
		temp2 = toCelsius((Integer) minCoolSetpointSpinner.getValue());
		// Through toCelsius, 55 gives 13 and 90 gives 32, so values the 55..90 model allows
		// already fall inside these bounds.
		if (temp2 < 13) {
			temp2 = 13;
		} else if (temp2 > 32) {
			temp2 = 32;
		}
		// A whole-number model again, keeping the Integer values that buildDevice casts.
		sm = new SpinnerNumberModel(temp2, 13, 32, 1);
		minCoolSetpointSpinner.setModel(sm);
		
		temp2 = toCelsius((Integer) maxHeatSetpointSpinner.getValue());
		if (temp2 < 13) {
			temp2 = 13;
		} else if (temp2 > 32) {
			temp2 = 32;
		}
		sm = new SpinnerNumberModel(temp2, 13, 32, 1);
		maxHeatSetpointSpinner.setModel(sm);

	
		
	// The Celsius group is shown and the Fahrenheit group hidden, the same split loadDevice makes
	// when isFahrenheit is false.
	channel1Period1CelsiusLabel.setVisible(true);
	channel1Period2CelsiusLabel.setVisible(true);
	channel1Period3CelsiusLabel.setVisible(true);
	channel1Period4CelsiusLabel.setVisible(true);
	channel2Period1CelsiusLabel.setVisible(true);
	channel2Period2CelsiusLabel.setVisible(true);
	channel2Period3CelsiusLabel.setVisible(true);
	channel2Period4CelsiusLabel.setVisible(true);
	channel3Period1CelsiusLabel.setVisible(true);
	channel3Period2CelsiusLabel.setVisible(true);
	channel3Period3CelsiusLabel.setVisible(true);
	channel3Period4CelsiusLabel.setVisible(true);
	calibrationOffsetACelsiusLabel.setVisible(true);
	calibrationOffsetBCelsiusLabel.setVisible(true);
	setpointCelsiusLabel1.setVisible(true);
	setpointCelsiusLabel2.setVisible(true);
	setpointCelsiusLabel3.setVisible(true);
	setpointCelsiusLabel4.setVisible(true);
	setpointCelsiusLabel5.setVisible(true);
	setpointCelsiusLabel6.setVisible(true);
	setpointCelsiusLabel7.setVisible(true);
	setpointCelsiusLabel8.setVisible(true);
	minCoolSetpointCelsiusLabel.setVisible(true);
	maxHeatSetpointCelsiusLabel.setVisible(true);
	controllerCelsiusLabel1.setVisible(true);
	controllerCelsiusLabel2.setVisible(true);
	controllerCelsiusLabel3.setVisible(true);
	fanCelsiusLabel1.setVisible(true);
	fanCelsiusLabel2.setVisible(true);
	fanCelsiusLabel3.setVisible(true);
	auxCelsiusLabel1.setVisible(true);
	auxCelsiusLabel2.setVisible(true);

	channel1Period1FahrenheitLabel.setVisible(false);
	channel1Period2FahrenheitLabel.setVisible(false);
	channel1Period3FahrenheitLabel.setVisible(false);
	channel1Period4FahrenheitLabel.setVisible(false);
	channel2Period1FahrenheitLabel.setVisible(false);
	channel2Period2FahrenheitLabel.setVisible(false);
	channel2Period3FahrenheitLabel.setVisible(false);
	channel2Period4FahrenheitLabel.setVisible(false);
	channel3Period1FahrenheitLabel.setVisible(false);
	channel3Period2FahrenheitLabel.setVisible(false);
	channel3Period3FahrenheitLabel.setVisible(false);
	channel3Period4FahrenheitLabel.setVisible(false);
	calibrationOffsetAFahrenheitLabel.setVisible(false);
	calibrationOffsetBFahrenheitLabel.setVisible(false);
	setpointFahrenheitLabel1.setVisible(false);
	setpointFahrenheitLabel2.setVisible(false);
	setpointFahrenheitLabel3.setVisible(false);
	setpointFahrenheitLabel4.setVisible(false);
	setpointFahrenheitLabel5.setVisible(false);
	setpointFahrenheitLabel6.setVisible(false);
	setpointFahrenheitLabel7.setVisible(false);
	setpointFahrenheitLabel8.setVisible(false);
	minCoolSetpointFahrenheitLabel.setVisible(false);
	maxHeatSetpointFahrenheitLabel.setVisible(false);
	controllerFahrenheitLabel1.setVisible(false);
	controllerFahrenheitLabel2.setVisible(false);
	controllerFahrenheitLabel3.setVisible(false);
	fanFahrenheitLabel1.setVisible(false);
	fanFahrenheitLabel2.setVisible(false);
	fanFahrenheitLabel3.setVisible(false);
	auxFahrenheitLabel1.setVisible(false);
	auxFahrenheitLabel2.setVisible(false);
	}
	
	// Disables the labels and controls below; the argument is not used.
	private void disableAllControls(boolean enable) {

		// Greys the twelve mode labels and combos. loadDevice, the only caller, enables all of
		// them again without conditions, so they stay disabled only until it reaches that block.
		channel1Period1ModeLabel.setEnabled(false);
		channel1Period1ModeCombo.setEnabled(false);
		channel1Period2ModeLabel.setEnabled(false);
		channel1Period2ModeCombo.setEnabled(false);
		channel1Period3ModeLabel.setEnabled(false);
		channel1Period3ModeCombo.setEnabled(false);
		channel1Period4ModeLabel.setEnabled(false);
		channel1Period4ModeCombo.setEnabled(false);

		channel2Period1ModeLabel.setEnabled(false);
		channel2Period1ModeCombo.setEnabled(false);
		channel2Period2ModeLabel.setEnabled(false);
		channel2Period2ModeCombo.setEnabled(false);
		channel2Period3ModeLabel.setEnabled(false);
		channel2Period3ModeCombo.setEnabled(false);
		channel2Period4ModeLabel.setEnabled(false);
		channel2Period4ModeCombo.setEnabled(false);

		channel3Period1ModeLabel.setEnabled(false);
		channel3Period1ModeCombo.setEnabled(false);
		channel3Period2ModeLabel.setEnabled(false);
		channel3Period2ModeCombo.setEnabled(false);
		channel3Period3ModeLabel.setEnabled(false);
		channel3Period3ModeCombo.setEnabled(false);
		channel3Period4ModeLabel.setEnabled(false);
		channel3Period4ModeCombo.setEnabled(false);

		// The last two controller rows, for parameters 146 and 147.
		controllerLabel16.setEnabled(false);
		controllerSpinner11.setEnabled(false);
		controllerLabel17.setEnabled(false);
		controllerSpinner12.setEnabled(false);
		// Only the first two output rows are greyed. outputsCombo3 and outputsCombo4 keep their
		// state.
		outputsLabel1.setEnabled(false);
		outputsCombo1.setEnabled(false);
		outputsLabel2.setEnabled(false);
		outputsCombo2.setEnabled(false);
		fanLabel5.setEnabled(false);
		fanCombo2.setEnabled(false);
		fanLabel6.setEnabled(false);
		fanSpinner4.setEnabled(false);
		fanLabel7.setEnabled(false);
		fanSpinner5.setEnabled(false);
		// All nine fan rows are greyed here. fanCombo1 is the one that loadDevice finally leaves
		// disabled.
		fanLabel1.setEnabled(false);
		fanCombo1.setEnabled(false);
		fanLabel2.setEnabled(false);
		fanSpinner1.setEnabled(false);
		fanLabel3.setEnabled(false);
		fanSpinner2.setEnabled(false);
		fanLabel4.setEnabled(false);
		fanSpinner3.setEnabled(false);
		fanLabel8.setEnabled(false);
		fanCombo3.setEnabled(false);
		fanLabel9.setEnabled(false);
		fanSpinner6.setEnabled(false);
		// The single enocean row, which loadDevice enables again for every device.
		enoceanLabel.setEnabled(false);
		enoceanSpinner.setEnabled(false);

		// auxSpinner1, auxSpinner2, heatPumpSpinner1, auxSpinner3, heatPumpSpinner2 and heatPumpCombo are
		// disabled without any label, since no label field exists for them.
		auxSpinner1.setEnabled(false);
		auxSpinner2.setEnabled(false);

		auxSpinner3.setEnabled(false);

		// The heat pump controls. loadDevice enables heatPumpSpinner2 for every device, and
		// heatPumpSpinner1 only for configurations 2, 3, 6 and 7.
		heatPumpSpinner1.setEnabled(false);
		heatPumpSpinner2.setEnabled(false);
		heatPumpCombo.setEnabled(false);

	}
}
