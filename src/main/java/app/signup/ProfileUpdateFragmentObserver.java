package app.signup;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.syrano.ui.signup.ProfileUpdateFragment;

import app.paging.UploadState;

import core.util.ToastKt;

/**
 * Fragment counterpart of the activity observer, with the same handling of COMPLETE, ERROR, null
 * and other states.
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
                    // attached.
                    Context requireContext = fragment.requireContext();
                   ToastKt.showToast(requireContext,"Profile Picture Updated Successfully");
                    // This requires at least one attachment on COMPLETE; an empty list throws.
                    fragment.getSignUpViewModel().imageLink.setValue(fragment.getPostImageViewModel().getAttachments().get(0).getLink());
                    return;
                case ERROR:
                    Context requireContext2 = fragment.requireContext();
                  ToastKt.showToast(requireContext2, "Unable to upload images try again...");
                    return;

            }
        }
    }

    public ProfileUpdateFragmentObserver(ProfileUpdateFragment handler) {

        this.fragment = handler;
    }
}
