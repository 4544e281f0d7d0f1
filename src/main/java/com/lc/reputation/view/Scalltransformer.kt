package com.lc.reputation.view

import android.view.View

import androidx.viewpager.widget.ViewPager

class Scalltransformer : ViewPager.PageTransformer {
    private val MINSCALE = 0.8f

    // pages shrink linearly toward MINSCALE as they move away from the centre
    override fun transformPage(view: View, position: Float) {
        // At position -0.5 the scale is 0.8 + 0.5 * 0.2 = 0.9; the centred page (0) keeps full
        // size 1.0.
        var scalef = if (position > 1 || position < -1) MINSCALE else {
            if (position < 0) MINSCALE + (1 + position) * (1 - MINSCALE) else MINSCALE + (1 - position) * (1 - MINSCALE)
        }
        view.scaleY = scalef
        view.scaleX = scalef
    }
}
