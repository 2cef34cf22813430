/*
 * Models one configurable device reached over the EnOcean radio through AirConfig, keeping two
 * 842-entry register tables: registerArrayDevice holds the values last read from or written to the
 * device, and registerArrayAC holds the values to be written. setHeartBeatState with code 0x01
 * requests a configuration dump, and each reply frame goes through receiveConfigData, which fills
 * both tables and flags completion when register 834 arrives. setReversedOperation writes back
 * every register from index 0x64 upward whose two copies differ, then marks them equal. The ID,
 * the descriptions and both tables carry Simple XML annotations, and startHeartBeat marks the
 * device active for about one second.
 */
package com.lanveza.enocean.TKO;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.XmlStore;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TKO_Thanos")
public class ThanosSensor implements com.lanveza.enocean.SensorView, ActionListener, Serializable, Cloneable {
    /**
     * Loaded once per class from AirConfig; every dialog title, message and progress text below is
     * looked up here by key.
     */
    private static Properties language = AirConfig.getLanguage();
    private static final long serialVersionUID = 1L;
    private boolean dirty = false;
    @Element(name = "EnoceanID")
    private long enoceanID;
    @Element(name = "EnoceanID_Hex")
    private byte[] enoceanIDHex = new byte[4];
    /**
     * When true, receiving register 834 or finishing a write refreshes the AirConfig view; set
     * only through setConfigEnabled.
     */
    private boolean configEnabled = false;
    /**
     * Checked by isSupportedProfile with an exact, case-sensitive match.
     */
    private final String[] profileNames = {"A5-02-01", "A5-02-02", "A5-02-03", "A5-02-04", "A5-02-05", "A5-02-06", "A5-02-07", "A5-02-08", "A5-02-09", "A5-02-0A", "A5-02-0B", "A5-02-10", "A5-02-11", "A5-02-12", "A5-02-13", "A5-02-14", "A5-02-15", "A5-02-16", "A5-02-17", "A5-02-18", "A5-02-19", "A5-02-1A", "A5-02-1B", "A5-08-01", "A5-09-04", "A5-10-01", "A5-10-02", "A5-10-03", "A5-10-04", "A5-10-05", "A5-10-06", "A5-10-07", "A5-10-08", "A5-10-09", "A5-10-0A", "A5-10-0B", "A5-10-0C", "A5-10-0D", "A5-10-10", "A5-10-11", "A5-10-12", "A5-10-13", "A5-10-14", "A5-30-01", "D5-00-01", "F6-04-01", "F6-10-00"};
    private SensorMessage sensorMessage = null;
    /**
     * Compared in update; a value of 0 on the incoming instance skips the mismatch prompt.
     */
    private long versionId = 0;
    private String versionString = language.getProperty("TKO_Thanos.VersionStr");
    /**
     * Set by startHeartBeat and cleared by the timer one second later; isReversedOperation returns
     * it.
     */
    private boolean active = false;
    private Timer timer;
    private boolean selected = false;
    private boolean marked = false;
    /**
     * Cleared before a config request and set when register 834 arrives; the waiting worker polls
     * it and isLearned returns it.
     */
    private boolean configReceived = false;
    private boolean acknowledged = false;
    @Element(name = "Description", required = false)
    private String shortDesc;
    @Element(name = "Location", required = false)
    private String longDesc;
    /**
     * Refreshed on every config frame, so the 3-second wait after a config request restarts while
     * frames keep arriving.
     */
    private long lastMessageTime = 0;
    @Element(name = "registerArrayDevice")
    private int[] registerArrayDevice = new int[842];
    @Element(name = "registerArrayAC")
    private int[] registerArrayAC = new int[842];
    /**
     * Written by setToggled and read by isDetected.
     */
    private boolean pendingWrite = false;
    /**
     * Written by setDetected and read by isInverted.
     */
    private boolean locked = false;

    /**
     * Leaves every field at its declared default: ID 0, both descriptions null.
     */
    public ThanosSensor() {

    }


    /**
     * Placeholder with ID -1 and only a description; enoceanIDHex keeps its default array.
     */
    public ThanosSensor(String shortDesc) {
        enoceanID = -1;
        this.shortDesc = shortDesc;
    }

