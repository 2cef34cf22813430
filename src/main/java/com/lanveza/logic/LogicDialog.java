/*
 * Shows a modal simulator window that puts a LogicTableModel for one circuit into a JTable. A
 * custom renderer colours the setpoint-out and temperature-out rows. The model and table are kept
 * in static fields so the static refresh can repaint after the model recalculates. The Close
 * button disposes the dialog.
 */
package com.lanveza.logic;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Logic dialog.
 * @see Circuit
 */
public final class LogicDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 8289766069309744824L;

	
	/**
	 * Static fields are shared by all instances, so each new dialog replaces them. refresh throws
	 * a NullPointerException if no dialog has been built yet.
	 */
	private static LogicTableModel model = null;
	private static JTable table = null;
	
	
	
	public LogicDialog(Frame parent, boolean modal, Circuit vaLogic) {
		
		super(parent, true);
		
		setTitle("Logic simulator");
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 430, 500);
		// With no layout manager, every component needs explicit bounds. The 400x400 scroller and
		// the button at y=421 fit inside the 430x500 dialog.
		getContentPane().setLayout(null);
			
		
		model = new LogicTableModel(vaLogic, this);
		table = new JTable(model);
		
		table.getColumn(table.getColumnName(0)).setPreferredWidth(200);
		table.getColumn(table.getColumnName(1)).setPreferredWidth(100);
		table.getColumn(table.getColumnName(2)).setPreferredWidth(100);

		JScrollPane scroller = new JScrollPane(table);
		scroller.setBounds(10, 10, 400, 400);
		getContentPane().add(scroller);		
		
		JButton buttonClose = new JButton("Close");
		buttonClose.addActionListener(this);
		buttonClose.setIcon(new ImageIcon(SensorIcons.getCloseIcon()));
		buttonClose.setBounds(230, 421, 180, 30);
		buttonClose.setActionCommand("close");
		buttonClose.addActionListener(this);
		getContentPane().add(buttonClose);
		
		
		//The following code is the renderer of the table,
		//highlighting the output rows:
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

			private static final long serialVersionUID = 6491437013363949526L;

			// The background is set on every path because DefaultTableCellRenderer hands back one
			// shared component for all cells, so a colour left from one row would carry over to
			// the next. Selection takes priority over the row colours.
			public final Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, 
					boolean hasFocus, int row, int col) {
					
				Component tableCellComponent = super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, col);
				
				if (isSelected) {
					tableCellComponent.setBackground(Color.blue);
				} else {
					if (row == model.getSetpointOutRow()) tableCellComponent.setBackground(Color.red);
					else if (row == model.getTempOutRow()) tableCellComponent.setBackground(Color.green);
					else tableCellComponent.setBackground(Color.white);
				}
						
				return tableCellComponent;
					
			}
		});
	}
	
	public final void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		
		// Cases are chosen by the string's hash code, and the equals check inside each case guards
		// against another command that shares the same hash.
		switch (command.hashCode()) {

		case 94756344:  // close
			if (command.equals("close")) {
				this.dispose();
				this.setVisible(false);
			}
			break;
		}
	}
	
	
	/**
	 * The model registers no listeners, so this repaint is how its recalculated values reach the
	 * screen.
	 */
	public static void refresh() {
		table.updateUI();
	}
}
