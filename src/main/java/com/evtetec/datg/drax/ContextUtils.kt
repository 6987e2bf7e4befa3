/*
 * Exposes broadcasts matching a filter as an Rx stream of intents. Each subscription registers its
 * own receiver on this context, and disposing it unregisters that receiver.
 */
package com.evtetec.datg.drax

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import io.reactivex.Observable
import io.reactivex.disposables.Disposables

fun Context.createBroadcastReceiver(intentFilter: IntentFilter): Observable<Intent> {
    return Observable.create { subscriber ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                subscriber.onNext(intent)
            }
        }
        registerReceiver(receiver, intentFilter)
        // The stream never completes by itself, so the receiver stays registered until the
        // subscriber disposes.
        subscriber.setDisposable(Disposables.fromAction { unregisterReceiver(receiver) })
    }
}
