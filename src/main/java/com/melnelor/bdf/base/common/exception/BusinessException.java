package com.melnelor.bdf.base.common.exception;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unchecked failure whose message may hold {n} placeholders, filled from args.
 */
public class BusinessException extends RuntimeException {

    /**
     * Matches "{0}", "{12}" and the like; the digits pick the index into args.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

    public BusinessException(String message) {
        super(message);
    }

    /**
     * Every {n} in message must index into args. Example: "type [{0}]" with { 2 } gives "type
     * [2]".
     */
    public BusinessException(String message, Object[] args) {
        super(format(message, args));
    }

    private static String format(String message, Object[] args) {
        // Not MessageFormat: it drops apostrophes and groups digits, as in "can't" and "1,000".
        Matcher matcher = PLACEHOLDER.matcher(message);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // A null argument becomes the text "null".
            String value = String.valueOf(args[Integer.parseInt(matcher.group(1))]);
            // Quoted so that "$" or "\" in a value is copied as text, not read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
