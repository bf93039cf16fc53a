/*
 * Shows search results in a RecyclerView as cards, where the rows are children, women or
 * child-registry entries, but only one kind at a time. The `patient` field records the current
 * kind: the constructor sets it first and the three setters switch it later. Switching to a new
 * kind clears the other lists, and `getItemCount` and `onBindViewHolder` branch on that same field
 * to decide which list to read. Every bound card gets click listeners that report the row
 * position, whether the follow-up icon was tapped, and the kind current at click time to the
 * `SearchListener`.
 */
package org.norvovio.live.neir.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.SearchListener;
import com.example.core.common.Utils;
import com.example.core.model.Child;
import com.example.core.model.ChildRegistry;
import com.example.core.model.Women;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import pk.gov.norvovio.neirvone.R;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private List<Child> childList;
    private List<Women> womenList;
    /**
     * Defaults to CHILD, so only the women and registry constructors need to override it; the list
     * read by `getItemCount` and `onBindViewHolder` is always the one matching this value.
     */
    private SearchListener.Patient patient = SearchListener.Patient.CHILD;
    private final SearchListener listener;
    private List<ChildRegistry> childRegistryList;
    private final Context context;

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        public TextView name, fatherName, identifier;
        public TextView tvFollowUp;
        public ImageView followUp;
        public LinearLayout LlFollowup;
        public CardView cardView;
        public ImageView gender;
        public LinearLayout LlDetails;

        /**
         * Looks up every child view once per holder; the card view id comes from the core module's
         * resources, not this app's.
         */
        public SearchViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name_tv);
            fatherName = (TextView) view.findViewById(R.id.fathername_tv);
            identifier = (TextView) view.findViewById(R.id.id_tv);
            LlFollowup = view.findViewById(R.id.followup_linearLayout);
            followUp = view.findViewById(R.id.followup);
            tvFollowUp = view.findViewById(R.id.tvfollowup);
            cardView = view.findViewById(com.example.core.R.id.layout);
            gender = view.findViewById(R.id.imgGender);
            LlDetails = view.findViewById(R.id.LlDetails);
        }
    }

    /**
     * Keeps the caller's list object itself, so a later `setChildren` call clears and refills that
     * same object.
     */
    public SearchAdapter(Context context ,List<Child> childList, SearchListener listener) {
        this.childList = childList;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Stores the given list object directly, and `setWomen` later clears and refills it in place
     * while the kind stays WOMEN.
     */
    public SearchAdapter(Context context , ArrayList<Women> womenList, SearchListener listener) {
        patient = SearchListener.Patient.WOMEN;
        this.womenList = womenList;
        this.listener = listener;
        this.context = context;
    }

    public SearchAdapter(Context context , ChildRegistry[] childArray, SearchListener listener) {
        patient = SearchListener.Patient.REGISTRY;
        // Copies into a LinkedList because `Arrays.asList` returns a fixed-size list, on which the
        // `clear` and `addAll` calls in `setChildRegistry` would throw.
        childRegistryList = new LinkedList<>(Arrays.asList(childArray));
        this.listener = listener;
        this.context = context;
    }


    /**
     * Replaces the shown rows with children. When another kind was showing, it empties the women
     * and registry lists and starts a fresh child list; otherwise it refills the existing list.
     */
    public void setChildren(List<Child> childList) {
        if (!patient.equals(SearchListener.Patient.CHILD)) {
            if (womenList != null)
                womenList.clear();
            if (childRegistryList != null)
                childRegistryList.clear();
            patient = SearchListener.Patient.CHILD;
            this.childList = new ArrayList<>();
        } else if (this.childList != null) {
            // If the caller passes the very list already held, it is copied first; otherwise the
            // `clear` below would empty the source before `addAll` reads it.
            if (this.childList == childList)
                childList = new ArrayList<>(childList);
            this.childList.clear();
        }
        // With kind CHILD and no list stored yet, nothing is added here.
        if (this.childList != null)
            this.childList.addAll(childList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown rows with women. Unlike the other two setters, the switch branch notifies
     * before clearing the other lists; this is harmless because `patient` already says WOMEN, so
     * those lists are no longer read.
     */
    public void setWomen(List<Women> womenList) {
        if (!patient.equals(SearchListener.Patient.WOMEN)) {
            patient = SearchListener.Patient.WOMEN;
            this.womenList = new ArrayList<>();
            this.womenList.addAll(womenList);
            notifyDataSetChanged();
            if (childList != null)
                childList.clear();
            if (childRegistryList != null)
                childRegistryList.clear();
        } else {
            // Same alias guard as in `setChildren`: copy before clearing when both references are
            // the same list.
            if (this.womenList == womenList)
                womenList = new ArrayList<>(womenList);
            if (this.womenList != null)
                this.womenList.clear();
            if (this.womenList != null)
                this.womenList.addAll(womenList);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the shown rows with registry entries, following the same switch-or-refill pattern
     * and alias guard as `setChildren`.
     */
    public void setChildRegistry(List<ChildRegistry> childRegistryList) {
        if (!patient.equals(SearchListener.Patient.REGISTRY)) {
            if (womenList != null)
                womenList.clear();
            if (childList != null)
                childList.clear();
            patient = SearchListener.Patient.REGISTRY;
            this.childRegistryList = new ArrayList<>();
        } else if (this.childRegistryList != null) {
            if (this.childRegistryList == childRegistryList)
                childRegistryList = new ArrayList<>(childRegistryList);
            this.childRegistryList.clear();
        }
        if (this.childRegistryList != null)
            this.childRegistryList.addAll(childRegistryList);
        notifyDataSetChanged();
    }
    @NonNull
    @Override public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_child_item, parent, false);

        return new SearchViewHolder(itemView);
    }

    /**
     * Each branch sets visibility, icons, listeners and layout params itself, because a recycled
     * holder may last have shown a row of another kind.
     */
    @Override public void onBindViewHolder(SearchViewHolder holder, int position) {

        if(patient.equals(SearchListener.Patient.CHILD)) {

            holder.LlFollowup.setVisibility(View.GONE);

            holder.fatherName.setText(Html.fromHtml("<b>Father : </b>"+childList.get(position).getFatherFirstName()));
            holder.name.setText(childList.get(position).getChildFirstName());
            // Parses the date of birth with "yyyy-MM-dd HH:mm:ss.S" first, and a null result from
            // that pattern makes it retry with "dd/MM/yyyy". If `calculateAge` then returns an
            // empty string, the raw dob text is shown in place of an age.
            holder.identifier.setText(Html.fromHtml("<b>Age : </b>"+(DateTimeUtils.calculateAge(true, (DateTimeUtils.StringToDate(childList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") != null ? DateTimeUtils.StringToDate(childList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S"): DateTimeUtils.StringToDate(childList.get(position).getDob(), "dd/MM/yyyy"))).equals("") ?childList.get(position).getDob():(DateTimeUtils.calculateAge(true, (DateTimeUtils.StringToDate(childList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") != null ?   DateTimeUtils.StringToDate(childList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") : DateTimeUtils.StringToDate(childList.get(position).getDob(), "dd/MM/yyyy")) )))));
            holder.followUp.setImageResource(com.example.core.R.drawable.followup);

            holder.tvFollowUp.setText(context.getString(com.example.core.R.string.followup));
            holder.followUp.setVisibility(View.GONE);
            // Both listeners capture the row position as it is at bind time; the boolean tells the
            // receiver whether the follow-up icon or the card was tapped.
            holder.cardView.setOnClickListener(new CustomClickListener(position,false));
            holder.followUp.setOnClickListener(new CustomClickListener(position,true));
            holder.gender.setVisibility(View.VISIBLE);
            // Male is matched against the resource string as is, while female is matched against
            // the uppercased female string; any other value gets the unknown-gender icon with a
            // grey tint.
            if(childList.get(position).getGender().equals(context.getString(R.string.child_gender_male)))
                holder.gender.setImageResource(R.drawable.male_icon);
            else if(childList.get(position).getGender().equals(context.getString(R.string.child_gender_female).toUpperCase()))
                holder.gender.setImageResource(R.drawable.female_icon);
            else {
                holder.gender.setImageResource(R.drawable.unknown_gender);
                holder.gender.setColorFilter(Color.argb(255, 105, 105, 105));
            }
            // Every branch gives the details column weight 3 and no left margin, so cards look the
            // same whichever kind last used the holder.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.LlDetails.getLayoutParams();
            params.weight = 3;
            params.leftMargin = 0;
            holder.LlDetails.setLayoutParams(params);
        }

        else if(patient.equals(SearchListener.Patient.REGISTRY)){

            // Registry rows reuse the follow-up area as an enrollment action, with its own icon
            // and label, and are the only kind that shows it.
            holder.fatherName.setText(Html.fromHtml("<b>Father : </b>"+childRegistryList.get(position).getFatherFirstName()));
            holder.name.setText(childRegistryList.get(position).getChildFirstName());
            // Works out the age the same way as the child branch: the long timestamp pattern
            // first, then "dd/MM/yyyy", and the raw dob text if the age comes back empty.
            holder.identifier.setText(Html.fromHtml("<b>Age : </b>"+(DateTimeUtils.calculateAge(true, (DateTimeUtils.StringToDate(childRegistryList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") != null ? DateTimeUtils.StringToDate(childRegistryList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") : DateTimeUtils.StringToDate(childRegistryList.get(position).getDob(), "dd/MM/yyyy"))).equals("") ? childRegistryList.get(position).getDob() : (DateTimeUtils.calculateAge(true, (DateTimeUtils.StringToDate(childRegistryList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") != null ? DateTimeUtils.StringToDate(childRegistryList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") : DateTimeUtils.StringToDate(childRegistryList.get(position).getDob(), "dd/MM/yyyy")))))));
            holder.followUp.setImageResource(com.example.core.R.drawable.enroll_child);

            holder.tvFollowUp.setText(context.getString(com.example.core.R.string.enrollment));
            holder.cardView.setOnClickListener(new CustomClickListener(position,false));
            holder.followUp.setOnClickListener(new CustomClickListener(position,true));
            holder.LlFollowup.setVisibility(View.VISIBLE);
            holder.followUp.setVisibility(View.VISIBLE);
            holder.gender.setVisibility(View.VISIBLE);
            // Here female is compared with the resource string without uppercasing.
            if(childRegistryList.get(position).getGender().equals(context.getString(R.string.child_gender_male)))
                holder.gender.setImageResource(R.drawable.male_icon);
            else if(childRegistryList.get(position).getGender().equals(context.getString(R.string.child_gender_female)))
                holder.gender.setImageResource(R.drawable.female_icon);
            else {
                holder.gender.setImageResource(R.drawable.unknown_gender);
                holder.gender.setColorFilter(Color.argb(255, 105, 105, 105));
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.LlDetails.getLayoutParams();
            params.weight = 3;
            params.leftMargin = 0;
            holder.LlDetails.setLayoutParams(params);
        }
        else {
            // Prefers the husband's name, then the father's, and treats the literal text "null"
            // the same as a missing value. If neither is present, the row shows "Husband : N/A".
            if (womenList.get(position).getHusbandFirstName() != null && !womenList.get(position).getHusbandFirstName().equals("null"))
                holder.fatherName.setText(Html.fromHtml("<b>Husband : </b>" + womenList.get(position).getHusbandFirstName()));
            else if (womenList.get(position).getFatherFirstName() != null &&  !womenList.get(position).getFatherFirstName().equals("null"))
                holder.fatherName.setText(Html.fromHtml("<b>Father : </b>" + womenList.get(position).getFatherFirstName()));
            else
                holder.fatherName.setText(Html.fromHtml("<b>Husband : </b>" + "N/A"));
            holder.name.setText(womenList.get(position).getFirstName());
            // The date pattern depends on connectivity: "yyyy-MM-dd" when the internet is reported
            // available, "dd/MM/yyyy" otherwise. There is no raw-text fallback here, and
            // `calculateAge` gets false instead of true.
            holder.identifier.setText(Html.fromHtml("<b>Age : </b>" + (DateTimeUtils.calculateAge(false, (DateTimeUtils.StringToDate(womenList.get(position).getDateOfBirth(), (Utils.INSTANCE.isInternetAvailable(context) ? "yyyy-MM-dd": "dd/MM/yyyy")))))));
            holder.LlFollowup.setVisibility(View.GONE);
            holder.cardView.setOnClickListener(new CustomClickListener(position, false));
            holder.followUp.setOnClickListener(new CustomClickListener(position, true));
            holder.followUp.setVisibility(View.GONE);
            holder.gender.setVisibility(View.VISIBLE);
            // Women rows always show the female icon, with no gender check.
            holder.gender.setImageResource(R.drawable.female_icon);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.LlDetails.getLayoutParams();
            params.weight = 3;
            params.leftMargin = 0;
            holder.LlDetails.setLayoutParams(params);
            // The icon and label are set even though the follow-up views are hidden above.
            holder.followUp.setImageResource(com.example.core.R.drawable.women_followup);
            holder.tvFollowUp.setText(context.getString(com.example.core.R.string.followup));
        }
    }

    /**
     * Any kind other than CHILD or WOMEN reads the registry list, so the count always matches the
     * list `onBindViewHolder` indexes.
     */
    @Override public int getItemCount() {
        if(patient.equals(SearchListener.Patient.CHILD))
            return childList.size();
        else if(patient.equals((SearchListener.Patient.WOMEN)))
            return womenList.size();
        else
            return childRegistryList.size();
    }

    /**
     * Carries the row position fixed at bind time, plus a flag telling a follow-up tap apart from
     * a card tap.
     */
    private class CustomClickListener implements View.OnClickListener {
        private final int position;
        boolean isFollowUpCall;

        public CustomClickListener(int position, boolean isFollowUpCall) {
            this.position = position;
            this.isFollowUpCall = isFollowUpCall;
        }

        @Override
        public void onClick(View v) {
            // Reads `patient` when the click happens, not when the row was bound, so it reports
            // the adapter's current kind.
            listener.onChildClick(position, isFollowUpCall, patient);
        }
    }
}
