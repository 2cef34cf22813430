/*
 * Backs the simulator table for one Circuit. The rows, in order, are one per input, then
 * temperature out, setpoint in and setpoint out, then one per AND condition and one per OR
 * condition. Row boundaries are computed once in the constructor, so the circuit's lists must keep
 * their sizes while the model lives. Editing a value cell parses the text into the matching
 * simulated value and calls calculate. calculate averages the inputs, tests the condition groups,
 * chooses setpointOut and asks the dialog to repaint.
 */
package com.lanveza.logic;

import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Separate table model for simulation.
 */
public final class LogicTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 5467918167992284446L;
	
	private Circuit vaLogic;
	private LogicDialog dialog;  // Only for refresh...
	
	/**
	 * Example layout with 2 inputs, 1 AND and 2 OR conditions: lastInRow is 1, tempOutRow 2,
	 * setpointInRow 3, setpointOutRow 4, firstAndRow and lastAndRow both 5, and firstOrRow 6. With
	 * no AND conditions, lastAndRow is firstAndRow - 1, so firstOrRow equals firstAndRow.
	 */
	private int firstInRow = 0;
	private int lastInRow;
	private int tempOutRow;
	private int setpointInRow;
	private int setpointOutRow;
	private int firstAndRow;
	private int lastAndRow;
	private int firstOrRow;
	private int lastOrRow;
	
	/**
	 * Simulated values start at 0 and line up by index with the circuit's input, AND and OR lists.
	 */
	private Vector<Float> inputValues = new Vector<Float>();
	private float average = 0f;
	private float setpointIn = 0f;
	private float setpointOut = 0f;
	private Vector<Float> andValues = new Vector<Float>();
	private Vector<Float> orValues = new Vector<Float>();
	
		
	public LogicTableModel(Circuit vaLogic, LogicDialog dialog) {
		
		this.vaLogic = vaLogic;
		this.dialog = dialog;
		
		lastInRow = vaLogic.getInputs().size() - 1;
		tempOutRow = lastInRow + 1;
		setpointInRow = tempOutRow + 1;
		setpointOutRow = setpointInRow + 1;
		firstAndRow = setpointOutRow + 1;
		lastAndRow = firstAndRow + vaLogic.getAndConditions().size() - 1;
		firstOrRow = lastAndRow + 1;
		lastOrRow = firstOrRow + vaLogic.getOrConditions().size();
		
		for (int i = 0; i < vaLogic.getInputs().size(); i++) inputValues.add(0f); 
		for (int i = 0; i < vaLogic.getAndConditions().size(); i++) andValues.add(0f);
		for (int i = 0; i < vaLogic.getOrConditions().size(); i++) orValues.add(0f);
	}
	
	/**
	 * Three fixed rows plus one per input and condition. The example layout has 3 + 2 + 1 + 2 = 8
	 * rows, numbered 0 to 7.
	 */
	public final int getRowCount() { return 1 + 1 + 1 + vaLogic.getInputs().size() + vaLogic.getAndConditions().size() + vaLogic.getOrConditions().size(); }
	
	public final int getColumnCount() { return 3; }
	
	public final String getColumnName(int column) {
		switch (column) {
		case 0: return "Function";
		case 1: return "Point";
		case 2: return "Value";
		default: return null;
		}
	}
	
	
	public final Class<?> getColumnClass(int columnIndex) { return String.class; }
	
	/**
	 * Only the "Value" column (2) can be edited. The temperature-out and setpoint-out rows are
	 * computed results and can never be edited.
	 */
	public final boolean isCellEditable(int row, int column) {
		
		if (row == tempOutRow) return false;
		else if (row == setpointInRow) {
			if (column == 2) return true;
			else return false;
		} else if (row == setpointOutRow) return false;
		else if (row <= lastInRow) {
			if (column == 2) return true;
			else return false;
		} else if ((row >= firstAndRow) && (column <= lastAndRow)) {
			if (column == 2) return true;
			else return false;
		} else if (row >= firstOrRow) {
			if (column == 2) return true;
			else return false;
		} else return false;
	}
	
	/**
	 * The fixed rows are matched by exact index before the range checks. All cells return Strings,
	 * matching getColumnClass, and an unknown column returns null.
	 */
	public final Object getValueAt(int row, int column) {

		if (row == tempOutRow) {
			switch (column) {
			case 0: return "Temperature OUT";
			case 1: return "" + vaLogic.getTemperatureOut();
			case 2: return "" + average;
			}
		} else if (row == setpointInRow) {
			switch (column) {
			case 0: return "Setpoint IN";
			case 1: return "" + vaLogic.getSetpointIn();
			case 2: return "" + setpointIn;
			}
		} else if (row == setpointOutRow) {
			switch (column) {
			case 0: return "Setpoint OUT";
			case 1: return "" + vaLogic.getSetpointOut();
			case 2: return "" + setpointOut;
			}
		} else if (row <= lastInRow) {
			switch (column) {
			case 0: return "Temperature IN (" + (row + 1) + ")";
			case 1: return "" + String.valueOf(vaLogic.getInputs().get(row));
			case 2: return "" + String.valueOf(inputValues.get(row));
			}
		} else if ((row >= firstAndRow) && (row <= lastAndRow)) {
			switch (column) {
			case 0: return "Condition AND (" + (row - firstAndRow + 1) + ")";
			case 1: return "" + vaLogic.getAndConditions().get(row - firstAndRow).getPoint();
			case 2: return "" + String.valueOf(andValues.get(row - firstAndRow));
			}
		} else if (row >= firstOrRow) {
			switch (column) {
			case 0: return "Condition OR (" + (row - firstOrRow + 1) + ")";
			case 1: return "" + vaLogic.getOrConditions().get(row - firstOrRow).getPoint();
			case 2: return "" + String.valueOf(orValues.get(row - firstOrRow));
			}
		}
		
		return null;
	}
	
	/**
	 * Text that does not parse as a float is caught and printed. The stored value stays as it was
	 * and calculate does not run.
	 */
	public final void setValueAt(Object aValue, int row, int column) {
		
		if (row == tempOutRow) ; // nothing
		else if (row == setpointInRow) {
			try {
				setpointIn = Float.parseFloat((String) aValue);
				calculate();
			} catch (Exception iae) {
				iae.printStackTrace();
				System.out.println("I-DIOT!");
			}
		} else if (row == setpointOutRow) ; //nothing
		else if (row <= lastInRow) {
			if (column == 2) {
				try {
					inputValues.set(row, Float.parseFloat((String) aValue));
					calculate();
				} catch (Exception iae) {
					System.out.println("I-DIOT!");
				}
			}
		} else if ((row >= firstAndRow) && (row <= lastAndRow)) {
			try {
				andValues.set(row - firstAndRow, Float.parseFloat((String) aValue));
				calculate();
			} catch (Exception iae) {
				System.out.println("I-DIOT!");
			}	
		} else if (row >= firstOrRow) {
			try {
				orValues.set(row - firstOrRow, Float.parseFloat((String) aValue));
				calculate();
			} catch (Exception iae) {
				System.out.println("I-DIOT!");
			}	
		}
	}
	
	/**
	 * Listener registration is ignored, so the JTable never receives change events from this
	 * model. Repainting depends on the dialog refresh called at the end of calculate.
	 */
	public final void addTableModelListener(TableModelListener listener) {}
	
	public final void removeTableModelListener(TableModelListener listener) {}
	
	private void calculate() {
		
		System.out.println("calculate");
		
		float sum = 0;
		for (int i = 0; i < inputValues.size(); i++) sum = sum + inputValues.get(i);
		// With an empty input list this is 0f / 0, which is NaN in float arithmetic.
		average = sum / inputValues.size();
		
		boolean or = isOrSatisfied();
		boolean and = isAndSatisfied();
		
		// Priority order is both groups, then OR alone, then AND alone, and otherwise the
		// setpoint-in value passes through. For example, OR true with AND false sets setpointOut
		// to orValue.
		if (or && and) {
			System.out.println("isOR, isAND -> " + vaLogic.getBothValue());
			setpointOut = vaLogic.getBothValue();  
		} else if (or) {
			System.out.println("isOR -> " + vaLogic.getOrValue());
			setpointOut = vaLogic.getOrValue();
		} else if (and) {
			System.out.println("isAND -> " + vaLogic.getAndValue());
			setpointOut = vaLogic.getAndValue();
		} else {
			System.out.println("-> " + setpointIn);
			setpointOut = setpointIn;
		}
		
		dialog.refresh();
	}
	
	/**
	 * Stops at the first OR condition that holds. An empty OR list gives false.
	 */
	private boolean isOrSatisfied() {
		for (int i = 0; i < vaLogic.getOrConditions().size(); i++) {
			if (vaLogic.getOrConditions().get(i).test(orValues.get(i))) return true;
		}
		return false;
	}
	
	private boolean isAndSatisfied() {
		// An empty AND list is treated as not satisfied, so andValue and bothValue are never
		// chosen without at least one AND condition.
		if (vaLogic.getAndConditions().size() == 0) return false;
		for (int i = 0; i < vaLogic.getAndConditions().size(); i++) {
			if (!vaLogic.getAndConditions().get(i).test(andValues.get(i))) return false;
		}
		return true;
	}
	
	
	public final int getTempOutRow() {
		return tempOutRow;
	}

	
	public final int getSetpointOutRow() {
		return setpointOutRow;
	}

	
}
