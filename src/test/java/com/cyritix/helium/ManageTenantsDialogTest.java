package com.cyritix.helium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.cyritix.LoraServers;
import com.lanveza.TestProgram;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.enocean.serial.TestVortex;
import com.lanveza.util.AppSettings;

/** The Vortex in a tenant of the LoRa console stand-in, as the console dialogs handle it. */
class ManageTenantsDialogTest {

	private static LoraServers console;

	@BeforeAll
	static void start() throws Exception {
		// the program first: its start reads the settings this test sets
		TestProgram.start();
		// Two entries per page force every list the program reads to be paged.
		console = LoraServers.start("helium", "--user", "lora@test", "--password", "pw", "--per-page", "2");
		AppSettings.heliumUrl = "http://127.0.0.1:" + console.port;
	}

	@AfterAll
	static void stop() {
		console.stop();
	}

	/**
	 * Looks only at fields declared on the object's own class, not on its superclasses.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	void vortexIsAddedListedShownAndDeletedInANewTenant() throws Exception {
		MorgenVortex v = TestVortex.get();
		// A wrong password must fail and leave the auth value at 0; the right one must set it
		// above 0.
		assertTrue(!HeliumTools.login("lora@test", "wrong") && HeliumTools.getAuth() == 0);
		assertTrue(HeliumTools.login("lora@test", "pw") && HeliumTools.getAuth() > 0);
		String token = HeliumTools.getToken();
		// three tenants: the list spans two pages
		for (String name : new String[] { "north", "south", "vortex-site" }) {
			assertTrue(HeliumTools.createTenant(name, token));
		}
		TenantTableModel tenants = new TenantTableModel(token);
		assertEquals(3, tenants.getRowCount());
		// Row 2 holds the third tenant, which lies on the second page, so reading it checks that
		// paging works.
		int tenant = (Integer) tenants.getValueAt(2, 0);
		assertEquals("vortex-site", tenants.getValueAt(2, 1));
		assertTrue(HeliumTools.addDCEndpointToTenant(tenant, token));

		// added: the Vortex dialog with the tenant row selected
		SwingUtilities.invokeAndWait(() -> {
			AddVortexToHeliumDialog dialog = new AddVortexToHeliumDialog(v, token);
			try {
				((JTextField) field(dialog, "tf_name")).setText("Vortex 0186A0F1");
				((JTextField) field(dialog, "tf_tags")).setText("lora, vortex");
				((JTable) field(dialog, "tenantTable")).setRowSelectionInterval(2, 2);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			dialog.actionPerformed(new ActionEvent(this, 0, "add"));
		});
		// listed
		DeviceTableModel devices = new DeviceTableModel(token, tenant);
		assertEquals(1, devices.getRowCount());
		assertEquals(v.getLoraDevEui(), devices.getValueAt(0, 1));
		assertEquals(v.getLoraAppKey(), devices.getValueAt(0, 3));
		assertEquals("C", devices.getValueAt(0, 4));
		assertEquals("lora, vortex", devices.getValueAt(0, 6));
		int id = HeliumTools.getDeviceID(v.getLoraDevEui());
		assertTrue(id > 0);
		// shown
		DeviceInfoDialog[] info = new DeviceInfoDialog[1];
		SwingUtilities.invokeAndWait(() -> info[0] = new DeviceInfoDialog(id, tenant, token));
		// The info dialog fills its fields after it opens, so the check is polled; a reflection
		// failure counts as not yet filled.
		TestProgram.waitFor(() -> {
			try {
				return v.getLoraAppEui().equals(((JTextField) field(info[0], "tf_appeui")).getText());
			} catch (Exception e) {
				return false;
			}
		}, 10);
		SwingUtilities.invokeAndWait(() -> info[0].actionPerformed(new ActionEvent(this, 0, "close")));
		// deleted, as the device dialog's delete does
		assertTrue(HeliumTools.deleteDevice(token, tenant, id));
		// The model keeps the rows it read, so updateDevices fetches them again after the delete.
		devices.updateDevices();
		assertEquals(0, devices.getRowCount());
		assertTrue(console.received().contains("\"path\": \"/api/tenants/" + tenant + "/endpoints\""));

		// a device without keys (its protocol has no attributes) is listed too
		int north = (Integer) tenants.getValueAt(0, 0);
		// Made directly over HTTP with an empty protocol object, so the device has no keys; the
		// model must still list it with its EUI.
		HttpResponse<String> made = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(AppSettings.heliumUrl + "/api/tenants/" + north + "/devices"))
				.header("Authorization", "Bearer " + token).header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString("{\"name\": \"bare\", \"deviceId\": \"70B3D57ED0000001\", \"protocol\": {}}")).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(201, made.statusCode());
		DeviceTableModel bare = new DeviceTableModel(token, north);
		assertEquals(1, bare.getRowCount());
		assertEquals("70B3D57ED0000001", bare.getValueAt(0, 1));
	}
}
