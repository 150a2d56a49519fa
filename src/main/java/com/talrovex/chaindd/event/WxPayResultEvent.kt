/*
 * Carries a payment success flag together with the prepayId string.
 */
package com.talrovex.chaindd.event

class WxPayResultEvent(val success: Boolean, val prepayId: String)
