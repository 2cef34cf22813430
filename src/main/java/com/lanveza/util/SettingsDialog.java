/*
 * A modal dialog that lets the user pick one of two fixed combo entries and sends its index to a
 * device controller through setSignalStrength. If the controller already reports an output sensor,
 * the dialog finishes and closes at once. Otherwise it sends a manufacturer ID of -1, and a Swing
 * timer waits for the device before finishing and closing. Finishing sets the heartbeat state, or
 * shows an error if the device still isn't an output sensor. Close just disposes the dialog.
 */
package com.lanveza.util;

import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.gui.AirConfig;

import java.awt.Dimension;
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public final class SettingsDialog extends JDialog implements ActionListener
{
	private static final long	serialVersionUID	= 1711625397641361564L;

	/**
	 * Holds every visible text of the dialog under OEMDialog.* keys. It is fetched once, when the
	 * class is first initialised.
	 */
	private static Properties	language			= AirConfig.getLanguage();

	private JPanel				jContentPane		= null;

	private WizardHeader		wizardHeader		= null;
	private JPanel				panelButtons		= null;
	private JButton				buttonSet			= null;
	private JButton				buttonClose			= null;
	private JPanel				comboPanel			= null;
	private JComboBox<String>	combo				= null;

	/**
	 * Typed as SensorView; the constructor assigns its StcBacnetDevice argument here, so that type
	 * is a SensorView.
	 */
	private SensorView	controller			= null;

	public SettingsDialog(StcBacnetDevice controller)
	{
		super();

		setTitle(language.getProperty("OEMDialog.Title"));
		setIconImage(SensorIcons.getOemSoftwareIcon());

		this.controller = controller;

		setContentPane(getJContentPane());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Packing before setting the minimum size keeps the dialog from shrinking below its
		// laid-out size. Centring on the main frame afterwards uses that packed size.
		pack();
		setMinimumSize(getSize());

		addWindowListener(new WindowAdapter()
		{
			@Override
			public final void windowClosed(WindowEvent e)
			{

			}
		});

		setLocationRelativeTo(AirConfig.getMainFrame());
		// Because modality is set here, a caller's setVisible(true) blocks until the dialog is
		// hidden.
		setModal(true);
	}

	/**
	 * Builds the content pane once, with the header in row 0, the combo panel in row 1 and the
	 * buttons in row 2, each stretched horizontally. Later calls return the same panel.
	 */
	private JPanel getJContentPane()
	{
		if (this.jContentPane == null)
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 2;

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 1;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;

			this.jContentPane = new JPanel();
			this.jContentPane.setLayout(new GridBagLayout());
			this.jContentPane.add(this.getWizardHeader(), gridBagConstraints2);
			this.jContentPane.add(this.getComboPanel(), gridBagConstraints1);
			this.jContentPane.add(this.getPanelButtons(), gridBagConstraints);
		}

		return this.jContentPane;
	}

	private WizardHeader getWizardHeader()
	{
		if (this.wizardHeader == null)
		{
			this.wizardHeader = new WizardHeader();
			this.wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			this.wizardHeader.setHeaderText(SettingsDialog.
					language.getProperty("OEMDialog.Header1"));
			this.wizardHeader.setBodyText(SettingsDialog.
					language.getProperty("OEMDialog.Header2"));
		}
		return this.wizardHeader;
	}

	private JPanel getComboPanel()
	{
		if (this.comboPanel == null)
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

			this.comboPanel = new JPanel();
			this.comboPanel.setLayout(new GridBagLayout());
			this.comboPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			this.comboPanel.add(this.getJComboBox(), gridBagConstraints);
		}

		return this.comboPanel;
	}

	private JButton getJButton()
	{
		if (this.buttonSet == null)
		{
			this.buttonSet = new JButton();
			this.buttonSet.setText(SettingsDialog.
					language.getProperty("OEMDialog.btn_Set"));
			this.buttonSet.setPreferredSize(new Dimension(100, 25));
			this.buttonSet.setMaximumSize(new Dimension(100, 24));
			this.buttonSet.setMinimumSize(new Dimension(100, 24));
			this.buttonSet.setActionCommand("set");
			this.buttonSet.addActionListener(this);
		}
		return this.buttonSet;
	}

	private JButton getJButton1()
	{
		if (this.buttonClose == null)
		{
			this.buttonClose = new JButton();
			this.buttonClose.setText(SettingsDialog.
					language.getProperty("OEMDialog.btn_Close"));
			this.buttonClose.setPreferredSize(new Dimension(100, 25));
			this.buttonClose.setMaximumSize(new Dimension(100, 24));
			this.buttonClose.setMinimumSize(new Dimension(100, 24));
			this.buttonClose.setActionCommand("close");
			this.buttonClose.addActionListener(this);
		}
		return this.buttonClose;
	}

	/**
	 * Only the Set button has horizontal weight, and anchoring it east pushes both buttons to the
	 * right edge, with Close after it.
	 */
	private JPanel getPanelButtons()
	{
		if (this.panelButtons == null)
		{
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 0, 5, 5);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 0.0D;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;

			this.panelButtons = new JPanel();
			this.panelButtons.setLayout(new GridBagLayout());
			this.panelButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			this.panelButtons.add(this.getJButton(), gridBagConstraints1);
			this.panelButtons.add(this.getJButton1(), gridBagConstraints2);
		}
		return this.panelButtons;
	}

	/**
	 * The list text is centred only when the look and feel supplies a BasicComboBoxRenderer. The
	 * position of the selected entry (0 or 1) is the value that Set sends.
	 */
	private JComboBox<String> getJComboBox()
	{
		ListCellRenderer<?> renderer;
		if (this.combo == null)
		{
			this.combo = new JComboBox<String>();
			renderer = this.combo.getRenderer();
			if (renderer instanceof BasicComboBoxRenderer)
			{
				((BasicComboBoxRenderer) renderer).setHorizontalAlignment(SwingConstants.CENTER);
			}
			this.combo.addItem("Contoso");
			this.combo.addItem("Fabrikam");
			this.combo.setPreferredSize(new Dimension(250, 25));
			this.combo.setMinimumSize(new Dimension(230, 25));
		}
		return this.combo;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// The cases have no break. A set that finishes at once falls into close and disposes the
		// dialog. The delayed path returns early, so the dialog stays open until the timer closes
		// it.
		switch (e.getActionCommand())
		{
			case "set":
			{
				this.controller.setSignalStrength(this.combo.getSelectedIndex());
				if (!this.controller.isOutputSensor())
				{
					// After this request, a timer polls every 100 ms for at most 5 s (about 50
					// checks) for the device to report as an output sensor.
					this.controller.setManufacturerID(-1);
					final long ts = System.currentTimeMillis() + 5000;
					final Timer poll = new Timer(100, null);
					poll.addActionListener(new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent ev)
						{
							// The timer stops on the first tick that finds an output sensor, or
							// that runs at or past the deadline. finishSet then picks between the
							// heartbeat and the error message, and the dialog closes either way.
							if (controller.isOutputSensor() || ts <= System.currentTimeMillis())
							{
								poll.stop();
								finishSet();
								setVisible(false);
								dispose();
							}
						}
					});
					// Set stays disabled while the poll runs, so it cannot start a second poll;
					// Close stays usable.
					getJButton().setEnabled(false);
					poll.start();
					return;
				}
				finishSet();
			}
			
			case "close":
				setVisible(false);
				dispose();
			default:
				// do nothing
		}
	}

	/**
	 * Reads the device state again. An output sensor gets heartbeat state 5; anything else gets an
	 * error box built from the OEMDialog.Error texts.
	 */
	private void finishSet()
	{
		if (this.controller.isOutputSensor())
		{
			this.controller.setHeartBeatState(5);
		}
		else
		{
			JOptionPane.showMessageDialog(this, language.getProperty("OEMDialog.Error.Message"),
					language.getProperty("OEMDialog.Error.Title"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
