package com.evtetec.datg.android.androidtv.startup;

import android.content.pm.PackageManager;

import com.evtetec.datg.groot.Oops;

import kotlin.Unit;

import reactive.AsyncResult;

public abstract class StartupStep {
    /**
     * Callers must handle both checked exceptions as well as a failed AsyncResult.
     */
    public abstract AsyncResult<Unit> execute() throws PackageManager.NameNotFoundException, Oops;
}
