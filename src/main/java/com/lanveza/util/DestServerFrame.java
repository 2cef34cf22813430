/*
 * Lets the user route one learned sensor to one learned server on the gateway. The combo box picks
 * a type 1 sensor and the table lists every type 0 device. Set writes the selected server's hex ID
 * into the sensor's string value 0 (destination) and/or value 1 (message server), and updates the
 * gateway's message server records to match. updateFields turns those stored values back into
 * checkbox states and read-only fields; it runs at construction, after each combo change and after
 * each Set.
 */
package com.lanveza.util;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.MessageServerRecord;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Uses absolute positioning: every component gets a setBounds rectangle, and the constructor sets
 * a null layout on the content pane.
 */
public final class DestServerFrame extends JFrame implements ActionListener 
{
 	private static final long serialVersionUID = -2052943905726616144L;
 	private static Properties language = AirConfig.getLanguage();
	private JPanel contentPane;
	private JScrollPane scrollPane = null;
	private JTable serverTable;
	private JTextField msgSvrIdField;
	private JComboBox<String> outputCombo;
	private JTextField idField;
	private JTextField nameField;
	private JTextField destIdField;
	private JCheckBox cbDestinationId;
	private JCheckBox cbMsgSvrId;
	/**
	 * The sensor being shown and edited. It starts as the sensor passed to the constructor and
	 * changes on each combo selection that matches an entry in sensors.
	 */
	private EnoceanSensor currentSensor;
	/**
	 * Server matched from the selected table row during Set. Its EnOcean ID becomes the server
	 * side of the new message server record.
	 */
	private EnoceanSensor selectedServer;
	/**
	 * Learned type 1 devices. Combo entries are added in this order, one per element.
	 */
	private Vector<EnoceanSensor> sensors;
	/**
	 * Learned type 0 devices, one table row each. The row sorter can reorder the view, so Set
	 * finds a server by the ID shown in the row, not by row index.
	 */
	private Vector<EnoceanSensor> servers;
	/**
	 * Supplies both device lists and holds the message server records that Set removes and adds.
	 */
	private StcBacnetDevice gateway;
	/**
	 * List supplied by the caller. This frame only repaints it after Set.
	 */
	private JList<EnoceanSensor> sensorList;

