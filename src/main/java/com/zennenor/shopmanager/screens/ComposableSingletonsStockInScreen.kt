/*
 * Holds the fixed composable pieces as top-level lambda values: a title, icons, a hint text and
 * button labels. Each is built once when the file is first used and can be handed to a composable
 * slot instead of being written inline. Their only input is MaterialTheme, which supplies colours
 * and type styles. The values with a RowScope receiver fit button content slots, which lay their
 * children out in a row.
 */
package com.zennenor.shopmanager.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.AddBox
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.PriceCheck
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Static composable content shared by the StockInScreen.

internal val stockInTitle: @Composable () -> Unit = {
    Text(
        text = "Stock In",
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * The description lets screen readers announce the action, and the AutoMirrored arrow flips in
 * right-to-left layouts.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
        contentDescription = "Go back",
    )
}

/**
 * Box centres the 27 dp icon inside whatever space the caller gives the slot.
 */
internal val stockInHeaderIcon: @Composable () -> Unit = {
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // A null description marks the icon as decorative, so accessibility services skip it.
        Icon(
            imageVector = Icons.Outlined.Inventory2,
            contentDescription = null,
            modifier = Modifier.size(27.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Children run from start to end: an 18 dp icon, a 4 dp gap, then the label.
 */
internal val changeButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Outlined.SwapHoriz,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("Change")
}

/**
 * No modifier is given, so the icon keeps Icon's default size.
 */
internal val addBoxIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.AddBox,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

/**
 * This icon has a description, unlike the decorative ones, so a control showing only this icon is
 * still announced.
 */
internal val decreaseQuantityIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Remove,
        contentDescription = "Decrease quantity",
    )
}

/**
 * Carries its own description for the same reason as the decrease icon.
 */
internal val increaseQuantityIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Add,
        contentDescription = "Increase quantity",
    )
}

/**
 * Decorative and tinted with the primary colour, like the price icon below.
 */
internal val paymentsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Payments,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

internal val priceCheckIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.PriceCheck,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

/**
 * The secondary tint sets this and the calendar icon apart from the primary-tinted ones.
 */
internal val receiptIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.ReceiptLong,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.secondary,
    )
}

/**
 * Only sample text for the field hint.
 */
internal val invoicePlaceholder: @Composable () -> Unit = {
    Text("e.g. Invoice #KGL-8821")
}

internal val calendarIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.CalendarMonth,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.secondary,
    )
}

/**
 * The explicit colour overrides the content colour the enclosing button would otherwise pass down.
 */
internal val discardButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel / Discard",
        color = MaterialTheme.colorScheme.secondary,
    )
}

/**
 * Without a colour, this label and Cancel take the button's content colour and text style.
 */
internal val selectButtonContent: @Composable RowScope.() -> Unit = {
    Text("Select")
}

internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
