/*
 * Implements a java.time Clock whose time is a stored local date-time in a fixed zone. That time
 * is captured from the system clock at construction, not read on each call. Scheduling adds a
 * ScheduledEntry to a thread-safe list; the entry holds the callable, its computed run time and a
 * cancel handle. MockScheduler instances join and leave that same list as listeners.
 */
package app.clock;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class MockClock extends Clock {
    /**
     * Only the first cancel succeeds; the monitor makes the check and the set atomic, so a later
     * or racing call gets false.
     */
    final class CancelHandle<V> implements Cancellable<V> {
        private boolean cancelled;
        private volatile boolean done;

        @Override
        public synchronized final boolean cancel() {
            if (!done) {
                cancelled = true;
                notifyAll();
                done = true;
                return true;
            }
            return false;
        }
    }

    /**
     * Holds both MockScheduler listeners and ScheduledEntry objects; the copy-on-write list lets
     * them be added and removed from different threads.
     */
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final ZoneId zone;
    /**
     * Every instant, millis and zone conversion is derived from this value placed in zone.
     */
    private LocalDateTime time;

    public MockClock() {
        this(ZoneId.systemDefault());
    }

    private MockClock(final ZoneId zone) {
        this(zone, LocalDateTime.now(Clock.system(zone)));
    }

    private MockClock(final ZoneId zone, final LocalDateTime start) {
        Objects.requireNonNull(zone, "zoneId");
        Objects.requireNonNull(start, "dateTime");
        this.zone = zone;
        this.time = start;
    }

    public final Cancellable<?> schedule(Runnable item, long t, TimeUnit unit) {
        return schedule(() -> {
            item.run();
            return null;
        }, t, unit);
    }

    /**
     * Schedules the specified callable, to be run after the specified delay.
     *
     * @param callable  the callable.
     */
    private <T> Cancellable<T> schedule(Callable<T> callable, long delay, TimeUnit unit) {
        // Calculate the time the callable will be run
        LocalDateTime runTime = time.plusNanos(unit.toNanos(delay));

        // The run time is the stored time plus the delay in nanoseconds; for example, a delay of 2
        // SECONDS adds 2,000,000,000 ns.
        CancelHandle<T> handle = new CancelHandle<>();
        ScheduledEntry entry = new ScheduledEntry(this, runTime, handle, callable);

        listeners.add(entry);

        return handle;
    }

    public final void addListener(final MockScheduler listener) {
        listeners.add(listener);
    }

    public final void removeListener(final MockScheduler listener) {
        listeners.remove(listener);
    }

    @Override
    public final ZoneId getZone() {
        return zone;
    }

    @Override
    public final Clock withZone(final ZoneId zone) {
        // Keeps the same instant: 12:00 on a UTC clock becomes 14:00 local time on a +02:00 clock,
        // and the new clock starts with an empty listener list.
        return new MockClock(zone, time.atZone(this.zone).withZoneSameInstant(zone).toLocalDateTime());
    }

    @Override
    public final Instant instant() {
        return time.atZone(zone).toInstant();
    }
}
