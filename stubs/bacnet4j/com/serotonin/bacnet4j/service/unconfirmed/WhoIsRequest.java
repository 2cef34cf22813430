// Stand-in for bacnet4j (not served by any registry here): only what airConfig calls.
package com.serotonin.bacnet4j.service.unconfirmed;

/**
 * Who-Is without a device range: every device that hears it answers with I-Am.
 */
public class WhoIsRequest {
	/** The APDU: unconfirmed request (PDU type 1), service choice 8 (who-Is). */
	public byte[] encode() {
		return new byte[] { 0x10, 0x08 };
	}
}
