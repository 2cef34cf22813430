package com.lanveza;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lanveza.util.AppSettings;

/**
 * The sensor database the program uses (PostgreSQL on this machine, schema src/main/resources/schema.sql),
 * reached with the program's settings, for the tests to put rows in and read them back.
 */
public final class TestDatabase {

	private TestDatabase() {
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://" + AppSettings.databaseHost + ":" + AppSettings.databasePort + "/"
				+ AppSettings.databaseName, AppSettings.databaseUser, AppSettings.databasePassword);
	}

	/** Runs an insert, update or delete with the values as parameters. */
	public static void update(String sql, Object... values) throws Exception {
		try (Connection c = connect(); PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				s.setObject(i + 1, values[i]);
			}
			s.executeUpdate();
		}
	}

	/** The first column of the first row, or null. */
	public static Object value(String sql, Object... values) throws Exception {
		try (Connection c = connect(); PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				s.setObject(i + 1, values[i]);
			}
			try (ResultSet r = s.executeQuery()) {
				return r.next() ? r.getObject(1) : null;
			}
		}
	}
}
