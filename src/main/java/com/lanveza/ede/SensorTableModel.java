/*
 * Backs the sensor table: each row shows seven cells and keeps its SensorPoint in an eighth,
 * hidden one. Edits to column 0 (active flag), 4 (sensor name) and 5 (location) are written to
 * that SensorPoint and into the row.
 */
package com.lanveza.ede;

import javax.swing.table.AbstractTableModel;

/**
 * Table Model for the Sensor-Table
 * 
 */
public final class SensorTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -2345355304800403532L;

	private Object[][] data;
	private String[] columnNames;

	public SensorTableModel(final Object[][] data, final String[] columnNames) {
		this.data = data;
		this.columnNames = columnNames;
	}

	@Override
	public final int getColumnCount() {
		return data == null || columnNames.length <= 0 ? 1 : 7;
	}

	@Override
	public final int getRowCount() {
		if (data == null) {
			return 0;
		}

		return data.length;
	}

	@Override
	public final String getColumnName(final int col) {
		if (data == null || data.length <= 0) {
			return "none";
		}

		return columnNames[col];
	}

	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		return data[rowIndex][columnIndex];
	}

	@Override
	public final Class<?> getColumnClass(final int argCol) {
		// Boolean for column 0 makes the active flag render as a check box; every other column is
		// text.
		return argCol == 0 ? Boolean.class : String.class;
	}

	@Override
	public final boolean isCellEditable(final int argRow, final int argCol) {
		// Only these three columns accept edits, which matches the three branches in setValueAt.
		return argCol == 0 || argCol == 4 || argCol == 5;
	}

	@Override
	public final void setValueAt(final Object argValue, final int argRow,
			final int argCol) {
		// the row's sensor object is kept in the column after the visible ones
		SensorPoint point = (SensorPoint) getValueAt(argRow, 7);

		if (argCol == 0) {
			point.setActive((Boolean) argValue);
		} else if (argCol == 4) {
			point.setSensorName((String) argValue);
		} else if (argCol == 5) {
			point.setLocation((String) argValue);
		}

		// The row array is updated too, so getValueAt returns the new value without asking the
		// SensorPoint.
		data[argRow][argCol] = argValue;
		fireTableCellUpdated(argRow, argCol);
	}
}
