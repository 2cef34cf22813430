/*
 * Builds a modal dialog that shows a device's ID and name and asks for a channel between 1 and a
 * given maximum, with a check box to apply the channel to all devices. promptChannel opens the
 * dialog and blocks until actionPerformed hides and disposes it. It then returns the chosen
 * channel and also writes it to AppSettings.projectMode. That stored value, taken as its absolute
 * value, seeds the spinner of the next dialog, so each prompt starts at the last choice.
 */
package com.lanveza.gui;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.util.AppSettings;
import com.lanveza.util.SensorIcons;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Asks for the channel number to use for a device.
 */
public final class ChannelRequestDialog extends JDialog implements ActionListener
{
  private static final long serialVersionUID = -6190507868569529166L;
  private final JPanel contentPanel = new JPanel();
  /**
   * Stays 0 unless OK is pressed, which gives the result for Cancel and for closing the window.
   */
  private int channelValue = 0;
  private JSpinner channelSpinner;
  /**
   * Loaded once when the class is initialised and shared by all dialogs.
   */
  private static Properties language = AirConfig.getLanguage();
  private JCheckBox useForAllCheckBox;

	/**
	 * Create the dialog.
	 * @param maxChannel highest selectable channel
	 * @param info device shown in the dialog
	 */
  public ChannelRequestDialog(int maxChannel, final EnoceanSensor info)
  {
    setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 541, 332);
    getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    // With a null layout, every component below is placed with fixed pixel bounds inside the 541
    // by 332 window.
    contentPanel.setLayout(null);
    
    // The spinner model needs 1 <= initial <= max, or SpinnerNumberModel throws. For example,
    // stored mode 5 with maxChannel 3 starts at 3, stored 0 starts at 1, and a stored -2 (2 used
    // for all) starts at 2.
    int initialChannel = Math.abs(AppSettings.projectMode);
    if (initialChannel > maxChannel)
      initialChannel = maxChannel;
    if (initialChannel < 1)
      initialChannel = 1;
    // With maxChannel 0, the clamp above first sets the start to 0, the next check raises it to 1,
    // and this line raises the maximum to 1, giving a fixed 1..1 spinner.
    if (maxChannel == 0)
      maxChannel = 1;
    
    channelSpinner = new JSpinner();
    channelSpinner.setModel(new SpinnerNumberModel(initialChannel, 1, maxChannel, 1));
    channelSpinner.setFont(new Font("Tahoma", Font.BOLD, 21));
    channelSpinner.setBounds(439, 126, 65, 41);
    contentPanel.add(channelSpinner);
    
    JLabel lblChannel = new JLabel(language.getProperty("ChannelRequesteBox.lblChannel"));
    lblChannel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 17));
    lblChannel.setBounds(15, 127, 154, 41);
    contentPanel.add(lblChannel);
    {
      JLabel lblId = new JLabel(language.getProperty("ChannelRequesteBox.lblID") + info.getIdString(false) + " / " + info.getEnoceanId());
      lblId.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 17));
      lblId.setBounds(15, 16, 489, 41);
      contentPanel.add(lblId);
    }
    {
      JLabel lblLabel = new JLabel(language.getProperty("ChannelRequesteBox.lblLabel") + info.getDisplayName());
      lblLabel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 17));
      lblLabel.setBounds(15, 73, 489, 41);
      contentPanel.add(lblLabel);
    }
    {
      useForAllCheckBox = new JCheckBox("");
      useForAllCheckBox.setBounds(453, 189, 45, 29);
      contentPanel.add(useForAllCheckBox);
    }
    {
      JLabel lblUseForAll = new JLabel(language.getProperty("ChannelRequesteBox.lblUseForAll"));
      lblUseForAll.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 17));
      lblUseForAll.setBounds(15, 184, 154, 41);
      contentPanel.add(lblUseForAll);
    }
    {
      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
      getContentPane().add(buttonPane, BorderLayout.SOUTH);
      {
        JButton okButton = new JButton(language.getProperty("ChannelRequesteBox.btnOK"));
        okButton.setActionCommand("OK");
        okButton.addActionListener(this);
        buttonPane.add(okButton);
        getRootPane().setDefaultButton(okButton);
      }
      {
        JButton cancelButton = new JButton(language.getProperty("ChannelRequesteBox.btnCancel"));
        cancelButton.setActionCommand("Cancel");
        cancelButton.addActionListener(this);
        buttonPane.add(cancelButton);
      }
    }
  }

  /**
   * Shows the dialog modally. Returns the chosen channel, negated when it is to be used for all,
   * or 0 when cancelled.
   */
  final int promptChannel()
  {
    // Modality must be set before setVisible, which then blocks here until a button closes the
    // dialog.
    this.setModal(true);
    // Closing with the window button disposes the dialog without calling actionPerformed, so
    // channelValue keeps 0.
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.setIconImage(SensorIcons.getOemSoftwareIcon());
    this.setTitle(language.getProperty("ChannelRequesteBox.Title"));
    this.setLocationRelativeTo(AirConfig.getMainFrame());

    this.setVisible(true);
    // Written even on cancel, so a cancelled prompt makes the next dialog start at 1.
    AppSettings.projectMode = channelValue;
    return channelValue;
  }

  @Override
  public final void actionPerformed(final ActionEvent evt)
  {
    if (evt.getActionCommand().equals("OK"))
    {
      // A SpinnerNumberModel built from ints yields Integer values, so this cast holds.
      channelValue = (Integer)channelSpinner.getValue();
    }

    // This also runs for Cancel, but negating 0 keeps 0. Choosing 3 with the box ticked returns
    // -3.
    if (useForAllCheckBox.isSelected())
      channelValue = -channelValue;
    
    // close the window
    this.setVisible(false);
    this.dispose();
  }

}
