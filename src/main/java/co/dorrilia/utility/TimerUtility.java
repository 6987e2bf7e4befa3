/*
 * Schedules Runnables on a shared Handler as delayed one-shot, repeating or counted tasks, and
 * each factory builds an UpdateEvent whose _interval field encodes the mode. A non-negative
 * _interval is a delay in milliseconds. INFINITE_LOOPS repeats with no delay, and any other
 * negative number is minus the runs left. After each run the wrapper reposts itself while it is
 * repeating and not stopped.
 */
package co.dorrilia.utility;

import android.os.Handler;

@Deprecated
public class TimerUtility {
    public static final int INFINITE_LOOPS = Integer.MIN_VALUE;

    private static UpdateEvent setupEvent(Runnable method, int interval, boolean repeating, boolean startImmediately) {
        return new UpdateEvent(method, interval, repeating, startImmediately);
    }

    public static UpdateEvent setInterval(Runnable method) {
        return setupEvent(method, INFINITE_LOOPS, true, true);
    }

    public static UpdateEvent setInterval(Runnable method, boolean startImmediately) {
        return setupEvent(method, INFINITE_LOOPS, true, startImmediately);
    }

    public static UpdateEvent setInterval(Runnable method, int interval) {
        return setInterval(method, interval, true);
    }

    public static UpdateEvent setInterval(Runnable method, int interval, boolean startImmediately) {
        return setupEvent(method, interval, true, startImmediately);
    }

    public static UpdateEvent setIterations(Runnable method, int iterations, boolean startImmediately) {
        // Zero would be read as a repeating 0 ms delay rather than as a count.
        if (iterations == 0) { throw new Error("Iterations cannot be 0"); }
        return setupEvent(method, -iterations, true, startImmediately);
    }

    public static UpdateEvent setTimeout(Runnable method, int timeout) {
        return setTimeout(method, timeout, true);
    }

    public static UpdateEvent setTimeout(Runnable method, int timeout, boolean startImmediately) {
        return setupEvent(method, timeout, false, startImmediately);
    }

    public static UpdateEvent post(Runnable method) {
        return setTimeout(method, 0);
    }

    @Deprecated
    public abstract static class TimedUpdate implements Runnable {
        public abstract void performUpdate();

        @Override
        public void run() {
            performUpdate();
        }
    }

    public static class UpdateEvent {
        /**
         * new Handler() binds to the Looper of the thread that first loads this class, so every
         * event runs on that thread.
         */
        private static Handler _handler = new Handler();

        int _interval;
        Runnable _method;
        boolean _repeat, _stopped;

        public UpdateEvent(final Runnable updateObject, int interval, boolean repeat, boolean start_immediately) {
            _interval = interval;
            _repeat = repeat;

            _method = new Runnable() {
                @Override
                public void run() {
                    updateObject.run();
                    // Marking the event stopped first lets restart pass its guard and repost.
                    if (_repeat && !_stopped) {
                        _stopped = true;
                        restart();
                    }
                    else {
                        _stopped = true;
                    }
                }
            };

            _stopped = true;

            if (start_immediately) {
                restart();
            }
        }

        public Runnable getAction() {
            return _method;
        }

        /**
         * Removes any pending post and marks the event stopped, so restart(true) reschedules from
         * scratch.
         */
        public void cancel() {
            _handler.removeCallbacks(_method);
            _stopped = true;
        }

        public void restart(boolean cancel) {
            if (cancel) { cancel(); }
            restart();
        }

        /**
         * Returns early while a post is pending, so a second call cannot schedule twice. Example
         * for setIterations 3: _interval goes from -3 to -2, then -1, then 0, which marks the
         * event stopped and resets _interval to -1. The runnable therefore runs three times, and a
         * later restart runs it once.
         */
        public void restart() {
            if (!_stopped) { return; }

            _stopped = false;

            if (_interval >= 0) {
                _handler.postDelayed(getAction(), _interval);
            }
            else {
                if (_interval != INFINITE_LOOPS) {
                    _stopped = ++_interval == 0;
                    if (_stopped) { _interval = -1; }
                }
                _handler.post(getAction());
            }
        }

        public void setRepeating(boolean repeat) {
            _repeat = repeat;
        }

        public void setInterval(int i_interval) {
            _interval = i_interval;
        }

        public void setIterations(int i_iterations) {
            _interval = -i_iterations;
        }
    }
}
