/*
 * Shows three ring charts with percentage labels for last month, last year and overall figures.
 * The constructor inflates the layout, binds the labels and charts, and configures each chart
 * once. setData later feeds the three values. Each value is drawn as a filled slice plus a faint
 * remainder slice, so the pair sums to 100. The charts differ in hole size and color, and the
 * month chart's remainder alpha also depends on the current Oem.
 */
package com.fenlerel.fenlerel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.PieChart
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.data.model.local.Oem
import field.RoundedPieChartRenderer
import logging.Logger
import java.util.HashMap
import kotlin.math.roundToInt
import com.github.mikephil.charting.animation.Easing
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

class CirclesWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val widgetNameTv : TextView
  private val oneMonthValueTv : TextView
  private val oneYearValueTv : TextView
  private val overallValueTv : TextView

  private val oneMonthChart: PieChart
  private val oneYearChart: PieChart
  private val overallChart: PieChart

  init {

    val view = View.inflate(context, R.layout.widget_with_circles, this)

    widgetNameTv = view.findViewById(R.id.widget_name)
    oneMonthValueTv = view.findViewById(R.id.one_month_value)
    oneYearValueTv = view.findViewById(R.id.one_year_value)
    overallValueTv = view.findViewById(R.id.overall_value)

    oneMonthChart = view.findViewById(R.id.one_month_chart)
    oneYearChart = view.findViewById(R.id.one_year_chart)
    overallChart = view.findViewById(R.id.overall_chart)

    // Hole radius is a percent of the chart radius, so 60, 75 and 83 give successively thinner
    // rings.
    setupChart(oneMonthChart,60f)
    setupChart(oneYearChart,75f)
    setupChart(overallChart,83f)

  }

  /**
   * Installs the rounded renderer and turns off touch, rotation, highlighting, legend and
   * description, so each chart is a static ring. The 1000 ms Y animation is started here during
   * setup.
   */
  private fun setupChart(chart: PieChart, hole : Float) {
    chart.renderer = RoundedPieChartRenderer(
      chart,
      chart.animator,
      chart.viewPortHandler,
      0
    )
    chart.setTouchEnabled(false)
    chart.setNoDataText("")
    chart.description.setEnabled(false)
    chart.holeRadius = hole
    chart.legend.setEnabled(false)
    chart.setHoleColor(context.getColor(R.color.circle_graphic_hole_color))
    chart.isRotationEnabled = false
    chart.isHighlightPerTapEnabled = false
    chart.setDrawRoundedSlices(true)
    chart.animateY(1000, Easing.EaseInOutQuad)
  }

  /**
   * Expects a percent in 0..100: 43 becomes slices 43 and 57, and the label shows 43 through
   * value_with_percent.
   */
  private fun setOneMonthChart(value: Int) {
    val entries: MutableList<PieEntry> = mutableListOf()
    entries.add(PieEntry(value.toFloat()))
    entries.add(PieEntry(100 - value.toFloat()))

    val ds = PieDataSet(entries, "")
    val color = context.getColor(R.color.bar_chart_overall_month)
    // Alpha runs 0..255, so the remainder is drawn at 50 when Oem.RENNERGY.isCurrent() is true and
    // at 10 otherwise, the same 10 the other two charts use.
    val shadowColor = ColorUtils.setAlphaComponent(color,if (Oem.RENNERGY.isCurrent()) 50 else 10)

    ds.setColors(color, shadowColor)
    ds.setDrawValues(false)

    val data: PieData = PieData(ds)
    data.setValueFormatter(PercentFormatter())

    oneMonthValueTv.text = context.getString(R.string.value_with_percent,value)

    oneMonthChart.data = data
    // Tells the chart its data changed so it recomputes from the new set.
    oneMonthChart.notifyDataSetChanged()
  }

  /**
   * Same slice split as the month chart, with the year color and a fixed remainder alpha of 10.
   */
  private fun setOneYearChart(value: Int) {
    val entries: MutableList<PieEntry> = mutableListOf()
    entries.add(PieEntry(value.toFloat()))
    entries.add(PieEntry(100 - value.toFloat()))

    val ds = PieDataSet(entries, "")

    val color = context.getColor(R.color.bar_chart_overall_year)

    ds.setColors(color, ColorUtils.setAlphaComponent(color,10))
    ds.setDrawValues(false)

    val data: PieData = PieData(ds)
    data.setValueFormatter(PercentFormatter())

    oneYearValueTv.text = context.getString(R.string.value_with_percent,value)

    oneYearChart.data = data
    oneYearChart.notifyDataSetChanged()
  }

  /**
   * Same split again, with the overall color.
   */
  private fun setOverallChart(value: Int) {
    val entries: MutableList<PieEntry> = mutableListOf()
    entries.add(PieEntry(value.toFloat()))
    entries.add(PieEntry(100 - value.toFloat()))

    val ds = PieDataSet(entries, "")
    val color = context.getColor(R.color.bar_chart_overall)

    ds.setColors(color, ColorUtils.setAlphaComponent(color,10))
    ds.setDrawValues(false)

    val data: PieData = PieData(ds)
    data.setValueFormatter(PercentFormatter())

    overallValueTv.text = context.getString(R.string.value_with_percent,value)

    overallChart.data = data
    overallChart.notifyDataSetChanged()
  }


  /**
   * Each value must be a Double under lastMonth, lastYear or overall and is rounded, e.g. 42.6 to
   * 43. A missing key or another type throws on the cast, and the exception is logged. Charts
   * already updated keep the new data and later ones keep their old data. A missing lastYear, for
   * example, still updates the month chart but not the year or overall charts.
   */
  fun setData(data: HashMap<String, Any>) {

    try {
      setOneMonthChart((data["lastMonth"] as Double).roundToInt())
      setOneYearChart((data["lastYear"] as Double).roundToInt())
      setOverallChart((data["overall"] as Double).roundToInt())
    }catch (exception : Exception){

      Logger.log(CirclesWidget::class.java.simpleName,exception.message ?: "Unknown error")

    }

  }


  /**
   * Resolves a string resource id into the title label.
   */
  fun setTitle(titleResId: Int) {
    widgetNameTv.text = context.getString(titleResId)
  }
}
