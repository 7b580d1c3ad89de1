package com.zenbevio.lt;

/**
 * Runnable that ends the whole process with status zero when run.
 */
final class ExitRunnable implements Runnable {
    ExitRunnable() {
    }

    public void run() {
        System.exit(0);
    }
}
