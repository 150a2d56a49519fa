/*
 * Has no fields or methods; only its type identifies it.
 */
package com.talrovex.chaindd.event.home

class TransformersLayoutExpand
