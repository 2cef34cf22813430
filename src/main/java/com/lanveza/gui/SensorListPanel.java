/*
 * Shows a scrolling, multi-select list of EnoceanSensor entries. Other components can drop sensors
 * onto it, sensors can be dragged out of it as copies, and entries are edited through keys and a
 * context menu. A drop goes through drop(), which filters each transferred sensor. Most list types
 * then append a new EnoceanSensor built from it, capped by the gateway's repeat count; list type
 * 123 adds the sensor itself and may register derived devices on the shared StcBacnetDevice
 * gateway. Menu items and the key handler send command strings to actionPerformed, which edits the
 * selected model entry and then reports the selection to AirConfig. The gateway is static and
 * shared by every instance, so setGateway must run before drops or gateway actions.
 */
package com.lanveza.gui;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanDutyCycle;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.MessageServerRecord;
import com.lanveza.enocean.RpwTranslation;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.SwitchListSheet;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.ede.SingleNameCreator;
import com.lanveza.util.AckResponseTimeDialog;
import com.lanveza.util.BacnetIdDialog;
import com.lanveza.util.DestServerFrame;
import com.lanveza.util.EnterDescriptionDialog;
import com.lanveza.util.LocalObjectTransferable;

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
import java.nio.ByteBuffer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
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
 * Drag and drop version of target sensor list.
 * Pressing the Del key will remove a sensor, F2 renames it,
 * and right clicking will bring up the properties menu.
 *  
 * The actions depend on the type of the list and the type of sensor;
 * type 124 is the TKO gateway list.
 */
