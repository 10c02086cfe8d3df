/* Stand-in for the billing SDK's native library megjb: an empty library, so that
   CmgameApplication.onCreate can load it. */
void megjb_placeholder(void) {}
