/*
 * The user record sits under data, next to state and codemsg.
 */
package com.example.finfs.xycz.Entity;

/**
 * Answer of User/Login.
 */
public class UserEntityWrapper extends CommonEntity {
    private UserEntity data;

    public UserEntity getData() { return data; }
}
