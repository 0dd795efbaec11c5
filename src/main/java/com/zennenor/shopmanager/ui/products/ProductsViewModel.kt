/*
 * Keeps one immutable ProductsUiState for a products screen in a MutableStateFlow and exposes it
 * read-only through state. Construction starts a product load and a category load. refresh and
 * addProduct fetch products from the repository again, while the show, hide, search and category
 * methods only change fields. Every change goes through update with copy, so each coroutine
 * replaces only the fields it sets. Exceptions never leave a coroutine; they become error.
 */
package com.zennenor.shopmanager.ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.ProductCategory
import com.zennenor.shopmanager.domain.repository.ProductRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductsViewModel(
    private val repository: ProductRepository,
    private val business: Business
) : ViewModel() {

    private val _state = MutableStateFlow(
        ProductsUiState(products = emptyList(), categories = emptyList(), business = business)
    )
    val state: StateFlow<ProductsUiState> = _state.asStateFlow()

    /**
     * The two loads run as separate coroutines in no fixed order, so categories may arrive before
     * or after products.
     */
    init {
        loadProducts()
        loadCategories()
    }

    fun loadProducts() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            try {
                val products = repository.getProducts()
                _state.update { it.copy(isLoading = false, products = products) }
            } catch (exception: Exception) {
                // On failure the previous products list is kept. The spinner stops and the
                // exception message, which may be null, becomes the error.
                _state.update { it.copy(isLoading = false, error = exception.message) }
            }
        }
    }

    fun loadCategories() {
        viewModelScope.launch {
            try {
                val categories = repository.getCategories()
                _state.update { it.copy(categories = categories) }
            } catch (exception: Exception) {
                // A category failure touches neither isLoading nor products, so the product load
                // can still finish normally.
                _state.update { it.copy(error = exception.message) }
            }
        }
    }

    /**
     * Sets isRefreshing instead of isLoading, which keeps a reload's indicator apart from the
     * first load's.
     */
    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(isRefreshing = true, error = null) }
            try {
                val products = repository.getProducts()
                _state.update { it.copy(isRefreshing = false, products = products) }
            } catch (exception: Exception) {
                _state.update { it.copy(isRefreshing = false, error = exception.message) }
            }
        }
    }

    fun addProduct(product: AddProductForm) {
        viewModelScope.launch {
            _state.update { it.copy(isSaving = true, error = null) }
            try {
                // The business id is read from the current state, which always holds the
                // constructor's business because nothing here replaces it. The whole list is then
                // fetched again rather than the new item being appended.
                repository.createProduct(product.toCreateProductDto(_state.value.business.id))
                val products = repository.getProducts()
                // The sheet closes only when both the create and the fetch succeed. If either
                // throws, the sheet stays open with isSaving cleared and the error set.
                _state.update {
                    it.copy(
                        isSaving = false,
                        products = products,
                        showAddProductSheet = false,
                        error = null
                    )
                }
            } catch (exception: Exception) {
                _state.update { it.copy(isSaving = false, error = exception.message) }
            }
        }
    }

    /**
     * Only stores the query. No filtering by query or category happens in this class.
     */
    fun setSearchQuery(query: String) {
        _state.update { it.copy(searchQuery = query) }
    }

    fun selectCategory(category: ProductCategory?) {
        _state.update { it.copy(selectedCategory = category) }
    }

    fun showAddProductSheet() {
        _state.update { it.copy(showAddProductSheet = true) }
    }

    fun hideAddProductSheet() {
        _state.update { it.copy(showAddProductSheet = false) }
    }

    fun showFilterSheet() {
        _state.update { it.copy(showFilterSheet = true) }
    }

    fun hideFilterSheet() {
        _state.update { it.copy(showFilterSheet = false) }
    }
}
