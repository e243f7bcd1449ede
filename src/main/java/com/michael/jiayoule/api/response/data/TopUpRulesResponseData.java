/*
 * Lists top-up rules, each an amount and a description as strings; the list is null if it is never
 * filled.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class TopUpRulesResponseData {

    private List<Rule> rules;

    public List<Rule> getRules() {
        return rules;
    }

    public class Rule {
        private String amount;

        private String description;

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }
    }
}
