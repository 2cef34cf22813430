/*
 * Shows the available points in a PointListPanel and lets the user pick points for one of six
 * modes given by type. setPoints stores the current selection. For the OR and AND modes it also
 * shows editors for a condition that fit the class of the first point. On Add, actionPerformed
 * parses BACnet ids from the selection and hands them to the STC4AddLogicDialog: a list of ids for
 * temperature in, the first id for the next three modes, or a Condition for OR and AND. If
 * setPoints has not run before Add, points is null and Add does nothing.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.logic.Condition;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.PointListPanel;
import com.lanveza.util.SensorIcons;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

public class STC4SelectPointDialog extends JDialog implements ActionListener {

	private JButton jButton_Close;
	private JButton jButton_Add;
	private JLabel lbl_TempIn;
	
	private static final long serialVersionUID = -5155271051545738629L;
	private STC4AddLogicDialog alDialog;
	protected PointListPanel pane_Points;
	protected JScrollPane objectPane_Points; 
	private JTextField tf_BACneID;
	private JSpinner sp_Value;
	private JComboBox<String> cb_Comparison;
	private Vector<Point> points;		// a list holding selected points from the point pane.
	private int type;					// the type of the dialog: 0 = temp In, 1 = setpoint In, 2 = temp Out, 3 = setpoint Out, 4 = or In, 5 = and In
	private JLabel lblBACnetID;
	private JLabel lblComparison;
	private JLabel lblValue;
	private JRadioButton rdbtnFalse;
	private JRadioButton rdbtnTrue;
	
	/**
	 * pointVector goes straight to the PointListPanel together with this dialog and the mode.
	 */
	public STC4SelectPointDialog(final Frame p, boolean modal, STC4AddLogicDialog alDialog, final int type, final Vector<Point> pointVector) {
		super(p, modal);
		
		this.setTitle("Select Point");
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 852, 636);
		// Null layout, so each widget below is positioned by its own setBounds.
		getContentPane().setLayout(null);
		
		
		lbl_TempIn = new JLabel("Available Points:");
		lbl_TempIn.setBounds(10, 10, 368, 30);

		jButton_Close = new JButton("Close");
		jButton_Add = new JButton("Add");
		
		jButton_Add.setBounds(640, 505, 180, 30);
		jButton_Add.setIcon(new ImageIcon(SensorIcons.getIcon("btn_plus24.png")));
		jButton_Close.setBounds(640, 546, 180, 30);
		jButton_Close.setIcon(new ImageIcon(SensorIcons.getCloseIcon()));
		
		getContentPane().add(lbl_TempIn);
		getContentPane().add(jButton_Add);
		getContentPane().add(jButton_Close);
		
		this.alDialog = alDialog;
		this.type = type;
		
		pane_Points = new PointListPanel(pointVector, this, type);
		objectPane_Points = pane_Points.getScrollPane();
		objectPane_Points.setBounds(10, 40, 612, 550);
		getContentPane().add(objectPane_Points);
		
		jButton_Add.setActionCommand("add");
		jButton_Add.addActionListener(this);
		
		jButton_Close.setActionCommand("close");
		
		tf_BACneID = new JTextField();
		tf_BACneID.setHorizontalAlignment(SwingConstants.CENTER);
		tf_BACneID.setBounds(640, 70, 180, 30);
		getContentPane().add(tf_BACneID);
		tf_BACneID.setColumns(10);
		
		cb_Comparison = new JComboBox<>();
		cb_Comparison.setBounds(640, 160, 180, 30);
		((JLabel)cb_Comparison.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		getContentPane().add(cb_Comparison);
		
		sp_Value = new JSpinner();
		sp_Value.setBounds(640, 250, 180, 30);
		getContentPane().add(sp_Value);
		
		lblBACnetID = new JLabel("BACnet ID:");
		lblBACnetID.setBounds(640, 40, 180, 20);
		getContentPane().add(lblBACnetID);
		
		lblComparison = new JLabel("Comparison:");
		lblComparison.setBounds(640, 130, 180, 20);
		getContentPane().add(lblComparison);
		
		lblValue = new JLabel("Value:");
		lblValue.setBounds(640, 220, 180, 20);
		getContentPane().add(lblValue);
		
		rdbtnTrue = new JRadioButton("true");
		rdbtnTrue.setBounds(640, 247, 62, 23);
		getContentPane().add(rdbtnTrue);
		
		rdbtnFalse = new JRadioButton("false");
		rdbtnFalse.setBounds(711, 247, 109, 23);
		getContentPane().add(rdbtnFalse);
		
		ButtonGroup group = new ButtonGroup();
		group.add(rdbtnTrue); group.add(rdbtnFalse); rdbtnTrue.setSelected(true);
		
		// The condition editors start hidden; only setPoints in mode 4 or 5 shows them.
		lblBACnetID.setVisible(false);
		lblComparison.setVisible(false);
		lblValue.setVisible(false);
		tf_BACneID.setVisible(false);
		cb_Comparison.setVisible(false);
		sp_Value.setVisible(false);
		rdbtnTrue.setVisible(false);
		rdbtnFalse.setVisible(false);
		
		jButton_Close.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
			case "close":
				this.dispose();
				this.setVisible(false);
				break;

			case "add":
				// check which dialog called this point selection dialog.
				switch(type) {
				// Every selected point's BACnet id must parse as an integer, or Integer.parseInt
				// throws NumberFormatException.
				case 0:	// Temperature IN
					if(points != null && points.size() > 0) { // check if a point was selected at all.
						// generate an int vector from the list of selected points
						Vector<Integer> vec = new Vector<Integer>();
						for(int i = 0; i < points.size(); i++) {
							vec.add(Integer.parseInt(points.get(i).getBacnet_id()));
						}
						
						// pass it on to the logic generator to fill the table.
						alDialog.addTemperatureIN(vec);
						// The dialog closes only after a successful hand-over; with nothing
						// selected Add leaves it open.
						this.dispose();
						this.setVisible(false);
					}
					break;
				case 1: // setpoint IN
					if(points != null && points.size() > 0) { // check if a point was selected at all.
						
						// Only the first selected point is used even if several are selected.
						alDialog.addSetpointIN(Integer.parseInt(points.get(0).getBacnet_id()));
						this.dispose();
						this.setVisible(false);
					}
					break;
				case 2: // temperature OUT
					if(points != null && points.size() > 0) { // check if a point was selected at all.
						
						alDialog.addTemperartureOUT(Integer.parseInt(points.get(0).getBacnet_id()));
						this.dispose();
						this.setVisible(false);
					}
					break;
				case 3: // setpoint OUT
					if(points != null && points.size() > 0) { // check if a point was selected at all.
						
						alDialog.addSetpointOUT(Integer.parseInt(points.get(0).getBacnet_id()));
						this.dispose();
						this.setVisible(false);
					}
					break;
				// The OR and AND modes do not close the dialog, so several conditions can be added
				// one after another.
				case 4: // OR IN
					if(points != null && points.size() > 0) { // check if a point was selected at all.
						Point p = points.get(0);
						
						// If the first point is none of the three input classes, cond stays null
						// and null is handed on.
						Condition cond = null;
						if(p instanceof Point_AnalogInput) {
							// The model set in setPoints has a 0.1f step, which makes Java choose
							// the double constructor of SpinnerNumberModel, so getValue returns a
							// Double and this cast holds.
							double val = (double)sp_Value.getValue();
							// The index follows the order filled in setPoints: 0 "=", 1 "!=", 2
							// ">", 3 "<".
							cond = new Condition(Integer.parseInt(p.getBacnet_id()), cb_Comparison.getSelectedIndex(), (float)val);
						}
						else if(p instanceof Point_MultiStateInput) {
							// For multi-state points all constructor arguments are int, so the
							// spinner holds an Integer.
							int val = (int)sp_Value.getValue();
							cond = new Condition(Integer.parseInt(p.getBacnet_id()), cb_Comparison.getSelectedIndex(), val);
						}
						else if(p instanceof Point_BinaryInput) {
							// A binary value is passed as 1f for true and 0f for false; only "="
							// (0) and "!=" (1) are offered.
							float val = 0f;
							if(rdbtnTrue.isSelected()) val = 1f;
							cond = new Condition(Integer.parseInt(p.getBacnet_id()), cb_Comparison.getSelectedIndex(), val);
						}
						alDialog.addOrCondition(cond);
					}
					break;
				case 5: // AND IN
					if(points != null && points.size() > 0) { // check if a point was selected at all.
						Point p = points.get(0);
						
						Condition cond = null;
						if(p instanceof Point_AnalogInput) {
							// Same conversions as the OR branch; only the target method differs.
							double val = (double)sp_Value.getValue();
							cond = new Condition(Integer.parseInt(p.getBacnet_id()), cb_Comparison.getSelectedIndex(), (float)val);
						}
						else if(p instanceof Point_MultiStateInput) {
							int val = (int)sp_Value.getValue();
							cond = new Condition(Integer.parseInt(p.getBacnet_id()), cb_Comparison.getSelectedIndex(), val);
						}
						else if(p instanceof Point_BinaryInput) {
							float val = 0f;
							if(rdbtnTrue.isSelected()) val = 1f;
							cond = new Condition(Integer.parseInt(p.getBacnet_id()), cb_Comparison.getSelectedIndex(), val);
						}
						
						alDialog.addAndCondition(cond);
					}
					break;
				}
				
				break;
		}
	}
	
	/**
	 * argPoints must not be null; an empty vector is stored and hides every editor, and Add then
	 * does nothing.
	 */
	public void setPoints(Vector<Point> argPoints) {
		points = argPoints;
		
		// Do not act when no point is contained.
		if(argPoints.size() == 0) {
			lblBACnetID.setVisible(false);
			lblComparison.setVisible(false);
			lblValue.setVisible(false);
			tf_BACneID.setVisible(false);
			cb_Comparison.setVisible(false);
			sp_Value.setVisible(false);
			rdbtnTrue.setVisible(false);
			rdbtnFalse.setVisible(false);
			return;
		}
		
		// Modes 0 to 3 need no condition, so all editors stay hidden.
		switch(type) {
		case 0:	// Temperature IN
			// fall through
		case 1: // setpoint IN
			// fall through
		case 2: // temperature OUT
			// fall through
		case 3: // setpoint OUT
			lblBACnetID.setVisible(false);
			lblComparison.setVisible(false);
			lblValue.setVisible(false);
			tf_BACneID.setVisible(false);
			cb_Comparison.setVisible(false);
			sp_Value.setVisible(false);
			rdbtnTrue.setVisible(false);
			rdbtnFalse.setVisible(false);
			break;
			
		case 4: // OR IN
			// fall through
		case 5: // AND IN
			
			// The field only displays the id; actionPerformed reads the id from the point itself,
			// not from this field.
			tf_BACneID.setText("" + argPoints.get(0).getBacnet_id());
			// What class is the point?
			if(argPoints.get(0) instanceof Point_AnalogInput) {
				lblBACnetID.setVisible(true);
				lblComparison.setVisible(true);
				lblValue.setVisible(true);
				tf_BACneID.setVisible(true);
				// The list is rebuilt on each selection so its items fit the point class, and the
				// selection is reset to "=".
				cb_Comparison.removeAllItems();
				cb_Comparison.addItem("=");
				cb_Comparison.addItem("!=");
				cb_Comparison.addItem(">");
				cb_Comparison.addItem("<");
				cb_Comparison.setSelectedIndex(0);
				cb_Comparison.setVisible(true);
				// A new model on each selection resets the value to 0, with a range of -999999 to
				// 999999.
				sp_Value.setModel(new SpinnerNumberModel(0, -999999, 999999, 0.1f));
				sp_Value.setVisible(true);
				rdbtnTrue.setVisible(false);
				rdbtnFalse.setVisible(false);
			}
			else if(argPoints.get(0) instanceof Point_MultiStateInput) {
				lblBACnetID.setVisible(true);
				lblComparison.setVisible(true);
				lblValue.setVisible(true);
				tf_BACneID.setVisible(true);
				cb_Comparison.removeAllItems();
				cb_Comparison.addItem("=");
				cb_Comparison.addItem("!=");
				cb_Comparison.addItem(">");
				cb_Comparison.addItem("<");
				cb_Comparison.setSelectedIndex(0);
				cb_Comparison.setVisible(true);
				sp_Value.setModel(new SpinnerNumberModel(0, -999999, 999999, 1));
				sp_Value.setVisible(true);
				rdbtnTrue.setVisible(false);
				rdbtnFalse.setVisible(false);
			}
			else if(argPoints.get(0) instanceof Point_BinaryInput) {
				// Binary points are edited through the true/false buttons instead of the spinner;
				// the earlier true/false choice is not reset.
				lblBACnetID.setVisible(true);
				lblComparison.setVisible(true);
				lblValue.setVisible(true);
				tf_BACneID.setVisible(true);
				cb_Comparison.removeAllItems();
				cb_Comparison.addItem("=");
				cb_Comparison.addItem("!=");
				cb_Comparison.setSelectedIndex(0);
				cb_Comparison.setVisible(true);
				sp_Value.setVisible(false);
				rdbtnTrue.setVisible(true);
				rdbtnFalse.setVisible(true);
			}
			// A first point of any other class leaves the editors as they were.
			break;
		}
	}
	
}
