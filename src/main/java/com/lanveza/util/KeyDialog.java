/*
 * Modal Swing dialog that edits three numeric keys held in static fields of AppSettings. Each key
 * gets its own masked field, filled lazily from the current setting and shown zero-padded to three
 * digits, with input restricted by a LimitedNumberDocument bounded 0..255. On "save" all three
 * fields are parsed, written back to AppSettings together, and AppSettings.saveSettings is called
 * before the dialog disposes; "cancel" disposes without touching the settings. The fields read
 * AppSettings only when the dialog is built, so later changes show up only in a new instance.
 */
package com.lanveza.util;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class KeyDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 3124515714752308336L;

	/**
	 * Shared by every instance and resolved once when the class loads; all labels and titles are
	 * looked up from it by key.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	private JPanel jContentPane;
	private WizardHeader wizardHeader;
	private JPanel panelSettings;
	private JPanel panelButtons;
	private JButton buttonSave;
	private JButton buttonCancel;

	// these panels display on the panelSettings panel
	private JPanel panelKey1 = null;
	private JPanel panelKey2 = null;
	private JPanel panelKey3 = null;

	// settings
	private JPasswordField fieldKey1= null;
	private JPasswordField fieldKey2 = null;
	private JPasswordField fieldKey3 = null;

	
	public KeyDialog()
	{
		super();
		setTitle(language.getProperty("SetKeyDialog.Title"));
		GridBagConstraints gbc;
		// pack() below resizes the dialog to its contents, so this size does not survive.
		setSize(444, 353);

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
		// A fixed minimum of 280 x 253 is applied instead of the packed size; Swing enlarges the
		// window if the packed size falls below it.
		this.setMinimumSize(new java.awt.Dimension(280, 253));
		setResizable(false);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent we)
			{}
		});

		this.setLocationRelativeTo(AirConfig.getMainFrame());// center the dialog
		this.setModal(true);// make the dialog modal
	}

	private WizardHeader getWizardHeader()
	{
		if (wizardHeader == null)
		{
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText(language.getProperty("SetKeyDialog.WizHeader1"));
			wizardHeader.setBodyText(language.getProperty("SetKeyDialog.WizHeader2"));
		}
		return wizardHeader;
	}

	private JPanel getPanelSettings()
	{
		if (panelSettings == null)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			// Each key panel keeps a 5-pixel gap below it, and the three are stacked in rows 0, 1
			// and 2.
			gbc.insets = new Insets(0, 0, 5, 0);
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.gridy = 0;
			
			GridBagConstraints gbc2_2 = new GridBagConstraints();
			gbc2_2.insets = new Insets(0, 0, 5, 0);
			gbc2_2.gridx = 0;
			gbc2_2.fill = GridBagConstraints.HORIZONTAL;
			gbc2_2.weightx = 1.0;
			gbc2_2.gridy = 1;
			
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.insets = new Insets(0, 0, 5, 0);
			gbc2.gridx = 0;
			gbc2.fill = GridBagConstraints.HORIZONTAL;
			gbc2.weightx = 1.0;
			gbc2.gridy = 2;
			
			
			panelSettings = new JPanel();
			GridBagLayout gbl_panelSettings = new GridBagLayout();
			// Row weights 0, 0, 1 give all spare vertical space to the row of the third key panel,
			// keeping the first two at the top.
			gbl_panelSettings.rowWeights = new double[]{0.0, 0.0, 1.0};
			gbl_panelSettings.columnWeights = new double[]{1.0};
			panelSettings.setLayout(gbl_panelSettings);
			panelSettings.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			panelSettings.add(getPanelKey1(), gbc);
			panelSettings.add(getPanelKey2(), gbc2_2);
			panelSettings.add(getPanelKey3(), gbc2);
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
			// Save takes the horizontal weight and is anchored east, so both buttons sit at the
			// right edge with cancel last.
			panelButtons.add(getButtonSave(), gbc2);
			panelButtons.add(getButtonCancel(), gbc);
		}
		return panelButtons;
	}

	private JButton getButtonSave()
	{
		if (buttonSave == null)
		{
			buttonSave = new JButton();
			buttonSave.setText(language.getProperty("SetKeyDialog.btnSAVE"));
			buttonSave.setPreferredSize(new Dimension(100, 25));
			buttonSave.setMaximumSize(new Dimension(100, 24));
			buttonSave.setMinimumSize(new Dimension(100, 24));
			// actionPerformed switches on this exact string; renaming it requires the same change
			// in the case label.
			buttonSave.setActionCommand("save");
			buttonSave.addActionListener(this);
		}

		return buttonSave;
	}

	private JButton getButtonCancel()
	{
		if (buttonCancel == null)
		{
			buttonCancel = new JButton();
			buttonCancel.setText(language.getProperty("SetKeyDialog.btnCANCEL"));
			buttonCancel.setPreferredSize(new Dimension(100, 25));
			buttonCancel.setMaximumSize(new Dimension(100, 24));
			buttonCancel.setMinimumSize(new Dimension(100, 24));
			buttonCancel.setActionCommand("cancel");
			buttonCancel.addActionListener(this);
		}

		return buttonCancel;
	}

	private JPanel getPanelKey1()
	{
		if (panelKey1 == null)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.gridx = 0;
			panelKey1 = new JPanel();
			panelKey1.setLayout(new GridBagLayout());
			panelKey1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("SetKeyDialog.Key1"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 11), null));
			panelKey1.add(getFieldKey1(), gbc);
		}
		return panelKey1;
	}

	private JPanel getPanelKey2()
	{
		if (panelKey2 == null)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.gridx = 0;
			panelKey2 = new JPanel();
			panelKey2.setLayout(new GridBagLayout());
			panelKey2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("SetKeyDialog.Key2"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 11), null));
			panelKey2.add(getFieldKey2(), gbc);
		}
		return panelKey2;
	}

	private JPanel getPanelKey3()
	{
		if (panelKey3 == null)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.gridx = 0;
			panelKey3 = new JPanel();
			panelKey3.setLayout(new GridBagLayout());
			panelKey3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("SetKeyDialog.Key3"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 11), null));
			panelKey3.add(getFieldKey3(), gbc);

		}
		return panelKey3;
	}

	private JPasswordField getFieldKey1()
	{
		if (fieldKey1 == null)
		{
			fieldKey1 = new JPasswordField();
			// The restricted document is installed before setText, because installing it
			// afterwards would replace the document that already holds the initial text with an
			// empty one.
			fieldKey1.setDocument(new LimitedNumberDocument(3,255,0));// maximum of 3 characters, 255 max value
			// The stored integer key becomes its decimal text, for example 7 becomes "7".
			String temp = "" + AppSettings.key1;
			
			// pad the key with leading zeros to 3 digits
			int len = temp.length();
			// The loop runs 3 minus the length times: "7" gains two zeros to become "007", "42"
			// gains one to become "042", and "255" is left as is.
			for(int i=len;i<3;i++)
			{
				temp = "0" + temp;
			}
			
			fieldKey1.setText(temp);
			// Centering keeps the masked characters in the middle of the field.
			fieldKey1.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return fieldKey1;
	}
	
	private JPasswordField getFieldKey2()
	{
		if (fieldKey2 == null)
		{
			fieldKey2 = new JPasswordField();
			// Built the same way as getFieldKey1, but seeded from AppSettings.key2.
			fieldKey2.setDocument(new LimitedNumberDocument(3,255,0));// maximum of 3 characters, 255 max value
			String temp = "" + AppSettings.key2;
			
			// pad the key with leading zeros to 3 digits
			int len = temp.length();
			// Same padding as for key 1: a stored 5 is shown as "005".
			for(int i=len;i<3;i++)
			{
				temp = "0" + temp;
			}
			
			fieldKey2.setText(temp);
			fieldKey2.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return fieldKey2;
	}
	
	private JPasswordField getFieldKey3()
	{
		if (fieldKey3 == null)
		{
			fieldKey3 = new JPasswordField();
			// Built the same way as getFieldKey1, but seeded from AppSettings.key3.
			fieldKey3.setDocument(new LimitedNumberDocument(3,255,0));// maximum of 3 characters, 255 max value
			String temp = "" + AppSettings.key3;
			
			// pad the key with leading zeros to 3 digits
			int len = temp.length();
			// Same padding: a three-digit key such as 100 is left as is.
			for(int i=len;i<3;i++)
			{
				temp = "0" + temp;
			}
			
			fieldKey3.setText(temp);
			fieldKey3.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return fieldKey3;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		switch (event.getActionCommand())
		{
			case "save":

				int k1, k2, k3;
				try
				{
					// getText returns the field content as a String; a blank or non-numeric field
					// throws here.
					k1 = Integer.parseInt(fieldKey1.getText());
					k2 = Integer.parseInt((fieldKey2.getText()));
					k3 = Integer.parseInt(fieldKey3.getText());
				}
				catch (NumberFormatException e)
				{
					// On a parse failure the handler returns silently, leaving the dialog open and
					// all three AppSettings keys unchanged.
					return;
				}
				// All three fields are parsed before any assignment, so a bad third field cannot
				// leave key1 and key2 updated on their own.
				AppSettings.key1 = k1;
				AppSettings.key2 = k2;
				AppSettings.key3 = k3;
				
				// Called only after all three assignments, so it sees the complete new set of
				// keys.
				AppSettings.saveSettings();
				
				setVisible(false);
				this.dispose();
				break;
			// Cancel disposes without writing anything, so edits in the fields are discarded.
			case "cancel":
				setVisible(false);
				this.dispose();
				break;
		}
	}
}
