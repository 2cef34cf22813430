package com.lanveza.project;

import java.util.Vector;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One room of a project as stored in XML: the location names, the layout, and one sensor slot per
 * device type the layout requires.
 */
@Root(name = "MES_RB_Room")
public final class RoomConfig {
	@Element(name = "Room_Layout")
	private Layout layoutUsed = null;
	// Null marks an unused part (its check box off in the room editor): it is left out of the
	// XML and read back as null.
	@Element(name = "Building", required = false)
	private String building;
	@Element(name = "Floor", required = false)
	private String floor;
	@Element(name = "Room", required = false)
	private String room;
	@Element(name = "Increment")
	private boolean increment = true;
	/**
	 * Optional, so a room saved without sensors still loads.
	 */
	@ElementList(data = true, inline = true, name = "Room_Sensors", required = false)
	private Vector<EnoceanSensor> sensorVector = new Vector<EnoceanSensor>();
	
	/**
	 * Used when a room is read back from XML.
	 */
	public RoomConfig()
	{
		
	}
	
	/**
	 * Fills the room from the project's current defaults; the flag's value makes no difference.
	 */
	public RoomConfig(boolean copyFromProject)
	{
		copyProjectDefaults();
	}
	
	public final EnoceanSensor getSensor(int i)
	{
		// Returns null for a slot that has no sensor yet.
		return sensorVector.get(i);
	}
	
	public final Vector<EnoceanSensor> getSensorVector()
	{
		return sensorVector;
	}
	
	public final boolean isIncrement() {
		return increment;
	}
	public final void setIncrement(boolean increment) {
		this.increment = increment;
	}
	public final String getRoom() {
		return room;
	}
	public final void setRoom(String room) {
		this.room = room;
	}
	public final String getFloor() {
		return floor;
	}
	public final void setFloor(String floor) {
		this.floor = floor;
	}
	public final String getBuilding() {
		return building;
	}
	public final void setBuilding(String building) {
		this.building = building;
	}
	public final Layout getLayoutUsed() {
		return layoutUsed;
	}
	public final void setLayoutUsed(Layout layoutUsed) {
		this.layoutUsed = layoutUsed;
		// One empty slot per required device type of the new layout, so slot i belongs to
		// required type i.
		sensorVector.clear();
		for (int i = 0; i < layoutUsed.getRequiredDeviceTypes().size(); i++)
			sensorVector.add(null);
	}
	
	/**
	 * Joins the non-null parts with "_", e.g. "B1", "2", "101" gives "B1_2_101". Empty strings
	 * still add a separator, so "", "", "5" gives "__5". At least one part must be non-null;
	 * otherwise substring gets -1 and throws.
	 */
	public final String getDisplayName() 
	{
		String ret = "";
		if (building != null)
			ret += building + "_";
		if (floor != null) 
			ret += floor + "_";
		if (room != null)
			ret += room + "_";
		
		return ret.substring(0, ret.length() - 1);
	}
	
	public final String getLayoutName() 
	{
		// An unnamed layout is shown by its id, e.g. "Layout 3".
		if (layoutUsed.getLayoutName().equals(""))
			return "Layout " + layoutUsed.getLayoutID();
		else
			return layoutUsed.getLayoutName();
	} 
	
	
	//Check if the sensor is valid for the layout and if it can be added
	public final int assignSensor(EnoceanSensor sensor, int icon, int spec)
	{
		// Places the sensor in the first free slot, in index order, whose required type matches
		// its profile. Returns 0 if no slot type matches and 1 if every matching slot is taken.
		// Otherwise it returns getSensorStatus after placing: 2 while slots remain empty, 3 once
		// the room is full.
		int ret = 0; //no matching slot found yet
		// The sensor vector must be at least as long as this list, which copyProjectDefaults and
		// setLayoutUsed provide.
		Vector<Integer> required = layoutUsed.getRequiredDeviceTypes();
				
		
		for (int i = 0; i < required.size(); i++) //check each sensor
		{
			switch (required.get(i))
			{
			case 1000:
				if (sensor.getProfile().equals("D5-00-01"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 2001:
				if (sensor.getProfile().equals("A5-07-01"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 2002:
				if (sensor.getProfile().equals("A5-07-03"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 2003:
				if (sensor.getProfile().equals("A5-06-02"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 3001:
				if (sensor.getProfile().equals("A5-02-05"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 3002:
				if (sensor.getProfile().equals("A5-04-01"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 3003:
				if (sensor.getProfile().equals("A5-10-03"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 3004:
				if (sensor.getProfile().equals("A5-10-12"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 4000:
				if (sensor.getProfile().equals("D2-29-08"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;	
			case 5000:
				if (sensor.getProfile().equals("D2-29-13"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			// D2-29-07 slots also need a matching icon and spec. Types 6002 and 6005 accept the
			// same pair, so the lower index fills first.
			case 6001:
				if (sensor.getProfile().equals("D2-29-07") && icon == 2 && spec == 1)
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 6002:
				if (sensor.getProfile().equals("D2-29-07") && icon == 2 && spec == 2)
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 6003:
				if (sensor.getProfile().equals("D2-29-07") && icon == 6 && spec == 1)
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 6004:
				if (sensor.getProfile().equals("D2-29-07") && icon == 4 && spec == 1)
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 6005:
				if (sensor.getProfile().equals("D2-29-07") && icon == 2 && spec == 2)
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 6006:
				if (sensor.getProfile().equals("D2-29-07") && icon == 8 && spec == 1)
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			case 7000:
				if (sensor.getProfile().equals("D2-29-0A"))
				{
					if (sensorVector.get(i) == null) //slot is free
					{
						sensorVector.set(i, sensor);
						return getSensorStatus();
					}
					else
						ret = 1; //there is a type match, but the spot is taken already
				}
				break;
			}
		}
		
		return ret; //no free matching slot found
	}
	
	public final void clearSensor(int index)
	{
		// Keeps the vector size, so the other slots keep their positions.
		sensorVector.set(index, null);
	}
	
	public final void copyProjectDefaults()
	{
		// Takes the project's selected layout and the last location values entered, then appends
		// one empty slot per required device type of that layout.
		layoutUsed = DeviceVectors.defaultHelper.getSelectedLayout();
		building = DeviceVectors.defaultHelper.getLastBuilding();
		floor = DeviceVectors.defaultHelper.getLastFloor();
		room = DeviceVectors.defaultHelper.getLastRoom();
		increment = DeviceVectors.defaultHelper.getLastIncrement();
		for (int i = 0; i < layoutUsed.getRequiredDeviceTypes().size(); i++)
			sensorVector.add(null);
	}
	
	//Check if all spaces are filled. Returns 2 if a slot is still empty, otherwise 3
	public final int getSensorStatus()
	{
		// Any null slot means the room is incomplete. An empty vector counts as full and gives 3.
		for (int i = 0; i < sensorVector.size(); ++i)
			if (sensorVector.get(i) == null)
				return 2;
		
		return 3;
	}
}
