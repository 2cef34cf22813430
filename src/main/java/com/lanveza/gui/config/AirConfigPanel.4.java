package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.util.CodecUtils;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Holds the Swing controls for one device's settings; buildDevice copies every control into the
 * device as numbered parameters. Parameter numbers and list orders must match the codes the device
 * expects.
 */
public final class AirConfigPanel extends JPanel {

	private JComboBox<String> parameter115Combo;
	private JComboBox<String> parameter116Combo;
	private JComboBox<String> parameter118Combo;
	private JComboBox<String> parameter121Combo;
	private JComboBox<String> parameter123Combo;
	private JComboBox<String> parameter10Combo;
	private JComboBox<String> parameter11Combo;
	private JComboBox<String> parameter12Combo;
	private JComboBox<String> parameter13Combo;
	private JComboBox<String> parameter14Combo;
	private JComboBox<String> parameter15Combo;
	private JComboBox<String> parameter114Combo;
	private JComboBox<String> parameter156Combo;
	private JComboBox<String> parameter124Combo;
	private JComboBox<String> baudRate;
	private JSpinner addressHigh;
	private JSpinner addressLow;
	private JComboBox<String> parameter7Combo;
	private JComboBox<String> buttonMode;
	private JComboBox<String> parameter97Combo;
	private JSpinner channel1Period1HoursSpinner;
	private JSpinner channel1Period1MinutesSpinner;
	private JSpinner channel1Period1TemperatureSpinner;
	private JComboBox<String> channel1Period1SecondCombo;
	private JComboBox<String> channel1Period1ModeCombo;
	private JSpinner channel1Period2HoursSpinner;
	private JSpinner channel1Period2MinutesSpinner;
	private JSpinner channel1Period2TemperatureSpinner;
	private JComboBox<String> channel1Period2SecondCombo;
	private JComboBox<String> channel1Period2ModeCombo;
	private JSpinner channel1Period3HoursSpinner;
	private JSpinner channel1Period3MinutesSpinner;
	private JSpinner channel1Period3TemperatureSpinner;
	private JComboBox<String> channel1Period3SecondCombo;
	private JComboBox<String> channel1Period3ModeCombo;
	private JSpinner channel1Period4HoursSpinner;
	private JSpinner channel1Period4MinutesSpinner;
	private JSpinner channel1Period4TemperatureSpinner;
	private JComboBox<String> channel1Period4SecondCombo;
	private JComboBox<String> channel1Period4ModeCombo;
	private JSpinner channel2Period1HoursSpinner;
	private JSpinner channel2Period1MinutesSpinner;
	private JSpinner channel2Period1TemperatureSpinner;
	private JComboBox<String> channel2Period1SecondCombo;
	private JComboBox<String> channel2Period1ModeCombo;
	private JSpinner channel2Period2HoursSpinner;
	private JSpinner channel2Period2MinutesSpinner;
	private JSpinner channel2Period2TemperatureSpinner;
	private JComboBox<String> channel2Period2SecondCombo;
	private JComboBox<String> channel2Period2ModeCombo;
	private JSpinner channel2Period3HoursSpinner;
	private JSpinner channel2Period3MinutesSpinner;
	private JSpinner channel2Period3TemperatureSpinner;
	private JComboBox<String> channel2Period3SecondCombo;
	private JComboBox<String> channel2Period3ModeCombo;
	private JSpinner channel2Period4HoursSpinner;
	private JSpinner channel2Period4MinutesSpinner;
	private JSpinner channel2Period4TemperatureSpinner;
	private JComboBox<String> channel2Period4SecondCombo;
	private JComboBox<String> channel2Period4ModeCombo;
	private JSpinner channel3Period1HoursSpinner;
	private JSpinner channel3Period1MinutesSpinner;
	private JSpinner channel3Period1TemperatureSpinner;
	private JComboBox<String> channel3Period1SecondCombo;
	private JComboBox<String> channel3Period1ModeCombo;
	private JSpinner channel3Period2HoursSpinner;
	private JSpinner channel3Period2MinutesSpinner;
	private JSpinner channel3Period2TemperatureSpinner;
	private JComboBox<String> channel3Period2SecondCombo;
	private JComboBox<String> channel3Period2ModeCombo;
	private JSpinner channel3Period3HoursSpinner;
	private JSpinner channel3Period3MinutesSpinner;
	private JSpinner channel3Period3TemperatureSpinner;
	private JComboBox<String> channel3Period3SecondCombo;
	private JComboBox<String> channel3Period3ModeCombo;
	private JSpinner channel3Period4HoursSpinner;
	private JSpinner channel3Period4MinutesSpinner;
	private JSpinner channel3Period4TemperatureSpinner;
	private JComboBox<String> channel3Period4SecondCombo;
	private JComboBox<String> channel3Period4ModeCombo;
	private JCheckBox channel1MondayBox;
	private JCheckBox channel1TuesdayBox;
	private JCheckBox channel1WednesdayBox;
	private JCheckBox channel1ThursdayBox;
	private JCheckBox channel1FridayBox;
	private JCheckBox channel1SaturdayBox;
	private JCheckBox channel1SundayBox;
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
	private JSpinner calibrationOffsetA;
	private JSpinner calibrationOffsetB;
	private JComboBox<String> parameter6Combo;
	private JSpinner comfortTempSpinner;
	private JSpinner calibrationA;
	private JSpinner calibrationB;
	private JSpinner calibrationC;
	private JSpinner calibrationD;
	private JSpinner calibrationE;
	private JSpinner hourSpinner1;
	private JSpinner hourSpinner2;
	private JComboBox<String> parameter135Combo;
	private JSpinner calibrationF;
	private JComboBox<String> parameter29Combo;
	private JComboBox<String> parameter106Combo;
	private JComboBox<String> parameter33Combo;
	private JSpinner pauseSeconds;
	private JComboBox<String> parameter108Combo;
	private JComboBox<String> parameter109Combo;
	private JSpinner parameter102Spinner;
	private JSpinner intervalA;
	private JSpinner intervalB;
	private JSpinner intervalC;
	private JSpinner humidityCoefficient;
	private JSpinner limitA;
	private JSpinner limitB;
	private JSpinner limitC;
	private JSpinner repeatCount;
	private JSpinner repeatInterval;
	private JComboBox<String> parameter99Combo;
	private JComboBox<String> parameter100Combo;
	private JComboBox<String> parameter132Combo;
	private JComboBox<String> parameter133Combo;
	private JComboBox<String> parameter9Combo;
	private JSpinner extraRatio;
	private JSpinner scaleMin;
	private JSpinner scaleMax;
	private JComboBox<String> parameter98Combo;
	private JSpinner parameter113Spinner;
	private JSpinner entryDelay;
	private JComboBox<String> parameter134Combo;
	private JSpinner exitDelay;
	private JComboBox<String> parameter136Combo;
	private JComboBox<String> parameter18Combo;
	private JComboBox<String> parameter19Combo;
	private JSpinner offsetSpinner;
	/**
	 * The device buildDevice writes into and returns; while it is null, buildDevice writes nothing
	 * and returns null.
	 */
	private TkoJoyDevice controller;
	private JComboBox<String> alarmMode;
	private JComboBox<String> alarmPriority;
	private JSpinner limitSpinner1;
	private JSpinner limitSpinner2;
	private JSpinner delayHigh;
	private JSpinner delayLow;
	private JSpinner fanSpinner1;
	private JSpinner fanSpinner2;

