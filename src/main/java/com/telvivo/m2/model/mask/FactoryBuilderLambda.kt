/*
 * Wraps the given WebView in a new FrameLayout that fills both axes, after making the WebView
 * visible with a transparent background.
 */
package com.telvivo.m2.model.mask

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * Оборачивает WebView в FrameLayout на всю ширину и высоту
 */
class FactoryBuilderLambda(private val webView: WebView) : (Context) -> ViewGroup {
    override fun invoke(context: Context): ViewGroup {
        val parent = FrameLayout(context)
        webView.setBackgroundColor(0)
        webView.visibility = View.VISIBLE
        // The same WebView is added on every call, and Android throws while it still has a parent,
        // so detach it before a second call.
        parent.addView(
            webView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return parent
    }
}
