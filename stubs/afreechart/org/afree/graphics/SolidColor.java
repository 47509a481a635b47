/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.graphics;

public class SolidColor {
	private final int _Color;

	public SolidColor(int color) {
		_Color = color;
	}

	public int getColor() {
		return _Color;
	}
}
