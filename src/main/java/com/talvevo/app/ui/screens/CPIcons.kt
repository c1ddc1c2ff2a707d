/*
 * Provides recoloured copies of Material icons. filled rebuilds an icon's top-level paths with one
 * solid fill. CPIcons exposes those copies next to plain icons that callers tint themselves.
 */
package com.talvevo.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.TrendingDown
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPath
import com.talvevo.app.ui.theme.onSurfaceLight

/**
 * Icons WalletScreen draws. ArrowBack, TrendingUp and TrendingDown are drawn there with
 * Color.Unspecified, so they carry their own fill colour; the others are tinted by the caller.
 */
object CPIcons {
    /**
     * A getter, so a new vector is built on every read; the other icons are built once, when
     * CPIcons is first used.
     */
    val ArrowBack: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack.filled(onSurfaceLight)
    val CreditCard: ImageVector = Icons.Filled.CreditCard
    val TrendingUp: ImageVector = Icons.AutoMirrored.Filled.TrendingUp.filled(Color(0xFF2E7D32))
    val TrendingDown: ImageVector = Icons.AutoMirrored.Filled.TrendingDown.filled(Color(0xFFFF3B30))
    val History: ImageVector = Icons.Filled.History
    val Receipt: ImageVector = Icons.Filled.Receipt
}

/**
 * A copy of a single-colour material icon whose paths are filled with the given colour.
 */
private fun ImageVector.filled(color: Color): ImageVector =
    ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, autoMirror = autoMirror).apply {
        // Keeps the source's name, size, viewport and autoMirror, so auto-mirrored icons still
        // flip in right-to-left layouts. Only paths directly under the root are copied, each with
        // the new fill instead of its original paint, and nested groups are dropped.
        root.filterIsInstance<VectorPath>().forEach { addPath(it.pathData, it.pathFillType, it.name, fill = SolidColor(color)) }
    }.build()
