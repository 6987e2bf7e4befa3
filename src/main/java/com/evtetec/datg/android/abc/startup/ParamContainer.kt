/*
 * Bundles a layout request's params with its module params so both can be passed as one value.
 */
package com.evtetec.datg.android.abc.startup

import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams
import com.evtetec.datg.nebula.pluto.param.LayoutParams

class ParamContainer(val layoutParams: LayoutParams, val layoutModuleParams: LayoutModuleParams)
