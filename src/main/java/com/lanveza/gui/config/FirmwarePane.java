/*
 * Sets up the inherited EBoxPane panel as a firmware pane for a StcBacnetDevice. The constructor
 * retitles the control panel and hides the ID-change button, the BACnet port spinner and its
 * label. setValue2 swaps in a device and shows it, and setEnabled switches only the five
 * maintenance buttons.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.TKO.StcBacnetDevice;

import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public final class FirmwarePane extends EBoxPane {

    public FirmwarePane() {
        controlPanel.setToolTipText(language.getProperty("MES_xLaterPane.PanelFirmware.basic.Tooltip"));
        controlPanel.setBorder(
                new TitledBorder(UIManager.getBorder("TitledBorder.border"),
                        language.getProperty("MES_xLaterPane.PanelFirmware.basic"),
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        null));

        changeIdButton.setVisible(false);
        bacnetPortSpinner.setVisible(false);
        lblPort.setVisible(false);
    }

    @Override
    public final void setValue2(final Object value, boolean saveFirst) {
        // With saveFirst set, reset() runs on the device still held, before the new value replaces
        // it.
        if (saveFirst) {
            reset();
        }
        // The value must be a StcBacnetDevice; any other type makes this cast throw
        // ClassCastException before save() runs.
        device = (StcBacnetDevice) value;
        save();
    }

    @Override
    public final void setEnabled(boolean argEnabled) {
        rebootButton.setEnabled(argEnabled);
        factoryButton.setEnabled(argEnabled);
        edeButton.setEnabled(argEnabled);
        backupButton.setEnabled(argEnabled);
        restoreButton.setEnabled(argEnabled);
    }
}
