package com.lanveza.enocean;

/**
 * Stores an Id with a corresponding name.
 */
public final class NamedId {

	/**
	 * Both fields are set only by the constructor and have no setters, so an entry never changes
	 * once built.
	 */
	private int id;
	private String name;

	/**
	 * Get id of entry
	 * 
	 * @return id of entry
	 */
	public final int getId() {
		return this.id;
	}

	/**
	 * Gets name of entry
	 * 
	 * @return name of entry
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Constructs a named-id
	 * 
	 * @param idArg
	 *            id of entry
	 * @param nameArg
	 *            name of entry
	 */
	public NamedId(final int idArg, final String nameArg) {
		this.id = idArg;
		this.name = nameArg;
	}
}
