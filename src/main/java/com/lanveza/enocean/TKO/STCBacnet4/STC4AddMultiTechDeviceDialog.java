/*
 * Checks the typed identifier and, if it passes, adds a HexAddress built from it and the chosen
 * kind index to the DeviceListPanel2. It then marks the configuration as changed and closes.
 * Labels and the error text come from the shared language properties. Enter triggers Add because
 * Add is the default button.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.codec.HexAddress;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.DeviceListPanel2;
import com.lanveza.util.SensorIcons;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Dialog that registers one MultiTech LoRa device with the gateway: its DevEUI (16 hex digits) and
 * its kind, in the order DeviceCellRenderer2 draws them (0 LoRa device, 1 Acme device, 2 Globex
 * Cyclone, 3 LRW bridge). The device goes into the list, which stores it in the gateway; it
 * reaches the gateway with the next configuration.
 */
public class STC4AddMultiTechDeviceDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Loaded once when the class is initialised and shared by every instance.
	 */
	private static Properties language = AirConfig.getLanguage();

	private DeviceListPanel2 list;
	private JTextField tf_DevEUI;
	private JComboBox<String> cb_Type;

	public STC4AddMultiTechDeviceDialog(Frame parent, boolean modal, DeviceListPanel2 list) {
		super(parent, modal);
		this.list = list;

		setTitle("MultiTech");
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 420, 190);
		getContentPane().setLayout(null);

		JLabel lbl_DevEUI = new JLabel(language.getProperty("VORTEXPane.PanelLora.lblDevEUI"));
		lbl_DevEUI.setBounds(10, 10, 100, 30);
		getContentPane().add(lbl_DevEUI);
		tf_DevEUI = new JTextField();
		tf_DevEUI.setBounds(120, 10, 273, 30);
		getContentPane().add(tf_DevEUI);

		JLabel lbl_Type = new JLabel("Type");
		lbl_Type.setBounds(10, 55, 100, 30);
		getContentPane().add(lbl_Type);
		cb_Type = new JComboBox<String>(new String[] {"LoRa device", "Acme device", "Globex Cyclone", "LRW bridge"});
		cb_Type.setBounds(120, 55, 273, 30);
		getContentPane().add(cb_Type);

		JButton jButton_Add = new JButton("Add");
		jButton_Add.setBounds(10, 105, 180, 30);
		jButton_Add.setActionCommand("add");
		jButton_Add.addActionListener(this);
		getContentPane().add(jButton_Add);

		JButton jButton_Close = new JButton("Close");
		jButton_Close.setIcon(new ImageIcon(SensorIcons.getCloseIcon()));
		jButton_Close.setBounds(213, 105, 180, 30);
		jButton_Close.setActionCommand("close");
		jButton_Close.addActionListener(this);
		getContentPane().add(jButton_Close);
		getRootPane().setDefaultButton(jButton_Add);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
			case "add":
				// Strips whitespace, colons and hyphens and upper-cases the rest, so
				// "00-11-22-33-aa-bb-cc-dd" becomes "00112233AABBCCDD", which passes the 16-digit
				// check.
				String devEui = tf_DevEUI.getText().replaceAll("[\\s:-]", "").toUpperCase();
				if (!devEui.matches("[0-9A-F]{16}")) {
					JOptionPane.showMessageDialog(this, language.getProperty("AddVortexToHeliumDialogTHIS.DevEUIError.Text"),
							language.getProperty("AddVortexToHeliumDialogTHIS.DevEUIError.Title"), JOptionPane.ERROR_MESSAGE);
					// After a bad identifier the dialog stays open, so the entry can be corrected.
					return;
				}
				// The kind is passed as the combo index, 0 to 3 in the order of the combo entries.
				list.addDevice(new HexAddress(devEui, cb_Type.getSelectedIndex()));
				// Flags the configuration as changed once the list has taken the device.
				AirConfig.configChanged();
				this.dispose();
				this.setVisible(false);
				break;
			case "close":
				this.dispose();
				this.setVisible(false);
				break;
		}
	}
}
