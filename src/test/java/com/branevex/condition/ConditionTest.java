package com.branevex.condition;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The condition tree that decides whether a notification shows: literals take the narrowest type,
 * comparisons mix number types, and And/Or combine Boolean results.
 */
public class ConditionTest {

	private static Object eval(Expression e) {
		return e.evaluate(null, null);
	}

	private static LiteralValue lit(String s) {
		return new LiteralValue(s);
	}

	@Test
	public void literalsTakeTheNarrowestType() {
		assertEquals(42, eval(lit("42")));
		assertEquals(3000000000L, eval(lit("3000000000")));
		assertEquals(1.5, eval(lit("1.5")));
		assertEquals(Boolean.TRUE, eval(lit("TRUE")));
		assertEquals("abc", eval(lit("abc")));
	}

	@Test
	public void comparisonsConvertMixedNumberTypes() {
		assertEquals(true, eval(new GreaterThanCondition(lit("2.5"), lit("2"))));
		assertEquals(false, eval(new GreaterThanCondition(lit("2"), lit("2"))));
		assertEquals(true, eval(new EqualsCondition(lit("3000000000"), lit("3000000000.0"))));
		assertEquals(false, eval(new EqualsCondition(lit(null), lit("1"))));
		assertEquals(true, eval(new LessOrEqualCondition(lit("1"), lit("1"))));
	}

	@Test
	public void andOrCombineBooleans() {
		Expression yes = new EqualsCondition(lit("1"), lit("1"));
		Expression no = new LessThanCondition(lit("2"), lit("1"));
		assertEquals(true, eval(new AndCondition(yes, yes)));
		assertEquals(false, eval(new AndCondition(yes, no)));
		assertEquals(false, eval(new AndCondition(lit("x"), yes)));
		assertEquals(true, eval(new OrCondition(no, yes)));
		assertEquals(false, eval(new OrCondition(no, no)));
	}
}
