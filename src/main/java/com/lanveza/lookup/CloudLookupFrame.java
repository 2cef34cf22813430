/*
 * Window for searching the sensor database and importing the results. The user enters an EnOcean
 * ID, a description, a location or both of the latter, presses Find, and matching entries appear
 * in a sortable table. Edits in that table are written back to the database through
 * CloudResultTableModel. The add sensor button passes each selected row's ID to
 * DeviceVectors.fetchSensorFromCloud. All buttons share this frame as their ActionListener and are
 * told apart by their action commands.
 */
package com.lanveza.lookup;

import com.lanveza.backup.DatabaseAccess;
import com.lanveza.backup.DeviceEntry;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class CloudLookupFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = -2052943905726616144L;
	
	/**
	 * Null until the first search, which is why the close and add handlers guard against it.
	 */
	private JTable table;
	/**
	 * Created on the first search and reused afterwards, so later results replace the view instead
	 * of stacking new panes.
	 */
	private JScrollPane scrollPane = null;
	private JTextField descriptionField;
	private JPanel contentPane;
	private JTextField locationField;
	private JTextField enOceanIdField;
	
	public CloudLookupFrame() {
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle("Cloud lookup");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 1062, 758);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout, each component is placed only by its own setBounds call.
		contentPane.setLayout(null);
		
		descriptionField = new JTextField();
		descriptionField.setHorizontalAlignment(SwingConstants.RIGHT);
		descriptionField.setBounds(138, 19, 340, 30);
		contentPane.add(descriptionField);
		descriptionField.setColumns(10);
		
		JButton btnNewButton = new JButton("Find");
		btnNewButton.setActionCommand("find");
		btnNewButton.addActionListener(this);
		btnNewButton.setBounds(947, 18, 89, 40);
		contentPane.add(btnNewButton);
		
		JButton btnNewButton_1 = new JButton("Close");
		btnNewButton_1.setActionCommand("close");
		btnNewButton_1.addActionListener(this);
		btnNewButton_1.setBounds(947, 74, 89, 30);
		contentPane.add(btnNewButton_1);
		
		locationField = new JTextField();
		locationField.setHorizontalAlignment(SwingConstants.RIGHT);
		locationField.setColumns(10);
		locationField.setBounds(138, 65, 340, 30);
		contentPane.add(locationField);
		
		JLabel lblNewLabel = new JLabel("Description:");
		lblNewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel.setBounds(15, 24, 108, 20);
		contentPane.add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("Location:");
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel_1.setBounds(15, 70, 108, 20);
		contentPane.add(lblNewLabel_1);
		
		JButton adSensor = new JButton("add sensor");
		adSensor.setActionCommand("add");
		adSensor.addActionListener(this);
		adSensor.setBounds(878, 680, 158, 30);
		contentPane.add(adSensor);
		
		JLabel label = new JLabel("EnOceanID:");
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBounds(515, 24, 108, 20);
		contentPane.add(label);
		
		enOceanIdField = new JTextField();
		enOceanIdField.setHorizontalAlignment(SwingConstants.RIGHT);
		enOceanIdField.setColumns(10);
		enOceanIdField.setBounds(648, 19, 222, 30);
		contentPane.add(enOceanIdField);
	}
	
	/**
	 * Copies each entry into a four-column row (ID, profile, short description, long description)
	 * and shows a fresh table; an empty result gives a table with headers and no rows.
	 */
	private void showResults(Vector<DeviceEntry> result) {
		String[] columnNames = new String[] { "ID", "Profile", "Description", "Location" };
		Object[][] data = new Object[result.size()][4];
		for (int i = 0; i < result.size(); i++) {
			data[i][0] = ((DeviceEntry) result.get(i)).getEnoceanID();
			data[i][1] = ((DeviceEntry) result.get(i)).getProfile();
			data[i][2] = ((DeviceEntry) result.get(i)).getShortDesc();
			data[i][3] = ((DeviceEntry) result.get(i)).getLongDesc();
		}

		table = new JTable(new CloudResultTableModel(data, columnNames));
		// Sorting reorders only the view, which is why the add handler maps selected rows back to
		// model rows.
		table.setAutoCreateRowSorter(true);

		DefaultTableCellRenderer centerRenderer;
		
		(centerRenderer = new DefaultTableCellRenderer())
			.setHorizontalAlignment(SwingConstants.CENTER);
		table.getColumnModel().getColumn(0).setCellRenderer(centerRenderer);
		table.getColumnModel().getColumn(1).setCellRenderer(centerRenderer);
		table.getColumnModel().getColumn(2).setCellRenderer(centerRenderer);
		table.getColumnModel().getColumn(3).setCellRenderer(centerRenderer);

		// ID and Profile get bounded widths, while the two text columns only get minimums and take
		// the remaining space.
		TableColumnModel TcM;
		(TcM = table.getColumnModel()).getColumn(0).setMinWidth(80);
		TcM.getColumn(0).setMaxWidth(120);
		TcM.getColumn(1).setMinWidth(70);
		TcM.getColumn(1).setMaxWidth(110);
		TcM.getColumn(2).setMinWidth(200);
		TcM.getColumn(3).setMinWidth(200);

		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setBounds(10, 153, 1026, 523);
			contentPane.add(scrollPane);
		}
		scrollPane.setViewportView(table);
	}

	@Override
	public final void actionPerformed(ActionEvent arg) {
		switch (arg.getActionCommand()) {
			case "close":
				// Ends an edit in progress so it reaches setValueAt and the database before the
				// window closes; with no table or no active editor this throws, and the exception
				// is ignored.
				try {
					table.getCellEditor().stopCellEditing();
				} catch (Exception localException1) {
				}
				dispose();
				break;
			case "find":
				// A non-empty ID field takes precedence, and the description and location fields
				// are then not used.
				if (!enOceanIdField.getText().equals("")) {
					try {
						long resId;
						// A 0x or 0X prefix selects hex, so 0x1A2B parses as 6699, while 1A2B
						// without the prefix fails as decimal and shows the error dialog.
						if ((enOceanIdField.getText().startsWith("0x")) || 
								(enOceanIdField.getText().startsWith("0X"))) {
							String id;
							resId = Long.parseLong((id = enOceanIdField.getText()).substring(2), 16);
							Vector<DeviceEntry> res;
							showResults(res = DatabaseAccess.getSensors(resId));
							break;
						}
						String id;
						resId = Long.parseLong(id = enOceanIdField.getText());
						Vector<DeviceEntry> res;
						showResults(res = DatabaseAccess.getSensors(resId));
						break;
					} catch (Exception e) {
						JOptionPane.showMessageDialog(AirConfig.getMainFrame(), 
							"Invalid EnOceanID", "Error", JOptionPane.ERROR_MESSAGE);
						break;
					}
				}
				// With both text fields filled a combined search runs; otherwise the single filled
				// field chooses its own query.
				if ((!descriptionField.getText().equals(""))
						&& (!locationField.getText().equals(""))) {
					Vector<DeviceEntry> res;
					showResults(res = DatabaseAccess.searchSensors(descriptionField.getText(), 
							locationField.getText()));
					break;
				}
				if (!descriptionField.getText().equals("")) {
					Vector<DeviceEntry> res = DatabaseAccess
							.searchShortDescription(descriptionField.getText());
					showResults(res);
					break;
				}
				if (!locationField.getText().equals("")) {
					Vector<DeviceEntry> res = DatabaseAccess
							.searchDescription(locationField.getText());
					showResults(res);
					break;
				}
				// Reached only when all three fields are empty.
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), 
					"Please select an ID, Description or Location first!", "Error", 
					JOptionPane.ERROR_MESSAGE);
				break;
			case "add":
				// Does nothing before a search or when no row is selected; each selected row is
				// fetched on its own.
				if (table != null && table.getSelectedRow() >= 0) {
					int[] selSensors = table.getSelectedRows();
					for (int i = 0; i < selSensors.length; i++) {
						// the table may be sorted, so view rows are mapped to model rows
						DeviceVectors.fetchSensorFromCloud(((Long) table.getModel()
								.getValueAt(table.convertRowIndexToModel(selSensors[i]), 0)).longValue());
					}
				}
				break;
		}
	}
}
