/*
 * Shows a vaccine detail bottom sheet whose contents are wired up by the form screen that hosts
 * it. setupDialog inflates the detail layout and checks the host activity's type against seven
 * form activities. It then fetches that activity's compulsory vaccines fragment and passes the
 * inflated view to the fragment's initSheetViews. For the women's forms the refused section is
 * hidden first. Finally the view becomes the dialog content, spread to full width. If the host
 * matches none of the types, the layout is shown with no fragment wiring.
 */
package org.norvovio.live.neir.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Objects;

import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity;
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity;
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity;
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity;
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity;
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity;
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity;
import org.norvovio.live.neir.fragments.vaccination.ChildCompulsoryVaccinesFragment;
import org.norvovio.live.neir.fragments.vaccination.WomanCompulsoryVaccinesFragment;

import pk.gov.norvovio.neirvone.R;

public class BottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {


    public BottomSheetDialogFragment() {
        // Required empty public constructor

    }

    @Override
    public int getTheme() {
        // The returned style is the theme the sheet dialog is built with.
        return R.style.CustomBottomSheetDialog;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent because setContentView below attaches it to the dialog.
        View contentView = View.inflate(getContext(), R.layout.vaccine_detail_layout, null);

        RelativeLayout layoutRefused = contentView.findViewById(R.id.layout_refused);

        // Each branch casts the activity's fragment to the child or the woman fragment type. A
        // fragment of a different type throws ClassCastException here.
        if (getContext() instanceof ChildEnrollmentActivity) {
            ChildCompulsoryVaccinesFragment childCompulsoryVaccinesFragment = (ChildCompulsoryVaccinesFragment) ((ChildEnrollmentActivity) requireActivity()).getCompulsorySchedule();
            childCompulsoryVaccinesFragment.initSheetViews(contentView);
        } else if (getContext() instanceof ChildFollowUpActivity) {
            ChildCompulsoryVaccinesFragment childCompulsoryVaccinesFragment = (ChildCompulsoryVaccinesFragment) ((ChildFollowUpActivity) requireActivity()).getCompulsorySchedule();
            childCompulsoryVaccinesFragment.initSheetViews(contentView);
        } else if (getContext() instanceof WomanEnrollmentActivity) {
            // The refused section is hidden before initSheetViews runs, so women's sheets never
            // show it; child sheets keep it.
            layoutRefused.setVisibility(View.GONE);
            WomanCompulsoryVaccinesFragment compulsoryVaccinesFragment = (WomanCompulsoryVaccinesFragment) ((WomanEnrollmentActivity) requireActivity()).getCompulsoryVaccinesFragment();
            // Throws NullPointerException at this point if the activity has no compulsory vaccines
            // fragment yet.
            Objects.requireNonNull(compulsoryVaccinesFragment);
            compulsoryVaccinesFragment.initSheetViews(contentView);
        } else if (getContext() instanceof WomanFollowUpActivity) {
            layoutRefused.setVisibility(View.GONE);
            WomanCompulsoryVaccinesFragment compulsoryVaccinesFragment = (WomanCompulsoryVaccinesFragment) ((WomanFollowUpActivity) requireActivity()).getCompulsoryVaccinesFragment();
            Objects.requireNonNull(compulsoryVaccinesFragment);
            compulsoryVaccinesFragment.initSheetViews(contentView);
        } else if (getContext() instanceof WomanBREnrollmentActivity) {
            layoutRefused.setVisibility(View.GONE);
            WomanCompulsoryVaccinesFragment compulsoryVaccinesFragment = (WomanCompulsoryVaccinesFragment) ((WomanBREnrollmentActivity) requireActivity()).getCompulsoryVaccinesFragment();
            Objects.requireNonNull(compulsoryVaccinesFragment);
            compulsoryVaccinesFragment.initSheetViews(contentView);
        } else if (getContext() instanceof WomanBRFollowUpActivity) {
            layoutRefused.setVisibility(View.GONE);
            WomanCompulsoryVaccinesFragment compulsoryVaccinesFragment = (WomanCompulsoryVaccinesFragment) ((WomanBRFollowUpActivity) requireActivity()).getCompulsoryVaccinesFragment();
            Objects.requireNonNull(compulsoryVaccinesFragment);
            compulsoryVaccinesFragment.initSheetViews(contentView);
        } else if (getContext() instanceof ChildBREnrollmentActivity) {
            ChildCompulsoryVaccinesFragment compulsoryVaccinesFragment = (ChildCompulsoryVaccinesFragment) ((ChildBREnrollmentActivity) requireActivity()).getCompulsorySchedule();
            compulsoryVaccinesFragment.initSheetViews(contentView);
        }

        // The content is installed whichever branch ran, including when no host type matched.
        dialog.setContentView(contentView);
        if (dialog.getWindow() != null) {
            try {
                // MATCH_PARENT makes the sheet span the window's width, and WRAP_CONTENT sizes its
                // height to the content. If setLayout throws, the stack trace is printed and the
                // dialog still shows.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no window, the sheet keeps the default layout and only a warning is logged.
            Log.w("BottomSheetFragment", "Dialog window is null. Layout parameters were not set.");
        }
    }
}
