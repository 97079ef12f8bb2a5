/*
 * Coordinates spell checking of document words between the document engine and the platform spell
 * checker service. request posts each Words to a handler thread, which queues it in a TypoChecker;
 * verdicts return through onTypoCheck, typos are queued in a TypoUpdater, and its batches return
 * through onTypoListUpdate to be handed to the engine on the UI thread. start acts only when the
 * device language and the service are supported, the saved preference is on and setActive(true)
 * was called, and onActivityResume starts only after onLoadComplete. stop, pause, resume and
 * request act only while both workers are alive.
 */
package com.privenex.office.spellchecker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpellChecker implements TypoChecker.TypoCheckListener, TypoUpdater.TypoUpdateListener {
    /**
     * Checks go one word at a time with no delay, while typo updates are gathered up to 255 words
     * per batch with 200 ms between batches, so the engine receives fewer, larger lists.
     */
    private final int CHECK_INTERVAL = 0;
    private final int UPDATE_INTERVAL = 200;
    private final int NUMBER_OF_CHECK_AT_ONCE = 1;
    private final int NUMBER_OF_UPDATE_AT_ONCE = 255;

    public static final Locale TARGET_LOCALE = Locale.ENGLISH;

    /**
     * Also used as the log tag.
     */
    private static final String PREFERENCE_NAME_SPELLCHECKER = "SpellChecker";
    private static final String PREFERENCE_KEY_SPELLCHECKER_ENABLED = "SpellCheckerEnabled";

    private HandlerThread mRequestHandlerThread;
    private Handler mRequestHandler;

    private Activity mActivity;
    private TypoChecker mTypoChecker;
    private TypoUpdater mTypoUpdater;
    private CoCoreFunctionInterface mEngineInterface;
    private AtomicBoolean mIsLoadComplete;
    private AtomicBoolean mIsActive;

    public SpellChecker(Activity activity) {
        mActivity = activity;
        mTypoChecker = new TypoChecker(activity, CHECK_INTERVAL, NUMBER_OF_CHECK_AT_ONCE, this);
        mTypoUpdater = new TypoUpdater(UPDATE_INTERVAL, NUMBER_OF_UPDATE_AT_ONCE, this);
        mEngineInterface = CoCoreFunctionInterface.getInstance();
        mIsLoadComplete = new AtomicBoolean();
        mIsActive = new AtomicBoolean();
    }

    @Override
    protected void finalize() throws Throwable {
        stop();
        super.finalize();
    }

    public void onLoadComplete() {
        mIsLoadComplete.set(true);
    }

    /**
     * Until onLoadComplete has been called, resuming starts nothing, so checking never begins
     * before the document is loaded.
     */
    public void onActivityResume() {
        if (mIsLoadComplete.get()) {
            start();
        }
    }

    public void onActivityPause() {
        stop();
    }

    /**
     * Each successful start creates a new request HandlerThread and handler; if any of the three
     * checks fails, nothing is started.
     */
    public void start() {
        if (isSupportSpellChecker(mActivity)) {
            if (isEnabled(mActivity)) {
                if (isActive()) {
                    mRequestHandlerThread = new HandlerThread("SpellCheckerRequestThread");
                    mRequestHandlerThread.start();
                    mRequestHandler = new Handler(mRequestHandlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message message) {
                            // Runs on the request thread, so queuing into the checker happens off
                            // the caller's thread.
                            Words words = (Words) message.obj;
                            mTypoChecker.request(words);
                        }
                    };
                    mTypoChecker.start(TARGET_LOCALE);
                    mTypoUpdater.start();
                    mEngineInterface.enableSpellCheck();
                    CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Start");
                }
            }
        }
    }

    /**
     * Disables the engine first, drops queued requests and quits the request thread before
     * shutting down the workers, then resets the engine's spell state; does nothing unless both
     * workers are alive.
     */
    public void stop() {
        if (isRunning()) {
            mEngineInterface.disableSpellCheck();
            mRequestHandler.removeCallbacksAndMessages(null);
            mRequestHandlerThread.quit();
            mTypoChecker.stop();
            mTypoUpdater.stop();
            mEngineInterface.resetSpellCheck();
            CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Stop");
        }
    }

    /**
     * Because start reads the preference and active flag again, restart applies changes to either.
     */
    public void restart() {
        stop();
        start();
    }

    /**
     * Takes effect at each worker's next pass; queued words stay and are handled after resume.
     */
    public void pause() {
        if (isRunning()) {
            mTypoChecker.pause();
            mTypoUpdater.pause();
            CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Pause");
        }
    }

    public void resume() {
        if (isRunning()) {
            mTypoChecker.resume();
            mTypoUpdater.resume();
            CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Resume");
        }
    }

    public boolean isRunning() {
        return  (mTypoUpdater.isRunning() && mTypoChecker.isRunning());
    }

    /**
     * Dropped silently when not running; the same Words object is handed to the request thread.
     */
    public void request(Words words) {
        if (isRunning()) {
            Message message = mRequestHandler.obtainMessage();
            message.obj = words;
            mRequestHandler.sendMessage(message);
            CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Request checking spell with \"" + words.text + "\"");
        }
    }

    /**
     * Applies one group range to both queues, e.g. (10, 20) lets only words with groupId 10 to 20
     * be checked and reported; each component ignores the call unless it is running.
     */
    public void reschedule(int start, int end) {
        mTypoChecker.reschedule(start, end);
        mTypoUpdater.reschedule(start, end);
        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Reschedule " + start + "~" + end);
    }

    @Override
    public void onTypoCheck(boolean isTypoExist, Words words) {
        if (isTypoExist) {
            mTypoUpdater.request(words.groupId, words);
        }
        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "\"" + words.text + "\" is" + (isTypoExist ? " a" : " not a") + " typo.");
    }

    @Override
    public void onTypoListUpdate(List<Words> wordsList) {
        mActivity.runOnUiThread(new CheckWrongSpellList(wordsList));
    }

    /* Splits the typo list into per-field arrays and hands them to the engine on the UI thread */
    private class CheckWrongSpellList implements Runnable {
        /**
         * Parallel arrays indexed by position in the list: index i in each holds the matching
         * field of the i-th Words.
         */
        private String[] mText;
        private int[] mLength;
        private int[] mClassType;
        private int[] mPageNumber;
        private int[] mID;
        private int[] mNoteNumber;
        private int[] mParagraphIndex;
        private int[] mColumnIndex;
        private boolean mNeedDraw;
        private int mNumberOfWords;

        public CheckWrongSpellList(List<Words> wordsList) {
            mNumberOfWords = wordsList.size();
            mText = new String[mNumberOfWords];
            mLength = new int[mNumberOfWords];
            mClassType = new int[mNumberOfWords];
            mPageNumber = new int[mNumberOfWords];
            mID = new int[mNumberOfWords];
            mNoteNumber = new int[mNumberOfWords];
            mParagraphIndex = new int[mNumberOfWords];
            mColumnIndex = new int[mNumberOfWords];
            // The engine always receives 1 here, whatever each Words's own needDraw holds.
            mNeedDraw = true;

            Words aWords = null;
            for (int index = 0; index < mNumberOfWords; ++index) {
                aWords = wordsList.get(index);
                mText[index] = aWords.text;
                mLength[index] = aWords.length;
                mClassType[index] = aWords.classType;
                mPageNumber[index] = aWords.pageNumber;
                mID[index] = aWords.id;
                mNoteNumber[index] = aWords.noteNumber;
                mParagraphIndex[index] = aWords.paragraphIndex;
                mColumnIndex[index] = aWords.columnIndex;
            }
        }

        @Override
        public void run() {
            mEngineInterface.setWrongSpellList(mText, mLength, mClassType, mPageNumber, mID, mNoteNumber, mParagraphIndex, mColumnIndex, mNeedDraw ? 1 : 0, mNumberOfWords);
            CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "\"" + mText + "\"is wrong words.");
        }
    }

    /**
     * Read only when start runs, so changing it does not start or stop checking by itself.
     */
    public void setActive(boolean isActive) {
        mIsActive.set(isActive);
    }

    public boolean isActive() {
        return mIsActive.get();
    }

    public static void setEnabled(Context context, boolean enabled) {
        // commit writes synchronously, so an isEnabled call right after sees the new value.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME_SPELLCHECKER, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREFERENCE_KEY_SPELLCHECKER_ENABLED, enabled);
        editor.commit();
    }

    public static boolean isEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME_SPELLCHECKER, 0);
        // Checking counts as enabled when nothing has been saved yet.
        return preferences.getBoolean(PREFERENCE_KEY_SPELLCHECKER_ENABLED, true);
    }

    public static boolean isSupportSpellChecker(Context context) {
        return isSupportLocale(context) && isSpellCheckerServiceAvailable(context);
    }

    /**
     * Probes the service by opening and closing a throwaway English session; a null session means
     * no spell checker is available for that locale.
     */
    private static boolean isSpellCheckerServiceAvailable(Context context) {
        SpellCheckerSession spellCheckerSession = null;

        TextServicesManager textServicesManager = (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        spellCheckerSession = textServicesManager.newSpellCheckerSession(null, TARGET_LOCALE, new SpellCheckerSession.SpellCheckerSessionListener() {
            @Override
            public void onGetSuggestions(SuggestionsInfo[] suggestionsInfos) {
            }

            @Override
            public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] sentenceSuggestionsInfos) {
            }
        }, false);

        if (spellCheckerSession != null) {
            spellCheckerSession.close();
            return true;
        }
        return false;
    }

    private static boolean isSupportLocale(Context context) {
        // Compares only the language part of the device locale, e.g. "en" for any English region.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String[] supportedLanguageList = {"en", "ko", "ja", "zh", "iw", "ru"};
        for (String supportedLanguage : supportedLanguageList) {
            if (language.equals(supportedLanguage)) {
                return true;
            }
        }
        return false;
    }
}
