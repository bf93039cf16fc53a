/*
 * Presenter contract that attaches and detaches a view and checks the current or a given user's
 * role against stored role permissions.
 */
package org.norvovio.live.neir.common

import com.example.core.common.DevicePreferences
import com.example.core.db.RolePermissionDBHelper
import com.example.core.model.User

interface BasePresenter<T> {

    fun takeView(view: T)
    fun dropView()

    /**
     * Uses the last saved user. With no user or no role id the result is false; otherwise it is
     * true when any permission row matches the role and name.
     */
    fun isPrivileged(permissionName : String) : Boolean{
        val user = DevicePreferences.getLastUser()
        user?.roleId?.let { roleId ->
            val list = RolePermissionDBHelper.getPermission(roleId,permissionName)
            return list.isNotEmpty()
        }
        return false
    }

    fun isPrivileged(permissionName : String,user:User) : Boolean{
        user.roleId?.let { roleId ->
            val list = RolePermissionDBHelper.getPermission(roleId,permissionName)
            return list.isNotEmpty()
        }
        return false
    }

}
