package app.signup;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.syrano.ui.signup.ProfileUpdateFragment;

import app.paging.UploadState;

import common.util.ActivityUtilsKt;

/**
 * Fragment counterpart of the activity observer, with the same handling of COMPLETE, ERROR, null
 * and other states.
 */
public final class ProfileUpdateFragmentObserver<T> implements Observer {
    public final ProfileUpdateFragment.UploadHandler fragment;


    @Override
    public void onChanged(Object o) {
        UploadState uploadState = (UploadState) o;
        if (uploadState != null) {
            switch (uploadState) {
                case COMPLETE:
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached.
                    Context requireContext = fragment.outer.requireContext();
                   ActivityUtilsKt.showToast(requireContext,"Profile Picture Updated Successfully");
                    // This requires at least one attachment on COMPLETE; an empty list throws.
                    fragment.outer.getSignUpViewModel().imageLink.m(fragment.outer.getUploadViewModel().attachments.get(0).getLink());
                    return;
                case ERROR:
                    Context requireContext2 = fragment.outer.requireContext();
                  ActivityUtilsKt.showToast(requireContext2, "Unable to upload images try again...");
                    return;

            }
        }
    }

    public ProfileUpdateFragmentObserver(ProfileUpdateFragment.UploadHandler handler) {

        this.fragment = handler;
    }
}
