/*
 * Shows either due women or defaulter women in one RecyclerView, using the same row layout for
 * both, with the tag string choosing which list is counted and bound. Callers replace the data
 * through the two swap methods, which redraw the list. Each bound row sends taps on its card or
 * follow-up icon through showSessionTypeDialog. If a vaccinator type is stored, that call opens
 * the follow-up form with the woman's identifier and closes the host activity; otherwise it asks
 * for a session type. A tag that matches neither "women_due_list" nor "women_defaulter_list"
 * leaves the list empty.
 */
package org.norvovio.live.neir.adapter

import android.content.Context
import android.content.Intent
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
import com.example.core.model.DefaulterWoman
import com.example.core.model.DueWoman
import com.google.android.material.textview.MaterialTextView

import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import org.norvovio.live.neir.fragments.sessiontype.EventTypeFragment

import pk.gov.norvovio.neirvone.R

/**
 * The context inflates rows, reads string resources and starts the form. The activity is finished
 * after that start and supplies the fragment manager for the session dialog.
 */
class WomenReportAdapter(
    private val context: Context,
    private val activity: FragmentActivity,
    var tag: String
) : RecyclerView.Adapter<WomenReportAdapter.ViewHolder>() {

    /**
     * Rows shown when the tag is "women_due_list". It starts as an empty list and is only replaced
     * through swapDueList, so it is never null.
     */
    private var womenDue: ArrayList<DueWoman> = ArrayList()

    /**
     * Rows shown when the tag is "women_defaulter_list". It starts empty and is only replaced
     * through swapDefaulterList.
     */
    private var womenDefaulter: ArrayList<DefaulterWoman> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = inflater.inflate(R.layout.women_report_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Picks the binder and the list from the tag, so the tag must not change without a matching
     * swap and refresh.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (tag == "women_defaulter_list") {
            holder.bindDefaulterWomenViews(womenDefaulter[position])
        } else if (tag == "women_due_list") {
            holder.bindDuesWomenViews(womenDue[position])
        }
    }

    /**
     * Counts only the list the tag selects. For example, with tag "women_due_list", 3 due women
     * and 5 defaulters, the count is 3.
     */
    override fun getItemCount(): Int {
        if (tag == "women_due_list") {
            return if (womenDue != null && womenDue!!.isNotEmpty()) womenDue!!.size else 0
        } else if (tag == "women_defaulter_list") {
            return if (womenDefaulter != null && womenDefaulter!!.isNotEmpty()) womenDefaulter!!.size else 0
        }
        return 0
    }

    /**
     * The identifier goes to the form under key_identifier, along with key_is_from_search set to
     * true. Finishing the host activity afterwards removes it from the back stack, so leaving the
     * form does not return to this list.
     */
    private fun startIntent(identifier: String?) {
        val intent = Intent(activity, WomanFollowUpActivity::class.java)
        intent.putExtra(context.getString(R.string.key_identifier), identifier)
        intent.putExtra(context.getString(R.string.key_is_from_search), true)
        context.startActivity(intent)
        activity.finish()
    }


    /**
     * A null argument becomes a fresh empty list, which keeps womenDue non-null for the binders
     * and the count.
     */
    fun swapDueList(data: ArrayList<DueWoman>?) {
        var data = data
        if (data == null) {
            data = ArrayList<DueWoman>()
        }
        // Clears the current list before swapping in the new one, unless a caller passes the same
        // list instance that is already held.
        if (womenDue !== data) womenDue!!.clear()
        womenDue = data
        // Every row is redrawn because no item-level change is reported.
        notifyDataSetChanged()
    }

    /**
     * Mirrors swapDueList for defaulters: null becomes an empty list, and the previous list object
     * is cleared unless it is the same instance.
     */
    fun swapDefaulterList(data: ArrayList<DefaulterWoman>?) {
        var data = data
        if (data == null) {
            data = ArrayList<DefaulterWoman>()
        }
        // Clears the current list before swapping in the new one, unless a caller passes the same
        // list instance that is already held.
        if (womenDefaulter !== data) womenDefaulter!!.clear()
        womenDefaulter = data
        notifyDataSetChanged()
    }

    /**
     * The holder is inner so its binders can read womenDue and call the adapter's
     * showSessionTypeDialog.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: MaterialTextView
        var fatherName: MaterialTextView
        var husbandName: MaterialTextView
        var antigen: MaterialTextView
        var date: MaterialTextView
        var identifier: MaterialTextView
        var addresstv: MaterialTextView
        var followUp: AppCompatImageView
        var tvFollowUp: MaterialTextView
        var cardView: CardView
        var LlDetails: LinearLayout


        /**
         * Views are looked up once per holder and then reused on every bind of a recycled row.
         */
        init {
            name = itemView.findViewById<MaterialTextView>(R.id.name_tv)
            fatherName = itemView.findViewById<MaterialTextView>(R.id.father_name_tv)
            husbandName = itemView.findViewById<MaterialTextView>(R.id.husband_name_tv)
            antigen = itemView.findViewById<MaterialTextView>(R.id.antigen_tv)
            date = itemView.findViewById<MaterialTextView>(R.id.date_tv)
            identifier = itemView.findViewById<MaterialTextView>(R.id.qr_tv)
            addresstv = itemView.findViewById<MaterialTextView>(R.id.address_tv)
            followUp = itemView.findViewById<AppCompatImageView>(R.id.followup)
            tvFollowUp = itemView.findViewById<MaterialTextView>(R.id.tvfollowup)
            // The card id comes from the core module's resources, not this app's R.
            cardView = itemView.findViewById<CardView>(com.example.core.R.id.layout)
            LlDetails = itemView.findViewById<LinearLayout>(R.id.LlDetails)
        }


        /**
         * Fills a row from one defaulter record: the name, a husband or father line, the defaulted
         * vaccine, the date, the QR identifier and the address.
         */
        fun bindDefaulterWomenViews(defaulterWoman: DefaulterWoman) {
            name.text = "" + defaulterWoman.womanName
            husbandName.visibility = View.VISIBLE
            fatherName.visibility = View.VISIBLE
            // A null or empty husband name falls back to the father line. Views are recycled, so
            // both lines are made visible first and the unused one is then hidden.
            if (defaulterWoman.husbandName != null) {
                if (defaulterWoman.husbandName!!.length > 0) {
                    husbandName.setText(
                        Html.fromHtml(
                            "<b>Husband : </b>" + defaulterWoman.husbandName
                        )
                    )
                    fatherName.setVisibility(View.GONE)
                } else {
                    fatherName.setText(
                        Html.fromHtml(
                            "<b>Father : </b>" + defaulterWoman.fatherName
                        )
                    )
                    husbandName.setVisibility(View.GONE)
                }
            } else {
                fatherName.setText(
                    Html.fromHtml(
                        "<b>Father : </b>" + defaulterWoman.fatherName
                    )
                )
                husbandName.visibility = View.GONE
            }
            antigen.text = Html.fromHtml(
                "<b>Vaccine : </b>" +
                        defaulterWoman.defaultedVaccine
            )
            // The stored value carries time and fractional seconds. It goes through
            // DateTimeUtils.changeFormat with that pattern and a day/month/year display pattern.
            date.text = Html.fromHtml(
                "<b>Defaulted Date : </b>" +
                        DateTimeUtils.changeFormat("yyyy-MM-dd HH:mm:ss.S", defaulterWoman.defaultedDate, "dd/MM/yyyy")
            )
            identifier.text = Html.fromHtml(
                "<b>QR Code : </b>" +
                        defaulterWoman.Identifier
            )
            // A null or zero-length first address line shows "N/A" instead of an empty label.
            if (defaulterWoman.addressLine1 == null || defaulterWoman.addressLine1?.length == 0) {
                addresstv.text = Html.fromHtml("<b>Address : </b>N/A")
            } else {
                addresstv.text = Html.fromHtml(
                    "<b>Address : </b>" +
                            defaulterWoman.addressLine1
                )
            }
            // Both the card and the follow-up icon act on the defaulter's Identifier, so either
            // tap has the same result.
            cardView.setOnClickListener {
                showSessionTypeDialog(defaulterWoman.Identifier)
            }
            followUp.setOnClickListener {
                showSessionTypeDialog(defaulterWoman.Identifier)
            }
        }

        /**
         * Fills a row from one due record. It follows the defaulter binder's layout, but uses
         * first names, the due vaccine and womanId.
         */
        fun bindDuesWomenViews(dueWoman: DueWoman) {
            name.text = dueWoman.womanName
            husbandName.visibility = View.VISIBLE
            fatherName.visibility = View.VISIBLE
            // Same husband-or-father fallback as the defaulter binding, keyed on the husband's
            // first name, and with the same recycling rule: both lines are made visible before
            // one is hidden.
            if (dueWoman.husbandFirstname != null) {
                if (dueWoman.husbandFirstname!!.length > 0) {
                    husbandName.setText(
                        Html.fromHtml(
                            "<b>Husband : </b>" + dueWoman.husbandFirstname
                        )
                    )
                    fatherName.setVisibility(View.GONE)
                } else {
                    fatherName.setText(
                        Html.fromHtml(
                            "<b>Father : </b>" + dueWoman.fatherFirstName
                        )
                    )
                    husbandName.setVisibility(View.GONE)
                }
            } else {
                fatherName.setText(
                    Html.fromHtml(
                        "<b>Father : </b>" + dueWoman.fatherFirstName
                    )
                )
                husbandName.visibility = View.GONE
            }
            antigen.text = Html.fromHtml(
                "<b>Vaccine : </b>" +
                        dueWoman.vaccine
            )
            // Due dates are handled with a date-only pattern, unlike the defaulter timestamp, and
            // are shown as day/month/year.
            date.text = Html.fromHtml(
                "<b>Due Date : </b>" +
                        DateTimeUtils.changeFormat(
                            "yyyy-MM-dd",
                            womenDue!![position].duedate,
                            "dd/MM/yyyy"
                        )
            )
            // The womanId shown as the QR code is also the identifier handed to the follow-up form
            // on tap.
            identifier.text = Html.fromHtml(
                "<b>QR Code : </b>" +
                        dueWoman.womanId
            )
            if (dueWoman.address == null || dueWoman.address?.length == 0) {
                addresstv.text = Html.fromHtml("<b>Address : </b>N/A")
            } else {
                addresstv.text = Html.fromHtml(
                    "<b>Address : </b>" + dueWoman.address
                )
            }
            // Card and icon taps both pass womanId to the same session check.
            cardView.setOnClickListener {
                showSessionTypeDialog(dueWoman.womanId)
            }
            followUp.setOnClickListener {
                showSessionTypeDialog(dueWoman.womanId)
            }
        }

    }

    /**
     * A session counts as started only when DevicePreferences holds a non-null, non-empty
     * vaccinator type.
     */
    private fun checkIfSessionIn(): Boolean {
        val sessionType = DevicePreferences.getVaccinatorType()
        return sessionType != null && sessionType.isNotEmpty()
    }

    /**
     * With a session in place the form opens at once. Without one, a toast explains why, and the
     * session type dialog is shown instead; the form is not opened on that tap.
     */
    private fun showSessionTypeDialog(womenId: String?) {
        if (checkIfSessionIn()) {
            startIntent(womenId)
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.home_not_session_in),
                Toast.LENGTH_SHORT
            ).show()

            val sessionTypeFragment = EventTypeFragment();
            // The dialog is attached through the host activity's fragment manager, so it needs
            // that activity to still be alive.
            sessionTypeFragment.show(activity.supportFragmentManager, sessionTypeFragment.tag);

        }
    }

}
