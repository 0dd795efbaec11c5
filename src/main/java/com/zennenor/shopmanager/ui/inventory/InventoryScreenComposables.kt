/*
 * Collects fixed composable lambdas for the inventory overview screen: a header label, a catalog
 * link, the filter placeholder, reset text, a stock-in action row and dialog close and cancel
 * controls. Each is a val of one object, so the same instance is reused across recompositions.
 * Each one draws its colors only from MaterialTheme, so it follows the active color scheme.
 * Content roles such as onPrimary, onPrimaryFixed and onSecondaryContainer are Material colors
 * meant for content on the matching container, and these lambdas do not draw that container
 * themselves.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material.icons.automirrored.outlined.FormatListBulleted
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.MoveToInbox
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object InventoryScreenComposables {

    val liveSnapshotLabel: @Composable () -> Unit = {
        Text(
            "Live Snapshot",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
        )
    }

    /**
     * With no modifier, the Box wraps the 20 dp icon, so the centering only takes effect when the
     * parent imposes a larger minimum size.
     */
    val listIconBox: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.AutoMirrored.Outlined.FormatListBulleted,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(20.dp)
            )
        }
    }

    /**
     * spacedBy(4.dp) puts 4 dp between the label and the arrow. Both use onPrimaryFixed, so the
     * text and the arrow always share one color.
     */
    val viewCatalogRow: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(
                "View Catalog",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onPrimaryFixed,
                fontWeight = FontWeight.SemiBold
            )
            Icon(
                Icons.AutoMirrored.Outlined.ArrowForward,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onPrimaryFixed,
                modifier = Modifier.size(16.dp)
            )
        }
    }

    /**
     * Copying onSurfaceVariant at alpha 0.7 dims it to 70% opacity, which marks this text as a
     * hint rather than entered content.
     */
    val searchPlaceholderText: @Composable () -> Unit = {
        Text(
            "Filter stock items by SKU or title...",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
        )
    }

    /**
     * The content description makes accessibility services announce "Scan barcode", while the
     * null-description icons in this object are skipped.
     */
    val scanBarcodeIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.QrCodeScanner, "Scan barcode", tint = MaterialTheme.colorScheme.primary)
    }

    val resetFiltersText: @Composable () -> Unit = {
        Text(
            "Reset Filters",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp)
        )
    }

    /**
     * The icon and the text both use onPrimary, and the 8 dp Spacer forms the gap between them.
     * Arrangement.Start keeps both packed to the left if the row is stretched wider than its
     * content.
     */
    val stockInRow: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)
        ) {
            Icon(
                Icons.Outlined.MoveToInbox,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier.size(24.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = "+ Stock In (Restock)",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    val closeIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Close, "Close") }
    /**
     * The RowScope receiver fits a Material3 Button or TextButton content slot, such as a dialog's
     * dismiss button.
     */
    val cancelText: @Composable RowScope.() -> Unit = { Text("Cancel") }
}
