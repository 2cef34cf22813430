package com.lanveza.enocean;

import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.util.SensorIcons;

import java.awt.Window;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Utility to perform a mass-action. Send an update-request to a vector of connected devices.
 */
public final class BulkConfigurer {

	private static Properties language = AirConfig.getLanguage();
	
	/**
	 * Send an update-request to a vector of connected devices.
	 * 
	 * @param sensorViews
	 *            vector with SensorView-objects to update
	 * @param overwrite
	 *            overwrite flag passed to each update
	 */
	public static void configureAll(final Vector<SensorView> sensorViews,
			final boolean overwrite) {
		final SensorView receiver = DeviceVectors.getActiveDevice();

		// Nothing is started if the vector is empty or there is no active device; an error dialog
		// is shown instead.
		if (sensorViews.size() <= 0 || receiver == null) {
			JOptionPane.showMessageDialog(
					null,
					language.getProperty("MES_ScrollPane.BulkConfiguration.ErrorText"),
					language.getProperty("MES_ScrollPane.BulkConfiguration.ErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		SwingWorker<Void, Void> worker;
		worker = new SwingWorker<Void, Void>() {
			protected Void doInBackground() {

				firePropertyChange("progressInfo", null, language.getProperty("MES_ScrollPane.BulkConfiguration.Text"));
				firePropertyChange("indeterminate", null, true);

				// Devices are handled in order, one at a time; the next one is updated only after
				// this one reports a signal strength.
				for (int i = 0; i < sensorViews.size(); ++i) {
					sensorViews.get(i).update(receiver, overwrite, false);
					// The heartbeat check is on only while waiting for the answer below.
					sensorViews.get(i).setCheckHeartBeat(true);
					sensorViews.get(i).setReversedOperation(false);

					// Polls every 100 ms until the value is non-zero, for at most two minutes, so that a
					// device that never reports does not hold up the others.
					long started = System.currentTimeMillis();
					while (sensorViews.get(i).getSignalStrength2() == 0 && started + 120000 > System.currentTimeMillis()) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}

					sensorViews.get(i).setCheckHeartBeat(false);
					AirConfig.refreshView();
				}

				return null;
			}
		};
		// Needs at least one open window, since the dialog is parented to the first one.
		ProgressDialog progDiag = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("MES_ScrollPane.BulkConfiguration.Title"),
				worker, false);
		progDiag.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		worker.execute();
	}
}
