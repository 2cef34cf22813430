package com.lanveza.util;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/*******************************************************************************
 * A document that allows numeric input including a minus only once only in the 
 * first character position and enforces maximum and minimum values.
 * Used in conjunction with JTextField's {@link javax.swing.JTextField#setDocument} method.
 */
public final class SignedNumberDocument extends DefaultStyledDocument
{
	private static final long serialVersionUID = -6785400730029159602L;

	private int maxLength = 10;
	/**
	 * As in LimitedNumberDocument, -1 marks a bound as unset, so neither limit can be -1.
	 */
	private int maxValue = -1;
	private int minValue = -1;
	
	/** 
	 * Creates a numeric document with the default maximum length of 10 and no value limits.
	 */
	public SignedNumberDocument()
	{
		super();
	}

	/** 
	 * Creates a numeric document with maximum length and value specified in the parameters.
	 * @param maxLength Maximum input length.
	 * @param maxValue Maximum value.
	 */
	private SignedNumberDocument(int maxLength, int maxValue)
	{
		super();
		this.maxLength = maxLength;
		this.maxValue = maxValue;
	}
	
	/**
	 * Creates a numeric document with maximum length, maximum value and a minimum
	 * value specified in the parameters.
	 * @param maxLength Maximum input length.
	 * @param maxValue Maximum value.
	 * @param minValue Minimum value.
	 */
	public SignedNumberDocument(int maxLength, int maxValue, int minValue)
	{
		this(maxLength, maxValue);
		this.minValue = minValue;
	}
	
	/**
	 * (non-Javadoc)
	 * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public final void insertString(int i, String s, AttributeSet as) throws BadLocationException
	{
		String content = super.getText(0, super.getLength());
		if (s.equals("-"))
		{
			if (content.indexOf("-") == -1)
			{
				// A minus always goes to offset 0, whatever offset was requested. A second minus
				// is dropped, and one that takes the value below the minimum is refused; no length
				// check applies to it.
				if (minValue != -1 && !content.isEmpty() && -Integer.parseInt(content) < minValue)
				{
					return;
				}
				super.insertString(0, s, as);
			}
			return;
		}

		// Get current length of document
		int length = this.getLength();
		
		// Check if a minus sign is part of the content.
		int max_length = maxLength;
		if (content.contains("-"))
		{
			// The minus does not count toward maxLength. With maxLength 3, "-123" still fits.
			max_length++;
		}
		
		// Does the maximum length constraint still allow us to type?
		if (length >= max_length)
		{
			return;
		}
		
		try
		{
			// Get the document's contents and insert the current thing we are going to type at its position.
			String docContents = this.getText(0, length);
			int value = Integer.parseInt(docContents.substring(0, i) + s + docContents.substring(i));

			// Is the maximum value constraint still allowing us to input?
			if (maxValue != -1)
			{
				if (value > maxValue)
				{
					return;
				}
			}

			if (minValue != -1)
			{
				SimpleAttributeSet sas = new SimpleAttributeSet();
				StyleConstants.setBackground(sas, Color.RED);
				this.setParagraphAttributes(0, this.getLength(), sas, false);

				// A partial entry below the minimum is refused only when it is negative, since more
				// digits only take it further down; with a minimum of 10 a first digit 5 is kept.
				// The red background is set before this test, even for input that is then refused.
				if (value < minValue && value < 0)
				{
					return;
				}
			}			
		}
		catch (NumberFormatException e)
		{
			return;
		}

		super.insertString(i, s, as);
	}
}
