package com.lanveza.gui.config;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.MdsSensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.TabbedWindow;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Base form for the configuration of an EnOcean sensor record (MdsSensor). It builds the groups
 * and the controls shared by its subclasses; a subclass hides the groups its device does not use,
 * adds its own controls and moves data between the controls and the sensor.
 * The TabbedWindow methods follow the other panes: setValue2 applies the controls to the previous
 * sensor (if asked) and shows the new one, reset() writes the controls into the sensor, save()
 * fills the controls from it, load() drops the sensor.
 */
public abstract class SensorConfigPanel implements TabbedWindow, ActionListener {

	/** language, reloaded by load() */
	protected static Properties language = AirConfig.getLanguage();

	/** the sensor shown, null while none is set */
	protected MdsSensor sensor = null;

	private JTabbedPane tabbedPane;
	private JPanel settingsTab;

	// energy status colours
	private Color okBackground = AirConfig.getColor("mes.energy.ok.background");
	private Color okForeground = AirConfig.getColor("mes.energy.ok.foreground");
	private Color nokBackground = AirConfig.getColor("mes.energy.nok.background");
	private Color nokForeground = AirConfig.getColor("mes.energy.nok.foreground");
	private Color naBackground = AirConfig.getColor("mes.energy.na.background");
	private Color naForeground = AirConfig.getColor("mes.energy.na.foreground");

	// groups
	protected JPanel deviceGroup;
	protected JPanel delayGroup;
	protected JPanel luxGroup;
	protected JPanel counterGroup;
	protected JPanel filterGroup;
	protected JPanel telegramGroup;
	protected JPanel exchangeGroup;
	protected JPanel actionsPanel;
	protected JPanel bottomPanel;

	// controls
	protected JCheckBox sendFirstOccCheck;
	protected JCheckBox sendFirstUnoccCheck;
	protected JCheckBox firstResponseLeftCheck;
	protected JCheckBox firstResponseRightCheck;
	protected JComboBox<String> receiveTelegramsSelection;
	protected JComboBox<String> profileCombo;
	protected JComboBox<String> exchangeProfileCombo;
	protected JComboBox<String> ledBehaviorSelection;
	protected JCheckBox ledActiveCheck;
	protected JCheckBox statusBit0Check;
	protected JCheckBox statusBit1Check;
	protected JCheckBox statusBit2Check;
	protected JCheckBox statusBit3Check;

	private JTextField profileNameField;
	private JTextField energyStatusField;

