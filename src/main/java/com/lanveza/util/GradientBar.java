/*
 * Paints a left-to-right colour gradient between two colours read from AirConfig when the bar is
 * created. Each repaint fills only the current clip area with that gradient.
 */
package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public final class GradientBar extends JComponent {

	private static final long serialVersionUID = 1L;
	private Color gradientFrom = AirConfig.getColor("mes.gradient.from");
	private Color gradientTo = AirConfig.getColor("mes.gradient.to");

	// -------------------------------------------------------------------------
	// CONSTRUCTOR
	// -------------------------------------------------------------------------

	public GradientBar() {
		setPreferredSize(new Dimension(100, 10));
		setEnabled(false);
	}

	// -------------------------------------------------------------------------
	// USER INTERFACE
	// -------------------------------------------------------------------------

	@Override
	public final void paintComponent(final Graphics _graphics) {
		super.paintComponent(_graphics);

		Graphics2D g2d = (Graphics2D) _graphics;
		// The gradient spans x=0 to the current width and does not cycle, so at width 100 the
		// pixel at x=50 is an even mix of both colours.
		g2d.setPaint(new GradientPaint(0.0f, 0.0f, gradientFrom, getWidth(), 0.0f, gradientTo, false));
		g2d.fill(_graphics.getClip());
	}
}
