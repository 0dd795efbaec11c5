/*
 * Holds the edit-screen state for one product: it loads the product and the category list when
 * created, shows the product's fields as editable strings in one StateFlow, checks and saves
 * edits, and deletes the product. Every write goes through _uiState.update, which applies the
 * change atomically, so coroutines writing different fields don't drop each other's changes.
 * Loading and saving both rewrite every form field from the stored product, so text typed while
 * they run can be overwritten. Error and success messages stay until clearMessages is called or
 * the next load, save or delete resets them.
 */
package com.zennenor.shopmanager.ui.products.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.repository.ProductRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductDetailsViewModel(
    private val productId: Int,
    private val productRepository: ProductRepository
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(ProductDetailsUiState())
    val uiState: StateFlow<ProductDetailsUiState> = _uiState.asStateFlow()

    /**
     * Loading starts as soon as the view model is built, and loadProduct can be called again to
     * retry.
     */
    init {
        loadProduct()
    }

    fun loadProduct() {
        viewModelScope.launch {
            // Clears any earlier error before fetching, so a retry doesn't keep showing an old
            // failure.
            _uiState.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null
                )
            }

            try {
                val product = productRepository.getProduct(productId)
                // Categories are fetched before the null check, so both calls must succeed even
                // when the product is missing; a throw from either goes to the catch below.
                val categories = productRepository.getCategories()

                // A missing product only sets an error, so the form fields keep whatever values
                // they had before.
                if (product == null) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "Product could not be found."
                        )
                    }
                    return@launch
                }

                // Decimals are shown with toPlainString, so a value stored as 1E+3 appears as
                // "1000". A null sku, code or threshold becomes an empty string, and saveProduct
                // turns it back into null.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        product = product,
                        categories = categories,
                        label = product.label,
                        categoryId = product.categoryId,
                        sku = product.sku.orEmpty(),
                        code = product.code.orEmpty(),
                        inventoryUnit = product.inventoryUnit,
                        costPrice = product.costPrice.toPlainString(),
                        unitPrice = product.unitPrice.toPlainString(),
                        lowStockThreshold = product.lowStockThreshold?.toPlainString().orEmpty()
                    )
                }
            } catch (exception: Exception) {
                // The exception's own message is shown to the user, and the fixed text is used
                // only when that message is null.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = exception.message ?: "Unable to load product details."
                    )
                }
            }
        }
    }

    /**
     * These handlers only store raw text. Nothing is checked until saveProduct runs.
     */
    fun onLabelChange(value: String) {
        _uiState.update { it.copy(label = value) }
    }

    fun onCategoryChange(categoryId: Int) {
        _uiState.update { it.copy(categoryId = categoryId) }
    }

    fun onSkuChange(value: String) {
        _uiState.update { it.copy(sku = value) }
    }

    fun onCodeChange(value: String) {
        _uiState.update { it.copy(code = value) }
    }

    fun onInventoryUnitChange(value: String) {
        _uiState.update { it.copy(inventoryUnit = value) }
    }

    fun onCostPriceChange(value: String) {
        _uiState.update { it.copy(costPrice = value) }
    }

    fun onUnitPriceChange(value: String) {
        _uiState.update { it.copy(unitPrice = value) }
    }

    fun onLowStockThresholdChange(value: String) {
        _uiState.update { it.copy(lowStockThreshold = value) }
    }

    /**
     * Checking runs on one snapshot of the state, and does nothing at all if the product hasn't
     * loaded yet.
     */
    fun saveProduct() {
        val state = _uiState.value
        val currentProduct = state.product ?: return
        val costPrice = state.costPrice.toBigDecimalOrNull()
        val unitPrice = state.unitPrice.toBigDecimalOrNull()
        // A blank threshold means no threshold. Text that won't parse also gives null, and the
        // check below tells the two apart: "" passes as null, but "abc" fails.
        val lowStockThreshold = state.lowStockThreshold.takeIf { it.isNotBlank() }?.toBigDecimalOrNull()

        // Checks run in order, and only the first failure is shown. Zero is allowed and negatives
        // are not, so "0" passes and "-1" fails.
        when {
            state.label.isBlank() -> {
                setError("Product name is required.")
                return
            }

            state.categoryId == null -> {
                setError("Please select a product category.")
                return
            }

            costPrice == null || costPrice < BigDecimal.ZERO -> {
                setError("Enter a valid cost price.")
                return
            }

            unitPrice == null || unitPrice < BigDecimal.ZERO -> {
                setError("Enter a valid selling price.")
                return
            }

            state.lowStockThreshold.isNotBlank() &&
                (lowStockThreshold == null || lowStockThreshold < BigDecimal.ZERO) -> {
                setError("Enter a valid low-stock threshold.")
                return
            }
        }

        // The coroutine saves the snapshot taken above, so edits made after save starts are not
        // included.
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, errorMessage = null, successMessage = null) }

            try {
                // checkNotNull can't fail here, because the category check above already returned
                // on null.
                val updatedProduct = currentProduct.copy(
                    label = state.label.trim(),
                    categoryId = checkNotNull(state.categoryId),
                    sku = state.sku.trim().ifBlank { null },
                    code = state.code.trim().ifBlank { null },
                    inventoryUnit = state.inventoryUnit,
                    costPrice = costPrice,
                    unitPrice = unitPrice,
                    lowStockThreshold = lowStockThreshold
                )
                productRepository.updateProduct(updatedProduct)
                // Reads the product back so the form shows the stored values, and uses the edited
                // copy if that read returns null.
                val savedProduct = productRepository.getProduct(productId) ?: updatedProduct
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        product = savedProduct,
                        label = savedProduct.label,
                        categoryId = savedProduct.categoryId,
                        sku = savedProduct.sku.orEmpty(),
                        code = savedProduct.code.orEmpty(),
                        inventoryUnit = savedProduct.inventoryUnit,
                        costPrice = savedProduct.costPrice.toPlainString(),
                        unitPrice = savedProduct.unitPrice.toPlainString(),
                        lowStockThreshold = savedProduct.lowStockThreshold?.toPlainString().orEmpty(),
                        successMessage = "Product updated successfully."
                    )
                }
            } catch (exception: Exception) {
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        errorMessage = exception.message ?: "Unable to update product."
                    )
                }
            }
        }
    }

    fun showDeleteConfirmation() {
        _uiState.update { it.copy(showDeleteConfirmation = true) }
    }

    fun dismissDeleteConfirmation() {
        _uiState.update { it.copy(showDeleteConfirmation = false) }
    }

    /**
     * onDeleted runs only after a successful delete. On failure the dialog flag stays set, so the
     * user can retry.
     */
    fun deleteProduct(onDeleted: () -> Unit) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(isDeleting = true, errorMessage = null)
            }

            try {
                productRepository.deleteProduct(productId)
                _uiState.update {
                    it.copy(isDeleting = false, showDeleteConfirmation = false)
                }
                onDeleted()
            } catch (exception: Exception) {
                _uiState.update {
                    it.copy(
                        isDeleting = false,
                        errorMessage = exception.message ?: "Unable to delete product."
                    )
                }
            }
        }
    }

    fun clearMessages() {
        _uiState.update { it.copy(errorMessage = null, successMessage = null) }
    }

    /**
     * This doesn't clear successMessage, so an earlier success message and a new error can both be
     * set at once.
     */
    private fun setError(message: String) {
        _uiState.update { it.copy(errorMessage = message) }
    }
}
