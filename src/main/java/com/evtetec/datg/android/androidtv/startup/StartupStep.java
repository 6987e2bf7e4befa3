/*
 * Abstract base for one startup step: execute returns a Single of Unit and may throw checked
 * exceptions synchronously.
 */
package com.evtetec.datg.android.androidtv.startup;

import android.content.pm.PackageManager;

import com.evtetec.datg.groot.Oops;

import kotlin.Unit;

import io.reactivex.Single;

public abstract class StartupStep {
    public abstract Single<Unit> execute() throws PackageManager.NameNotFoundException, Oops;
}
