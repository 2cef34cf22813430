/*
 * Builds a two-tab Swing form for a valve actuator and copies values between that form and one
 * ValveActuator kept in a static field, so every instance of this pane shares the same device. The
 * first tab holds the editable settings and the second holds read-only status fields. setValue2
 * drives the exchange: with reload it first writes the form into the current device through
 * reset(), then swaps in the new device and fills the form from it through save(). Despite their
 * names, reset() goes form to device and save() goes device to form. A checked factory-reset box
 * locks the inputs, and an RF interval below 10 shows a red "!" mark.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.ValveActuator;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.CodecUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to its own factory-reset checkbox as an ActionListener and to the RF-interval spinner as
 * a ChangeListener.
 */
public class ValvePane implements TabbedWindow, ActionListener, ChangeListener {
	
	/**
	 * Both panels use absolute positioning, so every child gets fixed bounds inside this 430 by
	 * 627 tab area.
	 */
	private JTabbedPane tabs = new JTabbedPane(SwingConstants.TOP);
	
	/**
	 * Static, so all panes share one translation table; load() re-reads it, but labels built
	 * earlier keep the text they were created with.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	private JPanel valvePanel;				/* main panel */
	private JPanel statusPanel;				/* status panel */
	
	
	protected JSpinner stallCurrent;			/* stall current */
	protected JSpinner fullStroke;				/* full stroke position */	
	protected JSpinner zeroOffset;				/* zero location */
	protected JSpinner valveSafePosition;			/* valve safe position */
	protected JSpinner spCommLoss;				/* set point on Com Loss */
	
	protected JSpinner ki;					/* PID control */
	protected JSpinner kp;
	protected JSpinner kd;
	protected JSpinner tempOffset;
	
	protected JCheckBox factoryReset;			/* factory reset */
	
	private JTextField supplyVoltage;			/* supply voltage Vcc */
	private JTextField harvesterVoltage;			/* voltage from harvesting */
	private JTextField distanceCount;			/* runtime/distance counter */
	private JTextField moveCount;				/* move counter */
	
	/**
	 * Defaults to 10 within 1..255; stateChanged watches this value to show or hide warningLabel.
	 */
	protected JSpinner rfInterval;
	private JTextField errorState;
	/**
	 * lowPowerMode, valveOff and vacaMode are never made visible, yet reset() still writes their
	 * states to the device and save() still sets them from it.
	 */
	protected JCheckBox lowPowerMode;
	protected JCheckBox valveSafeStatus;
	protected JCheckBox summerMode;
	protected JCheckBox valveOff;
	protected JCheckBox vacaMode;

	
	/**
	 * Hidden at start because rfInterval starts at 10, the lowest value that keeps it hidden.
	 */
	private JLabel warningLabel;
	
	/**
	 * Shared by all instances and null until setValue2; reset(), save() and setEditable2 do
	 * nothing while it is null.
	 */
	private static ValveActuator device = null;
	
