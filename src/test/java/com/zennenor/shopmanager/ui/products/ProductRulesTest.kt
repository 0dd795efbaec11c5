/*
 * Rules of the products area's own code: ProductDetailsViewModel's checks, save and delete
 * branches and its profit figures, and ProductsViewModel's add-product flow with the request the
 * AddProductForm builds.
 */
package com.zennenor.shopmanager.ui.products

import com.zennenor.shopmanager.data.remote.dto.CreateProductDto
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.ProductCategory
import com.zennenor.shopmanager.domain.repository.ProductRepository
import com.zennenor.shopmanager.ui.products.details.ProductDetailsUiState
import com.zennenor.shopmanager.ui.products.details.ProductDetailsViewModel
import java.io.IOException
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductRulesTest {
    /**
     * The same category is used by the product and returned by getCategories.
     */
    private val drinks = ProductCategory(1, "Drinks")
    private val cola = Product(
        7, 1, 1, drinks, "500", "BEV-1", "Cola", BigDecimal("6.50"), BigDecimal("8.00"), BigDecimal("36"), "bottle",
        BigDecimal("12"), null
    )
    /**
     * When this is set, every repository call that calls fail() throws it. getProduct and
     * getCategories do not call fail(), so the view model's initial load still works.
     */
    private var failure: Exception? = null
    private val updates = mutableListOf<Product>()
    private val created = mutableListOf<CreateProductDto>()
    private var deleted = 0
    /**
     * updateProduct replaces this list, so a reload after a save returns the edited product.
     */
    private var stored = listOf(cola)

    private val repo = object : ProductRepository {
        private fun fail() = failure?.let { throw it }
        override suspend fun getProducts() = stored.also { fail() }
        // first throws if the id is missing, so only product 7 can be loaded.
        override suspend fun getProduct(productId: Int) = stored.first { it.id == productId }
        // fail() runs before the DTO is recorded, so `created` holds only requests that succeeded.
        override suspend fun createProduct(product: CreateProductDto): Product { fail(); created += product; return cola }
        override suspend fun updateProduct(product: Product): Product { fail(); updates += product; stored = listOf(product); return product }
        override suspend fun deleteProduct(productId: Int) { fail(); deleted++ }
        override suspend fun getCategories() = listOf(drinks)
    }

    @Test
    fun detailsSaveChecksFieldsInOrderTrimsBlanksAndKeepsErrors() {
        val vm = ProductDetailsViewModel(7, repo)
        // The edits add up on the same view model. Each step fixes the field that failed last time
        // and breaks the next one, which shows the order of the checks: name, cost, selling price,
        // threshold. The helper returns the error message after the save.
        fun saveWith(edit: ProductDetailsViewModel.() -> Unit): String? {
            vm.edit(); vm.saveProduct(); return vm.uiState.value.errorMessage
        }
        // This check runs straight after construction, so it expects the product load to be
        // finished by then.
        assertEquals("6.50" to "12", vm.uiState.value.let { it.costPrice to it.lowStockThreshold })
        // The name is blank and the cost is invalid, but only the name error shows, so the name is
        // checked first.
        assertEquals("Product name is required.", saveWith { onLabelChange("  "); onCostPriceChange("x") })
        assertEquals("Enter a valid cost price.", saveWith { onLabelChange(" Cola Zero ") })
        // A cost of "0" passes and a negative selling price is refused.
        assertEquals("Enter a valid selling price.", saveWith { onCostPriceChange("0"); onUnitPriceChange("-1") })
        assertEquals("Enter a valid low-stock threshold.", saveWith { onUnitPriceChange("9"); onLowStockThresholdChange("abc") })
        assertEquals(0, updates.size)

        // A blank threshold and a blank SKU are accepted and sent as null. The code " 501 " is
        // trimmed to "501", and the name was trimmed too.
        assertEquals(null, saveWith { onLowStockThresholdChange(""); onSkuChange(" "); onCodeChange(" 501 ") })
        with(updates.single()) {
            assertEquals(listOf<Any?>("Cola Zero", null, "501", null), listOf(label, sku, code, lowStockThreshold))
            // BigDecimal equals also compares scale, so the cost typed as "0" is expected to keep
            // scale 0.
            assertEquals(BigDecimal("0") to BigDecimal("9"), costPrice to unitPrice)
        }
        assertEquals("Product updated successfully." to "Cola Zero", vm.uiState.value.let { it.successMessage to it.label })

        failure = IOException("offline")
        // A failed save shows the exception's message.
        assertEquals("offline", saveWith {})
        var popped = false
        vm.showDeleteConfirmation()
        vm.deleteProduct { popped = true }
        // A failed delete does not run the callback, keeps the confirmation open and shows the
        // message.
        assertEquals(listOf<Any?>(false, true, "offline"), vm.uiState.value.let { listOf(popped, it.showDeleteConfirmation, it.errorMessage) })
        failure = null
        vm.deleteProduct { popped = true }
        // A successful delete runs the callback and closes the confirmation.
        assertEquals(listOf(true, false), listOf(popped, vm.uiState.value.showDeleteConfirmation))
    }

    @Test
    fun detailsProfitAndMarkupFollowTheTypedPrices() {
        val state = ProductDetailsUiState(costPrice = "4.50", unitPrice = "6")
        // Profit is 6 − 4.50 = 1.50. Markup is 1.50 / 4.50 × 100 = 33.33, at two decimal places.
        assertEquals(BigDecimal("1.50") to BigDecimal("33.33"), state.estimatedProfit to state.estimatedMarkup)
        // A zero cost gives no markup instead of dividing by zero.
        assertEquals(null, state.copy(costPrice = "0").estimatedMarkup)
        // A price that cannot be parsed gives no profit.
        assertEquals(null, state.copy(unitPrice = "six").estimatedProfit)
    }

    @Test
    fun addProductSendsTheBusinessIdClosesTheSheetOnSuccessAndKeepsItOnFailure() {
        val business = Business(3, "Shop", null, null, null, null, 1, Currency.fromApi(2, 1, "GHS", null, null, "GH₵"), "")
        val vm = ProductsViewModel(repo, business)
        val form = AddProductForm("Tea", "T-1", "600", 1, "box", BigDecimal("2.50"), BigDecimal("4"), 10, 5, null)
        vm.showAddProductSheet()
        failure = IOException("offline")
        vm.addProduct(form)
        // On failure the sheet stays open, saving is cleared and the exception's message shows.
        assertEquals(listOf<Any?>(true, false, "offline"), vm.state.value.let { listOf(it.showAddProductSheet, it.isSaving, it.error) })
        failure = null
        // The list is swapped here so that the reload after a successful add returns two products.
        stored = listOf(cola, cola.copy(id = 8, label = "Tea"))
        vm.addProduct(form)
        // On success the sheet closes, the error is cleared and the products are reloaded.
        assertEquals(listOf<Any?>(false, null, 2), vm.state.value.let { listOf(it.showAddProductSheet, it.error, it.products.size) })
        // The request takes the business id 3 from the Business and the other values from the
        // form. Stock and threshold become BigDecimal(10) and BigDecimal(5). It holds only the
        // second attempt, because the first one failed before it was recorded.
        assertEquals(
            CreateProductDto(3, 1, "600", BigDecimal("2.50"), BigDecimal(10), "box", "Tea", "T-1", BigDecimal("4"), BigDecimal(5)),
            created.single()
        )
    }
}
