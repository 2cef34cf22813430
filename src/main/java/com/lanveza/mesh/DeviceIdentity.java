package com.lanveza.mesh;

/**
 * Mapping of an EnOcean ID to its mesh mac address.
 */
public final class DeviceIdentity
{

    /**
     * Never changed after construction; StatusWindow uses it to show a gateway's EnOcean ID in
     * place of its mac address.
     */
    private String macAddress;

    private long enoceanID;

    public DeviceIdentity(long enoceanId, String macAddress)
    {
        this.macAddress = macAddress;
        this.enoceanID = enoceanId;
    }

    public final String getMacAddress()
    {
        return macAddress;
    }

    public final long getEnoceanID()
    {
        return enoceanID;
    }
}
