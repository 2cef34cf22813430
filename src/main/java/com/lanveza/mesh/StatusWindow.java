/*
 * Modal dialog that shows one tab per reporting mesh device, each holding a two-column table of
 * the latest access point statistics. The constructor builds the layout, then creates a
 * StatusReceiver, which starts listening, and sends a query. The receiver calls registerDevice and
 * then showSnapshot for each report it decodes. The seenEnoceanIds, tables, scrollPanes and panels
 * vectors grow together, so one index selects the ID, table, scroll pane and panel of the same
 * tab. Refresh sends another query; exit or closing the window stops the receiver before
 * disposing.
 */
package com.lanveza.mesh;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;

/**
 * Status window to show basic statistics about the mesh connection.
 */
public final class StatusWindow extends JDialog implements ActionListener
{

    private static final long serialVersionUID = 6484691553668155592L;

    /**
     * Title, header text and button labels come from these keys; table row labels are fixed
     * English strings.
     */
    private static Properties language = AirConfig.getLanguage();

    private WizardHeader wizardHeader;

    private JPanel panelButtons;

    private Vector<JPanel> panels = new Vector<>();

    private JTabbedPane tabs;

    private Vector<JScrollPane> scrollPanes = new Vector<>();

    private Vector<JTable> tables = new Vector<>();

    private JButton exitButton;

    private JButton refreshButton;

    private StatusReceiver receiver;

    /**
     * Created by the first registerDevice call. It holds at most one entry per EnOcean ID and
     * keeps the first address seen for it.
     */
    private Vector<DeviceIdentity> devices;

    /**
     * Searched linearly. The Long elements unbox for the == comparison in showSnapshot, so IDs
     * compare by value.
     */
    private Vector<Long> seenEnoceanIds = new Vector<>();

