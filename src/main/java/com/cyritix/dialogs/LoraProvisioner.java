/*
 * Provisions one LoRaWAN device on a remote GraphQL service by launching Python helper scripts and
 * reading their JSON replies. createLoraDevice must run first, because its reply fills the static
 * productId and deviceId. Later steps send those ids when they add measurement fields,
 * configuration fields, downlink encoders, payload scripts or status values. Each step builds a
 * request string, hands it to runGraphQuery or a dedicated script runner, and checks the ok flag
 * under data and the mutation's name. The first failure returns false and ends that step, leaving
 * earlier changes in place; most successful requests are followed by a 250 ms pause.
 */
package com.cyritix.dialogs;

import com.cyritix.helium.HeliumTools;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.serial.SensorDescriptor;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state is static, so only one provisioning run can work at a time. The next createLoraDevice
 * call clears productId and deviceId for every caller, and later steps act on whichever product
 * was created last.
 */
public final class LoraProvisioner {
	/**
	 * Holds the id of the product created by the last successful createLoraDevice. It is cleared
	 * at the start of each such call and when the reply cannot be parsed. Measurement fields,
	 * configuration fields, encoders and the pl scripts all target it. While it is null,
	 * string-built mutations carry the text null, and the script runners fail when the process
	 * starts and return null.
	 */
	private static String productId = null;
	/**
	 * Holds the id of the first device in the createLoraDevices reply; only the setValue calls in
	 * registerSensorsWithStatus use it.
	 */
	private static String deviceId = null;
	
	/**
	 * Creates the device and then points its product at the chosen network server, returning true
	 * only when both mutations report ok. networkServer is compared exactly and case-sensitively
	 * with TTI and CHIRPSTACK. Any other value returns false before any request, and null throws
	 * NullPointerException. Values are pasted into the request unescaped, so plan, productName and
	 * devEui must not contain double quotes.
	 */
	public static boolean createLoraDevice(String plan, String productName, String devEui, String networkServer) {
		// Both ids are cleared first so that a failed call never leaves the ids of an earlier
		// device behind for the steps that follow.
		productId = null;
		deviceId = null;
		
		if(networkServer.equals("TTI")) {
			// The request is wrapped in outer quotes with every inner quote doubled, which is the
			// form commandArgument expects. ttiDevId is eui- followed by the lower-cased devEui,
			// so A1B2C3D4E5F60718 gives eui-a1b2c3d4e5f60718. The requested reply lists the
			// devices with their product id, which parseDeviceResponse reads.
			String createLoraDevicesMutation = "\"mutation { createLoraDevices(input:{workspace:\"\"" + AppSettings.datacakeWorkspaceId + "\"\", plan:\"\"" + plan + "\"\", planCode:\"\"" + AppSettings.datacakePlanCode + "\"\", productKind:NEW, newProductName:\"\"" + productName + "\"\", networkServer:\"\"" + networkServer + "\"\", devices:[ { devEui:\"\"" + devEui + "\"\", name:\"\"" + productName + "\"\", ttiDevId:\"\"eui-" + devEui.toLowerCase() + "\"\"} ], }) { ok devices { id verboseName serialNumber product { id }}}}\"";
			// Null here means the script could not be started or read; an empty reply or an error
			// reply instead fails inside parseDeviceResponse.
			String createLoraDevicesResponse = runGraphQuery(createLoraDevicesMutation);
			
			if(createLoraDevicesResponse != null) {
				// This must succeed before the update below, which needs the productId it stores.
				if(parseDeviceResponse(createLoraDevicesResponse)) {
					String updateProductMutation = "\"mutation { updateProduct(input:{product:\"\"" + productId + "\"\", lorawanWebhookNeedsAuthentication: false, loraNetwork:\"\"TTI\"\", ttnRegion:\"\"TTN_EU\"\", ttnAppId:\"\"\"\", ttnProcessId:\"\"\"\", ttnSecret:\"\"\"\", ttnPopulateFromWebhook: true, ttiServerUrl:\"\"" + 
					 		AppSettings.ttnServer + "\"\", ttiAppId:\"\"" + AppSettings.ttnApplicationId + "\"\", ttiApiKey:\"\"" + AppSettings.ttnApiKey + "\"\", ttiManagedApplication:\"\"\"\", loriotAccessToken:\"\"\"\", heliumPopulateFromWebhook: true, heliumConsoleHostname:\"\"console.helium.com\"\", heliumIntegrationId:\"\"\"\", heliumDownlinkKey:\"\"\"\", chirpstackUrl:\"\"\"\", chirpstackVersion:\"\"v3\"\", chirpstackApiKey:\"\"\"\", chirpstackUseSecureChannel: false, actilityThingparkDxConfig:\"\"\"\", senetApiKey:\"\"\"\", melitaApiKey:\"\"\"\"}) { ok }}\"";
				 	
					String updateProductResponse = runGraphQuery(updateProductMutation);
				
					if(updateProductResponse != null) {
						// The result is just the ok flag of updateProduct; the device created
						// above stays even when this is false.
						return checkProductUpdated(updateProductResponse);	
					} else return false;
				} else return false;
			} else return false;
		} else if(networkServer.equals("CHIRPSTACK")) {
			// Sends the same create request as the TTI branch, except that networkServer is the
			// literal CHIRPSTACK and no ttiDevId is sent.
			String createLoraDevicesMutation = "\"mutation { createLoraDevices(input:{workspace:\"\"" + AppSettings.datacakeWorkspaceId + "\"\", plan:\"\"" + plan + "\"\", planCode:\"\"" + AppSettings.datacakePlanCode + "\"\", productKind:NEW, newProductName:\"\"" + productName + "\"\", networkServer:\"\"CHIRPSTACK\"\", devices:[ { devEui:\"\"" + devEui + "\"\", name:\"\"" + productName + "\"\"} ], }) { ok devices { id verboseName serialNumber product { id }}}}\"";
			String createLoraDevicesResponse = runGraphQuery(createLoraDevicesMutation);
			
			if(createLoraDevicesResponse != null) {
				if(parseDeviceResponse(createLoraDevicesResponse)) {
					// Points the product at CHIRPSTACK, using HeliumTools.dlUrl as the server URL
					// and HeliumTools.dlToken as the API key, with version v4 and the secure
					// channel on. The TTI settings are sent empty here.
					String updateProductMutation = "\"mutation { updateProduct(input:{product:\"\"" + productId + "\"\", lorawanWebhookNeedsAuthentication: false, loraNetwork:\"\"CHIRPSTACK\"\", ttnRegion:\"\"TTN_EU\"\", ttnAppId:\"\"\"\", ttnProcessId:\"\"\"\", ttnSecret:\"\"\"\", ttnPopulateFromWebhook: true, ttiServerUrl:\"\"\"\", ttiAppId:\"\"\"\", ttiApiKey:\"\"\"\", ttiManagedApplication:\"\"\"\", loriotAccessToken:\"\"\"\", heliumPopulateFromWebhook: true, heliumConsoleHostname:\"\"console.helium.com\"\", heliumIntegrationId:\"\"\"\", heliumDownlinkKey:\"\"\"\", chirpstackUrl:\"\"" +
						HeliumTools.dlUrl + "\"\", chirpstackVersion:\"\"v4\"\", chirpstackApiKey:\"\"" + HeliumTools.dlToken + "\"\", chirpstackUseSecureChannel: true, actilityThingparkDxConfig:\"\"\"\", senetApiKey:\"\"\"\", melitaApiKey:\"\"\"\"}) { ok }}\"";
				 	
					String updateProductResponse = runGraphQuery(updateProductMutation);
				
					if(updateProductResponse != null) {
						return checkProductUpdated(updateProductResponse);	
					} else return false;
				} else return false;
			} else return false;
		} else return false;
	}
	
