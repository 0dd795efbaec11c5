/*
 * Connects the Sales screen to its two view models: it turns their state flows into Compose state
 * and sends each screen event straight to a SalesViewModel or SessionViewModel method.
 */
package com.zennenor.shopmanager.ui.sales

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.ui.session.SessionViewModel

/**
 * Composition root for the Sales feature.
 */
@Composable
fun SalesRoute(
    viewModel: SalesViewModel,
    sessionViewModel: SessionViewModel,
    business: Business
) {
    // Collection pauses while the lifecycle is below STARTED, and every new emission recomposes
    // this route with the latest sales state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val sessionState by sessionViewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Collects once per view model instance, as LoginRoute does: every outcome of the sale flow
    // (recorded, empty basket, out of stock, insufficient stock) is shown in the snackbar.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            val message = when (event) {
                is RecordSaleEvent.SaleRecorded -> "Sale recorded"
                is RecordSaleEvent.Error -> event.message
            }
            snackbarHostState.showSnackbar(message)
        }
    }

    // onRecordSale is the only lambda, because completeSale also needs the business id taken from
    // this route's parameter. Every other callback is a method reference whose signature already
    // matches the one the screen expects.
    SalesScreen(
        snackbarHostState = snackbarHostState,
        uiState = uiState,
        sessionState = sessionState,
        business = business,
        onEnterSearch = viewModel::enterSearch,
        onSearchQueryChange = viewModel::setSearchQuery,
        onExitSearch = viewModel::exitSearch,
        onClearSearch = viewModel::clearSearch,
        onCategorySelected = viewModel::selectCategory,
        onToggleInStockOnly = viewModel::toggleInStockOnly,
        onProductSelected = viewModel::selectProduct,
        onQuickAddToBasket = viewModel::quickAddProduct,
        onModeChange = viewModel::setMode,
        onSellingPriceChange = viewModel::setSellingPrice,
        onQuantityChange = viewModel::setQuantity,
        onPaymentMethodChange = viewModel::setPaymentMethod,
        onRemoveBasketItem = viewModel::removeItemFromBasket,
        onClearSale = viewModel::clearBasket,
        onAddToBasket = viewModel::addSelectedProductToBasket,
        onRecordSale = { viewModel.completeSale(business.id) },
        onSignOut = sessionViewModel::clearSession
    )
}
