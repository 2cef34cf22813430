package com.lanveza.gui;

import com.lanveza.discovery.SensorSearchDialog;
import com.lanveza.enocean.BulkConfigurer;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.SensorEntry;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.MdsSensor;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.ThanosSensor;
import com.lanveza.enocean.TKO.STCBacnet4.XMLObjectSTC4;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.util.AppSettings;
import com.lanveza.util.EnterDescriptionDialog;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.LocalObjectTransferable;
import com.lanveza.util.ReadConfigDialog;
import com.lanveza.util.XmlStore;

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
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Holds a scrollable list of devices. The list can hold sensor views, sensor records
 * and sensor entries.
 * 
 * The right-click context menu is different for each type of device.
 */
public final class SensorListView implements DropTargetListener, ActionListener, ListSelectionListener {

	/**
	 * Reference to properties object
	 */
	private static Properties language = AirConfig.getLanguage();

	/**
	 * List of sensor data.
	 */
	private static DefaultListModel<Object> listModel = new DefaultListModel<>();

	/**
	 * List with sensor objects
	 */
	private static JList<Object> sensorList = new JList<>(listModel);

	/**
	 * A scrollpane to show the content of listModel
	 */
	private static JScrollPane scrollPane;

	/**
	 * Passthrough check box in popup menu
	 */
	private static JCheckBoxMenuItem passthroughItem;
	
	/**
	 * Cell renderer for the device list
	 */
	private static EnoceanDeviceListCellRenderer cellRenderer = new EnoceanDeviceListCellRenderer();
	
	/**
	 * Remember shift key state
	 */
	private static boolean shiftDown = false;
	
	/**
	 * Remember ctrl key state
	 */
	private static boolean ctrlDown = false;
	
	/**
	 * Only elements with this type id are accepted when added to the list.
	 */
	private static int selectedSensorId = -1;
	
	/**
	 * We remember the last mouse event
	 */
	private static MouseEvent lastMouseEvent = null;
	
	/**
	 * The sort menu items are created anew each time the popup opens and kept in static fields so
	 * that updateSortMenu can mark the current order. Until the first popup has been shown they
	 * are null, so updateSortMenu must not run before that.
	 */
	private static JCheckBoxMenuItem sortRssiItem;
	private static JCheckBoxMenuItem sortNameItem;
	private static JCheckBoxMenuItem sortLocationItem;
	private static JCheckBoxMenuItem sortIdItem;
	private static JCheckBoxMenuItem sortBacItem;
	
	/**
	 * Wires the shared static list into a new scroll pane and attaches selection, mouse, key, drag
	 * and drop handling. The list and model are static, so every further instance adds another set
	 * of listeners to the same list and replaces the scroll pane returned by getScrollPane.
	 */
	public SensorListView() {
		
		// create
		scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		scrollPane.setViewportView(sensorList);
			
		// renderer for the list entries
		sensorList.setCellRenderer(cellRenderer);
		
		// add listener to get notified when sensor entries are selected
		sensorList.addListSelectionListener(this);
		
		// enable dragging
		sensorList.setDragEnabled(true);
		
		// add droptarget
		DropTarget target = new DropTarget(sensorList, this);
		// Drops onto the list are handled by the drop method of this class; dragging out of the
		// list is handled by the transfer handler set further down.
		sensorList.setDropTarget(target);
		
		// the mouse listener. We also support multi selection
		sensorList.addMouseListener(new MouseAdapter() {
            // The popup opens on release and only when neither shift nor ctrl is held, so
            // extending a selection with a modifier never opens a menu. isPopupTrigger covers
            // platforms that report the trigger on release; getButton() above 2 catches BUTTON3 on
            // platforms that report the trigger only on press.
            public void mouseReleased(MouseEvent evt) {

            	lastMouseEvent = evt;
                // Check for the popup dialog event
            	if (!(shiftDown || ctrlDown) && (evt.isPopupTrigger() || evt.getButton() > 2))
            		showPopupMenu(evt);
            }
            
            // A plain press moves the selection to the clicked row, but only while fewer than two
            // rows are selected, so right-clicking a multi selection keeps it for the bulk menu.
            // locationToIndex gives the nearest row, or -1 on an empty list.
            public void mousePressed(MouseEvent evt) {

            	lastMouseEvent = evt;
            	// select the item we clicked on
            	if (!(shiftDown || ctrlDown)) {
            		
            		// only if there is no multi selection
    				if (sensorList.getSelectedIndices().length < 2)
    					sensorList.setSelectedIndex(sensorList.locationToIndex(evt.getPoint()));
    				// open the read config dialog for the clicked device
    				if (AppSettings.showReadConfigMessage) {
    					// only if left mouse button is pressed
    					if (lastMouseEvent.getButton() < 2 && sensorList.getSelectedIndex() >= 0) {
    						// Reached only for a left press (getButton() below 2 is BUTTON1 or
    						// NOBUTTON) with a row selected; other element types open no dialog.
    						if (listModel.get(sensorList.getSelectedIndex()) instanceof SensorView) {
    							SensorView item = (SensorView)listModel.get(sensorList.getSelectedIndex());
    							// Since && binds tighter than ||, the dialog opens when a wrong
    							// code was reported, or when no config was read yet and the
    							// dialog was not declined, for any device but a ThanosSensor.
    							if (item.isRepeated() || !item.isLearned() && !item.isAcknowledged() && !(item instanceof ThanosSensor)) {
    								new ReadConfigDialog(item).setVisible(true);
    							}
    						}
    					}
    				}
            	}    				
            }
        });
		
		// the key listener
		sensorList.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent ke) {
				// getKeyChar is compared with VK_DELETE because the Delete key types character
				// 127, which equals that constant. One selected row takes the single delete path,
				// several take deleteALL; actionPerformed picks the path by the command name
				// alone.
				switch (ke.getKeyChar()) {
				case (KeyEvent.VK_DELETE):
					if (sensorList.getSelectedIndices().length < 2)
						actionPerformed(new ActionEvent(this, 0, "delete"));
					else
						actionPerformed(new ActionEvent(this, 0, "deleteALL"));
					break;
				}
				
			}

			@Override
			public void keyPressed(KeyEvent ke) {
				// Function key shortcuts act only while at most one row is selected. They feed the
				// same commands as the popup items: F2 rename, F3 copy, F4 paste, F5 get and F6
				// send.
				if (sensorList.getSelectedIndices().length < 2) {
					switch (ke.getKeyCode()) {
					case (KeyEvent.VK_F6):
						actionPerformed(new ActionEvent(this, 0, "send"));
						break;
					case (KeyEvent.VK_F5):
						actionPerformed(new ActionEvent(this, 0, "get"));
						break;
					case (KeyEvent.VK_F4):
						actionPerformed(new ActionEvent(this, 0, "paste"));
						break;
					case (KeyEvent.VK_F3):
						actionPerformed(new ActionEvent(this, 0, "copy"));
						break;
					case (KeyEvent.VK_F2):
						actionPerformed(new ActionEvent(this, 0, "rename"));
						break;
					}
				}					
				
			}

