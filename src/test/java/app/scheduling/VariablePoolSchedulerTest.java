package app.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
		assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));

		CountDownLatch ticks = new CountDownLatch(3);
		ScheduledFuture<?> repeating = scheduler.scheduleAtFixedRate(ticks::countDown, 0, 50, TimeUnit.MILLISECONDS);
		assertTrue(ticks.await(5, TimeUnit.SECONDS));
		repeating.cancel(false);
		assertTrue(repeating.isCancelled());
		scheduler.shutdown();
	}
}
