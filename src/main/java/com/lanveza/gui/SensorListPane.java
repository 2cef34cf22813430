/*
 * Holds the list of sensors configured on the gateway, filled by drag and drop, with per-sensor
 * dialogs opened from a popup menu. A drop is handled only after setAcceptDrops(true); it filters
 * each dropped EnoceanSensor, sends it to the gateway and appends it to the model. getSensors and
 * setSensors copy the model out and in. The gateway is a static field shared by all instances, set
 * through setGateway before any drop or menu action uses it. setSensorRssi writes value slot 2,
 * which SensorCellRenderer reads for the row color.
 */
package com.lanveza.gui;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.gui.dialog.LearnVortexDialog;
import com.lanveza.gui.dialog.ReplaceSensorDialog2;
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
import java.util.logging.Level;
import java.util.logging.Logger;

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

/**
 * The user interface list component holds the all enocean sensors which will
 * be used in the application. The user can add new sensors by drag an drop.
 */

public class SensorListPane implements DropTargetListener, ActionListener, ListSelectionListener {
	private static Properties language = AirConfig.getLanguage();

	private DefaultListModel<EnoceanSensor> sensorModel = new DefaultListModel<EnoceanSensor>();
	private JList<EnoceanSensor> sensorList = new JList<EnoceanSensor>(sensorModel);

	private SensorCellRenderer cellRenderer = new SensorCellRenderer();

	/**
	 * A JVM-local object flavor, so dropped data must come from within the same Java process.
	 */
	private DataFlavor objectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class=java.lang.Object", "Local Object");

    private boolean acceptDrops = false;

	private JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	/**
	 * Modifier state of the most recent key event anywhere in the application, written by the
	 * dispatcher below and read by the mouse listener.
	 */
	private static boolean shiftDown;
	private static boolean controlDown;
	private static MorgenVortex vortex = null;

