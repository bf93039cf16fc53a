/*
 * Shows a list of support tickets and opens a ticket's full details when its card is tapped. Each
 * row shows the title, plus status, creation date and category lines with bold HTML labels. The
 * status line's background tint depends on the status name. A tap first asks ApiService for the
 * ticket's details. Only a successful reply starts TicketDetailActivity, which receives those
 * details as a JSON string. A failed request shows its error message in a toast.
 */
package org.norvovio.live.neir.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import android.content.Intent

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.example.core.common.DateTimeUtils
import com.example.core.model.ticket.TicketDetails
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.gson.Gson

import org.norvovio.live.neir.TicketsResponse
import org.norvovio.live.neir.activities.forms.TicketDetailActivity

import pk.gov.norvovio.neirvone.R

class TicketAdapter(private val context: Context, private val tickets: List<TicketsResponse>) : RecyclerView.Adapter<TicketAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflater comes from the context's system service, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_ticket_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        holder.tvTitle.text=tickets[position].title
        // Each value is joined to an HTML label so only the label is bold; a null status or ticket
        // type is joined as the literal text "null".
        holder.tvStatus.text= Html.fromHtml("<b>Status : </b>"+ tickets[position].status?.name)
        holder.tvDate.text= Html.fromHtml("<b>Date : </b>"+ DateTimeUtils.getDateShort(tickets[position].dateCreated))
        holder.tvCategory.text= Html.fromHtml("<b>Category : </b>"+ tickets[position].ticketType?.name)

        // The match ignores case, so "Closed" gets red_alert and "RESOLVED" gets GreenYellow; a
        // null status fails both checks because a null receiver equals a non-null string as false,
        // so it falls to style_color_primary.
        if(tickets[position].status?.name.equals("closed",true)){
            // Each branch builds a one-entry ColorStateList keyed to the enabled state and applies
            // it as the status view's background tint.
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
            val colors = intArrayOf(
                context.resources.getColor(com.example.core.R.color.red_alert)
            )
            val myList = ColorStateList(states, colors)
            ViewCompat.setBackgroundTintList(holder.tvStatus, myList)
        }else if(tickets[position].status?.name.equals("resolved",true)){
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
            val colors = intArrayOf(
                context.resources.getColor(R.color.GreenYellow)
            )
            val myList = ColorStateList(states, colors)
            ViewCompat.setBackgroundTintList(holder.tvStatus, myList)
        }else{
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
            val colors = intArrayOf(
                context.resources.getColor(com.example.core.R.color.style_color_primary)
            )
            val myList = ColorStateList(states, colors)
            ViewCompat.setBackgroundTintList(holder.tvStatus, myList)
        }
        // Navigation waits for the detail request, so nothing opens until ApiService calls back.
        holder.ticketCardView.setOnClickListener {
            ApiService
                .getTicketDetails(tickets[position].id.toString(),object : OnResponseReceivedListener{
                    override fun onSuccessReceived(response: Any?) {
                        // The success response is cast to TicketDetails, then serialized so it can
                        // travel as a plain String extra.
                        val  ticketDetails = response as TicketDetails
                        val ticketDetailsSerialize  = Gson().toJson(ticketDetails)
                        val intent = Intent(context, TicketDetailActivity::class.java)
                        // The receiving activity must read the JSON back under the same "Ticket"
                        // key.
                        intent.putExtra("Ticket", ticketDetailsSerialize)
                        // With CLEAR_TOP and SINGLE_TOP, an existing TicketDetailActivity is
                        // reused and the activities above it are cleared, instead of stacking a
                        // new instance.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        context.startActivity(intent)
                    }

                    // On failure the server's message is shown briefly and no screen is opened.
                    override fun onFailureReceived(errorMsg: String?, errorCode: Int) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                    }

                })
        }

    }

    override fun getItemCount(): Int {
        return tickets.size
    }

    /**
     * Looks up the five row views once per inflated row so that binding does no further
     * findViewById calls.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ticketCardView: CardView
        var tvTitle: TextView
        var tvCategory: TextView
        var tvDate: TextView
        var tvStatus: TextView

        init {
            ticketCardView=itemView.findViewById(R.id.ticketCardView)
            tvTitle=itemView.findViewById(R.id.title)
            tvStatus=itemView.findViewById(R.id.status)
            tvDate=itemView.findViewById(R.id.date)
            tvCategory=itemView.findViewById(R.id.category)
        }

    }
}
