package com.lanveza.enocean;

import java.io.Serializable;

/**
 * Label of a device: its enoceanID with a short and a long description.
 */
public final class DeviceLabel implements Serializable {

	private static final long serialVersionUID = 1L;

	private long enoceanID = 0;
	private String shortDesc = "";
	private String longDesc = "";

	/**
	 * Label of a device.
	 * 
	 * @param enoceanIDArg
	 *            enoceanID of the device
	 * @param shortDescArg
	 *            short description of the device
	 * @param longDescArg
	 *            long description of the device
	 */
	public DeviceLabel(final long enoceanIDArg, final String shortDescArg,
			final String longDescArg) {
		// Arguments are stored as given; a null shortDesc is handled by getDisplayName.
		this.enoceanID = enoceanIDArg;
		this.shortDesc = shortDescArg;
		this.longDesc = longDescArg;
	}

	/**
	 * Gets the enoceanID
	 * 
	 * @return enoceanID
	 */
	public final long getEnoceanID() {
		return this.enoceanID;
	}

	/**
	 * Gets the name that is used for displaying this device. This is the
	 * short description. If the short description is empty, the enoceanID is
	 * returned.
	 * 
	 * @return name that is used for displaying this device
	 */
	public final String getDisplayName() {
		// The text "null" counts as empty as well, so a label with ID 4660 and shortDesc "null"
		// displays as "4660".
		if (this.shortDesc == null || this.shortDesc.equals("null")
				|| this.shortDesc.equals("")) {
			// The ID is shown in decimal.
			return "" + this.enoceanID;
		}

		return this.shortDesc;
	}

	/**
	 * Gets the long description
	 * 
	 * @return long description
	 */
	public final String getLongDesc() {
		return this.longDesc;
	}
}
