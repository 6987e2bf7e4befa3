package com.evtetec.datg.android.abc.live.promptdialog;

public final class PromptDialogFragmentKt {
    /**
     * Bundle keys for the prompt dialog's arguments. They share one prefix, which keeps them apart
     * from keys used by other screens.
     */
    private static final String TITLE_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.title";
    private static final String MESSAGE_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.message";
    private static final String PRIMARY_BUTTON_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.primary";
    private static final String SECONDARY_BUTTON_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.secondary";
    private static final String DIALOG_RES_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.dialogRes";
    private static final String BOTTOM_PADDING_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.bottomPadding";
    /**
     * Fallback bottom padding. Zero adds no extra space below the dialog.
     */
    private static final int DEFAULT_BOTTOM_PADDING = 0;
    private static final String INSTRUMENTATION_CODE_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.code";
}
