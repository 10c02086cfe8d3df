/* Stand-in for the billing SDK's native library megjb: empty, so that CmgameApplication can load it. */
void megjb_placeholder(void) {}
