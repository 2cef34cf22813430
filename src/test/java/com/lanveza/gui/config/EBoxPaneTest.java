/*
 * Drives an eBox device reached over TCP through the ordered tests of this class, checking the
 * eBox pane, its dialogs and the files it writes. start() puts newer firmware and XML files in
 * ~/airConfig, starts the program, then launches a separate Java process that writes a log; later
 * tests assert on that log, mostly on the part written after an offset taken before the action.
 * The static device and pane are set by the order-1 test and used by the later ones, so those
 * tests need it to have passed. Dialog answers, chosen files and shown messages go through
 * TestProgram's answer, chosenFile and messages.
 */
package com.lanveza.gui.config;

import static com.lanveza.TestProgram.answer;
import static com.lanveza.TestProgram.answerDialogs;
import static com.lanveza.TestProgram.chosenFile;
import static com.lanveza.TestProgram.field;
import static com.lanveza.TestProgram.messages;
import static com.lanveza.TestProgram.onEdt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.lanveza.TestProgram;
import com.lanveza.backup.EBoxRestoreDialog;
import com.lanveza.configuration.CustomName;
import com.lanveza.ede.EdeCreatorFrame;
import com.lanveza.ede.SingleNameCreator;
import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPanel;
import com.lanveza.gui.SensorListView;
import com.lanveza.gui.SensorPriorityPane;
import com.lanveza.util.AppSettings;
import com.lanveza.util.BackupUtil;
import com.lanveza.util.BegmanQueryDialog;
import com.lanveza.util.XmlStore;

