package com.lanveza.enocean.TKO.STCBacnet4;

/**
 * A BACnet analog input point.
 */
public class Point_AnalogInput extends Point
{
	private static final long serialVersionUID = 1L;

	public Point_AnalogInput(){}
}
