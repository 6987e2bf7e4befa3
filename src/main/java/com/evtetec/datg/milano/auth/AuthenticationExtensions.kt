/*
 * Null-safe helpers give a distributor's main logo URL and the configured preauthorized brands,
 * which are empty when absent.
 */
package com.evtetec.datg.milano.auth

import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor

fun Distributor?.getLogo(): String? = this?.images?.getFirstImage("main")?.assetUrl

fun Guardians.getPreauthorizedResources(): List<Brand> = auth?.preAuthChannels ?: listOf()