/**
 * The eBox pane and device against the eBox stand-in (stubs/ebox) on 127.0.0.1:2222. The tests run
 * in order on one connection.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EBoxPaneTest {

	/**
	 * The eBox's EnOcean ID; exported EDE files are named from it with the prefix 0x01E0B0C0.
	 */
	private static final long ID = 0x01E0B0C0L;
	/**
	 * Holds the process log and output, the exports and the files the uploads produce; made
	 * absolute before being passed to the process as --log.
	 */
	private static final Path DIR = new File("target/ebox").getAbsoluteFile().toPath();
	private static final Path LOG = DIR.resolve("ebox.log");
	private static final Path HOME = Path.of(System.getProperty("user.home"), "airConfig");
	private static Process standIn;
	/**
	 * Set by the order-1 test and used by the later tests.
	 */
	private static StcBacnetDevice device;
	private static EBoxPane pane;

	@BeforeAll
	static void start() throws Exception {
		// newer firmware and XML files than the eBox's, there before the program starts
		Files.createDirectories(HOME);
		// Only the lengths of these files are checked later: the upload test expects 5 bytes for
		// the firmware and 3 for the XML file.
		Files.write(HOME.resolve("stc3_fw_99000000.bin"), new byte[] {1, 2, 3, 4, 5});
		Files.write(HOME.resolve("stc3_xml_99000000.bin"), new byte[] {6, 7, 8});
		TestProgram.start();
		Files.createDirectories(DIR);
		// The old log is removed so the listening check and every log() offset refer to this run
		// only.
		Files.deleteIfExists(LOG);
		standIn = new ProcessBuilder("java", "-cp", new File(StcBacnetDevice.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
				"stubs/ebox/EboxStandIn.java", "--log", LOG.toString())
				.redirectErrorStream(true).redirectOutput(DIR.resolve("stand-in.out").toFile()).start();
		// Up to 60 seconds, since a source-file launch compiles before it runs.
		TestProgram.waitFor(() -> log().contains("listening"), 60);
		answerDialogs();
	}

	@AfterAll
	static void stop() throws Exception {
		// Removes the eBox's subscription and the two files made in start(); Files.delete throws
		// if either is already gone.
		DeviceVectors.removeSubscription(ID);
		Files.delete(HOME.resolve("stc3_fw_99000000.bin"));
		Files.delete(HOME.resolve("stc3_xml_99000000.bin"));
		if (standIn != null) {
			// destroy() is skipped when start() failed before the process was created.
			standIn.destroy();
		}
	}

	@Test
	@Order(0)
	void aConnectWhereNothingAnswersShowsAnErrorAndClosesTheDialog() throws Exception {
		BegmanQueryDialog dialog = onEdt(BegmanQueryDialog::new);
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		TestProgram.waitFor(dialog::isShowing, 10);
		onEdt(() -> {
			String[] ip = {"127", "0", "0", "2"};
			for (int i = 0; i < 4; i++) {
				((JTextField) field(dialog, "octet" + (i + 1) + "Field")).setText(ip[i]);
			}
			dialog.getRootPane().getDefaultButton().doClick();
			return null;
		});
		// Checked as soon as the click's task returns, so the failed connect, the closing and the
		// error message all happen within the click.
		assertFalse(dialog.isShowing());
		assertTrue(messages.contains(AirConfig.getLanguage().getProperty("LAN_Configurator_eBox.ErrorMsg.Text")));
	}

	@Test
	@Order(1)
	void connectedByIpTheConfigurationFillsThePane() throws Exception {
		onEdt(() -> {
			BegmanQueryDialog dialog = new BegmanQueryDialog();
			String[] ip = {"127", "0", "0", "1"};
			for (int i = 0; i < 4; i++) {
				((JTextField) field(dialog, "octet" + (i + 1) + "Field")).setText(ip[i]);
			}
			// Query is sent straight to actionPerformed; this dialog is never shown.
			dialog.actionPerformed(new ActionEvent(dialog, 0, "Query"));
			return null;
		});
		// Both the device type and transport mode 1 must hold before the device is used.
		TestProgram.waitFor(() -> DeviceVectors.findDeviceById(ID) instanceof StcBacnetDevice
				&& ((StcBacnetDevice) DeviceVectors.findDeviceById(ID)).getTransportMode() == 1, 10);
		device = (StcBacnetDevice) DeviceVectors.findDeviceById(ID);
		device.setHeartBeatState(1);
		TestProgram.waitFor(device::isLearned, 15);
		// A static flag, left true for all the later tests.
		AppSettings.advancedMode = true; // the full eBox pane
		onEdt(() -> {
			AirConfig.setSelectedDevice(device, false);
			return null;
		});
		// Selecting the device installs its pane as the current one, which the later tests reuse.
		pane = onEdt(() -> (EBoxPane) AirConfig.getCurrentPane());
		assertEquals("3.0.3.0", ((JTextField) field(pane, "firmwareField")).getText());
		assertEquals("ebox-standin", ((JTextField) field(pane, "hostnameField")).getText());
		assertEquals(4712, ((JSpinner) field(pane, "bacnetIdSpinner")).getValue());
		assertEquals("02-00-00-EB-00-01", ((JTextField) field(pane, "macField")).getText());
		assertEquals("Lab", ((JTextField) field(pane, "locationField")).getText());
		assertEquals(4, ((SensorListPanel) field(pane, "inputsList")).getSensors().size());
		// each input has its own BACnet id
		assertTrue(((SensorListPanel) field(pane, "inputsList")).getSensors().stream().noneMatch(EnoceanSensor::isAcknowledged));
		// The duplicate BACnet ID message must be absent here; the order-14 test shows when it
		// appears.
		assertFalse(messages.contains(AirConfig.getLanguage().getProperty("MES_EBOX.DuplicateBACnetID.Text")));
		assertEquals(1, ((SensorPriorityPane) field(pane, "autoLearnList")).getSensors().size());
	}

	@Test
	@Order(2)
	void anEditIsSentToTheEbox() throws Exception {
		onEdt(() -> {
			((JSpinner) field(pane, "bacnetIdSpinner")).setValue(4799);
			((JTextField) field(pane, "hostnameField")).setText("ebox-edited");
			pane.reset();
			return null;
		});
		// Only log text written after this offset can end the wait, so an earlier configuration
		// dump cannot satisfy it.
		int from = log().length();
		device.setReversedOperation(false);
		TestProgram.waitFor(() -> log().substring(from).contains("end of configuration"), 15);
		assertTrue(log().substring(from).contains("bacnetId=4799"));
		assertTrue(log().contains("hostname=ebox-edited"));
		// This entry is the one read in the order-1 test and saved and reloaded in the next test.
		assertTrue(log().contains("autoLearn A51006 01A00001"));
	}

	@Test
	@Order(3)
	void theAutoLearnListIsSavedAndLoaded() throws Exception {
		// chosenFile answers the file chooser, so saveAL writes this file and loadAL reads it
		// back.
		chosenFile = DIR.resolve("autolearn.xml").toFile();
		Files.deleteIfExists(chosenFile.toPath());
		SensorPriorityPane list = (SensorPriorityPane) field(pane, "autoLearnList");
		onEdt(() -> {
			// Save and clear share one task; the empty list asserted next shows that the entry
			// later comes from the file.
			pane.actionPerformed(new ActionEvent(pane, 0, "saveAL"));
			pane.actionPerformed(new ActionEvent(pane, 0, "clearAL"));
			return null;
		});
		assertEquals(0, list.getSensors().size());
		onEdt(() -> {
			pane.actionPerformed(new ActionEvent(pane, 0, "loadAL"));
			return null;
		});
		assertEquals(1, list.getSensors().size());
		assertEquals(0x01A00001L, list.getSensors().get(0).getSensor().getEnoceanId());
		assertEquals("A5-10-06", list.getSensors().get(0).getSensor().getProfile());
	}

	@Test
	@Order(4)
	void theEdeFilesAndTheExcelFileHoldTheInputsPoints() throws Exception {
		File dir = DIR.resolve("ede").toFile();
		dir.mkdirs();
		// an input of a profile without a definition, first of the inputs: it is skipped, the others are loaded
		List<EnoceanSensor> learned = (List<EnoceanSensor>) field(device, "learnedDevices");
		EnoceanSensor unknown = new EnoceanSensor(0x0181A2B9L, "A5-99-99");
		learned.add(0, unknown);
		EdeCreatorFrame frame = onEdt(() -> new EdeCreatorFrame(device));
		learned.remove(unknown);
		// A directory here: the save command writes the EDE, Units, ObjTypes and StateTexts files
		// into it.
		chosenFile = dir;
		onEdt(() -> {
			frame.actionPerformed(new ActionEvent(frame, 0, "save"));
			return null;
		});
		// 0x01E0B0C0 formats as 0x01E0B0C0, eight uppercase hex digits after 0x, the prefix of
		// every file.
		String prefix = String.format("0x%08X", ID);
		List<String> ede = Files.readAllLines(dir.toPath().resolve(prefix + "_EDE.csv"));
		for (String suffix : new String[] {"_Units.csv", "_ObjTypes.csv", "_StateTexts.csv"}) {
			assertTrue(Files.size(dir.toPath().resolve(prefix + suffix)) > 0, suffix);
		}
		// A5-02-05 temperature, A5-04-01 humidity + temperature, D5-00-01 contact, F6-02-01 rocker
		for (String object : new String[] {"0x0181A2B1 [0] (0) Temperature", "0x0181A2B2 [0] (0) Humidity",
				"0x0181A2B2 [0] (1) Temperature", "0x0181A2B3 [0] (1) Single Input Contact", "0x0181A2B4 Rocker1"}) {
			// The object name is field 2 of a semicolon-separated line; lines with fewer than
			// three fields are skipped.
			assertTrue(ede.stream().anyMatch(l -> l.split(";").length > 2 && l.split(";")[2].equals(object)), object);
		}
		// Two exports to different files: the second must have exactly as many rows as the first.
		int rows = 0;
		for (int i = 0; i < 2; i++) {
			chosenFile = new File(dir, "points" + i + ".xlsx");
			onEdt(() -> {
				frame.actionPerformed(new ActionEvent(frame, 0, "xls"));
				return null;
			});
			try (XSSFWorkbook book = new XSSFWorkbook(chosenFile)) {
				// getLastRowNum is zero-based, so n > 9 means at least 11 rows.
				int n = book.getSheetAt(0).getLastRowNum();
				assertTrue(n > 9);
				if (i == 1) {
					assertEquals(rows, n, "a second export writes the same rows");
				}
				rows = n;
			}
		}
		onEdt(() -> {
			frame.dispose();
			return null;
		});
	}

	@Test
	@Order(5)
	void customNamesAreSentAndReadBack() throws Exception {
		// an output's name is sent also when the auto-learn list is empty
		Vector<AutoLearnObject> autoLearn = device.getAutoLearnDevices();
		// The current list is kept and put back afterwards, since the order-7 test reads its first
		// entry.
		device.setAutoLearnDevices(new Vector<>());
		DeviceVectors.addCustomName(new CustomName("OUT1", 0, 0, "Out 1", "test"));
		int out = log().length();
		device.setReversedOperation(false);
		TestProgram.waitFor(() -> log().substring(out).contains("end of configuration"), 15);
		assertTrue(log().substring(out).contains("customName OUT1 0 0 Out 1"), "the output's name");
		DeviceVectors.removeCustomNames("OUT1");
		// the project builder names a window-handle output (F6-10-00)
		device.setAutoLearnDevices(new Vector<>(List.of(new AutoLearnObject(new EnoceanSensor(0x0181C0DEL, "F6-10-00"), new String[] {"F6-10-00"}, true))));
		// The name is stored under key OUT_0_0181C0DE, channel 0, index 1; that key and the
		// sensor's plain ID are both cleared so no name carries into later tests.
		EBoxPane.openProjectBuilder();
		assertEquals("0xOUT_0_0181C0DE [0] (1) Window Handle", DeviceVectors.findCustomName("OUT_0_0181C0DE", 0, 1).getName());
		DeviceVectors.removeCustomNames("OUT_0_0181C0DE");
		DeviceVectors.removeCustomNames("0181C0DE");
		device.setAutoLearnDevices(autoLearn);

		DeviceVectors.addCustomName(new CustomName("0181A2B1", 0, 0, "Room 1 temperature", "test"));
		int from = log().length();
		device.setReversedOperation(false);
		TestProgram.waitFor(() -> log().substring(from).contains("end of configuration"), 15);
		assertTrue(log().substring(from).contains("customName 0181A2B1 0 0 Room 1 temperature"));
		DeviceVectors.removeCustomNames("0181A2B1");
		// The name was just removed locally, so it can only come back from the eBox through the
		// heartbeat read.
		device.setHeartBeatState(1);
		TestProgram.waitFor(() -> DeviceVectors.findCustomName("0181A2B1", 0, 0) != null, 15);
		assertEquals("Room 1 temperature", DeviceVectors.findCustomName("0181A2B1", 0, 0).getName());
		DeviceVectors.removeCustomNames("0181A2B1");
	}

	@Test
	@Order(6)
	void theErrorLogIsDownloaded() throws Exception {
		chosenFile = DIR.resolve("error.log").toFile();
		Files.deleteIfExists(chosenFile.toPath());
		// the eBox's popup item in the device list
		SwingUtilities.invokeLater(() -> {
			try {
				JList<?> list = select();
				// A button-3 release at (5, 5) opens the list's popup; the first element of the
				// menu selection path is that popup, whose items are searched for the readerrorlog
				// command.
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3));
				for (MenuElement item : MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()) {
					if ("readerrorlog".equals(((JMenuItem) item).getActionCommand())) {
						((JMenuItem) item).doClick();
					}
				}
				MenuSelectionManager.defaultManager().clearSelectedPath();
				list.clearSelection(); // an update takes the selected device off the list
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		TestProgram.waitFor(() -> chosenFile.length() > 0, 15);
		// The file must hold exactly the text the process returns, with nothing added.
		assertEquals("2024-01-01 00:00:00 eBox stand-in: no errors", Files.readString(chosenFile.toPath()));
	}

	@Test
	@Order(7)
	void anAutoLearnEntryWithoutOutputsIsBackedUpAndRestored() throws Exception {
		// The first auto-learn entry has no outputs, the case this test covers.
		assertEquals(null, device.getAutoLearnDevices().get(0).getOutputs());
		// messages is cleared on each pass, so each success message belongs to its own backup.
		for (String type : new String[] {"localBackupCheck", "cloudBackupCheck"}) {
			messages.clear();
			onEdt(() -> {
				((JCheckBox) field(pane, type)).doClick();
				pane.actionPerformed(new ActionEvent(pane, 0, "backup"));
				return null;
			});
			assertTrue(messages.contains(AirConfig.getLanguage().getProperty("MES_EBOXPane.EBoxBackup.BackupOK.Text")), type);
		}
		// changed after the backup, then restored from the database (its dialog) and from the file: the pane shows the backup
		JTextField hostname = (JTextField) field(pane, "hostnameField");
		String backedUp = hostname.getText();
		// doClick toggles, so each box is clicked once more here, cloud first, before its restore.
		for (String type : new String[] {"cloudBackupCheck", "localBackupCheck"}) {
			onEdt(() -> {
				hostname.setText("ebox-changed");
				pane.reset();
				((JCheckBox) field(pane, type)).doClick();
				pane.actionPerformed(new ActionEvent(pane, 0, "restore"));
				// An EBoxRestoreDialog showing after restore is answered with its manual command
				// inside the same task.
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof EBoxRestoreDialog) {
						((EBoxRestoreDialog) w).actionPerformed(new ActionEvent(w, 0, "manual"));
					}
				}
				return null;
			});
			assertEquals(backedUp, onEdt(hostname::getText), type);
		}
	}

	@Test
	@Order(8)
	void firmwareAndXmlFilesAreUploaded() throws Exception {
		// the newest version in ~/airConfig at the start is the one sent
		java.util.Properties language = AirConfig.getLanguage();
		// Each job names the button field, the file the process writes and the message key part;
		// the file's size must match the 5 or 3 bytes written in start().
		for (String[] job : new String[][] {{"updateFirmwareButton", "ebox-firmware.bin", "FW"}, {"updateXmlButton", "ebox-config-file.bin", "XML"}}) {
			onEdt(() -> {
				// The button must be enabled before it is clicked.
				assertTrue(((JButton) field(pane, job[0])).isEnabled(), job[0]);
				((JButton) field(pane, job[0])).doClick();
				return null;
			});
			TestProgram.waitFor(() -> messages.contains(language.getProperty("MES_EBOX.UpdateOK." + job[2] + ".Text")), 15);
			assertEquals(job[2].equals("FW") ? 5 : 3, Files.readAllBytes(DIR.resolve(job[1])).length);
		}
	}

	@Test
	@Order(9)
	void aNewIdIsSentToTheEbox() throws Exception {
		// Sent with invokeLater so the event thread stays free while the test polls for a
		// ChangeIdDialog.
		SwingUtilities.invokeLater(() -> pane.actionPerformed(new ActionEvent(pane, 0, "chid")));
		TestProgram.waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof com.lanveza.util.ChangeIdDialog), 10);
		int from = log().length();
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof com.lanveza.util.ChangeIdDialog) {
					((JTextField) field(w, "textFieldNewID")).setText("0x01E0B0C9");
					((com.lanveza.util.ChangeIdDialog) w).actionPerformed(new ActionEvent(w, 0, "set"));
				}
			}
			return null;
		});
		// The log line after the offset must carry message 4 with the new ID's digits.
		TestProgram.waitFor(() -> log().substring(from).contains("message 4 0001E0B0C9"), 10);
	}

	@Test
	@Order(10)
	void deletingOtherEboxesFromTheDeviceListKeepsTheLinkToThisOne() throws Exception {
		onEdt(() -> {
			DefaultListModel<Object> model = (DefaultListModel<Object>) field(SensorListView.class, "listModel");
			JList<?> list = (JList<?>) field(SensorListView.class, "sensorList");
			int size = model.size();
			// Two other eBoxes are appended and only they are selected; deleteALL must remove
			// exactly those, bringing the model back to its old size.
			model.addElement(new StcBacnetDevice(0x01E0B0D1L));
			model.addElement(new StcBacnetDevice(0x01E0B0D2L));
			list.setValueIsAdjusting(true); // the panes stay with the eBox
			list.setSelectionInterval(size, size + 1);
			for (Object l : list.getListSelectionListeners()) {
				if (l instanceof SensorListView) {
					((SensorListView) l).actionPerformed(new ActionEvent(list, 0, "deleteALL"));
				}
			}
			list.setValueIsAdjusting(false);
			assertEquals(size, model.size());
			return null;
		});
		// The subscription for this eBox's ID must outlive the deletion.
		assertTrue(DeviceVectors.findSubscription(ID) != null, "the eBox's link");
	}

	@Test
	@Order(11)
	void factoryResetAndRebootReachTheEbox() throws Exception {
		// OK_OPTION accepts the confirmation dialogs for both commands; NO_OPTION is put back
		// afterwards so later dialogs are declined.
		answer = JOptionPane.OK_OPTION;
		int from = log().length();
		for (String command : new String[] {"factory", "reset"}) {
			onEdt(() -> {
				// the eBox is the device selected in the device list; the job takes it off the list
				select();
				pane.actionPerformed(new ActionEvent(pane, 0, command));
				assertFalse(((DefaultListModel<?>) field(SensorListView.class, "listModel")).contains(device));
				return null;
			});
		}
		// Both commands' log lines must appear after the offset, in any order.
		TestProgram.waitFor(() -> log().substring(from).contains("factory reset") && log().substring(from).contains("reboot"), 10);
		answer = JOptionPane.NO_OPTION;
	}

	@Test
	@Order(12)
	void undoAfterAPrefixRestoresTheNamesAroundAWipedCell() throws Exception {
		EnoceanSensor contact = new EnoceanSensor(0x0181A2F0L, "D5-00-01");
		SingleNameCreator names = onEdt(() -> new SingleNameCreator(device, contact, false));
		try {
			onEdt(() -> {
				JTable table = (JTable) field(names, "table");
				String[] before = new String[table.getModel().getRowCount()];
				for (int i = 0; i < before.length; i++) {
					before[i] = (String) table.getModel().getValueAt(i, 0);
				}
				((JTextField) field(names, "quickEditField")).setText("Hall ");
				// left applies the quick-edit text Hall as a prefix to the names.
				names.actionPerformed(new ActionEvent(names, 0, "left"));
				// a right click wipes the first name cell
				Rectangle cell = table.getCellRect(0, 0, true);
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON3));
				// Undo reverts the prefix: each later row matches its value from before, while the
				// cell wiped by the right click stays empty.
				names.actionPerformed(new ActionEvent(names, 0, "undo"));
				assertEquals("", table.getModel().getValueAt(0, 0));
				for (int i = 1; i < before.length; i++) {
					assertEquals(before[i], table.getModel().getValueAt(i, 0));
				}
				return null;
			});
		} finally {
			// Runs even when an assertion fails, removing this sensor's names and saving the
			// store.
			DeviceVectors.removeCustomNames("0181A2F0");
			XmlStore.saveCustomNames();
			onEdt(() -> {
				names.dispose();
				return null;
			});
		}
	}

	@Test
	@Order(13)
	void aBackupOfAnEboxThatNoLongerAnswersEndsWithTheLearnError() throws Exception {
		// The process is stopped and awaited, so nothing answers the backup, which must end with
		// the learn error message within 30 seconds.
		standIn.destroy();
		standIn.waitFor();
		device.setOutputSensor(false);
		messages.clear();
		SwingUtilities.invokeLater(() -> pane.actionPerformed(new ActionEvent(pane, 0, "backup")));
		TestProgram.waitFor(() -> messages.contains(AirConfig.getLanguage().getProperty("MES_EBOXPane.EBoxBackup.LearnError.Text")), 30);
	}

	@Test
	@Order(14)
	void onlyInputsWithTheSameBacnetIdAreDuplicates() throws Exception {
		StcBacnetDevice other = new StcBacnetDevice(0x01E0B0C1L);
		String duplicate = AirConfig.getLanguage().getProperty("MES_EBOX.DuplicateBACnetID.Text");
		messages.clear();
		// two inputs without a BACnet id (bytes 21-22 zero), then the end of the dump
		other.learnDevice(new SensorMessage(new byte[24]), "A5-02-05", 0x0181A2C1L);
		other.learnDevice(new SensorMessage(new byte[24]), "A5-02-05", 0x0181A2C2L);
		// A null message with profile FF-FF-FF ends a dump, which is when duplicate IDs are looked
		// for.
		other.learnDevice(null, "FF-FF-FF", 0);
		assertFalse(messages.contains(duplicate));
		assertTrue(other.getSensorDevices().stream().noneMatch(EnoceanSensor::isAcknowledged));
		byte[] id5 = new byte[24];
		// Both inputs get byte 22 set to 5, so they share an ID: the duplicate message appears and
		// both are marked acknowledged, a count of 2.
		id5[22] = 5;
		other.learnDevice(new SensorMessage(id5), "A5-02-05", 0x0181A2C3L);
		other.learnDevice(new SensorMessage(id5), "A5-02-05", 0x0181A2C4L);
		other.learnDevice(null, "FF-FF-FF", 0);
		assertTrue(messages.contains(duplicate));
		assertEquals(2, other.getSensorDevices().stream().filter(EnoceanSensor::isAcknowledged).count());
	}

	/** Selects the eBox in the device list (SensorListView) and returns the list. */
	private static JList<?> select() throws Exception {
		// A job may have removed the eBox, so it is added back when missing before its index is
		// selected.
		DefaultListModel<Object> model = (DefaultListModel<Object>) field(SensorListView.class, "listModel");
		if (!model.contains(device)) {
			model.addElement(device);
		}
		JList<?> list = (JList<?>) field(SensorListView.class, "sensorList");
		list.setSelectedIndex(model.indexOf(device));
		return list;
	}

	private static String log() {
		try {
			// A missing or unreadable log reads as empty, so waits keep polling and substring
			// offsets stay valid.
			return Files.exists(LOG) ? Files.readString(LOG) : "";
		} catch (Exception e) {
			return "";
		}
	}

}