	static {
		// The dispatcher sees every key event before its target, and returning false lets normal
		// dispatch continue.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			@Override
			public final boolean dispatchKeyEvent(KeyEvent e) {
				shiftDown = e.isShiftDown();
				controlDown = e.isControlDown();
				return false;
			}
		});
	}

	public SensorListPane() {
		scrollPane.setViewportView(sensorList);
		sensorList.setCellRenderer(cellRenderer);
		sensorList.addListSelectionListener(this);
		sensorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		DropTarget target = new DropTarget(sensorList, this);
		sensorList.setDropTarget(target);
		sensorList.addKeyListener(new KeyListener() {
			@Override
			public final void keyTyped(KeyEvent ke) {
				ke.getKeyChar();
			}
			@Override
			public final void keyPressed(KeyEvent ke) {
			}
			@Override
			public final void keyReleased(KeyEvent ke) {
			}
		});
		sensorList.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseReleased(final MouseEvent evt) {
				// With Shift or Ctrl held, mouse handling is left to JList's own multi-selection.
				// Buttons above BUTTON2 are checked as well, because some platforms report
				// isPopupTrigger on press rather than on release.
				if (!(shiftDown || controlDown)) {
					if (evt.isPopupTrigger() || evt.getButton() > MouseEvent.BUTTON2) {
						showPopupMenu(evt);
					}
				}
			}
			@Override
			public final void mousePressed(final MouseEvent e) {
				if (!(shiftDown || controlDown)) {
					// A press selects the row under the pointer only when fewer than two rows are
					// selected, so right-clicking inside a multi-selection keeps it.
					if (sensorList.getSelectedIndices().length < 2) {
						sensorList.setSelectedIndex(sensorList.locationToIndex(e.getPoint()));
					}
				}
			}
		});

		TransferHandler trans = new TransferHandler(null) {
			private static final long serialVersionUID = 1L;
			@Override
			protected final Transferable createTransferable(JComponent c) {
				// Exports the selection as an Object array, the form drop expects when it unpacks
				// transfer data.
				return new LocalObjectTransferable(((JList<?>) c).getSelectedValues());
			}
			@Override
			public final int getSourceActions(JComponent c) {
				// Copy only, so dragging out never removes a sensor from this list.
				return COPY;
			}
		};
		sensorList.setTransferHandler(trans);
		sensorList.setDragEnabled(true);		
	}

	@Override
	public void valueChanged(final ListSelectionEvent event) {
		if (event.getValueIsAdjusting()) {
			return;
		}
	}

	/**
	 * @return scroll pane
	 */
	public final JScrollPane getScrollPane() {
		return scrollPane;
	}

	@Override
	public void dragEnter(DropTargetDragEvent event) {
	}

	@Override
	public void dragExit(DropTargetEvent event) {
	}

	@Override
	public void dragOver(DropTargetDragEvent event) {
	}

	@Override
	public void drop(DropTargetDropEvent event) {
		try {
			Transferable tr = event.getTransferable();
			// When drops are disabled or the flavor does not match, the method returns without
			// accepting, rejecting or completing the drop.
			if (!acceptDrops || !tr.isDataFlavorSupported(objectFlavor)) {
				return;
			}
			event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			Object transferData;
			if ((transferData = tr.getTransferData(objectFlavor)) instanceof Object[]) {
				Object[] sensors = (Object[]) transferData;
				for (int i = 0; i < sensors.length; i++) {
					if (sensors[i] instanceof EnoceanSensor) {
						EnoceanSensor sensor = (EnoceanSensor) sensors[i];
						// A sensor with the gateway's own ID, or with a generic VLD, 4BS or MSC
						// profile, is refused with an error dialog, and the loop moves on to the
						// next one.
						if (vortex.getEnoceanID() == sensor.getEnoceanId()) {
							JOptionPane.showMessageDialog(null, language.getProperty("SensorPriorityPane.SameID.Text"), language.getProperty("SensorPriorityPane.SameID.Title"), JOptionPane.ERROR_MESSAGE);
							continue;
						}
						if (sensor.getProfile().equals("VLD") || sensor.getProfile().equals("4BS") || sensor.getProfile().equals("MSC")) {
							JOptionPane.showMessageDialog(null, language.getProperty("SensorPriorityPane.Unidentified.Text"), language.getProperty("SensorPriorityPane.Unidentified.Title"), JOptionPane.ERROR_MESSAGE);
							continue;
						}
						// A sensor whose ID is already in the model is skipped without any
						// message.
						boolean exists = false;
						for (int j = 0; j < sensorModel.size(); j++) {
							if (sensorModel.elementAt(j).getEnoceanId() == sensor.getEnoceanId()) {
								exists = true;
								break;
							}
						}
						if (!exists) {
							// A new sensor is sent with last argument 0 and added to the model;
							// the profiles tested below are then sent again with 2. Each send is
							// followed by a one-second sleep on the calling thread. Three such
							// sensors therefore pause the drop for about six seconds.
							vortex.sendSensorRecord(sensor.getProfile(), sensor.getIdBytes(), 0);
							sensorModel.addElement(sensor);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException ex) {
								Logger.getLogger(SensorListPane.class.getName()).log(Level.SEVERE, null, ex);
							}							
							if (sensor.getProfile().equals("A5-20-01")) {
								vortex.sendSensorRecord(sensor.getProfile(), sensor.getIdBytes(), 2);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException ex) {
									Logger.getLogger(SensorListPane.class.getName()).log(Level.SEVERE, null, ex);
								}
							} else if (sensor.getProfile().equals("D2-11-01") || sensor.getProfile().equals("D2-11-02") || sensor.getProfile().equals("D2-11-03") || sensor.getProfile().equals("D2-11-04") || sensor.getProfile().equals("D2-11-05") || sensor.getProfile().equals("D2-11-06") || sensor.getProfile().equals("D2-11-07") || sensor.getProfile().equals("D2-11-08")) {
								vortex.sendSensorRecord(sensor.getProfile(), sensor.getIdBytes(), 2);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException ex) {
									Logger.getLogger(SensorListPane.class.getName()).log(Level.SEVERE, null, ex);
								}
							} else if (sensor.getProfile().equals("D2-FF-00")) {
								vortex.sendSensorRecord(sensor.getProfile(), sensor.getIdBytes(), 2);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException ex) {
									Logger.getLogger(SensorListPane.class.getName()).log(Level.SEVERE, null, ex);
								}
							} else if (sensor.getProfile().equals("D2-11-10")) {
								vortex.sendSensorRecord(sensor.getProfile(), sensor.getIdBytes(), 2);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException ex) {
									Logger.getLogger(SensorListPane.class.getName()).log(Level.SEVERE, null, ex);
								}
							} else if (sensor.getProfile().equals("D1-50-01")) {
								vortex.sendSensorRecord(sensor.getProfile(), sensor.getIdBytes(), 2);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException ex) {
									Logger.getLogger(SensorListPane.class.getName()).log(Level.SEVERE, null, ex);
								}
							}
							continue;
						}
						if (!exists) {
							JOptionPane.showMessageDialog(null, language.getProperty("SensorPriorityPane.Unsupported.Text"), language.getProperty("SensorPriorityPane.Unsupported.Title"), JOptionPane.ERROR_MESSAGE);
							continue;
						}
					}
				}
			} else if (!acceptDrops) {
				event.rejectDrop();
			}
			event.dropComplete(true);
		} catch (Exception ex) {
			// Any exception ends up here, such as one from an unset gateway or a sensor without a
			// profile. The unsupported message is shown and the drop is reported as failed, even
			// if some sensors were already added.
			JOptionPane.showMessageDialog(null, language.getProperty("SensorPriorityPane.Unsupported.Text"), language.getProperty("SensorPriorityPane.Unsupported.Title"), JOptionPane.ERROR_MESSAGE);
			event.dropComplete(false);
		}
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent event) {
	}

	/**
	 * Show the popup menu for the sensor view.
	 * 
	 * @param event mouse event
	 */
	public final void showPopupMenu(final MouseEvent event) {
		JPopupMenu popup = new JPopupMenu();

		JMenuItem mapItem = new JMenuItem("Learn");
		mapItem.addActionListener(this);
		mapItem.setActionCommand("learn");

		JMenuItem replaceItem = new JMenuItem("Replace");
		replaceItem.addActionListener(this);
		replaceItem.setActionCommand("replace");

		// The menu follows the first selected value. Output sensors get Learn; other sensors get
		// Replace unless their profile is FF-00-01, in which case an empty popup is shown.
		EnoceanSensor sensor = sensorList.getSelectedValue();
		// nothing selected, e.g. click on an empty list
		if (sensor == null) {
			return;
		}
		if (sensor.isOutputSensor()) {
			popup.add(mapItem);
		} else if (!sensor.getProfile().equals("FF-00-01")) {		
			popup.add(replaceItem);
		}
		popup.show(sensorList, event.getX(), event.getY());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Both commands take the sensor at the selected index and pass the shared gateway and that
		// sensor's ID bytes to a dialog.
		switch (e.getActionCommand()) {
			case "learn":
				EnoceanSensor learnSensor = sensorModel.get(sensorList.getSelectedIndex());
				LearnVortexDialog dialog = new LearnVortexDialog(vortex, learnSensor.getIdBytes());
				dialog.setVisible(true);
				break;
			case "replace":
				EnoceanSensor replaceSensor = sensorModel.get(sensorList.getSelectedIndex());
				ReplaceSensorDialog2 wizard = new ReplaceSensorDialog2(vortex, replaceSensor.getIdBytes());
				wizard.setVisible(true);
			break;
			default:
				return;
		}
	}

    public final void setAcceptDrops(boolean acceptDrops) {
        this.acceptDrops = acceptDrops;
    }

	/**
	 * Returns a new Vector holding the same sensor objects, so adding to or removing from it
	 * leaves the list unchanged.
	 */
	public final Vector<EnoceanSensor> getSensors() {
		Vector<EnoceanSensor> sensors = new Vector<EnoceanSensor>();
		for (int i = 0; i < sensorModel.size(); i++) {
			sensors.add(sensorModel.elementAt(i));
		}
		return sensors;
	}

	/**
	 * Replaces the whole model content. A null vector throws NullPointerException after the list
	 * has already been cleared.
	 */
	public final void setSensors(Vector<EnoceanSensor> sensors) {
		sensorModel.removeAllElements();
		for (int i = 0; i < sensors.size(); i++) {
			sensorModel.addElement(sensors.elementAt(i));
		}
	}

	/**
	 * @param vortex gateway
	 */
	public final void setGateway(MorgenVortex vortex) {
		SensorListPane.vortex = vortex;
	}

	/**
	 * @param enoceanId enocean id
	 * @param rssiLevel RSSI level
	 */
	public final void setSensorRssi(long enoceanId, int rssiLevel) {
		// Every sensor with a matching ID is updated, not only the first. For example, level 82
		// turns its row red and shows RSSI: -82 dB.
		for (int i = 0; i < sensorModel.getSize(); i++) {
			EnoceanSensor sensor;
			if ((sensor = sensorModel.getElementAt(i)).getEnoceanId() == enoceanId) {
				sensor.setLongValue(2, rssiLevel);
				sensorList.invalidate();
				// updateUI reinstalls the list's look-and-feel delegate, which makes the list
				// measure and repaint its rows with the new value.
				sensorList.updateUI();
			}
		}
	}
}
