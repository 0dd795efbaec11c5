/*
 * Rules of the sale area's own code: the basket arithmetic and stock limits of SalesViewModel, the
 * request it sends and a failed sale keeping the basket, a failed catalog load reported, SaleUiState's
 * search and category lists, and the sales mapper with the payment method names.
 */
package com.zennenor.shopmanager.ui.sales

import com.zennenor.shopmanager.data.remote.dto.CreateSaleDataDto
import com.zennenor.shopmanager.data.remote.dto.CreateTransactionRequestDto
import com.zennenor.shopmanager.data.remote.dto.InventoryItemsPurchaseRequestDto
import com.zennenor.shopmanager.data.remote.dto.SaleDto
import com.zennenor.shopmanager.data.remote.dto.TransactionDto
import com.zennenor.shopmanager.data.remote.mapper.toDomain
import com.zennenor.shopmanager.data.remote.mapper.toRecentSales
import com.zennenor.shopmanager.domain.model.Inventory
import com.zennenor.shopmanager.domain.model.InventoryFilters
import com.zennenor.shopmanager.domain.model.InventoryProduct
import com.zennenor.shopmanager.domain.model.InventoryProductCategory
import com.zennenor.shopmanager.domain.model.InventoryStockStatus
import com.zennenor.shopmanager.domain.model.InventorySummary
import com.zennenor.shopmanager.domain.repository.InventoryRepository
import com.zennenor.shopmanager.domain.repository.SalesRepository
import com.zennenor.shopmanager.ui.dashboard.RecentSale
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.zennenor.shopmanager.domain.model.PaymentMethod as DomainPaymentMethod

@RunWith(RobolectricTestRunner::class)
class SalesRulesTest {
    /**
     * The builder sets only what these tests vary: id, name, stock, category, SKU and code. Each
     * product lists 10.00 as its selling price, the value that quick add uses below.
     */
    private fun product(id: Int, label: String, stock: String, category: String = "Drinks", sku: String? = null, code: String? = null) =
        InventoryProduct(
            id, label, sku, code, BigDecimal(stock), "pcs", BigDecimal.ONE, BigDecimal("10.00"), BigDecimal.ONE,
            BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, InventoryStockStatus.UNKNOWN,
            emptyList(), InventoryProductCategory(1, category), null
        )

    /**
     * Soda has 5 units, Soap has none, and Rice has half a unit, which is less than one whole
     * item.
     */
    private val soda = product(1, "Soda", "5")
    private val soap = product(2, "Soap", "0")
    private val rice = product(3, "Rice", "0.5")
    /**
     * Each request is recorded before the failure is thrown, so failed sends are captured too.
     */
    private val requests = mutableListOf<CreateTransactionRequestDto>()
    private var failure: Exception? = null
    private var catalogFailure: Exception? = null

    /**
     * Only createSale is used. Every other member throws if it is called.
     */
    private val sales = object : SalesRepository {
        override suspend fun createSale(transaction: CreateTransactionRequestDto): CreateSaleDataDto {
            requests += transaction
            failure?.let { throw it }
            return CreateSaleDataDto(emptyList(), TransactionDto(1, 1, null, "2026-01-01", "0", "cash", emptyList()))
        }
        override suspend fun getSales(transactionId: Int?, productId: Int?, limit: Int?, year: Int?, month: Int?) = error("unused")
        override suspend fun getSaleById(saleId: Int) = error("unused")
        override suspend fun getTransactions(limit: Int?, month: Int?, year: Int?) = error("unused")
        override suspend fun voidSale(saleId: Int) = error("unused")
        override suspend fun getSalesSummary(year: Int?, month: Int?, startDate: String?, endDate: String?) = error("unused")
    }

    private val inventory = object : InventoryRepository {
        // When catalogFailure is set, listInventory throws it. Otherwise it returns the three
        // products.
        override suspend fun listInventory() = catalogFailure?.let { throw it } ?: Inventory(
            InventorySummary(BigDecimal.ZERO, BigDecimal.ZERO), InventoryFilters(emptyList(), emptyList()), listOf(soda, soap, rice)
        )
        override suspend fun openingStock(request: InventoryItemsPurchaseRequestDto) = error("unused")
        override suspend fun stockPurchase(request: InventoryItemsPurchaseRequestDto) = error("unused")
    }

