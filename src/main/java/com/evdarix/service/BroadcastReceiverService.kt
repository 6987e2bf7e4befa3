package com.evdarix.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.util.Log

import java.util.ArrayList

class BroadcastReceiverService(val context: Context) {
    companion object {
        /**
         * Held in the companion, so the list is shared by every instance and context.
         */
        var broadcastReceivers: ArrayList<BroadcastReceiver> = ArrayList()

        private val registeredContexts = HashMap<BroadcastReceiver, Context>()
    }

    /**
     * Registers a broadcastReceiver to a context.
     * If <receiver> type already exists in the internal <broadcastReceivers> -
     * it's unregistered and removed from <broadcastReceivers>.
     */
    fun register(receiver: BroadcastReceiver, intentFilter: IntentFilter) {
        var oldReceiverToRemove: BroadcastReceiver? = null
        // At most one receiver per class is kept: a receiver of the same class is unregistered
        // first.
        broadcastReceivers.toList().forEach { oldReceiver ->
            if (oldReceiver::class.java == receiver::class.java) {
                val msg =
                    "a ${receiver} is already registered - removing it before registering again"
                Log.i("BroadcastReceiverSrv", msg)
                unregister(oldReceiver)
                oldReceiverToRemove = oldReceiver
            }
        }
        context.registerReceiver(receiver, intentFilter)
        registeredContexts[receiver] = context
        // The loop walks a copy, so the list is not modified while it is being iterated.
        if (oldReceiverToRemove != null) {
            broadcastReceivers.remove(oldReceiverToRemove)
        }
        broadcastReceivers.add(receiver)
    }

    fun unregister(receiver: BroadcastReceiver) {
        // Failures are ignored, such as unregistering a receiver that is no longer registered.
        try {
            (registeredContexts.remove(receiver) ?: context).unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        broadcastReceivers.remove(receiver)
    }
}
