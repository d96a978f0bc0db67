/*
 * Keeps one invisible helper fragment per tag in an activity's fragment manager, choosing the
 * androidx or the platform manager by activity type, and returns the ImmersionBar that fragment
 * gives. get builds the tag, then getSupportFragment or getFragment looks the fragment up by tag;
 * if it is absent, they clear stale helper fragments, add a new one and record it in a pending map
 * until a handler message clears the entry. Fragment transactions commit asynchronously, so the
 * pending maps cover the gap in which a fragment added a moment ago cannot yet be found by tag.
 * The two removal maps do the same when a fragment is detached by tag.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Process-wide singleton that attaches one RequestBarManagerFragment or SupportRequestBarManagerFragment per tag to an
 * activity's fragment manager and hands out the ImmersionBar it yields. All map cleanup runs on the main
 * looper through the handler.
 */
class BarManagerFragmentRetriever implements Handler.Callback {

    /**
     * Prefix for every tag that get builds: the ImmersionBar class name followed by a dot.
     */
    private final String tagPrefix = ImmersionBar.class.getName() + ".";

    private final Handler handler;

    /**
     * Fragments just added to a manager, keyed by that manager, whose add transaction may not have
     * run yet; message 1 (platform) or message 2 (androidx) clears the entry.
     */
    private final Map<FragmentManager, RequestBarManagerFragment> pendingFragments = new HashMap<>();
    private final Map<androidx.fragment.app.FragmentManager, SupportRequestBarManagerFragment> pendingSupportFragments = new HashMap<>();

    /**
     * Fragments whose removal was committed, keyed by tag, so a repeated hide before the removal
     * runs does not commit a second remove; message 3 or message 4 clears the entry.
     */
    private final Map<String, RequestBarManagerFragment> pendingRemoveFragments = new HashMap<>();
    private final Map<String, SupportRequestBarManagerFragment> pendingRemoveSupportFragments = new HashMap<>();

    private static <T> void checkNotNull(final T arg, final String message) {
        Objects.requireNonNull(arg, message);
    }

