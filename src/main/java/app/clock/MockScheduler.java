/*
 * Provides a ScheduledExecutorService that works in one of two modes, chosen by the constructor.
 * Given a MockClock, it keeps its own delay-ordered task list and cached thread pool and registers
 * itself as a listener on that clock. Given any other Clock, it forwards every call to a
 * VariablePoolScheduler. In MockClock mode, tasks take their trigger times from the clock's
 * millis; due tasks go straight to the pool through runAndRecord, and the rest are inserted into
 * the list by binary search. Callers of get wait on the task's monitor until runAndRecord or
 * cancel sets done and notifies.
 */
package app.clock;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.scheduling.VariablePoolScheduler;

public final class MockScheduler implements ScheduledExecutorService {
    /**
     * Base of the tasks used in MockClock mode. Subclasses supply the trigger time through
     * getDelay and the work through toRunnable. done and cancelled are changed under the task's
     * own monitor, the same monitor getters wait on, so waiting threads are woken.
     */
    abstract class AbstractTask<V> implements ScheduledFuture<V> {
        private volatile boolean interrupted;
        private volatile Exception failure;
        private volatile boolean cancelled;
        private volatile boolean done;
        /**
         * Written only by CallableTask's runnable, so a OneShotTask's get returns null.
         */
        volatile V result;

        abstract Runnable toRunnable();

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            synchronized (this) {
                if (done) {
                    return false;
                }

                // Cancel the future task.
                cancelled = true;
                notifyAll();
                done = true;
                return true;
            }
        }

        @Override
        public boolean isCancelled() {
            synchronized (this) {
                return cancelled;
            }
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            try {
                return awaitResult(false, 0);
            } catch (TimeoutException e) {
                // This can't happen since "blocking" is false
                throw new RuntimeException(e);
            }
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return awaitResult(true, unit.toMillis(timeout));
        }

        private V awaitResult(boolean blocking, long timeoutMillis)
                throws InterruptedException, ExecutionException, TimeoutException {
            // The deadline is on the scheduler's clock, so in MockClock mode it follows the
            // clock's stored time; for example, a 500 ms timeout at clock 10,000 gives deadline
            // 10,500.
            long deadline = clock.millis() + timeoutMillis;
            while (true) {
                synchronized(AbstractTask.this) {
                    long remaining = deadline - clock.millis();

                    boolean interrupted = this.interrupted;
                    Exception failure = this.failure;
                    // The checks run in a fixed order: cancellation beats a recorded failure, and
                    // a failure beats plain done. This order matters because both cancel and a
                    // failed run also set done.
                    if (isCancelled()) {
                        throw new CancellationException();
                    }
                    if (failure != null) {
                        throw new ExecutionException(failure);
                    }
                    if (done) {
                        return result;
                    }
                    if (blocking) {
                        if (remaining > 0) {
                            // waitOnSignal is given the clock, this monitor and the remaining
                            // milliseconds; after it returns, the loop re-reads the clock and the
                            // flags.
                            TimedWaits.waitOnSignal(clock, this, remaining, TimeUnit.MILLISECONDS);
                        } else {
                            throw new TimeoutException();
                        }
                    } else {
                        // An untimed get sleeps until cancel or runAndRecord calls notifyAll, then
                        // loops to re-check.
                        wait();
                    }
                }
            }
        }

        @Override
        public boolean isDone() {
            return done;
        }

        /**
         * Runs on a pool thread. A task cancelled before it starts is skipped, since cancel has
         * already set done. A repeating task that returns normally leaves done unset, because its
         * wrapped runnable has already re-enqueued it. A one-shot or callable task, or any task
         * whose run throws a RuntimeException, is marked done and its waiters are woken.
         */
        private void runAndRecord() {
            if (isCancelled()) {
                return;
            }
            try {
                toRunnable().run();
                if (this instanceof RepeatingTask) {
                    return;
                }
            } catch (RuntimeException e) {
                // A callable's exception arrives wrapped by toRunnable; get reports the original.
                failure = (this instanceof CallableTask) ? (Exception) e.getCause() : e;
            }
            // failure is written before done is set under the monitor, so a getter that sees done
            // also sees the failure.
            synchronized (this) {
                done = true;
                notifyAll();
            }
        }

        @Override
        public int compareTo(Delayed o) {
            // Compares remaining delay in milliseconds, which the binary-search insertion in
            // enqueue relies on; tasks due in the same millisecond compare equal.
            Delayed other = (Delayed)o;
            AbstractTask self = this;
            return Long.compare(self.getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
        }
    }

