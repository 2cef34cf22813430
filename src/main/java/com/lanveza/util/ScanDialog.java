/*
 * Modal dialog that registers devices from QR or barcode scanner input typed into a hidden text
 * field. A DocumentChangeListener turns edits of that field into coalesced calls to a
 * ChangeListener. That listener waits until the text contains '#' or ends with "$29", parses a
 * '$'-separated or comma-separated code, and adds an EnoceanSensor through DeviceVectors.addSensor
 * when the profile is known. It then closes the dialog unless the multiple checkbox is ticked. Two
 * java.util.Timer instances clear unfinished input and the status label; their tasks move back to
 * the event thread, and dispose cancels both timers. The field, checkbox and parsed parts are
 * static, so the last constructed dialog owns them.
 */
package com.lanveza.util;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public final class ScanDialog extends JDialog  {

private static final long serialVersionUID = 6547976575179109915L;
private final JPanel contentPanel = new JPanel();
/**
 * Static so that ScanResetTask can clear it through the class; constructing a new dialog replaces
 * the field used by earlier ones.
 */
static JTextField textField;
private static Properties language = AirConfig.getLanguage();
/**
 * Parts of the last parsed code, reset to "" after each success, error or rejected input.
 */
private static String enoceanID = "";
private static String manufacturerId = "";
private static String profile = "";

private static JCheckBox multipleCheckBox;
private JLabel statusLabel;
/**
 * Both timers are created here and set to null by dispose; showStatus and the listener create new
 * ones if they are needed after that.
 */
private Timer statusTimer = new Timer();
private TimerTask statusClearTask = null;
private Timer scanTimer = new Timer();
/**
 * The pending reset task, package-visible because ScanResetTask compares itself against it and
 * clears it.
 */
ScanResetTask scanResetTask = null; 
		
/**
 * <p>
 * Constructor of the ScanDialog to add a device by QR code.
 * </p>
 */
public ScanDialog() {
	this.setTitle(language.getProperty("ScanDialog.Title"));
	this.setIconImage(SensorIcons.getOemSoftwareIcon());
	this.setModal(true);
	this.setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 392, 254);
	// Closing the window goes through the overridden dispose, which also stops both timers.
	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	getContentPane().setLayout(new BorderLayout());
	contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	getContentPane().add(contentPanel, BorderLayout.CENTER);
	
	contentPanel.setLayout(null);
	
	{
		JLabel lblQRCodeScan1 = new JLabel(language.getProperty("ScanDialog.Title.lblText1"));
		lblQRCodeScan1.setFocusable(false);
		lblQRCodeScan1.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 27));
		lblQRCodeScan1.setBounds(11, 26, 200, 49);
		contentPanel.add(lblQRCodeScan1);
	}
	{
		textField = new JTextField();
		// invisible field that receives the scanner input
		textField.setBounds(10, 109, 0, 0);
		contentPanel.add(textField);
		textField.setColumns(10);
		
		ChangeListener testlistener = new ChangeListener() {
		@Override
		public void stateChanged(ChangeEvent event) {
			String string = "";
			int count = 0;
			int count1 = 0;
			try {
				// Input is processed only once it carries a terminator, either a '#' anywhere or
				// the exact ending "$29"; any other text falls to the reset branch below.
				if (!textField.getText().equals("") && (textField.getText().contains("#") || textField.getText().endsWith("$29"))) {
					// Text longer than 50 characters is dropped without parsing, and the parsed
					// parts and the field are cleared.
					if (textField.getText().length() > 50) {
						profile = "";
						manufacturerId = "";
						enoceanID = "";
						textField.setText("");
						return;
					}
					string = textField.getText();
					// Counts '$' and ',' in one pass. Exactly three of either picks the format,
					// and '$' is tested first, so a text with three of each is read in the '$'
					// form.
					for (int z = 0; z < string.length(); ++z) {
						if (string.charAt(z) == '$') {
							++count;
						} else if (string.charAt(z) == ',') {
							++count1;
						}
					}
					if (count == 3) { // code with '$'-separated id, profile and manufacturer
						// Text before the first '$' is ignored. Example: "X$01A2B3C4$A5-02-05$29"
						// gives id "01A2B3C4", profile "A5-02-05" and manufacturer "29", which
						// decode as hexadecimal to 0x01A2B3C4 and 0x29 = 41.
						String rest = string.substring(string.indexOf("$") + 1);
						enoceanID = rest.substring(0, rest.indexOf("$"));
						rest = rest.substring(rest.indexOf("$") + 1);
						profile = rest.substring(0, rest.indexOf("$"));
						manufacturerId = rest.substring(rest.indexOf("$") + 1);
						if (enoceanID.equals("") || profile.equals("") || manufacturerId.equals("")) {
							textField.setText("");
							return;
						}
			    		long ll = Long.decode("0x" + enoceanID);
			    		int in = Integer.decode("0x" + manufacturerId);
				        int inin;
				        // Ermitteln des EEP-Familie aus QRCode / Barcode
					    if (profile.startsWith("F6")) {
					      inin = 0xf6;
					    } else if (profile.startsWith("D5")) {
					      inin = 0xd5;
					    } else if (profile.startsWith("A5")) {
					      inin = 0xa5;
					    } else if (profile.startsWith("D2")) {
					      inin = 0xd2;
					    } else if (profile.startsWith("D1")) {
					      inin = 0xd1;
					    } else {
					    	textField.setText("");
					    	return;
					    }
						// A profile that DeviceVectors.findProfile does not know adds nothing and
						// shows the error text for 5 s.
						if (DeviceVectors.findProfile(profile) != null) {
			    		DeviceVectors.addSensor(new EnoceanSensor(ll, in, profile, inin, true, 0, null));
			    		// With multiple scanning on, the dialog stays open, shows the OK text for
			    		// 2 s, and leaves the cleared field ready for the next code.
			    		if (multipleCheckBox.isSelected()) {
							profile = "";
							manufacturerId = "";
							enoceanID = "";
							textField.setText("");
							statusLabel.setText(language.getProperty("ScanDialog.Title.Status.OK"));
							statusLabel.setForeground(new Color(0,128,0));
							ScanDialog.this.showStatus(false);
			    		} else {
				    		// Closes after a single device; the return skips the rest of the
				    		// listener.
				    		ScanDialog.this.dispose();
				    		ScanDialog.this.setVisible(false);
				    		return;
			    		}
			    	} else {
						statusLabel.setText(language.getProperty("ScanDialog.Title.Status.Error"));
						statusLabel.setForeground(Color.RED);
						profile = "";
						manufacturerId = "";
						enoceanID = "";
						textField.setText("");
						ScanDialog.this.showStatus(true);
			    	}
			    } else if (count1 == 3) { // profile,manufacturer,org byte,id#
			    	// In this form the id and manufacturer are decimal and the org byte is given
			    	// explicitly. Example: "A5-02-05,11,165,27440068#" gives profile "A5-02-05",
			    	// manufacturer 11, org byte 165 and id 27440068, read up to the '#'.
			    	profile = string.substring(0, string.indexOf(","));
			    	String rest = string.substring(string.indexOf(",") + 1);
			    	manufacturerId = rest.substring(0, rest.indexOf(","));
			    	rest = rest.substring(rest.indexOf(",") + 1);
			    	int orgByte = Integer.parseInt(rest.substring(0, rest.indexOf(",")));
			    	rest = rest.substring(rest.indexOf(",") + 1);
			    	enoceanID = rest.substring(0, rest.indexOf("#"));
			    	if (enoceanID.equals("") || profile.equals("") || manufacturerId.equals("")) {
			    		textField.setText("");
			    		return;
			    	}
			    	long ll = Long.parseLong(enoceanID);
			        int in = Integer.parseInt(manufacturerId);
					if (DeviceVectors.findProfile(profile) != null) {
	    		DeviceVectors.addSensor(new EnoceanSensor(ll, in, profile, orgByte, true, 0, null));
			    		if (multipleCheckBox.isSelected()) {
							profile = "";
							manufacturerId = "";
							enoceanID = "";
							textField.setText("");
							statusLabel.setText(language.getProperty("ScanDialog.Title.Status.OK"));
							statusLabel.setForeground(new Color(0,128,0));
							ScanDialog.this.showStatus(false);
	    		} else {
		    		ScanDialog.this.dispose();
		    		ScanDialog.this.setVisible(false);
		    		return;
	    		}
	    	} else {
				statusLabel.setText(language.getProperty("ScanDialog.Title.Status.Error"));
				statusLabel.setForeground(Color.RED);
				profile = "";
				manufacturerId = "";
				enoceanID = "";
				textField.setText("");
				ScanDialog.this.showStatus(true);
	    	}
	    } else if (count1 == 4) { // profile,manufacturer,org byte,(skipped),id#
	        // Same as the three-comma form except that the fourth field is skipped, so the id is
	        // the fifth field, read up to the '#'.
	        profile = string.substring(0, string.indexOf(","));
	        String rest = string.substring(string.indexOf(",") + 1);
	        manufacturerId = rest.substring(0, rest.indexOf(","));
	        rest = rest.substring(rest.indexOf(",") + 1);
	        int orgByte = Integer.parseInt(rest.substring(0, rest.indexOf(",")));
	        rest = rest.substring(rest.indexOf(",") + 1);
	        rest = rest.substring(rest.indexOf(",") + 1);
	        enoceanID = rest.substring(0, rest.indexOf("#"));
	    	if (enoceanID.equals("") || profile.equals("") || manufacturerId.equals("")) {
	    		textField.setText("");
	    		return;
	    	}
	        long ll = Long.parseLong(enoceanID);
	        int in = Integer.parseInt(manufacturerId);
	        if (DeviceVectors.findProfile(profile) != null) {
	    		DeviceVectors.addSensor(new EnoceanSensor(ll, in, profile, orgByte, true, 0, null));
	    		if (multipleCheckBox.isSelected()) {
					profile = "";
					manufacturerId = "";
					enoceanID = "";
					textField.setText("");
					statusLabel.setText(language.getProperty("ScanDialog.Title.Status.OK"));
					statusLabel.setForeground(new Color(0,128,0));
					ScanDialog.this.showStatus(false);
	    		} else {
		    		ScanDialog.this.dispose();
		    		ScanDialog.this.setVisible(false);
		    		return;
	    		}
	    	} else {
				statusLabel.setText(language.getProperty("ScanDialog.Title.Status.Error"));
				statusLabel.setForeground(Color.RED);
				profile = "";
				manufacturerId = "";
				enoceanID = "";
				textField.setText("");
				ScanDialog.this.showStatus(true);
	    	}
	    } else {
	    	textField.setText("");
	    	return;
	    }
			} else {
				// clear incomplete input after a short pause
				long time = 100;
				ScanResetTask scanResetTaskNew = new ScanResetTask(ScanDialog.this);
				// dispose sets the timer to null, so an event that arrives after that gets a new
				// timer here.
				if (scanTimer == null) {
					scanTimer = new Timer();
				}
				if (scanResetTask != null) {
					scanResetTask.cancel();
					// purge removes the cancelled task from the timer queue.
					scanTimer.purge();
				}
				scanResetTask = scanResetTaskNew;
				scanTimer.schedule(scanResetTask , time);
			}
	    }
	    catch (Exception e) {
			e.printStackTrace();
			profile = "";
			manufacturerId = "";
			enoceanID = "";
			textField.setText("");
			ScanDialog.this.showStatus(true);
	    }
	}
	
		};
		
		JTextComponent jT = textField;
		DocumentChangeListener docListener = new DocumentChangeListener(testlistener, jT);
		// If the field's Document is replaced, the listener moves from the old document to the new
		// one, and a change is signalled so the new content is checked as well.
		jT.addPropertyChangeListener("document", e -> {
			Document oldD = (Document) e.getOldValue();
			Document newD = (Document) e.getNewValue();
			if (oldD != null) {
				oldD.removeDocumentListener(docListener);
			}
			if (newD != null) {
				newD.addDocumentListener(docListener);
			}
			docListener.changedUpdate(null);
		});
		// Attaches to the initial document; the property listener above only handles later
		// replacements.
		Document d = jT.getDocument();
		if (d != null) {
			d.addDocumentListener(docListener);
		}
	}
	
	{
		JLabel lblQRCodeScan = new JLabel(new ImageIcon(SensorIcons.getIcon(language.getProperty("Filenames.Icons.qrCode"))));
		lblQRCodeScan.setFocusable(false);
		lblQRCodeScan.setBounds(221, 26, 145, 145);
		contentPanel.add(lblQRCodeScan);
	}
	{
		JLabel lblQRCodeScan2 = new JLabel(language.getProperty("ScanDialog.Title.lblText2"));
		lblQRCodeScan2.setFocusable(false);
		lblQRCodeScan2.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 27));
		lblQRCodeScan2.setBounds(11, 72, 200, 49);
		contentPanel.add(lblQRCodeScan2);
	}
	{
		statusLabel = new JLabel("");
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
		statusLabel.setForeground(new Color(0,128,0));
		statusLabel.setBounds(11, 132, 161, 14);
		contentPanel.add(statusLabel);
	}
	{
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton cancelButton;
			cancelButton = new JButton(language.getProperty("ScanDialog.Title.btnCancel"));
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					ScanDialog.this.dispose();
					ScanDialog.this.setVisible(false);
				
				}
			
			});
			{
			    multipleCheckBox = new JCheckBox(language.getProperty("ScanDialog.Title.chkMultiple"));
				multipleCheckBox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						// Clicking the checkbox gives it focus; this hands focus back to the
						// hidden field so the next scan is captured.
						textField.requestFocus();
					}
				});
				buttonPane.add(multipleCheckBox);
			}
			buttonPane.add(cancelButton);
		}
	}
	
}

	/**
	 * Schedules clearing of the status label after 5000 ms for errors or 2000 ms otherwise,
	 * cancelling any earlier clear so a new message gets its full time. The timer thread hands the
	 * work to the event thread. The identity check skips a task that was replaced after it fired
	 * but before its queued runnable ran.
	 */
	private void showStatus(boolean isError) {
		if (statusTimer == null) {
			statusTimer = new Timer();
		}
		if (statusClearTask != null) {
			statusClearTask.cancel();
			statusTimer.purge();
		}
		statusClearTask = new TimerTask() {
			@Override
			public void run() {
				SwingUtilities.invokeLater(() -> {
					if (statusClearTask == this) {
						statusLabel.setText("");
						statusClearTask = null;
					}
				});
			}
		};
		if (isError) {
			statusTimer.schedule(statusClearTask, 5000);
		} else {
			statusTimer.schedule(statusClearTask, 2000);
		}
	}

	/**
	 * Cancels both timers so their threads end with the dialog. Nulling the timers and task
	 * references lets the listener and showStatus create a new timer if events still arrive.
	 */
	@Override
	public void dispose() {
		if (statusTimer != null) {
			statusTimer.cancel();
			statusTimer = null;
		}
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTimer = null;
		}
		statusClearTask = null;
		scanResetTask = null;
		super.dispose();
	}

}
