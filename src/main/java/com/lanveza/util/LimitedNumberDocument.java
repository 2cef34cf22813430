package com.lanveza.util;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/*******************************************************************************
 * A document that allows numeric input and enforces a maximum number of digits
 * and a maximum value. Used in conjunction with JTextField's {@link javax.swing.JTextField#setDocument} method.
 */
public final class LimitedNumberDocument extends DefaultStyledDocument
{
	private static final long serialVersionUID = -6785400730029159602L;

	private int maxLength = 10;
	/**
	 * -1 means "no limit" for both bounds, so -1 itself can never serve as a limit.
	 */
	private int maxValue = -1;
	private int minValue = -1;
	
	/** 
	 * Creates a numeric document with the default maximum length of 10 and no value limits.
	 */
	public LimitedNumberDocument()
	{
		super();
	}
	
	/** 
	 * Creates a numeric document with maximum length and value specified in the parameters.
	 * @param maxLength Maximum input length.
	 * @param maxValue Maximum value.
	 */
	public LimitedNumberDocument(int maxLength, int maxValue)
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
	public LimitedNumberDocument(int maxLength, int maxValue, int minValue)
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
		// Get current length of document
		int length = this.getLength();
		
		// Does the maximum length constraint still allow us to type?
		if (length >= maxLength)
		{
			return;
		}

		try 
		{
			// Get the document's contents and insert the current thing we are going to type at its position.
			String docContents = this.getText(0, length);
			// The check parses the current text with s inserted at offset i, so a non-digit, a lone sign or a
			// value beyond the int range throws and the insert is dropped. For example, with
			// maxValue 100, "12" plus "5" at the end gives 125 and is refused.
			int value = Integer.parseInt(docContents.substring(0, i) + s + docContents.substring(i));
			
			// Is the maximum value constraint still allowing us to input? If set...
			if (maxValue != -1)
			{
				if (value > maxValue)
				{
					return;
				}				
			}

			// With a minimum set, the paragraph background is marked red.
			if (minValue != -1)
			{
				// Only the presence of a minimum is tested here, not the value. All current
				// paragraphs get a red background before the insert.
				SimpleAttributeSet sas = new SimpleAttributeSet();
				StyleConstants.setBackground(sas, Color.RED);
				this.setParagraphAttributes(0, this.getLength(), sas, false);
			}
		}
		catch (NumberFormatException e)
		{
			return;
		}

		super.insertString(i, s, as);
	}
}
