/*
 * Renders each EnoceanSensor as an HTML label of up to three lines: name or hex ID with value slot
 * 0, then destination, then at most one of message server ID, RPW translation ID or SmartACK time.
 * The IDs are looked up in a static data source that this subclass keeps apart from
 * BasicDeviceCellRenderer's, because setDataSource is overridden to store into this class's own
 * field. As in the parent, one component is reused for every row, so each call sets icon, text,
 * tooltip and colours afresh.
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
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders devices with name, channel and destination, plus message server, RPW or SmartACK
 * details when present.
 */
public final class DetailedDeviceCellRenderer extends BasicDeviceCellRenderer implements ListCellRenderer<Object>
{
  private static final long serialVersionUID = 6562387169729211269L;
  /**
   * The parent's colour fields are private, so this class loads its own copies and adds the
   * colours for the bottom line.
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
  private String bottomUnselectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.bottom.notSelected"));
  private String bottomSelectedText = CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.bottom.selected"));
  
  private static SensorView dataSource = null;
  
  /**
   * Constructs the CellRenderer.
   */
  public DetailedDeviceCellRenderer()
  {
    setOpaque(true);
  }

  @Override
  public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    EnoceanSensor dev = (EnoceanSensor)value;
    
    if (dev.getProfile() == null)
    {
      setIcon(new ImageIcon(SensorIcons.getUndefinedSensorIcon()));
    }
    else
    {
      setIcon((new ImageIcon(SensorIcons.getSensorIcon(dev))));
    }
    
    String label = "<html>";
    
    // setDataSource must already have been given a StcBacnetDevice, since it is cast and queried
    // for every rendered device.
    StcBacnetDevice dbc = (StcBacnetDevice)dataSource;
    long msa = -1;
    long rpw = -1;
    if (dev != null)
    {
      msa = dbc.findMessageServerId(dev.getEnoceanId());
      rpw = dbc.findRpwTranslationId(dev.getEnoceanId());
    }
    
    // setFixedCellHeight affects all rows of the list, so a single device with any third-line
    // detail makes every row 50 pixels tall.
    if (msa > 0 || rpw > 0 || dev.getLongValue(1) > 0)
      list.setFixedCellHeight(50);
    
    if (isSelected)
      label += "<B><font color=" + topSelectedText + ">";
    else
      label += "<B><font color=" + topUnselectedText + ">";

    if (dev.getDisplayName().equals(Long.toString(dev.getEnoceanId())))
      label += "0x" + dev.getIdString(false);
    else
      label += dev.getDisplayName();
    
    if (dev.getLongValue(0) == -1 || dev.getLongValue(0) == 0)
      label += " (auto)";
    else
      label += " (" + dev.getLongValue(0) + ")";
    label += "</font></B>";
    
    if (isSelected)
      label += "<font color=" + middleSelectedText + ">";
    else
      label += "<font color=" + middleUnselectedText + ">";
    // A missing destination or FFFFFFFF is shown as broadcast; any other value is printed after 0x
    // as stored.
    if (dev.getStringValue(0) == null || dev.getStringValue(0).equals("FFFFFFFF"))
      label += "<br>(Broadcast)";
    else
      label += "<br>(Destination: 0x" + dev.getStringValue(0) + ")";
    label += "</font>";
    
    // The third line is skipped only when all three details are absent. A zero msa or rpw still
    // enters the else branch, which then just closes the label.
    if (msa < 0 && rpw < 0 && dev.getLongValue(1) <= 0)
    {
      label += "</html>";
    }
    else
    {
      if (isSelected)
        label += "<font color=" + bottomSelectedText + ">";
      else
        label += "<font color=" + bottomUnselectedText + ">";
      // Only one detail is shown, in the order message server, RPW, SmartACK. A device with both
      // an RPW ID and a SmartACK time of 200 shows only the RPW line.
      if (msa > 0)
      {
        label += "<br>Msg-Svr: 0x" + CodecUtils.longToHexString(msa , false) + "</font></html>";
      }
      else if (rpw > 0)
      {
        label += "<br>RPW: 0x" + CodecUtils.longToHexString(rpw , false) + "</font></html>";
      }
      else if (dev.getLongValue(1) > 0)
      {
        label += "<br>SmartACK: " + dev.getLongValue(1) + " ms</font></html>";
      }
      else
        label += "</html>";
    }

    setToolTipText("<html>" + dev.getEnoceanId() + "<br>" + dev.getLongDesc() + "</html>");
    setText(label);

    // Unlike the parent, only the 4BS profile gets the type-missing colours here.
    if (isSelected)
    {
      // change the background color when it is not known which profile the device is using.
      if ("4BS".equals(dev.getProfile()))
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
      if ("4BS".equals(dev.getProfile()))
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
    
    // Checked last and without a data-source test, so any acknowledged device is drawn red over
    // its profile and selection colours.
    if (dev.isAcknowledged())
    {
      setBackground(Color.RED);
      setForeground(Color.WHITE);
    }

    return this;
  }

  @Override
  public final void setDataSource(SensorView dataSource)
  {
    DetailedDeviceCellRenderer.dataSource = dataSource;
  }

}