	/**
	 * Registers a managed TTI configuration for the workspace, appends its id to a local file,
	 * waits one second and then attaches the application AppSettings.ttnApplicationId to it.
	 * Returns true only when the application mutation reports ok. It reads neither productId nor
	 * deviceId, so it does not depend on createLoraDevice having run.
	 */
	public static boolean createManagedTtiSetup() {
		String createManagedTtiMutation = "\"mutation { createManagedTtiConfiguration(input:{workspace:\"\"" + AppSettings.datacakeWorkspaceId + "\"\", hostname:\"\"https://" + AppSettings.ttnServer + "\"\", token:\"\"" + AppSettings.ttnApiKey + "\"\"}) { ok, configuration{id} }}\"";
		
		String createManagedTtiResponse = runGraphQuery(createManagedTtiMutation);
		
		if(createManagedTtiResponse != null) {
			// Null when the reply lacks ok true or the configuration id; the method then stops
			// without writing the file.
			String configId = parseTtiConfigurationId(createManagedTtiResponse);
			if(configId != null) {
				final String configIdCopy = configId;
				try {
		            // The file is opened in append mode, so every successful setup adds one id per
		            // line and older ids stay. The airConfig folder must already exist in the
		            // user's home directory. Otherwise FileWriter throws, the trace is printed,
		            // and setup still goes on to create the application.
		            FileWriter fw = new FileWriter(System.getProperty("user.home") + "/airConfig/configIds.txt", true);
					BufferedWriter out = new BufferedWriter(fw);
		            out.write(configIdCopy);
		            out.newLine();
		            out.close();
		        } catch (Exception exc) {
			        exc.printStackTrace();
			    }
				try {
					// Pauses for one second between creating the configuration and using it; an
					// interrupt is printed and the code carries on.
					Thread.sleep(1000);
				} catch (InterruptedException exc) {
					exc.printStackTrace();
				}
				// Uses the configId just parsed, so the application ends up under the
				// configuration created above.
				String createManagedTtiApplicationMutation = "\"mutation { createManagedTtiApplication(input:{workspace:\"\"" + AppSettings.datacakeWorkspaceId + "\"\", ttiConfiguration:\"\"" + configId + "\"\", applicationId:\"\"" + AppSettings.ttnApplicationId + "\"\"}) { ok }}\"";
		
				String createManagedTtiApplicationResponse = runGraphQuery(createManagedTtiApplicationMutation);
				
				if(createManagedTtiApplicationResponse != null) {
					// Returns the ok flag of createManagedTtiApplication; when it is false, the
					// configuration and its file entry remain.
					return checkTtiApplicationCreated(createManagedTtiApplicationResponse);
				} else return false; 
			} else return false;
		} else return false;
	}
	
	/**
	 * Deletes the managed TTI configuration with the given id and returns the ok flag of
	 * deleteManagedTtiConfiguration. The id is pasted in unescaped, and a reply that cannot be
	 * parsed is printed before the false result.
	 */
	public static boolean deleteTtiConfiguration(String ttiConfigId) {
		String deleteManagedTtiMutation = "\"mutation { deleteManagedTtiConfiguration(id:\"\"" + ttiConfigId + "\"\") { ok }}\"";
		
		String deleteManagedTtiResponse = runGraphQuery(deleteManagedTtiMutation);
		
		if(deleteManagedTtiResponse != null) {
			if(deleteManagedTtiResponse != null) {
				return checkTtiConfigDeleted(deleteManagedTtiResponse);
			} else return false;
		} else return false; 
	}
	
	/**
	 * Runs the product script chosen by choice against productId: 0 picks pl_red.py and 1 picks
	 * pl_full.py. Any other value makes runPlScript return null, so the result is false. The
	 * script's output must hold data.updateProduct.ok for a true result.
	 */
	public static boolean runProductUpdate(int choice) {
		String scriptResponse = runPlScript(choice);
			
		if(scriptResponse != null) {
			return checkProductUpdateLogged(scriptResponse);
		} else return false; 
	}

	/**
	 * Status variant of runProductUpdate: adding 10 maps choice 0 to pl_red_st.py and choice 1 to
	 * pl_full_st.py. A choice of 2 becomes 12, which runPlScript does not handle, so the method
	 * returns false without starting a process.
	 */
	public static boolean runStatusProductUpdate(int choice) {
		String scriptResponse = runPlScript(choice + 10);
			
		if(scriptResponse != null) {
			return checkProductUpdateLogged(scriptResponse);
		} else return false; 
	}
	
	/**
	 * Adds the measurement fields for a product: two fixed fields first, then one per sensor and,
	 * in bulk mode, a downlink encoder for each output sensor. It needs productId from
	 * createLoraDevice. It returns false at the first failed sensor field or encoder, and fields
	 * and encoders added before that stay on the product. An empty vector still adds the two fixed
	 * fields and returns true.
	 */
	public static boolean registerSensorFields(Vector<SensorDescriptor> sensors, boolean bulkMode) {
		// no rows: the Vortex holds a sensor of an unknown profile (MorgenVortex.buildSensorRows)
		if(sensors == null) {
			return false;
		}
		// Field type 1 maps to INT in addMeasurementField. A failure of either fixed field only
		// skips the pause and does not stop the method, unlike the per-sensor fields below.
		if(addMeasurementField(1, "VORTEX power status", "POWERSTATUS", "")) {
			try {
				Thread.sleep(250);
			} catch (InterruptedException exc) {}
		}
		
		// Field type 3 maps to STRING.
		if(addMeasurementField(3, "VORTEX Firmware Version", "VERSION", "")) {
			try {
				Thread.sleep(250);
			} catch (InterruptedException exc) {}
		}
		
		// Sensors are handled in vector order, and each sensor's field is added before its
		// encoder.
		for(int i = 0 ; i < sensors.size() ; i++) {
			SensorDescriptor sensor = sensors.get(i);
			
			// here you set the data type for the field (default is 0=float)
			int sensorType = 0;
			// getRawMin carries the field name, and its prefix picks the type: MULTISTATE gives
			// INT, BINARY gives BOOL and anything else stays FLOAT. For example, MULTISTATE_4
			// becomes an INT field.
			if(sensor.getRawMin().startsWith("MULTISTATE")) {
				sensorType = 1;
			} else if(sensor.getRawMin().startsWith("BINARY")) {
				sensorType = 2;
			}
			// Builds the visible name from the descriptor. For example, short name 12, long name
			// Temp, min A and max B give 12 Temp A B, and an output sensor gets 12 (OUT) Temp A B
			// instead.
			String sensorName = sensor.getShortName() + " " + sensor.getLongName() + " " + sensor.getMinValue() + " " + sensor.getMaxValue();
			// Check for output
			if(sensor.getResolution().equals("output")) {
				sensorName = sensor.getShortName() + " (OUT) " + sensor.getLongName() + " " + sensor.getMinValue() + " " + sensor.getMaxValue();
			}
			// The field is stored under the raw-min text, with the unit as
			// DeviceVectors.normalizeUnit returns it. A failure here ends the whole method with
			// false.
			if(addMeasurementField(sensorType, sensorName, sensor.getRawMin(), DeviceVectors.normalizeUnit(sensor.getUnit()))) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException exc) {}
			} else return false;
			
