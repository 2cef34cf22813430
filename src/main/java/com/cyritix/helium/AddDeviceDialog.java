/*
 * Collects a device name, DevEUI, AppEUI, AppKey, optional comma-separated tags and a device class
 * A or C in a modal dialog. It passes them, together with the token and tenant id given at
 * construction, to HeliumTools.createDevice. The constructor lays out every control at fixed pixel
 * positions and registers this object as the listener of both buttons, so all clicks arrive in
 * actionPerformed, which dispatches on the action command. add() checks the key lengths and splits
 * the tags before the call, and shows its own error message for each failure, so actionPerformed
 * only has to report success.
 */
package com.cyritix.helium;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Dialog to add a new device to Helium
 * 
 *
 */
public class AddDeviceDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 3751874993415740216L;
	/**
	 * Holds every control; because its layout is null, each child is placed only by its own
	 * setBounds call, so moving or adding a control means editing those bounds by hand.
	 */
	private final JPanel contentPanel = new JPanel();
	private JTextField tf_name;
	private JTextField tf_tags;
	/**
	 * Passed unchanged to HeliumTools.createDevice on every add; the dialog never reads or changes
	 * it otherwise.
	 */
	private String token;
	private static Properties language = AirConfig.getLanguage();
	private JTextField tf_DevEUI;
	private JTextField tf_AppEUI;
	private JTextField tf_AppKey;
	private JRadioButton rdbtnA;
	private JRadioButton rdbtnC;
	/**
	 * Tenant id chosen by the caller; like token, it is only forwarded to createDevice.
	 */
	private int tenant;

	public AddDeviceDialog(String argToken, int argTenantId) {
		token = argToken;
		tenant = argTenantId;
		setBounds(100, 100, 549, 635);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);

		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("AddVortexToHeliumDialogTHIS.Title.DeviceAdd"));
		setLocationRelativeTo(AirConfig.getMainFrame());
		// Being modal, the dialog blocks the code that calls setVisible(true) until the dialog is
		// hidden again.
		setModal(true);
		setResizable(false);

		JButton btnAdd = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnAdd"));
		btnAdd.setBounds(263, 545, 125, 40);
		btnAdd.setIcon(new ImageIcon(SensorIcons.getIcon("green_plus.png")));
		btnAdd.setActionCommand("add");
		btnAdd.addActionListener(this);
		contentPanel.add(btnAdd);
		// As default button, pressing Enter in a text field triggers the add command.
		getRootPane().setDefaultButton(btnAdd);

		JButton btnClose = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnClose"));
		btnClose.setBounds(398, 545, 125, 40);
		btnClose.setIcon(new ImageIcon(SensorIcons.getIcon("find.png")));
		btnClose.setActionCommand("close");
		btnClose.addActionListener(this);
		contentPanel.add(btnClose);

		JLabel lblName = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblName"));
		lblName.setBounds(10, 15, 110, 25);
		contentPanel.add(lblName);
		lblName.setFont(new Font("Tahoma", Font.BOLD, 16));

		tf_name = new JTextField("");
		tf_name.setBounds(10, 45, 513, 25);
		contentPanel.add(tf_name);
		tf_name.setColumns(10);

		JLabel lblTags = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblTags"));
		lblTags.setBounds(10, 355, 140, 25);
		contentPanel.add(lblTags);
		lblTags.setFont(new Font("Tahoma", Font.BOLD, 16));

		tf_tags = new JTextField();
		tf_tags.setBounds(10, 385, 513, 25);
		contentPanel.add(tf_tags);
		tf_tags.setColumns(10);
		
		JLabel lblDevEUI = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblDevEUI"));
		lblDevEUI.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblDevEUI.setBounds(10, 100, 110, 25);
		contentPanel.add(lblDevEUI);
		
		tf_DevEUI = new JTextField((String) null);
		tf_DevEUI.setColumns(10);
		tf_DevEUI.setBounds(10, 130, 513, 25);
		contentPanel.add(tf_DevEUI);
		
		JLabel lblAppEUI = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblAppEUI"));
		lblAppEUI.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblAppEUI.setBounds(10, 185, 471, 25);
		contentPanel.add(lblAppEUI);
		
		tf_AppEUI = new JTextField((String) null);
		tf_AppEUI.setColumns(10);
		tf_AppEUI.setBounds(10, 215, 513, 25);
		contentPanel.add(tf_AppEUI);
		
		JLabel lblAppKey = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblAppKey"));
		lblAppKey.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblAppKey.setBounds(10, 270, 401, 25);
		contentPanel.add(lblAppKey);
		
		tf_AppKey = new JTextField((String) null);
		tf_AppKey.setColumns(10);
		tf_AppKey.setBounds(10, 300, 513, 25);
		contentPanel.add(tf_AppKey);
		
		JLabel lblDeviceClass = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblClass"));
		lblDeviceClass.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblDeviceClass.setBounds(10, 440, 75, 25);
		contentPanel.add(lblDeviceClass);
		
		rdbtnA = new JRadioButton("A");
		rdbtnA.setBounds(89, 441, 49, 23);
		contentPanel.add(rdbtnA);
		
		rdbtnC = new JRadioButton("C");
		rdbtnC.setBounds(140, 441, 49, 23);
		contentPanel.add(rdbtnC);
		
		// The group makes A and C mutually exclusive; with C preselected, add() sends class C
		// unless A is chosen.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rdbtnA);
		bg.add(rdbtnC);
		
		rdbtnC.setSelected(true);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands come from setActionCommand on the two buttons; a command that matches no case
		// does nothing.
		switch (e.getActionCommand()) {
		case "close":
			setVisible(false);
			dispose();
			break;
		case "delete":
			if (delete()) {
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
						language.getProperty("AddVortexToHeliumDialogTHIS.CreateDeviceOK.Text"),
						language.getProperty("AddVortexToHeliumDialogTHIS.CreateDeviceOK.Title"),
						JOptionPane.PLAIN_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
						language.getProperty("AddVortexToHeliumDialogTHIS.CreateDeviceNOK.Text"),
						language.getProperty("AddVortexToHeliumDialogTHIS.CreateDeviceNOK.Title"),
						JOptionPane.ERROR_MESSAGE);
			}
			break;
		case "add":
			// Only success is reported here, and the dialog stays open with its fields unchanged;
			// on failure add() has already shown the matching error.
			if (add()) {
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
						language.getProperty("AddVortexToHeliumDialogTHIS.CreateDeviceOK.Text"),
						language.getProperty("AddVortexToHeliumDialogTHIS.CreateDeviceOK.Title"),
						JOptionPane.PLAIN_MESSAGE);
			}
		}

	}

	/**
	 * Validates the input field by field and returns true only when HeliumTools.createDevice
	 * succeeds; each rejected check shows one error dialog and then falls through to return false.
	 */
	private boolean add() {
		String devClass = "C";
		if (rdbtnA.isSelected()) {
			devClass = "A";
		}
		String[] tags;
		// Only the character count is checked: DevEUI and AppEUI must have 16 characters and the
		// AppKey 32. For example, a 15-character DevEUI stops here with the DevEUI error before
		// any later field is looked at.
		if (tf_DevEUI.getText().length() == 16) {
			if (tf_AppEUI.getText().length() == 16) {
				if (tf_AppKey.getText().length() == 32) {
					// An empty tags field passes null as the tag array to createDevice rather than
					// an empty array.
					if (tf_tags.getText() == null || tf_tags.getText().equals("")) {
						// without tags
						if(HeliumTools.createDevice(tf_name.getText(), tenant, tf_AppEUI.getText(), tf_AppKey.getText(), tf_DevEUI.getText(), null, token, devClass)) {
							return true;
						} else {
							JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
									language.getProperty("AddVortexToHeliumDialogTHIS.DeviceCreationError.Text"),
									language.getProperty("AddVortexToHeliumDialogTHIS.DeviceCreationError.Title"),
									JOptionPane.ERROR_MESSAGE);
						}
					} else {
						// with tags
						tags = tf_tags.getText().split("\\s*,\\s*");
						// The split trims whitespace around commas, so 'a , b,c' gives the three
						// tags a, b and c. Input made only of commas and spaces, such as ' , ',
						// yields an empty array because split drops trailing empty strings, and
						// the tags error is shown instead.
						if (tags.length > 0) {
							if(HeliumTools.createDevice(tf_name.getText(), tenant, tf_AppEUI.getText(), tf_AppKey.getText(), tf_DevEUI.getText(), tags, token, devClass)) {
								return true;
							} else {
								JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
										language.getProperty("AddVortexToHeliumDialogTHIS.DeviceCreationError.Text"),
										language.getProperty("AddVortexToHeliumDialogTHIS.DeviceCreationError.Title"),
										JOptionPane.ERROR_MESSAGE);
							}
						} else {
							JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
									language.getProperty("AddVortexToHeliumDialogTHIS.TagsError.Text"),
									language.getProperty("AddVortexToHeliumDialogTHIS.TagsError.Title"),
									JOptionPane.ERROR_MESSAGE);
						}
					}
				} else {
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
							language.getProperty("AddVortexToHeliumDialogTHIS.AppKeyError.Text"),
							language.getProperty("AddVortexToHeliumDialogTHIS.AppKeyError.Title"),
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
						language.getProperty("AddVortexToHeliumDialogTHIS.AppEUIError.Text"),
						language.getProperty("AddVortexToHeliumDialogTHIS.AppEUIError.Title"),
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
					language.getProperty("AddVortexToHeliumDialogTHIS.DevEUIError.Text"),
					language.getProperty("AddVortexToHeliumDialogTHIS.DevEUIError.Title"),
					JOptionPane.ERROR_MESSAGE);
		}
		return false;

	}

	private boolean delete() {
		return false;
		
	}
}
