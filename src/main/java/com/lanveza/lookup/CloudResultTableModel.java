/*
 * Table model over a fixed row array for the cloud search results; each edit is written straight
 * to the database, keyed by the sensor ID in column 0.
 */
package com.lanveza.lookup;

import com.lanveza.backup.DatabaseAccess;

import javax.swing.table.AbstractTableModel;

public final class CloudResultTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -2345355304800403532L;
	
	private Object[][] data;
	private String[] columnNames;

	public CloudResultTableModel(Object[][] data, String[] columnNames) {
		this.data = data;
		this.columnNames = columnNames;
	}

	@Override
	public final int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public final int getRowCount() {
		if (data == null) {
			return 0;
		}
		return data.length;
	}

	@Override
	public final String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public final Object getValueAt(int row, int col) {
		return data[row][col];
	}

	@Override
	public final boolean isCellEditable(int argRow, int argCol) {
		// Profile is read-only; the ID column reports itself editable, but setValueAt drops edits
		// to it, which keeps the key used below unchanged.
		if (argCol == 1) {
			return false;
		}
		return true;
	}

	@Override
	public final void setValueAt(Object argValue, int argRow, int argCol) {
		if (argCol == 0) {
			return;
		}
		long sensorId = ((Long) getValueAt(argRow, 0)).longValue();
		if (argCol == 2) {
			DatabaseAccess.setSensorShortDescription(sensorId, (String) argValue);
		} else if (argCol == 3) {
			DatabaseAccess.setSensorDescription(sensorId, (String) argValue);
		}
		// The cached cell is updated only after the database call returns, so if that call throws,
		// the row keeps its old value.
		data[argRow][argCol] = argValue;
		fireTableCellUpdated(argRow, argCol);
	}
}
