package com.evtetec.datg.android.abc.help.questionanswer;

/**
 * Private keys; EXTRA_ISSUE here differs from the activity's value.
 */
public final class QuestionAnswerFragmentKt {
    private static final String EXTRA_ISSUE = "extra_issue";
    private static final String EXTRA_CLIP_PADDING = "extra_clip_padding";
    private static final String SCROLL_STATE = "scroll_state";
}
