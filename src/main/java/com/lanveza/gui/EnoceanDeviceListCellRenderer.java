/*
 * Renders each row of a Swing device list as a three-line HTML label showing an identifier, a
 * description and an RSSI reading, and picks icon, font, tooltip, colours and border from the row
 * object's state. SensorView, SensorEntry and SensorRecord values each get their own branch; any
 * other value only gets the separator border reset. All colours are read from AirConfig once, when
 * the renderer is built. Colours that go into HTML are first turned into hex strings with
 * CodecUtils.colorToHex. RSSI colouring compares the stored signal strength with the thresholds in
 * AppSettings, but only for rows that are not selected.
 */
package com.lanveza.gui;

import com.lanveza.enocean.SensorEntry;
import com.lanveza.enocean.SensorRecord;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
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
 * Swing calls getListCellRendererComponent once per visible cell and paints the same label each
 * time. Every property set on one call therefore stays in place until a later call sets it again.
 */
public final class EnoceanDeviceListCellRenderer extends JLabel implements ListCellRenderer<Object> {
	
	private static final long serialVersionUID = 6562387169729211269L;
	/**
	 * Background and foreground colours for list rows, resolved once from AirConfig keys when the
	 * renderer is created, so changing the configuration later does not affect a renderer that
	 * already exists. Each state (plain, lrn, highlight) has selected and not-selected variants,
	 * plus a bulkmaster background variant used when a SensorView reports isDetected.
	 */
	private Color selectedBackground = AirConfig.getColor("mes.list.background.selected");
	private Color selectedBulkmasterBackground = AirConfig.getColor("mes.list.background.bulkmaster.selected");
	private Color selectedForeground = AirConfig.getColor("mes.list.foreground.selected");
	private Color unselectedBackground = AirConfig.getColor("mes.list.background.notSelected");
	private Color unselectedBulkmasterBackground = AirConfig.getColor("mes.list.background.bulkmaster.notSelected");
	private Color unselectedForeground = AirConfig.getColor("mes.list.foreground.notSelected");
	private Color selectedLrnBackground = AirConfig.getColor("mes.list.background.lrn.selected");
	private Color selectedLrnBulkmasterBackground = AirConfig.getColor("mes.list.background.lrn.bulkmaster.selected");
	private Color selectedLrnForeground = AirConfig.getColor("mes.list.foreground.lrn.selected");
	private Color unselectedLrnBackground = AirConfig.getColor("mes.list.background.lrn.notSelected");
	private Color unselectedLrnBulkmasterBackground = AirConfig.getColor("mes.list.background.lrn.bulkmaster.notSelected");
	private Color unselectedLrnForeground = AirConfig.getColor("mes.list.foreground.lrn.notSelected");
	private Color selectedHighlightBackground = AirConfig.getColor("mes.list.background.highlight.selected");
	private Color selectedHighlightBulkmasterBackground = AirConfig.getColor("mes.list.background.highlight.bulkmaster.selected");
	private Color selectedHighlightForeground = AirConfig.getColor("mes.list.foreground.highlight.selected");
	private Color unselectedHighlightBackground = AirConfig.getColor("mes.list.background.highlight.notSelected");
	private Color unselectedHighlightBulkmasterBackground = AirConfig.getColor("mes.list.background.highlight.bulkmaster.notSelected");
	private Color unselectedHighlightForeground = AirConfig.getColor("mes.list.foreground.highlight.notSelected");
	/**
	 * Border colours: ok and nok come from getSignalStrength2 values 1 and 2, the separator is the
	 * default bottom rule, and wrongcode frames repeated or remote rows. The waiting colour is
	 * used only as a background for repeated SensorRecord rows.
	 */
	private Color okBorderColor = AirConfig.getColor("mes.list.border.ok");
	private Color nokBorderColor = AirConfig.getColor("mes.list.border.nok");
	private Color separatorBorderColor = AirConfig.getColor("mes.list.border.seperator");
	private Color waitingBorderColor = AirConfig.getColor("mes.list.border.waiting");
	private Color wrongCodeBorderColor = AirConfig.getColor("mes.list.border.wrongcode");
	/**
	 * Text colours kept as hex strings because they are pasted straight into the color attribute
	 * of HTML font tags. There is one string per text line (top, middle, bottom), in selected and
	 * not-selected variants, each with a highlighted form.
	 */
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
	/**
	 * RSSI value colours, also as hex strings. Red, yellow and green are picked by threshold only
	 * for rows that are not selected. The na colours are used when no reading exists, and the
	 * selected colours replace the threshold colour on selected rows.
	 */
	private String rssiRed = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.red"));
	private String rssiYellow = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.yellow"));
	private String rssiGreen = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.green"));
	private String rssiNa = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.na"));
	private String rssiNaHighlighted = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.na.highlighted"));
	private String rssiSelected = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.selected"));
	private String rssiSelectedHighlighted = CodecUtils.colorToHex(AirConfig.getColor("mes.list.rssi.selected.highlighted"));

