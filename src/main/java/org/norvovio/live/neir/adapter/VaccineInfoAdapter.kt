/*
 * Shows one editable row per vaccine name in a LastVaccinationVisit passed in through swap. Every
 * row repeats the visit's vaccinator and vaccination centre. Each row fills the manufacturer,
 * batch and expiry fields from the adverse-event detail entry at the same index. A tap on a row's
 * calendar view hands that row's expiry field to the CalenderListener. Bound holders are kept by
 * position, so after binding a caller can fetch a row's holder through getViewHolder and read what
 * was typed.
 */
package org.norvovio.live.neir.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.core.model.LastVaccinationVisit
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView

import org.norvovio.live.neir.common.CalenderListener

import pk.gov.norvovio.neirvone.R

class VaccineInfoAdapter(private val context: Context,private val listener: CalenderListener) : RecyclerView.Adapter<VaccineInfoAdapter.ViewHolder>() {
    /**
     * Records the last holder bound at each position, and only grows as rows are bound.
     */
    private val holder_list = ArrayList<ViewHolder>()
    /**
     * Starts as an empty visit, so the count stays 0 until swap supplies data.
     */
    private var lastVaccinationVisit= LastVaccinationVisit()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.clinical_vaccine_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because getItemCount returns 0 when vaccineNames is null, so no row is ever
        // bound.
        holder.vaccine_name_tv.text=lastVaccinationVisit.vaccineNames!![position]
        holder.vaccinatorNameTV.text=lastVaccinationVisit.vaccinator
        holder.vaccinationCenterTV.text=lastVaccinationVisit.vaccinationCenter
        val vaccinationDetailList=lastVaccinationVisit.childAdverseEventPayload.adverseEventForm?.childAdverseEventVaccinationDetailsList
        // The detail list is indexed with the same position as the vaccine names; rows without an
        // entry get empty fields.
        if(vaccinationDetailList == null || vaccinationDetailList.size<=position){
            holder.etManufacturerName.setText("")
            holder.etBatchNo.setText("")
            holder.etExpiryDate.setText("")
        }
        else{

            holder.etManufacturerName.setText(vaccinationDetailList[position].manufacturerName)
            holder.etBatchNo.setText(vaccinationDetailList[position].batchNo)
            holder.etExpiryDate.setText(vaccinationDetailList[position].expiryDate)

        }
        // A new listener is attached on every bind, so a reused holder always targets its current
        // expiry field.
        holder.ivCalendar.setOnClickListener(CustomClickListener(holder.etExpiryDate,listener))
        // The holder is stored at its adapter position, so an index here stands for the row
        // position.
        while (holder_list.size <= position) holder_list.add(holder)
        // For example, if the first bind is at position 2 while the list is empty, the loop adds
        // the holder three times (indices 0 to 2). Indices 0 and 1 then keep that holder until
        // their own rows are bound.
        holder_list[position] = holder
    }
    /**
     * Throws IndexOutOfBoundsException for any position at or beyond the highest position bound so
     * far plus one.
     */
    fun getViewHolder(position: Int): ViewHolder {
        return holder_list[position]
    }
    override fun getItemCount(): Int {
        // Null and empty name lists both give 0 rows.
        return if (lastVaccinationVisit.vaccineNames!= null && lastVaccinationVisit.vaccineNames!!.isNotEmpty()) lastVaccinationVisit.vaccineNames!!.size else 0
    }
    /**
     * Replaces the whole visit and redraws every row; holder_list is kept, and its entries are
     * overwritten as rows are rebound.
     */
    fun swap(data: LastVaccinationVisit){
        lastVaccinationVisit=data
        notifyDataSetChanged()
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var vaccine_name_tv: MaterialTextView
        var vaccinatorNameTV: MaterialTextView
        var vaccinationCenterTV:MaterialTextView
        var ivCalendar: MaterialTextView
        var etExpiryDate: TextInputEditText
        var etManufacturerName: TextInputEditText
        var etBatchNo: TextInputEditText

        init {
            vaccine_name_tv = itemView.findViewById(R.id.vaccine_name_tv)
            vaccinatorNameTV = itemView.findViewById(R.id.vaccinatorNameTV)
            vaccinationCenterTV = itemView.findViewById(R.id.vaccinationCenterTV)
            ivCalendar = itemView.findViewById(R.id.ivCalendar)
            etExpiryDate = itemView.findViewById(R.id.etExpiryDate)
            etManufacturerName = itemView.findViewById(R.id.etManufacturerName)
            etBatchNo = itemView.findViewById(R.id.etBatchNo)
        }
    }
    /**
     * Passes the row's expiry field itself to the listener instead of the clicked calendar view.
     */
    private class CustomClickListener(private val etExpiryDate: TextInputEditText, private val listener: CalenderListener) : View.OnClickListener {
        override fun onClick(v: View) {
            listener.onCalenderClick(etExpiryDate)
        }
    }
}
