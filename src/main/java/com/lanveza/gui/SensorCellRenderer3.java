/*
 * Draws each sensor in a list as a two-line bold HTML label: the hex ID, plus a hub name when the
 * sensor holds one, above the display name. The icon depends on whether the sensor has a profile,
 * and the tooltip shows its ID and long description. The same label is set up again and returned
 * for every cell.
 */
package com.lanveza.gui;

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
 * Renderer for devices displaying the devices (icon, name, ID ...)
 */
public final class SensorCellRenderer3 extends JLabel implements ListCellRenderer<Object> {
    /**
     * Generated serial version UID 
     */
    private static final long serialVersionUID = 6562387169729211269L;
    private Color selectedBackground = AirConfig.getColor("mes.list.background.selected");
    private Color selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
    private Color background = AirConfig.getColor("mes.list.background.notSelected");
    private Color foreground = AirConfig.getColor("mes.list.foreground.notSelected");
    /**
     * Selected rows use this colour for both lines, while unselected rows use black on top and
     * dark grey below.
     */
    private String selectedTopColor = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));
    private String unselectedTopColor = CodecUtils.colorToHex(Color.BLACK);
    private String unselectedBottomColor = CodecUtils.colorToHex(Color.DARK_GRAY);
    
    /**
     * Create the renderer.
     */
    public SensorCellRenderer3() {
        // This is needed for the selection background to show, since a JLabel is transparent by
        // default.
        this.setOpaque(true);
    }

    @Override
    public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	// The list must hold only EnoceanSensor values, because anything else throws
	// ClassCastException here.
	EnoceanSensor sensor = (EnoceanSensor) value;
	
	// SetIcon
	if (sensor.getProfile() == null) {
	    // A sensor without a profile gets the generic icon, and any sensor with a profile lets the
	    // icon helper choose by sensor.
	    setIcon(new ImageIcon(SensorIcons.getUndefinedSensorIcon()));
	}
	else { // profile known
	    setIcon(new ImageIcon(SensorIcons.getSensorIcon(sensor))); 
	}
	
	String text = "<html>";
	if(isSelected) {
	    text += "<B><font color=" + selectedTopColor + ">";
	}
	else {
	    text += "<B><font color=" + unselectedTopColor + ">";
	}
	// getIdString is called with false, and the 0x prefix is added here.
	text += "0x" + sensor.getIdString(false);
	
	// value 4 holds the hub
	if (sensor.getStringValue(4) != null) {
	    // The hub part stays on the first line, and the <br> after the closing font tag starts the
	    // name line in both cases.
	    text += "  Hub: " + sensor.getStringValue(4) + "</font><br>";
	}
	else {
	    text += "</font><br>";
	}
	
	if (isSelected) {
	    text += "<font color=" + selectedTopColor + ">" + sensor.getDisplayName();
	}
	else {
	    text += "<font color=" + unselectedBottomColor + ">" + sensor.getDisplayName();
	}
	// Example: an unselected sensor with hub H and name N gives <html><B><font color=black>0xID
	// Hub: H</font><br><font color=grey>N</font></B></html>, so the single <B> makes both lines
	// bold.
	text += "</font></B></html>";
	
	// The tooltip is rebuilt on each call so that it never shows the sensor of a previous cell.
	this.setToolTipText("<html>" + sensor.getEnoceanId() + "<br>" + 
			    sensor.getLongDesc() + "</html>");
        this.setText(text);

        if(isSelected) {
            this.setBackground(selectedBackground);
            this.setForeground(selectedForeground);
        } else {
            this.setBackground(background);
            this.setForeground(foreground);
        }
        
        return this;
    }

}
