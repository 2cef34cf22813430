package com.lanveza.enocean;

/**
 * Sensor list entry that stands for a sheet of switches rather than a single sensor; the sensor
 * list offers it no profile-specific menu items.
 */
public final class SwitchListSheet extends EnoceanSensor {

	private static final long serialVersionUID = 1L;

}
