package com.lanveza.util;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Fires on ScanDialog's scan timer thread and clears the scanner field and the dialog's
 * pending-task reference on the event thread.
 */
final class ScanResetTask extends TimerTask {

	private ScanDialog dialog;
	
	ScanResetTask(ScanDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		SwingUtilities.invokeLater(() -> {
			// Only the latest task clears. Its reference goes first, so the reset that the clearing
			// schedules stays cancellable.
			if (dialog.scanResetTask == this) {
				dialog.scanResetTask = null;
				ScanDialog.textField.setText("");
			}
		});
	}

}
