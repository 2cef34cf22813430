/*
 * Builds the display name and description for every object of every auto-learned sensor and its
 * outputs on one device, then writes the whole set into the shared store that DeviceVectors holds.
 * Each object is keyed by an id string, a message index and an object number. If DeviceVectors
 * already holds an entry for that key, the entry is reused; otherwise a default is built from the
 * device label and the profile string. Entries are gathered in a local list and written to the
 * store only after every sensor has been walked. An early return from a missing profile definition
 * means nothing at all is written.
 */
package com.lanveza.project;

import com.lanveza.configuration.CustomName;
import com.lanveza.eep.field.BaseObject;
import com.lanveza.eep.field.PlainObject;
import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.TKO.StcBacnetDevice;

import java.util.Vector;

/**
 * Has no fields or instance state, only the static entry point, so calls keep no memory between
 * them apart from what DeviceVectors stores.
 */
public final class CustomNameBuilder {

	/**
	 * Fill the custom name vector that is used to determine the objects' name.
	 * Stops without registering anything if a profile definition is missing.
	 */
	public static void registerCustomNames(StcBacnetDevice stcDevice){
		//Custom Names
		EnoceanSensor senSensor;
		// Holds entries across all sensors and outputs in walk order; nothing reaches
		// DeviceVectors until the loop at the end of the method.
		Vector<CustomName> names = new Vector<CustomName>();

		// Sensors are handled in vector order; an empty vector leaves the list empty, so the final
		// loop registers nothing.
		Vector<AutoLearnObject> vecSensors = stcDevice.getAutoLearnDevices();
		for (int iSensor = 0; iSensor < vecSensors.size(); iSensor++) {
			// The same AutoLearnObject also supplies the outputs array read after the sensor's own
			// profile branch.
			senSensor = vecSensors.get(iSensor).getSensor();
			String senSensorName;
			String enoceanName;
			// This string is the first part of every sensor key passed to findCustomName and to
			// the CustomName constructor, so changing its format would stop existing entries from
			// matching.
			String senSensorId = senSensor.getIdString(true);
			String deviceName;
			// The assignment inside the condition keeps deviceName for the output section too.
			// Without a label the name is the hex-prefixed id, for example "0x" followed by the id
			// string; with a label such as "Office" every default name starts with "Office".
			if((deviceName = DeviceVectors.defaultHelper.getDeviceLabel(senSensor.getEnoceanId())) == null)
				senSensorName = "0x" + senSensorId;
			else
				senSensorName = deviceName;
			
			//RPS
			if (senSensor.getProfile().startsWith("F6")) {
				// Every F6 sub-branch uses message index 0 with object numbers starting at 1.
				// Object 1 gets the generic "[0] (1) kind" name. The prefix tests run in order and
				// the first match wins.
				if (senSensor.getProfile().startsWith("F6-10-00")) {
					enoceanName = "Window Handle";
					// findCustomName is called once to test and again to fetch. A stored entry,
					// for example one renamed earlier, takes priority over the default built in
					// the else branch.
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					// Object 2 of a window handle gets "Handle Position" instead of the generic
					// pattern; its description repeats the kind label.
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Handle Position", "[" + senSensor.getProfile()
								+ "] Window Handle"));
				}
				else if (senSensor.getProfile().startsWith("F6-10-01")) {
					// Same two objects as F6-10-00, with only the kind label changed for the ERP2
					// form.
					enoceanName = "Window Handle ERP2";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Handle Position", "[" + senSensor.getProfile()
								+ "] Window Handle"));
				}
				else if (senSensor.getProfile().startsWith("F6-01-01")) {
					// The test is the full prefix F6-01-01, so another F6-01 variant falls through
					// to the heartbeat, signal and RSSI names alone.
					enoceanName = "Push button";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Status", "[" + senSensor.getProfile() + "] Status"));
				}
				else if (senSensor.getProfile().startsWith("F6-02-01")
						|| senSensor.getProfile().startsWith("F6-02-02")
						|| senSensor.getProfile().startsWith("F6-02-03")) {
					// The three F6-02 variants share one layout of four objects: the switch as a
					// whole, two rockers and the energy bow as objects 2 to 4.
					enoceanName = "Rocker Switch, 2 Rocker";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Rocker1", "[" + senSensor.getProfile() + "] Rocker1"));
					if (DeviceVectors.findCustomName(senSensorId, 0, 3) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 3));
					else
						names.add(new CustomName(	senSensorId, 0, 3, senSensorName + " Rocker2", "[" + senSensor.getProfile() + "] Rocker2"));
					if (DeviceVectors.findCustomName(senSensorId, 0, 4) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 4));
					else
						names.add(new CustomName(	senSensorId, 0, 4, senSensorName + " EnergyBow", "[" + senSensor.getProfile() + "] EnergyBow"));
				}
				else if (senSensor.getProfile().startsWith("F6-02-04")) {
					// Same four-object layout as the two-rocker branch under an ERP2 label.
					enoceanName = "Rocker Switch, ERP2";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Rocker1", "[" + senSensor.getProfile() + "] Rocker1"));
					if (DeviceVectors.findCustomName(senSensorId, 0, 3) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 3));
					else
						names.add(new CustomName(	senSensorId, 0, 3, senSensorName + " Rocker2", "[" + senSensor.getProfile() + "] Rocker2"));
					if (DeviceVectors.findCustomName(senSensorId, 0, 4) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 4));
					else
						names.add(new CustomName(	senSensorId, 0, 4, senSensorName + " EnergyBow", "[" + senSensor.getProfile() + "] EnergyBow"));
				}
				else if (senSensor.getProfile().startsWith("F6-03")) {
					// F6-03 covers any variant under that prefix and gives six objects: the
					// switch, four rockers as objects 2 to 5, and the energy bow as object 6.
					enoceanName = "Rocker Switch, 4 Rocker";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Rocker1", "[" + senSensor.getProfile() + "] Rocker1"));
					if (DeviceVectors.findCustomName(senSensorId, 0, 3) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 3));
					else
						names.add(new CustomName(	senSensorId, 0, 3, senSensorName + " Rocker2", "[" + senSensor.getProfile() + "] Rocker2"));
					if (DeviceVectors.findCustomName(senSensorId, 0, 4) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 4));
					else
						names.add(new CustomName(	senSensorId, 0, 4, senSensorName + " Rocker3", "[" + senSensor.getProfile() + "] Rocker3"));
					if (DeviceVectors.findCustomName(senSensorId, 0, 5) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 5));
					else
						names.add(new CustomName(	senSensorId, 0, 5, senSensorName + " Rocker4", "[" + senSensor.getProfile() + "] Rocker4"));
					if (DeviceVectors.findCustomName(senSensorId, 0, 6) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 6));
					else
						names.add(new CustomName(	senSensorId, 0, 6, senSensorName + " EnergyBow", "[" + senSensor.getProfile() + "] EnergyBow"));
				}
				else if (senSensor.getProfile().startsWith("F6-04-01")) {
					// From here to the end of the F6 chain every branch has the same two-object
					// layout, object 1 as the kind and object 2 as "Status"; only the label
					// differs.
					enoceanName = "KeyCard";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Status", "[" + senSensor.getProfile() + "] Status"));
				}
				else if (senSensor.getProfile().startsWith("F6-04-02")) {
					// ERP2 key card uses the two-object layout with its own label.
					enoceanName = "KeyCard ERP2";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Status", "[" + senSensor.getProfile() + "] Status"));
				}
				else if (senSensor.getProfile().startsWith("F6-05-00")) {
					// Wind speed threshold device, two objects.
					enoceanName = "Wind Speed Threshold";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Status", "[" + senSensor.getProfile() + "] Status"));
				}
				else if (senSensor.getProfile().startsWith("F6-05-01")) {
					// Liquid leakage sensor, two objects.
					enoceanName = "Liquid Leakage Sensor";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Status", "[" + senSensor.getProfile() + "] Status"));
				}
				else if (senSensor.getProfile().startsWith("F6-05-02")) {
					// Smoke alarm, two objects.
					enoceanName = "Smoke Alarm";
					if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
					else
						names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
								+ enoceanName));
					if (DeviceVectors.findCustomName(senSensorId, 0, 2) != null)
						names.add(DeviceVectors.findCustomName(senSensorId, 0, 2));
					else
						names.add(new CustomName(	senSensorId, 0, 2, senSensorName + " Status", "[" + senSensor.getProfile() + "] Status"));
				}

				// These device-level names run for every F6 profile, including one that matched no
				// sub-branch above. Message index -1 separates them from data objects; object 1 is
				// the heartbeat.
				if (DeviceVectors.findCustomName(senSensorId, -1, 1) != null)
					names.add(DeviceVectors.findCustomName(senSensorId, -1, 1));
				else
					names.add(new CustomName(senSensorId, -1, 1, senSensorName + " {HeartBeat}", "[" + senSensor.getProfile() + "] Sensor heartbeat check"));
				// Object -1/2 is the signal entry.
				if (DeviceVectors.findCustomName(senSensorId, -1, 2) != null)
					names.add(DeviceVectors.findCustomName(senSensorId, -1, 2));
				else
					names.add(new CustomName(senSensorId, -1, 2, senSensorName + " {Signal}", "[" + senSensor.getProfile() + "] Signal"));
				// Object -1/3 is the signal strength entry. F6 sensors get no manufacturer entry,
				// unlike the A5/D2/D1 path.
				if (DeviceVectors.findCustomName(senSensorId, -1, 3) != null)
					names.add(DeviceVectors.findCustomName(senSensorId, -1, 3));
				else
					names.add(new CustomName(senSensorId, -1, 3, senSensorName + " {RSSI}", "[" + senSensor.getProfile() + "] SignalStrength"));
			}

			//1BS
			else if (senSensor.getProfile().startsWith("D5")) {
				// D5 has a single data object, followed by the same three device-level entries as
				// F6.
				enoceanName = "Single Input Contact";
				if (DeviceVectors.findCustomName(senSensorId, 0, 1) != null)
					names.add(DeviceVectors.findCustomName(senSensorId, 0, 1));
				else
					names.add(new CustomName(	senSensorId, 0, 1, senSensorName + " [0] (1) " + enoceanName, "[" + senSensor.getProfile() + "] "
							+ enoceanName));
				// These device-level entries are the same as in the F6 branch.
				if (DeviceVectors.findCustomName(senSensorId, -1, 1) != null)
					names.add(DeviceVectors.findCustomName(senSensorId, -1, 1));
				else
					names.add(new CustomName(senSensorId, -1, 1, senSensorName + " {HeartBeat}", "[" + senSensor.getProfile() + "] Sensor heartbeat check"));
				if (DeviceVectors.findCustomName(senSensorId, -1, 2) != null)
					names.add(DeviceVectors.findCustomName(senSensorId, -1, 2));
				else
					names.add(new CustomName(senSensorId, -1, 2, senSensorName + " {Signal}", "[" + senSensor.getProfile() + "] Signal"));
				if (DeviceVectors.findCustomName(senSensorId, -1, 3) != null)
					names.add(DeviceVectors.findCustomName(senSensorId, -1, 3));
				else
					names.add(new CustomName(senSensorId, -1, 3, senSensorName + " {RSSI}", "[" + senSensor.getProfile() + "] SignalStrength"));
			}

			//4BS, VLD and MSC
			else if (senSensor.getProfile().startsWith("A5") || senSensor.getProfile().startsWith("D2") || senSensor.getProfile().startsWith("D1")) {
				ProfileDefinition profDef;
				// The starting message index comes from DeviceVectors for this profile, with true
				// as the sensor-side flag. The lookups below pass 1 as their last argument, while
				// the output side passes 2.
				int currentMulti = DeviceVectors.getProfileMinimum(senSensor.getProfile(), true);
				// If no definition exists at the computed minimum, index 1 is tried next and
				// currentMulti is reset to 1, so findNextProfile later continues from there.
				if ((profDef = DeviceVectors.findProfileMatch(senSensor.getProfile(), currentMulti, 1)) == null) {
					// This return leaves the whole method, not only this sensor, so the final
					// registration loop never runs and names collected for earlier sensors are
					// dropped as well.
					if ((profDef = DeviceVectors.findProfileMatch(senSensor.getProfile(), 1, 1)) == null)
						return;
					currentMulti = 1;
				}
				// Each flag makes its device-level entry appear at most once per sensor, even
				// across several message definitions.
				BaseObject baseObject;
				boolean runRSSI = false;
				boolean runHeart = false;
				boolean runManId = false;
				boolean runSignal = false;
				// Walks one ProfileDefinition per pass. It moves to the next one from
				// findNextProfile and stops when that returns null.
				for (;;) {
					// The key's message index comes from getMultiMessageCount of the current
					// definition, not from currentMulti.
					Vector<BaseObject> senFields = profDef.getFields();
					for (int i = 0; i < senFields.size(); i++) {
						// A PlainObject field maps to the send-queue entry -1/7 instead of a
						// numbered data object, and is added again each time such a field appears.
						baseObject = senFields.get(i);

						//Objects per profile
						if (baseObject instanceof PlainObject) {
							//Messages waiting to be sent
							if (DeviceVectors.findCustomName(senSensorId, -1, 7) != null)
								names.add(DeviceVectors.findCustomName(senSensorId, -1, 7));
							else
								names.add(new CustomName(senSensorId, -1, 7, senSensorName + " {Send Queue}", "[" + senSensor.getProfile() + "] "
										+ profDef.getShortName() + ", Message waiting to be sent"));
						}
						else {
							// This is the same "[index] (id)" pattern as the fixed profiles. With
							// the label "Office", message index 2, object 3 and the description
							// "Temperature", it gives "Office [2] (3) Temperature".
							enoceanName = senSensorName + " [" + profDef.getMultiMessageCount() + "] (" + baseObject.getId() + ") " + baseObject.getDescription();
							// A stored entry for (id, message index, object id) replaces the
							// generated default, just as in the fixed-profile branches.
							if (DeviceVectors.findCustomName(senSensorId, profDef.getMultiMessageCount(), baseObject.getId()) != null)
								names.add(DeviceVectors.findCustomName(senSensorId, profDef.getMultiMessageCount(), baseObject.getId()));
							else
								names.add(new CustomName(	senSensorId, profDef.getMultiMessageCount(), baseObject.getId(), enoceanName, "["
										+ senSensor.getProfile() + "] " + profDef.getShortName() + ", "
										+ baseObject.getDescription()));
						}

						//Objects per Profile, once added
						if (!runHeart) {
							// Set before adding, so these entries are emitted only while the first
							// field of the first definition that has fields is handled. A profile
							// with no fields in any definition gets none of them.
							runHeart = true;
							if (DeviceVectors.findCustomName(senSensorId, -1, 1) != null)
								names.add(DeviceVectors.findCustomName(senSensorId, -1, 1));
							else
								names.add(new CustomName(senSensorId, -1, 1, senSensorName + " {HeartBeat}", "[" + senSensor.getProfile() + "] "
										+ profDef.getShortName() + ", Sensor heartbeat check"));
						}
						// Signal entry -1/2; its description uses the short name of the definition
						// being read when it is first added.
						if (!runSignal) {
							runSignal = true;
							if (DeviceVectors.findCustomName(senSensorId, -1, 2) != null)
								names.add(DeviceVectors.findCustomName(senSensorId, -1, 2));
							else
								names.add(new CustomName(	senSensorId, -1, 2, senSensorName + " {Signal}", "[" + senSensor.getProfile() + "] "
										+ profDef.getShortName() + ", Signal"));
						}
						// Manufacturer entry -1/4 appears on this path only on the sensor side.
						if (!runManId) {
							runManId = true;
							if (DeviceVectors.findCustomName(senSensorId, -1, 4) != null)
								names.add(DeviceVectors.findCustomName(senSensorId, -1, 4));
							else
								names.add(new CustomName(senSensorId, -1, 4, senSensorName + " {Manufacturer}", "[" + senSensor.getProfile() + "] "
										+ profDef.getShortName() + ", Manufacturer ID"));
						}
						// Signal strength entry -1/3, added once with the others.
						if (!runRSSI) {
							runRSSI = true;
							if (DeviceVectors.findCustomName(senSensorId, -1, 3) != null)
								names.add(DeviceVectors.findCustomName(senSensorId, -1, 3));
							else
								names.add(new CustomName(	senSensorId, -1, 3, senSensorName + " {RSSI}", "[" + senSensor.getProfile() + "] "
										+ profDef.getShortName() + ", SignalStrength"));
						}
					}
					// Lookup starts from currentMulti, so currentMulti must be moved forward after
					// each pass for the walk to advance through the definitions.
					if ((profDef = DeviceVectors.findNextProfile(senSensor.getProfile(), currentMulti, 1)) == null)
						break;
					// Storing the new definition's index makes the next findNextProfile call
					// search past it.
					currentMulti = profDef.getMultiMessageCount();
				}
			}

			//Outputs
			String[] senOut = vecSensors.get(iSensor).getOutputs();

			// Outputs are read for every sensor, even one whose profile matched no branch above. A
			// null array skips only the output section; the sensor's names are still kept.
			if (senOut == null)
				continue;

			// Each output index gives a separate key, so two outputs with the same profile still
			// get separate entries.
			for (int i = 0; i < senOut.length; i++) {
				// Output keys differ from sensor keys by this prefix. Output 0 becomes "OUT_0_"
				// followed by the sensor id string, and output 1 becomes "OUT_1_" followed by it.
				String senOutId = "OUT_" + i + "_" + senSensor.getIdString(true);
				String senOutName;
				String plainName;
				// With no device label the name embeds the output key, such as "0xOUT_0_" followed
				// by the id. With a label, every output of the device shares that same label.
				if (deviceName == null)
					senOutName = "0x" + senOutId;
				else
					senOutName = deviceName;

				// Output F6 branches add no heartbeat, signal or RSSI entries. Each one gives the
				// kind as object 1 and a single status-like object 2.
				if (senOut[i].startsWith("F6")) {
					if (senOut[i].startsWith("F6-10-00")) {
						plainName = "Window Handle";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Handle Position", "[" + senOut[i] + "] Window Handle"));
					}
					else if (senOut[i].startsWith("F6-10-01")) {
						plainName = "Window Handle ERP2";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Handle Position", "[" + senOut[i] + "] Window Handle"));
					}
					else if (senOut[i].startsWith("F6-01")) {
						// The broader F6-01 prefix accepts any F6-01 variant here, unlike the
						// sensor side, which requires F6-01-01.
						plainName = "Push button";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Status", "[" + senOut[i] + "] Status"));
					}
					else if (senOut[i].startsWith("F6-02-01") || senOut[i].startsWith("F6-02-02") || senOut[i].startsWith("F6-02-03")) {
						// All rocker variants on the output side get one "Rocker" object instead
						// of separate rockers and an energy bow.
						plainName = "Rocker Switch";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Rocker", "[" + senOut[i] + "] Rocker"));
					}
					else if (senOut[i].startsWith("F6-02-04")) {
						plainName = "Rocker Switch, ERP2";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Rocker", "[" + senOut[i] + "] Rocker"));
					}
					else if (senOut[i].startsWith("F6-03")) {
						// F6-03 outputs have the same two-object layout as the other rocker
						// outputs.
						plainName = "Rocker Switch";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Rocker", "[" + senOut[i] + "] Rocker"));
					}
					else if (senOut[i].startsWith("F6-04-01")) {
						plainName = "KeyCard";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Status", "[" + senOut[i] + "] Status"));
					}
					else if (senOut[i].startsWith("F6-04-02")) {
						plainName = "KeyCard ERP2";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Status", "[" + senOut[i] + "] Status"));
					}
					else if (senOut[i].startsWith("F6-05-00")) {
						plainName = "Wind Speed Threshold";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Status", "[" + senOut[i] + "] Status"));
					}
					else if (senOut[i].startsWith("F6-05-01")) {
						plainName = "Liquid Leakage Sensor";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Status", "[" + senOut[i] + "] Status"));
					}
					else if (senOut[i].startsWith("F6-05-02")) {
						plainName = "Smoke Alarm";
						if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
						else
							names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
									+ plainName));
						if (DeviceVectors.findCustomName(senOutId, 0, 2) != null)
							names.add(DeviceVectors.findCustomName(senOutId, 0, 2));
						else
							names.add(new CustomName(senOutId, 0, 2, senOutName + " Status", "[" + senOut[i] + "] Status"));
					}
				}
				else if (senOut[i].startsWith("D5")) {
					// A D5 output gets only its single data object, with no device-level entries.
					plainName = "Single Input Contact";
					if (DeviceVectors.findCustomName(senOutId, 0, 1) != null)
						names.add(DeviceVectors.findCustomName(senOutId, 0, 1));
					else
						names.add(new CustomName(	senOutId, 0, 1, senOutName + " [0] (1) " + plainName, "[" + senOut[i] + "] "
								+ plainName));
				}
				else if (senOut[i].startsWith("A5") || senOut[i].startsWith("D2") || senOut[i].startsWith("D1")) {
					ProfileDefinition profDef;
					int currentMulti;
					// The output side passes false for the minimum and 2 to the lookups that
					// follow, choosing separate definitions from the sensor side.
					currentMulti = DeviceVectors.getProfileMinimum(senOut[i], false);
					// If there is no match at the minimum, the fallback is the lowest index
					// DeviceVectors reports for this profile, rather than the fixed 1 used for
					// sensors.
					if ((profDef = DeviceVectors.findProfileMatch(senOut[i], currentMulti, 2)) == null) {
						// A negative index means no definition exists. Like the return below, this
						// ends the whole method before any registration.
						if ((currentMulti = DeviceVectors.getLowestProfileIndex(senOut[i], 2)) < 0)
							return;
						// An index can exist without a matching definition at it; that case also
						// returns.
						if ((profDef = DeviceVectors.findProfileMatch(senOut[i], currentMulti, 2)) == null)
							return;
					}
					BaseObject baseObject;
					boolean runManId = false;
					// running makes the sending flag and the optional message selector appear once
					// per output. runManId does the same for the manufacturer entry.
					boolean running = false;
					for (;;) {
						Vector<BaseObject> senFields = profDef.getFields();
						for (int j = 0; j < senFields.size(); j++) {
							baseObject = senFields.get(j);

							//Objects per Profile
							enoceanName = senOutName + " [" + profDef.getMultiMessageCount() + "] (" + baseObject.getId() + ") "
									+ baseObject.getDescription();
							if (DeviceVectors.findCustomName(senOutId, profDef.getMultiMessageCount(), baseObject.getId()) != null)
								names.add(DeviceVectors.findCustomName(senOutId, profDef.getMultiMessageCount(), baseObject.getId()));
							else
								names.add(new CustomName(	senOutId, profDef.getMultiMessageCount(), baseObject.getId(), enoceanName, "["
										+ senOut[i] + "] " + profDef.getShortName() + ", "
										+ baseObject.getDescription()));

							//Objects per Output, once
							if (!running) {
								running = true;
								if (DeviceVectors.findCustomName(senOutId, -1, 5) != null)
									names.add(DeviceVectors.findCustomName(senOutId, -1, 5));
								else
									names.add(new CustomName(senOutId, -1, 5, senOutName + " {Sending}", "[" + senOut[i] + "] "
											+ profDef.getShortName() + ", Radio Signal Creation Flag"));
								// Selector entry -1/6 is added only when the first definition read
								// for this output reports multiple messages.
								if (profDef.isMultiMessage()) {
									if (DeviceVectors.findCustomName(senOutId, -1, 6) != null)
										names.add(DeviceVectors.findCustomName(senOutId, -1, 6));
									else
										names.add(new CustomName(	senOutId, -1, 6, senOutName + " {Msg.Selector}", "[" + senOut[i] + "] "
												+ profDef.getShortName() + ", Radio Signal Message ID Selector"));
								}
							}
							// Output manufacturer entry, keyed under the output id rather than the
							// sensor id.
							if (!runManId) {
								runManId = true;
								if (DeviceVectors.findCustomName(senOutId, -1, 4) != null)
									names.add(DeviceVectors.findCustomName(senOutId, -1, 4));
								else
									names.add(new CustomName(senOutId, -1, 4, senOutName + " {Manufacturer}", "[" + senOut[i] + "] "
											+ profDef.getShortName() + ", Manufacturer ID"));
							}
						}
						// Same walk as the sensor side but with lookup kind 2; currentMulti is
						// again moved forward from the returned definition.
						if ((profDef = DeviceVectors.findNextProfile(senOut[i], currentMulti, 2)) == null)
							break;
						currentMulti = profDef.getMultiMessageCount();
					}
				}
			}
		}

		// Runs only when no early return happened. It writes reused and newly built entries alike,
		// in the order they were collected.
		for (int i = 0; i < names.size(); i++) {
			// Each entry is removed from DeviceVectors and then added back straight away, so the
			// store ends up holding the entry built or fetched in this call.
			DeviceVectors.removeCustomName(names.get(i));
			DeviceVectors.addCustomName(names.get(i));
		}
	}
}
