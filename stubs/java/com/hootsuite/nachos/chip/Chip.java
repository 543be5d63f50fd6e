// Stand-in for Nachos (com.hootsuite.nachos.chip.Chip): the library is not served. A chip made from
// a token of a NachoTextView; toString() gives its text.
package com.hootsuite.nachos.chip;

/**
 * Lacks the library's getIcon and getData.
 */
public interface Chip {
    CharSequence getText();
}
