/*
 * Shows a bottom sheet with a single start-chat button. onCreate sets the sheet style and fetches
 * a Firebase Analytics instance, which the click handler reads later. onViewCreated finds the
 * button through the same kind of lazy id cache that AssistanceBottomSheet uses. A click logs a
 * whatsapp_chat event when analytics exists, opens a fixed link through the host activity's
 * openUrl helper, and then dismisses the sheet.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrano.fishandmore.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.core.ext.links.ActivityUtilsKt;

import app.core.ResourceIds;

import java.util.HashMap;

public final class WhatsAppChatBottomSheet extends BottomSheetDialogFragment {
    public FirebaseAnalytics analytics;
    public HashMap viewCache;

    @Override // androidx.fragment.app.Fragment, androidx.fragment.app.DialogFragment
    public void onDestroyView() {
        // Emptying the cache drops views of the destroyed hierarchy, so the next onViewCreated
        // searches the new view.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        int i = ResourceIds.buttonStartChat;
        // This is the inline form of the cached lookup. A miss searches the current view and
        // stores the result; with no view the result stays null and nothing is stored.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View) this.viewCache.get(i);
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null) {
                view2 = null;
            } else {
                view2 = view3.findViewById(i);
                this.viewCache.put(i, view2);
            }
        }
        ((Button) view2).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                // An empty Bundle is passed, so the logged event carries no parameters.
                Bundle bundle = new Bundle();
                FirebaseAnalytics firebaseAnalytics = WhatsAppChatBottomSheet.this.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("whatsapp_chat", bundle);
                }
                FragmentActivity activity = WhatsAppChatBottomSheet.this.getActivity();
                if (activity != null) {
                    ActivityUtilsKt.openUrl(activity, "http://bit.ly/who-covid19-whatsapp");
                }
                // dismiss() runs after every click, whether or not an activity was present to open the
                // link.
                WhatsAppChatBottomSheet.this.dismiss();
            }
        });
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog);
        FragmentActivity activity = getActivity();
        // When no activity is attached yet, analytics stays null and later clicks skip logging
        // instead of failing on it.
        this.analytics = activity != null ? FirebaseAnalytics.getInstance(activity) : null;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.bottom_sheet_who, viewGroup, false);
    }
}
