package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * Type 5 (in). State of the gateway's own link to its cloud MQTT broker.
 */
public class ConnectionStatus
{
	private boolean mqttConnected;

	public ConnectionStatus(){}
	public boolean isMqttConnected() {
		return mqttConnected;
	}
	public void setMqttConnected(boolean mqttConnected) {
		this.mqttConnected = mqttConnected;
	}
}
