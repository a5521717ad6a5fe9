/*
 * An app bar for edit screens that inflates its own layout and binds a title and a save label. The
 * close label is wired to the host activity's back handling, and the save label to an optional
 * listener. setSaveBtnActive both recolors and enables or disables the save label, so an inactive
 * save ignores taps.
 */
package com.fenlerel.fenlerel.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.fenlerel.fenlerel.R

class EditToolbar(context: Context, attrs: AttributeSet?) :
  AppBarLayout(context, attrs) {

  private lateinit var titleTv: TextView
  private lateinit var saveTv: TextView
  private var listener: EditToolbarListener? = null

  init {
    setupViews()
  }

  /**
   * View.inflate attaches toolbar_edit to this bar and returns the bar itself, so the lookups
   * below search the inflated children.
   */
  private fun setupViews() {
    with(View.inflate(context, R.layout.toolbar_edit, this)) {
      titleTv = findViewById(R.id.toolbar_edit_title_tv)
      saveTv = findViewById(R.id.toolbar_edit_save_tv)
      findViewById<View>(
          R.id.toolbar_edit_close_tv).setOnClickListener { onBackClick(this@EditToolbar, it) }
      findViewById<View>(R.id.toolbar_edit_save_tv).setOnClickListener { onSaveClick(this@EditToolbar, it) }
    }
  }

  fun setEditToolbarListener(listener: EditToolbarListener?) {
    this.listener = listener
  }

  fun setSaveBtnActive(active: Boolean) {
    val colorRes: Int = when {
      active -> R.color.toolbar_positive_text_color_active
      else -> R.color.toolbar_positive_text_color_inactive
    }
    saveTv.setTextColor(context.getColor(colorRes))
    saveTv.isEnabled = active
  }

  fun setTitleText(titleRes: Int) {
    titleTv.setText(titleRes)
  }

  fun setTitleText(text: String?) {
    titleTv.text = text
  }

  fun hideSaveButton() {
    saveTv.visibility = View.GONE
  }

  interface EditToolbarListener {
    fun onSaveClicked()
  }

  companion object {

    /**
     * The hard cast throws if the toolbar sits in a context that is not a BaseActivity.
     */
    private fun onBackClick(appBarView: EditToolbar, view: View) {
      val activity: BaseActivity<*> = appBarView.context as BaseActivity<*>
      activity.onBackPressed()
    }

    /**
     * With no listener set, save taps are ignored.
     */
    private fun onSaveClick(appBarView: EditToolbar, view: View) {
      appBarView.listener?.onSaveClicked()
    }

  }

}
