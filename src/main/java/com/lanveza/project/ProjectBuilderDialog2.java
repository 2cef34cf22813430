/*
 * Shows the rooms of the shared project in DeviceVectors.defaultHelper in a modal dialog, as a
 * two-column table of display name and layout name, with a project-name field and a row of
 * buttons. The constructor builds the parts through lazy getters and then fills the table. Every
 * button and the name field report to actionPerformed, which tells them apart by their action
 * command. Each action changes the shared project and then rebuilds the table. Loading a project
 * also registers each stored sensor with the EBoxPane given to the constructor, choosing extra
 * profile strings from the sensor's profile.
 */
package com.lanveza.project;

import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.config.EBoxPane;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public final class ProjectBuilderDialog2 extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 6484691553668155592L;
	/**
	 * Read once when the class loads and shared by every instance; each visible text comes from it
	 * by key.
	 */
	private static Properties language = AirConfig.getLanguage();
	private  WizardHeader wizardHeader;
	private JPanel panelButtons;
	private JScrollPane scrollPane;
	private JTable sensorTable;
	private JPanel projectPanel;
	private JButton exitButton;
	private JButton layoutButton;
	private JButton loadButton;
	private JButton saveButton;
	private JButton addButton;
	private JButton deleteButton;
	private JButton editButton;
	private JTextField projectNameField;
	/**
	 * Gets the profiles registered when a project is loaded, and is passed on to each
	 * ProjectBuilderDialog3 opened by add and edit.
	 */
	private EBoxPane sensorSink;

	/**
	 * Create the dialog.
	 */
	public ProjectBuilderDialog2(EBoxPane sensorSink) {
		setTitle(language.getProperty("ProjectBuilder.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());
		this.setModal(true);
		this.sensorSink = sensorSink;
		
		// setLocationRelativeTo on the next line replaces the position set here, so only the 627 x
		// 558 size stays in effect.
		setBounds(100, 100, 627, 558);
		this.setLocationRelativeTo(AirConfig.getMainFrame());
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Only row 2, the table's scroll pane, gets extra height when the dialog is resized; the
		// header, name panel and buttons keep their preferred height.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0};
		gridBagLayout.columnWeights = new double[]{1.0};
		getContentPane().setLayout(gridBagLayout);
		{
			GridBagConstraints gbc_wizardHeader = new GridBagConstraints();
			gbc_wizardHeader.insets = new Insets(0, 0, 5, 0);
			gbc_wizardHeader.fill = GridBagConstraints.HORIZONTAL;
			gbc_wizardHeader.gridx = 0;
			gbc_wizardHeader.gridy = 0;
			getContentPane().add(getWizardHeader(), gbc_wizardHeader);
		}
		{
			GridBagConstraints gbc_projectPanel = new GridBagConstraints();
			gbc_projectPanel.insets = new Insets(0, 0, 5, 0);
			gbc_projectPanel.fill = GridBagConstraints.BOTH;
			gbc_projectPanel.gridx = 0;
			gbc_projectPanel.gridy = 1;
			getContentPane().add(getProjectPanel(), gbc_projectPanel);
		}
		{
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 2;
			// The scroll pane must exist before refreshTable runs, because refreshTable calls
			// scrollPane.setViewportView. sensorTable is still null at this point, so the pane
			// starts empty until refreshTable fills it.
			getContentPane().add(getScrollPane(), gbc_scrollPane);
		}
		{
			GridBagConstraints gbc_panelButtons = new GridBagConstraints();
			gbc_panelButtons.fill = GridBagConstraints.BOTH;
			gbc_panelButtons.gridx = 0;
			gbc_panelButtons.gridy = 3;
			getContentPane().add(getPanelButtons(), gbc_panelButtons);
		}
		refreshTable();
		// The window's close button does nothing, so the dialog closes through the exit action,
		// which stores the project name first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
	/**
	 * Each get method builds its part on the first call and returns the same instance afterwards.
	 */
	private WizardHeader getWizardHeader() {
		if (wizardHeader == null) {
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderText(language.getProperty("ProjectBuilder.PB_Dialog.wizardHeader1"));
			wizardHeader.setBodyText(language.getProperty("ProjectBuilder.PB_Dialog.wizardHeader2"));
		}
		return wizardHeader;
	}
	private JPanel getPanelButtons() {
		if (panelButtons == null) {
			panelButtons = new JPanel();
			panelButtons.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.X_AXIS));
			// The leading glue pushes the buttons to the right edge. Buttons in the same group are
			// 10 px apart, and groups are 50 px apart.
			panelButtons.add(Box.createHorizontalGlue());
			panelButtons.add(getLoadButton());
			panelButtons.add(Box.createRigidArea(new Dimension(10, 10)));
			panelButtons.add(getSaveButton());
			panelButtons.add(Box.createRigidArea(new Dimension(50, 10)));
			panelButtons.add(getLayoutButton());
			panelButtons.add(Box.createRigidArea(new Dimension(50, 10)));
			panelButtons.add(getAddButton());
			panelButtons.add(Box.createRigidArea(new Dimension(10, 10)));
			panelButtons.add(getEditButton());
			panelButtons.add(Box.createRigidArea(new Dimension(10, 10)));
			panelButtons.add(getDeleteButton());
			panelButtons.add(Box.createRigidArea(new Dimension(50, 10)));
			panelButtons.add(getExitButton());
		}
		return panelButtons;
	}
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane(sensorTable,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return scrollPane;
	}	
	
	/**
	 * Builds a new JTable on every call, with one row per room in the project's room list, in list
	 * order. That is why a selected row number can be used directly as an index into getRooms() by
	 * edit and delete. The current selection is lost on each rebuild, and an empty room list gives
	 * an empty table.
	 */
	private void refreshTable()
	{
		String[][] ause  = new String[DeviceVectors.defaultHelper.getRooms().size()][2];
		for (int i = 0; i < DeviceVectors.defaultHelper.getRooms().size(); i++)
		{
			ause[i][0] = DeviceVectors.defaultHelper.getRooms().get(i).getDisplayName();
			ause[i][1] = DeviceVectors.defaultHelper.getRooms().get(i).getLayoutName();
		}
		
		// The column names stay blank because the header is removed below.
		String columns[] = {"",""};
		sensorTable = new JTable(ause, columns);
		sensorTable.setTableHeader(null);
		scrollPane.setViewportView(sensorTable);
	}
	private JPanel getProjectPanel() {
		if (projectPanel == null) {
			projectPanel = new JPanel();
			projectPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			projectPanel.add(new JLabel(language.getProperty("ProjectBuilder.lbl_ProjectName")));
			projectPanel.add(getProjectNameField());
		}
		return projectPanel;
	}
	private JButton getExitButton() {
		if (exitButton == null) {
			exitButton = new JButton(language.getProperty("ProjectBuilder.btnExit"));
			exitButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			exitButton.setActionCommand("exit");
			exitButton.addActionListener(this);
		}
		return exitButton;
	}
	private JButton getLayoutButton() {
		if (layoutButton == null) {
			layoutButton = new JButton(language.getProperty("ProjectBuilder.btnLayout"));
			layoutButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_log_h.png")));
			layoutButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			layoutButton.setActionCommand("layout");
			layoutButton.addActionListener(this);
		}
		return layoutButton;
	}
	private JButton getLoadButton() {
		if (loadButton == null) {
			loadButton = new JButton(language.getProperty("ProjectBuilder.btnLoad"));
			loadButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_load16.png")));
			loadButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			loadButton.setActionCommand("load");
			loadButton.addActionListener(this);
		}
		return loadButton;
	}
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton(language.getProperty("ProjectBuilder.btnSave"));
			saveButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_save16.png")));
			saveButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			saveButton.setActionCommand("save");
			saveButton.addActionListener(this);
		}
		return saveButton;
	}
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton(language.getProperty("ProjectBuilder.btnAdd"));
			addButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_add16.png")));
			addButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			addButton.setActionCommand("add");
			addButton.addActionListener(this);
		}
		return addButton;
	}
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton(language.getProperty("ProjectBuilder.btnDelete"));
			deleteButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_clear16.png")));
			deleteButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			deleteButton.setActionCommand("delete");
			deleteButton.addActionListener(this);
		}
		return deleteButton;
	}
	private JButton getEditButton() {
		if (editButton == null) {
			editButton = new JButton(language.getProperty("ProjectBuilder.btnEdit"));
			editButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_settings_h.png")));
			editButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
			editButton.setActionCommand("edit");
			editButton.addActionListener(this);
		}
		return editButton;
	}
	private JTextField getProjectNameField() {
		if (projectNameField == null) {
			projectNameField = new JTextField("", 20);
			// The field starts with the current project's name; the "name" action fires when Enter
			// is pressed in it.
			projectNameField.setText(DeviceVectors.defaultHelper.getName());
			projectNameField.setActionCommand("name");
			projectNameField.addActionListener(this);
		}
		return projectNameField;
	}


	@Override
	public final void actionPerformed(ActionEvent arg0) {
		String action = arg0.getActionCommand();
		if (action == null) return;
		else if (action.equals("exit"))
		{
			// Stores the typed name into the project, calls EBoxPane.openProjectBuilder, and then
			// releases the dialog.
			DeviceVectors.defaultHelper.setName(projectNameField.getText());
			EBoxPane.openProjectBuilder();
			dispose();
		}
		else if (action.equals("add"))
		{
			// A new room needs a layout, because RoomConfig(true) copies the project's selected
			// layout and makes one sensor slot per required device type of that layout.
			if (DeviceVectors.defaultHelper.getLayouts().size() == 0)
			{
				JOptionPane.showMessageDialog(this, language.getProperty("ProjectBuilder.LayoutMissing.Text"), language.getProperty("ProjectBuilder.LayoutMissing.Title"), JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				ProjectBuilderDialog3 rbeDialog = new ProjectBuilderDialog3(new RoomConfig(true), sensorSink);
				rbeDialog.setVisible(true);
				// Runs after rbeDialog.setVisible returns, so any room that dialog added to the
				// project appears in the table.
				refreshTable();
			}
		}
		else if (action.equals("layout"))
		{
			LayoutBuilderDialog lbe = new LayoutBuilderDialog();
			lbe.setVisible(true);
		}
		else if (action.equals("edit"))
		{
			if (sensorTable.getSelectedRow() >= 0)
			{
				// The room is taken out of the project before it is edited; the table is rebuilt
				// from whatever rooms the project holds once the editor returns.
				RoomConfig roomToEdit = DeviceVectors.defaultHelper.getRooms().get(sensorTable.getSelectedRow());
				DeviceVectors.defaultHelper.removeRoom(roomToEdit);
				ProjectBuilderDialog3 rbeDialog = new ProjectBuilderDialog3(roomToEdit, sensorSink);
				rbeDialog.setVisible(true);
				refreshTable();
			}
		}
		else if (action.equals("name"))
		{
			DeviceVectors.defaultHelper.setName(projectNameField.getText());
		}
		else if (action.equals("delete"))
		{
			// Removes nothing when no row is selected (getSelectedRow gives -1), but the table is
			// rebuilt either way.
			if (DeviceVectors.defaultHelper.getRooms().size() > 0 && sensorTable.getSelectedRow() >= 0)
			{
				DeviceVectors.defaultHelper.getRooms().remove(sensorTable.getSelectedRow());
			}
			refreshTable();
		}
		else if (action.equals("new"))
		{
			DeviceVectors.defaultHelper = new Project();
			refreshTable();
		}
		else if (action.equals("save"))
		{
			// Copies the field into the project before saving, so a name typed without pressing
			// Enter is still saved.
			DeviceVectors.defaultHelper.setName(projectNameField.getText());
			XmlStorage.saveObject(DeviceVectors.defaultHelper);
		}
		else if (action.equals("load"))
		{
			// Replaces the shared project with the loaded one, then walks every sensor slot of
			// every room.
			DeviceVectors.defaultHelper = XmlStorage.loadConfig();
			for (int i = 0; i < DeviceVectors.defaultHelper.getRooms().size(); i++)
			{
				//load the sensors into the device vectors
				RoomConfig temp = DeviceVectors.defaultHelper.getRooms().get(i);
				// Slot j belongs to required device type j of the room's layout, as
				// RoomConfig.setLayoutUsed creates them; empty (null) slots are skipped.
				for (int j = 0; j < temp.getSensorVector().size(); j++)
				{
					EnoceanSensor tempSensor = temp.getSensor(j);
					if (tempSensor != null)
					{
						// The profile decides the string array given to AutoLearnObject. For
						// example, "D2-29-06" or "D2-29-0E" gets four "A5-38-07" entries, and
						// "D2-29-07" gets two or one depending on its slot's device type. Some
						// cases use the four-argument constructor with an extra true.
						switch (tempSensor.getProfile())
						{
						case "D2-29-07":
							// The device type is looked up with the same index j as the sensor. A
							// D2-29-07 sensor in a slot typed 6002 or 6005 gets two "A5-38-07"
							// entries; any other type gets one.
							switch (temp.getLayoutUsed().getRequiredDeviceTypes().get(j))
							{
							case 6002:
							case 6005:
								sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"A5-38-07","A5-38-07"}, true));
								break;
							default:
								sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"A5-38-07"}, true));
								break;
							}
							break;
						case "D2-29-01":
							sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"D2-29-10"}, true));
							break;
						case "D2-29-08":
							sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"D2-29-09"}, true, true));
							break;
						case "D2-29-0E":
						case "D2-29-06":
							sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"A5-38-07","A5-38-07","A5-38-07","A5-38-07"}, true));
							break;
						case "D2-29-0A":
							sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"A5-38-07"}, true));
							break;
						case "D2-29-11":
							sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"D2-29-11"}, true));
							break;
						case "D2-29-30":
							sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"D2-29-30"}, true, true));
							break;
						case "D2-29-31":
							sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"D2-29-31"}, true, true));
							break;
						case "D2-29-32":
							sensorSink.addProfile(new AutoLearnObject(tempSensor, new String[]{"D2-29-32"}, true, true));
							break;
						default:
							// A profile not listed above is registered with the one-argument
							// constructor and no extra profile strings.
							sensorSink.addProfile(new AutoLearnObject(tempSensor));
							break;
						}
					}								
				}
			}
			// Shows the loaded project's name and rooms in place of the old ones.
			projectNameField.setText(DeviceVectors.defaultHelper.getName());
			refreshTable();
		}
	}
}
