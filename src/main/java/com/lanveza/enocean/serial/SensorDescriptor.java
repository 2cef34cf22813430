/*
 * Holds eleven text values that describe one sensor channel: names, profile, value range, raw
 * range, scale range, unit and resolution. All values are set once in the constructor and only
 * read afterwards through getters. Nothing here parses or checks the strings, so numbers stay
 * exactly as the caller wrote them.
 */
package com.lanveza.enocean.serial;

public final class SensorDescriptor
{

    /**
     * These "" defaults never last, because the single constructor overwrites every field, and a
     * null argument stays null.
     */
    private String shortName = "";
    private String longName = "";
    private String profile = "";
    private String minValue = "";
    private String maxValue = "";
    private String rawMin = "";
    private String rawMax = "";
    private String scaleMin = "";
    private String unit = "";
    private String scaleMax = "";
    private String resolution = "";

    /**
     * Argument order puts unit between scaleMin and scaleMax, so callers passing strings by
     * position must follow this order exactly; the compiler cannot catch a swap because every
     * parameter is a String.
     */
    public SensorDescriptor(String shortName, String longName,
            String profile, String minValue, String maxValue,
            String rawMin, String rawMax, String scaleMin, String unit,
            String scaleMax, String resolution)
    {
        this.shortName = shortName;
        this.longName = longName;
        this.profile = profile;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.rawMin = rawMin;
        this.rawMax = rawMax;
        this.scaleMin = scaleMin;
        this.unit = unit;
        this.scaleMax = scaleMax;
        this.resolution = resolution;
    }//SensorDescriptor

    /**
     * @return the shortName
     */
    public final String getShortName()
    {
        return shortName;
    }//getShortName

    /**
     * @return the longName
     */
    public final String getLongName()
    {
        return longName;
    }

    /**
     * @return the profile
     */
    public final String getProfile()
    {
        return profile;
    }

    /**
     * @return the minValue
     */
    public final String getMinValue()
    {
        return minValue;
    }

    /**
     * @return the maxValue
     */
    public final String getMaxValue()
    {
        return maxValue;
    }

    /**
     * @return the rawMin
     */
    public final String getRawMin()
    {
        return rawMin;
    }

    /**
     * @return the rawMax
     */
    public final String getRawMax()
    {
        return rawMax;
    }

    /**
     * @return the scaleMin
     */
    public final String getScaleMin()
    {
        return scaleMin;
    }

    /**
     * @return the unit
     */
    public final String getUnit()
    {
        return unit;
    }

    /**
     * @return the scaleMax
     */
    public final String getScaleMax()
    {
        return scaleMax;
    }

    /**
     * @return the resolution
     */
    public final String getResolution()
    {
        return resolution;
    }//getResolution

}//SensorDescriptor
