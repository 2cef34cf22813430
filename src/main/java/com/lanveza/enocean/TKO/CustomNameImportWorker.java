package com.lanveza.enocean.TKO;

import com.lanveza.configuration.CustomName;
import com.lanveza.enocean.DeviceVectors;

import java.util.Vector;

import javax.swing.SwingWorker;

/**
 * The worker used to write the custom names into the device vectors.
 * 
 * @see SwingWorker
 */
final class CustomNameImportWorker extends SwingWorker {
	
	private StcBacnetDevice owner;
	private final Vector customNames;

	/**
	 * Creates a worker with the given parameters.
	 * 
	 * @param owner the device that started the import.
	 * @param customNames the custom names to import.
	 */
	CustomNameImportWorker (StcBacnetDevice owner,
			Vector customNames) {
		super();
		this.owner     = owner;
		this.customNames = customNames;
	}
	
	/** Imports the custom names and reports progress per entry. */
	protected final Object doInBackground() throws Exception {
		/* First write all the custom strings into Vector */
		if  (customNames != null) {
			// IDs are parsed as hex. A malformed ID throws NumberFormatException and ends the
			// import, with earlier entries already added.
			for (int i=0; i < customNames.size(); i++) {
				DeviceVectors.addCustomName((CustomName) customNames.get(i)) ;
				DeviceVectors.setDeviceDescription(Long.parseLong(((CustomName) customNames.get(i)).getEnoceanID(),16),
						((CustomName) customNames.get(i)).getSensorName()) ;
				// Progress counts finished entries, so the last event equals customNames.size().
				this.firePropertyChange("progress", null, (int)i+1);
			}
		} else {
			
			return null;
		}
	
		
		return null;
	}

}