	/*************************************************************************************************
	 * Constructs an instance of this class.
	 * @param gw Gateway that provides the learned sensors and servers.
	 * @param openSensor Sensor that is selected first.
	 * @param listSensors List that is repainted after a change.
	 **************************************************************************************************/
	public DestServerFrame(StcBacnetDevice gw, EnoceanSensor openSensor, 
			   JList<EnoceanSensor> listSensors)
	{
		this.setIconImage(SensorIcons.getOemSoftwareIcon());

		this.gateway = gw;
		this.sensorList = listSensors;
		
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setBounds(100, 100, 815, 563);
		this.contentPane = new JPanel();
		this.contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.setContentPane(this.contentPane);
		
		idField = new JTextField();
		idField.setHorizontalAlignment(SwingConstants.CENTER);
		idField.setEditable(false);
		idField.setColumns(10);
		idField.setBounds(196, 10, 86, 20);
		contentPane.add(idField);
		
		nameField = new JTextField();
		nameField.setHorizontalAlignment(SwingConstants.CENTER);
		nameField.setEditable(false);
		nameField.setColumns(10);
		nameField.setBounds(292, 10, 495, 20);
		contentPane.add(nameField);
		
		destIdField = new JTextField();
		// Both ID fields stay disabled. updateFields and the checkbox handlers fill them as a
		// display of the stored values.
		destIdField.setEnabled(false);
		destIdField.setHorizontalAlignment(SwingConstants.CENTER);
		destIdField.setBounds(196, 469, 115, 20);
		contentPane.add(destIdField);
		destIdField.setColumns(10);
		
		msgSvrIdField = new JTextField();
		msgSvrIdField.setEnabled(false);
		msgSvrIdField.setHorizontalAlignment(SwingConstants.CENTER);
		msgSvrIdField.setColumns(10);
		msgSvrIdField.setBounds(196, 495, 115, 20);
		contentPane.add(msgSvrIdField);
		
		cbDestinationId = new JCheckBox(language.getProperty("DestServerDialog.cbDestinationID"));
		cbDestinationId.setToolTipText(language.getProperty("DestServerDialog.cbDestinationID.Tooltip"));
		cbDestinationId.setActionCommand("destid");
		cbDestinationId.setBounds(10, 468, 176, 23);
		contentPane.add(cbDestinationId);
		
		cbMsgSvrId = new JCheckBox(language.getProperty("DestServerDialog.cbMsgSvrID"));
		cbMsgSvrId.setToolTipText(language.getProperty("DestServerDialog.cbMsgSvrID.Tooltip"));
		cbMsgSvrId.setActionCommand("msvr");
		cbMsgSvrId.setBounds(10, 494, 176, 23);
		contentPane.add(cbMsgSvrId);
		
		this.outputCombo = new JComboBox<String>();
		
		// Get the sensors which we can route to servers.
		sensors = this.gateway.getLearnedDevicesByType(1);
		// Type 1 devices become the selectable sensors and type 0 devices become the server table
		// rows.
		servers = this.gateway.getLearnedDevicesByType(0);
		
		// Add the sensors combobox.
		for (int i = 0; i < sensors.size(); i++)
		{
			// Each entry is "0x" plus the hex ID; the output handler parses it back with
			// substring(2) and base 16.
			this.outputCombo.addItem("0x" + sensors.get(i).getIdString(false));
			
			// Preselects the entry matching openSensor. The action listener is attached only after
			// this loop, so the selection fires no output event.
			if (sensors.get(i).getEnoceanId() == openSensor.getEnoceanId())
			{
				this.outputCombo.setSelectedIndex(i);
			}
		}
		
		this.currentSensor = openSensor;
		
		// Fills the fields for openSensor before the combo and checkbox listeners are attached.
		this.updateFields();
		
		this.outputCombo.setActionCommand("output");
		this.outputCombo.addActionListener(this);
		this.outputCombo.setBounds(10, 10, 176, 20);
		contentPane.add(this.outputCombo);
		// With a null layout each component keeps the rectangle given by its setBounds call.
		this.contentPane.setLayout(null);
		
		JButton btnSet = new JButton(language.getProperty("DestServerDialog.btnSet"));
		btnSet.setToolTipText(language.getProperty("DestServerDialog.btnSet.Tooltip"));
		btnSet.setBounds(601, 488, 89, 29);
		btnSet.setActionCommand("set");
		btnSet.addActionListener(this);
		contentPane.add(btnSet);
		
		JButton btnClose = new JButton(language.getProperty("DestServerDialog.btnClose"));
		btnClose.setToolTipText(language.getProperty("DestServerDialog.btnClose.Tooltip"));
		btnClose.setBounds(700, 488, 89, 29);
		btnClose.setActionCommand("close");
		btnClose.addActionListener(this);
		contentPane.add(btnClose);
	
		// Display table with items.
		// Set table model, [row][column]
		
		String[] columnNames = new String[] 
		{
			language.getProperty("DestServerDialog.ColumnNames.EnOceanID"),
			language.getProperty("DestServerDialog.ColumnNames.Profile"),
			language.getProperty("DestServerDialog.ColumnNames.Name")
		};
			
		// One row per server, in servers order, with columns hex ID, profile and name.
		Object[][] data = 
			new Object[this.servers.size()][3];
	
		// Fill the array with values.
		for (int i = 0; i < this.servers.size(); i++)
		{
			EnoceanSensor s = this.servers.get(i);
			
			data[i][0] = "0x" + s.getIdString(false);
			data[i][1] = s.getProfile();
			
			// Only display subtitle for a default display name.
			if (s.getDisplayName().equals(Long.toString(s.getEnoceanId())))
			{
				// When the display name is only the decimal ID, the profile subtitle is shown
				// instead; updateFields applies the same rule to nameField.
				data[i][2] = DeviceVectors.getProfileSubtitle(s.getProfile());
			}
			else
			{
				data[i][2] = s.getDisplayName();
			}
		}
					
		this.serverTable = new javax.swing.JTable(new ObjectTableModel(data, columnNames));
		// Sorting changes only the view. Set reads getSelectedRow and getValueAt, which both use
		// view indexes, so the ID read still belongs to the clicked row.
		this.serverTable.setAutoCreateRowSorter(true);
		
		// Set general alignment.
		DefaultTableCellRenderer seatRenderer = new DefaultTableCellRenderer();
		seatRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		serverTable.getColumnModel().getColumn(0).setCellRenderer(seatRenderer);
		serverTable.getColumnModel().getColumn(1).setCellRenderer(seatRenderer);
		serverTable.getColumnModel().getColumn(2).setCellRenderer(seatRenderer);
				
		TableColumnModel cm = serverTable.getColumnModel();
		// Change width of the columns.
		cm.getColumn(0).setMaxWidth(100);
		// Caps the ID and profile columns so the name column takes the remaining width.
		cm.getColumn(1).setMaxWidth(70);
		cm.getColumn(2).setMinWidth(80);

		if (scrollPane == null)
		{
			scrollPane = new javax.swing.JScrollPane();
			scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setBounds(10, 50, 777, 400);		
			this.contentPane.add(scrollPane);
		}

		// Put the table into the scroll pane.
		scrollPane.setViewportView(serverTable);	
		
		this.cbDestinationId.addActionListener(this);
		this.cbMsgSvrId.addActionListener(this);
	}
	

