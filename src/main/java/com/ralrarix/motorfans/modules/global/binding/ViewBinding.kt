/*
 * Builds a GradientDrawable in code and sets it as a view's background. The colour resource is
 * resolved against the view's context and used as a 1dp stroke or as the fill. The corner radii
 * are given in dp and converted to pixels. A radii list of any size other than 1 or 4 leaves
 * square corners.
 */
@file:JvmName("ViewBindingKt")

package com.ralrarix.motorfans.modules.global.binding

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ralrarix.motorfans.common.utils.Utility

/**
 * Gives the view a background of one colour with rounded corners: radii in dp, one value for all
 * corners or four (top-left, top-right, bottom-right, bottom-left); [stroke] draws only the edge.
 */
fun setSimpleColoredShapeBackground(view: View, @ColorRes color: Int, radii: List<Int>, stroke: Boolean) {
    val shape = GradientDrawable()
    val c = ContextCompat.getColor(view.context, color)
    if (stroke) shape.setStroke(Utility.dip2px(1f), c) else shape.setColor(c)
    if (radii.size == 1) {
        shape.cornerRadius = Utility.dip2px(radii[0].toFloat()).toFloat()
    } else if (radii.size == 4) {
        // GradientDrawable wants 8 floats, an x and y radius per corner. Each dp value is
        // converted and doubled: [8, 8, 0, 0] becomes the pixel values of [8, 8, 8, 8, 0, 0, 0,
        // 0].
        shape.cornerRadii = radii.flatMap { r -> Utility.dip2px(r.toFloat()).toFloat().let { listOf(it, it) } }.toFloatArray()
    }
    view.background = shape
}
