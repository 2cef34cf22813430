/*
 * Maintains one TCP connection to an eBox on port 2222, carrying length-prefixed frames in both
 * directions. The constructor connects, looks up the device, starts a keep-alive timer and then
 * starts this thread, whose run loop reads frames until the link fails or close is called. Frames
 * that begin with the fixed prefix 02 39 00 29 are dispatched by their fifth byte. Any other frame
 * is deserialized as a filtered TCMPacket. Read, write and run failures all use the same teardown:
 * set running false, set device transport mode 2, drop the subscription, null the streams and
 * cancel the timer.
 */
package com.lanveza.packet;

import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.enocean.usb.TCMPacket;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Verbindung zu einer eBox über TCP-Port 2222; liest und sendet Telegramme.
 */
public final class EnoceanSocketBridge extends Thread
{
    //-------------------------
    // Socket-Objekte
    //-------------------------
    private DataOutputStream outputStream = null;
    /**
     * Null once the connection is torn down. readPacket then returns null without blocking.
     */
    private DataInputStream inputStream = null;
    private Socket socket = null;
    
    /**
     * Resolved from enoceanId. Used to set transport mode 1 while connected and 2 on failure, and
     * to drive firmware and XML update states.
     */
    private StcBacnetDevice device = null;
    /**
     * Starts as the constructor's id. It is overwritten whenever a status frame (mode byte 0x00)
     * arrives, so it always names the last device the eBox reported.
     */
    private long enoceanId = 0;
    /**
     * Volatile because close and the failing send path change it from other threads while run
     * polls it.
     */
    private volatile boolean running = false;
    
    /**
     * Chosen in chooseSaveFile. run writes the payload of the next 0x09 frame here, so it must be
     * set before that reply arrives.
     */
    private File saveFile;
    private static Properties language = AirConfig.getLanguage();
    private Timer keepAliveTimer;
    /**
     * Passed to every SensorMessage built from a deserialized TCMPacket.
     */
    private boolean erp2 = false;
    
    //-------------------------
    // Konstruktor
    // ID, Host, Pop-up anzeigen
    //-------------------------
    public EnoceanSocketBridge(long id, String host, boolean showError, boolean erp2)
    {  
        try
        {
            this.erp2 = erp2;
            this.enoceanId = id;
            this.socket = new Socket();
            // A 3000 ms connect timeout. A failed or timed-out connect throws into the catch
            // below, so the streams, timer and thread are never created.
            this.socket.connect(new InetSocketAddress(host, 2222), 3000);
            if(!this.socket.isConnected())
            {
                return;
            }
            this.outputStream = new DataOutputStream(socket.getOutputStream());
            this.inputStream = new DataInputStream(socket.getInputStream());
            // With id 0 the device is not looked up here. It is resolved later, when the first
            // 0x00 status frame supplies an ID.
            if(id > 0)
            {
                this.device = (StcBacnetDevice) DeviceVectors.findDeviceById(id);
                this.device.setTransportMode(1);
            }
            // Must be true before start(), or the run loop would exit at once.
            this.running = true;
            this.keepAliveTimer = new Timer();
            // First keep-alive after 1 s, then every 10 s. It runs on the Timer's own thread, so
            // it relies on send being synchronized to avoid interleaving with other writers.
            this.keepAliveTimer.scheduleAtFixedRate(new TimerTask() {
                public final void run() {sendKeepAlive();}}, 1000, 10000);
            this.start();
            return;
        }
        catch(Exception e)
        {
            try
            {
                // socket may be null if the constructor failed before it was created; the empty
                // catch absorbs that too.
                this.socket.close();
            }
            catch(Exception ce){}
            // Marks the device as unreachable (mode 2) using the ID passed in, even though no
            // thread was started.
            this.device = (StcBacnetDevice) DeviceVectors.findDeviceById(this.enoceanId);
            if(this.device != null)
            {
                this.device.setTransportMode(2);
            }
            if(showError)
            {
                JOptionPane.showMessageDialog(null, language.getProperty("LAN_Configurator_eBox." +
                		"ErrorMsg.Text"),
                        language.getProperty("LAN_Configurator_eBox." +
                        		"ErrorMsg.Title"), JOptionPane.ERROR_MESSAGE);    
            }
        }
    }
    