	/**
	 * Refreshes profile, name, both checkboxes and both ID fields from currentSensor. Value 0 is
	 * the destination ID and value 1 is the message server ID; Set stores both as hex text without
	 * the 0x prefix.
	 */
	private void updateFields()
	{
		// Set sensor profile
		this.idField.setText(this.currentSensor.getProfile());
		
		if (this.currentSensor.getDisplayName().equals(Long.toString(this.currentSensor.getEnoceanId())))
		{
			this.nameField.setText(DeviceVectors.getProfileSubtitle(this.currentSensor.getProfile()));
		}
		else
		{
			this.nameField.setText(this.currentSensor.getDisplayName());
		}
		
		// Check data field for destination id 0...
		if ((this.currentSensor.getStringValue(0) == null 
			|| this.currentSensor.getStringValue(0).equals("FFFFFFFF"))
		    && this.currentSensor.getStringValue(1) == null
			)
		{		
			// Treats value 0 as absent or FFFFFFFF, with no value 1, as the unrouted default. Both
			// boxes are checked and both fields left empty, so a following Set would write the
			// selected server into both values.
			this.cbDestinationId.setSelected(true);
			this.cbMsgSvrId.setSelected(true);
			this.destIdField.setText("");
			this.msgSvrIdField.setText("");
		}
		else
		{
			// Set checkbox status.
			if (this.currentSensor.getStringValue(0) != null)
			{
				this.cbDestinationId.setSelected(true);
				this.destIdField.setText("0x" + this.currentSensor.getStringValue(0));
			}


			// When value 0 is null but value 1 is set, the destination checkbox and field keep
			// whatever they showed before.
			if (this.currentSensor.getStringValue(1) != null)
			{
				this.cbMsgSvrId.setSelected(true);
				this.msgSvrIdField.setText("0x" + this.currentSensor.getStringValue(1));
			}
			else
			{
				this.cbMsgSvrId.setSelected(false);
				this.msgSvrIdField.setText("");
			}
		}
	}

