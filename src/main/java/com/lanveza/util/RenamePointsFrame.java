/*
 * Presents a gateway's points in a three-column table of id, name and description, with bulk text
 * edits and a final write back to the gateway. Bulk edits on the name or description column either
 * append or prepend the quick-edit text, or strip a leading id or bracketed prefix. Before
 * changing a column, each bulk edit saves that column into undoValues and records which column it
 * was in undoColumn, and the undo button restores from those. The set button rebuilds a point from
 * every row and sends the points to the gateway, but only if every name passes the gateway's name
 * check.
 */
package com.lanveza.util;

import com.lanveza.enocean.TKO.STCBacnet4.Point;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

/**
 * Allows renaming the points of an STC gateway
 */
public final class RenamePointsFrame extends JFrame implements ActionListener
{

	private static final long serialVersionUID = -2052943905726616144L;
	
	private static Properties language = AirConfig.getLanguage();
	
	private JPanel contentPane;
	private JScrollPane scrollPane = null;
	private JTable table;
	private StcBacnetGateway stc;
	private Vector<Point> points;
	private JTextField renameField;
	private JRadioButton nameRadio;
	private JRadioButton descRadio;
	/**
	 * A snapshot of one column, taken by the most recent bulk edit and indexed by model row.
	 */
	private Vector<String> undoValues;
	/**
	 * Selects the column that undo restores: 1 is the name column, 2 is the description column.
	 * The initial 0 matches no case in the undo switch, so undo does nothing until a bulk edit has
	 * run.
	 */
	private int undoColumn = 0;

	/**
	 * Create the frame.
	 */
	public RenamePointsFrame(StcBacnetGateway stc, Vector<Point> points)
	{
		this.setIconImage(SensorIcons.getOemSoftwareIcon());
		this.setTitle(language.getProperty("RenameSTC4Points.Title"));
		this.stc = stc;
		this.points = points;
		JButton btnClose;
		JButton btnSet;
		JButton btnUndo;
		JButton btnRight;
		JButton btnLeft;
		JButton btnRemoveId;
		JButton btnRemovePro;
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 762, 465);
		setResizable(false);
		
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout, every component is placed by the absolute bounds given to it, and
		// the frame is fixed-size, so those positions stay valid.
		contentPane.setLayout(null);
		
