/*
 * Shows device objects in a scrolling Swing list and lets the user act on the selected row through
 * a right-click menu or function keys. All state is static (the shared list model, the JList that
 * displays it, its renderer and the scroll pane), so addItem and refreshDetails work without an
 * instance, while getScrollPane returns null until the constructor has run. Selection changes flow
 * through valueChanged to refreshDetails, which writes the row's type and manufacturer into the
 * details area through AirConfig. Menu items and keys both end in actionPerformed, which
 * dispatches first on the selected row's class (SensorView, SensorEntry or SensorRecord) and then
 * on the command string. Copy and paste go through AirConfig's clipboard; a paste needs the same
 * class and a matching heartbeat state or RSSI, and it clears the clipboard once it goes ahead.
 */
package com.lanveza.gui;

import com.lanveza.bacnet.BacnetNetwork;
import com.lanveza.discovery.SensorSearchDialog;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.SensorEntry;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.mesh.StatusWindow;
import com.lanveza.util.BegmanQueryDialog;
import com.lanveza.util.EnterDescriptionDialog;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.ManualQueryDialog;
import com.lanveza.util.XmlStore;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/* Module Description:
 * This panel consists of a JScrollPane that holds a JList object with the devices.
 * DeviceListPanel does not itself create a panel to draw its contents to the screen;
 * the scroll pane is obtained through getScrollPane().
 * 
 * The JList also stores the mouse listener code for the popup menus. It will dynamically
 * create a menu with items depending on the device that was selected and what actions 
 * can be done on it. These actions are created in the form of a JMenuItem. Each menu
 * item has a string description and an assigned command describing what action is 
 * to take place when the item is clicked. When clicked, the item's command 
 * is then sent to the actionPerformed(ActionEvent arg0) method. 
 */

public final class DeviceListPanel implements ActionListener, ListSelectionListener
{
	/**
	 * Backing model shared by every instance and by the static methods; rows are plain Objects,
	 * and only SensorView, SensorEntry and SensorRecord rows get menus, actions or details.
	 */
	private static DefaultListModel<Object> items 		= new DefaultListModel<Object>();
	/**
	 * Localised strings looked up by key for menu labels, dialog texts, device type names and help
	 * file paths; read once when the class loads.
	 */
	private static Properties language 					= AirConfig.getLanguage();
	private static JList<Object> list 					= new JList<Object>(items);
	private static DeviceCellRenderer rend 				= new DeviceCellRenderer();
	/**
	 * Assigned only in the constructor, so getScrollPane returns null until a DeviceListPanel has
	 * been built.
	 */
	private static JScrollPane scrollPane;
	
	/**
	 * Builds the scroll pane around the shared list and wires selection, mouse and key handling,
	 * with this panel as the selection and action listener.
	 */
	public DeviceListPanel()
	{
		// VERTICAL_SCROLLBAR_ALWAYS keeps the bar visible, so the viewport width stays the same
		// whether or not the list overflows.
		scrollPane = new JScrollPane(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
		);
		
		scrollPane.setViewportView(list);
		list.setCellRenderer(rend);
		// Selection changes reach valueChanged, which refreshes the details area for the new row.
		list.addListSelectionListener(this);
		list.addMouseListener(
			new MouseAdapter()
			{
				
				public final void mouseReleased(MouseEvent evt)
				{
					// isPopupTrigger depends on the platform and may be false on release, so a
					// release of button 3 or higher also opens the menu.
					if (evt.isPopupTrigger() || evt.getButton() > 2) // Check if this was a right click mouse input...
						showPopupMenu(evt);
				}
				
				// Selecting the row under the pointer on any press means the menu opened on
				// release works on that row rather than on the earlier selection.
				public final void mousePressed (MouseEvent e)
				{
					// locationToIndex gives the nearest row, even for a point below the last one,
					// and -1 when the list is empty.
					int index = list.locationToIndex(e.getPoint());
					list.setSelectedIndex(index);
				}
			}
		);
		list.addKeyListener(
				new KeyListener()
				{
					public final void keyTyped(KeyEvent ke)
					{
						char keyPressed = ke.getKeyChar();
					}
					// Only F11, F1, F3 and F4 are mapped, to the query, help, copy and paste
					// commands; every other key is ignored here.
					public final void keyPressed(KeyEvent ke)
					{
						int keyPressed = ke.getKeyCode();
						switch (keyPressed)
						{
							case KeyEvent.VK_F11:
								// Keys reuse the menu commands by building an ActionEvent.
								// actionPerformed reads only the command, so the source does not
								// matter. The command runs for whatever type the selected row is,
								// with no enabled check like the one the popup menu applies, except
								// that paste repeats the menu's compatibility check.
								actionPerformed(new ActionEvent(this, 0, "getLRN"));
								break;
							case KeyEvent.VK_F1:
								actionPerformed(new ActionEvent(this, 0, "help"));
								break;
							case KeyEvent.VK_F3:
								actionPerformed(new ActionEvent(this, 0, "copy"));
								break;
							case KeyEvent.VK_F4:
								actionPerformed(new ActionEvent(this, 0, "paste"));
								break;
						}
					}
					public final void keyReleased(KeyEvent ke)
					{
					}
				}
		);
	}
	
