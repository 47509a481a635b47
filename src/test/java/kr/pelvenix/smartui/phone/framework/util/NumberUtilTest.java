/*
 * Checks that getValueWithoutZero at scale 1 returns a whole number when the tenth is zero, as for
 * 3.0 and -2.0, and keeps 3.5 as it is.
 */
package kr.pelvenix.smartui.phone.framework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilTest {
	@Test
	public void scaleOneDropsOnlyAZeroTenth() {
		assertEquals(3, NumberUtil.getInstance().getValueWithoutZero(3.0, 1));
		assertEquals(3.5, NumberUtil.getInstance().getValueWithoutZero(3.5, 1));
		assertEquals(-2, NumberUtil.getInstance().getValueWithoutZero(-2.0, 1));
	}
}
