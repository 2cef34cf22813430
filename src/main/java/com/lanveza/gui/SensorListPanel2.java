/*
 * Shows a Swing list of EnOcean sensors held in static state that every instance shares. A
 * background thread drains a queue filled by enqueue and appends each sensor to the list model on
 * the event thread, pausing sleepInterval milliseconds after each one. The constructor places the
 * list in a scroll pane and attaches mouse, key, selection, drag and drop handlers. Popup menu
 * items and keys all lead to actionPerformed, keyed by command string, which calls DeviceVectors,
 * FileDialogs, TelegramFilter and several dialogs. The constructor must run before getScrollPane
 * or setAutoScroll return or use a real scroll pane.
 */
package com.lanveza.gui;

import com.lanveza.lookup.CloudLookupFrame;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.ProfileDefinition;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.SensorView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CreateSensorDialog;
import com.lanveza.util.EnterDescriptionDialog;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.IdNameFilterDialog;
import com.lanveza.util.LocalObjectTransferable;
import com.lanveza.util.ScanDialog;
import com.lanveza.util.ScrollingPopupMenu;
import com.lanveza.util.SensorPrinter;
import com.lanveza.util.TelegramFilter;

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
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Each instance is the drop-target listener, the action listener for every popup item and the
 * selection listener for the one static list, so handlers reach shared state through static fields
 * rather than instance fields.
 */
public final class SensorListPanel2 implements DropTargetListener, ActionListener, ListSelectionListener {

	/**
	 * The one model behind sensorList. The worker thread and sortSensors add to it, and
	 * removeSensor and clearSensors change it directly.
	 */
	private static DefaultListModel<EnoceanSensor> sensorModel = new DefaultListModel<EnoceanSensor>();
	private static Properties language = AirConfig.getLanguage();
	
	private static JList<EnoceanSensor> sensorList = new JList<EnoceanSensor>(sensorModel);
	private static RssiDeviceCellRenderer sensorRenderer = new RssiDeviceCellRenderer();
	/**
	 * enqueue and the worker thread both lock this queue. The lock is needed for wait and
	 * notifyAll, even though the queue class is concurrent by itself.
	 */
	private static volatile Queue<EnoceanSensor> queue = new ConcurrentLinkedQueue<EnoceanSensor>();
	private static JScrollPane scrollPane;
	/**
	 * This uses the JVM-local object reference MIME type, so a drop from inside this JVM hands
	 * over the very objects that LocalObjectTransferable wraps. drop accepts only transfers that
	 * offer this flavor.
	 */
	private DataFlavor objectFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=java.lang.Object", "Local Object");
	
	/**
	 * The filter and sort item fields are rebuilt on each showPopupMenu call. actionPerformed
	 * reads the checkbox fields' selected state from the most recently shown menu.
	 */
	private static JCheckBoxMenuItem filterRpsItem;
	private static JCheckBoxMenuItem filter1bsItem;
	private static JCheckBoxMenuItem filterLearnItem;
	private static JCheckBoxMenuItem filter4bsItem;
	private static JCheckBoxMenuItem filterVldItem;
	private static JCheckBoxMenuItem filterMscItem;
	private static JCheckBoxMenuItem filterUteItem;	
	private static JMenuItem filterIdItem;

	private static JMenuItem sortRssiItem;
	private static JMenuItem sortNameItem;
	private static JMenuItem sortLocationItem;
	private static JMenuItem sortIdItem;
	private static JMenuItem sortProfileItem;
	private static JMenuItem sortMessageItem;
	private static Thread thread;
	
	/**
	 * The global key dispatcher below updates these modifier flags on every key event. The mouse
	 * handlers read them to leave shift and ctrl clicks to JList's own multi-selection.
	 */
	private static boolean shiftDown;
	private static boolean ctrlDown;
	/**
	 * This is the pause the worker takes after queuing each addition. It is set by the constructor
	 * and is 0 until then.
	 */
	private static int sleepInterval;
	/**
	 * This is the millisecond time of the last completed sort. The initial 0 lets the first sort
	 * run at once.
	 */
	private static long lastSortTime = 0;
	
