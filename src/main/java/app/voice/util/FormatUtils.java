package app.voice.util;

import java.math.BigDecimal;

public class FormatUtils {
    /** A number as shown to the user: 10.0 gives "10", 1.50 gives "1.5". */
    public static String formatNumber(float value) {
        // Float.toString gives the short decimal, so 0.1f shows "0.1", not its binary expansion.
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }
}
