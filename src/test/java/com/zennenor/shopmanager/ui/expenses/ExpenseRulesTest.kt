/*
 * Rules of ExpenseViewModel and ExpenseMapper over a fake repository: the save validation order,
 * the request a valid form becomes, a failed receipt upload kept for its own expense's retry, the
 * period each filter loads, and the display mapping's fallbacks.
 */
package com.zennenor.shopmanager.ui.expenses

import android.graphics.Bitmap
import android.net.Uri
import com.zennenor.shopmanager.data.remote.dto.CreateExpenseRequestDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseListDataDto
import com.zennenor.shopmanager.data.remote.dto.ExpensePeriodDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseSummaryDto
import com.zennenor.shopmanager.data.remote.mapper.toExpenseEntry
import com.zennenor.shopmanager.domain.repository.ExpenseRepository
import com.zennenor.shopmanager.ui.preview.PreviewData
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpenseRulesTest {
    /**
     * The fake records the arguments of every call so tests can check what the view model asked
     * for. failLoad and failUpload turn single calls into IOExceptions.
     */
    private class FakeRepo : ExpenseRepository {
        val loads = mutableListOf<Triple<Boolean, Int?, Int?>>()
        val created = mutableListOf<CreateExpenseRequestDto>()
        var failLoad = false
        val uploads = mutableListOf<Pair<Int, Uri>>()
        var failUpload = false
        override suspend fun getExpenses(currentMonth: Boolean, month: Int?, year: Int?): ExpenseListDataDto {
            loads += Triple(currentMonth, month, year)
            if (failLoad) throw IOException("offline")
            val now = LocalDate.now()
            // The period echoes the requested month and year, or today's when none is given. Every
            // summary totals "70.50", so that figure shows whether a load's result reached the
            // state.
            val period = ExpensePeriodDto(currentMonth, "P", month ?: now.monthValue, "", year ?: now.year)
            return ExpenseListDataDto(emptyList(), emptyList(), period, ExpenseSummaryDto(1, 2, "70.50"))
        }
        /**
         * created grows before copy runs, so the returned id equals the number of requests so far.
         * The first save gets id 1, the second id 2.
         */
        override suspend fun createExpense(request: CreateExpenseRequestDto) =
            expense("7", "x", null).also { created += request }.copy(id = created.size)
        override suspend fun uploadReceipt(expenseId: Int, receiptUri: Uri) {
            uploads += expenseId to receiptUri
            if (failUpload) throw IOException("offline")
        }
        override suspend fun getReceipt(expenseId: Int): Bitmap = throw IOException()
    }

    private fun viewModel(repo: FakeRepo) = ExpenseViewModel(PreviewData.business, PreviewData.currency, PreviewData.user, repo)

    @Test
    fun saveChecksAmountThenRecipientThenDetailAndSendsTheTrimmedForm() {
        val repo = FakeRepo()
        val vm = viewModel(repo)
        // Each call runs a save and returns the error message it left in the state, null when the
        // save passed.
        fun saveError(): String? { vm.saveExpense(); return vm.uiState.value.errorMessage }

        vm.onAmountChanged("12.50")
        // Typing "12.50" leaves "1250" in the state, so the field keeps only the digits.
        assertEquals("1250", vm.uiState.value.amount)
        vm.onAmountChanged("0")
        // A zero amount is rejected with the same message as an empty one.
        assertEquals("Please enter a valid expense amount.", saveError())
        vm.onAmountChanged("")
        assertEquals("Please enter a valid expense amount.", saveError())
        vm.onAmountChanged("25")
        vm.onRecipientChanged("  ")
        // A recipient of only spaces counts as missing.
        assertEquals("Please enter who the payment was made to.", saveError())
        vm.onRecipientChanged(" Esi ")
        // " Esi " passes, so the detail is checked next: amount first, then recipient, then
        // detail.
        assertEquals("Please enter an expense description.", saveError())
        assertTrue(repo.created.isEmpty())

        vm.onDetailChanged("Wages ")
        // A reference of only spaces is sent as null rather than as a blank string.
        vm.onReferenceChanged("  ")
        vm.onCategorySelected(expenseCategories[2])
        assertEquals(null, saveError())
        val request = repo.created.single()
        // Recipient and detail arrive trimmed. The source is "Cash Drawer", and paidBy is the
        // signed-in preview user's name.
        assertEquals(listOf("25", "Esi", "Wages", null, "Staff Wages", "Cash Drawer", "Alice Kato"),
            with(request) { listOf(amount, paidTo, detail, billRef, category, paidFrom, paidBy) })
        val state = vm.uiState.value
        // After a successful save the form fields are cleared and saveSuccess is set.
        assertTrue(state.saveSuccess && state.amount.isEmpty() && state.recipient.isEmpty())
    }

    @Test
    fun aFailedReceiptUploadStaysWithItsExpenseAndIsNotSentWithTheNextOne() {
        val repo = FakeRepo().apply { failUpload = true }
        val vm = viewModel(repo)
        val receipt = Uri.parse("content://receipts/1")
        fun save(detail: String) {
            vm.onAmountChanged("10"); vm.onRecipientChanged("Esi"); vm.onDetailChanged(detail); vm.saveExpense()
        }
        // The receipt is picked once, before the first save only.
        vm.onReceiptSelected(receipt)
        save("Bags")
        save("Soap")
        assertEquals(2, repo.created.size)
        // Only expense 1 got an upload attempt. The receipt that failed there was not sent again
        // with expense 2.
        assertEquals(listOf(1 to receipt), repo.uploads)

        repo.failUpload = false
        vm.retryReceiptUpload()
        // The retry sends the same receipt to expense 1 again, not to the most recent expense.
        assertEquals(listOf(1 to receipt, 1 to receipt), repo.uploads)
    }

    @Test
    fun filtersLoadTheirPeriodRefreshKeepsItAndAFailedLoadKeepsTheFigures() {
        val repo = FakeRepo()
        val vm = viewModel(repo)
        // Last month is computed from today, so month and year roll back together in January.
        val last = LocalDate.now().minusMonths(1)
        // Creating the view model loads the current month with no explicit month or year.
        assertEquals(Triple(true, null, null), repo.loads.last())
        assertEquals(BigDecimal("70.50"), vm.uiState.value.monthlyExpense)

        vm.onFilterSelected("Last Month")
        assertEquals(Triple(false, last.monthValue, last.year), repo.loads.last())
        vm.refresh()
        // A refresh repeats the selected period rather than returning to the current month.
        assertEquals(Triple(false, last.monthValue, last.year), repo.loads.last())
        vm.onFilterSelected("Next Year")
        // An unknown filter label triggers no load and leaves the selection unchanged.
        assertEquals(3, repo.loads.size)
        assertEquals("Last Month", vm.uiState.value.selectedFilter)

        repo.failLoad = true
        vm.onFilterSelected("This Month")
        // The failing load is still requested for the new period.
        assertEquals(Triple(true, null, null), repo.loads.last())
        assertEquals("offline", vm.uiState.value.errorMessage)
        // The figures from the last successful load stay, and the loading flag is cleared.
        assertEquals(BigDecimal("70.50"), vm.uiState.value.monthlyExpense)
        assertFalse(vm.uiState.value.isLoading)
    }

    @Test
    fun mapperFallsBackForUnknownCategoryAndBadAmountAndFlagsReceipts() {
        // The unreadable amount maps to 0.0, the unknown category takes the first category's icon,
        // and a null receipt path means no receipt.
        val odd = expense("n/a", "Mystery", null).toExpenseEntry()
        assertEquals(0.0, odd.amount, 0.0)
        assertEquals(expenseCategories.first().icon, odd.icon)
        assertFalse(odd.hasReceipt)
        val rent = expense("600.00", "Rent / Shop Lease", "expenses/3/receipt").toExpenseEntry()
        assertEquals(listOf(600.0, "Shop rent", "Owner Pocket", "R-1", true),
            listOf(rent.amount, rent.description, rent.paymentSource, rent.reference, rent.hasReceipt))
        // "Rent / Shop Lease" resolves to the second category's icon.
        assertEquals(expenseCategories[1].icon, rent.icon)
    }

    private companion object {
        /**
         * Only the amount, category and receipt path vary. Id 3, reference "R-1", detail "Shop
         * rent" and source "Owner Pocket" stay fixed.
         */
        fun expense(amount: String, category: String, receipt: String?) = ExpenseDto(
            3, amount, "R-1", category, "2025-02-01", "Shop rent", "Ama", "Owner Pocket", "Mr. Owusu", receipt
        )
    }
}
