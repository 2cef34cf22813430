/*
 * Bundles the data for one export: project name, author, location, box id, IP address and BACnet
 * number, together with its sensor points and point groups. The constructor stores both vectors as
 * passed, and getPoints and getGroups return those same objects, so callers share them.
 * ExcelExport copies the point vector before filtering it.
 */
package com.lanveza.ede;

import java.util.Vector;

public final class EBox {
	private Vector<SensorPoint> points;
	private Vector<PointGroup> 	groups;
	private String				projectName;
	private String				author;
	private String				location;
	private String				eboxId;
	private String				ipAddress;
	private int 				bacnetID;
	
	
	
	 public EBox (String projectName, String author, String location, String eboxId, String ipAddress, 
	 		int bacnetID, Vector<SensorPoint> points,Vector<PointGroup> groups) {
		this.points = points;
		this.groups	= groups;
		this.projectName	= projectName;
		this.author			= author;
		this.location		= location;
		this.eboxId			= eboxId;
		this.ipAddress		= ipAddress;
		this.bacnetID		= bacnetID;
	}
	
	public final Vector<SensorPoint> getPoints() {
		return points;
	}
	
	public final Vector<PointGroup> getGroups(){
		return groups;
	}
	
	public final String getProjectName() {
		return projectName;
	}

	public final String getAuthor() {
		return author;
	}

	public final String getLocation() {
		return location;
	}

	public final String getEboxId() {
		return eboxId;
	}

	public final String getIpAddress() {
		return ipAddress;
	}

	public final int getBacnetID() {
		return bacnetID;
	}	
}
