package com.syrano.utils.extentions

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import app.paging.DateFormatter
import app.share.ShareAttachmentsAction
import app.share.ShareDocumentContinuation
import app.share.BackgroundTasksKt
import com.syrano.data.model.Queue
import com.syrano.fishandmore.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

/** Where the posts' attachments are served (the backend setting stands in for it, see ApiClient). */
private const val MEDIA_URL = "https://s3.amazonaws.com/media.example/files"

/** The text that goes with a shared post: its description, the app and the post's date. */
fun Activity.shareText(queue: Queue): String =
    queue.post_desc + " \n\n Shared from " + getString(R.string.app_name) +
        " \n(" + DateFormatter.format(DateFormatter.getTime(queue.post_time)) + ") \n" + getString(R.string.content_share)

/** Shares the post's images (downloaded and saved as files, off the main thread) with its text. */
fun Activity.shareImage(queue: Queue) {
    BackgroundTasksKt.runAsync(this, null, ShareAttachmentsAction(this, queue.attachments, shareText(queue), ArrayList<Uri>(), ArrayList<String>(), queue), 1)
}

/**
 * Downloads the post's document into the app's files; when the download completes,
 * DownloadCompleteReceiver shares it (openPdf).
 */
fun Activity.shareDocument(queue: Queue) {
    val attachment = queue.attachments.firstOrNull { it.type == "pdf" || it.type == "doc" } ?: return
    val url = MEDIA_URL + attachment.link
    val destination = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), attachment.name)
    val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    registerReceiver(
        DownloadCompleteReceiver(this, downloadManager, attachment.name, destination.path, url),
        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
    )
    downloadManager.enqueue(
        DownloadManager.Request(Uri.parse(url)).setTitle(attachment.name).setDestinationUri(Uri.fromFile(destination))
    )
}

/** Offers the downloaded document [fileName] at [destinationPath] to the share chooser. */
fun openPdf(activity: Activity, fileName: String, destinationPath: String, url: String) {
    @Suppress("UNCHECKED_CAST")
    val share = ShareDocumentContinuation(activity, File(destinationPath), ArrayList<Uri>(), "$fileName\n$url", null)
        as suspend CoroutineScope.() -> Unit
    MainScope().launch(block = share)
}

/** Shares the post as text (links, videos, text and posts of other kinds). */
fun Activity.shareOther(queue: Queue) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, shareText(queue))
    }
    startActivity(Intent.createChooser(intent, resources.getText(R.string.send_to)))
}
