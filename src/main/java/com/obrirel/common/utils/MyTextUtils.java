/*
 * Static text helpers: formatting with a fixed US locale, display of sizes and numbers, in-place
 * filtering of EditText input, tab splitting, and turning colour tags into spans. The only shared
 * state is the constants. Both input filters end in replaceIfChanged, and both transformColors
 * overloads end in the two-argument one, which parses colours through parseHexColor.
 */
package com.obrirel.common.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTextUtils {
    // SAMP nicknames: letters, digits and _[]().$@= ; at most 24 characters
    private static final String SAMP_NICKNAME_SYMBOLS = "_[]().$@=";
    private static final int SAMP_NICKNAME_MAX_LENGTH = 24;
    // A colour tag of the game's texts: {RRGGBB} or {AARRGGBB}
    private static final Pattern COLOR_TAG = Pattern.compile("\\{([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})\\}");
    /**
     * Each unit is 1024 times the one before, and formatFileSize never goes past the last one.
     */
    private static final String[] SIZE_UNITS = {"Б", "КБ", "МБ", "ГБ", "ТБ"};

    /**
     * Text without args is returned as it is: callers pass ready texts that may hold '%'.
     */
    public static String formatString(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }

        try {
            // Locale.US fixes the decimal point whatever the device locale is. Specifiers that
            // don't fit the args throw IllegalFormatException, and the catch then returns the raw
            // text.
            return String.format(Locale.US, format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    public static boolean isNullOrWhiteSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String formatFileSize(long bytes) {
        // A negative size is also under 1024, so it is returned as a plain byte count.
        if (bytes < 1024) {
            return bytes + " " + SIZE_UNITS[0];
        }

        double value = bytes;
        int unit = 0;
        // For example, 1536 divides once to 1.5, giving "1.5" with the second unit. The bound on
        // unit keeps very large sizes in the last unit instead of running off the array.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, SIZE_UNITS[unit]);
    }

    /** Groups the digits by three: 12345 is "12 345". */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%,d", number).replace(',', ' ');
    }

    public static void processInputForSAMPNickname(EditText editText, Editable s) {
        StringBuilder res = new StringBuilder();
        // The length check counts kept characters only, so dropped ones don't use up the limit:
        // "a!b" keeps "ab". Reading stops once 24 characters are kept.
        for (int i = 0; i < s.length() && res.length() < SAMP_NICKNAME_MAX_LENGTH; i++) {
            char c = s.charAt(i);
            boolean latinOrDigit = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
            if (latinOrDigit || SAMP_NICKNAME_SYMBOLS.indexOf(c) >= 0) {
                res.append(c);
            }
        }
        replaceIfChanged(s, res);
    }

    public static void processInputForDigitOnly(EditText editText, Editable s) {
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9, and this
            // filter has no length cap.
            if (Character.isDigit(s.charAt(i))) {
                res.append(s.charAt(i));
            }
        }
        replaceIfChanged(s, res);
    }

    // One replace: it calls the field's watchers again, and they then find nothing to change.
    private static void replaceIfChanged(Editable s, CharSequence filtered) {
        if (!s.toString().contentEquals(filtered)) {
            s.replace(0, s.length(), filtered);
        }
    }

    /** The columns of a tab list line. */
    public static String[] getSplittedTabs(String line) {
        // A limit of -1 keeps trailing empty columns. "a\t\t" gives "a", "" and "", where split
        // without a limit would give only "a".
        return line.split("\t", -1);
    }

    /** Colour tags become colour spans; the text before the first tag keeps the view's colour. */
    public static CharSequence transformColors(String text) {
        return transformColors(text, null);
    }

    /**
     * Colour tags become colour spans; the text before the first tag gets defaultColor
     * (AARRGGBB or RRGGBB hex), or keeps the view's colour when it is null.
     */
    public static CharSequence transformColors(String text, String defaultColor) {
        SpannableStringBuilder res = new SpannableStringBuilder();
        if (text == null) {
            return res;
        }

        Integer color = defaultColor == null ? null : parseHexColor(defaultColor);
        Matcher matcher = COLOR_TAG.matcher(text);
        // For "ab{FF0000}cd", the first pass appends "ab" in the default colour and the tag sets
        // red. The second pass finds no tag and appends "cd" with a red span. The tags themselves
        // never reach the output.
        int pos = 0;
        while (true) {
            boolean found = matcher.find();
            int end = found ? matcher.start() : text.length();
            // Empty runs are skipped, so two tags in a row add no text, and the second tag's
            // colour wins.
            if (end > pos) {
                int start = res.length();
                res.append(text, pos, end);
                if (color != null) {
                    res.setSpan(new ForegroundColorSpan(color), start, res.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (!found) {
                break;
            }
            color = parseHexColor(matcher.group(1));
            pos = matcher.end();
        }
        return res;
    }

    private static int parseHexColor(String hex) {
        // Color.parseColor reads six digits as opaque RRGGBB and eight as AARRGGBB. Tags always
        // match one of these forms, but an invalid defaultColor throws IllegalArgumentException.
        return Color.parseColor("#" + hex);
    }
}
