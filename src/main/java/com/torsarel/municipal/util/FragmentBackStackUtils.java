package com.torsarel.municipal.util;

import androidx.fragment.app.FragmentManager;

/**
 * Back-stack helpers for MainActivity's navigation: the home screen is the entry named
 * "HomeScreen", every other screen is added without a name.
 */
public class FragmentBackStackUtils {

    /**
     * Pops the unnamed entries on top of the back stack, so back from the next screen returns to
     * the home screen. The pops are queued and run before any transaction committed after them.
     */
    public static void clearUnnamedBackStack(FragmentManager fragmentManager) {
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (fragmentManager.getBackStackEntryAt(i).getName() != null) {
                break;
            }
            fragmentManager.popBackStack();
        }
    }

    /**
     * Pops the "HomeScreen" entry and everything above it.
     */
    public static void popHomeScreen(FragmentManager fragmentManager) {
        fragmentManager.popBackStack("HomeScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
