/*
 * Assembles a Nonstop in one call by building the client, creating the ApiService for the given
 * environment, opening the user store and registering the lifecycle delegate.
 */
package com.evdarix

import android.app.Application

import com.evdarix.api.Environment

/**
 * The private constructor leaves create() as the only way to use this class.
 */
class NonstopFactory private constructor() : BaseNonstopFactory() {

  companion object {

    fun create(application: Application, environment: Environment): Nonstop {
      val client = buildClient(application.applicationContext).build()
      val apiService = createApiService(client, createGson(), environment)
      val userStore = createUserStore(application)
      val delegate = registerDelegate(application)
      return Nonstop(apiService, userStore, delegate)
    }
  }
}
