package com.lanveza.mesh;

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

import com.lanveza.util.AppSettings;

/**
 * Takes care of the network state report messages coming in from the mesh
 * network.
 */
public final class StatusReceiver
{

    /**
     * Message types are carried as the second int of a datagram. The receive switch uses the same
     * values as literals.
     */
    private final int MSG_PING = 0x0001;

    private final int MSG_ACK = 0x0002;

    private final int MSG_QUERY = 0x0003;

    private final int MSG_REPORT = 0x0004;

    /**
     * Every datagram starts with this int, and anything else is dropped. Ints are big-endian, as
     * written by DataOutputStream.
     */
    private final int MAGIC = 444650105;

    /**
     * broadcast sends to the same port number, so this listener also receives its own queries. The
     * switch then ignores them as type query.
     */
    private final int PORT = 44465;

    /**
     * The receive timeout is half of this (500 ms), so while idle the loop rechecks running about
     * every 500 ms.
     */
    private final int TIMEOUT = 1000;

    private StatusWindow window;

    private volatile boolean running = true;

    private Thread thread;

    private volatile DatagramSocket socket = null;

    public StatusReceiver(StatusWindow window)
    {
        super();
        this.window = window;
        // listening starts here, before the window sends its query, so early reports are not lost
        try {
            // the port may be shared with a mesh node on this machine
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(PORT));
            socket.setSoTimeout(TIMEOUT / 2);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                // wait for packets from mesh network
                byte[] incomingMsg = new byte[10240];
                // Timeouts and other receive errors are swallowed by the outer catch, so the loop
                // only ends through stop().
                while(running) {
                    try {
                        DatagramPacket incomingPacket = new DatagramPacket(
                                incomingMsg,
                                incomingMsg.length);
                        socket.receive(incomingPacket);
                        byte[] payload = new byte[incomingPacket.getLength()];
                        System.arraycopy(incomingPacket.getData(), 0, payload, 0,
                                incomingPacket.getLength());

                        final ByteArrayInputStream bais = new ByteArrayInputStream(
                                incomingPacket.getData());
                        final DataInputStream dais = new DataInputStream(
                                bais);
                        try {
                            // Layout: int magic, int type, then for a report a modified UTF-8
                            // string with a two-byte length prefix, as read by readUTF.
                            int m = dais.readInt();
                            // continue still runs the finally block below.
                            if(m != MAGIC) continue;

                            m = dais.readInt();
                            switch(m) {

                                case 0x0001: // ping

                                    break;
                                case 0x0002: // ack

                                    break;
                                case 0x0003: // query

                                    break;
                                case 0x0004: // report
                                    String report = dais.readUTF();
                                    handleReport(report);
                                    break;
                                default:
                            }
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            try {
                                dais.close();
                            }
                            catch(Exception e) {
                            }
                            try {
                                bais.close();
                            }
                            catch(Exception e) {
                            }
                        }
                    }
                    catch(Exception e) {
                    }
                }
            }
        });
        // and go
        thread.start();
    }

    /**
     * Stops network communications.
     */
    public final void stop()
    {
        // Clearing running ends the loop. Closing the socket makes a blocked receive throw at once
        // instead of waiting out the timeout.
        running = false;
        thread.interrupt();
        if(socket != null) {
            socket.disconnect();
            socket.close();
            socket = null;
        }
    }

    /**
     * Send query broadcast into local network.
     */
    public final void sendQuery()
    {
        try {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final DataOutputStream daos = new DataOutputStream(baos);
            // A query is 8 bytes: MAGIC followed by MSG_QUERY.
            daos.writeInt(MAGIC);
            daos.writeInt(MSG_QUERY);
            broadcast(baos.toByteArray());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up a UDP broadcast into the network of the settings: from the loopback interface for
     * this machine only, else from every other interface.
     */
    private static boolean broadcast(final byte[] data)
    {
        // Use all interfaces to transmit
        List<NetworkInterface> ifaclist = new ArrayList<NetworkInterface>();
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            while(ifaces.hasMoreElements()) {
                NetworkInterface ni = ifaces.nextElement();
                // Only interfaces that are up and are not virtual or point-to-point are used, the
                // loopback one only for a loopback broadcast address.
                if(ni.isLoopback() != InetAddress.getByName(AppSettings.getBroadcastAddress()).isLoopbackAddress()
                        || !ni.isUp() || ni.isVirtual()) continue;
                if(ni.isPointToPoint()) continue;
                ifaclist.add(ni);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // false means nothing was sent.
        if(ifaclist.size() == 0) return false;
        // send out data
        try {
            InetAddress broadcast = InetAddress.getByName(AppSettings.getBroadcastAddress());
            DatagramPacket packet = new DatagramPacket(data, data.length,
                    broadcast, 44465);
            for(NetworkInterface ni : ifaclist) {
                if(ni.isVirtual()) continue;
                Enumeration<InetAddress> iaddrs = ni.getInetAddresses();
                while(iaddrs.hasMoreElements()) {
                    InetAddress iaddr = iaddrs.nextElement();
                    if(iaddr instanceof Inet6Address) continue;
                    DatagramSocket ds = new DatagramSocket(
                            new InetSocketAddress(iaddr, 0));
                    try {
                        ds.connect(broadcast, 44465);
                        ds.send(packet);
                    }
                    finally {
                        ds.close();
                    }
                }
            }
        }
        catch(Exception e) {
            // The first failing send skips all remaining addresses and returns false.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Report strings have the form
     * 
     * <pre>
     * EnOceanID#apMediumID#apCount@[AP#txPackets#txRetries#txFailed#avgSignal#txBitrate#rxBitrate#expectedThroughput~]*
     * </pre>
     * 
     * where # delimits report fields, @ separates the gateway part from the
     * AP part and every AP entry ends with a ~.
     */
    private void handleReport(String report)
    {
        if(report == null) return;
        try {
            // create time stamp to use
            long timeStamp = System.currentTimeMillis();
            // part before the @ and part after instead
            String rp1 = null, rp2 = null;
            int idx = 0;
            // find the first @
            for(int i = 0; i < report.length(); i++) {
                if(report.charAt(i) == '@') {
                    idx = i;
                    break;
                }
            }
            // parts before and after
            rp1 = report.substring(0, idx);
            rp2 = report.substring(idx + 1);
            // decode the gateway part
            int[] deli = new int[2];
            int ct = 0;
            for(int i = 0; i < rp1.length(); i++) {
                if(rp1.charAt(i) == '#') {
                    deli[ct] = i;
                    ct++;
                }
            }
            // three fields to extract in order
            long enoceanID = Long.parseLong(rp1.substring(0, deli[0]));
            String apMediumID = rp1.substring(deli[0] + 1, deli[1]);
            int apCount = Integer.parseInt(rp1.substring(deli[1] + 1));
            // The gateway is registered before its AP part is decoded, so it becomes known to
            // displayName even when the AP part later fails to parse.
            window.registerDevice(enoceanID, apMediumID);
            // every AP entry ends with a ~, so there cannot be more of them
            // than characters in the AP part
            if(apCount > rp2.length()) return;
            // empty vector for ap stats
            Vector<String> apStats = null;
            // otherstring: individual ap samples
            int[] apdeli = new int[apCount];
            ct = 0;
            for(int i = 0; i < rp2.length(); i++) {
                if(rp2.charAt(i) == '~') {
                    apdeli[ct] = i;
                    ct++;
                }
            }
            // store the rest of the string as an ap blob
            apStats = new Vector<>();
            if(apCount > 0) apStats.add(rp2.substring(0, apdeli[0]));
            for(int i = 1; i < apCount; i++) {
                apStats.add(rp2.substring(apdeli[i - 1] + 1, apdeli[i]));
            }
            // decode each into objects as well
            // result vector
            Vector<ApStats> apv = new Vector<ApStats>();
            // actual decoding
            for(int i = 0; i < apStats.size(); i++) {
                // now
                // AP#txPackets#txRetries#txFailed#avgSignal#txBitrate#rxBitrate#expectedThroughput
                // 8 fields to be found
                int[] apsdeli = new int[7];
                ct = 0;
                for(int j = 0; j < apStats.get(i).length(); j++) {
                    if(apStats.get(i).charAt(j) == '#') {
                        apsdeli[ct] = j;
                        ct++;
                    }
                }
                // individual fields
                String sapMediumID = apStats.get(i).substring(0, apsdeli[0]);
                long txPackets = Long.parseLong(apStats.get(i).substring(apsdeli[0] + 1, apsdeli[1]));
                long txRetries = Long.parseLong(apStats.get(i).substring(apsdeli[1] + 1, apsdeli[2]));
                long txFailed = Long.parseLong(apStats.get(i).substring(apsdeli[2] + 1, apsdeli[3]));
                int avgSignal = Integer.parseInt(apStats.get(i).substring(apsdeli[3] + 1, apsdeli[4]));
                double txBitrate = Double.parseDouble(apStats.get(i).substring(apsdeli[4] + 1, apsdeli[5]));
                double rxBitrate = Double.parseDouble(apStats.get(i).substring(apsdeli[5] + 1, apsdeli[6]));
                double expectedThroughput = Double.parseDouble(apStats.get(i).substring(apsdeli[6] + 1));
                // store object
                ApStats gas = new ApStats(sapMediumID, txPackets, txRetries,
                        txFailed, avgSignal, txBitrate, rxBitrate,
                        expectedThroughput);
                apv.add(gas);
            }
            // show snapshot to window
            MeshSnapshot ms = new MeshSnapshot(enoceanID, timeStamp, apv);
            window.showSnapshot(ms);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
