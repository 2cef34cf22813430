/*
 * Turns scanner input typed into a text field into a sensor registration for a room. Every
 * document change passes through a DocumentChangeDebouncer into one listener. Input holding '#' or
 * ending in "$29" is parsed and, if its profile is known, handed to the room's assignSensor, whose
 * result code picks the status message and colour before the caller's table is repopulated. Any
 * other input arms a 100 ms ClearTextTask, re-armed on each further change, so text that stops
 * arriving incomplete is wiped. A second timer clears the status label 2 or 5 seconds later.
 */
package com.lanveza.project;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;

public final class ProjectBuilderDialog4 extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 2626880584823802642L;
	private static Properties p;
	private final JPanel contentPanel = new JPanel();
	JTextField textField;
	/**
	 * Parse results are static, so all instances of the dialog share them.
	 */
	private static String enoceanID = "";
	private static String deviceNumber = "";
	private static String profile = "";
	private JLabel lblS;

	/**
	 * There are two independent timers: statusClearTimer and statusClearTask blank the status
	 * label, while timer and clearTask wipe partial input. clearTask stays package-visible because
	 * ClearTextTask sets it back to null after running.
	 */
	private Timer statusClearTimer = new Timer();
	private TimerTask statusClearTask = null;
	private Timer timer = new Timer();
	ClearTextTask clearTask = null;
	private RoomConfig roomInstance;
	private ProjectBuilderDialog3 layoutInstance;

	static
	{
		p = AirConfig.getLanguage();
	}

	public ProjectBuilderDialog4(RoomConfig Room, ProjectBuilderDialog3 Callback)
	{
		setTitle(p.getProperty("ProjectBuilder.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setModal(true);
		setBounds(100, 100, 450, 214);

		roomInstance = Room;
		layoutInstance = Callback;

		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, the text field and status label are placed only by the absolute
		// bounds set on each.
		contentPanel.setLayout(null);
		
		textField = new JTextField();
		textField.setBounds(10, 11, 414, 50);
		contentPanel.add(textField);
		textField.setColumns(10);
		
		/* -----------------------------------------------------------------------
		   Handles text changes (Sensor Data)
		   ----------------------------------------------------------------------- */

		ChangeListener listener = e ->
		{
			try
			{
				/* Only evaluate complete scanner data */
				if ((!textField.getText().equals("")) && (textField.getText().contains("#") || textField.getText().endsWith("$29")))
				{
					// Input longer than 50 characters is discarded outright, with the parse fields
					// reset.
					int lengthThreshold = 50;
					if (textField.getText().length() > lengthThreshold)
					{
						/* Invalid: clear values */
						profile = "";
						deviceNumber = "";
						enoceanID = "";
						textField.setText("");
						return;
					}

					/* Count commas to check the expected number of fields */
					int numCommas = 0; /* number of commas */
					String textString = textField.getText();

					for (int i = 0; i < textString.length(); i++)
					{
						if (textString.charAt(i) == ',')
						{
							numCommas++;
						}
					}

					// Exactly four commas means five fields: profile, device number, an integer
					// natID, an address whose first four characters are read as two two-digit
					// numbers, and the ID ending at '#'. For example, "X,3,12,0102,45#" gives
					// natID 12, typeJ 1, typeK 2 and enoceanID "45". Any other comma count just
					// empties the field.
					if (numCommas == 4)
					{
						/* Divide string data */
						profile = textString.substring(0,textString.indexOf(","));
						textString = textString.substring(textString.indexOf(",") + 1);
						deviceNumber = textString.substring(0,textString.indexOf(","));
						textString = textString.substring(textString.indexOf(",") + 1);

						// Non-numeric or short fields throw here or below; the catch at the end
						// resets the fields, empties the text and arms a 5 second label clear.
						int natID = Integer.parseInt(textString.substring(0,textString.indexOf(",")));

						textString = textString.substring(textString.indexOf(",") + 1);
						String Address = textString.substring(0,textString.indexOf(","));
						int typeJ = Integer.parseInt(Address.substring(0, 2)), typeK = Integer.parseInt(Address.substring(2, 4));

						textString = textString.substring(textString.indexOf(",") + 1);
						enoceanID = textString.substring(0,textString.indexOf("#"));

						/* Sanity check */
						if (enoceanID.equals("") || (profile.equals("")) || (deviceNumber.equals("")))
						{
							textField.setText("");
							return;
						}

						long sensorId = 0l;
						int sensorNumber = 0;

						sensorId = Long.parseLong(enoceanID);
						sensorNumber = Integer.parseInt(deviceNumber);

						// An unknown profile skips assignSensor and shows the invalid message,
						// cleared after 5 seconds instead of 2.
						if (DeviceVectors.findProfile(profile) != null)
						{
							/* Add new sensor to list */
							int state = roomInstance.assignSensor(new EnoceanSensor(sensorId, sensorNumber, profile, natID, true, 0, null),typeJ,typeK);

							profile = "";
							deviceNumber = "";
							enoceanID = "";
							textField.setText("");

							lblS.setFont(new Font("Tahoma", Font.PLAIN, 15));
							// Codes 0 and 1 show in red, and 2 and 3 in green; 3 also closes the
							// dialog, and any other code keeps the previous label text. The
							// caller's table is repopulated in every case, including after
							// closing.
							switch (state) {
							case 0:
								lblS.setText(p.getProperty("ProjectBuilder.Status.0"));
								lblS.setForeground(Color.RED);
								break;
							case 1:
								lblS.setText(p.getProperty("ProjectBuilder.Status.1"));
								lblS.setForeground(Color.RED);
								break;
							case 2:
								lblS.setText(p.getProperty("ProjectBuilder.Status.2"));
								lblS.setForeground(new Color(0, 128, 0));
								break;
							case 3:
								lblS.setText(p.getProperty("ProjectBuilder.Status.3"));
								lblS.setForeground(new Color(0, 128, 0));
								setVisible(false);
								dispose();
								break;
							}

							/* Start timer to clear visual output */
							scheduleStatusClear(false);
							layoutInstance.populateTable();
						}
						else
						{
							lblS.setText(p.getProperty("ProjectBuilder.Status.invalid"));
							lblS.setForeground(Color.RED);

							profile = "";
							deviceNumber = "";
							enoceanID = "";
							textField.setText("");

							/* Start timer to clear visual output */
							scheduleStatusClear(true);
						} 
					}
					else
					{
						/* Invalid: clear values */
						textField.setText("");
					}
				}
				else
				{
					final int timeoutDelay = 100;

					/* -----------------------------------------------------------------------
					   If beginning of line, cancel if data already present and prepare to
					   delete data (in case only half the data of the scanner is transmitted)
					   ----------------------------------------------------------------------- */

					if (clearTask != null)
					{
						// Cancelling the pending clear restarts the 100 ms window on each change,
						// so a record arriving character by character is only wiped once changes
						// pause. Emptying the field fires another change that lands here too.
						clearTask.cancel();
						timer.purge();
					}

					/* Issue delayed clear command */
					clearTask = new ClearTextTask(this);
					timer.schedule(clearTask, timeoutDelay);
				}
			}
			catch (Exception expException)
			{
				expException.printStackTrace();
				profile = "";
				deviceNumber = "";
				enoceanID = "";
				textField.setText("");

				/* Start timer to clear visual output */
				scheduleStatusClear(true);
			}
		};

		DocumentChangeDebouncer debouncer = new DocumentChangeDebouncer(listener, textField);
		// When the field's document is replaced, the debouncer moves to the new one and fires once
		// so the listener evaluates the new content.
		textField.addPropertyChangeListener("document", ((e) ->
		{
			Document oldDocument = (Document) ((PropertyChangeEvent)e).getOldValue();
			Document newDocument = (Document) ((PropertyChangeEvent)e).getNewValue();

			if (oldDocument != null)
			{
				oldDocument.removeDocumentListener(debouncer);
			}
			if (newDocument != null)
			{
				newDocument.addDocumentListener(debouncer);
			}
			debouncer.changedUpdate(null);
		}));

		// The property listener only sees later replacements, so the current document is attached
		// here directly.
		Document d = textField.getDocument();
		if (d != null)
		{
			d.addDocumentListener(debouncer);
		}

		lblS = new JLabel("");
		lblS.setHorizontalAlignment(SwingConstants.CENTER);
		lblS.setBounds(10, 72, 414, 64);
		contentPanel.add(lblS);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton cancelButton = new JButton(p.getProperty("ProjectBuilder.btnExit"));
				cancelButton.setActionCommand("exit");
				cancelButton.addActionListener(this);
				buttonPane.add(cancelButton);
			}
		}
	}

	/**
	 * @name    scheduleStatusClear
	 * @brief   Schedules clearing of the info text
	 * @return  void
	 */

	private void scheduleStatusClear(boolean IsError)
	{
		/* Cancel any pending clear task */
		if (statusClearTask != null)
		{
			// Cancelling the older task stops it from blanking a newer message early; for example,
			// a success at 0 s then an error at 1 s leaves the label shown until 6 s.
			statusClearTask.cancel();
			statusClearTimer.purge();
		}

		statusClearTask = new TimerTask()
		{
			@Override
			public void run()
			{
				/* Clear info text */
				lblS.setText("");
				statusClearTask = null;
			}
		};

		if (IsError == true)
		{
			/* Clear after 5 seconds */
			statusClearTimer.schedule(statusClearTask, 5000);
		}
		else
		{
			/* Clear after 2 seconds */
			statusClearTimer.schedule(statusClearTask, 2000);
		}
	}

	/**
	 * @name    actionPerformed
	 * @brief   Handles button events
	 * @return  void
	 */

	public void actionPerformed(ActionEvent Arg0)
	{
		// Only the exit command is handled; it closes the dialog without changing the room.
		switch (Arg0.getActionCommand())
		{
		case "exit":
			this.dispose();
			setVisible(false);
		}
	}
}
