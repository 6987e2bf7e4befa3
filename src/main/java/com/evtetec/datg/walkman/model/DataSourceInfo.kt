package com.evtetec.datg.walkman.model

/**
 * Extra data handed to a player along with its data source.
 */
interface DataSourceInfo
