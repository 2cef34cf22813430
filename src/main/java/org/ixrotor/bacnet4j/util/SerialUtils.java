package org.ixrotor.bacnet4j.util;

import com.fazecast.jSerialComm.SerialPort;

public class SerialUtils {

    public static SerialPort openSerialPort(SerialParameters serialParameters) throws
        SerialPortException {
        return null;
    }

    public static void close(final SerialPort serialPort) {
        if (serialPort != null) {
            serialPort.closePort();
        }
    }

}
