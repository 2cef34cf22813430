/*
 * Copies a sensor and attaches an int array of readings. getValue returns 0 for indexes 10 and
 * above and otherwise reads the supplied array directly.
 */
package com.lanveza.enocean;

public final class IndexedSensor extends EnoceanSensor {

	private static final long serialVersionUID = -4302073397183621328L;
	
	private int[] values;
	
	
	public IndexedSensor(final EnoceanSensor sensorNode, final int[] sensorData) {
		super(sensorNode);
		values = new int[10];
		values = sensorData;
	}
	
	
	public final int getValue(final int idx) {
		if (idx < 10) {
			return values[idx];
		} else {
			return 0;
		}
	}

}
