package com.lanveza.util;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;

import java.awt.Color;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*******************************************************************************
 *  Dialog that allows creating new sensors with an entered EnOcean ID.
 *  
 *  <p>For F6-02 profiles two sensors (types 1 and 0) are created with the 
 *  same ID.</p>
 *  
 */
public final class CreateSensorDialog extends JDialog implements ActionListener
{
	/** Version ID for serialization. */
	private static final long serialVersionUID = 3124515714752308336L;
	
	/**
	 * Loaded once for the class. All dialog texts are looked up by key in it.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	/** The dialog's main content panel.  */
	private JPanel jContentPane;
	/** The dialog's header panel. Displays title and description. */
	private WizardHeader wizardHeader;
	/** The settings panel. Contains the example and the new ID panels. */
	private JPanel panelSettings;
	private JPanel panelButtons;
	private JPanel panelExample = null;
	private JPanel paneSensorID = null;
	private JButton buttonCreate;
	private JButton buttonClose;
	/** Displays an example of the accepted ID formats. */	
	private JTextField textFieldExample = null;
	/** New EnOcean ID box. */	
	private JTextField textFieldNewID = null;
	
	/** The profile of the new sensor(s). */
	private String profile = null;
		
	/*******************************************************************************
	 * Handles user input in {@link CreateSensorDialog#textFieldNewID}, an ID field
	 * that accepts a decimal or a 0x-prefixed hexadecimal value. The resulting
	 * value is range checked before the input is accepted.
	 *  
	 */
	private static final class HexIdDocument extends PlainDocument
	{
		/** Version ID for serialization. */
		private static final long serialVersionUID = -975692186695030670L;
		/**
		 * Kept because each insert is validated against the field's whole current text, not just
		 * the new characters.
		 */
		private JTextField textField;
		
		/** Constructs a HexIdDocument for the specified text field.
		 * @param textField : The text field this document instance is assigned to.
		 */
		public HexIdDocument(JTextField textField)
		{
			this.textField = textField;
		}