    /**
     * Description comes from DeviceVectors or, if it has none, the decimal ID, so ID 4096 gives
     * "4096"; the location also comes from DeviceVectors.
     */
    public ThanosSensor(long enoceanID, SensorMessage message) {
        String shortDesc;
        this.enoceanID = enoceanID;

        if ((shortDesc = DeviceVectors.getShortDesc2(this.enoceanID)) != null) {
            this.shortDesc = shortDesc;
        } else {
            this.shortDesc = Long.toString(this.enoceanID);
        }

        this.longDesc = DeviceVectors.getLongName(this.enoceanID);
        this.sensorMessage = message;
        // The message must be non-null, since its packet's source ID becomes the payload for
        // config requests.
        this.enoceanIDHex=sensorMessage.getTCMPacket().getSourceID();
    }

    /**
     * Returns the live array, not a copy, so a caller writing into it changes this instance
     * directly.
     */
    public final int[] getRegisterArrayDevice() {
        return registerArrayDevice;
    }

    public final int[] getRegisterArrayAC() {
        return registerArrayAC;
    }

    @Override
    public final int getStatus() {
        return -1;
    }

    @Override
    public final String getDescription() {
        // A stored text "null" or empty counts as missing, so the list shows the decimal ID
        // instead.
        if (shortDesc == null || shortDesc.equals("null") || shortDesc.equals("")) {
            return this.enoceanID + "";
        }
        return this.shortDesc;
    }

    public final void setShortDesc(String argShortDesc) {
        this.shortDesc = argShortDesc;
    }

    @Override
    public final String getLocation() {
        // Never returns null, so the location sort in compareTo can call compareTo on the result
        // directly.
        if (longDesc == null) {
            return "";
        } else {
            return this.longDesc;
        }
    }

    @Override
    public final void setDescription(String argShortDesc) {
        this.shortDesc = argShortDesc;
    }

    @Override
    public final void setLocation(String argLocation) {
        this.longDesc = argLocation;
    }

    @Override
    public final long getEnoceanID() {
        return enoceanID;
    }

    @Override
    public final String getIdString() {
        return CodecUtils.longToHexString(enoceanID, false);
    }

    @Override
    public final boolean isOutputSensor() {
        return this.selected;
    }

