/*
 * Draws each Circuit in a list as one reused opaque JLabel that shows a fixed sensor icon and the
 * circuit's name in bold HTML. All colours except one are read from AirConfig once, in the
 * constructor. The unselected background is built from the AppSettings RGB values on every call.
 */
package com.lanveza.gui;

import com.lanveza.logic.Circuit;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public final class ItemCellRenderer extends JLabel implements ListCellRenderer<Object>
{
	private static final long serialVersionUID = 6562387169729211269L;
	private Color selectedBackground;
	private Color selectedForeground;
	private Color unselectedForeground;
    private String dimSelectedText;
    private String dimUnselectedText;

	public ItemCellRenderer()
	{
		super();
		selectedBackground = AirConfig.getColor("mes.list.background.selected");
		selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
		unselectedForeground = AirConfig.getColor("mes.list.foreground.notSelected");
        // Both text colours are kept as strings from CodecUtils.colorToHex because they go into an
        // HTML font tag, not through setForeground.
        dimSelectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));
        dimUnselectedText = CodecUtils.colorToHex(Color.BLACK);
		setOpaque(true);
	}

	@Override
	public final Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus)
	{
	    // The value must be a Circuit; any other element type fails this cast with a
	    // ClassCastException.
	    Circuit circuit = (Circuit)value;
        // Set Icon
        setIcon(new ImageIcon(SensorIcons.getIcon("tko_md15_s.png")));
        // Set Text
        String html = "<html>";
        
        if (isSelected)
            html += "<B><font color="+dimSelectedText+">";
        else
            html += "<B><font color="+dimUnselectedText+">";
        setText(html + circuit.getName() + "</font></B></html>");

        // The same label is returned for every row, so each branch sets both colours; otherwise a
        // row would keep the previous row's colours.
        if (isSelected)
        {
            // Set Background
            setBackground(selectedBackground);
            // Set Foreground
            setForeground(selectedForeground);
        }
        else
        {
            // Set Background
            setBackground(new Color(AppSettings.stc4SensorInR, AppSettings.stc4SensorInG, AppSettings.stc4SensorInB));
            // Set Foreground
            setForeground(unselectedForeground);
        }

		return this;
	}
}
