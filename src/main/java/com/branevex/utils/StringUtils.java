package com.branevex.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Null-safe text checks and the small styled texts the screens build. Empty means null or no
 * characters; blank also counts text of only whitespace.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNonEmpty(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isNotNullOrEmpty(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isBlankString(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean hasText(CharSequence text) {
        return isNotBlank(text);
    }

    /**
     * A chosen proof type is taken out of the list offered for the other address.
     */
    public static boolean shouldRemoveProof(String proofType) {
        return isNotEmpty(proofType);
    }

    /**
     * Doubles single quotes for a literal inside SQL text.
     */
    public static String escapeSql(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * Levenshtein distance: the fewest single-character insertions, deletions or substitutions
     * that turn one text into the other.
     */
    public static int editDistance(String first, String second) {
        int[] previous = new int[second.length() + 1];
        int[] current = new int[second.length() + 1];
        for (int j = 0; j <= second.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= first.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= second.length(); j++) {
                int cost = first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[second.length()];
    }

    /**
     * The prefix as it is, followed by the suffix in the color.
     */
    public static CharSequence appendColored(String prefix, String suffix, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static CharSequence highlightSuffix(String prefix, String suffix, int color) {
        return appendColored(prefix, suffix, color);
    }

    /**
     * The title followed by the value in bold and larger, as in the centre of a pie chart.
     */
    public static CharSequence buildTitleValueText(String title, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        int start = builder.length();
        builder.append(value);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static CharSequence labelWithValue(String title, String value) {
        return buildTitleValueText(title, value);
    }

    /**
     * The text followed by each drawable, a space apart.
     */
    public static SpannableString withDrawables(CharSequence text, Drawable... drawables) {
        StringBuilder plain = new StringBuilder(text == null ? "" : text);
        int start = plain.length();
        for (int i = 0; i < drawables.length; i++) {
            plain.append("  ");
        }
        SpannableString spannable = new SpannableString(plain);
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                spannable.setSpan(icon(drawables[i]), start + 2 * i + 1, start + 2 * i + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * The first text, the icon, then the second text.
     */
    public static SpannableString joinWithIcon(String first, String second, Drawable icon) {
        SpannableString spannable = new SpannableString(first + "   " + second);
        if (icon != null) {
            spannable.setSpan(icon(icon), first.length() + 1, first.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableString buildSpannableWithIcon(String first, String second, Drawable icon) {
        return joinWithIcon(first, second, icon);
    }

    private static ImageSpan icon(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
