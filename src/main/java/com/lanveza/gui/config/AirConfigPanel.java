package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.gui.AirConfig;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

// Panel holding the Swing components that make up the device's settings screens.
public final class AirConfigPanel extends JPanel {

	/**
	 * JPanel is Serializable, so this fixed value keeps the class's serial identity stable across
	 * edits that would otherwise change the computed one and make deserialization fail.
	 */
	private static final long serialVersionUID = -4988495735148059251L;

	/**
	 * Read once, when the class is initialized, and shared by every instance. If
	 * AirConfig.getLanguage() later returns a different Properties object, this field keeps the
	 * one from class load.
	 */
	private static Properties language = AirConfig.getLanguage();

	/**
	 * Apart from language and controller, every field is a Swing component. Create, read and
	 * change them only on the event dispatch thread.
	 */
	private JLabel keysLabel1;

	private JLabel keysLabel2;
	private JComboBox<String> comboField003;
	private JComboBox<String> comboField004;
	private JComboBox<String> comboField005;
	private JComboBox<String> comboField006;
	private JLabel keysLabel4;
	private JLabel keysLabel3;
	private JComboBox<String> comboField009;
	private JLabel keysLabel5;

	private JPanel mainscreenPanel;
	private JPanel commonSettingsPanel;

	private JPanel panelField013;
	private JLabel labelField014;
	private JComboBox<String> comboField015;
	private JComboBox<String> comboField016;
	private JComboBox<String> comboField017;
	private JComboBox<String> comboField018;
	private JComboBox<String> comboField019;
	private JComboBox<String> comboField020;
	private JComboBox<String> comboField021;
	private JComboBox<String> comboField022;
	private JLabel labelField023;
	private JLabel labelField024;
	private JLabel labelField025;
	private JLabel labelField026;
	private JLabel labelField027;
	private JLabel labelField028;
	private JLabel labelField029;
	private JComboBox<String> comboField030;
	private JComboBox<String> baudRate;
	private JSpinner addressHigh;
	private JSpinner addressLow;
	private JLabel commonLabel1;
	private JLabel commonLabel2;
	private JLabel commonLabel3;
	private JLabel commonLabel4;
	private JComboBox<String> comboField038;
	private JComboBox<String> buttonMode;
	private JComboBox<String> comboField040;
	private JLabel labelField041;
	private JLabel labelField042;
	private JLabel labelField043;

	/**
	 * The schedule is a grid of 3 channels × 4 periods × 5 controls (hours, minutes, temperature,
	 * mode, second), 60 in all. Each channel/period pair follows the same name pattern, so adding
	 * a control means adding it to all twelve pairs and its label below.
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
	 * Weekday boxes with channel names exist only for channels 1 and 3. There is no channel2 set,
	 * so loops over channels cannot assume one day set per channel.
	 */
	private JCheckBox channel1MondayBox;
	private JCheckBox channel1TuesdayBox;
	private JCheckBox channel1WednesdayBox;
	private JCheckBox channel1ThursdayBox;
	private JCheckBox channel1FridayBox;
	private JCheckBox channel1SaturdayBox;
	private JCheckBox channel1SundayBox;
	/**
	 * A separate run of seven numbered day boxes. Its numbers count from 1, not from 0.
	 */
	private JCheckBox alarmDay1;
	private JCheckBox alarmDay2;
	private JCheckBox alarmDay3;

	private JCheckBox alarmDay4;
	private JCheckBox alarmDay5;
	private JCheckBox alarmDay6;
	private JCheckBox alarmDay7;

	private JCheckBox channel3MondayBox;
	private JCheckBox channel3TuesdayBox;
	private JCheckBox channel3WednesdayBox;
	private JCheckBox channel3ThursdayBox;
	private JCheckBox channel3FridayBox;
	private JCheckBox channel3SaturdayBox;
	private JCheckBox channel3SundayBox;
        
