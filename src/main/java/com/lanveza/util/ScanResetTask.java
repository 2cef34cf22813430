package com.lanveza.util;

import java.util.TimerTask;

/**
 * Runs on ScanDialog's scan timer thread. It clears the scanner field and the dialog's
 * pending-task reference.
 */
final class ScanResetTask extends TimerTask {

	private ScanDialog dialog;
	
	ScanResetTask(ScanDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		ScanDialog.textField.setText("");
		dialog.scanResetTask = null;
	}

}
