/*
 * Keeps firmware and XML files in the airConfig folder under the user's home directory in step
 * with the versions reported by DatabaseAccess, and records the newest local file of each kind in
 * AppSettings. Each install method compares a stored number with the database version, writes the
 * downloaded bytes under a versioned file name, then calls a find method so the stored path and
 * number match the new file. The find methods scan the folder, parse an eight-digit version out of
 * each matching name and keep the highest. Install methods must therefore write names in the same
 * eight-digit form that the scan parses.
 */
package com.lanveza.update;

import com.lanveza.backup.DatabaseAccess;
import com.lanveza.util.AppSettings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public final class FirmwareFiles {
  
  /**
   * Downloads and stores the STC3 firmware only when the database holds a newer version than the
   * one last found on disk, then rescans so AppSettings points at it.
   */
  public static void installStc3Firmware() {
    int newestVersion = DatabaseAccess.getStc3Version();
    if(AppSettings.stc3FirmwareNumber < newestVersion) {
      try {
        // The name carries the numeric version after a zero, e.g. 2000602 gives
        // stc3_fw_02000602.bin, which findLatestStc3Firmware parses back into fields 02, 00, 06
        // and 02.
        Path stc3Path = Paths.get(System.getProperty("user.home") + "/airConfig/stc3_fw_0" + newestVersion + ".bin");
        byte[] firmware = DatabaseAccess.getStc3File();
        // A missing download ends the method with no file written and the settings left as they
        // were.
        if(firmware == null) {
          return;
        }
        // Files.createFile fails on an existing path, so a file already holding this version is
        // removed first and then written again.
        if(Files.exists(stc3Path)) {
          Files.delete(stc3Path);
        }
        Files.createFile(stc3Path);
        Files.write(stc3Path, firmware, StandardOpenOption.WRITE);
        // The rescan updates stc3FirmwareNumber, so a later call with the same database version
        // does nothing.
        FirmwareFiles.findLatestStc3Firmware();

      }catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same steps as installStc3Firmware, using the stc4 version, download, file name and settings.
   */
  public static void installStc4Firmware() {
    int newestVersion = DatabaseAccess.getStc4Version();
    if(AppSettings.stc4FirmwareNumber < newestVersion) {
      try {
        Path stc4Path = Paths.get(System.getProperty("user.home") + "/airConfig/stc4_fw_0" + newestVersion + ".bin");
        byte[] firmware = DatabaseAccess.getStc4File();
        if(firmware == null) {
          return;
        }
        if(Files.exists(stc4Path)) {
          Files.delete(stc4Path);
        }
        Files.createFile(stc4Path);
        Files.write(stc4Path, firmware, StandardOpenOption.WRITE);
        FirmwareFiles.findLatestStc4Firmware();

      }catch(Exception e) {
        e.printStackTrace();

      }
    }
  }

  /**
   * One XML download is written under both the stc3 and the stc4 name, and the check uses
   * stc4XmlNumber alone.
   */
  public static void installXmlFiles() {
    int newestVersion = DatabaseAccess.getXmlVersion();
    if(AppSettings.stc4XmlNumber < newestVersion) {
      try {
        // The four zeros pad a four-digit version to the eight digits the scan reads, e.g. 1234
        // gives stc3_xml_00001234.bin, which is parsed back as 1234.
        Path stc3XmlPath = Paths.get(System.getProperty("user.home") + "/airConfig/stc3_xml_0000" + newestVersion + ".bin");
        Path stc4XmlPath = Paths.get(System.getProperty("user.home") + "/airConfig/stc4_xml_0000" + newestVersion + ".bin");
        byte[] firmware = DatabaseAccess.getXmlFile();

        if(firmware == null) {
          return;
        }
        if(Files.exists(stc3XmlPath)) {
          Files.delete(stc3XmlPath);
        }
        if(Files.exists(stc4XmlPath)) {
          Files.delete(stc4XmlPath);
        }
        Files.createFile(stc3XmlPath);
        Files.createFile(stc4XmlPath);
        Files.write(stc3XmlPath, firmware, StandardOpenOption.WRITE);
        Files.write(stc4XmlPath, firmware, StandardOpenOption.WRITE);


        // Both rescans are needed because each one updates only its own path and number in
        // AppSettings.
        FirmwareFiles.findLatestStc3Xml();
        FirmwareFiles.findLatestStc4Xml();

      }catch(Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  
  
  

  /**
   * Finds the highest-versioned stc3_fw_*.bin in airConfig and stores its path and packed number,
   * unless a forced STC3 firmware is set, in which case nothing is changed; it returns true
   * whenever it returns normally.
   */
  public static boolean findLatestStc3Firmware() {
    if(AppSettings.forcedStc3Firmware == null) {
      Path configPath = Paths.get(System.getProperty("user.home") + "/airConfig");
      String path = configPath.toAbsolutePath().toString();
      File dir = new File(path);
      // listFiles gives no particular order, so the result depends only on the version comparison
      // below.
      File[] fileList = dir.listFiles();
      int stcVersion = 0;    // 02.00.00.00
      int globalVersion = 0; // 02
      int majorVersion = 0;  // 00
      int minorVersion = 0;  // 00
      int hotfixVersion = 0; // 00

      for(int i = 0; i < fileList.length; i++) {
        if(fileList[i].isFile()) {
          // STC3
          if(fileList[i].getName().startsWith("stc3_fw_") && fileList[i].getName().endsWith(".bin")) {
            // The eight characters after the prefix must be digits, e.g. stc3_fw_02000602.bin
            // yields 02000602; a shorter name makes substring throw and non-digits make parseInt
            // throw.
            String versionString = fileList[i].getName().substring("stc3_fw_".length(), ("stc3_fw_".length() + "02000602".length()));
            int globalReference = Integer.parseInt(versionString.substring(0, 2));
            int majorReference = Integer.parseInt(versionString.substring(2, 4));
            int minorReference = Integer.parseInt(versionString.substring(4, 6));
            int hotfixReference = Integer.parseInt(versionString.substring(6, 8));
            // The fields are compared in order, global, major, minor and then hotfix, and the
            // first one that differs decides.
            boolean isNewer = false;
            if(globalReference > globalVersion) {
              isNewer = true;
            }else if(globalReference == globalVersion) {
              if(majorReference > majorVersion) {
                isNewer = true;
              }else if(majorReference == majorVersion) {
                if(minorReference > minorVersion) {
                  isNewer = true;
                }else if(minorReference == minorVersion) {
                  if(hotfixReference > hotfixVersion) {
                    isNewer = true;
                  }
                }
              }
            }
            // Only a strictly greater version replaces the current best, so among equal versions
            // the first file listed keeps the path.
            if(isNewer) {
              AppSettings.forcedStc3FirmwarePath = Paths.get(System.getProperty("user.home") + "/airConfig") + "/" + fileList[i].getName();
              globalVersion = globalReference;
              majorVersion = majorReference;
              minorVersion = minorReference;
              hotfixVersion = hotfixReference;
            }
          }
        }else if(fileList[i].isDirectory()) {
        }
      }

      stcVersion = hotfixVersion + minorVersion * 100 + majorVersion * 10000 + globalVersion * 1000000;
      // With no matching file this stores 0 and leaves the path from any earlier scan untouched.
      AppSettings.stc3FirmwareNumber = stcVersion;
    }
    return true;
  }




  /**
   * Same scan as findLatestStc3Firmware for stc4_fw_*.bin, skipped when a forced STC4 firmware is
   * set.
   */
  public static boolean findLatestStc4Firmware() {
    if(AppSettings.forcedStc4Firmware == null) {
      Path configPath = Paths.get(System.getProperty("user.home") + "/airConfig");
      String path = configPath.toAbsolutePath().toString();
      File dir = new File(path);
      File[] fileList = dir.listFiles();
      int stcVersion = 0;    // 02.00.00.00
      int globalVersion = 0; // 02
      int majorVersion = 0;  // 00
      int minorVersion = 0;  // 00
      int hotfixVersion = 0; // 00

      for(int i = 0; i < fileList.length; i++) {
        if(fileList[i].isFile()) {
          // STC4
          if(fileList[i].getName().startsWith("stc4_fw_") && fileList[i].getName().endsWith(".bin")) {
            String versionString = fileList[i].getName().substring("stc4_fw_".length(), ("stc4_fw_".length() + "02000602".length()));
            int globalReference = Integer.parseInt(versionString.substring(0, 2));
            int majorReference = Integer.parseInt(versionString.substring(2, 4));
            int minorReference = Integer.parseInt(versionString.substring(4, 6));
            int hotfixReference = Integer.parseInt(versionString.substring(6, 8));
            boolean isNewer = false;
            if(globalReference > globalVersion) {
              isNewer = true;
            }else if(globalReference == globalVersion) {
              if(majorReference > majorVersion) {
                isNewer = true;
              }else if(majorReference == majorVersion) {
                if(minorReference > minorVersion) {
                  isNewer = true;
                }else if(minorReference == minorVersion) {
                  if(hotfixReference > hotfixVersion) {
                    isNewer = true;
                  }
                }
              }
            }
            if(isNewer) {
              AppSettings.forcedStc4FirmwarePath = Paths.get(System.getProperty("user.home") + "/airConfig") + "/" + fileList[i].getName();
              globalVersion = globalReference;
              majorVersion = majorReference;
              minorVersion = minorReference;
              hotfixVersion = hotfixReference;
            }
          }
        }else if(fileList[i].isDirectory()) {
        }
      }

      stcVersion = hotfixVersion + minorVersion * 100 + majorVersion * 10000 + globalVersion * 1000000;
      AppSettings.stc4FirmwareNumber = stcVersion;
      AppSettings.stc3Version = globalVersion + "." + majorVersion + "." + minorVersion + "." + hotfixVersion;
    }
    return true;
  }




  /**
   * Same scan for stc3_xml_*.bin, with no forced-file check, so it runs on every call.
   */
  public static boolean findLatestStc3Xml() {
    Path configPath = Paths.get(System.getProperty("user.home") + "/airConfig");
    String path = configPath.toAbsolutePath().toString();
    File dir = new File(path);
    File[] fileList = dir.listFiles();
    int stcVersion = 0;    // 02.00.00.00
    int globalVersion = 0; // 02
    int majorVersion = 0;  // 00
    int minorVersion = 0;  // 00
    int hotfixVersion = 0; // 00

    for(int i = 0; i < fileList.length; i++) {
      if(fileList[i].isFile()) {
        // STC3
        if(fileList[i].getName().startsWith("stc3_xml_") && fileList[i].getName().endsWith(".bin")) {
          String versionString = fileList[i].getName().substring("stc3_xml_".length(), ("stc3_xml_".length() + "02000602".length()));
          int globalReference = Integer.parseInt(versionString.substring(0, 2));
          int majorReference = Integer.parseInt(versionString.substring(2, 4));
          int minorReference = Integer.parseInt(versionString.substring(4, 6));
          int hotfixReference = Integer.parseInt(versionString.substring(6, 8));
          boolean isNewer = false;
          if(globalReference > globalVersion) {
            isNewer = true;
          }else if(globalReference == globalVersion) {
            if(majorReference > majorVersion) {
              isNewer = true;
            }else if(majorReference == majorVersion) {
              if(minorReference > minorVersion) {
                isNewer = true;
              }else if(minorReference == minorVersion) {
                if(hotfixReference > hotfixVersion) {
                  isNewer = true;
                }
              }
            }
          }
          if(isNewer) {
            AppSettings.stc3XmlPath = Paths.get(System.getProperty("user.home") + "/airConfig") + "/" + fileList[i].getName();
            globalVersion = globalReference;
            majorVersion = majorReference;
            minorVersion = minorReference;
            hotfixVersion = hotfixReference;
          }
        }
      }else if(fileList[i].isDirectory()) {
      }
    }

    stcVersion = hotfixVersion + minorVersion * 100 + majorVersion * 10000 + globalVersion * 1000000;
    AppSettings.stc3XmlNumber = stcVersion;

    return true;
  }




  /**
   * Same scan for stc4_xml_*.bin, which also stores the found version in dotted form.
   */
  public static boolean findLatestStc4Xml() {    
    Path configPath = Paths.get(System.getProperty("user.home") + "/airConfig");
    String path = configPath.toAbsolutePath().toString();
    File dir = new File(path);
    File[] fileList = dir.listFiles();
    int stcVersion = 0;    // 02.00.00.00
    int globalVersion = 0; // 02
    int majorVersion = 0;  // 00
    int minorVersion = 0;  // 00
    int hotfixVersion = 0; // 00

    for(int i = 0; i < fileList.length; i++) {
      if(fileList[i].isFile()) {
        // STC4
        if(fileList[i].getName().startsWith("stc4_xml_") && fileList[i].getName().endsWith(".bin")) {
          String versionString = fileList[i].getName().substring("stc4_xml_".length(), ("stc4_xml_".length() + "02000602".length()));
          int globalReference = Integer.parseInt(versionString.substring(0, 2));
          int majorReference = Integer.parseInt(versionString.substring(2, 4));
          int minorReference = Integer.parseInt(versionString.substring(4, 6));
          int hotfixReference = Integer.parseInt(versionString.substring(6, 8));
          boolean isNewer = false;
          if(globalReference > globalVersion) {
            isNewer = true;
          }else if(globalReference == globalVersion) {
            if(majorReference > majorVersion) {
              isNewer = true;
            }else if(majorReference == majorVersion) {
              if(minorReference > minorVersion) {
                isNewer = true;
              }else if(minorReference == minorVersion) {
                if(hotfixReference > hotfixVersion) {
                  isNewer = true;
                }
              }
            }
          }
          if(isNewer) {
            AppSettings.stc4XmlPath = Paths.get(System.getProperty("user.home") + "/airConfig") + "/" + fileList[i].getName();
            globalVersion = globalReference;
            majorVersion = majorReference;
            minorVersion = minorReference;
            hotfixVersion = hotfixReference;
          }
        }
      }else if(fileList[i].isDirectory()) {
      }
    }

    stcVersion = hotfixVersion + minorVersion * 100 + majorVersion * 10000 + globalVersion * 1000000;
    AppSettings.stc4XmlNumber = stcVersion;
    AppSettings.stc4Version = globalVersion + "." + majorVersion + "." + minorVersion + "." + hotfixVersion;

    return true;
  }
  
  
  
}
