/*
 * Models one comparison of a simulated value against a stored threshold. A compare code chooses =,
 * !=, > or <, and test applies it. A type code sets how Circuit formats the threshold for display.
 */
package com.lanveza.logic;

import java.io.Serializable;

/**
 * 
 * @see Circuit
 */
public class Condition implements Serializable, Cloneable, Comparable {
 
	private static final long serialVersionUID = 8933404288871242752L;
	
	/**
	 * Only the no-arg constructor and the three-argument constructor are shown, and neither
	 * assigns type, so it stays 0 unless set another way.
	 */
	private int point;
	private float value;
	private int compare;
	private int type;
	
	   
	public Condition() {
		super();
	}
	
	/**
	 * Constructor for a condition (AND/OR).
	 * @param point Index for the value in the data set.
	 * @param compare Comparison mode in condition.
	 * @param value Value to compare.
	 */
    public Condition(int point, int compare, float value) {		
		super();
		this.point = point;
		this.compare = compare;
		this.value = value;
	}
	

	public final int getPoint() {
		return point;
	}


	public final float getValue() {
		return value;
	}

	public final int getCompare() {
		return compare;
	}
	
	public final int getType() {
		return type;
	}
	
	
	/**
	 * aValue must be a Float: null fails on unboxing and any other type fails the cast. Equality
	 * is exact float comparison. For compare 2 with value 20, an input of 21.5 returns true. An
	 * unknown code returns false.
	 */
	public final boolean test(Object aValue) {
		
		float actValue = (Float) aValue;
		int checkValueType = type;
		
		System.out.println("ActValue  : " + actValue);
		System.out.println("CheckValue: " + value);
		System.out.println("Comp      : " + compare);
		
		
		switch (compare) {
		case 0:
			if (actValue == value) return true;
			else return false; 
		case 1:
			if (actValue != value) return true;
			else return false;
		case 2: 
			if (actValue > value) return true;
			else return false;
		case 3: 
			if (actValue < value) return true;
			else return false;
		default: 
			return false;
		}
	}
	
	public int compareTo(Object compare) {
		Condition other = (Condition) compare;
		return 0;
	}
}
