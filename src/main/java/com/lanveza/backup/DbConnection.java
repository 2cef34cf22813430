/*
 * Wraps one JDBC connection whose address is url joined with databaseName. connect opens it lazily
 * and it is reused until it is closed. query and update run plain SQL strings, while
 * updateVortexSensors and saveStcBackup bind byte arrays through prepared statements. The
 * connection must be opened before any of these is called.
 */
package com.lanveza.backup;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class DbConnection {
	private String url, databaseName, user, password;
	private Connection connection;
	private Statement statement;

	/* Standardkonstruktor */
	public DbConnection() {
	}

	/* Konstruktor */
	public DbConnection(String url, String databaseName, String user, String password) {
		this.url = url;
		this.databaseName = databaseName;
		this.user = user;
		this.password = password;
	}

	/**
	 * Verbindet mit der Datenbank.
	 */
	public final boolean connect() throws SQLException, ClassNotFoundException{
		// An open connection is kept; only a missing or closed one is replaced.
		if (connection == null || connection.isClosed()) {
			// setLoginTimeout is a global DriverManager setting in seconds, so this 5-second limit
			// also applies to other connections opened in the same process.
			DriverManager.setLoginTimeout(5);
			try {
				connection = DriverManager.getConnection(url + databaseName, user, password);
			}catch(Exception e){
				// Any failure to connect returns false without a stack trace.
				return false;
			}
			return true;
		}
		else return true;
	}
	/**
	 * Trennt die Verbindung zur Datenbank.
	 */
	public final void disconnect() throws SQLException {
		if (connection != null) {
			connection.close();
		}
	}


	public final ResultSet query(String query) throws SQLException {
		// The statement field is replaced on every call. closeOnCompletion closes each statement
		// once its result set is closed, so callers must close every ResultSet they get.
		statement = connection.createStatement();
		statement.closeOnCompletion();
		return statement.executeQuery(query);
	}

	public final int update(String update) throws SQLException {
		// try-with-resources closes the statement as soon as the row count has been returned.
		try (Statement updateStatement = connection.createStatement()) {
			return updateStatement.executeUpdate(update);
		}
	}

	public final void updateVortexSensors(long enocean_id, byte[] sensors) {
		PreparedStatement updateImage = null;
		String updateString = "UPDATE vortex set sensors = ? where enocean_id = '" + enocean_id + "'";
		try {
			updateImage = connection.prepareStatement(updateString);
			updateImage.closeOnCompletion();
			updateImage.setBytes(1, sensors);
			updateImage.executeUpdate();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			closeStatement(updateImage);
		}
	}
	
	public final boolean saveStcBackup(long enocean_id, byte[] backup){
		PreparedStatement updateImage = null;
		String updateString = null;
		int count = 0;
		try{
			ResultSet resultSet = query("select count(*) from stc_backup where enocean_id = '" + enocean_id + "'");
			while(resultSet.next()) 
				count = resultSet.getInt(1);
			resultSet.close();
			// A missing row first gets a '{}' placeholder, because the UPDATE below changes
			// nothing when no row exists.
			if(count == 0)
				update("Insert into stc_backup (enocean_id, backup) values (" + enocean_id + ",'{}')");
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		updateString = "UPDATE stc_backup set backup = ? where enocean_id = '" + enocean_id + "'";
		try {
			updateImage = connection.prepareStatement(updateString);
			updateImage.closeOnCompletion();
			updateImage.setBytes(1, backup);
			updateImage.executeUpdate();
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally {
			closeStatement(updateImage);
		}
		return true;
	}

	private static void closeStatement(Statement s) {
		if (s == null) return;
		try {
			s.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
