/*
 * A modal dialog for editing the BACnet device id and port, which are held in static fields of
 * AppSettings, using two spinners limited to 1 to 65535. Pressing OK compares each spinner with
 * its stored field, writes back any value that changed, and saves the settings. It then asks
 * whether to restart, and if the user agrees it launches a new process and exits the running one.
 * Cancel closes the dialog without writing anything.
 */
package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog to edit the BACnet device id and port
 */
public final class BacnetSettingsDialog extends JDialog implements ActionListener {

	// GUI COMPONENTS
	private final JPanel mainPanel = new JPanel();

	private JSpinner idSpinner;
	private JSpinner portSpinner;
	private static final long serialVersionUID = 3751874993415740216L;

	// get properties
	private static Properties language = AirConfig.getLanguage();

	public BacnetSettingsDialog() {
		// construct dialog
		setBounds(100, 100, 549, 163);
		getContentPane().setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		// With a null layout, each component is placed only by its own setBounds call, so the
		// pixel numbers below are the whole layout.
		mainPanel.setLayout(null);
		setIconImage(SensorIcons.getOemSoftwareIcon());

		// set title
		setTitle(language.getProperty("BACnetSettings.Title"));

		// only this dialog should be usable
		setLocationRelativeTo(AirConfig.getMainFrame());
		// Modal: the code that shows this dialog blocks until OK or Cancel disposes it.
		setModal(true);
		setResizable(false);

		// id and port panel
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, "Settings",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setBounds(10, 11, 523, 75);
		mainPanel.add(panel);
		panel.setLayout(null);

		// id label
		JLabel label_1 = new JLabel(language.getProperty("BACnetSettings.ID"));
		label_1.setBounds(10, 25, 110, 25);
		panel.add(label_1);
		label_1.setFont(new Font("Tahoma", Font.BOLD, 16));

		// spinner for the id
		idSpinner = new JSpinner(new SpinnerNumberModel(AppSettings.bacnetId, 1, 65535, 1));
		// The number model above throws IllegalArgumentException if the stored id lies outside 1
		// to 65535, so such a value stops the dialog from being built.
		idSpinner.setBounds(140, 25, 75, 25);
		panel.add(idSpinner);

		// port label
		JLabel label_2 = new JLabel(language.getProperty("BACnetSettings.Port"));
		label_2.setBounds(301, 25, 110, 25);
		panel.add(label_2);
		label_2.setFont(new Font("Tahoma", Font.BOLD, 16));

		// spinner for the port
		portSpinner = new JSpinner(new SpinnerNumberModel(
				AppSettings.bacnetPort, 1, 65535, 1));
		portSpinner.setBounds(430, 25, 75, 25);
		panel.add(portSpinner);
		portSpinner.setValue(AppSettings.bacnetPort);


		// add buttons
		JButton okButton = new JButton(language.getProperty("BACnetSettings.OK"));
		okButton.setBounds(349, 100, 87, 23);
		mainPanel.add(okButton);
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);
		// The default button lets Enter in either spinner trigger the OK branch.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton(language.getProperty("BACnetSettings.Cancel"));
		cancelButton.setBounds(446, 100, 87, 23);
		mainPanel.add(cancelButton);
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener(this);

		// empty panel at the bottom
		JPanel bottomPanel = new JPanel();
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.setLayout(null);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The cases match the action commands set on the two buttons in the constructor.
		switch (e.getActionCommand()) {

		// save settings
		case "OK":
			// init variable as false
			boolean restart = false;

			// if id changed
			if (AppSettings.bacnetId!=(Integer)idSpinner.getValue()){
				// For example, stored id 5 and spinner 7: the field becomes 7 and the restart
				// prompt follows.
				AppSettings.bacnetId = (Integer)idSpinner.getValue();
				restart=true;
			}

			// if port changed
			if (AppSettings.bacnetPort!=(Integer)portSpinner.getValue()){
				AppSettings.bacnetPort = (Integer)portSpinner.getValue();
				restart=true;
			}

			// if something changed
			if (restart){
				// Settings are written only when at least one value changed; an unchanged OK just
				// closes.
				AppSettings.saveSettings();

				// ask for restart of application
				if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), language.getProperty("BACnetSettings.Restart.Text"), language.getProperty("BACnetSettings.Restart.Title"), JOptionPane.YES_NO_OPTION)== JOptionPane.YES_OPTION){

					// restart
					try {
						// Relaunches from the working directory, and the first executable found
						// wins. Without one (Linux) the command line that started this program runs
						// again.
						if (new File("airConfig.exe").exists()) {
							// Runtime.exec(String) splits its argument on whitespace, which is why
							// the name containing a space below is passed as a one-element array.
							Runtime.getRuntime().exec("airConfig.exe");
						}else if (new File("airConfig BETA.exe").exists()) {
							Runtime.getRuntime().exec(new String[] { "airConfig BETA.exe" });
						}else {
							ProcessHandle.Info info = ProcessHandle.current().info();
							// Optional.get throws NoSuchElementException when the platform reports
							// no command; the catch below handles it like a launch failure.
							List<String> command = new ArrayList<>(List.of(info.command().get()));
							command.addAll(List.of(info.arguments().orElse(new String[0])));
							// inheritIO lets the new process write to the same console as this
							// one.
							new ProcessBuilder(command).inheritIO().start();
						}
					} catch (Exception e2) {
						// On a failed launch the new values stay saved and the application keeps
						// running; only the dialog closes.
						e2.printStackTrace();
						JOptionPane.showMessageDialog(AirConfig.getMainFrame(), e2.toString(), language.getProperty("BACnetSettings.Restart.Title"), JOptionPane.ERROR_MESSAGE);
						setVisible(false);
						dispose();
						return;
					}

					// exit
					System.exit(0);
					return;
				}
			}
			// Reached when nothing changed or the user declined the restart.
			setVisible(false);
			dispose();
			break;

			// cancel action
		case "Cancel":
			setVisible(false);
			dispose();
			break;
		}
	}
}