	/**
	 * Dispatches on the action commands set on the combo box, the two checkboxes and the two
	 * buttons. Any other command matches no case and does nothing.
	 */
	@Override
	public final void actionPerformed(ActionEvent action)
	{
		String actionCommand = action.getActionCommand();
		switch (actionCommand)
		{
			// Another sensor selected in the combo box.
			case "output" :
				String selection = (String)this.outputCombo.getSelectedItem();
				// Drops the 0x prefix and parses base 16; for example "0x3FCA662F" gives
				// 1070229039. The loop then makes the sensor with that ID current.
				long sensor_id = Long.parseLong(selection.substring(2), 16);
				
				for (int i = 0; i < this.sensors.size(); i++)
				{
					if (this.sensors.get(i).getEnoceanId() == sensor_id)
					{
						this.currentSensor = this.sensors.get(i);
						this.updateFields();				
						break;
					}
				}
				break;
	
			// User clicked on destid CheckBox.
			case "destid" :
				if (this.cbDestinationId.isSelected())
				{
					// Update the field.
					String destValue = this.currentSensor.getStringValue(0);
					// A checked box shows the stored destination unless it is the unrouted
					// default: FFFFFFFF with no message server. In that case the field is left
					// unchanged.
					if (destValue != null
						&& !(destValue.equals("FFFFFFFF") && this.currentSensor.getStringValue(1) == null))
					{
						this.destIdField.setText("0x" + destValue);
					}
				}
				else
				{				
					// If we uncheck the cb simply clear the destination id field.
					this.destIdField.setText(""); 
				}
				break;
			
			// User clicked on msvr CheckBox.
			case "msvr" :
				// Checking shows the stored message server if there is one; unchecking clears only
				// the field. Neither changes the sensor until Set.
				if (this.cbMsgSvrId.isSelected())
				{
					if (this.currentSensor.getStringValue(1) != null)
					{
						this.msgSvrIdField.setText("0x" + this.currentSensor.getStringValue(1));
					}
				}
				else
				{
					this.msgSvrIdField.setText(""); 
				}
				break;
				
			// User clicked on the set button.
			case "set" :
				try
				{
					// With no row selected, getSelectedRow returns -1 and getValueAt throws. The
					// catch below then skips every change, but the sensor list is still repainted.
					String sw_item = (String)this.serverTable.getValueAt(this.serverTable.getSelectedRow(), 0);
					String sw_item_hex = sw_item;
					
					// 0x3FCA662F => 3FCA662F
					sw_item_hex = sw_item_hex.substring(2);
					
					// Get the selected server.
					long sensor_id2 = Long.parseLong(sw_item_hex, 16);
					
					// Get the server from the list.
					for (int i = 0; i < this.servers.size(); i++)
					{
						if (this.servers.get(i).getEnoceanId() == sensor_id2)
						{
							this.selectedServer = this.servers.get(i);
							break;
						}
					}
					
					// Set the selected server as destination server on the sensor?
					if (this.cbDestinationId.isSelected())
					{
						this.currentSensor.setStringValue(0, sw_item_hex);
					}
					else
					{
						// An unchecked destination box writes FFFFFFFF instead of null.
						// updateFields reads this as no destination when value 1 is also null.
						this.currentSensor.setStringValue(0, "FFFFFFFF");							
					}
					
					// Set the message server in the sensor object.
					if (this.cbMsgSvrId.isSelected())
					{
						this.currentSensor.setStringValue(1, sw_item_hex);							
						
						// Remove all older message servers, with that sensor set as source.
						this.gateway.removeMessageServer(this.currentSensor.getEnoceanId());
						
						// Records with this sensor as source are removed before the new record is
						// added. The new record pairs the selected server's ID (first argument)
						// with the sensor's ID (second).
						this.gateway.addMessageServer(new MessageServerRecord(this.selectedServer.getEnoceanId(),
									this.currentSensor.getEnoceanId()));
					}
					else
					{
						// Clearing the message server sets value 1 to null and removes the gateway
						// records that have this sensor as source.
						this.currentSensor.setStringValue(1, null);
						
						// Remove all older message servers, with that sensor set as source.
						this.gateway.removeMessageServer(this.currentSensor.getEnoceanId());
					}
					
					// Update the shown fields.
					this.updateFields();
				}
				catch (Exception e)
				{
					// Ignored, e.g. when no server row is selected.
				}
				
				// Update shown strings.
				this.sensorList.repaint();
				break;
			
			// Close the dialog.
			case "close" :
				// Closes only this frame. Every Set has already written its changes to the sensor
				// and the gateway, so nothing remains to save.
				this.dispose();
				break;
		}		
	}
}
