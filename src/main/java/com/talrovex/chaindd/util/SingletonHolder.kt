package com.talrovex.chaindd.util

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private val creator: (A) -> T = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator(arg)
                instance = created
                // Later calls ignore their arg and return this instance, until clear.
                created
            }
        }
    }

    /** Drops the instance, so that the next getInstance builds a new one with its arg. */
    fun clear() {
        instance = null
    }
}