		/**
		 * Checks the input characters of a text box and validates what is currently
		 * entered.
		 * 
		 * <p>Calls the {@link PlainDocument#insertString(int, String, AttributeSet)}
		 * and inserts the input string at the given offset if the string is valid.
		 * 
		 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		@Override
		public final void insertString(int offset, String in_str, AttributeSet a) throws BadLocationException 
		{
			if (in_str == null)
			{
				return;
			}
			String lower_str = in_str.toLowerCase();			
			String fieldText = textField.getText().toLowerCase();
			// The candidate is the current text with the new string inserted at the offset.
			// It is lowercased so that "0X" is treated like "0x".
			String temp_buf = fieldText.substring(0, offset) + lower_str + fieldText.substring(offset);
			
			try
			{
				// Called only for its exceptions; the returned value is dropped. A bare "0x"
				// returns 0 without throwing, so the prefix can be typed before any hex digit.
				CreateSensorDialog.parseSensorId(temp_buf);
			}
			catch (Exception e)
			{
				// On any parse failure the field flashes red and its text stays unchanged.
				CodecUtils.flashComponent(textField, Color.RED, 2);
				return;
			}
			super.insertString(offset, in_str, a);
		}
	}
	
	/*******************************************************************************
	 * Constructs a new instance of this dialog for sensors of the given profile.
	 * @param profile the profile of the new sensor(s).
	 *   
	 */
	public CreateSensorDialog(String profile)
	{

		this.setTitle(language.getProperty("CreateNewSensorDialog.Title"));
		this.profile = profile;
		
		this.setSize(444, 353);
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			// Row 0 holds the header and row 2 the buttons. Row 1 holds the settings and is the
			// only row with weights, so it takes any spare space.
			jContentPane.add(getWizardHeader(), gridBagConstraints);
			jContentPane.add(getPanelSettings(), gridBagConstraints1);
			jContentPane.add(getPanelButtons(), gridBagConstraints2);
		}
		this.setContentPane(jContentPane);
		// Closing by the window frame releases the dialog in the same way the close button does.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.pack();
		this.setMinimumSize(new Dimension(250,250));
		// Prevent window resizing.
		this.setResizable(false);
		// Listener for the closed dialog.
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public final void windowClosed(WindowEvent w)
			{
				// Don't do anything here.
			}
		});
		this.setLocationRelativeTo(AirConfig.getMainFrame());
		// Modal, so the caller's setVisible(true) blocks until the dialog is closed.
		this.setModal(true);
	}

	/*******************************************************************************
	 * This method initializes wizardHeader	
	 * @return the wizard header
	 */
	private WizardHeader getWizardHeader()
	{
		if (wizardHeader == null)
		{
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText(language.getProperty("CreateNewSensorDialog.WizHeader1"));
			wizardHeader.setBodyText(language.getProperty("CreateNewSensorDialog.WizHeader2"));
		}
		return wizardHeader;
	}

	/*******************************************************************************
	 *  This method initializes panelSettings	
	 *  @return javax.swing.JPanel
	 */
	private JPanel getPanelSettings()
	{
		if (panelSettings == null) {
			GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
			gridBagConstraints_1.gridx = 0;
			gridBagConstraints_1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_1.weightx = 1.0D;
			gridBagConstraints_1.gridy = 1;
			GridBagConstraints gridBagConstraints_0 = new GridBagConstraints();
			gridBagConstraints_0.gridx = 0;
			gridBagConstraints_0.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_0.weightx = 1.0D;
			gridBagConstraints_0.gridy = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.CENTER;
			gridBagConstraints11.weighty = 0.0D;
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridy = 0;
			panelSettings = new JPanel();
			panelSettings.setLayout(new GridBagLayout());
			panelSettings.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelSettings.add(getPanelExample(), gridBagConstraints_0);
			panelSettings.add(getPaneSensorID(), gridBagConstraints_1);
		}
		return panelSettings;
	}
	
	/*******************************************************************************
	 * This method initializes panelExample	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelExample() {
		if (panelExample == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.gridx = 0;
			panelExample = new JPanel();
			panelExample.setLayout(new GridBagLayout());
			panelExample.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("CreateNewSensorDialog.Example"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			panelExample.add(getTextFieldExample(), gridBagConstraints12);
		}
		return panelExample;
	}

	/*******************************************************************************
	 * This method initializes paneSensorID	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPaneSensorID() {
		if (paneSensorID == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridx = 0;
			paneSensorID = new JPanel();
			paneSensorID.setLayout(new GridBagLayout());
			paneSensorID.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("CreateNewSensorDialog.NewID"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			paneSensorID.add(getTextFieldNewID(), gridBagConstraints3);
		}
		return paneSensorID;
	}

	/*******************************************************************************
	 * This method initializes panelButtons	
	 * @return JPanel
	 */
	private JPanel getPanelButtons()
	{
		if (panelButtons == null) {
			GridBagConstraints gridBagConstraintsC = new GridBagConstraints();
			gridBagConstraintsC.insets = new Insets(5, 0, 5, 5);
			GridBagConstraints gridBagConstraintsC1 = new GridBagConstraints();
			gridBagConstraintsC1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraintsC1.weightx = 1.0D;
			gridBagConstraintsC1.weighty = 0.0D;
			gridBagConstraintsC1.anchor = GridBagConstraints.EAST;
			panelButtons = new JPanel();
			panelButtons.setLayout(new GridBagLayout());
			panelButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelButtons.add(getButtonCreate(), gridBagConstraintsC1);
			panelButtons.add(getButtonClose(), gridBagConstraintsC);
		}
		return panelButtons;
	}

	/*******************************************************************************
	 * This method initializes buttonCreate	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonCreate() {
		if (buttonCreate == null) {
			buttonCreate = new JButton();
			buttonCreate.setText(language.getProperty("CreateNewSensorDialog.BtnCreate"));
			buttonCreate.setPreferredSize(new Dimension(100, 25));
			buttonCreate.setMaximumSize(new Dimension(100, 24));
			buttonCreate.setMinimumSize(new Dimension(100, 24));
			buttonCreate.setActionCommand("create");
			buttonCreate.addActionListener(this);
		}
		return buttonCreate;
	}

	/*******************************************************************************
	 * This method initializes buttonClose	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonClose() {
		if (buttonClose == null) {
			buttonClose = new JButton();
			buttonClose.setText(language.getProperty("CreateNewSensorDialog.BtnClose"));
			buttonClose.setPreferredSize(new Dimension(100, 25));
			buttonClose.setMaximumSize(new Dimension(100, 24));
			buttonClose.setMinimumSize(new Dimension(100, 24));
			buttonClose.setActionCommand("close");
			buttonClose.addActionListener(this);
		}
		return buttonClose;
	}

	/**
	 * This method initializes textFieldExample	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTextFieldExample() {
		if (textFieldExample == null) {
			textFieldExample = new JTextField();
			textFieldExample.setEditable(false);
			// Shows one value in both notations the ID field accepts.
			textFieldExample.setText(String.format("%d / 0x%s", Integer.valueOf(427289830), CodecUtils.intToHexString(427289830)));
			textFieldExample.setFocusable(false);
		}
		return textFieldExample;
	}

	/**
	 * This method initializes textFieldNewID	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTextFieldNewID() {
		if (textFieldNewID == null) {
			textFieldNewID = new JTextField();
			// From here on every insert into the field passes through HexIdDocument, so the text
			// only ever grows by input that parsed.
			textFieldNewID.setDocument(new HexIdDocument(textFieldNewID));
		}
		return textFieldNewID;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent action)
	{
		long sensorId;
		
		String actionCommand = action.getActionCommand();
		switch (actionCommand)
		{
			// User clicks create button.
			case "create"   : 
				
				// Parse the entered ID. Zero or an unparsable entry is not a valid ID.
				try
				{
					// The field can still be empty or hold only "0x". The first throws and the
					// second parses to 0, and both end in the illegal-ID message below.
					sensorId = parseSensorId(textFieldNewID.getText());
				}
				catch (NumberFormatException e)
				{
					sensorId = 0;
				}
				if (sensorId == 0)
				{
					// The dialog stays open on an illegal ID so the entry can be corrected.
					JOptionPane.showMessageDialog(this, this.language.getProperty("CreateNewSensorDialog.IllegalID"));
					return;
				}
				
				// profile must not be null here. An F6-02 profile yields two sensors with the same
				// ID that differ only in sensor type.
				if(this.profile.startsWith("F6-02"))
				{
					// Two separate objects, one per sensor type. Both are added to the device
					// vectors.
					EnoceanSensor f1 = new EnoceanSensor(sensorId, this.profile);
					EnoceanSensor f0 = new EnoceanSensor(sensorId, this.profile);
					
					f1.setSensorType(1);
					f0.setSensorType(0);
					
					DeviceVectors.addSensor(f1);
					DeviceVectors.addSensor(f0);
				}
				else
				{			
					// Create a device with these settings.
					EnoceanSensor sensor = new EnoceanSensor(sensorId, this.profile);
					
					// Add the sensor to the device vectors.
					DeviceVectors.addSensor(sensor);
				}
				
				// Close the dialog, we are finished.
				this.setVisible(false);
				// Only reached after the sensors were added. The close button disposes without
				// adding anything.
				this.dispose();
				break;
				
			// User clicks close button.
			case "close"    : 				
				// Close the dialog.
				this.setVisible(false);
				this.dispose();
				break;
			default			: 
				break;
		}		
	}
	/**
	 * Parses a decimal or 0x-prefixed hexadecimal string to a long ID.
	 * @throws NumberFormatException if the string is no number or exceeds 32 bits.
	 */
	private static long parseSensorId(String intValue) throws NumberFormatException
	{
		// Stays 0 for a bare "0x", which the caller treats as an invalid ID.
		long sensorId = 0;

		// Check if we are in hex mode..0xFFF
		if (intValue.toLowerCase().startsWith("0x"))
		{
			// Check again, count the 0x.
			if (intValue.length() > 2)
			{
				sensorId = Long.parseLong(intValue.substring(2), 16);
				
				// Check if the id is negative or bigger than a 32 bit hexadecimal.
				if (sensorId < 0 || sensorId > 0xFFFFFFFFL )
				{
					throw new NumberFormatException();
				}
			}
		}
		// Not hex mode. Parse decimal.
		else
		{
			// The same 32-bit bound applies in decimal: "4294967295" passes and "4294967296"
			// throws.
			sensorId = Long.parseLong(intValue, 10);
			
			// Check if the id is negative or bigger than a 32 bit hexadecimal.
			if (sensorId < 0 || sensorId > 0xFFFFFFFFL )
			{
				throw new NumberFormatException();
			}			
		}
		return sensorId;
	}
}
