/*
 * Shows a modal, fixed-size form for a MorgenVortex with a name field prefilled from the device's
 * description and an empty description field. Pressing add passes both texts, together with the
 * device's LoRa app EUI, app key and dev EUI, to DeviceProvisioner.provisionDevice and acts on the
 * integer it returns. Only a result of 0 closes the dialog, after a success message. A result of
 * 1, or any other value, shows an error and leaves the dialog open so the user can edit and retry.
 * Close hides and disposes the dialog without provisioning anything.
 */
package com.cyritix.dialogs2;

import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that registers the given MorgenVortex remotely. It sends a user-entered name and
 * description along with the device's LoRa EUIs and key.
 */
public final class AddVortexDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 3751874993415740216L;
	private final JPanel panel = new JPanel();
	private JTextField tf_name;
	private MorgenVortex vortex;
	/**
	 * Loaded once at class initialisation, so every instance uses the language properties current
	 * at that time; all visible texts are looked up by key from it.
	 */
	private static Properties language = AirConfig.getLanguage();
	private JTextField descriptionField;

	/**
	 * Create the dialog.
	 */
	public AddVortexDialog(MorgenVortex vortex) {
		this.vortex = vortex;
		setBounds(100, 100, 549, 242);
		getContentPane().setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(panel, BorderLayout.CENTER);
		// With a null layout, every component is placed by the absolute bounds set on it below.
		panel.setLayout(null);

		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("AddVortexToTTNDialog.Title"));
		// Called after setBounds, so it replaces the 100,100 position while the 549x242 size is
		// kept.
		setLocationRelativeTo(AirConfig.getMainFrame());
		setModal(true);
		setResizable(false);

		JButton btn_add = new JButton(language.getProperty("AddVortexToTTNDialog.BtnAdd"));
		btn_add.setBounds(339, 170, 87, 23);
		btn_add.setIcon(new ImageIcon("btn_save.png"));
		btn_add.setActionCommand("add");
		btn_add.addActionListener(this);
		panel.add(btn_add);

		JButton btn_close = new JButton(language.getProperty("AddVortexToTTNDialog.BtnClose"));
		btn_close.setBounds(436, 170, 87, 23);
		btn_close.setIcon(new ImageIcon("btn_clear_r.png"));
		btn_close.setActionCommand("close");
		btn_close.addActionListener(this);
		panel.add(btn_close);
		
		JLabel lblName = new JLabel(language.getProperty("AddVortexToTTNDialog.LblName"));
		lblName.setBounds(10, 15, 110, 25);
		panel.add(lblName);
		lblName.setFont(new Font("Tahoma", Font.BOLD, 16));
		
		// Prefilled from getDescription, so the device's existing text becomes the default name
		// sent on add.
		tf_name = new JTextField(vortex.getDescription());
		tf_name.setBounds(10, 45, 513, 25);
		panel.add(tf_name);
		tf_name.setColumns(10);
		
		JLabel lblDescription = new JLabel(language.getProperty("AddVortexToTTNDialog.LblDesc"));
		lblDescription.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblDescription.setBounds(10, 90, 110, 25);
		panel.add(lblDescription);
		
		descriptionField = new JTextField(null);
		descriptionField.setColumns(10);
		descriptionField.setBounds(10, 120, 513, 25);
		panel.add(descriptionField);
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Commands come only from the two buttons; any other command falls through the switch and
		// does nothing.
		switch (event.getActionCommand()) {
		case "close":
			setVisible(false);
			dispose();
			break;
		case "add":
			int result;
			if ((result = DeviceProvisioner.provisionDevice(tf_name.getText(), descriptionField.getText(), vortex.getLoraAppEui(), vortex.getLoraAppKey(), vortex.getLoraDevEui())) == 0) {
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddVortexToTTNDialog.CreateOK.Text"), language.getProperty("AddVortexToTTNDialog.CreateOK.Title"), JOptionPane.PLAIN_MESSAGE);
			} else if (result == 1) {
				// Code 1 is reported with fixed English texts rather than language keys, unlike
				// the other two outcomes.
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "Invalid API key", "Authorization error", JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddVortexToTTNDialog.DeviceError.Text"), language.getProperty("AddVortexToTTNDialog.DeviceError.Title"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Reached only after result 0; both error branches return earlier, so the dialog stays
			// open for another attempt.
			setVisible(false);
			dispose();
			break;
		}
	}
}
