/*
 * Edits the settings of an MdsSensor through a Swing form built on SensorConfigPanel. The
 * constructor hides the inherited groups this sensor does not use, moves the remaining ones and
 * adds four delay combo boxes. setDevice can first write the form back into the current sensor,
 * then swaps in the new one and fills the form from it through loadFromDevice. applyToDevice and
 * loadFromDevice translate between combo indexes and raw sensor values with mirrored switch
 * tables, so both must be changed together for a value to round-trip. updateEnabledStates enables
 * either the occupancy controls or the lux control, depending on the selected profile.
 */
package com.lanveza.gui.config;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import com.lanveza.enocean.TKO.MdsSensor;

/**
 * Panel for the EnOcean device configuration
 * 
 */
public final class OccupancySensorPanel extends SensorConfigPanel {
	
	/**
	 * Occupied delay combo box
	 */
	private JComboBox<String> occupiedDelayCombo;
	/**
	 * Unoccupied delay combo box
	 */
	private JComboBox<String> unoccupiedDelayCombo;	
	/**
	 * Delay combo box
	 */
	private JComboBox<String> delayCombo;
	/**
	 * Lux delay combo box
	 */
	private JComboBox<String> luxDelayCombo;

	/**
	 * Constructor
	 */
	public OccupancySensorPanel() {
		// modify previous created form components
		
		// hide counter group
		this.counterGroup.setVisible(false);		
		// hide filter group
		this.filterGroup.setVisible(false);		
		// hide profile combo at Exchange Group
		this.exchangeProfileCombo.setVisible(false);		
		// hide actions Panel
		this.actionsPanel.setVisible(false);		
		// hide left checkbox on first response
		this.firstResponseLeftCheck.setVisible(false);		
		// hide right checkbox on first response
		this.firstResponseRightCheck.setVisible(false);		
		// hide receive telegrams on logical or physical selection
		this.receiveTelegramsSelection.setVisible(false);		
		// hide telegram group
		this.telegramGroup.setVisible(false);		
		// hide led behavior selection 
		this.ledBehaviorSelection.setVisible(false);			
		
		// set new group bounds
		deviceGroup.setBounds(0, 5, 425, 100);
		// The groups are stacked vertically with 5-pixel gaps: delayGroup spans y 110 to 250 and
		// luxGroup spans 255 to 320.
		delayGroup.setBounds(0, 110, 425, 140);
		luxGroup.setBounds(0, 255, 425, 65);
		exchangeGroup.setBounds(0, 435, 425, 65);
		bottomPanel.setBounds(0, 505, 425, 90);
		
		// move checkbox in device group
		// first response occupied
		this.sendFirstOccCheck.setBounds(159, 70, 225, 23);
		// The two first-response checkboxes are moved below the occupied delay combo, which
		// occupies y 22 to 53 inside deviceGroup.
		this.sendFirstUnoccCheck.setBounds(159, 105, 235, 23);
		// Occupied repeat delay
		this.occupiedDelayCombo = new JComboBox<String>();
		// Item order matters here: applyToDevice and loadFromDevice map indexes 0 to 4 to sensor
		// values 0, 1, 2, 20 and 30, so inserting or reordering an item shifts every mapping after
		// it. Each label joins a localized prefix, a literal number and a localized unit.
		this.occupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboOcc_DS"));		
		this.occupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboOcc")+"30"+language.getProperty("MES_OCCSensorPane.seconds"));
		this.occupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboOcc")+"60"+language.getProperty("MES_OCCSensorPane.seconds"));
		this.occupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboOcc")+"10"+language.getProperty("MES_OCCSensorPane.minutes"));
		this.occupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboOcc")+"15"+language.getProperty("MES_OCCSensorPane.minutes"));		
		this.occupiedDelayCombo.setBounds(159, 22, 256, 31);
		// The occupied combo goes into deviceGroup, while the unoccupied one goes into delayGroup,
		// so each uses y coordinates relative to its own group.
		this.deviceGroup.add(this.occupiedDelayCombo);
		
		// The renderer depends on the look and feel, so it is cast and centred only when it really
		// is a BasicComboBoxRenderer. Otherwise the default alignment is kept instead of throwing
		// ClassCastException.
		ListCellRenderer<? super String> renderer = this.occupiedDelayCombo.getRenderer();
		if (renderer instanceof BasicComboBoxRenderer) {
			BasicComboBoxRenderer basicRenderer = (BasicComboBoxRenderer) renderer;
			basicRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		}

		// Unoccupied repeat delay
		this.unoccupiedDelayCombo = new JComboBox<String>();
		// This combo uses the same index-to-value table as the occupied combo. Index 3, labelled
		// 10, is stored as 20, and index 4, labelled 15, is stored as 30. That fits the 30-second
		// label at index 1 being stored as 1, since 20 × 30 s = 600 s.
		this.unoccupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboUnOcc_DS"));		
		this.unoccupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboUnOcc")+"30"+language.getProperty("MES_OCCSensorPane.seconds"));
		this.unoccupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboUnOcc")+"60"+language.getProperty("MES_OCCSensorPane.seconds"));
		this.unoccupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboUnOcc")+"10"+language.getProperty("MES_OCCSensorPane.minutes"));
		this.unoccupiedDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboUnOcc")+"15"+language.getProperty("MES_OCCSensorPane.minutes"));		
		this.unoccupiedDelayCombo.setBounds(159, 19, 256, 31);
		this.delayGroup.add(this.unoccupiedDelayCombo);
		
		renderer = this.unoccupiedDelayCombo.getRenderer();
		if (renderer instanceof BasicComboBoxRenderer) {
			BasicComboBoxRenderer basicRenderer = (BasicComboBoxRenderer) renderer;
			basicRenderer.setHorizontalAlignment(SwingConstants.CENTER);			
		}
		
		// delay
		this.delayCombo = new JComboBox<String>();
		// The six entries map to unoccupied delays 6, 30, 60, 90, 180 and 240. For example, the
		// label 15 is index 3 and is stored as 90, which is consistent with 1 being stored as 6.
		this.delayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboDelay")+"1"+language.getProperty("MES_OCCSensorPane.minute"));		
		this.delayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboDelay")+"5"+language.getProperty("MES_OCCSensorPane.minutes"));
		this.delayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboDelay")+"10"+language.getProperty("MES_OCCSensorPane.minutes"));
		this.delayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboDelay")+"15"+language.getProperty("MES_OCCSensorPane.minutes"));
		this.delayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboDelay")+"30"+language.getProperty("MES_OCCSensorPane.minutes"));
		this.delayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboDelay")+"40"+language.getProperty("MES_OCCSensorPane.minutes"));
		this.delayCombo.setBounds(159, 60, 256, 31);
		this.delayGroup.add(this.delayCombo);
		
		renderer = this.delayCombo.getRenderer();
		if (renderer instanceof BasicComboBoxRenderer) {
			BasicComboBoxRenderer basicRenderer = (BasicComboBoxRenderer) renderer;
			basicRenderer.setHorizontalAlignment(SwingConstants.CENTER);			
		}
		
		
		// Lux repeat delay
		this.luxDelayCombo = new JComboBox<String>();
		
		// Lux items store their label number directly: index 2 shows 30, and applyToDevice writes
		// 30.
		this.luxDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboLux")+"10"+language.getProperty("MES_OCCSensorPane.seconds"));
		this.luxDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboLux")+"20"+language.getProperty("MES_OCCSensorPane.seconds"));
		this.luxDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboLux")+"30"+language.getProperty("MES_OCCSensorPane.seconds"));
		this.luxDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboLux")+"40"+language.getProperty("MES_OCCSensorPane.seconds"));
		this.luxDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboLux")+"50"+language.getProperty("MES_OCCSensorPane.seconds"));		
		this.luxDelayCombo.addItem(language.getProperty("MES_OCCSensorPane.comboLux")+"60"+language.getProperty("MES_OCCSensorPane.seconds"));		
		// This combo shares its y position with the unoccupied combo because each one sits in its
		// own group.
		this.luxDelayCombo.setBounds(159, 19, 256, 31);
		this.luxGroup.add(this.luxDelayCombo);
		
		renderer = this.luxDelayCombo.getRenderer();
		if (renderer instanceof BasicComboBoxRenderer) {
			BasicComboBoxRenderer basicRenderer = (BasicComboBoxRenderer) renderer;
			basicRenderer.setHorizontalAlignment(SwingConstants.CENTER);			
		}		
		
	}
	
