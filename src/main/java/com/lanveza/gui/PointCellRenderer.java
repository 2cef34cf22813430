/*
 * Draws list rows for Point objects as opaque labels. The icon shows the point's kind (analog,
 * binary or multi-state, input or output). The HTML text shows, in bold, the BACnet ID in a
 * configured header color followed by the value, then lines for the name and description.
 * Background and foreground come from four configured color pairs, picked from the selection flag
 * and the parity of the ID divided by 1000.
 */
package com.lanveza.gui;

import com.lanveza.enocean.TKO.STCBacnet4.Point;
import com.lanveza.enocean.TKO.STCBacnet4.Point_AnalogInput;
import com.lanveza.enocean.TKO.STCBacnet4.Point_AnalogOutput;
import com.lanveza.enocean.TKO.STCBacnet4.Point_BinaryInput;
import com.lanveza.enocean.TKO.STCBacnet4.Point_BinaryOutput;
import com.lanveza.enocean.TKO.STCBacnet4.Point_MultiStateInput;
import com.lanveza.enocean.TKO.STCBacnet4.Point_MultiStateOutput;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public final class PointCellRenderer extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = 6562387169729211269L;
	/**
	 * These colors are taken from AirConfig once, when the renderer is created.
	 */
	private Color selectedBackground = AirConfig.getColor("mes.list.background.selected");
	private Color selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
	private Color notSelectedBackground = AirConfig.getColor("mes.list.background.notSelected");
	private Color notSelectedForeground = AirConfig.getColor("mes.list.foreground.notSelected");
	private Color selectedEvenBackground = AirConfig.getColor("mes.list.background.selectedEven");
	private Color selectedEvenForeground = AirConfig.getColor("mes.list.foreground.selectedEven");
	private Color notSelectedEvenBackground = AirConfig.getColor("mes.list.background.notSelectedEven");
	private Color notSelectedEvenForeground = AirConfig.getColor("mes.list.foreground.notSelectedEven");
	/**
	 * Converted to hex so they can be inserted as the color attribute of the HTML font element.
	 */
	private String notSelectedTextColor = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.notSelected"));
	private String selectedTextColor = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));
	
	public PointCellRenderer() {
		// Opacity is needed for setBackground to have a visible effect on a JLabel.
		setOpaque(true); 
	}

	
	@Override
	public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String valueString = "";

		// One label instance serves all cells. Text and colors are set again on every call, while
		// the icon is replaced only when the point is one of the six listed types.
		Point point = (Point)value;

		if (point instanceof Point_AnalogInput) {
			setIcon(new ImageIcon(SensorIcons.getIcon("tko_sen_ai.png")));
		} else if (point instanceof Point_AnalogOutput) {
			setIcon(new ImageIcon(SensorIcons.getIcon("tko_sen_ao.png")));
		} else if (point instanceof Point_BinaryInput) {
			setIcon(new ImageIcon(SensorIcons.getIcon("tko_sen_bi.png")));
		} else if (point instanceof Point_BinaryOutput) {
			setIcon(new ImageIcon(SensorIcons.getIcon("tko_sen_bo.png")));
		} else if (point instanceof Point_MultiStateInput) {
			setIcon(new ImageIcon(SensorIcons.getIcon("tko_sen_mi.png")));
		} else if (point instanceof Point_MultiStateOutput) {
			setIcon(new ImageIcon(SensorIcons.getIcon("tko_sen_mo.png")));
		} 

		valueString = "<html>";
		if (isSelected)
			valueString = valueString + "<B><font color=" + selectedTextColor+">"; else 
				valueString = valueString + "<B><font color=" + notSelectedTextColor+">";
		
		valueString = valueString + "BACnet ID: " + point.getBacnet_id(); 
		valueString = valueString+ "</font>";
		valueString = valueString + "&emsp &emsp &emsp " + point.getValue()+"</B><br>";
		valueString = valueString + point.getName()+"<br>";
		valueString = valueString + point.getDescription()+"<br>";
		valueString = valueString+ "</html>";

		// The fixed 50-pixel height applies to the whole list and is set again on each render
		// call.
		list.setFixedCellHeight(50);
		
		boolean evenRow = false;
		// Integer division groups IDs by thousands: "999" gives 0 (even), "1000" gives 1 (odd) and
		// "2000" gives 2 (even), so bands of 1000 IDs alternate colors. The ID string must parse
		// as an int.
		int groupNumber = Integer.parseInt(point.getBacnet_id())/1000;
		if ((groupNumber % 2) == 0) evenRow = true;
			
		setText(valueString);
		if (isSelected) {
			if (evenRow) {
				setBackground(selectedEvenBackground);
				setForeground(selectedEvenForeground);
			} else {
				setBackground(selectedBackground);
				setForeground(selectedForeground);
			}
		} else {
			if (evenRow) {
				setBackground(notSelectedEvenBackground);
				setForeground(notSelectedEvenForeground);
			} else {
				setBackground(notSelectedBackground);
				setForeground(notSelectedForeground);
			}
		}
		return this;
	}
}
