/*
 * Connects an ExpenseViewModel to ExpenseScreen by collecting the view model's UI state into
 * Compose state and sending each screen event to the matching view model method, while logout and
 * export go to callbacks from the caller.
 */
package com.zennenor.shopmanager.ui.expenses

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * onLogout and onExport default to empty lambdas, so a caller that leaves them out gets actions
 * that do nothing.
 */
@Composable
fun ExpenseRoute(viewModel: ExpenseViewModel, onLogout: () -> Unit = {}, onExport: () -> Unit = {}) {
    // Collection pauses while the lifecycle is below STARTED, and each new state emission
    // recomposes ExpenseScreen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Each remember(viewModel) keeps the same callback instance across recompositions and only
    // makes a new one when the view model instance changes.
    ExpenseScreen(
        state = state,
        refresh = remember(viewModel) { viewModel::refresh },
        onLogout = onLogout,
        onAmountChanged = remember(viewModel) { viewModel::onAmountChanged },
        onCategorySelected = remember(viewModel) { viewModel::onCategorySelected },
        onPaymentSourceSelected = remember(viewModel) { viewModel::onPaymentSourceSelected },
        onDateSelected = remember(viewModel) { viewModel::onDateSelected },
        onRecipientChanged = remember(viewModel) { viewModel::onRecipientChanged },
        onReferenceChanged = remember(viewModel) { viewModel::onReferenceChanged },
        onDetailChanged = remember(viewModel) { viewModel::onDetailChanged },
        saveExpense = remember(viewModel) { viewModel::saveExpense },
        onReceiptSelected = remember(viewModel) { { uri: Uri -> viewModel.onReceiptSelected(uri) } },
        onFilterSelected = remember(viewModel) { viewModel::onFilterSelected },
        onExport = onExport,
        retryReceiptUpload = remember(viewModel) { viewModel::retryReceiptUpload },
        clearError = remember(viewModel) { viewModel::clearError },
        clearSaveSuccess = remember(viewModel) { viewModel::clearSaveSuccess },
        onShowReceipt = remember(viewModel) { viewModel::showReceipt },
        onDismissReceipt = remember(viewModel) { viewModel::dismissReceipt },
        onRetryReceipt = remember(viewModel) { viewModel::retryReceipt }
    )
}
