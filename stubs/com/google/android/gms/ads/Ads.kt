// Stand-in for the Google Mobile Ads SDK, which no registry serves here.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Loads nothing, unlike the real AdView, which fetches an ad.
     */
    fun loadAd(request: AdRequest) {}
}

object MobileAds {
    /**
     * Calls the listener at once; the real SDK calls it asynchronously.
     */
    fun initialize(context: Context, listener: () -> Unit) = listener()
}
