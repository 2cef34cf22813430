/*
 * Copies an existing sensor through the copy constructor and attaches a fixed text label returned
 * by getLabel.
 */
package com.lanveza.enocean;

public final class LabeledSensor extends EnoceanSensor {

	private static final long serialVersionUID = -4302073397183621328L;
	
	private String label;
	
	
	public LabeledSensor(final EnoceanSensor sensorNode, final String label) {
		super(sensorNode);
		this.label = label;
	}
	
	
	public final String getLabel() {
		return label;
	}

}
