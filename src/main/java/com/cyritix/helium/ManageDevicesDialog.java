/*
 * Shows the devices of one tenant in a sortable table and lets the user add, delete or inspect
 * them. The constructor builds a DeviceTableModel from the token and tenant ID, places every
 * widget at a fixed pixel position, and wires each button to actionPerformed through its action
 * command string. Delete and info read the selected view rows, map them to model rows, and pass
 * the column 1 value through HeliumTools.getDeviceID to get the ID used for remote calls. After an
 * add or a delete, updateDevices reloads the model so the table shows the remote state.
 */
package com.cyritix.helium;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class ManageDevicesDialog extends JDialog implements ActionListener
{	
	private static final long serialVersionUID = 3751874993415740216L;
	private final JPanel contentPanel = new JPanel();
	private JTable deviceTable;
	/**
	 * Created once in the constructor from token and tenant; the add and delete paths reload it in
	 * place rather than replacing it, so the JTable stays bound to the same model.
	 */
	private DeviceTableModel dtm = null;
	private static Properties language = AirConfig.getLanguage();
	/**
	 * Token and tenant are kept for the dialog's lifetime and passed unchanged to every
	 * HeliumTools call and child dialog opened from here.
	 */
	private String token;
	private int tenant;

	public ManageDevicesDialog(String argToken, int argTenantID) 
	{
		token = argToken;
		tenant = argTenantID;
		
		dtm = new DeviceTableModel(token,tenant);
		setBounds(100, 100, 1329, 653);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("AddVortexToHeliumDialogTHIS.Title.Devices"));
		// Called after setBounds, so the 1329x653 size is kept while the 100,100 position is
		// replaced by one centred on the main frame.
		setLocationRelativeTo(AirConfig.getMainFrame());
		// Modal, so a caller's setVisible(true) blocks until close disposes the dialog;
		// ManageTenantsDialog's select path only disposes itself after that call returns.
		setModal(true);
		setResizable(false);
		
		JButton jbAddDevice = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnAddDevice"));
		jbAddDevice.setBounds(10, 562, 125, 40);
		jbAddDevice.setIcon(new ImageIcon(SensorIcons.getIcon("green_plus.png")));
		// Each action command must match a case label in actionPerformed; the switch has no
		// default, so any other string does nothing.
		jbAddDevice.setActionCommand("add");
		jbAddDevice.addActionListener(this);
		contentPanel.add(jbAddDevice);
		
		JButton jbDelDevice = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnDelDevice"));
		jbDelDevice.setBounds(145, 562, 125, 40);
		jbDelDevice.setIcon(new ImageIcon(SensorIcons.getIcon("red_minus.png")));
		jbDelDevice.setActionCommand("delete");
		jbDelDevice.addActionListener(this);
		contentPanel.add(jbDelDevice);
		
		JButton jbDetailDevice = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnDetailDevice"));
		jbDetailDevice.setBounds(1093,562, 100, 40);
		jbDetailDevice.setIcon(new ImageIcon(SensorIcons.getIcon("find.png")));
		jbDetailDevice.setActionCommand("info");
		jbDetailDevice.addActionListener(this);
		contentPanel.add(jbDetailDevice);
		
		JButton jbClose = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnClose"));
		jbClose.setBounds(1203,562, 100, 40);
		jbClose.setIcon(new ImageIcon(SensorIcons.getIcon("tstat_emergency.png")));
		jbClose.setActionCommand("close");
		jbClose.addActionListener(this);
		contentPanel.add(jbClose);
		
		// One renderer instance is shared by all nine columns; super sets the text and selection
		// colours for each cell, then centring is reapplied and the same label is returned.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() 
		{
			private static final long serialVersionUID = 6896700782372648789L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
			{
	            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	            setHorizontalAlignment(CENTER);
	            return this;
	        }
	    };
	    deviceTable = new JTable(dtm);
		// Column indexes 0 to 8 assume DeviceTableModel reports at least nine columns, since
		// getColumn throws for an index past the end; the preferred widths are starting values
		// that the table's default auto-resize mode adjusts to fill the 1293-pixel scroll pane.
		deviceTable.getColumnModel().getColumn(0).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(0).setPreferredWidth(40);
		deviceTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(1).setPreferredWidth(40);
		deviceTable.getColumnModel().getColumn(2).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(2).setPreferredWidth(40);
		deviceTable.getColumnModel().getColumn(3).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(3).setPreferredWidth(190);
		deviceTable.getColumnModel().getColumn(4).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(4).setPreferredWidth(30);
		deviceTable.getColumnModel().getColumn(5).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(5).setPreferredWidth(30);
		deviceTable.getColumnModel().getColumn(6).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(6).setPreferredWidth(50);
		deviceTable.getColumnModel().getColumn(7).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(7).setPreferredWidth(40);
		deviceTable.getColumnModel().getColumn(8).setCellRenderer(renderer);
		deviceTable.getColumnModel().getColumn(8).setPreferredWidth(30);
		
		// Sorting makes view row order differ from model order, which is why every lookup from a
		// selected row goes through convertRowIndexToModel.
		deviceTable.setAutoCreateRowSorter(true);
		deviceTable.setBounds(10, 205, 513, 328);
		JScrollPane jspDeviceTable = new JScrollPane(); // add table as view to scrollpane
		jspDeviceTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jspDeviceTable.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jspDeviceTable.setBounds(10, 47, 1293, 504);
		jspDeviceTable.setViewportView(deviceTable);
		contentPanel.add(jspDeviceTable);
		
		JLabel labelDevices = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblDevices"));
		labelDevices.setFont(new Font("Tahoma", Font.BOLD, 16));
		labelDevices.setBounds(10, 11, 140, 25);
		contentPanel.add(labelDevices);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		String command = e.getActionCommand();
		int[] selectedDevices = null;
		
		switch(command)
		{
			case "delete":
				selectedDevices = deviceTable.getSelectedRows();
				if (selectedDevices != null && selectedDevices.length > 0)
				{
					delete(selectedDevices);
				}
				else
				{
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "Please select devices to delete",
							language.getProperty("AddVortexToHeliumDialogTHIS.TenantDelError.Title"), 
							JOptionPane.ERROR_MESSAGE);
				}
				break;
			case "add":
				// dtm.updateDevices runs only after AddDeviceDialog's setVisible call returns, and
				// it reloads the whole table unconditionally.
				new AddDeviceDialog(token,tenant).setVisible(true);
				dtm.updateDevices();
				break;
			case "info":
				selectedDevices = deviceTable.getSelectedRows();
				// Exactly one row is required; with two rows selected, for example, the length is
				// 2 and the error message is shown instead.
				if ((selectedDevices != null) && (selectedDevices.length == 1))
				{
					// The selected view row is converted to a model row, its column 1 string is
					// turned into an ID by HeliumTools.getDeviceID, and that ID opens
					// DeviceInfoDialog along with the tenant and token.
					new DeviceInfoDialog(HeliumTools.getDeviceID((String)dtm.getValueAt(deviceTable.convertRowIndexToModel(selectedDevices[0]), 1)), tenant, token).setVisible(true);
				}
				else
				{
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "Please select one device",
							language.getProperty("AddVortexToHeliumDialogTHIS.TenantError.Title"), 
							JOptionPane.ERROR_MESSAGE);
				}
				break;
			case "close":
				setVisible(false);
				dispose();
				break;
		}
		
	}
	
	/**
	 * Asks for confirmation showing the selection count, e.g. three rows give "Delete 3
	 * devices(s)?"; any answer but Yes, including closing the prompt, leaves everything untouched.
	 */
	private void delete(int[] argSelectedDevices)
	{
	    int reply = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), "Delete "+argSelectedDevices.length+" devices(s)?", 
	    											language.getProperty("AddVortexToHeliumDialogTHIS.DeleteTenant.Title"),
	    											JOptionPane.YES_NO_OPTION);
	    if (reply == JOptionPane.YES_OPTION)
	    {
	      for (int i = 0; i < argSelectedDevices.length; i++)
	      {
	        // View indices stay valid through the loop because the model is not reloaded until
	        // after the last delete, so each conversion still maps to the row the user selected.
	        HeliumTools.deleteDevice(token, tenant, HeliumTools.getDeviceID((String)dtm.getValueAt(deviceTable.convertRowIndexToModel(argSelectedDevices[i]),1)));
	        
	        try 
	        {
				// Runs on the event thread after each remote delete, so the dialog stays
				// unresponsive for about half a second per device, e.g. roughly two seconds plus
				// call time for four devices; an interrupt is swallowed and the loop goes on.
				Thread.sleep(500);
			} 
	        catch (InterruptedException e) 
	        {
				// Ignore
			}
	      }
	    // A single reload after all deletes, inside the Yes branch, so a declined prompt triggers
	    // no remote fetch.
	    dtm.updateDevices();
	    }
	}

}
