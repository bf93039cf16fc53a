package org.norvovio.live.neir.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.core.model.ChildCampaign;
import com.example.core.model.VaccinationStatus;

import java.util.List;

import pk.gov.norvovio.neirvone.R;

/**
 * Shows one card per campaign vaccine entry, coloured by whether the child was vaccinated.
 */
public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder> {
    private final List<ChildCampaign> campaignList;
    private final Context context;

    // Constructor to initialize the list of campaigns and the context
    public CampaignAdapter(List<ChildCampaign> campaignList, Context context) {
        // The adapter holds this list rather than a copy, so any outside change must be followed
        // by a notify call.
        this.campaignList = campaignList;
        this.context = context;
    }

    // CampaignViewHolder class holds the views for each item in the RecyclerView
    public static class CampaignViewHolder extends RecyclerView.ViewHolder {
        public TextView vaccineName; // TextView to display the vaccine name
        public TextView campaignName; // TextView to display the campaign name
        public TextView vaccineDate;
        public CardView layout;
        // Constructor to initialize the views within the ViewHolder
        public CampaignViewHolder(View itemView) {
            super(itemView);
            // Find and assign views from the layout
            vaccineName = itemView.findViewById(R.id.tvVaccineName);
            vaccineDate = itemView.findViewById(R.id.tvVaccineDate);
            campaignName = itemView.findViewById(R.id.tvCampaignName);
            layout = itemView.findViewById(R.id.card);

        }
    }

    // Inflates the layout for a single RecyclerView item and creates a ViewHolder
    @Override
    public CampaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for a single campaign item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_vaccine_row, parent, false);
        return new CampaignViewHolder(view);
    }

    // Binds the campaign vaccine data to the views in the ViewHolder
    @Override
    public void onBindViewHolder(CampaignViewHolder holder, int position) {
        // Set the vaccine name, campaign name and date to the corresponding TextViews
        holder.vaccineName.setText(campaignList.get(position).getVaccinename());
        holder.campaignName.setText(campaignList.get(position).getVaccinecampaignname());
        holder.vaccineDate.setText(campaignList.get(position).getVaccinedate());

        // The comparison ignores case, so any casing of the vaccinated status gives green. Any
        // other value, including an empty one, gives red. A null status throws here.
        if (campaignList.get(position).getVaccinestatus().equalsIgnoreCase(VaccinationStatus.VACCINATED.getStatus())){
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.YellowGreenOld));
        }
        else {
        // The else branch must always set a colour, because recycled holders would otherwise keep
        // the previous row's background.
        holder.layout.setBackgroundColor(context.getResources().getColor(R.color.Tomato));
        }


    }

    // Returns the total number of items in the list
    @Override
    public int getItemCount() {
        return campaignList.size();
    }
}
