/*
 * Takes a licence key typed by the user and sends it to the gateway as a LicenseKeyRequest, but
 * only if its prefix fits the type given at construction. The constructor builds and shows the
 * dialog with texts from the language properties. actionPerformed either sends the key and closes
 * the dialog, or shows an error and keeps it open for another try. Cancel closes the dialog
 * without sending anything.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class SendLicenseToSTC4 extends JDialog implements ActionListener {

	private static final long serialVersionUID = 2696078202140598456L;
	/**
	 * Static, so the language properties are fetched once when the class loads and shared by every
	 * instance.
	 */
	public static Properties language = AirConfig.getLanguage();
	private final JPanel contentPanel = new JPanel();
	private int type = 0; // 1 = key starting with "LWA", 2 = key starting with "CLA"
	private StcBacnetGateway stc;
	private JTextField tfKey;

	/**
	 * Create the dialog.
	 */
	public SendLicenseToSTC4(StcBacnetGateway argSTC, int argType) {
		setBounds(100, 100, 450, 190);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The dialog is made visible before its components exist; the revalidate and repaint at
		// the end of the constructor make them appear.
		setVisible(true);
		setTitle(language.getProperty("SendLicenseToSTC4.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setLocationRelativeTo(AirConfig.getMainFrame());
		setModal(true);
		setAlwaysOnTop(true);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		type = argType;
		stc = argSTC;
		
		tfKey = new JTextField();
		tfKey.setFont(new Font("Tahoma", Font.PLAIN, 10));
		tfKey.setBounds(10, 48, 414, 41);
		contentPanel.add(tfKey);
		tfKey.setColumns(10);
		
		JLabel lblEnterKey = new JLabel(language.getProperty("SendLicenseToSTC4.Text"));
		lblEnterKey.setBounds(10, 23, 176, 14);
		contentPanel.add(lblEnterKey);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton okButton = new JButton(language.getProperty("SendLicenseToSTC4.btnSend"));
		okButton.setActionCommand("send");
		okButton.addActionListener(this);
		buttonPane.add(okButton);
		// Pressing Enter in the dialog triggers send.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton(language.getProperty("SendLicenseToSTC4.btnCancel"));
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		buttonPane.add(cancelButton);

		// Needed because components were added after the dialog was already shown.
		revalidate();
		repaint();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
			case "send":

				// drop modality while a message dialog is shown.
				setModal(false);
				setAlwaysOnTop(false);

				// && binds tighter than ||, so type 1 needs a key starting "LWA" and type 2 one
				// starting "CLA"; for example type 1 with "CLA123" gives the error message, and
				// any other type rejects every key.
				String command = tfKey.getText();

				/* Check if entered key is plausible */
				if (type == 1 && command.startsWith("LWA") || type == 2 && command.startsWith("CLA")) {

					// Pass the License Key Request on to the gateway
					stc.sendRaw(new LicenseKeyRequest(type, command));
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("SendLicenseToSTC4.OK"),
							language.getProperty("SendLicenseToSTC4.Message"), JOptionPane.ERROR_MESSAGE);
					// After sending, the dialog hides and releases its resources.
					setVisible(false);
					dispose();
				} else
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("SendLicenseToSTC4.Error"),
							language.getProperty("SendLicenseToSTC4.Message"), JOptionPane.ERROR_MESSAGE);

				// Restores modality and always-on-top for another attempt after an error; this
				// also runs after a successful send has disposed the dialog.
				setModal(true);
				setAlwaysOnTop(true);

				break;

			case "cancel":
				setVisible(false);
				// Cancel sends nothing to the gateway.
				dispose();
				break;
		}
	}
}
