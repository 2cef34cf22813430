/*
 * Prompts modally for a password, optionally asking for it twice, and hands the result back to the
 * caller. showDialog makes the dialog visible, which blocks because the dialog is
 * application-modal, and returns the password field once OK or Cancel has disposed it. In confirm
 * mode OK succeeds only when both fields match; otherwise an error is shown and the dialog stays
 * open.
 */
package com.cyritix.helium;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.Dialog;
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

public class PasswordGetter extends JDialog implements ActionListener
{
	private static final long serialVersionUID = -4197962573424381314L;
	private static Properties language = AirConfig.getLanguage();
	
	private final JPanel contentPanel = new JPanel();
	
	private JPasswordField tf_pwd1;
	private JPasswordField tf_pwd2;
	private String password;
	private boolean confirm;
	
	public PasswordGetter(JFrame frame, boolean confirmDialog) 
	{
		// Constructed with no owner and modal, then set to APPLICATION_MODAL so it blocks input to
		// every other window of the application.
		super((Frame) null, true);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setResizable(false);
		confirm = confirmDialog;
		
		// frame must not be null, since its bounds are read; the dialog's top-left corner is
		// placed at the frame's centre, e.g. a frame at 0,0 sized 800x600 puts it at 400,300.
		setBounds((int)frame.getBounds().getCenterX(),(int)frame.getBounds().getCenterY(), 450, 233);
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("PasswordGetter.Title"));
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		tf_pwd1 = new JPasswordField();
		tf_pwd1.setBounds(10, 40, 414, 25);
		contentPanel.add(tf_pwd1);
		
		JLabel labelPwd1 = new JLabel(language.getProperty("PasswordGetter.LblPassword"));
		labelPwd1.setFont(new Font("Tahoma", Font.BOLD, 16));
		labelPwd1.setBounds(10, 10, 162, 25);
		contentPanel.add(labelPwd1);
		
		// tf_pwd2 is created only in confirm mode; actionPerformed reads it only when confirm is
		// true, so it stays null otherwise.
		if (confirm)
		{
			JLabel labelPwd2 = new JLabel(language.getProperty("PasswordGetter.LblPassword2"));
			labelPwd2.setFont(new Font("Tahoma", Font.BOLD, 16));
			labelPwd2.setBounds(10, 90, 162, 25);
			contentPanel.add(labelPwd2);
			
			tf_pwd2 = new JPasswordField();
			tf_pwd2.setBounds(10, 120, 414, 25);
			contentPanel.add(tf_pwd2);
		}
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		JButton okButton = new JButton(language.getProperty("PasswordGetter.BtnOK"));
		okButton.setActionCommand("ok");
		okButton.addActionListener(this);
		buttonPane.add(okButton);
		getRootPane().setDefaultButton(okButton);
		
		JButton cancelButton = new JButton(language.getProperty("PasswordGetter.BtnCancel"));
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		buttonPane.add(cancelButton);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		String command = e.getActionCommand();
		String pwd1;
		
		switch(command)
		{
            case "ok":
        		// getPassword returns a char array, which is copied into a String for comparison
        		// and return.
        		pwd1 = new String(tf_pwd1.getPassword());
    			if (confirm)
    			{
    				// A mismatch keeps the dialog visible so the user can retype, and password
    				// keeps its previous value.
    				if (pwd1.equals(new String(tf_pwd2.getPassword())))
    				{
    					password = pwd1;
    					setVisible(false);
    					dispose();
    				}
    				else
    				{
    					JOptionPane.showMessageDialog(this, language.getProperty("PasswordGetter.PasswordError.Text"),
    						language.getProperty("PasswordGetter.PasswordError.Title"), 
    						JOptionPane.ERROR_MESSAGE);	
    				}
    			}
    			else
    			{
    				password = pwd1;
    				setVisible(false);
    				dispose();
    			}
            	break;
            case "cancel":
            	// Cancel sets null explicitly; closing the window from the title bar leaves
            	// password unchanged, which is null unless an earlier OK set it.
            	password = null;
            	setVisible(false);
            	dispose();
            	break;
		}
	}
	
	
	/**
	 * Blocks until the dialog is hidden, then returns the entered password, or null after Cancel.
	 */
	public String showDialog()
	{
		setVisible(true);
		return password;
	}

}
