/*
 * Builds a map of features for one child: timeliness of Penta1, Penta2 and Measles1, whether BCG
 * was the first vaccine, mother's education, age group and gender. The map is filled from either
 * an online BaseResponse or an offline ChildVM record, or replaced wholesale through
 * parseChildDetails. predictFutureVisit then builds a fixed DecisionTree, runs it on that map and
 * turns the final node's highRiskProb into riskMessage. One of the three fill methods must run
 * before predictFutureVisit. The timeliness fields are only overwritten when a matching vaccine
 * appears, so they keep values across calls on the same instance.
 */
package com.example.core.predictiveanalysis

import android.content.Context
import android.content.SharedPreferences
import com.example.core.R
import com.example.core.common.DateTimeUtils
import com.example.core.db.VaccineDBHelper
import com.example.core.model.ChildVM
import com.example.core.model.Vaccine
import com.example.core.model.payloads.BaseResponse
import com.google.gson.Gson
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.ZoneId
import java.io.IOException
import java.text.ParseException
import java.util.Arrays
import java.util.Calendar
import java.util.Date

class PredictiveAnalysis {

    /**
     * Keys written here are the attribute names the tree nodes below test on.
     */
    private var childDetailsForPA: MutableMap<String, String> = mutableMapOf()

    /**
     * Serializes the current feature map to JSON and stores it under patientId in the preferences
     * file named by key_predictive_analysis. apply() writes asynchronously.
     */
    private fun setChildDetailsForOffline(context: Context, patientId: String) {
        val predictiveSP: SharedPreferences =
            context.getSharedPreferences(
                context.getString(R.string.key_predictive_analysis), Context.MODE_PRIVATE
            )
        val predictiveEdit = predictiveSP.edit()
        predictiveEdit.putString(patientId, Gson().toJson(childDetailsForPA))
        predictiveEdit.apply()
    }


    /**
     * Takes a mutable copy, so later fill methods change this copy and not the caller's map.
     */
    fun parseChildDetails(childDetails: Map<String, String>) {
        childDetailsForPA = childDetails.toMutableMap()
    }
    
    // results
    var riskMessage: String? = null

    /**
     * Empty until a fill method runs; normalized there to "N/A" when missing or "NA", matching the
     * "N/A" values the tree tests for.
     */
    var p2_timeliness: String = ""
    var p1_timeliness: String = ""
    var m1_timeliness: String = ""
    var bcg_is_first_vaccine: String = ""


