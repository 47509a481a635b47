/*
 * Stand-in for the AFreeChart charting library, which no registry here serves: only the members
 * that MonitorChartView and MonitorChartViewBase use, drawing a plain line chart on a Canvas.
 */
package org.afree.ui;

/**
 * Only stores the four values; the library's inset arithmetic on rectangles is absent.
 */
public class RectangleInsets {
	private final double _Top;
	private final double _Left;
	private final double _Bottom;
	private final double _Right;

	public RectangleInsets(double top, double left, double bottom, double right) {
		_Top = top;
		_Left = left;
		_Bottom = bottom;
		_Right = right;
	}

	public double getTop() { return _Top; }
	public double getLeft() { return _Left; }
	public double getBottom() { return _Bottom; }
	public double getRight() { return _Right; }
}
