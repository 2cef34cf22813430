/*
 * Swing settings tab for a temperature/humidity sensor. It builds an info panel showing energy
 * status and a hidden firmware field, and a settings panel with controls for EEP profile, COV
 * step, offsets, bit range, range limits, wake up and heartbeat. Data moves both ways through the
 * static device: setValue2 first lets reset copy the controls into the outgoing device, then
 * points device at the new object and lets save copy its values back into the controls. Selecting
 * a profile entry fires actionPerformed, which fills the range fields and rebuilds the COV list;
 * save relies on this before it picks the COV index. device and language are static, so every
 * instance of this class and of its subclass shares them.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.SR65THSensor;
import com.lanveza.enocean.TKO.SR65TProfile;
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
 * Settings panel for an SR65 temperature/humidity sensor.
 *
 */
public class SensorSettingsPanel implements TabbedWindow, ActionListener {
    /**
     * The only component handed out, through getTabbedPane; it holds a single settings tab.
     */
    private JTabbedPane tabbedPane;
	/**
	 * Static, so every instance of this panel and of its subclass reads and writes the same
	 * sensor. It is null until setValue2 and again after load; while it is null, reset, save and
	 * setEditable2 do nothing.
	 */
	public static SR65THSensor device = null;
	
	/**
	 * Read when the class loads and again in load(). Every label, tooltip and the custom EEP text
	 * is looked up from it by key.
	 */
	public static Properties language = AirConfig.getLanguage();
	
	// Status colors for the energy indicator
	private Color energyOkBackground = AirConfig.getColor("mes.energy.ok.background");
	private Color energyOkForeground = AirConfig.getColor("mes.energy.ok.foreground");
	private Color energyNokBackground = AirConfig.getColor("mes.energy.nok.background");
	private Color energyNokForeground = AirConfig.getColor("mes.energy.nok.foreground");
	private Color energyNaBackground = AirConfig.getColor("mes.energy.na.background");
	private Color energyNaForeground = AirConfig.getColor("mes.energy.na.foreground");
	
	/**
	 * Public so the subclass can place its own wake up combo box on it.
	 */
	public JPanel panelSettings;
	private JPanel tabPanel;
	private JPanel panelInfo;
	
	private JTextField txtCurrrentTempRaw;		
	private JTextField txtCurrentTemp;
	private JTextField txtFirmwareVersion;
	private JTextField txtTempOffset;
	private JComboBox<String> cb_BitRange;
	/**
	 * Public so the subclass can hide it. Its index, 0 to 2, is written to and read from the
	 * device without conversion.
	 */
	public JComboBox<String> cb_Wakeup;
	private JComboBox<String> cb_Heartbeat;
	private JComboBox<String> cb_covenum;
	private JTextField tf_eStatus;
	private JTextField tf_RhOffset;
    /**
     * Each entry is a profile name, a comma and space, and a description, followed by one custom
     * entry. reset and save read characters 6 to 8 of an entry as the EEP type in hex. Public so
     * the subclass can drop the custom entry.
     */
    public  JComboBox<String> cb_Profiles;
	/**
	 * Profiles in the same order as the non-custom entries of cb_Profiles. If this is null, only
	 * the custom entry is added.
	 */
	private Vector<SR65TProfile> profiles;
	
