/*
 * Holds fixed composable lambdas for the batch stock-in screen's icons, labels and button
 * contents, each stored as a val of one object. Because of that, callers pass the same lambda
 * instance to slot parameters on every recomposition instead of building a new one. None of them
 * takes arguments or reads state beyond MaterialTheme, so each renders identically for a given
 * theme.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The internal modifier keeps these slot lambdas visible only inside this module.
 */
internal object BatchStockInScreenComposables {

    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back")
    }

    val scanBarcodeIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.QrCodeScanner, "Scan Barcode", tint = MaterialTheme.colorScheme.primary)
    }

    /**
     * The padding is on the Text itself, so any container wrapping this label gets a chip-like 10
     * by 3 dp inset without adding its own.
     */
    val inboundReceiptLabel: @Composable () -> Unit = {
        Text(
            "Inbound Receipt",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp)
        )
    }

    val editSupplierIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Edit, "Edit supplier", modifier = Modifier.size(18.dp))
    }

    /**
     * The RowScope receiver lets these, and the other RowScope lambdas here, be passed straight to
     * a Material3 Button or TextButton content slot.
     */
    val confirmText: @Composable RowScope.() -> Unit = { Text("Confirm") }
    val cancelText: @Composable RowScope.() -> Unit = { Text("Cancel") }
    val removeProductIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Close,
            "Remove product",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The null content description leaves the Text as the only part accessibility services read,
     * so the 20 dp icon and the 8 dp gap are purely visual.
     */
    val addProductButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Outlined.AddCircle, null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text("Add Product to Batch", fontWeight = FontWeight.SemiBold)
    }

    /**
     * Unlike scanBarcodeIcon, this sets no tint, so the Icon takes the surrounding
     * LocalContentColor.
     */
    val scanBarcodeIconPlain: @Composable () -> Unit = {
        Icon(Icons.Outlined.QrCodeScanner, "Scan Barcode")
    }

    val dragHandle: @Composable () -> Unit = { BottomSheetDefaults.DragHandle() }
    val searchIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Search, null) }
    val clearSearchIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Clear, "Clear search") }
    val searchPlaceholderText: @Composable () -> Unit = { Text("Search products...") }

    /**
     * The LazyItemScope receiver matches the content type of LazyListScope.item, so this can be
     * handed to item() directly.
     */
    val emptyProductPickerItem: @Composable LazyItemScope.() -> Unit = {
        EmptyProductPicker()
    }

    val saveDraftText: @Composable RowScope.() -> Unit = {
        Text("Save Draft / Discard Batch", color = MaterialTheme.colorScheme.secondary)
    }
}
