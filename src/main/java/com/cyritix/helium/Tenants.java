/*
 * Holds one response's tenant data array and its pagination; addData appends further pages.
 */
package com.cyritix.helium;

public class Tenants 
{
	private TenantData[] data;
	private Pagination pagination;

	public TenantData[] getData() {
		return data;
	}

	public void setData(TenantData[] data) {
		this.data = data;
	}

	public String[] getNames() 
	{
		String[] names = new String[data.length];
		for (int i=0;i<data.length;i++)
		{
			names[i] = data[i].getName();
		}
		return names;
	}

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}
	
	/**
	 * Copies existing entries first, then appends argData, e.g. 3 existing plus 2 new gives 5,
	 * with the new ones at indexes 3 and 4.
	 */
	public void addData(TenantData[] argData)
	{
		TenantData[] newData = new TenantData[data.length+argData.length];
		
		int index = 0;
		for (int i=0;i<data.length;i++)
		{
			newData[i] = data[i];
			index++;
		}
		for (int i=0;i<argData.length;i++)
		{
			newData[index++] = argData[i];
		}
		data = newData;
	}
}
