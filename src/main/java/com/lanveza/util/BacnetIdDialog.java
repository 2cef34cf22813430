/*
 * Modal Swing dialog that assigns a numeric ID to one EnoceanSensor, in one of two ID ranges
 * chosen by the boolean passed to the constructor. The constructor builds the layout through
 * lazily created getters: a header, a settings panel holding a read-only range hint above the
 * input field, and a button row. actionPerformed handles both buttons. On "create" the entered
 * number is range-checked, multiplied by 1000 and compared against the learned devices of the
 * matching type in the StcBacnetDevice table; only if no match is found is it written into the
 * sensor's long value 0 before the dialog disposes itself.
 */
package com.lanveza.util;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.AirConfig;

import java.awt.Dimension;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class BacnetIdDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 3124515714752308336L;

	/**
	 * Shared by every instance and resolved once when the class loads; all visible text is looked
	 * up from it by key, and a missing key yields null text.
	 */
	private static Properties language = AirConfig.getLanguage();

	private JPanel jContentPane;
	private WizardHeader wizardHeader;
	private JPanel panelSettings;
	private JPanel panelButtons;
	private JButton buttonCreate;
	private JButton buttonClose;

	// these panels display on the panelSettings panel
	private JPanel panelExample = null;
	private JPanel paneSensorID = null;

	// settings
	private JTextField textFieldExample = null;
	private JTextField textFieldNewID = null;

	/**
	 * Chooses between the low range 1..128, checked against learned devices of type 1, and the
	 * high range 129..4194, checked against type 0; it drives the hint text, the input limits, the
	 * validation and the duplicate search.
	 */
	private Boolean lowIdRange = false;

	/**
	 * Target whose long value 0 receives the new ID; sensorTable supplies the already learned
	 * devices it is checked against.
	 */
	private EnoceanSensor sensor = null;
	private StcBacnetDevice sensorTable = null;

	public BacnetIdDialog(boolean lowIdRange, EnoceanSensor sensor, StcBacnetDevice sensorTable)
	{
		super();
		setTitle(language.getProperty("SetBACnetDialog.Title"));
		// These assignments must come before the layout is built, because getTextFieldExample and
		// getTextFieldNewID read lowIdRange when they first create their fields.
		this.sensorTable = sensorTable;
		this.sensor = sensor;
		this.lowIdRange = lowIdRange;

		GridBagConstraints gbc;
		// pack() below resizes the dialog to the preferred size of its contents, replacing this
		// size, and that packed size then becomes the minimum.
		setSize(444, 353);

		// In a fresh instance jContentPane is always null here, so the three rows are always
		// added: header, a settings panel that takes the extra space, and buttons.
		if (jContentPane == null)
		{
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 0;

			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getWizardHeader(), gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.gridy = 1;
			jContentPane.add(getPanelSettings(), gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 2;
			jContentPane.add(getPanelButtons(), gbc);
		}

		setContentPane(jContentPane);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setMinimumSize(getSize());
		setResizable(false);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent we)
			{}
		});

		setLocationRelativeTo(AirConfig.getMainFrame());// center the dialog
		// Modality is set last; it applies when the dialog is shown, and the showing call then
		// blocks until the dialog is hidden.
		setModal(true);// make the dialog modal
	}

	private WizardHeader getWizardHeader()
	{
		if (wizardHeader == null)
		{
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText(language.getProperty("SetBACnetDialog.WizHeader1"));
			wizardHeader.setBodyText(language.getProperty("SetBACnetDialog.WizHeader2"));
		}
		return wizardHeader;
	}

	private JPanel getPanelSettings()
	{
		if (panelSettings == null)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.gridy = 1;

			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 0;
			gbc2.fill = GridBagConstraints.HORIZONTAL;
			gbc2.weightx = 1.0;
			gbc2.gridy = 0;

			GridBagConstraints gbc_2 = new GridBagConstraints();
			gbc_2.gridx = 0;
			gbc_2.fill = GridBagConstraints.HORIZONTAL;
			gbc_2.anchor = GridBagConstraints.CENTER;
			gbc_2.weighty = 0.0;
			gbc_2.gridy = 1;

			GridBagConstraints gbc2_2 = new GridBagConstraints();
			gbc2_2.gridx = 0;
			gbc2_2.fill = GridBagConstraints.HORIZONTAL;
			gbc2_2.weightx = 1.0;
			gbc2_2.gridy = 0;

			panelSettings = new JPanel();
			panelSettings.setLayout(new GridBagLayout());
			panelSettings.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			// The range hint sits in row 0 above the ID entry in row 1.
			panelSettings.add(getPanelExample(), gbc2);
			panelSettings.add(getPaneSensorID(), gbc);
		}
		return panelSettings;
	}

	private JPanel getPanelButtons()
	{
		if (panelButtons == null)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 0, 5, 5);

			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.insets = new Insets(5, 5, 5, 5);
			gbc2.weightx = 1.0;
			gbc2.weighty = 0.0;
			gbc2.anchor = GridBagConstraints.EAST;

			panelButtons = new JPanel();
			panelButtons.setLayout(new GridBagLayout());
			panelButtons.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			// The create button takes all the horizontal weight and is anchored east, which pushes
			// both buttons to the right edge with close last.
			panelButtons.add(getButtonCreate(), gbc2);
			panelButtons.add(getButtonClose(), gbc);
		}
		return panelButtons;
	}

	private JButton getButtonCreate()
	{
		if (buttonCreate == null)
		{
			buttonCreate = new JButton();
			buttonCreate.setText(language.getProperty("SetBACnetDialog.BtnCreate"));
			buttonCreate.setPreferredSize(new Dimension(100, 25));
			buttonCreate.setMaximumSize(new Dimension(100, 24));
			buttonCreate.setMinimumSize(new Dimension(100, 24));
			// actionPerformed switches on this exact string, so renaming it requires the same
			// change in the case label.
			buttonCreate.setActionCommand("create");
			buttonCreate.addActionListener(this);
		}

		return buttonCreate;
	}

	private JButton getButtonClose()
	{
		if (buttonClose == null)
		{
			buttonClose = new JButton();
			buttonClose.setText(language.getProperty("SetBACnetDialog.BtnClose"));
			buttonClose.setPreferredSize(new Dimension(100, 25));
			buttonClose.setMaximumSize(new Dimension(100, 24));
			buttonClose.setMinimumSize(new Dimension(100, 24));
			buttonClose.setActionCommand("close");
			buttonClose.addActionListener(this);
		}

		return buttonClose;
	}

	private JPanel getPanelExample()
	{
		if (panelExample == null)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.gridx = 0;
			panelExample = new JPanel();
			panelExample.setLayout(new GridBagLayout());
			panelExample.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("SetBACnetDialog.Example"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 11), null));
			panelExample.add(getTextFieldExample(), gbc);
		}
		return panelExample;
	}

	private JPanel getPaneSensorID()
	{
		if (paneSensorID == null)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.gridx = 0;
			paneSensorID = new JPanel();
			paneSensorID.setLayout(new GridBagLayout());
			paneSensorID.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("SetBACnetDialog.NewID"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 11), null));
			paneSensorID.add(getTextFieldNewID(), gbc);
		}
		return paneSensorID;
	}

	private JTextField getTextFieldExample()
	{
		if (textFieldExample == null)
		{
			textFieldExample = new JTextField();
			textFieldExample.setEditable(false);
			// This text only mirrors the bounds enforced in getTextFieldNewID and actionPerformed;
			// all three must change together when a range changes.
			if(lowIdRange)
				textFieldExample.setText("1 .. 128");
			else
				textFieldExample.setText("129 .. 4194");
			textFieldExample.setFocusable(false);
		}
		return textFieldExample;
	}

	private JTextField getTextFieldNewID()
	{
		if (textFieldNewID == null)
		{
			textFieldNewID = new JTextField();
			
			// Input length is capped at the digit count of the upper bound (3 for 128, 4 for
			// 4194), with the range bounds passed alongside.
			if(this.lowIdRange)
				textFieldNewID.setDocument(new LimitedNumberDocument(3, 128, 1));// maximum of 3 characters, 128 max value, 1 min value
			else
				textFieldNewID.setDocument(new LimitedNumberDocument(4, 4194, 129));// maximum of 4 characters, 4194 max value, 129 min value
		}
		return textFieldNewID;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Commands come only from the two buttons; any other command matches no case and does
		// nothing.
		switch (event.getActionCommand())
		{
			case "create":
				int id;
				try
				{
					// An empty field or any non-integer text throws here and is reported as an
					// illegal ID, leaving the dialog open for another try.
					id = Integer.parseInt(textFieldNewID.getText());
				}
				catch (NumberFormatException e)
				{
					JOptionPane.showMessageDialog(this, language.getProperty("SetBACnetDialog.IllegalID"));
					return;
				}

				// Repeats the input limits as a check; in the low range, for example, 0 and 129
				// are rejected while 1 and 128 pass.
				if(lowIdRange)
				{
					if(id == 0 || id > 128)
					{
						JOptionPane.showMessageDialog(this, language.getProperty("SetBACnetDialog.IllegalID"));
						return;
					}
				}
				else
				{
					if(id < 129 || id > 4194)
					{
						JOptionPane.showMessageDialog(this, language.getProperty("SetBACnetDialog.IllegalID"));
						return;
					}
				}

				// IDs are stored scaled by 1000, so an entry of 42 becomes 42000; the largest
				// entry, 4194, gives 4194000, well within int range.
				id = id * 1000;

				// check for duplicate IDs
				Vector<EnoceanSensor> sensors;
				// Only devices of the same range are searched: type 1 for the low range, type 0
				// for the high one.
				if(this.lowIdRange)
					sensors = sensorTable.getLearnedDevicesByType(1);
				else
					sensors = sensorTable.getLearnedDevicesByType(0);

				for(int i = 0; i < sensors.size(); i++)
				{
					// Devices whose stored value is zero or negative are skipped, so they never
					// count as duplicates.
					if(sensors.get(i).getLongValue(0) > 0)
					{
						// The stored long is narrowed to int before comparing; a learned device
						// holding 42000 blocks a new entry of 42.
						if((int)sensors.get(i).getLongValue(0) == id)
						{
							JOptionPane.showMessageDialog(this, language.getProperty("SetBACnetDialog.DuplicateID"));
							return;
						}
					}
				}

				// Reached only when no learned device of that type holds the scaled ID; the sensor
				// is changed in place, then the dialog closes.
				sensor.setLongValue(0, id);
				setVisible(false);
				this.dispose();
				break;
			case "close":
				// Closing leaves the sensor untouched.
				setVisible(false);
				this.dispose();
				break;
		}
	}
}
