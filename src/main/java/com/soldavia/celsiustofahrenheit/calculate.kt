/*
 * Converts a number typed by the user between temperature units and shows the result, using the
 * checked radio button to pick both the formula and the unit labels. The convert button is enabled
 * only while the input is non-empty. A successful conversion is written to a database on a
 * background coroutine, and a second button opens the history screen. A banner ad is initialised
 * and loaded when the screen is created.
 */
package com.soldavia.celsiustofahrenheit

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.soldavia.celsiustofahrenheit.databinding.ActivityCalculateBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class calculate : AppCompatActivity() {
    private lateinit var binding: ActivityCalculateBinding
    private lateinit var db: TemperatureDatabase
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalculateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        db = temperatureDatabase(applicationContext)

        setupToolbar()
        setupUI()
        setupAds()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Convert Temperature"
    }

    private fun setupUI() {
        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input still enables the button, so convertTemperature re-checks
                // the trimmed text.
                binding.convertButton.isEnabled = !s.isNullOrEmpty()
            }
        })

        binding.convertButton.setOnClickListener {
            convertTemperature()
        }

        binding.viewHistoryButton.setOnClickListener {
            startActivity(Intent(this, HistoryActivity::class.java))
        }
    }

    private fun setupAds() {
        adView = binding.adView
        // The initialisation callback is empty, so the ad request below is built and sent right
        // away.
        MobileAds.initialize(this) {}
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun convertTemperature() {
        val inputStr = binding.inputEditText.text.toString().trim()
        
        // Validate input
        if (inputStr.isEmpty()) {
            binding.inputLayout.error = "Please enter a temperature"
            return
        }

        // Only the string parse can throw here, and that failure lands in the catch, which shows
        // an error instead of a result.
        try {
            val inputValue = inputStr.toDouble()
            val fromUnit = getSelectedUnit()
            val toUnit = getTargetUnit()
            
            // This branch must stay in step with getSelectedUnit and getTargetUnit. With no radio
            // button checked, the id matches neither case and falls to the Celsius branch.
            // Example: 100 with Fahrenheit checked gives (100 - 32) * 5/9 = 37.78, shown as "37.78
            // °C".
            val result = when(binding.conversionRadioGroup.checkedRadioButtonId) {
                R.id.fahrenheitRadioButton -> fahrenheitToCelsius(inputValue)
                R.id.kelvinRadioButton -> kelvinToCelsius(inputValue)
                else -> celsiusToFahrenheit(inputValue)
            }

            // Format result with 2 decimal places
            val formattedResult = String.format("%.2f", result)
            binding.resultTextView.text = "$formattedResult °$toUnit"
            binding.inputLayout.error = null

            // Save to database
            lifecycleScope.launch(Dispatchers.IO) {
                db.temperatureDao().insert(
                    TemperatureConversion(
                        originalValue = inputValue,
                        convertedValue = result,
                        fromUnit = fromUnit,
                        toUnit = toUnit,
                        timestamp = System.currentTimeMillis()
                    )
                )
            }
        } catch (e: NumberFormatException) {
            binding.inputLayout.error = "Invalid number format"
        }
    }

    private fun getSelectedUnit(): String {
        return when(binding.conversionRadioGroup.checkedRadioButtonId) {
            R.id.fahrenheitRadioButton -> "F"
            R.id.kelvinRadioButton -> "K"
            else -> "C"
        }
    }

    private fun getTargetUnit(): String {
        return when(binding.conversionRadioGroup.checkedRadioButtonId) {
            // Kelvin input is also converted to Celsius, matching kelvinToCelsius.
            R.id.fahrenheitRadioButton, R.id.kelvinRadioButton -> "C"  // For both F and K, convert to C
            else -> "F"  // If input is Celsius, convert to Fahrenheit
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This handles the up arrow enabled in setupToolbar.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun celsiusToFahrenheit(celsius: Double): Double {
        // The input is a Double, so 9/5 is never integer division. Example: 25 * 9 / 5 + 32 = 77.
        return (celsius * 9/5) + 32
    }

    private fun fahrenheitToCelsius(fahrenheit: Double): Double {
        // Example: (212 - 32) * 5 / 9 = 100.
        return (fahrenheit - 32) * 5/9
    }

    private fun kelvinToCelsius(kelvin: Double): Double {
        // Example: 300 K becomes 26.85 °C.
        return kelvin - 273.15
    }
}
