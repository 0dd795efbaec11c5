/*
 * Holds one expense ready for display, with a Double amount and a preformatted date label.
 */
package com.zennenor.shopmanager.ui.expenses

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Unless given, icon falls back to a receipt symbol and hasReceipt to false.
 */
data class ExpenseEntry(
    val id: Int,
    val description: String,
    val category: String,
    val paymentSource: String,
    val amount: Double,
    val dateLabel: String,
    val reference: String? = null,
    val icon: ImageVector = Icons.Filled.ReceiptLong,
    val hasReceipt: Boolean = false,
)
