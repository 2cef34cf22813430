package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * A BACnet analog output point.
 */
public class Point_AnalogOutput extends Point
{
	private static final long serialVersionUID = 1L;

	public Point_AnalogOutput(){}
}
