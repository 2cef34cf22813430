package com.lanveza.gui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.STCBacnet4.STC4AddLogicDialog;
import com.lanveza.enocean.TKO.STCBacnet4.STC4AddMultiTechDeviceDialog;
import com.lanveza.enocean.TKO.STCBacnet4.XMLObjectSTC4;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.LocalObjectTransferable;
import com.lanveza.util.ManualQueryDialog;
import com.lanveza.util.RenamePointsFrame;
import com.lanveza.util.XmlExporter;
import com.lanveza.util.XmlImporter;

/**
 * The STC4 pane and gateway against the STC4 stand-in (stubs/stc4-gateway) through mosquitto on
 * 127.0.0.1:1883. The tests run in order on one gateway session.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class STC4PaneTest {

	private static final Path DIR = new File("target/stc4-gateway").getAbsoluteFile().toPath();
	private static final Path LOG = DIR.resolve("stc4-gateway.log");
	private static Process standIn;
	private static volatile File chosenFile;
	private static StcBacnetGateway gw;
	private static STC4Pane pane;

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
		Files.createDirectories(DIR);
		Files.deleteIfExists(LOG);
		String cp = String.join(File.pathSeparator, jar(StcBacnetGateway.class), jar(MqttClient.class), jar(ObjectMapper.class),
				jar(JsonFactory.class), jar(JsonTypeInfo.class));
		standIn = new ProcessBuilder("java", "-cp", cp, "stubs/stc4-gateway/Stc4StandIn.java", "--log", LOG.toString())
				.redirectErrorStream(true).redirectOutput(DIR.resolve("stand-in.out").toFile()).start();
		TestProgram.waitFor(() -> log().contains("ready"), 60);
		// answers the program's dialogs: No to every question, OK to messages, chosenFile to file choosers
		Thread closer = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							if (w.isShowing() && w instanceof JDialog) {
								JOptionPane option = find(w, JOptionPane.class);
								JFileChooser chooser = find(w, JFileChooser.class);
								if (option != null) {
									option.setValue(JOptionPane.NO_OPTION);
								} else if (chooser != null && chosenFile != null) {
									chooser.setSelectedFile(chosenFile);
									chooser.approveSelection();
								}
							}
						}
					});
				} catch (Exception e) {
					return;
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
	}

	@AfterAll
	static void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	@Order(1)
	void addedByIpConnectsAndShowsConfigurationSensorsAndPoints() throws Exception {
		onEdt(() -> {
			ManualQueryDialog dialog = new ManualQueryDialog();
			String[] ip = {"127", "0", "0", "1"};
			for (int i = 0; i < 4; i++) {
				((JTextField) get(dialog, "addressPart" + (i + 1))).setText(ip[i]);
			}
			dialog.actionPerformed(new ActionEvent(dialog, 0, "Query"));
			return null;
		});
		for (Object device : DeviceVectors.getDevicesByType(-1)) {
			if (device instanceof StcBacnetGateway && ((StcBacnetGateway) device).getIpAddressString().equals("127.0.0.1")) {
				gw = (StcBacnetGateway) device;
			}
		}
		reread();
		assertEquals("STC4 Standin", gw.getBacnetName());
		assertEquals(88881111L, gw.getEnoceanID());
		pane = onEdt(() -> {
			STC4Pane p = new STC4Pane();
			p.setValue2(gw, false);
			return p;
		});
		assertEquals("STC4 Standin", ((JTextField) get(pane, "textFieldName")).getText());
		assertEquals("127", "" + ((javax.swing.JSpinner[]) get(pane, "TextFieldIp"))[0].getValue());
		assertEquals(3, sensorList().getModel().getSize());
		assertTrue(log().contains("\"connect\":true"));
	}

	@Test
	@Order(2)
	void editedConfigurationLogicAndMultiTechDeviceComeBack() throws Exception {
		onEdt(() -> {
			((JTextField) get(pane, "textFieldName")).setText("Edited Name");
			STC4AddLogicDialog logic = new STC4AddLogicDialog(AirConfig.getMainFrame(), true, (com.lanveza.gui.SensorPriorityList) get(pane, "valueAssignmentList"), null, gw);
			logic.addTemperatureIN(new Vector<>(List.of(1000)));
			logic.addSetpointOUT(3000);
			logic.actionPerformed(new ActionEvent(logic, 0, "save"));
			STC4AddMultiTechDeviceDialog mt = new STC4AddMultiTechDeviceDialog(AirConfig.getMainFrame(), true, (com.lanveza.gui.DeviceListPanel2) get(pane, "multitechList"));
			((JTextField) get(mt, "tf_DevEUI")).setText("00-11-22-33-44-55-66-77");
			mt.actionPerformed(new ActionEvent(mt, 0, "add"));
			pane.reset();
			return null;
		});
		gw.setReversedOperation(false);
		TestProgram.waitFor(() -> log().contains("Edited Name"), 10);
		reread();
		assertEquals("Edited Name", gw.getBacnetName());
		assertEquals(1, gw.getVaLogic().size());
		assertEquals(3000, gw.getVaLogic().get(0).getSetpointOut());
		assertEquals("0011223344556677", gw.getMultiTechDevices().get(0).getValue());
	}

	@Test
	@Order(3)
	void droppedSensorIsCreatedAndDeletedSensorIsGone() throws Exception {
		EnoceanSensor received = new EnoceanSensor("0199AA01", "A5-02-05");
		Object sensorPane = get(pane, "sensorList");
		DropTargetDropEvent drop = new DropTargetDropEvent(new DropTarget(new JPanel(), null).getDropTargetContext(), new Point(1, 1),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			private static final long serialVersionUID = 1L;

			@Override
			public Transferable getTransferable() {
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
		assertTrue(log().contains("\"device_id\":\"0199AA01\""));
	}

	@Test
	@Order(4)
	void renamedPointComesBack() throws Exception {
		RenamePointsFrame frame = onEdt(() -> {
			Vector<com.lanveza.enocean.TKO.STCBacnet4.Point> points = new Vector<>();
			for (com.lanveza.enocean.TKO.STCBacnet4.Point p : gw.getPoints()) {
				if (p.getBacnet_id().equals("1000")) {
					points.add(p);
				}
			}
			RenamePointsFrame f = new RenamePointsFrame(gw, points);
			((JTable) get(f, "table")).getModel().setValueAt("Room_21", 0, 1);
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
		assertEquals(4, names.length);
		assertTrue(List.of(names).stream().anyMatch(n -> n.endsWith("_EDE.csv")));
	}

	/** Ends the session and logs in again: the configuration, sensors and points as the gateway has them. */
	private static void reread() throws Exception {
		if (gw.isOutputSensor()) {
			gw.setHeartBeatState(0);
		}
		gw.setHeartBeatState(1);
		TestProgram.waitFor(gw::isOutputSensor, 15);
		Thread.sleep(1500);
		TestProgram.waitFor(() -> gw.getSensors().size() > 0 && gw.getPoints().size() >= gw.getSensors().size(), 10);
	}

	private static boolean hasSensor(long id) {
		return gw.getSensors().stream().anyMatch(s -> s.getEnoceanId() == id);
	}

	private static JList<?> sensorList() throws Exception {
		return (JList<?>) ((com.lanveza.gui.SensorListPane2) get(pane, "sensorList")).getListScrollPane().getViewport().getView();
	}

	private static String log() {
		try {
			return Files.exists(LOG) ? Files.readString(LOG) : "";
		} catch (Exception e) {
			return "";
		}
	}

	private static String jar(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	private static Object get(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof java.awt.Container) {
				T t = find((java.awt.Container) child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}
}
