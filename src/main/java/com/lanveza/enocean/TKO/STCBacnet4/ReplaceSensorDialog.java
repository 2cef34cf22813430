/*
 * Shows a non-modal dialog for replacing one EnOcean sensor with another ID on the gateway object
 * `stc`. The new ID is typed as decimal or "0x"-prefixed hex, or filled in by dropping a sensor of
 * the same profile onto the new-ID panel. Each insertion into that field is vetted by
 * `Filter_DEC_HEX` through `checkID`. On commit, `actionPerformed` converts the text with `getID`,
 * sends a `SensorReplaceRequest` with the old and new IDs, and closes the dialog. Two seconds
 * later a one-shot timer clears the gateway's lists and sends a `SensorIntroRequest`. Widgets are
 * built lazily by getters that create each one once and then return the cached instance.
 */
package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The dialog listens to its own two buttons through the action commands "set" and "close".
 */
public class ReplaceSensorDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 3124515714752308336L;
	
	/**
	 * Loaded once when the class is initialized and shared by every dialog instance. All visible
	 * text is looked up in it by key.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	private JPanel jContentPane;
	private WizardHeader wizardHeader;
	private JPanel panelSettings;
	private JPanel panelWarnings;

	private JPanel panelButtons;
	private JButton buttonSet;
	private JButton buttonClose;
	private JPanel panelExample = null;
	private JPanel panelWarning = null;
	private JPanel paneSensorID = null;
	private JTextField textFieldExample = null;
	private JTextField textFieldNewID = null;
	private JTextArea textAreaWarning = null;
	
	/**
	 * `stc` receives both the replace request and the later refresh. `sensor` is the device being
	 * replaced; its profile is what dropped sensors must match.
	 */
	private StcBacnetGateway stc = null;
	private EnoceanSensor sensor;
	
	/**
	 * Matches objects dragged inside the same JVM, declared as plain `java.lang.Object`, so the
	 * drop handler must check the actual type itself.
	 */
	private DataFlavor objectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class=java.lang.Object", "Local Object");
	
	/**
	 * `stc` and `sensor` are assigned before `initialize()` because building the content pane
	 * reads `sensor` to fill the current-ID field.
	 */
	public ReplaceSensorDialog(StcBacnetGateway stc, EnoceanSensor sensor)
	{
		super();
		this.setTitle(language.getProperty("STC4ReplaceSensor.Title"));
		this.setIconImage(SensorIcons.getOemSoftwareIcon());
		this.stc = stc;
		this.sensor = sensor;
		initialize();
		setLocationRelativeTo(AirConfig.getMainFrame());
		// The dialog is non-modal but stays above other windows, so the main frame stays usable
		// while it is open, for example as a drag source.
		setModal(false);
		setAlwaysOnTop(true);
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		this.setSize(290, 284);
		this.setContentPane(getJContentPane());
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// `pack()` replaces the earlier `setSize` with the content's preferred size. That packed
		// size then becomes the minimum, and resizing is turned off.
		this.pack();
		this.setMinimumSize(this.getSize());
		this.setResizable(false);

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e)
			{
			}
		});
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only the two commands set in `getButtonCommit` and `getButtonClose` reach this switch.
		switch(e.getActionCommand())
		{
			case "set":
				// `getID` returns "" for anything it rejects, so this single check covers empty,
				// malformed, negative and too-large input.
				String newID = getID();
				
				if(newID.equals(""))
				{
					JOptionPane.showMessageDialog(this, language.getProperty("STC4ReplaceSensor.InvalidID"));
					return;
				}
				
				// The first argument is the current sensor's ID string and the second is the
				// validated hex string from `getID`.
				stc.sendRaw(new SensorReplaceRequest(sensor.getIdString(true), newID));
				// Waits two seconds before the lists are cleared and re-requested, without
				// blocking the Swing event thread.
				Timer refreshTimer = new Timer(2000, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent ev)
					{
						// The lists are cleared first so that the replies to the intro request
						// below fill empty lists. The request is wrapped in
						// `AirConfig.beginUpdate`/`endUpdate`.
						stc.resetLists();
						AirConfig.beginUpdate();
						stc.sendRaw(new SensorIntroRequest(null));
						AirConfig.endUpdate();
					}
				});
				// Without this the timer would resend the intro request every 2000 ms.
				refreshTimer.setRepeats(false);
				refreshTimer.start();
			// "set" has no break, so after starting the timer it continues here and closes the
			// dialog. The Swing Timer is not tied to the dialog and still fires after `dispose`.
			case "close":
				setVisible(false);
				dispose();
				break;
		}
	}
	
	/**
	 * Returns the new ID as a hex string, or "" when the text is empty, not a number, or above
	 * 0xFFFFFFFF (4294967295). "0x" followed by digits is read as hex, anything else as decimal. A
	 * bare "0x" is rejected as well.
	 */
	private String getID()
	{
		String id = textFieldNewID.getText();
		long newID = 0;
		
		try
		{
			// "0x" is matched case-insensitively, so "0X1a" is treated as hex, and `parseLong`
			// accepts either case of hex digit.
			if(id.toLowerCase().startsWith("0x"))
			{
				if(id.length() > 2)
				{
					// For example, "0x1A" parses as 26. A hex string too long for a long throws
					// `NumberFormatException` and lands in the catch below.
					newID = Long.parseLong(id.substring(2),16);
					if (newID > 0x00000000FFFFFFFFL || newID < 0)
						return "";
				}
				else
					return "";
			}
			else
			{
				// For example, "26" gives 26 and "-1" gives -1, which the range check then turns
				// into "".
				newID = Long.parseLong(id,10);
				if (newID >0x00000000FFFFFFFFL || newID < 0)
					return "";
			}
		}
		catch(NumberFormatException ex)
		{
			return "";
		}

		// The cast keeps the low 32 bits. Since the value is already limited to 0..0xFFFFFFFF
		// nothing is lost, though 4294967295 reaches the helper as -1.
		return CodecUtils.intToHexStringTrimmed((int) newID, true);
	}
	
	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if(jContentPane == null)
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 3.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 3;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			// Rows from top to bottom are the header, the warning panel, the ID settings and the
			// buttons. Only the warning and settings rows have weighty, so they take any extra
			// height.
			jContentPane.add(getWizardHeader(), gridBagConstraints);
			jContentPane.add(getPanelWarnings(), gridBagConstraints4);
			jContentPane.add(getPanelSettings(), gridBagConstraints5);
			jContentPane.add(getPanelButtons(), gridBagConstraints6);
		}
		return jContentPane;
	}

	private WizardHeader getWizardHeader()
	{
		if(wizardHeader == null)
		{
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText(language.getProperty("STC4ReplaceSensor.Header1"));
			wizardHeader.setBodyText(language.getProperty("STC4ReplaceSensor.Header2"));
		}
		return wizardHeader;
	}
	
	private JPanel getPanelSettings()
	{
		if(panelSettings == null)
		{
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridy = 0;
			panelSettings = new JPanel();
			panelSettings.setLayout(new GridBagLayout());
			panelSettings.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			// The current ID sits in row 0 and the new-ID field in row 1, each stretched across
			// the full width.
			panelSettings.add(getPanelCurrentID(), gridBagConstraints2);
			panelSettings.add(getPaneNewID(), gridBagConstraints3);
		}
		return panelSettings;
	}

	private JPanel getPanelWarnings()
	{
		if(panelWarnings == null)
		{
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridy = 0;
			panelWarnings = new JPanel();
			panelWarnings.setLayout(new GridBagLayout());
			panelWarnings.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			// The panel holds only the warning box, in row 0.
			panelWarnings.add(getPanelWarning(), gridBagConstraints2);
		}
		return panelWarnings;
	}

	private JPanel getPanelButtons()
	{
		if(panelButtons == null)
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(5, 5, 0, 5);
			// The commit button takes all spare width and anchors east, which pushes both buttons
			// to the right edge, with close in the next column.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 0.0D;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			panelButtons = new JPanel();
			panelButtons.setLayout(new GridBagLayout());
			panelButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			panelButtons.add(getButtonCommit(), gridBagConstraints);
			panelButtons.add(getButtonClose(), gridBagConstraints1);
		}
		return panelButtons;
	}

	private JButton getButtonCommit()
	{
		if(buttonSet == null)
		{
			buttonSet = new JButton();
			buttonSet.setText(language.getProperty("STC4ReplaceSensor.Btn1"));
			buttonSet.setPreferredSize(new Dimension(100, 25));
			buttonSet.setMaximumSize(new Dimension(100, 24));
			buttonSet.setMinimumSize(new Dimension(100, 24));
			// This command string is matched in `actionPerformed`; changing it here requires
			// changing the case there.
			buttonSet.setActionCommand("set");
			buttonSet.addActionListener(this);
		}
		return buttonSet;
	}

	private JButton getButtonClose()
	{
		if(buttonClose == null)
		{
			buttonClose = new JButton();
			buttonClose.setText(language.getProperty("STC4ReplaceSensor.Btn2"));
			buttonClose.setPreferredSize(new Dimension(100, 25));
			buttonClose.setMaximumSize(new Dimension(100, 24));
			buttonClose.setMinimumSize(new Dimension(100, 24));
			buttonClose.setActionCommand("close");
			buttonClose.addActionListener(this);
		}
		return buttonClose;
	}

	private JPanel getPanelCurrentID()
	{
		if (panelExample == null)
		{
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridx = 0;
			panelExample = new JPanel();
			panelExample.setLayout(new GridBagLayout());
			// Only the title comes from the language file; the font is fixed to Tahoma 11.
			panelExample.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("STC4ReplaceSensor.Current"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			panelExample.add(getTextFieldCurrentID(), gridBagConstraints6);
		}
		return panelExample;
	}

	private JPanel getPanelWarning()
	{
		if (panelWarning == null)
		{
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridx = 0;
			panelWarning = new JPanel();
			panelWarning.setLayout(new GridBagLayout());
			panelWarning.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("STC4ReplaceSensor.Warning1"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			panelWarning.add(getTextAreaWarning(), gridBagConstraints6);
		}
		return panelWarning;
	}

	private JPanel getPaneNewID() {
		if (paneSensorID == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridx = 0;
			paneSensorID = new JPanel();
			paneSensorID.setLayout(new GridBagLayout());
			paneSensorID.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), language.getProperty("STC4ReplaceSensor.New"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 11), null));
			paneSensorID.add(getTextFieldNewID(), gridBagConstraints6);

			// A custom drop target lets the user drag a sensor onto the new-ID panel instead of
			// typing its ID.
			paneSensorID.setDropTarget(new DropTarget() {
				private static final long serialVersionUID = 1L;

				@Override
				public synchronized void drop(DropTargetDropEvent ev) {
					try {
						Transferable tr = ev.getTransferable();

						// Drops in any other flavor are rejected outright before any data is read.
						if (tr.isDataFlavorSupported(objectFlavor)) {
							ev.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
							Object data = tr.getTransferData(objectFlavor);
							// Only the first element of the dropped array is used; further entries
							// are ignored.
							if (data instanceof Object[]) {
								Object[] list = (Object[]) data;
								if (list[0] instanceof EnoceanSensor) {
									EnoceanSensor sensor = (EnoceanSensor) list[0];
									// The dropped sensor must have the same profile as the one
									// being replaced. Otherwise an error box is shown and the drop
									// is reported as failed.
									if (sensor.getProfile().equals(ReplaceSensorDialog.this.sensor.getProfile())) {
										// `setText` goes through the field's document, so
										// `Filter_DEC_HEX` checks "0x" plus the ID just as it
										// checks typed text.
										textFieldNewID.setText("0x" + sensor.getIdString(true));
										ev.dropComplete(true);
									} else {
										JOptionPane.showMessageDialog(jContentPane, language.getProperty("STC4ReplaceSensor.InvalidPro1"), language.getProperty("STC4ReplaceSensor.InvalidPro2"), JOptionPane.ERROR_MESSAGE);
										ev.dropComplete(false);
									}
								}
							} else {
								ev.dropComplete(false);
							}
						} else {
							ev.rejectDrop();
						}
					} catch (Exception ex) {
						// ignore
					}
				}
			});
		}
		return paneSensorID;
	}

	private JTextField getTextFieldCurrentID()
	{
		if (textFieldExample == null)
		{
			textFieldExample = new JTextField();
			textFieldExample.setEditable(false);
			// Shows the current ID twice: in decimal from `getEnoceanId()` and in hex from the ID
			// bytes.
			textFieldExample.setText(String.format("%d / 0x%s", sensor.getEnoceanId(), CodecUtils.toHexString(sensor.getIdBytes())));
			textFieldExample.setFocusable(false);
		}
		return textFieldExample;
	}

	private JTextField getTextFieldNewID() {
		if (textFieldNewID == null) {
			textFieldNewID = new JTextField();
			// Installing the filtering document here means every insertion, typed, pasted or set
			// by the drop handler, passes through `checkID` first.
			textFieldNewID.setDocument(new Filter_DEC_HEX(textFieldNewID));
		}
		return textFieldNewID;
	}

	private JTextArea getTextAreaWarning()
	{
		if (textAreaWarning == null)
		{
			textAreaWarning = new JTextArea();
			textAreaWarning.setRows(5);
			Font font = textAreaWarning.getFont();
			Font font1 = font.deriveFont(16);
			font1.deriveFont(Font.BOLD);
			// This is the font actually applied: bold monospaced at size 20, white on red.
			textAreaWarning.setFont(new Font("Monospaced", Font.BOLD, 20));
			textAreaWarning.setForeground(Color.white);
			textAreaWarning.setBackground(Color.red);
			textAreaWarning.setEditable(false);
			textAreaWarning.setText(language.getProperty("STC4ReplaceSensor.Warning2"));
			textAreaWarning.setPreferredSize(textAreaWarning.getPreferredSize());
			textAreaWarning.setLineWrap(true);
			textAreaWarning.setFocusable(false);
		}
		return textAreaWarning;
	}
	
	/**
	 * A document that refuses any insertion that would leave text `checkID` rejects. Removals are
	 * not overridden, so deleting text is never blocked; `getID` checks the final text at commit.
	 */
	private static class Filter_DEC_HEX extends PlainDocument
	{
		private static final long serialVersionUID = -975692186695030670L;
		private JTextField tf;

		public Filter_DEC_HEX(JTextField tf)
		{
			this.tf = tf;
		}

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			if (str == null)
				return;
			
			String lower = str.toLowerCase();
			
			// `tf` is the field this document is installed on, so its text is this document's
			// current content.
			String original = tf.getText().toLowerCase();
			// Validates the text as it would read with the new text inserted at offs. Typing
			// "0" then "x" passes, because "0x" with nothing after it is accepted; typing "x"
			// first is refused.
			String finalText = original.substring(0, offs) + lower + original.substring(offs);

			try
			{
				// Any exception counts as rejection, not only `NumberFormatException`.
				checkID(finalText);
			}
			catch (Exception e)
			{
				// On rejection the field flashes red and the insertion is dropped, leaving the
				// previous text unchanged.
				CodecUtils.flashComponent(tf, Color.RED, 2);
				return;
			}

			super.insertString(offs, str, a);
		}
	}

	/**
	 * Signals rejection by throwing instead of returning a flag, and accepts a bare "0x" so users
	 * can type a hex prefix before its digits.
	 */
	private static void checkID(String id) throws NumberFormatException
	{
		if (id.toLowerCase().startsWith("0x"))
		{
			if (id.length() > 2)
			{
				// For example, "0x100000000" parses to 4294967296, which exceeds the limit and
				// throws. Digits outside 0-9 and a-f make `parseLong` throw.
				long newID = Long.parseLong(id.substring(2), 16);
				if (newID > 0x00000000FFFFFFFFL)
					throw new NumberFormatException();
			}
		}
		else
		{
			// Without the prefix, any non-digit fails here. For example, "12a" throws, while
			// "4294967295" is the largest value accepted.
			long newID = Long.parseLong(id, 10);
			if (newID > 0x00000000FFFFFFFFL)
				throw new NumberFormatException();
		}
	}
}
