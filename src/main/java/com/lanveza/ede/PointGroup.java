/*
 * Pairs a numeric group id with the names that ExcelExport joins with ", " into a point's group
 * column.
 */
package com.lanveza.ede;

public final class PointGroup {
	private int groupId;
	private String[] names;
	
	public PointGroup(int groupId, String[] names) {
		this.groupId	= groupId;
		this.names		= names;
	}
	
	public final int getGroupId() {
		return groupId;
	}

	public final String[] getNames() {
		return names;
	}
}
