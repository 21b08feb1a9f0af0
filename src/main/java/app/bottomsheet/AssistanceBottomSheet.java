/*
 * Shows a bottom sheet with a call row and a messaging row, and gives each row an
 * AssistanceClickListener that holds a number from the fragment arguments and a reference to this
 * sheet. Views are found through a lazily built cache keyed by view id. The cache is emptied in
 * onDestroyView, so lookups after a new view is created search that new view.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrano.fishandmore.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.core.ResourceIds;

import java.util.HashMap;

public final class AssistanceBottomSheet extends BottomSheetDialogFragment {
    public HashMap viewCache;

    @Override // androidx.fragment.app.Fragment, androidx.fragment.app.DialogFragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        // Emptying the map drops references into the destroyed view hierarchy while keeping the
        // map for reuse.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Searches the current view only on a cache miss. With no view yet it returns null and stores
     * nothing, so a later call can still find the view. A null from findViewById is stored, but it
     * reads back as a miss, so the next call searches again.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                this.viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.bottom_sheet_assistance, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to empty strings, so the listeners never get a null number.
            // numberc goes to the call row as type 0 and numberw to the messaging row as type 1.
            // When the arguments are null, no listener is set on either row.
            String string = arguments.getString("numberw", "");
            String string2 = arguments.getString("numberc", "");
            ((LinearLayout) getCachedView(ResourceIds.bottom_sheet_call)).setOnClickListener(new AssistanceClickListener(0, string2, this));
            ((LinearLayout) getCachedView(ResourceIds.bottom_sheet_whatsapp)).setOnClickListener(new AssistanceClickListener(1, string, this));
        }
    }
}
