/*
 * Holds one role-to-permission link as a plain bean that Gson fills from JSON keys matching the
 * field names; both constructors store every argument as given, nulls included, and nothing here
 * checks a value.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A permission granted to a role, from the metadata list "rolePermission".
 */
public class RolePermission {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("roleId")
    private Integer roleId;

    @Expose
    @SerializedName("roleName")
    private String roleName;

    @Expose
    @SerializedName("permissionName")
    private String permissionName;

    public RolePermission() {
    }

    public RolePermission(Long id, Integer roleId, String roleName, String permissionName) {
        this.id = id;
        this.roleId = roleId;
        this.roleName = roleName;
        this.permissionName = permissionName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

}
