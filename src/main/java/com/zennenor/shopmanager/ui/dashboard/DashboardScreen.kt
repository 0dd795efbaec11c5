/*
 * Draws the dashboard from DashboardUiState: the business, user and date with a refresh action,
 * today's gross with its change against yesterday, the estimated net profit and margin on the card
 * that opens the profit breakdown, the stock cost, retail value and gain, the shortcut buttons, the
 * low-stock list with its critical count and the recent sales. Money is shown in the session's
 * currency through MoneyFormatter. It holds no state; every action goes out through the callbacks
 * DashboardRoute passes.
 */
package com.zennenor.shopmanager.ui.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zennenor.shopmanager.utils.MoneyFormatter
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Every figure is taken from state as it is. The screen only formats money and percentages, and
 * each button or row hands its action to the matching callback.
 */
@Composable
fun DashboardScreen(
    state: DashboardUiState,
    onRefresh: () -> Unit,
    onNewSale: () -> Unit,
    onRestock: () -> Unit,
    onAddItem: () -> Unit,
    onBatchSlip: () -> Unit,
    onBarcodeScanner: () -> Unit,
    onOrderSupplierRestock: () -> Unit,
    onViewReceipts: () -> Unit,
    onLowStockProductClick: (LowStockProduct) -> Unit,
    onNavigateToProfitDetail: () -> Unit
) {
    // Closes over state.currency, so every amount on the screen is shown in the one currency of
    // this state.
    val money = { amount: BigDecimal -> MoneyFormatter.format(amount, state.currency) }
    // List order is grid order. The seven labels fill rows of three from left to right, leaving
    // Receipts alone on the last row.
    val shortcuts = listOf(
        "New Sale" to onNewSale,
        "Restock" to onRestock,
        "Add Item" to onAddItem,
        "Batch Slip" to onBatchSlip,
        "Scan Barcode" to onBarcodeScanner,
        "Order Stock" to onOrderSupplierRestock,
        "Receipts" to onViewReceipts
    )
    Column(Modifier.fillMaxSize()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp)
        ) {
            // weight(1f) lets this column take the spare width, keeping the refresh button at the
            // end even with a long business name.
            Column(Modifier.weight(1f)) {
                Text(state.business.name, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
                // Blank parts are dropped before joining, so an empty user name gives just the
                // date, with no stray separator.
                Text(
                    listOf(state.user.name, state.currentDate).filter { it.isNotBlank() }.joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Disabled while loading, so it cannot be tapped again while a load runs.
            IconButton(onClick = onRefresh, enabled = !state.isLoading) {
                Icon(Icons.Outlined.Refresh, "Refresh")
            }
        }
        if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        // The error shows above the list instead of replacing it, so any figures still in state
        // stay visible under it.
        state.errorMessage?.let {
            Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 16.dp))
        }
        // The header, progress bar and error text take their natural height, and the list gets the
        // rest through weight(1f).
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                // The net profit card is the profit card: it opens the monthly breakdown.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A null change means there is no comparison, not a zero change, and the note
                    // then says so. A change of 12.34 reads "+12.3% vs yesterday".
                    MetricCard(
                        title = "Today's Gross",
                        value = money(state.todayGross),
                        note = state.grossChangePercentage?.let { "${it.signedPercent()} vs yesterday" }
                            ?: "No sales yesterday to compare",
                        modifier = Modifier.weight(1f)
                    )
                    // Only this card gets onClick, so only it is tappable and shows the "Profit
                    // Breakdown" link. The margin has no added sign, so -3.25 reads "-3.3%".
                    MetricCard(
                        title = "Estimated Net Profit",
                        value = money(state.estimatedNetProfit),
                        note = "Margin ${state.profitMarginPercentage.percent()}",
                        modifier = Modifier.weight(1f),
                        onClick = onNavigateToProfitDetail
                    )
                }
            }
            item {
                // The three stock figures are shown as state gives them; none is computed here.
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Stock Value", style = MaterialTheme.typography.titleMedium)
                        FigureRow("Stock Cost", money(state.totalCostPrice))
                        FigureRow("Retail Value", money(state.retailShelfValue))
                        FigureRow("Inventory Gain", money(state.inventoryGain))
                    }
                }
            }
            item {
                // Three buttons a row keep every shortcut on screen without horizontal scrolling.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // chunked(3) splits the seven shortcuts into rows of 3, 3 and 1.
                    shortcuts.chunked(3).forEach { row ->
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            row.forEach { (label, onClick) ->
                                OutlinedButton(
                                    onClick = onClick,
                                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 8.dp),
                                    modifier = Modifier.weight(1f)
                                ) {
                                    // maxLines = 1 keeps the rows level. A label too long for a
                                    // third of the width is cut off rather than wrapped.
                                    Text(label, textAlign = TextAlign.Center, maxLines = 1)
                                }
                            }
                            // Pads short rows with spacers of the same weight. The last row gets
                            // two, so Receipts keeps a third of the width instead of stretching
                            // across.
                            repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }
            }
            item {
                // The critical count comes from state, not from the list below, so the two numbers
                // need not match.
                SectionTitle("Low Stock", "${state.criticalStockCount} critical")
            }
            // items on an empty list adds nothing, so in that case this placeholder is the
            // section's only row.
            if (state.lowStockProducts.isEmpty()) {
                item { EmptyText("No products are low on stock") }
            }
            // Both lists share one LazyColumn, whose keys must be unique. The prefixes keep a
            // product and a sale with id 7 apart as "low-7" and "sale-7". Ids must still be unique
            // within each list.
            items(state.lowStockProducts, key = { "low-${it.id}" }) { product ->
                ListItem(
                    headlineContent = { Text(product.name) },
                    supportingContent = { Text("${product.currentStock} left · reorder at ${product.reorderPoint}") },
                    modifier = Modifier.clickable { onLowStockProductClick(product) }
                )
            }
            // This note is the number of sales in the list, unlike the low-stock note, which shows
            // the critical count.
            item { SectionTitle("Recent Sales", "${state.recentSales.size}") }
            if (state.recentSales.isEmpty()) {
                item { EmptyText("No sales recorded yet") }
            }
            // Underscores in the payment method become spaces, so "mobile_money" reads "mobile
            // money". Blank time or terminal parts are left out of the line.
            items(state.recentSales, key = { "sale-${it.id}" }) { sale ->
                ListItem(
                    headlineContent = { Text("${sale.receiptNumber} · ${sale.items}") },
                    supportingContent = {
                        Text(
                            listOf(sale.time, sale.paymentMethod.replace('_', ' '), sale.terminal)
                                .filter { it.isNotBlank() }.joinToString(" · ")
                        )
                    },
                    trailingContent = {
                        Column(horizontalAlignment = Alignment.End) {
                            Text(money(sale.amount), fontWeight = FontWeight.SemiBold)
                            Text(
                                "Profit ${money(sale.profit)}",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Without onClick the card is a plain Card that cannot be tapped. With onClick it uses the
 * clickable Card overload and adds a "Profit Breakdown" line.
 */
@Composable
private fun MetricCard(
    title: String,
    value: String,
    note: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // One content lambda serves both Card overloads, so clickable and plain cards lay out alike.
    val content: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(value, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(note, style = MaterialTheme.typography.bodySmall)
            if (onClick != null) {
                Text("Profit Breakdown", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
            }
        }
    }
    if (onClick == null) Card(modifier, content = content) else Card(onClick, modifier, content = content)
}

@Composable
private fun FigureRow(label: String, value: String) {
    // The label's weight pushes the value to the right edge, so values line up across rows.
    Row(Modifier.fillMaxWidth()) {
        Text(label, modifier = Modifier.weight(1f))
        Text(value, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun SectionTitle(title: String, note: String) {
    // As in FigureRow, the title takes the spare width and the note sits at the end.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        Text(note, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
private fun EmptyText(text: String) {
    // Shared placeholder for empty sections, in the muted colour used for secondary text.
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * One decimal, rounded half-up: 12.345 gives "12.3%".
 */
private fun BigDecimal.percent(): String = "${setScale(1, RoundingMode.HALF_UP).toPlainString()}%"

/**
 * Adds "+" only above zero; negatives already carry "-". The sign is checked before rounding, so
 * 4.25 gives "+4.3%", 0.02 gives "+0.0%", and -0.02 rounds to "0.0%" with no sign.
 */
private fun BigDecimal.signedPercent(): String = if (signum() > 0) "+${percent()}" else percent()
