/*
 * Modal dialog that reads an IPv4 address from four numeric fields and registers an
 * StcBacnetGateway for it. Query parses the fields, sets the address on a new gateway and probes
 * it through an MQTTConnectorSTCBac4. A gateway that answers is added to DeviceVectors; one that
 * does not answer is added only if the user agrees to a dummy device. Every path except a parse
 * error ends by disposing the dialog.
 */
package com.lanveza.util;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.STCBacnet4.MQTTConnectorSTCBac4;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;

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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Dialog to query a gateway by its IP address.
 */
public final class ManualQueryDialog extends JDialog implements ActionListener {
private static final long serialVersionUID = 7281626915907692890L;
private final JPanel contentPanel = new JPanel();
private JTextField addressPart1;
private JTextField addressPart2;
private JTextField addressPart3;
private JTextField addressPart4;
private static Properties language = AirConfig.getLanguage();

/**
 * Constructor of this dialog.
 */
public ManualQueryDialog() {
	// The location given here is replaced by setLocationRelativeTo below, which centres the dialog
	// over the main frame; only the 490 by 219 size remains.
	setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 490, 219);
	getContentPane().setLayout(new BorderLayout());
	contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	getContentPane().add(contentPanel, BorderLayout.CENTER);
	contentPanel.setLayout(null);
	this.setIconImage(SensorIcons.getOemSoftwareIcon());
	this.setTitle(language.getProperty("BEGmanQuery.Title"));
	this.setLocationRelativeTo(AirConfig.getMainFrame());
	// Modal, so a caller's setVisible(true) blocks until the dialog is disposed.
	this.setModal(true);
	
	addressPart1 = new JTextField();
	addressPart1.setHorizontalAlignment(SwingConstants.CENTER);
	addressPart1.setFont(new Font("Tahoma", Font.BOLD, 17));
	// All four octet fields use the same LimitedNumberDocument settings, 3 and 255.
	addressPart1.setDocument(new LimitedNumberDocument(3,255));
	addressPart1.setBounds(10, 60, 90, 30);
	contentPanel.add(addressPart1);
	addressPart1.setColumns(10);
	
	addressPart2 = new JTextField();
	addressPart2.setHorizontalAlignment(SwingConstants.CENTER);
	addressPart2.setFont(new Font("Tahoma", Font.BOLD, 17));
	addressPart2.setColumns(10);
	addressPart2.setDocument(new LimitedNumberDocument(3,255));
	addressPart2.setBounds(130, 60, 90, 30);
	contentPanel.add(addressPart2);

	addressPart3 = new JTextField();
	addressPart3.setHorizontalAlignment(SwingConstants.CENTER);
	addressPart3.setFont(new Font("Tahoma", Font.BOLD, 17));
	addressPart3.setColumns(10);
	addressPart3.setDocument(new LimitedNumberDocument(3,255));
	addressPart3.setBounds(250, 60, 90, 30);
	contentPanel.add(addressPart3);

	addressPart4 = new JTextField();
	addressPart4.setHorizontalAlignment(SwingConstants.CENTER);
	addressPart4.setFont(new Font("Tahoma", Font.BOLD, 17));
	addressPart4.setColumns(10);
	addressPart4.setDocument(new LimitedNumberDocument(3,255));
	addressPart4.setBounds(370, 60, 90, 30);
	contentPanel.add(addressPart4);

	// The fields start at x 10, 130, 250 and 370 and are 90 wide, leaving 30-pixel gaps; the dots
	// at x 112, 232 and 352 sit inside those gaps.
	JLabel lblPoint1 = new JLabel(".");
	lblPoint1.setFont(new Font("Tahoma", Font.BOLD, 17));
	lblPoint1.setBounds(112, 75, 23, 14);
	contentPanel.add(lblPoint1);

	JLabel lblPoint2 = new JLabel(".");
	lblPoint2.setFont(new Font("Tahoma", Font.BOLD, 17));
	lblPoint2.setBounds(232, 75, 23, 14);
	contentPanel.add(lblPoint2);
	
	JLabel lblPoint3 = new JLabel(".");
	lblPoint3.setFont(new Font("Tahoma", Font.BOLD, 17));
	lblPoint3.setBounds(352, 75, 23, 14);
	contentPanel.add(lblPoint3);
	
	JLabel lblDescription = new JLabel(language.getProperty("BEGmanQuery.Label"));
	lblDescription.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14));
	lblDescription.setBounds(10, 21, 450, 14);
	contentPanel.add(lblDescription);
	
	{
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton okButton = new JButton(language.getProperty("BEGmanQuery.btnQuery"));
			okButton.setActionCommand("Query");
			okButton.addActionListener(this);
			buttonPane.add(okButton);
			// As the default button, Query also fires when Enter is pressed in the dialog.
			getRootPane().setDefaultButton(okButton);
		}
		{
			JButton cancelButton = new JButton(language.getProperty("BEGmanQuery.btnCancel"));
			cancelButton.setActionCommand("Cancel");
			cancelButton.addActionListener(this);
			buttonPane.add(cancelButton);
		}
	}
}

@Override
public final void actionPerformed(ActionEvent event) {
	if (event.getActionCommand().equals("Query")) {
		 // gateway with a random id in the 1234xxxx range
		 StcBacnetGateway stc = new StcBacnetGateway(12340000 + CodecUtils.randomInt(9999));
			// Octets are stored in field order, e.g. 192 . 168 . 0 . 10 becomes {192, 168, 0, 10}.
			// Each field must hold digits: an empty field is reported to the user and the
			// method then leaves before the dialog closes, so the address can be corrected.
			int[] ipAddress = new int[4]; 
			try {
				ipAddress[0] = Integer.parseInt(addressPart1.getText());
				ipAddress[1] = Integer.parseInt(addressPart2.getText());
				ipAddress[2] = Integer.parseInt(addressPart3.getText());
				ipAddress[3] = Integer.parseInt(addressPart4.getText());
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(this, language.getProperty("BEGmanQuery.InputError.Text"), language.getProperty("BEGmanQuery.InputError.Title"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The octets are set on the gateway before the connector is built from it, so the
			// connection check uses this address.
			stc.setIpAddress(ipAddress);
			MQTTConnectorSTCBac4 cnSTC = new MQTTConnectorSTCBac4(stc);
			// The check decides the path. True registers the gateway at once. False asks a yes/no
			// question, and only Yes registers it; with No the new gateway is simply dropped.
			if (cnSTC.connectionCheck()) {
				DeviceVectors.addOrUpdateDevice(stc);
         } else if (JOptionPane.showConfirmDialog(this, "<html>"+"No connection to STC4!<br>Create dummy device?"+"</html>", "Connection error", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
        	 DeviceVectors.addOrUpdateDevice(stc);
         }
	}
	
	// Reached for Cancel and after every Query whose fields parsed, whatever the connection
	// result, so only an unparsable address keeps the dialog open.
	this.setVisible(false);
	this.dispose();
}



}
