/*
 * Renders MonitorChartView into a 200 by 100 bitmap using Robolectric's native graphics and checks
 * pixel colours. Before data is set, a no-data message must appear in white in the middle band.
 * After a dataset is set, that white must be gone and a yellow series line must cross the middle
 * rows, while the bottom row stays white.
 */
package kr.pelvenix.smartui.phone.framework.common.cough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.afree.data.xy.XYDataset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MonitorChartViewTest {
	/** Pressure rising over one second: (0 ms, 0) to (1000 ms, 40). */
	private static final XYDataset RISING = new XYDataset() {
		public int getSeriesCount() { return 1; }
		public int getItemCount(int series) { return 2; }
		// Two points at (0, 0) and (1000, 40) make one straight line with its midpoint at (500,
		// 20).
		public double getXValue(int series, int item) { return item * 1000.0; }
		public double getYValue(int series, int item) { return item * 40.0; }
	};

	private Bitmap draw(MonitorChartView view) {
		// Exact measure specs and a layout are needed so that getWidth and getHeight are 200 and
		// 100 when the chart draws.
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 100);
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private int count(Bitmap bitmap, int color, int top, int bottom) {
		int n = 0;
		// Only columns 10 to 189 are counted, so the ten columns at each side never count.
		for (int y = top; y < bottom; y++)
			for (int x = 10; x < 190; x++)
				if (bitmap.getPixel(x, y) == color) n++;
		return n;
	}

	@Test
	public void drawsTheNoDataMessageUntilDataIsSet() {
		MonitorChartView view = new MonitorChartView(RuntimeEnvironment.getApplication());
		Bitmap empty = draw(view);
		// Point (100, 20) must be black, while the bottom row at y 99 and column 0 must be white.
		assertEquals(Color.BLACK, empty.getPixel(100, 20));
		assertEquals(Color.WHITE, empty.getPixel(100, 99));
		assertEquals(Color.WHITE, empty.getPixel(0, 20));
		// White pixels in rows 40 to 59 are what the no-data message leaves.
		assertTrue(count(empty, Color.WHITE, 40, 60) > 0);

		view.setData(RISING);
		Bitmap chart = draw(view);
		assertEquals(Color.WHITE, chart.getPixel(100, 99));
		// No white in that band shows that the message is not drawn once data is set.
		assertEquals(0, count(chart, Color.WHITE, 40, 60));
		// Rows 45 to 54 must hold yellow, where the rising line crosses the middle of the view.
		assertTrue(count(chart, Color.YELLOW, 45, 55) > 0);
	}
}
