/*
 * Feeds the address and location forms. It reads the current location from device preferences and
 * walks the location and centre tables through LocationDbHelper and CentreDBHelper. It then binds
 * the lists to dropdowns and picks the text each one shows. A form usually takes the id of the
 * picked Location and asks for that parent's children, optionally behind the placeholder row. It
 * then passes the list to setLocationAdapter or setLocationAdapterWithEmpty. Every member reaches
 * the application context through Core, so Core must be set up before this object is used.
 */
package org.norvovio.live.neir.common

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import com.example.core.Core
import com.example.core.common.DevicePreferences
import com.example.core.db.CentreDBHelper
import com.example.core.db.LocationDbHelper
import com.example.core.model.Location
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import pk.gov.norvovio.neirvone.R

/**
 * Location-hierarchy helpers over the local database (province > district > town > UC > village >
 * muhalla, with the vaccination centres under their UC), the user's current location from the
 * preferences the hierarchy screen saves, and the dropdown adapters of the address forms.
 *
 * The "WithEmpty" lists start with [emptyLocation], the placeholder row whose name is
 * R.string.select_placeholder, so a form can show that nothing is picked yet.
 */
object BaseUtils {

    /** LocationType id of a province, as the login and the address forms use it. */
    private const val PROVINCE_LOCATION_TYPE = 11

    /** How many parents are followed at most when looking for a location's province. */
    private const val MAX_HIERARCHY_DEPTH = 10

    /**
     * A getter, so each use fetches the context from Core afresh; this object keeps no context of
     * its own.
     */
    private val context: Context
        get() = Core.getInstance().appContext

    // region Current location (saved by the hierarchy screen and at login)

    /** The current province as saved in pref_province (the province's short name); "" if unset. */
    fun getCurrentProvince(): String = getPreference(com.example.core.R.string.pref_province)

    /**
     * Read the same way as the province, so an unset key gives the same result.
     */
    fun getCurrentDistrict(): String = getPreference(com.example.core.R.string.pref_district)

    fun getCurrentTown(): String = getPreference(com.example.core.R.string.pref_town)

    fun getCurrentUC(): String = getPreference(com.example.core.R.string.pref_uc)

    // The properties read the same preferences as the functions above; their getters carry other
    // JVM names so that both forms can stand side by side.
    val currentProvince: String
        /**
         * Without this name the getter would be getCurrentProvince() on the JVM, the same
         * signature as the function above.
         */
        @JvmName("currentProvinceName") get() = getCurrentProvince()

    val currentDistrict: String
        @JvmName("currentDistrictName") get() = getCurrentDistrict()

    val currentTown: String
        @JvmName("currentTownName") get() = getCurrentTown()

    val currentUC: String
        @JvmName("currentUCName") get() = getCurrentUC()

    /** The village saved in pref_village; "" when none was picked (villages are optional). */
    val currentVillage: String
        get() = getPreference(com.example.core.R.string.pref_village)

    /**
     * The resource id is first turned into its string, so the preference key is the text of that
     * resource, not the id number.
     */
    private fun getPreference(keyId: Int): String =
        DevicePreferences.getString(context.getString(keyId))

    // endregion

    // region Lookups

    /** Null when no location has this id, or when id is null. */
    fun getLocationById(id: Int?): Location? =
        if (id == null) null else LocationDbHelper.getLocationById(id)

    /**
     * The location whose full name is name (the first one when several share it), or null when
     * none has it.
     */
    fun getLocationByName(name: String?) = LocationDbHelper.getLocationByName(name)

    /** Every location of this LocationType id, in name order. */
    fun getAllLocationByLocationType(locationType: Int): MutableList<Location> =
        LocationDbHelper.getAllLocationByLocationType(locationType)