	/**
	 * All state comes from the field initialisers, so only opacity needs setting here.
	 */
	public EnoceanDeviceListCellRenderer() {
		// A JLabel is not opaque by default and would not paint the backgrounds chosen per row.
		setOpaque(true);
	}

	@Override
	public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		int signalStrength;
		// Resets the border to a one-pixel bottom separator on every call. Without this, an ok,
		// nok or wrongcode border from an earlier cell would carry over to this one, because the
		// same label is reused.
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, this.separatorBorderColor));
		if (value instanceof SensorView) {
			// This sets the list's fixed height for every row, not just this one. Fifty pixels
			// leaves room for the three-line HTML text.
			list.setFixedCellHeight(50);
			SensorView item = (SensorView) value;
			// Zero stands for no reading, both when there is no message and when the message
			// itself reports 0. Every later branch then shows n/a instead of a dB value.
			signalStrength = 0;
			if (item.getMessage() != null) {
				signalStrength = item.getMessage().getSignalStrength();
			}
			// An id of -1 gets an italic font, no tooltip and false as the third icon argument.
			// Any real id gets a plain font and an ID tooltip.
			if (item.getEnoceanID() == -1) {
				this.setIcon(new ImageIcon(SensorIcons.getDeviceIcon(item.getHeartBeatState(), item.getStatus(), false, item.isToggled())));
				this.setToolTipText(null);
				this.setFont(getFont().deriveFont(Font.ITALIC));
				this.setText(item.getDescription());
			} else {
				this.setIcon(new ImageIcon(SensorIcons.getDeviceIcon(item.getHeartBeatState(), item.getStatus(), true, item.isToggled())));
				this.setFont(getFont().deriveFont(Font.PLAIN));
				// The tooltip prints the numeric id in decimal. The top text line shows
				// getIdString after a literal 0x prefix.
				this.setToolTipText("<html>" + "ID: " + item.getEnoceanID() + "<br>"+ item.getLocation() + "</html>");
			}
			// Selected rows use fixed selected RSSI colours instead of the red, yellow and green
			// thresholds applied further down.
			if (isSelected) {
				if (item.isReversedOperation()) {
					// A StcBacnetGateway whose configuration is loaded replaces the id and RSSI
					// lines with the fixed text Virtual Device above the description. The
					// instanceof check comes first, so this branch wins whatever the signal
					// strength is.
					if (item instanceof StcBacnetGateway && ((StcBacnetGateway) item).isConfigLoaded()) {
						this.setText("<html><B><font color=" + this.topSelectedHighlightedText + ">Virtual Device<br></font></B>" +
								"<font color=" + this.middleSelectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B></font></html>");
					} else if (signalStrength != 0) {
						// signalStrength is printed after a minus sign, so a stored 72 reads "-72
						// dB". The sixteen &nbsp; entities hold the gap after "RSSI:", because
						// plain spaces would collapse to one in HTML.
						this.setText("<html><B><font color=" + this.topSelectedHighlightedText + ">0x" + item.getIdString() + "<br></font></B>" +
								"<font color=" + this.middleSelectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedHighlightedText + ">RSSI:<font color=" + this.rssiSelectedHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topSelectedHighlightedText + ">0x" + item.getIdString() + "<br></font></B>" +
								"<font color=" + this.middleSelectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedHighlightedText + ">RSSI:<font color=" + this.rssiSelectedHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				} else {
					if (item instanceof StcBacnetGateway && ((StcBacnetGateway) item).isConfigLoaded()) {
						this.setText("<html><B><font color=" + this.topSelectedText + ">Virtual Device<br></font></B>" +
								"<font color=" + this.middleSelectedText + ">" + item.getDescription() + "<br></font>" +
								"<B></font></html>");
					} else if (signalStrength != 0) {
						this.setText("<html><B><font color=" + this.topSelectedText + ">0x" + item.getIdString() + "<br></font></B>" +
								"<font color=" + this.middleSelectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedText + ">RSSI:<font color=" + this.rssiSelected + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topSelectedText + ">0x" + item.getIdString() + "<br></font></B>" +
								"<font color=" + this.middleSelectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedText + ">RSSI:<font color=" + this.rssiSelected + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				}
				// The background is chosen in priority order: reversed operation, then output
				// sensor, then repeated, then the default. Inside each, isDetected selects the
				// bulkmaster variant. For example, a row that is both reversed and an output
				// sensor gets the highlight colours.
				if (item.isReversedOperation()) {
					if(item.isDetected()) {
						this.setBackground(this.selectedHighlightBulkmasterBackground);
					} else {
						this.setBackground(this.selectedHighlightBackground);
					}
					this.setForeground(this.selectedHighlightForeground);
				} else if (item.isOutputSensor()) {
					if(item.isDetected()) {
						this.setBackground(this.selectedLrnBulkmasterBackground);
					} else {
						this.setBackground(this.selectedLrnBackground);
					}
					this.setForeground(this.selectedLrnForeground);
				} else if (item.isRepeated()) {
					if(item.isDetected()) {
						this.setBackground(this.selectedBulkmasterBackground);
					} else {
						this.setBackground(this.selectedBackground);
					}
					// Frames repeated rows with a one-pixel wrongcode border that replaces the
					// separator set at the top of the method.
					this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, this.wrongCodeBorderColor));
				} else {
					if(item.isDetected()) {
						this.setBackground(this.selectedBulkmasterBackground);
					} else {
						this.setBackground(this.selectedBackground);
					}
					this.setForeground(this.selectedForeground);
				}
				// Runs after the background block, so a value of 1 (ok) or 2 (nok) replaces both
				// the separator and any wrongcode border with a two-pixel frame. Any other value
				// keeps the border already set.
				switch (item.getSignalStrength2()) {
				case 1:
					this.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, this.okBorderColor)); // OK state
					break;
				case 2:
					this.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, this.nokBorderColor));
					break;
				}
			} else {
				// Unselected rows use the same layout as selected ones, but with not-selected text
				// colours and threshold-based RSSI colours.
				if (item.isReversedOperation()) {
					if (item instanceof StcBacnetGateway && ((StcBacnetGateway) item).isConfigLoaded()) {
						this.setText("<html><B><font color=" + this.topUnselectedHighlightedText + ">Virtual Device<br></font></B>" +
								"<font color=" + this.middleUnselectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B></font></html>");
					} else if (signalStrength != 0) {
						// The stored value is shown with a minus sign, so a larger number means a
						// weaker signal and gets the warmer colour.
						String colorCode;
						// Red is tested first. For example, with levelThreshold1 = 70 and
						// levelThreshold2 = 85, a value of 90 is red, 72 is yellow and 60 is
						// green. If levelThreshold2 were below levelThreshold1, every value at or
						// above levelThreshold1 would already match red, so yellow would never be
						// chosen.
						if (signalStrength >= AppSettings.levelThreshold2) {
							colorCode = this.rssiRed;
						} else if (signalStrength >= AppSettings.levelThreshold1) {
							colorCode = this.rssiYellow;
						} else {
							colorCode = this.rssiGreen;
						}
						this.setText("<html><B><font color=" + this.topUnselectedHighlightedText + ">0x" + item.getIdString() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedHighlightedText + ">RSSI:<font color=" + colorCode + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topUnselectedHighlightedText + ">0x" + item.getIdString() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedHighlightedText + ">RSSI:<font color=" + this.rssiNaHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				} else {
					if (item instanceof StcBacnetGateway && ((StcBacnetGateway) item).isConfigLoaded()) {
						this.setText("<html><B><font color=" + this.topUnselectedText + ">Virtual Device<br></font></B>" +
								"<font color=" + this.middleUnselectedText + ">" + item.getDescription() + "<br></font>" +
								"<B></font></html>");
					} else if (signalStrength != 0) {
						String colorCode;
						if (signalStrength >= AppSettings.levelThreshold2) {
							colorCode = this.rssiRed;
						} else if (signalStrength >= AppSettings.levelThreshold1) {
							colorCode = this.rssiYellow;
						} else {
							colorCode = this.rssiGreen;
						}
						this.setText("<html><B><font color=" + this.topUnselectedText + ">0x" + item.getIdString() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedText + ">RSSI:<font color=" + colorCode + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topUnselectedText + ">0x" + item.getIdString() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedText + ">RSSI:<font color=" + this.rssiNa + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				}
				// Same priority order as in the selected case (reversed, output sensor, repeated,
				// default), using the not-selected colour variants.
				if (item.isReversedOperation()) {
					if(item.isDetected()) {
						this.setBackground(this.unselectedHighlightBulkmasterBackground);
					} else {
						this.setBackground(this.unselectedHighlightBackground);
					}
					this.setForeground(this.unselectedHighlightForeground);
				} else if (item.isOutputSensor()) {
					if(item.isDetected()) {
						this.setBackground(this.unselectedLrnBulkmasterBackground);
					} else {
						this.setBackground(this.unselectedLrnBackground);
					}
					this.setForeground(this.unselectedLrnForeground);
				} else if (item.isRepeated()) {
					if(item.isDetected()) {
						this.setBackground(this.unselectedBulkmasterBackground);
					} else {
						this.setBackground(this.unselectedBackground);
					}
					this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, this.wrongCodeBorderColor));
				} else {
					if(item.isDetected()) {
						this.setBackground(this.unselectedBulkmasterBackground);
					} else {
						this.setBackground(this.unselectedBackground);
					}
					this.setForeground(this.unselectedForeground);
				}
				// Same override as for selected rows: status 1 or 2 replaces whatever border the
				// background block left.
				switch (item.getSignalStrength2()) {
				case 1:
					this.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, this.okBorderColor)); // OK state
					break;
				case 2:
					this.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, this.nokBorderColor));
					break;
				}
			}
		} else if (value instanceof SensorEntry) {
			// SensorEntry rows do not change the list's cell height and never use the Virtual
			// Device layout. Their top line shows getProfile after a 0x prefix, and the reading
			// comes from getLastMessage.
			SensorEntry item = (SensorEntry) value;
			signalStrength = 0;
			if (item.getLastMessage() != null) {
				signalStrength = item.getLastMessage().getSignalStrength();
			}
			if (item.getEnoceanID() == -1) {
				// For this type the first icon argument is getRssi and the second is always -1.
				// The third argument follows the same -1 id rule as for SensorView.
				this.setIcon(new ImageIcon(SensorIcons.getDeviceIcon(item.getRssi(), -1, false, false)));
				this.setToolTipText(null);
				this.setFont(getFont().deriveFont(Font.ITALIC));
				this.setText(item.getDescription());
			} else {
				this.setIcon(new ImageIcon(SensorIcons.getDeviceIcon(item.getRssi(), -1, true, false)));
				this.setFont(getFont().deriveFont(Font.PLAIN));
				this.setToolTipText("<html>" + "ID: " + item.getEnoceanID() + "<br>"+ item.getLocation() + "</html>");
			}
			if (isSelected) {
				// Here isEnabled plays the role that isReversedOperation plays for the other
				// types: it selects the highlighted text colours.
				if (item.isEnabled()) {
					if (signalStrength != 0) {
						this.setText("<html><B><font color=" + this.topSelectedHighlightedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleSelectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedHighlightedText + ">RSSI:<font color=" + this.rssiSelectedHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topSelectedHighlightedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleSelectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedHighlightedText + ">RSSI:<font color=" + this.rssiNaHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				} else {
					if (signalStrength != 0) {
						this.setText("<html><B><font color=" + this.topSelectedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleSelectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedText + ">RSSI:<font color=" + this.rssiSelected + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topSelectedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleSelectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedText + ">RSSI:<font color=" + this.rssiNa + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				}
				// Background priority for entries is enabled, then teach-in, then remote, then the
				// default. Enabled therefore wins over the other flags, and no bulkmaster variants
				// or status borders are used.
				if (item.isEnabled()) {
					this.setBackground(this.selectedHighlightBackground);
					this.setForeground(this.selectedHighlightForeground);
				} else if (item.isTeachIn()) {
					this.setBackground(this.selectedLrnBackground);
					this.setForeground(this.selectedLrnForeground);
				} else if (item.isRemote()) {
					this.setBackground(this.selectedBackground);
					// Remote entries get the one-pixel wrongcode frame in place of the separator.
					this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, this.wrongCodeBorderColor));
				} else {
					this.setBackground(this.selectedBackground);
					this.setForeground(this.selectedForeground);
				}
			} else {
				// The unselected branch applies the same red, yellow and green thresholds as the
				// SensorView branch, against the reading from getLastMessage.
				if (item.isEnabled()) {
					if (signalStrength != 0) {
						String colorCode;
						if (signalStrength >= AppSettings.levelThreshold2) {
							colorCode = this.rssiRed;
						} else if (signalStrength >= AppSettings.levelThreshold1) {
							colorCode = this.rssiYellow;
						} else {
							colorCode = this.rssiGreen;
						}
						this.setText("<html><B><font color=" + this.topUnselectedHighlightedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedHighlightedText + ">RSSI:<font color=" + colorCode + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topUnselectedHighlightedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedHighlightedText + ">RSSI:<font color=" + this.rssiNaHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				} else {
					if (signalStrength != 0) {
						String colorCode;
						if (signalStrength >= AppSettings.levelThreshold2) {
							colorCode = this.rssiRed;
						} else if (signalStrength >= AppSettings.levelThreshold1) {
							colorCode = this.rssiYellow;
						} else {
							colorCode = this.rssiGreen;
						}
						this.setText("<html><B><font color=" + this.topUnselectedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedText + ">RSSI:<font color=" + colorCode + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topUnselectedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedText + ">RSSI:<font color=" + this.rssiNa + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				}
				// Same priority as for selected entries, using the not-selected colour variants.
				if (item.isEnabled()) {
					this.setBackground(this.unselectedHighlightBackground);
					this.setForeground(this.unselectedHighlightForeground);
				} else if (item.isTeachIn()) {
					this.setBackground(this.unselectedLrnBackground);
					this.setForeground(this.unselectedLrnForeground);
				} else if (item.isRemote()) {
					this.setBackground(this.unselectedBackground);
					this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, this.wrongCodeBorderColor));
				} else {
					this.setBackground(this.unselectedBackground);
					this.setForeground(this.unselectedForeground);
				}
			}
		} else if (value instanceof SensorRecord) {
			// SensorRecord rows follow the SensorView layout without the gateway special case,
			// output-sensor colours or status borders. Their top line shows getProfile.
			SensorRecord item = (SensorRecord) value;
			signalStrength = 0;
			if (item.getMessage() != null) {
				signalStrength = item.getMessage().getSignalStrength();
			}
			if (item.getEnoceanID() == -1) {
				this.setIcon(new ImageIcon(SensorIcons.getDeviceIcon(item.getHeartBeatState(), -1, false, false)));
				this.setToolTipText(null);
				this.setFont(getFont().deriveFont(Font.ITALIC));
				this.setText(item.getDescription());
			} else {
				// When the id is real, the second icon argument is getRepeatCount. When the id is
				// -1 it is -1.
				this.setIcon(new ImageIcon(SensorIcons.getDeviceIcon(item.getHeartBeatState(), item.getRepeatCount(), true, false)));
				this.setFont(getFont().deriveFont(Font.PLAIN));
				this.setToolTipText("<html>" + "ID: " + item.getEnoceanID() + "<br>"+ item.getLocation() + "</html>");
			}
			if (isSelected) {
				if (item.isReversedOperation()) {
					if (signalStrength != 0) {
						this.setText("<html><B><font color=" + this.topSelectedHighlightedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleSelectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedHighlightedText + ">RSSI:<font color=" + this.rssiSelectedHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topSelectedHighlightedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleSelectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedHighlightedText + ">RSSI:<font color=" + this.rssiNaHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				} else {
					if (signalStrength != 0) {
						this.setText("<html><B><font color=" + this.topSelectedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleSelectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedText + ">RSSI:<font color=" + this.rssiSelected + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topSelectedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleSelectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomSelectedText + ">RSSI:<font color=" + this.rssiNa + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				}
				// For records, isRepeated is checked before isReversedOperation. A repeated record
				// always gets the waiting colour as its background, even when it is also reversed.
				if (item.isRepeated()) {
					this.setBackground(this.waitingBorderColor);
				} else if (item.isReversedOperation()) {
					this.setBackground(this.selectedHighlightBackground);
					this.setForeground(this.selectedHighlightForeground);
				} else {
					this.setBackground(this.selectedBackground);
					this.setForeground(this.selectedForeground);
				}
			} else {
				// The highlighted text colours follow isReversedOperation alone, so a repeated
				// reversed record gets highlighted text on the waiting background.
				if (item.isReversedOperation()) {
					if (signalStrength != 0) {
						String colorCode;
						if (signalStrength >= AppSettings.levelThreshold2) {
							colorCode = this.rssiRed;
						} else if (signalStrength >= AppSettings.levelThreshold1) {
							colorCode = this.rssiYellow;
						} else {
							colorCode = this.rssiGreen;
						}
						this.setText("<html><B><font color=" + this.topUnselectedHighlightedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedHighlightedText + ">RSSI:<font color=" + colorCode + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topUnselectedHighlightedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedHighlightedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedHighlightedText + ">RSSI:<font color=" + this.rssiNaHighlighted + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				} else {
					if (signalStrength != 0) {
						String colorCode;
						if (signalStrength >= AppSettings.levelThreshold2) {
							colorCode = this.rssiRed;
						} else if (signalStrength >= AppSettings.levelThreshold1) {
							colorCode = this.rssiYellow;
						} else {
							colorCode = this.rssiGreen;
						}
						this.setText("<html><B><font color=" + this.topUnselectedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedText + ">RSSI:<font color=" + colorCode + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-" + signalStrength + " dB</B></font></html>");
					} else {
						this.setText("<html><B><font color=" + this.topUnselectedText + ">0x" + item.getProfile() + "<br></font></B>" +
								"<font color=" + this.middleUnselectedText + ">" + item.getDescription() + "<br></font>" +
								"<B><font color=" + this.bottomUnselectedText + ">RSSI:<font color=" + this.rssiNa + 
								">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;n/a</B></font></html>");
					}
				}
				// Same precedence as for selected records: a repeated record takes the waiting
				// colour whether or not it is reversed.
				if (item.isRepeated()) {
					this.setBackground(this.waitingBorderColor);
				} else if (item.isReversedOperation()) {
					this.setBackground(this.unselectedHighlightBackground);
					this.setForeground(this.unselectedHighlightForeground);
				} else {
					this.setBackground(this.unselectedBackground);
					this.setForeground(this.unselectedForeground);
				}
			}
		}
		// The same label instance is returned for every cell. A value of any other type gets only
		// the separator border reset and keeps the text, icon and colours from the previous call.
		return this;
	}
}
