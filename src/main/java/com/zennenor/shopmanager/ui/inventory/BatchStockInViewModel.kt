/*
 * Keeps the whole stock-in batch screen in one StateFlow and changes it only by copying the
 * current state inside update. Building the ViewModel starts a product load from the repository.
 * The screen reads uiState and calls the setters, picker toggles and per-line edits. Per-line
 * edits go through updateItem, which rewrites the line with a given product id. Each product id
 * appears at most once in batchItems, quantities stay at least 1, and costs and prices are never
 * negative. confirmBatch checks canConfirm on the current snapshot before it launches the
 * coroutine that sets and clears isSaving.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.data.remote.dto.InventoryItemPurchaseDto
import com.zennenor.shopmanager.data.remote.dto.InventoryItemsPurchaseRequestDto
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.InventoryRepository
import com.zennenor.shopmanager.domain.repository.ProductRepository
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BatchStockInViewModel(
    private val user: User,
    private val business: Business,
    private val currency: Currency,
    private val productRepository: ProductRepository,
    private val inventoryRepository: InventoryRepository
) : ViewModel() {

    /**
     * Only user, business and currency are passed, so every other field starts at
     * BatchStockInUiState's defaults until loadProducts or a setter changes it.
     */
    private val _uiState = MutableStateFlow(
        BatchStockInUiState(
            user = user,
            business = business,
            currency = currency
        )
    )
    val uiState: StateFlow<BatchStockInUiState> = _uiState.asStateFlow()

    /**
     * Products load as soon as the ViewModel is created, so the picker has data without a call to
     * refreshProducts.
     */
    init {
        loadProducts()
    }

    fun saveDraft() {
    }

    /**
     * Resets the batch form but leaves receivedDate, the loaded products and the picker state
     * unchanged.
     */
    fun discardBatch() {
        _uiState.update {
            it.copy(
                supplierName = "",
                invoiceNumber = "",
                batchItems = emptyList(),
                selectedPaymentMethod = BatchPaymentMethod.CASH,
                errorMessage = null
            )
        }
    }

    fun confirmBatch() {
        val currentState = _uiState.value

        // canConfirm is read from the snapshot taken above. When it is false, only the error
        // message changes and no coroutine is started.
        if (!currentState.canConfirm) {
            _uiState.update {
                it.copy(
                    errorMessage = "Add at least one product and ensure all quantities and costs are valid."
                )
            }
            return
        }

        // isSaving is set before the try block, and both the success and failure branches set it
        // back to false.
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isSaving = true,
                    errorMessage = null
                )
            }

            try {
                // One line per batch item; on success the form is cleared as discardBatch clears it.
                inventoryRepository.stockPurchase(
                    InventoryItemsPurchaseRequestDto(
                        currentState.receivedDate.toString(),
                        currentState.batchItems.map { item ->
                            InventoryItemPurchaseDto(
                                productId = item.product.id,
                                quantity = item.quantity.toString(),
                                costPrice = item.unitCost.toPlainString(),
                                discount = null,
                                date = null,
                            )
                        }
                    )
                )
                discardBatch()
                _uiState.update {
                    it.copy(
                        isSaving = false
                    )
                }
            } catch (exception: Exception) {
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        errorMessage = exception.message ?: "Failed to save stock-in batch."
                    )
                }
            }
        }
    }

    /**
     * Runs the same launch as init. Two overlapping calls start two coroutines, and whichever
     * finishes last writes products and isLoadingProducts.
     */
    fun refreshProducts() {
        loadProducts()
    }

    fun clearError() {
        _uiState.update {
            it.copy(errorMessage = null)
        }
    }

    fun setSupplierName(value: String) {
        _uiState.update {
            it.copy(supplierName = value)
        }
    }

    fun setInvoiceNumber(value: String) {
        _uiState.update {
            it.copy(invoiceNumber = value)
        }
    }

    fun setReceivedDate(value: LocalDate) {
        _uiState.update {
            it.copy(receivedDate = value)
        }
    }

    /**
     * Opening and closing the picker both clear the search query, so every opening starts with an
     * empty query.
     */
    fun showProductPicker() {
        _uiState.update {
            it.copy(
                showProductPicker = true,
                productSearchQuery = ""
            )
        }
    }

    fun hideProductPicker() {
        _uiState.update {
            it.copy(
                showProductPicker = false,
                productSearchQuery = ""
            )
        }
    }

    fun setProductSearchQuery(value: String) {
        _uiState.update {
            it.copy(productSearchQuery = value)
        }
    }

    /**
     * The duplicate check reads _uiState.value outside update. Adding a product whose id is
     * already in the batch does nothing, so adding id 7 twice leaves one line with quantity 1.
     */
    fun addProduct(product: Product) {
        val currentItems = _uiState.value.batchItems

        if (currentItems.any { it.product.id == product.id }) {
            return
        }

        // A new line starts at quantity 1, using the product's costPrice as unitCost and its
        // unitPrice as selling price.
        val newItem = BatchStockItem(
            product = product,
            quantity = 1,
            unitCost = product.costPrice,
            sellingPrice = product.unitPrice
        )

        // Adding a product also closes the picker and clears the query and any error.
        _uiState.update {
            it.copy(
                batchItems = it.batchItems + newItem,
                showProductPicker = false,
                productSearchQuery = "",
                errorMessage = null
            )
        }
    }

    /**
     * Removes every line with this id. An id that is not in the batch leaves the list unchanged.
     */
    fun removeProduct(productId: Int) {
        _uiState.update {
            it.copy(
                batchItems = it.batchItems.filterNot { item -> item.product.id == productId }
            )
        }
    }

    fun increaseQuantity(productId: Int) {
        updateItem(productId) { item ->
            item.copy(quantity = item.quantity + 1)
        }
    }

    /**
     * The floor is 1, so decreasing a line at quantity 1 keeps it at 1. A line leaves the batch
     * only through removeProduct.
     */
    fun decreaseQuantity(productId: Int) {
        updateItem(productId) { item ->
            val updatedQuantity = (item.quantity - 1).coerceAtLeast(1)
            item.copy(quantity = updatedQuantity)
        }
    }

    /**
     * Values below 1 are stored as 1, so 0 or -5 both become 1.
     */
    fun setQuantity(productId: Int, quantity: Int) {
        updateItem(productId) { item ->
            item.copy(quantity = quantity.coerceAtLeast(1))
        }
    }

    fun setUnitCost(productId: Int, value: BigDecimal) {
        // A negative value is ignored and the previous cost stays. Zero is accepted.
        if (value < BigDecimal.ZERO) return

        updateItem(productId) { item ->
            item.copy(unitCost = value)
        }
    }

    fun setSellingPrice(productId: Int, value: BigDecimal) {
        // As with cost, a negative price is ignored and zero is allowed.
        if (value < BigDecimal.ZERO) return

        updateItem(productId) { item ->
            item.copy(sellingPrice = value)
        }
    }

    fun setPaymentMethod(paymentMethod: BatchPaymentMethod) {
        _uiState.update {
            it.copy(selectedPaymentMethod = paymentMethod)
        }
    }

    /**
     * Maps the whole list inside update, so the change applies to the latest state. The transform
     * runs only on lines whose product id matches, and an unknown id changes nothing.
     */
    private fun updateItem(
        productId: Int,
        transform: (BatchStockItem) -> BatchStockItem
    ) {
        _uiState.update { state ->
            state.copy(
                batchItems = state.batchItems.map { item ->
                    if (item.product.id == productId) {
                        transform(item)
                    } else {
                        item
                    }
                }
            )
        }
    }

    /**
     * Sets isLoadingProducts and clears the error first. On success it replaces products. On failure it
     * keeps the previous products and shows the exception message, or the fallback text when the
     * message is null.
     */
    private fun loadProducts() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoadingProducts = true,
                    errorMessage = null
                )
            }

            try {
                val products = productRepository.getProducts()

                _uiState.update {
                    it.copy(
                        isLoadingProducts = false,
                        products = products
                    )
                }
            } catch (exception: Exception) {
                _uiState.update {
                    it.copy(
                        isLoadingProducts = false,
                        errorMessage = exception.message ?: "Failed to load products."
                    )
                }
            }
        }
    }
}
