/*
 * Uploads one selected image to the server as a coroutine body and collects the result into a list
 * shared with the uploads of the other selected images. invokeSuspend builds a multipart request
 * from the file path, queues it with Retrofit and returns at once; the outcome arrives later in a
 * callback. Each successful response appends to uploadedFiles. A shared counter, indexRef, counts
 * responses, and the response that reaches the last selected index publishes all collected files
 * as image attachments and marks the upload COMPLETE. A failure marks the upload ERROR and shows
 * error text in notification 2.
 */
package app.signup;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.UploadData;
import com.syrano.data.model.PostFiles;
import com.syrano.data.model.SyranoUploadResponse;
import com.syrano.fishandmore.R;

import app.paging.MimeType;
import app.paging.UploadState;


import java.io.File;
import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@DebugMetadata(c = "com.syrano.ui.signup.PostImageViewModel$uploadImages$1$1", f = "PostImageViewModel.kt", l = {}, m = "invokeSuspend")
public final class ImageUploadContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

	public final PostFiles postFile;
	public final UploadViewModel viewModel;
	public final String postText;
	public final String postId;
	// uploadedFiles and indexRef are the same objects across all sibling uploads, so together they
	// carry the combined progress of the batch.
	public final ArrayList uploadedFiles;
	public final Ref.IntRef indexRef;
	public ImageUploadContinuation(PostFiles postFiles, Continuation completion,
                                  UploadViewModel viewModel, String postText, String postId,
                                  ArrayList uploadedFiles, Ref.IntRef indexRef) {
		super(2, completion);
		this.postFile = postFiles;
		this.viewModel = viewModel;
		this.postText = postText;
		this.postId = postId;
		this.uploadedFiles = uploadedFiles;
		this.indexRef = indexRef;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		// Builds a fresh instance holding the same references, so the new instance shares the list
		// and counter instead of copying them.
		return (Continuation) new ImageUploadContinuation(this.postFile, completion, this.viewModel, this.postText, this.postId, this.uploadedFiles, this.indexRef);
	}

	@Override
	public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
		// Creates an instance for the given completion and runs its body once, with Unit as the
		// resumed value.
		return ((ImageUploadContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		File file;
		RequestBody requestBody;
		// Rethrows if the coroutine was resumed with a failure, before any request is built.
		ResultKt.throwOnFailure(result);
		String file_path = this.postFile.getFile_path();
		File sourceFile = new File(file_path);
		// Because mime is fixed here, the same media type is sent for every file, whatever the
		// file actually contains.
		MimeType mime = MimeType.JPEG;
		// content type chosen by the mime constant's position
		switch (mime.ordinal()) {
			case 0:
				file = sourceFile;
				requestBody = RequestBody.Companion.create(file, MediaType.Companion.parse("audio/m4a"));
				break;
			case 1:
                file = sourceFile;
                requestBody = RequestBody.Companion.create(file, MediaType.Companion.parse("application/pdf"));
                break;
            case 2:
                file = sourceFile;
                requestBody = RequestBody.Companion.create(file, MediaType.Companion.parse("*/*"));
                break;
            case 3:
                file = sourceFile;
                requestBody = RequestBody.Companion.create(file, MediaType.Companion.parse("image/jpeg"));
                break;
            case 4:
                file = sourceFile;
                requestBody = RequestBody.Companion.create(file, MediaType.Companion.parse("*/*"));
                break;
			// An ordinal above 4 throws NoWhenBranchMatchedException, so a new MimeType constant
			// needs its own case here.
			default:
                throw new NoWhenBranchMatchedException();
		}
		// The part is named "file" and carries the last path segment as its file name, so
		// "/a/b/pic.jpg" is sent as "pic.jpg".
		MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),requestBody);
		String postText = this.postText;
		// Post text and post id travel as plain form fields beside the file part.
		RequestBody createFormData = RequestBody.Companion.create(postText, MultipartBody.FORM);
		String postId = this.postId;
		// enqueue runs the call asynchronously, so invokeSuspend returns before any response
		// arrives.
		this.viewModel.getRepository().apiService.uploadFile(part,createFormData,RequestBody.Companion.create(postId, MultipartBody.FORM)).enqueue(new Callback<SyranoUploadResponse>()  {
					@Override
					public void onResponse(Call<SyranoUploadResponse> call,
                                           Response<SyranoUploadResponse> response) {
                        // A null body, null data or empty value skips the add, but the counter
                        // check below still runs, so such a response still counts toward
                        // completion.
                        SyranoUploadResponse uploadResponse = response.body();
                        if (uploadResponse != null) {
                            UploadData data = uploadResponse.getData();
                            if (data != null) {
                                String value = data.getValue();
                                if (value != null && value.length() > 0) {
                                    // Stores the server-returned value together with the selected
                                    // file's name and size.
                                    PostFiles postFiles = new PostFiles(
                                            ImageUploadContinuation.this.postFile.getFile_name(),
                                            ImageUploadContinuation.this.postFile.getFile_size(),
                                            response.body().getData().getValue());
                                    ImageUploadContinuation.this.uploadedFiles.add(postFiles);
                                }
                            }
                        }
                            // the last selected file has answered: publish the uploaded attachments
                            if (ImageUploadContinuation.this.indexRef.element
                                    == ImageUploadContinuation.this.viewModel.getSelectedImages().size() - 1) {
                                // Cancels notification 2, the same id the failure path posts to.
                                ImageUploadContinuation.this.viewModel.getNotificationManager().cancel(2);

                                // Attachments are cleared and rebuilt from the whole shared list,
                                // so they hold one "image" entry per successful upload, in
                                // response order. For example, with 3 images selected and 2
                                // succeeding, the third response publishes 2 attachments.
                                ImageUploadContinuation.this.viewModel.getAttachments().clear();
                            for(Object attachment : ImageUploadContinuation.this.uploadedFiles)
                            {
                                PostFiles postFiles = (PostFiles)attachment;
                                    Attachments attachments = new Attachments(postFiles.getFile_path(),postFiles.getFile_name(),postFiles.getFile_size(),
                                            "image");
                                    ImageUploadContinuation.this.viewModel.getAttachments().add(attachments);
                            }

                                ImageUploadContinuation.this.viewModel.getUploadStatus().setValue(UploadState.COMPLETE);
                            } else {
                                // Advances the shared counter. With three selected images, the
                                // responses see 0, 1 and 2, and only the one seeing 2 publishes.
                                ImageUploadContinuation.this.indexRef.element++;
                            }
						}

					@Override
					public void onFailure(Call<SyranoUploadResponse> call, Throwable t) {
						// Logs the throwable, then reports through both the status LiveData and
						// the notification. The notification reuses viewModel.mBuilder, so its
						// other settings stay as they were last set.
						Timber.e(t);
                        ImageUploadContinuation.this.viewModel.getUploadStatus().setValue(UploadState.ERROR);
						ImageUploadContinuation.this.viewModel.mBuilder.setContentText(ImageUploadContinuation.this.viewModel.getContext().getString(R.string.error_upload));
                        ImageUploadContinuation.this.viewModel.getNotificationManager().notify(2, ImageUploadContinuation.this.viewModel.mBuilder.build());
					}
				});
		// Returns at once; the result reaches callers only through the view model's upload status.
		return Unit.INSTANCE;
	}
}
