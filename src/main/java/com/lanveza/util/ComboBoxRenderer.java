package com.lanveza.util;

import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.SwingConstants;

/*******************************************************************************
 * Renderer for the entries of a combo box: centred text in cells of a fixed width.
 * Used in conjunction with JComboBox's {@link javax.swing.JComboBox#setRenderer} method.
 */
public final class ComboBoxRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;

	private int width;

	/**
	 * Creates a renderer whose cells have the width specified in the parameter.
	 * @param width Width of a cell in pixels.
	 */
	public ComboBoxRenderer(int width)
	{
		super();
		this.width = width;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// The height follows the text, the width is fixed.
		return new Dimension(width, super.getPreferredSize().height);
	}
}
