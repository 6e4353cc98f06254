/*
 * Starts MainActivity under a Compose rule and waits until no node shows the loading text. It then
 * draws the window's decor view into a bitmap on the UI thread and writes it as a full-quality
 * PNG. Last, it prints every text found by a depth-first walk of the unmerged semantics tree.
 */
package com.calmero.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import com.calmero.app.ui.UiText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on this machine, where Robolectric is its host: opens MainActivity as a user
 * opens it, saves what the screen shows to target/calmero.png and prints the screen's texts.
 * Run by `mvn test -Dtest=StartApp`; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Polls for up to 30 seconds. The capture must wait until the English loading text is
        // gone, or both the picture and the printed texts would show the loading screen.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(UiText.Loading.en).fetchSemanticsNodes().isEmpty() }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The bitmap takes the decor view's current size, and drawing into it runs on the UI
        // thread, where views are meant to be touched.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/calmero.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved the screen to target/calmero.png. Its texts:")
        texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach(::println)
    }

    /**
     * Takes a node's own texts first and then its children's, in child order, so parents read
     * before their children. The unmerged tree keeps each text on the node that holds it, so no
     * text is joined to another.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
