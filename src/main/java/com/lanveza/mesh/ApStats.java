/*
 * Holds one access point's transmit counters, signal and rates as read from a report entry. Every
 * field is set once by the constructor and is only read afterwards through the getters.
 * StatusWindow turns each instance into nine table rows.
 */
package com.lanveza.mesh;

import java.io.Serializable;

/**
 * Statistics about an access point (connected device) in a mesh network.
 */
public final class ApStats implements Serializable
{

    /**
     * Fixed, so serialized instances stay readable as long as the field layout is kept.
     */
    private static final long serialVersionUID = -6367485659836604045L;

    /**
     * displayName in StatusWindow uppercases this and compares it against registered device
     * addresses, to show an EnOcean ID instead.
     */
    private String macAddress = "";

    private long txPackets = 0;

    private long txRetries = 0;

    private long txFailed = 0;

    /**
     * Shown with a dBm suffix. The bitrate fields below are shown with MBit/s, and expected
     * throughput with Mbps.
     */
    private int avgSignal = 0;

    private double txBitrate = 0;

    private double rxBitrate = 0;

    private double expectedThroughput = 0;

    public ApStats(String macAddress, long txPackets, long txRetries, long txFailed,
            int avgSignal,
            double txBitrate, double rxBitrate, double expectedThroughput)
    {
        this.macAddress = macAddress;
        this.txPackets = txPackets;
        this.txRetries = txRetries;
        this.txFailed = txFailed;
        this.avgSignal = avgSignal;
        this.txBitrate = txBitrate;
        this.rxBitrate = rxBitrate;
        this.expectedThroughput = expectedThroughput;
    }

    /** @return the macAddress */
    public final String getMacAddress()
    {
        return macAddress;
    }

    /** @return the txPackets */
    public final long getTxPackets()
    {
        return txPackets;
    }

    /** @return the txRetries */
    public final long getTxRetries()
    {
        return txRetries;
    }

    /** @return the txFailed */
    public final long getTxFailed()
    {
        return txFailed;
    }

    /** @return the avgSignal */
    public final int getAvgSignal()
    {
        return avgSignal;
    }

    /** @return the txBitrate */
    public final double getTxBitrate()
    {
        return txBitrate;
    }

    /** @return the rxBitrate */
    public final double getRxBitrate()
    {
        return rxBitrate;
    }

    /** @return the expectedThroughput */
    public final double getExpectedThroughput()
    {
        return expectedThroughput;
    }
}
