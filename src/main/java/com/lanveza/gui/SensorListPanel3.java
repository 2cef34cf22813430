/*
 * Shows the sensors filtered by a shared StcBacnetHub in a scrollable multi-select list, takes
 * sensors dragged in from within the same JVM, and lets rows be deleted by key or by context menu.
 * setPriorityPane must be called before any drop or delete, since both act on the static hub. A
 * drop adds a copy to the list and the sensor ID as a hub filter, while a delete removes the hub
 * filter and then reloads the list from the hub's filter devices. Drops are taken only after
 * setAcceptingDrops(true), and after every command the current selection is passed on to
 * AirConfig.
 */
package com.lanveza.gui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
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
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.StcBacnetHub;
import com.lanveza.util.LocalObjectTransferable;

/**
 * Panel showing a list of {@link EnoceanSensor} instances.
 */
public final class SensorListPanel3 implements DropTargetListener, ActionListener, ListSelectionListener {
    private static Properties language = AirConfig.getLanguage();
    private DefaultListModel<EnoceanSensor> sensorModel = new DefaultListModel<EnoceanSensor>();
    private JList<EnoceanSensor> sensorList = new JList<EnoceanSensor>(sensorModel);
    private SensorCellRenderer3 sensorRenderer = new SensorCellRenderer3();
    /**
     * This matches objects handed over inside this JVM under the local-object MIME type, and
     * drop() reads transfer data only in this flavor.
     */
    private DataFlavor objectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class=java.lang.Object", "Local Object");
    /**
     * This stays false until setAcceptingDrops(true), so drops are refused by default.
     */
    private boolean acceptingDrops = false;
    private JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    /**
     * These are static, shared by every instance and updated by the global dispatcher below from
     * each key event in the application.
     */
    private static boolean shiftDown = false;
    private static boolean ctrlDown  = false;
    /**
     * This is the hub that drops and deletes act on. Because it is static, one hub serves every
     * panel instance.
     */
    private static StcBacnetHub priorityPane = null;

