/*
 * Lets the user ask a gateway to create an output sensor by choosing a hub, a profile and an
 * optional destination sensor, sent as broadcast or addressed. The constructor fills the three
 * combo boxes from the profile lines and from the gateway's sensors and hubs. Index 0 of the hub
 * and destination boxes is a placeholder. On "add", actionPerformed turns the selection into a
 * CreateSensorRequest, waits one second, then clears the gateway's sensors and points and sends a
 * SensorIntroRequest.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.SensorListPane2;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class STC4OutputCreationDialog extends JDialog implements ActionListener {
	private JComboBox<String> cb_Destination;
	private JComboBox<String> cb_Hubs;
	private JComboBox<String> cb_Profiles;
	private JButton jButton_Close;
	private JButton jButton_Add;
	private JLabel jLabel_Hub;
	private JLabel jLabel_Dest;
	private JLabel jLabel_Profile;
	private JLabel jLabel_Send;
	
	private static final long serialVersionUID = -5155271051545738629L;
	private StcBacnetGateway stc4;
	private JRadioButton rdbtn_Broadcast;
	private JRadioButton rdbtn_Addressed;
	
	public STC4OutputCreationDialog(final Frame p, boolean modal, StcBacnetGateway stc4, SensorListPane2 pane) {
		super(p, modal);
		
		this.setTitle("Add Outputs");
		setBounds(10, 10, 420, 300);
		// With a null layout each component is placed only by its own setBounds call, so every new
		// widget needs explicit bounds.
		getContentPane().setLayout(null);
		
		
		cb_Hubs = new JComboBox<String>();
		cb_Profiles = new JComboBox<String>();
		cb_Destination = new JComboBox<String>();
		
		jLabel_Hub = new JLabel("Hub:"); 
		jLabel_Dest = new JLabel("Destination:");  
		jLabel_Profile = new JLabel("Profile:"); 
		jLabel_Send = new JLabel("Sending:");
		jButton_Close = new JButton("Close"); 
		jButton_Add = new JButton("Add");
		
		// Replaces the 10,10 position given by setBounds above; only the 420x300 size from that
		// call is kept.
		setLocation(AirConfig.getDialogX(), AirConfig.getDialogY());
		
		jLabel_Hub.setBounds(10, 10, 80, 30);
		jLabel_Dest.setBounds(10, 110, 80, 30);
		jLabel_Profile.setBounds(10, 60, 80, 30);
		jLabel_Send.setBounds(10, 160, 80, 30);
		
		cb_Hubs.setBounds(100, 10, 293, 30);
		cb_Destination.setBounds(100, 110, 293, 30);
		cb_Profiles.setBounds(100, 60, 293, 30);
		
		jButton_Add.setBounds(10, 220, 180, 30);
		jButton_Close.setBounds(213, 220, 180, 30);
		
		getContentPane().add(jLabel_Hub);
		getContentPane().add(jLabel_Dest);
		getContentPane().add(jLabel_Profile);
		getContentPane().add(jLabel_Send);
		
		getContentPane().add(cb_Hubs);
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
		
		ButtonGroup group = new ButtonGroup();
		group.add(rdbtn_Broadcast);
		group.add(rdbtn_Addressed);
		// The ButtonGroup keeps exactly one of the two buttons selected, and broadcast is the
		// default.
		rdbtn_Broadcast.setSelected(true);
		
		this.stc4 = stc4;
		
		// actionPerformed keeps only the first 8 characters of the chosen line, so every profile
		// line must be at least 8 characters long or "add" throws StringIndexOutOfBoundsException.
		for(int i = 0; i < DeviceVectors.loadProfileLines().size(); i++) {
			cb_Profiles.addItem(DeviceVectors.loadProfileLines().get(i));
		}
		((JLabel)cb_Profiles.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		
		// Index 0 is a placeholder that actionPerformed reads as "no destination". Output sensors
		// and sensors with profile "LORA" are left out.
		cb_Destination.addItem("n/a");
		for(int i = 0; i < stc4.getSensors().size(); i++) {
			if(!(((EnoceanSensor) stc4.getSensors().get(i)).isOutputSensor()) && !(((EnoceanSensor) stc4.getSensors().get(i)).getProfile().equals("LORA"))) {
				// Items have the form "<id> (<display name>)"; actionPerformed recovers the id by
				// cutting at the first space, so the id string must contain no space.
				cb_Destination.addItem(((EnoceanSensor) stc4.getSensors().get(i)).getIdString(false) + " (" + ((EnoceanSensor) stc4.getSensors().get(i)).getDisplayName() + ")");
			}
		}
		((JLabel)cb_Destination.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		
		// Index 0 stands for no hub, which leaves hubName null in the request.
		cb_Hubs.addItem("none");
		for(int i = 0; i < stc4.getHubs().size(); i++) {
			cb_Hubs.addItem((String) stc4.getHubs().get(i));
		}
		((JLabel)cb_Hubs.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
		
		jButton_Add.setActionCommand("add");
		jButton_Add.addActionListener(this);
		
		jButton_Close.setActionCommand("close");
		jButton_Close.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
			case "close":
				// Both the close and add paths use the same command strings set on the buttons in
				// the constructor.
				this.dispose();
				this.setVisible(false);
				break;

			case "add":
				String hubName = null, profileName, destName;
				boolean isDest = false, isBroadcast = false;
				
				if(cb_Hubs.getSelectedIndex() != 0)
					hubName = cb_Hubs.getSelectedItem().toString();
				// A line such as "ABCDEFGH rest" yields the profile name "ABCDEFGH".
				profileName = cb_Profiles.getSelectedItem().toString().substring(0, 8);
				
				// Addressed sending needs a real destination, so the placeholder at index 0 aborts
				// here before anything is sent.
				if(rdbtn_Addressed.isSelected() && cb_Destination.getSelectedIndex() == 0) {
					// error, no addressed destination sensor selected!
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), "Please select a destination sensor!", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}

				// For "0123ABCD (Room)" destName becomes "0123ABCD"; in broadcast mode a chosen
				// destination is still passed on.
				if(cb_Destination.getSelectedIndex() == 0)
					destName = null;
				else
					destName = cb_Destination.getSelectedItem().toString().substring(0, cb_Destination.getSelectedItem().toString().indexOf(" "));
				
				// isDest is true exactly when addressed sending is selected.
				if(rdbtn_Addressed.isSelected()) isDest = true;
				
				stc4.sendRaw(new CreateSensorRequest(hubName, destName, null, profileName, isDest, isBroadcast));
				
				// let the gateway add the sensor
				try {
					// The pause runs on the event dispatch thread, so the dialog does not respond
					// for that second.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					Logger.getLogger(SensorListPane2.class.getName()).log(Level.SEVERE, null, e1);
				}
				
				// The gateway's sensor and point lists are emptied before the intro request is
				// sent.
				stc4.clearSensorsAndPoints();
				stc4.sendRaw(new SensorIntroRequest());
				
				break;
		}
	}
}
