/*
 * Holds one AFreeChart and paints it over the view's full current size on each draw, while
 * setChart swaps the chart and asks for a redraw so the new one shows on the next pass.
 */
package kr.pelvenix.smartui.phone.framework.base.cough;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.afree.chart.AFreeChart;

/**
 * View that draws its AFreeChart over its whole area.
 */
public class MonitorChartViewBase extends View {
	private AFreeChart _Chart = null;

	public MonitorChartViewBase(Context context) {
		super(context);
	}

	public AFreeChart getChart() {
		return _Chart;
	}

	public void setChart(AFreeChart chart) {
		_Chart = chart;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With no chart set, nothing is drawn beyond the base View's own drawing.
		if (_Chart != null)
			_Chart.draw(canvas, new Rect(0, 0, getWidth(), getHeight()));
	}
}
