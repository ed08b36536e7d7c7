/*
 * Holds a single public, mutable top-level string that any code in the program can read or
 * reassign.
 */
package com.jalroza.tyre78buyer.version

var playStoreVersion: String = ""
