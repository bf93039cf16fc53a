/*
 * Callbacks SignupPresenterImpl uses to hand results to the signup screen: the set...Dropdowns
 * methods receive id and name lists, onSuccessReceived and onFailureReceived report the vaccinator
 * save, and showError carries fetch failures.
 */
package org.norvovio.live.neir.activities.user_SignUp

interface SignupViewContract {

    fun setLocationsDropdowns(locationIds: List<String>, locationNames: List<String>)

    fun setOrganizationsDropdowns(organizationsIds: List<String>, organizationsNames: List<String>)

    fun setUserRolesDropdowns(roleIds: List<String>, roleNames: List<String>)

    fun setDivisionDropdowns(divisionIds: List<String>, divisionNames: List<String>)

    fun setDistrictDropdowns(districtIds: List<String>, districtNames: List<String>)

    fun setTehsilDropdowns(tehsilIds: List<String>, tehsilNames: List<String>)

    fun setUCDropdowns(ucIds: List<String>, ucNames: List<String>)

    fun setCenterDropdowns(centerIds: List<String>, centerNames: List<String>)

    fun showToast(message: String)

    fun saveVaccinator(requestData: Map<String, String>)

    fun onSuccessReceived(response: String)

    /**
     * errorCode is the value ApiService gave the presenter's failure listener, passed through
     * unchanged.
     */
    fun onFailureReceived(errorMessage: String, errorCode: Int)

    fun showError(errorMessage: String)
}
