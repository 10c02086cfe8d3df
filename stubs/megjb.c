/* Stand-in for the billing SDK's native library: empty, so that it loads. */
void megjb_placeholder(void) {}