	// Writes the values of the controls into the device and returns it; without a device nothing is written.
	public final TkoJoyDevice buildDevice() {

		// With no device, no spinner edit is committed and no control is read.
		if (controller != null) {

			// Check if the user is still typing stuff. If yes, finish editing.
			// Edits that cannot be committed are ignored.
			try { addressHigh.commitEdit(); } catch (Exception e) {}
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
			try { comfortTempSpinner.commitEdit(); } catch (Exception e) {}
			try { calibrationA.commitEdit(); } catch (Exception e) {}
			try { calibrationB.commitEdit(); } catch (Exception e) {}
			try { calibrationC.commitEdit(); } catch (Exception e) {}
			try { calibrationD.commitEdit(); } catch (Exception e) {}
			try { calibrationE.commitEdit(); } catch (Exception e) {}
			try { hourSpinner1.commitEdit(); } catch (Exception e) {}
			try { hourSpinner2.commitEdit(); } catch (Exception e) {}
			try { calibrationF.commitEdit(); } catch (Exception e) {}
			try { pauseSeconds.commitEdit(); } catch (Exception e) {}
			try { parameter102Spinner.commitEdit(); } catch (Exception e) {}
			try { intervalA.commitEdit(); } catch (Exception e) {}
			try { intervalB.commitEdit(); } catch (Exception e) {}
			try { intervalC.commitEdit(); } catch (Exception e) {}
			try { humidityCoefficient.commitEdit(); } catch (Exception e) {}
			try { limitA.commitEdit(); } catch (Exception e) {}
			try { limitB.commitEdit(); } catch (Exception e) {}
			try { limitC.commitEdit(); } catch (Exception e) {}
			try { repeatCount.commitEdit(); } catch (Exception e) {}
			try { repeatInterval.commitEdit(); } catch (Exception e) {}
			try { extraRatio.commitEdit(); } catch (Exception e) {}
			try { scaleMin.commitEdit(); } catch (Exception e) {}
			try { scaleMax.commitEdit(); } catch (Exception e) {}
			try { parameter113Spinner.commitEdit(); } catch (Exception e) {}
			try { entryDelay.commitEdit(); } catch (Exception e) {}
			try { exitDelay.commitEdit(); } catch (Exception e) {}
			try { offsetSpinner.commitEdit(); } catch (Exception e) {}
			try { limitSpinner1.commitEdit(); } catch (Exception e) {}
			try { limitSpinner2.commitEdit(); } catch (Exception e) {}
			try { delayHigh.commitEdit(); } catch (Exception e) {}
			try { fanSpinner1.commitEdit(); } catch (Exception e) {}
			try { fanSpinner2.commitEdit(); } catch (Exception e) {}

			// Parameter 115: list index to device code
			switch (parameter115Combo.getSelectedIndex()) {
			
			// Indices 0 to 4 pass through unchanged; 5 becomes 255, 6 to 9 become 22 to 25, and 10
			// becomes 31. With no selection the index is -1, no case matches, and parameter 115 is
			// not written.
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				controller.setParameter(115, parameter115Combo.getSelectedIndex());
				break;

			case 5:
				controller.setParameter(115, 255);
				break;
				
			case 6:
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
			switch (parameter116Combo.getSelectedIndex()) {
				
			// With no selection (index -1) no case matches and parameter 116 is left as it was.
			case 0:
				controller.setParameter(116, 0);
				break;

			// The list runs in four blocks with gaps between their codes: index 1 gives 17, 14
			// gives 30; 15 gives 40, 20 gives 45; 21 gives 50, 26 gives 55; 27 gives 60, 30 gives
			// 63. Inserting a list entry shifts every later code.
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
				controller.setParameter(116, (parameter116Combo.getSelectedIndex()+16));
				break;
				
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				controller.setParameter(116, (parameter116Combo.getSelectedIndex()+25));
				break;
				
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				controller.setParameter(116, (parameter116Combo.getSelectedIndex()+29));
				break;
				
			case 27:
			case 28:
			case 29:
			case 30:
				controller.setParameter(116, (parameter116Combo.getSelectedIndex()+33));
				break;
			}

			// Parameter 118: list index to device code
			switch (parameter118Combo.getSelectedIndex()) {
			
			// Same index-to-code table as parameter 116 (for example index 15 gives 40); the four
			// tables must stay identical unless the device codes differ.
			case 0:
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
				controller.setParameter(118, (parameter118Combo.getSelectedIndex()+16));
				break;
			
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				controller.setParameter(118, (parameter118Combo.getSelectedIndex()+25));
				break;
				
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				controller.setParameter(118, (parameter118Combo.getSelectedIndex()+29));
				break;
				
			case 27:
			case 28:
			case 29:
			case 30:
				controller.setParameter(118, (parameter118Combo.getSelectedIndex()+33));
				break;
			}
			
			// Parameter 121: list index to device code
			switch (parameter121Combo.getSelectedIndex()) {
			
			// Same table as parameters 116 and 118: 0 stays 0, then offsets of 16, 25, 29 and 33
			// per block.
			case 0:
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
				controller.setParameter(121, (parameter121Combo.getSelectedIndex()+16));
				break;

			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				controller.setParameter(121, (parameter121Combo.getSelectedIndex()+25));
				break;
				
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				controller.setParameter(121, (parameter121Combo.getSelectedIndex()+29));
				break;

			case 27:
			case 28:
			case 29:
			case 30:
				controller.setParameter(121, (parameter121Combo.getSelectedIndex()+33));
				break;
			}
			
			// Parameter 123: list index to device code
			switch (parameter123Combo.getSelectedIndex()) {
			
			// Same table again; index 30 gives 63.
			case 0:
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
				controller.setParameter(123, (parameter123Combo.getSelectedIndex()+16));
				break;
				
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				controller.setParameter(123, (parameter123Combo.getSelectedIndex()+25));
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				controller.setParameter(123, (parameter123Combo.getSelectedIndex()+29));
				break;
			
			case 27:
			case 28:
			case 29:
			case 30:
				controller.setParameter(123, (parameter123Combo.getSelectedIndex()+33));
				break;
			}
			
			// These lists are stored by position, so list order is the device code. With no
			// selection getSelectedIndex returns -1 and that -1 is written.
			controller.setParameter( 10, parameter10Combo.getSelectedIndex());
			controller.setParameter( 11, parameter11Combo.getSelectedIndex());
			controller.setParameter( 12, parameter12Combo.getSelectedIndex());
			controller.setParameter( 13, parameter13Combo.getSelectedIndex());
			controller.setParameter( 14, parameter14Combo.getSelectedIndex());
			controller.setParameter( 15, parameter15Combo.getSelectedIndex());
			controller.setParameter(114, parameter114Combo.getSelectedIndex());
			controller.setParameter(156, parameter156Combo.getSelectedIndex());
			controller.setParameter(124, parameter124Combo.getSelectedIndex());
			
			// Baud rate is stored as the list position, not as a rate.
			controller.setParameter(3, baudRate.getSelectedIndex());
			// Casting getValue to int only works if the spinner model holds Integer values; any
			// other number type throws ClassCastException here, after some parameters were already
			// written.
			controller.setIntParameter(16, (int) addressHigh.getValue());
			controller.setIntParameter(17, (int) addressLow.getValue());

			controller.setParameter(130, (int) alarmMode.getSelectedIndex());
			controller.setParameter(131, (int) alarmPriority.getSelectedIndex());
			// The (double) casts need spinner models holding Double values, for the same reason as
			// the int casts.
			controller.setParameter(161, (double) limitSpinner1.getValue());
			controller.setParameter(162, (double) limitSpinner2.getValue());
			controller.setIntParameter(163, (int) delayHigh.getValue());
			controller.setIntParameter(165, (int) delayLow.getValue());
			
			// Parameter 7
			switch (parameter7Combo.getSelectedIndex()) {
			
			// Three list entries map to the codes 0, 64 and 255; other indices, including -1,
			// write nothing.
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

			// Index 2 becomes 255, not 2. The same table is applied again to parameter 8 further
			// down, so both switches must stay in step.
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
			
			controller.setParameter(97, parameter97Combo.getSelectedIndex());

			int day;

			day = 0;
			// Weekday mask: Monday uses bit position 0 through Sunday at 6. Starting from 0 leaves
			// the bits of unchecked days clear.
			if(channel1MondayBox.isSelected()){day = CodecUtils.setBit(day, 0);}
			if(channel1TuesdayBox.isSelected()){day = CodecUtils.setBit(day, 1);}
			if(channel1WednesdayBox.isSelected()){day = CodecUtils.setBit(day, 2);}
			if(channel1ThursdayBox.isSelected()){day = CodecUtils.setBit(day, 3);}
			if(channel1FridayBox.isSelected()){day = CodecUtils.setBit(day, 4);}
			if(channel1SaturdayBox.isSelected()){day = CodecUtils.setBit(day, 5);}
			if(channel1SundayBox.isSelected()){day = CodecUtils.setBit(day, 6);}
			controller.setParameter(34, day);
	
			day = 0;
			// Same layout for parameter 55: alarmDay1 uses position 0, alarmDay7 position 6.
			if(alarmDay1.isSelected()){day = CodecUtils.setBit(day, 0);}
			if(alarmDay2.isSelected()){day = CodecUtils.setBit(day, 1);}
			if(alarmDay3.isSelected()){day = CodecUtils.setBit(day, 2);}
			if(alarmDay4.isSelected()){day = CodecUtils.setBit(day, 3);}
			if(alarmDay5.isSelected()){day = CodecUtils.setBit(day, 4);}
			if(alarmDay6.isSelected()){day = CodecUtils.setBit(day, 5);}
			if(alarmDay7.isSelected()){day = CodecUtils.setBit(day, 6);}
			controller.setParameter(55, day);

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
			controller.setIntParameter( 35, (int) channel1Period1HoursSpinner.getValue());
			controller.setIntParameter( 36, (int) channel1Period1MinutesSpinner.getValue());

			controller.setIntParameter( 40, (int) channel1Period2HoursSpinner.getValue());
			controller.setIntParameter( 41, (int) channel1Period2MinutesSpinner.getValue());
			
			controller.setIntParameter( 45, (int) channel1Period3HoursSpinner.getValue());
			controller.setIntParameter( 46, (int) channel1Period3MinutesSpinner.getValue());
			
			controller.setIntParameter( 50, (int) channel1Period4HoursSpinner.getValue());
			controller.setIntParameter( 51, (int) channel1Period4MinutesSpinner.getValue());
			
			controller.setIntParameter( 56, (int) channel2Period1HoursSpinner.getValue());
			controller.setIntParameter( 57, (int) channel2Period1MinutesSpinner.getValue());
			
			controller.setIntParameter( 61, (int) channel2Period2HoursSpinner.getValue());
			controller.setIntParameter( 62, (int) channel2Period2MinutesSpinner.getValue());
			
			controller.setIntParameter( 66, (int) channel2Period3HoursSpinner.getValue());
			controller.setIntParameter( 67, (int) channel2Period3MinutesSpinner.getValue());
			
			controller.setIntParameter( 71, (int) channel2Period4HoursSpinner.getValue());
			controller.setIntParameter( 72, (int) channel2Period4MinutesSpinner.getValue());

			controller.setIntParameter( 77, (int) channel3Period1HoursSpinner.getValue());
			controller.setIntParameter( 78, (int) channel3Period1MinutesSpinner.getValue());
			
			controller.setIntParameter( 82, (int) channel3Period2HoursSpinner.getValue());
			controller.setIntParameter( 83, (int) channel3Period2MinutesSpinner.getValue());
			
			controller.setIntParameter( 87, (int) channel3Period3HoursSpinner.getValue());
			controller.setIntParameter( 88, (int) channel3Period3MinutesSpinner.getValue());
			
			controller.setIntParameter( 92, (int) channel3Period4HoursSpinner.getValue());
			controller.setIntParameter( 93, (int) channel3Period4MinutesSpinner.getValue());

			// Temperature of each period sits at its hours parameter plus 2 (35 + 2 = 37).
			controller.setParameter( 37, (double) channel1Period1TemperatureSpinner.getValue());
			controller.setParameter( 42, (double) channel1Period2TemperatureSpinner.getValue());
			controller.setParameter( 47, (double) channel1Period3TemperatureSpinner.getValue());
			controller.setParameter( 52, (double) channel1Period4TemperatureSpinner.getValue());
			
			controller.setParameter( 58, (double) channel2Period1TemperatureSpinner.getValue());
			controller.setParameter( 63, (double) channel2Period2TemperatureSpinner.getValue());
			controller.setParameter( 68, (double) channel2Period3TemperatureSpinner.getValue());
			controller.setParameter( 73, (double) channel2Period4TemperatureSpinner.getValue());

			controller.setParameter( 79, (double) channel3Period1TemperatureSpinner.getValue());
			controller.setParameter( 84, (double) channel3Period2TemperatureSpinner.getValue());
			controller.setParameter( 89, (double) channel3Period3TemperatureSpinner.getValue());
			controller.setParameter( 94, (double) channel3Period4TemperatureSpinner.getValue());
			
			controller.setParameter( 20, (double) comfortTempSpinner.getValue());
			controller.setParameter( 26, (double) hourSpinner1.getValue());
			controller.setParameter( 27, (double) hourSpinner2.getValue());
			
			// These casts unbox Integer; a null or non-Integer value throws here.
			controller.setMinSpCooling((Integer) fanSpinner1.getValue());
			controller.setMaxSpHeating((Integer) fanSpinner2.getValue());

			controller.setParameter(  4, (double) calibrationOffsetA.getValue());
			controller.setParameter(  5, (double) calibrationOffsetB.getValue());
			
			controller.setParameter( 21, (double) calibrationA.getValue());
			controller.setParameter( 22, (double) calibrationB.getValue());
			controller.setParameter( 23, (double) calibrationC.getValue());
			controller.setParameter( 24, (double) calibrationD.getValue());
			controller.setParameter( 25, (double) calibrationE.getValue());
			controller.setParameter( 28, (double) calibrationF.getValue());
			controller.setParameter(102, (double) parameter102Spinner.getValue());
			
			controller.setParameter(125, (double) humidityCoefficient.getValue());

			// Settings
			controller.setParameter( 39, channel1Period1ModeCombo.getSelectedIndex());
			controller.setParameter( 44, channel1Period2ModeCombo.getSelectedIndex());
			controller.setParameter( 49, channel1Period3ModeCombo.getSelectedIndex());
			controller.setParameter( 54, channel1Period4ModeCombo.getSelectedIndex());
			
			controller.setParameter( 60, channel2Period1ModeCombo.getSelectedIndex());
			controller.setParameter( 65, channel2Period2ModeCombo.getSelectedIndex());
			controller.setParameter( 70, channel2Period3ModeCombo.getSelectedIndex());
			controller.setParameter( 75, channel2Period4ModeCombo.getSelectedIndex());

			controller.setParameter( 81, channel3Period1ModeCombo.getSelectedIndex());
			controller.setParameter( 86, channel3Period2ModeCombo.getSelectedIndex());
			controller.setParameter( 91, channel3Period3ModeCombo.getSelectedIndex());
			controller.setParameter( 96, channel3Period4ModeCombo.getSelectedIndex());

			// Stored one above the list position: index 0 gives 1. With no selection, -1 + 1
			// writes 0.
			controller.setParameter(  6, parameter6Combo.getSelectedIndex()+1);
			controller.setParameter(135, parameter135Combo.getSelectedIndex());

			// Parameter 29: list index to device code
			switch (parameter29Combo.getSelectedIndex()) {

			// Indices 0 to 3 pass through unchanged; 4 becomes 17 and 5 becomes 18. Codes 17 and
			// 18 go through setIntParameter, the smaller ones through setParameter. With no
			// selection nothing is written.
			case 0:
			case 1:
			case 2:
			case 3:
				controller.setParameter(29, parameter29Combo.getSelectedIndex());
				break;
				
			case 4:
				controller.setIntParameter(29, 17);
				break;
				
			case 5:
				controller.setIntParameter(29, 18);
				break;
			}
			
			controller.setParameter( 33, parameter33Combo.getSelectedIndex());
			controller.setParameter(106, parameter106Combo.getSelectedIndex());
			controller.setIntParameter(107, (int) pauseSeconds.getValue());
			controller.setParameter(108, parameter108Combo.getSelectedIndex());
			controller.setParameter(109, parameter109Combo.getSelectedIndex());
			controller.setIntParameter(103, (int) intervalA.getValue());
			controller.setIntParameter(104, (int) intervalB.getValue());
			controller.setIntParameter(105, (int) intervalC.getValue());
			controller.setIntParameter(126, (int) limitA.getValue());
			controller.setIntParameter(127, (int) limitB.getValue());
			controller.setIntParameter(128, (int) limitC.getValue());
			controller.setParameter(136, parameter136Combo.getSelectedIndex());

			// Parameter 18: list index to device code
			switch (parameter18Combo.getSelectedIndex()) {
			
			// Three blocks: 0 to 3 unchanged; 4 to 9 add 8 (4 gives 12, 9 gives 17); 10 to 15 add
			// 34 (10 gives 44, 15 gives 49). Index -1 writes nothing.
			case 0:
			case 1:
			case 2:
			case 3:
				controller.setParameter(18, parameter18Combo.getSelectedIndex());
				break;
				
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				controller.setParameter(18, (parameter18Combo.getSelectedIndex()+8));
				break;
				
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				controller.setParameter(18, (parameter18Combo.getSelectedIndex()+34));
				break;
			}
			
			// Parameter 19: list index to device code
			switch (parameter19Combo.getSelectedIndex()) {
			
			// Index 0 writes 0; 1 to 6 add 15 (1 gives 16, 6 gives 21); 7 to 12 add 41 (7 gives
			// 48, 12 gives 53). Index -1 writes nothing.
			case 0:
				controller.setParameter(19, parameter19Combo.getSelectedIndex());
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				controller.setParameter(19, (parameter19Combo.getSelectedIndex()+15));
				break;
			
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				controller.setParameter(19, (parameter19Combo.getSelectedIndex()+41));
				break;
			}
			
			// Parameter 8 once more, as an integer value
			switch (buttonMode.getSelectedIndex()) {

			// Codes must equal the earlier parameter 8 switch (0, 1, 255); this second write comes
			// later in the sequence.
			case 0:
				controller.setIntParameter(8, 0);
				break;
	
			case 1:
				controller.setIntParameter(8, 1);
				break;

			case 2:
				controller.setIntParameter(8, 255);
				break;
			}
			
			controller.setIntParameter( 77, (int) channel3Period1HoursSpinner.getValue());
			controller.setParameter( 99, parameter99Combo.getSelectedIndex());
			controller.setParameter(100, parameter100Combo.getSelectedIndex());
			// Stored one above the list position, as with parameter 6: index 0 gives 1, no
			// selection gives 0.
			controller.setIntParameter(  9, parameter9Combo.getSelectedIndex()+1);
			controller.setParameter( 31, (double) scaleMin.getValue());
			controller.setParameter( 32, (double) scaleMax.getValue());
			// The second setting of each period sits at its hours parameter plus 3 (35 + 3 = 38).
			controller.setParameter( 38, channel1Period1SecondCombo.getSelectedIndex());
			controller.setParameter( 43, channel1Period2SecondCombo.getSelectedIndex());
			controller.setParameter( 48, channel1Period3SecondCombo.getSelectedIndex());
			controller.setParameter( 53, channel1Period4SecondCombo.getSelectedIndex());
			controller.setParameter( 59, channel2Period1SecondCombo.getSelectedIndex());
			controller.setParameter( 64, channel2Period2SecondCombo.getSelectedIndex());
			controller.setParameter( 69, channel2Period3SecondCombo.getSelectedIndex());
			controller.setParameter( 74, channel2Period4SecondCombo.getSelectedIndex());
			controller.setParameter( 80, channel3Period1SecondCombo.getSelectedIndex());
			controller.setParameter( 85, channel3Period2SecondCombo.getSelectedIndex());
			controller.setParameter( 90, channel3Period3SecondCombo.getSelectedIndex());
			controller.setParameter( 95, channel3Period4SecondCombo.getSelectedIndex());
			controller.setParameter( 98, parameter98Combo.getSelectedIndex());
			// The spinner value is scaled by 10 and cast to int, which truncates toward zero: 2.57
			// gives 25, and -1.25 gives -12. The spinner model must hold Double values.
			controller.setIntParameter(113, (int) (((double) parameter113Spinner.getValue())*10));

			controller.setIntParameter(129, (int) entryDelay.getValue());
			controller.setParameter(132, parameter132Combo.getSelectedIndex());
			controller.setParameter(133, parameter133Combo.getSelectedIndex());
			controller.setParameter(134, parameter134Combo.getSelectedIndex());
			
			controller.setParameter(139, (double) offsetSpinner.getValue());
			controller.setIntParameter(146, (int) repeatCount.getValue());
			controller.setIntParameter(147, (int) repeatInterval.getValue());
			controller.setIntParameter(157, (int) exitDelay.getValue());
			
			controller.setParameter(1030, (double) extraRatio.getValue());
		}
		// Returns the same device instance that was written to, or null when no device is set.
		return controller;
	}

}
