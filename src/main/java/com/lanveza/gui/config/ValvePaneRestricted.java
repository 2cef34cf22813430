/*
 * Variant of the valve form that keeps stall current, full stroke and zero offset disabled at all
 * times, and that re-enables every other input, the status checkboxes included, whenever factory
 * reset is cleared.
 */
package com.lanveza.gui.config;

import java.awt.event.ActionEvent;

public final class ValvePaneRestricted extends ValvePane {

	public ValvePaneRestricted() {
		super();
		// Disabled after super() has built the spinners; this class's actionPerformed never
		// touches these three, so they stay locked.
		stallCurrent.setEnabled(false);
		fullStroke.setEnabled(false);
		zeroOffset.setEnabled(false);
	}
	

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		switch(arg0.getActionCommand()) {

		case "reset":
			if(factoryReset.isSelected()) {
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
				valveSafePosition.setEnabled(true);
				spCommLoss.setEnabled(true);
				ki.setEnabled(true);
				kp.setEnabled(true);
				kd.setEnabled(true);
				tempOffset.setEnabled(true);
				rfInterval.setEnabled(true);
				lowPowerMode.setEnabled(true);
				valveSafeStatus.setEnabled(true);
				summerMode.setEnabled(true);
				valveOff.setEnabled(true);
				vacaMode.setEnabled(true);
			}

		}

	}

}
