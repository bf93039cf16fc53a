/*
 * Callbacks the micro plan screen implements to receive what MicroPlanPresenterImpl relays:
 * parallel id and name lists for each dropdown level, toasts and errors, the save request map, and
 * the success or failure of a request.
 */
package org.norvovio.live.neir.activities.microplan

/**
 * Screen side of the micro plan form, driven by MicroPlanPresenterImpl: the sign-up lookups less
 * the user roles.
 */
interface MicroPlanViewContract {

    fun setLocationsDropdowns(locationIds: List<String>, locationNames: List<String>)

    fun setOrganizationsDropdowns(organizationsIds: List<String>, organizationsNames: List<String>)

    fun setDivisionDropdowns(divisionIds: List<String>, divisionNames: List<String>)

    fun setDistrictDropdowns(districtIds: List<String>, districtNames: List<String>)

    fun setTehsilDropdowns(tehsilIds: List<String>, tehsilNames: List<String>)

    fun setUCDropdowns(ucIds: List<String>, ucNames: List<String>)

    fun setCenterDropdowns(centerIds: List<String>, centerNames: List<String>)

    fun showToast(message: String)

    fun saveVaccinator(requestData: Map<String, String>)

    fun onSuccessReceived(response: String)

    /**
     * The message may be null here, so an implementation has to handle a failure without text.
     */
    fun onFailureReceived(errorMessage: String?, errorCode: Int)

    fun showError(errorMessage: String)
}
