/*
 * Shows when the manual and automatic backups of one eBox were taken and lets the user restore
 * either one. The constructor queries DatabaseAccess.getEBoxBackup. It disables each restore
 * button whose timestamp is zero, or both when no record is found, and marks the newer timestamp
 * in red bold. A button press runs BackupUtil.restoreBackup with the eBox and its IP address
 * string, then reports the outcome. Every button closes and disposes the dialog.
 */
package com.lanveza.backup;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetDevice;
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
 * EBoxRestoreDialog: Restore Dialog for EBox Backups
 */
public final class EBoxRestoreDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = -7576049622594152287L;
	private final JPanel contentPanel = new JPanel();
	private JButton manualButton, autoButton, cancelButton;
	private StcBacnetDevice eBox;
	/**
	 * Loaded once when the class is first used, so every dialog shares the language table read at
	 * that moment.
	 */
	private static Properties language = AirConfig.getLanguage();

	public EBoxRestoreDialog(StcBacnetDevice device) {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 370, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, every label below is placed by explicit setBounds coordinates.
		contentPanel.setLayout(null);
		eBox = device;

		{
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
		}

		// The database is queried inside the constructor, so building the dialog waits on that
		// call. Null covers no record, several records and errors.
		DeviceBackupTimes deviceBackup = DatabaseAccess.getEBoxBackup(device.getEnoceanID());

		if(deviceBackup == null){
			// Without a record only Cancel stays usable, and it becomes the default button that
			// Enter triggers.
			getRootPane().setDefaultButton(cancelButton);
			autoButton.setEnabled(false); 
			manualButton.setEnabled(false);
			JLabel lblNotFound = new JLabel(language.getProperty("EBoxRestoreDialog.lblNotFound"));
			lblNotFound.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 20));
			lblNotFound.setBounds(10, 11, 414, 39);
			lblNotFound.setForeground(Color.RED);
			contentPanel.add(lblNotFound);
		}
		else{
			JLabel titleLabel = new JLabel(language.getProperty("EBoxRestoreDialog.lblAvailBackups"));
			titleLabel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 20));
			titleLabel.setBounds(10, 11, 414, 39);
			contentPanel.add(titleLabel);

			JLabel lblManual = new JLabel(language.getProperty("EBoxRestoreDialog.lblManual"));
			lblManual.setFont(new Font("Tahoma", Font.PLAIN, 14));
			lblManual.setBounds(10, 72, 249, 30);
			contentPanel.add(lblManual);

			JLabel lblAuto = new JLabel(language.getProperty("EBoxRestoreDialog.lblAuto"));
			lblAuto.setFont(new Font("Tahoma", Font.PLAIN, 14));
			lblAuto.setBounds(10, 113, 249, 30);
			contentPanel.add(lblAuto);

			JLabel userBackupDate = new JLabel();
			userBackupDate.setHorizontalAlignment(SwingConstants.RIGHT);
			userBackupDate.setFont(new Font("Tahoma", Font.PLAIN, 14));
			userBackupDate.setBounds(95, 72, 249, 30);
			contentPanel.add(userBackupDate);

			JLabel autoBackupDate = new JLabel();
			autoBackupDate.setHorizontalAlignment(SwingConstants.RIGHT);
			autoBackupDate.setFont(new Font("Tahoma", Font.PLAIN, 14));
			autoBackupDate.setBounds(95, 113, 249, 30);
			contentPanel.add(autoBackupDate);


			// A zero timestamp is treated as absent: its button is disabled and the date label
			// shows the lblNA text.
			if(deviceBackup.getManualTime() == 0) {
				manualButton.setEnabled(false);
				userBackupDate.setText(language.getProperty("EBoxRestoreDialog.lblNA"));
			}else
				userBackupDate.setText(CodecUtils.formatDate(deviceBackup.getManualTime()));
			if(deviceBackup.getAutoTime() == 0) {
				autoButton.setEnabled(false);
				autoBackupDate.setText(language.getProperty("EBoxRestoreDialog.lblNA"));
			}
			else
				autoBackupDate.setText(CodecUtils.formatDate(deviceBackup.getAutoTime()));

			// The larger timestamp is highlighted, and equal values, e.g. both zero, highlight
			// neither. With manual 200 and auto 100, the manual date turns red and bold.
			if(deviceBackup.getManualTime() > deviceBackup.getAutoTime()) {
				userBackupDate.setForeground(Color.RED);
				userBackupDate.setFont(new Font("Tahoma", Font.BOLD, 14));
			}else if(deviceBackup.getAutoTime() > deviceBackup.getManualTime()) {
				autoBackupDate.setForeground(Color.RED);
				autoBackupDate.setFont(new Font("Tahoma", Font.BOLD, 14));
			}
		}
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		switch (actionEvent.getActionCommand()) {

		case "auto":
			// Only a successful restore leads to the follow-up question; a failed one shows an
			// error message instead.
			if(BackupUtil.restoreBackup(eBox, eBox.getIpAddressString(), false)) {
				int result = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Text"), 
						language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Title"), JOptionPane.YES_NO_OPTION);
				if(result == JOptionPane.YES_OPTION) {
					// Command 2 and the subscription removal happen only when the user answers Yes after a
					// successful restore.
					eBox.setHeartBeatState(2);
					DeviceVectors.removeSubscription(eBox.getEnoceanID());
				}
			}
			else JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Text"), 
					language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Title"), JOptionPane.ERROR_MESSAGE);
			// The dialog closes after the restore attempt, whatever the outcome or the user's
			// answer.
			setVisible(false);
			dispose();
			break;

		case "manual":
			// Same flow as the auto case, except that restoreBackup gets true instead of false as
			// its third argument.
			if(BackupUtil.restoreBackup(eBox, eBox.getIpAddressString(), true)) {
				int result = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Text"), 
						language.getProperty("MES_EBOXPane.EBoxBackup.RestoreOK.Title"), JOptionPane.YES_NO_OPTION);
				if(result == JOptionPane.YES_OPTION) {
					eBox.setHeartBeatState(2);
					DeviceVectors.removeSubscription(eBox.getEnoceanID());
				}
			}
			else JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Text"), 
					language.getProperty("MES_EBOXPane.EBoxBackup.RestoreNOK.Title"), JOptionPane.ERROR_MESSAGE);
			setVisible(false);
			dispose();
			break;

		case "cancel":
			setVisible(false);
			dispose();
			break;
		}
	}
}
