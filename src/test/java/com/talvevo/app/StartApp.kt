/*
 * Launches the app once, prints every non-blank text and editable text of the first screen, and
 * draws the activity's decor view into a PNG. Native graphics mode lets Robolectric render real
 * pixels for the screenshot.
 */
package com.talvevo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the stub backend on localhost and MainActivity launched under Robolectric,
 * printing the first screen's text and saving it as target/start-screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        println("Stub backend: ${backend.baseUrl}")
        launch()
        waitFor("Login")
        compose.waitForIdle()
        // Walks the unmerged semantics tree level by level; a level with no children becomes null
        // and ends the sequence.
        val texts = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(it.config.getOrNull(SemanticsProperties.EditableText)) }
                .map { it.text }.filter { it.isNotBlank() }.toList()
        }
        println("First screen:\n" + texts.joinToString("\n") { "  $it" })
        val png = File("target/start-screen.png")
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            // The decor view must be laid out by now, as createBitmap throws for a zero width or
            // height.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: ${png.absolutePath}")
    }
}
