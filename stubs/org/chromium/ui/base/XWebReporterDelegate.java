// Stand-in for the runtime's org.chromium.ui.base.XWebReporterDelegate, placed in the engine
// package: the page's title and URL, and plugin-ready reports.
package org.chromium.ui.base;

public interface XWebReporterDelegate {
    void onPluginReadyForKV(String embedType);

    String getTitle();

    String getUrl();
}
