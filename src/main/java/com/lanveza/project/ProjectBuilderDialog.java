/*
 * Modal dialog that edits one Layout's list of required device types and its name, writing every
 * change straight into the passed Layout object. The constructor stacks five rows (header, name
 * field, device pickers, table, buttons) built by lazily created getters, then refreshTable fills
 * the table from layout.getRequiredDeviceTypes(). actionPerformed handles every command. Picking a
 * device refills the type combo. Add turns the two combo strings into a numeric type code and
 * appends it. Delete removes the code of the selected row. After add and delete the table is
 * rebuilt.
 */
package com.lanveza.project;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;

/**
 * Diese Klasse bildet den Dialog zum Anlegen eines Projekt-Layouts
 */
public final class ProjectBuilderDialog extends JDialog implements ActionListener {

	/**
	 * Standard serialVersionUID
	 */
	private static final long serialVersionUID = 6484691553668155592L;

	/**
	 * Die Message Ressourcen
	 */
	private static Properties language = AirConfig.getLanguage();

	/**
	 * Komponenten
	 */
	private WizardHeader wizardHeader;
	/**
	 * Each component field is created on the first call of its getter and returned unchanged
	 * afterwards, so a getter can be called more than once without adding a second widget.
	 */
	private JPanel panelButtons;
	private JPanel layoutNamePanel;
	private JPanel devicePanel;
	private JScrollPane scrollPane;
	private JTable deviceTable;
	private JButton exitButton;
	private JButton addButton;
	private JButton deleteButton;
	private JTextField nameField;
	/**
	 * deviceCombo picks the device family; typeCombo is refilled from it in the "device" branch of
	 * actionPerformed and is read only for families that have subtypes.
	 */
	private JComboBox<String> deviceCombo;
	private JComboBox<String> typeCombo;

	/**
	 * Aktuelles Layout
	 */
	private Layout layout;

	/**
	 * Konstruktor
	 */
	public ProjectBuilderDialog(Layout Layout) {
		// Eltern
		super();

		// Titel
		setTitle(language.getProperty("ProjectBuilder.Title"));

		// Icon
		setIconImage(SensorIcons.getOemSoftwareIcon());

		// Ist modal
		setModal(true);

		// Layout
		layout = Layout;

		// Initial size 627x558; the position given here is replaced by setLocationRelativeTo,
		// which centres the dialog on the main frame.
		setBounds(100, 100, 627, 558);

		// Zentrieren
		setLocationRelativeTo(AirConfig.getMainFrame());
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Only row 3, the scroll pane with the table, has weight 1.0, so it takes all extra height
		// on resize; the single column weight of 1.0 lets every row use the full width.
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, 0.0 };
		gridBagLayout.columnWeights = new double[] { 1.0 };
		getContentPane().setLayout(gridBagLayout);
		{
			GridBagConstraints gbcwizardHeader = new GridBagConstraints();
			gbcwizardHeader.insets = new Insets(0, 0, 5, 0);
			gbcwizardHeader.fill = GridBagConstraints.HORIZONTAL;
			gbcwizardHeader.gridx = 0;
			gbcwizardHeader.gridy = 0;
			getContentPane().add(getWizardHeader(), gbcwizardHeader);
		}
		{
			GridBagConstraints gbc_nameContainerPanel = new GridBagConstraints();
			gbc_nameContainerPanel.insets = new Insets(0, 0, 5, 0);
			gbc_nameContainerPanel.fill = GridBagConstraints.BOTH;
			gbc_nameContainerPanel.gridx = 0;
			gbc_nameContainerPanel.gridy = 1;
			getContentPane().add(getNameContainerPanel(), gbc_nameContainerPanel);
		}
		{
			GridBagConstraints gbcdevicePanel = new GridBagConstraints();
			gbcdevicePanel.insets = new Insets(0, 0, 5, 0);
			gbcdevicePanel.fill = GridBagConstraints.BOTH;
			gbcdevicePanel.gridx = 0;
			gbcdevicePanel.gridy = 2;
			getContentPane().add(getDevicePanel(), gbcdevicePanel);
		}
		{
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 3;
			// The scroll pane must exist before refreshTable runs, because refreshTable calls
			// setViewportView on it; deviceTable is still null here, so the pane starts without a
			// table.
			getContentPane().add(getScrollPane(), gbc_scrollPane);
		}
		{
			GridBagConstraints gbcButtonPanel = new GridBagConstraints();
			gbcButtonPanel.fill = GridBagConstraints.BOTH;
			gbcButtonPanel.gridx = 0;
			gbcButtonPanel.gridy = 4;
			getContentPane().add(getButtonPanel(), gbcButtonPanel);
		}

		// Tabelle auffüllen
		refreshTable();

