/*
 * Builds a scrollable, multi-select list of HexAddress devices that mirrors a shared
 * StcBacnetGateway store, with Delete key, context menu and mouse handling for removing entries.
 * setDeviceStore must run first, because it sets the static store that every instance uses and
 * fills the list from it. Each delete goes to the store and the list is then rebuilt from it,
 * while an add updates list and store together. Modifier keys are tracked application-wide so that
 * mouse handling leaves Shift and Ctrl clicks to the list's own multi-selection. Every drop onto
 * the list is refused.
 */
package com.lanveza.gui;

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

import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.codec.HexAddress;
import com.lanveza.util.LocalObjectTransferable;

/**
 * Panel showing a list of {@link HexAddress} devices.
 */
public class DeviceListPanel2 implements DropTargetListener, ActionListener, ListSelectionListener {
    /**
     * This is shared by all instances, and menu labels are looked up in it by key.
     */
    private static Properties language = AirConfig.getLanguage();
    private DefaultListModel<HexAddress> deviceModel = new DefaultListModel<HexAddress>();
    private JList<HexAddress> deviceList = new JList<HexAddress>(deviceModel);
    private DeviceCellRenderer2 deviceRenderer = new DeviceCellRenderer2();
    private JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    /**
     * These are static and written by the global key dispatcher below, so they reflect the last
     * key event seen anywhere in the application, not only in this list.
     */
    private static boolean shiftDown = false;
    private static boolean ctrlDown  = false;
    /**
     * This is static, so every panel instance works on the same store, and it must be set through
     * setDeviceStore before any delete or addDevice.
     */
    private static StcBacnetGateway deviceStore = null;
    
