/* Stand-in for the native library megjb that the unipay pay SDK ships: empty, built only so that System.loadLibrary finds it. */
