/*
 * Shows the last signed-in user's zero-dose children in a searchable list. In offline edit mode it
 * reads them straight from the local database. Otherwise it fetches them from the API, saves or
 * removes each child in the database by status, and then shows the list read back from the
 * database. Both paths run from onResume, so the list reloads each time the fragment comes back to
 * the front. Search text filters the full list into the adapter, and a successful result for
 * request code 1 removes the returned child from the database.
 */
package org.norvovio.live.neir.fragments.zeroDose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.custom.CustomDialog
import com.example.core.db.ChildRegistryDBHelper
import com.example.core.model.ChildRegistry
import com.example.core.model.ChildStatus
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

import org.norvovio.live.neir.activities.forms.ChildZeroDoseActivity
import org.norvovio.live.neir.adapter.ZeroDoseAdapter

import pk.gov.norvovio.neirvone.R

class ChildZeroDoseFragment() : Fragment() {

    // Kept in the arguments, so a fragment the system recreates (no-arg) gets the same mode.
    constructor(isOfflineEditMode: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("isOfflineEditMode", isOfflineEditMode) }
    }

    /**
     * Read from the arguments on every access, and requireArguments throws if no arguments were
     * set, so the fragment must be built through the Boolean constructor.
     */
    val isOfflineEditMode get() = requireArguments().getBoolean("isOfflineEditMode")

    /**
     * A new CustomDialog is assigned in onViewCreated before onResume can use it to show the
     * progress dialog.
     */
    @Inject
    lateinit var dialog: CustomDialog
    private lateinit var zeroDoseAdapter: ZeroDoseAdapter
    /**
     * Holds the full, unfiltered list, so filter always starts again from every loaded child and
     * clearing the search brings all of them back.
     */
    private lateinit var childList: List<ChildRegistry>
    /**
     * Holds what removeChild returned in onActivityResult, and stays false unless that path runs.
     */
    var isZeroDoseEnrolled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_child_zero_dose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val edtTxtSearch = requireView().findViewById<TextInputLayout>(R.id.layout_search)
        edtTxtSearch.hint =  getString(com.example.core.R.string.search)
        dialog = CustomDialog()

        // Attached once per view, so the watcher lives as long as the view does.
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // The mode decides the source: the database only, or the API first and then the database.
        if (isOfflineEditMode){
            setData()
        }
        else {
            getZeroDose()
        }
    }

    private fun setListener() {
        val edtTxtSearch = requireView().findViewById<TextInputLayout>(R.id.layout_search)
        val searchEdt = edtTxtSearch.findViewById<TextInputEditText>(R.id.etSearch)
        searchEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                filter(editable.toString())
            }
        })
    }

    private fun getZeroDose() {
        // Dismissed in both callbacks, so the dialog closes whether the request succeeds or fails.
        dialog.showProgressAlertDialog(requireContext(), getString(com.example.core.R.string.dialog_please_wait))
        // Throws if no last user is stored; this id is sent to the API and also stamped on each
        // saved child.
        var userId = DevicePreferences.getLastUser()!!.mappedId.toString()
        ApiService.getZeroDoseResults(userId, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                dialog.dismissDialog()
                val baseResponse = response as BaseResponse
                // A missing params object, a missing list or an empty list all count as no
                // records, which also hides the search box.
                if (baseResponse.params != null && baseResponse.params.zeroDoseChildren != null && baseResponse.params.zeroDoseChildren.size != 0) {
                    requireView().findViewById<View>(R.id.layout_search).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvSearchBy).visibility = View.VISIBLE
                    // The list is saved first, and setData then reads it back from the database,
                    // so the screen shows what getZeroDose returns after these saves and removals,
                    // not the raw response.
                    parseAndSaveResponse(baseResponse, userId)
                    setData()
                } else {
                    noRecordFound()
                }
            }

            override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                dialog.dismissDialog()
                // The message is only shown as a toast; the views keep their previous visibility.
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun parseAndSaveResponse(baseResponse: BaseResponse, userId: String) {
        var children: List<ChildRegistry> = listOf()
        if (baseResponse.params.zeroDoseChildren != null) children = baseResponse.params.zeroDoseChildren
        for (child in children) {
            // Children without a status or still refused/not covered/inaccessible are kept; all others are removed
            if (child.childStatus == null || child.childStatus == ChildStatus.REFUSAL.name || child.childStatus == ChildStatus.NOT_COVERED.name || child.childStatus == ChildStatus.INACCESSIBLE.name ) {
                child.userId = userId
                // The dob string must follow this pattern, for example "yyyy-MM-dd HH:mm:ss" with
                // zero time parts.
                child.dateOfBirth = DateTimeUtils.StringToDate(child.dob, "yyyy-MM-dd HH:mm:ss")
                ChildRegistryDBHelper.saveZeroDoseChild(child)
                Log.v( "ZeroDose List", child.childID.toLong().toString() + child.childStatus)
            }
            else
                ChildRegistryDBHelper.removeChild(child.childID.toString())
        }
    }

    private fun setData() {
        val zeroDoseList = ChildRegistryDBHelper.getZeroDose(DevicePreferences.getLastUser()!!.mappedId)
        if (zeroDoseList.size != 0) {
            requireView().findViewById<View>(R.id.layout_search).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvSearchBy).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.zeroDose_rcView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.noRecordFoundTV).visibility = View.GONE
            // The layout manager, dialog and adapter are rebuilt on every call, which means on
            // every resume.
            setZeroDoseAdapter(ChildRegistryDBHelper.getZeroDose(DevicePreferences.getLastUser()!!.mappedId))
        } else {
            noRecordFound()
        }
    }

    private fun setZeroDoseAdapter(list: List<ChildRegistry>) {
        requireView().findViewById<RecyclerView>(R.id.zeroDose_rcView).layoutManager = LinearLayoutManager(requireContext())
        childList = list
        dialog = CustomDialog()
        // The cast with !! throws unless the host activity is a ChildZeroDoseActivity.
        zeroDoseAdapter = ZeroDoseAdapter((activity as ChildZeroDoseActivity?)!!, requireContext(), childList, dialog)
        requireView().findViewById<RecyclerView>(R.id.zeroDose_rcView).adapter = zeroDoseAdapter
        zeroDoseAdapter.notifyDataSetChanged()
    }

    /**
     * childList and zeroDoseAdapter are set only in setZeroDoseAdapter; before a non-empty list
     * has loaded (a recreated fragment restores its search text then) there is nothing to filter.
     * An empty query matches every child that has a father NIC.
     */
    fun filter(text: String) {
        if (!this::childList.isInitialized) return
        val filteredList: MutableList<ChildRegistry> = ArrayList()
        for (childRegistry in childList) {
            if (isMatched(childRegistry, text)) filteredList.add(childRegistry)
        }
        // Only the adapter gets the filtered list; childList keeps every loaded child.
        zeroDoseAdapter.updateList(filteredList)
    }

    private fun isMatched(childRegistry: ChildRegistry, query: String): Boolean {

        // Hyphens are removed from both the identifier and the query, so an identifier "AB-12-3"
        // becomes "AB123", and the query "12-3" becomes "123" and matches it.
        val finalIdentifierPrefix = childRegistry.zeroDoseIdentifier.toString().replace("-", "")

        // && binds tighter than ||, so the name, father name and phone checks match on their own.
        // The NIC, gender and identifier checks count only when fatherNIC is non-null and
        // non-empty. Only the two name checks ignore case. An empty query already matches through
        // childFirstName.contains, so it matches every child.
        var result = childRegistry.childFirstName.contains(query, ignoreCase = true)
                || childRegistry.fatherFirstName.contains(query, ignoreCase = true)
                || childRegistry.reminderPrimaryNo.contains(query)
                || (childRegistry.fatherNIC != null && childRegistry.fatherNIC
                .isNotEmpty()) && (childRegistry.fatherNIC
                .contains(query) || childRegistry.gender.equals(
                query,
                ignoreCase = true
            ) || finalIdentifierPrefix.contains(query.replace("-",""))
                )
        return result
    }

    private fun noRecordFound() {
        // The empty-state text replaces the list, and the search controls are hidden so no one can
        // filter a list with nothing in it.
        requireView().findViewById<TextView>(R.id.noRecordFoundTV).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.zeroDose_rcView).visibility = View.GONE
        requireView().findViewById<View>(R.id.layout_search).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvSearchBy).visibility = View.GONE

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled, and data!! throws if that result comes
        // back without an intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            var childID = data!!.getStringExtra("ZERO DOSE CHILD ID")
            val zeroDoseList = ChildRegistryDBHelper.getZeroDose(DevicePreferences.getLastUser()!!.mappedId)
            if (zeroDoseList.size != 0) {
                // The removal runs only while the user still has at least one zero-dose row, and
                // the next onResume reloads the list without the removed child.
                isZeroDoseEnrolled = ChildRegistryDBHelper.removeChild(childID)
            }
        }
    }

}
