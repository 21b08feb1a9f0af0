/*
 * Waits for a download-complete broadcast and opens the downloaded PDF with the stored file name,
 * path and URL. It unregisters itself on the first broadcast it gets, so it handles only one. It
 * then queries the download manager for that download's status. openPdf runs only when the status
 * is successful.
 */
package com.syrano.utils.extentions

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor

class DownloadCompleteReceiver(
    private val activity: Activity, private val downloadManager: DownloadManager,
    private val fileName: String, private val destinationPath: String, private val url: String
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Unregister the receiver
        context.unregisterReceiver(this)
        // A missing extra gives -1, which is still used as the filter ID.
        val downloadId: Long = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor: Cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val statusIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            val status: Int = cursor.getInt(statusIndex)
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                openPdf(activity,fileName,destinationPath,url)
            }
        }
        // The cursor is closed whether or not a row was found.
        cursor.close()
    }
}
