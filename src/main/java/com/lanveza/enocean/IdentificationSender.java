package com.lanveza.enocean;

import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.gui.RssiQueryDialog;
import com.lanveza.gui.TimeQueryDialog;
import com.lanveza.util.SensorIcons;

import java.awt.Window;
import java.util.Properties;

import javax.swing.SwingWorker;

/**
 * Provides several methods for sending identification-requests. Each method
 * sends its requests in the background while a progress dialog is shown.
 */
public final class IdentificationSender {

	private static Properties language = AirConfig.getLanguage();

	/**
	 * Every request is followed by this wait, so the sweep takes at least 10 × 8000 ms = 80 s.
	 */
	private static int timeoutMillis = 8000;

	/**
	 * Sends a single identification request with last byte 0.
	 * 
	 * @param channel
	 *            second byte of the request
	 * @param enocItem
	 *            fourth byte of the request
	 */
	public static void sendIdentification(final byte channel,
			final byte enocItem) {
		byte[] idsend;

		// Bytes 0, 2, 4 and 5 are fixed, bytes 1 and 3 come from the arguments, and only byte 6
		// differs between the methods.
		idsend = new byte[7];
		idsend[0] = 0x02;
		idsend[1] = channel;
		idsend[2] = 0x00;
		idsend[3] = enocItem;
		idsend[4] = (byte) 0xff;
		idsend[5] = (byte) 0xff;
		idsend[6] = (byte) 0x00;

		final byte[] request = idsend;

		SwingWorker<Void, Void> worker;
		worker = new SwingWorker<Void, Void>() {
			protected Void doInBackground() {

				firePropertyChange("progressInfo", null, language.getProperty("RemoteManagement.ReqIdentification.Text1"));
				firePropertyChange("indeterminate", null, true);

				// The telegram is sent only after a 50 ms pause, prepareSending and a second 50 ms
				// pause, all on the worker thread.
				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
				}

				AirConfig.prepareSending();

				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
				}

				firePropertyChange( "progressInfo", null,  language.getProperty("RemoteManagement.ReqIdentification.Text2"));
				firePropertyChange("indeterminate", null, true);

				AirConfig.sendTelegram(-1, request);
				final long time = System.currentTimeMillis();

				// Sleeps the whole timeout at once. An interrupt is swallowed and the loop sleeps
				// again, so the wait ends only once timeoutMillis has passed.
				while (time + timeoutMillis > System.currentTimeMillis()) {
					try {
						Thread.sleep(timeoutMillis);
					} catch (InterruptedException e) {
					}
				}

				return null;
			}
		};
		// Needs at least one open window, since the dialog is parented to the first one.
		ProgressDialog progDiag = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("RemoteManagement.ReqIdentification.Title"),
				worker, false);
		progDiag.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		worker.execute();
	}

	/**
	 * Sends ten identification requests with last byte 100 to 109, waiting
	 * after each one. This can take some time to finish.
	 * 
	 * @param channel
	 *            second byte of the request
	 * @param enocItem
	 *            fourth byte of the request
	 */
	public static void sendIdentificationSweep(final byte channel,
			final byte enocItem) {
		byte[] idsend;

		idsend = new byte[7];
		idsend[0] = 0x02;
		idsend[1] = channel;
		idsend[2] = 0x00;
		idsend[3] = enocItem;
		idsend[4] = (byte) 0xff;
		// Byte 6 stays 0 here and is set in the loop below.
		idsend[5] = (byte) 0xff;

		final byte[] sendPacket = idsend;

		SwingWorker<Void, Void> worker;
		worker = new SwingWorker<Void, Void>() {
			protected Void doInBackground() {

				firePropertyChange("progressInfo", null, language.getProperty("RemoteManagement.ReqIdentification.Text1"));
				firePropertyChange("indeterminate", null, true);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
				}

				AirConfig.prepareSending();

				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
				}

				firePropertyChange( "progressInfo",  null, language.getProperty("RemoteManagement.ReqIdentification.Text2"));
				firePropertyChange( "indeterminate", null, true);

				for (int i = 0; i < 10; ++i) {
					// The same array is overwritten each round; 100 to 109 fit in a signed byte,
					// so no value wraps.
					sendPacket[6] = (byte) (i + 100);
					AirConfig.sendTelegram(-1, sendPacket);
					final long time = System.currentTimeMillis();

					while (time + timeoutMillis > System.currentTimeMillis()) {
						try {
							Thread.sleep(timeoutMillis);
						} catch (InterruptedException e) {
						}
					}
				}

				return null;
			}
		};
		ProgressDialog progDiag = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("RemoteManagement.ReqIdentification.Title"),
				worker, false);
		progDiag.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		worker.execute();
	}

	/**
	 * Opens a dialog to ask for a value and sends an identification request
	 * with the picked value as last byte. Nothing is sent if the dialog
	 * returns -1.
	 * 
	 * @param channel
	 *            second byte of the request
	 * @param enocItem
	 *            fourth byte of the request
	 */
	public static void sendIdentificationSelected(final byte channel,
			final byte enocItem) {
		byte[] idsend;

		idsend = new byte[7];
		idsend[0] = 0x02;
		idsend[1] = channel;
		idsend[2] = 0x00;
		idsend[3] = enocItem;
		idsend[4] = (byte) 0xff;
		idsend[5] = (byte) 0xff;

		// The dialog runs on the calling thread, before any worker is created.
		RssiQueryDialog query = new RssiQueryDialog();

		int rssi = query.showRssiDialog();

		// -1 means no value was picked: nothing is sent and no progress dialog opens.
		if (rssi == -1) {
			return;
		}

		// Only the low 8 bits are sent: 200 becomes (byte) -56, sent as 0xC8.
		idsend[6] = (byte) rssi;

		final byte[] request = idsend;

		SwingWorker<Void, Void> worker;
		worker = new SwingWorker<Void, Void>() {
			protected Void doInBackground() {

				firePropertyChange("progressInfo", null, language.getProperty("RemoteManagement.ReqIdentification.Text1"));
				firePropertyChange("indeterminate", null, true);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
				}

				AirConfig.prepareSending();

				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
				}

				firePropertyChange("progressInfo", null, language.getProperty("RemoteManagement.ReqIdentification.Text2"));
				firePropertyChange("indeterminate", null, true);

				AirConfig.sendTelegram(-1, request);
				final long time = System.currentTimeMillis();

				while (time + timeoutMillis > System.currentTimeMillis()) {
					try {
						Thread.sleep(timeoutMillis);
					} catch (InterruptedException e) {
					}
				}

				return null;
			}
		};
		ProgressDialog progDiag = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("RemoteManagement.ReqIdentification.Title"),
				worker, false);
		progDiag.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		worker.execute();
	}

	/**
	 * Opens a dialog to ask for a value and sends an identification request
	 * with the picked value as last byte. Nothing is sent if the dialog
	 * returns -1.
	 * 
	 * @param channel
	 *            second byte of the request
	 * @param enocItem
	 *            fourth byte of the request
	 */
	public static void sendIdentificationPicked(final byte channel,
			final byte enocItem) {
		byte[] idsend;

		idsend = new byte[7];
		idsend[0] = 0x02;
		idsend[1] = channel;
		idsend[2] = 0x00;
		idsend[3] = enocItem;
		idsend[4] = (byte) 0xff;
		idsend[5] = (byte) 0xff;

		TimeQueryDialog query = new TimeQueryDialog();

		int time = query.showTimeDialog();

		if (time == -1) {
			return;
		}

		// Values above 255 wrap: 300 is sent as 44.
		idsend[6] = (byte) time;

		final byte[] request = idsend;

		SwingWorker<Void, Void> worker;
		worker = new SwingWorker<Void, Void>() {
			protected Void doInBackground() {

				firePropertyChange("progressInfo", null, language.getProperty("RemoteManagement.ReqIdentification.Text1"));
				firePropertyChange("indeterminate", null, true);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
				}

				AirConfig.prepareSending();

				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
				}

				firePropertyChange("progressInfo", null,  language.getProperty("RemoteManagement.ReqIdentification.Text2"));
				firePropertyChange("indeterminate", null, true);

				AirConfig.sendTelegram(-1, request);
				// This time is the start of the wait and hides the dialog result, which is already
				// in request[6].
				final long time = System.currentTimeMillis();

				while (time + timeoutMillis > System.currentTimeMillis()) {
					try {
						Thread.sleep(timeoutMillis);
					} catch (InterruptedException e) {
					}
				}

				return null;
			}
		};
		ProgressDialog progDiag = new ProgressDialog<Void>(Window.getWindows()[0], language.getProperty("RemoteManagement.ReqIdentification.Title"),
				worker, false);
		progDiag.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		worker.execute();
	}
}
