/*
 * Shows a vector of Point objects in a scrollable multi-select list and passes the current
 * selection to an STC4SelectPointDialog on each mouse press. The constructor copies the given
 * points into its own list model, so later changes to the caller's vector do not reach the list. A
 * key dispatcher shared by all instances records the Shift and Ctrl state. The mouse listener uses
 * that state to hold back the popup menu during modified clicks. Every drop onto the list is
 * rejected.
 */
package com.lanveza.gui;

import com.lanveza.enocean.TKO.STCBacnet4.Point;
import com.lanveza.enocean.TKO.STCBacnet4.STC4SelectPointDialog;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PointListPanel implements DropTargetListener, ActionListener, ListSelectionListener
{
	private static Properties language = AirConfig.getLanguage();
	private DefaultListModel<Point> points;
    private JList<Point> list;
	private PointCellRenderer pointCellRenderer;
	private JScrollPane scrollPane;
	/**
	 * These are static and written by the dispatcher below for every key event in the application.
	 * They reflect the last key event seen anywhere, not only in this list.
	 */
	private static boolean shiftDown;
	private static boolean ctrlDown;
	static
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e)
			{
				shiftDown = e.isShiftDown();
				ctrlDown = e.isControlDown();
				// Returning false lets the key event go on to its normal target.
				return false;
			}
		});
	}
	
	public PointListPanel(Vector<Point> points, STC4SelectPointDialog dialog, int selectionLimit)
	{
		this.points = new DefaultListModel<Point>();
		list = new JList<Point>(this.points);
		
		pointCellRenderer = new PointCellRenderer();
		scrollPane = new JScrollPane(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    	scrollPane.setViewportView(list);
    	list.setCellRenderer(pointCellRenderer);
    	list.addListSelectionListener(this);
    	list.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	
    	// Registers this object as the drop listener; drop() rejects every drop, so the list takes
    	// nothing dragged onto it.
    	DropTarget dropTarget = new DropTarget(list, this);
		list.setDropTarget(dropTarget);

		list.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent ke) {
			}
			@Override
			public void keyPressed(KeyEvent ke) {
				int keyCode = ke.getKeyCode();
			}
			@Override
			public void keyReleased(KeyEvent ke) {
			}
    	});
    	list.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                // The popup appears on the platform popup trigger or on any button above BUTTON2,
                // such as the right button. It never appears while Shift or Ctrl is held, so
                // modified clicks only change the selection.
                if (!shiftDown && !ctrlDown && (evt.isPopupTrigger() || evt.getButton() > MouseEvent.BUTTON2))
                {
                    showPopupMenu(evt);
                }
            }
            @Override
            public void mousePressed(MouseEvent e)
            {
                // With a positive selectionLimit, a press replaces the selection with the single
                // row under the pointer. With 0 or less, the list's own multi-select handling
                // stands.
                if (selectionLimit > 0)
                    list.setSelectedIndex(list.locationToIndex(e.getPoint()));

                // Fill dialog with the selected values' content
                int[] selectedPoints = list.getSelectedIndices();
                Vector<Point> selectedPointsList = new Vector<Point>();
                for (int i = 0; i < selectedPoints.length; i++)
                    selectedPointsList.add(PointListPanel.this.points.get(selectedPoints[i]));
                // The dialog receives a new Vector of the selected Point objects in ascending
                // index order; it is empty when nothing is selected.
                dialog.setPoints(selectedPointsList);
            }
    	});
		for (int i = 0; i < points.size(); i++)
		{
			this.points.addElement(points.elementAt(i));
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		if (event.getValueIsAdjusting())
			return;
	}
	
	public final JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde)
	{
	}
	@Override
	public void dragExit(DropTargetEvent dte)
	{
	}
	@Override
	public void dragOver(DropTargetDragEvent dtde)
	{
	}
	@Override
	public void drop(DropTargetDropEvent dtde)
	{
		dtde.rejectDrop();
	}
	@Override
	public void dropActionChanged(DropTargetDragEvent dtde)
	{
	}
	
	/**
	 * Builds a new popup on each call with a single Rename entry whose action command is delivered
	 * to this object's actionPerformed.
	 */
	public final void showPopupMenu(MouseEvent me)
	{
		JPopupMenu popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(language.getProperty("SensorPriorityPane.Rename"));
		menuItem.setActionCommand("rename");
		menuItem.addActionListener(this);
		popup.add(menuItem);
		popup.show(list, me.getX(), me.getY());
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
	}
}
