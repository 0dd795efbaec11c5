/*
 * Pairs a display label with a vector icon for one business category.
 */
package com.zennenor.shopmanager.ui.auth

import androidx.compose.ui.graphics.vector.ImageVector

data class BusinessCategory(
    val label: String,
    val icon: ImageVector
)
