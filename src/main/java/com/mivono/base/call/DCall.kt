package com.mivono.base.call

/** A callback with one value. */
fun interface DCall<T> {
    /**
     * A single abstract method, so Kotlin lambdas convert to it.
     */
    fun back(value: T)
}
