/*
 * Stands in for an eBox (STC-BACnet/IP 3 gateway) on its TCP port 2222, as airConfig talks to it
 * through EnoceanSocketBridge: every frame is a 4-byte length and a payload, either an eBox message
 * "02 39 00 29 <msgId> ..." or a Java-serialised TCMPacket (the project's own class). It answers the
 * keep-alive (echo) and the status request (its id and firmware), confirms the synchronisation
 * (status 1), sends its configuration when asked (command 1: messages 1, 2, 11, 12, 3, 6, 10, 13 and
 * the end mark), keeps what it is sent (configuration, WLAN, names, custom names, inputs, outputs,
 * auto-learn entries; acknowledged with status 4 and "build complete" 255 at the end mark), stores
 * the XML and firmware files (status 20 / 18), sends its error log (command 6), goes back to the
 * fixture on a factory reset (command 3) and, while passthrough is on (command 16 with 1), sends the
 * fixture telegrams as serialised TCMPackets. Every received frame is logged as one line.
 *
 * Run (from the repository root, after mvn compile):
 *   java -cp target/classes stubs/ebox/EboxStandIn.java [--port 2222] \
 *        [--fixture stubs/ebox/fixture.properties] [--log target/ebox/ebox.log]
 * Received files are stored next to the log.
 */

