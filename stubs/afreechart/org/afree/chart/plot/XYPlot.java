/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.afree.chart.axis.ValueAxis;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.graphics.SolidColor;
import org.afree.ui.RectangleInsets;

public class XYPlot {
	/**
	 * Series colours come from this fixed palette by series index, not from the renderer's series
	 * paint as in the library.
	 */
	private static final int[] SERIES_COLORS = { 0xFFFFFF00, 0xFF00FFFF, 0xFF00FF00, 0xFFFF00FF };

	private XYDataset _Dataset;
	private final ValueAxis _DomainAxis;
	private final ValueAxis _RangeAxis;
	private final XYItemRenderer _Renderer;

	private RectangleInsets _AxisOffset = new RectangleInsets(4.0, 4.0, 4.0, 4.0);
	private SolidColor _BackgroundPaintType = new SolidColor(0xFFFFFFFF);
	private String _NoDataMessage = null;
	/**
	 * The outline, crosshair, gridline and zero-baseline settings are only stored and draw ignores
	 * them, whereas the library paints gridlines and outlines when they are visible.
	 */
	private boolean _OutlineVisible = true;
	private boolean _DomainCrosshairVisible = false;
	private boolean _DomainGridlinesVisible = true;
	private SolidColor _DomainZeroBaselinePaintType = null;
	private boolean _DomainZeroBaselineVisible = false;
	private boolean _RangeCrosshairVisible = false;
	private boolean _RangeGridlinesVisible = true;
	private SolidColor _RangeZeroBaselinePaintType = null;
	private boolean _RangeZeroBaselineVisible = false;

	public XYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
		_Dataset = dataset;
		_DomainAxis = domainAxis;
		_RangeAxis = rangeAxis;
		_Renderer = renderer;
	}

	public XYDataset getDataset() { return _Dataset; }
	public void setDataset(XYDataset dataset) { _Dataset = dataset; }

	public ValueAxis getDomainAxis() { return _DomainAxis; }
	public ValueAxis getRangeAxis() { return _RangeAxis; }
	public XYItemRenderer getRenderer() { return _Renderer; }

	public void setAxisOffset(RectangleInsets offset) { _AxisOffset = offset; }
	public void setBackgroundPaintType(SolidColor paint) { _BackgroundPaintType = paint; }
	public void setNoDataMessage(String message) { _NoDataMessage = message; }
	public void setOutlineVisible(boolean visible) { _OutlineVisible = visible; }
	public void setDomainCrosshairVisible(boolean visible) { _DomainCrosshairVisible = visible; }
	public void setDomainGridlinesVisible(boolean visible) { _DomainGridlinesVisible = visible; }
	public void setDomainZeroBaselinePaintType(SolidColor paint) { _DomainZeroBaselinePaintType = paint; }
	public void setDomainZeroBaselineVisible(boolean visible) { _DomainZeroBaselineVisible = visible; }
	public void setRangeCrosshairVisible(boolean visible) { _RangeCrosshairVisible = visible; }
	public void setRangeGridlinesVisible(boolean visible) { _RangeGridlinesVisible = visible; }
	public void setRangeZeroBaselinePaintType(SolidColor paint) { _RangeZeroBaselinePaintType = paint; }
	public void setRangeZeroBaselineVisible(boolean visible) { _RangeZeroBaselineVisible = visible; }

	/**
	 * Paints the background and the axis lines along the left and bottom edges of the area less the
	 * axis offset, which leaves the chart's own background around it, then the no-data message
	 * while there is no data, else each series as a line
	 * scaled to the area.
	 */
	public void draw(Canvas canvas, Rect area) {
		float left = area.left + (float) _AxisOffset.getLeft();
		float top = area.top + (float) _AxisOffset.getTop();
		float right = area.right - (float) _AxisOffset.getRight();
		float bottom = area.bottom - (float) _AxisOffset.getBottom();

		Paint paint = new Paint();
		paint.setColor(_BackgroundPaintType.getColor());
		canvas.drawRect(left, top, right, bottom, paint);

		// Only the axis lines are drawn; the library also draws tick marks, tick labels and axis
		// labels.
		paint.setColor(_DomainAxis.getAxisLinePaintType().getColor());
		// Axis lines run through the centres of the edge pixels.
		canvas.drawLine(left, bottom - 0.5f, right, bottom - 0.5f, paint);
		paint.setColor(_RangeAxis.getAxisLinePaintType().getColor());
		canvas.drawLine(left + 0.5f, top, left + 0.5f, bottom, paint);

		int items = 0;
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; _Dataset != null && s < _Dataset.getSeriesCount(); s++) {
			for (int i = 0; i < _Dataset.getItemCount(s); i++) {
				minX = Math.min(minX, _Dataset.getXValue(s, i));
				maxX = Math.max(maxX, _Dataset.getXValue(s, i));
				minY = Math.min(minY, _Dataset.getYValue(s, i));
				maxY = Math.max(maxY, _Dataset.getYValue(s, i));
				items++;
			}
		}

		if (items == 0) {
			if (_NoDataMessage != null) {
				paint.setColor(_DomainAxis.getTickLabelPaintType().getColor());
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(_NoDataMessage, area.exactCenterX(), area.exactCenterY(), paint);
			}
			return;
		}

		// Scales to the exact minimum and maximum of the data, without the auto-range margins that
		// the library's axes add.
		double spanX = maxX > minX ? maxX - minX : 1.0;
		double spanY = maxY > minY ? maxY - minY : 1.0;
		for (int s = 0; s < _Dataset.getSeriesCount(); s++) {
			paint.setColor(SERIES_COLORS[s % SERIES_COLORS.length]);
			paint.setStrokeWidth(_Renderer.getSeriesStroke(s));
			for (int i = 1; i < _Dataset.getItemCount(s); i++) {
				canvas.drawLine(
						(float) (left + (_Dataset.getXValue(s, i - 1) - minX) / spanX * (right - left)),
						(float) (bottom - (_Dataset.getYValue(s, i - 1) - minY) / spanY * (bottom - top)),
						(float) (left + (_Dataset.getXValue(s, i) - minX) / spanX * (right - left)),
						(float) (bottom - (_Dataset.getYValue(s, i) - minY) / spanY * (bottom - top)),
						paint);
			}
		}
	}
}
