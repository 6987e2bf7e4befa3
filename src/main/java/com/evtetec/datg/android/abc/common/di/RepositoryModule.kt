/*
 * Builds the app-wide singletons that Dagger injects: repositories created from the application
 * Context, an in-memory guide store, two RxJava schedulers, and the video-progress DAO and data
 * sources. Dagger calls these providers on demand and reuses each result within its component.
 * Some providers take others' results: the captioning storage feeds CaptioningRepository, the DAO
 * feeds the local data source, and the schedulers feed both data sources. Qualifier annotations
 * keep apart the two Scheduler bindings and the two VideoProgressDataSource bindings, so each
 * injection site must name the one it wants.
 */
package com.evtetec.datg.android.abc.common.di

import android.content.Context
import android.view.accessibility.CaptioningManager
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepository
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepositoryKyln
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository
import com.evtetec.datg.android.abc.common.repository.AppConfigRepositoryKyln
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository
import com.evtetec.datg.android.abc.common.repository.SessionRepository
import com.evtetec.datg.android.abc.common.repository.SessionRepositoryKyln
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepositoryKyln
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.live.guide.GuideRepositoryInMemory
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressLocalDataSource
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressRemoteDataSource
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDatabase
import com.evtetec.datg.novacorps.player.videoprogress.di.Local
import com.evtetec.datg.novacorps.player.videoprogress.di.ObserveOn
import com.evtetec.datg.novacorps.player.videoprogress.di.Remote
import com.evtetec.datg.novacorps.player.videoprogress.di.SubscribeOn
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideCaptioningRepository(
        context: Context,
        captioningKyln: KylnInternalStorage
    ): CaptioningRepository {
        // The unchecked cast throws if the system service comes back as another type or null, so a
        // failure surfaces while the graph is being built.
        val settings: CaptioningManager =
            context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
        return CaptioningRepository(captioningKyln, settings)
    }

    @Provides
    @Singleton
    fun provideAppConfigRepository(context: Context): AppConfigRepository =
        AppConfigRepositoryKyln(context)

    @Provides
    @Singleton
    fun provideAuthenticationRepository(context: Context): AuthenticationRepository =
        AuthenticationRepositoryKyln(context)

    /**
     * This is the module's only unqualified KylnInternalStorage binding, so anything injecting
     * that type here shares this "captioning_pref" instance with CaptioningRepository.
     */
    @Singleton
    @Provides
    fun provideCaptioningKyln(context: Context): KylnInternalStorage =
        KylnInternalStorage("captioning_pref", context)

    @Singleton
    @Provides
    fun provideGuideRepository() : GuideRepository =
        GuideRepositoryInMemory()

    @Provides
    @Singleton
    fun provideLastPageInformationRepository(context: Context): SessionRepository =
        SessionRepositoryKyln(context)

    /**
     * Qualified so that callbacks can be delivered on the Android main thread, unlike the
     * unqualified schedulers another module might bind.
     */
    @Provides
    @Singleton
    @ObserveOn
    fun provideObserveOnScheduler(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * The io pool is meant for blocking work, such as the database calls in the local data source.
     */
    @SubscribeOn
    @Provides
    @Singleton
    fun provideSubscribeOnScheduler(): Scheduler = Schedulers.io()

    @Provides
    @Singleton
    fun provideUserConfigRepository(context: Context, brand: Brand): UserConfigRepository =
        UserConfigRepositoryKyln(context, brand)

    @Provides
    @Singleton
    fun provideVideoProgressDao(context: Context): VideoProgressDao {
        // The DAO comes from the database object's getInstance, and @Singleton keeps this module
        // to a single call of it.
        return VideoProgressDatabase.getInstance(context).videoProgressDao()
    }

    @Local
    @Provides
    @Singleton
    fun provideVideoProgressLocalDataSource(
        dao: VideoProgressDao,
        @SubscribeOn subscribeOn: Scheduler
    ): VideoProgressDataSource = VideoProgressLocalDataSource(
        dao,
        subscribeOn
    )

    /**
     * Unlike the local source, this one takes no DAO and is given both schedulers.
     */
    @Remote
    @Provides
    @Singleton
    fun provideVideoProgressRemoteDataSource(
        @ObserveOn observeOn: Scheduler,
        @SubscribeOn subscribeOn: Scheduler
    ): VideoProgressDataSource = VideoProgressRemoteDataSource(
        observeOn,
        subscribeOn
    )
}
