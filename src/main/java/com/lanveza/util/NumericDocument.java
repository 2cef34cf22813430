package com.lanveza.util;

import javax.swing.text.PlainDocument;

/**
 * Document accepting decimal input up to a maximum value with one digit after
 * the decimal point and an optional leading minus sign.
 */

public final class NumericDocument extends PlainDocument {

	private static final long serialVersionUID = -4845962131002781697L;

	private double maxValue;

	public NumericDocument(double maxValue) {
		super();
		this.maxValue = maxValue;
	}

	public final void insertString(int offs, String str, javax.swing.text.AttributeSet a)
			throws javax.swing.text.BadLocationException {

		if (str.equals(".")) {
			if (super.getText(0, super.getLength()).indexOf(".") == -1) {
				// A dot typed into an empty field becomes "0.", so the text still parses.
				if(super.getLength() <= 0){
					str = "0" + str;
				}
				super.insertString(offs, str, a);
			}
			return;
		}

		// A minus is always put at position 0, whatever the caret, and at most once.
		if (str.equals("-")) {
			if (super.getText(0, super.getLength()).indexOf("-") == -1) {
				super.insertString(0, str, a);
			}
			return;
		}

		try {
			float f = Float.parseFloat(str);

			String proposed;

			if ((proposed = super.getText(0, super.getLength())).indexOf(".") != -1) {

				// decimalPlaces counts the dot too, so "12." gives 1 and still takes a digit,
				// while "12.5" gives 2 and takes no more.
				int decimalPlaces = proposed.substring(proposed.indexOf(".")).length();

				float newValue = 0.0f;
				try {
					// Parses the text as it would read with the digit inserted at the caret.
					newValue = Float.parseFloat(proposed.substring(0, offs) + str + proposed.substring(offs));
				} catch (Exception e) {}

				if (newValue > this.maxValue) {
					return;
				}

				if (super.getLength() <= 5 && decimalPlaces < 2) {
					super.insertString(offs, str, a);
				}
				return;
			}

			float newValue = 0.0f;
			try {
				// Parses the text as it would read with the digit inserted at the caret. With
				// maxValue 100, "10" plus "5" at the end gives 105 and is refused. Text that
				// fails to parse, such as "5-", leaves the value at 0 and the digit is accepted.
				newValue = Float.parseFloat(proposed.substring(0, offs) + str + proposed.substring(offs));
			} catch (Exception e) {}

			if (newValue > this.maxValue || super.getLength() > 3) {
				return;
			}
		} catch (NumberFormatException e) {
			return;
		}

		super.insertString(offs, str, a);
	}
}
