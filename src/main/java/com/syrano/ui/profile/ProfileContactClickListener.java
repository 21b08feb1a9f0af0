/*
 * Handles taps on a profile screen's picture and phone entries, picked by the type fixed at
 * construction. Type 0 navigates to an image screen titled with the profile name. Types 1 and 2
 * both open the dialer with the profile's mobile number. A toast is shown instead when the contact
 * is private or the dialer cannot start. Navigation, toasts and activity starts all go through the
 * action object's this$0 fragment.
 */
package com.syrano.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.syrano.data.model.Profile;
import com.syrano.fishandmore.R;

import java.util.HashMap;

public final class ProfileContactClickListener implements View.OnClickListener {
    public final int type;
    public final Object action;
    public final Object profile;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NavController navController;
        int i = this.type;
        if (i == 0) {
            // The picture path is appended directly to a fixed base address, giving a one-element
            // image array.
            String[] strArr = {"https://s3.amazonaws.com/media.shop.example/files" + ((Profile) this.profile).getProfile_pic()};
            String name = ((Profile) this.profile).getName();
            HashMap hashMap = new HashMap();
            // A null name throws IllegalArgumentException before any navigation happens.
            if (name != null) {
                hashMap.put("title", name);
                hashMap.put("images", strArr);
                navController = NavHostFragment.findNavController(((ProfileFragment.ProfileObserver) this.action).this$0);
                Bundle bundle = new Bundle();
                if (hashMap.containsKey("title")) {
                    bundle.putString("title", (String) hashMap.get("title"));
                }
                if (hashMap.containsKey("images")) {
                    bundle.putStringArray("images", (String[]) hashMap.get("images"));
                }
                // The two null arguments leave the navigation options and navigator extras unset.
                navController.navigate(R.id.action_ProfileFragment_to_ImageFragment, bundle, null, null);
            } else {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
        } else if (i == 1) {
            if (((Profile) this.profile).getContactPrivate()) {
                Toast.makeText(((ProfileFragment.ProfileObserver) this.action).this$0.getActivity(), "Phone number is private", Toast.LENGTH_SHORT).show();
                return;
            }
            // ACTION_DIAL only fills the number into a dialer and places no call; if starting it
            // fails, for example with ActivityNotFoundException when no app handles it, the catch
            // shows a toast.
            try {
                ((ProfileFragment.ProfileObserver) this.action).this$0.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((Profile) this.profile).getMobile())));
            } catch (Exception e) {
                Toast.makeText(((ProfileFragment.ProfileObserver) this.action).this$0.getActivity(), "Unable to use this feature on your phone", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (i != 2) {
            // Types other than 0, 1 and 2 throw NullPointerException; types 1 and 2 behave the
            // same.
            throw null;
        } else if (((Profile) this.profile).getContactPrivate()) {
            Toast.makeText(((ProfileFragment.ProfileObserver) this.action).this$0.getActivity(), "Phone number is private", Toast.LENGTH_SHORT).show();
        } else {
            try {
                ((ProfileFragment.ProfileObserver) this.action).this$0.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((Profile) this.profile).getMobile())));
            } catch (Exception e2) {
                Toast.makeText(((ProfileFragment.ProfileObserver) this.action).this$0.getActivity(), "Unable to use this feature on your phone", Toast.LENGTH_SHORT).show();
                e2.printStackTrace();
            }
        }
    }

    /**
     * action must be a ProfileFragment.ProfileObserver and profile a Profile, or onClick throws
     * ClassCastException.
     */
    public ProfileContactClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.action = obj;
        this.profile = obj2;
    }
}
