/*
 * Holds the sensors assigned to one gateway in a JList, which other components fill by dropping
 * arrays of EnoceanSensor and which can itself be dragged from as a copy. Drops are filtered
 * against the gateway id, entries already listed and the generic VLD, 4BS and MSC profiles, and
 * some D2-29 profiles are given preset output profiles before being wrapped in AutoLearnObject.
 * The Delete key, F2 and a context menu all route through actionPerformed by command string. The
 * gateway and the Shift/Ctrl flags are static, so all instances share them, and setGateway must
 * run before drops or renames.
 */
package com.lanveza.gui;

import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.ede.SingleNameCreator;
import com.lanveza.util.LocalObjectTransferable;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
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
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class which manages the sensor list of a gateway.
 *
 */
public final class SensorPriorityPane implements DropTargetListener, ActionListener, ListSelectionListener {

	/**
	 * Default properties for language setting.
	 */
	private static Properties language = AirConfig.getLanguage();
	/**
	 * The list model is the only store of entries; getSensors and setSensors copy in and out of
	 * it.
	 */
	private DefaultListModel<AutoLearnObject> sensors = new DefaultListModel<AutoLearnObject>();
	private JList<AutoLearnObject> sensorList = new JList<>(sensors);
	private SensorCellRenderer2 cellRenderer = new SensorCellRenderer2();
	/**
	 * Drops are only accepted when they offer this JVM-local object flavour.
	 */
	private DataFlavor objectFlavor =
			new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType+
					"; class=java.lang.Object", "Local Object");
	/**
	 * These items are fields reused by every popup, so showPopupMenu removes and re-adds this pane
	 * as listener to keep a single registration.
	 */
	private JCheckBoxMenuItem noOutputItem = new JCheckBoxMenuItem("no Outputs");
	private JCheckBoxMenuItem oneOutputItem = new JCheckBoxMenuItem("1 Output");
	private JCheckBoxMenuItem twoOutputsItem = new JCheckBoxMenuItem("2 Outputs");
	private JCheckBoxMenuItem threeOutputsItem = new JCheckBoxMenuItem("3 Outputs");
	private JCheckBoxMenuItem fourOutputsItem = new JCheckBoxMenuItem("4 Outputs");
	private boolean dropEnabled = false;
	private JScrollPane scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

	/**
	 * Updated for every key event in the application, not only this list's, so mouse handlers can
	 * tell whether Shift or Ctrl is held.
	 */
	private static boolean shiftDown, controlDown;

	static {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
				new KeyEventDispatcher() {

					@Override
					public final boolean dispatchKeyEvent(KeyEvent e) {
						// Returning false lets the event continue to its normal target.
						shiftDown  = e.isShiftDown();
						controlDown = e.isControlDown();
						return false;
					}
				});
	}

	/**
	 * A representation of the gateway, the view is always associated to.
	 */
	private static SensorView gateway = null;

	public SensorPriorityPane() {
		scrollPane.setViewportView(sensorList);
		sensorList.setCellRenderer(cellRenderer);
		sensorList.addListSelectionListener(this);
		sensorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Registering this pane as drop listener makes drop() the handler for incoming data.
		DropTarget dt = new DropTarget(sensorList, this);
		sensorList.setDropTarget(dt);

		sensorList.addKeyListener(new KeyListener() {

			@Override
			public final void keyTyped(final KeyEvent key) {
				switch (key.getKeyChar()) {
				case KeyEvent.VK_DELETE:
					// A single or empty selection takes "delete"; two or more rows take
					// "deleteALL".
					if(sensorList.getSelectedIndices().length < 2) {actionPerformed(new ActionEvent(this, 0, "delete"));}
					else {actionPerformed(new ActionEvent(this, 0, "deleteALL"));}
					break;
				}
			}

			@Override
			public final void keyPressed(final KeyEvent key) {
				switch (key.getKeyCode()) {
				case KeyEvent.VK_F2:
					// Renaming applies only to at most one selected row.
					if(sensorList.getSelectedIndices().length < 2) {actionPerformed(new ActionEvent(this, 0, "rename"));}
					break;
				}		
			}

			@Override
			public final void keyReleased(KeyEvent arg0) {
				
			}
		});

		sensorList.addMouseListener(new MouseAdapter() {

			@Override
			public final void mouseReleased(final MouseEvent evt) {

				if (!shiftDown && !controlDown) {

					// Buttons numbered above BUTTON2 open the menu even where isPopupTrigger is
					// false on release.
					if (evt.isPopupTrigger() || evt.getButton() > MouseEvent.BUTTON2) {
						showPopupMenu(evt);
					}
				}
			}
			
			@Override
			public final void mousePressed(final MouseEvent e) {
				if(!shiftDown && !controlDown) {
					if(sensorList.getSelectedIndices().length < 2) {
						// Moves the selection to the row under the pointer before a popup, but
						// keeps a multi-row selection so "deleteALL" still covers it;
						// locationToIndex gives -1 on an empty list.
						sensorList.setSelectedIndex(sensorList.locationToIndex(e.getPoint()));
					}
				}
			}
		});

		TransferHandler dragManager = new TransferHandler(null) {

			private static final long serialVersionUID = 1L;

			@Override
			protected final Transferable createTransferable(final JComponent c) {

				// The dragged data is the array of selected entries, matching the Object[] that
				// drop() expects.
				return new LocalObjectTransferable(((JList<?>) c).getSelectedValues());
			}

			@Override
			public final int getSourceActions(final JComponent c) {

				return COPY;
			}
		};
		sensorList.setTransferHandler(dragManager);
		sensorList.setDragEnabled(true);
	}

	@Override
	public final void valueChanged(final ListSelectionEvent e) {
		if (e.getValueIsAdjusting() == true) {
			return;
		}
	}

	public final void addSensor(final AutoLearnObject object) {
		// Every entry with the same EnOcean id is removed, and i is stepped back because later
		// rows shift up; ids [5,7,5] plus a new 5 become [7, new 5], so re-adding replaces and
		// moves to the end.
		for (int i = 0; i < sensors.getSize(); i++) {
			if (sensors.get(i).getSensor().getEnoceanId() == object.getSensor().getEnoceanId()) {
				sensors.removeElementAt(i);
				i--;
			}
		}		
		sensors.addElement(object);
		AirConfig.configChanged();
	}

	public final JScrollPane getScrollPane() {

		return scrollPane;
	}

	@Override
	public final void dragEnter(final DropTargetDragEvent dtde) {

	}

	@Override
	public final void dragExit(final DropTargetEvent dte) {

	}

	@Override
	public final void dragOver(final DropTargetDragEvent dtde) {

	}

	@Override
	public final void drop(final DropTargetDropEvent dtde) {
		try {
			Transferable tr = dtde.getTransferable();
			// Everything is rejected while dropEnabled is false.
			if (dropEnabled == true && tr.isDataFlavorSupported(objectFlavor)) {
				Object object;
				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				if ((object = tr.getTransferData(objectFlavor)) instanceof Object[]) {

					Object[] data = (Object[]) object;
					for (int i = 0; i < data.length; i++) {
						if (data[i] instanceof EnoceanSensor) {
							EnoceanSensor sen = (EnoceanSensor) data[i];

							// Requires setGateway to have been called; a null gateway throws here
							// and ends in the catch below with the unsupported message.
							if(gateway.getEnoceanID() == sen.getEnoceanId()){
								JOptionPane.showMessageDialog(null,
										language.getProperty("SensorPriorityPane.SameID.Text"),
										language.getProperty("SensorPriorityPane.SameID.Title"), JOptionPane.ERROR_MESSAGE);
						    	continue;
							}

							else{
								// Unlike addSensor, a dropped id already in the list is skipped,
								// keeping the existing entry and its outputs.
								boolean alreadyExists = false;
								long enoceanId = sen.getEnoceanId();
								for (int j = 0; j < sensors.getSize(); j++) {
									if (sensors.get(j).getSensor().getEnoceanId() == enoceanId) {
										alreadyExists = true;
										break;
									}
								}
	
								if (!alreadyExists) {
									// A null profile throws here and also ends in the catch.
									if(sen.getProfile().equals("VLD") 
											|| sen.getProfile().equals("4BS") 
											|| sen.getProfile().equals("MSC")){
										JOptionPane.showMessageDialog(null,
												language.getProperty("SensorPriorityPane.Unidentified.Text"),
												language.getProperty("SensorPriorityPane.Unidentified.Title"), JOptionPane.ERROR_MESSAGE);
										
								    	continue;
									}
									
									else{
										// Some profiles get their output profiles assigned
										switch (sen.getProfile()){
										// The array gives the output profiles assigned to the
										// entry; D2-29-07 gets two A5-38-07 outputs, D2-29-0E and
										// D2-29-06 get four.
										case "D2-29-11":
											addSensor(new AutoLearnObject(sen, new String[] {sen.getProfile()}, true));
											break;
										case "D2-29-31":
										case "D2-29-32":
										case "D2-29-30":
											addSensor(new AutoLearnObject(sen, new String[] {sen.getProfile()}, true, true));
											break;
										case "D2-29-01":
											addSensor(new AutoLearnObject(sen, new String[] {"D2-29-10"}, true));
											break;
										case "D2-29-07":
											addSensor(new AutoLearnObject(sen, new String[] {"A5-38-07", "A5-38-07"}, true));
											break;
										case "D2-29-0A":
											addSensor(new AutoLearnObject(sen, new String[] {"A5-38-07"}, true));
											break;
										case "D2-29-08":
											addSensor(new AutoLearnObject(sen, new String[] {"D2-29-09"}, true, true));
											break;
										case "D2-29-0E":
										case "D2-29-06":
											addSensor(new AutoLearnObject(sen, new String[] {"A5-38-07", "A5-38-07", "A5-38-07", "A5-38-07"}, true));	// 4 Outs 
											break;															
										default:
											addSensor(new AutoLearnObject(sen));
											break;
										}// end switch
									}
								}// end if sen is not in list
							}
						}
						
						else {
							System.out.println("Not a sensor: " + i);
						}
					}
				}
				// The drop completes as successful even when every item was skipped.
				sensorList.updateUI();
				dtde.getDropTargetContext().dropComplete(true);
			}

			else {
				dtde.rejectDrop();
			}
		} catch (Exception e) {
			// An exception part-way leaves the sensors already added in the list.
			JOptionPane.showMessageDialog(null,
					language.getProperty("SensorPriorityPane.Unsupported.Text"),
					language.getProperty("SensorPriorityPane.Unsupported.Title"), JOptionPane.ERROR_MESSAGE);
	    	dtde.rejectDrop();
		}
	}

	@Override
	public final void dropActionChanged(final DropTargetDragEvent e) {

	}

	public final void showPopupMenu(final MouseEvent evt) {

		// A new menu is built on each call, while the output items are shared fields.
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem item = new JMenuItem(language.getProperty("SensorPriorityPane.Delete"));
		item.addActionListener(this);
		JMenuItem rename = new JMenuItem(language.getProperty("SensorPriorityPane.Rename"));
		rename.setActionCommand("rename");
		rename.addActionListener(this);
		
		noOutputItem.setActionCommand("0output");
		oneOutputItem.setActionCommand("1output");
		twoOutputsItem.setActionCommand("2output");
		threeOutputsItem.setActionCommand("3output");

		noOutputItem.removeActionListener(this);
		oneOutputItem.removeActionListener(this);
		twoOutputsItem.removeActionListener(this);
		threeOutputsItem.removeActionListener(this);
		noOutputItem.addActionListener(this);
		oneOutputItem.addActionListener(this);
		twoOutputsItem.addActionListener(this);
		threeOutputsItem.addActionListener(this);
		
		// With several rows selected only a bulk delete is offered; rename needs a single row.
		if(sensorList.getSelectedIndices().length>1){
			item.setActionCommand("deleteALL");
			popupMenu.add(item);
		} else {
			popupMenu.add(rename);
			popupMenu.addSeparator();
			item.setActionCommand("delete");
			popupMenu.add(item);	
		}
		
		ButtonGroup group = new ButtonGroup();
		group.add(noOutputItem);
		group.add(oneOutputItem);
		group.add(twoOutputsItem);
		group.add(threeOutputsItem);
		group.add(fourOutputsItem);
		// getSelectedIndex gives the lowest selected row, or -1 with no selection, which counts as
		// zero outputs and adds no output items.
		int numOuts = sensorList.getSelectedIndex() < 0 ? 0 : sensors.get(sensorList.getSelectedIndex()).countOutputs();
		// Items from "no Outputs" up to the current count are shown with the current one checked;
		// with 3 outputs, picking "1 Output" sends "1output" and truncateOutputs(1).
		switch(numOuts){
		case 1:
			popupMenu.addSeparator();
			popupMenu.add(noOutputItem);
			popupMenu.add(oneOutputItem);
			oneOutputItem.setSelected(true);
			break;
		case 2:
			popupMenu.addSeparator();
			popupMenu.add(noOutputItem);
			popupMenu.add(oneOutputItem);
			popupMenu.add(twoOutputsItem);
			twoOutputsItem.setSelected(true);
			break;
		case 3:
			popupMenu.addSeparator();
			popupMenu.add(noOutputItem);
			popupMenu.add(oneOutputItem);
			popupMenu.add(twoOutputsItem);
			popupMenu.add(threeOutputsItem);
			threeOutputsItem.setSelected(true);
			break;
		case 4:
			popupMenu.addSeparator();
			popupMenu.add(noOutputItem);
			popupMenu.add(oneOutputItem);
			popupMenu.add(twoOutputsItem);
			popupMenu.add(threeOutputsItem);
			popupMenu.add(fourOutputsItem);
			fourOutputsItem.setSelected(true);
			break;
		}
		

		popupMenu.show(sensorList, evt.getX(), evt.getY());
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		switch (e.getActionCommand()) {
		case "delete":
			// Removes only the lowest selected row.
			int index = sensorList.getSelectedIndex();
			if (index >= 0) {
				sensors.remove(index);
				AirConfig.configChanged();
			}
			break;
		case "deleteALL":
			int[] indices = sensorList.getSelectedIndices();
			for(int i = 0; i < indices.length; i++){
				// Indices come in ascending order and each removal shifts later rows up by one, so
				// i is subtracted; selection [1,3,4] removes rows 1, 2, 2.
				int ix = indices[i] - i;
				sensors.remove(ix);
				AirConfig.configChanged();
			}
			break;
		case "0output":
			// The output commands act on the lowest selected row and need a selection to exist.
			sensors.get(sensorList.getSelectedIndex()).truncateOutputs(0);
			break;
		case "1output":
			sensors.get(sensorList.getSelectedIndex()).truncateOutputs(1);
			break;
		case "2output":
			sensors.get(sensorList.getSelectedIndex()).truncateOutputs(2);
			break;
		case "3output":
			sensors.get(sensorList.getSelectedIndex()).truncateOutputs(3);
			break;
		case "4output":
			sensors.get(sensorList.getSelectedIndex()).truncateOutputs(4);
			break;
		case "rename":
			if (sensorList.getSelectedIndex() >= 0) {
				// The cast holds when the gateway came from setGateway, whose parameter is a
				// StcBacnetDevice.
				new SingleNameCreator((StcBacnetDevice)gateway, sensors.get(sensorList.getSelectedIndex()).getSensor(), false).setVisible(true);
			}
			break;
		default:
			break;
		}
		// Repaints after every command so changed names or output counts show in the renderer.
		sensorList.repaint();
	}

	/**
	 * Set the value which defines if the list can be modified by drag and drop.
	 *
	 * @param dropEnabled - Sets if objects can be dropped onto the list.
	 *
	 * */
	public final void setDropEnabled(final boolean dropEnabled) {
		this.dropEnabled = dropEnabled;
	}

	/**
	 * Returns the list of sensors inside the JList as a Vector.
	 *
	 * @return sensors - The list of sensors as Vector.
	 *
	 * */
	public final Vector<AutoLearnObject> getSensors() {
		// A new Vector is returned, so changing it does not change the list; the entries
		// themselves are the same objects.
		Vector<AutoLearnObject> sens = new Vector<AutoLearnObject>();
		for (int i = 0; i < sensors.size(); i++) {
			sens.add((AutoLearnObject) sensors.elementAt(i));
		}

		return sens;
	}

	/**
	 * Sets the list of sensors.
	 *
	 * @param list - The list of sensors as Vector.
	 *
	 * */
	public final void setSensors(final Vector<AutoLearnObject> list) {
		// A null list just clears the pane; no duplicate check or configChanged call is made here.
		sensors.removeAllElements();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				sensors.addElement(list.elementAt(i));
			}
		}
	}

	/**
	 * Clears the sensor priority pane.
	 */
	public final void clearSensors() {
		sensors.removeAllElements();
	}

	/**
	 * @param gateway - The gateway the list is representing.
	 */
	public static void setGateway(StcBacnetDevice gateway) {
		// Static, so every pane uses the last gateway set.
		SensorPriorityPane.gateway = gateway;
	}
}
