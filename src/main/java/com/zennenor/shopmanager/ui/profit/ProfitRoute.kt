/*
 * Links a ProfitViewModel to ProfitBreakDownScreen. The view model's uiState flows down to the
 * screen, and each user action comes back as a call on the view model. Back navigation and PDF
 * sharing are left to the caller.
 */
package com.zennenor.shopmanager.ui.profit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.ProfitMonth

/**
 * Every view-model handler is wrapped in remember keyed on viewModel. Recomposition then reuses
 * the same lambda instances, and new ones are built only when a different view model is passed.
 */
@Composable
fun ProfitRoute(
    viewModel: ProfitViewModel,
    currency: Currency,
    businessName: String,
    onBack: () -> Unit,
    onSharePdf: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops receiving updates while in the background and redraws from the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Month navigation is passed twice; the screen takes two separate pairs of handlers for it.
    ProfitBreakDownScreen(
        currency            = currency,
        businessName        = businessName,
        uiState             = state,
        onBack              = onBack,
        onPreviousMonth        = remember(viewModel) { viewModel::onPreviousMonth },
        onNextMonth        = remember(viewModel) { viewModel::onNextMonth },
        onMonthSelected        = remember(viewModel) { { month: ProfitMonth -> viewModel.selectMonth(month) } },
        onSearchQueryChanged = remember(viewModel) { { query: String -> viewModel.onSearchQueryChanged(query) } },
        onSortSelected     = remember(viewModel) { { sort: String -> viewModel.onSortSelected(sort) } },
        onCashierSelected         = remember(viewModel) { { cashierId: Int? -> viewModel.onCashierSelected(cashierId) } },
        onPaymentMethodSelected         = remember(viewModel) { { method: String -> viewModel.onPaymentMethodSelected(method) } },
        onExportCsv        = remember(viewModel) { viewModel::exportCsv },
        onSharePdf         = onSharePdf,
        onPreviousMonthClick       = remember(viewModel) { viewModel::onPreviousMonth },
        onNextMonthClick       = remember(viewModel) { viewModel::onNextMonth },
        onCsvExportHandled = remember(viewModel) { viewModel::clearCsvExport },
    )
}