    /**
     * The districts of the named province (short, full or plain name, any case), or of the current
     * province when province is null, in name order. Districts are the locations of the district
     * type (LocationTypes.DISTRICT) that lie under the province, whether directly or through a
     * division; without that type the province's own children are taken.
     */
    fun getDistricts(province: String?): List<Location> {
        // A null province falls back to the saved current one. An unknown or empty name gives an
        // empty list, not an exception.
        val provinceLocation = getProvince(province ?: currentProvince) ?: return emptyList()
        // A province row without an id can't be anyone's ancestor, so it also gives no districts.
        val provinceId = provinceLocation.id ?: return emptyList()
        // The district type is looked up by name on every call. When the table lacks that type,
        // the province's direct children are returned as they are.
        val districtType = LocationDbHelper.getLocationTypeByName(
            LocationDbHelper.LocationTypes.DISTRICT.getName()
        ) ?: return LocationDbHelper.getFilterLocationByParent(provinceId.toInt())
        // Every district is scanned and kept only if the province is among its ancestors. A
        // district whose parent is a division, whose parent is the province, passes on the second
        // step of isUnder.
        return LocationDbHelper.getAllLocationByLocationType(districtType.locationTypeId.toInt())
            .filter { isUnder(it, provinceId) }
    }

    /**
     * The districts of the named province with the placeholder row first, or an empty list when
     * the province has no districts.
     */
    fun getDistrictList(province: String): List<Location> {
        val districts = getDistricts(province)
        // No placeholder is added to an empty result, so an empty list means the province is
        // unknown or has no districts.
        return if (districts.isEmpty()) districts else withEmpty(districts)
    }

    /** The districts of the current province, after the placeholder row. */
    val districtsWithEmpty: List<Location>
        get() = withEmpty(getDistricts(null))

    /**
     * Towns are the district's direct children. The Long id is narrowed to Int for the helper, so
     * an id beyond the Int range wraps around.
     */
    fun getTownsByDistrictId(id: Long): List<Location> =
        LocationDbHelper.getFilterLocationByParent(id.toInt())

    fun getTownsByDistrictIdWithEmpty(id: Long): List<Location> =
        withEmpty(getTownsByDistrictId(id))

    /**
     * UCs are read with the same plain parent query as towns.
     */
    fun getUcsByTownId(id: Long): List<Location> =
        LocationDbHelper.getFilterLocationByParent(id.toInt())

    fun getUcsByTownIdWithEmpty(id: Long): List<Location> = withEmpty(getUcsByTownId(id))

    /** The villages (LocationType 13) of the UC, in name order. */
    fun getAllVillagesByUC(ucId: Int): List<Location> =
        LocationDbHelper.getFilterLocationParentByVillageType(ucId)

    /** The villages of the UC after the placeholder row; only that row when the UC has none. */
    fun getVillagesByUcIdWithEmpty(id: Long): List<Location> =
        withEmpty(getAllVillagesByUC(id.toInt()))

    /**
     * Muhallas use the plain parent query like towns and UCs, whereas villages go through the
     * village-type query.
     */
    fun getMuhallasByVillageId(id: Long): List<Location> =
        LocationDbHelper.getFilterLocationByParent(id.toInt())

    fun getMuhallasByVillagesIdWithEmpty(id: Long): List<Location> =
        withEmpty(getMuhallasByVillageId(id))

    /**
     * The locations of the vaccination centres stored for this UC, in the centre table's order.
     * An entry is null when a centre has no location of its id.
     */
    fun getCentresByUCId(ucId: Long): MutableList<Location?> =
        CentreDBHelper.getCentresByUCs(ucId.toInt())
            .map { centre -> centre.centreId?.let { LocationDbHelper.getLocationById(it.toInt()) } }
            .toMutableList()

    /**
     * The empty name is rejected first, so that it can't match a province whose short, full or
     * plain name is empty. Otherwise the first province that matches any of the three names,
     * ignoring case, wins.
     */
    private fun getProvince(name: String): Location? {
        if (name.isEmpty()) return null
        return LocationDbHelper.getAllLocationByLocationType(PROVINCE_LOCATION_TYPE).firstOrNull {
            name.equals(it.shortName, ignoreCase = true) || name.equals(it.fullName, ignoreCase = true)
                    || name.equals(it.name, ignoreCase = true)
        }
    }

