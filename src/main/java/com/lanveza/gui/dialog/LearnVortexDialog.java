/*
 * Builds a small non-modal dialog where the user picks how many times, from one to three, a
 * sensor's learn telegram is sent to a MorgenVortex; it then sends the telegram and closes. The
 * constructor assembles the content through lazily built getters that chain the header, a settings
 * panel holding the spinner, and a button bar. The Learn and Close buttons both go to
 * actionPerformed, which tells them apart by their action commands. The target device and telegram
 * are held from construction until Learn is pressed.
 */
package com.lanveza.gui.dialog;

import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public final class LearnVortexDialog extends JDialog implements ActionListener {
	private static final long	serialVersionUID	= 3124515714752308336L;
	/**
	 * Shared text lookup, read once when the class loads; the Close label and the header body text
	 * come from it by key.
	 */
	private static Properties	language			= AirConfig.getLanguage();
	private JPanel				jContentPane;
	private WizardHeader		wizardHeader;
	private JPanel				panelSettings;
	private JPanel				panelButtons;
	private JButton				buttonSet;
	private JButton				buttonClose;
	private JPanel				panelExample		= null;
	private JSpinner			messageAmountSpinner = null;
	private MorgenVortex		vortex				= null;
	/**
	 * Held as given; when null, Learn sends nothing but still closes the dialog.
	 */
	private byte[]				learnTelegram		= null;
	/**
	 * Last count read from the spinner, set only when Learn is pressed.
	 */
	private int					messageAmount;

	/**
	 * @param vortex
	 *            The VORTEX to send the learn telegram to
	 * @param learnTelegram
	 *            The learn telegram of the sensor
	 */
	public LearnVortexDialog(MorgenVortex vortex, byte[] learnTelegram) {
		super();
		this.setTitle("Learn VORTEX to Sensor");
		this.vortex = vortex;
		this.learnTelegram = learnTelegram;
		// pack() below replaces this fixed size with one fitted to the laid-out content, and that
		// packed size then becomes the minimum.
		this.setSize(290, 284);
		// Building the content pane here also creates the spinner through the getter chain, so
		// actionPerformed can read it without a null check.
		this.setContentPane(this.getJContentPane());
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.pack();
		this.setMinimumSize(this.getSize());
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter() {

			@Override
			public final void windowClosed(final WindowEvent e) {
			}

		});
		// Centred over the main frame; the constructor never calls setVisible, so the dialog stays
		// hidden until the caller shows it.
		this.setLocationRelativeTo(AirConfig.getMainFrame());
		this.setModal(false);
		// Non-modal so showing it does not block the caller, and kept above other windows so it
		// stays in view.
		this.setAlwaysOnTop(true);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once and cached, so later calls return the same panel. Rows 0, 2 and 3 hold the
		// header, settings and buttons, and only the settings row has non-zero weights to take
		// spare space.
		if (this.jContentPane == null) {
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 3.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.gridy = 1;
			final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridy = 2;
			final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 3;
			this.jContentPane = new JPanel();
			this.jContentPane.setLayout(new GridBagLayout());
			this.jContentPane.add(this.getWizardHeader(), gridBagConstraints);
			this.jContentPane.add(this.getPanelSettings(), gridBagConstraints2);
			this.jContentPane.add(this.getPanelButtons(), gridBagConstraints3);
		}
		return this.jContentPane;
	}

	/**
	 * This method initializes wizardHeader
	 * 
	 * @return the wizard header
	 */
	private WizardHeader getWizardHeader() {
		if (this.wizardHeader == null) {
			this.wizardHeader = new WizardHeader();
			this.wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			this.wizardHeader.setHeaderText("Learn VORTEX to Sensor");
			// The header title is fixed English while the body is looked up by key; getProperty
			// returns null if the key is absent.
			wizardHeader.setBodyText(language.getProperty("ChangeBAPIDDialog.Header2"));
		}
		return this.wizardHeader;
	}

	/**
	 * This method initializes panelSettings
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelSettings() {
		if (this.panelSettings == null) {
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridy = 0;
			this.panelSettings = new JPanel();
			this.panelSettings.setLayout(new GridBagLayout());
			this.panelSettings.setBorder(BorderFactory.createEtchedBorder(
					javax.swing.border.EtchedBorder.LOWERED));
			this.panelSettings.add(this.getPanelExample(), gridBagConstraints);
		}
		return this.panelSettings;
	}

	/**
	 * This method initializes panelButtons
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelButtons() {
		if (this.panelButtons == null) {
			final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
			final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(5, 5, 0, 5);
			// Learn sits in column 2 with all the horizontal weight and an EAST anchor. Its cell
			// takes the spare width and pushes the button right, next to Close in column 3.
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 0.0;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			this.panelButtons = new JPanel();
			this.panelButtons.setLayout(new GridBagLayout());
			this.panelButtons.setBorder(BorderFactory.createEtchedBorder(
					javax.swing.border.EtchedBorder.LOWERED));
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			this.panelButtons.add(this.getButtonSet(), gridBagConstraints2);
			this.panelButtons.add(this.getButtonClose(), gridBagConstraints3);
		}
		return this.panelButtons;
	}

	/**
	 * This method initializes buttonSet
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getButtonSet() {
		if (this.buttonSet == null) {
			this.buttonSet = new JButton();
			this.buttonSet.setText("Learn");
			this.buttonSet.setPreferredSize(new Dimension(100, 25));
			this.buttonSet.setMaximumSize(new Dimension(100, 24));
			this.buttonSet.setMinimumSize(new Dimension(100, 24));
			// actionPerformed switches on this command string, not on the button, so it must match
			// the "learn" case; Close likewise uses "close".
			this.buttonSet.setActionCommand("learn");
			this.buttonSet.addActionListener(this);
		}
		return this.buttonSet;
	}

	/**
	 * This method initializes buttonClose
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getButtonClose() {
		if (this.buttonClose == null) {
			this.buttonClose = new JButton();
			this.buttonClose.setText(language.getProperty("ChangeBAPIDDialog.btnClose"));
			this.buttonClose.setPreferredSize(new Dimension(100, 25));
			this.buttonClose.setMaximumSize(new Dimension(100, 24));
			this.buttonClose.setMinimumSize(new Dimension(100, 24));
			this.buttonClose.setActionCommand("close");
			this.buttonClose.addActionListener(this);
		}
		return this.buttonClose;
	}

	/**
	 * This method initializes panelExample
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelExample() {
		if (panelExample == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridx = 0;
			panelExample = new JPanel();
			panelExample.setLayout(new GridBagLayout());
			// The titled etched border labels the spinner; the null colour leaves the title colour
			// to the look and feel.
			panelExample.setBorder(javax.swing.BorderFactory
					.createTitledBorder(
							javax.swing.BorderFactory
									.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED),
							"Learn message amount",
							javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
							javax.swing.border.TitledBorder.TOP,
							new Font("Tahoma", Font.PLAIN, 11),
							null));
			panelExample.add(getMessageAmountSpinner(), gridBagConstraints);
		}
		return panelExample;
	}

	/**
	 * This method initializes messageAmountSpinner
	 * 
	 * @return javax.swing.JSpinner
	 */
	private JSpinner getMessageAmountSpinner() {
		if (messageAmountSpinner == null) {
			messageAmountSpinner = new JSpinner();
			// Starts at 1 and steps by 1 between 1 and 3, so the model only ever holds 1, 2 or 3.
			messageAmountSpinner.setModel(new SpinnerNumberModel(1, 1, 3, 1));
		}
		return messageAmountSpinner;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		switch (e.getActionCommand()) {
		case "learn":
			// The number model holds Integer values, so the cast unboxes them; picking 2, for
			// example, passes 2 as the count to sendSensorAddress.
			messageAmount = (int) messageAmountSpinner.getValue();
			// Without a telegram nothing is sent, yet the dialog still closes below.
			if (learnTelegram != null)
				vortex.sendSensorAddress(learnTelegram, messageAmount);
			setVisible(false);
			// Hiding and then disposing ends the dialog in both button branches, matching the
			// DISPOSE_ON_CLOSE used when the window is closed from its title bar.
			dispose();
			break;
		case "close":
			setVisible(false);
			dispose();
			break;
		// Any other command is ignored and leaves the dialog open.
		default:
			break;
		}
	}

}
