/*
 * Keeps the fixed, state-free parts of the profit breakdown screen as composable lambdas held in
 * fields: pager button labels, back and month-step icons, a barcode scan icon, two export row
 * bodies and an empty-search placeholder. Each value is built once, when the object is first
 * initialized, and is then reused wherever it is passed. None of them reads or writes shared
 * state, so they can be used in any order. Lambdas with a RowScope receiver can only go into slots
 * that supply a RowScope; the plain ones fit any composable slot.
 */
package com.zennenor.shopmanager.ui.profit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Being an object, it has one instance, so every use gets the same lambda values; internal keeps
 * them inside the module.
 */
internal object ComposableSingletonsProfitBreakdownScreen {
    @JvmField
val previousButtonLabel: @Composable RowScope.() -> Unit = { 
    Text(
        text = "Previous"
    )
}

@JvmField
val nextButtonLabel: @Composable RowScope.() -> Unit = { 
    Text(
        text = "Next"
    )
}

@JvmField
val backIcon: @Composable () -> Unit = { 
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Go back"
    )
}

@JvmField
val previousMonthIcon: @Composable () -> Unit = { 
    Icon(
        imageVector = Icons.Default.ChevronLeft,
        contentDescription = "Previous Month"
    )
}

@JvmField
val nextMonthIcon: @Composable () -> Unit = { 
    Icon(
        imageVector = Icons.Default.ChevronRight,
        contentDescription = "Next Month"
    )
}

/**
 * The 20 dp size matches the icons in the two export rows.
 */
@JvmField
val scanBarcodeIcon: @Composable () -> Unit = { 
    Icon(
        imageVector = Icons.Default.QrCodeScanner,
        contentDescription = "Scan Barcode",
        modifier = Modifier
            .size(20.dp)
    )
}

/**
 * The null contentDescription is there because the Text next to the icon already names the action;
 * the 8 dp Spacer sets the label apart from the icon.
 */
@JvmField
val exportCsvButtonContent: @Composable RowScope.() -> Unit = { 
    Icon(
        imageVector = Icons.Default.Download,
        contentDescription = null,
        modifier = Modifier
            .size(20.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = "Export Sales & Profit CSV",
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * This icon uses the primary tint, while the Download icon keeps the default content colour.
 */
@JvmField
val shareReportButtonContent: @Composable RowScope.() -> Unit = { 
    Icon(
        imageVector = Icons.Default.PictureAsPdf,
        contentDescription = null,
        modifier = Modifier
            .size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = "Share Monthly Tax & Margin Report",
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * Shown when a search finds no sales: a full-width column that centres its children, inset by 32
 * dp on every side.
 */
@JvmField
val noMatchingSalesPlaceholder: @Composable () -> Unit = { 
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The only spacing in this column is between the icon and the title, so the two texts
        // stack with no gap.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "No matching sales records",
            style = MaterialTheme.typography.titleSmall
        )
        // The onSurfaceVariant colour and the small body style keep this hint less prominent than
        // the title.
        Text(
            text = "Try a different item, SKU, or receipt number.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

}