public final class SensorListPanel implements DropTargetListener,
		ActionListener, ListSelectionListener {

	/**
	 * Shared language table: every dialog text and menu label in this class is looked up in it by
	 * a SensorPriorityPane key.
	 */
	private static Properties language = AirConfig.getLanguage();

	/**
	 * Holds the list's data; all additions, removals and swaps go through it, so the JList
	 * repaints from model events, and getSensors returns entries in this order.
	 */
	private DefaultListModel<EnoceanSensor> sensorModel = new DefaultListModel<EnoceanSensor>();
	private JList<EnoceanSensor> sensorList = new JList<EnoceanSensor>(
			sensorModel);
	/**
	 * Chosen once in the constructor by list type; setGateway later hands it the gateway as its
	 * data source.
	 */
	private BasicDeviceCellRenderer cellRenderer;

	/**
	 * Flavor matched against incoming transfers in drop: it names the JVM-local object-reference
	 * MIME type with class java.lang.Object, so only transferables that advertise this exact
	 * flavor are read.
	 */
	private DataFlavor objectFlavor = new DataFlavor(
			"application/x-java-jvm-local-objectref; class=java.lang.Object",
			"Local Object");

	/**
	 * The checkbox fields below are rebuilt each time showPopupMenu runs; actionPerformed reads
	 * smartRepeatItem and checkDestinationItem to learn the state that the click just set.
	 */
	private JCheckBoxMenuItem rockerStyle1Item = null;
	private JCheckBoxMenuItem rockerStyle2Item = null;
	private JCheckBoxMenuItem occStyle1Item = null;
	private JCheckBoxMenuItem occStyle2Item = null;
	@SuppressWarnings("unused")
	private JCheckBoxMenuItem rockerStyle3Item = null;
	private JCheckBoxMenuItem rockerToggleItem = null;
	private JCheckBoxMenuItem keyCardTypeAItem = null;
	private JCheckBoxMenuItem keyCardTypeBItem = null;
	private JCheckBoxMenuItem windowItem = null;
	private JCheckBoxMenuItem doorItem = null;
	private JCheckBoxMenuItem unusedItemA = null;
	private JCheckBoxMenuItem unusedItemB = null;
	private JCheckBoxMenuItem heartBeatItem = null;
	private JCheckBoxMenuItem smartRepeatItem = null;
	private JCheckBoxMenuItem changeOverItem = null;
	private JCheckBoxMenuItem sendLrnItem = null;
	private JCheckBoxMenuItem sendLrn3Item = null;
	private JCheckBoxMenuItem sendUteItem = null;
	private JCheckBoxMenuItem addSensorItem = null;
	private JCheckBoxMenuItem checkDestinationItem = null;

	/**
	 * Off by default; while false, drop rejects every incoming transfer.
	 */
	private boolean dropEnabled = false;
	/**
	 * Profile strings accepted by drop on lists other than type 123; a single "*" entry accepts
	 * any profile, and the empty default accepts none.
	 */
	private String[] allowedTypes = {};
	private EnoceanDutyCycle[] sensorDescriptors = null;
	/**
	 * List kind given to the constructor. Types 123 and 124 switch on gateway-specific drop,
	 * delete, rename and menu handling; 401, 403 and 405 add the repeat and destination menu
	 * items.
	 */
	private int type;

	private JScrollPane scrollPane;

	/**
	 * Modifier state mirrored by the static key dispatcher below. The fields are static so one
	 * dispatcher serves every panel.
	 */
	private static boolean shiftDown = false;
	private static boolean ctrlDown = false;
	/**
	 * Profile given to an F6-04 entry when it is turned into a rocker entry. Every constructor
	 * resets it from AirConfig.defaultRockerStyle2, so the panel built last decides the value for
	 * all panels.
	 */
	private static String defaultRockerType = "";

	/**
	 * Shared by all instances: setGateway on any panel replaces it for every panel.
	 */
	private static SensorView gateway = null;
	/**
	 * Channel count from the last ChannelRequestDialog answer during a type 123 drop; once
	 * repeatCountFixed is set, later drops reuse it.
	 */
	private int repeatCount = 0;
	/**
	 * Nothing in this class clears it, so after one negative answer this panel stops prompting for
	 * the rest of its life.
	 */
	private boolean repeatCountFixed = false;

	static {
		// Registers one application-wide dispatcher at class load that records Shift and Ctrl on
		// every key event. Returning false lets the event carry on to its normal target. The mouse
		// handlers use these flags to leave selection gestures with modifiers to JList's default
		// handling.
		KeyboardFocusManager
				.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(new KeyEventDispatcher() {
					@Override
					public boolean dispatchKeyEvent(KeyEvent e) {
						shiftDown = e.isShiftDown();
						ctrlDown = e.isControlDown();
						return false;
					}
				});
	}

	/**
	 * Builds the renderer, scroll pane, drop target, key and mouse handlers and drag-out support;
	 * type picks the renderer now and the drop and menu behaviour later.
	 */
	public SensorListPanel(int type) {
		// Resets the static default rocker profile for all panels, using the global setting as it
		// stands at construction time.
		if (AirConfig.defaultRockerStyle2)
			defaultRockerType = "F6-02-02";
		else
			defaultRockerType = "F6-02-01";
		this.type = type;
		if (this.type == 124) // TKO gateway
			cellRenderer = new DetailedDeviceCellRenderer();
		else
			cellRenderer = new BasicDeviceCellRenderer();
		// The vertical scrollbar is always shown and horizontal scrolling is turned off.
		scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setViewportView(sensorList);
		sensorList.setCellRenderer(cellRenderer);
		sensorList.addListSelectionListener(this);
		// Multiple-interval selection feeds the deleteALL command and the reduced multi-select
		// popup menu.
		sensorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The panel itself is the drop listener, so drop() below handles every drop onto the list.
		DropTarget dropTarget = new DropTarget(sensorList, this);
		sensorList.setDropTarget(dropTarget);
		sensorList.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent ke) {
				// Delete comes in as a typed character. With zero or one entries selected it sends
				// delete; with two or more it sends deleteALL for all of them.
				switch (ke.getKeyChar()) {
				case KeyEvent.VK_DELETE:
					if (sensorList.getSelectedIndices().length < 2)
						actionPerformed(new ActionEvent(this, 0,
							"delete"));
					else
						actionPerformed(new ActionEvent(this, 0,
							"deleteALL"));
					break;
				default:
				}
			}
			@Override
			public void keyPressed(KeyEvent ke) {
				// F2 is a key code rather than a character, so it is caught in keyPressed; rename
				// is skipped when two or more entries are selected.
				switch (ke.getKeyCode()) {
				case KeyEvent.VK_F2:
					if (sensorList.getSelectedIndices().length < 2)
						actionPerformed(new ActionEvent(this, 0,
							"rename"));
					break;
				default: 
				}
			}
			@Override
			public void keyReleased(KeyEvent ke) {
			}

		});
		sensorList.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				// A Shift or Ctrl click is a selection gesture, so no popup is opened for it.
				if (shiftDown || ctrlDown)
					return;
				// Opens the menu on a popup trigger or on any button numbered above BUTTON2, so a
				// right click opens it even where the platform reports the trigger on press rather
				// than release.
				if (evt.isPopupTrigger() || evt.getButton() > MouseEvent.BUTTON2)
					showPopupMenu(evt);
			}

			public void mousePressed(MouseEvent e) {
				// Moves the selection to the row under the pointer, so a right click acts on that
				// row. An existing multi-selection is kept, so the popup then offers deleteALL for
				// it; locationToIndex gives the nearest row.
				if (shiftDown || ctrlDown)
					return;
				// Only do this if this is not part of the current multi-select 
				if (sensorList.getSelectedIndices().length < 2) 
					sensorList.setSelectedIndex(sensorList.locationToIndex(e.getPoint()));
			}
		});

		// Used only for dragging entries out. It exports the selected values as an Object array
		// inside a LocalObjectTransferable and offers COPY only, so the source list keeps its
		// entries. The null property name means no bean property is transferred.
		sensorList.setTransferHandler(new TransferHandler(null) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Transferable createTransferable(JComponent c) {
				JList<?> list = (JList<?>) c;
				// The array holds the selected sensor objects in list order; a drop target here
				// reads it back through objectFlavor as an Object array.
				Object selectedIndices[] = list.getSelectedValuesList().toArray();
				return new LocalObjectTransferable(selectedIndices);
			}

			@Override
			public int getSourceActions(JComponent c) {
				return TransferHandler.COPY;
			}

		});
		// Without this, JList does not start a drag even when a transfer handler is set.
		sensorList.setDragEnabled(true);
	}

	/**
	 * Returns early on adjusting events and does nothing otherwise; actionPerformed reports the
	 * selection to AirConfig instead.
	 */
	@Override
	public void valueChanged(ListSelectionEvent event) {
		if (event.getValueIsAdjusting()) {
			return;
		}
	}

	/**
	 * Used by drop, so each accepted sensor marks the configuration as changed.
	 */
	private void addSensor(EnoceanSensor sensor) {
		sensorModel.addElement(sensor);
		AirConfig.configChanged();
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public int getSelectedIndex() {
		return sensorList.getSelectedIndex();
	}

	/**
	 * Swaps the entry at index with the one above it and keeps it selected; index 0 and negative
	 * indexes are ignored. Example: index 3 swaps rows 2 and 3 and then selects row 2.
	 */
	public void moveUp(int index) {
		if (index > 0 && index != 0) {
			EnoceanSensor nb1 = (EnoceanSensor) sensorModel.getElementAt(index);
			EnoceanSensor nb2 = (EnoceanSensor) sensorModel.getElementAt(index - 1);
			sensorModel.setElementAt(nb1, index - 1);
			sensorModel.setElementAt(nb2, index);
			sensorList.setSelectedIndex(index - 1);
		}
	}

	/**
	 * Swaps the entry with the one below; the last row and negative indexes are ignored. With 5
	 * entries, index 4 is refused, and index 3 swaps rows 3 and 4 and then selects row 4.
	 */
	public void moveDown(int index) {
		if (index >= 0 && index < sensorModel.getSize() - 1) {
			EnoceanSensor nb1 = (EnoceanSensor) sensorModel.getElementAt(index);
			EnoceanSensor nb2 = (EnoceanSensor) sensorModel.getElementAt(index + 1);
			sensorModel.setElementAt(nb1, index + 1);
			sensorModel.setElementAt(nb2, index);
			sensorList.setSelectedIndex(index + 1);
		}
	}

	/**
	 * The drag feedback hooks are empty, so acceptance is decided only at drop time.
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	public void dragExit(DropTargetEvent dte) {
	}

	public void dragOver(DropTargetDragEvent dtde) {
	}

	/**
	 * With drops enabled and objectFlavor offered, each EnoceanSensor in the transferred array is
	 * checked and then added or refused on its own, and each refusal shows its own dialog.
	 * Elements that are not sensors are skipped. If drops are enabled but the flavor is missing,
	 * the method returns without accepting or rejecting; if drops are disabled it rejects.
	 */
	public void drop(DropTargetDropEvent dtde) {
		try {
			Transferable ttransfer = dtde.getTransferable();
			if (dropEnabled && ttransfer.isDataFlavorSupported(objectFlavor)) {
				// The drop is accepted before any data is read, and it stays accepted even if
				// every element is refused later.
				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				Object transferredObject[] = null;
				Object transferData = ttransfer.getTransferData(objectFlavor);
				
				// A payload that is not an array becomes an empty array, so the loop does nothing
				// and the drop still completes.
				if (transferData instanceof Object[])
					transferredObject = (Object[]) transferData;
				else
					transferredObject = new Object[0];
				
				for (int i = 0; i < transferredObject.length; i++) {
					if ( !(transferredObject[i] instanceof EnoceanSensor) )
						continue;
					// Reject drops from the same device
					if (gateway.getEnoceanID() == ((EnoceanSensor)transferredObject[i]).getEnoceanId()) {
						JOptionPane.showMessageDialog(null, language
								.getProperty("SensorPriorityPane.SameID.Text"), language
								.getProperty("SensorPriorityPane.SameID.Title"),
								JOptionPane.ERROR_MESSAGE);
						// continue moves on to the next element, so one refused sensor does not
						// stop the rest of a multi-sensor drop.
						continue;
					}
					else if ((type == 123 ? isExistingDevice((EnoceanSensor) transferredObject[i]) : isExistingSensor((EnoceanSensor) transferredObject[i]))) {
						// Duplicates are skipped without a dialog. Type 123 lists match on id
						// alone through isExistingDevice; other lists use isExistingSensor, which
						// lets an F6-02 id through again when the sensor type differs.
						continue;
					} else if (((EnoceanSensor) transferredObject[i]).getProfile()
							.equals("VLD")
							||
							((EnoceanSensor) transferredObject[i]).getProfile()
									.equals("4BS")
							||
							((EnoceanSensor) transferredObject[i]).getProfile()
									.equals("MSC")) {
						// A sensor whose profile string is exactly VLD, 4BS or MSC is refused with
						// a dialog; longer profiles that merely start with those letters are not
						// caught here.
						JOptionPane
								.showMessageDialog(
										null,
										language.getProperty("SensorPriorityPane.Unidentified.Text"),
										language.getProperty("SensorPriorityPane.Unidentified.Title"),
										JOptionPane.ERROR_MESSAGE);
						continue;
					}
					else {
						// For lists other than 123, the scan below sets this when an entry with
						// the same id, profile and sensor type exists and the list is still under
						// the gateway's repeat count. That skips both the allowed-type check and
						// the add, with no dialog.
						boolean supportedSensor = false;
						// Check whether the same sensor is already in the list
						if (type != 123) {
							
							for (int ex = 0; ex < sensorModel.size(); ex++) {
								// Check for matching enOcean ID, profile and type
								if (sensorModel
										.elementAt(ex)
										.getEnoceanId() == ((EnoceanSensor) transferredObject[i]).getEnoceanId()
										&&
										sensorModel
												.elementAt(ex)
												.getProfile()
												.equals(((EnoceanSensor) transferredObject[i]).getProfile())
										&&
										sensorModel
												.elementAt(ex)
												.getSensorType() == ((EnoceanSensor) transferredObject[i]).getSensorType()
										&&
										sensorModel
												.size() < gateway.getRepeatCount()) {
									supportedSensor = true;
									break;
								}
							}
						}
						// When the scan found no match, type 123 lists take the gateway branch;
						// all other lists check the profile and capacity.
						if (!supportedSensor) {
							if (type != 123) {
								String devicePrefix = ((EnoceanSensor) transferredObject[i])
										.getProfile();
								// Allowed types are compared exactly with the full profile string,
								// and a lone "*" accepts all. Example: allowedTypes {"A5-02-05"}
								// accepts that profile but not A5-02-04.
								if (!(allowedTypes.length == 1 && allowedTypes[0]
										.equals("*"))) {
									for (int a = 0; a < allowedTypes.length; a++) {
										if (allowedTypes[a].equals(devicePrefix)) {
											supportedSensor = true;
											break;
										}
									}
								} else
									supportedSensor = true;
								// Capacity is the list size compared with gateway.getRepeatCount()
								// before adding; with a count of 4, the fifth drop shows the
								// unsupported dialog, and so does a profile that is not allowed.
								if (supportedSensor && sensorModel.size() < gateway.getRepeatCount()) {
									addSensor(new EnoceanSensor(
										(EnoceanSensor) transferredObject[i]));
								}
								else {
									JOptionPane
										.showMessageDialog(
												null,
												language.getProperty("SensorPriorityPane.Unsupported.Text"),
												language.getProperty("SensorPriorityPane.Unsupported.Title"),
												JOptionPane.ERROR_MESSAGE);
								}
							}
							else {
								// Add the device itself to the list
								StcBacnetDevice dev = (StcBacnetDevice) gateway;
								// For type 123 the dropped object itself is added, and the cast
								// assumes these panels get an StcBacnetDevice gateway. The profile
								// chain below may then create extra devices on that gateway, each
								// with an id from getFreeObjectId. Where that id is 0 or less, the
								// extra device is skipped.
								EnoceanSensor learningDev = null;
								long objID=-1;
								addSensor(((EnoceanSensor) transferredObject[i]));

								// A few sensors also add extra devices to the gateway
								if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-06") || ((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-0E")) {
									// Ask for the channel count; a negative answer keeps the count for the following drops
									if (!repeatCountFixed) {
										// 4 is passed as the first argument. A positive answer
										// applies to this drop only, a negative answer -n becomes
										// n and is fixed, and 0 adds nothing. Example: answering
										// -3 adds three A5-38-07 devices now, and three on every
										// later D2-29-06, D2-29-0E or D2-29-07 drop on this panel,
										// without asking.
										ChannelRequestDialog crd = new ChannelRequestDialog(4, ((EnoceanSensor) transferredObject[i]));
										repeatCount = crd.promptChannel();
										if (repeatCount < 0) {
											repeatCount = -repeatCount;
											repeatCountFixed = true;
										}
									}
									if (repeatCount > 0) {
										// Each pass builds an A5-38-07 device that carries the
										// dropped sensor's id, name and description, with 0x29 as
										// the third argument. A pass that finds no free id adds
										// nothing, but the loop still runs repeatCount times.
										for (int jj = 0; jj < repeatCount; jj++) {
											objID = dev.getFreeObjectId();
											if (objID > 0) {
												learningDev = new EnoceanSensor(objID, "A5-38-07", 0x29, 
													((EnoceanSensor) transferredObject[i]).getEnoceanId(),
													((EnoceanSensor) transferredObject[i]).getDisplayName(),
													((EnoceanSensor) transferredObject[i]).getLongDesc());
												dev.addDevice(learningDev, 1);
											}
										}
										// Raised once after the batch, and only when the count is
										// positive.
										AirConfig.configChanged();
									}
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-07")) {
									// Ask for the channel count; a negative answer keeps the count for the following drops
									if (!repeatCountFixed) {
										// Same prompt with 2 as the first argument; repeatCount is
										// shared with the D2-29-06 and D2-29-0E branch, so a count
										// fixed there also applies here.
										ChannelRequestDialog crd = new ChannelRequestDialog(2, ((EnoceanSensor) transferredObject[i]));
										repeatCount = crd.promptChannel();
										if (repeatCount < 0) {
											repeatCount = -repeatCount;
											repeatCountFixed = true;
										}
									}
									if (repeatCount > 0) {
										for (int jj = 0; jj < repeatCount; jj++) {
											objID = dev.getFreeObjectId();
											if (objID > 0) {
												learningDev = new EnoceanSensor(objID, "A5-38-07", 0x29, 
													((EnoceanSensor) transferredObject[i]).getEnoceanId(),
													((EnoceanSensor) transferredObject[i]).getDisplayName(),
													((EnoceanSensor) transferredObject[i]).getLongDesc());
												dev.addDevice(learningDev, 1);
											}
										}
										AirConfig.configChanged();
									}
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-0A")) {
									// Ask for the channel count; a negative answer keeps the count for the following drops
									if (!repeatCountFixed) {
										// Prompted with 1 as the first argument; a negative answer
										// here also fixes the count for later D2-29-06, D2-29-0E
										// and D2-29-07 drops.
										ChannelRequestDialog crd = new ChannelRequestDialog(1, ((EnoceanSensor) transferredObject[i]));
										repeatCount = crd.promptChannel();
										if (repeatCount < 0) {
											repeatCount = -repeatCount;
											repeatCountFixed = true;
										}
									}
									// Unlike the two branches above, any positive count creates
									// exactly one A5-38-07 device, whatever its size.
									if (repeatCount > 0) {
										objID = dev.getFreeObjectId();
										if (objID > 0) {
											learningDev = new EnoceanSensor(objID, "A5-38-07", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
											dev.addDevice(learningDev, 1);
										}
										AirConfig.configChanged();
									}
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-01")) {
									// A D2-29-01 drop adds one D2-29-10 device. This constructor
									// form passes the dropped id twice, whereas the A5-38-07
									// devices pass it once.
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-29-10", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-05")) {
									// D2-29-05 and the D2-29-12, -13 and -15 branches below each
									// add one device with the dropped sensor's own profile and the
									// same arguments as the D2-29-01 case.
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-29-05", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-12")) {
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-29-12", 0x29,
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-13")) {
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-29-13", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-15")) {
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-29-15", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-10-30")) {
									// The D2-10-30, -31 and -32 branches add one device with the
									// same profile and also pair it with a message server record.
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-10-30", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
										// Any message server record held under the new object id
										// is removed first; then a record pairing the dropped
										// sensor's id with that object id is added. This happens
										// only when an id was free.
										dev.removeMessageServer(objID);
										dev.addMessageServer(new MessageServerRecord(
											((EnoceanSensor) transferredObject[i]).getEnoceanId(), objID));
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-10-31")) {
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-10-31", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
										// Same message server pairing as for D2-10-30.
										dev.removeMessageServer(objID);
										dev.addMessageServer(new MessageServerRecord(
											((EnoceanSensor) transferredObject[i]).getEnoceanId(), objID));
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-10-32")) {
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-10-32", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
										// Same message server pairing as for D2-10-30.
										dev.removeMessageServer(objID);
										dev.addMessageServer(new MessageServerRecord(
											((EnoceanSensor) transferredObject[i]).getEnoceanId(), objID));
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-08")) {
									// A D2-29-08 drop adds a D2-29-09 device rather than one with
									// its own profile, and it gets the message server pairing too.
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-29-09", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
										dev.removeMessageServer(objID);
										dev.addMessageServer(new MessageServerRecord(
											((EnoceanSensor) transferredObject[i]).getEnoceanId(), objID));
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-10")) {
									// D2-29-10 and D2-29-11 add one device with their own profile
									// and no message server record.
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-29-10", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("D2-29-11")) {
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "D2-29-11", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(),
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("A5-38-05")) {
									// A5-38-05 uses the single-id constructor form, as the
									// A5-38-07 devices do.
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										learningDev = new EnoceanSensor(objID, "A5-38-05", 0x29, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().startsWith("D2-11-0")) {
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										// Every profile starting with D2-11-0 keeps its own
										// profile. It uses 0x02 instead of 0x29 and 0 in place of
										// the second id.
										learningDev = new EnoceanSensor(objID, ((EnoceanSensor) transferredObject[i]).getProfile(), 0x02, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 0,
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										// String slot 0 gets the dropped sensor's id string in the
										// getIdString(false) form, and long slot 1 is set to 200.
										learningDev.setStringValue(0, ((EnoceanSensor) transferredObject[i]).getIdString(false)); 
										learningDev.setLongValue(1, 200);
										dev.addDevice(learningDev, 1);
									}
									AirConfig.configChanged();
								}
								else if (((EnoceanSensor) transferredObject[i]).getProfile().equals("A5-20-01")) {
									objID = dev.getFreeObjectId();
									if (objID > 0) {
										// A5-20-01 uses the same 0x02 form, stores the id string
										// in both string slots 0 and 1, and adds the message
										// server pairing used for D2-10-30.
										learningDev = new EnoceanSensor(objID, ((EnoceanSensor) transferredObject[i]).getProfile(), 0x02, 
												((EnoceanSensor) transferredObject[i]).getEnoceanId(), 0,
												((EnoceanSensor) transferredObject[i]).getDisplayName(),
												((EnoceanSensor) transferredObject[i]).getLongDesc());
										learningDev.setStringValue(0, ((EnoceanSensor) transferredObject[i]).getIdString(false)); 
										learningDev.setStringValue(1, ((EnoceanSensor) transferredObject[i]).getIdString(false)); 
										dev.addDevice(learningDev, 1);
										dev.removeMessageServer(objID);
										dev.addMessageServer(new MessageServerRecord(
											((EnoceanSensor) transferredObject[i]).getEnoceanId(), objID));
									}
									AirConfig.configChanged();
								}
								// Clears the gateway's config-loaded flag after every type 123
								// drop, including profiles that matched no branch above.
								dev.setConfigLoaded(false);
							}
						}
					}
				}
				// updateUI reinstalls the list's look-and-feel delegate, which also repaints it
				// with the new entries.
				sensorList.updateUI();
				// Reports success whenever the flavor was offered, even if every element was
				// refused.
				dtde.getDropTargetContext().dropComplete(true);
			} else if (dropEnabled) {
				return;
			} else {
				dtde.rejectDrop();
			}
		} catch (IOException e) {
		} catch (UnsupportedFlavorException ufe) {
			// getTransferData can throw this after the flavor check; the user then sees the
			// unsupported dialog and the drop is rejected.
			JOptionPane.showMessageDialog(null, language
					.getProperty("SensorPriorityPane.Unsupported.Text"),
					language.getProperty("SensorPriorityPane.Unsupported.Title"),
					JOptionPane.ERROR_MESSAGE);
			dtde.rejectDrop();
		}

	}

	/**
	 * True when any entry has the same id, whatever its profile or type; type 123 lists use it, so
	 * a drop adds each id at most once.
	 */
	private boolean isExistingDevice(EnoceanSensor device) {
		for (int i = 0; i < sensorModel.getSize(); i++) {
			if (sensorModel.get(i).getEnoceanId() == device.getEnoceanId())
				return true;
		}
		return false;
	}

	/**
	 * True when an entry with the same id exists, except that an existing F6-02 entry counts only
	 * when its sensor type also matches. Example: an F6-02 entry for id X with type 2 does not
	 * block a drop of X with type 0, but any other profile for X blocks it.
	 */
	private boolean isExistingSensor(EnoceanSensor sensor) {
		for (int i = 0; i < sensorModel.getSize(); i++) {
			if (sensorModel.get(i).getEnoceanId() == sensor.getEnoceanId()) {
				if (!sensorModel.get(i).getProfile().startsWith("F6-02"))
					return true;
				if (sensorModel.get(i).getSensorType() == sensor.getSensorType())
					return true;
			}
		}
		return false;
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {

	}

	/**
	 * Builds a new popup on each call from the current selection and list type, and stores
	 * checkbox items in fields so actionPerformed can read their state. A multi-selection gets
	 * only the delete-all item. A single selection gets rename and delete plus items for its
	 * profile and list type. The menu opens at the mouse position.
	 */
	public void showPopupMenu(MouseEvent evt) {
		JPopupMenu tmp = new JPopupMenu();
		JMenuItem tmp2 = null;
		JMenuItem tmp3 = null;
		
		// The delete item's command is set below: deleteALL or delete, depending on the selection
		// count.
		tmp2 = new JMenuItem(language.getProperty("SensorPriorityPane.Delete"));
		tmp2.addActionListener(this);
		tmp3 = new JMenuItem(language.getProperty("SensorPriorityPane.Rename"));
		tmp3.setActionCommand("rename");
		tmp3.addActionListener(this);
		
		// Deal with special selections first
		if (sensorList.getSelectedIndices().length > 1) {
			tmp2.setActionCommand("deleteALL");
			tmp.add(tmp2);
		}
		else {
			// Normal single select menu
			tmp.add(tmp3);
			tmp.addSeparator();
			tmp2.setActionCommand("delete");
			tmp.add(tmp2);

			// Applies to lists other than 123 and 124 when a row is selected. SwitchListSheet
			// entries skip the profile submenus but still get the 401, 403 and 405 items.
			if (type != 124 && type != 123 && sensorList.getSelectedIndex() >= 0) {
				if (!(sensorModel.get(sensorList.getSelectedIndex()) instanceof SwitchListSheet)) {
					if (sensorModel.get(sensorList.getSelectedIndex()).getProfile()
							.equals("F6-02-01")
							||
							sensorModel.get(sensorList.getSelectedIndex()).getProfile()
									.equals("F6-02-02")
							||
							sensorModel.get(sensorList.getSelectedIndex()).getProfile()
									.equals("F6-02-03")
							||
							sensorModel.get(sensorList.getSelectedIndex()).getProfile()
									.equals("F6-04-01")
							||
							sensorModel.get(sensorList.getSelectedIndex()).getProfile()
									.equals("F6-04-02")) {
						
						// Rocker submenu: three mutually exclusive style items, then the toggle
						// item and a key-card submenu. None of these checkboxes is preselected
						// from the entry's current state.
						JMenu rockerMenu = new JMenu(language.getProperty("SensorPriorityPane.Rocker"));
						rockerStyle1Item = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.AppStyle1"));
						rockerStyle1Item.setActionCommand("setstyle1");
						rockerStyle1Item.addActionListener(this);
						rockerStyle2Item = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.AppStyle2"));
						rockerStyle2Item.setActionCommand("setstyle2");
						rockerStyle2Item.addActionListener(this);
						rockerStyle3Item = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.AppStyle3"));
						rockerStyle3Item.addActionListener(this);
						rockerStyle3Item.setActionCommand("setstyle3");
						ButtonGroup butGroup3 = new ButtonGroup();
						butGroup3.add(rockerStyle1Item);
						butGroup3.add(rockerStyle2Item);
						butGroup3.add(rockerStyle3Item);

						rockerToggleItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.Toggle"));
						rockerToggleItem.setActionCommand("settoggle");
						rockerToggleItem.addActionListener(this);

						JMenu keyCardMenu = new JMenu(language.getProperty("SensorPriorityPane.KeyCard"));
						keyCardTypeAItem = new JCheckBoxMenuItem("Type A");
						keyCardTypeBItem = new JCheckBoxMenuItem("Type B");
						keyCardTypeAItem.setActionCommand("setkeycarda");
						keyCardTypeAItem.addActionListener(this);
						keyCardTypeBItem.setActionCommand("setkeycardb");
						keyCardTypeBItem.addActionListener(this);
						ButtonGroup butGroup4 = new ButtonGroup();
						butGroup4.add(keyCardTypeAItem);
						butGroup4.add(keyCardTypeBItem);
						keyCardMenu.add(keyCardTypeAItem);
						keyCardMenu.add(keyCardTypeBItem);
						
						// JMenu is an AbstractButton, so it can share a ButtonGroup with the
						// toggle item.
						ButtonGroup typeButtons = new ButtonGroup();
						typeButtons.add(rockerToggleItem);
						typeButtons.add(keyCardMenu);
						
						rockerMenu.add(rockerStyle1Item);
						rockerMenu.add(rockerStyle2Item);
						rockerMenu.add(rockerStyle3Item);
						rockerMenu.addSeparator();
						rockerMenu.add(rockerToggleItem);
						rockerMenu.add(keyCardMenu);
						tmp.addSeparator();
						tmp.add(rockerMenu);
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getProfile().equals("D5-00-01")) {
						// The window or door item is preselected from the sensor type: 0 selects
						// window and 1 selects door.
						windowItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.Window"));
						doorItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.Door"));
						ButtonGroup butGroup = new ButtonGroup();
						butGroup.add(windowItem);
						butGroup.add(doorItem);
						butGroup.add(unusedItemA);
						butGroup.add(unusedItemB);
						
						switch (sensorModel.get(
								sensorList.getSelectedIndex()).getSensorType()) {
						case 0:
							windowItem.setSelected(true); break;
						case 1:
							doorItem.setSelected(true); break;
							
						// Not currently used; just in case
						case 2:
							unusedItemA.setSelected(true); break;
						case 3:
							unusedItemB.setSelected(true); break;
						}
						
						windowItem.setActionCommand("setwindow");
						doorItem.setActionCommand("setdoor1");
						windowItem.addActionListener(this);
						doorItem.addActionListener(this);
						tmp.addSeparator();
						tmp.add(windowItem);
						tmp.add(doorItem);
					}
					else if (sensorModel.get(sensorList.getSelectedIndex())
						.getProfile().equals("A5-07-01") ||
						sensorModel.get(sensorList.getSelectedIndex())
							.getProfile().equals("A5-07-02") ||
						sensorModel.get(sensorList.getSelectedIndex())
							.getProfile().equals("A5-07-03")) {
						// Two exclusive style items for A5-07-01 to A5-07-03, preselected from
						// sensor type 0 or 1; any other type leaves both unchecked.
						occStyle1Item = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.OCCStyle.1"));
						occStyle1Item.setActionCommand("occstyle1");
						occStyle1Item.addActionListener(this);
						occStyle2Item = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.OCCStyle.2"));
						occStyle2Item.setActionCommand("occstyle2");
						occStyle2Item.addActionListener(this);
						ButtonGroup butGroup5 = new ButtonGroup();
						butGroup5.add(occStyle1Item);
						butGroup5.add(occStyle2Item);

						switch (sensorModel.get(sensorList.getSelectedIndex())
								.getSensorType()) {
						case 0:
							occStyle1Item.setSelected(true);
							break;
						case 1:
							occStyle2Item.setSelected(true);
							break;
						default:
							break;
						}
						tmp.add(occStyle1Item);
						tmp.add(occStyle2Item);
					}
				}
				// For list types 401, 403 and 405 every single selection gets the repeat and
				// destination items. Change-over is offered only for the A5-02, A5-04, A5-08 and
				// A5-10 profile families and is shown checked when the sensor type is 2.
				if ( (type == 401) || (type == 403) || (type == 405) ) {
					String profile = sensorModel.get(sensorList.getSelectedIndex()).getProfile();
					if (profile.startsWith("A5-02") || profile.startsWith("A5-04") || 
						profile.startsWith("A5-08") || profile.startsWith("A5-10")) {
						changeOverItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.ChangeOverSensor"));
						changeOverItem.setActionCommand("changeOver");
						changeOverItem.addActionListener(this);
						if (sensorModel.get(sensorList.getSelectedIndex()).getSensorType() == 2)
							changeOverItem.setSelected(true);
						else
							changeOverItem.setSelected(false);
						tmp.addSeparator();
						tmp.add(changeOverItem);
					}
					smartRepeatItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.smartRepeat"));
					smartRepeatItem.setActionCommand("setRepeat");
					smartRepeatItem.addActionListener(this);
					// The checkbox starts from the entry's current flag, so a click flips it;
					// actionPerformed then copies isSelected back through setRepeated.
					if (sensorModel.get(sensorList.getSelectedIndex()).isRepeated())
						smartRepeatItem.setSelected(true);
					else
						smartRepeatItem.setSelected(false);
					checkDestinationItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.checkDestination"));
					checkDestinationItem.setActionCommand("tkoDestination");
					checkDestinationItem.addActionListener(this);
					// Boolean slot 0 holds the flag that the tkoDestination command writes back
					// from this checkbox.
					if (sensorModel.get(sensorList.getSelectedIndex()).getBooleanValue(0))
						checkDestinationItem.setSelected(true);
					else
						checkDestinationItem.setSelected(false);
					tmp.addSeparator();
					tmp.add(smartRepeatItem);
					tmp.add(checkDestinationItem);
				}
			} else if (type == 123) {
				// Type 123 entries get only the BACnet id item in addition to rename and delete.
				tmp3 = new JMenuItem(language.getProperty("SensorPriorityPane.ChangeBacnetID"));
				tmp3.setActionCommand("bacnet");
				tmp3.addActionListener(this);
				tmp.addSeparator();
				tmp.add(tmp3);
			} else if (type == 124) {
				// This section is used by the TKO Gateway ONLY
				tmp.addSeparator();
				addSensorItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.AddToSensorList"));
				addSensorItem.setActionCommand("addSensor");
				addSensorItem.addActionListener(this);
				tmp.add(addSensorItem);
				tmp.addSeparator();
				AirConfig.refreshView();
				StcBacnetDevice deva;
				Vector<EnoceanSensor> learnedDevices = null;
				deva = (StcBacnetDevice)gateway;
				// Learned devices of type 0 are the candidates for the RPW submenu built below for
				// A5-10-03 entries.
				learnedDevices = deva.getLearnedDevicesByType(0);
				
				tmp3 = new JMenuItem(language.getProperty("SensorPriorityPane.DestMsvr"));
				tmp3.setActionCommand("destmsvr");
				tmp3.addActionListener(this);
				tmp.add(tmp3);
				tmp.addSeparator();

				// Now do any class-dependent menu specifics
				if (sensorModel.get(sensorList.getSelectedIndex()).getProfile().equals("A5-10-03")) {
					// Candidates are learned devices with profile D2-10-01 or D2-10-02; when there
					// are none, no submenu appears.
					Vector<EnoceanSensor> tempSensors = new Vector<EnoceanSensor>();
					for (int i = 0; i < learnedDevices.size(); i++)
						if (((EnoceanSensor) learnedDevices.get(i)).getProfile().equals("D2-10-02") ||
							((EnoceanSensor) learnedDevices.get(i)).getProfile().equals("D2-10-01"))
							tempSensors.add(((EnoceanSensor) learnedDevices.get(i)));
					if (tempSensors.size() > 0) {
						// Index 0 is the off item, and index i+1 is the i-th candidate with
						// command "rpw0x" plus its id string; the default branch of
						// actionPerformed parses that command. The candidate whose id string
						// equals the entry's string slot 0 is checked and off is unchecked;
						// otherwise off stays checked. These items are not in a ButtonGroup.
						JMenuItem tempMSG[] = new JMenuItem[tempSensors.size() + 1];
						JMenu tempMenu = new JMenu(language.getProperty("SensorPriorityPane.RPW"));
						tmp.add(tempMenu);
						tempMSG[0] = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.RPW.off"));
						tempMSG[0].setActionCommand("rpw_off");
						tempMSG[0].addActionListener(this);
						tempMSG[0].setSelected(true);
						tempMenu.add(tempMSG[0]);
						String rpwMSG = sensorModel.get(sensorList.getSelectedIndex()).getStringValue(0);
						for (int i = 0; i < tempSensors.size(); i++) {
							tempMSG[i+1] = new JCheckBoxMenuItem("0x" + ((EnoceanSensor) tempSensors.get(i)).getIdString(false));
							tempMSG[i+1].setActionCommand("rpw0x" + ((EnoceanSensor) tempSensors.get(i)).getIdString(false));
							tempMSG[i+1].addActionListener(this);
							if (((EnoceanSensor) tempSensors.get(i)).getIdString(false).equals(rpwMSG)) {
								tempMSG[i+1].setSelected(true);
								tempMSG[0].setSelected(false);
							}
							tempMenu.add(tempMSG[i+1]);
						}
						tmp.addSeparator();
					}
				}
				
				// The smartACK item appears only when string slot 0 is set and does not end in
				// FFFFFFFF and string slot 1 is null or empty. Example: slot 0 "0180AB12" with an
				// empty slot 1 shows it; a slot 0 ending in FFFFFFFF hides it.
				if (!(sensorModel.get(sensorList.getSelectedIndex()).getStringValue(0) == null) && 
					!sensorModel.get(sensorList.getSelectedIndex()).getStringValue(0).endsWith(new String("FFFFFFFF")) &&
					(sensorModel.get(sensorList.getSelectedIndex()).getStringValue(1) == null || sensorModel.get(sensorList.getSelectedIndex()).getStringValue(1).equals("")) ) {
					tmp3 = new JMenuItem(language.getProperty("SensorPriorityPane.smartACK"));
					tmp3.setActionCommand("smartack");
					tmp3.addActionListener(this);
					tmp.add(tmp3);
					tmp.addSeparator();
				}
				// The LRN, LRN3 and UTE checkboxes start unchecked each time; their commands send
				// data through the gateway and never read the checked state.
				sendLrnItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.sendLRN"));
				sendLrnItem.setActionCommand("setLRN");
				sendLrnItem.addActionListener(this);
				sendLrn3Item = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.sendLRN3"));
				sendLrn3Item.setActionCommand("setLRN3");
				sendLrn3Item.addActionListener(this);
				sendUteItem = new JCheckBoxMenuItem(language.getProperty("SensorPriorityPane.sendUTE"));
				sendUteItem.setActionCommand("setUTE");
				sendUteItem.addActionListener(this);

				tmp.add(sendLrnItem);
				tmp.add(sendLrn3Item);
				tmp.add(sendUteItem);

				tmp3 = new JMenuItem(language.getProperty("SensorPriorityPane.ChangeBacnetID"));
				tmp3.setActionCommand("bacnet");
				tmp3.addActionListener(this);
				tmp.addSeparator();
				tmp.add(tmp3);
			}
		}
		
		// Shown relative to the list at the event's coordinates.
		tmp.show(sensorList, evt.getX(), evt.getY());

	}

	/**
	 * Dispatches on the command string from a menu item or the key handler. Most branches act on
	 * the selected entry and need a selection, because sensorModel.get is called with
	 * getSelectedIndex. After the switch, the list is repainted and the selected entry, or null,
	 * is passed to AirConfig.setSelectedSensor.
	 */
	public void actionPerformed(ActionEvent evt) {
		switch (evt.getActionCommand()) {
			case "rename":
				if (sensorList.getSelectedIndex() >= 0) {
					// With an StcBacnetDevice gateway, SingleNameCreator gets true for list type
					// 124 and false for type 123, and other list types do nothing.
					if (gateway instanceof StcBacnetDevice) {
						if (type == 124)
							new SingleNameCreator((StcBacnetDevice) gateway,
									(EnoceanSensor) sensorModel.get(sensorList.getSelectedIndex()), true)
									.setVisible(true);
						else if (type == 123)
							new SingleNameCreator((StcBacnetDevice) gateway,
									(EnoceanSensor) sensorModel.get(sensorList.getSelectedIndex()), false)
									.setVisible(true);
					}
					else {
					// Other gateways use the description dialog
						try {
							// Cleared first so the flag reflects only this dialog. The check after
							// setVisible sees the dialog's result only when the dialog is modal,
							// because setVisible then returns after it closes.
							AirConfig.descriptionChanged = false;
							EnterDescriptionDialog renameDialog = new EnterDescriptionDialog((EnoceanSensor) sensorModel
								.get(sensorList.getSelectedIndex()));
							renameDialog.setVisible(true);
							if (AirConfig.descriptionChanged) {
								DeviceVectors
									.updateCloudDevice(sensorModel.get(sensorList.getSelectedIndex()).getEnoceanId(), 
										sensorModel.get(sensorList.getSelectedIndex()).getProfile(),
										sensorModel.get(sensorList.getSelectedIndex()).getDisplayName(),
										sensorModel.get(sensorList.getSelectedIndex()).getLongDesc());
							}
						} catch (Exception e) { }
					}
				}
				break;
			case "heartBeat":
				sensorModel.get(sensorList.getSelectedIndex());
				// heartBeatItem is never created, so this always fails
				heartBeatItem.isSelected();
				break;
			// ctrlType1 to ctrlType6 set sensor types 0 to 5 directly; no rows are added or
			// removed.
			case "ctrlType1":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(0);
				break;
			case "ctrlType2":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(1);
				break;
			case "ctrlType3":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(2);
				break;
			case "ctrlType4":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(3);
				break;
			case "ctrlType5":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(4);
				break;
			case "ctrlType6":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(5);
				break;
			case "setstyle1":
			case "setstyle2":
			case "setstyle3":
				// Merge a split rocker entry back into a single one before changing its style
				if (sensorModel.get(sensorList.getSelectedIndex()).getProfile()
						.startsWith("F6-02")) {
					long tempID = sensorModel.get(
							sensorList.getSelectedIndex()).getEnoceanId();
					// Each pair collapses to a base type: 2/3, 6/7 and 10/11 go to 1, and 4/5, 8/9
					// and 12/13 go to 0. Only the first other row with the same id and the partner
					// type is removed, and setting i to the size ends the loop. Example: a
					// selected type 4 becomes 0, and the row of that id with type 5 is deleted.
					if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 2) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(1);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 3) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 3) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(1);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 2) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 5) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(0);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 4) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 4) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(0);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 5) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					}
					// The second chain sees the type the first chain may have just set. Types 2 to
					// 5 are already 0 or 1 by now, so only 6 to 13 are handled here.
					if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 6) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(1);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 7) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 7) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(1);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 6) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 8) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(0);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 9) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 9) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(0);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 8) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 10) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(1);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 11) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 11) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(1);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 10) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 12) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(0);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 13) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					} else if (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType() == 13) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(0);
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() == 12) {
								sensorModel.remove(i);
								i = sensorModel.getSize();
							}
						}
					}
				} else if (sensorModel.get(sensorList.getSelectedIndex())
						.getProfile().startsWith("F6-04")) {
					// F6-04 entries first get the default rocker profile, so the style suffix
					// below applies to that profile.
					sensorModel.get(sensorList.getSelectedIndex()).setProfile(defaultRockerType);
				}
				// Keeps the first six characters and replaces the rest. Example: "F6-02-01" with
				// setstyle2 keeps "F6-02-" and becomes "F6-02-02".
				switch (evt.getActionCommand()) {
					case "setstyle1":
						sensorModel.get(sensorList.getSelectedIndex()).setProfile(
								(sensorModel.get(sensorList.getSelectedIndex())
										.getProfile().substring(0, 6) + "01"));
						break;
					case "setstyle2":
						sensorModel.get(sensorList.getSelectedIndex()).setProfile(
								(sensorModel.get(sensorList.getSelectedIndex())
										.getProfile().substring(0, 6) + "02"));
						break;
					case "setstyle3":
						sensorModel.get(sensorList.getSelectedIndex()).setProfile(
								(sensorModel.get(sensorList.getSelectedIndex())
										.getProfile().substring(0, 6) + "03"));
						break;
					default:
						break;
				}
				// Reached for all three style commands, whatever profile the entry had.
				AirConfig.configChanged();
				break;
			// An F6-02 entry of type 0 or 1 is split into a pair: the entry becomes 4 (from 0) or
			// 2 (from 1), and a copy with partner type 5 or 3 is appended at the end of the list.
			// Types 6 to 13 map in place to 2 to 5 without a new row, and types 2 to 5 are left as
			// they are.
			case "settoggle":
				EnoceanSensor tempRocker;
				if (sensorModel.get(sensorList.getSelectedIndex()).getProfile()
						.startsWith("F6-02")) {
					switch (sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType()) {
					case 0: // regular
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(4);
						tempRocker = sensorModel.get(
								sensorList.getSelectedIndex()).copy();
						tempRocker.setSensorType(5);
						sensorModel.addElement(tempRocker);
						break;
					case 1: // pipe
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(2);
						tempRocker = sensorModel.get(
								sensorList.getSelectedIndex()).copy();
						tempRocker.setSensorType(3);
						sensorModel.addElement(tempRocker);
						break;
					case 6:
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(2);
						break;
					case 7:
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(3);
						break;
					case 8:
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(4);
						break;
					case 9:
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(5);
						break;
					case 10:
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(2);
						break;
					case 11:
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(3);
						break;
					case 12:
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(4);
						break;
					case 13:
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(5);
						break;
					}
				} else if (sensorModel.get(sensorList.getSelectedIndex())
						.getProfile().startsWith("F6-04")) {
					// An F6-04 entry takes the default rocker profile and is split like a type 0
					// or 1 entry: into 4/5 when the default is F6-02-02, otherwise into 2/3.
					sensorModel.get(sensorList.getSelectedIndex()).setProfile(defaultRockerType);
					if (defaultRockerType.equals("F6-02-02")) {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(4);
						tempRocker = sensorModel.get(
								sensorList.getSelectedIndex()).copy();
						tempRocker.setSensorType(5);
					} else {
						sensorModel.get(sensorList.getSelectedIndex())
								.setSensorType(2);
						tempRocker = sensorModel.get(
								sensorList.getSelectedIndex()).copy();
						tempRocker.setSensorType(3);						
					}
					sensorModel.addElement(tempRocker);
				}
				AirConfig.configChanged();
				break;
			// Maps the current type to a scene type: 0, 5 and 13 go to 9; 1, 3 and 11 go to 7; 2
			// and 10 go to 6; 4 and 12 go to 8. Types 6 to 9 stay as they are, and no row is added
			// or removed.
			case "setscene0":
				switch (sensorModel.get(sensorList.getSelectedIndex())
						.getSensorType()) {
				case 0:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(9);
					break;
				case 1:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(7);
					break;
				case 2:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(6);
					break;
				case 3:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(7);
					break;
				case 4:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(8);
					break;
				case 5:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(9);
					break;
				case 10:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(6);
					break;
				case 11:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(7);
					break;
				case 12:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(8);
					break;
				case 13:
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(9);
					break;
				}
				AirConfig.configChanged();
				break;
			// The commands from setsupair to setdoor3 write only the sensor type of the selected
			// entry.
			case "setsupair":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(4);
				break;
			case "setretair":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(3);
				break;
			case "useSensor":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(1);
				break;
			case "useStatus":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(0);
				break;
			case "setwindow":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(0);
				break;
			case "setdoor1":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(1);
				break;
			case "setdoor2":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(2);
				break;
			case "setdoor3":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(3);
				break;
			// An F6-02 entry becomes F6-04-01 with type 1. If it was part of a split pair (old
			// type above 1), every row with the same id and a type above 1 is removed, and i--
			// rechecks the slot the next row slid into. An F6-04 entry just gets type 1.
			case "setkeycarda":
				if (sensorModel.get(sensorList.getSelectedIndex()).getProfile()
						.startsWith("F6-02")) {
					int oldType = sensorModel.get(sensorList.getSelectedIndex())
							.getSensorType();
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(1);
					sensorModel.get(sensorList.getSelectedIndex()).setProfile(
							"F6-04-01");
					long tempID = sensorModel.get(sensorList.getSelectedIndex())
							.getEnoceanId();
					if (oldType > 1) {
						for (int i = 0; i < sensorModel.getSize(); i++) {
							if (sensorModel.get(i).getEnoceanId() == tempID
									&& sensorModel.get(i).getSensorType() > 1) {
								sensorModel.remove(i);
								i--;
							}
						}
					}
				} else if (sensorModel.get(sensorList.getSelectedIndex())
						.getProfile().startsWith("F6-04")) {
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(1);
				}
				break;
			// Like setkeycarda but sets type 0, and the removal scan runs whatever the old type
			// was.
			case "setkeycardb":
				if (sensorModel.get(sensorList.getSelectedIndex()).getProfile()
						.startsWith("F6-02")) {
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(0);
					sensorModel.get(sensorList.getSelectedIndex()).setProfile(
							"F6-04-01");
					long tempID = sensorModel.get(sensorList.getSelectedIndex())
							.getEnoceanId();
					for (int i = 0; i < sensorModel.getSize(); i++) {
						if (sensorModel.get(i).getEnoceanId() == tempID
								&& sensorModel.get(i).getSensorType() > 1) {
							sensorModel.remove(i);
							i--;
						}
					}
				} else if (sensorModel.get(sensorList.getSelectedIndex())
						.getProfile().startsWith("F6-04")) {
					sensorModel.get(sensorList.getSelectedIndex())
							.setSensorType(0);
				}
				break;
			case "delete":
				{
					// Deletes the selected row. For list type 124, the row's custom names and
					// message server record are removed first. For type 123, only profiles
					// D2-29-06, -07, -0A, -0E and A5-38-05 also remove the gateway's learned
					// devices keyed by the row's id. The row itself is removed last, after these
					// lookups.
					int deletedIndex = sensorList.getSelectedIndex();
					if (deletedIndex < 0)
						break;
					long deleteID = sensorModel.get(sensorList.getSelectedIndex()).getEnoceanId();
					String devProfile = sensorModel.get(sensorList.getSelectedIndex()).getProfile();
					if (type == 124) {
						StcBacnetDevice deva = (StcBacnetDevice)gateway;
						DeviceVectors.removeCustomNames(sensorModel
							.get(sensorList.getSelectedIndex()).getIdString(true));
						deva.removeMessageServer(deleteID);
						deva.setConfigLoaded(false);
					} else if (type == 123) {
						if (devProfile.equals("D2-29-06") 
							|| devProfile.equals("D2-29-07") 
							|| devProfile.equals("A5-38-05") 
							|| devProfile.equals("D2-29-0E") 
							|| devProfile.equals("D2-29-0A")) {
							StcBacnetDevice deva = (StcBacnetDevice)gateway;
							deva.removeLearnedDevice(deleteID);
							deva.setConfigLoaded(false);
							AirConfig.configChanged();
						}
					}
					sensorModel.remove(deletedIndex);
					AirConfig.configChanged();
				}
				break;
			case "deleteALL":
				{
					// getSelectedIndices is ascending, and each removal moves later rows up one,
					// so the i-th index is reduced by i. Example: selection {1, 3, 4} removes row
					// 1, then row 2 (formerly 3), then row 2 again (formerly 4).
					int[] delIndex = sensorList.getSelectedIndices();
					for (int i = 0; i < delIndex.length; i++) {
						int cDel = delIndex[i] - i;
						if (type == 124) {
							StcBacnetDevice deva = (StcBacnetDevice)gateway;
							DeviceVectors.removeCustomNames(sensorModel.get(cDel).getIdString(true));
							deva.removeMessageServer(sensorModel.get(cDel).getEnoceanId());
							deva.setConfigLoaded(false);
						} else if (type == 123) {
							if (sensorModel.get(cDel).getProfile().equals("D2-29-06") 
								|| sensorModel.get(cDel).getProfile().equals("D2-29-07") 
								|| sensorModel.get(cDel).getProfile().equals("A5-38-05") 
								|| sensorModel.get(cDel).getProfile().equals("D2-29-0E") 
								|| sensorModel.get(cDel).getProfile().equals("D2-29-0A")) {
								StcBacnetDevice deva = (StcBacnetDevice)gateway;
								deva.removeLearnedDevice(sensorModel.get(cDel).getEnoceanId());
								deva.setConfigLoaded(false);
								AirConfig.configChanged();
							}
						}
						sensorModel.remove(cDel);
						AirConfig.configChanged();
					}
				}
				break;
			// Toggles between types 2 and 0; any type other than 2 becomes 2.
			case "changeOver":
				if (sensorModel.get(sensorList.getSelectedIndex()).getSensorType() == 2)
					sensorModel.get(sensorList.getSelectedIndex()).setSensorType(0);
				else
					sensorModel.get(sensorList.getSelectedIndex()).setSensorType(2);
				break;
			case "addSensor":
				if (gateway instanceof StcBacnetDevice)
					DeviceVectors
						.addSensorIfAbsent(
							(EnoceanSensor) sensorModel.get(sensorList.getSelectedIndex()));
				break;
			case "setLRN":
				// The boolean argument is true when the gateway has a message server id above 0
				// for this sensor. Both calls pass 0 first, 1 fourth and four 0xFF bytes last.
				if (gateway != null && gateway instanceof StcBacnetDevice) {
					EnoceanSensor currentDevice = sensorModel.get(sensorList.getSelectedIndex());
					StcBacnetDevice deva = (StcBacnetDevice)gateway;
					deva.findMessageServerId(currentDevice.getEnoceanId());
					long irregularMSID = deva.findMessageServerId(currentDevice.getEnoceanId());
					if (irregularMSID > 0)
						deva.sendDeviceData(0, (byte)currentDevice.getManufacturerID(), currentDevice, 1, true, new byte[] { (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF });
					else
						deva.sendDeviceData(0, (byte)currentDevice.getManufacturerID(), currentDevice, 1, false, new byte[] { (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF });
				}
				break;				
			case "setLRN3":
				if (gateway != null && gateway instanceof StcBacnetDevice) {
					StcBacnetDevice deva = (StcBacnetDevice)gateway;
					// Same call as setLRN with 3 in place of 1 and the flag always false.
					deva.sendDeviceData(0, (byte)sensorModel.get(sensorList.getSelectedIndex()).getManufacturerID(), sensorModel.get(sensorList.getSelectedIndex()), 3, false, new byte[] { (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF });					
				}
				break;
			case "setUTE":
				if (gateway != null && gateway instanceof StcBacnetDevice) {
					EnoceanSensor currentDevice = sensorModel.get(sensorList.getSelectedIndex());
					StcBacnetDevice deva = (StcBacnetDevice)gateway;
					if (deva.findMessageServerId(currentDevice.getEnoceanId()) > 0) {
						// ByteBuffer writes the long big-endian into eight bytes, so indices 4 to
						// 7 hold its low 32 bits. Example: id 0x12345678 gives bytes 12 34 56 78.
						// Without an id, four 0xFF bytes and a false flag are sent; the first
						// argument here is 1, not 0.
						byte [] temp = ByteBuffer.allocate(Long.SIZE/8).putLong(deva.findMessageServerId(currentDevice.getEnoceanId())).array();
						deva.sendDeviceData(1, (byte)currentDevice.getManufacturerID(), currentDevice, 1, true, new byte[] { temp[4], temp[5], temp[6], temp[7] });
					}
					else
						deva.sendDeviceData(1, (byte)currentDevice.getManufacturerID(), currentDevice, 1, false, new byte[] { (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF });
				}
				break;
				
			case "smartack":
				if (gateway instanceof StcBacnetDevice)
					new AckResponseTimeDialog((EnoceanSensor) sensorModel.get(sensorList.getSelectedIndex()))
						.setVisible(true);
				break;
			case "setpipe":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(1);
				break;
			case "setregular":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(0);
				break;
			case "occstyle1":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(0);
				break;
			case "occstyle2":
				sensorModel.get(sensorList.getSelectedIndex()).setSensorType(1);
				break;
			case "setRepeat":
				// Swing has already toggled the checkbox, so the stored flag follows the click.
				sensorModel
					.get(sensorList.getSelectedIndex()).setRepeated(
							smartRepeatItem.isSelected());
				break;
			case "broadcast":
				{
					EnoceanSensor currentDevice = sensorModel
						.get(sensorList.getSelectedIndex());
					currentDevice.setStringValue(0, null);
					currentDevice.setLongValue(1, -1);
				}
				break;
			case "rem_msgsvr":
				if (gateway instanceof StcBacnetDevice) {
					StcBacnetDevice deva = (StcBacnetDevice)gateway;					
					deva.removeMessageServer(((EnoceanSensor)sensorModel.get(sensorList.getSelectedIndex())).getEnoceanId());
				}
				break;
			case "rpw_off":
				if (gateway instanceof StcBacnetDevice) {
					StcBacnetDevice deva = (StcBacnetDevice)gateway;					
					// Removes the RPW translation keyed by the selected entry's id; this is the
					// off item built in showPopupMenu.
					deva.removeRpwTranslation(((EnoceanSensor)sensorModel.get(sensorList.getSelectedIndex())).getEnoceanId());
				}
				break;
			case "tkoDestination": 
				sensorModel.get(sensorList.getSelectedIndex())
				.setBooleanValue(0, checkDestinationItem.isSelected());
				break;
			case "bacnet":
				if (gateway != null) {
					EnoceanSensor temp = (EnoceanSensor) sensorModel
							.get(sensorList.getSelectedIndex());

					// BacnetIdDialog gets true for list type 124 and false for 123, other list
					// types show nothing, and the cast assumes an StcBacnetDevice gateway.
					if (type == 124)
						new BacnetIdDialog(true, temp, (StcBacnetDevice)gateway)
								.setVisible(true);
					else if (type == 123)
						new BacnetIdDialog(false, temp, (StcBacnetDevice)gateway).setVisible(true);
				}
				break;
			// typeinput, typeinout and typeoutput store 1, 3 and 2 in long slot 3.
			case "typeinput":
				sensorModel.get(sensorList.getSelectedIndex()).setLongValue(3, 1);
				break;
			case "typeinout":
				sensorModel.get(sensorList.getSelectedIndex()).setLongValue(3, 3);
				break;
			case "typeoutput":
				sensorModel.get(sensorList.getSelectedIndex()).setLongValue(3, 2);
				break;
			case "destmsvr":
				if (gateway instanceof StcBacnetDevice) 
					new DestServerFrame((StcBacnetDevice)gateway, 
						(EnoceanSensor)sensorModel.get(sensorList.getSelectedIndex()), sensorList).setVisible(true);
				break;
			default:
				// Commands starting with rpw carry an id after the prefix. Example:
				// "rpw0x1A2B3C4D" passes "0x1A2B3C4D" to Long.decode. The entry's old translation
				// is removed before one pairing that id with the entry's id is added. Any other
				// unmatched command that does not start with mtb_ is stored as the entry's profile
				// string.
				if (evt.getActionCommand().startsWith("rpw")) {
					if (gateway instanceof StcBacnetDevice) {
						StcBacnetDevice deva = (StcBacnetDevice)gateway;
						deva.removeRpwTranslation(((EnoceanSensor)sensorModel.get(sensorList.getSelectedIndex())).getEnoceanId());
						deva.addRpwTranslation(
							new RpwTranslation(
								Long.decode(evt.getActionCommand().substring(3)),
								 ((EnoceanSensor)sensorModel.get(sensorList.getSelectedIndex())).getEnoceanId()));
					}
				}
				else if (evt.getActionCommand().startsWith("mtb_")) {
					// The text after mtb_ is parsed as a decimal int and stored in long slot 2;
					// for example, mtb_3 stores 3, and a non-numeric suffix throws
					// NumberFormatException.
					int sch = Integer.parseInt(evt.getActionCommand().substring(4));
					sensorModel.get(sensorList.getSelectedIndex()).setLongValue(2, sch);
					AirConfig.refreshView();
				} else
					sensorModel.get(sensorList.getSelectedIndex()).setProfile(evt.getActionCommand());
				break;
		}

		// Runs after every command, so renderer output follows in-place changes to the sensor
		// objects.
		sensorList.repaint();

		EnoceanSensor s = null;
		// getSelectedIndex is -1 when nothing is selected; the model then throws, s stays null,
		// and AirConfig is told that nothing is selected.
		try {
			s = sensorModel.get(sensorList.getSelectedIndex());
		} catch (Exception ex) {
		}
		AirConfig.setSelectedSensor(s);
	}

	/**
	 * Must be switched on before drop accepts anything.
	 */
	public void setDropEnabled(boolean dropEnabled) {
		this.dropEnabled = dropEnabled;
	}

	/**
	 * Keeps the given array itself; see allowedTypes for the "*" rule.
	 */
	public void setAllowedTypes(String[] allowedTypes) {
		this.allowedTypes = allowedTypes;
	}

	/**
	 * Returns a new Vector in list order holding the model's sensor objects; changes to the vector
	 * leave the list alone, but changes to the sensors show in it.
	 */
	public Vector<EnoceanSensor> getSensors() {
		Vector<EnoceanSensor> sensors = new Vector<EnoceanSensor>();
		for (int i = 0; i < sensorModel.size(); i++)
			sensors.add((EnoceanSensor) sensorModel.elementAt(i));
		return sensors;
	}

	/**
	 * Replaces the whole list without marking the configuration changed.
	 */
	public void setSensors(Vector<EnoceanSensor> sensors) {
		sensorModel.removeAllElements();
		for (int i = 0; i < sensors.size(); i++)
			sensorModel.addElement(sensors.elementAt(i));
	}

	public void clearSensors() {
		sensorModel.removeAllElements();
	}

	/**
	 * Sets the static gateway for all panels but updates only this panel's renderer; other panels'
	 * renderers keep their previous data source.
	 */
	public void setGateway(SensorView gate) {
		gateway = gate;
		cellRenderer.setDataSource(gateway);
	}
}
