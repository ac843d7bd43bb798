/*
 * Trims MainActivity's fragment back stack, either down to the named home entry or including it.
 */
package com.torsarel.municipal.util;

import androidx.fragment.app.FragmentManager;

/**
 * Back-stack helpers for MainActivity's navigation: the home screen is the entry named
 * "HomeScreen", every other screen is added without a name.
 */
public class FragmentBackStackUtils {

    /**
     * Pops the unnamed entries on top of the back stack, so back from the next screen returns to
     * the home screen. The pops run at once: the home screen they bring back stores itself as the
     * open "fragment", so the screen opened next must store itself after them.
     */
    public static void clearUnnamedBackStack(FragmentManager fragmentManager) {
        // Walks from the top down and stops at the first named entry, so the entries below it
        // stay; with no named entry the whole stack is popped, and an empty stack skips the loop.
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (fragmentManager.getBackStackEntryAt(i).getName() != null) {
                break;
            }
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Pops the "HomeScreen" entry and everything above it.
     */
    public static void popHomeScreen(FragmentManager fragmentManager) {
        // Unlike clearUnnamedBackStack, this pop is queued and runs later with the pending
        // transactions; if no entry has that name, nothing is popped.
        fragmentManager.popBackStack("HomeScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