	/* (non-Javadoc)
	 * @see SensorConfigPanel#setDevice(java.lang.Object, boolean)
	 */
	@Override
	public final void setDevice(Object device, boolean applyFirst) {
		// The form is written into the previous sensor before the field is reassigned. Reversing
		// the order would copy the old form values into the newly chosen device.
		if (applyFirst)
			applyToDevice();
		// The cast throws ClassCastException for any object that is not an MdsSensor. A null
		// device is accepted and makes loadFromDevice do nothing.
		sensor = (MdsSensor) device;
		loadFromDevice();
	}
	
	/**
	 * Copies each combo selection and checkbox state into the current sensor, turning indexes back
	 * into the raw values that loadFromDevice expects.
	 */
	@Override
	public final void applyToDevice() {
		// With no sensor loaded, the form values are dropped.
		if (sensor != null) {
			// Any index outside 0 to 4, such as -1 when nothing is selected, still writes 1. The
			// other three combos leave the sensor value unchanged in that case.
			switch (this.occupiedDelayCombo.getSelectedIndex()) {
			case 0:
				sensor.setCycleOCC(0);
				break;
			case 1:
				sensor.setCycleOCC(1);
				break;
			case 2:
				sensor.setCycleOCC(2);
				break;
			case 3:
				sensor.setCycleOCC(20);
				break;
			case 4:
				sensor.setCycleOCC(30);
				break;
			default:
				sensor.setCycleOCC(1);
				break;
			}

			switch (this.unoccupiedDelayCombo.getSelectedIndex()) {
			case 0:
				sensor.setCycleUnOCC(0);
				break;
			case 1:
				sensor.setCycleUnOCC(1);
				break;
			case 2:
				sensor.setCycleUnOCC(2);
				break;
			case 3:
				sensor.setCycleUnOCC(20);
				break;
			case 4:
				sensor.setCycleUnOCC(30);
				break;
			default:
				break;
			}

			switch (this.delayCombo.getSelectedIndex()) {
			case 0:
				sensor.setUnOccDelay(6);
				break;
			case 1:
				sensor.setUnOccDelay(30);
				break;
			case 2:
				sensor.setUnOccDelay(60);
				break;
			case 3:
				sensor.setUnOccDelay(90);
				break;
			case 4:
				sensor.setUnOccDelay(180);
				break;
			case 5:
				sensor.setUnOccDelay(240);
				break;
			default:
				break;
			}

			switch (this.luxDelayCombo.getSelectedIndex()) {
			case 0:
				sensor.setCycleLux(10);
				break;
			case 1:
				sensor.setCycleLux(20);
				break;
			case 2:
				sensor.setCycleLux(30);
				break;
			case 3:
				sensor.setCycleLux(40);
				break;
			case 4:
				sensor.setCycleLux(50);
				break;
			case 5:
				sensor.setCycleLux(60);
				break;
			default:
				break;
			}

			sensor.setSendFirstOcc3Times(sendFirstOccCheck.isSelected());
			sensor.setSendFirstUnOcc3Times(sendFirstUnoccCheck.isSelected());
			sensor.setLedActive(ledActiveCheck.isSelected());
			// The profile index is stored as-is, so the order of items in profileCombo must match
			// the sensor's profile numbering.
			sensor.setProfile(profileCombo.getSelectedIndex());

		}
	}// end applyToDevice
	
