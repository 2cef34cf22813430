/*
 * Builds a three-tab Swing editor for one Repeater device and moves its settings both ways between
 * the widgets and that device. save() copies the device's operation mode, conjunction flag, three
 * key values, firmware text, filter list and reports into the form, and reset() writes the form
 * back into the device; setValue2 runs the two in turn when a new device arrives. Every button and
 * combo box sends its command to actionPerformed, which either changes the filter list held by the
 * FilterTablePane or sets a value and a heartbeat state on the device. The device lives in a
 * static field, so all instances share it, and save() and the device commands need it to be set
 * first.
 */
package com.lanveza.gui.config;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.IndexedSensor;
import com.lanveza.enocean.LabeledSensor;
import com.lanveza.enocean.TKO.Repeater;
import com.lanveza.filter.FilterConfig;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.FilterTablePane;
import com.lanveza.gui.StaticTableModel;
import com.lanveza.gui.TabbedWindow;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.LimitedNumberDocument;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.JTextComponent;

/**
 * Registers itself as the ActionListener of every button and combo box it creates, so each command
 * string set in the constructor comes back to actionPerformed. TabbedWindow supplies the
 * life-cycle calls setValue2, save, reset, load, close and setEditable2.
 */
public class RepeaterPane implements TabbedWindow, ActionListener, DocumentListener {
   /**
    * Read once when the class is initialised and shared by every instance. load() fetches it
    * again, so text looked up after that uses the new properties, while labels and tooltips
    * already built keep the text they were given.
    */
   private static Properties language = AirConfig.getLanguage();

   /**
    * Holds the Basic, Sensors and Service tabs at indices 0, 1 and 2, in the order the constructor
    * adds them. actionPerformed and save() enable or disable the Sensors tab through the fixed
    * index 1.
    */
   private JTabbedPane tabbedPane;
   private JPanel basicPanel;
   /**
    * Owns the filter list: the add, edit and delete commands change it, save() fills it from the
    * device and reset() reads it back into the device.
    */
   private FilterTablePane filterTable;
   private JScrollPane scrollPane;
   /**
    * Static, so every RepeaterPane works on the same device. setValue2 sets it and load() clears
    * it. save() and the device commands in actionPerformed call it directly, while reset() and
    * setEditable2 do nothing when it is null.
    */
   private static Repeater device = null;
   private JButton identButton;
   private JButton onButton;
   private JButton offButton;
   private JButton reduceButton;
   private JButton reportButton;
   private JButton errorButton;
   private JScrollPane reportScroll;
   /**
    * Created on first use by getRssiTable and then kept; later calls only replace its model.
    */
   private JTable rssiTable = null;
   /**
    * Created on first use by getErrorTable and kept in the same way as the RSSI table.
    */
   private JTable errorTable = null;
   private JButton editButton;
   private JToggleButton conjunctionButton;
   /**
    * The three key fields carry, in order, the device's org byte, sensor type and channel values.
    * save() shows them padded to three digits and reset() parses them back.
    */
   private JPasswordField key1Field;
   private JPasswordField key2Field;
   private JPasswordField key3Field;
   private JTextField firmwareField;
   private JTextField identField;
   /**
    * Colors for the read-only firmware field, looked up by key from AirConfig when the pane is
    * created.
    */
   private Color firmwareBackground = AirConfig.getColor("mes.firmware.background");
   private Color firmwareForeground = AirConfig.getColor("mes.firmware.foreground");
   private JLabel key1Label;
   private JLabel key3Label;
   private JLabel key2Label;
   private JPanel controlPanel;
   private JPanel operationPanel;
   private JPanel sensorsPanel;
   private JPanel filterPanel;
   private JPanel firmwarePanel;
   private JLabel operationLabel;
   private JComboBox<String> operationBox;
   private JLabel typeLabel;
   private JLabel optionLabel;
   private JLabel kindLabel;
   private JLabel filterTableLabel;
   private JComboBox<String> typeBox;
   private JComboBox<String> optionRorgBox;
   private JComboBox<String> optionDbmBox;
   private JComboBox<String> kindBox;
   private JTextField sourceField;
   private JTextField destinationField;
   /**
    * Filter id of the entry that showFilterEntry loaded into the form. The edit command passes it
    * to updateFilter. It is -1 whenever no entry is loaded, and the edit button is hidden in
    * exactly those moments: at start and after clearEditing.
    */
   private int editIndex = -1;
   /**
    * Flavor for object references that stay inside this JVM. Both transfer handlers accept drops
    * only in this flavor, so plain text dragged in from another application is refused by
    * canImport.
    */
   private DataFlavor objectFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=java.lang.Object", "Local Object");

   @Override
   public final JTabbedPane getTabbedPane() {
      return this.tabbedPane;
   }

