/*
 * Renders each EnoceanSensor in a Swing list as an icon beside an HTML label, and colours the cell
 * by selection, profile and acknowledged state. The same JLabel instance is returned for every
 * row, so each call sets icon, text, tooltip and colours again before returning itself. The form
 * of the label depends on the device flags and on a data source that setDataSource stores in a
 * static field shared by every instance of this class. When that source is a StcBacnetDevice,
 * message server IDs and red acknowledged rows are shown.
 */
package com.lanveza.gui;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class BasicDeviceCellRenderer extends JLabel implements ListCellRenderer<Object>
{
  private static final long serialVersionUID = 6562387169729211269L;

  /**
   * Colours are read from the configuration once per instance. The text colours below are turned
   * into hex strings so they can be placed in HTML font tags.
   */
  private Color typeMissingBackground = AirConfig.getColor("mes.list.background.typeMissing.notSelected");
  private Color typeMissingSelectedBackground = AirConfig.getColor("mes.list.background.typeMissing.selected");
  private Color selectedBackground = AirConfig.getColor("mes.list.background.selected");
  private Color selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
  private Color unselectedBackground = AirConfig.getColor("mes.list.background.notSelected");
  private Color unselectedForeground = AirConfig.getColor("mes.list.foreground.notSelected");

  private String topUnselectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.notSelected"));
  private String topSelectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));
  private String middleUnselectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.notSelected"));
  private String middleSelectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.middle.selected"));
  private String redText = CodecUtils.colorToHex(Color.RED);
  
  /**
   * Static, so a value set through any instance applies to all of them. It stays null until
   * setDataSource is called, which keeps the StcBacnetDevice branches off.
   */
  private static SensorView dataSource = null;
  
  /**
   * Constructs the CellRenderer.
   */
  public BasicDeviceCellRenderer()
  {
    setOpaque(true);
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    EnoceanSensor dev = (EnoceanSensor)value;

    // A null profile selects the undefined-sensor icon instead of one looked up for the device.
    if (dev.getProfile() == null)
    {
      setIcon(new ImageIcon(SensorIcons.getUndefinedSensorIcon()));
    }
    else
    {
      setIcon((new ImageIcon(SensorIcons.getSensorIcon(dev))));
    }
    
    String label = "<html>";

    // first line is ID as HTML
    if (isSelected)
    {
      label += "<B><font color=" + topSelectedText + ">";
    }
    else
    {
      label += "<B><font color=" + topUnselectedText + ">";
    }
    // The flag checks run in this order and only the first match sets the prefix: reversed plus
    // heartbeat, then heartbeat, then reversed, then repeated. A device that is both repeated and
    // heartbeat-checked shows only *(H)*.
    if (dev.isReversedOperation() && dev.isCheckHeartBeat())
      label += "*(R-H)* 0x" + dev.getIdString(false) + " *(R-H)*";
    else if (dev.isCheckHeartBeat())
      label += "*(H)* 0x" + dev.getIdString(false) + " *(H)*";
    else if (dev.isReversedOperation())
      label += "*(R)* 0x" + dev.getIdString(false) + " *(R)*";
    else if (dev.isRepeated())
      label += "<<RPT>> 0x" + dev.getIdString(false) + " <<RPT>>";
    else if (dataSource != null && dataSource instanceof StcBacnetDevice)
    {
      StcBacnetDevice dbc = (StcBacnetDevice)dataSource;
      long msa = dbc.findMessageServerId(dev.getEnoceanId());
      // setFixedCellHeight applies to every row of the list, not just this one. Once any device
      // with a message server is rendered, all rows become 50 pixels tall to fit the two-line
      // label.
      if (msa > 0)
        list.setFixedCellHeight(50);
      
      // A display name equal to the decimal ID is treated as no name, so the hex ID is shown
      // instead; for example, ID 255 with the name "255" shows 0x followed by the ID string.
      if (dev.getDisplayName().equals(Long.toString(dev.getEnoceanId())))
        label += "0x" + dev.getIdString(false);
      else
        label += dev.getDisplayName();
      
      // A value of -1 or 0 in slot 0 prints " (auto)"; any other value prints itself, so 4 gives "
      // (4)".
      if (dev.getLongValue(0) == -1 || dev.getLongValue(0) == 0)
        label += " (auto)";
      else
        label += " (" + dev.getLongValue(0) + ")";
      label += "</font></B>";
      // Only a negative msa closes the label here; zero or a positive ID adds the second Msg-Svr
      // line.
      if (msa < 0)
        label += "</html>";
      else
      {
        if (isSelected)
          label += "<font color=" + middleSelectedText + ">";
        else
          label += "<font color=" + middleUnselectedText + ">";
        label += "<br>Msg-Svr: 0x" + CodecUtils.longToHexString(msa, false) + "</font></html>";
      }
    }
    else
    {
      if (isSelected)
      {
        label += "<B><font color=" + topSelectedText + ">";
      }
      else
      {
        label += "<B><font color=" + topUnselectedText + ">";
      }
      label += "0x" + dev.getIdString(false) + "</font><br>";
      // The list index starts at zero, so the first row shows (1) in red.
      label += "<font color=" + redText + ">" + "(" + (index + 1) + ") </font>";
      label += "<font color=" + (isSelected ? topSelectedText : topUnselectedText) + ">" + dev.getDisplayName() + "</font></B></html>";
    }
    
    setToolTipText("<html>" + dev.getEnoceanId() + "<br>" + dev.getLongDesc() + "</html>");
    setText(label);

    if (isSelected)
    {
      // change the background color when it is not known which profile the device is using.
      if ("4BS".equals(dev.getProfile()) || "VLD".equals(dev.getProfile()) || "MSC".equals(dev.getProfile()))
      {
        setBackground(typeMissingSelectedBackground);
        setForeground(Color.WHITE);
      }
      else
      {
        setBackground(selectedBackground);
        setForeground(selectedForeground);
      }
    }
    else
    {
      if ("4BS".equals(dev.getProfile()) || "VLD".equals(dev.getProfile()) || "MSC".equals(dev.getProfile()))
      {
        setBackground(typeMissingBackground);
        setForeground(Color.BLACK);
      }
      else
      {
        setBackground(unselectedBackground);
        setForeground(unselectedForeground);
      }
    }
    
    // Applied after the profile colours, so an acknowledged device is red whatever its profile or
    // selection.
    if (dataSource != null && dataSource instanceof StcBacnetDevice)
    {
      if (dev.isAcknowledged())
      {
        setBackground(Color.RED);
        setForeground(Color.WHITE);
      }
    }
    
    return this;
  }

  public void setDataSource(SensorView dataSource)
  {
    BasicDeviceCellRenderer.dataSource = dataSource;
  }
  
}
