/*
 * Response envelope of code, message and data; out T makes it covariant.
 */
package com.talrovex.chaindd.network

data class Result2<out T>(val code: Int, val message: String, val data: T)
