// Stand-in for Mp4Composer-android's GL filter base (com.daasuu.mp4compose.filter.GlFilter): the
// library is not served, and the stand-in composer draws no frames, so a filter is only carried.
package com.daasuu.mp4compose.filter;

/**
 * An empty class, unlike the library's filter, which carries shader code.
 */
public class GlFilter {
}
