/*
 * Binds a fixed list of ticket comments, supplied at construction, to rows. Each row shows the
 * comment text and a line naming its author, followed by a bold "added comment:" and the short
 * form of the creation date.
 */
package org.norvovio.live.neir.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.core.common.DateTimeUtils
import com.example.core.model.ticket.CommentsList

import pk.gov.norvovio.neirvone.R

class CommentsAdapter(
    private val context: Context,
    private val commentsList: List<CommentsList>
) : RecyclerView.Adapter<CommentsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvComment: TextView = itemView.findViewById(R.id.comment)
        var tvDescription: TextView = itemView.findViewById(R.id.description)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val listItem = layoutInflater.inflate(R.layout.ticket_comment_item, viewGroup, false)
        return ViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvComment.text = commentsList[position].comment
        // The line is built as HTML so that only the "added comment:" phrase is bold. First and
        // last names are joined with one space, and getDateShort formats createdDate.
        holder.tvDescription.text = Html.fromHtml(commentsList[position].user.person.firstName + " "+ commentsList[position].user.person.lastName + "<b> added comment: </b>" + DateTimeUtils.getDateShort(commentsList[position].createdDate))
    }

    override fun getItemCount(): Int {
        return commentsList.size
    }
}