    /**
     * When isSaved is true, patientId must be non-null or the !! throws before any prediction
     * runs.
     */
    @Throws(IOException::class)
    fun predictFutureVisit(
        isSaved: Boolean,
        context: Context,
        patientId: String?
    ) {
        if (isSaved) {
            setChildDetailsForOffline(context, patientId!!)
        }

        // create decision tree for predicting next vaccine visit
        val tree = DecisionTree()
        // Each addYesNode/addNoNode below names a parent id created by an earlier call in this
        // sequence. Inner nodes carry an attribute key and a value list. Leaves carry "YES" or
        // "NO" with a null list. Every node carries a probability.
        tree.createRoot(
            1,
            "p2_timeliness",
            Arrays.asList("EARLY", "LATE", "N/A"),
            0.61f
        )
        tree.addYesNode(
            1,
            2,
            "p1_timeliness",
            Arrays.asList("EARLY", "LATE", "N/A"),
            0.78f
        )
        tree.addNoNode(
            1,
            3,
            "p1_timeliness",
            Arrays.asList("EARLY"), 0.00f
        )
        tree.addYesNode(
            2,
            4,
            "m1_timeliness",
            Arrays.asList("EARLY", "LATE", "N/A"),
            0.88f
        )
        tree.addNoNode(
            2,
            5,
            "bcg_is_first_vaccine",
            Arrays.asList("N/A"), 0.00f
        )
        // "2M" and "INVALID" are strings getAge can return.
        tree.addYesNode(3, 6, "age_group", Arrays.asList("2M", "INVALID"), 0.03f)
        tree.addNoNode(3, 7, "YES", null, 0.00f)
        tree.addYesNode(
            4,
            8,
            "p2_timeliness",
            Arrays.asList("EARLY"), 0.92f
        )
        tree.addNoNode(4, 9, "YES", null, 0.00f)
        tree.addYesNode(
            5,
            10,
            "age_group",
            Arrays.asList("1M,3M,4M,6M"), 0.83f
        )
        tree.addNoNode(5, 11, "YES", null, 0.00f)
        tree.addYesNode(
            6,
            12,
            "bcg_is_first_vaccine",
            Arrays.asList("N/A"), 0.18f
        )
        tree.addNoNode(6, 13, "YES", null, 0.00f)
        tree.addYesNode(8, 16, "NO", null, 0.99f)
        // These values are compared with the mother_education entry, which holds the record's text
        // as-is or "N/A" when it is empty.
        tree.addNoNode(
            8,
            71,
            "mother_education", Arrays.asList(
                "BA",
                "BSc",
                "Inter",
                "Madarsa",
                "Middle",
                "N/A",
                "None",
                "Other",
                "Primary"
            ), 0.63f
        )
        tree.addYesNode(10, 20, "NO", null, 1.00f)
        tree.addNoNode(10, 21, "YES", null, 0.00f)
        tree.addYesNode(
            12,
            24,
            "NO", null, 1.00f
        )
        tree.addNoNode(
            12,
            25,
            "gender",
            Arrays.asList("FEMALE"), 0.10f
        )
        tree.addYesNode(
            25,
            50,
            "mother_education",
            Arrays.asList("N/A"), 0.25f
        )
        tree.addNoNode(
            25,
            51,
            "YES", null, 0.00f
        )
        tree.addYesNode(
            50,
            100,
            "NO", null, 1.00f
        )
        tree.addNoNode(
            50,
            101,
            "YES", null, 0.00f
        )
        tree.addYesNode(
            71,
            142,
            "NO", null, 0.66f
        )
        tree.addNoNode(
            71,
            143,
            "YES", null, 0.37f
        )
        // The tree reads every attribute from this map, so a key missing here is absent for the
        // node that tests it.
        tree.map = childDetailsForPA
        tree.queryBinTree()
        // finalNode must be set by queryBinTree, otherwise the !! throws.
        val highRiskProb = tree.finalNode!!.highRiskProb
        // Both range ends are included: leaf 142 (0.66) and leaf 143 (0.37) give MEDIUM, and
        // leaves 16 (0.99) and 100 (1.00) give HIGH. Below 0.33, for example 0.00, riskMessage is
        // left unchanged.
        if (highRiskProb in 0.33f..0.66f) {
            riskMessage = "Bache k defaulter hone ka risk MEDIUM hai"
        } else if (highRiskProb > 0.67) {
            riskMessage = "Bache k defaulter hone ka risk HIGH hai"
        }
    }

    /**
     * If a vaccine name appears more than once, the last record in the list wins.
     */
    fun setDataFromOnlineFetch(childDetails: BaseResponse) {

        for (item in childDetails.params.immunization){

            if (item.vaccineName == "Penta2")
                p2_timeliness = item.timelinessStatus

            else if (item.vaccineName == "Penta1")
                p1_timeliness = item.timelinessStatus

            else if (item.vaccineName == "Measles1")
                m1_timeliness = item.timelinessStatus

            else if (item.vaccineName == "BCG") {
                // A null firstVaccination gives "", which becomes "N/A" below.
                bcg_is_first_vaccine = if(item.firstVaccination!= null)
                    item.firstVaccination.let { firstVaccination -> if (firstVaccination) "YES" else "NO" }
                else ""
            }
        }

        if (p2_timeliness == ""|| p2_timeliness == "NA") p2_timeliness = "N/A"
        if (p1_timeliness == ""|| p1_timeliness == "NA") p1_timeliness = "N/A"
        if (m1_timeliness == ""|| m1_timeliness == "NA") m1_timeliness = "N/A"
        if (bcg_is_first_vaccine == "") bcg_is_first_vaccine = "N/A"

        childDetailsForPA["p2_timeliness"] = p2_timeliness
        childDetailsForPA["p1_timeliness"] = p1_timeliness
        childDetailsForPA["m1_timeliness"] = m1_timeliness

        // A null or empty education value becomes "N/A", which the tree's mother_education lists
        // include.
        val motherEdu = if (childDetails.params.childDemographics.motherEducation.isNullOrEmpty()) "N/A"
        else childDetails.params.childDemographics.motherEducation!!
        childDetailsForPA["mother_education"] = motherEdu
        childDetailsForPA["bcg_is_first_vaccine"] = bcg_is_first_vaccine

        // getAge returns a bucket string such as "NEW BORN", "3M", "1.5Y", "OVER" or "INVALID".
        val age = getAge(childDetails.params.childDemographics.dob)
        childDetailsForPA["age_group"] = age
        // Stored as given; node 25 tests it against "FEMALE".
        childDetailsForPA["gender"] = childDetails.params.childDemographics.childGender
    }