	public SensorSettingsPanel() {
		super();
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        this.tabbedPane.setBounds(5, 5, 430, 627);
        tabPanel = new JPanel();
		tabbedPane.addTab(language.getProperty("TKO_SR65_TH_Pane.Settings"), null, tabPanel, null);
		// With a null layout, every child below is placed by setBounds at fixed pixel coordinates.
		tabPanel.setLayout(null);

		// ########## create settings panel ##########
		this.panelSettings = new JPanel();
		this.panelSettings.setBorder(new TitledBorder(null, language.getProperty("TKO_SR65_TH_Pane.Panel_Settings"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		this.panelSettings.setLayout(null);
		this.panelSettings.setBounds(0, 136, 425, 452);
		this.panelSettings.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.Tooltip"));
		tabPanel.add(this.panelSettings);

		// combo box for cov enum values
		this.cb_covenum = new JComboBox<>();
		this.cb_covenum.setToolTipText(language.getProperty("TKO_SR65_T_Pane.Panel_Settings.cb_covenum.Tooltip"));
		this.cb_covenum.setBounds(239, 247, 176, 30);
		((JLabel)this.cb_covenum.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		// These 31 entries do not last: selecting index 0 at the end of the constructor fires
		// actionPerformed, which clears them and refills them with formatted text.
		for (int i = 1; i < 32; i++) {
			cb_covenum.addItem((0.1600 * i) + " °C / " + (0.4000 * i) + " %rh");
		}
		this.panelSettings.add(this.cb_covenum);
		
		// text field for temperature offset in °C
		final class OffsetField extends JTextField implements FocusListener{
			
			private static final long serialVersionUID = 1L;
			private SensorSettingsPanel owner;
			
			
			/**
			 * Snapshot taken on each focus gain. It is put back on focus loss if the text then
			 * fails to parse.
			 */
			private String lastText = "";
			
			public final void focusGained(FocusEvent e){
				this.lastText = this.getText();
			}

			/**
			 * Text that does not parse as a number when focus leaves goes back to the text it had
			 * when focus was gained; anything below -12.8 is clamped to -12.8.
			 */
			public final void focusLost(FocusEvent e){
				try {
					if (Double.parseDouble(this.getText()) < -12.8) {
						this.setText("-12.8");
					}
				} catch (NumberFormatException ex) {
					this.setText(this.lastText);
				}
			}
			/**
			 * The field registers itself as its own focus listener, so the snapshot and the clamp
			 * need no outside wiring.
			 */
			public OffsetField(SensorSettingsPanel owner){
				super();				 
				this.owner = owner;			
				this.addFocusListener(this);
			}
		}
				
		this.txtTempOffset = new OffsetField(this);
		this.txtTempOffset.setHorizontalAlignment(SwingConstants.CENTER);
		this.txtTempOffset.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.tf_TempOffset.Tooltip"));
		this.txtTempOffset.setColumns(10);
		this.txtTempOffset.setBounds(239, 288, 176, 30);
		// Typed input goes through the NumericDocument set here. OffsetField applies the lower
		// clamp of -12.8 only when focus leaves.
		this.txtTempOffset.setDocument(new NumericDocument(12.7));
		this.panelSettings.add(this.txtTempOffset);
		
		// text field for humidity offset in %rh
		
		this.tf_RhOffset = new OffsetField(this);
		this.tf_RhOffset.setHorizontalAlignment(SwingConstants.CENTER);
		this.tf_RhOffset.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.tf_RhOffset.Tooltip"));
		this.tf_RhOffset.setColumns(10);
		this.tf_RhOffset.setBounds(239, 329, 176, 30);
		// Shares the OffsetField rules, so an unparsable humidity offset also reverts and anything
		// below -12.8 is clamped.
		this.tf_RhOffset.setDocument(new NumericDocument(12.7));
		this.panelSettings.add(this.tf_RhOffset);
		
		// combo box for bit range
		this.cb_BitRange = new JComboBox<>();
		// The selected index, 0 or 1, is stored on the device as it is. The combo box is enabled
		// only while the custom entry is selected.
		this.cb_BitRange.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_BitRange.0"));
		this.cb_BitRange.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_BitRange.1"));
		this.cb_BitRange.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_BitRange.Tooltip"));
		this.cb_BitRange.setBounds(209, 135, 86, 30);
		this.panelSettings.add(this.cb_BitRange);
		((JLabel)this.cb_BitRange.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		
		// combo box for wake up
		this.cb_Wakeup = new JComboBox<>();
		// Three wake up options whose index maps straight to the device value in reset and save.
		this.cb_Wakeup.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_WakeUp.0"));
		this.cb_Wakeup.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_WakeUp.1"));
		this.cb_Wakeup.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_WakeUp.2"));
		this.cb_Wakeup.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_WakeUp.Tooltip"));
		this.cb_Wakeup.setBounds(239, 370, 176, 30);
		this.panelSettings.add(this.cb_Wakeup);
		((JLabel)this.cb_Wakeup.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		
		// combo box for heartbeat
		this.cb_Heartbeat = new JComboBox<>();
		// Heartbeat index is likewise stored on and read from the device unchanged.
		this.cb_Heartbeat.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_HeartBeat.0"));
		this.cb_Heartbeat.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_HeartBeat.1"));
		this.cb_Heartbeat.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_HeartBeat.2"));
		this.cb_Heartbeat.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_HeartBeat.Tooltip"));
		this.cb_Heartbeat.setBounds(239, 411, 176, 30);
		this.panelSettings.add(this.cb_Heartbeat);
		((JLabel)this.cb_Heartbeat.getRenderer()).setHorizontalAlignment(JLabel.CENTER);

		// label EEP type
		final JLabel lbl_EEPtype = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.lbl_EEPtype"));
		lbl_EEPtype.setHorizontalAlignment(SwingConstants.LEFT);
		lbl_EEPtype.setBounds(10, 30, 106, 14);
		this.panelSettings.add(lbl_EEPtype);
		
		// label for COV Enum
		final JLabel lbl_cov = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.lbl_cov"));
		lbl_cov.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_cov.setBounds(29, 255, 200, 14);
		this.panelSettings.add(lbl_cov);
		
		// label temperature offset
		final JLabel lbl_TempOffset = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.lbl_TempOffset"));
		lbl_TempOffset.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_TempOffset.setBounds(29, 296, 200, 14);
		this.panelSettings.add(lbl_TempOffset);
		// TODO add unit
		
		// label wake up
		final JLabel lbl_wakeup = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.lbl_wakeup"));
		lbl_wakeup.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_wakeup.setBounds(29, 378, 200, 14);
		this.panelSettings.add(lbl_wakeup);
		
		// label heartbeat
		final JLabel lbl_heartbeat = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.lbl_heartbeat"));
		lbl_heartbeat.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_heartbeat.setBounds(29, 419, 200, 14);
		this.panelSettings.add(lbl_heartbeat);
		
		// label for humidity offset
		final JLabel lbl_RhOffset = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.lbl_RhOffset"));
		lbl_RhOffset.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_RhOffset.setBounds(29, 337, 200, 14);
		this.panelSettings.add(lbl_RhOffset);
		// TODO add unit
		
		// label temperature raw 
		final JLabel lbl_TempRaw = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Info.lbl_TempRaw"));
		lbl_TempRaw.setBounds(95, 102, 200, 14);
		this.panelSettings.add(lbl_TempRaw);
		lbl_TempRaw.setHorizontalAlignment(SwingConstants.RIGHT);
		
		// text field for the temperature range limits
		final class TempRangeField extends JTextField implements FocusListener{
			
			private static final long serialVersionUID = 1L;
			private SensorSettingsPanel owner;
			
			
			private String lastText = "";
			
			public final void focusGained(FocusEvent e){
				this.lastText = this.getText();
			}

			/**
			 * Same restore-on-bad-text rule as OffsetField, but with a floor of -204.8; for
			 * example, -300 becomes -204.8 when focus leaves.
			 */
			public final void focusLost(FocusEvent e){
				try {
					if (Double.parseDouble(this.getText()) < -204.8) {
						this.setText("-204.8");
					}
				} catch (NumberFormatException ex) {
					this.setText(this.lastText);
				}
			}
			public TempRangeField(SensorSettingsPanel owner){
				super();				 
				this.owner = owner;			
				this.addFocusListener(this);
			}
		}
		
		// max and min value for sensor module 
		this.txtCurrrentTempRaw = new TempRangeField(this);
		// Holds the lower range limit: reset writes it to the device minimum temperature, and
		// actionPerformed fills it from a profile minimum or from the device.
		this.txtCurrrentTempRaw.setBounds(305, 94, 110, 30);
		this.panelSettings.add(this.txtCurrrentTempRaw);
		this.txtCurrrentTempRaw.setHorizontalAlignment(SwingConstants.CENTER);
		// Stays read-only until actionPerformed sees the custom entry selected.
		this.txtCurrrentTempRaw.setEditable(false);
		this.txtCurrrentTempRaw.setColumns(10);
		this.txtCurrrentTempRaw.setDocument(new NumericDocument(2047.0));
		
		// label temperature
		final JLabel lbl_Temp = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Info.lbl_Temp"));
		lbl_Temp.setBounds(-1, 143, 200, 14);
		this.panelSettings.add(lbl_Temp);
		lbl_Temp.setHorizontalAlignment(SwingConstants.RIGHT);
		
		// Holds the upper range limit, which reset writes to the device maximum temperature.
		this.txtCurrentTemp = new TempRangeField(this);
		this.txtCurrentTemp.setBounds(305, 135, 110, 30);
		this.panelSettings.add(this.txtCurrentTemp);
		this.txtCurrentTemp.setHorizontalAlignment(SwingConstants.CENTER);
		this.txtCurrentTemp.setEditable(false);
		this.txtCurrentTemp.setColumns(10);
		this.txtCurrentTemp.setDocument(new NumericDocument(2047.0));
		
		// combo box for eep selection
		this.cb_Profiles = new JComboBox<>();
		this.profiles = DeviceVectors.getSensorTypesAlt();

		if (this.profiles != null) {
			for(int  i = 0; i < this.profiles.size(); i++){
				// reset, save and actionPerformed slice this text by character position, so the
				// layout of name and description in each entry matters.
				this.cb_Profiles.addItem(this.profiles.get(i).getName() + ", " + this.profiles.get(i).getDesc());
			}
		}
		
		// The custom entry is always last. save selects it by the last index, and in advanced mode
		// actionPerformed treats the last index as custom for the COV list.
		this.cb_Profiles.addItem(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_eep.custom"));
		this.cb_Profiles.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_eep.Tooltip"));
		this.cb_Profiles.setBounds(10, 53, 405, 30);
		((JLabel)this.cb_Profiles.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		this.cb_Profiles.setActionCommand("eep");
		// The listener is attached before setSelectedIndex(0), so that call runs actionPerformed
		// at once, filling the range fields and rebuilding the COV list. This is why those
		// components must already exist by this point.
		this.cb_Profiles.addActionListener(this);
		this.cb_Profiles.setSelectedIndex(0);
		this.panelSettings.add(this.cb_Profiles);				
				
		// ########## create info panel ##########
		this.panelInfo = new JPanel();
		this.panelInfo.setBorder(new TitledBorder(null, language.getProperty("TKO_SR65_TH_Pane.Panel_Info"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		this.panelInfo.setLayout(null);
		this.panelInfo.setBounds(0, 5, 425, 120);
		this.panelInfo.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.Panel_Info.Tooltip"));
		tabPanel.add(this.panelInfo);

		// text field for firmware
		this.txtFirmwareVersion = new JTextField();
		this.txtFirmwareVersion.setHorizontalAlignment(SwingConstants.CENTER);
		txtFirmwareVersion.setEditable(false);
		txtFirmwareVersion.setColumns(10);
		txtFirmwareVersion.setBounds(305, 25, 110, 30);
		// The firmware field and its label are created hidden; save still writes the version text
		// into it.
		txtFirmwareVersion.setVisible(false);
		panelInfo.add(txtFirmwareVersion);

		final JLabel lbl_Firmware = new JLabel(language.getProperty("TKO_SR65_TH_Pane.Panel_Info.lbl_Firmware"));
		lbl_Firmware.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_Firmware.setBounds(95, 33, 200, 14);
		this.panelInfo.add(lbl_Firmware);
		lbl_Firmware.setVisible(false);

		// text field for energy status
		tf_eStatus = new JTextField();
		tf_eStatus.setHorizontalAlignment(SwingConstants.CENTER);
		// Display-only: it can take neither focus nor edits, and only updateEnergyStatus sets its
		// text and colors.
		tf_eStatus.setFocusable(false);
		tf_eStatus.setEditable(false);
		tf_eStatus.setColumns(10);
		tf_eStatus.setBounds(305, 66, 110, 30);
		panelInfo.add(tf_eStatus);
		
		// label energy status
		final JLabel lbl_eStatus = new JLabel(language.getProperty("TKO_SR65_TH_Pane.EnergyStatus"));
		lbl_eStatus.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_eStatus.setBounds(95, 74, 200, 14);
		this.panelInfo.add(lbl_eStatus);				
		
	}
	
	@Override
	public final JTabbedPane getTabbedPane() {
        return this.tabbedPane;
    }

	@Override
	public void setValue2(Object newValue, boolean deviceChanged) {
		// write the panel values to the previous device if necessary
		if (deviceChanged) {
			// Writes the controls into the outgoing device before the field is replaced. When
			// deviceChanged is false, the outgoing device keeps its own values.
			reset();
		}
		
		// A newValue that is not an SR65THSensor fails here with ClassCastException before any
		// control is updated.
		device = (SR65THSensor)newValue;
		
		// update GUI from data
		save();
	}
	
	@Override
	public void reset() {
				
		if (device != null) {
			
			// The custom entry maps to EEP type 63. Any other entry has its characters 6 and 7
			// parsed as hex; for example, "1B" gives 27.
			if (((String)this.cb_Profiles.getSelectedItem()).equals(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_eep.custom"))) {
				device.setEepType(63);
			} else {
			device.setEepType(Integer.parseInt(((String)this.cb_Profiles.getSelectedItem()).substring(6,8),16));
			}
			
			// The COV index is zero-based while the device value runs from 1 to 31, so index 0
			// becomes 1; save subtracts 1 again.
			device.setCov(cb_covenum.getSelectedIndex() + 1);			
			
			// A field that doesn't parse leaves the device value as it was instead of throwing.
			device.setTempOffset(parseOrKeep(txtTempOffset.getText(), device.getTempOffset()));
			device.setRhOffset(parseOrKeep(this.tf_RhOffset.getText(), device.getRhOffset()));
			device.setBitRange(this.cb_BitRange.getSelectedIndex());
			device.setTempMin(parseOrKeep(this.txtCurrrentTempRaw.getText(), device.getTempMin()));
			device.setTempMax(parseOrKeep(this.txtCurrentTemp.getText(), device.getTempMax()));
			
			// Stores the raw index of the three-option combo box; the subclass overrides reset and
			// stores its own index plus one instead.
			device.setWakeUp(cb_Wakeup.getSelectedIndex());
			device.setHeartBeat(cb_Heartbeat.getSelectedIndex());
		}
	}
	
	/**
	 * Returns the parsed number, or current when the text is not a number; for example, "abc" with
	 * current 2.5 gives 2.5.
	 */
	private static double parseOrKeep(final String text, final double current) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException ex) {
			return current;
		}
	}
	
	@Override
	public final void save() {
		
		if (device != null) {
			// Versions below 10 get a zero after the point: 5 shows as "1.05", and 12 shows as
			// "1.12".
			if (device.getFirmwareVersion() < 10) {
				txtFirmwareVersion.setText("1.0" + device.getFirmwareVersion());
			} else {
				txtFirmwareVersion.setText("1." + device.getFirmwareVersion());
			}
						
			// Uppercase hex form of the EEP type, padded to two digits: 5 becomes "05" and 63
			// becomes "3F".
			String temp = Integer.toHexString(device.getEepType()).toUpperCase();
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			
			// A type whose hex ends in 3F, such as 63, selects the custom entry. Any other type
			// selects the first entry whose characters 6 to 8 match; if none match, the selection
			// stays as it was.
			if (!temp.endsWith("3F")) {
				for (int i = 0; i < this.cb_Profiles.getItemCount(); i++) {
					
					// The custom entry is skipped because its text is not laid out as name and
					// description.
					if (!( (String) (this.cb_Profiles.getItemAt(i))).equals(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_eep.custom"))) {
						
						if (((String) (this.cb_Profiles.getItemAt(i))).substring(6, 8).equals(temp)){
							// setSelectedIndex fires actionPerformed, which refills the range
							// fields and rebuilds the COV list before the COV index is set below.
							this.cb_Profiles.setSelectedIndex(i);
							break;
						}
					}
				}
			} else {
				cb_Profiles.setSelectedIndex(this.cb_Profiles.getItemCount() - 1);
			}
			
			// getCov() must be 1 to 31 to fit the rebuilt list; for example, 3 selects the third
			// entry.
			this.cb_covenum.setSelectedIndex(device.getCov()-1);			
			
			this.txtTempOffset.setText(Double.toString(device.getTempOffset()));
			this.tf_RhOffset.setText(Double.toString(device.getRhOffset()));
			// The device value is used as the index directly, so it must be 0 to 2 for the three
			// entries.
			this.cb_Wakeup.setSelectedIndex((device.getWakeUp()));
			this.cb_Heartbeat.setSelectedIndex((device.getHeartBeat()));
			// isOutputSensor decides between the OK and not-OK display, unless the ID check below
			// shows not-available.
			updateEnergyStatus(device.isOutputSensor());			
		}
	}
	
	private void updateEnergyStatus(final boolean status){
		// An EnOcean ID of -1 shows the not-available colors and clears the tooltip; otherwise
		// status picks the OK or not-OK colors and texts. Callers must ensure that device is
		// non-null.
		if(device.getEnoceanID() != -1){
			// energy status OK
			if(status){
				 
				tf_eStatus.setBackground(energyOkBackground);
				tf_eStatus.setForeground(energyOkForeground);
				tf_eStatus.setText(language.getProperty("TKO_SR65_TH_Pane.EnergyOK"));	
				tf_eStatus.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.EnergyStatus.Tooltip_ok"));
			}
			// energy status not OK
			else{
				 
				tf_eStatus.setBackground(energyNokBackground);
				tf_eStatus.setForeground(energyNokForeground);
				tf_eStatus.setText(language.getProperty("TKO_SR65_TH_Pane.EnergyNOK"));	
				tf_eStatus.setToolTipText(language.getProperty("TKO_SR65_TH_Pane.EnergyStatus.Tooltip_nok"));
			}
		}else{			
			// energy status not available
			tf_eStatus.setBackground(energyNaBackground);
			tf_eStatus.setForeground(energyNaForeground);
			tf_eStatus.setText(language.getProperty("TKO_SR65_TH_Pane.EnergyNA"));	
			tf_eStatus.setToolTipText(null);
		}
	}
	
	@Override
	public final boolean isModified() {
		// Returns true no matter what the controls hold.
		return true;
	}

	@Override
	public final void setEditable2(boolean editable) {
		if (this.device != null) {
			// Passes the flag to the device as its config mode; the controls' editability is left
			// unchanged.
			this.device.setConfigMode(editable);
		}		
	}	
	
	@Override
	public final void load() {
		// Clears the shared static device, so no instance writes to a sensor until the next
		// setValue2, and reloads the language properties for later lookups.
		this.device = null;
    	language = AirConfig.getLanguage();
	}
	@Override
	public final void close() {}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Only the "eep" command set on cb_Profiles is handled; any other command falls through
		// the switch without effect.
		switch (e.getActionCommand()) {
			
			case "eep" : {
				
				// EEP Profile
				if (!((String)this.cb_Profiles.getSelectedItem()).equals(language.getProperty("TKO_SR65_TH_Pane.Panel_Settings.cb_eep.custom"))) {
										
					// Editable components
					this.cb_BitRange.setEnabled(false);
					// Profile entries fix the range limits and bit range, so those controls become
					// read-only.
					this.txtCurrrentTempRaw.setEditable(false);
					this.txtCurrentTemp.setEditable(false);
					
					// set text in non-editable textfield from profiles
					final String temp = ((String)this.cb_Profiles.getSelectedItem()).substring(0, 8);

					// The first 8 characters of the entry must equal a profile name exactly. The
					// loop has no break, so if several names match, the last one wins.
					for (int  i = 0; i < this.profiles.size(); i++) {

						if (this.profiles.get(i).getName().equals(temp)) {

							this.txtCurrrentTempRaw.setText(Double.toString(this.profiles.get(i).getMin()));
							this.txtCurrentTemp.setText(Double.toString(this.profiles.get(i).getMax()));
							this.cb_BitRange.setSelectedIndex(this.profiles.get(i).getBitrange());								
						}
					}
				} else {
					// Custom Profile -> set textfield to actual values 
					this.txtCurrrentTempRaw.setText(Double.toString(device.getTempMin()));
					// The custom branch reads from device, so it shows the stored minimum, maximum
					// and bit range before unlocking them for editing.
					this.txtCurrentTemp.setText(Double.toString(device.getTempMax()));
					this.cb_BitRange.setSelectedIndex(device.getBitRange());
					
					// Editable components
					this.cb_BitRange.setEnabled(true);
					this.txtCurrrentTempRaw.setEditable(true);
					this.txtCurrentTemp.setEditable(true);
				}
				
				// Cleared every time so the list matches the entry just selected; save depends on
				// this rebuild before it sets the COV index.
				this.cb_covenum.removeAllItems();
				
				// populate cov combo box depending on selected eep
				if (AppSettings.advancedMode && (cb_Profiles.getSelectedIndex() == (cb_Profiles.getItemCount() - 1))){
					for (int i = 1; i < 32; i++) {
						cb_covenum.addItem(i + " Bit");
					} 
				}
				else{
					// Index 0 uses 0.16 °C per step and every other entry uses 0.31 °C; humidity
					// is 0.4 %rh per step in both cases. For example, step 3 gives 0.48 °C / 1.2
					// %rh.
					if ((cb_Profiles.getSelectedIndex() == 0)) { 
						for (int i = 1; i < 32; i++) {
							// String.format uses the default locale, so the decimal separator can
							// differ between systems.
							String temp = String.format("%.2f", 0.1600 * i);
							String temp2 = String.format("%.1f", 0.4000 * i);
							cb_covenum.addItem(temp + " °C / " + temp2 + " %rh");
						}
					} else {
						for (int i = 1; i < 32; i++) {
							String temp = String.format("%.2f",0.3100 * i);
							String temp2 = String.format("%.1f", 0.4000 * i);
							cb_covenum.addItem(temp + " °C / " + temp2 + " %rh");
						}		
					}						
				}				
				
				break;		
			}
		}
	}
}
