package com.lanveza.enocean.serial;

import com.lanveza.gui.AirConfig;

import javax.swing.SwingWorker;

/**
 * sends all stored sensor records to the device
 */
final class SensorConfigSender extends SwingWorker {

	private MorgenVortex v;

	SensorConfigSender(MorgenVortex vortex) {
		v = vortex;
	}
	
	private Void runBackground() {
		// counter for the sensor list
		int count = 0;
		// Sends each stored 8-byte record unchanged as a command 3 telegram, the same layout
		// sendSensorRecord uses. A length that is not a multiple of 8 throws on the last record.
		while (count < v.sensors.length) {
			// create the data object
			byte[] sid = new byte[13];
			//write constants to the data object
			sid[0] = 2;
			sid[1] = 66;
			sid[2] = 0;
			sid[3] = 2;
			sid[4] = 3;
			sid[5] = v.sensors[count++]; 
			sid[6] = v.sensors[count++]; 
			sid[7] = v.sensors[count++]; 
			sid[8] = v.sensors[count++]; 
			sid[9] = v.sensors[count++]; 
			sid[10] = v.sensors[count++]; 
			sid[11] = v.sensors[count++]; 
			sid[12] = v.sensors[count++]; 
			
			firePropertyChange("progressInfo", null, MorgenVortex.language.getProperty("VORTEX.SendConfig.Text12"));
			// set the progress value
			firePropertyChange("progress", null, 1);

			// activate sending
			AirConfig.sendTelegram(v.chipID, sid);
			
			// wait a while
			try {
				// One telegram per second. Progress stays at 1 throughout.
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
				break;
			}				
		}
		// close the progress dialog
		firePropertyChange("state", null, SwingWorker.StateValue.DONE);
		// show the finished text
		firePropertyChange("progressInfo", null,MorgenVortex.language.getProperty("VORTEX.SendConfig.Text3"));
		// close the progress dialog
		firePropertyChange("state", null, SwingWorker.StateValue.DONE);
		return null;
	}

	@Override
	protected final Object doInBackground() throws Exception {
		return this.runBackground();
	}

}
