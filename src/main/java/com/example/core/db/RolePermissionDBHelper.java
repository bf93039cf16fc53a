/*
 * Keeps role permissions locally, with a batch save that replaces rows by key, a full wipe, and a
 * check of one permission name for one role.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.RolePermission;
import com.example.core.model.RolePermissionDao;

import java.util.List;

public class RolePermissionDBHelper {
    public static boolean saveRolePermissions(List<RolePermission> records) {
        try {
            Dao.getSession().getRolePermissionDao().insertOrReplaceInTx(records);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static void removeAll() {
        try {
            Dao.getSession().getRolePermissionDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<RolePermission> getPermission(Integer roleId, String name) {
        // Both conditions must hold, so an empty list means the role has no row for that
        // permission name.
        return Dao.getSession().getRolePermissionDao().queryBuilder().where(RolePermissionDao.Properties.RoleId.eq(roleId), RolePermissionDao.Properties.PermissionName.eq(name)).list();

    }
}
