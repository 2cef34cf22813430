/*
 * Draws each filter entry of the list as one opaque label with an icon and three lines of HTML:
 * the filter type, its option value, and whether it applies or blocks. The icon comes from
 * SensorIcons by type and kind, and the labels and colors come from the language properties and
 * AirConfig, all read once when the renderer is built. The same label instance is reconfigured and
 * returned for every cell, so each call sets icon, text and colors anew.
 */
package com.lanveza.gui;

import com.lanveza.filter.FilterConfig;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Declared for Object, but every value passed in must be a FilterConfig or the cast in the render
 * method fails.
 */
public final class FilterTablePaneRenderer extends JLabel implements javax.swing.ListCellRenderer<Object>{
	private static final long serialVersionUID = 6562387169729211269L;
	private static Properties language = AirConfig.getLanguage();
	/**
	 * Background and foreground of the label itself for selected and unselected rows, set after
	 * the text is built.
	 */
	private Color selectedBackground = AirConfig.getColor("mes.list.background.selected");
	private Color selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
	private Color unselectedBackground = AirConfig.getColor("mes.list.background.notSelected");
	private Color unselectedForeground = AirConfig.getColor("mes.list.foreground.notSelected");
	/**
	 * Converted to hex strings once, because the HTML font tags take their color as text.
	 */
	private String optionColor = CodecUtils.colorToHex(AirConfig.getColor("mes.repeater.filter.option"));
	private String applyColor = CodecUtils.colorToHex(AirConfig.getColor("mes.repeater.filter.apply"));
	private String blockColor = CodecUtils.colorToHex(AirConfig.getColor("mes.repeater.filter.block"));
	/**
	 * Top colors are used for the type and kind headings, middle colors for the option line.
	 */
	private String topTextUnselected = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.notSelected"));
	private String topTextSelected = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));
	private String middleTextUnselected = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.notSelected"));
	private String middleTextSelected = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.selected"));
	
	public FilterTablePaneRenderer(){
		// A JLabel paints no background unless opaque, so without this the row colors would not
		// show.
		setOpaque(true);
	}
	
	/**
	 * Builds the text by appending to one string: type heading, line break, option, line break,
	 * kind. A type outside 1 to 4 leaves only the empty html wrapper, so that row shows just its
	 * icon. Kind -64 shows the apply text and any other kind shows the block text.
	 */
	@Override
	public final java.awt.Component getListCellRendererComponent(JList<?> paramlist,Object value,int index,boolean isSelected,boolean cellHasFocus){
		FilterConfig filter = (FilterConfig)value;
		// The icon depends on both type and kind, so changing either through the popup changes the
		// icon at the next repaint.
		setIcon(new ImageIcon(SensorIcons.getFilterIcon(filter.getFilterType(),filter.getFilterKind())));
		String html = "<html>";
		// Selected rows draw headings and option in the selected text colors. Unselected rows draw
		// the option in optionColor and the kind in applyColor or blockColor.
		if(isSelected){		
			switch(filter.getFilterType()){
			case 1:
				html += "<font color=" + this.topTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.SourceID") + "</font>";
				html += "<br>";
				html += "<font color=" + this.middleTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Option") + " </font>";
				// Types 1 and 4 show every option byte as hex after a 0x prefix, in the form
				// CodecUtils.toHexString gives.
				html += "<font color=" + this.middleTextSelected + ">0x" + CodecUtils.toHexString(filter.getFilterOption()) + "</font>";
				html += "<br>";
				html += "<font color=" + this.topTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Kind") + " </font>";
				if(filter.getFilterKind() == -64){
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Apply") + "</font>";
				}else {
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Block") + "</font>";
				}
			break;
			case 4:
				html += "<font color=" + this.topTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.DestinationID") + "</font>";
				html += "<br>";
				html += "<font color=" + this.middleTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Option") + " </font>";
				html += "<font color=" + this.middleTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.ColorOption") + ">0x" + CodecUtils.toHexString(filter.getFilterOption()) + "</font>";
				html += "<br>";
				html += "<font color=" + this.topTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Kind") + " </font>";
				if(filter.getFilterKind() == -64){
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Apply") + "</font>";
				}else {
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Block") + "</font>";
				}
			break;
			case 3:
				html += "<font color=" + this.topTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.RORG") + "</font>";
				html += "<br>";
				html += "<font color=" + this.middleTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Option") + " </font>";
				// Type 3 shows no raw value: it looks up a language key ending in the first option
				// byte as upper-case hex, so each byte value shown needs its own entry in the
				// language properties.
				html += "<font color=" + this.middleTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.RORG." + CodecUtils.byteToHex(filter.getFilterOption()[0]).toUpperCase()) + "</font>";
				html += "<br>";
				html += "<font color=" + this.topTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Kind") + " </font>";
				if(filter.getFilterKind() == -64){
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Apply") + "</font>";
				}else {
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Block") + "</font>";
				}		
			break;
			case 2:
				html += "<font color=" + this.topTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.SignalStrength") + "</font>";
				html += "<br>";
				html += "<font color=" + this.middleTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Option") + " </font>";
				// Type 2 prints the first option byte as a signed decimal after a minus sign, so a
				// byte of 70 shows as -70 db.
				html += "<font color=" + this.middleTextSelected + ">-" + filter.getFilterOption()[0] + " db</font>";
				html += "<br>";
				html += "<font color=" + this.topTextSelected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Kind") + " </font>";
				if(filter.getFilterKind() == -64){
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Apply") + "</font>";
				}else {
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Block") + "</font>";
				}
			break;
		}
			// Set after the switch, so rows of every type, unknown ones included, get the selected
			// colors.
			setBackground(this.selectedBackground);
			setForeground(this.selectedForeground);
		}else {
			switch(filter.getFilterType()){
				case 1:
					html += "<font color=" + this.topTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.SourceID") + "</font>";
					html += "<br>";
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Option") + " </font>";
					// Unlike the selected branch, the option value gets its own optionColor here.
					html += "<font color=" + this.optionColor + ">0x" + CodecUtils.toHexString(filter.getFilterOption()) + "</font>";
					html += "<br>";
					html += "<font color=" + this.topTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Kind") + " </font>";
					if(filter.getFilterKind() == -64){
						// Apply and block get their own distinct colors only while the row is
						// unselected.
						html += "<font color=" + this.applyColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Apply") + "</font>";
					}else {
						html += "<font color=" + this.blockColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Block") + "</font>";
					}
				break;
				case 4:
					html += "<font color=" + this.topTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.DestinationID") + "</font>";
					html += "<br>";
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Option") + " </font>";
					html += "<font color=" + this.optionColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.ColorOption") + ">0x" + CodecUtils.toHexString(filter.getFilterOption()) + "</font>";
					html += "<br>";
					html += "<font color=" + this.topTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Kind") + " </font>";
					if(filter.getFilterKind() == -64){
						html += "<font color=" + this.applyColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Apply") + "</font>";
					}else {
						html += "<font color=" + this.blockColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Block") + "</font>";
					}
				break;
				case 3:
					html += "<font color=" + this.topTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.RORG") + "</font>";
					html += "<br>";
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Option") + " </font>";
					html += "<font color=" + this.optionColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.RORG." + CodecUtils.byteToHex(filter.getFilterOption()[0]).toUpperCase()) + "</font>";
					html += "<br>";
					html += "<font color=" + this.topTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Kind") + " </font>";
					if(filter.getFilterKind() == -64){
						html += "<font color=" + this.applyColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Apply") + "</font>";
					}else {
						html += "<font color=" + this.blockColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Block") + "</font>";
					}		
				break;
				case 2:
					html += "<font color=" + this.topTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Types.SignalStrength") + "</font>";
					html += "<br>";
					html += "<font color=" + this.middleTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Option") + " </font>";
					html += "<font color=" + this.optionColor + ">-" + filter.getFilterOption()[0] + " db</font>";
					html += "<br>";
					html += "<font color=" + this.topTextUnselected + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Kind") + " </font>";
					if(filter.getFilterKind() == -64){
						html += "<font color=" + this.applyColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Apply") + "</font>";
					}else {
						html += "<font color=" + this.blockColor + ">" + FilterTablePaneRenderer.language.getProperty("FilterTablePaneRenderer.Block") + "</font>";
					}
				break;
			}
			// As in the selected branch, these apply to every type.
			setBackground(this.unselectedBackground);
			setForeground(this.unselectedForeground);
		}
		html += "</html>";
		// A text starting with <html> makes the label render it as HTML, which is what lets the br
		// tags split the three lines.
		setText(html);
		// Returns the shared label; the list paints it for this cell and then reuses it for the
		// next.
		return this;
		}	
}
