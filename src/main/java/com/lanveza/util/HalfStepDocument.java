/*
 * Filters a text field so that its value parses as a number no greater than maxValue, with at most
 * one fractional digit, which must be 0 or 5. Each insertion is tested on the text it would
 * produce, and a failing insertion is dropped without feedback.
 */
package com.lanveza.util;

import javax.swing.text.PlainDocument;

/**
 * Document accepting decimal input only in 0.5 steps, up to a given maximum.
 */

public final class HalfStepDocument extends PlainDocument {

	private static final long serialVersionUID = -4845962131002781697L;

	private double maxValue = 50.0;
	private boolean allowNegative = false;

	public HalfStepDocument(boolean withNegative, double maxValue) {
		super();
		this.allowNegative = withNegative;
		this.maxValue = maxValue;
	}

	public final void insertString(int offs, String str, javax.swing.text.AttributeSet a)
			throws javax.swing.text.BadLocationException {

		// A decimal point skips the numeric check and is accepted once, anywhere, so "50" can
		// become "50.". The next digit is checked, and "50.5" is refused when maxValue is 50.
		if (str.equals(".")) {
			if (super.getText(0, super.getLength()).indexOf(".") == -1) {
				super.insertString(offs, str, a);
			}
			return;
		}

		try {
			String proposedVal = super.getText(0, super.getLength()).substring(0, offs) + str
					+ super.getText(0, super.getLength()).substring(offs);

			Double val = Double.parseDouble(proposedVal);
			if (proposedVal.indexOf(".") != -1) {

				String decimalStr = proposedVal
						.substring(proposedVal.indexOf(".") + 1);

				if ((val > this.maxValue) || (decimalStr.length() > 1)) {
					return;
				} else if (!decimalStr.equals("5") && !decimalStr.equals("0")) {
					return;
				}
			} else {
				if (val > this.maxValue) {
					return;
				}
			}
		} catch (NumberFormatException e) {
			return;
		}

		super.insertString(offs, str, a);
	}
}
