/*
 * Mutable report holder with parallel women and children sections, each having a target and total
 * count, DefaulterDues lists, and per-person defaulter and due lists.
 */
package com.example.core.model

import java.util.ArrayList

class ReportData  {
    /**
     * Every field starts null, so readers must null-check each one before use.
     */
    var targetUcWomen: Int? = null
    var totalUcWomen: Int? = null
    var defaulterWomen   :ArrayList<DefaulterDues>? =null
    var defaulterWomenList :ArrayList<DefaulterWoman> ? =null
    var dueWoman :ArrayList<DefaulterDues> ? =null
    var dueWomanList:ArrayList<DueWoman>?=null

    //Children

    var targetUcChildren: Int? = null
    var totalUcChildren: Int? = null
    var defaulterChildren    :ArrayList<DefaulterDues> ? =null
    var defaulterChildrenList    :ArrayList<DefaulterChild> ? =null
    var dueChildren :ArrayList<DefaulterDues> ? =null
    var dueChildrenList:ArrayList<DueChild>?=null
}
