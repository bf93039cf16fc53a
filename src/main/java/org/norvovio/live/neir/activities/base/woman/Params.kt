/*
 * Groups demographics, vaccinations, an untyped most recent visit and rqtyp.
 */
package org.norvovio.live.neir.activities.base.woman

data class Params(
    val Demographics: Demographics,
    val mostRecentVaccinationVisit: Any,
    val rqtyp: String,
    val Vaccination: List<Vaccination>
)
