/*
 * A modal Swing dialog that edits one RoomConfig entry: its layout, its optional building, floor
 * and room labels, its increment flag, and the sensors placed in the layout's device slots. The
 * constructor stacks four rows built by lazy getters: the header, the fields panel, the device
 * table in a scroll pane, and the buttons. It then fills the table and sets which text fields are
 * enabled. Every control reports through actionPerformed by action command, so one method handles
 * layout changes, scan, delete, checkbox toggles and exit. Exit writes the fields back through
 * saveFields, may register auto-learn profiles with the EBoxPane, adds the room to the shared
 * DeviceVectors.defaultHelper and disposes the dialog.
 */
package com.lanveza.project;

import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.config.EBoxPane;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public final class ProjectBuilderDialog3 extends JDialog implements ActionListener {

	/**
	 * Shared by every instance and read once when the class loads, so every label key below comes
	 * from the language loaded at that time.
	 */
	private static final long serialVersionUID = 6484691553668155592L;
	private static Properties language = AirConfig.getLanguage();
	private WizardHeader wizardHeader;
	private JPanel panelFields;
	private JPanel panelButtons;
	private JScrollPane scrollPane;
	private JTable tableDevices;
	private JButton buttonExit;
	private JButton buttonScan;
	private JButton buttonDelete;
	private JTextField textBuilding;
	private JTextField textFloor;
	private JTextField textRoom;
	private JCheckBox checkBuilding;
	private JCheckBox checkFloor;
	private JCheckBox checkRoom;
	private JCheckBox checkIncrement;
	private JComboBox<String> comboLayout;
	private RoomConfig project;
	private EBoxPane outputSink;

	public ProjectBuilderDialog3(RoomConfig project, EBoxPane eboxConfigPane) {
		setTitle(language.getProperty("ProjectBuilder.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());
		// Modal, so the caller's setVisible call blocks until one of the exit paths in
		// actionPerformed calls dispose.
		setModal(true);
		this.project = project;
		outputSink = eboxConfigPane;
		ProjectBuilderDialog3 dialog = this;
		setBounds(100, 100, 627, 558);
		setLocationRelativeTo(AirConfig.getMainFrame());
		GridBagLayout gl0 = new GridBagLayout();
		// Only row 2, the device table, takes extra height when the dialog grows; the header,
		// fields and buttons keep their preferred height, and the single column fills the width.
		gl0.rowWeights = new double[] { 0, 0, 1, 0 };
		gl0.columnWeights = new double[] { 1 };
		dialog.getContentPane().setLayout(gl0);

		GridBagConstraints gc0 = new GridBagConstraints();
		gc0.insets = new Insets(0, 0, 5, 0);
		gc0.fill = GridBagConstraints.HORIZONTAL;
		gc0.gridx = 0;
		gc0.gridy = 0;
		dialog.getContentPane().add(getWizardHeader(), gc0);

		GridBagConstraints gc10 = new GridBagConstraints();
		gc10.insets = new Insets(0, 0, 5, 0);
		gc10.fill = GridBagConstraints.BOTH;
		gc10.gridx = 0;
		gc10.gridy = 1;
		dialog.getContentPane().add(getPanelFields(), gc10);

		GridBagConstraints gc20 = new GridBagConstraints();
		gc20.insets = new Insets(0, 0, 5, 0);
		gc20.fill = GridBagConstraints.BOTH;
		gc20.gridx = 0;
		gc20.gridy = 2;
		dialog.getContentPane().add(getScrollPane(), gc20);

		GridBagConstraints gc30 = new GridBagConstraints();
		gc30.fill = GridBagConstraints.BOTH;
		gc30.gridx = 0;
		gc30.gridy = 3;
		dialog.getContentPane().add(getPanelButtons(), gc30);

		// Must run after getScrollPane, because populateTable places the new table into
		// scrollPane's viewport.
		populateTable();
		// Runs after getPanelFields has created the checkboxes and text fields, so the first
		// enabled states match the checkboxes preset from the project.
		updateFieldStates();

		// The window's close box does nothing, so the exit button, with its save and confirmation
		// logic, is the only way to close the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	}

	private WizardHeader getWizardHeader() {
		if (wizardHeader == null) {
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderText(language.getProperty("ProjectBuilder.R_Editor.wizardHeader1"));
			wizardHeader.setBodyText(language.getProperty("ProjectBuilder.R_Editor.wizardHeader2"));
		}
		return wizardHeader;
	}

	/**
	 * A two-column grid in which each checkbox in column 0 sits beside its text field in column 1,
	 * on rows 1 to 3, with the layout label and combo on row 0 and the increment checkbox alone on
	 * row 4.
	 */
	private JPanel getPanelFields() {
		if (panelFields == null) {
			panelFields = new JPanel();
			panelFields.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			GridBagLayout gl = new GridBagLayout();
			panelFields.setLayout(gl);

			GridBagConstraints gc0 = new GridBagConstraints();
			gc0.insets = new Insets(5, 5, 5, 0);
			gc0.fill = GridBagConstraints.HORIZONTAL;
			gc0.gridx = 0;
			gc0.gridy = 0;
			panelFields.add(new JLabel(language.getProperty("ProjectBuilder.lbl_Layout")), gc0);

			GridBagConstraints gc1 = new GridBagConstraints();
			gc1.insets = new Insets(5, 5, 5, 0);
			gc1.fill = GridBagConstraints.BOTH;
			gc1.gridx = 1;
			gc1.gridy = 0;
			panelFields.add(getComboLayout(), gc1);

			GridBagConstraints gc2 = new GridBagConstraints();
			gc2.insets = new Insets(5, 5, 5, 0);
			gc2.fill = GridBagConstraints.BOTH;
			gc2.gridx = 0;
			gc2.gridy = 1;
			panelFields.add(getCheckBuilding(), gc2);

			GridBagConstraints gc3 = new GridBagConstraints();
			gc3.insets = new Insets(5, 5, 5, 0);
			gc3.fill = GridBagConstraints.BOTH;
			gc3.gridx = 1;
			gc3.gridy = 1;
			panelFields.add(getTextBuilding(), gc3);

			GridBagConstraints gc4 = new GridBagConstraints();
			gc4.insets = new Insets(5, 5, 5, 0);
			gc4.fill = GridBagConstraints.BOTH;
			gc4.gridx = 0;
			gc4.gridy = 2;
			panelFields.add(getCheckFloor(), gc4);

			GridBagConstraints gc5 = new GridBagConstraints();
			gc5.insets = new Insets(5, 5, 5, 0);
			gc5.fill = GridBagConstraints.BOTH;
			gc5.gridx = 1;
			gc5.gridy = 2;
			panelFields.add(getTextFloor(), gc5);

			GridBagConstraints gc6 = new GridBagConstraints();
			gc6.insets = new Insets(5, 5, 5, 0);
			gc6.fill = GridBagConstraints.BOTH;
			gc6.gridx = 0;
			gc6.gridy = 3;
			panelFields.add(getCheckRoom(), gc6);

			GridBagConstraints gc7 = new GridBagConstraints();
			gc7.insets = new Insets(5, 5, 5, 0);
			gc7.fill = GridBagConstraints.BOTH;
			gc7.gridx = 1;
			gc7.gridy = 3;
			panelFields.add(getTextRoom(), gc7);

			GridBagConstraints gc8 = new GridBagConstraints();
			gc8.insets = new Insets(5, 5, 5, 0);
			gc8.fill = GridBagConstraints.BOTH;
			gc8.gridx = 0;
			gc8.gridy = 4;
			panelFields.add(getCheckIncrement(), gc8);
		}
		return panelFields;
	}

	private JComboBox<String> getComboLayout() {
		if (comboLayout == null) {
			comboLayout = new JComboBox<String>();
			// Items are "Layout N" or "Layout N, name", with N one-based (index 0 gives "Layout
			// 1"). The item index is the layout's position in the project's list.
			for (int i = 0; i < DeviceVectors.defaultHelper.getLayouts().size(); i++) {
				if (DeviceVectors.defaultHelper.getLayouts().get(i).getLayoutName().equals("")) {
					comboLayout.addItem("Layout " + (i + 1));
				} else {
					comboLayout.addItem("Layout " + (i + 1) + ", "
							+ DeviceVectors.defaultHelper.getLayouts().get(i).getLayoutName());
				}
			}
			comboLayout.setActionCommand("layout");
			// The listener is added after the items are filled in, so the automatic selection of
			// the first added item does not reach actionPerformed as a layout change.
			comboLayout.addActionListener(this);
		}
		return comboLayout;
	}

	private JCheckBox getCheckBuilding() {
		if (checkBuilding == null) {
			checkBuilding = new JCheckBox(language.getProperty("ProjectBuilder.cb_Building"));
			checkBuilding.setActionCommand("fields");
			checkBuilding.addActionListener(this);
			// Any non-null building, even an empty string, starts the box checked; this mirrors
			// saveFields, which stores null only when the box is off.
			if (project.getBuilding() != null)
				checkBuilding.setSelected(true);
		}
		return checkBuilding;
	}

	private JTextField getTextBuilding() {
		if (textBuilding == null) {
			textBuilding = new JTextField("", 40);
			textBuilding.setText(project.getBuilding());
		}
		return textBuilding;
	}

	private JCheckBox getCheckFloor() {
		if (checkFloor == null) {
			checkFloor = new JCheckBox(language.getProperty("ProjectBuilder.cb_Floor"));
			checkFloor.setActionCommand("fields");
			checkFloor.addActionListener(this);
			if (project.getFloor() != null)
				checkFloor.setSelected(true);
		}
		return checkFloor;
	}

	private JTextField getTextFloor() {
		if (textFloor == null) {
			textFloor = new JTextField("", 40);
			textFloor.setText(project.getFloor());
		}
		return textFloor;
	}

	private JCheckBox getCheckRoom() {
		if (checkRoom == null) {
			checkRoom = new JCheckBox(language.getProperty("ProjectBuilder.cb_Room"));
			checkRoom.setActionCommand("fields");
			checkRoom.addActionListener(this);
			if (project.getRoom() != null)
				checkRoom.setSelected(true);
		}
		return checkRoom;
	}

	private JTextField getTextRoom() {
		if (textRoom == null) {
			textRoom = new JTextField("", 40);
			textRoom.setText(project.getRoom());
		}
		return textRoom;
	}

	private JCheckBox getCheckIncrement() {
		if (checkIncrement == null) {
			checkIncrement = new JCheckBox(language.getProperty("ProjectBuilder.cb_Increment"));
			// This checkbox has no listener; its state is read only when saveFields runs.
			checkIncrement.setSelected(project.isIncrement());
		}
		return checkIncrement;
	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			// On the first call tableDevices is still null, so the pane starts empty and
			// populateTable supplies the view later.
			scrollPane = new JScrollPane(tableDevices, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return scrollPane;
	}

	private JPanel getPanelButtons() {
		if (panelButtons == null) {
			panelButtons = new JPanel();
			panelButtons.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.X_AXIS));
			// Leading glue pushes the three buttons to the right edge, and each 50-pixel rigid
			// area keeps a fixed gap between them.
			panelButtons.add(Box.createHorizontalGlue());
			panelButtons.add(getButtonScan());
			panelButtons.add(Box.createRigidArea(new Dimension(50, 10)));
			panelButtons.add(getButtonDelete());
			panelButtons.add(Box.createRigidArea(new Dimension(50, 10)));
			panelButtons.add(getButtonExit());
		}
		return panelButtons;
	}

	private JButton getButtonExit() {
		if (buttonExit == null) {
			buttonExit = new JButton(language.getProperty("ProjectBuilder.btnExit"));
			buttonExit.setFont(new Font("Tahoma", Font.PLAIN, 11));
			buttonExit.setActionCommand("exit");
			buttonExit.addActionListener(this);
		}
		return buttonExit;
	}

	private JButton getButtonScan() {
		if (buttonScan == null) {
			buttonScan = new JButton(language.getProperty("ProjectBuilder.btnScan"));
			buttonScan.setIcon(new ImageIcon(SensorIcons.getIcon("btn_scan16.png")));
			buttonScan.setFont(new Font("Tahoma", Font.PLAIN, 11));
			buttonScan.setActionCommand("scan");
			buttonScan.addActionListener(this);
		}
		return buttonScan;
	}

	private JButton getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new JButton(language.getProperty("ProjectBuilder.btnDelete"));
			buttonDelete.setIcon(new ImageIcon(SensorIcons.getIcon("btn_clear16.png")));
			buttonDelete.setFont(new Font("Tahoma", Font.PLAIN, 11));
			buttonDelete.setActionCommand("delete");
			buttonDelete.addActionListener(this);
		}
		return buttonDelete;
	}

	/**
	 * Builds one row for each required device type of the project's layout. Column 0 holds the
	 * device label and column 1 holds the EnOcean id of the sensor at the same index, or is empty
	 * when no sensor is there. With no layout in use, nothing is rebuilt and any earlier table
	 * stays in view.
	 */
	public final void populateTable() {
		if (project.getLayoutUsed() != null) {
			Vector<Integer> requiredDevices = project.getLayoutUsed().getRequiredDeviceTypes();
			String[][] rowData = new String[requiredDevices.size()][2];
			for (int i = 0; i < requiredDevices.size(); i++) {
				String device = "";
				String profile = "";
				String enoceanid = "";
				switch (requiredDevices.get(i)) {
				// Type codes map to a device label and an optional profile, e.g. 3001 gives
				// "Mx-RTS1, A5-02-05" and 1000 gives "Mx-EDSW". Unknown codes give an empty label.
				case 1000:
					device = "Mx-EDSW";
					break;
				case 5000:
					device = "Mx-TS2";
					break;
				case 4000:
					device = "Mx-RPW";
					break;
				case 3001:
					device = "Mx-RTS1";
					profile = "A5-02-05";
					break;
				case 3004:
					device = "Mx-RTS1";
					profile = "A5-10-12";
					break;
				case 3003:
					device = "Mx-RTS1";
					profile = "A5-10-03";
					break;
				case 3002:
					device = "Mx-RTS1";
					profile = "A5-04-01";
					break;
				case 2001:
					device = "Mx-ML2";
					profile = "A5-07-01";
					break;
				case 2002:
					device = "Mx-ML2";
					profile = "A5-07-03";
					break;
				case 2003:
					device = "Mx-ML2";
					profile = "A5-06-02";
					break;
				case 6001:
					device = "0-10V";
					profile = "Mx-USR";
					break;
				case 6002:
					device = "0-10V";
					profile = "Mx-UTR";
					break;
				case 6003:
					device = "0-10V";
					profile = "Mx-ML10V";
					break;
				case 6006:
					device = "0-10V";
					profile = "Mx-PWM-LV";
					break;
				case 6004:
					device = "0-10V";
					profile = "Mx-10V12-1";
					break;
				case 6005:
					device = "0-10V";
					profile = "Mx-10V12-2";
					break;
				case 7000:
					device = "0-10V";
					profile = "Mx-USR-LM";
					break;
				default:
					break;
				}
				// A profile, when present, is appended after a comma; for example code 6001 gives
				// "0-10V, Mx-USR", while 5000 has no profile and stays "Mx-TS2".
				if (!profile.equals(""))
					device += ", " + profile;
				// Slot i of the table and sensor i of the project share an index, which is what
				// lets delete and exit map a row back to a sensor.
				if (project.getSensor(i) != null) {
					enoceanid += project.getSensor(i).getEnoceanId();
				}
				rowData[i][0] = device;
				rowData[i][1] = enoceanid;
			}
			String[] colNames = { "device", "enoceanid" };
			// A new table replaces the old one on every call, so any row selection is lost after a
			// rebuild. The table is created from arrays, so its cells can be edited, but nothing
			// in this class reads cell values back.
			tableDevices = new JTable(rowData, colNames);
			tableDevices.setTableHeader(null);
			scrollPane.setViewportView(tableDevices);
		}
	}

	/**
	 * Dispatches on the action command set by each control's getter. A null command, or one not
	 * matched here, does nothing.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (null == e.getActionCommand()) {
			return;
		} else if (e.getActionCommand().equals("exit")) {
			// Any sensor status other than 3 asks whether to save anyway. Yes saves the fields and
			// adds the room without registering any auto-learn profiles; No leaves the dialog
			// open.
			if (project.getSensorStatus() != 3) {
				int result = JOptionPane.showConfirmDialog(this, language.getProperty("ProjectBuilder.DeviceMissing.Text"),
						language.getProperty("ProjectBuilder.DeviceMissing.Title"), JOptionPane.YES_NO_OPTION);
				if (result == JOptionPane.YES_OPTION) {
					saveFields();
					DeviceVectors.defaultHelper.addRoom(project);
					dispose();
					return;
				}
			} else {
				// A field fails when its box is checked but its text is empty. The checks stop at
				// the first failure; for example, building checked with "" goes to the
				// field-missing prompt.
				boolean fieldsState = true;
				if (checkBuilding.isSelected() && textBuilding.getText().equals("")) {
					fieldsState = false;
				} else if (checkFloor.isSelected() && textFloor.getText().equals("")) {
					fieldsState = false;
				} else if (checkRoom.isSelected() && textRoom.getText().equals("")) {
					fieldsState = false;
				}
				if (fieldsState) {
					saveFields();
					// This loop needs every slot to hold a sensor with a non-null profile, since a
					// null sensor or a switch on a null String throws NullPointerException. Index
					// i is also used against the layout's required device types, so both lists
					// must line up by position.
					for (int i = 0; i < project.getSensorVector().size(); i++) {
						EnoceanSensor enoceanSensor = project.getSensor(i);
						switch (enoceanSensor.getProfile()) {
						// The array passed to AutoLearnObject gives one profile for each output;
						// its length sets how many are learned. For example, D2-29-06 and D2-29-0E
						// give four A5-38-07 entries.
						case "D2-29-01":
							outputSink.addProfile(
									new AutoLearnObject(enoceanSensor, new String[] { "D2-29-10" }, true));
							break;
						case "D2-29-07":
							// device types 6002 and 6005 take two outputs
							if (project.getLayoutUsed().getRequiredDeviceTypes().get(i) == 6002
									|| project.getLayoutUsed().getRequiredDeviceTypes()
											.get(i) == 6005) {
								String[] activeProfiles = { "A5-38-07", "A5-38-07" };
								outputSink
										.addProfile(new AutoLearnObject(enoceanSensor, activeProfiles, true));
							} else {
								outputSink.addProfile(
										new AutoLearnObject(enoceanSensor, new String[] { "A5-38-07" }, true));
							}
							break;
						case "D2-29-0A":
							outputSink.addProfile(
									new AutoLearnObject(enoceanSensor, new String[] { "A5-38-07" }, true));
							break;
						case "D2-29-08":
							// This case and the three D2-29-3x cases use the four-argument
							// constructor, with an extra true; the others use the three-argument
							// form.
							outputSink.addProfile(
									new AutoLearnObject(enoceanSensor, new String[] { "D2-29-09" }, true, true));
							break;
						case "D2-29-06":
						case "D2-29-0E":
							String[] activeProfiles = { "A5-38-07", "A5-38-07", "A5-38-07", "A5-38-07" };
							outputSink.addProfile(new AutoLearnObject(enoceanSensor, activeProfiles, true));
							break;
						case "D2-29-30":
							outputSink.addProfile(
									new AutoLearnObject(enoceanSensor, new String[] { "D2-29-30" }, true, true));
							break;
						case "D2-29-31":
							outputSink.addProfile(
									new AutoLearnObject(enoceanSensor, new String[] { "D2-29-31" }, true, true));
							break;
						case "D2-29-32":
							outputSink.addProfile(
									new AutoLearnObject(enoceanSensor, new String[] { "D2-29-32" }, true, true));
							break;
						case "D2-29-11":
							outputSink.addProfile(
									new AutoLearnObject(enoceanSensor, new String[] { "D2-29-11" }, true));
							break;
						default:
							// Profiles not listed above use the single-argument constructor, with
							// no explicit output profiles.
							outputSink.addProfile(new AutoLearnObject(enoceanSensor));
							break;
						}
					}
					// Runs only after every sensor's profile has been passed to outputSink.
					DeviceVectors.defaultHelper.addRoom(project);
					dispose();
					return;
				}

				// Reached only when a checked field is empty. Yes saves anyway, so the empty text
				// is stored as "" rather than null, and adds the room without registering
				// auto-learn profiles.
				int result = JOptionPane.showConfirmDialog(this, language.getProperty("ProjectBuilder.FieldMissing.Text"),
						language.getProperty("ProjectBuilder.FieldMissing.Title"), JOptionPane.YES_NO_OPTION);
				if (result == JOptionPane.YES_OPTION) {
					saveFields();
					DeviceVectors.defaultHelper.addRoom(project);
					dispose();
					return;
				}
			}
		} else if (e.getActionCommand().equals("layout")) {
			// Looked up by the combo's index. The table is rebuilt for the new layout's
			// device list.
			Layout ly = DeviceVectors.defaultHelper.getLayouts().get(comboLayout.getSelectedIndex());
			// The chosen layout is set both on this project and as the helper's selected layout
			// before the table is rebuilt from it.
			project.setLayoutUsed(ly);
			DeviceVectors.defaultHelper.setSelectedLayout(ly);
			populateTable();
			return;
		} else if (e.getActionCommand().equals("scan")) {
			// The scan dialog receives the same project and a reference to this dialog.
			new ProjectBuilderDialog4(project, this).setVisible(true);
			return;
		} else if (e.getActionCommand().equals("delete")) {
			// With no table or no row selected, nothing is cleared.
			if (tableDevices == null || tableDevices.getSelectedRow() < 0)
				return;
			// The selected row index is used as the sensor index, which holds because
			// populateTable builds rows in slot order; the table is then rebuilt to show the empty
			// slot.
			project.clearSensor(tableDevices.getSelectedRow());
			populateTable();
			return;
		} else if (e.getActionCommand().equals("fields")) {
			updateFieldStates();
			return;
		}
	}

	/**
	 * Copies each checked field into the project and into the helper's last-used value, and sets
	 * both to null when the box is off. For example, floor checked with "2" stores "2", so
	 * reopening with the same RoomConfig starts with the floor box checked.
	 */
	private void saveFields() {
		if (checkBuilding.isSelected()) {
			project.setBuilding(textBuilding.getText());
			DeviceVectors.defaultHelper.setLastBuilding(textBuilding.getText());
		} else {
			project.setBuilding(null);
			DeviceVectors.defaultHelper.setLastBuilding(null);
		}
		if (checkFloor.isSelected()) {
			project.setFloor(textFloor.getText());
			DeviceVectors.defaultHelper.setLastFloor(textFloor.getText());
		} else {
			project.setFloor(null);
			DeviceVectors.defaultHelper.setLastFloor(null);
		}
		if (checkRoom.isSelected()) {
			project.setRoom(textRoom.getText());
			DeviceVectors.defaultHelper.setLastRoom(textRoom.getText());
		} else {
			project.setRoom(null);
			DeviceVectors.defaultHelper.setLastRoom(null);
		}
		project.setIncrement(checkIncrement.isSelected());
		// The increment flag is stored unconditionally, both on the project and as the helper's
		// last value.
		DeviceVectors.defaultHelper.setLastIncrement(checkIncrement.isSelected());
	}

	/**
	 * Each text field is enabled exactly when its checkbox is selected. A disabled field keeps its
	 * text, but saveFields ignores it.
	 */
	private void updateFieldStates() {
		if (checkBuilding.isSelected()) {
			textBuilding.setEnabled(true);
		} else {
			textBuilding.setEnabled(false);
		}
		if (checkFloor.isSelected()) {
			textFloor.setEnabled(true);
		} else {
			textFloor.setEnabled(false);
		}
		if (checkRoom.isSelected()) {
			textRoom.setEnabled(true);
		} else {
			textRoom.setEnabled(false);
		}
	}
}
