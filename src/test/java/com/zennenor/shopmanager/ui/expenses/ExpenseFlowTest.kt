/*
 * Through MainActivity against the stub: the seeded month, recording an expense with a
 * receipt taken with the camera (written to the app's FileProvider Uri), viewing that receipt, and
 * the message for a missing recipient.
 */
package com.zennenor.shopmanager.ui.expenses

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zennenor.shopmanager.MainActivity
import com.zennenor.shopmanager.StubRule
import com.zennenor.shopmanager.openTab
import com.zennenor.shopmanager.signIn
import com.zennenor.shopmanager.stub.ShopStub
import com.zennenor.shopmanager.waitForText
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExpenseFlowTest {
    /**
     * Order 0 is the outer rule, so the stub is in place before the activity rule launches
     * MainActivity.
     */
    @get:Rule(order = 0)
    val stub = StubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The form scrolls, so each field is scrolled into view before typing, or the input could miss
     * an off-screen node.
     */
    private fun type(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextInput(text)

    private fun openExpenses() {
        rule.signIn()
        rule.openTab("Expenses")
        // "GH₵765.00" is the seeded month's total; waiting for it means the expense list has
        // loaded.
        rule.waitForText("GH₵765.00")
    }

    @Test
    fun recordsAnExpenseWithACameraReceiptAndOpensIt() {
        openExpenses()
        rule.onNodeWithText("3 expenses · 3 categories").assertExists()
        rule.onNodeWithText("Shop rent for the month").performScrollTo()

        // This 48 x 32 red JPEG stands in for the camera's photo. Its size is read back from the
        // stub at the end to prove the bytes reached the upload.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // The activity is kept so its Robolectric shadow can hand over the started camera intent
        // and deliver the result.
        val activity = rule.activity
        type("Amount", "250")
        type("Paid to", "Kojo Repairs")
        type("Detail", "Fixed the shelf")
        rule.onNodeWithText("Repairs & Upkeep").performScrollTo().performClick()
        rule.onNodeWithText("Attach receipt").performScrollTo().performClick()
        rule.waitForText("Take Photo")
        rule.onNodeWithText("Take Photo").performClick()
        // Waiting for idle lets the camera intent be started before the shadow is asked for it.
        rule.waitForIdle()
        // The camera writes the photo to the file behind the FileProvider Uri it was handed.
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        val uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.zennenor.shopmanager.fileprovider", uri.authority)
        // The photo is written where the app reads it: in the cache directory, under the Uri's
        // last path segment.
        File(activity.cacheDir, uri.lastPathSegment!!).writeBytes(jpeg)
        // The result Intent is empty because the photo travels through the file, not the intent's
        // data.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent())
        rule.waitForText("Receipt attached")
        rule.onNodeWithText("Save expense").performScrollTo().performClick()

        // 765.00 + 250.00 = 1,015.00 shows the new expense counted in the month.
        rule.waitForText("GH₵1,015.00")
        val saved = ShopStub.store.expenses.single { it.detail == "Fixed the shelf" }
        // compareTo ignores scale, so 250 and 250.00 count as equal.
        assertEquals(0, BigDecimal(250).compareTo(saved.amount))
        assertEquals("Kojo Repairs" to "Repairs & Upkeep", saved.paidTo to saved.category)
        // getValue throws if no receipt was stored under the saved expense's id.
        val bytes = ShopStub.store.receipts.getValue(saved.id)
        val stored = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(48 to 32, stored.width to stored.height)

        // "Repairs & Upkeep" was not among the seeded categories, so both counts rise by one.
        rule.onNodeWithText("4 expenses · 4 categories").assertExists()
        rule.onNodeWithText("Fixed the shelf").performScrollTo()
        rule.onNodeWithText("View receipt").performScrollTo().performClick()
        // Viewing the receipt loads it from the stub, so the test polls for the image for up to 15
        // seconds.
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription("Receipt image").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithContentDescription("Receipt image").assertDoesNotExist()
    }

    @Test
    fun saveWithoutRecipientShowsItsMessageAndStoresNothing() {
        openExpenses()
        type("Amount", "80")
        type("Detail", "Broom")
        rule.onNodeWithText("Save expense").performScrollTo().performClick()
        rule.waitForText("Please enter who the payment was made to.")
        // The stub holds five expenses in all, more than the three shown for the month. The count
        // staying at five means the rejected save stored nothing.
        assertEquals(5, ShopStub.store.expenses.size)
    }
}
