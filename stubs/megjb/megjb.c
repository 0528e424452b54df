/* Stand-in for the native library megjb of the China Mobile billing SDK: empty, so that
 * System.loadLibrary("megjb") finds a library. */
