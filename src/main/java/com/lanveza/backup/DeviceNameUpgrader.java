/*
 * Moves device names from a text file into the local device list and, when the cloud is available,
 * into the database. The constructor starts the thread only if the file exists. The thread wraps
 * the work in a SwingWorker shown by a progress dialog. The worker loads the file, uploads and
 * registers each entry, saves the sensor info and then deletes the file.
 */
package com.lanveza.backup;

import com.lanveza.enocean.DeviceLabel;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.SensorIcons;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingWorker;

/**
 * Migrates sensor names from the local text file into the database
 * and deletes the file afterwards.
 */
public final class DeviceNameUpgrader extends Thread
{
	/** language properties */
	private static Properties language = AirConfig.getLanguage();
	private Vector<DeviceLabel> entries;

	/**
	 * Creates and starts the thread if the names file exists.
	 */
	public DeviceNameUpgrader()
	{
		if (new File("includes/DeviceNames.txt").exists())
		{
			start();
		}
	}

	@Override
	public final void run()
	{
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
		{
			@Override
			protected Void doInBackground() throws Exception
			{
				firePropertyChange("progressInfo", null,
						language.getProperty("SensorInfo.Upgrader.Text")); // title label
				firePropertyChange("indeterminate", null, true); // start indeterminate progress bar
				
				// Must run before loadDeviceNames, which adds to this vector.
				entries = new Vector<>();
				loadDeviceNames();
				
				for (int i = 0; i < entries.size(); i++)
				{
					DeviceEntry dummy = new DeviceEntry(entries.get(i).getEnoceanID(), "none");
					dummy.setLongDesc(entries.get(i).getLongDesc());
					dummy.setShortDesc(entries.get(i).getDisplayName());
					
					try
					{
						if (AirConfig.isCloudAvailable())
						{
							// The descriptions are saved only after the sensor has been added, and
							// the entry is marked uploaded only if that save succeeds.
							if (DatabaseAccess.addSensor(entries.get(i).getEnoceanID(), "none"))
							{
								Thread.sleep(500);
								boolean descSaved = DatabaseAccess.saveSensor(entries.get(i).getEnoceanID(), "none", entries.get(i).getDisplayName(), entries.get(i).getLongDesc());
								
								if (descSaved)
								{
									dummy.markUploaded();
									Thread.sleep(500);
								}
							}
						}
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
					
					// This runs even when the upload failed or was skipped, so names are kept
					// locally without the cloud.
					DeviceVectors.addCloudDevice(dummy);
				}
				
				// save changes
				FileDialogs.saveSensorInfo();
				
				new File("includes/DeviceNames.txt").delete();
				
				return null;
			}
		};
		
		ProgressDialog dialog = new ProgressDialog(Window.getWindows()[0], language.getProperty("SensorInfo.Upgrader.Title"), worker, false);
		dialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		
		worker.execute();
	}
	
	/**
	 * Reads in old file with device names.
	 */
	public final void loadDeviceNames()
	{
		try (BufferedReader br = new BufferedReader(new FileReader("includes/DeviceNames.txt")))
		{
			
			String line = br.readLine();
			
			while (line != null)
			{
				// Each record is three lines: an ID read by Long.decode, then two text lines
				// passed to DeviceLabel in that order. A bad ID ends the reading through the
				// catch, and records read before it are kept.
				entries.add(new DeviceLabel(Long.decode(line), br.readLine(), br.readLine()));
				
				line = br.readLine();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
