/*
 * Binds the authentication and authorization contracts to their AccessEnabler implementations and
 * exposes the early auth check through its interface. The service needs a Context, the two
 * workflows are returned as ready objects and the early check comes from the graph.
 */
package com.evtetec.datg.android.abc.common.di

import android.content.Context

import com.evtetec.datg.android.abc.authentication.AdobeEarlyAuthCheck
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.authentication.service.AccessEnablerAuthenticationService
import com.evtetec.datg.android.abc.authentication.service.AuthenticationService
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AuthModule {

    @Provides
    @Singleton
    fun provideAuthenticationService(context: Context): AuthenticationService {
        return AccessEnablerAuthenticationService(context)
    }

    @Provides
    @Singleton
    fun providerAuthenticationWorkflow(): AuthenticationWorkflow {
        // The workflow is referenced as an existing object, so no instance is created here.
        return AccessEnablerAuthenticationWorkflow
    }

    @Provides
    @Singleton
    fun providerAuthorizationWorkflow(): AuthorizationWorkflow {
        return AccessEnablerAuthorizationWorkflow
    }

    @Provides
    @Singleton
    fun provideEarlyAuthCheck(earlyAuthCheck: AdobeEarlyAuthCheck): EarlyAuthCheck {
        return earlyAuthCheck
    }
}