	/**
	 * Constructor.
	 */
	public ValvePane() {
		tabs.setBounds(5, 5, 430, 627);
		
		// Main panel
		valvePanel = new JPanel();
		valvePanel.setLayout(null);
		tabs.addTab(language.getProperty("PMDM_ValvePane.Title1"), null, valvePanel, null);
		
		//
		// full stroke
		//
		JLabel fullStrokeLabel = new JLabel(language.getProperty("PMDM_ValvePane.FullStroke"));
		fullStrokeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// Each row puts its label 8 px below its spinner's top so the 14 px text sits centred on
		// the 30 px spinner, for example label y 19 against spinner y 11; rows repeat every 41 px.
		fullStrokeLabel.setBounds(10, 19, 273, 14);
		valvePanel.add(fullStrokeLabel);
		
		// Starts at 300 and accepts 200..400; the integer model makes getValue return Integer,
		// which reset() unboxes with an int cast.
		fullStroke = new JSpinner(new SpinnerNumberModel(300, 200, 400, 1));
		fullStroke.setBounds(293, 11, 102, 30);
		valvePanel.add(fullStroke);
		
		//
		// zero position
		//
		JLabel zeroOffsetLabel = new JLabel(language.getProperty("PMDM_ValvePane.ZeroPositionOffset"));
		zeroOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroOffsetLabel.setBounds(10, 60, 273, 14);
		valvePanel.add(zeroOffsetLabel);

		// The 0..255 integer spinners (zero offset, stall current, safe position, ki, kp, kd) all
		// hold Integer values for the int casts in reset().
		zeroOffset = new JSpinner(new SpinnerNumberModel(20, 0, 255, 1));		
		zeroOffset.setBounds(293, 52, 102, 30);
		valvePanel.add(zeroOffset);
		
		//
		// stall current
		//
		JLabel stallCurrentLabel = new JLabel(language.getProperty("PMDM_ValvePane.StallCurrent"));
		stallCurrentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		stallCurrentLabel.setBounds(10, 101, 273, 14);
		valvePanel.add(stallCurrentLabel);

		stallCurrent = new JSpinner(new SpinnerNumberModel(50, 0, 255, 1));		
		stallCurrent.setBounds(293, 93, 102, 30);
		valvePanel.add(stallCurrent);

		//
		// valve safe position
		//
		JLabel safePosLabel = new JLabel(language.getProperty("PMDM_ValvePane.ValveSafePosition"));
		safePosLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		safePosLabel.setBounds(10, 142, 273, 14);
		valvePanel.add(safePosLabel);
		
		valveSafePosition = new JSpinner(new SpinnerNumberModel(50, 0, 255, 1));	
		valveSafePosition.setBounds(293, 134, 102, 30);
		valvePanel.add(valveSafePosition);

		//
		// set point on com loss
		//
		JLabel spCommLossLabel = new JLabel(language.getProperty("PMDM_ValvePane.SpCommLoss"));
		spCommLossLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		spCommLossLabel.setBounds(10, 183, 273, 14);
		valvePanel.add(spCommLossLabel);
		
		// Built from double arguments, so the model holds Double and reset() can cast getValue to
		// double; 0.0..40.0 in 0.5 steps gives 81 choices.
		spCommLoss = new JSpinner(new SpinnerNumberModel(20.0, 0.0, 40.0, 0.5));
		spCommLoss.setBounds(293, 175, 102, 30);
		valvePanel.add(spCommLoss);
		
		//
		// PID control constants
		//
		JLabel kiLabel = new JLabel(language.getProperty("PMDM_ValvePane.Ki"));
		kiLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		kiLabel.setBounds(10, 224, 273, 14);
		valvePanel.add(kiLabel);
		
		ki = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
		ki.setBounds(293, 216, 102, 30);
		valvePanel.add(ki);
		
		
		JLabel kpLabel = new JLabel(language.getProperty("PMDM_ValvePane.Kp"));
		kpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		kpLabel.setBounds(10, 265, 273, 14);
		valvePanel.add(kpLabel);
		
		kp = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
		kp.setBounds(293, 257, 102, 30);
		valvePanel.add(kp);		
		
		
		JLabel kdLabel = new JLabel(language.getProperty("PMDM_ValvePane.Kd"));
		kdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		kdLabel.setBounds(10, 306, 273, 14);
		valvePanel.add(kdLabel);

		kd = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
		kd.setBounds(293, 298, 102, 30);
		valvePanel.add(kd);
			
		//
		// Temperature Offset
		//
		JLabel tempOffsetLabel = new JLabel(language.getProperty("PMDM_ValvePane.TempOffset"));
		tempOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		tempOffsetLabel.setBounds(10, 347, 273, 14);
		valvePanel.add(tempOffsetLabel);
		
		// 0.0..12.7 in 0.1 steps gives 128 positions counted in tenths from 0 to 127.
		tempOffset = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 12.7, 0.1));
		tempOffset.setBounds(293, 339, 102, 30);
		valvePanel.add(tempOffset);
		
		JLabel spCommLossUnitLabel = new JLabel("\u00B0C");
		spCommLossUnitLabel.setBounds(401, 183, 24, 14);
		valvePanel.add(spCommLossUnitLabel);

		JLabel tempOffsetUnitLabel = new JLabel("\u00B0C");
		tempOffsetUnitLabel.setBounds(401, 347, 24, 14);
		valvePanel.add(tempOffsetUnitLabel);

		JLabel safePosUnitLabel = new JLabel("%");
		safePosUnitLabel.setBounds(401, 142, 24, 14);
		valvePanel.add(safePosUnitLabel);
		
		
		//
		// factory reset
		//
		factoryReset = new JCheckBox("");
		factoryReset.setHorizontalAlignment(SwingConstants.RIGHT);
		// The command string must match the "reset" case in actionPerformed, including in
		// subclasses that override it.
		factoryReset.setActionCommand("reset");
		factoryReset.addActionListener(this);
		
		factoryReset.setBounds(309, 555, 46, 23);
		valvePanel.add(factoryReset);
		
		//
		// RF intervall
		//
		rfInterval = new JSpinner(new SpinnerNumberModel(10, 1, 255, 1));
		// Registering the listener here means any change, including one made by save(), re-runs
		// the warning check.
		rfInterval.addChangeListener(this);
		rfInterval.setBounds(293, 380, 102, 30);
		valvePanel.add(rfInterval);

		lowPowerMode = new JCheckBox("");
		lowPowerMode.setHorizontalAlignment(SwingConstants.RIGHT); 
		lowPowerMode.setBounds(309, 425, 46, 23);
		lowPowerMode.setVisible(false);
		valvePanel.add(lowPowerMode);
		
		JLabel rfIntervalLabel = new JLabel(language.getProperty("PMDM_ValvePane.RFInterval"));
		rfIntervalLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		rfIntervalLabel.setBounds(10, 388, 273, 14);
		valvePanel.add(rfIntervalLabel);

		JLabel lowPowerModeLabel = new JLabel(language.getProperty("PMDM_ValvePane.LowPowerMode"));
		lowPowerModeLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		lowPowerModeLabel.setBounds(10, 429, 273, 14);
		lowPowerModeLabel.setVisible(false);
		valvePanel.add(lowPowerModeLabel);
		
		valveOff = new JCheckBox("");
		valveOff.setHorizontalAlignment(SwingConstants.RIGHT); 
		valveOff.setBounds(309, 503, 46, 23);
		valveOff.setVisible(false);
		valvePanel.add(valveOff);
				
		vacaMode = new JCheckBox("");
		vacaMode.setHorizontalAlignment(SwingConstants.RIGHT); 
		vacaMode.setBounds(309, 529, 46, 23);
		vacaMode.setVisible(false);
		valvePanel.add(vacaMode);

		JLabel valveOffLabel = new JLabel(language.getProperty("PMDM_ValvePane.ValveOff"));
		valveOffLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		valveOffLabel.setBounds(10, 507, 273, 14);
		valveOffLabel.setVisible(false);
		valvePanel.add(valveOffLabel);
		
		JLabel vacaModeLabel = new JLabel(language.getProperty("PMDM_ValvePane.VacaMode"));
		vacaModeLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		vacaModeLabel.setBounds(10, 533, 273, 14);
		vacaModeLabel.setVisible(false);
		valvePanel.add(vacaModeLabel);
	
		JLabel factoryResetLabel =new JLabel(language.getProperty("PMDM_ValvePane.FactoryReset"));
		factoryResetLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		factoryResetLabel.setForeground(Color.RED);
		factoryResetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		factoryResetLabel.setBounds(10, 559, 273, 14);
		valvePanel.add(factoryResetLabel);
		
		warningLabel = new JLabel("!");
		warningLabel.setForeground(Color.RED);
		warningLabel.setFont(new Font("Tahoma", Font.BOLD, 15));
		warningLabel.setBounds(405, 388, 24, 14);
		warningLabel.setVisible(false);
		valvePanel.add(warningLabel);
		
		// Status Panel
		statusPanel = new JPanel();
		tabs.addTab(language.getProperty("PMDM_ValvePane.Title2"), null, statusPanel, null);
		statusPanel.setLayout(null);
			
		// Disabled from the start, so these two boxes only show device state and are not edited by
		// hand in this class.
		valveSafeStatus = new JCheckBox("");
		valveSafeStatus.setHorizontalAlignment(SwingConstants.RIGHT); 
		valveSafeStatus.setBounds(309, 451, 46, 23);
		valveSafeStatus.setEnabled(false);
		statusPanel.add(valveSafeStatus);
				
		summerMode = new JCheckBox("");
		summerMode.setHorizontalAlignment(SwingConstants.RIGHT); 
		summerMode.setBounds(309, 477, 46, 23);
		summerMode.setEnabled(false);
		statusPanel.add(summerMode);

		JLabel valveSafePosLabel = new JLabel(language.getProperty("PMDM_ValvePane.ValveSafePosition"));
		valveSafePosLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		valveSafePosLabel.setBounds(10, 455, 273, 14);
		statusPanel.add(valveSafePosLabel);
		
		JLabel summerModeLabel = new JLabel(language.getProperty("PMDM_ValvePane.SummerMode"));
		summerModeLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		summerModeLabel.setBounds(10, 481, 273, 14);
		statusPanel.add(summerModeLabel);
		
		// Status fields are both disabled and non-editable; only save() writes their text.
		supplyVoltage = new JTextField();
		supplyVoltage.setHorizontalAlignment(SwingConstants.CENTER);
		supplyVoltage.setEnabled(false);
		supplyVoltage.setEditable(false);
		supplyVoltage.setBounds(293, 30, 102, 30);
		statusPanel.add(supplyVoltage);
		supplyVoltage.setColumns(10);
		
		harvesterVoltage = new JTextField();
		harvesterVoltage.setHorizontalAlignment(SwingConstants.CENTER);
		harvesterVoltage.setEnabled(false);
		harvesterVoltage.setEditable(false);
		harvesterVoltage.setColumns(10);
		harvesterVoltage.setBounds(293, 71, 102, 30);
		statusPanel.add(harvesterVoltage);
		
		distanceCount = new JTextField();
		distanceCount.setHorizontalAlignment(SwingConstants.CENTER);
		distanceCount.setEnabled(false);
		distanceCount.setEditable(false);
		distanceCount.setColumns(10);
		distanceCount.setBounds(293, 112, 102, 30);
		statusPanel.add(distanceCount);
		
		moveCount = new JTextField();
		moveCount.setHorizontalAlignment(SwingConstants.CENTER);
		moveCount.setEnabled(false);
		moveCount.setEditable(false);
		moveCount.setColumns(10);
		moveCount.setBounds(293, 153, 102, 30);
		statusPanel.add(moveCount);	
		
		JLabel supplyVoltageLabel = new JLabel(language.getProperty("PMDM_ValvePane.SupplyVoltage"));
		supplyVoltageLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		supplyVoltageLabel.setBounds(10, 38, 273, 14);
		statusPanel.add(supplyVoltageLabel);
		
		JLabel harvesterVoltageLabel = new JLabel(language.getProperty("PMDM_ValvePane.HarvesterVoltage"));
		harvesterVoltageLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		harvesterVoltageLabel.setBounds(10, 79, 273, 14);
		statusPanel.add(harvesterVoltageLabel);
		
		JLabel distanceCountLabel = new JLabel(language.getProperty("PMDM_ValvePane.DistanceCount"));
		distanceCountLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		distanceCountLabel.setBounds(10, 120, 273, 14);
		statusPanel.add(distanceCountLabel);

		JLabel moveCountLabel = new JLabel(language.getProperty("PMDM_ValvePane.MoveCount"));
		moveCountLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		moveCountLabel.setBounds(10, 161, 273, 14);
		statusPanel.add(moveCountLabel);
		
		JLabel voltUnitLabel = new JLabel("V");
		voltUnitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		voltUnitLabel.setBounds(398, 38, 17, 14);
		statusPanel.add(voltUnitLabel);
		
		JLabel mvUnitLabel = new JLabel("mV");
		mvUnitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		mvUnitLabel.setBounds(398, 79, 22, 14);
		statusPanel.add(mvUnitLabel);

		errorState = new JTextField();
		errorState.setHorizontalAlignment(SwingConstants.CENTER);
		errorState.setEnabled(false);
		errorState.setEditable(false);
		errorState.setColumns(10);
		errorState.setBounds(293, 194, 102, 30);
		statusPanel.add(errorState);	
		
		JLabel errorStateLabel = new JLabel(language.getProperty("PMDM_ValvePane.ErrorState"));
		errorStateLabel.setHorizontalAlignment(SwingConstants.RIGHT); 
		errorStateLabel.setBounds(10, 202, 273, 14);
		statusPanel.add(errorStateLabel);
	} 
	
	/**
	 * Returns the one tab pane built in the constructor; callers embed it rather than a new
	 * component.
	 */
	@Override
	public final JTabbedPane getTabbedPane() {
		return tabs;
	}

	/**
	 * Order matters: reset() must run while device still points at the old actuator so the edits
	 * land there, and save() must run after the swap so the form shows the new one. The cast
	 * throws ClassCastException for anything that is not a ValveActuator.
	 */
	@Override
	public final void setValue2(Object value, boolean reload) {
		if(reload)
			reset();
		device = (ValveActuator)value;
		save();
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		switch(arg0.getActionCommand()) {

		case "reset":
			if(factoryReset.isSelected()) {
				stallCurrent.setEnabled(false);
				fullStroke.setEnabled(false);
				zeroOffset.setEnabled(false);
				valveSafePosition.setEnabled(false);
				spCommLoss.setEnabled(false);
				ki.setEnabled(false);
				kp.setEnabled(false);
				kd.setEnabled(false);
				tempOffset.setEnabled(false);
				rfInterval.setEnabled(false);
				lowPowerMode.setEnabled(false);
				valveSafeStatus.setEnabled(false);
				summerMode.setEnabled(false);
				valveOff.setEnabled(false);
				vacaMode.setEnabled(false);
				
			} else {
				stallCurrent.setEnabled(true);
				fullStroke.setEnabled(true);
				zeroOffset.setEnabled(true);
				valveSafePosition.setEnabled(true);
				spCommLoss.setEnabled(true);
				ki.setEnabled(true);
				kp.setEnabled(true);
				kd.setEnabled(true);
				tempOffset.setEnabled(true);
				rfInterval.setEnabled(true);
			}

		}
		
	}


	/**
	 * Writes the form into the shared device. Nothing is written when no device is set.
	 */
	@Override
	public final void reset() {
		if(device != null) {
			// commitEdit moves text still being typed in a spinner editor into its model; a parse
			// failure is swallowed, so the spinner's last valid value is used instead.
			try { stallCurrent.commitEdit(); } catch (Exception exc) {};
			try { fullStroke.commitEdit(); } catch (Exception exc) {};
			try { zeroOffset.commitEdit(); } catch (Exception exc) {};
			try { valveSafePosition.commitEdit(); } catch (Exception exc) {};
			try { spCommLoss.commitEdit(); } catch (Exception exc) {};
			try { ki.commitEdit(); } catch (Exception exc) {};
			try { kp.commitEdit(); } catch (Exception exc) {};
			try { kd.commitEdit(); } catch (Exception exc) {};
			try { tempOffset.commitEdit(); } catch (Exception exc) {};
			try { rfInterval.commitEdit(); } catch (Exception exc) {};
			
			// The int and double casts rely on each model's value type, Integer or Double, as set
			// up in the constructor.
			device.setStallCurrent((int) stallCurrent.getValue());
			device.setZeroPositionOffset((int) zeroOffset.getValue());
			device.setFullStroke((int) fullStroke.getValue());
			device.setSafePosition((int) valveSafePosition.getValue());
			device.setSpOnCommLoss(((double) spCommLoss.getValue()));
			device.setRfInterval((int) rfInterval.getValue());
			device.setKi((int) ki.getValue());
			device.setKp((int) kp.getValue());
			device.setKd((int) kd.getValue());
			device.setSpTempOffset(((double) tempOffset.getValue()));
			device.setLowPowerMode(lowPowerMode.isSelected());
			device.setSafePosActive(valveSafeStatus.isSelected());
			device.setSummerMode(summerMode.isSelected());
			device.setValveOff(valveOff.isSelected());
			device.setVacaMode(vacaMode.isSelected());
			// The factory-reset flag goes to the device as the box currently stands; save() clears
			// the box again afterwards.
			device.setFactoryReset(factoryReset.isSelected());				
		}
	}

	@Override
	public final void save() {
		if(device != null) {
			stallCurrent.setValue(device.getStallCurrent());
			fullStroke.setValue(device.getFullStroke());
			zeroOffset.setValue(device.getZeroPositionOffset());
			valveSafePosition.setValue(device.getSafePosition());
			spCommLoss.setValue(device.getSpOnCommLoss());
			ki.setValue(device.getKi());
			kp.setValue(device.getKp());
			kd.setValue(device.getKd());
			tempOffset.setValue(device.getSpTempOffset());
			rfInterval.setValue(device.getRfInterval());
			lowPowerMode.setSelected(device.isLowPowerMode());
			valveSafeStatus.setSelected(device.isSafePosActive());
			summerMode.setSelected(device.isSummerMode());
			valveOff.setSelected(device.isValveOff());
			vacaMode.setSelected(device.isVacaMode());

			// Supply voltage goes through CodecUtils.roundToTwoDecimals before display, while
			// harvester voltage and both counters are shown exactly as the device returns them.
			supplyVoltage.setText("" + CodecUtils.roundToTwoDecimals(device.getSupplyVoltage(), 2));
			harvesterVoltage.setText("" + device.getHarvesterVoltage());
			distanceCount.setText("" + device.getRuntimeCounter());
			moveCount.setText("" + device.getCycleCounter());
			// The error field reflects only the force-open flag, showing one of two translated
			// texts.
			if(device.isForceOpen())
				errorState.setText(language.getProperty("PMDM_ValvePane.ErrorState.error"));
			else
				errorState.setText(language.getProperty("PMDM_ValvePane.ErrorState.noerror"));
						
			// setSelected fires no ActionEvent, so actionPerformed() is called directly to unlock
			// the inputs that a checked factory reset had locked.
			factoryReset.setSelected(false);
			// Dispatches dynamically, so in a subclass this runs the overriding actionPerformed
			// and its own re-enable list.
			actionPerformed(new ActionEvent(factoryReset, ActionEvent.ACTION_PERFORMED, "reset"));
			
		}
	}

	@Override
	public final void setEditable2(boolean editable) {
		if(device != null)
			device.setConfigMode(editable);
	}

	@Override
	public final void load() {
		device = null;
		language = AirConfig.getLanguage();
	}

	@Override
	public final void close() {
		// currently nothing to do
	}
	
	@Override
	public final boolean isModified() {
		return true;
	}

	@Override
	public void stateChanged(ChangeEvent arg0) {
		if(arg0.getSource().equals(rfInterval)) {
			if( (int)rfInterval.getValue() < 10) {
				warningLabel.setVisible(true);
			} else {
				warningLabel.setVisible(false);
			}
		}
	}

}
