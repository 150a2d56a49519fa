/*
 * Lets an item pick its view type through the matching TypeFactory overload.
 */
package com.talrovex.chaindd.ui.adapter.vip

interface Visitable {
    fun type(typeFactory: TypeFactory): Int
}
