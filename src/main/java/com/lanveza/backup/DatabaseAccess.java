/*
 * Reads and writes sensor descriptions, eBox backup timestamps and stored binary blobs in a
 * PostgreSQL database through one shared static DbConnection. Most methods build their SQL as a
 * string and pass it to DbConnection.query or update. Several of them first run a count(*) on the
 * key and go on only when exactly one row, or none, exists. connectDatabase must succeed before
 * the other methods can reach the database. Errors are mostly caught inside each method, printed,
 * and turned into null, false, 0 or an empty vector, and many of those paths also call
 * AirConfig.showConnectionError.
 */
package com.lanveza.backup;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * DatabaseAccess: Interface for DB-Connection
 */
public final class DatabaseAccess {

	/**
	 * Built when the class is first loaded, so host, port, database, user and password are read
	 * from AppSettings once; later changes to those settings do not reach this connection.
	 */
	private static DbConnection dbConnection = new DbConnection("jdbc:postgresql://" + AppSettings.databaseHost + ":" + AppSettings.databasePort + "/", AppSettings.databaseName, AppSettings.databaseUser, AppSettings.databasePassword);

	/**
	 * Returns true when a connection is already open or a new one was opened. Returns false when
	 * opening fails, including when DbConnection.connect reports failure without throwing.
	 */
	public static boolean connectDatabase() {
		try {
			return dbConnection.connect();
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Any exception while closing is printed and swallowed, so callers never learn that a
	 * disconnect failed.
	 */
	public static void disconnect() {
		try {
			dbConnection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static DeviceEntry getSensor(long eEnOcean){
		DeviceEntry device = null;
		try {
			int count = 0;
			// The count query comes first so that zero matching rows and several matching rows
			// both end in null; the full row is read only for a single match.
			ResultSet resultSet = dbConnection.query("select count(*) from sensor_info where enocean_id = '" + eEnOcean + "'");
			while(resultSet.next()) 
				count = resultSet.getInt(1);
			resultSet.close();
			if(count == 1) {
				resultSet = dbConnection.query("select * from sensor_info where enocean_id = '" + eEnOcean + "'");
				while(resultSet.next())
					device = new DeviceEntry(resultSet.getLong(1), resultSet.getString(2), resultSet.getString(3), resultSet.getString(4));  //Return full info or data from DB
				resultSet.close();

				// The entry is marked uploaded before it is returned, so every non-null result of
				// this method carries that mark.
				device.markUploaded(); 
				return device;
			}
			return null;
		}catch (SQLException e) {
			AirConfig.showConnectionError();
			e.printStackTrace();
		} catch (Throwable e) {
			AirConfig.showConnectionError();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same one-row rule as getSensor, but on ebox_backup keyed by ebox_id. Only a single
	 * match yields a DeviceBackupTimes built from the first three columns in table order; none or
	 * several give null.
	 */
	public static DeviceBackupTimes getEBoxBackup(long eEnOcean){
		DeviceBackupTimes device = null;
		try {
			int count = 0;
			ResultSet resultSet = dbConnection.query("select count(*) from ebox_backup where ebox_id = '" + eEnOcean + "'");
			while(resultSet.next()) 
				count = resultSet.getInt(1);
			resultSet.close();
			if(count == 1) {
				resultSet = dbConnection.query("select * from ebox_backup where ebox_id = '" + eEnOcean + "'");
				while(resultSet.next())
					device = new DeviceBackupTimes(resultSet.getLong(1), resultSet.getLong(2), resultSet.getLong(3));	 //Return Time from DB
				resultSet.close();

				return device;
			}
			return null;
		}catch (SQLException e) {
			AirConfig.showConnectionError();
			e.printStackTrace();
		} catch (Throwable e) {
			AirConfig.showConnectionError();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Inserts a sensor with only its id and profile when no row exists. An existing row is left
	 * untouched and the method still returns true.
	 */
	public static boolean addSensor(long eEnOcean, String Profile) {
		try{
			int count = 0;
			ResultSet resultSet = dbConnection.query("select count(*) from sensor_info where enocean_id = '" + eEnOcean + "'");
			while(resultSet.next()) 
				count = resultSet.getInt(1);
			resultSet.close();
			if(count == 0) {
				int a = dbConnection.update("Insert into sensor_info (enocean_id , profile) values (" + eEnOcean + ",'" + CodecUtils.escapeForQuoting(Profile) + "')");
				// A row count other than 1 is only printed; the method still returns true.
				if(a != 1) 
					System.out.println("Sensor adding error");
			}
		}catch(Exception e){
			// Any exception in the count or the insert falls back to updating the profile of an
			// existing row, and that call's result becomes the return value.
			return setSensorProfile(eEnOcean, Profile);
		}
		return true;
	}

	public static boolean saveSensor(long eEnOcean, String Profile, String shortDes, String Des) {
		try{
			int count = 0;
			ResultSet resultSet = dbConnection.query("select count(*) from sensor_info where enocean_id = " + eEnOcean);
			while(resultSet.next()) 
				count = resultSet.getInt(1);
			resultSet.close();
			// With exactly one row only the two descriptions change; Profile is ignored in this
			// branch.
			if(count == 1) {
				int a = dbConnection.update("Update sensor_info set short_description = '" + CodecUtils.escapeForQuoting(shortDes) 
				+ "',description ='" + CodecUtils.escapeForQuoting(Des) + "'  where enocean_id = " + eEnOcean + ";");
				if(a != 1) System.out.println("Sensor adding error");
			}
			else if(Profile != null && !Profile.equals("4BS") && !Profile.equals("VLD") && !Profile.equals("MSC")) {
				// Reached when the count is not exactly one. A null profile and the bare profile
				// names 4BS, VLD and MSC are never inserted. For example, count 0 with Profile
				// "4BS" writes nothing and still returns true.
				int a = dbConnection.update("Insert into sensor_info (enocean_id , profile, short_description, description ) values ("
				+ eEnOcean + ",'" + CodecUtils.escapeForQuoting(Profile) + "','" + CodecUtils.escapeForQuoting(shortDes) + "','" +  CodecUtils.escapeForQuoting(Des) + "')");
				if(a != 1) System.out.println("Sensor adding error");
			}
		}catch(Exception e){
			e.printStackTrace();
			AirConfig.showConnectionError();
			return false;
		}
		return true;
	}

	/**
	 * The update is sent whatever the row count, and its result is ignored, so an unknown id
	 * changes nothing and is not reported.
	 */
	public static void setSensorShortDescription(long eEnOcean, String str) {
		try {
			dbConnection.update("Update sensor_info set short_description = '" + CodecUtils.escapeForQuoting(str) + "' where enocean_id = " + eEnOcean + ";");
		} catch (Exception e) {
			e.printStackTrace();
			AirConfig.showConnectionError();
		}
	}

	public static void setSensorDescription(long eEnOcean, String str) {
		try {
			dbConnection.update("Update sensor_info set description = '" + CodecUtils.escapeForQuoting(str) + "' where enocean_id = " + eEnOcean + ";");
		} catch (Exception e) {
			e.printStackTrace();
			AirConfig.showConnectionError();
		}
	}

	/**
	 * Changes the profile only when exactly one row matches. With none or several it prints a
	 * notice and still returns true, so true means no exception rather than a done update.
	 */
	public static boolean setSensorProfile(long eEnOcean, String Profile) {
		try{
			int count = 0;
			ResultSet resultSet = dbConnection.query("select count(*) from sensor_info where enocean_id = " + eEnOcean);
			while(resultSet.next()) 
				count = resultSet.getInt(1);
			resultSet.close();
			if(count == 1) {
				int a = dbConnection.update("Update sensor_info set profile = '" + CodecUtils.escapeForQuoting(Profile) + "' where enocean_id = " + eEnOcean + ";");
				if(a != 1) System.out.println("Profile updating error");
			}
			else System.out.println("No Sensor found !");
		}catch(Exception e){
			e.printStackTrace();
			AirConfig.showConnectionError();
			return false;
		}
		return true;
	}

	public static boolean saveEBoxBackup(DeviceBackupTimes device) {
		try{
			int count = 0;
			ResultSet resultSet = dbConnection.query("select count(*) from ebox_backup where ebox_id = '" + device.getEnoceanID() + "'");
			while(resultSet.next()) 
				count = resultSet.getInt(1);
			resultSet.close();
			if(count == 1) {
				// Each timestamp is written only when it is positive, so a zero leaves the stored
				// value in place. For example, manual 0 and auto 5 change only timestamp_auto.
				if(device.getManualTime() > 0){
					int a = dbConnection.update("Update ebox_backup set timestamp_manual = " + device.getManualTime() + " where ebox_id = " 
					+ device.getEnoceanID() + ";");
					if(a != 1) System.out.println("Updating eBox error");
				}
				if(device.getAutoTime() > 0){
					int a = dbConnection.update("Update ebox_backup set timestamp_auto = " + device.getAutoTime() + " where ebox_id = " 
					+ device.getEnoceanID() + ";");
					if(a != 1) System.out.println("Updating eBox error");
				}
			}
			else {
				// Any count other than one inserts a new row with both timestamps as given, zeros
				// included.
				int a = dbConnection.update("Insert into ebox_backup (ebox_id , timestamp_manual, timestamp_auto) values " +
						"(" + device.getEnoceanID() + "," + device.getManualTime() + "," + device.getAutoTime() + ")");
				if(a != 1) System.out.println("Adding eBox error");
			}
		}catch(Exception e){
			// Failures show the connection-error dialog without printing a stack trace and return
			// false.
			AirConfig.showConnectionError();
			return false;
		}
		return true;
	}

	/**
	 * There is no count check here: every matching row is collected and the vector is never null.
	 * On an exception the rows read so far are returned.
	 */
	public static Vector<DeviceEntry> getSensors(long eEnOcean){
		Vector<DeviceEntry> sensors = new Vector<DeviceEntry>();
		try {
			ResultSet resultSet = dbConnection.query("select * from sensor_info where enocean_id = '" + eEnOcean + "'");
			while(resultSet.next()) 
				sensors.add(new DeviceEntry(resultSet.getLong(1), resultSet.getString(2), resultSet.getString(3), resultSet.getString(4)));
			resultSet.close();
			return sensors;
		}catch (SQLException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sensors;
	}

	public static Vector<DeviceEntry> searchShortDescription(String str){
		Vector<DeviceEntry> sensors = new Vector<DeviceEntry>();
		try {
			// PostgreSQL's ~ is a POSIX regular-expression match, so the input works as a pattern
			// that may match anywhere in short_description. Rows whose short_description is null
			// never match.
			ResultSet resultSet = dbConnection.query("select * from sensor_info where short_description ~ '" + CodecUtils.escapeForQuoting(str)+ "'");
			while(resultSet.next()) 
				sensors.add(new DeviceEntry(resultSet.getLong(1), resultSet.getString(2), resultSet.getString(3), resultSet.getString(4)));
			resultSet.close();
			return sensors;
		}catch (SQLException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sensors;
	}

	/**
	 * Works like searchShortDescription but matches against the long description.
	 */
	public static Vector<DeviceEntry> searchDescription(String str){
		Vector<DeviceEntry> sensors = new Vector<DeviceEntry>();
		try {
			ResultSet resultSet = dbConnection.query("select * from sensor_info where description ~ '" + CodecUtils.escapeForQuoting(str)+ "'");
			while(resultSet.next()) 
				sensors.add(new DeviceEntry(resultSet.getLong(1), resultSet.getString(2), resultSet.getString(3), resultSet.getString(4)));
			resultSet.close();
			return sensors;
		}catch (SQLException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sensors;
	}

	public static Vector<DeviceEntry> searchSensors(String shortDescription, String description){
		Vector<DeviceEntry> sensors = new Vector<DeviceEntry>();
		try {
			// Both patterns must match within the same row for it to be returned.
			ResultSet resultSet = dbConnection.query("select * from sensor_info where short_description ~ '" + CodecUtils.escapeForQuoting(shortDescription) + "' and  description ~ '" + CodecUtils.escapeForQuoting(description)+ "'");
			while(resultSet.next()) 
				sensors.add(new DeviceEntry(resultSet.getLong(1), resultSet.getString(2), resultSet.getString(3), resultSet.getString(4)));
			resultSet.close();
			return sensors;
		}catch (SQLException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sensors;
	}

	public static byte[] getVortexSensors(long eEnOcean){
		byte[] sensors = null;
		try {
			int count = 0;
			ResultSet resultSet = dbConnection.query("select count(*) from vortex where enocean_id = '" + eEnOcean + "'");
			if(resultSet.next()){
				count = resultSet.getInt(1);
				resultSet.close();
			}
			else return null;

			if(count == 1) {
				resultSet = dbConnection.query("select sensors from vortex where enocean_id = '" + eEnOcean + "'");
				while(resultSet.next())
					sensors = resultSet.getBytes(1);
				resultSet.close();
				return sensors;
			}else if(count == 0){
				// With no row yet, one is inserted with the literal '{}' and null is returned. A
				// later call then sees count 1 and returns that row's bytes, and
				// saveVortexSensors, which only updates, has a row to write to. Insert errors are
				// only printed.
				long enocean = eEnOcean;
				try{
					int a = dbConnection.update("Insert into vortex (enocean_id, sensors) values (" + enocean + ",'{}')");
					if(a != 1) System.out.println("Sensor adding error");
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			return null;
		}catch (SQLException e) {
			AirConfig.showConnectionError();
			e.printStackTrace();
		} catch (Throwable e) {
			AirConfig.showConnectionError();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Relies on the row that getVortexSensors creates: updateVortexSensors runs a plain UPDATE,
	 * which changes nothing when the id has no row, and its errors are printed there rather than
	 * returned.
	 */
	public static void saveVortexSensors(long eEnOcean, byte[] in){
		dbConnection.updateVortexSensors(eEnOcean, in);
	}

	/**
	 * Unlike saveVortexSensors, this path creates the row when it is missing; false means either
	 * the lookup or insert step, or the byte update, failed.
	 */
	public static boolean saveStcBackup(long eEnOcean, byte[] in){
		return dbConnection.saveStcBackup(eEnOcean, in);
	}

	/**
	 * When several rows match, the last one read wins. No row and any error both give null, and no
	 * connection-error dialog is shown here.
	 */
	public static byte[] getStcBackup(long eEnOcean) {
		byte[] backup = null;
		try{
			ResultSet resultSet = dbConnection.query("select backup from stc_backup where enocean_id = '" + eEnOcean + "'");
			while(resultSet.next())
				backup = resultSet.getBytes(1);
			resultSet.close();
			return backup;
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the version column of every stc3_file row and keeps the last one; an empty table or
	 * any error leaves 0.
	 */
	public static int getStc3Version() {
		ResultSet resultSet;
		int version = 0;
		try{
			resultSet = dbConnection.query("select version from stc3_file");
			while(resultSet.next())
				version = resultSet.getInt(1);
			resultSet.close();
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * As in getStc3Version, the last row wins. Null covers both no row and an error, so callers
	 * cannot tell the two apart.
	 */
	public static byte[] getStc3File() {
		ResultSet resultSet;
		byte[] file = null;
		try{
			resultSet = dbConnection.query("select stc3file from stc3_file");
			while(resultSet.next())
				file = resultSet.getBytes(1);
			resultSet.close();
			return file;
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same last-row rule for stc4_file; 0 on an empty table or an error.
	 */
	public static int getStc4Version() {
		ResultSet resultSet;
		int version = 0;
		try{
			resultSet = dbConnection.query("select version from stc4_file");
			while(resultSet.next())
				version = resultSet.getInt(1);
			resultSet.close();
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return version;
	}

	public static byte[] getStc4File() {
		ResultSet resultSet;
		byte[] file = null;
		try{
			resultSet = dbConnection.query("select stc4file from stc4_file");
			while(resultSet.next())
				file = resultSet.getBytes(1);
			resultSet.close();
			return file;
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same last-row rule for xml_file; 0 on an empty table or an error.
	 */
	public static int getXmlVersion() {
		ResultSet resultSet;
		int version = 0;
		try{
			resultSet = dbConnection.query("select version from xml_file");
			while(resultSet.next())
				version = resultSet.getInt(1);
			resultSet.close();
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return version;
	}

	public static byte[] getXmlFile() {
		ResultSet resultSet;
		byte[] file = null;
		try{
			resultSet = dbConnection.query("select xmlfile from xml_file");
			while(resultSet.next())
				file = resultSet.getBytes(1);
			resultSet.close();
			return file;
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same last-row rule for ac_file; 0 on an empty table or an error.
	 */
	public static int getAcVersion() {
		int version = 0;
		ResultSet resultSet;
		String query = "select version from ac_file";
		try {
			resultSet = dbConnection.query(query);
			while(resultSet.next())
				version = resultSet.getInt(1);
			resultSet.close();
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return version;
	}
}
