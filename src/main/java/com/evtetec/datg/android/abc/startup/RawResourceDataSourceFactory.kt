package com.evtetec.datg.android.abc.startup

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource

// Always hands out the same raw resource data source.
internal class RawResourceDataSourceFactory(private val rawResourceDataSource: RawResourceDataSource) : DataSource.Factory {
    /**
     * Every call returns the instance given to the constructor; no new source is built.
     */
    override fun createDataSource(): DataSource = rawResourceDataSource
}
