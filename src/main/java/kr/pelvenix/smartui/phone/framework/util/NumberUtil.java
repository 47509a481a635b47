/*
 * Returns a double as an Integer when its checked decimal is zero and as the unchanged Double
 * otherwise. Both come back as Object, so the caller gets whichever type applies.
 */
package kr.pelvenix.smartui.phone.framework.util;

import java.math.BigDecimal;

public class NumberUtil {

    //--------------------------------------------------------------------------------
    // Property Field
    //--------------------------------------------------------------------------------

    private static NumberUtil instance = null;

    //--------------------------------------------------------------------------------
    // Initialization
    //--------------------------------------------------------------------------------

    private NumberUtil() {}

    // Singleton Pattern
    public static NumberUtil getInstance() {

        if (instance == null) {

            synchronized (NumberUtil.class) {
                instance = new NumberUtil();
            }
        }

        return instance;
    }

    /**
     * Retrieves the value without zero
     */
    public Object getValueWithoutZero(double sourceValue, int scale) {

        double tmpValue = 0;

        // Get value to evaluate zero
        if (scale == 1) tmpValue = sourceValue * 10;
        // With scale 1, 2.0 gives 20 % 10 == 0 and returns Integer 2, while 2.5 gives 25 and
        // returns the Double 2.5. For any other scale tmpValue stays 0, so this branch is taken
        // and intValue drops every fractional digit.
        if (tmpValue % 10 == 0) {
            return new BigDecimal(sourceValue).setScale(scale, BigDecimal.ROUND_DOWN).intValue();
        }
        else
            return sourceValue;
    }

}
