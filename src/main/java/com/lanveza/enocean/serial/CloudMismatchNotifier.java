/*
 * Shows a localized error dialog on its own thread when MorgenVortex.parseAppEui hits an exception
 * while counting its stored sensor records by type.
 */
package com.lanveza.enocean.serial;

import com.lanveza.gui.AirConfig;

import javax.swing.JOptionPane;

/**
 * notification when inconsistencies are detected
 */
final class CloudMismatchNotifier extends Thread {

	private MorgenVortex v;

	CloudMismatchNotifier(MorgenVortex vortex) {
		v = vortex;
	}

	@Override
	public final void run() {
		// The modal dialog blocks this thread, not the caller that started it, until the user
		// closes it.
		JOptionPane.showMessageDialog(AirConfig.getMainFrame(), MorgenVortex.language.getProperty("VORTEX.CloudMismatch.Text"), MorgenVortex.language.getProperty("VORTEX.CloudMismatch.Title"), JOptionPane.ERROR_MESSAGE);
	}
	
}
