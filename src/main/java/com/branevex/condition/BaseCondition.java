/*
 * Abstract base for conditions. It splits a semicolon-separated argument string into a list, and
 * its getters let subclasses read those arguments by 1-based position as int, long, boolean or
 * string. Each getter falls back to a default when the position is out of range or the text won't
 * parse. Arguments are only available after setConditionString has been called, so it must run
 * before a subclass's evaluate reads them.
 */
package com.branevex.condition;

import android.util.Log;

import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCondition implements ExpressionValue {

	private String conditionString;
	/**
	 * Stays null until a non-empty condition string is set; the getters treat null as no
	 * arguments.
	 */
	private List<String> args;
	
	public void setConditionString(String conditionString) {
		this.conditionString = conditionString;
		// Clearing first means a new string replaces the earlier arguments rather than adding to
		// them. An empty or null string leaves no arguments.
		if (args != null)
			args.clear();
		
		if (StringUtils.isNotEmpty(conditionString)) {
			String[] splitArr = conditionString.split(";");
			for (String s: splitArr) {
				s = s.trim();
				// Strips one pair of matching quotes, so the string 5; "abc" yields the arguments
				// 5 and abc.
				if ((s.startsWith("\"") && s.endsWith("\""))
						|| (s.startsWith("'") && s.endsWith("'"))) {
					s = s.substring(1, s.length()-1);
				}
				if (args == null)
					args = new ArrayList<String>();
				args.add(s);
			}
		}
	}
	
	/**
	 * Returns the parsed value, or the default for null or empty text. Non-numeric text also gets
	 * the default and is logged.
	 */
	public int parseIntOr(String arg, int defaultInt) {
		if (StringUtils.isNotEmpty(arg)) {
			try {
				defaultInt = Integer.parseInt(arg);
			} catch (Exception ex) {
				Log.e("Condition", "not int: " + arg);
			}
		}
		return defaultInt;
	}
	
	public int getInt(int pos) {
		return getInt(pos, 0);
	}

	public int getInt(int pos, int defaultInt) {
		// Positions are 1-based. With args [7, x], getInt(1) returns 7, and getInt(2) returns the
		// default because x fails to parse. getInt(0) and getInt(3) return the default because
		// they are out of range.
		if (args != null && pos > 0 && pos <= args.size()) {
			return parseIntOr(args.get(pos-1), defaultInt);
		}
		return defaultInt;
	}	
	
	public long parseLongOr(String arg, long defaultLong) {
		if (StringUtils.isNotEmpty(arg)) {
			try {
				defaultLong = Long.parseLong(arg);
			} catch (Exception ex) {
				Log.e("Condition", "not long: " + arg);
			}
		}
		return defaultLong;
	}
	
	public long getLong(int pos) {
		return getLong(pos, 0);
	}
	
	public long getLong(int pos, long defaultInt) {
		if (args != null && pos > 0 && pos <= args.size()) {
			return parseLongOr(args.get(pos-1), defaultInt);
		}
		return defaultInt;
	}
	
	public boolean parseBooleanOr(String arg, boolean defaultBoolean) {
		if (StringUtils.isNotEmpty(arg)) {
			try {
				defaultBoolean = Boolean.parseBoolean(arg);
			} catch (Exception ex) {
				Log.e("Condition", "not float: " + arg);
			}
		}
		return defaultBoolean;
	}
	
	public boolean getBoolean(int pos) {
		return getBoolean(pos, false);
	}
	
	public boolean getBoolean(int pos, boolean defaultBoolean) {
		if (args != null && pos > 0 && pos <= args.size()) {
			return parseBooleanOr(args.get(pos-1), defaultBoolean);
		}
		return defaultBoolean;
	}
	
	public String getString(int pos) {
		return getString(pos, null);
	}
	
	public String getString(int pos, String defaultString) {
		if (args != null && pos > 0 && pos <= args.size()) {
			return args.get(pos-1);
		}
		return defaultString;
	}
}
