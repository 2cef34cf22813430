/*
 * Asks the user for a password in an application-modal dialog, optionally with a second field that
 * must match the first. showAndGetPassword blocks inside setVisible until ok or cancel hides the
 * dialog, then returns what actionPerformed stored. That is the entered text, or null on cancel or
 * when the window is closed before a successful ok.
 */
package com.cyritix.dialogs2;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

public final class PasswordDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = -4197962573424381314L;

	private static Properties language = AirConfig.getLanguage();
	private final JPanel panel = new JPanel();
	private JPasswordField tf_pwd1;
	private JPasswordField tf_pwd2;
	private String password;
	/**
	 * Fixed in the constructor; when true, tf_pwd2 is created and ok requires both fields to be
	 * equal, when false tf_pwd2 stays null and is never read.
	 */
	private boolean confirm;

	public PasswordDialog(JFrame parent, boolean confirm) {
		// No owner frame is set; the parent argument is used only to position the dialog.
		super((Frame) null, true);
		this.setModalityType(ModalityType.APPLICATION_MODAL);
		this.setResizable(false);
		this.confirm = confirm;
		// The dialog's top-left corner is put at the parent's centre, e.g. a parent at 0,0 sized
		// 800x600 places the dialog at 400,300.
		this.setBounds((int) parent.getBounds().getCenterX(), (int) parent.getBounds().getCenterY(), 450, 233);
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("PasswordGetter.Title"));
		getContentPane().setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(panel, BorderLayout.CENTER);
		panel.setLayout(null);

		tf_pwd1 = new JPasswordField();
		tf_pwd1.setBounds(10, 40, 414, 25);
		panel.add(tf_pwd1);
		
		JLabel lblPassword = new JLabel(language.getProperty("PasswordGetter.LblPassword"));
		lblPassword.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblPassword.setBounds(10, 10, 162, 25);
		panel.add(lblPassword);
		
		if (confirm) {
			JLabel lblPassword2 = new JLabel(language.getProperty("PasswordGetter.LblPassword2"));
			lblPassword2.setFont(new Font("Tahoma", Font.BOLD, 16));
			lblPassword2.setBounds(10, 90, 162, 25);
			panel.add(lblPassword2);
			
			tf_pwd2 = new JPasswordField();
			tf_pwd2.setBounds(10, 120, 414, 25);
			panel.add(tf_pwd2);
		}
		
		final JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		final JButton okButton = new JButton(language.getProperty("PasswordGetter.BtnOK"));
		okButton.setActionCommand("ok");
		okButton.addActionListener(this);
		buttonPane.add(okButton);
		// Pressing Enter in either password field triggers ok.
		getRootPane().setDefaultButton(okButton);

		final JButton cancelButton = new JButton(language.getProperty("PasswordGetter.BtnCancel"));
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		buttonPane.add(cancelButton);
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		switch (event.getActionCommand()) {
		case "ok":
			// An empty field yields an empty string, not null, so null is left to mean cancelled.
			String pwd = new String(tf_pwd1.getPassword());
			if (confirm) {
				if (pwd.equals(new String(tf_pwd2.getPassword()))) {
					password = pwd;
					setVisible(false);
					this.dispose();
				} else {
					// On a mismatch, password is not set and the dialog stays open for another
					// attempt.
					JOptionPane.showMessageDialog(this, language.getProperty("PasswordGetter.PasswordError.Text"), language.getProperty("PasswordGetter.PasswordError.Title"), JOptionPane.ERROR_MESSAGE);
				}
			} else {
				password = pwd;
				setVisible(false);
				this.dispose();
			}
			break;
		case "cancel":
			password = null;
			setVisible(false);
			this.dispose();
			break;
		}
	}
	
	/**
	 * Because the dialog is modal, setVisible(true) returns only after actionPerformed or the
	 * window close has hidden it, so password is final when read.
	 */
	public final String showAndGetPassword() {
		setVisible(true);
		return password;
	}
}
