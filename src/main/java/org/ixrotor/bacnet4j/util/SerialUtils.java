/*
 * Opens a named serial port through jSerialComm using the given line settings, and closes it
 * again.
 */
package org.ixrotor.bacnet4j.util;

import com.fazecast.jSerialComm.SerialPort;

public class SerialUtils {

    public static SerialPort openSerialPort(SerialParameters serialParameters) throws
        SerialPortException {
        SerialPort serialPort = SerialPort.getCommPort(serialParameters.getPortName());
        serialPort.setComPortParameters(serialParameters.getBaudRate(), serialParameters.getDataBits(),
            serialParameters.getStopBits(), serialParameters.getParity());
        // In semi-blocking mode a read waits up to 100 ms and returns once any bytes arrive.
        serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 100, 0);
        if (!serialPort.openPort()) {
            throw new SerialPortException("cannot open serial port " + serialParameters.getPortName());
        }
        return serialPort;
    }

    /**
     * Accepts null, so it can be called on a port that was never opened.
     */
    public static void close(final SerialPort serialPort) {
        if (serialPort != null) {
            serialPort.closePort();
        }
    }

}
