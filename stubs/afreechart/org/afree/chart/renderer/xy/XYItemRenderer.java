/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.chart.renderer.xy;

public interface XYItemRenderer {
	/** The line width of a series. */
	float getSeriesStroke(int series);
}
