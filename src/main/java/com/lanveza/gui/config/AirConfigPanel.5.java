package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.util.CodecUtils;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Panel holding three channels of four periods, each with a temperature spinner and a mode combo,
 * plus further settings. The two methods below switch every temperature-like spinner between the
 * 32..122 scale and the 0.0..50.0 scale, and switch which label group is shown.
 */
public final class AirConfigPanel extends JPanel {

	/**
	 * These twelve spinners, the comfort spinner, both hour spinners and limitSpinner1 are always
	 * read with a Double cast, so their models must hold Double values. An integer model here
	 * would throw ClassCastException in both unit methods.
	 */
	private JSpinner channel1Period1TemperatureSpinner;
	private JComboBox<String> channel1Period1ModeCombo;
	private JSpinner channel1Period2TemperatureSpinner;
	private JComboBox<String> channel1Period2ModeCombo;
	private JSpinner channel1Period3TemperatureSpinner;
	private JComboBox<String> channel1Period3ModeCombo;
	private JSpinner channel1Period4TemperatureSpinner;
	private JComboBox<String> channel1Period4ModeCombo;

	private JSpinner channel2Period1TemperatureSpinner;
	private JComboBox<String> channel2Period1ModeCombo;
	private JSpinner channel2Period2TemperatureSpinner;
	private JComboBox<String> channel2Period2ModeCombo;
	private JSpinner channel2Period3TemperatureSpinner;
	private JComboBox<String> channel2Period3ModeCombo;
	private JSpinner channel2Period4TemperatureSpinner;
	private JComboBox<String> channel2Period4ModeCombo;

	private JSpinner channel3Period1TemperatureSpinner;
	private JComboBox<String> channel3Period1ModeCombo;
	private JSpinner channel3Period2TemperatureSpinner;
	private JComboBox<String> channel3Period2ModeCombo;
	private JSpinner channel3Period3TemperatureSpinner;
	private JComboBox<String> channel3Period3ModeCombo;
	private JSpinner channel3Period4TemperatureSpinner;
	private JComboBox<String> channel3Period4ModeCombo;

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

	private JSpinner comfortTempSpinner;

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

	/**
	 * Although named as hours, these two spinners are converted and clamped as temperatures, on
	 * the narrower 32..59 range.
	 */
	private JSpinner hourSpinner1;
	private JSpinner hourSpinner2;

	private JSpinner repeatCount;
	private JSpinner repeatInterval;

	private JLabel repeatCountLabel;
	private JLabel repeatIntervalLabel;
	private JComboBox<String> repeatModeCombo;
	private JComboBox<String> repeatUnitCombo;

	private JLabel repeatModeLabel;
	private JLabel repeatUnitLabel;
	private JComboBox<String> scaleModeCombo;

	private JSpinner extraRatio;

	private JSpinner scaleMin;

	private JSpinner scaleMax;

	private JComboBox<String> entryModeCombo;
	private JSpinner entryValueSpinner;

	private JSpinner entryDelay;
	private JComboBox<String> exitModeCombo;
	private JSpinner exitDelay;

	private JLabel scaleModeLabel;
	private JLabel extraRatioLabel;
	private JLabel scaleMinLabel;
	private JLabel scaleMaxLabel;
	private JLabel entryModeLabel;
	private JLabel entryValueLabel;
	private JLabel entryDelayLabel;
	private JLabel exitModeLabel;
	private JLabel exitDelayLabel;

	private JSpinner offsetSpinner;

	private JLabel offsetLabel;

	/**
	 * Dereferenced without a null check at the start of both unit methods, so it must be assigned
	 * before either one runs.
	 */
	private TkoJoyDevice controller;

	private JSpinner limitSpinner1;
	private JSpinner limitSpinner2;
	private JSpinner delayHigh;
	private JSpinner limitSpinner4;
	private JSpinner delayLow;
	private JComboBox<String> limitModeCombo;
	/**
	 * The fan spinners are read with an Integer cast and are always given integer models with step
	 * 1. A Double model here would throw ClassCastException.
	 */
	private JSpinner fanSpinner1;
	private JSpinner fanSpinner2;

