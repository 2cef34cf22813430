/*
 * Writes sensor data to .xlsx workbooks with Apache POI, in two layouts. exportEbox takes an EBox
 * and writes its project metadata as a label/value block, a 21-column title row, and then one row
 * per SensorPoint. Before writing, it drops the first point, filters the rest by each profile's
 * MQTT-id filter and sorts them by numeric MQTT identifier. exportChipTable writes a
 * SensorTemplate's identifiers and one 11-column row per SensorDescriptor. Both methods return an
 * int status instead of throwing for I/O failures, but they use different codes for success and
 * failure.
 */
package com.lanveza.ede;

import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;
import com.serotonin.bacnet4j.type.enumerated.ObjectType;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.serial.SensorDescriptor;
import com.lanveza.enocean.serial.SensorTemplate;
import com.lanveza.gui.AirConfig;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public final class ExcelExport {
	/**
	 * This must stay declared above titleHeaders: static fields are initialised in textual order,
	 * and the title array reads it.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	/**
	 * Titles for columns 0 to 20 of the point table, matching the 21 column widths and the 21
	 * cells made per point row. Entry 18 is a fixed English label, not a language key.
	 */
	private static final String[] titleHeaders = {
			language.getProperty("ExcelExport.Title.0"),
			language.getProperty("ExcelExport.Title.1"),
			language.getProperty("ExcelExport.Title.2"),
			language.getProperty("ExcelExport.Title.3"),
			language.getProperty("ExcelExport.Title.4"),
			language.getProperty("ExcelExport.Title.5"),
			language.getProperty("ExcelExport.Title.6"),
			language.getProperty("ExcelExport.Title.7"),
			language.getProperty("ExcelExport.Title.8"),
			language.getProperty("ExcelExport.Title.9"),
			language.getProperty("ExcelExport.Title.10"),
			language.getProperty("ExcelExport.Title.11"),
			language.getProperty("ExcelExport.Title.12"),
			language.getProperty("ExcelExport.Title.13"),
			language.getProperty("ExcelExport.Title.14"),
			language.getProperty("ExcelExport.Title.15"),
			language.getProperty("ExcelExport.Title.16"),
			language.getProperty("ExcelExport.Title.17"),
			"MQTT identifier",
			language.getProperty("ExcelExport.Title.19"),
			language.getProperty("ExcelExport.Title.20") 
	};
	
	/**
	 * Headers for the 11 columns, 0 to 10, of the chip table built by exportChipTable.
	 */
	private static final String[] columnHeaders = {
			"Channel",
			"SensorID",
			"Profile",
			"Sensor name",
			"Point name",
			"MQTT identifier",
			"Min value",
			"Max value",
			"Unit",
			"Value type",
			"Direction"
	};
	
	/**
	 * Returns 1 when the workbook was written, 2 when path is null (no file is touched), and 0
	 * when opening or writing the file raises an IOException. A NumberFormatException from a
	 * non-numeric MQTT identifier, object type, unit id or group id is not caught and leaves the
	 * method.
	 */
	public static int exportEbox(EBox ebox, String path) {
		if(path == null) {
			return 2;
		}
		
		// The file at path is created or truncated as soon as the stream opens, before any of the
		// workbook is built.
		try (FileOutputStream fOut = new FileOutputStream(path);
				Workbook workbook = new XSSFWorkbook()) {
			
			Vector<PointGroup> groups	= ebox.getGroups();
			
			//Workbook
			
			//Erstes Tabellenblatt
			Sheet lanvezaSheet = workbook.createSheet(language.getProperty("ExcelExport.SheetName"));
			// POI column widths are in 1/256 of a character, so 5376 / 256 = 21 characters, as the
			// trailing notes record; 10240 is 40 and 2816 is 11.
			lanvezaSheet.setColumnWidth(0, 5376);		//21 00
			lanvezaSheet.setColumnWidth(1, 5376);		//21 00
			lanvezaSheet.setColumnWidth(2, 10240);	//40 00
			lanvezaSheet.setColumnWidth(3, 10240);	//40 00
			lanvezaSheet.setColumnWidth(4, 3840);		//15 00		Objekttyp
			lanvezaSheet.setColumnWidth(5, 3840);		//15 00
			lanvezaSheet.setColumnWidth(6, 3840);		//15 00
			lanvezaSheet.setColumnWidth(7, 12800);	//50 00		Beschreibung
			lanvezaSheet.setColumnWidth(8, 6400);		//25 00 	Standort
			lanvezaSheet.setColumnWidth(9, 2816);		//11 00
			lanvezaSheet.setColumnWidth(10, 2816);	//11 00
			lanvezaSheet.setColumnWidth(11, 2816);	//11 00
			lanvezaSheet.setColumnWidth(12, 2816);	//11 00
			lanvezaSheet.setColumnWidth(13, 3072);
			lanvezaSheet.setColumnWidth(14, 2304);
			lanvezaSheet.setColumnWidth(15, 2304);
			lanvezaSheet.setColumnWidth(16, 7680);	//30 
			lanvezaSheet.setColumnWidth(17, 25600);	//100 
			lanvezaSheet.setColumnWidth(18, 12800);
			lanvezaSheet.setColumnWidth(19, 5376);	//21 00
			lanvezaSheet.setColumnWidth(20, 5376);	//21 00
			
			CellStyle textStyle			= workbook.createCellStyle();
			// The m/d/yy format is given only to the timestamp cell, which holds a Date; the other
			// metadata cells keep the default style.
			textStyle.setDataFormat(workbook.createDataFormat().getFormat("m/d/yy"));
			textStyle.setAlignment(HorizontalAlignment.LEFT);
			
			CellStyle headerStyle		= workbook.createCellStyle();
			headerStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			headerStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			headerStyle.setWrapText(true);
			
			// Rows 0 to 6 hold a label in column 0 and its value in column 1. Row 7 is never
			// created and stays as a gap before the title row.
			Row projectNameRow 	= lanvezaSheet.createRow(0);
			Row authorRow 		= lanvezaSheet.createRow(1);
			Row eboxIdRow 		= lanvezaSheet.createRow(2);
			Row ipRow 			= lanvezaSheet.createRow(3);
			Row bacnetIdRow 	= lanvezaSheet.createRow(4);
			Row locationRow 	= lanvezaSheet.createRow(5);
			Row timestampRow	= lanvezaSheet.createRow(6);
			
			// Cells are created first because getCell on a POI row returns null for a cell that
			// was never created.
			projectNameRow.createCell(0);
			projectNameRow.createCell(1);
			authorRow.createCell(0);
			authorRow.createCell(1);
			eboxIdRow.createCell(0);
			eboxIdRow.createCell(1);
			
			ipRow.createCell(0);
			ipRow.createCell(1);
			bacnetIdRow.createCell(0);
			bacnetIdRow.createCell(1);
			locationRow.createCell(0);
			locationRow.createCell(1);
			timestampRow.createCell(0);
			timestampRow.createCell(1);
			
			projectNameRow.getCell(0).setCellValue("Project:");
			projectNameRow.getCell(1).setCellValue(ebox.getProjectName());
			authorRow.getCell(0).setCellValue("Author:");
			authorRow.getCell(1).setCellValue(ebox.getAuthor());
			eboxIdRow.getCell(0).setCellValue("eBox ID:");
			eboxIdRow.getCell(1).setCellValue(ebox.getEboxId());
			
			locationRow.getCell(0).setCellValue("Location:");
			locationRow.getCell(1).setCellValue(ebox.getLocation());
			timestampRow.getCell(0).setCellValue("Timestamp:");
			timestampRow.getCell(1).setCellStyle(textStyle);
			timestampRow.getCell(1).setCellValue(new Date(System.currentTimeMillis()));
			
			ipRow.getCell(0).setCellValue("IP address:");
			ipRow.getCell(1).setCellValue(ebox.getIpAddress());
			bacnetIdRow.getCell(0).setCellValue("BACnet ID:");
			// Prefixing an empty string turns the int into text, so the BACnet ID is stored as a
			// string cell rather than a number.
			bacnetIdRow.getCell(1).setCellValue(""+ebox.getBacnetID());
	
			// The title row sits at row 8 and point rows start at row 9, so entry i of the
			// filtered list lands on row 9 + i.
			Row titleHeaderRow 	= lanvezaSheet.createRow(8);
			titleHeaderRow.setHeightInPoints(20F);
			
			for (int i = 0; i < titleHeaders.length; i++) {
				Cell cell = titleHeaderRow.createCell(i);
			    cell.setCellValue(titleHeaders[i]);
			    cell.setCellStyle(headerStyle);
			}
			
			
			// The removal, filtering and sorting below work on this copy, so the EBox's own vector
			// keeps its entries and order.
			Vector<SensorPoint> sensorVector = new Vector<SensorPoint>(ebox.getPoints());
			
			// Drops the first entry of this copy unconditionally; an empty vector throws
			// ArrayIndexOutOfBoundsException.
			sensorVector.remove(0);
			
			//remove points whose MQTT-Id is not contained in the filter of their profile
			int i = 0;
			// i advances only when the current entry is kept, because removing index i shifts the
			// next entry into that slot.
			while(i < sensorVector.size()){
				// The identifier must parse as an int, the same requirement compareTo places on it
				// during the sort.
				int mqttId = Integer.parseInt(sensorVector.get(i).getMqttIdentifier());
				ProfileFilter profileFilter = DeviceVectors.findProfileByName(sensorVector.get(i).getProfile());
				
				// Only the last three decimal digits are checked against the profile's filter: for
				// 12034 the filter is asked about 34. A point whose profile has no filter (null)
				// is kept.
				if(profileFilter != null && !profileFilter.containsId(mqttId % 1000)) {
					sensorVector.remove(i);
					continue;
				}
				i++;
			}
			
			// Sorts with SensorPoint.compareTo, which orders by the MQTT identifier parsed as an
			// int, so "9" comes before "10".
			Collections.sort(sensorVector);
			
			//EnOcean Sensors:
			for (i = 0; i < sensorVector.size(); i++) {
				Row pointRow = lanvezaSheet.createRow(9+i);
				
				pointRow.createCell(0);
				pointRow.createCell(1);
				pointRow.createCell(2);
				pointRow.createCell(3);
				pointRow.createCell(3);
				pointRow.createCell(4);
				pointRow.createCell(5);
				pointRow.createCell(6);
				pointRow.createCell(7);
				pointRow.createCell(8);
				pointRow.createCell(9);
				pointRow.createCell(10);
				pointRow.createCell(11);
				pointRow.createCell(12);
				pointRow.createCell(13);
				pointRow.createCell(14);
				pointRow.createCell(15);
				pointRow.createCell(16);
				pointRow.createCell(17);
				pointRow.createCell(18);
				pointRow.createCell(19);
				pointRow.createCell(20);
				
				if(sensorVector.get(i).getSensor() != null) {
					// Column 0 shows the sensor id string with a 0x prefix, followed by the
					// EnOcean id in parentheses.
					pointRow.getCell(0).setCellValue("0x"+sensorVector.get(i).getSensor().getIdString(false)+" ("+sensorVector.get(i).getSensor().getEnoceanId()+")");
					// A display name that is empty, or that just equals the EnOcean id as text,
					// counts as unnamed and is written as "n/a".
					if(sensorVector.get(i).getSensor().getDisplayName().equals("") || sensorVector.get(i).getSensor().getDisplayName().equals(""+sensorVector.get(i).getSensor().getEnoceanId())) {
						pointRow.getCell(1).setCellValue("n/a");
					}else {
						pointRow.getCell(1).setCellValue(sensorVector.get(i).getSensor().getDisplayName());
					}
				}else {
					// Points without an EnOcean sensor get "n/a" in both the id and the name
					// column.
					pointRow.getCell(0).setCellValue("n/a");
					pointRow.getCell(1).setCellValue("n/a");
				}
				pointRow.getCell(2).setCellValue(sensorVector.get(i).getProfileName());
				pointRow.getCell(3).setCellValue(sensorVector.get(i).getSensorName());
				// The object type string is parsed as a BACnet object-type number and written as
				// bacnet4j's ObjectType text.
				pointRow.getCell(4).setCellValue(new ObjectType(Integer.parseInt(sensorVector.get(i).getObjectType())).toString());
				pointRow.getCell(5).setCellValue(sensorVector.get(i).getMqttIdentifier());
				pointRow.getCell(6).setCellValue(sensorVector.get(i).getProfile());
				pointRow.getCell(7).setCellValue(sensorVector.get(i).getDescription());
				pointRow.getCell(8).setCellValue(sensorVector.get(i).getLocation());
				pointRow.getCell(9).setCellValue(sensorVector.get(i).getValueType());
				pointRow.getCell(10).setCellValue(sensorVector.get(i).getMinValue());
				pointRow.getCell(11).setCellValue(sensorVector.get(i).getMaxValue());
				pointRow.getCell(12).setCellValue(sensorVector.get(i).getReadFlag());
				pointRow.getCell(13).setCellValue(sensorVector.get(i).getWriteFlag());
				pointRow.getCell(14).setCellValue(sensorVector.get(i).getValueKind());
				pointRow.getCell(15).setCellValue(sensorVector.get(i).getPrecision());
				// An empty unit id becomes "n/a"; otherwise the number is written as bacnet4j's
				// EngineeringUnits text.
				if(sensorVector.get(i).getUnitId().equals("")) {
					pointRow.getCell(16).setCellValue("n/a");
				}else {
					pointRow.getCell(16).setCellValue(new EngineeringUnits(Integer.parseInt(sensorVector.get(i).getUnitId())).toString());
				}
				
				
				// Stays "n/a" when the point has no group id or when no group in the EBox has that
				// id.
				String groupValue = "n/a";
				
				if(!sensorVector.get(i).getGroupId().equals("")) {
					int groupId = Integer.parseInt(sensorVector.get(i).getGroupId());
					
					// The first group with a matching id wins. Its names are joined with ", ", so
					// {"Floor 1", "East"} gives "Floor 1, East", and a group with no names gives
					// an empty string.
					for(int g=0;g<groups.size();g++) {
						if(groups.get(g).getGroupId() == groupId) {
							groupValue = "";
							for(int s = 0; s < groups.get(g).getNames().length; s++) {
								groupValue += groups.get(g).getNames()[s];
								if(s < groups.get(g).getNames().length -1) {
									groupValue += ", ";
								}
							}
							break;
						}
					}
				}
				pointRow.getCell(17).setCellValue(groupValue);
				// Empty unless the point was built with an address prefix.
				pointRow.getCell(18).setCellValue(sensorVector.get(i).getPrefixedIdentifier());
				
				
				//Write out destination-information:
				if(sensorVector.get(i).getDestination() != null) {
					// Column 19 shows the raw destination with 0x; column 20 gets the name of the
					// point whose sensor has that id.
					pointRow.getCell(19).setCellValue("0x"+sensorVector.get(i).getDestination());
					String destName = null;
					
					if(sensorVector.get(i).getDestination() != null) {
						// Searches the filtered, sorted list, so a destination whose points were
						// all filtered out or dropped is not found. The first match's display name
						// is used.
						for(int s = 0; s < sensorVector.size(); s++) {
							if((sensorVector.get(s).getSensor() != null) && (sensorVector.get(s).getSensor().getIdString(false).equals(sensorVector.get(i).getDestination()))){
								destName = sensorVector.get(s).getSensor().getDisplayName();
								break;
							}
						}
						// destName is still null here when no point matched.
						pointRow.getCell(20).setCellValue(destName);
					}
				}
			}
			
			// The workbook is written; the try closes it before the stream.
			workbook.write(fOut);
			// Success is 1 here, while exportChipTable reports success as 0.
			return 1;
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first. Both
			// handlers print the trace and fall through to return 0.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns 0 when written, 2 for a null path, and 4 when opening or writing the file raises an
	 * IOException; these codes differ from exportEbox.
	 */
	public static int exportChipTable(SensorTemplate chip, String path) {
		if(path == null) {
			return 2;
		}
		
		try (FileOutputStream fOut = new FileOutputStream(path);
				Workbook workbook = new XSSFWorkbook()) {
			
			//Workbook
			
			//Erstes Tabellenblatt
			Sheet lanvezaSheet = workbook.createSheet("VORTEX "+chip.getName());
			// Widths are in 1/256 of a character: 2560 is 10 characters, 5120 is 20 and 7680 is
			// 30.
			lanvezaSheet.setColumnWidth(0, 2560);
			lanvezaSheet.setColumnWidth(1, 5120);
			lanvezaSheet.setColumnWidth(2, 5120);
			lanvezaSheet.setColumnWidth(3, 10240);
			lanvezaSheet.setColumnWidth(4, 10240);
			lanvezaSheet.setColumnWidth(5, 7680);
			lanvezaSheet.setColumnWidth(6, 2560);
			lanvezaSheet.setColumnWidth(7, 2560);
			lanvezaSheet.setColumnWidth(8, 7680);
			lanvezaSheet.setColumnWidth(9, 7680);
			lanvezaSheet.setColumnWidth(10, 3840);
			
			CellStyle textStyle			= workbook.createCellStyle();
			textStyle.setDataFormat(workbook.createDataFormat().getFormat("m/d/yy"));
			textStyle.setAlignment(HorizontalAlignment.LEFT);
			
			CellStyle headerStyle		= workbook.createCellStyle();
			headerStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			headerStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			headerStyle.setWrapText(true);
			
			// The labels written below, not the variable names, give each row's content: chip
			// name, base ID, manufacturer value, key and date.
			Row projectNameRow 	= lanvezaSheet.createRow(0);
			Row authorRow 		= lanvezaSheet.createRow(1);
			Row eboxIdRow 		= lanvezaSheet.createRow(2);
			Row ipRow 			= lanvezaSheet.createRow(3);
			Row bacnetIdRow 	= lanvezaSheet.createRow(4);
			
			projectNameRow.createCell(0);
			projectNameRow.createCell(1);
			authorRow.createCell(0);
			authorRow.createCell(1);
			eboxIdRow.createCell(0);
			eboxIdRow.createCell(1);
			
			ipRow.createCell(0);
			ipRow.createCell(1);
			bacnetIdRow.createCell(0);
			bacnetIdRow.createCell(1);
			
			projectNameRow.getCell(0).setCellValue("Chip ID:");
			projectNameRow.getCell(1).setCellValue(chip.getName());
			authorRow.getCell(0).setCellValue("Base ID:");
			authorRow.getCell(1).setCellValue(chip.getBaseID());
			eboxIdRow.getCell(0).setCellValue("LoRa ID:");
			eboxIdRow.getCell(1).setCellValue(chip.getManufacturer());
			
			ipRow.getCell(0).setCellValue("LoRa Key:");
			ipRow.getCell(1).setCellValue(chip.getKey());
			bacnetIdRow.getCell(0).setCellValue("Date:");
			// The date cell gets the m/d/yy style so its Date value shows as a date.
			bacnetIdRow.getCell(1).setCellStyle(textStyle);
			bacnetIdRow.getCell(1).setCellValue(new Date(System.currentTimeMillis()));
			
			// Rows 5 and 6 stay empty; the header is row 7, and descriptor i goes to row 8 + i.
			Row titleHeaderRow 	= lanvezaSheet.createRow(7);
			titleHeaderRow.setHeightInPoints(20F);
			
			for (int i = 0; i < columnHeaders.length; i++) {
			    Cell cell = titleHeaderRow.createCell(i);
			    cell.setCellValue(columnHeaders[i]);
			    cell.setCellStyle(headerStyle);
			}
			
			// Rows follow the order of the template's sensor list; nothing is dropped, filtered or
			// sorted here.
			Vector<SensorDescriptor> sensorIds = chip.getSensorList();
			
			for (int i = 0; i < sensorIds.size(); i++) {		
				Row pointRow = lanvezaSheet.createRow(8+i);
				pointRow.createCell(0);
				pointRow.createCell(1);
				pointRow.createCell(2);
				pointRow.createCell(3);
				pointRow.createCell(3);
				pointRow.createCell(4);
				pointRow.createCell(5);
				pointRow.createCell(6);
				pointRow.createCell(7);
				pointRow.createCell(8);
				pointRow.createCell(9);
				pointRow.createCell(10);
				
				pointRow.getCell(0).setCellValue(sensorIds.get(i).getShortName());
				pointRow.getCell(1).setCellValue(sensorIds.get(i).getLongName());
				pointRow.getCell(2).setCellValue(sensorIds.get(i).getProfile());
				pointRow.getCell(3).setCellValue(sensorIds.get(i).getMinValue());
				pointRow.getCell(4).setCellValue(sensorIds.get(i).getMaxValue());
				pointRow.getCell(5).setCellValue(sensorIds.get(i).getRawMin());
				pointRow.getCell(6).setCellValue(sensorIds.get(i).getRawMax());
				pointRow.getCell(7).setCellValue(sensorIds.get(i).getScaleMin());
				pointRow.getCell(8).setCellValue(sensorIds.get(i).getUnit());
				pointRow.getCell(9).setCellValue(sensorIds.get(i).getScaleMax());
				pointRow.getCell(10).setCellValue(sensorIds.get(i).getResolution());
			}
			
			workbook.write(fOut);
			return 0;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException was caught and printed.
		return 4;
	}
}
