/*
 * A header strip for dialogs, with an image at the left, a bold title, a smaller body line set in
 * under it and a gradient separator near the bottom. All of these sit in an inner panel that has
 * no layout manager. Each size or bounds change, and each new text or image, re-runs layoutLabels,
 * which places the labels from the current width and their preferred widths. Preferred, minimum
 * and maximum heights are all 54 pixels.
 */
package com.lanveza.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class WizardHeader extends JComponent
{
	private static final long		serialVersionUID	= 1L;

	/**
	 * The image view stays 32×32 from ImagePanel's constructor, because the inner panel has no
	 * layout manager and setImage changes only the preferred size.
	 */
	private ImagePanel				imageView			= new ImagePanel();
	private JLabel					headerLabel			= new JLabel();
	private JLabel					bodyLabel			= new JLabel();
	private GradientBar				separator			= new GradientBar();
	private JPanel					panel				= new JPanel();
	private boolean					highlighted			= false;

	public WizardHeader()
	{
		this.imageView.setLocation(0xa, 0x7);

		this.headerLabel.setBounds(new Rectangle(0x3b, 0x5, 0x24, 0x12));
		this.headerLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
		this.headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.headerLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		this.headerLabel.setText("JWizardHeader");

		this.bodyLabel.setBounds(new Rectangle(0x54, 0x19, 0xb, 0xe));
		this.bodyLabel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		this.bodyLabel.setText("JWizardText");

		this.separator.setLocation(2, 44);

		this.panel.setLayout(null);
		this.panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		this.panel.add(this.imageView);
		this.panel.add(this.headerLabel);
        this.panel.add(this.bodyLabel);
        this.panel.add(this.separator);

        setPreferredSize(new Dimension(0xa0, 0x36));
        setMinimumSize(new Dimension(0, 0x36));
        setMaximumSize(new Dimension(0x7fffffff, 0x36));

        add(this.panel);

        validate();
		repaint();
	}

	public final void setHeaderImage(Image headerImage)
	{
		this.imageView.setImage(headerImage);
		layoutLabels();
	}

	/**
	 * Example: width 400, title 100 and body 200 pixels wide, with an image set and not
	 * highlighted. The start is 200 - 100 = 100, and a non-empty body takes off 25, giving 75.
	 * That is above the floor of 59 that applies with an image (the floor is 5 without one). So
	 * the title sits at x 75, 336 wide, and the body at x 105, 311 wide. The preferred width
	 * becomes 75 + 35 + 200 = 310.
	 */
	private void layoutLabels()
	{
		int labelWidth = this.headerLabel.getPreferredSize().width;
		int bodyWidth = this.bodyLabel.getPreferredSize().width;
		boolean bIndent = (this.highlighted);
		int maxWidth = Math.max(labelWidth, bodyWidth);
		int originX = getWidth() / 2 - maxWidth / 2;
		originX -= bodyWidth != 0 ? (this.highlighted ? 0x0 : 0x19) : 0;
		originX = this.imageView.getImage() == null ? (originX < 0x5 ? 0x5
				: originX) : (originX < 0x3b ? 0x3b : originX);
		int edgeX = getWidth() / 2
				+ (this.highlighted ? (this.imageView.getImage() == null ? 0x34 : 0xb) : 0x24)
				- maxWidth / 2;
		if (bIndent)
		{
			originX += 0x8;
		}
		int nextWidth = 0;
		int bodyIndentOffset = 0x23;
		if (labelWidth >= bodyWidth)
		{
			nextWidth = originX + labelWidth;
		}
		else
		{
			nextWidth = originX + bodyIndentOffset + bodyWidth;
		}
		this.headerLabel.setBounds(originX, 0x5, getWidth() - 0x40, 0x12);
		this.bodyLabel.setBounds(this.headerLabel.getX() + 0x1e, 0x19, getWidth() - 0x59, 0x0e);
		setPreferredSize(new Dimension(nextWidth, getPreferredSize().height));
	}

	public final void setHeaderText(String headerText)
	{
		this.headerLabel.setText(headerText);
		layoutLabels();
	}

	public final void setBodyText(String bodyText)
	{
		this.bodyLabel.setText(bodyText);
		layoutLabels();
	}

	/**
	 * The children are placed after super.setBounds, because layoutLabels and the separator read
	 * the new width and height.
	 */
	@Override
	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		layoutLabels();
		this.separator.setBounds(2, getHeight() - 12, w - 4, 10);
		this.panel.setBounds(0, 0, w, h);
	}

	/**
	 * Unlike the int overload, this method and setSize(Dimension) fix the header's own height at
	 * 54, while the inner panel still takes the requested height. The separator sits 12 pixels
	 * above the bottom and spans the width less 4.
	 */
	@Override
	public void setBounds(Rectangle rectangle)
	{
		int x = (int) rectangle.getX();
		int y = (int) rectangle.getY();
		int width = (int) rectangle.getWidth();
		int height = (int) rectangle.getHeight();
		super.setBounds(x, y, width, 0x36);
		layoutLabels();
		this.separator.setBounds(2, getHeight() - 12, width - 4, 10);
		this.panel.setBounds(0, 0, width, height);
	}

	@Override
	public void setSize(Dimension dimension)
	{
		int width = (int) dimension.getWidth();
		int height = (int) dimension.getHeight();
		super.setSize(width, 0x36);
		layoutLabels();
		this.separator.setBounds(2, getHeight() - 12, width - 4, 10);
		this.panel.setSize(width, height);
	}

	@Override
	public void setSize(int w, int h)
	{
		super.setSize(w, h);
		layoutLabels();
		this.separator.setBounds(2, getHeight() - 12, w - 4, 10);
		this.panel.setSize(w, h);
	}

	/**
	 * The background is held by the inner panel, which covers the whole header, so both accessors
	 * go through it.
	 */
	@Override
	public void setBackground(Color color)
	{
		this.panel.setBackground(color);
	}

	@Override
	public Color getBackground()
	{
		return this.panel.getBackground();
	}
}