    //-------------------------
    // Lesethread
    //-------------------------
    @Override
    public final void run()
    {
        try
        {
            // Each pass blocks in readPacket. A null result means no frame; on a read failure
            // readPacket has already cleared running, which ends the loop.
            while(this.running)
            {
                byte[] incomingData = null;
                
                if((incomingData = this.readPacket()) != null)
                {
                    // Only frames at least five bytes long that start with 02 39 00 29 are handled
                    // as raw eBox frames. Every other frame goes to the deserializing branch
                    // below.
                    if((incomingData[0] == 0x02) && (incomingData[1] == 0x39) &&
                    		(incomingData[2] == 0x00) && (incomingData[3] == 0x29))
                    {
                        if(incomingData[4] == 0x09)//File Write-Modus
                        {
                            int size;
                            try
                            {
                                // Bytes 5–8 carry the payload length. The payload starts at byte 9
                                // and is written in full to saveFile. Errors are only printed, so
                                // the read loop keeps running.
                                size = CodecUtils.bytesToInt(new byte[]{incomingData[5], 
                                		incomingData[6], incomingData[7], incomingData[8]});
                                try(BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(saveFile)))
                                {
                                    bos.write(incomingData, 9, size);
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if(incomingData[4] == 0x00)
                        {
                            // The byte count copied into the SensorMessage depends on the frame
                            // length. Frames of 14 bytes or more carry the ID at bytes 10–13 and
                            // copy 10 bytes. Shorter ones carry it at 9–12 and copy 9 bytes.
                            byte[] tack = new byte[9];
                            if(incomingData.length > 13)
                            {
                                this.enoceanId = 0x00000000;
                                // Each byte is masked with 0xFF before shifting to stop sign
                                // extension. For example, 01 8A 2B 3C gives 0x018A2B3C; without
                                // the mask, 0x8A (-118) would set every upper bit.
                                this.enoceanId |= (long)(incomingData[10] & 0xFF) << 24;
                                this.enoceanId |= (long)(incomingData[11] & 0xFF) << 16;
                                this.enoceanId |= (long)(incomingData[12] & 0xFF) << 8;
                                this.enoceanId |= (long)(incomingData[13] & 0xFF);
                                tack = new byte[10];
                                for(int i = 0; i < 10; i++)
                                {
                                    tack[i] = incomingData[i];
                                }
                            }
                            else
                            {
                                this.enoceanId = 0x00000000;
                                this.enoceanId |= (long)(incomingData[9] & 0xFF) << 24;
                                this.enoceanId |= (long)(incomingData[10] & 0xFF) << 16;
                                this.enoceanId |= (long)(incomingData[11] & 0xFF) << 8;
                                this.enoceanId |= (long)(incomingData[12] & 0xFF);
                                for(int i = 0; i < 9; i++)
                                {
                                    tack[i] = incomingData[i];
                                }
                            }
                            DeviceVectors.handleEboxMessage(this.enoceanId, 
                                    0x29, 0x7B, incomingData[4] & 0xFF, new SensorMessage(tack));
                            // Rebinds device to the ID just reported, so later teardown and update
                            // calls act on that device.
                            this.device = (StcBacnetDevice) DeviceVectors.findDeviceById(this.enoceanId);
                            this.device.setTransportMode(1);
                        }
                        else
                        {
                            // Any other mode byte is forwarded whole, with its mode as the type
                            // value.
                            DeviceVectors.handleEboxMessage(this.enoceanId, 0x29, 0x7B, 
                            		((int)incomingData[4] & 0xff), new SensorMessage(incomingData));    
                        }
                    } 
                    else 
                    {
                        ByteArrayInputStream bais = new ByteArrayInputStream(incomingData);
                        ObjectInput reader = null;
                        try
                        {
                            // The subclass checks each class name in the stream against
                            // isAcceptedPacketClass before resolving it, and refuses dynamic
                            // proxies outright. A rejected name throws InvalidClassException.
                            reader = new ObjectInputStream(bais)
                            {
                                @Override
                                protected Class<?> resolveClass(ObjectStreamClass desc)
                                        throws IOException, ClassNotFoundException
                                {
                                    if(!isAcceptedPacketClass(desc.getName()))
                                    {
                                        throw new InvalidClassException(desc.getName(), 
                                                "class not accepted in packet");
                                    }
                                    return super.resolveClass(desc);
                                }
                                
                                @Override
                                protected Class<?> resolveProxyClass(String[] interfaces)
                                        throws IOException, ClassNotFoundException
                                {
                                    throw new InvalidClassException("proxy class not accepted in packet");
                                }
                            };
                            // Deserialization errors, including a failed cast, pass through the
                            // finally and reach the outer catch, which ends the loop and tears the
                            // connection down.
                            TCMPacket packet = (TCMPacket)reader.readObject();
                            // The SensorMessage instance is not stored here; only its construction
                            // from the packet and the erp2 flag happens.
                            new SensorMessage(packet, this.erp2);
                        }
                        finally
                        {
                            if(reader != null)
                            {
                                try
                                {
                                    reader.close();
                                }
                                catch(Exception ce)
                                {
                                    ce.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.running = false;
            if(this.device != null)
            {
                this.device.setOutputSensor(false);
                this.device.setTransportMode(2);
            }
            // Same teardown as in send and readPacket. Because each step checks for null or just
            // reassigns, running it more than once is harmless.
            DeviceVectors.removeSubscriptionSilently(this.enoceanId);
            this.outputStream = null;
            this.inputStream = null;
            if(this.keepAliveTimer != null)
            {
                this.keepAliveTimer.cancel();
            }
        }
    }

    /**
     * Accepts classes under com.lanveza., classes directly in java.lang or java.util, and
     * primitive arrays. Array names are first stripped of every leading '['. A one-character
     * remainder is a primitive type code: "[[I" becomes "I" and passes. An object array
     * "[Lcom.lanveza.X;" is unwrapped to "com.lanveza.X". The package test is exact, so
     * "java.util.concurrent.Foo" (package java.util.concurrent) and default-package names (empty
     * package) are rejected.
     */
    private static boolean isAcceptedPacketClass(String name)
    {
        String n = name;
        if(n.startsWith("["))
        {
            while(n.startsWith("["))
            {
                n = n.substring(1);
            }
            if(n.length() == 1)
            {
                return true;
            }
            if(n.startsWith("L") && n.endsWith(";"))
            {
                n = n.substring(1, n.length() - 1);
            }
        }
        if(n.startsWith("com.lanveza."))
        {
            return true;
        }
        int dot = n.lastIndexOf('.');
        String pkg = dot > 0 ? n.substring(0, dot) : "";
        return pkg.equals("java.lang") || pkg.equals("java.util");
    }

    /**
     * Fixed seven-byte command sent as one frame. The eBox's answer is read by the run loop.
     */
    public final void sendStatusRequest()
    {
        byte[] pack = new byte[]
            {
                (byte)0x02, (byte)0x39, (byte)0x00, (byte)0x29, (byte)0xFF, (byte)0xFF, (byte)0x00
            };
        send(pack);
    }
    
    /**
     * Called by keepAliveTimer. Once send finds no stream, it cancels this timer.
     */
    private void sendKeepAlive()
    {
        byte[] pack = new byte[]
            {
                (byte)0x02, (byte)0x39, (byte)0x00, (byte)0x29, (byte)0xFF, (byte)0xCC, (byte)0xCC
            };
        send(pack);
    }
    
    /**
     * Wire format: a four-byte big-endian length from writeInt, then the bytes. For a seven-byte
     * command that is 11 bytes on the socket. Null or empty packets are dropped silently, so a
     * failed frame build sends nothing.
     */
    public final synchronized void send(byte[] packet) 
    {
        if(this.outputStream != null)
        {
            try
            {
                if(packet == null || packet.length <= 0)
                {
                    return;
                }
                this.outputStream.writeInt(packet.length);
                this.outputStream.write(packet, 0, packet.length);
                this.outputStream.flush();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                this.running = false;
                if(this.device != null)
                {
                    this.device.setOutputSensor(false);
                    this.device.setTransportMode(2);
                }
                DeviceVectors.removeSubscriptionSilently(this.enoceanId);
                this.outputStream = null;
                this.inputStream = null;
                if(this.keepAliveTimer != null)
                {
                    this.keepAliveTimer.cancel();
                }
            }
        }
        else
        {
            // Reached after teardown or if the connect never succeeded. It drops the subscription
            // and stops the keep-alive instead of writing.
            DeviceVectors.removeSubscriptionSilently(this.enoceanId);
            if(this.keepAliveTimer != null)
            {
                this.keepAliveTimer.cancel();
            }
        }
    }
    
    private byte[] readPacket()
    {
        if(this.inputStream != null)
        {
            try
            {
                // Reads the big-endian length written by the peer's writeInt. A length of zero
                // gives an empty array without reading further.
                int len = this.inputStream.readInt();
                byte[] data = new byte[len];
                if(len > 0)
                {
                    this.inputStream.readFully(data);
                }
                return data;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                this.running = false;
                if(this.device != null)
                {
                    this.device.setOutputSensor(false);
                    this.device.setTransportMode(2);
                }
                DeviceVectors.removeSubscriptionSilently(this.enoceanId);
                this.outputStream = null;
                this.inputStream = null;
                if(this.keepAliveTimer != null)
                {
                    this.keepAliveTimer.cancel();
                }
                // Returning null after clearing running makes the run loop exit on its next check.
                return null;
            }
        }
        return null;
    }
    
    public final void close()
    {
        if(this.keepAliveTimer != null)
        {
            this.keepAliveTimer.cancel();
        }    
        // Clearing running alone would not end a readInt that is already blocked. Closing the
        // socket below makes that read throw, which ends run through readPacket's teardown.
        this.running = false;
        this.interrupt();
        try
        {
            this.outputStream.close();
        }
        catch(Exception e){}
        try
        {
            this.inputStream.close();
        }
        catch(Exception e){}
        try
        {
            this.socket.close();
        }
        catch(Exception e){}
    }

    /**
     * Frame layout: prefix 02 39 00 29, mode 0x07, four length bytes from
     * CodecUtils.intToByteArray, then the file contents. A 300-byte file gives a 309-byte frame.
     * On error the XML update state is set to 3 and null is returned, which send ignores.
     */
    private byte[] buildFileFrame(File file) 
    {
        // Marks the XML update as started before the file is read, so a read failure still moves
        // the state to 3.
        this.device.startXmlUpdate();
        try 
        {
            byte[] fw = null;
            try(BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file)))
            {
                fw = new byte[(int)file.length()];
                bis.read(fw, 0, fw.length);
            }
            byte[] header = new byte[9+fw.length];
            byte[] size = CodecUtils.intToByteArray(fw.length);
            header[0] = (byte)0x02;
            header[1] = (byte)0x39;
            header[2] = (byte)0x00;
            header[3] = (byte)0x29;
            header[4] = (byte)0x07;
            header[5] = size[0];
            header[6] = size[1];
            header[7] = size[2];
            header[8] = size[3];
            for(int i = 0; i < fw.length; i++)
            {
                header[i+9] = fw[i];
            }
            return header;
        } 
        catch (Exception e) 
        {
            this.device.setXmlUpdateState(3);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same layout as buildFileFrame but with mode byte 0x09. It drives the firmware update state
     * instead, setting it to 3 on error.
     */
    private byte[] buildFirmwareFrame(File file)
    {
        this.device.startFwUpdate();
        try 
        {
            byte[] fw = null;
            try(BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file)))
            {
                fw = new byte[(int)file.length()];
                bis.read(fw, 0, fw.length);
            }
            byte[] header = new byte[9+fw.length];
            byte[] size = CodecUtils.intToByteArray(fw.length);
            header[0] = (byte)0x02;
            header[1] = (byte)0x39;
            header[2] = (byte)0x00;
            header[3] = (byte)0x29;
            header[4] = (byte)0x09;
            header[5] = size[0];
            header[6] = size[1];
            header[7] = size[2];
            header[8] = size[3];
            for(int i = 0; i < fw.length; i++)
            {
                header[i+9] = fw[i];
            }
            return header;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            this.device.setFwUpdateState(3);
        }
        return null;
    }
    
    public final void sendFirmwareUpdate()
    {
        System.out.println("SEND FW CALLED");
        // The frame is built and sent synchronously on the caller's thread. The whole file is held
        // in memory as one frame.
        this.send(this.buildFirmwareFrame(new File(AppSettings.forcedStc3FirmwarePath)));
    }
    
    public final void sendConfigFile()
    {
        this.send(this.buildFileFrame(new File(AppSettings.stc3XmlPath)));
    }
    
    public final void chooseSaveFile()
    {
        JFileChooser jfc = new JFileChooser();
        JFrame dummyFrame = new JFrame();
        
        jfc.setSelectedFile(new File(language.getProperty("LAN_Configurator_eBox." +
        		"fileNameErrorLog")));
        dummyFrame.setIconImage(SensorIcons.getIcon(
                language.getProperty("Filenames.Icons.btn_HDD")));
        jfc.setFileFilter(new FileFilter()
        {
            public final boolean accept(File f)
            {
                String filename = f.getName().toLowerCase();
                if(f.isDirectory())
                {
                    return true;
                }
                if(filename.endsWith(".log"))
                {
                    return true;
                }
                return false;
            }
            public final String getDescription()
            {
                return language.getProperty("LAN_Configurator_eBox.fileDescErrorLog");
            }
        });
        // Pressing cancel leaves any earlier saveFile in place, so the request below is still sent
        // if a file was chosen before.
        int userSelection = jfc.showSaveDialog(dummyFrame);
        if(userSelection == JFileChooser.APPROVE_OPTION)
        {
            this.saveFile = jfc.getSelectedFile();
        }
        if(this.saveFile != null) 
        {
            // Requests data from the eBox. The reply comes back as a 0x09 frame, which run writes
            // into saveFile.
            this.send(new byte[]
                {
                        (byte)0x02, (byte)0x39, (byte)0x00, (byte)0x29, 
                        (byte)0xFF, (byte)0x06, (byte)0x00
                });
        }
    }
    
    public final long getEnoceanId()
    {
        return this.enoceanId;
    }
    
    public final boolean isRunning()
    {
        return this.running;
    }
    
    public final boolean isERP2()
    {
        // Reads the flag from the bound device, not the erp2 constructor argument.
        return this.device.isERP2();
    }
}