    /**
     * Same normalization as the online path, but each vaccine's name is looked up by id.
     */
    fun setDataFromOfflineFetch(childDetails: ChildVM) {

        var vaccine: Vaccine
        for (item in childDetails.childVaccines){
            // toInt() throws NumberFormatException if vaccineID is not numeric.
            vaccine = VaccineDBHelper.getVaccineById(item.vaccineID.toInt())
            if (vaccine.name == "Penta2")
                p2_timeliness = item.timelinessStatus
            else if (vaccine.name == "Penta1")
                p1_timeliness = item.timelinessStatus
            else if (vaccine.name == "Measles1")
                m1_timeliness = item.timelinessStatus
            else if (vaccine.name == "BCG") {
                // "1" maps to YES and "0" to NO. Anything else gives "" and then "N/A".
                bcg_is_first_vaccine = if(item.isFirstVaccination.equals("1"))
                    "YES"
                else if(item.isFirstVaccination.equals("0"))
                    "NO"
                else ""
            }
        }

        if (p2_timeliness == "" || p2_timeliness == "NA") p2_timeliness = "N/A"
        if (p1_timeliness == "" || p1_timeliness == "NA") p1_timeliness = "N/A"
        if (m1_timeliness == "" || m1_timeliness == "NA") m1_timeliness = "N/A"
        if (bcg_is_first_vaccine == "") bcg_is_first_vaccine = "N/A"

        childDetailsForPA["p2_timeliness"] = p2_timeliness
        childDetailsForPA["p1_timeliness"] = p1_timeliness
        childDetailsForPA["m1_timeliness"] = m1_timeliness

        val motherEdu = if (childDetails.childinfo.motherEducation.isNullOrEmpty()) "N/A"
        else childDetails.childinfo.motherEducation
        childDetailsForPA["mother_education"] = motherEdu
        childDetailsForPA["bcg_is_first_vaccine"] = bcg_is_first_vaccine

        val age = getAge(childDetails.childinfo.dob)
        childDetailsForPA["age_group"] = age
        childDetailsForPA["gender"] = childDetails.childinfo.gender
    }


    /**
     * An unparseable date or a birth date later than now yields "INVALID". A ParseException is
     * printed and not rethrown.
     */
    private fun getAge(birthDate : String) : String {
        var age = "INVALID"
        try {
            val birthDateD = DateTimeUtils.getDateFormat().parse(birthDate)
            val currentD = Calendar.getInstance().time

            if (birthDateD!!.compareTo(currentD) <= 0) {
                age = calculateAge(birthDateD)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return age
    }

    private fun calculateAge(birthDate : Date):String {

        // Converts to a LocalDate in the device zone so Period counts whole calendar years, months
        // and days.
        val birthDateD = Instant.ofEpochMilli(birthDate.time).atZone(ZoneId.systemDefault()).toLocalDate()
        val currentD = LocalDate.now()

        val p = Period.between(birthDateD, currentD)
        val days = p.days
        val months = p.months
        val years = p.years

        // Examples: 20 days gives "NEW BORN", 0 months and 30 days gives "1M", and 5 months 2 days
        // gives "5M". At one year or more: 1y 2m gives "1Y" and 1y 8m gives "1.5Y". At two years:
        // 2y 0m 0d gives "2Y", 2y 7m 0d gives "2.5Y", and 2y 3m 5d gives "OVER" because days is at
        // least 1.
        return when{
            (years == 0 && months == 0 && days < 28) -> "NEW BORN"
            (years == 0 && months == 0 && days >= 28) -> "1M"
            (years == 0) -> "${months}M"
            (years >= 2 && days >= 1)  -> "OVER"
            (years >= 1 && months < 6) -> "${years}Y"
            (years >= 1 && months >= 6) -> "${years}.5Y"
            else -> "INVALID"
        }
    }
}
