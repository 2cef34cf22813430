/*
 * Handles the BACnet I-Am replies to BacnetNetwork's Who-Is. For supported models it reads the
 * serial number, IP address and firmware revision through the shared local device, converts them,
 * and registers a new device object in DeviceVectors. Known serials are only refreshed, while new
 * ones become StcBacnetDevice (eBox or V3 models) or StcBacnetGateway (V4 models). Each match is
 * echoed to the message window, and the other events are only logged to the console.
 */
package com.lanveza.bacnet;

import com.serotonin.bacnet4j.RemoteDevice;
import com.serotonin.bacnet4j.RemoteObject;
import com.serotonin.bacnet4j.event.DeviceEventAdapter;
import com.serotonin.bacnet4j.type.enumerated.PropertyIdentifier;
import com.serotonin.bacnet4j.util.RequestUtils;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;

import java.awt.Color;
import java.io.Serializable;
import java.util.Properties;

public final class DiscoveryListener extends DeviceEventAdapter implements Serializable {
	private static final long serialVersionUID = 2255378794394474230L;
	
	/**
	 * Colour for the discovery message lines, read once per listener instance from the GUI
	 * configuration.
	 */
	private Color messageColor = AirConfig.getColor("mes.output.rcvBACnetMessage");
	
	private static Properties language = AirConfig.getLanguage();

	@Override
	public final void listenerException(Throwable e) {
		System.out.println("DiscoveryTest listenerException");
	}

