/*
 * Edits three API settings held in static AppSettings fields and saves them to, or loads them
 * from, a properties file the user picks. Saving first requires the key and workspace ID to have
 * at least 10 characters, copies all fields into AppSettings, then writes either plain entries or
 * entries whose names and values are both encrypted with a password. Loading reads the ENCRYPTED
 * flag and, for encrypted files, finds each entry by encrypting its plain name with the entered
 * password. actionPerformed closes the dialog only when save or load returns true.
 */
package com.cyritix.dialogs;

import com.cyritix.helium.PasswordGetter;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Edits the API key, workspace ID and plan code kept in AppSettings.datacakeApiKey/15/16.
 * AppSettings.datacakeEncrypted chooses between encrypted and plain settings files.
 */
public final class DataCakeSettingsDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 3751874993415740216L;
	
	private static Properties language = AirConfig.getLanguage();
	
	private final JPanel contentPanel = new JPanel();
	private JTextField apiKeyField;
	private JTextField workspaceIdField;
	private JTextField planCodeField;
	private JCheckBox saveEncCheck;
	
	/**
	 * Create the dialog.
	 */
	public DataCakeSettingsDialog() {
	
		setBounds(100, 100, 549, 420);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		setIconImage(SensorIcons.getOemSoftwareIcon());
		this.setTitle(language.getProperty("DataCakeSettings.Title"));
		this.setLocationRelativeTo(AirConfig.getMainFrame());
		setModal(true);
		setResizable(false);
		
		JPanel settingsPanel = new JPanel();
		settingsPanel.setBorder(new TitledBorder(null, language.getProperty("DataCakeSettings.Settings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPanel.setBounds(10, 11, 523, 314);
		contentPanel.add(settingsPanel);

		settingsPanel.setLayout(null);
		
		JLabel apiKeyLabel = new JLabel(language.getProperty("DataCakeSettings.APIKey"));
		apiKeyLabel.setBounds(10, 30, 110, 25);
		settingsPanel.add(apiKeyLabel);
		apiKeyLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
		
		JLabel workspaceIdLabel = new JLabel(language.getProperty("DataCakeSettings.WorkspaceID"));
		workspaceIdLabel.setBounds(10, 85, 140, 25);
		settingsPanel.add(workspaceIdLabel);
		workspaceIdLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
		
		apiKeyField = new JTextField();
		apiKeyField.setBounds(160, 30, 353, 25);
		settingsPanel.add(apiKeyField);
		apiKeyField.setColumns(10);
		
		JLabel planCodeLabel = new JLabel(language.getProperty("DataCakeSettings.PlanCode"));
		planCodeLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
		planCodeLabel.setBounds(10, 140, 130, 25);
		settingsPanel.add(planCodeLabel);
		
		workspaceIdField = new JTextField();
		workspaceIdField.setColumns(10);
		workspaceIdField.setBounds(160, 85, 353, 25);
		settingsPanel.add(workspaceIdField);

		planCodeField = new JTextField();
		planCodeField.setColumns(10);
		planCodeField.setBounds(160, 140, 353, 25);
		settingsPanel.add(planCodeField);
	
		
		JButton btnLoad = new JButton(language.getProperty("DataCakeSettings.BtnLoad"));
		btnLoad.setBounds(10, 336, 100, 40);
		btnLoad.setIcon(new ImageIcon(SensorIcons.getIcon("load32.png")));
		btnLoad.setActionCommand("load");
		btnLoad.addActionListener(this);
		contentPanel.add(btnLoad);
		// Enter in the dialog triggers the load button, not save.
		getRootPane().setDefaultButton(btnLoad);
		
		JButton btnSave = new JButton(language.getProperty("DataCakeSettings.BtnSave"));
		btnSave.setBounds(313, 336, 100, 40);
		btnSave.setIcon(new ImageIcon(SensorIcons.getIcon("save32.png")));
		btnSave.setActionCommand("save");
		btnSave.addActionListener(this);
		contentPanel.add(btnSave);
		
		
		JButton btnCancel = new JButton(language.getProperty("DataCakeSettings.BtnClose"));
		btnCancel.setBounds(423, 336, 100, 40);
		btnCancel.setIcon(new ImageIcon(SensorIcons.getIcon("tstat_emergency.png")));
		btnCancel.setActionCommand("close");
		btnCancel.addActionListener(this);
		contentPanel.add(btnCancel);
		
		
		saveEncCheck =  new JCheckBox(language.getProperty("TTNSettings.SaveEnc"));
		saveEncCheck.setHorizontalAlignment(SwingConstants.RIGHT);
		saveEncCheck.setBounds(383, 284, 130, 23);
		settingsPanel.add(saveEncCheck);
		
		// The text fields are filled from AppSettings only when encryption is off; with it on they
		// start empty.
		if(AppSettings.datacakeEncrypted ) //use encryption
			saveEncCheck.setSelected(true);
		else {	
			saveEncCheck.setSelected(false);
		
			apiKeyField.setText(AppSettings.datacakeApiKey);
			workspaceIdField.setText(AppSettings.datacakeWorkspaceId);
			planCodeField.setText(AppSettings.datacakePlanCode);
		}
	
		
		
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		
		switch (e.getActionCommand()) {

			// On success this case deliberately has no break and falls into "close"; a false
			// result breaks out and leaves the dialog open.
			case "save": 
				
				if ( saveSettings() == false ) 
					break;
				//then close 
				
			case "close":		
				
				setVisible(false);
				dispose();	
			break;
		
			// Loading only updates AppSettings, not the text fields, and the dialog is closed
			// right after a successful load.
			case "load":				
				
				if ( !loadSettings()) 
					break;
				
				//then close
				setVisible(false);
				dispose();
			break;
		
		}
		
	}
	
	/**
	 * Save current settings to file.
	 */
	private boolean saveSettings() {
	
		// Only the key and workspace ID are checked; the plan code may be empty. For example, a
		// 9-character key is rejected before anything changes.
		if(apiKeyField.getText().length() < 10 || workspaceIdField.getText().length() < 10) { 
			
			JOptionPane.showMessageDialog(this,
					language.getProperty("DataCakeSettings.SettingsError.Text"),
					language.getProperty("DataCakeSettings.SettingsError.Title"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// AppSettings is updated before the file is chosen, so cancelling the chooser or the
		// password prompt still leaves the new values in memory.
		AppSettings.datacakeApiKey = apiKeyField.getText();
		AppSettings.datacakeWorkspaceId = workspaceIdField.getText();
		AppSettings.datacakePlanCode = planCodeField.getText();
		AppSettings.datacakeEncrypted = saveEncCheck.isSelected();
		
		// Called with true here and false in loadSettings, with the same extension and description
		// keys, so both dialogs offer the same file type.
		File file = FileDialogs.chooseFile(true, language.getProperty("DataCakeSettings.File.Ext"),
				 				   language.getProperty("DataCakeSettings.File.Text"));
		
		if (file == null)
			return false;

		final Properties properties = new Properties();

		// Save encrypted
		if (AppSettings.datacakeEncrypted) { 
			
			String password = new PasswordGetter(AirConfig.getMainFrame(), true).showDialog();
			if (password == null)
				return false;
			
			//set if we are using encryption
			properties.setProperty("ENCRYPTED",String.valueOf(true));
			
			// Names as well as values are encrypted. loadSettings finds an entry by encrypting the
			// same plain name with the entered password, so the lookup only matches when that
			// gives the same string as here.
			properties.setProperty(CodecUtils.encryptAes("API_KEY", password)
								  ,CodecUtils.encryptAes(AppSettings.datacakeApiKey, password));
			properties.setProperty(CodecUtils.encryptAes("WORKSPACE_ID", password)
								  ,CodecUtils.encryptAes(AppSettings.datacakeWorkspaceId, password));
			// An empty plan code is left out of the file; the load path then sees it as absent.
			if (AppSettings.datacakePlanCode != null && !AppSettings.datacakePlanCode.equals("")) //if set
				properties.setProperty(CodecUtils.encryptAes("PLANCODE", password)
									  ,CodecUtils.encryptAes(AppSettings.datacakePlanCode, password));

			// try-with-resources closes the stream even when store throws; a failed write returns
			// false, keeping the dialog open.
			try (FileOutputStream out = new FileOutputStream(file)) {
				properties.store(out, null);
			} catch (Exception ex) {
				ex.printStackTrace();
				return false ; 
			}
			return true;
		
		} else {
			
			// save NON-encrypted
			properties.setProperty("ENCRYPTED",String.valueOf(false));
			properties.setProperty("API_KEY",AppSettings.datacakeApiKey);
			properties.setProperty("WORKSPACE_ID",AppSettings.datacakeWorkspaceId);
			if (AppSettings.datacakePlanCode != null && !AppSettings.datacakePlanCode.equals("")) //if set
				properties.setProperty("PLANCODE",AppSettings.datacakePlanCode);

			try (FileOutputStream out = new FileOutputStream(file)) {
				properties.store(out, null);
			} catch (Exception ex) {
				ex.printStackTrace();
				return false ; 
			}
		}
		return true;
		
	}
	
	/**
	 * Load settings from file.
	 */
	private boolean loadSettings() {
		
		File file = FileDialogs.chooseFile(false, language.getProperty("DataCakeSettings.File.Ext"),
				                   		  language.getProperty("DataCakeSettings.File.Text"));

		
		// Null means the chooser was cancelled; a nonexistent file is also treated as a failed
		// load and leaves the dialog open.
		if (file == null || !file.exists())
			return false;

		try {
			Properties properties = new Properties();
			try (FileInputStream in = new FileInputStream(file)) {
				properties.load(in);
			}

			// Using password
			AppSettings.datacakeEncrypted = Boolean.parseBoolean(properties.getProperty("ENCRYPTED", "true"));
			if ( AppSettings.datacakeEncrypted == true) { 
				
				String password = new PasswordGetter(AirConfig.getMainFrame(), false).showDialog();
				if (password == null)
					return false;

				// A wrong password produces different encrypted names, so these lookups return
				// null and lead to the password error below.
				String encrypted_apiKey = properties.getProperty(CodecUtils.encryptAes("API_KEY", password), null);
				String encrypted_workspaceId = properties.getProperty(CodecUtils.encryptAes("WORKSPACE_ID", password), null);
				String encrypted_planCode = properties.getProperty(CodecUtils.encryptAes("PLANCODE", password), null );

				// The plan code is optional, so only the key and workspace ID must be found.
				if (encrypted_apiKey == null || encrypted_workspaceId == null ) { 
					JOptionPane.showMessageDialog(this, language.getProperty("DataCakeSettings.PasswordError.Text"),
													    language.getProperty("DataCakeSettings.PasswordError.Title"),
														JOptionPane.ERROR_MESSAGE);
					return false;
				}
				AppSettings.datacakeApiKey = CodecUtils.decryptAes(encrypted_apiKey, password);
				AppSettings.datacakeWorkspaceId = CodecUtils.decryptAes(encrypted_workspaceId, password);
				// Cleared first so a plan code from earlier settings does not survive when the
				// file has none; this path leaves null, the plain path below leaves an empty
				// string.
				AppSettings.datacakePlanCode = null;
				if(encrypted_planCode != null && !encrypted_planCode.equals("")) //if set
					AppSettings.datacakePlanCode = CodecUtils.decryptAes(encrypted_planCode, password);
			
			// No password
			} else {

				// No presence check here: a missing API_KEY or WORKSPACE_ID entry sets the field
				// to null.
				AppSettings.datacakeApiKey = properties.getProperty("API_KEY");
				AppSettings.datacakeWorkspaceId = properties.getProperty("WORKSPACE_ID");
				AppSettings.datacakePlanCode = properties.getProperty("PLANCODE", "");
			}				

			return true;

		} catch (Exception ex) { 
			// Any failure while reading or decrypting returns false with no message, and the
			// dialog stays open.
			return false;
		}
		
	}
}
