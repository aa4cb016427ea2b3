/*
 * Turns condition text into an Expression tree and reduces an evaluated result to a boolean.
 * parseInto splits the text into parallel lists of operands and the operators between them,
 * sending parenthesised groups back through parse and plain operands to ConditionParser2. parse
 * then folds the lists in four left-to-right passes, so relational operators bind tightest, then
 * == and !=, then and, then or.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConditionParser {
    /**
     * Each operator needs a space on both sides, so "a<b" is not split. Matching ignores case, and
     * "<=" still matches because the regex backtracks from "<" when no space follows it.
     */
    static final Pattern operatorPattern = Pattern.compile(" (<|>|<=|>=|==|!=|and|or) ",Pattern.CASE_INSENSITIVE);

    /**
     * The parser has no fields, so the shared instance carries no state between calls.
     */
    private static ConditionParser instance = new ConditionParser();
    public static ConditionParser getInstance() {
        return instance;
    }
    private ConditionParser() {
    }

    /**
     * Appends operands and operators in text order; for well-formed input, expressions ends one
     * longer than operators.
     */
    private void parseInto(String s, List<Expression> expressions, List<String> operators) {
        int p1 = s.indexOf("(");

        if (p1 != -1) { // there is an open paren
            // Finds the close paren that matches p1: while another open paren precedes the current
            // close, both pointers step forward. In "(a and (b or c)) or d", p2 moves from the
            // first close paren to the second.
            int p2 = s.indexOf(")", p1+1);
            int p3 = s.indexOf("(", p1+1);
            while (p3 != -1 && p2 != -1 && p2 > p3) {
                p2 = s.indexOf(")", p2+1);
                p3 = s.indexOf("(", p3+1);
            }
            if (p2 == -1) throw new RuntimeException("bad expression: " + s);
            // so now, we know p1, p2 and (possibly) p3
            String s1 = s.substring(0,p1);
            if (StringUtils.isNotEmpty(s1)) { // anything before the open paren ?
                // Keeps the last operator in the prefix, the one joining it to the group. Text
                // before that operator is parsed recursively, and a prefix without any operator is
                // rejected.
                Matcher matcher = operatorPattern.matcher(s1);
                boolean found = false;
                int start = -1;
                String token = "";
                while (matcher.find()) {
                    token = matcher.group(1);
                    start = matcher.start();
                    found = true;
                }
                if (!found || start == -1 || StringUtils.isEmpty(token)) throw new RuntimeException("bad expression: " + s);
                parseInto(s1.substring(0, start), expressions, operators);
                operators.add(token);
            }
            String s2 = s.substring(p1+1,p2).trim();
            expressions.add(parse(s2));
            String s3 = "";
            if (s.length() > p2+1) s3 = s.substring(p2+1);
            if (StringUtils.isNotEmpty(s3)) { // anything after the close paren ?
                Matcher matcher = operatorPattern.matcher(s3);
                // Only the first operator after the group is used; a suffix without any operator
                // is dropped.
                if (matcher.find()) {
                    String token = matcher.group(1);
                    int end = matcher.end();
                    operators.add(token);
                    parseInto(s3.substring(end), expressions, operators);
                }
            }
        }
        else { // no paren left
            // With no paren left, the text splits at its first operator and the left part becomes
            // one operand.
            Matcher matcher = operatorPattern.matcher(s);
            if (matcher.find()) {
                String operator = matcher.group(1);
                int operatorStart = matcher.start();
                int operatorEnd = matcher.end();
                String leftExpression = s.substring(0, operatorStart);
                Expression exp = ConditionParser2.getInstance().parse(leftExpression);
                expressions.add(exp);
                operators.add(operator);
                parseInto(s.substring(operatorEnd), expressions, operators);
            } else {
                Expression exp = ConditionParser2.getInstance().parse(s);
                expressions.add(exp);
            }
        }
    }

    public Expression parse(String expressionStr) {
        // Empty input yields null, which evaluate treats as false.
        if (StringUtils.isEmpty(expressionStr)) return null;
        expressionStr = expressionStr.trim();
        List<Expression> expressions = new ArrayList<Expression>();
        List<String> operators = new ArrayList<String>();
        parseInto(expressionStr, expressions, operators);

        // In each pass, a matching operator at idx merges operands idx and idx+1 into one node at
        // idx and is removed; any other operator advances idx. For "a < b and c == d or e" this
        // pass gives [(a<b), c, d, e] with and, ==, or.
        int idx = 0;
        BinaryExpression e = null;
        for (Iterator<String> j = operators.iterator(); j.hasNext(); ) {
            String s = j.next();
            if ("<".equals(s)) {
                e = new LessThanCondition(expressions.get(idx), expressions.get(idx+1));
            }
            else if ("<=".equals(s)) {
                e = new LessOrEqualCondition(expressions.get(idx), expressions.get(idx+1));
            }
            else if (">".equals(s)) {
                e = new GreaterThanCondition(expressions.get(idx), expressions.get(idx+1));
            }
            else if (">=".equals(s)) {
                e = new GreaterOrEqualCondition(expressions.get(idx), expressions.get(idx+1));
            }
            else {
                e = null;
            }
            if (e != null) {
                expressions.set(idx, e);
                expressions.remove(idx+1);
                j.remove();
            }
            else {
                idx++;
            }
        }

        // Continuing the example, this pass yields [(a<b), (c==d), e] with and, or.
        idx = 0;
        BinaryExpression f = null;
        for (Iterator<String> j = operators.iterator(); j.hasNext(); ) {
            String s = j.next();
            if ("==".equals(s)) {
                f = new EqualsCondition(expressions.get(idx), expressions.get(idx+1));
            }
            else if ("!=".equals(s)) {
                f = new NotEqualsCondition(expressions.get(idx), expressions.get(idx+1));
            }
            else {
                f = null;
            }
            if (f != null) {
                expressions.set(idx, f);
                expressions.remove(idx+1);
                j.remove();
            }
            else {
                idx++;
            }
        }

        // Then [((a<b) and (c==d)), e] with or remaining; "and" is compared ignoring case.
        idx = 0;
        AndCondition g = null;
        for (Iterator<String> j = operators.iterator(); j.hasNext(); ) {
            String s = j.next();
            if ("and".equalsIgnoreCase(s)) {
                g = new AndCondition(expressions.get(idx), expressions.get(idx+1));
            }
            else {
                g = null;
            }
            if (g != null) {
                expressions.set(idx, g);
                expressions.remove(idx+1);
                j.remove();
            }
            else {
                idx++;
            }
        }

        idx = 0;
        OrCondition h = null;
        for (Iterator<String> j = operators.iterator(); j.hasNext(); ) {
            String s = j.next();
            if ("or".equalsIgnoreCase(s)) {
                h = new OrCondition(expressions.get(idx), expressions.get(idx+1));
            }
            else {
                h = null;
            }
            if (h != null) {
                expressions.set(idx, h);
                expressions.remove(idx+1);
                j.remove();
            }
            else {
                idx++;
            }
        }

        // Every operator the pattern matches is consumed by one pass, so well-formed input leaves
        // one operand here.
        return expressions.get(0);
    }

    /**
     * Null is false. Integer and Long are true when positive. Double and Float are true unless at
     * most zero, so NaN is true. Any other object is false only when its text is empty, null,
     * false or n, ignoring case, so a String "0" is true.
     */
    public boolean evaluate(Context ctx, Expression e, ConnectionSource connectionSource) {
        if (e == null) return false;
        Object value = e.evaluate(ctx, connectionSource);
        if (value == null) {
            return false;
        } else if (value instanceof Boolean) {
            Boolean b = (Boolean)value;
            return b;
        } else if (value instanceof Integer) {
            Integer i = (Integer)value;
            return (i > 0);
        } else if (value instanceof Long) {
            Long l = (Long)value;
            return (l > 0);
        } else if (value instanceof Double) {
            Double d = (Double)value;
            return !(d <= 0);
        } else if (value instanceof Float) {
            Float f = (Float)value;
            return !(f <= 0);
        } else {
            String v = value.toString();
            if (StringUtils.isEmpty(v) || "null".equalsIgnoreCase(v) ||
                "false".equalsIgnoreCase(v) || "n".equalsIgnoreCase(v)) return false;
            else return true;
        }
    }
}
