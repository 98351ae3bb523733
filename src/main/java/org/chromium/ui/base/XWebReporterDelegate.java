package org.chromium.ui.base;

/**
 * Gives reports the page's title and URL, and sends plugin-ready reports.
 */
public interface XWebReporterDelegate {
    void onPluginReadyForKV(String embedType);

    String getTitle();

    String getUrl();
}
