package com.evtetec.datg.android.androidtv.di.module

import com.evtetec.datg.android.androidtv.content.product.repository.ClientProductService
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Product pages are read from the product API through the client service.
 */
@Module
class ProductDataModule {

    @Provides
    @Singleton
    fun provideProductService(clientProductService: ClientProductService): ProductService = clientProductService
}
