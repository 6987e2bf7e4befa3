/*
 * Extends the row adapter item contract with a warning step that takes a tile and a no-argument
 * continuation. Its refresh default is forwarded unchanged to the parent contract.
 */
package com.evtetec.datg.android.abc.common.rows.marketing;

import com.evtetec.datg.android.abc.common.rows.Row;
import com.evtetec.datg.nebula.pluto.model.Tile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface MarketingRow extends Row.AdapterItem {
    void showExternalLinkWarning(final Tile tile, Function0<Unit> onContinue);

    final class DefaultImpls {
        public static void refresh(MarketingRow row) {
            Row.AdapterItem.DefaultImpls.refresh(row);
        }
    }
}
