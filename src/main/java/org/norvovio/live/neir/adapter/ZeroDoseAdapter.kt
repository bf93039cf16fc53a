/*
 * Shows ChildRegistry records as cards in a RecyclerView, each with the first name, the age worked
 * out from dob, the father's name and a gender icon. Tapping a card opens a details dialog whose
 * text comes from getZeroDoseDetails. The dialog's positive button and the follow-up icon both
 * call onItemClick. onItemClick copies the record into an Intent and starts
 * ChildEnrollmentActivity for a result from the hosting activity. The rows are read by position
 * from the mutable zeroDoseChild list, which updateList swaps out before every row is redrawn.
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.core.common.DateTimeUtils
import com.example.core.common.DialogListener
import com.example.core.custom.CustomDialog
import com.example.core.model.ChildRegistry
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildZeroDoseActivity
import pk.gov.norvovio.neirvone.R

/**
 * activity is kept apart from context because startActivityForResult needs an Activity, so the
 * enrollment result comes back to it. context supplies the inflater and string resources, and
 * dialog builds the details popup.
 */
class ZeroDoseAdapter(
    private val activity: ChildZeroDoseActivity,
    private val context: Context,
    private var zeroDoseChild: List<ChildRegistry>,
    private val dialog: CustomDialog
) : RecyclerView.Adapter<ZeroDoseAdapter.ViewHolder>() {
    /**
     * Each view is looked up once when the holder is created. The card is found through the core
     * library's R, and the other views through this app's R.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: MaterialTextView = itemView.findViewById(R.id.name_tv)
        var fatherName: MaterialTextView = itemView.findViewById(R.id.fathername_tv)
        var identifier: MaterialTextView = itemView.findViewById(R.id.id_tv)
        var followUp: AppCompatImageView = itemView.findViewById(R.id.followup)
        var tvFollowUp: MaterialTextView = itemView.findViewById(R.id.tvfollowup)
        var cardView: CardView = itemView.findViewById(com.example.core.R.id.layout)
        var gender: AppCompatImageView = itemView.findViewById(R.id.imgGender)
        var LlDetails: LinearLayout = itemView.findViewById(R.id.LlDetails)
    }

    /**
     * Using the position as the view type gives every row its own type. A holder is therefore only
     * reused for the same position, while onCreateViewHolder still inflates the same layout for
     * every type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.search_child_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //set data to views using holder and list
        val child = zeroDoseChild[position]
        holder.name.text = child.childFirstName
        // dob is first parsed as "yyyy-MM-dd HH:mm:ss", and the elvis falls back to "dd/MM/yyyy"
        // when that returns null. For example, "15/01/2023" fails the first pattern and parses
        // with the second. If calculateChildAge returns an empty string, the raw dob is shown in
        // its place. Html.fromHtml renders the bold label.
        holder.identifier.text = Html.fromHtml(
            "<b>Age : </b>" + if (DateTimeUtils.calculateChildAge(
                    DateTimeUtils.StringToDate(child.dob, "yyyy-MM-dd HH:mm:ss")?: DateTimeUtils.StringToDate(child.dob, "dd/MM/yyyy")
                ) == ""
            ) child.dob else DateTimeUtils.calculateChildAge(
                DateTimeUtils.StringToDate(child.dob, "yyyy-MM-dd HH:mm:ss")?: DateTimeUtils.StringToDate(child.dob, "dd/MM/yyyy"
                )
            )
        )
        holder.fatherName.text = Html.fromHtml("<b>Father : </b>" + child.fatherFirstName)

        // set gender image
        holder.gender.visibility = View.VISIBLE
        // The stored gender must match the localized male or female string uppercased with the
        // default locale, character for character. Any other value, including a lowercase one,
        // falls through to the unknown icon.
        if (child.gender == context.getString(R.string.male).uppercase(Locale.getDefault())) {
            holder.gender.setImageResource(R.drawable.male_icon)
        } else if (child.gender == context.getString(R.string.female)
                .uppercase(Locale.getDefault())
        ) {
            holder.gender.setImageResource(R.drawable.female_icon)
        } else {
            holder.gender.setImageResource(R.drawable.unknown_gender)
            // Only the unknown icon gets this opaque gray tint; the male and female icons are set
            // without a color filter.
            val unknownGenderColor = Color.argb(255, 105, 105, 105)
            holder.gender.setColorFilter(unknownGenderColor)
        }

        //set follow up image
        holder.followUp.setImageResource(com.example.core.R.drawable.enroll_child)
        holder.tvFollowUp.text = context.getString(com.example.core.R.string.enrollment)

        //show child details dialog on card view, positive button opens enrollment

        holder.cardView.setOnClickListener {
            // The dialog title is the details string, the positive button is labelled with the
            // enrollment string, and the message is the plain text from getZeroDoseDetails. Only
            // the positive button leads to enrollment; the negative callback does nothing.
            dialog.showAlertDialogPositiveCancelable(context,
                context.getString(R.string.details),context.getString(com.example.core.R.string.enrollment),
                getZeroDoseDetails(position), object: DialogListener{
                    override fun onPositiveButtonClick() {
                        onItemClick(child)
                    }

                    override fun onNegativeButtonClick() {}
                }
            )
        }
        // The follow-up icon skips the dialog and goes straight to enrollment with the same
        // record.
        holder.followUp.setOnClickListener{
            onItemClick(child)
        }

        // The cast requires LlDetails to sit inside a LinearLayout, or a ClassCastException is
        // thrown. The params are assigned back so the new weight of 3 and zero left margin are
        // applied.
        val params: LinearLayout.LayoutParams = holder.LlDetails.layoutParams as LinearLayout.LayoutParams
        params.weight = 3.0f
        params.leftMargin = 0

        holder.LlDetails.layoutParams = params
    }

    override fun getItemCount(): Int {
        return zeroDoseChild.size
    }

    fun onItemClick(child: ChildRegistry) {
        val enrollmentIntent = Intent(context, ChildEnrollmentActivity::class.java)
        enrollmentIntent.putExtra("identifier", child.identifier)
        enrollmentIntent.putExtra("childFirstName", child.childFirstName)
        enrollmentIntent.putExtra("childGender", child.gender)
        enrollmentIntent.putExtra("fatherFirstName", child.fatherFirstName)
        // If the dob does not parse as "yyyy-MM-dd HH:mm:ss", the raw dob is passed unchanged.
        // Otherwise it is sent as "dd/MM/yyyy".
        enrollmentIntent.putExtra(
            "dob",
            if (DateTimeUtils.DateToString(
                    DateTimeUtils.StringToDate(child.dob, "yyyy-MM-dd HH:mm:ss"),
                    "dd-MM-yyyy"
                ) == ""
            ) child.dob else DateTimeUtils.DateToString(
                DateTimeUtils.StringToDate(
                    child.dob,
                    "yyyy-MM-dd HH:mm:ss"
                ), "dd/MM/yyyy"
            )
        )
        enrollmentIntent.putExtra("fatherNIC", child.fatherNIC)
        enrollmentIntent.putExtra("reminderPrimaryNo", child.reminderPrimaryNo)
        enrollmentIntent.putExtra("cityId", child.cityId)
        enrollmentIntent.putExtra("townId", child.townId)
        enrollmentIntent.putExtra("ucId", child.ucId)
        enrollmentIntent.putExtra("address", child.address)
        enrollmentIntent.putExtra("landmark", child.landmark)
        // The record's childID travels under the key "zeroImmunizationId", separate from the
        // identifier extra above.
        enrollmentIntent.putExtra("zeroImmunizationId", child.childID)
        enrollmentIntent.putExtra("zeroDose",child.zeroDose)
        // The key comes from a string resource, so the receiving activity must read it with the
        // same resource. The value true marks the launch as coming from this list.
        enrollmentIntent.putExtra(context.getString(R.string.key_is_from_search), true)
        // Request code 1 is what the hosting activity sees in its activity-result callback.
        ActivityCompat.startActivityForResult(activity, enrollmentIntent, 1, null)
    }

    private fun getZeroDoseDetails(position: Int): String {
        // The details are built as plain text with one "label + value" line per field, ending in
        // "\n". The dob line below follows the same rule as onItemClick: formatting as dd-MM-yyyy
        // only tests whether the first pattern parsed, and the text shown is either dd/MM/yyyy or
        // the raw dob.
        var details = context.getString(R.string.childs_name) + zeroDoseChild[position].childFirstName + "\n"
        details += context.getString(R.string.fathers_name) + zeroDoseChild[position].fatherFirstName + "\n"
        //child date of birth
        details += context.getString(R.string.dob_with_colon) + (if (DateTimeUtils.DateToString(
                DateTimeUtils.StringToDate(zeroDoseChild[position].dob, "yyyy-MM-dd HH:mm:ss"),
                "dd-MM-yyyy"
            ) == ""
        ) zeroDoseChild[position].dob else DateTimeUtils.DateToString(
            DateTimeUtils.StringToDate(
                zeroDoseChild[position].dob,
                "yyyy-MM-dd HH:mm:ss"
            ), "dd/MM/yyyy"
        )) + "\n"
        details += context.getString(R.string.gender_with_colon) + zeroDoseChild[position].gender + "\n"
        details += context.getString(R.string.cnic_with_colon) + zeroDoseChild[position].fatherNIC + "\n"
        details += context.getString(R.string.phone_no_with_colon) + zeroDoseChild[position].reminderPrimaryNo + "\n"
        details += context.getString(R.string.house_no_colon) + zeroDoseChild[position].houseNumber + "\n"
        details += context.getString(R.string.addres_with_colon) + zeroDoseChild[position].address + "\n"
        // For the four team fields, a null value shows the label followed by "-", so the line is
        // still present.
        details += if (zeroDoseChild[position].areaIncharge != null) context.getString(R.string.area_incharge) + zeroDoseChild[position].areaIncharge + "\n" else context.getString(
            R.string.area_incharge
        ) + "-\n"
        details += if (zeroDoseChild[position].teamLeader != null) context.getString(R.string.team_leader) + zeroDoseChild[position].teamLeader + "\n" else context.getString(
            R.string.team_leader
        ) + "-\n"
        details += if (zeroDoseChild[position].teamNo != null) context.getString(R.string.team_no) + zeroDoseChild[position].teamNo + "\n" else context.getString(
            R.string.team_no
        ) + "-\n"
        details += if (zeroDoseChild[position].teamMember != null) context.getString(R.string.team_member) + zeroDoseChild[position].teamMember + "\n" else context.getString(
            R.string.team_member
        ) + "-\n"
        details += context.getString(R.string.zero_dose_id_colon) + zeroDoseChild[position].zeroDoseIdentifier + "\n"
        return details
    }

    /**
     * The given list is held by reference and not copied. notifyDataSetChanged rebinds every row,
     * since no per-item diff is worked out.
     */
    fun updateList(list: List<ChildRegistry>) {
        zeroDoseChild = list
        notifyDataSetChanged()
    }
}
