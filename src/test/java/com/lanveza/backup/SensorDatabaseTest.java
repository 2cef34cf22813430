/*
 * Checks the program's sensor-database jobs against PostgreSQL: a teach-in naming a sensor from
 * its row, a rename written back, the upload of new entries, the move of the old names file into
 * the database, and a Vortex's stored sensor list. Setup starts the program, waits until its
 * database link is up and deletes the rows for the four ids used, so each test begins without rows
 * for its id. Rows are written and read through TestDatabase.
 */
package com.lanveza.backup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanveza.TestDatabase;
import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.enocean.usb.TCMPacket;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;

/** The sensor database ("cloud") jobs on the PostgreSQL of this machine. */
class SensorDatabaseTest {

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
		TestProgram.waitFor(AirConfig::isCloudEnabled, 10);
		for (long id : new long[] { 0x0188DB01L, 0x0188DB02L, 0x0188DB03L, 0x0188DB04L }) {
			TestDatabase.update("delete from sensor_info where enocean_id = ?", id);
			TestDatabase.update("delete from vortex where enocean_id = ?", id);
		}
	}

	@Test
	void aReceivedSensorTakesItsNameFromTheDatabaseAndARenameIsSaved() throws Exception {
		TestDatabase.update("insert into sensor_info values (?, ?, ?, ?)", 0x0188DB01L, "A5-02-05", "Cloud room", "Floor 2");
		// A5-02-05 teach-in from 0x0188DB01
		byte[] frame = new byte[] { 0x55, 0x00, 0x0A, 0x07, 0x01, 0, (byte) 0xA5, 0x08, 0x28, 0x0B, (byte) 0x80, 0x01,
				(byte) 0x88, (byte) 0xDB, 0x01, 0x00, 0x03, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x3C, 0x00, 0 };
		// The header checksum covers the 4 bytes from index 1 and the data checksum the 17 bytes
		// from index 6; both are filled in after the frame is built because they depend on its
		// contents.
		frame[5] = CodecUtils.tableChecksum(frame, 1, 4);
		frame[23] = CodecUtils.tableChecksum(frame, 6, 17);
		// The packet is handled on this thread as if it had been received; the sensor entry
		// appears later, hence the wait.
		new SensorMessage(new TCMPacket(frame, 0), false);
		TestProgram.waitFor(() -> DeviceVectors.findSensor(0x0188DB01L) != null, 5);
		assertEquals("Cloud room", DeviceVectors.findSensor(0x0188DB01L).getDisplayName());

		// what the rename dialog's caller does after the dialog
		DeviceVectors.updateCloudDevice(0x0188DB01L, "A5-02-05", "Room 4/12 R&D", "Floor 3 'East'");
		assertEquals("Room 4/12 R&D", TestDatabase.value("select short_description from sensor_info where enocean_id = ?", 0x0188DB01L));
		assertEquals("Floor 3 'East'", TestDatabase.value("select description from sensor_info where enocean_id = ?", 0x0188DB01L));
		assertTrue(AirConfig.isCloudEnabled());
	}

	@Test
	void aQuotedValueDoublesOnlyTheQuote() {
		// the text goes between '...' as a value and as a ~ pattern: every other character stays as typed
		assertEquals("O''Neil <4/12> R&D a|b +*=~!@#%^?", CodecUtils.escapeForQuoting("O'Neil <4/12> R&D a|b +*=~!@#%^?"));
	}

	@Test
	void theUploaderPutsNewSensorsIntoTheDatabase() throws Exception {
		DeviceEntry entry = new DeviceEntry(0x0188DB02L, "D5-00-01", "Door", "Hall");
		Vector<DeviceEntry> entries = new Vector<DeviceEntry>();
		entries.add(entry);
		new DeviceUploader(entries);
		// The upload runs in the background; the entry reports when it is done, and only then are
		// the rows read.
		TestProgram.waitFor(entry::isUploaded, 10);
		assertEquals("D5-00-01", TestDatabase.value("select profile from sensor_info where enocean_id = ?", 0x0188DB02L));
		assertEquals("Door", TestDatabase.value("select short_description from sensor_info where enocean_id = ?", 0x0188DB02L));
	}

	@Test
	void theOldDeviceNamesFileMovesIntoTheDatabase() throws Exception {
		File names = new File("includes/DeviceNames.txt");
		// Three lines: the sensor id, the short name and the long description.
		Files.writeString(names.toPath(), "0x0188DB03\nLamp\nKitchen\n");
		new DeviceNameUpgrader();
		// The upgrader removes the file once it has moved the names, so its disappearance marks
		// the end of the job.
		TestProgram.waitFor(() -> !names.exists(), 10);
		assertEquals("Lamp", TestDatabase.value("select short_description from sensor_info where enocean_id = ?", 0x0188DB03L));
		assertEquals("Kitchen", TestDatabase.value("select description from sensor_info where enocean_id = ?", 0x0188DB03L));
		// the local entry as well
		assertEquals("Kitchen", DeviceVectors.findCloudDevice(0x0188DB03L).getLongDesc());
	}

	@Test
	void aVortexKeepsItsSensorListInTheDatabase() throws Exception {
		// the first read creates the row that the saves of MorgenVortex then update
		assertNull(DatabaseAccess.getVortexSensors(0x0188DB04L));
		DatabaseAccess.saveVortexSensors(0x0188DB04L, new byte[] { 0x01, (byte) 0xA2, (byte) 0xB3, 1, 2, 3, 4, 0 });
		// The bytes read back must match the saved array byte for byte, trailing zero included.
		assertArrayEquals(new byte[] { 0x01, (byte) 0xA2, (byte) 0xB3, 1, 2, 3, 4, 0 }, DatabaseAccess.getVortexSensors(0x0188DB04L));
	}
}
