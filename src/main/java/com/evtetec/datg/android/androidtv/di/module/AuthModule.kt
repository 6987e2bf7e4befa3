package com.evtetec.datg.android.androidtv.di.module

import android.content.Context
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.presenter.TvActivationRouter
import com.evtetec.datg.android.androidtv.auth.AdobeEarlyAuthCheck
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.auth.util.Activation
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication
import com.evtetec.datg.milano.auth.clientless.ClientlessAuthenticationManager
import com.evtetec.datg.milano.auth.clientless.ClientlessAuthenticationService
import com.evtetec.datg.novacorps.auth.ClientlessAuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.ClientlessAuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * TV provider sign-in: the TV signs in without a browser (clientless, with a registration code
 * shown on screen), and one AuthenticationManager answers as the authentication manager and as
 * the activation manager.
 */
@Module
class AuthModule {

    @Provides
    @Singleton
    fun providesClientlessAuthenticationService(context: Context): ClientlessAuthentication.Service =
        ClientlessAuthenticationService(context)

    @Provides
    fun provideClientlessAuthenticationManager(
        context: Context,
        service: ClientlessAuthentication.Service,
        repository: Authentication.Repository
    ): ClientlessAuthentication.Manager = ClientlessAuthenticationManager(context, service, repository)

    @Provides
    fun provideAuthenticationManager(authenticationManager: AuthenticationManager): Authentication.Manager =
        authenticationManager

    @Provides
    fun provideActivationManager(authenticationManager: AuthenticationManager): Activation.Manager =
        authenticationManager

    @Provides
    fun provideEarlyAuthCheck(earlyAuthCheck: AdobeEarlyAuthCheck): EarlyAuthCheck = earlyAuthCheck

    @Provides
    fun provideActivationRouter(router: TvActivationRouter): ActivationRouter = router

    /**
     * The workflows are objects, so there is one instance of each: the clientless ones, as the TV
     * app signs in through the clientless service (ClientlessAuthenticationService).
     */
    @Provides
    @Singleton
    fun providerAuthenticationWorkflow(): AuthenticationWorkflow = ClientlessAuthenticationWorkflow

    @Provides
    @Singleton
    fun providerAuthorizationWorfklow(): AuthorizationWorkflow = ClientlessAuthorizationWorkflow
}
