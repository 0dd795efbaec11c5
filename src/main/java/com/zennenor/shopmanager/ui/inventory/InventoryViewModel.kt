/*
 * Holds the inventory screen's state in one StateFlow. It starts from an empty inventory with zero
 * summary totals and fetches the real inventory from the repository as soon as it is created.
 * Search, filter and category handlers only rewrite selection fields in the state. For a restock,
 * showRestockDialog must come first, because stockIn reads the product from the open dialog,
 * records a one-line purchase and then reloads the inventory. Loads and purchases run in
 * viewModelScope and report failures through the shared error field.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.data.remote.dto.InventoryItemPurchaseDto
import com.zennenor.shopmanager.data.remote.dto.InventoryItemsPurchaseRequestDto
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.Inventory
import com.zennenor.shopmanager.domain.model.InventoryFilters
import com.zennenor.shopmanager.domain.model.InventoryProduct
import com.zennenor.shopmanager.domain.model.InventorySummary
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.InventoryRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InventoryViewModel(
    val user: User,
    val business: Business,
    val currency: Currency,
    val inventoryRepository: InventoryRepository,
) : ViewModel() {

    /**
     * Seeded with empty lists and zero totals so observers always get a complete state before the
     * first load finishes.
     */
    private val _uiState = MutableStateFlow(
        InventoryUiState(
            user = user,
            business = business,
            currency = currency,
            inventory = Inventory(
                summary = InventorySummary(BigDecimal.ZERO, BigDecimal.ZERO),
                filters = InventoryFilters(emptyList(), emptyList()),
                products = emptyList(),
            )
        )
    )
    val uiState: StateFlow<InventoryUiState> = _uiState.asStateFlow()

    /**
     * Loading starts at construction, and refresh later reruns the same path.
     */
    init {
        loadInventory()
    }

    private fun loadInventory() {
        // Each call launches a new coroutine and earlier ones are not cancelled, so when loads
        // overlap the last one to finish decides the state.
        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true, errorMessage = null)
            }
            // runCatching routes any thrown exception to the failure branch. That branch keeps the
            // previous inventory on screen, sets only the error text, and uses a fixed message
            // when the exception has none.
            runCatching { inventoryRepository.listInventory() }
                .onSuccess { inventory ->
                    _uiState.update {
                        it.copy(inventory = inventory, isLoading = false, errorMessage = null)
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "Failed to load inventory.",
                        )
                    }
                }
        }
    }

    fun onSearchQueryChanged(value: String) {
        _uiState.update { it.copy(searchQuery = value) }
    }

    fun onFilterSelected(filter: InventoryFilter) {
        // Picking a filter clears the category, and onCategorySelected resets the filter to ALL,
        // so at most one of the two narrows the list at a time.
        _uiState.update { it.copy(selectedFilter = filter, selectedCategoryId = null) }
    }

    /**
     * Only search and filter are reset, and selectedCategoryId keeps its current value.
     */
    fun resetFilters() {
        _uiState.update {
            it.copy(
                searchQuery = "",
                selectedFilter = InventoryFilter.ALL,
            )
        }
    }

    /**
     * A null product opens the dialog with no product chosen, and stockIn then closes it with an
     * error instead of submitting.
     */
    fun showRestockDialog(product: InventoryProduct? = null) {
        _uiState.update {
            it.copy(
                restockDialog = RestockDialogState(
                    product = product,
                )
            )
        }
    }

    fun dismissRestockDialog() {
        _uiState.update { it.copy(restockDialog = null) }
    }

    fun stockIn(quantity: Int, unitCost: Double) {
        // Without an open dialog the call does nothing, while an invalid quantity or cost leaves
        // the dialog open and only sets the error.
        val dialog = _uiState.value.restockDialog ?: return
        if (quantity <= 0) {
            _uiState.update { it.copy(errorMessage = "Quantity must be greater than zero.") }
            return
        }
        if (unitCost < 0.0) {
            _uiState.update { it.copy(errorMessage = "Unit cost cannot be negative.") }
            return
        }

        viewModelScope.launch {
            val selectedProduct = dialog.product
            if (selectedProduct == null) {
                _uiState.update {
                    it.copy(restockDialog = null, errorMessage = "Please select a product to restock")
                }
                return@launch
            }

            val qty = BigDecimal.valueOf(quantity.toLong())
            // Going through toString keeps the decimal as printed, so 0.1 stays 0.1 instead of the
            // long binary expansion that BigDecimal(0.1) would give.
            val unitCostBd = BigDecimal(unitCost.toString())
            if (qty.compareTo(BigDecimal.ZERO) <= 0) {
                _uiState.update { it.copy(errorMessage = "Enter a valid quantity.") }
                return@launch
            }
            if (unitCostBd.compareTo(BigDecimal.ZERO) < 0) {
                _uiState.update { it.copy(errorMessage = "Enter a valid unit cost.") }
                return@launch
            }

            // isSaving stays true until the purchase and the reload both finish or one of them
            // throws.
            _uiState.update { it.copy(isSaving = true, errorMessage = null) }
            runCatching {
                // Sends a single item with quantity and cost as plain strings, for example "5" and
                // "12.5", with no discount or line date, and null as the first request
                // argument.
                inventoryRepository.stockPurchase(
                    InventoryItemsPurchaseRequestDto(
                        null,
                        listOf(
                            InventoryItemPurchaseDto(
                                productId = selectedProduct.id,
                                quantity = qty.toPlainString(),
                                costPrice = unitCostBd.toPlainString(),
                                discount = null,
                                date = null,
                            )
                        )
                    )
                )
                // Reload so the summary and stock levels reflect the purchase
                inventoryRepository.listInventory()
            }.onSuccess { inventory ->
                _uiState.update {
                    // Success swaps in the reloaded inventory and closes the dialog.
                    it.copy(
                        inventory = inventory,
                        restockDialog = null,
                        isSaving = false,
                        errorMessage = null,
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    // The dialog stays open so the entry can be retried, and this branch also runs
                    // when the purchase went through but the reload threw.
                    it.copy(
                        isSaving = false,
                        errorMessage = error.message ?: "Unable to record the stock purchase.",
                    )
                }
            }
        }
    }

    /**
     * An error stays in the state until this is called or a later load or purchase clears it.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun refresh() {
        loadInventory()
    }

    /**
     * A null categoryId means no category is selected.
     */
    fun onCategorySelected(categoryId: Int?) {
        _uiState.update {
            it.copy(selectedCategoryId = categoryId, selectedFilter = InventoryFilter.ALL)
        }
    }
}
