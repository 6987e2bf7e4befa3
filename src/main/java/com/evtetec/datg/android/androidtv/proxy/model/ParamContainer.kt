package com.evtetec.datg.android.androidtv.proxy.model

import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams
import com.evtetec.datg.nebula.pluto.param.LayoutParams

/**
 * The two parameter sets of one layout request, built together for the user's auth level: the
 * layout's own parameters and the paging of its modules.
 */
data class ParamContainer(
    val layoutParams: LayoutParams,
    val layoutModuleParams: LayoutModuleParams
)
