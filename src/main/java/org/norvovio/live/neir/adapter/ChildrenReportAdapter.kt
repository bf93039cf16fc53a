/*
 * Fills a RecyclerView with children who are either defaulters or due for a vaccine. Each row
 * shows the child's name, father, vaccine, date, identifier, address and a gender icon. The host
 * feeds data through swapDueList or swapDefaulterList, which replace the backing list and refresh
 * every row; Tag then decides which list's size getItemCount reports. Tapping a row's card or
 * follow-up icon goes through showSessionTypeDialog, which either opens the follow-up form and
 * finishes the host activity, or asks the user to pick a session type first.
 */
package org.norvovio.live.neir.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.model.DefaulterChild
import com.example.core.model.DueChild
import com.google.android.material.textview.MaterialTextView

import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.fragments.sessiontype.EventTypeFragment

import pk.gov.norvovio.neirvone.R

/**
 * Tag must be "child_defaulter_list" or "child_due_list" to select the list whose size sets the
 * row count; any other value yields zero rows.
 */
class ChildrenReportAdapter(private val context: Context, private val activity: FragmentActivity, val Tag: String) :
    RecyclerView.Adapter<ChildrenReportAdapter.ViewHolder>() {
    /**
     * Both lists start empty and are replaced, not appended to, by the swap methods.
     */
    private var childrenDue: ArrayList<DueChild> = ArrayList()
    private var childrenDefaulter: ArrayList<DefaulterChild> = ArrayList()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name = itemView.findViewById<MaterialTextView>(R.id.name_tv)
        var fatherName = itemView.findViewById<MaterialTextView>(R.id.father_name_tv)
        var antigen = itemView.findViewById<MaterialTextView>(R.id.antigen_tv)
        var date = itemView.findViewById<MaterialTextView>(R.id.date_tv)
        var identifier = itemView.findViewById<MaterialTextView>(R.id.qr_tv)
        var address = itemView.findViewById<MaterialTextView>(R.id.address_tv)
        var followUp = itemView.findViewById<AppCompatImageView>(R.id.followup)
        var tvFollowUp = itemView.findViewById<MaterialTextView>(R.id.tvfollowup)
        var cardView = itemView.findViewById<CardView>(com.example.core.R.id.layout)
        var gender = itemView.findViewById<AppCompatImageView>(R.id.imgGender)
        var LlDetails = itemView.findViewById<LinearLayout>(R.id.LlDetails)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val listItem = layoutInflater.inflate(R.layout.children_report_item, viewGroup, false)


        return ViewHolder(listItem)
    }

    /**
     * The branch is picked by whether the due list is empty, not by Tag, so when no due children
     * are loaded every row reads from the defaulter list at the same position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (childrenDue.isEmpty()) {

            holder.name.text = childrenDefaulter[position].childName
            holder.fatherName.text = Html.fromHtml("<b>Father : </b>" + childrenDefaulter[position].fatherName)

            holder.antigen.text = Html.fromHtml("<b>Vaccine : </b>" + childrenDefaulter[position].defaultedVaccine)
            // Defaulted dates arrive as "yyyy-MM-dd HH:mm:ss.S" (with a one-digit fraction field)
            // and are reduced to a day-first "dd/MM/yyyy" string.
            holder.date.text = Html.fromHtml("<b>Defaulted Date : </b>" + DateTimeUtils.changeFormat("yyyy-MM-dd HH:mm:ss.S", childrenDefaulter[position].defaultedDate,"dd/MM/yyyy"))

            holder.identifier.text = Html.fromHtml("<b>QR Code : </b>" + childrenDefaulter[position].Identifier)

            // A null or empty address is shown as "N/A" rather than a bare label.
            if (childrenDefaulter[position].address.isNullOrEmpty()) {
                holder.address.text = Html.fromHtml("<b>Address : </b>" + "N/A")
            }else{
                holder.address.text = Html.fromHtml("<b>Address : </b>" + childrenDefaulter[position].address)
            }

            // Gender is matched against the localized male and female string resources, so the
            // stored value must equal that text exactly; anything else falls to the unknown icon.
            if (childrenDefaulter[position].gender == context.getString(R.string.child_gender_male)) {
                holder.gender.setImageResource(R.drawable.male_icon)
            } else if (childrenDefaulter[position].gender == context.getString(R.string.child_gender_female)) {
                holder.gender.setImageResource(R.drawable.female_icon)
            } else {
                holder.gender.setImageResource(R.drawable.unknown_gender)
                // The tint is an opaque mid grey, with alpha 255 and each colour channel at 105.
                holder.gender.setColorFilter(Color.argb(255, 105, 105, 105))
            }

            // The lambda captures the position at bind time and looks the child up again when
            // tapped.
            holder.cardView.setOnClickListener {
                showSessionTypeDialog(childrenDefaulter[position].Identifier)
            }

            holder.followUp.setOnClickListener {
                showSessionTypeDialog(childrenDefaulter[position].Identifier)
            }
        } else {

            holder.name.text = childrenDue[position].childName
            holder.fatherName.text = Html.fromHtml("<b>Father : </b>" + childrenDue[position].fatherFirstName )
            holder.antigen.text = Html.fromHtml("<b>Vaccine : </b>" + childrenDue[position].vaccine)
            holder.date.text =
                Html.fromHtml("<b>Due Date : </b>" + DateTimeUtils.changeFormat("yyyy-MM-dd", childrenDue[position].duedate,"dd/MM/yyyy"))
            // In the due branch, childId fills the QR code field and is also the identifier passed
            // on to the follow-up form.
            holder.identifier.text = Html.fromHtml("<b>QR Code : </b>" + childrenDue[position].childId)
            if (childrenDue[position].address.isNullOrEmpty()) {
                holder.address.text = Html.fromHtml("<b>Address : </b>" + "N/A")
            }else{
                holder.address.text = Html.fromHtml("<b>Address : </b>" + childrenDue[position].address)
            }

            if (childrenDue[position].gender == context.getString(R.string.child_gender_male)) {
                holder.gender.setImageResource(R.drawable.male_icon)
            } else if (childrenDue[position].gender == context.getString(R.string.child_gender_female)) {
                holder.gender.setImageResource(R.drawable.female_icon)
            } else {
                holder.gender.setImageResource(R.drawable.unknown_gender)
                holder.gender.setColorFilter(Color.argb(255, 105, 105, 105))
            }

            holder.cardView.setOnClickListener {
                showSessionTypeDialog(childrenDue[position].childId)
            }

            holder.followUp.setOnClickListener {
                showSessionTypeDialog(childrenDue[position].childId)
            }
        }
    }

    /**
     * Passes the identifier and an is-from-search flag of true to ChildFollowUpActivity, then
     * finishes the host activity so it is not left under the form.
     */
    private fun startIntent(identifier: String?) {
        val intent = Intent(activity, ChildFollowUpActivity::class.java)
        intent.putExtra(
            context.getString(R.string.key_identifier), identifier
        )
        intent.putExtra(context.getString(R.string.key_is_from_search), true)

        context.startActivity(intent)
        activity.finish()
    }


    override fun getItemCount(): Int {
        if (Tag == "child_defaulter_list"){
            return if (childrenDefaulter.isNotEmpty()) {
                childrenDefaulter.size
            } else 0
        }else if (Tag == "child_due_list") {
            return if (childrenDue.isNotEmpty()) {
                childrenDue.size
            } else 0
        }else return 0
    }

    /**
     * A null argument becomes a fresh empty list. The old list is cleared only when it is a
     * different instance, since clearing the same instance would wipe the new data too.
     */
    fun swapDueList(data: ArrayList<DueChild>?) {
        val childList = data ?: ArrayList()
        if (childrenDue !== childList) childrenDue.clear()
        childrenDue = childList
        notifyDataSetChanged()
    }

    fun swapDefaulterList(data: ArrayList<DefaulterChild>?) {
        val childList = data ?: ArrayList()
        if (childrenDefaulter !== childList) childrenDefaulter.clear()
        childrenDefaulter = childList
        notifyDataSetChanged()
    }

    /**
     * Checks whether the vaccinator has a session in.
     */
    private fun checkIfSessionIn(): Boolean {
        return !DevicePreferences.getVaccinatorType().isNullOrEmpty()
    }

    /**
     * Opens the follow-up form when a session is in; otherwise shows a notice
     * and the session type dialog.
     */
    private fun showSessionTypeDialog(identifier: String?) {
        // Any non-empty vaccinator type stored in DevicePreferences counts as a session being in.
        val eventType = checkIfSessionIn()
        if (eventType) {

            startIntent(identifier)
        } else {
            Toast.makeText(context, context.getString(R.string.home_not_session_in), Toast.LENGTH_SHORT).show()
            val fragment = EventTypeFragment()

            // The dialog is shown with its own tag, which is read before it is attached.
            fragment.show(activity.supportFragmentManager, fragment.tag)
        }
    }
}
