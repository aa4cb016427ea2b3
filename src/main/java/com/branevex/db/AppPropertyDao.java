/*
 * Reads typed settings from the app_property key/value table. Each getter fetches the row by key
 * through queryForId, takes its string value and converts it, returning null, or the supplied
 * default, when the row is missing or the text does not parse. The array getters split the value
 * with a separator pattern and convert each piece. getMax reads the latest value of a column
 * through a raw query and parses it with the inherited dateFormat.
 */
package com.branevex.db;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.AppProperty;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

@DatabaseDao(model = AppProperty.class, viewFilter = false)
public class AppPropertyDao extends BraneVexDaoImpl<AppProperty, String> {
	public AppPropertyDao(ConnectionSource ConnectionSource) throws SQLException {
		super(ConnectionSource, AppProperty.class);
	}

	public AppPropertyDao(ConnectionSource ConnectionSource, DatabaseTableConfig<AppProperty> tableConfig) throws SQLException {
		super(ConnectionSource, tableConfig);
	}

	@Override
	public boolean isSyncSupported() {
		return false;
	}

	/**
	 * Compute max date for any column. Without the flag only rows that are not user specific are considered.
	 */
	public Date getMax(String columnName, boolean ignoreUserSpecific) throws SQLException {
		GenericRawResults<String[]> results = null;
		Date date = null;
		try {
			// With ignoreUserSpecific true the where clause is dropped and every row counts; with
			// false only rows with user_specific=0 are considered. The column name is inserted
			// into the SQL text as given.
			results = queryRaw("select max(" + columnName + ") from " + "app_property" + (ignoreUserSpecific ? "" : " where user_specific=0"));
			// max() over no rows still returns one row holding null, which is returned as null;
			// text that dateFormat cannot parse also yields null.
			String maxDateStr = results.getFirstResult()[0];
			if (maxDateStr == null)
				return null;
			try {
				date = dateFormat.parse(maxDateStr);
			} catch (ParseException e) {
			}
			return date;
		} finally {
			// Closing in finally also runs on the early null return.
			if (results != null) {
				results.close();
			}
		}
	}
	
	public AppProperty getProperty(String key) throws SQLException {
		return queryForId(key);
	}

	public String getString(String property) throws SQLException {
		AppProperty appProperty = getProperty(property);
		return appProperty != null ? appProperty.getValue() : null;
	}
	/**
	 * Any parse failure, e.g. "12.5" or "abc", yields null; the overload below turns that null
	 * into its default.
	 */
	public Integer getInt(String property) throws SQLException {
		String value = getString(property);
		Integer returnValue = null;
		if (value != null) {
			try {
				returnValue = Integer.parseInt(value);
			} catch (Exception ex) {}
		}
		return returnValue;
	}
	public int getInt(String property, int defaultValue) throws SQLException {
		Integer value = getInt(property);
		return value != null ? value : defaultValue;
	}
	public Long getLong(String property) throws SQLException {
		String value = getString(property);
		Long returnValue = null;
		if (value != null) {
			try {
				returnValue = Long.parseLong(value);
			} catch (Exception ex) {}
		}
		return returnValue;
	}
	public long getLong(String property, long defaultValue) throws SQLException {
		Long value = getLong(property);
		return value != null ? value : defaultValue;
	}
	public Double getDouble(String property) throws SQLException {
		String value = getString(property);
		Double returnValue = null;
		if (value != null) {
			try {
				returnValue = Double.parseDouble(value);
			} catch (Exception ex) {}
		}
		return returnValue;
	}
	public double getDouble(String property, double defaultValue) throws SQLException {
		Double value = getDouble(property);
		return value != null ? value : defaultValue;
	}
	public Float getFloat(String property) throws SQLException {
		String value = getString(property);
		Float returnValue = null;
		if (value != null) {
			try {
				returnValue = Float.parseFloat(value);
			} catch (Exception ex) {}
		}
		return returnValue;
	}
	public float getFloat(String property, float defaultValue) throws SQLException {
		Float value = getFloat(property);
		return value != null ? value : defaultValue;
	}
	public Boolean getBoolean(String property) throws SQLException {
		String value = getString(property);
		Boolean returnValue = null;
		if (value != null) {
			// True only for true, t, yes, y or 1 in any case; any other non-null text, e.g. "no"
			// or "2", gives false rather than null, so a default applies only when the row or its
			// value is missing.
			returnValue = value.equalsIgnoreCase("true") || value.equalsIgnoreCase("t") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("y") || value.equalsIgnoreCase("1");
		}
		return returnValue;
	}
	public boolean getBoolean(String property, boolean defaultValue) throws SQLException {
		Boolean value = getBoolean(property);
		return value != null ? value : defaultValue;
	}
	public Date getDate(String property) throws SQLException {
		// The value is read as epoch milliseconds through getLong, so a date written as formatted
		// text yields null.
		Long millis = getLong(property);
		Date returnValue = null;
		if (millis != null) {
			try {
				returnValue = new Date(millis);
			} catch (Exception ex) {}
		}
		return returnValue;
	}
	public Date getDate(String property, Date defaultValue) throws SQLException {
		Date value = getDate(property);
		return value != null ? value : defaultValue;
	}
	public static final Pattern SEPARATOR_STRING_ARR = Pattern.compile("[,\\t]+");
	/**
	 * return array of strings. Values delimited by comma/tab. Whitespace around value is considered part of the value.
	 */
	public String[] getStringArr(String property) throws SQLException {
		String value = getString(property);
		if (value == null) value = "";
		// The pattern text is used with String.split, so runs of commas and tabs collapse and
		// trailing empty pieces drop: "a,,b\tc" gives a, b, c, while an empty value gives one
		// empty string.
		return value.split(SEPARATOR_STRING_ARR.pattern());
	}
	/**
	 * return array of strings. Values delimited by a given delimiter. Whitespace around value is considered part of the value.
	 */
	public String[] getStringArr(String property, String regex) throws SQLException {
		String value = getString(property);
		if (value == null) value = "";
		return value.split(regex);
	}
	
