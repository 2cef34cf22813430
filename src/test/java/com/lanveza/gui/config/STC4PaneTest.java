/*
 * Drives an STC4 gateway pane end to end against a separate Java process, started in start() from
 * a source file under stubs, whose log file is read back to see which requests reached it. The
 * tests share static state: test 1 finds the gateway gw and builds the pane from it, and every
 * later test edits that same session, so they rely on running in their Order. Edits go through
 * dialog action commands; reread() then ends and reopens the session so assertions see what the
 * gateway hands back. isOutputSensor() on gw is what the tests read as the session being open.
 */
package com.lanveza.gui.config;

import static com.lanveza.TestProgram.answer;
import static com.lanveza.TestProgram.answerDialogs;
import static com.lanveza.TestProgram.chosenFile;
import static com.lanveza.TestProgram.field;
import static com.lanveza.TestProgram.onEdt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanveza.TestProgram;
import com.lanveza.ede.EdeCreator;
import com.lanveza.ede.SensorPoint;
import com.lanveza.eep.field.AnalogObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.STCBacnet4.STC4AddLogicDialog;
import com.lanveza.enocean.TKO.STCBacnet4.DummySensorCreator;
import com.lanveza.enocean.TKO.STCBacnet4.ReplaceSensorDialog;
import com.lanveza.enocean.TKO.STCBacnet4.STC4AddMultiTechDeviceDialog;
import com.lanveza.enocean.TKO.STCBacnet4.STC4OutputCreationDialog;
import com.lanveza.enocean.TKO.STCBacnet4.SendLicenseToSTC4;
import com.lanveza.enocean.TKO.STCBacnet4.SensorWaitWindow;
import com.lanveza.enocean.TKO.STCBacnet4.XMLObjectSTC4;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.ChangeIdDialog;
import com.lanveza.util.LocalObjectTransferable;
import com.lanveza.util.ManualQueryDialog;
import com.lanveza.util.RenamePointsFrame;
import com.lanveza.util.XmlExporter;
import com.lanveza.util.XmlImporter;
import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;

