/*
 * Wraps a JList of Points in a pane that always scrolls vertically and never horizontally, drawing
 * rows with BacnetPointCellRenderer. Users can drag selected points out as a copy, but drops onto
 * the list are refused. Callers fill the list with setPoints and supply the gateway with setStc4.
 * A popup menu or F2 opens RenamePointsFrame for the selected points with that gateway. A static
 * key dispatcher tracks Shift and Control across the application so the mouse handlers leave
 * multi-selection gestures alone.
 */
package com.lanveza.gui;

import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.STCBacnet4.Point;
import com.lanveza.util.LocalObjectTransferable;
import com.lanveza.util.RenamePointsFrame;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.Transferable;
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
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class PointListPanel2 implements DropTargetListener, ActionListener, ListSelectionListener {
	private static Properties language = AirConfig.getLanguage();
    private DefaultListModel<Point>  pointModel    = new DefaultListModel<Point>();
	private JList<Point>             pointList     = new JList<Point>(pointModel);
	private BacnetPointCellRenderer  cellRenderer = new BacnetPointCellRenderer();
	private JScrollPane              scrollPane    = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	/**
	 * Shared by all instances and updated from every key event in the application. The mouse
	 * handlers read these flags instead of the mouse event's own modifiers.
	 */
	private static boolean shiftDown = false, controlDown = false;
	static {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
	      	new KeyEventDispatcher() {
	      		public boolean dispatchKeyEvent(KeyEvent e) {
	      			shiftDown = e.isShiftDown();
	      			controlDown = e.isControlDown();
	      			// Returning false lets the key event continue to its normal target; the
	      			// dispatcher only observes it.
	      			return false;
	      		}
	      	}       		
	    );
	}

	private StcBacnetGateway stc4;
	
	public PointListPanel2() {
		scrollPane.setViewportView(pointList);
		pointList.setCellRenderer(cellRenderer);
		pointList.addListSelectionListener(this); 
		pointList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		DropTarget listDropTarget = new DropTarget(pointList,this);
		pointList.setDropTarget(listDropTarget);

		pointList.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent ke) {;}
			public void keyPressed(KeyEvent ke) {
				switch(ke.getKeyCode()) {
				case KeyEvent.VK_F2: // change name
					// F2 renames only when zero or one point is selected; with no selection the
					// frame receives an empty vector.
					if (pointList.getSelectedIndices().length < 2) {
						actionPerformed(new ActionEvent(this, 0, "rename"));
					} 
					break;
				}
			}
			public void keyReleased(KeyEvent ke) {;}
		});

		pointList.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				// Besides the platform popup trigger, any button above the middle one opens the
				// menu. Holding Shift or Control suppresses it so extended selections are not
				// disturbed.
				if (!shiftDown && !controlDown && (evt.isPopupTrigger() || evt.getButton() > MouseEvent.BUTTON2)) {
					showPopupMenu(evt);
				}
			}
			public void mousePressed(MouseEvent e) {
				// A plain press moves the selection to the row under the pointer, so a right-click
				// selects that row before the popup opens. With two or more rows already selected,
				// the selection is kept so the popup acts on all of them.
				if (!shiftDown && !controlDown && pointList.getSelectedIndices().length < 2) {
					pointList.setSelectedIndex(pointList.locationToIndex(e.getPoint()));
				}
			}

		});

		TransferHandler handler = new TransferHandler(null) {
			private static final long serialVersionUID = 1L;
			@Override 
			protected Transferable createTransferable(JComponent c) {
				// Dragging exports the current selection as an array wrapped for in-process
				// transfer, and only the copy action is offered.
				return new LocalObjectTransferable(((JList<?>) c).getSelectedValues());
			}
			@Override
			public int getSourceActions(JComponent c) {
				return COPY;
			}
		};
		pointList.setTransferHandler(handler);
		pointList.setDragEnabled(true);
	}

	@Override
	public final void valueChanged(ListSelectionEvent arg0) {
		if (arg0.getValueIsAdjusting()) return;
	}

	@Override
	public final void dragEnter(DropTargetDragEvent arg0) {;}
	@Override
	public final void dragExit(DropTargetEvent arg0) {;}
	@Override
	public final void dragOver(DropTargetDragEvent arg0) {;}
	@Override
	public final void drop(DropTargetDropEvent arg0) {
		// Drops are refused, so the list works only as a drag source.
		arg0.rejectDrop();
	}
	@Override
	public final void dropActionChanged(DropTargetDragEvent arg0) {;}

	public final void showPopupMenu(MouseEvent event) {
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem item;

		item = new JMenuItem(language.getProperty("SensorPriorityPane.Rename"));
		item.setActionCommand("rename");
		item.addActionListener(this);
		popupMenu.add(item);

		popupMenu.show(pointList, event.getX(), event.getY());
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		switch(arg0.getActionCommand()) {
		case "rename":
			// Selected points are gathered in index order from the model. stc4 is whatever setStc4
			// last stored, or null if it was never called.
			int[] indices = pointList.getSelectedIndices();
			Vector <Point> pointsToRename = new Vector<Point>();
			for (int i = 0; i < indices.length; i++) {
				pointsToRename.add(pointModel.get(indices[i]));
			}
			RenamePointsFrame renamePointFrame = new RenamePointsFrame(stc4, pointsToRename);
			renamePointFrame.setVisible(true);
			break;
		}
		// Repaints after any command so changed point data is redrawn.
		pointList.repaint();
	}


	public final JScrollPane getScrollPane() {
		return scrollPane;
	}

	public final void setPoints(Vector<Point> vp) {
		// Replaces the whole contents and keeps the vector's order; each add fires its own model
		// event.
		pointModel.removeAllElements();
		for (int i = 0; i < vp.size(); i++) {
			pointModel.addElement(vp.elementAt(i));
		}
	}

	public final void setStc4(StcBacnetGateway stc4) {
		this.stc4 = stc4;
	}

	public final void refresh() {
		pointList.invalidate();
		// updateUI reinstalls the list's look-and-feel delegate, which makes it recompute cell
		// sizes and repaint.
		pointList.updateUI();
	}
}