	/**
	 * Method sets the details of the selected device when the selection is changed.
	 * If multitple selections, it will only show details of the first selected item.
	 */
	public final void valueChanged(ListSelectionEvent arg0)
	{
		// Swing sends a series of events while a drag is still changing the selection; only the
		// final one, with adjusting false, triggers a refresh.
		if (arg0.getValueIsAdjusting())
			return;
		refreshDetails();
	}
	
	/**
	 * Add an element of an object to the list
	 */
	public static void addItem(Object o)
	{
		// Appends at the end of the shared model; the JList shows the new row at once because it
		// listens to that model.
		items.addElement(o);
	}
	
	/**
	 * Returns the JScrollPane
	 * 
	 * @return JScrollPane
	 */
	public static JScrollPane getScrollPane()
	{
		return scrollPane;
	}
	
	/**
	 * Builds a new menu on every call from the class of the selected row, so the items and the
	 * paste enabled state reflect the current clipboard and device.
	 */
	public final void showPopupMenu(MouseEvent e) 
	{
		JPopupMenu popup = new JPopupMenu();
		// Without a selected row no menu is shown.
		// mousePressed normally sets it just before the release that opens the menu.
		if (list.getSelectedIndex() < 0) return;
		// The instanceof tests run in this order, so a row that matches SensorView never reaches
		// the SensorEntry or SensorRecord branches.
		if (items.get(list.getSelectedIndex()) instanceof SensorView)
		{
			// Kept for the isInverted test that picks the preset item near the end of the menu.
			SensorView tempDevice = (SensorView)items.get(list.getSelectedIndex());
			
			// Each item carries a command string, and actionPerformed reads only that string, so
			// the label text can change without affecting the action.
			JMenuItem item = new JMenuItem(language.getProperty("MES_ScrollPane.Rename"));
			item.setActionCommand("rename");
			item.addActionListener(this);
					
			JMenuItem item2 = new JMenuItem(language.getProperty("MES_ScrollPane.Delete"));
			item2.setActionCommand("delete");
			item2.addActionListener(this);
			
			JMenuItem item3 = new JMenuItem(language.getProperty("MES_ScrollPane.QueryDevices"));
			item3.setActionCommand("getLRN");
			item3.addActionListener(this);
			
			JMenuItem item4 = new JMenuItem(language.getProperty("MES_ScrollPane.QueryDevicesSafe"));
			item4.setActionCommand("getLRNSafe");
			item4.addActionListener(this);
			
			JMenuItem item5 = new JMenuItem(language.getProperty("MES_ScrollPane.QueryDevicesRSSI"));
			item5.setActionCommand("getLRNRSSI");
			item5.addActionListener(this);
			
			JMenuItem item6 = new JMenuItem(language.getProperty("MES_ScrollPane.QueryDevicesTime"));
			item6.setActionCommand("getLRNTime");
			item6.addActionListener(this);
			
			JMenuItem item7 = new JMenuItem(language.getProperty("MES_ScrollPane.FindSensor"));
			item7.setActionCommand("findSensor");
			item7.addActionListener(this);

			JMenuItem item8 = new JMenuItem(language.getProperty("MES_ScrollPane.ManualQuery"));
			item8.setActionCommand("manQRYe");
			item8.addActionListener(this);
			
			JMenuItem item8WS = new JMenuItem(language.getProperty("MES_ScrollPane.ManualQuery"));
			item8WS.setActionCommand("manQRYS4");
			item8WS.addActionListener(this);
			
			JMenuItem item9 = new JMenuItem(language.getProperty("MES_ScrollPane.LoadDevice"));
			item9.setActionCommand("loaddvc");
			item9.addActionListener(this);
			
			JMenuItem item10 = new JMenuItem(language.getProperty("MES_ScrollPane.LoadList"));
			item10.setActionCommand("loadlst");
			item10.addActionListener(this);
			
			JMenuItem item11 = new JMenuItem(language.getProperty("MES_ScrollPane.Copy"));
			item11.setActionCommand("copy");
			item11.addActionListener(this);
			
			JMenuItem item12 = new JMenuItem(language.getProperty("MES_ScrollPane.Paste"));
			item12.setActionCommand("paste");
			item12.addActionListener(this);
			
			JMenuItem item13 = new JMenuItem(language.getProperty("MES_ScrollPane.LoadPreset"));
			item13.setActionCommand("preset");
			item13.addActionListener(this);
			
			JMenuItem item14 = new JMenuItem(language.getProperty("MES_ScrollPane.RemovePreset"));
			item14.setActionCommand("remove_preset");
			item14.addActionListener(this);
			
			// These four labels are fixed English text, not taken from the language properties.
			JMenuItem item15 = new JMenuItem("BACnet discover");
			item15.setActionCommand("discover");
			item15.addActionListener(this);
			
			JMenuItem item16 = new JMenuItem("Create template");
			item16.setActionCommand("create_template");
			item16.addActionListener(this);
			
			JMenuItem item17 = new JMenuItem("Load template");
			item17.setActionCommand("load_template");
			item17.addActionListener(this);
			
			JMenuItem item18 = new JMenuItem("Mesh status");
			item18.setActionCommand("manQRYmesh");
			item18.addActionListener(this);
			
			/*  Add corresponding items to the popup menu depending on what type of device was clicked.
			 */
			popup.add(item3);

			// Menu layout by type. A gateway gets the "manQRYS4" query and BACnet discover. A
			// device gets "manQRYe" and discover, plus find sensor and mesh status further down. Any other
			// SensorView gets the safe, RSSI and time query variants, plus loading a device or
			// list.
			if (items.get(list.getSelectedIndex()) instanceof StcBacnetGateway)
			{
				popup.add(item8WS);
				popup.add(item15);
			}
			else if (items.get(list.getSelectedIndex()) instanceof StcBacnetDevice)
			{
				popup.add(item8);
				popup.add(item15);
			}
			else
			{
				popup.addSeparator();
				popup.add(item4);
				popup.add(item5);
				popup.add(item6);
			}
			
			if (items.get(list.getSelectedIndex()) instanceof StcBacnetDevice)
			{
				popup.addSeparator();
				popup.add(item7);
				popup.add(item18);
			}
			
			if (	!(items.get(list.getSelectedIndex()) instanceof StcBacnetDevice) 
				&&     !(items.get(list.getSelectedIndex()) instanceof StcBacnetGateway)
			)
			{
				popup.addSeparator();
				popup.add(item9);
				popup.add(item10);
			}
						
			popup.addSeparator();
			popup.add(item11);
			popup.add(item12);
			popup.addSeparator();
					
			// A gateway ends with create and load template instead of a preset item.
			if (items.get(list.getSelectedIndex()) instanceof StcBacnetGateway)
			{
				popup.add(item16);
				popup.add(item17);
			}
			else
			{
				// Other rows get exactly one preset item: remove preset when isInverted is true,
				// load preset when it is false.
				if (tempDevice.isInverted())
					popup.add(item14);
				else
					popup.add(item13);
			}
			
			// Paste is enabled only when the clipboard holds a SensorView whose heartbeat state
			// equals the selected one's. actionPerformed repeats this check before pasting.
			if (AirConfig.getClipboard() != null && AirConfig.getClipboard() instanceof SensorView)
			{
				SensorView tempClipboard = (SensorView) AirConfig.getClipboard();
				SensorView tempSelected  = (SensorView) items.get(list.getSelectedIndex());
				// For example, a clipboard device in heartbeat state 5 enables paste only on a row
				// that is also in state 5.
				if (tempClipboard.getHeartBeatState() == tempSelected.getHeartBeatState())
					item12.setEnabled(true);
				else item12.setEnabled(false);
			}
			else item12.setEnabled(false);
				
		}
		else if (items.get(list.getSelectedIndex()) instanceof SensorEntry)
		{
			// SensorEntry rows get a shorter menu: query, rename, delete, copy and paste, with no
			// variants by subtype.
			JMenuItem item;
			item = new JMenuItem(language.getProperty("MES_ScrollPane.Rename"));
			item.setActionCommand("rename");
			item.addActionListener(this);
					
			JMenuItem item2 = new JMenuItem(language.getProperty("MES_ScrollPane.Delete"));
			item2.setActionCommand("delete");
			item2.addActionListener(this);
			
			JMenuItem item3 = new JMenuItem(language.getProperty("MES_ScrollPane.QueryDevices"));
			item3.setActionCommand("getLRN");
			item3.addActionListener(this);
			
			JMenuItem item4 = new JMenuItem(language.getProperty("MES_ScrollPane.Copy"));
			item4.setActionCommand("copy");
			item4.addActionListener(this);
			
			JMenuItem item5 = new JMenuItem(language.getProperty("MES_ScrollPane.Paste"));
			item5.setActionCommand("paste");
			item5.addActionListener(this);
			
			popup.add(item3);
			popup.addSeparator();
			popup.add(item);
			popup.add(item2);
			popup.addSeparator();
			popup.add(item4);
			popup.add(item5);
			
			if (AirConfig.getClipboard() != null && AirConfig.getClipboard() instanceof SensorEntry)
			{
				SensorEntry tempClipboard = (SensorEntry) AirConfig.getClipboard();
				SensorEntry tempSelected  = (SensorEntry) items.get(list.getSelectedIndex());
				// Here compatibility means equal RSSI rather than equal heartbeat state; a
				// clipboard of any other class leaves paste disabled.
				if (tempClipboard.getRssi() == tempSelected.getRssi())
					item5.setEnabled(true);
				else item5.setEnabled(false);
			}
			else item5.setEnabled(false);
		}
		else if (items.get(list.getSelectedIndex()) instanceof SensorRecord)
		{
			// SensorRecord rows get rename, delete, load device or list, copy, paste and one
			// preset item; load device sends "loadDevice", which only the SensorRecord branch of
			// actionPerformed handles.
			SensorRecord tempDevice = (SensorRecord)items.get(list.getSelectedIndex());
			
			JMenuItem item;
			item = new JMenuItem(language.getProperty("MES_ScrollPane.Rename"));
			item.setActionCommand("rename");
			item.addActionListener(this);

			JMenuItem item2 = new JMenuItem(language.getProperty("MES_ScrollPane.Delete"));
			item2.setActionCommand("delete");
			item2.addActionListener(this);
			
			JMenuItem item3 = new JMenuItem(language.getProperty("MES_ScrollPane.LoadDevice"));
			item3.setActionCommand("loadDevice");
			item3.addActionListener(this);
			
			JMenuItem item4 = new JMenuItem(language.getProperty("MES_ScrollPane.LoadList"));
			item4.setActionCommand("loadlst");
			item4.addActionListener(this);

			JMenuItem item5 = new JMenuItem(language.getProperty("MES_ScrollPane.Copy"));
			item5.setActionCommand("copy");
			item5.addActionListener(this);
			
			JMenuItem item6 = new JMenuItem(language.getProperty("MES_ScrollPane.Paste"));
			item6.setActionCommand("paste");
			item6.addActionListener(this);
			
			JMenuItem item7 = new JMenuItem(language.getProperty("MES_ScrollPane.LoadPreset"));
			item7.setActionCommand("preset");
			item7.addActionListener(this);
			
			JMenuItem item8 = new JMenuItem(language.getProperty("MES_ScrollPane.RemovePreset"));
			item8.setActionCommand("remove_preset");
			item8.addActionListener(this);
			
			popup.add(item);
			popup.add(item2);
			popup.addSeparator();
			
			popup.add(item3);
			popup.add(item4);
			popup.addSeparator();
			
			popup.add(item5);
			popup.add(item6);
			popup.addSeparator();

			if (tempDevice.isInverted())
				popup.add(item8);
			else
				popup.add(item7);
			
			// Same rule as for SensorView rows, except that the clipboard must hold a
			// SensorRecord.
			if (AirConfig.getClipboard() != null && AirConfig.getClipboard() instanceof SensorRecord)
			{
				SensorRecord tempClipboard = (SensorRecord) AirConfig.getClipboard();
				SensorRecord tempSelected  = (SensorRecord) items.get(list.getSelectedIndex());
				if (tempClipboard.getHeartBeatState() == tempSelected.getHeartBeatState())
					item6.setEnabled(true);
				else item6.setEnabled(false);
			}
			else item6.setEnabled(false);
		}

		// If the selected row is none of the three classes, no items are added and an empty popup
		// is shown at the click point.
		popup.show(list, e.getX(), e.getY());
	}
	
