package com.lanveza.enocean.serial;

import static com.lanveza.TestProgram.answerDialogs;
import static com.lanveza.TestProgram.chosenFile;

import com.lanveza.TestProgram;
import com.lanveza.backup.DatabaseAccess;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.IdentificationSender;

/**
 * The Morgen VORTEX 0x0186A0F1 of the USB gateway stand-in's fixture, found by an identification
 * request, its configuration read (learn mode on), with an input sensor (A5-02-05, as the sensor
 * list's drop adds it) and a broadcast output. The program's questions are answered No, a file
 * chooser gets {@link #chosenFile}.
 */
public final class TestVortex {

	public static final long ID = 0x0186A0F1L;
	private static MorgenVortex vortex;

	private TestVortex() {
	}

	public static synchronized MorgenVortex get() throws Exception {
		if (vortex != null) {
			return vortex;
		}
		TestProgram.start();
		answerDialogs();
		IdentificationSender.sendIdentification((byte) 0x42, (byte) 0x02);
		TestProgram.waitFor(() -> DeviceVectors.findDeviceById(ID) instanceof MorgenVortex, 20);
		MorgenVortex v = (MorgenVortex) DeviceVectors.findDeviceById(ID);
		// no sensor list kept in the database from an earlier run (the pane's "delete from cloud")
		DatabaseAccess.saveVortexSensors(ID, new byte[0]);
		// "get" of the device list: learn request, then the configuration request
		v.setHeartBeatState(1);
		TestProgram.waitFor(() -> v.isConfigReceived() && v.isOutputSensor() && v.getLoraAppEui().equals("70B3D57ED0000001"), 30);
		v.sendSensorRecord("A5-02-05", new byte[] { 0x01, (byte) 0x81, (byte) 0xA2, (byte) 0xB1 }, 0);
		v.sendSensorRecord("A5-20-01", new byte[4], 1);
		TestProgram.waitFor(() -> v.getSensors().size() == 2, 10);
		vortex = v;
		return v;
	}

}
