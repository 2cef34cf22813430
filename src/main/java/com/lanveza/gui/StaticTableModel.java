/*
 * Read-only table model over a fixed two-dimensional array. The column count is passed in rather
 * than taken from the length of the names array.
 */
package com.lanveza.gui;

import javax.swing.table.AbstractTableModel;

/**
 * This model for the static tables.
 */

public final class StaticTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -2345355304800403532L;
	private Object[][] data;
	private String[] columnNames;
	private int columnCount;
	
	public StaticTableModel(Object[][] data, String[] columnNames, int columnCount) {
		this.data = data;
		this.columnNames = columnNames;
		this.columnCount = columnCount;
	}

	@Override
	public final int getColumnCount() {
		return columnCount;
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
		// Column names are returned only while there is at least one row; with null or empty data,
		// every header name is null.
		if (data == null || data.length <= 0) {
			return null;
		}
		return columnNames[col];
	}

	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		return data[rowIndex][columnIndex];
	}

	@Override
	public final boolean isCellEditable(final int argRow, final int argCol) {
		return false;
	}
}
