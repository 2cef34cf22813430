package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * A BACnet binary input point.
 */
public class Point_BinaryInput extends Point
{
	private static final long serialVersionUID = 1L;

	public Point_BinaryInput(){}
}
