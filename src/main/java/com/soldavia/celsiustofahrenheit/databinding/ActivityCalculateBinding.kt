/*
 * Hand-written view holder for the calculate screen. It inflates activity_calculate with no parent
 * and looks up each widget once while it is constructed, so callers read these fields instead of
 * calling findViewById.
 */
package com.soldavia.celsiustofahrenheit.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.*
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.soldavia.celsiustofahrenheit.R

class ActivityCalculateBinding(val root: View) {
    val toolbar: Toolbar = find(R.id.toolbar)
    val inputLayout: TextInputLayout = find(R.id.inputLayout)
    val inputEditText: TextInputEditText = find(R.id.inputEditText)
    val conversionRadioGroup: RadioGroup = find(R.id.conversionRadioGroup)
    val convertButton: Button = find(R.id.convertButton)
    val resultTextView: TextView = find(R.id.resultTextView)
    val viewHistoryButton: Button = find(R.id.viewHistoryButton)
    val adView: AdView = find(R.id.adView)

    /**
     * The !! makes a missing view fail with NullPointerException when the binding is built, not on
     * first use.
     */
    private fun <T : View> find(id: Int): T = root.findViewById(id)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityCalculateBinding(inflater.inflate(R.layout.activity_calculate, null))
    }
}
