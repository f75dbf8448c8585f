/*
 * Exercises the app's own coroutine pieces. CommonPool is a dispatcher on a ForkJoinPool whose
 * size comes from a system property. A CoroutineScope factory adds a Job only when the context has
 * none. A coroutineScope function returns the block's value at once or suspends until its children
 * finish. The property must be set before CommonPool is first used, so it is set in a @BeforeClass
 * method and cleared after the class.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CoroutinePiecesTest {
    /**
     * Name of the system property from which CommonPool takes its parallelism.
     */
    private static final String PARALLELISM = "kotlinx.coroutines.default.parallelism";

    @BeforeClass
    public static void setParallelism() {
        System.setProperty(PARALLELISM, "3"); // read once, when CommonPool is first used
    }

    @AfterClass
    public static void clearParallelism() {
        // Clearing the property leaves it unset for other test classes; the pool already built
        // here keeps its size of 3.
        System.clearProperty(PARALLELISM);
    }

    @Test
    public void commonPoolRunsTasksOnAPoolOfTheConfiguredParallelism() throws Exception {
        assertEquals(3, CommonPool.INSTANCE.getParallelism());
        CountDownLatch ran = new CountDownLatch(1);
        // dispatch hands the Runnable to the pool, and the latch shows the task ran within five
        // seconds.
        CommonPool.INSTANCE.dispatch(EmptyCoroutineContext.INSTANCE, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(3, ((ForkJoinPool) CommonPool.pool).getParallelism());
        // CommonPool refuses close with IllegalStateException, so the shared pool cannot be shut
        // down through it.
        assertThrows(IllegalStateException.class, CommonPool.INSTANCE::close);
    }

    @Test
    public void coroutineScopeFunctionAddsACancellableJob() {
        Job job = JobKt.Job(null);
        // A context that already holds a Job keeps that exact Job.
        assertSame(job, CoroutineScopeKtKt.CoroutineScope(job).getCoroutineContext().get(Job.Key));

        // A context without a Job gets one added, so the scope starts active and turns inactive
        // once that Job is cancelled.
        CoroutineScope scope = CoroutineScopeKtKt.CoroutineScope(Dispatchers.getUnconfined());
        assertSame(Dispatchers.getUnconfined(), scope.getCoroutineContext().get(ContinuationInterceptor.Key));
        assertTrue(CoroutineScopeKtKt.isActive(scope));
        scope.getCoroutineContext().get(Job.Key).cancel(null);
        assertFalse(CoroutineScopeKtKt.isActive(scope));
    }

    @Test
    public void coroutineScopeReturnsOnceItsChildrenAreDone() throws Exception {
        Object[] resumed = new Object[1];
        Continuation<Object> caller = new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
                resumed[0] = result;
            }
        };
        // A block that neither suspends nor starts children makes coroutineScope return its value,
        // 7, directly.
        assertEquals(7, CoroutineScopeKtKt.coroutineScope((inner, c) -> 7, caller));
        Job[] child = new Job[1];
        // A lazy child that has not started keeps the scope open. The call therefore answers
        // COROUTINE_SUSPENDED and the caller is not resumed yet. Starting the child lets it
        // finish, and only then is the caller resumed with the block's result, 42.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), CoroutineScopeKtKt.coroutineScope((inner, c) -> {
            child[0] = BuildersKt.launch(inner, Dispatchers.getUnconfined(), CoroutineStart.LAZY, (s, cc) -> Unit.INSTANCE);
            return 42;
        }, caller));
        assertNull(resumed[0]);
        child[0].start();
        assertEquals(42, resumed[0]);

        // A failing child fails the whole scope.
        assertThrows(ArithmeticException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                CoroutineScopeKtKt.coroutineScope((inner, c) -> {
                    // The block itself returns 1, yet runBlocking throws the child's
                    // ArithmeticException from the scope instead.
                    BuildersKt.launch(inner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (x, cc) -> {
                        throw new ArithmeticException();
                    });
                    return 1;
                }, cont)));
    }
}
