package app.clock;

import java.time.LocalDateTime;
import java.util.concurrent.Callable;

/**
 * Pairs a callable with the clock time at which it becomes due and the handle that can cancel it.
 */
final class ScheduledEntry {
    private MockClock clock;
    private final LocalDateTime triggerTime;                // the absolute time the quantum will be triggered
    private final MockClock.CancelHandle handle; // The handle the user can use to cancel trigger of this quantum
    private final Callable task;

    /**
     * Creates a new ScheduledEntry instance.
     *
     * @param handle The handle used to cancel the entry
     */
    ScheduledEntry(final MockClock clock, final LocalDateTime time, final MockClock.CancelHandle handle, final Callable task) {
        this.clock = clock;
        this.triggerTime = time;
        this.handle = handle;
        this.task = task;
    }
}
