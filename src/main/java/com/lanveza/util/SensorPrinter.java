package com.lanveza.util;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class can be used to print one EnOcean(R) sensor or a list of sensors.
 * 
 */
public final class SensorPrinter {

	/**
	 * This class needs the object to print as constructor parameter. If one
	 * EnoceanSensor object if given, it will be printed. If a Vector with
	 * EnoceanSensor objects is given, all objects will be printed.
	 * 
	 * @param object the sensor or the Vector of sensors to print
	 */
	public SensorPrinter(Object object) {
		// Static field shared with SensorPrintable. The whole print runs synchronously in this
		// constructor, and a cancelled print dialog returns before anything is printed.
		printObject = object;
		PrinterJob printJob = PrinterJob.getPrinterJob();
		if (!printJob.printDialog())
			return;
		printJob.setPrintable(new SensorPrintable());
		try {
			printJob.print();
		} catch (PrinterException ex) {
			// printing errors are reported to the user
			JOptionPane.showMessageDialog(AirConfig.getMainFrame(), language.getProperty("PrintClass.PrintError.Text") + "\n" + ex.getLocalizedMessage(),
					language.getProperty("PrintClass.PrintError.Title"), JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Static nested class that reads the object to print from the outer static printObject.
	 */
	static final class SensorPrintable implements Printable {

		// font styles
		private static Font titleFont = new Font("SansSerif", Font.BOLD | Font.ITALIC, 15);
		private static Font headingFont = new Font("SansSerif", Font.BOLD, 10);
		private static Font smallFont = new Font("SansSerif", Font.BOLD, 8);
		private static Font tinyFont = new Font("SansSerif", Font.BOLD | Font.ITALIC, 6);

		@Override
		public final int print(Graphics gc,
				PageFormat pgFmt, int pageNum) {
			// only the page index 0 exists
			if (pageNum >= 1)
				return NO_SUCH_PAGE;
			BufferedImage icon = SensorIcons.getIcon(language.getProperty("Filenames.Icons.OEMPrintIcon"));		

			Graphics2D gc2;

			gc2 = (Graphics2D) gc;

			// Moves the origin into the imageable area so all coordinates below are relative to
			// the printable margins.
			gc2.translate(pgFmt.getImageableX(), pgFmt.getImageableY());			

			// print one sensor
			if (printObject instanceof EnoceanSensor) {
				gc2.drawImage(icon, 10, 10, null);
				EnoceanSensor sensor = ((EnoceanSensor) printObject);
				// Text starts 10 px right of the icon, e.g. a 64 px wide icon puts it at x 84,
				// with the first baseline at y 23.
				drawSensor(gc2, 10 + icon.getWidth() + 10, 10 + 13, sensor);
			} 
			
			// print list of sensors
			else if (printObject instanceof Vector<?>) {
				Vector<?> sensors = (Vector<?>) printObject;
				// maybe there is more than one sensor to print
				int offset = 10;
				for (int i = 0; i < sensors.size(); i++) {
					gc2.drawImage(icon, 10, offset, null);
					EnoceanSensor sensor = ((EnoceanSensor) sensors.get(i));
					int height = 13;
					height = drawSensor(gc2, 10 + icon.getWidth() + 10,
							offset + height, sensor);
					// The next sensor starts 50 px below the previous sensor's last baseline. The
					// whole list is drawn on the same page.
					offset = height + 50;
				}
				return PAGE_EXISTS;
			}			
			// 0 equals PAGE_EXISTS, so a single sensor and any other object (drawn as a blank
			// page) are both reported as existing pages.
			return 0;
		}

		private static int drawSensor(Graphics2D gc2, int offsetx,
				int offsety, EnoceanSensor sensor) {
			int displayStringOffsetY;
			int displayStringOffsetX = offsetx;
			int margin = 10;
			displayStringOffsetY = offsety;
			gc2.setFont(titleFont);
			gc2.setColor(headlineColor);
			gc2.drawString(language.getProperty("PrintClass.PrintSensor.ID")+CodecUtils.longToHexString(sensor.getEnoceanId(), false),
					displayStringOffsetX, displayStringOffsetY);

			displayStringOffsetY += 20;
			gc2.setColor(textColor);
			gc2.drawString(language.getProperty("PrintClass.PrintSensor.dec")+sensor.getEnoceanId(),
					displayStringOffsetX, displayStringOffsetY);
			gc2.setColor(headlineColor);

			displayStringOffsetY += 20;
			gc2.setFont(headingFont);
			gc2.drawString(language.getProperty("PrintClass.PrintSensor.Profile")+sensor.getProfile(), margin,
					displayStringOffsetY);

			// The display name is only drawn when it differs from the decimal id already printed
			// above.
			if (!sensor.getDisplayName().equals(Long.toString(sensor.getEnoceanId()))) {
				gc2.setColor(textColor);
				gc2.drawString(sensor.getDisplayName(), offsetx,
						displayStringOffsetY);
			}
			if (!DeviceVectors.getProfileName(sensor.getProfile()).equals("")) {
				gc2.setColor(headlineColor);
				gc2.setFont(smallFont);
				displayStringOffsetY += 15;

				gc2.drawString(
						DeviceVectors.getProfileName(sensor.getProfile()),
						margin, displayStringOffsetY);
			}

			if (!sensor.getLongDesc().equals("")) {
				gc2.setColor(textColor);
				// draw the long description in the tiny font
				gc2.setFont(tinyFont);
				displayStringOffsetY += 15;
				String line = sensor.getLongDesc();

				// draw each line separately from the other lines
				while (line.contains("\n")) {
					// Each newline starts a new line 8 px lower, e.g. two lines are drawn at y and
					// y + 8.
					gc2.drawString(line.substring(0, line.indexOf("\n")),
							margin, displayStringOffsetY);
					line = line.substring(line.indexOf("\n") + 1);
					displayStringOffsetY += 8;
				}
				gc2.drawString(line, margin, displayStringOffsetY);
			}

			return displayStringOffsetY;
		}
	}

	// colors
	private static Color headlineColor = AirConfig.getColor("mes.print.headline"); 
	private static Color textColor = AirConfig.getColor("mes.print.text"); 
	private static Properties language = AirConfig.getLanguage();
	// object to print
	private static Object printObject;

}
