/*
 * Provides a ScheduledExecutorService on a cached thread pool. A single dispatcher thread sleeps
 * on the task list's monitor until the earliest task is due, then launches it into the pool. Tasks
 * stay sorted by remaining delay, and enqueue inserts each one by binary search and wakes the
 * dispatcher. Once launched, a task holds the pool's Future; get waits on the task's monitor until
 * that Future exists, then delegates to it. Repeating tasks clear their Future and re-enqueue
 * themselves after each run. Shutdown stops the dispatcher, cancels pending tasks and shuts the
 * pool down.
 */
package app.scheduling;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VariablePoolScheduler implements Runnable, ScheduledExecutorService {
    private static Logger LOG = LoggerFactory.getLogger(VariablePoolScheduler.class);

    /**
     * running until shutdown begins, stopping while the dispatcher winds down, stopped once the
     * dispatcher loop has exited.
     */
    private enum State { running, stopping, stopped }

    private final Clock clock;
    /**
     * Pending tasks sorted by remaining delay; every access holds this list's monitor, which is
     * also the monitor the dispatcher waits on.
     */
    private final List<AbstractTask<?>> tasks = new LinkedList<>();
    private final Thread thread;
    private final ExecutorService executor;
    /**
     * Volatile because the dispatcher reads it in its loop while other threads change it.
     */
    private volatile State state;

    /**
     * Creates a new scheduler with a default clock
     */
    public VariablePoolScheduler() {
        // Schedules against UTC wall-clock time.
        this(Clock.systemUTC());
    }

    /**
     *
     * @param clock     clock to use for scheduling
     */
    public VariablePoolScheduler(Clock clock) {
        this.clock = clock;

        // The dispatcher starts inside the constructor, so a scheduler is live as soon as it is
        // built.
        thread = new Thread(this, "ScheduledExecutorServiceVariablePool");
        state = State.running;
        thread.start();
        // Uses a CachedThreadPool so, no thread pool size concerns.
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public ScheduledFuture<?> schedule(final Runnable command, final long delay, final TimeUnit unit) {
        return enqueue(new OneShotTask(command, delay, unit));
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return enqueue(new FixedRateTask(command, initialDelay, period, unit));
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return enqueue(new FixedDelayTask(command, initialDelay, delay, unit));
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return enqueue(new CallableTask<>(callable, delay, unit));
    }

    private <V> AbstractTask<V> enqueue(AbstractTask<V> task) {
        synchronized (tasks) {
            // Because the state check and the insertion happen under the list monitor, they can't
            // interleave with beginShutdown. A task either lands in the list before it is cleared,
            // and is cancelled there, or is cancelled here.
            if (state != State.running) {
                // After shutdown nothing is launched any more, so the task is cancelled instead.
                task.cancel(false);
                return task;
            }
            int index;
            // Example: with delays 100 and 500 ms queued, a 300 ms task gets binarySearch result
            // -2, so index 1 puts it between them.
            if ((index = Collections.binarySearch(tasks, task)) < 0)
                index = -index - 1;
            tasks.add(index, task);
            // Wakes the dispatcher so a new earlier head shortens its wait; only the dispatcher
            // waits on this monitor, so notify is enough.
            tasks.notify();
        }
        return task;
    }

    @Override
    public void run() {
        // At most one task is launched per pass; when the head was due, the wait is skipped and
        // the next head is checked at once.
        try {
            while (state == State.running) {
                synchronized (tasks) {
                    long waitDuration;

                    if (tasks.isEmpty()) {
                        waitDuration = 1000; // just to check on the state occasionally, 1s interval
                    } else {
                        // A head delay of zero or less means the task is due. A positive delay
                        // becomes the wait time, so the thread sleeps until the head is due unless
                        // enqueue or shutdown notifies it first.
                        waitDuration = tasks.get(0).getDelay(TimeUnit.MILLISECONDS);
                        if (waitDuration <= 0) {
                            AbstractTask task = tasks.remove(0);
                            // Locking the task makes the cancelled check and the launch atomic
                            // with cancel. A task cancelled before this point is dropped, and one
                            // cancelled later is cancelled through its Future.
                            synchronized (task) {
                                if (!task.isCancelled()) {
                                    task.launch();
                                }
                            }
                        }
                    }

                    if (waitDuration > 0) {
                        try {
                            // wait releases the list monitor so enqueue and shutdown can run;
                            // after waking, the loop rechecks state and the head.
                            tasks.wait(waitDuration);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop carries on while state is
                            // running.
                            LOG.warn("Interrupted", e);
                        }
                    }
                }
            }
        } finally {
            // Set however the loop ends, so isTerminated and awaitTermination can tell the
            // dispatcher has exited.
            state = State.stopped;
        }
    }

    /**
     * Before launch, future is null and cancellation is a local flag; after launch, cancel,
     * isCancelled and get go to the pool's Future. Both fields change under the task's monitor,
     * which getters also wait on.
     */
    abstract class AbstractTask<V> implements ScheduledFuture<V> {
        protected volatile Future<V> future;
        private volatile boolean cancelled;

        abstract void launch();

        abstract Runnable toRunnable();

        final void setFuture(final Future<V> future) {
            synchronized (this) {
                this.future = future;
                // Wakes getters waiting for the task to be launched.
                notifyAll();
            }
        }

        /**
         * Called only by a repeating task between runs, so that cancel and get address the next
         * launch.
         */
        final void clearFuture() {
            future = null;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // After launch the answer comes from the pool's Future, so a finished task returns
            // false. Before launch, cancel returns true every time it is called.
            synchronized (this) {
                if (future != null) {
                    return future.cancel(mayInterruptIfRunning);
                }

                // Not launched yet: just mark as cancelled.
                cancelled = true;
                notifyAll();
                return true;
            }
        }

        @Override
        public boolean isCancelled() {
            synchronized (this) {
                return future != null ? future.isCancelled() : cancelled;
            }
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            try {
                return awaitResult(false, 0);
            } catch (TimeoutException e) {
                // This can't happen since, "blocking" is false
                throw new RuntimeException(e);
            }
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return awaitResult(true, unit.toMillis(timeout));
        }

        private V awaitResult(boolean blocking, long timeoutMillis)
                throws InterruptedException, ExecutionException, TimeoutException {
            // Example: a timeout of 2 SECONDS at clock 50,000 ms gives deadline 52,000; each pass
            // recomputes remaining from the clock.
            long deadline = clock.millis() + timeoutMillis;
            while (true) {
                Future<V> launched;
                long remaining;
                synchronized(AbstractTask.this) {
                    remaining = deadline - clock.millis();
                    // The future is read under the monitor but its get is called outside it, so a
                    // long-running task doesn't block cancel or setFuture.
                    launched = future;

                    if (launched == null) {
                        if (isCancelled()) {
                            throw new CancellationException();
                        }
                        if (blocking) {
                            if (remaining > 0) {
                                wait(remaining);
                            } else {
                                throw new TimeoutException();
                            }
                        } else {
                            wait();
                        }
                        // After waking, the loop re-reads the future and the cancelled flag.
                        continue;
                    }
                }
                if (blocking) {
                    // The Future's get receives what is left of the timeout, so the wait for
                    // launch and the wait for the result share one deadline.
                    return launched.get(remaining, TimeUnit.MILLISECONDS);
                } else {
                    return launched.get();
                }
            }
        }

        @Override
        public int compareTo(Delayed o) {
            Delayed other = (Delayed)o;
            AbstractTask self = this;
            // Compares remaining delay in milliseconds, which the binary-search insertion in
            // enqueue relies on; equal delays compare equal.
            return Long.compare(self.getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
        }
    }

    final class CallableTask<V> extends AbstractTask<V> {
        private final Callable<V> callable;
        private final long triggerTime;

        public CallableTask(final Callable<V> callable, final long delay, final TimeUnit unit) {
            this.callable = callable;
            this.triggerTime = clock.millis() + unit.toMillis(delay);
        }

        @Override
        final void launch() {
            // The callable is submitted directly, so its value and any exception come back through
            // the pool's Future.
            setFuture(executor.submit(callable));
        }

        @Override
        final Runnable toRunnable() {
            // Used by shutdownNow for tasks never launched; FutureTask wraps the callable so it
            // can be returned as a Runnable.
            return new FutureTask<>(callable);
        }

        @Override
        public final boolean isDone() {
            synchronized (this) {
                // Before launch, a task counts as done only if it was cancelled.
                return future != null ? future.isDone() : isCancelled();
            }
        }

        @Override
        public final long getDelay(final TimeUnit unit) {
            return unit.convert(triggerTime - clock.millis(), TimeUnit.MILLISECONDS);
        }
    }

    final class OneShotTask extends AbstractTask<Void> {
        private final Runnable task;
        private final long triggerTime; // in millis since 1970-01-01T00:00:00Z

        public OneShotTask(final Runnable task, final long delay, final TimeUnit unit) {
            this.task = task;
            this.triggerTime = clock.millis() + unit.toMillis(delay);
        }

        @Override
        final void launch() {
            synchronized (this) {
                // The raw cast stores the pool's Future<?> as this task's Future<Void>; its get
                // returns null when a Runnable finishes normally.
                setFuture((Future) executor.submit(task));
            }
        }

        @Override
        final Runnable toRunnable() {
            return task;
        }

        @Override
        public final boolean isDone() {
            synchronized (this) {
                return future != null ? future.isDone() : isCancelled();
            }
        }

        @Override
        public final long getDelay(TimeUnit unit) {
            return unit.convert(triggerTime - clock.millis(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Each launch submits the wrapped runnable. After the command returns, the wrapper advances
     * nextTime, clears the Future and re-enqueues the task. It does all three under the task's
     * monitor, so a concurrent cancel sees either the old launch or the not-yet-launched state.
     */
    abstract class RepeatingTask extends AbstractTask<Void> {
        private final Runnable wrappedTask;
        protected final TimeUnit unit;
        protected long nextTime; // in millis

        public RepeatingTask(final Runnable task, final long initialDelay, final TimeUnit unit) {
            this.wrappedTask = () -> {
                // If the command throws, the wrapper stops before re-enqueueing, so the task stops
                // repeating and the exception stays in the pool's Future.
                task.run();

                synchronized (RepeatingTask.this) {
                    // isCancelled still reads the current Future here, so a cancel made during the
                    // run prevents the next round.
                    if (!isCancelled()) {
                        advance();
                        clearFuture();
                        // If shutdown has begun, enqueue cancels the task instead of queuing it.
                        enqueue(RepeatingTask.this);
                    }
                }
            };
            this.nextTime = clock.millis() + unit.toMillis(initialDelay);
            this.unit = unit;
        }

        @Override
        final void launch() {
            synchronized (this) {
                setFuture((Future) executor.submit(wrappedTask));
            }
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
            // A repeating task reports done only once it is cancelled.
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
            // Steps from the previous trigger time: nextTime 1,000 with a 250 ms period becomes
            // 1,250, whatever the run took.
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
            // Counts from when the run finished: the clock at 1,400 and a 250 ms delay give
            // nextTime 1,650.
            nextTime = clock.millis() + unit.toMillis(delay);
        }
    }

    @Override
    public void shutdown() {
        // The dispatcher stops and pending scheduled tasks are cancelled, but tasks already
        // running in the pool may finish.
        beginShutdown();
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // The tasks still waiting in the list never started, so they are returned as well.
        List<Runnable> pending = new ArrayList<>();
        synchronized (tasks) {
            for (AbstractTask<?> task : tasks) {
                pending.add(task.toRunnable());
            }
            // Collecting the runnables and clearing the list under one hold of the monitor means
            // no returned task can also be launched by the dispatcher.
            beginShutdown();
        }
        // The pool's shutdownNow returns its queued tasks that never started; they are added after
        // the never-launched scheduled ones.
        pending.addAll(executor.shutdownNow());
        return pending;
    }

    private void beginShutdown() {
        synchronized (tasks) {
            // The dispatcher leaves its loop once it sees this state; notify wakes it from its
            // wait so that happens now, not after its timeout.
            state = State.stopping;
            // Pending tasks are never launched once the dispatcher stops, so cancel them.
            for (AbstractTask<?> task : tasks) {
                // On an unlaunched task, cancel(false) only sets the flag and wakes getters, which
                // then throw CancellationException.
                task.cancel(false);
            }
            tasks.clear();
            tasks.notify();
        }
    }

    @Override
    public boolean isShutdown() {
        // True only after beginShutdown and the pool's own shutdown have both taken effect.
        if (state != State.running) {
            // Since shutdown is asynchronous need to check
            if (executor.isShutdown()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTerminated() {
        if (state == State.stopped) {
            // thread and ExecutorService both need to be terminated
            if (executor.isTerminated()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Elapsed time is measured on the system UTC clock, not the scheduler's clock, so a
        // supplied clock doesn't change how long this waits.
        long startMillis = Clock.systemUTC().millis();
        long timeoutMillis = unit.toMillis(timeout);

        // join(0) would wait without limit, so a zero or negative timeout skips the join, and the
        // result depends on whether the dispatcher has already stopped.
        if (timeoutMillis > 0)
            thread.join(timeoutMillis);
        if (state != State.stopped)
            return false;
        // If the join used up the whole timeout, the pool is only asked whether it has terminated.
        timeoutMillis -= Clock.systemUTC().millis() - startMillis;
        // Example: a 5,000 ms timeout with a 1,200 ms join leaves 3,800 ms for the pool.
        return executor.awaitTermination(Math.max(0, timeoutMillis), TimeUnit.MILLISECONDS);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        // Unscheduled submits go straight to the pool, bypassing the dispatcher and the state
        // check in enqueue.
        return executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return executor.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return executor.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
