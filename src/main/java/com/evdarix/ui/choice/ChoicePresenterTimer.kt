/*
 * Counts down and hands each tick's remaining milliseconds, and then the finish, straight to the
 * presenter.
 */
package com.evdarix.ui.choice

import android.os.CountDownTimer

class ChoicePresenterTimer(private val presenter: ChoicePresenter, private val duration: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
  override fun onFinish() {
    presenter.onTimerComplete()
  }

  override fun onTick(millisUntilFinished: Long) {
    presenter.onTimerUpdate(millisUntilFinished)
  }
}
