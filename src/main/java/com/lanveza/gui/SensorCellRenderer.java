/*
 * Draws one sensor list row as an opaque label. The icon comes from the sensor's profile, and the
 * background shows the signal level held in long value slot 2. The HTML text puts the hex ID, an
 * optional second hex value and the RSSI on the first line and the display name on the second,
 * both in the color stored in htmlColor.
 */
package com.lanveza.gui;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Render the cell list for the enocean sensors definitions.
 */

public final class SensorCellRenderer extends JLabel implements ListCellRenderer<Object> {
	private static final long serialVersionUID = 6562387169729211269L;

	private String htmlColor;

	public SensorCellRenderer() {
		// show opaque
		setOpaque(true);
		htmlColor = CodecUtils.colorToHex(Color.BLACK);
	}

	@Override
	public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The cast accepts only EnoceanSensor; any other value type raises ClassCastException.
		EnoceanSensor sensor = (EnoceanSensor) value;
		if (sensor.getProfile() == null) {
			setIcon(new ImageIcon(SensorIcons.getUndefinedSensorIcon()));
		} else {
			setIcon(new ImageIcon(SensorIcons.getSensorIcon(sensor)));
		}

		// Selected item
		if (isSelected) {
			setBorder(BorderFactory.createLoweredBevelBorder());
		} else {
			setBorder(null);
		}

		// Show status
		if (sensor.getLongValue(2) != 0) {
			if (sensor.getLongValue(2) > 80) {
				setBackground(new Color(255, 0, 0));
				htmlColor = CodecUtils.colorToHex(Color.BLACK);
			} else if (sensor.getLongValue(2) > 75) {
				setBackground(new Color(255, 255, 0));
				htmlColor = CodecUtils.colorToHex(Color.BLACK);
			} else {
				setBackground(new Color(0, 255, 0));
				htmlColor = CodecUtils.colorToHex(Color.BLACK);
			}
		} else if (sensor.isOutputSensor()) {
			setBackground(new Color(242, 179, 255));
			htmlColor = CodecUtils.colorToHex(Color.BLACK);
		} else {
			setBackground(new Color(0, 128, 255));
			htmlColor = CodecUtils.colorToHex(Color.WHITE);
		}

		String rssi = "<html>" + "<B><font color=" + htmlColor + ">" + "0x" + sensor.getIdString(false);
		if (sensor.getStringValue(2) != null) {
			rssi += " (0x" + sensor.getStringValue(2) + ")";
		}
		if (sensor.getLongValue(2) != 0) {
			rssi += "&emsp &emsp &emsp RSSI: -" + ((Long) sensor.getLongValue(2)).toString() + " dB</font>" + "<br>";
		} else {
			rssi += "</font><br>";
		}

		rssi = rssi + "<font color=" + htmlColor + ">" + sensor.getDisplayName() + "</font></B>";
		rssi += "</html>";
		setToolTipText("<html>" + sensor.getProfile() + "</html>");
		setText(rssi);
		return this;
	}
}
