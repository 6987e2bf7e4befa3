/*
 * Runs the startup step that fetches messages for the given locale from the startup service,
 * stores them in the messages repository and emits success. A failed fetch or save is swallowed so
 * startup continues, and work is subscribed on the IO scheduler by default.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class MessagesRetrieval(
        private val locale: String,
        private val startupService: Startup.Service,
        private val messagesRepository: Messages.Repository,
        private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {
    override fun execute(): Single<out StartupStatus> {
        // The timer starts when execute() is called, before subscription, so any wait until
        // subscribe is included in the logged duration.
        val startTime = System.currentTimeMillis()
        return Single.just(StartupStatus.Success)
                .flatMap {
                    Groot.debug(TAG, "---Start MessagesRetrieval Step---")
                    startupService.retrieveMessages(locale)
                }
                .flatMap {
                    // Saving happens before the finish log, so the logged duration includes the
                    // save.
                    messagesRepository.saveMessages(it)
                    Groot.debug(TAG, "---Finished MessagesRetrieval Step - Duration: ${System.currentTimeMillis() - startTime}---")
                    Single.just(StartupStatus.Success)
                }
                .onErrorResumeNext {
                    // Messages failure is acceptable, let the startup continue
                    Single.just(StartupStatus.Success)
                }
                .subscribeOn(ioScheduler)
    }
}
