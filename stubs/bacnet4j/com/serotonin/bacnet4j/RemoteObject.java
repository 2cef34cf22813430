// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j;

/**
 * An object of a remote device (only named by DeviceEventAdapter.iHaveReceived).
 */
public class RemoteObject {
}
