/*
 * A Swing component that paints one image at its top-left corner, over its background colour when
 * it is opaque. Setting an image makes the image's size the preferred size and repaints the
 * component.
 */
package com.lanveza.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JComponent;

public final class ImagePanel extends JComponent
{
	private static final long	serialVersionUID	= 1L;

	private Image	image		= null;
	private boolean visible = false;
	private boolean highlighted = false;
	private boolean pressed = false;

	@Override
	public final void paint(Graphics g)
	{
		super.paint(g);
		// Only a panel made with a background colour is opaque and fills its area first.
		if (isOpaque())
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (this.image != null)
		{
			Graphics2D g2 = (Graphics2D) g;
			g2.drawImage(this.image, 0, 0, null);
		}
	}

	public final Image getImage()
	{
		return this.image;
	}

	/**
	 * A null image is ignored, so an image already shown is never cleared here. The preferred size
	 * is read from the image itself; AWT reports -1 for a dimension it does not know yet.
	 */
	public final void setImage(Image image)
	{
		if(image != null)
		{
			this.image = image;
			setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
			validate();
			repaint();
		}
	}

	public ImagePanel()
	{
		setPreferredSize(new Dimension(0x20, 0x20));
		setSize(0x20, 0x20);
	}

	public ImagePanel(Image image, Color background)
	{
		this();
		setBackground(background);
		setOpaque(true);
		setImage(image);
	}
}
