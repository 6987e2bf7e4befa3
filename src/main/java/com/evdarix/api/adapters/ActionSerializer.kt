/*
 * Builds the JSON body for a TaskInput: a "task" field from its type's serialized value, then
 * extra fields chosen by its subtype. A null input gives an empty object.
 */
package com.evdarix.api.adapters

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.evdarix.Nonstop
import com.evdarix.api.TaskInput

import java.lang.reflect.Type

class ActionSerializer : JsonSerializer<TaskInput> {
    override fun serialize(
        taskInput: TaskInput?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val element = JsonObject()
        // Subtypes not listed below get only the "task" field.
        taskInput?.let {
            element.addProperty("task", it.taskType.serializedValue)
            when (it) {
                is TaskInput.SignUp -> element.addProperty(
                    "platform",
                    it.platform.serializedValue
                )
                is TaskInput.EnteredCode -> element.addProperty("code", it.code)
                is TaskInput.StartContent -> {
                    element.addProperty("contentId", it.contentId)
                    // StartContent carries its own nonstop flag, taken from the input.
                    element.addProperty("isWatchingNonstop", it.isWatchingNonstop)
                }
                is TaskInput.Watch1Minute -> {
                    element.addProperty("contentId", it.contentId)
                    // Unlike StartContent, this flag is read from Nonstop when serialize runs, so
                    // it reflects the state at send time, not at creation.
                    element.addProperty("isWatchingNonstop", Nonstop.isWatchingNonstop())
                }
                is TaskInput.CompleteContent -> element.addProperty("contentId", it.contentId)
                is TaskInput.ConnectedMVPD -> element.addProperty("mvpdName", it.mvpdName)
                is TaskInput.CompletedTrueX -> element.addProperty("adId", it.adId)
                is TaskInput.CompletedPromo -> element.addProperty("promoId", it.promoId)
                else -> {
                    // ignore
                }
            }
        }
        // Always an object, never JSON null, even for null input.
        return element
    }
}
