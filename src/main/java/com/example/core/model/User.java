/*
 * Bean for one user, exchanged with the server through Gson and stored in the user table through
 * UserDao. Every field carries @Expose, so a Gson set to skip unexposed fields still reads and
 * writes them all, password and refreshToken included. mappedId doubles as the table's primary
 * key.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user of the registry, as the server sends it at login (also in the metadata list "user"); kept
 * in the "user" table and, for the logged-in user, in DevicePreferences as JSON.
 */
public class User {

    @Expose
    @SerializedName("mappedId")
    private Long mappedId;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("roleId")
    private Integer roleId;

    @Expose
    @SerializedName("organizationId")
    private Integer organizationId;

    @Expose
    @SerializedName("centreId")
    private Integer centreId;

    @Expose
    @SerializedName("refreshToken")
    private String refreshToken;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("msg")
    private String msg;

    public User() {
    }

    /**
     * The argument order matches the column order that UserDao's readEntity relies on when it
     * builds a User from a row.
     */
    public User(Long mappedId, String username, String password, String firstName, Integer roleId, Integer organizationId, Integer centreId, String refreshToken, String status, String msg) {
        this.mappedId = mappedId;
        this.username = username;
        this.password = password;
        this.firstName = firstName;
        this.roleId = roleId;
        this.organizationId = organizationId;
        this.centreId = centreId;
        this.refreshToken = refreshToken;
        this.status = status;
        this.msg = msg;
    }

    public Long getMappedId() {
        return mappedId;
    }

    public void setMappedId(Long mappedId) {
        this.mappedId = mappedId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getCentreId() {
        return centreId;
    }

    public void setCentreId(Integer centreId) {
        this.centreId = centreId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
