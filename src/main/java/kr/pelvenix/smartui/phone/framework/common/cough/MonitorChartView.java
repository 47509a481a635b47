/*
 * Builds a time-series line chart drawn in white on black, with no title, legend, tooltips or
 * gridlines, and lets callers read or replace its dataset. The constructor creates the chart once
 * and passes it to the base view through setChart. setData swaps the plot's dataset and calls
 * postInvalidate, so it can be called from any thread.
 */
package kr.pelvenix.smartui.phone.framework.common.cough;

import android.content.Context;
import android.graphics.Color;

import java.text.SimpleDateFormat;

import kr.pelvenix.smartui.phone.framework.base.cough.MonitorChartViewBase;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.axis.DateAxis;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.graphics.SolidColor;
import org.afree.ui.RectangleInsets;

public class MonitorChartView extends MonitorChartViewBase {
    public MonitorChartView(Context context) {
        super(context);

        AFreeChart chart = createChart();

        this.setChart(chart);
    }

    private static AFreeChart createChart() {

        //creating the chart
        AFreeChart chart = ChartFactory.createTimeSeriesChart(
        		"",
        		"Time",
        		"Pressure",
        		null,
        		false,  // legend
        		false,  // tooltips
        		false   // urls
		        );

        chart.setBackgroundPaintType(new SolidColor(Color.BLACK));
        chart.setBorderVisible(false);

        XYPlot plot = chart.getXYPlot();
        
        plot.setAxisOffset(new RectangleInsets(0.0, 0.0, 0.0, 0.0));
        plot.setBackgroundPaintType(new SolidColor(Color.BLACK));
        plot.setNoDataMessage("No data available.");
        plot.setOutlineVisible(false);
        
        plot.getDomainAxis().setAxisLinePaintType(new SolidColor(Color.WHITE));
        plot.getDomainAxis().setTickLabelPaintType(new SolidColor(Color.WHITE));
        plot.setDomainCrosshairVisible(true);
        plot.setDomainGridlinesVisible(false);
        plot.setDomainZeroBaselinePaintType(new SolidColor(Color.WHITE));
        plot.setDomainZeroBaselineVisible(true);
        
        plot.getRangeAxis().setAxisLinePaintType(new SolidColor(Color.WHITE));
        plot.getRangeAxis().setTickLabelPaintType(new SolidColor(Color.WHITE));
        plot.setRangeCrosshairVisible(true);
        plot.setRangeGridlinesVisible(false);
        plot.setRangeZeroBaselinePaintType(new SolidColor(Color.WHITE));
        plot.setRangeZeroBaselineVisible(true);
        
        XYItemRenderer r = plot.getRenderer();
        // The line settings apply only when the default renderer is an XYLineAndShapeRenderer;
        // series 0 is drawn 2.5 units wide with point shapes hidden.
        if (r instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
            renderer.setBaseShapesFilled(true);
            renderer.setBaseShapesVisible(false);
            renderer.setDrawSeriesLineAsPath(true);
            renderer.setSeriesStroke(0,2.5f);
        }

        // The cast holds because a time-series chart from ChartFactory uses a DateAxis for its
        // domain.
        DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
        // "s.SSS" prints seconds and three-digit milliseconds: 5 s 45 ms shows as "5.045". Minutes
        // are not shown, so labels repeat every minute.
        domainAxis.setDateFormatOverride(new SimpleDateFormat("s.SSS"));
        
        return chart;
    }
    
    public XYDataset getData(){
    	AFreeChart chart = this.getChart();
        // Returns whatever dataset the plot holds, which is null before the first setData.
        XYPlot plot = (XYPlot) chart.getPlot();
        
    	return plot.getDataset();
    }
    
    public void setData(XYDataset data){
        AFreeChart chart = this.getChart();
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setDataset(data);
        
        // postInvalidate queues a redraw on the UI thread, whereas invalidate may only be called
        // on that thread.
        postInvalidate();
    }

}
