/*
 * Decides whether each queued word looks like a typo: first from an LRU cache of verdicts, then
 * from a quick text filter, and otherwise by asking the platform spell checker session. Words
 * arrive in handleOperationList on the worker thread; words sent to the service are kept in
 * mWordsTable keyed by paragraph and column, and the TextInfo cookie and sequence carry those keys
 * so onGetSuggestions can find them again. The worker then waits on mSpellCheckerSessionLock until
 * the callback clears mSpellCheckingPending, so it issues one service request at a time.
 */
package com.privenex.office.spellchecker;

import android.content.Context;
import android.util.LruCache;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TypoChecker implements SpellCheckerSession.SpellCheckerSessionListener, MultipleOperationThread.OperationHandler<Words> {

    public interface TypoCheckListener {
        public void onTypoCheck(boolean isTypoExist, Words words);
    }

    /**
     * LruCache counts each entry as one unless sizeOf is overridden, so this caps the cache at
     * 131072 words.
     */
    private final int WORDS_CACHE_SIZE = 128 * 1024;

    private TypoCheckListener mTypoCheckListener;

    private TextServicesManager mTextServicesManager;
    private SpellCheckerSession mSpellCheckerSession;

    private MultipleOperationThread<Words> mOperationThread;
    private LruCache<String, Boolean> mTypoCache;
    /**
     * Words awaiting a service answer, keyed by paragraph index then column index; a second word
     * at the same position replaces the first.
     */
    Table<Integer, Integer, Object> mWordsTable;

    private Object mSpellCheckerSessionLock;
    /**
     * Set by the worker before each service request and cleared by the callback or by stop;
     * guarded by mSpellCheckerSessionLock.
     */
    private boolean mSpellCheckingPending;

    private int mInterval;
    private int mNumberOfCheckAtOnce;

    public TypoChecker(Context context, int interval, int numberOfCheckAtOnce, TypoCheckListener typoCheckListener) {
        mTypoCheckListener = typoCheckListener;

        mTextServicesManager = (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);

        mWordsTable = HashBasedTable.create();
        mTypoCache = new LruCache<>(WORDS_CACHE_SIZE);
        mSpellCheckerSessionLock = new Object();

        mInterval = interval;
        mNumberOfCheckAtOnce = numberOfCheckAtOnce;
    }

    /**
     * Session callbacks are delivered to this object; nothing happens while both session and
     * worker already run.
     */
    public void start(Locale locale) {
        if (!isRunning()) {
            mSpellCheckerSession = mTextServicesManager.newSpellCheckerSession(null, locale, this, false);
            mOperationThread = new MultipleOperationThread<>(mInterval, mNumberOfCheckAtOnce);
            mOperationThread.setName("TypoCheckerThread");
            mOperationThread.setOperationHandler(this);
            mOperationThread.start();
        }
    }

    /**
     * Closing the session and clearing the pending flag first lets a worker blocked in
     * handleOperationList return; the cache and pending words are cleared so a later start begins
     * empty.
     */
    public void stop() {
        if (isRunning()) {
            if (isSpellCheckerRunning()) {
                mSpellCheckerSession.close();
                spellCheckingCompleted();
            }
            mOperationThread.shutDown();
            mTypoCache.evictAll();
            mWordsTable.clear();
        }
    }

    public void pause() {
        if (isRunning()) {
            mOperationThread.safePause();
        }
    }

    public void resume() {
        if (isRunning()) {
            mOperationThread.safeResume();
        }
    }

    public void request(Words words) {
        if (isRunning()) {
            mOperationThread.add(words.groupId, words);
        }
    }

    public void reschedule(int start, int end) {
        if (isRunning()) {
            mOperationThread.reschedule(start, end);
        }
    }

    public boolean isRunning() {
        // Needs both a connected session and a live worker, so after the service disconnects,
        // request and reschedule drop their input.
        boolean isSpellCheckerServiceAvailable = (mSpellCheckerSession != null && !mSpellCheckerSession.isSessionDisconnected());
        boolean isOperationThreadAvailable = (mOperationThread != null && mOperationThread.isAlive());
        return isSpellCheckerServiceAvailable && isOperationThreadAvailable;
    }

    private boolean isTypoExist(SuggestionsInfo suggestionsInfo) {
        // True only when the service set the looks-like-typo bit; any other combination of
        // attributes counts as correct.
        return (suggestionsInfo.getSuggestionsAttributes() & SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) == SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO;
    }

    private boolean isSpellCheckerRunning() {
        return mSpellCheckerSession != null && !mSpellCheckerSession.isSessionDisconnected();
    }

    private void waitForSpellCheckingComplete() {
        synchronized (mSpellCheckerSessionLock) {
            try {
                // Loops until the flag is cleared; an interrupt ends the wait and the method
                // returns.
                while (mSpellCheckingPending) {
                    mSpellCheckerSessionLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void spellCheckingCompleted() {
        synchronized (mSpellCheckerSessionLock) {
            mSpellCheckingPending = false;
            mSpellCheckerSessionLock.notifyAll();
        }
    }


    @Override
    public void handleOperationList(List<Words> wordsList) {
        ArrayList<TextInfo> textInfoArrayList = new ArrayList<>();
        for(Words words: wordsList) {
            Boolean isTypoExist = mTypoCache.get(words.text);
            if(isTypoExist != null) {
                mTypoCheckListener.onTypoCheck(isTypoExist, words);
            } else {
                isTypoExist = preTypoFilter(words.text);
                if(isTypoExist != null) {
                    mTypoCache.put(words.text, isTypoExist);
                    mTypoCheckListener.onTypoCheck(isTypoExist, words);
                } else {
                    // The table entry and the TextInfo share paragraph and column, as cookie and
                    // sequence, which is how onGetSuggestions finds this word again.
                    mWordsTable.put(words.paragraphIndex, words.columnIndex, words);
                    textInfoArrayList.add(new TextInfo(words.text, words.paragraphIndex, words.columnIndex));
                }
            }
        }
        if(textInfoArrayList.size() > 0) {
            synchronized (mSpellCheckerSessionLock) {
                // Set before the request so a callback arriving before the wait still clears it
                // and the wait returns at once.
                mSpellCheckingPending = true;
            }
            // Zero suggestions are requested; only the attributes are used.
            mSpellCheckerSession.getSuggestions(textInfoArrayList.toArray(new TextInfo[textInfoArrayList.size()]), 0, false);
            waitForSpellCheckingComplete();
        }
    }

    private Boolean preTypoFilter(String text) {
        // Lowercase "i" counts as a typo; words without lowercase letters (acronyms, symbols) are never typos
        return text.equals("i") ? Boolean.valueOf(true) :
                text.matches("([^a-z])+") ? Boolean.valueOf(false) :
                        null;
    }


    @Override
    public void onGetSuggestions(SuggestionsInfo[] suggestionsInfos) {
        for(SuggestionsInfo suggestionsInfo: suggestionsInfos) {
            // Cookie and sequence come back from the TextInfo built in handleOperationList.
            int paragraph = suggestionsInfo.getCookie();
            int column = suggestionsInfo.getSequence();
            Words words = (Words) mWordsTable.remove(paragraph, column);
            // A word whose entry is gone, such as after stop, is skipped; verdicts are cached by
            // text so repeats skip the service.
            if(words != null) {
                Boolean isTypoExist = isTypoExist( suggestionsInfo );
                mTypoCache.put(words.text, isTypoExist);
                mTypoCheckListener.onTypoCheck(isTypoExist, words);
            }
        }
        // Releases the waiting worker even when no entry matched.
        spellCheckingCompleted();
    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] sentenceSuggestionsInfos) {
        //Do Nothing
    }
}
