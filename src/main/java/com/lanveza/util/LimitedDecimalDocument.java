package com.lanveza.util;

import javax.swing.text.PlainDocument;

/**
 * Document accepting decimal input up to a maximum value with at most the
 * given number of digits after the decimal point.
 */

public final class LimitedDecimalDocument extends PlainDocument {

	private static final long serialVersionUID = -4845962131002781697L;

	private double maxValue;
	private int maxDecimals;
	private boolean allowNegative = false;

	public LimitedDecimalDocument(boolean withNegative, double maxValue, int decimals) {
		super();
		this.maxValue = maxValue;
		this.maxDecimals = decimals;
		this.allowNegative = withNegative;
	}

	public final void insertString(int offs, String str, javax.swing.text.AttributeSet a)
			throws javax.swing.text.BadLocationException {

		// A single "-" is accepted at the start only when negatives are allowed and none is present yet.
		if (this.allowNegative && str.equals("-")) {
			if (offs == 0 && super.getText(0, super.getLength()).indexOf("-") == -1) {
				super.insertString(offs, str, a);
			}
			return;
		}

		// A single "." skips the value check and is accepted only while the text has no dot yet.
		if (str.equals(".")) {
			if (super.getText(0, super.getLength()).indexOf(".") == -1) {
				super.insertString(offs, str, a);
			}
			return;
		}

		try {
			// The candidate is the current text with str inserted at offs. It must parse and stay
			// within maxValue and maxDecimals fractional digits. With maxValue 10 and one decimal, "9.5" passes, while
			// "9.55" and "10.5" are refused.
			String proposedVal = super.getText(0, super.getLength()).substring(0, offs) + str
					+ super.getText(0, super.getLength()).substring(offs);

			Double val = Double.parseDouble(proposedVal);
			if (proposedVal.indexOf(".") != -1) {

				String decimalStr = proposedVal
						.substring(proposedVal.indexOf(".") + 1);

				if ((val > this.maxValue) || (decimalStr.length() > this.maxDecimals)) {
					return;
				}
			} else {
				if (val > this.maxValue) {
					return;
				}
			}
		} catch (NumberFormatException e) {return;}

		super.insertString(offs, str, a);
	}
}
