/*
 * Compresses picked images and uploads them with a status notification, exposing progress as
 * LiveData. addFiles must run first: it compresses off the main thread and fills the private
 * postFiles list on the main thread, setting uploading to true once any file arrives. startUpload
 * posts an indeterminate notification on channel "general", then launches one
 * ImageUploadContinuation per file, all sharing one result list and one counter. With no files it
 * cancels the notification and reports COMPLETE at once. onCleared disposes any running
 * compression.
 */
package app.signup

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.queue.ApiServiceHolder
import app.image.CompressCallable
import app.image.ImageCompressor
import app.paging.UploadState
import app.ui.id.SelectedImage
import com.syrano.data.model.Attachments
import com.syrano.data.model.PostFiles
import com.syrano.fishandmore.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

class UploadViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled only by the addFiles subscriber and read by startUpload.
     */
    private val postFiles = arrayListOf<PostFiles>()

    var selectedImages = arrayListOf<SelectedImage>()

    val repository = ApiServiceHolder(application)


    val context = application.applicationContext

    private val mutableUploading = MutableLiveData(false)
    val uploading: LiveData<Boolean> = mutableUploading
    lateinit var mBuilder: NotificationCompat.Builder
    val uploadStatus = MutableLiveData<UploadState>()
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

   val attachments = arrayListOf<Attachments>()


    fun startUpload(
        userId: String = "",
        key: String = "post") {


        uploadStatus.value = UploadState.LOADING

            // A new list on each call, so results from an earlier startUpload are not mixed in.
            val list = arrayListOf<Attachments>()

        // shared with every upload coroutine
        val count = Ref.IntRef()

        val notificationIntent = Intent()
        val pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)



        mBuilder = NotificationCompat.Builder(context, "general").apply {
            setSmallIcon(R.drawable.ic_cloud_upload)
            setContentTitle(context.getString(R.string.uploading))
            setContentText(context.getString(R.string.app_name))
        }


        // With indeterminate set to true, the max and progress values are ignored and an animated
        // bar shows.
        mBuilder.setProgress(100, 100, true)
        // Channels exist only from API 26, so older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("general", "General", importance)
                // Configure the notification channel.
                channel.enableLights(false)
                channel.setLightColor(Color.BLUE)
                channel.enableVibration(false)
                notificationManager.createNotificationChannel(channel)
            }
        }
        mBuilder.setContentIntent(pendingIntent)
        // Id 2 ties this notification to the cancel below.
        notificationManager.notify(2, mBuilder.build())



        // Each file gets its own coroutine on the main dispatcher. They interleave at suspension
        // points and may finish in any order, which is why the list and counter are shared.
        if (postFiles.size > 0) {
            postFiles.forEach {
                viewModelScope.launch {
                    ImageUploadContinuation(it, null, this@UploadViewModel, key, userId, list, count).invokeSuspend(Unit)
                }
            }
        }else{
            notificationManager.cancel(2)
            attachments.clear()
            uploadStatus.value = UploadState.COMPLETE
        }

    }


    /** The running compression, disposed with the view model. */
    private var compressing: Disposable? = null

    /**
     * Disposing stops delivery to the subscriber, so no file is added after the view model is
     * gone.
     */
    override fun onCleared() {
        compressing?.dispose()
    }

    fun addFiles(actualImages: ArrayList<File>) {


        // Stays false until at least one compressed file arrives, so an empty result leaves it
        // false. The files of an earlier pick are dropped, so only this pick's are uploaded.
        mutableUploading.value = false
        postFiles.clear()


        val imageCompressor = ImageCompressor(context)

        // defer calls CompressCallable at subscribe time. Compression runs on the IO scheduler,
        // and results are handled on the main thread, where LiveData.value may be set.
        compressing = Flowable.defer(CompressCallable(imageCompressor, actualImages)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Files are appended, so several emissions accumulate in postFiles.
                    it.forEach { file ->
                        postFiles.add(PostFiles(file.name, file.length(), file.absolutePath))

                        mutableUploading.value = true
                    }
                }, {

                    // On error, files already added stay in postFiles, and a toast shows the
                    // message.
                    it.printStackTrace()
                    Toast.makeText(context, "${it.message}", Toast.LENGTH_SHORT).show()
                })


    }

}
