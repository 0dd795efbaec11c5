/*
 * Connects the inventory view model to InventoryScreen by passing it the model's current UI state,
 * the caller's navigation callbacks, and view model methods for searching, filtering, the restock
 * dialog, stock-in and refresh.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zennenor.shopmanager.components.BottomNavItem
import com.zennenor.shopmanager.domain.model.InventoryProduct

@Composable
fun InventoryRoute(
    viewModel: InventoryViewModel,
    onNavigate: (BottomNavItem) -> Unit = {},
    onNavigateStockIn: () -> Unit,
    onProductSelected: (Int) -> Unit = {},
    onViewProducts: () -> Unit = {},
    onScanBarcode: () -> Unit = {},
    onHistoryClick: (InventoryProduct) -> Unit = {}
) {
    // Collects only while the lifecycle is at least started, so each new state recomposes the
    // screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Arguments are positional, so their order must match InventoryScreen's parameter order.
    InventoryScreen(
        state,
        onNavigate,
        onNavigateStockIn,
        onProductSelected,
        onViewProducts,
        onScanBarcode,
        onHistoryClick,
        viewModel::onSearchQueryChanged,
        viewModel::onFilterSelected,
        viewModel::onCategorySelected,
        viewModel::resetFilters, // Pass reset handler
        viewModel::showRestockDialog,
        viewModel::dismissRestockDialog,
        viewModel::stockIn,
        viewModel::refresh
    )
}
