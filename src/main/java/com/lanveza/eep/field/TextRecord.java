/*
 * Holds one text entry with an index and a low-to-high pair; only the text can be read.
 */
package com.lanveza.eep.field;

public final class TextRecord {

	private int index = 1;
	private int low = 0;
	private int high = 0;
	private String text = "n/a";
	
	public TextRecord(int index, int low, int high, String text) {
		super();
		// The index is stored one higher than passed, so index 0 is kept as 1.
		this.index = index + 1;
		this.low = low;
		this.high = high;
		this.text = text;
	}

	public final String getText() {
		return text;
	}
}
