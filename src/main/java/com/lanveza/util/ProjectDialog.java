package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This dialog asks the user for a project number. If a folder with this
 * number exists in the general project folder, its path is stored as the
 * current project path, otherwise an error message is shown.
 */
public final class ProjectDialog extends JDialog implements ActionListener {

	// SERIAL ID
	private static final long serialVersionUID = 3124515714752308336L;

	// GUI COMPONENTS
	private JPanel jContentPane;
	private WizardHeader wizardHeader;
	private JTextField projectNrField = null;
	private JPanel panelSettings;
	private JPanel panelButtons;
	private JPanel projectNrPanel;
	private JButton buttonClose;
	private JButton saveButton;

	private static Properties language = AirConfig.getLanguage();

	/**
	 * Constructor
	 */
	public ProjectDialog() {

		// set title
		setTitle(language.getProperty("ProjectDialog.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());

		// ContentPane
		this.setContentPane(getJContentPane());

		// initialize dialog
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Packed first so the minimum size equals the packed size. The dialog can grow but not
		// shrink below its content.
		this.pack();
		this.setMinimumSize(this.getSize());
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
			}
		});
		// Centered after pack so the packed size is used.
		setLocationRelativeTo(AirConfig.getMainFrame());
		// Modal, so the caller waits until the dialog is disposed.
		setModal(true);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// constraints of the buttons panel
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Single column layout with the header in row 0, settings in row 1 and buttons in row
			// 2.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 2;

			// constraints of the settings panel
			GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
			gridBagConstraints_1.gridx = 0;
			gridBagConstraints_1.fill = GridBagConstraints.BOTH;
			gridBagConstraints_1.gridy = 1;

			// constraints of the header
			GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
			gridBagConstraints_2.gridx = 0;
			gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_2.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getWizardHeader(), gridBagConstraints_2);
			jContentPane.add(getPanelSettings(), gridBagConstraints_1);
			jContentPane.add(getPanelButtons(), gridBagConstraints);
		}
		return jContentPane;
	}

	private WizardHeader getWizardHeader() {
		if (wizardHeader == null) {
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText(language.getProperty("ProjectDialog.Header1"));
			wizardHeader.setBodyText(language.getProperty("ProjectDialog.Header2"));
		}
		return wizardHeader;
	}

	/**
	 * This method initializes panelSetttings
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelSettings() {
		if (panelSettings == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.gridy = 2;
			panelSettings = new JPanel();
			panelSettings.setLayout(new GridBagLayout());
			panelSettings.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));
			panelSettings.add(getProjectNrPanel(), gridBagConstraints8);
		}
		return panelSettings;
	}

	/**
	 * This method initializes panelButtons
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelButtons() {
		if (panelButtons == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// No left inset, since the save button's right inset of 5 already separates the two
			// buttons.
			gridBagConstraints2.insets = new Insets(5, 0, 5, 5);
			// Weight 1 with an EAST anchor lets the save cell take all spare width and pushes both
			// buttons to the right edge.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 0.0D;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			panelButtons = new JPanel();
			panelButtons.setLayout(new GridBagLayout());
			panelButtons.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));
			panelButtons.add(getSaveButton(), gridBagConstraints1);
			panelButtons.add(getButtonClose(), gridBagConstraints2);
		}
		return panelButtons;
	}

	/**
	 * This method initializes buttonClose
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getButtonClose() {
		if (buttonClose == null) {
			buttonClose = new JButton();
			buttonClose.setText(language.getProperty("ProjectDialog.Close"));
			buttonClose.setPreferredSize(new Dimension(100, 25));
			buttonClose.setMaximumSize(new Dimension(100, 24));
			buttonClose.setMinimumSize(new Dimension(100, 24));
			buttonClose.setActionCommand("close");
			buttonClose.addActionListener(this);

		}
		return buttonClose;
	}

	/**
	 * This method initializes buttonSave
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText(language.getProperty("ProjectDialog.Save"));
			saveButton.setPreferredSize(new Dimension(100, 25));
			saveButton.setMaximumSize(new Dimension(100, 24));
			saveButton.setMinimumSize(new Dimension(100, 24));
			saveButton.setActionCommand("save");
			saveButton.addActionListener(this);
		}
		return saveButton;
	}

	/**
	 * This method initializes projectNrPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getProjectNrPanel() {
		if (projectNrPanel == null) {
			// Horizontal fill with weight 1 stretches the text field across the panel.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridy = 0;
			projectNrPanel = new JPanel();
			projectNrPanel.setLayout(new GridBagLayout());
			projectNrPanel.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
					language.getProperty("ProjectDialog.ProjectNR"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.TOP, new Font("Tahoma",
							Font.PLAIN, 11), null));
			projectNrPanel.add(getProjectNrField(), gridBagConstraints);
		}
		return projectNrPanel;
	}

	/**
	 * This method initializes textField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getProjectNrField() {
		if (projectNrField == null) {
			projectNrField = new JTextField();
			// add key Listener
			projectNrField.addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
					// nothing to do
				}

				@Override
				public void keyPressed(KeyEvent e) {
					switch (e.getKeyCode()) {
					// enter as save
					case KeyEvent.VK_ENTER:
						// Enter runs the same save path as the button. actionPerformed ignores the
						// event source.
						actionPerformed(new ActionEvent(this, 0, "save"));
						break;
					}
				}
			});
		}
		return projectNrField;
	}

	/**
	 * This method will handle all actions which can be performed within this
	 * Dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
		case "save":
			// if the user saves a project we only need
			// the name of the folder and the running extension of
			// the general project folder
			try {
				// The input is appended as typed, without trimming. Empty input is not accepted,
				// since it would yield the general project folder itself.
				String path = AppSettings.projectFolder + "/"
						+ projectNrField.getText();
					File projectDir = new File(path);
					// The project path and number are always set or cleared together.
					if (!projectNrField.getText().isEmpty()
							&& projectDir.exists() && projectDir.isDirectory()) {
						AppSettings.projectPath = path;
						AirConfig.setProjectNumber(projectNrField.getText());
					}
					else {
						// A missing folder clears any previously chosen project rather than
						// keeping it.
						AppSettings.projectPath = null;
						AirConfig.setProjectNumber(null);
						JOptionPane.showMessageDialog(
								this,	language.getProperty("ProjectDialog.Error.Text"),	language.getProperty("ProjectDialog.Error.Title"), JOptionPane.ERROR_MESSAGE);
					}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The dialog closes after success, after the error message and after an exception
			// alike.
			setVisible(false);
			dispose();
			break;

		// Only this button clears the project. Closing the window from its title bar disposes it
		// without reaching this code and leaves the previous project in place.
		case "close":
			// need to be null
			AppSettings.projectPath = null;
			AirConfig.setProjectNumber(null);
			setVisible(false);
			dispose();
			break;
		}
	}

}
