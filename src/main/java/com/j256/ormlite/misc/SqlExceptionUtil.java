/*
 * Builds SQLException instances that carry both a message and an underlying cause.
 */
package com.j256.ormlite.misc;

import java.sql.SQLException;

public class SqlExceptionUtil {
	private SqlExceptionUtil() {
	}

	public static SQLException create(String message, Throwable cause) {
		return new SQLException(message, cause);
	}
}
