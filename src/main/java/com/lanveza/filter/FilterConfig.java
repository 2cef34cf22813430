/*
 * Record of one filter, mapped by Simple XML to a FilterObject element whose four child elements
 * hold the ID, type, kind and option bytes.
 */
package com.lanveza.filter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="FilterObject")
public final class FilterConfig {
	@Element(name="Filter_ID")
	private int filter_id;
	@Element(name="Filter_Type")
	private byte filter_type;
	@Element(name="Filter_Kind")
	private byte filter_kind;
	@Element(name="Filter_Option")
	private byte[] filter_option;
	
	/**
	 * Simple XML needs this no-argument constructor to create an instance before filling the
	 * annotated fields.
	 */
	public FilterConfig() {}
	
	public FilterConfig(int ids, byte typ, byte kind, byte[] opt) {
		filter_id = ids;
		filter_type = typ;
		filter_kind = kind;
		// Stores the caller's array itself, so later changes to that array show up here.
		filter_option = opt;
	}

	/**
	 * The ID has no setter and stays fixed after construction or deserialization.
	 */
	public final int getFilterId() {
		return filter_id;
	}
	
	public final byte getFilterType() {
		return filter_type;
	}
	
	public final void setFilterType(byte type) {
		filter_type = type;
	}
	
	public final byte getFilterKind() {
		return filter_kind;
	}
	
	public final void setFilterKind(byte kind) {
		filter_kind = kind;
	}
	
	public final byte[] getFilterOption() {
		return filter_option;
	}
	
	public final void setFilterOption(byte[] option) {
		filter_option = option;
	}
}