    /** True when ancestorId is one of the location's parents, up to MAX_HIERARCHY_DEPTH levels. */
    private fun isUnder(location: Location, ancestorId: Long): Boolean {
        // The walk starts at the direct parent, so a location never counts as being under itself.
        var parentId = location.parentId
        var depth = 0
        // A null or non-positive parent id is taken as no parent. The cap of MAX_HIERARCHY_DEPTH
        // lookups also ends the walk if parent links ever form a cycle.
        while (parentId != null && parentId > 0 && depth < MAX_HIERARCHY_DEPTH) {
            if (parentId.toLong() == ancestorId) return true
            // One database lookup per step; a parent id with no row gives null, which ends the
            // loop with false.
            parentId = LocationDbHelper.getLocationById(parentId)?.parentId
            depth++
        }
        return false
    }

    // endregion

    // region Placeholder rows

    /** The placeholder row: a location without id whose names are R.string.select_placeholder. */
    val emptyLocation: Location
        get() {
            // Built anew on every read, so a caller may change the returned object without
            // touching later placeholders.
            val placeholder = context.getString(R.string.select_placeholder)
            // Its id stays null, so indexOf can only match it by full name.
            return Location().apply {
                name = placeholder
                fullName = placeholder
                shortName = placeholder
            }
        }

    /** A list holding only the placeholder row, for a level whose parent is not picked. */
    val emptyListOfLocation: List<Location>
        get() = listOf(emptyLocation)

    private fun withEmpty(locations: List<Location>): List<Location> {
        val list = ArrayList<Location>(locations.size + 1)
        // The placeholder sits at index 0, so each real location's index is one more than in the
        // plain list: B at 1 becomes 2.
        list.add(emptyLocation)
        list.addAll(locations)
        return list
    }

    // endregion

    // region Dropdowns

    /**
     * Gives the dropdown its adapter and shows location when it is in locations, else the first
     * entry (nothing when locations is empty). The placeholder is drawn grey, a real location
     * black.
     */
    fun setLocationAdapter(
        adapter: ArrayAdapter<Location>, dropdown: AutoCompleteTextView,
        location: Location? = null, locations: List<Location>
    ) {
        // The adapter is set first, so the text and the filter call below act on this adapter.
        dropdown.setAdapter(adapter)
        // Matched by id when both sides have one, else by full name; -1 when location is null or
        // absent.
        val position = indexOf(locations, location)
        // With locations [A, B], location B shows B's full name, location null or C shows A's, and
        // an empty list shows "".
        val text = if (locations.isEmpty()) "" else locations[if (position == -1) 0 else position].fullName
        showText(adapter, dropdown, text)
    }

    /**
     * As setLocationAdapter, for a list that starts with the placeholder row: when location is
     * null or not in the list the placeholder is shown.
     */
    fun setLocationAdapterWithEmpty(
        adapter: ArrayAdapter<Location>, dropdown: AutoCompleteTextView,
        location: Location?, locations: List<Location>
    ) {
        dropdown.setAdapter(adapter)
        val position = indexOf(locations, location)
        // Unlike setLocationAdapter, a miss shows the placeholder text, not the list's first
        // entry, even when the list lacks the placeholder row.
        val text = if (position == -1) context.getString(R.string.select_placeholder) else locations[position].fullName
        showText(adapter, dropdown, text)
    }

    /**
     * Runs the listener as if its dropdown's current text had just been picked, so that the levels
     * below a dropdown are filled from what it shows.
     */
    fun onClick(listener: AdapterView.OnItemClickListener?) {
        // The listener receives a null parent and view and position 0, so it must work from the
        // dropdown's own state, not from these arguments.
        listener?.onItemClick(null, null, 0, 0L)
    }

