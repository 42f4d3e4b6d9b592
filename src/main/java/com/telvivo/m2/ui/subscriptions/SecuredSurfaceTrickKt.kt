/*
 * Lays a full-window SurfaceView over an activity's decor view, drawn above the window's own
 * views, with its secure flag set by the caller. Any earlier overlay with the same tag is removed
 * first, so calling this again replaces that overlay instead of stacking another.
 */
package com.telvivo.m2.ui.subscriptions

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout

fun createTrickySecureOverlay(activity: Activity, secure: Boolean) {
        val decorView = activity.window.decorView as ViewGroup
        // The lookup and removal must happen before addView. Without them, each call would add one
        // more full-window surface.
        decorView.findViewWithTag<SurfaceView>("secure_overlay")?.let {
            decorView.removeView(it)
        }

        val secureSurfaceView = SurfaceView(activity).apply {
            // setSecure decides whether this surface's content is kept out of screenshots and off
            // non-secure displays. It has to be set before the view is attached to the window.
            setSecure(secure)
            // Z-ordering on top puts this surface above the window itself, so it covers every view
            // in the decor.
            setZOrderOnTop(true)
            // RGBA_8888 gives the surface an alpha channel, so the translucent fill lets the views
            // beneath stay visible.
            holder.setFormat(PixelFormat.RGBA_8888)
            tag = "secure_overlay"
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            holder.addCallback(object: SurfaceHolder.Callback {
                // The fill is drawn only once, when the surface is created; surfaceChanged does
                // not redraw it after a resize.
                override fun surfaceCreated(holder: SurfaceHolder) {
                    // Fills the surface with an almost fully transparent white
                    val canvas: Canvas = holder.lockCanvas()
                    canvas.drawColor(Color.parseColor("#01ffffff"))
                    holder.unlockCanvasAndPost(canvas)
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) = Unit

                override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
            })
        }

        // The view is added last, so it joins the decor with its secure flag, tag and callback
        // already set.
        decorView.addView(secureSurfaceView)
    }
