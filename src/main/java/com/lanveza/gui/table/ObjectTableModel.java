package com.lanveza.gui.table;

import javax.swing.table.AbstractTableModel;

/**
 * Table model displaying rows of objects with a checkbox in the first
 * column.
 * 
 */
public final class ObjectTableModel extends AbstractTableModel {

	/**
	 * Generated serial ID.
	 */
	private static final long serialVersionUID = -2345355304800403532L;

	/**
	 * Entries to display for each row. An array of an object array is used here
	 * for flexibility.
	 */
	private Object[][] data;

	/**
	 * Names for the column headers.
	 */
	private String[] columnNames;

	/**
	 * Constructor
	 * 
	 * @param data
	 * @param columnNames
	 */
	public ObjectTableModel(final Object[][] data, final String[] columnNames) {
		// The arrays are kept by reference, so later changes by the caller show in the table after
		// a repaint.
		this.data = data;
		this.columnNames = columnNames;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public final int getColumnCount() {
		// With data present the count is fixed at 3, so every row and columnNames need at least 3
		// entries. A null columnNames with non-null data throws NullPointerException.
		if ((data == null) || (columnNames.length <= 0))
			return 1;
		else
			return 3;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public final int getRowCount() {
		if (data == null) {
			return 0;
		}
		return data.length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public final String getColumnName(final int col) {
		// With no rows, every header reads "none" even if names were given.
		if ((data == null) || (data.length <= 0))
			return "none";
		else
			return columnNames[col];
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		// Indices are not checked; out-of-range values throw ArrayIndexOutOfBoundsException.
		return data[rowIndex][columnIndex];

	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public final Class<?> getColumnClass(final int columnIndex) {
		// Column 0 reports Boolean so JTable draws a checkbox; its values must be Boolean.
		return (columnIndex == 0) ? Boolean.class : String.class;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// No cell is editable, so setValueAt is never reached through editing and ignores any
		// value.
		return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
	}

}// end Class
