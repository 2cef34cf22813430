/*
 * Asks the user for a whole number from 1 to 9 in a modal dialog and returns it, or -1 when the
 * dialog is cancelled or closed. showTimeDialog makes the dialog modal and shows it, so the call
 * blocks until actionPerformed or the window close disposes it. It then returns the result field.
 */
package com.lanveza.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.lanveza.util.SensorIcons;

public final class TimeQueryDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = -6190507868569529166L;
	private final JPanel contentPanel = new JPanel();
	/**
	 * Stays -1 unless OK is pressed; that is what callers get after Cancel or closing the window.
	 */
	private int result = -1;
	private JSpinner timeSpinner;
	private static Properties language = AirConfig.getLanguage();
	
	public TimeQueryDialog()
	{
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 282, 266);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With no layout manager, every child is placed by its fixed setBounds values.
		contentPanel.setLayout(null);
		
		timeSpinner = new JSpinner();
		timeSpinner.setModel(new SpinnerNumberModel(1, 1, 9, 1));
		timeSpinner.setFont(new Font("Tahoma", Font.BOLD, 21));
		timeSpinner.setBounds(174, 133, 85, 41);
		contentPanel.add(timeSpinner);
		
		JLabel lblSetTIME = new JLabel(language.getProperty("RemoteManagement.QueryTimeDialog.lblTIME"));
		lblSetTIME.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 12));
		lblSetTIME.setBounds(10, 133, 154, 41);
		contentPanel.add(lblSetTIME);
		
		JLabel lblInfoText = new JLabel(language.getProperty("RemoteManagement.QueryTimeDialog.lblMain"));
		lblInfoText.setForeground(Color.RED);
		lblInfoText.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 16));
		lblInfoText.setHorizontalAlignment(SwingConstants.CENTER);
		lblInfoText.setBounds(10, 11, 249, 59);
		contentPanel.add(lblInfoText);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton okButton = new JButton(language.getProperty("RemoteManagement.QueryTimeDialog.btnOK"));
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);
		buttonPane.add(okButton);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton(language.getProperty("RemoteManagement.QueryTimeDialog.btnCancel"));
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener(this);
		buttonPane.add(cancelButton);
	}
	
	public final int showTimeDialog()
	{
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("RemoteManagement.QueryTimeDialog.Title"));
		setLocationRelativeTo(AirConfig.getMainFrame());
		setVisible(true);
		return result;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("OK"))
		{
			try
			{
				// Commits any text still being typed in the spinner. If the text does not parse,
				// the exception is swallowed and the spinner's last valid value is used.
				timeSpinner.commitEdit();
			}
			catch (Exception ex) { ; }
			
			// The model only holds Integer values from 1 to 9, so the result is always in that
			// range after OK.
			result = (int)timeSpinner.getValue();
		}
		// Hiding the dialog releases the blocking setVisible call in showTimeDialog, which then
		// returns result.
		setVisible(false);
		dispose();
	}
}
