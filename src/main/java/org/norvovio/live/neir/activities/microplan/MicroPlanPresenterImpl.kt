/*
 * Calls go in one way and come out another. The screen calls a fetch or the save here, and it
 * passes unchanged to the inner sign-up presenter. Each answer comes back through the anonymous
 * SignupViewContract, which hands it to the micro plan view with the same arguments. The only
 * answer dropped is the user-role list, since MicroPlanViewContract has no place for it. The inner
 * presenter is created with this object and lives as long as it does.
 */
package org.norvovio.live.neir.activities.microplan

import com.example.core.model.payloads.BaseResponseReg
import org.norvovio.live.neir.activities.user_SignUp.SignupPresenterImpl
import org.norvovio.live.neir.activities.user_SignUp.SignupViewContract

/**
 * Presenter for the micro plan form. The lookups of the location hierarchy and the save go
 * through the same ApiService calls as sign-up, so it hands them to a SignupPresenterImpl whose
 * view forwards every result to the micro plan screen.
 */
class MicroPlanPresenterImpl(private val view: MicroPlanViewContract) {
    /**
     * Built once per micro plan presenter, so every fetch and the save below go through this
     * single SignupPresenterImpl.
     */
    private val signup = SignupPresenterImpl(object : SignupViewContract {
        override fun setLocationsDropdowns(locationIds: List<String>, locationNames: List<String>) =
            view.setLocationsDropdowns(locationIds, locationNames)

        override fun setOrganizationsDropdowns(organizationsIds: List<String>, organizationsNames: List<String>) =
            view.setOrganizationsDropdowns(organizationsIds, organizationsNames)

        // The micro plan form has no user role.
        override fun setUserRolesDropdowns(roleIds: List<String>, roleNames: List<String>) {}

        override fun setDivisionDropdowns(divisionIds: List<String>, divisionNames: List<String>) =
            view.setDivisionDropdowns(divisionIds, divisionNames)

        override fun setDistrictDropdowns(districtIds: List<String>, districtNames: List<String>) =
            view.setDistrictDropdowns(districtIds, districtNames)

        override fun setTehsilDropdowns(tehsilIds: List<String>, tehsilNames: List<String>) =
            view.setTehsilDropdowns(tehsilIds, tehsilNames)

        override fun setUCDropdowns(ucIds: List<String>, ucNames: List<String>) = view.setUCDropdowns(ucIds, ucNames)

        override fun setCenterDropdowns(centerIds: List<String>, centerNames: List<String>) =
            view.setCenterDropdowns(centerIds, centerNames)

        override fun showToast(message: String) = view.showToast(message)

        // This is the view callback that receives the request map. It is not the saveVaccinator
        // method further down, which starts the save from a payload.
        override fun saveVaccinator(requestData: Map<String, String>) = view.saveVaccinator(requestData)

        override fun onSuccessReceived(response: String) = view.onSuccessReceived(response)

        // MicroPlanViewContract takes a nullable errorMessage, so the non-null value from the
        // sign-up side passes straight through.
        override fun onFailureReceived(errorMessage: String, errorCode: Int) = view.onFailureReceived(errorMessage, errorCode)

        override fun showError(errorMessage: String) = view.showError(errorMessage)
    })

    /**
     * Each fetch only delegates; what it finds reaches the screen through the matching
     * set...Dropdowns callback of the object above.
     */
    fun fetchLocations() = signup.fetchLocations()

    fun fetchorganization() = signup.fetchorganization()

    /**
     * Each level's fetch takes the id of the item picked one level up. For example, the division
     * picked under a province feeds fetchDistrict, and so on down to fetchCenter with the UC id.
     */
    fun fetchDivision(provinceid: String) = signup.fetchDivision(provinceid)

    fun fetchDistrict(divisionid: String) = signup.fetchDistrict(divisionid)

    fun fetchTehsil(districtid: String) = signup.fetchTehsil(districtid)

    fun fetchUC(tehsilid: String) = signup.fetchUC(tehsilid)

    fun fetchCenter(ucid: String) = signup.fetchCenter(ucid)

    /**
     * The payload goes to the sign-up presenter as it is; this class adds nothing to it.
     */
    fun saveVaccinator(payload: BaseResponseReg) = signup.saveVaccinator(payload)
}
