/*
 * Modal dialog that works on a copy of the gateway's template sensors. The constructor copies each
 * DummySensor, the table shows that copy, and Add and Remove change it and then refresh the table.
 * Only OK passes the copy to the gateway through setDummySensors, while Cancel disposes the dialog
 * without touching the gateway. The Output check box decides which profile list fills the combo
 * box and also the type of the next added sensor, so it is read again on each Add.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Edits the template (dummy) sensors of a gateway whose configuration was loaded from a template:
 * profile, input or output and text of each. The input profiles are the EEP profiles, the output
 * profiles the output profile lines (their first eight characters). OK hands the list to the
 * gateway, which numbers the sensors by their position.
 */
public class DummySensorCreator extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private StcBacnetGateway stc;
	/**
	 * Working list whose order is the table order and the number shown, so a selected table row
	 * indexes it directly.
	 */
	private Vector<DummySensor> dummies = new Vector<DummySensor>();
	private DefaultTableModel model;
	private JTable table;
	private JComboBox<String> cb_Profiles = new JComboBox<String>();
	private JCheckBox chk_Output = new JCheckBox("Output");
	private JTextField tf_Text = new JTextField();

	public DummySensorCreator(StcBacnetGateway stc) {
		super(AirConfig.getMainFrame(), true);
		this.stc = stc;
		setTitle("Template sensors");
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 560, 460);
		getContentPane().setLayout(null);

		// Each sensor is copied rather than shared, so changes made here reach the gateway only
		// through OK.
		for (DummySensor d : stc.getDummySensors()) {
			dummies.add(new DummySensor(d.getProfile(), d.isOutput(), d.getText()));
		}
		model = new DefaultTableModel(new Object[] {"No.", "Profile", "Type", "Text"}, 0) {
			private static final long serialVersionUID = 1L;

			// Cells are read-only; a sensor is changed only by removing it and adding it again
			// with the fields below.
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(model);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBounds(10, 10, 525, 250);
		getContentPane().add(scroll);

		JLabel lbl_Profile = new JLabel("Profile");
		lbl_Profile.setBounds(10, 275, 80, 25);
		getContentPane().add(lbl_Profile);
		cb_Profiles.setBounds(100, 275, 300, 25);
		getContentPane().add(cb_Profiles);
		chk_Output.setBounds(410, 275, 120, 25);
		// Toggling the box fires the "output" command, which reloads the profile list for the new
		// type.
		chk_Output.setActionCommand("output");
		chk_Output.addActionListener(this);
		getContentPane().add(chk_Output);

		JLabel lbl_Text = new JLabel("Text");
		lbl_Text.setBounds(10, 310, 80, 25);
		getContentPane().add(lbl_Text);
		tf_Text.setBounds(100, 310, 300, 25);
		getContentPane().add(tf_Text);

		addButton("Add", 10, 350, "add");
		addButton("Remove", 190, 350, "remove");
		addButton("OK", 10, 385, "ok");
		JButton close = addButton("Cancel", 370, 385, "close");
		close.setIcon(new ImageIcon(SensorIcons.getCloseIcon()));

		// Runs while the check box is still unticked, so the dialog opens with the input profiles.
		fillProfiles();
		refreshTable();
	}

	private JButton addButton(String text, int x, int y, String command) {
		JButton button = new JButton(text);
		button.setBounds(x, y, 165, 28);
		button.setActionCommand(command);
		button.addActionListener(this);
		getContentPane().add(button);
		return button;
	}

	/**
	 * Output mode lists the output profile lines as loaded, or nothing if loading returned null.
	 * Input mode collects the profile of every definition in a TreeSet, which sorts them and drops
	 * duplicates. Setting a new model also replaces any earlier selection.
	 */
	private void fillProfiles() {
		Vector<String> items = new Vector<String>();
		if (chk_Output.isSelected()) {
			Vector<String> lines = DeviceVectors.loadProfileLines();
			if (lines != null) {
				items.addAll(lines);
			}
		} else {
			TreeSet<String> profiles = new TreeSet<String>();
			for (ProfileDefinition p : DeviceVectors.getProfiles()) {
				profiles.add(p.getProfile());
			}
			items.addAll(profiles);
		}
		cb_Profiles.setModel(new DefaultComboBoxModel<String>(items));
	}

	private void refreshTable() {
		// Clears and rebuilds all rows, so row i always shows element i of dummies with number i +
		// 1.
		model.setRowCount(0);
		for (int i = 0; i < dummies.size(); i++) {
			DummySensor d = dummies.get(i);
			model.addRow(new Object[] {i + 1, d.getProfile(), d.isOutput() ? "Output" : "Input", d.getText()});
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
			case "output":
				fillProfiles();
				break;
			case "add":
				// An empty combo box, for example output mode with no lines, adds nothing.
				if (cb_Profiles.getSelectedItem() == null) {
					return;
				}
				String profile = cb_Profiles.getSelectedItem().toString();
				// Keeps only the first eight characters, so a 20-character output line is cut to
				// its leading 8; an 8-character profile stays as it is.
				if (profile.length() > 8) {
					profile = profile.substring(0, 8);
				}
				dummies.add(new DummySensor(profile, chk_Output.isSelected(), tf_Text.getText()));
				tf_Text.setText("");
				refreshTable();
				break;
			case "remove":
				if (table.getSelectedRow() >= 0) {
					dummies.remove(table.getSelectedRow());
					refreshTable();
				}
				break;
			case "ok":
				// Hands over this dialog's vector itself, not a further copy.
				stc.setDummySensors(dummies);
				this.dispose();
				this.setVisible(false);
				break;
			case "close":
				this.dispose();
				this.setVisible(false);
				break;
		}
	}
}
