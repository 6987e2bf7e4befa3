/*
 * Final subclass of QuestionAnswerActivity that adds no members of its own.
 */
package com.evtetec.datg.android.abc.help.questionanswer;

public final class TabletQuestionAnswerActivity extends QuestionAnswerActivity {
}
