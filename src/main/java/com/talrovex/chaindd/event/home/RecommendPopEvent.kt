/*
 * Has no fields, so instances carry nothing beyond their type.
 */
package com.talrovex.chaindd.event.home

class RecommendPopEvent
