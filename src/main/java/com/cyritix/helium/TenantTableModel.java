/*
 * Table model of tenants with an ID column and a name column, filled from
 * HeliumTools.getTenantObjects using the token given at construction. Only the name is editable,
 * and each edit is pushed to HeliumTools.updateTenant.
 */
package com.cyritix.helium;

import com.lanveza.gui.AirConfig;

import java.util.Properties;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class TenantTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;
	private static Properties language = AirConfig.getLanguage();
	/**
	 * Held per instance, so each model's updates use the token it was created with.
	 */
	private String token;
	
	public TenantTableModel(String argToken)
	{
		super(HeliumTools.getTenantObjects(argToken),
				new String[]{language.getProperty("TenantTable.ID"),
				  			language.getProperty("TenantTable.Name")});
		token = argToken;
	}
	
	@Override
	public Class<?> getColumnClass(int column) 
	{
		switch(column)
		{
			case 0:
				return Integer.class;
			default:
				return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) 
	{
		switch(column)
		{
			case 0:
				return false;
			default:
				return true;
		}
	}
	
	/**
	 * The row vector is updated first, so the ID and name read back include the new value;
	 * renaming a row, for example, sends its unchanged ID with the new name.
	 */
	@Override
	public void setValueAt(Object aValue, int row, int column) 
	{
		Vector rowVector = (Vector) getDataVector().get(row);
        rowVector.set(column, aValue);
		Integer id = (Integer)rowVector.get(0);
		String tag = (String)rowVector.get(1);
		HeliumTools.updateTenant(id, tag, token);
	}
	
	public void updateTenants()
	{
		Object[][] newData = HeliumTools.getTenantObjects(token);
		fireTableDataChanged();
		// Rows are removed from the last index down, then the fetched rows are appended in their
		// original order.
		while (this.getRowCount() > 0)
		{
			this.removeRow(this.getRowCount() - 1);
		}
		for (int i=0;i<newData.length;i++)
		{
			addRow(newData[i]);
		}
	}
}
