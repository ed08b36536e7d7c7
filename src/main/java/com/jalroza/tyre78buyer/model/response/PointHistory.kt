/*
 * Holds one point history entry: a point amount with its type id, remark and creation date as a
 * string.
 */
package com.jalroza.tyre78buyer.model.response

data class PointHistory (


    val configMemberPointTypeId:Int,
    val createdDate:String,
    val id:Int,
    val point:Int,
    val remark:String
)
