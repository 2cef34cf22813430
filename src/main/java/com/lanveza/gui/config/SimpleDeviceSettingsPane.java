package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.SR65TSensor;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This is the simple Settings TabbedPane for the SR65-xx sensor types. It is a
 * subclass of DeviceSettingsPane. It holds all elements to set various
 * parameters of the sensors.
 * 
 * @see com.lanveza.gui.config.DeviceSettingsPane
 * @see com.lanveza.gui.TabbedWindow
 * @see com.lanveza.enocean.TKO.SR65TSensor
 */

public final class SimpleDeviceSettingsPane extends DeviceSettingsPane {

    // local wakeup box
    private JComboBox<String> reducedWakeUpBox;

    /**
     * Constructor of the class. Creates the complete TabbedPane for the
     * SR65-xx types.
     */
    public SimpleDeviceSettingsPane() {

	super();

	// hide parent wake up box
	wakeUpBox.setVisible(false);

	// add simple wake up box
	reducedWakeUpBox = new JComboBox<String>();
	// Only modes 1 and 2 are offered, so the index is the mode minus one.
	reducedWakeUpBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_WakeUp.1"));
	reducedWakeUpBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_WakeUp.2"));
	reducedWakeUpBox.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_WakeUp.Tooltip"));
	reducedWakeUpBox.setBounds(239, 370, 176, 30);
	settingsPanel.add(reducedWakeUpBox);
	((JLabel) reducedWakeUpBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

	// remove custom profile:
	cb_Profiles.removeItemAt(cb_Profiles.getItemCount() - 1);

    }

    @Override
    public final void setValue2(Object value, boolean resetFirst) {

	// write the current GUI values to the previous device first
	if (resetFirst) {
	    reset();
	}

	// set wakeup, the reduced box has no entry for mode 0
	if (((SR65TSensor) value).getWakeUp() == 0)
	    reducedWakeUpBox.setSelectedIndex(((SR65TSensor) value).getWakeUp());
	else
	    reducedWakeUpBox.setSelectedIndex(((SR65TSensor) value).getWakeUp() - 1);

	// set the changed fields; the previous device already has the GUI values
	super.setValue2(value, false);

    }

    @Override
    public final void reset() {

	// only parse required fields
	if (device != null) {

	    super.reset();

	    // set wakeup
	    device.setWakeUp(reducedWakeUpBox.getSelectedIndex() + 1);

	}

    }

}
