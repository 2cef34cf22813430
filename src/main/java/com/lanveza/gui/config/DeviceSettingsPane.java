package com.lanveza.gui.config;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.SR65TProfile;
import com.lanveza.enocean.TKO.SR65TSensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.AppSettings;
import com.lanveza.util.NumericDocument;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * This is the Settings TabbedPane for the SR65-xx sensor types. It holds all
 * elements to set various parameters of the sensors.
 * 
 * @see com.lanveza.gui.TabbedWindow
 * @see com.lanveza.enocean.TKO.SR65TSensor
 */

public class DeviceSettingsPane implements TabbedWindow, ActionListener {

	// complete TabbedPane
	private JTabbedPane tabPane;

	/**
	 * Shared by every pane instance. reset(), save() and setEditable2() do nothing while it is
	 * null, and load() clears it.
	 */
	public static SR65TSensor device = null;
	/**
	 * Read when the widgets are built and again for every custom-entry comparison. load() reloads
	 * it, but labels that are already built keep their text.
	 */
	public static Properties language = AirConfig.getLanguage();
	
	// TabbedPane colors:
	private Color okBackground = AirConfig.getColor("mes.energy.ok.background");
	private Color okForeground = AirConfig.getColor("mes.energy.ok.foreground");

	private Color nokBackground = AirConfig.getColor("mes.energy.nok.background");
	private Color nokForeground = AirConfig.getColor("mes.energy.nok.foreground");

	private Color naBackground = AirConfig.getColor("mes.energy.na.background");
	private Color naForeground = AirConfig.getColor("mes.energy.na.foreground");
	
	// contains the settings GUI elements
	public JPanel settingsPanel;

	// tab "Settings's" container
	private JPanel settingsTab;

	// info panel
	private JPanel infoPanel;

	// settings GUI elements
	private TempLimitField tempLowField;
	private TempLimitField tempHighField;

	private JTextField firmwareField;
	private TempOffsetField tempOffsetField;
	private JComboBox<String> bitRangeBox;
	private JComboBox<String> covBox;
	public JComboBox<String> wakeUpBox;
	private JComboBox<String> heartBeatBox;
	private JTextField energyStatusField;
	public JComboBox<String> cb_Profiles;

