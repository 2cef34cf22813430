/*
 * Finds sensors on the local network over UDP. A listener thread binds the shared port and hands
 * each reply that carries the marker and reply type to the search dialog. Requests naming one
 * sensor id each are broadcast out of every IPv4 address of each suitable interface. Both
 * constructors start the listener thread before anything is sent. The second constructor also runs
 * a background worker that sends one request per id, two seconds apart, and reports progress to a
 * dialog. stop ends the listener by clearing the running flag and closing the socket.
 */
package com.lanveza.discovery;

import com.lanveza.gui.ProgressDialog;
import com.lanveza.util.AppSettings;
import com.lanveza.util.SensorIcons;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

public final class SensorDiscovery
{
	private Thread pollThread;
	private Thread listenThread;
	private final int requestType = 5;
	private final int replyType = 6;
	private final int magic = 444650105;
	private final int port = 44465;
	private SensorSearchDialog callback;
	/**
	 * Written by stop and read by the listener thread on every loop pass, so it is volatile to
	 * make the change visible there.
	 */
	private volatile boolean running = true;
	/**
	 * Assigned on the listener thread and closed by stop on the caller's thread, hence volatile.
	 */
	private volatile DatagramSocket socket = null;
	/**
	 * Replies whose index equals this are dropped; the first constructor leaves it at 0, so a
	 * reply with index 0 is then dropped.
	 */
	private long ownId = 0;
	
	/**
	 * Only listens; no request goes out until sendRequest is called.
	 */
	public SensorDiscovery(SensorSearchDialog callback)
	{
		this.callback = callback;
		
		listenThread = new Thread(createListener());
		listenThread.start();
	}
	
