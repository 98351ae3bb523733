// Stand-in for the engine's org.chromium.url.GURL: a URL held as its text.
package org.chromium.url;

public class GURL {
    private final String mSpec;

    public GURL(String spec) {
        mSpec = spec == null ? "" : spec;
    }

    public String getSpec() {
        return mSpec;
    }
}
