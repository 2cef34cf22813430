package com.lanveza.project;

import java.util.TimerTask;

/**
 * @class   ClearTextTask
 * @brief   Handles threaded clear operation
 */

final class ClearTextTask extends TimerTask
{
	private ProjectBuilderDialog4 dialog;

	ClearTextTask(ProjectBuilderDialog4 d)
	{
		this.dialog = d;
	}

	@Override
	public void run()
	{
		// Runs on the Timer thread; the handle is reset so no stale task is cancelled later.
		dialog.textField.setText("");
		dialog.clearTask = null;
	}
}
