package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * A BACnet multi-state input point.
 */
public class Point_MultiStateInput extends Point
{
	private static final long serialVersionUID = 1L;

	public Point_MultiStateInput(){}
}
