/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.chart.axis;

import org.afree.graphics.SolidColor;

/**
 * Concrete here, abstract in the library. The label is never drawn.
 */
public class ValueAxis {
	private final String _Label;
	private SolidColor _AxisLinePaintType = new SolidColor(0xFF808080);
	private SolidColor _TickLabelPaintType = new SolidColor(0xFF808080);

	public ValueAxis(String label) {
		_Label = label;
	}

	public String getLabel() { return _Label; }

	public SolidColor getAxisLinePaintType() { return _AxisLinePaintType; }
	public void setAxisLinePaintType(SolidColor paint) { _AxisLinePaintType = paint; }

	public SolidColor getTickLabelPaintType() { return _TickLabelPaintType; }
	public void setTickLabelPaintType(SolidColor paint) { _TickLabelPaintType = paint; }
}
