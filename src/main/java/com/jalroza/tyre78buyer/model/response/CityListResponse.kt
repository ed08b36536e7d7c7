/*
 * Cities and their townships for delivery addresses, each an id with a display name.
 */
package com.jalroza.tyre78buyer.model.response

data class City(
    var id: Int = 0,
    var name: String = ""
)

/**
 * Body of GET api/cities.
 */
data class CityListResponse(
    var cityList: List<City> = listOf()
)

data class Town(
    var id: Int = 0,
    var name: String = ""
)

/**
 * The townships of one city.
 */
data class TownData(
    var townList: ArrayList<Town> = arrayListOf()
)