    /**
     * Fills the refusal-reason spinner with reasons and selects the saved reason: a reason that is
     * not in the list is taken as an "Other" reason, whose text goes to the other-reason field.
     * Picking "Other" shows that field; picking a real reason clears the spinner's error on tv.
     */
    fun setRefusalTextAdapter(
        context: Context, tv: MaterialTextView, spinner: AppCompatSpinner,
        tilOther: TextInputLayout, etOther: TextInputEditText,
        reasons: List<String>, selectedReason: String?
    ) {
        // Both strings are compared with the entries of reasons, so the list has to hold exactly
        // this resource text for the Other field and the error clearing to work.
        val other = context.getString(R.string.other)
        val placeholder = context.getString(R.string.select_placeholder)
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, reasons)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        // With no saved reason, position stays 0 and the first entry is selected.
        var position = 0
        var otherText: String? = null
        if (!selectedReason.isNullOrEmpty()) {
            position = reasons.indexOf(selectedReason)
            if (position == -1) {
                // With reasons [Select, A, Other] and a saved "xyz", Other at index 2 is selected
                // and "xyz" goes to the other field. Without Other in the list, index 0 is
                // selected, the field stays hidden, but its text is still set below.
                position = reasons.indexOf(other).coerceAtLeast(0)
                otherText = selectedReason
            }
        }
        // Selection, visibility and text are set here directly because the listener is attached
        // only afterwards.
        spinner.setSelection(position)
        // getOrNull keeps an empty reasons list from throwing; the field is then hidden.
        tilOther.visibility = if (reasons.getOrNull(position) == other) View.VISIBLE else View.GONE
        if (otherText != null) etOther.setText(otherText)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                val reason = reasons.getOrNull(pos)
                if (reason == other) {
                    tilOther.visibility = View.VISIBLE
                } else {
                    // Picking any reason other than Other hides the field and wipes its error and
                    // its text, so an Other reason typed earlier is lost.
                    tilOther.visibility = View.GONE
                    tilOther.error = null
                    tilOther.isErrorEnabled = false
                    etOther.text = null
                }
                // The placeholder, or a position outside the list, leaves the error on tv in
                // place.
                if (reason != null && reason != placeholder) tv.error = null
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun indexOf(locations: List<Location>, location: Location?): Int {
        if (location == null) return -1
        return locations.indexOfFirst {
            // Ids are compared only when both sides have one, otherwise full names are; the first
            // match wins.
            if (location.id != null && it.id != null) it.id == location.id
            else it.fullName == location.fullName
        }
    }

    private fun showText(adapter: ArrayAdapter<Location>, dropdown: AutoCompleteTextView, text: String?) {
        dropdown.setText(text)
        // The placeholder text is taken from the dropdown's own context to decide the colour; any
        // other text, including "" from an empty list, is drawn black.
        val placeholder = dropdown.context.getString(R.string.select_placeholder)
        dropdown.setTextColor(
            ContextCompat.getColor(
                dropdown.context,
                if (text == placeholder) R.color.gray_mid else R.color.black
            )
        )
        // Filtering with null shows the whole list again, not only the entries matching the text
        // set above.
        adapter.filter.filter(null)
    }

    // endregion

    /**
     * A file path for a picked document: a file URI's own path, otherwise a copy of the content in
     * a temp file named like the document. Null when the content can't be read.
     */
    fun getRealPathFromURI(context: Context, uri: Uri): String? {
        // A file URI already names a path, so it is returned without copying; any other scheme
        // goes through FileUtils.
        if (uri.scheme == "file") return uri.path
        return try {
            FileUtils.from(context, uri).absolutePath
        } catch (e: Exception) {
            // Any exception is logged with its message only and becomes a null result.
            Log.e("BaseUtils", "getRealPathFromURI: " + e.message)
            null
        }
    }
}