   /**
    * Places every widget at fixed pixel bounds on panels with null layouts. Device buttons start
    * disabled until save() sees a device with an ID. The option inputs all share one position, and
    * only the source field is visible at first, which matches type index 0.
    */
   public RepeaterPane() {
      this.tabbedPane = new JTabbedPane(JTabbedPane.TOP);
      this.tabbedPane.setBounds(5, 5, 430, 627);
      this.basicPanel = new JPanel();
      this.basicPanel.setLayout(null);
      this.controlPanel = new JPanel();
      this.controlPanel.setToolTipText(language.getProperty("TKO_RepeaterPane.panel_Control.Tooltip"));
      this.controlPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_RepeaterPane.panel_Control"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
      this.controlPanel.setLayout(null);
      // The control panel sits at the bottom of the Basic tab; the operation panel is at the top
      // and the firmware panel in the middle.
      this.controlPanel.setBounds(0, 470, 425, 115);
      this.basicPanel.add(this.controlPanel);
      this.identButton = new JButton(language.getProperty("TKO_RepeaterPane.button_Ident"));
      this.identButton.setToolTipText(language.getProperty("TKO_RepeaterPane.button_Ident.Tooltip"));
      this.identButton.setBounds(253, 68, 100, 30);
      this.controlPanel.add(this.identButton);
      this.identButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident"))));
      this.identButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Ident_h"))));
      this.identButton.setEnabled(false);
      // The "blink" command sends the number typed in identField to the device; see
      // actionPerformed.
      this.identButton.setActionCommand("blink");
      this.onButton = new JButton(language.getProperty("TKO_RepeaterPane.button_On"));
      this.onButton.setToolTipText(language.getProperty("TKO_RepeaterPane.button_On.Tooltip"));
      this.onButton.setBounds(10, 30, 100, 30);
      this.controlPanel.add(this.onButton);
      this.onButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on"))));
      this.onButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_on_h"))));
      this.onButton.setEnabled(false);
      this.onButton.setActionCommand("on");
      this.onButton.addActionListener(this);
      this.offButton = new JButton(language.getProperty("TKO_RepeaterPane.button_Off"));
      this.offButton.setToolTipText(language.getProperty("TKO_RepeaterPane.button_Off.Tooltip"));
      this.offButton.setBounds(10, 70, 100, 30);
      this.controlPanel.add(this.offButton);
      this.offButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_off"))));
      this.offButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_off_h"))));
      this.offButton.setEnabled(false);
      this.offButton.setActionCommand("off");
      this.offButton.addActionListener(this);
      this.identField = new JTextField();
      this.identField.setToolTipText(language.getProperty("TKO_RepeaterPane.input_IdentValue.Tooltip"));
      this.identField.setBounds(363, 68, 40, 30);
      this.controlPanel.add(this.identField);
      this.identField.setColumns(10);
      // Starts with a document built with 2, 99 and 0. save() swaps in the document the key fields
      // use (3, 255, 0) and the text "3" once a device with an ID is shown.
      this.identField.setDocument(new LimitedNumberDocument(2, 99, 0));
      this.identField.setHorizontalAlignment(SwingConstants.CENTER);
      this.firmwarePanel = new JPanel();
      this.firmwarePanel.setToolTipText(language.getProperty("TKO_RepeaterPane.panel_Firmware.Tooltip"));
      this.firmwarePanel.setBorder(new TitledBorder(null, language.getProperty("TKO_RepeaterPane.panel_Firmware"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
      this.firmwarePanel.setLayout(null);
      this.firmwarePanel.setBounds(0, 255, 425, 190);
      this.basicPanel.add(this.firmwarePanel);
      this.key1Field = new JPasswordField();
      this.key1Field.setToolTipText(language.getProperty("TKO_RepeaterPane.input_Key1"));
      this.key1Field.setBounds(234, 58, 46, 30);
      this.firmwarePanel.add(this.key1Field);
      this.key1Field.setColumns(10);
      // All three key fields get the same LimitedNumberDocument settings, so the text that reset()
      // parses can only come from what this document lets through.
      this.key1Field.setDocument(new LimitedNumberDocument(3, 255, 0));
      this.key1Field.setHorizontalAlignment(SwingConstants.CENTER);
      this.key2Field = new JPasswordField();
      this.key2Field.setToolTipText(language.getProperty("TKO_RepeaterPane.input_Key2"));
      this.key2Field.setBounds(294, 58, 46, 30);
      this.firmwarePanel.add(this.key2Field);
      this.key2Field.setColumns(10);
      this.key2Field.setDocument(new LimitedNumberDocument(3, 255, 0));
      this.key2Field.setHorizontalAlignment(SwingConstants.CENTER);
      this.key3Field = new JPasswordField();
      this.key3Field.setToolTipText(language.getProperty("TKO_RepeaterPane.input_Key3"));
      this.key3Field.setBounds(354, 58, 46, 30);
      this.firmwarePanel.add(this.key3Field);
      this.key3Field.setColumns(10);
      this.key3Field.setDocument(new LimitedNumberDocument(3, 255, 0));
      this.key3Field.setHorizontalAlignment(SwingConstants.CENTER);
      // Read-only, unfocusable display of the device's version string; save() sets its text.
      this.firmwareField = new JTextField();
      this.firmwareField.setBounds(234, 133, 166, 30);
      this.firmwarePanel.add(this.firmwareField);
      this.firmwareField.setColumns(10);
      this.firmwareField.setFocusable(false);
      this.firmwareField.setBackground(this.firmwareBackground);
      this.firmwareField.setForeground(this.firmwareForeground);
      this.firmwareField.setEditable(false);
      this.firmwareField.setHorizontalAlignment(SwingConstants.CENTER);
      this.key1Label = new JLabel(language.getProperty("TKO_RepeaterPane.label_Key1"));
      this.key1Label.setBounds(234, 43, 46, 14);
      this.firmwarePanel.add(this.key1Label);
      this.key2Label = new JLabel(language.getProperty("TKO_RepeaterPane.label_Key2"));
      this.key2Label.setBounds(294, 43, 46, 14);
      this.firmwarePanel.add(this.key2Label);
      this.key3Label = new JLabel(language.getProperty("TKO_RepeaterPane.label_Key3"));
      this.key3Label.setBounds(354, 43, 46, 14);
      this.firmwarePanel.add(this.key3Label);
      JLabel firmwareLabel = new JLabel(language.getProperty("TKO_RepeaterPane.label_FirmwareVersion"));
      firmwareLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      firmwareLabel.setBounds(10, 141, 185, 14);
      this.firmwarePanel.add(firmwareLabel);
      JLabel label_settings = new JLabel(language.getProperty("TKO_RepeaterPane.label_ConfigKeys"));
      label_settings.setHorizontalAlignment(SwingConstants.RIGHT);
      label_settings.setBounds(10, 66, 185, 14);
      this.firmwarePanel.add(label_settings);
      this.operationPanel = new JPanel();
      this.operationPanel.setToolTipText(language.getProperty("TKO_RepeaterPane.panel_Operation.Tooltip"));
      this.operationPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_RepeaterPane.panel_Operation"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
      this.operationPanel.setLayout(null);
      this.operationPanel.setBounds(0, 10, 425, 220);
      this.basicPanel.add(this.operationPanel);
      // The Ident button's listener is attached here, after its other settings; it still lands in
      // actionPerformed under "blink".
      this.identButton.addActionListener(this);
      this.sensorsPanel = new JPanel();
      // The filter table supplies its own scroll pane, which is placed on the Sensors tab under
      // the filter form.
      this.filterTable = new FilterTablePane();
      this.scrollPane = this.filterTable.getScrollPane();
      this.scrollPane.setEnabled(false);
      this.scrollPane.setToolTipText(language.getProperty("TKO_RepeaterPane.filterTablePane.Tooltip"));
      this.scrollPane.setBounds(2, 290, 420, 305);
      this.sensorsPanel.add(this.scrollPane);
      // Setting the null layout after the scroll pane was added still works, because the scroll
      // pane already has absolute bounds.
      this.sensorsPanel.setLayout(null);
      this.operationBox = new JComboBox();
      this.operationBox.setBounds(220, 40, 180, 30);
      this.operationBox.setToolTipText(language.getProperty("TKO_RepeaterPane.cBox_Operation.Tooltip"));
      // Centres the entries only when the look and feel uses the basic renderer; with any other
      // renderer the default alignment stays.
      ListCellRenderer<?> r = this.operationBox.getRenderer();
      if (r instanceof BasicComboBoxRenderer) {
         ((BasicComboBoxRenderer)r).setHorizontalAlignment(SwingConstants.CENTER);
      }

      // Items are added before the listener is registered, so filling the box raises no
      // "operation" command. That command calls setEnabledAt(1, ...), and tab 1 does not exist yet
      // at this point, so an early event would fail.
      this.operationBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Operation.1"));
      this.operationBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Operation.2"));
      this.operationBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Operation.3"));
      this.operationBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Operation.4"));
      this.operationBox.setActionCommand("operation");
      this.operationBox.addActionListener(this);
      this.operationPanel.add(this.operationBox);
      this.operationLabel = new JLabel(language.getProperty("TKO_RepeaterPane.label_Operation"));
      this.operationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.operationLabel.setBounds(10, 48, 185, 14);
      this.operationPanel.add(this.operationLabel);
      // Basic becomes tab 0 and Sensors tab 1; the index 1 used by setEnabledAt depends on this
      // order.
      this.tabbedPane.addTab(language.getProperty("TKO_RepeaterPane.Panes.Basic"), null, this.basicPanel, null);
      this.tabbedPane.addTab(language.getProperty("TKO_RepeaterPane.Panes.Sensors"), null, this.sensorsPanel, null);
      this.filterPanel = new JPanel();
      this.filterPanel.setLayout(null);
      this.filterPanel.setToolTipText(language.getProperty("TKO_RepeaterPane.panel_Filter.Tooltip"));
      this.filterPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("TKO_RepeaterPane.panel_Filter"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
      this.filterPanel.setBounds(0, 10, 425, 250);
      this.sensorsPanel.add(this.filterPanel);
      this.typeBox = new JComboBox();
      r = this.typeBox.getRenderer();
      if (r instanceof BasicComboBoxRenderer) {
         ((BasicComboBoxRenderer)r).setHorizontalAlignment(SwingConstants.CENTER);
      }

      this.typeBox.setBounds(220, 30, 180, 30);
      // Type index i stands for filter type code i + 1 in add, edit and showFilterEntry, e.g.
      // index 3 (the destination field) sends type 4. These items are also filled before the
      // listener is added.
      this.typeBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Type.0"));
      this.typeBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Type.1"));
      this.typeBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Type.2"));
      this.typeBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Type.3"));
      this.typeBox.setToolTipText(language.getProperty("TKO_RepeaterPane.cBox_Type.Tooltip"));
      this.typeBox.setActionCommand("type");
      this.typeBox.addActionListener(this);
      this.filterPanel.add(this.typeBox);
      // Ten entries. actionPerformed turns index i into the value 45 + 5 * i, so index 0 gives 45
      // and index 9 gives 90; showFilterEntry maps the value back to the index.
      this.optionDbmBox = new JComboBox();
      r = this.optionDbmBox.getRenderer();
      if (r instanceof BasicComboBoxRenderer) {
         ((BasicComboBoxRenderer)r).setHorizontalAlignment(SwingConstants.CENTER);
      }

      this.optionDbmBox.setBounds(220, 90, 180, 30);
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.0"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.1"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.2"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.3"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.4"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.5"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.6"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.7"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.8"));
      this.optionDbmBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.9"));
      this.optionDbmBox.setToolTipText(language.getProperty("TKO_RepeaterPane.cBox_OptionDBM.Tooltip"));
      this.filterPanel.add(this.optionDbmBox);
      // Twenty-three entries, each turned into a fixed byte value by a table in actionPerformed
      // and back by a table in showFilterEntry. The order of these items must match both tables.
      this.optionRorgBox = new JComboBox();
      r = this.optionRorgBox.getRenderer();
      if (r instanceof BasicComboBoxRenderer) {
         ((BasicComboBoxRenderer)r).setHorizontalAlignment(SwingConstants.CENTER);
      }

      this.optionRorgBox.setBounds(220, 90, 180, 30);
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.0"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.1"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.2"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.3"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.4"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.5"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.6"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.7"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.8"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.9"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.10"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.11"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.12"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.13"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.14"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.15"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.16"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.17"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.18"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.19"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.20"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.21"));
      this.optionRorgBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.22"));
      this.optionRorgBox.setToolTipText(language.getProperty("TKO_RepeaterPane.cBox_OptionRORG.Tooltip"));
      this.filterPanel.add(this.optionRorgBox);
      // Dragging exports the selected text, and dropping accepts sensor objects from this JVM
      // through SourceTransferHandler.
      this.sourceField = new JTextField();
      this.sourceField.setHorizontalAlignment(SwingConstants.CENTER);
      this.sourceField.setDragEnabled(true);
      this.sourceField.setTransferHandler(new RepeaterPane.SourceTransferHandler());
      this.sourceField.setToolTipText(language.getProperty("TKO_RepeaterPane.tf_OptionSource.Tooltip"));
      this.destinationField = new JTextField();
      this.destinationField.setHorizontalAlignment(SwingConstants.CENTER);
      this.destinationField.setDragEnabled(true);
      // The destination field gets its own handler class, so a dropped sensor ID goes into this
      // field and not the source field.
      this.destinationField.setTransferHandler(new RepeaterPane.DestinationTransferHandler());
      this.destinationField.setToolTipText(language.getProperty("TKO_RepeaterPane.tf_OptionDestination.Tooltip"));
      // Source, destination and both option boxes share these bounds; the "type" command keeps
      // exactly one of them visible.
      this.sourceField.setBounds(220, 90, 180, 30);
      this.destinationField.setBounds(220, 90, 180, 30);
      this.filterPanel.add(this.sourceField);
      this.filterPanel.add(this.destinationField);
      // Hides every option input except the source field, to match the type index 0 that the type
      // box selects first.
      this.optionDbmBox.setVisible(false);
      this.optionRorgBox.setVisible(false);
      this.destinationField.setVisible(false);
      this.typeLabel = new JLabel(language.getProperty("TKO_RepeaterPane.label_Type"));
      this.typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.typeLabel.setBounds(10, 38, 185, 14);
      this.filterPanel.add(this.typeLabel);
      this.optionLabel = new JLabel(language.getProperty("TKO_RepeaterPane.label_Option"));
      this.optionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.optionLabel.setBounds(10, 98, 185, 14);
      this.filterPanel.add(this.optionLabel);
      // Two entries. Index 0 is sent as the kind byte -64 and index 1 as 64; showFilterEntry maps
      // -64 back to index 0 and any other byte to index 1.
      this.kindBox = new JComboBox();
      r = this.kindBox.getRenderer();
      if (r instanceof BasicComboBoxRenderer) {
         ((BasicComboBoxRenderer)r).setHorizontalAlignment(SwingConstants.CENTER);
      }

      this.kindBox.setBounds(220, 150, 180, 30);
      this.kindBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Kind.0"));
      this.kindBox.addItem(language.getProperty("TKO_RepeaterPane.cBox_Kind.1"));
      this.kindBox.setToolTipText(language.getProperty("TKO_RepeaterPane.cBox_Kind.Tooltip"));
      this.filterPanel.add(this.kindBox);
      this.kindLabel = new JLabel(language.getProperty("TKO_RepeaterPane.label_Kind"));
      this.kindLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.kindLabel.setBounds(10, 158, 185, 14);
      this.filterPanel.add(this.kindLabel);
      JButton addButton = new JButton("");
      addButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_PlusGreen"))));
      // Plus button: appends a new filter from the form through the "add" command.
      addButton.setActionCommand("add");
      addButton.addActionListener(this);
      addButton.setToolTipText(language.getProperty("TKO_RepeaterPane.btn_Add.Tooltip"));
      addButton.setBounds(370, 209, 30, 30);
      addButton.setContentAreaFilled(false);
      addButton.setBorder(BorderFactory.createEmptyBorder());
      this.filterPanel.add(addButton);
      JButton deleteButton = new JButton("");
      deleteButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_MinusRed"))));
      // Minus button: removes the rows selected in the filter table and ends any edit in progress.
      deleteButton.setActionCommand("delete");
      deleteButton.addActionListener(this);
      deleteButton.setToolTipText(language.getProperty("TKO_RepeaterPane.btn_Delete.Tooltip"));
      deleteButton.setBounds(330, 209, 30, 30);
      deleteButton.setContentAreaFilled(false);
      deleteButton.setBorder(BorderFactory.createEmptyBorder());
      this.filterPanel.add(deleteButton);
      this.editButton = new JButton("");
      this.editButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Edit"))));
      this.editButton.setActionCommand("edit");
      this.editButton.addActionListener(this);
      this.editButton.setToolTipText(language.getProperty("TKO_RepeaterPane.btn_Edit.Tooltip"));
      this.editButton.setBounds(290, 209, 30, 30);
      this.editButton.setContentAreaFilled(false);
      this.editButton.setBorder(BorderFactory.createEmptyBorder());
      // Hidden until showFilterEntry loads an entry, because an edit needs a valid editIndex.
      this.editButton.setVisible(false);
      this.filterPanel.add(this.editButton);
      // Starts selected with the "and" text. A selected toggle is written to the device as
      // conjunction true by reset(), and save() sets the toggle and its text from the device.
      this.conjunctionButton = new JToggleButton(language.getProperty("TKO_RepeaterPane.button_Conjunction.and"));
      this.conjunctionButton.setSelected(true);
      this.conjunctionButton.setToolTipText(language.getProperty("TKO_RepeaterPane.button_Conjunction.Tooltip"));
      this.conjunctionButton.setActionCommand("conjunction");
      this.conjunctionButton.addActionListener(this);
      this.conjunctionButton.setBounds(220, 209, 60, 30);
      this.filterPanel.add(this.conjunctionButton);
      JLabel label_Conjunction = new JLabel(language.getProperty("TKO_RepeaterPane.label_Conjunction"));
      label_Conjunction.setHorizontalAlignment(SwingConstants.RIGHT);
      label_Conjunction.setBounds(10, 217, 185, 14);
      this.filterPanel.add(label_Conjunction);
      this.filterTableLabel = new JLabel(language.getProperty("TKO_RepeaterPane.label_FilterTable"));
      // Caption placed just above the filter table's scroll pane, which starts at y = 290.
      this.filterTableLabel.setBounds(4, 270, 166, 14);
      this.sensorsPanel.add(this.filterTableLabel);
      // Service tab (index 2): the report table above, the report and reduce commands below
      JPanel serviceTab = new JPanel();
      serviceTab.setLayout(null);
      JPanel reportPanel = new JPanel();
      reportPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_RepeaterPane.Service.panel_Report"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
      reportPanel.setToolTipText(language.getProperty("TKO_RepeaterPane.Service.panel_Report.Tooltip"));
      reportPanel.setBounds(0, 11, 425, 451);
      reportPanel.setLayout(null);
      serviceTab.add(reportPanel);
      // save() puts either the RSSI table or the error table in this viewport, or empties it when
      // the device has no reports.
      this.reportScroll = new JScrollPane();
      this.reportScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      this.reportScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      this.reportScroll.setBounds(10, 21, 405, 419);
      reportPanel.add(this.reportScroll);
      JPanel serviceControlPanel = new JPanel();
      serviceControlPanel.setBorder(new TitledBorder(null, language.getProperty("TKO_RepeaterPane.Service.panel_Control"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
      serviceControlPanel.setToolTipText(language.getProperty("TKO_RepeaterPane.Service.panel_Control.Tooltip"));
      serviceControlPanel.setBounds(0, 473, 425, 126);
      serviceControlPanel.setLayout(null);
      serviceTab.add(serviceControlPanel);
      // Reduce, report and error buttons start disabled; save() enables them only for a device
      // with an ID.
      this.reduceButton = new JButton(language.getProperty("TKO_RepeaterPane.Service.panel_Control.button_Reduce"));
      this.reduceButton.setToolTipText(language.getProperty("TKO_RepeaterPane.Service.panel_Control.button_Reduce.Tooltip"));
      this.reduceButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_reduce"))));
      this.reduceButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_reduce_h"))));
      this.reduceButton.setEnabled(false);
      this.reduceButton.setActionCommand("reduce");
      this.reduceButton.addActionListener(this);
      this.reduceButton.setBounds(10, 45, 170, 30);
      serviceControlPanel.add(this.reduceButton);
      this.reportButton = new JButton(language.getProperty("TKO_RepeaterPane.Service.panel_Control.button_Report"));
      this.reportButton.setToolTipText(language.getProperty("TKO_RepeaterPane.Service.panel_Control.button_Report.Tooltip"));
      this.reportButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_rssi"))));
      this.reportButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_rssi_h"))));
      this.reportButton.setEnabled(false);
      this.reportButton.setActionCommand("getrssi");
      this.reportButton.addActionListener(this);
      this.reportButton.setBounds(245, 25, 170, 30);
      serviceControlPanel.add(this.reportButton);
      this.errorButton = new JButton(language.getProperty("TKO_RepeaterPane.Service.panel_Control.button_Error"));
      this.errorButton.setToolTipText(language.getProperty("TKO_RepeaterPane.Service.panel_Control.button_Error.Tooltip"));
      this.errorButton.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log"))));
      this.errorButton.setRolloverIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_log_h"))));
      this.errorButton.setEnabled(false);
      this.errorButton.setActionCommand("geterror");
      this.errorButton.addActionListener(this);
      this.errorButton.setBounds(245, 73, 170, 30);
      serviceControlPanel.add(this.errorButton);
      // Service becomes tab 2, after Sensors, so Sensors keeps index 1.
      this.tabbedPane.addTab(language.getProperty("TKO_RepeaterPane.Panes.Service"), null, serviceTab, null);
   }

   /**
    * When updateFromDevice is true, reset() first writes the current form into the device held
    * until now. Then the new value replaces it and save() loads the form from it. The value must
    * be a non-null Repeater, because the cast runs here and save() reads it straight away.
    */
   @Override
   public final void setValue2(Object value, boolean updateFromDevice) {
      if (updateFromDevice) {
         this.reset();
      }

      device = (Repeater)value;
      this.save();
   }

   /**
    * Handles every command string set in the constructor. add, edit, delete and type change the
    * filter form and list. operation and conjunction enable or disable the Sensors tab. on, off,
    * reduce, geterror, getrssi and blink write a value and a heartbeat state into the shared
    * device.
    */
   @Override
   public void actionPerformed(ActionEvent e) {
      // Switch on the command's hash code, then confirm the command with equals
      switch (e.getActionCommand().hashCode()) {
         // Each case constant is the hashCode of one command string. The equals check inside
         // confirms the match, so an unknown string with the same hash does nothing.
         case 3108362:
            if (e.getActionCommand().equals("edit")) {
               // Edit reads the same inputs as add but replaces the entry at editIndex instead of
               // appending one. The type code sent is the type index plus one.
               switch (this.typeBox.getSelectedIndex()) {
                  case 0:
                     try {
                        // The text loses a leading "0x" or "0X" and is cut to 8 hex digits before
                        // conversion. For example, "0x0180ABCD99" becomes "0180ABCD". Any
                        // exception from the conversion or the update shows the source error
                        // message.
                        String selection = this.sourceField.getText();
                        if (selection.startsWith("0x") || selection.startsWith("0X")) {
                           selection = selection.substring(2);
                        }

                        if (selection.length() > 8) {
                           selection = selection.substring(0, 8);
                        }

                        byte[] id = CodecUtils.hexToBytes(selection);
                        if (this.kindBox.getSelectedIndex() == 0) {
                           // Kind index 0 sends -64 and any other index sends 64.
                           this.filterTable.updateFilter(this.editIndex, (byte)1, (byte)-64, id);
                        } else {
                           this.filterTable.updateFilter(this.editIndex, (byte)1, (byte)64, id);
                        }
                     } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, language.getProperty("FilterTablePane.ErrorMsg.0"), language.getProperty("FilterTablePane.ErrorMsg.Title"), JOptionPane.ERROR_MESSAGE);
                     }
                     break;
                  case 1:
                     // Stays 0 when no case matches, e.g. when the box has no selection (-1); the
                     // 0 is then sent as the option byte.
                     int dbm = 0;
                     switch (this.optionDbmBox.getSelectedIndex()) {
                        case 0:
                           dbm = 45;
                           break;
                        case 1:
                           dbm = 50;
                           break;
                        case 2:
                           dbm = 55;
                           break;
                        case 3:
                           dbm = 60;
                           break;
                        case 4:
                           dbm = 65;
                           break;
                        case 5:
                           dbm = 70;
                           break;
                        case 6:
                           dbm = 75;
                           break;
                        case 7:
                           dbm = 80;
                           break;
                        case 8:
                           dbm = 85;
                           break;
                        case 9:
                           dbm = 90;
                     }

                     // The option is sent as four bytes with the value in the first one
                     if (this.kindBox.getSelectedIndex() == 0) {
                        this.filterTable.updateFilter(this.editIndex, (byte)2, (byte)-64, new byte[]{(byte)dbm, 0, 0, 0});
                     } else {
                        this.filterTable.updateFilter(this.editIndex, (byte)2, (byte)64, new byte[]{(byte)dbm, 0, 0, 0});
                     }
                     break;
                  case 2:
                     // List index to byte value, e.g. index 0 gives -10 and index 14 gives 64.
                     // Keep this table the same as the one in the add branch and the inverse in
                     // showFilterEntry; when nothing matches, rorg stays 0.
                     int rorg = 0;
                     switch (this.optionRorgBox.getSelectedIndex()) {
                        case 0:
                           rorg = -10;
                           break;
                        case 1:
                           rorg = -43;
                           break;
                        case 2:
                           rorg = -91;
                           break;
                        case 3:
                           rorg = -93;
                           break;
                        case 4:
                           rorg = -92;
                           break;
                        case 5:
                           rorg = -59;
                           break;
                        case 6:
                           rorg = -58;
                           break;
                        case 7:
                           rorg = -57;
                           break;
                        case 8:
                           rorg = -89;
                           break;
                        case 9:
                           rorg = -48;
                           break;
                        case 10:
                           rorg = -90;
                           break;
                        case 11:
                           rorg = -46;
                           break;
                        case 12:
                           rorg = -44;
                           break;
                        case 13:
                           rorg = -47;
                           break;
                        case 14:
                           rorg = 64;
                           break;
                        case 15:
                           rorg = 48;
                           break;
                        case 16:
                           rorg = 49;
                           break;
                        case 17:
                           rorg = 50;
                           break;
                        case 18:
                           rorg = 53;
                           break;
                        case 19:
                           rorg = -80;
                           break;
                        case 20:
                           rorg = -79;
                           break;
                        case 21:
                           rorg = -78;
                           break;
                        case 22:
                           rorg = -77;
                     }

                     if (this.kindBox.getSelectedIndex() == 0) {
                        // Every table value lies between -128 and 127, so the (byte) cast keeps it
                        // unchanged. It is sent in the first of four option bytes with type 3.
                        this.filterTable.updateFilter(this.editIndex, (byte)3, (byte)-64, new byte[]{(byte)rorg, 0, 0, 0});
                     } else {
                        this.filterTable.updateFilter(this.editIndex, (byte)3, (byte)64, new byte[]{(byte)rorg, 0, 0, 0});
                     }
                     break;
                  case 3:
                     try {
                        // Same parsing as the source branch, but it reads the destination field,
                        // sends type 4 and shows error message 4 on failure.
                        String selection = this.destinationField.getText();
                        if (selection.startsWith("0x") || selection.startsWith("0X")) {
                           selection = selection.substring(2);
                        }

                        if (selection.length() > 8) {
                           selection = selection.substring(0, 8);
                        }

                        byte[] id = CodecUtils.hexToBytes(selection);
                        if (this.kindBox.getSelectedIndex() == 0) {
                           this.filterTable.updateFilter(this.editIndex, (byte)4, (byte)-64, id);
                        } else {
                           this.filterTable.updateFilter(this.editIndex, (byte)4, (byte)64, id);
                        }
                     } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, language.getProperty("FilterTablePane.ErrorMsg.4"), language.getProperty("FilterTablePane.ErrorMsg.Title"), JOptionPane.ERROR_MESSAGE);
                     }
               }
            }
            break;
         case 3551:
            if (e.getActionCommand().equals("on")) {
               // Heartbeat state 2 is the only thing the "on" command sets; no other value is
               // written first.
               device.setHeartBeatState(2);
            }
            break;
         case 96417:
            // Same inputs and conversions as edit, but addFilter appends a new entry and editIndex
            // is not used, so an entry loaded for editing stays loaded.
            if (e.getActionCommand().equals("add")) {
               switch (this.typeBox.getSelectedIndex()) {
                  case 0:
                     try {
                        String selection = this.sourceField.getText();
                        if (selection.startsWith("0x") || selection.startsWith("0X")) {
                           selection = selection.substring(2);
                        }

                        if (selection.length() > 8) {
                           selection = selection.substring(0, 8);
                        }

                        byte[] id = CodecUtils.hexToBytes(selection);
                        if (this.kindBox.getSelectedIndex() == 0) {
                           this.filterTable.addFilter((byte)1, (byte)-64, id);
                        } else {
                           this.filterTable.addFilter((byte)1, (byte)64, id);
                        }
                     } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, language.getProperty("FilterTablePane.ErrorMsg.0"), language.getProperty("FilterTablePane.ErrorMsg.Title"), JOptionPane.ERROR_MESSAGE);
                     }
                     break;
                  case 1:
                     // Same index-to-value table as in edit: index i gives 45 + 5 * i.
                     int dbm = 0;
                     switch (this.optionDbmBox.getSelectedIndex()) {
                        case 0:
                           dbm = 45;
                           break;
                        case 1:
                           dbm = 50;
                           break;
                        case 2:
                           dbm = 55;
                           break;
                        case 3:
                           dbm = 60;
                           break;
                        case 4:
                           dbm = 65;
                           break;
                        case 5:
                           dbm = 70;
                           break;
                        case 6:
                           dbm = 75;
                           break;
                        case 7:
                           dbm = 80;
                           break;
                        case 8:
                           dbm = 85;
                           break;
                        case 9:
                           dbm = 90;
                     }

                     if (this.kindBox.getSelectedIndex() == 0) {
                        this.filterTable.addFilter((byte)2, (byte)-64, new byte[]{(byte)dbm, 0, 0, 0});
                     } else {
                        this.filterTable.addFilter((byte)2, (byte)64, new byte[]{(byte)dbm, 0, 0, 0});
                     }
                     break;
                  case 2:
                     int rorg = 0;
                     // Same table as in the edit branch; the two copies and showFilterEntry must
                     // stay in step, or an entry read back would show a different item.
                     switch (this.optionRorgBox.getSelectedIndex()) {
                        case 0:
                           rorg = -10;
                           break;
                        case 1:
                           rorg = -43;
                           break;
                        case 2:
                           rorg = -91;
                           break;
                        case 3:
                           rorg = -93;
                           break;
                        case 4:
                           rorg = -92;
                           break;
                        case 5:
                           rorg = -59;
                           break;
                        case 6:
                           rorg = -58;
                           break;
                        case 7:
                           rorg = -57;
                           break;
                        case 8:
                           rorg = -89;
                           break;
                        case 9:
                           rorg = -48;
                           break;
                        case 10:
                           rorg = -90;
                           break;
                        case 11:
                           rorg = -46;
                           break;
                        case 12:
                           rorg = -44;
                           break;
                        case 13:
                           rorg = -47;
                           break;
                        case 14:
                           rorg = 64;
                           break;
                        case 15:
                           rorg = 48;
                           break;
                        case 16:
                           rorg = 49;
                           break;
                        case 17:
                           rorg = 50;
                           break;
                        case 18:
                           rorg = 53;
                           break;
                        case 19:
                           rorg = -80;
                           break;
                        case 20:
                           rorg = -79;
                           break;
                        case 21:
                           rorg = -78;
                           break;
                        case 22:
                           rorg = -77;
                     }

                     if (this.kindBox.getSelectedIndex() == 0) {
                        this.filterTable.addFilter((byte)3, (byte)-64, new byte[]{(byte)rorg, 0, 0, 0});
                     } else {
                        this.filterTable.addFilter((byte)3, (byte)64, new byte[]{(byte)rorg, 0, 0, 0});
                     }
                     break;
                  case 3:
                     try {
                        String selection = this.destinationField.getText();
                        if (selection.startsWith("0x") || selection.startsWith("0X")) {
                           selection = selection.substring(2);
                        }

                        if (selection.length() > 8) {
                           selection = selection.substring(0, 8);
                        }

                        byte[] id = CodecUtils.hexToBytes(selection);
                        if (this.kindBox.getSelectedIndex() == 0) {
                           this.filterTable.addFilter((byte)4, (byte)-64, id);
                        } else {
                           this.filterTable.addFilter((byte)4, (byte)64, id);
                        }
                     } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, language.getProperty("FilterTablePane.ErrorMsg.4"), language.getProperty("FilterTablePane.ErrorMsg.Title"), JOptionPane.ERROR_MESSAGE);
                     }
               }
            }
            break;
         case 109935:
            if (e.getActionCommand().equals("off")) {
               // The "off" command sets heartbeat state 3 and nothing else.
               device.setHeartBeatState(3);
            }
            break;
         case 663029462:
            if (e.getActionCommand().equals("conjunction")) {
               // The toggle has already changed state when this runs, so its new selection chooses
               // the "and" or "or" text.
               if (this.conjunctionButton.isSelected()) {
                  this.conjunctionButton.setText(language.getProperty("TKO_RepeaterPane.button_Conjunction.and"));
               } else {
                  this.conjunctionButton.setText(language.getProperty("TKO_RepeaterPane.button_Conjunction.or"));
               }

               // Also refreshes the sensors tab state, as the operation box does
               if (this.operationBox.getSelectedIndex() > 1) {
                  // Index 2 or 3 means the filter table is on, so the Sensors tab is usable;
                  // indices 0 and 1 disable it.
                  this.tabbedPane.setEnabledAt(1, true);
               } else {
                  this.tabbedPane.setEnabledAt(1, false);
               }
            }
            break;
         case -934873754:
            if (e.getActionCommand().equals("reduce")) {
               // reduce, geterror and getrssi all pass their parameter through setSignalStrength
               // before setting the heartbeat state: 0 then 7 here, 1 then 8 for geterror, 2 then
               // 8 for getrssi.
               device.setSignalStrength(0);
               device.setHeartBeatState(7);
            }
            break;
         case 3575610:
            if (e.getActionCommand().equals("type")) {
               // Show only the option input that belongs to the selected filter type
               switch (this.typeBox.getSelectedIndex()) {
                  // Each branch hides the other three inputs before showing its own, because all
                  // four share one position on the panel.
                  case 0:
                     this.optionDbmBox.setVisible(false);
                     this.optionRorgBox.setVisible(false);
                     this.destinationField.setVisible(false);
                     this.sourceField.setVisible(true);
                     break;
                  case 1:
                     this.optionRorgBox.setVisible(false);
                     this.destinationField.setVisible(false);
                     this.sourceField.setVisible(false);
                     this.optionDbmBox.setVisible(true);
                     break;
                  case 2:
                     this.optionDbmBox.setVisible(false);
                     this.destinationField.setVisible(false);
                     this.sourceField.setVisible(false);
                     this.optionRorgBox.setVisible(true);
                     break;
                  case 3:
                     this.optionDbmBox.setVisible(false);
                     this.optionRorgBox.setVisible(false);
                     this.sourceField.setVisible(false);
                     this.destinationField.setVisible(true);
               }
            }
            break;
         case -1335458389:
            if (e.getActionCommand().equals("delete")) {
               // Clearing the edit state after removal keeps a later edit from targeting an id
               // that may no longer be in the list.
               this.filterTable.removeSelected();
               this.clearEditing();
            }
            break;
         case 1662702951:
            if (e.getActionCommand().equals("operation")) {
               // Same rule as in the conjunction branch: only operation indices 2 and 3 enable the
               // Sensors tab.
               if (this.operationBox.getSelectedIndex() > 1) {
                  this.tabbedPane.setEnabledAt(1, true);
               } else {
                  this.tabbedPane.setEnabledAt(1, false);
               }
            }
            break;
         case 1982163058:
            if (e.getActionCommand().equals("geterror")) {
               // geterror and getrssi share heartbeat state 8 and differ only in the value written
               // before it, 1 or 2.
               device.setSignalStrength(1);
               device.setHeartBeatState(8);
            }
            break;
         case -74218323:
            if (e.getActionCommand().equals("getrssi")) {
               device.setSignalStrength(2);
               device.setHeartBeatState(8);
            }
            break;
         case 93826908:
            if (e.getActionCommand().equals("blink")) {
               try {
                  // An empty or non-numeric ident field throws NumberFormatException. The dialog
                  // then shows the field's tooltip text as its message, and nothing is written to
                  // the device.
                  device.setSignalStrength(Integer.parseInt(this.identField.getText()));
                  device.setHeartBeatState(170);
               } catch (NumberFormatException ex) {
                  JOptionPane.showMessageDialog(null, language.getProperty("TKO_RepeaterPane.input_IdentValue.Tooltip"), language.getProperty("TKO_Repeater.IdentDevice.Title"), JOptionPane.ERROR_MESSAGE);
               }
            }
      }

   }

   /**
    * Copies the form into the device: filter list, conjunction, operation mode and the three keys,
    * in that order. When no device is set it does nothing.
    */
   @Override
   public final void reset() {
      if (device != null) {
         // The filter list goes first and outside the try block below, so it is stored even when
         // the key fields fail to parse.
         device.setFilterObjects(this.filterTable.getFilters());
         if (this.conjunctionButton.isSelected()) {
            device.setConjunction(true);
         } else {
            device.setConjunction(false);
         }

         // Index to (filter table, repeater value): 0 gives (false, 1), 1 gives (false, 2), 2
         // gives (true, 1) and 3 gives (true, 2). save() applies the inverse mapping.
         switch (this.operationBox.getSelectedIndex()) {
            case 0:
               device.setFilterTable(false);
               device.setRepeater(1);
               break;
            case 1:
               device.setFilterTable(false);
               device.setRepeater(2);
               break;
            case 2:
               device.setFilterTable(true);
               device.setRepeater(1);
               break;
            case 3:
               device.setFilterTable(true);
               device.setRepeater(2);
         }

         // All three keys share one try block. If key1 fails to parse, for example because its
         // field is empty, neither key2 nor key3 is written, and the failure is silent. Values
         // written before the failure stay written.
         try {
            device.setOrgByte(Integer.parseInt(this.key1Field.getText()));
            device.setSensorType(Integer.parseInt(this.key2Field.getText()));
            device.setChannel(Integer.parseInt(this.key3Field.getText()));
         } catch (Exception e) {
         }

      }
   }

   /**
    * Always true, so callers asking this pane whether it has changes always get a yes.
    */
   @Override
   public final boolean isModified() {
      return true;
   }

   /**
    * Loads every widget from the shared device, which must be set. setValue2 calls it after
    * assigning a new device.
    */
   @Override
   public final void save() {
      // An ID of -1 disables every device command and the ident field. Any other ID enables them
      // and reinitialises the ident field.
      if (device.getEnoceanID() != -1L) {
         this.identButton.setEnabled(true);
         this.identField.setEnabled(true);
         this.onButton.setEnabled(true);
         this.offButton.setEnabled(true);
         this.reduceButton.setEnabled(true);
         this.reportButton.setEnabled(true);
         this.errorButton.setEnabled(true);
         // Swapping in a new document discards the old text; "3" then becomes the default ident
         // value.
         this.identField.setDocument(new LimitedNumberDocument(3, 255, 0));
         this.identField.setText("3");
      } else {
         this.identButton.setEnabled(false);
         this.identField.setEnabled(false);
         this.onButton.setEnabled(false);
         this.offButton.setEnabled(false);
         this.reduceButton.setEnabled(false);
         this.reportButton.setEnabled(false);
         this.errorButton.setEnabled(false);
      }

      this.firmwareField.setText(device.getVersionString());
      // The toggle text is set here as well, because changing the selection from code does not run
      // the "conjunction" command.
      if (device.getConjunction()) {
         this.conjunctionButton.setSelected(true);
         this.conjunctionButton.setText(language.getProperty("TKO_RepeaterPane.button_Conjunction.and"));
      } else {
         this.conjunctionButton.setSelected(false);
         this.conjunctionButton.setText(language.getProperty("TKO_RepeaterPane.button_Conjunction.or"));
      }

      boolean filterEnabled;
      // The filter flag is kept in filterEnabled and used again below to choose between operation
      // indices 2/3 and 0/1.
      if ((filterEnabled = device.getFilterTable()) == true) {
         this.tabbedPane.setEnabledAt(1, true);
      } else {
         this.tabbedPane.setEnabledAt(1, false);
      }

      // Only repeater values 1 and 2 select an entry, and setSelectedIndex also raises the
      // "operation" command. Any other value leaves the box as it was.
      switch (device.getRepeater()) {
         case 1:
            if (filterEnabled) {
               this.operationBox.setSelectedIndex(2);
            } else {
               this.operationBox.setSelectedIndex(0);
            }
            break;
         case 2:
            if (filterEnabled) {
               this.operationBox.setSelectedIndex(3);
            } else {
               this.operationBox.setSelectedIndex(1);
            }
      }

      // Keys are shown zero-padded to three digits
      String setting1 = Integer.toString(device.getOrgByte());

      // Pads from the left up to three characters, e.g. 7 becomes "007" and 42 becomes "042".
      // Longer values and negative numbers such as "-1" keep their length or only fill up to three
      // characters.
      int keys;
      for(keys = setting1.length(); keys < 3; ++keys) {
         setting1 = "0" + setting1;
      }

      this.key1Field.setText(setting1);
      setting1 = Integer.toString(device.getSensorType());

      for(keys = setting1.length(); keys < 3; ++keys) {
         setting1 = "0" + setting1;
      }

      this.key2Field.setText(setting1);
      setting1 = Integer.toString(device.getChannel());

      for(keys = setting1.length(); keys < 3; ++keys) {
         setting1 = "0" + setting1;
      }

      this.key3Field.setText(setting1);
      // Replaces the table's list with the device's filters; reset() reads this list back with
      // getFilters().
      this.filterTable.setFilters(device.getFilterObjects());
      // RSSI reports take precedence over error reports; only one table is shown.
      if (device.getRssiReports().size() > 0) {
         // The chosen table's model is rebuilt from the current reports on each save(), so the
         // view follows the device.
         this.reportScroll.setViewportView(this.getRssiTable());
      } else if (device.getErrorReports().size() > 0) {
         this.reportScroll.setViewportView(this.getErrorTable());
      } else {
         this.reportScroll.setViewportView(null);
      }
   }

   /**
    * The RSSI report table: "Sensor" and #1 to #10, one row per report (IndexedSensor). The table
    * is built once; its model is rebuilt from the device's reports on every call.
    */
   private JTable getRssiTable() {
      String[] columns = new String[11];
      columns[0] = "Sensor";
      for (int j = 0; j < 10; j++) {
         columns[j + 1] = "#" + (1 + j);
      }
      // One row per report, in list order. Each report must be an IndexedSensor; its ID goes in
      // column 0 and its values 0 to 9 go in columns #1 to #10.
      Object[][] data = new Object[device.getRssiReports().size()][11];
      for (int i = 0; i < data.length; i++) {
         IndexedSensor sensor = (IndexedSensor)device.getRssiReports().get(i);
         data[i][0] = sensor.getIdString(false);
         for (int j = 0; j < 10; j++) {
            data[i][j + 1] = sensor.getValue(j);
         }
      }
      if (this.rssiTable == null) {
         this.rssiTable = new JTable();
         this.rssiTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
         this.rssiTable.setRowHeight(20);
      }
      // A new model is built on every call, while the table keeps its selection mode and row
      // height. The 11 passed equals the number of columns.
      this.rssiTable.setModel(new StaticTableModel(data, columns, 11));
      return this.rssiTable;
   }

   /**
    * The error report table: "Sensor" and "Error-Code", one row per report (LabeledSensor).
    */
   private JTable getErrorTable() {
      String[] columns = new String[] { "Sensor", "Error-Code" };
      // One row per report. Each report must be a LabeledSensor; its ID goes in column 0 and its
      // label in column 1.
      Object[][] data = new Object[device.getErrorReports().size()][2];
      for (int i = 0; i < data.length; i++) {
         LabeledSensor sensor = (LabeledSensor)device.getErrorReports().get(i);
         data[i][0] = sensor.getIdString(false);
         data[i][1] = sensor.getLabel();
      }
      if (this.errorTable == null) {
         this.errorTable = new JTable();
         this.errorTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
         this.errorTable.setRowHeight(20);
      }
      // The 2 passed equals the number of columns, matching the 11 passed for the RSSI table.
      this.errorTable.setModel(new StaticTableModel(data, columns, 2));
      return this.errorTable;
   }

   @Override
   public void changedUpdate(DocumentEvent e) {
   }

   @Override
   public void removeUpdate(DocumentEvent e) {
   }

   /**
    * Passes the flag on as the device's sync setting; when no device is set, the call has no
    * effect.
    */
   @Override
   public final void setEditable2(boolean b) {
      if (device != null) {
         device.setSyncEnabled(b);
      }

   }

   @Override
   public void insertUpdate(DocumentEvent e) {
   }

   @Override
   public final void close() {
   }

   /**
    * Drops the shared device and reloads the language properties. After this, save() and the
    * device commands need setValue2 to supply a device again.
    */
   @Override
   public final void load() {
      device = null;
      language = AirConfig.getLanguage();
   }

   /**
    * Fills the filter form from one entry and shows the edit button, so a later edit command
    * updates that entry's id. Types 1 to 4 select type indices 0 to 3; setSelectedIndex raises the
    * "type" command, which shows the matching input. Other types leave type and option untouched,
    * while kind is still set.
    */
   public final void showFilterEntry(FilterConfig filter) {
      this.editButton.setVisible(true);
      this.editIndex = filter.getFilterId();
      switch (filter.getFilterType()) {
         case 1:
            this.typeBox.setSelectedIndex(0);
            // Writes the option bytes as hex with a "0x" prefix. The edit command strips the
            // prefix again and keeps at most 8 digits.
            this.sourceField.setText("0x" + CodecUtils.toHexString(filter.getFilterOption()));
            break;
         case 2:
            this.typeBox.setSelectedIndex(1);
            // Inverse of the value table in actionPerformed: 45 gives index 0, 60 gives 3 and 90
            // gives 9. Any other value leaves the box's earlier selection in place.
            switch (filter.getFilterOption()[0]) {
               case 45:
                  this.optionDbmBox.setSelectedIndex(0);
                  break;
               case 50:
                  this.optionDbmBox.setSelectedIndex(1);
                  break;
               case 55:
                  this.optionDbmBox.setSelectedIndex(2);
                  break;
               case 60:
                  this.optionDbmBox.setSelectedIndex(3);
                  break;
               case 65:
                  this.optionDbmBox.setSelectedIndex(4);
                  break;
               case 70:
                  this.optionDbmBox.setSelectedIndex(5);
                  break;
               case 75:
                  this.optionDbmBox.setSelectedIndex(6);
                  break;
               case 80:
                  this.optionDbmBox.setSelectedIndex(7);
                  break;
               case 85:
                  this.optionDbmBox.setSelectedIndex(8);
                  break;
               case 90:
                  this.optionDbmBox.setSelectedIndex(9);
            }
            break;
         case 3:
            this.typeBox.setSelectedIndex(2);
            // Inverse of the index-to-byte table in actionPerformed, e.g. -10 gives index 0 and 64
            // gives index 14. A byte not in the table leaves the box's earlier selection in place.
            switch (filter.getFilterOption()[0]) {
               case -93:
                  this.optionRorgBox.setSelectedIndex(3);
                  break;
               case -92:
                  this.optionRorgBox.setSelectedIndex(4);
                  break;
               case -91:
                  this.optionRorgBox.setSelectedIndex(2);
                  break;
               case -90:
                  this.optionRorgBox.setSelectedIndex(10);
                  break;
               case -89:
                  this.optionRorgBox.setSelectedIndex(8);
                  break;
               case -80:
                  this.optionRorgBox.setSelectedIndex(19);
                  break;
               case -79:
                  this.optionRorgBox.setSelectedIndex(20);
                  break;
               case -78:
                  this.optionRorgBox.setSelectedIndex(21);
                  break;
               case -77:
                  this.optionRorgBox.setSelectedIndex(22);
                  break;
               case -59:
                  this.optionRorgBox.setSelectedIndex(5);
                  break;
               case -58:
                  this.optionRorgBox.setSelectedIndex(6);
                  break;
               case -57:
                  this.optionRorgBox.setSelectedIndex(7);
                  break;
               case -48:
                  this.optionRorgBox.setSelectedIndex(9);
                  break;
               case -47:
                  this.optionRorgBox.setSelectedIndex(13);
                  break;
               case -46:
                  this.optionRorgBox.setSelectedIndex(11);
                  break;
               case -44:
                  this.optionRorgBox.setSelectedIndex(12);
                  break;
               case -43:
                  this.optionRorgBox.setSelectedIndex(1);
                  break;
               case -10:
                  this.optionRorgBox.setSelectedIndex(0);
                  break;
               case 48:
                  this.optionRorgBox.setSelectedIndex(15);
                  break;
               case 49:
                  this.optionRorgBox.setSelectedIndex(16);
                  break;
               case 50:
                  this.optionRorgBox.setSelectedIndex(17);
                  break;
               case 53:
                  this.optionRorgBox.setSelectedIndex(18);
                  break;
               case 64:
                  this.optionRorgBox.setSelectedIndex(14);
            }
            break;
         case 4:
            this.typeBox.setSelectedIndex(3);
            this.destinationField.setText("0x" + CodecUtils.toHexString(filter.getFilterOption()));
      }

      // Only -64 selects kind index 0. Any other kind byte, 64 included, selects index 1.
      if (filter.getFilterKind() == -64) {
         this.kindBox.setSelectedIndex(0);
      } else {
         this.kindBox.setSelectedIndex(1);
      }

   }

   /**
    * Hides the edit button and resets editIndex to -1, so no edit can reach an entry until
    * showFilterEntry loads one again. The delete command calls it.
    */
   public final void clearEditing() {
      this.editButton.setVisible(false);
      this.editIndex = -1;
   }

   /**
    * Drag and drop for the destination field. Dragging from the field exports its selected text,
    * and dropping accepts only an array of sensor objects from this JVM and writes the first
    * sensor's ID as hex into the destination field.
    */
   final class DestinationTransferHandler extends TransferHandler {
      /**
       * Refers to the enclosing pane, whose flavor and destination field the handler uses.
       */
      private RepeaterPane outer;

      DestinationTransferHandler() {
         super();
         this.outer = RepeaterPane.this;
      }

      @Override
      public final int getSourceActions(JComponent c) {
         // Lets a drag from the field either copy or move the selected text.
         return TransferHandler.COPY_OR_MOVE;
      }

      @Override
      public final Transferable createTransferable(JComponent source) {
         // The exported data is only the selected part of the field's text, wrapped as a
         // StringSelection.
         return new StringSelection(((JTextComponent)source).getSelectedText());
      }

      @Override
      public final void exportDone(JComponent source, Transferable data, int action) {
         // After a move, the dragged text is removed from the field.
         if (action == TransferHandler.MOVE) {
            ((JTextComponent)source).replaceSelection("");
         }

      }

      @Override
      public final boolean canImport(TransferHandler.TransferSupport support) {
         // Only the local object flavor is accepted, so dropped plain text, including text dragged
         // from the source field, is refused.
         return support.isDataFlavorSupported(this.outer.objectFlavor);
      }

      /**
       * Accepts only an Object[]. Entries that are not an EnoceanSensor are skipped, and the first
       * sensor found sets the field text and ends the import with true. An array with no sensor,
       * any other payload or any exception gives false; for an exception the stack trace is
       * printed.
       */
      @Override
      public final boolean importData(TransferHandler.TransferSupport support) {
         try {
            Transferable transferable = support.getTransferable();
            if (transferable.isDataFlavorSupported(this.outer.objectFlavor)) {
               Object transferData = transferable.getTransferData(this.outer.objectFlavor);
               if (transferData instanceof Object[]) {
                  Object[] array = (Object[])transferData;

                  // Takes the ID of the first dropped sensor
                  for(int i = 0; i < array.length; ++i) {
                     if (array[i] instanceof EnoceanSensor) {
                        EnoceanSensor object = (EnoceanSensor)array[i];
                        this.outer.destinationField.setText("0x" + object.getIdString(false));
                        return true;
                     }
                  }

                  return false;
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * Drag and drop for the source field. It works like the destination handler, but a dropped
    * sensor's ID goes into the source field.
    */
   final class SourceTransferHandler extends TransferHandler {
      /**
       * Refers to the enclosing pane, whose flavor and source field the handler uses.
       */
      private RepeaterPane outer;

      SourceTransferHandler() {
         super();
         this.outer = RepeaterPane.this;
      }

      @Override
      public final int getSourceActions(JComponent c) {
         // Lets a drag from the field either copy or move the selected text.
         return TransferHandler.COPY_OR_MOVE;
      }

      @Override
      public final Transferable createTransferable(JComponent source) {
         // The exported data is only the selected part of the field's text, wrapped as a
         // StringSelection.
         return new StringSelection(((JTextComponent)source).getSelectedText());
      }

      @Override
      public final void exportDone(JComponent source, Transferable data, int action) {
         // After a move, the dragged text is removed from the field.
         if (action == TransferHandler.MOVE) {
            ((JTextComponent)source).replaceSelection("");
         }

      }

      @Override
      public final boolean canImport(TransferHandler.TransferSupport support) {
         // Only the local object flavor is accepted; text strings dropped on the field are
         // refused.
         return support.isDataFlavorSupported(this.outer.objectFlavor);
      }

      /**
       * Accepts only an Object[]. The first EnoceanSensor in it sets the source field to "0x"
       * followed by its ID, and the import returns true. An array with no sensor, any other
       * payload or any exception gives false.
       */
      @Override
      public final boolean importData(TransferHandler.TransferSupport support) {
         try {
            Transferable transferable = support.getTransferable();
            if (transferable.isDataFlavorSupported(this.outer.objectFlavor)) {
               Object transferData = transferable.getTransferData(this.outer.objectFlavor);
               if (transferData instanceof Object[]) {
                  Object[] array = (Object[])transferData;

                  // Takes the ID of the first dropped sensor
                  for(int i = 0; i < array.length; ++i) {
                     if (array[i] instanceof EnoceanSensor) {
                        EnoceanSensor object = (EnoceanSensor)array[i];
                        this.outer.sourceField.setText("0x" + object.getIdString(false));
                        return true;
                     }
                  }

                  return false;
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      }
   }
}