    static {
	KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	// Returning false lets each key event be delivered normally once the modifier flags are
	// recorded.
	kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
	    public final boolean dispatchKeyEvent(KeyEvent e) {
		shiftDown = e.isShiftDown();
		ctrlDown  = e.isControlDown();
		return false;
	    }
	});
    }
    
    /**
     * Create the instance.
     */
    @SuppressWarnings("serial")
    public SensorListPanel3() {
	
	scrollPane.setViewportView(sensorList);
	

	sensorList.setCellRenderer(sensorRenderer);
	sensorList.addListSelectionListener(this);
	sensorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	DropTarget dropTarget = new DropTarget(sensorList, this);
	sensorList.setDropTarget(dropTarget);
	sensorList.addKeyListener(new KeyListener() { // [del] and [F2] Button
	    @Override
	    public final void keyTyped(KeyEvent ke) {
		// For the Delete key, one or no selected row sends delete, and more than one sends
		// deleteALL.
		switch(ke.getKeyChar()) {
		case KeyEvent.VK_DELETE:
		    if (sensorList.getSelectedIndices().length < 2) {
			actionPerformed(new ActionEvent(this, 0, "delete"));
		    }
		    else {
			actionPerformed(new ActionEvent(this, 0, "deleteALL"));
		    }
		    break;
		default: ;
		}
	    }
	    @Override
	    public final void keyPressed(KeyEvent ke) {
		switch(ke.getKeyCode()) {
		case KeyEvent.VK_F2:
		    // F2 sends rename for one or no selected row, and actionPerformed has no case for it,
		    // so it only passes the selection on.
		    if (sensorList.getSelectedIndices().length < 2) {
			actionPerformed(new ActionEvent(this, 0, "rename"));
		    }
		    break;
		default: ;
		}
	    }
	    @Override
	    public final void keyReleased(KeyEvent ke) {}
	});
	sensorList.addMouseListener(new MouseAdapter() {
	    public final void mouseReleased(MouseEvent evt) {
		// The context menu opens only without Shift or Ctrl held, on the popup trigger or on a
		// button above the middle one.
		if (!SensorListPanel3.shiftDown && 
		    !SensorListPanel3.ctrlDown && 
		    (evt.isPopupTrigger() || evt.getButton() > MouseEvent.BUTTON2)) {
		    showPopupMenu(evt);
		}
	    }
	    public final void mousePressed(MouseEvent e) {
		if (!SensorListPanel3.shiftDown && 
		    !SensorListPanel3.ctrlDown &&
		    sensorList.getSelectedIndices().length < 2) {
		    // This selects the row nearest the pointer so that the following popup acts on it,
		    // while a selection of several rows is kept as it is.
		    sensorList.setSelectedIndex(sensorList.locationToIndex(e.getPoint()));
		}

	    }
	});
	// === Drag & Drop ============================================================================
	TransferHandler handler = new TransferHandler(null) {
	    /**
	     * Generated serial version UID 
	     */
	    private static final long serialVersionUID = 1L;

	    @Override
	    protected final Transferable createTransferable(JComponent c) {
		// The drag carries the array of selected sensors, which is the payload shape drop()
		// handles.
		return new LocalObjectTransferable(((JList<?>)c).getSelectedValues());
	    }
	    @Override
	    public final int getSourceActions(JComponent c) {
		return TransferHandler.COPY;
	    }
	};
	sensorList.setTransferHandler(handler);
	// Unlike the device list, rows here can be dragged out, as a copy.
	sensorList.setDragEnabled(true);
	// ============================================================================================
    }
    
    @Override
    public final void valueChanged(ListSelectionEvent event) {
	if (event.getValueIsAdjusting()) return;	
    }
    
    /**
     * Get the scroll pane of the panel.
     * 
     * @return the {@code JScrollPane} holding the sensor panels
     */
    public final JScrollPane getScrollPane() {
	return scrollPane;
    }
    
    @Override
    public final void dragEnter(DropTargetDragEvent dragEvent) {}

    @Override
    public final void dragExit(DropTargetEvent dragEvent) {}

    @Override
    public final void dragOver(DropTargetDragEvent dragEvent){}

    @SuppressWarnings("unused")
    @Override
    public final void drop(DropTargetDropEvent dropEvent) {
	try {
	    Transferable tr = dropEvent.getTransferable();

	    // Drops must be enabled and the local-object flavor offered, and both are checked before
	    // any data is read.
	    if (acceptingDrops && tr.isDataFlavorSupported(objectFlavor)) {
		dropEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
		// Only an Object[] payload is handled; any other payload adds nothing but still completes
		// the drop as successful.
		Object nodeObjects = tr.getTransferData(objectFlavor);
		// -------------------------------------------------------
		if (nodeObjects instanceof Object[]) { // dropped object is Array
		    Object[] nodeArray = (Object[])nodeObjects;
		    for (int i = 0; i < nodeArray.length; i++) {
			if (nodeArray[i] instanceof EnoceanSensor) {
			    EnoceanSensor tmp = (EnoceanSensor)nodeArray[i];
			    // Dropping the hub's own sensor is refused with an error message, and the loop
			    // moves on to the next object.
			    if (priorityPane.getEnoceanID() == tmp.getEnoceanId()) {
				JOptionPane.showMessageDialog(
					null,
					language.getProperty("SensorPriorityPane.SameID.Text"),
					language.getProperty("SensorPriorityPane.SameID.Title"),
					JOptionPane.ERROR_MESSAGE);
				continue;
			    }
			    else if (tmp.getProfile().equals("VLD") || tmp.getProfile().equals("4BS") || tmp.getProfile().equals("MSC")) {
				// The three generic profile codes VLD, 4BS and MSC are refused as unidentified.
				JOptionPane.showMessageDialog(
					null,
					language.getProperty("SensorPriorityPane.Unidentified.Text"),
					language.getProperty("SensorPriorityPane.Unidentified.Title"),
					JOptionPane.ERROR_MESSAGE);
				continue;
			    }
			    else {
				// A sensor counts as already listed only when its ID, profile and sensor type all
				// match. Example: the same ID with another type is added as a second row, while an
				// exact match is not added again.
				boolean exists = false;
				for (int m = 0; m < sensorModel.size(); m++) {
				    if (sensorModel.elementAt(m).getEnoceanId() == tmp.getEnoceanId() &&
					sensorModel.elementAt(m).getProfile().equals(tmp.getProfile()) &&
					sensorModel.elementAt(m).getSensorType() == tmp.getSensorType()) {
					exists = true;
					break;
				    }
				}
				if (exists == false) {
				    // The list holds a copy made by the EnoceanSensor constructor, while the hub
				    // receives only the ID as a filter.
				    EnoceanSensor sensor = new EnoceanSensor(tmp);
				    sensorModel.addElement(sensor);
				    AirConfig.configChanged();
				    priorityPane.addFilter(tmp.getEnoceanId());
				}
				else {
				    if (!exists) {
					JOptionPane.showMessageDialog(
						null,
						language.getProperty("SensorPriorityPane.Unsupported.Text"),
						language.getProperty("SensorPriorityPane.Unsupported.Title"),
						JOptionPane.ERROR_MESSAGE);
				    }
				}
			    }
			}
		    }
		} // End dropped object is Array
	    } // End if DataFlavor = object Flavor
	    else {
		// With drops turned off, the drop is rejected.
		if (acceptingDrops) return;
		dropEvent.rejectDrop();
		return;
	    }
	    
	    // updateUI reinstalls the list's look and feel, which refreshes the row layout after the
	    // additions.
	    sensorList.updateUI();
            // This tells the drag source that the drop finished successfully.
            dropEvent.getDropTargetContext().dropComplete(true);
            
        } 
	catch (IOException ioe)
	{
        }
	catch (UnsupportedFlavorException ufe) 
	{
            // This runs when the transferable cannot supply the local-object flavor after all, and
            // the drop is then rejected.
            JOptionPane.showMessageDialog(
        	    null,
        	    language.getProperty("SensorPriorityPane.Unsupported.Text"),
        	    language.getProperty("SensorPriorityPane.Unsupported.Title"),
        	    JOptionPane.ERROR_MESSAGE);
            dropEvent.rejectDrop();
        }
    }

    @Override
    public final void dropActionChanged(DropTargetDragEvent dragEvent) {}
    
    /**
     * Display popup menu (delete, rename ...)
     * 
     * @param event the mouse event that provoked showing the popup menu
     */
    public final void showPopupMenu(MouseEvent event) {
	// Rename and a separator are offered only for a single selection, and a selection of several
	// rows gets only delete-all.
	JPopupMenu popup = new JPopupMenu();
	JMenuItem mi = null;
	mi = new JMenuItem(language.getProperty("SensorPriorityPane.Delete"));
	mi.addActionListener(this);
	JMenuItem mi2 = null;
	mi2 = new JMenuItem(language.getProperty("SensorPriorityPane.Rename"));
	mi2.setActionCommand("rename");
	mi2.addActionListener(this);	
	if (sensorList.getSelectedIndices().length > 1) {
	    mi.setActionCommand("deleteALL");
	    popup.add(mi);
	}
	else {
	    popup.add(mi2);
	    popup.addSeparator();
	    mi.setActionCommand("delete");
	    popup.add(mi);
	}
	popup.show(sensorList, event.getX(), event.getY());
    }
    
    /**
     * Handle the delete commands and pass the current selection on.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
	// The hub's filters change, then the list shows the filters the hub now holds.
	switch(event.getActionCommand()) {
	case "delete":
	    // With no selection, getSelectedIndex returns -1 and there is nothing to delete.
	    if (sensorList.getSelectedIndex() < 0) break;
	    // This removes the hub filter by the sensor's ID and then rebuilds the list from the hub's
	    // filter devices, so the list mirrors the hub.
	    priorityPane.removeFilter(sensorModel.get(sensorList.getSelectedIndex()).getEnoceanId());
	    setSensors(priorityPane.getFilterDevices());
	    AirConfig.configChanged();
	    break;
	case "deleteALL":
	    // The indices are captured before any change, and the model is left alone during the loop,
	    // so each index still names its original row.
	    int[] selected = sensorList.getSelectedIndices();
	    for (int i = 0; i < selected.length; i++) {
		priorityPane.removeFilter(sensorModel.get(selected[i]).getEnoceanId());
	    }
	    setSensors(priorityPane.getFilterDevices());
	    AirConfig.configChanged();
	    break;
	}
	sensorList.repaint();
	EnoceanSensor sensor = null;
	try {
	    // With no selection the index is -1, so get throws, the exception is swallowed and null is
	    // passed on.
	    sensor = sensorModel.get(sensorList.getSelectedIndex());
	}
	catch (Exception ex) {}
	AirConfig.setSelectedSensor(sensor);
    }

    /**
     * Set whether we are accepting DnD.
     * 
     * @param acceptingDrops set to {@code true} if DnD is enabled 
     */
    public final void setAcceptingDrops(boolean acceptingDrops) {
	// This is read only by drop(), and the list's drop target stays installed either way.
	this.acceptingDrops = acceptingDrops;
    }
    
    /**
     * Set the sensors for the panel.
     * 
     * @param sensors a vector holding the list of sensors to be added to the panel
     */
    public final void setSensors(Vector<EnoceanSensor> sensors) {
	// This replaces all rows with the vector's elements, in order, and does not keep the vector
	// itself.
	this.sensorModel.removeAllElements();
	for (int i = 0; i < sensors.size(); i++) {
	    sensorModel.addElement(sensors.elementAt(i));
	}
    }
    
    /**
     * Remove all sensors from this panel.
     */
    public final void clearSensors() {
	this.sensorModel.removeAllElements();
    }

    /**
     * Set PriorityPaneStore.
     * 
     * @param priorityPane the priority pane store
     */
    public static void setPriorityPane(StcBacnetHub priorityPane) {
	// Because the field is static, the hub applies to every instance at once.
	SensorListPanel3.priorityPane = priorityPane;
    }
}
