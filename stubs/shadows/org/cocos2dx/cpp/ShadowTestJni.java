/*
 * Stand-in for the game's C++ side: it implements TestJni's native methods by recording each
 * call with its arguments in calls.
 */
package org.cocos2dx.cpp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TestJni.class)
public class ShadowTestJni {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void payresult(int coin) {
        calls.add("payresult " + coin);
    }

    @Implementation
    protected static void getFreePayResultById(int type) {
        calls.add("getFreePayResultById " + type);
    }

    @Implementation
    protected static void freeAdDouble() {
        calls.add("freeAdDouble");
    }

    @Implementation
    protected static void payresultFalse(int coin) {
        calls.add("payresultFalse " + coin);
    }

    @Implementation
    protected static void reSize(int size) {
        calls.add("reSize " + size);
    }

    @Implementation
    protected static void freeGift(int giftkind) {
        calls.add("freeGift " + giftkind);
    }

    @Implementation
    protected static void freepayresult(int index, int value) {
        calls.add("freepayresult " + index + " " + value);
    }

    @Implementation
    protected static void pauseGameSad() {
        calls.add("pauseGameSad");
    }

    @Implementation
    protected static void exitGameWithAd() {
        calls.add("exitGameWithAd");
    }
}