/**
 * The STC4 pane and gateway against the STC4 stand-in (stubs/stc4-gateway) through mosquitto on
 * 127.0.0.1:1883. The tests run in order on one gateway session.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class STC4PaneTest {

	/**
	 * Working folder of the gateway process: its log, its console output, and the template and EDE
	 * files that tests 6, 7 and 10 write.
	 */
	private static final Path DIR = new File("target/stc4-gateway").getAbsoluteFile().toPath();
	/**
	 * log() reads this whole file on each call, so every check is a "contains" over all requests
	 * since start; start() deletes it before the process runs so old lines cannot satisfy them.
	 */
	private static final Path LOG = DIR.resolve("stc4-gateway.log");
	/**
	 * The files written here in start() only need to exist under these names; with them present,
	 * test 1 expects both update buttons enabled, and stop() removes them again.
	 */
	private static final Path HOME = Path.of(System.getProperty("user.home"), "airConfig");
	/**
	 * Null if start() failed before launching, which stop() checks.
	 */
	private static Process standIn;
	private static StcBacnetGateway gw;
	/**
	 * Built in test 1 and shared by all later tests.
	 */
	private static STC4Pane pane;

	/**
	 * Order matters: the firmware and XML files exist before TestProgram.start(), and the log is
	 * deleted before the process starts, so the "ready" wait only matches this run.
	 */
	@BeforeAll
	static void start() throws Exception {
		// newer firmware and XML files than the gateway's, there before the program starts
		Files.createDirectories(HOME);
		Files.write(HOME.resolve("stc4_fw_99000000.bin"), new byte[] {1});
		Files.write(HOME.resolve("stc4_xml_99000000.bin"), new byte[] {2});
		TestProgram.start();
		Files.createDirectories(DIR);
		Files.deleteIfExists(LOG);
		// The process needs the program's own classes plus the MQTT client and Jackson, so the
		// classpath is the jar or class folder that loaded each of these classes.
		String cp = String.join(File.pathSeparator, jar(StcBacnetGateway.class), jar(MqttClient.class), jar(ObjectMapper.class),
				jar(JsonFactory.class), jar(JsonTypeInfo.class));
		standIn = new ProcessBuilder("java", "-cp", cp, "stubs/stc4-gateway/Stc4StandIn.java", "--log", LOG.toString())
				.redirectErrorStream(true).redirectOutput(DIR.resolve("stand-in.out").toFile()).start();
		TestProgram.waitFor(() -> log().contains("ready"), 60);
		answerDialogs();
	}

	/**
	 * Files.delete throws if a file is already gone; the process is destroyed only if it was
	 * started.
	 */
	@AfterAll
	static void stop() throws Exception {
		Files.delete(HOME.resolve("stc4_fw_99000000.bin"));
		Files.delete(HOME.resolve("stc4_xml_99000000.bin"));
		if (standIn != null) {
			standIn.destroy();
		}
	}

	/**
	 * Adds the gateway by IP through ManualQueryDialog's four address fields and its "Query"
	 * command, then finds it among the listed devices.
	 */
	@Test
	@Order(1)
	void addedByIpConnectsAndShowsConfigurationSensorsAndPoints() throws Exception {
		onEdt(() -> {
			ManualQueryDialog dialog = new ManualQueryDialog();
			String[] ip = {"127", "0", "0", "1"};
			for (int i = 0; i < 4; i++) {
				((JTextField) field(dialog, "addressPart" + (i + 1))).setText(ip[i]);
			}
			dialog.actionPerformed(new ActionEvent(dialog, 0, "Query"));
			return null;
		});
		// If several devices match, the last one wins; if none does, gw stays null and reread()
		// fails at once.
		for (Object device : DeviceVectors.getDevicesByType(-1)) {
			if (device instanceof StcBacnetGateway && ((StcBacnetGateway) device).getIpAddressString().equals("127.0.0.1")) {
				gw = (StcBacnetGateway) device;
			}
		}
		// Name and EnOcean id are checked after a fresh session, so they come from the gateway,
		// not from the query.
		reread();
		assertEquals("STC4 Standin", gw.getBacnetName());
		assertEquals(88881111L, gw.getEnoceanID());
		pane = onEdt(() -> {
			STC4Pane p = new STC4Pane();
			p.setValue2(gw, false);
			return p;
		});
		assertEquals("STC4 Standin", ((JTextField) field(pane, "textFieldName")).getText());
		// The IP is an array of spinners, one per octet; index 0 holds 127.
		assertEquals("127", "" + ((javax.swing.JSpinner[]) field(pane, "TextFieldIp"))[0].getValue());
		assertEquals(3, sensorList().getModel().getSize());
		assertTrue(log().contains("\"connect\":true"));
		// Both buttons are enabled only because of the files start() placed.
		assertTrue(((JButton) field(pane, "updateFw")).isEnabled() && ((JButton) field(pane, "updateXml")).isEnabled());
	}

	/**
	 * Edits the name, adds a logic entry (input 1000, setpoint output 3000) and a multi-tech
	 * device by DevEUI, then sends them; the log must show the new name before reread() checks
	 * that each edit came back.
	 */
	@Test
	@Order(2)
	void editedConfigurationLogicAndMultiTechDeviceComeBack() throws Exception {
		onEdt(() -> {
			((JTextField) field(pane, "textFieldName")).setText("Edited Name");
			STC4AddLogicDialog logic = new STC4AddLogicDialog(AirConfig.getMainFrame(), true, (com.lanveza.gui.SensorPriorityList) field(pane, "valueAssignmentList"), null, gw);
			logic.addTemperatureIN(new Vector<>(List.of(1000)));
			logic.addSetpointOUT(3000);
			logic.actionPerformed(new ActionEvent(logic, 0, "save"));
			STC4AddMultiTechDeviceDialog mt = new STC4AddMultiTechDeviceDialog(AirConfig.getMainFrame(), true, (com.lanveza.gui.DeviceListPanel2) field(pane, "multitechList"));
			((JTextField) field(mt, "tf_DevEUI")).setText("00-11-22-33-44-55-66-77");
			mt.actionPerformed(new ActionEvent(mt, 0, "add"));
			pane.reset();
			return null;
		});
		// After pane.reset(), this call is what precedes the log showing the edits; the same pair
		// is used again below for the delete.
		gw.setReversedOperation(false);
		TestProgram.waitFor(() -> log().contains("Edited Name"), 10);
		reread();
		assertEquals("Edited Name", gw.getBacnetName());
		assertEquals(1, gw.getVaLogic().size());
		assertEquals(3000, gw.getVaLogic().get(0).getSetpointOut());
		// The DevEUI typed with dashes comes back as 16 hex digits without them.
		assertEquals("0011223344556677", gw.getMultiTechDevices().get(0).getValue());

		// deleted in the pane as read again: gone from its list and from the next send
		com.lanveza.gui.DeviceListPanel2 multitech = (com.lanveza.gui.DeviceListPanel2) field(pane, "multitechList");
		JList<?> rows = (JList<?>) multitech.getScrollPane().getViewport().getView();
		onEdt(() -> {
			// The pane is saved before the row is selected and deleted, as select(long) does.
			pane.save();
			rows.setSelectedIndex(0);
			multitech.actionPerformed(new ActionEvent(rows, 0, "delete"));
			return null;
		});
		// The row leaves the pane's list at once; the empty list after reread() below proves the
		// delete also reached the gateway.
		assertEquals(0, rows.getModel().getSize());
		onEdt(() -> {
			pane.reset();
			return null;
		});
		gw.setReversedOperation(false);
		reread();
		assertTrue(gw.getMultiTechDevices().isEmpty());
	}

	/**
	 * Drops a received sensor onto the pane's sensor list, waits until the gateway has it, then
	 * deletes one of the sensors read in test 1 and checks both results after a fresh session.
	 */
	@Test
	@Order(3)
	void droppedSensorIsCreatedAndDeletedSensorIsGone() throws Exception {
		EnoceanSensor received = new EnoceanSensor("0199AA01", "A5-02-05");
		Object sensorPane = field(pane, "sensorList");
		// The DropTarget on a new JPanel only supplies a context; the accept, reject and complete
		// overrides do nothing, so drop() needs no real drag in progress.
		DropTargetDropEvent drop = new DropTargetDropEvent(new DropTarget(new JPanel(), null).getDropTargetContext(), new Point(1, 1),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			private static final long serialVersionUID = 1L;

			@Override
			public Transferable getTransferable() {
				// drop() receives the sensor wrapped as a local object, as a drag from the device
				// list would hand it over.
				return new LocalObjectTransferable(new Object[] {received});
			}

			@Override
			public void acceptDrop(int action) {
			}

			@Override
			public void rejectDrop() {
			}

			@Override
			public void dropComplete(boolean success) {
			}
		};
		onEdt(() -> {
			((com.lanveza.gui.SensorListPane2) sensorPane).drop(drop);
			return null;
		});
		TestProgram.waitFor(() -> hasSensor(0x0199AA01L), 15);
		onEdt(() -> {
			pane.save();
			for (int i = 0; i < sensorList().getModel().getSize(); i++) {
				if (((EnoceanSensor) sensorList().getModel().getElementAt(i)).getEnoceanId() == 0x05A1B2C3L) {
					sensorList().setSelectedIndex(i);
				}
			}
			return null;
		});
		((com.lanveza.gui.SensorListPane2) sensorPane).actionPerformed(new ActionEvent(sensorPane, 0, "delete"));
		reread();
		assertTrue(hasSensor(0x0199AA01L));
		assertTrue(!hasSensor(0x05A1B2C3L));
		// The gateway must have received the dropped sensor's id as device_id.
		assertTrue(log().contains("\"device_id\":\"0199AA01\""));
	}

	/**
	 * Renames a point through RenamePointsFrame: first a name already taken by another row must be
	 * refused, then the point with BACnet id 1000 gets a new name that must survive reread().
	 */
	@Test
	@Order(4)
	void renamedPointComesBack() throws Exception {
		// a taken name refuses the set in any row, not only in the last one
		RenamePointsFrame refused = onEdt(() -> {
			// Needs at least two points; row 0 gets row 1's current name while row 1 gets a free
			// one, so the refusal cannot come from the last row.
			Vector<com.lanveza.enocean.TKO.STCBacnet4.Point> two = new Vector<>(gw.getPoints().subList(0, 2));
			RenamePointsFrame f = new RenamePointsFrame(gw, two);
			TableModel names = ((JTable) field(f, "table")).getModel();
			names.setValueAt(two.get(1).getName(), 0, 1);
			names.setValueAt("Free_Name", 1, 1);
			return f;
		});
		// Cleared so that only the message of this "set" can satisfy the assertion below.
		TestProgram.messages.clear();
		refused.actionPerformed(new ActionEvent(refused, 0, "set"));
		onEdt(() -> {
			refused.dispose();
			return null;
		});
		assertTrue(TestProgram.messages.contains(AirConfig.getLanguage().getProperty("RenameSTC4Points.DuplicateMessage.Text")));
		RenamePointsFrame frame = onEdt(() -> {
			Vector<com.lanveza.enocean.TKO.STCBacnet4.Point> points = new Vector<>();
			for (com.lanveza.enocean.TKO.STCBacnet4.Point p : gw.getPoints()) {
				if (p.getBacnet_id().equals("1000")) {
					points.add(p);
				}
			}
			RenamePointsFrame f = new RenamePointsFrame(gw, points);
			TableModel names = ((JTable) field(f, "table")).getModel();
			// Kept so the description can be put back after the removal check.
			Object description = names.getValueAt(0, 2);
			// "remove ID" and "remove profile" on texts that end with their ')' or ']': nothing is left
			names.setValueAt("0x0181A2B1 (A5)", 0, 1);
			names.setValueAt("[AI]", 0, 2);
			f.actionPerformed(new ActionEvent(f, 0, "remid"));
			f.actionPerformed(new ActionEvent(f, 0, "rempro"));
			// Both columns emptied join to "|": the ID and profile parts were the whole of each
			// text.
			assertEquals("|", names.getValueAt(0, 1) + "|" + names.getValueAt(0, 2));
			names.setValueAt("Room_21", 0, 1);
			names.setValueAt(description, 0, 2);
			return f;
		});
		frame.actionPerformed(new ActionEvent(frame, 0, "set"));
		onEdt(() -> {
			frame.dispose();
			return null;
		});
		reread();
		assertTrue(gw.getPoints().stream().anyMatch(p -> p.getBacnet_id().equals("1000") && p.getName().equals("Room_21")));
	}

	@Test
	@Order(5)
	void passthroughTelegramsEnterTheReceivedSensors() throws Exception {
		// Learn mode is on and gw is the teach-in gateway only while waiting for both sensors; the
		// finally block turns both off again so later tests run outside learn mode.
		gw.toggleLrnMode();
		AirConfig.setTeachInGateway(gw);
		try {
			TestProgram.waitFor(() -> DeviceVectors.findSensor(0x0187C4D1L) != null && DeviceVectors.findSensor(0x0587C4D2L) != null, 10);
		} finally {
			gw.toggleLrnMode();
			AirConfig.setTeachInGateway(null);
		}
		assertTrue(log().contains("102 {\"command\":3"));
	}

	@Test
	@Order(6)
	void templateSavedThenLoaded() throws Exception {
		File file = DIR.resolve("template.xml").toFile();
		file.delete();
		XmlExporter.exportStc(gw, file.getPath());
		XMLObjectSTC4 xml = XmlImporter.readStc(file);
		StcBacnetGateway template = new StcBacnetGateway(xml);
		assertEquals("Edited Name", template.getBacnetName());
		assertEquals(gw.getBacnetId(), template.getBacnetId());
		assertTrue(template.isConfigLoaded());
	}

	@Test
	@Order(7)
	void edeFilesWritten() throws Exception {
		File dir = DIR.resolve("ede").toFile();
		dir.mkdirs();
		for (File f : dir.listFiles()) {
			f.delete();
		}
		EdeCreator creator = onEdt(() -> new EdeCreator(gw));
		// With chosenFile set, the "save" below writes into dir; the finally block clears it and
		// disposes the creator even if saving throws.
		chosenFile = dir;
		try {
			creator.actionPerformed(new ActionEvent(creator, 0, "save"));
		} finally {
			chosenFile = null;
			onEdt(() -> {
				creator.dispose();
				return null;
			});
		}
		String[] names = dir.list();
		// Exactly four files, one of them the _EDE.csv, with none left over from an earlier run.
		assertEquals(4, names.length);
		assertTrue(List.of(names).stream().anyMatch(n -> n.endsWith("_EDE.csv")));
	}

	/**
	 * Adds an analog field with range 5 to 35 to the shared A5-02-05 definition, then expects the
	 * EdeCreator points of two sensors on that profile to carry that range as "5.0" and "35.0".
	 */
	@Test
	@Order(7)
	void analogFieldsOfAnInputAndAnOutputBecomePoints() throws Exception {
		// an analog datafield (type 4 of the profile file) in A5-02-05, whose definition serves inputs and outputs
		ProfileDefinition definition = DeviceVectors.findProfileMatch("A5-02-05", 0, 1);
		AnalogObject setpoint = new AnalogObject(1, 8, 8, ObjectType.analogInput, "Setpoint");
		setpoint.setMin(5);
		setpoint.setMax(35);
		setpoint.setUnits(new EngineeringUnits(62));
		definition.addField(setpoint);
		List<EnoceanSensor> sensors = List.of(new EnoceanSensor("0181A2F1", "A5-02-05"),
				new EnoceanSensor(new byte[] {1, (byte) 0x81, (byte) 0xA2, (byte) 0xF2}, "A5-02-05", true));
		gw.getSensors().addAll(sensors);
		try {
			EdeCreator creator = onEdt(() -> new EdeCreator(gw));
			onEdt(() -> {
				creator.dispose();
				return null;
			});
			// The creator's private point list is read after dispose; the points were built in the
			// constructor.
			Vector<SensorPoint> points = (Vector<SensorPoint>) field(creator, "points");
			for (EnoceanSensor s : sensors) {
				assertTrue(points.stream().anyMatch(p -> p.getSensor() == s && p.getMinValue().equals("5.0") && p.getMaxValue().equals("35.0")));
			}
		} finally {
			// Both sensors and the added field are removed again so the shared definition and gw
			// stay as later tests expect them.
			gw.getSensors().removeAll(sensors);
			definition.getFields().remove(setpoint);
		}
	}

	/**
	 * Replaces the sensor dropped in test 3: "0x" alone must give the InvalidID message, then
	 * 0x0199AA02 must replace it and the gateway must log the old and new ids.
	 */
	@Test
	@Order(8)
	void replacedSensorComesBackUnderItsNewId() throws Exception {
		com.lanveza.gui.SensorListPane2 sensorPane = (com.lanveza.gui.SensorListPane2) field(pane, "sensorList");
		ReplaceSensorDialog dialog = onEdt(() -> {
			select(0x0199AA01L);
			sensorPane.actionPerformed(new ActionEvent(sensorPane, 0, "replace"));
			// The "replace" command stores its dialog in the pane's replaceDialog field, read here
			// to fill it in.
			ReplaceSensorDialog d = (ReplaceSensorDialog) field(sensorPane, "replaceDialog");
			((JTextField) field(d, "textFieldNewID")).setText("0x");
			return d;
		});
		// the hex prefix alone is no id: nothing is sent
		TestProgram.messages.clear();
		dialog.actionPerformed(new ActionEvent(dialog, 0, "set"));
		assertTrue(TestProgram.messages.contains(AirConfig.getLanguage().getProperty("STC4ReplaceSensor.InvalidID")));
		onEdt(() -> {
			((JTextField) field(dialog, "textFieldNewID")).setText("0x0199AA02");
			return null;
		});
		dialog.actionPerformed(new ActionEvent(dialog, 0, "set"));
		TestProgram.waitFor(() -> hasSensor(0x0199AA02L) && !hasSensor(0x0199AA01L), 10);
		assertTrue(log().contains("6 {\"old_id\":\"0199AA01\",\"new_id\":\"0199AA02\"}"));
	}

	/**
	 * Runs "setLRN", "setLRN3" and "setUTE" on the actuator FF9E8A80; the log must then hold a
	 * teach-in line for each of modes 0, 1 and 2 with the same device, destination and profile.
	 */
	@Test
	@Order(9)
	void teachInLrnLrn3AndUteReachTheActuator() throws Exception {
		com.lanveza.gui.SensorListPane2 sensorPane = (com.lanveza.gui.SensorListPane2) field(pane, "sensorList");
		for (String command : new String[] {"setLRN", "setLRN3", "setUTE"}) {
			onEdt(() -> {
				select(0xFF9E8A80L);
				sensorPane.actionPerformed(new ActionEvent(sensorPane, 0, command));
				return null;
			});
		}
		for (int mode = 0; mode < 3; mode++) {
			String line = "104 {\"mode\":" + mode + ",\"device_id\":\"FF9E8A80\",\"destination_id\":\"01A2B3C4\",\"profile\":\"A5-38-08\"}";
			TestProgram.waitFor(() -> log().contains(line), 5);
		}
	}

	/**
	 * First adds an addressed D2-01-01 output aimed at sensor 0181A2B1 and waits until gw lists it
	 * with that destination in string value 2. Then the template from test 6 gets an A5-04-01
	 * input named "Room 7" and a D2-01-01 output, is written out and read back, and is loaded onto
	 * gw; the input has to be learned through the wait window.
	 */
	@Test
	@Order(10)
	void outputAndTemplateSensorsReachTheGateway() throws Exception {
		// an output addressed to the temperature sensor
		STC4OutputCreationDialog outputs = onEdt(() -> {
			STC4OutputCreationDialog d = new STC4OutputCreationDialog(AirConfig.getMainFrame(), true, gw, (com.lanveza.gui.SensorListPane2) field(pane, "sensorList"));
			selectStartingWith((JComboBox<?>) field(d, "cb_Profiles"), "D2-01-01");
			selectStartingWith((JComboBox<?>) field(d, "cb_Destination"), "0181A2B1");
			((JRadioButton) field(d, "rdbtn_Addressed")).setSelected(true);
			return d;
		});
		outputs.actionPerformed(new ActionEvent(outputs, 0, "add"));
		onEdt(() -> {
			outputs.dispose();
			return null;
		});
		TestProgram.waitFor(() -> gw.getSensors().stream().anyMatch(s -> s.isOutputSensor() && "D2-01-01".equals(s.getProfile())
				&& "0181A2B1".equals(s.getStringValue(2))), 10);
		// the gateway's template (test 6) given an input and an output, then written onto the gateway
		StcBacnetGateway template = new StcBacnetGateway(XmlImporter.readStc(DIR.resolve("template.xml").toFile()));
		onEdt(() -> {
			DummySensorCreator creator = new DummySensorCreator(template);
			selectStartingWith((JComboBox<?>) field(creator, "cb_Profiles"), "A5-04-01");
			((JTextField) field(creator, "tf_Text")).setText("Room 7");
			creator.actionPerformed(new ActionEvent(creator, 0, "add"));
			((JCheckBox) field(creator, "chk_Output")).setSelected(true);
			creator.actionPerformed(new ActionEvent(creator, 0, "output"));
			selectStartingWith((JComboBox<?>) field(creator, "cb_Profiles"), "D2-01-01");
			creator.actionPerformed(new ActionEvent(creator, 0, "add"));
			creator.actionPerformed(new ActionEvent(creator, 0, "ok"));
			return null;
		});
		// One input and one output, so the template held no sensors before.
		assertEquals(2, template.getSensors().size());
		File file = DIR.resolve("template-sensors.xml").toFile();
		file.delete();
		XmlExporter.exportStc(template, file.getPath());
		XMLObjectSTC4 xml = XmlImporter.readStc(file);
		onEdt(() -> {
			gw.loadFromXml(xml);
			return null;
		});
		SensorWaitWindow wait = (SensorWaitWindow) field(gw, "waitWindow");
		// the learn button of a sensor not heard before
		EnoceanSensor heard = DeviceVectors.findSensor(0x0181A2B2L);
		// Removed if already known, so the telegram below counts as a sensor not heard before and
		// reaches the wait window.
		if (heard != null) {
			DeviceVectors.removeSensor(heard);
		}
		TestProgram.control("0181A2B2");
		// Lookup errors count as not yet, so the wait keeps polling until the window's first id is
		// the sent sender.
		TestProgram.waitFor(() -> {
			try {
				return ((long[]) field(wait, "ids"))[0] == 0x0181A2B2L;
			} catch (Exception e) {
				return false;
			}
		}, 10);
		wait.actionPerformed(new ActionEvent(wait, 0, "ok"));
		TestProgram.waitFor(() -> hasSensor(0x0181A2B2L), 10);
		// The output went to the gateway with only out_profile set; the wait window has closed.
		assertTrue(log().contains("0 {\"hub_id\":null,\"device_id\":null,\"in_profile\":null,\"out_profile\":\"D2-01-01\""));
		assertTrue(!wait.isDisplayable());
	}

	/**
	 * Sends a CLA- key and then an LWA- key; only the LWA- key may appear in the log, and the CLA-
	 * key must not appear at all.
	 */
	@Test
	@Order(11)
	void licenceKeyReachesTheGatewayOnlyWithItsPrefix() throws Exception {
		SendLicenseToSTC4 dialog = onEdt(() -> new SendLicenseToSTC4(gw, 1));
		JTextField key = (JTextField) field(dialog, "tfKey");
		try {
			for (String k : new String[] {"CLA-0000-1111", "LWA-2222-3333"}) {
				onEdt(() -> {
					key.setText(k);
					return null;
				});
				dialog.actionPerformed(new ActionEvent(dialog, 0, "send"));
			}
		} finally {
			onEdt(() -> {
				dialog.dispose();
				return null;
			});
		}
		TestProgram.waitFor(() -> log().contains("106 {\"type\":1,\"key\":\"LWA-2222-3333\"}"), 5);
		assertTrue(!log().contains("CLA-0000-1111"));
	}

	@Test
	@Order(12)
	void firmwareAndXmlUpdateOrdered() throws Exception {
		// YES answers the confirmation dialogs; the finally block restores NO for later tests.
		answer = JOptionPane.YES_OPTION;
		try {
			pane.actionPerformed(new ActionEvent(pane, 0, "firmware"));
			// After the firmware order the session is closed, so the XML update that follows has
			// to connect again.
			TestProgram.waitFor(() -> log().contains("105 {\"kind\":1}") && !gw.isOutputSensor(), 5);
			// offline now: the XML update connects first
			pane.actionPerformed(new ActionEvent(pane, 0, "xmlupd"));
			TestProgram.waitFor(() -> log().contains("105 {\"kind\":2}"), 5);
		} finally {
			answer = JOptionPane.NO_OPTION;
		}
	}

	/**
	 * Reopens the session, orders a reboot and a factory reset, then tries two new ids: "0" must
	 * not be sent, while 0x0A0B0C0D goes out in decimal, 10·16777216 + 11·65536 + 12·256 + 13 =
	 * 168496141, after which the session is closed.
	 */
	@Test
	@Order(13)
	void rebootFactoryResetAndChangeIdOrdered() throws Exception {
		gw.setHeartBeatState(1);
		TestProgram.waitFor(gw::isOutputSensor, 15);
		answer = JOptionPane.YES_OPTION;
		try {
			pane.actionPerformed(new ActionEvent(pane, 0, "reset"));
			pane.actionPerformed(new ActionEvent(pane, 0, "factory"));
			TestProgram.waitFor(() -> log().contains("102 {\"command\":0,") && log().contains("102 {\"command\":1,"), 5);
		} finally {
			answer = JOptionPane.NO_OPTION;
		}
		ChangeIdDialog dialog = onEdt(() -> new ChangeIdDialog(gw));
		for (String id : new String[] {"0", "0x0A0B0C0D"}) {
			onEdt(() -> {
				((JTextField) field(dialog, "textFieldNewID")).setText(id);
				return null;
			});
			dialog.actionPerformed(new ActionEvent(dialog, 0, "set"));
		}
		assertTrue(log().contains("102 {\"command\":2,\"value\":\"168496141\"}"));
		assertTrue(!log().contains("102 {\"command\":2,\"value\":\"0\"}"));
		assertTrue(!gw.isOutputSensor());
	}

	/**
	 * Log lines before this count are ignored, so only radio frames sent by this test match.
	 */
	@Test
	@Order(14)
	void otaDhcpFactoryResetAndIpByRadio() throws Exception {
		// offline: the DHCP order first wakes the gateway by radio (its keys), which answers "configuration enabled"
		int before = TestProgram.gatewayLog().size();
		gw.enableDhcpOta(false);
		TestProgram.waitFor(() -> radioSent(before, "02 40 00 02 FF BB 01"), 10);
		assertTrue(radioSent(before, "02 40 00 02 00 00"));
		gw.factoryReset(false);
		gw.changeIpAddress(false);
		TestProgram.waitFor(() -> radioSent(before, "02 40 00 02 BB BB 02")
				&& radioSent(before, "02 40 00 02 01 7F 00 00 01 FF 00 00 00 7F 00 00 01"), 5);
		// Closes the session so the test ends with the gateway offline.
		gw.setHeartBeatState(0);
		TestProgram.waitFor(() -> !gw.isOutputSensor(), 10);
	}

	/** A frame to the gateway's chip id logged by the USB gateway stand-in after line from. */
	private static boolean radioSent(int from, String data) {
		// The start index is clamped to the log's size; each frame must carry crc=ok, the data and
		// the gateway's chip id bytes. Read errors return false so waitFor keeps polling.
		try {
			List<String> lines = TestProgram.gatewayLog();
			return lines.subList(Math.min(from, lines.size()), lines.size()).stream()
					.anyMatch(l -> l.contains("crc=ok") && l.contains(data) && l.contains("05 4C 37 D7"));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Must run on the event thread; saves the pane first, then selects the last row with that
	 * EnOcean id and leaves the selection unchanged if there is none.
	 */
	private static void select(long id) throws Exception {
		pane.save();
		for (int i = 0; i < sensorList().getModel().getSize(); i++) {
			if (((EnoceanSensor) sensorList().getModel().getElementAt(i)).getEnoceanId() == id) {
				sensorList().setSelectedIndex(i);
			}
		}
	}

	/**
	 * Selects the first item whose text starts with the prefix and fails the test if none does.
	 */
	private static void selectStartingWith(JComboBox<?> box, String prefix) {
		for (int i = 0; i < box.getItemCount(); i++) {
			if (String.valueOf(box.getItemAt(i)).startsWith(prefix)) {
				box.setSelectedIndex(i);
				return;
			}
		}
		throw new AssertionError(prefix + " not offered");
	}

	/** Ends the session and logs in again: the configuration, sensors and points as the gateway has them. */
	private static void reread() throws Exception {
		// Closes an open session first, so setting the state to 1 always starts a fresh login.
		if (gw.isOutputSensor()) {
			gw.setHeartBeatState(0);
		}
		gw.setHeartBeatState(1);
		TestProgram.waitFor(gw::isOutputSensor, 15);
		// The fixed pause comes before the wait, which needs at least one sensor and at least as
		// many points as sensors; a gateway without sensors makes it time out.
		Thread.sleep(1500);
		TestProgram.waitFor(() -> gw.getSensors().size() > 0 && gw.getPoints().size() >= gw.getSensors().size(), 10);
	}

	private static boolean hasSensor(long id) {
		// Reads gw's live sensor list, so the result changes as the session updates it.
		return gw.getSensors().stream().anyMatch(s -> s.getEnoceanId() == id);
	}

	private static JList<?> sensorList() throws Exception {
		return (JList<?>) ((com.lanveza.gui.SensorListPane2) field(pane, "sensorList")).getListScrollPane().getViewport().getView();
	}

	private static String log() {
		try {
			// A missing or unreadable file gives "", so checks fail instead of throwing and
			// waitFor keeps polling.
			return Files.exists(LOG) ? Files.readString(LOG) : "";
		} catch (Exception e) {
			return "";
		}
	}

	private static String jar(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

}
