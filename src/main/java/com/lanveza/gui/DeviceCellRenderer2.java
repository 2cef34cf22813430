/*
 * Draws each entry of a device list as a bold HTML label, choosing its icon and tooltip by device
 * type and its colours by whether the row is selected. The one label instance is set up again and
 * returned for every cell, so each call sets every property it shows.
 */
package com.lanveza.gui;

import com.lanveza.codec.HexAddress;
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
public final class DeviceCellRenderer2 extends JLabel implements ListCellRenderer<Object> {
    /**
     * Generated serial version UID 
     */
    private static final long serialVersionUID = 6562387169729211269L;
    /**
     * These colours are read from the configuration once, when the renderer is created, and stay
     * fixed for its lifetime.
     */
    private Color selectedBackground = AirConfig.getColor("mes.list.background.selected");
    private Color selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
    private Color background = AirConfig.getColor("mes.list.background.notSelected");
    private Color foreground = AirConfig.getColor("mes.list.foreground.notSelected");
    /**
     * The hex strings go straight into the HTML font tags below, and only the top-line colour has
     * a selected and an unselected form.
     */
    private String selectedTopColor = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));
    private String unselectedTopColor = CodecUtils.colorToHex(Color.BLACK);
    
    /**
     * Create the renderer.
     */
    public DeviceCellRenderer2() {
        // A JLabel is transparent by default, so without this the selection background set below
        // would not be painted.
        setOpaque(true);
    }

    @Override
    public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	// The cast is unchecked, so the list must hold only HexAddress values or rendering throws
	// ClassCastException.
	HexAddress mtNode = (HexAddress) value;
	
	// SetIcon
	switch (mtNode.getType()) {
	case 0x01:
	    setIcon(new ImageIcon(SensorIcons.getTkoIcon()));
	    setToolTipText("<html>Acme device</html>");
	    break;
	case 0x02:
	    setIcon(new ImageIcon(SensorIcons.getVtxIcon())); 
	    setToolTipText("<html>Globex Cyclone</html>");
	    break;
	case 0x03: // Hub
	    setIcon(new ImageIcon(SensorIcons.getHubIcon())); 
	    setToolTipText("<html>LRW bridge</html>");
	    break;
	default: // LoRa Device
	    setIcon(new ImageIcon(SensorIcons.getLoraIcon())); 
	    setToolTipText("<html>LoRa device</html>");
	    break;
	}
	
	// Example: a selected node gives <html><B><font color=S>value</font></B></html>, where S is
	// the selected top colour.
	String text = "<html>";
	if(isSelected) {
	    text += "<B><font color=" + selectedTopColor + ">";
	}
	else {
	    text += "<B><font color=" + unselectedTopColor + ">";
	}
	text += mtNode.getValue();
	
	text += "</font></B></html>";
	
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
