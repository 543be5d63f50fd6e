// Stand-in for Nachos (com.hootsuite.nachos.terminator.ChipTerminatorHandler): the library is not
// served. The behaviour a terminator character triggers.
package com.hootsuite.nachos.terminator;

/**
 * Only one of the library's behaviour constants is defined here.
 */
public interface ChipTerminatorHandler {
    /** Typing the terminator turns the token before it (back to the previous chip) into a chip. */
    int BEHAVIOR_CHIPIFY_CURRENT_TOKEN = 1;
}