	/**
	 * A separator is any run of characters other than digits, + and -, so "1, 2;x3" splits into 1,
	 * 2, 3. A piece such as "1-2" stays whole, fails to parse and is skipped, as is a leading
	 * empty piece.
	 */
	public static final Pattern SEPARATOR_INT_ARR = Pattern.compile("[^-\\+0-9]+");
	/**
	 * return array of integers. Values delimited by any combination of non +/- digits. Whitespace around value is tolerated.
	 */
	public int[] getIntArr(String property) throws SQLException {
		String value = getString(property);
		if (value == null) value = "";
		List<Integer> entries = new ArrayList<Integer>();
		for (String val : value.split(SEPARATOR_INT_ARR.pattern())) {
			try {
				Integer v = Integer.parseInt(val);
				if (v != null) {
					entries.add(v);
				}
			} catch (Exception ex) {}
		}
		int[] returnValue = new int[entries.size()];
		int i = 0;
		for (Integer entry : entries) {
			returnValue[i++] = entry;
		}
		return returnValue;
	}
	/**
	 * Also keeps the dot, so "1.5; 2" gives 1.5 and 2; the float getter uses this same pattern.
	 */
	public static final Pattern SEPARATOR_DOUBLE_ARR = Pattern.compile("[^-\\+\\.0-9]+");
	/**
	 * return array of doubles. Values delimited by any combination of non +/- digits. Whitespace around value is tolerated.
	 */
	public double[] getDoubleArr(String property) throws SQLException {
		String value = getString(property);
		if (value == null) value = "";
		List<Double> entries = new ArrayList<Double>();
		for (String val : value.split(SEPARATOR_DOUBLE_ARR.pattern())) {
			try {
				Double v = Double.parseDouble(val);
				if (v != null) {
					entries.add(v);
				}
			} catch (Exception ex) {}
		}
		double[] returnValue = new double[entries.size()];
		int i = 0;
		for (Double entry : entries) {
			returnValue[i++] = entry;
		}
		return returnValue;
	}
	public static final Pattern SEPARATOR_FLOAT_ARR = SEPARATOR_DOUBLE_ARR;
	/**
	 * return array of floats. Values delimited by any combination of non +/- digits. Whitespace around value is tolerated.
	 */
	public float[] getFloatArr(String property) throws SQLException {
		String value = getString(property);
		if (value == null) value = "";
		List<Float> entries = new ArrayList<Float>();
		for (String val : value.split(SEPARATOR_FLOAT_ARR.pattern())) {
			try {
				Float v = Float.parseFloat(val);
				if (v != null) {
					entries.add(v);
				}
			} catch (Exception ex) {}
		}
		float[] returnValue = new float[entries.size()];
		int i = 0;
		for (Float entry : entries) {
			returnValue[i++] = entry;
		}
		return returnValue;
	}
	/**
	 * A separator is any run of characters other than the letters of yes/no/true/false and digits,
	 * ignoring case, so "Yes, no;1" splits into Yes, no, 1.
	 */
	public static final Pattern SEPARATOR_BOOLEAN_ARR = Pattern.compile("[^yesnotrufal0-9]+", Pattern.CASE_INSENSITIVE);
	/**
	 * return array of booleans. Values delimited by any combination of characters that are not any of the following - yes/no/true/false/t/f/y/n/digits. Whitespace around value is tolerated.
	 */
	public boolean[] getBooleanArr(String property) throws SQLException {
		String value = getString(property);
		if (value == null) value = "";
		List<Boolean> entries = new ArrayList<Boolean>();
		for (String val : SEPARATOR_BOOLEAN_ARR.split(value)) {
			try {
				// Unlike the numeric arrays, no piece is dropped: anything not in the true list
				// becomes false, so ",yes" gives false, true and an empty value gives a single
				// false.
				entries.add(val.equalsIgnoreCase("true") || val.equalsIgnoreCase("t") || val.equalsIgnoreCase("yes") || val.equalsIgnoreCase("y") || val.equalsIgnoreCase("1"));
			} catch (Exception ex) {}
		}
		boolean[] returnValue = new boolean[entries.size()];
		int i = 0;
		for (Boolean entry : entries) {
			returnValue[i++] = entry;
		}
		return returnValue;
	}
}
