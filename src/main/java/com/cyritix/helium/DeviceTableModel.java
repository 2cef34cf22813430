/*
 * Backs a JTable that lists a tenant's devices and writes each cell edit back through HeliumTools.
 * Rows come from HeliumTools.getDeviceObjects, both in the constructor and in updateDevices.
 * setValueAt reads the columns by index: 0 name, 1 DevEUI, 2 AppEUI, 3 AppKey, 4 class, 5 enabled,
 * 6 tags.
 */
package com.cyritix.helium;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DeviceTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Held per instance, so each model's updates use the token and tenant it was created with.
	 */
	private String token;
	private int tenant;

	public DeviceTableModel(String argToken, int argTenantID) {
		super(HeliumTools.getDeviceObjects(argToken, argTenantID),new String[] {"Name", "DevEUI", "AppEUI", "AppKey", "Class", "enabled", "Tags", "last messsage", "RSSI" });
		token = argToken;
		tenant = argTenantID;
	}
	
	@Override
	public Class<?> getColumnClass (int column) {
		switch(column) {
		// Column 5 holds the enabled flag; returning Boolean makes JTable draw and edit it as a
		// check box.
		case 5:
			return Boolean.class;
		default:
			return String.class;
		}
	}
	
	@Override
	public boolean isCellEditable(int row, int column) { 
		// editable cells lead to setValueAt, which updates the device
		if (column != 1 && column != 7 && column != 8) {   
			return true;   
		} else { 
			return false;
		} 
	}
	
	@Override
	public void setValueAt(Object aValue, int row, int column) {
		Vector<Object> rowData = (Vector<Object>) getDataVector().get(row);
		// The cell is stored locally first, then the whole row is sent, so every update carries
		// all the editable columns, not just the one that changed.
		rowData.set(column, aValue);
        int deviceID = HeliumTools.getDeviceID((String)rowData.get(1));
        
        // The row is sent only when its DevEUI resolves to an ID above zero; otherwise the edit
        // stays in the table only.
        if(deviceID > 0) {
            if((String)rowData.get(6) == null || ((String)rowData.get(6)).equals("")) {
            	HeliumTools.updateDevice(deviceID, (String)rowData.get(0), tenant, (String)rowData.get(2), (String)rowData.get(3), null, token, (String)rowData.get(4), (Boolean) rowData.get(5));
            } else {
            	// Tags are split on commas with surrounding spaces dropped, so "a , b" gives [a,
            	// b]; a string of only commas gives an empty array, and then nothing is sent.
            	String[] tags = ((String)rowData.get(6)).split("\\s*,\\s*");
            	if(tags.length > 0) {
            		HeliumTools.updateDevice(deviceID, (String)rowData.get(0), tenant, (String)rowData.get(2), (String)rowData.get(3), tags, token, (String)rowData.get(4), (Boolean) rowData.get(5));
            	}
        	}
        }
    }
		
	
	public Vector<Object> getRow(int row ) {
		return (Vector<Object>) getDataVector().get(row);
	}
	
	public void updateDevices () {
		// The new data is fetched before the old rows are removed, and the table is then refilled
		// from this array.
		Object[][] devices = HeliumTools.getDeviceObjects(token, tenant);
		this.fireTableDataChanged();
		// Rows are removed from the end, one at a time.
		while(this.getRowCount() > 0) {
			this.removeRow(this.getRowCount()-1);
		}
		for(int i = 0; i < devices.length; i++) {
			this.addRow(devices[i]);	
		}
	}
}
