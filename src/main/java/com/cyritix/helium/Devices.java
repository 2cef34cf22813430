/*
 * Holds one page of device records with its pagination info, and lets records from further pages
 * be appended to the same array.
 */
package com.cyritix.helium;

public class Devices {
    private DeviceData[] data;

    public DeviceData[] getData() {
        return data;
    }
    public void setData(DeviceData[] data) {
        this.data = data;
    }

    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }
    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
    
    /**
     * Copies the current array and then argData into a new array of their combined length, so 3
     * and 2 records give 5; data and argData must both be non-null.
     */
    public void addData(DeviceData[] argData) {
    	DeviceData[] endData = new DeviceData[data.length + argData.length];
    	int index = 0;
    	for(int i = 0; i < data.length; i++) {
    		endData[i] = data[i];
    		index++;
    	}
    	for(int i = 0; i < argData.length; i++) {
    		endData[index++] = argData[i];
    	}
    	data = endData;
    }
}