			@Override
			public void keyReleased(KeyEvent ke) {
			}
			
		});
		
		// transfer handler so that the selected devices can be dragged
        TransferHandler o1 = new TransferHandler(null) {
			// A null property means this handler imports nothing by bean property; it only exports
			// the selection for dragging.
			private static final long serialVersionUID = 1L;

			// Use LocalObjectTransferable
			@Override
			protected Transferable createTransferable(JComponent c) {
				// The dragged data is the array of selected values; drop expects this same
				// Object[] shape.
				return new LocalObjectTransferable(((JList<?>) c).getSelectedValues());
			}

			@Override
			public int getSourceActions(JComponent c) {
				// Only COPY is offered, so a drag never removes rows from this list.
				return TransferHandler.COPY;
			}
      	};
      	// set drag handler
      	sensorList.setTransferHandler(o1); 	
      	sensorList.setDragEnabled(true);		     
	}

	/**
	 * Writes the selected element's id, type, manufacturer and signal strength to the info pane.
	 * Events fired while the selection is still being adjusted are skipped, so this runs once per
	 * completed change. Elements other than SensorView and SensorRecord leave the info pane
	 * unchanged.
	 */
	@Override
	public void valueChanged(ListSelectionEvent event) {
		
		// skip while the selection is still adjusting
        if (event.getValueIsAdjusting()) {
          return;
        }

        // something was selected
		if (sensorList.getSelectedIndex() >= 0) {
			// prefix of the language keys
			String prefix = "MES_ScrollPane."; //$NON-NLS-1$;
			// report information about the current selection to the info pane
			if (listModel.get(sensorList.getSelectedIndex()) instanceof SensorView) {
				SensorView item = (SensorView)listModel.get(sensorList.getSelectedIndex());
				
				// if there is nothing, then return
				if (item == null) {
					return;
				}
				else {
					// send list element as well to see if we have a device
					AirConfig.setSelectedDevice(listModel.get(sensorList.getSelectedIndex()), true);

					// The language key is the prefix followed by the numeric type id, so type 5
					// looks up MES_ScrollPane.5. Properties.getProperty returns null for a missing
					// key, which the concatenation below prints as "null".
					String nLabel = prefix + item.getHeartBeatState();

					AirConfig.setIdLabel("0x"+item.getIdString());
					// add the content to the info pane
					AirConfig.appendInfo(true, " ", 14, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.EnOceanID")+"\n", 10, 1, true); //$NON-NLS-1$ //$NON-NLS-2$
					AirConfig.appendInfo(false, "  ", 7, 2, true);
					// A negative EnOcean id shows the Driver label instead of a number.
					if (item.getEnoceanID() < 0)
						AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Driver")+"\n", 12, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
					else
						AirConfig.appendInfo(false, item.getEnoceanID()+"\n", 12, 2, true);
					AirConfig.appendInfo(false, "  ", 7, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Type")+"\n", 10, 1, true); //$NON-NLS-1$ //$NON-NLS-2$
					AirConfig.appendInfo(false, "  ", 7, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, language.getProperty(nLabel)+"\n", 12, 2, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, "  ", 7, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Manufacturer")+"\n", 10, 1, true); //$NON-NLS-1$ //$NON-NLS-2$
					AirConfig.appendInfo(false, "  ", 7, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, DeviceVectors.getManufacturerName(item.getManufacturerID()) + "\n", 12, 2, true);
					// set the rssi to infopane. Only if we have some ?!
					if (item.getMessage() != null) {
						// set rssi strength to rssi label
						AirConfig.setSignalStrength(item.getMessage().getSignalStrength());
					}
				}
			}
			else if (listModel.get(sensorList.getSelectedIndex()) instanceof SensorRecord) {
				// Unlike the SensorView branch, a record without a last message resets the signal
				// strength display to 0; a SensorView without one keeps the previous value.
				SensorRecord item = (SensorRecord)listModel.get(sensorList.getSelectedIndex());
				// if there is nothing, then return
				if (item == null) {
					return;
				}
				else {
					AirConfig.setIdLabel("0x"+item.getProfile());
					// set item
					AirConfig.setSelectedDevice(listModel.get(sensorList.getSelectedIndex()), true);
					
					// last received message, used for the rssi
					SensorMessage tmpMessage = item.getMessage();

					String nLabel = prefix + item.getHeartBeatState();

					// add the content to the info pane
					AirConfig.appendInfo(true, " ", 14, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.EnOceanID")+"\n", 10, 1, true); //$NON-NLS-1$ //$NON-NLS-2$
					AirConfig.appendInfo(false, "  ", 7, 1, true);
					if (item.getEnoceanID() < 0)
						AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Driver")+"\n", 12, 1, true); //$NON-NLS-1$ //$NON-NLS-2$
					else
						AirConfig.appendInfo(false, item.getEnoceanID()+"\n", 12, 2, true);
					AirConfig.appendInfo(false, "  ", 7, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Type")+"\n", 10, 1, true); //$NON-NLS-1$ //$NON-NLS-2$
					AirConfig.appendInfo(false, "  ", 7, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, language.getProperty(nLabel)+"\n", 12, 2, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, "  ", 7, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Manufacturer")+"\n", 10, 1, true); //$NON-NLS-1$ //$NON-NLS-2$
					AirConfig.appendInfo(false, "  ", 7, 1, true); //$NON-NLS-1$
					AirConfig.appendInfo(false, DeviceVectors.getManufacturerName(item.getManufacturerID()) + "\n", 12, 1, true);
					// Only if we have some ?!
					if (tmpMessage != null) {
						// set rssi strength to rssi label
						AirConfig.setSignalStrength(tmpMessage.getSignalStrength());
					}
					else {
						AirConfig.setSignalStrength(0);
					}
				}
			}
		}
	}

	/**
	 * Clear the whole list.
	 */
	public static void clearList(boolean do_clear_subscription) {
		// Subscriptions are cleared only when asked and only while the list is filtered to type id
		// 123. The list itself is always emptied and the device count set to 0.
		if (do_clear_subscription) {
			// remove the subscriptions as well
			if (selectedSensorId == 123)
				DeviceVectors.clearSubscriptions();
		}
		// clear list
		listModel.removeAllElements();
		AirConfig.setDeviceCount(0);
	}
	
	/**
	 * Add a newly created sensor to the list if its type id matches the selected id.
	 */
	public static void addSensor(Object object) {

		// check if this needs to be added
		if (object instanceof SensorRecord) {
			// Records, views and entries whose type id differs from selectedSensorId are dropped
			// without notice; any other kind of object is added unchecked. The list is re-sorted
			// after each addition, which can drop out-of-range elements, the new one included, so
			// the device count is taken after sorting.
			if (((SensorRecord) object).getHeartBeatState() != selectedSensorId)
				return;
		}
		else if (object instanceof SensorView) {
			if (((SensorView) object).getHeartBeatState() != selectedSensorId)
				return;
		}
		else if (object instanceof SensorEntry) {
			if (((SensorEntry) object).getRssi() != selectedSensorId)
				return;
		}
		// add at the end
		listModel.addElement(object);
		// sort please
		sortList();
		// set stats
		AirConfig.setDeviceCount(listModel.getSize());
	}
	
	/**
	 * Get scrollpane
	 */
	public static JScrollPane getScrollPane() {
		// Null until the first instance has been constructed.
		return scrollPane;
	}

	/**
	 * Show the context menu for the current selection
	 */
		public void showPopupMenu(MouseEvent me) {
			
			// Builds a fresh popup on every trigger. A multi selection gets bulk, save and
			// delete-all items; a single selection gets a menu chosen by the element's type; with
			// no selection nothing is shown. The gateway branch edits the popup by index, so the
			// order in which items are added matters.
			JPopupMenu popup = new JPopupMenu();
	    	
			JMenuItem deleteItem;
	        JMenuItem renameItem;

	        JMenu sortMenu;
	        
	        // create menu
	        deleteItem = new JMenuItem(language.getProperty("SensorPriorityPane.Delete")); //$NON-NLS-1$
	        // add listener
	        deleteItem.addActionListener(this);
	        
	        // sort
	        sortMenu = new JMenu(language.getProperty("MES_ScrollPane.Sort")); //$NON-NLS-1$
	        // Because the sort items are rebuilt each time, their checked state comes only from
	        // updateSortMenu, not from earlier clicks.
	        sortRssiItem = new JCheckBoxMenuItem(language.getProperty("MES_ScrollPane.Sort.rssi")); //$NON-NLS-1$
	        sortRssiItem.setActionCommand("sortrssi"); //$NON-NLS-1$
	        sortRssiItem.addActionListener(this);
	        sortNameItem = new JCheckBoxMenuItem(language.getProperty("MES_ScrollPane.Sort.name")); //$NON-NLS-1$
	        sortNameItem.setActionCommand("sortname"); //$NON-NLS-1$
	        sortNameItem.addActionListener(this);
	        sortLocationItem = new JCheckBoxMenuItem(language.getProperty("MES_ScrollPane.Sort.location")); //$NON-NLS-1$
	        sortLocationItem.setActionCommand("sortlocation"); //$NON-NLS-1$
	        sortLocationItem.addActionListener(this);
	        sortIdItem = new JCheckBoxMenuItem(language.getProperty("MES_ScrollPane.Sort.id")); //$NON-NLS-1$
	        sortIdItem.setActionCommand("sortid"); //$NON-NLS-1$
	        sortIdItem.addActionListener(this);
	        sortBacItem = new JCheckBoxMenuItem(language.getProperty("MES_ScrollPane.Sort.bac")); //$NON-NLS-1$
	        sortBacItem.setActionCommand("sortbac"); //$NON-NLS-1$
	        sortBacItem.addActionListener(this);
	        
	        sortMenu.add(sortRssiItem);
	        sortMenu.add(sortNameItem);
	        sortMenu.add(sortLocationItem);
	        sortMenu.add(sortIdItem);
	        
	        // mark the current sort order
	        updateSortMenu();
	        // The sort menu and this separator take indexes 0 and 1 of the popup; the index-based
	        // edits in the gateway branch count from here.
	        popup.add(sortMenu);
	        popup.addSeparator();
	        
	        // multiple selections, enable some options for deletion and saving
	        if (sensorList.getSelectedIndices().length > 1) {
	        	
	        	// enable bulk configuration for advanced mode only
	        	if (AppSettings.advancedMode) {
	        		JMenuItem bulkItem;
	        		JMenuItem bulkItemActors;
	        		// check if there is an active device present ?
	        		boolean hasActiveDevice = DeviceVectors.hasActiveDevice();
	        		
	        		// bulk gateway configuration uses selected sensor views
		            bulkItem = new JMenuItem(language.getProperty("MES_ScrollPane.BulkConfiguration")); //$NON-NLS-1$
		            bulkItem.setActionCommand("bulk"); //$NON-NLS-1$
		            bulkItem.addActionListener(this);
		            // Bulk items stay visible but are disabled while no active device is present.
		            bulkItem.setEnabled(hasActiveDevice);
		            popup.add(bulkItem);
	
		            // bulk configuration including sensors
		            bulkItemActors = new JMenuItem(language.getProperty("MES_ScrollPane.BulkConfigurationSensors")); //$NON-NLS-1$
		            bulkItemActors.setActionCommand("bulk_sensors"); //$NON-NLS-1$
		            bulkItemActors.addActionListener(this);
		            bulkItemActors.setEnabled(hasActiveDevice);
		            popup.add(bulkItemActors);
		        	
		            popup.addSeparator();
	        	}
	        	
		    	// save the selected items
		        JMenuItem saveSomeItem = new JMenuItem(language.getProperty("MES_ScrollPane.SaveSome")); //$NON-NLS-1$
		        saveSomeItem.setActionCommand("savesome"); //$NON-NLS-1$
		        saveSomeItem.addActionListener(this);
		        popup.add(saveSomeItem);
		        
		        popup.addSeparator();
		        
		        // add delete item
		        deleteItem.setActionCommand("deleteALL"); //$NON-NLS-1$
		        // The shared delete item carries deleteALL here and delete in the single selection
		        // branches; actionPerformed switches on this command, not on the selection size.
		        popup.add(deleteItem);	        	
	        }
	        else {
	        	// not even selected !
	        	if (sensorList.getSelectedIndex() < 0)
	        		return;
	        		        	
	        	// BACnet devices and gateways get their own menu, which alone offers the BAC sort
	        	// option. A ThanosSensor that is also a SensorView takes the first branch below,
	        	// which then leaves out only the learn mode item.
	        	if (!(listModel.get(sensorList.getSelectedIndex()) instanceof StcBacnetDevice) &&
	        			!(listModel.get(sensorList.getSelectedIndex()) instanceof StcBacnetGateway)) {
	        		
	        		// this is a general sensor view
	        		if (listModel.get(sensorList.getSelectedIndex()) instanceof SensorView) {
		        		SensorView item = (SensorView)listModel.get(sensorList.getSelectedIndex());
		                
		                renameItem = new JMenuItem(language.getProperty("MES_ScrollPane.Rename")); //$NON-NLS-1$
		                renameItem.setActionCommand("rename"); //$NON-NLS-1$
		                
		                renameItem.addActionListener(this);
		                
		                deleteItem.setActionCommand("delete"); //$NON-NLS-1$
		                
		                JMenuItem itemGet = new JMenuItem(language.getProperty("MES_ScrollPane.ReqConfig")); //$NON-NLS-1$
		                itemGet.setActionCommand("get"); //$NON-NLS-1$
		                itemGet.addActionListener(this);
		                
		                JMenuItem itemSend = new JMenuItem(language.getProperty("MES_ScrollPane.SendConfig")); //$NON-NLS-1$
		                itemSend.setActionCommand("send"); //$NON-NLS-1$
		                itemSend.addActionListener(this);
		        			
		                JMenuItem itemLRN;
		                // The learn mode item toggles: endLRN while the device is in learn mode,
		                // setLRN otherwise.
		                if (item.isOutputSensor()) {
			                itemLRN = new JMenuItem(language.getProperty("MES_ScrollPane.EndLRN")); //$NON-NLS-1$
			                itemLRN.setActionCommand("endLRN"); //$NON-NLS-1$
			        	}
			        	// set learn mode
			        	else {
			                itemLRN = new JMenuItem(language.getProperty("MES_ScrollPane.SetLRN")); //$NON-NLS-1$
			                itemLRN.setActionCommand("setLRN"); //$NON-NLS-1$
			        	}
		                itemLRN.addActionListener(this);
		                
		                JMenuItem itemLoadCfg = new JMenuItem(language.getProperty("MES_ScrollPane.LoadConfig")); //$NON-NLS-1$
		                itemLoadCfg.setActionCommand("loadcfg"); //$NON-NLS-1$
		                itemLoadCfg.addActionListener(this);
		                JMenuItem itemSaveCfg = new JMenuItem(language.getProperty("MES_ScrollPane.SaveConfig")); //$NON-NLS-1$
		                itemSaveCfg.setActionCommand("savecfg"); //$NON-NLS-1$
		                itemSaveCfg.addActionListener(this);
		                
		                JMenuItem itemLoadSingle = new JMenuItem(language.getProperty("MES_ScrollPane.LoadDevice")); //$NON-NLS-1$
		                itemLoadSingle.setActionCommand("loadsgl"); //$NON-NLS-1$
		                itemLoadSingle.addActionListener(this);
		                JMenuItem itemSaveSingle = new JMenuItem(language.getProperty("MES_ScrollPane.SaveDevice")); //$NON-NLS-1$
		                itemSaveSingle.setActionCommand("savesgl"); //$NON-NLS-1$
		                itemSaveSingle.addActionListener(this);
		                
		                JMenuItem itemLoadLst = new JMenuItem(language.getProperty("MES_ScrollPane.LoadList")); //$NON-NLS-1$
		                itemLoadLst.setActionCommand("loadlst"); //$NON-NLS-1$
		                itemLoadLst.addActionListener(this);
		                JMenuItem itemSaveLst = new JMenuItem(language.getProperty("MES_ScrollPane.SaveList")); //$NON-NLS-1$
		                itemSaveLst.setActionCommand("savelst"); //$NON-NLS-1$
		                itemSaveLst.addActionListener(this);
		                
		                JMenuItem itemCopy = new JMenuItem(language.getProperty("MES_ScrollPane.Copy")); //$NON-NLS-1$
		                itemCopy.setActionCommand("copy"); //$NON-NLS-1$
		                itemCopy.addActionListener(this);
		                JMenuItem itemPaste = new JMenuItem(language.getProperty("MES_ScrollPane.Paste")); //$NON-NLS-1$
		                itemPaste.setActionCommand("paste"); //$NON-NLS-1$
		                itemPaste.addActionListener(this);
		                JMenuItem itemCopyAll = new JMenuItem(language.getProperty("MES_ScrollPane.PasteAll")); //$NON-NLS-1$
		                itemCopyAll.setActionCommand("pasteall"); //$NON-NLS-1$
		                itemCopyAll.addActionListener(this);
		                
		                // add bulk master flag
		                JCheckBoxMenuItem tmpCheckbox = new JCheckBoxMenuItem(language.getProperty("MES_ScrollPane.BulkMaster")); //$NON-NLS-1$
		                // The checked state mirrors the device's bulk master flag; the
		                // setBulkMaster command toggles it.
		                tmpCheckbox.setSelected(item.isDetected());
		                tmpCheckbox.setActionCommand("setBulkMaster"); //$NON-NLS-1$
		                tmpCheckbox.addActionListener(this);
		                
		                popup.add(renameItem);
		                popup.add(deleteItem);
		                popup.addSeparator();
		                popup.add(itemGet);
		                popup.add(itemSend);
		                if (!(listModel.get(sensorList.getSelectedIndex()) instanceof ThanosSensor))
		                	popup.add(itemLRN);
		                popup.addSeparator();
		                popup.add(itemLoadCfg);
		                popup.add(itemSaveCfg);
		                popup.addSeparator();
		                popup.add(itemLoadSingle);
		                popup.add(itemSaveSingle);
		                popup.addSeparator();
		                popup.add(itemLoadLst);
		                popup.add(itemSaveLst);
		                popup.addSeparator();
		                popup.add(itemCopy);
		                popup.add(itemPaste);
		                popup.add(itemCopyAll);
		                popup.addSeparator();
		                popup.add(tmpCheckbox);
		                
		                // disable paste if different types
		                if (AirConfig.getClipboard() != null &&
		                	AirConfig.getClipboard().getClass() == listModel.get(sensorList.getSelectedIndex()).getClass()) {
		                	itemPaste.setEnabled(true);
		                	itemCopyAll.setEnabled(true);
		                }
		                else {
		                	itemPaste.setEnabled(false);
		                	itemCopyAll.setEnabled(false);
		                }
		                
		        	}
		        	// this is a Thanos device
		        	else if (listModel.get(sensorList.getSelectedIndex()) instanceof ThanosSensor) {
		                renameItem = new JMenuItem(language.getProperty("MES_ScrollPane.Rename")); //$NON-NLS-1$
		                renameItem.setActionCommand("rename"); //$NON-NLS-1$
		                
		                renameItem.addActionListener(this);
		                
		                deleteItem.setActionCommand("delete"); //$NON-NLS-1$
		                
		                JMenuItem itemGet = new JMenuItem(language.getProperty("MES_ScrollPane.ReqConfig")); //$NON-NLS-1$
		                itemGet.setActionCommand("get"); //$NON-NLS-1$
		                itemGet.addActionListener(this);
		                
		                JMenuItem itemSend = new JMenuItem(language.getProperty("MES_ScrollPane.SendConfig")); //$NON-NLS-1$
		                itemSend.setActionCommand("send"); //$NON-NLS-1$
		                itemSend.addActionListener(this);
		        			
		                JMenuItem itemLoadCfg = new JMenuItem(language.getProperty("MES_ScrollPane.LoadConfig")); //$NON-NLS-1$
		                itemLoadCfg.setActionCommand("loadcfg"); //$NON-NLS-1$
		                itemLoadCfg.addActionListener(this);
		                JMenuItem itemSaveCfg = new JMenuItem(language.getProperty("MES_ScrollPane.SaveConfig")); //$NON-NLS-1$
		                itemSaveCfg.setActionCommand("savecfg"); //$NON-NLS-1$
		                itemSaveCfg.addActionListener(this);
		                
		                JMenuItem itemLoadLst = new JMenuItem(language.getProperty("MES_ScrollPane.LoadList")); //$NON-NLS-1$
		                itemLoadLst.setActionCommand("loadlst"); //$NON-NLS-1$
		                itemLoadLst.addActionListener(this);
		                JMenuItem itemSaveLst = new JMenuItem(language.getProperty("MES_ScrollPane.SaveList")); //$NON-NLS-1$
		                itemSaveLst.setActionCommand("savelst"); //$NON-NLS-1$
		                itemSaveLst.addActionListener(this);
		                
		                JMenuItem itemCopy = new JMenuItem(language.getProperty("MES_ScrollPane.Copy")); //$NON-NLS-1$
		                itemCopy.setActionCommand("copy"); //$NON-NLS-1$
		                itemCopy.addActionListener(this);
		                JMenuItem itemPaste = new JMenuItem(language.getProperty("MES_ScrollPane.Paste")); //$NON-NLS-1$
		                itemPaste.setActionCommand("paste"); //$NON-NLS-1$
		                itemPaste.addActionListener(this);
		                JMenuItem itemCopyAll = new JMenuItem(language.getProperty("MES_ScrollPane.PasteAll")); //$NON-NLS-1$
		                itemCopyAll.setActionCommand("pasteall"); //$NON-NLS-1$
		                itemCopyAll.addActionListener(this);
		                
		                popup.add(renameItem);
		                popup.add(deleteItem);
		                popup.addSeparator();
		                popup.add(itemGet);
		                popup.add(itemSend);
		                popup.addSeparator();
		                popup.add(itemLoadCfg);
		                popup.add(itemSaveCfg);
		                popup.addSeparator();
		                popup.add(itemLoadLst);
		                popup.add(itemSaveLst);
		                popup.addSeparator();
		                popup.add(itemCopy);
		                popup.add(itemPaste);
		                popup.add(itemCopyAll);
		                
		                // disable paste if different types
		                if (AirConfig.getClipboard() != null &&
		                	AirConfig.getClipboard().getClass() == listModel.get(sensorList.getSelectedIndex()).getClass()) {
		                	itemPaste.setEnabled(true);
		                	itemCopyAll.setEnabled(true);
		                }
		                else {
		                	itemPaste.setEnabled(false);
		                	itemCopyAll.setEnabled(false);
		                }	                
		        	}
		        	// this is a sensor record entry
		        	else if (listModel.get(sensorList.getSelectedIndex()) instanceof SensorRecord) {
		            	
		        		SensorRecord item = (SensorRecord)listModel.get(sensorList.getSelectedIndex());
	
		                renameItem = new JMenuItem(language.getProperty("MES_ScrollPane.Rename")); //$NON-NLS-1$
		                renameItem.setActionCommand("rename"); //$NON-NLS-1$
		                renameItem.addActionListener(this);
		                
		                deleteItem.setActionCommand("delete"); //$NON-NLS-1$           
	
		                JMenuItem itemSend = new JMenuItem(language.getProperty("MES_ScrollPane.SendConfig")); //$NON-NLS-1$
		                itemSend.setActionCommand("send"); //$NON-NLS-1$
		                itemSend.addActionListener(this);
		        			
		                // disable send if there is no config
		            	if (item.isOutputSensor())
		            		itemSend.setEnabled(true);
		            	else
		            		itemSend.setEnabled(false);
		                
		                JMenuItem itemLoadCfg = new JMenuItem(language.getProperty("MES_ScrollPane.LoadConfig")); //$NON-NLS-1$
		                itemLoadCfg.setActionCommand("loadcfg"); //$NON-NLS-1$
		                itemLoadCfg.addActionListener(this);
		                JMenuItem itemSaveCfg = new JMenuItem(language.getProperty("MES_ScrollPane.SaveConfig")); //$NON-NLS-1$
		                itemSaveCfg.setActionCommand("savecfg"); //$NON-NLS-1$
		                itemSaveCfg.addActionListener(this);
		                
		                JMenuItem itemLoadLst = new JMenuItem(language.getProperty("MES_ScrollPane.LoadList")); //$NON-NLS-1$
		                itemLoadLst.setActionCommand("loadlst"); //$NON-NLS-1$
		                itemLoadLst.addActionListener(this);
		                JMenuItem itemSaveLst = new JMenuItem(language.getProperty("MES_ScrollPane.SaveList")); //$NON-NLS-1$
		                itemSaveLst.setActionCommand("savelst"); //$NON-NLS-1$
		                itemSaveLst.addActionListener(this);
		                
		                JMenuItem itemCopy = new JMenuItem(language.getProperty("MES_ScrollPane.Copy")); //$NON-NLS-1$
		                itemCopy.setActionCommand("copy"); //$NON-NLS-1$
		                itemCopy.addActionListener(this);
		                JMenuItem itemPaste = new JMenuItem(language.getProperty("MES_ScrollPane.Paste")); //$NON-NLS-1$
		                itemPaste.setActionCommand("paste"); //$NON-NLS-1$
		                itemPaste.addActionListener(this);
		                
		                popup.add(renameItem);
		                popup.add(deleteItem);
		                popup.addSeparator();
		                popup.add(itemSend);
		                popup.addSeparator();
		                popup.add(itemLoadCfg);
		                popup.add(itemSaveCfg);
		                popup.addSeparator();
		                popup.add(itemLoadLst);
		                popup.add(itemSaveLst);
		                popup.addSeparator();
		                popup.add(itemCopy);
		                popup.add(itemPaste);
		                
		                // disable paste if different types
		                if (AirConfig.getClipboard() != null &&
		                	AirConfig.getClipboard().getClass() == listModel.get(sensorList.getSelectedIndex()).getClass()) {
		                	itemPaste.setEnabled(true);
		                }
		                else {
		                	itemPaste.setEnabled(false);
		                }
		        	}
	        	}
	        	// this is a BACnet device or gateway
	        	else {
	        		
	        		// add sort bac item
	        		sortMenu.add(sortBacItem);
	        		
	        		// The cast requires StcBacnetDevice and StcBacnetGateway to be SensorView
	        		// types, since only those two reach this branch.
	        		SensorView item = (SensorView)listModel.get(sensorList.getSelectedIndex());
	                
	                renameItem = new JMenuItem(language.getProperty("MES_ScrollPane.Rename")); //$NON-NLS-1$
	                renameItem.setActionCommand("rename"); //$NON-NLS-1$
	                
	                renameItem.addActionListener(this);
	                
	                deleteItem.setActionCommand("delete"); //$NON-NLS-1$
	                
	                JMenuItem itemGet = new JMenuItem(language.getProperty("MES_ScrollPane.ReqConfig")); //$NON-NLS-1$
	                itemGet.setActionCommand("get"); //$NON-NLS-1$
	                itemGet.addActionListener(this);             
		                
	                JMenuItem itemSend = new JMenuItem(language.getProperty("MES_ScrollPane.SendConfig")); //$NON-NLS-1$
	                itemSend.setActionCommand("send"); //$NON-NLS-1$
	                itemSend.addActionListener(this);
	        			
	                JMenuItem itemLRN;
	                if (item.isOutputSensor()) {
		                itemLRN = new JMenuItem(language.getProperty("MES_ScrollPane.EndLRN")); //$NON-NLS-1$
		                itemLRN.setActionCommand("endLRN"); //$NON-NLS-1$
		        	}
		        	// set learn mode
		        	else {
		                itemLRN = new JMenuItem(language.getProperty("MES_ScrollPane.SetLRN")); //$NON-NLS-1$
		                itemLRN.setActionCommand("setLRN"); //$NON-NLS-1$
		        	}
	                itemLRN.addActionListener(this);
	                
	                JMenuItem itemLoadCfg = new JMenuItem(language.getProperty("MES_ScrollPane.LoadConfig")); //$NON-NLS-1$
	                itemLoadCfg.setActionCommand("loadcfg"); //$NON-NLS-1$
	                itemLoadCfg.addActionListener(this);
	                JMenuItem itemSaveCfg = new JMenuItem(language.getProperty("MES_ScrollPane.SaveConfig")); //$NON-NLS-1$
	                itemSaveCfg.setActionCommand("savecfg"); //$NON-NLS-1$
	                itemSaveCfg.addActionListener(this);
	                
	                JMenuItem itemLoadSingle = new JMenuItem(language.getProperty("MES_ScrollPane.LoadDevice")); //$NON-NLS-1$
	                itemLoadSingle.setActionCommand("loadsgl"); //$NON-NLS-1$
	                itemLoadSingle.addActionListener(this);
	                JMenuItem itemSaveSingle = new JMenuItem(language.getProperty("MES_ScrollPane.SaveDevice")); //$NON-NLS-1$
	                itemSaveSingle.setActionCommand("savesgl"); //$NON-NLS-1$
	                itemSaveSingle.addActionListener(this);
	                
	                JMenuItem itemLoadLst = new JMenuItem(language.getProperty("MES_ScrollPane.LoadList")); //$NON-NLS-1$
	                itemLoadLst.setActionCommand("loadlst"); //$NON-NLS-1$
	                itemLoadLst.addActionListener(this);
	                JMenuItem itemSaveLst = new JMenuItem(language.getProperty("MES_ScrollPane.SaveList")); //$NON-NLS-1$
	                itemSaveLst.setActionCommand("savelst"); //$NON-NLS-1$
	                itemSaveLst.addActionListener(this);
	                
	                JMenuItem itemCopy = new JMenuItem(language.getProperty("MES_ScrollPane.Copy")); //$NON-NLS-1$
	                itemCopy.setActionCommand("copy"); //$NON-NLS-1$
	                itemCopy.addActionListener(this);
	                JMenuItem itemPaste = new JMenuItem(language.getProperty("MES_ScrollPane.Paste")); //$NON-NLS-1$
	                itemPaste.setActionCommand("paste"); //$NON-NLS-1$
	                itemPaste.addActionListener(this);
	                JMenuItem itemCopyAll = new JMenuItem(language.getProperty("MES_ScrollPane.PasteAll")); //$NON-NLS-1$
	                itemCopyAll.setActionCommand("pasteall"); //$NON-NLS-1$
	                itemCopyAll.addActionListener(this);
	                
	                popup.add(renameItem);
	                popup.add(deleteItem);
	                popup.addSeparator();
	                popup.add(itemGet);
	                popup.add(itemSend);
	                popup.add(itemLRN);
	                popup.addSeparator();
	                popup.add(itemCopy);
	                popup.add(itemPaste);
	                popup.add(itemCopyAll);
	                
	                // BACnet device
	                if (listModel.get(sensorList.getSelectedIndex()) instanceof StcBacnetDevice) {
		                // enables linking of Ethernet connection
		                JMenuItem itemConnectEth;
		            	StcBacnetDevice tmpDevice = (StcBacnetDevice)listModel.get(sensorList.getSelectedIndex());
		                
		                itemConnectEth = new JMenuItem(language.getProperty("MES_ScrollPane.ConnectETH")); //$NON-NLS-1$
		                itemConnectEth.setActionCommand("connecteth"); //$NON-NLS-1$
		                itemConnectEth.addActionListener(this);
		                                
		                // passthroughItem is static so that actionPerformed can read its checked
		                // state. Swing toggles a check box item before firing its action, so the
		                // value read there is the new one.
		                passthroughItem = new JCheckBoxMenuItem(language.getProperty("MES_ScrollPane.Passthrough")); //$NON-NLS-1$
		                passthroughItem.setActionCommand("passthrough"); //$NON-NLS-1$
		                                 
		                popup.addSeparator();
		                popup.add(itemConnectEth);
		                popup.addSeparator();
		                
		                // enable passthrough only in the matching ethernet state
		                if (tmpDevice.getTransportMode() == 1)
		                	passthroughItem.setEnabled(true);
		                else
		                	passthroughItem.setEnabled(false);
	                	
		                // The check mark shows the device's teach-in state; the item can be
		                // clicked only in Ethernet state 1.
		                if (tmpDevice.isTeachIn())
		                 	passthroughItem.setSelected(true);
	                	else
	                 		passthroughItem.setSelected(false);
	                	popup.add(passthroughItem);
	                	passthroughItem.addActionListener(this);	               
	
	                	// DUP finder
	                	JMenuItem itemDupFinder = new JMenuItem(language.getProperty("MES_ScrollPane.DupFinder.DupCheck")); //$NON-NLS-1$
	                	itemDupFinder.setActionCommand("dupcheck"); //$NON-NLS-1$
	                	itemDupFinder.addActionListener(this);
	                	
		                popup.addSeparator();
		                popup.add(itemDupFinder);

	                	// error log of the eBox: read into a file, delete
	                	JMenuItem itemReadLog = new JMenuItem(language.getProperty("MES_ScrollPane.ReadErrorLog")); //$NON-NLS-1$
	                	itemReadLog.setActionCommand("readerrorlog"); //$NON-NLS-1$
	                	itemReadLog.addActionListener(this);
	                	JMenuItem itemDeleteLog = new JMenuItem(language.getProperty("MES_ScrollPane.DeleteErrorLog")); //$NON-NLS-1$
	                	itemDeleteLog.setActionCommand("deleteerrorlog"); //$NON-NLS-1$
	                	itemDeleteLog.addActionListener(this);
		                popup.add(itemReadLog);
		                popup.add(itemDeleteLog);
	                }
	                // BACnet gateway
	                else if (listModel.get(sensorList.getSelectedIndex()) instanceof StcBacnetGateway) {
	        			StcBacnetGateway gwItem = (StcBacnetGateway)listModel.get(sensorList.getSelectedIndex());
	        			
	        			// new device: only save template is offered
	        			if (gwItem.isConfigLoaded()) {
	        				popup.remove(itemGet);
	        				popup.remove(itemSend);
	        				popup.remove(itemLRN);
	        				popup.remove(itemCopyAll);
	        				// Before the removals the popup holds 0 sort menu, 1 separator, 2
	        				// rename, 3 delete, 4 separator, 5 get, 6 send, 7 learn mode, 8
	        				// separator, 9 copy, 10 paste, 11 paste all. Once get, send, learn
	        				// mode and paste all are gone, the former separator 8 sits at index 5,
	        				// and this removes it.
	        				popup.remove(5); // remove separator
	        				
	        				// add save template option
		                	JMenuItem itemWrite = new JMenuItem("Save template"); //$NON-NLS-1$
		                	itemWrite.setActionCommand("save_template"); //$NON-NLS-1$
		                	itemWrite.addActionListener(this);
		        			
			                // insert new menu item
			                popup.add(itemWrite, 4); 
	        			}
	        			else {
			        		// For an existing gateway the check mark shows isPassthrough, and the
			        		// item can be clicked only for device type 100.
			        		passthroughItem = new JCheckBoxMenuItem(language.getProperty("MES_ScrollPane.Passthrough")); //$NON-NLS-1$
			                passthroughItem.setActionCommand("passthrough"); //$NON-NLS-1$
		
			                // enable passthrough only for the matching device type
			            	if (gwItem.getSignalStrength2() == 100)
			            		passthroughItem.setEnabled(true);
			            	else
			            		passthroughItem.setEnabled(false);
		            	
			                if (gwItem.isLrnMode())
			                 	passthroughItem.setSelected(true);
		                	else
		                 		passthroughItem.setSelected(false);
	
			                // insert new menu item
			                popup.add(passthroughItem); 
			                
			                passthroughItem.addActionListener(this);
		        			
			                // network settings only for this device type
			            	if (gwItem.getSignalStrength2() == 2) {
			
			                    // IP, DHCP and factory reset items appear only for gateways of
			                    // device type 2.
			                    popup.addSeparator();
			                    JMenuItem item1 = new JMenuItem(language.getProperty("MES_ScrollPane.STC4.setIP"));
			                    JMenuItem item2 = new JMenuItem(language.getProperty("MES_ScrollPane.STC4.setDHCP"));
			                    JMenuItem item3 = new JMenuItem(language.getProperty("MES_ScrollPane.STC4.factoryReset"));
			                    item1.setActionCommand("setip"); //$NON-NLS-1$
			                    item2.setActionCommand("setdhcp"); //$NON-NLS-1$
			                    item3.setActionCommand("setreset"); //$NON-NLS-1$
			                    item1.addActionListener(this);
			                    item2.addActionListener(this);
			                    item3.addActionListener(this);
		
			                    popup.add(item1);
			                    popup.add(item2);
			                    popup.add(item3);
			            	}
			            	
			            	// show templates if device is in LRN mode only
					        if (gwItem.isLrnMode()) {
			                    // Write template appears only while the gateway is in learn mode.
			                    popup.addSeparator();
			        			JMenuItem itemWrite = new JMenuItem("Write template"); //$NON-NLS-1$
			        			itemWrite.setActionCommand("write_template"); //$NON-NLS-1$
			        			itemWrite.addActionListener(this);
				                popup.add(itemWrite);
					        }	
	        			}
	                }
	        			        			
	                // disable paste if different types
	                if (AirConfig.getClipboard() != null &&
	                	AirConfig.getClipboard().getClass() == listModel.get(sensorList.getSelectedIndex()).getClass()) {
	                	itemPaste.setEnabled(true);
	                	itemCopyAll.setEnabled(true);
	                }
	                else {
	                	itemPaste.setEnabled(false);
	                	itemCopyAll.setEnabled(false);
	                }	
	        	}

		        // select all
		        popup.addSeparator();
		        JMenuItem selectAll = new JMenuItem(language.getProperty("MES_ScrollPane.SelectAll")); //$NON-NLS-1$
	            selectAll.setActionCommand("select_all"); //$NON-NLS-1$
	            selectAll.addActionListener(this);
	            
	            popup.add(selectAll);
	        }

            // Shown at the position of the triggering mouse event, relative to the list.
            popup.show(sensorList, me.getX(), me.getY());	       
		}
		
		/**
		 * Action listener that watches actions on the menu items in the context
		 * popup menu
		 */
		@Override
		public void actionPerformed(ActionEvent actionevent) {

			// Handles popup, key shortcut and sort commands. AirConfig.refresh runs for every
			// command, before the selection is checked. Sort and savesome work without a single
			// selected element; every other command returns when nothing is selected, is
			// dispatched by the selected element's type, and is ignored when unknown.
			AirConfig.refreshView();

			// commands that do not depend on a single selected element
            switch (actionevent.getActionCommand()) {
    		// save selected data
        	case "savesome": //$NON-NLS-1$
    			{
    					// save to xml
                    	Vector<Object> tmpList = new Vector<>(sensorList.getSelectedValuesList());
                    	
                        // Saves exactly the selected elements, in list order.
                        if (XmlStore.saveDeviceList(tmpList)) {
                        	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveList.OK"),
                        			language.getProperty("MES_ScrollPane.SaveList.Title"), JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                        	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveList.NOK"),
                        			language.getProperty("MES_ScrollPane.SaveList.Title"), JOptionPane.ERROR_MESSAGE);
                        }
    			}
    			return;
        	// Sort order codes 0 to 4 (rssi, name, location, id, bac) must match the cases in
        	// updateSortMenu. Re-sorting can also drop elements whose signal strength is at or
        	// above the range limit.
        	case "sortrssi": //$NON-NLS-1$
    			// set sort order
        		AirConfig.setSortOrder(0);

            	// set correct sort labels
        		updateSortMenu();
        		
        		// update list according to new settings
        		sortList();
        		sensorList.repaint();
        		return;
        	case "sortname": //$NON-NLS-1$
    			// set sort order
        		AirConfig.setSortOrder(1);
    			
    			// set correct sort labels
        		updateSortMenu();
        		
        		// update list according to new settings
        		sortList();
        		sensorList.repaint();
        		return;
        	case "sortlocation": //$NON-NLS-1$
    			// set sort order
        		AirConfig.setSortOrder(2);
    			
    			// set correct sort labels
        		updateSortMenu();
        		
        		// update list according to new settings
        		sortList();
        		sensorList.repaint();
        		return;
        	case "sortid": //$NON-NLS-1$
    			// set sort order
        		AirConfig.setSortOrder(3);
    			
    			// set correct sort labels
        		updateSortMenu();
        		
        		// update list according to new settings
        		sortList();
        		sensorList.repaint();
        		return;
        	case "sortbac": //$NON-NLS-1$
    			// set sort order
        		AirConfig.setSortOrder(4);
    			
    			// set correct sort labels
        		updateSortMenu();
        		
        		// update list according to new settings
        		sortList();
        		sensorList.repaint();
        		return;
        	default:
        		break;
            }

            // the remaining commands need a selected element
            if (sensorList.getSelectedIndex() < 0)
            	return;

            // getSelectedIndex returns the lowest selected index, so with a multi selection both
            // the branch and item come from the first selected row.
            if (listModel.get(sensorList.getSelectedIndex()) instanceof SensorView) {
            	SensorView item = (SensorView)listModel.get(sensorList.getSelectedIndex());

	            switch (actionevent.getActionCommand()) {
	            // The flag is reset before the dialog and read as soon as setVisible returns, so
	            // it reflects the edit only if the dialog blocks until closed. The cloud entry is
	            // updated only when the flag was set.
	            case "rename": //$NON-NLS-1$
	    			// create a new dialog to enter a new description
	    			AirConfig.descriptionChanged = false;
	    			new EnterDescriptionDialog(item).setVisible(true);
	    			
	    			// update cloud database if name and description changed
	    			if (AirConfig.descriptionChanged) {
	        			DeviceVectors.updateCloudDevice(item.getEnoceanID(), item.getShortDescription(), item.getDescription(), item.getLocation());    				
	    			}
	            	
	            	// update GUI
	            	sensorList.repaint();       		                		
	            	break;
	            // The selection moves to the previous row before removal, while index still refers
	            // to the element being removed. For a BACnet device the subscription for its
	            // EnOcean id is removed too.
	            case "delete": //$NON-NLS-1$
	        		{
	        			int index = sensorList.getSelectedIndex();

	        			// set the selection back to the previous index
	        			sensorList.setSelectedIndex(index-1);
	            			
	        			// remove the subscription of a BACnet device
	        			if (item instanceof StcBacnetDevice) {
	        				StcBacnetDevice tmpDevice = (StcBacnetDevice)listModel.get(index);
	        	    		DeviceVectors.removeSubscription(tmpDevice.getEnoceanID());
	        			}
	        			DeviceVectors.removeDevice((Object) item);
	        				
	        			// remove the entry from the list
	        			listModel.remove(index);
	        			// set stats
	        			AirConfig.setDeviceCount(listModel.getSize());
	        		}
	        		break;
	            // getSelectedIndices is ascending and each removal moves later rows up by one, so
	            // the i-th index is reduced by i: selected {2, 5, 7} removes rows 2, 4 and 5 of
	            // the shrinking model, which are the originally selected elements. Each removed
	            // BACnet device also has the subscription for its EnOcean id removed.
	            case "deleteALL": //$NON-NLS-1$
	        		{
	        			int[] selected = sensorList.getSelectedIndices();
	        			for (int i = 0; i < selected.length; i++) {
	        				if (listModel.get(selected[i] - i) instanceof StcBacnetDevice)
	        					DeviceVectors.removeSubscription(((StcBacnetDevice)listModel.get(selected[i] - i)).getEnoceanID());
	        				// indices shift by one for every removed element
	        				DeviceVectors.removeDevice(listModel.get(selected[i] - i));
	        				listModel.remove(selected[i] - i);
	        				AirConfig.setDeviceCount(listModel.getSize());
	        			}
	        		}
	        		break;
	        	case "copy": //$NON-NLS-1$
	        		{
	                	// Copy data
	        			AirConfig.setClipboard(listModel.get(sensorList.getSelectedIndex()));
	        		}
	        		break;
	        	// Each to... command sets a default profile and then sends command 41.
	        	case "toTKO": //$NON-NLS-1$
	        		{
	                	// set cfg accordingly and send config
	        			item.setSignalStrength(51);
	        			// send the resulting config
	        			item.setHeartBeatState(41);
	        		}
	        		break;
	        	case "toMES": //$NON-NLS-1$
	        		{
	                	// set cfg accordingly and send config 
	        			item.setSignalStrength(48);
	        			// send the resulting config
	        			item.setHeartBeatState(41);
	        		}
	        		break;
	        	case "toALC": //$NON-NLS-1$
	        		{
	                	// set cfg accordingly and send config
	        			item.setSignalStrength(49);
	        			// send the resulting config
	        			item.setHeartBeatState(41);
	        		}
	        		break;      		
	        	case "toCAR": //$NON-NLS-1$
	        		{
	                	// set cfg accordingly and send config
	        			item.setSignalStrength(50);
	        			// send the resulting config
	        			item.setHeartBeatState(41);
	        		}
	        		break;
	        	// With the overwrite warning switched on, a device whose config was not read is sent
	        	// only on a yes answer; any other answer, closing the dialog included, sends nothing.
	        	// A device with a read config, or a switched-off warning, sends at once.
	        	case "send": //$NON-NLS-1$
	        		{
	        			// write the edits still in the pane into the device before it is sent
	        			if (AirConfig.getCurrentPane() != null)
	        				AirConfig.getCurrentPane().reset();
	        			// show warning while no config was read
	            		if (AppSettings.showOverwriteWarning && !item.isLearned()) {
	            			
	            			int confirm = JOptionPane.showConfirmDialog(null, language.getProperty("MES_ScrollPane.Overwrite.Text"), //$NON-NLS-1$
	            					language.getProperty("MES_ScrollPane.Overwrite.Title"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
	
	            			if (confirm == JOptionPane.YES_OPTION)
	            				// send the resulting config
	            				item.setReversedOperation(false);
	            		}
	            		else
	            			// send the resulting config
	            			item.setReversedOperation(false);
	        		}
	        		break;
	        	case "setLRN": //$NON-NLS-1$
	        		{
	        			// this is the LRN message for device
	        			item.setManufacturerID(-1);
	        		}
	        		break;
	        	case "get": //$NON-NLS-1$
	        		{
	        			// send a Config request to device
	        			item.setHeartBeatState(1);
	        		}
	        		break;
	        	case "getLRN": //$NON-NLS-1$
	        		{
	        			item.setHeartBeatState(255);
	        		}
	        		break;
	        	case "endLRN": //$NON-NLS-1$
	        		{
	        			item.setHeartBeatState(0);
	        		}
	        		break;        	
	        	// The cast of the loaded object sits inside the try, so a file of another type
	        	// ends in the same error dialog as a null result. Yes applies the sensors as well
	        	// (second argument true); no applies the configuration only.
	        	case "loadcfg": //$NON-NLS-1$
	    			{
	    				// load a new XML file into current config
	                    Object tmpCfg = XmlStore.loadObject(item.getClass());
	                    // check for null results
	                    try {
	                    	if (tmpCfg != null) {
								// ask whether the sensors shall be loaded as well
								int confirm = JOptionPane.showConfirmDialog(null, language.getProperty("MES_ScrollPane.LoadSensors.Text"), //$NON-NLS-1$
										language.getProperty("MES_ScrollPane.LoadSensors.Title"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
				
								if (confirm == JOptionPane.YES_OPTION)
									item.update((SensorView)tmpCfg, true, false);
								else
									item.update((SensorView)tmpCfg, false, false);
	
								AirConfig.refreshView();
	    					}
	                    	else {
	                        	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.ErrorReadConfig.Text"),
	                        			language.getProperty("MES_ScrollPane.ErrorReadConfig.Title"), JOptionPane.ERROR_MESSAGE);
	                        }
	                	}
	                	catch (Exception ex) {
	                		ex.printStackTrace();
	                    	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.ErrorReadConfig.Text"),
	                    			language.getProperty("MES_ScrollPane.ErrorReadConfig.Title"), JOptionPane.ERROR_MESSAGE);
	                	}
	        		}
	        		break;
	        		// save config file
	        	case "savecfg": //$NON-NLS-1$
	    			{
	    	            // savecfg and savesgl both write the element with saveToXml; only the
	    	            // messages differ.
	    	            if (XmlStore.saveToXml(item)) {
	    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveConfig.OK"),
	    	            			language.getProperty("MES_ScrollPane.SaveConfig.Title"), JOptionPane.INFORMATION_MESSAGE);
	    	            }
	    	            else {
	    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveConfig.NOK"),
	    	            			language.getProperty("MES_ScrollPane.SaveConfig.Title"), JOptionPane.ERROR_MESSAGE);
	    	            }
	    			}
	    			break;
	        	case "loadlst": //$NON-NLS-1$
	    			{
						// load a new XML file into current list
						if (!XmlStore.loadDeviceList())
	                    	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.ErrorReadList.Text"),
	                    			language.getProperty("MES_ScrollPane.ErrorReadList.Title"), JOptionPane.ERROR_MESSAGE);
	    			}
	    			break;
	    			// save list file
	        	case "savelst": //$NON-NLS-1$
	    			{
	    	            // Saves by the element's type id, not just the selected element.
	    	            if (XmlStore.saveDevice(item.getHeartBeatState())) {
	    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveList.OK"),
	    	            			language.getProperty("MES_ScrollPane.SaveList.Title"), JOptionPane.INFORMATION_MESSAGE);
	    	            }
	    	            else {
	    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveList.NOK"),
	    	            			language.getProperty("MES_ScrollPane.SaveList.Title"), JOptionPane.ERROR_MESSAGE);
	    	            }
	    			}
	    			break;
	        	case "loadsgl": //$NON-NLS-1$
	    			{
						// load a new XML file into current config
						if (!XmlStore.loadIntoConfig(item.getClass()))
	                    	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.ErrorReadList.Text"),
	                    			language.getProperty("MES_ScrollPane.ErrorReadList.Title"), JOptionPane.ERROR_MESSAGE);
	    			}
	    			break;
	    			// save device file
	        	case "savesgl": //$NON-NLS-1$
	    			{
	                    // save to xml
	                    if (XmlStore.saveToXml(item)) {
	    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveDevice.OK"),
	    	            			language.getProperty("MES_ScrollPane.SaveDevice.Title"), JOptionPane.INFORMATION_MESSAGE);
	                    }
	                    else {
	    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveDevice.NOK"),
	    	            			language.getProperty("MES_ScrollPane.SaveDevice.Title"), JOptionPane.ERROR_MESSAGE);
	                    }
	    			}
	    			break;
	    		// The false argument leaves the sensors out; pasteall passes true. The menu
	    		// enables both only when the copy has exactly the element's class.
	    		case "paste": //$NON-NLS-1$
	            	// set the resulting config
	            	if (AirConfig.getClipboard() != null && AirConfig.getClipboard().getClass() == item.getClass())
	            		item.update((SensorView)AirConfig.getClipboard(), false, false);
	            	AirConfig.refreshView();
	            	break;
	        	case "pasteall": //$NON-NLS-1$
	            	// set the resulting config
	            	item.update((SensorView)AirConfig.getClipboard(), true, false);
	            	AirConfig.refreshView();
	            	break;
	        	case "setip": //$NON-NLS-1$
	                if (item instanceof StcBacnetGateway) {
	                    AirConfig.refreshView();
	                    StcBacnetGateway tmpDevice = (StcBacnetGateway)item;
	                    
	                    // change IP address
	                    tmpDevice.changeIpAddress(true);
	                }
	                break;
	        	case "setdhcp": //$NON-NLS-1$
	                if (item instanceof StcBacnetGateway) {
	                    StcBacnetGateway tmpDevice = (StcBacnetGateway)item;
	                    // enable DHCP
	                    tmpDevice.enableDhcpOta(true);
	                }
	                break;
	        	case "setreset": //$NON-NLS-1$
	                if (item instanceof StcBacnetGateway) {
	                    StcBacnetGateway tmpDevice = (StcBacnetGateway)item;
	                    // factory reset
	                    tmpDevice.factoryReset(true);
	                }
	            	break;
	        	// Awaiting devices are cleared first in every case. Checking sets teach-in and the
	        	// subscription for a device, or toggles learn mode and registers the teach-in
	        	// gateway for a gateway. Unchecking acts only on a gateway, toggling learn mode
	        	// and clearing the teach-in gateway; a device's teach-in is not reset here.
	        	case "passthrough": //$NON-NLS-1$
	    			DeviceVectors.clearDeviceAwaiting();
	            	
	            	if (passthroughItem.isSelected()) {
	                	if (item instanceof StcBacnetDevice) {
		                	StcBacnetDevice tmpDevice = (StcBacnetDevice)item;
		                	tmpDevice.setTeachIn(true);
		                	
		                	// set subscription
		                	AirConfig.setSubscription(DeviceVectors.findSubscription(tmpDevice.getEnoceanID()));
	                	}
	                	else if (item instanceof StcBacnetGateway) {
	            			StcBacnetGateway tmpDevice = (StcBacnetGateway)item;
	            			
	            			// toggle learn mode
	            			tmpDevice.toggleLrnMode();
	                		
	            			// synchronize teach-in gateway
	            			AirConfig.setTeachInGateway(tmpDevice);
	                	}
	            	}	
	            	else {
	            		if (item instanceof StcBacnetGateway) {
	            			StcBacnetGateway tmpDevice = (StcBacnetGateway)item;
	            			
	            			// toggle learn mode
	            			tmpDevice.toggleLrnMode();
	                		
	            			// synchronize teach-in gateway
	            			AirConfig.setTeachInGateway(null);
	            		}
	            	}
	            	break;
	        	case "select_all": //$NON-NLS-1$
	           		// select all sensors contained in list
	        		sensorList.setSelectionInterval(0, sensorList.getModel().getSize()-1);
	        		break;
	        	case "connecteth": //$NON-NLS-1$
	            	if (item instanceof StcBacnetDevice) {
	                	StcBacnetDevice tmpDevice = (StcBacnetDevice)item;
	                	// cloud subscription add
	                	DeviceVectors.addSubscription(tmpDevice.getEnoceanID(), tmpDevice.getIpAddressString(), true, tmpDevice.isERP2());
	            	}
	        		break;        		
	    		case "write_template": //$NON-NLS-1$
	            	if (item instanceof StcBacnetGateway) {
		            	StcBacnetGateway tmpDevice = (StcBacnetGateway)item;
		            	
		            	// get xml object template from file
		            	XMLObjectSTC4 data = FileDialogs.loadXmlObjectSTC4();
		            	// if we got a valid object, send it to the gateway
		            	if (data != null)
							tmpDevice.loadFromXml(data);
		            	else
		                	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "Invalid template", //$NON-NLS-1$
		                			"Error", JOptionPane.ERROR_MESSAGE);
	            	}
	        		break;
	    		case "save_template": //$NON-NLS-1$
	            	if (item instanceof StcBacnetGateway) {
	            		AirConfig.refreshView();
		            	StcBacnetGateway tmpDevice = (StcBacnetGateway)item;
		            	
		            	// save the objects in a file
						FileDialogs.saveXmlObjectSTC4(tmpDevice);	           	
	            	}
	        		break;
	    		case "toebox": //$NON-NLS-1$
	            	// set default profile
	            	item.setSignalStrength(41);
	            	// send the resulting config
	            	item.setHeartBeatState(41);
	            	break;
	    		case "toap": //$NON-NLS-1$
	            	// set default profile
	            	item.setSignalStrength(41);
	            	// send the resulting config
	            	item.setHeartBeatState(41);
	            	break;
	    		// Collects the EnOcean ids of the device's learned sensors of type 0 and opens the
	    		// search with them; with none learned an error is shown instead.
	    		case "dupcheck": //$NON-NLS-1$
	            	if (item instanceof StcBacnetDevice) {
	            		StcBacnetDevice tmpSensorView = (StcBacnetDevice)item;
	            		// learned sensors of the device
	            		Vector<?> tmpSensors = tmpSensorView.getLearnedDevicesByType(0);
	
	            		if (tmpSensors.size() > 0) {
	            			Vector<Long> tmpIds = new Vector<>();
	            			for (int i = 0; i < tmpSensors.size(); i++) {
	            				tmpIds.add(Long.valueOf(((EnoceanSensor)tmpSensors.get(i)).getEnoceanId()));
	            			}
	            			new SensorSearchDialog(tmpIds, tmpSensorView.getEnoceanID()).setVisible(true);
	            		}
	            		else {
	                       	JOptionPane.showMessageDialog(null, language.getProperty("MES_ScrollPane.DupFinder.Error.NoSensors"), //$NON-NLS-1$
	                        		language.getProperty("MES_ScrollPane.DupFinder.Error.Title"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
	            		}
	            	}
	            	break;           		
	        	case "deleteerrorlog": //$NON-NLS-1$
	            	if (item instanceof StcBacnetDevice) {
		            	StcBacnetDevice tmpDevice = (StcBacnetDevice)item;
	                	DeviceVectors.sendSubscriptionCommand(4, tmpDevice.getEnoceanID());
	            	}
	        		break;
	        	case "readerrorlog": //$NON-NLS-1$
	            	if (item instanceof StcBacnetDevice) {
		            	StcBacnetDevice tmpDevice = (StcBacnetDevice)item;
	                	DeviceVectors.sendSubscriptionCommand(3, tmpDevice.getEnoceanID());
	            	}
	        		break;
	        	case "bulk": //$NON-NLS-1$
	        		{
	        			int[] selected = sensorList.getSelectedIndices();
	        			Vector<SensorView> tmpDevices = new Vector<>();
	        			for (int i = 0; i < selected.length; i++) {
	        				tmpDevices.add((SensorView)listModel.get(selected[i]));
	        			}
	        			// bulk configuration without sensors
	        			BulkConfigurer.configureAll(tmpDevices, false);
	        		}
	        		break;
	        	case "bulk_sensors": //$NON-NLS-1$
	        		{
	        			int[] selected = sensorList.getSelectedIndices();
	        			Vector<SensorView> tmpDevices = new Vector<>();
	        			for (int i = 0; i < selected.length; i++) {
	       					tmpDevices.add((SensorView)listModel.get(selected[i]));
	        			}
	        			// bulk configuration including sensors
	        			BulkConfigurer.configureAll(tmpDevices, true);
	        		}
	        		break;
	        	// All flags are cleared first, so at most one device is bulk master. The selected
	        	// item is set again only if it was not master before, so a second click clears it.
	        	case "setBulkMaster": //$NON-NLS-1$
	        		{
	        			// toggle bulk master flag
	        			boolean value = false;
	        			// if it is not selected, then select it
	        			if (!(item.isDetected()))
	        				value = true;
	
	        			// only one device holds the flag
	        			DeviceVectors.clearDeviceFlags();
	
	        			// set on object
	        			if (value)
	        				item.setToggled(true);
	
	        			// render new
	        			sensorList.repaint();
	        		}
	        		break;
	        	default:
	        		break;
	            }
            }
            else if (listModel.get(sensorList.getSelectedIndex()) instanceof SensorRecord) {
            	// Records support a smaller set of commands; any other command, such as get or
            	// learn mode, reaches the default and does nothing.
            	SensorRecord tmpRecord = (SensorRecord)listModel.get(sensorList.getSelectedIndex());

            	switch (actionevent.getActionCommand()) {
            	// Same removal as for a SensorView, without any subscription handling.
            	case "delete": //$NON-NLS-1$
	        		{
	        			int index = sensorList.getSelectedIndex();
	        			sensorList.setSelectedIndex(index-1);
	        			DeviceVectors.removeDevice(listModel.get(index));
	        			listModel.remove(index);
	        			AirConfig.setDeviceCount(listModel.getSize());
	        		}
	        		break;
            	case "rename": //$NON-NLS-1$
	    			AirConfig.descriptionChanged = false;
	    			new EnterDescriptionDialog(tmpRecord).setVisible(true);
	    			if (AirConfig.descriptionChanged) {
	        			DeviceVectors.updateCloudDevice(tmpRecord.getEnoceanID(), tmpRecord.getShortDescription(), tmpRecord.getDescription(), tmpRecord.getLocation());
	    			}
	            	sensorList.repaint();
	            	break;
            	case "deleteALL": //$NON-NLS-1$
	        		{
	        			int[] selected = sensorList.getSelectedIndices();
	        			for (int i = 0; i < selected.length; i++) {
	        				// indices shift by one for every removed element
	        				DeviceVectors.removeDevice(listModel.get(selected[i] - i));
	        				listModel.remove(selected[i] - i);
	        				AirConfig.setDeviceCount(listModel.getSize());
	        			}
	        		}
	        		break;
            	case "copy": //$NON-NLS-1$
            		AirConfig.setClipboard(tmpRecord);
            		break;
            	case "send": //$NON-NLS-1$
            		// Unlike a SensorView, a record is sent without an overwrite warning.
            		if (AirConfig.getCurrentPane() != null)
            			AirConfig.getCurrentPane().reset();
            		tmpRecord.reset();
            		break;
            	case "paste": //$NON-NLS-1$
            		// The menu enables paste only for a copy of exactly the record's class.
            		if (AirConfig.getClipboard() != null && AirConfig.getClipboard().getClass() == tmpRecord.getClass())
            			tmpRecord.copyFrom((SensorRecord)AirConfig.getClipboard());
            		AirConfig.refreshView();
            		break;
            	case "loadcfg": //$NON-NLS-1$
	    			{
	                    Object tmpCfg = XmlStore.loadObject(tmpRecord.getClass());
	                    try {
	                    	if (tmpCfg != null) {
	                    		tmpRecord.copyFrom((SensorRecord)tmpCfg);
	                    		AirConfig.refreshView();
	                    	}
	                    	else {
	                        	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.ErrorReadConfig.Text"),
	                        			language.getProperty("MES_ScrollPane.ErrorReadConfig.Title"), JOptionPane.ERROR_MESSAGE);
	                    	}
	                    }
	                    catch (Exception ex) {
	                    	ex.printStackTrace();
	                    	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.ErrorReadConfig.Text"),
	                    			language.getProperty("MES_ScrollPane.ErrorReadConfig.Title"), JOptionPane.ERROR_MESSAGE);
	                    }
	    			}
	    			break;
            	case "loadlst": //$NON-NLS-1$
					if (!XmlStore.loadDeviceList())
                    	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.ErrorReadList.Text"),
                    			language.getProperty("MES_ScrollPane.ErrorReadList.Title"), JOptionPane.ERROR_MESSAGE);
					break;
            	case "savecfg": //$NON-NLS-1$
    	            if (XmlStore.saveToXml(tmpRecord)) {
    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveConfig.OK"),
    	            			language.getProperty("MES_ScrollPane.SaveConfig.Title"), JOptionPane.INFORMATION_MESSAGE);
    	            }
    	            else {
    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveConfig.NOK"),
    	            			language.getProperty("MES_ScrollPane.SaveConfig.Title"), JOptionPane.ERROR_MESSAGE);
    	            }
    	            break;
            	case "savelst": //$NON-NLS-1$
    	            if (XmlStore.saveDevice(tmpRecord.getHeartBeatState())) {
    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveList.OK"),
    	            			language.getProperty("MES_ScrollPane.SaveList.Title"), JOptionPane.INFORMATION_MESSAGE);
    	            }
    	            else {
    	            	JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("MES_ScrollPane.SaveList.NOK"),
    	            			language.getProperty("MES_ScrollPane.SaveList.Title"), JOptionPane.ERROR_MESSAGE);
    	            }
    	            break;
            	case "select_all": //$NON-NLS-1$
            		sensorList.setSelectionInterval(0, sensorList.getModel().getSize()-1);
            		break;
            	default:
            		break;
            	}
            }
	}
	
	/**
	 * Repaint the scrollpane
	 */
	public static void refreshList() {
		sensorList.repaint();
	}
	
	/**
	 * Remove a selected sensor from list and hashmap
	 */
	public static void removeSelected() {
		// With no selected row (index -1) there is nothing to remove: the STC4 gateway calls this
		// after a reboot/update order whether or not its entry is selected.
		int index = sensorList.getSelectedIndex();
		if (index < 0) {
			return;
		}
		
		// remove the entry from the list
		DeviceVectors.removeDevice(listModel.get(index));
		listModel.remove(index);
		// set stats
		AirConfig.setDeviceCount(listModel.getSize());
	}

	/**
	 * Marks exactly one sort item for order codes 0 to 4; any other code leaves all items as they
	 * are. The items must already have been created by showPopupMenu.
	 */
	private static void updateSortMenu() {
        switch (AirConfig.getSortMode()) {
        case 0:
			sortRssiItem.setSelected(true);
			sortNameItem.setSelected(false);
			sortLocationItem.setSelected(false);
			sortIdItem.setSelected(false);
			sortBacItem.setSelected(false);
			break;
        case 1:
			sortRssiItem.setSelected(false);
			sortNameItem.setSelected(true);
			sortLocationItem.setSelected(false);
			sortIdItem.setSelected(false);
			sortBacItem.setSelected(false);
			break;
        case 2:
			sortRssiItem.setSelected(false);
			sortNameItem.setSelected(false);
			sortLocationItem.setSelected(true);
			sortIdItem.setSelected(false);
			sortBacItem.setSelected(false);
			break;
        case 3:
			sortRssiItem.setSelected(false);
			sortNameItem.setSelected(false);
			sortLocationItem.setSelected(false);
			sortIdItem.setSelected(true);
			sortBacItem.setSelected(false);
			break;
        case 4:
			sortRssiItem.setSelected(false);
			sortNameItem.setSelected(false);
			sortLocationItem.setSelected(false);
			sortIdItem.setSelected(false);
			sortBacItem.setSelected(true);
			break;
        default:
        	break;
		}		
	}
	
	/**
	 * Sets the type id accepted by addSensor, which starts at -1; clearList also reads it.
	 */
	public static void setSelectedId(int id) {
		selectedSensorId = id;
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
	}

	/**
	 * Accepts only the JVM local object flavor, so only drags from the same JVM. objectFlavor is
	 * an instance field and is set before the constructor body runs, although it is declared last.
	 * Each dropped EnoceanSensor with one of six profile strings becomes an MdsSensor: A5-07-01
	 * gives profile 2, A5-07-02 3, A5-07-03 4, A5-08-01 5, A5-08-02 6 and A5-08-03 7. Other
	 * profiles and other objects are skipped. New devices are passed to DeviceVectors rather than
	 * added to listModel here.
	 */
	@Override
	public void drop(DropTargetDropEvent dtde) {

		try {
			// get Transferable from object
			Transferable tr = dtde.getTransferable();
			
			// see if something was dropped that we can process
			if (tr.isDataFlavorSupported(objectFlavor)) {
				// accept the drop
				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				
				// get the dropped object
				Object object = tr.getTransferData(objectFlavor);
				// this should be an array of dragged objects
				if (object instanceof Object[]) {
					// The array shape matches what createTransferable exports.
					Object[] items = (Object[]) object;
					for (int i = 0; i < items.length; i++) {
						if (items[i] instanceof EnoceanSensor) {
							EnoceanSensor item = (EnoceanSensor)items[i];
							
							// create a new device depending on the profile
							if (item.getProfile().equals("A5-07-01")) {
								MdsSensor newItem = new MdsSensor(item.getEnoceanId());
								// add resulting object
								newItem.setProfile(2);
								
								// add the new device
								DeviceVectors.addDevice(newItem, 0);								
							}
							else if (item.getProfile().equals("A5-07-02")) {
								MdsSensor newItem = new MdsSensor(item.getEnoceanId());
								// add resulting object
								newItem.setProfile(3);
								// add the new device
								DeviceVectors.addDevice(newItem, 0);
							}
							else if (item.getProfile().equals("A5-07-03")) {
								MdsSensor newItem = new MdsSensor(item.getEnoceanId());
								// add resulting object
								newItem.setProfile(4);
								// add the new device
								DeviceVectors.addDevice(newItem, 0);
							}
							else if (item.getProfile().equals("A5-08-01")) {
								MdsSensor newItem = new MdsSensor(item.getEnoceanId());
								// add resulting object
								newItem.setProfile(5);
								// add the new device
								DeviceVectors.addDevice(newItem, 0);
							}
							else if (item.getProfile().equals("A5-08-02")) {
								MdsSensor newItem = new MdsSensor(item.getEnoceanId());
								// add resulting object
								newItem.setProfile(6);									
								// add the new device
								DeviceVectors.addDevice(newItem, 0);
							}
							else if (item.getProfile().equals("A5-08-03")) {
								MdsSensor newItem = new MdsSensor(item.getEnoceanId());
								// add resulting object
								newItem.setProfile(7);								
								// add the new device
								DeviceVectors.addDevice(newItem, 0);
							}
						}
					}	
					
					// force update
					sensorList.updateUI();
					
					// complete the drop operation
					dtde.getDropTargetContext().dropComplete(true);
				}
			}
			else {
				// reject the drop
				dtde.rejectDrop();
			}
		}
		catch (IOException ioe) {
		}
		catch (UnsupportedFlavorException ufe) {
			// A missing flavor shows the unsupported message and rejects the drop.
			JOptionPane.showMessageDialog(null, language.getProperty("SensorPriorityPane.Unsupported.Text"), //$NON-NLS-1$ 
		       		language.getProperty("SensorPriorityPane.Unsupported.Title"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			// reject the drop
			dtde.rejectDrop();
		}		
	}
	
	/**
	 * Remember keyboard key state
	 */
	static {
		// One dispatcher for the whole application records shift and ctrl on every key event from
		// any component, so the mouse handlers can tell a modifier click from a plain one.
		// Returning false lets each event continue to its normal target.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
            	// is key pressed ?
            	shiftDown = e.isShiftDown();
            	ctrlDown = e.isControlDown();
                return false;
            }
        });		
	}
	
	/**
	 * Enabling adds a listener that sets the scroll bar to its maximum on every adjustment, which
	 * also pins it while the user drags it. Disabling removes whichever adjustment listener comes
	 * first, so calls must alternate: each enable adds one listener and each disable removes only
	 * one, and a disable with no listener present throws.
	 */
	public static void setAutoScroll(boolean autoScroll) {
		if (autoScroll) {
			// keep the scrollbar at the bottom
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
                @Override
                public void adjustmentValueChanged(AdjustmentEvent e) {
                	e.getAdjustable().setValue(e.getAdjustable().getMaximum());
                }
            });				
		}
		else {
			// remove the first adjustment listener of the scrollbar
			scrollPane.getVerticalScrollBar().removeAdjustmentListener(scrollPane.getVerticalScrollBar().getAdjustmentListeners()[0]);
		}
	}
	
	/**
	 * Do the sorting of current list
	 */
	private static void sortList() {
		// first, see what type this is
		if (listModel.get(0) instanceof SensorView) {
			// The first element decides which sort runs, so the list must hold at least one
			// element and only one kind; each helper casts every element to that kind.
			sortDevices();
		}
		else if (listModel.get(0) instanceof SensorRecord) {
			sortActuators();				
		}
		else if (listModel.get(0) instanceof SensorEntry) {
			sortEndpoints();				
		}
	}
	
	/**
	 * List of sensor views
	 */
	private static void sortDevices() {
		// get all objects from current list
		List<SensorView> tmpList = new ArrayList<>();
		// add from list model
		for (int i = 0; i < listModel.size(); i++) {
			// Sorting uses the elements' natural order. Rebuilding the model drops every element
			// whose last signal strength is at or above AppSettings.maxSmartDeviceRssi; these are
			// removed from the list, not hidden, while elements without any message are always
			// kept.
			tmpList.add((SensorView)listModel.get(i));
		}			
		// sort list
		Collections.sort(tmpList);
    	// clear list
    	listModel.removeAllElements();
		// add back elements
		for (SensorView item : tmpList) {
			// leave out the ones out of range
			if (item.getMessage() != null && item.getMessage().getSignalStrength() >= AppSettings.maxSmartDeviceRssi)
				continue;
			
			listModel.addElement(item);
		}
	}

	private static void sortActuators() {
		// get all objects from current list
		List<SensorRecord> tmpList = new ArrayList<>();
		// add from list model
		for (int i = 0; i < listModel.size(); i++) {
			// Same sort, rebuild and range filter as sortDevices, for records.
			tmpList.add((SensorRecord)listModel.get(i));
		}	
		
		// sort list
		Collections.sort(tmpList);
    	// clear list
    	listModel.removeAllElements();
		// add back elements
		for (SensorRecord item : tmpList) {
			// leave out the ones out of range
			if (item.getMessage() != null && item.getMessage().getSignalStrength() >= AppSettings.maxSmartDeviceRssi)
				continue;
			
			listModel.addElement(item);
		}
	}

	private static void sortEndpoints() {
		// get all objects from current list
		List<SensorEntry> tmpList = new ArrayList<>();
		// add from list model
		for (int i = 0; i < listModel.size(); i++) {
			// Same sort, rebuild and range filter as sortDevices, for entries.
			tmpList.add((SensorEntry)listModel.get(i));
		}	
		
		// sort list
		Collections.sort(tmpList);
    	// clear list
    	listModel.removeAllElements();
		// add back elements
		for (SensorEntry item : tmpList) {
			// leave out the ones out of range
			if (item.getLastMessage() != null && item.getLastMessage().getSignalStrength() >= AppSettings.maxSmartDeviceRssi)
				continue;
			
			listModel.addElement(item);
		}
	}
	
	/*
	 * The DataFlavor that corresponds to the LocalObjectTransferable class.
	 */
	private DataFlavor objectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType+"; class=java.lang.Object", "Local Object");//$NON-NLS-1$ //$NON-NLS-2$
}