    /**
     * Updates the displays from a received mesh snapshot. We need to update
     * with new tabs etc. when devices that connect to us appear, or with only
     * the data part when the data arrives from devices that have shown up
     * earlier already.
     */
    public final void showSnapshot(MeshSnapshot snapshot)
    {
        // An EnOcean ID of 0 gets no tab, so reports carrying it are only registered, never
        // displayed.
        if(snapshot.getEnoceanID() == 0) return;
        // already a tab there?
        int idx = -1;
        for(int i = 0; i < seenEnoceanIds.size(); i++) {
            if(seenEnoceanIds.get(i) == snapshot.getEnoceanID()) {
                idx = i;
                break;
            }
        }
        // new?
        if(idx < 0) {
            // remember eID to find the proper tab later
            seenEnoceanIds.add(snapshot.getEnoceanID());
            // build table entries for the snapshot of this ap at some time
            String[][] tableEntries = null;
            // Two header rows plus nine per AP: eight values and a blank spacer. Two APs give 2 +
            // 18 = 20 rows, and ctr ends at 20, the array length.
            tableEntries = new String[snapshot.getAps().size() * 9 + 2][2];
            tableEntries[0][0] = "Time Stamp";
            tableEntries[0][1] = CodecUtils.formatDate(snapshot.getTimestamp());
            tableEntries[1][0] = "";
            tableEntries[1][1] = "";
            int ctr = 2;
            for(int i = 0; i < snapshot.getAps().size(); i++) {
                tableEntries[ctr][0] = "AP";
                // devices is non-null here because handleReport calls registerDevice before
                // showSnapshot.
                tableEntries[ctr++][1] = displayName(snapshot.getAps().get(i).getMacAddress());
                tableEntries[ctr][0] = "TX Packets";
                tableEntries[ctr++][1] = snapshot.getAps().get(i).getTxPackets() + "";
                tableEntries[ctr][0] = "TX Retries";
                tableEntries[ctr++][1] = snapshot.getAps().get(i).getTxRetries() + "";
                tableEntries[ctr][0] = "TX Failed";
                tableEntries[ctr++][1] = snapshot.getAps().get(i).getTxFailed() + "";
                tableEntries[ctr][0] = "Avg Signal";
                tableEntries[ctr++][1] = snapshot.getAps().get(i).getAvgSignal() + " dBm";
                tableEntries[ctr][0] = "TX Bitrate";
                tableEntries[ctr++][1] = snapshot.getAps().get(i).getTxBitrate() + " MBit/s";
                tableEntries[ctr][0] = "RX Bitrate";
                tableEntries[ctr++][1] = snapshot.getAps().get(i).getRxBitrate() + " MBit/s";
                tableEntries[ctr][0] = "expected Throughput";
                tableEntries[ctr++][1] = snapshot.getAps().get(i).getExpectedThroughput() + " Mbps";
                tableEntries[ctr][0] = "";
                tableEntries[ctr++][1] = "";
            }
            String[] columns = new String[] {
                "", ""
            };
            JTable table = new JTable(tableEntries, columns);
            // Removing the header hides the empty column names; the rows carry the labels instead.
            table.setTableHeader(null);
            JScrollPane scrollPane = new JScrollPane(table,
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,
                    null));
            JPanel p = new JPanel();
            p.setLayout(new BorderLayout(0, 0));
            p.add(scrollPane, BorderLayout.CENTER);
            tables.add(table);
            scrollPanes.add(scrollPane);
            panels.add(p);
            // The tab title is the decimal EnOcean ID. Tabs are only ever added, never removed
            // while the window lives.
            tabs.addTab(snapshot.getEnoceanID() + "", null, p, null);
        }
        else {
            // replace the table contents
            JTable table = tables.get(idx);
            if(table != null) {
                String[][] tableEntries = null;
                // Same layout as for a new tab, so row positions stay the same between updates.
                tableEntries = new String[snapshot.getAps().size() * 9 + 2][2];
                tableEntries[0][0] = "Time Stamp";
                tableEntries[0][1] = CodecUtils.formatDate(snapshot.getTimestamp());
                tableEntries[1][0] = "";
                tableEntries[1][1] = "";
                int ctr = 2;
                for(int i = 0; i < snapshot.getAps().size(); i++) {
                    tableEntries[ctr][0] = "AP";
                    tableEntries[ctr++][1] = displayName(snapshot.getAps().get(i).getMacAddress());
                    tableEntries[ctr][0] = "TX Packets";
                    tableEntries[ctr++][1] = snapshot.getAps().get(i).getTxPackets() + "";
                    tableEntries[ctr][0] = "TX Retries";
                    tableEntries[ctr++][1] = snapshot.getAps().get(i).getTxRetries() + "";
                    tableEntries[ctr][0] = "TX Failed";
                    tableEntries[ctr++][1] = snapshot.getAps().get(i).getTxFailed() + "";
                    tableEntries[ctr][0] = "Avg Signal";
                    tableEntries[ctr++][1] = snapshot.getAps().get(i).getAvgSignal() + " dBm";
                    tableEntries[ctr][0] = "TX Bitrate";
                    tableEntries[ctr++][1] = snapshot.getAps().get(i).getTxBitrate() + " MBit/s";
                    tableEntries[ctr][0] = "RX Bitrate";
                    tableEntries[ctr++][1] = snapshot.getAps().get(i).getRxBitrate() + " MBit/s";
                    tableEntries[ctr][0] = "expected Throughput";
                    tableEntries[ctr++][1] = snapshot.getAps().get(i).getExpectedThroughput() + " Mbps";
                    tableEntries[ctr][0] = "";
                    tableEntries[ctr++][1] = "";
                }
                String[] columns = new String[] {
                        "", ""
                };
                table = new JTable(tableEntries, columns);
                table.setTableHeader(null);
                // Replacing the viewport view shows the new table inside the existing tab. The
                // tables vector keeps its original entry, which is what the null check above
                // reads.
                scrollPanes.get(idx).setViewportView(table);
            }
        }
    }

    /**
     * Creates the window.
     */
    public StatusWindow()
    {
        setTitle(language.getProperty("EBoxMesh.StatusWindow.Title"));
        setIconImage(SensorIcons.getOemSoftwareIcon());
        // setLocationRelativeTo below overrides the position, so only the 627 by 558 size remains.
        setBounds(100, 100, 627, 558);
        GridBagLayout gridBagLayout = new GridBagLayout();
        // Only the middle row (the tabs) and the single column take extra space on resize; the
        // header and buttons keep their preferred height.
        gridBagLayout.rowWeights = new double[] {
                0.0, 1.0, 0.0
        };
        gridBagLayout.columnWeights = new double[] {
            1.0
        };
        getContentPane().setLayout(gridBagLayout);
        GridBagConstraints gridBagConstraintsBanner = new GridBagConstraints();
        gridBagConstraintsBanner.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsBanner.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsBanner.gridx = 0;
        gridBagConstraintsBanner.gridy = 0;
        getContentPane().add(getWizardHeader(), gridBagConstraintsBanner);
        GridBagConstraints gridBagConstraintsPanel = new GridBagConstraints();
        gridBagConstraintsPanel.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsPanel.fill = GridBagConstraints.BOTH;
        gridBagConstraintsPanel.gridx = 0;
        gridBagConstraintsPanel.gridy = 1;
        getContentPane().add(getTabs(), gridBagConstraintsPanel);
        GridBagConstraints gridBagConstraintsButtons = new GridBagConstraints();
        gridBagConstraintsButtons.fill = GridBagConstraints.BOTH;
        gridBagConstraintsButtons.gridx = 0;
        gridBagConstraintsButtons.gridy = 2;
        getContentPane().add(getPanelButtons(), gridBagConstraintsButtons);
        // Modal, so a caller's setVisible(true) blocks until the dialog closes.
        setModal(true);
        setLocationRelativeTo(AirConfig.getMainFrame());
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent e) {
                // The receiver is stopped first, so its thread ends and the port is released
                // before the dialog goes.
                receiver.stop();
                StatusWindow.this.dispose();
                StatusWindow.this.setVisible(false);
            }
        });
        // Created only after the tabs exist, because the receiver thread may call showSnapshot as
        // soon as it starts. The query follows so that replies meet a bound socket.
        receiver = new StatusReceiver(this);
        receiver.sendQuery();
    }

    /**
     * Component handler.
     */
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        String command = ae.getActionCommand();
        // Only the two commands set on the buttons are handled; any other is ignored.
        if(command == null) return;
        else if(command.equals("exit")) {
            // Same shutdown order as windowClosing: stop the receiver, then dispose.
            receiver.stop();
            this.dispose();
        }
        else if(command.equals("refresh")) {
            // Reports answering this arrive asynchronously and update tabs through showSnapshot.
            receiver.sendQuery();
        }
    }

    /**
     * Registers a new device.
     */
    public final void registerDevice(long enoceanId, String macAddress)
    {
        // The first registration creates the vector. Later ones add only IDs not yet present, so a
        // device that reports a new address keeps its first one.
        if(devices == null) {
            devices = new Vector<>();
            devices.add(new DeviceIdentity(enoceanId, macAddress));
        }
        else {
            boolean hasID = false;
            for(int i = 0; i < devices.size(); i++) {
                // Matching is by EnOcean ID alone; the address is not compared.
                if(devices.get(i).getEnoceanID() == enoceanId) {
                    hasID = true;
                    break;
                }
            }
            if(!hasID) {
                devices.add(new DeviceIdentity(enoceanId, macAddress));
            }
        }
    }

    /**
     * Returns the string to use to identify an endpoint with: the registered
     * EnOcean ID if the mac address is known, else the mac address itself.
     */
    private String displayName(String macAddress)
    {
        // Linear scan over registered devices; the first whose stored address equals the
        // uppercased argument wins. Example: a registered 'AA:BB' matches an AP reported as
        // 'aa:bb', but a registered 'aa:bb' never matches.
        for(int i = 0; i < devices.size(); i++) {
            if(devices.get(i).getMacAddress().equals(macAddress.toUpperCase())) {
                return devices.get(i).getEnoceanID() + "";
            }
        }
        // Unregistered addresses are shown exactly as reported, not uppercased.
        return macAddress;
    }

    /**
     * Built on the first call and reused afterwards; the button panel, buttons and tabs follow the
     * same lazy pattern.
     */
    private WizardHeader getWizardHeader()
    {
        if(wizardHeader == null) {
            wizardHeader = new WizardHeader();
            wizardHeader.setHeaderText(language.getProperty("EBoxMesh.StatusWindow.Header1"));
            wizardHeader.setBodyText(language.getProperty("EBoxMesh.StatusWindow.Header2"));
        }
        return wizardHeader;
    }

    private JPanel getPanelButtons()
    {
        if(panelButtons == null) {
            panelButtons = new JPanel();
            panelButtons.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.X_AXIS));
            // The glue pushes both buttons to the right edge.
            panelButtons.add(Box.createHorizontalGlue());
            panelButtons.add(getRefreshButton());
            panelButtons.add(getExitButton());
        }
        return panelButtons;
    }

    private JButton getRefreshButton()
    {
        if(refreshButton == null) {
            refreshButton = new JButton(language.getProperty("EBoxMesh.StatusWindow.BtnRefresh"));
            refreshButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
            // actionPerformed dispatches on the action command, not the label, so labels can
            // change with the language file.
            refreshButton.setActionCommand("refresh");
            refreshButton.addActionListener(this);
        }
        return refreshButton;
    }

    private JButton getExitButton()
    {
        if(exitButton == null) {
            exitButton = new JButton(language.getProperty("EBoxMesh.StatusWindow.BtnExit"));
            exitButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
            exitButton.setActionCommand("exit");
            exitButton.addActionListener(this);
        }
        return exitButton;
    }

    private JTabbedPane getTabs()
    {
        if(tabs == null) {
            // Tabs start empty; showSnapshot adds one per new EnOcean ID.
            tabs = new JTabbedPane(JTabbedPane.TOP);
        }
        return tabs;
    }
}
