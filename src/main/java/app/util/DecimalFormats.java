/*
 * The static setup sets ZERO to 0 and builds a "0.##" DecimalFormat whose decimal separator is
 * forced to '.' whatever the locale.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class DecimalFormats {
    public static final int ZERO;

    static {
        ZERO = 0;
        DecimalFormat doubleDecimal = new DecimalFormat("0.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        doubleDecimal.setDecimalFormatSymbols(symbols);
    }
}
