/*
 * Robolectric tests of FunctionConfigManage against a local backend server. They check that a
 * config request stores the server's module type, which then drives the status checks. They check
 * that runWhenReady waits for a good answer and afterwards runs at once, and that an unreachable
 * server answers false. tearDown stops the server, clears its property and turns the manager back
 * on.
 */
package com.renrilin.stepaward.module.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.Await;
import unnamed.LocalStorage;

@RunWith(RobolectricTestRunner.class)
public class FunctionConfigManageTest {
    private final BackendServer server = BackendServer.start(0);
    private final FunctionConfigManage manage = FunctionConfigManage.INSTANCE;
    private final List<Boolean> answers = new ArrayList<>();
    /**
     * Collects each answer that requestConfig gives, so a test can wait for it and then check it.
     */
    private final Function1<Boolean, Unit> answer = ok -> {
        answers.add(ok);
        return Unit.INSTANCE;
    };
    private int runs;
    /**
     * Counts how often runWhenReady has run the task.
     */
    private final Function0<Unit> run = () -> {
        runs++;
        return Unit.INSTANCE;
    };

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BackendServer.PROPERTY);
        // After a good answer the manager is left disabled, so it is turned back on to keep the
        // tests independent.
        FunctionConfigManage.setEnabled(true);
    }

    @Test
    public void requestConfigStoresTheServersTypesForTheStatusChecks() throws Exception {
        // Nothing is stored yet, so the status is not ok before the first request.
        assertFalse(manage.isStatusOk());
        manage.requestConfig(answer);
        assertTrue(Await.until(() -> !answers.isEmpty()));
        assertEquals(List.of(true), answers);
        // every key is hidden (""): the last module in the server's list (61: 6000) is what the checks read
        assertEquals(6000, LocalStorage.getInt(""));
        assertTrue(manage.isStatusOk());
        assertFalse(manage.isStatusBlocked() || manage.isSpecialMode());
        // The checks read the stored value directly: 6000 counts as ok, 5800 as blocked and 5501
        // as special mode.
        LocalStorage.putInt("", 5800);
        assertTrue(manage.isStatusBlocked());
        LocalStorage.putInt("", 5501);
        assertTrue(manage.isSpecialMode());
    }

    @Test
    public void runWhenReadyRunsOnceAfterAGoodAnswerThenAtOnce() throws Exception {
        manage.runWhenReady(run);
        assertEquals(0, runs);
        // The task waits for the server's answer and then runs exactly once.
        assertTrue(Await.until(() -> runs == 1));
        manage.runWhenReady(run); // now disabled
        assertEquals(2, runs);
    }

    @Test
    public void failingServerAnswersFalse() throws Exception {
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1");
        manage.requestConfig(answer);
        assertTrue(Await.until(() -> !answers.isEmpty()));
        assertEquals(List.of(false), answers);
        assertFalse(manage.isStatusOk());
    }
}
