/*
 * Lists every saved conversion, newest first, one per line in a TextView built in code. The rows
 * are read in a lifecycle coroutine, so the view fills in after onCreate returns.
 */
package com.soldavia.celsiustofahrenheit

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class HistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val historyTextView = TextView(this)
        setContentView(historyTextView)

        val db = temperatureDatabase(applicationContext)
        lifecycleScope.launch {
            // A row reads "100.0 C → 212.00 °F": the original prints as a plain Double, and only
            // the result is rounded to two decimals.
            historyTextView.text = db.temperatureDao().getAll().joinToString("\n") {
                "${it.originalValue} ${it.fromUnit} → ${"%.2f".format(it.convertedValue)} °${it.toUnit}"
            }
        }
    }
}