	@Override
	public final void iAmReceived(RemoteDevice d) {
		try {
			String modelName;
			
			// && binds tighter than ||, so any name containing eBox takes this branch on its own,
			// as does a name containing STC, /IP and V3. STC /IP V4 takes the next branch, and
			// every other model is ignored without a message.
			if ((modelName = d.getModelName()).contains("eBox") || 
					modelName.contains("STC") && modelName.contains("/IP") && modelName.contains("V3")) {
				long equipmentID;
				String ipAddressStr, n;
				String[] splitIpAddress;

				// A true result from refreshDevice means the serial is already known, so the IP
				// and firmware reads are skipped; a serial that is not a decimal number throws,
				// and the outer catch drops the device.
				if (!DeviceVectors.refreshDevice(equipmentID = Long
						.parseLong(RequestUtils.getProperty(BacnetNetwork.localDevice, d, 
							PropertyIdentifier.serialNumber)
						.toString()))) {
					ipAddressStr = RequestUtils.getProperty(BacnetNetwork.localDevice, d, 
						PropertyIdentifier.ipAddress)
						.toString();
					byte[] ipAddress = new byte[4];
					// Strips the brackets, splits on commas and parses each part as hex, so a
					// value printed as [c0,a8,0,a] yields bytes 192,168,0,10. The (byte) cast
					// stores values above 127 as negative bytes, and fewer than four parts throws,
					// which drops the device.
					n = (ipAddressStr = ipAddressStr.replace("[", "")).replace("]", "");
					splitIpAddress = n.split(",");
					ipAddress[0] = (byte) Integer.parseInt(splitIpAddress[0], 16);
					ipAddress[1] = (byte) Integer.parseInt(splitIpAddress[1], 16);
					ipAddress[2] = (byte) Integer.parseInt(splitIpAddress[2], 16);
					ipAddress[3] = (byte) Integer.parseInt(splitIpAddress[3], 16);
					String firmwareStr = RequestUtils.getProperty(BacnetNetwork.localDevice, d, 
						PropertyIdentifier.firmwareRevision)
						.toString();
					String versionDigits = "";
					n = "";
					StcBacnetDevice newDevice;
					(newDevice = new StcBacnetDevice(equipmentID)).setIpAddressBytes(ipAddress);
					// Keeps only the text before the first comma; a revision without a comma makes
					// indexOf return -1, so substring throws and the device is skipped.
					String versionStr = firmwareStr.substring(0, firmwareStr.indexOf(","));
					// pads every part of a version like 1.2.10 to two digits: 010210
					for (int i = 0; i < versionStr.length(); i++) {
						if (versionStr.charAt(i) != '.') {
							n = n + versionStr.charAt(i);
						} else {
							if (n.length() < 2) {
								versionDigits = versionDigits + "0" + n;
							} else {
								versionDigits = versionDigits + n;
							}
							n = "";
						}
					}
					String intermediateVersionOfFW;
					// The last part has no trailing dot, so it is padded here; parts longer than
					// two digits pass unchanged, e.g. 1.123 gives 01123 and thus 1123.
					if (n.length() < 2) {
						intermediateVersionOfFW = versionDigits + "0" + n;
					} else {
						intermediateVersionOfFW = versionDigits + n;
					}
					newDevice.setFirmwareVersion(versionStr);
					// As a number the padded digits compare in version order: 1.2.10 becomes
					// 10210, below 1.3.0 at 10300.
					newDevice.setVersionFW(Long.parseLong(intermediateVersionOfFW));
					DeviceVectors.addOrUpdateDevice(newDevice);
				}
				// Printed for new and refreshed devices alike, with the serial shown in hex.
				AirConfig.printMessage(language.getProperty("BACnetClient.eBoxReceived") + 
					" 0x" + CodecUtils.longToHexString(equipmentID, false), 
					12, messageColor, false, false);
			} else if (modelName.contains("STC") && modelName.contains("/IP") && modelName.contains("V4")) {
				String serialStr;
				// A V4 unit that reports n/a as its serial has no usable ID, so it is dropped
				// before any message is printed.
				if ((serialStr = 
						RequestUtils.getProperty(BacnetNetwork.localDevice, d, 
								PropertyIdentifier.serialNumber)
						.toString()).equals("n/a")) {
					return;
				}
				long equipmentID;
				if (!DeviceVectors.refreshDevice(equipmentID = Long.parseLong(serialStr))) {
					// Same parsing as the V3 branch; only the created type and the version-string
					// setter differ.
					String ipAddressStr1 = RequestUtils.getProperty(BacnetNetwork.localDevice, d, 
						PropertyIdentifier.ipAddress)
						.toString();
					byte[] ipAddress = new byte[4];
					String n;
					String[] splitIpAddress;
					n = (ipAddressStr1 = ipAddressStr1.replace("[", "")).replace("]", "");
					splitIpAddress = n.split(",");
					ipAddress[0] = (byte) Integer.parseInt(splitIpAddress[0], 16);
					ipAddress[1] = (byte) Integer.parseInt(splitIpAddress[1], 16);
					ipAddress[2] = (byte) Integer.parseInt(splitIpAddress[2], 16);
					ipAddress[3] = (byte) Integer.parseInt(splitIpAddress[3], 16);
					String firmwareStr = RequestUtils.getProperty(BacnetNetwork.localDevice, d, 
							PropertyIdentifier.firmwareRevision)
							.toString();
					String versionDigits = "";
					n = "";
					StcBacnetGateway newDevice;
					(newDevice = new StcBacnetGateway(equipmentID))
						.setIpAddressBytes(ipAddress);
					String versionStr = firmwareStr.substring(0, firmwareStr.indexOf(","));
					// pads every part of a version like 1.2.10 to two digits: 010210
					for (int i = 0; i < versionStr.length(); i++) {
						if (versionStr.charAt(i) != '.') {
							n = n + versionStr.charAt(i);
						} else {
							if (n.length() < 2) {
								versionDigits = versionDigits + "0" + n;
							} else {
								versionDigits = versionDigits + n;
							}
							n = "";
						}
					}
					String intermediateVersionOfFW;
					if (n.length() < 2) {
						intermediateVersionOfFW = versionDigits + "0" + n;
					} else {
						intermediateVersionOfFW = versionDigits + n;
					}
					newDevice.setVersionStr(versionStr);
					newDevice.setVersionFW(Long.parseLong(intermediateVersionOfFW));
					DeviceVectors.addOrUpdateDevice(newDevice);
				}
				AirConfig.printMessage(language.getProperty("BACnetClient.eBoxReceived") + 
					" 0x" + CodecUtils.longToHexString(equipmentID, false), 
					12, messageColor, false, false);
			}
		} catch (Exception e) {
			// devices that cannot be read are ignored
		}
	}

	@Override
	public final void iHaveReceived(final RemoteDevice d, final RemoteObject o) {
		System.out.println("DiscoveryTest iHaveReceived");
	}
}
