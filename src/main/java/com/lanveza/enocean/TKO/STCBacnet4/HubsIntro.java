package com.lanveza.enocean.TKO.STCBacnet4;

import java.util.Vector;

/**
 * Type 4 (in). IDs of the hubs known to the gateway.
 */
public class HubsIntro
{
	private Vector<String> hub_ids;

	public HubsIntro(){}
	public Vector<String> getHub_ids() {
		return hub_ids;
	}
	public void setHub_ids(Vector<String> hub_ids) {
		this.hub_ids = hub_ids;
	}
}
