package com.lanveza.enocean.usb;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.ixrotor.bacnet4j.util.SerialParameters;
import org.ixrotor.bacnet4j.util.SerialPortException;
import org.ixrotor.bacnet4j.util.SerialUtils;

import com.fazecast.jSerialComm.SerialPort;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;

/**
 * The link to the EnOcean USB gateway (ESP3, 57600 baud, 8N1): a reader thread splits the byte
 * stream into ESP3 frames and hands each packet to {@link SensorMessage}; sends go out one at a
 * time with {@link AppSettings#serialDelay} between two frames. At the start the gateway's
 * version, base id and frequency are read with the ESP3 common commands.
 */
public class UsbGateway extends Thread
{
	private static final int RESPONSE = 0x02;
	private static final int CO_RD_VERSION = 0x03;
	private static final int CO_RD_IDBASE = 0x08;
	private static final int CO_GET_FREQUENCY_INFO = 0x25;

	private final SerialPort port;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	// common command codes of the sent frames waiting for their response (0 = not a command)
	private final ArrayDeque<Integer> pending = new ArrayDeque<Integer>();
	private long lastSend = 0;

	private volatile long chipId = 0;
	private volatile long baseId = 0;
	private String version = "";

	public UsbGateway(String portName) throws SerialPortException
	{
		super("USB gateway " + portName);
		port = SerialUtils.openSerialPort(new SerialParameters(portName, 57600, 8, SerialPort.ONE_STOP_BIT,
				SerialPort.NO_PARITY));
		setDaemon(true);
		start();
		send(commonCommand(CO_RD_VERSION), CO_RD_VERSION);
		send(commonCommand(CO_RD_IDBASE), CO_RD_IDBASE);
		send(commonCommand(CO_GET_FREQUENCY_INFO), CO_GET_FREQUENCY_INFO);
	}

	/** Only splits frames, for a byte stream that does not come from a port. */
	UsbGateway()
	{
		port = null;
	}

	@Override
	public void run()
	{
		byte[] chunk = new byte[1024];
		while (port.isOpen())
		{
			int n = port.readBytes(chunk, chunk.length);
			if (n < 0)
			{
				break;
			}
			for (TCMPacket packet : feed(chunk, n))
			{
				try
				{
					handle(packet);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Adds received bytes and returns the complete frames found so far. Bytes before a sync byte,
	 * and a sync byte whose header or data checksum does not match, are dropped.
	 */
	public synchronized List<TCMPacket> feed(byte[] bytes, int length)
	{
		buffer.write(bytes, 0, length);
		byte[] data = buffer.toByteArray();
		List<TCMPacket> packets = new ArrayList<TCMPacket>();
		int start = 0;
		while (start < data.length)
		{
			if ((data[start] & 0xFF) != TCMPacket.SYNC_BYTE)
			{
				start++;
				continue;
			}
			if (data.length - start < 6)
			{
				break;
			}
			if (CodecUtils.tableChecksum(data, start + 1, 4) != data[start + 5])
			{
				start++;
				continue;
			}
			int total = 7 + (((data[start + 1] & 0xFF) << 8) | (data[start + 2] & 0xFF)) + (data[start + 3] & 0xFF);
			if (data.length - start < total)
			{
				break;
			}
			try
			{
				packets.add(new TCMPacket(data, start));
				start += total;
			}
			catch (IllegalArgumentException e)
			{
				start++;
			}
		}
		buffer.reset();
		buffer.write(data, start, data.length - start);
		return packets;
	}

	private void handle(TCMPacket packet)
	{
		Integer command = null;
		if (packet.getType() == RESPONSE)
		{
			synchronized (pending)
			{
				command = pending.poll();
			}
		}
		if (command == null || command == 0)
		{
			new SensorMessage(packet, packet.getType() == 0x0A);
			return;
		}
		byte[] data = packet.getData();
		if (data.length == 0 || data[0] != 0)
		{
			return;
		}
		switch (command)
		{
			case CO_RD_VERSION:
				version = (data[1] & 0xFF) + "." + (data[2] & 0xFF) + "." + (data[3] & 0xFF) + "." + (data[4] & 0xFF);
				chipId = toLong(data, 9);
				AirConfig.enoceanID = chipId;
				AirConfig.setChipID(chipId);
				break;
			case CO_RD_IDBASE:
				baseId = toLong(data, 1);
				AirConfig.printMessage("USB " + version + " 0x" + Long.toHexString(chipId).toUpperCase() + " / 0x"
						+ Long.toHexString(baseId).toUpperCase(), 12, AirConfig.getColor("mes.output.rcvMessage"), false, false);
				break;
			case CO_GET_FREQUENCY_INFO:
				AirConfig.frequency = data[1] == 0x02 ? 902 : data[1] == 0x04 ? 928 : 868;
				break;
			default:
				break;
		}
	}

	private static long toLong(byte[] data, int offset)
	{
		return ((data[offset] & 0xFFL) << 24) | ((data[offset + 1] & 0xFFL) << 16) | ((data[offset + 2] & 0xFFL) << 8)
				| (data[offset + 3] & 0xFFL);
	}

	private static byte[] commonCommand(int code)
	{
		byte[] frame = new byte[] { 0x55, 0x00, 0x01, 0x00, 0x05, 0, (byte) code, 0 };
		frame[5] = CodecUtils.tableChecksum(frame, 1, 4);
		frame[7] = CodecUtils.tableChecksum(frame, 6, 1);
		return frame;
	}

	/** Writes one ESP3 frame, at least the serial delay after the previous one. */
	public void send(byte[] frame)
	{
		send(frame, 0);
	}

	private synchronized void send(byte[] frame, int command)
	{
		long wait = lastSend + AppSettings.serialDelay - System.currentTimeMillis();
		if (wait > 0)
		{
			try
			{
				Thread.sleep(wait);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		synchronized (pending)
		{
			pending.add(command);
		}
		port.writeBytes(frame, frame.length);
		lastSend = System.currentTimeMillis();
	}

	public boolean isOpen()
	{
		return port != null && port.isOpen();
	}

	/** True for the gateway's chip id and its 128 base ids. */
	public boolean isOwnId(long id)
	{
		return id == chipId || (baseId != 0 && id >= baseId && id < baseId + 128);
	}

	public long getChipId()
	{
		return chipId;
	}

	public void close()
	{
		SerialUtils.close(port);
	}
}