	static {
		// remember the state of the modifier keys
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Returning false lets every key event go on to normal dispatch. The dispatcher only
		// observes the modifier state.
		manager.addKeyEventDispatcher(new KeyEventDispatcher() {
			public final boolean dispatchKeyEvent(final KeyEvent e) {
				shiftDown = e.isShiftDown();
				ctrlDown = e.isControlDown();
				return false;
		    }
		});

		// The worker runs forever. It blocks while the queue is empty, takes one sensor, posts its
		// addition to the event thread and then sleeps, so many sensors enqueued at once appear
		// one by one.
		thread = new Thread(new Runnable() {
			@Override
			public final void run() {
				while (true) {
					try {
						while (true) {
							synchronized (queue) {
								// The empty check and the wait happen under the same lock that
								// enqueue holds for add plus notifyAll, so a sensor added between
								// the check and the wait still wakes the thread.
								if (queue.isEmpty()) {
									try {
										queue.wait();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							EnoceanSensor t = null;
							try {
								synchronized (queue) {
									t = queue.poll();
								}
							} catch (Exception e) {
								// If poll fails, the loop backs off 10 ms and retries instead of
								// ending the thread.
								Thread.sleep(10);
								continue;
							}

							if (t != null) {
								final EnoceanSensor added = t;
								// Model changes are handed to the event dispatch thread, because
								// Swing list models are changed there.
								SwingUtilities.invokeLater(new Runnable() {
									public final void run() {
										sensorModel.addElement(added);
									}
								});
								Thread.sleep(sleepInterval);
							} else {
								// A null poll, which can happen after an early wakeup, gets a
								// short 10 ms pause before the loop checks again.
								Thread.sleep(10);
							}
						}
					} catch (Exception e) {
						// Any exception that escapes the inner loop, including an interrupted
						// sleep, is printed. The outer loop then restarts, so the thread keeps
						// running.
						e.printStackTrace();
					}
				}
			}
		});
		
		thread.setName("SensorScrollPane");
		thread.start();
	}

    /**
     * Each construction overwrites the static sleepInterval and scrollPane. Listeners and a drop
     * target are added again to the same static list, so more instances mean more handlers on it.
     */
    public SensorListPanel2(int sleepInterval) {
    	SensorListPanel2.sleepInterval = sleepInterval;
		SensorListPanel2.scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		SensorListPanel2.scrollPane.setViewportView(sensorList);
		sensorList.setCellRenderer(sensorRenderer);
		sensorList.addListSelectionListener(this);
        DropTarget dropTarget = new DropTarget(sensorList, this);
        sensorList.setDropTarget(dropTarget);
        // This handles pinning by double-click, the popup on release, and selecting the row under
        // the pointer on press.
        sensorList.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					// An unpinned entry is toggled and moved to index 0, and the entries above it
					// shift down one. For example, double-clicking index 3 moves entries 0 to 2
					// into 1 to 3 and puts the clicked entry at 0.
					if(!sensorModel.get(sensorList.getSelectedIndex()).isToggled()){
						sensorModel.get(sensorList.getSelectedIndex()).toggle();
					EnoceanSensor temp;
					temp = sensorModel.get(sensorList.getSelectedIndex());
					for(int i=sensorList.getSelectedIndex();i>0;i--){
						sensorModel.setElementAt(sensorModel.getElementAt(i-1),i);
					}
					sensorModel.setElementAt(temp,0);
					}else{
						
						// This counts the run of toggled entries at the top, looking at most up to
						// the last visible row. The count is taken before the clicked entry is
						// untoggled, so that entry is included.
						int ctr=0;
						while(ctr<sensorList.getLastVisibleIndex()+1){
							if(sensorModel.get(ctr).isToggled()){
								ctr=ctr+1;
							}else break;
						}
						// index of the last toggled entry at the top of the list
						int lastToggled = ctr > 0 ? ctr - 1 : 0;
						
						sensorModel.get(sensorList.getSelectedIndex()).toggle();
						
						// An untoggled entry moves to the end of the toggled block, and the
						// entries below it move up. With toggled rows 0, 1 and 2, lastToggled is
						// 2, and double-clicking row 0 moves rows 1 and 2 to 0 and 1 and puts the
						// clicked entry at 2.
						if(sensorList.getSelectedIndex()<lastToggled){
								EnoceanSensor temp;
								temp = sensorModel.get(sensorList.getSelectedIndex());
								for(int i=sensorList.getSelectedIndex();i<lastToggled;i++){
									sensorModel.setElementAt(sensorModel.getElementAt(i+1),i);
								}
								sensorModel.setElementAt(temp,lastToggled);
							}
					}
				}
			}
			public final void mouseReleased(MouseEvent arg0) {
				// The popup opens for the platform popup trigger or any button numbered above
				// BUTTON2, but only when neither shift nor ctrl is held.
				if (!shiftDown && !ctrlDown && (arg0.isPopupTrigger() || arg0.getButton() > MouseEvent.BUTTON2)) {
					
					showPopupMenu(arg0);
					
				}
			}
			
			public final void mousePressed(MouseEvent e) {
				// With fewer than two rows selected, a press selects the row under the pointer, so
				// a right-click acts on that row. An existing multi-selection is kept, so the
				// popup offers its group actions.
				if (!shiftDown && !ctrlDown) {
					int selectionCount = sensorList.getSelectedIndices().length;
					if (selectionCount < 2) {
						sensorList.setSelectedIndex(sensorList.locationToIndex(e.getPoint()));
					}
				}
			}
		});
        
        sensorList.addKeyListener(new KeyListener() {
			public final void keyTyped(KeyEvent ke) {
				switch (ke.getKeyChar()) {
				// Key char 127 is DEL. It deletes the single selected sensor, or all selected ones
				// when two or more are selected.
				case 127://DELETE
					int selectionCount = sensorList.getSelectedIndices().length;
					if (selectionCount < 2) {
						// The event source here is the key listener, not the panel.
						// actionPerformed reads only the command string, so the source does not
						// matter.
						actionPerformed(new ActionEvent(this, 0, "delete"));
					} else {
						actionPerformed(new ActionEvent(this, 0, "deleteALL"));
					}
					break;
				}
			}

			public final void keyReleased(KeyEvent ke) {
				
			}

			public final void keyPressed(KeyEvent ke) {
				switch (ke.getKeyCode()) {
				case KeyEvent.VK_F2:
					int selectionCount = sensorList.getSelectedIndices().length;
					// Rename through F2 works only with at most one selection, because rename
					// works on getSelectedIndex alone.
					if (selectionCount < 2) {
						actionPerformed(new ActionEvent(this, 0, "rename"));
					}
					break;
				}
			}
		});