	// Converts the current spinner values, clamps them to the 32..122 (32..59, 55..90)
	// ranges and swaps the two label groups.
	private void enableRangeLimits() {
		SpinnerModel sm;
		double temp;
		
		// The controller flag is set before any spinner model is replaced. resetRangeDefaults
		// passes false at the same point.
		controller.setCelsius(true);

		// The value is converted from what the spinner holds now. A second call without a reset
		// between them reads the already converted value as input.
		temp = CodecUtils.celsiusToFahrenheitRounded(
				(Double) channel1Period1TemperatureSpinner.getValue());
		// Clamping must come before the model is built. The SpinnerNumberModel constructor throws
		// IllegalArgumentException when the value lies outside minimum..maximum. A converted 140.0
		// is stored as 122.0, and a converted 20.0 as 32.0.
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		// 32..122 spans the same interval as the 0.0..50.0 models in resetRangeDefaults, since 0
		// maps to 32 and 50 maps to 122. The step stays at 0.1. setModel replaces the whole model,
		// so listeners added straight to the old model do not carry over.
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

		temp = CodecUtils.celsiusToFahrenheitRounded((Double) comfortTempSpinner.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 122.0) {
			temp = 122.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 122.0, 0.1);
		comfortTempSpinner.setModel(sm);

		// The hour spinners and limitSpinner1 use 32..59 instead of 32..122, and 32..59 is the
		// span of 0..15 on the other scale.
		temp = CodecUtils.celsiusToFahrenheitRounded((Double) hourSpinner1.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 59.0) {
			temp = 59.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 59.0, 0.1);
		hourSpinner1.setModel(sm);

		temp = CodecUtils.celsiusToFahrenheitRounded((Double) hourSpinner2.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 59.0) {
			temp = 59.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 59.0, 0.1);
		hourSpinner2.setModel(sm);

		// Same 32..59 bounds as the hour spinners, though the reset below gives this spinner a
		// different model from the others.
		temp = CodecUtils.celsiusToFahrenheitRounded((Double) limitSpinner1.getValue());
		if (temp < 32.0) {
			temp = 32.0;
		} else if (temp > 59.0) {
			temp = 59.0;
		}
		sm = new SpinnerNumberModel(temp, 32.0, 59.0, 0.1);
		limitSpinner1.setModel(sm);
		
		// The fan spinners take the integer conversion, so whole numbers and step 1 are kept on
		// both scales.
		int temp2;
		
		temp2 = CodecUtils.celsiusToFahrenheit((Integer) fanSpinner1.getValue());
		// 55..90 covers about 12.8..32.2 on the other scale, and resetRangeDefaults clamps to the
		// matching whole-number range 13..32. Here too the clamp is required before the model
		// constructor.
		if (temp2 < 55) {
			temp2 = 55;
		} else if (temp2 > 90) {
			temp2 = 90;
		}
		sm = new SpinnerNumberModel(temp2, 55, 90, 1);
		fanSpinner1.setModel(sm);
		
		temp2 = CodecUtils.celsiusToFahrenheit((Integer) fanSpinner2.getValue());
		if (temp2 < 55) {
			temp2 = 55;
		} else if (temp2 > 90) {
			temp2 = 90;
		}
		sm = new SpinnerNumberModel(temp2, 55, 90, 1);
		fanSpinner2.setModel(sm);
		
		// The common group and the alternate/extra group are always shown in opposite states. A
		// label added to either group must be switched in both this method and resetRangeDefaults.
		commonLabel12.setVisible(false);
		commonLabel22.setVisible(false);
		commonLabel33.setVisible(false);
		commonLabel42.setVisible(false);
		commonLabel5.setVisible(false);
		commonLabel6.setVisible(false);
		commonLabel7.setVisible(false);
		commonLabel8.setVisible(false);
		commonLabel9.setVisible(false);
		commonLabel10.setVisible(false);
		commonLabel11.setVisible(false);
		commonLabel122.setVisible(false);
		commonLabel13.setVisible(false);
		commonLabel14.setVisible(false);
		commonLabel15.setVisible(false);
		commonLabel16.setVisible(false);
		commonLabel17.setVisible(false);
		commonLabel18.setVisible(false);
		commonLabel19.setVisible(false);
		commonLabel20.setVisible(false);
		commonLabel21.setVisible(false);
		commonLabel222.setVisible(false);
		commonLabel23.setVisible(false);
		commonLabel24.setVisible(false);
		commonLabel25.setVisible(false);
		commonLabel26.setVisible(false);
		commonLabel27.setVisible(false);
		commonLabel28.setVisible(false);
		commonLabel29.setVisible(false);
		commonLabel30.setVisible(false);
		commonLabel32.setVisible(false);
		commonLabel31.setVisible(false);

		alternateLabel1.setVisible(true);
		alternateLabel2.setVisible(true);
		alternateLabel3.setVisible(true);
		alternateLabel4.setVisible(true);
		alternateLabel5.setVisible(true);
		alternateLabel6.setVisible(true);
		alternateLabel7.setVisible(true);
		alternateLabel8.setVisible(true);
		alternateLabel9.setVisible(true);
		alternateLabel10.setVisible(true);
		alternateLabel11.setVisible(true);
		alternateLabel12.setVisible(true);
		alternateLabel13.setVisible(true);
		alternateLabel14.setVisible(true);
		alternateLabel15.setVisible(true);
		alternateLabel16.setVisible(true);
		alternateLabel17.setVisible(true);
		alternateLabel18.setVisible(true);
		alternateLabel19.setVisible(true);
		alternateLabel20.setVisible(true);
		alternateLabel21.setVisible(true);
		alternateLabel22.setVisible(true);
		extraLabel23.setVisible(true);
		extraLabel24.setVisible(true);
		extraLabel25.setVisible(true);
		extraLabel26.setVisible(true);
		extraLabel27.setVisible(true);
		extraLabel28.setVisible(true);
		extraLabel29.setVisible(true);
		extraLabel30.setVisible(true);
		extraLabel31.setVisible(true);
		extraLabel32.setVisible(true);


	}

