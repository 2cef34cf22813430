package com.cyritix.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cyritix.LoraServers;
import com.lanveza.TestProgram;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.enocean.serial.SensorDescriptor;
import com.lanveza.enocean.serial.TestVortex;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;

/** "MorgenONE": the Vortex as a product and device on the Datacake stand-in, through the helper scripts of stubs/datacake. */
class AddDeviceDialogTest {

	private static LoraServers datacake;

	@BeforeAll
	static void start() throws Exception {
		// the program first: its start reads the settings this test sets
		TestProgram.start();
		datacake = LoraServers.start("datacake", "--token", "dc-key-0123456789");
		AppSettings.datacakeUrl = "http://127.0.0.1:" + datacake.port + "/graphql/";
		AppSettings.scriptFolder = "stubs/datacake";
		AppSettings.pythonCommand = "python3";
		AppSettings.datacakeApiKey = "dc-key-0123456789";
		AppSettings.datacakeWorkspaceId = "workspace-0001";
		AppSettings.datacakePlanCode = "";
	}

	@AfterAll
	static void stop() {
		datacake.stop();
	}

	private static JSONObject state() throws Exception {
		return new JSONObject(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + datacake.port + "/state")).build(),
				HttpResponse.BodyHandlers.ofString()).body());
	}

	@Test
	void productDeviceAndFieldsAreCreatedFromTheSensorRows(@TempDir Path scripts) throws Exception {
		MorgenVortex v = TestVortex.get();
		Vector<SensorDescriptor> rows = v.buildSensorRows();
		AddDeviceDialog[] dialog = new AddDeviceDialog[1];
		// The dialog is built and its add action run on the event thread, as a click would;
		// downlink creation is switched off, so only the product, device and fields are made.
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new AddDeviceDialog(v, "TTI");
			dialog[0].createDownlinksCheck.setSelected(false);
			dialog[0].actionPerformed(new ActionEvent(this, 0, "add"));
		});
		// success closes the dialog
		TestProgram.waitFor(() -> dialog[0].waitFrame == null, 120);
		JSONObject products = state().getJSONObject("products");
		assertEquals(1, products.length());
		JSONObject product = products.getJSONObject(products.keys().next());
		assertEquals(v.getDescription(), product.getString("name"));
		assertEquals(v.getLoraDevEui(), state().getJSONObject("devices").getJSONObject(state().getJSONObject("devices").keys().next()).getString("devEui"));
		assertEquals(12, product.getJSONArray("configurationFields").length());
		assertFalse(product.getJSONObject("settings").getString("lorawanPayloadDecoder").isEmpty());
		JSONArray fields = product.getJSONArray("measurementFields");
		String names = fields.toString();
		assertTrue(names.contains("\"POWERSTATUS\"") && names.contains("\"VERSION\""));
		for (SensorDescriptor row : rows) {
			assertTrue(names.contains("\"" + row.getRawMin() + "\""), row.getRawMin());
		}
		// heartbeat on: one status field per input row
		long inputs = rows.stream().filter(r -> r.getResolution().equals("input")).count();
		// Two fixed fields (POWERSTATUS and VERSION), one per sensor row, and one status field per
		// input row when the heartbeat is on; for example 5 rows with 2 inputs and the heartbeat
		// on give 2 + 5 + 2 = 9.
		assertEquals(2 + rows.size() + (v.getHeartBeat() > 0 ? inputs : 0), fields.length());

		// the decoder update fails (no pl_*.py scripts): the add reports the error and makes no fields
		for (File f : new File("stubs/datacake").listFiles((d, n) -> !n.startsWith("pl_"))) {
			Files.copy(f.toPath(), scripts.resolve(f.getName()));
		}
		// Waiting for the first add's success message before taking the count keeps a late message
		// from being mistaken for the second add's result.
		TestProgram.waitFor(() -> TestProgram.messages.contains(AirConfig.getLanguage().getProperty("AddDeviceDialog.CreateOK.Text")), 10);
		int shown = TestProgram.messages.size();
		AppSettings.scriptFolder = scripts.toString();
		try {
			SwingUtilities.invokeAndWait(() -> {
				dialog[0] = new AddDeviceDialog(v, "TTI");
				dialog[0].createDownlinksCheck.setSelected(false);
				dialog[0].actionPerformed(new ActionEvent(this, 0, "add"));
			});
			TestProgram.waitFor(() -> TestProgram.messages.size() > shown, 120);
		} finally {
			// Restored in finally so that a failed wait does not leave later tests pointed at the
			// temporary folder.
			AppSettings.scriptFolder = "stubs/datacake";
		}
		assertEquals(AirConfig.getLanguage().getProperty("AddDeviceDialog.DeviceError.Text"), TestProgram.messages.get(shown));
		products = state().getJSONObject("products");
		// Removing the first product leaves only the one made by the failed add, which must have
		// no measurement fields.
		products.remove(product.getString("id"));
		assertEquals(0, products.getJSONObject(products.keys().next()).getJSONArray("measurementFields").length());
	}
}
