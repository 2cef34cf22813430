/*
 * Exercises VariablePoolScheduler through its ScheduledExecutorService-style calls: a one-shot
 * delayed callable, a fixed-rate and a fixed-delay repeating task, and shutdownNow with tasks
 * still pending. Each test builds its own scheduler and shuts it down at the end, so no threads
 * carry over from one test to the next. Timing checks allow up to five seconds, so a slow machine
 * fails a test only when a task never runs at all.
 */
package app.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class VariablePoolSchedulerTest {

	@Test
	void runsADelayedTaskAndAFixedRateTask() throws Exception {
		VariablePoolScheduler scheduler = new VariablePoolScheduler();
		long start = System.nanoTime();
		ScheduledFuture<String> delayed = scheduler.schedule(() -> "done", 200, TimeUnit.MILLISECONDS);
		assertEquals("done", delayed.get(5, TimeUnit.SECONDS));
		// The elapsed time is taken from before schedule was called, so it must be at least the
		// 200 ms delay; a task that ran early would fail here.
		assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));

		CountDownLatch ticks = new CountDownLatch(3);
		// With no initial delay and a 50 ms period, three ticks need about 100 ms; the latch
		// counts them down and await returns true once it reaches zero.
		ScheduledFuture<?> repeating = scheduler.scheduleAtFixedRate(ticks::countDown, 0, 50, TimeUnit.MILLISECONDS);
		assertTrue(ticks.await(5, TimeUnit.SECONDS));
		repeating.cancel(false);
		assertTrue(repeating.isCancelled());
		scheduler.shutdown();
	}

	@Test
	void getDuringTheFirstRunOfAFixedDelayTaskReturns() throws Exception {
		VariablePoolScheduler scheduler = new VariablePoolScheduler();
		CountDownLatch started = new CountDownLatch(1);
		ScheduledFuture<?> repeating = scheduler.scheduleWithFixedDelay(() -> {
			started.countDown();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}, 0, 1, TimeUnit.HOURS);
		assertTrue(started.await(5, TimeUnit.SECONDS));
		// the first run ends after 200 ms: get returns then
		assertNull(repeating.get(2, TimeUnit.SECONDS));
		repeating.cancel(false);
		scheduler.shutdown();
	}

	@Test
	void shutdownNowReturnsAndCancelsThePendingTasks() throws Exception {
		VariablePoolScheduler scheduler = new VariablePoolScheduler();
		ScheduledFuture<?> later = scheduler.schedule(() -> { }, 1, TimeUnit.HOURS);
		ScheduledFuture<String> callable = scheduler.schedule(() -> "never", 1, TimeUnit.HOURS);
		// Both one-hour tasks are still waiting, so shutdownNow is expected to hand back two;
		// their futures must then throw CancellationException rather than block until the timeout.
		assertEquals(2, scheduler.shutdownNow().size());
		assertThrows(CancellationException.class, () -> later.get(1, TimeUnit.SECONDS));
		assertThrows(CancellationException.class, () -> callable.get(1, TimeUnit.SECONDS));
	}
}
