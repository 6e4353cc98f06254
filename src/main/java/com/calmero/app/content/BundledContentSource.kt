/*
 * Reads the bundled authors.json and thoughts.json assets as whole text and returns them unparsed
 * in a ContentSnapshot; each load call reopens both files.
 */
package com.calmero.app.content

import android.content.res.AssetManager
import com.calmero.core.ContentSnapshot
import com.calmero.core.ContentSource

class BundledContentSource(private val assets: AssetManager) : ContentSource {
    override fun load(): ContentSnapshot = ContentSnapshot(
        authorsJson = assets.open("authors.json").bufferedReader().use { it.readText() },
        thoughtsJson = assets.open("thoughts.json").bufferedReader().use { it.readText() }
    )
}
