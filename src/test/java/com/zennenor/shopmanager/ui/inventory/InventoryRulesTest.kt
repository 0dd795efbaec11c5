/*
 * Inventory rules over fake repositories: the state's filters and summary, the mapper's fallbacks,
 * the restock dialog's checks and request, and the batch's line limits, totals and Confirm.
 */
package com.zennenor.shopmanager.ui.inventory

import com.zennenor.shopmanager.data.remote.dto.CreateProductDto
import com.zennenor.shopmanager.data.remote.dto.InventoryItemsPurchaseRequestDto
import com.zennenor.shopmanager.data.remote.dto.MessageResponseDto
import com.zennenor.shopmanager.data.remote.dto.ProductCategoryDto
import com.zennenor.shopmanager.data.remote.dto.ProductInventoryDto
import com.zennenor.shopmanager.data.remote.mapper.toDomain
import com.zennenor.shopmanager.domain.model.InventorySummary
import com.zennenor.shopmanager.domain.model.InventoryStockStatus
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.repository.InventoryRepository
import com.zennenor.shopmanager.domain.repository.ProductRepository
import com.zennenor.shopmanager.ui.preview.PreviewData
import java.io.IOException
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InventoryRulesTest {
    /**
     * The fake inventory serves the sample inventory and counts each load. It records each stock
     * purchase, or throws when fail is set.
     */
    private class FakeInventory : InventoryRepository {
        val purchases = mutableListOf<InventoryItemsPurchaseRequestDto>()
        var loads = 0
        var fail = false
        override suspend fun listInventory() = PreviewData.sampleInventory.also { loads++ }
        /**
         * Opening stock always fails, so a passing test shows the view models go through
         * stockPurchase.
         */
        override suspend fun openingStock(request: InventoryItemsPurchaseRequestDto) = throw IOException()
        override suspend fun stockPurchase(request: InventoryItemsPurchaseRequestDto): MessageResponseDto {
            if (fail) throw IOException("offline")
            purchases += request
            return MessageResponseDto("ok")
        }
    }

    /**
     * Only getProducts answers: two products that the batch test destructures as jelly and soap.
     * Every other call throws.
     */
    private class FakeProducts : ProductRepository {
        override suspend fun getProducts() = listOf(PreviewData.sampleProducts[0], PreviewData.previewProduct)
        override suspend fun getProduct(productId: Int) = throw IOException()
        override suspend fun createProduct(product: CreateProductDto) = throw IOException()
        override suspend fun updateProduct(product: Product) = throw IOException()
        override suspend fun deleteProduct(productId: Int) = throw IOException()
        override suspend fun getCategories() = throw IOException()
    }

    private fun dec(value: String) = BigDecimal(value)

    @Test
    fun stateFiltersBySearchStockAndCategoryAndWorksOutTheSummary() {
        // The summary is set to 300.00 cost against 400.00 retail so the derived figures come out
        // round.
        val base = InventoryUiState(
            PreviewData.user, PreviewData.business, PreviewData.currency,
            PreviewData.sampleInventory.copy(summary = InventorySummary(dec("300.00"), dec("400.00")))
        )
        fun ids(state: InventoryUiState) = state.filteredProducts.map { it.id }
        // The query is trimmed and matches the SKU regardless of case.
        assertEquals(listOf(2), ids(base.copy(searchQuery = " sku-31 ")))
        assertEquals(listOf(2), ids(base.copy(selectedFilter = InventoryFilter.LOW_STOCK)))
        assertEquals(listOf(5), ids(base.copy(selectedFilter = InventoryFilter.OUT_OF_STOCK)))
        // Category and search apply together, leaving only id 3.
        assertEquals(listOf(3), ids(base.copy(selectedCategoryId = 1, searchQuery = "soap")))
        assertEquals(listOf(5, 1, 1), with(base) { listOf(totalProducts, lowStockCount, outOfStockCount) })

        assertEquals(dec("100.00"), base.potentialProfit)
        // 100.00 / 300.00 = 33.33 %, so the profit is taken over the cost.
        assertEquals(dec("33.33"), base.profitPercentage)
        // The sample inventory's own summary gives a percentage of zero.
        assertEquals(BigDecimal.ZERO, base.copy(inventory = PreviewData.sampleInventory).profitPercentage)
    }

    @Test
    fun mapperResolvesStatusAndThresholdSoStockFlagsFollow() {
        // Only the stock, the threshold and the status differ between rows.
        fun row(stock: String, threshold: String?, status: String) = ProductInventoryDto(
            9, "Rice", null, null, stock, "bag", threshold, "10", "8", "0", "0", "0", "20", status,
            listOf("all"), ProductCategoryDto(2, "Groceries")
        ).toDomain()
        // The status is trimmed and read regardless of case, so " Low_Stock " marks the row low
        // even with 30 in stock.
        assertTrue(row("30", null, " Low_Stock ").isLowStock)
        // An unreadable threshold falls back to a value under which 3 in stock still counts as
        // low.
        assertTrue(row("3", "n/a", "available").isLowStock)
        // A threshold of 0 means 3 in stock is not low.
        assertFalse(row("3", "0", "available").isLowStock)
        val broken = row("n/a", "2", "sold out")
        assertEquals(InventoryStockStatus.UNKNOWN, broken.stockStatus)
        // An unknown status with unreadable stock counts as out of stock and never as low.
        assertTrue(broken.isOutOfStock && !broken.isLowStock)
    }

    @Test
    fun restockChecksTheDialogThenSendsOneLineReloadsAndKeepsTheDialogOnFailure() {
        val repo = FakeInventory()
        val vm = InventoryViewModel(PreviewData.user, PreviewData.business, PreviewData.currency, repo)
        val state = { vm.uiState.value }
        val product = PreviewData.sampleInventory.products[1]

        vm.showRestockDialog(product)
        vm.stockIn(0, 1.0)
        // Validation runs before any request, and the dialog stays open.
        assertEquals("Quantity must be greater than zero.", state().errorMessage)
        vm.stockIn(2, -0.5)
        assertEquals("Unit cost cannot be negative.", state().errorMessage)
        assertEquals(product, state().restockDialog?.product)
        vm.showRestockDialog(null)
        vm.stockIn(2, 1.0)
        // Without a product the error is set and the dialog closes, and nothing is sent.
        assertEquals("Please select a product to restock", state().errorMessage)
        assertNull(state().restockDialog)
        assertTrue(repo.purchases.isEmpty())

        vm.showRestockDialog(product)
        vm.stockIn(5, 12.5)
        val line = repo.purchases.single().items.single()
        // Quantity and cost go out as strings: "5" and "12.5".
        assertEquals(listOf(2, "5", "12.5"), listOf(line.productId, line.quantity, line.costPrice))
        // Two loads are the one at creation plus the reload after the successful restock.
        assertEquals(2, repo.loads)
        assertNull(state().restockDialog)

        repo.fail = true
        vm.showRestockDialog(product)
        vm.stockIn(1, 3.0)
        assertEquals("offline", state().errorMessage)
        assertFalse(state().isSaving)
        // After a failure the dialog stays open with its product so the user can retry.
        assertEquals(product, state().restockDialog?.product)
    }

    @Test
    fun batchLinesKeepTheirLimitsAndTotalsAndConfirmPostsEveryLineOrRefusesAnEmptyBatch() {
        val inventory = FakeInventory()
        val vm = BatchStockInViewModel(PreviewData.user, PreviewData.business, PreviewData.currency, FakeProducts(), inventory)
        val state = { vm.uiState.value }
        val (jelly, soap) = state().products
        vm.confirmBatch()
        // Confirming an empty batch is refused before any request.
        assertEquals("Add at least one product and ensure all quantities and costs are valid.", state().errorMessage)

        vm.setProductSearchQuery("sun-5")
        // The query "sun-5" matches only the second product.
        assertEquals(listOf(soap), state().availableProducts)
        vm.addProduct(jelly)
        vm.addProduct(jelly)
        vm.addProduct(soap)
        // Adding jelly twice keeps a single line, and every new line starts at quantity 1.
        assertEquals(listOf(1, 1), state().batchItems.map { it.quantity })
        vm.setQuantity(soap.id, 0)
        vm.decreaseQuantity(soap.id)
        // Neither setting 0 nor decreasing takes a line below 1.
        assertEquals(1, state().batchItems[1].quantity)
        vm.setQuantity(jelly.id, 3)
        vm.setUnitCost(jelly.id, dec("7.50"))
        // A negative cost is ignored, so 7.50 stays; the 22.50 total checks this.
        vm.setUnitCost(jelly.id, dec("-1"))
        vm.setSellingPrice(jelly.id, dec("10.00"))
        vm.removeProduct(soap.id)
        // 3 at 7.50 against 10.00: cost 22.50, profit 7.50 of 30.00 retail = 25 %.
        assertEquals(listOf(1, 3), listOf(state().totalItems, state().totalUnits))
        assertEquals(0, dec("22.50").compareTo(state().totalInboundCost))
        assertEquals(0, dec("25").compareTo(state().averageMargin))

        vm.confirmBatch()
        val request = inventory.purchases.single()
        assertEquals(state().receivedDate.toString(), request.date)
        // One line is posted, with the cost keeping its scale as "7.50".
        assertEquals(listOf(listOf(1, "3", "7.50")), request.items.map { listOf(it.productId, it.quantity, it.costPrice) })
        // After a successful Confirm the batch is emptied and saving has ended.
        assertTrue(state().batchItems.isEmpty() && !state().isSaving)

        inventory.fail = true
        vm.addProduct(soap)
        vm.confirmBatch()
        assertEquals("offline", state().errorMessage)
        // A failed Confirm keeps the batch so it can be sent again.
        assertEquals(1, state().batchItems.size)
    }
}
