/*
 * Gathers a device name, plan and decoder choice plus two options in a modal dialog, then on "add"
 * provisions the device through LoraProvisioner on a background thread while a wait frame is
 * shown. The constructor builds every control with absolute bounds and text from the shared
 * language properties, and actionPerformed dispatches on the button's action command. Provisioning
 * runs in a fixed order: create the device, optionally create configuration fields, then set up
 * the decoder and register sensors, then optionally add encoders. Each step runs only while every
 * earlier step has returned true, and the result is reported in a message box.
 */
package com.cyritix.dialogs;

import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * 
 * Dialog for registering a device, with its decoder and optional downlinks.
 * 
 *
 */

public final class AddDeviceDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 3751874993415740216L;
	/**
	 * Shared by every instance and read once, when the class initializes; every visible string
	 * below is looked up here by key.
	 */
	static Properties language = AirConfig.getLanguage();
	
	private final JPanel panel = new JPanel();
	
	JTextField tf_name;
	MorgenVortex vortex;
	JComboBox <String> planCombo;
	JComboBox <String> decoderCombo;
	/**
	 * Non-null only while a provisioning run is in progress; the "add" branch checks it so a
	 * second click during a run starts nothing.
	 */
	JFrame waitFrame = null;
	JCheckBox createConfigCheck;
	JCheckBox createDownlinksCheck;
	String application_id;


	/**
	 * 
	 * @param vortex vortex object to create the device
	 * @param app_id The application ID
	 */
	public AddDeviceDialog(MorgenVortex vortex, String app_id){ 

		this.vortex = vortex;
		this.application_id = app_id;
		setBounds(100, 100, 549, 386);
		
		getContentPane().setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(panel, BorderLayout.CENTER);
		// With a null layout every component needs the explicit setBounds calls that follow, or it
		// will not be shown.
		panel.setLayout(null);
		setIconImage(SensorIcons.getOemSoftwareIcon());
		this.setTitle(language.getProperty("AddDeviceDialog.Title"));
		this.setLocationRelativeTo(AirConfig.getMainFrame());
		// Modal, so making the dialog visible blocks the caller until one of the close paths below
		// disposes it.
		setModal(true);
		setResizable(false);

		JButton okButton = new JButton(language.getProperty("AddDeviceDialog.BtnAdd"));
		okButton.setBounds(339, 313, 87, 23);
		okButton.setIcon(new ImageIcon("btn_save.png"));
		okButton.setActionCommand("add");
		okButton.addActionListener(this);
		panel.add(okButton);

		JButton cancelButton = new JButton(language.getProperty("AddDeviceDialog.BtnClose"));
		cancelButton.setBounds(436, 313, 87, 23);
		cancelButton.setIcon(new ImageIcon("btn_clear_r.png"));
		cancelButton.setActionCommand("close");
		cancelButton.addActionListener(this);
		panel.add(cancelButton);


		JLabel l_name = new JLabel(language.getProperty("AddDeviceDialog.LblName"));
		l_name.setBounds(10, 15, 110, 25);
		panel.add(l_name);
		l_name.setFont(new Font("Tahoma", Font.BOLD, 16));

		// Prefilled with the device description so the user can accept or edit it.
		tf_name = new JTextField(this.vortex.getDescription());
		tf_name.setBounds(10, 45, 513, 25);
		panel.add(tf_name);
		tf_name.setColumns(10);

		JLabel l_ppd = new JLabel(language.getProperty("AddDeviceDialog.LblPlDec"));
		l_ppd.setBounds(10, 165, 140, 25);
		panel.add(l_ppd);
		l_ppd.setFont(new Font("Tahoma", Font.BOLD, 16));
		
		decoderCombo = new JComboBox<String>();	
		// Item order matters: the selected index (0 for the first entry, 1 for the second) is what
		// runProductUpdate and runStatusProductUpdate receive, not the text.
		decoderCombo.addItem(language.getProperty("AddDeviceDialog.Decoder.reduced"));
		decoderCombo.addItem(language.getProperty("AddDeviceDialog.Decoder.full"));
		decoderCombo.setBounds(10, 195, 513, 25);
		panel.add(decoderCombo);



		JLabel l_plan = new JLabel(language.getProperty("AddDeviceDialog.LblPlan"));
		l_plan.setFont(new Font("Tahoma", Font.BOLD, 16));
		l_plan.setBounds(10, 90, 140, 25);
		panel.add(l_plan);



		planCombo = new JComboBox<String>();
		planCombo.addItem("morgen-technology");
		planCombo.addItem(language.getProperty("AddDeviceDialog.Plan.free"));
		planCombo.addItem(language.getProperty("AddDeviceDialog.Plan.light"));
		planCombo.addItem(language.getProperty("AddDeviceDialog.Plan.stanard"));
		planCombo.addItem(language.getProperty("AddDeviceDialog.Plan.plus"));
		planCombo.setBounds(10, 120, 513, 25);
		// The first entry is a fixed string; the others are localized labels. Whatever is selected
		// is lowercased before it reaches createLoraDevice.
		planCombo.setSelectedIndex(0);
		panel.add(planCombo);


		
		createConfigCheck = new JCheckBox(language.getProperty("AddDeviceDialog.CBCreateConfigFields"));
		createConfigCheck.setBounds(10, 241, 255, 23);
		createConfigCheck.setSelected(true);
		panel.add(createConfigCheck);
		
		createDownlinksCheck = new JCheckBox(language.getProperty("AddDeviceDialog.CBCreateDownlinks"));
		createDownlinksCheck.setBounds(10, 267, 255, 23);
		createDownlinksCheck.setSelected(true);
		panel.add(createDownlinksCheck);

	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		switch(e.getActionCommand() ) { 

		//ADD
		case "add": 

			try {

				// Guard against overlapping runs: the frame is set back to null only when the
				// worker thread finishes or the catch block cleans up.
				if (waitFrame == null) {

					waitFrame = new JFrame(language.getProperty("AddDeviceDialog.WaitDialog"));
					final ImageIcon icon = new ImageIcon("includes/wait2.gif");
					waitFrame.getContentPane().setBackground(Color.WHITE); 
					waitFrame.setBackground(Color.WHITE);
					waitFrame.getContentPane().setLayout(null);
					final JLabel txt = new JLabel("", icon, JLabel.CENTER);
					txt.setBounds(10, 10, 400, 266);
					waitFrame.getContentPane().add(txt);
					waitFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
					waitFrame.setIconImage(SensorIcons.getOemSoftwareIcon());
					this.waitFrame.setBounds(AirConfig.getCenterX()-210, AirConfig.getCenterY()-150, 430, 296);						
					waitFrame.setAlwaysOnTop(true);
					waitFrame.setVisible(true);
					
				
						// Provisioning runs off the event thread so the dialog and the wait
						// animation stay responsive during the LoraProvisioner calls.
						new Thread() {
							
							@Override
							public final void run() {
								
								boolean result = false;
								
								// If device creation fails, result stays false and none of the
								// later steps run.
								if ( LoraProvisioner.createLoraDevice(((String)planCombo.getSelectedItem()).toLowerCase(),tf_name.getText(), vortex.getLoraDevEui(), application_id) ) { 
									
									result = true;
									
									// When this option is off, result stays true from the line
									// above, so the decoder step still runs.
									if (createConfigCheck.isSelected())
										result = LoraProvisioner.createConfigurationFields(vortex);
		
		
									if (result) {
		
										//create the decoder
										if (vortex.getHeartBeat() > 0  ) {
		
											// A heartbeat above zero selects the status variants
											// of both calls. Because of &&, sensors are registered
											// only if the product update succeeded.
											result = LoraProvisioner.runStatusProductUpdate(decoderCombo.getSelectedIndex())
													&& LoraProvisioner.registerSensorsWithStatus(vortex.buildSensorRows(), createDownlinksCheck.isSelected());
										}
										else
											result = LoraProvisioner.runProductUpdate(decoderCombo.getSelectedIndex())
													&& LoraProvisioner.registerSensorFields(vortex.buildSensorRows(), createDownlinksCheck.isSelected());
										}
									
									//create the encoder
									if (result && createDownlinksCheck.isSelected() ) 
										result = LoraProvisioner.addLoraEncoders();
		
		
								}
								
		
								// The wait frame is torn down whatever the outcome, and nulling it
								// lets a later "add" start a new run.
								waitFrame.setVisible(false);
								waitFrame.dispose();
								waitFrame = null;
								// Only success closes the dialog; on failure it stays open with
								// the user's inputs, so the run can be retried.
								if (result) { 
									JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddDeviceDialog.CreateOK.Text"), language.getProperty("AddDeviceDialog.CreateOK.Title"), JOptionPane.PLAIN_MESSAGE);
									setVisible(false);
									dispose();
								}
								else
									JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddDeviceDialog.DeviceError.Text") , language.getProperty("AddDeviceDialog.DeviceError.Title"), JOptionPane.ERROR_MESSAGE);
							}
						}.start();//Thread
				}
			}
			catch(Exception ex) { 	
				// This catch only sees exceptions thrown on the calling thread while the frame is
				// built or the thread is started; failures inside run() do not reach it.
				ex.printStackTrace();
				if (waitFrame != null) { 
					waitFrame.setVisible(false);
					waitFrame.dispose();
					waitFrame = null;
				}
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddDeviceDialog.DeviceError.Text") , language.getProperty("AddDeviceDialog.DeviceError.Title"), JOptionPane.ERROR_MESSAGE);
			}	
			break;

		case "close": 

			setVisible(false);
			dispose();
			break;

		// Creates the managed setup through LoraProvisioner and reports the boolean result in a
		// message box.
		case "addapp": 

			if (LoraProvisioner.createManagedTtiSetup() == true) 
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddDeviceDialog.CreateAppOK.Text")
											 , language.getProperty("AddDeviceDialog.CreateAppOK.Title")
											 , JOptionPane.PLAIN_MESSAGE);

			else 
				JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddDeviceDialog.CreateAppNOK.Text")
											 , language.getProperty("AddDeviceDialog.CreateAppNOK.Title")
											 , JOptionPane.ERROR_MESSAGE);

			break;

		case "delapp": 

			String appId = JOptionPane.showInputDialog(AirConfig.getMainFrame(), language.getProperty("AddDeviceDialog.DeleteAppID"));
			// showInputDialog returns null when cancelled, and an empty entry is ignored as well,
			// so deletion runs only for a non-empty ID.
			if (appId != null && appId.length() > 0 ) {

				if (LoraProvisioner.deleteTtiConfiguration(appId) == true) 
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddDeviceDialog.DeleteAppOK.Text")
												 , language.getProperty("AddDeviceDialog.DeleteAppOK.Title")
												 ,JOptionPane.PLAIN_MESSAGE);

				else 
					JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("AddDeviceDialog.DeleteAppNOK.Text")
												 , language.getProperty("AddDeviceDialog.DeleteAppNOK.Title")
												 , JOptionPane.ERROR_MESSAGE);
			}

			break;

		} 

	}



}
