/*
 * Uploads each device entry not yet marked uploaded to the database, using a background
 * SwingWorker shown in a progress dialog. The constructor keeps the caller's vector and starts the
 * thread at once. Entries are marked uploaded in place, and the sensor info is saved only if at
 * least one entry changed.
 */
package com.lanveza.backup;

import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.SensorIcons;

import java.awt.Window;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingWorker;

/**
 * Uploading local & cached changes
 * of device profiles.
 */
public final class DeviceUploader extends Thread
{
	/**
	 * This is the caller's vector itself, and its entries are marked uploaded from the worker
	 * thread.
	 */
	private Vector<DeviceEntry> entries;
	/** language properties */
	private static Properties language = AirConfig.getLanguage();

	/**
	 * Creates and starts an uploader thread.
	 * @param entries device entries
	 */
	public DeviceUploader(Vector<DeviceEntry> entries)
	{
		this.entries = entries;
		
		start();
	}
	
	@Override
	public final void run()
	{
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
		{
			@Override
			protected final Void doInBackground() throws Exception
			{
				firePropertyChange("progressInfo", null,
						language.getProperty("SensorInfo.Uploader.Text")); // title label
				firePropertyChange("indeterminate", null, true); // start indeterminate progress bar
				
				boolean update = false;
				
				for (int i = 0; i < entries.size(); i++)
				{
					if (!entries.get(i).isUploaded())
					{
						boolean descSaved = false;
						
						boolean profileAdded = DatabaseAccess.addSensor(entries.get(i).getEnoceanID(), entries.get(i).getProfile());
						
						String shortDesc = entries.get(i).getShortDesc();
						String longDesc = entries.get(i).getLongDesc();
						
						if (shortDesc == null)
						{
							shortDesc = "";
						}
						
						if (longDesc == null)
						{
							longDesc = "";
						}
						
						// Descriptions are sent only if at least one is non-empty. For example, if
						// both are empty, descSaved stays false and only the addSensor result
						// decides the mark.
						if (!shortDesc.equals("") || !longDesc.equals(""))
						{
							descSaved = DatabaseAccess.saveSensor(entries.get(i).getEnoceanID(), entries.get(i).getProfile(), entries.get(i).getShortDesc(), entries.get(i).getLongDesc());
						}
						
						// Success of either call is enough, and the 500 ms pause follows only
						// uploads that succeeded.
						if (profileAdded || descSaved)
						{
							entries.get(i).markUploaded();
							
							update = true;
							
							try
							{
								Thread.sleep(500);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				
				if (update)
				{	
					// save changes
					FileDialogs.saveSensorInfo();
				}
				
				return null;
			}
		};
		
		ProgressDialog dialog = new ProgressDialog(Window.getWindows()[0], language.getProperty("SensorInfo.Uploader.Title"), worker, false);
		dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			
		worker.execute();
	}
}
