/*
 * Draws each sensor row of a JList as an opaque label with an icon, two lines of bold HTML text, a
 * tooltip and a background colour. The static context picks the layout. When it is a
 * StcBacnetGateway whose config is loaded, the row shows a "Sensor Template" heading over the
 * display name. Otherwise the row shows the hex ID, markers taken from the sensor's string and
 * boolean values, and the display name. One label instance is reused for every row, so each branch
 * sets the icon, text, tooltip, background and foreground again, and nothing carries over from the
 * row drawn before.
 */
package com.lanveza.gui;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public final class SensorCellRenderer4 extends JLabel implements ListCellRenderer<Object> {

  private static final long serialVersionUID = 6562387169729211269L;

  /**
   * Colours are read from AirConfig once, when the renderer is built, so later changes to those
   * settings only show in a new renderer.
   */
  private Color typeMissingBackground =
      AirConfig.getColor("mes.list.background.typeMissing.notSelected");

  private Color typeMissingSelectedBackground =
      AirConfig.getColor("mes.list.background.typeMissing.selected");;

  private Color selectedBackground = AirConfig.getColor("mes.list.background.selected");;

  private Color selectedForeground = AirConfig.getColor("mes.list.foreground.selected");

  private Color normalForeground = AirConfig.getColor("mes.list.foreground.notSelected");

  /**
   * Kept as hex strings because they are spliced into HTML font tags for every row.
   */
  private String selectedTopColorHex =
      CodecUtils.colorToHex(AirConfig.getColor("mes.list.text.top.selected"));

  private String blackColorHex = CodecUtils.colorToHex(Color.BLACK);

  private String darkGrayColorHex = CodecUtils.colorToHex(Color.DARK_GRAY);

  /**
   * Static, so one value is shared by all renderer instances and is set only through
   * setController. While it is null, every row uses the ID layout.
   */
  private static SensorView context = null;

  public SensorCellRenderer4() {
    // JLabel is not opaque by default, and without this the backgrounds set below would never be
    // painted.
    setOpaque(true);
  }

  @Override
  public final Component getListCellRendererComponent(JList<?> list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    // The cast has no check, so the list model must hold only EnoceanSensor values.
    EnoceanSensor sensor = (EnoceanSensor) value;

    if (sensor.getProfile() == null) {
      setIcon(new ImageIcon(SensorIcons.getUndefinedSensorIcon()));
    } else {
      setIcon(new ImageIcon(SensorIcons.getSensorIcon(sensor)));
    }

    // The bold tag opened here is closed at the end of whichever branch runs, after the display
    // name.
    String baseText = "<html>";
    if (isSelected) {
      baseText = baseText + "<B><font color=" + this.selectedTopColorHex + ">";
    } else {
      baseText = baseText + "<B><font color=" + this.blackColorHex + ">";
    }

    String tooltip = null;
    if ((context instanceof StcBacnetGateway) && ((StcBacnetGateway) context).isConfigLoaded()) {
      baseText = baseText + "Sensor Template</font><br>";
      if (isSelected) {
        baseText = baseText + "<font color=" + this.selectedTopColorHex + ">"
            + sensor.getDisplayName();
      } else {
        baseText =
            baseText + "<font color=" + this.darkGrayColorHex + ">" + sensor.getDisplayName();
      }
      baseText += "</font></B></html>";
      setText(baseText);
      // Setting the tooltip to null clears any tooltip left on the shared label by the row drawn
      // before.
      setToolTipText(tooltip);

      if (isSelected) {
        this.setBackground(selectedBackground);
        this.setForeground(selectedForeground);
      } else {
        // The RGB components are read from AppSettings on every render, so a changed colour shows
        // on the next repaint.
        if (sensor.isOutputSensor()) {
          setBackground(new Color(AppSettings.stc4SensorOutR, AppSettings.stc4SensorOutG,
              AppSettings.stc4SensorOutB));
        } else {
          setBackground(new Color(AppSettings.stc4SensorInR, AppSettings.stc4SensorInG,
              AppSettings.stc4SensorInB));
        }
        this.setForeground(this.normalForeground);
      }
    } else {
      // Example: if getIdString(false) gives 0180A1B2, value 2 and value 4 are null and boolean 1
      // is true, the first line reads "0x0180A1B2 (smartACK)".
      baseText = baseText + "0x" + sensor.getIdString(false);

      if (sensor.getStringValue(5).equals("true")) {
        baseText = baseText + "  \u221a";
      }

      if (sensor.getStringValue(2) != null) {
        baseText = baseText + " (0x" + sensor.getStringValue(2)
            + ")";
      }

      // A non-null value 4 takes precedence, and the smartACK flag is not checked then. Every path
      // closes the first line with </font><br>.
      if (sensor.getStringValue(4) != null) {
        baseText = baseText + "  Hub: "
            + sensor.getStringValue(4);
        baseText = baseText + "</font><br>";
      } else {
        if (sensor.getBooleanValue(1)) {
          baseText = baseText + " (smartACK)";
          baseText = baseText + "</font><br>";
        } else {
          baseText = baseText + "</font><br>";
        }
      }

      if (isSelected) {
        baseText =
            baseText + "<font color=" + this.selectedTopColorHex + ">" + sensor.getDisplayName();
      } else {
        baseText = baseText + "<font color=" + this.darkGrayColorHex + ">"
            + sensor.getDisplayName();
      }

      baseText += "</font></B></html>";

      tooltip = "<html>" + sensor.getEnoceanId() + "<br>" + sensor.getLongDesc() + "</html>";

      setToolTipText(tooltip);
      setText(baseText);

      // Sensors with the 4BS, VLD or MSC profile get the typeMissing colours instead of the usual
      // selected and unselected colours.
      if (isSelected) {
        if ("4BS".equals(sensor.getProfile())
            || "VLD".equals(sensor.getProfile())
            || "MSC".equals(sensor.getProfile())) {
          this.setBackground(this.typeMissingSelectedBackground);
          this.setForeground(Color.WHITE);
        } else {
          this.setBackground(this.selectedBackground);
          this.setForeground(this.selectedForeground);
        }
      } else {
        if ("4BS".equals(sensor.getProfile())
            || "VLD".equals(sensor.getProfile())
            || "MSC".equals(sensor.getProfile())) {
          this.setBackground(this.typeMissingBackground);
          this.setForeground(Color.BLACK);
        } else {
          if (sensor.isOutputSensor()) {
            setBackground(new Color(AppSettings.stc4SensorOutR, AppSettings.stc4SensorOutG,
                AppSettings.stc4SensorOutB));
          } else {
            setBackground(new Color(AppSettings.stc4SensorInR, AppSettings.stc4SensorInG,
                AppSettings.stc4SensorInB));
          }
          this.setForeground(this.normalForeground);
        }
      }
      // This check comes last, so a sensor that reports acknowledged under a gateway context is
      // painted red on white whether or not it is selected. It overrides the colours chosen above.
      if ((context != null) && (context instanceof StcBacnetGateway)
          && sensor.isAcknowledged()) {
        this.setBackground(Color.RED);
        this.setForeground(Color.WHITE);
      }
    }
    return this;
  }

  /**
   * Static: it changes the layout of every renderer instance, not just one.
   */
  public static void setController(StcBacnetGateway controller) {
    SensorCellRenderer4.context = controller;
  }
}
