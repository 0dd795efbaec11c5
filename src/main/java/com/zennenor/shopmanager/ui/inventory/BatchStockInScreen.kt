/*
 * Draws the batch stock-in form from BatchStockInUiState: supplier, invoice and received date, the
 * batch lines as cards, the payment method, the batch totals, Confirm and the discard button, plus
 * the product picker sheet and the date picker. The lines and picker rows are drawn through
 * BatchStockItemContent and ProductPickerItemContent with the key and content-type helpers; the
 * fixed icons and labels come from BatchStockInScreenComposables and the stock-in lambdas in the
 * screens package. Only the text of fields being typed and the date picker's visibility live here.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.screens.addBoxIcon
import com.zennenor.shopmanager.screens.backIcon
import com.zennenor.shopmanager.screens.calendarIcon
import com.zennenor.shopmanager.screens.cancelButtonContent
import com.zennenor.shopmanager.screens.changeButtonContent
import com.zennenor.shopmanager.screens.decreaseQuantityIcon
import com.zennenor.shopmanager.screens.increaseQuantityIcon
import com.zennenor.shopmanager.screens.invoicePlaceholder
import com.zennenor.shopmanager.screens.paymentsIcon
import com.zennenor.shopmanager.screens.priceCheckIcon
import com.zennenor.shopmanager.screens.receiptIcon
import com.zennenor.shopmanager.screens.selectButtonContent
import com.zennenor.shopmanager.screens.stockInHeaderIcon
import com.zennenor.shopmanager.screens.stockInTitle
import com.zennenor.shopmanager.utils.MoneyFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The "Save Draft / Discard Batch" button discards; onSaveDraft, onIncreaseQuantity and
 * onDecreaseQuantity are accepted for the route but the cards step quantities through
 * onQuantityChange, which BatchStockItemContent binds per line.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BatchStockInScreen(
    state: BatchStockInUiState,
    onBack: () -> Unit,
    onScanBarcode: () -> Unit,
    onSupplierChange: (String) -> Unit,
    onInvoiceChange: (String) -> Unit,
    onDateChange: (LocalDate) -> Unit,
    onShowProductPicker: () -> Unit,
    onDismissProductPicker: () -> Unit,
    onProductSearchQueryChange: (String) -> Unit,
    onAddProduct: (Product) -> Unit,
    onRemoveItem: (Int) -> Unit,
    onQuantityChange: (Int, Int) -> Unit,
    onIncreaseQuantity: (Int) -> Unit,
    onDecreaseQuantity: (Int) -> Unit,
    onUnitCostChange: (Int, BigDecimal) -> Unit,
    onSellingPriceChange: (Int, BigDecimal) -> Unit,
    onPaymentMethodChange: (BatchPaymentMethod) -> Unit,
    onConfirm: () -> Unit,
    onSaveDraft: () -> Unit,
    onDiscard: () -> Unit,
    onErrorDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    var showDatePicker by remember { mutableStateOf(false) }
    val items = state.batchItems
    val itemContent = BatchStockItemContent(
        items, state, onQuantityChange, onUnitCostChange, onSellingPriceChange, onRemoveItem
    )
    val itemKey = ItemKeyAt({ it.product.id }, items)

    Column(Modifier.fillMaxSize()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp)
        ) {
            IconButton(onClick = onBack, content = backIcon)
            stockInHeaderIcon()
            Column(Modifier.weight(1f)) { stockInTitle() }
            Surface(
                shape = CircleShape,
                color = MaterialTheme.colorScheme.primaryContainer,
                content = BatchStockInScreenComposables.inboundReceiptLabel
            )
            IconButton(onClick = onScanBarcode, content = BatchStockInScreenComposables.scanBarcodeIcon)
        }
        if (state.isSaving || state.isLoadingProducts) LinearProgressIndicator(Modifier.fillMaxWidth())
        state.errorMessage?.let { message ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            ) {
                Text(message, color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
                if (state.products.isEmpty() && !state.isLoadingProducts) {
                    TextButton(onClick = onRetry) { Text("Retry") }
                }
                TextButton(onClick = onErrorDismiss) { Text("Dismiss") }
            }
        }
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                OutlinedTextField(
                    value = state.supplierName,
                    onValueChange = onSupplierChange,
                    label = { Text("Supplier") },
                    trailingIcon = BatchStockInScreenComposables.editSupplierIcon,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            item {
                OutlinedTextField(
                    value = state.invoiceNumber,
                    onValueChange = onInvoiceChange,
                    label = { Text("Invoice number") },
                    placeholder = invoicePlaceholder,
                    leadingIcon = receiptIcon,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    calendarIcon()
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text("Received date", style = MaterialTheme.typography.labelMedium)
                        Text(state.receivedDate.toString(), style = MaterialTheme.typography.bodyLarge)
                    }
                    TextButton(onClick = { showDatePicker = true }, content = changeButtonContent)
                }
            }
            item {
                OutlinedButton(
                    onClick = onShowProductPicker,
                    modifier = Modifier.fillMaxWidth(),
                    content = BatchStockInScreenComposables.addProductButtonContent
                )
            }
            items(
                count = items.size,
                // ItemKeyAt may return null, while a lazy key must not be; the index stands in then.
                key = { index -> itemKey(index) ?: index },
                contentType = ItemContentTypeAt(NullItemContentType, items)
            ) { index -> itemContent(this, index) }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        paymentsIcon()
                        Spacer(Modifier.width(8.dp))
                        Text("Payment method", style = MaterialTheme.typography.titleSmall)
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.horizontalScroll(rememberScrollState())
                    ) {
                        BatchPaymentMethod.entries.forEach { method ->
                            FilterChip(
                                selected = state.selectedPaymentMethod == method,
                                onClick = { onPaymentMethodChange(method) },
                                label = { Text(method.label) }
                            )
                        }
                    }
                }
            }
            item { BatchTotalsCard(state) }
        }
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Button(
                onClick = onConfirm,
                enabled = !state.isSaving,
                modifier = Modifier.fillMaxWidth(),
                content = BatchStockInScreenComposables.confirmText
            )
            TextButton(
                onClick = onDiscard,
                modifier = Modifier.fillMaxWidth(),
                content = BatchStockInScreenComposables.saveDraftText
            )
        }
    }

    if (state.showProductPicker) {
        ProductPickerSheet(state, onDismissProductPicker, onProductSearchQueryChange, onAddProduct)
    }
    if (showDatePicker) {
        // The picker works in UTC midnight milliseconds, so the date converts both ways in UTC.
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = state.receivedDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        )
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        pickerState.selectedDateMillis?.let {
                            onDateChange(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                        }
                        showDatePicker = false
                    },
                    content = selectButtonContent
                )
            },
            dismissButton = { TextButton(onClick = { showDatePicker = false }, content = cancelButtonContent) }
        ) { DatePicker(state = pickerState) }
    }
}

@Composable
private fun BatchTotalsCard(state: BatchStockInUiState) {
    val currency = state.currency
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            SummaryLine("Items", "${state.totalItems} (${state.totalUnits} units)")
            SummaryLine("Inbound cost", MoneyFormatter.format(state.totalInboundCost, currency))
            SummaryLine("Projected retail", MoneyFormatter.format(state.projectedRetailValue, currency))
            SummaryLine("Projected profit", MoneyFormatter.format(state.projectedGrossProfit, currency))
            SummaryLine("Average margin", "${state.averageMargin.setScale(1, RoundingMode.HALF_UP).toPlainString()}%")
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProductPickerSheet(
    state: BatchStockInUiState,
    onDismiss: () -> Unit,
    onQueryChange: (String) -> Unit,
    onAddProduct: (Product) -> Unit,
) {
    val products = state.availableProducts
    val rowContent = ProductPickerItemContent(products, state.batchItems.map { it.product.id }.toSet(), onAddProduct)
    val productKey = ProductKeyAt({ it.id }, products)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = BatchStockInScreenComposables.dragHandle
    ) {
        OutlinedTextField(
            value = state.productSearchQuery,
            onValueChange = onQueryChange,
            label = { Text("Search products") },
            placeholder = BatchStockInScreenComposables.searchPlaceholderText,
            leadingIcon = BatchStockInScreenComposables.searchIcon,
            trailingIcon = if (state.productSearchQuery.isNotEmpty()) {
                { IconButton(onClick = { onQueryChange("") }, content = BatchStockInScreenComposables.clearSearchIcon) }
            } else {
                null
            },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        )
        if (state.isLoadingProducts) LinearProgressIndicator(Modifier.fillMaxWidth().padding(16.dp))
        LazyColumn(Modifier.fillMaxWidth()) {
            if (products.isEmpty()) {
                item(content = BatchStockInScreenComposables.emptyProductPickerItem)
            } else {
                items(
                    count = products.size,
                    key = { index -> productKey(index) ?: index },
                    contentType = ProductContentTypeAt(NullProductContentType, products)
                ) { index -> rowContent(this, index) }
            }
        }
    }
}

/**
 * One line of the batch. The text fields keep what is typed and pass on only values that parse;
 * the quantity text follows the line's quantity whenever that changes.
 */
