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

/**
 * Convenience dialog for getting the RSSI value.
 */
public final class RssiQueryDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = -6190507868569529166L;
	private final JPanel contentPanel = new JPanel();
	/**
	 * Stays -1 when the dialog is cancelled or closed from the window frame.
	 */
	private int result = -1;
	private JSpinner rssiSpinner;
	private static Properties language = AirConfig.getLanguage();
	
	public RssiQueryDialog()
	{
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 282, 266);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Absolute layout: every component below has fixed bounds within the 282x266 dialog.
		contentPanel.setLayout(null);
		
		rssiSpinner = new JSpinner();
		// Starts at -60 dBm and allows -99 to -40 dBm in steps of 1.
		rssiSpinner.setModel(new SpinnerNumberModel(-60, -99, -40, 1));
		rssiSpinner.setFont(new Font("Tahoma", Font.BOLD, 21));
		rssiSpinner.setBounds(174, 133, 85, 41);
		contentPanel.add(rssiSpinner);
		
		JLabel lblSetRSSI = new JLabel(language.getProperty("RemoteManagement.QueryRSSIDialog.lblRSSI"));
		lblSetRSSI.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 17));
		lblSetRSSI.setBounds(10, 133, 154, 41);
		contentPanel.add(lblSetRSSI);
		
		JLabel lblInfoText = new JLabel(language.getProperty("RemoteManagement.QueryRSSIDialog.lblMain"));
		lblInfoText.setForeground(Color.RED);
		lblInfoText.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 16));
		lblInfoText.setHorizontalAlignment(SwingConstants.CENTER);
		lblInfoText.setBounds(10, 11, 249, 59);
		contentPanel.add(lblInfoText);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton okButton = new JButton(language.getProperty("RemoteManagement.QueryRSSIDialog.btnOK"));
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);
		buttonPane.add(okButton);
		// Enter triggers OK.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton(language.getProperty("RemoteManagement.QueryRSSIDialog.btnCancel"));
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener(this);
		buttonPane.add(cancelButton);
	}
	
	/**
	 * This method shows the dialog modal and returns the RSSI value after the
	 * user clicked the OK button.
	 * @return the negated RSSI value from 40 to 99, representing -40 to -99dBm
	 * respectively. If the dialog has been canceled the value is -1.
	 */
	public final int showRssiDialog()
	{
		// Modal, so setVisible(true) below blocks until actionPerformed or a window close disposes
		// the dialog; result is read only after that.
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("RemoteManagement.QueryRSSIDialog.Title"));
		setLocationRelativeTo(AirConfig.getMainFrame());
		setVisible(true);
		return result;
	}
	
	/**
	 * Listens for the OK and Cancel button of the dialog 
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("OK"))
		{
			try
			{
				// Pushes typed text into the model; text that does not parse throws, and the last
				// valid value is used.
				rssiSpinner.commitEdit();
			}
			catch (Exception ex) { ; }
			
			// The spinner holds the negative dBm value; the result is
			// its negation.
			int value = (int)rssiSpinner.getValue();
			// E.g. -72 gives 72; the spinner range keeps an OK result within 40..99.
			result = -value;
		}
		// Cancel also ends here and leaves result unchanged.
		setVisible(false);
		dispose();
	}
}
