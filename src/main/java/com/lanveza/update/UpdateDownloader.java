/*
 * Runs the update steps on a SwingWorker while a progress dialog is shown, first checking for a
 * newer program version and then installing any newer firmware and XML files.
 */
package com.lanveza.update;

import com.lanveza.backup.DatabaseAccess;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.util.SensorIcons;

import java.awt.Window;
import java.util.Properties;

import javax.swing.SwingWorker;

/**
 * a class to copy firmware and xml files to the users hard drive
 */
public final class UpdateDownloader extends Thread {

  private static Properties language = AirConfig.getLanguage();
  
  
  
  /**
   * Creating an instance starts the thread at once, and run only schedules the worker and returns.
   */
  public UpdateDownloader() {
    start();
  }
  
  
  
  
  @Override
  public final void run() {

    SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
      
      @Override
      protected final Void doInBackground() throws Exception {
        firePropertyChange("progressInfo", null, language.getProperty("Update.Downloader.Text"));
        firePropertyChange("indeterminate", null, true);

        // The program-update notice is raised only when the database reports a version above
        // 70300.
        if(70300 < DatabaseAccess.getAcVersion()) {
          AirConfig.notifyProgramUpdate();
        }

        FirmwareFiles.installStc3Firmware();
        FirmwareFiles.installStc4Firmware();
        FirmwareFiles.installXmlFiles();
        return null;
      }

    };

    // The dialog is attached to the first open window, so at least one window must exist when run
    // is called.
    ProgressDialog<Void> progressDialog = new ProgressDialog<>(Window.getWindows()[0], language.getProperty("Update.Downloader.Title"), worker, false);
    progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
    worker.execute();
  }
  
  
}