		btnClose = new JButton(language.getProperty("RenameSTC4Points.btnClose"));
		btnClose.setActionCommand("close");
		btnClose.setIcon(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.btn_Close"))));
		btnClose.setBounds(602, 394, 134, 30);
		contentPane.add(btnClose);
		
		ButtonGroup optionGroup = new ButtonGroup();
		
		JPanel editPanel = new JPanel();
		editPanel.setBounds(9, 338, 583, 87);
		editPanel.setLayout(null);
		editPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), language.getProperty("RenameSTC4Points.lblQuickEdit"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		contentPane.add(editPanel);
		
		nameRadio = new JRadioButton(language.getProperty("RenameSTC4Points.rdbtnName"));
		nameRadio.setBounds(6, 23, 97, 23);
		editPanel.add(nameRadio);
		optionGroup.add(nameRadio);
		nameRadio.setSelected(true);
		
		descRadio = new JRadioButton(language.getProperty("RenameSTC4Points.rdbtnDesc"));
		descRadio.setBounds(6, 49, 97, 23);
		editPanel.add(descRadio);
		optionGroup.add(descRadio);
		
		renameField = new JTextField();
		renameField.setBounds(133, 24, 207, 20);
		editPanel.add(renameField);
		
		btnLeft = new JButton(language.getProperty("RenameSTC4Points.btnLeft"));
		btnLeft.setBounds(132, 48, 100, 24);
		editPanel.add(btnLeft);
		btnLeft.setActionCommand("left");
		
		btnRight = new JButton(language.getProperty("RenameSTC4Points.btnRight"));
		btnRight.setBounds(242, 48, 100, 24);
		editPanel.add(btnRight);
		btnRight.setActionCommand("right");
		
		btnUndo = new JButton("");
		btnUndo.setBounds(543, 23, 30, 50);
		editPanel.add(btnUndo);
		btnUndo.setIcon(new ImageIcon(SensorIcons.getIcon("Undo.png")));
		btnUndo.setActionCommand("undo");
		
		btnRemoveId = new JButton(language.getProperty("RenameSTC4Points.btnRemEno"));
		btnRemoveId.setActionCommand("remid");
		btnRemoveId.setBounds(354, 23, 168, 24);
		editPanel.add(btnRemoveId);
		
		btnRemovePro = new JButton(language.getProperty("RenameSTC4Points.btnRemPro"));
		btnRemovePro.setActionCommand("rempro");
		btnRemovePro.setBounds(354, 48, 168, 24);
		editPanel.add(btnRemovePro);
		
		btnSet = new JButton(language.getProperty("RenameSTC4Points.btnSet"));
		btnSet.setIcon(new ImageIcon(SensorIcons.getIcon("dbwr.png")));
		btnSet.setActionCommand("set");
		btnSet.setBounds(602, 344, 134, 43);
		contentPane.add(btnSet);
		
		btnClose.addActionListener(this);
		btnSet.addActionListener(this);
		btnUndo.addActionListener(this);
		btnRight.addActionListener(this);
		btnLeft.addActionListener(this);
		btnRemoveId.addActionListener(this);
		btnRemovePro.addActionListener(this);
		
		// Must run before the mouse listener and column setup below, because it is what creates
		// the table.
		buildTable();
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent me) 
			{
				JTable tablePoint = (JTable) me.getSource();
				java.awt.Point p = me.getPoint();
				int row = tablePoint.rowAtPoint(p);
				int col = tablePoint.columnAtPoint(p);
				// A right-click clears the cell under the pointer and opens it for editing, as a
				// quick way to retype a value from scratch.
				if (me.getButton() == MouseEvent.BUTTON3) 
				{
					tablePoint.setValueAt("", row, col);
					tablePoint.editCellAt(row, col);
				}
		    }
		});
		TableColumnModel tcm = table.getColumnModel();
		tcm.getColumn(0).setMaxWidth(80);
		tcm.getColumn(0).setPreferredWidth(80);
		if (scrollPane == null) 
		{
			scrollPane = new JScrollPane();
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);	
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);	
			scrollPane.setBounds(10, 10, 726, 323);
			contentPane.add(scrollPane);
		}
		scrollPane.setViewportView(table);
	}

	/**
	 * Handles the button events of the frame
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		String action = e.getActionCommand();
		switch (action)
		{
			case "set":
				Point[] setAll = new Point[table.getModel().getRowCount()];
				for (int i = 0; i < setAll.length; i++)
				{
					// Columns are passed in the order name (1), description (2), id (0).
					setAll[i] = new Point((String) table.getModel().getValueAt(i, 1), (String) table.getModel().getValueAt(i, 2), (String) table.getModel().getValueAt(i, 0));
				}
				boolean isUnique = true;
				for (int i = 0; i < setAll.length; i++)
				{
					// Because of the short-circuit &&, once one name fails the check, the
					// remaining names are not checked.
					isUnique = isUnique && stc.isPointNameFree(setAll[i].getName());
				}
				if (isUnique)
				{
					for (int i = 0; i < setAll.length; i++)
					{
						stc.updatePoint(setAll[i]);
						// The pause follows each update and runs on the thread that delivered the
						// button event, so ten points take about five seconds.
						try { Thread.sleep(500); } catch (InterruptedException e1) { e1.printStackTrace(); }
					}
				}
				else
				{
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), 
							language.getProperty("RenameSTC4Points.DuplicateMessage.Text"), 
							language.getProperty("RenameSTC4Points.DuplicateMessage.Title"), JOptionPane.ERROR_MESSAGE);
				}
				break;
			case "close":
				// getCellEditor returns null when no cell is being edited; the catch absorbs that
				// case, and in the other case a pending edit is committed before the frame closes.
				try { table.getCellEditor().stopCellEditing(); } catch (Exception ex) {}
				this.dispose();
				break;
			case "right":
				// Each bulk edit starts a fresh snapshot, so only the last edit can be undone.
				undoValues = new Vector<>();
				if(nameRadio.isSelected())
					undoColumn = 1;
				else 
					undoColumn = 2;
				for (int i = 0; i < table.getRowCount(); i ++)
				{
					if (nameRadio.isSelected())
					{
						undoValues.add((String) table.getModel().getValueAt(i, 1));
						// Appends the quick-edit text: "Temp" with text "_1" becomes "Temp_1".
						table.getModel().setValueAt(table.getModel().getValueAt(i, 1) + renameField.getText(), i, 1);
					}
					else
					{
						undoValues.add((String) table.getModel().getValueAt(i, 2));
						table.getModel().setValueAt(table.getModel().getValueAt(i, 2) + renameField.getText(), i, 2);
					}
				}
				break;
			case "left":
				undoValues = new Vector<>();
				if(nameRadio.isSelected())
					undoColumn = 1;
				else 
					undoColumn = 2;
				for (int i = 0; i < table.getRowCount(); i ++)
				{
					if (nameRadio.isSelected())
					{
						undoValues.add((String) table.getModel().getValueAt(i, 1));
						// Prepends instead: "Temp" with text "B1_" becomes "B1_Temp".
						table.getModel().setValueAt(renameField.getText() + table.getModel().getValueAt(i, 1), i, 1);
					}
					else
					{
						undoValues.add((String) table.getModel().getValueAt(i, 2));
						table.getModel().setValueAt(renameField.getText() + table.getModel().getValueAt(i, 2), i, 2);
					}
				}
				break;
			case "undo":
				// Writes the saved snapshot back over the whole column, so any cell edits made
				// after the last bulk edit are lost. Repeating undo restores the same snapshot
				// again.
				switch (undoColumn)
				{
					case 1:
						for (int i = 0; i < table.getRowCount(); i ++)
							table.getModel().setValueAt(undoValues.get(i), i, 1);
						break;
					case 2:
						for (int i = 0; i < table.getRowCount(); i ++)
							table.getModel().setValueAt(undoValues.get(i), i, 2);
						break;
				}
				break;
			case "remid":
				undoColumn = 1;
				undoValues = new Vector<>();
				for (int i = 0; i < table.getRowCount(); i ++)
				{
					String name = (String) table.getModel().getValueAt(i, 1);
					undoValues.add(name);
					if (name.startsWith("0x"))
					{
						// Cuts up to two characters past the first ')'. For "0xAB) Lamp", ')' is
						// at index 4, so the text from index 6 on is kept: "Lamp". Math.min caps
						// the start at the string length, so "0xAB)" becomes "". With no ')',
						// indexOf gives -1 and only the first character is dropped.
						name = name.substring(Math.min(name.indexOf(')') + 2, name.length()));
					}
					table.getModel().setValueAt(name, i, 1);
				}
				break;
			case "rempro":
				undoColumn = 2;
				undoValues = new Vector<>();
				for (int i = 0; i < table.getRowCount(); i ++)
				{
					String name = (String) table.getModel().getValueAt(i, 2);
					undoValues.add(name);
					if (name.startsWith("["))
					{
						// Same cut for a leading bracket: for "[P1] Fan", ']' is at index 3, so
						// the text from index 5 on is kept: "Fan".
						name = name.substring(Math.min(name.indexOf(']') + 2, name.length()));
					}
					table.getModel().setValueAt(name, i, 2);
				}
				break;
		}
	}
	/**
	 * Builds the table of the given points
	 */
	private void buildTable()
	{
		String[] PointsHead = 
			{
				language.getProperty("RenameSTC4Points.ColumnName.BACnetID"),
				language.getProperty("RenameSTC4Points.ColumnName.Name"),
				language.getProperty("RenameSTC4Points.ColumnName.Description")
			};
		// One row per point, in the order of the points vector, with the id, the name and the
		// description as columns 0, 1 and 2.
		Object[][] PointsData = new Object[points.size()][3];
		for (int i = 0; i < points.size(); i++)
		{
			PointsData[i][0] = points.get(i).getBacnet_id();
			PointsData[i][1] = points.get(i).getName();
			PointsData[i][2] = points.get(i).getDescription();
		}
		table = new JTable(new SensorTableModel(PointsData, PointsHead));
		// Sorting changes only the view order. The edit loops read and write model rows by index,
		// so each saved undo value is restored to the row it came from.
		table.setAutoCreateRowSorter(true);
		table.setCellSelectionEnabled(true);
		ListSelectionModel cellSelectionModel = table.getSelectionModel();
		cellSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
