/*
 * Lets a list item report its view type through the factory.
 */
package com.talrovex.chaindd.ui.adapter.audio

interface Visitable {

    fun type(typeFactory: TypeFactory): Int
}
