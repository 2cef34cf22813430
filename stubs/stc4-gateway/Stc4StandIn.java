/*
 * Stands in for an STC-BACnet/IP 4 gateway ("STC4") on MQTT, as airConfig talks to it through
 * MQTTConnectorSTCBac4: it reads the topic airConfig1 and answers on airConfig2, each message a
 * WrapperOUT envelope (type + the inner message as a JSON string) of the project's own message
 * classes. It keeps a configuration (the fixture's, then whatever it was last sent) and a sensor
 * and point table, applies create / delete / multi-delete / replace / rename to the table, answers
 * SensorIntroRequest from it, acknowledges requests (Message_Object "101"), logs licence, update,
 * control and teach-in messages, and while passthrough is on (ControlMessage 3) sends the fixture
 * telegrams as serialised TCMPackets.
 *
 * Run (from the repository root, after mvn compile, with mosquitto on 127.0.0.1:1883):
 *   java -cp "target/classes:$(mvn -q -o dependency:build-classpath -Dmdep.outputFile=/dev/stdout)" \
 *        stubs/stc4-gateway/Stc4StandIn.java [--broker tcp://127.0.0.1:1883] \
 *        [--fixture stubs/stc4-gateway/fixture.json] [--log target/stc4-gateway.log]
 * Every received message is logged as one line "<type> <payload JSON>".
 */

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanveza.enocean.TKO.STCBacnet4.ConfigMessage;
import com.lanveza.enocean.TKO.STCBacnet4.ConnectionControlMessage;
import com.lanveza.enocean.TKO.STCBacnet4.ConnectionStatus;
import com.lanveza.enocean.TKO.STCBacnet4.ControlMessage;
import com.lanveza.enocean.TKO.STCBacnet4.CreateSensorRequest;
import com.lanveza.enocean.TKO.STCBacnet4.HubsIntro;
import com.lanveza.enocean.TKO.STCBacnet4.Message_Object;
import com.lanveza.enocean.TKO.STCBacnet4.MultipleSensorDeleteRequest;
import com.lanveza.enocean.TKO.STCBacnet4.PassthroughMessage;
import com.lanveza.enocean.TKO.STCBacnet4.Point;
import com.lanveza.enocean.TKO.STCBacnet4.Point_AnalogInput;
import com.lanveza.enocean.TKO.STCBacnet4.Point_AnalogOutput;
import com.lanveza.enocean.TKO.STCBacnet4.SensorDeleteRequest;
import com.lanveza.enocean.TKO.STCBacnet4.SensorIntro;
import com.lanveza.enocean.TKO.STCBacnet4.SensorIntroRequest;
import com.lanveza.enocean.TKO.STCBacnet4.SensorReplaceRequest;
import com.lanveza.enocean.TKO.STCBacnet4.SetCustomName;
import com.lanveza.enocean.TKO.STCBacnet4.WrapperOUT;
import com.lanveza.enocean.usb.TCMPacket;
import com.lanveza.util.CodecUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class Stc4StandIn implements MqttCallback {

	private final ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
	private final File fixtureFile;
	private final PrintWriter log;
	private MqttClient client;
	private JsonNode fixture;
	private ConfigMessage config;
	private final List<SensorIntro> sensors = new ArrayList<>();
	private boolean passthrough = false;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static void main(String[] args) throws Exception {
		String broker = "tcp://127.0.0.1:1883";
		String fixture = "stubs/stc4-gateway/fixture.json";
		String log = "target/stc4-gateway.log";
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--broker": broker = args[i + 1]; break;
				case "--fixture": fixture = args[i + 1]; break;
				case "--log": log = args[i + 1]; break;
				default: throw new IllegalArgumentException(args[i]);
			}
		}
		new Stc4StandIn(new File(fixture), new File(log)).start(broker);
		Thread.currentThread().join();
	}

	Stc4StandIn(File fixtureFile, File logFile) throws Exception {
		this.fixtureFile = fixtureFile;
		logFile.getAbsoluteFile().getParentFile().mkdirs();
		log = new PrintWriter(new FileWriter(logFile, true), true);
		loadFixture();
	}

	/** Configuration and sensor table as the fixture has them (also a factory reset). */
	private synchronized void loadFixture() throws Exception {
		fixture = mapper.readTree(fixtureFile);
		config = mapper.treeToValue(fixture.get("config"), ConfigMessage.class);
		sensors.clear();
		for (JsonNode s : fixture.get("sensors")) {
			sensors.add(mapper.treeToValue(s, SensorIntro.class));
		}
	}

	void start(String broker) throws Exception {
		client = new MqttClient(broker, "stc4-standin-" + ProcessHandle.current().pid(), new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(true);
		client.setCallback(this);
		client.connect(options);
		client.subscribe("airConfig1", 2);
		log.println("ready " + broker);
	}

	private void send(int type, Object message) throws Exception {
		String wrapped = mapper.writeValueAsString(new WrapperOUT(type, mapper.writeValueAsString(message)));
		client.publish("airConfig2", wrapped.getBytes("UTF-8"), 0, false);
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		WrapperOUT wrapper = mapper.readValue(message.getPayload(), WrapperOUT.class);
		String payload = wrapper.getPayload();
		log.println(wrapper.getType() + " " + payload);
		// paho completes a publish on its callback thread, so the answers go out from a worker, in order
		worker.execute(() -> {
			try {
				handle(wrapper.getType(), payload);
			} catch (Exception e) {
				log.println("error " + e);
			}
		});
	}

	private synchronized void handle(int type, String payload) throws Exception {
		switch (type) {
			case 100: { // login with the keys, or logout
				ConnectionControlMessage login = mapper.readValue(payload, ConnectionControlMessage.class);
				if (login.isConnect()) {
					send(101, config);
					HubsIntro hubs = new HubsIntro();
					hubs.setHub_ids(new Vector<>(mapper.convertValue(fixture.get("hubs"), List.class)));
					send(4, hubs);
					ConnectionStatus status = new ConnectionStatus();
					status.setMqttConnected(fixture.path("mqttConnected").asBoolean());
					send(5, status);
					// the program takes each message on its own thread, and the configuration empties its lists
					Thread.sleep(500);
					for (SensorIntro s : sensors) {
						send(1, s);
					}
				} else {
					passthrough = false;
				}
				return;
			}
			case 0: { // create a sensor or an output
				CreateSensorRequest create = mapper.readValue(payload, CreateSensorRequest.class);
				boolean output = create.getIn_profile() == null;
				SensorIntro s = new SensorIntro();
				// an output gets an id of the gateway's base range and addresses the sensor named in the request
				String ownId = String.format("%08X", config.getBase_id() + 0x80 + sensors.size());
				s.setDevice_id(output ? ownId : create.getDevice_id());
				s.setProfile(output ? create.getOut_profile() : create.getIn_profile());
				s.setHub_id(create.getHub_id());
				s.setOutput(output);
				s.setDestination_id(output ? (create.getDevice_id() != null ? create.getDevice_id() : "FFFFFFFF")
						: create.isAddressed() ? ownId : "FFFFFFFF");
				s.setLearned(true);
				s.setSmartAck(create.isSmartAck());
				int group = 1;
				for (SensorIntro other : sensors) {
					group = Math.max(group, Integer.parseInt(other.getData().get(0).getBacnet_id()) / 1000 + 1);
				}
				Point p = output ? new Point_AnalogOutput() : new Point_AnalogInput();
				p.setBacnet_id("" + group * 1000);
				p.setName(s.getProfile() + "_" + s.getDevice_id());
				p.setDescription(s.getProfile());
				p.setValue("0");
				s.setData(new Vector<>(List.of(p)));
				sensors.add(s);
				break;
			}
			case 1: { // delete one sensor
				SensorDeleteRequest delete = mapper.readValue(payload, SensorDeleteRequest.class);
				remove(delete.getDevice_id(), delete.getDestination_id());
				break;
			}
			case 5: { // delete several: id, destination, id, destination ...
				Vector<String> pairs = mapper.readValue(payload, MultipleSensorDeleteRequest.class).getDevices();
				for (int i = 0; i + 1 < pairs.size(); i += 2) {
					remove(pairs.get(i), pairs.get(i + 1));
				}
				break;
			}
			case 6: { // replace a sensor id
				SensorReplaceRequest replace = mapper.readValue(payload, SensorReplaceRequest.class);
				for (SensorIntro s : sensors) {
					if (s.getDevice_id().equalsIgnoreCase(replace.getOld_id())) {
						s.setDevice_id(replace.getNew_id());
					}
				}
				break;
			}
			case 2: { // sensor intros: all, or the one named
				String id = mapper.readValue(payload, SensorIntroRequest.class).getDevice_id();
				for (SensorIntro s : sensors) {
					if (id == null || s.getDevice_id().equalsIgnoreCase(id)) {
						send(1, s);
					}
				}
				return;
			}
			case 101: { // new configuration; the gateway's identity stays its own
				ConfigMessage sent = mapper.readValue(payload, ConfigMessage.class);
				if (sent.isDhcp() && sent.getIpAddress().isEmpty()) {
					// the lease stays the address it has
					sent.setIpAddress(config.getIpAddress());
					sent.setSubnetAddress(config.getSubnetAddress());
					sent.setGatewayAddress(config.getGatewayAddress());
				}
				sent.setHostName(config.getHostName());
				sent.setFrequency(config.getFrequency());
				sent.seteRP2(config.iseRP2());
				sent.setMacAddress(config.getMacAddress());
				sent.setFirwmareVersion(config.getFirwmareVersion());
				sent.setXmlVersion(config.getXmlVersion());
				sent.setChip_id(config.getChip_id());
				sent.setBase_id(config.getBase_id());
				sent.setLoraLicensed(config.isLoraLicensed());
				sent.setCloudLicensed(config.isCloudLicensed());
				sent.setSdCard(config.isSdCard());
				sent.setDeviceID(config.getDeviceID());
				config = sent;
				break;
			}
			case 102: { // control: 0 reboot, 1 factory reset, 2 value (new id), 3 / 4 passthrough on / off
				ControlMessage control = mapper.readValue(payload, ControlMessage.class);
				if (control.getCommand() == 1) {
					loadFixture();
				} else if (control.getCommand() == 3) {
					passthrough = true;
					sendTelegrams();
				} else if (control.getCommand() == 4) {
					passthrough = false;
				}
				break;
			}
			case 103: { // rename a point
				SetCustomName rename = mapper.readValue(payload, SetCustomName.class);
				for (SensorIntro s : sensors) {
					for (Point p : s.getData()) {
						if (Integer.parseInt(p.getBacnet_id()) == rename.getBacnet_id()) {
							p.setName(rename.getName());
							p.setDescription(rename.getDescription());
						}
					}
				}
				break;
			}
			case 104: // teach-in to an actuator, 105 update, 106 licence key, 107 passthrough out: logged
			case 105:
			case 106:
			case 107:
				break;
			default:
				return;
		}
		send(3, new Message_Object("101"));
	}

	private void remove(String id, String destination) {
		for (Iterator<SensorIntro> it = sensors.iterator(); it.hasNext();) {
			SensorIntro s = it.next();
			if (s.getDevice_id().equalsIgnoreCase(id)
					&& (destination == null || s.getDestination_id() == null || s.getDestination_id().equalsIgnoreCase(destination))) {
				it.remove();
			}
		}
	}

	/** The fixture telegrams as ESP3 radio frames in serialised TCMPackets. */
	private void sendTelegrams() throws Exception {
		for (JsonNode t : fixture.get("telegrams")) {
			if (!passthrough) {
				return;
			}
			byte[] radio = CodecUtils.hexToBytes((t.get("rorg").asText() + t.get("data").asText() + t.get("sender").asText()
					+ t.get("status").asText()).replace(" ", ""));
			byte[] optional = {1, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) t.get("dbm").asInt(), 0};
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
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(new TCMPacket(frame, 0));
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes.toByteArray()) {
				hex.append(String.format("%02X", b));
			}
			send(102, new PassthroughMessage(hex.toString()));
		}
	}

	@Override
	public void connectionLost(Throwable cause) {
		log.println("connection lost " + cause);
		System.exit(1);
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
