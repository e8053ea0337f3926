package com.huawei.it.xinsheng.lib.publics.bbs.bean;

/**
 * Card details that come with a topic of a list: the activity card (object "activity") and the
 * PK card (object "pkInfo"). Filled from the server's JSON by field name.
 */
public class ModuleResult {

    /** An activity topic: its end time and how many signed up (numEntry of fullEntry places). */
    public static class ActivityCardInfo {
        private String endTime = "";
        private String numEntry = "0";
        private String fullEntry = "";

        public String getEndTime() {
            return endTime;
        }

        public String getNumEntry() {
            return numEntry;
        }

        /** The limit of places; "" or "0" for no limit. */
        public String getFullEntry() {
            return "0".equals(fullEntry) ? "" : fullEntry;
        }
    }

    /** A PK (debate) topic: its two sides and the votes each got. */
    public static class CardPkInfo {
        private PkOpinions pkOpinions;
        private String pkYesCount = "0";
        private String pkNoCount = "0";
        private float pkYesPercent;
        private float pkNoPercent;

        public PkOpinions getPkOpinions() {
            return pkOpinions;
        }

        public String getPkYesCount() {
            return pkYesCount;
        }

        public String getPkNoCount() {
            return pkNoCount;
        }

        /** Share of the "yes" side, 0 to 100. */
        public float getPkYesPercent() {
            return pkYesPercent;
        }

        /** Share of the "no" side, 0 to 100. */
        public float getPkNoPercent() {
            return pkNoPercent;
        }
    }

    /** The two sides of a PK: opinion1 is "yes", opinion2 is "no". */
    public static class PkOpinions {
        public String opinion1 = "";
        public String opinion2 = "";
    }
}
