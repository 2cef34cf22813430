package com.cyritix.helium;

/**
 * One tenant of the console: its numeric ID and its name.
 */
public class TenantData 
{
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
