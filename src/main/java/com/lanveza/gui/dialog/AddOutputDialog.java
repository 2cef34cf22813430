package com.lanveza.gui.dialog;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPane;
import com.lanveza.util.CodecUtils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Modal dialog that sends a sensor record for the chosen profile, either as a broadcast or
 * addressed to one of the listed non-output sensors.
 */
public final class AddOutputDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = -5155271051545738629L;
	private JButton jButton_Add;
	private JButton jButton_Close;
	private JLabel jLabel_Dest;
	private JLabel jLabel_Profile;
	private JLabel jLabel_Send;
	private JComboBox<String> cb_Profiles;
	private JComboBox<String> cb_Destination;
	private MorgenVortex sender;
	private JRadioButton rdbtn_Broadcast;
	private JRadioButton rdbtn_Addressed;

	public AddOutputDialog(Frame parent, boolean modal, MorgenVortex sender, SensorListPane sensorList) {
		super(parent, true);
		
		this.setTitle("Add Outputs");
		

        // With no layout manager, every component below is placed only by its setBounds call.
        getContentPane().setLayout(null);

        cb_Profiles = new JComboBox<>();
        cb_Destination = new JComboBox<>();

        jLabel_Dest = new JLabel("Destination:");
        jLabel_Profile = new JLabel("Profile:");
        jLabel_Send = new JLabel("Sending:");
        
        jButton_Close = new JButton("Close");
        jButton_Add = new JButton("Add");

        setBounds(10, 10, 420, 300);
        setLocation(AirConfig.getDialogX(), AirConfig.getDialogY());
        
        jLabel_Dest.setBounds(10, 110, 80, 30);
        jLabel_Profile.setBounds(10, 60, 80, 30);
        jLabel_Send.setBounds(10, 160, 80, 30);
        
        cb_Destination.setBounds(100, 110, 293, 30);
        cb_Profiles.setBounds(100, 60, 293, 30);
        
        jButton_Add.setBounds(10, 220, 180, 30);
        jButton_Close.setBounds(213, 220, 180, 30);
        
        getContentPane().add(jLabel_Dest);
        getContentPane().add(jLabel_Profile);
        getContentPane().add(jLabel_Send);

        getContentPane().add(cb_Destination);
        getContentPane().add(cb_Profiles);
        getContentPane().add(jButton_Add);
        getContentPane().add(jButton_Close);
        
        
        rdbtn_Broadcast = new JRadioButton("broadcast");
        rdbtn_Broadcast.setHorizontalAlignment(SwingConstants.LEFT);
        rdbtn_Broadcast.setBounds(145, 160, 110, 30);
        getContentPane().add(rdbtn_Broadcast);
        
        rdbtn_Addressed = new JRadioButton("addressed");
        rdbtn_Addressed.setHorizontalAlignment(SwingConstants.RIGHT);
        rdbtn_Addressed.setBounds(257, 160, 110, 30);
        getContentPane().add(rdbtn_Addressed);
        
        ButtonGroup bg = new ButtonGroup();
        bg.add(rdbtn_Broadcast);
        bg.add(rdbtn_Addressed);
        rdbtn_Broadcast.setSelected(true);
        
        this.sender = sender;
        
        
        // Profile lines appear in the order they are loaded. The first eight characters of the
        // chosen line are later used as the profile.
        for(int i = 0; i < DeviceVectors.loadProfileLines().size(); i++){
        	
        	cb_Profiles.addItem(DeviceVectors.loadProfileLines().get(i));
        }
        
        ((JLabel)cb_Profiles.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        
        // Index 0 is the "n/a" placeholder, and actionPerformed treats index 0 as "no
        // destination". Output sensors are left out of the list.
        cb_Destination.addItem("n/a");
        for(int i = 0; i < sensorList.getSensors().size(); i++){
        	
        	if (!sensorList.getSensors().get(i).isOutputSensor()){
        		// Entries read "<id> (<name>)". The ID is later cut at the first space, so it must
        		// not contain one.
        		cb_Destination.addItem(sensorList.getSensors().get(i).getIdString(false)
                		+ " ("+ sensorList.getSensors().get(i).getDisplayName()+")");
        	}
        }
        
        ((JLabel)cb_Destination.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        
        
        jButton_Add.setActionCommand("add");
        jButton_Add.addActionListener(this);
        
        jButton_Close.setActionCommand("close");
        jButton_Close.addActionListener(this);
	}
	
    public final void actionPerformed(ActionEvent evt) {
    	
        switch(evt.getActionCommand()){
		
		case "close":
			dispose();
			setVisible(false);
			break;
		
		case "add":
			
			boolean broadcast=false;
			String destination;
			// The selected profile line must have at least eight characters, or substring throws.
			String profile = cb_Profiles.getSelectedItem().toString().substring(0, 8);
			
			// Addressed mode without a real destination shows an error and keeps the dialog open
			// with nothing sent.
			if(rdbtn_Addressed.isSelected() && cb_Destination.getSelectedIndex()==0){
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "Please select a destination sensor!", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else{
				
				// The destination ID is worked out even for a broadcast, but only the addressed
				// branch uses it.
				if (cb_Destination.getSelectedIndex()==0){
					destination = null;
				} else {
					destination = cb_Destination.getSelectedItem().toString().substring(0,cb_Destination.getSelectedItem().toString().indexOf(" "));
				}
				
				if(!rdbtn_Addressed.isSelected()){broadcast=true;}
				
				if (broadcast){
					// A broadcast sends a zeroed four-byte destination with 1 as the last
					// argument. Addressed sends use 2.
					sender.sendSensorRecord(profile, new byte[4], 1);
				}
				else{
	
					// The destination's hex ID text is decoded into bytes.
					byte[] destinationArray = CodecUtils.hexToBytes(destination);
					byte desArray[] = new byte[4];
					
					if (destinationArray.length==3){
						desArray[1]=  destinationArray[0]; desArray[2]= destinationArray[1]; desArray[3]= destinationArray[2];
					}
					else if  (destinationArray.length==2) {
						desArray[2]= destinationArray[0]; desArray[3]= destinationArray[1];
					}
					else if (destinationArray.length==1) {
						desArray[3]= destinationArray[0];
					}
					
					sender.sendSensorRecord(profile, destinationArray.length < 4 ? desArray : destinationArray, 2);
				}
			}
	        break;
        }
    }
}
