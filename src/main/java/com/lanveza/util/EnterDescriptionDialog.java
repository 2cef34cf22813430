/*
 * Builds a modal dialog that shows the current short and long texts of one device object and
 * writes the edited texts back to it. The constructor finds out which of four object kinds it was
 * given, copies that object's texts into the type, shortDesc and longDesc fields, and then builds
 * a header, a settings panel and a button row. The save button, the close button and the Enter key
 * in either text box all route into actionPerformed. That method updates the object for the save
 * command, sets the shared AirConfig.descriptionChanged flag and disposes the dialog.
 */
package com.lanveza.util;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.SensorEntry;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.SensorView;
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
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Modal editor for the short and long description of one device object. The outcome is reported
 * through AirConfig.descriptionChanged: true after save, false after the close button.
 */
public final class EnterDescriptionDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 3124515714752308336L;
	
	/**
	 * Loaded once, when the class is initialised, and shared by every dialog; a key missing from
	 * these properties gives null text for the matching label.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	private JPanel jContentPane;
	private WizardHeader wizardHeader;
	private JPanel panelSettings;
	private JPanel panelButtons;
	private JButton saveButton;
	private JButton buttonClose;
	private JPanel panelExample = null;
	private JPanel shortDescPanel = null;
	private JPanel longDescPanel = null;
	private JTextField typeField = null;
	private JTextField shortDescField = null;
	private JTextArea longDescArea = null;
	/**
	 * After the constructor, at most one of these four references is non-null; actionPerformed
	 * tests them in the same order as the constructor's instanceof chain.
	 */
	private SensorView smartDevice = null;
	private SensorRecord smartSensor = null;
	private SensorEntry enOceanDevice = null;
	private EnoceanSensor sensor = null;
	/**
	 * These hold the texts read at construction and only seed the widgets; typing does not update
	 * them, so save reads the widgets instead.
	 */
	private String type = null;
	private String shortDesc = null;
	private String longDesc = null;
	
	/**
	 * Only SensorView, SensorRecord, SensorEntry and EnoceanSensor are handled, and the first
	 * matching branch wins. For any other object (or null) every reference stays null, the fields
	 * start empty, and save writes nothing but still sets descriptionChanged to true.
	 */
	public EnterDescriptionDialog(Object object) {
		setTitle(language.getProperty("EnterDescriptionDialog.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());
		if (object instanceof SensorView) {
			smartDevice = (SensorView) object;
			type = language.getProperty("EnterDescriptionDialog.SmartDevice");
			// For this kind, and the next two, the short text comes from the description and the
			// long text from the location.
			shortDesc = smartDevice.getDescription();
			longDesc = smartDevice.getLocation();
		}
		else if (object instanceof SensorRecord) {
			smartSensor = (SensorRecord) object;
			type = language.getProperty("EnterDescriptionDialog.SmartSensor");
			shortDesc = smartSensor.getDescription();
			longDesc = smartSensor.getLocation();
		}
		else if (object instanceof SensorEntry) {
			enOceanDevice = (SensorEntry) object;
			type = language.getProperty("EnterDescriptionDialog.EnOceanDevice");
			shortDesc = enOceanDevice.getDescription();
			longDesc = enOceanDevice.getLocation();
		}
		else if (object instanceof EnoceanSensor) {
			sensor = (EnoceanSensor) object;
			type = language.getProperty("EnterDescriptionDialog.EnOceanSensor");
			// Here the short text is read through getDisplayName, while save writes it back
			// through setShortDesc.
			shortDesc = sensor.getDisplayName();
			longDesc = sensor.getLongDesc();
		}
		
		// These constraints place the button row in grid row 2; the header goes in row 0 and the
		// settings panel in row 1 of a single column.
		GridBagConstraints gridBagConstraints = null;
		// On a freshly constructed dialog every widget field is still null, so each of these null
		// checks passes and each component is built exactly once.
		if (jContentPane == null) {
			
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 2;
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 1;
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			
			if (wizardHeader == null) {
				wizardHeader = new WizardHeader();
				wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
				wizardHeader.setHeaderText(language.getProperty("EnterDescriptionDialog.Header1"));
				wizardHeader.setBodyText(language.getProperty("EnterDescriptionDialog.Header2"));
			}
			jContentPane.add(wizardHeader, gridBagConstraints3);
			
			GridBagConstraints gridBagConstraints1;
			
			if (panelSettings == null) {
				
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				
				gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
				// A horizontal weight of 1 makes each sub-panel take the extra width when the
				// dialog is widened, rather than staying at its preferred width.
				gridBagConstraints1.weightx = 1.0D;
				gridBagConstraints1.gridy = 0;
				
				gridBagConstraints12.gridx = 0;
				gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints12.weightx = 1.0D;
				gridBagConstraints12.gridy = 1;
				
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints2.weightx = 1.0D;
				gridBagConstraints2.gridy = 2;
				
				panelSettings = new JPanel();
				panelSettings.setLayout(new GridBagLayout());
				panelSettings.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
				
				if (panelExample == null) {
					
					GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
					gridBagConstraints7.gridx = 0;
					gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints7.weightx = 1.0D;
					gridBagConstraints7.gridy = 0;
					
					panelExample = new JPanel();
					panelExample.setLayout(new GridBagLayout());
					panelExample.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED), language.getProperty("EnterDescriptionDialog.DeviceType"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
					
					if (typeField == null) {
						typeField = new JTextField();
						// The type is shown for reference only; taking it out of focus means Tab
						// moves between the two editable boxes alone.
						typeField.setEditable(false);
						typeField.setText(type);
						typeField.setFocusable(false);
					}
					panelExample.add(typeField, gridBagConstraints7);
				}
				panelSettings.add(panelExample, gridBagConstraints1);
				
				if (shortDescPanel == null) {
					
					GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
					gridBagConstraints5.gridx = 0;
					gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints5.weightx = 1.0D;
					gridBagConstraints5.gridy = 0;
					
					shortDescPanel = new JPanel();
					shortDescPanel.setLayout(new GridBagLayout());
					shortDescPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED), language.getProperty("EnterDescriptionDialog.ShortDesc"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
					
					if (shortDescField == null) {
						// If getDescription returned null, the field starts empty and getText
						// later returns an empty string, which save treats as "no short text".
						shortDescField = new JTextField(shortDesc);
						shortDescField.addKeyListener(new KeyListener() {
							@Override
							public final void keyTyped(KeyEvent ke) {
							}

							@Override
							public final void keyPressed(KeyEvent ke) {
								switch (ke.getKeyCode()) {
									// The synthetic event has this listener as its source rather
									// than the button, which does not matter because
									// actionPerformed looks only at the command string.
									case KeyEvent.VK_ENTER: actionPerformed(new ActionEvent(this, 0, "save"));
									break;
									default:
								}
							}

							@Override
							public final void keyReleased(KeyEvent ke) {
							}
						});
					}
					shortDescPanel.add(shortDescField, gridBagConstraints5);
				}
				panelSettings.add(shortDescPanel, gridBagConstraints12);
				
				if (longDescPanel == null) {
					
					GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
					gridBagConstraints6.gridx = 0;
					gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints6.weightx = 1.0D;
					gridBagConstraints6.gridy = 0;
					
					longDescPanel = new JPanel();
					longDescPanel.setLayout(new GridBagLayout());
					longDescPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED), language.getProperty("EnterDescriptionDialog.Description"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
					
					if (longDescArea == null) {
						longDescArea = new JTextArea(longDesc);
						longDescArea.addKeyListener(new KeyListener() {
							@Override
							public final void keyTyped(KeyEvent ke) {
							}
							@Override
							public final void keyPressed(KeyEvent ke) {
								switch (ke.getKeyCode()) {
									// Any Enter press in the area, with or without modifiers,
									// saves and closes; the text is read before a line break could
									// be inserted, so Enter cannot start a new line here.
									case KeyEvent.VK_ENTER: actionPerformed(new ActionEvent(this, 0, "save"));
									break;
									default:
								}
							}
							@Override
							public final void keyReleased(KeyEvent ke) {
							}
						});
					}
					longDescPanel.add(longDescArea, gridBagConstraints6);
				}
				panelSettings.add(longDescPanel, gridBagConstraints2);
			}
			jContentPane.add(panelSettings, gridBagConstraints4);
			
			if (panelButtons == null) {
				// close
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				// Close uses the default relative gridx, so it lands to the right of save; its
				// zero left inset butts it against save's right inset.
				gridBagConstraints10.insets = new Insets(5, 0, 5, 5);
				// save
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
				// The full horizontal weight plus the EAST anchor pushes the save button, and with
				// it the close button, to the right edge of the row.
				gridBagConstraints8.weightx = 1.0D;
				gridBagConstraints8.weighty = 0;
				gridBagConstraints8.anchor = GridBagConstraints.EAST;
				
				panelButtons = new JPanel();
				panelButtons.setLayout(new GridBagLayout());
				panelButtons.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
				
				if (saveButton == null) {
					saveButton = new JButton();
					saveButton.setText(language.getProperty("EnterDescriptionDialog.Save"));
					// Preferred height is 25 while minimum and maximum are 24; GridBagLayout
					// normally sizes the buttons from the preferred value.
					saveButton.setPreferredSize(new Dimension(100, 25));
					saveButton.setMaximumSize(new Dimension(100, 24));
					saveButton.setMinimumSize(new Dimension(100, 24));
					saveButton.setActionCommand("save");
					saveButton.addActionListener(this);
				}
				panelButtons.add(saveButton, gridBagConstraints8);
				
				if (buttonClose == null) {
					buttonClose = new JButton();
					buttonClose.setText(language.getProperty("EnterDescriptionDialog.Close"));
					buttonClose.setPreferredSize(new Dimension(100, 25));
					buttonClose.setMaximumSize(new Dimension(100, 24));
					buttonClose.setMinimumSize(new Dimension(100, 24));
					buttonClose.setActionCommand("close");
					buttonClose.addActionListener(this);
				}
				panelButtons.add(buttonClose, gridBagConstraints10);
			}
			jContentPane.add(panelButtons, gridBagConstraints);
		}
		
		setContentPane(jContentPane);
		// Closing through the window frame leaves descriptionChanged untouched, so it keeps whatever
		// value it had before.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// pack sizes the dialog from the preferred sizes of the components, and fixing that size
		// as the minimum stops the user from shrinking it below the laid-out form.
		pack();
		setMinimumSize(getSize());
		// This listener has an empty body, so closing the window runs no extra code.
		addWindowListener(new WindowAdapter() {
			@Override
			public final void windowClosed(WindowEvent e) {
			}
		});
		// Centres the dialog over the main frame; when that frame is null, Swing centres it on the
		// screen instead.
		setLocationRelativeTo(AirConfig.getMainFrame());
		// Set last. The caller's setVisible(true) then blocks until the dialog is disposed, and
		// only then is descriptionChanged read.
		setModal(true);
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Only "close" and "save" are handled; any other command string falls through and leaves
		// the dialog open.
		switch (event.getActionCommand()) {
			case ("close"):
				AirConfig.descriptionChanged = false;
				
				// Hiding and then disposing releases the window, which lets the caller's blocked
				// setVisible(true) return.
				setVisible(false);
				dispose();
			break;
			case ("save"):
				// Both texts are read before any branch runs, so every kind sees the same snapshot
				// of the widgets.
				String fieldShort = shortDescField.getText();
				String fieldLong = longDescArea.getText();
				
				if (smartDevice != null) {
					// Only an exactly empty string counts as blank. Text made only of spaces is
					// stored as it stands, while an empty field falls back to the device ID in
					// decimal; for example, an ID of 4660 gives the description "4660".
					if (!fieldShort.equals("")) {
						smartDevice.setDescription(fieldShort);
					}
					else {
						smartDevice.setDescription(smartDevice.getEnoceanID() + "");
					}

					// An empty long text leaves the stored location unchanged, so the dialog
					// cannot clear a location, only replace it.
					if (!fieldLong.equals("")) {
						smartDevice.setLocation(fieldLong);
					}
				}
				else if (smartSensor != null) {
					if (!fieldShort.equals("")) {
						smartSensor.setDescription(fieldShort);
					}
					else {
						smartSensor.setDescription(smartSensor.getEnoceanID() + "");
					}
					
					if (!fieldLong.equals("")) {
						smartSensor.setLocation(fieldLong);
					}
				}
				else if (enOceanDevice != null) {
					// nothing is written back to this device type
					if (fieldShort.equals("")) {
						enOceanDevice.getEnoceanID();
					}
				}
				else if (sensor != null) {
					if (!fieldShort.equals("")) {
						sensor.setShortDesc(fieldShort);
					}
					else {
						// Same fallback as above, using this type's getEnoceanId accessor to turn
						// the ID into a decimal string.
						sensor.setShortDesc(sensor.getEnoceanId() + "");
					}
					
					// As with location, an empty long description keeps the previous value.
					if (!fieldLong.equals("")) {
						sensor.setLongDesc(fieldLong);
					}
				}
				
				// Set for every save, including the branch that writes nothing back and the case
				// where no device reference was set, so true means the user chose save, not that a
				// value changed.
				AirConfig.descriptionChanged = true;
				
				setVisible(false);
				dispose();
			break;
		}
	}
}
