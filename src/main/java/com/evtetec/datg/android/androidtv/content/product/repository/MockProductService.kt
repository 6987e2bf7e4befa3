/*
 * Answers screen requests from bundled raw JSON where it can: any resource containing "home" gets
 * a home layout, the interior key gets its own file, and all others go to ClientApi. Home
 * responses switch between the base layout and one picked by testRefreshType, driven by
 * swapRequest and numSwaps, which persist across calls on one instance.
 */
package com.evtetec.datg.android.androidtv.content.product.repository

import android.content.Context

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.ClientApi
import com.evtetec.dtci.product.models.Screen

import javax.inject.Inject

import io.reactivex.Single

import org.json.JSONObject

class MockProductService @Inject constructor(
    private val context: Context,
    private val clientApi: ClientApi
) : ProductService {

    /**
     * Counts down once per home request that swaps; from 0 it drops to -1 and stays there.
     */
    private var numSwaps = 0
    private var swapRequest = false
    private var testRefreshType: TestRefreshType = TestRefreshType.LIVE_EPG

    private fun getRawAssetContent(resId: Int): String {
        return context.resources.openRawResource(resId).bufferedReader().use {
            it.readText()
        }
    }

    private val interiorScreenUrl = "mock_interior_screen"

    override fun getScreen(resource: String): Single<Screen> {
        Groot.debug(TAG, "requestScreen $resource")

        // Any occurrence of "home", as in a built home screen URL, selects the home branch.
        val homeIndex = resource.indexOf("home")
        val resolvedResource = if (homeIndex != -1) {
            "home_id_resource"
        } else {
            resource
        }
        when (resolvedResource) {
            "home_id_resource" -> {
                val resourceId = if (!swapRequest) {
                    R.raw.layout_response
                } else {
                    when (testRefreshType) {
                        TestRefreshType.NONE -> {
                            R.raw.layout_response
                        }

                        TestRefreshType.LAYOUT_2 -> {
                            R.raw.layout_response2
                        }

                        TestRefreshType.TAKE_OVER -> {
                            R.raw.layout_take_over
                        }

                        TestRefreshType.LIVE_EPG -> {
                            R.raw.layout_live_epg
                        }
                    }
                }

                // Example: with NONE and numSwaps 2, two calls toggle (2→1→0) and then swapping
                // stops; with any other type, every call toggles and numSwaps ends at -1.
                if (testRefreshType != TestRefreshType.NONE ||
                    numSwaps > 0) {
                    swapRequest = !swapRequest
                    // Count down the remaining swaps; -1 stays as it is
                    numSwaps = numSwaps.takeIf { it != -1 }?.let { it - 1 } ?: -1
                }

                // The file is read and parsed before Single.just runs, so a bad file throws here
                // instead of reaching subscribers as an error.
                val str = getRawAssetContent(resourceId)
                return Single.just(
                    Screen.fromJson(JSONObject(str))
                )
            }

            interiorScreenUrl -> {
                val str = getRawAssetContent(R.raw.layout_interior_response)
                return Single.just(
                    Screen.fromJson(JSONObject(str))
                )
            }

            else -> {
                return clientApi.requestScreen(resource)
            }
        }
    }

    @Suppress("UNUSED")
    enum class TestRefreshType {
        NONE,
        LAYOUT_2,
        TAKE_OVER,
        LIVE_EPG
    }

    companion object {
        private const val TAG = "MockProductApiProxy"
    }
}
