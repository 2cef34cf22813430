package com.lanveza.ede;

import java.util.Vector;

/**
 * Filter for the sensor-table.
 */
public final class ProfileFilter {

	private String profile = "";

	private Vector<Integer> allowedIds = null;

	private boolean enabled = false;

	/**
	 * Filter for the sensor-table.
	 * 
	 * @param profileName
	 *            profile that is used by the filter
	 * @param enabledArg
	 *            true to enable filter
	 * @param allowedIdsArg
	 *            Vector with the ids allowed by this filter
	 */
	public ProfileFilter(final String profileName, final boolean enabledArg,
			final Vector<Integer> allowedIdsArg) {
		// profileName must not be null; it is stored in lower case, so "ABC" is returned as "abc".
		this.profile = profileName.toLowerCase();
		this.allowedIds = allowedIdsArg;
		this.enabled = enabledArg;
	}

	/**
	 * Gets used profile-name
	 * 
	 * @return profile-name in lower case
	 */
	public final String getProfile() {
		return this.profile;
	}

	/**
	 * Checks if id is allowed by filter
	 * 
	 * @param id
	 *            id to check
	 * @return true if id is allowed.
	 */
	public final boolean containsId(final int id) {
		// allowedIds must not be null. The int is boxed, and contains compares by equals, so
		// values match by number.
		if (allowedIds.contains(id)) {
			return true;
		}

		return false;
	}
}
