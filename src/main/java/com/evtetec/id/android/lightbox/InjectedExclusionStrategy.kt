package com.evtetec.id.android.lightbox

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import javax.inject.Inject

/** Keeps injected collaborators (fields marked @Inject) out of JSON written with Gson. */
class InjectedExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(Inject::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
