/*
 * An EaseUser whose username is lower-cased first; a null username throws.
 */
package com.example.finfs.xycz.Entity;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
