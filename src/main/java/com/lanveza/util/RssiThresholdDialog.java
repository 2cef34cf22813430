/*
 * Shows a modal dialog where the user edits two RSSI thresholds, one for smart devices and one for
 * sensors, and writes them to AppSettings. The constructor turns the stored positive values into
 * the negative text shown to the user. It then builds the header, settings and button rows through
 * getters that each create their component once and cache it in a field. Saving, from the Save
 * button or Enter in either field, parses both fields back to positive form, stores and persists
 * them, then falls through to the close path, which hides and disposes the dialog.
 */
package com.lanveza.util;

import com.lanveza.gui.AirConfig;
import com.lanveza.gui.DeviceListPanel;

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
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Displays a dialog to set the RSSI thresholds of smart devices and sensors
 */
public final class RssiThresholdDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 3124515714752308336L;
	
	/** Reference to properties containing the application language */
	private static Properties language = AirConfig.getLanguage();
	
	/**
	 * Root panel holding three rows: header, settings container and buttons.
	 */
	private JPanel jContentPane;

	private WizardHeader wizardHeader;
	
	private JPanel panelSettings;
	private JPanel panelButtons;
	
	private JButton saveButton;
	private JButton buttonClose;
	
	private JPanel smartDevicePanel = null;
	private JPanel sensorPanel = null;
	
	private JTextField smartDeviceField = null;
	private JTextField sensorField = null;
	
	/**
	 * Initial field texts, computed by the constructor before any field getter runs;
	 * getSmartDeviceField and getSensorField read them, so they must be set before the content
	 * pane is built.
	 */
	private String smartDeviceRssi = null;
	private String sensorRssi = null;
		
	/**
	 * Constructor for the RSSI threshold dialog
	 */
	public RssiThresholdDialog() 
	{		
		// Set the title
		this.setTitle(language.getProperty("SetRSSIThresholdDialog.Title"));
		
		// Set icon on JDialog
		setIconImage(SensorIcons.getOemSoftwareIcon());
		
		// A stored value of 100 is shown as 0, any other value as a negative RSSI
		if(AppSettings.maxSmartDeviceRssi == 100)
		{
			// A stored 100 means no threshold and is shown as 0; any other stored value is
			// negated, so a stored 85 is shown as -85.
			smartDeviceRssi = "0";
		}
		else
		{
			smartDeviceRssi = "" + (-AppSettings.maxSmartDeviceRssi);
		}
		if(AppSettings.maxSensorRssi == 100)
		{
			sensorRssi = "0";
		}
		else
		{
			sensorRssi = "" + (-AppSettings.maxSensorRssi);
		}
		
		// Initialize all UI elements
		if (this.jContentPane == null) 
		{
			// The buttons go in row 2, below the header in row 0 and the settings container in row
			// 1; only the settings row fills in both directions.
			GridBagConstraints c;
			c = new GridBagConstraints();
			c.gridx = 0;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridy = 2;
			
			GridBagConstraints settingsContainerRowConstraints;
			settingsContainerRowConstraints = new GridBagConstraints();
			settingsContainerRowConstraints.gridx = 0;
			settingsContainerRowConstraints.fill = GridBagConstraints.BOTH;
			settingsContainerRowConstraints.gridy = 1;
			
			GridBagConstraints headerConstraints = new GridBagConstraints();
			headerConstraints.gridx = 0;
			headerConstraints.fill = GridBagConstraints.HORIZONTAL;
			headerConstraints.gridy = 0;
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getHeaderPanel(), headerConstraints);
			jContentPane.add(getSettingsContainer(), settingsContainerRowConstraints);
			jContentPane.add(getButtonsPanel(), c);
		}
		
		this.setContentPane(this.jContentPane);
		
        // Complete the dialog building (close action, size)
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // pack sizes the dialog to its layout's preferred size, and that size then becomes the
        // minimum, so the user can enlarge the dialog but not shrink it below what the components
        // need.
        this.pack();
        this.setMinimumSize(this.getSize());
        
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent arg0) 
			{
				
			}
		});

        // Set the dialog location to the center of the parent window
        this.setLocationRelativeTo(AirConfig.getMainFrame());
        // Because the dialog is modal, a caller's setVisible(true) blocks until the dialog is
        // hidden or disposed.
        this.setModal(true);
	}
	
	/**
	 * Creates the header once, with the software icon and two localized texts, and returns the
	 * cached instance on later calls.
	 */
	private WizardHeader getHeaderPanel()
	{
		if (this.wizardHeader == null) 
		{
			this.wizardHeader = new WizardHeader();
			this.wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			
			// Set header text
			this.wizardHeader.setHeaderText(language.getProperty("SetRSSIThresholdDialog.Header1"));
			this.wizardHeader.setBodyText(language.getProperty("SetRSSIThresholdDialog.Header2"));
		}
		
		return this.wizardHeader;
	}
	
	/**
	 * Stacks the smart device panel in row 1 above the sensor panel in row 2; both stretch
	 * horizontally through weightx 1.0.
	 */
	private JPanel getSettingsContainer()
	{
		GridBagConstraints constraints;
		if (this.panelSettings == null) 
		{	
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.gridy = 1;
			
			GridBagConstraints sensorPanelConstraints = new GridBagConstraints();
			sensorPanelConstraints.gridx = 0;
			sensorPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			sensorPanelConstraints.weightx = 1.0;
			sensorPanelConstraints.gridy = 2;
			
			this.panelSettings = new JPanel();
			this.panelSettings.setLayout(new GridBagLayout());
			this.panelSettings.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			this.panelSettings.add(getSmartDevicePanel(), constraints);
			this.panelSettings.add(getSensorPanel(), sensorPanelConstraints);
		}
		
		return this.panelSettings;
	}
	
	private JPanel getSmartDevicePanel()
	{
		GridBagConstraints fieldConstraints;
		if(smartDevicePanel == null)
		{
			fieldConstraints = new GridBagConstraints();
			fieldConstraints.gridx = 0;
			fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			fieldConstraints.weightx = 1.0;
			fieldConstraints.gridy = 0;
			
			smartDevicePanel = new JPanel();
			smartDevicePanel.setLayout(new GridBagLayout());
			smartDevicePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
					language.getProperty("SetRSSIThresholdDialog.SmartDevice"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
					new Font("Tahoma", Font.PLAIN, 11), null));
			smartDevicePanel.add(getSmartDeviceField(), fieldConstraints);
		}
		return smartDevicePanel;
	}
	
	private JTextField getSmartDeviceField()
	{
		if(smartDeviceField == null)
		{
			smartDeviceField = new JTextField(smartDeviceRssi);
			// setDocument replaces the document that held the text passed to the constructor, so
			// the text is set again on the next line; input then goes through
			// SignedNumberDocument.
			smartDeviceField.setDocument(new SignedNumberDocument(3, 100, -100));
			smartDeviceField.setText(smartDeviceRssi);
			smartDeviceField.addKeyListener(new KeyListener() 
			{

				@Override
				public void keyReleased(KeyEvent e) 
				{
					
				}

				@Override
				public void keyPressed(KeyEvent e) 
				{
					switch (e.getKeyCode()) 
					{
					// Enter sends a synthetic event with command "save", so it takes exactly the
					// same path as the Save button; the source is the key listener, and
					// actionPerformed reads only the command.
					case KeyEvent.VK_ENTER:
						// Save and close the dialog
						RssiThresholdDialog.this.actionPerformed(new ActionEvent(this, 0, "save"));
						break;
					}	
				}

				@Override
				public void keyTyped(KeyEvent e) 
				{
					
				}
				
			});
		}
		return smartDeviceField;
	}
	
	private JPanel getSensorPanel()
	{
		GridBagConstraints fieldConstraints;
		if(sensorPanel == null)
		{
			fieldConstraints = new GridBagConstraints();
			fieldConstraints.gridx = 0;
			fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			fieldConstraints.weightx = 1.0;
			fieldConstraints.gridy = 0;
			
			sensorPanel = new JPanel();
			sensorPanel.setLayout(new GridBagLayout());
			sensorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
					language.getProperty("SetRSSIThresholdDialog.Sensor"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
					new Font("Tahoma", Font.PLAIN, 11), null));
			sensorPanel.add(getSensorField(), fieldConstraints);
		}
		return sensorPanel;
	}
	
	private JTextField getSensorField()
	{
		if(sensorField == null)
		{
			sensorField = new JTextField(sensorRssi);
			// Same setup as the smart device field: new document, then the initial text again,
			// then Enter mapped to save.
			sensorField.setDocument(new SignedNumberDocument(3, 100, -100));
			sensorField.setText(sensorRssi);
			sensorField.addKeyListener(new KeyListener() 
			{

				@Override
				public void keyReleased(KeyEvent e) 
				{
					
				}

				@Override
				public void keyPressed(KeyEvent e) 
				{
					switch (e.getKeyCode()) 
					{
					case KeyEvent.VK_ENTER:
						// Save and close the dialog
						RssiThresholdDialog.this.actionPerformed(new ActionEvent(this, 0, "save"));
						break;
					}	
				}

				@Override
				public void keyTyped(KeyEvent e) 
				{
					
				}
				
			});
		}
		return sensorField;
	}
	
	private JPanel getButtonsPanel()
	{
		GridBagConstraints buttonCloseConstraints;
		GridBagConstraints saveButtonConstraints;
		if (this.panelButtons == null) 
		{
			buttonCloseConstraints = new GridBagConstraints();
			buttonCloseConstraints.insets = new Insets(5, 0, 5, 5);
			
			saveButtonConstraints = new GridBagConstraints();
			saveButtonConstraints.insets = new Insets(5, 5, 5, 5);
			// Only the Save constraints take spare width and anchor east, which pushes Save, and
			// Close after it, to the right edge of the row.
			saveButtonConstraints.weightx = 1.0;
			saveButtonConstraints.weighty = 0.0;
			saveButtonConstraints.anchor = GridBagConstraints.EAST;
			
			panelButtons = new JPanel();
			panelButtons.setLayout(new GridBagLayout());
			panelButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelButtons.add(getSaveButton(), saveButtonConstraints);
			panelButtons.add(getCloseButton(), buttonCloseConstraints);
		}
		
		return panelButtons;
	}
	
	private JButton getSaveButton()
	{
		if (saveButton == null) 
		{
			saveButton = new JButton();
			saveButton.setText(language.getProperty("SetRSSIThresholdDialog.Save"));
			saveButton.setPreferredSize(new Dimension(100, 25));
			saveButton.setMaximumSize(new Dimension(100, 24));
			saveButton.setMinimumSize(new Dimension(100, 24));
			saveButton.setActionCommand("save");
			saveButton.addActionListener(this);
		}
		return saveButton;
	}
	/**
	 * Initialize the close button
	 * @return the {@link JButton} instance for the Close button
	 */
	private JButton getCloseButton() 
	{
		if (buttonClose == null) 
		{
			buttonClose = new JButton();
			buttonClose.setText(language.getProperty("SetRSSIThresholdDialog.Close"));
			buttonClose.setPreferredSize(new Dimension(100, 25));
			buttonClose.setMaximumSize(new Dimension(100, 24));
			buttonClose.setMinimumSize(new Dimension(100, 24));
			buttonClose.setActionCommand("close");
			buttonClose.addActionListener(this);
		}
		return buttonClose;
	}

	/**
	 * Handles "save" and "close"; "save" has no break, so after storing the values it continues
	 * into the close branch and the dialog always closes.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		switch (command)
		{
		case "save":
			try
			{
				// Converts the shown form back to the stored one: -85 becomes 85, 0 becomes 100
				// (no threshold), and a positive entry such as 70 is kept. Text that is not an int
				// throws, is caught, and leaves the stored value as it was. The two fields are
				// parsed in separate try blocks, so a bad entry in one does not stop the other
				// from being stored.
				int parsedSmartDeviceThreshold = Integer.parseInt(smartDeviceField.getText());
				if(parsedSmartDeviceThreshold < 0)
				{
					parsedSmartDeviceThreshold = -parsedSmartDeviceThreshold;
				}
				else if(parsedSmartDeviceThreshold == 0)
				{
					parsedSmartDeviceThreshold = 100;
				}
				AppSettings.maxSmartDeviceRssi = parsedSmartDeviceThreshold;
				// This refresh follows only the smart device update; the sensor branch below does
				// not call it.
				DeviceListPanel.refreshDetails();
			}
			catch(Exception eX)
			{}
			
			try
			{
				// Same conversion as for smart devices: -90 is stored as 90 and 0 as 100.
				int parsedSensorThreshold = Integer.parseInt(sensorField.getText());
				if(parsedSensorThreshold < 0)
				{
					parsedSensorThreshold = -parsedSensorThreshold;
				}
				else if(parsedSensorThreshold == 0)
				{
					parsedSensorThreshold = 100; 
				}
				AppSettings.maxSensorRssi = parsedSensorThreshold;
			}
			catch(Exception eX)
			{}
			// Writes every setting to the settings file, including thresholds that kept their old
			// value because their field did not parse.
			AppSettings.saveSettings();
			// no break here
		case "close":
			// Hides the dialog and releases its window resources; the save branch reaches this
			// point through the fall-through.
			this.setVisible(false);
			this.dispose();
			break;
		default:
			break;
		}
		
	}
}
