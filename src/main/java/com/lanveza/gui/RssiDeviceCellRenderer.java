/*
 * Renders each EnoceanSensor in the RSSI list as three HTML lines beside its icon: hex ID, display
 * name and signal strength. The text colours come from selection, heartbeat state and the toggled
 * flag, and the RSSI value is coloured against two thresholds from AppSettings. Backgrounds and a
 * learn border are then set from the same state. Every row is forced to 50 pixels, and the single
 * returned label is reconfigured on each call.
 */
package com.lanveza.gui;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.util.AppSettings;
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
 * CellRenderer for devices in the RSSI-Panel.
 */
public final class RssiDeviceCellRenderer extends JLabel implements ListCellRenderer
{
  private static final long serialVersionUID = 6562387169729211269L;
  /**
   * Colours are read from the configuration once per renderer. The text colours are stored as hex
   * strings so they can be placed in HTML font tags.
   */
  private Color selectedBackground = AirConfig.getColor("mes.list.background.selected");
  private Color selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
  private Color unselectedBackground = AirConfig.getColor("mes.list.background.notSelected");
  private Color unselectedForeground = AirConfig.getColor("mes.list.foreground.notSelected");
  private Color highlightSelectedBackground = AirConfig.getColor("mes.list.background.highlight.selected");
  private Color highlightSelectedForeground = AirConfig.getColor("mes.list.foreground.highlight.selected");
  private Color highlightUnselectedBackground = AirConfig.getColor("mes.list.background.highlight.notSelected");
  private Color highlightUnselectedForeground = AirConfig.getColor("mes.list.foreground.highlight.notSelected");
  private Color separatorBorder = AirConfig.getColor("mes.list.border.seperator");
  private Color learnBorder = AirConfig.getColor("mes.list.border.learn");
  private Color markedBackground = AirConfig.getColor("mes.list.background.marked");
  