        /**
         * One label per schedule control, matching the field above name for name. That gives 60
         * labels for 60 controls, and the two lists must stay in step.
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


	private JPanel panelField185;
	private JPanel panelField186;
	private JLabel labelField187;
	private JLabel labelField188;
	private JLabel labelField189;
	private JSpinner calibrationOffsetA;
	private JSpinner calibrationOffsetB;
	private JComboBox<String> comboField192;
	private JSpinner comfortTempSpinner;

	/**
	 * Names such as commonLabel12, commonLabel22, commonLabel33, commonLabel42, commonLabel122 and
	 * commonLabel222 are distinct fields alongside commonLabel1 to commonLabel32, not indexes in
	 * one sequence. commonLabel122 is neither commonLabel12 nor commonLabel22. Declaration order,
	 * for example 32 before 31, carries no meaning.
	 */
	private JLabel commonLabel12;
	private JLabel commonLabel22;
	private JLabel commonLabel33;
	private JLabel commonLabel42;
	private JLabel commonLabel5;
	private JLabel commonLabel6;
	private JLabel commonLabel7;
	private JLabel commonLabel8;
	private JLabel commonLabel9;
	private JLabel commonLabel10;
	private JLabel commonLabel11;
	private JLabel commonLabel122;
	private JLabel commonLabel13;
	private JLabel commonLabel14;
	private JLabel commonLabel15;
	private JLabel commonLabel16;
	private JLabel commonLabel17;
	private JLabel commonLabel18;
	private JLabel commonLabel19;
	private JLabel commonLabel20;
	private JLabel commonLabel21;
	private JLabel commonLabel222;
	private JLabel commonLabel23;
	private JLabel commonLabel24;
	private JLabel commonLabel25;
	private JLabel commonLabel26;
	private JLabel commonLabel27;
	private JLabel commonLabel28;
	private JLabel commonLabel29;
	private JLabel commonLabel30;
	private JLabel commonLabel32;
	private JLabel commonLabel31;
	private JLabel alternateLabel1;
	private JLabel alternateLabel2;
	private JLabel alternateLabel3;
	private JLabel alternateLabel4;
	private JLabel alternateLabel5;
	private JLabel alternateLabel6;
	private JLabel alternateLabel7;
	private JLabel alternateLabel8;
	private JLabel alternateLabel9;
	private JLabel alternateLabel10;
	private JLabel alternateLabel11;
	private JLabel alternateLabel12;
	private JLabel alternateLabel13;
	private JLabel alternateLabel14;
	private JLabel alternateLabel15;
	private JLabel alternateLabel16;
	private JLabel alternateLabel17;
	private JLabel alternateLabel18;
	private JLabel alternateLabel19;
	private JLabel alternateLabel20;
	private JLabel alternateLabel21;
	private JLabel alternateLabel22;
	/**
	 * extraLabel23 to extraLabel32 continue the numbering of alternateLabel1 to alternateLabel22
	 * under a different prefix, giving 32 labels across both names.
	 */
	private JLabel extraLabel23;
	private JLabel extraLabel24;
	private JLabel extraLabel25;
	private JLabel extraLabel26;
	private JLabel extraLabel27;
	private JLabel extraLabel28;
	private JLabel extraLabel29;
	private JLabel extraLabel30;
	private JLabel extraLabel31;
	private JLabel extraLabel32;
	private JSpinner calibrationA;
	private JSpinner calibrationB;
	private JSpinner calibrationC;
	private JSpinner calibrationD;
	private JSpinner calibrationE;
	private JSpinner hourSpinner1;
	private JSpinner hourSpinner2;
	private JComboBox<String> comboField265;
	private JLabel labelField266;
	private JLabel labelField267;
	private JLabel labelField268;
	private JLabel labelField269;
	private JLabel labelField270;
	private JLabel labelField271;
	private JLabel labelField272;
	private JLabel labelField273;
	private JLabel labelField274;
	private JSpinner calibrationF;
	private JComboBox<String> comboField276;
	private JComboBox<String> comboField277;
	private JComboBox<String> comboField278;
	private JSpinner pauseSeconds;
	private JComboBox<String> comboField280;
	private JComboBox<String> comboField281;
	private JSpinner spinnerField282;
	private JSpinner intervalA;
	private JSpinner intervalB;
	private JSpinner intervalC;
	private JSpinner humidityCoefficient;
	private JSpinner limitA;
	private JSpinner limitB;
	private JSpinner limitC;
	private JSpinner repeatCount;
	private JSpinner repeatInterval;
	private JLabel labelField292;
	private JLabel labelField293;
	private JLabel labelField294;
	private JLabel labelField295;
	private JLabel labelField296;
	private JLabel labelField297;
	private JLabel labelField298;
	private JLabel labelField299;
	private JLabel labelField300;
	private JLabel labelField301;
	private JLabel labelField302;
	private JLabel labelField303;
	private JLabel labelField304;
	private JLabel labelField305;
	private JLabel labelField306;
	private JLabel labelField307;
	private JLabel labelField308;
	private JComboBox<String> comboField309;
	private JComboBox<String> comboField310;
	private JComboBox<String> comboField311;
	private JComboBox<String> comboField312;
	private JLabel labelField313;
	private JLabel labelField314;
	private JLabel labelField315;
	private JLabel labelField316;
	private JComboBox<String> comboField317;
	private JSpinner extraRatio;
	private JSpinner scaleMin;
	private JSpinner scaleMax;
	private JComboBox<String> comboField321;
	private JSpinner spinnerField322;
	private JSpinner entryDelay;
	private JComboBox<String> comboField324;
	private JSpinner exitDelay;
	private JLabel labelField326;
	private JLabel labelField327;
	private JLabel labelField328;
	private JLabel labelField329;
	private JLabel labelField330;
	private JLabel labelField331;
	private JLabel labelField332;
	private JLabel labelField333;
	private JLabel labelField334;
	private JLabel labelField335;
	private JLabel labelField336;
	private JLabel labelField337;
	private JComboBox<String> comboField338;
	private JLabel labelField339;
	private JComboBox<String> comboField340;
	private JComboBox<String> comboField341;
	private JLabel labelField342;
	private JLabel labelField343;
	private JSpinner offsetSpinner;
	private JLabel labelField345;
	private JLabel labelField346;
	/**
	 * The only non-Swing member among the widgets. Its type comes from the enocean package, so
	 * this panel holds a device object and is not purely view state.
	 */
	private TkoJoyDevice controller;
	private JComboBox<String> alarmMode;
	private JComboBox<String> alarmPriority;
	private JLabel labelField350;
	private JLabel labelField351;
	private JLabel labelField352;
	private JLabel labelField353;
	private JLabel labelField354;
	private JLabel labelField355;
	private JLabel labelField356;
	private JLabel labelField357;
	private JLabel labelField358;
	private JLabel labelField359;
	private JLabel labelField360;
	private JSpinner limitSpinner1;
	private JSpinner limitSpinner2;
	private JSpinner delayHigh;
	private JSpinner limitSpinner4;
	private JSpinner delayLow;
	private JComboBox<String> comboField366;
	private JLabel labelField367;
	private JLabel labelField368;
	private JSpinner fanSpinner1;
	private JSpinner fanSpinner2;
	/**
	 * These two are the only components built when the panel is constructed, because field
	 * initializers run before any constructor body. Every other component field stays null until
	 * assigned, so code that reads one earlier gets a NullPointerException.
	 */
	private JPanel panelField371 = new JPanel();
	private JPanel panelField372 = new JPanel();
}
