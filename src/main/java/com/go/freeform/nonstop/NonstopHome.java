/*
 * Declares no members of its own: an AppCompatActivity typed as a NonstopHomeDelegate.
 */
package com.go.freeform.nonstop;

import androidx.appcompat.app.AppCompatActivity;

import com.evdarix.delegate.NonstopHomeDelegate;

public class NonstopHome extends AppCompatActivity implements NonstopHomeDelegate {



}