			// Check for output in bulkMode
			if(bulkMode && sensor.getResolution().equals("output")) {
				// If output we need to add the downlink encoder based on field type
				String enabled = "true";
				// Sensor encoders go on port 7 and are always enabled, while the product-wide
				// encoders in addLoraEncoders use port 6.
				String port = "7";
				// The encoder name is DL, the short name, a space and the max value, for example
				// DL12 B. The verbose name equals the field's name without the (OUT) mark.
				String downlinkEncoderName = "DL" + sensor.getShortName() + " " + sensor.getMaxValue();
				String downlinkEncoderVerboseName = sensor.getShortName() + " " + sensor.getLongName() + " " + sensor.getMinValue() + " " + sensor.getMaxValue();
				String fieldName = sensor.getRawMin();
				
				// The JavaScript is assembled from the pieces below. In the Java source, each
				// doubled backslash before n yields a backslash character and an n, so the script
				// argument holds those escape pairs rather than real line breaks.
				String script = "function Encoder(measurements, port) {\\n";
				// getValue leaves its parenthesis open, and one of the four endings closes it,
				// either plainly or after a multiplication. The Fahrenheit form converts to
				// Celsius inside Math.round, so the closing text, and any factor, lands inside the
				// rounding.
				String getValue = "    var value = (measurements[&^" + sensor.getRawMin() + "&^].value";
				String getValueFahrenheit = "    var value = Math.round(toCelsius(measurements[&^" + sensor.getRawMin() + "&^].value)";
				String getValueEnd = ");\\n\\n";
				// getValueHundredFold appends times 10, getValueThousandFold times 100 and
				// getValueTenThousandFold times 1000. The switch below uses them for the /10, /100
				// and /1000 scales respectively.
				String getValueHundredFold = "*10);\\n\\n";
				String getValueThousandFold = "*100);\\n\\n";
				String getValueTenThousandFold = "*1000);\\n\\n";
				String oneByteArray = "    var bytes = getByteArray(value);\\n\\n";
				String twoByteArray = "    var bytes = get2ByteArray(value);\\n\\n";
				String fourByteArray = "    var bytes = get4ByteArray(value);\\n\\n";
				// Every sensor encoder's reply starts with the sensor's short name as one hex
				// byte, produced by CodecUtils.intToHexStringTrimmed after Integer.parseInt. The
				// short name must therefore be a decimal integer; anything else throws
				// NumberFormatException, which nothing in this method catches.
				String returnStmt = "    return [0x" + CodecUtils.intToHexStringTrimmed(Integer.parseInt(sensor.getShortName()), false) + ", ";
				String oneByteEnd = "bytes[0]];\\n}\\n\\n";
				String twoByteEnd = "bytes[0], bytes[1]];\\n}\\n\\n";
				String fourByteEnd = "bytes[0], bytes[1], bytes[2], bytes[3]];\\n}\\n\\n";
				// For BINARY fields, the script returns the id byte followed by 0x01 when the
				// value is exactly the boolean true, and 0x00 for anything else, including the
				// string true.
				String booleanRest = "    if(value===true)\\n        " + returnStmt + "0x01];\\n    else\\n        " + returnStmt + "0x00];\\n\\n}";
				// Converts Fahrenheit to Celsius; for example, 77 gives (77 − 32) × 5 / 9 = 25.
				String toCelsius = "function toCelsius(fahrenheit) {\\n    return ((fahrenheit-32)*(5/9));\\n}\\n\\n";
				// One-byte form: the value is written in hex and padded to two digits, so 7
				// becomes 07 and then [0x07]. Only bytes[0] is sent, so MULTISTATE values must lie
				// between 0 and 255.
				String oneByteHelper = "function getByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(2,'0'));\\n}\\n\\n";
				// Two-byte form, with two's complement for negatives: −5 becomes 65531, hex fffb,
				// bytes [0xFF, 0xFB]. 300 becomes 012c, bytes [0x01, 0x2C].
				String twoByteHelper = "function get2ByteArray(value) {\\n    \\nif(value<0) {\\n        value = 65536 + value;\\n    }\\n    return hexToBytes(value.toString(16).padStart(4,'0'));\\n}\\n\\n";
				// Four-byte form: −1 becomes 4294967295, hex ffffffff, giving four 0xFF bytes, and
				// 2500 becomes 000009c4.
				String fourByteHelper = "function get4ByteArray(value) {\\n    \\nif(value<0) {\\n        value = 4294967296 + value;\\n    }\\n    return hexToBytes(value.toString(16).padStart(8,'0'));\\n}\\n\\n";
				// hexToBytes turns each pair of hex digits into one byte. The two polyfills add
				// String padStart and repeat only when the script engine lacks them. Every
				// MULTISTATE and numeric variant appends this block; the BINARY script does not
				// need it.
				String padStartHelper = "function hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}";
				
				// MULTISTATE and BINARY are checked before the scale switch, so their scale value
				// is never read.
				if(sensor.getRawMin().startsWith("MULTISTATE")) {
					script = script + getValue + getValueEnd + oneByteArray + returnStmt + oneByteEnd + oneByteHelper + padStartHelper;
				} else if(sensor.getRawMin().startsWith("BINARY")) {
					script = script + getValue + getValueEnd + booleanRest;
				} else {
					boolean celsiusConversion = false;
					// FAHRENHEIT anywhere in the raw-min text, not only as a prefix, turns the
					// conversion on. For example, SINT16/10 at 77 gives Math.round(25 × 10) = 250,
					// hex 00fa, sent as [id, 0x00, 0xFA]. Without conversion, the scaled value is
					// not rounded.
					if(sensor.getRawMin().contains("FAHRENHEIT")) {
						celsiusConversion = true;
					}
					
					// getScaleMax names the wire format. Signed and unsigned cases build identical
					// scripts: 16 or 32 picks two or four bytes, and the suffix picks the factor.
					// A scale not listed here leaves the script as only its opening line, which is
					// still sent, and a null scale throws NullPointerException.
					switch(sensor.getScaleMax()) {
						// Case for SINT32
						case "SINT32":
							if(celsiusConversion) {
								// The 32-bit formats use get4ByteArray and send all four bytes
								// after the id byte.
								script = script + getValueFahrenheit + getValueEnd + fourByteArray + returnStmt + fourByteEnd + toCelsius + fourByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueEnd + fourByteArray + returnStmt + fourByteEnd + fourByteHelper + padStartHelper;
							}
							
							break;
						// Case for UINT32
						case "UINT32":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueEnd + fourByteArray + returnStmt + fourByteEnd + toCelsius + fourByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueEnd + fourByteArray + returnStmt + fourByteEnd + fourByteHelper + padStartHelper;
							}
							
							break;
						// Case for SINT32/1000
						case "SINT32/1000":
							if(celsiusConversion) {
								// For /1000 the value is multiplied by 1000, so 2.5 is sent as
								// 2500, bytes 00 00 09 C4.
								script = script + getValueFahrenheit + getValueTenThousandFold + fourByteArray + returnStmt + fourByteEnd + toCelsius + fourByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueTenThousandFold + fourByteArray + returnStmt + fourByteEnd + fourByteHelper + padStartHelper;
							}
							
							break;
						// Case for UINT32/1000
						case "UINT32/1000":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueTenThousandFold + fourByteArray + returnStmt + fourByteEnd + toCelsius + fourByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueTenThousandFold + fourByteArray + returnStmt + fourByteEnd + fourByteHelper + padStartHelper;
							}
							
							break;
						// Case for SINT32/100
						case "SINT32/100":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueThousandFold + fourByteArray + returnStmt + fourByteEnd + toCelsius + fourByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueThousandFold + fourByteArray + returnStmt + fourByteEnd + fourByteHelper + padStartHelper;
							}
							
