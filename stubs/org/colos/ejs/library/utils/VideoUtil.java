/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the video capture tool. This stand-in captures nothing.
 */
package org.colos.ejs.library.utils;

public class VideoUtil {
}
