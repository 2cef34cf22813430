/*
 * Shows the gateway's sensors in a scrollable multi-select list drawn by SensorCellRenderer4 and
 * turns user actions into gateway requests. Sensors dropped onto the list are handled on a
 * background thread while a wait frame is shown. Each one is checked, sent to the controller as a
 * create request, and then read back. The DEL key and the popup menu both route through
 * actionPerformed, which runs delete, replace and learn commands chosen by the action command
 * string. Rows can be dragged out as copies. The controller and the modifier-key flags are static
 * and shared by all panes. setController must be called before any drop or menu action, and drops
 * are refused until setDropEnabled(true).
 */
package com.lanveza.gui;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.STCBacnet4.CreateSensorRequest;
import com.lanveza.enocean.TKO.STCBacnet4.MultipleSensorDeleteRequest;
import com.lanveza.enocean.TKO.STCBacnet4.ReplaceSensorDialog;
import com.lanveza.enocean.TKO.STCBacnet4.SensorDeleteRequest;
import com.lanveza.enocean.TKO.STCBacnet4.SensorIntroRequest;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.util.LocalObjectTransferable;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Font;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SensorListPane2 implements DropTargetListener, ActionListener, ListSelectionListener {
  /**
   * Loaded once per class, and used for all menu labels and error dialogs.
   */
  private static Properties language = AirConfig.getLanguage();

  private DefaultListModel<EnoceanSensor> sensorModel = new DefaultListModel<EnoceanSensor>();

  private JList<EnoceanSensor> sensorList = new JList<EnoceanSensor>(sensorModel);

  private SensorCellRenderer4 cellRenderer = new SensorCellRenderer4();

  /**
   * Dropped data must offer this local object reference flavor, or the drop is not processed.
   */
  private DataFlavor objectFlavor = new DataFlavor(
      "application/x-java-jvm-local-objectref; class=java.lang.Object", "Local Object");

  /**
   * Rebuilt on each popup for an output sensor and kept in these fields.
   */
  private JMenuItem sendLrnItem = null, sendLrn3Item = null, sendUteItem = null;

  /**
   * False until setDropEnabled(true), and every drop is rejected until then.
   */
  private boolean dropEnabled = false;

  private JScrollPane listScrollPane;

  /**
   * Updated on every key event in the application. The mouse listeners read them so that shift and
   * control clicks are left to JList's own selection handling.
   */
  private static boolean shiftDown, controlDown;

  /**
   * Static, so calling setController on any pane replaces the controller for all panes.
   */
  private static StcBacnetGateway controller = null;

  static {
    // Registered once, when the class loads. The dispatcher returns false, so the key event still
    // reaches its normal target.
    KeyboardFocusManager kbdFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    kbdFocusManager.addKeyEventDispatcher(new KeyEventDispatcher() {
      @Override
      public final boolean dispatchKeyEvent(KeyEvent e) {
        shiftDown = e.isShiftDown();
        controlDown = e.isControlDown();
        return false;
      }
    });
  }

  public SensorListPane2() {
    listScrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    listScrollPane.setViewportView(sensorList);
    sensorList.setCellRenderer(cellRenderer);
    sensorList.addListSelectionListener(this);
    sensorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    // Accept drops.
    DropTarget dt = new DropTarget(sensorList, this);
    sensorList.setDropTarget(dt);
    sensorList.addKeyListener(new KeyListener() {

      @Override
      public final void keyTyped(KeyEvent ke) {
        switch (ke.getKeyChar()) {
          // Key char 127 is DEL. With one row selected it runs "delete", and with two or
          // more it runs "deleteALL". With no row selected it does nothing.
          case 127: // Delete keys
            if (sensorList.getSelectedIndices().length == 0) {
              break;
            } else if (sensorList.getSelectedIndices().length < 2) {
              actionPerformed(new ActionEvent(this, 0, "delete"));
            } else {
              actionPerformed(new ActionEvent(this, 0, "deleteALL"));
            }
        }
      }

      @Override
      public final void keyPressed(KeyEvent ke) {
      }

      @Override
      public final void keyReleased(KeyEvent ke) {
      }
    });

    // Show the menu on mouse event.
    sensorList.addMouseListener(new MouseAdapter() {
      @Override
      public final void mouseReleased(MouseEvent evt) {
        if (!shiftDown && !controlDown) {
          if ((evt.isPopupTrigger()) || (evt.getButton() > 2)) {
            // Popup trigger or extra mouse button
            showPopupMenu(evt);
          }
        }
      } // - End - mouseReleased()

      @Override
      public final void mousePressed(MouseEvent e) {
        // A plain press with fewer than two rows selected moves the selection to the row under the
        // pointer, so a right click acts on that row. An existing multi-selection is kept, so the
        // popup then offers deleteALL.
        if (!shiftDown && !controlDown && sensorList.getSelectedIndices().length < 2) {
          sensorList.setSelectedIndex(sensorList.locationToIndex(e.getPoint()));
        }
      }
    });

    // Enable Drag.
    TransferHandler transferHandler = new TransferHandler(null) {
      private static final long serialVersionUID = 1L;

      @Override
      protected final Transferable createTransferable(JComponent c) {
        // Wraps every selected row, so a drag can carry several sensors at once.
        Object objectList[] = ((JList<?>) c).getSelectedValues();
        LocalObjectTransferable t = new LocalObjectTransferable(objectList);
        return t;
      }

      @Override
      public final int getSourceActions(JComponent c) {
        // Copy only, so dragging never removes rows from this model.
        return TransferHandler.COPY;
      }
    };
    sensorList.setTransferHandler(transferHandler);
    sensorList.setDragEnabled(true);
  }

  @Override
  public void valueChanged(ListSelectionEvent arg0) {
    if (arg0.getValueIsAdjusting()) {
      return;
    }
  }

  public final JScrollPane getListScrollPane() {
    return listScrollPane;
  }

  @Override
  public void dragEnter(DropTargetDragEvent arg0) {
  }

  @Override
  public void dragExit(DropTargetEvent arg0) {
  }

  @Override
  public void dragOver(DropTargetDragEvent arg0) {
  }

  @Override
  public void drop(DropTargetDropEvent arg0) {
    try {
      Transferable transferable = arg0.getTransferable();
      if (dropEnabled && transferable.isDataFlavorSupported(objectFlavor)) {

        // Drops are refused while a replace dialog from this pane is open.
        if (replaceDialog != null && replaceDialog.isVisible()) {
          arg0.rejectDrop();
          return;
        }

        Object data = transferable.getTransferData(objectFlavor);
        // Data that is not an array ends the drop here, before the wait frame is shown.
        if (!(data instanceof Object[])) {
          return;
        }
        // Each drop has its own wait frame so its worker thread hides and disposes of only that
        // frame. It is always on top and ignores the close button.
        final JFrame waitFrame = new JFrame("Please wait");
        ImageIcon wait = new ImageIcon("includes/wait.gif");
        JLabel testIcon = new JLabel("", wait, SwingConstants.CENTER);
        testIcon.setBounds(10, 30, 350, 150);
        JLabel test2 = new JLabel("Building BACnet points...", SwingConstants.CENTER);
        test2.setForeground(Color.RED);
        test2.setFont(new Font("Tahoma", Font.BOLD, 17));
        test2.setBounds(10, 185, 350, 20);
        waitFrame.getContentPane().setBackground(Color.WHITE);
        waitFrame.setBackground(Color.WHITE);
        waitFrame.getContentPane().setLayout(null);
        waitFrame.getContentPane().add(testIcon);
        waitFrame.getContentPane().add(test2);
        waitFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        waitFrame.setIconImage(SensorIcons.getOemSoftwareIcon());

        // Centres the 370x300 frame around AirConfig's centre point, shifted by 210 and 150.
        waitFrame.setBounds(AirConfig.getCenterX() - 210, AirConfig.getCenterY() - 150,
            370, 300);

        waitFrame.setAlwaysOnTop(true);
        waitFrame.setVisible(true);
        final Object data2 = data;
        Thread discoveryThread;
        (discoveryThread = new Thread(new Runnable() {
          @Override
          public final void run() {

            Object objectList[] = (Object[]) data2;
            // Tracks whether acceptDrop has been called. Once one sensor has been accepted, later
            // invalid sensors only show an error and no longer reject the drop.
            boolean accepted = false;
            for (int i = 0; i < objectList.length; i++) {
              // Array elements that are not sensors are skipped without a message.
              if (objectList[i] instanceof EnoceanSensor) {
                EnoceanSensor s = (EnoceanSensor) objectList[i];
                if (controller.getEnoceanID() == s.getEnoceanId()) {
                  JOptionPane.showMessageDialog(null,
                      language.getProperty("SensorPriorityPane.SameID.Text"),
                      language.getProperty("SensorPriorityPane.SameID.Title"),
                      JOptionPane.ERROR_MESSAGE);
                  if (!accepted) {
                    arg0.rejectDrop();
                  }
                } else if (s.getProfile().equals("4BS")
                    || s.getProfile().equals("VLD")
                    || s.getProfile().equals("MSC")) {
                  JOptionPane.showMessageDialog(null,
                      language.getProperty("SensorPriorityPane.Unidentified.Text"),
                      language.getProperty("SensorPriorityPane.Unidentified.Title"),
                      JOptionPane.ERROR_MESSAGE);
                  if (!accepted) {
                    arg0.rejectDrop();
                  }
                } else {
                  arg0.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                  accepted = true;
                  boolean alreadyExists = false;

                  // A duplicate has the same EnOcean ID, profile and sensor type as a row already
                  // in the list, and duplicates are skipped without a message.
                  for (int x = 0; x < sensorModel.size(); x++) {
                    if ((sensorModel.elementAt(x).getEnoceanId() == (s.getEnoceanId()))
                        && sensorModel.elementAt(x).getProfile().equals(s.getProfile())
                        && sensorModel.elementAt(x).getSensorType() == s.getSensorType()) {
                      alreadyExists = true;
                      break;
                    }
                  }

                  if (!alreadyExists) {
                    // The listed profiles all follow one pattern: a create request with the
                    // profile passed twice and the flag true, a 2 s wait, a full clear of sensors
                    // and points, and a reread of all sensors. The final else handles all other
                    // profiles with a single-sensor reread instead.
                    if (s.getProfile().equals("D1-50-01")) {
                      // send
                      controller.sendRaw(new CreateSensorRequest(null, s.getIdString(true),
                          s.getProfile(), s.getProfile(), true, false));
                      try {
                        Thread.sleep(2000);
                      } catch (InterruptedException ex) {
                        Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null,
                            ex);
                      }
                      // clear
                      controller.clearSensorsAndPoints();
                      // read all
                      controller.sendRaw(new SensorIntroRequest(null));
                    } else if (s.getProfile().equals("D2-41-00")) {
                      // send
                      controller.sendRaw(new CreateSensorRequest(null, s.getIdString(true),
                          s.getProfile(), s.getProfile(), true, false));
                      try {
                        Thread.sleep(2000);
                      } catch (InterruptedException ex) {
                        Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null,
                            ex);
                      }
                      // clear
                      controller.clearSensorsAndPoints();
                      // read all
                      controller.sendRaw(new SensorIntroRequest(null));
                    } // VLDs.
                    else if (s.getProfile().equals("D2-11-01")
                        || s.getProfile().equals("D2-11-02")
                        || s.getProfile().equals("D2-11-03")
                        || s.getProfile().equals("D2-11-04")
                        || s.getProfile().equals("D2-11-05")
                        || s.getProfile().equals("D2-11-06")
                        || s.getProfile().equals("D2-11-07")
                        || s.getProfile().equals("D2-11-08")) {
                      // ask whether smartACK is used, with the wait frame hidden
                      boolean smartAck = false;
                      // The frame is always on top, so it is hidden first or it could cover the
                      // confirm dialog.
                      waitFrame.setVisible(false);
                      if (JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), "Use smartACK?",
                          "smartACK", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        smartAck = true;
                      }
                      // send VLD
                      controller.sendRaw(new CreateSensorRequest(null, s.getIdString(true),
                          s.getProfile(), s.getProfile(), true, smartAck));
                      // Shown again for the wait and reread that follow.
                      waitFrame.setVisible(true);
                      try {
                        Thread.sleep(2000);
                      } catch (InterruptedException ex) {
                        Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null,
                            ex);
                      }
                      // clear
                      controller.clearSensorsAndPoints();
                      // read all
                      controller.sendRaw(new SensorIntroRequest(null));
                    } else if (s.getProfile().equals("D2-11-10")) {
                      // send VLD
                      controller.sendRaw(new CreateSensorRequest(null, s.getIdString(true),
                          s.getProfile(), s.getProfile(), true, false));
                      try {
                        Thread.sleep(2000);
                      } catch (InterruptedException ex) {
                        Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null,
                            ex);
                      }
                      // clear
                      controller.clearSensorsAndPoints();
                      // read all
                      controller.sendRaw(new SensorIntroRequest(null));
                    } else if (s.getProfile().equals("D2-FF-00")) {
                      // send VLD
                      controller.sendRaw(new CreateSensorRequest(null, s.getIdString(true),
                          s.getProfile(), s.getProfile(), true, false));
                      try {
                        Thread.sleep(2000);
                      } catch (InterruptedException ex) {
                        Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null,
                            ex);
                      }
                      // clear
                      controller.clearSensorsAndPoints();
                      // read all
                      controller.sendRaw(new SensorIntroRequest(null));
                    } else if (s.getProfile().equals("A5-20-01")) {
                      controller.sendRaw(new CreateSensorRequest(null, s.getIdString(true),
                          s.getProfile(), s.getProfile(), true, false));
                      try {
                        Thread.sleep(2000);
                      } catch (InterruptedException ex) {
                        Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null,
                            ex);
                      }
                      // clear
                      controller.clearSensorsAndPoints();
                      // read all
                      controller.sendRaw(new SensorIntroRequest(null));
                    }
                    // All other profiles.
                    else {
                      // send other profile
                      String willBeAddr = null;
                      // Goes in the same argument position that carries smartAck in the D2-11
                      // branch, and here it is always false.
                      boolean forceQueue = false;
                      // The second profile argument is null and the flag is false. After 1 s only
                      // this sensor's ID is read back, and no list is cleared.
                      controller.sendRaw(new CreateSensorRequest(willBeAddr, s.getIdString(true),
                          s.getProfile(), null, false, forceQueue));
                      try {
                        Thread.sleep(1000);
                      } catch (InterruptedException ex) {
                        Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null,
                            ex);
                      }
                      // read this sensor
                      controller.sendRaw(new SensorIntroRequest(s.getIdString(true)));
                    }
                  } else if (!alreadyExists) {
                    JOptionPane.showMessageDialog(null,
                        language.getProperty("SensorPriorityPane.Unsupported.Text"),
                        language.getProperty("SensorPriorityPane.Unsupported.Title"),
                        JOptionPane.ERROR_MESSAGE);
                  }
                }
              }
            }
            // This drop's own frame is hidden and disposed; a later drop builds a fresh one.
            if (waitFrame != null) {
              waitFrame.setVisible(false);
              waitFrame.dispose();
            }
            // Reported once every element has been processed and this drop's frame is gone.
            arg0.getDropTargetContext().dropComplete(true);
          }
        })).start();
      } else if (!dropEnabled) {
        // The drop is rejected right away when drops are disabled, and no thread or frame is
        // created.
        arg0.rejectDrop();
      }
    } catch (IOException ioe) {
    } catch (UnsupportedFlavorException ufe) {
      // An unsupported flavor shows an error and rejects the drop.
      JOptionPane.showMessageDialog(null,
          language.getProperty("SensorPriorityPane.Unsupported.Text"),
          language.getProperty("SensorPriorityPane.Unsupported.Title"), JOptionPane.ERROR_MESSAGE);
      arg0.rejectDrop();
    }

  }

  @Override
  public void dropActionChanged(DropTargetDragEvent arg0) {
  }

  public final void showPopupMenu(MouseEvent event) {
    // A new menu is built on every call, so its items always match the current selection.
    JPopupMenu menu = new JPopupMenu();

    JMenuItem deleteItem = new JMenuItem(language.getProperty("SensorPriorityPane.Delete"));
    deleteItem.addActionListener(this);

    JMenuItem replaceItem = new JMenuItem(language.getProperty("SensorPriorityPane.Replace"));
    replaceItem.addActionListener(this);
    replaceItem.setActionCommand("replace");

    // Multiple selection.
    if (sensorList.getSelectedIndices().length > 1) {
      // With more than one row selected, the menu holds only deleteALL and replace.
      deleteItem.setActionCommand("deleteALL");
      menu.add(deleteItem);
    } else {
      deleteItem.setActionCommand("delete");
      menu.add(deleteItem);

      // Needs a selected row, since getSelectedIndex returns -1 when none is. mousePressed
      // normally selects the row under the pointer first.
      if (sensorModel.get(sensorList.getSelectedIndex()).isOutputSensor()) {
        // The smartACK item appears only when value 0 is non-null and does not end in FFFFFFFF,
        // and value 1 is null or empty. For example, value 0 "0180A1B2" with value 1 "" shows it.
        if (sensorModel.get(sensorList.getSelectedIndex()).getStringValue(0) != null
            && !sensorModel.get(sensorList.getSelectedIndex()).getStringValue(0)
                .endsWith(new String("FFFFFFFF"))
            && (sensorModel.get(sensorList.getSelectedIndex()).getStringValue(1) == null
                || sensorModel.get(sensorList.getSelectedIndex()).getStringValue(1).equals(""))) {
          JMenuItem smartACKItem =
              new JMenuItem(language.getProperty("SensorPriorityPane.smartACK"));
          smartACKItem.setActionCommand("smartack");
          smartACKItem.addActionListener(this);
          menu.add(smartACKItem);
          menu.addSeparator();
        }
        // Only output sensors get the LRN, LRN3 and UTE items, which map to modes 0, 1 and 2 in
        // actionPerformed.
        this.sendLrnItem = new JMenuItem(language.getProperty("SensorPriorityPane.sendLRN"));
        sendLrnItem.setActionCommand("setLRN");
        this.sendLrnItem.addActionListener(this);
        this.sendLrn3Item = new JMenuItem(language.getProperty("SensorPriorityPane.sendLRN3"));
        sendLrn3Item.setActionCommand("setLRN3");
        this.sendLrn3Item.addActionListener(this);
        this.sendUteItem = new JMenuItem(language.getProperty("SensorPriorityPane.sendUTE"));
        sendUteItem.setActionCommand("setUTE");
        this.sendUteItem.addActionListener(this);
        menu.add(sendLrnItem);
        menu.add(sendLrn3Item);
        menu.add(sendUteItem);
      }
    }

    menu.add(replaceItem);
    menu.show(sensorList, event.getX(), event.getY());
  }

  /**
   * Kept so that drop can refuse new drops while this dialog is visible.
   */
  private ReplaceSensorDialog replaceDialog = null;

  @Override
  public void actionPerformed(ActionEvent arg0) {
    EnoceanSensor s;
    switch (arg0.getActionCommand()) {
      case "deleteALL": // Multiple delete.
        // Two entries are added for each selected row, its ID and then value 2, so selecting 3
        // rows gives 6 entries.
        Vector<String> objectList = new Vector<String>();
        Vector<String> longDeleteObjectList = new Vector<String>();
        int[] indizes;
        indizes = sensorList.getSelectedIndices();
        for (int i = 0; i < indizes.length; i++) {
          objectList.add(sensorModel.get(indizes[i]).getIdString(true));
          objectList.add(sensorModel.get(indizes[i]).getStringValue(2));
        }
        // Waits 1 s after the delete request before resetting the controller's lists and rereading
        // all sensors.
        controller.sendRaw(new MultipleSensorDeleteRequest(objectList, longDeleteObjectList));
        try {
          Thread.sleep(1000);
        } catch (InterruptedException ex) {
          Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null, ex);
        }
        controller.resetLists();
        controller.sendRaw(new SensorIntroRequest());
        AirConfig.endUpdate();
        break;
      case "delete":// Single delete.
        // Uses the ID and value 2 of the single selected row. After a 2 s wait, the lists are
        // reset and all sensors are reread between beginUpdate and endUpdate.
        controller.sendRaw(new SensorDeleteRequest(
            sensorModel.get(sensorList.getSelectedIndex()).getIdString(true),
            sensorModel.get(sensorList.getSelectedIndex()).getStringValue(2)));
        try {
          Thread.sleep(2000);
        } catch (InterruptedException ex) {
          Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null, ex);
        }
        controller.resetLists();
        AirConfig.beginUpdate();
        controller.sendRaw(new SensorIntroRequest(null));
        AirConfig.endUpdate();
        break;
      case "replace":
        replaceDialog =
            new ReplaceSensorDialog(controller, sensorModel.get(sensorList.getSelectedIndex()));
        replaceDialog.setVisible(true);
        break;
      case "setLRN":
        s = sensorModel.get(sensorList.getSelectedIndex());
        // The first argument picks the mode: 0 here, 1 for setLRN3 and 2 for setUTE.
        controller.sendLrnToSensor(0, s.getIdString(true),
            s.getStringValue(2), s.getProfile());
        break;
      case "setLRN3":
        s = sensorModel.get(sensorList.getSelectedIndex());
        controller.sendLrnToSensor(1, s.getIdString(true),
            s.getStringValue(2), s.getProfile());
        break;
      case "setUTE":
        // send UTE command
        s = sensorModel.get(sensorList.getSelectedIndex());
        controller.sendLrnToSensor(2, s.getIdString(true),
            s.getStringValue(2), s.getProfile());
        break;
    }

    // Runs after every command, so the rows are drawn again with the current data.
    sensorList.repaint();

    EnoceanSensor node = null;
    try {
      // After a delete, nothing may be selected. Then get(-1) throws, the exception is swallowed,
      // and AirConfig gets null as the selected sensor.
      node = sensorModel.get(sensorList.getSelectedIndex());
    } catch (Exception e) {
    }
    AirConfig.setSelectedSensor(node);
  }

  public final void setDropEnabled(boolean enabled) {
    dropEnabled = enabled;
  }

  /**
   * Clears the list and refills it in the order given by the vector, with no duplicate check.
   */
  public final void setSensors(Vector<EnoceanSensor> s) {
    sensorModel.removeAllElements();
    for (int i = 0; i < s.size(); i++) {
      sensorModel.addElement(s.elementAt(i));
    }
  }

  /**
   * Replaces the static controller for all panes and passes it to the renderer's static context,
   * which switches the renderer's layout choice as well.
   */
  public final void setController(StcBacnetGateway controller) {
    this.controller = controller;
    this.cellRenderer.setController(this.controller);
  }

  public final void refreshList() {
    sensorList.invalidate();
    // updateUI reinstalls the list's UI delegate from the current look and feel, which forces it
    // to lay out and repaint again.
    sensorList.updateUI();
  }
}
