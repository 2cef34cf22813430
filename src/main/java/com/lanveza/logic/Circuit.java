/*
 * Holds one configurable circuit: a name, the point numbers of its temperature inputs, two lists
 * of conditions grouped as AND and OR, three output point numbers, and three setpoint values.
 * LogicTableModel reads these to lay out its simulation rows. When the OR group, the AND group or
 * both hold, it picks orValue, andValue or bothValue. The describe methods turn the input list and
 * each condition list into comma-separated text for display.
 */
package com.lanveza.logic;

import java.io.Serializable;
import java.util.Vector;

/**
 * Circuit with input points and AND/OR conditions.
 * @see Condition
 */
public class Circuit implements Serializable, Cloneable, Comparable {
	
	private static final long serialVersionUID = 1165534073178574105L;
	
	private String name;
	
	/**
	 * Getters return these live vectors rather than copies, so a caller that adds to or removes
	 * from them changes this circuit directly. LogicTableModel sizes its rows from their lengths
	 * when it is built.
	 */
	private Vector<Integer> inputs = new Vector<Integer>();
	private Vector<Condition> orConditions = new Vector<Condition>();
	private Vector<Condition> andConditions = new Vector<Condition>();
	
	/**
	 * Point numbers that LogicTableModel shows in its "Point" column for the temperature-out,
	 * setpoint-in and setpoint-out rows.
	 */
	private int temperatureOut;
	private int setpointIn;
	private int setpointOut;
	/**
	 * Setpoint outputs that LogicTableModel.calculate uses when only the OR group holds, only the
	 * AND group holds, or both hold.
	 */
	private float orValue;
	private float andValue;
	private float bothValue;
	

	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final Vector<Integer> getInputs() {
		return inputs;
	}
	public final void setInputs(Vector<Integer> inputs) {
		this.inputs = inputs;
	}
	
	
	public final Vector<Condition> getOrConditions() {
		return orConditions;
	}
	public final void setOrConditions(Vector<Condition> orConditions) {
		this.orConditions = orConditions;
	}
	public final void addOrCondition(Condition aCondition) {
		orConditions.add(aCondition);
	}
	
	public final Vector<Condition> getAndConditions() {
		return andConditions;
	}
	public final void setAndConditions(Vector<Condition> andConditions) {
		this.andConditions = andConditions;
	}
	public final void addAndCondition(Condition aCondition) {
		andConditions.add(aCondition);
	}
	
	public final int getSetpointIn() { return setpointIn; }
	public final void setSetpointIn(int setpointIn) { this.setpointIn = setpointIn; }
	public final float getOrValue() {
		return orValue;
	}
	public final void setOrValue(float orValue) {
		this.orValue = orValue;
	}
	public final float getAndValue() {
		return andValue;
	}
	public final void setAndValue(float andValue) {
		this.andValue = andValue;
	}

	
	public final int getTemperatureOut() { return temperatureOut; }
	public final void setTemperatureOut(int temperatureOut) { this.temperatureOut = temperatureOut; }
	public final int getSetpointOut() { return setpointOut; }
	public final void setSetpointOut(int setpointOut) { this.setpointOut = setpointOut; }
	
	public final float getBothValue() {
		return bothValue;
	}
	public final void setBothValue(float bothValue) {
		this.bothValue = bothValue;
	}


	/**
	 * Joins input point numbers with ", " and adds no separator after the last one, so [3, 7]
	 * gives "3, 7" and an empty list gives "".
	 */
	public final String describeInputs() {
		
		String result = "";
		
		for (int i = 0; i < inputs.size(); i++) {
			result = result + inputs.get(i).toString();
			if (i < inputs.size() -1) result = result + ", ";
		}
		
		return result;
	}
		
	
	/**
	 * Writes each condition as point, operator and value. Compare codes 0 to 3 map to =, !=, > and
	 * <, and any other code adds no operator. For example, point 5 with compare 2, type 2 and
	 * value 21.7 gives "5 > 21".
	 */
	public final String describeAndConditions() {
		
		String result = "";
		
		for (int i = 0; i < andConditions.size(); i++) {
			result = result + andConditions.get(i).getPoint();
			switch (andConditions.get(i).getCompare()) {
			case 0 : result = result + " = "; break;
			case 1 : result = result + " != "; break;
			case 2 : result = result + " > "; break;
			case 3 : result = result + " < "; break;
			}
			switch (andConditions.get(i).getType()) {

			case 0 : // temperature
				result = result + andConditions.get(i).getValue();
				break;
			case 1 :  // boolean
				// Any value of 1.0 or more prints as true, and anything lower prints as false.
				if (andConditions.get(i).getValue() >= 1.0) result = result + "true"; 
				else result = result + "false";
				break;
			case 2 :  // set point
				// The int cast drops the fraction toward zero, so 21.7 shows as 21.
				result = result + (int) andConditions.get(i).getValue();
				break;
			}
			if (i < andConditions.size() -1) result = result + ", ";
		}
		
		return result;
	}

	/**
	 * Uses the same format and code tables as describeAndConditions but reads the OR list, so both
	 * switches must change together.
	 */
	public final String describeOrConditions() {
		
		String result = "";
		
		for (int i = 0; i < orConditions.size(); i++) {
			result = result + orConditions.get(i).getPoint();
			switch (orConditions.get(i).getCompare()) {
			case 0 : result = result + " = "; break;
			case 1 : result = result + " != "; break;
			case 2 : result = result + " > "; break;
			case 3 : result = result + " < "; break;
			}
			switch (orConditions.get(i).getType()) {
			
			case 0 :  // temperature
				result = result + orConditions.get(i).getValue();
				break;
			case 1 :  // boolean
				if (orConditions.get(i).getValue() >= 1.0) result = result + "true"; 
				else result = result + "false";
				break;
			case 2 :  //setpoint
				result = result + (int) orConditions.get(i).getValue();
				break;
			}
			if (i < orConditions.size() -1) result = result + ", ";
		}
		
		return result;
	}
	
	
	public int compareTo(Object compare) {
		Circuit other = (Circuit) compare;
		return 0;
	}
}