import com.lanveza.enocean.usb.TCMPacket;
import com.lanveza.util.CodecUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class EboxStandIn {

	private final Properties fixture = new Properties();
	private Properties state;
	private final List<byte[]> items = new ArrayList<>();
	private byte[] customNames;
	private final Path dir;
	private final PrintWriter log;
	private DataOutputStream out;

	public static void main(String[] args) throws Exception {
		int port = 2222;
		String fixtureFile = "stubs/ebox/fixture.properties";
		String logFile = "target/ebox/ebox.log";
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
			case "--port": port = Integer.parseInt(args[i + 1]); break;
			case "--fixture": fixtureFile = args[i + 1]; break;
			case "--log": logFile = args[i + 1]; break;
			default: throw new IllegalArgumentException(args[i]);
			}
		}
		new EboxStandIn(fixtureFile, Path.of(logFile)).serve(port);
	}

	EboxStandIn(String fixtureFile, Path logFile) throws Exception {
		try (FileInputStream in = new FileInputStream(fixtureFile)) {
			fixture.load(in);
		}
		dir = logFile.toAbsolutePath().getParent();
		Files.createDirectories(dir);
		log = new PrintWriter(new FileWriter(logFile.toFile(), true), true);
		factoryReset();
	}

	private void serve(int port) throws Exception {
		try (ServerSocket server = new ServerSocket()) {
			server.setReuseAddress(true);
			server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
			log.println("listening " + port);
			while (true) {
				try (Socket socket = server.accept()) {
					log.println("connected");
					DataInputStream in = new DataInputStream(socket.getInputStream());
					out = new DataOutputStream(socket.getOutputStream());
					while (true) {
						byte[] payload = new byte[in.readInt()];
						in.readFully(payload);
						receive(payload);
					}
				} catch (Exception e) {
					log.println("disconnected " + e);
				}
			}
		}
	}

	private void factoryReset() {
		state = new Properties();
		state.putAll(fixture);
		items.clear();
		customNames = null;
		for (String in : list("inputs")) {
			items.add(learned(in, false));
		}
		for (String o : list("outputs")) {
			items.add(learned(o, true));
		}
		for (String a : list("autolearn")) {
			String[] p = a.split(":");
			byte[] m = header(13, 14);
			profile(m, 5, p[0]);
			id(m, 8, p[1]);
			m[12] = (byte) (p.length > 2 ? Integer.parseInt(p[2], 16) : 0);
			items.add(m);
		}
	}

	private void receive(byte[] p) throws Exception {
		if (p.length < 5 || p[0] != 0x02 || p[1] != 0x39 || p[2] != 0x00 || p[3] != 0x29) {
			log.println("unknown " + hex(p, 0, p.length));
			return;
		}
		int msg = p[4] & 0xFF;
		switch (msg) {
		case 0xFF:
			command(p[5] & 0xFF, p.length > 6 ? p[6] & 0xFF : 0);
			break;
		case 0:
			log.println("sync keys " + hex(p, 6, p.length - 6));
			status(1);
			break;
		case 1:
			config(p);
			break;
		case 2: {
			int ssidLen = p[5] & 0xFF, passLen = p[6] & 0xFF;
			state.setProperty("ssid", new String(p, 7, ssidLen, StandardCharsets.US_ASCII));
			log.println("wlan ssid=" + state.getProperty("ssid") + " password=" + new String(p, 7 + ssidLen, passLen, StandardCharsets.US_ASCII));
			break;
		}
		case 11: {
			int n = p[5], d = p[6], l = p[7];
			state.setProperty("name", new String(p, 8, n, StandardCharsets.US_ASCII));
			state.setProperty("description", new String(p, 8 + n, d, StandardCharsets.US_ASCII));
			state.setProperty("location", new String(p, 8 + n + d, l, StandardCharsets.US_ASCII));
			log.println("names name=" + state.getProperty("name") + " description=" + state.getProperty("description")
					+ " location=" + state.getProperty("location"));
			break;
		}
		case 12:
			customNames = java.util.Arrays.copyOfRange(p, 6, p.length);
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(customNames))) {
				for (Object o : (List<?>) in.readObject()) {
					com.lanveza.configuration.CustomName c = (com.lanveza.configuration.CustomName) o;
					log.println("customName " + c.getEnoceanID() + " " + c.getMessageID() + " " + c.getByteID() + " " + c.getName());
				}
			}
			break;
		case 3:
			if (p.length <= 22 && (p[5] | p[6] | p[7] | p[8] | p[9] | p[10] | p[11]) == 0) {
				log.println("end of configuration, " + items.size() + " items");
				status(4);
				status(255);
			} else {
				items.add(p);
				log.println(((p[17] & 1) != 0 ? "output " : "input ") + hex(p, 5, 3) + " " + hex(p, 8, 4));
			}
			break;
		case 6:
		case 10:
			items.add(p);
			log.println((msg == 6 ? "messageServer " : "rpwTranslation ") + hex(p, 5, 4) + " " + hex(p, 9, 4));
			break;
		case 13:
			items.add(p);
			log.println("autoLearn " + hex(p, 5, 3) + " " + hex(p, 8, 4) + " outputs=" + (p[13] & 0x3F));
			break;
		case 7:
		case 9: {
			int size = ((p[5] & 0xFF) << 24) | ((p[6] & 0xFF) << 16) | ((p[7] & 0xFF) << 8) | (p[8] & 0xFF);
			Path file = dir.resolve(msg == 7 ? "ebox-config-file.bin" : "ebox-firmware.bin");
			Files.write(file, java.util.Arrays.copyOfRange(p, 9, 9 + size));
			log.println((msg == 7 ? "config file " : "firmware ") + size + " bytes");
			status(msg == 7 ? 20 : 18);
			break;
		}
		default:
			log.println("message " + msg + " " + hex(p, 5, p.length - 5));
		}
	}

	private void command(int cmd, int arg) throws Exception {
		switch (cmd) {
		case 0xCC:
			log.println("keep-alive");
			send(new byte[] {0x02, 0x39, 0x00, 0x29, (byte) 0xFF, (byte) 0xCC, (byte) 0xCC});
			break;
		case 0xFF: {
			log.println("status request");
			byte[] m = header(0, 14);
			String[] fw = state.getProperty("firmware").split("\\.");
			for (int i = 0; i < 4; i++) {
				m[5 + i] = (byte) Integer.parseInt(fw[i]);
			}
			m[9] = (byte) (bool("erp2") ? 1 : 0);
			id(m, 10, state.getProperty("id"));
			send(m);
			break;
		}
		case 0:
			log.println("end learn");
			status(0);
			break;
		case 1:
			log.println("read configuration");
			sendConfiguration();
			break;
		case 2:
			log.println("reboot");
			break;
		case 3:
			log.println("factory reset");
			factoryReset();
			break;
		case 6: {
			log.println("error log request");
			byte[] text = state.getProperty("errorLog", "").getBytes(StandardCharsets.US_ASCII);
			byte[] m = header(9, 9 + text.length);
			m[5] = (byte) (text.length >> 24);
			m[6] = (byte) (text.length >> 16);
			m[7] = (byte) (text.length >> 8);
			m[8] = (byte) text.length;
			System.arraycopy(text, 0, m, 9, text.length);
			send(m);
			break;
		}
		case 16:
			log.println("passthrough " + arg);
			if (arg == 1) {
				sendTelegrams();
			}
			break;
		default:
			log.println("command " + cmd + " " + arg);
		}
	}

	/** Message 1 from airConfig (firmware 3.0.3 layout) into the state. */
	private void config(byte[] p) {
		int flags = p[17] & 0xFF, flags2 = p[23] & 0xFF;
		boolean dhcp = (flags & 1) != 0;
		state.setProperty("dhcp", "" + dhcp);
		if (!dhcp) {
			state.setProperty("ip", dotted(p, 5));
			state.setProperty("mask", dotted(p, 9));
			state.setProperty("gateway", dotted(p, 13));
		}
		state.setProperty("encryption", "" + ((flags >> 1) & 3));
		state.setProperty("grouping", "" + ((flags & 0x10) != 0 ? 1 : (flags & 0x20) != 0 ? 2 : 0));
		state.setProperty("bacnetId", "" + (((p[18] & 0xFF) << 16) | ((p[19] & 0xFF) << 8) | (p[20] & 0xFF)));
		state.setProperty("bacnetPort", "" + (((p[21] & 0xFF) << 8) | (p[22] & 0xFF)));
		state.setProperty("xmlFileType", "" + (flags2 & 1));
		state.setProperty("sensorExchange", "" + ((flags2 & 0x40) != 0));
		state.setProperty("unreliable", "" + ((flags2 & 0x80) != 0));
		int end = 28;
		while (end < 48 && p[end] != 0x02) {
			end++;
		}
		state.setProperty("hostname", new String(p, 28, end - 28, StandardCharsets.US_ASCII));
		state.setProperty("groupId", "" + (((p[49] & 0xFF) << 8) | (p[50] & 0xFF)));
		items.clear();
		log.println("config dhcp=" + dhcp + " ip=" + state.getProperty("ip") + " mask=" + state.getProperty("mask")
				+ " gateway=" + state.getProperty("gateway") + " hostname=" + state.getProperty("hostname")
				+ " bacnetId=" + state.getProperty("bacnetId") + " bacnetPort=" + state.getProperty("bacnetPort")
				+ " encryption=" + state.getProperty("encryption") + " grouping=" + state.getProperty("grouping")
				+ " groupId=" + state.getProperty("groupId") + " keys=" + (p[53] & 0xFF) + "," + (p[52] & 0xFF) + "," + (p[51] & 0xFF));
	}

	private void sendConfiguration() throws Exception {
		byte[] m = header(1, 75);
		octets(m, 5, state.getProperty("ip"), "\\.");
		octets(m, 9, state.getProperty("mask"), "\\.");
		octets(m, 13, state.getProperty("gateway"), "\\.");
		String[] mac = state.getProperty("mac").split(":");
		for (int i = 0; i < 6; i++) {
			m[17 + i] = (byte) Integer.parseInt(mac[i], 16);
		}
		int flags = (bool("dhcp") ? 1 : 0) | (Integer.parseInt(state.getProperty("encryption")) << 1);
		int grouping = Integer.parseInt(state.getProperty("grouping"));
		flags |= grouping == 1 ? 0x10 : grouping == 2 ? 0x20 : 0;
		m[23] = (byte) flags;
		int bacnetId = Integer.parseInt(state.getProperty("bacnetId"));
		m[24] = (byte) (bacnetId >> 16);
		m[25] = (byte) (bacnetId >> 8);
		m[26] = (byte) bacnetId;
		int port = Integer.parseInt(state.getProperty("bacnetPort"));
		m[27] = (byte) (port >> 8);
		m[28] = (byte) port;
		m[29] = (byte) (Integer.parseInt(state.getProperty("xmlFileType")) | (bool("extendedConfig") ? 0x10 : 0)
				| (bool("sdCard") ? 0x20 : 0) | (bool("sensorExchange") ? 0x40 : 0) | (bool("unreliable") ? 0x80 : 0));
		id(m, 33, state.getProperty("baseId"));
		octets(m, 37, state.getProperty("tcmVersion"), "\\.");
		octets(m, 41, state.getProperty("tcmApi"), "\\.");
		m[45] = (byte) Integer.parseInt(state.getProperty("tcmFrequency"));
		m[46] = (byte) Integer.parseInt(state.getProperty("tcmType"));
		// the host name follows the marker 3 with its last character first, ended by 2
		m[47] = 3;
		byte[] host = state.getProperty("hostname").getBytes(StandardCharsets.US_ASCII);
		int n = Math.min(host.length, 20);
		for (int i = 0; i < n; i++) {
			m[48 + i] = host[n - 1 - i];
		}
		m[48 + n] = 2;
		octets(m, 69, state.getProperty("xmlVersion"), "\\.");
		int groupId = Integer.parseInt(state.getProperty("groupId"));
		m[73] = (byte) (groupId >> 8);
		m[74] = (byte) groupId;
		send(m);

		byte[] ssid = state.getProperty("ssid", "").getBytes(StandardCharsets.US_ASCII);
		if (ssid.length > 0) {
			byte[] w = header(2, 6 + ssid.length);
			w[5] = (byte) ssid.length;
			System.arraycopy(ssid, 0, w, 6, ssid.length);
			send(w);
		}
		byte[] name = state.getProperty("name", "").getBytes(StandardCharsets.US_ASCII);
		byte[] desc = state.getProperty("description", "").getBytes(StandardCharsets.US_ASCII);
		byte[] loc = state.getProperty("location", "").getBytes(StandardCharsets.US_ASCII);
		byte[] names = header(11, 8 + name.length + desc.length + loc.length);
		names[5] = (byte) name.length;
		names[6] = (byte) desc.length;
		names[7] = (byte) loc.length;
		System.arraycopy(name, 0, names, 8, name.length);
		System.arraycopy(desc, 0, names, 8 + name.length, desc.length);
		System.arraycopy(loc, 0, names, 8 + name.length + desc.length, loc.length);
		send(names);
		if (customNames != null) {
			byte[] c = header(12, 6 + customNames.length);
			c[5] = 11;
			System.arraycopy(customNames, 0, c, 6, customNames.length);
			send(c);
		}
		for (byte[] item : items) {
			send(item);
		}
		byte[] end = header(3, 24);
		end[5] = end[6] = end[7] = (byte) 0xFF;
		send(end);
	}

	/** The fixture telegrams as ESP3 radio frames in serialised TCMPackets. */
	private void sendTelegrams() throws Exception {
		for (String t : list("telegrams")) {
			String[] f = t.trim().split("\\s+");
			byte[] radio = CodecUtils.hexToBytes(f[0] + f[1] + f[2] + f[3]);
			byte[] optional = {1, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) Integer.parseInt(f[4]), 0};
			byte[] frame = new byte[6 + radio.length + optional.length + 1];
			frame[0] = 0x55;
			frame[1] = (byte) (radio.length >> 8);
			frame[2] = (byte) radio.length;
			frame[3] = (byte) optional.length;
			frame[4] = 1;
			frame[5] = CodecUtils.tableChecksum(frame, 1, 4);
			System.arraycopy(radio, 0, frame, 6, radio.length);
			System.arraycopy(optional, 0, frame, 6 + radio.length, optional.length);
			frame[frame.length - 1] = CodecUtils.tableChecksum(frame, 6, radio.length + optional.length);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream o = new ObjectOutputStream(bytes)) {
				o.writeObject(new TCMPacket(frame, 0));
			}
			send(bytes.toByteArray());
			log.println("sent telegram " + t.trim());
		}
	}

	private byte[] learned(String entry, boolean output) {
		String[] p = entry.split(":");
		byte[] m = header(3, 24);
		profile(m, 5, p[0]);
		id(m, 8, p[1]);
		m[12] = m[13] = m[14] = m[15] = (byte) 0xFF;
		m[16] = (byte) (p.length > 2 ? Integer.parseInt(p[2], 16) : 0);
		m[17] = (byte) (output ? 1 : 0);
		m[20] = (byte) 0xFF;
		// the BACnet id (BacnetIdDialog: inputs 129..4194, outputs 1..128): the fixture's or one per entry
		int bacnetId = p.length > 3 ? Integer.parseInt(p[3]) : (output ? 1 : 129) + items.size();
		m[21] = (byte) (bacnetId >> 8);
		m[22] = (byte) bacnetId;
		return m;
	}

	private void status(int status) throws Exception {
		send(new byte[] {0x02, 0x39, 0x00, 0x29, (byte) 0xFF, (byte) status, 0x00});
	}

	private synchronized void send(byte[] payload) throws Exception {
		out.writeInt(payload.length);
		out.write(payload);
		out.flush();
	}

	private static byte[] header(int msg, int length) {
		byte[] m = new byte[length];
		m[0] = 0x02;
		m[1] = 0x39;
		m[2] = 0x00;
		m[3] = 0x29;
		m[4] = (byte) msg;
		return m;
	}

	private static void profile(byte[] m, int at, String profile) {
		octets(m, at, profile, "-", 16);
	}

	private static void id(byte[] m, int at, String hexId) {
		long id = Long.parseLong(hexId, 16);
		for (int i = 0; i < 4; i++) {
			m[at + i] = (byte) (id >> (24 - 8 * i));
		}
	}

	private static void octets(byte[] m, int at, String text, String separator) {
		octets(m, at, text, separator, 10);
	}

	private static void octets(byte[] m, int at, String text, String separator, int radix) {
		String[] parts = text.split(separator);
		for (int i = 0; i < parts.length; i++) {
			m[at + i] = (byte) Integer.parseInt(parts[i], radix);
		}
	}

	private static String dotted(byte[] p, int at) {
		return (p[at] & 0xFF) + "." + (p[at + 1] & 0xFF) + "." + (p[at + 2] & 0xFF) + "." + (p[at + 3] & 0xFF);
	}

	private boolean bool(String key) {
		return Boolean.parseBoolean(state.getProperty(key, "false"));
	}

	private List<String> list(String key) {
		List<String> result = new ArrayList<>();
		for (String s : fixture.getProperty(key, "").split(",")) {
			if (!s.isBlank()) {
				result.add(s.trim());
			}
		}
		return result;
	}

	private static String hex(byte[] p, int from, int length) {
		StringBuilder s = new StringBuilder();
		for (int i = from; i < from + length && i < p.length; i++) {
			s.append(String.format("%02X", p[i]));
		}
		return s.toString();
	}
}
