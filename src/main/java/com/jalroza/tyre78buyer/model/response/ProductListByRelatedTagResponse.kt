/*
 * Typed list of related-tag items, usable anywhere an ArrayList is accepted.
 */
package com.jalroza.tyre78buyer.model.response

class ProductListByRelatedTagResponse : ArrayList<ProductListByRelatedTagResponseItem>()