	/**
	 * Works as the inverse of applyToDevice: it selects the combo index whose table value equals
	 * the sensor's field, then copies the flags into the checkboxes.
	 */
	@Override
	public final void loadFromDevice() {
		// fill selections
		if (sensor != null) {

			// A value missing from the table, for example 5, leaves the previous selection in
			// place, so the combo can keep showing a value from the previously loaded sensor.
			switch (sensor.getCycleOCC()) {
			case 0:
				this.occupiedDelayCombo.setSelectedIndex(0);
				break;
			case 1:
				this.occupiedDelayCombo.setSelectedIndex(1);
				break;
			case 2:
				this.occupiedDelayCombo.setSelectedIndex(2);
				break;
			case 20:
				this.occupiedDelayCombo.setSelectedIndex(3);
				break;
			case 30:
				this.occupiedDelayCombo.setSelectedIndex(4);
				break;
			default:
				break;
			}

			switch (sensor.getCycleUnOCC()) {
			case 0:
				this.unoccupiedDelayCombo.setSelectedIndex(0);
				break;
			case 1:
				this.unoccupiedDelayCombo.setSelectedIndex(1);
				break;
			case 2:
				this.unoccupiedDelayCombo.setSelectedIndex(2);
				break;
			case 20:
				this.unoccupiedDelayCombo.setSelectedIndex(3);
				break;
			case 30:
				this.unoccupiedDelayCombo.setSelectedIndex(4);
				break;
			default:
				break;
			}

			// Values are matched exactly; a delay of 45 is not rounded to a neighbouring entry.
			switch (sensor.getUnOccDelay()) {
			case 6:
				this.delayCombo.setSelectedIndex(0);
				break;
			case 30:
				this.delayCombo.setSelectedIndex(1);
				break;
			case 60:
				this.delayCombo.setSelectedIndex(2);
				break;
			case 90:
				this.delayCombo.setSelectedIndex(3);
				break;
			case 180:
				this.delayCombo.setSelectedIndex(4);
				break;
			case 240:
				this.delayCombo.setSelectedIndex(5);
				break;
			default:
				// Unlike the other combos, an unknown unoccupied delay falls back to index 2,
				// which the next applyToDevice writes back as 60.
				this.delayCombo.setSelectedIndex(2);
				break;
			}

			switch (sensor.getCycleLux()) {
			case 10:
				this.luxDelayCombo.setSelectedIndex(0);
				break;
			case 20:
				this.luxDelayCombo.setSelectedIndex(1);
				break;
			case 30:
				this.luxDelayCombo.setSelectedIndex(2);
				break;
			case 40:
				this.luxDelayCombo.setSelectedIndex(3);
				break;
			case 50:
				this.luxDelayCombo.setSelectedIndex(4);
				break;
			case 60:
				this.luxDelayCombo.setSelectedIndex(5);
				break;
			default:
				break;
			}

			sendFirstOccCheck.setSelected(sensor.getSendFirstOcc3Times());
			sendFirstUnoccCheck.setSelected(sensor.getSendFirstUnOcc3Times());

			this.ledActiveCheck.setSelected(sensor.getLedActive());
			// The profile is selected before updateEnabledStates runs, because that method reads
			// profileCombo to decide which controls are enabled.
			profileCombo.setSelectedIndex(sensor.getRepeatCount());
			statusBit1Check.setSelected(sensor.getStatusBit1());
			statusBit0Check.setSelected(sensor.getStatusBit0());
			statusBit2Check.setSelected(sensor.getStatusBit2());
			statusBit3Check.setSelected(sensor.getStatusBit3());
			// adjust enable disabled right
			updateEnabledStates();
			// This runs after the enabled states are set, so the value passed here is applied
			// last.
			setOutputSensor(sensor.isOutputSensor());
		}
	}	

	
	/**
	 * Called from loadFromDevice after the profile is loaded, so the enabled controls always
	 * follow the sensor's profile rather than a stale selection.
	 */
	@Override
	public final void updateEnabledStates() {
		// Profile index 1 disables the occupancy controls and enables only the lux delay. Every
		// other index, including -1 when nothing is selected, does the reverse. onProfileSelected
		// runs after either branch.
		switch (profileCombo.getSelectedIndex()) {
		case 1:
			this.sendFirstUnoccCheck.setEnabled(false);
			this.sendFirstOccCheck.setEnabled(false);
			this.occupiedDelayCombo.setEnabled(false);
			this.delayCombo.setEnabled(false);
			this.unoccupiedDelayCombo.setEnabled(false);
			// Only under profile 1 can the lux repeat delay be edited.
			this.luxDelayCombo.setEnabled(true);
			break;
		case 0:
		case 2:
		case 3:
		default:
			this.sendFirstUnoccCheck.setEnabled(true);
			this.sendFirstOccCheck.setEnabled(true);
			this.occupiedDelayCombo.setEnabled(true);
			this.delayCombo.setEnabled(true);
			this.unoccupiedDelayCombo.setEnabled(true);
			// The lux delay stays disabled for all non-lux profiles, but applyToDevice still
			// writes its selection to the sensor.
			this.luxDelayCombo.setEnabled(false);
			break;
		}
		// profile on combobox clicked
		onProfileSelected();		
	}	
	
}