    /**
     * This takes the next event, waiting at most 1 s; withTimeout throws if no event comes. An
     * error event gives its message, and any other event reads as "recorded".
     */
    private fun SalesViewModel.nextMessage(): String = runBlocking { withTimeout(1_000) { events.first() } }
        .let { if (it is RecordSaleEvent.Error) it.message else "recorded" }

    /**
     * Each basket line is reduced to product id, quantity and unit price, for comparing.
     */
    private val SalesViewModel.lines get() = uiState.value.basket.map { Triple(it.product.id, it.quantity, it.unitPrice) }

    @Test
    fun basketMergesByProductAndPriceLimitsByStockAndTotals() {
        val vm = SalesViewModel(sales, inventory)
        // Two quick adds of soda at the listed 10.00 merge into one line with quantity 2.
        repeat(2) { vm.quickAddProduct(soda) }
        vm.selectProduct(soda)
        vm.setSellingPrice(BigDecimal("12.50"))
        // A negative price is refused and 12.50 stays, as the line added below shows.
        vm.setSellingPrice(BigDecimal("-1"))
        vm.setQuantity(8)
        val clamped = vm.uiState.value.quantity
        vm.setQuantity(0)
        // A quantity of 8 is clamped to the 5 in stock, and 0 is raised to 1.
        assertEquals(5 to 1, clamped to vm.uiState.value.quantity)
        vm.setQuantity(2)
        // Two units are added at 12.50. The price differs from the quick-added line, so they go on
        // a separate line.
        vm.addSelectedProductToBasket()
        repeat(2) { vm.quickAddProduct(soda) }
        assertEquals("No more available stock for Soda.", vm.nextMessage())
        assertEquals(listOf(Triple(1, 3, BigDecimal("10.00")), Triple(1, 2, BigDecimal("12.50"))), vm.lines)
        // 3 × 10.00 + 2 × 12.50 = 55.00 over 5 units.
        assertEquals(5 to BigDecimal("55.00"), vm.uiState.value.let { it.basketQuantity to it.basketTotal })

        vm.quickAddProduct(soap)
        vm.selectProduct(soap)
        // The quick add and the selection are both refused, each with its own message, and no
        // product is left selected.
        assertEquals(listOf("Soap is out of stock.", "Soap is out of stock."), listOf(vm.nextMessage(), vm.nextMessage()))
        assertNull(vm.uiState.value.selectedProduct)
        // Less than one whole unit in stock: editing the quantity must not crash, adding is refused.
        vm.selectProduct(rice)
        vm.setQuantity(2)
        vm.addSelectedProductToBasket()
        assertEquals("Insufficient stock.", vm.nextMessage())
        // The basket already holds all 5 Soda: one more through the selection is refused too.
        vm.selectProduct(soda)
        vm.addSelectedProductToBasket()
        assertEquals("Insufficient stock.", vm.nextMessage())
        assertEquals(5, vm.uiState.value.basketQuantity)

        // Removing the last line, 2 at 12.50, leaves the 3 at 10.00.
        vm.removeItemFromBasket(vm.uiState.value.basket.last())
        assertEquals(listOf(Triple(1, 3, BigDecimal("10.00"))), vm.lines)
        vm.clearBasket()
        // Because BigDecimal equals compares scale, the cleared total must be exactly
        // BigDecimal.ZERO.
        assertEquals(0 to BigDecimal.ZERO, vm.uiState.value.let { it.basketQuantity to it.basketTotal })
    }

