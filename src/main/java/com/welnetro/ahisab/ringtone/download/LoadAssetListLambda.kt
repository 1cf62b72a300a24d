/*
 * Reads a text asset line by line on the IO dispatcher and publishes the lines to the view model's
 * assetList. The lambda appends to a list supplied by the caller, and the extension function
 * creates that list and assigns it once the IO block returns.
 */
package com.welnetro.ahisab.ringtone.download

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader

class LoadAssetListLambda(
    private val context: Context,
    private val filename: String,
    private val result: ArrayList<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ins = context.assets.open(filename)
        val reader = ins.reader()
        // The reader is used as it is if it is already buffered; otherwise it is wrapped in a
        // buffer.
        val bufferedReader = (reader as? BufferedReader) ?: reader.buffered()
        bufferedReader.forEachLine { line -> result += line }
    }
}

suspend fun DownloadViewModel.loadAssetList(filename: String, context: Context) {
    val result = ArrayList<String>()
    withContext(Dispatchers.IO) {
        LoadAssetListLambda(context, filename, result).invoke(this)
    }
    // The value is assigned after withContext returns, so observers get the full list in a single
    // update.
    assetList.value = result
}
