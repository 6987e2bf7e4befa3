package com.evtetec.datg.drax

/**
 * A value that may be absent, for streams that cannot carry null: [Present] holds the value,
 * [Empty] stands for none.
 */
sealed class Optional<out T> {

    abstract fun toNullable(): T?

    companion object {
        @JvmStatic
        fun <T> fromNullable(value: T?): Optional<T> = if (value == null) Empty else Present(value)
    }
}

data class Present<out T>(val value: T) : Optional<T>() {
    override fun toNullable(): T = value
}

object Empty : Optional<Nothing>() {
    override fun toNullable(): Nothing? = null
    override fun toString(): String = "Empty"
}

fun <T> emptyOptional(): Optional<T> = Empty
