/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.chart.renderer.xy;

import java.util.HashMap;
import java.util.Map;

public class XYLineAndShapeRenderer implements XYItemRenderer {
	private final Map<Integer, Float> _SeriesStrokes = new HashMap<Integer, Float>();
	private boolean _BaseShapesFilled = false;
	private boolean _BaseShapesVisible = true;
	private boolean _DrawSeriesLineAsPath = false;

	public void setBaseShapesFilled(boolean filled) { _BaseShapesFilled = filled; }
	public void setBaseShapesVisible(boolean visible) { _BaseShapesVisible = visible; }
	public void setDrawSeriesLineAsPath(boolean asPath) { _DrawSeriesLineAsPath = asPath; }

	public void setSeriesStroke(int series, float width) {
		_SeriesStrokes.put(series, width);
	}

	@Override
	public float getSeriesStroke(int series) {
		Float width = _SeriesStrokes.get(series);
		// A series with no width set gives 1.0 here, unlike the library, which returns null.
		return width == null ? 1.0f : width;
	}
}
