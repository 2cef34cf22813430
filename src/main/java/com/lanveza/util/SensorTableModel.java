package com.lanveza.util;

import javax.swing.table.AbstractTableModel;

/**
 * The Sensor Table Model
 *
 */
public final class SensorTableModel extends AbstractTableModel {
	
    private static final long serialVersionUID = -2345355304800403532L;

    /** The data */
    private Object[][] data;
    /** The column names */
    private String[] columnNames;
	
    
    /**
     * Basic Constructor
     * @param data
     * @param columnNames
     */
	public SensorTableModel(Object[][] data, String[] columnNames) {
		// The arrays are stored as given, so setValueAt writes straight into the caller's data
		// array.
		this.data = data;
		this.columnNames = columnNames;
	}

	/**
	 * Get The Column Count 
	 */
	@Override
	public final int getColumnCount() {
		/* Either We have No Data OR Column Names */
		if (this.data == null || this.columnNames.length <= 0) {
			// No data or no column names means no columns; columnNames is not null-checked, so it
			// must always be supplied.
			return 0;
		}
		// The count is fixed at three whenever data exists, whatever the lengths of the names or
		// the rows.
		return 3;
	}

	/**
	 * Return the row count 
	 */
	@Override
	public final int getRowCount() {
		/* Are we empty? */
		if (this.data == null) {
			return 0;
		}
		return data.length;
	}

	/**
	 *  Return the Column Name  
	 */
	@Override
	public final String getColumnName(int col) {
		/* No data */
		if (data == null || data.length <= 0) {
			// With zero rows the header shows "none" and does not use the supplied name.
			return "none";
		}
		return columnNames[col];
	}

	/**
	 *  Return the Object Value  
	 */
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex];
	}
	
	/**
	 *  All columns hold strings
	 */
	@Override
	public final Class<?> getColumnClass(int argCol) {
		return String.class;
	}
	
	/**
	 * Whether a cell is editable
	 */
	@Override
	public final boolean isCellEditable(int argRow, int argCol) {
		/* The first column is not editable */
		if (argCol == 0) { return false; }
		// Every column except the first can be edited.
		return true;
	}
	
	/**
	 *  Set the Value
	 */
	@Override
	public final void setValueAt(Object argValue, int argRow, int argCol) {
        data[argRow][argCol] = argValue;        
        // Tells listeners that this cell changed so the table repaints it.
        fireTableCellUpdated(argRow, argCol);
	}

}
