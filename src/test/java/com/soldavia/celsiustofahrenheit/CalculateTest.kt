/*
 * Drives the calculate screen under Robolectric: three unit conversions, two input errors, then
 * the history screen with its rows newest first. Saving happens in lifecycle coroutines, so await
 * runs after each action.
 */
package com.soldavia.celsiustofahrenheit

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.*
import androidx.lifecycle.*
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalculateTest {
    /**
     * Polls 300 times, sleeping 20 ms only while the scope still has child jobs, and idles the
     * main looper each round, so the wait is capped at about 6 seconds.
     */
    private fun await(owner: LifecycleOwner) = repeat(300) {
        if (owner.lifecycleScope.coroutineContext.job.children.any()) Thread.sleep(20)
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun convertsSavesAndShowsHistory() {
        val activity = buildActivity(calculate::class.java).setup().get()
        fun <T : View> view(id: Int) = activity.findViewById<T>(id)!!
        fun convert(radio: Int, text: String): CharSequence? {
            activity.findViewById<RadioButton>(radio)?.isChecked = true
            view<EditText>(R.id.inputEditText).setText(text)
            view<Button>(R.id.convertButton).performClick()
            await(activity)
            // An error on the input layout takes precedence over the result text.
            return view<TextInputLayout>(R.id.inputLayout).error ?: view<TextView>(R.id.resultTextView).text
        }

        assertEquals("Convert Temperature", activity.supportActionBar!!.title)
        assertFalse(view<Button>(R.id.convertButton).isEnabled)
        // Two separate activities must share one database object.
        val db = calculate::class.java.getDeclaredField("db").apply { isAccessible = true }
        assertSame(db[activity], db[buildActivity(calculate::class.java).setup().get()])
        // Id 0 finds no radio button, so the unit already checked stays in effect.
        assertEquals("212.00 °F", convert(0, "100"))
        assertEquals("37.00 °C", convert(R.id.fahrenheitRadioButton, "98.6"))
        assertEquals("-273.15 °C", convert(R.id.kelvinRadioButton, "0"))
        assertEquals("Invalid number format", convert(0, "abc"))
        assertEquals("Please enter a temperature", convert(0, " "))

        view<Button>(R.id.viewHistoryButton).performClick()
        val history = buildActivity(HistoryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        await(history)
        // Only the three valid conversions appear, newest first; the rejected inputs saved no
        // rows.
        assertEquals("0.0 K → -273.15 °C\n98.6 F → 37.00 °C\n100.0 C → 212.00 °F", (shadowOf(history).contentView as TextView).text)
    }
}
