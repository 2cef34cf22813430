/*
 * Lists tenants in an editable, sortable table and lets the user create, delete or open one. The
 * constructor builds a TenantTableModel from the token, places widgets at fixed pixel positions
 * and routes each button through actionPerformed by action command. Creating a tenant calls
 * HeliumTools.createTenant, reloads the model and then attaches a DC endpoint to the new row,
 * which it finds by name. Selecting a tenant passes its column 0 ID to a ManageDevicesDialog and
 * closes this dialog once that one has closed; deletes go through a confirmation and end with a
 * single reload.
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

public class ManageTenantsDialog extends JDialog implements ActionListener
{	
	private static final long serialVersionUID = 3751874993415740216L;
	private final JPanel contentPanel = new JPanel();
	private JTable tenantTable;
	/**
	 * Bound to the table for the dialog's lifetime; updateTenants refreshes its rows in place, so
	 * the table keeps the same model.
	 */
	private TenantTableModel ttm = null;
	private static Properties language = AirConfig.getLanguage();
	private String token;

	public ManageTenantsDialog(String argToken) 
	{
		token = argToken;
		ttm = new TenantTableModel(token);
		setBounds(100, 100, 549, 647);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("AddVortexToHeliumDialogTHIS.Title.Tenants"));
		setLocationRelativeTo(AirConfig.getMainFrame());
		// Modal, so the caller blocks until close or select disposes the dialog.
		setModal(true);
		setResizable(false);
		
		JButton jbTenant = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnAddTenant"));
		jbTenant.setBounds(10, 562, 125, 40);
		jbTenant.setIcon(new ImageIcon(SensorIcons.getIcon("green_plus.png")));
		jbTenant.setActionCommand("tenant");
		jbTenant.addActionListener(this);
		contentPanel.add(jbTenant);
		
		JButton jbDelTenant = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnDelTenant"));
		jbDelTenant.setActionCommand("delete");
		jbDelTenant.setIcon(new ImageIcon(SensorIcons.getIcon("red_minus.png")));
		jbDelTenant.setBounds(145, 562, 125, 40);
		jbDelTenant.addActionListener(this);
		contentPanel.add(jbDelTenant);
		
		JButton jbSelect = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnSelect"));
		jbSelect.setBounds(313, 562, 100, 40);
		jbSelect.setIcon(new ImageIcon(SensorIcons.getIcon("find.png")));
		jbSelect.setActionCommand("select");
		jbSelect.addActionListener(this);
		contentPanel.add(jbSelect);
		// Pressing Enter in the dialog triggers select, which opens the selected tenant's devices.
		getRootPane().setDefaultButton(jbSelect);
		
		JButton jbClose = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnClose"));
		jbClose.setBounds(423, 562, 100, 40);
		jbClose.setIcon(new ImageIcon(SensorIcons.getIcon("tstat_emergency.png")));
		jbClose.setActionCommand("close");
		jbClose.addActionListener(this);
		contentPanel.add(jbClose);
		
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
		tenantTable = new JTable(ttm);
		// The centring renderer is applied only to the ID column; the name column keeps the
		// default renderer and remains editable through TenantTableModel.
		tenantTable.getColumnModel().getColumn(0).setCellRenderer(renderer);
		tenantTable.getColumnModel().getColumn(0).setPreferredWidth(10);
		tenantTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		
		tenantTable.setAutoCreateRowSorter(true);
		tenantTable.setBounds(10, 205, 513, 328);
		JScrollPane jspTenantTable = new JScrollPane(); // add table as view to scrollpane
		jspTenantTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jspTenantTable.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jspTenantTable.setBounds(10, 47, 513, 504);
		jspTenantTable.setViewportView(tenantTable);
		contentPanel.add(jspTenantTable);
		
		JLabel labelTenants = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblTenants"));
		labelTenants.setFont(new Font("Tahoma", Font.BOLD, 16));
		labelTenants.setBounds(10, 11, 140, 25);
		contentPanel.add(labelTenants);
		
		JButton btnNewButton = new JButton("ADD ENDPOINT");
		btnNewButton.setBounds(280, 571, 18, 23);
		btnNewButton.setActionCommand("endpoint");
		btnNewButton.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		String command = e.getActionCommand();
		int[] selectedTenants;
		
		switch(command)
		{
			case "delete":
				selectedTenants = tenantTable.getSelectedRows();
				if (selectedTenants != null && selectedTenants.length > 0)
				{
					delete(selectedTenants);
				}
				else
				{
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "Please select tenants to delete",
							language.getProperty("AddVortexToHeliumDialogTHIS.TenantDelError.Title"), 
							JOptionPane.ERROR_MESSAGE);
				}
				break;
			case "tenant":
				// showInputDialog returns null when the user cancels, so the null check skips
				// creation; an empty string is not null and is still sent to createTenant.
				String tenant = JOptionPane.showInputDialog(AirConfig.getMainFrame(), language.getProperty("AddVortexToHeliumDialogTHIS.NewTenant"));
				
				if (tenant != null)
				{
					if (createTenant(tenant))
					{
						ttm.updateTenants();
						// createTenant returns only a success flag, so the new tenant's ID is
						// found by scanning the reloaded model for the first row whose name equals
						// the entered text; with duplicate names the first row in model order gets
						// the endpoint, and if none matches, no endpoint is added.
						for (int i=0;i<ttm.getRowCount();i++)
						{
							// The cast assumes column 1 holds String values, as
							// TenantTableModel.getColumnClass declares; a null name in that column
							// would make equals throw.
							if (((String)ttm.getValueAt(i, 1)).equals(tenant))
							{
								HeliumTools.addDCEndpointToTenant((Integer)ttm.getValueAt(i, 0), token);
								break;
							}
						}
					}
					else
					{
						JOptionPane.showMessageDialog(AirConfig.getMainFrame(), 
														language.getProperty("AddVortexToHeliumDialogTHIS.TenantError.Text"), 
														language.getProperty("AddVortexToHeliumDialogTHIS.TenantError.Title"), 
														JOptionPane.ERROR_MESSAGE);
					}
				}
				break;
			case "select":
				selectedTenants = tenantTable.getSelectedRows();
				if ((selectedTenants != null) && (selectedTenants.length == 1))
				{
					// Column 0 is read through the model index because sorting may reorder view
					// rows; the device dialog is modal, so setVisible blocks and this dialog is
					// hidden and disposed only after the device dialog closes.
					new ManageDevicesDialog(token,(Integer) ttm.getValueAt(tenantTable.convertRowIndexToModel(selectedTenants[0]), 0)).setVisible(true);
					setVisible(false);
					dispose();
				}
				else
				{
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "Please select one tenant",
							language.getProperty("AddVortexToHeliumDialogTHIS.TenantError.Title"), 
							JOptionPane.ERROR_MESSAGE);
				}
				break;
			// Attaches a DC endpoint to exactly one selected tenant, using the same view-to-model
			// conversion as select.
			case "endpoint":
				int[] rows = tenantTable.getSelectedRows();
				if ((rows != null) && (rows.length == 1))
				{
					HeliumTools.addDCEndpointToTenant((Integer) ttm.getValueAt(tenantTable.convertRowIndexToModel(rows[0]),0), token);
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
	
	private void delete(int[] argSelectedTenants)
	{
	    // Confirmation shows the count, e.g. two rows give "Delete 2 tenant(s)?"; only an explicit
	    // Yes proceeds.
	    int reply = JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), "Delete "+argSelectedTenants.length+" tenant(s)?", 
	    											language.getProperty("AddVortexToHeliumDialogTHIS.DeleteTenant.Title"),
	    											JOptionPane.YES_NO_OPTION);
	    if (reply == JOptionPane.YES_OPTION)
	    {
	      for (int i = 0; i < argSelectedTenants.length; i++)
	      {
	    	// Rows are reloaded only after the loop, so each selected view index still converts to
	    	// the row the user chose.
	    	HeliumTools.deleteTenant(token, (Integer) ttm.getValueAt(tenantTable.convertRowIndexToModel(argSelectedTenants[i]),0));
	        
	        try 
	        {
				// Half-second pause on the event thread after each remote delete, e.g. about 1.5
				// seconds of frozen UI for three tenants; interrupts are swallowed and the loop
				// continues.
				Thread.sleep(500);
			} 
	        catch (InterruptedException e) 
	        {
				// Ignore
			}
	      }
	    ttm.updateTenants();
	    }
	}
	
	/**
	 * Returns HeliumTools.createTenant's success flag for the given name, using this dialog's
	 * token.
	 */
	private boolean createTenant(String name)
	{
		return HeliumTools.createTenant(name, token);
	}

}
