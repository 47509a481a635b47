/*
 * Shared, lazily created helper whose one method hands out the current wall-clock time.
 */
package kr.pelvenix.smartui.phone.framework.util;

import java.util.Date;

public class DateTimeUtil {

    //--------------------------------------------------------------------------------
    // Property Field
    //--------------------------------------------------------------------------------

    private static DateTimeUtil instance = null;

    //--------------------------------------------------------------------------------
    // Initialization
    //--------------------------------------------------------------------------------

    private DateTimeUtil() {}

    // Singleton Pattern
    public static DateTimeUtil getInstance() {

        // The first call builds the instance, and every later call returns that same object while
        // the field stays set.
        if (instance == null) {

            synchronized (DateTimeUtil.class) {
                instance = new DateTimeUtil();
            }
        }

        return instance;
    }

    /**
     * Retrieves the current date and time
     */
    public Date getNowDateTime() {

        // Each call makes a fresh Date from the system clock, so a caller can change the returned
        // object without affecting what any other caller receives.
        return new Date();
    }

}
