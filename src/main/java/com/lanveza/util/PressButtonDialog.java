/*
 * A non-modal dialog that shows a header with two localized texts above an OK button and a
 * checkbox. The constructor loads the header texts, then builds the component tree once through
 * lazy getters. Pressing OK with the checkbox ticked calls AirConfig.disablePressButtonDialog
 * before the dialog is disposed.
 */
package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * This is the dialog asking the user to press the button on the sensor.
 */
public final class PressButtonDialog extends JDialog implements ActionListener {

	// SERIAL ID
	private static final long serialVersionUID = 1711625397641361564L;

	// GUI COMPONETS
	private JPanel jContentPane;
	private WizardHeader wizardHeader;
	private JPanel panelButtons;
	private JButton buttonClose;
	private String header1;
	private String header2;
	private JCheckBox  showAgainCheckBox;

	// LANGUAGE STRINGS
	private static Properties language = AirConfig.getLanguage();

	/**
	 * Constructor
	 */
	public PressButtonDialog(boolean teachInMode) {
		// set title
		setTitle(language.getProperty("PressButtonOnSensorDialog.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());

		// These must be loaded before the content pane is built, because getWizardHeader copies
		// them into the header on creation.
		header1 = language.getProperty("PressButtonOnSensorDialog.Header1");
		header2 = language.getProperty("PressButtonOnSensorDialog.Header2");
			
		
		// initialize dialog
		this.setContentPane(getJContentPane());
		// Closing through the title bar disposes the dialog without reading the checkbox, so only
		// the OK button can record the choice.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setResizable(false);        
		// close window
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
			}
		});
		setSize(600, 146);
		setLocationRelativeTo(AirConfig.getMainFrame());
		// Non-modal: the caller continues while the dialog stays open.
		setModal(false);
	}

	/**
	 * set up ContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each getter creates its component on the first call and returns the same instance after
		// that.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getWizardHeader());
			jContentPane.add(getPanelButtons());
		}
		return jContentPane;
	}


	private WizardHeader getWizardHeader() {
		if (wizardHeader == null) {
			wizardHeader = new WizardHeader();
			// Absolute placement: the header fills y 0 to 60, and the button panel below starts at
			// y 58 inside a 146-pixel-high dialog.
			wizardHeader.setBounds(0, 0, 595, 60);
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText(header1);
			wizardHeader.setBodyText(header2);
		}
		return wizardHeader;
	}

	private JPanel getPanelButtons() {
		if (panelButtons == null) {
			panelButtons = new JPanel();
			panelButtons.setSize(595, 60);
			panelButtons.setLocation(0, 58);
			panelButtons.setLayout(null);
			panelButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelButtons.add(getButtonClose());
			// The checkbox exists only after this getter runs; actionPerformed relies on the
			// constructor having built the content pane.
			showAgainCheckBox = new JCheckBox(language.getProperty("PressButtonOnSensorDialog.cbShow"));
			showAgainCheckBox.setBounds(6, 19, 470, 23);
			panelButtons.add(showAgainCheckBox);
		}
		return panelButtons;
	}

	private JButton getButtonClose() {
		if (buttonClose == null) {
			buttonClose = new JButton();
			buttonClose.setSize(100, 30);
			// x 482 plus width 100 ends at 582, inside the 595-pixel panel.
			buttonClose.setLocation(482, 15);
			buttonClose.setText(language.getProperty("PressButtonOnSensorDialog.btnOK"));
			buttonClose.setPreferredSize(new Dimension(100, 25));
			buttonClose.setMaximumSize(new Dimension(100, 24));
			buttonClose.setMinimumSize(new Dimension(100, 24));
			buttonClose.setActionCommand("close");
			buttonClose.addActionListener(this);
		}
		return buttonClose;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
		// close button
		case "close":
			// remember the choice of the checkbox
			if (showAgainCheckBox.isSelected()){
			AirConfig.disablePressButtonDialog();}
			// close dialog
			setVisible(false);
			dispose();
			break;
		}
	}
 }
