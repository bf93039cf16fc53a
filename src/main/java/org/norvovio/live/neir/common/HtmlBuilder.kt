/*
 * Builds an HTML report of offline daily registry entries by appending markup fragments to a
 * mutable string held in the nested Builder, then wrapping the finished text in an immutable
 * HtmlBuilder. Callers chain calls in document order: html, head, body, title, table, header row,
 * child or women rows, close table, footer, close body and html. The builder never checks nesting,
 * so the output is well-formed only if that order is kept. Row methods escape payload text with
 * TextUtils.htmlEncode, resolve address location ids through LocationDbHelper, and join qualifying
 * vaccines into one cell.
 */
package org.norvovio.live.neir.common

import android.text.TextUtils
import android.util.Log
import com.example.core.common.DateTimeUtils
import com.example.core.db.LocationDbHelper
import com.example.core.model.VaccinationStatus
import com.example.core.model.payloads.ChildPayload
import com.example.core.model.payloads.Immunization
import com.example.core.model.payloads.WomenPayload

/**
 * The constructor is private, so Builder.build is the only way to get an instance.
 */
class HtmlBuilder private constructor(val htmlString: String) {
    /**
     * htmlString is the accumulated markup and a public var, so it can be seeded or read before
     * build; being a data class property, it also takes part in equals and copy.
     */
    data class Builder(
        var htmlString: String = ""
    ) {
        //html
        fun addHtml() = apply {
            this.htmlString += "<html>"
        }
        //body
        fun addBody() = apply {
            this.htmlString += "<body>"
        }
        /**
         * The stylesheet path is relative, as are the logo images in addTitle, so they resolve
         * against wherever the HTML is loaded from.
         */
        fun addHeader() = apply {
            this.htmlString += "<head>" +
                    "\n<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>\n"+
                    "</head>"
        }

        fun addTitle() = apply {
            this.htmlString += "<div id=\"header\">\n" +
                    "<div style=\"width:3%; height:2%\">\n"+
                    "<img style=\"width:100%; height:100%\" src=\"fdi_new_logo.png\" alt=\"ZM\">\n"+
                    "</div>\n"+
                    "<div>Offline Daily Registry</div>\n"+
                    "<div style=\"width:3%; height:2%\">\n"+
                    "<img style=\"width:100%; height:100%\" src=\"epi.png\" alt=\"ZM\">\n"+
                    "</div>\n"+
                    "\n<div style=\"width:3%; height:2%\">\n    " +
                    "<img style=\"width:100%; height:100%\" src=\"govt.png\" alt=\"ZM\">\n    " +
                    "</div>\n\n"+
                    "</div>"
        }

        /**
         * The footer is a rule plus an empty page-number div; call it before closeBody so it stays
         * inside the body.
         */
        fun addFooter() = apply {
            this.htmlString += "<div class=\"divFooter\">\n" +
                    "    <hr>\n" +
                    "    <div class=\"page-number\"></div> "+
                    "</div>"
        }
        fun closeBody() = apply {
            this.htmlString += "</body>"
        }
        fun closeHtml() = apply {
            this.htmlString += "</html>"
        }
        //table opening
        fun addTable() = apply {
            this.htmlString += "<table>"
        }
        //table title / header
        fun addTableTitle(titles: List<String>) = apply {
            this.htmlString += "<tr>"
            titles.forEach {
                this.htmlString += " <th>$it</th>"
            }
            this.htmlString += "</tr>"
        }
        //table closing
        fun closeTable() = apply {
            this.htmlString += "</table>"
        }
        //add values in table row
        fun addTableValues(childPayload: ChildPayload) = apply {
            //<tr>
            this.htmlString += "<tr>"
            // values
            this.htmlString += "<td>${escapeHtml(childPayload.childProgID?: childPayload.chlid)}</td>"
            // The "NO NAME" fallback applies only to null; an empty first name yields an empty
            // cell, while the id cell above falls back from childProgID to chlid.
            this.htmlString += "<td>${escapeHtml(childPayload.childFirstName ?: "NO NAME")}</td>" //Child Name
            this.htmlString += "<td>${escapeHtml(childPayload.fatherFirstName)}</td>" // Father Name
            this.htmlString += "<td>${escapeHtml(childPayload.dob)}</td>" //date of birth
            this.htmlString += "<td>${escapeHtml(childPayload.childGender)}</td>"
            // Not wrapped in escapeHtml because getAddress escapes each part itself and its br
            // tags must stay markup.
            this.htmlString += "<td>${getAddress(childPayload)}</td>" // address
            this.htmlString += "<td>${escapeHtml(childPayload.vaccinationCenterVisitDate)}</td>"  //Date
            this.htmlString += "<td>${escapeHtml(getGivenVaccinations(childPayload.immunization))}</td>"  //Vaccines
            // Recomputes the vaccine list just for logging.
            Log.d("vaccines", "${getGivenVaccinations(childPayload.immunization)}")

            //</tr>
            this.htmlString += "</tr>"
        }
        //add values in table row
        fun addTableValues(womenPayload: WomenPayload) = apply {
            //<tr>
            this.htmlString += "<tr>"
            // values
            this.htmlString += "<td>${escapeHtml(womenPayload.demographics.projectId)}</td>"
            this.htmlString += "<td>${escapeHtml(womenPayload.demographics.womenFirstName)}</td>" //Women Name
            // The husband's name is used when it is non-blank after trimming; null or "  " falls
            // back to the father's name.
            this.htmlString += "<td>${ escapeHtml(womenPayload.demographics.husbandFirstName.let {
                if(it?.trim()?.isNotEmpty() == true) it
                else womenPayload.demographics.fatherFirstName
            }) }</td>" // Husband/Father Name
            this.htmlString += "<td>${escapeHtml(womenPayload.demographics.dob)}</td>" //date of birth
            // Gender is always written as F for women rows.
            this.htmlString += "<td>${"F"}</td>" //Gender
            this.htmlString += "<td>${getAddress(womenPayload)}</td>" // address
            // Unlike the child row, which prints its visit date raw, this reparses the date from
            // the Date.toString-style pattern and reprints it as dd/MM/yyyy.
            this.htmlString += "<td>${escapeHtml(getFormattedDate(womenPayload.vaccinationCenterVisitDate))}</td>"  //date as dd/MM/yyyy
            this.htmlString += "<td>${escapeHtml(getGivenVaccinationsWomen(womenPayload.vaccination))}</td>"  //Vaccines
            Log.d("vaccines", "${getGivenVaccinationsWomen(womenPayload.vaccination)}")

            //</tr>
            this.htmlString += "</tr>"
        }


        /**
         * Kotlin's toString on null gives the text "null", so null fields appear as "null" in the
         * report rather than as blanks.
         */
        private fun escapeHtml(value: Any?): String = TextUtils.htmlEncode(value.toString())

        private fun getFormattedDate(vaccinationCenterVisitDate: String): String {
            val vaccinationCenterVisitDate = DateTimeUtils.StringToDate(vaccinationCenterVisitDate, "EEE MMM dd HH:mm:ss zzzz yyyy")
            return DateTimeUtils.DateToString(vaccinationCenterVisitDate, "dd/MM/yyyy")
        }

        /**
         * Each of the four location ids is converted with toInt, which throws
         * NumberFormatException on non-numeric text, and costs one LocationDbHelper lookup per
         * row. The parts are escaped and then joined with br, in the order contact, house,
         * landmark, town, city, UC, province.
         */
        private fun getAddress(childPayload: ChildPayload): String {
            val primaryContact = childPayload.reminderPrimaryNo
            val address = childPayload.addressHno.toString()
            val landmark = childPayload.addressLandmark.toString()
            val town = LocationDbHelper.getLocationById(childPayload.addressTown.toInt()).fullName.toString()
            val city = LocationDbHelper.getLocationById(childPayload.addressCity.toInt()).fullName.toString()
            val uc = LocationDbHelper.getLocationById(childPayload.addressUC.toInt()).fullName.toString()
            val province = LocationDbHelper.getLocationById(childPayload.addressProvince.toInt()).fullName

            return "${escapeHtml(primaryContact)}<br> ${escapeHtml(address)}<br>${escapeHtml(landmark)} <br>" +
                    "${escapeHtml(town)} <br>" +
                    "${escapeHtml(city)}<br> ${escapeHtml(uc)}<br> ${escapeHtml(province)}<br> "
        }

        /**
         * Mirrors the child version, reading the same fields from demographics, with the same
         * toInt conversion and lookup per location.
         */
        private fun getAddress(womenPayload: WomenPayload): String {
            val primaryContact = womenPayload.demographics.primaryContact
            val address = womenPayload.demographics.address.toString()
            val landmark = womenPayload.demographics.addressLandmark.toString()
            val town = LocationDbHelper.getLocationById(womenPayload.demographics.addressTown.toInt()).fullName.toString()
            val city = LocationDbHelper.getLocationById(womenPayload.demographics.addressCity.toInt()).fullName.toString()
            val uc = LocationDbHelper.getLocationById(womenPayload.demographics.addressUC.toInt()).fullName.toString()
            val province = LocationDbHelper.getLocationById(womenPayload.demographics.addressProvince.toInt()).fullName
            return "${escapeHtml(primaryContact)}<br>${escapeHtml(address)}<br> ${escapeHtml(landmark)}<br> ${escapeHtml(town)}<br> ${escapeHtml(city)}<br> ${escapeHtml(uc)}<br> ${escapeHtml(province)} <br>"
        }

        //for multiple values
        fun addTableChildList(childForms: List<ChildPayload>) = apply {
            for (child in childForms) {
                addTableValues(child)
            }
        }

        //for multiple values
        fun addTableWomenList(women: List<WomenPayload>) = apply {
            for (woman in women) {
                addTableValues(woman)
            }
        }

        /**
         * Only immunizations whose status equals VACCINATED.name and whose vaccinationCenter is
         * "0" count. Each name is followed by " - ", and dropLast(2) trims the last "- ", so A and
         * B give "A - B " with a trailing space, while no matches give "".
         */
        private fun getGivenVaccinations(givenVaccines: List<Immunization>): String {
            var dosesGiven = ""
            for(given in givenVaccines){
                if (given.vaccStatus==VaccinationStatus.VACCINATED.name && given.vaccinationCenter=="0")
                dosesGiven += given.vaccineName + " - "
            }
            return dosesGiven.dropLast(2)
        }

        /**
         * Counts doses whose status is the literal "Vaccinated" and whose isEditable flag is true,
         * joined and trimmed the same way as getGivenVaccinations.
         */
        private fun getGivenVaccinationsWomen(givenVaccines: List<WomenPayload.Vaccination>): String {
            var dosesGiven = ""
            for(given in givenVaccines){
                if (given.status == "Vaccinated" && given.isEditable)
                dosesGiven += given.vaccineName + " - "
            }
            return dosesGiven.dropLast(2)
        }

        /**
         * Wraps the current text; later builder calls do not change an HtmlBuilder that has
         * already been built.
         */
        fun build() = HtmlBuilder(htmlString)
    }
}