	private Vector<SR65TProfile> profiles;

	
	/**
	 * Constructor of the class. Creates the complete TabbedPane for the SR65-xx
	 * types.
	 */
	public DeviceSettingsPane() {
		
		tabPane = new JTabbedPane(JTabbedPane.TOP);
		tabPane.setBounds(5, 5, 430, 627);

		// settings tab
		settingsTab = new JPanel();
		tabPane.addTab(language.getProperty("TKO_SR65_T_Pane.Settings"), null, settingsTab, null);
		// All children use null layouts, so every widget depends on its setBounds call. Moving one
		// means adjusting its neighbours by hand.
		settingsTab.setLayout(null);

		// config settings panel
		settingsPanel = new JPanel();
		settingsPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SR65_T_Pane.Panel_Settings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));

		settingsPanel.setLayout(null);
		settingsPanel.setBounds(0, 136, 425, 452);
		settingsPanel.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.Tooltip"));
		settingsTab.add(settingsPanel);

		// Combo Box with available cov values
		covBox = new JComboBox<String>();
		covBox.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_covenum.Tooltip"));
		covBox.setBounds(239, 281, 176, 30);
		((JLabel) covBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		// This gives 31 entries. Entry index i-1 stands for cov value i, and reset() stores the
		// index plus one. actionPerformed() rebuilds the list whenever the profile changes.
		for (int i = 1; i < 32; i++) {
			covBox.addItem(0.16 * i + " °C");
		}

		settingsPanel.add(covBox);

		// Text field for setting the temperature offset
		tempOffsetField = new TempOffsetField(this);
		tempOffsetField.setHorizontalAlignment(SwingConstants.CENTER);
		tempOffsetField.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.tf_TempOffset.Tooltip"));
		tempOffsetField.setColumns(10);
		tempOffsetField.setBounds(239, 322, 176, 30);
		// TempOffsetField raises values below -12.8 to -12.8 when it loses focus.
		tempOffsetField.setDocument(new NumericDocument(12.7));
		settingsPanel.add(tempOffsetField);

		// Combo Box of the sensors bit range
		bitRangeBox = new JComboBox<String>();
		bitRangeBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_BitRange.0"));
		bitRangeBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_BitRange.1"));
		bitRangeBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_BitRange.2"));
		bitRangeBox.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_BitRange.Tooltip"));
		bitRangeBox.setBounds(209, 135, 86, 30);
		settingsPanel.add(bitRangeBox);
		((JLabel) bitRangeBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		// Combo Box for wake up modes
		wakeUpBox = new JComboBox<String>();
		wakeUpBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_WakeUp.0"));
		wakeUpBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_WakeUp.1"));
		wakeUpBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_WakeUp.2"));
		wakeUpBox.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_WakeUp.Tooltip"));
		wakeUpBox.setBounds(239, 370, 176, 30);
		settingsPanel.add(wakeUpBox);
		((JLabel) wakeUpBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		// Combo Box with available heartBeat values
		heartBeatBox = new JComboBox<String>();
		heartBeatBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_HeartBeat.0"));
		heartBeatBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_HeartBeat.1"));
		heartBeatBox.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_HeartBeat.2"));
		heartBeatBox.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_HeartBeat.Tooltip"));
		heartBeatBox.setBounds(239, 411, 176, 30);
		settingsPanel.add(heartBeatBox);
		((JLabel) heartBeatBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		// labels
		JLabel eepLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.lbl_EEPtype"));
		eepLabel.setHorizontalAlignment(SwingConstants.LEFT);
		eepLabel.setBounds(10, 30, 106, 14);
		settingsPanel.add(eepLabel);

		JLabel covLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.lbl_cov"));
		covLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		covLabel.setBounds(29, 289, 200, 14);
		settingsPanel.add(covLabel);

		JLabel tempOffsetLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.lbl_TempOffset"));
		tempOffsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		tempOffsetLabel.setBounds(29, 330, 200, 14);
		settingsPanel.add(tempOffsetLabel);

		JLabel wakeUpLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.lbl_wakeup"));
		wakeUpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		wakeUpLabel.setBounds(29, 378, 200, 14);
		settingsPanel.add(wakeUpLabel);

		JLabel heartBeatLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.lbl_heartbeat"));
		heartBeatLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		heartBeatLabel.setBounds(29, 419, 200, 14);
		settingsPanel.add(heartBeatLabel);

		// Text Fields for manual profile settings
		tempHighField = new TempLimitField(this);
		tempHighField.setBounds(305, 135, 110, 30);
		settingsPanel.add(tempHighField);

		tempHighField.setHorizontalAlignment(SwingConstants.CENTER);
		tempHighField.setEditable(false);
		tempHighField.setColumns(10);
		// Stays read-only until the custom profile is selected. TempLimitField raises values below
		// -204.8 to that limit on focus loss.
		tempHighField.setDocument(new NumericDocument(2047.0));

		tempLowField = new TempLimitField(this);
		tempLowField.setBounds(305, 94, 110, 30);
		settingsPanel.add(tempLowField);

		tempLowField.setHorizontalAlignment(SwingConstants.CENTER);
		tempLowField.setEditable(false);
		tempLowField.setColumns(10);
		tempLowField.setDocument(new NumericDocument(2047.0));

		// labels for manual profile settings
		JLabel tempRawLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.Panel_Info.lbl_TempRaw"));
		tempRawLabel.setBounds(95, 102, 200, 14);
		settingsPanel.add(tempRawLabel);
		tempRawLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		JLabel tempLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.Panel_Info.lbl_Temp"));
		tempLabel.setBounds(-1, 143, 200, 14);
		settingsPanel.add(tempLabel);
		tempLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		// combo box for the Profile itself
		cb_Profiles = new JComboBox<String>();
		// When this is null, only the custom entry is added. The non-custom branch of
		// actionPerformed(), which reads profiles, then never runs.
		profiles = DeviceVectors.getSensorTypes();

		if (profiles != null) {

			// put all the profiles possible in the device settings panel
			for (int i = 0; i < profiles.size(); i++) {
				// reset() and save() read characters 6-7 of this text as the hex EEP code.
				// actionPerformed() matches the first 8 characters against getName(). Every
				// profile name therefore needs at least 8 characters.
				cb_Profiles.addItem(profiles.get(i).getName() + ", " + profiles.get(i).getDesc());
			}

		}

		// add a custom Profile
		cb_Profiles.addItem(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_eep.custom"));
		cb_Profiles.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_eep.Tooltip"));
		cb_Profiles.setBounds(10, 53, 405, 30);
		((JLabel) cb_Profiles.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		cb_Profiles.setActionCommand("eep");
		cb_Profiles.addActionListener(this);
		// The listener is already registered, so this selection fires actionPerformed(). That
		// fills the limit fields, the bit range and the cov list. The list must hold at least five
		// entries.
		cb_Profiles.setSelectedIndex(4);

		settingsPanel.add(cb_Profiles);

		// info panel
		infoPanel = new JPanel();
		infoPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_SR65_T_Pane.Panel_Info"), TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		infoPanel.setLayout(null);
		infoPanel.setBounds(0, 5, 425, 120);
		infoPanel.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Info.Tooltip"));
		settingsTab.add(infoPanel);

		// text field for the firmware of the SR65-T sensor module
		firmwareField = new JTextField();
		firmwareField.setHorizontalAlignment(SwingConstants.CENTER);
		firmwareField.setEditable(false);
		firmwareField.setColumns(10);
		firmwareField.setBounds(305, 25, 110, 30);
		infoPanel.add(firmwareField);

		JLabel firmwareLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.Panel_Info.lbl_Firmware"));
		firmwareLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		firmwareLabel.setBounds(95, 33, 200, 14);
		infoPanel.add(firmwareLabel);

		// energy status field
		energyStatusField = new JTextField();
		energyStatusField.setHorizontalAlignment(SwingConstants.CENTER);
		energyStatusField.setFocusable(false);
		energyStatusField.setEditable(false);
		energyStatusField.setColumns(10);
		energyStatusField.setBounds(305, 66, 110, 30);
		infoPanel.add(energyStatusField);

		JLabel energyLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.EnergyStatus"));
		energyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		energyLabel.setBounds(95, 74, 200, 14);
		infoPanel.add(energyLabel);

	}

	@Override
	public final JTabbedPane getTabbedPane() {

		return tabPane;

	}

	/**
	 * reset() copies the GUI into the device that is still set. Only then is the new device
	 * assigned and save() loads its values into the GUI.
	 */
	@Override
	public void setValue2(Object value, boolean resetFirst) {
		
		// write the current GUI values to the previous device first
		if (resetFirst) {
			reset();
		}

		// set the changed fields
		device = (SR65TSensor) value;
		save();

	}

	@Override
	public void reset() {
		
		// only parse required fields
		if (device != null) {

			// Despite its name, this copies the GUI into the device. The custom entry is
			// recognised only by its exact display text and stored as 63. Any other entry is
			// parsed as hex, so characters "1F" become 31.
			if (((String) cb_Profiles.getSelectedItem()).equals(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_eep.custom")))
				device.setEepType(63);
			else
				device.setEepType(Integer.parseInt(((String) cb_Profiles.getSelectedItem()).substring(6, 8), 16));

			// Mirrors save(): a selected index of 0 is stored as cov 1.
			device.setCov(covBox.getSelectedIndex() + 1);
			// Double.parseDouble throws NumberFormatException when a field is empty or holds only
			// a sign.
			device.setTempOffset(Double.parseDouble(tempOffsetField.getText()));
			device.setBitRange(bitRangeBox.getSelectedIndex());
			device.setTempMin(Double.parseDouble(tempLowField.getText()));
			device.setTempMax(Double.parseDouble(tempHighField.getText()));
			device.setWakeUp(wakeUpBox.getSelectedIndex());
			device.setHeartBeat(heartBeatBox.getSelectedIndex());
			
		}

	}

	/**
	 * Despite its name, this copies the device into the GUI.
	 */
	@Override
	public final void save() {
		
		// only update fields when a device is set
		if (device != null) {

			// Firmware code
			if (device.getFirmwareVersion() < 10)
				firmwareField.setText("1.0" + device.getFirmwareVersion());
			else
				firmwareField.setText("1." + device.getFirmwareVersion());

			// Eep code to hex string
			String hexeep = Integer.toHexString(device.getEepType()).toUpperCase();

			// add leading zero
			if (hexeep.length() == 1)
				hexeep = "0" + hexeep;

			// 0x3F stands for the custom profile
			if (!hexeep.endsWith("3F")) {

				for (int i = 0; i < cb_Profiles.getItemCount(); i++) {

					// skip the custom profile entry, it carries no EEP code
					if (!cb_Profiles.getItemAt(i).equals(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_eep.custom"))) {

						if (cb_Profiles.getItemAt(i).substring(6, 8).equals(hexeep)) {
							// This fires actionPerformed(), which sets the limits and bit range
							// and rebuilds the cov list. It must run before the cov selection
							// below, or removeAllItems() would drop that selection.
							cb_Profiles.setSelectedIndex(i);
							break;
						}
						
					}

				}

			} else {
				cb_Profiles.setSelectedIndex(cb_Profiles.getItemCount() - 1);
			}

			// cov
			covBox.setSelectedIndex(device.getCov() - 1);

			// Temperature offset
			tempOffsetField.setText(Double.toString(device.getTempOffset()));

			// Wake up mode
			wakeUpBox.setSelectedIndex(device.getWakeUp());

			// Heart beat mode
			heartBeatBox.setSelectedIndex(device.getHeartBeat());
			
			// Energy status
			updateEnergyStatus(device.isOutputSensor());

		}

	}
	
	/**
	 * This method updates the energy status field
	 * 
	 * @param ok is true if the energy status is ok, otherwise false
	 */
	private void updateEnergyStatus(boolean ok) {
		
		// true if device has a known EnOcean ID
		if (device.getEnoceanID() != -1L) {
			
			// energy ok
			if (ok) {
				
				energyStatusField.setBackground(okBackground);
				energyStatusField.setForeground(okForeground);
				energyStatusField.setText(language.getProperty("TKO_SR65_T_Pane.EnergyOK"));
				energyStatusField.setToolTipText(language.getProperty("TKO_SR65_T_Pane.EnergyStatus.Tooltip_ok"));
			
			// energy not ok
			} else {
				
				energyStatusField.setBackground(nokBackground);
				energyStatusField.setForeground(nokForeground);
				energyStatusField.setText(language.getProperty("TKO_SR65_T_Pane.EnergyNOK"));
				energyStatusField.setToolTipText(language.getProperty("TKO_SR65_T_Pane.EnergyStatus.Tooltip_nok"));
				
			}
			
		// energy status not available
		} else {
			
			energyStatusField.setBackground(naBackground);
			energyStatusField.setForeground(naForeground);
			energyStatusField.setText(language.getProperty("TKO_SR65_T_Pane.EnergyNA"));
			energyStatusField.setToolTipText(null);
			
		}
		
	}
	
	@Override
	public final void setEditable2(boolean editable) {
		
		if (device != null) {
			
			// forward to device
			device.setConfigMode(editable);
			
		}
		
	}

	@Override
	public final void load() {

		// Clears the device shared by all panes.
		device = null;
		language = AirConfig.getLanguage();

	}

	@Override
	public final void close() {

		// nothing to do here

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// choose selected Profile
		switch (e.getActionCommand()) {

			// update fields corresponding to the selection of the profile
			case "eep":

				// is custom profile selected ?
				boolean custom = false;

				if (((String) cb_Profiles.getSelectedItem()).equals(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_eep.custom")))
					custom = true;

				// temperature min and max fields are only editable in manual
				// mode
				if (!custom) {

					bitRangeBox.setEnabled(false);
					tempLowField.setEditable(false);
					tempHighField.setEditable(false);

					// get active profile
					String Profile = ((String) cb_Profiles.getSelectedItem()).substring(0, 8);

					// update all fields with profile data
					for (int i = 0; i < profiles.size(); i++) {
						
						// There is no break, so when several names match, the last matching
						// profile wins.
						if (profiles.get(i).getName().equals(Profile)) {
							tempLowField.setText(Double.toString(profiles.get(i).getMin()));
							tempHighField.setText(Double.toString(profiles.get(i).getMax()));
							bitRangeBox.setSelectedIndex(profiles.get(i).getBitrange());
						}
						
					}

				} else {

					// The custom branch reads limits from the device when one is set.
					if (device != null) {
						tempLowField.setText(Double.toString(device.getTempMin()));
						tempHighField.setText(Double.toString(device.getTempMax()));
						bitRangeBox.setSelectedIndex(device.getBitRange());
					}

					// enable edit
					bitRangeBox.setEnabled(true);
					tempLowField.setEditable(true);
					tempHighField.setEditable(true);

				}

				// Update Combo Box of cov value
				covBox.removeAllItems();

				// custom profile in advanced mode: cov in bits
				if (AppSettings.advancedMode && cb_Profiles.getSelectedIndex() == cb_Profiles.getItemCount() - 1) {

					for (int i = 1; i < 32; i++)
						covBox.addItem(i + " Bit");

				} else {

					// The step size depends on the profile's position in the list. Here 1 gives
					// "0.16" and 31 gives "4.96". String.format uses the default locale, so the
					// decimal separator may be a comma.
					if (cb_Profiles.getSelectedIndex() < 11) {

						for (int i = 1; i < 32; i++) {

							String cov = String.format("%.2f", 0.16 * i);
							covBox.addItem(cov + " °C");

						}

					} else if (cb_Profiles.getSelectedIndex() < 23) {

						for (int i = 1; i < 32; i++) {

							// 1 gives "0.31" and 31 gives "9.61".
							String cov = String.format("%.2f", 0.31 * i);
							covBox.addItem(cov + " °C");

						}

					} else if (cb_Profiles.getSelectedIndex() == 23) {

						for (int i = 1; i < 32; i++) {

							// 1 gives "0.20" and 31 gives "1.70".
							String cov = String.format("%.2f", 0.15 + (0.05 * i));
							covBox.addItem(cov + " °C");

						}

					} else if (cb_Profiles.getSelectedIndex() == 24) {

						for (int i = 1; i < 32; i++) {

							// 1 gives "0.2" and 31 gives "3.2".
							String cov = String.format("%.1f", 0.1 + (0.1 * i));
							covBox.addItem(cov + " °C");

						}

					}

				}

				break;

			default:
				break;

		}

	}

	// Text Fields for manual profile settings (Min- Max values)
	private final class TempLimitField extends JTextField implements FocusListener {

		/**
		 * Generated Serial
		 */
		private static final long serialVersionUID = 1L;
		
		// owning pane
		private DeviceSettingsPane owner;

		public TempLimitField(DeviceSettingsPane parent) {
			
			super();
			owner = parent;
			addFocusListener(this);
			
		}

		@Override
		public final void focusGained(final FocusEvent e) {
			
			// do nothing

		}

		/**
		 * Empty text is set to the lower limit. Only the lower limit is corrected here.
		 */
		@Override
		public final void focusLost(final FocusEvent e) {
			
			// is lower than allowed limit ?
			if (getText().trim().isEmpty() || Double.parseDouble(getText()) < -204.8) {
				setText("-204.8");
			}
			
		}

	}

	// Text Field for the temperature offset
	private final class TempOffsetField extends JTextField implements FocusListener {

		/**
		 * Generated Serial
		 */
		private static final long serialVersionUID = 1L;
		
		// owning pane
		private DeviceSettingsPane owner;

		public TempOffsetField(DeviceSettingsPane parent) {
			
			super();
			owner = parent;
			addFocusListener(this);
			
		}

		@Override
		public final void focusGained(final FocusEvent e) {
			
			// unused

		}

		@Override
		public final void focusLost(final FocusEvent e) {
			
			// is lower than allowed limit ?
			if (getText().trim().isEmpty() || Double.parseDouble(getText()) < -12.8) {
				setText("-12.8");
			}
			
		}

	}

	@Override
	public final boolean isModified() {
		
		// Always reports a change, so callers treat the pane as modified.
		return true;

	}

}
