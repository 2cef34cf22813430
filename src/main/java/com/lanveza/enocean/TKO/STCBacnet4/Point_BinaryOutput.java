package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * A BACnet binary output point.
 */
public class Point_BinaryOutput extends Point
{
	private static final long serialVersionUID = 1L;

	public Point_BinaryOutput(){}
}
