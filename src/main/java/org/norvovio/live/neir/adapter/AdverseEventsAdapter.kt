package org.norvovio.live.neir.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.example.core.model.ClinicalInfo

import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.AdverseEventItemBinding

class AdverseEventsAdapter(val mContext: Context)
    : RecyclerView.Adapter<AdverseEventsAdapter.AdverseEventVH>() {

    private var clinicalInfos: ArrayList<ClinicalInfo> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdverseEventVH {
        val binding: AdverseEventItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(
                mContext
            ), R.layout.adverse_event_item, parent, false
        )
        return AdverseEventVH(binding)
    }

    override fun onBindViewHolder(holder: AdverseEventVH, position: Int) {
        val clinicalInfo = clinicalInfos[position]
        holder.bindViews(clinicalInfo)
    }

    override fun getItemCount(): Int {
        // Gives the same value as clinicalInfos.size, so an empty list yields 0.
        return if (clinicalInfos.isNotEmpty()) clinicalInfos.size else 0
    }

    /**
     * A null argument clears the list. clear() runs on the old list, unless it is the passed list,
     * before the passed list replaces it, so the caller's list becomes the adapter's list and later changes to it show up
     * here.
     */
    fun swap(data: ArrayList<ClinicalInfo>?) {
        val list = data ?: ArrayList()
        if (clinicalInfos !== list) clinicalInfos.clear()
        clinicalInfos = list
        notifyDataSetChanged()
    }

    inner class AdverseEventVH(private var binding: AdverseEventItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindViews(clinicalInfo: ClinicalInfo) {
            binding.tvComplaints.text = clinicalInfo.complains
            // The hospitalized flag is shown as the text "Yes" or "No".
            binding.tvIshospitalized.text = if (clinicalInfo.hospitalized) "Yes" else "No"
        }

    }
}
