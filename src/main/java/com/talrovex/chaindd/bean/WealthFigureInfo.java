package com.talrovex.chaindd.bean;

import java.util.List;

/**
 * Answer of v1/credits/rules: explanatory text blocks first, then one rule per action with the
 * wealth and contribution it earns.
 */
public class WealthFigureInfo {
    private List<TextBean> text;
    private List<RulesBean> rules;

    public List<TextBean> getText() {
        return text;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public static class TextBean {
        private String subtitle;
        private String text;

        public String getSubtitle() {
            return subtitle;
        }

        public String getText() {
            return text;
        }
    }

    public static class RulesBean {
        private String action;
        private int wealth_index;
        private int contribution_index;
        /**
         * Restriction text for the rule (the key is spelled "destriction").
         */
        private String destriction;

        public String getAction() {
            return action;
        }

        public int getWealth_index() {
            return wealth_index;
        }

        public int getContribution_index() {
            return contribution_index;
        }

        public String getDestriction() {
            return destriction;
        }
    }
}
