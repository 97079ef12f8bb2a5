/*
 * Runs a worker thread that drains a leveled, range-filtered queue in batches and passes each
 * batch to a handler. Producers call add or reschedule under mEmptyLock, which wakes the worker
 * while it is blocked because no in-range element exists. The worker takes up to mHandleSize
 * elements, calls the handler on its own thread, then sleeps mOperationDelay milliseconds.
 * safePause and safeResume gate each pass through mPauseLock, and shutDown sets the stop flag and
 * interrupts any wait. setOperationHandler must be called before start, because the worker calls
 * the handler without a null check.
 */
package com.privenex.office.spellchecker;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultipleOperationThread<E> extends Thread{
    /**
     * Default batch size of one; the only constructor always replaces it with handleSize.
     */
    private final int HANDLE_SIZE = 1;

    private int mHandleSize = HANDLE_SIZE;

    public interface OperationHandler<E> {
        public void handleOperationList(List<E> operationList);
    }

    /**
     * Milliseconds slept after each batch; zero means the next batch is taken at once.
     */
    private int mOperationDelay = 0;

    /**
     * mPauseLock pairs safeResume's notifyAll with the paused wait in handleOperation; mEmptyLock
     * pairs add and reschedule with the empty-queue wait.
     */
    private final Object mPauseLock = new Object();
    private final Object mEmptyLock = new Object();
    private AtomicBoolean mIsStopped = new AtomicBoolean();
    private AtomicBoolean mIsPaused = new AtomicBoolean();

    private OperationHandler mOperationHandler;
    /**
     * Shared by producer threads and the worker; the list's own methods are synchronized, and
     * mEmptyLock also orders changes against the empty check.
     */
    private RangedMultiLevelLinkedList<E> mOperationList;

    public MultipleOperationThread(int operationDelay, int handleSize) {
        mOperationDelay = operationDelay;
        mOperationList = new RangedMultiLevelLinkedList<>();
        mHandleSize = handleSize;
        // Both flags are cleared here, not in run(), so a shutDown or safePause called before the
        // thread starts running holds.
        mIsStopped.set(false);
        mIsPaused.set(false);
    }

    public void setOperationHandler(OperationHandler operationHandler) {
        mOperationHandler = operationHandler;
    }

    /**
     * The element is handed out only while its level lies inside the current range.
     */
    public void add(Integer level, E operation) {
        synchronized (mEmptyLock) {
            mOperationList.add(level, operation);
            mEmptyLock.notifyAll();
        }
    }

    /**
     * Example: with range (3, 5), elements at level 7 stay queued until a later range covers them;
     * the notify matters because widening the range can make waiting elements eligible.
     */
    public void reschedule(Integer start, Integer end){
        synchronized (mEmptyLock) {
            mOperationList.setRange(start, end);
            mEmptyLock.notifyAll();
        }
    }

    /**
     * The interrupt ends a wait on either lock, and run checks the flag before each pass, so the
     * loop exits.
     */
    public void shutDown() {
        mIsStopped.set(true);
        interrupt();
    }

    /**
     * Only sets the flag; the worker notices it at the start of its next pass, so a batch already
     * being handled finishes first.
     */
    public void safePause() {
        synchronized (mPauseLock) {
            mIsPaused.set(true);
        }
    }

    public void safeResume() {
        synchronized (mPauseLock) {
            mIsPaused.set(false);
            mPauseLock.notifyAll();
        }
    }

    public boolean isStopped() {
        return mIsStopped.get();
    }

    public boolean isPaused() {
        return mIsPaused.get();
    }

    @Override
    public void run() {
        // Each pass handles at most one batch, and the stop flag is read between passes.
        while (!mIsStopped.get()) {
            handleOperation();
        }
    }

    /**
     * Blocks while paused, then while no in-range element exists, then hands one batch to the
     * handler. An interrupt from shutDown is swallowed here so control returns to run, which then
     * sees the stop flag.
     */
    public void handleOperation() {
        try {
            synchronized (mPauseLock) {
                if (mIsPaused.get()) {
                    mPauseLock.wait();
                }
            }

            synchronized (mEmptyLock) {
                while (mOperationList.isEmpty()) {
                    mEmptyLock.wait();
                }
            }

            // The handler runs outside mEmptyLock, so producers can keep adding while a batch is
            // processed.
            mOperationHandler.handleOperationList(mOperationList.remove(mHandleSize));

            SystemClock.sleep(mOperationDelay);
        } catch (InterruptedException e) {
        }
    }
}
