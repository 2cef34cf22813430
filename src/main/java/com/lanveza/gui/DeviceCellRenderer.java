/*
 * Draws one row of a Swing list for three kinds of device objects (SensorView, SensorRecord and
 * SensorEntry) by reusing a single opaque label. The constructor reads every color from AirConfig
 * once. Each call to getListCellRendererComponent then resets the separator border and sets an
 * icon, font, text and tooltip from the value's ID. It next picks a color pair from the first
 * matching status flag, in its selected or unselected variant. SensorView rows can also get an
 * outline from their signal strength value.
 */
package com.lanveza.gui;

import com.lanveza.enocean.SensorEntry;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.SensorView;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Render the cell list for the enocean devices definitions.
 */

public final class DeviceCellRenderer extends JLabel implements ListCellRenderer<Object> {
	private static final long serialVersionUID = 6562387169729211269L;

	/**
	 * Plain colors, used when none of the value's status flags match.
	 */
	private Color selectedBackground;
	private Color selectedForeground;
	private Color defaultBackground;
	private Color defaultForeground;
	/**
	 * Colors for output-sensor SensorView rows and teach-in SensorEntry rows.
	 */
	private Color lrnSelectedBackground;
	private Color lrnSelectedForeground;
	private Color lrnBackground;
	private Color lrnForeground;
	/**
	 * Highlight colors, used for reversed operation on views and records and for enabled entries.
	 */
	private Color highlightSelectedBackground;
	private Color highlightSelectedForeground;
	private Color highlightBackground;
	private Color highlightForeground;
	/**
	 * Waiting colors, used only for repeated SensorRecord rows.
	 */
	private Color waitingSelectedBackground;
	private Color waitingSelectedForeground;
	private Color waitingBackground;
	private Color waitingForeground;
	/**
	 * Code colors, used for repeated SensorView rows and remote SensorEntry rows.
	 */
	private Color codeSelectedBackground;
	private Color codeSelectedForeground;
	private Color codeBackground;
	private Color codeForeground;
	/**
	 * The first two outline SensorView rows for signal strength values 1 and 2. The separator
	 * draws the one-pixel line under each row.
	 */
	private Color borderNotSelected;
	private Color borderNok;
	private Color borderSeparator;

	private Color presetSelectedBackground;
	private Color presetSelectedForeground;
	private Color presetBackground;
	private Color presetForeground;

	/**
	 * Each color is looked up once here, so configuration changes made after construction do not
	 * reach an existing renderer.
	 */
	public DeviceCellRenderer() {
		selectedBackground = AirConfig.getColor("mes.list.background.selected");
		selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
		defaultBackground = AirConfig.getColor("mes.list.background.notSelected");
		defaultForeground = AirConfig.getColor("mes.list.foreground.notSelected");
		lrnSelectedBackground = AirConfig.getColor("mes.list.background.lrn.selected");
		lrnSelectedForeground = AirConfig.getColor("mes.list.foreground.lrn.selected");
		lrnBackground = AirConfig.getColor("mes.list.background.lrn.notSelected");
		lrnForeground = AirConfig.getColor("mes.list.foreground.lrn.notSelected");
		highlightSelectedBackground = AirConfig.getColor("mes.list.background.highlight.selected");
		highlightSelectedForeground = AirConfig.getColor("mes.list.foreground.highlight.selected");
		highlightBackground = AirConfig.getColor("mes.list.background.highlight.notSelected");
		highlightForeground = AirConfig.getColor("mes.list.foreground.highlight.notSelected");
		waitingSelectedBackground = AirConfig.getColor("mes.list.background.waiting.selected");
		waitingSelectedForeground = AirConfig.getColor("mes.list.foreground.waiting.selected");
		waitingBackground = AirConfig.getColor("mes.list.background.waiting.notSelected");
		waitingForeground = AirConfig.getColor("mes.list.foreground.waiting.notSelected");
		codeSelectedBackground = AirConfig.getColor("mes.list.background.code.selected");
		codeSelectedForeground = AirConfig.getColor("mes.list.foreground.code.selected");
		codeBackground = AirConfig.getColor("mes.list.background.code.notSelected");
		codeForeground = AirConfig.getColor("mes.list.foreground.code.notSelected");
		borderNotSelected = AirConfig.getColor("mes.list.border.notSelected");
		borderNok = AirConfig.getColor("mes.list.border.nok");
		borderSeparator = AirConfig.getColor("mes.list.border.seperator");
		presetSelectedBackground = AirConfig.getColor("mes.list.background.preset.selected");
		presetSelectedForeground = AirConfig.getColor("mes.list.foreground.preset.selected");
		presetBackground = AirConfig.getColor("mes.list.background.preset.notSelected");
		presetForeground = AirConfig.getColor("mes.list.foreground.preset.notSelected");
		// A JLabel is transparent by default, so without this the per-row background colors would
		// not be painted.
		setOpaque(true);
	}

