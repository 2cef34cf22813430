/*
 * The dialog keeps its state in plain fields, namely the chosen point IDs and two condition lists,
 * rather than in the widgets. Every change updates those fields and then calls refreshView, which
 * redraws the labels and both lists from them. Point selection goes to a modal
 * STC4SelectPointDialog that calls back into the public add methods. buildCircuit turns the
 * current state into a new Circuit each time; the simulator and Save both use it, and Save adds
 * that circuit to the SensorPriorityList or replaces the edited one with it.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorPriorityList;
import com.lanveza.logic.Circuit;
import com.lanveza.logic.Condition;
import com.lanveza.logic.LogicDialog;
import com.lanveza.util.SensorIcons;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog that edits one value-assignment circuit of the gateway. The points are chosen in
 * STC4SelectPointDialog, which hands them back through the add methods. Save adds the circuit to
 * the list, or replaces the edited one.
 */
public class STC4AddLogicDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Indexed by Condition.getCompare(), so compare code 2 shows as ">"; codes must lie in 0 to 3.
	 */
	private static final String[] COMPARE = {"=", "!=", ">", "<"};

	private Frame parent;
	private SensorPriorityList list;
	private Circuit editCircuit;
	private StcBacnetGateway stc;

	/**
	 * Point IDs for temperature IN. The three single IDs below start at 0 for a new circuit and
	 * show as "0" until chosen.
	 */
	private Vector<Integer> inputs = new Vector<Integer>();
	private int setpointIn;
	private int temperatureOut;
	private int setpointOut;
	private Vector<Condition> orConditions = new Vector<Condition>();
	private Vector<Condition> andConditions = new Vector<Condition>();

	private JTextField tf_Name;
	private JLabel lbl_TempInValue;
	private JLabel lbl_SetpointInValue;
	private JLabel lbl_TempOutValue;
	private JLabel lbl_SetpointOutValue;
	private DefaultListModel<String> orModel = new DefaultListModel<String>();
	private DefaultListModel<String> andModel = new DefaultListModel<String>();
	private JList<String> orList = new JList<String>(orModel);
	private JList<String> andList = new JList<String>(andModel);
	private JSpinner sp_OrValue;
	private JSpinner sp_AndValue;
	private JSpinner sp_BothValue;

	/**
	 * edit is the circuit to change, or null for a new one.
	 */
	public STC4AddLogicDialog(final Frame p, boolean modal, SensorPriorityList list, Circuit edit, StcBacnetGateway stc) {
		super(p, modal);
		this.parent = p;
		this.list = list;
		this.editCircuit = edit;
		this.stc = stc;

		this.setTitle("VA Logic");
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 620, 560);
		getContentPane().setLayout(null);

		addLabel("Name:", 10, 10);
		tf_Name = new JTextField();
		tf_Name.setBounds(160, 10, 430, 25);
		getContentPane().add(tf_Name);

		lbl_TempInValue = addRow("Temperature IN:", 45, "selectTempIn");
		lbl_SetpointInValue = addRow("Setpoint IN:", 80, "selectSetpointIn");
		lbl_TempOutValue = addRow("Temperature OUT:", 115, "selectTempOut");
		lbl_SetpointOutValue = addRow("Setpoint OUT:", 150, "selectSetpointOut");

		addLabel("OR conditions:", 10, 190);
		JScrollPane orPane = new JScrollPane(orList);
		orPane.setBounds(160, 190, 300, 90);
		getContentPane().add(orPane);
		addButton("Add", 470, 190, "addOr");
		addButton("Remove", 470, 225, "removeOr");

		addLabel("AND conditions:", 10, 290);
		JScrollPane andPane = new JScrollPane(andList);
		andPane.setBounds(160, 290, 300, 90);
		getContentPane().add(andPane);
		addButton("Add", 470, 290, "addAnd");
		addButton("Remove", 470, 325, "removeAnd");

		addLabel("Value OR:", 10, 390);
		sp_OrValue = addSpinner(160, 390);
		addLabel("Value AND:", 10, 420);
		sp_AndValue = addSpinner(160, 420);
		addLabel("Value both:", 10, 450);
		sp_BothValue = addSpinner(160, 450);

		addButton("Simulator", 10, 485, "simulate");
		addButton("Save", 290, 485, "save");
		JButton close = addButton("Close", 450, 485, "close");
		close.setIcon(new ImageIcon(SensorIcons.getCloseIcon()));

		// The edited circuit's vectors are copied here, so removing conditions, or closing without
		// Save, leaves that circuit's own vectors unchanged.
		if (edit != null) {
			tf_Name.setText(edit.getName());
			inputs = new Vector<Integer>(edit.getInputs());
			setpointIn = edit.getSetpointIn();
			temperatureOut = edit.getTemperatureOut();
			setpointOut = edit.getSetpointOut();
			orConditions = new Vector<Condition>(edit.getOrConditions());
			andConditions = new Vector<Condition>(edit.getAndConditions());
			// The spinners hold Double values, so the circuit's float values are widened to double
			// before they are set.
			sp_OrValue.setValue((double) edit.getOrValue());
			sp_AndValue.setValue((double) edit.getAndValue());
			sp_BothValue.setValue((double) edit.getBothValue());
		}
		refreshView();
	}

	private void addLabel(String text, int x, int y) {
		JLabel label = new JLabel(text);
		label.setBounds(x, y, 145, 25);
		getContentPane().add(label);
	}

	private JButton addButton(String text, int x, int y, String command) {
		JButton button = new JButton(text);
		button.setBounds(x, y, 140, 25);
		button.setActionCommand(command);
		button.addActionListener(this);
		getContentPane().add(button);
		return button;
	}

	private JLabel addRow(String text, int y, String command) {
		addLabel(text, 10, y);
		JLabel value = new JLabel();
		value.setBounds(160, y, 300, 25);
		getContentPane().add(value);
		addButton("Select", 470, y, command);
		return value;
	}

	private JSpinner addSpinner(int x, int y) {
		// Starts at 0.0 and allows -1000 to 1000 in steps of 0.5; buildCircuit reads the value
		// back as a float.
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(0.0, -1000.0, 1000.0, 0.5));
		spinner.setBounds(x, y, 120, 25);
		getContentPane().add(spinner);
		return spinner;
	}

	private static String describe(Condition c) {
		return c.getPoint() + " " + COMPARE[c.getCompare()] + " " + c.getValue();
	}

	/**
	 * Joins the input IDs with commas, so inputs 3 and 7 give "3, 7" and no inputs give an empty
	 * label. Both list models are rebuilt from the condition vectors in order, so a list index
	 * always equals the vector index used by the remove actions.
	 */
	private void refreshView() {
		String text = "";
		for (int i = 0; i < inputs.size(); i++) {
			text = text + inputs.get(i);
			if (i < inputs.size() - 1) text = text + ", ";
		}
		lbl_TempInValue.setText(text);
		lbl_SetpointInValue.setText("" + setpointIn);
		lbl_TempOutValue.setText("" + temperatureOut);
		lbl_SetpointOutValue.setText("" + setpointOut);
		orModel.removeAllElements();
		for (int i = 0; i < orConditions.size(); i++) {
			orModel.addElement(describe(orConditions.get(i)));
		}
		andModel.removeAllElements();
		for (int i = 0; i < andConditions.size(); i++) {
			andModel.addElement(describe(andConditions.get(i)));
		}
	}

	/**
	 * The circuit as currently entered.
	 */
	private Circuit buildCircuit() {
		// Each call makes a fresh Circuit with its own inputs vector, so a later change to inputs
		// here does not alter a circuit already handed to the simulator or the list.
		Circuit c = new Circuit();
		c.setName(tf_Name.getText());
		c.setInputs(new Vector<Integer>(inputs));
		c.setSetpointIn(setpointIn);
		c.setTemperatureOut(temperatureOut);
		c.setSetpointOut(setpointOut);
		for (int i = 0; i < orConditions.size(); i++) {
			c.addOrCondition(orConditions.get(i));
		}
		for (int i = 0; i < andConditions.size(); i++) {
			c.addAndCondition(andConditions.get(i));
		}
		// Spinner values are Doubles, and floatValue narrows them; a step value such as 21.5 stays
		// exact.
		c.setOrValue(((Number) sp_OrValue.getValue()).floatValue());
		c.setAndValue(((Number) sp_AndValue.getValue()).floatValue());
		c.setBothValue(((Number) sp_BothValue.getValue()).floatValue());
		return c;
	}

	/**
	 * type tells the selection dialog which slot to fill. Codes 0 to 3 are the four point rows in
	 * order, 4 is an OR condition and 5 an AND condition, as actionPerformed maps them. The dialog
	 * is modal, so this call returns only after it closes.
	 */
	private void selectPoints(int type) {
		new STC4SelectPointDialog(parent, true, this, type, stc.getPoints()).setVisible(true);
	}

	/**
	 * Keeps the given vector itself; buildCircuit copies it when it makes a circuit.
	 */
	public void addTemperatureIN(Vector<Integer> ids) {
		inputs = ids;
		refreshView();
	}

	public void addSetpointIN(int id) {
		setpointIn = id;
		refreshView();
	}

	public void addTemperartureOUT(int id) {
		temperatureOut = id;
		refreshView();
	}

	public void addSetpointOUT(int id) {
		setpointOut = id;
		refreshView();
	}

	public void addOrCondition(Condition c) {
		orConditions.add(c);
		refreshView();
	}

	public void addAndCondition(Condition c) {
		andConditions.add(c);
		refreshView();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
			case "selectTempIn":
				selectPoints(0);
				break;
			case "selectSetpointIn":
				selectPoints(1);
				break;
			case "selectTempOut":
				selectPoints(2);
				break;
			case "selectSetpointOut":
				selectPoints(3);
				break;
			case "addOr":
				selectPoints(4);
				break;
			case "addAnd":
				selectPoints(5);
				break;
			case "removeOr":
				if (orList.getSelectedIndex() >= 0) {
					orConditions.remove(orList.getSelectedIndex());
					refreshView();
				}
				break;
			case "removeAnd":
				if (andList.getSelectedIndex() >= 0) {
					andConditions.remove(andList.getSelectedIndex());
					refreshView();
				}
				break;
			case "simulate":
				// The simulator gets a snapshot of the current entries, and nothing is saved.
				new LogicDialog(parent, true, buildCircuit()).setVisible(true);
				break;
			case "save":
				// editCircuit only chooses between adding and replacing; in both cases the list
				// receives a newly built circuit.
				if (editCircuit == null) {
					list.addItem(buildCircuit());
				} else {
					list.replaceItem(buildCircuit());
				}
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
