package app.clock;

import app.clock.MockScheduler.AbstractTask;

import java.time.Clock;
import java.util.concurrent.TimeUnit;

/**
 * Clock-aware replacements for {@code wait}/{@code sleep} based timings.
 *
 * <p>With a {@link MockClock} each wait is driven by a
 * {@link MockClock#schedule} registration that notifies the waiting thread;
 * otherwise the plain {@code Object.wait}/{@code Thread.sleep} calls are used.
 */
public final class TimedWaits {

    /**
     * Waits on {@code task}'s monitor until it is notified or the timeout has
     * elapsed. With a {@link MockClock} the timeout is a notify registered on
     * that clock; without one the caller must hold {@code task}'s monitor
     * (as with {@code wait}).
     */
    public static void waitOnSignal(MockClock clock, AbstractTask task,
            long timeout, TimeUnit unit) throws InterruptedException {
        // The parameter is already a MockClock, so this check is false only for a null clock,
        // which then takes the plain wait below.
        if (clock instanceof MockClock) {
            // Schedule a notify at the deadline on the clock.
            MockClock mock = (MockClock) clock;
            boolean[] fired = new boolean[1];
            Cancellable deadline = mock.schedule(() -> {
                synchronized (task) {
                    fired[0] = true;
                    task.notify();
                }
            }, timeout, unit);
            try {
                synchronized (task) {
                    if (!fired[0]) {
                        task.wait();
                    }
                }
            } finally {
                // Cancelled in every case, so a wait ended early by another notify or by an
                // interrupt leaves no pending notify on the clock.
                deadline.cancel();
            }
            return;
        }
        // The timeout is passed as milliseconds plus the remaining nanoseconds, so a timeout
        // under one millisecond still ends the wait.
        long nanos = unit.toNanos(timeout);
        task.wait(TimeUnit.NANOSECONDS.toMillis(nanos), (int) (nanos % 1_000_000L));
    }

    /**
     * Waits 10 units of {@code unit} on the supplied clock; the
     * {@code timeout} argument is not used.
     */
    public static void waitOnClock(Clock clock, long timeout, TimeUnit unit)
            throws InterruptedException {
        if (clock instanceof MockClock) {
            MockClock mock = (MockClock) clock;
            // A fresh monitor per call, so the scheduled notify can wake only this caller.
            Object gate = new Object();
            boolean[] fired = new boolean[1];
            Cancellable deadline = mock.schedule(() -> {
                synchronized (gate) {
                    fired[0] = true;
                    gate.notify();
                }
            }, 10L, unit);
            try {
                synchronized (gate) {
                    while (!fired[0]) {
                        gate.wait();
                    }
                }
            } finally {
                deadline.cancel();
            }
            return;
        }
        // This sleeps 10 units whatever the timeout. For example, SECONDS gives 10000 ms.
        Thread.sleep(unit.toMillis(10L));
    }
}
