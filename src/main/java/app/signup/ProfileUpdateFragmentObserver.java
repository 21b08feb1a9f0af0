package app.signup;

import androidx.lifecycle.Observer;

import com.syrano.ui.signup.ProfileUpdateFragment;

import app.paging.UploadState;

import core.util.ToastKt;

/**
 * Reacts to upload-state changes on the profile update fragment. On COMPLETE it shows a success
 * toast and sets the sign-up view model's image link to the first attachment's link; on ERROR it
 * shows a failure toast. Null and other states are ignored.
 */
public final class ProfileUpdateFragmentObserver implements Observer {
    public final ProfileUpdateFragment fragment;


    @Override
    public void onChanged(Object o) {
        UploadState uploadState = (UploadState) o;
        if (uploadState != null) {
            switch (uploadState) {
                case COMPLETE:
                   // requireContext throws IllegalStateException if the fragment is no longer
                   // attached when the state arrives.
                   ToastKt.showToast(fragment.requireContext(),"Profile Picture Updated Successfully");
                    // Needs at least one attachment; get(0) on an empty list throws
                    // IndexOutOfBoundsException.
                    fragment.getSignUpViewModel().imageLink.setValue(fragment.getPostImageViewModel().getAttachments().get(0).getLink());
                    return;
                case ERROR:
                  ToastKt.showToast(fragment.requireContext(), "Unable to upload images try again...");
                    return;

            }
        }
    }

    public ProfileUpdateFragmentObserver(ProfileUpdateFragment handler) {

        this.fragment = handler;
    }
}
