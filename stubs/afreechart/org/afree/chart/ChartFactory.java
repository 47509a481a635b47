/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.chart;

import org.afree.chart.axis.DateAxis;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.afree.data.xy.XYDataset;

public class ChartFactory {
	/**
	 * A line chart with a date axis for x and a value axis for y. The title, legend, tooltips and
	 * urls are not drawn by this stand-in.
	 */
	public static AFreeChart createTimeSeriesChart(String title, String timeAxisLabel, String valueAxisLabel,
			XYDataset dataset, boolean legend, boolean tooltips, boolean urls) {
		// Builds ValueAxis directly; in the library it is abstract and the y axis is a NumberAxis.
		XYPlot plot = new XYPlot(dataset, new DateAxis(timeAxisLabel), new ValueAxis(valueAxisLabel), new XYLineAndShapeRenderer());
		return new AFreeChart(plot);
	}
}
