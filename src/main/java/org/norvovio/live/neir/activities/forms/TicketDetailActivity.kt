package org.norvovio.live.neir.activities.forms

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.core.common.DateTimeUtils
import com.example.core.model.ticket.CommentsList
import com.example.core.model.ticket.TicketDetails
import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_ticket_detail.*
import kotlinx.android.synthetic.main.activity_ticket_detail.view.*

import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.adapter.CommentsAdapter

import pk.gov.norvovio.neirvone.R

class TicketDetailActivity : BaseActivity() {

    /**
     * Backing list handed to commentsAdapter at creation; setCommentAdapter refills it in place
     * rather than replacing it, so the adapter keeps seeing the same list.
     */
    var mComments: MutableList<CommentsList> = ArrayList()
    lateinit var commentsAdapter: CommentsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_detail)
        val toolBar: Toolbar = findViewById(R.id.toolbar)
        toolBar.title = "Ticket Detail"
        toolBar.setNavigationOnClickListener {
            finish()
        }
        // Built before setData so setCommentAdapter can attach it; it wraps mComments, which is
        // still empty here.
        commentsAdapter = CommentsAdapter(this,mComments)
        setData()
    }

    private fun setData() {
        val bundle = intent.extras
        val ticketString = bundle?.getString("Ticket")
        // Expects the ticket as JSON under the "Ticket" extra. With no extras the string is null
        // and Gson returns null for null input, so the field reads below would fail.
        val ticketDetails: TicketDetails = Gson().fromJson(ticketString, TicketDetails::class.java)
        layoutTicketDetail.title.text = ticketDetails.title
        layoutTicketDetail.priority.text =
            Html.fromHtml("<b>Priority : </b>" + ticketDetails.ticketPriority.name)

        layoutTicketDetail.assignee.text =
            Html.fromHtml("<b>Assignee : </b>" + ticketDetails.assigneeTo.person.firstName + " " + ticketDetails.assigneeTo.person.lastName)
        layoutTicketDetail.category.text =
            Html.fromHtml("<b>Category : </b>" + ticketDetails.ticketType.name)
        layoutTicketDetail.description.text =
            Html.fromHtml("<b>Description : </b>" + ticketDetails.description)
        layoutTicketDetail.date.text =
            Html.fromHtml("<b>Date : </b>" + DateTimeUtils.getDateShort(ticketDetails.createdDate))
        layoutTicketDetail.status.text =
            Html.fromHtml("<b>Status : </b>" + ticketDetails.status.name)
        setChildId(ticketDetails)
        setCommentList(ticketDetails)
        setStatusBackground(ticketDetails)

    }

    private fun setChildId(ticketDetails: TicketDetails) {
        if (ticketDetails.childId.isNotEmpty()) {
            layoutTicketDetail.qrCode.text =
                Html.fromHtml("<b>Child ID : </b>" + ticketDetails.childId)
        } else {
            layoutTicketDetail.qrCode.visibility = View.GONE
        }
    }
    private fun setCommentList(ticketDetails: TicketDetails) {
        if (ticketDetails.commentsList.isNotEmpty()) {
            setCommentAdapter(ticketDetails.commentsList)
        } else {
            llComments.visibility = View.GONE
        }
    }
    private fun setCommentAdapter(commentsList: List<CommentsList>) {
        rcViewComments.layoutManager = LinearLayoutManager(this)
        // Clear before adding so the list mirrors only this ticket's comments even if the method
        // runs again.
        mComments.clear()
        mComments.addAll(commentsList)
        rcViewComments.adapter = commentsAdapter
    }

    private fun setStatusBackground(ticketDetails: TicketDetails) {
        // Status names match case-insensitively: "Closed" and "CLOSED" both take the red tint; any
        // status other than closed or resolved falls through to the primary color.
        if (ticketDetails.status.name.equals("closed", ignoreCase = true)) {
            // A single state with a single color means the tint applies whenever the view is
            // enabled.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(resources.getColor(com.example.core.R.color.red_alert))
            val colorStateList = ColorStateList(states, colors)

            ViewCompat.setBackgroundTintList(layoutTicketDetail.status, colorStateList)
        } else if (ticketDetails.status.name.equals("resolved", ignoreCase = true)) {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(resources.getColor(R.color.GreenYellow))
            val colorStateList = ColorStateList(states, colors)

            ViewCompat.setBackgroundTintList(layoutTicketDetail.status, colorStateList)
        } else {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(resources.getColor(com.example.core.R.color.style_color_primary))
            val colorStateList = ColorStateList(states, colors)
            ViewCompat.setBackgroundTintList(layoutTicketDetail.status, colorStateList)
        }
    }

}
