package com.lanveza.enocean.TKO;

import com.lanveza.enocean.DeviceVectors;

import java.nio.ByteBuffer;

import javax.swing.SwingWorker;

/**
 * The worker that sends the configuration command of the owning device in
 * the background. Progress and a message text are reported as property
 * changes.
 * 
 * @see SwingWorker
 */
final class EboxConfigWorker extends SwingWorker {
	
	private StcBacnetDevice owner;

	/**
	 * Creates a worker with the given parameters.
	 * 
	 * @param owner the device whose configuration is sent.
	 */
	EboxConfigWorker (StcBacnetDevice owner) {
		super();
		this.owner     = owner;
	}
	
	/** Builds and sends the configuration command. */
	protected final Object doInBackground() throws Exception {
	
		/* Converting the pending long ID into array of bytes */
		byte[] bufTransceiver   = ByteBuffer.allocate(8).putLong(owner.pendingEnoceanId).array();;
		
		/* Header bytes, scan state and the lower four bytes of the pending ID */
		byte[] dataToSend = {2, 57, 0, 41, 4, (byte)owner.scanState, bufTransceiver[4], bufTransceiver[5], bufTransceiver[6], bufTransceiver[7]};					

			// set messageLabel
		firePropertyChange("progressInfo", null, StcBacnetDevice.language.getProperty("MES_EBOX.SendConfig.Text1"));

		// Progress 1 is reported before sendSubscriptionData runs, so it marks the send as started rather
		// than done.
		firePropertyChange("progress", null, 1);

		// ByteBuffer is big-endian, so dataToSend carries the low four bytes of pendingEnoceanId
		// most significant first: 0x0181A2B3 gives 01 81 A2 B3. scanState keeps only its low 8
		// bits.
		DeviceVectors.sendSubscriptionData(owner.enoceanID, dataToSend);
					
		
		return null;
	}

}
