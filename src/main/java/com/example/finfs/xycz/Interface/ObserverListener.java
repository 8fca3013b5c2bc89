/*
 * Receives count deltas for a course from ObserverManager's broadcast.
 */
package com.example.finfs.xycz.Interface;

import com.example.finfs.xycz.Entity.ObserverParmterEntity;

public interface ObserverListener {
    void observerUpData(ObserverParmterEntity observerParmterEntity);
}
