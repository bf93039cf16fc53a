/*
 * Fills a grid or list of home-screen icons from a fixed HomeIcon list and reports taps to the
 * hosting context. getView reuses or inflates a row, sets the label and default icon, then adjusts
 * it. The three long birth-registry labels get three lines, and the saved-forms icon shows a badge
 * with the current user's saved form count. When a province preference is stored, a known set of
 * icons is swapped for other drawables through setIconsColor.
 */
package org.norvovio.live.neir.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.example.core.Core
import com.example.core.common.DevicePreferences
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.model.HomeIcon
import org.norvovio.live.neir.common.HomeListener
import pk.gov.norvovio.neirvone.R

class HomeIconsAdapter(val context: Context, private val homeIcons: List<HomeIcon>) : BaseAdapter() {
    /**
     * This is reassigned from the context on every getView call, so any value set from outside is
     * overwritten.
     */
    var listener: HomeListener? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // convertView is reused when the list offers one, and otherwise a fresh view is inflated
        // with no parent.
        var view = convertView
        if (view == null) view = inflater.inflate(R.layout.home_icon_item, null)
        val tvIcon = view!!.findViewById<TextView>(R.id.tvIcon)
        val tvBadge = view.findViewById<TextView>(R.id.tvBadge)
        tvIcon.text = homeIcons[position].iconName
        tvIcon.setCompoundDrawablesWithIntrinsicBounds(0, homeIcons[position].iconImageResource, 0, 0)
        // A context that does not implement HomeListener throws on this cast. The click passes the
        // icon's string-resource id as its identifier.
        listener = context as HomeListener?
        view.setOnClickListener { listener!!.onIconClickListener(homeIcons[position].iconId) }

        //Changing to multi line Text for long text.
        if (homeIcons[position].iconId == com.example.core.R.string.birth_registry_child || homeIcons[position].iconId == com.example.core.R.string.birth_registry_woman_enrollment || homeIcons[position].iconId == com.example.core.R.string.birth_registry_woman_followup) {
            tvIcon.setLines(3)
        }
        // Display Badge with saved forms count
        if (homeIcons[position].iconId == com.example.core.R.string.saved_forms) {
            tvBadge.visibility = View.VISIBLE
            // The count is looked up for the last user's mappedId, which requires a last user to
            // exist. Zero hides the badge and any other count is shown as text. Every icon other
            // than saved forms hides the badge in the else branch.
            if (SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.getLastUser()!!.mappedId).size == 0) {
                tvBadge.visibility = View.GONE
            } else {
                tvBadge.text =
                    SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.getLastUser()!!.mappedId).size.toString() + ""
                tvBadge.visibility = View.VISIBLE
            }
        } else {
            tvBadge.visibility = View.GONE
        }
//      set colorful drawables when a province is set
     if (DevicePreferences.getString(Core.getInstance().appContext.getString(com.example.core.R.string.vaccinator_pref_province))!="") {
        // These replacements run only when the stored province preference is non-empty; otherwise
        // every icon keeps the iconImageResource set above. Each check compares the icon's string
        // id, and an id that matches none keeps its default.
        if (homeIcons[position].iconId == com.example.core.R.string.child_enrollment) {
            setIconsColor(com.example.core.R.drawable.child_registration, tvIcon)
        }
        if (homeIcons[position].iconId == com.example.core.R.string.woman_enrollment) {
            setIconsColor(com.example.core.R.drawable.women_registration, tvIcon)
        }

        if (homeIcons[position].iconId == com.example.core.R.string.child_followup) {
            setIconsColor(com.example.core.R.drawable.child_follow_up, tvIcon)
        }

        if (homeIcons[position].iconId == com.example.core.R.string.woman_followup) {
            setIconsColor(com.example.core.R.drawable.women_follow_up, tvIcon)
        }

        if (homeIcons[position].iconId == com.example.core.R.string.child_registry) {
            setIconsColor(com.example.core.R.drawable.new_child_registry, tvIcon)
        }

        if (homeIcons[position].iconId == com.example.core.R.string.zero_dose_child) {
            setIconsColor(com.example.core.R.drawable.zero_dose, tvIcon)
        }
        if (homeIcons[position].iconId == R.string.child_aef) {
            setIconsColor(com.example.core.R.drawable.adverse_event, tvIcon)
        }

        if (homeIcons[position].iconId == R.string.epi_rehnuma) {
            setIconsColor(com.example.core.R.drawable.ic_epi_rehnuma, tvIcon)
        }

        if (homeIcons[position].iconId == com.example.core.R.string.calendar) {
            setIconsColor(com.example.core.R.drawable.calender, tvIcon)
        }
        if (homeIcons[position].iconId == com.example.core.R.string.search) {
            setIconsColor(com.example.core.R.drawable.ic_search, tvIcon)
        }
        if (homeIcons[position].iconId == com.example.core.R.string.saved_forms) {
            setIconsColor(com.example.core.R.drawable.ic_saved_forms, tvIcon)
        }
        if (homeIcons[position].iconId == R.string.due_defaulter_reports) {
            setIconsColor(com.example.core.R.drawable.due_defaulter, tvIcon)
        }
        if (homeIcons[position].iconId == R.string.stocks) {
            setIconsColor(com.example.core.R.drawable.ic_stocks_new, tvIcon)
        }
    }
        return view
    }

    /**
     * Loads the drawable, wraps it with DrawableCompat and sets it as the top compound drawable,
     * replacing the default icon. The non-null assertion throws if the resource cannot be loaded.
     */
    private fun setIconsColor(icon: Int, tvIcon: TextView) {
        val image: Drawable = AppCompatResources.getDrawable(context, icon)!!
        val wrappedDrawable = DrawableCompat.wrap(image)
        tvIcon.setCompoundDrawablesWithIntrinsicBounds(null, wrappedDrawable, null, null)
    }

    override fun getItem(position: Int): Any {
        return homeIcons[position]
    }

    /**
     * The position serves as the item id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return homeIcons.size
    }

}