    private final MockClock clock;
    private final ExecutorService executor;
    /**
     * Pending MockClock-mode tasks sorted by remaining delay; every access holds this list's
     * monitor.
     */
    private final List<AbstractTask<?>> tasks = new ArrayList<>();
    /**
     * Set by shutdown and shutdownNow in MockClock mode only; in the other mode the delegate
     * tracks its own state.
     */
    private boolean shutdown;
    private final VariablePoolScheduler delegate;

    /**
     * Constructor
     *
     * @param clock the clock to use for time related queries
     */
    public MockScheduler(final Clock clock) {
        // Exactly one mode is set up: either clock and executor are non-null and delegate is null,
        // or the reverse. Every method tests delegate to choose its path.
        if (clock instanceof MockClock) {
            this.clock = (MockClock) clock;
            // This registration is undone by shutdown and shutdownNow.
            this.clock.addListener(this);
            this.executor = Executors.newCachedThreadPool();
            this.delegate = null;
        } else {
            this.clock = null;
            this.executor = null;
            this.delegate = new VariablePoolScheduler(clock);
        }
    }

    @Override
    public final void shutdown() {
        if (delegate == null) {
            executor.shutdown();
            clock.removeListener(this);
            shutdown = true;
        } else {
            delegate.shutdown();
        }
    }

    @Override
    public final List<Runnable> shutdownNow() {
        if (delegate == null) {
            executor.shutdownNow();
            clock.removeListener(this);
            shutdown = true;
            // Collects the runnable of each task still waiting in the list; for a repeating task
            // this is the wrapping runnable that re-enqueues it.
            synchronized (tasks) {
                List<Runnable> pending = new ArrayList<>(tasks.size());
                for (AbstractTask<?> task : tasks) {
                    pending.add(task.toRunnable());
                }
                return pending;
            }
        } else {
            return delegate.shutdownNow();
        }
    }

    @Override
    public final boolean isShutdown() {
        // In MockClock mode this reports the flag set by shutdown, not the pool's own state.
        return (delegate == null) ? shutdown : delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return (delegate == null) ? executor.isTerminated() : delegate.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return (delegate == null) ? executor.awaitTermination(timeout, unit) : delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final <T> Future<T> submit(Callable<T> task) {
        // Plain submits bypass the task list and go straight to the pool, so they run at once
        // whatever the clock reads.
        return (delegate == null) ? executor.submit(task) : delegate.submit(task);
    }

    @Override
    public final <T> Future<T> submit(Runnable task, T result) {
        return (delegate == null) ? executor.submit(task, result) : delegate.submit(task, result);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        return (delegate == null) ? executor.submit(task) : delegate.submit(task);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return (delegate == null) ? executor.invokeAll(tasks) : delegate.invokeAll(tasks);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return (delegate == null) ? executor.invokeAll(tasks, timeout, unit) : delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return (delegate == null) ? executor.invokeAny(tasks) : delegate.invokeAny(tasks);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return (delegate == null) ? executor.invokeAny(tasks, timeout, unit) : delegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        if (delegate == null) {
            executor.execute(command);
        } else {
            delegate.execute(command);
        }
    }

    @Override
    public final ScheduledFuture<?> schedule(final Runnable command, final long delay, final TimeUnit unit) {
        // In MockClock mode the task's trigger time is fixed here from the clock's current millis.
        return (delegate == null) ? enqueue(new OneShotTask(command, delay, unit)) : delegate.schedule(command, delay, unit);
    }

    @Override
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return (delegate == null) ? enqueue(new CallableTask<>(callable, delay, unit)) : delegate.schedule(callable, delay, unit);
    }

    @Override
    public final ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return (delegate == null) ? enqueue(new FixedRateTask(command, initialDelay, period, unit)) :
                delegate.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public final ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return (delegate == null) ? enqueue(new FixedDelayTask(command, initialDelay, delay, unit)) :
                delegate.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    private <V> AbstractTask<V> enqueue(AbstractTask<V> task) {
        // This is the only mechanism for enqueueing tasks; tasks already due are run right away.
        synchronized (tasks) {
            long nanos = task.getDelay(TimeUnit.MILLISECONDS);
            // A task whose delay is zero or negative is handed to the pool right away and never
            // enters the list. Fresh tasks and repeating tasks re-enqueued after advance both pass
            // through this check.
            if (nanos <= 0) {
                executor.submit(task::runAndRecord);
            } else {
                int idx;
                // Example: with tasks due in 100 and 500 ms, a new 300 ms task gets binarySearch
                // result -2, so index 1 places it between them. An equal delay returns a matching
                // index and inserts ahead of that task.
                if ((idx = Collections.binarySearch(tasks, task)) < 0)
                    idx = -idx - 1;
                tasks.add(idx, task);
            }
        }
        return task;
    }