    @Override
    public final void setOutputSensor(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final boolean isRepeated() {
        return this.marked;
    }

    @Override
    public final void setRepeated(boolean marked) {
        this.marked = marked;
    }

    @Override
    public final SensorMessage getMessage() {
        return this.sensorMessage;
    }

    @Override
    public final boolean isLearned() {
        return configReceived;
    }

    @Override
    public final int getOrgByte() {
        return 0;
    }

    @Override
    public final void setOrgByte(int orgByte) {
    }

    @Override
    public final int getSensorType() {
        return 0;
    }

    @Override
    public final void setSensorType(int sensorType) {
    }

    @Override
    public final int getChannel() {
        return 0;
    }

    @Override
    public final void setChannel(int channel) {
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares both register arrays and the message
     * with the original; on CloneNotSupportedException it returns null.
     */
    private ThanosSensor cloneInstance() {
        ThanosSensor sv = null;
        try {
            sv = (ThanosSensor) super.clone();

        } catch (CloneNotSupportedException e) {
        }
        return sv;
    }

    @Override
    public final void setManufacturerID(int manufacturer_id) {
    }

    @Override
    public final void setMessage(SensorMessage msg) {
        this.sensorMessage = msg;
    }

    public final void receiveConfigData(SensorMessage rmsg) {
        // Read by the waiting worker in setHeartBeatState to extend its timeout.
        lastMessageTime = System.currentTimeMillis();
        sensorMessage = rmsg;

        try {
            // register index: low byte from bits 16-23, high nibble from bits 24-27
            int idx = CodecUtils.readIntBits(rmsg.getData(), 16, 8) + (CodecUtils.readIntBits(rmsg.getData(), 24, 4) << 8);
            // The register value is the low 16 bits of the frame.
            int val = CodecUtils.readIntBits(rmsg.getData(), 0, 16);
            // A register without a pending edit gets the device value in both copies, so a register
            // just read back is never seen as changed and re-sent.
            if (registerArrayAC[idx] == registerArrayDevice[idx])
                registerArrayAC[idx] = val;
            // The device copy always takes the received value, so a register with a pending edit
            // keeps the edit but is now compared against the fresh device value.
            registerArrayDevice[idx] = val;

            // Register 834 ends the dump; for example low byte 0x42 and high nibble 3 give 3 * 256
            // + 66 = 834.
            if (idx == 834) {
                configReceived = true;
                if (configEnabled)
                    AirConfig.refreshView();
            }
        } catch (Exception e) {
            // Any parse failure, including an index above 841, which throws
            // ArrayIndexOutOfBoundsException, lands here; the tables keep whatever was stored
            // before it.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, language.getProperty("TKO_Thanos.InvalidConfigData.Text"), language.getProperty("TKO_Thanos.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public final void setHeartBeatState(int hstate) {
        // Code 0x01 reads the whole configuration and 0xFF sends an identification request; 0x00,
        // 0xAA, 0xFA and any other value do nothing.
        byte[] data = new byte[4];
        switch (hstate) {
            case 0x00:
                return;
            case 0x01:
                // Cleared first so the waiting loop below only ends early on a fresh dump.
                configReceived = false;
                // The ID-based request goes out with 0x7e, then a fixed payload with 0x7d, the
                // same last argument used for register writes.
                requestConfig();
                data[0] = 0x42;
                data[1] = 0x30;
                data[2] = 0x64;
                data[3] = 0x0B;
                AirConfig.sendRADIO(0xa5, -1, data, (byte) 0x7d);

                SwingWorker sw = new SwingWorker() {
                    private Void work() {
                        // Background task
                        firePropertyChange("progressInfo", null, language.getProperty("TKO_Thanos.ReqConfigData.Text"));
                        firePropertyChange("indeterminate", null, Boolean.TRUE);
                        lastMessageTime = System.currentTimeMillis();

                        // Polls every 500 ms; stops when register 834 arrives or when 3000 ms pass
                        // with no config frame, because receiveConfigData moves lastMessageTime
                        // forward.
                        while (!configReceived && lastMessageTime + 3000 > System.currentTimeMillis()) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ignore) {
                                ignore.printStackTrace();
                            }
                        }

                        // On timeout the worker reports DONE and shows the error dialog from the
                        // background thread.
                        if (!configReceived) {
                            firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                            JOptionPane.showMessageDialog(null, language.getProperty("TKO_Thanos.NoConfigData.Text"), language.getProperty("TKO_Thanos.NoConfigData.Title"), JOptionPane.ERROR_MESSAGE);
                        }

                        return null;
                    }

                    @Override
                    protected final Object doInBackground() throws Exception {

                        return work();
                    }
                };

                // Window.getWindows() returns an empty array when no window exists, so index 0
                // requires at least one open window.
                new com.lanveza.gui.ProgressDialog(Window.getWindows()[0], language.getProperty("TKO_Thanos.ReqConfigData.Title"), sw, false).setHeaderImage(SensorIcons.getOemSoftwareIcon());
                sw.execute();

                break;
            case 0xFF:

                // All four payload bytes are 0xFF; unlike the 0x01 case, the send happens inside
                // the worker with 0x7F.
                data[0] = (byte) 0xff;
                data[1] = (byte) 0xff;
                data[2] = (byte) 0xff;
                data[3] = (byte) 0xff;

                sw = new SwingWorker() {
                    private Void work() {
                        // Background task
                        AirConfig.sendRADIO(0xa5, -1, data, (byte) 0x7F);

                        firePropertyChange("progressInfo", null, language.getProperty("TKO_Thanos.ReqIdentification.Text2"));
                        firePropertyChange("indeterminate", null, Boolean.TRUE);
                        DeviceVectors.lastThanosTime = System.currentTimeMillis();


                        // The shared field is reread on every pass, so any write to it while
                        // waiting moves the 3000 ms deadline.
                        while (DeviceVectors.lastThanosTime + 3000 > System.currentTimeMillis()) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ignore) {
                                ignore.printStackTrace();

                            }
                        }

                        return null;
                    }

                    @Override
                    protected final Object doInBackground() throws Exception {

                        return work();
                    }
                };

                com.lanveza.gui.ProgressDialog dlg = new com.lanveza.gui.ProgressDialog(Window.getWindows()[0], language.getProperty("TKO_Thanos.ReqIdentification.Title"), sw, false);
                dlg.setHeaderImage(SensorIcons.getOemSoftwareIcon());
                sw.execute();


                break;
            case 0xAA:
                return;
            case 0xFA:
                return;

        }
    }

    @Override
    public final void update(com.lanveza.enocean.SensorView sv, boolean ui, boolean force) {
        // Needs another ThanosSensor, otherwise ClassCastException; if its nonzero version differs
        // from this one's, answering No leaves this instance unchanged.
        ThanosSensor tsv = (ThanosSensor) sv;
        if ((tsv.versionId != 0) && (this.versionId != tsv.versionId)) {
            int res = JOptionPane.showConfirmDialog(null, language.getProperty("VersionMismatch.Text"), language.getProperty("VersionMismatch.Titel"), JOptionPane.YES_NO_OPTION);
            if (res == JOptionPane.NO_OPTION) {
                return;
            }
        }

        versionId = tsv.versionId;

        // Assigns the other instance's array objects, so afterwards both instances share the same
        // two tables.
        registerArrayDevice = tsv.registerArrayDevice;
        registerArrayAC = tsv.registerArrayAC;
    }

    @Override
    public final void setReversedOperation(boolean reversedOperation) {
        // First adopts the tables from DeviceVectors.thanosDevice when it is set, then saves, then
        // sends the changes in a worker.
        if (DeviceVectors.thanosDevice != null)
            update(DeviceVectors.thanosDevice, true, true);


        if (AppSettings.projectPath != null) {
            // The file is named from the hex ID, e.g. "0x" + getIdString() + ".xml", under the
            // Thanos subfolder.
            XmlStore.saveToDirectory(this, AppSettings.projectPath + "/Thanos", "0x" + getIdString() + ".xml");
        }


        SwingWorker sw = new SwingWorker() {
            private Void work() {
                firePropertyChange("progressInfo", null, language.getProperty("TKO_Thanos.SendConfig.Text2"));
                firePropertyChange("indeterminate", null, Boolean.TRUE);
                // A config request goes out before the writes, followed by a 200 ms pause.
                requestConfig();

                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignore) {
                    ignore.printStackTrace();
                }
                boolean[] tmp;
                // send every register that differs from the device's copy
                for (int i = 0x0064; i < registerArrayDevice.length; i++) {
                    // Registers below 0x64 (100) are never sent. For register 834 with value 500
                    // the frame holds 500 in bits 0-15, 66 in bits 16-23, 3 in bits 24-27 and 8 in
                    // bits 28-31, the layout receiveConfigData decodes.
                    if (registerArrayDevice[i] != registerArrayAC[i]) {
                        tmp = new boolean[32];
                        CodecUtils.writeIntBits(tmp, registerArrayAC[i], 0, 16);
                        CodecUtils.writeIntBits(tmp, i % 256, 16, 8);
                        CodecUtils.writeIntBits(tmp, i / 256, 24, 4);
                        CodecUtils.writeIntBits(tmp, 8, 28, 4);
                        AirConfig.sendRADIO(0xa5, -1, CodecUtils.bitsToBytes(tmp), (byte) 0x7d);
                        try {
                            // Spaces consecutive register frames 100 ms apart.
                            Thread.sleep(100);
                        } catch (InterruptedException ignore) {
                            ignore.printStackTrace();

                        }
                        // The device copy takes the sent value without waiting for a reply, so the
                        // register no longer counts as pending.
                        registerArrayDevice[i] = registerArrayAC[i];


                    }
                }
                if (configEnabled)
                    AirConfig.refreshView();
                return null;
            }

            @Override
            protected final Object doInBackground() throws Exception {

                return work();
            }
        };


        com.lanveza.gui.ProgressDialog dlg = new com.lanveza.gui.ProgressDialog(Window.getWindows()[0], language.getProperty("TKO_Thanos.SendConfig.Text1"), sw, false);
        dlg.setHeaderImage(SensorIcons.getOemSoftwareIcon());
        sw.execute();


    }

    @Override
    public final void startHeartBeat() {
        active = true;
        SensorListView.refreshList();
        // Stopping the old timer means repeated calls keep the device active until one second
        // after the latest call.
        if (timer != null)
            timer.stop();
        timer = new Timer(1000, this);
        timer.start();
    }

    @Override
    public final boolean isReversedOperation() {
        return active;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the current timer clears the flag, and stopping it makes the repeating Swing Timer
        // act once.
        if (e.getSource().equals(timer)) {
            active = false;
            SensorListView.refreshList();
            timer.stop();
        }
    }

    @Override
    public final void setSignalStrength(int strength) {
    }

    @Override
    public final void acknowledge() {

    }

    @Override
    public final void toggle() {

    }

    @Override
    public final int getSignalStrength2() {
        return 0;
    }

    @Override
    public final void setCheckHeartBeat(boolean checkHeartbeat) {

    }

    @Override
    public final int getHeartBeatState() {
        return 0x019A;
    }

    @Override
    public final void setLearned(boolean learned) {

    }

    @Override
    public final boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public final void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    @Override
    public final int getManufacturerID() {
        return 0x0002;
    }

    public final void setConfigEnabled(boolean configEnabled) {
        this.configEnabled = configEnabled;
    }

    @Override
    public final int getRepeatCount() {
        return 0;
    }

    @Override
    public final String getShortDescription() {
        return "Thanos";
    }

    /**
     * The payload is enoceanIDHex; instances not built from a message send the default array.
     */
    private void requestConfig() {
        AirConfig.sendRADIO(0xa5, -1, this.enoceanIDHex, (byte) 0x7e); //Request Configuration Data
    }

    /**
     * Linear scan; a null profile returns false because equals(null) is false.
     */
    public final boolean isSupportedProfile(String profile) {
        for (int i = 0; i < profileNames.length; i++) {
            if (profileNames[i].equals(profile)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int getStatusCode() {
        return 13;
    }


    @Override
    public final boolean isToggled() {

        return dirty;
    }

    @Override
    public final boolean isDetected() {

        return pendingWrite;
    }

    @Override
    public final void setToggled(boolean toggled) {
        // Sets pendingWrite, which isDetected returns, not the dirty flag read by isToggled.
        this.pendingWrite = toggled;

    }

    @Override
    public final void setDetected(boolean detected) {

        this.locked = detected;
        // Clearing the flag also drops the shared DeviceVectors.thanosDevice, so a later
        // setReversedOperation no longer copies tables from it.
        if (!detected) {
            DeviceVectors.thanosDevice = null;
        }
    }

    @Override
    public final boolean isInverted() {

        return locked;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        return cloneInstance();
    }

    @Override
    public int compareTo(Object o) {
        SensorView sv = (com.lanveza.enocean.SensorView) o;
        ThanosSensor ts = this;

        // When either side has no message, the pair compares equal, whatever the sort mode.
        if (ts.sensorMessage == null || sv == null || sv.getMessage() == null)
            return 0;
        // Mode 0 orders by signal strength, 1 by description, 2 by location, 3 by numeric ID, all
        // ascending; any other mode returns -1 for every pair.
        switch (AirConfig.getSortMode()) {
            case 0:
                if (ts.sensorMessage.getSignalStrength() == sv.getMessage().getSignalStrength()) return 0;
                return ts.sensorMessage.getSignalStrength() > sv.getMessage().getSignalStrength() ? 1 : -1;
            case 1:
                return ts.getDescription().compareTo(sv.getDescription());
            case 2:
                return ts.getLocation().compareTo(sv.getLocation());
            case 3:
                if (ts.enoceanID == sv.getEnoceanID()) return 0;
                return ts.enoceanID > sv.getEnoceanID() ? 1 : -1;
            default:
                return -1;
        }
    }
}
