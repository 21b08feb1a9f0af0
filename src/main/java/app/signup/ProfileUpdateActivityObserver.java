package app.signup;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.syrano.ui.signup.ProfileUpdateActivity;

import app.paging.UploadState;

import common.util.ActivityUtilsKt;

/**
 * Observer of upload state for the profile activity. COMPLETE shows a toast and copies the first
 * attachment's link into the sign-up image link, ERROR shows an error toast, and null or other
 * states are ignored.
 */
public final  class  ProfileUpdateActivityObserver<T> implements  Observer {

    public final ProfileUpdateActivity.UploadHandler activity;


    @Override
    public void onChanged(Object o) {
        UploadState uploadState = (UploadState) o;
        if (uploadState != null) {
            switch (uploadState) {
                case COMPLETE:
                    Context applicationContext = activity.outer.getApplicationContext();
                  ActivityUtilsKt.showToast(applicationContext , "Profile Picture Updated Successfully");
                    // This requires at least one attachment on COMPLETE; an empty list throws
                    // IndexOutOfBoundsException.
                    activity.outer.getSignUpViewModel().imageLink.m(activity.outer.getUploadViewModel().attachments.get(0).getLink());
                    return;
                case ERROR:
                    Context applicationContext2 = activity.outer.getApplicationContext();
                  ActivityUtilsKt.showToast(applicationContext2, "Unable to upload images try again...");
                    return;

            }
        }
    }

    public ProfileUpdateActivityObserver(ProfileUpdateActivity.UploadHandler handler) {

        this.activity = handler;
    }
}