	// Gives the temperature spinners fixed default models (the converted values are not used),
	// converts and clamps the fan spinners and swaps the two label groups back.
	private void resetRangeDefaults() {
		SpinnerModel sm;
		int temp2;
		
		// This runs before the models are replaced, mirroring the true passed in
		// enableRangeLimits.
		controller.setCelsius(false);
		
		// The Double cast still runs here. A spinner that does not hold a Double throws before its
		// model is replaced.
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel1Period1TemperatureSpinner.getValue());
		// Value 50.0 equals the maximum, so every temperature spinner starts at the top of
		// 0.0..50.0 whatever it held before.
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel1Period1TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel1Period2TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel1Period2TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel1Period3TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel1Period3TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel1Period4TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel1Period4TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel2Period1TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel2Period1TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel2Period2TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel2Period2TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel2Period3TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel2Period3TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel2Period4TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel2Period4TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel3Period1TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel3Period1TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel3Period2TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel3Period2TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel3Period3TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel3Period3TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) channel3Period4TemperatureSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		channel3Period4TemperatureSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) comfortTempSpinner.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		comfortTempSpinner.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) hourSpinner1.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		hourSpinner1.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) hourSpinner2.getValue());
		sm = new SpinnerNumberModel(50.0, 0.0, 50.0, 0.1);
		hourSpinner2.setModel(sm);
		
		CodecUtils.fahrenheitToCelsiusRounded((Double) limitSpinner1.getValue());
		// Unlike the other spinners, this one gets 32.0..122.0 with its value at 122.0.
		sm = new SpinnerNumberModel(122.0, 32.0, 122.0, 0.1);
		limitSpinner1.setModel(sm);
		
		// Only the fan spinners keep a converted value through the reset. The int result is
		// clamped to 13..32, the same range the model is built with.
		temp2 = CodecUtils.fahrenheitToCelsius((Integer) fanSpinner1.getValue());
		// Without this clamp the constructor would throw for a converted value outside 13..32. A
		// converted 10 becomes 13, and a converted 35 becomes 32.
		if (temp2 < 13) {
			temp2 = 13;
		} else if (temp2 > 32) {
			temp2 = 32;
		}
		sm = new SpinnerNumberModel(temp2, 13, 32, 1);
		fanSpinner1.setModel(sm);
		
		temp2 = CodecUtils.fahrenheitToCelsius((Integer) fanSpinner2.getValue());
		if (temp2 < 13) {
			temp2 = 13;
		} else if (temp2 > 32) {
			temp2 = 32;
		}
		sm = new SpinnerNumberModel(temp2, 13, 32, 1);
		fanSpinner2.setModel(sm);

	
		
	// Visibility here is the exact reverse of the end of enableRangeLimits, so calling the two
	// methods in turn always leaves one group shown.
	commonLabel12.setVisible(true);
	commonLabel22.setVisible(true);
	commonLabel33.setVisible(true);
	commonLabel42.setVisible(true);
	commonLabel5.setVisible(true);
	commonLabel6.setVisible(true);
	commonLabel7.setVisible(true);
	commonLabel8.setVisible(true);
	commonLabel9.setVisible(true);
	commonLabel10.setVisible(true);
	commonLabel11.setVisible(true);
	commonLabel122.setVisible(true);
	commonLabel13.setVisible(true);
	commonLabel14.setVisible(true);
	commonLabel15.setVisible(true);
	commonLabel16.setVisible(true);
	commonLabel17.setVisible(true);
	commonLabel18.setVisible(true);
	commonLabel19.setVisible(true);
	commonLabel20.setVisible(true);
	commonLabel21.setVisible(true);
	commonLabel222.setVisible(true);
	commonLabel23.setVisible(true);
	commonLabel24.setVisible(true);
	commonLabel25.setVisible(true);
	commonLabel26.setVisible(true);
	commonLabel27.setVisible(true);
	commonLabel28.setVisible(true);
	commonLabel29.setVisible(true);
	commonLabel30.setVisible(true);
	commonLabel32.setVisible(true);
	commonLabel31.setVisible(true);

	// The alternate labels 1..22 and extra labels 23..32 form one group and are hidden together.
	alternateLabel1.setVisible(false);
	alternateLabel2.setVisible(false);
	alternateLabel3.setVisible(false);
	alternateLabel4.setVisible(false);
	alternateLabel5.setVisible(false);
	alternateLabel6.setVisible(false);
	alternateLabel7.setVisible(false);
	alternateLabel8.setVisible(false);
	alternateLabel9.setVisible(false);
	alternateLabel10.setVisible(false);
	alternateLabel11.setVisible(false);
	alternateLabel12.setVisible(false);
	alternateLabel13.setVisible(false);
	alternateLabel14.setVisible(false);
	alternateLabel15.setVisible(false);
	alternateLabel16.setVisible(false);
	alternateLabel17.setVisible(false);
	alternateLabel18.setVisible(false);
	alternateLabel19.setVisible(false);
	alternateLabel20.setVisible(false);
	alternateLabel21.setVisible(false);
	alternateLabel22.setVisible(false);
	extraLabel23.setVisible(false);
	extraLabel24.setVisible(false);
	extraLabel25.setVisible(false);
	extraLabel26.setVisible(false);
	extraLabel27.setVisible(false);
	extraLabel28.setVisible(false);
	extraLabel29.setVisible(false);
	extraLabel30.setVisible(false);
	extraLabel31.setVisible(false);
	extraLabel32.setVisible(false);
	}
	
	// Disables the labels and controls below; the argument is not used.
	private void disableAllControls(boolean enable) {

		// Only mode combos and their labels are switched here. The temperature, comfort, hour and
		// fan spinners are left as they are.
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

		repeatCountLabel.setEnabled(false);
		repeatCount.setEnabled(false);
		repeatIntervalLabel.setEnabled(false);
		repeatInterval.setEnabled(false);
		repeatModeLabel.setEnabled(false);
		repeatModeCombo.setEnabled(false);
		repeatUnitLabel.setEnabled(false);
		repeatUnitCombo.setEnabled(false);
		entryModeLabel.setEnabled(false);
		entryModeCombo.setEnabled(false);
		entryValueLabel.setEnabled(false);
		entryValueSpinner.setEnabled(false);
		entryDelayLabel.setEnabled(false);
		entryDelay.setEnabled(false);
		scaleModeLabel.setEnabled(false);
		scaleModeCombo.setEnabled(false);
		extraRatioLabel.setEnabled(false);
		extraRatio.setEnabled(false);
		scaleMinLabel.setEnabled(false);
		scaleMin.setEnabled(false);
		scaleMaxLabel.setEnabled(false);
		scaleMax.setEnabled(false);
		exitModeLabel.setEnabled(false);
		exitModeCombo.setEnabled(false);
		exitDelayLabel.setEnabled(false);
		exitDelay.setEnabled(false);
		offsetLabel.setEnabled(false);
		offsetSpinner.setEnabled(false);

		// limitSpinner1, limitSpinner2, limitSpinner4, delayHigh, delayLow and limitModeCombo are
		// disabled without any label, since no label field exists for them.
		limitSpinner1.setEnabled(false);
		limitSpinner2.setEnabled(false);

		delayHigh.setEnabled(false);

		limitSpinner4.setEnabled(false);
		delayLow.setEnabled(false);
		limitModeCombo.setEnabled(false);

	}

}
