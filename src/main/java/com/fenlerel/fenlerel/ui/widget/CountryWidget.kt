/*
 * A country picker that shows the selected country's flag emoji next to an autocomplete field
 * listing every Country. Picks arrive through the dropdown adapter's function callback or through
 * onCountrySelected. Both assign country, whose setter refreshes the flag and the field text. The
 * dropdown opens on click, on focus gain and shortly after the text is cleared.
 */
package com.fenlerel.fenlerel.ui.widget

import ui.adapters.CountryAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.data.model.local.Country
import app.lists.CountryAdapter as CountryDropDownAdapter

class CountryWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), CountryAdapter.CountryListener {

  private val flagTv: TextView
  private val countryEt: AutoCompleteTextView
  private val countryTil: TextInputLayout

  /**
   * The initializer stores SWITZERLAND directly without running the setter, so the views show no
   * country until country is assigned. Assigning null clears the flag but leaves the field text.
   */
  var country: Country? = Country.SWITZERLAND
    @SuppressLint("SetTextI18n")
    set(value) {
      field = value
      if (value == null) {
        flagTv.text = ""
      } else {
        flagTv.text = (Country.Companion).localeToEmoji(value.code)
        countryEt.setText(resources.getString(value.nameRes))
      }
    }

  private var adapter: CountryDropDownAdapter? = null

  /**
   * Used with a delayed post, so the dropdown opens on a later pass of the message queue rather
   * than inside the text callback.
   */
  class ShowDropDownRunnable(private val widget: CountryWidget) : Runnable {

    override fun run() {
      widget.countryEt.showDropDown()
    }
  }

  init {
    val view = View.inflate(context, R.layout.widget_country, this)

    flagTv = view.findViewById(R.id.widget_phone_flag_iv)
    countryEt = view.findViewById(R.id.widget_country_et)
    countryTil = view.findViewById(R.id.widget_country_til)
    setupView()
  }

  private fun setupView() {

    // Adapts the dropdown adapter's function-typed callback to the country property.
    class CountryChangeListener : Function1<Country,Unit> {
      override fun invoke(p1: Country) {
        selectCountry(p1)
      }

      fun selectCountry(item: Country) {
        country = item
      }
    }

    val listener = CountryChangeListener()

    // country
    val countries = (Country.Companion).toList().toMutableList()

    adapter = CountryDropDownAdapter(
        context, countries, listener
    )
    countryEt.setAdapter(adapter)
    countryEt.setDropDownBackgroundResource(android.R.color.transparent)
    this.countryEt.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      // An emptied field reopens the full list after 100 ms; country names written by the setter
      // leave the text non-empty, so they do not reach this branch.
      override fun afterTextChanged(s: Editable?) {
        if (s == null || s.isEmpty()) {
          countryEt.postDelayed(ShowDropDownRunnable(this@CountryWidget), 100)
        }
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    countryEt.setOnClickListener { onFieldClick(this@CountryWidget, it) }
    countryEt.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(this@CountryWidget, v, hasFocus) }
  }

  /**
   * Resize shrinks the window for the keyboard while pan shifts it instead; outside an Activity
   * context nothing changes.
   */
  fun setKeyboardVisible(visible: Boolean) {
    val context = context
    if (context is Activity) {
      context.window.setSoftInputMode(
          if (visible) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
      )
    }
  }

  override fun onCountrySelected(country: Country) {
    this.country = country
  }

  /**
   * Disabled views take no taps or focus, so neither path can open the dropdown afterwards.
   */
  fun disableInput() {
    flagTv.isEnabled = false
    countryEt.isEnabled = false
  }

  companion object {

    private fun onFieldClick(widget: CountryWidget, it: View) {
      widget.countryEt.showDropDown()
    }

    /**
     * Opens the list only when focus arrives, not when it leaves.
     */
    private fun onFocusChanged(widget: CountryWidget, v: View, hasFocus: Boolean) {
      if (hasFocus) {
        widget.countryEt.showDropDown()
      }
    }
  }
}
