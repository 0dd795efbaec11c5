/*
 * Connects a ProductDetailsViewModel to ProductDetailsScreen: the view model's state is collected
 * into Compose state and passed down, and each screen action is routed back to a view model
 * method. Deletion forwards the caller's completion callback to the view model.
 */
package com.zennenor.shopmanager.ui.products.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
fun ProductDetailsRoute(
    viewModel: ProductDetailsViewModel,
    onBack: () -> Unit,
    onProductDeleted: () -> Unit
) {
    // Recomposes whenever the view model's state emits a new value.
    val uiState by viewModel.uiState.collectAsState()
    // Remembering each method reference per view model gives the screen the same callback
    // instances across recompositions, and a new view model produces fresh ones.
    val onLabelChange = remember(viewModel) { viewModel::onLabelChange }
    val onCategoryChange = remember(viewModel) { viewModel::onCategoryChange }
    val onSkuChange = remember(viewModel) { viewModel::onSkuChange }
    val onCodeChange = remember(viewModel) { viewModel::onCodeChange }
    val onInventoryUnitChange = remember(viewModel) { viewModel::onInventoryUnitChange }
    val onCostPriceChange = remember(viewModel) { viewModel::onCostPriceChange }
    val onUnitPriceChange = remember(viewModel) { viewModel::onUnitPriceChange }
    val onLowStockThresholdChange = remember(viewModel) { viewModel::onLowStockThresholdChange }
    val onSaveClick = remember(viewModel) { viewModel::saveProduct }
    val onDeleteRequest = remember(viewModel) { viewModel::showDeleteConfirmation }
    val onDismissDelete = remember(viewModel) { viewModel::dismissDeleteConfirmation }
    // Also keyed on onProductDeleted, so a changed callback from the caller is captured rather
    // than a stale one.
    val onConfirmDelete = remember(viewModel, onProductDeleted) {
        { viewModel.deleteProduct(onProductDeleted) }
    }

    // The screen's onDeleteClick runs the deletion, while onDeleteRequest only shows the delete
    // confirmation.
    ProductDetailsScreen(
        uiState = uiState,
        onBack = onBack,
        onLabelChange = onLabelChange,
        onCategoryChange = onCategoryChange,
        onSkuChange = onSkuChange,
        onCodeChange = onCodeChange,
        onInventoryUnitChange = onInventoryUnitChange,
        onCostPriceChange = onCostPriceChange,
        onUnitPriceChange = onUnitPriceChange,
        onLowStockThresholdChange = onLowStockThresholdChange,
        onSaveClick = onSaveClick,
        onDeleteClick = onConfirmDelete,
        onDeleteRequest = onDeleteRequest,
        onDismissDelete = onDismissDelete
    )
}
