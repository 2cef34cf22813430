/*
 * Renders each gateway sensor-list entry as an HTML label with a bold first line naming the
 * sensor, a second line with its addressed and message-server flags, and a third with its output
 * count. Colours are read from AirConfig once in the constructor and reused for every cell, with a
 * separate colour pair for the generic 4BS, VLD and MSC profiles.
 */
package com.lanveza.gui;

import com.lanveza.enocean.AutoLearnObject;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A class which represents the cell renderer used in the gateway sensor list.
 *
 */
public final class SensorCellRenderer2 extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = 6562387169729211269L;
	private Color missingBackgroundNormal;
	private Color missingBackgroundSelected;
	private Color selectedBackground;
	private Color selectedForeground;
	private Color normalBackground;
	private Color normalForeground;

	private String topTextNormal;
	private String topTextSelected;
	private String middleTextNormal;
	private String middleTextSelected;

	public SensorCellRenderer2() {
		missingBackgroundNormal = AirConfig.getColor("mes.list.background.typeMissing.notSelected");
		missingBackgroundSelected = AirConfig.getColor("mes.list.background.typeMissing.selected");
		selectedBackground = AirConfig.getColor("mes.list.background.selected");
		selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
		normalBackground = AirConfig.getColor("mes.list.background.notSelected");
		normalForeground = AirConfig.getColor("mes.list.foreground.notSelected");
		// Text colours are kept as colorToHex strings because they are spliced into HTML font tags
		// rather than set on the label.
		topTextNormal = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.notSelected"));
		topTextSelected = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));
		middleTextNormal = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.notSelected"));
		middleTextSelected = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.selected"));

		// A JLabel is transparent by default, so without this the per-cell background colours
		// would not be painted.
		setOpaque(true);
	}

	@Override
	public final Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
			final boolean isSelected, final boolean cellHasFocus) {

		// The list must hold AutoLearnObject values with a sensor attached; any other value fails
		// this cast.
		AutoLearnObject auSensor = (AutoLearnObject) value;
		EnoceanSensor sensor = auSensor.getSensor();
		if (sensor.getProfile() == null) {

			setIcon(new ImageIcon(SensorIcons.getUndefinedSensorIcon()));
		} else {
			// The icon is cleared explicitly because this one label is reused for every row and
			// would otherwise keep the previous row's icon.
			setIcon(null);
		}
		
		String text = "<html>";

		if(isSelected){
			text += "<B><font color=" + topTextSelected + ">";
		}
		else {
			text += "<B><font color=" + topTextNormal + ">";
		}

		// A display name equal to the decimal id, such as "1234" for id 1234, is replaced by "0x"
		// plus getIdString(false).
		if (sensor.getDisplayName().equals(Long.toString(sensor.getEnoceanId()))) {

			text += "0x" + sensor.getIdString(false);
		} else {
			text += sensor.getDisplayName();
		}

		text += "</font></B>";

		if(isSelected){
			text += "<font color=" + middleTextSelected + ">";
		}

		else {
			text += "<font color=" + middleTextNormal + ">";
		}
		text += "<br>";
		text  +=  "Addressed: " + auSensor.isAddressed() + ", MsgSvr: " + auSensor.isMessageServer();
		text += "<br>";
		// Only counts 1 to 4 add text, so zero outputs leave the third line empty.
		switch (auSensor.countOutputs()){
		case 1:
			text += "1 output";
			break;
		case 2:
			text += "2 outputs";
			break;
		case 3:
			text += "3 outputs";
			break;
		case 4:
			text += "4 outputs";
			break;
		}

		text += "</html>";

		String tooltip = "<html>" + sensor.getEnoceanId() + "<br>" + sensor.getLongDesc() + "</html>";

		setToolTipText(tooltip);
		setText(text);

		if (isSelected) {

			// A null profile matches none of these strings and gets the ordinary colours.
			if("4BS".equals(sensor.getProfile()) 
					|| "VLD".equals(sensor.getProfile()) 
					|| "MSC".equals(sensor.getProfile())){

				setBackground(missingBackgroundSelected);
				setForeground(Color.WHITE);
			}

			else {
				setBackground(selectedBackground);
				setForeground(selectedForeground);
			}
		} else {
			if("4BS".equals(sensor.getProfile()) 
					|| "VLD".equals(sensor.getProfile()) 
					|| "MSC".equals(sensor.getProfile())){

				setBackground(missingBackgroundNormal);
				setForeground(Color.BLACK);
			}
			else {
				setBackground(normalBackground);
				setForeground(normalForeground);
			}
		}

		return this;
	}
}
