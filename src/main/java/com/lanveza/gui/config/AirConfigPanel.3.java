package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Panel that mirrors one device's numbered parameters in Swing controls. Names such as
 * param115Combo carry the parameter number they show.
 */
public final class AirConfigPanel
extends JPanel {
    /**
     * Shared by all instances and read once during class initialisation. The mode combo texts are
     * looked up in it on every load.
     */
    private static Properties language;
    private JComboBox<String> param115Combo;
    private JComboBox<String> param116Combo;
    private JComboBox<String> param118Combo;
    private JComboBox<String> param121Combo;
    private JComboBox<String> param123Combo;
    private JComboBox<String> param10Combo;
    private JComboBox<String> param11Combo;
    private JComboBox<String> param12Combo;
    private JComboBox<String> param13Combo;
    private JComboBox<String> param14Combo;
    private JComboBox<String> param15Combo;
    private JComboBox<String> param114Combo;
    private JComboBox<String> param156Combo;
    private JComboBox<String> param124Combo;
    private JComboBox<String> baudRate;
    private JSpinner addressHigh;
    private JSpinner addressLow;
    private JComboBox<String> param7Combo;
    private JComboBox<String> buttonMode;
    private JComboBox<String> param97Combo;
    /**
     * Each channel has four periods, and each period has an hour, minute, temperature, mode and
     * second control, matching the five parameters per period block.
     */
    private JSpinner channel1Period1HoursSpinner;
    private JSpinner channel1Period1MinutesSpinner;
    private JSpinner channel1Period1TemperatureSpinner;
    private JComboBox<String> channel1Period1ModeCombo;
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
     * One checkbox per weekday and channel, each tied to one bit of that channel's weekday mask.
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
    private JLabel channel1Period1ModeLabel;
    private JLabel channel1Period2ModeLabel;
    private JLabel channel1Period3ModeLabel;
    private JLabel channel1Period4ModeLabel;
    private JLabel channel2Period1ModeLabel;
    private JLabel channel2Period2ModeLabel;
    private JLabel channel2Period3ModeLabel;
    private JLabel channel2Period4ModeLabel;
    private JLabel channel3Period1ModeLabel;
    private JLabel channel3Period2ModeLabel;
    private JLabel channel3Period3ModeLabel;
    private JLabel channel3Period4ModeLabel;
    private JSpinner calibrationOffsetA;
    private JSpinner calibrationOffsetB;
    private JComboBox<String> param6Combo;
    private JSpinner comfortTempSpinner;
    private JLabel celsiusLabel1;
    private JLabel celsiusLabel2;
    private JLabel celsiusLabel3;
    private JLabel celsiusLabel4;
    private JLabel celsiusLabel5;
    private JLabel celsiusLabel6;
    private JLabel celsiusLabel7;
    private JLabel celsiusLabel8;
    private JLabel celsiusLabel9;
    private JLabel celsiusLabel10;
    private JLabel celsiusLabel11;
    private JLabel celsiusLabel12;
    private JLabel celsiusLabel13;
    private JLabel celsiusLabel14;
    private JLabel celsiusLabel15;
    private JLabel celsiusLabel16;
    private JLabel celsiusLabel17;
    private JLabel celsiusLabel18;
    private JLabel celsiusLabel19;
    private JLabel celsiusLabel20;
    private JLabel celsiusLabel21;
    private JLabel celsiusLabel22;
    private JLabel celsiusLabel23;
    private JLabel celsiusLabel24;
    private JLabel celsiusLabel25;
    private JLabel celsiusLabel26;
    private JLabel celsiusLabel27;
    private JLabel celsiusLabel28;
    private JLabel celsiusLabel29;
    private JLabel celsiusLabel30;
    private JLabel celsiusLabel31;
    private JLabel celsiusLabel32;
    private JLabel fahrenheitLabel1;
    private JLabel fahrenheitLabel2;
    private JLabel fahrenheitLabel3;
    private JLabel fahrenheitLabel4;
    private JLabel fahrenheitLabel5;
    private JLabel fahrenheitLabel6;
    private JLabel fahrenheitLabel7;
    private JLabel fahrenheitLabel8;
    private JLabel fahrenheitLabel9;
    private JLabel fahrenheitLabel10;
    private JLabel fahrenheitLabel11;
    private JLabel fahrenheitLabel12;
    private JLabel fahrenheitLabel13;
    private JLabel fahrenheitLabel14;
    private JLabel fahrenheitLabel15;
    private JLabel fahrenheitLabel16;
    private JLabel fahrenheitLabel17;
    private JLabel fahrenheitLabel18;
    private JLabel fahrenheitLabel19;
    private JLabel fahrenheitLabel20;
    private JLabel fahrenheitLabel21;
    private JLabel fahrenheitLabel22;

    static {
        // Runs once when the class is initialised, before any panel instance exists.
        language = AirConfig.getLanguage();
    }

    /**
     * Fills every control from the given device and keeps that device as the panel's controller. A
     * null device is ignored, leaving the previous controller and displayed values in place.
     * Loading can modify the device: out-of-range temperatures and setpoint limits are clamped and
     * written back to it.
     */
    public final void loadDevice(TkoJoyDevice tkoJoyDevice) {
        if (tkoJoyDevice != null) {
            // The controller is stored first because every following step reads from this field
            // rather than from the argument.
            this.controller = tkoJoyDevice;
            this.setControlsEnabled(false);
            // Show the unit labels that match the device's temperature scale
            if (this.controller.isFahrenheit()) {
                // Both branches set every label of each family explicitly, so a panel reused for a
                // device on the other scale shows no leftover unit labels.
                this.celsiusLabel1.setVisible(false);
                this.celsiusLabel2.setVisible(false);
                this.celsiusLabel3.setVisible(false);
                this.celsiusLabel4.setVisible(false);
                this.celsiusLabel5.setVisible(false);
                this.celsiusLabel6.setVisible(false);
                this.celsiusLabel7.setVisible(false);
                this.celsiusLabel8.setVisible(false);
                this.celsiusLabel9.setVisible(false);
                this.celsiusLabel10.setVisible(false);
                this.celsiusLabel11.setVisible(false);
                this.celsiusLabel12.setVisible(false);
                this.celsiusLabel13.setVisible(false);
                this.celsiusLabel14.setVisible(false);
                this.celsiusLabel15.setVisible(false);
                this.celsiusLabel16.setVisible(false);
                this.celsiusLabel17.setVisible(false);
                this.celsiusLabel18.setVisible(false);
                this.celsiusLabel19.setVisible(false);
                this.celsiusLabel20.setVisible(false);
                this.celsiusLabel21.setVisible(false);
                this.celsiusLabel22.setVisible(false);
                this.celsiusLabel23.setVisible(false);
                this.celsiusLabel24.setVisible(false);
                this.celsiusLabel25.setVisible(false);
                this.celsiusLabel26.setVisible(false);
                this.celsiusLabel27.setVisible(false);
                this.celsiusLabel28.setVisible(false);
                this.celsiusLabel29.setVisible(false);
                this.celsiusLabel30.setVisible(false);
                this.celsiusLabel32.setVisible(false);
                this.celsiusLabel31.setVisible(false);
                this.fahrenheitLabel1.setVisible(true);
                this.fahrenheitLabel2.setVisible(true);
                this.fahrenheitLabel3.setVisible(true);
                this.fahrenheitLabel4.setVisible(true);
                this.fahrenheitLabel5.setVisible(true);
                this.fahrenheitLabel6.setVisible(true);
                this.fahrenheitLabel7.setVisible(true);
                this.fahrenheitLabel8.setVisible(true);
                this.fahrenheitLabel9.setVisible(true);
                this.fahrenheitLabel10.setVisible(true);
                this.fahrenheitLabel11.setVisible(true);
                this.fahrenheitLabel12.setVisible(true);
                this.fahrenheitLabel13.setVisible(true);
                this.fahrenheitLabel14.setVisible(true);
                this.fahrenheitLabel15.setVisible(true);
                this.fahrenheitLabel16.setVisible(true);
                this.fahrenheitLabel17.setVisible(true);
                this.fahrenheitLabel18.setVisible(true);
                this.fahrenheitLabel19.setVisible(true);
                this.fahrenheitLabel20.setVisible(true);
                this.fahrenheitLabel21.setVisible(true);
                this.fahrenheitLabel22.setVisible(true);
                this.fahrenheitLabel23.setVisible(true);
                this.fahrenheitLabel24.setVisible(true);
                this.fahrenheitLabel25.setVisible(true);
                this.fahrenheitLabel26.setVisible(true);
                this.fahrenheitLabel27.setVisible(true);
                this.fahrenheitLabel28.setVisible(true);
                this.fahrenheitLabel29.setVisible(true);
                this.fahrenheitLabel30.setVisible(true);
                this.fahrenheitLabel32.setVisible(true);
                this.fahrenheitLabel31.setVisible(true);
            } else {
                this.celsiusLabel1.setVisible(true);
                this.celsiusLabel2.setVisible(true);
                this.celsiusLabel3.setVisible(true);
                this.celsiusLabel4.setVisible(true);
                this.celsiusLabel5.setVisible(true);
                this.celsiusLabel6.setVisible(true);
                this.celsiusLabel7.setVisible(true);
                this.celsiusLabel8.setVisible(true);
                this.celsiusLabel9.setVisible(true);
                this.celsiusLabel10.setVisible(true);
                this.celsiusLabel11.setVisible(true);
                this.celsiusLabel12.setVisible(true);
                this.celsiusLabel13.setVisible(true);
                this.celsiusLabel14.setVisible(true);
                this.celsiusLabel15.setVisible(true);
                this.celsiusLabel16.setVisible(true);
                this.celsiusLabel17.setVisible(true);
                this.celsiusLabel18.setVisible(true);
                this.celsiusLabel19.setVisible(true);
                this.celsiusLabel20.setVisible(true);
                this.celsiusLabel21.setVisible(true);
                this.celsiusLabel22.setVisible(true);
                this.celsiusLabel23.setVisible(true);
                this.celsiusLabel24.setVisible(true);
                this.celsiusLabel25.setVisible(true);
                this.celsiusLabel26.setVisible(true);
                this.celsiusLabel27.setVisible(true);
                this.celsiusLabel28.setVisible(true);
                this.celsiusLabel29.setVisible(true);
                this.celsiusLabel30.setVisible(true);
                this.celsiusLabel32.setVisible(true);
                this.celsiusLabel31.setVisible(true);
                this.fahrenheitLabel1.setVisible(false);
                this.fahrenheitLabel2.setVisible(false);
                this.fahrenheitLabel3.setVisible(false);
                this.fahrenheitLabel4.setVisible(false);
                this.fahrenheitLabel5.setVisible(false);
                this.fahrenheitLabel6.setVisible(false);
                this.fahrenheitLabel7.setVisible(false);
                this.fahrenheitLabel8.setVisible(false);
                this.fahrenheitLabel9.setVisible(false);
                this.fahrenheitLabel10.setVisible(false);
                this.fahrenheitLabel11.setVisible(false);
                this.fahrenheitLabel12.setVisible(false);
                this.fahrenheitLabel13.setVisible(false);
                this.fahrenheitLabel14.setVisible(false);
                this.fahrenheitLabel15.setVisible(false);
                this.fahrenheitLabel16.setVisible(false);
                this.fahrenheitLabel17.setVisible(false);
                this.fahrenheitLabel18.setVisible(false);
                this.fahrenheitLabel19.setVisible(false);
                this.fahrenheitLabel20.setVisible(false);
                this.fahrenheitLabel21.setVisible(false);
                this.fahrenheitLabel22.setVisible(false);
                this.fahrenheitLabel23.setVisible(false);
                this.fahrenheitLabel24.setVisible(false);
                this.fahrenheitLabel25.setVisible(false);
                this.fahrenheitLabel26.setVisible(false);
                this.fahrenheitLabel27.setVisible(false);
                this.fahrenheitLabel28.setVisible(false);
                this.fahrenheitLabel29.setVisible(false);
                this.fahrenheitLabel30.setVisible(false);
                this.fahrenheitLabel32.setVisible(false);
                this.fahrenheitLabel31.setVisible(false);
            }
            // Device values 0 to 4 select the item with the same index. Values 22 to 25 select
            // items 6 to 9, and 31 selects item 10. Any other value falls to item 5, which no
            // listed value reaches.
            switch ((int) this.controller.getParameter(115)) {
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: {
                    this.param115Combo.setSelectedIndex((int) this.controller.getParameter(115));
                    break;
                }
                case 22: {
                    this.param115Combo.setSelectedIndex(6);
                    break;
                }
                case 23: {
                    this.param115Combo.setSelectedIndex(7);
                    break;
                }
                case 24: {
                    this.param115Combo.setSelectedIndex(8);
                    break;
                }
                case 25: {
                    this.param115Combo.setSelectedIndex(9);
                    break;
                }
                case 31: {
                    this.param115Combo.setSelectedIndex(10);
                    break;
                }
                default: {
                    this.param115Combo.setSelectedIndex(5);
                }
            }
            // Device values map onto the combo's contiguous item ranges
            switch ((int) this.controller.getParameter(116)) {
                // Worked mapping: 0 selects item 0; 17 to 30 select items 1 to 14 (minus 16); 40
                // to 45 select 15 to 20 (minus 25); 50 to 55 select 21 to 26 (minus 29); 60 to 63
                // select 27 to 30 (minus 33). The combo therefore needs 31 items, and unlisted
                // values fall back to item 0, the same item as 0.
                case 0: {
                    this.param116Combo.setSelectedIndex(0);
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
                    this.param116Combo.setSelectedIndex((int) this.controller.getParameter(116) - 16);
                    break;
                }
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: {
                    this.param116Combo.setSelectedIndex((int) this.controller.getParameter(116) - 25);
                    break;
                }
                case 50: 
                case 51: 
                case 52: 
                case 53: 
                case 54: 
                case 55: {
                    this.param116Combo.setSelectedIndex((int) this.controller.getParameter(116) - 29);
                    break;
                }
                case 60: 
                case 61: 
                case 62: 
                case 63: {
                    this.param116Combo.setSelectedIndex((int) this.controller.getParameter(116) - 33);
                    break;
                }
                default: {
                    this.param116Combo.setSelectedIndex(0);
                }
            }
            // Parameters 118, 121 and 123 use exactly the same value-to-item mapping as parameter
            // 116. Any change to the bands or offsets has to be made in all four blocks.
            switch ((int) this.controller.getParameter(118)) {
                case 0: {
                    this.param118Combo.setSelectedIndex(0);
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
                    this.param118Combo.setSelectedIndex((int) this.controller.getParameter(118) - 16);
                    break;
                }
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: {
                    this.param118Combo.setSelectedIndex((int) this.controller.getParameter(118) - 25);
                    break;
                }
                case 50: 
                case 51: 
                case 52: 
                case 53: 
                case 54: 
                case 55: {
                    this.param118Combo.setSelectedIndex((int) this.controller.getParameter(118) - 29);
                    break;
                }
                case 60: 
                case 61: 
                case 62: 
                case 63: {
                    this.param118Combo.setSelectedIndex((int) this.controller.getParameter(118) - 33);
                    break;
                }
                default: {
                    this.param118Combo.setSelectedIndex(0);
                }
            }
            switch ((int) this.controller.getParameter(121)) {
                case 0: {
                    this.param121Combo.setSelectedIndex(0);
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
                    this.param121Combo.setSelectedIndex((int) this.controller.getParameter(121) - 16);
                    break;
                }
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: {
                    this.param121Combo.setSelectedIndex((int) this.controller.getParameter(121) - 25);
                    break;
                }
                case 50: 
                case 51: 
                case 52: 
                case 53: 
                case 54: 
                case 55: {
                    this.param121Combo.setSelectedIndex((int) this.controller.getParameter(121) - 29);
                    break;
                }
                case 60: 
                case 61: 
                case 62: 
                case 63: {
                    this.param121Combo.setSelectedIndex((int) this.controller.getParameter(121) - 33);
                    break;
                }
                default: {
                    this.param121Combo.setSelectedIndex(0);
                }
            }
            switch ((int) this.controller.getParameter(123)) {
                case 0: {
                    this.param123Combo.setSelectedIndex(0);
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
                    this.param123Combo.setSelectedIndex((int) this.controller.getParameter(123) - 16);
                    break;
                }
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: {
                    this.param123Combo.setSelectedIndex((int) this.controller.getParameter(123) - 25);
                    break;
                }
                case 50: 
                case 51: 
                case 52: 
                case 53: 
                case 54: 
                case 55: {
                    this.param123Combo.setSelectedIndex((int) this.controller.getParameter(123) - 29);
                    break;
                }
                case 60: 
                case 61: 
                case 62: 
                case 63: {
                    this.param123Combo.setSelectedIndex((int) this.controller.getParameter(123) - 33);
                    break;
                }
                default: {
                    this.param123Combo.setSelectedIndex(0);
                }
            }
            // These parameters hold the item index directly. The cast to int truncates the stored
            // double, so 2.9 selects item 2. Each value must be below the combo's item count,
            // since setSelectedIndex throws for a larger index.
            this.param10Combo.setSelectedIndex((int) this.controller.getParameter(10));
            this.param11Combo.setSelectedIndex((int) this.controller.getParameter(11));
            this.param12Combo.setSelectedIndex((int) this.controller.getParameter(12));
            this.param13Combo.setSelectedIndex((int) this.controller.getParameter(13));
            this.param14Combo.setSelectedIndex((int) this.controller.getParameter(14));
            this.param15Combo.setSelectedIndex((int) this.controller.getParameter(15));
            this.param114Combo.setSelectedIndex((int) this.controller.getParameter(114));
            this.param156Combo.setSelectedIndex((int) this.controller.getParameter(156));
            this.param124Combo.setSelectedIndex((int) this.controller.getParameter(124));
            // Parameter 3 is used as the position of the baud rate entry in the combo, not as a
            // rate.
            this.baudRate.setSelectedIndex((int) this.controller.getParameter(3));
            // A new model is built on every load. Parameters 16 and 17 must lie in 0 to 100, or
            // the model constructor throws.
            this.addressHigh.setModel(new SpinnerNumberModel((int) this.controller.getParameter(16), 0, 100, 1));
            this.addressLow.setModel(new SpinnerNumberModel((int) this.controller.getParameter(17), 0, 100, 1));
            this.alarmMode.setSelectedIndex((int) this.controller.getParameter(130));
            this.alarmPriority.setSelectedIndex((int) this.controller.getParameter(131));
            // Only the values 0, 64 and 255 are recognised. There is no default branch, so any
            // other value leaves the combo's current selection unchanged, including a selection
            // left over from an earlier device.
            switch ((int) this.controller.getParameter(7)) {
                case 0: {
                    this.param7Combo.setSelectedIndex(0);
                    break;
                }
                case 64: {
                    this.param7Combo.setSelectedIndex(1);
                    break;
                }
                case 255: {
                    this.param7Combo.setSelectedIndex(2);
                    break;
                }
            }
            // Only the values 0, 1 and 255 are recognised. With no default branch, any other value
            // leaves buttonMode's current selection unchanged.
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
            this.param97Combo.setSelectedIndex((int) this.controller.getParameter(97));
            // Weekday bit masks of the three channels
            int channel1Days = (int) this.controller.getParameter(34);
            int channel2Days = (int) this.controller.getParameter(55);
            int channel3Days = (int) this.controller.getParameter(76);
            // For each mask, bit index 0 drives the Monday box and bit index 6 the Sunday box. Any
            // higher bit has no checkbox here.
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
            // Schedule parameters follow a fixed layout. A channel starts with its weekday mask,
            // followed by four period blocks of five values: hours, minutes, temperature, mode and
            // the second combo. That makes the channels 21 apart (34, 55, 76) and the blocks 5
            // apart. Example: the channel 3, period 4 temperature is 76 + 1 + 3 × 5 + 2 = 94.
            // Hours are bounded to 0 to 23 and minutes to 0 to 59.
            this.channel1Period1HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(35), 0, 23, 1));
            this.channel1Period1MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(36), 0, 59, 1));
            this.channel1Period2HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(40), 0, 23, 1));
            this.channel1Period2MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(41), 0, 59, 1));
            this.channel1Period3HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(45), 0, 23, 1));
            this.channel1Period3MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(46), 0, 59, 1));
            this.channel1Period4HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(50), 0, 23, 1));
            this.channel1Period4MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(51), 0, 59, 1));
            this.channel2Period1HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(56), 0, 23, 1));
            this.channel2Period1MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(57), 0, 59, 1));
            this.channel2Period2HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(61), 0, 23, 1));
            this.channel2Period2MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(62), 0, 59, 1));
            this.channel2Period3HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(66), 0, 23, 1));
            this.channel2Period3MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(67), 0, 59, 1));
            this.channel2Period4HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(71), 0, 23, 1));
            this.channel2Period4MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(72), 0, 59, 1));
            this.channel3Period1HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(77), 0, 23, 1));
            this.channel3Period1MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(78), 0, 59, 1));
            this.channel3Period2HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(82), 0, 23, 1));
            this.channel3Period2MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(83), 0, 59, 1));
            this.channel3Period3HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(87), 0, 23, 1));
            this.channel3Period3MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(88), 0, 59, 1));
            this.channel3Period4HoursSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(92), 0, 23, 1));
            this.channel3Period4MinutesSpinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(93), 0, 59, 1));
            // Parameter 163 gets the same 0 to 59 bounds as the minute spinners.
            this.param163Spinner.setModel(new SpinnerNumberModel((int) this.controller.getParameter(163), 0, 59, 1));
            // Clamp stored temperatures into the scale's range before building the spinner models
            if (this.controller.isFahrenheit()) {
                // SpinnerNumberModel rejects an initial value outside its minimum and maximum with
                // IllegalArgumentException. Each stored temperature is therefore clamped and
                // written back to the controller before its model is built. As a result, loading
                // the panel changes a device parameter that was out of range, for example a stored
                // 20.0 becomes 32.0 in Fahrenheit mode.
                if (this.controller.getParameter(37) < 32.0) {
                    this.controller.setParameter(37, 32.0);
                } else if (this.controller.getParameter(37) > 122.0) {
                    this.controller.setParameter(37, 122.0);
                }
                // The Fahrenheit range 32 to 122 is the Celsius range 0 to 50 converted: 0 × 1.8 +
                // 32 = 32 and 50 × 1.8 + 32 = 122. Both branches step by 0.1.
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
                if (this.controller.getParameter(20) < 32.0) {
                    this.controller.setParameter(20, 32.0);
                } else if (this.controller.getParameter(20) > 122.0) {
                    this.controller.setParameter(20, 122.0);
                }
                this.comfortTempSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(20), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(26) < 32.0) {
                    this.controller.setParameter(26, 32.0);
                } else if (this.controller.getParameter(26) > 122.0) {
                    this.controller.setParameter(26, 122.0);
                }
                this.param26Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(26), 32.0, 59.0, 0.1));
                if (this.controller.getParameter(27) < 32.0) {
                    this.controller.setParameter(27, 32.0);
                } else if (this.controller.getParameter(27) > 122.0) {
                    this.controller.setParameter(27, 122.0);
                }
                this.param27Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(27), 32.0, 122.0, 0.1));
                if (this.controller.getParameter(161) < 32.0) {
                    this.controller.setParameter(161, 32.0);
                } else if (this.controller.getParameter(161) > 122.0) {
                    this.controller.setParameter(161, 122.0);
                }
                this.param161Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(161), 32.0, 122.0, 0.1));
                // The setpoint limits are whole degrees and use the same clamp-then-build order.
                // They run from 55 to 90 in Fahrenheit against 13 to 32 in Celsius, where 13 °C is
                // 55.4 °F and 32 °C is 89.6 °F.
                if (this.controller.getMinSpCooling() < 55) {
                    this.controller.setMinSpCooling(55);
                } else if (this.controller.getMinSpCooling() > 90) {
                    this.controller.setMinSpCooling(90);
                }
                this.minSetpointCoolingSpinner.setModel(new SpinnerNumberModel(this.controller.getMinSpCooling(), 55, 90, 1));
                if (this.controller.getMaxSpHeating() < 55) {
                    this.controller.setMaxSpHeating(55);
                } else if (this.controller.getMaxSpHeating() > 90) {
                    this.controller.setMaxSpHeating(90);
                }
                this.maxSetpointHeatingSpinner.setModel(new SpinnerNumberModel(this.controller.getMaxSpHeating(), 55, 90, 1));
            } else {
                // The Celsius branch repeats the Fahrenheit sequence with bounds 0.0 to 50.0. Each
                // parameter is clamped and written back first, then its spinner model is created
                // from the clamped value.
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
                this.comfortTempSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(20), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(26) < 0.0) {
                    this.controller.setParameter(26, 0.0);
                } else if (this.controller.getParameter(26) > 50.0) {
                    this.controller.setParameter(26, 50.0);
                }
                this.param26Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(26), 0.0, 15.0, 0.1));
                if (this.controller.getParameter(27) < 0.0) {
                    this.controller.setParameter(27, 0.0);
                } else if (this.controller.getParameter(27) > 50.0) {
                    this.controller.setParameter(27, 50.0);
                }
                this.param27Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(27), 0.0, 50.0, 0.1));
                if (this.controller.getParameter(161) < 0.0) {
                    this.controller.setParameter(161, 0.0);
                } else if (this.controller.getParameter(161) > 50.0) {
                    this.controller.setParameter(161, 50.0);
                }
                this.param161Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(161), 0.0, 50.0, 0.1));
                if (this.controller.getMinSpCooling() < 13) {
                    this.controller.setMinSpCooling(13);
                } else if (this.controller.getMinSpCooling() > 32) {
                    this.controller.setMinSpCooling(32);
                }
                this.minSetpointCoolingSpinner.setModel(new SpinnerNumberModel(this.controller.getMinSpCooling(), 13, 32, 1));
                if (this.controller.getMaxSpHeating() < 13) {
                    this.controller.setMaxSpHeating(13);
                } else if (this.controller.getMaxSpHeating() > 32) {
                    this.controller.setMaxSpHeating(32);
                }
                this.maxSetpointHeatingSpinner.setModel(new SpinnerNumberModel(this.controller.getMaxSpHeating(), 13, 32, 1));
            }
            // These values go into their models without being clamped, so each must already lie
            // within its bounds or the model constructor throws. For example, parameters 4 and 5
            // must be between -15.0 and 15.0, and parameters 21 and 22 between 0.0 and 10.0.
            this.calibrationOffsetA.setModel(new SpinnerNumberModel(this.controller.getParameter(4), -15.0, 15.0, 0.1));
            this.calibrationOffsetB.setModel(new SpinnerNumberModel(this.controller.getParameter(5), -15.0, 15.0, 0.1));
            this.calibrationA.setModel(new SpinnerNumberModel(this.controller.getParameter(21), 0.0, 10.0, 0.1));
            this.calibrationB.setModel(new SpinnerNumberModel(this.controller.getParameter(22), 0.0, 10.0, 0.1));
            this.calibrationC.setModel(new SpinnerNumberModel(this.controller.getParameter(23), 0.0, 15.0, 0.1));
            this.calibrationD.setModel(new SpinnerNumberModel(this.controller.getParameter(24), 0.0, 15.0, 0.1));
            this.calibrationE.setModel(new SpinnerNumberModel(this.controller.getParameter(25), 0.0, 15.0, 0.1));
            this.calibrationF.setModel(new SpinnerNumberModel(this.controller.getParameter(28), 0.0, 15.0, 0.1));
            this.param102Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(102), 0.0, 10.0, 0.1));
            this.humidityCoefficient.setModel(new SpinnerNumberModel(this.controller.getParameter(125), 0.0, 10.0, 0.1));
            this.param162Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(162), 0.0, 10.0, 0.1));
            // Parameter 165 is truncated to int and bounded to 0 to 60. The control itself is
            // enabled later for every device.
            this.delayLow.setModel(new SpinnerNumberModel((int) this.controller.getParameter(165), 0, 60, 1));
            // Second-combo parameters sit at offset 4 of each period block, right after the mode,
            // for example 39 for channel 1 period 1 and 96 for channel 3 period 4.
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
            // Parameter 6 is stored one-based: a device value of 1 selects the first item. A value
            // of 0 gives index -1, which JComboBox treats as clearing the selection.
            this.param6Combo.setSelectedIndex((int) this.controller.getParameter(6) - 1);
            this.param135Combo.setSelectedIndex((int) this.controller.getParameter(135));
            // Values 0 to 3 select the item with the same index, and 17 and 18 select items 4 and
            // 5. Other values leave the current selection unchanged.
            switch ((int) this.controller.getParameter(29)) {
                case 0: 
                case 1: 
                case 2: 
                case 3: {
                    this.param29Combo.setSelectedIndex((int) this.controller.getParameter(29));
                    break;
                }
                case 17: {
                    this.param29Combo.setSelectedIndex(4);
                    break;
                }
                case 18: {
                    this.param29Combo.setSelectedIndex(5);
                }
            }
            this.param33Combo.setSelectedIndex((int) this.controller.getParameter(33));
            this.param106Combo.setSelectedIndex((int) this.controller.getParameter(106));
            // pauseSeconds has a minimum of 5, so parameter 107 must be at least 5 or the model
            // constructor throws.
            this.pauseSeconds.setModel(new SpinnerNumberModel((int) this.controller.getParameter(107), 5, 60, 1));
            this.param108Combo.setSelectedIndex((int) this.controller.getParameter(108));
            this.param109Combo.setSelectedIndex((int) this.controller.getParameter(109));
            // Intervals A and limits A allow up to 1000, while B and C allow up to 100. All are
            // whole numbers truncated from the stored doubles.
            this.intervalA.setModel(new SpinnerNumberModel((int) this.controller.getParameter(103), 0, 1000, 1));
            this.intervalB.setModel(new SpinnerNumberModel((int) this.controller.getParameter(104), 0, 100, 1));
            this.intervalC.setModel(new SpinnerNumberModel((int) this.controller.getParameter(105), 0, 100, 1));
            this.limitA.setModel(new SpinnerNumberModel((int) this.controller.getParameter(126), 0, 1000, 1));
            this.limitB.setModel(new SpinnerNumberModel((int) this.controller.getParameter(127), 0, 100, 1));
            this.limitC.setModel(new SpinnerNumberModel((int) this.controller.getParameter(128), 0, 100, 1));
            this.param136Combo.setSelectedIndex((int) this.controller.getParameter(136));
            // Three value bands collapse into consecutive items: 0 to 7 select items 0 to 7; 16 to
            // 21 select items 8 to 13 (minus 8); 48 to 53 select items 14 to 19 (minus 34). Values
            // outside the bands change nothing.
            switch ((int) this.controller.getParameter(18)) {
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: 
                case 5: 
                case 6: 
                case 7: {
                    this.param18Combo.setSelectedIndex((int) this.controller.getParameter(18));
                    break;
                }
                case 16: 
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: {
                    this.param18Combo.setSelectedIndex((int) this.controller.getParameter(18) - 8);
                    break;
                }
                case 48: 
                case 49: 
                case 50: 
                case 51: 
                case 52: 
                case 53: {
                    this.param18Combo.setSelectedIndex((int) this.controller.getParameter(18) - 34);
                }
            }
            // Value 0 selects item 0. Values 16 to 21 select items 1 to 6 (minus 15), and 48 to 53
            // select items 7 to 12 (minus 41). Other values leave the selection unchanged.
            switch ((int) this.controller.getParameter(19)) {
                case 0: {
                    this.param19Combo.setSelectedIndex(0);
                    break;
                }
                case 16: 
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: {
                    this.param19Combo.setSelectedIndex((int) this.controller.getParameter(19) - 15);
                    break;
                }
                case 48: 
                case 49: 
                case 50: 
                case 51: 
                case 52: 
                case 53: {
                    this.param19Combo.setSelectedIndex((int) this.controller.getParameter(19) - 41);
                }
            }
            this.param99Combo.setSelectedIndex((int) this.controller.getParameter(99));
            this.param100Combo.setSelectedIndex((int) this.controller.getParameter(100));
            // These labels and controls are switched on for every device. The sensor configuration
            // switch below then turns some of them back off, so their final state depends on that
            // switch and on the order of these two steps.
            this.param9Label.setEnabled(true);
            this.param9Combo.setEnabled(true);
            this.scaleMinLabel.setEnabled(true);
            this.scaleMin.setEnabled(true);
            this.scaleMaxLabel.setEnabled(true);
            this.scaleMax.setEnabled(true);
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
            this.param98Label.setEnabled(true);
            this.param98Combo.setEnabled(true);
            this.param99Label.setEnabled(true);
            this.param99Combo.setEnabled(true);
            this.param113Label.setEnabled(true);
            this.param113Spinner.setEnabled(true);
            this.entryDelayLabel.setEnabled(true);
            this.entryDelay.setEnabled(true);
            this.param132Label.setEnabled(true);
            this.param132Combo.setEnabled(true);
            this.param133Label.setEnabled(true);
            this.param133Combo.setEnabled(true);
            this.param134Label.setEnabled(true);
            this.param134Combo.setEnabled(true);
            this.offsetLabel.setEnabled(true);
            this.offsetSpinner.setEnabled(true);
            this.repeatCountLabel.setEnabled(true);
            this.repeatCount.setEnabled(true);
            this.repeatIntervalLabel.setEnabled(true);
            this.repeatInterval.setEnabled(true);
            this.exitDelayLabel.setEnabled(true);
            this.exitDelay.setEnabled(true);
            this.extraRatioLabel.setEnabled(true);
            this.extraRatio.setEnabled(true);
            this.sensorConfigCombo.setEnabled(true);
            // Parameter 9 is stored one-based, so a device value of 1 selects the first item. The
            // sensor configuration switch below overwrites this selection for configurations 0 to
            // 10.
            this.param9Combo.setSelectedIndex((int) this.controller.getParameter(9) - 1);
            // Both scale ends share the 0.0 to 15.0 range. Whether each one is editable is decided
            // by the sensor configuration switch below.
            this.scaleMin.setModel(new SpinnerNumberModel(this.controller.getParameter(31), 0.0, 15.0, 0.1));
            this.scaleMax.setModel(new SpinnerNumberModel(this.controller.getParameter(32), 0.0, 15.0, 0.1));
            // Each load clears all twelve mode combos and refills them with five entries, so
            // loading a second device never appends another set of items. The selections from the
            // mode parameters further down must run after this refill, because removeAllItems also
            // drops any selection made before it.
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
            // Item i of every mode combo is the language text under the shared key prefix with
            // suffix i, for i from 0 to 4. The stored mode value is therefore used directly as the
            // item index, and the key suffixes and the parameter values must stay in step.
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
            // Mode parameters sit at offset 3 inside each period block, for example 38, 43, 48 and
            // 53 for channel 1. Each value must lie between 0 and 4, because
            // JComboBox.setSelectedIndex throws IllegalArgumentException for an index at or past
            // the five items just added.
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
            this.param98Combo.setSelectedIndex((int) this.controller.getParameter(98));
            // Parameter 113 is stored in tenths and divided by 10 for display. A raw 125 shows as
            // 12.5, and the 0.0 to 30.0 range covers raw values 0 to 300.
            this.param113Spinner.setModel(new SpinnerNumberModel(this.controller.getParameter(113) / 10.0, 0.0, 30.0, 0.1));
            this.entryDelay.setModel(new SpinnerNumberModel((int) this.controller.getParameter(129), 0, 40, 1));
            this.param132Combo.setSelectedIndex((int) this.controller.getParameter(132));
            this.param133Combo.setSelectedIndex((int) this.controller.getParameter(133));
            this.param134Combo.setSelectedIndex((int) this.controller.getParameter(134));
            // The offset is a signed value between -10.0 and 10.0 in steps of 0.1.
            this.offsetSpinner.setModel(new SpinnerNumberModel(this.controller.getParameter(139), -10.0, 10.0, 0.1));
            this.repeatCount.setModel(new SpinnerNumberModel((int) this.controller.getParameter(146), 0, 60, 1));
            // repeatInterval has a minimum of 3, so parameter 147 must be between 3 and 600.
            this.repeatInterval.setModel(new SpinnerNumberModel((int) this.controller.getParameter(147), 3, 600, 1));
            this.exitDelay.setModel(new SpinnerNumberModel((int) this.controller.getParameter(157), 0, 600, 1));
            this.extraRatio.setModel(new SpinnerNumberModel(this.controller.getParameter(1030), 0.0, 15.0, 0.1));
            // delayLow's model was built earlier in this method; it is enabled here regardless of
            // the sensor configuration.
            this.delayLow.setEnabled(true);
            // Configurations 0 to 7 come in pairs. Even values place the sensor options panel at y
            // 2958 and hide the additional sensor panel. Odd values move it 131 pixels lower, to y
            // 3089, show the additional panel and enable parameters 161 to 163. A configuration
            // outside 0 to 10 matches no case, so the controls keep the enabled state set above
            // and param9Combo keeps the value read from parameter 9.
            switch (this.controller.getSensorConfiguration()) {
                case 0: {
                    this.sensorOptionsPanel.setBounds(10, 2958, 365, 120);
                    this.sensorOptionsPanel.setVisible(true);
                    this.additionalSensorPanel.setVisible(false);
                    // Configurations 0 to 3 select item 1 of sensorConfigCombo and 4 to 7 select
                    // item 0. In every one of these cases the combo is then disabled, so the
                    // configuration is only shown here.
                    this.sensorConfigCombo.setSelectedIndex(1);
                    this.sensorConfigCombo.setEnabled(false);
                    this.scaleMin.setEnabled(false);
                    this.scaleMax.setEnabled(false);
                    this.scaleOptionControl.setEnabled(false);
                    this.param9Combo.setSelectedIndex(0);
                    break;
                }
                case 1: {
                    this.sensorOptionsPanel.setBounds(10, 3089, 365, 120);
                    this.sensorOptionsPanel.setVisible(true);
                    this.additionalSensorPanel.setVisible(true);
                    this.param161Spinner.setEnabled(true);
                    this.param162Spinner.setEnabled(true);
                    this.param163Spinner.setEnabled(true);
                    this.sensorConfigCombo.setSelectedIndex(1);
                    this.sensorConfigCombo.setEnabled(false);
                    this.scaleMin.setEnabled(false);
                    this.scaleMax.setEnabled(false);
                    this.scaleOptionControl.setEnabled(false);
                    this.param9Combo.setSelectedIndex(0);
                    break;
                }
                // Configurations 2, 3, 6 and 7 enable only the scale minimum and its option
                // control and select item 1 of param9Combo. The other configurations from 0 to 7
                // disable all three scale controls and select item 0.
                case 2: {
                    this.sensorOptionsPanel.setBounds(10, 2958, 365, 120);
                    this.sensorOptionsPanel.setVisible(true);
                    this.additionalSensorPanel.setVisible(false);
                    this.sensorConfigCombo.setSelectedIndex(1);
                    this.sensorConfigCombo.setEnabled(false);
                    this.scaleMin.setEnabled(true);
                    this.scaleMax.setEnabled(false);
                    this.scaleOptionControl.setEnabled(true);
                    this.param9Combo.setSelectedIndex(1);
                    break;
                }
                case 3: {
                    this.sensorOptionsPanel.setBounds(10, 3089, 365, 120);
                    this.sensorOptionsPanel.setVisible(true);
                    this.additionalSensorPanel.setVisible(true);
                    this.param161Spinner.setEnabled(true);
                    this.param162Spinner.setEnabled(true);
                    this.param163Spinner.setEnabled(true);
                    this.sensorConfigCombo.setSelectedIndex(1);
                    this.sensorConfigCombo.setEnabled(false);
                    this.scaleMin.setEnabled(true);
                    this.scaleMax.setEnabled(false);
                    this.scaleOptionControl.setEnabled(true);
                    this.param9Combo.setSelectedIndex(1);
                    break;
                }
                case 4: {
                    this.sensorOptionsPanel.setBounds(10, 2958, 365, 120);
                    this.sensorOptionsPanel.setVisible(true);
                    this.additionalSensorPanel.setVisible(false);
                    this.sensorConfigCombo.setSelectedIndex(0);
                    this.sensorConfigCombo.setEnabled(false);
                    this.scaleMin.setEnabled(false);
                    this.scaleMax.setEnabled(false);
                    this.scaleOptionControl.setEnabled(false);
                    this.param9Combo.setSelectedIndex(0);
                    break;
                }
                case 5: {
                    this.sensorOptionsPanel.setBounds(10, 3089, 365, 120);
                    this.sensorOptionsPanel.setVisible(true);
                    this.additionalSensorPanel.setVisible(true);
                    this.param161Spinner.setEnabled(true);
                    this.param162Spinner.setEnabled(true);
                    this.param163Spinner.setEnabled(true);
                    this.sensorConfigCombo.setSelectedIndex(0);
                    this.sensorConfigCombo.setEnabled(false);
                    this.scaleMin.setEnabled(false);
                    this.scaleMax.setEnabled(false);
                    this.scaleOptionControl.setEnabled(false);
                    this.param9Combo.setSelectedIndex(0);
                    break;
                }
                case 6: {
                    this.sensorOptionsPanel.setBounds(10, 2958, 365, 120);
                    this.sensorOptionsPanel.setVisible(true);
                    this.additionalSensorPanel.setVisible(false);
                    this.sensorConfigCombo.setSelectedIndex(0);
                    this.sensorConfigCombo.setEnabled(false);
                    this.scaleMin.setEnabled(true);
                    this.scaleMax.setEnabled(false);
                    this.scaleOptionControl.setEnabled(true);
                    this.param9Combo.setSelectedIndex(1);
                    break;
                }
                case 7: {
                    this.sensorOptionsPanel.setBounds(10, 3089, 365, 120);
                    this.sensorOptionsPanel.setVisible(true);
                    this.additionalSensorPanel.setVisible(true);
                    this.param161Spinner.setEnabled(true);
                    this.param162Spinner.setEnabled(true);
                    this.param163Spinner.setEnabled(true);
                    this.sensorConfigCombo.setSelectedIndex(0);
                    this.sensorConfigCombo.setEnabled(false);
                    this.scaleMin.setEnabled(true);
                    this.scaleMax.setEnabled(false);
                    this.scaleOptionControl.setEnabled(true);
                    this.param9Combo.setSelectedIndex(1);
                    break;
                }
                // Configurations 8 to 10 hide both panels and never touch sensorConfigCombo or
                // scaleOptionControl. Only configuration 10 enables scaleMax, and it selects item
                // 2 of param9Combo.
                case 8: {
                    this.sensorOptionsPanel.setVisible(false);
                    this.additionalSensorPanel.setVisible(false);
                    this.scaleMin.setEnabled(false);
                    this.scaleMax.setEnabled(false);
                    this.param9Combo.setSelectedIndex(0);
                    break;
                }
                case 9: {
                    this.sensorOptionsPanel.setVisible(false);
                    this.additionalSensorPanel.setVisible(false);
                    this.scaleMin.setEnabled(true);
                    this.scaleMax.setEnabled(false);
                    this.param9Combo.setSelectedIndex(1);
                    break;
                }
                case 10: {
                    this.sensorOptionsPanel.setVisible(false);
                    this.additionalSensorPanel.setVisible(false);
                    this.scaleMin.setEnabled(true);
                    this.scaleMax.setEnabled(true);
                    this.param9Combo.setSelectedIndex(2);
                }
            }
            // param9Combo ends disabled for every device, even though it was enabled earlier in
            // this method, so the user can see its value here but not change it.
            this.param9Combo.setEnabled(false);
        }
    }
}
