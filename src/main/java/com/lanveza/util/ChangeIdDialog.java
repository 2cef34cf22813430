/*
 * Modal dialog that reads a new ID from the user and sends it to the device it was opened for. The
 * constructor builds the content once through lazy getters: a header, a settings panel with a
 * read-only example field and the input field, and a button row. The input field's HexIdDocument
 * runs each insertion through parseId, so typing already refuses text that is not a decimal or
 * 0x-prefixed hex value up to 0xFFFFFFFF. Pressing Set parses the text again in actionPerformed
 * and rejects zero or unparsable input. It then hands the ID to the target according to the
 * target's runtime type and closes.
 */
package com.lanveza.util;

import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.PlainDocument;

/**
 * Dialog for entering a new ID and applying it to the target device.
 */
public final class ChangeIdDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 3124515714752308336L;

	/**
	 * Loaded once when the class is initialised. Every label and message in the dialog is looked
	 * up by key here, and a missing key yields a null text.
	 */
	private static Properties language = AirConfig.getLanguage();

	private JPanel jContentPane;

	private WizardHeader wizardHeader;
	private JPanel panelSettings;
	private JPanel panelButtons;
	private JButton buttonSet;
	private JButton buttonClose;

	private JPanel panelExample = null;
	private JPanel paneSensorID = null;
	private JTextField textFieldExample = null;
	private JTextField textFieldNewID = null;

	/**
	 * Held as Object so that actionPerformed picks the call by runtime type; only StcBacnetDevice
	 * and StcBacnetGateway targets receive the ID.
	 */
	private Object target = null;
	private JToggleButton tcm1Button;
	private JToggleButton tcm2Button;

	public ChangeIdDialog(SensorView sensor) {
		super();

		this.setTitle(language.getProperty("ChangeBAPIDDialog.Title"));
		this.target = sensor;

		// pack below replaces this size with the components' preferred sizes. That packed size
		// then becomes the minimum, and resizing is turned off.
		this.setSize(444, 353);
		this.setContentPane(getJContentPane_());

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.pack();
		this.setMinimumSize(this.getSize());
		this.setResizable(false);

		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosed(java.awt.event.WindowEvent e) {
			}
		});

		setLocationRelativeTo(AirConfig.getMainFrame());
		// Modality is set after layout and positioning. It takes effect when the caller shows the
		// dialog, which then blocks until Set or Close disposes it.
		this.setModal(true);

	}

	/**
	 * Dispatches on the action command strings set in getButtonApply_ and getButtonClose_.
	 * Renaming one side without the other makes the button do nothing.
	 */
	public final void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();

		long id = 1;
		switch (ac) {

		case "close":
			setVisible(false);
			dispose();
			break;

		case "set":
			try {
				// HexIdDocument does not filter removals, so the text can still be empty or
				// invalid here. Such text throws and is mapped to 0.
				id = parseId(textFieldNewID.getText());
			} catch (NumberFormatException ex) {
				id = 0;
			}
			// Zero doubles as the error marker. A literal 0, "0x" with no digits, an empty field
			// and out-of-range input such as 4294967296 all show the illegal-ID message and keep
			// the dialog open.
			if (id == 0) {
				JOptionPane.showMessageDialog(this, language.getProperty("ChangeBAPIDDialog.IllegalID"));
				return;
			}

			// A device gets the ID through startLearn, a gateway through sendControlValue. A
			// target of neither type receives nothing, but the dialog still closes below.
			if (target instanceof StcBacnetDevice) {
				((StcBacnetDevice) target).startLearn(0, id, false);
			} else if (target instanceof StcBacnetGateway) {
				((StcBacnetGateway) target).sendControlValue(id, false);
			}

			setVisible(false);
			dispose();
			break;
		case "tcm1":
			// the TCM toggle buttons are never created, so this fails with a NullPointerException
			tcm1Button.isSelected();
			break;
		case "tcm2":
			tcm2Button.isSelected();
			break;
		}
	}



	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane_() {
		if (jContentPane == null) {

			// The three rows are stacked in column 0: header at gridy 0, settings at 1, buttons at
			// 2. Only the settings row has weights, so any extra width or height goes to it.
			GridBagConstraints cst_pnB = new GridBagConstraints();
			cst_pnB.gridx = 0;
			cst_pnB.fill = GridBagConstraints.HORIZONTAL;
			cst_pnB.gridy = 2;

			GridBagConstraints cst_pnC = new GridBagConstraints();
			cst_pnC.gridx = 0;
			cst_pnC.fill = GridBagConstraints.BOTH;
			cst_pnC.weightx = 1.0;
			cst_pnC.weighty = 1.0;
			cst_pnC.gridy = 1;

			GridBagConstraints cst_pnA = new GridBagConstraints();
			cst_pnA.fill = GridBagConstraints.HORIZONTAL;
			cst_pnA.gridy = 0;
			cst_pnA.gridx = 0;

			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getWizHeader_(), cst_pnA);
			jContentPane.add(getSettings_(), cst_pnC);
			jContentPane.add(getButtons_(), cst_pnB);
		}
		return jContentPane;
	}

	/**
	 * This method initializes wizardHeader
	 * 
	 * @return WizardHeader
	 */
	private WizardHeader getWizHeader_() {
		if (wizardHeader == null) {
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText(language.getProperty("ChangeBAPIDDialog.Header1"));
			wizardHeader.setBodyText(language.getProperty("ChangeBAPIDDialog.Header2"));
		}
		return wizardHeader;
	}

	/**
	 * This method initializes panelSettings
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSettings_() {
		if (panelSettings == null) {
			GridBagConstraints cst_pnID = new GridBagConstraints();
			cst_pnID.gridx = 0;
			cst_pnID.fill = GridBagConstraints.HORIZONTAL;
			cst_pnID.weightx = 1.0;
			cst_pnID.gridy = 1;

			GridBagConstraints cst_pnExample = new GridBagConstraints();
			cst_pnExample.gridx = 0;
			cst_pnExample.fill = GridBagConstraints.HORIZONTAL;
			cst_pnExample.weightx = 1.0;
			cst_pnExample.gridy = 0;

			GridBagConstraints cst_Settings = new GridBagConstraints();
			cst_Settings.gridx = 0;
			cst_Settings.fill = GridBagConstraints.HORIZONTAL;
			cst_Settings.anchor = GridBagConstraints.CENTER;
			cst_Settings.weighty = 0.0;
			cst_Settings.gridy = 1;

			GridBagConstraints cst_pnA = new GridBagConstraints();
			cst_pnA.gridx = 0;
			cst_pnA.fill = GridBagConstraints.HORIZONTAL;
			cst_pnA.weightx = 1.0;
			cst_pnA.gridy = 0;

			panelSettings = new JPanel();
			panelSettings.setLayout(new GridBagLayout());
			panelSettings.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			// The example panel sits in row 0 above the ID entry panel in row 1, and both stretch
			// horizontally with weightx 1.
			panelSettings.add(getPnExample_(), cst_pnExample);
			panelSettings.add(getPnID_(), cst_pnID);
		}
		return panelSettings;
	}

	/**
	 * This method initializes panelExample
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnExample_() {
		if (panelExample == null) {
			GridBagConstraints cst_txExample = new GridBagConstraints();
			cst_txExample.fill = GridBagConstraints.HORIZONTAL;
			cst_txExample.gridy = 0;
			cst_txExample.weightx = 1.0;
			cst_txExample.gridx = 0;

			panelExample = new JPanel();
			panelExample.setLayout(new GridBagLayout());
			panelExample.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
					language.getProperty("ChangeBAPIDDialog.PanelExample"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			panelExample.add(getTxExample_(), cst_txExample);
		}
		return panelExample;
	}

	/**
	 * This method initializes paneSensorID
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnID_() {
		if (paneSensorID == null) {
			GridBagConstraints cst_txtBAPVID = new GridBagConstraints();
			cst_txtBAPVID.fill = GridBagConstraints.HORIZONTAL;
			cst_txtBAPVID.gridy = 0;
			cst_txtBAPVID.weightx = 1.0;
			cst_txtBAPVID.gridx = 0;

			paneSensorID = new JPanel();
			paneSensorID.setLayout(new GridBagLayout());
			paneSensorID.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
					language.getProperty("ChangeBAPIDDialog.PanelNewID"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			paneSensorID.add(getTxtBAPVID_(), cst_txtBAPVID);
		}
		return paneSensorID;
	}

	/**
	 * This method initializes textFieldExample
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxExample_() {
		if (textFieldExample == null) {
			textFieldExample = new JTextField();
			textFieldExample.setEditable(false);
			// Shows one sample value in decimal and in 0x hex form, the two notations parseId
			// accepts. The field cannot be edited or focused.
			textFieldExample.setText(String.format("%d / 0x%s", 427289830, CodecUtils.intToHexString(427289830)));
			textFieldExample.setFocusable(false);
		}
		return textFieldExample;
	}

	/**
	 * This method initializes textFieldNewID
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtBAPVID_() {
		if (textFieldNewID == null) {
			textFieldNewID = new JTextField();
			// The document is replaced before any text is entered, so every later insertion, typed
			// or pasted, passes through HexIdDocument's check.
			textFieldNewID.setDocument(new HexIdDocument(textFieldNewID));
		}
		return textFieldNewID;
	}

	/**
	 * This method initializes panelButtons
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtons_() {
		if (panelButtons == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
			// Set sits in column 2 with weightx 1 and anchor EAST. It takes the spare width and
			// pushes itself and Close, in column 3, to the right edge.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 0.0D;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;

			panelButtons = new JPanel();
			panelButtons.setLayout(new GridBagLayout());
			panelButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;

			panelButtons.add(getButtonApply_(), gridBagConstraints1);
			panelButtons.add(getButtonClose_(), gridBagConstraints);

		}
		return panelButtons;
	}


	/**
	 * This method initializes buttonSet
	 * 
	 * @return JButton
	 */
	private JButton getButtonApply_() {
		if (buttonSet == null) {
			buttonSet = new JButton();
			buttonSet.setText(language.getProperty("ChangeBAPIDDialog.btnSet"));
			buttonSet.setPreferredSize(new java.awt.Dimension(100, 25));
			buttonSet.setMaximumSize(new Dimension(100, 24));
			buttonSet.setMinimumSize(new Dimension(100, 24));
			buttonSet.setActionCommand("set");
			buttonSet.addActionListener(this);
		}
		return buttonSet;
	}

	/**
	 * This method initializes buttonClose
	 * 
	 * @return JButton
	 */
	private JButton getButtonClose_() {
		if (buttonClose == null) {
			buttonClose = new JButton();
			buttonClose.setText(language.getProperty("ChangeBAPIDDialog.btnClose"));
			buttonClose.setPreferredSize(new java.awt.Dimension(100, 25));
			buttonClose.setMaximumSize(new Dimension(100, 24));
			buttonClose.setMinimumSize(new Dimension(100, 24));
			buttonClose.setActionCommand("close");
			buttonClose.addActionListener(this);
		}
		return buttonClose;
	}

	/*
	 * Helper classes / methods
	 */

	private static long parseId(String s) throws NumberFormatException {
		// Accepts a 0x prefix in either case followed by hex digits, or a plain decimal number, in
		// the range 0 to 0xFFFFFFFF. For example, "0xff" gives 255 and "4294967295" passes, while
		// "4294967296" and "-1" throw. Long.parseLong also throws on empty text or stray
		// characters, and callers treat any throw as invalid.
		long retval = 0;
		if (s.toLowerCase().startsWith("0x")) {
			// With nothing after the prefix the result stays 0 instead of throwing. The field can
			// then hold "0x" while the user is still typing, and actionPerformed rejects it as
			// zero.
			if (s.length() > 2) {
				retval = Long.parseLong(s.substring(2), 16);
				if (retval < 0 || retval > 0x00000000FFFFFFFFL) {
					throw new NumberFormatException();
				}
			}
		} else {
			retval = Long.parseLong(s, 10);
			if (retval < 0 || retval > 0x00000000FFFFFFFFL) {
				throw new NumberFormatException();
			}
		}
		return retval;
	}

	/**
	 * Document for the new-ID field that checks each insertion against parseId. It keeps the field
	 * so that it can flash it when input is refused.
	 */
	private final static class HexIdDocument extends PlainDocument {

		private static final long serialVersionUID = -975692186695030670L;

		private JTextField textField;

		public HexIdDocument(JTextField textField) {
			this.textField = textField;
		}

		/**
		 * Each insertion is checked by inserting str into the current text at offs and running parseId. If
		 * that fails, the field flashes red and the input is dropped. Typing "0", "x", "1", "a"
		 * passes at every step, because "0x" alone parses as 0, while a leading "x" is refused.
		 */
		public final void insertString(int offs, String str, javax.swing.text.AttributeSet a)
				throws javax.swing.text.BadLocationException {
			if (str == null)
				return;

			String lowerStr = str.toLowerCase();
			String current = getText(0, getLength()).toLowerCase();
			// Builds the text as it would read after the insertion. For example, "12" with "x" at
			// offset 2 gives "12x", which fails decimal parsing and is refused; a leading "-" is
			// refused the same way.
			String str_ = current.substring(0, offs) + lowerStr + current.substring(offs);

			try {
				parseId(str_);
			} catch (Exception e) {
				CodecUtils.flashComponent(textField, Color.RED, 2);
				return;
			}
			super.insertString(offs, str, a);
		}
	}

}
