/*
 * On a launch where push notifications are enabled and the automatic opt-in has not yet fired,
 * sets the profile's notification preference to true. Only on success does it record that the
 * opt-in fired, so later launches skip it. Either way the step emits success; on failure the error
 * is logged and the flag stays unset, so the next launch tries again.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.common.extensions.isPushNotificationsEnabled
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OneTimePushNotificationEnabler @Inject constructor(
    private val profileManager: Profile.Manager,
    private val userConfigRepository: UserConfigRepository
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        // Both checks run when execute() is called, not at subscription.
        if (Guardians.isPushNotificationsEnabled && !userConfigRepository.hasAutomaticPushNotificationOptInFired()) {
            return Completable.defer {
                profileManager.setNotificationPreference(true)
            }
                .doOnError {
                    Groot.error(
                        TAG,
                        "Error setting notifications to true during first launch, profile service has not been notified",
                        it
                    )
                }
                .doOnComplete {
                    userConfigRepository.setAutomaticPushNotificationOptInHasFired()
                    Groot.info(TAG, "Automatic Push Notification opt-in was successful")
                }
                .onErrorComplete()
                .toSingleDefault(StartupStatus.Success)
                .subscribeOn(Schedulers.io())
        } else {
            return Single.just(StartupStatus.Success)
        }
    }

}