							break;
						// Case for UINT32/100
						case "UINT32/100":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueThousandFold + fourByteArray + returnStmt + fourByteEnd + toCelsius + fourByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueThousandFold + fourByteArray + returnStmt + fourByteEnd + fourByteHelper + padStartHelper;
							}
							
							break;
						// Case for SINT32/10
						case "SINT32/10":
							if(celsiusConversion) {
								// For /10 the value is multiplied by 10, so 21.5 becomes 215 and
								// goes out as 00 00 00 D7.
								script = script + getValueFahrenheit + getValueHundredFold + fourByteArray + returnStmt + fourByteEnd + toCelsius + fourByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueHundredFold + fourByteArray + returnStmt + fourByteEnd + fourByteHelper + padStartHelper;
							}
							
							break;
						// Case for UINT32/10
						case "UINT32/10":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueHundredFold + fourByteArray + returnStmt + fourByteEnd + toCelsius + fourByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueHundredFold + fourByteArray + returnStmt + fourByteEnd + fourByteHelper + padStartHelper;
							}
							
							break;
						// Case for SINT16
						case "SINT16":
							if(celsiusConversion) {
								// The 16-bit formats use get2ByteArray and send two bytes after
								// the id byte; a UINT16 value of 1000 goes out as 0x03, 0xE8.
								script = script + getValueFahrenheit + getValueEnd + twoByteArray + returnStmt + twoByteEnd + toCelsius + twoByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueEnd + twoByteArray + returnStmt + twoByteEnd + twoByteHelper + padStartHelper;
							}
							
							break;
						// Case for UINT16
						case "UINT16":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueEnd + twoByteArray + returnStmt + twoByteEnd + toCelsius + twoByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueEnd + twoByteArray + returnStmt + twoByteEnd + twoByteHelper + padStartHelper;
							}
							
							break;
						// Case for SINT16/100
						case "SINT16/100":
							if(celsiusConversion) {
								// For /100 the value is multiplied by 100, so 1.5 becomes 150 and
								// goes out as 0x00, 0x96.
								script = script + getValueFahrenheit + getValueThousandFold + twoByteArray + returnStmt + twoByteEnd + toCelsius + twoByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueThousandFold + twoByteArray + returnStmt + twoByteEnd + twoByteHelper + padStartHelper;
							}
							
							break;
						// Case for UINT16/100
						case "UINT16/100":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueThousandFold + twoByteArray + returnStmt + twoByteEnd + toCelsius + twoByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueThousandFold + twoByteArray + returnStmt + twoByteEnd + twoByteHelper + padStartHelper;
							}
							
							break;
						// Case for SINT16/10
						case "SINT16/10":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueHundredFold + twoByteArray + returnStmt + twoByteEnd + toCelsius + twoByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueHundredFold + twoByteArray + returnStmt + twoByteEnd + twoByteHelper + padStartHelper;
							}
							
							break;
						// Case for UINT16/10
						case "UINT16/10":
							if(celsiusConversion) {
								script = script + getValueFahrenheit + getValueHundredFold + twoByteArray + returnStmt + twoByteEnd + toCelsius + twoByteHelper + padStartHelper;
							} else {
								script = script + getValue + getValueHundredFold + twoByteArray + returnStmt + twoByteEnd + twoByteHelper + padStartHelper;
							}
							
							break;
					}
				}
				// dl_create.py receives the encoder's name, verbose name, field, script, enabled
				// flag and port as separate arguments. A failure of the script or of the ok check
				// ends registerSensorFields with false, and the sensor's field added above stays.
				String scriptResponse = runDownlinkEncoderScript(downlinkEncoderName, downlinkEncoderVerboseName, fieldName, script, enabled, port);
				if(scriptResponse != null) {
					if(checkEncoderAdded(scriptResponse)) {
						try {
							Thread.sleep(250);
						} catch (InterruptedException exc) {}
					} else return false;
				} else return false;
			}
		}
		return true;
	}
	
	/**
	 * Runs registerSensorFields and then, for every input sensor, adds a BOOL status field and
	 * sets it to true on the device. Returns false when registerSensorFields fails, which also
	 * covers a null vector before the loop would dereference it. It also returns false at the
	 * first failed field or value. deviceId must come from the same createLoraDevice run.
	 */
	public static boolean registerSensorsWithStatus(Vector<SensorDescriptor> sensors, boolean bulkMode) {
		if(registerSensorFields(sensors, bulkMode)) {
			for(int i = 0 ; i < sensors.size() ; i++) {
				SensorDescriptor sensor = sensors.get(i);
				if(sensor.getResolution().equals("input")) {
					// For short name 7 and max value X, this gives the verbose name 7 Status X and
					// the field STATUS7.
					String sensorVerboseName = sensor.getShortName() + " Status " + sensor.getMaxValue();
					String sensorFieldName = "STATUS" + sensor.getShortName();
					
					// Type 2 maps to BOOL in addMeasurementField.
					if(addMeasurementField(2, sensorVerboseName, sensorFieldName, "")) {
						try {
							Thread.sleep(250);
						} catch (InterruptedException exc) {}
					} else return false;
					
					// The field must exist before its value is set, so this follows the add above.
					// The value is sent as the quoted text true.
					String setValueMutation = "\"mutation { setValue(input:{deviceId:\"\"" + deviceId + "\"\", fieldName:\"\"" + sensorFieldName + "\"\", value:\"\"true\"\" }) { ok }}\"";
					String setValueResponse = runGraphQuery(setValueMutation);
					if(setValueResponse != null) {
						if(checkValueSet(setValueResponse)) {
							try {
								Thread.sleep(250);
							} catch (InterruptedException exc) {}
						} else return false;
					} else return false;
				}
			}
		} else return false;
		
		return true;
	}
	
	/**
	 * Adds twelve configuration fields to productId from five arrays read at the same index. The
	 * loop runs over the verbose names, so all arrays must keep the same length and order; a
	 * shorter one throws ArrayIndexOutOfBoundsException. Returns false at the first failed field
	 * and keeps the ones created before it.
	 */
	public static boolean createConfigurationFields(MorgenVortex vortex) {
		String[] configurationVerboseNames = {"VTX Send Frequency",
											  "VTX Voltage",
											  "VTX Power Factor",
											  "VTX HeartBeat",
											  "VTX Send Hysteresis minus",
											  "VTX Send Hysteresis plus",
											  "VTX Meter ID",
											  "VTX Meter Offset subtract",
											  "VTX Meter Offset Value",
											  "VTX EnOcean HeartBeat",
											  "VTX Max Packet Size",
											  "VTX ReJoin Timer"};
		// These names are the keys that the addLoraEncoders scripts read from configurationValues,
		// and the field names those encoders are tied to. Renaming one here must be matched there.
		String[] configurationFieldNames = {"VTX_SENDFREQ",
											  "VTX_VOLTAGE",
											  "VTX_POWERFACTOR",
											  "VTX_HEARTBEAT",
											  "VTX_SENDHYSTERESIS1",
											  "VTX_SENDHYSTERESIS2",
											  "VTX_METERID",
											  "VTX_METEROFFSETSUB",
											  "VTX_METEROFFSETVALUE",
											  "VTX_ENOHEARTBEAT",
											  "VTX_MAXSIZE",
											  "VTX_REJOIN"};
		// Types are inserted unquoted into the mutation. Only VTX_METEROFFSETSUB is BOOL, and the
		// offset encoder tests it with === true.
		String[] configurationFieldTypes = {"NUMBER",
											  "NUMBER",
											  "NUMBER",
											  "NUMBER",
											  "NUMBER",
											  "NUMBER",
											  "NUMBER",
											  "BOOL",
											  "NUMBER",
											  "NUMBER",
											  "NUMBER",
											  "NUMBER"};
		String[] configurationFieldUnits = {"min",
										    "V",
										    "",
										    "min",
										    "",
										    "",
										    "",
										    "",
										    "kw/h",
										    "hr",
										    "",
										    ""};
		// Only the send frequency and EnOcean heartbeat defaults come from the MorgenVortex; the
		// others are fixed.
		Float[] configurationDefaultValues = {
				vortex.getLoraIntervalMinutes(),
			    120.0f,
			    1.0f,
			    720.0f,
			    0.5f,
			    0.5f,
			    1.0f,
			    0.0f,
			    0.0f,
			    vortex.getHeartBeatMinutes(),
			    24.0f,
			    6.0f};
		
		for(int i = 0 ; i < configurationVerboseNames.length ; i++) {
			String configurationFieldNumberType = configurationFieldTypes[i];
			String configurationFieldVerboseName = configurationVerboseNames[i];
			String configurationFieldFieldName = configurationFieldNames[i];
			String configurationFieldUnit = configurationFieldUnits[i];
			// Every field sends an empty default string and false as its default boolean, and only
			// defaultValueNumber varies. The BOOL field therefore starts false, and its number
			// default is 0.0.
			String defaultValueString = "";
			boolean defaultBooleanValue = false;
			// Unboxes the Float. Java prints it with a decimal point, so 120.0f is sent as
			// defaultValueNumber:120.0.
			float defaultValueNumber = configurationDefaultValues[i];
			
			// The description repeats the field name, and fieldType and the two defaults are the
			// only unquoted values.
			String createConfigurationFieldMutation = "\"mutation { createConfigurationField(input: { product:\"\"" + productId + 
					"\"\", fieldType:" + configurationFieldNumberType + 
					", verboseFieldName:\"\"" + configurationFieldVerboseName + 
					"\"\", fieldName:\"\"" + configurationFieldFieldName + 
					"\"\", description:\"\"" + configurationFieldFieldName + 
					"\"\", unit:\"\"" + configurationFieldUnit + 
					"\"\", defaultValueString:\"\"" + defaultValueString + 
					"\"\", defaultValueBool:" + defaultBooleanValue + 
					", defaultValueNumber:" + defaultValueNumber + "}) { ok }}\"";
			
			String createConfigurationFieldResponse = runGraphQuery(createConfigurationFieldMutation);
			
			if(createConfigurationFieldResponse != null) {
				if(checkConfigurationFieldCreated(createConfigurationFieldResponse)) {
					try {
						Thread.sleep(250);
					} catch (InterruptedException exc) {}
				} else return false; 
			} else return false; 
		}
		
		return true;
	}
	
	/**
	 * Adds one measurement field to productId. fieldType maps 1 to INT, 2 to BOOL, 3 to STRING, 4
	 * to COUNTER and 5 to GEO, while 0 and any other number keep FLOAT. The type is inserted
	 * unquoted, the names and unit go inside quotes, and the result is the ok flag of
	 * addProductMeasurementField.
	 */
	private static boolean addMeasurementField(int fieldType, String verboseName, String fieldName, String displayUnit) {
		String numberType = "FLOAT";
		switch(fieldType) {
			case 1:
				numberType = "INT";
				break;
			case 2:
				numberType = "BOOL";
				break;
			case 3:
				numberType = "STRING";
				break;
			case 4:
				numberType = "COUNTER";
				break;
			case 5:
				numberType = "GEO";
				break;
		}
		String addMeasurementFieldMutation = "\"mutation { addProductMeasurementField( productId:\"\"" + productId + "\"\", fieldType:" + numberType + ", verboseFieldName:\"\"" + verboseName + "\"\", fieldName:\"\"" + fieldName + "\"\", displayUnitOverride:\"\"" + displayUnit + "\"\") { ok }}\"";
		
		String addMeasurementFieldResponse = runGraphQuery(addMeasurementFieldMutation);
		
		if(addMeasurementFieldResponse != null) {
			return checkMeasurementFieldAdded(addMeasurementFieldResponse);
		} else return false; 
	}
	
	/**
	 * Adds sixteen product-wide downlink encoders to productId from five arrays read at the same
	 * index, all on port 6. Returns false at the first encoder that fails and leaves the earlier
	 * ones in place. The configuration fields from createConfigurationFields hold the values that
	 * the enabled scripts read.
	 */
	public static boolean addLoraEncoders() {
		String[] encoderNames = {"Reboot",
								"RequestUpdate",	
								"SendFrequency",
								"Voltage",
								"PowerFactor",
								"SendEnOceanLearn",
								"ResetMeter",
								"ReplaceSensor",
								"VortexHeartBeat",
								"SendHysteresis",
								"AddNewSensor",
								"DeleteSensor",
								"SendOffsetToMeter",
								"EnOceanHeartBeat",
								"MaxPacketSize",
								"ReJoinTimer"};
			
		String[] encoderVerboseNames = {"Reboot VORTEX",
										"Request all full update of all Sensors",	
										"Adjust Send Frequency in sec",
										"Set Voltage for meter",
										"Set Power Factor for meter",
										"Send Learn Telegram to EnOcean device",
										"Reset Power Meter",
										"Replace EnOcean Sensor",
										"Vortex HeartBeat to SensorCloud in minutes",
										"Hysteresis for field update",
										"Add new EnOcean sensor",
										"Delete EnOcean Sensor",
										"Send offset to meter",
										"EnOcean Sensor HeartBeat check in hours",
										"Max LoRaWAN packet size",
										"Time in hours for Network re-join"};
			
		// Each encoder that reads configuration values lists those field names here, and the
		// hysteresis entry joins two names in one string. The encoders that read none share one
		// fixed string.
		String[] encoderFieldNames = {	"&^&^",
										"&^&^",	
										"VTX_SENDFREQ",
										"VTX_VOLTAGE",
										"VTX_POWERFACTOR",
										"&^&^",
										"&^&^",
										"&^&^",
										"VTX_HEARTBEAT",
										"VTX_SENDHYSTERESIS1&^,&^VTX_SENDHYSTERESIS2",
										"&^&^",
										"&^&^",
										"VTX_METEROFFSETVALUE",
										"VTX_ENOHEARTBEAT",
										"VTX_MAXSIZE",
										"VTX_REJOIN",};
			
		// Exactly the encoders whose script reads configurationValues are enabled. The ones that
		// send fixed bytes (reboot, update request, learn, reset, replace, add and delete) are
		// disabled.
		String[] encoderEnabled = {		"false",
										"false",	
										"true",
										"true",
										"true",
										"false",
										"false",
										"false",
										"true",
										"true",
										"false",
										"false",
										"true",
										"true",
										"true",
										"true"};
			
		// Each script returns a command byte followed by data. With the createConfigurationFields
		// defaults: voltage 120 × 10 = 1200 gives [0x05, 0x04, 0xB0], and power factor 1.0 × 10 =
		// 10 sends only the low byte as [0x06, 0x0A]. Heartbeat 720 sends the low three of four
		// bytes as [0x0D, 0x00, 0x02, 0xD0], and hysteresis 0.5 × 10 = 5 gives [0x0E, 0x05, 0x05].
		// Max size 24 gives [0x14, 0x18] and rejoin 6 gives [0x15, 0x06].
		String[] encoderScripts = { "function Encoder(measurements, port) {\\n   return [0x01, 0x02];\\n}",
									"function Encoder(measurements, port) {\\n   return [0x01, 0x05];\\n}",
									"function Encoder(measurements, port) {\\n\\n  var bytes = get4ByteArray(configurationValues[&^VTX_SENDFREQ&^]);\\n    \\n    return [0x02, bytes[1], bytes[2], bytes[3]];\\n}\\n\\nfunction get4ByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(8,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n    \\n    var field = (configurationValues[&^VTX_VOLTAGE&^]) * 10;\\n\\n    var bytes = get2ByteArray(field);\\n    \\n    return [0x05, bytes[0], bytes[1]];\\n}\\n\\nfunction get2ByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(4,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n    \\n    var field = (configurationValues[&^VTX_POWERFACTOR&^]) * 10;\\n\\n    var bytes = get2ByteArray(field);\\n    \\n    return [0x06, bytes[1]];\\n}\\n\\nfunction get2ByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(4,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n\\n    var channelID = 1;\\n    var count = 1;\\n\\n    var bytes1 = getByteArray(channelID);\\n    var bytes2 = getByteArray(count);\\n    \\n    return [0x0A, bytes1[0], bytes2[0]];\\n}\\n\\nfunction getByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(2,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n\\n    var meterID = 0;\\n\\n    var bytes = getByteArray(meterID);\\n    \\n    return [0x0B, bytes[0]];\\n}\\n\\nfunction getByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(2,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n\\n    var originalID = [0x01, 0x02, 0x03, 0x04];\\n    var replacedID = [0x01, 0x02, 0x03, 0x04];\\n\\n    return [0x0C, originalID[0], originalID[1], originalID[2], originalID[3], replacedID[0], replacedID[1], replacedID[2],  replacedID[3]];\\n}",
									"function Encoder(measurements, port) {\\n\\n  var bytes = get4ByteArray(configurationValues[&^VTX_HEARTBEAT&^]);\\n    \\n  return [0x0D, bytes[1], bytes[2], bytes[3]];\\n}\\n\\nfunction get4ByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(8,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n    \\n    var hyst1 = (configurationValues[&^VTX_SENDHYSTERESIS1&^]) * 10;\\n    var hyst2 = (configurationValues[&^VTX_SENDHYSTERESIS2&^]) * 10;\\n\\n    var bytes1 = getByteArray(hyst1);\\n    var bytes2 = getByteArray(hyst2);\\n    \\n    return [0x0E, bytes1[0], bytes2[0]];\\n}\\n\\nfunction getByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(2,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n\\n    var sensorID = [0x01, 0x02, 0x03, 0x04];\\n    var profile = [0xA5, 0x04, 0x01];\\n    var inoutadr = [0x00];\\n\\n    return [0x0F, sensorID[0], sensorID[1], sensorID[2], sensorID[3], profile[0], profile[1], profile[2], inoutadr[0]];\\n}",
									"function Encoder(measurements, port) {\\n\\n    var sensorID = [0x01, 0x02, 0x03, 0x04];\\n\\n    return [0x10, sensorID[0], sensorID[1], sensorID[2], sensorID[3]];\\n}",
									"function Encoder(measurements, port) {\\n\\n  var meterID = getByteArray(configurationValues[&^VTX_METERID&^]);\\n  var subtract = configurationValues[&^VTX_METEROFFSETSUB&^];\\n  var value = get4ByteArray(configurationValues[&^VTX_METEROFFSETVALUE&^]*100);\\n\\n  if(subtract===true)\\n  {\\n    return [0x12, meterID[0], value[0], value[1], value[2], value[3]];\\n  }\\n  else\\n  {\\n    return [0x11, meterID[0], value[0], value[1], value[2], value[3]];\\n  }\\n}\\n\\nfunction getByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(2,'0'));\\n}\\n\\nfunction get4ByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(8,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n\\n  var bytes = getByteArray(configurationValues[&^VTX_ENOHEARTBEAT&^]);\\n    \\n  return [0x13, bytes[0]];\\n}\\n\\nfunction getByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(2,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n\\n  var bytes = getByteArray(configurationValues[&^VTX_MAXSIZE&^]);\\n    \\n  return [0x14, bytes[0]];\\n}\\n\\nfunction getByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(2,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}",
									"function Encoder(measurements, port) {\\n\\n  var bytes = getByteArray(configurationValues[&^VTX_REJOIN&^]);\\n    \\n  return [0x15, bytes[0]];\\n}\\n\\nfunction getByteArray(value) {\\n    return hexToBytes(value.toString(16).padStart(2,'0'));\\n}\\n\\nfunction hexToBytes(hex) {\\n    for (var bytes = [], c = 0; c < hex.length; c += 2)\\n        bytes.push(parseInt(hex.substr(c, 2), 16));\\n    return bytes;\\n}\\n\\nif (!String.prototype.padStart) {\\n  Object.defineProperty(String.prototype, 'padStart', {\\n    configurable: true,\\n    writable: true,\\n    value: function (targetLength, padString) {\\n      targetLength = targetLength >> 0;\\n      padString = String(typeof padString !== 'undefined' ? padString : ' ');\\n      if (this.length > targetLength) {\\n        return String(this);\\n      } else {\\n        targetLength = targetLength - this.length;\\n        if (targetLength > padString.length) {\\n          padString += padString.repeat(targetLength / padString.length);\\n        }\\n        return padString.slice(0, targetLength) + String(this);\\n      }\\n    },\\n  });\\n}\\n\\nif (!String.prototype.repeat) {\\n  Object.defineProperty(String.prototype, 'repeat', {\\n    configurable: true,\\n    writable: true,\\n    value: function (count) {\\n      if (this == null) {\\n        throw new TypeError(&^can't convert &^ + this + ' to object');\\n      }\\n      var str = '' + this;\\n      count = +count;\\n      if (count != count) {\\n        count = 0;\\n      }\\n      if (count < 0) {\\n        throw new RangeError('repeat count must be non-negative');\\n      }\\n      if (count == Infinity) {\\n        throw new RangeError('repeat count must be less than infinity');\\n      }\\n      count = Math.floor(count);\\n      if (str.length == 0 || count == 0) {\\n        return '';\\n      }\\n      if (str.length * count >= 1 << 28) {\\n        throw new RangeError(\\n          'repeat count must not overflow maximum string size'\\n        );\\n      }\\n      var rpt = '';\\n      for (; ;) {\\n        if ((count & 1) == 1) {\\n          rpt += str;\\n        }\\n        count >>>= 1;\\n        if (count == 0) {\\n          break;\\n        }\\n        str += str;\\n      }\\n      return rpt;\\n    },\\n  });\\n}"};
		// Send frequency works like heartbeat, so 15 gives [0x02, 0x00, 0x00, 0x0F]. The meter
		// offset is multiplied by 100 into four bytes, with 0x12 when subtract is true and 0x11
		// otherwise. These helpers do not wrap negative numbers, so configuration values must be
		// zero or positive. The learn script sends channel 1 and count 1 as [0x0A, 0x01, 0x01],
		// and replace, add and delete send the device bytes written into their text.
		String port = "6";
		
		// Encoders are added strictly in array order, one request per entry, with a 250 ms pause
		// after each success.
		for(int i = 0 ; i < encoderNames.length ; i++) {
			String addLoraEncoderResponse = runDownlinkEncoderScript(encoderNames[i], encoderVerboseNames[i], encoderFieldNames[i], encoderScripts[i], encoderEnabled[i], port);
			
			if(addLoraEncoderResponse != null) {
				if(checkEncoderAdded(addLoraEncoderResponse)) {
					try {
						Thread.sleep(250);
					} catch (InterruptedException exc) {}
				} else return false;
			} else return false;
		}
		return true;
	}
	
	/**
	 * Runs query.py from the script folder (AppSettings.scriptFolder) with the token and the query
	 * through the interpreter AppSettings.pythonCommand; the script sends its request to
	 * AppSettings.datacakeUrl (environment DATACAKE_URL). Standard error is merged into the output, so any error
	 * text ends up in the result and makes the JSON check fail. Lines are joined without
	 * separators. The exit code is not checked. Null comes back only when the process cannot be
	 * started or read; no output gives an empty string.
	 */
	private static String runGraphQuery(String query) {
		try {
			// The token is quoted like the query so that commandArgument treats both the same way;
			// on Windows the quotes stay on it.
			String authToken = "\"Token " + AppSettings.datacakeApiKey + "\"";
		    ProcessBuilder processBuilder = new ProcessBuilder(AppSettings.pythonCommand, new File(AppSettings.scriptFolder, "query.py").getPath(), commandArgument(authToken), commandArgument(query));
		    processBuilder.redirectErrorStream(true);
		    processBuilder.environment().put("DATACAKE_URL", AppSettings.datacakeUrl);
		    
		    Process process = processBuilder.start();
		    InputStream is = process.getInputStream();
		    InputStreamReader isr = new InputStreamReader(is);
		    BufferedReader br = new BufferedReader(isr);
		    
			String line;
			String result = "";
			// Reading to end of stream before waitFor keeps the child from blocking on a full
			// output pipe; the loop ends only when the process closes its output.
			while ((line = br.readLine()) != null) {
				result += line;
			}  
			br.close();
			// Closes the child's standard input, which this code never writes to.
			process.getOutputStream().close();
			process.waitFor();
			
			return result;
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Runs one of the four product scripts with the token and productId. Choices 0, 1, 10 and 11
	 * are the only ones mapped, and any other returns null without starting a process. productId
	 * is passed as a plain argument, so a null id makes start throw NullPointerException, which is
	 * caught and also yields null. Output is read and joined the same way as in runGraphQuery.
	 */
	private static String runPlScript(int choice) {
		try {
			String authToken = "\"Token " + AppSettings.datacakeApiKey + "\"";
			ProcessBuilder processBuilder = null;
			
			switch(choice) {
				case 0:
					processBuilder = new ProcessBuilder(AppSettings.pythonCommand, new File(AppSettings.scriptFolder, "pl_red.py").getPath(), commandArgument(authToken), productId);
					break;
				case 1:
					processBuilder = new ProcessBuilder(AppSettings.pythonCommand, new File(AppSettings.scriptFolder, "pl_full.py").getPath(), commandArgument(authToken), productId);
					break;
				case 10:
					processBuilder = new ProcessBuilder(AppSettings.pythonCommand, new File(AppSettings.scriptFolder, "pl_red_st.py").getPath(), commandArgument(authToken), productId);
					break;
				case 11:
					processBuilder = new ProcessBuilder(AppSettings.pythonCommand, new File(AppSettings.scriptFolder, "pl_full_st.py").getPath(), commandArgument(authToken), productId);
					break;
			}
			
			if(processBuilder != null) {
			    processBuilder.redirectErrorStream(true);
			    processBuilder.environment().put("DATACAKE_URL", AppSettings.datacakeUrl);
			    
			    Process process = processBuilder.start();
			    InputStream is = process.getInputStream();
			    InputStreamReader isr = new InputStreamReader(is);
			    BufferedReader br = new BufferedReader(isr);
			    
				String line;
				String result = "";
				while ((line = br.readLine()) != null) {
					result += line;
				}  
				br.close();
				process.getOutputStream().close();
				process.waitFor();
				
				return result;
			} else return null;
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Runs dl_create.py with the token and productId, followed by the six encoder values as
	 * separate arguments. Only the token goes through commandArgument; the script text and names
	 * are passed unchanged, so they carry no doubled quotes. Returns the joined output, or null
	 * when the process cannot be started or read.
	 */
	private static String runDownlinkEncoderScript(String encoderName, String encoderVerboseName, String encoderFieldName, String encoderScript, String encoderEnabled, String encoderPort) {
		try {
			String authToken = "\"Token " + AppSettings.datacakeApiKey + "\"";
			ProcessBuilder processBuilder = new ProcessBuilder(AppSettings.pythonCommand, new File(AppSettings.scriptFolder, "dl_create.py").getPath(), commandArgument(authToken), productId, encoderName, encoderVerboseName, encoderFieldName, encoderScript, encoderEnabled, encoderPort);
	    	processBuilder.redirectErrorStream(true);
	    	processBuilder.environment().put("DATACAKE_URL", AppSettings.datacakeUrl);
		    
		    Process process = processBuilder.start();
		    InputStream is = process.getInputStream();
		    InputStreamReader isr = new InputStreamReader(is);
		    BufferedReader br = new BufferedReader(isr);
		    
			String line;
			String result = "";
			while ((line = br.readLine()) != null) {
			    result += line;
			}  
			br.close();
			process.getOutputStream().close();
			process.waitFor();
			
			return result;
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The quoted arguments are written for the Windows command line: wrapped in quotes, with the
	 * inner quotes doubled. Elsewhere an argument reaches the script as it is, so the quoting is
	 * undone there: "a ""b""" becomes a "b".
	 */
	private static String commandArgument(String argument) {
		// The argument is returned unchanged on Windows, when it is shorter than two characters,
		// or when it is not wrapped in quotes at both ends. Otherwise the outer quotes are cut and
		// each doubled quote collapses to one, so the quoted token becomes Token followed by the
		// key.
		if (System.getProperty("os.name").startsWith("Windows") || argument.length() < 2 || !argument.startsWith("\"") || !argument.endsWith("\"")) {
			return argument;
		}
		return argument.substring(1, argument.length() - 1).replace("\"\"", "\"");
	}
	
	/**
	 * Reads data.createLoraDevices, and when ok is true stores the first device's id and that
	 * device's product id in the static fields. An empty devices list, a missing key or
	 * unparseable text throws inside the try. In that case the trace is printed, productId is
	 * cleared and false comes back; deviceId is not cleared there.
	 */
	private static boolean parseDeviceResponse(String deviceResponse) {
		try {
			JSONObject resultsObject = new JSONObject(deviceResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject createLoraDevicesObject = dataObject.getJSONObject("createLoraDevices");
			boolean resultIsTrue = createLoraDevicesObject.getBoolean("ok");
			
			if(resultIsTrue) {
				JSONArray devicesArray = createLoraDevicesObject.getJSONArray("devices");
				JSONObject deviceObject = devicesArray.getJSONObject(0);
				// deviceId is stored before the product is read, so it can already be set when the
				// product lookup throws.
				deviceId = deviceObject.getString("id");
				JSONObject productObject = deviceObject.getJSONObject("product");
				productId = productObject.getString("id");
				
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			exc.printStackTrace();
			productId = null;
		}
		
		return false;
	}
	
	/**
	 * Returns data.createManagedTtiConfiguration.configuration.id when ok is true, or null when ok
	 * is false or any part is missing or unparseable.
	 */
	private static String parseTtiConfigurationId(String ttiConfigurationResponse) {
		try {
			JSONObject resultsObject = new JSONObject(ttiConfigurationResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject ttiConfigObject = dataObject.getJSONObject("createManagedTtiConfiguration");
			boolean resultIsTrue = ttiConfigObject.getBoolean("ok");
			
			if(resultIsTrue) {
				JSONObject configurationObject = ttiConfigObject.getJSONObject("configuration");
			
				return configurationObject.getString("id");
			} else {
				return null;
			}
		} catch(Exception exc) {
			exc.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns true only when data.updateProduct.ok is true. A missing key, or text that is not
	 * JSON such as script error output, prints a stack trace and gives false.
	 */
	private static boolean checkProductUpdated(String productUpdatedResponse) {
		try {
			JSONObject resultsObject = new JSONObject(productUpdatedResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject updateProductObject = dataObject.getJSONObject("updateProduct");
			boolean resultIsTrue = updateProductObject.getBoolean("ok");
			
			if(resultIsTrue) {
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			exc.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Applies the same check to data.createManagedTtiApplication.ok, with no printing of the raw
	 * reply.
	 */
	private static boolean checkTtiApplicationCreated(String ttiApplicationResponse) {
		try {
			JSONObject resultsObject = new JSONObject(ttiApplicationResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject ttiAppObject = dataObject.getJSONObject("createManagedTtiApplication");
			boolean resultIsTrue = ttiAppObject.getBoolean("ok");
		
			if(resultIsTrue) {
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			exc.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Checks data.deleteManagedTtiConfiguration.ok; on a parse failure, the raw reply is printed
	 * before the stack trace.
	 */
	private static boolean checkTtiConfigDeleted(String ttiConfigDeletedResponse) {
		try {
			JSONObject resultsObject = new JSONObject(ttiConfigDeletedResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject ttiConfigObject = dataObject.getJSONObject("deleteManagedTtiConfiguration");
			boolean resultIsTrue = ttiConfigObject.getBoolean("ok");
		
			if(resultIsTrue) {
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			System.out.println(ttiConfigDeletedResponse);
			exc.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Checks data.addProductMeasurementField.ok; a parse failure gives false without printing the
	 * reply.
	 */
	private static boolean checkMeasurementFieldAdded(String addMeasurementFieldResponse) {
		try {
			JSONObject resultsObject = new JSONObject(addMeasurementFieldResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject addProductMeasurementFieldObject = dataObject.getJSONObject("addProductMeasurementField");
			boolean resultIsTrue = addProductMeasurementFieldObject.getBoolean("ok");
		
			if(resultIsTrue) {
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			exc.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Checks data.createConfigurationField.ok and prints the raw reply when it cannot be parsed.
	 */
	private static boolean checkConfigurationFieldCreated(String createConfigurationFieldResponse) {
		try {
			JSONObject resultsObject = new JSONObject(createConfigurationFieldResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject createConfigurationFieldObject = dataObject.getJSONObject("createConfigurationField");
			boolean resultIsTrue = createConfigurationFieldObject.getBoolean("ok");
		
			if(resultIsTrue) {
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			System.out.println(createConfigurationFieldResponse);
			exc.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Checks data.setValue.ok for the status values set in registerSensorsWithStatus.
	 */
	private static boolean checkValueSet(String setValueResponse) {
		try {
			JSONObject resultsObject = new JSONObject(setValueResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject setValueObject = dataObject.getJSONObject("setValue");
			boolean resultIsTrue = setValueObject.getBoolean("ok");
		
			if(resultIsTrue) {
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			System.out.println(setValueResponse);
			exc.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Checks data.addLoraEncoder.ok, so dl_create.py must print a reply of that shape for both
	 * product-wide and sensor encoders.
	 */
	private static boolean checkEncoderAdded(String addEncoderResponse) {
		try {
			JSONObject resultsObject = new JSONObject(addEncoderResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject addLoraEncoderObject = dataObject.getJSONObject("addLoraEncoder");
			boolean resultIsTrue = addLoraEncoderObject.getBoolean("ok");
		
			if(resultIsTrue) {
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			System.out.println(addEncoderResponse);
			exc.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Checks the output of the pl scripts, which must carry data.updateProduct.ok just like the
	 * reply read by checkProductUpdated. The raw output is printed when it cannot be parsed.
	 */
	private static boolean checkProductUpdateLogged(String updateProductResponse) {
		try {
			JSONObject resultsObject = new JSONObject(updateProductResponse);
			JSONObject dataObject = resultsObject.getJSONObject("data");
			JSONObject updateProductObject = dataObject.getJSONObject("updateProduct");
			boolean resultIsTrue = updateProductObject.getBoolean("ok");
		
			if(resultIsTrue) {
				return true;
			} else {
				return false;
			}
		} catch(Exception exc) {
			System.out.println(updateProductResponse);
			exc.printStackTrace();
		}
		return false;
	}
}
