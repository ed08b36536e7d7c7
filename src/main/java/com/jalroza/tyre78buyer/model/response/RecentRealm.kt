/*
 * Realm-stored recent entry; the class is open and fully defaulted because Realm subclasses model
 * classes and needs a no-argument constructor.
 */
package com.jalroza.tyre78buyer.model.response

import io.realm.RealmObject

open class RecentRealm(
    var content: String = "",
    var imagePath: String = "",
    var dateTime: String = ""
) : RealmObject()
