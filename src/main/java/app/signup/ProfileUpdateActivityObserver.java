/*
 * Reacts to upload-state changes on the profile update activity. On COMPLETE it shows a success
 * toast and copies the first attachment's link into the sign-up view model's image link; on ERROR
 * it shows a failure toast. Null and all other states are ignored.
 */
package app.signup;

import androidx.lifecycle.Observer;

import com.syrano.ui.signup.ProfileUpdateActivity;

import app.paging.UploadState;

import core.util.ToastKt;

public final  class  ProfileUpdateActivityObserver implements  Observer {

    public final ProfileUpdateActivity activity;


    @Override
    public void onChanged(Object o) {
        UploadState uploadState = (UploadState) o;
        if (uploadState != null) {
            switch (uploadState) {
                case COMPLETE:
                  ToastKt.showToast(activity.getApplicationContext(), "Profile Picture Updated Successfully");
                    // get(0) needs at least one attachment; an empty list throws
                    // IndexOutOfBoundsException.
                    activity.getSignUpViewModel().imageLink.setValue(activity.getPostImageViewModel().getAttachments().get(0).getLink());
                    return;
                case ERROR:
                  ToastKt.showToast(activity.getApplicationContext(), "Unable to upload images try again...");
                    return;

            }
        }
    }

    public ProfileUpdateActivityObserver(ProfileUpdateActivity handler) {

        this.activity = handler;
    }
}
