package com.lanveza.enocean;

import com.lanveza.eep.field.BaseObject;

import java.util.Vector;

/**
 * Representation of a profile-entry for a raw-packet of a device.
 * 
 */
public final class ProfileDefinition {

	/**
	 * These defaults remain when the no-arg constructor is used.
	 */
	private String profile = "n/a";
	private String shortName = "n/a";
	private String description = "n/a";
	private boolean multiMessage = false;
	private int multiMessageCount = 0;
	private int offset = 0;
	private int multiMessageStep = 0;
	private int multiMessageLimit = 0;

	// length of packet in bits, rounded up to whole bytes
	//
	private int bitLength = 0;

	/**
	 * Package-private and returned as is by getFields; fields added to it directly bypass
	 * addField, so bitLength is not updated for them.
	 */
	Vector<BaseObject> fields = new Vector<BaseObject>();

	public ProfileDefinition() {

	}

	/**
	 * Representation of a profile-entry for a raw-packet of a device.
	 * 
	 * @param profileArg
	 *            profile-name to be used for profile
	 * @param shortNameArg
	 *            short name of the profile
	 * @param longDescArg
	 *            profile-description
	 */
	public ProfileDefinition(final String profileArg,
			final String shortNameArg, final String longDescArg) {
		// offset, bitLength and the multi-message values keep their zero defaults.
		this.profile = profileArg;
		this.shortName = shortNameArg;
		this.description = longDescArg;
	}

	/**
	 * Sets the multi-message flag together with message-count, message step
	 * and message limit for this profile.
	 * 
	 * @param messageCountArg
	 *            count of messages for the multi-message
	 * @param messageStepArg
	 *            message step
	 * @param messageLimitArg
	 *            message limit
	 */
	public final void setMultiMessage(final int messageCountArg,
			final int messageStepArg, final int messageLimitArg) {
		// Nothing here resets multiMessage, so once set it stays true.
		this.multiMessage = true;
		this.multiMessageCount = messageCountArg;
		this.multiMessageStep = messageStepArg;
		this.multiMessageLimit = messageLimitArg;
	}

	/**
	 * Gets offset of packet-data.
	 * 
	 * @return offset of packet-data.
	 */
	public final int getOffset() {
		return this.offset;
	}

	/**
	 * Set offset of packet-data.
	 * 
	 * @param offsetArg
	 *            offset of packet-data
	 * @see #getOffset()
	 */
	public final void setOffset(final int offsetArg) {
		this.offset = offsetArg;
	}

	/**
	 * Gets profile-name of profile.
	 * 
	 * @return profile-name of profile
	 */
	public final String getProfile() {
		return this.profile;
	}

	/**
	 * Gets short-name of profile.
	 * 
	 * @return short-name of profile
	 */
	public final String getShortName() {
		return this.shortName;
	}

	/**
	 * Gets description of profile.
	 * 
	 * @return description of profile
	 */
	public final String getDescription() {
		return this.description;
	}

	/**
	 * Gets a vector that contains all fields added to this profile.
	 * 
	 * @return vector that contains all fields
	 */
	public final Vector<BaseObject> getFields() {
		return this.fields;
	}

	/**
	 * Adds a new field to the profile.
	 * 
	 * @param newField
	 *            field to add to profile
	 */
	public final void addField(final BaseObject newField) {
		// The sum of group and flags is rounded up to a whole byte: 13 becomes 16, while 16 stays
		// 16.
		int bits = newField.getGroup() + newField.getFlags();

		while (bits % 8 != 0) {
			++bits;
		}

		// bitLength keeps the largest value over all fields, so it never shrinks and the order of
		// addField calls does not change it.
		if (this.bitLength < bits) {
			this.bitLength = bits;
		}

		this.fields.add(newField);
	}

	/**
	 * Gets count of messages. This is 0 unless it was set by
	 * {@link #setMultiMessage(int, int, int)}.
	 * 
	 * @return count of messages
	 */
	public final int getMultiMessageCount() {
		return this.multiMessageCount;
	}

	/**
	 * Gets rather multi-message is activated for this profile.
	 * 
	 * @return true if multi-message is activated
	 */
	public final boolean isMultiMessage() {
		return multiMessage;
	}
}
