package com.branevex.condition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branevex.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Condition text as notification meta-data carries it: parsed with ConditionParser/ConditionParser2
 * and evaluated against the app's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionParserTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private boolean holds(String condition) {
		ConditionParser parser = ConditionParser.getInstance();
		return parser.evaluate(app, parser.parse(condition), null);
	}

	@Test
	public void andBindsTighterThanOrAndParenthesesRegroup() {
		AppUtils.putBoolPref(app, "a", true);
		AppUtils.putBoolPref(app, "b", false);
		AppUtils.putBoolPref(app, "c", false);
		assertTrue(holds("BoolPref[a] or BoolPref[b] and BoolPref[c]"));
		assertFalse(holds("(BoolPref[a] or BoolPref[b]) and BoolPref[c]"));
	}

	@Test
	public void preferenceKeysCompareWithLiteralsAndFallBackToDefaults() {
		AppUtils.putIntPref(app, "count", 3);
		AppUtils.putStringPref(app, "lang", "hi");
		assertTrue(holds("IntPref[count] >= 3 and StringPref[lang] == hi"));
		assertFalse(holds("IntPref[count] > 3"));
		assertFalse(holds("BoolPref[absent_key]"));
		assertTrue(holds("BoolPref[absent_key; true]"));
		assertFalse(holds("StringPref[absent_key] == hi"));
	}
}