  private String topUnselectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.notSelected"));
  private String topUnselectedHighlightedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.notSelected.highlighted"));
  private String topSelectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));
  private String topSelectedHighlightedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected.highlighted"));
  private String middleUnselectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.notSelected"));
  private String middleUnselectedHighlightedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.notSelected.highlighted"));
  private String middleSelectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.selected"));
  private String middleSelectedHighlightedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.selected.highlighted"));
  private String bottomUnselectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.bottom.notSelected"));
  private String bottomUnselectedHighlightedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.bottom.notSelected.highlighted"));
  private String bottomSelectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.bottom.selected"));
  private String bottomSelectedHighlightedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.bottom.selected.highlighted"));
  
  private String rssiRedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.red"));
  private String rssiYellowText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.yellow"));
  private String rssiGreenText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.green"));
  private String rssiNaText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.na"));
  private String rssiSelectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.selected"));
  private String rssiSelectedHighlightedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.selected.highlighted"));

  /**
   * Constructs the CellRenderer
   */
  public RssiDeviceCellRenderer()
  {
    setOpaque(true);
  }

  @Override
  public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // The border is reset first because the label is reused: without the reset, the learn border
    // set for a heartbeat state 2 row would stay on later rows. The matte border draws a 1-pixel
    // bottom line between rows.
    this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, separatorBorder));
    // Sets the height of every row of the list, giving room for the three text lines.
    list.setFixedCellHeight(50);
    
    EnoceanSensor device = (EnoceanSensor)value;
    
    if (device.getProfile() == null)
    {
      setIcon(new ImageIcon(SensorIcons.getUndefinedSensorIcon()));
    }
    else
    {
      setIcon((new ImageIcon(SensorIcons.getSensorIcon(device))));
    }

    // use the HTML-Text in the JList to change sizes and color of the text-fragments
    int rssi = 0;
    // rssi stays 0 when there is no message, and 0 is then shown as n/a rather than as a level.
    if (device.getMessage() != null)
      rssi = device.getMessage().getSignalStrength();
    
    // The text is chosen by selection, then by heartbeat state above 0, then by whether rssi is 0.
    // The stored strength is positive and printed with a leading minus, so 72 shows as -72 dB. The
    // non-breaking spaces pad the value away from the RSSI: caption.
    if (isSelected)
    {
      if (device.getHeartBeatState() > 0)
      {
        // Selected highlighted rows use the plain selected RSSI colour for n/a and the highlighted
        // one for a measured value.
        if (rssi == 0)
          setText("<html><B><font color=" + topSelectedHighlightedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleSelectedHighlightedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomSelectedHighlightedText + "><B>RSSI:<font color=" + rssiSelectedText + ">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
        else
          setText("<html><B><font color=" + topSelectedHighlightedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleSelectedHighlightedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomSelectedHighlightedText + "><B>RSSI:<font color=" + rssiSelectedHighlightedText + ">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + rssi + " dB</B></font></html>");
      }
      else
      {
        if (rssi == 0)
          setText("<html><B><font color=" + topSelectedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleSelectedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomSelectedText + "><B>RSSI:<font color=" + rssiSelectedText + ">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
        else
          setText("<html><B><font color=" + topSelectedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleSelectedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomSelectedText + "><B>RSSI:<font color=" + rssiSelectedText + ">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + rssi + " dB</B></font></html>");
      }
    }
    else
    {
      if (device.getHeartBeatState() > 0)
      {
        // Unselected highlighted rows give the RSSI value no font colour of its own, so it takes
        // the bottom highlighted colour.
        if (rssi == 0)
          setText("<html><B><font color=" + topUnselectedHighlightedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleUnselectedHighlightedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomUnselectedHighlightedText + "><B>RSSI:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
        else
          setText("<html><B><font color=" + topUnselectedHighlightedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleUnselectedHighlightedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomUnselectedHighlightedText + "><B>RSSI:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + rssi + " dB</B></font></html>");
      }
      else
      {
        if (rssi == 0)
        {
          // A toggled device shows its name and the n/a in the selected-highlighted middle colour
          // to set it apart.
          if (device.isToggled())
          {
            setText("<html><B><font color=" + topUnselectedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleSelectedHighlightedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomUnselectedText + "><B>RSSI:<font color=" + middleSelectedHighlightedText + ">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
          }
          else
          {
            setText("<html><B><font color=" + topUnselectedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleUnselectedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomUnselectedText + "><B>RSSI:<font color=" + rssiNaText + ">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
          }
        }
        else
        {
          // Threshold 2 is tested first, so a value that meets both thresholds is red. For
          // example, with thresholds 70 and 85, a strength of 60 is green, 75 yellow and 90 red;
          // greater values move toward red.
          String color = rssiGreenText;
          if (rssi >= AppSettings.levelThreshold2)
            color = rssiRedText;
          else if (rssi >= AppSettings.levelThreshold1)
            color = rssiYellowText;
    
          // As in the n/a case, a toggled device gets the selected-highlighted name colour, while
          // the RSSI value keeps its threshold colour.
          if (device.isToggled())
          {
            setText("<html><B><font color=" + topUnselectedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleSelectedHighlightedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomUnselectedText + "><B>RSSI:<font color=" + color + ">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + rssi + " dB</B></font></html>");
          }
          else
          {
            setText("<html><B><font color=" + topUnselectedText + ">0x" + device.getIdString(false) + "<br></font></B><font color=" + middleUnselectedText + ">" + device.getDisplayName() + "<br></font><font color=" + bottomUnselectedText + "><B>RSSI:<font color=" + color + ">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + rssi + " dB</B></font></html>");
          }
        }
      }
    }
    
    setToolTipText("<html>ID: " + device.getEnoceanId() + "<br>" + device.getLongDesc() + "</html>");

    // Heartbeat state is checked before selection here: states 1 and 2 use the highlight colours
    // whether the row is selected or not. A state above 2 still gets the highlighted text above,
    // but falls through to the plain colours here.
    if (device.getHeartBeatState() == 1)
    {
      // highlighted device
      if (isSelected)
      {
        setBackground(highlightSelectedBackground);
        setForeground(highlightSelectedForeground);
      }
      else
      {
        setBackground(highlightUnselectedBackground);
        setForeground(highlightUnselectedForeground);
      }
    }
    else if (device.getHeartBeatState() == 2)
    {
      // highlighted device with learn border
      if (isSelected)
      {
        setBackground(highlightSelectedBackground);
        setForeground(highlightSelectedForeground);
        // createMatteBorder takes top, left, bottom and right widths, so this keeps the 1-pixel
        // bottom separator and adds a 3-pixel right edge in the learn colour.
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 3, learnBorder));
      }
      else
      {
        setBackground(highlightUnselectedBackground);
        setForeground(highlightUnselectedForeground);
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 3, learnBorder));
      }
    }
    else if (isSelected)
    {
      setBackground(selectedBackground);
      setForeground(selectedForeground);
    }
    else
    {
      // Toggled affects only unselected rows with a heartbeat state outside 1 and 2; selected or
      // highlighted rows ignore it here.
      if (device.isToggled())
      {
        setBackground(markedBackground);
      }
      else
      {
        setBackground(unselectedBackground);
        setForeground(unselectedForeground);
      }
    }
    
    // The same label is returned for every row, which is why the branches above set the text, icon
    // and colours on each call.
    return this;
  }

}
