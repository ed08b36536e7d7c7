/*
 * Describes a popular item: its name, url, order count and pricing.
 */
package com.jalroza.tyre78buyer.model.response

/**
 * All prices here are Double, unlike Product, whose matching price fields are Int; hasFromToPrice
 * sits beside the fromPrice and toPrice range.
 */
data class PopularItems(


    val fromPrice:Double,
    val hasFromToPrice:Boolean,
    val id:Int,
    val name:String,
    val orderCount:Int,
    val originalPrice:Double,
    val promotePercent:Int,
    val promotePrice:Double,
    val toPrice:Double,
    val url:String

)