	/**
	 * Listens and also searches for each id in sensorIds.
	 */
	public SensorDiscovery(SensorSearchDialog callback, final Vector<Long> sensorIds, long ownId)
	{
		this.callback = callback;
		// Exit stays disabled until the worker has sent every request.
		this.callback.setExitEnabled(false);
		this.ownId = ownId;
		
		listenThread = new Thread(createListener());
		listenThread.start();
		
	    SwingWorker swingWorker = new SwingWorker() 
	    {
	    	private Void runSearch()
	    	{
				// Requests go out in list order, one every two seconds, so three ids take about
				// six seconds before DONE is reported.
				for (int i = 0; i < sensorIds.size(); i++)
				{
					firePropertyChange("progressInfo", null, "" + sensorIds.get(i));
	    			// Progress is the index before sending, so the last value posted is size minus
	    			// one, while the dialog maximum is size.
	    			firePropertyChange("progress", null, i);
	    			
					sendRequest(sensorIds.get(i));
					
					// An interrupt only cuts the current pause short; the loop still sends the
					// remaining ids.
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				firePropertyChange("progressInfo", null, "");
    			firePropertyChange("state", null, StateValue.DONE);
    			
    			SensorDiscovery.this.callback.setExitEnabled(true);
	    		return null;
	    	}
	    	
			@Override
			protected Void doInBackground() throws Exception 
			{
				return runSearch();
			}
	    };

		// The first window the JVM lists becomes the owner of the progress dialog, which gets the
		// worker and one step per id.
		ProgressDialog pd = new ProgressDialog(Window.getWindows()[0], "Finding sensor", swingWorker, false);
		pd.setMax(sensorIds.size());
		pd.setHeaderImage(SensorIcons.getOemSoftwareIcon());
		// Started only after the dialog is built, so the dialog exists before any progress event.
		swingWorker.execute();
	}
	
	public final void stop()
	{
		running = false;
		
		// A blocked receive is not woken by the interrupt; the loop sees the cleared flag within
		// the 500 ms timeout, or at once when closing the socket below makes receive throw.
		listenThread.interrupt();
		
		if (socket != null)
		{
			socket.disconnect();
			socket.close();
			socket = null;
		}
	}
	
	private Runnable createListener()
	{
		return new Runnable()
		{
			@Override
			public void run() 
			{
				byte[] buffer = new byte[10 * 1024];
				
				try
				{
					// the port may be shared with a mesh node on this machine
					socket = new DatagramSocket(null);
					// Reuse must be set before bind, which is why the socket is created unbound.
					socket.setReuseAddress(true);
					socket.bind(new InetSocketAddress(port));
					// With the timeout, receive returns every 500 ms so the running flag is
					// checked at least that often.
					socket.setSoTimeout(500);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				while (true)
				{
					if (running == false) break;
					
					try
					{
						DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
						socket.receive(datagram);
						byte[] data = datagram.getData();
						byte[] d = new byte[datagram.getLength()];
						System.arraycopy(datagram.getData(), 0, d, 0, datagram.getLength());
						
						ByteArrayInputStream bais = new ByteArrayInputStream(data);
						DataInputStream dis = new DataInputStream(bais);
	
						// Packets without the marker int are dropped; for the rest, the second int
						// selects the message, and only the reply type is handled.
						if (dis.readInt() == magic)
						{
							try
							{
								switch (dis.readInt())
								{
									case replyType:
									{
										// Reply layout after marker and type: owner long, index
										// long, type int, then a name in modified UTF-8 behind a
										// two-byte length.
										final long ownerId = dis.readLong();
										final long idx = dis.readLong();
										final int type = dis.readInt();
										final String name = dis.readUTF();
										
										if (idx != SensorDiscovery.this.ownId)
											SensorDiscovery.this.callback.addSensor(ownerId, idx, type, name);
									}
									
									default:
										break;
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							finally
							{
								try	{ dis.close(); } catch (Exception e) { }
								try	{ bais.close(); } catch (Exception e) { }
							}
						}
					}
					catch (Exception e)
					{
						// Timeouts and unreadable packets are ignored
					}
				}
			}			
		};
	}
	
	/**
	 * Sends one 16-byte request: marker, request type and the id as a big-endian long, so id 42
	 * becomes seven zero bytes followed by 42.
	 */
	public final void sendRequest(long mac)
	{
		try
		{
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    DataOutputStream dos = new DataOutputStream(baos);

		    dos.writeInt(magic);
		    dos.writeInt(requestType);
		    dos.writeLong(mac);
		    
		    broadcast(baos.toByteArray());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends data to the broadcast address of the settings once for each IPv4 address on every usable
	 * interface (the loopback one only for a loopback broadcast address), so each attached network
	 * receives it. Returns false if no interface qualifies or if any send fails.
	 */
	private static boolean broadcast(byte[] data)
	{
		List<NetworkInterface> localNics = new ArrayList<NetworkInterface>();
		
		try
		{
			Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
			
			while (nics.hasMoreElements())
			{
				NetworkInterface nic = nics.nextElement();
				
				if (nic.isLoopback() == InetAddress.getByName(AppSettings.getBroadcastAddress()).isLoopbackAddress()
						&& nic.isUp() && !nic.isVirtual() && !nic.isPointToPoint())
					localNics.add(nic);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (localNics.size() == 0)
			return false;
		
		try
		{
		    InetAddress broadcastAddress = InetAddress.getByName(AppSettings.getBroadcastAddress());
		    // One packet serves every send; the port literal equals the port field the listener
		    // binds, which this static method cannot read.
		    DatagramPacket packet = new DatagramPacket(data, data.length, broadcastAddress, 44465);
		    
		    for (NetworkInterface nic : localNics)
			{
				if (nic.isVirtual())
					continue;
				
				Enumeration<InetAddress> allAddresses = nic.getInetAddresses();
				
				while (allAddresses.hasMoreElements())
				{
					InetAddress sourceAddress = allAddresses.nextElement();
					
					// IPv6 addresses are skipped, so an interface with only IPv6 addresses sends
					// nothing yet still counted as qualifying.
					if (sourceAddress instanceof Inet6Address)
						continue;
					
				    // Binding to the source address with an ephemeral port makes the packet leave
				    // from that address; the socket is closed after each send.
				    DatagramSocket sourceSocket = new DatagramSocket(new InetSocketAddress(sourceAddress, 0));
				    try
				    {
				        sourceSocket.connect(broadcastAddress, 44465);
				        sourceSocket.send(packet);
				    }
				    finally
				    {
				        sourceSocket.close();
				    }
				}
			}
		}
		catch (Exception e)
		{
			// The first failing send ends the loop, so later interfaces and addresses receive
			// nothing.
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