		// Schließen nur über Exit
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Button-Leiste
	 */
	private JPanel getButtonPanel() {
		if (panelButtons == null) {
			panelButtons = new JPanel();
			panelButtons.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.X_AXIS));
			// The glue pushes both buttons to the right edge, and the 50-pixel rigid area keeps
			// delete apart from exit.
			panelButtons.add(Box.createHorizontalGlue());
			panelButtons.add(this.getDeleteButton());
			panelButtons.add(Box.createRigidArea(new Dimension(50, 10)));
			panelButtons.add(this.getExitButton());
		}
		return (panelButtons);
	}

	/**
	 * Exit-Button
	 */
	private JButton getExitButton() {
		if (exitButton == null) {
			// Erzeugen
			exitButton = new JButton(language.getProperty("ProjectBuilder.btnExit"));
			exitButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			exitButton.setActionCommand("exit");

			// Listener adden
			exitButton.addActionListener(this);
		}
		return (exitButton);
	}

	private WizardHeader getWizardHeader() {
		if (wizardHeader == null) {
			wizardHeader = new WizardHeader();
			// Header and body texts come from the language properties loaded through AirConfig.
			wizardHeader.setHeaderText(language.getProperty("ProjectBuilder.L_Builder.wizardHeader1"));
			wizardHeader.setBodyText(language.getProperty("ProjectBuilder.L_Builder.wizardHeader2"));
		}
		return (wizardHeader);
	}

	private JPanel getNameContainerPanel() {
		if (layoutNamePanel == null) {
			layoutNamePanel = new JPanel();
			layoutNamePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			JLabel nl = new JLabel(language.getProperty("ProjectBuilder.lbl_LayoutName"));
			layoutNamePanel.add(nl);
			layoutNamePanel.add(getNameField());
		}
		return (layoutNamePanel);
	}

	private JPanel getDevicePanel() {
		if (devicePanel == null) {
			devicePanel = new JPanel();
			devicePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			GridBagLayout gbl_deviceContainerPanel = new GridBagLayout();
			devicePanel.setLayout(gbl_deviceContainerPanel);
			{
				GridBagConstraints gbcNeu_device = new GridBagConstraints();
				gbcNeu_device.insets = new Insets(5, 5, 5, 0);
				gbcNeu_device.fill = GridBagConstraints.HORIZONTAL;
				gbcNeu_device.gridx = 0;
				gbcNeu_device.gridy = 0;
				// This label text is fixed and not taken from the language properties.
				devicePanel.add(new JLabel("Device: "), gbcNeu_device);
			}
			{
				GridBagConstraints gbcdeviceCombo = new GridBagConstraints();
				gbcdeviceCombo.insets = new Insets(5, 5, 5, 0);
				gbcdeviceCombo.fill = GridBagConstraints.BOTH;
				gbcdeviceCombo.gridx = 1;
				gbcdeviceCombo.gridy = 0;
				devicePanel.add(getDeviceCombo(), gbcdeviceCombo);
			}
			{
				GridBagConstraints gbcComboBox = new GridBagConstraints();
				gbcComboBox.insets = new Insets(5, 5, 5, 0);
				gbcComboBox.fill = GridBagConstraints.BOTH;
				gbcComboBox.gridx = 2;
				gbcComboBox.gridy = 0;
				devicePanel.add(getTypeCombo(), gbcComboBox);
			}
			{
				GridBagConstraints gbcadd = new GridBagConstraints();
				gbcadd.insets = new Insets(5, 5, 5, 0);
				gbcadd.fill = GridBagConstraints.BOTH;
				gbcadd.gridx = 2;
				gbcadd.gridy = 1;
				// The add button sits in row 1 of column 2, directly under the type combo.
				devicePanel.add(getAddButton(), gbcadd);
			}
		}
		return (devicePanel);
	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane(deviceTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return (scrollPane);
	}

	/**
	 * Builds a new table each call: row i holds the labels for element i of
	 * getRequiredDeviceTypes(), which lets the delete branch pass a row index straight to
	 * removeDeviceType. Because the old JTable is replaced, any row selection is lost.
	 */
	private void refreshTable() {
		// Leere TableModel erzeugen, das wir gleich auffüllen
		String[][] entries;

		// Vektor ermitteln
		Vector<Integer> devVec = layout.getRequiredDeviceTypes();

		// entries wird auf Vektorgröße bringen
		entries = new String[devVec.size()][2];

		// Jeden Vektor Eintrag (Geräte-ID) übersetzen
		for (int i = 0; i < devVec.size(); i++) {
			int deviceId = devVec.get(i).intValue();

			String deviceString = "";
			String typeString = "";

			// Reverse of the mapping in the add branch: for example code 2002 gives "Mx-ML2" in
			// column 0 and "A5-07-03" in column 1. Codes with no case, 0 among them, leave both
			// cells empty; 1000, 5000 and 4000 fill only the device cell.
			switch (deviceId) {

			case 1000:
				deviceString = "Mx-EDSW";
				break;

			case 5000:
				deviceString = "Mx-TS2";
				break;

			case 4000:
				deviceString = "Mx-RPW";
				break;

			case 2001:
				deviceString = "Mx-ML2";
				typeString = "A5-07-01";
				break;

			case 2002:
				deviceString = "Mx-ML2";
				typeString = "A5-07-03";
				break;

			case 2003:
				deviceString = "Mx-ML2";
				typeString = "A5-06-02";
				break;

			case 6001:
				deviceString = "0-10V";
				typeString = "Mx-USR";
				break;

			case 6002:
				deviceString = "0-10V";
				typeString = "Mx-UTR";
				break;

			case 6003:
				deviceString = "0-10V";
				typeString = "Mx-ML10V";
				break;

			case 6004:
				deviceString = "0-10V";
				typeString = "Mx-10V12-1";
				break;

			case 6005:
				deviceString = "0-10V";
				typeString = "Mx-10V12-2";
				break;

			case 6006:
				deviceString = "0-10V";
				typeString = "Mx-PWM-LV";
				break;

			case 7000:
				deviceString = "0-10V";
				typeString = "Mx-USR-LM";
				break;

			case 3001:
				deviceString = "Mx-RTS1";
				typeString = "A5-02-05";
				break;

			case 3002:
				deviceString = "Mx-RTS1";
				typeString = "A5-04-01";
				break;

			case 3003:
				deviceString = "Mx-RTS1";
				typeString = "A5-10-03";
				break;

			case 3004:
				deviceString = "Mx-RTS1";
				typeString = "A5-10-12";
				break;

			}

			entries[i][0] = deviceString;
			entries[i][1] = typeString;
		} // End for

		// Hier erzeugen wir die Tabelle
		String[] stk = new String[2];
		// Column names are needed by the JTable constructor but never shown, since the header is
		// removed below.
		stk[0] = "device";
		stk[1] = "type";
		deviceTable = new JTable(entries, stk);

		// Kein Tabellenkopf
		deviceTable.setTableHeader(null);

		// In ScrollPane
		scrollPane.setViewportView(deviceTable);
	}

	private JComboBox<String> getDeviceCombo() {
		if (deviceCombo == null) {
			deviceCombo = new JComboBox<String>();
			// The listener is added after the items, so the automatic selection of the first item
			// does not reach the "device" branch; the dialog opens with "Mx-EDSW" selected and an
			// empty type combo.
			deviceCombo.addItem("Mx-EDSW");
			deviceCombo.addItem("Mx-ML2");
			deviceCombo.addItem("Mx-RTS1");
			deviceCombo.addItem("Mx-RPW");
			deviceCombo.addItem("0-10V");
			deviceCombo.setActionCommand("device");
			deviceCombo.addActionListener(this);
		}
		return (deviceCombo);
	}

	private JComboBox<String> getTypeCombo() {
		if (typeCombo == null) {
			typeCombo = new JComboBox<String>();
			// The prototype value fixes the combo's width, so it does not change size as the type
			// list is refilled.
			typeCombo.setPrototypeDisplayValue(" MX-10V12-2 ");
		}
		return (typeCombo);
	}

	private JTextField getNameField() {
		if (nameField == null) {
			nameField = new JTextField("", 20);
			// Prefilled with the layout's current name, which the "name" and "exit" commands write
			// back.
			nameField.setText(layout.getLayoutName());
			nameField.setActionCommand("name");
			nameField.addActionListener(this);
		}
		return (nameField);
	}

	private JButton getAddButton() {
		if (addButton == null) {
			// Erzeugen
			addButton = new JButton(language.getProperty("ProjectBuilder.btnAdd"));
			// Icons are loaded by file name through SensorIcons.
			addButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_add16.png")));
			addButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			addButton.setActionCommand("add");

			// Listener adden
			addButton.addActionListener(this);
		}
		return (addButton);
	}

	private JButton getDeleteButton() {
		if (deleteButton == null) {
			// Erzeugen
			deleteButton = new JButton(language.getProperty("ProjectBuilder.btnDelete"));
			deleteButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_clear16.png")));
			deleteButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			deleteButton.setActionCommand("delete");

			// Listener adden
			deleteButton.addActionListener(this);
		}
		return (deleteButton);
	}

	/**
	 * Interface-Implementation
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Dispatches on the command strings set in the getters: exit, name, add, device and
		// delete.
		String ActionCommand = e.getActionCommand();

		// Events that carry no command are ignored.
		if (ActionCommand == null) {
			return;
		}

		// The name is copied back before dispose; the window's close button does nothing, so this
		// and pressing Enter in the field are the only points where typed text reaches the layout.
		if (ActionCommand.equals("exit")) {
			// Name speichern
			layout.setLayoutName(nameField.getText());

			dispose();

		} else if (ActionCommand.equals("name")) {
			// Name speichern
			layout.setLayoutName(nameField.getText());

		} else if (ActionCommand.equals("add")) {
			// Stays 0 when the combo pair matches no case, and 0 is still passed to addDeviceType,
			// producing a row with empty cells.
			int addDeviceId = 0;

			// Prüfen, welches Geräte-Device selektiert ist
			{
				String deviceId = (String) deviceCombo.getSelectedItem();
				// typeId is null while the type combo is empty, but it is only switched on for
				// Mx-ML2, 0-10V and Mx-RTS1, whose lists the "device" branch has filled, and
				// adding to an empty combo selects the first item.
				String typeId = (String) typeCombo.getSelectedItem();

				switch (deviceId) {

				case "Mx-EDSW":
					addDeviceId = 1000;
					break;

				case "Mx-TS2":
					addDeviceId = 5000;
					break;

				// For example device "Mx-ML2" with type "A5-07-03" gives code 2002, which
				// refreshTable maps back to the same two strings.
				case "Mx-ML2":
					switch (typeId) {
					case "A5-07-01":
						addDeviceId = 2001;
						break;

					case "A5-07-03":
						addDeviceId = 2002;
						break;

					case "A5-06-02":
						addDeviceId = 2003;
						break;

					default:
						break;
					}
					break;

				case "Mx-RPW":
					addDeviceId = 4000;
					break;

				case "0-10V":
					switch (typeId) {
					case "Mx-USR":
						addDeviceId = 6001;
						break;

					case "Mx-UTR":
						addDeviceId = 6002;
						break;

					case "Mx-USR-LM":
						addDeviceId = 7000;
						break;

					case "Mx-PWM-LV":
						addDeviceId = 6006;
						break;

					case "Mx-ML10V":
						addDeviceId = 6003;
						break;

					case "Mx-10V12-1":
						addDeviceId = 6004;
						break;

					case "Mx-10V12-2":
						addDeviceId = 6005;
						break;

					default:
						break;
					}
					break;

				case "Mx-RTS1":
					switch (typeId) {
					case "A5-02-05":
						addDeviceId = 3001;
						break;

					case "A5-04-01":
						addDeviceId = 3002;
						break;

					case "A5-10-03":
						addDeviceId = 3003;
						break;

					case "A5-10-12":
						addDeviceId = 3004;
						break;

					default:
						break;
					}
					break;

				default:
					break;

				}

				// Hinzufügen
				layout.addDeviceType(addDeviceId);
			}

			// Tabelle aktualisieren
			refreshTable();

		} else if (ActionCommand.equals("device")) {
			// Type auf Disabled setzen
			typeCombo.removeAllItems();
			// Clearing and disabling first leaves families without subtypes (Mx-EDSW, Mx-RPW) with
			// an empty, disabled type combo; typeCombo has no listener, so these changes start no
			// further events.
			typeCombo.setEnabled(false);

			// Und nach Auswahl des Geräts den passenden Typ eintragen
			switch ((String) deviceCombo.getSelectedItem()) {

			case "0-10V":
				typeCombo.addItem("Mx-USR");
				typeCombo.addItem("Mx-UTR");
				typeCombo.addItem("Mx-ML10V");
				typeCombo.addItem("Mx-10V12-1");
				typeCombo.addItem("Mx-10V12-2");
				typeCombo.addItem("Mx-PWM-LV");
				typeCombo.addItem("Mx-USR-LM");
				typeCombo.setEnabled(true);
				break;

			case "Mx-RTS1":
				typeCombo.addItem("A5-02-05");
				typeCombo.addItem("A5-04-01");
				typeCombo.addItem("A5-10-03");
				typeCombo.addItem("A5-10-12");
				typeCombo.setEnabled(true);
				break;

			case "Mx-ML2":
				typeCombo.addItem("A5-07-01");
				typeCombo.addItem("A5-07-03");
				typeCombo.addItem("A5-06-02");
				typeCombo.setEnabled(true);
				break;

			default:
				break;
			}

		} else if (ActionCommand.equals("delete")) {
			// Jetzt bitte löschen
			if (layout.getRequiredDeviceTypes().size() > 0 && deviceTable.getSelectedRow() >= 0) {
				// The selected row index is used as the index into the layout's device-type
				// vector, which holds because refreshTable builds row i from element i; the two
				// checks skip the call when the list is empty or no row is selected.
				layout.removeDeviceType(deviceTable.getSelectedRow());
			}

			// Tabelle aktualisieren
			refreshTable();
		}
	}
}