    // With isHidden set, the fragment is detached once per tag and null is returned
    private RequestBarManagerFragment getFragment(FragmentManager fragmentManager, String tag, boolean isHidden) {
        // The cast assumes the tag is used only by this fragment class; any other fragment under
        // the same tag makes it throw ClassCastException.
        RequestBarManagerFragment current = (RequestBarManagerFragment) fragmentManager.findFragmentByTag(tag);
        if (current == null) {
            // Covers the time after a commit when findFragmentByTag still misses a fragment that
            // was just added.
            current = pendingFragments.get(fragmentManager);
            if (current == null) {
                if (!isHidden) {
                    // The platform FragmentManager.getFragments exists only from API 26, so older
                    // devices skip the stale-fragment sweep.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        for (Fragment fragment : fragmentManager.getFragments()) {
                            if (fragment instanceof RequestBarManagerFragment) {

                                String barTag = fragment.getTag();
                                // Helper fragments with no tag, or with a per-instance notOnly
                                // tag, are removed before a new one is added; helper fragments
                                // under any other tag are kept.
                                if (barTag == null) {
                                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                                } else if (barTag.contains(".tag.notOnly.")) {
                                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                                }
                            }
                        }
                    }
                } else {
                    // With isHidden set and nothing found or pending, there is no fragment to
                    // detach.
                    return null;
                }
                current = new RequestBarManagerFragment();
                pendingFragments.put(fragmentManager, current);
                fragmentManager.beginTransaction().add(current, tag).commitAllowingStateLoss();
                // The message is queued on the main looper after the commit, so when this runs on
                // the main thread it is handled after the add, by which point the fragment can be
                // found by tag.
                handler.obtainMessage(1, fragmentManager).sendToTarget();
            }
        }
        // When hiding, current here came from the manager or the pending map and is never a new
        // fragment, because hiding with neither returns early.
        if (isHidden) {
            RequestBarManagerFragment hiddenFragment = pendingRemoveFragments.get(tag);
            if (hiddenFragment == null) {
                hiddenFragment = current;
                pendingRemoveFragments.put(tag, hiddenFragment);
                fragmentManager.beginTransaction().remove(hiddenFragment).commitAllowingStateLoss();
                // The tag stays in the removal map until message 3 is handled, so any hide call in
                // between does nothing.
                handler.obtainMessage(3, tag).sendToTarget();
            }
            return null;
        }
        return current;
    }

    /**
     * Lazy, thread-safe initialization through the nested Holder class.
     */
    static BarManagerFragmentRetriever getInstance() {
        return Holder.INSTANCE;
    }

    private BarManagerFragmentRetriever() {
        // Uses the main looper, so handleMessage always runs on the UI thread, whichever thread
        // first calls getInstance().
        handler = new Handler(Looper.getMainLooper(), this);
    }

    private static class Holder {
        private static final BarManagerFragmentRetriever INSTANCE = new BarManagerFragmentRetriever();
    }

    /**
     * get uses only this overload, so it finds or creates a fragment and never detaches one; the
     * result is never null.
     */
    private RequestBarManagerFragment getFragment(FragmentManager fragmentManager, String tag) {
        return getFragment(fragmentManager, tag, false);
    }

    /**
     * Same flow as getFragment but for androidx managers, using messages 2 and 4; androidx
     * getFragments needs no API-level check.
     */
    private SupportRequestBarManagerFragment getSupportFragment(androidx.fragment.app.FragmentManager supportFragmentManager,
                                               String tag, boolean isHidden) {
        SupportRequestBarManagerFragment current = (SupportRequestBarManagerFragment) supportFragmentManager.findFragmentByTag(tag);
        if (current == null) {
            current = pendingSupportFragments.get(supportFragmentManager);
            if (current == null) {
                if (!isHidden) {
                    for (androidx.fragment.app.Fragment fragment : supportFragmentManager.getFragments()) {
                        if (fragment instanceof SupportRequestBarManagerFragment) {
                            String barTag = fragment.getTag();
                            if (barTag == null) {
                                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                            } else if (barTag.contains(".tag.notOnly.")) {
                                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                            }
                        }
                    }
                } else {
                    return null;
                }
                current = new SupportRequestBarManagerFragment();
                pendingSupportFragments.put(supportFragmentManager, current);
                supportFragmentManager.beginTransaction().add(current, tag).commitAllowingStateLoss();
                handler.obtainMessage(2, supportFragmentManager).sendToTarget();
            }
        }
        if (isHidden) {
            SupportRequestBarManagerFragment hiddenFragment = pendingRemoveSupportFragments.get(tag);
            if (hiddenFragment == null) {
                hiddenFragment = current;
                pendingRemoveSupportFragments.put(tag, hiddenFragment);
                supportFragmentManager.beginTransaction().remove(hiddenFragment).commitAllowingStateLoss();
                handler.obtainMessage(4, tag).sendToTarget();
            }
            return null;
        }
        return current;
    }

    private SupportRequestBarManagerFragment getSupportFragment(androidx.fragment.app.FragmentManager supportFragmentManager,
                                               String tag) {
        return getSupportFragment(supportFragmentManager, tag, false);
    }

    /**
     * With isOnly true, every instance of one activity class maps to the same tag, and so to the
     * same fragment within a given manager.
     */
    public ImmersionBar get(Activity activity, boolean isOnly) {
        checkNotNull(activity, "activity is null");
        // The tag is the ImmersionBar class name, a ".", then the activity class name. With isOnly false,
        // the identity hash and ".tag.notOnly." are appended, e.g.
        // "...MainActivity12345.tag.notOnly.", so each activity instance gets its own fragment.
        String tag = tagPrefix + activity.getClass().getName();
        if (!isOnly) {
            tag += System.identityHashCode(activity) + ".tag.notOnly.";
        }
        // FragmentActivity subclasses use the androidx manager; any other Activity falls back to
        // the platform manager.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            return getSupportFragment(fragmentActivity.getSupportFragmentManager(), tag).get(activity);
        } else {
            return getFragment(activity.getFragmentManager(), tag).get(activity);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        // Codes 1 and 2 clear a pending-add entry by manager, and codes 3 and 4 clear a
        // pending-remove entry by tag; for any other code it returns false, so the Handler passes
        // the message to its own handleMessage.
        switch (message.what) {
            case 1:
                FragmentManager fragmentManager = (FragmentManager) message.obj;
                pendingFragments.remove(fragmentManager);
                break;
            case 2:
                androidx.fragment.app.FragmentManager supportFragmentManager = (androidx.fragment.app.FragmentManager) message.obj;
                pendingSupportFragments.remove(supportFragmentManager);
                break;
            case 3:
                String tag = (String) message.obj;
                pendingRemoveFragments.remove(tag);
                break;
            case 4:
                String supportTag = (String) message.obj;
                pendingRemoveSupportFragments.remove(supportTag);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

}
