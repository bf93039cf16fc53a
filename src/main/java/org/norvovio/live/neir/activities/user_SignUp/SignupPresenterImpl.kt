/*
 * Loads the signup screen's dropdown data and submits vaccinator registrations, reporting every
 * outcome to the SignupViewContract it was built with. Each method hands ApiService an anonymous
 * listener and returns at once, and the view is called later, when the response arrives. A fetch
 * forwards its id and name lists to the matching setter only when both are non-null, and otherwise
 * reports an error through showError. Division, district, tehsil, UC and center each take the id
 * of the level above, so the caller drives that chain one selection at a time.
 */
package org.norvovio.live.neir.activities.user_SignUp

import com.example.core.model.payloads.BaseResponseReg
import com.example.core.network.ApiService
import com.example.core.network.OnLocResponseReceivedListener
import com.example.core.network.OnResponseReceivedListener

/**
 * The view is the only output channel. No method returns data directly.
 */
class SignupPresenterImpl (private val view: SignupViewContract) {
    fun fetchLocations() {
        ApiService.getLocations(object : OnLocResponseReceivedListener {
            override fun onLocSuccessReceived(
                locationIds: List<String>?,
                fullNames: List<String>?
            ) {
                // A null in either list counts as a failure. An empty but non-null list still
                // counts as success and reaches the view unchanged.
                if (locationIds != null && fullNames != null) {
                    // Notify the view to set the dropdown data
                    view.setLocationsDropdowns(locationIds, fullNames)
                } else {
                    view.showError("Failed to fetch location data")
                }
            }

            override fun onLocFailureReceived(errorMessage: String?, errorCode: Int) {
                // The error code is dropped here, and a null message becomes the generic text.
                view.showError(errorMessage ?: "Unknown error occurred")
            }
        })

    }
    fun fetchorganization() {
        // Organizations come back through the same two-list listener type as locations, ids first
        // and names second.
        ApiService.getorganization(object : OnLocResponseReceivedListener {
            override fun onLocSuccessReceived(
                organizationIds: List<String>?,
                organizationfullName: List<String>?
            ) {
                if (organizationIds != null && organizationfullName != null) {
                    // Notify the view to set the dropdown data
                    view.setOrganizationsDropdowns(organizationIds, organizationfullName)
                } else {
                    view.showError("Failed to fetch location data")
                }
            }

            override fun onLocFailureReceived(errorMessage: String?, errorCode: Int) {
                view.showError(errorMessage ?: "Unknown error occurred")
            }
        })

    }
    fun fetchUserRoles() {
        // Roles also use the two-list listener. A null roleName alone is enough to report an
        // error.
        ApiService.getUserRoles(object : OnLocResponseReceivedListener {
            override fun onLocSuccessReceived(
                roleIds: List<String>?,
                roleName: List<String>?
            ) {
                if (roleIds != null && roleName!= null) {
                    view.setUserRolesDropdowns(roleIds, roleName)
                } else {
                    view.showError("Failed to fetch User Roles")
                }
            }

            override fun onLocFailureReceived(errorMessage: String?, errorCode: Int) {
                view.showError(errorMessage ?: "Unknown error occurred")
            }
        })

    }
    /**
     * provinceid is passed to ApiService unchanged. The division dropdown is filled only when the
     * listener fires.
     */
    fun fetchDivision(provinceid: String) {
        ApiService.getDivision(provinceid ,object : OnLocResponseReceivedListener {
            override fun onLocSuccessReceived(
                divisionIds: List<String>?,
                divisionfullNames: List<String>?
            ) {
                if (divisionIds != null && divisionfullNames != null) {
                    // Notify the view to set the dropdown data
                    view.setDivisionDropdowns(divisionIds, divisionfullNames)
                } else {
                    view.showError("Failed to fetch division data")
                }
            }

            override fun onLocFailureReceived(errorMessage: String?, errorCode: Int) {
                view.showError(errorMessage ?: "Unknown error occurred")
            }
        })

    }
    /**
     * Same pattern one level down: the district lists load for the given division id.
     */
    fun fetchDistrict(divisionid: String) {
        ApiService.getDistrict(divisionid ,object : OnLocResponseReceivedListener {
            override fun onLocSuccessReceived(
                districtIds: List<String>?,
                districtfullNames: List<String>?
            ) {
                if (districtIds != null && districtfullNames != null) {
                    view.setDistrictDropdowns(districtIds, districtfullNames)
                } else {
                    view.showError("Failed to fetch district data")
                }
            }

            override fun onLocFailureReceived(errorMessage: String?, errorCode: Int) {
                view.showError(errorMessage ?: "Unknown error occurred")
            }
        })

    }
    /**
     * Tehsil lists load for the given district id and go to setTehsilDropdowns.
     */
    fun fetchTehsil(districtid: String) {
        ApiService.getTehsil(districtid ,object : OnLocResponseReceivedListener {
            override fun onLocSuccessReceived(
                tehsilIds: List<String>?,
                tehsilfullNames: List<String>?
            ) {
                if (tehsilIds != null && tehsilfullNames != null) {
                    view.setTehsilDropdowns(tehsilIds, tehsilfullNames)
                } else {
                    view.showError("Failed to fetch tehsil data")
                }
            }

            override fun onLocFailureReceived(errorMessage: String?, errorCode: Int) {
                view.showError(errorMessage ?: "Unknown error occurred")
            }
        })

    }
    /**
     * UC lists load for the given tehsil id.
     */
    fun fetchUC(tehsilid: String) {
        ApiService.getUC(tehsilid ,object : OnLocResponseReceivedListener {
            override fun onLocSuccessReceived(
                ucIds: List<String>?,
                ucfullNames: List<String>?
            ) {
                if (ucIds != null && ucfullNames != null) {
                    view.setUCDropdowns(ucIds, ucfullNames)
                } else {
                    view.showError("Failed to fetch UC data")
                }
            }

            override fun onLocFailureReceived(errorMessage: String?, errorCode: Int) {
                view.showError(errorMessage ?: "Unknown error occurred")
            }
        })

    }
    /**
     * Center lists load for the given UC id, the last level of the chain.
     */
    fun fetchCenter(ucid: String) {
        ApiService.getCenter(ucid ,object : OnLocResponseReceivedListener {
            override fun onLocSuccessReceived(
                centerIds: List<String>?,
                centerfullNames: List<String>?
            ) {
                if (centerIds != null && centerfullNames != null) {
                    view.setCenterDropdowns(centerIds, centerfullNames)
                } else {
                    view.showError("Failed to fetch center data")
                }
            }

            override fun onLocFailureReceived(errorMessage: String?, errorCode: Int) {
                view.showError(errorMessage ?: "Unknown error occurred")
            }
        })

    }
    /**
     * The success text depends on the response type. A BaseResponseReg with msg "Saved" shows
     * "Saved", and one with a null msg shows an empty string. Any other value, including null,
     * shows the fixed "Vaccinator saved successfully".
     */
    fun saveVaccinator(payload: BaseResponseReg) {
        ApiService.postSaveVaccinator(payload, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                if (response is BaseResponseReg){
                    // Handle success (e.g., notify the view)
                    view.onSuccessReceived(response.msg ?: "")
                }else{
                    view.onSuccessReceived("Vaccinator saved successfully")
                }

            }

            // Unlike the fetch methods, this passes the error code through to the view instead of
            // collapsing it into showError.
            override fun onFailureReceived(errorMessage: String, errorCode: Int) {
                // Handle the failure by notifying the view
                view.onFailureReceived(errorMessage, errorCode)
            }
        })
    }


}
