package com.soldavia.celsiustofahrenheit

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import kotlinx.coroutines.launch

class HistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val historyTextView = TextView(this)
        setContentView(historyTextView)

        val db = Room.databaseBuilder(applicationContext, TemperatureDatabase::class.java, "temperature_history").build()
        lifecycleScope.launch {
            historyTextView.text = db.temperatureDao().getAll().joinToString("\n") {
                "${it.originalValue} ${it.fromUnit} → ${"%.2f".format(it.convertedValue)} °${it.toUnit}"
            }
        }
    }
}
