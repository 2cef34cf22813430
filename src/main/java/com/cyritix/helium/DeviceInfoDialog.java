/*
 * Shows a modal, read-only window with one device's details and its last message, and keeps the
 * message fields current while the window is open. The constructor lays out labelled text fields
 * at fixed pixel positions. It then starts a background thread that fetches the device through
 * HeliumTools every five seconds and passes each result to the Swing event thread, which fills the
 * fields. The Device info fields are filled only once, from the first fetch that comes back
 * non-null. The Close button's handler interrupts that thread and disposes the dialog.
 */
package com.cyritix.helium;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DeviceInfoDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 3751874993415740216L;
	private final JPanel contentPanel = new JPanel();
	/**
	 * Read once when the class is loaded and shared by all instances; only the Close button's
	 * caption is looked up in it, and every other caption is fixed text.
	 */
	private static Properties language = AirConfig.getLanguage();
	private JTextField tf_deviceID;
	private JTextField tf_deveui;
	private JTextField tf_appeui;
	private JTextField tf_appkey;
	private JTextField tf_class;
	private JTextField tf_timestamp;
	private JTextField tf_payload;
	private JTextField tf_errors;
	private JTextField tf_devaddr;
	private JTextField tf_dr;
	private JTextField tf_fport;
	private JTextField tf_bandwidth;
	private JTextField tf_freq;
	private JTextField tf_spreading;
	private JTextField tf_coderate;
	private JTextField tf_gatewayid;
	private JTextField tf_gatewayname;
	private JTextField tf_region;
	/**
	 * Background poller started at the end of the constructor; it is kept in a field so
	 * actionPerformed can interrupt it on close.
	 */
	private Thread deviceDataPuller;
	/**
	 * True until the first fetched device has been shown; it is only read and written inside the
	 * runnable that runs on the event thread, so the Device info fields are written once and later
	 * polls never overwrite them.
	 */
	private boolean firstPull = true;
	
	public DeviceInfoDialog(final int deviceID, final int tenantID, final String token) {
		// The window's own close control is ignored, so the Close button is the only shown path
		// that stops the poller and disposes the dialog.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setBounds(100, 100, 549, 839);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout every component below is placed in pixels by setBounds, and the
		// dialog cannot be resized, so moving or adding a field means adjusting coordinates by
		// hand.
		contentPanel.setLayout(null);
        setIconImage(SensorIcons.getOemSoftwareIcon());
        setTitle("Packet details");
        // Called after setBounds so the centering uses the 549 by 839 size.
        this.setLocationRelativeTo(AirConfig.getMainFrame());
        // A caller that makes the dialog visible blocks until it is hidden; the poller is started
        // in the constructor, so fetching begins before the dialog is shown.
        setModal(true);
        setResizable(false);	
        
		JButton btn_Close = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnClose"));
		btn_Close.setBounds(423, 755, 100, 40);
		btn_Close.setIcon(new ImageIcon(SensorIcons.getIcon("tstat_emergency.png")));
		// actionPerformed switches on this string; if it changed, the button would do nothing.
		btn_Close.setActionCommand("close");
		btn_Close.addActionListener(this);
		contentPanel.add(btn_Close);
	        
		JPanel panel_DeviceInfo = new JPanel();
		panel_DeviceInfo.setBorder(new TitledBorder(null, "Device info", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_DeviceInfo.setBounds(10, 11, 513, 220);
		contentPanel.add(panel_DeviceInfo);
		panel_DeviceInfo.setLayout(null);
	        
		JLabel label_DeviceId = new JLabel("Device ID");
		label_DeviceId.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_DeviceId.setBounds(10, 29, 59, 23);
		panel_DeviceInfo.add(label_DeviceId);
	        
		// Every text field is read-only, and the poller's event-thread update is the only code
		// that writes to them.
		tf_deviceID = new JTextField();
		tf_deviceID.setEditable(false);
		tf_deviceID.setBounds(128, 30, 363, 23);
		panel_DeviceInfo.add(tf_deviceID);
		tf_deviceID.setColumns(10);
	        
		JLabel label_Deveui = new JLabel("DevEUI");
		label_Deveui.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_Deveui.setBounds(10, 64, 59, 23);
		panel_DeviceInfo.add(label_Deveui);
	        
		JLabel label_Appeui = new JLabel("AppEUI");
		label_Appeui.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_Appeui.setBounds(10, 99, 59, 23);
		panel_DeviceInfo.add(label_Appeui);
	        
		JLabel label_Appkey = new JLabel("AppKey");
		label_Appkey.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_Appkey.setBounds(10, 134, 59, 23);
		panel_DeviceInfo.add(label_Appkey);
	        
		JLabel label_class = new JLabel("Class");
		label_class.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_class.setBounds(10, 169, 59, 23);
		panel_DeviceInfo.add(label_class);
	        
		tf_deveui = new JTextField();
		tf_deveui.setEditable(false);
		tf_deveui.setColumns(10);
		tf_deveui.setBounds(128, 65, 363, 23);
		panel_DeviceInfo.add(tf_deveui);
	        
		tf_appeui = new JTextField();
		tf_appeui.setEditable(false);
		tf_appeui.setColumns(10);
		tf_appeui.setBounds(128, 100, 363, 23);
		panel_DeviceInfo.add(tf_appeui);
	        
		tf_appkey = new JTextField();
		tf_appkey.setEditable(false);
		tf_appkey.setColumns(10);
		tf_appkey.setBounds(128, 135, 363, 23);
		panel_DeviceInfo.add(tf_appkey);
	        
		tf_class = new JTextField();
		tf_class.setEditable(false);
		tf_class.setColumns(10);
		tf_class.setBounds(128, 170, 363, 23);
		panel_DeviceInfo.add(tf_class);
	        
		JPanel panel_Message = new JPanel();
		panel_Message.setLayout(null);
		panel_Message.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, new Color(255, 255, 255), new Color(160, 160, 160)), "Last message",  TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		panel_Message.setBounds(10, 242, 513, 502);
		contentPanel.add(panel_Message);
	        
		JLabel label_Timestamp = new JLabel("Timestamp");
		label_Timestamp.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_Timestamp.setBounds(10, 29, 90, 23);
		panel_Message.add(label_Timestamp);
	        
		tf_timestamp = new JTextField();
		tf_timestamp.setEditable(false);
		tf_timestamp.setColumns(10);
		tf_timestamp.setBounds(128, 30, 363, 23);
		panel_Message.add(tf_timestamp);
	        
		JLabel label_Payload = new JLabel("Payload");
		label_Payload.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_Payload.setBounds(10, 64, 59, 23);
		panel_Message.add(label_Payload);
	        
		JLabel label_Errors = new JLabel("Errors");
		label_Errors.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_Errors.setBounds(10, 99, 59, 23);
		panel_Message.add(label_Errors);
	        
		JLabel label_DevAddr = new JLabel("DevAddr");
		label_DevAddr.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_DevAddr.setBounds(10, 134, 59, 23);
		panel_Message.add(label_DevAddr);
	        
		JLabel label_DR = new JLabel("DR");
		label_DR.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_DR.setBounds(10, 169, 59, 23);
		panel_Message.add(label_DR);
	        
		tf_payload = new JTextField();
		tf_payload.setEditable(false);
		tf_payload.setColumns(10);
		tf_payload.setBounds(128, 65, 363, 23);
		panel_Message.add(tf_payload);
	        
		tf_errors = new JTextField();
		tf_errors.setEditable(false);
		tf_errors.setColumns(10);
		tf_errors.setBounds(128, 100, 363, 23);
		panel_Message.add(tf_errors);
	        
		tf_devaddr = new JTextField();
		tf_devaddr.setEditable(false);
		tf_devaddr.setColumns(10);
		tf_devaddr.setBounds(128, 135, 363, 23);
		panel_Message.add(tf_devaddr);
	        
		tf_dr = new JTextField();
		tf_dr.setEditable(false);
		tf_dr.setColumns(10);
		tf_dr.setBounds(128, 170, 363, 23);
		panel_Message.add(tf_dr);
	        
		JLabel label_FPort = new JLabel("fPort");
		label_FPort.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_FPort.setBounds(10, 203, 59, 23);
		panel_Message.add(label_FPort);
	        
		JLabel label_txFreq = new JLabel("tx Freq");
		label_txFreq.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_txFreq.setBounds(10, 237, 59, 23);
		panel_Message.add(label_txFreq);
	        
		JLabel label_txBandwidth = new JLabel("tx Bandwidth");
		label_txBandwidth.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_txBandwidth.setBounds(10, 274, 106, 23);
		panel_Message.add(label_txBandwidth);
	        
		JLabel label_txCodeRate = new JLabel("tx CodeRate");
		label_txCodeRate.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_txCodeRate.setBounds(10, 309, 106, 23);
		panel_Message.add(label_txCodeRate);
	        
		JLabel label_txSpreading = new JLabel("tx SpreadingFactor");
		label_txSpreading.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_txSpreading.setBounds(10, 344, 106, 23);
		panel_Message.add(label_txSpreading);
	        
		tf_fport = new JTextField();
		tf_fport.setEditable(false);
		tf_fport.setColumns(10);
		tf_fport.setBounds(128, 205, 363, 23);
		panel_Message.add(tf_fport);
	        
		tf_bandwidth = new JTextField();
		tf_bandwidth.setEditable(false);
		tf_bandwidth.setColumns(10);
		tf_bandwidth.setBounds(128, 275, 363, 23);
		panel_Message.add(tf_bandwidth);
	        
		// Although it is created after the bandwidth field, it sits at y 240, between fPort and
		// bandwidth, in line with its tx Freq label.
		tf_freq = new JTextField();
		tf_freq.setEditable(false);
		tf_freq.setColumns(10);
		tf_freq.setBounds(128, 240, 363, 23);
		panel_Message.add(tf_freq);
	        
		tf_spreading = new JTextField();
		tf_spreading.setEditable(false);
		tf_spreading.setColumns(10);
		tf_spreading.setBounds(128, 345, 363, 23);
		panel_Message.add(tf_spreading);
	        
		tf_coderate = new JTextField();
		tf_coderate.setEditable(false);
		tf_coderate.setColumns(10);
		tf_coderate.setBounds(128, 310, 363, 23);
		panel_Message.add(tf_coderate);
	        
		JLabel label_GatewayId = new JLabel("Gateway Id");
		label_GatewayId.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_GatewayId.setBounds(10, 379, 106, 23);
		panel_Message.add(label_GatewayId);
	        
		tf_gatewayid = new JTextField();
		tf_gatewayid.setEditable(false);
		tf_gatewayid.setColumns(10);
		tf_gatewayid.setBounds(128, 380, 363, 23);
		panel_Message.add(tf_gatewayid);
	        
		// The gateway rows keep the 35-pixel spacing: id at 380, name at 415, region at 450.
		tf_gatewayname = new JTextField();
		tf_gatewayname.setEditable(false);
		tf_gatewayname.setColumns(10);
		tf_gatewayname.setBounds(128, 415, 363, 23);
		panel_Message.add(tf_gatewayname);
	        
		tf_region = new JTextField();
		tf_region.setEditable(false);
		tf_region.setColumns(10);
		tf_region.setBounds(128, 450, 363, 23);
		panel_Message.add(tf_region);
	        
		JLabel label_GatewayName = new JLabel("Gateway Name");
		label_GatewayName.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_GatewayName.setBounds(10, 414, 106, 23);
		panel_Message.add(label_GatewayName);
	        
		JLabel label_Region = new JLabel("Region");
		label_Region.setFont(new Font("Tahoma", Font.ITALIC, 12));
		label_Region.setBounds(12, 449, 106, 23);
		panel_Message.add(label_Region);
	        
		// polls the device every 5 seconds until the dialog is closed
		deviceDataPuller = new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs until the thread is interrupted; the only exit is the InterruptedException
				// from the sleep below.
				while(true) {
					// Runs on the poller thread, so a slow fetch does not block the Swing event
					// thread; every round uses the same token, tenant and device ID.
					final SingleDevice device = HeliumTools.getDevice(token, tenantID, deviceID);
					// A null result skips this round: the fields keep their previous text, and the
					// next attempt comes after the sleep.
					if(device != null) {
						// Swing components must be changed on the event thread, so the result is
						// handed over here; device is final so the inner runnable can read it.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
						// Device info is written only on the first result that reaches this point;
						// later results update only the message fields.
						if(firstPull) {
							firstPull = false;
							tf_deviceID.setText("" + device.getData().getId());
							tf_deveui.setText(device.getData().getDeviceId());
							tf_appeui.setText(device.getData().getProtocol().getAttributes().getAppEui());
							tf_appkey.setText(device.getData().getProtocol().getAttributes().getAppKey());
							tf_class.setText(device.getData().getProtocol().getAttributes().getDeviceClass());
						}
						// A zero timestamp leaves the field unchanged; otherwise the value is
						// divided by 1000 before formatting, so 5000 becomes 5.
						if(device.getData().getLastMessage().getTimestamp() != 0) {
							tf_timestamp.setText("" + CodecUtils.formatDate(device.getData().getLastMessage().getTimestamp()/1000));
						}
						// A null payload keeps the previous text instead of clearing the field.
						if(device.getData().getLastMessage().getPayload() != null) {
							tf_payload.setText(device.getData().getLastMessage().getPayload());
						}
						// The error count is written on every result, even when the other message
						// fields are skipped.
						tf_errors.setText("" + device.getData().getLastMessage().getNumErrors());
						// The radio fields are updated only when both the sender and its metadata
						// exist; each field is then set to whatever its getter returns.
						if(device.getData().getLastMessage().getFrom() != null && device.getData().getLastMessage().getFrom().getMetadata() != null) {
							tf_devaddr.setText(device.getData().getLastMessage().getFrom().getMetadata().getDevAddr());
							tf_dr.setText(device.getData().getLastMessage().getFrom().getMetadata().getDr());
							tf_fport.setText(device.getData().getLastMessage().getFrom().getMetadata().getfPort());
							tf_bandwidth.setText(device.getData().getLastMessage().getFrom().getMetadata().getTxModulationLoraBandwidth());
							tf_freq.setText(device.getData().getLastMessage().getFrom().getMetadata().getTxFrequency());
							tf_spreading.setText(device.getData().getLastMessage().getFrom().getMetadata().getTxModulationLoraSpreadingFactor());
							tf_coderate.setText(device.getData().getLastMessage().getFrom().getMetadata().getTxModulationLoraCodeRate());
							// Gateway fields are taken from the first entry of the via array only,
							// and a null or empty array leaves them unchanged. This check is
							// nested inside the metadata check, so when sender metadata is missing
							// the gateway fields are not updated either.
							if(device.getData().getLastMessage().getVia() != null && device.getData().getLastMessage().getVia().length > 0) {
							tf_gatewayid.setText(device.getData().getLastMessage().getVia()[0].getMetadata().getGatewayId());
							tf_gatewayname.setText(device.getData().getLastMessage().getVia()[0].getMetadata().getGatewayName());
							tf_region.setText(device.getData().getLastMessage().getVia()[0].getMetadata().getRegionCommonName());
							}
						}
							}
						});
					}
					// Five-second pause between polls. If the thread is interrupted, whether
					// during the sleep or before it starts, sleep throws and the loop ends.
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Returning ends the thread; catching the exception clears the interrupt
						// flag, so without this return polling would carry on.
						return;
					}
				}
			}});
		// Started from the constructor, before any caller can make the dialog visible.
		deviceDataPuller.start();
	}		
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the close command is handled; any other action command matches no case and does
		// nothing.
		switch (e.getActionCommand()) {
			case "close": {
				// The poller is interrupted first so it stops at its next sleep.
				if(deviceDataPuller != null) {
					deviceDataPuller.interrupt();
				}
				// Hiding the modal dialog releases a caller blocked in setVisible(true); dispose
				// then frees the window's native resources.
				setVisible(false);
				dispose();
				break;
			}
		}
		
	}
}
