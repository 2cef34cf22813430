/*
 * Shows a modal dialog for editing three numeric values of one sensor entry: the org byte, the
 * sensor type and the channel. Building the content pane lazily creates, in order, the header, a
 * settings panel with one password field per value, and a yes/no button row. Each field is
 * pre-filled from the sensor entry and zero-padded to three characters. Both buttons report to
 * actionPerformed: "no" marks the entry acknowledged and closes; "yes" parses all three fields,
 * writes them back, sets the heartbeat state to 1 and closes.
 */
package com.lanveza.util;

import com.lanveza.enocean.SensorView;
import com.lanveza.gui.AirConfig;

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
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog asking for the three keys of a sensor entry
 */
public final class ReadConfigDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 3124515714752308336L;
	
	/**
	 * Loaded once per class, so every label and title in the dialog comes from the same localized
	 * properties table the main window uses.
	 */
	private static Properties language = AirConfig.getLanguage();
	private JPanel jContentPane;
	private WizardHeader wizardHeader;
	private JPanel panelSettings;
	private JPanel panelButtons;
	private JButton yesButton;
	private JButton noButton;
	private JPanel key1Panel = null;
	private JPanel key2Panel = null;
	private JPanel key3Panel = null;
	private JPasswordField key1Field = null;
	private JPasswordField key2Field = null;
	private JPasswordField key3Field = null;
	/**
	 * The sensor entry that supplies the field values when the dialog opens and receives the
	 * parsed values on "yes"; the dialog writes to it directly rather than returning a result.
	 */
	private SensorView device;
	
	/**
	 * @param device the sensor entry whose keys are edited
	 */
	public ReadConfigDialog(SensorView device) 
	{
		setTitle(language.getProperty("ReadConfigMessageDialog.Title"));
		this.device = device;
		initialize();
	}
	/**
	 * Builds the component tree, sizes the window and centres it on the main frame. Because the
	 * dialog is modal, showing it blocks the caller until it is hidden or disposed.
	 */
	private void initialize() 
	{
		this.setSize(444, 353);
		this.setContentPane(getJContentPane());
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// pack recomputes the size from the preferred sizes of the components, so the fixed size
		// set just above is replaced here.
		this.pack();
		// Set after pack, so the packed size is not affected.
		this.setMinimumSize(new Dimension(280, 253));
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter() 
		{
			@Override
			public void windowClosed(WindowEvent e) 
			{
			}
		});
		setLocationRelativeTo(AirConfig.getMainFrame());
		setModal(true);
	}
	/**
	 * Lays the three sections out in one column: header in row 0, settings in row 1, buttons in
	 * row 2. Only the settings row has weight, so it takes any extra height, while the header and
	 * button rows fill just horizontally. Later calls return the cached pane.
	 */
	private JPanel getJContentPane() 
	{
		if (jContentPane == null) 
		{
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getWizardHeader(), gridBagConstraints);
			jContentPane.add(getPanelSettings(), gridBagConstraints1);
			jContentPane.add(getPanelButtons(), gridBagConstraints11);
		}
		return jContentPane;
	}
	/**
	 * This is the panel containing the WizardHeader
	 * 
	 * @return	the WizardHeader
	 */
	private WizardHeader getWizardHeader() 
	{
		if (wizardHeader == null) 
		{
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText(language.getProperty("ReadConfigMessageDialog.WizHeader1"));
			wizardHeader.setBodyText(language.getProperty("ReadConfigMessageDialog.WizHeader2"));
		}
		return wizardHeader;
	}
	/**
	 * This is the panel for all the setting input components
	 * 
	 * @return the panelSettings
	 */
	private JPanel getPanelSettings()
	{
		if (panelSettings == null)
		{
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.gridy = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.gridy = 0;
			panelSettings = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.rowWeights = new double[]{0.0, 0.0, 1.0};
			gridBagLayout.columnWeights = new double[]{1.0};
			panelSettings.setLayout(gridBagLayout);
			panelSettings.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelSettings.add(getKey1Panel(), gridBagConstraints9);
			panelSettings.add(getKey2Panel(), gridBagConstraints10);
			panelSettings.add(getKey3Panel(), gridBagConstraints12);
		}
		return panelSettings;
	}
	/**
	 * This is the large panel that contains the yes button and the
	 * no button
	 * 
	 * @return	the panelButtons
	 */
	private JPanel getPanelButtons()
	{
		if (panelButtons == null)
		{
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 0, 5, 5);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 0.0D;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			panelButtons = new JPanel();
			panelButtons.setLayout(new GridBagLayout());
			panelButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelButtons.add(getOkayButton(), gridBagConstraints);
			panelButtons.add(getCancelButton(), gridBagConstraints2);
		}
		return panelButtons;
	}
	/**
	 * This is the Yes button
	 * 
	 * @return	the yesButton
	 */
	private JButton getOkayButton()
	{
		if (yesButton == null)
		{
			yesButton = new JButton();
			yesButton.setText(language.getProperty("ReadConfigMessageDialog.btnYES"));
			yesButton.setPreferredSize(new Dimension(100, 25));
			yesButton.setMaximumSize(new Dimension(100,24));
			yesButton.setMinimumSize(new Dimension(100,24));
			// actionPerformed tells the buttons apart only by this command string, so it must stay
			// equal to the "yes" check there.
			yesButton.setActionCommand("yes");
			yesButton.addActionListener(this);
		}
		return yesButton;
	}
	/**
	 * This is the No button
	 * 
	 * @return	the noButton
	 */
	private JButton getCancelButton()
	{
		if (noButton == null)
		{
			noButton = new JButton();
			noButton.setText(language.getProperty("ReadConfigMessageDialog.btnNO"));
			noButton.setPreferredSize(new Dimension(100, 25));
			noButton.setMaximumSize(new Dimension(100,24));
			noButton.setMinimumSize(new Dimension(100,24));
			// Must match the "no" check in actionPerformed.
			noButton.setActionCommand("no");
			noButton.addActionListener(this);
		}
		return noButton;
	}
	/**
	 * This is the panel for the key1 input field
	 * 
	 * @return the key1Panel
	 */
	private JPanel getKey1Panel()
	{
		if (key1Panel == null)
		{
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.gridx = 0;
			key1Panel = new JPanel();
			key1Panel.setLayout(new GridBagLayout());
			key1Panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("ReadConfigMessageDialog.Key1"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			key1Panel.add(getKey1Field(), gridBagConstraints4);
		}
		return key1Panel;
	}
	/**
	 * This is the panel for the key2 input field
	 * 
	 * @return the key2Panel
	 */
	private JPanel getKey2Panel()
	{
		if (key2Panel == null)
		{
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.gridx = 0;
			key2Panel = new JPanel();
			key2Panel.setLayout(new GridBagLayout());
			key2Panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("ReadConfigMessageDialog.Key2"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			key2Panel.add(getKey2Field(), gridBagConstraints5);
		}
		return key2Panel;
	}
	/**
	 * This is the panel for the key3 input field
	 * 
	 * @return the key3Panel
	 */
	private JPanel getKey3Panel()
	{
		if (key3Panel == null)
		{
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridx = 0;
			key3Panel = new JPanel();
			key3Panel.setLayout(new GridBagLayout());
			key3Panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("ReadConfigMessageDialog.Key3"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			key3Panel.add(getKey3Field(), gridBagConstraints6);
		}
		return key3Panel;
	}
	/**
	 * This is the input field for the key1
	 * 
	 * @return	the key1Field
	 */
	private JPasswordField getKey1Field()
	{
		if (key1Field == null)
		{
			key1Field = new JPasswordField();
			key1Field.setDocument(new LimitedNumberDocument(3, 255, 0));
			// Pads on the left until the text is three characters long. For example, an org byte
			// of 7 gives "7", the loop runs for i = 1 and 2, and the result is "007". A value of
			// 255 is already three characters and is left unchanged.
			String key1 = Integer.toString(device.getOrgByte());
			for (int i = key1.length(); i < 3; i++)
			{
				key1 = "0" + key1;
			}
			key1Field.setText(key1);
			key1Field.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return key1Field;
	}
	/**
	 * This is the input field for the key2
	 * 
	 * @return	the key2Field
	 */
	private JPasswordField getKey2Field()
	{
		if (key2Field == null)
		{
			key2Field = new JPasswordField();
			key2Field.setDocument(new LimitedNumberDocument(3, 255, 0));
			// Pre-filled from the sensor type, with the same left zero-padding to three characters
			// as the first field.
			String key2 = Integer.toString(device.getSensorType());
			for (int i = key2.length(); i < 3; i++)
			{
				key2 = "0" + key2;
			}
			key2Field.setText(key2);
			key2Field.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return key2Field;
	}
	/**
	 * This is the input field for the key3
	 * 
	 * @return	the key3Field
	 */
	private JPasswordField getKey3Field()
	{
		if (key3Field == null)
		{
			key3Field = new JPasswordField();
			key3Field.setDocument(new LimitedNumberDocument(3, 255, 0));
			// Pre-filled from the channel, with the same left zero-padding to three characters as
			// the first field.
			String key3 = Integer.toString(device.getChannel());
			for (int i = key3.length(); i < 3; i++)
			{
				key3 = "0" + key3;
			}
			key3Field.setText(key3);
			key3Field.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return key3Field;
	}
	/**
	 * Handles the actions for buttons
	 * 
	 * @param	e is the triggered event
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		String action = e.getActionCommand();
		if (action.equals("no"))
		{
			// Cancelling still marks the entry as acknowledged but leaves its three values
			// untouched.
			device.setAcknowledged(true);
			this.setVisible(false);
			this.dispose();
		}
		if (action.equals("yes"))
		{
			// parseInt accepts the leading zeros added when the fields were filled, so "007"
			// stores 7. An empty field leaves the dialog open and the entry unchanged.
			int k1, k2, k3;
			try
			{
				// All three values are parsed before any of them is stored, so one unparsable
				// field means none of the three setters runs.
				k1 = Integer.parseInt(key1Field.getText());
				k2 = Integer.parseInt(key2Field.getText());
				k3 = Integer.parseInt(key3Field.getText());
			}
			catch (NumberFormatException exc)
			{
				return;
			}
			device.setOrgByte(k1);
			device.setSensorType(k2);
			device.setChannel(k3);
			// The heartbeat state is written only after all three values have been stored.
			device.setHeartBeatState(1);
			this.setVisible(false);
			this.dispose();
		}
	}
}