	public SensorConfigPanel() {

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(5, 5, 430, 627);

		settingsTab = new JPanel();
		settingsTab.setLayout(null);
		tabbedPane.addTab(language.getProperty("MES_OCCSensorPane.Title"), null, settingsTab, null);

		// device group: first response
		deviceGroup = createGroup(language.getProperty("MES_OCCSensorPane.deviceGroup"), 0, 5, 425, 100);
		sendFirstOccCheck = new JCheckBox(language.getProperty("MES_OCCSensorPane.sendFirstOcc"));
		sendFirstOccCheck.setBounds(10, 70, 225, 23);
		deviceGroup.add(sendFirstOccCheck);
		firstResponseLeftCheck = new JCheckBox();
		firstResponseLeftCheck.setBounds(10, 22, 140, 23);
		deviceGroup.add(firstResponseLeftCheck);
		firstResponseRightCheck = new JCheckBox();
		firstResponseRightCheck.setBounds(10, 46, 140, 23);
		deviceGroup.add(firstResponseRightCheck);

		// delay group
		delayGroup = createGroup(language.getProperty("MES_OCCSensorPane.delayGroup"), 0, 110, 425, 140);
		sendFirstUnoccCheck = new JCheckBox(language.getProperty("MES_OCCSensorPane.sendFirstUnOcc"));
		sendFirstUnoccCheck.setBounds(10, 105, 235, 23);
		delayGroup.add(sendFirstUnoccCheck);

		// lux group
		luxGroup = createGroup(language.getProperty("MES_OCCSensorPane.luxGroup"), 0, 255, 425, 65);

		// counter, filter and telegram groups
		counterGroup = createGroup(null, 0, 325, 425, 50);
		filterGroup = createGroup(null, 0, 380, 425, 50);
		telegramGroup = createGroup(null, 0, 325, 425, 105);
		receiveTelegramsSelection = new JComboBox<String>();
		receiveTelegramsSelection.setBounds(159, 19, 256, 31);
		telegramGroup.add(receiveTelegramsSelection);

		// exchange group: the profile the sensor sends
		exchangeGroup = createGroup(language.getProperty("MES_OCCSensorPane.exchangeGroup"), 0, 435, 425, 65);
		profileCombo = new JComboBox<String>();
		// The index is the profile number of the sensor; the items show the EEP the sensor
		// reports for that number.
		MdsSensor profiles = new MdsSensor(0L);
		for (int i = 0; i < 8; i++) {
			profiles.setProfile(i);
			profileCombo.addItem(profiles.getShortDescription());
		}
		((JLabel) profileCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		profileCombo.setBounds(10, 22, 140, 31);
		// The listener is added after the items, so building the list fires no event.
		profileCombo.setActionCommand("profile");
		profileCombo.addActionListener(this);
		exchangeGroup.add(profileCombo);
		exchangeProfileCombo = new JComboBox<String>();
		exchangeProfileCombo.setBounds(10, 22, 140, 31);
		exchangeGroup.add(exchangeProfileCombo);
		profileNameField = new JTextField();
		profileNameField.setEditable(false);
		profileNameField.setHorizontalAlignment(SwingConstants.CENTER);
		profileNameField.setBounds(159, 22, 256, 31);
		exchangeGroup.add(profileNameField);

		// actions
		actionsPanel = createGroup(null, 0, 505, 425, 90);

		// bottom panel: LED, energy and the status bits reported by the sensor
		bottomPanel = createGroup(language.getProperty("MES_OCCSensorPane.bottomPanel"), 0, 505, 425, 90);
		ledActiveCheck = new JCheckBox(language.getProperty("MES_OCCSensorPane.ledActive"));
		ledActiveCheck.setBounds(10, 20, 145, 23);
		bottomPanel.add(ledActiveCheck);
		ledBehaviorSelection = new JComboBox<String>();
		ledBehaviorSelection.setBounds(10, 20, 145, 23);
		bottomPanel.add(ledBehaviorSelection);
		JLabel energyLabel = new JLabel(language.getProperty("TKO_SR65_T_Pane.EnergyStatus"));
		energyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		energyLabel.setBounds(159, 24, 100, 14);
		bottomPanel.add(energyLabel);
		energyStatusField = new JTextField();
		energyStatusField.setHorizontalAlignment(SwingConstants.CENTER);
		energyStatusField.setFocusable(false);
		energyStatusField.setEditable(false);
		energyStatusField.setBounds(265, 18, 150, 26);
		bottomPanel.add(energyStatusField);
		// The status bits are only reported by the sensor and never sent, so they only show.
		statusBit0Check = createStatusCheck(language.getProperty("MES_OCCSensorPane.statusBit0"), 10);
		statusBit1Check = createStatusCheck(language.getProperty("MES_OCCSensorPane.statusBit1"), 110);
		statusBit2Check = createStatusCheck(language.getProperty("MES_OCCSensorPane.statusBit2"), 210);
		statusBit3Check = createStatusCheck(language.getProperty("MES_OCCSensorPane.statusBit3"), 310);
	}

	private JPanel createGroup(String title, int x, int y, int width, int height) {
		JPanel group = new JPanel();
		group.setLayout(null);
		group.setBorder(new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		group.setBounds(x, y, width, height);
		settingsTab.add(group);
		return group;
	}

	private JCheckBox createStatusCheck(String text, int x) {
		JCheckBox check = new JCheckBox(text);
		check.setEnabled(false);
		check.setBounds(x, 55, 100, 23);
		bottomPanel.add(check);
		return check;
	}

	/**
	 * Writes the controls into the sensor set so far when applyFirst is true, then sets the new
	 * sensor and fills the controls from it.
	 */
	public abstract void setDevice(Object device, boolean applyFirst);

	/** Writes the controls into the sensor. */
	public abstract void applyToDevice();

	/** Fills the controls from the sensor. */
	public abstract void loadFromDevice();

	/** Enables the controls that the selected profile uses. */
	public abstract void updateEnabledStates();

	/** Shows the description of the EEP of the selected profile. */
	public void onProfileSelected() {
		// The EEP descriptions are there once the EEP profiles are loaded.
		if (profileCombo.getSelectedItem() != null && DeviceVectors.getProfiles() != null)
			profileNameField.setText(DeviceVectors.getProfileName((String) profileCombo.getSelectedItem()));
	}

	/**
	 * Shows the energy status the sensor reports; not available for a record without an EnOcean
	 * id.
	 */
	public void setOutputSensor(boolean ok) {
		if (sensor != null && sensor.getEnoceanID() != -1L) {
			if (ok) {
				energyStatusField.setBackground(okBackground);
				energyStatusField.setForeground(okForeground);
				energyStatusField.setText(language.getProperty("TKO_SR65_T_Pane.EnergyOK"));
			} else {
				energyStatusField.setBackground(nokBackground);
				energyStatusField.setForeground(nokForeground);
				energyStatusField.setText(language.getProperty("TKO_SR65_T_Pane.EnergyNOK"));
			}
		} else {
			energyStatusField.setBackground(naBackground);
			energyStatusField.setForeground(naForeground);
			energyStatusField.setText(language.getProperty("TKO_SR65_T_Pane.EnergyNA"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ("profile".equals(e.getActionCommand()))
			updateEnabledStates();
	}

	@Override
	public final JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	@Override
	public final void setValue2(Object value, boolean applyFirst) {
		setDevice(value, applyFirst);
	}

	@Override
	public final void reset() {
		applyToDevice();
	}

	@Override
	public final void save() {
		loadFromDevice();
	}

	@Override
	public final void load() {
		sensor = null;
		language = AirConfig.getLanguage();
	}

	@Override
	public final void close() {
	}

	@Override
	public final boolean isModified() {
		return true;
	}

	/** Passes the flag to the sensor: while set, received data refresh the view. */
	@Override
	public final void setEditable2(boolean editable) {
		if (sensor != null)
			sensor.setRefreshOnData(editable);
	}
}