		// Drags leave the list as a copy of the selected values, wrapped for the local-object
		// flavor that drop accepts.
		TransferHandler handler = new TransferHandler(null) {
			private static final long serialVersionUID = 1L;

			public final int getSourceActions(JComponent comp) {
				return COPY;
			}
			@SuppressWarnings("rawtypes")
			protected final Transferable createTransferable(JComponent comp) {
				Object[] sensors = ((JList)comp).getSelectedValues();
                return new LocalObjectTransferable(sensors);
            }
        };

        sensorList.setTransferHandler(handler);
        sensorList.setDragEnabled(true);

    }

    /**
     * Intermediate events during a drag-selection are ignored, so AirConfig gets only the settled
     * selection.
     */
    public final void valueChanged(final ListSelectionEvent event) {
        if(event.getValueIsAdjusting()) {
            return;
        }

        EnoceanSensor sensor = null;
        try {
            // When the selection is empty, get(-1) throws, the catch swallows it, and AirConfig
            // keeps the sensor it had before.
            sensor = (EnoceanSensor) sensorModel.get(sensorList.getSelectedIndex());
        } catch (Exception e) {
            // do nothing         	
        }
        if (sensor != null) {
        	AirConfig.setSelectedSensor(sensor);
        }
    }

    /**
     * This can be called from any thread. Holding the queue lock during notifyAll is required by
     * Object.notifyAll and pairs with the worker's check and wait.
     */
    public static void enqueue(final EnoceanSensor sensor) {
    	synchronized (queue) {
			queue.add(sensor);
			queue.notifyAll();
		}
    }

    /**
     * Unlike enqueue, this removes from the model at once, without the queue or the pacing.
     */
    public static void removeSensor(final EnoceanSensor sensor) {
    	sensorModel.removeElement(sensor);
    }
    
    public static void clearSensors() {
    	sensorModel.removeAllElements();
    }
    
    public static JScrollPane getScrollPane() {
    	return scrollPane;
    }

    public static void repaintList() {
    	sensorList.repaint();
    }
    
    /**
     * With zero or one row selected, this builds the full menu: sort, new, change type, delete,
     * rename, load, save, print, filter, an optional cloud item and scan. With several rows it
     * offers only save-selected and delete-all.
     */
    public final void showPopupMenu(MouseEvent event) {
    	JPopupMenu menu = new JPopupMenu();
    	JMenuItem deleteItem = new JMenuItem(language.getProperty("SensorPriorityPane.Delete"));
        // The listener is added once, and each branch below sets the delete command: "delete" for
        // one row, "deleteALL" for several.
        deleteItem.addActionListener(this);
    	int selectionCount = sensorList.getSelectedIndices().length;
		
    	if (selectionCount <= 1) {
    		// sort menu
    		JMenu sortMenu = new JMenu(language.getProperty("MES_ScrollPane.Sort"));
    		sortRssiItem = new JMenuItem(language.getProperty("MES_ScrollPane.Sort.rssi"));
    		sortRssiItem.setActionCommand("sortrssi");
    		sortRssiItem.addActionListener(this);
    		sortNameItem = new JMenuItem(language.getProperty("MES_ScrollPane.Sort.name"));
    		sortNameItem.setActionCommand("sortname");
    		sortNameItem.addActionListener(this);
    		sortLocationItem = new JMenuItem(language.getProperty("MES_ScrollPane.Sort.location"));
    		sortLocationItem.setActionCommand("sortlocation");
    		sortLocationItem.addActionListener(this);
    		sortIdItem = new JMenuItem(language.getProperty("MES_ScrollPane.Sort.id"));
    		sortIdItem.setActionCommand("sortid");
    		sortIdItem.addActionListener(this);
    		sortProfileItem = new JMenuItem(language.getProperty("MES_ScrollPane.Sort.profile"));
    		sortProfileItem.setActionCommand("sortprofile");
    		sortProfileItem.addActionListener(this);
    		sortMessageItem = new JMenuItem(language.getProperty("MES_ScrollPane.Sort.message"));
    		sortMessageItem.setActionCommand("sortmessage");
    		sortMessageItem.addActionListener(this);

    		sortMenu.add(sortRssiItem);
    		sortMenu.add(sortNameItem);
    		sortMenu.add(sortLocationItem);
    		sortMenu.add(sortIdItem);
    		sortMenu.add(sortProfileItem);
    		sortMenu.add(sortMessageItem);
    		menu.add(sortMenu);
    		menu.addSeparator();
                        
            JMenu newMenu = new JMenu(language.getProperty("SensorScrollPane.Menu.New"));
            newMenu.add(new JScrollPane());
            menu.add(newMenu);
            

            // The decimal arguments 246, 213, 165, 209 and 210 equal hex F6, D5, A5, D1 and D2,
            // which match the labels of the five top-level menus below.
            Vector<String> rorgsF6 = DeviceVectors.getRorgTypes(246);
            Vector<String> rorgsD5 = DeviceVectors.getRorgTypes(213);
            Vector<String> rorgsA5 = DeviceVectors.getRorgTypes(165);  
            Vector<String> rorgsD1 = DeviceVectors.getRorgTypes(209);  
            Vector<String> rorgsD2 = DeviceVectors.getRorgTypes(210);

            JMenu[] rorg = new JMenu[5];
            rorg[0] = new JMenu("F6");
            rorg[1] = new JMenu("D5");
            rorg[2] = new JMenu("A5");
            rorg[3] = new JMenu("D1");
            rorg[4] = new JMenu("D2");
            
            for (int i = 0; i < rorg.length; i++) {
            	newMenu.add(rorg[i]);
            }
            
            
            JMenu[] rorg1 = new JMenu[rorgsF6.size()];
            JMenu[] rorg2 = new JMenu[rorgsD5.size()];
            JMenu[] rorg3 = new JMenu[rorgsA5.size()];
            JMenu[] rorg4 = new JMenu[rorgsD1.size()];
            JMenu[] rorg5 = new JMenu[rorgsD2.size()];
         
            DeviceVectors.getRorgTypes(-1);
            // There is one slot per known profile. ctr keeps counting across all five loops below,
            // so the profiles listed under every rorg name together must fit in this array.
            JMenuItem[] mi = new JMenuItem[DeviceVectors.getProfiles().size()];
            
            int ctr = 0;
       
            for (int i = 0; i < rorgsF6.size(); i++) {
            	String rorgName = rorgsF6.get(i);
            	rorg1[i] = new JMenu(rorgName);
            	rorg[0].add(rorg1[i]); 
            	Vector<ProfileDefinition> profileList = DeviceVectors.getProfilesByRorg(rorgName);
            
            	for (int k = 0; k < profileList.size(); k++) {
            		mi[ctr] = new JMenuItem(profileList.get(k).getProfile() +  " " + profileList.get(k).getShortName() + ", " + profileList.get(k).getDescription());          		
            		// The action command is "new" followed by the profile. actionPerformed strips
            		// the first three characters and passes the rest to CreateSensorDialog.
            		mi[ctr].setActionCommand("new" + profileList.get(k).getProfile());
            		mi[ctr].addActionListener(this);
            		rorg1[i].add(mi[ctr]);        		
            		ctr ++ ;
            	}
            	
            }

            
            for (int i = 0; i < rorgsD5.size(); i++) {
            	String rorgName = rorgsD5.get(i);
            	rorg2[i] = new JMenu(rorgName);
            	rorg[1].add(rorg2[i]); 
            	Vector<ProfileDefinition> profileList = DeviceVectors.getProfilesByRorg(rorgName);
            
            	for (int k = 0; k < profileList.size(); k++) {
            		mi[ctr] = new JMenuItem(profileList.get(k).getProfile() +  " " + profileList.get(k).getShortName() + ", " + profileList.get(k).getDescription());          		
            		mi[ctr].setActionCommand("new" + profileList.get(k).getProfile());
            		mi[ctr].addActionListener(this);
            		rorg2[i].add(mi[ctr]);        		
            		ctr ++ ;
            	}
            	
            }

            for (int i = 0; i < rorgsA5.size(); i++) {
            	String rorgName = rorgsA5.get(i);
            	rorg3[i] = new JMenu(rorgName);
            	rorg[2].add(rorg3[i]); 
            	Vector<ProfileDefinition> profileList = DeviceVectors.getProfilesByRorg(rorgName);
            
            	for (int k = 0; k < profileList.size(); k++) {
            		mi[ctr] = new JMenuItem(profileList.get(k).getProfile() +  " " + profileList.get(k).getShortName() + ", " + profileList.get(k).getDescription());          		
            		mi[ctr].setActionCommand("new" + profileList.get(k).getProfile());
            		mi[ctr].addActionListener(this);
            		rorg3[i].add(mi[ctr]);        		
            		ctr ++ ;
            	}
            	// ScrollingPopupMenu.create is applied to each A5, D1 and D2 submenu, but not to
            	// the F6 and D5 ones.
            	ScrollingPopupMenu.create(rorg3[i], 8, 125, 3, 1);
            }

            for (int i = 0; i < rorgsD1.size(); i++) {
            	String rorgName = rorgsD1.get(i);
            	rorg4[i] = new JMenu(rorgName);
            	rorg[3].add(rorg4[i]); 
            	Vector<ProfileDefinition> profileList = DeviceVectors.getProfilesByRorg(rorgName);
            
            	for (int k = 0; k < profileList.size(); k++) {
            		mi[ctr] = new JMenuItem(profileList.get(k).getProfile() +  " " + profileList.get(k).getShortName() + ", " + profileList.get(k).getDescription());          		
            		mi[ctr].setActionCommand("new" + profileList.get(k).getProfile());
            		mi[ctr].addActionListener(this);
            		rorg4[i].add(mi[ctr]);        		
            		ctr ++ ;
            	}
            	ScrollingPopupMenu.create(rorg4[i], 8, 125, 3, 1);
            }
            
            for (int i = 0; i < rorgsD2.size(); i++) {
            	String rorgName = rorgsD2.get(i);
            	rorg5[i] = new JMenu(rorgName);
            	rorg[4].add(rorg5[i]); 
            	Vector<ProfileDefinition> profileList = DeviceVectors.getProfilesByRorg(rorgName);
            
            	for (int k = 0; k < profileList.size(); k++) {
            		mi[ctr] = new JMenuItem(profileList.get(k).getProfile() +  " " + profileList.get(k).getShortName() + ", " + profileList.get(k).getDescription());          		
            		mi[ctr].setActionCommand("new" + profileList.get(k).getProfile());
            		mi[ctr].addActionListener(this);
            		rorg5[i].add(mi[ctr]);        		
            		ctr ++ ;
            	}
            	ScrollingPopupMenu.create(rorg5[i], 8, 125, 3, 1);
            }
                     
            // The change-type menu appears only when a row is selected. It lists profiles for the
            // rorg types of that sensor's org byte, and each item's command is "change" followed
            // by the profile.
            if (sensorList.getSelectedIndex() >= 0) {
            	JMenu changeMenu = new JMenu(language.getProperty("SensorScrollPane.Menu.ChangeType"));
            	menu.add(changeMenu);
            	Vector<String> rorgs = DeviceVectors.getRorgTypes(sensorModel.get(sensorList.getSelectedIndex()).getOrgByte());
            	JMenu[] rorgC = new JMenu[rorgs.size()];
            	ctr = 0;
            	// ctr was reset above, so this second array is filled from index 0 and is sized
            	// the same way as mi.
            	JMenuItem[] miC = new JMenuItem[DeviceVectors.getProfiles().size()];
            	
            	
            	for (int i = 0; i < rorgs.size(); i++) {
            		String rorgName = rorgs.get(i);
            		rorgC[i] = new JMenu(rorgName);
            		changeMenu.add(rorgC[i]); 
            		Vector<ProfileDefinition> profileList = DeviceVectors.getProfilesByRorg(rorgName);
                
            		for (int k = 0; k < profileList.size(); k++) {
            			miC[ctr] = new JMenuItem(profileList.get(k).getProfile() + " " + profileList.get(k).getDescription());  
            			miC[ctr].setActionCommand("change" + profileList.get(k).getProfile());
            			miC[ctr].addActionListener(this);
            			rorgC[i].add(miC[ctr]);        		
            			ctr ++ ;
            		}
            	
            	}
            }
            menu.addSeparator();
           	deleteItem.setActionCommand("delete");
           	menu.add(deleteItem);
    		menu.addSeparator();
    		JMenuItem rename = new JMenuItem(language.getProperty("SensorScrollPane.Menu.Rename"));
    		rename.setActionCommand("rename");
    		rename.addActionListener(this);
    		menu.add(rename);
    		menu.addSeparator();

    		JMenuItem loads = new JMenuItem(language.getProperty("SensorScrollPane.Menu.LoadSingle"));
    		loads.setActionCommand("loads");
    		loads.addActionListener(this);
    		JMenuItem loadl = new JMenuItem(language.getProperty("SensorScrollPane.Menu.LoadList"));
    		loadl.setActionCommand("loadl");
    		loadl.addActionListener(this);
    		menu.add(loads);
    		menu.add(loadl);
    		menu.addSeparator();

    		JMenuItem saves = new JMenuItem(language.getProperty("SensorScrollPane.Menu.SaveSingle"));
    		saves.setActionCommand("saves");
    		saves.addActionListener(this);
    		JMenuItem savel = new JMenuItem(language.getProperty("SensorScrollPane.Menu.SaveList"));
    		savel.setActionCommand("savel");
    		savel.addActionListener(this);
    		JMenuItem prints = new JMenuItem(language.getProperty("SensorScrollPane.Menu.PrintSingle"));
    		prints.setActionCommand("prints");
    		prints.addActionListener(this);
    		JMenuItem printl = new JMenuItem(language.getProperty("SensorScrollPane.Menu.PrintList"));
    		printl.setActionCommand("printl");
    		printl.addActionListener(this);
            
            JMenu filter = new JMenu("Filter");

    		filterRpsItem = new JCheckBoxMenuItem("RPS");
    		filterRpsItem.setActionCommand("filter_rps");
    		filterRpsItem.addActionListener(this);

    		filter1bsItem = new JCheckBoxMenuItem("1BS");
    		filter1bsItem.setActionCommand("filter_1bs");
    		filter1bsItem.addActionListener(this);
    		
    		filterLearnItem = new JCheckBoxMenuItem("Learn pressed");
    		filterLearnItem.setActionCommand("filter_learn");
    		filterLearnItem.addActionListener(this);
    		
    		filter4bsItem = new JCheckBoxMenuItem("4BS");
    		filter4bsItem.setActionCommand("filter_4bs");
    		filter4bsItem.addActionListener(this);

    		filterMscItem = new JCheckBoxMenuItem("MSC");
    		filterMscItem.setActionCommand("filter_msc");
    		filterMscItem.addActionListener(this);
    		
    		filterVldItem = new JCheckBoxMenuItem("VLD");
    		filterVldItem.setActionCommand("filter_vld");
    		filterVldItem.addActionListener(this);
    		
    		filterUteItem = new JCheckBoxMenuItem("UTE");
    		filterUteItem.setActionCommand("filter_ute");
    		filterUteItem.addActionListener(this);
    		
    		filterIdItem = new JMenuItem("ID/Name");
    		filterIdItem.setActionCommand("filter_id");
    		filterIdItem.addActionListener(this);
    		
    		// Each checkbox starts from the matching static flag in TelegramFilter, so the menu
    		// shows the filter state in force when it opens.
    		if (TelegramFilter.acceptRps) {
    			filterRpsItem.setSelected(true);
    			} else {
    			filterRpsItem.setSelected(false);
    			}
    		if (TelegramFilter.accept1bs) {
    			filter1bsItem.setSelected(true);
    			} else {
    			filter1bsItem.setSelected(false);
    			}
    		if (TelegramFilter.accept4bs) {
    			filter4bsItem.setSelected(true);
    			} else {
    			filter4bsItem.setSelected(false);
    			}
    		if (TelegramFilter.checkDaFlag) {
    			filterLearnItem.setSelected(true);
    			} else {
    			filterLearnItem.setSelected(false);
    			}
    		if (TelegramFilter.acceptMsc) {
    			filterMscItem.setSelected(true);
    			} else {
    			filterMscItem.setSelected(false);
    			}
    		if (TelegramFilter.acceptVld) {
    			filterVldItem.setSelected(true);
    			} else {
    			filterVldItem.setSelected(false);
    			}
    		if (TelegramFilter.acceptUte) {
    			filterUteItem.setSelected(true);
    			} else {
    			filterUteItem.setSelected(false);
    			}
    		filter.add(filterIdItem);
    		filter.addSeparator();
    		filter.add(filterRpsItem);
    		filter.add(filter1bsItem);
    		filter.add(filter4bsItem);
    		filter.add(filterVldItem);
    		filter.add(filterMscItem);
    		filter.addSeparator();
    		filter.add(filterLearnItem);
    		filter.add(filterUteItem);

            JMenuItem scan = new JMenuItem(language.getProperty("SensorScrollPane.Menu.Scan"));
            scan.setActionCommand("scan");
            scan.addActionListener(this);
                       
            JMenuItem gfc = new JMenuItem(language.getProperty("SensorScrollPane.Menu.GetFromCloud"));
            gfc.setActionCommand("gfc");
            gfc.addActionListener(this);
            
            menu.add(saves);
            menu.add(savel);
            menu.addSeparator();
            menu.add(prints);
            menu.add(printl);
            menu.addSeparator();
            menu.add(filter);
            // The cloud lookup item is added only when AppSettings.tkoInternal is set and
            // AirConfig reports the cloud as available.
            if(AppSettings.tkoInternal && AirConfig.isCloudAvailable()){
            	menu.addSeparator();
            	menu.add(gfc);
    		}
    		menu.addSeparator();
            menu.add(scan);
    	}
    	else{
    		JMenuItem saveSome = new JMenuItem(language.getProperty("MES_ScrollPane.SaveSome"));
            saveSome.setActionCommand("savesome");
            saveSome.addActionListener(this);
            menu.add(saveSome);
            menu.addSeparator();
    		deleteItem.setActionCommand("deleteALL");
    		menu.add(deleteItem);
    	}
    	
    	// The menu is placed at the mouse event's coordinates, relative to the list.
    	menu.show(sensorList, event.getX(), event.getY());
    } // showPopup 
    

    public final void dragEnter(DropTargetDragEvent event) {
    
    }
    public final void dragExit(DropTargetEvent event) {
    
    }
    public final void dragOver(DropTargetDragEvent event) {
        
    }
    
    /**
     * For each dragged object that is a SensorRecord, SensorView or EnoceanSensor, this checks
     * whether the list already holds its EnOcean ID and, if not, hands a sensor to
     * DeviceVectors.addSensorIfAbsent. Objects of other types are ignored.
     */
    public final void drop(DropTargetDropEvent event) {
		try {
			Transferable tr = event.getTransferable();
			// Only the local-object flavor is accepted. Any other transfer is rejected before the
			// drop is accepted.
			if (tr.isDataFlavorSupported(objectFlavor)) {
				event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				Object o = tr.getTransferData(objectFlavor);
				boolean match;
				if (o instanceof Object[]) {
					Object[] draggedObjects = (Object[]) o;
					for (int i = 0; i < draggedObjects.length; i++) {
						if (draggedObjects[i] instanceof SensorRecord) {
							SensorRecord tempRec = (SensorRecord) draggedObjects[i];
							match = false;
							// The duplicate check scans only the entries now in sensorModel.
							for (int u = 0; u < sensorModel.size(); u++) {
								if (sensorModel.elementAt(u).getEnoceanId() == tempRec.getEnoceanID()) {
									match = true;
									break;
								}
							}
							if (!match) {
								// A record whose short description names no known profile is
								// skipped, and no sensor is built for it.
								if (DeviceVectors.findProfile(tempRec.getShortDescription()) == null) {
									continue;
								}
								// The record's description becomes the sensor's short description
								// and its location becomes the long description. The result is
								// then passed through the EnoceanSensor copy constructor before it
								// is registered.
								EnoceanSensor dragged = new EnoceanSensor(tempRec.getEnoceanID(), tempRec.getShortDescription());
								dragged.setManufacturerID(tempRec.getManufacturerID());
								dragged.setShortDesc(tempRec.getDescription());
								dragged.setLongDesc(tempRec.getLocation());
								dragged = new EnoceanSensor(dragged);
								DeviceVectors.addSensorIfAbsent(dragged);
							}
						} else if(draggedObjects[i] instanceof SensorView) {
							SensorView tempSensor = (SensorView) draggedObjects[i];

							match = false;
							for (int u = 0; u < sensorModel.size(); u++) {
								if (sensorModel.elementAt(u).getEnoceanId() == tempSensor.getEnoceanID()) {
									match = true;
									break;
								}
							}
							if (!match) {
								if (DeviceVectors.findProfile(tempSensor.getShortDescription()) == null) {
									continue;
								}
								EnoceanSensor dragged = new EnoceanSensor(tempSensor.getEnoceanID(), tempSensor.getShortDescription());
								dragged.setManufacturerID(tempSensor.getManufacturerID());
								dragged.setShortDesc(tempSensor.getDescription());
								dragged.setLongDesc(tempSensor.getLocation());
								dragged = new EnoceanSensor(dragged);
								DeviceVectors.addSensorIfAbsent(dragged);
							}
						} else if(draggedObjects[i] instanceof EnoceanSensor) {
							// An EnoceanSensor that is dropped is passed on as is, with no profile
							// check and no copy.
							EnoceanSensor dragged = (EnoceanSensor) draggedObjects[i];

							match = false;
							for (int u = 0; u < sensorModel.size(); u++) {
								if (sensorModel.elementAt(u).getEnoceanId() == dragged.getEnoceanId()) {
									match = true;
									break;
								}
							}
							if (!match) {
								DeviceVectors.addSensorIfAbsent(dragged);
							}
						}
					}
				} 
				// This runs after the loop, whether or not anything was added. It refreshes the
				// list, reports the drop complete and updates the sensor count.
				sensorList.updateUI();
				event.getDropTargetContext().dropComplete(true);
				DeviceVectors.updateSensorCount();
			} else {
				event.rejectDrop();
			}
		} catch (IOException io) {
		    
		} catch (UnsupportedFlavorException ufe) {
			// An UnsupportedFlavorException from getTransferData rejects the drop.
			event.rejectDrop();
		}
    }
    public final void dropActionChanged(DropTargetDragEvent event) {
        
    }

    
	/**
	 * Exact commands are handled in the switch, and each returns. Only commands that match none of
	 * them reach the "new" and "change" prefix checks at the end.
	 */
	public final void actionPerformed(ActionEvent event) {
		final String actionCommand = event.getActionCommand();
			
		switch (actionCommand) {
			case "savesome":
				// The selected sensors are exported as one list, which covers the multi-selection
				// case.
				Vector<EnoceanSensor> list=new Vector<EnoceanSensor>(sensorList.getSelectedValuesList());
	            FileDialogs.exportDeviceList(list);
	            return;
			case "deleteALL":
				//delete
				int del[] =  sensorList.getSelectedIndices(); 
				for(int i=0;i<del.length;i++){
					int temp=del[i]-i;
					DeviceVectors.removeSensor(sensorModel.get(temp));
				}
				return;
			case "filter_learn":
				// Each filter case copies its checkbox's new state into the matching
				// TelegramFilter flag, then refreshes the sensor icons so the change shows at
				// once.
				if (filterLearnItem.isSelected()) {
					TelegramFilter.checkDaFlag = true;
				} else {
					TelegramFilter.checkDaFlag = false;
				}
				DeviceVectors.refreshSensorIcons();
				return;
			case "filter_1bs":
				if (filter1bsItem.isSelected()) {
					TelegramFilter.accept1bs = true;
				} else {
					TelegramFilter.accept1bs = false;
				}
				DeviceVectors.refreshSensorIcons();
				return;
			case "filter_rps":
				if (filterRpsItem.isSelected()) {
					TelegramFilter.acceptRps = true;
				} else {
					TelegramFilter.acceptRps = false;
				}
				DeviceVectors.refreshSensorIcons();
				return;
			case "filter_4bs":
				if (filter4bsItem.isSelected()) {
					TelegramFilter.accept4bs = true;
				} else {
					TelegramFilter.accept4bs = false;
				}
				DeviceVectors.refreshSensorIcons();
				return;
			case "filter_vld":
				if (filterVldItem.isSelected()) {
					TelegramFilter.acceptVld = true;
				} else {
					TelegramFilter.acceptVld = false;
				}
				DeviceVectors.refreshSensorIcons();
				return;
			case "filter_msc":
				if (filterMscItem.isSelected()) {
					TelegramFilter.acceptMsc = true;
				} else {
					TelegramFilter.acceptMsc = false;
				}
				DeviceVectors.refreshSensorIcons();
				return;
			case "filter_ute":
				if (filterUteItem.isSelected()) {
					TelegramFilter.acceptUte = true;
				} else {
					TelegramFilter.acceptUte = false;
				}
				DeviceVectors.refreshSensorIcons();
				return;	
			case "delete":
				// The index is captured before the selection moves up one row, so the removal
				// still targets the row that was selected.
				int deleteIdx = sensorList.getSelectedIndex();
				sensorList.setSelectedIndex(deleteIdx - 1);
				DeviceVectors.removeSensor(sensorModel.get(deleteIdx));
				return;
			case "saves":
				FileDialogs.saveDevice((EnoceanSensor) sensorModel.get(sensorList.getSelectedIndex()));
				return;
			case "savel":
				// Passing null to saveDevice is the list-save path, in contrast to the single
				// sensor passed by "saves".
				FileDialogs.saveDevice(null);
				return;
			case "prints":
				new SensorPrinter((EnoceanSensor) sensorModel.get(sensorList.getSelectedIndex()));
				return;
			case "printl":
				new SensorPrinter(DeviceVectors.getSensors());
				return;
			case "loads":
				// "loads" and "loadl" take the same path. Both open an XML file and show the
				// localized import error when openXmlFile returns false.
				if (!FileDialogs.openXmlFile()) {
					JOptionPane.showMessageDialog(scrollPane, language.getProperty("SensorScrollPane.ImportError.Text"), language.getProperty("SensorScrollPane.ImportError.Title"), JOptionPane.ERROR_MESSAGE);
				}
				return;
			case "loadl":
				if (!FileDialogs.openXmlFile()) {
					JOptionPane.showMessageDialog(scrollPane, language.getProperty("SensorScrollPane.ImportError.Text"), language.getProperty("SensorScrollPane.ImportError.Title"), JOptionPane.ERROR_MESSAGE);
				}
				return;
			case "scan":
				new ScanDialog().setVisible(true);
				return;
			case "rename":
				// The flag is cleared first, so only a change made in this dialog triggers the
				// cloud update below.
				AirConfig.descriptionChanged = false;
				EnoceanSensor dev = (EnoceanSensor) sensorModel.get(sensorList.getSelectedIndex());
				new EnterDescriptionDialog(dev).setVisible(true);
				if (AirConfig.descriptionChanged) {
					DeviceVectors.updateCloudDevice(dev.getEnoceanId(), dev.getProfile(), dev.getDisplayName(), dev.getLongDesc());
				}
				// Repainting shows the new display name even when the cloud update is skipped.
				sensorList.repaint();
				return;
			case "gfc":
				new CloudLookupFrame().setVisible(true);
				return;
			case "sortrssi":
				// The sort commands set AirConfig sort modes 0 to 5: RSSI, name, location, ID,
				// profile and message. Each then sorts and repaints.
				AirConfig.setSortMode(0);
				sortSensors();
				sensorList.repaint();
				return;
			case "sortname":
				AirConfig.setSortMode(1);
				sortSensors();
				sensorList.repaint();
				return;
			case "sortlocation":
				AirConfig.setSortMode(2);
				sortSensors();
				sensorList.repaint();
				return;
			case "sortid":
				AirConfig.setSortMode(3);
				sortSensors();
				sensorList.repaint();
				return;
			case "filter_id":
				new IdNameFilterDialog().setVisible(true);
				DeviceVectors.refreshSensorIcons();
				return;
			case "sortprofile":
				AirConfig.setSortMode(4);
				sortSensors();
				sensorList.repaint();
				return;
			case "sortmessage":
				AirConfig.setSortMode(5);
				sortSensors();
				sensorList.repaint();
				return;
		}
		
        if (event.getActionCommand().startsWith("new")) {
            // The prefix "new" is three characters long, so substring(3) leaves the profile that
            // showPopupMenu appended.
            new CreateSensorDialog(event.getActionCommand().substring(3)).setVisible(true);
        }
        
        if (event.getActionCommand().startsWith("change")) {
        	// The prefix "change" is six characters long, so substring(6) gives the new profile.
        	// The sensor is then re-selected in AirConfig so that other views pick up its changed
        	// profile.
        	sensorModel.get(sensorList.getSelectedIndex()).setProfile(event.getActionCommand().substring(6));
        	AirConfig.setSelectedSensor((EnoceanSensor)sensorModel.get(sensorList.getSelectedIndex()));
        }
    }
    
    /**
     * Enabling adds a listener that snaps the vertical scroll bar to its maximum on every
     * adjustment, which keeps the newest appended entries in view. Each enabling call adds one
     * more listener.
     */
    public static void setAutoScroll(boolean enabled) {
		if (enabled) {
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				public final void adjustmentValueChanged(AdjustmentEvent e) {
					e.getAdjustable().setValue(e.getAdjustable().getMaximum());
				}
			});
		} else {
			// Disabling removes whichever adjustment listener is first in the scroll bar's array.
			scrollPane.getVerticalScrollBar().removeAdjustmentListener(
					scrollPane.getVerticalScrollBar().getAdjustmentListeners()[0]);
		}
	}
    
    @SuppressWarnings("unchecked")
	private static void sortSensors() {
    	// Sorting runs at most once per second. With the last sort at 5000 ms and a request at
    	// 5800 ms, 5800 - 1000 = 4800 is not greater than 5000, so the request does nothing.
    	if (System.currentTimeMillis() - 1000 > lastSortTime) { // sort max once per second
    		List<EnoceanSensor> list = new ArrayList<EnoceanSensor>();
        	for (int i=0; i < sensorModel.size(); i++) {
        		list.add((EnoceanSensor) sensorModel.get(i));
        	}
        	// This uses EnoceanSensor's natural ordering. The model is then cleared and refilled
        	// in that order.
        	Collections.sort(list);
        	sensorModel.removeAllElements();
        	for (EnoceanSensor sen : list) {
        		// Only sensors whose signal strength is below AppSettings.maxSmartDeviceRssi are
        		// put back, so a sort also drops the others from the list.
        		if (sen.getSignalStrength() < AppSettings.maxSmartDeviceRssi) {
        			sensorModel.addElement(sen);
        		}
        	}
        	// The time is recorded only after a sort that actually ran, so skipped requests do not
        	// push the next allowed sort further out.
        	lastSortTime = System.currentTimeMillis();
    	}
	}
}
