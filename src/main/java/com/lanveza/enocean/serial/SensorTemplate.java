/*
 * Groups a list of SensorDescriptor entries with the name, base ID, manufacturer and key of one
 * device template.
 */
package com.lanveza.enocean.serial;

import java.util.Vector;

public final class SensorTemplate
{

    /**
     * This is the caller's Vector itself, not a copy, so changes made through getSensorList or by
     * the caller show up in both places.
     */
    private Vector<SensorDescriptor> sensorList;
    private String name;
    private String baseID;
    private String manufacturer;
    private String eepType;
    private String key;

    /**
     * key comes before eepType here, the reverse of the field order; both are Strings, so a swap
     * compiles unnoticed.
     */
    public SensorTemplate(String name, String baseID,
            String manufacturer, String key, String eepType,
            Vector<SensorDescriptor> sensorVector)
    {
        this.name = name;
        this.baseID = baseID;
        this.manufacturer = manufacturer;
        this.eepType = eepType;
        this.key = key;
        sensorList = sensorVector;
    }

    /**
     * @return the name
     */
    public final String getName()
    {
        return name;
    }

    /**
     * @return the baseID
     */
    public final String getBaseID()
    {
        return baseID;
    }

    /**
     * @return the sensorList
     */
    public final Vector<SensorDescriptor> getSensorList()
    {
        return sensorList;
    }

    /**
     * @return the manufacturer
     */
    public final String getManufacturer()
    {
        return manufacturer;
    }//getManufacturer

    /**
     * @return the key
     */
    public final String getKey()
    {
        return key;
    }

}//SensorTemplate
