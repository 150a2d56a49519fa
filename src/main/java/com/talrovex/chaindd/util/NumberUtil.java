package com.talrovex.chaindd.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Number text for counts, prices and trading volumes. The results use '.' as the decimal point
 * and no grouping separators whatever the device locale, so getPrice's text can be parsed back
 * with Double.parseDouble (GlobalIndexAdapter does that with cny_change).
 */
public class NumberUtil {
    private static final long TEN_THOUSAND = 10000L;
    private static final long HUNDRED_MILLION = 100000000L;
    private static final String WAN = "\u4e07";
    private static final String YI = "\u4ebf";

    private NumberUtil() {
    }

    /**
     * A count for display. Below 10000 it is the plain number; from 10000 it is in 万 (10^4) and
     * from 10^8 in 亿, with at most one decimal, cut rather than rounded so that a value never
     * shows as the next unit. Examples: 9999 gives "9999", 12345 gives "1.2万", 100000 gives
     * "10万", 123456789 gives "1.2亿".
     */
    public static String getNumber(long number) {
        long abs = Math.abs(number);
        if (abs < TEN_THOUSAND) {
            return String.valueOf(number);
        }
        long unit = abs < HUNDRED_MILLION ? TEN_THOUSAND : HUNDRED_MILLION;
        String suffix = abs < HUNDRED_MILLION ? WAN : YI;
        BigDecimal value = BigDecimal.valueOf(number)
                .divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN);
        return plain(value) + suffix;
    }

    /**
     * A price or price change as plain decimal text. From 1 (in absolute value) it has two
     * decimals, e.g. 6543.219 gives "6543.22"; below 1 it keeps four significant digits, up to
     * eight decimals and at least two, e.g. 0.5 gives "0.50" and 0.000123456 gives "0.0001235".
     * Negative values keep their "-". NaN and infinities give "0.00".
     */
    public static String getPrice(double price) {
        if (Double.isNaN(price) || Double.isInfinite(price) || price == 0) {
            return "0.00";
        }
        BigDecimal value = BigDecimal.valueOf(price);
        if (value.abs().compareTo(BigDecimal.ONE) >= 0) {
            return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        value = value.round(new MathContext(4, RoundingMode.HALF_UP));
        if (value.scale() > 8) {
            value = value.setScale(8, RoundingMode.HALF_UP);
        }
        value = value.stripTrailingZeros();
        if (value.signum() == 0) {
            return "0.00";
        }
        if (value.scale() < 2) {
            value = value.setScale(2, RoundingMode.UNNECESSARY);
        }
        return value.toPlainString();
    }

    /**
     * A 24-hour turnover or volume with two decimals, in 亿 from 10^8 and in 万 from 10^4.
     * Examples: 1234.5 gives "1234.50", 56789 gives "5.68万", 1.5e9 gives "15.00亿". NaN and
     * infinities give "0.00". Never null.
     */
    public static String getTurnOver24H(double amount) {
        if (Double.isNaN(amount) || Double.isInfinite(amount)) {
            return "0.00";
        }
        BigDecimal value = BigDecimal.valueOf(amount);
        double abs = Math.abs(amount);
        if (abs >= HUNDRED_MILLION) {
            return value.divide(BigDecimal.valueOf(HUNDRED_MILLION), 2, RoundingMode.HALF_UP).toPlainString() + YI;
        }
        if (abs >= TEN_THOUSAND) {
            return value.divide(BigDecimal.valueOf(TEN_THOUSAND), 2, RoundingMode.HALF_UP).toPlainString() + WAN;
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Drops a trailing ".0", so 10.0 gives "10".
     */
    private static String plain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() < 0) {
            stripped = stripped.setScale(0, RoundingMode.UNNECESSARY);
        }
        return stripped.toPlainString();
    }
}
