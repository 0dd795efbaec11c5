/*
 * Lists the bottom bar tabs, each pairing its visible label with an outlined icon; AppBottomBar
 * builds one tab per constant.
 */
package com.zennenor.shopmanager.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.PointOfSale
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The label doubles as the icon's accessibility description.
 */
enum class BottomNavItem(
    val label: String,
    val icon: ImageVector
) {
    DASHBOARD("Dashboard", Icons.Outlined.Dashboard),
    RECORD_SALE("Sales", Icons.Outlined.PointOfSale),
    INVENTORY("Inventory", Icons.Outlined.Inventory2),
    EXPENSES("Expenses", Icons.AutoMirrored.Outlined.ReceiptLong),

}
