/*
 * Simple XML value holder for one SR65T profile entry with a name, description, bit range and
 * minimum and maximum values.
 */
package com.lanveza.enocean.TKO;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TKO_SR65_T_Profile")
public final class SR65TProfile{
	
	@Element(name = "Type")
  private String type =  "";

	@Element(name = "Name")
  private String name =  "";

	@Element(name = "Desc")
  private String desc =  "";

  @Element(name = "Bitrange")
  private int bitrange = 0;

  @Element(name = "Min")
  private double min = 0.0;

  @Element(name = "Max")
  private double max = 0.0;

  public SR65TProfile(){}

  public SR65TProfile(String name, String desc, int bitrange, double min, double max)
  {
   // type is the name from its seventh character on, e.g. "A5-02-05" gives "05"; a name shorter
   // than 6 characters throws StringIndexOutOfBoundsException.
   this.type = name.substring(6);
   this.desc = desc;
   this.name = name;
   this.bitrange = bitrange;
   this.min = min;
   this.max = max;
  }

  public final String getName()
  {
   return name;
  }

  public final int getBitrange()
  {
   return bitrange;
  }

  public final double getMin()
  {
   return min;
  }

  public final double getMax()
  {
   return max;
  }

  public final String getDesc()
  {
   return desc;
  }
  
}
