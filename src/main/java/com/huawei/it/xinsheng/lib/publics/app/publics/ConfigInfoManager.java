package com.huawei.it.xinsheng.lib.publics.app.publics;

/**
 * Fixed settings of this app version, read through {@code ConfigInfoManager.Companion}.
 */
public final class ConfigInfoManager {

    public static final Companion Companion = new Companion();

    private ConfigInfoManager() {
    }

    public static final class Companion {

        /** Longest debate opinion, in characters. */
        private static final int DEBATE_WORD_NUMBER = 100;

        private Companion() {
        }

        /** False: circles open in the native screens, not in the web circle square. */
        public boolean isOpenCircleSquareH5() {
            return false;
        }

        public int getDebateWordNumber() {
            return DEBATE_WORD_NUMBER;
        }
    }
}
