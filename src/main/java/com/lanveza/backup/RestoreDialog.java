/*
 * Shows the manual and scheduled backup times the database holds for one gateway and lets the user
 * restore either one. The constructor looks the times up once, enables only the buttons that have
 * a backup, and marks the newer time in bold red. actionPerformed runs the chosen restore and
 * closes the dialog in every case. On success it asks a yes/no question, where yes sets heartbeat
 * state 2 and removes the gateway's subscription; on failure it shows an error.
 */
package com.lanveza.backup;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.BackupUtil;
import com.lanveza.util.CodecUtils;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for restoring e-boxes from a manual or scheduled backup.
 */
public final class RestoreDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = -7576049622594152287L;
	private final JPanel contentPanel = new JPanel();
	private JButton manualButton;
	private JButton autoButton;
	private JButton cancelButton;
	/**
	 * The gateway whose EnOcean ID selects the backup record and whose IP address string is passed
	 * to the restore.
	 */
	private StcBacnetGateway ebox;
	/** language properties */
	private static Properties language = AirConfig.getLanguage();

	/**
	 * Creates a dialog.
	 * @param ebox TKO gateway to be restored
	 */
	public RestoreDialog(StcBacnetGateway ebox)
	{
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 370, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With no layout manager, the labels below are sized and placed only by their setBounds
		// calls.
		contentPanel.setLayout(null);
		
		this.ebox = ebox;
		
		// SOUTH
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		manualButton = new JButton(language.getProperty("EBoxRestoreDialog.btnManual"));
		manualButton.setActionCommand("manual");
		manualButton.addActionListener(this);
		buttonPane.add(manualButton);

		autoButton = new JButton(language.getProperty("EBoxRestoreDialog.btnAuto"));
		autoButton.setActionCommand("auto");
		autoButton.addActionListener(this);
		buttonPane.add(autoButton);
		
		cancelButton = new JButton(language.getProperty("EBoxRestoreDialog.btnCancel"));
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		buttonPane.add(cancelButton);
		
		
		// CENTER
		DeviceBackupTimes info = DatabaseAccess.getEBoxBackup(ebox.getEnoceanID());
		
		// When the lookup returns null, both restore buttons are disabled and cancel becomes the
		// default button.
		if (info == null)
		{
			getRootPane().setDefaultButton(cancelButton);
			
			autoButton.setEnabled(false);
			manualButton.setEnabled(false);
			
			// info label
			JLabel lblNotFound = new JLabel(language.getProperty("EBoxRestoreDialog.lblNotFound"));
			lblNotFound.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 20));
			lblNotFound.setBounds(10, 11, 414, 39);
			lblNotFound.setForeground(Color.RED);
			contentPanel.add(lblNotFound);
		}
		else
		{
			// info label
			JLabel lblAvailBackups = new JLabel(language.getProperty("EBoxRestoreDialog.lblAvailBackups"));
			lblAvailBackups.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 20));
			lblAvailBackups.setBounds(10, 11, 414, 39);
			contentPanel.add(lblAvailBackups);
			
			JLabel lblManual = new JLabel(language.getProperty("EBoxRestoreDialog.lblManual"));
			lblManual.setFont(new Font("Tahoma", Font.PLAIN, 14));
			lblManual.setBounds(10, 72, 249, 30);
			contentPanel.add(lblManual);
			
			JLabel lblAuto = new JLabel(language.getProperty("EBoxRestoreDialog.lblAuto"));
			lblAuto.setFont(new Font("Tahoma", Font.PLAIN, 14));
			lblAuto.setBounds(10, 113, 249, 30);
			contentPanel.add(lblAuto);
			
			JLabel manualTS = new JLabel();
			manualTS.setHorizontalAlignment(SwingConstants.RIGHT);
			manualTS.setFont(new Font("Tahoma", Font.PLAIN, 14));
			manualTS.setBounds(95, 72, 249, 30);
			contentPanel.add(manualTS);
			
			JLabel autoTS = new JLabel();
			autoTS.setHorizontalAlignment(SwingConstants.RIGHT);
			autoTS.setFont(new Font("Tahoma", Font.PLAIN, 14));
			autoTS.setBounds(95, 113, 249, 30);
			contentPanel.add(autoTS);
			
			// time stamps
			if (info.getManualTime() == 0)
			{
				// A time of 0 means there is no backup of that kind. DeviceBackupTimes stores 0
				// for any non-positive time, so such a backup shows the lblNA text and its button
				// is disabled.
				manualButton.setEnabled(false);
				
				manualTS.setText(language.getProperty("EBoxRestoreDialog.lblNA"));
			}
			else
			{
				// The raw stored time is handed to CodecUtils.formatDate for display.
				manualTS.setText(CodecUtils.formatDate(info.getManualTime()));
			}
			
			if (info.getAutoTime() == 0)
			{
				autoButton.setEnabled(false);
				
				autoTS.setText(language.getProperty("EBoxRestoreDialog.lblNA"));
			}
			else
			{
				autoTS.setText(CodecUtils.formatDate(info.getAutoTime()));
			}
			
			// Only the strictly newer time is highlighted. For example, manual 0 and auto 5000
			// highlights auto, while equal times, including both 0, highlight neither. A missing
			// backup can never be highlighted, since the other time must be larger.
			if (info.getManualTime() > info.getAutoTime())
			{
				// highlight the newer manual backup
				manualTS.setForeground(Color.RED);
				manualTS.setFont(new Font("Tahoma", Font.BOLD, 14));
			}
			else if (info.getAutoTime() > info.getManualTime())
			{
				// highlight the newer scheduled backup
				autoTS.setForeground(Color.RED);
				autoTS.setFont(new Font("Tahoma", Font.BOLD, 14));
			}
		}
	}

	/**
	 * Dispatches on the three action commands set in the constructor. Each of them closes and
	 * disposes the dialog, and any other command does nothing.
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		switch (e.getActionCommand())
		{
		case "manual":
			// The third argument is true for the manual button and false for the scheduled one.
			// Success leads to the confirm prompt, and failure leads to an error message.
			if (BackupUtil.restoreBackup(ebox, ebox.getIpAddressString(), true))
			{
				// Closing the prompt returns CLOSED_OPTION and counts as no.
				if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
												language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Text"),
												language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Title"),
												JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				{
					// Command 2 and the subscription removal happen only on yes. On no, the
					// restore has already run, but no command is sent and the subscription is left
					// as it was.
					ebox.setHeartBeatState(2);
					
					DeviceVectors.removeSubscription(ebox.getEnoceanID());
				}
			}
			else
			{
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
												language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Text"),
												language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Title"),
												JOptionPane.ERROR_MESSAGE);
			}			
			// Closes after either outcome, so each dialog serves one restore attempt.
			setVisible(false);
			dispose();
			break;
		case "auto":
			// Mirrors the manual case step for step and differs only in the false third argument.
			if (BackupUtil.restoreBackup(ebox, ebox.getIpAddressString(), false))
			{
				if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(),
												language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Text"),
												language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Title"),
												JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				{
					ebox.setHeartBeatState(2);
					
					DeviceVectors.removeSubscription(ebox.getEnoceanID());
				}
			}
			else
			{
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
												language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Text"),
												language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Title"),
												JOptionPane.ERROR_MESSAGE);
			}
			
			setVisible(false);
			dispose();
			break;
		// Closes without contacting the gateway or the database.
		case "cancel":
			setVisible(false);
			dispose();
			break;
		}
	}
}
