/*
 * Mutable category record whose defaults let it be built without any arguments.
 */
package com.jalroza.tyre78buyer.model.response

data class ProductCategory(
    var isMainCategory: Boolean = false,
    var productCategoryId: Int = 0,
    var productCategoryName: String = "",
    var url: String = ""
)
