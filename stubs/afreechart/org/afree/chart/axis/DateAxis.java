/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.chart.axis;

import java.text.DateFormat;

/** The domain axis of a time series chart: x values are milliseconds since 1970. */
public class DateAxis extends ValueAxis {
	private DateFormat _DateFormatOverride = null;

	public DateAxis(String label) {
		super(label);
	}

	public DateFormat getDateFormatOverride() { return _DateFormatOverride; }
	/**
	 * Stored only; the library formats tick labels with it.
	 */
	public void setDateFormatOverride(DateFormat format) { _DateFormatOverride = format; }
}
