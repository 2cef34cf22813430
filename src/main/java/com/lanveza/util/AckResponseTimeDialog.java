/*
 * Modal dialog that edits one setting of an EnoceanSensor: the long value at index 1, shown in
 * milliseconds. A negative stored value means the feature is off. The constructor maps an off
 * value to combo index 0 with an empty, disabled field, and any other value to index 1 with the
 * value shown. Changes reach the device only when Save is pressed; Cancel disposes the dialog
 * without writing anything.
 */
package com.lanveza.util;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * <p>
 * Dialog to set the smart ACK response time of a device.
 * </p>
 */
public final class AckResponseTimeDialog extends JDialog implements ActionListener {
private static final long serialVersionUID = 7281626915907692890L;
private final JPanel contentPanel = new JPanel();
private JTextField valueField;
private JComboBox<String> onOffCombo;
private EnoceanSensor device;
/**
 * Loaded once for the class from the application's language properties; every visible text comes
 * from keys in it except the "ms" unit label.
 */
private static Properties language = AirConfig.getLanguage();

/**
 * <p>
 * Constructor of the dialog.
 * </p>
 * @param device
 *            the device to edit
 */
public AckResponseTimeDialog(EnoceanSensor device) {
	this.device = device;
	setBounds(100, 100, 329, 188);
	getContentPane().setLayout(new BorderLayout());
	contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	getContentPane().add(contentPanel, BorderLayout.CENTER);
	contentPanel.setLayout(null);
	this.setIconImage(SensorIcons.getOemSoftwareIcon());
	this.setTitle(language.getProperty("SensorSmartACkResponseTimeDialog.Title"));
	// Centres the dialog over the main frame, replacing the location given in setBounds while
	// keeping the 329 by 188 size.
	this.setLocationRelativeTo(AirConfig.getMainFrame());
	// Being modal, a caller's setVisible(true) blocks until Save or Cancel disposes the dialog.
	this.setModal(true);
	
	onOffCombo = new JComboBox<String>();
	onOffCombo.addItem(language.getProperty("SensorSmartACkResponseTimeDialog.cbOnOff.0"));
	onOffCombo.addItem(language.getProperty("SensorSmartACkResponseTimeDialog.cbOnOff.1"));
	onOffCombo.setActionCommand("onoff");
	onOffCombo.addActionListener(this);
	onOffCombo.setBounds(238, 60, 65, 30);
	((JLabel)onOffCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	contentPanel.add(onOffCombo);	

	valueField = new JTextField();
	valueField.setHorizontalAlignment(SwingConstants.CENTER);
	valueField.setFont(new Font("Tahoma", Font.BOLD, 17));
	valueField.setDocument(new LimitedNumberDocument(5,65535));
	valueField.setBounds(10, 60, 173, 30);
	// Only values below zero count as off here, so a stored 0 opens as on with "0" in the field.
	if (device.getLongValue(1)<0) {
		onOffCombo.setSelectedIndex(0);
		valueField.setText("");
		valueField.setEnabled(false);
	} else {
		onOffCombo.setSelectedIndex(1);
		valueField.setText("" + device.getLongValue(1));
		valueField.setEnabled(true);
	}
	contentPanel.add(valueField);
	valueField.setColumns(10);
	
	JLabel lblDescription = new JLabel(language.getProperty("SensorSmartACkResponseTimeDialog.Label"));
	lblDescription.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14));
	lblDescription.setBounds(10, 21, 293, 14);
	contentPanel.add(lblDescription);
	
	JLabel lblValue = new JLabel("ms");
	lblValue.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
	lblValue.setBounds(193, 68, 35, 14);
	contentPanel.add(lblValue);
	
	{
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton okButton = new JButton(language.getProperty("SensorSmartACkResponseTimeDialog.btnSave"));
			okButton.setActionCommand("save");
			okButton.addActionListener(this);
			buttonPane.add(okButton);
			getRootPane().setDefaultButton(okButton);
		}
		{
			JButton cancelButton = new JButton(language.getProperty("SensorSmartACkResponseTimeDialog.btnCancel"));
			cancelButton.setActionCommand("cancel");
			cancelButton.addActionListener(this);
			buttonPane.add(cancelButton);
		}
	}
}

/**
 * Commands come from the combo ("onoff") and the two buttons ("save", "cancel").
 */
@Override
public final void actionPerformed(ActionEvent event) {
	if (event.getActionCommand().equals("save")) {
		if (onOffCombo.getSelectedIndex()==1) {
			// The field text is parsed as an int and written into the device object itself, so the
			// caller sees the new value once the modal dialog returns.
			int setL = Integer.parseInt(valueField.getText());
			device.setLongValue(1, setL);
		} else {
			// -1 is the off marker that the constructor reads back through its negative check.
			device.setLongValue(1, -1L);
		}
		this.setVisible(false);
		this.dispose();
	} else if (event.getActionCommand().equals("cancel")) {
		this.setVisible(false);
		this.dispose();
	} else if (event.getActionCommand().equals("onoff")) {
		if (onOffCombo.getSelectedIndex() == 0) {
			valueField.setText("");
			valueField.setEnabled(false);
		} else {
			// Turning on with a stored value of zero or less prefills the AppSettings default
			// delay; for example a stored -1 shows sr06SmartackDelay, while a stored 250 shows
			// "250". Nothing is written to the device until Save.
			if (device.getLongValue(1)<=0L) {
				valueField.setText(""+AppSettings.sr06SmartackDelay);
			} else {
				onOffCombo.setSelectedIndex(1);
				valueField.setText("" + device.getLongValue(1));
			}
			valueField.setEnabled(true);
		}
	}
}



}