	/**
	 * Handles actions for menu items. Depending on what device was clicked, it will handle different actions.
	 * Each action can send its own action command from the menu item that got clicked
	 */
	public final void actionPerformed(ActionEvent arg0)
	{
		// Runs for every command, before the selection check, so the highlight is cleared even
		// when no action follows.
		AirConfig.clearHighlight();
		if (list.getSelectedIndex() < 0) return;
		// A command that the matching branch does not list falls through its switch and does
		// nothing; for example "loaddvc" on a SensorRecord row.
		if (items.get(list.getSelectedIndex()) instanceof SensorView)
		{
			SensorView tempDevice 	= (SensorView)items.get(list.getSelectedIndex());
			// Read before the switch, so "preset" uses the state the row had when the command
			// arrived.
			int id 					= tempDevice.getHeartBeatState();
			switch(arg0.getActionCommand())
			{
			case "help":
				// The help key is "HelpFiles." plus the heartbeat state; for example, state 7
				// gives "HelpFiles.7". Desktop.open opens the resolved path with its associated
				// program. The error dialog appears only if open itself throws.
				try { Desktop.getDesktop().open(new File(language.getProperty("HelpFiles." + tempDevice.getHeartBeatState()))); }
				catch(Exception ex) { JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("HelpFiles.ErrorNoHelp"), "", JOptionPane.ERROR_MESSAGE); }
				break;
			case "rename":
				// The flag is reset before the dialog opens, so only a change recorded during this
				// dialog triggers the cloud update below.
				AirConfig.descriptionChanged = false;
				new EnterDescriptionDialog(tempDevice).setVisible(true);
				if (AirConfig.descriptionChanged == true) 
					DeviceVectors.updateCloudDevice(
						tempDevice.getEnoceanID(), 
						tempDevice.getShortDescription(), 
						tempDevice.getDescription(), 
						tempDevice.getLocation()
					);
				list.repaint();
				break;
			case "delete": // Remove the corresponding device
				int i1 = list.getSelectedIndex();
				// Moving the selection up first fires valueChanged, so the details show the
				// neighbouring row; for example, deleting row 3 selects row 2 and then removes row
				// 3.
				list.setSelectedIndex(i1 - 1);
				// The object is read from the model before items.remove, which shifts every later
				// row up by one.
				DeviceVectors.removePendingDevice(items.get(i1));
				items.remove(i1);
				break;
			// The four query commands differ only in the value passed to setSignalStrength: 0
			// here, 1 for safe, 2 for RSSI and 3 for time.
			case "getLRN":
				tempDevice.setSignalStrength(0);
				// The heartbeat state becomes 255 only for an StcBacnetDevice or while AirConfig
				// reports a connection. Help keys, paste checks and preset lookups that read this
				// state then see 255.
				if (tempDevice instanceof StcBacnetDevice || AirConfig.isConnected()) 
					tempDevice.setHeartBeatState(255);
				break;
			case "getLRNSafe":
				tempDevice.setSignalStrength(1);
				if (tempDevice instanceof StcBacnetDevice || AirConfig.isConnected()) 
					tempDevice.setHeartBeatState(255);
				break;
			case "getLRNRSSI":
				tempDevice.setSignalStrength(2);
				if (tempDevice instanceof StcBacnetDevice || AirConfig.isConnected()) 
					tempDevice.setHeartBeatState(255);
				break;
			case "getLRNTime":
				tempDevice.setSignalStrength(3);
				if (tempDevice instanceof StcBacnetDevice || AirConfig.isConnected()) 
					tempDevice.setHeartBeatState(255);
				break;
			// The manual query, mesh status and sensor search dialogs open only for their matching
			// subtype, so these commands sent to other rows do nothing.
			case "manQRYe":
				if (tempDevice instanceof StcBacnetDevice)
					new BegmanQueryDialog().setVisible(true);
				break;
			case "manQRYmesh":
				if (tempDevice instanceof StcBacnetDevice)
					new StatusWindow().setVisible(true);
				break;
			case "manQRYS4":
				if (tempDevice instanceof StcBacnetGateway)
					new ManualQueryDialog().setVisible(true);
				break;
			case "loaddvc":
				// Loads stored data for the row's concrete class; a false result shows the device
				// read error dialog.
				if (XmlStore.loadIntoConfig(tempDevice.getClass()) != true)
					JOptionPane.showMessageDialog(
							AirConfig.getMainFrame(), 
							language.getProperty("MES_ScrollPane.ErrorReadDevice.Text"), 
							language.getProperty("MES_ScrollPane.ErrorReadDevice.Title"), 
							JOptionPane.ERROR_MESSAGE
					);
				break;
			case "copy":
				// Replaces whatever the clipboard held; it stays available until a compatible
				// paste clears it.
				AirConfig.setClipboard(tempDevice); 
				break;
			case "paste":
				// One paste per copy: the clipboard is cleared right after update. Paste
				// repeats the menu's check, as the F4 key skips the menu.
				if (!(AirConfig.getClipboard() instanceof SensorView)
					|| ((SensorView)AirConfig.getClipboard()).getHeartBeatState() != tempDevice.getHeartBeatState())
					break;
				tempDevice.update((SensorView)AirConfig.getClipboard(), false, false);
				AirConfig.clearClipboard();
				break;
			case "preset":
				// The preset is looked up by the heartbeat state read before the switch; success
				// marks the row detected, and failure clears that mark and shows the preset error.
				if (XmlStore.loadByType(id) != true)
				{
					tempDevice.setDetected(false);
					JOptionPane.showMessageDialog(
						AirConfig.getMainFrame(), 
						language.getProperty("MES_ScrollPane.ErrorReadPreset.Text"), 
						language.getProperty("MES_ScrollPane.ErrorReadPreset.Title"), 
						JOptionPane.ERROR_MESSAGE
					); 
				}
				else
					tempDevice.setDetected(true);
				break;
			case "remove_preset":
				// Clears the detected mark and repaints so the row is redrawn at once.
				tempDevice.setDetected(false);
				list.repaint();
				break;
			case "loadlst":
				// Loads a whole device list no matter which row is selected; the row's class only
				// decides whether the command is reachable.
				if (XmlStore.loadDeviceList() != true)
					JOptionPane.showMessageDialog(
							AirConfig.getMainFrame(), 
							language.getProperty("MES_ScrollPane.ErrorReadList.Text"), 
							language.getProperty("MES_ScrollPane.ErrorReadList.Title"), 
							JOptionPane.ERROR_MESSAGE
					); 
				break;
			case "findSensor":
				if (tempDevice instanceof StcBacnetDevice)
					new SensorSearchDialog().setVisible(true);
				break;
			case "discover":
				// Sends a BACnet Who-Is through BacnetNetwork; the selected row only gates access
				// to the command.
				BacnetNetwork.sendWhoIs();
				break;
			case "create_template":
				// Adds a new gateway built with a fixed template name through DeviceVectors, then
				// repaints the list.
				DeviceVectors.addEnoceanDevice(new StcBacnetGateway(true, "STC4 Template"));
				list.repaint();
				break;
			case "load_template":
				// Builds a gateway from the object returned by the STC4 XML file dialog and adds
				// it in the same way.
				DeviceVectors.addEnoceanDevice(new StcBacnetGateway(FileDialogs.loadXmlObjectSTC4()));
				list.repaint();
				break;
			}
		}
		else if (items.get(list.getSelectedIndex()) instanceof SensorEntry)
		{
			// SensorEntry rows handle help, rename, delete, query, copy and paste; any other
			// command does nothing here.
			SensorEntry tempSelected = (SensorEntry) items.get(list.getSelectedIndex());
			switch(arg0.getActionCommand())
			{
			case "help":
				// The help key uses the RSSI instead of the heartbeat state, so RSSI 3 gives
				// "HelpFiles.3". If the key is missing, getProperty returns null, new File throws
				// NullPointerException and the catch shows the same error.
				try { Desktop.getDesktop().open(new File(language.getProperty("HelpFiles." + tempSelected.getRssi()))); }
				catch(Exception ex) { JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("HelpFiles.ErrorNoHelp"), "", JOptionPane.ERROR_MESSAGE); }
				break;
			case "rename":
				AirConfig.descriptionChanged = false;
				new EnterDescriptionDialog(tempSelected).setVisible(true);
				// This branch calls updateCloudDevice whether or not descriptionChanged was set,
				// and passes null as the short description.
				DeviceVectors.updateCloudDevice(
					tempSelected.getEnoceanID(), 
					null, 
					tempSelected.getDescription(), 
					tempSelected.getLocation()
				);
				list.repaint();
				break;
			case "delete": // Remove the corresponding device
				int i1 = list.getSelectedIndex();
				list.setSelectedIndex(i1 - 1);
				DeviceVectors.removePendingDevice(items.get(i1));
				items.remove(i1);
				break;
			case "getLRN":
				// Only the connection check gates this; no signal strength is set for SensorEntry
				// rows.
				if (AirConfig.isConnected())
					tempSelected.setHeartBeatState(255);
				break;
			case "copy":
				AirConfig.setClipboard(tempSelected); 
				break;
			case "paste":
				// Repeats the menu's enable rule, same class and equal RSSI, because the F4 key
				// skips the menu.
				if (!(AirConfig.getClipboard() instanceof SensorEntry)
					|| ((SensorEntry)AirConfig.getClipboard()).getRssi() != tempSelected.getRssi())
					break;
				SensorEntry tempClipboard = (SensorEntry)AirConfig.getClipboard();
				// A compatible paste clears the clipboard, so the next paste needs a new copy.
				AirConfig.clearClipboard();
				break;
			}
		}
		else if (items.get(list.getSelectedIndex()) instanceof SensorRecord)
		{
			// SensorRecord rows follow the SensorView branch for help, rename, delete, copy, paste
			// and presets, use "loadDevice" instead of "loaddvc", and have no query or BACnet
			// commands.
			SensorRecord tempDevice = (SensorRecord)items.get(list.getSelectedIndex());
			int id 					= tempDevice.getHeartBeatState();
			switch(arg0.getActionCommand())
			{
			case "help":
				try { Desktop.getDesktop().open(new File(language.getProperty("HelpFiles." + tempDevice.getHeartBeatState()))); }
				catch(Exception ex) { JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("HelpFiles.ErrorNoHelp"), "", JOptionPane.ERROR_MESSAGE); }
				break;
			case "rename":
				AirConfig.descriptionChanged = false;
				new EnterDescriptionDialog(tempDevice).setVisible(true);
				if (AirConfig.descriptionChanged == true)
					DeviceVectors.updateCloudDevice(
						tempDevice.getEnoceanID(), 
						tempDevice.getShortDescription(), 
						tempDevice.getDescription(), 
						tempDevice.getLocation()
					);
				list.repaint();
				break;
			case "delete": // Remove the corresponding device
				int i1 = list.getSelectedIndex();
				list.setSelectedIndex(i1 - 1);
				DeviceVectors.removePendingDevice(items.get(i1));
				items.remove(i1);
				break;
			// Same load path as "loaddvc": data stored for the record's concrete class, with the
			// read error dialog on failure.
			case "loadDevice":
				if (XmlStore.loadIntoConfig(tempDevice.getClass()) != true)
					JOptionPane.showMessageDialog(
						AirConfig.getMainFrame(), 
						language.getProperty("MES_ScrollPane.ErrorReadDevice.Text"), 
						language.getProperty("MES_ScrollPane.ErrorReadDevice.Title"), 
						JOptionPane.ERROR_MESSAGE
					); 
				break;
			case "loadlst":
				if (XmlStore.loadDeviceList() != true)
					JOptionPane.showMessageDialog(
						AirConfig.getMainFrame(), 
						language.getProperty("MES_ScrollPane.ErrorReadList.Text"), 
						language.getProperty("MES_ScrollPane.ErrorReadList.Title"), 
						JOptionPane.ERROR_MESSAGE
					); 
				break;
			case "copy":
				AirConfig.setClipboard(tempDevice); 
				break;
			case "paste":
				// One paste per copy: the clipboard is cleared right after copyFrom. Paste
				// repeats the menu's check, as the F4 key skips the menu.
				if (!(AirConfig.getClipboard() instanceof SensorRecord)
					|| ((SensorRecord)AirConfig.getClipboard()).getHeartBeatState() != tempDevice.getHeartBeatState())
					break;
				tempDevice.copyFrom((SensorRecord)AirConfig.getClipboard());
				AirConfig.clearClipboard();
				break;
			case "preset":
				// As for SensorView rows, the preset is found by the state read before the switch,
				// and the detected mark follows the result.
				if (XmlStore.loadByType(id) != true)
				{
					tempDevice.setDetected(false);
					JOptionPane.showMessageDialog(
						AirConfig.getMainFrame(), 
						language.getProperty("MES_ScrollPane.ErrorReadPreset.Text"), 
						language.getProperty("MES_ScrollPane.ErrorReadPreset.Title"), 
						JOptionPane.ERROR_MESSAGE
					);	
				}
				else
					tempDevice.setDetected(true);
				break;
			case "remove_preset":
				tempDevice.setDetected(false);
				list.repaint();
				break;
			}
		}
	}
	
	/**
	 * Create and fill in the details of the corresponding device panel associated with the selected item.
	 */
	public static void refreshDetails()
	{
		// Returns at once when nothing is selected, so clearing the selection leaves the last
		// details on screen.
		if (list.getSelectedIndex() < 0) return;
		String strName 		= "";
		// Prefix for the type-name key; heartbeat state 5 gives "MES_ScrollPane.5", which is
		// looked up for the second value line.
		String strTitle 	= "MES_ScrollPane.";
		if (items.get(list.getSelectedIndex()) instanceof SensorView)
		{
			SensorView tempDevice = (SensorView)items.get(list.getSelectedIndex());
			if (tempDevice != null)
			{
				// Records the selected state and row in AirConfig before any text is written.
				AirConfig.setSelectedType(tempDevice.getHeartBeatState());
				AirConfig.setSelectedDevice(items.get(list.getSelectedIndex()), true);		
				strName 		= tempDevice.getHeartBeatState() + "";
				strName 		= strTitle + strName;
				// Only this first call passes true; the later calls pass false. The output is four
				// indented lines: type label, type name, manufacturer label and manufacturer name,
				// each after a two-space run.
				AirConfig.appendInfo(true, "  ", 7, 1, true);
				AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Type") + "\n", 10, 1, true);
				AirConfig.appendInfo(false, "  ", 7, 1, true);
				AirConfig.appendInfo(false, language.getProperty(strName) + "\n", 12, 2, true);
				AirConfig.appendInfo(false, "  ", 7, 1, true);
				AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Manufacturer") + "\n", 10, 1, true);
				AirConfig.appendInfo(false, "  ", 7, 1, true);
				// The manufacturer name comes from DeviceVectors, looked up by the row's
				// manufacturer ID.
				AirConfig.appendInfo(false, DeviceVectors.getManufacturerName(tempDevice.getManufacturerID()) + "\n", 12, 2, true);
				AirConfig.setDetailsPosition(-2);
			}
		}
		else
		{
			// SensorRecord rows get the same four lines; SensorEntry rows and other objects leave
			// the details area unchanged.
			if (items.get(list.getSelectedIndex()) instanceof SensorRecord)
			{
				SensorRecord tempDevice = (SensorRecord)items.get(list.getSelectedIndex());
				if (tempDevice != null)
				{
					AirConfig.setSelectedType(tempDevice.getHeartBeatState());
					AirConfig.setSelectedDevice(items.get(list.getSelectedIndex()), true);
					strName 		= tempDevice.getHeartBeatState() + "";
					strName 		= strTitle + strName;
					AirConfig.appendInfo(true, "  ", 7, 1, true);
					AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Type") + "\n", 10, 1, true);
					AirConfig.appendInfo(false, "  ", 7, 1, true);
					AirConfig.appendInfo(false, language.getProperty(strName) + "\n", 12, 2, true);
					AirConfig.appendInfo(false, "  ", 7, 1, true);
					AirConfig.appendInfo(false, language.getProperty("MES_ScrollPane.Manufacturer") + "\n", 10, 1, true);
					AirConfig.appendInfo(false, "  ", 7, 1, true);
					AirConfig.appendInfo(false, DeviceVectors.getManufacturerName(tempDevice.getManufacturerID()) + "\n", 12, 2, true);
					AirConfig.setDetailsPosition(-2);
				}
			}
		}
	}
}
