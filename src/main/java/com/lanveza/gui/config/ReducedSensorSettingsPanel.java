package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.SR65THSensor;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Settings panel variant without wake up option 0 and without the custom EEP entry.
 *
 */
public final class ReducedSensorSettingsPanel extends SensorSettingsPanel {
	
	/**
	 * Separate from the inherited cb_Wakeup, which stays hidden.
	 */
	private JComboBox<String> cb_wakeup;
	public ReducedSensorSettingsPanel() {
		super();
		
		// replace the wake up selection by one without option 0
				this.cb_Wakeup.setVisible(false);
				// Index 0 stands for wake-up value 1 and index 1 for value 2.
				this.cb_wakeup = new JComboBox<>();
				this.cb_wakeup.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_WakeUp.1"));
				this.cb_wakeup.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_WakeUp.2"));
				this.cb_wakeup.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_WakeUp.Tooltip"));
				this.cb_wakeup.setBounds(239, 370, 176, 30);
				this.panelSettings.add(this.cb_wakeup);
				((JLabel)this.cb_wakeup.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
				
				// remove the custom EEP entry
				this.cb_Profiles.removeItemAt(this.cb_Profiles.getItemCount() - 1);
	}

	@Override
	public final void setValue2(final Object newValue, final boolean deviceChanged) {
		// write the panel values to the previous device if necessary
		
		if (deviceChanged) {
			this.reset();
		}
		
				
		// A device value of 0 has no entry here and shows as index 0, i.e. value 1; 1 maps to 0
		// and 2 to 1.
		if (((SR65THSensor)newValue).getWakeUp() == 0) {
			this.cb_wakeup.setSelectedIndex(((SR65THSensor)newValue).getWakeUp());
		} else {
			this.cb_wakeup.setSelectedIndex(((SR65THSensor)newValue).getWakeUp() - 1);
		}
		
		// the previous device already has the panel values
		super.setValue2(newValue, false);
	}
	
	@Override
	public final void reset() {
		if (device != null) {
			super.reset();
			// Runs after super.reset() so it overwrites the value taken from the hidden cb_Wakeup;
			// index 0 or 1 is stored as 1 or 2.
			device.setWakeUp(cb_wakeup.getSelectedIndex()+1);
		}
	}
}
