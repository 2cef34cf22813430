/*
 * Turns an existing popup menu into a scrolling one. When the popup is about to open, its items
 * are snapshotted. If they don't all fit, the popup is rebuilt as a fixed top block, an up arrow
 * item, a window of scrollCount items, a down arrow item and a fixed bottom block. While an arrow
 * item is armed, a repeating timer moves the window one item per tick and rebuilds the menu. On
 * close or cancel the snapshot is put back, so the menu holds its plain items between openings.
 */
package com.lanveza.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public final class ScrollingPopupMenu
{
	/**
	 * Draws the arrow for the scroll items as a triangle inside a 10×10 area centred in the owning
	 * component. The triangle is outlined in grey and is filled black only while the component is
	 * enabled, so a disabled arrow shows as an outline only.
	 */
	private enum ArrowIcon implements Icon
	{
		UP(9, 1, 9), DOWN(1, 9, 1);

		private int[] xPoints = {1, 5, 9};
		private int[] yPoints;

		private ArrowIcon(int... y)
		{
			this.yPoints = y;
		}

		@Override
		public final void paintIcon(Component c, Graphics g, int x, int y)
		{
			Dimension size = c.getSize();
			Graphics g2 = g.create(size.width / 2 - 5, size.height / 2 - 5, 10, 10);
			g2.setColor(Color.GRAY);
			g2.drawPolygon(this.xPoints, this.yPoints, 3);
			if (c.isEnabled())
			{
				g2.setColor(Color.BLACK);
				g2.fillPolygon(this.xPoints, this.yPoints, 3);
			}
			g2.dispose();
		}

		@Override
		public final int getIconWidth()
		{
			return 0;
		}

		@Override
		public final int getIconHeight()
		{
			return 10;
		}
	}

	/**
	 * A menu item whose own change listener starts its timer when the item becomes armed and stops
	 * it when the item is disarmed. Scrolling therefore goes on for as long as the item stays
	 * armed.
	 */
	private final class ScrollButton extends JMenuItem implements ChangeListener
	{
		private static final long	serialVersionUID	= 8447451371601040373L;

		private ScrollTimer			timer;

		public ScrollButton(ArrowIcon icon, int scrollDirection)
		{
			super();

			setIcon(icon);
			setDisabledIcon(icon);

			// The outer interval is still 0 while the constructor below creates both buttons.
			// setInterval then sets the real delay on both timers.
			this.timer = new ScrollTimer(scrollDirection,
					 ScrollingPopupMenu.this.interval);

			addChangeListener(this);
		}

		public final void setTimerDelay(int delay)
		{
			this.timer.setDelay(delay);
		}

		@Override
		public final void stateChanged(ChangeEvent e)
		{
			if (isArmed() && !this.timer.isRunning())
			{
				this.timer.start();
			}
			if (!isArmed() && this.timer.isRunning())
			{
				this.timer.stop();
			}
		}
	}

	/**
	 * Each tick adds the direction (-1 for up, +1 for down) to the shared scroll offset.
	 * refreshMenu then clamps the offset, so ticks past either end leave the window where it is.
	 */
	private final class ScrollTimer extends Timer
	{
		private static final long	serialVersionUID	= 6187673712508635653L;

		public ScrollTimer(final int scrollDirection, int delay)
		{
			super(delay, new ActionListener()
			{
				@Override
				public final void actionPerformed(ActionEvent e)
				{
					ScrollingPopupMenu.this.scrollOffset += scrollDirection;
					ScrollingPopupMenu.this.refreshMenu();
				}
			});
		}
	}

	private final class PopupListener implements PopupMenuListener
	{
		@Override
		public final void popupMenuWillBecomeVisible(PopupMenuEvent e)
		{
			// This snapshot of the real items is taken before any rebuild. refreshMenu indexes
			// into it, and restoreItems puts it back.
			ScrollingPopupMenu.this.components = ScrollingPopupMenu.this.menu.getComponents();

			// When a selected index lies in the scrolling range but outside the current window,
			// the offset moves just far enough to show it. Example: offset 2, scrollCount 5 and
			// selected index 10. min keeps 2, and max gives 10 - 5 + 1 = 6, so the window becomes
			// items 6 to 10.
			if (ScrollingPopupMenu.this.selectedIndex >= ScrollingPopupMenu.this.topFixedCount &&
					ScrollingPopupMenu.this.selectedIndex <= ScrollingPopupMenu.this.components.length - ScrollingPopupMenu.this.bottomFixedCount &&
							(ScrollingPopupMenu.this.selectedIndex > ScrollingPopupMenu.this.scrollOffset +
									ScrollingPopupMenu.this.scrollCount ||
										ScrollingPopupMenu.this.selectedIndex <
												ScrollingPopupMenu.this.scrollOffset))
			{
				ScrollingPopupMenu.this.scrollOffset =
						Math.min(ScrollingPopupMenu.this.scrollOffset,
								ScrollingPopupMenu.this.selectedIndex);
				ScrollingPopupMenu.this.scrollOffset =
						Math.max(ScrollingPopupMenu.this.scrollOffset,
								ScrollingPopupMenu.this.selectedIndex -
								ScrollingPopupMenu.this.scrollCount + 1);
			}
			// The popup is rebuilt only when its items outnumber both fixed blocks plus the
			// window. Otherwise it opens unchanged.
			if (ScrollingPopupMenu.this.components.length >
					ScrollingPopupMenu.this.topFixedCount + ScrollingPopupMenu.this.scrollCount +
					ScrollingPopupMenu.this.bottomFixedCount)
			{
				ScrollingPopupMenu.this.refreshMenu();
			}
		}

		@Override
		public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
		{
			restoreItems();
		}

		@Override
		public final void popupMenuCanceled(PopupMenuEvent e)
		{
			restoreItems();
		}

		/**
		 * Removes the arrow items and separators that refreshMenu added, then re-adds each
		 * snapshotted item in its original order.
		 */
		private void restoreItems()
		{
			ScrollingPopupMenu.this.menu.removeAll();
			for (Component component : ScrollingPopupMenu.this.components)
			{
				ScrollingPopupMenu.this.menu.add(component);
			}
		}
	}

	private final PopupListener	popupListener		= new PopupListener();

	public static ScrollingPopupMenu create(
			JMenu menu, int scrollCount, int interval, int topFixedCount, int bottomFixedCount)
	{
		return new ScrollingPopupMenu(menu, scrollCount, interval, topFixedCount, bottomFixedCount);
	}

	private ScrollButton	upButton;
	private ScrollButton	downButton;
	private int				scrollCount;
	private int				interval;
	private int				topFixedCount;
	private int				bottomFixedCount;
	private int				scrollOffset		= 0;
	private int				selectedIndex		= -1;
	private JPopupMenu		menu;
	private Component[]		components;

	private ScrollingPopupMenu(JMenu superMenu, int scrollCount, int interval, int topFixedCount,
			int bottomFixedCount)
	{
		this(superMenu.getPopupMenu(), scrollCount, interval, topFixedCount, bottomFixedCount);
	}

	/**
	 * Both scroll items must exist before setInterval, which sets their timer delays. scrollOffset
	 * and topFixedCount are both 0 at this point, so setTopFixedCount starts the offset at the
	 * size of the top block.
	 */
	private ScrollingPopupMenu(JPopupMenu menu, int scrollCount, int interval, int topFixedCount,
			int bottomFixedCount)
	{
		if (scrollCount <= 0 || interval <= 0)
		{
			throw new IllegalArgumentException("scrollCount and interval must be greater than 0");
		}
		else if (topFixedCount < 0 || bottomFixedCount < 0)
		{
			throw new IllegalArgumentException("topFixedCount and bottomFixedCount cannot be negative");
		}
		else
		{
			this.upButton = new ScrollButton(ArrowIcon.UP, -1);
	        this.downButton = new ScrollButton(ArrowIcon.DOWN, 1);
			setScrollCount(scrollCount);
			setInterval(interval);
			setTopFixedCount(topFixedCount);
			setBottomFixedCount(bottomFixedCount);
			this.menu = menu;
			menu.addPopupMenuListener(this.popupListener);
		}
	}

	@Override
	public final void finalize() throws Throwable
	{
		if (this.menu != null)
		{
			this.menu.removePopupMenuListener(this.popupListener);
			this.menu = null;
		}
	}

	/**
	 * Rebuilds the popup from the snapshot. The offset is clamped to the range topFixedCount to
	 * length - bottomFixedCount - scrollCount. Example: 20 items, 2 fixed at the top, 1 at the
	 * bottom and scrollCount 5 give a range of 2 to 14. The up item is enabled while the offset is
	 * above 2, and the down item while offset + 5 is below 19. A separator is added only next to a
	 * non-empty fixed block.
	 */
	private void refreshMenu()
	{
		if (this.components != null && this.components.length > 0)
		{
			int index = 0;
			this.scrollOffset = Math.max(this.topFixedCount, this.scrollOffset);
			this.scrollOffset = Math.min(this.components.length - this.bottomFixedCount -
					this.scrollCount, this.scrollOffset);

			this.upButton.setEnabled(this.scrollOffset > this.topFixedCount);
			this.downButton.setEnabled(this.scrollOffset + this.scrollCount < this.components.length -
					this.bottomFixedCount);

			this.menu.removeAll();

			while (index < this.topFixedCount)
			{
				this.menu.add(this.components[index++]);
			}
			if (this.topFixedCount > 0)
			{
				this.menu.addSeparator();
			}
			this.menu.add(this.upButton);
			index = this.scrollOffset;
			while (index < this.scrollCount + this.scrollOffset)
			{
				this.menu.add(this.components[index++]);
			}
			this.menu.add(this.downButton);

			if (this.bottomFixedCount > 0)
			{
				this.menu.addSeparator();
			}
			index = this.components.length - this.bottomFixedCount;
			while (index < this.components.length)
			{
				this.menu.add(this.components[index++]);
			}
			// The up item was just added to the popup, so its parent is the popup itself. The
			// popup must be revalidated and repainted for the new set of items to show.
			JComponent parent = (JComponent) this.upButton.getParent();
			parent.revalidate();
			parent.repaint();
		}
	}

	/**
	 * Besides storing the count, this clears the shared menu selection path, which closes any open
	 * menu.
	 */
	private void setScrollCount(int scrollCount)
	{
		if (scrollCount <= 0)
		{
			throw new IllegalArgumentException("scrollCount must be greater than 0");
		}

		this.scrollCount = scrollCount;

		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	private void setInterval(int interval)
	{
		if (interval <= 0)
		{
			throw new IllegalArgumentException("interval must be greater than 0");
		}

		this.upButton.setTimerDelay(interval);
		this.downButton.setTimerDelay(interval);
		this.interval = interval;
	}

	/**
	 * Keeps the window on the same items when the top block changes size. An offset above the new
	 * count shifts by the difference: top 2, offset 5 and new top 3 give 6. An offset at or below
	 * the new count is raised to it.
	 */
	private void setTopFixedCount(int topFixedCount)
	{
		if (this.scrollOffset <= topFixedCount)
		{
			this.scrollOffset = topFixedCount;
		}
		else
		{
			this.scrollOffset += topFixedCount - this.topFixedCount;
		}
		this.topFixedCount = topFixedCount;
	}

	private void setBottomFixedCount(int bottomFixedCount)
	{
		this.bottomFixedCount = bottomFixedCount;
	}
}
