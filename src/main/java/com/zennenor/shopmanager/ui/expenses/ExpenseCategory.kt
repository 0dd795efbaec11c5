/*
 * Pairs a category's stored name with its display label and icon.
 */
package com.zennenor.shopmanager.ui.expenses

import androidx.compose.ui.graphics.vector.ImageVector

data class ExpenseCategory(val name: String, val displayName: String, val icon: ImageVector)
