// Stand-in for Hyphenate EaseUI's EaseUser (a chat user known by name).
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
