/*
 * An app bar that inflates a title and two button labels into itself; the negative label triggers
 * the host activity's back handling.
 */
package com.fenlerel.fenlerel.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.fenlerel.fenlerel.R

class ToolbarWithButton(context: Context, attrs: AttributeSet?) :
  AppBarLayout(context, attrs) {

  private lateinit var titleTv: TextView
  private lateinit var negativeBtn: TextView
  private lateinit var positiveBtn: TextView

  init {
    // The layout must be inflated before setupViews, whose lookups search this bar's children.
    View.inflate(context, R.layout.toolbar_with_buttons, this)
    setupViews()

  }

  fun setName(name :String){
    titleTv.setText(name)
  }

  fun setupViews() {
    titleTv = findViewById(R.id.toolbar_title_tv)
    negativeBtn = findViewById(R.id.toolbar_negative_btn_tv)
    positiveBtn = findViewById(R.id.toolbar_positive_btn_tv)
    negativeBtn
      .setOnClickListener { onBackClick(this, it) }
  }

  companion object {

    /**
     * The safe cast makes a tap do nothing when the context is not a BaseActivity.
     */
    private fun onBackClick(appBarView: ToolbarWithButton, view: View) {
      val activity: BaseActivity<*>? = appBarView.context as? BaseActivity<*>
      activity?.onBackPressed()
    }
  }

}
