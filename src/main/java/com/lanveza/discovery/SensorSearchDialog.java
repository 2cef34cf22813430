package com.lanveza.discovery;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Modal dialog with one tab per sensor service ID. Each tab holds a table of gateway ID, BACnet ID
 * and IP rows.
 */
public final class SensorSearchDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 6484691553668155592L;
	private static Properties p;
	private WizardHeader header;
	private JPanel buttonPane;
	private Vector<JPanel> panels = new Vector<JPanel>();
	private JTabbedPane tabbedPane;
	private Vector<JScrollPane> scrollPanes = new Vector<JScrollPane>();
	private Vector<JTable> tables = new Vector<JTable>();
	private JButton btnExit;
	private JButton btnFind;
	private SensorDiscovery sensorFinder;
	/**
	 * Parallel to tables, scrollPanes and panels: index i in each list belongs to the same sensor
	 * and tab.
	 */
	private Vector<Long> sensorVector = new Vector<Long>();
	private JTextField idTextField;

	static
	{
		p = AirConfig.getLanguage();
	}

	public SensorSearchDialog()
	{
		setTitle(p.getProperty("EBoxFindSensor.StatusWindow.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());
		// Builds the GUI before SensorDiscovery is created, so the lazily created fields exist
		// when it gets this dialog.
		initialize();

		this.setModal(true);
		this.setLocationRelativeTo(AirConfig.getMainFrame());

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Stops discovery before the dialog goes away.
				sensorFinder.stop();
				dispose();
				setVisible(false);
			}
		});

		sensorFinder = new SensorDiscovery(this);
	}
	
	/**
	 * @name    SensorSearchDialog
	 * @brief   Runs constructor (without JTextField and 'find' button)
	 * @return  none
	 */
	
	public SensorSearchDialog(Vector<Long> sensorIds, long gatewayId)
	{
		setTitle(p.getProperty("EBoxFindSensor.StatusWindow.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());
		initialize();

		this.setModal(true);
		this.setLocationRelativeTo(AirConfig.getMainFrame());

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				sensorFinder.stop();
				dispose();
				setVisible(false);
			}
		});
		
		/* Hide JTextField and 'find' button */
		idTextField.setVisible(false);
		btnFind.setVisible(false);

		// IDs and gateway go straight to discovery; manual queries are impossible because the
		// field and button are hidden.
		sensorFinder = new SensorDiscovery(this,sensorIds,gatewayId);
	}
	
	/**
	 * @name    initialize
	 * @brief   Constructs the dialog's GUI
	 * @return  none
	 */

	private void initialize() {
		setBounds(100, 100, 627, 558);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Only the tab row grows when the dialog is resized.
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, 0.0};
		gridBagLayout.columnWeights = new double[]{1.0};
		getContentPane().setLayout(gridBagLayout);
		GridBagConstraints gbc_wizardPage = new GridBagConstraints();
		gbc_wizardPage.insets = new Insets(0, 0, 5, 0);
		gbc_wizardPage.fill = GridBagConstraints.HORIZONTAL;
		gbc_wizardPage.gridx = 0;
		gbc_wizardPage.gridy = 0;
		getContentPane().add(getWizardHeader(), gbc_wizardPage);
		GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
		gbc_tabbedPane.insets = new Insets(0, 0, 5, 0);
		gbc_tabbedPane.fill = GridBagConstraints.BOTH;
		gbc_tabbedPane.gridx = 0;
		gbc_tabbedPane.gridy = 1;
		getContentPane().add(getTabbedPane(), gbc_tabbedPane);
		GridBagConstraints gbc_panelButtons = new GridBagConstraints();
		gbc_panelButtons.fill = GridBagConstraints.BOTH;
		gbc_panelButtons.gridx = 0;
		gbc_panelButtons.gridy = 2;
		getContentPane().add(getPanelButtons(), gbc_panelButtons);
	}

	/**
	 * @name    getWizardHeader
	 * @brief   Obtains the dialog header
	 * @return  Header component
	 */

	private WizardHeader getWizardHeader()
	{
		// Lazy getters create each component once and return the same instance afterwards.
		if (header == null)
		{
			header = new WizardHeader();
			header.setHeaderText(p.getProperty("EBoxFindSensor.StatusWindow.Header1"));
			header.setBodyText(p.getProperty("EBoxFindSensor.StatusWindow.Header2"));
		}
		return header;
	}

	/**
	 * @name    getPanelButtons
	 * @brief   Retrieves the panel containing task buttons
	 * @return  Panel container
	 */

	private JPanel getPanelButtons()
	{
		if (buttonPane == null)
		{
			buttonPane = new JPanel();
			buttonPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
			// Glue pushes the field and buttons to the right edge.
			buttonPane.add(Box.createHorizontalGlue());
			buttonPane.add(getIdField());
			buttonPane.add(getFindButton());
			buttonPane.add(getExitButton());
		}
		return buttonPane;
	}

	/**
	 * @name    getTabbedPane
	 * @brief   Retrieves the set of tabs (one per found sensor)
	 * @return  Tabbed pane container
	 */

	private JTabbedPane getTabbedPane()
	{
		if (tabbedPane == null)
		{
			tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		}
		return tabbedPane;
	}

	/**
	 * @name    getFindButton
	 * @brief   Obtains a 'find' button, allowing the user to query for a sensor
	 * @return  Created button, or reference to an existing one
	 */

	private JButton getFindButton()
	{
		if (btnFind == null)
		{
			// This label is literal, unlike the other texts taken from the language properties.
			btnFind = new JButton("Find");
			btnFind.setFont(new Font("Tahoma",Font.PLAIN,11));
			btnFind.setActionCommand("find");
			btnFind.addActionListener(this);
		}
		return btnFind;
	}

	/**
	 * @name    getExitButton
	 * @brief   Obtains an 'exit' button, allowing the user to close the dialog
	 * @return  Created button, or reference to an existing one
	 */

	private JButton getExitButton()
	{
		if (btnExit == null)
		{
			btnExit = new JButton(p.getProperty("EBoxFindSensor.StatusWindow.BtnExit"));
			btnExit.setFont(new Font("Tahoma",Font.PLAIN,11));
			btnExit.setActionCommand("exit");
			btnExit.addActionListener(this);
		}
		return btnExit;
	}

	/**
	 * @name    actionPerformed
	 * @brief   Handles button pressed events
	 * @return  void
	 */

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// Events without a command are ignored.
		if (cmd == null)
		{
			return;
		}

		if (cmd.equals("exit"))
		{
			sensorFinder.stop();
			dispose();
		}
		else if (cmd.equals("find"))
		{
			long sensorId = 0l;
			String idString = idTextField.getText();
			try
			{
				/* Test hexadecimal notation */
				if ((idString.startsWith("0x")) || (idString.startsWith("0X")))
				{
					sensorId = Long.parseLong(idString.substring(2), 16);
				}
				else
				{
					/* Test decimal notation */
					sensorId = Long.parseLong(idString);
				}
				sensorFinder.sendRequest(sensorId);
			}
			catch (Exception expException)
			{
				/* Invalid input */
				JOptionPane.showMessageDialog(this, p.getProperty("EBoxFindSensor.StatusWindow.Error.InvalidID"), p.getProperty("EBoxFindSensor.StatusWindow.Error.Title"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * @name    setExitEnabled
	 * @brief   Enables/disables the 'Exit' button
	 * @return  void
	 */

	public final void setExitEnabled(boolean state)
	{
		// btnExit exists once initialize has run in the constructor.
		btnExit.setEnabled(state);
	}

	/**
	 * @name    addSensor
	 * @brief   Adds a sensor report to its tab
	 * @return  void
	 */
	
	public final void addSensor(long sensorService, long gatewayID, int bacnetID, String IP)
	{
		int i, indexFound = -1;
		
		/* Sanity check: invalid service identifier */
		if (sensorService == 0l)
		{
			return;
		}

		/* Filter duplicates for devices (notice: a device is identified through its Service ID) */
		for (i = 0; i < sensorVector.size(); i++)
		{
			// Long is unboxed against a primitive long, so values are compared, not references.
			if (sensorVector.get(i) == sensorService)
			{
				indexFound = i;
				break;
			}
		}

		if (indexFound < 0)
		{
			/* New device: create tab */
			String BACnetID = "" + bacnetID;
			// A null IP becomes the text "null".
			String inetAddress = "" + IP;
			
			/* Store this device's service ID */
			sensorVector.add(sensorService);

			/* Build first table row */
			String[][] test = new String[1][3];
			test[0][0] = "" + gatewayID;
			test[0][1] = "" + BACnetID;
			test[0][2] = "" + inetAddress;
			JTable table_1 = null;
			String[] columnNames = {"eboxID", "BACnetID", "IP"};
			table_1 = new JTable(test, columnNames);
			table_1.setFillsViewportHeight(true);

			JScrollPane scrollPane = new JScrollPane(table_1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout(0, 0));
			panel.add(scrollPane, BorderLayout.CENTER);
			tables.add(table_1);
			scrollPanes.add(scrollPane);
			panels.add(panel);

			/* Create tab */
			tabbedPane.addTab("" + sensorService, null, panel, null);
		}
		else
		{
			/* Identified device already rolled out: add to list */
			String BACnetID = "" + bacnetID;
			String inetAddress = "" + IP;
			JTable table_1 = tables.get(indexFound);
			if (table_1 != null)
			{
				/* Create model */
				String[][] modelArray = new String[table_1.getRowCount() + 1][3];

				/* Copy existing data */
				for (int m = 0; m < table_1.getRowCount(); m++)
				{
					// The casts hold because every cell here is created as a String.
					modelArray[m][0] = (String) table_1.getValueAt(m, 0);
					modelArray[m][1] = (String) table_1.getValueAt(m, 1);
					modelArray[m][2] = (String) table_1.getValueAt(m, 2);
				}
				
				/* Append the new gateway ID, BACnet ID and IP */
				modelArray[table_1.getRowCount()][0] = "" + gatewayID;
				modelArray[table_1.getRowCount()][1] = "" + BACnetID;
				modelArray[table_1.getRowCount()][2] = "" + inetAddress;
				String[] columnNames = {"eboxID", "BACnetID", "IP"};
				table_1 = new JTable(modelArray, columnNames);
				// The list and viewport must point at the new table, or later reports would copy
				// from the old one.
				tables.set(indexFound, table_1);
				
				/* Refresh scroll pane */
				JScrollPane tempScrollPane = scrollPanes.get(indexFound);
				tempScrollPane.setViewportView(table_1);
			}
		}
	}

	/**
	 * @name    getIdField
	 * @brief   Creates a GUI reference to a text field
	 * @return  Field
	 */

	private JTextField getIdField(){
		if (idTextField == null){
			idTextField = new JTextField();
			idTextField.setColumns(10);
			idTextField.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return idTextField;
	}
}
