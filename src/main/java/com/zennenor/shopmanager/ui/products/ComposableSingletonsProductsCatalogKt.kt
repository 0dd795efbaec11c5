/*
 * Holds fixed composable content for the product catalog UI: icons, placeholder text and button
 * labels, each stored in a val so every read returns the same lambda instance. The plain `() ->
 * Unit` values fit single-content slots such as icons and placeholders, while the `RowScope.()`
 * values run with a row receiver and lay their children out horizontally. None takes parameters or
 * reads state; the only input is MaterialTheme, read when the lambda composes, so the content
 * changes only with the theme.
 */
package com.zennenor.shopmanager.ui.products

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsProductsCatalogKt {
    /**
     * The contentDescription is the label accessibility services read; no size or tint is set, so
     * Icon falls back to its defaults.
     */
    internal val addProductIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Add,
            contentDescription = "Add Product"
        )
    }
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Search products, SKU, barcode..."
        )
    }
    internal val scanBarcodeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.QrCodeScanner,
            contentDescription = "Scan barcode"
        )
    }
    internal val filterIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Tune,
            contentDescription = "Filter"
        )
    }
    /**
     * Unlike the other standalone icons, this one fixes its size at 18dp and tints with the
     * theme's onSurfaceVariant, both looked up at composition.
     */
    internal val editProductIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Edit,
            contentDescription = "Edit product details",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    /**
     * Text, a 2dp gap, then a chevron; the chevron's null description leaves "Details" as the only
     * spoken label.
     */
    internal val detailsButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Details",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(
            modifier = Modifier.width(2.dp)
        )
        Icon(
            Icons.Outlined.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
    /**
     * Same 16dp icon and 2dp gap as the Details content but in reverse order, icon before text;
     * "Stock Adj" is the only spoken label.
     */
    internal val stockAdjustButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Outlined.AddCircle,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(
            modifier = Modifier.width(2.dp)
        )
        Text(
            text = "Stock Adj",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
    }
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Close,
            contentDescription = "Close"
        )
    }
    internal val selectVendorLabel: @Composable () -> Unit = {
        Text(
            text = "Select vendor"
        )
    }
    internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel"
        )
    }
    internal val lowStockLabel: @Composable () -> Unit = {
        Text(
            text = "Low stock"
        )
    }
    internal val applyFiltersButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Apply Filters"
        )
    }
}
