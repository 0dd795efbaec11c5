/*
 * The product details screen: the product's edit form bound to ProductDetailsUiState, Save, and
 * Delete behind a confirmation dialog. It holds no state of its own beyond the category menu;
 * every edit goes back through a callback.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.zennenor.shopmanager.ui.products.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zennenor.shopmanager.ui.products.CategoryPicker
import com.zennenor.shopmanager.ui.products.ProductField

@Composable
fun ProductDetailsScreen(
    uiState: ProductDetailsUiState,
    onBack: () -> Unit,
    onLabelChange: (String) -> Unit,
    onCategoryChange: (Int) -> Unit,
    onSkuChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onInventoryUnitChange: (String) -> Unit,
    onCostPriceChange: (String) -> Unit,
    onUnitPriceChange: (String) -> Unit,
    onLowStockThresholdChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onDeleteRequest: () -> Unit,
    onDismissDelete: () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Product details") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        // Save and Delete stay in view below the scrolling form once a product has loaded.
        bottomBar = {
            if (uiState.product != null) {
                val idle = !uiState.isSaving && !uiState.isDeleting
                Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(
                        onClick = onDeleteRequest,
                        enabled = idle,
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                        modifier = Modifier.weight(1f)
                    ) { Text("Delete") }
                    Button(onClick = onSaveClick, enabled = idle, modifier = Modifier.weight(1f)) {
                        Text(if (uiState.isSaving) "Saving…" else "Save")
                    }
                }
            }
        }
    ) { padding ->
        // Until a product has loaded there is no form: a spinner while loading, else the error.
        if (uiState.product == null) {
            Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
                if (uiState.isLoading) CircularProgressIndicator()
                else Text(uiState.errorMessage ?: "Product could not be found.", color = MaterialTheme.colorScheme.error)
            }
            return@Scaffold
        }
        Column(
            Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            uiState.successMessage?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            ProductField(uiState.label, onLabelChange, "Name", Modifier.fillMaxWidth())
            CategoryPicker(uiState.categories, uiState.categoryId, { onCategoryChange(it.id) }, Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ProductField(uiState.sku, onSkuChange, "SKU", Modifier.weight(1f))
                ProductField(uiState.code, onCodeChange, "Code", Modifier.weight(1f))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ProductField(uiState.costPrice, onCostPriceChange, "Cost price", Modifier.weight(1f), number = true)
                ProductField(uiState.unitPrice, onUnitPriceChange, "Selling price", Modifier.weight(1f), number = true)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ProductField(uiState.inventoryUnit, onInventoryUnitChange, "Unit", Modifier.weight(1f))
                ProductField(
                    uiState.lowStockThreshold, onLowStockThresholdChange, "Low stock threshold",
                    Modifier.weight(1f), number = true
                )
            }
            uiState.estimatedProfit?.let { profit ->
                Text(
                    "Profit per unit: ${profit.toPlainString()}" +
                        (uiState.estimatedMarkup?.let { " · Markup: ${it.toPlainString()}%" } ?: ""),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
    if (uiState.showDeleteConfirmation) {
        AlertDialog(
            onDismissRequest = onDismissDelete,
            title = { Text("Delete product?") },
            text = { Text("${uiState.label.ifBlank { "This product" }} will be removed from the catalogue.") },
            confirmButton = {
                TextButton(onClick = onDeleteClick, enabled = !uiState.isDeleting) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = onDismissDelete) { Text("Cancel") } }
        )
    }
}
