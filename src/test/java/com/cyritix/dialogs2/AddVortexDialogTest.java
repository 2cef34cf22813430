package com.cyritix.dialogs2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.cyritix.LoraServers;
import com.lanveza.TestProgram;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.enocean.serial.TestVortex;
import com.lanveza.gui.dialog.VortexConfigPanel;
import com.lanveza.util.AppSettings;

/** Registers the Vortex on The Things Stack stand-in (HTTPS with a self-signed certificate the test trusts). */
class AddVortexDialogTest {

	private static LoraServers tts;

	@BeforeAll
	static void start() throws Exception {
		Path dir = LoraServers.DIR;
		java.nio.file.Files.createDirectories(dir);
		Path cert = dir.resolve("tts-cert.pem");
		Path key = dir.resolve("tts-key.pem");
		Process openssl = new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key.toString(), "-out",
				cert.toString(), "-days", "2", "-subj", "/CN=localhost", "-addext", "subjectAltName=IP:127.0.0.1,DNS:localhost")
				.redirectErrorStream(true).redirectOutput(dir.resolve("openssl.out").toFile()).start();
		// A non-zero exit from openssl stops the setup here, before a missing certificate is read.
		assertTrue(openssl.waitFor() == 0);
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		try (FileInputStream in = new FileInputStream(cert.toFile())) {
			trust.setCertificateEntry("tts", CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		Path store = dir.resolve("truststore.p12");
		try (FileOutputStream out = new FileOutputStream(store.toFile())) {
			trust.store(out, "changeit".toCharArray());
		}
		// The default SSL context reads these properties when it is first created, so they must be
		// set before the first HTTPS connection in the JVM.
		System.setProperty("javax.net.ssl.trustStore", store.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		String apiKey = "NNSXS." + "K".repeat(92);
		tts = LoraServers.start("tts", "--cert", cert.toString(), "--key", key.toString(), "--api-key", apiKey);
		// the TTN settings as a loaded settings file sets them
		String host = "127.0.0.1:" + tts.port;
		AppSettings.ttnServer = AppSettings.ttnNetworkServer = AppSettings.ttnIdentityServer = host;
		AppSettings.ttnApplicationServer = AppSettings.ttnJoinServer = host;
		AppSettings.ttnApiKey = apiKey;
		AppSettings.ttnApplicationId = "vortex-app";
		AppSettings.ttnFrequencyPlan = "EU_863_870_TTN";
	}

	@AfterAll
	static void stop() {
		tts.stop();
	}

	@Test
	void vortexIsRegisteredWithItsKeysByTheFourCalls() throws Exception {
		MorgenVortex v = TestVortex.get();
		SwingUtilities.invokeAndWait(() -> {
			VortexConfigPanel pane = new VortexConfigPanel();
			pane.setValue2(v, false);
			// invokeLater lets the outer invokeAndWait return, because the ttn action opens a
			// modal dialog that would otherwise block until it is closed.
			SwingUtilities.invokeLater(() -> pane.actionPerformed(new ActionEvent(this, 0, "ttn")));
		});
		AddVortexDialog[] dialog = new AddVortexDialog[1];
		// Polls every ten seconds' worth of 50 ms steps through the open windows until a showing
		// AddVortexDialog is found.
		TestProgram.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof AddVortexDialog && w.isShowing()) {
					dialog[0] = (AddVortexDialog) w;
				}
			}
			return dialog[0] != null;
		}, 10);
		SwingUtilities.invokeLater(() -> dialog[0].actionPerformed(new ActionEvent(this, 0, "add")));
		// success closes the dialog
		TestProgram.waitFor(() -> !dialog[0].isDisplayable(), 20);
		String device = "/devices/eui-" + v.getLoraDevEui().toLowerCase();
		String log = tts.received();
		assertTrue(log.contains("\"POST\", \"path\": \"/api/v3/applications/vortex-app/devices\""));
		assertTrue(log.contains("\"dev_eui\": \"" + v.getLoraDevEui() + "\", \"join_eui\": \"" + v.getLoraAppEui() + "\""));
		assertTrue(log.contains("\"app_key\": {\"key\": \"" + v.getLoraAppKey() + "\"}"));
		for (String server : new String[] { "js", "ns", "as" }) {
			String path = "\"PUT\", \"path\": \"/api/v3/" + server + "/applications/vortex-app" + device + "\"";
			// Each of the join, network and application servers must have logged a PUT for this
			// device that was answered with status 200.
			assertTrue(log.lines().anyMatch(l -> l.contains(path) && l.contains("\"status\": 200")), server);
		}
	}

	@Test
	void refusedKeyAndKnownDeviceAreTold() {
		String key = AppSettings.ttnApiKey;
		AppSettings.ttnApiKey = "NNSXS." + "X".repeat(92);
		try {
			// With the wrong key the result is 1; the call with a name then registers the device
			// and returns 0, and the same EUI again returns 2, so these three calls must run in
			// this order.
			assertEquals(1, DeviceProvisioner.provisionDevice("other", "", "70B3D57ED0000002", "0F".repeat(16), "70B3D57ED0009999"));
		} finally {
			AppSettings.ttnApiKey = key;
		}
		assertEquals(0, DeviceProvisioner.provisionDevice("other", "second Vortex", "70B3D57ED0000002", "0F".repeat(16), "70B3D57ED0009999"));
		assertEquals(2, DeviceProvisioner.provisionDevice("other", "", "70B3D57ED0000002", "0F".repeat(16), "70B3D57ED0009999"));
	}
}
