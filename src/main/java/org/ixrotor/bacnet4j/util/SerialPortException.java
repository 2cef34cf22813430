package org.ixrotor.bacnet4j.util;

/**
 * Thrown when a serial port cannot be opened.
 */
public class SerialPortException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerialPortException(String message) {
        super(message);
    }

}
