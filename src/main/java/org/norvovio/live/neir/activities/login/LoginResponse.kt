/*
 * Holds one login reply: the user's names and username, status and message, a refresh token and
 * numeric ids.
 */
package org.norvovio.live.neir.activities.login

data class LoginResponse(
    val firstName: String,
    val lastName: String,
    val status: String,
    val msg: String,
    val mappedId: Int,
    val organizationId: Int,
    val programId: Int,
    val refreshToken: String,
    val roleId: Int,
    val username: String,
    val vaccinationCenterId: Int
)
