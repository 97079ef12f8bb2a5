/*
 * Background thread that waits for the session timer's delay, then saves the session token through
 * that timer and reports it to AdUtils with the static token and the current time. Any exception
 * along the way is printed and the thread ends.
 */
package com.synovan;

class DelayedReporter extends Thread {

    final Session session;
    private static final String token;

    // Decodes the XOR-masked constant
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int mask;
            // The mask repeats every seven characters; positions 0 and 3 of each cycle take the
            // default mask.
            switch (i % 7) {
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 91;
                    break;
                case 4:
                    mask = 55;
                    break;
                case 5:
                    mask = 24;
                    break;
                case 6:
                    mask = 96;
                    break;
                default:
                    mask = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        token = new String(chars).intern();
    }

    DelayedReporter(Session session){
        this.session = session;
    }

    @Override
    public void run(){
        try {
            // The delay is multiplied by 1000 because Thread.sleep takes milliseconds, so a delay
            // of 5 sleeps 5000 ms.
            Thread.sleep(Session.getTimer(session).getDelay() * 1000);
            // The token is saved before it is reported, so an exception from save skips the
            // report.
            Session.getTimer(session).save(Session.getToken(session));
            AdUtils.report(Session.getToken(session), token,  AdUtils.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
