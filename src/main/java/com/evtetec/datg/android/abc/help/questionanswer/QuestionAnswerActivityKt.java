/*
 * Holds a single private string key for an issue extra.
 */
package com.evtetec.datg.android.abc.help.questionanswer;

public final class QuestionAnswerActivityKt {
    private static final String EXTRA_ISSUE = "com.evtetec.datg.android.starlord.help.questionAnswer.ExtraIssue";
}
