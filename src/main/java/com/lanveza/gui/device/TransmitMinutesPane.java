/*
 * Shows a device's transmit interval as a choice of 1 to 20 whole minutes in place of the
 * inherited seconds spinner. That spinner stays hidden but still carries the value to the base
 * class. save fills the box from the device's time basis. reset writes the chosen minutes back
 * into the spinner as seconds before the base reset runs, and the previous-transmit checkbox turns
 * the box on or off.
 */
package com.lanveza.gui.device;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public final class TransmitMinutesPane extends Md15ConfigPanel {

	private JComboBox<String>	minutesBox;

	public TransmitMinutesPane() {
		super();
		transmitSpinner.setVisible(false);
		super.transmitSecondsLabel.setText(Md15ConfigPanel.language.getProperty("KP_MD15Pane.SendPane.TransmitPane.lbl_minutes"));

		minutesBox = new JComboBox<String>();
		for (int i = 1; i < 21; i++)
			minutesBox.addItem(i + "");
		minutesBox.setBounds(210, 23, 100, 20);
		final ListCellRenderer renderer = minutesBox.getRenderer();
		if (renderer instanceof BasicComboBoxRenderer)
			((BasicComboBoxRenderer) renderer).setHorizontalAlignment(SwingConstants.CENTER);
		super.transmitPanel.add(minutesBox);
	}

	@Override
	public final void save() {
		if (super.device != null) {
			if (super.device.getTimeBasis() == 0)
				minutesBox.setEnabled(false);
			else {
				minutesBox.setEnabled(true);
				// the interval is counted in steps of 6 seconds
				final int s = super.device.getTimeBasis() * 6;

				// Example: time basis 25 gives 150 s, so 2 minutes at index 1. A basis of 5 gives
				// 30 s, which rounds down to 0 and is raised to 1. A basis of 300 gives 30
				// minutes, capped at 20.
				int minute = s / 60;

				if (minute > 20)
					minute = 20;
				else if (minute <= 0)
					minute = 1;

				minutesBox.setSelectedIndex(minute - 1);
			}
		}
		super.save();
	}

	@Override
	public final void reset() {
		if (super.device != null)
			super.transmitSpinner.setValue((minutesBox.getSelectedIndex() + 1) * 60);
		super.reset();
	}

	@Override
	public final void actionPerformed(final ActionEvent arg0) {
		switch (arg0.getActionCommand()) {
		case "p1":
			minutesBox.setEnabled(!super.previousTransmitBox.isSelected());
			break;
		default:
			super.actionPerformed(arg0);
		}

	}

}
