/*
 * Modal dialog that edits the shared telegram filter held in TelegramFilter's static name and
 * profileFilter fields. On opening it shows the current filter, preferring the name. Set stores
 * the text under the chosen mode and clears the other field, Delete clears both, and either button
 * closes the dialog with at most one field set.
 */
package com.lanveza.util;

import com.lanveza.gui.AirConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public final class IdNameFilterDialog extends JDialog {
	private static final long serialVersionUID = 6547976575179109915L;
	private final JPanel contentPanel = new JPanel();
	private JTextField textField;
	private JRadioButton rdbtnByName;
	private JRadioButton rdbtnById;

	/**
	 * Create the dialog.
	 */
	public IdNameFilterDialog() {
		this.setTitle("ID/Name Filter");
		this.setIconImage(SensorIcons.getOemSoftwareIcon());
		setModal(true);
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 392, 254);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Null layout, so every component below relies on its explicit setBounds coordinates.
		contentPanel.setLayout(null);

		rdbtnByName = new JRadioButton("Filter by Name");
		rdbtnByName.setBounds(6, 18, 109, 23);
		contentPanel.add(rdbtnByName);

		rdbtnById = new JRadioButton("Filter by ID");
		rdbtnById.setBounds(157, 18, 109, 23);
		contentPanel.add(rdbtnById);

		// Grouping makes the two filter modes mutually exclusive.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(rdbtnByName);
		buttonGroup.add(rdbtnById);

		textField = new JTextField();
		textField.setFont(new Font("Tahoma", Font.BOLD, 15));
		textField.setHorizontalAlignment(SwingConstants.CENTER);
		textField.setBounds(10, 67, 356, 40);
		contentPanel.add(textField);
		textField.setColumns(10);

		// If both fields are set, the name wins and the ID text is not shown. With neither set,
		// name mode is preselected and the field stays empty.
		if (TelegramFilter.name != null) {
			textField.setText(TelegramFilter.name);
			rdbtnByName.setSelected(true);
		} else if (TelegramFilter.profileFilter != null) {
			textField.setText(TelegramFilter.profileFilter);
			rdbtnById.setSelected(true);
		} else {
			rdbtnByName.setSelected(true);
		}
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton okButton = new JButton("Set");
			okButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					if (rdbtnByName.isSelected()) {
						// The text is stored as typed, so an empty field sets an empty-string name
						// rather than null; Delete is what clears both fields.
						TelegramFilter.name = textField.getText();
						TelegramFilter.profileFilter = null;
					} else {
						TelegramFilter.name = null;
						// ID filters are uppercased, so "ab12" is stored as "AB12".
						TelegramFilter.profileFilter = textField.getText().toUpperCase();
					}
					IdNameFilterDialog.this.dispose();
					IdNameFilterDialog.this.setVisible(false);
				}
			});
			buttonPane.add(okButton);
		}
		{
			JButton btnDelete = new JButton("Delete");
			btnDelete.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					TelegramFilter.profileFilter = null;
					TelegramFilter.name = null;
					IdNameFilterDialog.this.dispose();
					IdNameFilterDialog.this.setVisible(false);
				}
			});
			buttonPane.add(btnDelete);
		}
	}
}
