/*
 * Edits the application-wide TTN connection settings held in static AppSettings fields and writes
 * them to, or reads them from, a properties file. The constructor fills the widgets from the
 * current AppSettings, mapping known server hosts and frequency plan ids to combo box indices.
 * Save validates the form and derives all server hosts from the server and account choice. It
 * stores them in AppSettings, then writes a user-chosen file, optionally encrypting each value
 * with a password from PasswordDialog. Load copies a chosen file straight into AppSettings without
 * refreshing the widgets. Either action closes the dialog only when it returns true.
 */
package com.cyritix.dialogs2;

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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public final class TtnSettingsDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 3751874993415740216L;
	/**
	 * Read once when the class is loaded; every label and message is looked up by key from it.
	 */
	private static Properties language = AirConfig.getLanguage();
	private final JPanel panel = new JPanel();
	private JTextField apiKeyField;
	private JTextField appIdField;
	private JComboBox<String> frequencyBox;
	private JComboBox<String> serverBox;
	private JCheckBox encryptCheckBox;
	private JTextField tenantField;
	private JComboBox<String> accountBox;

	public TtnSettingsDialog() {
		setBounds(100, 100, 549, 532);
		getContentPane().setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(panel, BorderLayout.CENTER);
		panel.setLayout(null);

		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("TTNSettings.Title"));
		setLocationRelativeTo(AirConfig.getMainFrame());
		setModal(true);
		setResizable(false);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, language.getProperty("TTNSettings.Settings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_1.setBounds(10, 11, 523, 400);
		panel.add(panel_1);
		panel_1.setLayout(null);
		
		JLabel lblApiKey = new JLabel(language.getProperty("TTNSettings.APIKey"));
		lblApiKey.setBounds(10, 30, 110, 25);
		panel_1.add(lblApiKey);
		lblApiKey.setFont(new Font("Tahoma", Font.BOLD, 16));
		
		JLabel lblServer = new JLabel(language.getProperty("TTNSettings.Server"));
		lblServer.setBounds(10, 140, 110, 25);
		panel_1.add(lblServer);
		lblServer.setFont(new Font("Tahoma", Font.BOLD, 16));

		apiKeyField = new JTextField();
		apiKeyField.setBounds(160, 30, 353, 25);
		panel_1.add(apiKeyField);
		apiKeyField.setColumns(10);
		
		JLabel lblFrequency = new JLabel(language.getProperty("TTNSettings.Frequency"));
		lblFrequency.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblFrequency.setBounds(10, 250, 130, 25);
		panel_1.add(lblFrequency);
		
		serverBox = new JComboBox<String>();
		// Index 0 stands for the nam1 cluster and index 1 for eu1; the constructor and
		// saveSettings both rely on this order. A typed entry that matches no item gives index -1,
		// which saveSettings ignores, keeping the previous server and tenant settings.
		serverBox.addItem(language.getProperty("TTNSettings.Server.0"));
		serverBox.addItem(language.getProperty("TTNSettings.Server.1"));
		serverBox.setEditable(true);
		serverBox.setBounds(160, 140, 353, 25);
		panel_1.add(serverBox);
		
		frequencyBox = new JComboBox<String>();
		// Item order must match the plan ids used in the constructor and saveSettings: 0 is
		// US_902_928_FSB_2, 1 is EU_863_870_TTN, 2 is EU_863_870.
		frequencyBox.addItem("United States 902-928 MHz, FSB 2 (used by TTN)");
		frequencyBox.addItem("Europe 863-870 MHz (SF9 for RX2 - recommended)");
		frequencyBox.addItem("Europe 863-870 MHz (SF12 for RX2)");
		frequencyBox.setEditable(true);
		frequencyBox.setBounds(160, 250, 353, 25);
		panel_1.add(frequencyBox);
		
		appIdField = new JTextField();
		appIdField.setColumns(10);
		appIdField.setBounds(160, 305, 353, 25);
		panel_1.add(appIdField);
		
		JLabel lblApplication = new JLabel(language.getProperty("TTNSettings.Application"));
		lblApplication.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblApplication.setBounds(10, 305, 130, 25);
		panel_1.add(lblApplication);
		
		encryptCheckBox = new JCheckBox(language.getProperty("TTNSettings.SaveEnc"));
		encryptCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
		encryptCheckBox.setBounds(383, 370, 130, 23);
		panel_1.add(encryptCheckBox);
		
		accountBox = new JComboBox<String>();
		// Index 0 is a plain account and index 1 a tenant account; the "account" action toggles
		// tenantField to match, and saveSettings builds tenant hosts only for index 1.
		accountBox.addItem(language.getProperty("TTNSettings.Account.0"));
		accountBox.addItem(language.getProperty("TTNSettings.Account.1"));
		accountBox.setActionCommand("account");
		accountBox.addActionListener(this);
		accountBox.setEditable(true);
		accountBox.setBounds(160, 85, 353, 25);
		panel_1.add(accountBox);
		
		tenantField = new JTextField();
		tenantField.setColumns(10);
		tenantField.setBounds(160, 195, 353, 25);
		panel_1.add(tenantField);
		
		JLabel lblTenant = new JLabel(language.getProperty("TTNSettings.Tenant"));
		lblTenant.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblTenant.setBounds(10, 195, 130, 25);
		panel_1.add(lblTenant);
		
		JLabel lblAccountType = new JLabel(language.getProperty("TTNSettings.Account"));
		lblAccountType.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblAccountType.setBounds(10, 85, 110, 25);
		panel_1.add(lblAccountType);

		JButton btn_load = new JButton(language.getProperty("TTNSettings.BtnLoad"));
		btn_load.setBounds(10, 442, 100, 30);
		btn_load.setIcon(new ImageIcon(SensorIcons.getIcon("btn_load1.png")));
		btn_load.setActionCommand("load");
		btn_load.addActionListener(this);
		panel.add(btn_load);
		// The default button is load, so Enter loads a file rather than saving.
		this.getRootPane().setDefaultButton(btn_load);
		
		JButton btn_save = new JButton(language.getProperty("TTNSettings.BtnSave"));
		btn_save.setBounds(313, 442, 100, 30);
		btn_save.setIcon(new ImageIcon(SensorIcons.getIcon("btn_save.png")));
		btn_save.setActionCommand("save");
		btn_save.addActionListener(this);
		panel.add(btn_save);

		JButton btn_close = new JButton(language.getProperty("TTNSettings.BtnClose"));
		btn_close.setBounds(423, 442, 100, 30);
		btn_close.setIcon(new ImageIcon(SensorIcons.getIcon("btn_clear_r.png")));
		btn_close.setActionCommand("close");
		btn_close.addActionListener(this);
		panel.add(btn_close);
		
		// Any host other than the two plain cluster names leaves the first item, index 0,
		// selected.
		switch (AppSettings.ttnServer) {
		case "nam1.cloud.thethings.network":
			serverBox.setSelectedIndex(0);
			break;
		case "eu1.cloud.thethings.network":
			serverBox.setSelectedIndex(1);
			break;
		default:
			break;
		}
		
		// An unknown plan id likewise leaves index 0 selected.
		switch (AppSettings.ttnFrequencyPlan) {
		case "US_902_928_FSB_2":
			frequencyBox.setSelectedIndex(0);
			break;
		case "EU_863_870_TTN":
			frequencyBox.setSelectedIndex(1);
			break;
		case "EU_863_870":
			frequencyBox.setSelectedIndex(2);
			break;
		default:
			break;
		}
		
		// When the current settings came from an encrypted file, the API key and application id
		// are left blank, so the key must be retyped before saving, since saveSettings demands
		// exactly 98 characters.
		if (AppSettings.ttnEncrypted) {
			encryptCheckBox.setSelected(true);
		} else {
			encryptCheckBox.setSelected(false);
			apiKeyField.setText(AppSettings.ttnApiKey);
			appIdField.setText(AppSettings.ttnApplicationId);
		}
		
		// An empty ttnTenant means a non-tenant account, so the tenant field is disabled to
		// match account index 0.
		if (AppSettings.ttnTenant.equals("")) {
			tenantField.setEditable(false);
			tenantField.setEnabled(false);
			tenantField.setText("");
			accountBox.setSelectedIndex(0);
		} else {
			tenantField.setEditable(true);
			tenantField.setEnabled(true);
			tenantField.setText(AppSettings.ttnTenant);
			accountBox.setSelectedIndex(1);
		}
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Save and load close the dialog only when they return true; on false it stays open,
		// including after a cancelled file chooser or password prompt.
		switch (event.getActionCommand()) {
		case "close":
			setVisible(false);
			dispose();
			break;
		case "save":
			if (!saveSettings())
				return;
			setVisible(false);
			dispose();
			break;
		case "load":
			if (!loadSettings())
				return;
			setVisible(false);
			dispose();
			break;
		case "account":
			// Index 0 clears and disables the tenant field; any other index, including -1 for
			// typed text, enables it without changing its text.
			if (accountBox.getSelectedIndex() == 0) {
				tenantField.setText("");
				tenantField.setEditable(false);
				tenantField.setEnabled(false);
			} else {
				tenantField.setEditable(true);
				tenantField.setEnabled(true);
			}
			break;
		}
	}
	
	/**
	 * Returns false without touching AppSettings when validation fails. Otherwise AppSettings is
	 * updated before the file chooser opens, so the new values stay in effect even if the chooser
	 * or password prompt is cancelled or writing fails.
	 */
	private boolean saveSettings() {
		// The key must be exactly 98 characters long; any other length, including an empty field,
		// is rejected here.
		if (apiKeyField.getText().length() != 98) {
			JOptionPane.showMessageDialog(this, language.getProperty("TTNSettings.APIKeyError.Text"), language.getProperty("TTNSettings.APIKeyError.Title"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (accountBox.getSelectedIndex() == 1) {
			// A tenant account needs a tenant name of at least 3 characters.
			if (tenantField.getText() == null || tenantField.getText().length() < 3) {
				JOptionPane.showMessageDialog(this, language.getProperty("TTNSettings.Tenant.Text"), language.getProperty("TTNSettings.Tenant.Title"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		AppSettings.ttnApiKey = apiKeyField.getText();
		// For tenant accounts every host is built from the tenant name, e.g. tenant abc with index
		// 1 gives abc.eu1.cloud.thethings.industries. Plain accounts use fixed cluster hosts and
		// reset ttnTenant to "", so the constructor later selects account index 0.
		switch (serverBox.getSelectedIndex()) {
		case 0:
			if (accountBox.getSelectedIndex() == 1) {
				AppSettings.ttnIdentityServer = tenantField.getText() + ".eu1.cloud.thethings.industries";
				AppSettings.ttnServer = tenantField.getText() + ".nam1.cloud.thethings.industries";
				AppSettings.ttnJoinServer = tenantField.getText() + ".nam1.cloud.thethings.industries";
				AppSettings.ttnApplicationServer = tenantField.getText() + ".nam1.cloud.thethings.industries";
				AppSettings.ttnNetworkServer = tenantField.getText() + ".nam1.cloud.thethings.industries";
				AppSettings.ttnTenant = tenantField.getText();
			} else {
				AppSettings.ttnIdentityServer = "eu1.cloud.thethings.network";
				AppSettings.ttnServer = "nam1.cloud.thethings.network";
				AppSettings.ttnJoinServer = "nam1.cloud.thethings.network";
				AppSettings.ttnApplicationServer = "nam1.cloud.thethings.network";
				AppSettings.ttnNetworkServer = "nam1.cloud.thethings.network";
				AppSettings.ttnTenant = "";
			}
			break;
		case 1:
			if (accountBox.getSelectedIndex() == 1) {
				AppSettings.ttnIdentityServer = tenantField.getText() + ".eu1.cloud.thethings.industries";
				AppSettings.ttnServer = tenantField.getText() + ".eu1.cloud.thethings.industries";
				AppSettings.ttnJoinServer = tenantField.getText() + ".eu1.cloud.thethings.industries";
				AppSettings.ttnApplicationServer = tenantField.getText() + ".eu1.cloud.thethings.industries";
				AppSettings.ttnNetworkServer = tenantField.getText() + ".eu1.cloud.thethings.industries";
				AppSettings.ttnTenant = tenantField.getText();
			} else {
				AppSettings.ttnIdentityServer = "eu1.cloud.thethings.network";
				AppSettings.ttnServer = "eu1.cloud.thethings.network";
				AppSettings.ttnJoinServer = "eu1.cloud.thethings.network";
				AppSettings.ttnApplicationServer = "eu1.cloud.thethings.network";
				AppSettings.ttnNetworkServer = "eu1.cloud.thethings.network";
				AppSettings.ttnTenant = "";
			}
			break;
		}
		// Indices must match the item order in frequencyBox and the mapping in the constructor. A
		// typed value (-1) keeps the previous ttnFrequencyPlan.
		switch (frequencyBox.getSelectedIndex()) {
		case 0:
			AppSettings.ttnFrequencyPlan = "US_902_928_FSB_2";
			break;
		case 1:
			AppSettings.ttnFrequencyPlan = "EU_863_870_TTN";
			break;
		case 2:
			AppSettings.ttnFrequencyPlan = "EU_863_870";
			break;
		}
		
		AppSettings.ttnApplicationId = appIdField.getText();
		AppSettings.ttnEncrypted = encryptCheckBox.isSelected();
		
		File file;
		// The first argument is true here and false in loadSettings; a null result means no file
		// was chosen and ends in false.
		if ((file = FileDialogs.chooseFile(true, language.getProperty("TTNSettings.File.Ext"), language.getProperty("TTNSettings.File.Text"))) != null) {
			final Properties prop = new Properties();
			
			if (AppSettings.ttnEncrypted) {
				// Werte verschlüsseln und speichern mit Passwort
				final PasswordDialog pwdDlg = new PasswordDialog(AirConfig.getMainFrame(), true);
				String pwd = pwdDlg.showAndGetPassword();
				// Cancelling the password prompt aborts before anything is written, while the
				// AppSettings changes above remain.
				if (pwd == null) 
					return false;
				
				// ENCRYPTED stays in plain text so loadSettings can decide whether to ask for a
				// password before decrypting; every other value is encrypted separately with the
				// same password.
				prop.setProperty("ENCRYPTED", "true");
				prop.setProperty("API_KEY", CodecUtils.encryptAes(AppSettings.ttnApiKey, pwd));
				prop.setProperty("SERVER", CodecUtils.encryptAes(AppSettings.ttnServer, pwd));
				prop.setProperty("IDENTITYSERVER", CodecUtils.encryptAes(AppSettings.ttnIdentityServer, pwd));
				prop.setProperty("JOINSERVER", CodecUtils.encryptAes(AppSettings.ttnJoinServer, pwd));
				prop.setProperty("APPSERVER", CodecUtils.encryptAes(AppSettings.ttnApplicationServer, pwd));
				prop.setProperty("NETSERVER", CodecUtils.encryptAes(AppSettings.ttnNetworkServer, pwd));
				prop.setProperty("FREQUENCY", CodecUtils.encryptAes(AppSettings.ttnFrequencyPlan, pwd));
				prop.setProperty("APPID", CodecUtils.encryptAes(AppSettings.ttnApplicationId, pwd));
				// TENANT is written only for tenant accounts; loadSettings treats its absence as
				// "".
				if (!AppSettings.ttnTenant.equals("")) {
					prop.setProperty("TENANT", CodecUtils.encryptAes(AppSettings.ttnTenant, pwd));
				}
					
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out, null);
				} catch (final Exception e) {
					// A write error is printed and reported as false, which keeps the dialog open.
					e.printStackTrace();
					return false;
				}
			} else {
				// einfach nur speichern
				prop.setProperty("ENCRYPTED", "false");
				prop.setProperty("API_KEY", AppSettings.ttnApiKey);
				prop.setProperty("SERVER", AppSettings.ttnServer);
				prop.setProperty("IDENTITYSERVER", AppSettings.ttnIdentityServer);
				prop.setProperty("JOINSERVER", AppSettings.ttnJoinServer);
				prop.setProperty("APPSERVER", AppSettings.ttnApplicationServer);
				prop.setProperty("NETSERVER", AppSettings.ttnNetworkServer);
				prop.setProperty("FREQUENCY", AppSettings.ttnFrequencyPlan);
				prop.setProperty("APPID", AppSettings.ttnApplicationId);
				if (!AppSettings.ttnTenant.equals("")) {
					prop.setProperty("TENANT", AppSettings.ttnTenant);
				}
				
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out, null);
				} catch (final Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Returns true only after a chosen, existing file was read and its values copied into
	 * AppSettings. A cancelled chooser, a missing file, a cancelled or wrong password, or any
	 * exception gives false.
	 */
	private boolean loadSettings() {
		File file;
		if ((file = FileDialogs.chooseFile(false, language.getProperty("TTNSettings.File.Ext"), language.getProperty("TTNSettings.File.Text"))) != null) {
			if (file.exists()) {
				try {
					final Properties prop = new Properties();
					try (FileInputStream in = new FileInputStream(file)) {
						// The inner try-with-resources closes the stream, and a read error
						// propagates to the outer catch.
						prop.load(in);
					}
					// The flag is assigned from the file before the password prompt, so cancelling
					// still changes ttnEncrypted. A missing ENCRYPTED key counts as false.
					if ((AppSettings.ttnEncrypted = Boolean.parseBoolean(prop.getProperty("ENCRYPTED", "false")))) {
						
						PasswordDialog pwdDlg = new PasswordDialog(AirConfig.getMainFrame(), false);
						String pwd = pwdDlg.showAndGetPassword();
						// wenn keins mitgegeben wurde - raus hier
						if (pwd == null) {
							return false;
						}
						
						// entschlüsseln
						final String tmpWert = CodecUtils.decryptAes(prop.getProperty("API_KEY"), pwd);
						// Only the API key result is checked; null is taken as a wrong password.
						// It is stored only after the check passes.
						if (tmpWert == null) {
							JOptionPane.showMessageDialog(this, language.getProperty("TTNSettings.PasswordError.Text"), language.getProperty("TTNSettings.PasswordError.Title"), JOptionPane.ERROR_MESSAGE);
							return false;
						}
						AppSettings.ttnApiKey = tmpWert;
						AppSettings.ttnServer = CodecUtils.decryptAes(prop.getProperty("SERVER"), pwd);
						AppSettings.ttnJoinServer = CodecUtils.decryptAes(prop.getProperty("JOINSERVER"), pwd);
						AppSettings.ttnIdentityServer = CodecUtils.decryptAes(prop.getProperty("IDENTITYSERVER"), pwd);
						AppSettings.ttnApplicationServer = CodecUtils.decryptAes(prop.getProperty("APPSERVER"), pwd);
						AppSettings.ttnNetworkServer = CodecUtils.decryptAes(prop.getProperty("NETSERVER"), pwd);
						AppSettings.ttnFrequencyPlan = CodecUtils.decryptAes(prop.getProperty("FREQUENCY"), pwd);
						AppSettings.ttnApplicationId = CodecUtils.decryptAes(prop.getProperty("APPID"), pwd);
						String tenant;
						// An absent or empty TENANT entry means a plain account; any other value
						// is decrypted.
						if (!(tenant = prop.getProperty("TENANT", "")).equals("")) {
							AppSettings.ttnTenant = CodecUtils.decryptAes(tenant, pwd);
						} else {
							AppSettings.ttnTenant = "";
						}	
					} else {
						// einfach übernehmen
						AppSettings.ttnApiKey = prop.getProperty("API_KEY");
						AppSettings.ttnServer = prop.getProperty("SERVER");
						AppSettings.ttnJoinServer = prop.getProperty("JOINSERVER");
						AppSettings.ttnIdentityServer = prop.getProperty("IDENTITYSERVER");
						AppSettings.ttnApplicationServer = prop.getProperty("APPSERVER");
						AppSettings.ttnNetworkServer = prop.getProperty("NETSERVER");
						AppSettings.ttnFrequencyPlan = prop.getProperty("FREQUENCY");
						AppSettings.ttnApplicationId = prop.getProperty("APPID");
						AppSettings.ttnTenant = prop.getProperty("TENANT", "");
					}
				} catch (final Exception ex) {
					// Any exception, such as an I/O error while reading the file, results in
					// false.
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
}
