/*
 * Singleton registry that calls every added listener in the order added. It holds each listener
 * until remove is called, and a listener added twice receives each change twice.
 */
package com.example.finfs.xycz.Interface;

import com.example.finfs.xycz.Entity.ObserverParmterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a count change of a course (opened, commented, praised) to every registered list.
 */
public class ObserverManager {
    private static final ObserverManager instance = new ObserverManager();
    private final List<ObserverListener> listeners = new ArrayList<>();

    public static ObserverManager getInstance() {
        return instance;
    }

    public void add(ObserverListener listener) {
        listeners.add(listener);
    }

    public void remove(ObserverListener listener) {
        listeners.remove(listener);
    }

    public void observerUpData(ObserverParmterEntity entity) {
        // This loop iterates the live list, so adding or removing a listener during the call makes
        // ArrayList throw ConcurrentModificationException.
        for (ObserverListener listener : listeners)
            listener.observerUpData(entity);
    }
}
