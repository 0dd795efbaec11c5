/*
 * The start: runs the app under Robolectric, its host, against the stand-in shop backend. It starts
 * ShopStub on the port the manifest's API_BASE_URL names, launches MainActivity (with ShopManagerApp)
 * from the manifest as a user would, waits for the first screen after the splash and writes a
 * screenshot of it to target/launch.png. Run by the README's start command; not part of `mvn test`.
 */
package com.zennenor.shopmanager.stub

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.zennenor.shopmanager.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        ShopStub.start()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(15_000) {
                compose.onAllNodesWithText("Sign in").fetchSemanticsNodes().isNotEmpty()
            }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target").mkdirs()
                File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Shop Manager is showing the login screen; screenshot: target/launch.png")
        }
    }
}