	/**
	 * Swing calls this for each visible row and paints the returned component, which is always
	 * this same label. Every property that differs between rows must therefore be set on each
	 * call, or it carries over from the previous row.
	 */
	@Override
	public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Reset first so that an outline from an earlier row is replaced by the plain bottom line.
		setBorder(BorderFactory.createMatteBorder( 0, 0, 1, 0, borderSeparator));
		if (value instanceof SensorView) {
			SensorView actuator = (SensorView) value;
			// An ID of -1 gets a single italic line and no tooltip, and passes false as the icon's
			// third flag. Any other ID shows the bold description with the hex ID string on a
			// second line, and a tooltip with the decimal ID and the location.
			if (actuator.getEnoceanID() == -1) {
				setIcon(new ImageIcon(SensorIcons.getDeviceIcon(actuator.getHeartBeatState(), actuator.getStatus(), false, false)));
				// deriveFont keeps the current family and size and only switches the style, so the
				// italic and plain branches can alternate on the shared label.
				setFont(getFont().deriveFont(Font.ITALIC));
				setText(actuator.getDescription());
				setToolTipText(null);
			} else {
				setIcon(new ImageIcon(SensorIcons.getDeviceIcon(actuator.getHeartBeatState(), actuator.getStatus(), true, false)));
				setFont(getFont().deriveFont(Font.PLAIN));
				setText("<html><B>" + actuator.getDescription() + "</B><br>0x" + actuator.getIdString() + "</html>");
				setToolTipText("<html>ID: " + actuator.getEnoceanID() + "<br>" + actuator.getLocation() + "</html>");
			}
			// Selected item
			if (isSelected) {
				// Show status
				if (actuator.isReversedOperation()) {
					setBackground(highlightSelectedBackground);
					setForeground(highlightSelectedForeground);
				} else if (actuator.isInverted()) {
					setBackground(presetSelectedBackground);
					setForeground(presetSelectedForeground);
				} else if (actuator.isOutputSensor()) {
					setBackground(lrnSelectedBackground);
					setForeground(lrnSelectedForeground);
				} else if (actuator.isRepeated()) {
					setBackground(codeSelectedBackground);
					setForeground(codeSelectedForeground);
				} else {
					setBackground(selectedBackground);
					setForeground(selectedForeground);
				}
				// A value of 1 draws a 2-by-5 pixel outline in the not-selected border color, and
				// 2 draws it in the nok color. Any other value keeps the separator line set at the
				// top.
				switch (actuator.getSignalStrength2()) {
				case 1:
					setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, borderNotSelected));
					break;
				case 2:
					setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, borderNok));
					break;
					default:
					break;
				}
			} else {
				// Show status
				if (actuator.isReversedOperation()) {
					setBackground(highlightBackground);
					setForeground(highlightForeground);
				} else if (actuator.isInverted()) {
					setBackground(presetBackground);
					setForeground(presetForeground);
				} else if (actuator.isOutputSensor()) {
					setBackground(lrnBackground);
					setForeground(lrnForeground);
				} else if (actuator.isRepeated()) {
					setBackground(codeBackground);
					setForeground(codeForeground);
				} else {
					setBackground(defaultBackground);
					setForeground(defaultForeground);
				}
				switch (actuator.getSignalStrength2()) {
				case 1:
					// Unselected rows get a thinner outline: 2 pixels on each side for value 1,
					// and 2 left and 5 right for value 2. With top and bottom at zero, no
					// separator line is drawn for these rows.
					setBorder(BorderFactory.createMatteBorder(0, 2, 0, 2, borderNotSelected));
					break;
				case 2:
					setBorder(BorderFactory.createMatteBorder(0, 2, 0, 5, borderNok));
					break;
					default:
					break;
				}
			}
		} else if (value instanceof SensorRecord) {
			SensorRecord record = (SensorRecord) value;
			if (record.getEnoceanID() == -1) {
				// Records pass -1 where views pass a status. Their second text line shows the
				// profile after the 0x prefix instead of an ID string.
				setIcon(new ImageIcon(SensorIcons.getDeviceIcon(record.getHeartBeatState(), -1, false, false)));
				setFont(getFont().deriveFont(Font.ITALIC));
				setText(record.getDescription());
				setToolTipText(null);
			} else {
				setIcon(new ImageIcon(SensorIcons.getDeviceIcon(record.getHeartBeatState(), -1, true, false)));
				setFont(getFont().deriveFont(Font.PLAIN));
				setText("<html><B>" + record.getDescription() + "</B><br>0x" + record.getProfile() + "</html>");
				setToolTipText("<html>ID: " + record.getEnoceanID() + "<br>" + record.getLocation() + "</html>");
			}
			// Selected item
			if (isSelected) {
				// Show status
				if (record.isRepeated()) {
					// For records the repeated flag has top priority and maps to the waiting
					// colors. Only three flags are checked, with no output-sensor case.
					setBackground(waitingSelectedBackground);
					setForeground(waitingSelectedForeground);
				} else if (record.isReversedOperation()) {
					setBackground(highlightSelectedBackground);
					setForeground(highlightSelectedForeground);
				} else if (record.isInverted()) {
					setBackground(presetSelectedBackground);
					setForeground(presetSelectedForeground);
				} else {
					setBackground(selectedBackground);
					setForeground(selectedForeground);
				}
			} else {
				// Show status
				if (record.isRepeated()) {
					setBackground(waitingBackground);
					setForeground(waitingForeground);
				} else if (record.isReversedOperation()) {
					setBackground(highlightBackground);
					setForeground(highlightForeground);
				} else if (record.isInverted()) {
					setBackground(presetBackground);
					setForeground(presetForeground);
				} else {
					setBackground(defaultBackground);
					setForeground(defaultForeground);
				}
			}
		} else if (value instanceof SensorEntry) {
			SensorEntry entry = (SensorEntry) value;
			if (entry.getEnoceanID() == -1) {
				// Entries pass their RSSI as the icon's first argument, where views and records
				// pass a heartbeat state.
				setIcon(new ImageIcon(SensorIcons.getDeviceIcon(entry.getRssi(), -1, false, false)));
				setFont(getFont().deriveFont(Font.ITALIC));
				setText(entry.getDescription());
				setToolTipText(null);
			} else {
				setIcon(new ImageIcon(SensorIcons.getDeviceIcon(entry.getRssi(), -1, true, false)));
				setFont(getFont().deriveFont(Font.PLAIN));
				setText("<html><B>" + entry.getDescription() + "</B><br>0x" + entry.getProfile() + "</html>");
				setToolTipText("<html>ID: " + entry.getEnoceanID() + "<br>" + entry.getLocation() + "</html>");
			}
			// Selected item
			if (isSelected) {
				// Show status
				if (entry.isEnabled()) {
					// Enabled takes precedence over teach-in, which takes precedence over remote.
					setBackground(highlightSelectedBackground);
					setForeground(highlightSelectedForeground);
				} else if (entry.isTeachIn()) {
					setBackground(lrnSelectedBackground);
					setForeground(lrnSelectedForeground);
				} else if (entry.isRemote()) {
					setBackground(codeSelectedBackground);
					setForeground(codeSelectedForeground);
				} else {
					setBackground(selectedBackground);
					setForeground(selectedForeground);
				}
			} else {
				// Unselected entries drop every border, including the separator set at the top;
				// selected entries keep it.
				setBorder(null);
				// Show status
				if (entry.isEnabled()) {
					setBackground(highlightBackground);
					setForeground(highlightForeground);
				} else if (entry.isTeachIn()) {
					setBackground(lrnBackground);
					setForeground(lrnForeground);
				} else if (entry.isRemote()) {
					setBackground(codeBackground);
					setForeground(codeForeground);
				} else {
					setBackground(defaultBackground);
					setForeground(defaultForeground);
				}
			}
		}
		// A value of any other type keeps the text, icon and colors the previous row left, with
		// only the separator border refreshed.
		return this;
	}
}