    final class OneShotTask extends AbstractTask<Void> {
        private final Runnable task;
        private final long triggerTime; // in millis since 1970-01-01T00:00:00Z

        public OneShotTask(final Runnable task, final long delay, final TimeUnit unit) {
            this.task = task;
            // Example: clock at 10,000 ms and a delay of 2 SECONDS gives trigger 12,000; getDelay
            // then shrinks only as the clock's millis grows.
            this.triggerTime = clock.millis() + unit.toMillis(delay);
        }

        @Override
        final Runnable toRunnable() {
            return task;
        }

        @Override
        public final long getDelay(TimeUnit unit) {
            return unit.convert(triggerTime - clock.millis(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs its command repeatedly: after each run that wasn't cancelled, advance moves nextTime
     * and the task puts itself back through enqueue. It never reports done on success; isDone
     * reflects only cancellation.
     */
    abstract class RepeatingTask extends AbstractTask<Void> {
        private final Runnable wrappedTask;
        protected final TimeUnit unit;
        protected long nextTime; // in millis

        public RepeatingTask(final Runnable task, final long initialDelay, final TimeUnit unit) {
            // If the command throws, the advance and re-enqueue are skipped, so the task stops
            // repeating; runAndRecord records a RuntimeException as the task's failure.
            this.wrappedTask = () -> {
                task.run();

                if (!isCancelled()) {
                    advance();
                    enqueue(RepeatingTask.this);
                }
            };
            // nextTime is an absolute clock time in millis, which advance moves forward.
            this.nextTime = clock.millis() + unit.toMillis(initialDelay);
            this.unit = unit;
        }

        @Override
        final Runnable toRunnable() {
            return wrappedTask;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return unit.convert(nextTime - clock.millis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public boolean isDone() {
            return isCancelled();
        }

        abstract void advance();
    }

    final class FixedRateTask extends RepeatingTask {
        private final long period;

        public FixedRateTask(final Runnable task, final long initialDelay, final long period, final TimeUnit unit) {
            super(task, initialDelay, unit);
            this.period = period;
        }

        @Override
        final void advance() {
            // Steps from the previous trigger time, however long the run took: nextTime 1,000 with
            // a 250 ms period becomes 1,250.
            nextTime += unit.toMillis(period);
        }
    }

    final class FixedDelayTask extends RepeatingTask {
        private final long delay;

        public FixedDelayTask(final Runnable task, final long initialDelay, final long delay, final TimeUnit unit) {
            super(task, initialDelay, unit);
            this.delay = delay;
        }

        @Override
        final void advance() {
            // Counts from when the run finished: if the clock reads 1,400 after the command and
            // the delay is 250 ms, nextTime becomes 1,650.
            nextTime = clock.millis() + unit.toMillis(delay);
        }
    }

    /**
     * Keeps a callable's return value in result; its delay counts down to a fixed trigger time, as
     * in OneShotTask.
     */
    final class CallableTask<V> extends AbstractTask<V> {
        private final Callable<V> callable;
        private final long triggerTime;

        public CallableTask(final Callable<V> callable, final long delay, final TimeUnit unit) {
            this.callable = callable;
            this.triggerTime = clock.millis() + unit.toMillis(delay);
        }

        @Override
        final Runnable toRunnable() {
            // The callable's result is kept for get. Checked exceptions are wrapped so they can pass
            // through Runnable.run.
            return new Runnable() {
                @Override
                public final void run() {
                    try {
                        // result is written before runAndRecord sets done under the monitor, so
                        // get sees the value once it sees done.
                        result = callable.call();
                    } catch (Exception e) {
                        // Rethrow as an unchecked exception.
                        throw new RuntimeException(e);
                    }
                }
            };
        }

        @Override
        public final long getDelay(TimeUnit unit) {
            return unit.convert(triggerTime - clock.millis(), TimeUnit.MILLISECONDS);
        }
    }
}
