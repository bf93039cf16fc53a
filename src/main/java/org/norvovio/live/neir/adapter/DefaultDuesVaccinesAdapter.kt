/*
 * Shows a list of vaccine dues or defaulter counts, one row per DefaulterDues entry, and opens a
 * detail list for the tapped vaccine. The tag given at construction decides both which count a row
 * shows and which navigation action a tap fires, so one adapter serves the child and woman screens
 * and the due and defaulter screens. Data enters through swap, which replaces the backing list and
 * redraws everything. onBindViewHolder then hands each entry and its position to the inner holder,
 * which sets the text, picks colours by position and wires the click.
 */
package org.norvovio.live.neir.adapter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.example.core.model.DefaulterDues
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.DefaultDueItemBinding

/**
 * The context must be a FragmentActivity that hosts nav_host_fragment_activity_dashboard, because
 * taps look up the NavController through it. The tag is matched against child_due,
 * child_defaulter, women_due and women_defaulter.
 */
class DefaultDuesVaccinesAdapter(
    private val context: FragmentActivity,
    val tag: String
) :
    RecyclerView.Adapter<DefaultDuesVaccinesAdapter.DefaultDuesVH>() {
    /**
     * The list starts empty, so getItemCount is 0 until swap is called, and swap may replace this
     * reference with the caller's own list.
     */
    private var defaultersDuesList: ArrayList<DefaulterDues> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultDuesVH {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                R.layout.default_due_item,
                parent,
                false
            )
        // The cast holds because default_due_item is the layout whose generated binding is
        // DefaultDueItemBinding, and inflating a different layout here would throw.
        return DefaultDuesVH(binding as DefaultDueItemBinding)
    }

    override fun onBindViewHolder(holder: DefaultDuesVH, position: Int) {
        val due = defaultersDuesList[position]
        holder.bindViews(position, due)
    }

    override fun getItemCount(): Int {
        // Both branches give the list size, so an empty list yields 0.
        return if (defaultersDuesList.isNotEmpty()) defaultersDuesList.size else 0
    }

    inner class DefaultDuesVH(private val binding: DefaultDueItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindViews(position: Int, defaultDue: DefaulterDues) {
            // The two defaulter tags show the defaulters count, while child_due, women_due and any
            // other tag fall to the else branch and show due.
            binding.countTv.text =
                when (tag) {
                    "child_defaulter" -> {
                        defaultDue.defaulters.toString()

                    }
                    "women_defaulter" -> {
                        defaultDue.defaulters.toString()
                    }
                    else -> {
                        defaultDue.due.toString()
                    }
                }
            binding.vaccineNameTv.text = getvaccineGroupName(defaultDue.name.toString())
            setBorders(position)
            // The listener captures this entry's vaccineId and display name at bind time, and a
            // null vaccineId becomes the text null through toString.
            binding.group.setOnClickListener {
                navToListFragment(
                    defaultDue.vaccineId.toString(),
                    getvaccineGroupName(defaultDue.name.toString())
                )
            }
        }

        /**
         * Puts the vaccine id and display name under vaccine_key and vaccine_group_key, then picks
         * the action that matches the adapter's tag. A tag outside the four handled values
         * navigates nowhere.
         */
        private fun navToListFragment(vaccineId: String, vaccineGroupName: String) {
            val bundle = Bundle()
            bundle.putString("vaccine_key", vaccineId)
            bundle.putString("vaccine_group_key", vaccineGroupName)
            val navController = Navigation.findNavController(
                context,
                R.id.nav_host_fragment_activity_dashboard
            )
            when (tag) {
                "child_due" -> {
                    navController.navigate(R.id.action_nav_childdue_to_nav_list, bundle)
                }
                "child_defaulter" -> {
                    navController.navigate(R.id.action_nav_childdefault_to_nav_list, bundle)
                }
                "women_due" -> {
                    navController.navigate(R.id.action_nav_womendue_to_nav_list, bundle)
                }
                "women_defaulter" -> {
                    navController.navigate(R.id.action_nav_womendefault_to_nav_list, bundle)
                }
            }


        }

        /**
         * Maps a raw vaccine name to its display label, mostly from string resources, with the TD
         * doses given as fixed English text. A name that is not listed, including the text null
         * from a null name, is returned unchanged.
         */
        private fun getvaccineGroupName(name: String): String {
            return when (name) {
                "Penta1" -> {
                    context.getString(R.string.group_two_vaccines)
                }
                "Penta2" -> {
                    context.getString(R.string.group_three_vaccines)
                }
                "Penta3" -> {
                    context.getString(R.string.group_four_vaccines)
                }
                "Measles1" -> {
                    context.getString(R.string.group_mr_one)
                }
                "Measles2" -> {
                    context.getString(R.string.group_mr_two)
                }
                "IPV" -> {
                    context.getString(R.string.group_ipv_one)
                }
                "TD1" -> {
                    "Tetanus Diphtheria 1"
                }
                "TD2" -> {
                    "Tetanus Diphtheria 2"
                }
                "TD3" -> {
                    "Tetanus Diphtheria 3"
                }
                "TD4" -> {
                    "Tetanus Diphtheria 4"
                }
                "TD5" -> {
                    "Tetanus Diphtheria 5"
                }
                "TCV" -> {
                    context.getString(R.string.group_mr_one)
                }
                "IPV-2" -> {
                    context.getString(R.string.group_ipv_two)
                }

                else -> {
                    return name
                }
            }
        }

        /**
         * Colours a row by its position: positions 0 to 7 each get their own border drawable and
         * count background, so position 2 gets group_three_border and GroupThree. From position 8
         * on nothing is set, and the views keep whatever backgrounds they already had.
         */
        private fun setBorders(position: Int) {
            when (position) {
                0 -> {
                    val borderColor: Drawable =
                        context.getDrawable(R.drawable.group_one_border)!!
                    val backgroundColor = R.color.GroupOne
                    setGroupColor(borderColor, backgroundColor)
                }
                1 -> {
                    val borderColor: Drawable =
                        context.getDrawable(R.drawable.group_two_border)!!
                    val backgroundColor = R.color.GroupTwo
                    setGroupColor(borderColor, backgroundColor)
                }
                2 -> {
                    val borderColor: Drawable =
                        context.getDrawable(R.drawable.group_three_border)!!
                    val backgroundColor = R.color.GroupThree
                    setGroupColor(borderColor, backgroundColor)
                }

                3 -> {
                    val borderColor: Drawable =
                        context.getDrawable(R.drawable.group_four_border)!!
                    val backgroundColor = R.color.GroupFour
                    setGroupColor(borderColor, backgroundColor)
                }
                4 -> {
                    val borderColor: Drawable =
                        context.getDrawable(R.drawable.group_five_border)!!
                    val backgroundColor = R.color.GroupFive
                    setGroupColor(borderColor, backgroundColor)
                }
                5 -> {
                    val borderColor: Drawable =
                        context.getDrawable(R.drawable.group_six_border)!!
                    val backgroundColor = R.color.GroupSix
                    setGroupColor(borderColor, backgroundColor)
                }
                6 -> {
                    val borderColor: Drawable =
                        context.getDrawable(R.drawable.group_seven_border)!!
                    val backgroundColor = R.color.GroupSeven
                    setGroupColor(borderColor, backgroundColor)
                }
                7 -> {
                    val borderColor: Drawable =
                        context.getDrawable(R.drawable.group_eight_border)!!
                    val backgroundColor = R.color.GroupEight
                    setGroupColor(borderColor, backgroundColor)
                }
            }
        }

        /**
         * The count text gets the colour resource as its background drawable, and the whole row
         * group gets the border.
         */
        private fun setGroupColor(borderColor: Drawable, backgroundColor: Int) {
            binding.countTv.background =
                context.getDrawable(backgroundColor)
            binding.group.background = borderColor
        }
    }

    /**
     * Null becomes an empty list, which clears the screen. When a different list is passed, the
     * old one is emptied before the reference switches, so a list handed in earlier must not be
     * reused by its caller. Passing the same list again skips the clear, so its contents survive.
     */
    fun swap(data: ArrayList<DefaulterDues>?) {
        val safeUpdatedList: ArrayList<DefaulterDues> = data ?: ArrayList()
        if (this.defaultersDuesList !== safeUpdatedList) this.defaultersDuesList.clear()
        this.defaultersDuesList = safeUpdatedList
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

}
