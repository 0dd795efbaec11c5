/*
 * Holds the state for recording a sale: a product catalog loaded from the inventory repository,
 * search and filter flags, one selected product with its price and quantity, and a basket of
 * lines. Every change goes through update on the single state flow, so each change builds a new
 * state copy. One-off errors and the success signal go out through a channel, separate from the
 * lasting state. completeSale turns the basket into a transaction request, posts it through the
 * sales repository, and clears the basket only if that call returns without throwing.
 */
package com.zennenor.shopmanager.ui.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.data.remote.dto.CreateSaleLineRequestDto
import com.zennenor.shopmanager.data.remote.dto.CreateTransactionRequestDto
import com.zennenor.shopmanager.domain.model.InventoryProduct
import com.zennenor.shopmanager.domain.repository.InventoryRepository
import com.zennenor.shopmanager.domain.repository.SalesRepository
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SalesViewModel(
    private val salesRepository: SalesRepository,
    private val inventoryRepository: InventoryRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SaleUiState())
    val uiState: StateFlow<SaleUiState> = _uiState.asStateFlow()

    /**
     * The channel is buffered, so events sent before the UI starts collecting are held rather than
     * dropped. receiveAsFlow hands each event to one collector, once.
     */
    private val _events = Channel<RecordSaleEvent>(Channel.BUFFERED)
    val events: Flow<RecordSaleEvent> = _events.receiveAsFlow()

    /**
     * Loads the catalog once when the view model is created. The call runs inside viewModelScope,
     * so it is cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            try {
                val inventory = inventoryRepository.listInventory()
                _uiState.update { it.copy(catalogProducts = inventory.products) }
            } catch (e: Exception) {
                _events.send(RecordSaleEvent.Error(e.message ?: "Failed to load products."))
            }
        }
    }

    fun setCatalog(products: List<InventoryProduct>) {
        _uiState.update { it.copy(catalogProducts = products) }
    }

    fun enterSearch() {
        // This refresh runs in the background, so the search reset below is applied first and the
        // product list changes later, when the load finishes.
        viewModelScope.launch {
            try {
                val inventory = inventoryRepository.listInventory()
                _uiState.update { it.copy(catalogProducts = inventory.products) }
            } catch (e: Exception) {
                _events.send(RecordSaleEvent.Error(e.message ?: "Failed to load products."))
            }
        }
        _uiState.update {
            it.copy(
                isSearchMode = true,
                searchQuery = "",
                selectedCategory = null,
                inStockOnly = false,
                lastAddedMessage = null,
            )
        }
    }

    fun exitSearch() {
        _uiState.update {
            it.copy(
                isSearchMode = false,
                searchQuery = "",
                selectedCategory = null,
            )
        }
    }

    fun setSearchQuery(query: String) {
        // Typing a query always clears the category filter, so text search and category selection
        // are never both set by this path.
        _uiState.update { it.copy(searchQuery = query, selectedCategory = null) }
    }

    fun clearSearch() {
        _uiState.update { it.copy(searchQuery = "") }
    }

    fun selectCategory(category: String?) {
        _uiState.update { it.copy(selectedCategory = category) }
    }

    fun toggleInStockOnly() {
        _uiState.update { it.copy(inStockOnly = !it.inStockOnly) }
    }

    fun setMode(mode: SaleMode) {
        _uiState.update { it.copy(mode = mode) }
    }

    fun selectProduct(product: InventoryProduct) {
        // compareTo compares by value, not scale, so stock of 0 and 0.00 are both treated as out
        // of stock.
        if (product.inventory.compareTo(BigDecimal.ZERO) <= 0) {
            viewModelScope.launch { _events.send(RecordSaleEvent.Error("${product.label} is out of stock.")) }
            return
        }
        _uiState.update {
            it.copy(
                isSearchMode = false,
                searchQuery = "",
                selectedCategory = null,
                selectedProduct = product,
                sellingPrice = product.unitPrice,
                quantity = 1,
                lastAddedMessage = null,
            )
        }
    }

    /**
     * Adds one unit at the catalog price straight to the basket, without going through the
     * selected-product step.
     */
    fun quickAddProduct(product: InventoryProduct) {
        val state = _uiState.value
        if (product.inventory.compareTo(BigDecimal.ZERO) <= 0) {
            viewModelScope.launch { _events.send(RecordSaleEvent.Error("${product.label} is out of stock.")) }
            return
        }
        // toInt drops any fractional part, so a stock of 2.5 allows 2. The count below sums every
        // basket line for this product at any price. For example, with stock 3 and lines of 2 at
        // 10 and 1 at 12, the total 3 is not below 3, so the add is refused.
        val availableQty = product.inventory.toInt()
        val alreadyInBasket = state.basket.filter { it.product.id == product.id }.sumOf { it.quantity }
        if (alreadyInBasket >= availableQty) {
            viewModelScope.launch { _events.send(RecordSaleEvent.Error("No more available stock for ${product.label}.")) }
            return
        }
        _uiState.update { s ->
            val index = s.basket.indexOfFirst {
                // Lines merge only when both product id and unit price match. Kotlin == on
                // BigDecimal uses equals, which also compares scale, so 10.0 and 10.00 give
                // separate lines.
                it.product.id == product.id && it.unitPrice == product.unitPrice
            }
            val newBasket = if (index >= 0) {
                s.basket.mapIndexed { i, item ->
                    if (i == index) item.copy(quantity = item.quantity + 1) else item
                }
            } else {
                s.basket + BasketItem(product = product, quantity = 1, unitPrice = product.unitPrice)
            }
            s.copy(
                basket = newBasket,
                lastAddedMessage = "Added 1 × ${product.label}",
            )
        }
    }

    fun dismissAddedMessage() {
        _uiState.update { it.copy(lastAddedMessage = null) }
    }

    fun setSellingPrice(price: BigDecimal) {
        // Negative prices are silently ignored. Zero is accepted.
        if (price >= BigDecimal.ZERO) {
            _uiState.update { it.copy(sellingPrice = price) }
        }
    }

    fun setQuantity(qty: Int) {
        val product = _uiState.value.selectedProduct ?: return
        // Clamps quantity to the range 1 through whole units in stock. With a stock of 5, a
        // request for 8 becomes 5 and a request for 0 becomes 1. Under one whole unit the range is
        // kept at 1, which Add to basket then refuses as insufficient stock.
        _uiState.update { it.copy(quantity = qty.coerceIn(1, product.inventory.toInt().coerceAtLeast(1))) }
    }

    fun setPaymentMethod(method: PaymentMethod) {
        _uiState.update { it.copy(paymentMethod = method) }
    }

    fun addSelectedProductToBasket() {
        val state = _uiState.value
        val product = state.selectedProduct ?: return
        // Checks the pending quantity plus every basket line for this product, at any price,
        // against stock.
        val alreadyInBasket = state.basket.filter { it.product.id == product.id }.sumOf { it.quantity }
        if (product.inventory <= BigDecimal.ZERO || (state.quantity + alreadyInBasket).toBigDecimal() > product.inventory) {
            viewModelScope.launch { _events.send(RecordSaleEvent.Error("Insufficient stock.")) }
            return
        }
        _uiState.update { s ->
            val index = s.basket.indexOfFirst {
                // The merge key uses the edited selling price, so the same product sold at a new
                // price becomes a new line.
                it.product.id == product.id && it.unitPrice == s.sellingPrice
            }
            val newBasket = if (index >= 0) {
                s.basket.mapIndexed { i, item ->
                    if (i == index) item.copy(quantity = item.quantity + s.quantity) else item
                }
            } else {
                s.basket + BasketItem(product = product, quantity = s.quantity, unitPrice = s.sellingPrice)
            }
            s.copy(
                selectedProduct = null,
                quantity = 1,
                basket = newBasket,
            )
        }
    }

    fun removeItemFromBasket(item: BasketItem) {
        _uiState.update { s ->
            s.copy(
                basket = s.basket.filterNot {
                    // Removes every line with the same product and price. Because adds merge on
                    // that same pair, this normally removes one line.
                    it.product.id == item.product.id && it.unitPrice == item.unitPrice
                },
            )
        }
    }

    fun clearBasket() {
        _uiState.update { it.copy(basket = emptyList()) }
    }

    fun completeSale(businessId: Int, customerId: Int? = null) {
        // The state is captured before launching, so the request uses the basket as it was when
        // this call was made.
        val state = _uiState.value
        if (state.basket.isEmpty()) {
            viewModelScope.launch { _events.send(RecordSaleEvent.Error("Basket is empty")) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            try {
                // Quantity and price are sent as strings. toPlainString avoids exponent form, so
                // 1E+3 is sent as "1000".
                val items = state.basket.map { item ->
                    CreateSaleLineRequestDto(
                        item.product.id,
                        item.quantity.toString(),
                        item.unitPrice.toPlainString(),
                    )
                }
                val request = CreateTransactionRequestDto(
                    customerId,
                    LocalDate.now().toString(),
                    state.paymentMethod.toApiPaymentMethod(),
                    items,
                )
                salesRepository.createSale(request)
                // Reached only if createSale did not throw. It resets the basket and selection for
                // the next sale.
                _uiState.update {
                    it.copy(
                        basket = emptyList(),
                        selectedProduct = null,
                        quantity = 1,
                        isLoading = false,
                    )
                }
                _events.send(RecordSaleEvent.SaleRecorded)
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(isLoading = false, errorMessage = e.message ?: "Failed to record sale.")
                }
                _events.send(RecordSaleEvent.Error(e.message ?: "Failed to record sale."))
            }
        }
    }
}