    @Test
    fun completeSaleRefusesAnEmptyBasketKeepsItOnFailureAndSendsTheLines() {
        val vm = SalesViewModel(sales, inventory)
        vm.completeSale(1)
        // An empty basket gives a message and sends no request.
        assertEquals("Basket is empty" to 0, vm.nextMessage() to requests.size)
        vm.quickAddProduct(soda)
        vm.selectProduct(soda)
        vm.setSellingPrice(BigDecimal("12.50"))
        vm.setQuantity(2)
        // The basket now holds 1 soda at 10.00 and 2 at 12.50, on two lines.
        vm.addSelectedProductToBasket()
        vm.setPaymentMethod(PaymentMethod.STORE_CREDIT)

        failure = IOException("offline")
        vm.completeSale(1)
        assertEquals("offline", vm.nextMessage())
        // A failed sale keeps both lines, sets the error and clears loading.
        assertEquals(Triple(2, "offline", false), vm.uiState.value.let { Triple(it.basket.size, it.errorMessage, it.isLoading) })

        failure = null
        vm.completeSale(1)
        assertEquals("recorded", vm.nextMessage())
        // A recorded sale empties the basket.
        assertEquals(0, vm.lines.size)
        with(requests.last()) {
            // There is no customer. The date is today's in ISO form, and the method is sent by its
            // API name.
            assertEquals(listOf(null, LocalDate.now().toString(), "store_credit"), listOf(customerId, date, paymentMethod))
            // Quantities and prices are sent as strings, with the price keeping two decimals.
            assertEquals(listOf(Triple(1, "1", "10.00"), Triple(1, "2", "12.50")), this.sales.map { Triple(it.productId, it.quantity, it.unitPrice) })
        }
    }

    @Test
    fun aFailedCatalogLoadIsReportedAndSearchStillOpens() {
        catalogFailure = IOException("offline")
        val vm = SalesViewModel(sales, inventory)
        // The failed catalog load at construction is reported as an event.
        assertEquals("offline", vm.nextMessage())
        vm.enterSearch()
        // Entering search reports the failure again, yet still switches to search mode.
        assertEquals("offline", vm.nextMessage())
        assertTrue(vm.uiState.value.isSearchMode)
    }

    @Test
    fun searchMatchesLabelSkuOrCodeRanksExactLabelsFirstAndFiltersCategoryAndStock() {
        // Milk is out of stock and has a SKU. Bread has a barcode. Tea's category name is blank.
        val catalog = listOf(
            product(1, "Milk", "0", "Dairy", sku = "DRY-1"), product(2, "Almond Milk", "2", "Dairy"),
            product(3, "Bread", "4", "Bakery", code = "600123"), product(4, "Tea", "1", " "),
        )
        fun labels(state: SaleUiState) = state.filteredProducts.map { it.label }
        val state = SaleUiState(catalogProducts = catalog)
        // The query is trimmed and matched without case. The exact name "Milk" ranks before
        // "Almond Milk".
        assertEquals(listOf("Milk", "Almond Milk"), labels(state.copy(searchQuery = " milk ")))
        // The SKU also matches without case.
        assertEquals(listOf("Milk"), labels(state.copy(searchQuery = "dry-1")))
        // The query can match the start of a barcode.
        assertEquals(listOf("Bread"), labels(state.copy(searchQuery = "6001")))
        // The category filter and the in-stock filter combine: out-of-stock Milk drops out of
        // Dairy.
        assertEquals(listOf("Almond Milk"), labels(state.copy(selectedCategory = "Dairy", inStockOnly = true)))
        // With no filters, every product is listed alphabetically.
        assertEquals(listOf("Almond Milk", "Bread", "Milk", "Tea"), labels(state))
        // Categories are distinct and sorted, and the blank name is left out.
        assertEquals(listOf("Bakery", "Dairy"), state.categories)
    }

    @Test
    fun mapperBuildsRecentSalesAndPaymentMethodsUseTheApiNames() {
        fun line(qty: String, price: String, total: String, cogs: String) =
            SaleDto(1, 1, 5, 7, "2026-03-09", 2026, 3, qty, price, "4.00", total, cogs)
        // The padded, mixed-case payment method checks that the mapper normalises it.
        val tx = TransactionDto(
            7, 1, null, "2026-03-09", "13.50", " Mobile ",
            listOf(line("2", "5.00", "10.00", "8.00"), line("1", "3.50", "3.50", "2.00"))
        )
        assertEquals(
            RecentSale(7, "MOBILE-7", "MOBILE", "2 x 5.00, 1 x 3.50", "2026-03-09", "", BigDecimal("13.50"), BigDecimal("3.50"), true),
            listOf(tx.toDomain()).toRecentSales().single()
        )
        // A payment method the mapper does not know becomes CASH.
        assertEquals(DomainPaymentMethod.CASH, tx.copy(paymentMethod = "voucher").toDomain().paymentMethod)
        // Each UI payment method maps to its API name, in the order of the entries.
        assertEquals(listOf("cash", "mobile", "card", "store_credit"), PaymentMethod.entries.map { it.toApiPaymentMethod() })
    }
}
