/*
 * Keeps a scrollable multi-select list of Circuit objects and mirrors additions, replacements and
 * deletions into a StcBacnetGateway through addVaLogic and removeVaLogic. The controller starts as
 * null, so setController must be called before addItem, replaceItem or any delete command runs.
 * setItems only refills the list and does not touch the controller. The Delete key and a
 * right-click popup both route deletion through actionPerformed. The list can be dragged from as a
 * copy of its selected circuits, but it rejects every drop.
 */
package com.lanveza.gui;

import com.lanveza.enocean.TKO.STCBacnet4.STC4AddLogicDialog;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.logic.Circuit;
import com.lanveza.util.LocalObjectTransferable;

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
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SensorPriorityList implements DropTargetListener, ActionListener, ListSelectionListener
{
	private static Properties language = AirConfig.getLanguage();
	private DefaultListModel<Circuit> items;
    private JList<Circuit> list;
	private ItemCellRenderer renderer;
	private JScrollPane scrollPane;
	/**
	 * These are static and updated by the dispatcher below for every key event in the application.
	 * The mouse handlers therefore see the modifier state of the last key event anywhere.
	 */
	private static boolean shiftDown;
	private static boolean ctrlDown;
	static
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher(){
          @Override
          public boolean dispatchKeyEvent(KeyEvent e)
          {
              shiftDown = e.isShiftDown();
              ctrlDown = e.isControlDown();
              return false;
          }});
	}
    private StcBacnetGateway controller = null;
	
	public SensorPriorityList()
	{
		items = new DefaultListModel<Circuit>();
		list = new JList<Circuit>(items);
		
		renderer = new ItemCellRenderer();
		scrollPane = new JScrollPane(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    	scrollPane.setViewportView(list);
    	list.setCellRenderer(renderer);
    	list.addListSelectionListener(this);
    	list.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	
    	DropTarget dropTarget = new DropTarget(list, this);
		list.setDropTarget(dropTarget);

		list.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent ke)
			{
				char c = ke.getKeyChar();
				switch (c)
				{
				// keyTyped delivers a character, so the typed char is compared with the Delete
				// key's code. One or no selected row maps to the single delete command; two or
				// more map to deleteALL.
				case KeyEvent.VK_DELETE:
                    if (list.getSelectedIndices().length < 2)
                        actionPerformed(new ActionEvent(this, 0, "delete")); // Remove one sensor
                    else
                        actionPerformed(new ActionEvent(this, 0, "deleteALL")); // Remove all selected sensors
					break;
				default:
					break;
				}
			}
			@Override
			public void keyPressed(KeyEvent ke)
			{
			}
			@Override
			public void keyReleased(KeyEvent ke)
			{
			}
    	});
    	list.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                // The popup opens on the platform popup trigger or on any button above BUTTON2,
                // but never while Shift or Ctrl is held.
                if ( !shiftDown && !ctrlDown && (evt.isPopupTrigger() || evt.getButton() > MouseEvent.BUTTON2) )
                {
                    showPopupMenu(evt);
                }
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                // The selection moves to the pressed row only when no modifier is held and at most
                // one row is selected. A right-click on a multi-row selection therefore keeps that
                // selection for the deleteALL popup.
                if ( !shiftDown && !ctrlDown && list.getSelectedIndices().length < 2 )
                    list.setSelectedIndex(list.locationToIndex(e.getPoint()));
            }
    	});
    	// Exports the selected circuits as a LocalObjectTransferable and offers copy only, so
    	// dragging out never removes rows from this list.
    	TransferHandler transferhandlerRef = new TransferHandler(null){
            private static final long serialVersionUID = 1L;

            @Override
    		protected Transferable createTransferable(JComponent c)
    		{
    			JList list = (JList)c;
    			Object[] items = list.getSelectedValues();
    			return new LocalObjectTransferable(items);
    		}
            @Override
    		public int getSourceActions(JComponent c)
    		{
    			return TransferHandler.COPY;
    		}
    	};
    	list.setTransferHandler(transferhandlerRef);
    	list.setDragEnabled(true);
	}
	
	@Override
	public void dragEnter(DropTargetDragEvent event)
	{
	}

	@Override
	public void dragExit(DropTargetEvent event)
	{
	}

	@Override
	public void dragOver(DropTargetDragEvent event)
	{
	}

	@Override
	public void drop(DropTargetDropEvent event)
	{
		event.rejectDrop();
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent event)
	{
	}
	
	public final JScrollPane getScrollPane()
	{
		return scrollPane;
	}
	
	/**
	 * Adds the circuit both to the visible list and to the controller, keeping the two in step.
	 */
	public final void addItem(Circuit circuit)
	{
	    items.addElement(circuit);
		controller.addVaLogic(circuit);
	}
	
	/**
	 * Replaces the selected circuit with the given one.
	 */
	public final void replaceItem(Circuit newCircuit)
	{
        // Remove the old circuit from the controller first
        controller.removeVaLogic(items.get(list.getSelectedIndex()));
        
		// Replace the selected entry with the new circuit
        items.set(list.getSelectedIndex(), newCircuit);

        // Register the new circuit with the controller
        controller.addVaLogic(newCircuit);
	}
	
	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		if (event.getValueIsAdjusting())
			return;
	}
	
	public final void showPopupMenu(MouseEvent me)
	{
		JPopupMenu popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(language.getProperty("SensorPriorityPane.Delete"));
		menuItem.addActionListener(this); 
		JMenuItem menuItemEdit = new JMenuItem("Edit");
		menuItemEdit.addActionListener(this);

		// With several rows selected, only a deleteALL entry is offered. With one row, the menu
		// also gets Edit, whose action command defaults to its text "Edit" because none is set.
		if (list.getSelectedIndices().length > 1)
		{
		    menuItem.setActionCommand("deleteALL");
    		popup.add(menuItem);
		}
		else
		{
		    menuItem.setActionCommand("delete");
    		popup.add(menuItem);
    		popup.addSeparator();
    		popup.add(menuItemEdit);
		}
		
		popup.show(list, me.getX(), me.getY());
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		switch (event.getActionCommand())
		{
		case "delete":
            // An index below zero means nothing is selected, so the command does nothing.
            if (list.getSelectedIndex() < 0)
                break;
            // The controller is told first, while the model still holds the circuit at that index.
            controller.removeVaLogic(items.get(list.getSelectedIndex()));
			items.remove(list.getSelectedIndex());
			break;
	    case "deleteALL":
            int[] tmp = list.getSelectedIndices();
            // Remove from the highest index down so the remaining indices stay valid
            for (int i=tmp.length - 1; i>=0; i--)
            {
                controller.removeVaLogic(items.get(tmp[i]));
                items.remove(tmp[i]);
            }
            break;
		case "Edit":
		    new STC4AddLogicDialog(AirConfig.getMainFrame(), true, this, items.get(list.getSelectedIndex()), controller).setVisible(true);
			break;
		}
		// Repaints after every command, including a command that matches no case.
		list.repaint();
	}
	
	public final void setItems(Vector<Circuit> items)
	{
		// Clears and refills only the model; circuits already registered with the controller stay
		// as they are.
		this.items.removeAllElements();
		for (int i = 0; i < items.size(); i++)
		{
		    this.items.addElement(items.elementAt(i));
		}
	}
	
	public final void setController(StcBacnetGateway controller)
	{
	    this.controller = controller;
	}

}
