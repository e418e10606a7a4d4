/*
 * Rotates a view about its vertical axis over 700 ms. At the halfway point it hides fromView and
 * shows toView, so the second view becomes the back face. initialize must run before
 * applyTransformation, because it sets the pivot and creates the Camera. reverse swaps the two
 * views and mirrors the turn direction.
 */
package com.zenletia.pokerscrum.ui.custom

import android.graphics.Camera
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

class FlipAnimation(private var fromView: View, private var toView: View) : Animation() {
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var forward = true
    private lateinit var camera: Camera

    init {
        duration = 700
        fillAfter = false
        interpolator = AccelerateDecelerateInterpolator()
    }

    fun reverse() {
        forward = false
        toView = fromView.also { fromView = toView }
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        centerX = width / 2f
        centerY = height / 2f
        camera = Camera()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // This equals interpolatedTime * 180, so the angle runs from 0 to 180 degrees.
        var degrees = (interpolatedTime * Math.PI * 180.0 / Math.PI).toFloat()

        // Past the halfway point the second view takes over
        if (interpolatedTime >= 0.5f) {
            // This turns the second half back from edge-on to flat: at 0.75 the angle 135 becomes
            // -45, and it reaches 0 at the end.
            degrees -= 180f
            fromView.visibility = View.GONE
            toView.visibility = View.VISIBLE
        }
        val rotateY = if (forward) -degrees else degrees

        val matrix = t.matrix
        camera.save()
        camera.rotateY(rotateY)
        camera.getMatrix(matrix)
        camera.restore()
        // Camera rotates about the origin, so shifting by the center before and after makes the
        // view turn on its middle.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
