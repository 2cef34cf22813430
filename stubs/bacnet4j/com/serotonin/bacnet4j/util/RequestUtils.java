// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.util;

import com.serotonin.bacnet4j.LocalDevice;
import com.serotonin.bacnet4j.RemoteDevice;
import com.serotonin.bacnet4j.type.enumerated.PropertyIdentifier;

import java.io.IOException;

public class RequestUtils {
	/**
	 * Reads one property of the remote device's device object. The value's toString() is its text:
	 * a character string as is, an unsigned as decimal digits, an octet string as hex bytes like
	 * "[c0,a8,1,14]".
	 */
	public static Object getProperty(LocalDevice local, RemoteDevice d, PropertyIdentifier pid) throws IOException {
		return local.readProperty(d, pid);
	}
}
