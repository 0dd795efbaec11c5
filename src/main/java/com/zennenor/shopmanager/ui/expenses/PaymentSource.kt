package com.zennenor.shopmanager.ui.expenses

import androidx.compose.ui.graphics.vector.ImageVector

/** A payment source, carrying its name and the icon shown for it. */
data class PaymentSource(val name: String, val icon: ImageVector)
