/*
 * Backs an editable Swing table of custom names. Each row holds a name, a description and, in a
 * third cell that is never shown, the CustomName object those two edit. Each edit is written to
 * that object, which is then passed to DeviceVectors.addCustomName. A new name that DeviceVectors
 * already holds is refused with an error dialog, and the cell keeps its old text.
 */
package com.lanveza.ede;

import com.lanveza.configuration.CustomName;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.gui.AirConfig;

import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Table Model for the Name-Table that provides an updatable storage for custom
 * sensor names and descriptions.
 */
public final class NameTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -2345355304800403532L;

	private static Properties LANGUAGE = AirConfig.getLanguage();

	private Object[][] data;
	private String[] columnNames;

	public NameTableModel(final Object[][] data, final String[] columnNames) {
		this.data = data;
		this.columnNames = columnNames;
	}

	@Override
	public final int getColumnCount() {
		// Two columns are reported when there is data and at least one header, so the third cell
		// of each row stays hidden; otherwise one column is reported.
		return data == null || columnNames.length <= 0 ? 1 : 2;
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
		// With no rows the header reads "none" instead of indexing columnNames.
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
		return String.class;
	}

	@Override
	public final boolean isCellEditable(final int argRow, final int argCol) {
		return true;
	}

	@Override
	public final void setValueAt(final Object argValue, final int argRow,
			final int argCol) {
		// the row's CustomName object is kept in the column after the visible ones
		CustomName name = (CustomName) getValueAt(argRow, 2);
		boolean rejected = false;

		// Column 0 is the name; any other column is treated as the description.
		if (argCol == 0) {
			if (DeviceVectors.containsCustomName((String) argValue)) {
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), LANGUAGE
						.getProperty("SingleNameCreator.TableModel.DuplicateMessage.Text"),
						LANGUAGE.getProperty("SingleNameCreator.TableModel.DuplicateMessage.Title"),
						JOptionPane.ERROR_MESSAGE);
				rejected = true;

			} else {
				name.setName((String) argValue);

			}
		} else {
			name.setDescription((String) argValue);
		}

		// A refused name still fires the update event, so the view redraws the unchanged cell.
		if (!rejected) {
			data[argRow][argCol] = argValue;
		}
		fireTableCellUpdated(argRow, argCol);
		DeviceVectors.addCustomName(name);
	}
}
