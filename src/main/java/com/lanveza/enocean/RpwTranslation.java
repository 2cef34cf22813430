package com.lanveza.enocean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Object to link a rpw id to an eBox id.
 */
@Root(name = "RPWTranslationObject")
public final class RpwTranslation implements Serializable {

	/**
	 * Changing this breaks reading objects serialized with the current value.
	 */
	private static final long serialVersionUID = -6882655269977826606L;

	/**
	 * These element names define the stored XML; renaming them stops files written before from
	 * loading.
	 */
	@Element(name = "RPW_ID")
	private long rpw_id;

	@Element(name = "eBox_ID")
	private long ebox_id;

	/**
	 * Object to link a rpw id to an eBox id.
	 * 
	 * @param rpw_id
	 *            id of rpw-sensor
	 * @param ebox_id
	 *            id of eBox
	 */
	public RpwTranslation(final long rpw_id, final long ebox_id) {
		this.rpw_id = rpw_id;
		this.ebox_id = ebox_id;
	}

	/**
	 * Both IDs stay 0 unless set by the XML reader.
	 */
	public RpwTranslation() {

	}

	/**
	 * Get id of rpw-sensor
	 * 
	 * @return id of rpw-sensor
	 */
	public final long getRpwId() {
		return this.rpw_id;
	}

	/**
	 * Get id of eBox
	 * 
	 * @return id of eBox
	 */
	public final long getEboxId() {
		return this.ebox_id;
	}
}
