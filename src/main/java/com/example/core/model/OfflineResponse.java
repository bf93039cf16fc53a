/*
 * Gson model of a reply that carries a status code plus lists of children, women and
 * zero-immunization records, each bound to the JSON key in its annotation; any list whose key is
 * absent stays null.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineResponse {
@SerializedName("status")
@Expose
private Integer status;
@SerializedName("Children")
@Expose
private List<ChildVM> Children = null;
@SerializedName("Women")
@Expose
private List<WomenVM> Women = null;

/**
 * The JSON key "Zero_Immunization" fills ZeroImm. Gson keys are case-sensitive, so "Children" and
 * "Women" must also arrive capitalised.
 */
@SerializedName("Zero_Immunization")
@Expose
private List<ChildRegistryVM> ZeroImm = null;

public List<ChildRegistryVM> getZeroImm() {
    return ZeroImm;
}

public void setZeroImm(List<ChildRegistryVM> zeroImm) {
    ZeroImm = zeroImm;
}

public List<ChildVM> getChildren() {
return Children;
}

public void setChildren(List<ChildVM> children) {
this.Children = children;
}

public List<WomenVM> getWomen() {
return Women;
}

public void setWomen(List<WomenVM> women) {
this.Women = women;
}

public Integer getStatus() {
return status;
}

public void setStatus(Integer status) {
this.status = status;
}

}