    static {
	// This runs once when the class loads. Returning false lets each key event go on to its normal
	// target after the flags are updated.
	KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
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
    public DeviceListPanel2() {
	
	scrollPane.setViewportView(deviceList);
	
	deviceList.setCellRenderer(deviceRenderer);
	deviceList.addListSelectionListener(this);
	deviceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	
	// Registering this object as the drop listener sends every drop to drop(), which rejects it.
	DropTarget dropTarget = new DropTarget(deviceList, this);
	deviceList.setDropTarget(dropTarget);
	deviceList.addKeyListener(new KeyListener() { // [del] Button
	    @Override
	    public final void keyTyped(KeyEvent ke) {
		// The Delete key arrives as the character whose code equals VK_DELETE. One or no selected
		// row sends delete, and two or more send deleteALL.
		switch(ke.getKeyChar()) {
		case KeyEvent.VK_DELETE:
		    if (deviceList.getSelectedIndices().length < 2) {
			// The event source here is the key listener, and actionPerformed reads only the
			// command string.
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
		// F2 sends rename only when one or no row is selected.
		switch(ke.getKeyCode()) {
		case KeyEvent.VK_F2:
		    if (deviceList.getSelectedIndices().length < 2) {
			actionPerformed(new ActionEvent(this, 0, "rename"));
		    }
		    break;
		default: ;
		}
	    }
	    @Override
	    public final void keyReleased(KeyEvent ke) {}
	});
	deviceList.addMouseListener(new MouseAdapter() {
	    public final void mouseReleased(MouseEvent evt) {
		// The popup opens on the platform popup trigger or on any button above the middle one, and
		// never while Shift or Ctrl is held, so modifier clicks remain plain selection gestures.
		if (!DeviceListPanel2.shiftDown && 
		    !DeviceListPanel2.ctrlDown && 
		    (evt.isPopupTrigger() || evt.getButton() > MouseEvent.BUTTON2)) {
		    showPopupMenu(evt);
		}
	    }
	    public final void mousePressed(MouseEvent e) {
		if (!DeviceListPanel2.shiftDown && 
		    !DeviceListPanel2.ctrlDown &&
		    deviceList.getSelectedIndices().length < 2) {
		    // This selects the row nearest the pointer before the release shows the popup, so the
		    // menu acts on that row. With two or more rows selected, the selection is left alone
		    // so that deleteALL covers all of them.
		    deviceList.setSelectedIndex(deviceList.locationToIndex(e.getPoint()));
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
		// The drag payload is the array of all selected values.
		return new LocalObjectTransferable(((JList<?>)c).getSelectedValues());
	    }
	    @Override
	    public final int getSourceActions(JComponent c) {
		// Only copying is offered, so a transfer never removes items from this list.
		return TransferHandler.COPY;
	    }
	};
	deviceList.setTransferHandler(handler);
	// Automatic drag start is off, so dragging a row does not begin a transfer by itself.
	deviceList.setDragEnabled(false);
	// ============================================================================================
    }
    
    @Override
    public void valueChanged(ListSelectionEvent event) {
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
    public void dragEnter(DropTargetDragEvent dragEvent) {
    }

    @Override
    public void dragExit(DropTargetEvent dragEvent) {
    }

    @Override
    public void dragOver(DropTargetDragEvent dragEvent) {
    }

    @Override
    public void drop(DropTargetDropEvent dropEvent) {
	try {
            // Every drop is refused whatever it holds, and an exception from rejectDrop is
            // ignored.
            dropEvent.rejectDrop();
        } 
	catch (Exception ioe) { }
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dragEvent) {
    }
    
    /**
     * Display popup menu (delete, rename ...)
     * 
     * @param event the mouse event that provoked showing the popup menu
     */
    public final void showPopupMenu(MouseEvent event) {
	JPopupMenu popup = new JPopupMenu();
	JMenuItem mi = null;
	// There is one menu item in either case, and only its action command changes with the size of
	// the selection.
	mi = new JMenuItem(language.getProperty("SensorPriorityPane.Delete"));
	mi.addActionListener(this);	
	if (deviceList.getSelectedIndices().length > 1) {
	    mi.setActionCommand("deleteALL");
	    popup.add(mi);
	}
	else {
	    mi.setActionCommand("delete");
	    popup.add(mi);
	}
	popup.show(deviceList, event.getX(), event.getY());
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
	// deviceStore changes, then the list shows what the store now holds. Other commands do nothing.
	switch(event.getActionCommand()) {
	case "delete":
	    // With no selection, getSelectedIndex returns -1 and nothing is removed.
	    if (deviceList.getSelectedIndex() < 0) break;
	    // This removes the device from the store, and then setDeviceStore reloads the whole list,
	    // so the list shows the store's state instead of being edited in place.
	    deviceStore.removeMultiTechDevice(deviceModel.get(deviceList.getSelectedIndex()));
	    setDeviceStore(deviceStore);
	    AirConfig.configChanged();
	    break;
	case "deleteALL":
	    // The indices are read once and the model is not changed inside the loop, so each index
	    // still points at its original row. Example: with rows 1 and 3 selected, those two devices
	    // leave the store, and then the list is rebuilt.
	    int[] selected = deviceList.getSelectedIndices();
	    for (int i = 0; i < selected.length; i++) {
		deviceStore.removeMultiTechDevice(deviceModel.get(selected[i]));
	    }
	    setDeviceStore(deviceStore);
	    AirConfig.configChanged();
	    break;
	}
    }

    /**
     * Set DeviceStore.
     * 
     * @param deviceStore the device storage
     */
    public final void setDeviceStore(StcBacnetGateway deviceStore) {
	// This writes the static field, so the new store applies to every instance, although only this
	// instance's list is refilled.
	DeviceListPanel2.deviceStore = deviceStore;
	Vector<HexAddress> hexArray = DeviceListPanel2.deviceStore.getMultiTechDevices();
	// Clearing first makes the list an exact copy of the store's vector, in the same order, with
	// nothing kept from before.
	this.deviceModel.removeAllElements();
	for (int i = 0; i < hexArray.size(); i++) {
	    deviceModel.addElement(hexArray.elementAt(i));
	}
    }
    
    /**
     * Add device to panel.
     * 
     * @param device New bridge/device to add
     */
    public final void addDevice(HexAddress device) {
	// contains uses equals, so a device equal to one already listed is ignored and is not added to
	// the store either. A new device goes into the list and the store together, without a rebuild.
	if (!deviceModel.contains(device)) {
	    deviceModel.addElement(device);
	    deviceStore.addMultiTechDevice(device);
	}
    }

}
