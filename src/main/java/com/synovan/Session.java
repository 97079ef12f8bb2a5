package com.synovan;

import android.content.Context;

/**
 * A reporting session: its token and the timer that says how long to wait before the session is
 * reported and when it last was.
 */
public class Session {
    private final String mToken;
    private final Timer mTimer;

    /**
     * The timer keeps the session's context, which it needs to save the report time.
     */
    Session(Context context, String token, int delaySeconds) {
        mToken = token;
        mTimer = new Timer(context, delaySeconds);
    }

    static String getToken(Session session) {
        return session.mToken;
    }

    static Timer getTimer(Session session) {
        return session.mTimer;
    }

    static final class Timer {
        private final Context mContext;
        private final int mDelaySeconds;

        Timer(Context context, int delaySeconds) {
            mContext = context;
            mDelaySeconds = delaySeconds;
        }

        int getDelay() {
            return mDelaySeconds;
        }

        /** Remembers when the session with this token was reported. */
        void save(String token) {
            // Stored under the token in the "session" store, in seconds from AdUtils.getTime.
            AdUtils.getPrefStore(mContext, "session", Context.MODE_PRIVATE).getEditor().putLong(token, AdUtils.getTime());
        }
    }
}
