/*
 * Connects the batch stock-in screen to its view model by observing the view model's UI state and
 * passing each user action straight to the matching view-model method. Navigation stays with the
 * caller through onBack and onScanBarcode, which by default does nothing.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun BatchStockInRoute(
    viewModel: BatchStockInViewModel,
    onBack: () -> Unit,
    onScanBarcode: () -> Unit = {},
) {
    // Collection runs only while the lifecycle is at least STARTED, so updates pause in the
    // background, and each new state recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Method references keep the screen unaware of the view model; a retry re-runs
    // refreshProducts.
    BatchStockInScreen(
        state = state,
        onBack = onBack,
        onScanBarcode = onScanBarcode,
        onSupplierChange = viewModel::setSupplierName,
        onInvoiceChange = viewModel::setInvoiceNumber,
        onDateChange = viewModel::setReceivedDate,
        onShowProductPicker = viewModel::showProductPicker,
        onDismissProductPicker = viewModel::hideProductPicker,
        onProductSearchQueryChange = viewModel::setProductSearchQuery,
        onAddProduct = viewModel::addProduct,
        onRemoveItem = viewModel::removeProduct,
        onQuantityChange = viewModel::setQuantity,
        onIncreaseQuantity = viewModel::increaseQuantity,
        onDecreaseQuantity = viewModel::decreaseQuantity,
        onUnitCostChange = viewModel::setUnitCost,
        onSellingPriceChange = viewModel::setSellingPrice,
        onPaymentMethodChange = viewModel::setPaymentMethod,
        onConfirm = viewModel::confirmBatch,
        onSaveDraft = viewModel::saveDraft,
        onDiscard = viewModel::discardBatch,
        onErrorDismiss = viewModel::clearError,
        onRetry = viewModel::refreshProducts,
    )
}
