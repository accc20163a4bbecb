// Stand-in for AgentWeb (com.just.agentweb.PreAgentWeb), not served.
package com.just.agentweb;

/** A built AgentWeb waiting to load its first page. */
public class PreAgentWeb {
    private final AgentWeb mAgentWeb;
    private boolean isReady;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    /** Puts the web view into its parent. */
    public PreAgentWeb ready() {
        if (!isReady) {
            mAgentWeb.ready();
            isReady = true;
        }
        return this;
    }

    /** Loads the URL (nothing for null or empty) and returns the AgentWeb. */
    public AgentWeb go(String url) {
        ready();
        return mAgentWeb.go(url);
    }
}
