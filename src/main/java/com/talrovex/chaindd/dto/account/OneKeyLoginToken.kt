/*
 * Holds eight immutable strings and an Int status, compared by value as a data class.
 */
package com.talrovex.chaindd.dto.account

data class OneKeyLoginToken(
  val authcode: String,
  val cid: String,
  val clienttype: String,
  val model: String,
  val msg: String,
  val operator: String,
  val release: String,
  val sdk: String,
  val status: Int
)
