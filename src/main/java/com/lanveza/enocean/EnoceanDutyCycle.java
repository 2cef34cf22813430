package com.lanveza.enocean;

/**
 * Duty cycle entry of a sensor list; the list only holds a field of this type.
 */
public final class EnoceanDutyCycle {

}
