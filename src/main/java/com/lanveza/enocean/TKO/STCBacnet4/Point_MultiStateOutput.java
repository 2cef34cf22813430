package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * A BACnet multi-state output point.
 */
public class Point_MultiStateOutput extends Point
{
	private static final long serialVersionUID = 1L;

	public Point_MultiStateOutput(){}
}
