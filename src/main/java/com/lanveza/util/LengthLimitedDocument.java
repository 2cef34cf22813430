package com.lanveza.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*******************************************************************************
 * A document that accepts any text up to a maximum number of characters. Used in
 * conjunction with JTextField's {@link javax.swing.JTextField#setDocument} method.
 */
public final class LengthLimitedDocument extends PlainDocument
{
	private static final long serialVersionUID = 1L;

	private int maxLength;

	/**
	 * Creates a text document with the maximum length specified in the parameter.
	 * @param maxLength Maximum input length.
	 */
	public LengthLimitedDocument(int maxLength)
	{
		super();
		this.maxLength = maxLength;
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public final void insertString(int i, String s, AttributeSet as) throws BadLocationException
	{
		if (s == null)
		{
			return;
		}

		// Only the characters that still fit are inserted.
		int free = maxLength - this.getLength();
		if (free <= 0)
		{
			return;
		}
		if (s.length() > free)
		{
			s = s.substring(0, free);
		}

		super.insertString(i, s, as);
	}
}
