/*
 * Shows one ticket's details from a JSON string passed in the "Ticket" intent extra. onCreate
 * builds the comments adapter, then setData parses the JSON with Gson into TicketDetails and fills
 * labelled TextViews inside the layoutTicketDetail container. Three helpers finish the screen:
 * they hide the child ID row or the comments section when that data is empty, load the comments
 * list, and tint the status view by status name. mComments is the one list the adapter reads, so
 * the adapter must exist before setData runs, and comments reach the screen only by refilling that
 * list.
 */
package org.norvovio.live.neir.activities.forms

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.core.common.DateTimeUtils
import com.example.core.model.ticket.CommentsList
import com.example.core.model.ticket.TicketDetails
import com.google.gson.Gson

import java.util.ArrayList


import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.adapter.CommentsAdapter

import pk.gov.norvovio.neirvone.R

class TicketDetailActivity : BaseActivity() {

    /**
     * Backing list handed to commentsAdapter; setCommentAdapter refills this same object in place
     * rather than replacing it, so the adapter keeps reading current data.
     */
    var mComments: MutableList<CommentsList> = ArrayList()
    /**
     * Assigned in onCreate before setData; setCommentAdapter attaches it, so calling setData first
     * would fail on an uninitialized lateinit property.
     */
    lateinit var commentsAdapter: CommentsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_detail)
        val toolBar: Toolbar = findViewById(R.id.toolbar)
        toolBar.title = "Ticket Detail"
        // The toolbar's navigation icon closes this screen and returns to whatever opened it.
        toolBar.setNavigationOnClickListener {
            finish()
        }
        // Must come before setData, which may attach this adapter to the RecyclerView.
        commentsAdapter = CommentsAdapter(this,mComments)
        setData()
    }

    private fun setData() {
        val bundle = intent.extras
        val ticketString = bundle?.getString("Ticket")
        // Expects the extra to hold a JSON object whose field names match TicketDetails; every
        // later line reads fields of the parsed object.
        val ticketDetails: TicketDetails = Gson().fromJson(ticketString, TicketDetails::class.java)
        // Each lookup goes through layoutTicketDetail, so ids such as title resolve inside that
        // container rather than anywhere in the activity layout.
        findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.title).text = ticketDetails.title
        // Html.fromHtml renders the label in bold and the ticket value after it in normal weight,
        // e.g. "Priority : " in bold, then the priority name.
        findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.priority).text =
            Html.fromHtml("<b>Priority : </b>" + ticketDetails.ticketPriority.name)

        findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.assignee).text =
            Html.fromHtml("<b>Assignee : </b>" + ticketDetails.assigneeTo.person.firstName + " " + ticketDetails.assigneeTo.person.lastName)
        findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.category).text =
            Html.fromHtml("<b>Category : </b>" + ticketDetails.ticketType.name)
        findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.description).text =
            Html.fromHtml("<b>Description : </b>" + ticketDetails.description)
        findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.date).text =
            Html.fromHtml("<b>Date : </b>" + DateTimeUtils.getDateShort(ticketDetails.createdDate))
        findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.status).text =
            Html.fromHtml("<b>Status : </b>" + ticketDetails.status.name)
        // Runs after the text fields are filled, so setStatusBackground tints a status view that
        // already shows its text.
        setChildId(ticketDetails)
        setCommentList(ticketDetails)
        setStatusBackground(ticketDetails)

    }

    private fun setChildId(ticketDetails: TicketDetails) {
        // An empty childId hides the row with GONE, so no bare "Child ID :" label remains and the
        // row takes no space.
        if (ticketDetails.childId.isNotEmpty()) {
            findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.qrCode).text =
                Html.fromHtml("<b>Child ID : </b>" + ticketDetails.childId)
        } else {
            findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.qrCode).visibility = View.GONE
        }
    }
    private fun setCommentList(ticketDetails: TicketDetails) {
        // With no comments the whole llComments section is hidden; otherwise the list is loaded.
        if (ticketDetails.commentsList.isNotEmpty()) {
            setCommentAdapter(ticketDetails.commentsList)
        } else {
            findViewById<View>(R.id.llComments).visibility = View.GONE
        }
    }
    /**
     * Sets the layout manager, replaces the list contents, then attaches the adapter. The data is
     * in place before attachment, and no change notification is issued here.
     */
    private fun setCommentAdapter(commentsList: List<CommentsList>) {
        findViewById<RecyclerView>(R.id.rcViewComments).layoutManager = LinearLayoutManager(this)
        mComments.clear()
        mComments.addAll(commentsList)
        findViewById<RecyclerView>(R.id.rcViewComments).adapter = commentsAdapter
    }

    private fun setStatusBackground(ticketDetails: TicketDetails) {
        // Status names are compared without case: "closed" or "CLOSED" gives red_alert, "resolved"
        // gives GreenYellow, and any other name gives style_color_primary.
        if (ticketDetails.status.name.equals("closed", ignoreCase = true)) {
            // The ColorStateList holds one state (enabled) paired with one color.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(resources.getColor(com.example.core.R.color.red_alert))
            val colorStateList = ColorStateList(states, colors)

            ViewCompat.setBackgroundTintList(findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.status), colorStateList)
        } else if (ticketDetails.status.name.equals("resolved", ignoreCase = true)) {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(resources.getColor(R.color.GreenYellow))
            val colorStateList = ColorStateList(states, colors)

            ViewCompat.setBackgroundTintList(findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.status), colorStateList)
        } else {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(resources.getColor(com.example.core.R.color.style_color_primary))
            val colorStateList = ColorStateList(states, colors)
            ViewCompat.setBackgroundTintList(findViewById<View>(R.id.layoutTicketDetail).findViewById<TextView>(R.id.status), colorStateList)
        }
    }

}
