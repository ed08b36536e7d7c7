/*
 * Describes a product with its name, url, stock quantity, order count, creation date and pricing.
 */
package com.jalroza.tyre78buyer.model.response

/**
 * Every price field here is Int, so fractional amounts cannot be held, unlike PopularItems; qty
 * and createdDate are the only fields PopularItems lacks.
 */
data class Product(


    val createdDate:String,
    val fromPrice:Int,
    val hasFromToPrice:Boolean,
    val id:Int,
    val name:String,
    val orderCount:Int,
    val originalPrice:Int,
    val promotePercent:	Int,
    val promotePrice:Int,
    val qty:Int,
    val toPrice:Int,
    val url:String

)