@Composable
fun BatchStockItemCard(
    item: BatchStockItem,
    currency: Currency,
    onQuantityChange: (Int) -> Unit,
    onUnitCostChange: (BigDecimal) -> Unit,
    onSellingPriceChange: (BigDecimal) -> Unit,
    onRemove: () -> Unit,
) {
    val product = item.product
    var quantityText by remember(item.quantity) { mutableStateOf(item.quantity.toString()) }
    var costText by remember(product.id) { mutableStateOf(item.unitCost.toPlainString()) }
    var priceText by remember(product.id) { mutableStateOf(item.sellingPrice.toPlainString()) }
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(product.label, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                    Text(
                        listOfNotNull(product.sku, "In stock: ${product.inventory.stripTrailingZeros().toPlainString()} ${product.inventoryUnit}")
                            .joinToString(" · "),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                IconButton(onClick = onRemove, content = BatchStockInScreenComposables.removeProductIcon)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { onQuantityChange(item.quantity - 1) }, content = decreaseQuantityIcon)
                OutlinedTextField(
                    value = quantityText,
                    onValueChange = { text ->
                        quantityText = text
                        text.trim().toIntOrNull()?.let(onQuantityChange)
                    },
                    label = { Text("Quantity") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = { onQuantityChange(item.quantity + 1) }, content = increaseQuantityIcon)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = costText,
                    onValueChange = { text ->
                        costText = text
                        text.trim().toBigDecimalOrNull()?.let(onUnitCostChange)
                    },
                    label = { Text("Unit cost") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f)
                )
                OutlinedTextField(
                    value = priceText,
                    onValueChange = { text ->
                        priceText = text
                        text.trim().toBigDecimalOrNull()?.let(onSellingPriceChange)
                    },
                    label = { Text("Selling price") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f)
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                priceCheckIcon()
                Spacer(Modifier.width(8.dp))
                Text(
                    "Line cost ${MoneyFormatter.format(item.lineCost, currency)} · " +
                        "Margin ${item.marginPercentage.setScale(1, RoundingMode.HALF_UP).toPlainString()}%",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

@Composable
fun ProductPickerItem(
    product: Product,
    alreadyAdded: Boolean,
    onClick: () -> Unit,
) {
    ListItem(
        headlineContent = { Text(product.label) },
        supportingContent = {
            Text(
                listOfNotNull(product.sku, "${product.inventory.stripTrailingZeros().toPlainString()} ${product.inventoryUnit} in stock")
                    .joinToString(" · ")
            )
        },
        trailingContent = if (alreadyAdded) {
            { Text("Added") }
        } else {
            addBoxIcon
        },
        modifier = Modifier.clickable(enabled = !alreadyAdded, onClick = onClick)
    )
}

@Composable
fun EmptyProductPicker() {
    Text(
        "No products found",
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.fillMaxWidth().padding(24.dp)
    )
}
