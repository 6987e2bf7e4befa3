/*
 * Plain value holder: category, codes and info may be null, problem cannot.
 */
package com.evtetec.id.android

data class MigrationResult(val category: String?, val codes: String?, val info: String?, val problem: Boolean)
