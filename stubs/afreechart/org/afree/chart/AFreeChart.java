/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.afree.chart.plot.XYPlot;
import org.afree.graphics.SolidColor;

public class AFreeChart {
	private final XYPlot _Plot;
	private SolidColor _BackgroundPaintType = new SolidColor(0xFFFFFFFF);
	private boolean _BorderVisible = true;

	public AFreeChart(XYPlot plot) {
		_Plot = plot;
	}

	public XYPlot getPlot() { return _Plot; }
	public XYPlot getXYPlot() { return _Plot; }

	public void setBackgroundPaintType(SolidColor paint) { _BackgroundPaintType = paint; }
	/**
	 * The border flag is stored, but draw never paints a border, unlike AFreeChart, which draws
	 * one when it is visible.
	 */
	public void setBorderVisible(boolean visible) { _BorderVisible = visible; }

	/** Paints the chart's background over the area, then the plot into it. */
	public void draw(Canvas canvas, Rect area) {
		Paint paint = new Paint();
		paint.setColor(_BackgroundPaintType.getColor());
		canvas.drawRect(area, paint);
		_Plot.draw(canvas, area);
	}
}
