/*
 * Collects words already judged to be typos and releases them in batches to the listener. request
 * queues a word under a level; a worker created by start takes up to mNumberOfUpdateAtOnce
 * in-range words at a time, hands them to the listener through handleOperationList on that worker
 * thread, then sleeps mInterval milliseconds.
 */
package com.privenex.office.spellchecker;

import java.util.List;

public class TypoUpdater implements MultipleOperationThread.OperationHandler<Words> {

    public interface TypoUpdateListener {
        public void onTypoListUpdate(List<Words> typoList);
    }

    private TypoUpdateListener mTypoUpdateListener;

    private MultipleOperationThread mMultipleOperationThread;

    private int mInterval;
    private int mNumberOfUpdateAtOnce;

    public TypoUpdater(int interval, int numberOfUpdateAtOnce, TypoUpdateListener typoUpdateListener) {
        mTypoUpdateListener = typoUpdateListener;
        mInterval = interval;
        mNumberOfUpdateAtOnce = numberOfUpdateAtOnce;
    }

    /**
     * A Thread cannot be started twice, so each start builds a new worker with an empty queue.
     */
    public void start() {
        if (!isRunning()) {
            mMultipleOperationThread = new MultipleOperationThread<>(mInterval, mNumberOfUpdateAtOnce);
            mMultipleOperationThread.setOperationHandler(this);
            mMultipleOperationThread.setName("TypoUpdaterThread");
            mMultipleOperationThread.start();
        }
    }

    /**
     * Words still queued are dropped along with the worker.
     */
    public void stop() {
        if (isRunning()) {
            mMultipleOperationThread.shutDown();
        }
    }

    public void pause() {
        if (isRunning()) {
            mMultipleOperationThread.safePause();
        }
    }

    public void resume() {
        if (isRunning()) {
            mMultipleOperationThread.safeResume();
        }
    }

    /**
     * ordinate becomes the queue level, so reschedule's range filters on it.
     */
    public void request(int ordinate, Words words) {
        if (isRunning()) {
            mMultipleOperationThread.add(ordinate, words);
        }
    }

    public void reschedule(int start, int end) {
        if (isRunning()) {
            mMultipleOperationThread.reschedule(start, end);
        }
    }

    /**
     * Depends only on the worker being alive, unlike TypoChecker, which also needs a session.
     */
    public boolean isRunning() {
        return mMultipleOperationThread != null && mMultipleOperationThread.isAlive();
    }

    @Override
    public void handleOperationList(List<Words> wordsList) {
            mTypoUpdateListener.onTypoListUpdate(wordsList);
    }
}
