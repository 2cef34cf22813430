/*
 * Links this application to an MQTT broker on port 1883 at the gateway's address. connect opens a
 * Paho client, subscribes to airConfig2 and announces this chip; sendMessage wraps each request
 * object in a numbered WrapperOUT envelope and publishes it on airConfig1. messageArrived decodes
 * incoming envelopes and passes each payload to the StcBacnetGateway according to its type number.
 * Publishing and incoming handling each run on a new thread, so callers do not wait on the network
 * and errors are only printed. All methods share the single mqttClient field, so connect must
 * succeed before sendMessage or subscribe have a client to use.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.enocean.usb.TCMPacket;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MQTTConnectorSTCBac4 implements MqttCallback {

	/**
	 * Null until connect succeeds, and set back to null when connect fails.
	 */
	private MqttClient mqttClient;
	/**
	 * connect reuses this one store on every reconnect, while connectionCheck gives its probe
	 * client a store of its own.
	 */
	private MemoryPersistence persistence = new MemoryPersistence();

	private StcBacnetGateway stc;
	public MQTTConnectorSTCBac4(StcBacnetGateway argSTC)
	{
		stc = argSTC;
	}
	public boolean connect() {
		try {
			// Any earlier client is disconnected and closed before it is replaced, so repeated
			// calls leave only one open client.
			closeClient(mqttClient);
			mqttClient = new MqttClient("tcp://" + stc.getIpAddressString()+ ":1883", ""+AirConfig.getChipID(),persistence);
			mqttClient.setTimeToWait(5000);
			MqttConnectOptions connOpts = new MqttConnectOptions();
			connOpts.setCleanSession(true);
			// Clean session means the broker keeps no subscriptions from an earlier session, which
			// is why subscribe runs again on every connect.
			mqttClient.connect(connOpts);
			mqttClient.setCallback(this);
			// subscribe catches its own MqttException, so a failed subscription still lets connect
			// return true.
			subscribe();

			// The four-argument announcement carries org byte, sensor type, channel and chip ID;
			// disconnect sends the chip-ID-only form.
			sendMessage(new ConnectionControlMessage(stc.getOrgByte(), stc.getSensorType(), stc.getChannel() , AirConfig.getChipID()));
			return true;
		} catch (Exception e) {
			closeClient(mqttClient);
			mqttClient = null;
		}
		return false;
	}
	/**
	 * Reports true at once when the main client is connected. Otherwise it probes the broker with
	 * a separate client that has the same client ID, then disconnects and closes that client,
	 * leaving mqttClient untouched.
	 */
	public boolean connectionCheck() {
		if(isConnected()) return true;
		MqttClient checkClient = null;
		try {
			checkClient = new MqttClient("tcp://" + stc.getIpAddressString()+ ":1883", ""+AirConfig.getChipID(),new MemoryPersistence());
			checkClient.setTimeToWait(5000);
			MqttConnectOptions connOpts = new MqttConnectOptions();
			connOpts.setCleanSession(true);
			checkClient.connect(connOpts);
			checkClient.disconnect();
			return true;
		} catch (Exception e) {
		} finally {
			closeClient(checkClient);
		}
		return false;
	}
	/**
	 * Each step swallows its own exception, so close still runs when disconnect throws.
	 */
	private void closeClient(MqttClient client) {
		if(client == null) return;
		try {
			if(client.isConnected()) client.disconnect();
		} catch (Exception e) {
		}
		try {
			client.close();
		} catch (Exception e) {
		}
	}
	public boolean isConnected() {
		if(mqttClient==null) return false;
		return mqttClient.isConnected();
	}
	public void disconnect()
	{
		if(mqttClient == null) return;
		if(mqttClient.isConnected())
		{
			try
			{
				// Sent before the connection is dropped so the broker side receives the
				// chip-ID-only control message.
				sendMessage(new ConnectionControlMessage(AirConfig.getChipID()));
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		if(mqttClient.isConnected())
		{
			try
			{
				// send publishes on a separate thread, so this pause gives that thread time to
				// publish before the disconnect.
				Thread.sleep(1000);
				// The client is not closed or cleared here; the next connect closes it through
				// closeClient.
				mqttClient.disconnect();	
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Each object is serialized to JSON and that string is embedded as the payload of a
	 * WrapperOUT, so it is encoded twice. The number shows the kind, for example a
	 * SensorDeleteRequest goes out as type 1 and a ConfigMessage as 101. Objects of any other
	 * class are dropped without a message, and nothing is sent while disconnected.
	 */
	public void sendMessage(Object argObject)
	{
		if(mqttClient != null && mqttClient.isConnected())
		{
			try
			{
				ObjectMapper mapper = new ObjectMapper();
				mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);//needed b/c it will fail if a variable is not defined.
				String stringRep = mapper.writeValueAsString(argObject);
				if(argObject instanceof ConnectionControlMessage)
				{
					WrapperOUT wrapped = new WrapperOUT(100, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
					return;
				}
				else if(argObject instanceof CreateSensorRequest)
				{
					WrapperOUT wrapped = new WrapperOUT(0, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if(argObject instanceof SensorIntroRequest)
				{
					WrapperOUT wrapped = new WrapperOUT(2, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if(argObject instanceof SensorDeleteRequest)
				{
					WrapperOUT wrapped = new WrapperOUT(1, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if(argObject instanceof SensorReplaceRequest)
				{
					WrapperOUT wrapped = new WrapperOUT(6, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if (argObject instanceof MultipleSensorDeleteRequest)
				{
					WrapperOUT wrapped = new WrapperOUT(5, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if(argObject instanceof ConfigMessage)
				{
					WrapperOUT wrapped = new WrapperOUT(101, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if(argObject instanceof ControlMessage)
				{
					WrapperOUT wrapped = new WrapperOUT(102, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if (argObject instanceof SetCustomName)
				{
					WrapperOUT wrapped = new WrapperOUT(103, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if (argObject instanceof SendLRNToSensorMessage)
				{
					WrapperOUT wrapped = new WrapperOUT(104, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if (argObject instanceof UpdateMessage)
				{
					WrapperOUT wrapped = new WrapperOUT(105 , stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if (argObject instanceof LicenseKeyRequest)
				{
					WrapperOUT wrapped = new WrapperOUT(106, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
				else if(argObject instanceof PassthroughMessage)
				{
					WrapperOUT wrapped = new WrapperOUT(107, stringRep);
					String wrapped_data = mapper.writeValueAsString(wrapped);
					send(wrapped_data);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Publishes with QoS 2 and no retain on a new thread, so the caller returns before delivery
	 * and any failure only shows as a stack trace.
	 */
	private void send(final String argMessage)
	{
		if(mqttClient == null || !mqttClient.isConnected()) return;
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					mqttClient.publish("airConfig1", argMessage.getBytes(), 2, false);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
	public void subscribe() {
		try {
			// Replies arrive on airConfig2 at QoS 0, while outgoing messages use airConfig1.
			mqttClient.subscribe("airConfig2",0);

		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void connectionLost(Throwable arg0) {
		
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken arg0) {
		
	}

	/**
	 * Each message is parsed on its own thread, so the Paho callback returns at once and handling
	 * order is not guaranteed. The incoming type numbers differ from the outgoing ones: incoming
	 * 102 is a passthrough, while outgoing 102 is a ControlMessage. Unlisted types are ignored.
	 */
	@Override
	public void messageArrived(String arg0, final MqttMessage argBytemessage) throws Exception {
		new Thread(new Runnable()
		{
			public void run()
			{
				
				try
				{
					String stringRep  = new String(argBytemessage.getPayload());
					ObjectMapper mapper = new ObjectMapper();
					mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);//needed b/c it will fail if a variable is not defined.
					
					WrapperOUT wrapper = mapper.readValue(stringRep, WrapperOUT.class);
					
					String payload = wrapper.getPayload();
					switch(wrapper.getType())
					{
						case 1: //SensorIntro
							SensorIntro sIntro = mapper.readValue(payload, SensorIntro.class);
							stc.onSensorIntro(sIntro);
							break;
						case 3: //Message_Object
							Message_Object objectPayload = mapper.readValue(payload, Message_Object.class);
							stc.onMessage(objectPayload);
							break;
						case 4: //HubsIntro
							HubsIntro hubsPayload = mapper.readValue(payload, HubsIntro.class);
							stc.onHubsIntro(hubsPayload);
							break;
						case 5:
							ConnectionStatus connPayload = mapper.readValue(payload, ConnectionStatus.class);
							stc.onConnectionStatus(connPayload);
							break;
						case 101: //ConfigMessage
							ConfigMessage configPayload = mapper.readValue(payload, ConfigMessage.class);
							stc.applyConfigMessage(configPayload);
							break;
						case 102: //Passthrough message
							PassthroughMessage ptm = mapper.readValue(payload, PassthroughMessage.class);
							processPassThrough(ptm);
							break;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	/**
	 * The message field holds hex that decodes to a Java-serialized TCMPacket. Every class named
	 * in the stream must pass isPacketClass, or InvalidClassException stops the read. A wrong
	 * top-level type fails the cast, and the outer catch prints it.
	 */
	private void processPassThrough(PassthroughMessage ptm)
	{
		try
		{
			ByteArrayInputStream bytes = new ByteArrayInputStream(CodecUtils.hexToBytes(ptm.getMessage()));
			ObjectInput oin = null;
			try
			{
			  oin = new ObjectInputStream(bytes)
			  {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					Class<?> cls = super.resolveClass(desc);
					if (!isPacketClass(cls))
					{
						throw new InvalidClassException(desc.getName(), "Unexpected class in packet data");
					}
					return cls;
				}
			  };
			  TCMPacket packet = (TCMPacket)oin.readObject();
			  new SensorMessage(packet, false);
			}
			finally
			{
			  try
			  {
				if (oin != null) oin.close();
			  }
			  catch (Exception ex)
			  {
				ex.printStackTrace();
			  }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Arrays are reduced to their element type first, so int[][] counts as primitive and passes.
	 * Only the java.lang package itself matches: java.lang.String gives the package java.lang and
	 * passes, but java.lang.reflect.Proxy gives java.lang.reflect and fails. Any class whose name
	 * starts with com.lanveza. passes.
	 */
	private static boolean isPacketClass(Class<?> cls)
	{
		while (cls.isArray()) cls = cls.getComponentType();
		if (cls.isPrimitive()) return true;
		String name = cls.getName();
		int dot = name.lastIndexOf('.');
		String pkg = dot < 0 ? "" : name.substring(0, dot);
		return "java.lang".equals(pkg) || name.startsWith("com.lanveza.");
	}
}
