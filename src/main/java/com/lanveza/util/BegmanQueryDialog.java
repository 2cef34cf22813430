/*
 * Modal Swing dialog that collects four dot-separated number fields and an ERP2 flag, then asks
 * DeviceVectors to query that address. The constructor builds the whole form, and actionPerformed
 * handles both buttons. On Query, the joined address is registered as a subscription under the
 * fixed key -1L, and a status request is sent only if that key can then be found. Query and Cancel
 * both close and dispose the dialog.
 */
package com.lanveza.util;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.gui.AirConfig;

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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Construct a query dialog.
 */
public final class BegmanQueryDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 7281626915907692890L;
	private final JPanel contentPanel = new JPanel();
	private JTextField octet1Field;
	private JTextField octet2Field;
	private JTextField octet3Field;
	private JTextField octet4Field;
	/**
	 * Loaded once for the class and shared by every instance; each visible text is looked up by
	 * key, and Properties.getProperty gives null for a key it lacks.
	 */
	private static Properties language = AirConfig.getLanguage();
	private JCheckBox erp2Checkbox;

	/**
	 * Default constructor.
	 */
	public BegmanQueryDialog() {
		setBounds(100, 100, 490, 219);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// A null layout means every component below appears only where its setBounds coordinates
		// put it: the fields sit 120 px apart, with a dot label in each gap.
		contentPanel.setLayout(null);

		setIconImage(SensorIcons.getOemSoftwareIcon());
		setTitle(language.getProperty("BEGmanQuery.Title"));
		// Called after setBounds so the dialog's size is known when it is positioned against the
		// main frame.
		setLocationRelativeTo(AirConfig.getMainFrame());
		// Being modal, a caller's setVisible(true) blocks until actionPerformed hides the dialog.
		setModal(true);
		{
			octet1Field = new JTextField();
			octet1Field.setHorizontalAlignment(SwingConstants.CENTER);
			octet1Field.setFont(new Font("Tahoma", Font.BOLD, 17));
			octet1Field.setDocument(new LimitedNumberDocument(3, 255));
			octet1Field.setBounds(10, 60, 90, 30);
			contentPanel.add(octet1Field);
			octet1Field.setColumns(10);
		}

		{
			octet2Field = new JTextField();
			octet2Field.setHorizontalAlignment(SwingConstants.CENTER);
			octet2Field.setFont(new Font("Tahoma", Font.BOLD, 17));
			octet2Field.setColumns(10);
			octet2Field.setDocument(new LimitedNumberDocument(3, 255));
			octet2Field.setBounds(130, 60, 90, 30);
			contentPanel.add(octet2Field);
		}

		{
			octet3Field = new JTextField();
			octet3Field.setHorizontalAlignment(SwingConstants.CENTER);
			octet3Field.setFont(new Font("Tahoma", Font.BOLD, 17));
			octet3Field.setColumns(10);
			octet3Field.setDocument(new LimitedNumberDocument(3, 255));
			octet3Field.setBounds(250, 60, 90, 30);
			contentPanel.add(octet3Field);
		}

		{
			octet4Field = new JTextField();
			octet4Field.setHorizontalAlignment(SwingConstants.CENTER);
			octet4Field.setFont(new Font("Tahoma", Font.BOLD, 17));
			octet4Field.setColumns(10);
			octet4Field.setDocument(new LimitedNumberDocument(3, 255));
			octet4Field.setBounds(370, 60, 90, 30);
			contentPanel.add(octet4Field);
		}

		{
			JLabel label1 = new JLabel(".");
			label1.setFont(new Font("Tahoma", Font.BOLD, 17));
			label1.setBounds(112, 75, 23, 14);
			contentPanel.add(label1);
		}

		{
			JLabel label2 = new JLabel(".");
			label2.setFont(new Font("Tahoma", Font.BOLD, 17));
			label2.setBounds(232, 75, 23, 14);
			contentPanel.add(label2);
		}

		{
			JLabel label3 = new JLabel(".");
			label3.setFont(new Font("Tahoma", Font.BOLD, 17));
			label3.setBounds(352, 75, 23, 14);
			contentPanel.add(label3);
		}
		{
			JLabel label4 = new JLabel(language.getProperty("BEGmanQuery.Label"));
			label4.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14));
			label4.setBounds(10, 21, 450, 14);
			contentPanel.add(label4);
		}
		
		erp2Checkbox = new JCheckBox("ERP2");
		erp2Checkbox.setFont(new Font("Tahoma", Font.PLAIN, 10));
		erp2Checkbox.setBounds(368, 105, 58, 23);
		contentPanel.add(erp2Checkbox);
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton okButton = new JButton(language.getProperty("BEGmanQuery.btnQuery"));
			okButton.setActionCommand("Query");
			okButton.addActionListener(this);
			buttonPane.add(okButton);
			// Pressing Enter anywhere in the dialog fires Query through this button.
			getRootPane().setDefaultButton(okButton);
		}
		{
			JButton cancelButton = new JButton(language.getProperty("BEGmanQuery.btnCancel"));
			cancelButton.setActionCommand("Cancel");
			cancelButton.addActionListener(this);
			buttonPane.add(cancelButton);
		}
	}

	/**
	 * Action handler of user request.
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (e.getActionCommand().equals("Query")) {
			DeviceVectors.addSubscription(-1L, octet1Field.getText() + "." + octet2Field.getText() + "."
					+ octet3Field.getText() + "." + octet4Field.getText(), true, erp2Checkbox.isSelected());
			// no link where nothing answers: the bridge has shown its error
			if (DeviceVectors.findSubscription(-1L) != null) {
				// A second lookup under the same key fetches the subscription that the test above
				// found non-null.
				DeviceVectors.findSubscription(-1L).sendStatusRequest();
			}
		}
		// Reached for Query, Cancel and any other command; dispose releases the window's native
		// resources after hiding it.
		setVisible(false);
		dispose();
	}
}
