/*
 * Registers a known device with Helium. The LoRa DevEUI, AppEUI and AppKey come from the
 * MorgenVortex passed in, while the user edits only the name (prefilled from the device's
 * description), adds optional comma-separated tags and picks one tenant from a table. The table is
 * filled by a TenantTableModel built from the same token that later goes to
 * HeliumTools.createDevice. Clicking add reads the tenant id of the single selected row, then
 * add(int) splits the tags and calls createDevice with device class C. On success the dialog
 * closes; on failure it shows an error and stays open.
 */
package com.cyritix.helium;

import com.lanveza.enocean.serial.MorgenVortex;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog to add a Vortex to Helium
 * Therefore a tenant has to be selected
 * the device name and optional tags can be adjusted
 * 
 *
 */
public class AddVortexToHeliumDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 3751874993415740216L;
	private final JPanel contentPanel = new JPanel();
	private JTextField tf_name;
	private JTextField tf_tags;
	private JTable tenantTable;
	private MorgenVortex vortex;
	/**
	 * Kept as a field because actionPerformed reads tenant ids from the model directly rather than
	 * through the table's sorted view.
	 */
	private TenantTableModel ttm = null;
	private static Properties language = AirConfig.getLanguage();
	private String token;
	private JButton btn_Add;

	public AddVortexToHeliumDialog(MorgenVortex argVortex, String argToken) {
		vortex = argVortex; // store object
		token = argToken;
		ttm = new TenantTableModel(token);
		// Size and location
		setBounds(100, 100, 549, 635);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);

		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("AddVortexToHeliumDialogTHIS.Title"));
		setLocationRelativeTo(AirConfig.getMainFrame());
		setModal(true);
		setResizable(false);
		
		// Add
		btn_Add = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnAdd"));
		btn_Add.setBounds(313, 545, 100, 40);
		btn_Add.setIcon(new ImageIcon(SensorIcons.getIcon("green_plus.png")));
		btn_Add.setActionCommand("add");
		btn_Add.addActionListener(this);
		contentPanel.add(btn_Add);
		getRootPane().setDefaultButton(btn_Add);

		// Close
		JButton btnClose = new JButton(language.getProperty("AddVortexToHeliumDialogTHIS.BtnClose"));
		btnClose.setBounds(423, 545, 100, 40);
		btnClose.setIcon(new ImageIcon(SensorIcons.getIcon("tstat_emergency.png")));
		btnClose.setActionCommand("close");
		btnClose.addActionListener(this);
		contentPanel.add(btnClose);

		/************ Grid Tenants ***********/
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 6896700782372648789L;

			@Override
			public Component getTableCellRendererComponent(JTable tenantTable, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {

				// cells are centered
				super.getTableCellRendererComponent(tenantTable, value, isSelected, hasFocus, row, column);
				setHorizontalAlignment(SwingConstants.CENTER);
				return this;

			}
		};
		tenantTable = new JTable(ttm);

		// Column 0 holds the tenant id read in actionPerformed; it is centered and kept narrow,
		// while column 1 gets most of the width.
		tenantTable.getColumnModel().getColumn(0).setCellRenderer(centerRenderer);
		tenantTable.getColumnModel().getColumn(0).setPreferredWidth(10);
		tenantTable.getColumnModel().getColumn(1).setPreferredWidth(200);

		// With sorting enabled, a view row no longer has to equal its model row, so every row
		// index taken from the table must be converted before reading the model.
		tenantTable.setAutoCreateRowSorter(true);

		tenantTable.setBounds(10, 205, 513, 328);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		scrollPane.setBounds(10, 205, 513, 328);
		scrollPane.setViewportView(tenantTable);
		contentPanel.add(scrollPane);

		/*************** Name ************/
		JLabel lblName = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblName"));
		lblName.setBounds(10, 15, 110, 25);
		contentPanel.add(lblName);
		lblName.setFont(new Font("Tahoma", Font.BOLD, 16));

		tf_name = new JTextField(vortex.getDescription());
		tf_name.setBounds(10, 45, 513, 25);
		contentPanel.add(tf_name);
		tf_name.setColumns(10);
		
		/*********** Tags ******************/
		JLabel lblTags = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblTags"));
		lblTags.setBounds(10, 90, 140, 25);
		contentPanel.add(lblTags);
		lblTags.setFont(new Font("Tahoma", Font.BOLD, 16));

		tf_tags = new JTextField("");
		tf_tags.setBounds(10, 125, 513, 25);
		contentPanel.add(tf_tags);
		tf_tags.setColumns(10);
		
		JLabel lblTenants = new JLabel(language.getProperty("AddVortexToHeliumDialogTHIS.LblTenants"));
		lblTenants.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblTenants.setBounds(10, 170, 140, 25);
		contentPanel.add(lblTenants);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
		case "close":
			setVisible(false);
			dispose();
			break;
		case "add":
			int[] selectedRows = tenantTable.getSelectedRows();
			// Exactly one row must be selected; no row or several rows, which the table's default
			// selection mode allows, lead to the tenant error.
			if(selectedRows != null && selectedRows.length == 1) {
				// the table may be sorted, so map the view row to the model row
				int tenant = (int) ttm.getValueAt(tenantTable.convertRowIndexToModel(selectedRows[0]), 0);
				if(add(tenant)) {
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
							language.getProperty("AddVortexToHeliumDialogTHIS.CreateOK.Text"),
							language.getProperty("AddVortexToHeliumDialogTHIS.CreateOK.Title"),
							JOptionPane.PLAIN_MESSAGE);
					// Closes only on success; on failure the dialog keeps its name, tags and
					// selection, so the user can change them and try again.
					setVisible(false);
					dispose();
				} else {
					// Error Message 
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
							language.getProperty("AddVortexToHeliumDialogTHIS.DeviceError.Text"),
							language.getProperty("AddVortexToHeliumDialogTHIS.DeviceError.Title"),
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			} else {
				// Error Message 
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
						"Please select one tenant",
						language.getProperty("AddVortexToHeliumDialogTHIS.TenantError.Title"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
		}

	}
	
	/**
	 * Returns createDevice's result directly; both calls pass class C and the vortex's keys. It
	 * shows no message itself, leaving that to actionPerformed.
	 */
	private boolean add(int tenant) {
		// Tags
		String[] tags;
		// Add Device
		if(tf_tags.getText() == null || tf_tags.getText().equals("")) {
			// without tags
			return HeliumTools.createDevice(tf_name.getText(), tenant, vortex.getLoraAppEui(), vortex.getLoraAppKey(), vortex.getLoraDevEui(), null, token, "C");
		} else {
			// with tags
			tags = tf_tags.getText().split("\\s*,\\s*");
			// Input such as ',' or ' , ' splits to an empty array because split drops trailing
			// empty strings, and then no device is created.
			if(tags.length > 0) {
				return HeliumTools.createDevice(tf_name.getText(), tenant, vortex.getLoraAppEui(), vortex.getLoraAppKey(), vortex.getLoraDevEui(), tags, token, "C");
			} else {
				return false;
			}
		}
		
		
	}

}
